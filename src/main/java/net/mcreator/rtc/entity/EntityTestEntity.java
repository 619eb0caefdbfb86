/*
 * Pathfinding mob with no goals or behaviour of its own. createAttributes builds its attribute set
 * from the standard mob attributes.
 */
package net.mcreator.rtc.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Test mob drawn with the x-ray entity model.
 */
public class EntityTestEntity extends PathfinderMob {
	public EntityTestEntity(EntityType<EntityTestEntity> type, Level world) {
		super(type, world);
	}

	/**
	 * Adds movement speed 0.25 and max health 10, which is five hearts, on top of
	 * Mob.createMobAttributes.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.25D).add(Attributes.MAX_HEALTH, 10);
	}
}
