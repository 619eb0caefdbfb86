/*
 * Sequences spoken emergency alerts separately for each server dimension. The public queue and
 * observe methods turn detonations, reactor events, rocket launches and outcomes, weather changes
 * and winter emission phases into prioritized reports held in a per-level DimensionBroadcast. Each
 * level tick advances that state machine. It opens a session with an alert tone or klaxon, expands
 * one report at a time into timed clips (voice lines, spoken digits and silent gaps), and closes
 * with an end tone once nothing has been queued for a grace period. Nukes, rocket launches and
 * reactor heat warnings that arrive mid-session are held aside and spliced in at the next
 * interruptible clip boundary, while countdown words lock interrupts out. Fixed and portable
 * receivers poll the frame now playing and record it in their persistent data so that each one
 * hears it once.
 */
package net.mcreator.rtc;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadLocalRandom;

import net.mcreator.rtc.entity.NibiruRocketEntity;
import net.mcreator.rtc.procedures.NibiruRocketOnEntityTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.ServerLevelData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Dimension-wide Emergency Alert System sequencer.
 *
 * Events are queued as reports and their voice clips are played one at a time per dimension.
 * Receivers only pick up the frame that is currently playing.
 */
@EventBusSubscriber
public class EmergencyBroadcastController {
	/**
	 * Persistent-data keys that record on a receiver the session token and the serial of the last
	 * frame it consumed.
	 */
	private static final String RECEIVER_SESSION = "rtcEasReceiverSession";
	private static final String RECEIVER_FRAME = "rtcEasReceiverFrame";
	/**
	 * Player persistent-data key holding the portable sound last sent, so stopPortableAudio can
	 * stop exactly that sound.
	 */
	private static final String PORTABLE_ACTIVE_SOUND = "rtcEasPortableActiveSound";
	/**
	 * Random on each class load. frameSequence restarts at zero along with it, so a frame serial
	 * saved by an earlier run sits beside a different token and alreadyConsumed does not treat it
	 * as a match.
	 */
	private static final long RECEIVER_SESSION_TOKEN = ThreadLocalRandom.current().nextLong();

	/**
	 * Ticks an open session waits with nothing to play before the end tone starts; a queue first
	 * seen empty at tick 500 closes at 540 unless new work arrives first.
	 */
	private static final long EMPTY_QUEUE_GRACE = 40L;
	/**
	 * A receiver that first sees a frame more than this many ticks after the frame started marks
	 * it consumed but stays silent instead of starting the clip late.
	 */
	private static final long FRAME_CATCHUP_TICKS = 4L;
	/**
	 * A rain or thunder countdown at or below this many ticks, but not yet at any warning stage,
	 * gets one forecast report.
	 */
	private static final long WEATHER_FORECAST_WINDOW = 6000L;
	/**
	 * Lifetime in ticks of queued forecast and warning reports; older ones are discarded when they
	 * are dequeued.
	 */
	private static final long WEATHER_WARNING_TTL = 600L;
	/**
	 * When a plan starts, each of the three warning stages is disabled with this probability,
	 * independently of the others.
	 */
	private static final double WEATHER_WARNING_SKIP_CHANCE = 0.08D;
	/**
	 * Inclusive tick ranges from which each plan draws its three thresholds: update, imminent and
	 * final.
	 */
	private static final long WEATHER_UPDATE_MIN = 4100L;
	private static final long WEATHER_UPDATE_MAX = 4700L;
	private static final long WEATHER_IMMINENT_MIN = 2500L;
	private static final long WEATHER_IMMINENT_MAX = 3100L;
	private static final long WEATHER_FINAL_MIN = 900L;
	private static final long WEATHER_FINAL_MAX = 1500L;
	/**
	 * Category tags stored on clips so that rain and thunder warning traffic can be purged
	 * separately.
	 */
	private static final int WEATHER_WARNING_NONE = 0;
	private static final int WEATHER_WARNING_RAIN = 1;
	private static final int WEATHER_WARNING_THUNDER = 2;
	/**
	 * A coming emission is announced once the next one is at most this many ticks away.
	 */
	private static final long EMISSION_WARNING_WINDOW = 1200L;
	/**
	 * Cap on the remembered detonation positions used to reject repeats at one block.
	 */
	private static final int MAX_RECENT_DETONATIONS = 128;
	/**
	 * Block radius around a fixed receiver; players inside it receive its stop packets.
	 */
	private static final double FIXED_RADIO_RANGE = 48.0D;
	/**
	 * Rocket persistent-data keys for the normalized destination, whether a launch broadcast is
	 * running, and whether its outcome was already queued; together they make launch and outcome
	 * queuing one-shot per flight.
	 */
	private static final String ROCKET_DESTINATION = "rtcEasRocketDestination";
	private static final String ROCKET_BROADCAST_ACTIVE = "rtcEasRocketBroadcastActive";
	private static final String ROCKET_OUTCOME_REPORTED = "rtcEasRocketOutcomeReported";
	/**
	 * Ticks before lift-off at which the launch-in word's slot opens; the slots for three, two and
	 * one open 60, 40 and 20 ticks before lift-off.
	 */
	private static final int ROCKET_COUNTDOWN_LEAD_TICKS = 84;
	/**
	 * Sound paths in the rtc namespace; duration looks up clip lengths by these same strings.
	 */
	private static final String ALERT_BEGIN = "eas_alert_begin";
	private static final String ALERT_END = "eas_alert_end";
	private static final String AFFECTED_CHUNKS = "eas_affected_chunks";
	private static final String NUKE_DETECTED = "eas_nuke_detected";
	private static final String NUKE_CONFIRMED_1 = "eas_nuke_confirmed_part1";
	private static final String NUKE_CONFIRMED_2 = "eas_nuke_confirmed_part2";
	private static final String NUKE_INTERRUPT = "eas_nuke_multiple_interrupt";
	private static final String PAYLOAD_ESTIMATE_1 = "eas_nuke_payloadestimate_part1";
	private static final String MEGATONS = "eas_megatons";
	/** Megatons reported for a detonation of radius 64 or less; larger radii scale from this value. */
	private static final double MEGATONS_PER_EQUIVALENT_NUKE = 0.9375D;
	private static final String WINTER_BEGIN = "eas_nuke_winter_fallout_beginning";
	private static final String WINTER_MAX = "eas_nuke_winter_fallout_max";
	private static final String EMISSION_COMING = "eas_nuke_emission_coming";
	private static final String EMISSION_MAX = "eas_nuke_emission_max";
	private static final String EMISSION_DECLINE = "eas_nuke_emission_decline";
	private static final String REACTOR_EXPLODE = "eas_reactor_explode";
	private static final String REACTOR_HEAT_MEDIUM = "eas_reactor_heat_medium";
	private static final String REACTOR_HEAT_HIGH = "eas_reactor_heat_high";
	private static final String REACTOR_HEAT_WARNING = "eas_reactor_heat_warning";
	private static final String WEATHER_BEGIN = "eas_weather_begin";
	private static final String WEATHER_CLEAR = "eas_weather_clear";
	private static final String WEATHER_FORECAST = "eas_weather_forecast";
	private static final String WEATHER_FORECAST_UPDATE = "eas_weather_forecast_update";
	private static final String WEATHER_FORECAST_IMMINENT = "eas_weather_forecast_imminent";
	private static final String WEATHER_FORECAST_FINAL = "eas_weather_forecast_final";
	private static final String WEATHER_RAIN_END = "eas_weather_rain_end";
	private static final String WEATHER_THUNDER_ACTIVE = "eas_weather_thunder_active";
	private static final String WEATHER_THUNDER_END = "eas_weather_thunder_end";
	private static final String WEATHER_THUNDER_POSSIBLE = "eas_weather_thunder_possible";
	private static final String WEATHER_THUNDER_UPDATE = "eas_weather_thunder_update";
	private static final String WEATHER_THUNDER_WARNING = "eas_weather_thunder_warning";
	private static final String WEATHER_THUNDER_IMMINENT = "eas_weather_thunder_imminent";
	private static final String PORTABLE_WEATHER = "eas_portable_radio_weather_generic";
	private static final String PORTABLE_WINTER = "eas_portable_radio_winter_generic";
	private static final String PORTABLE_EMISSION = "eas_portable_radio_emission_generic";
	private static final String ROCKET_KLAXON = "eas_klaxon";
	private static final String ROCKET_DETECTED = "eas_rocket_launch_detected";
	private static final String ROCKET_CONFIRMED = "eas_confirmed";
	private static final String ROCKET_LAUNCH_IN = "eas_launch_in";
	private static final String ROCKET_LIFTOFF = "eas_liftoff";
	private static final String ROCKET_INTERRUPT = "eas_multiple_rocket_interrupt";
	private static final String ROCKET_TRANSFER = "eas_telemetry_confirms_transfer_to";
	private static final String ROCKET_FAILURE = "eas_telemetry_confirms_catastrophic_failure";
	private static final String ROCKET_SUN_FAILURE = "eas_telemetry_confirms_sun_failure";
	private static final String ROCKET_POSTPONED = "eas_launch_postponed";
	private static final String ROCKET_MISSION_SUCCESS = "eas_mission_success";

	/**
	 * One broadcast state per level. Weak keys let levels that are no longer referenced be
	 * collected, and onServerStopping removes the entries of a stopping server.
	 */
	private static final Map<ServerLevel, DimensionBroadcast> STATES = new WeakHashMap<>();
	/**
	 * Counters shared by all dimensions: report sequences break priority ties and order batches by
	 * arrival, and frame serials let receivers tell frames apart.
	 */
	private static long reportSequence;
	private static long frameSequence;

	/**
	 * Queues a launch report for the rocket in every dimension of the server, so receivers
	 * anywhere announce it, and flags the rocket so the launch is announced once per flight.
	 */
	public static void queueRocketLaunch(ServerLevel level, Entity rocket, String destination, long liftoffTick) {
		if (level == null || rocket == null)
			return;
		CompoundTag rocketData = rocket.getPersistentData();
		// A rocket whose launch is already being announced is not queued again until an outcome
		// clears this flag.
		if (rocketData.getBoolean(ROCKET_BROADCAST_ACTIVE))
			return;
		String normalizedDestination = normalizeDestination(destination);
		rocketData.putString(ROCKET_DESTINATION, normalizedDestination);
		rocketData.putBoolean(ROCKET_BROADCAST_ACTIVE, true);
		// Clearing the outcome flag lets this new flight report its own landing or failure.
		rocketData.remove(ROCKET_OUTCOME_REPORTED);
		// The delay is measured in the caller's level and added to each dimension's own game time,
		// because dimensions can differ. For example, caller time 1000 and liftoff 1200 give 200,
		// so a dimension at 5000 schedules liftoff at 5200; a liftoff already in the past still
		// gets 1.
		long liftoffDelay = Math.max(1L, liftoffTick - level.getGameTime());
		for (ServerLevel dimension : level.getServer().getAllLevels()) {
			Report report = Report.rocket(ReportKind.ROCKET_LAUNCH, dimension.getGameTime(), rocket.getUUID(),
					normalizedDestination, dimension.getGameTime() + liftoffDelay);
			DimensionBroadcast state = state(dimension);
			// While a session is playing content and not ending, the launch is held as a rocket
			// interrupt and spliced in at the next boundary; otherwise it waits in the priority
			// queue.
			if (state.sessionOpen && state.contentStarted && !state.ending)
				state.queueRocketInterrupt(report);
			else
				state.enqueue(report);
		}
	}

	public static void queueRocketLanding(ServerLevel level, Entity rocket, String destination) {
		queueRocketOutcome(level, rocket, destination, ReportKind.ROCKET_LANDING);
	}

	public static void queueRocketCatastrophicFailure(ServerLevel level, Entity rocket) {
		queueRocketOutcome(level, rocket, null, ReportKind.ROCKET_FAILURE);
	}

	public static void queueRocketSunFailure(ServerLevel level, Entity rocket) {
		queueRocketOutcome(level, rocket, null, ReportKind.ROCKET_SUN_FAILURE);
	}

	public static void queueRocketLaunchPostponed(ServerLevel level, Entity rocket) {
		queueRocketOutcome(level, rocket, null, ReportKind.ROCKET_POSTPONED);
	}

	/**
	 * Shared path of the four outcome methods. It reports at most one outcome per flight, clears
	 * the launch-broadcast flag, and in every dimension cancels the rocket's pending launch
	 * traffic before queuing the outcome report.
	 */
	private static void queueRocketOutcome(ServerLevel currentLevel, Entity rocket, String destination,
			ReportKind kind) {
		if (currentLevel == null || rocket == null)
			return;
		CompoundTag rocketData = rocket.getPersistentData();
		if (rocketData.getBoolean(ROCKET_OUTCOME_REPORTED))
			return;
		rocketData.putBoolean(ROCKET_OUTCOME_REPORTED, true);
		rocketData.putBoolean(ROCKET_BROADCAST_ACTIVE, false);
		String normalizedDestination = normalizeDestination(
				destination == null || destination.isBlank() ? rocketData.getString(ROCKET_DESTINATION) : destination);
		UUID rocketId = rocket.getUUID();
		for (ServerLevel dimension : currentLevel.getServer().getAllLevels()) {
			DimensionBroadcast state = state(dimension);
			// Cancelling first keeps a launch announcement that has not played yet from following
			// its own outcome.
			state.cancelRocket(rocketId);
			state.enqueue(Report.rocket(kind, dimension.getGameTime(), rocketId, normalizedDestination, 0L));
		}
	}

	/**
	 * Trims and parses the destination and returns the id in canonical text form, or an empty
	 * string when the input is null or does not parse.
	 */
	private static String normalizeDestination(String destination) {
		ResourceLocation parsed = ResourceLocation.tryParse(destination == null ? "" : destination.trim());
		return parsed == null ? "" : parsed.toString();
	}

	/**
	 * Detonations are broadcast only in their own level. A repeat at the same block within 100
	 * ticks is dropped, and while content is playing the detonation joins the pending interrupt
	 * batch.
	 */
	public static void queueNuke(ServerLevel level, BlockPos origin, int radius) {
		if (level == null || origin == null)
			return;
		DimensionBroadcast state = state(level);
		long now = level.getGameTime();
		if (!state.acceptDetonation(origin, now))
			return;
		// The radius is raised to at least 1 before it reaches the payload estimate.
		Report report = Report.at(ReportKind.NUKE, now, origin, Math.max(1, radius));
		if (state.sessionOpen && state.contentStarted && !state.ending) {
			state.interruptNukes.add(report);
			// Resetting the empty timer keeps the session from closing before the interrupt
			// starts.
			state.emptySince = -1L;
		} else
			state.enqueue(report);
	}

	public static void queueReactorExplosion(ServerLevel level, BlockPos origin, int radius) {
		if (level == null || origin == null)
			return;
		state(level).enqueue(Report.at(ReportKind.REACTOR, level.getGameTime(), origin, Math.max(1, radius)));
	}

	/**
	 * Stages 2, 3 and 4 map to medium, high and warning; any other stage queues nothing.
	 */
	public static void queueReactorHeatWarning(ServerLevel level, BlockPos origin, int stage) {
		if (level == null || origin == null)
			return;
		ReportKind kind = switch (stage) {
		case 2 -> ReportKind.REACTOR_HEAT_MEDIUM;
		case 3 -> ReportKind.REACTOR_HEAT_HIGH;
		case 4 -> ReportKind.REACTOR_HEAT_WARNING;
		default -> null;
		};
		if (kind != null)
			state(level).queueReactorHeat(Report.at(kind, level.getGameTime(), origin, 0));
	}

	public static void queueWinterBeginning(ServerLevel level) {
		if (level != null)
			state(level).enqueue(Report.simple(ReportKind.WINTER_BEGIN, level.getGameTime()));
	}

	public static void queueWinterMaximum(ServerLevel level) {
		if (level != null)
			state(level).enqueue(Report.simple(ReportKind.WINTER_MAX, level.getGameTime()));
	}

	/** Compares the reported weather with the previous observation, queues weather changes and keeps the
	 * rain and thunder forecast plans up to date. */
	public static void observeWeather(ServerLevel level, boolean raining, boolean thundering, boolean targetRaining,
			boolean targetThundering, int rainTime, int thunderTime, int clearTime, boolean weatherCycleEnabled) {
		if (level == null)
			return;
		DimensionBroadcast state = state(level);
		long now = level.getGameTime();
		// The first observation only seeds the previous state, so weather that was already present
		// is not reported as having started.
		if (!state.weatherInitialized) {
			state.weatherInitialized = true;
			state.lastRaining = raining;
			state.lastThundering = thundering;
		}

		boolean rainStarted = !state.lastRaining && raining;
		boolean rainStopped = state.lastRaining && !raining;
		boolean thunderStarted = !state.lastThundering && thundering;
		boolean thunderStopped = state.lastThundering && !thundering;

		// Rain starting cancels the rain forecast plan and any clear-weather report still queued.
		if (rainStarted) {
			state.cancelRainWarningPlan();
			state.removeQueued(ReportKind.WEATHER_RAIN_END_CLEAR);
			state.enqueue(Report.simple(ReportKind.WEATHER_BEGIN, now));
		}
		// Rain stopping withdraws a pending begin report and both warning plans, because thunder
		// warnings only run during rain.
		if (rainStopped) {
			state.removeQueued(ReportKind.WEATHER_BEGIN);
			state.cancelRainWarningPlan();
			state.cancelThunderWarningPlan();
			state.enqueue(Report.simple(ReportKind.WEATHER_RAIN_END_CLEAR, now));
		}
		if (thunderStarted) {
			state.cancelThunderWarningPlan();
			state.enqueue(Report.simple(ReportKind.WEATHER_THUNDER_ACTIVE, now));
		}
		if (thunderStopped) {
			state.removeQueued(ReportKind.WEATHER_THUNDER_ACTIVE);
			state.cancelThunderWarningPlan();
			state.enqueue(Report.simple(ReportKind.WEATHER_THUNDER_END, now));
		}

		// Matches liveWeatherCountdown: the clear-weather timer wins when it is set, otherwise the
		// rain timer counts down to the next rain.
		int nextRainTime = clearTime > 0 ? clearTime : rainTime;
		// Rain warnings run only while it is clear and not already heading for rain; in any other
		// state the plan and its queued traffic are dropped.
		if (weatherCycleEnabled && !targetRaining && !raining && nextRainTime > 0)
			state.updateRainWarnings(now, nextRainTime);
		else
			state.cancelRainWarningPlan();

		// Thunder warnings run only during rain that is neither thundering nor heading for
		// thunder.
		if (weatherCycleEnabled && targetRaining && raining && !targetThundering && !thundering && thunderTime > 0)
			state.updateThunderWarnings(now, thunderTime);
		else
			state.cancelThunderWarningPlan();
		state.lastRaining = raining;
		state.lastThundering = thundering;
	}

	/**
	 * Edge-detects winter and emission phases against the previous call and queues each
	 * announcement once per phase, using the announced flags to prevent repeats.
	 */
	public static void observeWinter(ServerLevel level, boolean active, int phase, float emissionIntensity,
			long nextEmissionTicks, long emissionRemainingTicks) {
		if (level == null)
			return;
		DimensionBroadcast state = state(level);
		long now = level.getGameTime();
		if (!state.winterInitialized) {
			state.winterInitialized = true;
			// Unlike weather, the first call treats winter as previously inactive, so a winter
			// that is already active is announced.
			state.lastWinterActive = false;
			state.lastWinterPhase = 0;
		}
		if (active && !state.lastWinterActive)
			state.enqueue(Report.simple(ReportKind.WINTER_BEGIN, now));
		if (active && phase >= 2 && !state.winterMaximumAnnounced) {
			state.enqueue(Report.simple(ReportKind.WINTER_MAX, now));
			state.winterMaximumAnnounced = true;
		}
		// Leaving winter re-arms every announcement for the next winter.
		if (!active) {
			state.winterMaximumAnnounced = false;
			state.emissionComingAnnounced = false;
			state.emissionMaximumAnnounced = false;
			state.emissionDeclineAnnounced = false;
		}
		// Coming is announced once the next emission falls within the warning window.
		if (active && nextEmissionTicks > 0L && nextEmissionTicks <= EMISSION_WARNING_WINDOW
				&& !state.emissionComingAnnounced) {
			state.enqueue(Report.simple(ReportKind.EMISSION_COMING, now));
			state.emissionComingAnnounced = true;
		}
		// An emission that starts without that earlier warning still gets one coming report as it
		// begins.
		if (active && emissionRemainingTicks > 0L && state.lastEmissionRemaining <= 0L
				&& !state.emissionComingAnnounced) {
			state.enqueue(Report.simple(ReportKind.EMISSION_COMING, now));
			state.emissionComingAnnounced = true;
		}
		// Announced at most once per emission; the flag re-arms when the emission ends or winter
		// stops.
		if (emissionRemainingTicks > 0L && emissionIntensity >= 0.78F && !state.emissionMaximumAnnounced) {
			state.enqueue(Report.simple(ReportKind.EMISSION_MAX, now));
			state.emissionMaximumAnnounced = true;
		}
		// Decline fires only on the call where the remaining time crosses from above 260 to 260 or
		// less, for example 270 then 250. An emission first seen at 200 skips this step and is
		// handled when it ends.
		if (emissionRemainingTicks > 0L && emissionRemainingTicks <= 260L && state.lastEmissionRemaining > 260L
				&& !state.emissionDeclineAnnounced) {
			state.enqueue(Report.simple(ReportKind.EMISSION_DECLINE, now));
			state.emissionDeclineAnnounced = true;
		}
		// When an emission ends, a decline that was not yet announced is queued now, and all
		// emission flags re-arm.
		if (state.lastEmissionRemaining > 0L && emissionRemainingTicks <= 0L) {
			if (!state.emissionDeclineAnnounced)
				state.enqueue(Report.simple(ReportKind.EMISSION_DECLINE, now));
			state.emissionComingAnnounced = false;
			state.emissionMaximumAnnounced = false;
			state.emissionDeclineAnnounced = false;
		}
		state.lastWinterActive = active;
		state.lastWinterPhase = phase;
		state.lastEmissionRemaining = emissionRemainingTicks;
	}

	/**
	 * Called on each receiver tick. It plays the current frame's fixed sound at the block once,
	 * but marks the frame consumed even when muted or late, so unmuting partway through does not
	 * replay it.
	 */
	public static void tickFixedReceiver(ServerLevel level, BlockPos pos, boolean muted) {
		if (level == null || pos == null)
			return;
		PlaybackFrame frame = state(level).currentFrame;
		if (frame == null || frame.fixedSound == null)
			return;
		BlockEntity entity = level.getBlockEntity(pos);
		if (entity == null)
			return;
		CompoundTag data = entity.getPersistentData();
		if (alreadyConsumed(data, frame))
			return;
		markConsumed(data, frame);
		// Marks the block entity dirty so the consumed marker is saved with it.
		entity.setChanged();
		if (!muted && level.getGameTime() - frame.startTick <= FRAME_CATCHUP_TICKS)
			level.playSound(null, pos, sound(frame.fixedSound), SoundSource.BLOCKS, 1.5F, 1.0F);
	}

	/**
	 * Reads without creating state, so a level never seen returns false and gains no entry. True
	 * during an open session or while any clip runs, including a heat warning played outside a
	 * session.
	 */
	public static boolean isBroadcastActive(ServerLevel level) {
		DimensionBroadcast state = level == null ? null : STATES.get(level);
		return state != null && (state.sessionOpen || state.current != null);
	}

	/**
	 * Unlike the fixed receiver, the sound goes only to this player's client, attached to the
	 * player entity, and its path is remembered so stopPortableAudio can stop it.
	 */
	public static void tickPortableReceiver(ServerLevel level, ServerPlayer player, boolean muted) {
		if (level == null || player == null)
			return;
		PlaybackFrame frame = state(level).currentFrame;
		if (frame == null || frame.portableSound == null)
			return;
		CompoundTag data = player.getPersistentData();
		if (alreadyConsumed(data, frame))
			return;
		markConsumed(data, frame);
		if (!muted && level.getGameTime() - frame.startTick <= FRAME_CATCHUP_TICKS) {
			player.connection.send(new ClientboundSoundEntityPacket(
					BuiltInRegistries.SOUND_EVENT.wrapAsHolder(sound(frame.portableSound)), SoundSource.PLAYERS,
					player, 0.8F, 1.0F, player.getRandom().nextLong()));
			data.putString(PORTABLE_ACTIVE_SOUND, frame.portableSound);
		}
	}

	/**
	 * Stops the current frame's fixed sound for nearby players; does nothing during gaps or
	 * between frames.
	 */
	public static void stopFixedAudio(ServerLevel level, BlockPos pos) {
		if (level == null || pos == null)
			return;
		PlaybackFrame frame = state(level).currentFrame;
		if (frame == null || frame.fixedSound == null)
			return;
		ResourceLocation id = soundId(frame.fixedSound);
		// Squared distances avoid a square root: 48 times 48 gives 2304.
		double rangeSqr = FIXED_RADIO_RANGE * FIXED_RADIO_RANGE;
		for (ServerPlayer player : level.players()) {
			if (player.distanceToSqr(pos.getX() + .5D, pos.getY() + .5D, pos.getZ() + .5D) <= rangeSqr)
				player.connection.send(new ClientboundStopSoundPacket(id, SoundSource.BLOCKS));
		}
	}

	public static void stopPortableAudio(ServerPlayer player) {
		if (player == null)
			return;
		CompoundTag data = player.getPersistentData();
		String activeSound = data.getString(PORTABLE_ACTIVE_SOUND);
		if (!activeSound.isEmpty()) {
			player.connection.send(new ClientboundStopSoundPacket(soundId(activeSound), SoundSource.PLAYERS));
			data.remove(PORTABLE_ACTIVE_SOUND);
		}
		// The generic portable cues are stopped as well, even when no active sound was recorded.
		player.connection.send(new ClientboundStopSoundPacket(soundId(PORTABLE_WEATHER), SoundSource.PLAYERS));
		player.connection.send(new ClientboundStopSoundPacket(soundId(PORTABLE_WINTER), SoundSource.PLAYERS));
		player.connection.send(new ClientboundStopSoundPacket(soundId(PORTABLE_EMISSION), SoundSource.PLAYERS));
	}

	/**
	 * True only when both the session token and the frame serial match, so each frame counts as
	 * consumed once per run.
	 */
	private static boolean alreadyConsumed(CompoundTag data, PlaybackFrame frame) {
		return data.getLong(RECEIVER_SESSION) == RECEIVER_SESSION_TOKEN && data.getLong(RECEIVER_FRAME) == frame.serial;
	}

	private static void markConsumed(CompoundTag data, PlaybackFrame frame) {
		data.putLong(RECEIVER_SESSION, RECEIVER_SESSION_TOKEN);
		data.putLong(RECEIVER_FRAME, frame.serial);
	}

	/**
	 * Creates a level's state lazily; queue and observe calls also create it this way.
	 */
	private static DimensionBroadcast state(ServerLevel level) {
		return STATES.computeIfAbsent(level, ignored -> new DimensionBroadcast());
	}

	private static ResourceLocation soundId(String path) {
		return ResourceLocation.fromNamespaceAndPath("rtc", path);
	}

	private static SoundEvent sound(String path) {
		return BuiltInRegistries.SOUND_EVENT.get(soundId(path));
	}

	/** Maps a dimension id to a registered destination cue: the overworld uses the earth cue, other dimensions try
	 * the path alone and then namespace plus path. Returns null when no matching cue is registered. */
	private static String planetSound(String destination) {
		// For example, minecraft:overworld gives eas_earth, while minecraft:the_nether tries
		// eas_the_nether and then eas_minecraft_the_nether.
		ResourceLocation parsed = ResourceLocation.tryParse(destination);
		if (parsed == null)
			return null;
		if (Level.OVERWORLD.location().equals(parsed))
			return registeredSoundOrNull("eas_earth");
		String path = flattenSoundPart(parsed.getPath());
		String simple = registeredSoundOrNull("eas_" + path);
		if (simple != null)
			return simple;
		return registeredSoundOrNull("eas_" + flattenSoundPart(parsed.getNamespace()) + "_" + path);
	}

	private static String registeredSoundOrNull(String sound) {
		return BuiltInRegistries.SOUND_EVENT.containsKey(soundId(sound)) ? sound : null;
	}

	/**
	 * Example: deep/space-1 becomes deep_space_1, which can be used inside a sound path.
	 */
	private static String flattenSoundPart(String value) {
		return value.toLowerCase(Locale.ROOT).replace('/', '_').replace('.', '_').replace('-', '_');
	}

	private static int planetDuration(String sound) {
		// Destination cues always last at least 26 ticks.
		return Math.max(26, duration(sound));
	}

	/**
	 * Clip lengths in ticks used only for scheduling, keyed by sound path; any path not listed,
	 * including an unlisted destination cue, counts as 22 ticks. The sequencer moves on after this
	 * many ticks whatever the sound file's real length.
	 */
	private static int duration(String sound) {
		return switch (sound) {
		case REACTOR_EXPLODE -> 183;
		case REACTOR_HEAT_MEDIUM -> 29;
		case REACTOR_HEAT_HIGH -> 58;
		case REACTOR_HEAT_WARNING -> 41;
		case ROCKET_DETECTED -> 109;
		case ROCKET_CONFIRMED -> 22;
		case ROCKET_MISSION_SUCCESS -> 27;
		case ROCKET_KLAXON -> 59;
		case ROCKET_LAUNCH_IN -> 24;
		case ROCKET_LIFTOFF -> 17;
		case ROCKET_INTERRUPT -> 60;
		case ROCKET_TRANSFER -> 80;
		case ROCKET_FAILURE -> 244;
		case ROCKET_SUN_FAILURE -> 140;
		case ROCKET_POSTPONED -> 64;
		case ALERT_BEGIN -> 342;
		case ALERT_END -> 188;
		case NUKE_DETECTED -> 104;
		case NUKE_CONFIRMED_1 -> 125;
		case NUKE_CONFIRMED_2 -> 33;
		case AFFECTED_CHUNKS -> 28;
		case NUKE_INTERRUPT -> 177;
		case PAYLOAD_ESTIMATE_1 -> 81;
		case MEGATONS -> 18;
		case WEATHER_BEGIN -> 179;
		case WEATHER_CLEAR -> 112;
		case WEATHER_FORECAST -> 183;
		case WEATHER_FORECAST_UPDATE -> 215;
		case WEATHER_FORECAST_IMMINENT -> 202;
		case WEATHER_FORECAST_FINAL -> 238;
		case WEATHER_RAIN_END -> 130;
		case WEATHER_THUNDER_ACTIVE -> 151;
		case WEATHER_THUNDER_END -> 174;
		case WEATHER_THUNDER_POSSIBLE -> 210;
		case WEATHER_THUNDER_UPDATE -> 234;
		case WEATHER_THUNDER_WARNING -> 250;
		case WEATHER_THUNDER_IMMINENT -> 213;
		case WINTER_BEGIN -> 104;
		case EMISSION_COMING -> 165;
		case WINTER_MAX -> 188;
		case EMISSION_MAX -> 140;
		case EMISSION_DECLINE -> 147;
		case "eas_zero" -> 15;
		case "eas_one" -> 14;
		case "eas_two" -> 13;
		case "eas_three" -> 16;
		case "eas_four" -> 15;
		case "eas_five" -> 16;
		case "eas_six" -> 15;
		case "eas_seven" -> 13;
		case "eas_eight" -> 11;
		case "eas_nine" -> 12;
		case "eas_negative" -> 19;
		case "eas_point" -> 15;
		case "eas_minutes" -> 15;
		case "eas_hours" -> 16;
		case "eas_seconds" -> 19;
		case "eas_vulcan" -> 15;
		case "eas_earth" -> 15;
		case "eas_sun" -> 12;
		case "eas_nibiru" -> 26;
		case "eas_azura" -> 17;
		default -> 22;
		};
	}

	/**
	 * Chooses what portable receivers hear for a session's opening tone and for a report's first
	 * clip: heat warnings use their own voice line, and other kinds use a generic weather, winter
	 * or emission cue. The switch expression is exhaustive, so any new kind must be added here.
	 */
	private static String portableCue(ReportKind kind) {
		return switch (kind) {
		case NUKE, REACTOR -> PORTABLE_WINTER;
		case ROCKET_LAUNCH, ROCKET_FAILURE, ROCKET_SUN_FAILURE, ROCKET_LANDING, ROCKET_POSTPONED ->
			PORTABLE_WINTER;
		case REACTOR_HEAT_WARNING -> REACTOR_HEAT_WARNING;
		case REACTOR_HEAT_MEDIUM -> REACTOR_HEAT_MEDIUM;
		case REACTOR_HEAT_HIGH -> REACTOR_HEAT_HIGH;
		case WEATHER_BEGIN, WEATHER_FORECAST, WEATHER_FORECAST_UPDATE, WEATHER_FORECAST_IMMINENT,
				WEATHER_FORECAST_FINAL, WEATHER_RAIN_END_CLEAR, WEATHER_THUNDER_ACTIVE, WEATHER_THUNDER_END,
				WEATHER_THUNDER_POSSIBLE, WEATHER_THUNDER_UPDATE, WEATHER_THUNDER_WARNING, WEATHER_THUNDER_IMMINENT ->
			PORTABLE_WEATHER;
		case WINTER_BEGIN, WINTER_MAX -> PORTABLE_WINTER;
		case EMISSION_COMING, EMISSION_MAX, EMISSION_DECLINE -> PORTABLE_EMISSION;
		};
	}

	/**
	 * Maps 0 to 8 to their words; any other value, including 9, yields nine, so callers pass
	 * single digits.
	 */
	private static String digit(int digit) {
		return switch (digit) {
		case 0 -> "eas_zero";
		case 1 -> "eas_one";
		case 2 -> "eas_two";
		case 3 -> "eas_three";
		case 4 -> "eas_four";
		case 5 -> "eas_five";
		case 6 -> "eas_six";
		case 7 -> "eas_seven";
		case 8 -> "eas_eight";
		default -> "eas_nine";
		};
	}

	/**
	 * Priority orders the report queue, highest first. Singleton kinds are queued at most once at
	 * a time. The ttl is how many ticks after creation a queued report stays playable, and
	 * Long.MAX_VALUE means it never expires.
	 */
	private enum ReportKind {
		NUKE(100, false, Long.MAX_VALUE), ROCKET_LAUNCH(99, false, 1200L), ROCKET_FAILURE(99, false, 1200L),
		ROCKET_SUN_FAILURE(99, false, 1200L), REACTOR(98, false, Long.MAX_VALUE),
		REACTOR_HEAT_WARNING(97, false, 1200L), EMISSION_COMING(96, true, 6000L), EMISSION_MAX(95, true, 6000L),
		EMISSION_DECLINE(92, true, 6000L), WINTER_BEGIN(94, true, 24000L), WINTER_MAX(93, true, 24000L),
		REACTOR_HEAT_HIGH(91, false, 1200L), WEATHER_THUNDER_ACTIVE(60, true, 6000L),
		WEATHER_THUNDER_END(58, true, 6000L), WEATHER_THUNDER_POSSIBLE(55, true, WEATHER_WARNING_TTL),
		WEATHER_THUNDER_UPDATE(54, true, WEATHER_WARNING_TTL), WEATHER_THUNDER_WARNING(54, true, WEATHER_WARNING_TTL),
		WEATHER_THUNDER_IMMINENT(54, true, WEATHER_WARNING_TTL), ROCKET_POSTPONED(85, false, 1200L),
		REACTOR_HEAT_MEDIUM(84, false, 1200L), ROCKET_LANDING(70, false, 1200L),
		WEATHER_BEGIN(45, true, 12000L), WEATHER_FORECAST(40, true, WEATHER_WARNING_TTL),
		WEATHER_FORECAST_UPDATE(39, true, WEATHER_WARNING_TTL),
		WEATHER_FORECAST_IMMINENT(39, true, WEATHER_WARNING_TTL),
		WEATHER_FORECAST_FINAL(39, true, WEATHER_WARNING_TTL), WEATHER_RAIN_END_CLEAR(38, true, 12000L);

		private final int priority;
		private final boolean singleton;
		private final long ttl;
		private final boolean rocket;

		ReportKind(int priority, boolean singleton, long ttl) {
			this.priority = priority;
			this.singleton = singleton;
			this.ttl = ttl;
			// Kinds whose names begin with ROCKET_ are rocket reports, and a session opened for
			// one starts with the klaxon instead of the alert tone.
			this.rocket = name().startsWith("ROCKET_");
		}
	}

	/**
	 * Immutable queued event; which fields matter depends on the kind.
	 */
	private static final class Report {
		private final ReportKind kind;
		private final long createdTick;
		private final long sequence;
		private final BlockPos origin;
		private final int radius;
		/**
		 * For rocket launches, the liftoff game tick in the queuing dimension; for timed weather
		 * reports, the countdown ticks remaining; otherwise zero.
		 */
		private final long value;
		private final UUID rocketId;
		private final String destination;

		private Report(ReportKind kind, long createdTick, BlockPos origin, int radius, long value, UUID rocketId,
				String destination) {
			this.kind = kind;
			this.createdTick = createdTick;
			// Taken from the shared static counter, so later reports get larger sequences, which
			// break priority ties and order batches by arrival.
			this.sequence = ++reportSequence;
			// Stored as an immutable copy, so a mutable position the caller keeps changing cannot
			// alter the report.
			this.origin = origin == null ? BlockPos.ZERO : origin.immutable();
			this.radius = radius;
			this.value = value;
			this.rocketId = rocketId;
			this.destination = destination == null ? "" : destination;
		}

		private static Report simple(ReportKind kind, long now) {
			return new Report(kind, now, BlockPos.ZERO, 0, 0L, null, "");
		}

		private static Report timed(ReportKind kind, long now, long value) {
			return new Report(kind, now, BlockPos.ZERO, 0, value, null, "");
		}

		private static Report at(ReportKind kind, long now, BlockPos origin, int radius) {
			return new Report(kind, now, origin, radius, 0L, null, "");
		}

		private static Report rocket(ReportKind kind, long now, UUID rocketId, String destination, long value) {
			return new Report(kind, now, BlockPos.ZERO, 0, value, rocketId, destination);
		}
	}

	/**
	 * Work that handleFinish runs when a clip carrying the action finishes, so follow-up clips are
	 * built only after the earlier ones have played.
	 */
	private enum FinishAction {
		NONE, BUILD_INTERRUPT_DETAILS, END_INTERRUPT, BUILD_ROCKET_OPENING, BUILD_ROCKET_INTERRUPT,
		END_ROCKET_LAUNCH, BUILD_RAIN_WEATHER_DURATION, BUILD_THUNDER_WEATHER_DURATION, SEND_REACTOR_MORSE,
		CLOSE_SESSION
	}

	/**
	 * One scheduled step: a sound with its length in ticks, or a silent gap when the sound is
	 * null. interruptibleAfter marks whether interrupts may start after it, rocket clips can be
	 * removed as a group, countdown clips lock interrupts once started, and the weather category
	 * lets stale warnings be purged.
	 */
	private static final class Clip {
		private final String sound;
		private final String portableCue;
		private final int ticks;
		private final boolean interruptibleAfter;
		private final FinishAction action;
		private final boolean rocket;
		private final boolean rocketCountdown;
		private final int weatherWarningCategory;

		private Clip(String sound, String portableCue, int ticks, boolean interruptibleAfter, FinishAction action,
				boolean rocket, boolean rocketCountdown, int weatherWarningCategory) {
			this.sound = sound;
			this.portableCue = portableCue;
			this.ticks = ticks;
			this.interruptibleAfter = interruptibleAfter;
			this.action = action;
			this.rocket = rocket;
			this.rocketCountdown = rocketCountdown;
			this.weatherWarningCategory = weatherWarningCategory;
		}

		private static Clip voice(String sound, String portableCue, boolean interruptibleAfter) {
			return new Clip(sound, portableCue, duration(sound), interruptibleAfter, FinishAction.NONE, false, false, 0);
		}

		private static Clip gap(int ticks, boolean interruptibleAfter) {
			return new Clip(null, null, ticks, interruptibleAfter, FinishAction.NONE, false, false, 0);
		}

		private static Clip rocketVoice(String sound, String portableCue, boolean interruptibleAfter, boolean countdown) {
			return rocketVoice(sound, portableCue, interruptibleAfter, countdown, duration(sound));
		}

		private static Clip rocketVoice(String sound, String portableCue, boolean interruptibleAfter, boolean countdown,
				int ticks) {
			return new Clip(sound, portableCue, ticks, interruptibleAfter, FinishAction.NONE, true, countdown, 0);
		}

		private static Clip rocketGap(int ticks, boolean interruptibleAfter) {
			return new Clip(null, null, ticks, interruptibleAfter, FinishAction.NONE, true, false, 0);
		}

		/**
		 * Clips are immutable; each with-method returns a modified copy.
		 */
		private Clip withAction(FinishAction action) {
			return new Clip(sound, portableCue, ticks, interruptibleAfter, action, rocket, rocketCountdown,
					weatherWarningCategory);
		}

		private Clip withBoundary(boolean interruptibleAfter) {
			return new Clip(sound, portableCue, ticks, interruptibleAfter, action, rocket, rocketCountdown,
					weatherWarningCategory);
		}

		private Clip withWeatherWarning(int weatherWarningCategory) {
			return new Clip(sound, portableCue, ticks, interruptibleAfter, action, rocket, rocketCountdown,
					weatherWarningCategory);
		}
	}

	/**
	 * What receivers poll: a global serial, the start tick, and the sounds for fixed and portable
	 * receivers. Only clips that have a sound create a frame.
	 */
	private static final class PlaybackFrame {
		private final long serial;
		private final long startTick;
		private final String fixedSound;
		private final String portableSound;

		private PlaybackFrame(long serial, long startTick, String fixedSound, String portableSound) {
			this.serial = serial;
			this.startTick = startTick;
			this.fixedSound = fixedSound;
			this.portableSound = portableSound;
		}
	}

	/**
	 * Per-level sequencer state, changed only through the queue, observe and tick calls.
	 */
	private static final class DimensionBroadcast {
		/**
		 * Highest priority first; equal priorities play in arrival order by sequence.
		 */
		private final PriorityQueue<Report> reports = new PriorityQueue<>(
				Comparator.comparingInt((Report report) -> report.kind.priority).reversed()
						.thenComparingLong(report -> report.sequence));
		/**
		 * Singleton kinds currently in reports, kept in step with it by enqueue, poll, peek and
		 * removeQueued.
		 */
		private final EnumSet<ReportKind> queuedSingletons = EnumSet.noneOf(ReportKind.class);
		/**
		 * Flattened script of the report now playing; tick starts clips from the front, and finish
		 * actions prepend follow-ups to it.
		 */
		private final ArrayDeque<Clip> clips = new ArrayDeque<>();
		/**
		 * Nuke and rocket reports that arrived while content was playing, waiting for an
		 * interruptible boundary.
		 */
		private final List<Report> interruptNukes = new ArrayList<>();
		private final List<Report> interruptRockets = new ArrayList<>();
		/**
		 * The latest pending heat warning to splice in mid-session; activeReactorHeat is the
		 * warning whose voice line is playing and whose morse follows it.
		 */
		private Report interruptReactorHeat;
		private Report activeReactorHeat;
		private boolean suppressActiveReactorMorse;
		/**
		 * Rocket launches covered by the sequence being played, kept so the sequence can be
		 * rebuilt after an interrupt.
		 */
		private final List<Report> activeRocketLaunches = new ArrayList<>();
		/**
		 * Maps a packed block position to its last accepted detonation tick, in insertion order so
		 * the earliest-inserted key is evicted first.
		 */
		private final Map<Long, Long> recentDetonations = new LinkedHashMap<>();
		private Clip current;
		private PlaybackFrame currentFrame;
		private long currentEnd;
		/**
		 * Tick at which the session first had nothing to play, or -1 while it is not waiting.
		 */
		private long emptySince = -1L;
		/**
		 * sessionOpen spans the opening tone to the end of the end tone, contentStarted is set
		 * once a report has been polled, and ending is set while the end tone plays. Interrupts
		 * need the session open, started and not ending.
		 */
		private boolean sessionOpen;
		private boolean contentStarted;
		private boolean ending;
		/**
		 * processingInterrupt spans a nuke interrupt until END_INTERRUPT, processingRocketLaunch
		 * spans a rocket sequence until END_ROCKET_LAUNCH, and rocketCountdownLocked is set once a
		 * countdown word starts.
		 */
		private boolean processingInterrupt;
		private boolean processingRocketLaunch;
		private boolean rocketCountdownLocked;

		private boolean weatherInitialized;
		private boolean lastRaining;
		private boolean lastThundering;
		private boolean rainForecastAnnounced;
		private boolean thunderForecastAnnounced;
		/**
		 * One entry per plan stage, 0 to 2: the threshold in remaining ticks, whether the stage
		 * was reached, and whether it may speak.
		 */
		private final long[] rainWarningThresholds = new long[3];
		private final boolean[] rainWarningHandled = new boolean[3];
		private final boolean[] rainWarningEnabled = new boolean[3];
		private final long[] thunderWarningThresholds = new long[3];
		private final boolean[] thunderWarningHandled = new boolean[3];
		private final boolean[] thunderWarningEnabled = new boolean[3];
		private boolean rainWarningPlanInitialized;
		private boolean thunderWarningPlanInitialized;
		/**
		 * Last remaining time seen; Long.MAX_VALUE means no earlier reading, and a rise of more
		 * than 100 ticks restarts the plan.
		 */
		private long lastRainWarningRemaining = Long.MAX_VALUE;
		private long lastThunderWarningRemaining = Long.MAX_VALUE;
		private boolean winterInitialized;
		private boolean lastWinterActive;
		private int lastWinterPhase;
		private boolean winterMaximumAnnounced;
		private boolean emissionComingAnnounced;
		private boolean emissionMaximumAnnounced;
		private boolean emissionDeclineAnnounced;
		/**
		 * Emission ticks remaining at the previous call, used to detect starts, crossings and
		 * ends.
		 */
		private long lastEmissionRemaining;

		/**
		 * Example: a detonation accepted at tick 1000 makes the same block rejected at 1050 and
		 * accepted again at 1100. A key accepted again keeps its original place in insertion
		 * order.
		 */
		private boolean acceptDetonation(BlockPos origin, long now) {
			long key = origin.asLong();
			Long previous = recentDetonations.get(key);
			if (previous != null && now - previous < 100L)
				return false;
			recentDetonations.put(key, now);
			// Trims to the cap by removing keys from the front, oldest first.
			while (recentDetonations.size() > MAX_RECENT_DETONATIONS) {
				Iterator<Long> iterator = recentDetonations.keySet().iterator();
				if (iterator.hasNext()) {
					iterator.next();
					iterator.remove();
				}
			}
			return true;
		}

		/**
		 * A duplicate singleton is dropped silently and leaves the grace timer alone; any report
		 * actually added restarts the empty-queue grace.
		 */
		private void enqueue(Report report) {
			if (report.kind.singleton && queuedSingletons.contains(report.kind))
				return;
			reports.add(report);
			if (report.kind.singleton)
				queuedSingletons.add(report.kind);
			emptySince = -1L;
		}

		private void queueRocketInterrupt(Report report) {
			if (report == null)
				return;
			interruptRockets.add(report);
			emptySince = -1L;
		}

		/**
		 * Keeps only the newest heat warning by removing queued heat reports and scripted heat
		 * clips first. A new warning for the reactor being announced cancels that announcement's
		 * pending morse.
		 */
		private void queueReactorHeat(Report report) {
			if (report == null)
				return;
			if (activeReactorHeat != null && activeReactorHeat.origin.equals(report.origin))
				suppressActiveReactorMorse = true;
			removeQueued(ReportKind.REACTOR_HEAT_MEDIUM, ReportKind.REACTOR_HEAT_HIGH,
					ReportKind.REACTOR_HEAT_WARNING);
			clips.removeIf(clip -> isReactorHeatSound(clip.sound));
			// Mid-session the warning waits as an interrupt; otherwise it is queued, and with no
			// session open tick plays it without the alert tones.
			if (sessionOpen && contentStarted && !ending) {
				interruptReactorHeat = report;
			} else {
				interruptReactorHeat = null;
				enqueue(report);
			}
			emptySince = -1L;
		}

		/**
		 * Removes one rocket from queued launches, held interrupts and the active sequence. The
		 * scripted rocket clips are shared by the whole batch, so they are cleared only when no
		 * launch remains in it.
		 */
		private void cancelRocket(UUID rocketId) {
			if (rocketId == null)
				return;
			reports.removeIf(report -> report.kind == ReportKind.ROCKET_LAUNCH
					&& rocketId.equals(report.rocketId));
			interruptRockets.removeIf(report -> rocketId.equals(report.rocketId));
			activeRocketLaunches.removeIf(report -> rocketId.equals(report.rocketId));
			if (activeRocketLaunches.isEmpty()) {
				clips.removeIf(clip -> clip.rocket);
				processingRocketLaunch = false;
				rocketCountdownLocked = false;
			}
		}

		private void removeQueued(ReportKind... kinds) {
			EnumSet<ReportKind> removed = EnumSet.noneOf(ReportKind.class);
			for (ReportKind kind : kinds)
				removed.add(kind);
			reports.removeIf(report -> removed.contains(report.kind));
			queuedSingletons.removeAll(removed);
		}

		/**
		 * Example with thresholds 4400, 2800 and 1200: remaining 5000 queues the forecast once,
		 * 4400 the update, 2700 imminent and 1000 final. Each new stage first purges queued rain
		 * warning traffic so only the latest warning stays. A disabled stage is still marked
		 * handled but queues nothing.
		 */
		private void updateRainWarnings(long now, long remaining) {
			// A countdown that rose by more than 100 ticks belongs to a new weather cycle, so
			// thresholds and skips are drawn again.
			if (!rainWarningPlanInitialized || remaining > lastRainWarningRemaining + 100L)
				startRainWarningPlan(remaining);
			lastRainWarningRemaining = remaining;
			int stage = dueWeatherWarningStage(remaining, rainWarningThresholds);
			if (stage >= 0) {
				if (rainWarningHandled[stage])
					return;
				for (int i = 0; i <= stage; i++)
					rainWarningHandled[i] = true;
				// Earlier stages are marked handled as well, so a missed stage is never broadcast late.
				rainForecastAnnounced = true;
				purgeRainWarningTraffic();
				if (rainWarningEnabled[stage])
					enqueue(Report.timed(rainWarningKind(stage), now, remaining));
			} else if (remaining <= WEATHER_FORECAST_WINDOW && !rainForecastAnnounced) {
				rainForecastAnnounced = true;
				enqueue(Report.timed(ReportKind.WEATHER_FORECAST, now, remaining));
			}
		}

		/**
		 * Same scheme as rain, using the thunder kinds and their own thresholds and flags.
		 */
		private void updateThunderWarnings(long now, long remaining) {
			if (!thunderWarningPlanInitialized || remaining > lastThunderWarningRemaining + 100L)
				startThunderWarningPlan(remaining);
			lastThunderWarningRemaining = remaining;
			int stage = dueWeatherWarningStage(remaining, thunderWarningThresholds);
			if (stage >= 0) {
				if (thunderWarningHandled[stage])
					return;
				for (int i = 0; i <= stage; i++)
					thunderWarningHandled[i] = true;
				thunderForecastAnnounced = true;
				purgeThunderWarningTraffic();
				if (thunderWarningEnabled[stage])
					enqueue(Report.timed(thunderWarningKind(stage), now, remaining));
			} else if (remaining <= WEATHER_FORECAST_WINDOW && !thunderForecastAnnounced) {
				thunderForecastAnnounced = true;
				enqueue(Report.timed(ReportKind.WEATHER_THUNDER_POSSIBLE, now, remaining));
			}
		}

		/**
		 * Purges first so warnings from the old plan are not spoken against the new thresholds.
		 */
		private void startRainWarningPlan(long remaining) {
			purgeRainWarningTraffic();
			initializeWarningPlan(rainWarningThresholds, rainWarningHandled, rainWarningEnabled);
			rainWarningPlanInitialized = true;
			rainForecastAnnounced = false;
			lastRainWarningRemaining = remaining;
		}

		private void startThunderWarningPlan(long remaining) {
			purgeThunderWarningTraffic();
			initializeWarningPlan(thunderWarningThresholds, thunderWarningHandled, thunderWarningEnabled);
			thunderWarningPlanInitialized = true;
			thunderForecastAnnounced = false;
			lastThunderWarningRemaining = remaining;
		}

		/**
		 * Returns early when neither a plan nor a forecast is outstanding, so repeated calls in
		 * idle conditions do not purge anything.
		 */
		private void cancelRainWarningPlan() {
			if (!rainWarningPlanInitialized && !rainForecastAnnounced)
				return;
			purgeRainWarningTraffic();
			rainWarningPlanInitialized = false;
			rainForecastAnnounced = false;
			lastRainWarningRemaining = Long.MAX_VALUE;
		}

		private void cancelThunderWarningPlan() {
			if (!thunderWarningPlanInitialized && !thunderForecastAnnounced)
				return;
			purgeThunderWarningTraffic();
			thunderWarningPlanInitialized = false;
			thunderForecastAnnounced = false;
			lastThunderWarningRemaining = Long.MAX_VALUE;
		}

		private void purgeRainWarningTraffic() {
			removeQueued(ReportKind.WEATHER_FORECAST, ReportKind.WEATHER_FORECAST_UPDATE,
					ReportKind.WEATHER_FORECAST_IMMINENT, ReportKind.WEATHER_FORECAST_FINAL);
			clips.removeIf(clip -> clip.weatherWarningCategory == WEATHER_WARNING_RAIN);
		}

		private void purgeThunderWarningTraffic() {
			removeQueued(ReportKind.WEATHER_THUNDER_POSSIBLE, ReportKind.WEATHER_THUNDER_UPDATE,
					ReportKind.WEATHER_THUNDER_WARNING, ReportKind.WEATHER_THUNDER_IMMINENT);
			clips.removeIf(clip -> clip.weatherWarningCategory == WEATHER_WARNING_THUNDER);
		}

		/** Drops all queued rain and thunder warning clips. */
		private void discardAllWeatherWarningClips() {
			clips.removeIf(clip -> clip.weatherWarningCategory != WEATHER_WARNING_NONE);
		}

		/**
		 * Draws each stage's threshold from its inclusive range (update 4100 to 4700, imminent
		 * 2500 to 3100, final 900 to 1500) and enables each stage with probability 0.92.
		 */
		private static void initializeWarningPlan(long[] thresholds, boolean[] handled, boolean[] enabled) {
			ThreadLocalRandom random = ThreadLocalRandom.current();
			thresholds[0] = random.nextLong(WEATHER_UPDATE_MIN, WEATHER_UPDATE_MAX + 1L);
			thresholds[1] = random.nextLong(WEATHER_IMMINENT_MIN, WEATHER_IMMINENT_MAX + 1L);
			thresholds[2] = random.nextLong(WEATHER_FINAL_MIN, WEATHER_FINAL_MAX + 1L);
			for (int i = 0; i < thresholds.length; i++) {
				handled[i] = false;
				enabled[i] = random.nextDouble() >= WEATHER_WARNING_SKIP_CHANCE;
			}
		}

		/**
		 * Scans from the last stage, whose threshold is smallest, so it returns the most advanced
		 * stage reached, or -1. Example: thresholds 4400, 2800 and 1200 with 2800 remaining give
		 * 1.
		 */
		private static int dueWeatherWarningStage(long remaining, long[] thresholds) {
			for (int i = thresholds.length - 1; i >= 0; i--) {
				if (remaining <= thresholds[i])
					return i;
			}
			return -1;
		}

		/**
		 * Stage 0 is the update, 1 is imminent, and any other value is final.
		 */
		private static ReportKind rainWarningKind(int stage) {
			return switch (stage) {
			case 0 -> ReportKind.WEATHER_FORECAST_UPDATE;
			case 1 -> ReportKind.WEATHER_FORECAST_IMMINENT;
			default -> ReportKind.WEATHER_FORECAST_FINAL;
			};
		}

		private static ReportKind thunderWarningKind(int stage) {
			return switch (stage) {
			case 0 -> ReportKind.WEATHER_THUNDER_UPDATE;
			case 1 -> ReportKind.WEATHER_THUNDER_WARNING;
			default -> ReportKind.WEATHER_THUNDER_IMMINENT;
			};
		}

		/**
		 * Removes reports in priority order, discarding expired ones, and returns the first still
		 * within its ttl, or null. Example: a forecast created at 1000 with ttl 600 is dropped if
		 * polled after tick 1600.
		 */
		private Report poll(long now) {
			while (!reports.isEmpty()) {
				Report report = reports.poll();
				if (report.kind.singleton)
					queuedSingletons.remove(report.kind);
				if (report.kind.ttl == Long.MAX_VALUE || now - report.createdTick <= report.kind.ttl)
					return report;
			}
			return null;
		}

		/**
		 * Like poll, but leaves the live head in the queue; expired heads are removed along the
		 * way.
		 */
		private Report peek(long now) {
			while (!reports.isEmpty()) {
				Report report = reports.peek();
				if (report.kind.ttl == Long.MAX_VALUE || now - report.createdTick <= report.kind.ttl)
					return report;
				reports.poll();
				if (report.kind.singleton)
					queuedSingletons.remove(report.kind);
			}
			return null;
		}

		/**
		 * Advances one dimension by one game tick. It finishes the current clip when due, then
		 * starts a pending nuke, rocket or heat interrupt if the finished clip allows it,
		 * otherwise the next scripted clip. After that it opens a session or expands the next
		 * report, and finally waits out the grace period and plays the end tone.
		 */
		private void tick(ServerLevel level, long now) {
			boolean boundary = true;
			if (current != null) {
				if (now < currentEnd) {
					// A queued interrupt may cut short a silent gap that ends on a boundary; clips with
					// audio always finish.
					if (current.sound != null || !canInterrupt(current.interruptibleAfter)
							&& !canRocketInterrupt(current.interruptibleAfter)
							&& !canReactorHeatInterrupt(current.interruptibleAfter))
						return;
					// Ends the gap early so the interrupt checks below can start on this same
					// tick.
					currentEnd = now;
				}
				Clip finished = current;
				current = null;
				currentFrame = null;
				// When no clip finished this tick, boundary stays true, so an idle started session
				// can begin an interrupt at once.
				boundary = finished.interruptibleAfter;
				handleFinish(level, finished.action, now);
			}
			if (canInterrupt(boundary)) {
				beginInterrupt(level, now);
				return;
			}
			if (canRocketInterrupt(boundary)) {
				beginRocketInterrupt(level, now);
				return;
			}
			if (canReactorHeatInterrupt(boundary)) {
				beginReactorHeatInterrupt(level, now);
				return;
			}
			if (!clips.isEmpty()) {
				start(level, clips.removeFirst(), now);
				return;
			}

			if (!sessionOpen) {
				// Peeked rather than polled: the opening tone plays first and a report is polled
				// only after it ends, which may be a higher-priority report that arrived in the
				// meantime.
				Report next = peek(now);
				if (next == null)
					return;
				if (isReactorHeatKind(next.kind)) {
					// Reactor temperature warnings provide their own morse; do not wrap them in the EAS alert tones.
					Report warning = poll(now);
					if (warning != null) {
						buildReport(warning, now);
						if (!clips.isEmpty())
							start(level, clips.removeFirst(), now);
					}
					return;
				}
				sessionOpen = true;
				contentStarted = false;
				ending = false;
				emptySince = -1L;
				boolean rocketSession = next != null && next.kind.rocket;
				start(level,
						Clip.voice(rocketSession ? ROCKET_KLAXON : ALERT_BEGIN,
								EmergencyBroadcastController.portableCue(next.kind), true),
						now);
				return;
			}
			if (!sessionOpen)
				return;

			// An open session plays reports in priority order until none remain.
			Report report = poll(now);
			if (report != null) {
				contentStarted = true;
				buildReport(report, now);
				if (!clips.isEmpty())
					start(level, clips.removeFirst(), now);
				return;
			}
			// Interrupts still pending once the script and queue are empty start here, without the
			// boundary and lock checks used by canInterrupt.
			if (!interruptNukes.isEmpty() && contentStarted && !ending) {
				beginInterrupt(level, now);
				return;
			}
			if (!interruptRockets.isEmpty() && contentStarted && !ending) {
				beginRocketInterrupt(level, now);
				return;
			}
			if (interruptReactorHeat != null && contentStarted && !ending) {
				beginReactorHeatInterrupt(level, now);
				return;
			}
			// Example: nothing to play from tick 500 starts the end tone at 540; any enqueue in
			// between resets emptySince.
			if (!ending) {
				if (emptySince < 0L)
					emptySince = now;
				if (now - emptySince < EMPTY_QUEUE_GRACE)
					return;
				ending = true;
				// The end tone has no portable sound and closes the session when it finishes.
				start(level, Clip.voice(ALERT_END, null, true).withAction(FinishAction.CLOSE_SESSION), now);
			}
		}

		/**
		 * An interrupt needs an interruptible boundary, a started session that is not ending, no
		 * nuke interrupt already running, and no locked countdown.
		 */
		private boolean canInterrupt(boolean boundary) {
			return boundary && sessionOpen && contentStarted && !ending && !processingInterrupt
					&& !rocketCountdownLocked && !interruptNukes.isEmpty();
		}

		private boolean canRocketInterrupt(boolean boundary) {
			return boundary && sessionOpen && contentStarted && !ending && !processingInterrupt
					&& !rocketCountdownLocked && !interruptRockets.isEmpty();
		}

		/**
		 * Heat interrupts also wait until a whole rocket sequence has finished.
		 */
		private boolean canReactorHeatInterrupt(boolean boundary) {
			return boundary && sessionOpen && contentStarted && !ending && !processingInterrupt
					&& !processingRocketLaunch && !rocketCountdownLocked && interruptReactorHeat != null;
		}

		private void beginInterrupt(ServerLevel level, long now) {
			processingInterrupt = true;
			emptySince = -1L;
			// Pending weather warnings are discarded rather than replayed after the interrupt.
			discardAllWeatherWarningClips();
			start(level, Clip.voice(NUKE_INTERRUPT, PORTABLE_WINTER, true)
					.withAction(FinishAction.BUILD_INTERRUPT_DETAILS), now);
		}

		private void beginRocketInterrupt(ServerLevel level, long now) {
			emptySince = -1L;
			discardAllWeatherWarningClips();
			// With a launch already scripted, its remaining rocket clips are dropped, the
			// multiple-rocket line plays, and BUILD_ROCKET_INTERRUPT rebuilds one sequence
			// covering both the old and new launches.
			if (processingRocketLaunch) {
				clips.removeIf(clip -> clip.rocket);
				rocketCountdownLocked = false;
				start(level, Clip.rocketVoice(ROCKET_INTERRUPT, PORTABLE_WINTER, true, false)
						.withAction(FinishAction.BUILD_ROCKET_INTERRUPT), now);
			} else {
				processingRocketLaunch = true;
				activeRocketLaunches.clear();
				start(level, Clip.rocketVoice(ROCKET_KLAXON, PORTABLE_WINTER, true, false)
						.withAction(FinishAction.BUILD_ROCKET_OPENING), now);
			}
		}

		private void beginReactorHeatInterrupt(ServerLevel level, long now) {
			Report report = interruptReactorHeat;
			interruptReactorHeat = null;
			if (report == null)
				return;
			emptySince = -1L;
			// Drop stale heat warning clips, then build the latest warning.
			clips.removeIf(clip -> isReactorHeatSound(clip.sound));
			buildReport(report, now);
			if (!clips.isEmpty())
				start(level, clips.removeFirst(), now);
		}

		private void handleFinish(ServerLevel level, FinishAction action, long now) {
			switch (action) {
			case BUILD_INTERRUPT_DETAILS:
				buildInterruptDetails();
				break;
			case END_INTERRUPT:
				processingInterrupt = false;
				// A nuke interrupt during a launch sequence delayed it, so an unlocked sequence is
				// rebuilt from now against the same liftoff ticks, without the opening line, and
				// placed ahead of the remaining script.
				if (processingRocketLaunch && !rocketCountdownLocked && !activeRocketLaunches.isEmpty()) {
					clips.removeIf(clip -> clip.rocket);
					List<Clip> rebuilt = new ArrayList<>();
					buildRocketSequence(rebuilt, new ArrayList<>(activeRocketLaunches), now, false);
					prepend(rebuilt);
				}
				break;
			case BUILD_ROCKET_OPENING:
				buildRocketOpening(now);
				break;
			case BUILD_ROCKET_INTERRUPT:
				buildRocketInterruptDetails(now);
				break;
			case END_ROCKET_LAUNCH:
				rocketCountdownLocked = false;
				// If more rocket interrupts are waiting, the launch state is kept so the next one
				// takes the multiple-rocket path and merges them.
				if (interruptRockets.isEmpty()) {
					processingRocketLaunch = false;
					activeRocketLaunches.clear();
				}
				break;
			case BUILD_RAIN_WEATHER_DURATION:
				prependWeatherDuration(level, WEATHER_WARNING_RAIN);
				break;
			case BUILD_THUNDER_WEATHER_DURATION:
				prependWeatherDuration(level, WEATHER_WARNING_THUNDER);
				break;
			case SEND_REACTOR_MORSE:
				finishReactorHeatAlert(level);
				break;
			case CLOSE_SESSION:
				sessionOpen = false;
				contentStarted = false;
				ending = false;
				emptySince = -1L;
				break;
			default:
				break;
			}
		}

		/**
		 * Sends the morse telemetry for the heat warning that just finished, unless a newer
		 * warning for the same reactor cancelled it; both fields are reset either way.
		 */
		private void finishReactorHeatAlert(ServerLevel level) {
			Report report = activeReactorHeat;
			boolean suppressed = suppressActiveReactorMorse;
			activeReactorHeat = null;
			suppressActiveReactorMorse = false;
			if (report == null || suppressed)
				return;
			// Skipped when the reactor's block entity no longer exists.
			BlockEntity reactor = level.getBlockEntity(report.origin);
			String message = reactorHeatMessage(report.kind);
			if (reactor != null && message != null)
				EmergencyRadioMorseController.queueReactorTelemetry(level, report.origin,
						EmergencyRadioMorseController.reactorFrequency(reactor), message);
		}

		/**
		 * Runs after a warning voice line, so the spoken countdown comes from the level data at
		 * that moment rather than from when the report was queued. Tagging the clips lets a plan
		 * purge remove them too.
		 */
		private void prependWeatherDuration(ServerLevel level, int category) {
			long remaining = liveWeatherCountdown(level, category);
			if (remaining <= 0L)
				return;
			List<Clip> duration = new ArrayList<>();
			appendDuration(duration, remaining, true);
			for (int i = 0; i < duration.size(); i++)
				duration.set(i, duration.get(i).withWeatherWarning(category));
			prepend(duration);
		}

		/**
		 * Drains every held detonation into one set of details, sorted into detonation order. With
		 * none held, the interrupt ends at once.
		 */
		private void buildInterruptDetails() {
			List<Report> batch = new ArrayList<>(interruptNukes);
			interruptNukes.clear();
			batch.sort(Comparator.comparingLong(report -> report.sequence));
			List<Clip> detail = new ArrayList<>();
			appendAffectedChunks(detail, batch);
			appendPayload(detail, batch);
			if (detail.isEmpty()) {
				processingInterrupt = false;
				return;
			}
			int last = detail.size() - 1;
			// Only the last detail clip ends the interrupt, so processingInterrupt stays set while
			// the details play.
			detail.set(last, detail.get(last).withAction(FinishAction.END_INTERRUPT));
			prepend(detail);
		}

		/**
		 * Merges queued launches with held rocket interrupts, one report per rocket; with none
		 * left, launch processing is cleared and nothing plays.
		 */
		private void buildRocketOpening(long now) {
			List<Report> batch = drainQueuedRocketLaunches();
			batch.addAll(interruptRockets);
			interruptRockets.clear();
			batch = distinctRockets(batch);
			if (batch.isEmpty()) {
				processingRocketLaunch = false;
				return;
			}
			List<Clip> built = new ArrayList<>();
			buildRocketSequence(built, batch, now, true);
			prepend(built);
		}

		/**
		 * Rebuilds the sequence for the launches already active plus the new ones, without
		 * repeating the opening line.
		 */
		private void buildRocketInterruptDetails(long now) {
			List<Report> batch = new ArrayList<>(activeRocketLaunches);
			batch.addAll(interruptRockets);
			interruptRockets.clear();
			batch.addAll(drainQueuedRocketLaunches());
			batch = distinctRockets(batch);
			if (batch.isEmpty()) {
				processingRocketLaunch = false;
				return;
			}
			List<Clip> built = new ArrayList<>();
			buildRocketSequence(built, batch, now, false);
			prepend(built);
		}

		/**
		 * Trace: now 1000, liftoff 1200, so launch-in opens at 1116. The detected line runs to
		 * 1109, and a 26-tick name would end at 1135, so it is deferred. A 7-tick gap precedes
		 * launch-in (1116 to 1140), three ends at 1156, a 4-tick gap precedes two (1160 to 1173),
		 * a 7-tick gap precedes one (1180 to 1194), and a 6-tick gap precedes lift-off (1200 to
		 * 1217). Confirmed and the deferred name follow.
		 */
		private void buildRocketSequence(List<Clip> target, List<Report> batch, long now,
				boolean includeOpeningAnnouncement) {
			batch.sort(Comparator.comparingLong(report -> report.sequence));
			activeRocketLaunches.clear();
			activeRocketLaunches.addAll(batch);
			processingRocketLaunch = true;
			rocketCountdownLocked = false;
			// The whole batch is scheduled to the latest liftoff among its rockets.
			long liftoffTick = batch.stream().mapToLong(report -> report.value).max().orElse(now + ROCKET_COUNTDOWN_LEAD_TICKS);
			long launchInStart = liftoffTick - ROCKET_COUNTDOWN_LEAD_TICKS;

			if (includeOpeningAnnouncement)
				target.add(Clip.rocketVoice(batch.size() > 1 ? ROCKET_INTERRUPT : ROCKET_DETECTED,
						PORTABLE_WINTER, true, false));

			// Destination names that fit before the countdown are announced first, in order;
			// the others are deferred until after the countdown.
			List<Clip> deferredNames = new ArrayList<>();
			for (Report report : batch) {
				String destinationSound = planetSound(report.destination);
				if (destinationSound == null)
					continue;
				Clip name = Clip.rocketVoice(destinationSound, null, true, false, planetDuration(destinationSound));
				// Names are checked in order against the time already scripted, so an early long
				// name can push later ones past the countdown.
				if (now + totalTicks(target) + name.ticks <= launchInStart)
					target.add(name);
				else
					deferredNames.add(name);
			}

			// Each countdown word gets its own slot before lift-off; silent gaps pad up to the slot start,
			// and a word that cannot finish within its slot is left out.
			appendRocketCountdownStep(target, now, launchInStart, liftoffTick - 60L, ROCKET_LAUNCH_IN);
			appendRocketCountdownStep(target, now, liftoffTick - 60L, liftoffTick - 40L, "eas_three");
			appendRocketCountdownStep(target, now, liftoffTick - 40L, liftoffTick - 20L, "eas_two");
			appendRocketCountdownStep(target, now, liftoffTick - 20L, liftoffTick, "eas_one");
			boolean liftoffAdded = appendRocketCountdownStep(target, now, liftoffTick, liftoffTick + 20L,
					ROCKET_LIFTOFF);
			// Confirmation follows only when the lift-off word fitted its slot.
			if (liftoffAdded)
				target.add(Clip.rocketVoice(ROCKET_CONFIRMED, null, true, true));

			target.addAll(deferredNames);
			if (target.isEmpty())
				target.add(Clip.rocketGap(1, true));
			if (!target.isEmpty()) {
				int last = target.size() - 1;
				// The launch ends, releasing the lock and the launch state, after the last clip,
				// which may be a deferred name.
				target.set(last, target.get(last).withAction(FinishAction.END_ROCKET_LAUNCH));
			}
		}

		/**
		 * Adds a silent rocket gap only when the script so far ends before targetTick; the cast is
		 * capped at Integer.MAX_VALUE.
		 */
		private void appendRocketGapUntil(List<Clip> target, long now, long targetTick) {
			long gap = targetTick - (now + totalTicks(target));
			if (gap > 0L)
				target.add(Clip.rocketGap((int) Math.min(Integer.MAX_VALUE, gap), true));
		}

		/** Pads with silence up to {@code startTick} and adds the clip only if it ends by {@code endTick}. */
		private boolean appendRocketCountdownStep(List<Clip> target, long now, long startTick, long endTick,
				String sound) {
			// Scripted time is measured from now by summing clip lengths, which assumes the clips
			// play back to back without interruption.
			long cursor = now + totalTicks(target);
			int clipTicks = duration(sound);
			if (cursor < startTick) {
				appendRocketGapUntil(target, now, startTick);
				cursor = now + totalTicks(target);
			}
			if (cursor + clipTicks > endTick)
				return false;
			target.add(Clip.rocketVoice(sound, null, false, true));
			return true;
		}

		private int totalTicks(List<Clip> clips) {
			int ticks = 0;
			for (Clip clip : clips)
				ticks += clip.ticks;
			return ticks;
		}

		/**
		 * Keeps the first report per rocket id in list order, skips nulls and reports without an
		 * id, and returns the rest sorted by sequence.
		 */
		private List<Report> distinctRockets(List<Report> reports) {
			Map<UUID, Report> distinct = new LinkedHashMap<>();
			for (Report report : reports) {
				if (report != null && report.rocketId != null)
					distinct.putIfAbsent(report.rocketId, report);
			}
			List<Report> result = new ArrayList<>(distinct.values());
			result.sort(Comparator.comparingLong(report -> report.sequence));
			return result;
		}

		/**
		 * Expands one report into clips appended to the end of the script; starting them is left
		 * to the caller.
		 */
		private void buildReport(Report first, long now) {
			List<Clip> built = new ArrayList<>();
			String cue = portableCue(first.kind);
			switch (first.kind) {
			case NUKE:
				// Every queued nuke joins this bulletin, so several detonations are announced as
				// one count, with each chunk listed and the payload summed.
				List<Report> batch = collectNukes(first);
				built.add(Clip.voice(NUKE_DETECTED, cue, true));
				built.add(Clip.gap(50, true));
				built.add(Clip.voice(NUKE_CONFIRMED_1, null, false));
				appendInteger(built, batch.size(), false);
				built.add(Clip.voice(NUKE_CONFIRMED_2, null, true));
				appendAffectedChunks(built, batch);
				appendPayload(built, batch);
				break;
			case ROCKET_LAUNCH:
				buildRocketSequence(built, collectRocketLaunches(first), now, true);
				break;
			case ROCKET_FAILURE:
				built.add(Clip.voice(ROCKET_FAILURE, cue, true));
				break;
			case ROCKET_SUN_FAILURE:
				built.add(Clip.voice(ROCKET_SUN_FAILURE, cue, true));
				break;
			case REACTOR:
				built.add(Clip.voice(REACTOR_EXPLODE, cue, true));
				appendAffectedChunks(built, List.of(first));
				break;
			case REACTOR_HEAT_WARNING:
				// Recording the active heat report lets finishReactorHeatAlert send its morse once
				// the voice line ends.
				activeReactorHeat = first;
				suppressActiveReactorMorse = false;
				built.add(Clip.voice(REACTOR_HEAT_WARNING, cue, true)
						.withAction(FinishAction.SEND_REACTOR_MORSE));
				break;
			case EMISSION_COMING:
				built.add(Clip.voice(EMISSION_COMING, cue, true));
				break;
			case EMISSION_MAX:
				built.add(Clip.voice(EMISSION_MAX, cue, true));
				break;
			case EMISSION_DECLINE:
				built.add(Clip.voice(EMISSION_DECLINE, cue, true));
				break;
			case WINTER_BEGIN:
				built.add(Clip.voice(WINTER_BEGIN, cue, true));
				break;
			case WINTER_MAX:
				built.add(Clip.voice(WINTER_MAX, cue, true));
				break;
			case REACTOR_HEAT_HIGH:
				activeReactorHeat = first;
				suppressActiveReactorMorse = false;
				built.add(Clip.voice(REACTOR_HEAT_HIGH, cue, true)
						.withAction(FinishAction.SEND_REACTOR_MORSE));
				break;
			case WEATHER_THUNDER_ACTIVE:
				built.add(Clip.voice(WEATHER_THUNDER_ACTIVE, cue, true));
				break;
			case WEATHER_THUNDER_END:
				built.add(Clip.voice(WEATHER_THUNDER_END, cue, true));
				break;
			case WEATHER_THUNDER_POSSIBLE:
				appendWeatherWarning(built, WEATHER_THUNDER_POSSIBLE, cue, WEATHER_WARNING_THUNDER);
				break;
			case WEATHER_THUNDER_UPDATE:
				appendWeatherWarning(built, WEATHER_THUNDER_UPDATE, cue, WEATHER_WARNING_THUNDER);
				break;
			case WEATHER_THUNDER_WARNING:
				appendWeatherWarning(built, WEATHER_THUNDER_WARNING, cue, WEATHER_WARNING_THUNDER);
				break;
			case WEATHER_THUNDER_IMMINENT:
				appendWeatherWarning(built, WEATHER_THUNDER_IMMINENT, cue, WEATHER_WARNING_THUNDER);
				break;
				case ROCKET_POSTPONED:
					built.add(Clip.voice(ROCKET_POSTPONED, cue, true));
					break;
				case REACTOR_HEAT_MEDIUM:
					activeReactorHeat = first;
					suppressActiveReactorMorse = false;
					built.add(Clip.voice(REACTOR_HEAT_MEDIUM, cue, true)
							.withAction(FinishAction.SEND_REACTOR_MORSE));
					break;
				case ROCKET_LANDING:
					// With a registered destination cue, the transfer line, the name and the
					// success line play; otherwise only the success line plays, carrying the
					// portable cue.
					String destinationSound = planetSound(first.destination);
					if (destinationSound != null) {
						built.add(Clip.voice(ROCKET_TRANSFER, cue, false));
						built.add(new Clip(destinationSound, null, planetDuration(destinationSound), true,
								FinishAction.NONE, false, false, 0));
						built.add(Clip.voice(ROCKET_MISSION_SUCCESS, null, true));
					} else {
						built.add(Clip.voice(ROCKET_MISSION_SUCCESS, cue, true));
					}
					break;
				case WEATHER_BEGIN:
					built.add(Clip.voice(WEATHER_BEGIN, cue, true));
					break;
				case WEATHER_FORECAST:
					appendWeatherWarning(built, WEATHER_FORECAST, cue, WEATHER_WARNING_RAIN);
					break;
				case WEATHER_FORECAST_UPDATE:
					appendWeatherWarning(built, WEATHER_FORECAST_UPDATE, cue, WEATHER_WARNING_RAIN);
					break;
				case WEATHER_FORECAST_IMMINENT:
					appendWeatherWarning(built, WEATHER_FORECAST_IMMINENT, cue, WEATHER_WARNING_RAIN);
					break;
				case WEATHER_FORECAST_FINAL:
					appendWeatherWarning(built, WEATHER_FORECAST_FINAL, cue, WEATHER_WARNING_RAIN);
					break;
				case WEATHER_RAIN_END_CLEAR:
					built.add(Clip.voice(WEATHER_RAIN_END, cue, true));
					built.add(Clip.voice(WEATHER_CLEAR, null, true));
					break;
			}
			clips.addAll(built);
		}

		/**
		 * Pulls every queued nuke out of the queue; PriorityQueue iteration order is not sorted,
		 * hence the sort by sequence.
		 */
		private List<Report> collectNukes(Report first) {
			List<Report> batch = new ArrayList<>();
			batch.add(first);
			Iterator<Report> iterator = reports.iterator();
			while (iterator.hasNext()) {
				Report report = iterator.next();
				if (report.kind == ReportKind.NUKE) {
					batch.add(report);
					iterator.remove();
				}
			}
			batch.sort(Comparator.comparingLong(report -> report.sequence));
			return batch;
		}

		private List<Report> collectRocketLaunches(Report first) {
			List<Report> batch = new ArrayList<>();
			batch.add(first);
			batch.addAll(drainQueuedRocketLaunches());
			return distinctRockets(batch);
		}

		/**
		 * Removes all queued launch reports, whatever their age, and returns them in arrival
		 * order.
		 */
		private List<Report> drainQueuedRocketLaunches() {
			List<Report> batch = new ArrayList<>();
			Iterator<Report> iterator = reports.iterator();
			while (iterator.hasNext()) {
				Report report = iterator.next();
				if (report.kind == ReportKind.ROCKET_LAUNCH) {
					batch.add(report);
					iterator.remove();
				}
			}
			batch.sort(Comparator.comparingLong(report -> report.sequence));
			return batch;
		}

		/**
		 * Reads each origin's chunk coordinates, x then z, after a 10-tick gap, with an 18-tick
		 * gap between detonations. Example: block x -35, z 20 lies in chunk -3, 1. Only the last
		 * digit of each z value and the gaps between entries are interruptible.
		 */
		private void appendAffectedChunks(List<Clip> target, List<Report> reports) {
			if (reports.isEmpty())
				return;
			target.add(Clip.voice(AFFECTED_CHUNKS, null, false));
			for (int i = 0; i < reports.size(); i++) {
				ChunkPos chunk = new ChunkPos(reports.get(i).origin);
				appendInteger(target, chunk.x, false);
				target.add(Clip.gap(10, false));
				appendInteger(target, chunk.z, true);
				if (i + 1 < reports.size())
					target.add(Clip.gap(18, true));
			}
		}

		/**
		 * Example: radii 64 and 160 give about 0.94 plus 5.12, roughly 6.06, spoken as six point
		 * one megatons.
		 */
		private void appendPayload(List<Clip> target, List<Report> reports) {
			if (reports.isEmpty())
				return;
			double megatons = 0.0D;
			for (Report report : reports)
				megatons += payloadMegatons(report.radius);
			target.add(Clip.voice(PAYLOAD_ESTIMATE_1, null, false));
			appendDecimalTenths(target, megatons, false);
			target.add(Clip.voice(MEGATONS, null, true));
		}

		/**
		 * Adds in reverse so the clips keep their order at the front of the script.
		 */
		private void prepend(List<Clip> added) {
			for (int i = added.size() - 1; i >= 0; i--)
				clips.addFirst(added.get(i));
		}

		/**
		 * Clips shorter than one tick still take one tick. Gaps leave currentFrame null, cleared
		 * by tick, so receivers stay silent between words.
		 */
		private void start(ServerLevel level, Clip clip, long now) {
			current = clip;
			// The lock holds from the first countdown word until END_ROCKET_LAUNCH or a rocket
			// cancellation.
			if (clip.rocketCountdown)
				rocketCountdownLocked = true;
			currentEnd = now + Math.max(1, clip.ticks);
			if (clip.sound != null)
				currentFrame = new PlaybackFrame(++frameSequence, now, clip.sound, portableSound(clip));
		}

		/**
		 * The end tone has no portable sound, opening tones are replaced by the report's cue, and
		 * every other clip plays the same sound on portables.
		 */
		private String portableSound(Clip clip) {
			if (ALERT_END.equals(clip.sound))
				return null;
			return ALERT_BEGIN.equals(clip.sound) || ROCKET_KLAXON.equals(clip.sound)
					? clip.portableCue
					: clip.sound;
		}
	}

	/**
	 * Example: -12 gives negative, one, two. Only the last digit can be a boundary. Widening to
	 * long before Math.abs keeps Integer.MIN_VALUE positive.
	 */
	private static void appendInteger(List<Clip> target, int value, boolean safeAfter) {
		long absolute = Math.abs((long) value);
		if (value < 0)
			target.add(Clip.voice("eas_negative", null, false));
		String digits = Long.toString(absolute);
		for (int i = 0; i < digits.length(); i++) {
			boolean last = i == digits.length() - 1;
			target.add(Clip.voice(digit(digits.charAt(i) - '0'), null, last && safeAfter));
		}
	}

	/**
	 * Rounds to tenths with a floor of 0.1. Example: 5.12 gives 51, spoken five point one; 2.0
	 * gives two, with the boundary moved onto its last digit; 0 gives zero point one.
	 */
	private static void appendDecimalTenths(List<Clip> target, double value, boolean safeAfter) {
		int tenths = Math.max(1, (int) Math.round(Math.max(0.0D, value) * 10.0D));
		int whole = tenths / 10;
		int fraction = tenths % 10;
		appendInteger(target, whole, false);
		if (fraction != 0) {
			target.add(Clip.voice("eas_point", null, false));
			target.add(Clip.voice(digit(fraction), null, safeAfter));
		} else if (!target.isEmpty()) {
			int last = target.size() - 1;
			target.set(last, target.get(last).withBoundary(safeAfter));
		}
	}

	/**
	 * Picks hours, minutes or seconds by size and rounds half up. Example: 3000 ticks gives 3
	 * minutes, 900 gives 45 seconds, and 100000 gives 1 hour. The count is never below 1.
	 */
	private static void appendDuration(List<Clip> target, long ticks, boolean safeAfter) {
		long count;
		String unit;
		if (ticks >= 72_000L) {
			count = Math.max(1L, Math.round(ticks / 72_000.0D));
			unit = "eas_hours";
		} else if (ticks >= 1_200L) {
			count = Math.max(1L, Math.round(ticks / 1_200.0D));
			unit = "eas_minutes";
		} else {
			count = Math.max(1L, Math.round(ticks / 20.0D));
			unit = "eas_seconds";
		}
		appendInteger(target, (int) Math.min(Integer.MAX_VALUE, count), false);
		target.add(Clip.voice(unit, null, safeAfter));
	}

	/**
	 * The warning line carries a finish action that appends the live countdown after it, in the
	 * matching category.
	 */
	private static void appendWeatherWarning(List<Clip> target, String sound, String portableCue, int category) {
		FinishAction action = category == WEATHER_WARNING_THUNDER
				? FinishAction.BUILD_THUNDER_WEATHER_DURATION
				: FinishAction.BUILD_RAIN_WEATHER_DURATION;
		target.add(Clip.voice(sound, portableCue, true).withWeatherWarning(category).withAction(action));
	}

	/** Reads the current countdown from the level data; returns 0 once the forecast weather has already begun. */
	private static long liveWeatherCountdown(ServerLevel level, int category) {
		if (level == null || !(level.getLevelData() instanceof ServerLevelData data))
			return 0L;
		if (category == WEATHER_WARNING_THUNDER) {
			// The thunder countdown counts only while both the level and its data report rain
			// without thunder.
			return level.isRaining() && data.isRaining() && !level.isThundering() && !data.isThundering()
					? Math.max(0, data.getThunderTime())
					: 0L;
		}
		if (level.isRaining() || data.isRaining())
			return 0L;
		int clearTime = data.getClearWeatherTime();
		return Math.max(0, clearTime > 0 ? clearTime : data.getRainTime());
	}

	/**
	 * Radius above 64 is mapped to a fraction of the span from 64 to 256, kept below 1 so the
	 * logarithm stays finite, and turned into a multiple of the base yield. Example: radius 160
	 * gives fraction 0.5, a multiple of about 5.46 and about 5.12 megatons; radius 256 or more
	 * hits the clamp.
	 */
	private static double payloadMegatons(int radius) {
		if (radius <= 64)
			return MEGATONS_PER_EQUIVALENT_NUKE;
		double fraction = Math.min(0.999999D, Math.max(0.0D, (radius - 64.0D) / 192.0D));
		double equivalent = 1.0D + Math.pow(-Math.log(1.0D - fraction) / 0.092035D, 1.0D / 1.35D);
		return Math.max(MEGATONS_PER_EQUIVALENT_NUKE, equivalent * MEGATONS_PER_EQUIVALENT_NUKE);
	}

	private static boolean isReactorHeatSound(String sound) {
		return REACTOR_HEAT_MEDIUM.equals(sound) || REACTOR_HEAT_HIGH.equals(sound)
				|| REACTOR_HEAT_WARNING.equals(sound);
	}

	private static boolean isReactorHeatKind(ReportKind kind) {
		return kind == ReportKind.REACTOR_HEAT_MEDIUM || kind == ReportKind.REACTOR_HEAT_HIGH
				|| kind == ReportKind.REACTOR_HEAT_WARNING;
	}

	/**
	 * Text handed to the morse telemetry; kinds other than the three heat stages give null, and
	 * nothing is sent.
	 */
	private static String reactorHeatMessage(ReportKind kind) {
		return switch (kind) {
		case REACTOR_HEAT_MEDIUM -> "REACTOR HEAT MEDIUM";
		case REACTOR_HEAT_HIGH -> "REACTOR HEAT HIGH";
		case REACTOR_HEAT_WARNING -> "REACTOR HEAT WARNING";
		default -> null;
		};
	}

	// ------------------------------------------------------------------
	// Bus setup
	// ------------------------------------------------------------------

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
	}

	@EventBusSubscriber
	private static class EmergencyBroadcastControllerForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}

		@SubscribeEvent
		public static void onLevelTick(LevelTickEvent.Post event) {
			// Each server level's sequencer advances once per tick, after the level tick; client
			// levels are ignored.
			if (event.getLevel() instanceof ServerLevel level)
				state(level).tick(level, level.getGameTime());
		}

		/** When a rocket is removed for good (not by a dimension change or unloading), releases its flight ticket
		 * and reports an unfinished launch as postponed or as a catastrophic failure. */
		@SubscribeEvent
		public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
			if (!(event.getLevel() instanceof ServerLevel level) || !(event.getEntity() instanceof NibiruRocketEntity rocket))
				return;
			Entity.RemovalReason reason = rocket.getRemovalReason();
			// Dimension changes and chunk or player unloads keep the flight alive, so only final
			// removals are handled.
			if (reason == null || reason == Entity.RemovalReason.CHANGED_DIMENSION
					|| reason == Entity.RemovalReason.UNLOADED_TO_CHUNK
					|| reason == Entity.RemovalReason.UNLOADED_WITH_PLAYER)
				return;
			NibiruRocketOnEntityTickUpdateProcedure.releaseRocketFlightTicket(level, rocket);
			CompoundTag rocketData = rocket.getPersistentData();
			// Only a launch that is being announced and has no outcome yet gets one here; the
			// rocket's stored time decides between postponed and catastrophic failure.
			if (rocketData.getBoolean(ROCKET_BROADCAST_ACTIVE)
					&& !rocketData.getBoolean(ROCKET_OUTCOME_REPORTED)) {
				if (rocketData.getDouble("rocketTime") < 280.0D)
					EmergencyBroadcastController.queueRocketLaunchPostponed(level, rocket);
				else
					EmergencyBroadcastController.queueRocketCatastrophicFailure(level, rocket);
			}
		}

		@SubscribeEvent
		public static void onServerStopping(ServerStoppingEvent event) {
			// The static map outlives a server, so the stopping server's levels are removed and a
			// later server starts without old sessions.
			STATES.entrySet().removeIf(entry -> entry.getKey().getServer() == event.getServer());
		}
	}
}
