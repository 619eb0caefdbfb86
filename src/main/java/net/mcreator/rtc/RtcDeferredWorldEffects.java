package net.mcreator.rtc;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Where the mod's glowing world effects (beams, tracers, clouds, bolts) are drawn. Without a
 * shader pack each effect draws at its own render stage. With one, the pack owns those stages, so
 * every effect waits for AFTER_LEVEL and draws over the pack's final depth; geometry that entity
 * and block-entity renderers emit meanwhile is recorded by deferredBuffer and drawn then too.
 */
@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class RtcDeferredWorldEffects {
	public enum DeferredFormat {
		POSITION_COLOR(DefaultVertexFormat.POSITION_COLOR),
		POSITION_TEX_COLOR(DefaultVertexFormat.POSITION_TEX_COLOR);

		private final VertexFormat format;

		DeferredFormat(VertexFormat format) {
			this.format = format;
		}
	}

	private record Pending(RenderType type, Runnable setup, ByteBufferBuilder bytes, BufferBuilder builder) {
	}

	private static final List<Pending> PENDING = new ArrayList<>();
	private static boolean inPass;

	private RtcDeferredWorldEffects() {
	}

	private static boolean deferring() {
		return RtcIrisCompatibility.isShaderPackActive();
	}

	/**
	 * True at the stage an effect asked for, or at AFTER_LEVEL while a shader pack is active. The
	 * pack's shadow pass draws no effects.
	 */
	public static boolean isRenderStage(RenderLevelStageEvent event, RenderLevelStageEvent.Stage stage) {
		if (RtcIrisCompatibility.isShadowPassActive())
			return false;
		return event.getStage() == (deferring() ? RenderLevelStageEvent.Stage.AFTER_LEVEL : stage);
	}

	public static boolean isLaserRenderStage(RenderLevelStageEvent event) {
		return isRenderStage(event, RenderLevelStageEvent.Stage.AFTER_PARTICLES);
	}

	/**
	 * Opens a pass; under a shader pack the final depth is copied back first so effects are hidden
	 * behind terrain. Geometry requested inside a pass is drawn at once.
	 */
	public static void beginWorldEffectPass(RenderLevelStageEvent event) {
		inPass = true;
		if (deferring())
			RtcIrisCompatibility.bindFinalTarget();
	}

	public static void endWorldEffectPass() {
		inPass = false;
	}

	public static void beginLaserPass(RenderLevelStageEvent event) {
		beginWorldEffectPass(event);
	}

	public static void endLaserPass() {
		endWorldEffectPass();
	}

	/**
	 * A buffer for effect geometry. Under a shader pack and outside a pass it records the vertices
	 * for AFTER_LEVEL, where setup (if any) runs again before they are drawn; otherwise it is the
	 * source's own buffer. The scope's secondary camera draws at once.
	 */
	public static VertexConsumer deferredBuffer(MultiBufferSource source, RenderType type, DeferredFormat format, Runnable setup) {
		return buffer(source, type, format, setup, !RtcPlanarReflectionRenderer.isRenderingExternalSecondaryCamera());
	}

	/**
	 * Like deferredBuffer, but also records inside the scope's secondary camera pass.
	 */
	public static VertexConsumer deferredBufferIncludingScope(MultiBufferSource source, RenderType type, DeferredFormat format, Runnable setup) {
		return buffer(source, type, format, setup, true);
	}

	private static VertexConsumer buffer(MultiBufferSource source, RenderType type, DeferredFormat format, Runnable setup, boolean mayDefer) {
		if (!mayDefer || inPass || !deferring()) {
			if (setup != null)
				setup.run();
			return source.getBuffer(type);
		}
		ByteBufferBuilder bytes = new ByteBufferBuilder(1536);
		BufferBuilder builder = new BufferBuilder(bytes, type.mode(), format.format);
		PENDING.add(new Pending(type, setup, bytes, builder));
		return builder;
	}

	@SubscribeEvent(priority = EventPriority.HIGH)
	public static void drawDeferred(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL || PENDING.isEmpty())
			return;
		beginWorldEffectPass(event);
		try {
			for (Pending pending : PENDING) {
				if (pending.setup() != null)
					pending.setup().run();
				MeshData mesh = pending.builder().build();
				if (mesh != null)
					pending.type().draw(mesh);
				pending.bytes().close();
			}
		} finally {
			PENDING.clear();
			endWorldEffectPass();
		}
	}
}
