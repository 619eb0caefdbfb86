/*
 * Declares the four Mk 2 pieces on one shared material; the helmet, chestplate and boots each tick
 * only while they are the exact stack in their own equipment slot, and then hand off to their
 * procedures. The chestplate runs its own procedure before the jetpack one, passing itself as the
 * fuel stack, while the leggings add only armour.
 */
package net.mcreator.rtc.item;

import java.util.List;
import java.util.Map;

import net.mcreator.rtc.procedures.ItemPowerArmorMk2HelmetTickEventProcedure;
import net.mcreator.rtc.procedures.JetpackTickEvent4Procedure;
import net.mcreator.rtc.procedures.PowerArmorMk2BootsTickEventProcedure;
import net.mcreator.rtc.procedures.PowerArmorMk2ChestplateTickEventProcedure;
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
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

/**
 * Power armour Mk 2. The chestplate is also a jetpack, its durability being the fuel (1600,
 * the figure JetpackTickEvent4Procedure and the autopilot reckon with); the helmet zaps hostile
 * mobs and the boots stop fall damage.
 */
public abstract class PowerArmorMk2Item extends ArmorItem {
	/**
	 * Totals 20 armour points over the four slots, toughness 3 and knockback resistance 0.1 per
	 * piece, so a full set resists 0.4; enchantability 12, netherite equip sound, and no anvil
	 * repair material.
	 */
	public static final Holder<ArmorMaterial> ARMOR_MATERIAL = Holder.direct(new ArmorMaterial(Map.of(Type.BOOTS, 3, Type.LEGGINGS, 6, Type.CHESTPLATE, 8, Type.HELMET, 3, Type.BODY, 8), 12,
			SoundEvents.ARMOR_EQUIP_NETHERITE, () -> Ingredient.EMPTY, List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("rtc", "power_armor_mk_2"))), 3f, 0.1f));

	public PowerArmorMk2Item(ArmorItem.Type type, Item.Properties properties) {
		super(ARMOR_MATERIAL, type, properties);
	}

	public static class Helmet extends PowerArmorMk2Item {
		public Helmet() {
			// Helmet base 11 times 100 gives 1100 durability.
			super(ArmorItem.Type.HELMET, new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(100)));
		}

		@Override
		public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
			super.inventoryTick(itemstack, world, entity, slot, selected);
			// Runs only while worn in the head slot.
			if (entity instanceof Player player && player.getItemBySlot(EquipmentSlot.HEAD) == itemstack) {
				// Only the world and player are passed; unlike the chestplate it sends no
				// coordinates or stack.
				ItemPowerArmorMk2HelmetTickEventProcedure.execute(world, player);
			}
		}
	}

	public static class Chestplate extends PowerArmorMk2Item {
		public Chestplate() {
			// 1600 durability, 16 times 100, matching the standalone jetpack's fuel.
			super(ArmorItem.Type.CHESTPLATE, new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(100)));
		}

		@Override
		public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
			super.inventoryTick(itemstack, world, entity, slot, selected);
			// Runs only while worn in the chest slot.
			if (entity instanceof Player player && player.getItemBySlot(EquipmentSlot.CHEST) == itemstack) {
				PowerArmorMk2ChestplateTickEventProcedure.execute(world, entity.getX(), entity.getY(), entity.getZ(), entity);
				// Passing this stack lets the shared jetpack logic spend the Mk 2 chestplate's
				// durability exactly as it does the plain jetpack's.
				JetpackTickEvent4Procedure.execute(world, entity.getX(), entity.getY(), entity.getZ(), entity, itemstack);
			}
		}
	}

	public static class Leggings extends PowerArmorMk2Item {
		public Leggings() {
			// No tick override: the leggings give armour and 1500 durability (15 times 100) only.
			super(ArmorItem.Type.LEGGINGS, new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(100)));
		}
	}

	public static class Boots extends PowerArmorMk2Item {
		public Boots() {
			// Boots base 13 times 100 gives 1300.
			super(ArmorItem.Type.BOOTS, new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(100)));
		}

		@Override
		public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
			super.inventoryTick(itemstack, world, entity, slot, selected);
			// Runs only while worn in the feet slot.
			if (entity instanceof Player player && player.getItemBySlot(EquipmentSlot.FEET) == itemstack) {
				// Receives only the entity; the boots' stack itself is not passed on.
				PowerArmorMk2BootsTickEventProcedure.execute(entity);
			}
		}
	}
}
