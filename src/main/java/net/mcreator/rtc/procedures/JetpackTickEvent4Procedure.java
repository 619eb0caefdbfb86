/*
 * Runs a player's jetpack once per tick on client and server. It picks manual thrust, autopilot
 * toward a chosen destination, hover, or an automatic emergency brake that takes over when the
 * player falls fast toward nearby ground with no mode engaged. Fuel is the item's damage: each
 * mode adds quarter-units to a remainder kept in the item's custom data, and at 90% of max damage
 * the jetpack stops and swaps a full fuel cell from the inventory for an empty one. Static maps
 * keyed by player UUID keep descent speed, its sample tick, server-side hover key bits and
 * emergency state between ticks. The fall-event handler reads them to cancel or shorten fall
 * damage.
 */
package net.mcreator.rtc.procedures;

import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.rtc.init.RtcModFluids;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.network.KeybindJetpackUseMessage;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Subscribed so that onJetpackLanding receives fall events; execute is the per-tick entry point
 * and all state is static.
 */
@EventBusSubscriber(modid = "rtc")
public class JetpackTickEvent4Procedure {
	/**
	 * Shared source for exhaust position jitter and emergency particle spread.
	 */
	private static final Random RANDOM = new Random();
	private static final ResourceLocation JETPACK_ENGINEFX_SOUND = ResourceLocation.parse("rtc:jetpack_enginefx");
	/**
	 * The engine sound plays only on game ticks divisible by this value, so every other tick.
	 */
	private static final int JETPACK_ENGINE_INTERVAL_TICKS = 2;
	/**
	 * Custom-data key holding fuel use below one point of damage, kept in the range 0 to 3 after
	 * each consumption.
	 */
	private static final String MK2_FUEL_QUARTER_UNITS = "rtcMk2JetpackFuelQuarterUnits";
	/**
	 * Descent speed in blocks per tick at or below which landing is harmless; falling faster than
	 * this is also what arms the emergency brake.
	 */
	private static final double SAFE_LANDING_SPEED = 0.55;
	/**
	 * Largest upward change to vertical speed the emergency brake may add in one tick.
	 */
	private static final double EMERGENCY_BRAKE_IMPULSE = 0.24;
	/**
	 * Deceleration per tick used to plan stopping distance and the braking speed profile.
	 */
	private static final double EMERGENCY_EFFECTIVE_BRAKE = 0.14;
	/**
	 * Added to the braking target because gravity pulls vertical speed down by this much after the
	 * correction is set.
	 */
	private static final double VANILLA_GRAVITY_COMPENSATION = 0.08;
	/**
	 * Speed the braking profile leaves the player with at the moment of touchdown.
	 */
	private static final double SAFE_TOUCHDOWN_SPEED = 0.10;
	/**
	 * Last non-negative descent speed per player, read by onJetpackLanding together with
	 * LAST_SAFETY_TICK.
	 */
	private static final Map<UUID, Double> LAST_DESCENT_SPEED = new ConcurrentHashMap<>();
	/**
	 * Game tick at which each descent sample was taken, so the fall handler ignores stale samples.
	 */
	private static final Map<UUID, Long> LAST_SAFETY_TICK = new ConcurrentHashMap<>();
	/**
	 * Server-side hover keys per player: bit 0 is jump (rise), bit 1 is sneak (descend).
	 */
	private static final Map<UUID, Integer> HOVER_INPUT = new ConcurrentHashMap<>();
	/**
	 * Membership keeps braking going on later ticks even after speed drops below the trigger
	 * threshold, until clearEmergency removes the player.
	 */
	private static final Set<UUID> EMERGENCY_ACTIVE = ConcurrentHashMap.newKeySet();
	/**
	 * Client-side send state shared by every call; -1 matches no two-bit input, so the first hover
	 * tick always sends.
	 */
	private static int lastSentHoverInput = -1;
	private static long lastHoverInputSendTick = Long.MIN_VALUE;

	/**
	 * Gates run in order: dead, in liquid, on ground, blocking effect, and out of fuel each end
	 * the tick. Then the emergency brake gets a chance, and finally the active mode applies
	 * motion, burns fuel and emits exhaust.
	 */
	public static void execute(Level world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (entity instanceof Player player) {
			if (!player.isAlive())
				return;
			// Liquids and ground contact also end any emergency, so braking never carries over
			// into the next flight.
			if (isInJetpackBlockingLiquid(world, player)) {
				clearEmergency(player);
				return;
			}
			if (player.onGround()) {
				clearEmergency(player);
				return; // Do nothing while firmly grounded to prevent issues
			}

			// Jetpack does not activate while the player has certain effects
			if (entity instanceof LivingEntity livEnt) {
				// Returning here leaves emergency state untouched, so an active brake resumes once
				// the effect ends.
				if (livEnt.hasEffect(RtcModMobEffects.EFFECT_WET) || livEnt.hasEffect(RtcModMobEffects.EFFECT_AMMONATED)) {
					return;
				}
			}

			// Only damageable stacks use fuel. With max damage 1000 the cutoff is 900: damage
			// above it is pulled back to 900, and at 900 the jetpack does nothing.
			if (itemstack.isDamageableItem()) {
				int max = itemstack.getMaxDamage();
				int damage = itemstack.getDamageValue();
				int cutoff = (int) (max * 0.9);
				if (damage > cutoff) {
					itemstack.setDamageValue(cutoff);
				}
				// Even after a successful refuel the tick returns early, and flight resumes next
				// tick with damage 0. Without a full cell the jetpack stays stalled at the cutoff.
				if (damage >= cutoff) {
					if (player.getInventory().contains(new ItemStack(RtcModItems.ITEM_FUEL_CELL_FULL.get()))) {
						// Takes exactly one full cell, from the first slot that holds one.
						for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
							ItemStack stack = player.getInventory().getItem(i);
							if (stack.getItem() == RtcModItems.ITEM_FUEL_CELL_FULL.get()) {
								stack.shrink(1);
								ItemStack emptyFuel = new ItemStack(RtcModItems.ITEM_FUEL_CELL.get());
								// The empty cell goes into the inventory if it fits, otherwise it
								// is dropped at the player.
								if (!player.getInventory().add(emptyFuel)) {
									player.drop(emptyFuel, false);
								}
								itemstack.setDamageValue(0);
								// Clears the quarter-unit remainder so leftover use from the old
								// cell is not charged to the new one.
								resetFuelAccumulator(itemstack);
								// The server broadcast already reaches the wearer.
								if (!world.isClientSide())
									playReloadSound(world, x, y, z);
								break;
							}
						}
					}
					clearEmergency(player);
					return;
				}
			}
			var vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			// Client input is sent before the modes read it, and the descent sample is taken
			// before any mode changes velocity, so the fall handler sees this tick's incoming
			// speed.
			syncHoverInput(world, player, vars);
			double vy = player.getDeltaMovement().y;
			recordDescent(player);

			// Any engaged mode outranks the emergency brake and ends it.
			boolean flightModeHasControl = vars.jetpackThrustActive || vars.jetpackHoverActive || !"None".equals(vars.flightDestination);
			if (flightModeHasControl) {
				clearEmergency(player);
			} else if (tickEmergencySafety(world, player, vars)) {
				if (itemstack.isDamageableItem()) {
					// The brake burns 15 quarter-units per tick; from an empty remainder that is 3
					// damage with 3 left over, compared with 1 for thrust and 2 for autopilot.
					consumeJetpackFuel(itemstack, 15);
				}
				spawnEmergencyHoverParticles(world, player, x, y, z);
				return;
			}

			if (vars.jetpackThrustActive) {
				// Minecraft pitch is positive looking down. At pitch 0 all 0.15 goes upward. At
				// 30° the upward part is 0.15·cos30 ≈ 0.130 and the forward part is 0.15·sin30 =
				// 0.075 along the horizontal facing. Looking up makes the forward part negative,
				// pushing backward.
				double pitch = Math.toRadians(player.getXRot());
				double yaw = Math.toRadians(player.getYRot());
				double upwardForce = 0.15 * Math.cos(pitch);
				double forwardForce = 0.15 * Math.sin(pitch);
				double motionX = -forwardForce * Math.sin(yaw);
				double motionY = upwardForce;
				double motionZ = forwardForce * Math.cos(yaw);
				player.setDeltaMovement(player.getDeltaMovement().add(motionX, motionY, motionZ));
				consumeJetpackFuel(itemstack, 1);
				// --- Two Sided Exhaust Stream Particles ---
				double randomness = 0.15;
				double offsetFromBack = 0.15;
				double sideOffset = 0.7;
				double yOffset = 0.35;
				double particleY = y + player.getBbHeight() * yOffset + (RANDOM.nextDouble() - 0.5) * 0.3;
				// Each exhaust point sits 0.575 blocks behind the player's horizontal facing and
				// 0.7 to either side, with ±0.075 horizontal and ±0.15 vertical jitter around 35%
				// of body height.
				double leftX = x + 0.5 * Math.sin(yaw) * (1.0 + offsetFromBack) + sideOffset * Math.cos(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
				double leftZ = z - 0.5 * Math.cos(yaw) * (1.0 + offsetFromBack) + sideOffset * Math.sin(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
				double rightX = x + 0.5 * Math.sin(yaw) * (1.0 + offsetFromBack) - sideOffset * Math.cos(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
				double rightZ = z - 0.5 * Math.cos(yaw) * (1.0 + offsetFromBack) - sideOffset * Math.sin(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
				// Particles and sound are sent only from the server, which reaches every client,
				// so the client adds no duplicates.
				if (world instanceof ServerLevel serverLevel) {
					spawnJetpackParticlesAndSound(serverLevel, player, x, y, z, leftX, rightX, leftZ, rightZ, particleY, false);
				}
			} else if (!"None".equals(vars.flightDestination)) {
				// Autopilot toward the selected destination.
				double pitch = Math.toRadians(player.getXRot());
				double yaw = Math.toRadians(player.getYRot());
				double upwardForce = 0.15 * Math.cos(pitch);
				double forwardForce = 0.15 * Math.sin(pitch);
				double motionX = -forwardForce * Math.sin(yaw);
				double motionY = upwardForce;
				double motionZ = forwardForce * Math.cos(yaw);
				double randomness = 0.15;
				double offsetFromBack = 0.15;
				double sideOffset = 0.7;
				double yOffset = 0.35;
				double particleY = y + player.getBbHeight() * yOffset + (RANDOM.nextDouble() - 0.5) * 0.3;
				double leftX = x + 0.5 * Math.sin(yaw) * (1.0 + offsetFromBack) + sideOffset * Math.cos(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
				double leftZ = z - 0.5 * Math.cos(yaw) * (1.0 + offsetFromBack) + sideOffset * Math.sin(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
				double rightX = x + 0.5 * Math.sin(yaw) * (1.0 + offsetFromBack) - sideOffset * Math.cos(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
				double rightZ = z - 0.5 * Math.cos(yaw) * (1.0 + offsetFromBack) - sideOffset * Math.sin(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
				// Movement in this mode is left to ProAutopilotJetpackProcedure; this branch only
				// pays 2 quarter-units, half a damage point per tick, and emits exhaust.
				ProAutopilotJetpackProcedure.execute(world, player, x, y, z, itemstack);
				consumeJetpackFuel(itemstack, 2);
				if (world instanceof ServerLevel serverLevel) {
					spawnJetpackParticlesAndSound(serverLevel, player, x, y, z, leftX, rightX, leftZ, rightZ, particleY, false);
				}
			} else if (vars.jetpackHoverActive) {
				boolean up = hoverUp(world, player);
				boolean down = hoverDown(world, player);
				// Jump alone gives +0.15, sneak alone −0.1, and both or neither hold altitude at
				// 0.
				double targetVerticalSpeed = up && !down ? 0.15 : (down && !up ? -0.1 : 0.0);

				Vec3 motion = player.getDeltaMovement();

				// keep movement feeling "thruster-like"
				if (world.isClientSide() && player instanceof LocalPlayer localPlayer) {
					float forward = localPlayer.input.forwardImpulse;
					float strafe = localPlayer.input.leftImpulse;

					if (forward != 0.0F || strafe != 0.0F) {
						double speed = 0.08; // thruster response

						float yawRad = (float) Math.toRadians(player.getYRot());

						// Rotates forward and strafe input by yaw into world X and Z, using the
						// same facing convention as thrust.
						double inputX = -forward * Math.sin(yawRad) + strafe * Math.cos(yawRad);
						double inputZ = forward * Math.cos(yawRad) + strafe * Math.sin(yawRad);

						// Normalizing makes the push 0.08 in any direction, so diagonal input is
						// not faster.
						Vec3 inputVector = new Vec3(inputX, 0, inputZ).normalize().scale(speed);

						Vec3 newMotion = motion.add(inputVector);

						// prevent runaway speed
						double maxHorizontal = 0.4;
						double horizSpeed = Math.hypot(newMotion.x, newMotion.z);

						// Only the horizontal part is scaled. For example, 0.35 plus a 0.08 push
						// along X gives 0.43, which is scaled back to 0.4 in the same direction.
						if (horizSpeed > maxHorizontal) {
							newMotion = new Vec3(
									newMotion.x / horizSpeed * maxHorizontal,
									newMotion.y,
									newMotion.z / horizSpeed * maxHorizontal);
						}

						motion = newMotion;
					}

					// apply the hover vertical speed
					player.setDeltaMovement(new Vec3(motion.x, targetVerticalSpeed, motion.z));
				} else {
					// server side: apply the hover vertical speed only
					player.setDeltaMovement(new Vec3(motion.x, targetVerticalSpeed, motion.z));
				}

				// keep hover from collapsing into fall damage if checks are strict server-side.
				player.fallDistance = 0.0F;
				// Hover costs 1 quarter-unit per tick, one damage point every 4 ticks.
				consumeJetpackFuel(itemstack, 1);
				// --- Two Sided Exhaust Stream Particles ---
				double yaw = Math.toRadians(player.getYRot());
				double randomness = 0.15;
				double offsetFromBack = 0.15;
				double sideOffset = 0.7;
				double yOffset = 0.35;
				double particleY = y + player.getBbHeight() * yOffset + (RANDOM.nextDouble() - 0.5) * 0.3;
				double leftX = x + 0.5 * Math.sin(yaw) * (1.0 + offsetFromBack) + sideOffset * Math.cos(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
				double leftZ = z - 0.5 * Math.cos(yaw) * (1.0 + offsetFromBack) + sideOffset * Math.sin(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
				double rightX = x + 0.5 * Math.sin(yaw) * (1.0 + offsetFromBack) - sideOffset * Math.cos(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
				double rightZ = z - 0.5 * Math.cos(yaw) * (1.0 + offsetFromBack) - sideOffset * Math.sin(yaw) + (RANDOM.nextDouble() - 0.5) * randomness;
				if (world instanceof ServerLevel serverLevel) {
					// Hover exhaust uses its own particle velocities and always plays the hover
					// engine sound.
					spawnHoverParticles(serverLevel, player, x, y, z, leftX, rightX, leftZ, rightZ, particleY);
				}
			}
			// Any mode that ends the tick rising or level clears fall distance and records zero
			// descent.
			clearFallDistanceIfRising(player);
			return;
		}
	}

	/**
	 * Keeps only the low two bits, so any larger value sent maps to jump and/or sneak.
	 */
	public static void receiveHoverInput(Player player, int inputBits) {
		HOVER_INPUT.put(player.getUUID(), inputBits & 0b11);
	}

	/**
	 * Runs only on the local client in hover mode. It sends when the jump/sneak pair changes, and
	 * again every 10 ticks even without change, so the server's copy is refreshed.
	 */
	public static void syncHoverInput(Level world, Player player, RtcModVariables.PlayerVariables vars) {
		if (!world.isClientSide() || !(player instanceof LocalPlayer localPlayer)) return;
		if (!vars.jetpackHoverActive) return;

		// Packs jump as bit 0 and sneak as bit 1, matching what hoverUp and hoverDown test on the
		// server.
		int input = (localPlayer.input.jumping ? 1 : 0) | (localPlayer.input.shiftKeyDown ? 2 : 0);
		long tick = world.getGameTime();
		if (input != lastSentHoverInput || tick - lastHoverInputSendTick >= 10) {
			PacketDistributor.sendToServer(new KeybindJetpackUseMessage(2, input));
			lastSentHoverInput = input;
			lastHoverInputSendTick = tick;
		}
	}

	/**
	 * The client reads its own keys directly; the server, or any non-local player, reads the last
	 * bits stored by receiveHoverInput, defaulting to 0 (not pressed).
	 */
	public static boolean hoverUp(Level world, Player player) {
		if (world.isClientSide() && player instanceof LocalPlayer localPlayer) {
			return localPlayer.input.jumping;
		}
		return (HOVER_INPUT.getOrDefault(player.getUUID(), 0) & 0b01) != 0;
	}

	public static boolean hoverDown(Level world, Player player) {
		if (world.isClientSide() && player instanceof LocalPlayer localPlayer) {
			return localPlayer.input.shiftKeyDown;
		}
		// On the server, descent also triggers from the player's own sneak state, even if no input
		// bits have arrived.
		return player.isShiftKeyDown() || (HOVER_INPUT.getOrDefault(player.getUUID(), 0) & 0b10) != 0;
	}

	/**
	 * Stores the descent speed (0 when rising) and its tick. Fall distance is wiped when rising or
	 * descending at 0.55 or less; for example, vy −0.4 clears it and vy −0.7 keeps it.
	 */
	public static void recordDescent(Player player) {
		double vy = player.getDeltaMovement().y;
		double descentSpeed = Math.max(0.0, -vy);
		LAST_DESCENT_SPEED.put(player.getUUID(), descentSpeed);
		LAST_SAFETY_TICK.put(player.getUUID(), player.level().getGameTime());
		if (vy >= 0.0 || descentSpeed <= SAFE_LANDING_SPEED) {
			player.fallDistance = 0.0F;
		}
	}

	/**
	 * Called after the mode has acted, so it sees the velocity set this tick.
	 */
	public static void clearFallDistanceIfRising(Player player) {
		if (player.getDeltaMovement().y >= 0.0) {
			player.fallDistance = 0.0F;
			LAST_DESCENT_SPEED.put(player.getUUID(), 0.0);
			LAST_SAFETY_TICK.put(player.getUUID(), player.level().getGameTime());
		}
	}

	/**
	 * Returns true while the brake controls vertical speed this tick, which makes execute skip
	 * every flight mode.
	 */
	public static boolean tickEmergencySafety(Level world, Player player, RtcModVariables.PlayerVariables vars) {
		double vy = player.getDeltaMovement().y;
		UUID id = player.getUUID();
		// While active, it plans a profile where braking at 0.14 per tick reaches 0.10 at
		// touchdown. Example: clearance 5 gives remaining 4.88, target −√(0.01+0.28·4.88) ≈ −1.173
		// and command ≈ −1.093. At −1.5 it becomes min(−1.093, −1.26) = −1.26, at most 0.24
		// slower. At −0.5 it stays −0.5.
		if (EMERGENCY_ACTIVE.contains(id)) {
			double clearance = distanceToGround(world, player, 128.0);
			// No ground within 128 blocks ends the emergency and hands control back to the normal
			// path.
			if (!Double.isFinite(clearance)) {
				clearEmergency(player);
				return false;
			}
			// Kept at 1 each tick and flagged for sync so other code can see the brake is on.
			vars.emergencyHoverTicks = 1.0;
			vars.markSyncDirty();
			double remainingDistance = Math.max(0.0, clearance - 0.12);
			double targetAfterGravity = -Math.sqrt(SAFE_TOUCHDOWN_SPEED * SAFE_TOUCHDOWN_SPEED + 2.0 * EMERGENCY_EFFECTIVE_BRAKE * remainingDistance);
			double commandTarget = Math.min(0.0, targetAfterGravity + VANILLA_GRAVITY_COMPENSATION);
			double correctedY = vy < targetAfterGravity
					? Math.min(commandTarget, vy + EMERGENCY_BRAKE_IMPULSE)
					: Math.max(commandTarget, vy);
			Vec3 motion = player.getDeltaMovement();
			player.setDeltaMovement(motion.x, correctedY, motion.z);
			player.fallDistance = 0.0F;
			LAST_DESCENT_SPEED.put(id, Math.max(0.0, -correctedY));
			return true;
		}
		// Falling at 0.55 per tick or slower never arms the brake.
		if (vy >= -SAFE_LANDING_SPEED) return false;

		double speed = -vy;
		// Example at vy −1.0: stopping distance 1/0.28 ≈ 3.57, reaction margin 1.5+1.1 = 2.6,
		// threshold ≈ 6.17, probe length ≈ 7.17. Ground 5 below arms the brake; 6.5 below or no
		// hit returns false.
		double stoppingDistance = speed * speed / (2.0 * EMERGENCY_EFFECTIVE_BRAKE);
		double reactionMargin = Mth.clamp(1.5 + speed * 1.1, 1.5, 7.0);
		double clearance = distanceToGround(world, player, Math.min(128.0, stoppingDistance + reactionMargin + 1.0));
		if (clearance > stoppingDistance + reactionMargin) return false;

		EMERGENCY_ACTIVE.add(id);
		vars.emergencyHoverTicks = 1.0;
		vars.markSyncDirty();
		Vec3 motion = player.getDeltaMovement();
		// The first braking tick only adds the 0.24 impulse, for example from −1.0 to −0.76, and
		// never pushes the player upward.
		double firstCorrection = Math.min(0.0, vy + EMERGENCY_BRAKE_IMPULSE);
		player.setDeltaMovement(motion.x, firstCorrection, motion.z);
		player.fallDistance = 0.0F;
		LAST_DESCENT_SPEED.put(id, -firstCorrection);
		return true;
	}

	/**
	 * The player variable is reset and marked for sync only when it is nonzero, so calling this
	 * every grounded tick causes no repeated syncs.
	 */
	public static void clearEmergency(Player player) {
		EMERGENCY_ACTIVE.remove(player.getUUID());
		var vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		if (vars.emergencyHoverTicks != 0.0) {
			vars.emergencyHoverTicks = 0.0;
			vars.markSyncDirty();
		}
	}

	/**
	 * Casts five rays straight down, from the center and from four corners inset by min(0.12, 20%
	 * of width), which is 0.12 for a 0.6-wide player. The nearest hit wins, so standing half over
	 * a ledge still counts the ledge.
	 */
	private static double distanceToGround(Level world, Player player, double maxDistance) {
		AABB box = player.getBoundingBox();
		double inset = Math.min(0.12, player.getBbWidth() * 0.2);
		double[] xs = {player.getX(), box.minX + inset, box.minX + inset, box.maxX - inset, box.maxX - inset};
		double[] zs = {player.getZ(), box.minZ + inset, box.maxZ - inset, box.minZ + inset, box.maxZ - inset};
		double startY = box.minY + 0.05;
		double nearest = Double.POSITIVE_INFINITY;
		for (int i = 0; i < xs.length; i++) {
			Vec3 start = new Vec3(xs[i], startY, zs[i]);
			// Only solid collision shapes stop a ray; fluids are passed through.
			HitResult hit = world.clip(new ClipContext(start, start.add(0.0, -maxDistance, 0.0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
			if (hit.getType() != HitResult.Type.MISS) {
				// The distance is measured from 0.05 above the feet, so it includes that offset. A
				// result of positive infinity means nothing was hit within maxDistance.
				nearest = Math.min(nearest, startY - hit.getLocation().y);
			}
		}
		return nearest;
	}

	@SubscribeEvent
	public static void onJetpackLanding(LivingFallEvent event) {
		// Applies only to players wearing one of the three jetpack chestplates.
		if (!(event.getEntity() instanceof Player player)) return;
		ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
		if (!(chest.is(RtcModItems.JETPACK_CHESTPLATE.get())
				|| chest.is(RtcModItems.ADMINS_JETPACK_CHESTPLATE.get())
				|| chest.is(RtcModItems.POWER_ARMOR_MK_2_CHESTPLATE.get()))) return;

		long sampledAt = LAST_SAFETY_TICK.getOrDefault(player.getUUID(), Long.MIN_VALUE);
		// Only a descent sample taken within the last 2 ticks counts as a jetpack landing.
		if (player.level().getGameTime() - sampledAt > 2L) return; // not an active jetpack landing sample.
		double speed = LAST_DESCENT_SPEED.getOrDefault(player.getUUID(), Double.POSITIVE_INFINITY);
		// Landing at 0.55 per tick or slower cancels the fall entirely.
		if (speed <= SAFE_LANDING_SPEED) {
			event.setCanceled(true);
			player.fallDistance = 0.0F;
			return;
		}
		// Faster landings are treated as a fall of 3 blocks plus 12 per unit of extra speed: 0.8
		// gives 6 and 1.05 gives 9. The event distance is only ever lowered, never raised.
		float equivalentDistance = (float) (3.0 + (speed - SAFE_LANDING_SPEED) * 12.0);
		if (equivalentDistance < event.getDistance()) event.setDistance(equivalentDistance);
	}

	/**
	 * Four quarter-units make one damage point. Example: a stored remainder of 3 plus 2 gives 5,
	 * which applies 1 damage and stores 1. Non-damageable stacks and non-positive amounts change
	 * nothing.
	 */
	private static void consumeJetpackFuel(ItemStack itemstack, int originalFuelUnits) {
		if (!itemstack.isDamageableItem() || originalFuelUnits <= 0) return;
		CustomData customData = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
		CompoundTag tag = customData.copyTag();
		// A negative stored remainder is treated as 0 before adding.
		int quarterUnits = Math.max(0, tag.getInt(MK2_FUEL_QUARTER_UNITS)) + originalFuelUnits;
		int damageToApply = quarterUnits / 4;
		tag.putInt(MK2_FUEL_QUARTER_UNITS, quarterUnits % 4);
		itemstack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
		if (damageToApply > 0) {
			// Damage is capped at max damage; execute separately keeps it at or below the 90%
			// cutoff on the next tick.
			itemstack.setDamageValue(Math.min(itemstack.getDamageValue() + damageToApply, itemstack.getMaxDamage()));
		}
	}

	private static void resetFuelAccumulator(ItemStack itemstack) {
		CustomData customData = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
		CompoundTag tag = customData.copyTag();
		tag.remove(MK2_FUEL_QUARTER_UNITS);
		itemstack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
	}

	/**
	 * Vanilla water and lava checks run first. It then samples fluid along the center column and
	 * at the four foot corners, so shallow modded fluids at the feet also count.
	 */
	private static boolean isInJetpackBlockingLiquid(Level world, Entity entity) {
		if (entity.isInWater() || entity.isInLava()) return true;
		AABB bb = entity.getBoundingBox();
		double centerX = entity.getX();
		double centerZ = entity.getZ();
		// For a 1.8-tall player the center samples sit 0.08, 0.9 and min(1.72, 1.656) = 1.656
		// above the feet.
		double lowY = bb.minY + 0.08;
		double midY = bb.minY + Math.min(entity.getBbHeight() * 0.5, 1.0);
		double highY = Math.min(bb.maxY - 0.08, bb.minY + entity.getBbHeight() * 0.92);
		if (isJetpackBlockingLiquidAt(world, centerX, lowY, centerZ)) return true;
		if (isJetpackBlockingLiquidAt(world, centerX, midY, centerZ)) return true;
		if (isJetpackBlockingLiquidAt(world, centerX, highY, centerZ)) return true;
		double inset = 0.06;
		if (isJetpackBlockingLiquidAt(world, bb.minX + inset, lowY, bb.minZ + inset)) return true;
		if (isJetpackBlockingLiquidAt(world, bb.minX + inset, lowY, bb.maxZ - inset)) return true;
		if (isJetpackBlockingLiquidAt(world, bb.maxX - inset, lowY, bb.minZ + inset)) return true;
		return isJetpackBlockingLiquidAt(world, bb.maxX - inset, lowY, bb.maxZ - inset);
	}

	private static boolean isJetpackBlockingLiquidAt(Level world, double x, double y, double z) {
		return isJetpackBlockingFluid(world.getFluidState(BlockPos.containing(x, y, z)));
	}

	/**
	 * Water, lava, and the still and flowing forms of both ammonia fluids block the jetpack; any
	 * other fluid does not.
	 */
	private static boolean isJetpackBlockingFluid(FluidState state) {
		if (state.isEmpty()) return false;
		if (state.is(FluidTags.WATER) || state.is(FluidTags.LAVA)) return true;
		var fluid = state.getType();
		return fluid == RtcModFluids.FLUID_AMMONIA.get()
				|| fluid == RtcModFluids.FLOWING_FLUID_AMMONIA.get()
				|| fluid == RtcModFluids.FLUID_AMMONIA_BRINE.get()
				|| fluid == RtcModFluids.FLOWING_FLUID_AMMONIA_BRINE.get();
	}

	/**
	 * Emits four pollution-and-flame pairs spread with a Gaussian of 0.35 around the body at waist
	 * height. These are broadcast normally rather than sent per player.
	 */
	private static void spawnEmergencyHoverParticles(Level world, Player player, double x, double y, double z) {
		if (world instanceof ServerLevel serverLevel) {
			playJetpackEngineSound(serverLevel, player, x, y, z, true);
			Vec3 pollutionVelocity = inheritedParticleVelocity(player, 0.42, -0.20);
			Vec3 flameVelocity = inheritedParticleVelocity(player, 0.90, -0.12);
			for (int i = 0; i < 4; i++) {
				double px = x + RANDOM.nextGaussian() * 0.35;
				double py = y + 0.45 + RANDOM.nextGaussian() * 0.1;
				double pz = z + RANDOM.nextGaussian() * 0.35;
				// A count of 0 makes the offset values act as the particle's velocity.
				serverLevel.sendParticles((SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_POLLUTION_FX.get(), px, py, pz, 0, pollutionVelocity.x, pollutionVelocity.y, pollutionVelocity.z, 1.0);
				serverLevel.sendParticles((SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_FX.get(), px, py, pz, 0, flameVelocity.x, flameVelocity.y, flameVelocity.z, 1.0);
			}
		}
	}

	/**
	 * Client calls play only locally; server calls broadcast with no excluded player, so the
	 * wearer also hears it.
	 */
	private static void playReloadSound(Level world, double x, double y, double z) {
		if (world.isClientSide()) {
			world.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:jetpack_reload02")), SoundSource.PLAYERS, 0.2F, 1.0F, false);
		} else {
			world.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:jetpack_reload02")), SoundSource.PLAYERS, 0.2F, 1.0F);
		}
	}

	/**
	 * The hoverMode flag only reaches the engine sound; particle velocities here are always the
	 * thrust values.
	 */
	private static void spawnJetpackParticlesAndSound(ServerLevel serverLevel, Player player, double x, double y, double z, double leftX, double rightX, double leftZ, double rightZ,
			double particleY, boolean hoverMode) {
		playJetpackEngineSound(serverLevel, player, x, y, z, hoverMode);
		Vec3 pollutionVelocity = inheritedParticleVelocity(player, 0.42, -0.20);
		Vec3 flameVelocity = inheritedParticleVelocity(player, 0.90, -0.12);
		// Each player in the level receives four particles (pollution and flame on both sides),
		// with the long-distance flag set so they show beyond normal particle range.
		for (ServerPlayer trackedPlayer : serverLevel.players()) {
			serverLevel.sendParticles(trackedPlayer, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_POLLUTION_FX.get(), true, leftX, particleY, leftZ, 0, pollutionVelocity.x,
					pollutionVelocity.y, pollutionVelocity.z, 1.0);
			serverLevel.sendParticles(trackedPlayer, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_POLLUTION_FX.get(), true, rightX, particleY, rightZ, 0, pollutionVelocity.x,
					pollutionVelocity.y, pollutionVelocity.z, 1.0);
			serverLevel.sendParticles(trackedPlayer, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_FX.get(), true, leftX, particleY, leftZ, 0, flameVelocity.x, flameVelocity.y,
					flameVelocity.z, 1.0);
			serverLevel.sendParticles(trackedPlayer, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_FX.get(), true, rightX, particleY, rightZ, 0, flameVelocity.x, flameVelocity.y,
					flameVelocity.z, 1.0);
		}
	}

	/**
	 * Same layout as thrust exhaust but with gentler downward drift (−0.12 and −0.07 instead of
	 * −0.20 and −0.12).
	 */
	private static void spawnHoverParticles(ServerLevel serverLevel, Player player, double x, double y, double z, double leftX, double rightX, double leftZ, double rightZ, double particleY) {
		playJetpackEngineSound(serverLevel, player, x, y, z, true);
		Vec3 pollutionVelocity = inheritedParticleVelocity(player, 0.42, -0.12);
		Vec3 flameVelocity = inheritedParticleVelocity(player, 0.90, -0.07);
		for (ServerPlayer trackedPlayer : serverLevel.players()) {
			serverLevel.sendParticles(trackedPlayer, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_POLLUTION_FX.get(), true, leftX, particleY, leftZ, 0, pollutionVelocity.x,
					pollutionVelocity.y, pollutionVelocity.z, 1.0);
			serverLevel.sendParticles(trackedPlayer, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_POLLUTION_FX.get(), true, rightX, particleY, rightZ, 0, pollutionVelocity.x,
					pollutionVelocity.y, pollutionVelocity.z, 1.0);
			serverLevel.sendParticles(trackedPlayer, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_FX.get(), true, leftX, particleY, leftZ, 0, flameVelocity.x, flameVelocity.y,
					flameVelocity.z, 1.0);
			serverLevel.sendParticles(trackedPlayer, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_FX.get(), true, rightX, particleY, rightZ, 0, flameVelocity.x, flameVelocity.y,
					flameVelocity.z, 1.0);
		}
	}

	/**
	 * Scales the player's motion by 1/particleRetention and then adds the exhaust drift, unscaled,
	 * to Y. Moving 0.3 per tick gives about 0.714 with retention 0.42 and about 0.333 with 0.9.
	 */
	public static Vec3 inheritedParticleVelocity(Player player, double particleRetention, double relativeExhaustY) {
		Vec3 momentum = player.getDeltaMovement();
		double inverseRetention = 1.0 / particleRetention;
		return new Vec3(momentum.x * inverseRetention, momentum.y * inverseRetention + relativeExhaustY, momentum.z * inverseRetention);
	}

	public static void playJetpackEngineSound(ServerLevel serverLevel, Player player, double x, double y, double z, boolean hoverMode) {
		// Skips odd ticks, and also does nothing if the sound is not registered.
		if (serverLevel.getGameTime() % JETPACK_ENGINE_INTERVAL_TICKS != 0) return;

		SoundEvent soundEvent = BuiltInRegistries.SOUND_EVENT.get(JETPACK_ENGINEFX_SOUND);
		if (soundEvent == null) return;

		float pitch = computeJetpackEnginePitch(serverLevel, player, hoverMode);
		float volume = computeJetpackEngineVolume(player, hoverMode);
		// A null player excludes nobody, so the wearer hears the server broadcast too.
		serverLevel.playSound(null, x, y, z, soundEvent, SoundSource.PLAYERS, volume, pitch);
	}

	private static float computeJetpackEnginePitch(ServerLevel serverLevel, Player player, boolean hoverMode) {
		Vec3 motion = player.getDeltaMovement();
		double horizontalSpeed = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
		double verticalSpeed = Math.abs(motion.y);
		double speed = horizontalSpeed + verticalSpeed * 0.55;
		// Horizontal speed plus 0.55 of vertical speed, normalized so 0.85 or more counts as full
		// speed.
		float speedNorm = Mth.clamp((float) (speed / 0.85), 0.0F, 1.0F);

		// Base engine pitch keeps the loop low and stable; speed only lightly boosts pitch.
		float basePitch = 0.875F + (0.125F * speedNorm);

		// Tiny procedural flutter adds air-pressure/thrust variation without noticeable pitch wobble.
		long tick = serverLevel.getGameTime();
		// Multiplying the entity id by different factors gives each player its own flutter phase,
		// so several jetpacks do not warble in step.
		float flutterA = Mth.sin((tick + player.getId() * 17) * 0.61F) * 0.010F;
		float flutterB = Mth.sin((tick + player.getId() * 31) * 0.17F) * 0.007F;
		float randomJitter = (serverLevel.random.nextFloat() - 0.5F) * 0.018F;

		float hoverDrop = hoverMode ? -0.012F : 0.0F;
		float lift = speedNorm * 0.008F;

		// Standing hover lands near 0.863, give or take up to 0.026 of flutter and jitter; full
		// speed thrust nears 1.008 before the clamp to 0.84–1.02.
		return Mth.clamp(basePitch + flutterA + flutterB + randomJitter + hoverDrop + lift, 0.84F, 1.02F);
	}

	private static float computeJetpackEngineVolume(Player player, boolean hoverMode) {
		Vec3 motion = player.getDeltaMovement();
		double horizontalSpeed = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
		double verticalSpeed = Math.abs(motion.y);
		double speed = horizontalSpeed + verticalSpeed * 0.45;
		// Horizontal speed plus 0.45 of vertical speed, normalized so 0.75 or more counts as full
		// speed.
		float speedNorm = Mth.clamp((float) (speed / 0.75), 0.0F, 1.0F);

		// Keep dynamic range high enough to feel meaningful, but avoid too much fade-in/fade-out.
		float baseVolume = hoverMode ? 0.72F : 0.82F;
		// Example: thrust with combined speed 0.375 has norm 0.5 and volume 0.82+0.09 = 0.91;
		// hovering still gives 0.72.
		return Mth.clamp(baseVolume + speedNorm * 0.18F, 0.65F, 1.0F);
	}
}
