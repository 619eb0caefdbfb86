/*
 * Adds a short first-person recoil to the autocarbine. fire stamps the hand's Motion, and each
 * hand render holding an AutocarbineItem turns the elapsed time into a decaying kick applied to
 * the pose stack. Rapid shots stack strength up to 1.28. Stale state expires inside Motion.age
 * itself rather than in a tick handler.
 */
package net.mcreator.rtc;

import com.mojang.math.Axis;

import net.mcreator.rtc.item.AutocarbineItem;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderHandEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class AutocarbineFPRecoil {
	private static final Motion MAIN = new Motion();
	private static final Motion OFF = new Motion();

	private AutocarbineFPRecoil() {
	}

	/**
	 * Anything other than MAIN_HAND uses the OFF state.
	 */
	public static void fire(InteractionHand hand) {
		(hand == InteractionHand.MAIN_HAND ? MAIN : OFF).fire();
	}

	@SubscribeEvent
	public static void renderHand(RenderHandEvent event) {
		if (!(event.getItemStack().getItem() instanceof AutocarbineItem)) {
			return;
		}
		Motion motion = event.getHand() == InteractionHand.MAIN_HAND ? MAIN : OFF;
		float age = motion.age(System.nanoTime());
		// Idle or expired hands render with no offset.
		if (age < 0.0F)
			return;

		// Age is measured in 50ms units; the kick decays exponentially and fades out between 5 and 10 units.
		float recovery = 1.0F - smooth01((age - 5.0F) / 5.0F);
		float kick = (float) Math.exp(-age / 2.55F) * motion.strength * recovery;
		float side = event.getHand() == InteractionHand.MAIN_HAND ? 1.0F : -1.0F;
		// Mostly a backward push and a small lift, with a tiny sideways offset mirrored for the
		// off hand.
		event.getPoseStack().translate(side * kick * 0.003F, kick * 0.070F, kick * 0.285F);
		event.getPoseStack().mulPose(Axis.XP.rotationDegrees(kick * 4.1F));
		event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(side * kick * 0.55F));
	}

	private static final class Motion {
		private long startedNanos;
		private float strength = 1.0F;

		/**
		 * The age is read before restamping, so the leftover kick from the previous shot raises
		 * this shot's strength. Example: refiring at age 0 with strength 1 gives 1.3, clamped to
		 * 1.28; refiring at age 2.55 leaves about 0.368 and gives about 1.11.
		 */
		private void fire() {
			float age = age(System.nanoTime());
			float remaining = age < 0.0F ? 0.0F : (float) Math.exp(-age / 2.55F) * strength;
			strength = Mth.clamp(1.0F + remaining * 0.30F, 1.0F, 1.28F);
			startedNanos = System.nanoTime();
		}

		/**
		 * Has side effects: past 10 units it clears the stamp and restores strength to 1, so both
		 * fire and render see an expired shot as idle.
		 */
		private float age(long now) {
			if (startedNanos == 0L)
				return -1.0F;
			float age = (now - startedNanos) * 2.0E-8F;
			if (age > 10.0F) {
				startedNanos = 0L;
				strength = 1.0F;
				return -1.0F;
			}
			return age;
		}
	}

	/**
	 * Smoothstep on the clamped 0..1 input, used for the 5 to 10 unit fade.
	 */
	private static float smooth01(float value) {
		float t = Mth.clamp(value, 0.0F, 1.0F);
		return t * t * (3.0F - 2.0F * t);
	}
}
