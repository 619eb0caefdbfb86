/*
 * A slab with the same properties as the asphalt block, including the 1.2 speed factor. It has no
 * light override, so it keeps the slab's inherited light handling.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlockAsphaltBrickSlabBlock extends SlabBlock {
	public BlockAsphaltBrickSlabBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.DEEPSLATE_BRICKS).strength(3f, 50f).requiresCorrectToolForDrops().speedFactor(1.2f));
	}
}
