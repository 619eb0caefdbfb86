/*
 * Rocket projectile that speeds up toward a cap during its first ticks, wobbles with random sway,
 * drops slightly every tick and leaves a server-sent flame and smoke trail. A hit of any kind, or
 * a flight that passes tick 200, runs the same server-side sequence: explosion sounds,
 * ProExplode2Procedure with 50.0F, a forced rocket-explosion particle sent to every player, then
 * removal. shoot builds the rocket at an offset beside a living shooter's eyes and aims it at
 * whatever the crosshair picks within 50 blocks, so the offset rocket converges on that point.
 */
package net.mcreator.rtc.entity;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.procedures.ProExplode2Procedure;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ProjRocketEntity extends AbstractArrow implements ItemSupplier {
	/**
	 * Shown through getItem; nothing is ever picked up, because getDefaultPickupItem returns an
	 * empty stack.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack((ItemLike) RtcModBlocks.BLOCK_ROCKET.get());
	private static final int TRAIL_DELAY_TICKS = 2;
	private static final double TRAIL_BACK_OFFSET = 0.65D;
	private static final double TRAIL_VERTICAL_OFFSET = 0.04D;
	private static final double TRAIL_FLAME_MOTION = 0.22D;
	private static final double TRAIL_SMOKE_MOTION = 0.13D;
	private static final double TRAIL_FLAME_RANDOM_SPREAD = 0.018D;
	private static final double TRAIL_SMOKE_RANDOM_SPREAD = 0.045D;
	private static final int TRAIL_SMOKE_PARTICLES_PER_TICK = 2;
	/**
	 * Variable-range sounds carry about 16 blocks per unit of volume, so volume 5 reaches 80
	 * blocks and volume 20 reaches 320, matching the two radii below.
	 */
	private static final float CLOSE_EXPLOSION_VOLUME = 5.0F;
	private static final float FAR_EXPLOSION_VOLUME = 20.0F;
	private static final double CLOSE_EXPLOSION_RADIUS = 80.0D;
	private static final double FAR_EXPLOSION_RADIUS = 320.0D;
	private static final SoundEvent ROCKET_EXPLOSION_SOUND = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_rocket_explosion"));
	private static final ResourceLocation ROCKET_EXPLOSION_FAR_LOCATION = ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_rocket_explosion_far");
	private static final SoundEvent ROCKET_EXPLOSION_FAR_SOUND = SoundEvent.createVariableRangeEvent(ROCKET_EXPLOSION_FAR_LOCATION);
	/**
	 * Incremented once per tick on both sides; it drives the acceleration window (ticks 1 to 99)
	 * and the timeout explosion on tick 201.
	 */
	private int tickCounter = 0;
	private final ItemStack firedFrom = ItemStack.EMPTY;

	public ProjRocketEntity(EntityType<? extends ProjRocketEntity> type, Level world) {
		super(type, world);
	}

	public ProjRocketEntity(EntityType<? extends ProjRocketEntity> type, double x, double y, double z, Level world) {
		super(type, x, y, z, world, PROJECTILE_ITEM, ItemStack.EMPTY);
	}

	public ProjRocketEntity(EntityType<? extends ProjRocketEntity> type, LivingEntity entity, Level world, ItemStack weapon) {
		super(type, entity, world, PROJECTILE_ITEM, weapon);
	}

	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}

	@Override
	protected ItemStack getDefaultPickupItem() {
		return ItemStack.EMPTY;
	}

	@Override
	protected void doPostHurtEffects(LivingEntity entity) {
		super.doPostHurtEffects(entity);
		// Undoes the one-arrow increment that the base arrow hit adds to a living target, so the
		// rocket is not counted as an arrow stuck in it.
		entity.setArrowCount(entity.getArrowCount() - 1);
	}

	@Override
	protected void onHit(HitResult result) {
		// The base hit handling runs first, including damage on entity hits; the explosion then
		// follows on the server and the rocket is discarded instead of embedding.
		super.onHit(result);
		if (!level().isClientSide()) {
			double x = this.getX();
			double y = this.getY();
			double z = this.getZ();

			playExplosionSounds(x, y, z);
			ProExplode2Procedure.execute(this.level(), x, y, z, 50.0F, true, true);

			if (this.level() instanceof ServerLevel serverLevel) {
				for (ServerPlayer player : serverLevel.players()) {
					// The force flag lets the packet reach players beyond the normal particle
					// range.
					serverLevel.sendParticles(player, (SimpleParticleType) RtcModParticleTypes.ROCKET_EXPLOSION.get(), true, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
				}
			}

			this.discard();
		}
	}

	@Override
	public void tick() {
		super.tick();
		tickCounter++;
		// Example: a speed of 1.5 becomes 1.52, and 1.99 clamps to 2.0. Each axis then gets a
		// random nudge in [-0.025, 0.025). With zero velocity, normalize yields a zero vector and
		// only the nudge moves the rocket.
		if (tickCounter < 100) {
			final Vec3 currentVelocity = this.getDeltaMovement();
			final double acceleration = 0.02;
			final double maxSpeed = 2.0;
			final double newSpeed = Math.min(currentVelocity.length() + acceleration, maxSpeed);
			Vec3 newVelocity = currentVelocity.normalize().scale(newSpeed);
			final double sway = 0.05;
			newVelocity = newVelocity.add(random.nextDouble() * sway - sway / 2.0, random.nextDouble() * sway - sway / 2.0, random.nextDouble() * sway - sway / 2.0);
			this.setDeltaMovement(newVelocity);
		}
		// A drop of 0.01 per tick applies for the whole flight; because shoot turns off the
		// built-in gravity, this is the only downward pull.
		final double gravity = 0.01;
		this.setDeltaMovement(this.getDeltaMovement().x, this.getDeltaMovement().y - gravity, this.getDeltaMovement().z);
		spawnTrailParticles();
		// Makes a rocket that never hits anything still detonate, repeating the onHit sequence;
		// the early return skips the in-ground check on the discarded entity.
		if (tickCounter > 200) {
			if (!this.level().isClientSide()) {
				playExplosionSounds(this.getX(), this.getY(), this.getZ());
				ProExplode2Procedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), 50.0F, true, true);
			}

			if (this.level() instanceof ServerLevel serverLevel) {
				for (ServerPlayer player : serverLevel.players()) {
					serverLevel.sendParticles(player, (SimpleParticleType) RtcModParticleTypes.ROCKET_EXPLOSION.get(), true, this.getX(), this.getY(), this.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
				}
			}

			this.discard();
			return;
		}
		// Removes a rocket that the base arrow movement has lodged in a block.
		if (inGround) {
			this.discard();
		}
	}

	private void playExplosionSounds(double x, double y, double z) {
		// The pitch ranges from 0.88 to just under 1.06, and the close and far sounds share it.
		float pitch = 0.88F + this.random.nextFloat() * 0.18F;
		level().playSound(null, x, y, z, ROCKET_EXPLOSION_SOUND, SoundSource.HOSTILE, CLOSE_EXPLOSION_VOLUME, pitch);

		if (level() instanceof ServerLevel serverLevel) {
			// Players between the close and the far radius additionally get the distant explosion sound.
			double closeDistanceSqr = CLOSE_EXPLOSION_RADIUS * CLOSE_EXPLOSION_RADIUS;
			double farDistanceSqr = FAR_EXPLOSION_RADIUS * FAR_EXPLOSION_RADIUS;
			// Uses the registered event when the id is registered, and otherwise the locally built
			// one, so the packet always names a sound.
			SoundEvent farSoundEvent = BuiltInRegistries.SOUND_EVENT.getOptional(ROCKET_EXPLOSION_FAR_LOCATION).orElse(ROCKET_EXPLOSION_FAR_SOUND);
			Holder<SoundEvent> farSound = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(farSoundEvent);
			// A single seed is shared by every far-sound packet, so each listener's copy plays
			// from the same random seed.
			long seed = serverLevel.getRandom().nextLong();

			for (ServerPlayer player : serverLevel.players()) {
				double distanceSqr = player.distanceToSqr(x, y, z);
				if (distanceSqr > closeDistanceSqr && distanceSqr <= farDistanceSqr) {
					player.connection.send(new ClientboundSoundPacket(farSound, SoundSource.HOSTILE, x, y, z, FAR_EXPLOSION_VOLUME, pitch, seed));
				}
			}
			return;
		}
	}

	private void spawnTrailParticles() {
		// Trail particles are made only on the server and pushed to each player.
		if (!(this.level() instanceof ServerLevel serverLevel))
			return;

		Vec3 velocity = this.getDeltaMovement();
		// Below a speed of 0.01, the direction falls back to +Z, which avoids a zero vector when
		// the rocket is nearly at rest.
		Vec3 direction = velocity.lengthSqr() < 0.0001D ? new Vec3(0.0D, 0.0D, 1.0D) : velocity.normalize();
		// The trail base sits further back the faster the rocket moves. At speed 2.0 it is 0.65 +
		// 4.0 = 4.65 blocks behind the current position.
		double backDistance = TRAIL_BACK_OFFSET + velocity.length() * 2.0D;
		double baseX = this.getX() - direction.x * backDistance;
		double baseY = this.getY() + TRAIL_VERTICAL_OFFSET - direction.y * backDistance;
		double baseZ = this.getZ() - direction.z * backDistance;

		Vec3 flameMotion = direction.scale(-TRAIL_FLAME_MOTION);
		Vec3 smokeMotion = direction.scale(-TRAIL_SMOKE_MOTION);
		RandomSource random = this.getRandom();

		double flameX = baseX + (random.nextDouble() - 0.5D) * TRAIL_FLAME_RANDOM_SPREAD;
		double flameY = baseY + (random.nextDouble() - 0.5D) * TRAIL_FLAME_RANDOM_SPREAD;
		double flameZ = baseZ + (random.nextDouble() - 0.5D) * TRAIL_FLAME_RANDOM_SPREAD;
		for (ServerPlayer player : serverLevel.players()) {
			// A count of 0 makes the three offset values act as the particle's velocity,
			// multiplied by the last argument of 1, so the flame drifts backward at 0.22 per tick.
			serverLevel.sendParticles(player, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_FX.get(), true, flameX, flameY, flameZ, 0, flameMotion.x, flameMotion.y, flameMotion.z, 1);
		}

		for (int i = 0; i < TRAIL_SMOKE_PARTICLES_PER_TICK; i++) {
			// The two smoke puffs sit 0.07 and 0.125 blocks behind the trail base. Each gets up to
			// ±0.0225 of position jitter and up to ±0.009 of motion jitter per axis.
			double ageOffset = 0.07D + i * 0.055D;
			double smokeX = baseX - direction.x * ageOffset + (random.nextDouble() - 0.5D) * TRAIL_SMOKE_RANDOM_SPREAD;
			double smokeY = baseY - direction.y * ageOffset + (random.nextDouble() - 0.5D) * TRAIL_SMOKE_RANDOM_SPREAD;
			double smokeZ = baseZ - direction.z * ageOffset + (random.nextDouble() - 0.5D) * TRAIL_SMOKE_RANDOM_SPREAD;

			Vec3 jitteredSmokeMotion = smokeMotion.add((random.nextDouble() - 0.5D) * 0.018D, (random.nextDouble() - 0.5D) * 0.018D, (random.nextDouble() - 0.5D) * 0.018D);
			for (ServerPlayer player : serverLevel.players()) {
				serverLevel.sendParticles(player, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_POLLUTION_FX.get(), true, smokeX, smokeY, smokeZ, 0, jitteredSmokeMotion.x,
						jitteredSmokeMotion.y, jitteredSmokeMotion.z, 1);
			}
		}
	}

	public static ProjRocketEntity shoot(Level world, LivingEntity entity, RandomSource random, InteractionHand hand, boolean fromLeft) {
		// The stack in the chosen hand is handed to the arrow constructor as the firing weapon.
		ItemStack weapon = (hand == InteractionHand.MAIN_HAND) ? entity.getMainHandItem() : entity.getOffhandItem();
		ProjRocketEntity rocket = new ProjRocketEntity((EntityType<? extends ProjRocketEntity>) RtcModEntities.PROJ_ROCKET.get(), entity, world, weapon);

		final Vec3 eyePos = entity.getEyePosition();
		final Vec3 look = entity.getViewVector(1.0F).normalize();
		// Right and up form a basis relative to the view. Looking straight up or down makes the
		// cross product zero, normalize returns zero and the side and vertical offsets vanish, so
		// the rocket spawns 0.2 blocks ahead of the eyes.
		final Vec3 right = look.cross(new Vec3(0, 1, 0)).normalize();
		final Vec3 up = right.cross(look).normalize();

		// With fromLeft the rocket starts 0.75 blocks to the shooter's left instead of the right,
		// and in both cases 0.3 lower and 0.2 ahead of the eyes.
		double offsetRight = fromLeft ? -0.75 : 0.75;
		double offsetUp = -0.30;
		double offsetForward = 0.2;

		final Vec3 spawnPos = eyePos.add(right.scale(offsetRight)).add(up.scale(offsetUp)).add(look.scale(offsetForward));
		rocket.setPos(spawnPos);

		// Determine target direction using raycast
		Vec3 target = eyePos.add(look.scale(50));
		// The 50-block pick ignores fluids. Aiming from the offset spawn point at the picked
		// location makes the rocket converge on the crosshair instead of flying parallel to the
		// line of sight.
		HitResult hit = entity.pick(50.0D, 0.0F, false);
		if (hit.getType() != HitResult.Type.MISS)
			target = hit.getLocation();
		Vec3 dir = target.subtract(spawnPos).normalize();

		// The launch speed of 2.0 already equals the cap in tick, so acceleration only restores
		// speed lost to the drop and to sway.
		rocket.shoot(dir.x, dir.y, dir.z, 2.0F, 0.0F);

		rocket.setSilent(true);
		rocket.setCritArrow(false);
		// This small damage is what the base arrow hit deals before the explosion runs.
		rocket.setBaseDamage(1.0);
		rocket.setNoGravity(true);

		world.addFreshEntity(rocket);
		// The launch sound pitch is 1/(1 to 1.5) + 0.5, which gives about 1.17 to 1.5.
		world.playSound(null, entity.getX(), entity.getY(), entity.getZ(), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.arrow.shoot")),
				SoundSource.PLAYERS, 1.0f, 1f / (random.nextFloat() * 0.5f + 1f) + 0.5f);

		return rocket;
	}
}
