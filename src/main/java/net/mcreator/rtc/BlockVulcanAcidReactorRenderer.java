/*
 * Draws the reactor's animated contents on the client: tinted liquid filling two side chambers and
 * the items being processed, all driven by a cook progress value. render reads both slots and the
 * block entity's persistent data and gets an interpolated progress from the tick procedure. It
 * then moves the pose stack into the block's facing frame and either plays the process animation
 * or shows the finished output at rest. Liquid is built as translucent boxes from hand-made quads
 * whose UVs select one frame of a vertical animation strip. Easing helpers map progress onto
 * per-stage 0..1 values that drive every motion.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.rtc.block.BlockVulcanAcidReactorBlock;
import net.mcreator.rtc.block.entity.BlockVulcanAcidReactorBlockEntity;
import net.mcreator.rtc.procedures.BlockVulcanAcidReactorOnTickUpdateProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import org.joml.Matrix4f;

public class BlockVulcanAcidReactorRenderer implements BlockEntityRenderer<BlockVulcanAcidReactorBlockEntity> {

	private static final ResourceLocation ACID_TEXTURE =
			ResourceLocation.fromNamespaceAndPath("rtc", "textures/block/liquid_mercury_flowing.png");
	/**
	 * Frames are stacked vertically in the texture, so each frame owns 1/32 of the V range.
	 */
	private static final int ACID_FRAME_COUNT = 32;
	/**
	 * Frames advance at half a frame per tick, so one frame lasts two ticks and the full loop
	 * takes 64 ticks.
	 */
	private static final float ACID_FRAME_SPEED = 0.5F;
	/**
	 * Keeps UVs slightly inside the frame so sampling does not reach the edge of the neighbouring
	 * frame.
	 */
	private static final float ACID_UV_EPS = 0.0005F;

	/**
	 * One model pixel in block units, used to turn box sizes into texel counts.
	 */
	private static final double PX = 1.0D / 16.0D;

	/**
	 * Chamber bounds are in reactor-local space: origin at the block's bottom centre, and the left
	 * and right chambers mirror each other around x = 0.
	 */
	private static final double CHAMBER_Y_MIN = 0.10D;
	private static final double CHAMBER_Y_MAX = 0.6425D;
	private static final double CHAMBER_Z_MIN = -0.4175D;
	private static final double CHAMBER_Z_MAX = 0.445625D;
	private static final double LEFT_X_MIN = -0.43375D;
	private static final double LEFT_X_MAX = -0.060833333333333336D;
	private static final double RIGHT_X_MIN = 0.060833333333333336D;
	private static final double RIGHT_X_MAX = 0.43375D;

	/**
	 * Item anchors sit over each chamber's centre and mirror across x = 0.
	 */
	private static final double INPUT_ITEM_X = -0.2525D;
	private static final double OUTPUT_ITEM_X = 0.2525D;
	private static final double ITEM_Z = -0.03D;

	private static final double INPUT_BASE_Y = 0.3775D;
	private static final double OUTPUT_REST_Y = 0.3175D;
	private static final float INPUT_FULL_SCALE = 0.42F;
	private static final float OUTPUT_FULL_SCALE = 0.34F;

	public BlockVulcanAcidReactorRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	public void render(BlockVulcanAcidReactorBlockEntity be, float partialTick, PoseStack poseStack,
			MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		// Game time and the item renderer both need the level, so nothing is drawn before it is
		// set.
		Level level = be.getLevel();
		if (level == null)
			return;

		ItemStack input = be.getItem(0);
		ItemStack outputSlot = be.getItem(1);
		CompoundTag data = be.getPersistentData();

		// Progress is interpolated with partialTick. Only a positive progress together with a
		// present input plays the process; otherwise a filled output slot is shown still, and with
		// both empty nothing is drawn.
		float progress = BlockVulcanAcidReactorOnTickUpdateProcedure.getRenderCookProgress(data, partialTick);
		boolean active = progress > 0.0F && !input.isEmpty();

		// The push here and the pop below keep this block's transforms from leaking into later
		// renders on the same stack.
		poseStack.pushPose();
		moveToReactorLocalSpace(be, poseStack);

		if (active) {
			// The predicted output may be empty, and then only the input item and the liquid
			// animate.
			ItemStack recipeOutput = BlockVulcanAcidReactorOnTickUpdateProcedure.getRenderOutput(input, data);
			renderProcess(level, poseStack, bufferSource, input, recipeOutput, progress, partialTick);
		} else if (!outputSlot.isEmpty()) {
			renderIdleOutput(level, poseStack, bufferSource, outputSlot, partialTick);
		}

		poseStack.popPose();
	}

	private static void renderProcess(Level level, PoseStack poseStack, MultiBufferSource bufferSource,
			ItemStack input, ItemStack output, float progress, float partialTick) {
		// Time in ticks including the fraction of the current tick, so motion stays smooth between
		// ticks.
		float t = level.getGameTime() + partialTick;

		// Left chamber fills and drains first, then the right chamber takes over
		float leftLiquid = fillHoldDrain(progress, 0.06F, 0.24F, 0.44F, 0.62F);
		// The windows overlap from 0.54 to 0.62. At progress 0.58 the left chamber is draining at
		// about 0.13 while the right is filling at about 0.16.
		float rightLiquid = fillHoldDrain(progress, 0.54F, 0.70F, 0.86F, 1.00F);

		// Skipping near-empty levels avoids drawing a sliver of liquid on the chamber floor.
		if (leftLiquid > 0.01F) {
			renderLiquidBox(poseStack, bufferSource,
					LEFT_X_MIN, CHAMBER_Y_MIN, CHAMBER_Z_MIN,
					LEFT_X_MAX, lerp(CHAMBER_Y_MIN, CHAMBER_Y_MAX, leftLiquid), CHAMBER_Z_MAX,
					t, 242, 222, 70, 128);
		}

		if (rightLiquid > 0.01F) {
			// A 31-tick offset puts the right chamber's frames 15.5 frames out of step with the
			// left, and it uses a slightly different tint.
			renderLiquidBox(poseStack, bufferSource,
					RIGHT_X_MIN, CHAMBER_Y_MIN, CHAMBER_Z_MIN,
					RIGHT_X_MAX, lerp(CHAMBER_Y_MIN, CHAMBER_Y_MAX, rightLiquid), CHAMBER_Z_MAX,
					t + 31.0F, 238, 214, 62, 128);
		}

		renderInputItem(level, poseStack, bufferSource, input, progress, t);
		if (!output.isEmpty())
			renderOutputItem(level, poseStack, bufferSource, output, progress, t);
	}

	private static void renderInputItem(Level level, PoseStack poseStack, MultiBufferSource bufferSource,
			ItemStack input, float progress, float t) {
		// The item grows in over progress 0–0.10 and dissolves over 0.30–0.68. At 0.49, dissolve
		// is smooth01(0.5) = 0.5, so visibility is 0.5 and scale is 0.21.
		float grow = smooth01(progress / 0.10F);
		float dissolve = 1.0F - smooth01((progress - 0.30F) / 0.38F);
		float visibility = grow * Mth.clamp(dissolve, 0.0F, 1.0F);
		if (visibility <= 0.01F)
			return;

		float spin = (t * 3.5F) % 360.0F;
		float bob = (float) Math.sin(t * 0.16F) * 0.018F;
		// Shaking ramps up from 0.18 to 0.46 and is scaled by visibility, so it fades as the item
		// shrinks.
		float acidShake = stage(progress, 0.18F, 0.46F) * visibility;
		float wobbleX = (float) Math.sin(t * 0.30F) * 5.5F * acidShake;
		float wobbleZ = (float) Math.cos(t * 0.26F) * 4.5F * acidShake;
		// The drift from the anchor grows as the dissolve value falls toward zero.
		double dissolvePullX = Math.sin(t * 0.43F) * 0.012D * (1.0F - dissolve);
		double dissolvePullZ = Math.cos(t * 0.38F) * 0.012D * (1.0F - dissolve);
		float scale = INPUT_FULL_SCALE * visibility;

		ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();
		poseStack.pushPose();
		poseStack.translate(INPUT_ITEM_X + dissolvePullX, INPUT_BASE_Y + bob, ITEM_Z + dissolvePullZ);
		poseStack.mulPose(Axis.YP.rotationDegrees(spin));
		poseStack.mulPose(Axis.XP.rotationDegrees(14.0F + wobbleX));
		poseStack.mulPose(Axis.ZP.rotationDegrees(wobbleZ));
		poseStack.scale(scale, scale, scale);
		// 0xF000F0 is full block and sky light, so the item stays lit whatever the world light.
		// Each call passes its own seed value.
		itemRenderer.renderStatic(input, ItemDisplayContext.FIXED, 0xF000F0, OverlayTexture.NO_OVERLAY,
				poseStack, bufferSource, level, 11);
		poseStack.popPose();
	}

	private static void renderOutputItem(Level level, PoseStack poseStack, MultiBufferSource bufferSource,
			ItemStack output, float progress, float t) {
		// The output forms over progress 0.56–0.86. As form goes from 0 to 1, it drops from y
		// 0.4575 to its rest height, unwinds a full turn of spin and loses its jitter, ending
		// close to the idle pose.
		float form = smooth01((progress - 0.56F) / 0.30F);
		if (form <= 0.01F)
			return;

		float scale = OUTPUT_FULL_SCALE * form;
		double y = lerp(0.4575D, OUTPUT_REST_Y, form);
		double jitter = (1.0F - form) * 0.020D;
		double x = OUTPUT_ITEM_X + Math.sin(t * 0.42F) * jitter;
		double z = ITEM_Z + Math.cos(t * 0.36F) * jitter;
		float formingSpin = (1.0F - form) * 360.0F;
		float settleWiggle = (float) Math.sin(t * 0.06F) * 1.3F * form;

		ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();
		poseStack.pushPose();
		poseStack.translate(x, y, z);
		poseStack.mulPose(Axis.YP.rotationDegrees(22.0F + settleWiggle + formingSpin));
		// The 90° turn about X lays the item flat, like the idle display.
		poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
		poseStack.mulPose(Axis.ZP.rotationDegrees((1.0F - form) * 18.0F));
		poseStack.scale(scale, scale, scale);
		itemRenderer.renderStatic(output, ItemDisplayContext.FIXED, 0xF000F0, OverlayTexture.NO_OVERLAY,
				poseStack, bufferSource, level, 29);
		poseStack.popPose();
	}

	/**
	 * Shows a finished output at rest with only a slow, slight sway about Y.
	 */
	private static void renderIdleOutput(Level level, PoseStack poseStack, MultiBufferSource bufferSource,
			ItemStack output, float partialTick) {
		float t = level.getGameTime() + partialTick;
		ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();
		poseStack.pushPose();
		poseStack.translate(OUTPUT_ITEM_X, OUTPUT_REST_Y, ITEM_Z);
		poseStack.mulPose(Axis.YP.rotationDegrees(22.0F + (float) Math.sin(t * 0.05F) * 1.25F));
		poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
		poseStack.scale(OUTPUT_FULL_SCALE, OUTPUT_FULL_SCALE, OUTPUT_FULL_SCALE);
		itemRenderer.renderStatic(output, ItemDisplayContext.FIXED, 0xF000F0, OverlayTexture.NO_OVERLAY,
				poseStack, bufferSource, level, 41);
		poseStack.popPose();
	}

	/**
	 * Falls back to NORTH when the state lacks FACING. It moves to the block centre, turns to
	 * match the facing, and then nudges -0.02 along the local z axis.
	 */
	private static void moveToReactorLocalSpace(BlockVulcanAcidReactorBlockEntity be, PoseStack poseStack) {
		Direction facing = Direction.NORTH;
		BlockState state = be.getBlockState();
		if (state.hasProperty(BlockVulcanAcidReactorBlock.FACING))
			facing = state.getValue(BlockVulcanAcidReactorBlock.FACING);
		poseStack.translate(0.5D, 0.0D, 0.5D);
		poseStack.mulPose(Axis.YP.rotationDegrees(yRotForFacing(facing)));
		poseStack.translate(0.0D, 0.0D, -0.02D);
	}

	/**
	 * NORTH and any other direction, such as UP or DOWN, get no rotation.
	 */
	private static float yRotForFacing(Direction facing) {
		return switch (facing) {
			default -> 0.0F;
			case EAST -> 270.0F;
			case SOUTH -> 180.0F;
			case WEST -> 90.0F;
		};
	}

	private static void renderLiquidBox(PoseStack poseStack, MultiBufferSource bufferSource, double x1, double y1,
			double z1, double x2, double y2, double z2, float time, int r, int g, int b, int a) {
		// A box with zero or negative height (an empty chamber) emits no geometry.
		if (y2 <= y1)
			return;

		// A translucent render type is needed for the alpha of 128 the callers pass.
		VertexConsumer consumer = bufferSource.getBuffer(RenderType.entityTranslucent(ACID_TEXTURE));
		PoseStack.Pose pose = poseStack.last();
		Matrix4f matrix = pose.pose();

		// The texture is a vertical strip of animation frames; pick the current one
		int frame = Math.floorMod((int) Math.floor(time * ACID_FRAME_SPEED), ACID_FRAME_COUNT);
		float frameV0 = frame / (float) ACID_FRAME_COUNT;
		float frameVSpan = 1.0F / ACID_FRAME_COUNT;

		// Face sizes in pixels set how much of the frame each face shows. The left chamber is
		// about 5.97 px wide, so its u1 is about 0.373.
		float xPixels = (float) (Math.abs(x2 - x1) / PX);
		float yPixels = (float) (Math.abs(y2 - y1) / PX);
		float zPixels = (float) (Math.abs(z2 - z1) / PX);

		LiquidUV topUv = makeLiquidUv(xPixels, zPixels, frameV0, frameVSpan);
		LiquidUV frontBackUv = makeLiquidUv(xPixels, yPixels, frameV0, frameVSpan);
		LiquidUV sideUv = makeLiquidUv(zPixels, yPixels, frameV0, frameVSpan);

		// The six faces are top, bottom, north, south, west and east, each wound to suit its
		// normal. Top and bottom share the x-by-z UV region.
		quad(consumer, matrix, pose, (float) x1, (float) y2, (float) z1, (float) x2, (float) y2, (float) z1,
				(float) x2, (float) y2, (float) z2, (float) x1, (float) y2, (float) z2, topUv.u0, topUv.v0, topUv.u1,
				topUv.v1, r, g, b, a, 0.0F, 1.0F, 0.0F);
		quad(consumer, matrix, pose, (float) x1, (float) y1, (float) z2, (float) x2, (float) y1, (float) z2,
				(float) x2, (float) y1, (float) z1, (float) x1, (float) y1, (float) z1, topUv.u0, topUv.v0, topUv.u1,
				topUv.v1, r, g, b, a, 0.0F, -1.0F, 0.0F);
		quad(consumer, matrix, pose, (float) x1, (float) y1, (float) z1, (float) x2, (float) y1, (float) z1,
				(float) x2, (float) y2, (float) z1, (float) x1, (float) y2, (float) z1, frontBackUv.u0, frontBackUv.v0,
				frontBackUv.u1, frontBackUv.v1, r, g, b, a, 0.0F, 0.0F, -1.0F);
		quad(consumer, matrix, pose, (float) x1, (float) y2, (float) z2, (float) x2, (float) y2, (float) z2,
				(float) x2, (float) y1, (float) z2, (float) x1, (float) y1, (float) z2, frontBackUv.u0, frontBackUv.v0,
				frontBackUv.u1, frontBackUv.v1, r, g, b, a, 0.0F, 0.0F, 1.0F);
		quad(consumer, matrix, pose, (float) x1, (float) y1, (float) z2, (float) x1, (float) y1, (float) z1,
				(float) x1, (float) y2, (float) z1, (float) x1, (float) y2, (float) z2, sideUv.u0, sideUv.v0,
				sideUv.u1, sideUv.v1, r, g, b, a, -1.0F, 0.0F, 0.0F);
		quad(consumer, matrix, pose, (float) x2, (float) y1, (float) z1, (float) x2, (float) y1, (float) z2,
				(float) x2, (float) y2, (float) z2, (float) x2, (float) y2, (float) z1, sideUv.u0, sideUv.v0,
				sideUv.u1, sideUv.v1, r, g, b, a, 1.0F, 0.0F, 0.0F);
	}

	/**
	 * Corners 1 and 2 take v1 and corners 3 and 4 take v0, with u0 on corners 1 and 4, so corner
	 * order decides how the texture is oriented.
	 */
	private static void quad(VertexConsumer consumer, Matrix4f matrix, PoseStack.Pose pose, float x1, float y1,
			float z1, float x2, float y2, float z2, float x3, float y3, float z3, float x4, float y4, float z4,
			float u0, float v0, float u1, float v1, int r, int g, int b, int a, float nx, float ny, float nz) {
		vertex(consumer, matrix, pose, x1, y1, z1, u0, v1, r, g, b, a, nx, ny, nz);
		vertex(consumer, matrix, pose, x2, y2, z2, u1, v1, r, g, b, a, nx, ny, nz);
		vertex(consumer, matrix, pose, x3, y3, z3, u1, v0, r, g, b, a, nx, ny, nz);
		vertex(consumer, matrix, pose, x4, y4, z4, u0, v0, r, g, b, a, nx, ny, nz);
	}

	private static void vertex(VertexConsumer consumer, Matrix4f matrix, PoseStack.Pose pose, float x, float y,
			float z, float u, float v, int r, int g, int b, int a, float nx, float ny, float nz) {
		// Vertices are fully bright with no overlay, and the normal is transformed by the pose.
		consumer.addVertex(matrix, x, y, z).setColor(r, g, b, a).setUv(u, v).setOverlay(OverlayTexture.NO_OVERLAY)
				.setLight(0xF000F0).setNormal(pose, nx, ny, nz);
	}

	private record LiquidUV(float u0, float v0, float u1, float v1) {}

	// Maps a face size in pixels onto a region of the current animation frame
	private static LiquidUV makeLiquidUv(float widthPixels, float heightPixels, float frameV0, float frameVSpan) {
		float u0 = ACID_UV_EPS;
		// Faces wider than 16 px clamp to the frame's edge and stretch. The lower bound keeps a
		// non-zero span.
		float u1 = Mth.clamp(widthPixels / 16.0F, 0.001F, 0.9995F);
		float localV0 = ACID_UV_EPS;
		float localV1 = Mth.clamp(heightPixels / 16.0F, 0.001F, 0.9995F);
		// Local V in 0..1 is squeezed into the current frame's band of the strip.
		float v0 = frameV0 + localV0 * frameVSpan;
		float v1 = frameV0 + localV1 * frameVSpan;
		return new LiquidUV(u0, v0, u1, v1);
	}

	/**
	 * Thresholds must rise in order. Equal adjacent thresholds would divide by zero in the eased
	 * branches.
	 */
	private static float fillHoldDrain(float progress, float fillStart, float fullAt, float drainStart,
			float emptyAt) {
		if (progress <= fillStart)
			return 0.0F;
		if (progress < fullAt)
			return smooth01((progress - fillStart) / (fullAt - fillStart));
		if (progress < drainStart)
			return 1.0F;
		if (progress < emptyAt)
			return 1.0F - smooth01((progress - drainStart) / (emptyAt - drainStart));
		return 0.0F;
	}

	/**
	 * Eases from 0 at start to 1 at end, holding those values outside the range.
	 */
	private static float stage(float progress, float start, float end) {
		if (progress <= start)
			return 0.0F;
		if (progress >= end)
			return 1.0F;
		return smooth01((progress - start) / (end - start));
	}

	/**
	 * Smoothstep 3t² − 2t³ on the clamped input, so 0.25 maps to 0.15625 and 0.5 to 0.5.
	 */
	private static float smooth01(float value) {
		float t = Mth.clamp(value, 0.0F, 1.0F);
		return t * t * (3.0F - 2.0F * t);
	}

	/**
	 * t is not clamped here; callers pass values in 0..1.
	 */
	private static double lerp(double start, double end, float t) {
		return start + (end - start) * t;
	}

	@Override
	public boolean shouldRenderOffScreen(BlockVulcanAcidReactorBlockEntity be) {
		// The reactor's contents are drawn only while the block itself is in view.
		return false;
	}

	/**
	 * Distance in blocks within which this renderer draws.
	 */
	public int getViewDistance() {
		return 48;
	}
}
