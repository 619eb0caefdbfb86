/*
 * Subscribes to the post-phase player tick and forwards each player's level, position and entity
 * into execute; a public overload serves callers without an event. A helper emits campfire signal
 * smoke from a left and a right point at a shared height. It makes one burst at once, then queues
 * a second, wider burst to run two ticks later.
 */
package net.mcreator.rtc.procedures;

import java.util.Random;

import javax.annotation.Nullable;

import net.mcreator.rtc.RtcMod;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class ProJerkDetectionProcedure {
	// ==================== Particle Spawning Constants ====================
	private static final int INITIAL_HAND_PARTICLE_ITERATIONS = 3;
	/**
	 * Each iteration spawns one particle per hand, so each burst is 6 particles and the two bursts
	 * make 12.
	 */
	private static final int DELAYED_HAND_PARTICLE_ITERATIONS = 3;
	private static final int TICK_DELAY = 2;
	/**
	 * A negative Y speed starts every particle moving downward.
	 */
	private static final double PARTICLE_VERTICAL_SPEED = -0.1;
	/**
	 * X and Z speeds are Math.random() times this, so they fall in [0, 0.1) here and in [0, 0.15)
	 * for the delayed burst. They are never negative, so drift is always toward positive X and Z.
	 */
	private static final double INITIAL_PARTICLE_HORIZONTAL_MULTIPLIER = 0.1;
	private static final double DELAYED_PARTICLE_HORIZONTAL_MULTIPLIER = 0.15;
	
	// ==================== Random Number Generation ====================
	private static final Random RANDOM = new Random();

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		execute(event, event.getEntity().level(), event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ(), event.getEntity());
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
	}
	
	private static void spawnCampfireSmoke(LevelAccessor world, double leftX, double particleY, double leftZ, double rightX, double rightZ) {
		// Initial particle burst from both hands
		for (int i = 0; i < INITIAL_HAND_PARTICLE_ITERATIONS; i++) {
			world.addParticle(ParticleTypes.CAMPFIRE_SIGNAL_SMOKE, leftX, particleY, leftZ,
					(Math.random() * INITIAL_PARTICLE_HORIZONTAL_MULTIPLIER), PARTICLE_VERTICAL_SPEED, Math.random() * INITIAL_PARTICLE_HORIZONTAL_MULTIPLIER);
			world.addParticle(ParticleTypes.CAMPFIRE_SIGNAL_SMOKE, rightX, particleY, rightZ,
					(Math.random() * INITIAL_PARTICLE_HORIZONTAL_MULTIPLIER), PARTICLE_VERTICAL_SPEED, Math.random() * INITIAL_PARTICLE_HORIZONTAL_MULTIPLIER);
		}
		// Delayed particle burst after TICK_DELAY ticks
		RtcMod.queueServerWork(TICK_DELAY, () -> {
			// Runs after TICK_DELAY ticks using the world and coordinates captured when the helper
			// was called.
			for (int i = 0; i < DELAYED_HAND_PARTICLE_ITERATIONS; i++) {
				world.addParticle(ParticleTypes.CAMPFIRE_SIGNAL_SMOKE, leftX, particleY, leftZ,
						(Math.random() * DELAYED_PARTICLE_HORIZONTAL_MULTIPLIER), PARTICLE_VERTICAL_SPEED, Math.random() * DELAYED_PARTICLE_HORIZONTAL_MULTIPLIER);
				world.addParticle(ParticleTypes.CAMPFIRE_SIGNAL_SMOKE, rightX, particleY, rightZ,
						(Math.random() * DELAYED_PARTICLE_HORIZONTAL_MULTIPLIER), PARTICLE_VERTICAL_SPEED, Math.random() * DELAYED_PARTICLE_HORIZONTAL_MULTIPLIER);
			}
		});
	}

	private static void onItemBroken(Item item) {
	}
}
