// Stand-in for the game's interface net.minecraft.world.entity.SpawnPlacementTypes: the spawn placement kinds the mod uses.
package net.minecraft.world.entity;

public interface SpawnPlacementTypes {
	SpawnPlacementType ON_GROUND = new SpawnPlacementType() {
	};
	SpawnPlacementType NO_RESTRICTIONS = new SpawnPlacementType() {
	};
}
