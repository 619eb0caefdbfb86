/*
 * Builds the hafnium alloy tooltip text. It always contains the two-line description and adds a
 * laser-diode line once the server player has completed the rtc:adv_photonics advancement.
 * Section-sign codes set colours, and \n splits lines.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class HafniumAlloySpecialInformationProcedure {
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		// On the client the entity is not a ServerPlayer, so the shorter text is returned there.
		if (entity instanceof ServerPlayer _plr
				&& entity.level() instanceof ServerLevel _servLevel && _plr.getAdvancements().getOrStartProgress(_servLevel.getServer().getAdvancements().get(ResourceLocation.parse("rtc:adv_photonics"))).isDone()) {
			return "§7A dense §cHf§7 metallic alloy used for\n§7hot signal contacts and control parts\n§7Can be used to make a §cRed §7laser in a §6Laser Diode";
		}
		return "§7A dense §cHf§7 metallic alloy used for\n§7hot signal contacts and control parts";
	}
}
