/*
 * Decays a player's seven drug tolerance values when they wake up, scaled by how long they slept.
 * The server-side wake-up handler passes the player to execute, which reads sleepStart from the
 * player variables, measures the elapsed world day time and multiplies each tolerance by an
 * exponential half-life factor. Every path past the null check leaves sleepStart and sleepEnd at
 * 0, so each recorded start is used once and a later wake-up with no new start is skipped.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerWakeUpEvent;

@EventBusSubscriber
public class ProToleranceSleepProcedure {
	@SubscribeEvent
	public static void onEntityEndSleep(PlayerWakeUpEvent event) {
		if (event == null || event.getEntity() == null)
			return;
		// Only the server-side event is processed; wake-ups seen on the client return here and
		// change nothing.
		if (event.getEntity().level().isClientSide())
			return;
		execute(event.getEntity().level(), event.getEntity());
	}

	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);

		// Record the end tick (world day time)
		long startDayTime = (long) vars.sleepStart;
		long endDayTime = entity.level().getLevelData().getDayTime();
		vars.sleepEnd = endDayTime;
		vars.markSyncDirty();

		// Defensive checks
		if (startDayTime <= 0) {
			RtcMod.LOGGER.info("WakeUp: no valid sleepStart recorded; skipping tolerance decay.");
			// Reset values to avoid stale values
			vars.sleepStart = 0;
			vars.sleepEnd = 0;
			vars.markSyncDirty();
			return;
		}

		// Calculate slept ticks, handling possible world time wrap-around
		long rawDelta = endDayTime - startDayTime;
		long sleptTicks;
		// A negative delta falls back to the time-of-day difference modulo a 24000-tick day, e.g.
		// start 30000 (tod 6000) and end 25000 (tod 1000) give (1000 - 6000 + 24000) % 24000 =
		// 19000.
		if (rawDelta >= 0) {
			sleptTicks = rawDelta;
		} else {
			// Wrapped around -> compute delta using time-of-day modulo
			long startTod = startDayTime % 24000L;
			long endTod = endDayTime % 24000L;
			sleptTicks = ((endTod - startTod + 24000L) % 24000L);
		}

		// Minimum tick threshold: require arbitrary minimum plausible sleep (20 ticks = 1 second)
		if (sleptTicks < 20) {
			RtcMod.LOGGER.info("WakeUp: sleptTicks=" + sleptTicks + " (<20); skipping tolerance decay.");
			// Reset sleep times
			vars.sleepStart = 0;
			vars.sleepEnd = 0;
			vars.markSyncDirty();
			return;
		}

		// Decay constants (ticks for half-life)
		final long tobaccoHalfLifeTicks = 72000;
		final long weedHalfLifeTicks = 96000;
		final long methHalfLifeTicks = 132000;
		final long cocaineHalfLifeTicks = 120000;
		final long benzosHalfLifeTicks = 96000;
		final long stimulantsHalfLifeTicks = 120000;
		final long opioidsHalfLifeTicks = 144000;

		// Calculate decay factors
		double t = sleptTicks;
		double tobaccoFactor = Math.pow(0.5, t / (double) tobaccoHalfLifeTicks);
		double weedFactor = Math.pow(0.5, t / (double) weedHalfLifeTicks);
		double methFactor = Math.pow(0.5, t / (double) methHalfLifeTicks);
		double cocaineFactor = Math.pow(0.5, t / (double) cocaineHalfLifeTicks);
		double benzosFactor = Math.pow(0.5, t / (double) benzosHalfLifeTicks);
		double stimulantsFactor = Math.pow(0.5, t / (double) stimulantsHalfLifeTicks);
		double opioidsFactor = Math.pow(0.5, t / (double) opioidsHalfLifeTicks);

		// Apply decay to tolerance values (multiply current tolerance by factor)
		vars.toleranceTobacco *= tobaccoFactor;
		vars.toleranceWeed *= weedFactor;
		vars.toleranceMeth *= methFactor;
		vars.toleranceCocaine *= cocaineFactor;
		vars.toleranceBenzos *= benzosFactor;
		vars.toleranceStimulants *= stimulantsFactor;
		vars.toleranceOpioids *= opioidsFactor;
		vars.markSyncDirty();

		// Detailed logging for debugging/verification
		RtcMod.LOGGER.info("SleepDayStart=" + startDayTime + " (tod=" + (startDayTime % 24000L) + "), " + "SleepDayEnd=" + endDayTime + " (tod=" + (endDayTime % 24000L) + "), " + "sleptTicks=" + sleptTicks + ", rawDelta=" + rawDelta);
		RtcMod.LOGGER.info("Tobacco:" + vars.toleranceTobacco);
		RtcMod.LOGGER.info("Weed:" + vars.toleranceWeed);
		RtcMod.LOGGER.info("Meth:" + vars.toleranceMeth);
		RtcMod.LOGGER.info("Cocaine:" + vars.toleranceCocaine);
		RtcMod.LOGGER.info("Benzos:" + vars.toleranceBenzos);
		RtcMod.LOGGER.info("Stimulants:" + vars.toleranceStimulants);
		RtcMod.LOGGER.info("Opioids:" + vars.toleranceOpioids);

		// Cleanup recorded times now that processing completed
		vars.sleepStart = 0;
		vars.sleepEnd = 0;
		vars.markSyncDirty();
	}
}
