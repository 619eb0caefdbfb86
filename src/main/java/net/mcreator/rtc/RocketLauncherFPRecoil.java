/*
 * Animates the first-person rocket launcher after a shot by offsetting and tilting the held item.
 * fire restarts one hand's Motion with a strength scaled for guided and crouching shots. Each hand
 * render for a rocket launcher reads that Motion's age and applies a decaying kick and a damped
 * sideways bounce.
 */
package net.mcreator.rtc;

import com.mojang.math.Axis;

import net.mcreator.rtc.item.RocketLauncherItem;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderHandEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class RocketLauncherFPRecoil {
	private static final Motion MAIN = new Motion();
	private static final Motion OFF = new Motion();

	public static void fire(InteractionHand hand, boolean guided, boolean crouching) {
		(hand == InteractionHand.MAIN_HAND ? MAIN : OFF).fire((guided ? 0.82f : 1f) * (crouching ? 0.55f : 1f));
	}

	@SubscribeEvent
	public static void render(RenderHandEvent event) {
		if (!(event.getItemStack().getItem() instanceof RocketLauncherItem))
			return;
		Motion motion = event.getHand() == InteractionHand.MAIN_HAND ? MAIN : OFF;
		float age = motion.age(System.nanoTime());
		if (age < 0f)
			return;
		// Fades both effects out between age 24 and 48, where Motion.age ends the animation.
		float recoveryWindow = 1f - smooth01((age - 24f) / 24f);
		float kick = (float) Math.exp(-age / 9.5f) * motion.strength * recoveryWindow;
		float shoulderBounce = (float) (Math.exp(-age / 7.5f) * Math.sin(age * 0.72f)) * motion.strength * recoveryWindow;
		// Mirrors the sideways motion and the roll for the off hand.
		float side = event.getHand() == InteractionHand.MAIN_HAND ? 1f : -1f;
		event.getPoseStack().translate(side * shoulderBounce * 0.025f, kick * 0.14f, kick * 0.60f);
		event.getPoseStack().mulPose(Axis.XP.rotationDegrees(kick * 7.0f + shoulderBounce * 1.8f));
		event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(side * kick * 2.5f));
	}

	private static final class Motion {
		private long startedNanos;
		private float strength;

		private void fire(float strength) {
			// Firing again restarts the motion from zero age with the new strength.
			this.strength = Mth.clamp(strength, 0.4f, 1.1f);
			this.startedNanos = System.nanoTime();
		}

		private float age(long now) {
			if (startedNanos == 0L)
				return -1f;
			float age = (now - startedNanos) * 2.0e-8f;
			// Past 48 units (2.4 s) the motion is cleared, so later renders skip it until the next
			// fire.
			if (age > 48f) {
				startedNanos = 0L;
				return -1f;
			}
			return age;
		}
	}

	private static float smooth01(float value) {
		float t = Mth.clamp(value, 0f, 1f); return t * t * (3f - 2f * t);
	}
}
