package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Declares a basalt-sounding ore with hardness 4 and blast resistance 12, dropping only when mined
 * with the correct tool.
 */
public class BlockGalgermaniteOreBlock extends Block {
	public BlockGalgermaniteOreBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.BASALT).strength(4f, 12f).requiresCorrectToolForDrops());
	}
}
