/*
 * Replaces the mod's golden-diamond helmet, chestplate, leggings and boots in a server player's
 * inventory with vanilla diamond armor that has a gold spire trim. Each piece is checked
 * separately: one matching item is removed, then a give command runs for the player at permission
 * level 4 with its output suppressed. One call swaps at most one item of each piece.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class GoldenDiamondHelmetItemInInventoryTickProcedure {
	public static void execute(Entity entity) {
		// Only server players pass this check, so nothing happens on the client.
		if (entity instanceof ServerPlayer _player) {
			// The give command targets the player by this plain name.
			String playerNamazz = _player.getName().getString();
			if (_player.getInventory().contains(new ItemStack((RtcModItems.GOLDEN_DIAMOND_HELMET.get())))) {
				// A limit of 1 removes a single matching item from the inventory and the 2x2
				// crafting grid. It is removed before the give runs, so the item is exchanged
				// rather than duplicated.
				_player.getInventory().clearOrCountMatchingItems(p -> p.getItem() == RtcModItems.GOLDEN_DIAMOND_HELMET.get(), 1,
						_player.inventoryMenu.getCraftSlots());
				_player.server.getCommands().performPrefixedCommand(_player.createCommandSourceStack().withSuppressedOutput().withPermission(4),
						"give " + playerNamazz + " minecraft:diamond_helmet[trim={pattern:spire,material:gold}]");
			}
			// Chestplate, leggings and boots repeat the same check, remove and give steps
			// independently, so one call can swap up to four items.
			if (_player.getInventory().contains(new ItemStack((RtcModItems.GOLDEN_DIAMOND_CHESTPLATE.get())))) {
				_player.getInventory().clearOrCountMatchingItems(p -> p.getItem() == RtcModItems.GOLDEN_DIAMOND_CHESTPLATE.get(),
						1, _player.inventoryMenu.getCraftSlots());
				_player.server.getCommands().performPrefixedCommand(_player.createCommandSourceStack().withSuppressedOutput().withPermission(4),
						"give " + playerNamazz + " minecraft:diamond_chestplate[trim={pattern:spire,material:gold}]");
			}
			if (_player.getInventory().contains(new ItemStack((RtcModItems.GOLDEN_DIAMOND_LEGGINGS.get())))) {
				_player.getInventory().clearOrCountMatchingItems(p -> p.getItem() == RtcModItems.GOLDEN_DIAMOND_LEGGINGS.get(),
						1, _player.inventoryMenu.getCraftSlots());
				_player.server.getCommands().performPrefixedCommand(_player.createCommandSourceStack().withSuppressedOutput().withPermission(4),
						"give " + playerNamazz + " minecraft:diamond_leggings[trim={pattern:spire,material:gold}]");
			}
			if (_player.getInventory().contains(new ItemStack((RtcModItems.GOLDEN_DIAMOND_BOOTS.get())))) {
				_player.getInventory().clearOrCountMatchingItems(p -> p.getItem() == RtcModItems.GOLDEN_DIAMOND_BOOTS.get(), 1,
						_player.inventoryMenu.getCraftSlots());
				_player.server.getCommands().performPrefixedCommand(_player.createCommandSourceStack().withSuppressedOutput().withPermission(4),
						"give " + playerNamazz + " minecraft:diamond_boots[trim={pattern:spire,material:gold}]");
			}
		}
	}
}
