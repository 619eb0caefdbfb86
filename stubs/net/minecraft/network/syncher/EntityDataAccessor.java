// Stand-in for the game's class net.minecraft.network.syncher.EntityDataAccessor: the key of one synched value of an entity.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
