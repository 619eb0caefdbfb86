/*
 * Sand-sounding RtcLayerBlock with hardness 0.5, built with the numbers 1 and 9.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Moonsand1Block extends RtcLayerBlock {
	public Moonsand1Block() {
		super(BlockBehaviour.Properties.of().sound(SoundType.SAND).strength(0.5f), 1, 9);
	}
}
