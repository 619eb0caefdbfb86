package net.mcreator.rtc;

import java.io.IOException;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;

/**
 * The glowing tracer type shared by the spidertron minigun and anti-material bullets: position and
 * colour only, blended additively, drawn on both sides and not written to depth.
 */
@OnlyIn(Dist.CLIENT)
public final class SpidertronBulletRenderTypes {
	private static ShaderInstance BULLET_SHADER = null;

	/**
	 * The shader supplier is read at draw time, so the type can be built before the shader loads.
	 */
	private static final RenderType SPIDERTRON_BULLET = RenderType.create(
			"rtc_spidertron_bullet",
			DefaultVertexFormat.POSITION_COLOR,
			VertexFormat.Mode.QUADS,
			1536,
			false,
			true,
			RenderType.CompositeState.builder()
					.setShaderState(new RenderStateShard.ShaderStateShard(() -> BULLET_SHADER))
					.setTransparencyState(RenderStateShard.LIGHTNING_TRANSPARENCY)
					.setCullState(RenderStateShard.NO_CULL)
					.setDepthTestState(RenderStateShard.LEQUAL_DEPTH_TEST)
					.setWriteMaskState(RenderStateShard.COLOR_WRITE)
					.createCompositeState(false));

	private SpidertronBulletRenderTypes() {
	}

	public static RenderType spidertronBullet() {
		return SPIDERTRON_BULLET;
	}

	public static void registerShaders(RegisterShadersEvent event) throws IOException {
		event.registerShader(new ShaderInstance(event.getResourceProvider(), ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_bullet"), DefaultVertexFormat.POSITION_COLOR),
				shader -> BULLET_SHADER = shader);
	}
}
