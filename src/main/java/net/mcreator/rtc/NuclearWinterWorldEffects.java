/*
 * Runs a server-side fallout winter for the Overworld. registerBlast, beginDebugWinter and
 * queueEmission turn blasts into weighted sources inside a WinterSavedData kept in the Overworld's
 * data storage, and the summed power of those sources sets a severity that drives duration,
 * intensity and phase. Each Overworld post-tick calls tick, which does three jobs: it expires a
 * finished winter, advances a random plan of emission bursts, and on fixed tick intervals doses
 * players, freezes and snows the surface, regresses crops and moves hail. Every 20 ticks the state
 * is mirrored into the shared map variables and sent to each player as a WinterStatePayload, which
 * the client hands to NuclearWinterClientEffects.
 */
package net.mcreator.rtc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rtc")
public final class NuclearWinterWorldEffects {
	/**
	 * Key for the saved data. Changing it makes computeIfAbsent create fresh empty data instead of
	 * loading the existing entry.
	 */
	private static final String SAVE_NAME = "rtc_nuclear_winter";
	/**
	 * Arrival is the 6000-tick (five minutes at 20 ticks per second) ramp before full winter. The
	 * base winter and recovery lengths are stretched by severity in registerBlast, globalIntensity
	 * and phase.
	 */
	private static final int ARRIVAL_TICKS = 6000;
	private static final int BASE_WINTER_TICKS = 30000;
	private static final int BASE_RECOVERY_TICKS = 10000;
	/**
	 * Once there are more than this many sources, the oldest ones are folded into backgroundMass.
	 * Their power still counts toward severity, but their position stops creating local intensity.
	 */
	private static final int MAX_SOURCES = 64;
	/**
	 * Surface edits run every 5 ticks and test 8 random columns around each player.
	 */
	private static final int COLUMN_INTERVAL = 5;
	private static final int COLUMNS_PER_PLAYER = 8;
	private static final int SURFACE_SAMPLE_RADIUS = 56;
	/**
	 * Player radiation is capped at MAX_RADIATION. The two exposure values are the per-20-tick
	 * dose at intensity 1, before squaring the intensity and applying shelter and armour.
	 */
	private static final double MAX_RADIATION = 34_402_909.0D;
	private static final double WINTER_EXPOSURE_RADIATION = 22_000D;
	private static final double EMISSION_EXPOSURE_RADIATION = 1_250_000D;
	/**
	 * Chooses between the short test ranges and the real ranges for emission delays and durations.
	 * Every pair is an inclusive bound passed to randomRange.
	 */
	private static final boolean EMISSION_TESTING = false;
	private static final long EMISSION_TEST_MIN_DELAY = 900;
	private static final long EMISSION_TEST_MAX_DELAY = 2200;
	private static final long EMISSION_TEST_MIN_DURATION = 900;
	private static final long EMISSION_TEST_MAX_DURATION = 1500;
	private static final long EMISSION_REAL_MIN_DELAY = 12000;
	private static final long EMISSION_REAL_MAX_DELAY = 52000;
	private static final long EMISSION_REAL_MIN_DURATION = 2400;
	private static final long EMISSION_REAL_MAX_DURATION = 3600;
	/**
	 * In-flight hail shards exist only in memory and are not saved. The list is shared by every
	 * level, and tickHail drops entries belonging to another level.
	 */
	private static final List<HailTrace> ACTIVE_HAIL = new ArrayList<>();

	private NuclearWinterWorldEffects() {
	}

	@SubscribeEvent
	public static void registerPayloads(RegisterPayloadHandlersEvent event) {
		// Registers the state payload as server-to-client only, under protocol version
		// "nuclear-winter-effects-1"; both sides must agree on this string.
		event.registrar("nuclear-winter-effects-1").playToClient(WinterStatePayload.TYPE, WinterStatePayload.STREAM_CODEC, NuclearWinterWorldEffects::handleState);
	}

	private static void handleState(WinterStatePayload payload, IPayloadContext context) {
		// enqueueWork defers the client update to the main thread, so the receiver is not run on
		// the network thread.
		context.enqueueWork(() -> NuclearWinterClientEffects.receiveState(payload));
	}

	@SubscribeEvent
	public static void onLevelTick(LevelTickEvent.Post event) {
		// Only the server Overworld simulates; client levels and other dimensions are skipped here
		// and again inside tick.
		if (!(event.getLevel() instanceof ServerLevel level) || level.dimension() != Level.OVERWORLD)
			return;
		tick(level);
	}

	/**
	 * Adds a blast to the current winter or starts a new one. Nearby recent blasts merge into one
	 * source, overflow becomes background mass, and winterEndTick is recomputed from severity.
	 * Does nothing while the winter is disabled.
	 */
	public static void registerBlast(ServerLevel level, BlockPos origin, double yield) {
		if (level == null || origin == null || level.dimension() != Level.OVERWORLD)
			return;
		WinterSavedData data = data(level);
		if (data.winterDisabled)
			return;
		long now = level.getGameTime();
		// Captured before anything changes, so the beginning broadcast is queued only when this
		// blast turns an idle state into a winter.
		boolean startingWinter = !data.isActive(now);
		data.peacefulRadiusOnly = level.getDifficulty() == Difficulty.PEACEFUL;
		// The radius scale is reset to the difficulty value only for a fresh winter. A running
		// winter keeps the value that updateDifficultyRadius is easing toward.
		if (!data.isActive(now))
			data.radiusScale = difficultyRadiusScale(level.getDifficulty());

		// One detonation or combined strikes are the same timeline. Multiple powers
		// stack without becoming separate multi-stage winters.
		float power = Mth.clamp((float) yield, 0.25F, 4F);
		// A new timeline starts when no blast has ever been recorded or the previous winter has
		// already ended. Old sources, background mass and the emission plan are all discarded
		// then.
		if (data.firstBlastTick < 0 || now > data.winterEndTick) {
			data.sources.clear();
			data.backgroundMass = 0F;
			data.firstBlastTick = now;
			data.winterEndTick = -1;
			initializeEmissionPlan(level, data, now);
		}
		int mergeIndex = -1;
		// A blast merges with the first source within 192 blocks horizontally that was created
		// less than 1200 ticks ago. Otherwise it becomes a new source.
		for (int i = 0; i < data.sources.size(); i++) {
			BlastSource source = data.sources.get(i);
			double dx = source.x - origin.getX();
			double dz = source.z - origin.getZ();
			if (dx * dx + dz * dz <= 192D * 192D && now - source.createdTick < 1200L) {
				mergeIndex = i;
				break;
			}
		}
		if (mergeIndex >= 0) {
			BlastSource old = data.sources.get(mergeIndex);
			float combined = old.power + power;
			// The merged centre is weighted by power. Example: old x=0 power 1 plus new x=100
			// power 3 gives combined 4 and x = round(300/4) = 75.
			int x = Math.round((old.x * old.power + origin.getX() * power) / combined);
			int y = Math.round((old.y * old.power + origin.getY() * power) / combined);
			int z = Math.round((old.z * old.power + origin.getZ() * power) / combined);
			// Keeping the earlier createdTick stops a merge from restarting that source's arrival
			// and expansion ramps.
			data.sources.set(mergeIndex, new BlastSource(x, y, z, combined, Math.min(old.createdTick, now)));
		} else {
			data.sources.add(new BlastSource(origin.getX(), origin.getY(), origin.getZ(), power, now));
		}
		// Sources are appended in order, so index 0 is always the oldest one dropped into
		// backgroundMass.
		while (data.sources.size() > MAX_SOURCES) {
			BlastSource oldest = data.sources.remove(0);
			data.backgroundMass += oldest.power;
		}
		float severity = data.severity();
		// Severity 1 (a single power-1 blast) gives fullDuration 30000 and freshEnd = now + 6000 +
		// 30000 + 10000 = now + 46000.
		long fullDuration = Math.round(BASE_WINTER_TICKS * Math.max(1D, Math.min(4D, severity)));
		long freshEnd = now + ARRIVAL_TICKS + fullDuration + Math.round(BASE_RECOVERY_TICKS * Math.sqrt(Math.max(1F, severity)));
		long extension = Math.round(BASE_WINTER_TICKS * Math.sqrt(power));
		// Example: a second power-1 blast while the old end is now+23000. Extension gives
		// now+53000. Severity √2 gives freshEnd now+6000+42426+11892 = now+60318, and the later of
		// the two wins.
		data.winterEndTick = Math.max(freshEnd, data.winterEndTick > now ? data.winterEndTick + extension : freshEnd);
		data.setDirty();
		if (startingWinter) {
			EmergencyBroadcastController.queueWinterBeginning(level);
		}
		// The legacy map variables get the ticks left until arrival ends, and meteoriteLock is
		// set. markSyncDirty pushes them to clients.
		RtcModVariables.MapVariables vars = RtcModVariables.MapVariables.get(level);
		vars.nuclearWinterTriggered = false;
		vars.meteoriteLock = true;
		vars.nuclearWinterTimer = Math.max(0L, data.firstBlastTick + ARRIVAL_TICKS - now);
		vars.markSyncDirty();
	}

	/**
	 * Disabling also wipes the current winter through clearWinter. While the flag is set,
	 * registerBlast ignores blasts; beginDebugWinter and queueEmission clear the flag.
	 */
	public static void setWinterDisabled(ServerLevel level, boolean disabled) {
		if (level == null)
			return;
		WinterSavedData data = data(level);
		data.winterDisabled = disabled;
		if (disabled)
			clearWinter(level, data);
		data.setDirty();
	}

	public static boolean isWinterDisabled(ServerLevel level) {
		return level != null && data(level).winterDisabled;
	}

	/**
	 * Ends the winter immediately without touching winterDisabled, so later blasts can start a new
	 * one.
	 */
	public static void endWinter(ServerLevel level) {
		if (level == null)
			return;
		WinterSavedData data = data(level);
		clearWinter(level, data);
		data.setDirty();
	}

	/**
	 * Forces a severity-1 winter at origin that is already past arrival. It clears any earlier
	 * sources, lasts 40000 ticks (30000 full plus 10000 recovery) and queues both the beginning
	 * and maximum broadcasts.
	 */
	public static void beginDebugWinter(ServerLevel level, BlockPos origin) {
		if (level == null)
			return;
		WinterSavedData data = data(level);
		if (data.winterDisabled)
			data.winterDisabled = false;
		long now = level.getGameTime();
		data.radiusScale = difficultyRadiusScale(level.getDifficulty());
		data.peacefulRadiusOnly = level.getDifficulty() == Difficulty.PEACEFUL;
		data.sources.clear();
		data.backgroundMass = 0F;
		// Backdating the source and first blast by ARRIVAL_TICKS makes arrival and radial
		// expansion start partway through, so phase and legacy timers read as full winter at once.
		long syntheticStart = syntheticArrivalCompleteTick(now);
		data.sources.add(new BlastSource(origin.getX(), origin.getY(), origin.getZ(), 1F, syntheticStart));
		data.firstBlastTick = syntheticStart;
		data.winterEndTick = now + BASE_WINTER_TICKS + BASE_RECOVERY_TICKS;
		initializeEmissionPlan(level, data, now);
		// Syncs right away instead of waiting for the next 20-tick boundary, so clients see the
		// forced winter immediately.
		syncLegacyVariables(level, data, now);
		syncPlayersNow(level, data, now);
		data.setDirty();
		EmergencyBroadcastController.queueWinterBeginning(level);
		EmergencyBroadcastController.queueWinterMaximum(level);
	}

	/**
	 * Starts an emission burst at once and returns its length in ticks, or 0 when the call is
	 * rejected. If no winter is running, a severity-1 winter already past arrival is created first
	 * at origin.
	 */
	public static long queueEmission(ServerLevel level, BlockPos origin) {
		if (level == null || origin == null || level.dimension() != Level.OVERWORLD)
			return 0L;
		WinterSavedData data = data(level);
		long now = level.getGameTime();
		boolean createdWinter = !data.isActive(now);
		data.winterDisabled = false;
		if (!data.isActive(now)) {
			// emissionsRemaining is zeroed for a newly created winter, so only this forced burst
			// happens and no planned bursts follow.
			data.sources.clear();
			data.backgroundMass = 0F;
			data.emissionsRemaining = 0;
			data.radiusScale = difficultyRadiusScale(level.getDifficulty());
			data.peacefulRadiusOnly = level.getDifficulty() == Difficulty.PEACEFUL;
			long syntheticStart = syntheticArrivalCompleteTick(now);
			data.firstBlastTick = syntheticStart;
			data.sources.add(new BlastSource(origin.getX(), origin.getY(), origin.getZ(), 1F, syntheticStart));
		}
		long duration = EMISSION_TESTING ? randomRange(level, EMISSION_TEST_MIN_DURATION, EMISSION_TEST_MAX_DURATION) : randomRange(level, EMISSION_REAL_MIN_DURATION, EMISSION_REAL_MAX_DURATION);
		data.emissionPlanInitialized = true;
		// nextEmissionTick is cleared, so updateEmission will not start another burst until this
		// one ends and scheduleNextEmission runs. emissionsRemaining is left as is, so a forced
		// burst does not use up a planned one.
		data.nextEmissionTick = -1L;
		data.emissionSeed = level.random.nextLong();
		data.emissionStartTick = now;
		data.emissionEndTick = now + duration;
		// The winter is stretched, if needed, to last at least the recovery length past the end of
		// the burst.
		data.winterEndTick = Math.max(data.winterEndTick, data.emissionEndTick + BASE_RECOVERY_TICKS);
		syncLegacyVariables(level, data, now);
		syncPlayersNow(level, data, now);
		data.setDirty();
		if (createdWinter) {
			EmergencyBroadcastController.queueWinterBeginning(level);
			EmergencyBroadcastController.queueWinterMaximum(level);
		}
		return duration;
	}

	/**
	 * Resets every timeline and emission field to its -1 or 0 sentinel, and clears the legacy map
	 * variables that clients read.
	 */
	private static void clearWinter(ServerLevel level, WinterSavedData data) {
		data.sources.clear();
		data.backgroundMass = 0F;
		data.firstBlastTick = -1L;
		data.winterEndTick = -1L;
		data.emissionPlanInitialized = false;
		data.emissionsRemaining = 0;
		data.nextEmissionTick = -1L;
		data.emissionStartTick = -1L;
		data.emissionEndTick = -1L;
		RtcModVariables.MapVariables vars = RtcModVariables.MapVariables.get(level);
		vars.nuclearWinterTimer = -1D;
		vars.nuclearWinterDuration = -1D;
		vars.forceSnow = false;
		vars.nuclearWinterTriggered = false;
		vars.markSyncDirty();
	}

	/**
	 * The per-tick driver. Hail always advances. Inactive winters are reset and broadcast as idle.
	 * Active ones run emissions every tick, then staggered work: players every 20 ticks, emission
	 * world effects every 10, surface columns every 5 and hail spawns every 4.
	 */
	public static void tick(ServerLevel level) {
		if (level == null || level.dimension() != Level.OVERWORLD)
			return;
		WinterSavedData data = data(level);
		long now = level.getGameTime();
		// lastProcessedTick makes repeat calls in the same game tick (from the event and any other
		// caller) no-ops. That keeps hail, lerps and random effects from running twice.
		if (data.lastProcessedTick == now)
			return;
		data.lastProcessedTick = now;
		// Hail advances before the active check, so shards already in flight finish falling after
		// a winter ends.
		tickHail(level);
		updateDifficultyRadius(level, data);
		if (!data.isActive(now)) {
			// Runs only once after expiry, because afterwards sources are empty and firstBlastTick
			// is -1. This avoids marking the data dirty every idle tick.
			if (!data.sources.isEmpty() || data.firstBlastTick != -1L) {
				data.sources.clear();
				data.backgroundMass = 0F;
				data.firstBlastTick = -1L;
				data.winterEndTick = -1L;
				data.emissionPlanInitialized = false;
				data.emissionsRemaining = 0;
				data.nextEmissionTick = -1L;
				data.emissionStartTick = -1L;
				data.emissionEndTick = -1L;
				data.setDirty();
			}
			syncLegacyVariables(level, data, now);
			// Idle clients still get a zeroed state every 20 ticks, which clears any winter
			// visuals they were showing.
			if (now % 20L == 0L)
				for (ServerPlayer player : level.players())
					sendState(player, data, now);
			EmergencyBroadcastController.observeWinter(level, false, 0, 0F, 0L, 0L);
			return;
		}
		updateEmission(level, data, now);
		// The broadcast controller gets phase, the raw emission intensity, ticks until the next
		// burst (0 while one is running) and ticks left in the current burst.
		EmergencyBroadcastController.observeWinter(level, true, phase(data, now), emissionIntensity(data, now), data.emissionEndTick > now ? 0L : Math.max(0L, data.nextEmissionTick - now), Math.max(0L, data.emissionEndTick - now));
		if (now % 20L == 0L) {
			syncLegacyVariables(level, data, now);
			for (ServerPlayer player : level.players()) {
				applyPlayerExposure(player, data, now);
				sendState(player, data, now);
			}
		}
		if (now % 10L == 0L)
			tickEmissionWorld(level, data, now);
		if (now % COLUMN_INTERVAL == 0L)
			for (ServerPlayer player : level.players())
				processSurfaceColumns(level, player, data, now);
		if (now % 4L == 0L)
			for (ServerPlayer player : level.players())
				trySpawnHail(level, player, data, now);
	}

	/**
	 * Maps the winter onto the three legacy variables. Idle means timer and duration -1 with no
	 * snow. Arrival means a countdown to arrival end. Later stages mean the remaining duration
	 * with snow forced on.
	 */
	private static void syncLegacyVariables(ServerLevel level, WinterSavedData data, long now) {
		RtcModVariables.MapVariables vars = RtcModVariables.MapVariables.get(level);
		double oldTimer = vars.nuclearWinterTimer;
		double oldDuration = vars.nuclearWinterDuration;
		boolean oldSnow = vars.forceSnow;
		if (!data.isActive(now)) {
			vars.nuclearWinterTimer = -1D;
			vars.nuclearWinterDuration = -1D;
			vars.forceSnow = false;
		} else if (now < data.firstBlastTick + ARRIVAL_TICKS) {
			vars.nuclearWinterTimer = data.firstBlastTick + ARRIVAL_TICKS - now;
			vars.nuclearWinterDuration = -1D;
			vars.forceSnow = false;
		} else {
			vars.nuclearWinterTimer = -1D;
			vars.nuclearWinterDuration = Math.max(0L, data.winterEndTick - now);
			vars.forceSnow = true;
		}
		vars.nuclearWinterTriggered = false;
		// Clients are resynced only when a value actually changed; nuclearWinterTriggered alone
		// does not trigger a sync.
		if (oldTimer != vars.nuclearWinterTimer || oldDuration != vars.nuclearWinterDuration || oldSnow != vars.forceSnow)
			vars.markSyncDirty();
	}

	/**
	 * Builds one player's payload from intensities at their position. The offset is to the nearest
	 * source, and the emission is weighted by local and global intensity.
	 */
	private static void sendState(ServerPlayer player, WinterSavedData data, long now) {
		float global = globalIntensity(data, now);
		float local = localIntensity(data, player.getX(), player.getZ(), now);
		BlastSource nearest = nearestSource(data, player.getX(), player.getZ());
		// Offsets point from the player to the centre of the nearest source's block. They are 0,0
		// when there are no sources.
		double dx = nearest == null ? 0D : nearest.x + 0.5D - player.getX();
		double dz = nearest == null ? 0D : nearest.z + 0.5D - player.getZ();
		// Example: emission 1, local 0.5, global 0.36 gives 1 × clamp(0.325 + 0.198) = 0.523.
		float emission = emissionIntensity(data, now) * Mth.clamp(local * 0.65F + global * 0.55F, 0F, 1F);
		long nextEmission = data.emissionEndTick > now ? 0L : Math.max(0L, data.nextEmissionTick - now);
		long emissionRemaining = Math.max(0L, data.emissionEndTick - now);
		PacketDistributor.sendToPlayer(player, new WinterStatePayload(local, global, data.severity(), phase(data, now), dx, dz, Math.max(0L, data.winterEndTick - now), emission, nextEmission, emissionRemaining, data.emissionsRemaining));
	}

	private static void syncPlayersNow(ServerLevel level, WinterSavedData data, long now) {
		for (ServerPlayer player : level.players())
			sendState(player, data, now);
	}

	/**
	 * Called every 20 ticks per player. It adds winter and emission radiation scaled by exposure
	 * and armour, applies Weakness during strong exposed emissions, then runs the cold logic.
	 */
	private static void applyPlayerExposure(ServerPlayer player, WinterSavedData data, long now) {
		if (player.isCreative() || player.isSpectator()) {
			return;
		}

		float intensity = localIntensity(data, player.getX(), player.getZ(), now);
		// Below local intensity 0.08 nothing happens, including cold and thawing.
		if (intensity < 0.08F) {
			return;
		}

		BlockPos eye = BlockPos.containing(player.getEyePosition());
		// A player counts as exposed when the eye block sees the sky and the player stands no more
		// than 10 blocks below the motion-blocking surface. Otherwise shelter cuts the winter dose
		// to 8%.
		int surfaceY = player.serverLevel().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, eye.getX(), eye.getZ());
		boolean exposed = player.serverLevel().canSeeSky(eye) && player.getY() >= surfaceY - 10;
		float shelter = exposed ? 1F : 0.08F;

		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		// Example: intensity 0.5, exposed, no armour gives 22000 × 0.25 = 5500 radiation per 20
		// ticks.
		double radiation = WINTER_EXPOSURE_RADIATION * intensity * intensity * shelter * falloutProtection(vars);
		if (radiation > 1D) {
			vars.radiation = Math.min(MAX_RADIATION, vars.radiation + radiation);
			vars.markSyncDirty();
		}

		float emission = emissionIntensity(data, now) * Mth.clamp(intensity * 0.72F + globalIntensity(data, now) * 0.45F, 0F, 1F);

		if (emission > 0.035F) {
			// Indoors cuts the emission dose to 2.5%. Example: emission 0.5, exposed, unprotected
			// gives 1,250,000 × 0.25 = 312,500.
			float cover = exposed ? 1F : 0.025F;             double emissionDose = EMISSION_EXPOSURE_RADIATION * emission * emission * cover * falloutProtection(vars);
			if (emissionDose > 1D) {
				vars.radiation = Math.min(MAX_RADIATION, vars.radiation + emissionDose);
				vars.markSyncDirty();
			}

			// The 60-tick Weakness outlasts the 20-tick call interval, so it stays on without a
			// gap while the conditions hold.
			if (exposed && emission >= 0.68F) {
				player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 60, 0, false, false, true));
			}
		}

		applyStormCold(player, vars, intensity, exposed, now);
	}

	/**
	 * The cold model. Outside a qualifying night gust, frozen ticks thaw. Otherwise frozen ticks
	 * build with intensity, wetness and gust strength, capped lower for two armour types, with
	 * freeze damage once the player is fully frozen.
	 */
	private static void applyStormCold(ServerPlayer player, RtcModVariables.PlayerVariables vars, float intensity, boolean exposed, long now) {
		ServerLevel level = player.serverLevel();
		boolean nearHeat = isNearWinterHeat(level, player);
		boolean night = isWinterNight(level);
		boolean wet = isWinterWet(level, player);
		float pulse = stormColdPulse(now, player.blockPosition());
		float lull = 1F - pulse;

		// Freezing needs night, exposure, no visible heat source within 4 blocks, intensity of at
		// least 0.18 and a gust pulse of at least 0.22. Failing any one thaws instead.
		if (!night || !exposed || nearHeat || intensity < 0.18F || pulse < 0.22F) {
			// Example thaw: exposed, no heat, pulse 1 gives 8. A sheltered player next to a fire
			// at pulse 0 gets 26 + 18 + 12 = 56, plus 10 with either power armour flag.
			int thaw = Math.round((nearHeat ? 26F : 8F) + lull * 18F + (exposed ? 0F : 12F));
			if (vars.hasBarostaticPowerArmor || vars.hasPowerArmorMk2)
				thaw += 10;
			if (thaw > 0 && player.getTicksFrozen() > 0)
				player.setTicksFrozen(Math.max(0, player.getTicksFrozen() - thaw));
			return;
		}

		double cold = coldProtection(vars);
		// Air conditioning multiplies whatever armour protection is already present by 0.08.
		if (vars.airconditioned > 0D)
			cold *= 0.08D;
		float nightFactor = 1.38F;
		float wetFactor = wet ? 1.72F : 1F;
		float severityFactor = 0.72F + Math.min(1.8F, intensity * 1.35F);
		// Example: intensity 0.5, pulse 1, dry, no armour gives (28 + 41) × 1.38 × 1.395 ≈ 133
		// frozen ticks per call.
		int add = Math.max(0, (int) Math.round((28D + intensity * 82D) * pulse * nightFactor * wetFactor * severityFactor * cold));
		if (add <= 0)
			return;

		int maxFrozen = player.getTicksRequiredToFreeze();
		// With either power armour flag, freezing stops at 55% of the threshold, so the damage
		// branch cannot trigger for them. Others can overshoot the threshold by 80.
		int cap = vars.hasBarostaticPowerArmor || vars.hasPowerArmorMk2 ? Math.round(maxFrozen * 0.55F) : maxFrozen + 80;
		player.setIsInPowderSnow(true);
		player.setTicksFrozen(Math.min(cap, player.getTicksFrozen() + add));
		// This runs every 20 ticks, so the now % 40 test deals freeze damage on every other call.
		if (player.getTicksFrozen() >= maxFrozen && now % 40L == 0L) {
			float damage = (float) (0.35D + intensity * 0.90D + (wet ? 0.35D : 0D));
			player.hurt(player.damageSources().freeze(), damage);
		}
	}

	/**
	 * Rolls a new burst seed, 0–3 planned bursts, and the first start time.
	 */
	private static void initializeEmissionPlan(ServerLevel level, WinterSavedData data, long now) {
		data.emissionPlanInitialized = true;
		data.emissionStartTick = -1L;
		data.emissionEndTick = -1L;
		data.emissionSeed = level.random.nextLong();
		data.emissionsRemaining = level.random.nextInt(4);
		scheduleNextEmission(level, data, now);
	}

	private static void updateEmission(ServerLevel level, WinterSavedData data, long now) {
		if (!data.emissionPlanInitialized)
			initializeEmissionPlan(level, data, now);
		long arrivalEnd = data.firstBlastTick + ARRIVAL_TICKS;
		// No burst can end or start during arrival.
		if (now < arrivalEnd)
			return;
		// A burst that has ended is cleared before the start check. Because scheduling puts the
		// next start at least a delay ahead, a new burst never begins on the same tick one ends.
		if (data.emissionEndTick > 0L && now >= data.emissionEndTick) {
			data.emissionStartTick = -1L;
			data.emissionEndTick = -1L;
			scheduleNextEmission(level, data, now);
			data.setDirty();
		}
		// A burst starts only when none is running, planned bursts remain and the scheduled tick
		// has been reached.
		if (data.emissionEndTick < 0L && data.emissionsRemaining > 0 && data.nextEmissionTick >= 0L && now >= data.nextEmissionTick) {
			data.emissionsRemaining--;
			data.emissionSeed = level.random.nextLong();
			data.emissionStartTick = now;
			data.emissionEndTick = now + (EMISSION_TESTING ? randomRange(level, EMISSION_TEST_MIN_DURATION, EMISSION_TEST_MAX_DURATION) : randomRange(level, EMISSION_REAL_MIN_DURATION, EMISSION_REAL_MAX_DURATION));
			data.nextEmissionTick = -1L;
			data.setDirty();
		}
	}

	/**
	 * Sets the next burst start, or -1 when none remain. The start is never earlier than 80 ticks
	 * after arrival ends.
	 */
	private static void scheduleNextEmission(ServerLevel level, WinterSavedData data, long now) {
		if (data.emissionsRemaining <= 0) {
			data.nextEmissionTick = -1L;
			return;
		}
		long delay = randomRange(level, EMISSION_TESTING ? EMISSION_TEST_MIN_DELAY : EMISSION_REAL_MIN_DELAY, EMISSION_TESTING ? EMISSION_TEST_MAX_DELAY : EMISSION_REAL_MAX_DELAY);
		data.nextEmissionTick = Math.max(now + delay, data.firstBlastTick + ARRIVAL_TICKS + 80L);
	}

	private static long randomRange(ServerLevel level, long min, long max) {
		if (max <= min)
			return min;
		// Inclusive range: min 12000, max 52000 gives bound 40001. floorMod keeps negative random
		// longs inside 0..40000.
		long bound = max - min + 1L;
		return min + Math.floorMod(level.random.nextLong(), bound);
	}

	/**
	 * Backdates by a full arrival. A result of -1 would collide with the "no winter" sentinel used
	 * by firstBlastTick, so it is moved to -2.
	 */
	private static long syntheticArrivalCompleteTick(long now) {
		long tick = now - ARRIVAL_TICKS;
		return tick == -1L ? -2L : tick;
	}

	/**
	 * Burst strength ramps up over 220 ticks after the start and down over the last 260 ticks,
	 * then flickers between 0.76 and 1.0. The seed shifts the flicker phase per burst.
	 */
	private static float emissionIntensity(WinterSavedData data, long now) {
		if (!data.isActive(now) || data.emissionStartTick < 0L || data.emissionEndTick <= now)
			return 0F;
		float age = Math.max(0F, now - data.emissionStartTick);
		float remaining = Math.max(0F, data.emissionEndTick - now);
		float in = smooth(age / 220F);
		float out = smooth(remaining / 260F);
		float flicker = 0.88F + 0.12F * Mth.sin((now + (data.emissionSeed % 9973L)) * 0.045F);
		return Mth.clamp(Math.min(in, out) * flicker, 0F, 1F);
	}

	private static void tickEmissionWorld(ServerLevel level, WinterSavedData data, long now) {
		float globalEmission = emissionIntensity(data, now);
		// Skipped while the raw emission is tiny. Each player then gets an emission weighted by
		// intensity at their own position.
		if (globalEmission <= 0.015F)
			return;
		for (ServerPlayer player : level.players()) {
			float local = localIntensity(data, player.getX(), player.getZ(), now);
			float emission = globalEmission * Mth.clamp(local * 0.72F + globalIntensity(data, now) * 0.45F, 0F, 1F);
			if (emission <= 0.045F)
				continue;
			spawnEmissionAir(level, player, emission, now);
			// Above 0.26, a lightning attempt happens with probability 0.16 + 0.30 × emission,
			// checked every 10 ticks.
			if (emission > 0.26F && level.random.nextFloat() < (0.16F + emission * 0.30F))
				tryEmissionLightning(level, player, emission);
		}
	}

	private static void spawnEmissionAir(ServerLevel level, ServerPlayer player, float emission, long now) {
		if (!level.canSeeSky(BlockPos.containing(player.getEyePosition())))
			return;
		// 10 to 38 particle spawn points per call, drifting along a wind direction that turns
		// slowly with game time.
		int count = 10 + Mth.floor(emission * 28F);
		double windAngle = now * 0.009D;
		for (int i = 0; i < count; i++) {
			double angle = level.random.nextDouble() * Math.PI * 2D;
			double radius = 4D + level.random.nextDouble() * 28D;
			double x = player.getX() + Math.cos(angle) * radius;
			double y = player.getY() + 4D + level.random.nextDouble() * 20D;
			double z = player.getZ() + Math.sin(angle) * radius;
			double vx = Math.cos(windAngle) * (0.18D + emission * 0.46D) + level.random.nextGaussian() * 0.045D;
			double vy = -0.010D + level.random.nextGaussian() * 0.020D;
			double vz = Math.sin(windAngle) * (0.18D + emission * 0.46D) + level.random.nextGaussian() * 0.045D;
			// Particles go only to viewers within 192 blocks. The type is rolled per viewer: about
			// 42% flame, 11.6% lava and the rest ash or white ash.
			for (ServerPlayer viewer : level.players()) {
				if (viewer.distanceToSqr(x, y, z) > 192D * 192D)
					continue;
				if (level.random.nextFloat() < 0.42F) {
					level.sendParticles(viewer, ParticleTypes.FLAME, true, x, y, z, 0, vx, vy, vz, 1D);
				} else if (level.random.nextFloat() < 0.20F) {
					level.sendParticles(viewer, ParticleTypes.LAVA, true, x, y, z, 0, vx * 0.25D, vy * 0.25D, vz * 0.25D, 1D);
				} else {
					level.sendParticles(viewer, level.random.nextBoolean() ? ParticleTypes.ASH : ParticleTypes.WHITE_ASH, true, x, y, z, 0, vx * 0.55D, vy, vz * 0.55D, 1D);
				}
			}
		}
	}

	/**
	 * Tries up to 8 random columns within ±56 blocks. The first column whose surface sees the sky
	 * gets one lightning bolt, and then the method returns.
	 */
	private static void tryEmissionLightning(ServerLevel level, ServerPlayer player, float emission) {
		for (int attempt = 0; attempt < 8; attempt++) {
			int x = Mth.floor(player.getX() + level.random.nextInt(113) - 56D);
			int z = Mth.floor(player.getZ() + level.random.nextInt(113) - 56D);
			BlockPos surface = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, new BlockPos(x, level.getSeaLevel(), z));
			if (!level.canSeeSky(surface.above()))
				continue;
			LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
			if (bolt == null) {
				return;
			}
			bolt.moveTo(Vec3.atBottomCenterOf(surface));
			level.addFreshEntity(bolt);
			return;
		}
	}

	/**
	 * Each of 8 columns within ±56 blocks may freeze a still water source, regress a crop below
	 * the surface, and place fallout snow on air that can hold it.
	 */
	private static void processSurfaceColumns(ServerLevel level, ServerPlayer player, WinterSavedData data, long now) {
		if (!level.hasChunkAt(player.blockPosition()))
			return;
		for (int i = 0; i < COLUMNS_PER_PLAYER; i++) {
			int x = Mth.floor(player.getX()) + level.random.nextInt(113) - 56;
			int z = Mth.floor(player.getZ()) + level.random.nextInt(113) - 56;
			BlockPos probe = new BlockPos(x, level.getSeaLevel(), z);
			if (!level.hasChunkAt(probe))
				continue;
			float intensity = localIntensity(data, x, z, now);
			if (intensity < 0.20F)
				continue;
			BlockPos surface = level.getHeightmapPos(Heightmap.Types.WORLD_SURFACE, probe);
			if (!level.canSeeSky(surface))
				continue;
			boolean naturalRain = level.isRainingAt(surface);
			// Rain gives full intensity odds. Dry weather cuts them to 22%, so intensity 0.5
			// places snow about 11% of the time without rain.
			float accumulationChance = intensity * (naturalRain ? 1F : 0.22F);
			if (level.random.nextFloat() > accumulationChance)
				continue;
			BlockPos top = surface.below();
			BlockState topState = level.getBlockState(top);
			// Water sources freeze to fallout ice only above intensity 0.58. The column then skips
			// the crop and snow steps.
			if (topState.getFluidState().isSource() && topState.getFluidState().is(FluidTags.WATER) && intensity > 0.58F) {
				level.setBlock(top, RtcModBlocks.BLOCK_FALLOUT_ICE.get().defaultBlockState(), Block.UPDATE_CLIENTS);
				continue;
			}
			// Crops regress only above intensity 0.34, and regressCrop adds its own 18% roll.
			if (intensity > 0.34F)
				regressCrop(level, top, topState);
			BlockState atSurface = level.getBlockState(surface);
			BlockState falloutSnow = RtcModBlocks.BLOCK_FALLOUT_SNOW.get().defaultBlockState();
			if (atSurface.isAir() && falloutSnow.canSurvive(level, surface)) {
				level.setBlock(surface, falloutSnow, Block.UPDATE_CLIENTS);
			}
		}
	}

	/**
	 * Every 4 ticks, a player standing in rain under open sky with intensity of at least 0.22 may
	 * get a cluster of hail spawned above them.
	 */
	private static void trySpawnHail(ServerLevel level, ServerPlayer player, WinterSavedData data, long now) {
		if (player.isSpectator())
			return;
		float intensity = localIntensity(data, player.getX(), player.getZ(), now);
		if (intensity < 0.22F)
			return;
		BlockPos eye = BlockPos.containing(player.getEyePosition());
		if (!level.isRainingAt(eye) || !level.canSeeSky(eye))
			return;
		// Example: intensity 0.5 gives a spawn chance of 0.28 + 0.12 = 0.40 and a cluster of 2 + 2
		// + (0–2) shards.
		float chance = 0.28F + intensity * intensity * 0.48F;
		if (level.random.nextFloat() > chance)
			return;
		int clusterSize = 2 + Mth.floor(intensity * 5F) + level.random.nextInt(3);
		double windAngle = now * 0.0011D;
		for (int shard = 0; shard < clusterSize; shard++) {
			double x = player.getX() + level.random.nextDouble() * 30D - 15D;
			double y = player.getY() + 10D + level.random.nextDouble() * 10D;
			double z = player.getZ() + level.random.nextDouble() * 30D - 15D;
			Vec3 velocity = new Vec3(Math.cos(windAngle) * (0.035D + intensity * 0.045D) + level.random.nextGaussian() * 0.012D, -0.44D - intensity * 0.18D - level.random.nextDouble() * 0.10D, Math.sin(windAngle) * (0.035D + intensity * 0.045D) + level.random.nextGaussian() * 0.012D);
			float scale = 0.65F + level.random.nextFloat() * 0.85F;
			// Damage grows with intensity and shard scale. Example: intensity 0.5, scale 1 gives
			// 0.675 × 0.70 ≈ 0.47.
			float damage = (0.35F + intensity * 0.65F) * (0.45F + scale * 0.25F);
			// Each shard lives 72–100 ticks unless it hits something first.
			HailTrace hail = new HailTrace(level, new Vec3(x, y, z), velocity, scale, damage, 72 + level.random.nextInt(29));
			ACTIVE_HAIL.add(hail);
			// The particle only shows the spawn point and velocity; the hit is simulated by
			// HailTrace in tickHail.
			for (ServerPlayer viewer : level.players()) {
				level.sendParticles(viewer, RtcModParticleTypes.PARTICLE_NUCLEAR_WINTER_HAIL.get(), true, x, y, z, 0, velocity.x, velocity.y, velocity.z, 1D);
			}
		}
	}

	/**
	 * Moves every shard one step with drag and gravity. A shard is removed when it expires, hits a
	 * block or fluid, or hits a living entity.
	 */
	private static void tickHail(ServerLevel level) {
		Iterator<HailTrace> iterator = ACTIVE_HAIL.iterator();
		while (iterator.hasNext()) {
			HailTrace hail = iterator.next();
			if (hail.level != level) {
				iterator.remove();
				continue;
			}
			hail.age++;
			if (hail.age > hail.lifetime) {
				iterator.remove();
				continue;
			}
			Vec3 start = hail.position;
			// Drag of 0.98 applies after gravity of 0.034, so the downward speed approaches about
			// 1.67 blocks per tick.
			hail.velocity = new Vec3(hail.velocity.x * 0.98D, (hail.velocity.y - 0.034D) * 0.98D, hail.velocity.z * 0.98D);
			Vec3 end = start.add(hail.velocity);
			if (hailHitsTerrain(level, start, end, hail)) {
				iterator.remove();
				continue;
			}
			// The swept path box is padded by a radius that grows with shard scale. Creative and
			// spectator players are excluded.
			double radius = 0.12D + hail.scale * 0.08D;
			AABB path = new AABB(Math.min(start.x, end.x), Math.min(start.y, end.y), Math.min(start.z, end.z), Math.max(start.x, end.x), Math.max(start.y, end.y), Math.max(start.z, end.z)).inflate(radius);
			List<LivingEntity> hit = level.getEntitiesOfClass(LivingEntity.class, path, living -> living.isAlive() && (!(living instanceof Player player) || (!player.isCreative() && !player.isSpectator())));
			if (!hit.isEmpty()) {
				// Only the first entity returned is hurt. It also gains 8 frozen ticks, capped at
				// its freeze threshold.
				LivingEntity victim = hit.get(0);
				victim.hurt(level.damageSources().generic(), hail.damage);
				victim.setTicksFrozen(Math.min(victim.getTicksRequiredToFreeze(), victim.getTicksFrozen() + 8));
				iterator.remove();
				continue;
			}
			hail.position = end;
		}
	}

	/**
	 * Samples the segment every 0.25 blocks or less. Any fluid or any collidable block stops the
	 * shard, and glass-like blocks can break without drops.
	 */
	private static boolean hailHitsTerrain(ServerLevel level, Vec3 start, Vec3 end, HailTrace hail) {
		double distance = start.distanceTo(end);
		int steps = Math.max(1, Mth.ceil(distance / 0.25D));
		for (int step = 1; step <= steps; step++) {
			Vec3 sample = start.lerp(end, step / (double) steps);
			BlockPos pos = BlockPos.containing(sample);
			BlockState state = level.getBlockState(pos);
			if (!state.getFluidState().isEmpty())
				return true;
			if (!state.getCollisionShape(level, pos).isEmpty()) {
				// Example: scale 1 gives a 3.7% chance of breaking glass per hit.
				if (isGlassLike(state) && level.random.nextFloat() < 0.025F + hail.scale * 0.012F)
					level.destroyBlock(pos, false);
				return true;
			}
		}
		return false;
	}

	/**
	 * Besides the four glass tags, any block whose registry path contains "glass" counts.
	 */
	private static boolean isGlassLike(BlockState state) {
		if (state.is(BlockTags.create(ResourceLocation.parse("c:glass_blocks"))) || state.is(BlockTags.create(ResourceLocation.parse("c:glass_panes"))) || state.is(BlockTags.create(ResourceLocation.parse("forge:glass"))) || state.is(BlockTags.create(ResourceLocation.parse("forge:glass_panes"))))
			return true;
		ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
		return id != null && id.getPath().contains("glass");
	}

	/**
	 * One simulated hail shard. Position and velocity change every tick, age counts up toward
	 * lifetime, and level ties it to the level that ticks it.
	 */
	private static final class HailTrace {
		private final ServerLevel level;
		private final float scale;
		private final float damage;
		private final int lifetime;
		private Vec3 position;
		private Vec3 velocity;
		private int age;

		private HailTrace(ServerLevel level, Vec3 position, Vec3 velocity, float scale, float damage, int lifetime) {
			this.level = level;
			this.position = position;
			this.velocity = velocity;
			this.scale = scale;
			this.damage = damage;
			this.lifetime = lifetime;
		}
	}

	/**
	 * With an 18% chance, steps a crop back one growth stage. It lowers an integer property named
	 * "age" when above its minimum, or else swaps a block named "…_stage_N" for "…_stage_(N-1)".
	 */
	private static void regressCrop(ServerLevel level, BlockPos pos, BlockState state) {
		if (level.random.nextFloat() > 0.18F)
			return;
		for (Property<?> property : state.getProperties()) {
			if (property instanceof IntegerProperty age && "age".equals(age.getName())) {
				int value = state.getValue(age);
				if (value > age.getPossibleValues().stream().mapToInt(Integer::intValue).min().orElse(0))
					level.setBlock(pos, state.setValue(age, value - 1), Block.UPDATE_CLIENTS);
				// Blocks with an "age" property never fall through to the name rule, even when
				// already at minimum age.
				return;
			}
		}
		ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
		String path = id.getPath();
		int marker = path.lastIndexOf("_stage_");
		// Needs at least one character after "_stage_"; a non-numeric suffix is caught and
		// ignored.
		if (marker < 0 || marker + 7 >= path.length()) {
			return;
		} else {
			try {
				int stage = Integer.parseInt(path.substring(marker + 7));
				if (stage <= 0) {
					return;
				}
				ResourceLocation previousId = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), path.substring(0, marker + 7) + (stage - 1));
				Block previous = BuiltInRegistries.BLOCK.get(previousId);
				// A missing id resolves to the block registry's default air, which is treated here
				// as having no earlier stage.
				if (previous != Blocks.AIR) {
					level.setBlock(pos, previous.defaultBlockState(), Block.UPDATE_CLIENTS);
					return;
				}
			} catch (NumberFormatException ignored) {
			}
		}
	}

	/**
	 * Public read-only views. Non-Overworld or null arguments yield zero values instead of reading
	 * the data.
	 */
	public static float getGlobalIntensity(ServerLevel level) {
		if (level == null || level.dimension() != Level.OVERWORLD)
			return 0F;
		return globalIntensity(data(level), level.getGameTime());
	}

	public static float getLocalIntensity(ServerLevel level, BlockPos pos) {
		if (level == null || pos == null || level.dimension() != Level.OVERWORLD)
			return 0F;
		// Samples at the block's centre, to match the half-block offsets used for players.
		return localIntensity(data(level), pos.getX() + 0.5D, pos.getZ() + 0.5D, level.getGameTime());
	}

	public static float getSeverity(ServerLevel level) {
		return level == null || level.dimension() != Level.OVERWORLD ? 0F : data(level).severity();
	}

	public static int getPhase(ServerLevel level) {
		return level == null || level.dimension() != Level.OVERWORLD ? 0 : phase(data(level), level.getGameTime());
	}

	public static long getRemainingTicks(ServerLevel level) {
		if (level == null || level.dimension() != Level.OVERWORLD)
			return 0L;
		WinterSavedData data = data(level);
		return Math.max(0L, data.winterEndTick - level.getGameTime());
	}

	public static boolean isActive(ServerLevel level) {
		return level != null && level.dimension() == Level.OVERWORLD && data(level).isActive(level.getGameTime());
	}

	/**
	 * Dose multipliers for armour, checked strongest first, so the first matching flag wins.
	 */
	public static double falloutProtection(RtcModVariables.PlayerVariables vars) {
		if (vars.hasBarostaticPowerArmor)
			return 0.01D;
		if (vars.hasPowerArmorMk2)
			return 0.03D;
		if (vars.hasPowerArmor)
			return 0.10D;
		if (vars.hazmatEquipped)
			return 0.25D;
		return 1D;
	}

	/**
	 * A parallel multiplier table, using the same first-match order as falloutProtection.
	 */
	public static double cosmicProtection(RtcModVariables.PlayerVariables vars) {
		if (vars.hasBarostaticPowerArmor)
			return 0.03D;
		if (vars.hasPowerArmorMk2)
			return 0.08D;
		if (vars.hasPowerArmor)
			return 0.18D;
		if (vars.hazmatEquipped)
			return 0.35D;
		return 1D;
	}

	/**
	 * Three sine waves with position-dependent offsets make nearby blocks gust at different times.
	 * Their weights sum to 1, so mixed stays in -1..1 before being mapped to 0..1 and smoothed.
	 */
	private static float stormColdPulse(long now, BlockPos pos) {
		double slow = Math.sin((now + pos.getX() * 13L + pos.getZ() * 7L) * 0.00215D);
		double fast = Math.sin((now + pos.getX() * 3L - pos.getZ() * 5L) * 0.0071D);
		double gust = Math.sin((now + pos.getX() * 19L) * 0.00073D);
		double mixed = slow * 0.62D + fast * 0.24D + gust * 0.14D;
		return smooth((float) ((mixed + 1D) * 0.5D));
	}

	private static boolean isWinterNight(ServerLevel level) {
		// Day time within the 24000-tick cycle; 12500–23500 is treated as night.
		long dayTime = level.getDayTime() % 24000L;
		return dayTime >= 12500L && dayTime <= 23500L;
	}

	private static boolean isWinterWet(ServerLevel level, ServerPlayer player) {
		BlockPos eye = BlockPos.containing(player.getEyePosition());
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		return vars.PlayerIsWet || player.hasEffect(RtcModMobEffects.EFFECT_WET) || player.hasEffect(RtcModMobEffects.EFFECT_AMMONATED) || player.isInWaterRainOrBubble() || level.isRainingAt(eye);
	}

	/**
	 * Looks through the 9×9×9 block cube around the body's middle for a heat-tagged block with a
	 * clear outline line of sight from the eyes.
	 */
	private static boolean isNearWinterHeat(ServerLevel level, LivingEntity living) {
		TagKey<Block> campfires = BlockTags.create(ResourceLocation.parse("minecraft:campfires"));
		TagKey<Block> meltsIce = BlockTags.create(ResourceLocation.parse("minecraft:melts_ice"));
		TagKey<Block> commonHeat = BlockTags.create(ResourceLocation.parse("c:heat_sources"));
		TagKey<Block> rtcHeat = BlockTags.create(ResourceLocation.parse("rtc:heat_source"));
		BlockPos center = BlockPos.containing(living.getX(), living.getY() + living.getBbHeight() * 0.5D, living.getZ());
		Vec3 eyePos = living.getEyePosition();
		for (int dx = -4; dx <= 4; dx++) {
			for (int dy = -4; dy <= 4; dy++) {
				for (int dz = -4; dz <= 4; dz++) {
					BlockPos pos = center.offset(dx, dy, dz);
					if (!level.isLoaded(pos))
						continue;
					BlockState state = level.getBlockState(pos);
					if (state.isAir())
						continue;
					Block block = state.getBlock();
					if (!block.builtInRegistryHolder().is(campfires) && !block.builtInRegistryHolder().is(meltsIce) && !block.builtInRegistryHolder().is(commonHeat) && !block.builtInRegistryHolder().is(rtcHeat))
						continue;
					Vec3 target = new Vec3(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D);
					ClipContext context = new ClipContext(eyePos, target, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, living);
					HitResult result = level.clip(context);
					// A ray that is unobstructed, or that stops within √0.2 ≈ 0.45 blocks of the
					// heat block's centre, counts as seeing that heat block.
					if (result.getType() == HitResult.Type.MISS || result.getLocation().distanceToSqr(target) < 0.2D)
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Cold multipliers, checked strongest first like the radiation tables.
	 */
	private static double coldProtection(RtcModVariables.PlayerVariables vars) {
		if (vars.hasBarostaticPowerArmor)
			return 0.02D;
		if (vars.hasPowerArmorMk2)
			return 0.05D;
		if (vars.hasPowerArmor)
			return 0.15D;
		if (vars.hazmatEquipped)
			return 0.50D;
		return 1D;
	}

	/**
	 * Worldwide intensity comes only from power above severity 1. It ramps in over arrival and out
	 * over recovery, and is zero on Peaceful.
	 */
	private static float globalIntensity(WinterSavedData data, long now) {
		if (!data.isActive(now))
			return 0F;
		if (data.peacefulRadiusOnly)
			return 0F;
		float severity = data.severity();
		long arrivalEnd = data.firstBlastTick + ARRIVAL_TICKS;
		// Severity 1 gives peak 0, so a single blast is local only. Severity 2 gives 0.36.
		// Severity 4 gives 0.36 × 3^0.75 ≈ 0.82, under the 0.88 cap.
		float accumulatedYield = Math.max(0F, severity - 1F);
		float peak = Mth.clamp(0.36F * (float) Math.pow(accumulatedYield, 0.75D), 0F, 0.88F);
		if (now < arrivalEnd)
			return peak * smooth((now - data.firstBlastTick) / (float) ARRIVAL_TICKS);
		// Recovery scales with √severity. Example: severity 4 gives a 20000-tick fade.
		long recovery = Math.round(BASE_RECOVERY_TICKS * Math.sqrt(Math.max(1F, severity)));
		long remaining = data.winterEndTick - now;
		if (remaining < recovery)
			return peak * smooth(remaining / (float) Math.max(1L, recovery));
		return peak;
	}

	/**
	 * Takes the larger of the global intensity and each source's radial contribution. A source's
	 * reach grows during its first 12000 ticks and shrinks with difficulty, but never below its
	 * crater radius.
	 */
	private static float localIntensity(WinterSavedData data, double x, double z, long now) {
		if (!data.isActive(now))
			return 0F;
		float result = globalIntensity(data, now);
		long recovery = Math.round(BASE_RECOVERY_TICKS * Math.sqrt(Math.max(1F, data.severity())));
		float lifecycle = data.winterEndTick - now < recovery ? smooth((data.winterEndTick - now) / (float) Math.max(1L, recovery)) : 1F;
		for (BlastSource source : data.sources) {
			long age = Math.max(0L, now - source.createdTick);
			float arrival = smooth(Math.min(1F, age / (float) ARRIVAL_TICKS));
			float expansion = smooth(Math.min(1F, age / (float) (ARRIVAL_TICKS * 2)));
			double powerScale = Math.sqrt(Math.max(0.25F, source.power));
			// Example: power 1, fully expanded, Normal difficulty gives radius max(64, 1530 × 0.5)
			// = 765 blocks.
			double fullRadius = (180D + 1_350D * expansion) * powerScale;
			double craterRadius = 64D * powerScale;
			double radius = Math.max(craterRadius, fullRadius * Mth.clamp(data.radiusScale, 0F, 1F));
			double dx = x - source.x;
			double dz = z - source.z;
			double distance = Math.sqrt(dx * dx + dz * dz);
			if (distance >= radius)
				continue;
			float radial = smooth((float) (1D - distance / radius));
			// At the centre, radial 1 gives 1.10, clamped to 1. At half the radius, radial 0.5
			// gives 0.5 × 0.76 = 0.38.
			float regional = radial * (0.42F + radial * 0.68F);
			float local = Mth.clamp(regional * lifecycle * arrival, 0F, 1F);
			result = Math.max(result, local);
		}
		return Mth.clamp(result, 0F, 1F);
	}

	private static BlastSource nearestSource(WinterSavedData data, double x, double z) {
		BlastSource nearest = null;
		double nearestDistance = Double.MAX_VALUE;
		for (BlastSource source : data.sources) {
			double dx = x - source.x;
			double dz = z - source.z;
			double distance = dx * dx + dz * dz;
			if (distance < nearestDistance) {
				nearestDistance = distance;
				nearest = source;
			}
		}
		return nearest;
	}

	/**
	 * Phases: 0 idle, 1 arrival, 4 recovery, and otherwise 3 when severity is at least 3.16 (total
	 * mass of about 10), else 2.
	 */
	private static int phase(WinterSavedData data, long now) {
		if (!data.isActive(now))
			return 0;
		if (now < data.firstBlastTick + ARRIVAL_TICKS)
			return 1;
		long recovery = Math.round(BASE_RECOVERY_TICKS * Math.sqrt(Math.max(1F, data.severity())));
		if (data.winterEndTick - now < recovery)
			return 4;
		return data.severity() >= 3.16F ? 3 : 2;
	}

	/**
	 * Smoothstep on a value clamped to 0..1, e.g. 0.25 maps to 0.156 and 0.5 to 0.5.
	 */
	private static float smooth(float value) {
		float t = Mth.clamp(value, 0F, 1F);
		return t * t * (3F - 2F * t);
	}

	/**
	 * On Peaceful the scale is 0, so localIntensity falls back to each source's crater radius.
	 */
	private static float difficultyRadiusScale(Difficulty difficulty) {
		return switch (difficulty) {
			case PEACEFUL -> 0F;
			case EASY -> 0.25F;
			case NORMAL -> 0.5F;
			case HARD -> 1F;
		};
	}

	private static void updateDifficultyRadius(ServerLevel level, WinterSavedData data) {
		float target = difficultyRadiusScale(level.getDifficulty());
		data.peacefulRadiusOnly = level.getDifficulty() == Difficulty.PEACEFUL;
		float previous = data.radiusScale;
		// Eases 3% of the gap per tick toward the difficulty target and snaps within 0.0005. A
		// change from 1 to 0.5 settles in about 227 ticks.
		data.radiusScale = Mth.lerp(0.03F, data.radiusScale, target);
		if (Math.abs(data.radiusScale - target) < 0.0005F)
			data.radiusScale = target;
		// The data is marked dirty at most once per 20 ticks while the scale is still moving.
		if (Math.abs(previous - data.radiusScale) > 0.00001F && level.getGameTime() % 20L == 0L)
			data.setDirty();
	}

	/**
	 * Always resolves through the server's Overworld, so every caller shares one data instance
	 * whatever level it passes.
	 */
	private static WinterSavedData data(ServerLevel level) {
		ServerLevel overworld = level.getServer().overworld();
		return overworld.getDataStorage().computeIfAbsent(WinterSavedData.FACTORY, SAVE_NAME);
	}

	/**
	 * A persisted blast centre with accumulated power and its earliest creation tick, which drives
	 * the arrival and expansion ramps.
	 */
	private record BlastSource(int x, int y, int z, float power, long createdTick) {
		private CompoundTag save() {
			CompoundTag tag = new CompoundTag();
			tag.putInt("x", x);
			tag.putInt("y", y);
			tag.putInt("z", z);
			tag.putFloat("power", power);
			tag.putLong("created", createdTick);
			return tag;
		}

		private static BlastSource load(CompoundTag tag) {
			return new BlastSource(tag.getInt("x"), tag.getInt("y"), tag.getInt("z"), Math.max(0F, tag.getFloat("power")), tag.getLong("created"));
		}
	}

	/**
	 * The persisted winter state. It holds the source list and background mass for severity, the
	 * tick bounds of the timeline, and the emission plan.
	 */
	private static final class WinterSavedData extends SavedData {
		/**
		 * Empty instances come from the constructor; existing saves go through load.
		 */
		private static final SavedData.Factory<WinterSavedData> FACTORY = new SavedData.Factory<>(WinterSavedData::new, WinterSavedData::load, null);
		private final List<BlastSource> sources = new ArrayList<>();
		private float backgroundMass;
		private long firstBlastTick = -1L;
		private long winterEndTick = -1L;
		private boolean winterDisabled;
		private boolean emissionPlanInitialized;
		private int emissionsRemaining;
		private long nextEmissionTick = -1L;
		private long emissionStartTick = -1L;
		private long emissionEndTick = -1L;
		private long emissionSeed;
		private float radiusScale = 1F;
		/**
		 * Not saved; updateDifficultyRadius recomputes it at the start of every active or idle
		 * tick.
		 */
		private boolean peacefulRadiusOnly;
		/**
		 * transient so it is not treated as state. Long.MIN_VALUE guarantees the first tick after
		 * loading runs.
		 */
		private transient long lastProcessedTick = Long.MIN_VALUE;

		private static WinterSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
			WinterSavedData data = new WinterSavedData();
			data.backgroundMass = Math.max(0F, tag.getFloat("backgroundMass"));
			data.firstBlastTick = tag.getLong("firstBlastTick");
			data.winterEndTick = tag.getLong("winterEndTick");
			data.winterDisabled = tag.getBoolean("winterDisabled");
			data.emissionPlanInitialized = tag.getBoolean("emissionPlanInitialized");
			data.emissionsRemaining = tag.getInt("emissionsRemaining");
			// Missing emission keys default to the -1 "unset" sentinel, since getLong would
			// otherwise return 0, a valid tick.
			data.nextEmissionTick = tag.contains("nextEmissionTick") ? tag.getLong("nextEmissionTick") : -1L;
			data.emissionStartTick = tag.contains("emissionStartTick") ? tag.getLong("emissionStartTick") : -1L;
			data.emissionEndTick = tag.contains("emissionEndTick") ? tag.getLong("emissionEndTick") : -1L;
			data.emissionSeed = tag.getLong("emissionSeed");
			data.radiusScale = tag.contains("radiusScale") ? Mth.clamp(tag.getFloat("radiusScale"), 0F, 1F) : 1F;
			// Type 10 selects compound entries, so each element is read back as a BlastSource.
			ListTag list = tag.getList("sources", 10);
			for (int i = 0; i < list.size(); i++)
				data.sources.add(BlastSource.load(list.getCompound(i)));
			return data;
		}

		@Override
		public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
			tag.putFloat("backgroundMass", backgroundMass);
			tag.putLong("firstBlastTick", firstBlastTick);
			tag.putLong("winterEndTick", winterEndTick);
			tag.putBoolean("winterDisabled", winterDisabled);
			tag.putBoolean("emissionPlanInitialized", emissionPlanInitialized);
			tag.putInt("emissionsRemaining", emissionsRemaining);
			tag.putLong("nextEmissionTick", nextEmissionTick);
			tag.putLong("emissionStartTick", emissionStartTick);
			tag.putLong("emissionEndTick", emissionEndTick);
			tag.putLong("emissionSeed", emissionSeed);
			tag.putFloat("radiusScale", radiusScale);
			ListTag list = new ListTag();
			for (BlastSource source : sources)
				list.add(source.save());
			tag.put("sources", list);
			return tag;
		}

		/**
		 * Severity is √(backgroundMass + all source powers), capped at 4. Example: powers 1 and 3
		 * give √4 = 2.
		 */
		private float severity() {
			double mass = backgroundMass;
			for (BlastSource source : sources)
				mass += source.power;
			return mass <= 0D ? 0F : Mth.clamp((float) Math.sqrt(mass), 0F, 4F);
		}

		/**
		 * Active requires a recorded first blast, an end tick still ahead, and positive total
		 * mass.
		 */
		private boolean isActive(long now) {
			return firstBlastTick != -1L && winterEndTick > now && severity() > 0F;
		}
	}

	/**
	 * Per-player snapshot sent to the client. nearestX and nearestZ hold the offset from the
	 * player to the nearest source, not absolute coordinates.
	 */
	public record WinterStatePayload(float localIntensity, float globalIntensity, float severity, int phase, double nearestX, double nearestZ, long remainingTicks,
			float emissionIntensity, long nextEmissionTicks, long emissionRemainingTicks, int emissionsRemaining) implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<WinterStatePayload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "nuclear_winter_state"));
		/**
		 * The writer and reader must list the fields in the same order. The var-long fields are
		 * filled with non-negative values by sendState.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, WinterStatePayload> STREAM_CODEC = StreamCodec.of((buffer, payload) -> {
			buffer.writeFloat(payload.localIntensity);
			buffer.writeFloat(payload.globalIntensity);
			buffer.writeFloat(payload.severity);
			buffer.writeVarInt(payload.phase);
			buffer.writeDouble(payload.nearestX);
			buffer.writeDouble(payload.nearestZ);
			buffer.writeVarLong(payload.remainingTicks);
			buffer.writeFloat(payload.emissionIntensity);
			buffer.writeVarLong(payload.nextEmissionTicks);
			buffer.writeVarLong(payload.emissionRemainingTicks);
			buffer.writeVarInt(payload.emissionsRemaining);
		}, buffer -> new WinterStatePayload(buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readVarInt(), buffer.readDouble(), buffer.readDouble(), buffer.readVarLong(), buffer.readFloat(), buffer.readVarLong(),
				buffer.readVarLong(), buffer.readVarInt()));

		@Override
		public CustomPacketPayload.Type<WinterStatePayload> type() {
			return TYPE;
		}
	}
}
