/*
 * Each server-side player tick reads the four worn armor items and checks them against four
 * complete armor sets, any one of which counts as hazmat protection. The results go into the
 * player's variables, which are written and marked for sync only when a value changed. Every
 * matched set also awards its advancement. The public execute(Entity) runs the same check outside
 * the tick event.
 */
package net.mcreator.rtc.procedures;

import javax.annotation.Nullable;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class ProCheckHazmatProcedure {
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		// Passes the event's player; the ServerPlayer check in execute makes client-side ticks do
		// nothing.
		execute(event, event.getEntity());
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity instanceof ServerPlayer player) {
			// Gather worn items from all armor slots
			Item helmet = player.getItemBySlot(EquipmentSlot.HEAD).getItem();
			Item chest = player.getItemBySlot(EquipmentSlot.CHEST).getItem();
			Item legs = player.getItemBySlot(EquipmentSlot.LEGS).getItem();
			Item boots = player.getItemBySlot(EquipmentSlot.FEET).getItem();

			// Define the armor sets with their required items

			boolean hasFullHazmat = isFullSet(helmet, chest, legs, boots,
					RtcModItems.HAZMAT_HELMET.get(), RtcModItems.HAZMAT_CHESTPLATE.get(),
					RtcModItems.HAZMAT_LEGGINGS.get(), RtcModItems.HAZMAT_BOOTS.get());

			boolean hasFullPowerArmor = isFullSet(helmet, chest, legs, boots,
					RtcModItems.POWER_ARMOR_HELMET.get(), RtcModItems.POWER_ARMOR_CHESTPLATE.get(),
					RtcModItems.POWER_ARMOR_LEGGINGS.get(), RtcModItems.POWER_ARMOR_BOOTS.get());

			boolean hasFullPowerArmorMk2 = isFullSet(helmet, chest, legs, boots,
					RtcModItems.POWER_ARMOR_MK_2_HELMET.get(), RtcModItems.POWER_ARMOR_MK_2_CHESTPLATE.get(),
					RtcModItems.POWER_ARMOR_MK_2_LEGGINGS.get(), RtcModItems.POWER_ARMOR_MK_2_BOOTS.get());

			boolean hasFullBarostaticPowerArmor = isFullSet(helmet, chest, legs, boots,
					RtcModItems.BAROSTATIC_POWER_ARMOR_HELMET.get(), RtcModItems.BAROSTATIC_POWER_ARMOR_CHESTPLATE.get(),
					RtcModItems.BAROSTATIC_POWER_ARMOR_LEGGINGS.get(), RtcModItems.BAROSTATIC_POWER_ARMOR_BOOTS.get());

			// Power armor sets count as hazmat too. Wearing the full POWER_ARMOR_MK_2 set sets
			// both hazmatEquipped and hasPowerArmorMk2, but not hasPowerArmor.
			boolean hazmatEquipped = hasFullHazmat || hasFullPowerArmor || hasFullPowerArmorMk2 || hasFullBarostaticPowerArmor;

			// Update player variables
			var vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
			// Records whether any field changed, so a tick with no change requests no sync.
			boolean syncDirty = false;

			if (vars.hazmatEquipped != hazmatEquipped) {
				vars.hazmatEquipped = hazmatEquipped;
				syncDirty = true;
			}
			if (vars.hasPowerArmor != hasFullPowerArmor) {
				vars.hasPowerArmor = hasFullPowerArmor;
				syncDirty = true;
			}
			if (vars.hasPowerArmorMk2 != hasFullPowerArmorMk2) {
				vars.hasPowerArmorMk2 = hasFullPowerArmorMk2;
				syncDirty = true;
			}
			if (vars.hasBarostaticPowerArmor != hasFullBarostaticPowerArmor) {
				vars.hasBarostaticPowerArmor = hasFullBarostaticPowerArmor;
				syncDirty = true;
			}

			if (syncDirty) {
				vars.markSyncDirty();
			}

			// Award advancements
			if (hazmatEquipped) {
			// Called on every tick while the set is worn; awardAdvancement returns early once the
			// advancement is done, so later calls change nothing.
			awardAdvancement(player, "rtc:adv_hazmat");
			}
			if (hasFullPowerArmor) {
				awardAdvancement(player, "rtc:adv_power_armor");
			}
			if (hasFullPowerArmorMk2) {
				awardAdvancement(player, "rtc:adv_power_armor_mk_2");
			}
			if (hasFullBarostaticPowerArmor) {
				awardAdvancement(player, "rtc:adv_barostatic_power_armor");
		}
	}
	}

	// Helper to check if all armor slots match
	private static boolean isFullSet(Item helmet, Item chest, Item legs, Item boots,
									 Item requiredHelmet, Item requiredChest, Item requiredLegs, Item requiredBoots) {
		// Compares item identities, so a stack of the right item matches whatever its count or
		// damage. An empty slot holds a different item and fails the set.
		return helmet == requiredHelmet
				&& chest == requiredChest
				&& legs == requiredLegs
				&& boots == requiredBoots;
	}

	// Award all parts of the advancement
	private static void awardAdvancement(ServerPlayer player, String advancementId) {
		// Returns quietly when no advancement with that id is loaded.
		AdvancementHolder advancement = player.server.getAdvancements().get(ResourceLocation.parse(advancementId));
		if (advancement == null)
			return;
		AdvancementProgress progress = player.getAdvancements().getOrStartProgress(advancement);
		if (progress.isDone())
			return;
		// Grants every remaining criterion, so the advancement completes whatever its criteria
		// are.
		for (String criteria : progress.getRemainingCriteria()) {
			player.getAdvancements().award(advancement, criteria);
		}
	}
}
