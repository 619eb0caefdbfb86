package net.mcreator.rtc.procedures;

import java.util.HashMap;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.world.entity.Entity;

public class ProSetFlightDestinationProcedure {
	public static void execute(Entity entity, HashMap guistate) {
		if (entity == null || guistate == null)
			return;
		// A missing text field stores an empty string, not "None". The stored value must be an
		// EditBox.
		entity.getData(RtcModVariables.PLAYER_VARIABLES).flightDestination = (guistate.containsKey("text:Destination") ? ((EditBox) guistate.get("text:Destination")).getValue() : "");
		entity.getData(RtcModVariables.PLAYER_VARIABLES).markSyncDirty();
	}
}
