// Stand-in for the game's class net.minecraft.world.entity.WalkAnimationState: how fast a living entity's legs swing.
package net.minecraft.world.entity;

public class WalkAnimationState {
	private float speed;

	public float speed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	/** Eases towards the horizontal speed moved this tick. */
	void update(double movedHorizontally) {
		speed += (Math.min((float) movedHorizontally * 4.0F, 1.0F) - speed) * 0.4F;
	}
}
