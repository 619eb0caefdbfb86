/*
 * Draws a splitter block's stored beams: two main beams that share one color, and two extra beams
 * that each have their own color, start offset and length. All of these values are read from the
 * block entity's persistent data through VulcanLaserSystem getters. getRenderBoundingBox grows a
 * box to cover every beam, and shouldRender uses that box or a distance test. render sets the
 * laser shader uniforms, takes a deferred vertex consumer and passes each beam to
 * VulcanLaserBeamRenderer.drawLaser in block-local coordinates.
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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class VulcanBeamSplitterRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {

    public VulcanBeamSplitterRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public boolean shouldRenderOffScreen(T be) {
        // Returning true lets the beams keep drawing while the block itself is off screen, since
        // beams can reach far past it.
        return true;
    }

    @Override
    public int getViewDistance() {
        // This matches the 128-block radius used in shouldRender for an active splitter.
        return 128;
    }

    @Override
    public AABB getRenderBoundingBox(T be) {
        // With no level there is no stored state to measure, so an infinite box keeps the block
        // from being culled.
        if (be == null || be.getLevel() == null)
            return AABB.INFINITE;

        CompoundTag data = be.getPersistentData();
        // An inactive splitter only needs its own block grown by one on each side, a 3x3x3 box.
        if (!VulcanLaserSystem.isSplitterRenderActive(be))
            return new AABB(be.getBlockPos()).inflate(1.0D);

        Vec3 start = Vec3.atCenterOf(be.getBlockPos());
        AABB box = new AABB(be.getBlockPos()).inflate(1.0D);
        // The main beams start at the block center (offset 0), while the extra beams use their
        // stored start offsets, as drawStoredExtraBeam does.
        box = addBeamBox(box, start, VulcanLaserSystem.getSplitterDirectionA(data), 0.0D, VulcanLaserSystem.getSplitterLengthA(data));
        box = addBeamBox(box, start, VulcanLaserSystem.getSplitterDirectionB(data), 0.0D, VulcanLaserSystem.getSplitterLengthB(data));
        box = addBeamBox(box, start, VulcanLaserSystem.getSplitterExtraDirectionA(data), VulcanLaserSystem.getSplitterExtraStartA(data), VulcanLaserSystem.getSplitterExtraLengthA(data));
        box = addBeamBox(box, start, VulcanLaserSystem.getSplitterExtraDirectionB(data), VulcanLaserSystem.getSplitterExtraStartB(data), VulcanLaserSystem.getSplitterExtraLengthB(data));
        return box.inflate(1.0D);
    }

    private static AABB addBeamBox(AABB box, Vec3 center, Direction direction, double startOffset, double length) {
        // Beams of length 0.04 or less are skipped here, just as when drawing, so the box covers
        // only beams that are drawn. Example: up, offset 2, length 5 from center y+0.5 spans y+2.5
        // to y+7.5, plus a 1-block margin.
        if (box == null || center == null || direction == null || length <= 0.04D)
            return box;
        Vec3 dir = VulcanLaserSystem.directionVector(direction);
        Vec3 a = center.add(dir.scale(Math.max(0.0D, startOffset)));
        Vec3 b = a.add(dir.scale(length));
        // minmax returns the union of the current box and this beam's box.
        return box.minmax(new AABB(a, b).inflate(1.0D));
    }

    @Override
    public boolean shouldRender(T be, Vec3 cameraPos) {
        if (be == null || be.getLevel() == null)
            return false;
        // An inactive splitter renders only within 64 blocks of its center; the check compares
        // squared distance with 4096.
        if (!VulcanLaserSystem.isSplitterRenderActive(be))
            return Vec3.atCenterOf(be.getBlockPos()).distanceToSqr(cameraPos) <= 64.0D * 64.0D;
        // An active splitter renders when the camera is inside the beam box grown by 128, or
        // within 128 blocks of the block center.
        return getRenderBoundingBox(be).inflate(128.0D).contains(cameraPos) || Vec3.atCenterOf(be.getBlockPos()).distanceToSqr(cameraPos) <= 128.0D * 128.0D;
    }

    @Override
    public void render(T be, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        if (be == null || be.getLevel() == null)
            return;
        if (VulcanLaserBeamRenderer.LASER_SHADER == null)
            return;
        if (!VulcanLaserSystem.isSplitterRenderActive(be))
            return;

        CompoundTag data = be.getPersistentData();
        int color = VulcanLaserSystem.getSplitterColor(data);
        // A main color of 0 returns before any drawing, so the extra beams are not drawn either,
        // even when they have their own colors.
        if (color == 0)
            return;

        // Ticks, wrapped to one day, plus partial tick, in seconds. Example: tick 100 + 0.5 gives 5.025.
        final float time = (be.getLevel().getGameTime() % Level.TICKS_PER_DAY) + partialTick;
        // Divides the tick count by 20 to get seconds, with a fixed second argument of 1.0.
        VulcanLaserBeamRenderer.setupLaserUniforms(time / 20.0F, 1.0F);

        // The lambda sets the same uniforms again, with the same captured time, when the deferred
        // batch is finally drawn.
        VertexConsumer vc = RtcDeferredWorldEffects.deferredBuffer(bufferSource, VulcanLaserBeamRenderer.LASER_RENDER_TYPE,
                RtcDeferredWorldEffects.DeferredFormat.POSITION_TEX_COLOR,
                () -> VulcanLaserBeamRenderer.setupLaserUniforms(time / 20.0F, 1.0F));
        poseStack.pushPose();
        Matrix4f matrix = poseStack.last().pose();
        drawStoredBeam(matrix, vc, data, true, color);
        drawStoredBeam(matrix, vc, data, false, color);
        drawStoredExtraBeam(matrix, vc, data, true);
        drawStoredExtraBeam(matrix, vc, data, false);
        poseStack.popPose();
    }

    private static void drawStoredBeam(Matrix4f matrix, VertexConsumer vc, CompoundTag data, boolean first, int color) {
        Direction direction = first ? VulcanLaserSystem.getSplitterDirectionA(data) : VulcanLaserSystem.getSplitterDirectionB(data);
        double length = first ? VulcanLaserSystem.getSplitterLengthA(data) : VulcanLaserSystem.getSplitterLengthB(data);
        if (direction == null || length <= 0.04D)
            return;

        Vec3 dir = VulcanLaserSystem.directionVector(direction);
        if (dir.lengthSqr() < 0.0001D)
            return;

        // Beams are drawn from splitterLocalStart in the caller's block-local pose, whereas the
        // bounding box works in world coordinates from the block center.
        Vec3 start = VulcanLaserSystem.splitterLocalStart();
        Vec3 end = start.add(dir.scale(length));
        VulcanLaserBeamRenderer.drawLaser(matrix, vc, start, end, color);
    }

    private static void drawStoredExtraBeam(Matrix4f matrix, VertexConsumer vc, CompoundTag data, boolean first) {
        Direction direction = first ? VulcanLaserSystem.getSplitterExtraDirectionA(data) : VulcanLaserSystem.getSplitterExtraDirectionB(data);
        int color = first ? VulcanLaserSystem.getSplitterExtraColorA(data) : VulcanLaserSystem.getSplitterExtraColorB(data);
        double startOffset = first ? VulcanLaserSystem.getSplitterExtraStartA(data) : VulcanLaserSystem.getSplitterExtraStartB(data);
        double length = first ? VulcanLaserSystem.getSplitterExtraLengthA(data) : VulcanLaserSystem.getSplitterExtraLengthB(data);
        // Each extra beam is also skipped when its own color is 0.
        if (direction == null || color == 0 || length <= 0.04D)
            return;

        Vec3 dir = VulcanLaserSystem.directionVector(direction);
        if (dir.lengthSqr() < 0.0001D)
            return;

        Vec3 origin = VulcanLaserSystem.splitterLocalStart();
        // A negative start offset is clamped to 0, so the beam never begins behind the origin.
        Vec3 start = origin.add(dir.scale(Math.max(0.0D, startOffset)));
        Vec3 end = start.add(dir.scale(length));
        VulcanLaserBeamRenderer.drawLaser(matrix, vc, start, end, color);
    }
}
