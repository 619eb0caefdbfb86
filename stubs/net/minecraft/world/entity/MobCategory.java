// Stand-in for the game's enum net.minecraft.world.entity.MobCategory: the spawn group of an entity type.
package net.minecraft.world.entity;

public enum MobCategory {
	MONSTER(false), CREATURE(true), WATER_CREATURE(true), UNDERGROUND_WATER_CREATURE(true), WATER_AMBIENT(true), MISC(true);

	private final boolean friendly;

	MobCategory(boolean friendly) {
		this.friendly = friendly;
	}

	public boolean isFriendly() {
		return friendly;
	}
}
