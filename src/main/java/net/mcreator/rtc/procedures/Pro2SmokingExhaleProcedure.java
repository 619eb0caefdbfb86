/*
 * Subscribes to the post-tick player event and hands each ticking player to execute, which returns
 * right after its null check and changes nothing.
 */
package net.mcreator.rtc.procedures;

import java.util.Random;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class Pro2SmokingExhaleProcedure {
	private static final int MAX_SMOKING_TICK = 40;
	private static final Random RANDOM = new Random();
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		// Post fires after the player's tick; the Player check forwards only player entities.
		Entity entity = event.getEntity();
		if (entity instanceof Player) {
			execute(entity);
		}
	}
	public static void execute(Entity entity) {
		if (entity == null)
			return;
	}
}
