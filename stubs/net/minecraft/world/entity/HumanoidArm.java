// Stand-in for the game's enum net.minecraft.world.entity.HumanoidArm: a left or right arm.
package net.minecraft.world.entity;

public enum HumanoidArm {
	LEFT, RIGHT;

	public HumanoidArm getOpposite() {
		return this == LEFT ? RIGHT : LEFT;
	}
}
