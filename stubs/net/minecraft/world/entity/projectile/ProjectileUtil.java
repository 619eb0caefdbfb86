// Stand-in for the game's class net.minecraft.world.entity.projectile.ProjectileUtil: finds what a moving entity hits.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
	/** The entity in the area whose box (grown by 0.3) the segment from..to meets first; null if none. */
	@Nullable
	public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter) {
		Entity nearest = null;
		Vec3 nearestAt = null;
		double best = Double.MAX_VALUE;
		for (Entity candidate : level.getEntities(projectile, area, filter)) {
			Vec3 at = candidate.getBoundingBox().inflate(0.3).clip(from, to).orElse(null);
			if (at != null && from.distanceToSqr(at) < best) {
				best = from.distanceToSqr(at);
				nearest = candidate;
				nearestAt = at;
			}
		}
		return nearest == null ? null : new EntityHitResult(nearest, nearestAt);
	}
}
