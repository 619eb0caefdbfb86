/*
 * Animates the first-person gluon gun model after each shot. fire queues a timed motion for the
 * main or off hand, and tick prunes old motions. render sums the rendered hand's motions into one
 * blast amount, which shifts and tilts the pose stack. The two per-hand lists are the state these
 * handlers share.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.rtc.item.GluonGunItem;
import net.mcreator.rtc.item.SuperchargedGluonGunItem;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;

@EventBusSubscriber(value = Dist.CLIENT, modid = "rtc")
public class GluonGunFPRecoil {
    private static final List<Motion> MAIN = new ArrayList<>();
    private static final List<Motion> OFF = new ArrayList<>();

    public static void fire(InteractionHand hand, boolean supercharged, float amplitude) {
        // Strength spans 86% to 100% of the base; a supercharged shot at amplitude 0.8 gives 1.80.
        float normalized = Mth.clamp(amplitude / 0.8F, 0.0F, 1.0F);
        (hand == InteractionHand.MAIN_HAND ? MAIN : OFF).add(new Motion(
                System.nanoTime(),
                (supercharged ? 1.80F : 1.15F) * (0.86F + normalized * 0.14F),
                supercharged));
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        long now = System.nanoTime();
        // Age 12 (0.6 s) is past age 11, where recoveryWindow in sample reaches zero, so pruning
        // removes nothing visible.
        MAIN.removeIf(motion -> motion.age(now) > 12.0F);
        OFF.removeIf(motion -> motion.age(now) > 12.0F);
    }

    @SubscribeEvent
    public static void render(RenderHandEvent event) {
        long now = System.nanoTime();
        if (!(event.getItemStack().getItem() instanceof GluonGunItem || event.getItemStack().getItem() instanceof SuperchargedGluonGunItem)) {
            return;
        }
        // Lists are keyed by logical hand; physicalSide turns that hand into a left or right side
        // for the transform.
        List<Motion> motions = event.getHand() == InteractionHand.MAIN_HAND ? MAIN : OFF;
        if (motions.isEmpty()) {
            return;
        }
        RenderMotion motion = sample(motions, now);
        applyTransform(event.getPoseStack(), physicalSide(event.getHand()), motion);
    }

    private static RenderMotion sample(List<Motion> motions, long now) {
        float blast = 0.0F;
        float superchargedBlend = 0.0F;
        for (Motion motion : motions) {
            float age = motion.age(now);
            float attack = smooth01(age / 0.85F);
            // Smoothstep attack over 0.85 units, then exponential decay with time constant 3.8 for
            // supercharged shots or 3.0 otherwise, scaled by strength.
            float primary = attack * (float) Math.exp(-age / (motion.supercharged ? 3.8F : 3.0F)) * motion.strength;
            // The aftershock jumps in at age 1 at 13% of strength; recoveryWindow then fades
            // everything out between ages 6 and 11.
            float aftershock = age < 1.0F ? 0.0F : (float) Math.exp(-(age - 1.0F) / 2.2F) * 0.13F * motion.strength;
            float recoveryWindow = 1.0F - smooth01((age - 6.0F) / 5.0F);
            blast += (primary + aftershock) * recoveryWindow;
            if (motion.supercharged) {
                superchargedBlend += (primary + aftershock) * recoveryWindow;
            }
        }
        // The share of blast that comes from supercharged shots; two equal live motions, one
        // supercharged, give 0.5. A near-zero blast yields 0 rather than a division.
        float superchargedRatio = blast <= 1.0E-5F ? 0.0F : Mth.clamp(superchargedBlend / blast, 0.0F, 1.0F);
        return new RenderMotion(blast, superchargedRatio);
    }

    private static void applyTransform(PoseStack ps, float side, RenderMotion m) {
        if (m.blast <= 1.0E-5F)
            return;
        // The ratio blends the z push from 0.25 to 0.31 and the tilt from 3.2° to 4.5° per unit of
        // blast, so blast 1.0 from supercharged shots alone gives z 0.31 and 4.5°.
        ps.translate(side * m.blast * 0.003F, m.blast * 0.055F,
                m.blast * Mth.lerp(m.superchargedRatio, 0.25F, 0.31F));
        ps.mulPose(Axis.XP.rotationDegrees(m.blast * Mth.lerp(m.superchargedRatio, 3.2F, 4.5F)));
        ps.mulPose(Axis.ZP.rotationDegrees(side * m.blast * 0.7F));
    }

    private static float physicalSide(InteractionHand hand) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            // Without a player, the main hand counts as the right side.
            return hand == InteractionHand.MAIN_HAND ? 1.0F : -1.0F;
        }
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND
                ? minecraft.player.getMainArm()
                : minecraft.player.getMainArm().getOpposite();
        return arm == HumanoidArm.RIGHT ? 1.0F : -1.0F;
    }

    private record Motion(long startedNanos, float strength, boolean supercharged) {
        private float age(long now) {
            return (now - startedNanos) * 2.0E-8F;
        }
    }

    private static float smooth01(float value) {
        float t = Mth.clamp(value, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    private record RenderMotion(float blast, float superchargedRatio) {
    }
}
