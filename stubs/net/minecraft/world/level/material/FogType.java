// Stand-in for the game's enum net.minecraft.world.level.material.FogType: what the camera is inside.
package net.minecraft.world.level.material;

public enum FogType {
	NONE
}
