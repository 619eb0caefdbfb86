/*
 * Renders short-lived lightning bolts on the client from payloads passed to acceptBolt. Each bolt
 * is wrapped in a ClientBolt and kept in one shared list: acceptBolt appends to it, the client
 * tick counts down each bolt's life and drops expired ones, and the after-weather render stage
 * draws every remaining bolt. Each bolt is drawn as a seeded zig-zag path of tapered,
 * camera-facing quads. It has a bright core, three wider fading halo passes and a few short random
 * branches. Width and alpha grow with camera distance and shrink as the bolt ages.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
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
public class AzuraFakeLightningClient {
    /**
     * Kept in arrival order, so index 0 is always the oldest bolt; acceptBolt relies on this when
     * it evicts bolts.
     */
    private static final List<ClientBolt> ACTIVE_BOLTS = new ArrayList<>();

    private static final int MAX_ACTIVE_BOLTS = 192;

    /**
     * Triggers a brief sky flash if the payload asks for one and a level is loaded. It then drops
     * the oldest bolts until there is room under the cap and appends the new one.
     */
    public static void acceptBolt(AzuraFakeLightning.BoltPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        if (payload.skyFlash() && minecraft.level != null) {
            minecraft.level.setSkyFlashTime(2);
        }
        while (ACTIVE_BOLTS.size() >= MAX_ACTIVE_BOLTS) {
            ACTIVE_BOLTS.remove(0);
        }
        ACTIVE_BOLTS.add(new ClientBolt(payload));
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // An explicit iterator is needed because expired bolts are removed while the list is being
        // walked. Each bolt loses one life per client tick, so a bolt with lifeTicks 1 is gone
        // after the first tick.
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
        // Bolts are drawn only in the after-weather stage, so they are drawn once per frame rather
        // than once for every stage event.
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

        RtcDeferredWorldEffects.beginWorldEffectPass(event);

        Camera camera = event.getCamera();
        Vec3 cameraPos = camera.getPosition();
        MultiBufferSource.BufferSource bufferSource = Minecraft.getInstance().renderBuffers().bufferSource();
        VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.lightning());

        // Vertices are built in world coordinates, so the pose is shifted by minus the camera
        // position to make them camera-relative. The shift is pushed and popped so it does not
        // leak into later rendering.
        poseStack.pushPose();
        poseStack.translate(-cameraPos.x, -cameraPos.y, -cameraPos.z);
        Matrix4f matrix = poseStack.last().pose();

        for (ClientBolt bolt : ACTIVE_BOLTS) {
            renderBolt(matrix, vertexConsumer, bolt, cameraPos);
        }

        poseStack.popPose();
        // The lightning batch is flushed here, inside the begin/end pair, so all bolt geometry is
        // drawn before endWorldEffectPass runs.
        bufferSource.endBatch(RenderType.lightning());

        RtcDeferredWorldEffects.endWorldEffectPass();
    }

    private static void renderBolt(Matrix4f matrix, VertexConsumer vertexConsumer, ClientBolt bolt, Vec3 cameraPos) {
        AzuraFakeLightning.BoltPayload payload = bolt.payload;
        Vec3 start = new Vec3(payload.sx(), payload.sy(), payload.sz());
        Vec3 end = new Vec3(payload.ex(), payload.ey(), payload.ez());
        double length = start.distanceTo(end);

        // A bolt shorter than 0.1 blocks has no usable direction, so it is skipped.
        if (length < 0.1D) {
            return;
        }

        Vec3 mid = start.add(end).scale(0.5D);
        double distanceToCamera = cameraPos.distanceTo(mid);
        // Distance boosts keep far bolts visible. Alpha scales by distance/120, clamped to
        // 1..1.85, so it is 1.0 under 120 blocks and 1.5 at 180. Width scales by the square root
        // of distance/115, clamped to 1..1.42, so it is about 1.41 at 230.
        float distanceAlphaBoost = net.minecraft.util.Mth.clamp((float) (distanceToCamera / 120.0D), 1.0F, 1.85F);
        float distanceWidthBoost = net.minecraft.util.Mth.clamp((float) Math.sqrt(Math.max(1.0D, distanceToCamera) / 115.0D), 1.0F, 1.42F);

        float lifeFrac = bolt.maxLife <= 0 ? 1.0F : (float) bolt.life / (float) bolt.maxLife;
        // The life fraction has a floor of 0.12, so a dying bolt never fades fully. For example,
        // life 3 of 10 gives 0.3.
        lifeFrac = net.minecraft.util.Mth.clamp(lifeFrac, 0.12F, 1.0F);

        // The seed changes only once every three elapsed ticks, because integer division rounds it
        // down. The jagged shape therefore stays fixed across frames and ticks within each window,
        // then jumps, which gives a flicker.
        long animatedSeed = payload.seed() + ((bolt.maxLife - bolt.life) / 3L) * 918_273L;
        RandomSource random = RandomSource.create(animatedSeed);
        Vec3[] mainPath = buildJaggedPath(start, end, payload.segments(), payload.chaos(), random);

        float baseWidth = payload.width() * (0.76F + 0.24F * lifeFrac) * distanceWidthBoost;
        float alpha = net.minecraft.util.Mth.clamp(payload.alpha() * (0.58F + 0.42F * lifeFrac) * distanceAlphaBoost, 0.0F, 0.98F);

        // The core pass is narrow (0.34 of the base width) with alpha raised by 25%, capped at 1.
        // The halo passes that follow have widths of 0.52, 0.84 and 1.16 times the base width, and
        // alphas of 0.88, 0.74 and 0.60 times alpha.
        renderPath(matrix, vertexConsumer, mainPath, cameraPos, baseWidth * 0.34F, payload.red(), payload.green(), payload.blue(), net.minecraft.util.Mth.clamp(alpha * 1.25F, 0.0F, 1.0F));
        for (int pass = 0; pass < 3; pass++) {
            float width = baseWidth * (0.52F + pass * 0.32F);
            float passAlpha = alpha * (0.88F - pass * 0.14F);
            renderPath(matrix, vertexConsumer, mainPath, cameraPos, width, payload.red(), payload.green(), payload.blue(), passAlpha);
        }

        // Branches draw from the same random source, so their layout is also fixed by the animated
        // seed.
        renderBranches(matrix, vertexConsumer, mainPath, cameraPos, payload, random, baseWidth, alpha);
    }

    private static Vec3[] buildJaggedPath(Vec3 start, Vec3 end, int segments, float chaos, RandomSource random) {
        // At least two segments are used, so there is always one interior point to displace.
        segments = Math.max(2, segments);
        Vec3[] points = new Vec3[segments + 1];
        Vec3 axis = end.subtract(start);
        double length = axis.length();

        // For very short spans only the two endpoints are filled and the remaining slots stay
        // null. renderPath skips null pairs.
        if (length < 0.1D) {
            points[0] = start;
            points[1] = end;
            return points;
        }

        Vec3 dir = axis.normalize();
        // World up is the reference axis unless the direction is nearly vertical (|y| of 0.82 or
        // more). In that case world X is used, so the cross product never collapses to zero.
        Vec3 reference = Math.abs(dir.y) < 0.82D ? new Vec3(0.0D, 1.0D, 0.0D) : new Vec3(1.0D, 0.0D, 0.0D);
        Vec3 sideA = safeNormalize(dir.cross(reference), new Vec3(1.0D, 0.0D, 0.0D));
        Vec3 sideB = safeNormalize(dir.cross(sideA), new Vec3(0.0D, 0.0D, 1.0D));

        for (int i = 0; i <= segments; i++) {
            double t = i / (double) segments;
            Vec3 base = lerp(start, end, t);
            if (i == 0 || i == segments) {
                points[i] = base;
            } else {
                // The offset envelope is sin(πt)^0.85. It is 1 at the midpoint and falls toward 0
                // at the pinned endpoints, so the bolt always meets its exact start and end.
                double envelope = Math.sin(Math.PI * t);
                envelope = Math.pow(envelope, 0.85D);
                double localChaos = chaos * envelope;
                double a = (random.nextDouble() * 2.0D - 1.0D) * localChaos;
                double b = (random.nextDouble() * 2.0D - 1.0D) * localChaos;
                points[i] = base.add(sideA.scale(a)).add(sideB.scale(b));
            }
        }

        return points;
    }

    private static void renderBranches(Matrix4f matrix, VertexConsumer vertexConsumer, Vec3[] mainPath, Vec3 cameraPos, AzuraFakeLightning.BoltPayload payload, RandomSource random, float baseWidth, float alpha) {
        // Fewer than five points means fewer than four segments, which is too short for branches.
        if (mainPath.length < 5) {
            return;
        }

        // The branch count is round(chaos × 0.38), limited to 1..7. For example, chaos 10 gives
        // 3.8, which rounds to 4.
        int branchCount = Math.min(7, Math.max(1, Math.round(payload.chaos() * 0.38F)));
        for (int i = 0; i < branchCount; i++) {
            // The index falls in 1..length-2, so branches grow only from interior points and both
            // neighbours exist.
            int index = 1 + random.nextInt(Math.max(1, mainPath.length - 2));
            Vec3 branchStart = mainPath[index];
            Vec3 prev = mainPath[Math.max(0, index - 1)];
            Vec3 next = mainPath[Math.min(mainPath.length - 1, index + 1)];
            Vec3 mainDir = safeNormalize(next.subtract(prev), new Vec3(0.0D, 1.0D, 0.0D));

            Vec3 randomDir = new Vec3(
                random.nextDouble() - 0.5D,
                random.nextDouble() - 0.2D,
                random.nextDouble() - 0.5D
            );
            randomDir = safeNormalize(randomDir, new Vec3(1.0D, 0.0D, 0.0D));

            // Adding a third of the local bolt direction tilts each branch to follow the main
            // stroke.
            Vec3 branchDir = safeNormalize(randomDir.add(mainDir.scale(0.34D)), randomDir);
            // Branch length is 1.5 plus up to 2 + 0.42·chaos blocks. With chaos 10, that is
            // between 1.5 and 7.7 blocks.
            double branchLength = 1.5D + random.nextDouble() * (2.0D + payload.chaos() * 0.42D);
            Vec3 branchEnd = branchStart.add(branchDir.scale(branchLength));
            Vec3[] branchPath = buildJaggedPath(branchStart, branchEnd, 2 + random.nextInt(3), payload.chaos() * 0.22F, random);
            renderPath(matrix, vertexConsumer, branchPath, cameraPos, baseWidth * 0.30F, payload.red(), payload.green(), payload.blue(), alpha * 0.60F);
        }
    }

    private static void renderPath(Matrix4f matrix, VertexConsumer vertexConsumer, Vec3[] points, Vec3 cameraPos, float width, float red, float green, float blue, float alpha) {
        for (int i = 0; i < points.length - 1; i++) {
            Vec3 a = points[i];
            Vec3 b = points[i + 1];
            // Null points come from the short-span case in buildJaggedPath.
            if (a != null && b != null) {
                renderSegment(matrix, vertexConsumer, a, b, cameraPos, width, red, green, blue, alpha);
            }
        }
    }

    private static void renderSegment(Matrix4f matrix, VertexConsumer vertexConsumer, Vec3 a, Vec3 b, Vec3 cameraPos, float width, float red, float green, float blue, float alpha) {
        Vec3 line = b.subtract(a);
        // Near-zero segments would normalise to nothing, so they are dropped.
        if (line.lengthSqr() < 0.0001D) {
            return;
        }

        Vec3 dir = line.normalize();
        Vec3 mid = a.add(b).scale(0.5D);
        Vec3 view = safeNormalize(cameraPos.subtract(mid), new Vec3(0.0D, 0.0D, 1.0D));
        // sideA is perpendicular to both the segment and the view ray, so the first quad faces the
        // camera. sideB is a second, crossed quad at 0.66 width, which keeps the segment visible
        // when seen along its length.
        Vec3 sideA = safeNormalize(dir.cross(view), new Vec3(1.0D, 0.0D, 0.0D));
        Vec3 sideB = safeNormalize(dir.cross(sideA), new Vec3(0.0D, 0.0D, 1.0D));

        quad(matrix, vertexConsumer, a, b, sideA, width, red, green, blue, alpha);
        quad(matrix, vertexConsumer, a, b, sideB, width * 0.66F, red, green, blue, alpha * 0.90F);
    }

    private static void quad(Matrix4f matrix, VertexConsumer vertexConsumer, Vec3 a, Vec3 b, Vec3 side, float width, float red, float green, float blue, float alpha) {
        Vec3 ao = side.scale(width);
        // The far end is 0.82 as wide as the near end, so each segment tapers along the path.
        Vec3 bo = side.scale(width * 0.82F);
        // The vertices are emitted in order around the quad's edge: the plus side of a, the plus
        // side of b, the minus side of b, then the minus side of a.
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

    private static Vec3 safeNormalize(Vec3 vec, Vec3 fallback) {
        // This falls back to a fixed axis when the vector is null or its squared length is below
        // 1e-6. That avoids normalising a zero vector.
        if (vec == null || vec.lengthSqr() < 0.000001D) {
            return fallback.normalize();
        }
        return vec.normalize();
    }

    private static class ClientBolt {
        final AzuraFakeLightning.BoltPayload payload;
        final int maxLife;
        int life;

        ClientBolt(AzuraFakeLightning.BoltPayload payload) {
            this.payload = payload;
            // maxLife is at least 1, so the life fraction never divides by zero, and a bolt lives
            // at least one tick.
            this.maxLife = Math.max(1, payload.lifeTicks());
            this.life = this.maxLife;
        }
    }
}
