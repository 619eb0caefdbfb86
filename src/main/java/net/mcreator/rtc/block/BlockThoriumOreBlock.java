/*
 * A basalt-sounding ore with hardness 5.5 and blast resistance 10 that drops only when mined with
 * the correct tool.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlockThoriumOreBlock extends Block {
	public BlockThoriumOreBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.BASALT).strength(5.5f, 10f).requiresCorrectToolForDrops());
	}
}
