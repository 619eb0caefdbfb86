/*
 * Carries autocarbine trigger input from client to server and sends recoil and targeting-beam
 * effects back from server to clients. The client sends an InputPayload whenever a hand's state
 * changes, and otherwise every 10 ticks. The server stores these requests in SERVER_INPUTS, and
 * each player tick turns them into active flags and hold counters, which isTriggerHeld, heldTicks
 * and dualHeldTicks read and autocarbineUse mirrors. Server code calls sendRecoil and
 * sendTargetingBeams. On the client these queue camera recoil pulses that decay over ten ticks,
 * and beam groups keyed by owner and hand, which are smoothed each tick and drawn after particles.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.joml.Matrix4f;

@EventBusSubscriber(modid = "rtc")
public final class AutocarbineClientEffects {
    /**
     * Squared radius of 192 blocks, compared against distanceToSqr so no square root is needed.
     */
    private static final double SEND_RANGE_SQR = 192 * 192;
    /**
     * Each beam payload resets a group's life to this value and every client tick lowers it by
     * one, so a group is dropped about 4 ticks after its last payload.
     */
    private static final int BEAM_LIFE_TICKS = 4;
    /**
     * Every beam payload carries exactly this many slots; targetPositions holds three doubles per
     * slot, so slot 1's Y sits at index 4.
     */
    private static final int TARGET_SLOTS = 3;
    /**
     * A request older than 20 game ticks counts as released; since the client heartbeat fires
     * every 10 ticks, one lost heartbeat packet does not drop the trigger.
     */
    private static final long INPUT_TIMEOUT_TICKS = 20L;
    /**
     * Client-side effect lists; they are changed only from enqueued client work and client tick
     * and render events.
     */
    private static final List<ClientBeamGroup> ACTIVE_BEAM_GROUPS = new ArrayList<>();
    private static final List<RecoilPulse> RECOIL_PULSES = new ArrayList<>();
    /**
     * Server-side request state per player UUID; an entry is created by the first input packet and
     * removed on logout.
     */
    private static final Map<UUID, ServerInputState> SERVER_INPUTS = new ConcurrentHashMap<>();

    private AutocarbineClientEffects() {
    }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The version string is part of payload negotiation, so client and server must register
        // the same value.
        event.registrar("autocarbine-effects-2")
                .playToServer(InputPayload.TYPE, InputPayload.STREAM_CODEC, AutocarbineClientEffects::handleInput)
                .playToClient(RecoilPayload.TYPE, RecoilPayload.STREAM_CODEC, AutocarbineClientEffects::handleRecoil)
                .playToClient(BeamPayload.TYPE, BeamPayload.STREAM_CODEC, AutocarbineClientEffects::handleBeam);
    }

    /**
     * Only the firing player receives recoil; the payload carries just whether the offhand fired.
     */
    public static void sendRecoil(ServerPlayer player, InteractionHand hand) {
        PacketDistributor.sendToPlayer(player, new RecoilPayload(hand == InteractionHand.OFF_HAND));
    }

    /**
     * Flattens up to three targets into fixed arrays; targets past the third are ignored and empty
     * slots get id -1 with position 0,0,0. The aim point is bounding-box mid-height, so a 1.8-tall
     * mob standing at Y 64 is aimed at 64.9.
     */
    public static void sendTargetingBeams(ServerPlayer source, InteractionHand hand, Vec3 origin, List<LivingEntity> targets) {
        int[] targetIds = new int[TARGET_SLOTS];
        double[] targetPositions = new double[TARGET_SLOTS * 3];
        for (int slot = 0; slot < TARGET_SLOTS; slot++) {
            if (slot < targets.size()) {
                LivingEntity target = targets.get(slot);
                targetIds[slot] = target.getId();
                targetPositions[slot * 3] = target.getX();
                targetPositions[slot * 3 + 1] = target.getY() + target.getBbHeight() * 0.5;
                targetPositions[slot * 3 + 2] = target.getZ();
            } else {
                targetIds[slot] = -1;
            }
        }
        BeamPayload payload = new BeamPayload(source.getId(), hand == InteractionHand.OFF_HAND, origin.x, origin.y, origin.z, targetIds, targetPositions);
        // Viewers are all players in the source's level within 192 blocks, which includes the
        // source itself at distance zero.
        for (ServerPlayer viewer : source.serverLevel().players()) {
            if (viewer.distanceToSqr(source) <= SEND_RANGE_SQR)
                PacketDistributor.sendToPlayer(viewer, payload);
        }
    }

    /**
     * Sends an empty target list for each hand, so client groups keep living for their refreshed 4
     * ticks but draw nothing because every slot id becomes -1.
     */
    public static void clearTargetingBeams(ServerPlayer source) {
        Vec3 eye = source.getEyePosition();
        sendTargetingBeams(source, InteractionHand.MAIN_HAND, eye, List.of());
        sendTargetingBeams(source, InteractionHand.OFF_HAND, eye, List.of());
    }

    /**
     * Reads the active flag computed in the latest serverPlayerTick, which also requires the
     * autocarbine to be in that hand, rather than the raw client request.
     */
    public static boolean isTriggerHeld(Player player, InteractionHand hand) {
        // Client-side player objects always report false.
        if (!(player instanceof ServerPlayer serverPlayer))
            return false;
        ServerInputState state = SERVER_INPUTS.get(player.getUUID());
        // Expiry is checked again here because active flags are only recomputed once per player
        // tick.
        if (state == null || state.expired(serverPlayer.serverLevel().getGameTime()))
            return false;
        return hand == InteractionHand.MAIN_HAND ? state.mainActive : state.offActive;
    }

    /**
     * Makes no expiry or ServerPlayer check; a stale request is covered only because
     * serverPlayerTick zeroes the counter once the hand goes inactive.
     */
    public static int heldTicks(Player player, InteractionHand hand) {
        ServerInputState state = SERVER_INPUTS.get(player.getUUID());
        if (state == null) return 0;
        return hand == InteractionHand.MAIN_HAND ? state.mainTicks : state.offTicks;
    }

    /**
     * Counts consecutive ticks during which both hands were active together.
     */
    public static int dualHeldTicks(Player player) {
        ServerInputState state = SERVER_INPUTS.get(player.getUUID());
        return state == null ? 0 : state.dualTicks;
    }

    /**
     * The work runs on the server thread; dead or spectating players create no state, and the
     * packet only records the request, leaving activation to serverPlayerTick.
     */
    private static void handleInput(InputPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player && player.isAlive() && !player.isSpectator()) {
                ServerInputState state = SERVER_INPUTS.computeIfAbsent(player.getUUID(), ignored -> new ServerInputState());
                state.mainRequested = payload.mainHeld();
                state.offRequested = payload.offHeld();
                // Timestamp that ServerInputState.expired measures against.
                state.lastPacketTick = player.serverLevel().getGameTime();
            }
        });
    }

    /**
     * Runs after every player tick. Counters grow by one per active tick and reset on the first
     * inactive one: with both hands active for 3 ticks, all three counters read 3; if the offhand
     * then releases, offTicks and dualTicks drop to 0 while mainTicks becomes 4.
     */
    @SubscribeEvent
    public static void serverPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ServerInputState state = SERVER_INPUTS.get(player.getUUID());
        long gameTime = player.serverLevel().getGameTime();
        // Activation needs a fresh packet, the request, and an autocarbine in that hand, so
        // switching items ends firing on the same tick.
        boolean mainActive = state != null && !state.expired(gameTime) && state.mainRequested && isAutocarbine(player.getMainHandItem());
        boolean offActive = state != null && !state.expired(gameTime) && state.offRequested && isAutocarbine(player.getOffhandItem());
        // A player who has never sent input has no state, but still passes through the variable
        // sync below so autocarbineUse reads false.
        if (state != null) {
            state.mainActive = mainActive;
            state.offActive = offActive;
            state.mainTicks = mainActive ? state.mainTicks + 1 : 0;
            state.offTicks = offActive ? state.offTicks + 1 : 0;
            state.dualTicks = mainActive && offActive ? state.dualTicks + 1 : 0;
        }
        RtcModVariables.PlayerVariables variables = player.getData(RtcModVariables.PLAYER_VARIABLES);
        boolean active = mainActive || offActive;
        // The sync is marked dirty only when the value flips, not on every tick.
        if (variables.autocarbineUse != active) {
            variables.autocarbineUse = active;
            variables.markSyncDirty();
        }
        // Firing counters reset once when both hands stop; the nonzero check keeps idle ticks from
        // marking the sync dirty again.
        if (!active && variables.autocarbineTicks != 0) {
            variables.autocarbineTicks = 0;
            variables.lastMainHandShotTick = 0;
            variables.lastOffHandShotTick = 0;
            variables.markSyncDirty();
        }
    }

    /**
     * Removing the entry means a rejoining player starts with no request until a new packet
     * arrives.
     */
    @SubscribeEvent
    public static void playerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        SERVER_INPUTS.remove(event.getEntity().getUUID());
    }

    private static boolean isAutocarbine(ItemStack stack) {
        return stack.is(RtcModItems.AUTOCARBINE.get());
    }

    /**
     * Both client handlers defer their work to the client main thread, where the effect lists are
     * read.
     */
    private static void handleRecoil(RecoilPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> applyRecoil(payload.offhand() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND));
    }

    private static void handleBeam(BeamPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> acceptBeam(payload));
    }

    /**
     * Starts the first-person recoil, then queues a camera pulse. Pitch is 1.45 times a factor in
     * [0.92, 1.08), giving about 1.33 to 1.57. Yaw is ±0.18 by hand plus up to ±0.11 of noise, so
     * the main hand gives 0.07 to 0.29 and the offhand gives -0.29 to -0.07.
     */
    @OnlyIn(Dist.CLIENT)
    private static void applyRecoil(InteractionHand hand) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null)
            return;
        AutocarbineFPRecoil.fire(hand);
        float side = hand == InteractionHand.MAIN_HAND ? 1.0F : -1.0F;
        // small per-shot variance so consecutive shots don't look identical
        float variation = 0.92F + minecraft.player.getRandom().nextFloat() * 0.16F;
        RECOIL_PULSES.add(new RecoilPulse(
                System.nanoTime(), 1.45F * variation,
                side * 0.18F + (minecraft.player.getRandom().nextFloat() - 0.5F) * 0.22F));
    }

    /**
     * Each owner entity id and hand pair has at most one group; a repeated payload updates the
     * existing group so its beams keep smoothing instead of restarting.
     */
    @OnlyIn(Dist.CLIENT)
    private static void acceptBeam(BeamPayload payload) {
        for (ClientBeamGroup group : ACTIVE_BEAM_GROUPS) {
            if (group.ownerId == payload.ownerId() && group.offhand == payload.offhand()) {
                group.update(payload);
                return;
            }
        }
        ACTIVE_BEAM_GROUPS.add(new ClientBeamGroup(payload));
    }

    /**
     * The decoder reads both booleans in the writer's order, because Java evaluates constructor
     * arguments left to right.
     */
    public record InputPayload(boolean mainHeld, boolean offHeld) implements CustomPacketPayload {
        public static final Type<InputPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "autocarbine_input"));
        public static final StreamCodec<RegistryFriendlyByteBuf, InputPayload> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> {
                    buffer.writeBoolean(payload.mainHeld);
                    buffer.writeBoolean(payload.offHeld);
                },
                buffer -> new InputPayload(buffer.readBoolean(), buffer.readBoolean()));

        @Override
        public Type<InputPayload> type() {
            return TYPE;
        }
    }

    public record RecoilPayload(boolean offhand) implements CustomPacketPayload {
        public static final Type<RecoilPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "autocarbine_recoil"));
        public static final StreamCodec<RegistryFriendlyByteBuf, RecoilPayload> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> buffer.writeBoolean(payload.offhand),
                buffer -> new RecoilPayload(buffer.readBoolean()));

        @Override
        public Type<RecoilPayload> type() {
            return TYPE;
        }
    }

    /**
     * The wire layout is a varint owner id, the hand flag, three origin doubles, then per slot a
     * varint id and three doubles. The encoder assumes the arrays hold exactly TARGET_SLOTS and
     * TARGET_SLOTS * 3 entries.
     */
    public record BeamPayload(int ownerId, boolean offhand, double sx, double sy, double sz,
                               int[] targetIds, double[] targetPositions) implements CustomPacketPayload {
        public static final Type<BeamPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "autocarbine_targeting_beams"));
        public static final StreamCodec<RegistryFriendlyByteBuf, BeamPayload> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> {
                    buffer.writeVarInt(payload.ownerId);
                    buffer.writeBoolean(payload.offhand);
                    buffer.writeDouble(payload.sx);
                    buffer.writeDouble(payload.sy);
                    buffer.writeDouble(payload.sz);
                    for (int slot = 0; slot < TARGET_SLOTS; slot++) {
                        buffer.writeVarInt(payload.targetIds[slot]);
                        buffer.writeDouble(payload.targetPositions[slot * 3]);
                        buffer.writeDouble(payload.targetPositions[slot * 3 + 1]);
                        buffer.writeDouble(payload.targetPositions[slot * 3 + 2]);
                    }
                },
                buffer -> {
                    // The origin doubles are read in one declaration, left to right, matching the
                    // write order sx, sy, sz.
                    int ownerId = buffer.readVarInt();
                    boolean offhand = buffer.readBoolean();
                    double sx = buffer.readDouble(), sy = buffer.readDouble(), sz = buffer.readDouble();
                    int[] targetIds = new int[TARGET_SLOTS];
                    double[] targetPositions = new double[TARGET_SLOTS * 3];
                    for (int slot = 0; slot < TARGET_SLOTS; slot++) {
                        targetIds[slot] = buffer.readVarInt();
                        targetPositions[slot * 3] = buffer.readDouble();
                        targetPositions[slot * 3 + 1] = buffer.readDouble();
                        targetPositions[slot * 3 + 2] = buffer.readDouble();
                    }
                    return new BeamPayload(ownerId, offhand, sx, sy, sz, targetIds, targetPositions);
                });

        @Override
        public Type<BeamPayload> type() {
            return TYPE;
        }
    }

    /**
     * Client-only listeners that send input and tick, drive the camera and render the shared
     * effect state.
     */
    @EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
    private static final class ClientEvents {
        /**
         * Last hand states sent to the server; a packet is sent as soon as either one differs.
         */
        private static boolean lastMainHeld;
        private static boolean lastOffHeld;
        /**
         * Starting at 20 makes the first tick with a connection send at once, because 21 is at
         * least 10.
         */
        private static int inputHeartbeat = 20;

        @SubscribeEvent
        public static void clientTick(ClientTickEvent.Post event) {
            Minecraft minecraft = Minecraft.getInstance();
            Player player = minecraft.player;
            // The main hand fires with the attack key and the offhand with the use key; both are
            // suppressed while any screen is open or while WeaponInputCoordinator hands that side
            // to another weapon family.
            boolean mainHeld = player != null
                    && minecraft.screen == null
                    && minecraft.options.keyAttack.isDown()
                    && isAutocarbine(player.getMainHandItem())
                    && WeaponInputCoordinator.owner(player, true) == WeaponInputCoordinator.Family.STANDARD;
            boolean offHeld = player != null
                    && minecraft.screen == null
                    && minecraft.options.keyUse.isDown()
                    && isAutocarbine(player.getOffhandItem())
                    && WeaponInputCoordinator.owner(player, false) == WeaponInputCoordinator.Family.STANDARD;
            // The heartbeat is incremented only when neither hand changed, because of
            // short-circuiting. Since it resets to 0 on every send, an unchanged hold resends on
            // the tenth tick, renewing the server's 20-tick window.
            if (player != null && minecraft.getConnection() != null
                    && (mainHeld != lastMainHeld || offHeld != lastOffHeld || ++inputHeartbeat >= 10)) {
                PacketDistributor.sendToServer(new InputPayload(mainHeld, offHeld));
                lastMainHeld = mainHeld;
                lastOffHeld = offHeld;
                inputHeartbeat = 0;
            }
            // Leaving a world discards all client effects and resets the input tracking, so the
            // first tick in the next world sends fresh input.
            if (minecraft.level == null) {
                ACTIVE_BEAM_GROUPS.clear();
                RECOIL_PULSES.clear();
                lastMainHeld = false;
                lastOffHeld = false;
                inputHeartbeat = 20;
                return;
            }
            // Groups tick first and are removed afterwards, so a group with life 1 is dropped on
            // the tick its life reaches 0.
            for (ClientBeamGroup group : ACTIVE_BEAM_GROUPS)
                group.tick();
            ACTIVE_BEAM_GROUPS.removeIf(group -> group.life <= 0);
            long now = System.nanoTime();
            // Age is measured in game ticks; pulses go after 10 ticks, when their release factor
            // has already fallen to zero.
            RECOIL_PULSES.removeIf(pulse -> pulse.age(now) > 10.0F);
        }

        @SubscribeEvent
        public static void cameraRecoil(ViewportEvent.ComputeCameraAngles event) {
            if (RECOIL_PULSES.isEmpty())
                return;
            long now = System.nanoTime();
            float renderedPitch = 0.0F;
            float renderedYaw = 0.0F;
            for (RecoilPulse pulse : RECOIL_PULSES) {
                float age = pulse.age(now);
                // fast snap to peak, exponential decay, then a smooth release to zero
                float attack = smooth01(age / 0.75F);
                float release = 1.0F - smooth01((age - 4.0F) / 6.0F);
                float envelope = attack * (float) Math.exp(-age / 2.2F) * release;
                renderedPitch += pulse.pitch * envelope;
                renderedYaw += pulse.yaw * envelope;
            }
            // All pulses can add up to exactly zero, for example when every pulse has age 0; the
            // event is left untouched then.
            if (renderedPitch == 0.0F && renderedYaw == 0.0F)
                return;
            RecoilTargetDesignation.applyWeaponRecoil(event, -renderedPitch, renderedYaw, 0.0F);
        }

        @SubscribeEvent
        public static void renderBeams(RenderLevelStageEvent event) {
            // Draws only at the after-particles stage, and only when beams exist and the laser
            // shader is loaded.
            if (!RtcDeferredWorldEffects.isRenderStage(event, RenderLevelStageEvent.Stage.AFTER_PARTICLES) || ACTIVE_BEAM_GROUPS.isEmpty() || VulcanLaserBeamRenderer.LASER_SHADER == null)
                return;
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.level == null)
                return;
            RtcDeferredWorldEffects.beginWorldEffectPass(event);
            float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
            // The time uniform is in seconds: game time is wrapped at day length (24000 ticks)
            // plus the partial tick and divided by 20, so the value stays below 1200 however long
            // the world runs.
            VulcanLaserBeamRenderer.setupLaserUniforms(((minecraft.level.getGameTime() % Level.TICKS_PER_DAY) + partial) / 20.0F, 1.0F);
            PoseStack poseStack = event.getPoseStack();
            Vec3 camera = event.getCamera().getPosition();
            MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
            VertexConsumer consumer = buffers.getBuffer(VulcanLaserBeamRenderer.LASER_RENDER_TYPE);
            poseStack.pushPose();
            // Beam endpoints are world positions, so shifting by the negative camera position
            // makes vertices camera-relative before the pose matrix applies.
            poseStack.translate(-camera.x, -camera.y, -camera.z);
            var matrix = poseStack.last().pose();
            for (ClientBeamGroup group : ACTIVE_BEAM_GROUPS)
                group.render(matrix, consumer, partial);
            poseStack.popPose();
            // The laser batch is flushed before the weapon lights and before the effect pass ends.
            buffers.endBatch(VulcanLaserBeamRenderer.LASER_RENDER_TYPE);
            RtcLaserRadianceBridge.flushWeaponLights(event);
            RtcDeferredWorldEffects.endWorldEffectPass();
        }
    }

    /**
     * Smoothstep: clamps to [0,1], then returns 3t² − 2t³, so 0.5 gives 0.5 and 0.25 gives
     * 0.15625.
     */
    private static float smooth01(float value) {
        float t = Mth.clamp(value, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    private record RecoilPulse(long startedNanos, float pitch, float yaw) {
        /**
         * 2.0E-8 per nanosecond turns 50,000,000 ns (one tick at 20 per second) into 1.0.
         */
        private float age(long now) {
            return (now - startedNanos) * 2.0E-8F;
        }
    }

    /**
     * Holds a player's raw requests, the active flags derived from them, and the run-length
     * counters that serverPlayerTick updates.
     */
    private static final class ServerInputState {
        private boolean mainRequested;
        private boolean offRequested;
        private boolean mainActive;
        private boolean offActive;
        private int mainTicks;
        private int offTicks;
        private int dualTicks;
        private long lastPacketTick = Long.MIN_VALUE;

        private boolean expired(long gameTime) {
            // Expired when game time has moved behind the last packet, or more than 20 ticks past
            // it: with a packet at tick 100, tick 120 is still live and tick 121 is expired.
            return gameTime < lastPacketTick || gameTime - lastPacketTick > INPUT_TIMEOUT_TICKS;
        }
    }

    /**
     * Client view of one owner's targeting for one hand: three smoothed beams plus a life counter
     * that each payload refreshes.
     */
    @OnlyIn(Dist.CLIENT)
    private static final class ClientBeamGroup {
        private final int ownerId;
        private final boolean offhand;
        private final ClientBeam[] beams = new ClientBeam[TARGET_SLOTS];
        private int life = BEAM_LIFE_TICKS;

        /**
         * Beams start exactly at the payload positions, so the first frame draws no sweep; update
         * then sets target ids and life.
         */
        private ClientBeamGroup(BeamPayload payload) {
            this.ownerId = payload.ownerId();
            this.offhand = payload.offhand();
            Vec3 source = new Vec3(payload.sx(), payload.sy(), payload.sz());
            for (int slot = 0; slot < TARGET_SLOTS; slot++)
                beams[slot] = new ClientBeam(source, targetPosition(payload, slot));
            update(payload);
        }

        private void update(BeamPayload payload) {
            life = BEAM_LIFE_TICKS;
            Vec3 source = new Vec3(payload.sx(), payload.sy(), payload.sz());
            for (int slot = 0; slot < TARGET_SLOTS; slot++)
                beams[slot].update(payload.targetIds()[slot], source, targetPosition(payload, slot));
            // The looping sound follows the primary slot's target id, which is -1 when nothing is
            // targeted.
            AutocarbineLoopingSounds.refreshTarget(ownerId, offhand, payload.targetIds()[0]);
        }

        private void tick() {
            life--;
            Minecraft minecraft = Minecraft.getInstance();
            // If the owner is not loaded on this client, owner is null and the beams fall back to
            // the payload's origin.
            Entity owner = minecraft.level == null ? null : minecraft.level.getEntity(ownerId);
            for (ClientBeam beam : beams)
                beam.tick(owner, offhand);
        }

        /**
         * Only slots with a real target id are drawn; slot 0 is the primary target and gets the
         * brighter beam.
         */
        private void render(Matrix4f pose, VertexConsumer consumer, float partial) {
            for (int slot = 0; slot < beams.length; slot++) {
                ClientBeam beam = beams[slot];
                if (beam.targetId >= 0)
                    drawAutocarbineLaser(pose, consumer, beam.renderStart(partial), beam.renderEnd(partial), slot == 0);
            }
        }

        private static Vec3 targetPosition(BeamPayload payload, int slot) {
            return new Vec3(payload.targetPositions()[slot * 3], payload.targetPositions()[slot * 3 + 1], payload.targetPositions()[slot * 3 + 2]);
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static final class ClientBeam {
        private int targetId = -1;
        private Vec3 previousStart;
        private Vec3 currentStart;
        private Vec3 fallbackStart;
        private Vec3 previousEnd;
        private Vec3 currentEnd;
        private Vec3 fallbackEnd;

        private ClientBeam(Vec3 source, Vec3 target) {
            previousStart = currentStart = fallbackStart = source;
            previousEnd = currentEnd = fallbackEnd = target;
        }

        /**
         * The server positions become fallbacks. A current endpoint more than 16 blocks (256
         * squared) from the new one snaps there, so a retargeted beam does not sweep across the
         * scene.
         */
        private void update(int id, Vec3 source, Vec3 target) {
            targetId = id;
            fallbackStart = source;
            fallbackEnd = target;
            if (currentStart.distanceToSqr(source) > 256)
                currentStart = previousStart = source;
            if (currentEnd.distanceToSqr(target) > 256)
                currentEnd = previousEnd = target;
        }

        /**
         * Copying current into previous first makes the render interpolate between the last two
         * tick results. The start tracks the owner's hand and the end tracks the live target's
         * mid-height; each moves toward its goal by 82% and 68% per tick, so an end 1 block off is
         * 0.32 away after one tick and about 0.10 after two.
         */
        private void tick(Entity owner, boolean offhand) {
            previousStart = currentStart;
            previousEnd = currentEnd;
            Vec3 desiredStart = owner instanceof LivingEntity living ? handOrigin(living, offhand, 1.0F) : fallbackStart;
            // An empty slot (id -1) or an unloaded target falls back to the payload position.
            Entity target = Minecraft.getInstance().level == null || targetId < 0 ? null : Minecraft.getInstance().level.getEntity(targetId);
            Vec3 desiredEnd = target instanceof LivingEntity living
                    ? living.getPosition(1.0F).add(0.0, living.getBbHeight() * 0.5, 0.0)
                    : fallbackEnd;
            currentStart = smooth(currentStart, desiredStart, 0.82);
            currentEnd = smooth(currentEnd, desiredEnd, 0.68);
        }

        private Vec3 renderStart(float partial) {
            return previousStart.lerp(currentStart, partial);
        }

        private Vec3 renderEnd(float partial) {
            return previousEnd.lerp(currentEnd, partial);
        }

        private static Vec3 smooth(Vec3 current, Vec3 target, double factor) {
            // Moves a fraction of the way toward the target, but jumps straight there when the gap
            // exceeds 16 blocks.
            return current.distanceToSqr(target) > 256 ? target : current.lerp(target, factor);
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static Vec3 handOrigin(LivingEntity owner, boolean offhand, float partial) {
        Vec3 look = owner.getViewVector(partial).normalize();
        Vec3 side = look.cross(new Vec3(0.0, 1.0, 0.0));
        side = side.lengthSqr() < 1.0E-4 ? new Vec3(1.0, 0.0, 0.0) : side.normalize();
        return owner.getEyePosition(partial).add(side.scale(offhand ? -0.60 : 0.60)).add(0.0, -0.15, 0.0);
    }

    @OnlyIn(Dist.CLIENT)
    private static void drawAutocarbineLaser(Matrix4f pose, VertexConsumer consumer, Vec3 start, Vec3 end, boolean primary) {
        // light contribution of the beam; the primary target gets a brighter, wider beam
        RtcLaserRadianceBridge.submit(pose, start, end,
                255, primary ? 42 : 28, primary ? 20 : 16,
                primary ? 2.35F : 1.85F,
                primary ? 0.135F : 0.072F);
        if (primary) {
            drawBeamCross(pose, consumer, start, end, 0.050, 255, 32, 18, 235);
            drawBeamCross(pose, consumer, start, end, 0.019, 255, 252, 238, 255);
        } else {
            drawBeamCross(pose, consumer, start, end, 0.035, 210, 18, 12, 105);
            drawBeamCross(pose, consumer, start, end, 0.011, 255, 160, 125, 155);
        }
    }

    /**
     * Two quads crossing along the beam axis make an X-shaped cross-section of width 2 × radius,
     * so the beam stays visible from the side. Zero-length beams are skipped, and vertical beams
     * fall back to +X for the side vector.
     */
    @OnlyIn(Dist.CLIENT)
    private static void drawBeamCross(Matrix4f pose, VertexConsumer consumer, Vec3 start, Vec3 end,
                                      double radius, int red, int green, int blue, int alpha) {
        Vec3 axis = end.subtract(start);
        double length = axis.length();
        if (length < 1.0E-4)
            return;
        axis = axis.normalize();
        Vec3 side = axis.cross(new Vec3(0.0, 1.0, 0.0));
        side = side.lengthSqr() < 1.0E-4 ? new Vec3(1.0, 0.0, 0.0) : side.normalize();
        Vec3 up = side.cross(axis).normalize();
        Vec3 offsetSide = side.scale(radius);
        Vec3 offsetUp = up.scale(radius);
        beamQuad(pose, consumer, start.subtract(offsetSide), end.subtract(offsetSide), end.add(offsetSide), start.add(offsetSide), length, red, green, blue, alpha);
        beamQuad(pose, consumer, start.subtract(offsetUp), end.subtract(offsetUp), end.add(offsetUp), start.add(offsetUp), length, red, green, blue, alpha);
    }

    /**
     * The u coordinate runs from 0 to the beam length in blocks along the axis, while v spans 0 to
     * 1 across the width.
     */
    @OnlyIn(Dist.CLIENT)
    private static void beamQuad(Matrix4f pose, VertexConsumer consumer, Vec3 a, Vec3 b, Vec3 c, Vec3 d,
                                 double length, int red, int green, int blue, int alpha) {
        beamVertex(pose, consumer, a, 0.0F, 0.0F, red, green, blue, alpha);
        beamVertex(pose, consumer, b, (float) length, 0.0F, red, green, blue, alpha);
        beamVertex(pose, consumer, c, (float) length, 1.0F, red, green, blue, alpha);
        beamVertex(pose, consumer, d, 0.0F, 1.0F, red, green, blue, alpha);
    }

    @OnlyIn(Dist.CLIENT)
    private static void beamVertex(Matrix4f pose, VertexConsumer consumer, Vec3 pos,
                                   float u, float v, int red, int green, int blue, int alpha) {
        consumer.addVertex(pose, (float) pos.x, (float) pos.y, (float) pos.z)
                .setUv(u, v)
                .setColor(red, green, blue, alpha);
    }
}
