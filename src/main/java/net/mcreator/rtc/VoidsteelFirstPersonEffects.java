/*
 * Draws a voidsteel ingot a second time with the custom voidsteel shader in three places: in the
 * first-person hand, in item frames, and in third person through a layer added to each player
 * renderer. The shader is registered on the shaders event and kept in a static field, and each
 * render path returns early while that field is null. Each path sets the time, seed and intensity
 * uniforms on that one shared shader. It then renders the item through a buffer source that hands
 * back the overlay buffer for every request, and finally ends that batch. The order matters:
 * uniforms, then render, then flush.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.io.IOException;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderItemInFrameEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class VoidsteelFirstPersonEffects extends RenderType {
	public static final boolean ENABLE_VOIDSTEEL_FIRST_PERSON_EFFECTS = true;
	private static final ResourceLocation SHADER_LOCATION = ResourceLocation.fromNamespaceAndPath("rtc", "voidsteel_first_person");
	private static ShaderInstance voidsteelShader;
	/**
	 * The supplier reads the field each time the shard is set up, so the render type picks up the
	 * shader instance assigned later by registerShaders.
	 */
	private static final RenderStateShard.ShaderStateShard VOIDSTEEL_SHADER = new RenderStateShard.ShaderStateShard(() -> voidsteelShader);
	/**
	 * Uses the block atlas without blur or mipmaps, translucent blending, no face culling, and a
	 * less-or-equal depth test that writes both colour and depth. The overlay therefore passes the
	 * depth test where it lies at the same depth as surfaces already drawn for the item.
	 */
	private static final RenderType VOIDSTEEL_OVERLAY = RenderType.create("rtc_voidsteel_first_person", DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, true, true, RenderType.CompositeState.builder()
			.setShaderState(VOIDSTEEL_SHADER)
			.setTextureState(new RenderStateShard.TextureStateShard(TextureAtlas.LOCATION_BLOCKS, false, false))
			.setTransparencyState(TRANSLUCENT_TRANSPARENCY)
			.setCullState(NO_CULL)
			.setLightmapState(LIGHTMAP)
			.setOverlayState(OVERLAY)
			.setDepthTestState(LEQUAL_DEPTH_TEST)
			.setWriteMaskState(COLOR_DEPTH_WRITE)
			.createCompositeState(true));

	private VoidsteelFirstPersonEffects(String name, VertexFormat vertexFormat, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
		super(name, vertexFormat, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
	}

	@SubscribeEvent
	public static void registerShaders(RegisterShadersEvent event) throws IOException {
		// The ShaderInstance constructor may throw IOException, which propagates to the event; the
		// callback stores the loaded shader for every render path to use.
		event.registerShader(new ShaderInstance(event.getResourceProvider(), SHADER_LOCATION, DefaultVertexFormat.NEW_ENTITY), shader -> voidsteelShader = shader);
	}

	@SubscribeEvent
	public static void addPlayerLayers(EntityRenderersEvent.AddLayers event) {
		// Adds the layer to the renderer of every skin model the event reports, skipping models
		// that have no renderer.
		for (PlayerSkin.Model skin : event.getSkins()) {
			PlayerRenderer renderer = event.getSkin(skin);
			if (renderer != null) {
				renderer.addLayer(new VoidsteelHeldItemLayer(renderer));
			}
		}
	}

	/**
	 * Lowest priority makes this run after other listeners. The event is not cancelled here, so
	 * the normal hand render still happens and this adds a pass on top of it.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void renderVoidsteelInHand(RenderHandEvent event) {
		if (voidsteelShader == null || !event.getItemStack().is(RtcModItems.VOIDSTEEL_INGOT.get())) {
			return;
		}

		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null || minecraft.level == null || minecraft.player.isScoping()) {
			return;
		}

		boolean mainHand = event.getHand() == InteractionHand.MAIN_HAND;
		// The off hand uses the arm opposite the main arm. For example, a left-handed player's
		// main hand is LEFT, so side is -1 and every x offset and rotation in the idle transform
		// is mirrored.
		HumanoidArm arm = mainHand ? minecraft.player.getMainArm() : minecraft.player.getMainArm().getOpposite();
		boolean rightArm = arm == HumanoidArm.RIGHT;
		float side = rightArm ? 1.0F : -1.0F;
		float swing = event.getSwingProgress();
		PoseStack pose = event.getPoseStack();

		pose.pushPose();
		applyVanillaIdleTransform(pose, side, swing, event.getEquipProgress());

		// Time is in seconds. For example, game tick 200 with partial tick 0.5 gives 200.5 / 20 =
		// 10.025.
		float time = (minecraft.level.getGameTime() + event.getPartialTick()) / 20.0F;
		setFloat("RtcVoidTime", time);
		// Each hand gets a different fixed seed, so the two hands are not given the same seed
		// value.
		setFloat("RtcVoidSeed", mainHand ? 0.173F : 0.719F);
		setFloat("RtcVoidIntensity", 1.0F);
		MultiBufferSource source = event.getMultiBufferSource();
		// Every render type requested by the item renderer is redirected to the voidsteel overlay.
		MultiBufferSource cosmicSource = bufferSource -> source.getBuffer(VOIDSTEEL_OVERLAY);
		minecraft.getItemRenderer().renderStatic(event.getItemStack(), rightArm ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, event.getPackedLight(), OverlayTexture.NO_OVERLAY, pose, cosmicSource, minecraft.level, minecraft.player.getId() + (mainHand ? 0 : 1));
		// Ending the batch here draws the overlay while these uniform values are still set on the
		// shared shader, before another path overwrites them.
		if (source instanceof MultiBufferSource.BufferSource bufferSource) {
			bufferSource.endBatch(VOIDSTEEL_OVERLAY);
		}
		pose.popPose();
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void renderVoidsteelInFrame(RenderItemInFrameEvent event) {
		if (voidsteelShader == null || !event.getItemStack().is(RtcModItems.VOIDSTEEL_INGOT.get())) {
			return;
		}

		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null) {
			return;
		}

		PoseStack pose = event.getPoseStack();
		pose.pushPose();
		// The item is halved in size before the FIXED display transform is applied.
		pose.scale(0.5F, 0.5F, 0.5F);
		// The partial tick comes from the client timer, because the time is computed the same way
		// as in the hand path.
		float partialTick = minecraft.getTimer().getGameTimeDeltaPartialTick(false);
		float time = (minecraft.level.getGameTime() + partialTick) / 20.0F;
		int frameId = event.getItemFrameEntity().getId();
		setFloat("RtcVoidTime", time);
		// The frame's entity id gives a seed in [0, 1). For example, id 3 gives 3 × 0.6180339 =
		// 1.8541017, whose fractional part is 0.8541017.
		setFloat("RtcVoidSeed", Mth.frac(frameId * 0.6180339F));
		setFloat("RtcVoidIntensity", 1.0F);
		MultiBufferSource source = event.getMultiBufferSource();
		MultiBufferSource cosmicSource = bufferSource -> source.getBuffer(VOIDSTEEL_OVERLAY);
		minecraft.getItemRenderer().renderStatic(event.getItemStack(), ItemDisplayContext.FIXED, event.getPackedLight(), OverlayTexture.NO_OVERLAY, pose, cosmicSource, event.getItemFrameEntity().level(), frameId);
		if (source instanceof MultiBufferSource.BufferSource bufferSource) {
			bufferSource.endBatch(VOIDSTEEL_OVERLAY);
		}
		pose.popPose();
	}

	/**
	 * Moves the pose to the model's hand, turns it so the item points forward, and nudges it 1/16
	 * toward the arm's side. Callers must have checked that the shader is loaded, because setFloat
	 * dereferences it.
	 */
	private static void renderThirdPersonHand(AbstractClientPlayer player, PlayerModel<AbstractClientPlayer> model, ItemStack stack, HumanoidArm arm, boolean mainHand, PoseStack pose, MultiBufferSource source, int packedLight, float partialTick) {
		Minecraft minecraft = Minecraft.getInstance();
		boolean leftArm = arm == HumanoidArm.LEFT;
		pose.pushPose();
		model.translateToHand(arm, pose);
		pose.mulPose(Axis.XP.rotationDegrees(-90.0F));
		pose.mulPose(Axis.YP.rotationDegrees(180.0F));
		pose.translate(leftArm ? -0.0625F : 0.0625F, 0.125F, -0.625F);
		float time = (minecraft.level.getGameTime() + partialTick) / 20.0F;
		setFloat("RtcVoidTime", time);
		// For example, player id 2 in the main hand gives 1.2360678 + 0.173 = 1.4090678, whose
		// fractional part is 0.4090678.
		setFloat("RtcVoidSeed", Mth.frac(player.getId() * 0.6180339F + (mainHand ? 0.173F : 0.719F)));
		setFloat("RtcVoidIntensity", 1.0F);
		MultiBufferSource cosmicSource = bufferSource -> source.getBuffer(VOIDSTEEL_OVERLAY);
		minecraft.getItemRenderer().renderStatic(stack, leftArm ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.NO_OVERLAY, pose, cosmicSource, player.level(), player.getId() + (mainHand ? 0 : 1));
		if (source instanceof MultiBufferSource.BufferSource bufferSource) {
			bufferSource.endBatch(VOIDSTEEL_OVERLAY);
		}
		pose.popPose();
	}

	private static final class VoidsteelHeldItemLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
		private VoidsteelHeldItemLayer(PlayerRenderer renderer) {
			super(renderer);
		}

		@Override
		public void render(PoseStack pose, MultiBufferSource source, int packedLight, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
			if (voidsteelShader == null) {
				return;
			}
			boolean mainVoidsteel = player.getMainHandItem().is(RtcModItems.VOIDSTEEL_INGOT.get());
			boolean offVoidsteel = player.getOffhandItem().is(RtcModItems.VOIDSTEEL_INGOT.get());
			if (!mainVoidsteel && !offVoidsteel) {
				return;
			}
			pose.pushPose();
			// Baby models are shifted up by 0.75 and halved in size, so the hands line up with the
			// smaller body.
			if (getParentModel().young) {
				pose.translate(0.0F, 0.75F, 0.0F);
				pose.scale(0.5F, 0.5F, 0.5F);
			}
			if (mainVoidsteel) {
				renderThirdPersonHand(player, getParentModel(), player.getMainHandItem(), player.getMainArm(), true, pose, source, packedLight, partialTick);
			}
			if (offVoidsteel) {
				renderThirdPersonHand(player, getParentModel(), player.getOffhandItem(), player.getMainArm().getOpposite(), false, pose, source, packedLight, partialTick);
			}
			pose.popPose();
		}
	}

	/**
	 * Positions the first-person item from swing and equip progress. At swing 0 every offset is
	 * zero, the Z and X rotations are zero, and the two Y rotations of 45 and -45 degrees cancel,
	 * leaving only the base translation. Equip progress 1 lowers the item by 0.6, to y = -1.12.
	 */
	private static void applyVanillaIdleTransform(PoseStack pose, float side, float swing, float equipProgress) {
		float swingRoot = Mth.sqrt(swing);
		float offsetX = -0.4F * Mth.sin(swingRoot * Mth.PI);
		float offsetY = 0.2F * Mth.sin(swingRoot * (Mth.PI * 2.0F));
		float offsetZ = -0.2F * Mth.sin(swing * Mth.PI);
		pose.translate(side * offsetX, offsetY, offsetZ);
		pose.translate(side * 0.56F, -0.52F - equipProgress * 0.6F, -0.72F);

		float attackTwist = Mth.sin(swing * swing * Mth.PI);
		pose.mulPose(Axis.YP.rotationDegrees(side * (45.0F - attackTwist * 20.0F)));
		float attackArc = Mth.sin(swingRoot * Mth.PI);
		pose.mulPose(Axis.ZP.rotationDegrees(side * attackArc * -20.0F));
		pose.mulPose(Axis.XP.rotationDegrees(attackArc * -80.0F));
		pose.mulPose(Axis.YP.rotationDegrees(side * -45.0F));
	}

	/**
	 * Skips uniforms the loaded shader does not declare. The shader field must be non-null, which
	 * every caller checks first.
	 */
	private static void setFloat(String name, float value) {
		if (voidsteelShader.safeGetUniform(name) != null) {
			voidsteelShader.safeGetUniform(name).set(value);
		}
	}
}
