/*
 * A black wooden fence. forceSolidOn makes it count as solid for checks such as support, although
 * its shape is thin.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class AzuranBlackwoodFenceBlock extends FenceBlock {
	public AzuranBlackwoodFenceBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).sound(SoundType.WOOD).strength(2f, 3f).forceSolidOn());
	}
}
