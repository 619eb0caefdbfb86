// Stand-in for the game's class net.minecraft.world.level.block.WallBlock: a wall; here a plain block.
package net.minecraft.world.level.block;

public class WallBlock extends Block {
	public WallBlock(Properties properties) {
		super(properties);
	}
}
