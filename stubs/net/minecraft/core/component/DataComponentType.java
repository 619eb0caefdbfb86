// Stand-in for the game's interface net.minecraft.core.component.DataComponentType: the key of one data component.
package net.minecraft.core.component;

public interface DataComponentType<T> {
	/** Makes a component type; registered by DataComponents. */
	static <T> DataComponentType<T> create() {
		return new DataComponentType<T>() {
			@Override
			public String toString() {
				return "DataComponentType";
			}
		};
	}
}
