/*
 * Chooses the rocket spawner tooltip: planets it may travel to when the player has completed
 * rtc:adv_teleporter, otherwise overworld only; a null entity gives an empty string.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class ItemRocketSpawnerSpecialInformationProcedure {
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		// Only a ServerPlayer passes this check, so clients always get the overworld text.
		if (entity instanceof ServerPlayer _plr
				&& _plr.level() instanceof ServerLevel
				&& _plr.getAdvancements().getOrStartProgress(_plr.server.getAdvancements().get(ResourceLocation.parse("rtc:adv_teleporter"))).isDone()) {
			return """
					§7Can be used to build a
					§7Rocket only on planets
					§7that it may travel to""";
		}
		return """
				§7Can be used to build a
				§7Rocket only in the overworld""";
	}
}
