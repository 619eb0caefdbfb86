/*
 * Carries railgun beam, shock, recoil and attached-sound feedback from the server to nearby
 * clients and renders it there. Server-side send methods pack each effect into a custom payload.
 * Registered handlers queue each payload onto the client thread, where the accept methods turn it
 * into entries in ClientState's shared lists and pulse values. A client tick handler ages and
 * expires those entries. Camera and FOV handlers turn recoil pulses and the pressure pulse into
 * view offsets, and a level-render handler draws additive beam quads and runs a screen-space
 * distortion post chain for each pressure wave.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.joml.Matrix4f;
import org.joml.Vector4f;

@EventBusSubscriber(modid = "rtc")
public final class RailgunClientEffects {
    /**
     * Squared radius of 384 blocks (147456), compared against squared distances in sendNearby so
     * no square root is needed.
     */
    private static final double SEND_RANGE_SQR = 384.0D * 384.0D;

    private RailgunClientEffects() {
    }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The version string names the channel. All four payloads travel server to client only,
        // each paired with a codec that must read its fields in the order they were written.
        event.registrar("railgun-effects-1")
                .playToClient(BeamPayload.TYPE, BeamPayload.STREAM_CODEC, RailgunClientEffects::handleBeam)
                .playToClient(ShockPayload.TYPE, ShockPayload.STREAM_CODEC, RailgunClientEffects::handleShock)
                .playToClient(RecoilPayload.TYPE, RecoilPayload.STREAM_CODEC, RailgunClientEffects::handleRecoil)
                .playToClient(AttachedSoundPayload.TYPE, AttachedSoundPayload.STREAM_CODEC, RailgunClientEffects::handleAttachedSound);
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void registerShaders(RegisterShadersEvent event) throws IOException {
        // A shader reload invalidates the post chain, so it is closed here and the failure flag
        // cleared. ensureDistortionChain then tries loading again on the next pressure wave.
        closeDistortionChain();
        ClientState.distortionChainFailed = false;
        // The callback stores the compiled instance in ClientState. Until it runs, BEAM_SHADER is
        // null and the render pass skips drawing beams entirely.
        event.registerShader(new ShaderInstance(event.getResourceProvider(), ResourceLocation.fromNamespaceAndPath("rtc", "railgun_beam"), DefaultVertexFormat.POSITION_TEX_COLOR), shader -> ClientState.BEAM_SHADER = shader);
    }

    public static void sendBeam(ServerLevel level, Vec3 start, Vec3 end, int shooterId) {
        // The seed comes from the level's random, so every receiving client gets the same value
        // for the same shot.
        BeamPayload payload = new BeamPayload(start.x, start.y, start.z, end.x, end.y, end.z, shooterId, level.random.nextLong());
        // Range is measured from the beam midpoint, so for a long beam a player near one end can
        // be farther than the limit from the center and receive nothing.
        sendNearby(level, start.add(end).scale(0.5D), payload);
    }

    public static void sendAftershock(ServerLevel level, Vec3 start, Vec3 end, int shooterId, float intensity) {
        ShockPayload payload = new ShockPayload(start.x, start.y, start.z, end.x, end.y, end.z, shooterId, intensity, level.random.nextLong());
        sendNearby(level, start.add(end).scale(0.5D), payload);
    }

    public static void sendRecoil(ServerPlayer player, InteractionHand hand, Vec3 impulse, float pitchKick) {
        // Sent only to the shooter. The hand is reduced to an off-hand flag, and the impulse is
        // later added to that client's own velocity.
        PacketDistributor.sendToPlayer(player, new RecoilPayload(hand == InteractionHand.OFF_HAND, impulse.x, impulse.y, impulse.z, pitchKick));
    }

    public static void sendMisfire(ServerPlayer player) {
        // Start and end are both the eye position. On the client this zero-length line skips the
        // pressure wave and particles, and only the shooter's pressure pulse is raised to 0.18.
        PacketDistributor.sendToPlayer(player, new ShockPayload(player.getX(), player.getEyeY(), player.getZ(), player.getX(), player.getEyeY(), player.getZ(), player.getId(), 0.18F, player.getRandom().nextLong()));
    }

    public static void sendAttachedSound(ServerPlayer source, int soundKind, float volume, float pitch) {
        AttachedSoundPayload payload = new AttachedSoundPayload(source.getId(), soundKind, volume, pitch);
        // Centered on the source player's position. The client attaches the sound to the entity by
        // its id.
        sendNearby(source.serverLevel(), source.position(), payload);
    }

    private static void sendNearby(ServerLevel level, Vec3 center, net.minecraft.network.protocol.common.custom.CustomPacketPayload payload) {
        // Only players in this level are tested, each one individually.
        for (ServerPlayer player : level.players()) {
            if (player.distanceToSqr(center.x, center.y, center.z) <= SEND_RANGE_SQR) {
                PacketDistributor.sendToPlayer(player, payload);
            }
        }
    }

    private static void handleBeam(BeamPayload payload, IPayloadContext context) {
        // enqueueWork defers the client-side change to the main thread, so the shared ClientState
        // lists are touched only there, alongside the tick and render handlers.
        context.enqueueWork(() -> acceptBeam(payload));
    }

    private static void handleShock(ShockPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> acceptShock(payload));
    }

    private static void handleRecoil(RecoilPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> acceptRecoil(payload));
    }

    private static void handleAttachedSound(AttachedSoundPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> RailgunLoopingSound.playAttached(payload.entityId(), payload.soundKind(), payload.volume(), payload.pitch()));
    }

    @OnlyIn(Dist.CLIENT)
    private static void acceptBeam(BeamPayload payload) {
        // The beam starts with 14 ticks of life, and the seed is copied along with the endpoints.
        ClientState.ACTIVE_BEAMS.add(new ClientBeam(new Vec3(payload.sx(), payload.sy(), payload.sz()), new Vec3(payload.ex(), payload.ey(), payload.ez()), payload.seed()));
    }

    @OnlyIn(Dist.CLIENT)
    private static void acceptShock(ShockPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        // Without a loaded level the whole shock is ignored, including the shooter's FOV pulse.
        if (minecraft.level == null) return;
        Vec3 start = new Vec3(payload.sx(), payload.sy(), payload.sz());
        Vec3 end = new Vec3(payload.ex(), payload.ey(), payload.ez());
        Vec3 line = end.subtract(start);
        double length = line.length();
        // Lengths at or below 0.01 blocks, such as misfires, produce no wave and no particles but
        // still fall through to the shooter check.
        if (length > 0.01D) {
            // Intensity is floored at 0.20, so an input of 0.05 becomes 0.20.
            ClientState.ACTIVE_PRESSURE_WAVES.add(new ClientPressureWave(start, end, payload.seed(), Math.max(0.20F, payload.intensity())));
            for (int i = 0; i < 18; i++) {
                // Eighteen particles burst at the impact point. Indices 0, 5, 10 and 15 are
                // flashes and the other fourteen are poofs, each with velocity components in
                // [-0.325, 0.325).
                minecraft.level.addAlwaysVisibleParticle(i % 5 == 0 ? ParticleTypes.FLASH : ParticleTypes.POOF, true, end.x, end.y, end.z, (minecraft.level.random.nextDouble() - 0.5D) * 0.65D, (minecraft.level.random.nextDouble() - 0.5D) * 0.65D, (minecraft.level.random.nextDouble() - 0.5D) * 0.65D);
            }
        }
        // Only the shooting client gets the pressure pulse. Math.max keeps an already stronger
        // pulse from being lowered by a weaker one.
        if (minecraft.player != null && minecraft.player.getId() == payload.shooterId()) {
            ClientState.pressurePulse = Math.max(ClientState.pressurePulse, payload.intensity());
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static void acceptRecoil(RecoilPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return;
        }

        InteractionHand hand = payload.offhand() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        // The first-person kick is scaled down, so a pitchKick of 7.5 arrives as 1.0.
        RailgunFPRecoil.fire(hand, payload.pitchKick() / 7.5F);

        // The server impulse is added to the current velocity rather than replacing it, so recoil
        // combines with existing motion.
        minecraft.player.setDeltaMovement(minecraft.player.getDeltaMovement().add(payload.x(), payload.y(), payload.z()));

        // side mirrors the yaw and roll offsets: the main hand pushes one way and the off hand the
        // other.
        float side = hand == InteractionHand.MAIN_HAND ? 1.0F : -1.0F;
        // Timestamped in nanoseconds so the camera handler can evaluate it smoothly between ticks.
        // Pitch is 1.45 times the kick, yaw is 1.35 toward the hand side plus random jitter in
        // [-1.2, 1.2), and roll is 4.2 the other way.
        ClientState.RECOIL_PULSES.add(new RecoilPulse(
                System.nanoTime(),
                payload.pitchKick() * 1.45F,
                side * 1.35F + (minecraft.player.getRandom().nextFloat() - 0.5F) * 2.4F,
                -side * 4.2F));
        // A kick of 6 gives a pressure pulse of 0.5, which can only raise the current value.
        ClientState.pressurePulse = Math.max(ClientState.pressurePulse, payload.pitchKick() / 12.0F);
    }

    /**
     * Registered only on the client dist, so these handlers are never subscribed on a dedicated
     * server.
     */
    @OnlyIn(Dist.CLIENT)
    @EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
    private static final class ClientEvents {
        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            Minecraft minecraft = Minecraft.getInstance();
            // With no level loaded, all pending effects and the distortion chain are dropped. The
            // removeIf calls below then run on empty lists.
            if (minecraft.level == null) {
                ClientState.ACTIVE_BEAMS.clear();
                ClientState.ACTIVE_PRESSURE_WAVES.clear();
                ClientState.RECOIL_PULSES.clear();
                closeDistortionChain();
            }
            // Pre-decrement: a beam of life 14 is removed on the fourteenth tick after it was
            // added.
            ClientState.ACTIVE_BEAMS.removeIf(beam -> --beam.life <= 0);
            // Pre-increment: a wave is removed when age reaches 24, so while it is rendered its
            // age runs from 0 to 23.
            ClientState.ACTIVE_PRESSURE_WAVES.removeIf(wave -> ++wave.age >= wave.life);
            long now = System.nanoTime();
            // Age is in ticks, so a pulse drops after about 0.9 seconds, when its release envelope
            // has reached zero.
            ClientState.RECOIL_PULSES.removeIf(pulse -> pulse.age(now) > 18.0F);
            // Geometric decay per tick: 1.0 falls to 0.76, then to about 0.578. The snap below
            // ends the tail instead of shrinking it forever.
            ClientState.pressurePulse *= 0.76F;
            if (ClientState.pressurePulse < 0.005F) ClientState.pressurePulse = 0.0F;
        }

        @SubscribeEvent
        public static void cameraRecoil(ViewportEvent.ComputeCameraAngles event) {
            if (ClientState.RECOIL_PULSES.isEmpty()) {
                return;
            }

            long now = System.nanoTime();
            float pitch = 0.0F;
            float yaw = 0.0F;
            float roll = 0.0F;

            for (RecoilPulse pulse : ClientState.RECOIL_PULSES) {
                float age = pulse.age(now);
                // attack ramps from 0 to 1 over the first 1.15 ticks, so a pulse at age 0
                // contributes nothing and the kick eases in.
                float attack = smooth01(age / 1.15F);
                // release stays 1 until age 9, then eases to 0 at age 18, matching the removal
                // threshold in onClientTick.
                float release = 1.0F - smooth01((age - 9.0F) / 9.0F);
                // Example at age 1.15: attack is 1, exp(-1.15/3.7) is about 0.733 and release is
                // 1, so the envelope is about 0.733.
                float envelope = attack * (float)Math.exp(-age / 3.7F) * release;
                // A small oscillation at 5.5 percent of the pitch, damped by the same envelope, is
                // mixed into all three axes with different weights and signs.
                float vibration = Mth.sin(age * 3.8F) * pulse.pitch * 0.055F * envelope;
                pitch += pulse.pitch * envelope - vibration;
                yaw += pulse.yaw * envelope + vibration * 0.35F;
                roll += pulse.roll * envelope - vibration * 0.55F;
            }

            // The summed offsets of all live pulses are applied together, with pitch negated.
            RecoilTargetDesignation.applyWeaponRecoil(event, -pitch, yaw, roll);
        }

        @SubscribeEvent
        public static void pressureFov(ViewportEvent.ComputeFov event) {
            if (ClientState.pressurePulse > 0.0F) {
                // The offset is sin(p*pi)*7.5*p. At p=0.5 it adds 3.75 degrees, while p=1 adds
                // nothing because the sine is zero.
                event.setFOV(event.getFOV() + Math.sin(ClientState.pressurePulse * Math.PI) * 7.5D * ClientState.pressurePulse);
            }
        }

        @SubscribeEvent
        public static void render(RenderLevelStageEvent event) {
            Minecraft minecraft = Minecraft.getInstance();
            // Beams draw only in the after-particles stage, only with a level loaded and at least
            // one live beam. The effect pass is opened and closed around the drawing.
            boolean drawBeams = RtcDeferredWorldEffects.isRenderStage(event, RenderLevelStageEvent.Stage.AFTER_PARTICLES) && !ClientState.ACTIVE_BEAMS.isEmpty() && minecraft.level != null;
            if (drawBeams) {
            RtcDeferredWorldEffects.beginWorldEffectPass(event);
                PoseStack poseStack = event.getPoseStack();
                Vec3 camera = event.getCamera().getPosition();
                MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
                poseStack.pushPose();
                // Translating by the negative camera position lets the vertices below be emitted
                // in world coordinates.
                poseStack.translate(-camera.x, -camera.y, -camera.z);
                Matrix4f matrix = poseStack.last().pose();

                if (ClientState.BEAM_SHADER != null) {
                    for (ClientBeam beam : ClientState.ACTIVE_BEAMS) {
                        float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
                        // Fades alpha linearly over the 14-tick life. Life 14 at partial 0 gives
                        // 1.0, and life 1 at partial 0.5 gives about 0.036.
                        float remaining = Mth.clamp((beam.life - partial) / 14.0F, 0.0F, 1.0F);
                        // Alpha and time are shader uniforms shared by all beams, so each beam's
                        // quads are flushed with endBatch before the next beam overwrites them.
                        ClientState.beamShaderAlpha = remaining;
                        setupShader((minecraft.level.getGameTime() + partial) / 20.0F);
                        VertexConsumer consumer = buffers.getBuffer(ClientState.BEAM_RENDER_TYPE);
                        renderBeam(matrix, consumer, beam, camera);
                        buffers.endBatch(ClientState.BEAM_RENDER_TYPE);
                    }
                    // Flushes anything still buffered for the beam render type after the loop.
                    buffers.endBatch(ClientState.BEAM_RENDER_TYPE);
                }

                poseStack.popPose();
            RtcDeferredWorldEffects.endWorldEffectPass();
            }
            // Distortion runs at the after-level stage, separately from the beam pass, and needs
            // at least one live wave.
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL && minecraft.level != null && !ClientState.ACTIVE_PRESSURE_WAVES.isEmpty()) {
                renderPressureDistortion(event, minecraft, event.getCamera().getPosition());
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static void setupShader(float time) {
        try {
            // Uniforms the loaded shader lacks are skipped. A runtime error while setting them is
            // swallowed and rendering goes on.
            if (ClientState.BEAM_SHADER.safeGetUniform("Time") != null) {
                // Time is in seconds at 20 ticks per second, so game time 200 with partial 0 gives
                // 10.
                ClientState.BEAM_SHADER.safeGetUniform("Time").set(time);
            }
            if (ClientState.BEAM_SHADER.safeGetUniform("BeamAlpha") != null) {
                ClientState.BEAM_SHADER.safeGetUniform("BeamAlpha").set(ClientState.beamShaderAlpha);
            }
        } catch (RuntimeException ignored) {
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static void renderBeam(Matrix4f matrix, VertexConsumer consumer, ClientBeam beam, Vec3 camera) {
        // Three concentric crosses go from the widest shell, with the lowest green, blue and
        // alpha, to a 0.045-radius core at full alpha. Under additive blending the overlapping
        // layers add together toward the center.
        drawBeamCross(matrix, consumer, beam.start, beam.end, camera, 0.34D, 255, 74, 22, 175);
        drawBeamCross(matrix, consumer, beam.start, beam.end, camera, 0.14D, 255, 184, 70, 225);
        drawBeamCross(matrix, consumer, beam.start, beam.end, camera, 0.045D, 255, 252, 225, 255);
    }

    @OnlyIn(Dist.CLIENT)
    private static void drawBeamCross(Matrix4f matrix, VertexConsumer consumer, Vec3 start, Vec3 end, Vec3 camera, double radius, int red, int green, int blue, int alpha) {
        Vec3 line = end.subtract(start);
        double length = line.length();
        // Beams shorter than 0.001 blocks have no usable direction and are skipped.
        if (length < 0.001D) return;
        Vec3 direction = line.normalize();
        // Vector from the beam midpoint to the camera. Crossing it with the direction gives a
        // width axis perpendicular to both, so one quad faces the viewer.
        Vec3 view = camera.subtract(start.add(end).scale(0.5D));
        // If the camera sits on the midpoint, world up stands in for the view vector.
        Vec3 side = direction.cross(view.lengthSqr() < 0.001D ? new Vec3(0.0D, 1.0D, 0.0D) : view.normalize());
        // When the view runs along the beam the cross product collapses, so the x axis is used
        // instead.
        if (side.lengthSqr() < 0.001D) {
            side = direction.cross(new Vec3(1.0D, 0.0D, 0.0D));
        }
        side = side.normalize().scale(radius);
        // up is perpendicular to both the beam and side, giving the second quad of the cross at a
        // right angle to the first.
        Vec3 up = direction.cross(side.normalize()).normalize().scale(radius);
        beamQuad(matrix, consumer, start.subtract(side), end.subtract(side), end.add(side), start.add(side), length, red, green, blue, alpha);
        beamQuad(matrix, consumer, start.subtract(up), end.subtract(up), end.add(up), start.add(up), length, red, green, blue, alpha);
    }

    @OnlyIn(Dist.CLIENT)
    private static void beamQuad(Matrix4f matrix, VertexConsumer consumer, Vec3 a, Vec3 b, Vec3 c, Vec3 d, double length, int red, int green, int blue, int alpha) {
        // u runs from 0 to the length in blocks along the beam and v from 0 to 1 across it, so a
        // shader can pattern along the beam at a fixed scale.
        vertex(matrix, consumer, a, 0.0F, 0.0F, red, green, blue, alpha);
        vertex(matrix, consumer, b, (float) length, 0.0F, red, green, blue, alpha);
        vertex(matrix, consumer, c, (float) length, 1.0F, red, green, blue, alpha);
        vertex(matrix, consumer, d, 0.0F, 1.0F, red, green, blue, alpha);
    }

    @OnlyIn(Dist.CLIENT)
    private static void vertex(Matrix4f matrix, VertexConsumer consumer, Vec3 point, float u, float v, int red, int green, int blue, int alpha) {
        // The attribute order of position, UV and color matches the POSITION_TEX_COLOR format used
        // by the render type.
        consumer.addVertex(matrix, (float) point.x, (float) point.y, (float) point.z).setUv(u, v).setColor(red, green, blue, alpha);
    }

    /**
     * Screen position in the 0 to 1 range on each axis, plus depth mapped from device depth to 0
     * to 1.
     */
    @OnlyIn(Dist.CLIENT)
    private record ProjectedPoint(float x, float y, float depth) {
    }

    @OnlyIn(Dist.CLIENT)
    private static void renderPressureDistortion(RenderLevelStageEvent event, Minecraft minecraft, Vec3 camera) {
        // Returns early when the chain cannot be loaded. That state lasts until the next shader
        // registration clears the flag.
        if (!ensureDistortionChain(minecraft)) {
            return;
        }

        float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        Matrix4f modelView = event.getModelViewMatrix();
        Matrix4f projection = event.getProjectionMatrix();

        for (ClientPressureWave wave : ClientState.ACTIVE_PRESSURE_WAVES) {
            // A wave whose impact end is behind the camera is skipped for this frame.
            ProjectedPoint end = project(wave.end, camera, modelView, projection);
            if (end == null) {
                continue;
            }

            // If the beam's exact origin is behind the camera, choose the visible
            // point nearest the muzzle instead of discarding the distortion.
            ProjectedPoint start = project(wave.start, camera, modelView, projection);
            // Samples 16 points from one sixteenth along the line up to the end itself and keeps
            // the first that projects. Steps run from the muzzle outward, so the chosen point is
            // the visible one nearest it.
            if (start == null) {
                Vec3 line = wave.end.subtract(wave.start);
                for (int step = 1; step <= 16 && start == null; step++) {
                    start = project(wave.start.add(line.scale(step / 16.0D)), camera, modelView, projection);
                }
            }
            if (start == null) {
                continue;
            }

            // Example: age 11 with partial 0.5 over life 24 gives about 0.479.
            float progress = Mth.clamp((wave.age + partial) / (float)wave.life, 0.0F, 1.0F);
            ClientState.DISTORTION_CHAIN.setUniform("StartX", start.x);
            ClientState.DISTORTION_CHAIN.setUniform("StartY", start.y);
            ClientState.DISTORTION_CHAIN.setUniform("StartDepth", start.depth);
            ClientState.DISTORTION_CHAIN.setUniform("EndX", end.x);
            ClientState.DISTORTION_CHAIN.setUniform("EndY", end.y);
            ClientState.DISTORTION_CHAIN.setUniform("EndDepth", end.depth);
            ClientState.DISTORTION_CHAIN.setUniform("Progress", progress);
            // Strength is clamped to 0.20..2.0. Since acceptShock already floors intensity at
            // 0.20, only values above 2 change here.
            ClientState.DISTORTION_CHAIN.setUniform("Strength", Mth.clamp(wave.intensity, 0.20F, 2.0F));
            // Maps the seed into [0, 1). floorMod keeps negative seeds non-negative, so -7 becomes
            // 99993 and then 0.99993.
            ClientState.DISTORTION_CHAIN.setUniform("Seed", Math.floorMod(wave.seed, 100000L) / 100000.0F);
            // The chain runs once per wave with that wave's uniforms, so several waves layer their
            // distortions.
            ClientState.DISTORTION_CHAIN.process(partial);
        }

        // Rebinding the main target and restoring its full viewport after the chain has run sends
        // later rendering back to the screen.
        minecraft.getMainRenderTarget().bindWrite(false);
        RenderSystem.viewport(0, 0, minecraft.getMainRenderTarget().viewWidth, minecraft.getMainRenderTarget().viewHeight);
    }

    @OnlyIn(Dist.CLIENT)
    private static boolean ensureDistortionChain(Minecraft minecraft) {
        // After one failure no further load is attempted, which avoids a retry and an error log
        // every frame.
        if (ClientState.distortionChainFailed) {
            return false;
        }

        int width = minecraft.getMainRenderTarget().width;
        int height = minecraft.getMainRenderTarget().height;
        try {
            // Created lazily on first use. The -1 sentinels force the resize below to run at once.
            if (ClientState.DISTORTION_CHAIN == null) {
                ClientState.DISTORTION_CHAIN = new PostChain(
                        minecraft.getTextureManager(),
                        minecraft.getResourceManager(),
                        minecraft.getMainRenderTarget(),
                        ResourceLocation.fromNamespaceAndPath("rtc", "shaders/post/railgun_distort.json"));
                ClientState.distortionWidth = -1;
                ClientState.distortionHeight = -1;
            }
            // Resized whenever the main target's dimensions change, such as after a window resize.
            if (width != ClientState.distortionWidth || height != ClientState.distortionHeight) {
                ClientState.DISTORTION_CHAIN.resize(width, height);
                ClientState.distortionWidth = width;
                ClientState.distortionHeight = height;
            }
            return true;
        } catch (IOException | RuntimeException exception) {
            closeDistortionChain();
            ClientState.distortionChainFailed = true;
            RtcMod.LOGGER.error("Could not load the railgun distortion post-process", exception);
            return false;
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static void closeDistortionChain() {
        // Closing is skipped when no chain exists, so repeated calls do nothing extra. The sizes
        // are reset either way, so any new chain gets resized.
        if (ClientState.DISTORTION_CHAIN != null) {
            ClientState.DISTORTION_CHAIN.close();
            ClientState.DISTORTION_CHAIN = null;
        }
        ClientState.distortionWidth = -1;
        ClientState.distortionHeight = -1;
    }

    @OnlyIn(Dist.CLIENT)
    private static ProjectedPoint project(Vec3 point, Vec3 camera, Matrix4f modelView, Matrix4f projection) {
        // The point is taken relative to the camera with w set to 1, then carried through the
        // event's model-view and projection matrices.
        Vector4f clip = new Vector4f((float)(point.x - camera.x), (float)(point.y - camera.y), (float)(point.z - camera.z), 1.0F);
        clip.mul(modelView);
        clip.mul(projection);
        // w at or below 0.001 means the point is behind or nearly on the camera plane, where the
        // perspective divide would flip or blow up.
        if (clip.w <= 0.001F) {
            return null;
        }

        float inverseW = 1.0F / clip.w;
        // Divides by w and maps each axis from -1..1 to 0..1, so a point with device x of 0 lands
        // at 0.5.
        return new ProjectedPoint(clip.x * inverseW * 0.5F + 0.5F, clip.y * inverseW * 0.5F + 0.5F, clip.z * inverseW * 0.5F + 0.5F);
    }

    /**
     * Client-only mutable state shared by the accept methods and the tick, camera, FOV and render
     * handlers.
     */
    @OnlyIn(Dist.CLIENT)
    private static final class ClientState {
        private static ShaderInstance BEAM_SHADER;
        private static final List<ClientBeam> ACTIVE_BEAMS = new ArrayList<ClientBeam>();
        private static final List<ClientPressureWave> ACTIVE_PRESSURE_WAVES = new ArrayList<ClientPressureWave>();
        private static final List<RecoilPulse> RECOIL_PULSES = new ArrayList<RecoilPulse>();
        private static float pressurePulse;
        /**
         * Set for each beam just before setupShader copies it into the BeamAlpha uniform.
         */
        private static float beamShaderAlpha = 1.0F;
        private static PostChain DISTORTION_CHAIN;
        private static boolean distortionChainFailed;
        /**
         * -1 means no size has been applied to the current chain yet.
         */
        private static int distortionWidth = -1;
        private static int distortionHeight = -1;

        /**
         * Additive, unculled quads that test depth but write only color, so solid geometry hides
         * beams yet beams never hide each other or their own inner layers. The shader supplier
         * reads BEAM_SHADER whenever the type is set up, so the instance assigned on a reload is
         * used.
         */
        private static final RenderType BEAM_RENDER_TYPE = RenderType.create("rtc_railgun_beam",
                DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS, 1024, false, true,
                RenderType.CompositeState.builder()
                        .setShaderState(new RenderStateShard.ShaderStateShard(() -> BEAM_SHADER))
                        .setTransparencyState(RenderStateShard.ADDITIVE_TRANSPARENCY)
                        .setCullState(RenderStateShard.NO_CULL)
                        .setDepthTestState(RenderStateShard.LEQUAL_DEPTH_TEST)
                        .setLayeringState(RenderStateShard.VIEW_OFFSET_Z_LAYERING)
                        .setWriteMaskState(RenderStateShard.COLOR_WRITE)
                        .createCompositeState(false));
    }

    /**
     * Endpoints are fixed on arrival. life counts down by one per client tick from 14 and also
     * drives the fade alpha.
     */
    @OnlyIn(Dist.CLIENT)
    private static final class ClientBeam {
        private final Vec3 start;
        private final Vec3 end;
        private final long seed;
        private int life = 14;

        private ClientBeam(Vec3 start, Vec3 end, long seed) {
            this.start = start;
            this.end = end;
            this.seed = seed;
        }
    }

    /**
     * age counts client ticks from 0 toward the fixed life of 24 and drives the distortion's
     * Progress uniform.
     */
    @OnlyIn(Dist.CLIENT)
    private static final class ClientPressureWave {
        private final Vec3 start;
        private final Vec3 end;
        private final long seed;
        private final float intensity;
        private final int life = 24;
        private int age;

        private ClientPressureWave(Vec3 start, Vec3 end, long seed, float intensity) {
            this.start = start;
            this.end = end;
            this.seed = seed;
            this.intensity = intensity;
        }
    }

    /**
     * Wire layout: six doubles for start then end, a VarInt shooter id and a long seed. The writer
     * and reader must keep this exact order.
     */
    public record BeamPayload(double sx, double sy, double sz, double ex, double ey, double ez, int shooterId, long seed) implements CustomPacketPayload {
        public static final Type<BeamPayload> TYPE = new Type<BeamPayload>(ResourceLocation.fromNamespaceAndPath("rtc", "railgun_beam"));
        public static final StreamCodec<RegistryFriendlyByteBuf, BeamPayload> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> {
                    buffer.writeDouble(payload.sx);
                    buffer.writeDouble(payload.sy);
                    buffer.writeDouble(payload.sz);
                    buffer.writeDouble(payload.ex);
                    buffer.writeDouble(payload.ey);
                    buffer.writeDouble(payload.ez);
                    buffer.writeVarInt(payload.shooterId);
                    buffer.writeLong(payload.seed);
                },
                buffer -> new BeamPayload(buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readVarInt(), buffer.readLong()));

        @Override
        public Type<BeamPayload> type() {
            return TYPE;
        }
    }

    /**
     * Same layout as the beam payload, with a float intensity between the shooter id and the seed.
     */
    public record ShockPayload(double sx, double sy, double sz, double ex, double ey, double ez, int shooterId, float intensity, long seed) implements CustomPacketPayload {
        public static final Type<ShockPayload> TYPE = new Type<ShockPayload>(ResourceLocation.fromNamespaceAndPath("rtc", "railgun_shock"));
        public static final StreamCodec<RegistryFriendlyByteBuf, ShockPayload> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> {
                    buffer.writeDouble(payload.sx);
                    buffer.writeDouble(payload.sy);
                    buffer.writeDouble(payload.sz);
                    buffer.writeDouble(payload.ex);
                    buffer.writeDouble(payload.ey);
                    buffer.writeDouble(payload.ez);
                    buffer.writeVarInt(payload.shooterId);
                    buffer.writeFloat(payload.intensity);
                    buffer.writeLong(payload.seed);
                },
                buffer -> new ShockPayload(buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readVarInt(), buffer.readFloat(), buffer.readLong()));

        @Override
        public Type<ShockPayload> type() {
            return TYPE;
        }
    }

    /**
     * The hand flag comes first, then the impulse as three doubles and the pitch kick as a float.
     */
    public record RecoilPayload(boolean offhand, double x, double y, double z, float pitchKick) implements CustomPacketPayload {
        public static final Type<RecoilPayload> TYPE = new Type<RecoilPayload>(ResourceLocation.fromNamespaceAndPath("rtc", "railgun_recoil"));
        public static final StreamCodec<RegistryFriendlyByteBuf, RecoilPayload> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> {
                    buffer.writeBoolean(payload.offhand);
                    buffer.writeDouble(payload.x);
                    buffer.writeDouble(payload.y);
                    buffer.writeDouble(payload.z);
                    buffer.writeFloat(payload.pitchKick);
                },
                buffer -> new RecoilPayload(buffer.readBoolean(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readFloat()));

        @Override
        public Type<RecoilPayload> type() {
            return TYPE;
        }
    }

    /**
     * Clamps to 0..1, then applies 3t²-2t³ to ease in and out: 0.5 maps to 0.5 and 0.25 to about
     * 0.156.
     */
    private static float smooth01(float value) {
        float t = Mth.clamp(value, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    /**
     * Converts elapsed nanoseconds to ticks of 50 ms, so 100 ms (1e8 ns) gives age 2.0. Pitch, yaw
     * and roll are peak offsets scaled by the camera envelope.
     */
    private record RecoilPulse(long startedNanos, float pitch, float yaw, float roll) {
        private float age(long now) {
            return (now - startedNanos) * 2.0E-8F;
        }
    }

    /**
     * Two VarInts followed by two floats. soundKind is passed unchanged to
     * RailgunLoopingSound.playAttached.
     */
    public record AttachedSoundPayload(int entityId, int soundKind, float volume, float pitch) implements CustomPacketPayload {
        public static final Type<AttachedSoundPayload> TYPE = new Type<AttachedSoundPayload>(ResourceLocation.fromNamespaceAndPath("rtc", "railgun_attached_sound"));
        public static final StreamCodec<RegistryFriendlyByteBuf, AttachedSoundPayload> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> {
                    buffer.writeVarInt(payload.entityId); buffer.writeVarInt(payload.soundKind); buffer.writeFloat(payload.volume); buffer.writeFloat(payload.pitch);
                },
                buffer -> new AttachedSoundPayload(buffer.readVarInt(), buffer.readVarInt(), buffer.readFloat(), buffer.readFloat()));
        @Override public Type<AttachedSoundPayload> type() { return TYPE; }
    }
}
