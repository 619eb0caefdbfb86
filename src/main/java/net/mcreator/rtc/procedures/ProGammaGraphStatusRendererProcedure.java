/*
 * Maps the locating value in a held gamma graph's custom data to a status word: -1 is Idle, 0
 * Searching, 1 Located, and anything else Indeterminant. The main hand is tried before the
 * offhand, and each branch reads from its own hand. Other items give "Undefined" and a null entity
 * an empty string.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ProGammaGraphStatusRendererProcedure {
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		else if ((entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY)
				.getItem() == RtcModItems.ITEM_GAMMA_GRAPH.get()) {
			// A graph with no locating tag reads 0 from getDouble, so an untagged item reports
			// Searching rather than Idle.
			if (((entity instanceof LivingEntity _livingEntity ? _livingEntity.getMainHandItem() : ItemStack.EMPTY)
					.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("locating")) == (-1)) {
				return ("Idle");
			} else if (((entity instanceof LivingEntity _livingEntity ? _livingEntity.getMainHandItem() : ItemStack.EMPTY)
					.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("locating")) == 0) {
				return ("Searching");
			} else if (((entity instanceof LivingEntity _livingEntity ? _livingEntity.getMainHandItem() : ItemStack.EMPTY)
					.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("locating")) == 1) {
				return ("Located");
			} else {
				// Reached by any other value, such as 2 or 0.5, because each test is an exact
				// double comparison.
				return ("Indeterminant");
			}
		} else if ((entity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY)
				.getItem() == RtcModItems.ITEM_GAMMA_GRAPH.get()) {
			// Mirrors the main-hand branch and is reached only when the main hand holds something
			// other than a gamma graph.
			if (((entity instanceof LivingEntity _livingEntity ? _livingEntity.getOffhandItem() : ItemStack.EMPTY)
					.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("locating")) == (-1)) {
				return ("Idle");
			} else if (((entity instanceof LivingEntity _livingEntity ? _livingEntity.getOffhandItem() : ItemStack.EMPTY)
					.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("locating")) == 0) {
				return ("Searching");
			} else if (((entity instanceof LivingEntity _livingEntity ? _livingEntity.getOffhandItem() : ItemStack.EMPTY)
					.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("locating")) == 1) {
				return ("Located");
			} else {
				return ("Indeterminant");
			}
		} else
			return "Undefined";
	}
}
