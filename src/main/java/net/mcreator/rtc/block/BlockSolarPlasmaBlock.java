/*
 * A yellow, wool-sounding block that takes 50 to break, resists blasts at 1200 and emits full
 * light level 15, with a BlockSolarPlasmaBlockEntity created for each placed position.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockSolarPlasmaBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * The glowing plasma surface of the Sun.
 */
public class BlockSolarPlasmaBlock extends Block implements EntityBlock {
	public BlockSolarPlasmaBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_YELLOW).sound(SoundType.WOOL).strength(50f, 1200f).lightLevel(s -> 15));
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		// The game calls this for each position holding this block, so every plasma block gets its
		// own entity.
		return new BlockSolarPlasmaBlockEntity(pos, state);
	}
}
