/*
 * A plain full block with tuff sounds and no behaviour of its own.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlockAzuranPumiceBlock extends Block {
	public BlockAzuranPumiceBlock() {
		// Hardness 1 and blast resistance 4; broken without the correct tool, it drops nothing.
		super(BlockBehaviour.Properties.of().sound(SoundType.TUFF).strength(1f, 4f).requiresCorrectToolForDrops());
	}
}
