/*
 * Animates the first-person railgun hand with a charge-up push and vibration, then a decaying
 * recoil kick after firing. beginCharge and fire record wall-clock start times per hand in two
 * shared HandMotion objects. renderHand reads them on each railgun hand render, turns elapsed time
 * into ticks, and offsets and rotates the pose stack. Each timer clears itself once it runs out.
 */
package net.mcreator.rtc;

import com.mojang.math.Axis;

import net.mcreator.rtc.item.ItemRailgunItem;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderHandEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class RailgunFPRecoil {
    private static final HandMotion MAIN = new HandMotion();
    private static final HandMotion OFF = new HandMotion();

    public static void beginCharge(InteractionHand hand) {
        (hand == InteractionHand.MAIN_HAND ? MAIN : OFF).beginCharge();
    }

    public static void fire(InteractionHand hand, float strength) {
        (hand == InteractionHand.MAIN_HAND ? MAIN : OFF).fire(strength);
    }

    @SubscribeEvent
    public static void renderHand(RenderHandEvent event) {
        if (!(event.getItemStack().getItem() instanceof ItemRailgunItem)) return;
        HandMotion motion = event.getHand() == InteractionHand.MAIN_HAND ? MAIN : OFF;
        long now = System.nanoTime();
        float charge = motion.charge(now);
        float shotAge = motion.shotAge(now);
        // With neither a charge nor a recent shot active, the hand is left untouched.
        if (charge <= 0.001F && shotAge < 0.0F) return;

        float smoothCharge = charge * charge * (3.0F - 2.0F * charge);
        double time = now * 1.0e-9 * 20.0;
        float handJitterScale = event.getHand() == InteractionHand.OFF_HAND ? 1.32F : 1.0F;
        float vibration = (float) (Math.sin(time * (1.8F + charge * 2.8F)) * (0.002F + charge * charge * 0.012F) * handJitterScale);
        // Recoil is fully active for 8 ticks after a shot, then eases to zero at 15 ticks. shotAge
        // resets at that same age, so the hand does not jump.
        float recoveryWindow = shotAge < 0.0F ? 0.0F : 1.0F - smooth01((shotAge - 8.0F) / 7.0F);
        // At the moment of the shot the kick equals strength, since exp(0) × (0.86 + 0.14) = 1. It
        // then decays with a 3.8-tick time constant, while settle starts at zero and swings
        // sideways.
        float kick = shotAge < 0.0F ? 0.0F : (float) (Math.exp(-shotAge / 3.8F) * (0.86F + 0.14F * Math.cos(shotAge * 1.22F))) * motion.strength * recoveryWindow;
        float settle = shotAge < 0.0F ? 0.0F : (float) (Math.exp(-shotAge / 4.8F) * Math.sin(shotAge * 1.16F)) * motion.strength * recoveryWindow;
        // The sign mirrors the sideways offset and the roll for the off hand.
        float side = event.getHand() == InteractionHand.MAIN_HAND ? 1.0F : -1.0F;

        event.getPoseStack().translate(side * (vibration + settle * 0.010F), kick * 0.120F + vibration * 0.30F, smoothCharge * 0.20F + kick * 0.44F);
        event.getPoseStack().mulPose(Axis.XP.rotationDegrees(kick * 6.5F + smoothCharge * 1.5F));
        event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(side * (kick * 1.8F + vibration * 42.0F)));
    }

    private static final class HandMotion {
        private long chargeStartedNanos;
        private long shotStartedNanos;
        private float strength = 1.0F;

        private void beginCharge() {
            chargeStartedNanos = System.nanoTime();
        }

        private float charge(long now) {
            // A zero start time means no timer is active.
            if (chargeStartedNanos == 0L) return 0.0F;
            // Nanoseconds times 2e-8 gives ticks at 20 per second. The charge reaches 1 after 45
            // ticks: 1.5 s is 30 ticks, giving 0.667. The timer clears after 48 ticks.
            float age = (now - chargeStartedNanos) * 2.0e-8F;
            if (age > 48.0F) {
                chargeStartedNanos = 0L;
                return 0.0F;
            }
            return Mth.clamp(age / 45.0F, 0.0F, 1.0F);
        }

        private float shotAge(long now) {
            if (shotStartedNanos == 0L) return -1.0F;
            // Returns -1 when no shot is active, and clears the timer after 15 ticks.
            float age = (now - shotStartedNanos) * 2.0e-8F;
            if (age > 15.0F) {
                shotStartedNanos = 0L;
                return -1.0F;
            }
            return age;
        }

        private void fire(float strength) {
            // Strength is held to 0.75..1.65, and firing cancels any charge in progress.
            this.strength = Mth.clamp(strength, 0.75F, 1.65F);
            shotStartedNanos = System.nanoTime();
            chargeStartedNanos = 0L;
        }
    }

    private static float smooth01(float value) {
        float t = Mth.clamp(value, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }
}
