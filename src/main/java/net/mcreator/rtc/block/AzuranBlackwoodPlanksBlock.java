/*
 * Black wooden planks with wood sounds, hardness 2 and blast resistance 3, breakable by hand
 * without a required tool.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class AzuranBlackwoodPlanksBlock extends Block {
	public AzuranBlackwoodPlanksBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).sound(SoundType.WOOD).strength(2f, 3f));
	}
}
