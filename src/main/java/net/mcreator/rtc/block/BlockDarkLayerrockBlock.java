/*
 * Declares a plain stone block with hardness 1.5 and blast resistance 6 that drops only when mined
 * with the correct tool.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlockDarkLayerrockBlock extends Block {
	public BlockDarkLayerrockBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.STONE).strength(1.5f, 6f).requiresCorrectToolForDrops());
	}
}
