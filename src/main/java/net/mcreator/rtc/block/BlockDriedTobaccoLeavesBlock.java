/*
 * Declares a block with cherry-leaf sounds, hardness 1 and blast resistance 10, and no
 * correct-tool requirement for drops.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlockDriedTobaccoLeavesBlock extends Block {
	public BlockDriedTobaccoLeavesBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.CHERRY_LEAVES).strength(1f, 10f));
	}
}
