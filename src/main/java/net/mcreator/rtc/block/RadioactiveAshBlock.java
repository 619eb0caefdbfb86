/*
 * Gray, sand-sounding block with hardness 0.5 that does not fall and whose drops are not gated on
 * a tool.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class RadioactiveAshBlock extends Block {
	public RadioactiveAshBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GRAY).sound(SoundType.SAND).strength(0.5f));
	}
}
