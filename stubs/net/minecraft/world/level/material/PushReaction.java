// Stand-in for the game's enum net.minecraft.world.level.material.PushReaction: what a piston does to a block.
package net.minecraft.world.level.material;

public enum PushReaction {
	DESTROY, BLOCK
}
