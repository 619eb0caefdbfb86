/*
 * When a pill is taken, looks at the stack held in lag_item and, for four pill items, adds dose ×
 * bioavailability to the stimulant distribution and the addiction rating to stimulant tolerance.
 * Any other item changes nothing.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ProStimulantTakenProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;

		ItemStack mainHand = ((RtcModVariables.PlayerVariables) entity.getData(RtcModVariables.PLAYER_VARIABLES)).lag_item;

		if (mainHand.getItem() == RtcModItems.ITEM_AMPHETAMINE_PILL.get()) {
			double dose = 10;
			double bio = 0.15;
			double addiction = 0.45;

			applyStimulant(entity, dose, bio, addiction);

		} else if (mainHand.getItem() == RtcModItems.ITEM_METHYLPHENIDATE_PILL.get()) {
			double dose = 10;
			double bio = 0.25;
			double addiction = 1;

			applyStimulant(entity, dose, bio, addiction);

		} else if (mainHand.getItem() == RtcModItems.ITEM_DESOXYPIPRADROL_PILL.get()) {
			double dose = 2;
			double bio = 0.9;
			double addiction = 0.75;

			applyStimulant(entity, dose, bio, addiction);

		} else if (mainHand.getItem() == RtcModItems.ITEM_4_MMC_PILL.get()) {
			double dose = 4;
			double bio = 0.82;
			double addiction = 0.3;

			applyStimulant(entity, dose, bio, addiction);
		}
	}

	/**
	 * Absorbed amount is mg × bio: amphetamine gives 10 × 0.15 = 1.5 and desoxypipradrol 2 × 0.9 =
	 * 1.8. The variables are flagged dirty so they are synced.
	 */
	private static void applyStimulant(Entity entity, double mg, double bio, double addictionRating) {
		RtcModVariables.PlayerVariables vars = (RtcModVariables.PlayerVariables) entity.getData(RtcModVariables.PLAYER_VARIABLES);

		double absorbed = mg * bio;
		vars.distributionStimulant += absorbed;
		vars.toleranceStimulants += addictionRating;
		vars.markSyncDirty();
	}
}
