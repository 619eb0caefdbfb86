/*
 * Each player tick, on whichever side fires it, looks for a Geiger counter with durability left in
 * the main inventory or hands, then passes the result to varsTick. varsTick refills the charge
 * from a battery when it is spent, drains one charge per tick, sets geigerEquipped, and plays
 * random clicks at a rate picked from radiationDerivative. A weak map remembers whether each
 * player had the counter last tick, so putting it away clears geigerEquipped once.
 */
package net.mcreator.rtc.procedures;

import java.util.Iterator;
import java.util.WeakHashMap;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModSounds;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class ProCheckGeigerProcedure {
	// Tracks who had the Geiger counter last tick
	private static final WeakHashMap<Player, Boolean> wasEquippedLastTick = new WeakHashMap<>();

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		Level level = player.level();
		
			// Client-side ticks are skipped while any screen is open; the server-side tick still
			// runs.
			if (player.level().isClientSide() && Minecraft.getInstance().screen != null) {
				return;
		}
			
		boolean hasGeigerHotbar = false;
	
		// Check inventory for the Geiger item and durability
		for (ItemStack stack : player.getInventory().items) {
			// A counter whose damage has reached its max damage does not count, so durability loss
			// from ProCosmicRayProcedure eventually disables it.
			if (stack.getItem() == RtcModItems.ITEM_GEIGER_COUNTER.get() && stack.getDamageValue() < stack.getMaxDamage()) {
				hasGeigerHotbar = true;
				break;
			}
		}
		
			// If not in inventory, check hands
		boolean hasGeigerHand = false;
		if (!hasGeigerHotbar) {
			// Reaches the offhand, which the main inventory list does not hold.
			for (ItemStack stack : player.getHandSlots()) {
				if (stack.getItem() == RtcModItems.ITEM_GEIGER_COUNTER.get() && stack.getDamageValue() < stack.getMaxDamage()) {
					hasGeigerHand = true;
					break;
				}
			}
			}
				
			// Combine check: true if in inventory OR hand
		boolean isEquipped = hasGeigerHotbar || hasGeigerHand;
		varsTick(level, player, isEquipped);
	}
	
	private static boolean wasEquipped(Player player) {
		// Client and server ticks can both reach this static map, so every access locks on it.
		synchronized (wasEquippedLastTick) {
			return wasEquippedLastTick.getOrDefault(player, false);
		}
	}

	// Main handler
	private static void varsTick(Level level, Player player, boolean isEquipped) {
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		Level world = player.level();
		BlockPos pos = BlockPos.containing(player.getX(), player.getY(), player.getZ());
	
		if (isEquipped) {
			synchronized (wasEquippedLastTick) { wasEquippedLastTick.put(player, true); }
				// Battery recharge logic
				if (vars.geigerCharge <= 0) {
					// The first battery in the main inventory is used up and sets the charge to
					// 48000. At one per tick that lasts 40 minutes at 20 ticks per second.
					for (int i = 0; i < player.getInventory().items.size(); i++) {
						ItemStack stack = player.getInventory().items.get(i);
					if (stack.getItem() == RtcModItems.ITEM_BATTERY.get()) {
					vars.geigerCharge = 48000;
					level.playSound(null, pos, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:battery_reload")), SoundSource.PLAYERS, 1, 1);
					stack.shrink(1);
					break;
					}
				}
			}
				
			// Still zero here means no battery was found, so the counter reads as unequipped while
			// it is carried.
			if (vars.geigerCharge > 0) {
				vars.geigerEquipped = true;
				vars.geigerCharge -= 1;

				// Click probability scales with the radiation rate
				double dRate = vars.radiationDerivative;
				int clickProb = 0;
				if (dRate >= 25600)
					clickProb = 2;
				else if (dRate >= 12800)
					clickProb = 3;
				else if (dRate >= 6400)
					clickProb = 5;
				else if (dRate >= 3200)
					clickProb = 7;
				else if (dRate >= 1600)
					clickProb = 10;
				else if (dRate >= 800)
					clickProb = 20;
				else if (dRate >= 400)
					clickProb = 30;
				else if (dRate >= 200)
					clickProb = 40;
				else if (dRate >= 100)
					clickProb = 50;
				else if (dRate >= 25)
					clickProb = 60;

				// Mth.nextInt includes both bounds, so a clickProb of n gives 1 chance in n+1 per
				// tick. A radiationDerivative of 500 gives clickProb 30, about one click every 31
				// ticks. Below 25, only radiation of 31536000 or more clicks, and then on every
				// tick.
				boolean clicking = (vars.radiation >= 31536000) || (clickProb > 0 && Mth.nextInt(RandomSource.create(), 0, clickProb) == 0);
				if (clicking) {
					// Plays only on the client level; on the server this call is silent.
					world.playLocalSound(pos.getX(), pos.getY(), pos.getZ(), RtcModSounds.GEIGER_CLICK.get(),
						SoundSource.PLAYERS, 0.5f, 1f, false);
				}
		} else {
				vars.geigerEquipped = false;
			}

		} else if (wasEquipped(player)) {
			// Reached only on the first tick after the counter is gone, because the map entry is
			// then set to false.
			vars.geigerEquipped = false;
			synchronized (wasEquippedLastTick) { wasEquippedLastTick.put(player, false); }
	}

	vars.markSyncDirty();
	}
	}
