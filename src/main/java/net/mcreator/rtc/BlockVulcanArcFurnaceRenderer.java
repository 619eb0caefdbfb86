/*
 * Draws the single input item inside the furnace block as it rises, spins, shakes and fades away,
 * then draws the recipe output shrinking in from above onto the plate. render derives a 0..1
 * progress from the remaining and total cook ticks in persistent data, resolves the output item,
 * and rotates the pose to the block's facing. It then calls the input renderer and the output
 * renderer in turn. Near progress 0.76..0.80 both renderers draw, so the output starts forming
 * before the input has vanished.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.rtc.block.BlockVulcanArcFurnaceBlock;
import net.mcreator.rtc.block.entity.BlockVulcanArcFurnaceBlockEntity;
import net.mcreator.rtc.procedures.BlockVulcanArcFurnaceOnTickUpdateProcedure;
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

public class BlockVulcanArcFurnaceRenderer implements BlockEntityRenderer<BlockVulcanArcFurnaceBlockEntity> {

	/**
	 * Keys read from persistent data; cookTime counts ticks remaining and cookTimeMax holds the
	 * total, as getCookProgress uses them.
	 */
	private static final String KEY_COOK = "cookTime";
	private static final String KEY_COOK_MAX = "cookTimeMax";
	private static final String KEY_RECIPE_OUTPUT_ITEM = "recipeOutputItem";

	/**
	 * Progress fractions: the input grows until 0.12, shrinks from 0.18 and is skipped from 0.80;
	 * the output eases in between 0.76 and 0.96.
	 */
	private static final float INPUT_GONE_AT = 0.80f;
	private static final float INPUT_GROW_END = 0.12f;
	private static final float INPUT_SHRINK_START = 0.18f;

	private static final float OUTPUT_APPEAR_START = 0.76f;
	private static final float OUTPUT_FULL_AT = 0.96f;

	/**
	 * These peak scales apply when visibility or form reaches 1.
	 */
	private static final float INPUT_FULL_SCALE = 0.85f;
	private static final float OUTPUT_FULL_SCALE = 0.62f;

	/** Height at which the finished output rests on the model plate. */
	private static final double OUTPUT_REST_Y = 0.129;

	public BlockVulcanArcFurnaceRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	public void render(BlockVulcanArcFurnaceBlockEntity be, float partialTick, PoseStack poseStack,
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

		ItemStack output = getOutputStack(level, input, data);

		Minecraft minecraft = Minecraft.getInstance();
		ItemRenderer itemRenderer = minecraft.getItemRenderer();
		// Adding the partial tick to game time keeps the animation continuous between ticks.
		float t = level.getGameTime() + partialTick;

		poseStack.pushPose();
		moveToFurnaceLocalSpace(be, poseStack);

		renderInputItem(level, input, itemRenderer, poseStack, bufferSource, progress, t);
		if (!output.isEmpty()) {
			renderOutputItem(level, output, itemRenderer, poseStack, bufferSource, progress, t);
		}

		poseStack.popPose();
	}

	private static void renderInputItem(Level level, ItemStack input, ItemRenderer itemRenderer, PoseStack poseStack,
			MultiBufferSource bufferSource, float progress, float t) {
		if (progress >= INPUT_GONE_AT)
			return;

		// Phase A: grow / leave ground and enter the heat.
		// Phase B: spin, shake, and dissolve before fade-out.
		float grow = smooth01(progress / INPUT_GROW_END);
		// At progress 0.49, grow is 1 and shrink = 1 - smooth01(0.31 / 0.62) = 0.5, so scale is
		// 0.85 * 0.5 = 0.425.
		float shrink = 1.0f - smooth01((progress - INPUT_SHRINK_START) / (INPUT_GONE_AT - INPUT_SHRINK_START));
		float visibility = grow * shrink;
		if (visibility <= 0.01f)
			return;

		float scale = INPUT_FULL_SCALE * visibility;
		double insertRise = Mth.lerp(grow, 0.38, 0.56);
		double bob = Math.sin(t * 0.16f) * 0.03 * visibility;
		// At 5 degrees per tick, the input makes a full turn every 72 ticks.
		float spin = (t * 5.0f) % 360f;

		// Extra shake while the input struggles in the heat.
		float heatShake = smooth01((progress - 0.10f) / 0.35f) * shrink;
		float wobbleX = (float) Math.sin(t * 0.31f) * 7.0f * heatShake;
		float wobbleZ = (float) Math.cos(t * 0.27f) * 5.0f * heatShake;

		// Near the end, add a small dissolving wobble.
		double dissolvePullX = Math.sin(t * 0.47f) * 0.018 * (1.0f - shrink);
		// The pull amplitude reaches its full 0.018 only as shrink nears 0, which is where
		// visibility also approaches the cutoff.
		double dissolvePullZ = Math.cos(t * 0.39f) * 0.018 * (1.0f - shrink);

		poseStack.pushPose();
		poseStack.translate(dissolvePullX, insertRise + bob, -0.015 + dissolvePullZ);
		poseStack.mulPose(Axis.YP.rotationDegrees(spin));
		poseStack.mulPose(Axis.XP.rotationDegrees(18.0f + wobbleX));
		poseStack.mulPose(Axis.ZP.rotationDegrees(wobbleZ));
		poseStack.scale(scale, scale, scale);
		// The input and output use different seeds, 11 and 29.
		itemRenderer.renderStatic(input, ItemDisplayContext.FIXED, 15728880, OverlayTexture.NO_OVERLAY, poseStack,
				bufferSource, level, 11);
		poseStack.popPose();
	}

	private static void renderOutputItem(Level level, ItemStack output, ItemRenderer itemRenderer, PoseStack poseStack,
			MultiBufferSource bufferSource, float progress, float t) {
		if (progress < OUTPUT_APPEAR_START)
			return;

		// The output forms small and higher up, then grows and settles onto the plate.
		float form = smooth01((progress - OUTPUT_APPEAR_START) / (OUTPUT_FULL_AT - OUTPUT_APPEAR_START));
		if (form <= 0.01f)
			return;

		float scale = OUTPUT_FULL_SCALE * form;
		double startY = 0.28900000000000003;
		double y = Mth.lerp(form, startY, OUTPUT_REST_Y);

		// A tiny shimmer only; avoid visible floating/bobbing.
		double formingJitter = (1.0f - form) * 0.025;
		double x = Math.sin(t * 0.42f) * formingJitter;
		double z = -0.015 + Math.cos(t * 0.37f) * formingJitter;
		float settleWiggle = (float) Math.sin(t * 0.08f) * 1.5f * form;

		// As it forms, spin less; once formed, keep it steady and standing.
		float formingSpin = (1.0f - form) * 360f;

		poseStack.pushPose();
		poseStack.translate(x, y, z);
		poseStack.mulPose(Axis.YP.rotationDegrees(35.0f + settleWiggle + formingSpin));
		poseStack.mulPose(Axis.XP.rotationDegrees(90.0f));
		poseStack.mulPose(Axis.ZP.rotationDegrees((1.0f - form) * 22.0f));
		poseStack.scale(scale, scale, scale);
		itemRenderer.renderStatic(output, ItemDisplayContext.FIXED, 15728880, OverlayTexture.NO_OVERLAY, poseStack,
				bufferSource, level, 29);
		poseStack.popPose();
	}

	/**
	 * Centres on the block, rotates to the facing, then shifts -0.04 along the rotated z axis, so
	 * the offset tracks the facing. A state without FACING defaults to NORTH.
	 */
	private static void moveToFurnaceLocalSpace(BlockVulcanArcFurnaceBlockEntity be, PoseStack poseStack) {
		Direction facing = Direction.NORTH;
		BlockState state = be.getBlockState();
		if (state.hasProperty(BlockVulcanArcFurnaceBlock.FACING)) {
			facing = state.getValue(BlockVulcanArcFurnaceBlock.FACING);
		}
		poseStack.translate(0.5, 0.0, 0.5);
		poseStack.mulPose(Axis.YP.rotationDegrees(yRotForFacing(facing)));
		poseStack.translate(0.0, 0.0, -0.04);
	}

	/**
	 * NORTH, UP and DOWN all take the default of 0 degrees.
	 */
	private static float yRotForFacing(Direction facing) {
		return switch (facing) {
			case EAST -> 270.0f;
			case SOUTH -> 180.0f;
			case WEST -> 90.0f;
			default -> 0.0f;
		};
	}

	/**
	 * Progress is the share of the cook already done: a max of 100 with 25 remaining gives 0.75. A
	 * missing or zero max returns 0, which render treats as nothing to draw.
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
	 * Smoothstep: clamps to 0..1, then eases the ends, so 0.25 maps to 0.15625.
	 */
	private static float smooth01(float value) {
		float t = Mth.clamp(value, 0.0f, 1.0f);
		return t * t * (3.0f - 2.0f * t);
	}

	/**
	 * Prefers the stored output id when it parses and names a registered item other than air.
	 * Otherwise, including when parsing throws, it asks the tick procedure for the render output.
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
		return BlockVulcanArcFurnaceOnTickUpdateProcedure.getRenderOutput(level, input);
	}

	@Override
	public boolean shouldRenderOffScreen(BlockVulcanArcFurnaceBlockEntity be) {
		return false;
	}

	@Override
	public int getViewDistance() {
		return 48;
	}
}
