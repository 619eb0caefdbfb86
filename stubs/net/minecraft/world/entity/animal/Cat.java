// Stand-in for the game's class net.minecraft.world.entity.animal.Cat: a tameable cat, which may be told to sit.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Cat extends PathfinderMob {
	public Cat(EntityType<? extends Cat> type, Level level) {
		super(type, level);
	}

	/** Nobody orders a cat to sit here. */
	public boolean isOrderedToSit() {
		return false;
	}
}
