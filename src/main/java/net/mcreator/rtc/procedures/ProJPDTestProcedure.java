/*
 * Applies the player's stored jetpackDamage as wear to the stack in slot 2 of the given item's
 * handler, then resets jetpackDamage to 0. It logs the slot contents, plus the value before and
 * after the reset.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class ProJPDTestProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		RtcMod.LOGGER.info(getItemStackFromItemStackSlot((2), itemstack));
		RtcMod.LOGGER.info((entity.getData(RtcModVariables.PLAYER_VARIABLES).jetpackDamage));
		if (world instanceof ServerLevel _level && itemstack.getCapability(Capabilities.ItemHandler.ITEM, null) instanceof IItemHandlerModifiable _modHandler) {
			// The helper returns a copy, so the wear only takes effect once the copy is written
			// back with setStackInSlot.
			ItemStack _slotStack = getItemStackFromItemStackSlot((2), itemstack);
			_slotStack.hurtAndBreak((int) (entity.getData(RtcModVariables.PLAYER_VARIABLES).jetpackDamage), _level, null, item -> {
			});
			_modHandler.setStackInSlot(2, _slotStack);
		}
		{
			// The reset runs on every call, including on the client or without a modifiable
			// handler, so the value is cleared even when no wear was applied.
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.jetpackDamage = 0;
			_vars.markSyncDirty();
		}
		RtcMod.LOGGER.info((entity.getData(RtcModVariables.PLAYER_VARIABLES).jetpackDamage));
	}

	/**
	 * Returns a copy of the slot's stack, or EMPTY when the item exposes no item handler.
	 */
	private static ItemStack getItemStackFromItemStackSlot(int slotID, ItemStack itemStack) {
		IItemHandler itemHandler = itemStack.getCapability(Capabilities.ItemHandler.ITEM, null);
		if (itemHandler != null) {
			return itemHandler.getStackInSlot(slotID).copy();
		}
		return ItemStack.EMPTY;
	}
}
