/*
 * Declares a basalt-sounding ore with the deepslate map colour, hardness 5 and blast resistance
 * 37.5, dropping only when the correct tool is used.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class BlockCrystallizedBasaltNickelboussingaultiteOreBlock extends Block {
	public BlockCrystallizedBasaltNickelboussingaultiteOreBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.DEEPSLATE).sound(SoundType.BASALT).strength(5f, 37.5f).requiresCorrectToolForDrops());
	}
}
