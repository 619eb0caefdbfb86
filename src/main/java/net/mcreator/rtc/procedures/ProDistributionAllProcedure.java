/*
 * Moves each of nine substances from a player's distribution pool into its concentration value
 * after every player tick. On each tick a fraction set by that substance's half life leaves the
 * pool and is added to the concentration. The pool therefore decays exponentially while the total
 * amount is kept. All values live on the player's attached variables, and these are marked for
 * sync once per tick.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * The annotation registers the static handler on the event bus, so onPlayerTick runs without
 * manual registration.
 */
@EventBusSubscriber
public class ProDistributionAllProcedure {

    private static final int T = 20;

    private static final double T2 = 1.0;

    /*
    Half lives in ticks. Each "half life" determines the portion of the distributed amount that enters into concentration per tick.
    */
    private static final double HL_LSD = 20.0 * 45.0;          
    /**
     * Each half life is a multiple of 20, the standard ticks per second, so 20 * 45 is 900 ticks,
     * or 45 seconds.
     */
    private static final double HL_SHROOMS = 20.0 * 45.0;
    private static final double HL_TOBACCO = 20.0 * 3.0;     
    private static final double HL_WEED = 20.0 * 7.5;
    private static final double HL_METH = 20.0 * 6.0;
    private static final double HL_BENZOS = 20.0 * 24.0;
    private static final double HL_COCAINE = 20.0 * 7.5;
    private static final double HL_STIM = 20.0 * 12.0;
    private static final double HL_OPIATE = 20.0 * 15.0;

    // modified for form of (1 - 2^(-1/halfLifeTicks))
    private static double rateFromHalfLife(double halfLifeTicks) {
        // A zero or negative half life moves the whole pool in one tick. Every constant here is
        // positive, so this class never takes this branch.
        if (halfLifeTicks <= 0) return 1.0; // total
        // Worked example for tobacco: a 60-tick half life gives r = 1 - 0.5^(1/60) ≈ 0.01149.
        // After 60 ticks, (1 - r)^60 = 0.5 of the pool is left.
        return 1.0 - Math.pow(0.5, (1.0 / halfLifeTicks));
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Entity entity = event.getEntity();
        // Non-player entities return before the attachment is read.
        if (!(entity instanceof Player))
            return;
        RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);


        // LSD
        if (vars.distributionLsd > 0) {
            double r = rateFromHalfLife(HL_LSD);
            // Example: with 10.0 pooled and a 900-tick half life, r ≈ 0.00077, so x ≈ 0.0077 moves
            // and about 9.9923 stays. Pool plus concentration is unchanged.
            double x = vars.distributionLsd * r;
            vars.concLsd += x; // add to concentration
            vars.distributionLsd -= x; // remove from distribution
            // Exponential decay never reaches zero, so a pool below 1e-9 is snapped to 0 and this
            // branch stops running on later ticks. That tiny remainder is dropped rather than
            // added to the concentration.
            if (vars.distributionLsd < 1e-09)
                vars.distributionLsd = 0;
        }

        // SHROOMS
        if (vars.distributionShrooms > 0) {
            double r = rateFromHalfLife(HL_SHROOMS);
            double x = vars.distributionShrooms * r;
            vars.concShrooms += x;
            vars.distributionShrooms -= x;
            if (vars.distributionShrooms < 1e-09)
                vars.distributionShrooms = 0;
        }

        // TOBACCO
        if (vars.distributionTobacco > 0) {
            double r = rateFromHalfLife(HL_TOBACCO);
            double x = vars.distributionTobacco * r;
            vars.concTobacco += x;
            vars.distributionTobacco -= x;
            if (vars.distributionTobacco < 1e-09)
                vars.distributionTobacco = 0;
        }

        // WEED
        if (vars.distributionWeed > 0) {
            double r = rateFromHalfLife(HL_WEED);
            double x = vars.distributionWeed * r;
            vars.concWeed += x;
            vars.distributionWeed -= x;
            if (vars.distributionWeed < 1e-09)
                vars.distributionWeed = 0;
        }

        // METH
        if (vars.distributionMeth > 0) {
            double r = rateFromHalfLife(HL_METH);
            double x = vars.distributionMeth * r;
            vars.concMeth += x;
            vars.distributionMeth -= x;
            if (vars.distributionMeth < 1e-09)
                vars.distributionMeth = 0;
        }

        // BENZOS
        if (vars.distributionBenzos > 0) {
            double r = rateFromHalfLife(HL_BENZOS);
            double x = vars.distributionBenzos * r;
            vars.concBenzos += x;
            vars.distributionBenzos -= x;
            if (vars.distributionBenzos < 1e-09)
                vars.distributionBenzos = 0;
        }

        // COCAINE
        if (vars.distributionCocaine > 0) {
            double r = rateFromHalfLife(HL_COCAINE);
            double x = vars.distributionCocaine * r;
            vars.concCocaine += x;
            vars.distributionCocaine -= x;
            if (vars.distributionCocaine < 1e-09)
                vars.distributionCocaine = 0;
        }

        // STIMULANT
        if (vars.distributionStimulant > 0) {
            double r = rateFromHalfLife(HL_STIM);
            double x = vars.distributionStimulant * r;
            vars.concStimulant += x;
            vars.distributionStimulant -= x;
            if (vars.distributionStimulant < 1e-09)
                vars.distributionStimulant = 0;
        }

        // OPIATE
        if (vars.distributionOpiate > 0) {
            double r = rateFromHalfLife(HL_OPIATE);
            double x = vars.distributionOpiate * r;
            vars.concOpiate += x;
            vars.distributionOpiate -= x;
            if (vars.distributionOpiate < 1e-09)
                vars.distributionOpiate = 0;
        }

        // This runs at the end of every player tick, even when no pool was above zero.
        vars.markSyncDirty();
    }
}
