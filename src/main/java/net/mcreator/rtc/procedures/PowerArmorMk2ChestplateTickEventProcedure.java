/*
 * Gives a living entity wearing all four power armor Mk2 pieces a short power armor effect. A moon
 * variant of the effect is used when the given position is in the moon biome. The effect is added
 * only on the server side.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class PowerArmorMk2ChestplateTickEventProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// A non-living entity gets an empty stack for every slot, so it always fails; each slot
		// must hold exactly the matching piece.
		if ((entity instanceof LivingEntity _livEnt
				? _livEnt.getItemBySlot(EquipmentSlot.HEAD)
				: ItemStack.EMPTY).getItem() == RtcModItems.POWER_ARMOR_MK_2_HELMET.get()
				&& (entity instanceof LivingEntity _livEnt
						? _livEnt.getItemBySlot(EquipmentSlot.CHEST)
						: ItemStack.EMPTY).getItem() == RtcModItems.POWER_ARMOR_MK_2_CHESTPLATE.get()
				&& ((entity instanceof LivingEntity _livEnt
						? _livEnt.getItemBySlot(EquipmentSlot.LEGS)
						: ItemStack.EMPTY).getItem() == RtcModItems.POWER_ARMOR_MK_2_LEGGINGS.get()
						&& (entity instanceof LivingEntity _livEnt
								? _livEnt.getItemBySlot(EquipmentSlot.FEET)
								: ItemStack.EMPTY).getItem() == RtcModItems.POWER_ARMOR_MK_2_BOOTS.get())) {
			// The effect lasts only 10 ticks at amplifier 0, so it stays active only while calls
			// keep refreshing it; it is not ambient, hides particles and shows its icon.
			if (world.getBiome(BlockPos.containing(x, y, z)).is(ResourceLocation.parse("rtc:biome_moon"))) {
				if (entity instanceof LivingEntity _living && !_living.level().isClientSide())
					_living.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_POWER_ARMOR_MK_2_MOON, 10, 0, false, false, true));
			} else {
				if (entity instanceof LivingEntity _living && !_living.level().isClientSide())
					_living.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_POWER_ARMOR_MK_2, 10, 0, false, false, true));
			}
		}
	}
}
