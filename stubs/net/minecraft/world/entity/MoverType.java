// Stand-in for the game's enum net.minecraft.world.entity.MoverType: what makes an entity move.
package net.minecraft.world.entity;

public enum MoverType {
	SELF
}
