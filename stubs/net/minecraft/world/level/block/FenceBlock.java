// Stand-in for the game's class net.minecraft.world.level.block.FenceBlock: a fence; here a plain block.
package net.minecraft.world.level.block;

public class FenceBlock extends Block {
	public FenceBlock(Properties properties) {
		super(properties);
	}
}
