// Stand-in for the game's class net.minecraft.client.Camera: where the view is and which way it faces. setup places
// it at the entity's eyes with the entity's rotation (turned round when mirrored, 4 blocks back when detached).
package net.minecraft.client;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

public class Camera {
	private Vec3 position = Vec3.ZERO;
	private float xRot;
	private float yRot;
	private float roll;
	private final Quaternionf rotation = new Quaternionf();
	private final Vector3f forwards = new Vector3f(0.0F, 0.0F, 1.0F);
	private final Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);
	private final Vector3f left = new Vector3f(1.0F, 0.0F, 0.0F);
	private Entity entity;
	private float partialTickTime;

	public void setup(BlockGetter level, Entity entity, boolean detached, boolean mirrored, float partialTick) {
		this.entity = entity;
		this.partialTickTime = partialTick;
		// Takes the entity's current rotation, whereas the game interpolates the view rotation by
		// partialTick.
		setRotation(mirrored ? entity.getYRot() + 180.0F : entity.getYRot(), mirrored ? -entity.getXRot() : entity.getXRot(), 0.0F);
		setPosition(entity.getEyePosition(partialTick));
		// The distance is always 4 and the level is ignored, whereas the game pulls the camera in
		// when blocks lie in the way.
		if (detached)
			setPosition(position.subtract(forwards.x * 4.0, forwards.y * 4.0, forwards.z * 4.0));
	}

	protected void setRotation(float yRot, float xRot, float roll) {
		this.yRot = yRot;
		this.xRot = xRot;
		this.roll = roll;
		rotation.rotationYXZ((float) Math.PI - yRot * ((float) Math.PI / 180F), -xRot * ((float) Math.PI / 180F), -roll * ((float) Math.PI / 180F));
		forwards.set(0.0F, 0.0F, -1.0F).rotate(rotation);
		up.set(0.0F, 1.0F, 0.0F).rotate(rotation);
		left.set(-1.0F, 0.0F, 0.0F).rotate(rotation);
	}

	protected void setPosition(double x, double y, double z) {
		setPosition(new Vec3(x, y, z));
	}

	protected void setPosition(Vec3 position) {
		this.position = position;
	}

	public Vec3 getPosition() {
		return position;
	}

	public float getXRot() {
		return xRot;
	}

	public float getYRot() {
		return yRot;
	}

	public float getRoll() {
		return roll;
	}

	public Quaternionf rotation() {
		return rotation;
	}

	public Vector3f getLookVector() {
		return forwards;
	}

	public Vector3f getUpVector() {
		return up;
	}

	public Vector3f getLeftVector() {
		return left;
	}

	public Entity getEntity() {
		return entity;
	}

	public float getPartialTickTime() {
		return partialTickTime;
	}

	/**
	 * Always NONE, whereas the game looks up the fluid or powder snow at the camera's position.
	 */
	public FogType getFluidInCamera() {
		return FogType.NONE;
	}

	/** The near plane, 0.05 ahead, spanning the view at a 70 degree field and 16:9. */
	public NearPlane getNearPlane() {
		double halfHeight = Math.tan(Math.toRadians(70.0) / 2.0) * 0.05;
		double halfWidth = halfHeight * (16.0 / 9.0);
		Vec3 forward = new Vec3(forwards.x, forwards.y, forwards.z).scale(0.05);
		Vec3 leftSide = new Vec3(left.x, left.y, left.z).scale(halfWidth);
		Vec3 upSide = new Vec3(up.x, up.y, up.z).scale(halfHeight);
		return new NearPlane(forward, leftSide, upSide);
	}

	public static class NearPlane {
		private final Vec3 forward;
		private final Vec3 left;
		private final Vec3 up;

		NearPlane(Vec3 forward, Vec3 left, Vec3 up) {
			this.forward = forward;
			this.left = left;
			this.up = up;
		}

		/** x from -1 (left edge) to 1 (right edge), y from -1 (bottom) to 1 (top). */
		public Vec3 getPointOnPlane(float x, float y) {
			return forward.add(up.scale(y)).subtract(left.scale(x));
		}
	}
}
