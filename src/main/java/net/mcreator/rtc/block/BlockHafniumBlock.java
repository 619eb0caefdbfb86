package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Declares a metal-sounding block with hardness 5.5 and blast resistance 15 and no correct-tool
 * requirement.
 */
public class BlockHafniumBlock extends Block {
	public BlockHafniumBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(5.5f, 15f));
	}
}
