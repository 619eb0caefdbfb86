/*
 * Draws the moving contents of an acid vat block entity each frame: translucent liquid in two
 * side-by-side chambers, plus the input and output items. render reads a cook timer from the
 * entity's persistent data and turns it into a progress value from 0 to 1. It then moves the pose
 * into a vat-local frame that is centred and rotated by the block's facing. While progress is
 * above zero and the input slot is filled, every phase of the animation is derived from that one
 * progress value: chamber fill, input shrink and output growth. Otherwise only a non-empty output
 * slot is drawn, at rest.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.rtc.block.BlockVulcanAcidVatBlock;
import net.mcreator.rtc.block.entity.BlockVulcanAcidVatBlockEntity;
import net.mcreator.rtc.procedures.BlockVulcanAcidVatOnTickUpdateProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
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

public class BlockVulcanAcidVatRenderer implements BlockEntityRenderer<BlockVulcanAcidVatBlockEntity> {

    /* ---------------------------------------------------------------------------------------------------------------
     * Acid vat renderer.
     *
     * Player-facing flow:
     *   - idle input slots render nothing
     *   - idle output slots render resting on the vat output position
     *   - left chamber fills while the input dissolves, then drains
     *   - right chamber fills later while the output forms, then drains
     * -------------------------------------------------------------------------------------------------------------*/

    private static final ResourceLocation ACID_TEXTURE = ResourceLocation.fromNamespaceAndPath("rtc", "textures/block/liquid_mercury_flowing.png");
    /**
     * The liquid texture is treated as a vertical strip of this many equal frames, and
     * renderLiquidBox samples one band of V per frame.
     */
    private static final int ACID_FRAME_COUNT = 32;
    /**
     * Frames advance per game tick: at 0.5 the frame changes every 2 ticks, so all 32 frames cycle
     * every 64 ticks.
     */
    private static final float ACID_FRAME_SPEED = 0.5F;
    /**
     * UV inset from the frame edges, so sampling stays off the border with the neighbouring frame.
     */
    private static final float ACID_UV_EPS = 0.0005F;
    /**
     * One texel in block units, used to turn box sizes into pixel counts for the UV spans.
     */
    private static final double PX = 1.0D / 16.0D;

    // Geometry in the BE-rendered local vat space, after moving to the block centre and rotating by facing.
    private static final double CHAMBER_Y_MIN = 0.10D;
    /**
     * Top of a full chamber; fill levels lerp the liquid surface from CHAMBER_Y_MIN up to here.
     */
    private static final double CHAMBER_Y_MAX = 0.6425D;
    private static final double CHAMBER_Z_MIN = -0.4175D;
    private static final double CHAMBER_Z_MAX = 0.445625D;
    /**
     * The left chamber's X range; the right chamber mirrors it about X = 0.
     */
    private static final double LEFT_X_MIN = -0.43375D;
    private static final double LEFT_X_MAX = -0.060833333333333336D;
    private static final double RIGHT_X_MIN = 0.060833333333333336D;
    private static final double RIGHT_X_MAX = 0.43375D;

    // Item layout. The output rests below the input axis.
    private static final double INPUT_ITEM_X = -0.2525D;
    private static final double OUTPUT_ITEM_X = 0.2525D;
    private static final double ITEM_Z = -0.03D;
    private static final double INPUT_BASE_Y = 0.3775D;
    /**
     * Final height of the output item; renderOutputItem drops it from 0.4575 down to this as it
     * forms.
     */
    private static final double OUTPUT_REST_Y = 0.3175D;
    /**
     * Scale at full visibility; the animation factors multiply it down toward zero.
     */
    private static final float INPUT_FULL_SCALE = 0.42F;
    private static final float OUTPUT_FULL_SCALE = 0.34F;

    /**
     * The context is unused and the renderer keeps no per-vat state, so everything it draws comes
     * from the entity passed to render.
     */
    public BlockVulcanAcidVatRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    public void render(BlockVulcanAcidVatBlockEntity cauldron, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay) {
        // Game time from the level drives all animation, and the level is also passed to item
        // rendering.
        Level level = cauldron.getLevel();
        if (level == null)
            return;

        ItemStack input = cauldron.getItem(0);
        ItemStack outputSlot = cauldron.getItem(1);
        CompoundTag data = cauldron.getPersistentData();
        float progress = getCookProgress(data, partialTicks);
        // A progress of zero (no timer) or an empty input both fall through to the idle branch.
        boolean active = progress > 0.0F && !input.isEmpty();

        // The push and pop keep the vat-local transform from leaking into the caller's pose.
        poseStack.pushPose();
        moveToVatLocalSpace(cauldron, poseStack);
        if (active) {
            // The previewed output comes from the input and the timer data; renderProcess skips it
            // when it is empty.
            ItemStack output = BlockVulcanAcidVatOnTickUpdateProcedure.getRenderOutput(input, data);
            renderProcess(level, poseStack, buffer, input, output, progress, partialTicks);
        } else if (!outputSlot.isEmpty()) {
            renderIdleOutput(level, poseStack, buffer, outputSlot, partialTicks);
        }
        poseStack.popPose();
    }

    private static void renderProcess(Level level, PoseStack poseStack, MultiBufferSource buffer, ItemStack input, ItemStack output, float progress, float partialTicks) {
        // Tick time plus the partial tick, so motion stays smooth between ticks.
        float time = level.getGameTime() + partialTicks;

        // The left chamber fills over progress 0.06 to 0.24, stays full until 0.44 and is empty by
        // 0.62. At 0.15 the ramp is (0.15 - 0.06) / 0.18 = 0.5, and smooth01(0.5) = 0.5, which
        // puts the surface at lerp(0.10, 0.6425, 0.5) = 0.37125.
        float leftLevel = fillHoldDrain(progress, 0.06F, 0.24F, 0.44F, 0.62F);
        // The right chamber starts at 0.54, before the left has drained at 0.62. It reaches zero
        // exactly at 1.0, so nothing is left at completion.
        float rightLevel = fillHoldDrain(progress, 0.54F, 0.70F, 0.86F, 1.00F);

        // Skip chambers that are practically empty.
        if (leftLevel > 0.01F)
            renderLiquidBox(poseStack, buffer, LEFT_X_MIN, CHAMBER_Y_MIN, CHAMBER_Z_MIN, LEFT_X_MAX, lerp(CHAMBER_Y_MIN, CHAMBER_Y_MAX, leftLevel), CHAMBER_Z_MAX, time, 242, 222, 70, 128);
        // Adding 31 ticks shifts this chamber about 15 frames ahead, so the two liquids do not
        // animate in step.
        if (rightLevel > 0.01F)
            renderLiquidBox(poseStack, buffer, RIGHT_X_MIN, CHAMBER_Y_MIN, CHAMBER_Z_MIN, RIGHT_X_MAX, lerp(CHAMBER_Y_MIN, CHAMBER_Y_MAX, rightLevel), CHAMBER_Z_MAX, time + 31.0F, 238, 214, 62, 128);

        // Items are drawn after the liquid, and every item call uses full-bright light, not the
        // block's light.
        renderInputItem(level, poseStack, buffer, input, progress, time);
        if (!output.isEmpty())
            renderOutputItem(level, poseStack, buffer, output, progress, time);
    }

    private static void renderInputItem(Level level, PoseStack poseStack, MultiBufferSource buffer, ItemStack input, float progress, float time) {
        // enter reaches 1 at progress 0.10, and vanish runs from 1 at 0.30 to 0 at 0.68. At 0.49,
        // vanish = 1 - smooth01(0.5) = 0.5, so the scale is 0.21.
        float enter = smooth01(progress / 0.10F);
        float vanish = 1.0F - smooth01((progress - 0.30F) / 0.38F);
        float visible = enter * Mth.clamp(vanish, 0.0F, 1.0F);
        // Skips an item that has shrunk to almost nothing.
        if (visible <= 0.01F)
            return;

        // Spin and bob, with a tilt wobble that grows while the acid rises.
        float spin = (time * 3.5F) % 360.0F;
        // Vertical bob of up to ±0.018 blocks, present the whole time the item is visible.
        float idleBob = (float) Math.sin(time * 0.16F) * 0.018F;
        // The tilt ramps in over progress 0.18 to 0.46 and is scaled by visible, so it dies down
        // as the item shrinks.
        float wobbleFade = stage(progress, 0.18F, 0.46F) * visible;
        float xTilt = (float) Math.sin(time * 0.30F) * 5.5F * wobbleFade;
        float zTilt = (float) Math.cos(time * 0.26F) * 4.5F * wobbleFade;
        // Sideways jitter is zero until vanish starts falling at 0.30 and reaches ±0.012 blocks
        // when fully dissolved.
        double wobbleX = Math.sin(time * 0.43F) * 0.012D * (1.0F - vanish);
        double wobbleZ = Math.cos(time * 0.38F) * 0.012D * (1.0F - vanish);

        // Grows in on entry and shrinks away while dissolving.
        float scale = INPUT_FULL_SCALE * visible;

        ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();
        poseStack.pushPose();
        poseStack.translate(INPUT_ITEM_X + wobbleX, INPUT_BASE_Y + idleBob, ITEM_Z + wobbleZ);
        poseStack.mulPose(Axis.YP.rotationDegrees(spin));
        // A fixed 14 degree forward tilt plus the wobble.
        poseStack.mulPose(Axis.XP.rotationDegrees(14.0F + xTilt));
        poseStack.mulPose(Axis.ZP.rotationDegrees(zTilt));
        poseStack.scale(scale, scale, scale);
        // The final int is the render seed; each call site passes its own constant.
        itemRenderer.renderStatic(input, ItemDisplayContext.FIXED, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, poseStack, buffer, level, 11);
        poseStack.popPose();
    }

    private static void renderOutputItem(Level level, PoseStack poseStack, MultiBufferSource buffer, ItemStack output, float progress, float time) {
        // The output forms while the input may still be dissolving.
        float form = smooth01((progress - 0.56F) / 0.30F);
        // form starts at progress 0.56 and reaches 1 at 0.86; before about 0.563 the output is too
        // small to draw.
        if (form <= 0.01F)
            return;

        float scale = OUTPUT_FULL_SCALE * form;
        // At form 0.5 the height is 0.4575 + (0.3175 - 0.4575) * 0.5 = 0.3875.
        double dropY = lerp(0.4575D, OUTPUT_REST_Y, form);
        // Jitter of up to 0.02 blocks that shrinks to zero as the item finishes forming.
        double wobbleX = (1.0F - form) * 0.020D;
        double wobbleZ = (1.0F - form) * 0.020D;
        double x = OUTPUT_ITEM_X + Math.sin(time * 0.42F) * wobbleX;
        double z = ITEM_Z + Math.cos(time * 0.36F) * wobbleZ;

        // Spins while forming, then settles flat on the vat.
        float forming = (1.0F - form) * 360.0F;
        // A small sway of ±1.3 degrees that fades in with form.
        float restSpin = (float) Math.sin(time * 0.06F) * 1.3F * form;
        ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();
        poseStack.pushPose();
        poseStack.translate(x, dropY, z);
        // The 22 degree base heading plus up to a full turn that unwinds as form goes to 1. It
        // ends on the same heading that renderIdleOutput uses.
        poseStack.mulPose(Axis.YP.rotationDegrees(22.0F + restSpin + forming));
        // The 90 degree X turn lays the item flat on the vat.
        poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
        // An extra tilt of up to 18 degrees while forming, gone at form 1.
        poseStack.mulPose(Axis.ZP.rotationDegrees((1.0F - form) * 18.0F));
        poseStack.scale(scale, scale, scale);
        itemRenderer.renderStatic(output, ItemDisplayContext.FIXED, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, poseStack, buffer, level, 29);
        poseStack.popPose();
    }

    /**
     * Uses the rest position, scale and 22 degree heading that renderOutputItem reaches at form 1.
     * Only the sway rate and amplitude differ.
     */
    private static void renderIdleOutput(Level level, PoseStack poseStack, MultiBufferSource buffer, ItemStack output, float partialTicks) {
        // Finished output resting on the vat.
        float time = level.getGameTime() + partialTicks;
        ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();
        poseStack.pushPose();
        poseStack.translate(OUTPUT_ITEM_X, OUTPUT_REST_Y, ITEM_Z);
        poseStack.mulPose(Axis.YP.rotationDegrees(22.0F + (float) Math.sin(time * 0.05F) * 1.25F));
        poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
        poseStack.scale(OUTPUT_FULL_SCALE, OUTPUT_FULL_SCALE, OUTPUT_FULL_SCALE);
        itemRenderer.renderStatic(output, ItemDisplayContext.FIXED, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, poseStack, buffer, level, 41);
        poseStack.popPose();
    }

    private static void moveToVatLocalSpace(BlockVulcanAcidVatBlockEntity cauldron, PoseStack poseStack) {
        // Falls back to NORTH, with no rotation, when the state has no FACING property.
        Direction facing = Direction.NORTH;
        BlockState state = cauldron.getBlockState();
        if (state.hasProperty(BlockVulcanAcidVatBlock.FACING))
            facing = state.getValue(BlockVulcanAcidVatBlock.FACING);

        // Centring horizontally makes the rotation pivot on the block's vertical centre line; Y
        // stays at the block's floor.
        poseStack.translate(0.5D, 0.0D, 0.5D);
        // The rotation comes before the offset below, so that offset follows the facing.
        poseStack.mulPose(Axis.YP.rotationDegrees(yRotForFacing(facing)));
        // Slight offset to line up with the model.
        poseStack.translate(0.0D, 0.0D, -0.02D);
    }

    /**
     * Any vertical direction falls to the default of 0 degrees.
     */
    private static float yRotForFacing(Direction facing) {
        return switch (facing) {
            case NORTH -> 0.0F;
            case EAST -> 270.0F;
            case SOUTH -> 180.0F;
            case WEST -> 90.0F;
            default -> 0.0F;
        };
    }

    /**
     * Progress rises as cookTime falls toward zero. With cookTimeMax 200, cookTime 50 and a
     * partial tick of 0.5, the smoothed time is 49.5 and progress is 1 - 49.5 / 200 = 0.7525.
     */
    private static float getCookProgress(CompoundTag data, float partialTicks) {
        int max = data.getInt("cookTimeMax");
        // A missing key reads as 0 through getInt, so a vat with no timer gets progress 0 and
        // avoids dividing by zero.
        if (max <= 0)
            return 0.0F;
        int timer = data.getInt("cookTime");
        // Kept non-negative so the partial tick can never push progress past the clamp range.
        float smoothed = Math.max(0.0F, (float) timer - partialTicks);
        return Mth.clamp(1.0F - smoothed / (float) max, 0.0F, 1.0F);
    }

    private static void renderLiquidBox(PoseStack poseStack, MultiBufferSource buffer, double x0, double y0, double z0, double x1, double y1, double z1, float time, int r, int g, int b, int a) {
        // A drained or inverted box has no height, so nothing is emitted.
        if (y1 <= y0)
            return;

        // The translucent entity render type is what lets the alpha of 128 blend with the vat
        // behind it.
        VertexConsumer vc = buffer.getBuffer(RenderType.entityTranslucent(ACID_TEXTURE));
        PoseStack.Pose pose = poseStack.last();
        Matrix4f mat = pose.pose();

        // At time 100.3, floor(50.15) = 50 and 50 mod 32 = 18, giving V from 18/32 to 19/32.
        // floorMod keeps the frame within 0 to 31.
        int frame = Math.floorMod((int) Math.floor(time * ACID_FRAME_SPEED), ACID_FRAME_COUNT);
        float v0 = frame / (float) ACID_FRAME_COUNT;
        float v1 = (frame + 1) / (float) ACID_FRAME_COUNT;

        // Box sizes in texture pixels: the left chamber is 0.372917 blocks wide, which is about
        // 5.97 px.
        float sx = (float) (Math.abs(x1 - x0) / PX);
        float sy = (float) (Math.abs(y1 - y0) / PX);
        float sz = (float) (Math.abs(z1 - z0) / PX);

        // Each face pair gets UVs sized from its own two edges, so texels keep roughly the same
        // size on every face.
        LiquidUV top = makeLiquidUv(sx, sz, v0, v1);
        LiquidUV front = makeLiquidUv(sx, sy, v0, v1);
        LiquidUV side = makeLiquidUv(sz, sy, v0, v1);

        // top, bottom
        quad(vc, mat, pose, (float) x0, (float) y1, (float) z0, (float) x1, (float) y1, (float) z0, (float) x1, (float) y1, (float) z1, (float) x0, (float) y1, (float) z1, top.u0, top.v0, top.u1, top.v1, r, g, b, a, 0, 1, 0);
        // The bottom face reuses the top's UVs with reversed winding, so it faces down.
        quad(vc, mat, pose, (float) x0, (float) y0, (float) z1, (float) x1, (float) y0, (float) z1, (float) x1, (float) y0, (float) z0, (float) x0, (float) y0, (float) z0, top.u0, top.v0, top.u1, top.v1, r, g, b, a, 0, -1, 0);

        // north/south faces
        quad(vc, mat, pose, (float) x0, (float) y0, (float) z0, (float) x1, (float) y0, (float) z0, (float) x1, (float) y1, (float) z0, (float) x0, (float) y1, (float) z0, front.u0, front.v0, front.u1, front.v1, r, g, b, a, 0, 0, -1);
        // The south face lists its top edge first, reversing the winding so the quad faces +Z.
        quad(vc, mat, pose, (float) x0, (float) y1, (float) z1, (float) x1, (float) y1, (float) z1, (float) x1, (float) y0, (float) z1, (float) x0, (float) y0, (float) z1, front.u0, front.v0, front.u1, front.v1, r, g, b, a, 0, 0, 1);

        // west/east faces
        quad(vc, mat, pose, (float) x0, (float) y0, (float) z1, (float) x0, (float) y0, (float) z0, (float) x0, (float) y1, (float) z0, (float) x0, (float) y1, (float) z1, side.u0, side.v0, side.u1, side.v1, r, g, b, a, -1, 0, 0);
        // The east face runs its corners opposite to the west face, so the quad faces +X.
        quad(vc, mat, pose, (float) x1, (float) y0, (float) z0, (float) x1, (float) y0, (float) z1, (float) x1, (float) y1, (float) z1, (float) x1, (float) y1, (float) z0, side.u0, side.v0, side.u1, side.v1, r, g, b, a, 1, 0, 0);
    }

    /**
     * Corners map to (minU, maxV), (maxU, maxV), (maxU, minV), (minU, minV). The winding of the
     * four positions sets which way the face points.
     */
    private static void quad(VertexConsumer vc, Matrix4f mat, PoseStack.Pose pose, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, float x4, float y4, float z4, float minU, float minV, float maxU, float maxV, int r, int g, int b, int a, float nx, float ny, float nz) {
        vertex(vc, mat, pose, x1, y1, z1, minU, maxV, r, g, b, a, nx, ny, nz);
        vertex(vc, mat, pose, x2, y2, z2, maxU, maxV, r, g, b, a, nx, ny, nz);
        vertex(vc, mat, pose, x3, y3, z3, maxU, minV, r, g, b, a, nx, ny, nz);
        vertex(vc, mat, pose, x4, y4, z4, minU, minV, r, g, b, a, nx, ny, nz);
    }

    private static void vertex(VertexConsumer vc, Matrix4f mat, PoseStack.Pose pose, float x, float y, float z, float u, float v, int r, int g, int b, int a, float nx, float ny, float nz) {
        // Full-bright light and no overlay, so the liquid ignores combinedLight. The normal is
        // transformed by the current pose.
        vc.addVertex(mat, x, y, z)
                .setColor(r, g, b, a)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(LightTexture.FULL_BRIGHT)
                .setNormal(pose, nx, ny, nz);
    }

    /**
     * u1 = pixels / 16, clamped, so 5.97 px gives 0.373. Sizes over 16 px clamp to 0.9995, which
     * stretches the texture rather than tiling it. Local V is then squeezed into the frame band;
     * for frame 18, v0 = 0.5625 + 0.0005 / 32.
     */
    private static LiquidUV makeLiquidUv(float widthPixels, float heightPixels, float frameV0, float frameV1) {
        // Keep U/V spans inside the single animation frame.
        float u0 = ACID_UV_EPS;
        float u1 = Mth.clamp(widthPixels / 16.0F, ACID_UV_EPS * 2.0F, 1.0F - ACID_UV_EPS);
        float localV0 = ACID_UV_EPS;
        float localV1 = Mth.clamp(heightPixels / 16.0F, ACID_UV_EPS * 2.0F, 1.0F - ACID_UV_EPS);
        float v0 = frameV0 + localV0 * (frameV1 - frameV0);
        float v1 = frameV0 + localV1 * (frameV1 - frameV0);
        return new LiquidUV(u0, v0, u1, v1);
    }

    /**
     * The four UV bounds for one face orientation.
     */
    private record LiquidUV(float u0, float v0, float u1, float v1) {
    }

    /**
     * Piecewise curve: 0 up to and including fillStart, a smooth ramp up, a hold at 1, a smooth
     * ramp down, then 0 from drainEnd on. The stages must be in ascending order.
     */
    private static float fillHoldDrain(float progress, float fillStart, float fillEnd, float drainStart, float drainEnd) {
        if (progress <= fillStart)
            return 0.0F;
        if (progress < fillEnd)
            return smooth01((progress - fillStart) / (fillEnd - fillStart));
        if (progress < drainStart)
            return 1.0F;
        if (progress < drainEnd)
            return 1.0F - smooth01((progress - drainStart) / (drainEnd - drainStart));
        return 0.0F;
    }

    /**
     * A one-way smooth ramp from 0 at start to 1 at finish, with no drain.
     */
    private static float stage(float progress, float start, float finish) {
        if (progress <= start)
            return 0.0F;
        if (progress >= finish)
            return 1.0F;
        return smooth01((progress - start) / (finish - start));
    }

    /**
     * Smoothstep 3t² - 2t³ on the clamped input, flat at both ends. For example, 0.25 gives
     * 0.15625 and 0.5 gives 0.5.
     */
    private static float smooth01(float value) {
        float t = Mth.clamp(value, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    /**
     * Not clamped; callers pass t already within 0 to 1.
     */
    private static double lerp(double start, double end, float t) {
        return start + (end - start) * t;
    }

    @Override
    public boolean shouldRenderOffScreen(BlockVulcanAcidVatBlockEntity blockEntity) {
        return false;
    }

    @Override
    public int getViewDistance() {
        // The renderer is skipped beyond 48 blocks.
        return 48;
    }
}
