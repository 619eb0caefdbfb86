/*
 * Declares a plain light-blue block with slime sounds, 0.6 hardness and the same blast resistance,
 * and no behaviour beyond the base Block.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class BlockAzuranJelliumBlock extends Block {
	public BlockAzuranJelliumBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_BLUE).sound(SoundType.SLIME_BLOCK).strength(0.6f));
	}
}
