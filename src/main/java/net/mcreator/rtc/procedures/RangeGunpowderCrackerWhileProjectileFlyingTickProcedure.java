/*
 * Sends a burst of 7 flame and 4 campfire smoke particles at one point. In a ServerLevel it sends
 * to each player individually with the force flag set. In any other world accessor it does
 * nothing.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.LevelAccessor;

public class RangeGunpowderCrackerWhileProjectileFlyingTickProcedure {
  public static void execute(LevelAccessor world, double x, double y, double z) {
    if (world instanceof ServerLevel level) {
      for (ServerPlayer player : level.players()) {
        level.sendParticles(player, ParticleTypes.FLAME, true,
            x, y, z,
            7,
            0.05, 0.05, 0.05, 0.05
        );
        level.sendParticles(player, ParticleTypes.CAMPFIRE_SIGNAL_SMOKE, true,
            x, y, z,
            4,
            0.025, 0.025, 0.025, 0.005
        );
      }
    }
  }

}
