/*
 * Adds a damped, oscillating recoil to the first-person disc gun hand. fire stamps a start time
 * and strength into that hand's Motion, and each hand render turns the Motion's age into a
 * pose-stack shift and tilt.
 */
package net.mcreator.rtc;

import com.mojang.math.Axis;

import net.mcreator.rtc.item.DiscGunItem;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderHandEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class DiscgunFPRecoil {
    /**
     * One record per hand, shared by fire and render; firing again on the same hand restarts it.
     */
    private static final Motion MAIN = new Motion();
    private static final Motion OFF = new Motion();

    public static void fire(InteractionHand hand, boolean mk2) {
        (hand == InteractionHand.MAIN_HAND ? MAIN : OFF).fire(mk2 ? 1.25F : .82F);
    }

    @SubscribeEvent
    public static void render(RenderHandEvent event) {
        if (!(event.getItemStack().getItem() instanceof DiscGunItem)) return;
        Motion motion = event.getHand() == InteractionHand.MAIN_HAND ? MAIN : OFF;
        float age = motion.age(System.nanoTime());
        if (age < 0) return;
        // At age 0 a mk2 shot gives kick 1.25, which moves the hand 0.3125 along z and rotates it
        // -12.5 degrees about X; the cosine then swings it back while the exponential fades it.
        float kick = (float) (Math.exp(-age / 4.5F) * Math.cos(age * 1.12F)) * motion.strength;
        float side = event.getHand() == InteractionHand.MAIN_HAND ? 1 : -1;
        event.getPoseStack().translate(side * kick * .018F, -Math.abs(kick) * .045F, kick * .25F);
        event.getPoseStack().mulPose(Axis.XP.rotationDegrees(-kick * 10));
        event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(side * kick * 13));
    }

    private static final class Motion {
        private long startedNanos;
        private float strength;

        private void fire(float strength) {
            this.strength = strength;
            this.startedNanos = System.nanoTime();
        }

        private float age(long now) {
            if (startedNanos == 0) return -1;
            // One age unit is 50 ms; past 17 units (850 ms) the record clears, and age returns -1
            // until the next fire.
            float age = (now - startedNanos) * 2.0e-8F;
            if (age > 17) {
                startedNanos = 0;
                return -1;
            }
            return age;
        }
    }
}
