package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * No slots. Buttons 0 to 4 (Sun, Earth, Nibiru, Azura, Vulcan, as the screen numbers its planets)
 * store that destination on the held rocket control unit, main hand first.
 */
public class GUIRocketControlUnitSpaceExplorationMenu extends RtcMachineMenu {
	public static final String[] DESTINATIONS = {"rtc:sun", "minecraft:overworld", "rtc:nibiru", "rtc:azura", "rtc:vulcan"};

	public GUIRocketControlUnitSpaceExplorationMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_ROCKET_CONTROL_UNIT_SPACE_EXPLORATION.get(), id, inv, extraData, 0);
	}

	@Override
	public boolean clickMenuButton(Player player, int id) {
		ItemStack unit = player.getMainHandItem().is(RtcModItems.ITEM_RCU.get()) ? player.getMainHandItem() : player.getOffhandItem();
		if (id < 0 || id >= DESTINATIONS.length || !unit.is(RtcModItems.ITEM_RCU.get()))
			return false;
		CustomData.update(DataComponents.CUSTOM_DATA, unit, tag -> tag.putString("destination", DESTINATIONS[id]));
		return true;
	}
}
