package net.mcreator.rtc.procedures;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class ProAdvWhyDrinkThisProcedure {
	/**
	 * Grants rtc:adv_why_drink_this for drinking a hazardous chemical. A missing advancement is
	 * skipped silently; otherwise every remaining criterion is awarded.
	 */
	public static void execute(Entity entity) {
		if (!(entity instanceof ServerPlayer _player))
			return;
		AdvancementHolder _adv = _player.server.getAdvancements().get(ResourceLocation.parse("rtc:adv_why_drink_this"));
		if (_adv == null)
			return;
		AdvancementProgress _ap = _player.getAdvancements().getOrStartProgress(_adv);
		if (!_ap.isDone()) {
			for (String criterion : _ap.getRemainingCriteria())
				_player.getAdvancements().award(_adv, criterion);
		}
	}
}
