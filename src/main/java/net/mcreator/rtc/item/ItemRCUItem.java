package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemRCUItemIsCraftedsmeltedProcedure;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Rocket control unit; a crafted one starts with its flight destination set (see the procedure).
 */
public class ItemRCUItem extends Item {
	public ItemRCUItem() {
		super(new Item.Properties());
	}

	@Override
	public void onCraftedBy(ItemStack itemstack, Level world, Player entity) {
		super.onCraftedBy(itemstack, world, entity);
		ItemRCUItemIsCraftedsmeltedProcedure.execute(itemstack);
	}
}
