/*
 * A deepslate-sounding ore block with hardness 4.5 but blast resistance only 3 that drops only
 * when mined with the correct tool.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlockPoisonedDeepslateOxideOreBlock extends Block {
	public BlockPoisonedDeepslateOxideOreBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.DEEPSLATE).strength(4.5f, 3f).requiresCorrectToolForDrops());
	}
}
