/*
 * Defines an epic-rarity item whose only behavior is a nine-line translated tooltip, added under
 * whatever text the base item contributes.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class FissionCellItem extends Item {
    public FissionCellItem() {
        // Rarity only affects how the item name is colored; no stack size is set, so the default
        // stack limit applies.
        super(new Item.Properties().rarity(Rarity.EPIC));
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
        // The base text comes first, so the nine description keys always appear below it, in key
        // order 0 through 8.
        super.appendHoverText(itemstack, context, list, flag);
        list.add(Component.translatable("item.rtc.item_fission_cell.description_0"));
        list.add(Component.translatable("item.rtc.item_fission_cell.description_1"));
        list.add(Component.translatable("item.rtc.item_fission_cell.description_2"));
        list.add(Component.translatable("item.rtc.item_fission_cell.description_3"));
        list.add(Component.translatable("item.rtc.item_fission_cell.description_4"));
        list.add(Component.translatable("item.rtc.item_fission_cell.description_5"));
        list.add(Component.translatable("item.rtc.item_fission_cell.description_6"));
        list.add(Component.translatable("item.rtc.item_fission_cell.description_7"));
        list.add(Component.translatable("item.rtc.item_fission_cell.description_8"));
    }
}
