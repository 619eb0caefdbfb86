package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ProDrinkableProcedure {

    private static final double NORMAL_WATER_CAP = 10.0;
    private static final double SALT_LOAD_CAP = 20.0;

    /**
     * Water/salt model:
     * - positive value: water
     * - negative value: salt
     *
     * Opposite components cancel each other first.
     * examples:
     *  water 6 + salt 7 -> water 0, salt 1
     *  water 10 + salt -9 -> water 1, salt 0
     */
    public static void execute(Entity entity, double waterStat) {
        if (entity == null)
            return;

        // Stored values below zero count as zero when cancelling and adding, so a negative field
        // is never carried into a new total.
        RtcModVariables.PlayerVariables variables = entity.getData(RtcModVariables.PLAYER_VARIABLES);

        // Positive value = water.
        if (waterStat > 0) {
            double incomingWater = waterStat;

            // First cancel existing salt.
            double canceledSalt = Math.min(Math.max(0, variables.saltLoad), incomingWater);
            variables.saltLoad = Math.max(0, variables.saltLoad - canceledSalt);
            incomingWater -= canceledSalt;

            // Remaining water is added to distributionWater, capped.
            if (incomingWater > 0) {
                variables.distributionWater = Math.min(NORMAL_WATER_CAP, Math.max(0, variables.distributionWater) + incomingWater);
            }
        }
        // Negative value = salt.
        else if (waterStat < 0) {
            // Salt is cancelled the same way against water. For example, water 4 plus waterStat -6
            // gives water 0 and adds 2 to saltLoad, capped at 20.
            double incomingSalt = Math.abs(waterStat);

            // First cancel existing normal water.
            double canceledWater = Math.min(Math.max(0, variables.distributionWater), incomingSalt);
            variables.distributionWater = Math.max(0, variables.distributionWater - canceledWater);
            incomingSalt -= canceledWater;

            // Remaining salt is added to saltLoad, capped.
            if (incomingSalt > 0) {
                variables.saltLoad = Math.min(SALT_LOAD_CAP, Math.max(0, variables.saltLoad) + incomingSalt);
            }
        }

        // This runs even when waterStat is 0 and nothing changed.
        variables.markSyncDirty();
    }
}
