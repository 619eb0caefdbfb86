/*
 * Server-side tick that updates only the stored PCP pools and flags a sync when any pool was
 * nonzero; it sets no state and touches no movement.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.network.RtcModVariables;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * PCP chemistry. Each tick the distribution pool moves into concentration,
 * and concentration and tolerance decay by their half-lives.
 */
@EventBusSubscriber(modid = "rtc")
public final class DrugPCPController {
	/**
	 * At 20 ticks a second these are 8 seconds for distribution, 3 minutes for concentration and
	 * 100 minutes for tolerance.
	 */
	private static final double DISTRIBUTION_HALF_LIFE_TICKS = 20.0D * 8.0D;
	private static final double CONCENTRATION_HALF_LIFE_TICKS = 20.0D * 60.0D * 3.0D;
	private static final double TOLERANCE_HALF_LIFE_TICKS = 20.0D * 60.0D * 100.0D;

	private DrugPCPController() {
	}

	@SubscribeEvent
	public static void playerTick(PlayerTickEvent.Post event) {
		if (event.getEntity().level().isClientSide) return;
		RtcModVariables.PlayerVariables vars = event.getEntity().getData(RtcModVariables.PLAYER_VARIABLES);
		boolean changed = false;
		if (vars.distributionPCP > 0.0D) {
			// This per-tick fraction halves the pool every 160 ticks, so a pool of 1.0 moves about
			// 0.0043 this tick.
			double transferRate = 1.0D - Math.pow(0.5D, 1.0D / DISTRIBUTION_HALF_LIFE_TICKS);
			double transferred = vars.distributionPCP * transferRate;
			vars.distributionPCP -= transferred;
			vars.concPCP += transferred;
			// Each pool snaps to zero under 1e-4, so its branch, and the sync it triggers, stop
			// once the amount is negligible.
			if (vars.distributionPCP < 1.0E-4D) vars.distributionPCP = 0.0D;
			changed = true;
		}
		if (vars.concPCP > 0.0D) {
			vars.concPCP *= Math.pow(0.5D, 1.0D / CONCENTRATION_HALF_LIFE_TICKS);
			if (vars.concPCP < 1.0E-4D) vars.concPCP = 0.0D;
			changed = true;
		}
		if (vars.tolerancePCP > 0.0D) {
			vars.tolerancePCP *= Math.pow(0.5D, 1.0D / TOLERANCE_HALF_LIFE_TICKS);
			if (vars.tolerancePCP < 1.0E-4D) vars.tolerancePCP = 0.0D;
			changed = true;
		}
		if (changed) vars.markSyncDirty();
	}
}
