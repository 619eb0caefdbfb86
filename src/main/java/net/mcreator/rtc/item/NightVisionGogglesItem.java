/*
 * Declares the goggles as helmet armour whose only own behaviour is the tooltip, built from the
 * text NightVisionGogglesSpecialInformationProcedure returns for the local player.
 */
package net.mcreator.rtc.item;

import java.util.List;
import java.util.Map;

import net.mcreator.rtc.procedures.NightVisionGogglesSpecialInformationProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Night-vision goggles. The vision itself is given by NightVisionGogglesHelmetTickEventProcedure
 * while worn and charged from batteries.
 */
public abstract class NightVisionGogglesItem extends ArmorItem {
	/**
	 * One armour point on the head, enchantability 9, leather equip sound, no toughness; the empty
	 * repair ingredient leaves no anvil repair material.
	 */
	public static final Holder<ArmorMaterial> ARMOR_MATERIAL = Holder.direct(new ArmorMaterial(Map.of(Type.BOOTS, 0, Type.LEGGINGS, 0, Type.CHESTPLATE, 0, Type.HELMET, 1, Type.BODY, 0), 9,
			SoundEvents.ARMOR_EQUIP_LEATHER, () -> Ingredient.EMPTY, List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("rtc", "night_vision_goggles"))), 0f, 0f));

	public NightVisionGogglesItem(ArmorItem.Type type, Item.Properties properties) {
		super(ARMOR_MATERIAL, type, properties);
	}

	public static class Helmet extends NightVisionGogglesItem {
		public Helmet() {
			// getDurability(15) times the helmet base of 11 gives 165.
			super(ArmorItem.Type.HELMET, new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(15)));
		}

		@Override
		@OnlyIn(Dist.CLIENT)
		public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
			super.appendHoverText(itemstack, context, list, flag);
			// Reads the client's own player, not the stack, so every goggle stack shows the same
			// text; splitting on newlines gives each line its own tooltip entry, since a literal
			// component is not broken at them.
			for (String line : NightVisionGogglesSpecialInformationProcedure.execute(Minecraft.getInstance().player).split("\n"))
				list.add(Component.literal(line));
		}
	}
}
