/*
 * Plays client-side splash, swim and underwater-ambience sounds while the local player is in one
 * of six listed mod fluids. Each tick, raw submersion is sampled by point checks against the fluid
 * surface height. Those samples are then debounced by in/out tick counters into stable body and
 * eye states. Changes in those states trigger the splash and the enter/exit sounds, and static
 * cooldowns, counted down once per tick, gate every sound.
 */
package net.mcreator.rtc;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class AmmoniaFluidClientSounds {
	/**
	 * Fluids are matched by registry key, covering both the source and flowing forms of each.
	 */
	private static final Set<ResourceLocation> RTC_CHEMICAL_FLUIDS = Set.of(
			ResourceLocation.parse("rtc:fluid_ammonia"),
			ResourceLocation.parse("rtc:flowing_fluid_ammonia"),
			ResourceLocation.parse("rtc:fluid_ammonia_brine"),
			ResourceLocation.parse("rtc:flowing_fluid_ammonia_brine"),
			ResourceLocation.parse("rtc:fluid_concentrated_sulfuric_acid"),
			ResourceLocation.parse("rtc:flowing_fluid_concentrated_sulfuric_acid")
	);

	/**
	 * These hold last tick's debounced states for edge detection. They are written only at the end
	 * of onClientTick, after every comparison has used them.
	 */
	private static boolean wasBodySubmerged = false;
	private static boolean wasEyeSubmerged = false;

	private static int bodyInTicks = 0;
	private static int bodyOutTicks = 0;
	private static int eyeInTicks = 0;
	private static int eyeOutTicks = 0;

	private static int swimCooldown = 0;
	private static int ambientCooldown = 0;
	private static int splashCooldown = 0;
	private static int enterExitCooldown = 0;

	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		Minecraft mc = Minecraft.getInstance();
		// Returning here freezes the counters and cooldowns until both a level and a player exist.
		if (mc.level == null || mc.player == null) return;

		LocalPlayer player = mc.player;
		ClientLevel level = mc.level;

		boolean rawBodySubmerged = isBodySubmergedEnough(level, player);
		boolean rawEyeSubmerged = isEyeActuallySubmerged(level, player);

		if (swimCooldown > 0) swimCooldown--;
		if (ambientCooldown > 0) ambientCooldown--;
		if (splashCooldown > 0) splashCooldown--;
		if (enterExitCooldown > 0) enterExitCooldown--;

		if (rawBodySubmerged) {
			bodyInTicks++;
			bodyOutTicks = 0;
		} else {
			bodyOutTicks++;
			bodyInTicks = 0;
		}

		if (rawEyeSubmerged) {
			eyeInTicks++;
			eyeOutTicks = 0;
		} else {
			eyeOutTicks++;
			eyeInTicks = 0;
		}

		// Hysteresis: a dry body needs 2 consecutive raw-in ticks to count as submerged, and a
		// submerged one needs 3 raw-out ticks to leave. The eye uses 3 and 4.
		boolean bodySubmerged = wasBodySubmerged ? bodyOutTicks < 3 : bodyInTicks >= 2;
		boolean eyeSubmerged = wasEyeSubmerged ? eyeOutTicks < 4 : eyeInTicks >= 3;

		// Only a rising edge plays a splash. If the cooldown or movement check fails, that entry
		// still counts and no splash follows for it.
		if (bodySubmerged && !wasBodySubmerged && splashCooldown <= 0 && isSplashWorthy(player)) {
			playLocal(level, player, SoundEvents.PLAYER_SPLASH, SoundSource.PLAYERS,
					0.58F, 0.92F + level.random.nextFloat() * 0.16F);
			splashCooldown = 24;
		}

		if (eyeSubmerged && !wasEyeSubmerged && enterExitCooldown <= 0) {
			playLocal(level, player, SoundEvents.AMBIENT_UNDERWATER_ENTER, SoundSource.AMBIENT,
					0.44F, 0.94F + level.random.nextFloat() * 0.08F);
			// Pushes the loop sound back by 120 to 199 ticks so it does not start right after the
			// enter sound.
			ambientCooldown = 120 + level.random.nextInt(80);
			enterExitCooldown = 20;
		}

		if (!eyeSubmerged && wasEyeSubmerged && enterExitCooldown <= 0) {
			playLocal(level, player, SoundEvents.AMBIENT_UNDERWATER_EXIT, SoundSource.AMBIENT,
					0.38F, 0.96F + level.random.nextFloat() * 0.08F);
			enterExitCooldown = 20;
		}

		// The cooldown resets even when the 38% roll fails, so swim attempts are spaced 20 to 43
		// ticks apart.
		if (bodySubmerged && swimCooldown <= 0 && isPlayerMovingEnough(player)) {
			if (level.random.nextFloat() < 0.38F) {
				playLocal(level, player, SoundEvents.PLAYER_SWIM, SoundSource.PLAYERS,
						0.18F, 0.82F + level.random.nextFloat() * 0.22F);
			}
			swimCooldown = 20 + level.random.nextInt(24);
		}

		if (eyeSubmerged && ambientCooldown <= 0) {
			playLocal(level, player, SoundEvents.AMBIENT_UNDERWATER_LOOP, SoundSource.AMBIENT,
					0.24F, 0.90F + level.random.nextFloat() * 0.10F);
			// Loop replays every 220 to 399 ticks while the eye stays submerged.
			ambientCooldown = 220 + level.random.nextInt(180);
		}

		wasBodySubmerged = bodySubmerged;
		wasEyeSubmerged = eyeSubmerged;
	}

	/**
	 * Samples heights of 0.18, 0.55 and 0.95 above the feet, and at least two of the three must be
	 * inside a listed fluid.
	 */
	private static boolean isBodySubmergedEnough(ClientLevel level, LocalPlayer player) {
		int samples = 0;
		if (isPointInsideChemicalFluid(level, player.getX(), player.getY() + 0.18D, player.getZ())) samples++;
		if (isPointInsideChemicalFluid(level, player.getX(), player.getY() + 0.55D, player.getZ())) samples++;
		if (isPointInsideChemicalFluid(level, player.getX(), player.getY() + 0.95D, player.getZ())) samples++;
		return samples >= 2;
	}

	private static boolean isEyeActuallySubmerged(ClientLevel level, LocalPlayer player) {
		return isPointInsideChemicalFluid(level, player.getX(), player.getEyeY() - 0.08D, player.getZ());
	}

	private static boolean isPointInsideChemicalFluid(ClientLevel level, double x, double y, double z) {
		if (level == null) return false;
		BlockPos pos = BlockPos.containing(x, y, z);
		FluidState state = level.getFluidState(pos);
		if (state == null || state.isEmpty()) return false;
		if (!isRtcChemicalFluid(state)) return false;

		// Example: at block y 64 with fluid height 0.5, the top is 64.5, so the point must be
		// below 64.475.
		double fluidTop = pos.getY() + state.getHeight(level, pos);
		return y < fluidTop - 0.025D;
	}

	private static boolean isRtcChemicalFluid(FluidState state) {
		if (state == null || state.isEmpty()) return false;
		Fluid fluid = state.getType();
		if (fluid == null) return false;
		ResourceLocation key = BuiltInRegistries.FLUID.getKey(fluid);
		return key != null && RTC_CHEMICAL_FLUIDS.contains(key);
	}

	private static boolean isPlayerMovingEnough(LocalPlayer player) {
		Vec3 movement = player.getDeltaMovement();
		if (movement == null) return false;
		// A squared horizontal threshold of 0.0065 means a horizontal speed above about 0.08 per
		// tick.
		return movement.horizontalDistanceSqr() > 0.0065D
				|| Math.abs(movement.y) > 0.025D;
	}

	private static boolean isSplashWorthy(LocalPlayer player) {
		Vec3 movement = player.getDeltaMovement();
		// With no motion vector, the splash is allowed.
		if (movement == null) return true;
		return movement.horizontalDistanceSqr() > 0.004D
				|| Math.abs(movement.y) > 0.080D
				|| player.fallDistance > 0.65F;
	}

	private static void playLocal(ClientLevel level, LocalPlayer player, SoundEvent sound, SoundSource source,
								  float volume, float pitch) {
		if (level == null || player == null || sound == null) return;

		// The sound is played at the player's position on this client only, with no distance
		// delay.
		level.playLocalSound(player.getX(), player.getY(), player.getZ(), sound, source, volume, pitch, false);
	}
}
