/*
 * Builds the block form of the oil fluid, coloured black on maps, with no collision, no loot table
 * and no sound.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.init.RtcModFluids;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * Crude oil, which pumpjacks find underground.
 */
public class FluidOilBlock extends LiquidBlock {
	public FluidOilBlock() {
		// PushReaction.DESTROY makes pistons break it instead of pushing it, and replaceable lets
		// other blocks be placed into it.
		super(RtcModFluids.FLUID_OIL.get(), BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).strength(100f).noCollission().noLootTable().liquid()
				.pushReaction(PushReaction.DESTROY).sound(SoundType.EMPTY).replaceable());
	}
}
