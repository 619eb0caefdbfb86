/*
 * Drives laser pointer beams from server to client. Each server tick, onPlayerTick checks that a
 * player holds a red or blue pointer with the pointer state on. It then spends one unit of charge,
 * reloading from a battery when empty, raycasts the beam endpoint, sends a BeamPayload for each
 * held pointer to nearby players and now and then pulls cats toward the endpoint. On the client,
 * handleBeam merges payloads into ACTIVE_BEAMS by owner, hand and color, and ClientEvents ticks
 * them for smoothing and expiry and draws them each frame. ACTIVE_BEAMS is changed only on the
 * client main thread, through enqueueWork and client ticks.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.joml.Matrix4f;

@EventBusSubscriber(modid = "rtc")
public final class LaserPointerClientEffects {
    /**
     * Charge units; one is spent per server tick while a pointer is on, so a full battery lasts
     * 48000 ticks, forty minutes at 20 ticks per second.
     */
    public static final double MAX_CHARGE = 48000.0D;
    private static final double MAX_RANGE = 64.0D;
    /**
     * Squared so it can be compared with distanceToSqr without a square root; viewers within 160
     * blocks of the source receive beams.
     */
    private static final double SEND_RANGE_SQR = 160.0D * 160.0D;
    /**
     * Client ticks a beam survives without a fresh packet; each packet resets it, so a beam
     * vanishes about four ticks after the server stops sending.
     */
    private static final int BEAM_LIFE_TICKS = 4;
    /**
     * Client-side list of live beams, holding at most one per owner, hand and color combination.
     */
    private static final List<ClientBeam> ACTIVE_BEAMS = new ArrayList<>();

    private LaserPointerClientEffects() {
    }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        event.registrar("laser-pointer-effects-1")
                .playToClient(BeamPayload.TYPE, BeamPayload.STREAM_CODEC, LaserPointerClientEffects::handleBeam);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // This handler also fires for client-side players, which are skipped, so only the server
        // spends charge and sends beams.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ItemStack main = player.getMainHandItem();
        ItemStack off = player.getOffhandItem();
        boolean mainRed = LaserPointerRed.matches(main);
        boolean mainBlue = LaserPointerBlue.matches(main);
        boolean offRed = LaserPointerRed.matches(off);
        boolean offBlue = LaserPointerBlue.matches(off);
        boolean holdingPointer = mainRed || mainBlue || offRed || offBlue;

        RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
        // Nothing happens unless a pointer is in either hand and the player's pointer state is on.
        if (!holdingPointer || !vars.LaserPointerState) return;

        boolean forceSync = false;
        // An empty pointer uses up one battery; without one the pointer switches off and the
        // change is synced at once.
        if (vars.LaserPointerCharge <= 0.0D) {
            if (!reloadFromBattery(player, vars)) {
                vars.LaserPointerCharge = 0.0D;
                vars.LaserPointerState = false;
                vars.markSyncDirty();
                return;
            }
            forceSync = true;
        }

        // Charge drains once per tick however many pointers are held, and is clamped at zero.
        vars.LaserPointerCharge = Math.max(0.0D, vars.LaserPointerCharge - 1.0D);
        if (vars.LaserPointerCharge <= 0.0D) {
            vars.LaserPointerState = false;
            forceSync = true;
        }
        // Otherwise charge is synced only once a second, every 20 ticks, to limit traffic; reloads
        // and switch-offs sync at once.
        if (forceSync || player.tickCount % 20 == 0) {
            vars.markSyncDirty();
        }
        // A pointer that ran out on this tick sends no beam; it was already switched off above.
        if (vars.LaserPointerCharge <= 0.0D) return;

        // One endpoint is shared by all held pointers; only the start point differs per hand.
        Vec3 endpoint = findEndpoint(player);

        if (mainRed) sendBeam(player, false, LaserPointerRed.COLOR, endpoint);
        // Blue pointers send color code 2 and red ones LaserPointerRed.COLOR; each matching hand
        // sends its own payload, so two held pointers give two beams.
        if (mainBlue) sendBeam(player, false, 2, endpoint);
        if (offRed) sendBeam(player, true, LaserPointerRed.COLOR, endpoint);
        if (offBlue) sendBeam(player, true, 2, endpoint);

        // Cat pathing is refreshed every 10 ticks, half a second, rather than every tick.
        if (player.tickCount % 10 == 0) attractCats(player.serverLevel(), endpoint);
    }

    /**
     * Scans inventory slots in order and takes one battery from the first battery stack found,
     * refills charge to MAX_CHARGE and plays the reload sound; returns false when no slot holds a
     * battery.
     */
    private static boolean reloadFromBattery(ServerPlayer player, RtcModVariables.PlayerVariables vars) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(RtcModItems.ITEM_BATTERY.get())) {
                stack.shrink(1);
                vars.LaserPointerCharge = MAX_CHARGE;
                player.level().playSound(null, player.blockPosition(),
                        BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:battery_reload")),
                        SoundSource.PLAYERS, 0.8f, 1.15f);
                return true;
            }
        }
        return false;
    }

    /**
     * Casts from the eyes along the look direction for MAX_RANGE blocks, against block collision
     * shapes only and ignoring fluids; a miss returns the far end of the ray, so the beam never
     * exceeds 64 blocks.
     */
    private static Vec3 findEndpoint(ServerPlayer player) {
        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getLookAngle().scale(MAX_RANGE));
        HitResult hit = player.level().clip(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        return hit.getType() == HitResult.Type.MISS ? end : hit.getLocation();
    }

    private static void sendBeam(ServerPlayer source, boolean offhand, int color, Vec3 endpoint) {
        // Start and endpoint are world coordinates worked out on the server, so clients draw the
        // beam without knowing the player's hand pose.
        Vec3 start = handOrigin(source, offhand);
        BeamPayload payload = new BeamPayload(source.getId(), offhand,
                start.x, start.y, start.z, endpoint.x, endpoint.y, endpoint.z, color);
        for (ServerPlayer viewer : source.serverLevel().players()) {
            if (viewer.distanceToSqr(source) <= SEND_RANGE_SQR) {
                PacketDistributor.sendToPlayer(viewer, payload);
            }
        }
    }

    /**
     * Offsets the eye position 0.34 blocks sideways, with the opposite sign for the offhand, 0.28
     * forward and 0.24 down. The side axis is look crossed with world up; looking straight up or
     * down makes it nearly zero, so the world X axis is used instead of normalizing a zero vector.
     */
    private static Vec3 handOrigin(Player player, boolean offhand) {
        Vec3 look = player.getLookAngle().normalize();
        Vec3 side = look.cross(new Vec3(0.0D, 1.0D, 0.0D));
        if (side.lengthSqr() < 0.0001D) side = new Vec3(1.0D, 0.0D, 0.0D);
        else side = side.normalize();
        return player.getEyePosition()
                .add(side.scale(offhand ? -0.34D : 0.34D))
                .add(look.scale(0.28D))
                .add(0.0D, -0.24D, 0.0D);
    }

    private static void attractCats(ServerLevel level, Vec3 endpoint) {
        // The box reaches 18 blocks horizontally and 8 vertically from the endpoint; sitting cats
        // are left alone.
        AABB search = new AABB(endpoint, endpoint).inflate(18.0D, 8.0D, 18.0D);
        for (Cat cat : level.getEntitiesOfClass(Cat.class, search, p -> p.isAlive() && !p.isOrderedToSit())) {
            // 1.2 is a squared distance, about 1.1 blocks: farther cats path to the spot at speed
            // 1.15, nearer ones stop.
            if (cat.distanceToSqr(endpoint) > 1.2D) {
                cat.getNavigation().moveTo(endpoint.x, endpoint.y, endpoint.z, 1.15D);
            } else {
                cat.getNavigation().stop();
            }
        }
    }

    private static void handleBeam(BeamPayload payload, IPayloadContext context) {
        // Deferred to the client main thread because ACTIVE_BEAMS is also read and pruned there
        // without synchronization.
        context.enqueueWork(() -> {
            Vec3 start = new Vec3(payload.sx(), payload.sy(), payload.sz());
            Vec3 end = new Vec3(payload.ex(), payload.ey(), payload.ez());
            // A matching beam only gets new targets and a reset life, so it glides from where it
            // is; otherwise a new beam starts exactly at the received points.
            for (ClientBeam beam : ACTIVE_BEAMS) {
                if (beam.ownerId == payload.ownerId()
                        && beam.offhand == payload.offhand()
                        && beam.color == payload.color()) {
                    beam.updateTarget(start, end);
                    return;
                }
            }
            ACTIVE_BEAMS.add(new ClientBeam(payload.ownerId(), payload.offhand(), start, end, payload.color()));
        });
    }

    public record BeamPayload(int ownerId, boolean offhand, double sx, double sy, double sz,
                              double ex, double ey, double ez, int color) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<BeamPayload> TYPE =
                new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "laser_pointer_beam"));
        /**
         * Writer and reader must keep the same field order: owner id, hand flag, start x y z, end
         * x y z, color.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, BeamPayload> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> {
                    buffer.writeVarInt(payload.ownerId);
                    buffer.writeBoolean(payload.offhand);
                    buffer.writeDouble(payload.sx);
                    buffer.writeDouble(payload.sy);
                    buffer.writeDouble(payload.sz);
                    buffer.writeDouble(payload.ex);
                    buffer.writeDouble(payload.ey);
                    buffer.writeDouble(payload.ez);
                    buffer.writeVarInt(payload.color);
                },
                buffer -> new BeamPayload(buffer.readVarInt(), buffer.readBoolean(),
                        buffer.readDouble(), buffer.readDouble(), buffer.readDouble(),
                        buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readVarInt()));

        @Override
        public CustomPacketPayload.Type<BeamPayload> type() {
            return TYPE;
        }
    }

    /**
     * Client-side beam that eases toward the latest server positions; previous and current hold
     * the last two ticked positions for per-frame blending, and target holds the newest packet
     * values.
     */
    private static final class ClientBeam {
        private final int ownerId;
        private final boolean offhand;
        private final int color;
        private Vec3 previousStart;
        private Vec3 currentStart;
        private Vec3 targetStart;
        private Vec3 previousEnd;
        private Vec3 currentEnd;
        private Vec3 targetEnd;
        private int life = BEAM_LIFE_TICKS;

        private ClientBeam(int ownerId, boolean offhand, Vec3 start, Vec3 end, int color) {
            this.ownerId = ownerId;
            this.offhand = offhand;
            this.color = color;
            this.previousStart = start;
            this.currentStart = start;
            this.targetStart = start;
            this.previousEnd = end;
            this.currentEnd = end;
            this.targetEnd = end;
        }

        private void updateTarget(Vec3 start, Vec3 end) {
            this.targetStart = start;
            this.targetEnd = end;
            this.life = BEAM_LIFE_TICKS;
        }

        /**
         * Runs once per client tick: shifts current into previous, then moves current part of the
         * way to target. The start follows faster, 72% per tick, than the end at 58%, so the far
         * end trails slightly when the player turns.
         */
        private void tick() {
            this.life--;
            this.previousStart = this.currentStart;
            this.previousEnd = this.currentEnd;
            this.currentStart = smooth(this.currentStart, this.targetStart, 0.72D);
            this.currentEnd = smooth(this.currentEnd, this.targetEnd, 0.58D);
        }

        /**
         * Blends the last two ticked positions by the frame's partial tick, smoothing motion
         * between 20 Hz updates.
         */
        private Vec3 renderStart(float partial) {
            return this.previousStart.lerp(this.currentStart, partial);
        }

        private Vec3 renderEnd(float partial) {
            return this.previousEnd.lerp(this.currentEnd, partial);
        }

        /**
         * Moves the given fraction of the way to the target, but jumps straight there when more
         * than 12 blocks away (144 squared). With response 0.58 and a 10-block gap, the point
         * moves 5.8 blocks this tick and 2.436 the next.
         */
        private static Vec3 smooth(Vec3 current, Vec3 target, double response) {
            if (current.distanceToSqr(target) > 12.0D * 12.0D) return target;
            return current.lerp(target, response);
        }
    }

    @EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
    private static final class ClientEvents {
        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            // With no world loaded, leftover beams are dropped so none reappear when a world is
            // joined.
            if (Minecraft.getInstance().level == null) {
                ACTIVE_BEAMS.clear();
                return;
            }
            for (ClientBeam beam : ACTIVE_BEAMS) beam.tick();
            // Expiry runs after ticking, so a beam with no new packet is removed on the fourth
            // tick after its last update.
            ACTIVE_BEAMS.removeIf(beam -> beam.life <= 0);
        }

        @SubscribeEvent
        public static void render(RenderLevelStageEvent event) {
            if (!RtcDeferredWorldEffects.isLaserRenderStage(event) || ACTIVE_BEAMS.isEmpty()
                    || VulcanLaserBeamRenderer.LASER_SHADER == null) {
                return;
            }

            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.level == null) return;
            RtcDeferredWorldEffects.beginLaserPass(event);

            float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
            // Shader time in seconds: game time wrapped to one day plus the partial tick, divided
            // by 20, which keeps the float small enough to stay precise.
            VulcanLaserBeamRenderer.setupLaserUniforms(((minecraft.level.getGameTime() % Level.TICKS_PER_DAY) + partial) / 20.0F, 1.0F);

            PoseStack poseStack = event.getPoseStack();
            Vec3 camera = event.getCamera().getPosition();
            MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
            VertexConsumer consumer = buffers.getBuffer(VulcanLaserBeamRenderer.LASER_RENDER_TYPE);

            poseStack.pushPose();
            // Shifting by the negative camera position lets beam endpoints be passed in world
            // coordinates.
            poseStack.translate(-camera.x, -camera.y, -camera.z);
            Matrix4f matrix = poseStack.last().pose();
            for (ClientBeam beam : ACTIVE_BEAMS) {
                Vec3 start = beam.renderStart(partial);
                Vec3 end = beam.renderEnd(partial);
                // Each beam also feeds a light to the radiance bridge, using its color split into
                // render RGB; the two trailing constants are the same for every pointer beam.
                RtcLaserRadianceBridge.submit(matrix, start, end,
                        VulcanLaserSystem.getBeamRenderR(beam.color),
                        VulcanLaserSystem.getBeamRenderG(beam.color),
                        VulcanLaserSystem.getBeamRenderB(beam.color),
                        2.35F, 0.135F);
                VulcanLaserBeamRenderer.drawLaser(matrix, consumer, start, end, beam.color, false);
            }
            poseStack.popPose();

            // The laser buffer is flushed before the lights and before the pass ends, so the
            // geometry is drawn inside the pass begun above.
            buffers.endBatch(VulcanLaserBeamRenderer.LASER_RENDER_TYPE);
            RtcLaserRadianceBridge.flushWeaponLights(event);
            RtcDeferredWorldEffects.endLaserPass();
        }
    }
}
