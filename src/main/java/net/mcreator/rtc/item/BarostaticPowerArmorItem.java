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
 * Barostatic power armour for the Azura depths. A full set also counts as a hazmat suit and gives
 * the barostatic effect.
 */
public abstract class BarostaticPowerArmorItem extends ArmorItem {
	public static final Holder<ArmorMaterial> ARMOR_MATERIAL = Holder.direct(new ArmorMaterial(Map.of(Type.BOOTS, 4, Type.LEGGINGS, 7, Type.CHESTPLATE, 9, Type.HELMET, 4, Type.BODY, 9), 12,
			SoundEvents.ARMOR_EQUIP_NETHERITE, () -> Ingredient.EMPTY, List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("rtc", "barostatic_power_armor"))), 4f, 0.1f));

	public BarostaticPowerArmorItem(ArmorItem.Type type, Item.Properties properties) {
		super(ARMOR_MATERIAL, type, properties);
	}

	public static class Helmet extends BarostaticPowerArmorItem {
		public Helmet() {
			super(ArmorItem.Type.HELMET, new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(60)));
		}
	}

	public static class Chestplate extends BarostaticPowerArmorItem {
		public Chestplate() {
			super(ArmorItem.Type.CHESTPLATE, new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(60)));
		}

		@Override
		public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
			super.inventoryTick(itemstack, world, entity, slot, selected);
			// Runs only while worn in the chest slot.
			if (entity instanceof Player player && player.getItemBySlot(EquipmentSlot.CHEST) == itemstack) {
				// Full-set bonus, as the Mk 2 chestplate gives its own: the moon variant in the moon
				// biome. Ten ticks, renewed every tick, so it ends soon after a piece comes off.
				if (!world.isClientSide() && player.getData(RtcModVariables.PLAYER_VARIABLES).hasBarostaticPowerArmor)
					player.addEffect(new MobEffectInstance(world.getBiome(player.blockPosition()).is(ResourceLocation.parse("rtc:biome_moon")) ? RtcModMobEffects.EFFECT_BAROSTATIC_POWER_ARMOR_MOON : RtcModMobEffects.EFFECT_BAROSTATIC_POWER_ARMOR, 10, 0, false, false, true));
			}
		}
	}

	public static class Leggings extends BarostaticPowerArmorItem {
		public Leggings() {
			super(ArmorItem.Type.LEGGINGS, new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(60)));
		}
	}

	public static class Boots extends BarostaticPowerArmorItem {
		public Boots() {
			super(ArmorItem.Type.BOOTS, new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(60)));
		}
	}
}
