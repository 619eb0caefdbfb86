/*
 * Each player post-tick, this sets the flight destination to "None" and clears autopilotTriedOnce
 * when the chest slot holds none of the three listed chestplates. Nothing changes while one of
 * them is worn. The reset and the sync flag repeat on every tick that none of them is worn.
 */
package net.mcreator.rtc.procedures;

import javax.annotation.Nullable;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class ProResetDestinationProcedure {
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		execute(event, event.getEntity());
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		// Clear the flight destination when no jetpack-capable chestplate is worn
		if (!((((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.CHEST) : ItemStack.EMPTY)).getItem() == RtcModItems.JETPACK_CHESTPLATE.get())
				|| ((((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.CHEST) : ItemStack.EMPTY)).getItem() == RtcModItems.ADMINS_JETPACK_CHESTPLATE.get())
						|| ((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.CHEST) : ItemStack.EMPTY)).getItem() == RtcModItems.POWER_ARMOR_MK_2_CHESTPLATE.get()))) {
			// An entity that is not living is treated as having an empty chest slot, so it always
			// reaches this reset.
			entity.getData(RtcModVariables.PLAYER_VARIABLES).flightDestination = "None";
			entity.getData(RtcModVariables.PLAYER_VARIABLES).autopilotTriedOnce = false;
			// markSyncDirty runs on every matching tick, even when the values were already reset.
			entity.getData(RtcModVariables.PLAYER_VARIABLES).markSyncDirty();
		}
	}
}
