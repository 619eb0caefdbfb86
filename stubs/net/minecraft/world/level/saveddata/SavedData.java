// Stand-in for the game's class net.minecraft.world.level.saveddata.SavedData: data a level keeps under a name.
package net.minecraft.world.level.saveddata;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
	public abstract CompoundTag save(CompoundTag tag, HolderLookup.Provider registries);

	/** Marks the data to be saved; the levels live in memory here, so nothing is saved. */
	public void setDirty() {
	}

	/** How to make the data new and how to load it; the data-fixer type is not used here. */
	public record Factory<T extends SavedData>(Supplier<T> constructor, BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer, @Nullable Object type) {
		public Factory(Supplier<T> constructor, BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer) {
			this(constructor, deserializer, null);
		}
	}
}
