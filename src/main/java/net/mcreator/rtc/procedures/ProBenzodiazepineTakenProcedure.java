/*
 * When the item in the player's lag_item variable is one of five benzodiazepine pills, its dose,
 * bioavailability and addiction factor go to applyBenzo. applyBenzo raises the player's benzo
 * distribution and tolerance and marks the variables for sync. Any other item changes nothing.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ProBenzodiazepineTakenProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		ItemStack any_item_heater_armor = ItemStack.EMPTY;
		any_item_heater_armor = (((entity.getData(RtcModVariables.PLAYER_VARIABLES)).lag_item));
		if ((any_item_heater_armor.getItem() == RtcModItems.ITEM_DIAZEPAM_PILL.get())) {
			double doseMg = 3;
			double bioavailability = 0.95;
			double addictionFactor = 0.6;
			applyBenzo(entity, doseMg, bioavailability, addictionFactor);
		} else if ((any_item_heater_armor.getItem() == RtcModItems.ITEM_ALPRAZOLAM_PILL.get())) {
			double doseMg = 3;
			double bioavailability = 0.85;
			double addictionFactor = 0.95;
			applyBenzo(entity, doseMg, bioavailability, addictionFactor);
		} else if ((any_item_heater_armor.getItem() == RtcModItems.ITEM_CLONAZEPAM_PILL.get())) {
			double doseMg = 1.5;
			double bioavailability = 0.90;
			double addictionFactor = 0.7;
			applyBenzo(entity, doseMg, bioavailability, addictionFactor);
		} else if ((any_item_heater_armor.getItem() == RtcModItems.ITEM_LORAZEPAM_PILL.get())) {
			double doseMg = 1.5;
			double bioavailability = 0.90;
			double addictionFactor = 0.4;
			applyBenzo(entity, doseMg, bioavailability, addictionFactor);
		} else if ((any_item_heater_armor.getItem() == RtcModItems.ITEM_LORMETAZEPAM_PILL.get())) {
			double doseMg = 1.5;
			double bioavailability = 0.82;
			double addictionFactor = 0.3;
			applyBenzo(entity, doseMg, bioavailability, addictionFactor);
		}
	}

	private static void applyBenzo(Entity entity, double doseMg, double bioavailability, double addictionFactor) {
		RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
		double bioavailabilityDose = doseMg * bioavailability;
		vars.distributionBenzos += bioavailabilityDose;
		// Distribution grows by dose times bioavailability, tolerance by a tenth of that times the
		// addiction factor: diazepam adds 3 × 0.95 = 2.85 and 2.85 × 0.6 × 0.1 = 0.171, alprazolam
		// 2.55 and about 0.242.
		vars.toleranceBenzos += bioavailabilityDose * addictionFactor * 0.1;
		vars.markSyncDirty();
	}
}
