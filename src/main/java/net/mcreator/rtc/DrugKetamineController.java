/*
 * Runs once per player tick on the server, over the ketamine fields in the player's data
 * attachment. Each tick moves pools, eases intensity, applies a state transition, restrains
 * movement, and flags a sync when a pool was active, intensity moved or the state changed. Other
 * code reads the result through state, shouldSuppressInput and the duration getters.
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
 * Ketamine dissociation system.
 *
 * Exposure enters a fast distribution pool that moves into a slower
 * concentration. Perception intensity follows concentration smoothly. The
 * k-hole is a state machine instead of a threshold on perception: once entry is
 * crossed, restraint is held through the entry and hold timers, and the hold
 * lengthens with concentration. If concentration and intensity are still high
 * when surfacing ends, the player drops back into hole entry.
 */
@EventBusSubscriber(modid = "rtc")
public final class DrugKetamineController {
	/**
	 * States are stored as a double in ketamineTripState; state rounds and clamps the stored value
	 * into this 0 to 6 range.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_ONSET = 1;
	public static final int STATE_DISSOCIATED = 2;
	public static final int STATE_FLATTENING = 3;
	public static final int STATE_HOLE_ENTRY = 4;
	public static final int STATE_K_HOLE = 5;
	public static final int STATE_SURFACING = 6;

	private static final double DISTRIBUTION_HALF_LIFE_TICKS = 30.0D;
	private static final double CONCENTRATION_HALF_LIFE_TICKS = 1800.0D; // ~90 seconds
	/**
	 * A pool below this snaps to zero, so its branch stops running and stops marking the data
	 * dirty.
	 */
	private static final double ACTIVE_CUTOFF = 0.002D;
	private static final double HOLE_ENTER_CONC = 0.92D;
	/**
	 * Paired with intensity 0.56, this lower bar applies only when surfacing ends; a first entry
	 * needs 0.92 and 0.66.
	 */
	private static final double HOLE_REENTER_CONC = 0.76D;
	private static final int ENTRY_TICKS = 50;
	private static final int SURFACING_TICKS = 100;

	private DrugKetamineController() {
	}

	@SubscribeEvent
	public static void playerTick(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		if (player.level().isClientSide) return;
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		boolean changed = false;

		if (vars.distributionKetamine > 0.0D) {
			// This per-tick fraction halves the pool every 30 ticks and is about 0.0228, so a pool
			// of 1.0 hands about 0.023 to concentration this tick.
			double rate = 1.0D - Math.pow(0.5D, 1.0D / DISTRIBUTION_HALF_LIFE_TICKS);
			double transfer = vars.distributionKetamine * rate;
			vars.distributionKetamine = Math.max(0.0D, vars.distributionKetamine - transfer);
			vars.concKetamine += transfer;
			if (vars.distributionKetamine < ACTIVE_CUTOFF) vars.distributionKetamine = 0.0D;
			changed = true;
		}
		if (vars.concKetamine > 0.0D) {
			// Runs after the transfer, so the amount just moved also decays this tick.
			vars.concKetamine *= Math.pow(0.5D, 1.0D / CONCENTRATION_HALF_LIFE_TICKS);
			if (vars.concKetamine < ACTIVE_CUTOFF) vars.concKetamine = 0.0D;
			changed = true;
		}

		double targetIntensity = response(vars.concKetamine);
		// Eases faster up than down: from 0 toward a target of 1, the first tick reaches 0.042.
		double smoothing = targetIntensity > vars.IntensityKetamine ? 0.042D : 0.018D;
		double nextIntensity = Mth.clamp(vars.IntensityKetamine + (targetIntensity - vars.IntensityKetamine) * smoothing, 0.0D, 1.0D);
		// Changes under 1e-5 are dropped, so a settled intensity does not resync every tick.
		if (Math.abs(nextIntensity - vars.IntensityKetamine) > 1.0e-5D) {
			vars.IntensityKetamine = nextIntensity;
			changed = true;
		}

		int state = state(player);
		int nextState = state;
		long now = player.level().getGameTime();
		long elapsed = Math.max(0L, now - (long) vars.ketamineTripStart);
		if (!player.isAlive() || player.isDeadOrDying() || player.isRemoved() || player.isSpectator()) {
			nextState = STATE_NONE;
		} else if (state == STATE_HOLE_ENTRY) {
			if (elapsed >= ENTRY_TICKS) nextState = STATE_K_HOLE;
		} else if (state == STATE_K_HOLE) {
			// Hold length is recomputed from the current concentration each tick, so decay
			// shortens the remaining hold.
			if (elapsed >= holeDurationTicks(vars.concKetamine)) nextState = STATE_SURFACING;
		} else if (state == STATE_SURFACING) {
			if (elapsed >= SURFACING_TICKS) {
				if (vars.concKetamine >= HOLE_REENTER_CONC && vars.IntensityKetamine >= 0.56D) nextState = STATE_HOLE_ENTRY;
				else nextState = passiveState(vars.concKetamine, vars.IntensityKetamine);
			}
		} else if (vars.concKetamine >= HOLE_ENTER_CONC && vars.IntensityKetamine >= 0.66D) {
			nextState = STATE_HOLE_ENTRY;
		} else {
			nextState = passiveState(vars.concKetamine, vars.IntensityKetamine);
		}

		// Every transition resets the start time, so elapsed counts from the current state's
		// start. Hole entry draws a fresh seed from 1 to Integer.MAX_VALUE - 1, and NONE clears it
		// to 0.
		if (nextState != state) {
			vars.ketamineTripState = nextState;
			vars.ketamineTripStart = now;
			if (nextState == STATE_HOLE_ENTRY) {
				vars.ketamineTripSeed = 1L + player.getRandom().nextInt(Integer.MAX_VALUE - 1);
			} else if (nextState == STATE_NONE) {
				vars.ketamineTripSeed = 0.0D;
			}
			changed = true;
		}

		// On a transition tick the start was just reset, so elapsed is 0 and the entry lock begins
		// at none.
		applyRestraint(player, nextState, now - (long) vars.ketamineTripStart);
		if (changed) vars.markSyncDirty();
	}

	private static void applyRestraint(Player player, int state, long stateElapsed) {
		if (state != STATE_HOLE_ENTRY && state != STATE_K_HOLE) return;
		// The lock ramps in over the entry and is total during the K-hole.
		float lock = state == STATE_K_HOLE ? 1.0F : smooth(Mth.clamp((float) stateElapsed / ENTRY_TICKS, 0.0F, 1.0F));
		Vec3 motion = player.getDeltaMovement();
		// At 25 of the 50 entry ticks, smooth gives 0.5, which halves horizontal and rising speed.
		double freedom = 1.0D - lock;
		// Downward speed is kept so the player still falls, and fall distance is zeroed each tick
		// so no fall damage builds up.
		player.setDeltaMovement(motion.x * freedom, motion.y > 0.0D ? motion.y * freedom : motion.y, motion.z * freedom);
		player.setSprinting(false);
		player.fallDistance = 0.0F;
	}

	/**
	 * Blocks input only in the K-hole itself, not during hole entry.
	 */
	public static boolean shouldSuppressInput(Player player) {
		return player != null && player.isAlive() && !player.isSpectator() && state(player) == STATE_K_HOLE;
	}

	public static int state(Player player) {
		if (player == null) return STATE_NONE;
		return Mth.clamp((int) Math.round(player.getData(RtcModVariables.PLAYER_VARIABLES).ketamineTripState), STATE_NONE, STATE_SURFACING);
	}

	public static int holeDurationTicks(double concentration) {
		// The hold runs 240 to 700 ticks. Concentration 1.595 gives excess 0.5, smooth 0.5, and
		// 240 + 230 = 470 ticks.
		float excess = Mth.clamp((float) ((concentration - HOLE_ENTER_CONC) / 1.35D), 0.0F, 1.0F);
		return 240 + Math.round(smooth(excess) * 20.0F * 23.0F);
	}

	public static int entryTicks() {
		return ENTRY_TICKS;
	}

	public static int surfacingTicks() {
		return SURFACING_TICKS;
	}

	private static int passiveState(double concentration, double intensity) {
		// Bands are tried from the highest; either value reaching a band's threshold selects it.
		if (concentration >= 0.48D || intensity >= 0.40D) return STATE_FLATTENING;
		if (concentration >= 0.20D || intensity >= 0.16D) return STATE_DISSOCIATED;
		if (concentration >= 0.035D || intensity >= 0.025D) return STATE_ONSET;
		return STATE_NONE;
	}

	private static double response(double concentration) {
		// Smoothstep over concentrations 0.025 to 1.075; 0.55 maps to x 0.5 and intensity 0.5.
		double x = Mth.clamp((concentration - 0.025D) / 1.05D, 0.0D, 1.0D);
		return x * x * (3.0D - 2.0D * x);
	}

	private static float smooth(float value) {
		value = Mth.clamp(value, 0.0F, 1.0F);
		return value * value * (3.0F - 2.0F * value);
	}
}
