/*
 * A motionless, silent collider mob with no AI that stands in for one leg of a spidertron. It
 * passes the damage it takes on to its owning spidertron, ignores damage from that spidertron's
 * own family, and discards itself once the owner is gone. bindToSpidertron must be called after
 * spawning. It keeps the owner's UUID and the leg index locally for server lookups, and puts the
 * owner's network id and the index into synced data so clients can match the hitbox too. Ticking,
 * damage and alliance checks all resolve the owner through the UUID, and the hitbox is never
 * saved, never spawns naturally and drops nothing.
 */
package net.mcreator.rtc.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.rtc.init.RtcModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class EntitySpidertronLegHitboxEntity extends Monster {
	/**
	 * Synced owner network id; -1 means unbound, which isOwnedBySpidertronId rejects through its
	 * >= 0 check.
	 */
	private static final EntityDataAccessor<Integer> DATA_SPIDERTRON_ID = SynchedEntityData.defineId(EntitySpidertronLegHitboxEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> DATA_LEG_INDEX = SynchedEntityData.defineId(EntitySpidertronLegHitboxEntity.class, EntityDataSerializers.INT);
	/**
	 * Server-side owner key that is never written to NBT and is not saved, so it stays null on any
	 * new instance until bindToSpidertron runs.
	 */
	private UUID spidertronUuid;
	private int legIndex = -1;

	public EntitySpidertronLegHitboxEntity(EntityType<EntitySpidertronLegHitboxEntity> type, Level world) {
		super(type, world);
		this.xpReward = 0;
		this.setNoAi(true);
		this.setNoGravity(true);
		this.setSilent(true);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_SPIDERTRON_ID, -1);
		builder.define(DATA_LEG_INDEX, -1);
	}

	/**
	 * Until this runs, getSpidertron returns null and the first server tick discards the hitbox.
	 * It also reapplies the no-AI, no-gravity and silent flags from the constructor.
	 */
	public void bindToSpidertron(EntitySpidertronEntity spidertron, int legIndex) {
		this.spidertronUuid = spidertron.getUUID();
		this.legIndex = legIndex;
		this.entityData.set(DATA_SPIDERTRON_ID, spidertron.getId());
		this.entityData.set(DATA_LEG_INDEX, legIndex);
		this.setNoAi(true);
		this.setNoGravity(true);
		this.setSilent(true);
	}

	/**
	 * Prefers the synced value because on clients the legIndex field stays -1. For example, a
	 * synced 2 returns 2, while a synced -1 falls back to the field, which may also be -1.
	 */
	public int getSpidertronLegIndex() {
		int syncedIndex = this.entityData.get(DATA_LEG_INDEX);
		return syncedIndex >= 0 ? syncedIndex : this.legIndex;
	}

	/**
	 * Checks the runtime entity id first and falls back to the UUID. On clients spidertronUuid is
	 * null, so only the id match can succeed there.
	 */
	public boolean isOwnedBy(EntitySpidertronEntity spidertron) {
		if (spidertron == null) {
			return false;
		}
		if (this.entityData.get(DATA_SPIDERTRON_ID) == spidertron.getId()) {
			return true;
		}
		return spidertron.getUUID().equals(this.spidertronUuid);
	}

	public boolean isOwnedBySpidertronId(int spidertronId) {
		return spidertronId >= 0 && this.entityData.get(DATA_SPIDERTRON_ID) == spidertronId;
	}

	@Nullable
	public EntitySpidertronEntity getSpidertron() {
		// Resolves only on the server, because the lookup uses ServerLevel.getEntity; clients
		// always get null.
		if (this.spidertronUuid != null && this.level() instanceof ServerLevel serverLevel) {
			Entity entity = serverLevel.getEntity(this.spidertronUuid);
			return entity instanceof EntitySpidertronEntity spidertron ? spidertron : null;
		}
		return null;
	}

	@Override
	protected void registerGoals() {
		// No AI by design. This collider should not attack, move, or wander.
	}

	@Override
	public void tick() {
		// Physics flags are set again every tick and motion and fall distance are zeroed, so the
		// collider stays where it is placed. On the server it clears any effects and discards
		// itself when the owner is missing or dead, which includes an unbound hitbox.
		super.tick();
		this.setNoAi(true);
		this.setNoGravity(true);
		this.setDeltaMovement(Vec3.ZERO);
		this.fallDistance = 0;

		if (!this.level().isClientSide) {
			if (!this.getActiveEffects().isEmpty()) {
				this.removeAllEffects();
			}

			EntitySpidertronEntity spidertron = this.getSpidertron();
			if (spidertron == null || !spidertron.isAlive()) {
				this.discard();
			}
		}
	}

	@Override
	public boolean hurt(DamageSource damageSource, float amount) {
		// Client calls and amounts of zero or less return false with no side effect. Wall
		// suffocation is ignored. Other damage is sent to the spidertron and its result returned,
		// so the hitbox's own health never drops. With no live owner, the hitbox discards itself
		// instead.
		if (!this.level().isClientSide && !(amount <= 0)) {
			if (damageSource.is(DamageTypes.IN_WALL)) {
				return false;
			}
			EntitySpidertronEntity spidertron = this.getSpidertron();
			if (spidertron != null && spidertron.isAlive()) {
				if (this.shouldIgnoreSpidertronFamilyDamage(damageSource, spidertron)) {
					return false;
				}
				return spidertron.hurt(damageSource, amount);
			}
			this.discard();
		}
		return false;
	}

	public boolean canBeAffected(MobEffectInstance effectInstance) {
		return false;
	}

	/**
	 * Damage is dropped when the direct entity or the attributed source is family, or when the
	 * direct entity is a projectile whose owner is family.
	 */
	private boolean shouldIgnoreSpidertronFamilyDamage(DamageSource damageSource, EntitySpidertronEntity spidertron) {
		Entity direct = damageSource.getDirectEntity();
		Entity source = damageSource.getEntity();

		return isSpidertronFamily(direct, spidertron) || isSpidertronFamily(source, spidertron) || isFriendlyProjectile(direct, spidertron);
	}

	private boolean isFriendlyProjectile(@Nullable Entity entity, EntitySpidertronEntity spidertron) {
		if (entity instanceof Projectile projectile) {
			Entity owner = projectile.getOwner();
			return isSpidertronFamily(owner, spidertron);
		}
		return false;
	}

	/**
	 * Family means this hitbox, the spidertron itself, anything riding it, or any leg hitbox owned
	 * by the same spidertron.
	 */
	private boolean isSpidertronFamily(@Nullable Entity entity, EntitySpidertronEntity spidertron) {
		if (entity == null) {
			return false;
		}
		if (entity == this || entity == spidertron || spidertron.hasPassenger(entity)) {
			return true;
		}
		return entity instanceof EntitySpidertronLegHitboxEntity hitbox && hitbox.isOwnedBy(spidertron);
	}

	/**
	 * Overridden without calling super, so the normal death handling is skipped and the entity is
	 * just removed.
	 */
	public void die(DamageSource damageSource) {
		this.discard();
	}

	@Override
	public void remove(Entity.RemovalReason reason) {
		super.remove(reason);
	}

	public boolean shouldBeSaved() {
		return false;
	}

	@Override
	public boolean isPickable() {
		return true;
	}

	public boolean canBeCollidedWith() {
		return true;
	}

	/**
	 * Other entities can collide with the hitbox through canBeCollidedWith, but it never collides
	 * with them.
	 */
	public boolean canCollideWith(Entity entity) {
		return false;
	}

	public boolean canBeHitByProjectile() {
		return true;
	}

	public boolean isPushable() {
		return false;
	}

	protected void doPush(Entity entityIn) {
	}

	protected void pushEntities() {
	}

	public void knockback(double strength, double x, double z) {
	}

	@Override
	public void addAdditionalSaveData(CompoundTag compound) {
	}

	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
	}

	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	protected boolean shouldDespawnInPeaceful() {
		return false;
	}

	public SoundEvent getHurtSound(DamageSource ds) {
		return null;
	}

	public SoundEvent getDeathSound() {
		return null;
	}

	protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
	}

	protected void dropEquipment() {
	}

	protected void dropFromLootTable(DamageSource damageSource, boolean recentlyHit) {
	}

	public boolean canAttack(LivingEntity target) {
		return false;
	}

	public boolean canAttackType(EntityType<?> entityType) {
		return false;
	}

	public boolean canBeSeenAsEnemy() {
		return true;
	}

	public boolean canBeSeenByAnyone() {
		return false;
	}

	@Override
	public boolean isAlliedTo(Entity entity) {
		// Family counts as allied only on the server; on clients getSpidertron is null, so only
		// the inherited check applies.
		EntitySpidertronEntity spidertron = this.getSpidertron();
		if (spidertron != null && isSpidertronFamily(entity, spidertron)) {
			return true;
		}
		return super.isAlliedTo(entity);
	}

	public static void init(RegisterSpawnPlacementsEvent event) {
		// The placement predicate always returns false, so this type never spawns naturally, and
		// REPLACE overrides any earlier registration.
		event.register(RtcModEntities.ENTITY_SPIDERTRON_LEG_HITBOX.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) -> false,
				RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();

		builder = builder.add(Attributes.MOVEMENT_SPEED, 0);

		// Never depleted, since hurt forwards all damage to the owner instead of applying it here.
		builder = builder.add(Attributes.MAX_HEALTH, 1000);

		builder = builder.add(Attributes.ARMOR, 0);

		builder = builder.add(Attributes.ATTACK_DAMAGE, 0);

		builder = builder.add(Attributes.FOLLOW_RANGE, 0);

		builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 1);

		builder = builder.add(Attributes.STEP_HEIGHT, 0);

		return builder;
	}
}
