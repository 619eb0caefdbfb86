// Stand-in for the game's class net.minecraft.client.renderer.ShaderInstance: a compiled shader. No shader is
// compiled here; every uniform it is asked for accepts values and does nothing with them.
package net.minecraft.client.renderer;

import java.io.IOException;

import javax.annotation.Nullable;

import com.mojang.blaze3d.shaders.AbstractUniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class ShaderInstance implements AutoCloseable {
	private static final AbstractUniform DUMMY_UNIFORM = new AbstractUniform();

	public ShaderInstance(ResourceManager resources, ResourceLocation location, VertexFormat vertexFormat) throws IOException {
	}

	public AbstractUniform safeGetUniform(String name) {
		return DUMMY_UNIFORM;
	}

	@Nullable
	public AbstractUniform getUniform(String name) {
		return DUMMY_UNIFORM;
	}

	public void setSampler(String name, Object texture) {
	}

	@Override
	public void close() {
	}
}
