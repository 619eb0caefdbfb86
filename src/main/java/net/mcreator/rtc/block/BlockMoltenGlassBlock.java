package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockMoltenGlassBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * Glass melted by a nuclear blast: it glows and burns what walks on it.
 */
public class BlockMoltenGlassBlock extends Block implements EntityBlock {
	public BlockMoltenGlassBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_ORANGE).sound(SoundType.GLASS).strength(0.6f).lightLevel(s -> 10).noOcclusion());
	}

	@Override
	public void stepOn(Level world, BlockPos pos, BlockState blockstate, Entity entity) {
		if (!entity.isSteppingCarefully())
			entity.hurt(world.damageSources().hotFloor(), 1f);
		super.stepOn(world, pos, blockstate, entity);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new BlockMoltenGlassBlockEntity(pos, state);
	}
}
