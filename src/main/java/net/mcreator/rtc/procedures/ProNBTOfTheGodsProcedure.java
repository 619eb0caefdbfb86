/*
 * On each server-side player tick, gathers every other entity within a cube reaching 32 blocks
 * from the player on each axis whose smokingTick is positive. Their UUIDs, positions, pitch and
 * head yaw are joined into one semicolon-separated string, which replaces the ticking player's
 * nbtOfTheGods value each tick.
 */
package net.mcreator.rtc.procedures;

import java.util.List;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class ProNBTOfTheGodsProcedure {

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		if (!(event.getEntity().level() instanceof ServerLevel world)) return;

		Player player = event.getEntity();
		double radius = 32.0;
		AABB searchBox = new AABB(
			player.getX() - radius, player.getY() - radius, player.getZ() - radius,
			player.getX() + radius, player.getY() + radius, player.getZ() + radius
		);

		// Passing the player as the excluded entity keeps the ticking player out of its own list.
		List<Entity> nearby = world.getEntities(player, searchBox, e -> true);
		StringBuilder dataBuilder = new StringBuilder();

		for (Entity e : nearby) {
			int smokingTick = 0;

			// Check if entity is a player and get their PlayerVariables
			if (e instanceof Player otherPlayer) {
				// Players read smokingTick from their attachment and other entities from
				// persistent data; the int cast truncates, so 0.9 becomes 0 and the entity is
				// skipped.
				smokingTick = (int)otherPlayer.getData(RtcModVariables.PLAYER_VARIABLES).smokingTick;
			} else {
				// For non-players, use persistent data
				smokingTick = (int)e.getPersistentData().getDouble("smokingTick");
			}

			if (smokingTick > 0) {
				Vec3 pos = e.position();
				float pitch = e.getXRot();
				float yaw = e.getYHeadRot(); // Head yaw
				// Each entry has the form uuid,x,y,z,pitch,yaw; and when no entity matches, the
				// stored value is an empty string.
				String entry = e.getUUID() + "," + pos.x + "," + pos.y + "," + pos.z + "," + pitch + "," + yaw + ";";
				dataBuilder.append(entry);
			}
		}

		String finalData = dataBuilder.toString();

		// Only the ticking player's variable is updated
		player.getData(RtcModVariables.PLAYER_VARIABLES).nbtOfTheGods = finalData;
	}
}
