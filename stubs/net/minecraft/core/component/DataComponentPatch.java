// Stand-in for the game's class net.minecraft.core.component.DataComponentPatch: changes to default components.
package net.minecraft.core.component;

public final class DataComponentPatch {
	/** Writes straight into the map it was made for. */
	public static class Builder {
		private final DataComponentMap.Simple target;

		public Builder(DataComponentMap.Simple target) {
			this.target = target;
		}

		public <T> Builder set(DataComponentType<T> type, T value) {
			target.set(type, value);
			return this;
		}
	}
}
