/*
 * Sends a flashbang strength from the server to one player and turns it on that client into a
 * full-screen white overlay and a sound. send clamps the strength to 0..1 and ships it in a
 * FlashPayload. handleFlash runs on the client main thread, where it turns the strength into hold
 * and fade tick counts and plays the sound. The client tick then drives the shared static state
 * through three stages: hold at the peak, fade, then reset. Each GUI render blends the last two
 * tick values and draws the overlay.
 */
package net.mcreator.rtc;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rtc")
public final class FlashbangClientEffects {
    /**
     * Overlay brightness set on the current tick, from 0 to 1. render blends it with previousFlash
     * using the partial tick.
     */
    private static float flash;
    private static float previousFlash;
    /**
     * Strongest strength since the overlay last reached zero. Both hold and fade scale from it,
     * and tick clears it only when both counters have run out.
     */
    private static float flashPeak;
    private static int holdTicks;
    private static int fadeTicks;
    /**
     * Length of the current fade when it began, so tick can work out what fraction remains.
     */
    private static int totalFadeTicks;

    private FlashbangClientEffects() {
    }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The payload is registered as play-to-client, decoded with STREAM_CODEC and handed to
        // handleFlash.
        event.registrar("flashbang-effects-2").playToClient(FlashPayload.TYPE, FlashPayload.STREAM_CODEC, FlashbangClientEffects::handleFlash);
    }

    public static void send(ServerPlayer player, float strength) {
        PacketDistributor.sendToPlayer(player, new FlashPayload(Mth.clamp(strength, 0.0F, 1.0F)));
    }

    private static void handleFlash(FlashPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            float strength = payload.strength();
            // Only strong exposure (above 0.3) holds the screen fully white before fading
            float directExposure = Mth.clamp((strength - 0.3F) / 0.7F, 0.0F, 1.0F);
            int newHold = Math.round(80.0F * (float) Math.pow(directExposure, 1.35));
            // Even a weak flash fades over at least 24 ticks. Strength 0.3 gives 24+26 = 50 ticks,
            // and 1.0 gives 184.
            int newFade = 24 + Math.round(160.0F * (float) Math.pow(strength, 1.5));
            // Overlapping flashes only raise the level and never cut a brighter effect that is
            // already running short.
            flashPeak = Math.max(flashPeak, strength);
            flash = Math.max(flash, strength);
            // Setting previousFlash to the same value makes the next frame jump straight to the
            // new brightness instead of blending up from an older, lower value.
            previousFlash = flash;
            holdTicks = Math.max(holdTicks, newHold);
            // Fade length and total are replaced together, so the remaining fraction stays between
            // 0 and 1.
            if (newFade > fadeTicks) {
                fadeTicks = newFade;
                totalFadeTicks = newFade;
            }
            FlashbangLoopingClientSound.trigger(strength);
        });
    }

    @EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
    private static final class ClientEvents {
        @SubscribeEvent
        public static void tick(ClientTickEvent.Post event) {
            // previousFlash is saved before flash changes, so render can blend from the old value
            // to the new one within the tick.
            previousFlash = flash;
            if (holdTicks > 0) {
                holdTicks--;
                flash = flashPeak;
            } else if (fadeTicks > 0) {
                fadeTicks--;
                // Math.max guards against dividing by zero. With a total of 184, at 92 ticks left
                // the overlay is at 0.5^0.72, about 0.61 of the peak.
                float remaining = (float) fadeTicks / (float) Math.max(1, totalFadeTicks);
                flash = flashPeak * (float) Math.pow(remaining, 0.72);
            } else {
                flash = 0.0F;
                flashPeak = 0.0F;
                totalFadeTicks = 0;
            }
        }

        @SubscribeEvent
        public static void render(RenderGuiEvent.Post event) {
            float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
            float white = Mth.lerp(partial, previousFlash, flash);
            if (white <= 0.0F) {
                return;
            }
            GuiGraphics gui = event.getGuiGraphics();
            int width = gui.guiWidth();
            int height = gui.guiHeight();
            // Scaling by 1.2 makes the overlay fully opaque from brightness 0.834 upward. At 0.5
            // the alpha is 153.
            int whiteAlpha = Mth.clamp(Math.round(255.0F * Math.min(1.0F, white * 1.2F)), 0, 255);
            // Alpha goes in the top byte over pure white RGB.
            gui.fill(0, 0, width, height, (whiteAlpha << 24) | 0xFFFFFF);
        }
    }

    public record FlashPayload(float strength) implements CustomPacketPayload {
        public static final Type<FlashPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "flashbang"));
        /**
         * The wire format is a single float.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, FlashPayload> STREAM_CODEC = StreamCodec.of((buf, value) -> buf.writeFloat(value.strength), buf -> new FlashPayload(buf.readFloat()));

        @Override
        public Type<FlashPayload> type() {
            return TYPE;
        }
    }
}
