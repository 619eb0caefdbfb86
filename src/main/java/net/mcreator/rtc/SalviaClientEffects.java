/*
 * Drives the client-side salvia trip effects from the player's synced variables and the state
 * reported by DrugSalviaController. On each client tick, a static visual envelope eases toward
 * IntensitySalvia. While input is suppressed, movement impulses are zeroed and queued key clicks
 * are drained, in both the pre and post tick. Render events read the envelope and the trip state
 * to bend camera roll, yaw and pitch, scale the FOV, and sway or hide the first-person hands. Chat
 * typed during suppression goes to SalviaFalseRealityRenderer instead of the server. Death, a
 * missing world or logging out resets the shared state and releases the trip renderer.
 */
package net.mcreator.rtc;

import com.mojang.math.Axis;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientChatEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class SalviaClientEffects {
    /**
     * Eased copy of IntensitySalvia in the range 0 to 1, shared by every render handler and
     * exposed through visualEnvelope().
     */
    private static float visualEnvelope;
    /**
     * Whether the previous post tick suppressed input, so the tick where suppression ends can be
     * detected.
     */
    private static boolean inputWasSuppressed;

    private SalviaClientEffects() {
    }

    @SubscribeEvent
    public static void clientTickPre(ClientTickEvent.Pre event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        // Clicks queued since the last tick are dropped before this tick handles the keybinds.
        if (player != null && minecraft.level != null && minecraft.screen == null && DrugSalviaController.shouldSuppressInput(player)) {
            blockInput(minecraft, player);
        }
    }

    @SubscribeEvent
    public static void clientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null || minecraft.level == null || !player.isAlive() || player.isDeadOrDying() || player.isRemoved()) {
            reset(minecraft);
            return;
        }

        RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
        float target = Mth.clamp((float) vars.IntensitySalvia, 0.0F, 1.0F);
        // Moves a fixed fraction of the gap each tick, faster rising than falling: from 0 toward 1
        // it reaches 0.085 after one tick, and from 1 toward 0 it drops only to 0.965.
        visualEnvelope += (target - visualEnvelope) * (target > visualEnvelope ? 0.085F : 0.035F);
        // The eased value only approaches its target, so the tail is snapped to exactly zero;
        // otherwise the equality test that releases the trip below would never pass.
        if (visualEnvelope < 0.0005F) {
            visualEnvelope = 0.0F;
        }

        boolean suppress = minecraft.screen == null && DrugSalviaController.shouldSuppressInput(player);
        if (suppress) {
            blockInput(minecraft, player);
        } else if (inputWasSuppressed) {
            // On the first free tick, the next mouse movement is ignored, so motion gathered while
            // locked is not applied as one sudden turn.
            minecraft.mouseHandler.setIgnoreFirstMove();
        }
        inputWasSuppressed = suppress;

        // The trip is released only once the state is 0 and the envelope has fully decayed, so the
        // renderer stays held while visuals fade out.
        if (DrugSalviaController.state(player) == 0 && visualEnvelope == 0.0F) {
            SalviaFalseRealityRenderer.releaseTrip();
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void captureBreakthroughChat(ClientChatEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        // Chat is intercepted only while input is suppressed; the highest priority lets this run
        // before other chat listeners.
        if (player == null || minecraft.level == null || !DrugSalviaController.shouldSuppressInput(player)) {
            return;
        }

        String message = event.getMessage();
        // Blank messages and commands pass through untouched.
        if (message == null || message.isBlank() || message.startsWith("/")) {
            return;
        }

        SalviaFalseRealityRenderer.captureTripMessage(message);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void cameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null || minecraft.level == null || minecraft.screen != null || visualEnvelope <= 0.001F) {
            return;
        }

        int state = DrugSalviaController.state(player);
        float partial = (float) event.getPartialTick();
        float time = player.tickCount + partial;
        RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
        long seed = (long) vars.salviaTripSeed;

        // The low 10 bits of the seed map to a direction from -1 to 1: bits 0 give -1, 1023 give
        // 1, and 511 give about -0.001.
        float direction = ((seed & 1023L) / 1023.0F - 0.5F) * 2.0F;
        float slowPull = Mth.sin(time * 0.037F + direction * 2.4F);
        float folding = Mth.sin(time * 0.091F + Mth.sin(time * 0.013F) * 2.2F);
        // Squaring weakens low intensity further; an envelope of 0.5 gives a strength of 0.25.
        float strength = visualEnvelope * visualEnvelope;

        if (state == 3) {
            RtcModVariables.PlayerVariables t = player.getData(RtcModVariables.PLAYER_VARIABLES);
            double now = minecraft.level.getGameTime() + partial;
            float p = smooth((float) ((now - t.salviaTripStart) / 40.0));
            // Over 40 ticks from trip start, snap reaches 1 once p passes 0.62, after which the
            // roll settles at direction times 22 degrees plus the folding wobble.
            float snap = smooth(Mth.clamp(p / 0.62F, 0.0F, 1.0F));
            event.setRoll(event.getRoll() + direction * 22.0F * snap + folding * 5.0F * strength);
            event.setYaw(event.getYaw() + direction * 7.0F * snap + slowPull * 2.0F);
            event.setPitch(event.getPitch() + 5.0F * snap + folding * 3.0F);
            return;
        }
        if (state == 4) {
            // The camera is left untouched in this state.
            return;
        }

        // Stays 1 outside state 5; in state 5 it falls from 1 to 0 across 280 ticks, and smooth
        // clamps it so the offsets end at zero.
        float recovery = 1.0F;
        if (state == 5) {
            RtcModVariables.PlayerVariables t = player.getData(RtcModVariables.PLAYER_VARIABLES);
            double now = minecraft.level.getGameTime() + partial;
            recovery = 1.0F - smooth((float) ((now - t.salviaTripStart) / 280.0));
        }
        event.setRoll(event.getRoll() + (slowPull * 7.5F + folding * 2.1F) * strength * recovery);
        event.setYaw(event.getYaw() + (direction * 2.8F + slowPull * 1.9F) * strength * recovery);
        event.setPitch(event.getPitch() + (2.2F + folding * 2.4F) * strength * recovery);
    }

    @SubscribeEvent
    public static void fov(ViewportEvent.ComputeFov event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null || minecraft.level == null || minecraft.screen != null || visualEnvelope <= 0.001F) {
            return;
        }

        int state = DrugSalviaController.state(player);
        RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
        double now = minecraft.level.getGameTime() + event.getPartialTick();

        // Over the 40 entry ticks the FOV dives to 0.115 times normal by p = 0.68, then opens to
        // 1.30 times by p = 1.
        if (state == 3) {
            float p = smooth((float) Mth.clamp((now - vars.salviaTripStart) / 40.0, 0.0, 1.0));
            float dive = smooth(Mth.clamp(p / 0.68F, 0.0F, 1.0F));
            float opening = smooth(Mth.clamp((p - 0.68F) / 0.32F, 0.0F, 1.0F));
            // Example: p = 0.34 gives dive = smooth(0.5) = 0.5, so scale = 1 + 0.5 × (0.115 − 1) =
            // 0.5575 before any opening.
            double scale = Mth.lerp(dive, 1.0, 0.115);
            scale = Mth.lerp(opening, scale, 1.30);
            event.setFOV(event.getFOV() * Mth.clamp(scale, 0.10, 1.35));
            return;
        }
        if (state == 4) {
            // The pulse spans about ±1.45, so the factor stays near 0.84 to 1.00.
            double pulse = Math.sin(now * 0.055) + Math.sin(now * 0.017 + 1.9) * 0.45;
            event.setFOV(event.getFOV() * Mth.clamp(0.92 + pulse * 0.055, 0.80, 1.08));
            return;
        }
        double wave = Math.sin(now * 0.043) + Math.sin(now * 0.017 + 1.7) * 0.55;
        // At envelope 1, the wave term adds about ±0.085 to 1.035, giving roughly 0.95 to 1.12
        // before the clamp.
        double scale = 1.0 + wave * 0.055 * visualEnvelope + 0.035 * visualEnvelope * visualEnvelope;
        if (state == 5) {
            float recovery = 1.0F - smooth((float) Mth.clamp((now - vars.salviaTripStart) / 280.0, 0.0, 1.0));
            // As recovery falls to 0, the scale blends back to exactly 1.
            scale = Mth.lerp(recovery, 1.0, scale);
        }
        event.setFOV(event.getFOV() * Mth.clamp(scale, 0.84, 1.18));
    }

    @SubscribeEvent
    public static void renderHand(RenderHandEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null || minecraft.level == null || minecraft.screen != null) {
            return;
        }
        int state = DrugSalviaController.state(player);
        // This check comes before the envelope test, so the hands are hidden in these states even
        // when the envelope is zero.
        if (state == 3 || state == 4) {
            // Hide the vanilla first-person hands during these states.
            event.setCanceled(true);
            return;
        }
        if (visualEnvelope <= 0.01F) {
            return;
        }
        float time = player.tickCount + event.getPartialTick();
        // The sign mirrors the sway, so the main hand and offhand move in opposite directions.
        float handSide = event.getHand() == InteractionHand.MAIN_HAND ? 1.0F : -1.0F;
        float strength = visualEnvelope * visualEnvelope;
        event.getPoseStack().translate(
                handSide * Mth.sin(time * 0.031F) * 0.055F * strength,
                Mth.sin(time * 0.047F + handSide) * 0.038F * strength,
                0.0F);
        event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(
                handSide * Mth.sin(time * 0.039F) * 7.0F * strength));
    }

    @SubscribeEvent
    public static void loggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        reset(Minecraft.getInstance());
    }

    public static float visualEnvelope() {
        return visualEnvelope;
    }

    /**
     * Clears both current movement impulses and each listed key's held flag and queued clicks, so
     * nothing pressed during suppression reaches this tick's keybind handling.
     */
    private static void blockInput(Minecraft minecraft, LocalPlayer player) {
        if (player.input != null) {
            player.input.forwardImpulse = 0.0F;
            player.input.leftImpulse = 0.0F;
            player.input.jumping = false;
            player.input.shiftKeyDown = false;
        }
        release(minecraft.options.keyUp);
        release(minecraft.options.keyDown);
        release(minecraft.options.keyLeft);
        release(minecraft.options.keyRight);
        release(minecraft.options.keyJump);
        release(minecraft.options.keyShift);
        release(minecraft.options.keySprint);
        release(minecraft.options.keyAttack);
        release(minecraft.options.keyUse);
        release(minecraft.options.keyDrop);
        release(minecraft.options.keySwapOffhand);
        for (KeyMapping key : minecraft.options.keyHotbarSlots) {
            release(key);
        }
    }

    private static void release(KeyMapping key) {
        if (key != null) {
            key.setDown(false);
            // Each call consumes one pending click and returns true while any remain, so the loop
            // empties the queue.
            while (key.consumeClick()) {
                // Drop any queued clicks.
            }
        }
    }

    /**
     * Smoothstep on a clamped input: 0 gives 0, 0.5 gives 0.5, 1 gives 1, with a flat slope at
     * both ends.
     */
    private static float smooth(float value) {
        value = Mth.clamp(value, 0.0F, 1.0F);
        return value * value * (3.0F - 2.0F * value);
    }

    private static void reset(Minecraft minecraft) {
        visualEnvelope = 0.0F;
        inputWasSuppressed = false;
        if (minecraft != null && minecraft.mouseHandler != null) {
            minecraft.mouseHandler.setIgnoreFirstMove();
        }
        SalviaFalseRealityRenderer.releaseTrip();
    }
}
