package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUISulfuricAcidCrackerMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Slots: 0 empty capsules, 1 water capsules out, 2 polymer waste. Tanks and status live in the
 * persistent data; acid comes by pipe and energy from the wire network.
 */
public class BlockSulfuricAcidCrackerBlockEntity extends RtcContainerBlockEntity {
	public BlockSulfuricAcidCrackerBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_SULFURIC_ACID_CRACKER.get(), position, state, 3, GUISulfuricAcidCrackerMenu::new);
	}
}
