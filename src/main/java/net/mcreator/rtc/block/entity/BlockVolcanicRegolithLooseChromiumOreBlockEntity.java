/*
 * Built on the Vulcan machine base with zero slots, its default name is the literal text "Loose
 * Chromium Ore".
 */
package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Loose chromium ore in volcanic regolith. It holds no items.
 */
public class BlockVolcanicRegolithLooseChromiumOreBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVolcanicRegolithLooseChromiumOreBlockEntity(BlockPos position, BlockState state) {
		// With first output slot 0, canPlaceItem refuses every index, since no index is below 0.
		super(RtcModBlockEntities.BLOCK_VOLCANIC_REGOLITH_LOOSE_CHROMIUM_ORE.get(), position, state, 0, 0, "Loose Chromium Ore", null);
	}
}
