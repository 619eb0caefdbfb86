/*
 * Black wooden stairs, hardness 2 and resistance 3, using wood sounds and the stair shapes and
 * placement that StairBlock provides.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class AzuranBlackwoodStairsBlock extends StairBlock {
	public AzuranBlackwoodStairsBlock() {
		// Air is passed as the base state, so any behaviour that StairBlock forwards to its base
		// block comes from air rather than from planks.
		super(Blocks.AIR.defaultBlockState(), BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).sound(SoundType.WOOD).strength(2f, 3f));
	}

	@Override
	public float getExplosionResistance() {
		// Restores the 3 from the properties, which the air base would otherwise replace.
		return 3f;
	}
}
