package net.mcreator.rtc.entity;

import net.mcreator.rtc.procedures.ExplosionCloudRendererOnEntityTickUpdateProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Invisible anchor of a mushroom cloud. DATA_L is the blast radius, DATA_CS the cloud size set by
 * a reactor meltdown, and DATA_CL the cloud's age in ticks; the tick procedure grows the cloud and
 * removes the entity once it has run its course.
 */
public class ExplosionCloudRendererEntity extends Mob {
	public static final EntityDataAccessor<Integer> DATA_L = SynchedEntityData.defineId(ExplosionCloudRendererEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_CL = SynchedEntityData.defineId(ExplosionCloudRendererEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_CS = SynchedEntityData.defineId(ExplosionCloudRendererEntity.class, EntityDataSerializers.INT);
	/**
	 * Blasts up to this radius (a mini nuke or a light meltdown) raise the slower, smaller cloud.
	 */
	private static final int MICRO_NUKE_RADIUS = 32;

	public ExplosionCloudRendererEntity(EntityType<ExplosionCloudRendererEntity> type, Level world) {
		super(type, world);
		this.setNoAi(true);
		this.setNoGravity(true);
		this.noPhysics = true;
		this.setPersistenceRequired();
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_L, 0);
		builder.define(DATA_CL, 0);
		builder.define(DATA_CS, 0);
	}

	public boolean isMicroNuke() {
		int radius = this.entityData.get(DATA_L);
		return radius > 0 && radius <= MICRO_NUKE_RADIUS;
	}

	@Override
	public void tick() {
		super.tick();
		ExplosionCloudRendererOnEntityTickUpdateProcedure.execute(this);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		compound.putInt("DataL", this.entityData.get(DATA_L));
		compound.putInt("DataCL", this.entityData.get(DATA_CL));
		compound.putInt("DataCS", this.entityData.get(DATA_CS));
	}

	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		this.entityData.set(DATA_L, compound.getInt("DataL"));
		this.entityData.set(DATA_CL, compound.getInt("DataCL"));
		this.entityData.set(DATA_CS, compound.getInt("DataCS"));
	}

	@Override
	public boolean isInvulnerableTo(DamageSource source) {
		return true;
	}

	@Override
	public boolean isPushable() {
		return false;
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public boolean shouldRenderAtSqrDistance(double distance) {
		return true;
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 1000);
	}
}
