package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemRocketPartItemIsCraftedsmeltedProcedure;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Each crafted part is stamped with the crafter's next part number ("state"), which picks its model.
 */
public class ItemRocketPartItem extends Item {
	public ItemRocketPartItem() {
		super(new Item.Properties());
	}

	@Override
	public void onCraftedBy(ItemStack itemstack, Level world, Player entity) {
		super.onCraftedBy(itemstack, world, entity);
		ItemRocketPartItemIsCraftedsmeltedProcedure.execute(entity, itemstack);
	}
}
