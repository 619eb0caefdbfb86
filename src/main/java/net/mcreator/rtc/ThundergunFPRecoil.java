/*
 * Keeps one motion per hand. fire records a clamped strength and start time. Each hand render of a
 * Thundergun item turns the elapsed time into a decaying kick and a damped side sway on the pose
 * stack. Timing uses System.nanoTime, so the motion's length does not depend on frame rate.
 */
package net.mcreator.rtc;

import com.mojang.math.Axis;

import net.mcreator.rtc.item.ItemThundergunItem;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderHandEvent;

// Brief, decaying first-person hand recoil for the Thundergun after a shot.
@EventBusSubscriber(modid = RtcMod.MODID, value = Dist.CLIENT)
public class ThundergunFPRecoil {

    private static final Motion MAIN = new Motion();
    private static final Motion OFF = new Motion();

    public static void fire(InteractionHand hand, float strength) {
        (hand == InteractionHand.MAIN_HAND ? MAIN : OFF).fire(strength);
    }

    @SubscribeEvent
    public static void render(RenderHandEvent event) {
        if (!(event.getItemStack().getItem() instanceof ItemThundergunItem))
            return;
        Motion m = event.getHand() == InteractionHand.MAIN_HAND ? MAIN : OFF;
        float age = m.age(System.nanoTime());
        if (age < 0F)
            return; // steady
        // settle stays at 1 until age 9 and eases to 0 by age 18, fading the tail before the
        // motion expires at 19.
        float settle = 1F - smooth01((age - 9F) / 9F);
        // At age 0 with strength 1, pitch is 1 and sway is 0, giving a translation of (0, 0.18,
        // 0.50), an 8° X rotation and a 2.2° Z rotation.
        float pitch = (float) Math.exp(-age / 4.8F) * m.strength * settle;
        float sway = (float) (Math.exp(-age / 5.8F) * Math.sin(age * 0.92F)) * m.strength * settle;
        // Mirrors the sideways motion for the off hand.
        float side = event.getHand() == InteractionHand.MAIN_HAND ? 1F : -1F;
        event.getPoseStack().translate(side * sway * 0.018F, pitch * 0.18F, pitch * 0.50F);
        event.getPoseStack().mulPose(Axis.XP.rotationDegrees(pitch * 8F + sway * 2F));
        event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(side * (pitch * 2.2F + sway * 1.5F)));
    }

    private static final class Motion {
        private long startedNanos;
        private float strength;

        private void fire(float strength) {
            // Strength is clamped to 0.7–1.45.
            this.strength = Math.min(1.45F, Math.max(0.7F, strength));
            this.startedNanos = System.nanoTime();
        }

        private float age(long now) {
            if (startedNanos == 0L)
                return -1F;
            // Nanoseconds times 2e-8 gives 50 ms units, one game tick each. Past 19 units (950
            // ms), the start is cleared and the hand rests.
            float age = (now - startedNanos) * 0.00000002F;
            if (age > 19F) {
                startedNanos = 0L;
                return -1F;
            }
            return age;
        }
    }

    /**
     * Smoothstep: clamps the value to 0..1, then returns 3t² − 2t³.
     */
    private static float smooth01(float value) {
        float t = Math.max(0F, Math.min(1F, value));
        return t * t * (3F - 2F * t);
    }
}
