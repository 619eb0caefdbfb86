/*
 * Metal-sounding block, hardness 1.5 and resistance 4, whose drops are not gated on the correct
 * tool.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class PotassiumBlockBlock extends Block {
	public PotassiumBlockBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(1.5f, 4f));
	}
}
