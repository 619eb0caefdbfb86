/*
 * Sways the client camera and makes the field of view breathe, driven by the local player's
 * concPCP and IntensityPCP values. Each client tick, clientTick eases several envelopes toward
 * their targets and stores roll, yaw, pitch and breath offsets in shared static fields. The camera
 * and fov handlers read those fields every frame and add them to the view. All state resets to
 * zero while there is no live player or level.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber
public class PCPWorldRenderEffects {

	/**
	 * Written by clientTick and read by the camera and fov handlers.
	 */
	private static float concentrationEnvelope;
	private static float deliriumEnvelope;
	private static float worldBreath;
	private static float worldRoll;
	private static float worldYawDrift;
	private static float worldPitchDrift;
	private static float macroMicroEnvelope;
	/**
	 * A smoothed overall strength; both view handlers change nothing while it is 0.001 or below.
	 */
	private static float previousRawPower;

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new PCPWorldRenderEffects();
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
	}

	@EventBusSubscriber
	private static class PCPWorldRenderEffectsForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}
	}

	@OnlyIn(Dist.CLIENT)
	@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
	private static class ClientEvents {
		@SubscribeEvent
		public static void clientTick(ClientTickEvent.Post event) {
			Minecraft minecraft = Minecraft.getInstance();
			LocalPlayer player = minecraft.player;
			if (player == null || minecraft.level == null || !player.isAlive()) {
				reset();
				return;
			}

			RtcModVariables.PlayerVariables vars =
					player.getData(RtcModVariables.PLAYER_VARIABLES);
			// Concentration is clamped to 0..8 and passed through a smoothstep from 0.05 to 1.35;
			// for example, 0.7 gives t 0.5 and an envelope of 0.5.
			float conc = Mth.clamp((float) vars.concPCP, 0f, 8f);
			float rawConcEnvelope = conc >= 0.05f
					? smoothstep(0.05f, 1.35f, conc)
					: 0f;
			// Takes the larger of the stored intensity and the controller's live value, clamped to
			// 0..1; values under 0.05 count as none.
			float rawDelirium = Mth.clamp((float) Math.max(
					vars.IntensityPCP,
					PlayerPCPDeliriumController.rawIntensity(player)), 0f, 1f);
			if (rawDelirium < 0.05f) {
				rawDelirium = 0f;
			}

			// Delirium weighs more than concentration: both at full give 0.42 + 0.88 = 1.30.
			float targetPower = Mth.clamp(rawConcEnvelope * 0.42f
					+ rawDelirium * 0.88f, 0f, 1.35f);
			// Strength rises by 3.5% of the gap per tick and falls by 7%, so the effect fades
			// faster than it builds.
			float attack = targetPower > previousRawPower ? 0.035f : 0.07f;
			previousRawPower = approach(previousRawPower, targetPower, attack);
			concentrationEnvelope = approach(concentrationEnvelope, rawConcEnvelope,
					rawConcEnvelope > concentrationEnvelope ? 0.028f : 0.050f);
			deliriumEnvelope = approach(deliriumEnvelope, rawDelirium,
					rawDelirium > deliriumEnvelope ? 0.020f : 0.045f);

			float time = player.tickCount;
			float slow = wave(time, 0.032f, 0.017f, 0f);
			float deep = wave(time, 0.011f, 0.019f, 2.4f);
			float lurch = wave(time, 0.071f, 0.043f, 5.1f);
			// Breath amplitude follows strength, scaled between 0.55 and 1.0 by the slow wave.
			macroMicroEnvelope = approach(macroMicroEnvelope,
					previousRawPower * (0.55f + 0.45f * slow), 0.018f);
			worldBreath = (Mth.sin(time * 0.025f) * 0.48f
					+ Mth.sin(time * 0.0087f + 1.7f) * 0.52f)
					* macroMicroEnvelope;
			// The wave outputs lie in 0..1, so subtracting 0.5 centers them on zero before
			// scaling.
			worldRoll = (Mth.sin(time * 0.018f + 0.9f) * 1.8f
					+ Mth.sin(time * 0.046f) * 0.55f) * concentrationEnvelope
					+ (deep - 0.5f) * deliriumEnvelope * 7.5f;
			worldYawDrift = (slow - 0.5f) * concentrationEnvelope * 1.8f
					+ (lurch - 0.5f) * deliriumEnvelope * 5.0f;
			worldPitchDrift = (deep - 0.5f) * concentrationEnvelope * 1.4f
					+ (slow - 0.5f) * deliriumEnvelope * 3.4f;
		}

		@SubscribeEvent
		public static void camera(ViewportEvent.ComputeCameraAngles event) {
			float strength = Mth.clamp(previousRawPower, 0f, 1f);
			if (strength <= 0.001f) {
				return;
			}
			float partial = (float) event.getPartialTick();
			float shimmer = Mth.sin((Minecraft.getInstance().player == null
					? 0f : Minecraft.getInstance().player.tickCount + partial)
					* 0.133f) * deliriumEnvelope;
			event.setRoll(event.getRoll() + worldRoll + shimmer * 2.2f);
			event.setYaw(event.getYaw() + worldYawDrift);
			event.setPitch(event.getPitch() + worldPitchDrift);
		}

		@SubscribeEvent
		public static void fov(ViewportEvent.ComputeFov event) {
			float strength = Mth.clamp(previousRawPower, 0f, 1f);
			if (strength <= 0.001f) {
				return;
			}
			double base = event.getFOV();
			// FOV is multiplied by breath times pulse, clamped to 0.62..1.48, so a base of 70
			// stays between 43.4 and 103.6.
			double breathScale = 1.0 + worldBreath
					* (0.105 + 0.155 * deliriumEnvelope);
			double pulse = 1.0 + Math.sin((Minecraft.getInstance().player == null
					? 0.0 : Minecraft.getInstance().player.tickCount) * 0.061)
					* concentrationEnvelope * 0.018;
			event.setFOV(base * Mth.clamp((float) (breathScale * pulse),
					0.62f, 1.48f));
		}
	}

	/**
	 * Multiplies two sines mapped to 0..1 and smooths the product, giving an irregular signal in
	 * 0..1.
	 */
	private static float wave(float time, float slow, float fast, float phase) {
		float a = 0.5f + 0.5f * Mth.sin(time * slow + phase);
		float b = 0.5f + 0.5f * Mth.sin(time * fast + phase * 1.73f + 2.1f);
		return smoothstep(0f, 1f, a * b);
	}

	private static float smoothstep(float edge0, float edge1, float x) {
		float t = Mth.clamp((x - edge0) / (edge1 - edge0), 0f, 1f);
		return t * t * (3f - 2f * t);
	}

	/**
	 * Moves current a fixed fraction of the remaining gap toward target, an exponential ease that
	 * does not overshoot for factors in 0..1.
	 */
	private static float approach(float current, float target, float factor) {
		return current + (target - current) * factor;
	}

	private static void reset() {
		concentrationEnvelope = 0f;
		deliriumEnvelope = 0f;
		worldBreath = 0f;
		worldRoll = 0f;
		worldYawDrift = 0f;
		worldPitchDrift = 0f;
		macroMicroEnvelope = 0f;
		previousRawPower = 0f;
	}
}
