package net.mcreator.rtc.item;

import java.util.List;

import net.mcreator.rtc.procedures.ItemRocketSpawnerSpecialInformationProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Rocket-building component; its only behaviour is the tooltip saying where a rocket can be built.
 */
public class ItemRocketSpawnerItem extends Item {
	public ItemRocketSpawnerItem() {
		super(new Item.Properties());
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		Entity entity = itemstack.getEntityRepresentation() != null ? itemstack.getEntityRepresentation() : Minecraft.getInstance().player;
		for (String line : ItemRocketSpawnerSpecialInformationProcedure.execute(entity).split("\n"))
			list.add(Component.literal(line));
	}
}
