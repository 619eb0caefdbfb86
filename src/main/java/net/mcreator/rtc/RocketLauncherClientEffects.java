/*
 * Sends rocket launcher recoil from the server to the shooting player and turns it into camera
 * kicks on the client. sendRecoil encodes hand side, guided and crouching into a RecoilPayload.
 * The client handler queues applyRecoil on the main thread, which starts the first-person hand
 * animation and stores a randomized RecoilPulse. Each camera-angle event sums the envelopes of the
 * live pulses and passes the total to RecoilTargetDesignation.applyWeaponRecoil. Client ticks drop
 * pulses past their duration and clear all of them when no level is loaded.
 */
package net.mcreator.rtc;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rtc")
public final class RocketLauncherClientEffects {
	/**
	 * Pulses may overlap, and every live pulse contributes to the camera each frame.
	 */
	private static final List<RecoilPulse> RECOIL_PULSES = new ArrayList<>();

	private RocketLauncherClientEffects() {
	}

	@SubscribeEvent
	public static void registerPayloads(RegisterPayloadHandlersEvent event) {
		event.registrar("rocket-launcher-effects-1").playToClient(RecoilPayload.TYPE, RecoilPayload.STREAM_CODEC, RocketLauncherClientEffects::handleRecoil);
	}

	public static void sendRecoil(ServerPlayer shooter, boolean handed, boolean guided) {
		// handed maps to side -1, which the client plays on the off hand; side 1 plays on the main
		// hand.
		PacketDistributor.sendToPlayer(shooter, new RecoilPayload(handed ? -1f : 1f, guided, shooter.isCrouching()));
	}

	private static void handleRecoil(RecoilPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> applyRecoil(payload.side(), payload.guided(), payload.crouching()));
	}

	private static void applyRecoil(float side, boolean guided, boolean crouching) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null)
			return;
		RocketLauncherFPRecoil.fire(side < 0f ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, guided, crouching);
		// Pitch varies randomly from 0.92 to 1.08. Guided shots use 0.82 strength and crouching
		// halves it; crouching also selects the shorter fast-recovery timing.
		float variation = 0.92f + minecraft.player.getRandom().nextFloat() * 0.16f;
		float strength = (guided ? 0.82f : 1f) * (crouching ? 0.5f : 1f);
		// Yaw leans toward side by 3.6 plus a random ±1.15, and roll goes the opposite way to
		// side.
		RECOIL_PULSES.add(new RecoilPulse(System.nanoTime(), 31f * variation * strength, (side * 3.6f + (minecraft.player.getRandom().nextFloat() - 0.5f) * 2.3f) * strength,
				-side * 6.7f * strength, 4.8f * strength, crouching));
	}

	@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
	private static final class ClientEvents {
		@SubscribeEvent
		public static void onClientTick(ClientTickEvent.Post event) {
			if (Minecraft.getInstance().level == null) {
				reset();
				return;
			}
			long now = System.nanoTime();
			// Durations are in age units: 20 for fast recovery and 34 otherwise, matching the
			// release curve in cameraRecoil.
			RECOIL_PULSES.removeIf(pulse -> pulse.age(now) > (pulse.fastRecovery ? 20f : 34f));
		}

		@SubscribeEvent
		public static void cameraRecoil(ViewportEvent.ComputeCameraAngles event) {
			if (RECOIL_PULSES.isEmpty())
				return;
			long now = System.nanoTime();
			float renderedPitch = 0f;
			float renderedYaw = 0f;
			float renderedRoll = 0f;
			float renderedRecovery = 0f;
			for (RecoilPulse pulse : RECOIL_PULSES) {
				float age = pulse.age(now);
				float duration = pulse.fastRecovery ? 20f : 34f;
				float attack = smooth01(age / 1.35f);
				// Attack reaches full strength over the first 1.35 units. Release holds at 1 until
				// 45% of duration and falls to 0 at the full duration, for example from 15.3 to 34
				// for a normal pulse.
				float release = 1f - smooth01((age - duration * 0.45f) / (duration * 0.55f));
				float decay = (float) Math.exp(-age / (pulse.fastRecovery ? 7.5f : 11.5f));
				float envelope = attack * decay * release;
				renderedPitch += pulse.pitch * envelope;
				renderedYaw += pulse.yaw * envelope;
				renderedRoll += pulse.roll * envelope;
				// Recovery decays more slowly than the kick, and its 0.18 share is added against
				// the negated pitch to soften the net kick; at age 1.35 a full normal pulse gives
				// about -27.6 + 0.8 degrees.
				renderedRecovery += pulse.recovery * attack * (float) Math.exp(-age / (pulse.fastRecovery ? 9f : 15f)) * release;
			}
			if (renderedPitch == 0f && renderedYaw == 0f && renderedRoll == 0f && renderedRecovery == 0f)
				return;
			RecoilTargetDesignation.applyWeaponRecoil(event, -renderedPitch + renderedRecovery * 0.18f, renderedYaw, renderedRoll);
		}
	}

	private static void reset() {
		RECOIL_PULSES.clear();
	}

	private static float smooth01(float value) {
		float t = Mth.clamp(value, 0f, 1f);
		return t * t * (3f - 2f * t);
	}

	private record RecoilPulse(long startedNanos, float pitch, float yaw, float roll, float recovery, boolean fastRecovery) {
		private float age(long now) {
			// Age is measured in 50 ms units, 20 per second, so a duration of 34 is 1.7 s.
			return (now - startedNanos) * 2.0e-8f;
		}
	}

	public record RecoilPayload(float side, boolean guided, boolean crouching) implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<RecoilPayload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "rocket_launcher_recoil"));
		/**
		 * The write order of float, boolean, boolean must match the read order below.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, RecoilPayload> STREAM_CODEC = StreamCodec.of((buffer, payload) -> {
			buffer.writeFloat(payload.side);
			buffer.writeBoolean(payload.guided);
			buffer.writeBoolean(payload.crouching);
		}, buffer -> new RecoilPayload(buffer.readFloat(), buffer.readBoolean(), buffer.readBoolean()));

		@Override
		public CustomPacketPayload.Type<RecoilPayload> type() {
			return TYPE;
		}
	}
}
