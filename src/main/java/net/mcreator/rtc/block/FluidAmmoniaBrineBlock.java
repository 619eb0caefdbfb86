/*
 * Builds the block form of the ammonia brine fluid, coloured light blue on maps, with no
 * collision, no loot table and no sound.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.init.RtcModFluids;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * The ammonia brine of Azura's seas.
 */
public class FluidAmmoniaBrineBlock extends LiquidBlock {
	public FluidAmmoniaBrineBlock() {
		// PushReaction.DESTROY makes pistons break it instead of pushing it, and replaceable lets
		// other blocks be placed into it.
		super(RtcModFluids.FLUID_AMMONIA_BRINE.get(), BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_BLUE).strength(100f).noCollission().noLootTable().liquid()
				.pushReaction(PushReaction.DESTROY).sound(SoundType.EMPTY).replaceable());
	}
}
