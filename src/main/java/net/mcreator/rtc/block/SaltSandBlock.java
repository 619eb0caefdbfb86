/*
 * A falling block with sand's colour and sound and strength 0.5, so it drops when nothing supports
 * it.
 */
package net.mcreator.rtc.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class SaltSandBlock extends FallingBlock {
	/**
	 * The codec ignores the properties it decodes and builds a default instance, since the
	 * constructor takes no arguments.
	 */
	public static final MapCodec<SaltSandBlock> CODEC = simpleCodec(properties -> new SaltSandBlock());

	@Override
	public MapCodec<SaltSandBlock> codec() {
		return CODEC;
	}

	public SaltSandBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.SAND).sound(SoundType.SAND).strength(0.5f));
	}
}
