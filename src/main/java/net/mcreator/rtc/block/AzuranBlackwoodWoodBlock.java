/*
 * A black wood block, hardness 2 and resistance 3, that keeps an axis property from
 * RotatedPillarBlock like the log.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class AzuranBlackwoodWoodBlock extends RotatedPillarBlock {
	public AzuranBlackwoodWoodBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).sound(SoundType.WOOD).strength(2f, 3f));
	}
}
