/*
 * Defines a filled capsule item that returns an empty pressure capsule to the crafting grid when
 * consumed by a recipe. The always-true remainder check directs crafting to the remainder factory
 * below. The tooltip shows five translated lines on the client.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class ItemPressureCapsuleOxygenItem extends Item {
	public ItemPressureCapsuleOxygenItem() {
		super(new Item.Properties());
	}

	/**
	 * Always true, so no craft using this capsule ends without the remainder lookup that follows.
	 */
	@Override
	public boolean hasCraftingRemainingItem(ItemStack stack) {
		return true;
	}

	/**
	 * Creates a new stack of one empty capsule per call. Nothing from the consumed stack, such as
	 * its components, carries over.
	 */
	@Override
	public ItemStack getCraftingRemainingItem(ItemStack itemstack) {
		return new ItemStack(RtcModItems.ITEM_PRESSURE_CAPSULE.get());
	}

	/**
	 * Client-only. Keys description_0 to description_4 follow the inherited tooltip lines in that
	 * order.
	 */
	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("item.rtc.item_pressure_capsule_oxygen.description_0"));
		list.add(Component.translatable("item.rtc.item_pressure_capsule_oxygen.description_1"));
		list.add(Component.translatable("item.rtc.item_pressure_capsule_oxygen.description_2"));
		list.add(Component.translatable("item.rtc.item_pressure_capsule_oxygen.description_3"));
		list.add(Component.translatable("item.rtc.item_pressure_capsule_oxygen.description_4"));
	}
}
