// Stand-in for the game's class net.minecraft.client.renderer.GameRenderer: the frame's camera, projection, light
// texture and post effect. No shaders are loaded here, so the game's shader getters give null.
package net.minecraft.client.renderer;

import java.io.IOException;

import javax.annotation.Nullable;

import org.joml.Matrix4f;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class GameRenderer {
	private final Camera mainCamera = new Camera();
	private final LightTexture lightTexture = new LightTexture();
	@Nullable
	private PostChain postEffect;

	public Camera getMainCamera() {
		return mainCamera;
	}

	public LightTexture lightTexture() {
		return lightTexture;
	}

	/** A perspective projection for the field of view (degrees) at the window's aspect, near 0.05, far 256. */
	public Matrix4f getProjectionMatrix(double fov) {
		Minecraft minecraft = Minecraft.getInstance();
		float aspect = (float) minecraft.getWindow().getWidth() / minecraft.getWindow().getHeight();
		return new Matrix4f().perspective((float) Math.toRadians(fov), aspect, 0.05F, 256.0F);
	}

	@Nullable
	public PostChain currentEffect() {
		return postEffect;
	}

	public void loadEffect(ResourceLocation location) {
		shutdownEffect();
		Minecraft minecraft = Minecraft.getInstance();
		try {
			postEffect = new PostChain(minecraft.getTextureManager(), minecraft.getResourceManager(), minecraft.getMainRenderTarget(), location);
		} catch (IOException e) {
			postEffect = null;
		}
	}

	public void shutdownEffect() {
		if (postEffect != null)
			postEffect.close();
		postEffect = null;
	}

	@Nullable
	public static ShaderInstance getPositionColorShader() {
		return null;
	}

	@Nullable
	public static ShaderInstance getPositionTexShader() {
		return null;
	}

	@Nullable
	public static ShaderInstance getPositionTexColorShader() {
		return null;
	}

	@Nullable
	public static ShaderInstance getParticleShader() {
		return null;
	}
}
