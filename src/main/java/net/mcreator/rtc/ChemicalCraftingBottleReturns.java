/*
 * On the server, gives a player glass bottles after they craft a non-chemical result from
 * chemical-tagged ingredients that have no crafting remainder of their own. The handler counts the
 * qualifying grid slots, then adds that many bottles to the inventory or drops them at the player.
 */
package net.mcreator.rtc;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "rtc")
public final class ChemicalCraftingBottleReturns {
	// Must match data/rtc/tags/item/chemical.json
	private static final TagKey<Item> CHEMICALS = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("rtc", "chemical"));

	private ChemicalCraftingBottleReturns() {
	}

	@SubscribeEvent
	public static void itemCrafted(PlayerEvent.ItemCraftedEvent event) {
		// The server-side check means the bottles are granted only once, not again on the client.
		if (!(event.getEntity() instanceof Player player) || player.level().isClientSide) {
			return;
		}

		ItemStack crafted = event.getCrafting();
		// Crafts whose result is itself a chemical return no bottles.
		if (crafted.isEmpty() || crafted.is(CHEMICALS)) {
			return;
		}

		int bottles = 0;
		for (int slot = 0; slot < event.getInventory().getContainerSize(); ++slot) {
			ItemStack ingredient = event.getInventory().getItem(slot);
			if (ingredient.isEmpty() || !ingredient.is(CHEMICALS)) {
				continue;
			}

			// Counts one bottle per slot, not per stack count. For example, three chemical slots
			// where one ingredient has a remainder yield two bottles.
			if (!ingredient.hasCraftingRemainingItem()) {
				bottles++;
			}
		}

		if (bottles <= 0) {
			return;
		}

		ItemStack returned = new ItemStack(Items.GLASS_BOTTLE, bottles);
		// When the inventory does not accept the stack, it is dropped at the player.
		if (!player.getInventory().add(returned)) {
			player.drop(returned, false);
		}
	}
}
