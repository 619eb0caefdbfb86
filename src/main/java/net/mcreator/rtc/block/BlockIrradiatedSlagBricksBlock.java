/*
 * Declares a slag brick block with deepslate-brick sounds, hardness 1.5 and blast resistance 6,
 * dropping only when mined with the correct tool.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlockIrradiatedSlagBricksBlock extends Block {
	public BlockIrradiatedSlagBricksBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.DEEPSLATE_BRICKS).strength(1.5f, 6f).requiresCorrectToolForDrops());
	}
}
