// Stand-in for the game's class net.minecraft.client.renderer.culling.Frustum: what the camera can see, tested
// against boxes.
package net.minecraft.client.renderer.culling;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

import net.minecraft.world.phys.AABB;

public class Frustum {
	private final FrustumIntersection intersection;

	public Frustum(Matrix4f modelView, Matrix4f projection) {
		this.intersection = new FrustumIntersection(new Matrix4f(projection).mul(modelView));
	}

	public boolean isVisible(AABB box) {
		if (box.minX == Double.NEGATIVE_INFINITY)
			return true;
		return intersection.testAab((float) box.minX, (float) box.minY, (float) box.minZ, (float) box.maxX, (float) box.maxY, (float) box.maxZ);
	}
}
