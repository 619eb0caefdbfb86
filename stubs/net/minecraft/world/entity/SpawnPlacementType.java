// Stand-in for the game's interface net.minecraft.world.entity.SpawnPlacementType: where a natural spawn may be placed.
package net.minecraft.world.entity;

public interface SpawnPlacementType {
}
