// Stand-in for the game's class com.mojang.blaze3d.shaders.AbstractUniform: a shader input. No shader runs here, so
// setting one does nothing.
package com.mojang.blaze3d.shaders;

import org.joml.Matrix4f;

public class AbstractUniform {
	public void set(float x) {
	}

	public void set(float x, float y) {
	}

	public void set(float x, float y, float z) {
	}

	public void set(float x, float y, float z, float w) {
	}

	public void set(float[] values) {
	}

	public void set(int x) {
	}

	public void set(Matrix4f matrix) {
	}
}
