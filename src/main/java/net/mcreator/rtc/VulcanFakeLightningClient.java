/*
 * Shows fake lightning bolts on the client from received payloads. acceptBolt can flash the sky
 * and play a thunder sound that is scaled by distance, sky cover and submersion, then queues a
 * ClientBolt in a capped list. Each client tick counts every bolt's life down and drops expired
 * bolts. In the after-weather render stage, every remaining bolt is drawn as jagged, layered
 * translucent quads, and its shape is reseeded every three ticks from the payload seed so it
 * flickers in a repeatable way.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class VulcanFakeLightningClient {
    /**
     * Bolts on show, oldest first. acceptBolt appends to it, onClientTick ages and removes
     * entries, and onRenderLevel draws them.
     */
    private static final List<ClientBolt> ACTIVE_BOLTS = new ArrayList<>();
    private static final int MAX_ACTIVE_BOLTS = 256;

    /**
     * Flash and sound happen at once; the bolt is then appended after making room, so drawing
     * starts on the next render.
     */
    public static void acceptBolt(VulcanFakeLightning.BoltPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        if (payload.skyFlash() && minecraft.level != null) {
            minecraft.level.setSkyFlashTime(2);
        }
        if (payload.playSound()) {
            playShortThunder(payload);
        }
        // Entries are only ever appended, so removing index 0 evicts the oldest; with 256 queued,
        // a new bolt pushes out the first one.
        while (ACTIVE_BOLTS.size() >= MAX_ACTIVE_BOLTS) {
            ACTIVE_BOLTS.remove(0);
        }
        ACTIVE_BOLTS.add(new ClientBolt(payload));
    }

    private static void playShortThunder(VulcanFakeLightning.BoltPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        LocalPlayer player = minecraft.player;
        if (level == null || player == null) {
            return;
        }

        Vec3 strikePos = new Vec3(payload.ex(), payload.ey(), payload.ez());
        // Distance is measured to the strike's end point, not to the start of the bolt.
        double distance = player.position().distanceTo(strikePos);

        // Short thunder sound; distant strikes use the longer variant.
        boolean distant = distance >= 96.0;
        ResourceLocation soundId = distant
                ? ResourceLocation.fromNamespaceAndPath("rtc", "quickthunder_long")
                : ResourceLocation.fromNamespaceAndPath("rtc", "quickthunder");
        // If the registry lookup yields null, nothing plays.
        SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(soundId);
        if (sound == null) {
            return;
        }

        BlockPos feetPos = player.blockPosition();
        BlockPos eyePos = BlockPos.containing(player.getX(), player.getEyeY(), player.getZ());
        // Either the eye or the feet block seeing the sky counts as outdoors.
        boolean canSeeSky = level.canSeeSky(eyePos) || level.canSeeSky(feetPos);
        boolean submerged = !level.getFluidState(eyePos).isEmpty() || !level.getFluidState(feetPos).isEmpty();

        // Example: indoors and underwater gives 0.44 * 0.32 = 0.1408 of the payload volume.
        float coverFactor = canSeeSky ? 1.0F : 0.44F;
        if (submerged) {
            coverFactor *= 0.32F;
        }

        // Distant strikes play a quieter, lower-pitched sound at the listener's position.
        if (distant) {
            // Fades linearly from 1 at 96 blocks; at 311 blocks it is 1 - 215/430 = 0.5, and from
            // about 380 blocks onward it stays at the 0.34 floor.
            float distanceFactor = Mth.clamp((float) (1.0 - ((distance - 96.0) / 430.0)), 0.34F, 1.0F);
            // Example: payload volume 1, outdoors, 311 blocks away gives 0.36 * 1 * 0.5 = 0.18.
            float volume = payload.soundVolume() * 0.36F * coverFactor * distanceFactor;
            float pitch = payload.soundPitch() * 0.72F;
            // Sounds at or below 0.025 are skipped entirely.
            if (volume <= 0.025F) {
                return;
            }
            // The sound plays at the listener, so the sound engine adds no further distance
            // falloff beyond distanceFactor.
            level.playLocalSound(player.getX(), player.getY(), player.getZ(), sound, SoundSource.WEATHER,
                    volume, pitch, false);
        } else {
            float volume = payload.soundVolume() * coverFactor;
            float pitch = payload.soundPitch();
            if (volume <= 0.025F) {
                return;
            }
            // Near strikes play at the strike point and rely on the engine's own positional
            // falloff.
            level.playLocalSound(payload.ex(), payload.ey(), payload.ez(), sound, SoundSource.WEATHER,
                    volume, pitch, false);
        }
    }
    /**
     * Each bolt loses one life per tick and is removed through the iterator once life reaches 0,
     * so a bolt lasts maxLife ticks.
     */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Iterator<ClientBolt> iterator = ACTIVE_BOLTS.iterator();
        while (iterator.hasNext()) {
            ClientBolt bolt = iterator.next();
            bolt.life--;
            if (bolt.life <= 0) {
                iterator.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Bolts are drawn only in the AFTER_WEATHER stage; every other stage returns at once.
        if (!RtcDeferredWorldEffects.isRenderStage(event, RenderLevelStageEvent.Stage.AFTER_WEATHER)) {
            return;
        }
        if (ACTIVE_BOLTS.isEmpty()) {
            return;
        }
        PoseStack poseStack = event.getPoseStack();
        if (poseStack == null) {
            return;
        }

        // The early returns above come before this call, so beginWorldEffectPass and
        // endWorldEffectPass stay paired, with the end placed after the batch is flushed.
        RtcDeferredWorldEffects.beginWorldEffectPass(event);
        Camera camera = event.getCamera();
        Vec3 cameraPos = camera.getPosition();
        MultiBufferSource.BufferSource bufferSource = Minecraft.getInstance().renderBuffers().bufferSource();
        VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.lightning());

        poseStack.pushPose();
        // Shifting by the negative camera position lets the bolt vertices be given in world
        // coordinates.
        poseStack.translate(-cameraPos.x, -cameraPos.y, -cameraPos.z);
        Matrix4f matrix = poseStack.last().pose();

        for (ClientBolt bolt : ACTIVE_BOLTS) {
            renderBolt(matrix, vertexConsumer, bolt, cameraPos);
        }

        poseStack.popPose();
        // Flushes every lightning quad queued for all bolts in a single batch.
        bufferSource.endBatch(RenderType.lightning());
        RtcDeferredWorldEffects.endWorldEffectPass();
    }

    /**
     * Builds one bolt from a seeded random path: a bright core, three widening glow passes and
     * short side branches, all sized and faded by camera distance and remaining life.
     */
    private static void renderBolt(Matrix4f matrix, VertexConsumer vertexConsumer, ClientBolt bolt, Vec3 cameraPos) {
        VulcanFakeLightning.BoltPayload payload = bolt.payload;
        Vec3 start = new Vec3(payload.sx(), payload.sy(), payload.sz());
        Vec3 end = new Vec3(payload.ex(), payload.ey(), payload.ez());
        double length = start.distanceTo(end);
        // Bolts shorter than 0.1 blocks are not drawn.
        if (length < 0.1) {
            return;
        }

        Vec3 mid = start.add(end).scale(0.5);
        double distanceToCamera = cameraPos.distanceTo(mid);

        // Compensate for camera distance by enlarging the apparent width and opacity.
        float distanceAlphaBoost = Mth.clamp((float) (distanceToCamera / 120.0), 1.0F, 1.85F);
        // Example: 230 blocks gives sqrt(2) ≈ 1.414; the 1.42 cap is reached at about 232 blocks.
        float distanceWidthBoost = Mth.clamp((float) Math.sqrt(Math.max(1.0, distanceToCamera) / 115.0), 1.0F, 1.42F);

        float lifeFrac = bolt.maxLife <= 0 ? 1.0F : (float) bolt.life / (float) bolt.maxLife;
        // The 0.12 floor keeps a fading bolt faintly visible on its last ticks.
        lifeFrac = Mth.clamp(lifeFrac, 0.12F, 1.0F);
        // The age is divided by 3, so the seed stays the same for ages 0 to 2, adds 918273 for
        // ages 3 to 5, and so on; the shape jumps every three ticks.
        long animatedSeed = payload.seed() + (bolt.maxLife - bolt.life) / 3L * 918273L;
        // The same random source feeds the main path and then the branches, so branch placement
        // depends on how many values the main path used.
        RandomSource random = RandomSource.create(animatedSeed);
        Vec3[] mainPath = buildJaggedPath(start, end, payload.segments(), payload.chaos(), random);
        // At full life the width is payload width times the boost; at the 0.12 floor the factor is
        // 0.76 + 0.24 * 0.12 ≈ 0.789.
        float baseWidth = payload.width() * (0.76F + 0.24F * lifeFrac) * distanceWidthBoost;
        float alpha = Mth.clamp(payload.alpha() * (0.58F + 0.42F * lifeFrac) * distanceAlphaBoost, 0.0F, 0.98F);

        // Core pass: 0.34 of the base width, with alpha raised by a quarter and capped at 1.
        renderPath(matrix, vertexConsumer, mainPath, cameraPos, baseWidth * 0.34F, payload.red(), payload.green(), payload.blue(), Mth.clamp(alpha * 1.25F, 0.0F, 1.0F));
        for (int pass = 0; pass < 3; pass++) {
            // Pass widths are 0.52, 0.84 and 1.16 of the base, with alphas 0.88, 0.74 and 0.60 of
            // alpha, so wider layers are fainter.
            float width = baseWidth * (0.52F + pass * 0.32F);
            float passAlpha = alpha * (0.88F - pass * 0.14F);
            renderPath(matrix, vertexConsumer, mainPath, cameraPos, width, payload.red(), payload.green(), payload.blue(), passAlpha);
        }
        renderBranches(matrix, vertexConsumer, mainPath, cameraPos, payload, random, baseWidth, alpha);
    }

    private static Vec3[] buildJaggedPath(Vec3 start, Vec3 end, int segments, float chaos, RandomSource random) {
        // At least two segments, so the array holds at least three points.
        segments = Math.max(2, segments);
        Vec3[] points = new Vec3[segments + 1];
        Vec3 axis = end.subtract(start);
        double length = axis.length();
        // Only two entries are filled here and the rest stay null; renderPath skips null pairs.
        if (length < 0.1) {
            points[0] = start;
            points[1] = end;
            return points;
        }

        Vec3 dir = axis.normalize();
        // The reference axis is switched when dir is close to vertical, so the cross product does
        // not collapse.
        Vec3 reference = Math.abs(dir.y) < 0.82 ? new Vec3(0, 1, 0) : new Vec3(1, 0, 0);
        Vec3 sideA = safeNormalize(dir.cross(reference), new Vec3(1, 0, 0));
        // sideA and sideB are perpendicular to the bolt and to each other, giving two axes for the
        // sideways jitter.
        Vec3 sideB = safeNormalize(dir.cross(sideA), new Vec3(0, 0, 1));

        for (int i = 0; i <= segments; i++) {
            double t = (double) i / (double) segments;
            Vec3 base = lerp(start, end, t);
            // Endpoints get no jitter, so the path meets start and end exactly.
            if (i == 0 || i == segments) {
                points[i] = base;
                continue;
            }
            // sin(pi * t) is 0 at both ends and 1 at the middle; at t = 0.25 it is about 0.707,
            // and about 0.745 after the 0.85 power.
            double envelope = Math.sin(Math.PI * t);
            envelope = Math.pow(envelope, 0.85);
            double localChaos = chaos * envelope;
            // Each offset is uniform in [-localChaos, localChaos) along its side axis.
            double a = (random.nextDouble() * 2.0 - 1.0) * localChaos;
            double b = (random.nextDouble() * 2.0 - 1.0) * localChaos;
            points[i] = base.add(sideA.scale(a)).add(sideB.scale(b));
        }
        return points;
    }

    private static void renderBranches(Matrix4f matrix, VertexConsumer vertexConsumer, Vec3[] mainPath, Vec3 cameraPos, VulcanFakeLightning.BoltPayload payload, RandomSource random, float baseWidth, float alpha) {
        // Branches need at least five points, that is, at least four segments.
        if (mainPath.length < 5) {
            return;
        }
        // Example: chaos 5 gives round(2.1) = 2 branches; chaos 0 still gives 1, and the count is
        // capped at 8.
        int branchCount = Math.min(8, Math.max(1, Math.round(payload.chaos() * 0.42F)));
        for (int i = 0; i < branchCount; i++) {
            // Only interior points are chosen, indices 1 to length - 2.
            int index = 1 + random.nextInt(Math.max(1, mainPath.length - 2));
            Vec3 branchStart = mainPath[index];
            Vec3 prev = mainPath[Math.max(0, index - 1)];
            Vec3 next = mainPath[Math.min(mainPath.length - 1, index + 1)];
            Vec3 mainDir = safeNormalize(next.subtract(prev), new Vec3(0, 1, 0));
            // The y component ranges over [-0.2, 0.8), so branches lean upward.
            Vec3 randomDir = new Vec3(random.nextDouble() - 0.5, random.nextDouble() - 0.2, random.nextDouble() - 0.5);
            randomDir = safeNormalize(randomDir, new Vec3(1, 0, 0));
            // Adding 0.34 of the local main direction tilts each branch along the bolt; if the sum
            // vanishes, randomDir is used alone.
            Vec3 branchDir = safeNormalize(randomDir.add(mainDir.scale(0.34)), randomDir);
            // Lengths run from 1.4 to 3.6 + 0.45 * chaos blocks.
            double branchLength = 1.4 + random.nextDouble() * (2.2 + payload.chaos() * 0.45);
            Vec3 branchEnd = branchStart.add(branchDir.scale(branchLength));
            // Branches have two to four segments and a quarter of the main chaos, drawn at 0.30 of
            // the width and 0.60 of the alpha.
            Vec3[] branchPath = buildJaggedPath(branchStart, branchEnd, 2 + random.nextInt(3), payload.chaos() * 0.24F, random);
            renderPath(matrix, vertexConsumer, branchPath, cameraPos, baseWidth * 0.30F, payload.red(), payload.green(), payload.blue(), alpha * 0.60F);
        }
    }

    private static void renderPath(Matrix4f matrix, VertexConsumer vertexConsumer, Vec3[] points, Vec3 cameraPos, float width, float red, float green, float blue, float alpha) {
        for (int i = 0; i < points.length - 1; i++) {
            Vec3 a = points[i];
            Vec3 b = points[i + 1];
            if (a == null || b == null) {
                continue;
            }
            renderSegment(matrix, vertexConsumer, a, b, cameraPos, width, red, green, blue, alpha);
        }
    }

    private static void renderSegment(Matrix4f matrix, VertexConsumer vertexConsumer, Vec3 a, Vec3 b, Vec3 cameraPos, float width, float red, float green, float blue, float alpha) {
        Vec3 line = b.subtract(a);
        // Segments shorter than 0.01 blocks are skipped before normalizing.
        if (line.lengthSqr() < 0.0001) {
            return;
        }
        Vec3 dir = line.normalize();
        Vec3 mid = a.add(b).scale(0.5);
        Vec3 view = safeNormalize(cameraPos.subtract(mid), new Vec3(0, 0, 1));
        // sideA is perpendicular to both the segment and the view direction, so the first quad
        // faces the camera. sideB crosses it, giving a narrower, dimmer second quad that keeps
        // some width from other angles.
        Vec3 sideA = safeNormalize(dir.cross(view), new Vec3(1, 0, 0));
        Vec3 sideB = safeNormalize(dir.cross(sideA), new Vec3(0, 0, 1));

        quad(matrix, vertexConsumer, a, b, sideA, width, red, green, blue, alpha);
        quad(matrix, vertexConsumer, a, b, sideB, width * 0.66F, red, green, blue, alpha * 0.90F);
    }

    /**
     * Draws a tapered strip whose b end is 82% as wide as its a end, with vertices in the order
     * a+, b+, b-, a-.
     */
    private static void quad(Matrix4f matrix, VertexConsumer vertexConsumer, Vec3 a, Vec3 b, Vec3 side, float width, float red, float green, float blue, float alpha) {
        Vec3 ao = side.scale(width);
        Vec3 bo = side.scale(width * 0.82F);
        addVertex(matrix, vertexConsumer, a.add(ao), red, green, blue, alpha);
        addVertex(matrix, vertexConsumer, b.add(bo), red, green, blue, alpha);
        addVertex(matrix, vertexConsumer, b.subtract(bo), red, green, blue, alpha);
        addVertex(matrix, vertexConsumer, a.subtract(ao), red, green, blue, alpha);
    }

    private static void addVertex(Matrix4f matrix, VertexConsumer vertexConsumer, Vec3 pos, float red, float green, float blue, float alpha) {
        vertexConsumer.addVertex(matrix, (float) pos.x, (float) pos.y, (float) pos.z)
                .setColor(red, green, blue, alpha);
    }

    private static Vec3 lerp(Vec3 a, Vec3 b, double t) {
        return new Vec3(
                a.x + (b.x - a.x) * t,
                a.y + (b.y - a.y) * t,
                a.z + (b.z - a.z) * t
        );
    }

    /**
     * Vectors with squared length below 1e-6, or null, are replaced by the normalized fallback.
     */
    private static Vec3 safeNormalize(Vec3 vec, Vec3 fallback) {
        if (vec == null || vec.lengthSqr() < 1.0E-6) {
            return fallback.normalize();
        }
        return vec.normalize();
    }

    /**
     * Pairs a payload with its remaining life in ticks; life is decremented only by onClientTick.
     */
    private static class ClientBolt {
        final VulcanFakeLightning.BoltPayload payload;
        final int maxLife;
        int life;

        ClientBolt(VulcanFakeLightning.BoltPayload payload) {
            this.payload = payload;
            // maxLife is at least 1, so a payload with zero or negative lifeTicks still yields one
            // tick of life.
            this.maxLife = Math.max(1, payload.lifeTicks());
            this.life = this.maxLife;
        }
    }
}
