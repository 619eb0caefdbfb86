/*
 * Built on the Vulcan machine base with zero slots, its default name is the literal text "Loose
 * Silisteel Ore".
 */
package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Loose silisteel ore in volcanic regolith. It holds no items.
 */
public class BlockVolcanicRegolithLooseSilisteelOreBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVolcanicRegolithLooseSilisteelOreBlockEntity(BlockPos position, BlockState state) {
		// With first output slot 0, canPlaceItem refuses every index, since no index is below 0.
		super(RtcModBlockEntities.BLOCK_VOLCANIC_REGOLITH_LOOSE_SILISTEEL_ORE.get(), position, state, 0, 0, "Loose Silisteel Ore", null);
	}
}
