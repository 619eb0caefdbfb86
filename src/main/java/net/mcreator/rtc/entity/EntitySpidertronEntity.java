/*
 * Implements a rideable, fuel-powered walker mob whose chassis hovers above averaged leg support
 * points rather than resting on its collision box. On the server, aiStep runs deconstruction, fuel
 * and ammo loading, self-repair and hover physics in that order, then copies the resulting fields
 * into synched entity data; clients copy those values back into the same fields before both sides
 * advance jump visuals and weapon input. A riding player steers through travel(), using either
 * input buffered by applySpidertronControlInput for a few ticks or the rider's own rotation and
 * movement keys. Hover physics samples the ground with ray casts and heightmaps around eight leg
 * positions, shaped by a terrain-compression estimate and a ceiling check that changes how the
 * rays are cast. A 30-slot inventory feeds fuel cells, magazines and rockets from its first three
 * slots, and the resource counters are saved to NBT.
 */
package net.mcreator.rtc.entity;

import io.netty.buffer.Unpooled;

import javax.annotation.Nullable;

import net.mcreator.rtc.SpidertronAttackController;
import net.mcreator.rtc.SpidertronDeathExplosion;
import net.mcreator.rtc.SpidertronJumpController;
import net.mcreator.rtc.SpidertronLegHitboxController;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModSounds;
import net.mcreator.rtc.network.RtcModVariables;
import net.mcreator.rtc.world.inventory.GUISpidertronMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The plain spidertron* fields hold the authoritative server state; the DATA_* accessors only
 * carry copies to clients, written by the sync methods and read back in readSpidertronData.
 */
public class EntitySpidertronEntity extends PathfinderMob {
	/**
	 * Rider multipliers used in travel(): with the base speed of 0.25 the machine moves at 0.3375,
	 * or 0.675 in sprint mode; backward input is cut to 28% and strafing to 55% of the raw value.
	 */
	private static final double RIDER_SPEED_MULTIPLIER = 1.35D;
	private static final double RIDER_SPRINT_MULTIPLIER = 2.0D;
	private static final float RIDER_BACKWARD_MULTIPLIER = 0.28F;
	private static final float RIDER_STRAFE_MULTIPLIER = 0.55F;

	/**
	 * Chassis height above the averaged support Y, picked by currentSpidertronHoverHeight: 5.1
	 * blocks with a rider, 2.25 without.
	 */
	private static final double ACTUAL_HOVER_HEIGHT = 5.1D;
	private static final double UNPILOTED_HOVER_HEIGHT = 2.25D;
	/**
	 * Lower bound on the pick radius while no one rides, widening the area that counts as hitting
	 * the parked machine.
	 */
	private static final float UNPILOTED_PICK_RADIUS = 1.85F;
	/**
	 * Slots read by the resource code: fuel cells, turret magazines and rockets; the other slots
	 * are only saved and dropped.
	 */
	public static final int SPIDERTRON_FUEL_SLOT = 0;
	public static final int SPIDERTRON_AMMO_SLOT = 1;
	public static final int SPIDERTRON_ROCKET_SLOT = 2;
	private static final int SPIDERTRON_INVENTORY_SLOTS = 30;
	/**
	 * A new cell is pulled once 20 or fewer fuel ticks remain, so consecutive cells overlap
	 * instead of letting power drop for a tick.
	 */
	private static final int SPIDERTRON_FUEL_TICKS_PER_CELL = 24000;
	private static final int SPIDERTRON_FUEL_PRELOAD_TICKS = 20;
	/**
	 * Each magazine adds 16 shots, and conversion stops once another magazine would pass 512; the
	 * rocket store holds at most 4.
	 */
	private static final int SPIDERTRON_MINIGUN_SHOTS_PER_MAGAZINE = 16;
	private static final int SPIDERTRON_MAX_AMMO_SHOTS = 512;
	private static final int SPIDERTRON_MAX_ROCKET_AMMO = 4;
	/**
	 * Self-repair restores full health over 72000 ticks: with 500 max health that is about 0.00694
	 * health per tick, or one point roughly every 144 ticks.
	 */
	private static final int SPIDERTRON_FULL_REPAIR_TICKS = 72000;
	/**
	 * Minimum gap between item pulls from the inventory: 4 ticks for fuel and magazines, 10 for
	 * rockets.
	 */
	private static final int SPIDERTRON_RESOURCE_LOAD_INTERVAL_TICKS = 4;
	private static final int SPIDERTRON_ROCKET_LOAD_INTERVAL_TICKS = 10;
	/**
	 * 600 ticks, or 30 seconds at 20 ticks per second.
	 */
	private static final int SPIDERTRON_DECONSTRUCT_TICKS = 30 * 20;
	/**
	 * Ground rays run from 12 above to 26 below the entity Y; under a broad ceiling they start
	 * only 0.25 above, and the ceiling probe reaches 10 up.
	 */
	private static final double SUPPORT_SCAN_UP = 12.0D;
	private static final double SUPPORT_SCAN_DOWN = 26.0D;
	private static final double SUPPORT_SCAN_UNDER_CEILING_UP = 0.25D;
	private static final double SUPPORT_CLOSE_CEILING_SCAN_UP = 10.0D;
	/**
	 * In under-ceiling mode, a ground hit more than 2.35 above the expected ground is rejected.
	 */
	private static final double MAX_SUPPORT_ABOVE_EXPECTED_GROUND = 2.35D;
	/**
	 * At least 4 of the 9 ceiling samples must hit for a ceiling to count as broad, and at least 2
	 * support points are needed for footing.
	 */
	private static final int BROAD_CEILING_MIN_HITS = 4;
	private static final int MIN_SUPPORT_POINTS = 2;
	/**
	 * Ticks after mounting during which the attack input is tracked but not acted on.
	 */
	private static final int ATTACK_LOCKOUT_AFTER_MOUNT_TICKS = 8;
	/**
	 * Hover spring: each tick vertical speed keeps 48% of itself and gains 34% of the gap to the
	 * target height. Terrain compression is capped at 0.64.
	 */
	private static final double HOVER_CORRECTION = 0.34D;
	private static final double HOVER_DAMPING = 0.48D;
	private static final double MAX_TERRAIN_COMPRESSION = 0.64D;

	// Leg support points around the chassis in model pixels; they are pulled
	// toward the body center as the terrain compression grows.
	private static final double[][] SUPPORT_OFFSETS = {
			{150.0D, -178.0D}, {205.0D, -72.0D}, {205.0D, 14.0D}, {150.0D, 118.0D},
			{-150.0D, -178.0D}, {-205.0D, -72.0D}, {-205.0D, 14.0D}, {-150.0D, 118.0D}
	};

	/**
	 * Ring radii around a leg point, searched from near to far; a far ring hit replaces a nearer
	 * one only if its weighted distance from the leg is smaller.
	 */
	private static final double[] SUPPORT_SEARCH_RADII = {
			0.25D, 0.5D, 0.85D, 1.35D, 2.1D, 3.25D, 4.75D, 6.25D, 8.0D
	};

	// Fractions of the distance from real leg support to body center. This
	// lets a foot over a hole search back toward the chassis for ground.
	private static final double[] SUPPORT_INWARD_FACTORS = {
			0.92D, 0.82D, 0.7D, 0.56D, 0.42D, 0.3D, 0.2D, 0.12D, 0.06D, 0.0D
	};

	/**
	 * Eight ring directions; the diagonals use 0.707 so every sample lies at roughly the same
	 * radius.
	 */
	private static final double[][] SUPPORT_SEARCH_DIRECTIONS = {
			{1.0D, 0.0D}, {-1.0D, 0.0D}, {0.0D, 1.0D}, {0.0D, -1.0D},
			{0.707D, 0.707D}, {0.707D, -0.707D}, {-0.707D, 0.707D}, {-0.707D, -0.707D}
	};

	/**
	 * Ceiling sample grid in local right and forward blocks; the first entry is the center, which
	 * hasBroadSpidertronCeiling tests on its own before looping from index 1.
	 */
	private static final double[][] CEILING_SAMPLE_OFFSETS = {
			{0.0D, 0.0D}, {1.15D, 0.0D}, {-1.15D, 0.0D}, {0.0D, 1.15D}, {0.0D, -1.15D},
			{1.15D, 1.15D}, {1.15D, -1.15D}, {-1.15D, 1.15D}, {-1.15D, -1.15D}
	};

	/**
	 * Sound events built from rtc resource locations here instead of being taken from
	 * RtcModSounds.
	 */
	private static final SoundEvent SPIDERTRON_FOOT_IMPACT_SOUND = SoundEvent
			.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_foot_impact"));
	private static final SoundEvent SPIDERTRON_HURT_SOUND = SoundEvent
			.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_hurt"));
	private static final SoundEvent SPIDERTRON_INV_BULLET_LOAD_SOUND = SoundEvent
			.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_inv_bullet_load"));
	private static final SoundEvent SPIDERTRON_INV_FUEL_LOAD_SOUND = SoundEvent
			.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_inv_fuel_load"));
	private static final SoundEvent SPIDERTRON_INV_ROCKET_LOAD_SOUND = SoundEvent
			.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_inv_rocket_load"));
	/**
	 * Damage types that hurt() drops before any health change, together with in-wall damage.
	 */
	private static final ResourceKey<DamageType> DAMAGE_MOON = ResourceKey
			.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("rtc", "damage_moon"));
	private static final ResourceKey<DamageType> DAMAGE_AZURA = ResourceKey
			.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("rtc", "damage_azura"));
	private static final ResourceKey<DamageType> DAMAGE_VULCAN = ResourceKey
			.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("rtc", "damage_vulcan"));

	/**
	 * Each accessor mirrors a server field of the same meaning, except visual yaw and pitch, which
	 * carry the body rotation itself.
	 */
	private static final EntityDataAccessor<Float> DATA_SUPPORT_Y = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_TERRAIN_COMPRESSION = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Boolean> DATA_HAS_FOOTING = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_SPRINTING = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Integer> DATA_JUMP_CHARGE_TICKS = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Boolean> DATA_JUMP_CHARGING = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Integer> DATA_JUMP_AIR_TICKS = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Float> DATA_JUMP_POWER = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_VISUAL_YAW = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_VISUAL_PITCH = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Integer> DATA_WEAPON_MODE = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Float> DATA_GUN_YAW = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_GUN_PITCH = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Integer> DATA_MINIGUN_CHARGE_TICKS = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Boolean> DATA_MINIGUN_FIRING = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_MINIGUN_TARGET_LOCKED = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_ROCKET_TARGET_LOCKED = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Integer> DATA_FUEL_TICKS = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> DATA_AMMO_SHOTS = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> DATA_ROCKET_AMMO = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Boolean> DATA_POWERED = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Integer> DATA_FUEL_STACK_COUNT = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> DATA_AMMO_STACK_COUNT = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> DATA_ROCKET_STACK_COUNT = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> DATA_ROCKET_LOADED = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> DATA_ROCKET_RELOAD_TICKS = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> DATA_DECONSTRUCT_TICKS = SynchedEntityData
			.defineId(EntitySpidertronEntity.class, EntityDataSerializers.INT);
	/**
	 * Starts true so the first aiStep keeps gravity off before any support scan has run.
	 */
	private boolean spidertronHasFooting = true;
	/**
	 * Averaged ground height under the legs; zero until the first scan, which
	 * expectedSpidertronGroundY treats as unset during the first ticks.
	 */
	private double spidertronSupportY;
	private double spidertronTerrainCompression;
	/**
	 * Set at the start of each support search; switches ray casting and heightmap sampling into
	 * under-ceiling mode.
	 */
	private boolean spidertronBroadCeilingOverhead;

	private int spidertronJumpChargeTicks;
	private boolean spidertronJumpCharging;
	private int spidertronJumpAirTicks;
	/**
	 * Server countdown that keeps gravity on and skips support scans while a jump is still rising.
	 */
	private int spidertronForcedAirTicks;
	private float spidertronJumpPower;
	private boolean spidertronSprintMode;
	/**
	 * Attack button state from the previous tick, used to detect press and release edges.
	 */
	private boolean spidertronAttackInputWasDown;
	private int spidertronAttackMountLockoutTicks;
	/**
	 * Ticks left during which the buffered control input replaces the rider's own rotation and
	 * movement; set to 6 on each input and counted down in aiStep.
	 */
	private int spidertronControlFreshTicks;
	private float spidertronControlYaw;
	private float spidertronControlPitch;
	private float spidertronControlStrafe;
	private float spidertronControlForward;
	private boolean spidertronControlSprint;
	/**
	 * Starts at 1 to match the synched default.
	 */
	private int spidertronWeaponMode = 1;
	private float spidertronGunYaw;
	private float spidertronGunPitch;
	private int spidertronMinigunChargeTicks;
	private boolean spidertronMinigunFiring;
	private boolean spidertronMinigunTargetLocked;
	private boolean spidertronRocketTargetLocked;
	private int spidertronFuelTicks;
	private int spidertronAmmoShots;
	private int spidertronRocketAmmo;
	private boolean spidertronPowered = true;
	private int spidertronFuelStackCount;
	private int spidertronAmmoStackCount;
	private int spidertronRocketStackCount;
	/**
	 * Starts fully loaded at 4 to match the synched default.
	 */
	private int spidertronRocketLoaded = SPIDERTRON_MAX_ROCKET_AMMO;
	private int spidertronRocketReloadTicks;
	private int spidertronDeconstructTicks;
	/**
	 * Fractional health gathered by self-repair; only whole points are healed.
	 */
	private float spidertronRepairProgress;
	private int spidertronFuelLoadCooldown;
	private int spidertronAmmoLoadCooldown;
	private int spidertronRocketLoadCooldown;
	/**
	 * Ensures the death explosion runs once even if die() is entered again.
	 */
	private boolean spidertronDeathExplosionTriggered;
	/**
	 * 30 slots, each capped at 64 items.
	 */
	private final ItemStackHandler spidertronInventory = new ItemStackHandler(SPIDERTRON_INVENTORY_SLOTS) {
		@Override
		public int getSlotLimit(int slot) {
			return 64;
		}
	};

	/**
	 * Gravity starts off so the hover physics carry the chassis, and the mob is marked persistent
	 * so it is not despawned.
	 */
	public EntitySpidertronEntity(EntityType<EntitySpidertronEntity> entityType, Level world) {
		super(entityType, world);
		xpReward = 12;
		this.setNoAi(false);
		this.setNoGravity(true);
		this.setPersistenceRequired();
	}

	/**
	 * Defaults match the field initialisers, so a client that has not yet received a server update
	 * reads the same values the fields start with.
	 */
	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_SUPPORT_Y, 0.0F);
		builder.define(DATA_TERRAIN_COMPRESSION, 0.0F);
		builder.define(DATA_HAS_FOOTING, true);
		builder.define(DATA_SPRINTING, false);
		builder.define(DATA_JUMP_CHARGE_TICKS, 0);
		builder.define(DATA_JUMP_CHARGING, false);
		builder.define(DATA_JUMP_AIR_TICKS, 0);
		builder.define(DATA_JUMP_POWER, 0.0F);
		builder.define(DATA_VISUAL_YAW, 0.0F);
		builder.define(DATA_VISUAL_PITCH, 0.0F);
		builder.define(DATA_WEAPON_MODE, 1);
		builder.define(DATA_GUN_YAW, 0.0F);
		builder.define(DATA_GUN_PITCH, 0.0F);
		builder.define(DATA_MINIGUN_CHARGE_TICKS, 0);
		builder.define(DATA_MINIGUN_FIRING, false);
		builder.define(DATA_MINIGUN_TARGET_LOCKED, false);
		builder.define(DATA_ROCKET_TARGET_LOCKED, false);
		builder.define(DATA_FUEL_TICKS, 0);
		builder.define(DATA_AMMO_SHOTS, 0);
		builder.define(DATA_ROCKET_AMMO, 0);
		builder.define(DATA_POWERED, true);
		builder.define(DATA_FUEL_STACK_COUNT, 0);
		builder.define(DATA_AMMO_STACK_COUNT, 0);
		builder.define(DATA_ROCKET_STACK_COUNT, 0);
		builder.define(DATA_ROCKET_LOADED, SPIDERTRON_MAX_ROCKET_AMMO);
		builder.define(DATA_ROCKET_RELOAD_TICKS, 0);
		builder.define(DATA_DECONSTRUCT_TICKS, 0);
	}

	@Override
	protected void registerGoals() {
		// No goals: the Spidertron is driven by its rider through travel().
	}

	/**
	 * Ground navigation that floats, passes but does not open doors, and may visit eight times the
	 * usual node count; aiStep stops it while the machine is ridden.
	 */
	@Override
	protected PathNavigation createNavigation(Level level) {
		GroundPathNavigation navigation = new GroundPathNavigation(this, level);
		navigation.setCanOpenDoors(false);
		navigation.setCanFloat(true);
		navigation.setCanPassDoors(true);
		navigation.setMaxVisitedNodesMultiplier(8.0F);
		return navigation;
	}

	/**
	 * Server order matters: deconstruction runs first and may discard the entity, ending the tick;
	 * resources settle power before repair reads fuel; hover sets motion before the leg hitboxes
	 * update; sync runs last so clients see this tick's values.
	 */
	@Override
	public void aiStep() {
		// Gravity stays off while the legs hold the chassis, unless a jump forces it airborne.
		this.setNoGravity(this.spidertronHasFooting && this.spidertronForcedAirTicks <= 0);
		super.aiStep();
		// Fire never stays on the Spidertron.
		this.clearFire();

		// Effects are stripped on the server every tick, in addition to canBeAffected refusing new
		// ones.
		if (!this.level().isClientSide && !this.getActiveEffects().isEmpty())
			this.removeAllEffects();

		if (!this.level().isClientSide) {
			this.tickSpidertronDeconstruction();
			if (this.isRemoved())
				return;
			this.tickSpidertronResources();
			this.tickSpidertronSelfRepair();
			this.updateSpidertronHoverPhysics();
			SpidertronLegHitboxController.tick(this);
			this.syncSpidertronData();
		} else {
			// Clients copy every synched value into the fields, then run the shared visual and
			// input steps below on them.
			this.readSpidertronData();
		}
		this.tickSpidertronJumpVisuals();
		SpidertronAttackController.tick(this);
		this.tickSpidertronAttackInput();

		if (!this.level().isClientSide) {
			if (this.spidertronControlFreshTicks > 0)
				this.spidertronControlFreshTicks--;
			if (this.isVehicle()) {
				// Direct mode: passenger control must never be delayed by mob pathfinding.
				this.getNavigation().stop();
			} else {
				// Without a rider, sprint mode and any buffered control input are dropped.
				this.spidertronSprintMode = false;
				this.spidertronControlFreshTicks = 0;
			}
		}
	}

	/**
	 * On the server a sneaking rider opens the inventory and a non-sneaking player mounts an empty
	 * machine. Mounting starts the attack lockout and marks the attack input as already down, so
	 * an input held while mounting is not seen as a new press.
	 */
	@Override
	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		if (!this.level().isClientSide) {
			if (player.isSecondaryUseActive() && this.hasPassenger(player)) {
				this.openSpidertronInventory(player);
				return InteractionResult.CONSUME;
			}
			if (!player.isSecondaryUseActive() && !this.isVehicle() && player.startRiding(this)) {
				this.spidertronAttackMountLockoutTicks = ATTACK_LOCKOUT_AFTER_MOUNT_TICKS;
				this.spidertronAttackInputWasDown = true;
				this.playSpidertronSound(RtcModSounds.SPIDERTRON_ACTIVATE.get(), 0.86F, 0.96F + (this.random.nextFloat() * 0.08F));
				return InteractionResult.CONSUME;
			}
		}
		return InteractionResult.sidedSuccess(this.level().isClientSide);
	}

	@Override
	protected void removePassenger(Entity passenger) {
		// Read before super removes the passenger, since hasPassenger is false afterwards; the
		// deactivate sound plays only for players who were actually riding.
		boolean wasPassenger = this.hasPassenger(passenger);
		super.removePassenger(passenger);
		if (!this.level().isClientSide && wasPassenger && passenger instanceof Player) {
			this.playSpidertronSound(RtcModSounds.SPIDERTRON_DEACTIVATE.get(), 0.78F, 0.88F + (this.random.nextFloat() * 0.08F));
		}
	}

	public ItemStackHandler getSpidertronInventory() {
		return this.spidertronInventory;
	}

	/**
	 * Opens only for a server player who is riding a living machine.
	 */
	public void openSpidertronInventory(Player player) {
		if (!(player instanceof ServerPlayer serverPlayer) || !this.hasPassenger(player) || !this.isAlive())
			return;
		this.playSpidertronSound(RtcModSounds.SPIDERTRON_INV_OPEN.get(), 0.72F, 0.95F + (this.random.nextFloat() * 0.08F));
		serverPlayer.openMenu(new MenuProvider() {
			@Override
			public Component getDisplayName() {
				return Component.literal("Spidertron");
			}

			@Override
			public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
				// The server menu is built from a local buffer laid out like the extra data sent
				// to the client below: block position, a zero byte, then the entity id. Both
				// writers have to keep the same order and content.
				FriendlyByteBuf packetBuffer = new FriendlyByteBuf(Unpooled.buffer());
				packetBuffer.writeBlockPos(EntitySpidertronEntity.this.blockPosition());
				packetBuffer.writeByte(0);
				packetBuffer.writeVarInt(EntitySpidertronEntity.this.getId());
				return new GUISpidertronMenu(id, inventory, packetBuffer);
			}
		}, buf -> {
			buf.writeBlockPos(this.blockPosition());
			buf.writeByte(0);
			buf.writeVarInt(this.getId());
		});
	}

	public void playSpidertronInventoryCloseSound(Player player) {
		if (!this.level().isClientSide && this.isAlive()) {
			this.playSpidertronSound(RtcModSounds.SPIDERTRON_INV_CLOSE.get(), 0.66F, 0.86F + (this.random.nextFloat() * 0.08F));
		}
	}

	private void playSpidertronSound(SoundEvent sound, float volume, float pitch) {
		// Sounds originate 1.6 blocks above the entity position, and passing no player sends them
		// to every nearby player.
		this.level().playSound(null, this.getX(), this.getY() + 1.6D, this.getZ(), sound, SoundSource.NEUTRAL, volume, pitch);
	}

	public void playSpidertronRocketLoadSound() {
		this.playSpidertronResourceLoadSound(SPIDERTRON_INV_ROCKET_LOAD_SOUND, 0.46F, 0.96F);
	}

	private void playSpidertronResourceLoadSound(SoundEvent sound, float volume, float basePitch) {
		// Subtracting two random floats gives an offset between -0.055 and +0.055 weighted toward
		// zero; for the rocket load at base 0.96 the pitch falls between 0.905 and 1.015.
		float pitch = basePitch + ((this.random.nextFloat() - this.random.nextFloat()) * 0.055F);
		this.playSpidertronSound(sound, volume, pitch);
	}

	/**
	 * The first passenger steers, provided it is a living entity.
	 */
	@Nullable
	public LivingEntity getControllingPassenger() {
		Entity passenger = this.getFirstPassenger();
		return passenger instanceof LivingEntity living ? living : null;
	}

	/**
	 * The rider is placed 1.25 blocks above the entity position on its vertical axis.
	 */
	@Override
	protected void positionRider(Entity passenger, Entity.MoveFunction callback) {
		if (!this.hasPassenger(passenger))
			return;
		Vec3 seat = new Vec3(0.0D, 1.25D, 0.0D);
		float yaw = -this.getYRot() * ((float) Math.PI / 180F);
		Vec3 rotated = seat.yRot(yaw);
		callback.accept(passenger, this.getX() + rotated.x, this.getY() + rotated.y, this.getZ() + rotated.z);
	}

	// Movement is simulated on the server only, even while a player rides.
	@Override
	public boolean isControlledByLocalInstance() {
		// Ridden movement is simulated only on the server; on the client travel() zeroes motion
		// instead.
		return !this.level().isClientSide && this.getControllingPassenger() instanceof Player;
	}

	/**
	 * With a living rider, steering comes from the buffered control input or the rider's own
	 * state; without one, the machine moves only vertically when it lacks footing. Every path ends
	 * with step assist.
	 */
	@Override
	public void travel(Vec3 travelVector) {
		LivingEntity controller = this.getControllingPassenger();
		if (this.isVehicle() && controller != null) {
			// Non-player riders count as powered; a player needs fuel or creative mode, and no
			// deconstruction in progress.
			boolean powered = !(controller instanceof Player playerController) || this.isSpidertronPoweredFor(playerController);
			if (!this.level().isClientSide) {
				if (powered) {
					// Align the body with the latest control input, or with the rider when none is fresh.
					this.setYRot(this.spidertronControlFreshTicks > 0 ? this.spidertronControlYaw : controller.getYRot());
					this.yRotO = this.getYRot();
					this.yBodyRot = this.getYRot();
					this.yHeadRot = this.getYRot();
					// The body follows only 18% of the rider's pitch: looking 50 degrees down
					// tilts the chassis by 9 degrees.
					this.setXRot((this.spidertronControlFreshTicks > 0 ? this.spidertronControlPitch : controller.getXRot()) * 0.18F);
				} else {
					// Unpowered: buffered input is dropped and the body levels out, while yaw
					// stays where it was.
					this.spidertronControlFreshTicks = 0;
					this.spidertronSprintMode = false;
					this.setXRot(0.0F);
				}
			} else if (powered) {
				this.setXRot(controller.getXRot() * 0.18F);
			}

			float rawStrafe = this.spidertronControlFreshTicks > 0 ? this.spidertronControlStrafe : controller.xxa;
			float rawForward = this.spidertronControlFreshTicks > 0 ? this.spidertronControlForward : controller.zza;
			boolean riderMoving = Math.abs(rawStrafe) > 0.01F || Math.abs(rawForward) > 0.01F;
			// Sprint mode is sticky: it switches on from fresh buffered sprint input or the
			// player's synced SpidertronSprint flag, then stays on while the rider keeps moving
			// with footing and power even after the signal stops.
			if (!riderMoving || !this.spidertronHasFooting || !powered) {
				this.spidertronSprintMode = false;
			} else if (this.spidertronControlFreshTicks > 0 && this.spidertronControlSprint) {
				this.spidertronSprintMode = true;
			} else if (controller instanceof Player playerInput && playerInput.getData(RtcModVariables.PLAYER_VARIABLES).SpidertronSprint) {
				this.spidertronSprintMode = true;
			}

			float strafe = rawStrafe * RIDER_STRAFE_MULTIPLIER;
			float forward = rawForward;
			// Only backward input is scaled: forward -1 becomes -0.28, while +1 stays 1.
			if (forward <= 0.0F)
				forward *= RIDER_BACKWARD_MULTIPLIER;
			// No horizontal control without footing; only vertical physics keep running.
			if (!this.spidertronHasFooting) {
				strafe = 0.0F;
				forward = 0.0F;
			}
			if (!powered) {
				strafe = 0.0F;
				forward = 0.0F;
			}
			// Server with a player rider: speed is the movement attribute times 1.35, doubled in
			// sprint mode, and vanilla travel applies the scaled input.
			if (this.isControlledByLocalInstance()) {
				double sprintMultiplier = this.spidertronSprintMode ? RIDER_SPRINT_MULTIPLIER : 1.0D;
				float speed = (float) (this.getAttributeValue(Attributes.MOVEMENT_SPEED) * RIDER_SPEED_MULTIPLIER * sprintMultiplier);
				this.setSpeed(speed);
				super.travel(new Vec3(strafe, travelVector.y, forward));
			} else {
				this.calculateEntityAnimation(false);
				this.setDeltaMovement(Vec3.ZERO);
			}
			this.trySpidertronStepAssist();
			return;
		}
		// Unridden and without footing, horizontal input is discarded and only the vertical
		// component reaches vanilla travel.
		if (!this.spidertronHasFooting) {
			super.travel(new Vec3(0.0D, travelVector.y, 0.0D));
			this.trySpidertronStepAssist();
			return;
		}
		super.travel(travelVector);
		this.trySpidertronStepAssist();
	}

	public boolean isSpidertronSprinting() {
		return this.spidertronSprintMode;
	}

	/**
	 * Server-only entry for control input from the riding player. Values are clamped (pitch to
	 * ±90, strafe and forward to ±1) and buffered for 6 ticks, and the body turns at once so
	 * visual yaw and pitch sync without waiting for travel(). When unpowered, the buffer is
	 * cleared and only the current rotation is republished.
	 */
	public void applySpidertronControlInput(Player rider, float yaw, float pitch, float strafe, float forward, boolean sprint) {
		if (this.level().isClientSide || rider == null || !this.hasPassenger(rider))
			return;
		if (!this.isSpidertronPoweredFor(rider)) {
			this.spidertronControlStrafe = 0.0F;
			this.spidertronControlForward = 0.0F;
			this.spidertronControlSprint = false;
			this.spidertronControlFreshTicks = 0;
			this.spidertronSprintMode = false;
			this.entityData.set(DATA_VISUAL_YAW, this.getYRot());
			this.entityData.set(DATA_VISUAL_PITCH, this.getXRot());
			return;
		}

		// Keep the received input for a few server ticks so travel() can use it.
		this.spidertronControlYaw = yaw;
		this.spidertronControlPitch = Mth.clamp(pitch, -90.0F, 90.0F);
		this.spidertronControlStrafe = Mth.clamp(strafe, -1.0F, 1.0F);
		this.spidertronControlForward = Mth.clamp(forward, -1.0F, 1.0F);
		this.spidertronControlSprint = sprint;
		this.spidertronControlFreshTicks = 6;
		this.setYRot(this.spidertronControlYaw);
		this.yRotO = this.getYRot();
		this.yBodyRot = this.getYRot();
		this.yHeadRot = this.getYRot();
		this.setXRot(this.spidertronControlPitch * 0.18F);
		this.entityData.set(DATA_VISUAL_YAW, this.getYRot());
		this.entityData.set(DATA_VISUAL_PITCH, this.getXRot());
	}

	@Override
	public boolean fireImmune() {
		return true;
	}

	@Override
	public boolean canBeAffected(MobEffectInstance effectInstance) {
		return false;
	}

	@Override
	public boolean hurt(DamageSource damageSource, float amount) {
		// Ignored damage returns before super.hurt, so neither health nor the hurt sound is
		// touched.
		if (this.isIgnoredSpidertronDamage(damageSource))
			return false;
		float previousHealth = this.getHealth();
		boolean hurt = super.hurt(damageSource, amount);
		if (hurt && !this.level().isClientSide)
			this.playSpidertronDamageVoxIfNeeded(previousHealth);
		return hurt;
	}

	private boolean isIgnoredSpidertronDamage(DamageSource damageSource) {
		return damageSource.is(DamageTypes.IN_WALL)
				|| damageSource.is(DAMAGE_MOON)
				|| damageSource.is(DAMAGE_AZURA)
				|| damageSource.is(DAMAGE_VULCAN);
	}

	/**
	 * Health is split into 100-point bands by rounding up, and the voice plays when a hit drops
	 * into a lower band. From 305 to 295 the band goes from 4 to 3 and it plays; from 299 to 290
	 * both stay 3 and it is silent. A lethal hit is skipped here.
	 */
	private void playSpidertronDamageVoxIfNeeded(float previousHealth) {
		float currentHealth = this.getHealth();
		if (currentHealth <= 0.0F || currentHealth >= previousHealth)
			return;
		int previousBand = Mth.ceil(previousHealth / 100.0F);
		int currentBand = Mth.ceil(currentHealth / 100.0F);
		if (currentBand < previousBand) {
			this.playSpidertronSound(RtcModSounds.SPIDERTRON_DIE_VOX.get(), 0.92F, 0.88F + (this.random.nextFloat() * 0.16F));
		}
	}

	/**
	 * Leg hitboxes are removed and the explosion fires once, before vanilla death handling; the
	 * server then discards the entity right away.
	 */
	@Override
	public void die(DamageSource damageSource) {
		if (!this.level().isClientSide)
			SpidertronLegHitboxController.discard(this);
		if (!this.level().isClientSide && !this.spidertronDeathExplosionTriggered) {
			this.spidertronDeathExplosionTriggered = true;
			SpidertronDeathExplosion.execute(this);
		}
		super.die(damageSource);
		if (!this.level().isClientSide)
			this.discard();
	}

	@Override
	public void remove(Entity.RemovalReason reason) {
		// Leg hitboxes are discarded for every removal that goes through remove(), not only death.
		if (!this.level().isClientSide)
			SpidertronLegHitboxController.discard(this);
		super.remove(reason);
	}

	/**
	 * Without a player rider, edge tracking and lockout reset and the server clears gun and
	 * rocket-lock visuals. Clients only record the button state; the server acts on edges once the
	 * mount lockout has expired and power is available.
	 */
	private void tickSpidertronAttackInput() {
		if (!(this.getControllingPassenger() instanceof Player player)) {
			this.spidertronAttackInputWasDown = false;
			this.spidertronAttackMountLockoutTicks = 0;
			if (!this.level().isClientSide) {
				this.setSpidertronGunVisual(0.0F, 0.0F, 0, false, false);
				this.setSpidertronRocketTargetLocked(false);
			}
			return;
		}

		boolean attackDown = SpidertronAttackController.isAttackInputDown(player);
		if (this.level().isClientSide) {
			this.spidertronAttackInputWasDown = attackDown;
			return;
		}

		if (this.spidertronAttackMountLockoutTicks > 0) {
			this.spidertronAttackMountLockoutTicks--;
			this.spidertronAttackInputWasDown = attackDown;
			return;
		}

		if (!this.isSpidertronPoweredFor(player)) {
			this.setSpidertronGunVisual(0.0F, 0.0F, 0, false, false);
			this.setSpidertronRocketTargetLocked(false);
			this.spidertronAttackInputWasDown = attackDown;
			return;
		}

		// The fourth argument to tickWeaponInput is true only on the press tick and the fifth only
		// on the tick the button is released.
		if (attackDown && !this.spidertronAttackInputWasDown) {
			// Parity of tick count plus both entity ids picks the side: 100 + 7 + 12 = 119 is odd,
			// so the flag is false.
			boolean chooseLeftFirst = ((this.tickCount + this.getId() + player.getId()) & 1) == 0;
			SpidertronAttackController.tickWeaponInput(this, player, attackDown, true, false, chooseLeftFirst);
		} else {
			SpidertronAttackController.tickWeaponInput(this, player, attackDown, false, !attackDown && this.spidertronAttackInputWasDown, false);
		}
		this.spidertronAttackInputWasDown = attackDown;
	}

	public int getSpidertronWeaponMode() {
		return this.spidertronWeaponMode;
	}

	/**
	 * The field changes on both sides, but only the server publishes it to clients.
	 */
	public void setSpidertronWeaponMode(int weaponMode) {
		this.spidertronWeaponMode = weaponMode;
		if (!this.level().isClientSide)
			this.entityData.set(DATA_WEAPON_MODE, weaponMode);
	}

	/**
	 * Clamps yaw to ±1.25, pitch to -0.78..0.55 and charge to 0..20 ticks before storing, and the
	 * server also publishes the values.
	 */
	public void setSpidertronGunVisual(float yaw, float pitch, int chargeTicks, boolean firing, boolean targetLocked) {
		this.spidertronGunYaw = Mth.clamp(yaw, -1.25F, 1.25F);
		this.spidertronGunPitch = Mth.clamp(pitch, -0.78F, 0.55F);
		this.spidertronMinigunChargeTicks = Mth.clamp(chargeTicks, 0, 20);
		this.spidertronMinigunFiring = firing;
		this.spidertronMinigunTargetLocked = targetLocked;
		if (!this.level().isClientSide) {
			this.entityData.set(DATA_GUN_YAW, this.spidertronGunYaw);
			this.entityData.set(DATA_GUN_PITCH, this.spidertronGunPitch);
			this.entityData.set(DATA_MINIGUN_CHARGE_TICKS, this.spidertronMinigunChargeTicks);
			this.entityData.set(DATA_MINIGUN_FIRING, this.spidertronMinigunFiring);
			this.entityData.set(DATA_MINIGUN_TARGET_LOCKED, this.spidertronMinigunTargetLocked);
		}
	}

	public float getSpidertronGunYaw() {
		return this.spidertronGunYaw;
	}

	public float getSpidertronGunPitch() {
		return this.spidertronGunPitch;
	}

	/**
	 * Charge ticks plus the partial tick over 20: 10 ticks at partial 0.5 give 0.525.
	 */
	public float getSpidertronMinigunChargeProgress(float partialTick) {
		return Mth.clamp((this.spidertronMinigunChargeTicks + partialTick) / 20.0F, 0.0F, 1.0F);
	}

	public boolean isSpidertronMinigunFiring() {
		return this.spidertronMinigunFiring;
	}

	public boolean isSpidertronMinigunTargetLocked() {
		return this.spidertronMinigunTargetLocked;
	}

	public void setSpidertronRocketTargetLocked(boolean targetLocked) {
		this.spidertronRocketTargetLocked = targetLocked;
		if (!this.level().isClientSide)
			this.entityData.set(DATA_ROCKET_TARGET_LOCKED, targetLocked);
	}

	public boolean isSpidertronRocketTargetLocked() {
		return this.spidertronRocketTargetLocked;
	}

	public int getSpidertronFuelTicks() {
		return this.spidertronFuelTicks;
	}

	public int getSpidertronAmmoShots() {
		return this.spidertronAmmoShots;
	}

	public int getSpidertronRocketAmmo() {
		return this.spidertronRocketAmmo;
	}

	public int getSpidertronFuelStackCount() {
		return this.spidertronFuelStackCount;
	}

	public int getSpidertronAmmoStackCount() {
		return this.spidertronAmmoStackCount;
	}

	public int getSpidertronRocketStackCount() {
		return this.spidertronRocketStackCount;
	}

	public int getSpidertronRocketLoaded() {
		return this.spidertronRocketLoaded;
	}

	public int getSpidertronRocketReloadTicks() {
		return this.spidertronRocketReloadTicks;
	}

	public boolean isSpidertronDeconstructing() {
		return this.spidertronDeconstructTicks > 0;
	}

	public int getSpidertronDeconstructTicks() {
		return this.spidertronDeconstructTicks;
	}

	public int getSpidertronDeconstructTotalTicks() {
		return SPIDERTRON_DECONSTRUCT_TICKS;
	}

	/**
	 * Progress counts up as the remaining ticks count down: 300 of 600 left at partial 0 gives
	 * 0.5.
	 */
	public float getSpidertronDeconstructProgress(float partialTick) {
		if (!this.isSpidertronDeconstructing())
			return 0.0F;
		float remaining = Math.max(0.0F, this.spidertronDeconstructTicks - partialTick);
		return Mth.clamp(1.0F - (remaining / SPIDERTRON_DECONSTRUCT_TICKS), 0.0F, 1.0F);
	}

	/**
	 * Only a riding player on the server can start it, and only once. Power is cut at once and the
	 * sound and synched counters are updated the same tick.
	 */
	public void startSpidertronDeconstruction(Player player) {
		if (this.level().isClientSide || player == null || !this.hasPassenger(player) || !this.isAlive() || this.isSpidertronDeconstructing())
			return;
		this.spidertronDeconstructTicks = SPIDERTRON_DECONSTRUCT_TICKS;
		this.spidertronPowered = false;
		this.spidertronSprintMode = false;
		this.spidertronControlFreshTicks = 0;
		this.spidertronControlStrafe = 0.0F;
		this.spidertronControlForward = 0.0F;
		this.setSpidertronGunVisual(0.0F, 0.0F, 0, false, false);
		this.setSpidertronRocketTargetLocked(false);
		this.playSpidertronSound(RtcModSounds.SPIDERTRON_DEACTIVATE.get(), 0.72F, 0.58F + (this.random.nextFloat() * 0.06F));
		this.syncSpidertronResourceData();
	}

	/**
	 * Power is not restored here; tickSpidertronResources turns it back on next tick when fuel,
	 * creative mode or the lack of a player rider allows.
	 */
	public void cancelSpidertronDeconstruction(Player player) {
		if (this.level().isClientSide || player == null || !this.hasPassenger(player) || !this.isSpidertronDeconstructing())
			return;
		this.spidertronDeconstructTicks = 0;
		this.syncSpidertronResourceData();
	}

	/**
	 * Loaded rockets are clamped to 0..4 and reload ticks to at least 0.
	 */
	public void setSpidertronRocketVisual(int loaded, int reloadTicks) {
		this.spidertronRocketLoaded = Mth.clamp(loaded, 0, SPIDERTRON_MAX_ROCKET_AMMO);
		this.spidertronRocketReloadTicks = Math.max(0, reloadTicks);
		if (!this.level().isClientSide) {
			this.entityData.set(DATA_ROCKET_LOADED, this.spidertronRocketLoaded);
			this.entityData.set(DATA_ROCKET_RELOAD_TICKS, this.spidertronRocketReloadTicks);
		}
	}

	public boolean isSpidertronPoweredVisual() {
		return this.spidertronPowered && !this.isSpidertronDeconstructing();
	}

	public boolean shouldSpidertronPlayPoweredSounds() {
		return this.spidertronPowered && !this.isSpidertronDeconstructing();
	}

	/**
	 * Power here is derived from fuel ticks directly rather than from spidertronPowered, so it
	 * reflects current fuel even before this tick's resource update. A null player counts as
	 * powered unless deconstruction is running.
	 */
	public boolean isSpidertronPoweredFor(@Nullable Player player) {
		return !this.isSpidertronDeconstructing() && (player == null || player.isCreative() || this.spidertronFuelTicks > 0);
	}

	public boolean canSpidertronUseWeapons(Player rider) {
		return this.isSpidertronPoweredFor(rider);
	}

	/**
	 * Creative riders always have ammo. Otherwise a magazine in slot 1 is converted first, so an
	 * empty counter can refill on demand, subject to the load cooldown.
	 */
	public boolean hasSpidertronMinigunAmmoAvailable(Player rider) {
		if (rider != null && rider.isCreative())
			return true;
		if (!this.isSpidertronPoweredFor(rider))
			return false;
		this.convertSpidertronAmmoInputs();
		return this.spidertronAmmoShots > 0;
	}

	/**
	 * Same conversion as the availability check, then one shot is taken and the new count synced.
	 */
	public boolean tryConsumeSpidertronMinigunShot(Player rider) {
		if (rider != null && rider.isCreative())
			return true;
		if (!this.isSpidertronPoweredFor(rider))
			return false;
		this.convertSpidertronAmmoInputs();
		if (this.spidertronAmmoShots <= 0)
			return false;
		this.spidertronAmmoShots--;
		this.syncSpidertronResourceData();
		return true;
	}

	/**
	 * True with stored rockets, or with none stored when slot 2 holds a rocket item and the store
	 * is below 4.
	 */
	public boolean hasSpidertronRocketAmmoAvailable(Player rider) {
		if (rider != null && rider.isCreative())
			return true;
		if (!this.isSpidertronPoweredFor(rider))
			return false;
		return this.spidertronRocketAmmo > 0 || this.hasSpidertronRocketReloadItem(rider);
	}

	/**
	 * Uses only stored rockets; pulling from the inventory is separate, through
	 * tryLoadSpidertronRocketFromInventory.
	 */
	public boolean tryConsumeSpidertronRocket(Player rider) {
		if (rider != null && rider.isCreative())
			return true;
		if (!this.isSpidertronPoweredFor(rider))
			return false;
		if (this.spidertronRocketAmmo <= 0)
			return false;
		this.spidertronRocketAmmo--;
		this.syncSpidertronResourceData();
		return true;
	}

	public boolean hasSpidertronRocketReloadItem(Player rider) {
		if (rider != null && rider.isCreative())
			return true;
		if (!this.isSpidertronPoweredFor(rider) || this.spidertronRocketAmmo >= SPIDERTRON_MAX_ROCKET_AMMO)
			return false;
		ItemStack rockets = this.spidertronInventory.getStackInSlot(SPIDERTRON_ROCKET_SLOT);
		return !rockets.isEmpty() && rockets.is(RtcModItems.ITEM_SPIDERTRON_ROCKET.get());
	}

	/**
	 * Pulls one rocket from slot 2 per call, at most one every 10 ticks; the cooldown counts down
	 * only in tickSpidertronResources while a non-creative player rides.
	 */
	public boolean tryLoadSpidertronRocketFromInventory(Player rider) {
		if (rider != null && rider.isCreative())
			return true;
		if (!this.isSpidertronPoweredFor(rider) || this.spidertronRocketLoadCooldown > 0 || this.spidertronRocketAmmo >= SPIDERTRON_MAX_ROCKET_AMMO)
			return false;
		ItemStack rockets = this.spidertronInventory.getStackInSlot(SPIDERTRON_ROCKET_SLOT);
		if (rockets.isEmpty() || !rockets.is(RtcModItems.ITEM_SPIDERTRON_ROCKET.get()))
			return false;
		this.spidertronInventory.extractItem(SPIDERTRON_ROCKET_SLOT, 1, false);
		this.spidertronRocketAmmo++;
		this.spidertronRocketLoadCooldown = SPIDERTRON_ROCKET_LOAD_INTERVAL_TICKS;
		this.playSpidertronRocketLoadSound();
		this.syncSpidertronResourceData();
		return true;
	}

	/**
	 * Runs only with footing and horizontal speed squared of at least 0.0004, that is 0.02 blocks
	 * per tick.
	 */
	private void trySpidertronStepAssist() {
		if (!this.spidertronHasFooting)
			return;
		Vec3 motion = this.getDeltaMovement();
		double horizontal = motion.horizontalDistanceSqr();
		if (horizontal < 0.0004D)
			return;
		// When blocked sideways while moving, lift upward so it can climb over the obstacle.
		if (this.horizontalCollision) {
			// Horizontal speed keeps 92% and vertical speed is raised to at least 0.82 blocks per
			// tick.
			this.setDeltaMovement(motion.x * 0.92D, Math.max(motion.y, 0.82D), motion.z * 0.92D);
			this.hasImpulse = true;
		}
	}

	public boolean hasSpidertronFooting() {
		return this.spidertronHasFooting;
	}

	public double getSpidertronSupportY() {
		return this.spidertronSupportY;
	}

	public boolean isSpidertronPiloted() {
		return this.isVehicle();
	}

	public double getSpidertronCurrentHoverHeight() {
		return this.currentSpidertronHoverHeight();
	}

	public double getSpidertronTerrainCompression() {
		return this.spidertronTerrainCompression;
	}

	/**
	 * Charge ticks are clamped to 0..35, and charging holds only with a positive charge; while
	 * charging, air ticks reset and the power preview follows SpidertronJumpController's progress.
	 */
	public void setSpidertronJumpCharge(int chargeTicks, boolean charging) {
		this.spidertronJumpChargeTicks = Mth.clamp(chargeTicks, 0, 35);
		this.spidertronJumpCharging = charging && this.spidertronJumpChargeTicks > 0;
		if (this.spidertronJumpCharging) {
			this.spidertronJumpAirTicks = 0;
			this.spidertronJumpPower = SpidertronJumpController.getChargeProgress(this.spidertronJumpChargeTicks);
		}
		this.syncSpidertronJumpData();
	}

	/**
	 * Air ticks only grow here: a shorter request never cuts an airborne phase already running.
	 */
	public void startSpidertronJumpVisual(float power, int airTicks) {
		this.spidertronJumpCharging = false;
		this.spidertronJumpChargeTicks = 0;
		this.spidertronJumpPower = Mth.clamp(power, 0.0F, 1.0F);
		this.spidertronJumpAirTicks = Math.max(this.spidertronJumpAirTicks, airTicks);
		this.syncSpidertronJumpData();
	}

	/**
	 * Keeps the longer of the two countdowns and drops footing at once, so gravity applies from
	 * this tick on.
	 */
	public void forceSpidertronAirborne(int ticks) {
		this.spidertronForcedAirTicks = Math.max(this.spidertronForcedAirTicks, ticks);
		this.spidertronHasFooting = false;
		this.setNoGravity(false);
	}

	/**
	 * Jumping needs power for a player rider, current footing, no forced airborne phase and no
	 * water or bubble column.
	 */
	public boolean canSpidertronJump() {
		if (this.getControllingPassenger() instanceof Player player && !this.isSpidertronPoweredFor(player))
			return false;
		return this.spidertronHasFooting && this.spidertronForcedAirTicks <= 0 && !this.isInWaterOrBubble();
	}

	public boolean isSpidertronJumpCharging() {
		return this.spidertronJumpCharging;
	}

	public float getSpidertronJumpChargeProgress(float partialTick) {
		return this.spidertronJumpCharging ? SpidertronJumpController.getChargeProgress(this.spidertronJumpChargeTicks) : 0.0F;
	}

	public boolean isSpidertronJumpAirborneVisual() {
		return this.spidertronJumpAirTicks > 0 || this.spidertronForcedAirTicks > 0 || !this.hasSpidertronFooting();
	}

	public float getSpidertronJumpPower() {
		return this.spidertronJumpPower;
	}

	/**
	 * Runs on both sides, so clients keep fading between server updates. A released charge of 35
	 * reaches 0 in 9 ticks, and jump power decays by 18% per tick once airborne ticks end: 1.0,
	 * 0.82, 0.672.
	 */
	private void tickSpidertronJumpVisuals() {
		if (!this.spidertronJumpCharging && this.spidertronJumpChargeTicks > 0) {
			// A released charge fades four ticks at a time.
			this.spidertronJumpChargeTicks = Math.max(0, this.spidertronJumpChargeTicks - 4);
		}
		if (this.spidertronJumpAirTicks > 0)
			this.spidertronJumpAirTicks--;
		if (this.spidertronJumpAirTicks <= 0 && !this.spidertronJumpCharging)
			this.spidertronJumpPower = Mth.lerp(0.18F, this.spidertronJumpPower, 0.0F);
		this.syncSpidertronJumpData();
	}

	/**
	 * Server-only; called at the end of each server aiStep after all state for the tick is
	 * settled.
	 */
	private void syncSpidertronData() {
		this.entityData.set(DATA_SUPPORT_Y, (float) this.spidertronSupportY);
		this.entityData.set(DATA_TERRAIN_COMPRESSION, (float) this.spidertronTerrainCompression);
		this.entityData.set(DATA_HAS_FOOTING, this.spidertronHasFooting);
		this.entityData.set(DATA_SPRINTING, this.spidertronSprintMode);
		this.entityData.set(DATA_VISUAL_YAW, this.getYRot());
		this.entityData.set(DATA_VISUAL_PITCH, this.getXRot());
		this.entityData.set(DATA_WEAPON_MODE, this.spidertronWeaponMode);
		this.entityData.set(DATA_GUN_YAW, this.spidertronGunYaw);
		this.entityData.set(DATA_GUN_PITCH, this.spidertronGunPitch);
		this.entityData.set(DATA_MINIGUN_CHARGE_TICKS, this.spidertronMinigunChargeTicks);
		this.entityData.set(DATA_MINIGUN_FIRING, this.spidertronMinigunFiring);
		this.entityData.set(DATA_MINIGUN_TARGET_LOCKED, this.spidertronMinigunTargetLocked);
		this.entityData.set(DATA_ROCKET_TARGET_LOCKED, this.spidertronRocketTargetLocked);
		this.syncSpidertronResourceData();
		this.syncSpidertronJumpData();
	}

	/**
	 * Stack counts are recomputed from the inventory on every sync, reaching clients only through
	 * these synched fields; a wrong item in a resource slot counts as 0.
	 */
	private void syncSpidertronResourceData() {
		if (this.level().isClientSide)
			return;
		this.entityData.set(DATA_FUEL_TICKS, this.spidertronFuelTicks);
		this.entityData.set(DATA_AMMO_SHOTS, this.spidertronAmmoShots);
		this.entityData.set(DATA_ROCKET_AMMO, this.spidertronRocketAmmo);
		this.entityData.set(DATA_POWERED, this.spidertronPowered);
		this.spidertronFuelStackCount = this.countSpidertronResourceStack(SPIDERTRON_FUEL_SLOT, RtcModItems.ITEM_FISSION_CELL.get());
		this.spidertronAmmoStackCount = this.countSpidertronResourceStack(SPIDERTRON_AMMO_SLOT, RtcModItems.ITEM_TURRET_MAGAZINE.get());
		this.spidertronRocketStackCount = this.countSpidertronResourceStack(SPIDERTRON_ROCKET_SLOT, RtcModItems.ITEM_SPIDERTRON_ROCKET.get());
		this.entityData.set(DATA_FUEL_STACK_COUNT, this.spidertronFuelStackCount);
		this.entityData.set(DATA_AMMO_STACK_COUNT, this.spidertronAmmoStackCount);
		this.entityData.set(DATA_ROCKET_STACK_COUNT, this.spidertronRocketStackCount);
		this.entityData.set(DATA_ROCKET_LOADED, this.spidertronRocketLoaded);
		this.entityData.set(DATA_ROCKET_RELOAD_TICKS, this.spidertronRocketReloadTicks);
		this.entityData.set(DATA_DECONSTRUCT_TICKS, this.spidertronDeconstructTicks);
	}

	private void syncSpidertronJumpData() {
		if (this.level().isClientSide)
			return;
		this.entityData.set(DATA_JUMP_CHARGE_TICKS, this.spidertronJumpChargeTicks);
		this.entityData.set(DATA_JUMP_CHARGING, this.spidertronJumpCharging);
		this.entityData.set(DATA_JUMP_AIR_TICKS, this.spidertronJumpAirTicks);
		this.entityData.set(DATA_JUMP_POWER, this.spidertronJumpPower);
	}

	/**
	 * Client side: every mirrored field is overwritten each tick, and the synched visual yaw and
	 * pitch are applied to the body and head.
	 */
	private void readSpidertronData() {
		this.spidertronSupportY = this.entityData.get(DATA_SUPPORT_Y);
		this.spidertronTerrainCompression = this.entityData.get(DATA_TERRAIN_COMPRESSION);
		this.spidertronHasFooting = this.entityData.get(DATA_HAS_FOOTING);
		this.spidertronSprintMode = this.entityData.get(DATA_SPRINTING);
		this.spidertronJumpChargeTicks = this.entityData.get(DATA_JUMP_CHARGE_TICKS);
		this.spidertronJumpCharging = this.entityData.get(DATA_JUMP_CHARGING);
		this.spidertronJumpAirTicks = this.entityData.get(DATA_JUMP_AIR_TICKS);
		this.spidertronJumpPower = this.entityData.get(DATA_JUMP_POWER);
		float visualYaw = this.entityData.get(DATA_VISUAL_YAW);
		float visualPitch = this.entityData.get(DATA_VISUAL_PITCH);
		this.spidertronWeaponMode = this.entityData.get(DATA_WEAPON_MODE);
		this.spidertronGunYaw = this.entityData.get(DATA_GUN_YAW);
		this.spidertronGunPitch = this.entityData.get(DATA_GUN_PITCH);
		this.spidertronMinigunChargeTicks = this.entityData.get(DATA_MINIGUN_CHARGE_TICKS);
		this.spidertronMinigunFiring = this.entityData.get(DATA_MINIGUN_FIRING);
		this.spidertronMinigunTargetLocked = this.entityData.get(DATA_MINIGUN_TARGET_LOCKED);
		this.spidertronRocketTargetLocked = this.entityData.get(DATA_ROCKET_TARGET_LOCKED);
		this.spidertronFuelTicks = this.entityData.get(DATA_FUEL_TICKS);
		this.spidertronAmmoShots = this.entityData.get(DATA_AMMO_SHOTS);
		this.spidertronRocketAmmo = this.entityData.get(DATA_ROCKET_AMMO);
		this.spidertronPowered = this.entityData.get(DATA_POWERED);
		this.spidertronFuelStackCount = this.entityData.get(DATA_FUEL_STACK_COUNT);
		this.spidertronAmmoStackCount = this.entityData.get(DATA_AMMO_STACK_COUNT);
		this.spidertronRocketStackCount = this.entityData.get(DATA_ROCKET_STACK_COUNT);
		this.spidertronRocketLoaded = this.entityData.get(DATA_ROCKET_LOADED);
		this.spidertronRocketReloadTicks = this.entityData.get(DATA_ROCKET_RELOAD_TICKS);
		this.spidertronDeconstructTicks = this.entityData.get(DATA_DECONSTRUCT_TICKS);
		this.setYRot(visualYaw);
		this.yBodyRot = visualYaw;
		this.yHeadRot = visualYaw;
		this.setXRot(visualPitch);
	}

	/**
	 * While the countdown runs, power, sprint, buffered input and weapon visuals are forced off
	 * each tick; the tick that reaches 0 finishes deconstruction.
	 */
	private void tickSpidertronDeconstruction() {
		if (!this.isSpidertronDeconstructing())
			return;
		this.spidertronPowered = false;
		this.spidertronSprintMode = false;
		this.spidertronControlFreshTicks = 0;
		this.spidertronControlStrafe = 0.0F;
		this.spidertronControlForward = 0.0F;
		this.setSpidertronGunVisual(0.0F, 0.0F, 0, false, false);
		this.setSpidertronRocketTargetLocked(false);
		this.spidertronDeconstructTicks--;
		this.syncSpidertronResourceData();
		if (this.spidertronDeconstructTicks <= 0)
			this.finishSpidertronDeconstruction();
	}

	/**
	 * Riders' open menus are closed while they are still passengers, then riders are ejected, the
	 * inventory and one Spidertron item are dropped, and leg hitboxes and the entity are removed.
	 */
	private void finishSpidertronDeconstruction() {
		if (this.level().isClientSide)
			return;
		for (Entity passenger : this.getPassengers()) {
			if (passenger instanceof ServerPlayer serverPlayer) {
				serverPlayer.closeContainer();
			}
		}
		this.ejectPassengers();
		this.dropSpidertronInventoryContents();
		this.spawnAtLocation(new ItemStack(RtcModItems.ITEM_SPIDERTRON.get()));
		SpidertronLegHitboxController.discard(this);
		this.discard();
	}

	/**
	 * Each non-empty slot is dropped as a copy and then emptied.
	 */
	private void dropSpidertronInventoryContents() {
		for (int i = 0; i < this.spidertronInventory.getSlots(); i++) {
			ItemStack stack = this.spidertronInventory.getStackInSlot(i);
			if (!stack.isEmpty()) {
				this.spawnAtLocation(stack.copy());
				this.spidertronInventory.setStackInSlot(i, ItemStack.EMPTY);
			}
		}
	}

	/**
	 * Deconstruction keeps power off. With no player rider, or a creative one, the machine counts
	 * as powered and burns no fuel, and the load cooldowns stay frozen. Otherwise fuel ticks down,
	 * a cell is preloaded near empty, and magazines convert while powered.
	 */
	private void tickSpidertronResources() {
		if (this.isSpidertronDeconstructing()) {
			this.spidertronPowered = false;
			this.spidertronSprintMode = false;
			this.setSpidertronGunVisual(0.0F, 0.0F, 0, false, false);
			this.setSpidertronRocketTargetLocked(false);
			this.syncSpidertronResourceData();
			return;
		}
		if (!(this.getControllingPassenger() instanceof Player player) || player.isCreative()) {
			this.spidertronPowered = true;
			this.syncSpidertronResourceData();
			return;
		}
		this.tickSpidertronResourceLoadCooldowns();
		boolean wasPowered = this.spidertronPowered;
		// One fission cell holds 20 minutes of fuel; the next one is loaded just before the fuel runs out.
		if (this.spidertronFuelTicks <= SPIDERTRON_FUEL_PRELOAD_TICKS)
			this.consumeSpidertronFuelCell();
		// With 20 ticks left and a cell in slot 0, fuel becomes 24020 and this decrement leaves
		// 24019.
		if (this.spidertronFuelTicks > 0) {
			this.spidertronFuelTicks--;
			this.spidertronPowered = true;
			this.convertSpidertronAmmoInputs();
		} else {
			this.spidertronPowered = false;
			this.spidertronSprintMode = false;
			this.setSpidertronGunVisual(0.0F, 0.0F, 0, false, false);
			this.setSpidertronRocketTargetLocked(false);
		}
		// The deactivate sound plays only on the tick power goes from on to off.
		if (wasPowered && !this.spidertronPowered) {
			this.playSpidertronSound(RtcModSounds.SPIDERTRON_DEACTIVATE.get(), 0.78F, 0.62F + (this.random.nextFloat() * 0.08F));
		}
		this.syncSpidertronResourceData();
	}

	/**
	 * Needs fuel ticks above zero but not a rider, so a fuelled parked machine keeps repairing.
	 * Progress resets when health is full or the machine is dead.
	 */
	private void tickSpidertronSelfRepair() {
		if (!this.isAlive() || this.getHealth() >= this.getMaxHealth()) {
			this.spidertronRepairProgress = 0.0F;
			return;
		}
		if (this.isSpidertronDeconstructing() || this.spidertronFuelTicks <= 0)
			return;
		this.spidertronRepairProgress += this.getMaxHealth() / (float) SPIDERTRON_FULL_REPAIR_TICKS;
		if (this.spidertronRepairProgress >= 1.0F) {
			// Whole points are healed and the fraction kept: progress 1.3 heals 1 and leaves 0.3.
			float healAmount = Mth.floor(this.spidertronRepairProgress);
			this.spidertronRepairProgress -= healAmount;
			this.heal(healAmount);
		}
	}

	/**
	 * Takes one fission cell from slot 0, adds 24000 fuel ticks and starts the 4-tick cooldown;
	 * returns false on cooldown or when the slot is empty or holds another item.
	 */
	private boolean consumeSpidertronFuelCell() {
		if (this.spidertronFuelLoadCooldown > 0)
			return false;
		ItemStack stack = this.spidertronInventory.getStackInSlot(SPIDERTRON_FUEL_SLOT);
		if (stack.isEmpty() || !stack.is(RtcModItems.ITEM_FISSION_CELL.get()))
			return false;
		this.spidertronInventory.extractItem(SPIDERTRON_FUEL_SLOT, 1, false);
		this.spidertronFuelTicks += SPIDERTRON_FUEL_TICKS_PER_CELL;
		this.spidertronFuelLoadCooldown = SPIDERTRON_RESOURCE_LOAD_INTERVAL_TICKS;
		this.playSpidertronResourceLoadSound(SPIDERTRON_INV_FUEL_LOAD_SOUND, 0.52F, 0.92F);
		return true;
	}

	/**
	 * Converts at most one magazine per call, and only while shots are at most 496: 496 becomes
	 * 512, while 497 waits.
	 */
	private void convertSpidertronAmmoInputs() {
		ItemStack ammo = this.spidertronInventory.getStackInSlot(SPIDERTRON_AMMO_SLOT);
		if (this.spidertronAmmoLoadCooldown > 0
				|| ammo.isEmpty()
				|| !ammo.is(RtcModItems.ITEM_TURRET_MAGAZINE.get())
				|| this.spidertronAmmoShots > SPIDERTRON_MAX_AMMO_SHOTS - SPIDERTRON_MINIGUN_SHOTS_PER_MAGAZINE)
			return;
		this.spidertronInventory.extractItem(SPIDERTRON_AMMO_SLOT, 1, false);
		this.spidertronAmmoShots += SPIDERTRON_MINIGUN_SHOTS_PER_MAGAZINE;
		this.spidertronAmmoLoadCooldown = SPIDERTRON_RESOURCE_LOAD_INTERVAL_TICKS;
		this.playSpidertronResourceLoadSound(SPIDERTRON_INV_BULLET_LOAD_SOUND, 0.38F, 1.02F);
	}

	private void tickSpidertronResourceLoadCooldowns() {
		if (this.spidertronFuelLoadCooldown > 0)
			this.spidertronFuelLoadCooldown--;
		if (this.spidertronAmmoLoadCooldown > 0)
			this.spidertronAmmoLoadCooldown--;
		if (this.spidertronRocketLoadCooldown > 0)
			this.spidertronRocketLoadCooldown--;
	}

	private int countSpidertronResourceStack(int slot, Item item) {
		ItemStack stack = this.spidertronInventory.getStackInSlot(slot);
		return stack.isEmpty() || !stack.is(item) ? 0 : stack.getCount();
	}

	/**
	 * During a forced airborne phase, support scans are skipped while vertical speed stays above
	 * -0.08; once falling faster, the countdown ends and support is scanned again. With footing, a
	 * spring pulls toward support plus hover height; without it, the machine falls at 0.08 per
	 * tick, capped at 3.2, with horizontal drag.
	 */
	private void updateSpidertronHoverPhysics() {
		Vec3 motion = this.getDeltaMovement();
		double hoverHeight = this.currentSpidertronHoverHeight();
		if (this.spidertronForcedAirTicks > 0 && motion.y > -0.08D) {
			this.spidertronForcedAirTicks--;
			this.spidertronHasFooting = false;
			this.setNoGravity(false);
			this.spidertronSupportY = this.getY() - hoverHeight;
			this.hasImpulse = true;
			return;
		}
		this.spidertronForcedAirTicks = 0;
		SpidertronSupport support = this.findSpidertronSupport();
		this.spidertronHasFooting = support.count >= MIN_SUPPORT_POINTS;
		if (this.spidertronHasFooting) {
			this.setNoGravity(true);
			this.spidertronSupportY = support.averageY();
			double targetY = this.spidertronSupportY + hoverHeight;
			// Example: support 64, piloted target 69.1, Y at 68.1 and no vertical speed give 0 ×
			// 0.48 + 1.0 × 0.34 = 0.34 upward, clamped to ±1.10.
			double correctedY = Mth.clamp(
					(motion.y * HOVER_DAMPING) + ((targetY - this.getY()) * HOVER_CORRECTION),
					-1.10D,
					1.10D
			);
			this.setDeltaMovement(motion.x, correctedY, motion.z);
			// Fall distance is cleared every tick with footing, so only unsupported drops build up
			// fall damage.
			this.fallDistance = 0.0F;
			this.hasImpulse = true;
		} else {
			this.setNoGravity(false);
			this.spidertronSupportY = this.getY() - hoverHeight;
			double fallY = Math.max(motion.y - 0.08D, -3.20D);
			this.setDeltaMovement(motion.x * 0.82D, fallY, motion.z * 0.82D);
			this.hasImpulse = true;
		}
	}

	private double currentSpidertronHoverHeight() {
		return this.isSpidertronPiloted() ? ACTUAL_HOVER_HEIGHT : UNPILOTED_HOVER_HEIGHT;
	}

	/**
	 * The ceiling check runs first because every later ray cast and heightmap sample reads its
	 * result. Forward is (-sin yaw, cos yaw) and right is (cos yaw, sin yaw).
	 */
	private SpidertronSupport findSpidertronSupport() {
		SpidertronSupport support = new SpidertronSupport();
		this.spidertronBroadCeilingOverhead = this.hasBroadSpidertronCeiling();
		double yawRad = this.getYRot() * (Math.PI / 180D);
		double forwardX = -Math.sin(yawRad);
		double forwardZ = Math.cos(yawRad);
		double rightX = Math.cos(yawRad);
		double rightZ = Math.sin(yawRad);

		TerrainProfile terrainProfile = this.estimateSpidertronTerrainProfile(forwardX, forwardZ, rightX, rightZ);
		// Compression moves 14% of the way toward the new estimate each tick, so leg spacing
		// shifts gradually.
		this.spidertronTerrainCompression = Mth.lerp(0.14D, this.spidertronTerrainCompression,
				terrainProfile.compression);
		// At the 0.64 cap the legs are scanned at 1 - 0.64 × 0.46 ≈ 0.706 of their full reach.
		double supportScale = 1.0D - this.spidertronTerrainCompression * 0.46D;

		// On hills the ground under the center counts as extra support.
		if (terrainProfile.center != null && this.spidertronTerrainCompression > 0.38D) {
			support.add(terrainProfile.center.y);
			if (this.spidertronTerrainCompression > 0.72D)
				support.add(terrainProfile.center.y);
		}

		for (double[] offset : SUPPORT_OFFSETS) {
			// Offsets are model pixels divided by 16: {205, -72} becomes 12.8125 blocks along
			// right and -4.5 along local Z before scaling.
			double localX = (offset[0] / 16.0D) * supportScale;
			double localZ = (offset[1] / 16.0D) * supportScale;
			double x = this.getX() + rightX * localX - forwardX * localZ;
			double z = this.getZ() + rightZ * localX - forwardZ * localZ;
			GroundSupportHit hit = this.scanSpidertronGround(x, z);
			if (hit != null)
				support.add(hit.y);
		}

		// With fewer than two hits, the ground under the center is added repeatedly until footing
		// is reached; if that scan also misses, footing stays lost.
		if (support.count < MIN_SUPPORT_POINTS) {
			GroundSupportHit shared = this.scanSpidertronGround(this.getX(), this.getZ());
			while (shared != null && support.count < MIN_SUPPORT_POINTS)
				support.add(shared.y);
		}

		return support;
	}

	/**
	 * Uses the quick ground lookup at the center and the eight unscaled leg points. No center
	 * ground gives compression 0; fewer than two outer hits give the 0.64 cap. Otherwise the
	 * result is the larger of a center-rise term and a roughness term, clamped to 0..0.64.
	 */
	private TerrainProfile estimateSpidertronTerrainProfile(double forwardX, double forwardZ, double rightX,
			double rightZ) {
		GroundSupportHit center = this.quickSpidertronGround(this.getX(), this.getZ());
		int outerCount = 0;
		double outerSum = 0.0D;
		double minY = Double.MAX_VALUE;
		double maxY = -Double.MAX_VALUE;

		for (double[] offset : SUPPORT_OFFSETS) {
			double localX = offset[0] / 16.0D;
			double localZ = offset[1] / 16.0D;
			double x = this.getX() + rightX * localX - forwardX * localZ;
			double z = this.getZ() + rightZ * localX - forwardZ * localZ;
			GroundSupportHit hit = this.quickSpidertronGround(x, z);
			if (hit == null)
				continue;
			outerCount++;
			outerSum += hit.y;
			minY = Math.min(minY, hit.y);
			maxY = Math.max(maxY, hit.y);
		}

		if (center == null)
			return new TerrainProfile(null, 0.0D);
		if (outerCount < MIN_SUPPORT_POINTS)
			return new TerrainProfile(center, MAX_TERRAIN_COMPRESSION);

		double outerAverage = outerSum / outerCount;
		double centerRise = center.y - outerAverage;
		double roughness = maxY - minY;
		// A center 2.7 above the outer average gives (2.7 - 1.1) / 3.2 = 0.5, and smoothing yields
		// 0.5.
		double centerHigh = smoothCompression((centerRise - 1.10D) / 3.20D);
		// The roughness term applies only if the center is at most 0.1 below the outer average; a
		// 6.4-block spread saturates it at 0.48.
		double roughHill = center.y >= outerAverage - 0.10D
				? smoothCompression((roughness - 2.20D) / 4.20D) * 0.48D
				: 0.0D;
		double compression = Math.max(centerHigh, roughHill);
		return new TerrainProfile(center, Mth.clamp(compression, 0.0D, MAX_TERRAIN_COMPRESSION));
	}

	@Nullable
	private GroundSupportHit quickSpidertronGround(double x, double z) {
		// One straight ray first, with the heightmap as fallback.
		GroundSupportHit hit = this.raycastSpidertronGround(x, z);
		return hit != null ? hit : this.heightmapSpidertronGround(x, z, this.getY());
	}

	/**
	 * Picks, out of many samples, the hit closest to the leg point at the expected ground height:
	 * one direct ray, eight rays around the block cell, 72 ring rays, 90 rays on inward points and
	 * their small rings, then heightmap samples at the point and at ten inward points.
	 */
	@Nullable
	private GroundSupportHit scanSpidertronGround(double x, double z) {
		double entityY = this.getY();
		double preferredY = this.expectedSpidertronGroundY();
		GroundSupportHit best = null;
		best = betterSupportHit(best, this.raycastSpidertronGround(x, z), x, preferredY, z);

		// The cell edges are pushed 0.125 outward, so x = 10.4 samples at 9.875 and 11.125.
		double margin = 0.125D;
		double lowX = Math.floor(x) - margin;
		double highX = Math.floor(x) + 1.0D + margin;
		double lowZ = Math.floor(z) - margin;
		double highZ = Math.floor(z) + 1.0D + margin;
		best = betterSupportHit(best, this.raycastSpidertronGround(lowX, lowZ), x, preferredY, z);
		best = betterSupportHit(best, this.raycastSpidertronGround(lowX, z), x, preferredY, z);
		best = betterSupportHit(best, this.raycastSpidertronGround(lowX, highZ), x, preferredY, z);
		best = betterSupportHit(best, this.raycastSpidertronGround(x, lowZ), x, preferredY, z);
		best = betterSupportHit(best, this.raycastSpidertronGround(x, highZ), x, preferredY, z);
		best = betterSupportHit(best, this.raycastSpidertronGround(highX, lowZ), x, preferredY, z);
		best = betterSupportHit(best, this.raycastSpidertronGround(highX, z), x, preferredY, z);
		best = betterSupportHit(best, this.raycastSpidertronGround(highX, highZ), x, preferredY, z);

		for (double radius : SUPPORT_SEARCH_RADII)
			best = this.scanSupportRing(best, x, z, preferredY, radius, x, z);

		double dx = x - this.getX();
		double dz = z - this.getZ();
		for (double factor : SUPPORT_INWARD_FACTORS) {
			double inwardX = this.getX() + dx * factor;
			double inwardZ = this.getZ() + dz * factor;
			best = betterSupportHit(best, this.raycastSpidertronGround(inwardX, inwardZ), x, preferredY,
					z);
			best = this.scanSupportRing(best, x, z, preferredY, 0.62D, inwardX, inwardZ);
		}

		best = betterSupportHit(best, this.heightmapSpidertronGround(x, z, entityY), x, preferredY, z);

		for (double factor : SUPPORT_INWARD_FACTORS) {
			double inwardX = this.getX() + dx * factor;
			double inwardZ = this.getZ() + dz * factor;
			best = betterSupportHit(best, this.heightmapSpidertronGround(inwardX, inwardZ, entityY), x,
					preferredY, z);
		}
		return best;
	}

	/**
	 * On the first ticks, before any support is known, the expected ground is derived from the
	 * current Y minus the hover height.
	 */
	private double expectedSpidertronGroundY() {
		return this.tickCount <= 1 && this.spidertronSupportY == 0.0D
				? this.getY() - this.currentSpidertronHoverHeight()
				: this.spidertronSupportY;
	}

	/**
	 * Casts straight down against block collision shapes, ignoring fluids and using this entity as
	 * the context.
	 */
	@Nullable
	private GroundSupportHit raycastSpidertronGround(double x, double z) {
		double entityY = this.getY();
		boolean ceilingMode = this.shouldUseUnderCeilingSupportScan();
		double scanUp = ceilingMode ? SUPPORT_SCAN_UNDER_CEILING_UP : SUPPORT_SCAN_UP;
		Vec3 from = new Vec3(x, entityY + scanUp, z);
		Vec3 to = new Vec3(x, entityY - SUPPORT_SCAN_DOWN, z);
		// Under a ceiling, a ray starting inside a solid block is skipped, and hits
		// far above the expected ground are rejected so the ceiling is never used.
		if (ceilingMode && (this.isSpidertronGroundRayEmbedded(from)
				|| this.isSpidertronGroundRayEmbedded(from.add(0.0D, -0.18D, 0.0D))))
			return null;
		BlockHitResult hit = this.level().clip(new ClipContext(
				from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		if (hit.getType() == HitResult.Type.BLOCK) {
			Vec3 location = hit.getLocation();
			if (ceilingMode && location.y > this.expectedSpidertronGroundY()
					+ MAX_SUPPORT_ABOVE_EXPECTED_GROUND)
				return null;
			return new GroundSupportHit(location.x, location.y, location.z);
		}
		return null;
	}

	/**
	 * A point counts as embedded if its block has any collision shape at all, even a partial one.
	 */
	private boolean isSpidertronGroundRayEmbedded(Vec3 point) {
		BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
		BlockState state = this.level().getBlockState(pos);
		return !state.getCollisionShape(this.level(), pos).isEmpty();
	}

	/**
	 * Samples eight points at one radius around a center and folds each into the best hit, always
	 * scored against the original leg point.
	 */
	@Nullable
	private GroundSupportHit scanSupportRing(@Nullable GroundSupportHit best, double preferredX, double preferredZ,
			double preferredY, double radius, double centerX, double centerZ) {
		for (double[] direction : SUPPORT_SEARCH_DIRECTIONS) {
			best = betterSupportHit(best,
					this.raycastSpidertronGround(centerX + direction[0] * radius,
							centerZ + direction[1] * radius),
					preferredX, preferredY, preferredZ);
		}
		return best;
	}

	/**
	 * Returns the top motion-blocking surface, leaves excluded, only within 26 below to 12 above
	 * the given Y.
	 */
	@Nullable
	private GroundSupportHit heightmapSpidertronGround(double x, double z, double entityY) {
		// Under a ceiling the heightmap reports the surface above, not the floor below.
		if (this.shouldUseUnderCeilingSupportScan())
			return null;
		BlockPos sample = BlockPos.containing(x, entityY, z);
		BlockPos top = this.level().getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, sample);
		double y = top.getY();
		return y >= entityY - SUPPORT_SCAN_DOWN && y <= entityY + SUPPORT_SCAN_UP
				? new GroundSupportHit(x, y, z)
				: null;
	}

	private boolean shouldUseUnderCeilingSupportScan() {
		return this.spidertronBroadCeilingOverhead;
	}

	/**
	 * The center must have a ceiling, and at least three of the eight surrounding points 1.15
	 * blocks away must too, for four hits in all; the loop stops as soon as four are reached.
	 */
	private boolean hasBroadSpidertronCeiling() {
		double yawRad = this.getYRot() * (Math.PI / 180.0D);
		double forwardX = -Math.sin(yawRad);
		double forwardZ = Math.cos(yawRad);
		double rightX = Math.cos(yawRad);
		double rightZ = Math.sin(yawRad);
		if (!this.hasSpidertronCeilingAt(this.getX(), this.getZ()))
			return false;

		int hits = 1;
		for (int i = 1; i < CEILING_SAMPLE_OFFSETS.length; i++) {
			double[] offset = CEILING_SAMPLE_OFFSETS[i];
			double x = this.getX() + rightX * offset[0] - forwardX * offset[1];
			double z = this.getZ() + rightZ * offset[0] - forwardZ * offset[1];
			if (this.hasSpidertronCeilingAt(x, z) && ++hits >= BROAD_CEILING_MIN_HITS)
				return true;
		}
		return false;
	}

	/**
	 * Looks for any colliding block between 0.25 and 10 blocks above the entity Y.
	 */
	private boolean hasSpidertronCeilingAt(double x, double z) {
		double entityY = this.getY();
		Vec3 from = new Vec3(x, entityY + SUPPORT_SCAN_UNDER_CEILING_UP, z);
		Vec3 to = new Vec3(x, entityY + SUPPORT_CLOSE_CEILING_SCAN_UP, z);
		return this.level().clip(new ClipContext(
				from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this
		)).getType() == HitResult.Type.BLOCK;
	}

	/**
	 * Null candidates are ignored and ties keep the current hit, so earlier samples win ties.
	 */
	@Nullable
	private static GroundSupportHit betterSupportHit(@Nullable GroundSupportHit current,
			@Nullable GroundSupportHit candidate, double preferredX, double preferredY, double preferredZ) {
		if (candidate == null)
			return current;
		if (current == null)
			return candidate;
		return supportScore(candidate, preferredX, preferredY, preferredZ)
				< supportScore(current, preferredX, preferredY, preferredZ)
				? candidate
				: current;
	}

	/**
	 * A hit one block sideways at the expected height scores 1.0, while one directly below but 1.5
	 * lower scores (1.5 × 0.62)² ≈ 0.865 and wins.
	 */
	private static double supportScore(GroundSupportHit hit, double preferredX, double preferredY,
			double preferredZ) {
		double dx = hit.x - preferredX;
		// Height differences weigh less than horizontal distance.
		double dy = (hit.y - preferredY) * 0.62D;
		double dz = hit.z - preferredZ;
		return dx * dx + dy * dy + dz * dz;
	}

	/**
	 * Smoothstep on a value clamped to 0..1: 0.25 maps to 0.15625 and 0.5 to 0.5.
	 */
	private static double smoothCompression(double value) {
		double t = Mth.clamp(value, 0.0D, 1.0D);
		return t * t * (3.0D - 2.0D * t);
	}

	@Override
	public boolean canBeLeashed() {
		return true;
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	/**
	 * After vanilla equipment, inventory stacks drop unless they carry the enchantment effect that
	 * prevents equipment drops; those stay in the handler.
	 */
	@Override
	protected void dropEquipment() {
		super.dropEquipment();
		for (int i = 0; i < this.spidertronInventory.getSlots(); ++i) {
			ItemStack itemstack = this.spidertronInventory.getStackInSlot(i);
			if (!itemstack.isEmpty() && !EnchantmentHelper.has(itemstack, EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP)) {
				this.spawnAtLocation(itemstack);
				this.spidertronInventory.setStackInSlot(i, ItemStack.EMPTY);
			}
		}
	}

	/**
	 * Stores the inventory, fuel, ammo, rockets, repair progress and deconstruction countdown.
	 * Weapon mode, jump state and rocket visuals are not written, so they restart from field
	 * defaults after loading.
	 */
	@Override
	public void addAdditionalSaveData(CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		compound.put("SpidertronInventory", this.spidertronInventory.serializeNBT(this.registryAccess()));
		compound.putInt("SpidertronFuelTicks", this.spidertronFuelTicks);
		compound.putInt("SpidertronAmmoShots", this.spidertronAmmoShots);
		compound.putInt("SpidertronRocketAmmo", this.spidertronRocketAmmo);
		compound.putFloat("SpidertronRepairProgress", this.spidertronRepairProgress);
		compound.putInt("SpidertronDeconstructTicks", this.spidertronDeconstructTicks);
	}

	/**
	 * The inventory loads only when a compound tag is present, and each counter is clamped to its
	 * valid range, so a bad value cannot exceed 512 shots or 4 rockets.
	 */
	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		if (compound.get("SpidertronInventory") instanceof CompoundTag inventoryTag)
			this.spidertronInventory.deserializeNBT(this.registryAccess(), inventoryTag);
		this.spidertronFuelTicks = Math.max(0, compound.getInt("SpidertronFuelTicks"));
		this.spidertronAmmoShots = Mth.clamp(compound.getInt("SpidertronAmmoShots"), 0, SPIDERTRON_MAX_AMMO_SHOTS);
		this.spidertronRocketAmmo = Mth.clamp(compound.getInt("SpidertronRocketAmmo"), 0, SPIDERTRON_MAX_ROCKET_AMMO);
		this.spidertronRepairProgress = Mth.clamp(compound.getFloat("SpidertronRepairProgress"), 0.0F, 1.0F);
		this.spidertronDeconstructTicks = Mth.clamp(compound.getInt("SpidertronDeconstructTicks"), 0, SPIDERTRON_DECONSTRUCT_TICKS);
	}

	@Override
	public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
		// Falls of 8 blocks or less do no damage and longer ones deal 35% of normal.
		return fallDistance > 8.0F && super.causeFallDamage(fallDistance, multiplier * 0.35F, source);
	}

	@Override
	public boolean isPushable() {
		return true;
	}

	@Override
	public float getPickRadius() {
		// While ridden the vanilla radius applies; unridden it is raised to at least 1.85.
		return this.isSpidertronPiloted()
				? super.getPickRadius()
				: Math.max(super.getPickRadius(), UNPILOTED_PICK_RADIUS);
	}

	@Override
	protected void doPush(Entity entity) {
		// Its own passengers are never pushed.
		if (!this.hasPassenger(entity))
			super.doPush(entity);
	}

	/**
	 * Positions with a non-air block below and air in the two blocks above score 8, above the
	 * default.
	 */
	@Override
	public float getWalkTargetValue(BlockPos pos, LevelReader level) {
		if (!level.getBlockState(pos.below()).isAir() && level.getBlockState(pos).isAir()
				&& level.getBlockState(pos.above()).isAir())
			return 8.0F;
		return super.getWalkTargetValue(pos, level);
	}

	@Override
	protected SoundEvent getAmbientSound() {
		return null;
	}

	@Override
	protected SoundEvent getHurtSound(DamageSource damageSource) {
		return SPIDERTRON_HURT_SOUND;
	}

	@Override
	protected SoundEvent getDeathSound() {
		return RtcModSounds.SPIDERTRON_DIE_VOX.get();
	}

	@Override
	protected void playStepSound(BlockPos pos, BlockState blockState) {
		// Footsteps are played per leg tip through playSpidertronFootstep().
	}

	/**
	 * Skipped during the first three ticks and when no solid block is found at the foot or one
	 * block lower.
	 */
	public void playSpidertronFootstep(Vec3 footPosition) {
		if (footPosition == null || this.tickCount < 3)
			return;

		// Sample slightly below the foot so the block it stands on is chosen.
		BlockPos soundPos = BlockPos.containing(footPosition.x, footPosition.y - 0.08D, footPosition.z);
		BlockState state = this.level().getBlockState(soundPos);
		if (state.isAir()) {
			soundPos = soundPos.below();
			state = this.level().getBlockState(soundPos);
		}
		if (state.isAir())
			return;

		SoundType soundType = state.getSoundType();
		// Surface step sound layered with the foot impact sound.
		float surfaceVolume = Mth.clamp(soundType.getVolume() * 0.42F, 0.12F, 0.78F);
		float surfacePitch = soundType.getPitch() * (0.70F + (this.random.nextFloat() * 0.10F));
		float impactPitch = 0.92F + (this.random.nextFloat() * 0.14F);
		// The client plays the sound only locally, while the server broadcasts it to all nearby
		// players.
		if (this.level().isClientSide) {
			this.level().playLocalSound(footPosition.x, footPosition.y, footPosition.z, soundType.getStepSound(),
					SoundSource.NEUTRAL, surfaceVolume, surfacePitch, false);
			this.level().playLocalSound(footPosition.x, footPosition.y, footPosition.z, SPIDERTRON_FOOT_IMPACT_SOUND,
					SoundSource.NEUTRAL, 0.42F, impactPitch, false);
		} else {
			this.level().playSound(null, footPosition.x, footPosition.y, footPosition.z, soundType.getStepSound(),
					SoundSource.NEUTRAL, surfaceVolume, surfacePitch);
			this.level().playSound(null, footPosition.x, footPosition.y, footPosition.z, SPIDERTRON_FOOT_IMPACT_SOUND,
					SoundSource.NEUTRAL, 0.42F, impactPitch);
		}
	}

	/**
	 * Replaces any existing placement for the entity: ground placement on the leaves-free
	 * motion-blocking heightmap, filtered by canSpidertronSpawn.
	 */
	public static void init(RegisterSpawnPlacementsEvent event) {
		event.register(RtcModEntities.ENTITY_SPIDERTRON.get(), SpawnPlacementTypes.ON_GROUND,
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, EntitySpidertronEntity::canSpidertronSpawn,
				RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}

	/**
	 * Only spawn eggs, commands and mob summoning may place it, on a solid-rendering block with
	 * two air blocks above.
	 */
	private static boolean canSpidertronSpawn(EntityType<EntitySpidertronEntity> entityType, ServerLevelAccessor world,
			MobSpawnType reason, BlockPos pos, RandomSource random) {
		if (reason != MobSpawnType.SPAWN_EGG && reason != MobSpawnType.COMMAND && reason != MobSpawnType.MOB_SUMMONED)
			return false;
		return world.getBlockState(pos.below()).isSolidRender(world, pos.below())
				&& world.getBlockState(pos).isAir() && world.getBlockState(pos.above()).isAir();
	}

	/**
	 * 500 max health gives five 100-point bands for the damage voice, and the step height lets
	 * vanilla movement climb up to four blocks before step assist lifts the body.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = PathfinderMob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.25D);
		builder = builder.add(Attributes.MAX_HEALTH, 500.0D);
		builder = builder.add(Attributes.ARMOR, 10.0D);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 9.0D);
		builder = builder.add(Attributes.FOLLOW_RANGE, 48.0D);
		builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 0.88D);
		builder = builder.add(Attributes.STEP_HEIGHT, 4.0D);
		return builder;
	}

	/**
	 * Collects support heights: the sum and count cover every sample, while only the first 16
	 * heights are stored for the high-sample pass.
	 */
	private static class SpidertronSupport {
		private final double[] heights = new double[16];
		private int count;
		private double sumY;

		private void add(double y) {
			if (this.count < this.heights.length)
				this.heights[this.count] = y;
			this.count++;
			this.sumY += y;
		}

		/**
		 * Blends the mean 55% of the way toward the mean of the three highest stored samples. For
		 * 64, 64, 65, 66: mean 64.75, top three 65, result 64.8875. No samples give 0.
		 */
		private double averageY() {
			if (this.count == 0)
				return 0.0D;
			double average = this.sumY / this.count;
			int stored = Math.min(this.count, this.heights.length);
			int highSamples = Math.min(3, stored);
			double highSum = 0.0D;
			boolean[] used = new boolean[stored];
			for (int i = 0; i < highSamples; i++) {
				int bestIndex = -1;
				double bestY = -Double.MAX_VALUE;
				for (int j = 0; j < stored; j++) {
					if (!used[j] && this.heights[j] > bestY) {
						bestY = this.heights[j];
						bestIndex = j;
					}
				}
				if (bestIndex >= 0) {
					used[bestIndex] = true;
					highSum += bestY;
				}
			}
			double highAverage = highSamples == 0 ? average : highSum / highSamples;
			// Move the plain average part of the way toward the three highest samples.
			return average + (highAverage - average) * 0.55D;
		}
	}

	/**
	 * Terrain estimate: the ground found under the body center, null when none was found, and the
	 * raw compression value.
	 */
	private static class TerrainProfile {
		@Nullable
		private final GroundSupportHit center;
		private final double compression;

		private TerrainProfile(@Nullable GroundSupportHit center, double compression) {
			this.center = center;
			this.compression = compression;
		}
	}

	/**
	 * A ground contact point from a ray cast or heightmap sample.
	 */
	private static class GroundSupportHit {
		private final double x;
		private final double y;
		private final double z;

		private GroundSupportHit(double x, double y, double z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}
}
