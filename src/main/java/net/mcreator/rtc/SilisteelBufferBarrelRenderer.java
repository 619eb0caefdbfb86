/*
 * Shows the block entity's slot-0 item on all six sides of the block, scaled down and placed just
 * outside each face. Each face wraps its own transform in a push/pop pair on the shared pose
 * stack, so the moves and rotations for one face never leak into the next. Items are lit at full
 * brightness, and the incoming packedLight is ignored.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.rtc.block.entity.SilisteelBufferBarrelBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class SilisteelBufferBarrelRenderer implements BlockEntityRenderer<SilisteelBufferBarrelBlockEntity> {

    private static final float SCALE = 0.45f;
    /**
     * Half a block plus 0.0125, so the item sits slightly in front of the block surface rather
     * than in its plane.
     */
    private static final float FACE_OFFSET = 0.5125f;
    private final ItemRenderer itemRenderer;

    public SilisteelBufferBarrelRenderer(BlockEntityRendererProvider.Context context) {
        // The item renderer comes from the client instance; the provider context is not read.
        this.itemRenderer = Minecraft.getInstance().getItemRenderer();
    }

    @Override
    public void render(SilisteelBufferBarrelBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Empty containers and empty stacks draw nothing.
        if (be == null || be.getContainerSize() <= 0) return;
        ItemStack stack = be.getItem(0);
        if (stack.isEmpty()) return;
        // The block position hash serves as the model seed, shared by every face; each face draws
        // the same variant, and it stays stable from frame to frame.
        int seed = (int) be.getBlockPos().hashCode();

        renderFace(be, stack, Direction.NORTH, poseStack, buffer, packedLight, seed);
        renderFace(be, stack, Direction.SOUTH, poseStack, buffer, packedLight, seed);
        renderFace(be, stack, Direction.EAST, poseStack, buffer, packedLight, seed);
        renderFace(be, stack, Direction.WEST, poseStack, buffer, packedLight, seed);
        renderFace(be, stack, Direction.UP, poseStack, buffer, packedLight, seed);
        renderFace(be, stack, Direction.DOWN, poseStack, buffer, packedLight, seed);
    }

    private void renderFace(SilisteelBufferBarrelBlockEntity be, ItemStack stack, Direction face,
                            PoseStack poseStack, MultiBufferSource buffer, int packedLight, int seed) {
        poseStack.pushPose();

        // 从方块中心移动到目标面外侧。北面必须再旋转 180°：
        // 物品模型的 +Z 是它正面，而方块北面的外法线正好是 -Z。
        switch (face) {
            case NORTH -> {
                poseStack.translate(0.5, 0.5, 0.5f - FACE_OFFSET);
                poseStack.mulPose(Axis.YP.rotationDegrees(180f));
            }
            case SOUTH -> poseStack.translate(0.5, 0.5, 0.5f + FACE_OFFSET);
            case EAST -> {
                poseStack.translate(0.5f + FACE_OFFSET, 0.5, 0.5);
                // Rotating +90° around Y turns the model's +Z front toward +X, the east face's
                // outward normal; west uses -90° for -X.
                poseStack.mulPose(Axis.YP.rotationDegrees(90f));
            }
            case WEST -> {
                poseStack.translate(0.5f - FACE_OFFSET, 0.5, 0.5);
                poseStack.mulPose(Axis.YP.rotationDegrees(-90f));
            }
            case UP -> {
                poseStack.translate(0.5, 0.5f + FACE_OFFSET, 0.5);
                // Rotating -90° around X turns +Z toward +Y for the top face; the bottom face uses
                // +90° for -Y.
                poseStack.mulPose(Axis.XP.rotationDegrees(-90f));
            }
            case DOWN -> {
                poseStack.translate(0.5, 0.5f - FACE_OFFSET, 0.5);
                poseStack.mulPose(Axis.XP.rotationDegrees(90f));
            }
        }

        // Scaling comes after the translate and rotate, so the face offset stays in block units.
        poseStack.scale(SCALE, SCALE, SCALE);
        itemRenderer.renderStatic(
                stack,
                ItemDisplayContext.FIXED,
                LightTexture.FULL_BRIGHT,
                OverlayTexture.NO_OVERLAY,
                poseStack,
                buffer,
                be.getLevel(),
                seed
        );

        poseStack.popPose();
    }
}
