/*
 * An orange, glass-sounding block that emits light level 10 and, through the EntityBlock hook,
 * creates a BlockMoltenGlassBlockEntity for each position it is placed at.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockMoltenGlassBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * Glass melted by a nuclear blast; it glows.
 */
public class BlockMoltenGlassBlock extends Block implements EntityBlock {
	public BlockMoltenGlassBlock() {
		// The light lambda ignores the state, so the glow stays at 10 in every state;
		// noOcclusion() keeps the faces of neighbouring blocks rendered behind it.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_ORANGE).sound(SoundType.GLASS).strength(0.6f).lightLevel(s -> 10).noOcclusion());
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new BlockMoltenGlassBlockEntity(pos, state);
	}
}
