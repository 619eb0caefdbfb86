/*
 * A slab copying the asphalt properties, including the 1.2 speed factor. With no light override,
 * it keeps the inherited slab light handling.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlockAsphaltSmallBrickSlabBlock extends SlabBlock {
	public BlockAsphaltSmallBrickSlabBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.DEEPSLATE_BRICKS).strength(3f, 50f).requiresCorrectToolForDrops().speedFactor(1.2f));
	}
}
