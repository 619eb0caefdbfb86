/*
 * Adds first-person recoil to lightning cannons. fire records a start time and strength for one
 * hand, and each hand render of a cannon reads that hand's Motion to shake and push the held item
 * with a fading wobble. The two Motion instances are static, so every cannon held in the same hand
 * shares one.
 */
package net.mcreator.rtc;

import com.mojang.math.Axis;

import net.mcreator.rtc.item.ItemLightningCannonItem;
import net.mcreator.rtc.item.ItemSuperchargedLightningCannonItem;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderHandEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class LightningCannonFPRecoil {
	private static final Motion MAIN = new Motion();
	private static final Motion OFF = new Motion();

	public static void fire(InteractionHand hand, boolean supercharged) {
		(hand == InteractionHand.MAIN_HAND ? MAIN : OFF).fire(supercharged ? 0.48F : 0.32F);
	}

	@SubscribeEvent
	public static void render(RenderHandEvent event) {
		if (!(event.getItemStack().getItem() instanceof ItemLightningCannonItem)
				&& !(event.getItemStack().getItem() instanceof ItemSuperchargedLightningCannonItem))
			return;
		Motion motion = event.getHand() == InteractionHand.MAIN_HAND ? MAIN : OFF;
		// A negative age means no recoil is active, so the hand is drawn unchanged.
		float age = motion.age(System.nanoTime());
		if (age < 0)
			return;
		float time = age * 3.1F;
		float jitter = (float) (Math.sin(time * 2.13F) * 0.62F + Math.sin(time * 3.71F + 1.2F) * 0.38F);
		// Two sines of unrelated frequencies make an irregular shake, damped by exp(-age/3.2); at
		// age 3.2 the shake is about 37% of strength.
		float envelope = (float) Math.exp(-age / 3.2F) * motion.strength;
		float side = event.getHand() == InteractionHand.MAIN_HAND ? 1F : -1F;
		event.getPoseStack().translate(side * jitter * envelope * 0.018F, jitter * envelope * 0.014F,
				envelope * 0.055F);
		event.getPoseStack().mulPose(Axis.XP.rotationDegrees(jitter * envelope * 2.2F));
		event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(side * jitter * envelope * 3F));
	}

	private static final class Motion {
		private long startedNanos;
		private float strength;

		private void fire(float strength) {
			this.strength = strength;
			startedNanos = System.nanoTime();
		}

		private float age(long now) {
			if (startedNanos == 0L)
				return -1F;
			// Scales nanoseconds so that one unit is 50 ms; past 11 units, 550 ms, the motion
			// resets and stops rendering, with startedNanos of zero meaning idle.
			float age = (now - startedNanos) * 0.00000002F;
			if (age > 11F) {
				startedNanos = 0L;
				return -1F;
			}
			return age;
		}
	}
}
