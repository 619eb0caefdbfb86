/*
 * Builds the fan's single ghost slot on a throwaway one-item container whose contents are never
 * used; the slot's getItem reads the block's persistent data each time it is asked. Clicks on slot
 * 0 are intercepted in clicked, applied only on the server, and sent to clients with
 * syncBlockEntity. Every other slot goes through the normal click handling.
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The fan's filter is a ghost slot: clicking it with an item stores that item's id as the
 * persistent "filterItemId" the tick procedure reads (nothing is taken from the player); clicking
 * it with an empty hand clears the filter.
 */
public class GUIVectorFanMenu extends RtcMachineMenu {
	private static final String KEY_FILTER_ITEM_ID = "filterItemId";

	public GUIVectorFanMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_VECTOR_FAN.get(), id, inv, extraData, 0);
		// The SimpleContainer only satisfies the Slot constructor; set ignores writes, so nothing
		// is ever stored in it.
		this.addSlot(new Slot(new SimpleContainer(1), 0, 80, 35) {
			@Override
			public ItemStack getItem() {
				String id = data().getString(KEY_FILTER_ITEM_ID);
				// An empty or unparsable id shows as an empty slot instead of throwing.
				ResourceLocation filter = id.isEmpty() ? null : ResourceLocation.tryParse(id);
				return filter == null ? ItemStack.EMPTY : new ItemStack(BuiltInRegistries.ITEM.get(filter));
			}

			@Override
			public void set(ItemStack stack) {
			}

			@Override
			public boolean mayPlace(ItemStack stack) {
				// Refusing both placing and pickup keeps the normal click logic from moving real
				// items here; clicked handles the filter instead.
				return false;
			}

			@Override
			public boolean mayPickup(Player player) {
				return false;
			}
		});
		addPlayerInventory(inv, 8, 84);
	}

	@Override
	public void clicked(int slotId, int button, ClickType clickType, Player player) {
		if (slotId != 0) {
			super.clicked(slotId, button, clickType, player);
			return;
		}
		// Only the server edits the data. Without a bound block entity, data() is a fresh tag and
		// the edit would be lost.
		if (this.world.isClientSide() || this.boundBlockEntity == null)
			return;
		ItemStack carried = getCarried();
		// The carried stack is only read and never shrunk, so the player keeps the item.
		if (carried.isEmpty())
			data().remove(KEY_FILTER_ITEM_ID);
		else
			data().putString(KEY_FILTER_ITEM_ID, BuiltInRegistries.ITEM.getKey(carried.getItem()).toString());
		syncBlockEntity();
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		// Shift-clicking does nothing anywhere in this menu.
		return ItemStack.EMPTY;
	}
}
