/*
 * A sand-sounding ore that falls under gravity through FallingBlock and carries a
 * BlockVolcanicRegolithLooseChromiumOreBlockEntity at its position; its codec rebuilds it through
 * the no-argument constructor.
 */
package net.mcreator.rtc.block;

import com.mojang.serialization.MapCodec;

import net.mcreator.rtc.block.entity.BlockVolcanicRegolithLooseChromiumOreBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * Loose chromium ore in volcanic regolith: falls like the regolith around it and holds a block
 * entity.
 */
public class BlockVolcanicRegolithLooseChromiumOreBlock extends FallingBlock implements EntityBlock {
	/**
	 * simpleCodec hands the lambda the decoded properties, which it ignores, so a decoded block
	 * always gets the fixed properties set in the constructor.
	 */
	public static final MapCodec<BlockVolcanicRegolithLooseChromiumOreBlock> CODEC = simpleCodec(properties -> new BlockVolcanicRegolithLooseChromiumOreBlock());

	@Override
	public MapCodec<BlockVolcanicRegolithLooseChromiumOreBlock> codec() {
		// FallingBlock declares codec() abstract, and returning the shared static instance keeps
		// one codec for this block type.
		return CODEC;
	}

	public BlockVolcanicRegolithLooseChromiumOreBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.PODZOL).sound(SoundType.SAND).strength(1.2f, 10f));
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new BlockVolcanicRegolithLooseChromiumOreBlockEntity(pos, state);
	}
}
