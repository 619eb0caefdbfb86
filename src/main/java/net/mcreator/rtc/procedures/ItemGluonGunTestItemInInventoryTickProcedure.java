/*
 * Runs each inventory tick for a living entity holding a gluon gun in either hand, easing the beam
 * amplitude and the shoot-tick timer in its player variables. The right-click procedure sets
 * gluon_gun_isShooting, and this tick consumes and clears it, so the active branch runs only on
 * ticks that follow a shot. While firing, amplitude climbs and the timer is held at 20. Otherwise
 * amplitude decays and the timer counts down to -1, and server players get a
 * GluonGunController.shutdown call for the ticking hand.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.GluonGunController;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemGluonGunTestItemInInventoryTickProcedure {
	public static void execute(Entity entity, InteractionHand tickingHand) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity livingEntity) {
			ItemStack mainHandItem = livingEntity.getMainHandItem();
			ItemStack offHandItem = livingEntity.getOffhandItem();

			boolean mainIsGluon = mainHandItem.is((Item) RtcModItems.GLUON_GUN.get()) || mainHandItem.is((Item) RtcModItems.SUPERCHARGED_GLUON_GUN.get());
			boolean offIsGluon = offHandItem.is((Item) RtcModItems.GLUON_GUN.get()) || offHandItem.is((Item) RtcModItems.SUPERCHARGED_GLUON_GUN.get());

			boolean holdsAnyGun = mainIsGluon || offIsGluon;
			if (!holdsAnyGun)
				return;

			entity.level();
			var playerData = entity.getData(RtcModVariables.PLAYER_VARIABLES);

			float amp = (float) playerData.gluon_gun_amplitude;
			boolean active = playerData.gluon_gun_isShooting;
			float shootTick = (float) playerData.gluon_gun_shoot_tick;

			if (active) {
				// From 0, amplitude reaches the 1.0 cap after four firing ticks: 0.3, 0.6, 0.9,
				// then 1.0.
				amp += 0.3f;
				if (amp > 1f)
					amp = 1f;

				if (shootTick == -1f) {
					playerData.gluon_gun_shoot_tick = 20;
				} else if (shootTick < 20f) {
					playerData.gluon_gun_shoot_tick = 20;
				}

				// Clearing the flag means the next tick without a new shot takes the decay branch.
				playerData.gluon_gun_isShooting = false;
			} else {
				// Decay is slow: from 1.0 it takes 100 idle ticks to reach 0.
				amp -= 0.01f;
				if (amp < 0f)
					amp = 0f;

				if (shootTick > 0) {
					// Holding a gun in both hands makes the tick count down at half speed
					if (mainIsGluon && offIsGluon) {
						shootTick -= 0.5f;
					} else {
						shootTick -= 1f;
						// Flooring drops any half step left from dual wielding, so 12.5 - 1 = 11.5
						// becomes 11.
						shootTick = (float) Math.floor(shootTick);
					}

					// If we just dropped to zero or below, shut down and mark as idle
					if (shootTick <= 0f) {
						shootTick = -1f;
						if (entity instanceof ServerPlayer serverPlayer) {
							GluonGunController.shutdown(serverPlayer, tickingHand);
						}
					}
					playerData.gluon_gun_shoot_tick = shootTick;
				} else if (shootTick == 0f) {
					// Set back to idle (-1)
					playerData.gluon_gun_shoot_tick = -1;
					// Ensure shutdown fires if somehow we reached 0
					if (entity instanceof ServerPlayer serverPlayer) {
						GluonGunController.shutdown(serverPlayer, tickingHand);
					}
				}
			}

			playerData.gluon_gun_amplitude = amp;
			// Amplitude is written back on every tick, then the variables are flagged so the
			// changes are synced.
			playerData.markSyncDirty();
		}
	}
}
