/*
 * Animates the item being processed inside the furnace block while its cook progress is above
 * zero. render reads the cook counters, batch size and output id from the block entity's
 * persistent data and moves the pose into the block's facing-aligned space. It then draws one or
 * two lanes, each with the input fading out and, late in the cycle, the output forming on the
 * plate. Each helper pushes and pops its own pose, so every lane starts from the same
 * furnace-local transform. All timing is a 0..1 progress fraction passed through the smooth01
 * easing curve.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.rtc.block.BlockVulcanArcBlastFurnaceBlock;
import net.mcreator.rtc.block.entity.BlockVulcanArcBlastFurnaceBlockEntity;
import net.mcreator.rtc.procedures.BlockVulcanArcBlastFurnaceOnTickUpdateProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockVulcanArcBlastFurnaceRenderer implements BlockEntityRenderer<BlockVulcanArcBlastFurnaceBlockEntity> {

	/**
	 * Keys read from the block entity's persistent data; getCookProgress treats cookTime as ticks
	 * remaining and cookTimeMax as the total.
	 */
	private static final String KEY_COOK = "cookTime";
	private static final String KEY_COOK_MAX = "cookTimeMax";
	private static final String KEY_RECIPE_OUTPUT_ITEM = "recipeOutputItem";
	private static final String KEY_BATCH_SIZE = "batchSize";

	// Same cycle as single-slot Arc Furnace, using its endpoint heights.
	private static final float INPUT_GROW_END = 0.12f;
	/**
	 * These are progress fractions: the input grows over 0..0.12, starts shrinking at 0.18 and is
	 * gone by 0.80, so it overlaps the output, which appears from 0.76.
	 */
	private static final float INPUT_SHRINK_START = 0.18f;
	private static final float INPUT_GONE_AT = 0.80f;

	private static final float OUTPUT_APPEAR_START = 0.76f;
	private static final float OUTPUT_FULL_AT = 0.96f;

	private static final float INPUT_FULL_SCALE = 0.78f;
	private static final float OUTPUT_FULL_SCALE = 0.56f;

	/** Height at which the finished output rests on the plate. */
	private static final double OUTPUT_REST_Y = 0.129;
	/** Lane offset used when two batch items are processed at once. */
	private static final double DOUBLE_LANE_OFFSET = 0.155;

	public BlockVulcanArcBlastFurnaceRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	public void render(BlockVulcanArcBlastFurnaceBlockEntity be, float partialTick, PoseStack poseStack,
			MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		Level level = be.getLevel();
		if (level == null) {
			return;
		}

		ItemStack input = be.getItem(0);
		if (input.isEmpty()) {
			return;
		}

		CompoundTag data = be.getPersistentData();
		float progress = getCookProgress(data);
		if (progress <= 0.0f) {
			return;
		}

		int batchSize = getBatchSize(data, input);

		// The one-count copy means setCount never changes the stack stored in slot 0.
		ItemStack renderInput = input.copy();
		renderInput.setCount(1);

		// When an output exists it is also cut to a single copy; an empty output only skips the
		// output pass.
		ItemStack output = getOutputStack(level, input, data);
		if (!output.isEmpty()) {
			output = output.copy();
			output.setCount(1);
		}

		Minecraft minecraft = Minecraft.getInstance();
		ItemRenderer itemRenderer = minecraft.getItemRenderer();
		// Game time plus the partial tick gives a continuous clock, so the motion stays smooth
		// between ticks.
		float t = level.getGameTime() + partialTick;

		poseStack.pushPose();
		moveToFurnaceLocalSpace(be, poseStack);

		for (int lane = 0; lane < batchSize; lane++) {
			double laneOffset = getLaneOffset(batchSize, lane);
			renderInputItem(level, renderInput, itemRenderer, poseStack, bufferSource, progress, t, laneOffset, lane);
			if (!output.isEmpty()) {
				renderOutputItem(level, output, itemRenderer, poseStack, bufferSource, progress, t, laneOffset, lane);
			}
		}

		poseStack.popPose();
	}

	/**
	 * A stored positive batchSize wins; if it is missing or not positive, the size falls back to 2
	 * when the input holds at least two items. The clamp keeps any stored value within 1..2, so a
	 * stored 5 becomes 2.
	 */
	private static int getBatchSize(CompoundTag data, ItemStack input) {
		int batch = data.getInt(KEY_BATCH_SIZE);
		if (batch <= 0) {
			batch = input.getCount() >= 2 ? 2 : 1;
		}
		return Mth.clamp(batch, 1, 2);
	}

	/**
	 * With two lanes, lane 0 sits at -0.155 and lane 1 at +0.155 along local x; a single item
	 * stays centred.
	 */
	private static double getLaneOffset(int batchSize, int lane) {
		if (batchSize <= 1)
			return 0.0;
		return lane == 0 ? -DOUBLE_LANE_OFFSET : DOUBLE_LANE_OFFSET;
	}

	private static void renderInputItem(Level level, ItemStack input, ItemRenderer itemRenderer, PoseStack poseStack,
			MultiBufferSource bufferSource, float progress, float t, double laneOffset, int lane) {
		if (progress >= INPUT_GONE_AT)
			return;

		// At progress 0.06, grow = smooth01(0.5) = 0.5 and shrink stays 1 because its input clamps
		// to 0, giving visibility 0.5 and scale 0.39. At 0.49, grow is 1 and shrink = 1 -
		// smooth01(0.5) = 0.5.
		float grow = smooth01(progress / INPUT_GROW_END);
		float shrink = 1.0f - smooth01((progress - INPUT_SHRINK_START) / (INPUT_GONE_AT - INPUT_SHRINK_START));
		float visibility = grow * shrink;
		if (visibility <= 0.01f)
			return;

		float scale = INPUT_FULL_SCALE * visibility;
		double insertRise = Mth.lerp(grow, 0.38, 0.56);
		// Lane-based phase offsets, such as 180 degrees of spin, keep the two items from moving in
		// lockstep; at 5.4 degrees per tick, a full turn takes about 67 ticks.
		double bob = Math.sin((t + lane * 7.0f) * 0.16f) * 0.026 * visibility;
		float spin = ((t * 5.4f) + lane * 180.0f) % 360f;

		// Suspended-in-heat instability.
		float heatShake = smooth01((progress - 0.10f) / 0.35f) * shrink;
		float wobbleX = (float) Math.sin((t + lane * 5.0f) * 0.31f) * 7.0f * heatShake;
		float wobbleZ = (float) Math.cos((t + lane * 3.0f) * 0.27f) * 5.0f * heatShake;
		double dissolvePullX = Math.sin((t + lane * 4.0f) * 0.47f) * 0.018 * (1.0f - shrink);
		double dissolvePullZ = Math.cos((t + lane * 6.0f) * 0.39f) * 0.018 * (1.0f - shrink);

		poseStack.pushPose();
		poseStack.translate(laneOffset + dissolvePullX, insertRise + bob, -0.015 + dissolvePullZ);
		poseStack.mulPose(Axis.YP.rotationDegrees(spin));
		poseStack.mulPose(Axis.XP.rotationDegrees(18.0f + wobbleX));
		poseStack.mulPose(Axis.ZP.rotationDegrees(wobbleZ));
		poseStack.scale(scale, scale, scale);
		itemRenderer.renderStatic(input, ItemDisplayContext.FIXED, 15728880, OverlayTexture.NO_OVERLAY, poseStack,
				bufferSource, level, 11 + lane);
		poseStack.popPose();
	}

	private static void renderOutputItem(Level level, ItemStack output, ItemRenderer itemRenderer, PoseStack poseStack,
			MultiBufferSource bufferSource, float progress, float t, double laneOffset, int lane) {
		if (progress < OUTPUT_APPEAR_START)
			return;

		// form eases from 0 at progress 0.76 to 1 at 0.96. At 0.86 it is 0.5, which gives scale
		// 0.28 and y = lerp(0.5, 0.289, 0.129) = 0.209.
		float form = smooth01((progress - OUTPUT_APPEAR_START) / (OUTPUT_FULL_AT - OUTPUT_APPEAR_START));
		if (form <= 0.01f)
			return;

		float scale = OUTPUT_FULL_SCALE * form;
		double startY = 0.28900000000000003;
		double y = Mth.lerp(form, startY, OUTPUT_REST_Y);
		double formingJitter = (1.0f - form) * 0.022;
		double x = laneOffset + Math.sin((t + lane * 4.0f) * 0.42f) * formingJitter;
		double z = -0.015 + Math.cos((t + lane * 6.0f) * 0.37f) * formingJitter;
		float settleWiggle = (float) Math.sin((t + lane * 5.0f) * 0.08f) * 1.5f * form;
		// The extra spin unwinds as form rises: lane 1 starts at 540 degrees and lane 0 at 360,
		// and both end at 0, leaving 35 degrees plus the small wiggle.
		float formingSpin = (1.0f - form) * (360f + lane * 180.0f);

		poseStack.pushPose();
		poseStack.translate(x, y, z);
		poseStack.mulPose(Axis.YP.rotationDegrees(35.0f + settleWiggle + formingSpin));
		poseStack.mulPose(Axis.XP.rotationDegrees(90.0f));
		poseStack.mulPose(Axis.ZP.rotationDegrees((1.0f - form) * 22.0f));
		poseStack.scale(scale, scale, scale);
		itemRenderer.renderStatic(output, ItemDisplayContext.FIXED, 15728880, OverlayTexture.NO_OVERLAY, poseStack,
				bufferSource, level, 29 + lane);
		poseStack.popPose();
	}

	/**
	 * Centres on the block in x and z, then rotates to the facing before the -0.04 z shift, so the
	 * shift follows the facing. A state without FACING uses NORTH.
	 */
	private static void moveToFurnaceLocalSpace(BlockVulcanArcBlastFurnaceBlockEntity be, PoseStack poseStack) {
		Direction facing = Direction.NORTH;
		BlockState state = be.getBlockState();
		if (state.hasProperty(BlockVulcanArcBlastFurnaceBlock.FACING)) {
			facing = state.getValue(BlockVulcanArcBlastFurnaceBlock.FACING);
		}
		poseStack.translate(0.5, 0.0, 0.5);
		poseStack.mulPose(Axis.YP.rotationDegrees(yRotForFacing(facing)));
		poseStack.translate(0.0, 0.0, -0.04);
	}

	private static float yRotForFacing(Direction facing) {
		return switch (facing) {
			case EAST -> 270.0f;
			case SOUTH -> 180.0f;
			case WEST -> 90.0f;
			default -> 0.0f;
		};
	}

	/**
	 * Progress is the consumed share of the cook: cookTimeMax 200 with cookTime 50 gives 1 -
	 * 50/200 = 0.75. A missing or zero max yields 0, so render draws nothing, and counters outside
	 * the range clamp to 0..1.
	 */
	private static float getCookProgress(CompoundTag data) {
		int max = data.getInt(KEY_COOK_MAX);
		if (max <= 0)
			return 0.0f;
		int remaining = data.getInt(KEY_COOK);
		float progress = 1.0f - (float) remaining / (float) max;
		return Mth.clamp(progress, 0.0f, 1.0f);
	}

	/**
	 * Smoothstep on the clamped input: 0.25 maps to 0.15625, 0.5 maps to 0.5, and values outside
	 * 0..1 map to the nearest end.
	 */
	private static float smooth01(float value) {
		float t = Mth.clamp(value, 0.0f, 1.0f);
		return t * t * (3.0f - 2.0f * t);
	}

	/**
	 * A stored id that parses, is registered and is not air becomes a one-item stack. An empty id,
	 * a parse exception or an unknown item falls back to the tick procedure's getRenderOutput for
	 * the input.
	 */
	private static ItemStack getOutputStack(Level level, ItemStack input, CompoundTag data) {
		String key = data.getString(KEY_RECIPE_OUTPUT_ITEM);
		if (!key.isEmpty()) {
			try {
				ResourceLocation id = ResourceLocation.parse(key);
				if (BuiltInRegistries.ITEM.containsKey(id)) {
					Item item = BuiltInRegistries.ITEM.get(id);
					if (item != Items.AIR) {
						return new ItemStack(item);
					}
				}
			} catch (Exception ignored) {
			}
		}
		return BlockVulcanArcBlastFurnaceOnTickUpdateProcedure.getRenderOutput(level, input);
	}

	@Override
	public boolean shouldRenderOffScreen(BlockVulcanArcBlastFurnaceBlockEntity be) {
		return false;
	}

	@Override
	public int getViewDistance() {
		return 48;
	}
}
