/*
 * Raises a player's opiate distribution and tolerance by a dose chosen by matching the item stored
 * in lag_item against ten pill types.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ProOpiateTakenProcedure {

	/*
	 * Mass-only opiate absorption: the pill's dose is added to
	 * distributionOpiate instantly.
	 */

	public static void execute(Entity entity) {
		if (entity == null)
			return;

		// An item that matches none of the pills leaves the variables unchanged.
		ItemStack lagItem = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).lag_item;
		if (lagItem.getItem() == RtcModItems.ITEM_CODEINE_PILL.get())
			applyOpiate(entity, 0.5, 0.90, 0.25);
		else if (lagItem.getItem() == RtcModItems.ITEM_TRAMADOL_PILL.get())
			applyOpiate(entity, 0.8, 0.70, 0.20);
		else if (lagItem.getItem() == RtcModItems.ITEM_HYDROCODONE_PILL.get())
			applyOpiate(entity, 1.2, 0.82, 0.30);
		else if (lagItem.getItem() == RtcModItems.ITEM_MORPHINE_PILL.get())
			applyOpiate(entity, 2.0, 0.25, 1.00);
		else if (lagItem.getItem() == RtcModItems.ITEM_OXYCODONE_PILL.get())
			applyOpiate(entity, 2.5, 0.60, 0.80);
		else if (lagItem.getItem() == RtcModItems.ITEM_OXYMORPHONE_PILL.get())
			applyOpiate(entity, 4.0, 0.50, 0.85);
		else if (lagItem.getItem() == RtcModItems.ITEM_HEROIN_PILL.get())
			applyOpiate(entity, 6.0, 0.50, 1.20);
		else if (lagItem.getItem() == RtcModItems.ITEM_HYDROMORPHONE_PILL.get())
			applyOpiate(entity, 6.5, 0.40, 0.90);
		else if (lagItem.getItem() == RtcModItems.ITEM_FENTANYL_PILL.get())
			applyOpiate(entity, 10.0, 0.15, 0.95);
		else if (lagItem.getItem() == RtcModItems.ITEM_CARFENTANIL_PILL.get())
			applyOpiate(entity, 17.0, 0.10, 1.50);
	}

	/**
	 * mg is added to distributionOpiate and addiction to toleranceOpioids, and the change is
	 * marked for syncing. Morphine, for example, adds 2.0 and 1.00.
	 */
	private static void applyOpiate(Entity entity, double mg, double bio, double addiction) {
		RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);

		double absorbedMg = mg;

		vars.distributionOpiate += absorbedMg;
		vars.toleranceOpioids += addiction;
		vars.markSyncDirty();
	}
}
