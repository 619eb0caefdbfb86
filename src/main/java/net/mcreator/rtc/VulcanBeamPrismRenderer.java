/*
 * Draws a block entity as a translucent triangular prism and, while prism rendering is active, a
 * fan of dispersed beams leaving its centre. The line count, directions, lengths, colours and a
 * continuous-spectrum flag are read from the entity's persistent data through VulcanLaserSystem.
 * render then draws either separate laser lines or one banded spectrum sheet, and a powered
 * variant animates both over game time. The spectral-direction helpers turn a line index or a 0..1
 * weight into a unit vector tilted off the base direction along a dispersion axis.
 * getRenderBoundingBox uses the same helpers, so its culling bounds follow the beams that are
 * drawn.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Holds no per-instance state, so one instance can serve every block entity of type T; all beam
 * data is read fresh from the entity each frame.
 */
public class VulcanBeamPrismRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
    /**
     * Alpha of the three side faces; the two end caps use this plus 20, which is 92.
     */
    private static final double PRISM_ALPHA = 72.0D;
    /**
     * Continuous-mode bounds treat the sheet as six lines: index 0 gets weight 0 (a tilt of -1
     * degree) and index 5 gets weight 1.0 (a tilt of 7.5 degrees), so the box spans both edges of
     * the fan.
     */
    private static final int WHITE_SPECTRUM_LINE_COUNT = 6;
    /**
     * Number of triangles in the spectrum sheet; each one covers 1/48, about 0.0208, of the weight
     * range.
     */
    private static final int WHITE_SPECTRUM_BANDS = 48;

    public VulcanBeamPrismRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public boolean shouldRenderOffScreen(T be) {
        // Returning true keeps the beams rendering when the block itself is off screen, since the
        // beams can reach far past it.
        return true;
    }

    @Override
    public int getViewDistance() {
        // Matches the 128-block radius tested in shouldRender.
        return 128;
    }

    @Override
    public AABB getRenderBoundingBox(T be) {
        // Without a level there is no data to measure, so an infinite box keeps the entity from
        // being culled.
        if (be == null || be.getLevel() == null) {
            return AABB.INFINITE;
        }

        CompoundTag data = be.getPersistentData();
        // Base box is the block grown by one on every side, enough for the prism model alone.
        AABB box = new AABB(be.getBlockPos()).inflate(1.0D);

        if (!VulcanLaserSystem.isPrismRenderActive(be)) {
            return box;
        }

        boolean powered = VulcanLaserSystem.isPoweredBeamPrismOn(be);
        Vec3 start = Vec3.atCenterOf(be.getBlockPos());
        int count = VulcanLaserSystem.getPrismLineCount(data);
        boolean continuous = VulcanLaserSystem.isPrismContinuousSpectrum(data);

        // Continuous mode draws a single sheet built from the longest line, so the bounds come
        // from that one line and its two extreme tilts.
        if (continuous) {
            Direction baseDirection = null;
            double length = 0.0D;

            for (int i = 0; i < count; i++) {
                Direction dir = VulcanLaserSystem.getPrismLineDirection(data, i);
                double len = VulcanLaserSystem.getPrismLineLength(data, i);

                // The strict comparison keeps the first of equal-length lines, and since length
                // starts at 0, lines with non-positive length are never picked.
                if (dir != null && len > length) {
                    baseDirection = dir;
                    length = len;
                }
            }

            // The 0.04 cut-off matches the one the draw methods use, so a line too short to draw
            // adds nothing to the bounds.
            if (baseDirection != null && length > 0.04D) {
                Vec3 redDir = spectralDirection(be.getBlockState(), baseDirection, 0, WHITE_SPECTRUM_LINE_COUNT);
                Vec3 violetDir = spectralDirection(be.getBlockState(), baseDirection, WHITE_SPECTRUM_LINE_COUNT - 1, WHITE_SPECTRUM_LINE_COUNT);

                // minmax returns the union of both boxes, so the box only grows.
                box = box.minmax(new AABB(start, start.add(redDir.scale(length))).inflate(1.5D));
                box = box.minmax(new AABB(start, start.add(violetDir.scale(length))).inflate(1.5D));
            }

            // Powered beams overshoot their stored length: the continuous far edge can reach 1.14
            // times 1.10, about 1.25 times the length. This padding is a fixed 4 blocks, not a
            // share of that length.
            return box.inflate(powered ? 4.0D : 1.0D);
        }

        for (int i = 0; i < count; i++) {
            Direction baseDirection = VulcanLaserSystem.getPrismLineDirection(data, i);
            double length = VulcanLaserSystem.getPrismLineLength(data, i);

            if (baseDirection == null || length <= 0.04D) {
                continue;
            }

            // Each discrete line gets its own tilt from its index among count lines, the same call
            // drawDiscreteSpectrumLines makes.
            Vec3 out = spectralDirection(be.getBlockState(), baseDirection, i, count);
            Vec3 end = start.add(out.scale(length));

            box = box.minmax(new AABB(start, end).inflate(1.0D));
        }

        return box.inflate(powered ? 4.0D : 1.0D);
    }

    @Override
    public boolean shouldRender(T be, Vec3 cameraPos) {
        if (be == null || be.getLevel() == null) {
            return false;
        }

        if (!VulcanLaserSystem.isPrismRenderActive(be)) {
            // An inactive prism shows only the small model, so it is drawn only within 64 blocks
            // of its centre.
            return Vec3.atCenterOf(be.getBlockPos()).distanceToSqr(cameraPos) <= 64.0D * 64.0D;
        }

        // An active prism is drawn if the camera is inside the beam bounds grown by 128 or within
        // 128 blocks of the block. For example, a 40-block beam stays visible from beyond its far
        // end even when the block is more than 128 blocks away.
        return getRenderBoundingBox(be).inflate(128.0D).contains(cameraPos)
                || Vec3.atCenterOf(be.getBlockPos()).distanceToSqr(cameraPos) <= 128.0D * 128.0D;
    }

    @Override
    public void render(T be, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
            int packedOverlay) {
        if (be == null || be.getLevel() == null) {
            return;
        }

        // With no laser shader loaded nothing is drawn, not even the prism model.
        if (VulcanLaserBeamRenderer.LASER_SHADER == null) {
            return;
        }

        // Game ticks, wrapped to one day, plus the partial tick give smooth animation. Dividing by
        // 20 turns ticks into seconds for the uniforms.
        float time = (be.getLevel().getGameTime() % Level.TICKS_PER_DAY) + partialTick;
        // Both uniform sets get the same time in seconds, so the laser lines and the spectrum
        // sheet animate in step.
        VulcanLaserBeamRenderer.setupLaserUniforms(time / 20.0F, 1.0F);
        VulcanLaserBeamRenderer.setupSpectrumUniforms(time / 20.0F, 1.0F);

        poseStack.pushPose();
        // The pose is not changed between push and pop, so every vertex below is in the
        // block-relative space of this matrix.
        Matrix4f matrix = poseStack.last().pose();

        // The lambda captures the same time value, so the uniforms it applies match those set just
        // above.
        VertexConsumer laserVc = RtcDeferredWorldEffects.deferredBuffer(
                bufferSource,
                VulcanLaserBeamRenderer.LASER_RENDER_TYPE,
                RtcDeferredWorldEffects.DeferredFormat.POSITION_TEX_COLOR,
                () -> VulcanLaserBeamRenderer.setupLaserUniforms(time / 20.0F, 1.0F));

        // The prism model and the discrete lines share laserVc and its render type; only the
        // continuous sheet uses the separate spectrum buffer.
        drawPrismModel(matrix, laserVc, be.getBlockState());

        if (VulcanLaserSystem.isPrismRenderActive(be)) {
            CompoundTag data = be.getPersistentData();
            boolean continuous = VulcanLaserSystem.isPrismContinuousSpectrum(data);
            boolean powered = VulcanLaserSystem.isPoweredBeamPrismOn(be);

            // If the spectrum shader is missing, a prism flagged as continuous falls back to
            // discrete lines.
            if (continuous && VulcanLaserBeamRenderer.SPECTRUM_SHADER != null) {
                VertexConsumer spectrumVc = RtcDeferredWorldEffects.deferredBuffer(
                        bufferSource,
                        VulcanLaserBeamRenderer.SPECTRUM_RENDER_TYPE,
                        RtcDeferredWorldEffects.DeferredFormat.POSITION_TEX_COLOR,
                        () -> VulcanLaserBeamRenderer.setupSpectrumUniforms(time / 20.0F, 1.0F));

                if (powered) {
                    drawPoweredContinuousSpectrum(matrix, spectrumVc, be.getBlockState(), data, time);
                } else {
                    drawContinuousSpectrum(matrix, spectrumVc, be.getBlockState(), data);
                }
            } else {
                if (powered) {
                    drawPoweredDiscreteSpectrumLines(matrix, laserVc, be.getBlockState(), data, time);
                } else {
                    drawDiscreteSpectrumLines(matrix, laserVc, be.getBlockState(), data);
                }
            }
        }

        poseStack.popPose();
    }

    private static void drawDiscreteSpectrumLines(Matrix4f matrix, VertexConsumer vc, BlockState state, CompoundTag data) {
        // The start comes from prismLocalStart, in the pose's block-relative space.
        // getRenderBoundingBox uses world coordinates at the block centre instead.
        Vec3 start = VulcanLaserSystem.prismLocalStart();
        int count = VulcanLaserSystem.getPrismLineCount(data);

        for (int i = 0; i < count; i++) {
            Direction baseDirection = VulcanLaserSystem.getPrismLineDirection(data, i);
            double length = VulcanLaserSystem.getPrismLineLength(data, i);
            int color = VulcanLaserSystem.getPrismLineColor(data, i);

            // Missing, too-short or zero-colour lines are skipped, but they keep their index, so
            // the other lines keep their tilts.
            if (baseDirection == null || length <= 0.04D || color == 0) {
                continue;
            }

            Vec3 out = spectralDirection(state, baseDirection, i, count);
            Vec3 end = start.add(out.scale(length));

            VulcanLaserBeamRenderer.drawLaser(matrix, vc, start, end, color);
        }
    }

    /**
     * Draws one static sheet sweeping from weight 0 to 1 along the longest stored line. The other
     * lines only compete in that length search.
     */
    private static void drawContinuousSpectrum(Matrix4f matrix, VertexConsumer vc, BlockState state, CompoundTag data) {
        Direction baseDirection = null;
        double length = 0.0D;
        int count = VulcanLaserSystem.getPrismLineCount(data);

        for (int i = 0; i < count; i++) {
            Direction dir = VulcanLaserSystem.getPrismLineDirection(data, i);
            double len = VulcanLaserSystem.getPrismLineLength(data, i);

            if (dir != null && len > length) {
                baseDirection = dir;
                length = len;
            }
        }

        if (baseDirection == null || length <= 0.04D) {
            return;
        }

        Vec3 start = VulcanLaserSystem.prismLocalStart();

        // Each band is a fan triangle from the prism origin, emitted as a quad with a repeated origin vertex
        for (int i = 0; i < WHITE_SPECTRUM_BANDS; i++) {
            // Band 0 gets t0 = 0, t1 of about 0.0208 and tm of about 0.0104; the last band ends at
            // t1 = 1.0.
            double t0 = i / (double) WHITE_SPECTRUM_BANDS;
            double t1 = (i + 1) / (double) WHITE_SPECTRUM_BANDS;
            double tm = (t0 + t1) * 0.5D;

            Vec3 dir0 = spectralDirectionByWeight(state, baseDirection, t0);
            Vec3 dir1 = spectralDirectionByWeight(state, baseDirection, t1);

            Vec3 far0 = start.add(dir0.scale(length));
            Vec3 far1 = start.add(dir1.scale(length));

            // U runs from 0 at the origin to 1 at the far edge, and V carries the spectrum
            // position: tm at the apex, t0 and t1 at the two far corners.
            spectrumVertex(matrix, vc, start, 0.0F, (float) tm, 255);
            spectrumVertex(matrix, vc, far0, 1.0F, (float) t0, 255);
            spectrumVertex(matrix, vc, far1, 1.0F, (float) t1, 255);
            spectrumVertex(matrix, vc, start, 0.0F, (float) tm, 255);
        }
    }

    private static void drawPoweredDiscreteSpectrumLines(Matrix4f matrix, VertexConsumer vc, BlockState state,
            CompoundTag data, float time) {
        Vec3 start = VulcanLaserSystem.prismLocalStart();
        int count = VulcanLaserSystem.getPrismLineCount(data);

        for (int i = 0; i < count; i++) {
            Direction baseDirection = VulcanLaserSystem.getPrismLineDirection(data, i);
            double length = VulcanLaserSystem.getPrismLineLength(data, i);
            int color = VulcanLaserSystem.getPrismLineColor(data, i);

            if (baseDirection == null || length <= 0.04D || color == 0) {
                continue;
            }

            Vec3 out = poweredSpectralDirection(state, baseDirection, i, count, color, time);
            // The pulse swings between 0.70 and 1.06. The index term (1.91 per line) and the
            // colour phase keep the lines from pulsing together.
            double pulse = 0.88D + 0.18D * Math.sin(time * 0.115D + i * 1.91D + colorPhase(color));
            // The 0.05 floor keeps a strongly shrunk line from collapsing to nothing.
            Vec3 end = start.add(out.scale(Math.max(0.05D, length * pulse)));

            VulcanLaserBeamRenderer.drawLaser(matrix, vc, start, end, color);
        }
    }

    private static void drawPoweredContinuousSpectrum(Matrix4f matrix, VertexConsumer vc, BlockState state,
            CompoundTag data, float time) {
        Direction baseDirection = null;
        double length = 0.0D;
        int count = VulcanLaserSystem.getPrismLineCount(data);

        for (int i = 0; i < count; i++) {
            Direction dir = VulcanLaserSystem.getPrismLineDirection(data, i);
            double len = VulcanLaserSystem.getPrismLineLength(data, i);

            if (dir != null && len > length) {
                baseDirection = dir;
                length = len;
            }
        }

        if (baseDirection == null || length <= 0.04D) {
            return;
        }

        Vec3 start = VulcanLaserSystem.prismLocalStart();
        // The whole sheet breathes between 0.90 and 1.14 of its length.
        double lengthPulse = 1.02D + 0.12D * Math.sin(time * 0.071D);
        // 48 bands need 49 boundaries; band i uses entries i and i+1.
        Vec3[] farEdge = new Vec3[WHITE_SPECTRUM_BANDS + 1];

        // Shared band boundaries so adjacent bands stay connected while animating
        for (int i = 0; i <= WHITE_SPECTRUM_BANDS; i++) {
            double weight = i / (double) WHITE_SPECTRUM_BANDS;
            // The weight is also passed as the phase weight, so each boundary sways with its own
            // phase.
            Vec3 dir = poweredSpectralDirectionByWeight(state, baseDirection, weight, time, weight);
            // The weight times 8 term sends a ripple across the sheet; this factor ranges from
            // 0.74 to 1.10.
            double sheetWave = 0.92D + 0.18D * Math.sin(time * 0.083D + weight * 8.0D);
            farEdge[i] = start.add(dir.scale(length * lengthPulse * sheetWave));
        }

        for (int i = 0; i < WHITE_SPECTRUM_BANDS; i++) {
            double t0 = i / (double) WHITE_SPECTRUM_BANDS;
            double t1 = (i + 1) / (double) WHITE_SPECTRUM_BANDS;
            double tm = (t0 + t1) * 0.5D;

            // Alpha 245 here against 255 in the static sheet.
            spectrumVertex(matrix, vc, start, 0.0F, (float) tm, 245);
            spectrumVertex(matrix, vc, farEdge[i], 1.0F, (float) t0, 245);
            spectrumVertex(matrix, vc, farEdge[i + 1], 1.0F, (float) t1, 245);
            spectrumVertex(matrix, vc, start, 0.0F, (float) tm, 245);
        }
    }

    private static Vec3 spectralDirection(BlockState state, Direction baseDirection, int index, int totalLines) {
        return spectralDirectionByWeight(state, baseDirection, dispersionWeight(index, totalLines));
    }

    private static Vec3 poweredSpectralDirection(BlockState state, Direction baseDirection, int index, int totalLines,
            int color, float time) {
        double weight = dispersionWeight(index, totalLines);
        // The colour phase shifts time by up to about 18.85 (2 pi times 3), and index/count sets
        // the sway phase, so lines of different colour or position move apart.
        return poweredSpectralDirectionByWeight(state, baseDirection, weight, time + (float) colorPhase(color) * 3.0F,
                (double) index / (double) Math.max(1, totalLines));
    }

    private static Vec3 poweredSpectralDirectionByWeight(BlockState state, Direction baseDirection, double weight,
            float time, double phaseWeight) {
        Vec3 forward = VulcanLaserSystem.directionVector(baseDirection).normalize();
        // Normalising here is repeated by the caller, not needed by it; dispersionAxis returns an
        // axis vector.
        Vec3 spreadAxis = dispersionAxis(state, baseDirection).normalize();
        Vec3 swirlAxis = forward.cross(spreadAxis);

        // If forward and the spread axis are nearly parallel their cross product vanishes, so the
        // spread axis stands in for the swirl axis.
        if (swirlAxis.lengthSqr() < 0.0001D) {
            swirlAxis = spreadAxis;
        } else {
            swirlAxis = swirlAxis.normalize();
        }

        // The weight is clamped so out-of-range input cannot push the fan past its ends.
        weight = Math.max(0.0D, Math.min(1.0D, weight));

        // The base fan runs from -4 degrees at weight 0 to 14 degrees at weight 1, with a sweep of
        // up to 3.5 to 6 degrees and a bob of up to 4 degrees on the swirl axis.
        double fan = -4.0D + weight * 18.0D;
        double sweep = Math.sin(time * 0.067D + phaseWeight * 5.3D) * (3.5D + weight * 2.5D);
        double bob = Math.cos(time * 0.053D + phaseWeight * 7.1D) * 4.0D;

        double fanRadians = Math.toRadians(fan + sweep);
        double bobRadians = Math.toRadians(bob);

        // Adding the swirl component makes the vector longer than 1, so it is normalised before
        // return.
        Vec3 out = forward.scale(Math.cos(fanRadians))
                .add(spreadAxis.scale(Math.sin(fanRadians)))
                .add(swirlAxis.scale(Math.sin(bobRadians)));

        if (out.lengthSqr() < 0.0001D) {
            return forward;
        }

        return out.normalize();
    }

    private static Vec3 spectralDirectionByWeight(BlockState state, Direction baseDirection, double weight) {
        Vec3 forward = VulcanLaserSystem.directionVector(baseDirection).normalize();
        Vec3 spreadAxis = dispersionAxis(state, baseDirection).normalize();

        weight = Math.max(0.0D, Math.min(1.0D, weight));

        // The exponent slightly compresses the low weights: weight 0.5 becomes about 0.473, which
        // gives -1 + 4.02, a tilt of about 3.0 degrees.
        double curvedWeight = Math.pow(weight, 1.08D);
        double degrees = -1.0D + curvedWeight * 8.5D;
        double radians = Math.toRadians(degrees);

        Vec3 out = forward.scale(Math.cos(radians))
                .add(spreadAxis.scale(Math.sin(radians)));

        // Guards normalize against a near-zero vector by falling back to the plain base direction.
        if (out.lengthSqr() < 0.0001D) {
            return forward;
        }

        return out.normalize();
    }

    private static double colorPhase(int color) {
        int r = VulcanLaserSystem.getBeamRenderR(color);
        int g = VulcanLaserSystem.getBeamRenderG(color);
        int b = VulcanLaserSystem.getBeamRenderB(color);
        // The channels are folded into one phase in [0, 2 pi). For channel values 255, 0, 0 it
        // gives 4.335 radians.
        return (r * 0.017D + g * 0.031D + b * 0.047D) % (Math.PI * 2.0D);
    }

    private static Vec3 dispersionAxis(BlockState state, Direction baseDirection) {
        // A vertical beam spreads along the block's horizontal front, and a front of UP or DOWN is
        // replaced by NORTH so the axis stays horizontal.
        if (baseDirection.getAxis() == Direction.Axis.Y) {
            Direction front = VulcanLaserSystem.getFrontDirection(state);

            if (front == Direction.UP || front == Direction.DOWN) {
                front = Direction.NORTH;
            }

            return VulcanLaserSystem.directionVector(front);
        }

        // A horizontal beam always spreads vertically, whatever the block's facing.
        return new Vec3(0.0D, 1.0D, 0.0D);
    }

    // Fraction of the full dispersion fan for a line; small counts use hand-tuned uneven spacing
    private static double dispersionWeight(int index, int totalLines) {
        // A single line, or none, sits at the start of the fan with no tilt.
        if (totalLines <= 1) {
            return 0.0D;
        }

        if (totalLines == 2) {
            return index == 0 ? 0.0D : 1.0D;
        }

        if (totalLines == 3) {
            if (index <= 0) return 0.0D;
            if (index == 1) return 0.42D;
            return 1.0D;
        }

        if (totalLines == 4) {
            if (index <= 0) return 0.0D;
            if (index == 1) return 0.25D;
            if (index == 2) return 0.58D;
            return 1.0D;
        }

        if (totalLines == 5) {
            if (index <= 0) return 0.0D;
            if (index == 1) return 0.18D;
            if (index == 2) return 0.38D;
            if (index == 3) return 0.68D;
            return 1.0D;
        }

        if (totalLines == 6) {
            if (index <= 0) return 0.0D;
            if (index == 1) return 0.16D;
            if (index == 2) return 0.29D;
            if (index == 3) return 0.47D;
            if (index == 4) return 0.72D;
            return 1.0D;
        }

        // More than six lines use a blend of quadratic and linear spacing; with 7 lines, index 3
        // gives t = 0.5 and a weight of 0.1375 + 0.225 = 0.3625.
        double t = index / (double) Math.max(1, totalLines - 1);
        return t * t * 0.55D + t * 0.45D;
    }

    /**
     * The prism is a triangle in the y-z plane, stretched along x from 0.22 to 0.78 and rotated to
     * face the block's front.
     */
    private static void drawPrismModel(Matrix4f matrix, VertexConsumer vc, BlockState state) {
        Direction facing = VulcanLaserSystem.getFrontDirection(state);

        // The model only turns about the vertical axis, so a vertical front falls back to NORTH,
        // as in dispersionAxis.
        if (facing == Direction.UP || facing == Direction.DOWN) {
            facing = Direction.NORTH;
        }

        Vec3 a0 = orient(new Vec3(0.22D, 0.28D, 0.30D), facing);
        Vec3 b0 = orient(new Vec3(0.22D, 0.72D, 0.30D), facing);
        Vec3 c0 = orient(new Vec3(0.22D, 0.50D, 0.78D), facing);

        Vec3 a1 = orient(new Vec3(0.78D, 0.28D, 0.30D), facing);
        Vec3 b1 = orient(new Vec3(0.78D, 0.72D, 0.30D), facing);
        Vec3 c1 = orient(new Vec3(0.78D, 0.50D, 0.78D), facing);

        int r = 165;
        int g = 235;
        int b = 255;
        int a = (int) PRISM_ALPHA;

        // The three side faces join matching corners of the two end triangles.
        quad(matrix, vc, a0, a1, b1, b0, r, g, b, a);
        quad(matrix, vc, b0, b1, c1, c0, r, g, b, a);
        quad(matrix, vc, c0, c1, a1, a0, r, g, b, a);

        // The end caps are wound in opposite orders, so they face away from each other.
        triQuad(matrix, vc, a0, b0, c0, r, g, b, a + 20);
        triQuad(matrix, vc, a1, c1, b1, r, g, b, a + 20);

        // The nine edges are the three of each end triangle plus the three lengthwise edges, drawn
        // as brighter thin strips over the faces.
        drawPrismEdge(matrix, vc, a0, b0);
        drawPrismEdge(matrix, vc, b0, c0);
        drawPrismEdge(matrix, vc, c0, a0);

        drawPrismEdge(matrix, vc, a1, b1);
        drawPrismEdge(matrix, vc, b1, c1);
        drawPrismEdge(matrix, vc, c1, a1);

        drawPrismEdge(matrix, vc, a0, a1);
        drawPrismEdge(matrix, vc, b0, b1);
        drawPrismEdge(matrix, vc, c0, c1);
    }

    /**
     * Turns a point about the vertical axis through the block centre: NORTH and any other value
     * leave it as is, SOUTH turns it 180 degrees, and EAST and WEST give quarter turns. For EAST,
     * (0.22, y, 0.30) becomes (0.70, y, 0.22).
     */
    private static Vec3 orient(Vec3 p, Direction facing) {
        double x = p.x - 0.5D;
        double z = p.z - 0.5D;

        double ox = x;
        double oz = z;

        if (facing == Direction.SOUTH) {
            ox = -x;
            oz = -z;
        } else if (facing == Direction.EAST) {
            ox = -z;
            oz = x;
        } else if (facing == Direction.WEST) {
            ox = z;
            oz = -x;
        }

        return new Vec3(0.5D + ox, p.y, 0.5D + oz);
    }

    private static void drawPrismEdge(Matrix4f matrix, VertexConsumer vc, Vec3 start, Vec3 end) {
        // A radius of 0.008 makes each edge strip 0.016 wide.
        drawThinLine(matrix, vc, start, end, 0.008D, 220, 255, 255, 125);
    }

    private static void drawThinLine(Matrix4f matrix, VertexConsumer vc, Vec3 start, Vec3 end, double radius, int r,
            int g, int b, int alpha) {
        Vec3 dir = end.subtract(start);
        double length = dir.length();

        if (length < 0.0001D) {
            return;
        }

        dir = dir.normalize();

        Vec3 worldUp = new Vec3(0.0D, 1.0D, 0.0D);
        // The strip is a flat ribbon widened along the horizontal line perpendicular to the edge.
        // A vertical edge has no such line, so it is widened along x instead.
        Vec3 side = dir.cross(worldUp);

        if (side.lengthSqr() < 0.0001D) {
            side = new Vec3(1.0D, 0.0D, 0.0D);
        } else {
            side = side.normalize();
        }

        Vec3 s = side.scale(radius);

        // The corners go around the ribbon in order, so the four vertices form one quad and not a
        // bow tie.
        quad(matrix, vc, start.subtract(s), end.subtract(s), end.add(s), start.add(s), r, g, b, alpha);
    }

    // Triangle submitted through a quad buffer by repeating the last vertex
    private static void triQuad(Matrix4f matrix, VertexConsumer vc, Vec3 a, Vec3 b, Vec3 c, int r, int g, int blue,
            int alpha) {
        vertex(matrix, vc, a, 0.0F, 0.0F, r, g, blue, alpha);
        vertex(matrix, vc, b, 1.0F, 0.0F, r, g, blue, alpha);
        vertex(matrix, vc, c, 0.5F, 1.0F, r, g, blue, alpha);
        vertex(matrix, vc, c, 0.5F, 1.0F, r, g, blue, alpha);
    }

    private static void quad(Matrix4f matrix, VertexConsumer vc, Vec3 a, Vec3 b, Vec3 c, Vec3 d, int r, int g, int blue,
            int alpha) {
        vertex(matrix, vc, a, 0.0F, 0.0F, r, g, blue, alpha);
        vertex(matrix, vc, b, 1.0F, 0.0F, r, g, blue, alpha);
        vertex(matrix, vc, c, 1.0F, 1.0F, r, g, blue, alpha);
        vertex(matrix, vc, d, 0.0F, 1.0F, r, g, blue, alpha);
    }

    private static void vertex(Matrix4f matrix, VertexConsumer vc, Vec3 pos, float u, float v, int r, int g, int blue,
            int alpha) {
        // Position, UV and colour are written in that order, matching the POSITION_TEX_COLOR
        // format both buffers are opened with.
        vc.addVertex(matrix, (float) pos.x, (float) pos.y, (float) pos.z)
                .setUv(u, v)
                .setColor(r, g, blue, alpha);
    }

    /**
     * Colour stays white and only alpha varies; the spectrum bands differ only in their positions
     * and UVs.
     */
    private static void spectrumVertex(Matrix4f matrix, VertexConsumer vc, Vec3 pos, float u, float v, int alpha) {
        vc.addVertex(matrix, (float) pos.x, (float) pos.y, (float) pos.z)
                .setUv(u, v)
                .setColor(255, 255, 255, alpha);
    }
}
