package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIVulcanAcidVatMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Acid vat: input slot 0, output slot 1; tank and progress live in the persistent data.
 */
public class BlockVulcanAcidVatBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVulcanAcidVatBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_ACID_VAT.get(), position, state, 2, 1, "Vulcan Acid Vat", GUIVulcanAcidVatMenu::new);
	}
}
