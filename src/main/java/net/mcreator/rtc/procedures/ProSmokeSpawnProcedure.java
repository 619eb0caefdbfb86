/*
 * On a server level, this sends signal-smoke particles to every player at whole-block offsets
 * around the given point, shifted up one block. The horizontal radius changes with height, so the
 * cloud is widest at the middle layer and narrows evenly above and below.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.LevelAccessor;

public class ProSmokeSpawnProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z) {
        int step = 3;//controls the width
        int yStep = 5;//controls the height

        if (world instanceof ServerLevel _level) {
            for (int dy = -yStep; dy <= yStep; dy++) {
                int yAbs = Math.abs(dy); // Absolute value of the current height
                for (int dx = -step; dx <= step; dx++) {
                    for (int dz = -step; dz <= step; dz++) {
                        double distance = dx * dx + dz * dz + dy * dy; // Squared distance to the center, including height
                        if (distance <= step * step) {
                            for (ServerPlayer _sp : _level.players()) {
                                _level.sendParticles(_sp, ParticleTypes.CAMPFIRE_SIGNAL_SMOKE, true, x + dx, y + dy + 1, z + dz, 5, 0.0D, 0.0D, 0.0D, 0.01);
                            }
                        }
                    }
                }
                // step is 3, 4, 5, 6, 7 for dy -5 to -1, 8 at dy 0, then 7 down to 4 for dy 1 to
                // 4. The layers at dy ±5 fail the distance check, and the layers at ±4 fill only
                // the centre column.
                if (dy >= 0) {
                    step--;
                } else {
                    step++;
                }
            }
        }
    }
}
