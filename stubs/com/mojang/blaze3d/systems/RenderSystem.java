// Stand-in for the game's class com.mojang.blaze3d.systems.RenderSystem: the render state. Nothing draws here, so
// GL state calls are no-ops; the matrices and sorting the mod sets are kept and read back.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import org.joml.Matrix4f;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.vertex.VertexSorting;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.GlStateBackup;

public class RenderSystem {
	private static Matrix4f projectionMatrix = new Matrix4f();
	private static final Matrix4f modelViewMatrix = new Matrix4f();
	private static VertexSorting vertexSorting = VertexSorting.DISTANCE_TO_ORIGIN;

	/**
	 * Always true in this stub; the game's RenderSystem compares the current thread with the
	 * render thread.
	 */
	public static boolean isOnRenderThread() {
		return true;
	}

	/**
	 * Always true in this stub; the game's returns true only during init or on the render thread.
	 */
	public static boolean isOnRenderThreadOrInit() {
		return true;
	}

	/**
	 * Does no check in this stub; the game's throws when called off the render thread.
	 */
	public static void assertOnRenderThread() {
	}

	/** With one thread here, a call recorded for the render thread runs at once. */
	public static void recordRenderCall(Runnable call) {
		// The game queues the call to be replayed later on the render thread.
		call.run();
	}

	public static Matrix4f getProjectionMatrix() {
		return projectionMatrix;
	}

	public static VertexSorting getVertexSorting() {
		return vertexSorting;
	}

	public static void setProjectionMatrix(Matrix4f matrix, VertexSorting sorting) {
		projectionMatrix = new Matrix4f(matrix);
		vertexSorting = sorting;
	}

	public static Matrix4f getModelViewMatrix() {
		return modelViewMatrix;
	}

	public static void setShader(Supplier<ShaderInstance> supplier) {
	}

	public static void backupGlState(GlStateBackup state) {
	}

	public static void restoreGlState(GlStateBackup state) {
	}

	public static void enableDepthTest() {
	}

	public static void disableDepthTest() {
	}

	public static void depthFunc(int func) {
	}

	public static void depthMask(boolean mask) {
	}

	public static void enableBlend() {
	}

	public static void disableBlend() {
	}

	public static void defaultBlendFunc() {
	}

	public static void blendFunc(GlStateManager.SourceFactor source, GlStateManager.DestFactor dest) {
	}

	public static void blendFuncSeparate(GlStateManager.SourceFactor source, GlStateManager.DestFactor dest, GlStateManager.SourceFactor sourceAlpha, GlStateManager.DestFactor destAlpha) {
	}

	public static void enableCull() {
	}

	public static void disableCull() {
	}

	public static void viewport(int x, int y, int width, int height) {
	}

	public static void clearColor(float red, float green, float blue, float alpha) {
	}

	public static void clear(int mask, boolean checkError) {
	}

	public static void activeTexture(int texture) {
	}

	public static void bindTexture(int texture) {
	}

	public static void setShaderTexture(int unit, ResourceLocation texture) {
	}

	public static void setShaderColor(float red, float green, float blue, float alpha) {
	}

	public static void setShaderFogColor(float red, float green, float blue) {
	}

	public static void setShaderFogShape(FogShape shape) {
	}

	public static void setShaderFogStart(float start) {
	}

	public static void setShaderFogEnd(float end) {
	}
}
