/*
 * Runs once per player tick on the server, over the salvia fields of the player's data attachment.
 * Each tick moves pools, eases intensity, applies the trip state transition and then the movement
 * lock, and flags a sync when anything stored moved. The lock and the public readers go through
 * clampState, so an out-of-range stored value reads as the nearest state.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Smokable salvia divinorum model.
 *
 * Inhalation moves salvinorin A quickly into concentration, which then decays
 * by its half-life. Breakthrough runs through a short entry window, then a
 * false reality that lasts until its minimum time has passed and concentration
 * has dropped low enough, then a re-entry period before the passive states
 * resume.
 */
@EventBusSubscriber(modid = "rtc")
public final class DrugSalviaController {
	/**
	 * Stored as a double in salviaTripState and rounded into this 0 to 5 range.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_ONSET = 1;
	public static final int STATE_DESTABILIZED = 2;
	public static final int STATE_ENTRY = 3;
	public static final int STATE_FALSE_REALITY = 4;
	public static final int STATE_REENTRY = 5;

	/**
	 * At 20 ticks a second, distribution halves every second and concentration every 45 seconds.
	 */
	private static final double DISTRIBUTION_HALF_LIFE_TICKS = 20.0D;
	private static final double CONCENTRATION_HALF_LIFE_TICKS = 20.0D * 45.0D;
	private static final double ACTIVE_CUTOFF = 0.003D;
	private static final double BREAKTHROUGH_ENTER_CONC = 0.68D;
	/**
	 * To leave false reality, concentration must be at or below this, far under the 0.68 needed
	 * for breakthrough.
	 */
	private static final double BREAKTHROUGH_EXIT_CONC = 0.22D;
	private static final int ENTRY_TICKS = 40;
	/**
	 * With entry counted in, false reality ends no sooner than 1940 ticks after breakthrough
	 * starts.
	 */
	private static final int MIN_FALSE_REALITY_TICKS = 1900;
	private static final int REENTRY_TICKS = 280;

	private DrugSalviaController() {
	}

	@SubscribeEvent
	public static void playerTick(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		if (player.level().isClientSide) return;
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		boolean changed = false;

		if (vars.distributionSalvia > 0.0D) {
			double transferRate = 1.0D - Math.pow(0.5D, 1.0D / DISTRIBUTION_HALF_LIFE_TICKS);
			double transferred = vars.distributionSalvia * transferRate;
			vars.distributionSalvia = Math.max(0.0D, vars.distributionSalvia - transferred);
			vars.concSalvia += transferred;
			if (vars.distributionSalvia < ACTIVE_CUTOFF) vars.distributionSalvia = 0.0D;
			changed = true;
		}
		if (vars.concSalvia > 0.0D) {
			vars.concSalvia *= Math.pow(0.5D, 1.0D / CONCENTRATION_HALF_LIFE_TICKS);
			if (vars.concSalvia < ACTIVE_CUTOFF) vars.concSalvia = 0.0D;
			changed = true;
		}

		double targetIntensity = response(vars.concSalvia);
		// Intensity rises by 0.055 of the gap per tick and falls by 0.018.
		double smoothing = targetIntensity > vars.IntensitySalvia ? 0.055D : 0.018D;
		double nextIntensity = Mth.clamp(vars.IntensitySalvia + (targetIntensity - vars.IntensitySalvia) * smoothing, 0.0D, 1.0D);
		if (Math.abs(nextIntensity - vars.IntensitySalvia) > 1.0e-5D) {
			vars.IntensitySalvia = nextIntensity;
			changed = true;
		}

		int state = clampState(vars.salviaTripState);
		long gameTime = player.level().getGameTime();
		// Clamped to zero if the stored start lies ahead of game time.
		long stateElapsed = Math.max(0L, gameTime - (long) vars.salviaTripStart);
		int nextState = state;

		if (!player.isAlive() || player.isDeadOrDying() || player.isRemoved() || player.isSpectator()) {
			nextState = STATE_NONE;
		} else if (state == STATE_ENTRY) {
			if (stateElapsed >= ENTRY_TICKS) nextState = STATE_FALSE_REALITY;
		} else if (state == STATE_FALSE_REALITY) {
			// The start time is not reset when entry ends, so elapsed still counts the entry.
			if (stateElapsed >= ENTRY_TICKS + MIN_FALSE_REALITY_TICKS && vars.concSalvia <= BREAKTHROUGH_EXIT_CONC)
				nextState = STATE_REENTRY;
		} else if (state == STATE_REENTRY) {
			// Re-entry always drops to a passive state; a fresh breakthrough is only checked from
			// a passive state on later ticks.
			if (stateElapsed >= REENTRY_TICKS) nextState = passiveState(vars.concSalvia, vars.IntensitySalvia);
		} else if (vars.concSalvia >= BREAKTHROUGH_ENTER_CONC && vars.IntensitySalvia >= 0.66D) {
			nextState = STATE_ENTRY;
		} else {
			nextState = passiveState(vars.concSalvia, vars.IntensitySalvia);
		}

		if (nextState != state) {
			vars.salviaTripState = nextState;
			// Any active state gets a seed if none is set, and entry always draws a fresh one from
			// 1 to Integer.MAX_VALUE - 1.
			if (nextState != STATE_NONE && vars.salviaTripSeed == 0.0D)
				vars.salviaTripSeed = 1L + player.getRandom().nextInt(Integer.MAX_VALUE - 1);
			if (nextState == STATE_ENTRY) {
				vars.salviaTripStart = gameTime;
				vars.salviaTripSeed = 1L + player.getRandom().nextInt(Integer.MAX_VALUE - 1);
			} else if (nextState == STATE_REENTRY || state == STATE_REENTRY || nextState == STATE_NONE) {
				vars.salviaTripStart = gameTime;
			}
			changed = true;
		}

		// Runs after the state write. It zeroes horizontal and upward speed while letting the
		// player fall, and clears fall distance so no fall damage builds up.
		if (shouldSuppressInput(player)) {
			Vec3 movement = player.getDeltaMovement();
			player.setDeltaMovement(0.0D, Math.min(0.0D, movement.y), 0.0D);
			player.setSprinting(false);
			player.fallDistance = 0.0F;
		}
		if (changed) vars.markSyncDirty();
	}

	/** Entry and false reality block movement; re-entry does not. */
	public static boolean shouldSuppressInput(Player player) {
		// Dead, removed or spectating players are never locked.
		if (player == null || !player.isAlive() || player.isDeadOrDying() || player.isRemoved() || player.isSpectator())
			return false;
		int state = clampState(player.getData(RtcModVariables.PLAYER_VARIABLES).salviaTripState);
		return state == STATE_ENTRY || state == STATE_FALSE_REALITY;
	}

	public static int state(Player player) {
		return player == null ? STATE_NONE : clampState(player.getData(RtcModVariables.PLAYER_VARIABLES).salviaTripState);
	}

	private static int passiveState(double concentration, double intensity) {
		// The higher band is tried first; either concentration or intensity can select it.
		if (concentration >= 0.40D || intensity >= 0.46D) return STATE_DESTABILIZED;
		if (concentration >= 0.045D || intensity >= 0.035D) return STATE_ONSET;
		return STATE_NONE;
	}

	private static double response(double concentration) {
		// Smoothstep over concentrations 0.035 to 0.755; 0.395 gives x 0.5 and intensity 0.5.
		double x = Mth.clamp((concentration - 0.035D) / 0.72D, 0.0D, 1.0D);
		return x * x * (3.0D - 2.0D * x);
	}

	private static int clampState(double state) {
		return Mth.clamp((int) Math.round(state), STATE_NONE, STATE_REENTRY);
	}
}
