// Stand-in for the game's interface net.minecraft.core.component.DataComponentMap: component values by type.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public interface DataComponentMap {
	@Nullable
	<T> T get(DataComponentType<? extends T> type);

	default <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
		T value = get(type);
		return value != null ? value : fallback;
	}

	default boolean has(DataComponentType<?> type) {
		return get(type) != null;
	}

	/** A plain map of values, used for an item's defaults and a stack's own values. */
	final class Simple implements DataComponentMap {
		public final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

		@Override
		@SuppressWarnings("unchecked")
		public <T> T get(DataComponentType<? extends T> type) {
			return (T) values.get(type);
		}

		public <T> void set(DataComponentType<? super T> type, @Nullable T value) {
			if (value == null)
				values.remove(type);
			else
				values.put(type, value);
		}

		/** Maps with the same values are equal, as stacks with the same components are. */
		@Override
		public boolean equals(Object o) {
			return o instanceof Simple other && values.equals(other.values);
		}

		@Override
		public int hashCode() {
			return values.hashCode();
		}
	}
}
