/*
 * Block entity renderer that shows the machine's template items appearing on its front and back
 * faces as an automation run progresses. The progress fields and an optional display order are
 * read from the block entity's persistent data. The completed fraction decides how many entries of
 * that order are drawn. Each entry is placed on a 3×3 pixel grid of the face at full brightness.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.rtc.block.entity.BlockVulcanAutomationMachineBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class VulcanAutomationMachineRenderer implements BlockEntityRenderer<BlockVulcanAutomationMachineBlockEntity> {
	private static final int SLOT_TEMPLATE_START = 0;
	private static final int SLOT_TEMPLATE_END = 8;
	private static final String KEY_PROGRESS = "automationProgress";
	private static final String KEY_PROGRESS_MAX = "automationProgressMax";
	private static final String KEY_VISUAL_ORDER = "automationVisualOrder";
	private static final float ITEM_SCALE = 0.145f;
	private static final float FACE_OFFSET = 0.514f;
	/**
	 * Pixel centres for template slots 0–8, laid out in rows of three. Slot index i maps to column
	 * PIXEL_X[i] and row PIXEL_Y[i].
	 */
	private static final double[] PIXEL_X = {5, 8, 11, 5, 8, 11, 5, 8, 11};
	private static final double[] PIXEL_Y = {5, 5, 5, 8, 8, 8, 11, 11, 11};
	private final ItemRenderer itemRenderer;

	public VulcanAutomationMachineRenderer(BlockEntityRendererProvider.Context context) {
		this.itemRenderer = Minecraft.getInstance().getItemRenderer();
	}

	@Override
	public void render(BlockVulcanAutomationMachineBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
		// The block entity needs at least nine slots, so every template slot from 0 to 8 exists.
		if (be == null || be.getContainerSize() <= SLOT_TEMPLATE_END)
			return;

		CompoundTag data = be.getPersistentData();
		int progressMax = data.getInt(KEY_PROGRESS_MAX);
		int progress = data.getInt(KEY_PROGRESS);
		// A progress of zero or less draws nothing, so the grid disappears once the counter runs
		// out.
		if (progressMax <= 0 || progress <= 0)
			return;

		int[] order = getVisualOrder(be, data);
		if (order.length <= 0)
			return;

		// Progress counts down. For example, max 100 and progress 40 give done = 60 / 100 = 0.6,
		// and with five ordered items ceil(3.0) = 3 are shown. A progress equal to max gives zero
		// visible items.
		float done = Mth.clamp((float) (progressMax - progress) / (float) progressMax, 0.0f, 1.0f);
		int visibleCount = Mth.clamp(Mth.ceil(done * (float) order.length), 0, order.length);
		if (visibleCount <= 0)
			return;

		Direction facing = getFacing(be.getBlockState());
		int seed = be.getBlockPos().hashCode();

		renderCraftingFace(be, facing, order, visibleCount, poseStack, buffer, seed);
		// The opposite face gets a different seed from the front face.
		renderCraftingFace(be, facing.getOpposite(), order, visibleCount, poseStack, buffer, seed + 31);
	}

	private int[] getVisualOrder(BlockVulcanAutomationMachineBlockEntity be, CompoundTag data) {
		int[] stored = data.getIntArray(KEY_VISUAL_ORDER);
		// A missing key yields an empty array here, so the fallback runs.
		if (stored != null && stored.length > 0)
			return stored;

		// Two passes, one to count and one to fill, build an exactly sized array of non-empty
		// template slots in ascending order.
		int count = 0;
		for (int i = SLOT_TEMPLATE_START; i <= SLOT_TEMPLATE_END; i++) {
			if (!be.getItem(i).isEmpty())
				count++;
		}

		int[] fallback = new int[count];
		int index = 0;
		for (int i = SLOT_TEMPLATE_START; i <= SLOT_TEMPLATE_END; i++) {
			if (!be.getItem(i).isEmpty())
				fallback[index++] = i;
		}
		return fallback;
	}

	private Direction getFacing(BlockState state) {
		if (state != null && state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
			return state.getValue(BlockStateProperties.HORIZONTAL_FACING);
		}
		if (state != null && state.hasProperty(BlockStateProperties.FACING)) {
			Direction facing = state.getValue(BlockStateProperties.FACING);
			if (facing.getAxis().isHorizontal()) {
				return facing;
			}
		}
		// North is used when the state has no horizontal facing or its FACING points up or down.
		return Direction.NORTH;
	}

	private void renderCraftingFace(BlockVulcanAutomationMachineBlockEntity be, Direction face, int[] order, int visibleCount, PoseStack poseStack, MultiBufferSource buffer, int seed) {
		for (int i = 0; i < visibleCount && i < order.length; i++) {
			int slot = order[i];
			// Stored order entries outside 0–8 are skipped, because they would index past the
			// pixel tables.
			if (slot < SLOT_TEMPLATE_START || slot > SLOT_TEMPLATE_END)
				continue;

			ItemStack stack = be.getItem(slot);
			if (stack.isEmpty())
				continue;

			int gridIndex = slot - SLOT_TEMPLATE_START;
			// Converts to block units centred on the face, with y flipped so larger pixel rows sit
			// lower. For example, slot 0 at pixel (5, 5) gives x = -0.1875 and y = 0.1875.
			double localX = (PIXEL_X[gridIndex] - 8.0) / 16.0;
			double localY = (8.0 - PIXEL_Y[gridIndex]) / 16.0;
			renderGridItemOnFace(be, stack, face, localX, localY, poseStack, buffer, seed + slot);
		}
	}

	private void renderGridItemOnFace(BlockVulcanAutomationMachineBlockEntity be, ItemStack stack, Direction face, double localX, double localY, PoseStack poseStack,
			MultiBufferSource buffer, int seed) {
		poseStack.pushPose();
		// FACE_OFFSET puts the item 0.014 beyond the block surface at 0.5, and the rotation turns
		// the item to face outward on that side. Up and down pop the pose and draw nothing.
		switch (face) {
			case NORTH -> {
				poseStack.translate(0.5, 0.5, 0.5 - FACE_OFFSET);
				poseStack.mulPose(Axis.YP.rotationDegrees(180.0f));
			}
			case SOUTH -> {
				poseStack.translate(0.5, 0.5, 0.5 + FACE_OFFSET);
			}
			case EAST -> {
				poseStack.translate(0.5 + FACE_OFFSET, 0.5, 0.5);
				poseStack.mulPose(Axis.YP.rotationDegrees(90.0f));
			}
			case WEST -> {
				poseStack.translate(0.5 - FACE_OFFSET, 0.5, 0.5);
				poseStack.mulPose(Axis.YP.rotationDegrees(-90.0f));
			}
			default -> {
				poseStack.popPose();
				return;
			}
		}
		poseStack.translate(localX, localY, 0.0);
		poseStack.scale(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
		itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, poseStack, buffer, be.getLevel(), seed);
		poseStack.popPose();
	}
}
