/*
 * A metal-sounding guided-rocket block that takes its facing from RtcFacingBlock, breaks easily at
 * strength 1 and does not occlude its neighbours.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The guided rocket, placed as a block.
 */
public class BlockRocketGuidedBlock extends RtcFacingBlock {
	public BlockRocketGuidedBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(1f, 1f).noOcclusion());
	}
}
