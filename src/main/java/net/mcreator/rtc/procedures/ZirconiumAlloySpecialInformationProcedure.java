/*
 * Builds the tooltip text for the zirconium alloy item. A server-side player who has completed the
 * rtc:adv_photonics advancement gets an extra line about laser diode use. Other entities, and
 * players on the client, get the base text, and a null entity gets an empty string.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class ZirconiumAlloySpecialInformationProcedure {
    public static String execute(Entity entity) {
        if (entity == null)
            return "";
        // This only passes for a ServerPlayer whose progress on that advancement is done. Any
        // other case falls to the base text.
        if ((entity instanceof ServerPlayer _plr
                && _plr.level() instanceof ServerLevel
                && _plr.getAdvancements().getOrStartProgress(_plr.server.getAdvancements().get(ResourceLocation.parse("rtc:adv_photonics"))).isDone())) {
            // Extended description once the photonics advancement is done
            return "\u00a77A corrosion-hard \u00a71Zr\u00a77 metallic alloy\n\u00a77used for acid-safe Vulcan machinery\n\u00a77Can be used to make a \u00a71Blue \u00a77laser in a \u00a76Laser Diode";
        }
        // This is the same text as the extended version, minus the final line.
        return "\u00a77A corrosion-hard \u00a71Zr\u00a77 metallic alloy\n\u00a77used for acid-safe Vulcan machinery";
    }
}
