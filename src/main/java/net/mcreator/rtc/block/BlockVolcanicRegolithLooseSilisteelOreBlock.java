/*
 * A sand-sounding silisteel ore that falls like sand through FallingBlock and holds a
 * BlockVolcanicRegolithLooseSilisteelOreBlockEntity; its codec recreates the block through the
 * no-argument constructor.
 */
package net.mcreator.rtc.block;

import com.mojang.serialization.MapCodec;

import net.mcreator.rtc.block.entity.BlockVolcanicRegolithLooseSilisteelOreBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * Loose silisteel ore in volcanic regolith: falls like the regolith around it and holds a block
 * entity.
 */
public class BlockVolcanicRegolithLooseSilisteelOreBlock extends FallingBlock implements EntityBlock {
	/**
	 * The lambda discards the properties that simpleCodec decodes, so any decoded instance uses
	 * the constructor's fixed properties, not the serialized ones.
	 */
	public static final MapCodec<BlockVolcanicRegolithLooseSilisteelOreBlock> CODEC = simpleCodec(properties -> new BlockVolcanicRegolithLooseSilisteelOreBlock());

	@Override
	public MapCodec<BlockVolcanicRegolithLooseSilisteelOreBlock> codec() {
		// codec() is abstract in FallingBlock, and this returns the single static instance rather
		// than building a new codec on each call.
		return CODEC;
	}

	public BlockVolcanicRegolithLooseSilisteelOreBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.PODZOL).sound(SoundType.SAND).strength(1.2f, 10f));
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new BlockVolcanicRegolithLooseSilisteelOreBlockEntity(pos, state);
	}
}
