/*
 * When a player breaks the reactor, reads the block entity's stored heat and water and writes them
 * into the custom data of a new control system item. It then drops that item and a reactor casing
 * at the block's centre. Nothing drops without a block entity or outside a ServerLevel, and
 * missing values are stored as 0.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public class NuclearReactorBlockDestroyedByPlayerProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		BlockPos pos = BlockPos.containing(x, y, z);
		BlockEntity blockEntity = world.getBlockEntity(pos);
		if (blockEntity == null) return;
		
		double heat = blockEntity.getPersistentData().getDouble("heat");
		double water = blockEntity.getPersistentData().getDouble("water");
		
		ItemStack rod = new ItemStack(RtcModItems.ITEM_NUCLEAR_CONTROL_SYSTEM.get()).copy();
		// The lambda adds heat and water to the rod's custom data tag, and the updated tag is
		// stored back on rod.
		CustomData.update(DataComponents.CUSTOM_DATA, rod, tag -> {
			tag.putDouble("heat", heat);
			tag.putDouble("water", water);
		});
		
		if (world instanceof ServerLevel serverLevel) {
			serverLevel.addFreshEntity(new ItemEntity(serverLevel, x + 0.5, y + 0.5, z + 0.5, new ItemStack(RtcModBlocks.NUCLEAR_REACTOR_CASING.get())));
			serverLevel.addFreshEntity(new ItemEntity(serverLevel, x + 0.5, y + 0.5, z + 0.5, rod));
		}
	}
}
