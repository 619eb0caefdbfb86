/*
 * A plain metal-sounding storage block with hardness 5.5 and blast resistance 15, and no special
 * behaviour.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlockNeodymiumBlock extends Block {
	public BlockNeodymiumBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(5.5f, 15f));
	}
}
