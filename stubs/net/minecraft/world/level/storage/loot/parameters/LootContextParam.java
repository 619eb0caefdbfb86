// Stand-in for the game's class net.minecraft.world.level.storage.loot.parameters.LootContextParam: a value handed to a
// loot table.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParam<T> {
}
