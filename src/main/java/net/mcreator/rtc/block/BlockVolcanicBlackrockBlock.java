/*
 * A black-mapped, deepslate-sounding rock with hardness 3 and blast resistance 6 that drops items
 * only when mined with the correct tool.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class BlockVolcanicBlackrockBlock extends Block {
	public BlockVolcanicBlackrockBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).sound(SoundType.DEEPSLATE).strength(3f, 6f).requiresCorrectToolForDrops());
	}
}
