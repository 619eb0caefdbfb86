package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUILeadBarrelMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A 27-slot barrel whose contents the radiation scan leaves out.
 */
public class LeadBarrelBlockEntity extends RtcContainerBlockEntity {
	public LeadBarrelBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.LEAD_BARREL.get(), position, state, 27, GUILeadBarrelMenu::new);
	}
}
