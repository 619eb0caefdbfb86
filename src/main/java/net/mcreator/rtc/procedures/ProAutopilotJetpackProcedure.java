/*
 * Steers a player toward a stored X,Z flight destination on each call. It pushes their motion
 * horizontally toward the target and vertically toward 32 blocks above the ground beneath them.
 * Target, progress timers, last position and fuel figures live in the player's attached variables,
 * which are marked for sync when changed. The first call after a destination is set only records
 * baselines. Later calls check progress, estimate fuel, scan for obstacles and add thrust.
 * Arrival, a second stall or dropping far below the terrain surface clears the destination and
 * resets the timers.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;

public class ProAutopilotJetpackProcedure {
	/**
	 * Il main primero che gestisce il volo    
	 **/
	public static void execute(Level world, Entity entity, double x, double y, double z, ItemStack itemstack) {

		// Non-player entities are ignored because all autopilot state lives in player data.
		if (!(entity instanceof Player player)) return;

		//TODO COORDINATE E DESTINAZIONE  
		var vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		String coord = vars.flightDestination;

		if (coord == null || "None".equals(coord)) return;
		// The destination is stored as text "X,Z", and "None" or null means autopilot is off; text
		// that doesn't split into exactly two parts clears it.
		String[] parts = coord.split(",");
		if (parts.length != 2) {
			vars.flightDestination = "None";
			return;
		}

		double targetX, targetZ;

		// A part that isn't a number, such as "12,abc", also switches autopilot off instead of
		// failing again on every call.
		try {
			targetX = Double.parseDouble(parts[0].trim());
			targetZ = Double.parseDouble(parts[1].trim());
		} catch (NumberFormatException e) {
			vars.flightDestination = "None";
			return;
		}

		//TODO FLIGHT PLANNING 
		double dx = targetX - x;
		double dz = targetZ - z;
		// Only horizontal distance counts here; height is handled separately by the altitude hold
		// further down.
		double distance = Math.sqrt(dx * dx + dz * dz);
		vars.autopilotDistance = distance;

		// Within 2 blocks the flight ends and every timer returns to zero, so the next destination
		// starts with a fresh first call.
		if (distance < 2) {
			playJetpackSound(world, entity, x, y, z, "rtc:jetpack_end", 0.5f);
			vars.flightDestination = "None";
			vars.autopilotLastDistance = 0;
			vars.autopilotProgressTime = 0;
			vars.autopilotStartTime = 0;
			vars.autopilotTriedOnce = false;
			vars.markSyncDirty();

			System.out.println("Good");
			return;
		}

		//TODO CONTROLLO DI AVANZAMENTO 
		boolean firstFlightTick = vars.autopilotLastDistance == 0;
		// A zero last distance or progress time means no flight is under way yet, so this call
		// only seeds the baselines and applies no thrust; thrust starts on the next call.
		if (firstFlightTick || vars.autopilotProgressTime == 0) {
			vars.autopilotLastDistance = distance;
			vars.autopilotProgressTime = world.getGameTime();
			vars.autopilotStartTime = world.getGameTime();
			vars.autopilotLastX = x;
			vars.autopilotLastZ = z;
			vars.autopilotAccumulatedDistance = 0.0;
			vars.autopilotAccumulatedTicks = 0.0;
			vars.markSyncDirty();
			return;

		} else {
			// Progress counts only when the distance drops by more than 0.5 below the best
			// recorded, e.g. 100.0 to 99.4, so small jitter doesn't refresh the timer.
			if (distance < vars.autopilotLastDistance - 0.5) {
				vars.autopilotLastDistance = distance;
				vars.autopilotProgressTime = world.getGameTime();
				vars.markSyncDirty();
			}
			// A stall means no progress for over 60 ticks and over 40 ticks since the flight or
			// retry began. The first stall restarts both timers for one more try, and a second
			// stall disengages.
			if (world.getGameTime() - vars.autopilotProgressTime > 60 && world.getGameTime() - vars.autopilotStartTime > 40) {
				if (!vars.autopilotTriedOnce) {
					vars.autopilotTriedOnce = true;
					vars.autopilotStartTime = world.getGameTime();
					vars.autopilotProgressTime = world.getGameTime();
					vars.markSyncDirty();

					System.out.println("Autopilot retrying...");
					return;
				} else {
					playJetpackSound(world, entity, x, y, z, "rtc:jetpack_disengage", 0.7f);
					vars.flightDestination = "None";
					vars.autopilotLastDistance = 0;
					vars.autopilotProgressTime = 0;
					vars.autopilotStartTime = 0;
					vars.autopilotTriedOnce = false;
					vars.markSyncDirty();

					System.out.println("Banned");
					return;
				}
			}

			// TODO CALCOLO DEL CARBURANTE 

			double moved = Math.sqrt((x - vars.autopilotLastX) * (x - vars.autopilotLastX) + (z - vars.autopilotLastZ) * (z - vars.autopilotLastZ));
			// Movement is summed with a call count to give an average speed: 12 blocks over 24
			// calls is 0.5 per tick, so 100 blocks left estimates 200 ticks. With no movement yet,
			// 0.1 is assumed.
			vars.autopilotAccumulatedDistance += moved;
			vars.autopilotLastX = x;
			vars.autopilotLastZ = z;
			vars.autopilotAccumulatedTicks += 1;
			vars.markSyncDirty();

			double averageVelocity = vars.autopilotAccumulatedDistance / vars.autopilotAccumulatedTicks;
			double estimatedTicksRemaining = distance / (averageVelocity > 0 ? averageVelocity : 0.1);

			// Fuel is unused durability less a 160 reserve, doubled, plus 2880 per full fuel cell
			// in the main inventory; e.g. max 1000, damage 200 and 3 cells give 1280 + 8640 =
			// 9920.
			double fuelRemainingTotal = itemstack.getMaxDamage() - itemstack.getDamageValue() - 160;
			fuelRemainingTotal *= 2;

			int fuelCells = 0;
			for (ItemStack stack : player.getInventory().items) {
				if (stack.getItem() == RtcModItems.ITEM_FUEL_CELL_FULL.get())
					fuelCells += stack.getCount();
			}

			fuelRemainingTotal += fuelCells * 8 * 360;
			vars.autopilotFuel = fuelRemainingTotal;
			vars.autopilotEstimatedFuel = estimatedTicksRemaining;
			vars.markSyncDirty();

			// The warning compares total fuel with estimated ticks plus a 100 margin, and sounds
			// only on calls where game time is a multiple of 60.
			if (fuelRemainingTotal < estimatedTicksRemaining + 100) {

				if (world.getGameTime() % 60 == 0) {
					world.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:jetpack_fuel_low")), SoundSource.NEUTRAL, 0.35f, 1.0f, false);
				}
			}

			//TODO COLLISIONE E GEOFENCE 
			double safeHeight = 32.0;

			if (world.getGameTime() % 20 == 0) {
			}

			// Top of the highest motion-blocking block in the player's column; it anchors both the
			// under-terrain check and the 32-block altitude hold.
			double groundY = world.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, BlockPos.containing(x, y, z)).getY();

			// Being more than 5 blocks below that surface, as under an overhang, disengages the
			// autopilot.
			if (y + 5 < groundY) {
				playJetpackSound(world, entity, x, y, z, "rtc:jetpack_disengage", 0.7f);
				vars.flightDestination = "None";
				vars.autopilotLastDistance = 0;
				vars.autopilotProgressTime = 0;
				vars.autopilotStartTime = 0;
				vars.autopilotTriedOnce = false;
				vars.markSyncDirty();
				return;
			}

			boolean obstacleDetected = false;
			boolean risingTerrainAhead = false;

			// Thirteen headings from 90° left to 90° right of the target direction, 15° apart, are
			// each probed every 3 blocks out to 30, and the first hit ends the whole scan.
			double[] angles = {-90, -75, -60, -45, -30, -15, 0, 15, 30, 45, 60, 75, 90};
			for (double angle : angles) {
				double angleRad = Math.toRadians(angle);
				double rotatedDx = dx * Math.cos(angleRad) - dz * Math.sin(angleRad);
				double rotatedDz = dx * Math.sin(angleRad) + dz * Math.cos(angleRad);

				double len = Math.sqrt(rotatedDx * rotatedDx + rotatedDz * rotatedDz);
				if (len == 0)
					continue;
				rotatedDx /= len;
				rotatedDz /= len;

				for (int d = 3; d <= 30; d += 3) {
					BlockPos checkPos = BlockPos.containing(x + rotatedDx * d, y, z + rotatedDz * d);
					BlockPos belowPos = checkPos.below();

					// A non-empty block at flight height, or water directly beneath that point,
					// counts as an obstacle.
					if (!world.isEmptyBlock(checkPos) || world.getBlockState(belowPos).getBlock() == Blocks.WATER) {
						obstacleDetected = true;
						break;
					}

					// Only the column's heightmap top matters here; ground more than 2 blocks
					// above the current height counts as rising terrain.
					BlockPos down45 = BlockPos.containing(checkPos.getX(), y - d * 0.5, checkPos.getZ());
					double down45Y = world.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, down45).getY();
					if (down45Y - y > 2) {
						risingTerrainAhead = true;
						break;
					}
				}

				if (obstacleDetected || risingTerrainAhead)
					break;
			}

			//TODO SPINTA MOVIMENTO 
			double speed = 0.1;
			double motionX = dx / distance * speed;
			double motionZ = dz / distance * speed;

			double minSafeAltitude = groundY + safeHeight;
			double yDiff = minSafeAltitude - y;
			double motionY = 0;

			// Climb when more than 1 block under the hold height, at 0.03 per block of gap capped
			// at 0.12 (gap 2 gives 0.06, gap 10 gives 0.12). Sink only when more than 3 blocks
			// above, capped at -0.01.
			if (yDiff > 1.0) {
				motionY = Math.min(0.12, yDiff * 0.03);
			} else if (yDiff < -3.0) {
				motionY = Math.max(-0.01, yDiff * 0.005);
			}

			// Any obstacle or rising ground adds 0.2 of lift on top of the altitude hold.
			if (risingTerrainAhead || obstacleDetected) {
				motionY += 0.2;
				if (world.getGameTime() % 30 == 0) {
					world.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:jetpack_collision")), SoundSource.NEUTRAL, 0.75f, 1.0f, false);
				}
			}

			//TODO STABILITA' 
			boolean stuckDetected = false;
			// A squared speed under 0.002 (about 0.045 blocks per tick) before the thrust counts as
			// stuck. The nudge goes perpendicular to the heading, on a random side, plus 0.15 up.
			if (player.getDeltaMovement().lengthSqr() < 0.002) {
				stuckDetected = true;
			}
			// Stuck is judged on motion before this call's thrust is added, so the thrust itself
			// can't hide a stall.
			player.setDeltaMovement(player.getDeltaMovement().add(motionX, motionY, motionZ));
			if (stuckDetected) {
				double direction = Math.random() > 0.5 ? 1 : -1;
				double slideX = -dz / distance * direction * 0.15;
				double slideZ = dx / distance * direction * 0.15;
				player.setDeltaMovement(player.getDeltaMovement().add(slideX, 0.15, slideZ));

				if (world.getGameTime() % 40 == 0) {
					world.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:jetpack_bad_stall")), SoundSource.NEUTRAL, 0.4f, 1.0f, false);
				}
			}

			if (world.getGameTime() % 40 == 0) {
				world.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:jetpack_idle")), SoundSource.NEUTRAL, 0.1f, 1.0f, false);
			}
		}
	}

	/**
	 * On the server the sound goes to nearby players with none excluded; on the client it plays
	 * only locally.
	 */
	private static void playJetpackSound(Level world, Entity entity, double x, double y, double z, String soundString, float amplitude) {
		if (world instanceof Level level) {
			if (!level.isClientSide()) {
				level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse(soundString)), SoundSource.NEUTRAL, amplitude, 1.0f);
			} else {
				level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse(soundString)), SoundSource.NEUTRAL, amplitude, 1.0f, false);
			}
		}
	}
}
