/*
 * Graveled pumice piece that passes 6 and 8 to RtcLayerBlock, with gravel sound and hardness 0.6.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class AzuranGraveledPumice6Block extends RtcLayerBlock {
	public AzuranGraveledPumice6Block() {
		super(BlockBehaviour.Properties.of().sound(SoundType.GRAVEL).strength(0.6f), 6, 8);
	}
}
