/*
 * Drives a per-player pressure strain value on the server on each player tick in two dimensions.
 * onPlayerTick hands off to execute. Every 10 ticks, or when a cache entry is missing, execute
 * computes a raw target from height, liquid and time, reduces it for hazmat or barostatic armor,
 * and caches both values per UUID in two static maps. Each tick the stored strain eases toward
 * that target, and on every tenth tick the strain drives damage, effects, armor wear, sounds and a
 * crack amplitude. Outside those dimensions strain and crack amplitude decay toward zero, and
 * changed fields are pushed to clients through markSyncDirty.
 */
package net.mcreator.rtc.procedures;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class ProPressureStrainProcedure {
	/**
	 * Dimension IDs compared against the player's current level; any other dimension takes the
	 * decay path instead of the pressure logic.
	 */
	private static final ResourceLocation VENUS_DIMENSION = ResourceLocation.parse("rtc:vulcan");
	private static final ResourceLocation AZURA_DIMENSION = ResourceLocation.parse("rtc:azura");

	/**
	 * Height at which the Venus altitude offset is zero; each block above it lowers raw strain by
	 * 0.35, and each block below raises it by the same amount.
	 */
	private static final double VENUS_REFERENCE_GROUND_Y = 96.0;
	/**
	 * Debuffs, damage, sounds and crack decay run only when tickCount is a multiple of this.
	 */
	private static final int UPDATE_INTERVAL_TICKS = 10;
	private static final int PRESSURE_TARGET_RECALC_TICKS = 10;

	/**
	 * Upper clamps for raw strain in each dimension; all the thresholds below treat strain on this
	 * roughly 0–100 scale.
	 */
	private static final double MAX_VENUS_STRAIN = 100.0;
	private static final double MAX_AZURA_STRAIN = 75.0;

	/**
	 * Time for the eased strain to cover 95% of the gap to its target, so rising is three times
	 * slower than falling; approachPressure turns these into per-tick factors.
	 */
	private static final double PRESSURE_RISE_SECONDS_TO_95 = 180.0;
	private static final double PRESSURE_FALL_SECONDS_TO_95 = 60.0;
	/**
	 * Gaps at or below this snap straight to the target, so the exponential ease finishes instead
	 * of creeping forever.
	 */
	private static final double PRESSURE_SNAP_EPSILON = 0.02;

	/**
	 * Crack amplitude lost per 10-tick update while hazmat is worn, so a 1.0 crack fades in 14
	 * updates (140 ticks).
	 */
	private static final double CRACK_DECAY_PER_UPDATE = 0.075;

	/**
	 * Sound pools chosen by strain band and liquid state in maybePlayArmorPressureSound; one entry
	 * is picked uniformly from the chosen pool.
	 */
	private static final ResourceLocation[] LOW_PRESSURE_SOUNDS = {ResourceLocation.parse("rtc:armor_pressure_creak"), ResourceLocation.parse("rtc:armor_seal_strain")};

	private static final ResourceLocation[] MEDIUM_PRESSURE_SOUNDS = {
			ResourceLocation.parse("rtc:armor_pressure_groan"),
			ResourceLocation.parse("rtc:armor_seal_strain"),
			ResourceLocation.parse("rtc:armor_pressure_pop")
	};

	private static final ResourceLocation[] HIGH_PRESSURE_SOUNDS = {
			ResourceLocation.parse("rtc:armor_pressure_damage"),
			ResourceLocation.parse("rtc:armor_plate_buckle"),
			ResourceLocation.parse("rtc:armor_microfracture"),
			ResourceLocation.parse("rtc:armor_joint_failure")
	};

	private static final ResourceLocation[] CRITICAL_PRESSURE_SOUNDS = {
			ResourceLocation.parse("rtc:armor_catastrophic_creak"),
			ResourceLocation.parse("rtc:armor_pressure_damage"),
			ResourceLocation.parse("rtc:armor_plate_buckle"),
			ResourceLocation.parse("rtc:armor_microfracture")
	};

	private static final ResourceLocation[] LOW_LIQUID_PRESSURE_SOUNDS = {
			ResourceLocation.parse("rtc:armor_liquid_pressure_creak"),
			ResourceLocation.parse("rtc:armor_liquid_seal_leak")
	};

	private static final ResourceLocation[] HIGH_LIQUID_PRESSURE_SOUNDS = {
			ResourceLocation.parse("rtc:armor_brine_crush"),
			ResourceLocation.parse("rtc:armor_deep_pressure_hit"),
			ResourceLocation.parse("rtc:armor_liquid_microcrack"),
			ResourceLocation.parse("rtc:armor_liquid_seal_leak")
	};

	/**
	 * Per-player targets kept across ticks. Both are dropped when the player leaves the two
	 * dimensions or switches to creative or spectator, which forces a recalculation on return;
	 * only the effective map is read back.
	 */
	private static final Map<UUID, Double> RAW_PRESSURE_TARGET_CACHE = new HashMap<>();
	private static final Map<UUID, Double> EFFECTIVE_PRESSURE_TARGET_CACHE = new HashMap<>();

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		Entity entity = event.getEntity();
		execute(event, entity.level(), entity.getX(), entity.getY(), entity.getZ(), entity);
	}

	/**
	 * Entry point for callers with no event; it runs the same logic as the tick handler.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		// Only server-side players are handled; client levels, other world types and non-player
		// entities return untouched.
		if (!(world instanceof Level level)) return;

		if (level.isClientSide()) return;
		if (!(entity instanceof Player player)) return;

		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		ResourceLocation dimension = level.dimension().location();

		boolean isVenus = VENUS_DIMENSION.equals(dimension);
		boolean isAzura = AZURA_DIMENSION.equals(dimension);

		UUID key = player.getUUID();

		if (!isVenus && !isAzura) {
			RAW_PRESSURE_TARGET_CACHE.remove(key);
			EFFECTIVE_PRESSURE_TARGET_CACHE.remove(key);
			decayPressureOutsideDanger(player, vars);
			return;
		}

		// Creative and spectator players are zeroed at once rather than eased down.
		if (player.isCreative() || player.isSpectator()) {
			RAW_PRESSURE_TARGET_CACHE.remove(key);
			EFFECTIVE_PRESSURE_TARGET_CACHE.remove(key);
			setPressureValues(player, vars, 0.0, 0.0, false);
			return;
		}

		boolean hasHazmat = vars.hazmatEquipped;
		boolean hasBarostatic = vars.hasBarostaticPowerArmor;
		boolean inLiquid = isInAnyLiquid(level, player);

		// Check for OxySynth bubble - if active, player has pressure immunity (pressure treated as zero)
		boolean inOxySynthBubble = vars.oxygenOxySynth > 0.0;

		// A missing entry in either map forces an off-cycle recalculation, so the first tick in a
		// dimension always has a target. The bubble is only checked here, so entering or leaving
		// it takes effect at the next recalculation, up to 10 ticks later.
		boolean recalcTarget =
				player.tickCount % PRESSURE_TARGET_RECALC_TICKS == 0
				|| !RAW_PRESSURE_TARGET_CACHE.containsKey(key)
				|| !EFFECTIVE_PRESSURE_TARGET_CACHE.containsKey(key);

		if (recalcTarget) {
			double rawTarget = 0.0;

			// OxySynth bubble provides complete pressure immunity
			if (inOxySynthBubble) {
				rawTarget = 0.0;
			} else if (isVenus) {
				rawTarget = calculateVenusRawPressure(level, player, inLiquid);
			} else if (isAzura) {
				rawTarget = calculateAzuraRawPressure(player, inLiquid);
			}

			// Example: a raw Venus value of 65 becomes 53.3 with hazmat alone and 14.2 with
			// barostatic armor.
			double effectiveTarget = applyArmorProtection(rawTarget, isVenus, isAzura, hasHazmat, hasBarostatic);

			RAW_PRESSURE_TARGET_CACHE.put(key, rawTarget);
			EFFECTIVE_PRESSURE_TARGET_CACHE.put(key, effectiveTarget);
		}

		double effectiveTarget = EFFECTIVE_PRESSURE_TARGET_CACHE.getOrDefault(key, 0.0);
		double current = vars.PressureStrain;
		// Moves only a small step each tick; going from 0 toward 65, the first tick adds about
		// 0.054.
		double next = approachPressure(current, effectiveTarget);

		boolean changed = false;
		boolean periodicUpdate = player.tickCount % UPDATE_INTERVAL_TICKS == 0;

		// Strain is always written. Field changes of 0.01 or less mark the variables for sync only
		// on 10-tick updates.
		if (vars.PressureStrain != next) {
			changed = Math.abs(vars.PressureStrain - next) > 0.01 || periodicUpdate;
			vars.PressureStrain = next;
		}

		// Without hazmat there is no crack overlay: the amplitude is forced to zero, and full
		// unreduced damage applies instead of debuffs and armor wear.
		if (!hasHazmat) {
			if (vars.PressureCrackAmplitude > 0.0) {
				vars.PressureCrackAmplitude = 0.0;
				changed = true;
			}

			if (periodicUpdate) {
				applyUnprotectedPressureDamage(level, player, isVenus, isAzura, inLiquid, next);
			}
		} else if (periodicUpdate) {
			changed |= decayCrackAmplitude(vars);
			applyPressureDebuffs(player, next, isVenus, hasBarostatic);
			applyProtectedPressureDamage(level, player, vars, next, isVenus, isAzura, inLiquid, hasBarostatic);
			changed |= maybePlayArmorPressureSound(level, player, vars, next, isVenus, inLiquid, hasBarostatic);
		}

		if (changed) {
			vars.markSyncDirty();
		}
	}

	/**
	 * Starts at 65 at y=96, then applies the altitude slope, height bands, cover and liquid
	 * bonuses, plus two slow sine waves (together ±6.5) keyed to day time and entity id, which
	 * keep players out of phase. Example: y=200 under open sky gives 65-36.4=28.6 plus the pulse;
	 * y=-50 gives about 140 before it is clamped to 100.
	 */
	private static double calculateVenusRawPressure(Level level, Player player, boolean inLiquid) {
		double y = player.getY();
		double altitudeDelta = y - VENUS_REFERENCE_GROUND_Y;

		double strain = 65.0;
		strain -= altitudeDelta * 0.35;
		if (y > 216.0) strain -= 10.0;
		if (y < 48.0) strain += 8.0;
		if (y < 0.0) strain += 12.0 + Math.min(15.0, Math.abs(y) * 0.08);
		// Adds 6 when the sky can't be seen from the player's block.
		if (!level.canSeeSky(player.blockPosition())) strain += 6.0;
		if (inLiquid) strain += 12.0;

		double time = level.getDayTime();
		double thermalPulse = Math.sin(((time + player.getId() * 37.0) / 31000.0) * Math.PI * 2.0) * 4.0
				+ Math.sin(((time + player.getId() * 91.0) / 47000.0) * Math.PI * 2.0) * 2.5;

		strain += thermalPulse;

		// The floor of 25 keeps Venus strain from dropping below that, even high up.
		return Mth.clamp(strain, 25.0, MAX_VENUS_STRAIN);
	}

	/**
	 * Returns zero outside liquid. In liquid, smoothstep bands run from 0 at y=250 down to 74 at
	 * y=32, then from 74 to 75 over the next 64 blocks, plus a wobble scaled by depth.
	 */
	private static double calculateAzuraRawPressure(Player player, boolean inLiquid) {
		if (!inLiquid) {
			return 0.0;
		}

		double y = player.getY();

		double base;

		// Example: y=115 lies in the 150–80 band, where t=smooth01(0.5)=0.5, giving base 46.
		if (y >= 250.0) {
			base = 0.0;
		} else if (y >= 150.0) {
			double t = smooth01(inverseLerp(250.0, 150.0, y));
			base = lerp(0.0, 36.0, t);
		} else if (y >= 80.0) {
			double t = smooth01(inverseLerp(150.0, 80.0, y));
			base = lerp(36.0, 56.0, t);
		} else if (y >= 64.0) {
			double t = smooth01(inverseLerp(80.0, 64.0, y));
			base = lerp(56.0, 63.0, t);
		} else if (y >= 32.0) {
			double t = smooth01(inverseLerp(64.0, 32.0, y));
			base = lerp(63.0, 74.0, t);
		} else {
			double extraDeep = Math.min(1.0, (32.0 - y) / 64.0);
			base = lerp(74.0, MAX_AZURA_STRAIN, smooth01(extraDeep));
		}

		// depth01 goes from 0 at y=250 to 1 at y=32; at y=115 it is about 0.68, which gives
		// dynamicAmp of about 2.03.
		double depth01 = smooth01(Mth.clamp((250.0 - y) / 218.0, 0.0, 1.0));
		double time = player.level().getGameTime();
		double idOffset = player.getId() * 37.0;

		double slowPulse = Math.sin(((time + idOffset) / 7300.0) * Math.PI * 2.0);
		double midPulse = Math.sin(((time + idOffset * 1.91) / 3100.0) * Math.PI * 2.0);
		double fastPulse = Math.sin(((time + idOffset * 0.47) / 1270.0) * Math.PI * 2.0);

		// The three pulse weights sum to 1, so the wobble stays within ±dynamicAmp, which reaches
		// ±4.25 at full depth.
		double dynamicAmp = depth01 * lerp(0.40, 4.25, depth01);
		double dynamic = dynamicAmp * (
				slowPulse * 0.55
				+ midPulse * 0.30
				+ fastPulse * 0.15
		);

		double strain = base + dynamic;

		return Mth.clamp(strain, 0.0, MAX_AZURA_STRAIN);
	}

	/**
	 * Non-positive targets stay zero, and without hazmat there is no reduction. Barostatic armor
	 * counts only together with hazmat and applies stronger cuts with caps of 45 on Venus and 18
	 * on Azura; hazmat alone trims the target by 18% or 5%.
	 */
	private static double applyArmorProtection(double rawTarget, boolean isVenus, boolean isAzura, boolean hasHazmat, boolean hasBarostatic) {
		if (rawTarget <= 0.0) return 0.0;
		if (!hasHazmat) return rawTarget;

		if (hasBarostatic) {
			if (isVenus) return Mth.clamp((rawTarget * 0.28) - 4.0, 0.0, 45.0);
			if (isAzura) return Mth.clamp(rawTarget * 0.18, 0.0, 18.0);
		}

		if (isVenus) return Mth.clamp(rawTarget * 0.82, 0.0, MAX_VENUS_STRAIN);
		if (isAzura) return Mth.clamp(rawTarget * 0.95, 0.0, MAX_AZURA_STRAIN);

		return rawTarget;
	}

	/**
	 * Exponential ease: the per-second rate is ln(20)/secondsTo95, converted to a per-tick
	 * fraction at 20 ticks per second. Rising moves about 0.00083 of the gap per tick and falling
	 * about 0.0025, so after 3600 rising ticks 5% of the gap remains.
	 */
	private static double approachPressure(double current, double target) {
		double delta = target - current;
		if (Math.abs(delta) <= PRESSURE_SNAP_EPSILON) return target;

		boolean rising = delta > 0.0;
		double secondsTo95 = rising ? PRESSURE_RISE_SECONDS_TO_95 : PRESSURE_FALL_SECONDS_TO_95;
		double ratePerSecond = -Math.log(0.05) / secondsTo95;
		double factorPerTick = 1.0 - Math.exp(-ratePerSecond / 20.0);

		return current + delta * Mth.clamp(factorPerTick, 0.0, 1.0);
	}

	/**
	 * Strain eases to zero at the falling rate, and crack amplitude drops 0.15 every tick, so a
	 * 1.0 crack clears in 7 ticks.
	 */
	private static void decayPressureOutsideDanger(Player player, RtcModVariables.PlayerVariables vars) {
		double nextPressure = approachPressure(vars.PressureStrain, 0.0);
		double nextCrack = Math.max(0.0, vars.PressureCrackAmplitude - 0.15);

		boolean changed = false;

		if (vars.PressureStrain != nextPressure) {
			changed = Math.abs(vars.PressureStrain - nextPressure) > 0.01 || player.tickCount % UPDATE_INTERVAL_TICKS == 0;
			vars.PressureStrain = nextPressure;
		}

		if (Math.abs(vars.PressureCrackAmplitude - nextCrack) > 0.01) {
			vars.PressureCrackAmplitude = nextCrack;
			changed = true;
		}

		if (changed) {
			vars.markSyncDirty();
		}
	}

	/**
	 * Returns whether the amplitude changed so the caller can mark sync; steps of 0.01 or less are
	 * skipped and the value is left as it is.
	 */
	private static boolean decayCrackAmplitude(RtcModVariables.PlayerVariables vars) {
		if (vars.PressureCrackAmplitude <= 0.0) {
			return false;
		}

		double next = Math.max(0.0, vars.PressureCrackAmplitude - CRACK_DECAY_PER_UPDATE);

		if (Math.abs(vars.PressureCrackAmplitude - next) > 0.01) {
			vars.PressureCrackAmplitude = next;
			return true;
		}

		return false;
	}

	/**
	 * Called only on 10-tick updates, so the inner modulo-10 check passes whenever this runs,
	 * while the Azura modulo-20 check fires on every second update. Venus damage is 2, 5, 10 or 20
	 * from strain 18, 35, 50 or 70.
	 */
	private static void applyUnprotectedPressureDamage(Level level, Player player, boolean isVenus, boolean isAzura, boolean inLiquid, double strain) {
		if (isVenus) {
			if (strain < 18.0) return;

			if (player.tickCount % 10 == 0) {
				float damage;

				if (strain >= 70.0) {
					damage = 20.0F;
				} else if (strain >= 50.0) {
					damage = 10.0F;
				} else if (strain >= 35.0) {
					damage = 5.0F;
				} else {
					damage = 2.0F;
				}

				player.hurt(player.damageSources().generic(), damage);
			}

			return;
		}

		// Azura needs liquid and a strain of at least 30, dealing 8 damage from 60 up and 4 below
		// that.
		if (isAzura && inLiquid && strain >= 30.0 && player.tickCount % 20 == 0) {
			float damage = strain >= 60.0 ? 8.0F : 4.0F;
			player.hurt(player.damageSources().generic(), damage);
		}
	}

	private static void applyProtectedPressureDamage(
			Level level,
			Player player,
			RtcModVariables.PlayerVariables vars,
			double strain,
			boolean isVenus,
			boolean isAzura,
			boolean inLiquid,
			boolean hasBarostatic
	) {
		// Tiers start at 85, 70, 55 and 45 with cadences of 20, 30, 40 and 80 ticks. Because this
		// runs on 10-tick updates, the 30-tick tier fires when tickCount is a multiple of 30.
		// Example: on Venus at strain 90 with plain hazmat, it deals 4×1.25=5 damage and adds 3
		// wear to one armor piece; with barostatic armor it deals 1.0 damage and 1 wear.
		if (strain < 45.0) return;

		double armorProtectionMultiplier = hasBarostatic ? 0.20 : 1.0;
		double planetMultiplier = isVenus ? 1.25 : 0.75;

		if (strain >= 85.0) {
			if (player.tickCount % 20 == 0) {
				player.hurt(player.damageSources().generic(), (float) (4.0 * planetMultiplier * armorProtectionMultiplier));
				damageRandomArmorPiece(player, hasBarostatic ? 1 : 3);
				spikePressureCrack(vars, level.getRandom(), 1.0);
			}
		} else if (strain >= 70.0) {
			if (player.tickCount % 30 == 0) {
				player.hurt(player.damageSources().generic(), (float) (2.0 * planetMultiplier * armorProtectionMultiplier));
				damageRandomArmorPiece(player, hasBarostatic ? 1 : 2);
				spikePressureCrack(vars, level.getRandom(), 0.8);
			}
		} else if (strain >= 55.0) {
			// The lower tiers stop once health is 6 or less, or 10 or less for the Venus-only 45
			// tier.
			if (player.tickCount % 40 == 0 && player.getHealth() > 6.0F) {
				player.hurt(player.damageSources().generic(), (float) (1.0 * planetMultiplier * armorProtectionMultiplier));
				damageRandomArmorPiece(player, 1);
			}
		} else if (strain >= 45.0 && isVenus && player.tickCount % 80 == 0 && player.getHealth() > 10.0F) {
			player.hurt(player.damageSources().generic(), (float) (0.5 * armorProtectionMultiplier));
		}
	}

	/**
	 * Amplifiers rise with strain. Weakness starts at -1, meaning no effect, and appears only from
	 * 70 up. Effects last 30 ticks and are refreshed every 10, so they persist while strain stays
	 * high; between 20 and 35 nothing is applied.
	 */
	private static void applyPressureDebuffs(Player player, double strain, boolean isVenus, boolean hasBarostatic) {
		if (strain < 20.0) return;

		int slownessAmp = 0;
		int fatigueAmp = 0;
		int weaknessAmp = -1;

		if (strain >= 85.0) {
			slownessAmp = 4;
			fatigueAmp = 3;
			weaknessAmp = 1;
		} else if (strain >= 70.0) {
			slownessAmp = 3;
			fatigueAmp = 2;
			weaknessAmp = 0;
		} else if (strain >= 50.0) {
			slownessAmp = 2;
			fatigueAmp = 1;
		} else if (strain >= 30.0) {
			slownessAmp = 1;
			fatigueAmp = 0;
		}

		if (hasBarostatic) {
			slownessAmp = Math.max(0, slownessAmp - 2);
			fatigueAmp = Math.max(0, fatigueAmp - 2);
			// Barostatic armor lowers slowness and fatigue by two and weakness by one; at 85+ the
			// amplifiers 4/3/1 become 2/1/0.
			if (weaknessAmp >= 0) weaknessAmp = Math.max(-1, weaknessAmp - 1);
		}

		if (isVenus && strain >= 35.0) {
			player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 30, slownessAmp, false, false));
		} else if (strain >= 45.0) {
			player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 30, slownessAmp, false, false));
		}

		if (strain >= 35.0) {
			player.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 30, fatigueAmp, false, false));
		}

		if (weaknessAmp >= 0) {
			player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 30, weaknessAmp, false, false));
		}
	}

	/**
	 * Rolls once per update with a chance set by strain band, cut to about a third by barostatic
	 * armor, then picks a pool by liquid and strain. Volume is 0.2 plus strain/130, capped at 0.95
	 * from strain 97.5. Returns true only when a sound played at strain 55 or more, because that
	 * path may set crack fields that need syncing.
	 */
	private static boolean maybePlayArmorPressureSound(
			Level level,
			Player player,
			RtcModVariables.PlayerVariables vars,
			double strain,
			boolean isVenus,
			boolean inLiquid,
			boolean hasBarostatic
	) {
		if (strain < 12.0) return false;

		RandomSource random = level.getRandom();
		double chance;

		if (strain >= 85.0) {
			chance = hasBarostatic ? 0.10 : 0.34;
		} else if (strain >= 70.0) {
			chance = hasBarostatic ? 0.07 : 0.24;
		} else if (strain >= 45.0) {
			chance = hasBarostatic ? 0.04 : 0.14;
		} else {
			chance = hasBarostatic ? 0.015 : 0.055;
		}

		if (random.nextDouble() > chance) {
			return false;
		}

		ResourceLocation sound;

		if (inLiquid) {
			if (strain >= 55.0) {
				sound = randomSound(random, HIGH_LIQUID_PRESSURE_SOUNDS);
			} else {
				sound = randomSound(random, LOW_LIQUID_PRESSURE_SOUNDS);
			}
		} else {
			if (strain >= 85.0) {
				sound = randomSound(random, CRITICAL_PRESSURE_SOUNDS);
			} else if (strain >= 65.0) {
				sound = randomSound(random, HIGH_PRESSURE_SOUNDS);
			} else if (strain >= 35.0) {
				sound = randomSound(random, MEDIUM_PRESSURE_SOUNDS);
			} else {
				sound = randomSound(random, LOW_PRESSURE_SOUNDS);
			}
		}

		float volume = (float) Mth.clamp(0.20 + (strain / 130.0), 0.20, 0.95);
		float pitch = 0.88F + random.nextFloat() * 0.18F;

		// With a null player argument, the sound is sent to all nearby listeners, including this
		// player.
		level.playSound(null, player.blockPosition(), BuiltInRegistries.SOUND_EVENT.get(sound), SoundSource.PLAYERS, volume, pitch);

		if (strain >= 55.0) {
			double crackPower = strain >= 85.0 ? 1.0 : strain >= 70.0 ? 0.75 : 0.5;
			spikePressureCrack(vars, random, crackPower);
			return true;
		}

		return false;
	}

	private static ResourceLocation randomSound(RandomSource random, ResourceLocation[] sounds) {
		return sounds[random.nextInt(sounds.length)];
	}

	/**
	 * A new crack starts only after the previous one has faded to 0.03 or less, so an active crack
	 * is never replaced; the variant ranges from 1 to 8.
	 */
	private static void spikePressureCrack(RtcModVariables.PlayerVariables vars, RandomSource random, double amount) {
		if (vars.PressureCrackAmplitude > 0.03) return;

		vars.PressureCrackVariant = 1 + random.nextInt(8);
		vars.PressureCrackAmplitude = Math.max(0.0, Math.min(amount, 1.0));
	}

	/**
	 * One of the four armor slots is picked uniformly; an empty or undamageable slot takes the hit
	 * with no effect.
	 */
	private static void damageRandomArmorPiece(Player player, int amount) {
		if (amount <= 0) return;

		EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
		EquipmentSlot slot = slots[player.getRandom().nextInt(slots.length)];

		damageArmorSlot(player, slot, amount);
	}

	private static void damageArmorSlot(Player player, EquipmentSlot slot, int amount) {
		ItemStack stack = player.getItemBySlot(slot);
		if (stack.isEmpty()) return;
		if (!stack.isDamageableItem()) return;

		int maxDamage = stack.getMaxDamage();
		// Capped at maxDamage-1, so this wear never reaches maxDamage. Example: max 400, damage
		// 398 and amount 3 give 399.
		int newDamage = Math.min(maxDamage - 1, stack.getDamageValue() + amount);

		stack.setDamageValue(newDamage);
	}

	/**
	 * Maps highY to 0 and lowY to 1, clamped; equal bounds return 0. Example: (250, 150, 200)
	 * gives 0.5.
	 */
	private static double inverseLerp(double highY, double lowY, double y) {
		if (Math.abs(highY - lowY) < 0.000001) return 0.0;
		return Mth.clamp((highY - y) / (highY - lowY), 0.0, 1.0);
	}

	/**
	 * Smoothstep flattens both ends; for example, 0.25 maps to 0.15625.
	 */
	private static double smooth01(double t) {
		t = Mth.clamp(t, 0.0, 1.0);
		return t * t * (3.0 - 2.0 * t);
	}

	private static double lerp(double a, double b, double t) {
		return a + (b - a) * Mth.clamp(t, 0.0, 1.0);
	}

	/**
	 * Any fluid in the feet block or the eye block counts, so a player with only the head
	 * submerged is in liquid too.
	 */
	private static boolean isInAnyLiquid(Level level, Player player) {
		BlockPos feet = player.blockPosition();
		BlockPos eyes = BlockPos.containing(player.getX(), player.getEyeY(), player.getZ());

		return !level.getFluidState(feet).isEmpty() || !level.getFluidState(eyes).isEmpty();
	}

	/**
	 * Each field is written only when it differs by more than 0.01, so repeated zeroing doesn't
	 * mark sync every tick.
	 */
	private static void setPressureValues(Player player, RtcModVariables.PlayerVariables vars, double pressure, double crackAmplitude, boolean forceVariantReset) {
		boolean changed = false;

		if (Math.abs(vars.PressureStrain - pressure) > 0.01) {
			vars.PressureStrain = pressure;
			changed = true;
		}

		if (Math.abs(vars.PressureCrackAmplitude - crackAmplitude) > 0.01) {
			vars.PressureCrackAmplitude = crackAmplitude;
			changed = true;
		}

		if (forceVariantReset && vars.PressureCrackVariant != 0.0) {
			vars.PressureCrackVariant = 0;
			changed = true;
		}

		if (changed) {
			vars.markSyncDirty();
		}
	}
}
