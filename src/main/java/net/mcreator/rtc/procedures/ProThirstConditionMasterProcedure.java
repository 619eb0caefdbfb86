package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

/**
 * Maps the player's thirst value to a 0-9 thirst condition bucket.
 *
 * Bucket thresholds: >=9.0 -> 0, >=8.0 -> 1, ..., >=1.0 -> 8, else 9.
 */
public class ProThirstConditionMasterProcedure {
	/**
	 * A null entity is treated as the worst bucket.
	 */
	public static int execute(Entity entity) {
		if (entity == null)
			return 9;
		int ThirstCondition = 0;
		// A NaN thirst fails every comparison and gives 9. Thirst 4.5 gives 5.
		double thirst = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).thirst;
		// 0  | thirst >= 9 (too much water)
		// 1  | thirst = 8 - 8.99999... (a bit too much water)
		// 2  | thirst = 7 - 7.99999...
		// 3  | thirst = 6 - 6.99999...
		// 4  | thirst = 5 - 5.99999...
		// 5  | thirst = 4 - 4.99999... (fine)
		// 6  | thirst = 3 - 3.99999... (ok fine mild effects)
		// 7  | thirst = 2 - 2.99999... (bad)
		// 8  | thirst = 1 - 1.99999... (worse)
		// 9  | thirst < 1 (severe dehydration)
		if ((thirst >= (double) 9)) {
			ThirstCondition = 0;
		} else if ((thirst >= (double) 8)) {
			ThirstCondition = 1;
		} else if ((thirst >= (double) 7)) {
			ThirstCondition = 2;
		} else if ((thirst >= (double) 6)) {
			ThirstCondition = 3;
		} else if ((thirst >= (double) 5)) {
			ThirstCondition = 4;
		} else if ((thirst >= (double) 4)) {
			ThirstCondition = 5;
		} else if ((thirst >= (double) 3)) {
			ThirstCondition = 6;
		} else if ((thirst >= (double) 2)) {
			ThirstCondition = 7;
		} else if ((thirst >= (double) 1)) {
			ThirstCondition = 8;
		} else {
			ThirstCondition = 9;
		}
		return ThirstCondition;
	}
}
