/*
 * Drives a server-side takeover of a player's movement, aim and hotbar while their PCP
 * concentration is high enough. Each post-tick, playerTick turns the concentration into a smoothed
 * 0..1 intensity and syncs it to the player's data. It then tests the wave and catatonic windows,
 * updates stuck-detection memory, picks a new intent when the old one expires and runs the
 * matching behaviour. Behaviours steer through steerYaw and findEscapeYaw, push the body with
 * applyYawMove, rotate with aimAt or aimYaw, and send a control payload to the client through
 * sendControl. Per-player memory lives in the static STATES map, created on first tick and dropped
 * on logout.
 */
package net.mcreator.rtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "rtc")
public final class PlayerPCPDeliriumController {
	private static final boolean DEBUG_PCP_ACTION_BAR = false;
	/**
	 * Concentration is mapped linearly from ONSET to FULL_DELIRIUM onto intensity 0..1; for
	 * example a concentration of 1.55 gives (1.55 - 0.45) / 2.2 = 0.5.
	 */
	private static final double ONSET = 0.45D;
	private static final double FULL_DELIRIUM = 2.65D;
	/**
	 * LOCK_THRESHOLD gates waves and input blocking, AUTOPILOT_THRESHOLD gates isAutopiloting, and
	 * DESTRUCTIVE_THRESHOLD unlocks the MANIA, SHOOT, MINE and PLACE branches in chooseIntent.
	 */
	private static final float LOCK_THRESHOLD = 0.25F;
	private static final float AUTOPILOT_THRESHOLD = 0.42F;
	private static final float DESTRUCTIVE_THRESHOLD = 0.78F;
	/**
	 * Length of one delirium cycle; each player's phase within it is shifted by their UUID hash.
	 */
	private static final int WAVE_PERIOD_TICKS = 420;
	/**
	 * Base range of an intent's duration before chooseIntent scales it by intensity.
	 */
	private static final int MIN_INTENT_TICKS = 35;
	private static final int MAX_INTENT_TICKS = 120;
	/**
	 * Items in this tag count as guns before isGunLike falls back to name matching.
	 */
	private static final TagKey<Item> GUN_LIKE = TagKey
			.create(Registries.ITEM,
					ResourceLocation.fromNamespaceAndPath("rtc", "gun_like"));

	/**
	 * Fixed modifier id, so setStepAssist can tell whether its step-height bonus is already
	 * applied and remove exactly that one.
	 */
	private static final ResourceLocation PCP_STEP_ASSIST = ResourceLocation
			.fromNamespaceAndPath("rtc", "pcp_delirium_step_assist");

	/**
	 * chooseIntent never picks NONE or CATATONIC: CATATONIC is set directly by playerTick, and
	 * both fall to the default slow wander in runIntent.
	 */
	private enum Intent {
		NONE, STARE, WANDER, STALK, FLEE, CHASE, MANIA, SHOOT, MINE, PLACE, CATATONIC
	}

	/**
	 * One State per player UUID, created lazily by playerTick and attackTarget and removed in
	 * logout.
	 */
	private static final Map<UUID, State> STATES = new HashMap<>();

	private PlayerPCPDeliriumController() {
	}

	/**
	 * Runs the whole pipeline once per tick per player: reset, smooth intensity, wave check,
	 * catatonia, stuck memory, intent choice, behaviour.
	 */
	@SubscribeEvent
	public static void playerTick(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		// Only the server drives the player; the client side returns before any State is created.
		if (player.level().isClientSide)
			return;
		State state = STATES.computeIfAbsent(player.getUUID(),
				uuid -> new State());
		// A dead, removed or spectating player gets a full reset, and intensity is forced to 0 so
		// the synced value also drops to zero.
		if (!canControl(player)) {
			state.intent = Intent.NONE;
			state.intentUntil = 0;
			state.targetId = null;
			state.intensity = 0;
			resetEscapeMemory(state);
			setStepAssist(player, false);
			syncIntensity(player, 0);
			return;
		}

		float rawIntensity = rawIntensity(player);
		// Intensity rises slowly (1.8% of the gap per tick) and falls faster (4.5%); starting at 0
		// with a raw value of 1, the first tick gives 0.018.
		state.intensity = approach(state.intensity, rawIntensity,
				rawIntensity > state.intensity ? 0.018F : 0.045F);
		syncIntensity(player, state.intensity);
		state.lastSeenTick = player.tickCount;
		// Between waves, the intent is dropped and escape memory cleared, so stale stuck counts
		// cannot trigger an escape at the start of the next wave. The destroy cooldown still
		// counts down.
		if (state.intensity < LOCK_THRESHOLD
				|| !isInDeliriumWave(player, state.intensity)) {
			state.intent = Intent.NONE;
			state.intentUntil = 0;
			state.targetId = null;
			state.destroyCooldown = Math.max(0, state.destroyCooldown - 1);
			resetEscapeMemory(state);
			setStepAssist(player, false);
			debugState(player, state, rawIntensity, false, false);
			return;
		}

		setStepAssist(player, true);
		// The catatonic blank takes priority over every intent and skips stuck tracking for that
		// tick.
		if (isCatatonicWindow(player, state.intensity)) {
			catatonia(player);
			state.intent = Intent.CATATONIC;
			debugState(player, state, rawIntensity, true, true);
			return;
		}

		// Stuck memory must be updated before isCaveBored, which reads stuckTicks.
		updateStuckMemory(player, state);
		// Being boxed in under cover overrides the current intent with MINE and keeps it for at
		// least 80 more ticks.
		if (isCaveBored(player, state)) {
			state.intent = Intent.MINE;
			state.intentUntil = Math.max(state.intentUntil, player.tickCount + 80);
		}
		// A new intent is rolled only when none is set or the current one's deadline has passed.
		if (state.intent == Intent.NONE || player.tickCount >= state.intentUntil)
			chooseIntent(player, state);
		runIntent(player, state);
		debugState(player, state, rawIntensity, true, false);
	}

	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
		// The step modifier is removed before the State is discarded, so the bonus does not
		// outlive the session.
		setStepAssist(event.getEntity(), false);
		STATES.remove(event.getEntity().getUUID());
	}

	/**
	 * Reads intensity from the player's data attachment rather than STATES, so it gives an answer
	 * even when no State entry exists.
	 */
	public static boolean shouldBlockInput(Player player) {
		if (!canControl(player))
			return false;
		float intensity = currentIntensity(player);
		return intensity >= LOCK_THRESHOLD && isInDeliriumWave(player, intensity);
	}

	/**
	 * Uses a higher threshold than input blocking and excludes the catatonic blank, when the
	 * player stands still instead of moving.
	 */
	public static boolean isAutopiloting(Player player) {
		if (!canControl(player))
			return false;
		float intensity = currentIntensity(player);
		return intensity >= AUTOPILOT_THRESHOLD
				&& isInDeliriumWave(player, intensity)
				&& !isCatatonicWindow(player, intensity);
	}

	private static boolean canControl(Player player) {
		return player != null && player.isAlive() && !player.isDeadOrDying()
				&& !player.isRemoved() && !player.isSpectator();
	}

	/**
	 * Below ONSET the result clamps to 0, and at or above FULL_DELIRIUM it clamps to 1.
	 */
	public static float rawIntensity(Player player) {
		RtcModVariables.PlayerVariables vars = player
				.getData(RtcModVariables.PLAYER_VARIABLES);
		double effective = vars.concPCP;
		float normalized = (float) ((effective - ONSET) / (FULL_DELIRIUM - ONSET));
		return Mth.clamp(normalized, 0, 1);
	}

	/**
	 * Takes the larger of the synced smoothed value and the raw value, so the effect keeps going
	 * while the smoothed intensity is still decaying after concentration has dropped.
	 */
	private static float currentIntensity(Player player) {
		RtcModVariables.PlayerVariables vars = player
				.getData(RtcModVariables.PLAYER_VARIABLES);
		return Mth.clamp((float) Math.max(vars.IntensityPCP, rawIntensity(player)),
				0, 1);
	}

	private static void syncIntensity(Player player, float intensity) {
		RtcModVariables.PlayerVariables vars = player
				.getData(RtcModVariables.PLAYER_VARIABLES);
		double clamped = Mth.clamp(intensity, 0, 1);
		// The attachment is written and marked dirty only on a change of more than 0.01, which
		// limits sync traffic. Reaching exactly 0 from any nonzero value is always written, so the
		// client sees the effect end.
		if (Math.abs(vars.IntensityPCP - clamped) > 0.01D
				|| (clamped == 0 && vars.IntensityPCP != 0)) {
			vars.IntensityPCP = clamped;
			vars.markSyncDirty();
		}
	}

	// Delirium comes in waves; stronger intensity widens the active part of each period.
	private static boolean isInDeliriumWave(Player player, float intensity) {
		// Worked example at intensity 0.25: phases 152..302 are active; at 0.5 the window widens
		// to 120..335, which is 216 of 420 ticks.
		if (intensity < LOCK_THRESHOLD)
			return false;
		int phase = Math.floorMod(player.tickCount + player.getUUID().hashCode(),
				WAVE_PERIOD_TICKS);
		// At high intensity the window starts at phase 0; at 0.82 it runs 0..398, leaving only a
		// short lucid gap before the period wraps.
		if (intensity >= 0.82F) {
			int active = (int) Mth.lerp(intensity, 330, 414);
			return phase <= active;
		}
		int start = (int) Mth.lerp(intensity, 185, 55);
		int end = (int) Mth.lerp(intensity, 270, 400);
		return phase >= start && phase <= end;
	}

	/**
	 * Needs intensity of at least 0.62, and then fires in only one cycle out of every five per
	 * player, chosen by the cycle number plus UUID hash. The blank starts where the wave starts
	 * and lasts lerp(8, 24) ticks; at 0.62 that covers phases 104..120.
	 */
	private static boolean isCatatonicWindow(Player player, float intensity) {
		if (intensity < 0.62F)
			return false;
		int phase = Math.floorMod(player.tickCount + player.getUUID().hashCode(),
				WAVE_PERIOD_TICKS);
		int cycle = Math.floorDiv(player.tickCount, WAVE_PERIOD_TICKS);
		if (Math.floorMod(cycle + player.getUUID().hashCode(), 5) != 0)
			return false;
		int start = (int) Mth.lerp(intensity, 185, 55);
		int blank = (int) Mth.lerp(intensity, 8, 24);
		return phase >= start && phase < start + blank;
	}

	private static void debugState(Player player, State state, float rawIntensity,
			boolean wave, boolean catatonic) {
	}

	private static String fmt(float value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	private static String fmt(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	/**
	 * Rolls 0..99 once and walks a priority chain, so each branch only gets the rolls left over by
	 * earlier ones. With a maniac-level target and a gun, rolls 0..17 shoot and 18..77 go to
	 * mania. Without a target at destructive intensity, rolls below 58 mine, 58..67 place, 68..89
	 * wander, 90..95 stare and the rest flee.
	 */
	private static void chooseIntent(Player player, State state) {
		float intensity = state.intensity;
		int roll = player.getRandom().nextInt(100);
		// A still-valid locked target within 26 blocks is preferred over a fresh search within 22.
		LivingEntity target = lockedTarget(player, state, 26);
		if (target == null)
			target = findPriorityTarget(player, 22);
		boolean armed = hasGunLikeSlot(player);
		boolean maniac = intensity >= DESTRUCTIVE_THRESHOLD;

		if (isCaveBored(player, state) && roll < 88)
			state.intent = Intent.MINE;
		else if (target != null && maniac && armed && roll < 18) {
			state.intent = Intent.SHOOT;
			state.targetId = target.getUUID();
		} else if (target != null && maniac && roll < 78) {
			state.intent = Intent.MANIA;
			state.targetId = target.getUUID();
		} else if (target != null && intensity >= 0.68F && roll < 38) {
			state.intent = Intent.CHASE;
			state.targetId = target.getUUID();
		} else if (intensity >= DESTRUCTIVE_THRESHOLD && roll < 58)
			state.intent = Intent.MINE;
		else if (intensity >= DESTRUCTIVE_THRESHOLD && roll < 68)
			state.intent = Intent.PLACE;
		else if (target != null && roll < 58) {
			state.intent = Intent.STALK;
			state.targetId = target.getUUID();
		} else if (target != null && roll < 76) {
			state.intent = Intent.CHASE;
			state.targetId = target.getUUID();
		} else if (roll < 90)
			state.intent = Intent.WANDER;
		else if (roll < 96) {
			state.intent = Intent.STARE;
			if (target != null)
				state.targetId = target.getUUID();
		} else {
			state.intent = Intent.FLEE;
			if (target != null)
				state.targetId = target.getUUID();
		}

		// Each new intent starts wandering within 75 degrees either side of the current facing.
		state.wanderYaw = player.getYRot() + player.getRandom().nextFloat() * 150
				- 75;
		// span is 35..120 ticks and is then scaled from 0.65x to 1.45x by intensity; at intensity
		// 0.5 a span of 100 lasts 105 ticks.
		int span = MIN_INTENT_TICKS
				+ player.getRandom().nextInt(MAX_INTENT_TICKS - MIN_INTENT_TICKS + 1);
		state.intentUntil = player.tickCount
				+ (int) Mth.lerp(intensity, span * 0.65F, span * 1.45F);
	}

	/**
	 * Unlisted intents, NONE and CATATONIC, run a slower wander instead of leaving the player
	 * idle.
	 */
	private static void runIntent(Player player, State state) {
		switch (state.intent) {
			case STARE -> stare(player, state);
			case WANDER -> wander(player, state, 0.085 + state.intensity * 0.055);
			case STALK -> stalk(player, state);
			case FLEE -> flee(player, state);
			case CHASE -> chase(player, state);
			case MANIA -> mania(player, state);
			case SHOOT -> shootLikeManiac(player, state);
			case MINE -> mineRandomBlock(player, state);
			case PLACE -> placeRandomBlock(player, state);
			default -> wander(player, state, 0.075 + state.intensity * 0.04);
		}
	}

	/**
	 * Keeps only 18% of horizontal motion each tick and leaves vertical motion alone. Resetting
	 * fallDistance stops fall damage from building up while the player is frozen.
	 */
	private static void catatonia(Player player) {
		Vec3 motion = player.getDeltaMovement();
		player.setDeltaMovement(motion.x * 0.18D, motion.y, motion.z * 0.18D);
		player.setSprinting(false);
		player.fallDistance = 0;
	}

	/**
	 * Holds the last used item, turns toward a living target's eyes or sways in place, then damps
	 * motion like catatonia.
	 */
	private static void stare(Player player, State state) {
		holdLastUsedItem(player, state);
		Entity target = entityById(player, state.targetId);
		if (target instanceof LivingEntity living && living.isAlive()) {
			lookAt(player, living.getEyePosition());
		} else {
			// With no target the yaw sways along a sine, up to 1 + 2.4 * intensity degrees per
			// tick.
			player.setYRot(player.getYRot() + Mth.sin(
					(player.tickCount + player.getUUID().hashCode()) * 0.037F)
					* (1 + state.intensity * 2.4F));
		}
		catatonia(player);
	}

	/**
	 * A slow sine drift of up to 2.7 degrees is added to wanderYaw before steerYaw avoids walls.
	 */
	private static void wander(Player player, State state, double speed) {
		holdLastUsedItem(player, state);
		float drift = Mth.sin(
				player.tickCount * 0.055F + player.getUUID().hashCode()) * 2.7F;
		float yaw = steerYaw(player, state, state.wanderYaw + drift);
		LivingEntity glance = findNearestTarget(player, 10);
		// For 45 of every 80 ticks the player glances at the nearest visible entity within 10
		// blocks, unless escaping. The body still moves along the steered yaw while the head looks
		// away.
		if (!isEscaping(player, state) && glance != null
				&& player.tickCount % 80 < 45) {
			lookAt(player, glance.getEyePosition());
		} else {
			player.setYRot(approachDegrees(player.getYRot(), yaw, 0.11F));
			player.yHeadRot = player.getYRot();
			player.yBodyRot = player.getYRot();
			sendControl(player, player.getYRot(), player.getXRot(), 0.38F, speed,
					0, false);
		}
		applyYawMove(player, yaw, speed);
		stepOver(player);
	}

	/**
	 * Runs directly away from the target; without one it becomes a faster wander.
	 */
	private static void flee(Player player, State state) {
		holdLastUsedItem(player, state);
		Entity target = entityById(player, state.targetId);
		if (target == null) {
			wander(player, state, 0.11 + state.intensity * 0.07);
			return;
		}
		Vec3 away = player.position().subtract(target.position());
		float yaw = steerYaw(player, state, vectorYaw(away));
		applyYawMove(player, yaw, 0.12 + state.intensity * 0.09);
		player.setYRot(approachDegrees(player.getYRot(), yaw, 0.16F));
		sendControl(player, player.getYRot(), player.getXRot(), 0.42F,
				0.12 + state.intensity * 0.09, 0, false);
		stepOver(player);
	}

	/**
	 * Reuses a living locked target, or else the nearest visible entity within 16 blocks. With
	 * neither it switches to WANDER, which takes effect on the next tick.
	 */
	private static void stalk(Player player, State state) {
		LivingEntity target = entityById(player,
				state.targetId) instanceof LivingEntity living && living.isAlive()
						? living
						: findNearestTarget(player, 16);
		if (target == null) {
			state.intent = Intent.WANDER;
			return;
		}
		state.targetId = target.getUUID();
		Vec3 to = target.position().subtract(player.position());
		float yaw = steerYaw(player, state, vectorYaw(to));
		if (isEscaping(player, state))
			aimYaw(player, yaw, 0.34F + state.intensity * 0.28F);
		else
			aimAt(player, target.getEyePosition(), 0.20F + state.intensity * 0.18F,
					0.14F + state.intensity * 0.14F);
		double distanceSqr = player.distanceToSqr(target);
		// Beyond about 4.24 blocks (squared distance 18) the player approaches faster; inside it
		// the player creeps.
		double speed = distanceSqr > 18.0D ? 0.105 + state.intensity * 0.075
				: 0.045 + state.intensity * 0.035;
		// Within about 5.48 blocks the player also orbits sideways on a sine, so approach is not a
		// straight line.
		double orbit = distanceSqr < 30.0D
				? Mth.sin((player.tickCount + player.getUUID().hashCode())
						* 0.047F) * (0.035 + state.intensity * 0.035)
				: 0;
		sendControl(player, player.getYRot(), player.getXRot(),
				0.62F + state.intensity * 0.32F, speed, orbit, false);
		applyYawMove(player, yaw, speed, orbit);
		stepOver(player);
		// Only above intensity 0.72 and within about 2.35 blocks; the hit interval is max(9, 18 -
		// intensity * 7) ticks, so 12 ticks at 0.8.
		if (state.intensity > 0.72F && distanceSqr < 5.5D
				&& player.tickCount
						% Math.max(9, (int) (18 - state.intensity * 7)) == 0) {
			selectMeleeWeapon(player, state);
			player.attack(target);
			player.swing(InteractionHand.MAIN_HAND, true);
		}
	}

	/**
	 * Like stalk but faster and more eager to hit: nearest fallback within 13 blocks, and attacks
	 * inside squared distance 7 at any intensity above the wave threshold.
	 */
	private static void chase(Player player, State state) {
		LivingEntity target = entityById(player,
				state.targetId) instanceof LivingEntity living && living.isAlive()
						? living
						: findNearestTarget(player, 13);
		if (target == null) {
			state.intent = Intent.WANDER;
			return;
		}
		state.targetId = target.getUUID();
		Vec3 to = target.position().subtract(player.position());
		float yaw = steerYaw(player, state, vectorYaw(to));
		if (isEscaping(player, state))
			aimYaw(player, yaw, 0.42F + state.intensity * 0.30F);
		else
			aimAt(player, target.getEyePosition(), 0.24F + state.intensity * 0.20F,
					0.16F + state.intensity * 0.16F);
		double speed = 0.14 + state.intensity * 0.11;
		sendControl(player, player.getYRot(), player.getXRot(),
				0.70F + state.intensity * 0.28F, speed, 0, false);
		applyYawMove(player, yaw, speed);
		stepOver(player);
		// Hit interval is max(6, 14 - intensity * 7) ticks, so at intensity 1 it is every 7 ticks.
		if (player.distanceToSqr(target) < 7
				&& player.tickCount
						% Math.max(6, (int) (14 - state.intensity * 7)) == 0) {
			selectMeleeWeapon(player, state);
			player.attack(target);
			player.swing(InteractionHand.MAIN_HAND, true);
		}
	}

	/**
	 * Fallback target uses the priority search within 24 blocks, so the last attacker or nearby
	 * players are favoured.
	 */
	private static void mania(Player player, State state) {
		LivingEntity target = entityById(player,
				state.targetId) instanceof LivingEntity living && living.isAlive()
						? living
						: findPriorityTarget(player, 24);
		if (target == null) {
			state.intent = Intent.WANDER;
			return;
		}
		state.targetId = target.getUUID();
		Vec3 to = target.position().subtract(player.position());
		float yaw = steerYaw(player, state, vectorYaw(to));
		double distanceSqr = player.distanceToSqr(target);
		float aimSpeed = 0.34F + state.intensity * 0.28F;
		if (isEscaping(player, state))
			aimYaw(player, yaw, 0.58F + state.intensity * 0.22F);
		else
			aimAt(player, target.getEyePosition(), aimSpeed,
					0.24F + state.intensity * 0.22F);
		// Rushes beyond 3 blocks and slows inside; within about 4.24 blocks it strafes on a fast
		// sine and swaps to a melee weapon.
		double speed = distanceSqr > 9.0D ? 0.19 + state.intensity * 0.16
				: 0.075 + state.intensity * 0.055;
		double strafe = distanceSqr < 18.0D
				? Mth.sin((player.tickCount + player.getUUID().hashCode())
						* 0.18F) * (0.05 + state.intensity * 0.08)
				: 0;
		if (distanceSqr < 18.0D)
			selectMeleeWeapon(player, state);
		sendControl(player, player.getYRot(), player.getXRot(),
				0.90F + state.intensity * 0.10F, speed, strafe, false);
		applyYawMove(player, yaw, speed, strafe);
		stepOver(player);
		// Attack interval is max(4, 10 - intensity * 5) ticks, for example every 5 ticks at
		// intensity 1.
		if (distanceSqr < 11.5D
				&& player.tickCount % Math.max(4,
						(int) (10 - state.intensity * 5)) == 0)
			attackTarget(player, target);
	}

	/**
	 * Requires both a target and a gun slot. With a target but no gun it falls back to MANIA on
	 * that target, and with no target it falls back to WANDER.
	 */
	private static void shootLikeManiac(Player player, State state) {
		LivingEntity target = entityById(player,
				state.targetId) instanceof LivingEntity living && living.isAlive()
						? living
						: findPriorityTarget(player, 32);
		int slot = resolveGunSlot(player, state);
		if (target == null || slot < 0) {
			state.intent = target != null ? Intent.MANIA : Intent.WANDER;
			if (target != null)
				state.targetId = target.getUUID();
			return;
		}

		state.targetId = target.getUUID();
		player.getInventory().selected = slot;
		state.lastUsedSlot = slot;
		double distanceSqr = player.distanceToSqr(target);
		Vec3 to = target.position().subtract(player.position());
		float yaw = steerYaw(player, state, vectorYaw(to));
		if (isEscaping(player, state))
			aimYaw(player, yaw, 0.60F + state.intensity * 0.24F);
		else
			aimAt(player, target.getEyePosition(), 0.42F + state.intensity * 0.30F,
					0.32F + state.intensity * 0.26F);
		// Approaches beyond about 8.9 blocks, backs off inside about 4.5 blocks, and otherwise
		// creeps forward while strafing.
		double forward = distanceSqr > 80.0D ? 0.12 + state.intensity * 0.07
				: distanceSqr < 20.0D ? -0.035 : 0.025;
		double strafe = Mth.sin(
				(player.tickCount + player.getUUID().hashCode()) * 0.13F)
				* (0.07 + state.intensity * 0.06);
		sendControl(player, player.getYRot(), player.getXRot(), 1.0F, forward,
				strafe, false);
		applyYawMove(player, yaw, forward, strafe);
		stepOver(player);

		// After the cooldown, each tick fires with chance 0.48 + 0.22 * intensity by calling the
		// main-hand item's use directly. The next cooldown is 5 + random(max(2, 15 - intensity *
		// 8)) ticks, so 5..11 ticks at intensity 1.
		if (player.tickCount >= state.useCooldownUntil
				&& player.getRandom()
						.nextFloat() < 0.48F + state.intensity * 0.22F) {
			player.swing(InteractionHand.MAIN_HAND, true);
			player.getMainHandItem().getItem().use(player.level(), player,
					InteractionHand.MAIN_HAND);
			state.useCooldownUntil = player.tickCount + 5
					+ player.getRandom().nextInt(
							Math.max(2, (int) (15 - state.intensity * 8)));
			// Clearing activeGunSlot makes resolveGunSlot pick a new random gun on the next call.
			if (player.getRandom().nextFloat() < 0.24F)
				state.activeGunSlot = -1;
		}
		if (distanceSqr < 8.5D && player.tickCount % 7 == 0)
			attackTarget(player, target);
	}

	/**
	 * Looks up the State itself so callers need only pass the player and target, and refuses
	 * targets beyond 4 blocks.
	 */
	private static void attackTarget(Player player, LivingEntity target) {
		if (target == null || !target.isAlive()
				|| player.distanceToSqr(target) > 16.0D)
			return;
		selectMeleeWeapon(player,
				STATES.computeIfAbsent(player.getUUID(), u -> new State()));
		player.attack(target);
		player.swing(InteractionHand.MAIN_HAND, true);
		player.setSprinting(true);
	}

	/**
	 * Movement runs first, then mining progress. Cave boredom walks slowly along the escape
	 * heading, where an escapeYaw of 0 is read as unset; otherwise the player wanders.
	 */
	private static void mineRandomBlock(Player player, State state) {
		if (isCaveBored(player, state)) {
			float yaw = steerYaw(player, state,
					state.escapeYaw == 0 ? player.getYRot() : state.escapeYaw);
			aimYaw(player, yaw, 0.10F);
			applyYawMove(player, yaw, 0.035 + state.intensity * 0.025);
		} else
			wander(player, state, 0.10 + state.intensity * 0.04);
		if (!(player.level() instanceof ServerLevel level)) {
			resetMining(null, state);
			return;
		}
		// The shared destroy cooldown pauses mining after each broken block and after each
		// placement.
		if (state.destroyCooldown > 0) {
			state.destroyCooldown--;
			return;
		}

		BlockPos target = resolveMineTarget(level, player, state);
		if (target == null) {
			resetMining(level, state);
			state.intent = Intent.WANDER;
			return;
		}
		BlockState blockState = level.getBlockState(target);
		int slot = findToolSlot(player, state, blockState);
		// With no usable hotbar tool the player gives up and stares for 25..59 ticks.
		if (slot < 0) {
			resetMining(level, state);
			state.intent = Intent.STARE;
			state.intentUntil = player.tickCount + 25
					+ player.getRandom().nextInt(35);
			return;
		}
		player.getInventory().selected = slot;
		state.lastToolSlot = slot;
		state.lastUsedSlot = slot;
		aimAt(player, Vec3.atCenterOf(target), 0.13F, 0.11F);
		// continueMining returns true only on the tick the block actually breaks, so tool damage
		// and the cooldown apply once per block.
		if (!continueMining(level, player, state, target, blockState))
			return;
		ItemStack tool = player.getMainHandItem();
		if (!player.getAbilities().instabuild && tool.isDamageableItem())
			tool.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
		// Breaking out of a cave uses a 3..10 tick cooldown; ordinary destructive mining waits
		// 18..49 ticks.
		state.destroyCooldown = isCaveBored(player, state)
				? 3 + player.getRandom().nextInt(8)
				: 18 + player.getRandom().nextInt(32);
	}

	/**
	 * Shares destroyCooldown with mining, so a placement also delays the next block break.
	 */
	private static void placeRandomBlock(Player player, State state) {
		wander(player, state, 0.09 + state.intensity * 0.035);
		if (!(player.level() instanceof ServerLevel level)
				|| state.destroyCooldown > 0) {
			state.destroyCooldown--;
			return;
		}
		int slot = findBlockSlot(player, state);
		if (slot < 0) {
			state.intent = Intent.WANDER;
			return;
		}
		ItemStack stack = player.getInventory().getItem(slot);
		if (!(stack.getItem() instanceof BlockItem blockItem))
			return;
		BlockState placeState = blockItem.getBlock().defaultBlockState();
		// Picks a random base within two blocks horizontally and one vertically of the feet;
		// findPlaceTarget then searches that base's horizontal neighbours.
		BlockPos base = player.blockPosition().offset(player.getRandom().nextInt(5) - 2,
				player.getRandom().nextInt(3) - 1,
				player.getRandom().nextInt(5) - 2);
		BlockPos placePos = findPlaceTarget(level, base, placeState);
		if (placePos == null) {
			state.intent = Intent.WANDER;
			return;
		}
		player.getInventory().selected = slot;
		state.lastBlockSlot = slot;
		state.lastUsedSlot = slot;
		aimAt(player, Vec3.atCenterOf(placePos), 0.36F, 0.30F);
		// Flag 3 notifies neighbours and sends the change to clients. The stack shrinks only
		// outside creative.
		if (level.setBlock(placePos, placeState, 3)) {
			player.swing(InteractionHand.MAIN_HAND, true);
			if (!player.getAbilities().instabuild)
				stack.shrink(1);
			state.destroyCooldown = 38 + player.getRandom().nextInt(65);
		}
	}

	private static BlockPos resolveMineTarget(ServerLevel level, Player player,
			State state) {
		// Keeps the current target while it is still minable and within reach, so accumulated
		// progress is not thrown away.
		if (state.miningTarget != null
				&& player.canInteractWithBlock(state.miningTarget, 1.0D)
				&& canDeliriumMine(level, state.miningTarget,
						level.getBlockState(state.miningTarget)))
			return state.miningTarget;
		// The staircase search is tried only while boxed in; otherwise, or if it finds nothing,
		// the nearest block in view is used.
		BlockPos escapeTarget = isCaveBored(player, state)
				? findStaircaseEscapeMineTarget(level, player, state)
				: null;
		return escapeTarget != null ? escapeTarget : findMineTarget(level, player);
	}

	/**
	 * Scans a 7 x 4 x 7 box around the feet and keeps the lowest score: squared eye distance,
	 * minus twice the cosine to the look direction, plus up to 1.4 of noise. A block 2 blocks
	 * straight ahead scores about 2, and one 2 blocks behind about 6.
	 */
	private static BlockPos findMineTarget(ServerLevel level, Player player) {
		BlockPos center = player.blockPosition();
		Vec3 look = player.getLookAngle();
		BlockPos best = null;
		double bestScore = Double.MAX_VALUE;
		for (int dx = -3; dx <= 3; dx++)
			for (int dy = -1; dy <= 2; dy++)
				for (int dz = -3; dz <= 3; dz++) {
					BlockPos pos = center.offset(dx, dy, dz);
					BlockState state = level.getBlockState(pos);
					if (!canDeliriumMine(level, pos, state))
						continue;
					Vec3 to = Vec3.atCenterOf(pos)
							.subtract(player.getEyePosition());
					double dist = to.lengthSqr();
					double score = dist - look.dot(to.normalize()) * 2.0D
							+ player.getRandom().nextDouble() * 1.4D;
					if (score < bestScore) {
						bestScore = score;
						best = pos.immutable();
					}
				}
		return best;
	}

	/**
	 * Candidates are ordered: the block ahead at feet and eye level, then rising steps forward,
	 * then the column above the head, then farther blocks ahead. The first minable one with a
	 * usable tool wins, so the order sets the dig pattern. steerYaw may also advance escapeYaw as
	 * a side effect.
	 */
	private static BlockPos findStaircaseEscapeMineTarget(ServerLevel level,
			Player player, State state) {
		float yaw = steerYaw(player, state,
				state.escapeYaw == 0 ? player.getYRot() : state.escapeYaw);
		Vec3 forward = yawVector(yaw);
		BlockPos feet = player.blockPosition();
		BlockPos[] candidates = {
				BlockPos.containing(
						player.position().add(forward.scale(0.80D)).add(0, 0, 0)),
				BlockPos.containing(player.getEyePosition().add(forward.scale(0.85D))),
				BlockPos.containing(
						player.position().add(forward.scale(0.95D)).add(0, 1, 0)),
				BlockPos.containing(
						player.position().add(forward.scale(1.15D)).add(0, 2, 0)),
				BlockPos.containing(
						player.position().add(forward.scale(1.35D)).add(0, 2, 0)),
				BlockPos.containing(
						player.position().add(forward.scale(1.75D)).add(0, 2, 0)),
				BlockPos.containing(
						player.position().add(forward.scale(1.75D)).add(0, 3, 0)),
				BlockPos.containing(
						player.position().add(forward.scale(2.35D)).add(0, 2, 0)),
				BlockPos.containing(
						player.position().add(forward.scale(2.35D)).add(0, 3, 0)),
				feet.above(2), feet.above(3), feet.above(4),
				BlockPos.containing(
						player.position().add(forward.scale(1.45D)).add(0, 0, 0)),
				BlockPos.containing(
						player.position().add(forward.scale(1.45D)).add(0, 1, 0)),
				BlockPos.containing(
						player.position().add(forward.scale(2.15D)).add(0, 1, 0))
		};
		for (BlockPos pos : candidates) {
			BlockState blockState = level.getBlockState(pos);
			if (canDeliriumMine(level, pos, blockState)
					&& findToolSlot(player, state, blockState) >= 0)
				return pos.immutable();
		}
		return null;
	}

	/**
	 * Boxed in means at least 10 stuck ticks plus overhead cover.
	 */
	private static boolean isCaveBored(Player player, State state) {
		return state.stuckTicks >= 10 && hasOverheadCover(player);
	}

	/**
	 * Counts motion-blocking blocks from 2 to 10 above the feet and returns as soon as the second
	 * one is found.
	 */
	private static boolean hasOverheadCover(Player player) {
		BlockPos base = player.blockPosition();
		int solid = 0;
		for (int y = 2; y <= 10; y++)
			if (player.level().getBlockState(base.above(y)).blocksMotion()
					&& ++solid >= 2)
				return true;
		return false;
	}

	/**
	 * Rejects air, liquids, fluid-holding blocks, blocks with a block entity, unbreakable blocks
	 * (negative hardness) and blocks harder than 12.
	 */
	private static boolean canDeliriumMine(ServerLevel level, BlockPos pos,
			BlockState state) {
		if (state == null || state.isAir()
				|| state.getBlock() instanceof LiquidBlock
				|| !state.getFluidState().isEmpty())
			return false;
		if (level.getBlockEntity(pos) != null)
			return false;
		float destroySpeed = state.getDestroySpeed(level, pos);
		return destroySpeed >= 0 && destroySpeed <= 12;
	}

	/**
	 * Each call adds one tick of progress. Switching targets first clears the old crack overlay
	 * and recomputes the required ticks.
	 */
	private static boolean continueMining(ServerLevel level, Player player,
			State state, BlockPos target, BlockState blockState) {
		if (!target.equals(state.miningTarget)) {
			resetMining(level, state);
			state.miningTarget = target.immutable();
			state.miningTicks = 0;
			state.miningBreakerId = player.getId();
			state.requiredMiningTicks = requiredMiningTicks(player, level, target,
					blockState);
		}
		if (state.requiredMiningTicks <= 0)
			state.requiredMiningTicks = requiredMiningTicks(player, level, target,
					blockState);
		state.miningTicks++;
		player.swing(InteractionHand.MAIN_HAND, true);
		// Crack stage is progress scaled to 0..9; with 40 required ticks, tick 20 shows stage 5.
		int stage = Mth.clamp(
				(int) (state.miningTicks * 10L
						/ Math.max(1, state.requiredMiningTicks)),
				0, 9);
		level.destroyBlockProgress(player.getId(), target, stage);
		if (state.miningTicks < state.requiredMiningTicks)
			return false;
		// The overlay is cleared before breaking; the later reset passes a null level because
		// there is nothing left to clear.
		level.destroyBlockProgress(player.getId(), target, -1);
		boolean broke = level.destroyBlock(target, true, player);
		resetMining(null, state);
		return broke;
	}

	/**
	 * A null level skips clearing the crack overlay and only wipes the progress fields.
	 */
	private static void resetMining(ServerLevel level, State state) {
		if (level != null && state.miningTarget != null)
			level.destroyBlockProgress(state.miningBreakerId, state.miningTarget,
					-1);
		state.miningTarget = null;
		state.miningTicks = 0;
		state.requiredMiningTicks = 0;
		state.miningBreakerId = 0;
	}

	/**
	 * Creative mode and zero-hardness blocks take 1 tick. Otherwise ticks = ceil(1 / (speed /
	 * hardness / 30)) with the correct tool, or / 100 without, clamped to 2..280. Speed 2 on
	 * hardness 1.5 with the correct tool gives 23 ticks; speed 1 without it gives 150.
	 */
	private static int requiredMiningTicks(Player player, ServerLevel level,
			BlockPos pos, BlockState blockState) {
		if (player.getAbilities().instabuild)
			return 1;
		float hardness = blockState.getDestroySpeed(level, pos);
		if (hardness <= 0)
			return 1;
		float speed = Math.max(0.05F, player.getDestroySpeed(blockState));
		boolean correct = player.getMainHandItem()
				.isCorrectToolForDrops(blockState);
		float progressPerTick = speed / hardness / (correct ? 30.0F : 100.0F);
		return Mth.clamp((int) Math.ceil(1.0F / Math.max(0.0001F, progressPerTick)),
				2, 280);
	}

	/**
	 * Sticks with the last tool while it still qualifies. Otherwise it searches only hotbar slots
	 * 0..8. The +1000 bonus makes any correct tool beat any incorrect one, and an incorrect item
	 * must exceed speed 1.15. Returns -1 when nothing qualifies.
	 */
	private static int findToolSlot(Player player, State deliriumState,
			BlockState state) {
		if (isValidToolSlot(player, deliriumState.lastToolSlot, state))
			return deliriumState.lastToolSlot;
		int best = -1;
		float bestScore = 1.0F;
		for (int i = 0; i < 9; i++) {
			ItemStack stack = player.getInventory().getItem(i);
			if (stack.isEmpty())
				continue;
			boolean correct = stack.isCorrectToolForDrops(state);
			float speed = stack.getDestroySpeed(state);
			if (!correct && speed <= 1.15F)
				continue;
			float score = speed + (correct ? 1000.0F : 0);
			if (score > bestScore) {
				best = i;
				bestScore = score;
			}
		}
		return best;
	}

	private static boolean isValidToolSlot(Player player, int slot,
			BlockState state) {
		if (slot < 0 || slot >= 9)
			return false;
		ItemStack stack = player.getInventory().getItem(slot);
		return !stack.isEmpty() && (stack.isCorrectToolForDrops(state)
				|| stack.getDestroySpeed(state) > 1.15F);
	}

	/**
	 * Reuses the last block slot while it still holds a block item, else picks a random hotbar
	 * block slot, or -1 if none.
	 */
	private static int findBlockSlot(Player player, State state) {
		if (isBlockSlot(player, state.lastBlockSlot))
			return state.lastBlockSlot;
		List<Integer> slots = new ArrayList<>();
		for (int i = 0; i < 9; i++)
			if (isBlockSlot(player, i))
				slots.add(i);
		return slots.isEmpty() ? -1
				: slots.get(player.getRandom().nextInt(slots.size()));
	}

	private static boolean isBlockSlot(Player player, int slot) {
		if (slot < 0 || slot >= 9)
			return false;
		ItemStack stack = player.getInventory().getItem(slot);
		return !stack.isEmpty() && stack.getItem() instanceof BlockItem;
	}

	private static BlockPos findPlaceTarget(ServerLevel level, BlockPos origin,
			BlockState placeState) {
		// Tries one block up first, then down to two below, over the four horizontal neighbours.
		// The spot must be air without water or lava, free of entities, above a block with a
		// sturdy top face.
		for (int dy = 1; dy >= -2; dy--)
			for (Direction direction : Direction.Plane.HORIZONTAL) {
				BlockPos pos = origin.offset(direction.getStepX(), dy,
						direction.getStepZ());
				if (!level.getBlockState(pos).isAir()
						|| level.getFluidState(pos).is(FluidTags.WATER)
						|| level.getFluidState(pos).is(FluidTags.LAVA)
						|| !level.isUnobstructed(placeState, pos, CollisionContext.empty()))
					continue;
				if (!level.getBlockState(pos.below()).isFaceSturdy(level,
						pos.below(), Direction.UP))
					continue;
				if (placeState.canSurvive(level, pos))
					return pos.immutable();
			}
		return null;
	}

	/**
	 * The search box is the bounding box inflated by range, so corners reach farther than range.
	 * Line of sight is required.
	 */
	private static LivingEntity findNearestTarget(Player player, double range) {
		List<LivingEntity> entities = player.level().getEntitiesOfClass(
				LivingEntity.class, player.getBoundingBox().inflate(range),
				entity -> entity != player && entity.isAlive()
						&& !entity.isSpectator()
						&& player.hasLineOfSight(entity));
		return entities.stream().min((a, b) -> Double.compare(
				a.distanceToSqr(player), b.distanceToSqr(player))).orElse(null);
	}

	/**
	 * Clears targetId whenever the locked target is gone, dead, spectating, out of range or out of
	 * sight, so callers fall back to a fresh search.
	 */
	private static LivingEntity lockedTarget(Player player, State state,
			double range) {
		Entity entity = entityById(player, state.targetId);
		if (entity instanceof LivingEntity living && living.isAlive()
				&& !living.isSpectator()
				&& player.distanceToSqr(living) <= range * range
				&& player.hasLineOfSight(living))
			return living;
		state.targetId = null;
		return null;
	}

	/**
	 * The last mob that hurt the player wins if it is alive, in range and visible; otherwise the
	 * lowest targetScore is chosen.
	 */
	private static LivingEntity findPriorityTarget(Player player, double range) {
		LivingEntity attacker = player.getLastHurtByMob();
		if (attacker != null && attacker.isAlive()
				&& player.distanceToSqr(attacker) <= range * range
				&& player.hasLineOfSight(attacker))
			return attacker;
		List<LivingEntity> entities = player.level().getEntitiesOfClass(
				LivingEntity.class, player.getBoundingBox().inflate(range),
				entity -> entity != player && entity.isAlive()
						&& !entity.isSpectator()
						&& player.hasLineOfSight(entity));
		return entities.stream().min((a, b) -> {
			double sa = targetScore(player, a);
			double sb = targetScore(player, b);
			return Double.compare(sa, sb);
		}).orElse(null);
	}

	/**
	 * Squared distance, minus 18 for players, minus 5 for recently hurt entities, plus a stable
	 * per-pair noise below 2. A player 5 blocks away (about 7..9) beats a mob 3 blocks away (about
	 * 9..11).
	 */
	private static double targetScore(Player player, LivingEntity entity) {
		double distance = player.distanceToSqr(entity);
		double playerBias = entity instanceof Player ? -18.0D : 0;
		double hurtBias = entity.hurtTime > 0 ? -5.0D : 0;
		double stableNoise = Math.floorMod(
				entity.getUUID().hashCode() ^ player.getUUID().hashCode(), 1000)
				/ 1000.0D;
		return distance + playerBias + hurtBias + stableNoise * 2.0D;
	}

	private static boolean hasGunLikeSlot(Player player) {
		for (int i = 0; i < 9; i++)
			if (isGunLike(player.getInventory().getItem(i)))
				return true;
		return false;
	}

	/**
	 * Keeps the active gun until weaponRerollAt, which is 25..84 ticks after each pick. The
	 * deadline is set even when no gun is found, so a failed search is not retried until it
	 * passes.
	 */
	private static int resolveGunSlot(Player player, State state) {
		if (isGunSlot(player, state.activeGunSlot)
				&& player.tickCount < state.weaponRerollAt)
			return state.activeGunSlot;
		int slot = findRandomGunLikeSlot(player, state.lastWeaponSlot);
		state.activeGunSlot = slot;
		state.lastWeaponSlot = slot;
		if (slot >= 0)
			state.lastUsedSlot = slot;
		state.weaponRerollAt = player.tickCount + 25
				+ player.getRandom().nextInt(60);
		return slot;
	}

	/**
	 * The previous gun slot is avoided only when some other gun slot exists; otherwise it can be
	 * picked again.
	 */
	private static int findRandomGunLikeSlot(Player player, int avoidSlot) {
		List<Integer> slots = new ArrayList<>();
		List<Integer> preferred = new ArrayList<>();
		for (int i = 0; i < 9; i++)
			if (isGunSlot(player, i)) {
				slots.add(i);
				if (i != avoidSlot)
					preferred.add(i);
			}
		List<Integer> choices = preferred.isEmpty() ? slots : preferred;
		return choices.isEmpty() ? -1
				: choices.get(player.getRandom().nextInt(choices.size()));
	}

	private static boolean isGunSlot(Player player, int slot) {
		return slot >= 0 && slot < 9
				&& isGunLike(player.getInventory().getItem(slot));
	}

	/**
	 * Checks the tag first, then substrings of the registry path or the item's lowercase class
	 * simple name.
	 */
	private static boolean isGunLike(ItemStack stack) {
		if (stack.isEmpty())
			return false;
		if (stack.is(GUN_LIKE))
			return true;
		ResourceLocation key = BuiltInRegistries.ITEM.getKey(stack.getItem());
		String id = key == null ? "" : key.getPath();
		String className = stack.getItem().getClass().getSimpleName()
				.toLowerCase(Locale.ROOT);
		return id.contains("gun") || id.contains("launcher")
				|| id.contains("cannon") || id.contains("railgun")
				|| id.contains("flamethrower") || className.contains("gun")
				|| className.contains("launcher")
				|| className.contains("cannon")
				|| className.contains("flamethrower");
	}

	/**
	 * Keeps the remembered melee slot if it still holds a melee item, else takes the best-scoring
	 * hotbar item. The selection is left unchanged if none scores above 0.
	 */
	private static void selectMeleeWeapon(Player player, State state) {
		if (isMeleeWeaponSlot(player, state.lastMeleeSlot)) {
			player.getInventory().selected = state.lastMeleeSlot;
			state.lastUsedSlot = state.lastMeleeSlot;
			return;
		}
		int slot = findMeleeWeaponSlot(player);
		if (slot >= 0) {
			player.getInventory().selected = slot;
			state.lastMeleeSlot = slot;
			state.lastUsedSlot = slot;
		}
	}

	/**
	 * Strictly greater keeps the lowest slot on ties, and items scoring 0 are never chosen.
	 */
	private static int findMeleeWeaponSlot(Player player) {
		int best = -1;
		double bestScore = 0;
		for (int i = 0; i < 9; i++) {
			double score = meleeWeaponScore(player.getInventory().getItem(i));
			if (score > bestScore) {
				bestScore = score;
				best = i;
			}
		}
		return best;
	}

	private static boolean isMeleeWeaponSlot(Player player, int slot) {
		return slot >= 0 && slot < 9
				&& isMeleeWeapon(player.getInventory().getItem(slot));
	}

	private static boolean isMeleeWeapon(ItemStack stack) {
		return meleeWeaponScore(stack) > 0;
	}

	/**
	 * Matches keywords against the registry path joined with the class name, and the first rule in
	 * order wins. Guns score 0, and pickaxes skip the axe rule and score 7 through "pick".
	 */
	private static double meleeWeaponScore(ItemStack stack) {
		if (stack.isEmpty() || isGunLike(stack))
			return 0;
		ResourceLocation key = BuiltInRegistries.ITEM.getKey(stack.getItem());
		String id = key == null ? "" : key.getPath();
		String className = stack.getItem().getClass().getSimpleName()
				.toLowerCase(Locale.ROOT);
		String name = id + " " + className;
		if (name.contains("mace"))
			return 14;
		if (name.contains("sword") || name.contains("katana"))
			return 12;
		if ((name.contains("axe") && !name.contains("pickaxe"))
				|| name.contains("paxel"))
			return 10.5D;
		if (name.contains("hammer") || name.contains("club"))
			return 9.5D;
		if (name.contains("spear") || name.contains("trident"))
			return 8.5D;
		if (name.contains("pickaxe") || name.contains("pick"))
			return 7;
		if (name.contains("knife") || name.contains("dagger"))
			return 6.5D;
		if (name.contains("shovel") || name.contains("spade"))
			return 5;
		if (name.contains("hoe"))
			return 4;
		return 0;
	}

	/**
	 * Reselects the remembered slot only if it still holds something.
	 */
	private static void holdLastUsedItem(Player player, State state) {
		if (state.lastUsedSlot >= 0 && state.lastUsedSlot < 9
				&& !player.getInventory().getItem(state.lastUsedSlot).isEmpty())
			player.getInventory().selected = state.lastUsedSlot;
	}

	/**
	 * Resolves only on a server level; returns null on the client, for a null id or for an entity
	 * that is not loaded.
	 */
	private static Entity entityById(Player player, UUID id) {
		if (id == null)
			return null;
		return player.level() instanceof ServerLevel level ? level.getEntity(id)
				: null;
	}

	private static void applyYawMove(Player player, float yaw, double speed) {
		applyYawMove(player, yaw, speed, 0);
	}

	/**
	 * Forward is (-sin, cos) of the yaw and the side vector is (cos, sin), so positive strafe
	 * moves left of the facing. For yaw 0, forward is +Z and strafe is +X.
	 */
	private static void applyYawMove(Player player, float yaw, double speed,
			double strafe) {
		double rad = Math.toRadians(yaw);
		Vec3 current = player.getDeltaMovement();
		double forwardX = -Math.sin(rad);
		double forwardZ = Math.cos(rad);
		double sideX = Math.cos(rad);
		double sideZ = Math.sin(rad);
		double x = forwardX * speed + sideX * strafe;
		double z = forwardZ * speed + sideZ * strafe;
		// Keeps 18% of old horizontal velocity plus the new step, and also moves the body
		// immediately by 72% of the step so motion shows even before physics runs.
		Vec3 desired = new Vec3(current.x * 0.18D + x, current.y,
				current.z * 0.18D + z);
		player.setDeltaMovement(desired);
		player.move(MoverType.SELF, new Vec3(x * 0.72D, 0, z * 0.72D));
		player.hasImpulse = true;
		// hurtMarked makes the server push the new velocity to the client.
		if (player instanceof ServerPlayer serverPlayer)
			serverPlayer.hurtMarked = true;
		player.setSprinting(speed > 0.22D);
	}

	/**
	 * The first call after a reset only records the position, so a teleport or wave start is not
	 * counted as movement.
	 */
	private static void updateStuckMemory(Player player, State state) {
		if (!state.hasLastPosition) {
			state.lastX = player.getX();
			state.lastZ = player.getZ();
			state.hasLastPosition = true;
			return;
		}
		double dx = player.getX() - state.lastX;
		double dz = player.getZ() - state.lastZ;
		double movedSqr = dx * dx + dz * dz;
		// Uses the intent from the previous tick; staring and catatonia never count as trying to
		// move.
		boolean movingIntent = state.intent != Intent.NONE
				&& state.intent != Intent.STARE
				&& state.intent != Intent.CATATONIC;
		boolean caveCovered = hasOverheadCover(player);
		boolean blocked = player.horizontalCollision
				|| !directionOpen(player, player.getYRot(), 0.82D)
				|| (caveCovered && movedSqr < 0.0007D);
		boolean pushing = player.getDeltaMovement()
				.horizontalDistanceSqr() > 0.003D || movingIntent;
		// Trying to move but barely moving while blocked adds 5 on a wall collision and 3
		// otherwise. Merely barely moving adds 3 under cover and 1 in the open. Anything else
		// decays the count by 1 under cover or 3 in the open.
		if (movingIntent && pushing && movedSqr < 0.0012D && blocked)
			state.stuckTicks += player.horizontalCollision ? 5 : 3;
		else if (movingIntent && movedSqr < 0.00045D && pushing)
			state.stuckTicks += caveCovered ? 3 : 1;
		else
			state.stuckTicks = Math.max(0, state.stuckTicks - (caveCovered ? 1 : 3));

		if (state.avoidUntil < player.tickCount)
			state.avoidPos = null;
		// Once stuck for 8 or more, a new escape starts when the previous one is within 4 ticks of
		// ending. It remembers the current block to avoid for 120 ticks and escapes for 34 ticks,
		// or 64 from 26 stuck ticks.
		if (state.stuckTicks >= 8 && player.tickCount >= state.escapeUntil - 4) {
			state.avoidPos = player.blockPosition().immutable();
			state.avoidUntil = player.tickCount + 120;
			state.escapeYaw = findEscapeYaw(player, state, player.getYRot());
			state.escapeUntil = player.tickCount
					+ (state.stuckTicks >= 26 ? 64 : 34);
			state.wanderYaw = state.escapeYaw;
			// At 22 or more stuck ticks the player also gives up its current intent and wanders
			// for 32..65 ticks.
			if (state.stuckTicks >= 22) {
				state.intent = Intent.WANDER;
				state.intentUntil = player.tickCount + 32
						+ player.getRandom().nextInt(34);
			}
		}
		state.lastX = player.getX();
		state.lastZ = player.getZ();
	}

	private static boolean isEscaping(Player player, State state) {
		return player.tickCount < state.escapeUntil;
	}

	/**
	 * While escaping, the desired yaw is ignored. The escape heading wobbles by up to 2.2 degrees,
	 * is re-searched, and the result is eased 10% toward. Otherwise the desired yaw is kept when
	 * 0.92 blocks ahead is open and it does not lead toward the avoided spot.
	 */
	private static float steerYaw(Player player, State state, float desiredYaw) {
		if (isEscaping(player, state)) {
			float panic = Mth.sin(
					(player.tickCount + player.getUUID().hashCode()) * 0.055F)
					* Mth.clamp(state.stuckTicks, 0, 40) * 0.055F;
			float target = findEscapeYaw(player, state,
					state.escapeYaw + panic);
			state.escapeYaw = approachDegrees(state.escapeYaw, target, 0.10F);
			return state.escapeYaw;
		}
		if (directionOpen(player, desiredYaw, 0.92D)
				&& !isNearAvoidedSpot(player, state, desiredYaw, 1.35D))
			return desiredYaw;
		return findEscapeYaw(player, state, desiredYaw);
	}

	/**
	 * Samples 16 evenly spaced headings, or 24 when badly stuck, rotated by a per-player 0..31
	 * degree offset. Each is scored by openness, up to 3.2 for closeness to the desired yaw, and
	 * random noise. The very low starting score means the first sample always replaces the
	 * fallback.
	 */
	private static float findEscapeYaw(Player player, State state,
			float desiredYaw) {
		float bestYaw = desiredYaw;
		double bestScore = -1_000_000_000.0D;
		int samples = state.stuckTicks >= 22 ? 24 : 16;
		for (int i = 0; i < samples; i++) {
			float yaw = desiredYaw + 360.0F / samples * i
					+ (player.getUUID().hashCode() & 31);
			double score = opennessScore(player, state, yaw);
			score += Math.max(0,
					1 - Math.abs(Mth.wrapDegrees(yaw - desiredYaw)) / 180.0F)
					* 3.2D;
			score += player.getRandom().nextDouble()
					* (state.stuckTicks >= 22 ? 2.8D : 1.2D);
			if (score > bestScore) {
				bestScore = score;
				bestYaw = yaw;
			}
		}
		return bestYaw;
	}

	/**
	 * Probes six distances outward until the first blocked one. Each open step adds 4 + 1.35 * i,
	 * plus 0.75 when the block two above is clear. The first blocked step subtracts 6 + 1.6 * i
	 * and stops the probe. A fully open heading earns 44.25, plus up to 4.5.
	 */
	private static double opennessScore(Player player, State state, float yaw) {
		double score = 0;
		double[] distances = { 0.55D, 1.05D, 1.65D, 2.35D, 3.25D, 4.25D };
		for (int i = 0; i < distances.length; i++) {
			if (!directionOpen(player, yaw, distances[i])) {
				score -= 6.0D + i * 1.6D;
				break;
			}
			score += 4.0D + i * 1.35D;
			BlockPos pos = BlockPos
					.containing(player.position().add(yawVector(yaw).scale(distances[i])));
			if (!player.level().getBlockState(pos.above(2)).blocksMotion())
				score += 0.75D;
		}
		// Penalises headings whose point 2.8 blocks ahead lands within 4 blocks of the avoided
		// spot, and rewards pointing away from it by up to 5.5.
		if (state.avoidPos != null && state.avoidUntil >= player.tickCount) {
			Vec3 projected = player.position().add(yawVector(yaw).scale(2.8D));
			double avoidDistance = projected
					.distanceToSqr(Vec3.atCenterOf(state.avoidPos));
			score -= Math.max(0, 16.0D - avoidDistance) * 1.4D;
			Vec3 away = player.position()
					.subtract(Vec3.atCenterOf(state.avoidPos));
			if (away.horizontalDistanceSqr() > 0.001D)
				score += yawVector(yaw).dot(away.normalize()) * 5.5D;
		}
		return score;
	}

	/**
	 * A heading counts as open if the bounding box fits after a flat shift, or after the same
	 * shift raised 1.05, which is a step-up.
	 */
	private static boolean directionOpen(Player player, float yaw,
			double distance) {
		Vec3 move = yawVector(yaw).scale(distance);
		AABB box = player.getBoundingBox();
		return player.level().noCollision(player,
				box.move(move.x, 0, move.z))
				|| player.level().noCollision(player,
						box.move(move.x, 1.05D, move.z));
	}

	/**
	 * True when the point the given distance ahead lies within about 2.29 blocks of the avoided
	 * spot's centre.
	 */
	private static boolean isNearAvoidedSpot(Player player, State state,
			float yaw, double distance) {
		if (state.avoidPos != null && state.avoidUntil >= player.tickCount) {
			Vec3 projected = player.position().add(yawVector(yaw).scale(distance));
			return projected.distanceToSqr(Vec3.atCenterOf(state.avoidPos)) < 5.25D;
		}
		return false;
	}

	/**
	 * Unit horizontal vector for a Minecraft yaw in degrees; vectorYaw is its inverse.
	 */
	private static Vec3 yawVector(float yaw) {
		double rad = Math.toRadians(yaw);
		return new Vec3(-Math.sin(rad), 0, Math.cos(rad));
	}

	/**
	 * Acts only on the ground while moving or pushing into a wall.
	 */
	private static void stepOver(Player player) {
		if (!player.onGround())
			return;
		Vec3 motion = player.getDeltaMovement();
		if (motion.horizontalDistanceSqr() < 0.0006D && !player.horizontalCollision)
			return;
		Vec3 forward = new Vec3(
				-Math.sin(Math.toRadians(player.getYRot())), 0,
				Math.cos(Math.toRadians(player.getYRot()))).normalize();
		BlockPos feetAhead = BlockPos.containing(player.position().add(forward.scale(0.72D)));
		BlockPos kneeAhead = feetAhead.above();
		BlockPos headAhead = feetAhead.above(2);
		boolean blockAhead = player.level().getBlockState(feetAhead).blocksMotion()
				|| player.level().getBlockState(kneeAhead).blocksMotion();
		boolean roomAbove = !player.level().getBlockState(headAhead).blocksMotion()
				&& !player.level().getBlockState(kneeAhead.above()).blocksMotion();
		// Jumps when a wall blocks the feet or knee ahead and the two blocks above the knee are
		// clear. Vertical speed is raised to at least 0.48 and a jump flag is sent to the client.
		if (player.horizontalCollision && blockAhead && roomAbove) {
			player.setDeltaMovement(motion.x * 1.06D,
					Math.max(motion.y, 0.48D), motion.z * 1.06D);
			sendControl(player, player.getYRot(), player.getXRot(), 0.45F, 0, 0,
					true);
			player.hasImpulse = true;
			if (player instanceof ServerPlayer serverPlayer)
				serverPlayer.hurtMarked = true;
		}
	}

	/**
	 * Adds a transient +1.25 step height only when it is not already present, so repeated calls
	 * keep one instance.
	 */
	private static void setStepAssist(Player player, boolean active) {
		AttributeInstance stepHeight = player.getAttribute(Attributes.STEP_HEIGHT);
		if (stepHeight == null)
			return;
		if (active) {
			if (stepHeight.getModifier(PCP_STEP_ASSIST) == null)
				stepHeight.addTransientModifier(
						new AttributeModifier(PCP_STEP_ASSIST, 1.25D,
								AttributeModifier.Operation.ADD_VALUE));
		} else if (stepHeight.getModifier(PCP_STEP_ASSIST) != null)
			stepHeight.removeModifier(PCP_STEP_ASSIST);
	}

	private static void lookAt(Player player, Vec3 target) {
		aimAt(player, target, 0.26F, 0.22F);
	}

	/**
	 * Every factor is clamped to 0.035..0.115, so most callers' larger factors saturate; for
	 * example 0.34 + 0.28 * 0.5 = 0.48 becomes 0.115. Pitch relaxes 12% toward level within
	 * -26..20.
	 */
	private static void aimYaw(Player player, float yaw, float factor) {
		float smoothFactor = Mth.clamp(factor, 0.035F, 0.115F);
		float newYaw = approachDegrees(player.getYRot(), yaw, smoothFactor);
		float newPitch = Mth.clamp(player.getXRot() * 0.88F, -26, 20);
		player.setYRot(newYaw);
		player.setXRot(newPitch);
		player.yHeadRot = newYaw;
		player.yHeadRotO = newYaw;
		player.yBodyRot = newYaw;
		sendControl(player, newYaw, newPitch, smoothFactor, 0, 0, false);
		// Teleporting to the current position with the new rotation makes the client take the
		// server-side yaw and pitch.
		if (player instanceof ServerPlayer serverPlayer)
			serverPlayer.connection.teleport(serverPlayer.getX(),
					serverPlayer.getY(), serverPlayer.getZ(), newYaw, newPitch);
	}

	/**
	 * Eases yaw and pitch toward a point, limits pitch to -42..34, and does nothing when the point
	 * is at the eye.
	 */
	private static void aimAt(Player player, Vec3 target, float yawFactor,
			float pitchFactor) {
		Vec3 to = target.subtract(player.getEyePosition());
		if (to.lengthSqr() < 1.0E-6D)
			return;
		float smoothYaw = Mth.clamp(yawFactor, 0.035F, 0.115F);
		float smoothPitch = Mth.clamp(pitchFactor, 0.03F, 0.09F);
		float yaw = vectorYaw(to);
		// 57.2957763671875 converts radians to degrees; pitch is negated because a higher target
		// means looking up.
		float pitch = Mth.clamp(
				(float) -(Mth.atan2(to.y, to.horizontalDistance())
						* 57.2957763671875D),
				-42, 34);
		float newYaw = approachDegrees(player.getYRot(), yaw, smoothYaw);
		float newPitch = Mth.clamp(player.getXRot()
				+ (pitch - player.getXRot()) * smoothPitch, -42, 34);
		player.setYRot(newYaw);
		player.setXRot(newPitch);
		player.yHeadRot = newYaw;
		player.yHeadRotO = newYaw;
		player.yBodyRot = newYaw;
		sendControl(player, newYaw, newPitch, Math.max(smoothYaw, smoothPitch),
				0, 0, false);
		if (player instanceof ServerPlayer serverPlayer)
			serverPlayer.connection.teleport(serverPlayer.getX(),
					serverPlayer.getY(), serverPlayer.getZ(), newYaw, newPitch);
	}

	/**
	 * For a +Z vector this gives 90 - 90 = 0, and for -X it gives 180 - 90 = 90, matching
	 * yawVector.
	 */
	private static float vectorYaw(Vec3 vector) {
		return (float) (Mth.atan2(vector.z, vector.x) * 57.2957763671875D) - 90;
	}

	/**
	 * Sends only to server players, with strength clamped to 0..1; forward and strafe are narrowed
	 * to float.
	 */
	private static void sendControl(Player player, float yaw, float pitch,
			float strength, double forward, double strafe, boolean jump) {
		if (player instanceof ServerPlayer serverPlayer)
			PacketDistributor.sendToPlayer(serverPlayer, new PlayerDrugMovementEffects.PCPControlPayload(
					yaw, pitch, Mth.clamp(strength, 0, 1), (float) forward,
					(float) strafe, jump));
	}

	/**
	 * Wrapping the difference into -180..180 takes the short way round: from 170 toward -170 with
	 * factor 0.1 gives 172. The result itself is not wrapped.
	 */
	private static float approachDegrees(float current, float target,
			float factor) {
		return current + Mth.wrapDegrees(target - current) * factor;
	}

	private static float approach(float current, float target, float factor) {
		return current + (target - current) * factor;
	}

	/**
	 * Clearing hasLastPosition makes the next stuck update re-seed the position; escapeYaw is left
	 * as it was.
	 */
	private static void resetEscapeMemory(State state) {
		state.stuckTicks = 0;
		state.escapeUntil = 0;
		state.avoidUntil = 0;
		state.avoidPos = null;
		state.hasLastPosition = false;
	}

	/**
	 * Per-player controller memory. Tick fields hold absolute player.tickCount deadlines, slot
	 * fields hold hotbar indices 0..8 or -1 for none, and an escapeYaw of 0 is read as unset by
	 * the mining code.
	 */
	private static final class State {
		private float intensity;
		private Intent intent = Intent.NONE;
		private int intentUntil;
		/**
		 * Shared by mining and placing; counts down one per tick while it gates them.
		 */
		private int destroyCooldown;
		private int miningTicks;
		private int requiredMiningTicks;
		/**
		 * Entity id used as the breaker key for the crack overlay, so resetMining can clear it
		 * later.
		 */
		private int miningBreakerId;
		private int useCooldownUntil;
		private int weaponRerollAt;
		private int activeGunSlot = -1;
		private int lastWeaponSlot = -1;
		private int lastMeleeSlot = -1;
		private int lastToolSlot = -1;
		private int lastBlockSlot = -1;
		private int lastUsedSlot = -1;
		private int lastSeenTick;
		/**
		 * Grows while blocked and decays while moving; thresholds of 8, 10, 22 and 26 drive
		 * escapes, cave mining and sample counts.
		 */
		private int stuckTicks;
		private int escapeUntil;
		private int avoidUntil;
		private float wanderYaw;
		private float escapeYaw;
		private double lastX;
		private double lastZ;
		private boolean hasLastPosition;
		/**
		 * Block to steer away from until avoidUntil; set when an escape starts.
		 */
		private BlockPos avoidPos;
		private BlockPos miningTarget;
		private UUID targetId;
	}
}
