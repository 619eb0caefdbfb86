/*
 * Applies three hazard ratings to an entity in a fixed order: health, fire (which also gets the
 * world and position), then reactivity. It then runs ProAdvWhyDrinkThisProcedure, and a null
 * entity skips all four.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class NFPAMainProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, double health, double fire, double react) {
		if (entity == null)
			return;
		NFPAHealthProcedure.execute(entity, health);
		NFPAFireProcedure.execute(world, x, y, z, entity, fire);
		NFPAReactivityProcedure.execute(entity, react);
		ProAdvWhyDrinkThisProcedure.execute(entity);
	}
}
