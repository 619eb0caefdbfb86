/*
 * A full graveled pumice block. strength(0.6f) sets both hardness and resistance to 0.6, and it
 * drops without a required tool.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class AzuranGraveledPumiceBlock extends Block {
	public AzuranGraveledPumiceBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.GRAVEL).strength(0.6f));
	}
}
