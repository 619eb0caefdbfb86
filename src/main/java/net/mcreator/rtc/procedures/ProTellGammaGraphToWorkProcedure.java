/*
 * Passes the given entity to GammaGraphSystem.requestSearch and does nothing else.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.GammaGraphSystem;
import net.minecraft.world.entity.Entity;

public class ProTellGammaGraphToWorkProcedure {
	public static void execute(Entity entity) {
		GammaGraphSystem.requestSearch(entity);
	}
}
