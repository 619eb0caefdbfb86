/*
 * Applies a short first-person recoil to a held cryogun. fire() stamps a start time for the hand
 * that fired. Each hand render reads how long ago that was and uses it to shift and tilt that
 * hand's pose.
 */
package net.mcreator.rtc;

import com.mojang.math.Axis;

import net.mcreator.rtc.item.ItemCryogunItem;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderHandEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class CryogunFPRecoil {
    /**
     * One timer per hand, so a shot from the off hand moves only the off hand; the state is static
     * and shared by fire() and render().
     */
    private static final Motion MAIN = new Motion();
    private static final Motion OFF = new Motion();

    public static void fire(InteractionHand hand) {
        (hand == InteractionHand.MAIN_HAND ? MAIN : OFF).fire();
    }

    @SubscribeEvent
    public static void render(RenderHandEvent event) {
        if (!(event.getItemStack().getItem() instanceof ItemCryogunItem)) return;
        Motion motion = event.getHand() == InteractionHand.MAIN_HAND ? MAIN : OFF;
        float age = motion.age(System.nanoTime());
        // A negative age means the hand never fired or its motion has expired, so the pose is left
        // untouched.
        if (age < 0) return;
        // Damped oscillation driving the recoil kick
        float jolt = (float) (Math.exp(-age / 2.25F) * Math.cos(age * 1.65F)) * 0.48F;
        // Flipping the sign for the off hand mirrors the sideways shift and roll.
        float side = event.getHand() == InteractionHand.MAIN_HAND ? 1 : -1;
        // At age 0, jolt is 0.48, giving a z push of 0.036 and a lift of about 0.0029; abs keeps
        // the lift upward while jolt swings negative.
        event.getPoseStack().translate(side * jolt * 0.004F, Math.abs(jolt) * 0.006F, jolt * 0.075F);
        event.getPoseStack().mulPose(Axis.XP.rotationDegrees(jolt * 1.8F));
        event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(side * jolt * 0.8F));
    }

    private static final class Motion {
        private long startedNanos;

        private void fire() {
            this.startedNanos = System.nanoTime();
        }

        private float age(long now) {
            // A start time of 0 is the idle marker.
            if (this.startedNanos == 0L) return -1.0F;
            // Nanoseconds times 2e-8 gives units of 50 ms, so 100 ms after firing the age is 2.0.
            // Past 8.0 (400 ms) the timer is reset to 0 and later frames skip.
            float age = (now - this.startedNanos) * 2.0E-8F;
            if (age > 8.0F) {
                this.startedNanos = 0L;
                return -1.0F;
            }
            return age;
        }
    }
}
