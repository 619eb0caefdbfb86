// Stand-in for the game's class net.minecraft.world.level.block.SlabBlock: a slab; here a plain block.
package net.minecraft.world.level.block;

public class SlabBlock extends Block {
	public SlabBlock(Properties properties) {
		super(properties);
	}
}
