/*
 * Steers a player toward a stored "X,Z" destination each time execute runs, reading and writing
 * autopilot state in the player's RtcModVariables data. It parses the destination, measures
 * horizontal distance, ends the flight within 2 blocks, and tracks progress so that a stalled
 * flight gets one restart and then disengages. The first call of a flight only seeds the progress
 * fields and returns. Later calls check depth below terrain, probe a fan of directions for
 * obstacles or rising ground, and add travel, cruise-altitude and escape velocity to the player.
 * Sounds go through playJetpackSound or playLocalSound, and each state change is followed by
 * markSyncDirty.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;

public class ProAutopilotAdminJetpackProcedure {
    /**
     * x0, y0 and z0 are the player's position and drive all distance, probe and sound math; the
     * itemstack is only read for its damage values. Any early return leaves the player's velocity
     * untouched for that call.
     */
    public static void execute(Level world, Entity entity, double x0, double y0, double z0, ItemStack itemstack) {
        // ------------------------------------------------------------
        // 1) PLAYER VALIDATION
        // ------------------------------------------------------------
        if (!(entity instanceof Player player))
            return;

        RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
        // A null or "None" destination means autopilot is off; "None" is also the value every
        // reset branch below writes back.
        if (vars.flightDestination == null || "None".equals(vars.flightDestination))
            return;

        double x = x0;
        double y = y0;
        double z = z0;

        // ------------------------------------------------------------
        // 2) DESTINATION COORDINATE PARSING
        //    Expected format: "X,Z"
        // ------------------------------------------------------------
        String[] coords = vars.flightDestination.split(",");
        // Anything but exactly one comma, such as "100,5,20", clears the destination, so later
        // calls stop at the check above.
        if (coords.length != 2) {
            vars.flightDestination = "None";
            return;
        }

        double targetX;
        double targetZ;
        // trim allows spaces around each number, so "100, -250" parses to 100 and -250; an
        // unparsable part clears the destination like a bad format does.
        try {
            targetX = Double.parseDouble(coords[0].trim());
            targetZ = Double.parseDouble(coords[1].trim());
        } catch (NumberFormatException ex) {
            vars.flightDestination = "None";
            return;
        }

        // ------------------------------------------------------------
        // 3) DISTANCE CALCULATION (HORIZONTAL ONLY)
        // ------------------------------------------------------------
        double dx = targetX - x;
        double dz = targetZ - z;
        // Only X and Z count: from (0, 64, 0) to "30,40" the distance is 50 whatever the altitude.
        // The value is stored for the distance HUD text.
        double distance = Math.sqrt(dx * dx + dz * dz);
        vars.autopilotDistance = distance;

        // ------------------------------------------------------------
        // 4) DESTINATION REACHED CHECK
        // ------------------------------------------------------------
        if (distance < 2.0) {
            // Within 2 blocks the flight ends, and the progress fields are zeroed so the next
            // destination starts again as a first flight tick.
            playJetpackSound(world, entity, x, y, z, "rtc:jetpack_end", 0.5f);
            vars.flightDestination = "None";
            vars.autopilotLastDistance = 0.0;
            vars.autopilotProgressTime = 0.0;
            vars.autopilotStartTime = 0.0;
            vars.autopilotTriedOnce = false;
            vars.markSyncDirty();
            System.out.println("Good");
            return;
        }

        // ------------------------------------------------------------
        // 5) PROGRESS / TIMEOUT LOGIC
        // ------------------------------------------------------------
        boolean firstFlightTick = (vars.autopilotLastDistance == 0.0);
        // autopilotLastDistance of 0.0 marks an unstarted flight, since every reset writes it;
        // that or a zero progress time sends the call to the seeding branch below, which returns
        // before any motion is applied.
        if (!firstFlightTick && vars.autopilotProgressTime != 0.0) {
            // Progress only counts when the gap shrinks more than 0.5 blocks below the best
            // distance so far; going from 100 to 99.6 does not count, 99.4 does and restarts the
            // stall timer.
            if (distance < vars.autopilotLastDistance - 0.5) {
                vars.autopilotLastDistance = distance;
                vars.autopilotProgressTime = world.getLevelData().getGameTime();
                vars.markSyncDirty();
            }
            // A stall means over 60 ticks without progress and over 40 ticks since the start or
            // restart; the second term gives a fresh retry its grace period.
            if (world.getLevelData().getGameTime() - vars.autopilotProgressTime > 60.0
                    && world.getLevelData().getGameTime() - vars.autopilotStartTime > 40.0) {
                // On the first stall both timers restart once and movement is skipped this call; a
                // second stall disengages the flight instead.
                if (!vars.autopilotTriedOnce) {
                    vars.autopilotTriedOnce = true;
                    vars.autopilotStartTime = world.getLevelData().getGameTime();
                    vars.autopilotProgressTime = world.getLevelData().getGameTime();
                    vars.markSyncDirty();
                    System.out.println("Autopilot retrying...");
                    return;
                }
                playJetpackSound(world, entity, x, y, z, "rtc:jetpack_disengage", 0.7f);
                vars.flightDestination = "None";
                vars.autopilotLastDistance = 0.0;
                vars.autopilotProgressTime = 0.0;
                vars.autopilotStartTime = 0.0;
                vars.autopilotTriedOnce = false;
                vars.markSyncDirty();
                System.out.println("Banned");
                return;
            }
            // Horizontal distance moved since the previous call; summed with a call count, it
            // gives an average speed per call.
            double moved = Math.sqrt((x - vars.autopilotLastX) * (x - vars.autopilotLastX) + (z - vars.autopilotLastZ) * (z - vars.autopilotLastZ));
            vars.autopilotAccumulatedDistance += moved;
            vars.autopilotLastX = x;
            vars.autopilotLastZ = z;
            vars.autopilotAccumulatedTicks += 1.0;
            vars.markSyncDirty();
            double averageVelocity = vars.autopilotAccumulatedDistance / vars.autopilotAccumulatedTicks;
            // Ticks left at the average speed; a zero average falls back to 0.1 blocks per tick,
            // so 50 blocks left gives 500.
            double estimatedTicksRemaining = distance / (averageVelocity > 0.0 ? averageVelocity : 0.1);
            double fuelRemainingTotal = (itemstack.getMaxDamage() - itemstack.getDamageValue() - 160) / 2.0;
            int fuelCells = 0;
            for (ItemStack stack : player.getInventory().items) {
                if (stack.getItem() == RtcModItems.ITEM_FUEL_CELL_FULL.get())
                    fuelCells += stack.getCount();
            }
            fuelRemainingTotal = 1000000000;
// write it back
            vars.autopilotFuel = fuelRemainingTotal;
            // autopilotFuel and autopilotEstimatedFuel are the values the fuel and fuel-needed HUD
            // texts read.
            vars.autopilotEstimatedFuel = 0.0;
            vars.markSyncDirty();
            // The low-fuel warning plays only on game ticks divisible by 60, and only when fuel is
            // below the remaining ticks plus a 100 margin.
            if (fuelRemainingTotal < estimatedTicksRemaining + 100.0 && world.getLevelData().getGameTime() % 60L == 0L) {
                world.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:jetpack_fuel_low")), SoundSource.NEUTRAL, 0.35f, 1f, false);
            }
            if (world.getLevelData().getGameTime() % 20L == 0L) {
            }
        } else {
            // On the first call of a flight the start distance, position and times are recorded
            // and the speed averages cleared; returning here means the next call has a baseline to
            // compare against.
            vars.autopilotLastDistance = distance;
            vars.autopilotProgressTime = world.getLevelData().getGameTime();
            vars.autopilotStartTime = world.getLevelData().getGameTime();
            vars.autopilotLastX = x;
            vars.autopilotLastZ = z;
            vars.autopilotAccumulatedDistance = 0.0;
            vars.autopilotAccumulatedTicks = 0.0;
            vars.markSyncDirty();
            return;
        }

        // ------------------------------------------------------------
        // 9) GROUND SAFETY CHECK (Y AXIS ONLY)
        // ------------------------------------------------------------
        double groundY = world.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, BlockPos.containing(x, y, z)).getY();
        // With ground at 60, a player at y 50 aborts (55 < 60) while one at y 56 continues (61 is
        // not below 60).
        if (y + 5.0 < groundY) {
            // Abort if more than 5 blocks below the terrain surface
            playJetpackSound(world, entity, x, y, z, "rtc:jetpack_disengage", 0.7f);
            vars.flightDestination = "None";
            vars.autopilotLastDistance = 0.0;
            vars.autopilotProgressTime = 0.0;
            vars.autopilotStartTime = 0.0;
            vars.autopilotTriedOnce = false;
            vars.markSyncDirty();
            return;
        }

        // ------------------------------------------------------------
        // 10) TERRAIN & OBSTACLE DETECTION
        // ------------------------------------------------------------
        boolean obstacleDetected = false;
        boolean risingTerrainAhead = false;
        boolean stuckDetected = false;
        // Fan of probes around the flight direction
        double[] angles = {-90, -75, -60, -45, -30, -15, 0, 15, 30, 45, 60, 75, 90};
        for (double angle : angles) {
            double rad = Math.toRadians(angle);
            // This rotates the target vector by the ray angle; dividing by len then gives a unit
            // ray. The arrival check above keeps distance at 2 or more, so len is not zero here.
            double rx = dx * Math.cos(rad) - dz * Math.sin(rad);
            double rz = dx * Math.sin(rad) + dz * Math.cos(rad);
            double len = Math.sqrt(rx * rx + rz * rz);
            if (len == 0)
                continue;
            rx /= len;
            rz /= len;
            // Each ray samples every 3 blocks out to 30 at the player's own height; the first hit
            // ends the ray and, through the check after it, the whole fan.
            for (int d = 3; d <= 30; d += 3) {
                BlockPos checkPos = BlockPos.containing(x + rx * d, y, z + rz * d);
                BlockPos posBelow = checkPos.below();
                // Standard collision
                if (!(world.isEmptyBlock(checkPos)) || world.getBlockState(posBelow).getBlock() == Blocks.WATER) {
                    obstacleDetected = true;
                    break;
                }
                // Rising terrain detection
                BlockPos down45 = BlockPos.containing(checkPos.getX(), y - d * 0.5, checkPos.getZ());
                int terrainAhead = world.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, down45).getY();
                // Ground more than 2 blocks above the player at any probe flags rising terrain,
                // e.g. a height of 70 with y at 67 gives 3.
                if (terrainAhead - y > 2) {
                    risingTerrainAhead = true;
                    break;
                }
            }
            if (obstacleDetected || risingTerrainAhead)
                break;
        }
        // ------------------------------------------------------------
        // 11) MOVEMENT SMOOTHING MODIFIERS
        // ------------------------------------------------------------
        double targetSpeedMultiplier = 1.5;
        double baseSpeed = 0.1;
        // The horizontal push is 0.1 × 1.5 = 0.15 per call, split between X and Z by the unit
        // direction toward the target.
        double speed = baseSpeed * targetSpeedMultiplier;
        double motionX = (dx / distance) * speed;
        double motionZ = (dz / distance) * speed;
        // Cruise height is 32 blocks above groundY at the player's current column.
        double targetY = groundY + 32;
        double dy = targetY - y;
        double motionY = 0.0;
        // Below cruise by over 1 block, climb at 0.03 per block of gap capped at 0.12 (a gap of 2
        // gives 0.06, 10 gives 0.12). Above it by over 3 blocks, descent is always -0.01, since dy
        // × 0.005 is then under -0.015. Between those, vertical push is zero.
        if (dy > 1.0) {
            motionY = Math.min(0.12, dy * 0.03);
        } else if (dy < -3.0) {
            motionY = Math.max(-0.01, dy * 0.005);
        }
        // ------------------------------------------------------------
        // 12) OBSTACLE OR RISING TERRAIN RESPONSE
        // ------------------------------------------------------------
        if (risingTerrainAhead || obstacleDetected) {
            // An obstacle or rising ground adds 0.2 lift on top of the altitude term.
            motionY += 0.2;
            // 12A) Jetpack collision warning sound every 30 ticks
            if (world.getLevelData().getGameTime() % 30L == 0L) {
                world.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:jetpack_collision")), SoundSource.NEUTRAL, 0.75f, 1f, false);
            }
        }
        // ------------------------------------------------------------
        // 13) STUCK CHECK / STRAFFING ESCAPE
        // ------------------------------------------------------------
        if (player.getDeltaMovement().lengthSqr() < 0.002) {
            stuckDetected = true;
        }
        // The push is added to the current velocity rather than replacing it, so it stacks on
        // existing motion.
        player.setDeltaMovement(player.getDeltaMovement().add(motionX, motionY, motionZ));
        if (stuckDetected) {
            double strafeDir = Math.random() > 0.5 ? 1.0 : -1.0;
            // (-dz, dx) is perpendicular to the target direction, with a random side. It is
            // normalised, so the sideways push is 0.15 at any distance.
            double sx = -dz / distance * strafeDir * 0.15;
            double sz = dx / distance * strafeDir * 0.15;
            // The strafe side is picked anew on each stuck call, so it can change from call to
            // call; the escape also adds 0.15 upward.
            player.setDeltaMovement(player.getDeltaMovement().add(sx, 0.15, sz));
            // 13A) "Bad stall" warning sound every 40 ticks
            if (world.getLevelData().getGameTime() % 40L == 0L) {
                world.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:jetpack_bad_stall")), SoundSource.NEUTRAL, 0.4f, 1f, false);
            }
        }
        // ------------------------------------------------------------
        // 14) IDLE ENGINE HUM (EVERY ~40 TICKS)
        // ------------------------------------------------------------
        if (world.getLevelData().getGameTime() % 40L == 0L) {
            // The idle hum plays on game ticks divisible by 40, only on calls that reach this
            // point.
            world.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:jetpack_idle")), SoundSource.NEUTRAL, 0.1f, 1f, false);
        }
    }

    // ============================================================
    // HELPER FUNCTION — SOUND PLAYER
    // ============================================================
    private static void playJetpackSound(Level world, Entity entity, double x, double y, double z, String soundString, float amplitude) {
        if (world instanceof Level level) {
            // On the server, playSound with a null player sends the sound to all nearby players;
            // on the client it is played only locally, with no distance delay.
            if (!level.isClientSide()) {
                level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse(soundString)), SoundSource.NEUTRAL, amplitude, 1f);
            } else {
                level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse(soundString)), SoundSource.NEUTRAL, amplitude, 1f, false);
            }
        }
    }
}
