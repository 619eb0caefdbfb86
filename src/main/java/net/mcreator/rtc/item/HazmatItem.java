/*
 * Four armour pieces sharing one material. Defence is 1, 2, 3 and 1 for boots, leggings,
 * chestplate and helmet, with enchantability 9, the leather equip sound, no repair ingredient and
 * zero toughness and knockback resistance. Each piece only picks its slot and a durability scaled
 * from 15; none adds behaviour.
 */
package net.mcreator.rtc.item;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Hazmat suit. Chemical protection and cylinder breathing come from the full-set check in
 * ProCheckHazmatProcedure, not from these pieces.
 */
public abstract class HazmatItem extends ArmorItem {
	/**
	 * Holder.direct wraps the material without binding it to a registry. The armour layer texture
	 * is looked up under rtc:hazmat.
	 */
	public static final Holder<ArmorMaterial> ARMOR_MATERIAL = Holder.direct(new ArmorMaterial(Map.of(Type.BOOTS, 1, Type.LEGGINGS, 2, Type.CHESTPLATE, 3, Type.HELMET, 1, Type.BODY, 3), 9,
			SoundEvents.ARMOR_EQUIP_LEATHER, () -> Ingredient.EMPTY, List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("rtc", "hazmat"))), 0f, 0f));

	public HazmatItem(ArmorItem.Type type, Item.Properties properties) {
		super(ARMOR_MATERIAL, type, properties);
	}

	public static class Helmet extends HazmatItem {
		public Helmet() {
			// getDurability(15) multiplies 15 by the slot's base factor, so each piece has a
			// different durability; for the helmet, 11 x 15 = 165.
			super(ArmorItem.Type.HELMET, new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(15)));
		}
	}

	public static class Chestplate extends HazmatItem {
		public Chestplate() {
			super(ArmorItem.Type.CHESTPLATE, new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(15)));
		}
	}

	public static class Leggings extends HazmatItem {
		public Leggings() {
			super(ArmorItem.Type.LEGGINGS, new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(15)));
		}
	}

	public static class Boots extends HazmatItem {
		public Boots() {
			super(ArmorItem.Type.BOOTS, new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(15)));
		}
	}
}
