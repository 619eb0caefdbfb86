/*
 * Replaces the vanilla crosshair with a launcher crosshair while the local player is in first
 * person and either holds a rocket launcher or holds the admin anti-material rifle with guided
 * mode on. A high-priority layer hook cancels the vanilla crosshair under the same player, camera
 * and item conditions. The full-GUI hook then draws the pixel crosshair, and first a spinning
 * reticle when guided mode is set. Both drawings read the current pose translation and snap it to
 * whole window pixels.
 */
package net.mcreator.rtc.client.screens;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;

import net.mcreator.rtc.RecoilTargetDesignation;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;

@EventBusSubscriber(value = Dist.CLIENT)
public class OverlayGuidedRocketOverlay {

	private static final ResourceLocation VANILLA_CROSSHAIR = ResourceLocation.withDefaultNamespace("crosshair");
	private static final ResourceLocation LAUNCHER_CROSSHAIR = ResourceLocation.fromNamespaceAndPath("rtc", "textures/screens/rocket_launcher_xhair.png");
	private static final ResourceLocation GUIDED_RETICLE = ResourceLocation.fromNamespaceAndPath("rtc", "textures/screens/rocket_launcher_xhair_rotator.png");

	/**
	 * Runs for every layer's Pre event and returns early unless the layer is the vanilla
	 * crosshair; cancelling it keeps that crosshair from drawing beneath the custom one.
	 */
	@SubscribeEvent(priority = EventPriority.HIGH)
	public static void hideVanillaCrosshair(RenderGuiLayerEvent.Pre event) {
		if (!event.getName().equals(VANILLA_CROSSHAIR)) {
			return;
		}

		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player != null && minecraft.options.getCameraType().isFirstPerson() && usesGuidedOverlay(minecraft.player)) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent(priority = EventPriority.NORMAL)
	public static void eventHandler(RenderGuiEvent.Pre event) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null || minecraft.options.hideGui || !minecraft.options.getCameraType().isFirstPerson() || !usesGuidedOverlay(minecraft.player)) {
			return;
		}

		// The guided flag only decides whether the spinning reticle is drawn; the pixel crosshair
		// is drawn either way.
		boolean guided = minecraft.player.getData(RtcModVariables.PLAYER_VARIABLES).player_guided_mode;
		int w = event.getGuiGraphics().guiWidth();
		int h = event.getGuiGraphics().guiHeight();
		int cx = w / 2;
		int cy = h / 2;

		long time = System.currentTimeMillis();
		// The reticle makes one full turn every 4000 ms of wall-clock time, so a remainder of 1000
		// ms gives 90 degrees.
		float angle = (time % 4000L) / 4000.0f * 360.0f;
		float scale = 0.7258064f;

		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.disableDepthTest();
		RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

		event.getGuiGraphics().pose().pushPose();

		// This is applied before the screen-center translation, so any transform it adds to the
		// pose is carried by both the reticle and the crosshair, which read their position back
		// from the pose.
		RecoilTargetDesignation.translateToTargetDesignation(event.getGuiGraphics(), event.getPartialTick().getGameTimeDeltaPartialTick(false));
		event.getGuiGraphics().pose().translate(cx, cy, 0f);
		if (guided) {
			event.getGuiGraphics().pose().pushPose();
			alignToNativeCrosshairCenter(event.getGuiGraphics(), minecraft);
			event.getGuiGraphics().pose().scale(scale, scale, 1f);
			event.getGuiGraphics().pose().mulPose(Axis.ZP.rotationDegrees(angle));
			// Moving back by half of the 31-pixel texture makes the scale and rotation pivot
			// around the texture's center.
			event.getGuiGraphics().pose().translate(-15.5f, -15.5f, 0f);
			event.getGuiGraphics().blit(GUIDED_RETICLE, 0, 0, 0f, 0f, 31, 31, 31, 31);
			event.getGuiGraphics().pose().popPose();
		}

		// With this blend a white texel draws the inverse of the pixel behind it, so the crosshair
		// stays visible on light and dark backgrounds. The default blend is restored right after
		// so later GUI drawing is unaffected.
		RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.ONE_MINUS_DST_COLOR, GlStateManager.DestFactor.ONE_MINUS_SRC_COLOR, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
		drawNativePixelCrosshair(event.getGuiGraphics(), minecraft);

		RenderSystem.defaultBlendFunc();

		event.getGuiGraphics().pose().popPose();

		// Puts back the depth test, blending and shader color that were changed at the start of
		// the handler.
		RenderSystem.enableDepthTest();
		RenderSystem.disableBlend();
		RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * Moves the pose origin to the window-pixel center of where the 15-pixel crosshair will land,
	 * so the reticle spins around the same point drawNativePixelCrosshair uses; m30/m31 are the
	 * pose's current translation in GUI units. Example: with 2 window pixels per GUI unit and
	 * origin x 100.3, 200.6 - 7.5 = 193.1 floors to 193, plus 7.5 gives 200.5 pixels, which is
	 * 100.25 GUI units, so the pose moves by -0.05.
	 */
	private static void alignToNativeCrosshairCenter(GuiGraphics guiGraphics, Minecraft minecraft) {
		float pixelsPerGuiX = (float) minecraft.getWindow().getWidth() / Math.max(1, guiGraphics.guiWidth());
		float pixelsPerGuiY = (float) minecraft.getWindow().getHeight() / Math.max(1, guiGraphics.guiHeight());
		float targetGuiX = guiGraphics.pose().last().pose().m30();
		float targetGuiY = guiGraphics.pose().last().pose().m31();

		// The native crosshair sprite is 15 pixels wide, so its visual center sits at x.5.
		float centerGuiX = (float) Math.floor(targetGuiX * pixelsPerGuiX - 7.5f) + 7.5f;
		centerGuiX /= pixelsPerGuiX;
		float centerGuiY = (float) Math.floor(targetGuiY * pixelsPerGuiY - 7.5f) + 7.5f;
		centerGuiY /= pixelsPerGuiY;

		guiGraphics.pose().translate(centerGuiX - targetGuiX, centerGuiY - targetGuiY, 0f);
	}

	/**
	 * Draws the 15x15 texture with one texel per window pixel. leftPixel is the same floored left
	 * edge that alignToNativeCrosshairCenter computes, converted back to GUI units, and scaling by
	 * 1 / pixelsPerGui undoes GUI scaling. With 2 pixels per GUI unit and origin x 100.3, the left
	 * edge is pixel 193 (GUI 96.5) and the texture covers pixels 193 to 207. Math.max(1, ...)
	 * keeps a zero GUI size from dividing by zero.
	 */
	private static void drawNativePixelCrosshair(GuiGraphics guiGraphics, Minecraft minecraft) {
		float pixelsPerGuiX = (float) minecraft.getWindow().getWidth() / Math.max(1, guiGraphics.guiWidth());
		float pixelsPerGuiY = (float) minecraft.getWindow().getHeight() / Math.max(1, guiGraphics.guiHeight());
		float targetGuiX = guiGraphics.pose().last().pose().m30();
		float targetGuiY = guiGraphics.pose().last().pose().m31();

		float leftPixel = (float) Math.floor(targetGuiX * pixelsPerGuiX - 7.5f);
		float topPixel = (float) Math.floor(targetGuiY * pixelsPerGuiY - 7.5f);
		float leftGui = leftPixel / pixelsPerGuiX;
		float topGui = topPixel / pixelsPerGuiY;

		// The push/pop pair keeps the offset and the pixel scale from leaking into the caller's
		// pose.
		guiGraphics.pose().pushPose();
		guiGraphics.pose().translate(leftGui - targetGuiX, topGui - targetGuiY, 0f);
		guiGraphics.pose().scale(1f / pixelsPerGuiX, 1f / pixelsPerGuiY, 1f);
		guiGraphics.blit(LAUNCHER_CROSSHAIR, 0, 0, 0f, 0f, 15, 15, 15, 15);
		guiGraphics.pose().popPose();
	}

	private static boolean isHoldingLauncher(LivingEntity entity) {
		return entity.getMainHandItem().is(RtcModItems.ROCKET_LAUNCHER.get())
				|| entity.getOffhandItem().is(RtcModItems.ROCKET_LAUNCHER.get())
				|| entity.getMainHandItem().is(RtcModItems.ADMINS_ROCKET_LAUNCHER.get())
				|| entity.getOffhandItem().is(RtcModItems.ADMINS_ROCKET_LAUNCHER.get());
	}

	/**
	 * Launchers always qualify. The admin rifle qualifies only while player_guided_mode is set, so
	 * toggling that flag switches the rifle between this crosshair and the vanilla one.
	 */
	private static boolean usesGuidedOverlay(LivingEntity entity) {
		if (isHoldingLauncher(entity)) {
			return true;
		}
		boolean holdingAdminRifle = entity.getMainHandItem().is(RtcModItems.ADMINS_ANTI_MATERIAL_RIFLE.get())
				|| entity.getOffhandItem().is(RtcModItems.ADMINS_ANTI_MATERIAL_RIFLE.get());
		return holdingAdminRifle && entity.getData(RtcModVariables.PLAYER_VARIABLES).player_guided_mode;
	}
}
