package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUINuclearReactorMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Slots: 0 water bucket, 1 deuterium, 2 radiation source, 3 analyte, 4 product, 5 byproduct. Heat,
 * water and the recipe cycle live in the persistent data the update procedure keeps.
 */
public class NuclearReactorBlockEntity extends RtcContainerBlockEntity {
	public NuclearReactorBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.NUCLEAR_REACTOR.get(), position, state, 6, GUINuclearReactorMenu::new);
	}
}
