// Stand-in for the game's class net.minecraft.world.level.block.PressurePlateBlock: a pressure plate of a block set;
// here a plain block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockSetType;

public class PressurePlateBlock extends Block {
	public PressurePlateBlock(BlockSetType type, Properties properties) {
		super(properties);
	}
}
