/*
 * An ore in ammonia ice, shown as snow on maps, with glass sounds, hardness 2, resistance 6 and
 * tool-gated drops.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class BlockAmmoniaIceQuartzOreBlock extends Block {
	public BlockAmmoniaIceQuartzOreBlock() {
		// Friction 0.95 is above the default 0.6 and above the brine variants' 0.92, so the block
		// is very slippery.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.SNOW).sound(SoundType.GLASS).strength(2f, 6f).requiresCorrectToolForDrops().friction(0.95f));
	}
}
