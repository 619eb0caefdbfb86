/*
 * Builds the charge line for a gamma graph held in either hand, with the main hand checked first.
 * The charge is read from the entity's player variables, not from the item. Zero or below asks for
 * a battery; otherwise the charge is shown as a percentage of 12000. Any other item gives
 * "Undefined" and a null entity an empty string.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ProGUIGammaGraphChargeRendererProcedure {
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		else if ((entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY)
				.getItem() == RtcModItems.ITEM_GAMMA_GRAPH.get()) {
			if (((entity.getData(RtcModVariables.PLAYER_VARIABLES).gammaGraphCharge)) <= 0) {
				return ("Requires 1 battery");
			} else {
				// 12000 counts as full charge, so a charge of 12000 shows 100%.
				return ("Charge: "
						+ Math.round((entity.getData(RtcModVariables.PLAYER_VARIABLES).gammaGraphCharge / 12000) * 100)
						+ "%");
			}
		} else if ((entity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY)
				.getItem() == RtcModItems.ITEM_GAMMA_GRAPH.get()) {
			if (((entity.getData(RtcModVariables.PLAYER_VARIABLES).gammaGraphCharge)) <= 0) {
				return ("Requires 1 battery");
			} else {
				return ("Charge: "
						+ Math.round((entity.getData(RtcModVariables.PLAYER_VARIABLES).gammaGraphCharge / 12000) * 100)
						+ "%");
			}
		} else
			return "Undefined";
	}
}
