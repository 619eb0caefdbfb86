package net.mcreator.rtc.procedures;

import javax.annotation.Nullable;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 *
 * Purpose: every tick, cause tolerance values to pull down towards 0 by simulating an exponential decay for each drug type.
 */
@EventBusSubscriber
public class ProToleranceMasterProcedure {
	/**
	 * There is no side check, so the decay runs wherever the player ticks.
	 */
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
		double tolerance_variable_Decay_Calculations = 0;
		// Each factor is 0.5^(1 / half-life in ticks). Values at or below 0.01 stop decaying, so
		// they never reach 0. Tobacco falls from 1.0 to 0.01 after about 6.64 half-lives, which is
		// about 478000 ticks.
		if ((entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceTobacco > 0.01) {
			{
				RtcModVariables.PlayerVariables _vars = (RtcModVariables.PlayerVariables) entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.toleranceTobacco = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceTobacco * Math.pow(0.5, 1.3888981475385766e-05);
				// While a value is above 0.01 it is marked for sync every tick.
				_vars.markSyncDirty();
			}
		} // tobacco tick (Every 72000 ticks or every 1 hour, the quantity is cut by half (0.5)
		// This is the rate of decay per tick for tobacco
		if ((entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceWeed > 0.01) {
			{
				RtcModVariables.PlayerVariables _vars = (RtcModVariables.PlayerVariables) entity.getData(RtcModVariables.PLAYER_VARIABLES);
				// Weed and benzos share this exponent, 1/96000, so their decay matches for equal
				// tolerance.
				_vars.toleranceWeed = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceWeed * Math.pow((double) 1 / 2, 1.0416744787131047e-05);
				_vars.markSyncDirty();
			}
		} // weed tick (Every 96000 ticks or every 1.3 hours, the quantity is cut by half (0.5)
		// This is the rate of decay per tick for weed
		if ((entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceMeth > 0.01) {
			{
				RtcModVariables.PlayerVariables _vars = (RtcModVariables.PlayerVariables) entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.toleranceMeth = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceMeth * Math.pow((double) 1 / 2, 7.5758195559593625e-06);
				_vars.markSyncDirty();
			}
		} // crystal meth tick (Every 132000 ticks or every 1.83 hours, the quantity is cut by half (0.5)
		// This is the rate of decay per tick for Crystal Meth
		if ((entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceCocaine > 0.01) {
			{
				RtcModVariables.PlayerVariables _vars = (RtcModVariables.PlayerVariables) entity.getData(RtcModVariables.PLAYER_VARIABLES);
				// Cocaine and stimulants share the exponent 1/120000.
				_vars.toleranceCocaine = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceCocaine * Math.pow((double) 1 / 2, 8.333399996394418e-06);
				_vars.markSyncDirty();
			}
		} // cocaine tick (Every 120000 ticks or every 1.67 hours, the quantity is cut by half (0.5)
		// This is the rate of decay per tick for cocaine
		if ((entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceBenzos > 0.01) {
			{
				RtcModVariables.PlayerVariables _vars = (RtcModVariables.PlayerVariables) entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.toleranceBenzos = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceBenzos * Math.pow((double) 1 / 2, 1.0416744787131047e-05);
				_vars.markSyncDirty();
			}
		} // BZD tick (Every 96000 ticks or every 1.3 hours, the quantity is cut by half (0.5)
		// This is the rate of decay per tick for Benzos
		if ((entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceStimulants > 0.01) {
			{
				RtcModVariables.PlayerVariables _vars = (RtcModVariables.PlayerVariables) entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.toleranceStimulants = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceStimulants * Math.pow((double) 1 / 2, 8.333399996394418e-06);
				_vars.markSyncDirty();
			}
		} // AMP tick (Every 120000 ticks or every 1.67 hours, the quantity is cut by half (0.5)
		// This is the rate of decay per tick for Stims
		if ((entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceOpioids > 0.01) {
			{
				RtcModVariables.PlayerVariables _vars = (RtcModVariables.PlayerVariables) entity.getData(RtcModVariables.PLAYER_VARIABLES);
				// Opioids use 1/144000, the slowest decay here. If a half-life changes, the
				// exponent and the comment below must change together.
				_vars.toleranceOpioids = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceOpioids * Math.pow((double) 1 / 2, 6.944502311824823e-06);
				_vars.markSyncDirty();
			}
		} // opioids tick (Every 144000 ticks or every 2 hours, the quantity is cut by half (0.5)
		// This is the rate of decay per tick for Opioids
	}
}
