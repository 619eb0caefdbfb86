/*
 * Runs one tick of admin jetpack flight for a player. Grounded players only get their emergency
 * state cleared; airborne players first get their hover input synced and their descent recorded.
 * Then one mode wins, in priority order: emergency safety (only when no mode is active), manual
 * thrust, autopilot toward a destination, then hover. Each mode spawns exhaust particles from two
 * nozzle points behind the player. Mode flags and the destination come from the player's attached
 * PlayerVariables; emergency, input and sound helpers live in JetpackTickEvent4Procedure.
 */
package net.mcreator.rtc.procedures;

import java.util.Random;

import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AdminJetpackPrimeProcedure {

	/**
	 * Shared generator for particle jitter; only visual positions depend on it.
	 */
	private static final Random RANDOM = new Random();

	public static void execute(Level world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (!(entity instanceof Player player))
			return;

		if (!player.isAlive())
			return;

		// Landing ends any emergency handling and the method returns before the item or motion is
		// touched.
		if (player.onGround()) {
			JetpackTickEvent4Procedure.clearEmergency(player);
			return;
		}

		// Resetting damage each airborne tick keeps the admin jetpack from wearing down while in
		// flight.
		itemstack.setDamageValue(0);
		RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
		JetpackTickEvent4Procedure.syncHoverInput(world, player, vars);
		JetpackTickEvent4Procedure.recordDescent(player);

		// Any active mode takes control, and a leftover emergency state is then cleared. With no
		// mode active, tickEmergencySafety may take over; when it returns true, only hover exhaust
		// is shown and the method returns before clearFallDistanceIfRising.
		boolean flightModeHasControl = vars.jetpackThrustActive || vars.jetpackHoverActive || !"None".equals(vars.flightDestination);
		if (flightModeHasControl) {
			JetpackTickEvent4Procedure.clearEmergency(player);
		} else if (JetpackTickEvent4Procedure.tickEmergencySafety(world, player, vars)) {
			spawnHoverParticles(world, player, x, y, z);
			return;
		}

		// Thrust splits 0.15 by pitch (positive pitch looks down). At pitch 0 all 0.15 goes up. At
		// pitch 30° up = 0.15·0.866 ≈ 0.13 and forward = 0.075; times 1.5 that gives ≈ 0.195 up
		// and 0.1125 along the facing. At yaw 0 that is +Z. The result is added to the current
		// motion, so repeated ticks build speed. Looking up gives negative forward force, pushing
		// backward.
		if (vars.jetpackThrustActive) {
			double pitch = Math.toRadians(player.getXRot());
			double yaw = Math.toRadians(player.getYRot());
			double upwardForce = 0.15 * Math.cos(pitch);
			double forwardForce = 0.15 * Math.sin(pitch);
			double motionX = -forwardForce * Math.sin(yaw);
			double motionY = upwardForce;
			double motionZ = forwardForce * Math.cos(yaw);
			double scalar = 1.5;
			player.setDeltaMovement(player.getDeltaMovement().add(motionX * scalar, motionY * scalar, motionZ * scalar));
			double randomness = 0.15;
			double offsetFromBack = 0.15;
			double sideOffset = 0.7;
			double yOffset = 0.35;
			// Exhaust sits at 35% of the bounding box height, jittered ±0.15. For a 1.8-tall
			// player that is about 0.63 above y.
			double particleY = y + player.getBbHeight() * yOffset + (RANDOM.nextDouble() - 0.5) * 0.3;
			// Nozzles sit 0.575 behind the player and 0.7 to each side, with ±0.075 jitter.
			// Example at yaw 0 (facing +Z): left = (x + 0.7, z - 0.575), right = (x - 0.7, z -
			// 0.575).
			double leftX = x + (0.5 * Math.sin(yaw)) * (1 + offsetFromBack) + sideOffset * Math.cos(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
			double leftZ = z - (0.5 * Math.cos(yaw)) * (1 + offsetFromBack) + sideOffset * Math.sin(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
			double rightX = x + (0.5 * Math.sin(yaw)) * (1 + offsetFromBack) - sideOffset * Math.cos(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
			double rightZ = z - (0.5 * Math.cos(yaw)) * (1 + offsetFromBack) - sideOffset * Math.sin(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
			// Particles and the engine sound are sent only from the server level; a client call
			// still applies the motion above.
			if (world instanceof ServerLevel serverLevel)
				spawnJetpackParticlesAndSound(serverLevel, player, x, y, z, leftX, rightX, leftZ, rightZ, particleY);
		} else if (!"None".equals(vars.flightDestination)) {
			double pitch = Math.toRadians(player.getXRot());
			double yaw = Math.toRadians(player.getYRot());
			double upwardForce = 0.15 * Math.cos(pitch);
			double forwardForce = 0.15 * Math.sin(pitch);
			double motionX = -forwardForce * Math.sin(yaw);
			double motionY = upwardForce;
			double motionZ = forwardForce * Math.cos(yaw);
			double randomness = 0.15;
			double offsetFromBack = 0.15;
			double sideOffset = 0.7;
			double yOffset = 0.35;
			double particleY = y + player.getBbHeight() * yOffset + (RANDOM.nextDouble() - 0.5) * 0.3;
			double leftX = x + (0.5 * Math.sin(yaw)) * (1 + offsetFromBack) + sideOffset * Math.cos(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
			double leftZ = z - (0.5 * Math.cos(yaw)) * (1 + offsetFromBack) + sideOffset * Math.sin(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
			double rightX = x + (0.5 * Math.sin(yaw)) * (1 + offsetFromBack) - sideOffset * Math.cos(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
			double rightZ = z - (0.5 * Math.cos(yaw)) * (1 + offsetFromBack) - sideOffset * Math.sin(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
			ProAutopilotAdminJetpackProcedure.execute(world, player, x, y, z, itemstack);
			if (world instanceof ServerLevel serverLevel)
				spawnJetpackParticlesAndSound(serverLevel, player, x, y, z, leftX, rightX, leftZ, rightZ, particleY);
		} else if (vars.jetpackHoverActive) {
			boolean up = JetpackTickEvent4Procedure.hoverUp(world, player);
			boolean down = JetpackTickEvent4Procedure.hoverDown(world, player);
			// Up alone gives 0.15, down alone gives -0.1, and both or neither give 0, which holds
			// altitude. Vertical speed is replaced each tick, not added.
			double targetVerticalSpeed = up && !down ? 0.15 : (down && !up ? -0.1 : 0.0);
			Vec3 motion = player.getDeltaMovement();
			// Horizontal steering reads key input, which exists only on the local client player.
			// Other sides keep the current horizontal motion and only set the vertical speed.
			if (world.isClientSide() && player instanceof LocalPlayer localPlayer) {
				float forward = localPlayer.input.forwardImpulse;
				float strafe = localPlayer.input.leftImpulse;
				if (forward == 0.0F && strafe == 0.0F) {
					player.setDeltaMovement(new Vec3(motion.x, targetVerticalSpeed, motion.z));
				} else {
					// Input is normalized, so diagonal keys push as hard as straight ones.
					// Example: forward = 1 at yaw 0 adds 0.08 on +Z. The zero-input case is
					// handled above, so normalize never sees a zero vector.
					double speed = 0.08D;
					float yawRad = (float) Math.toRadians(player.getYRot());
					double inputX = -forward * Math.sin(yawRad) + strafe * Math.cos(yawRad);
					double inputZ = forward * Math.cos(yawRad) + strafe * Math.sin(yawRad);
					Vec3 inputVector = new Vec3(inputX, 0.0D, inputZ).normalize().scale(speed);
					Vec3 newMotion = motion.add(inputVector);
					// Horizontal speed is clamped to 0.4 while keeping direction. Example: (0.3,
					// 0.3) has length ≈ 0.424, which scales to ≈ 0.283 on each axis.
					double maxHorizontal = 0.4D;
					double horizSpeed = Math.hypot(newMotion.x, newMotion.z);
					if (horizSpeed > maxHorizontal)
						newMotion = new Vec3(newMotion.x / horizSpeed * maxHorizontal, newMotion.y, newMotion.z / horizSpeed * maxHorizontal);
					player.setDeltaMovement(new Vec3(newMotion.x, targetVerticalSpeed, newMotion.z));
				}
			} else {
				player.setDeltaMovement(new Vec3(motion.x, targetVerticalSpeed, motion.z));
			}
			// Hovering never builds fall distance, so landing after a long hover deals no stored
			// fall damage.
			player.fallDistance = 0.0F;
			double pitch = Math.toRadians(player.getXRot());
			double yaw = Math.toRadians(player.getYRot());
			double randomness = 0.15;
			double offsetFromBack = 0.15;
			double sideOffset = 0.7;
			double yOffset = 0.35;
			double particleY = y + player.getBbHeight() * yOffset + (RANDOM.nextDouble() - 0.5) * 0.3;
			double leftX = x + (0.5 * Math.sin(yaw)) * (1 + offsetFromBack) + sideOffset * Math.cos(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
			double leftZ = z - (0.5 * Math.cos(yaw)) * (1 + offsetFromBack) + sideOffset * Math.sin(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
			double rightX = x + (0.5 * Math.sin(yaw)) * (1 + offsetFromBack) - sideOffset * Math.cos(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
			double rightZ = z - (0.5 * Math.cos(yaw)) * (1 + offsetFromBack) - sideOffset * Math.sin(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
			if (world instanceof ServerLevel serverLevel)
				spawnHoverParticles(serverLevel, player, x, y, z, leftX, rightX, leftZ, rightZ, particleY);
		}

		// Runs after every mode branch, and also when no branch ran. The emergency return above
		// skips it.
		JetpackTickEvent4Procedure.clearFallDistanceIfRising(player);
	}

	/**
	 * Emergency exhaust with no nozzle positions. Four pollution and flame pairs are scattered
	 * around the player with Gaussian spread (σ 0.35 on X and Z, 0.1 on Y) about 0.45 above y.
	 * They go through the non-forced sendParticles, unlike the per-player forced sends below.
	 */
	private static void spawnHoverParticles(Level world, Player player, double x, double y, double z) {
		if (!(world instanceof ServerLevel serverLevel))
			return;
		JetpackTickEvent4Procedure.playJetpackEngineSound(serverLevel, player, x, y, z, true);
		Vec3 pollutionVelocity = JetpackTickEvent4Procedure.inheritedParticleVelocity(player, 0.42D, -0.2D);
		Vec3 flameVelocity = JetpackTickEvent4Procedure.inheritedParticleVelocity(player, 0.9D, -0.12D);
		for (int i = 0; i < 4; i++) {
			double px = x + RANDOM.nextGaussian() * 0.35D;
			double py = y + 0.45D + RANDOM.nextGaussian() * 0.1D;
			double pz = z + RANDOM.nextGaussian() * 0.35D;
			// A count of 0 makes the three offset values act as the particle's motion vector
			// instead of a spread, scaled by the final speed of 1.
			serverLevel.sendParticles((SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_POLLUTION_FX.get(), px, py, pz, 0, pollutionVelocity.x, pollutionVelocity.y, pollutionVelocity.z, 1);
			serverLevel.sendParticles((SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_FX.get(), px, py, pz, 0, flameVelocity.x, flameVelocity.y, flameVelocity.z, 1);
		}
	}

	private static void playReloadSound(Level world, double x, double y, double z) {
		if (world.isClientSide()) {
			world.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:jetpack_reload02")), SoundSource.PLAYERS, 0.2F, 1.0F, false);
		} else {
			world.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:jetpack_reload02")), SoundSource.PLAYERS, 0.2F, 1.0F);
		}
	}

	/**
	 * The engine sound plays once per call. The four particles (pollution and flame at each
	 * nozzle) are then sent to each player in the level with force set, so they render beyond the
	 * normal particle range.
	 */
	private static void spawnJetpackParticlesAndSound(ServerLevel serverLevel, Player player, double x, double y, double z, double leftX, double rightX, double leftZ, double rightZ, double particleY) {
		JetpackTickEvent4Procedure.playJetpackEngineSound(serverLevel, player, x, y, z, false);
		// These arguments (0.42 and -0.2 for pollution, 0.9 and -0.12 for flame) differ from the
		// hover variant below; the player's own motion is folded in by inheritedParticleVelocity.
		Vec3 pollutionVelocity = JetpackTickEvent4Procedure.inheritedParticleVelocity(player, 0.42D, -0.2D);
		Vec3 flameVelocity = JetpackTickEvent4Procedure.inheritedParticleVelocity(player, 0.9D, -0.12D);
		for (ServerPlayer trackedPlayer : serverLevel.players()) {
			serverLevel.sendParticles(trackedPlayer, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_POLLUTION_FX.get(), true, leftX, particleY, leftZ, 0, pollutionVelocity.x, pollutionVelocity.y, pollutionVelocity.z, 1);
			serverLevel.sendParticles(trackedPlayer, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_POLLUTION_FX.get(), true, rightX, particleY, rightZ, 0, pollutionVelocity.x, pollutionVelocity.y, pollutionVelocity.z, 1);
			serverLevel.sendParticles(trackedPlayer, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_FX.get(), true, leftX, particleY, leftZ, 0, flameVelocity.x, flameVelocity.y, flameVelocity.z, 1);
			serverLevel.sendParticles(trackedPlayer, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_FX.get(), true, rightX, particleY, rightZ, 0, flameVelocity.x, flameVelocity.y, flameVelocity.z, 1);
		}
	}

	/**
	 * Hover exhaust at the same nozzle points, with the engine sound in hover mode and smaller
	 * negative second arguments (-0.12 and -0.07) than thrust.
	 */
	private static void spawnHoverParticles(ServerLevel serverLevel, Player player, double x, double y, double z, double leftX, double rightX, double leftZ, double rightZ, double particleY) {
		JetpackTickEvent4Procedure.playJetpackEngineSound(serverLevel, player, x, y, z, true);
		Vec3 pollutionVelocity = JetpackTickEvent4Procedure.inheritedParticleVelocity(player, 0.42D, -0.12D);
		Vec3 flameVelocity = JetpackTickEvent4Procedure.inheritedParticleVelocity(player, 0.9D, -0.07D);
		for (ServerPlayer trackedPlayer : serverLevel.players()) {
			serverLevel.sendParticles(trackedPlayer, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_POLLUTION_FX.get(), true, leftX, particleY, leftZ, 0, pollutionVelocity.x, pollutionVelocity.y, pollutionVelocity.z, 1);
			serverLevel.sendParticles(trackedPlayer, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_POLLUTION_FX.get(), true, rightX, particleY, rightZ, 0, pollutionVelocity.x, pollutionVelocity.y, pollutionVelocity.z, 1);
			serverLevel.sendParticles(trackedPlayer, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_FX.get(), true, leftX, particleY, leftZ, 0, flameVelocity.x, flameVelocity.y, flameVelocity.z, 1);
			serverLevel.sendParticles(trackedPlayer, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_FX.get(), true, rightX, particleY, rightZ, 0, flameVelocity.x, flameVelocity.y, flameVelocity.z, 1);
		}
	}
}
