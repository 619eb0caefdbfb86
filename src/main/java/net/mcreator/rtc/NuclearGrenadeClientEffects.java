/*
 * Turns a server-side blast into a full-screen flash on the client. The server calls send with a
 * strength clamped to 0..1, and the client handles the payload on its main thread, raising the
 * shared static flash level and its hold and fade timers. Each client tick first counts down the
 * hold, then shrinks the flash while the fade timer runs, and finally zeroes it. Each GUI render
 * interpolates between the last two tick values and draws a translucent rectangle over the whole
 * screen.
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
public final class NuclearGrenadeClientEffects {
    /**
     * Static state shared by the packet handler, the tick handler and the renderer. previousFlash
     * holds the value from before the current tick, for interpolation.
     */
    private static float flash;
    private static float previousFlash;
    private static int holdTicks;
    private static int fadeTicks;
    private static int totalFadeTicks;

    private NuclearGrenadeClientEffects() {
    }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        event.registrar("nuclear-grenade-effects-1")
                .playToClient(BlastPayload.TYPE, BlastPayload.STREAM_CODEC, NuclearGrenadeClientEffects::handleBlast);
    }

    public static void send(ServerPlayer player, float strength) {
        PacketDistributor.sendToPlayer(player, new BlastPayload(Mth.clamp(strength, 0.0F, 1.0F)));
    }

    private static void handleBlast(BlastPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            float strength = payload.strength();
            flash = Math.max(flash, strength);
            // Setting previousFlash as well makes the next render jump straight to the new level
            // instead of ramping up from the old one.
            previousFlash = flash;
            // Overlapping blasts keep the larger timers, so a weaker blast never shortens a
            // stronger one. Strength 1 gives 12 hold ticks and 120 fade ticks; strength 0.5 gives
            // 3 + round(4.5) = 8 and 38 + 41 = 79.
            holdTicks = Math.max(holdTicks, 3 + Math.round(strength * 9.0F));
            int fade = 38 + Math.round(strength * 82.0F);

            // totalFadeTicks changes only together with a longer fade, which keeps the remaining
            // ratio used in tick consistent.
            if (fade > fadeTicks) {
                fadeTicks = fade;
                totalFadeTicks = fade;
            }
        });
    }

    @EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
    private static final class ClientEvents {
        @SubscribeEvent
        public static void tick(ClientTickEvent.Post event) {
            previousFlash = flash;

            // During the hold the flash keeps its full value.
            if (holdTicks > 0) {
                holdTicks--;
                return;
            }

            if (fadeTicks > 0) {
                fadeTicks--;
                float remaining = (float) fadeTicks / Math.max(1, totalFadeTicks);
                // The multiplier slides from about 0.975 at the start of the fade to 0.90 at its
                // end, so the flash decays slowly at first and faster later. A product of such
                // factors never reaches zero, hence the explicit reset below.
                flash *= 0.90F + remaining * 0.075F;
                return;
            }

            flash = 0.0F;
            totalFadeTicks = 0;
        }

        @SubscribeEvent
        public static void render(RenderGuiEvent.Post event) {
            float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
            float intensity = Mth.lerp(partial, previousFlash, flash);

            if (intensity <= 0.001F) {
                return;
            }

            GuiGraphics gui = event.getGuiGraphics();
            // For example, intensity 0.5 gives round(255 * 0.65) = 166, and any intensity from
            // about 0.77 upward is fully opaque.
            int alpha = Mth.clamp(Math.round(255.0F * Math.min(1.0F, intensity * 1.3F)), 0, 255);
            // The alpha fills the top byte of the ARGB value, while the constant supplies the
            // colour channels.
            gui.fill(0, 0, gui.guiWidth(), gui.guiHeight(), alpha << 24 | 0xFFF4D6);
        }
    }

    /**
     * Carries only the strength as a single float. TYPE names the channel that both sides use to
     * match payloads.
     */
    public record BlastPayload(float strength) implements CustomPacketPayload {
        public static final Type<BlastPayload> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("rtc", "nuclear_grenade_blast"));
        public static final StreamCodec<RegistryFriendlyByteBuf, BlastPayload> STREAM_CODEC =
                StreamCodec.of(
                        (buffer, payload) -> buffer.writeFloat(payload.strength()),
                        buffer -> new BlastPayload(buffer.readFloat()));

        @Override
        public Type<BlastPayload> type() {
            return TYPE;
        }
    }
}
