// Stand-in for the game's class net.minecraft.world.level.block.state.properties.Property: a named state property
// with a fixed set of values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

/**
 * Equality here is identity, so property-keyed maps match only the same object. The game's
 * properties compare by name and value class.
 */
public abstract class Property<T extends Comparable<T>> {
	private final String name;
	private final Class<T> clazz;

	protected Property(String name, Class<T> clazz) {
		this.name = name;
		this.clazz = clazz;
	}

	public String getName() {
		return name;
	}

	public Class<T> getValueClass() {
		return clazz;
	}

	public abstract Collection<T> getPossibleValues();

	public abstract String getName(T value);

	public Optional<T> getValue(String text) {
		for (T value : getPossibleValues())
			if (getName(value).equals(text))
				return Optional.of(value);
		return Optional.empty();
	}

	@Override
	public String toString() {
		return "Property{name=" + name + ", clazz=" + clazz.getSimpleName() + ", values=" + getPossibleValues() + "}";
	}
}
