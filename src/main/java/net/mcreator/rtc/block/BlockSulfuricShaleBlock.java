/*
 * A yellow-mapped, stone-sounding rock with hardness 1.5 and blast resistance 6 that yields drops
 * only when mined with the correct tool.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class BlockSulfuricShaleBlock extends Block {
	public BlockSulfuricShaleBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_YELLOW).sound(SoundType.STONE).strength(1.5f, 6f).requiresCorrectToolForDrops());
	}
}
