/*
 * Returns true while the saved world variables show a positive nuclear winter timer or duration,
 * or forced snow is set.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.level.LevelAccessor;

public class ProNuclearDisasterCheckProcedure {
	public static boolean execute(LevelAccessor world) {
		RtcModVariables.MapVariables vars = RtcModVariables.MapVariables.get(world);
		return vars.nuclearWinterTimer > 0 || vars.nuclearWinterDuration > 0 || vars.forceSnow;
	}
}
