/*
 * Armor item for the admin jetpack. The abstract base holds the shared material, and its nested
 * Chestplate passes the worn stack each tick to AdminsJetpackTickEventProcedure.
 */
package net.mcreator.rtc.item;

import java.util.List;
import java.util.Map;

import net.mcreator.rtc.procedures.AdminsJetpackTickEventProcedure;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

/**
 * Admin jetpack: flies like the jetpack, but its fuel is refilled every tick.
 */
public abstract class AdminsJetpackItem extends ArmorItem {
	/**
	 * Defense is 3 for chest and body and 0 elsewhere, with enchantability 9. It has no repair
	 * ingredient, no toughness and no knockback resistance. Its single layer renders the
	 * rtc:jetpack texture.
	 */
	public static final Holder<ArmorMaterial> ARMOR_MATERIAL = Holder.direct(new ArmorMaterial(Map.of(Type.BOOTS, 0, Type.LEGGINGS, 0, Type.CHESTPLATE, 3, Type.HELMET, 0, Type.BODY, 3), 9,
			SoundEvents.ARMOR_EQUIP_IRON, () -> Ingredient.EMPTY, List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("rtc", "jetpack"))), 0f, 0f));

	public AdminsJetpackItem(ArmorItem.Type type, Item.Properties properties) {
		super(ARMOR_MATERIAL, type, properties);
	}

	public static class Chestplate extends AdminsJetpackItem {
		public Chestplate() {
			// getDurability(100) multiplies 100 by the chestplate's per-type factor, 16 in
			// vanilla, giving 1600.
			super(ArmorItem.Type.CHESTPLATE, new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(100)).rarity(Rarity.EPIC));
		}

		@Override
		public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
			super.inventoryTick(itemstack, world, entity, slot, selected);
			// Runs only while worn in the chest slot.
			if (entity instanceof Player player && player.getItemBySlot(EquipmentSlot.CHEST) == itemstack) {
				AdminsJetpackTickEventProcedure.execute(world, entity.getX(), entity.getY(), entity.getZ(), entity, itemstack);
			}
		}
	}
}
