/*
 * Handles the admin jetpack's per-tick event by passing every argument unchanged to
 * AdminJetpackPrimeProcedure.execute. All flight, hover, autopilot and emergency behaviour, and
 * all of its particles and sounds, come from that procedure.
 */
package net.mcreator.rtc.procedures;

import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AdminsJetpackTickEventProcedure {

	private static final Random RANDOM = new Random();
	private static final boolean USE_SHARED_IMPLEMENTATION = true;

	/**
	 * The level side, entity type and grounded checks are all made inside the delegate, so any
	 * entity can be passed here.
	 */
	public static void execute(Level world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		AdminJetpackPrimeProcedure.execute(world, x, y, z, entity, itemstack);
	}

	private static void spawnJetpackParticlesAndSound(ServerLevel serverLevel, double x, double y, double z, double leftX, double rightX, double leftZ, double rightZ, double particleY) {
		SoundEvent soundEvent = (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:jetpack_enginefx"));
		if (soundEvent == null)
			return;
		for (ServerPlayer trackedPlayer : serverLevel.players()) {
			if (serverLevel.getGameTime() % 2 == 0)
				serverLevel.playSound(trackedPlayer, x, y, z, soundEvent, SoundSource.PLAYERS, 1, 1);
			serverLevel.sendParticles(trackedPlayer, ParticleTypes.CAMPFIRE_SIGNAL_SMOKE, true, leftX, particleY, leftZ, 1, 0, -0.1, 0, 0.0);
			serverLevel.sendParticles(trackedPlayer, ParticleTypes.CAMPFIRE_SIGNAL_SMOKE, true, rightX, particleY, rightZ, 1, 0, -0.1, 0, 0.0);
			serverLevel.sendParticles(trackedPlayer, ParticleTypes.SMALL_FLAME, true, leftX, particleY, leftZ, 1, 0, -0.1, 0, 0.0);
			serverLevel.sendParticles(trackedPlayer, ParticleTypes.SMALL_FLAME, true, rightX, particleY, rightZ, 1, 0, -0.1, 0, 0.0);
		}
	}
}
