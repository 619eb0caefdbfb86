/*
 * Sand-coloured falling block with hardness 0.5 that drops under gravity like vanilla sand.
 */
package net.mcreator.rtc.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class NiterSandBlock extends FallingBlock {
	/**
	 * The codec ignores the decoded properties and rebuilds through the no-argument constructor,
	 * so the constructor's properties are always the ones used.
	 */
	public static final MapCodec<NiterSandBlock> CODEC = simpleCodec(properties -> new NiterSandBlock());

	@Override
	public MapCodec<NiterSandBlock> codec() {
		return CODEC;
	}

	public NiterSandBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.SAND).sound(SoundType.SAND).strength(0.5f));
	}
}
