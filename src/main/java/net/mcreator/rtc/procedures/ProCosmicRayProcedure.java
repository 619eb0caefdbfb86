/*
 * Each server-side player tick applies cosmic radiation to players not in creative or spectator
 * mode. A roll from 1 to 1200000 at or above a threshold adds radiation scaled by height and by
 * NuclearWinterWorldEffects.cosmicProtection, and it damages radiation-sensitive items in the main
 * inventory. In the rtc:biome_moon biome the event is more frequent and twice as strong. A storm
 * timer kept in the map variables may also add six large bursts once per interval.
 */
package net.mcreator.rtc.procedures;

import javax.annotation.Nullable;

import net.mcreator.rtc.NuclearWinterWorldEffects;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class ProCosmicRayProcedure {
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		if (event.getEntity().level().isClientSide())
			return;
		execute(event, event.getEntity().getY(), event.getEntity());
	}

	public static void execute(double y, Entity entity) {
		execute(null, y, entity);
	}

	private static void execute(@Nullable Event event, double y, Entity entity) {
		if (entity == null)
			return;
		if ((entity instanceof Player _plr && (_plr.isCreative() || _plr.isSpectator())))
			return; // Exit if player is in creative or spectator mode
			
		RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
		RtcModVariables.MapVariables mapVars = RtcModVariables.MapVariables.get(entity.level());

		// Calculate random chance for radiation spikes
		double randomChance = Mth.nextInt(RandomSource.create(), 1, 1200000);
		boolean isMoonBiome = false;

		if (entity.level() instanceof Level level) {
			BlockPos pos = BlockPos.containing(entity.getX(), entity.getY(), entity.getZ());
			ResourceKey<Biome> biomeKey = level.getBiome(pos).unwrapKey().orElse(null);
			if (biomeKey != null && biomeKey.location().equals(ResourceLocation.parse("rtc:biome_moon"))) {
				isMoonBiome = true;
			}
		}

		// Moon meteorite storm
		final long STORM_INTERVAL_TICKS = 6000; // 5 minutes
		final int STORM_BURST_COUNT = 6;
		final int STORM_BURST_SIZE = 6000000;
		final int STORM_DURATION_TICKS = 100;

		long currentTick = entity.level().getGameTime();

		if (isMoonBiome) {
			// A zero timer starts counting from the current tick, so the first interval begins at
			// the first moon tick seen.
			if (mapVars.lastMoonStormTick == 0)
				mapVars.lastMoonStormTick = currentTick;

			// The timer and skip flag live in the map variables, not the player's. Once a call
			// resets lastMoonStormTick, later calls in the same tick see a difference of zero.
			if (currentTick - mapVars.lastMoonStormTick >= STORM_INTERVAL_TICKS) {
				// The interval right after a storm is skipped
				if (mapVars.moonStormSkipped) {
					mapVars.moonStormSkipped = false;
					mapVars.lastMoonStormTick = currentTick;
					mapVars.markSyncDirty();
				} else {
					// 1 in 3 chance of a storm in this interval
					if (Mth.nextInt(RandomSource.create(), 1, 3) == 1) {
						for (int i = 0; i < STORM_BURST_COUNT; i++) {
							double baseStormRadiation = 6000000.0;
							baseStormRadiation *= NuclearWinterWorldEffects.cosmicProtection(_vars);
							_vars.radiation += baseStormRadiation;

							// With a protection factor of 1 and no prior radiation, five bursts
							// reach 30000000 and the sixth would reach 36000000, so the value is
							// capped at 3.4402909E7. This cap applies only to storms.
							if (_vars.radiation > 3.4402909E7) {
								_vars.radiation = 3.4402909E7;
								break;
							}
						}

						_vars.markSyncDirty();

						// The timer resets when a storm hits, and the next interval is skipped.
						mapVars.lastMoonStormTick = currentTick;
						mapVars.moonStormSkipped = true;
						mapVars.markSyncDirty();
					} else {
						// A failed roll also resets the timer, so the next roll waits a full interval.
						mapVars.lastMoonStormTick = currentTick;
						mapVars.markSyncDirty();
					}
				}
			}
		}

		// Random radiation event parameters
		double thresholdBase = 1199800.0;
		int radiationMin = 10000;
		int radiationMax = 100000;

		if (isMoonBiome) {
			thresholdBase -= 8000.0;
			radiationMin *= 2;
			radiationMax *= 2;
		}

		// The normal threshold lets 201 of the 1200000 values through, about 1 in 5970 per tick.
		// On the moon the threshold of 1191800 lets 8201 through, about 1 in 146.
		if (randomChance >= thresholdBase) {
			double heightFactor = (y + 64.0001) / 384.0001;
			// heightFactor is about 0 at y = -64 and 1 at y = 320. After subtracting 1/6 and
			// tripling, the multiplier is about 0 at y = 0, 1.0 at y = 128 and 2.5 at y = 320.
			// Below y = 0 it is negative, so the event lowers radiation.
			double baseRadiation = Mth.nextInt(RandomSource.create(), radiationMin, radiationMax) * (heightFactor - (1.0 / 6.0));
			baseRadiation *= 3.0;
			baseRadiation *= NuclearWinterWorldEffects.cosmicProtection(_vars);
			_vars.radiation += baseRadiation;
			_vars.markSyncDirty();

			// Durability damage
			if (entity instanceof Player player) {
				for (ItemStack stack : player.getInventory().items) {
					// Each matching stack loses 1 to 3 durability; a Geiger counter whose damage
					// reaches its max stops counting in ProCheckGeigerProcedure.
					if (stack.isDamageableItem() && isRadiationSensitive(stack.getItem())) {
						int durabilityDamage = Mth.nextInt(RandomSource.create(), 1, 3);
						stack.setDamageValue(stack.getDamageValue() + durabilityDamage);
					}
				}
			}
		}
	}

	// Helper to check if an item is radiation-sensitive
	private static boolean isRadiationSensitive(Item item) {
		return item == RtcModItems.ITEM_GEIGER_COUNTER.get() ||
			item == RtcModItems.ITEM_GAMMA_GRAPH.get() ||
			item == RtcModItems.NIGHT_VISION_GOGGLES_HELMET.get();
	}
}
