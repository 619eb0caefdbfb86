/*
 * Sand-sounding RtcLayerBlock with hardness 0.5, built with the numbers 3 and 9.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Moonsand3Block extends RtcLayerBlock {
	public Moonsand3Block() {
		super(BlockBehaviour.Properties.of().sound(SoundType.SAND).strength(0.5f), 3, 9);
	}
}
