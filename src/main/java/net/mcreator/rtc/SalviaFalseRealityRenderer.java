/*
 * Turns a screenshot frozen at the start of a Salvia trip into a full-screen shader effect, then
 * draws overlays on top: orbiting inventory items, the player's skin face breaking apart, and
 * drifting chat text. Each GUI pre-render frame, renderFalseReality reads the trip phase from
 * DrugSalviaController and starts fresh trip state when the seed changes. It then captures the
 * frame once, sets the shader uniforms and draws the overlays. All state is static and carried
 * between frames. releaseTrip resets it and frees the captured texture when the phase drops to 0
 * or the player is gone. captureTripMessage fills the same message list that drawTripMessages ages
 * out.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.shaders.AbstractUniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class SalviaFalseRealityRenderer {
	/**
	 * Ticks the entry stage (phase 3) takes to ease progress from 0 to 1; the re-entry stage below
	 * uses 280 ticks the same way.
	 */
	private static final int ENTRY_TICKS = 40;
	private static final int REENTRY_TICKS = 280;
	/**
	 * Upper bound on distinct item types kept in identityItems; the echo ring still draws 16 slots
	 * by cycling through them.
	 */
	private static final int MAX_IDENTITY_ITEMS = 6;
	private static final int MESSAGE_LIFETIME_TICKS = 160;
	private static final int MAX_TRIP_MESSAGES = 6;

	/**
	 * Set only by the shader registration callback; stays null until the shader loads, and every
	 * draw path returns early while it is null.
	 */
	@Nullable private static ShaderInstance salviaShader;
	/**
	 * Texture id of the captured screenshot, with its pixel size in the next two fields; all three
	 * are zeroed together by releaseTrip or a failed capture.
	 */
	@Nullable private static ResourceLocation frozenFrame;
	private static int frozenWidth;
	private static int frozenHeight;
	/**
	 * Seed of the trip whose state is loaded; Long.MIN_VALUE means no trip, so the next non-zero
	 * phase always triggers beginTripIfNeeded.
	 */
	private static long activeSeed = Long.MIN_VALUE;
	private static final List<ItemStack> identityItems = new ArrayList<>();
	private static final List<TripMessage> tripMessages = new ArrayList<>();
	/**
	 * Stops a failed capture from being retried every frame; reset only when a new trip begins or
	 * the trip is released.
	 */
	private static boolean captureAttempted;
	/**
	 * Last phase-4 timeline time; it keeps its value through phase 5 so the shader and envelopes
	 * continue from where phase 4 stopped.
	 */
	private static float heldFalseRealityTime;
	/**
	 * Eased copies of the timeline envelopes, stepped toward their targets each frame so overlays
	 * fade instead of popping.
	 */
	private static float identityEnvelope;
	private static float faceEnvelope;

	private SalviaFalseRealityRenderer() {
	}

	@SubscribeEvent
	public static void registerShaders(RegisterShadersEvent event) throws IOException {
		// The shader is built with POSITION_TEX, matching the vertex format drawRealityQuad
		// writes.
		event.registerShader(
			new ShaderInstance(event.getResourceProvider(), ResourceLocation.fromNamespaceAndPath("rtc", "salvia_reality"), DefaultVertexFormat.POSITION_TEX),
			shader -> salviaShader = shader);
	}

	/**
	 * LOWEST priority with receiveCanceled means this runs after other handlers, even ones that
	 * already cancelled the HUD.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
	public static void renderFalseReality(RenderGuiEvent.Pre event) {
		Minecraft minecraft = Minecraft.getInstance();
		LocalPlayer player = minecraft.player;
		// A missing, dead or removed player ends the trip outright, freeing the frozen texture.
		if (player == null || minecraft.level == null || !player.isAlive() || player.isDeadOrDying() || player.isRemoved()) {
			releaseTrip();
			return;
		}

		int phase = DrugSalviaController.state(player);
		if (phase == 0) {
			releaseTrip();
			return;
		}
		// 物品 GUI（背包/箱子等）打开不结束迷幻，只是暂不绘制世界变形效果。
		if (minecraft.screen != null && !(minecraft.screen instanceof ChatScreen)) {
			return;
		}

		// The seed must be resolved before beginTripIfNeeded so a changed seed resets items,
		// envelopes and the capture before anything is drawn.
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		long seed = tripSeed(player, vars);
		beginTripIfNeeded(player, seed);

		// 状态 1 期间什么都不画；之后才开始捕获画面、渲染效果并取消原版 HUD。
		if (phase == 1) {
			return;
		}

		// Capture happens on the first frame of phase 2 or later, so the frozen image is the world
		// as it looked just before the effect covers it.
		if (frozenFrame == null && !captureAttempted) {
			captureFrame(minecraft);
		}
		if (salviaShader == null || frozenFrame == null) {
			return;
		}

		// Game time plus the partial tick gives a smooth clock; rawAge counts ticks since the trip
		// start, never negative.
		double partialTime = minecraft.level.getGameTime() + event.getPartialTick().getGameTimeDeltaPartialTick(false);
		float rawAge = (float) Math.max(0.0D, partialTime - vars.salviaTripStart);
		// The stronger of the stored intensity and the client envelope is used, clamped to 0..1.
		float intensity = Mth.clamp(Math.max((float) vars.IntensitySalvia, SalviaClientEffects.visualEnvelope()), 0.0F, 1.0F);
		if (phase == 4) {
			heldFalseRealityTime = SalviaVisualTimeline.phaseTime(minecraft, player, event.getPartialTick().getGameTimeDeltaPartialTick(false));
		}
		int shaderStage;
		float progress;
		float reentryProgress = 0.0F;
		// Phase maps to shader stage: 2 follows intensity, 3 eases in over 40 ticks, 4 holds at 1,
		// and any other value is re-entry over 280 ticks. For example, rawAge 10 in phase 3 gives
		// smooth(0.25) = 0.15625.
		if (phase == 2) {
			shaderStage = 1;
			progress = intensity;
		} else if (phase == 3) {
			shaderStage = 2;
			progress = smooth(rawAge / ENTRY_TICKS);
		} else if (phase == 4) {
			shaderStage = 3;
			progress = 1.0F;
		} else {
			shaderStage = 4;
			reentryProgress = smooth(rawAge / REENTRY_TICKS);
			progress = reentryProgress;
		}

		// 切换到自定义着色器之前，先把已提交的 GUI 顶点刷出去。
		event.getGuiGraphics().flush();
		// The shader stage is passed in drawRealityQuad's phase parameter; if the draw fails, the
		// overlays are skipped and the HUD is left alone.
		boolean drewReality = drawRealityQuad(minecraft, shaderStage, intensity, progress, reentryProgress,
			heldFalseRealityTime, (float) partialTime, seed);
		if (!drewReality) {
			return;
		}

		// 背包物品在屏幕上环绕飞舞，只在状态 4 期间淡入，之后逐渐淡出。
		float targetIdentity = phase == 4 ? SalviaVisualTimeline.identityEnvelope(heldFalseRealityTime) : 0.0F;
		// Moves 5.5% of the remaining gap per frame when rising and 3.5% when falling, so fading
		// out is slower; from 0 toward 1 the first frame reaches 0.055. Tiny leftovers snap to 0
		// so drawing stops.
		identityEnvelope += (targetIdentity - identityEnvelope) * (targetIdentity > identityEnvelope ? 0.055F : 0.035F);
		if (identityEnvelope < 0.002F) identityEnvelope = 0.0F;
		if (identityEnvelope > 0.0F) {
			drawIdentityEchoes(event.getGuiGraphics(), (float) partialTime, seed, identityEnvelope);
		}

		float targetFace = phase == 4 ? SalviaVisualTimeline.faceEnvelope(heldFalseRealityTime) : 0.0F;
		// Same easing as the item echoes, with faster rates (7.5% up, 5% down).
		faceEnvelope += (targetFace - faceEnvelope) * (targetFace > faceEnvelope ? 0.075F : 0.05F);
		if (faceEnvelope < 0.002F) faceEnvelope = 0.0F;
		if (faceEnvelope > 0.0F) {
			drawPlayerFaceDissolve(event.getGuiGraphics(), player, (float) partialTime, seed, faceEnvelope, SalviaVisualTimeline.faceProgress(heldFalseRealityTime));
		}
		drawTripMessages(event.getGuiGraphics(), (float) partialTime, seed);

		// 效果覆盖屏幕时取消原版 HUD；回归阶段接近结束时再让 HUD 重新显示。
		if (phase == 3 || phase == 4
			|| (phase == 5 && reentryProgress < 0.88F)) {
			event.setCanceled(true);
		}
	}

	/**
	 * 记录迷幻期间发送的一条聊天消息，它会作为彩色文字在屏幕上飘动一段时间。
	 * 只保留最新的几条。
	 */
	public static void captureTripMessage(String message) {
		Minecraft minecraft = Minecraft.getInstance();
		// Blank input, or no loaded level to timestamp the message, is dropped.
		if (message == null || message.isBlank() || minecraft.level == null) {
			return;
		}
		String cleaned = message.strip();
		if (cleaned.length() > MAX_MESSAGE_CHARS) {
			cleaned = cleaned.substring(0, MAX_MESSAGE_CHARS);
		}
		long tick = minecraft.level.getGameTime();
		// The seed mixes the tick, the text hash and the current list length, so identical text
		// sent in the same tick still gets a different layout.
		long seed = mix(tick ^ cleaned.hashCode() * 0x9e3779b97f4a7c15L ^ (long) tripMessages.size() * 0xd1b54a32d192ed03L);
		// At six messages the oldest is evicted first, so the list never holds more than
		// MAX_TRIP_MESSAGES.
		if (tripMessages.size() >= MAX_TRIP_MESSAGES) {
			tripMessages.remove(0);
		}
		tripMessages.add(new TripMessage(cleaned, tick, seed));
	}

	/**
	 * 更长的消息会被截断到这个长度。
	 */
	private static final int MAX_MESSAGE_CHARS = 160;

	private static void drawTripMessages(GuiGraphics graphics, float now, long seed) {
		if (tripMessages.isEmpty()) {
			return;
		}
		// Expired messages are pruned here by age against the render clock, not by a separate tick
		// handler.
		tripMessages.removeIf(msg -> now - msg.createdTick() >= MESSAGE_LIFETIME_TICKS);
		int width = graphics.guiWidth();
		int height = graphics.guiHeight();
		for (int index = 0; index < tripMessages.size(); index++) {
			TripMessage message = tripMessages.get(index);
			float messageAge = Math.max(0.0F, now - message.createdTick());
			float lifeProgress = Mth.clamp(1.0F - messageAge / MESSAGE_LIFETIME_TICKS, 0.0F, 1.0F);
			// Fades in over the first 9 ticks and out once lifeProgress drops below 0.28, which is
			// about the last 45 of 160 ticks; nearly invisible entries (alpha byte under 4) are
			// skipped.
			float fadeIn = smooth(messageAge / 9.0F);
			float fadeOut = smooth(Mth.clamp(lifeProgress / 0.28F, 0.0F, 1.0F));
			float alpha = fadeIn * fadeOut;
			int alphaByte = Mth.clamp((int) (alpha * 255.0F), 0, 255);
			if (alphaByte < 4) {
				continue;
			}
			long messageSeed = message.seed() ^ seed;
			// The home point lies within 15%..85% of the width and 22%..80% of the height; the
			// message then rises steadily and sways sideways from there.
			float homeX = 0.15F + seededUnit(messageSeed ^ 0xa24baed4963ee407L) * 0.70F;
			float homeY = 0.22F + seededUnit(messageSeed ^ 0x9fb21c651e98df25L) * 0.58F;
			float direction = seededUnit(messageSeed ^ 0xc13fa9a902a6328fL) < 0.5F ? -1.0F : 1.0F;
			float driftX = Mth.sin(messageAge * 0.024F + seededUnit(messageSeed) * Mth.TWO_PI) * width * 0.055F * direction;
			float rise = messageAge * (0.075F + seededUnit(messageSeed ^ 0x94d049bb133111ebL) * 0.11F);
			float drawX = width * homeX + driftX;
			float drawY = height * homeY - rise + Mth.sin(messageAge * 0.017F + index * 1.7F) * height * 0.018F;
			float rotation = Mth.sin(messageAge * 0.013F + seededUnit(messageSeed ^ 0xdb4f0b9175ae2165L) * Mth.TWO_PI) * 8.0F * direction;
			float scale = 0.78F + seededUnit(messageSeed ^ 0x8cb92ba72f3d8dd7L) * 0.48F
				+ Mth.sin(messageAge * 0.021F) * 0.08F;
			float hue = Mth.frac(seededUnit(messageSeed ^ 0xd6e8feb86659fd93L) + messageAge * 0.0017F);
			// The alpha byte goes in the top 8 bits and the hue-cycled RGB in the low 24, the ARGB
			// layout drawCenteredString takes.
			int color = (alphaByte << 24) | (Mth.hsvToRgb(hue, 0.46F, 1.0F) & 0x00FFFFFF);

			graphics.pose().pushPose();
			// z 245 puts text in front of the item echoes, which drawItem places at 220.
			graphics.pose().translate(drawX, drawY, 245.0F);
			graphics.pose().mulPose(Axis.ZP.rotationDegrees(rotation));
			graphics.pose().scale(scale, scale, 1.0F);
			graphics.drawCenteredString(Minecraft.getInstance().font, message.text(), 0, 0, color);
			graphics.pose().popPose();
		}
	}

	/**
	 * One captured chat line, with the game tick it arrived on and its own layout seed.
	 */
	private record TripMessage(String text, long createdTick, long seed) {
	}

	/**
	 * 用冻结画面绘制全屏的现实着色器。返回 false 时调用方不应取消原版 HUD。
	 */
	private static boolean drawRealityQuad(Minecraft minecraft, int phase, float intensity, float enterRawProgress,
			float reentryProgress, float heldTime, float time, long seed) {
		ShaderInstance shader = salviaShader;
		ResourceLocation texture = frozenFrame;
		if (shader == null || texture == null) {
			return false;
		}
		try {

		// Binds the frozen screenshot both as the shader's Sampler0 and as texture unit 0.
		int gl = minecraft.getTextureManager().getTexture(texture).getId();
		shader.setSampler("Sampler0", gl);
		RenderSystem.setShaderTexture(0, texture);

		// Uniforms derived from the trip seed stay fixed for the whole trip: a variant value in
		// [0,127), a pull angle, and an anchor inside 22%..78% of each axis.
		float variant = seededUnit(seed ^ 0x9e3779b97f4a7c15L) * 127.0F;
		float angle = seededUnit(seed ^ 0xc13fa9a902a6328fL) * Mth.TWO_PI;
		float anchorX = 0.22F + seededUnit(seed ^ 0xd1b54a32d192ed03L) * 0.56F;
		float anchorY = 0.22F + seededUnit(seed ^ 0x94d049bb133111ebL) * 0.56F;
		set(shader, "Resolution", Math.max(1, frozenWidth), Math.max(1, frozenHeight));
		set(shader, "Time", time);
		set(shader, "Intensity", intensity);
		set(shader, "Progress", enterRawProgress);
		set(shader, "Reentry", reentryProgress);
		set(shader, "PhaseTime", heldTime);
		set(shader, "DioramaEnvelope", SalviaVisualTimeline.dioramaEnvelope(heldTime));
		set(shader, "DioramaProgress", SalviaVisualTimeline.dioramaProgress(heldTime));
		set(shader, "FaceEnvelope", SalviaVisualTimeline.faceEnvelope(heldTime));
		set(shader, "FaceProgress", SalviaVisualTimeline.faceProgress(heldTime));
		set(shader, "Seed", variant);
		set(shader, "PullAngle", angle);
		set(shader, "Anchor", anchorX, anchorY);
		set(shader, "Stage", phase);

		// Depth and culling are off so the full-screen quad cannot be clipped or discarded by
		// earlier GUI depth.
		RenderSystem.disableDepthTest();
		RenderSystem.depthMask(false);
		RenderSystem.disableCull();
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		RenderSystem.setShader(() -> shader);
		BufferBuilder builder = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);
		// The quad spans -1..1 on both axes with V flipped, so V=0 sits at y=1.
		builder.addVertex(-1.0F, -1.0F, 0.0F).setUv(0.0F, 1.0F);
		builder.addVertex(1.0F, -1.0F, 0.0F).setUv(1.0F, 1.0F);
		builder.addVertex(1.0F, 1.0F, 0.0F).setUv(1.0F, 0.0F);
		builder.addVertex(-1.0F, 1.0F, 0.0F).setUv(0.0F, 0.0F);
		BufferUploader.drawWithShader(builder.buildOrThrow());
		return true;
		} catch (Throwable ignored) {
			return false;
		} finally {
			// 恢复原版 GUI 绘制所期望的渲染状态。
			RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
			RenderSystem.depthMask(true);
			RenderSystem.enableDepthTest();
			RenderSystem.enableCull();
			RenderSystem.enableBlend();
			RenderSystem.defaultBlendFunc();
		}
	}

	private static void captureFrame(Minecraft minecraft) {
		// Marked before trying, so an exception still counts as one attempt for this trip.
		captureAttempted = true;
		NativeImage image = null;
		DynamicTexture texture = null;
		try {
			image = Screenshot.takeScreenshot(minecraft.getMainRenderTarget());
			frozenWidth = Math.max(1, image.getWidth());
			frozenHeight = Math.max(1, image.getHeight());
			// Ownership hand-off: once the DynamicTexture holds the image the local is cleared,
			// and once registered the texture is cleared, so the catch closes only what is still
			// owned here.
			texture = new DynamicTexture(image);
			image = null;
			frozenFrame = minecraft.getTextureManager().register("rtc_salvia_frozen", texture);
			texture = null;
		} catch (Throwable ignored) {
			if (texture != null) texture.close();
			else if (image != null) image.close();
			frozenFrame = null;
			frozenWidth = 0;
			frozenHeight = 0;
		}
	}

	private static void drawIdentityEchoes(GuiGraphics graphics, float time, long seed, float envelope) {
		// Returns early when the envelope is at or below 0.01, or when there are no items to draw.
		envelope = Mth.clamp(envelope, 0.0F, 1.0F);
		if (envelope <= 0.01F || identityItems.isEmpty()) {
			return;
		}
		int width = graphics.guiWidth();
		int height = graphics.guiHeight();
		// Sixteen slots cycle through up to six items, e.g. with three items slot 4 shows item 1.
		int count = 16;
		float direction = seededUnit(seed ^ 0xdb4f0b9175ae2165L) < 0.5F ? -1.0F : 1.0F;
		for (int inventoryIndex = 0; inventoryIndex < count; inventoryIndex++) {
			ItemStack stack = identityItems.get(inventoryIndex % identityItems.size());
			float lane = (inventoryIndex + 0.5F) / count;
			// Each outer lane starts later: slot 15 (lane 0.96875) appears only once the envelope
			// passes about 0.21 and reaches full size only near 1.
			float progress = smooth(Mth.clamp((envelope - lane * 0.22F) / 0.78F, 0.0F, 1.0F));
			if (progress <= 0.005F) continue;
			// Outer lanes orbit faster and wider; the y term uses orbit × 1.19, so paths wander
			// instead of tracing closed ellipses.
			float orbit = lane * Mth.TWO_PI * 2.0F + time * (0.0032F + lane * 0.0024F) * direction + seededUnit(seed + inventoryIndex * 91815541L) * Mth.TWO_PI;
			float shimmer = 0.5F + 0.5F * Mth.sin(time * 0.009F + inventoryIndex * 0.71F);
			float radiusX = width * (0.13F + lane * 0.43F);
			float radiusY = height * (0.09F + lane * 0.30F);
			float x = width * 0.5F + Mth.cos(orbit) * radiusX;
			float y = height * 0.5F + Mth.sin(orbit * 1.19F) * radiusY;
			float scale = (0.52F + lane * 1.75F + shimmer * 0.18F) * (0.35F + progress * 0.65F);
			// 57.295776 converts the orbit angle from radians to degrees before scaling it to a
			// slow spin.
			float rotation = orbit * 57.295776F * 0.32F + Mth.sin(time * 0.010F + inventoryIndex) * 14.0F;
			RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, progress * 0.82F);
			drawItem(graphics, stack, x, y, scale, rotation);
		}
		// Buffered items are flushed while the tinted shader color is still set, and only then is
		// it reset to opaque.
		graphics.flush();
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
	}

	/**
	 * Draws the player's own skin face: first smoothly pulled toward the screen,
	 * then unwound into swirling pixel fragments. Only the face region of the skin
	 * (base and overlay layer) is used.
	 */
	private static void drawPlayerFaceDissolve(GuiGraphics graphics, LocalPlayer player, float time, long seed,
			float envelope, float progress) {
		envelope = Mth.clamp(envelope, 0.0F, 1.0F);
		progress = Mth.clamp(progress, 0.0F, 1.0F);
		if (envelope <= 0.005F) {
			return;
		}
		ResourceLocation skin;
		try {
			skin = player.getSkin().texture();
		} catch (Throwable ignored) {
			return;
		}
		int width = graphics.guiWidth();
		int height = graphics.guiHeight();
		float minDimension = Math.min(width, height);
		// Over progress 0..0.52 the face grows; from 0.48..1 it dissolves, and after 0.88
		// everything fades. With a 240-pixel short side the face goes from 43.2 to 211.2 pixels.
		float approach = smooth(Mth.clamp(progress / 0.52F, 0.0F, 1.0F));
		float dissolve = smooth(Mth.clamp((progress - 0.48F) / 0.52F, 0.0F, 1.0F));
		// Fades everything out over the last part of the progress, so no face
		// texture or fragment survives the end.
		float mainFade = 1.0F - smooth(Mth.clamp((progress - 0.88F) / 0.12F, 0.0F, 1.0F));
		// Whole blits cannot move individual pixels. Keep them only for the earliest
		// stage, then cross-fade into the 8×8 skin texels drawn as separate fragments.
		float fragmentPhase = smooth(Mth.clamp((dissolve - 0.025F) / 0.20F, 0.0F, 1.0F));
		float faceSize = Mth.lerp(approach, minDimension * 0.18F, minDimension * 0.88F);
		int size = Math.max(8, Math.round(faceSize));
		int x = Math.round(width * 0.5F - size * 0.5F);
		int y = Math.round(height * 0.5F - size * 0.5F);
		float alpha = envelope * mainFade;

		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// Phase 1: the whole face with its hat layer, cross-fading into the fragments.
		float wholePresence = alpha * (1.0F - fragmentPhase);
		if (wholePresence > 0.002F) {
			RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, wholePresence);
			// The 8×8 face sits at (8,8) in a 64×64 skin, and its hat overlay at (40,8); both are
			// stretched to the same square.
			graphics.blit(skin, x, y, size, size, 8.0F, 8.0F, 8, 8, 64, 64);
			graphics.blit(skin, x, y, size, size, 40.0F, 8.0F, 8, 8, 64, 64);
			graphics.flush();
		}

		// Phase 2: its cross-fade overlaps the whole face, so the hand-off is
		// continuous rather than a sudden swap.
		float fragmentPresence = alpha * fragmentPhase;
		if (fragmentPresence > 0.002F) {
			// Fragments lay out on the unrounded faceSize, so at the hand-off their grid can
			// differ by a pixel from the rounded whole-face square.
			float originX = width * 0.5F - faceSize * 0.5F;
			float originY = height * 0.5F - faceSize * 0.5F;
			RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, fragmentPresence);
			for (int py = 0; py < 8; py++) {
				for (int px = 0; px < 8; px++) {
					// Each texel gets its own seed from its column and row, so its detach point,
					// distance and spin stay the same every frame.
					long pixelSeed = seed ^ px * 0x9e3779b97f4a7c15L ^ py * 0xc13fa9a902a6328fL;
					// Each texel peels off at its own point of the dissolve, rather
					// than the whole face moving as one block.
					float detach = 0.08F + seededUnit(pixelSeed) * 0.78F;
					// A texel moves over 0.24 of the dissolve range starting at its detach point
					// in 0.08..0.86, and is no longer drawn once nearly finished.
					float local = smooth(Mth.clamp((dissolve - detach) / 0.24F, 0.0F, 1.0F));
					if (local >= 0.995F) {
						continue;
					}
					int baseX0 = Math.round(originX + faceSize * px / 8.0F);
					int baseX1 = Math.round(originX + faceSize * (px + 1) / 8.0F);
					int baseY0 = Math.round(originY + faceSize * py / 8.0F);
					int baseY1 = Math.round(originY + faceSize * (py + 1) / 8.0F);
					int baseWidth = Math.max(1, baseX1 - baseX0);
					int baseHeight = Math.max(1, baseY1 - baseY0);
					// Offsets from the 8×8 grid centre at 3.5 give each texel a direction pointing
					// outward from the face centre.
					float centerX = px - 3.5F;
					float centerY = py - 3.5F;
					float radial = Mth.sqrt(centerX * centerX + centerY * centerY);
					float outwardX;
					float outwardY;
					if (radial > 0.01F) {
						outwardX = centerX / radial;
						outwardY = centerY / radial;
					} else {
						// Guard against a zero vector; use a stable random direction.
						float randomAngle = seededUnit(pixelSeed ^ 0xd1b54a32d192ed03L) * Mth.TWO_PI;
						outwardX = Mth.cos(randomAngle);
						outwardY = Mth.sin(randomAngle);
					}
					// Distance grows with local squared, so fragments drift slowly at first and
					// then speed up, up to 16%..46% of the short side.
					float distance = local * local * minDimension * (0.16F + seededUnit(pixelSeed ^ 0x94d049bb133111ebL) * 0.30F);
					float turn = local * (1.8F + seededUnit(pixelSeed ^ 0xdb4f0b9175ae2165L) * 2.4F);
					// Rotating the outward vector by turn radians curls fragments into a swirl
					// instead of straight rays.
					float turnedX = outwardX * Mth.cos(turn) - outwardY * Mth.sin(turn);
					float turnedY = outwardX * Mth.sin(turn) + outwardY * Mth.cos(turn);
					float wobble = Math.max(baseWidth, baseHeight);
					float targetX = turnedX * distance + Mth.sin(time * 0.018F + px * 1.7F + py * 0.9F) * local * wobble * 0.22F;
					float targetY = turnedY * distance + Mth.cos(time * 0.015F + px * 0.8F - py * 1.4F) * local * wobble * 0.22F;
					// Fragments shrink to 58% of their cell at the end, with 1 pixel as the floor.
					float shrink = 1.0F - local * 0.42F;
					int drawWidth = Math.max(1, Math.round(baseWidth * shrink));
					int drawHeight = Math.max(1, Math.round(baseHeight * shrink));
					float centreX = (baseX0 + baseX1) * 0.5F;
					float centreY = (baseY0 + baseY1) * 0.5F;
					int drawX = Math.round(centreX + targetX - drawWidth * 0.5F);
					int drawY = Math.round(centreY + targetY - drawHeight * 0.5F);
					// The matching base and overlay skin pixels move together as one fragment.
					graphics.blit(skin, drawX, drawY, drawWidth, drawHeight, 8 + px, 8 + py, 1, 1, 64, 64);
					graphics.blit(skin, drawX, drawY, drawWidth, drawHeight, 40 + px, 8 + py, 1, 1, 64, 64);
				}
			}
			graphics.flush();
		}
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
	}

	private static void drawItem(GuiGraphics graphics, ItemStack stack, float x, float y, float scale, float rotation) {
		if (stack.isEmpty() || scale <= 0.02F) {
			return;
		}
		graphics.pose().pushPose();
		// renderFakeItem draws a 16-pixel item, so the -8,-8 offset centres it on the translated
		// point.
		graphics.pose().translate(x, y, 220.0F);
		graphics.pose().mulPose(Axis.ZP.rotationDegrees(rotation));
		graphics.pose().scale(scale, scale, 1.0F);
		graphics.renderFakeItem(stack, -8, -8);
		graphics.pose().popPose();
	}

	private static void beginTripIfNeeded(LocalPlayer player, long seed) {
		// Runs once per seed: the same seed on later frames keeps the captured frame and selected
		// items.
		if (activeSeed == seed) {
			return;
		}
		// Releasing first clears the previous trip's texture, envelopes and messages before this
		// trip's items are chosen.
		releaseTrip();
		activeSeed = seed;
		captureAttempted = false;
		selectIdentityItems(player, seed);
	}

	private static void selectIdentityItems(LocalPlayer player, long seed) {
		identityItems.clear();
		int size = player.getInventory().getContainerSize();
		// Starts the scan at a seeded slot and wraps around, so different trips favour different
		// parts of the inventory.
		int offset = seededInt(seed ^ 0xd1b54a32d192ed03L, Math.max(1, size));
		for (int index = 0; index < size && identityItems.size() < MAX_IDENTITY_ITEMS; index++) {
			ItemStack stack = player.getInventory().getItem((offset + index) % size);
			if (stack.isEmpty()) {
				continue;
			}
			boolean duplicate = false;
			// Items are deduplicated by item type, so two stacks of the same item count as one
			// entry.
			for (ItemStack existing : identityItems) {
				if (existing.getItem() == stack.getItem()) {
					duplicate = true;
					break;
				}
			}
			if (!duplicate) {
				// A single-count copy is kept, so later inventory changes do not alter what is
				// drawn.
				identityItems.add(stack.copyWithCount(1));
			}
		}
		// An empty or zero-size inventory falls back to one cobblestone, so drawIdentityEchoes
		// always has an item.
		if (identityItems.isEmpty()) {
			identityItems.add(new ItemStack(Items.COBBLESTONE));
		}
	}

	private static long tripSeed(LocalPlayer player, RtcModVariables.PlayerVariables vars) {
		long seed = (long) vars.salviaTripSeed;
		// A stored seed of 0 falls back to the XOR of the player's UUID halves, which is stable
		// for that player.
		return seed != 0L ? seed : player.getUUID().getMostSignificantBits() ^ player.getUUID().getLeastSignificantBits();
	}

	private static void set(ShaderInstance shader, String name, float value) {
		// Uniforms the shader does not declare are skipped, not treated as an error.
		AbstractUniform uniform = shader.safeGetUniform(name);
		if (uniform != null) {
			uniform.set(value);
		}
	}

	private static void set(ShaderInstance shader, String name, float x, float y) {
		AbstractUniform uniform = shader.safeGetUniform(name);
		if (uniform != null) {
			uniform.set(x, y);
		}
	}

	private static void set(ShaderInstance shader, String name, int value) {
		AbstractUniform uniform = shader.safeGetUniform(name);
		if (uniform != null) {
			uniform.set(value);
		}
	}

	private static float smooth(float value) {
		float clamped = Mth.clamp(value, 0.0F, 1.0F);
		// Smoothstep: clamps to 0..1, then applies 3t² − 2t³; e.g. 0.5 stays 0.5 and 0.25 becomes
		// 0.15625.
		return clamped * clamped * (3.0F - 2.0F * clamped);
	}

	private static int seededInt(long seed, int bound) {
		// floorMod keeps negative mixed values in 0..bound−1; a bound of 0 or 1 always gives 0.
		if (bound <= 1) return 0;
		return Math.floorMod(mix(seed), bound);
	}

	private static float seededUnit(long seed) {
		// The top 24 bits of the mixed value divided by 2^24 give a float in [0,1).
		return (mix(seed) >>> 40) / 16_777_216.0F;
	}

	private static long mix(long value) {
		// Shift-xor and multiply rounds spread every input bit across the output, so nearby seeds
		// give unrelated values.
		value ^= value >>> 30;
		value *= -4658895280553007687L;
		value ^= value >>> 27;
		value *= -7723592293110705685L;
		return value ^ (value >>> 31);
	}

	public static void releaseTrip() {
		// The old texture id is captured before the fields are cleared, so the static state is
		// already reset when the release runs.
		ResourceLocation old = frozenFrame;
		frozenFrame = null;
		frozenWidth = 0;
		frozenHeight = 0;
		activeSeed = Long.MIN_VALUE;
		captureAttempted = false;
		heldFalseRealityTime = 0.0F;
		identityEnvelope = 0.0F;
		faceEnvelope = 0.0F;
		identityItems.clear();
		tripMessages.clear();
		if (old == null) {
			return;
		}
		Runnable release = () -> Minecraft.getInstance().getTextureManager().release(old);
		// Texture release must happen on the render thread; from any other thread it is queued as
		// a render call.
		if (RenderSystem.isOnRenderThreadOrInit()) {
			release.run();
		} else {
			RenderSystem.recordRenderCall(release::run);
		}
	}
}
