package net.mcreator.rtc.item;

import java.util.List;
import java.util.Map;

import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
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
 * Power armour. A full set also counts as a hazmat suit and gives the power armour effect.
 */
public abstract class PowerArmorItem extends ArmorItem {
	public static final Holder<ArmorMaterial> ARMOR_MATERIAL = Holder.direct(new ArmorMaterial(Map.of(Type.BOOTS, 3, Type.LEGGINGS, 6, Type.CHESTPLATE, 8, Type.HELMET, 3, Type.BODY, 8), 10,
			SoundEvents.ARMOR_EQUIP_IRON, () -> Ingredient.EMPTY, List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("rtc", "power_armor"))), 2f, 0f));

	public PowerArmorItem(ArmorItem.Type type, Item.Properties properties) {
		super(ARMOR_MATERIAL, type, properties);
	}

	public static class Helmet extends PowerArmorItem {
		public Helmet() {
			super(ArmorItem.Type.HELMET, new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(40)));
		}
	}

	public static class Chestplate extends PowerArmorItem {
		public Chestplate() {
			super(ArmorItem.Type.CHESTPLATE, new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(40)));
		}

		@Override
		public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
			super.inventoryTick(itemstack, world, entity, slot, selected);
			// Runs only while worn in the chest slot.
			if (entity instanceof Player player && player.getItemBySlot(EquipmentSlot.CHEST) == itemstack) {
				// Full-set bonus, as the Mk 2 chestplate gives its own: the moon variant in the moon
				// biome. Ten ticks, renewed every tick, so it ends soon after a piece comes off.
				if (!world.isClientSide() && player.getData(RtcModVariables.PLAYER_VARIABLES).hasPowerArmor)
					player.addEffect(new MobEffectInstance(world.getBiome(player.blockPosition()).is(ResourceLocation.parse("rtc:biome_moon")) ? RtcModMobEffects.EFFECT_POWER_ARMOR_MOON : RtcModMobEffects.EFFECT_POWER_ARMOR, 10, 0, false, false, true));
			}
		}
	}

	public static class Leggings extends PowerArmorItem {
		public Leggings() {
			super(ArmorItem.Type.LEGGINGS, new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(40)));
		}
	}

	public static class Boots extends PowerArmorItem {
		public Boots() {
			super(ArmorItem.Type.BOOTS, new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(40)));
		}
	}
}
