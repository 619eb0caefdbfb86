/*
 * Draws a counter block's filter item and its current count as a small panel just outside the face
 * named by the block's FACING property. render stops when the filter stack is empty, moves the
 * pose onto that face with moveToFace and draws the item above the center. It then passes the same
 * pose to renderCounterText, which prints the count below the item. Both the item and the text use
 * full-bright light.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Locale;

import net.mcreator.rtc.block.BlockVulcanCounterBlock;
import net.mcreator.rtc.block.entity.BlockVulcanCounterBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class VulcanCounterRenderer implements BlockEntityRenderer<BlockVulcanCounterBlockEntity> {
	private static final float ITEM_SCALE = 0.38F;
	private static final float TEXT_SCALE = 0.0135F;

	// Distance from the block center to the panel drawn in front of the face.
	private static final float FACE_OFFSET = 0.515F;

	private static final double ITEM_Y = 0.12D;
	private static final double TEXT_Y = -0.135D;
	private static final double TEXT_Z_OUT = 0.026D;

	private final ItemRenderer itemRenderer;
	private final Font font;

	public VulcanCounterRenderer(BlockEntityRendererProvider.Context context) {
		this.itemRenderer = Minecraft.getInstance().getItemRenderer();
		this.font = Minecraft.getInstance().font;
	}

	@Override
	public boolean shouldRenderOffScreen(BlockVulcanCounterBlockEntity blockEntity) {
		return true;
	}

	@Override
	public int getViewDistance() {
		return 96;
	}

	@Override
	public AABB getRenderBoundingBox(BlockVulcanCounterBlockEntity blockEntity) {
		// Grown by one block on every side so the panel, which sits slightly outside the block,
		// stays inside the box; a block at (0,0,0) gives a box from (-1,-1,-1) to (2,2,2).
		return new AABB(blockEntity.getBlockPos()).inflate(1.0D);
	}

	@Override
	public void render(BlockVulcanCounterBlockEntity blockEntity, float partialTick, PoseStack poseStack,
			MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		if (blockEntity == null)
			return;

		ItemStack stack = blockEntity.getFilterStack();
		if (stack.isEmpty())
			return;

		Direction face = getFrontDirection(blockEntity.getBlockState());
		// The position hash is passed as the item model's random seed, so models with random
		// variants pick the same one every frame for this block.
		int seed = blockEntity.getBlockPos().hashCode();

		poseStack.pushPose();
		moveToFace(poseStack, face);

		poseStack.pushPose();
		// Lifted above the panel center and pushed 0.008 along local +Z, which moveToFace turned
		// away from the block, so the item floats just in front of the face.
		poseStack.translate(0.0D, ITEM_Y, 0.008D);
		poseStack.scale(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
		itemRenderer.renderStatic(
				stack,
				ItemDisplayContext.FIXED,
				LightTexture.FULL_BRIGHT,
				OverlayTexture.NO_OVERLAY,
				poseStack,
				bufferSource,
				blockEntity.getLevel(),
				seed);
		poseStack.popPose();

		renderCounterText(blockEntity, poseStack, bufferSource);

		poseStack.popPose();
	}

	private void renderCounterText(BlockVulcanCounterBlockEntity blockEntity, PoseStack poseStack, MultiBufferSource bufferSource) {
		String countText = formatCount(blockEntity.getCurrentCount());
		// Red while the block entity reports its output as blocking, green otherwise; the 0xFF top
		// byte keeps the text opaque.
		int textColor = blockEntity.isOutputBlocking() ? 0xFFFF4040 : 0xFF40FF70;

		poseStack.pushPose();
		poseStack.translate(0.0D, TEXT_Y, TEXT_Z_OUT);
		// Y is scaled negatively because glyphs are laid out with y growing downward; without the
		// flip the count would show upside down.
		poseStack.scale(TEXT_SCALE, -TEXT_SCALE, TEXT_SCALE);
		// Despite its name this is the left x offset, minus half the string width, which centers
		// the count horizontally on the panel.
		float textWidth = (float) -this.font.width(countText) / 2.0F;

		this.font.drawInBatch(
				countText,
				textWidth,
				0.0F,
				textColor,
				false,
				poseStack.last().pose(),
				bufferSource,
				Font.DisplayMode.NORMAL,
				0,
				LightTexture.FULL_BRIGHT);
		poseStack.popPose();
	}

	/**
	 * Negative counts show as 0. The limits sit at 999,500 and 999,500,000 rather than a round
	 * thousand, so a value that would round to 1000 in the smaller unit moves to the next unit
	 * instead. Examples: 999,499 gives 999.499 and prints "999k"; 12,345 prints "12.3k"; 1,500
	 * prints "1.50k".
	 */
	private static String formatCount(int count) {
		if (count < 0)
			count = 0;

		if (count < 1_000)
			return Integer.toString(count);
		if (count < 999_500)
			return formatShort(count / 1_000.0D) + "k";
		if (count < 999_500_000)
			return formatShort(count / 1_000_000.0D) + "M";
		// The largest int, 2,147,483,647, gives 2.147… here and prints as "2.15B".
		return formatShort(count / 1_000_000_000.0D) + "B";
	}

	private static String formatShort(double value) {
		// Fewer decimals as the integer part grows keeps the label short; Locale.ROOT keeps a dot
		// as the decimal separator in every locale.
		if (value >= 100.0D)
			return String.format(Locale.ROOT, "%.0f", value);
		if (value >= 10.0D)
			return String.format(Locale.ROOT, "%.1f", value);
		return String.format(Locale.ROOT, "%.2f", value);
	}

	private static void moveToFace(PoseStack poseStack, Direction face) {
		// Vertical or missing facings fall back to north, so the panel always sits on a horizontal
		// side.
		if (face == null || face.getAxis().isVertical()) {
			face = Direction.NORTH;
		}

		// Move to the center of the given side, just outside the block, and turn to face outward.
		switch (face) {
			case NORTH -> {
				// Ends at z = -0.015, just north of the block; the 180-degree turn makes local +Z
				// point north, away from the block.
				poseStack.translate(0.5D, 0.5D, 0.5D - FACE_OFFSET);
				poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
			}
			case SOUTH -> {
				poseStack.translate(0.5D, 0.5D, 0.5D + FACE_OFFSET);
			}
			case EAST -> {
				poseStack.translate(0.5D + FACE_OFFSET, 0.5D, 0.5D);
				// Turning +90 degrees about Y maps local +Z onto +X, which points east.
				poseStack.mulPose(Axis.YP.rotationDegrees(90.0F));
			}
			case WEST -> {
				poseStack.translate(0.5D - FACE_OFFSET, 0.5D, 0.5D);
				poseStack.mulPose(Axis.YP.rotationDegrees(-90.0F));
			}
			default -> {
				poseStack.translate(0.5D, 0.5D, -0.5D + FACE_OFFSET);
				poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
			}
		}
	}

	private static Direction getFrontDirection(BlockState blockState) {
		if (blockState == null || !blockState.hasProperty(BlockVulcanCounterBlock.FACING))
			return Direction.NORTH;
		return blockState.getValue(BlockVulcanCounterBlock.FACING);
	}
}
