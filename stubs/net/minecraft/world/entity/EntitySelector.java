// Stand-in for the game's class net.minecraft.world.entity.EntitySelector: entity filters.
package net.minecraft.world.entity;

import java.util.function.Predicate;

import net.minecraft.world.Container;

public class EntitySelector {
	/** Living (not removed) entities that are containers, e.g. chest minecarts. */
	public static final Predicate<Entity> CONTAINER_ENTITY_SELECTOR = entity -> entity instanceof Container && entity.isAlive();
}
