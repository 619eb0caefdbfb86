package net.mcreator.rtc.procedures;

import java.util.Map;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ProSetFlightDestinationProcedure {
	public static void execute(Entity entity, Map guistate) {
		if (entity == null || guistate == null)
			return;
		// A missing text field stores an empty string, not "None". The stored value is the text
		// the screen sent for its "Destination" box (element type 0).
		entity.getData(RtcModVariables.PLAYER_VARIABLES).flightDestination = (guistate.containsKey("0:Destination") ? (String) guistate.get("0:Destination") : "");
		entity.getData(RtcModVariables.PLAYER_VARIABLES).markSyncDirty();
	}
}
