/*
 * Declares a slag tile block with deepslate-tile sounds, hardness 1.5 and blast resistance 6,
 * dropping only when mined with the correct tool.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlockIrradiatedSlagTilesBlock extends Block {
	public BlockIrradiatedSlagTilesBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.DEEPSLATE_TILES).strength(1.5f, 6f).requiresCorrectToolForDrops());
	}
}
