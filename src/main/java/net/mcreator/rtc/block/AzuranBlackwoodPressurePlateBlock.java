/*
 * A black wooden pressure plate without collision. The oak block set supplies its sounds and its
 * sensitivity, which for oak means any entity can press it.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.MapColor;

public class AzuranBlackwoodPressurePlateBlock extends PressurePlateBlock {
	public AzuranBlackwoodPressurePlateBlock() {
		super(BlockSetType.OAK, BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).sound(SoundType.WOOD).strength(0.5f).noCollission().forceSolidOn());
	}
}
