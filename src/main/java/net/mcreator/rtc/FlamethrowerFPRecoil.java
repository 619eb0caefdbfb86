/*
 * Drives a short client-side recoil for the flamethrower. fire records a start time for the firing
 * hand and for a shared camera kick, and the render and camera events turn the elapsed time into
 * offsets each frame. Time is scaled so that one age unit is 50 ms. Both effects expire on their
 * own, and the tick handler clears them whenever no level is loaded.
 */
package net.mcreator.rtc;

import com.mojang.math.Axis;

import net.mcreator.rtc.item.FlamethrowerItem;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class FlamethrowerFPRecoil {
	/**
	 * One timer per hand, so main-hand and off-hand kicks animate independently.
	 */
	private static final Motion MAIN = new Motion();
	private static final Motion OFF = new Motion();

	// Client-only camera kick; 0 start time means no kick is running.
	private static long cameraStartedNanos = 0L;
	private static float cameraSide = 0.0f;

	private FlamethrowerFPRecoil() {
	}

	public static void fire(InteractionHand hand) {
		(hand == InteractionHand.MAIN_HAND ? MAIN : OFF).fire();
		// The main hand rolls to one side and the off hand to the other. The camera kick is
		// shared, so the latest shot from either hand restarts it.
		float side = hand == InteractionHand.MAIN_HAND ? 1.0f : -1.0f;
		cameraStartedNanos = System.nanoTime();
		cameraSide = side;
	}

	@SubscribeEvent
	public static void clientTick(ClientTickEvent.Post event) {
		var minecraft = Minecraft.getInstance();
		// Clearing state while no level is loaded stops a kick begun before leaving a world from
		// replaying in the next one.
		if (minecraft.level == null) {
			MAIN.reset();
			OFF.reset();
			cameraStartedNanos = 0L;
			cameraSide = 0.0f;
			return;
		}
	}

	@SubscribeEvent
	public static void cameraRecoil(ViewportEvent.ComputeCameraAngles event) {
		if (cameraStartedNanos == 0L) return;
		// Nanoseconds times 2e-8 gives 50 ms per unit, so the kick lasts at most 7 units, or 350
		// ms.
		float age = (System.nanoTime() - cameraStartedNanos) * 2.0e-8f;
		if (age > 7.0f) { cameraStartedNanos = 0L; return; }

		// Quick rise followed by an exponential recovery.
		float attack = smooth01(age / 0.90f);
		float release = 1.0f - smooth01((age - 2.0f) / 5.0f);
		// At age 1 the attack is already 1, the decay gives about 0.69 and the release has not
		// started, so pitch is about 0.50 and roll about ±0.12.
		float envelope = attack * (float) Math.exp(-age / 2.70f) * release;
		float pitch = 0.72f * envelope;
		float roll = cameraSide * 0.18f * envelope;
		if (pitch == 0.0f && roll == 0.0f) return;

		RecoilTargetDesignation.applyWeaponRecoil(event, -pitch, 0.0f, roll);
	}

	@SubscribeEvent
	public static void renderHand(RenderHandEvent event) {
		// Only flamethrower stacks are moved; other held items render untouched.
		if (!(event.getItemStack().getItem() instanceof FlamethrowerItem)) return;

		Motion hand = event.getHand() == InteractionHand.MAIN_HAND ? MAIN : OFF;
		float age = hand.age(System.nanoTime());
		// A negative age means this hand has no kick running or its kick has expired.
		if (age < 0.0f) return;

		// First-person pressure kick: pitch back/up, lateral vibration and side roll.
		float attack = smooth01(age / 1.50f);
		// Pressure ramps up over 1.5 units, holds until age 4 and fades to zero by age 9, the same
		// point where Motion.age expires.
		float release = 1.0f - smooth01((age - 4.0f) / 5.0f);
		float pressure = attack * release;
		// The shake is scaled by pressure, so it dies out along with the kick.
		float vibration = (float) Math.sin(age * 5.6f) * pressure;
		float side = event.getHand() == InteractionHand.MAIN_HAND ? 1.0f : -1.0f;
		event.getPoseStack().translate(side * vibration * 0.0012f, pressure * 0.012f + vibration * 0.0008f,
				pressure * 0.075f);
		event.getPoseStack().mulPose(Axis.XP.rotationDegrees(pressure * 1.15f + vibration * 0.10f));
		event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(side * pressure * 0.22f));
	}

	private static final class Motion {
		private long startedNanos;

		private void fire() {
			startedNanos = System.nanoTime();
		}

		private void reset() {
			startedNanos = 0L;
		}

		private float age(long now) {
			// A zero start time marks an idle hand. After 9 units (450 ms) the timer clears
			// itself, so later frames skip the work.
			if (startedNanos == 0L) return -1.0f;
			float age = (now - startedNanos) * 2.0e-8f;
			if (age > 9.0f) { startedNanos = 0L; return -1.0f; }
			return age;
		}
	}

	private static float smooth01(float value) {
		// Smoothstep on the clamped input, 3t^2 - 2t^3, with zero slope at both ends: 0 gives 0,
		// 0.5 gives 0.5 and 1 gives 1.
		float t = Mth.clamp(value, 0.0f, 1.0f);
		return t * t * (3.0f - 2.0f * t);
	}
}
