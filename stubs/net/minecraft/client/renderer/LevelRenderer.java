// Stand-in for the game's class net.minecraft.client.renderer.LevelRenderer: draws the world (nothing, here). With
// no light engine, every place reads as fully lit; the extra targets of the fabulous mode are absent.
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

import org.joml.Matrix4f;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class LevelRenderer {
	public static int getLightColor(BlockGetter level, BlockPos pos) {
		return LightTexture.FULL_BRIGHT;
	}

	public void prepareCullFrustum(Vec3 cameraPosition, Matrix4f frustumMatrix, Matrix4f projectionMatrix) {
	}

	public void renderLevel(DeltaTracker deltaTracker, boolean renderBlockOutline, Camera camera, GameRenderer gameRenderer, LightTexture lightTexture, Matrix4f frustumMatrix, Matrix4f projectionMatrix) {
	}

	@Nullable
	public RenderTarget getTranslucentTarget() {
		return null;
	}

	@Nullable
	public RenderTarget getItemEntityTarget() {
		return null;
	}

	@Nullable
	public RenderTarget getParticlesTarget() {
		return null;
	}

	@Nullable
	public RenderTarget getWeatherTarget() {
		return null;
	}

	@Nullable
	public RenderTarget getCloudsTarget() {
		return null;
	}
}
