// Stand-in for the game's class net.minecraft.client.renderer.PostChain: a chain of full-screen shader passes with
// named off-screen targets. Nothing is drawn: the chain keeps its passes and targets and sizes them.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class PostChain implements AutoCloseable {
	private final RenderTarget screenTarget;
	private final ResourceManager resourceManager;
	private final String name;
	private final List<PostPass> passes = new ArrayList<>();
	private final Map<String, RenderTarget> customRenderTargets = new LinkedHashMap<>();

	/**
	 * Unlike the game, which reads the chain's passes and targets from the JSON at location, this
	 * stub reads nothing and starts with no passes and no targets.
	 */
	public PostChain(TextureManager textureManager, ResourceManager resourceManager, RenderTarget screenTarget, ResourceLocation location) throws IOException {
		this.screenTarget = screenTarget;
		this.resourceManager = resourceManager;
		this.name = location.toString();
	}

	public String getName() {
		return name;
	}

	public PostPass addPass(String programName, RenderTarget inTarget, RenderTarget outTarget, boolean useLinearFilter) throws IOException {
		PostPass pass = new PostPass(new ShaderInstance(resourceManager, ResourceLocation.parse(programName), null), inTarget, outTarget);
		passes.add(pass);
		return pass;
	}

	public RenderTarget getTempTarget(String name) {
		return customRenderTargets.computeIfAbsent(name, n -> new TextureTarget(screenTarget.width, screenTarget.height, true, Minecraft.ON_OSX));
	}

	public void resize(int width, int height) {
		customRenderTargets.values().forEach(target -> target.resize(width, height, Minecraft.ON_OSX));
	}

	public void setUniform(String name, float value) {
	}

	/**
	 * Empty here; the game runs every pass in order.
	 */
	public void process(float partialTick) {
	}

	@Override
	public void close() {
		passes.forEach(PostPass::close);
		customRenderTargets.values().forEach(RenderTarget::destroyBuffers);
	}
}
