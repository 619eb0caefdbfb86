/*
 * An ore in ammonia brine ice with hardness 3 and resistance 8 that needs the right tool to drop
 * anything.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class BlockAmmoniaBrineIceAzuroplatinateOreBlock extends Block {
	public BlockAmmoniaBrineIceAzuroplatinateOreBlock() {
		// At 0.92 friction, walkers keep most of their momentum each tick and slide much as they
		// would on ice.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.SNOW).sound(SoundType.GLASS).strength(3f, 8f).requiresCorrectToolForDrops().friction(0.92f));
	}
}
