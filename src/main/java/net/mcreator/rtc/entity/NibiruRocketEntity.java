package net.mcreator.rtc.entity;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.procedures.NibiruRocketOnEntityTickUpdateProcedure;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/**
 * The Nibiru rocket. Its flight lives in the tick procedure and the rocket's persistent data
 * ("ignitionActive", "rocketTime", "teleported", landing brake); the server mirrors that state
 * into synced data for the model, the renderer and the riders' camera shake.
 */
public class NibiruRocketEntity extends Mob {
	private static final EntityDataAccessor<Boolean> DATA_IGNITION = SynchedEntityData.defineId(NibiruRocketEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_TELEPORTED = SynchedEntityData.defineId(NibiruRocketEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Integer> DATA_ROCKET_TIME = SynchedEntityData.defineId(NibiruRocketEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Float> DATA_BRAKE = SynchedEntityData.defineId(NibiruRocketEntity.class, EntityDataSerializers.FLOAT);
	private static final int MAX_PASSENGERS = 4;

	public NibiruRocketEntity(EntityType<NibiruRocketEntity> type, Level world) {
		super(type, world);
		this.setPersistenceRequired();
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_IGNITION, false);
		builder.define(DATA_TELEPORTED, false);
		builder.define(DATA_ROCKET_TIME, 0);
		builder.define(DATA_BRAKE, 0.0F);
	}

	@Override
	public void tick() {
		super.tick();
		CompoundTag data = this.getPersistentData();
		// The client has no copy of the persistent data, so it is rebuilt from the synced state
		// before the procedure's client branch (the riders' shake) reads it.
		if (this.level().isClientSide()) {
			data.putBoolean("ignitionActive", this.entityData.get(DATA_IGNITION));
			data.putBoolean("teleported", this.entityData.get(DATA_TELEPORTED));
			data.putDouble("rocketTime", this.entityData.get(DATA_ROCKET_TIME));
		}
		NibiruRocketOnEntityTickUpdateProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), this);
		if (!this.level().isClientSide() && !this.isRemoved())
			syncRocketVisualStateFromPersistentData();
	}

	public void syncRocketVisualStateFromPersistentData() {
		CompoundTag data = this.getPersistentData();
		this.entityData.set(DATA_IGNITION, data.getBoolean("ignitionActive"));
		this.entityData.set(DATA_TELEPORTED, data.getBoolean("teleported"));
		this.entityData.set(DATA_ROCKET_TIME, (int) data.getDouble("rocketTime"));
		this.entityData.set(DATA_BRAKE, data.getBoolean("landingBrakeActive") ? (float) Mth.clamp(data.getDouble("landingBrakeStrength"), 0.0, 1.0) : 0.0F);
	}

	/**
	 * A rocket control unit with a destination starts the countdown and boards its holder; an
	 * empty hand boards the rocket.
	 */
	@Override
	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		CompoundTag data = this.getPersistentData();
		if (stack.is(RtcModItems.ITEM_RCU.get())) {
			String destination = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString("destination");
			if (destination.isEmpty() || data.getBoolean("ignitionActive"))
				return InteractionResult.FAIL;
			if (!this.level().isClientSide()) {
				data.putString("destination", destination);
				data.putDouble("rocketTime", 0.0);
				data.putBoolean("ignitionActive", true);
				if (!player.isPassenger())
					player.startRiding(this);
				syncRocketVisualStateFromPersistentData();
			}
			return InteractionResult.sidedSuccess(this.level().isClientSide());
		}
		if (stack.isEmpty() && !player.isPassenger()) {
			if (!this.level().isClientSide())
				player.startRiding(this);
			return InteractionResult.sidedSuccess(this.level().isClientSide());
		}
		return super.mobInteract(player, hand);
	}

	@Override
	protected boolean canAddPassenger(Entity passenger) {
		return this.getPassengers().size() < MAX_PASSENGERS;
	}

	/**
	 * Only players (and the void or /kill) can damage the rocket, so it can be broken down but not
	 * worn away by fire, falls or blasts.
	 */
	@Override
	public boolean isInvulnerableTo(DamageSource source) {
		return !(source.getEntity() instanceof Player || source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) || super.isInvulnerableTo(source);
	}

	@Override
	public boolean isPushable() {
		return false;
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	public int getRocketVisualTicks() {
		return this.entityData.get(DATA_ROCKET_TIME);
	}

	public boolean isRocketTeleportedVisual() {
		return this.entityData.get(DATA_TELEPORTED);
	}

	/**
	 * The engines show from the pre-ignition rumble at tick 88 until teleport, and again while the
	 * landing brake fires.
	 */
	public boolean isRocketEngineVisualActive() {
		if (!this.entityData.get(DATA_IGNITION))
			return false;
		return isRocketTeleportedVisual() ? this.entityData.get(DATA_BRAKE) > 0.025F : getRocketVisualTicks() >= 88;
	}

	/**
	 * Engine spool-up: 0 at tick 88, full at lift-off on tick 280.
	 */
	public float getRocketSpoolVisual(float partialTick) {
		if (!this.entityData.get(DATA_IGNITION) || isRocketTeleportedVisual())
			return 0.0F;
		return smoothStep((getRocketVisualTicks() + partialTick - 88.0F) / 192.0F);
	}

	/**
	 * Launch thrust as the thruster particles see it: rises from tick 280 to 316, plus up to 0.2
	 * from speed.
	 */
	public float getRocketThrustVisual(float partialTick) {
		if (!this.entityData.get(DATA_IGNITION) || isRocketTeleportedVisual())
			return 0.0F;
		float launch = smoothStep((getRocketVisualTicks() + partialTick - 280.0F) / 36.0F);
		if (launch <= 0.0F)
			return 0.0F;
		return Mth.clamp(launch + Mth.clamp((float) this.getDeltaMovement().length() * 0.12F, 0.0F, 0.2F), 0.0F, 1.0F);
	}

	public float getRocketLandingBrakeStrengthVisual(float partialTick) {
		return this.entityData.get(DATA_BRAKE);
	}

	private static float smoothStep(float value) {
		value = Mth.clamp(value, 0.0F, 1.0F);
		return value * value * (3.0F - 2.0F * value);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 100).add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
	}
}
