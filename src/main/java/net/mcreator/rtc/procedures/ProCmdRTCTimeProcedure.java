package net.mcreator.rtc.procedures;

import java.util.Locale;

import net.mcreator.rtc.RtcPlanetTime;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ProCmdRTCTimeProcedure {
	/**
	 * Tells the sender the local time of day on the planet they stand on, and how long a day
	 * lasts there. A planet's time of day 0 is noon, so its clock hour is shifted by 12; elsewhere
	 * the fraction is of the day time, whose 0 is 6:00.
	 */
	public static void execute(Entity entity) {
		if (!(entity instanceof Player player) || player.level().isClientSide())
			return;
		Level level = player.level();
		double hours = (RtcPlanetTime.getTimeOfDay(level, 0F) * 24.0 + (RtcPlanetTime.hasPlanetCycle(level) ? 12.0 : 6.0)) % 24.0;
		int minutes = (int) Math.floor(hours * 60.0) % 1440;
		double dayMinutes = RtcPlanetTime.getSolarDayTicks(level) / 1200.0;
		player.displayClientMessage(Component.literal(String.format(Locale.ROOT, "\u00a77Local time on \u00a7f%s\u00a77: \u00a7f%02d:%02d \u00a77(one day lasts %.1f minutes)",
				level.dimension().location().getPath(), minutes / 60, minutes % 60, dayMinutes)), false);
	}
}
