// Stand-in for the game's class net.minecraft.world.level.material.FluidState: a fluid with values for its
// properties (amount, falling).
package net.minecraft.world.level.material;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.fluids.FluidType;

public final class FluidState {
	private final Fluid owner;
	private final Map<Property<?>, Comparable<?>> values;
	private final StateDefinition<Fluid, FluidState> definition;

	public FluidState(Fluid owner, Map<Property<?>, Comparable<?>> values, StateDefinition<Fluid, FluidState> definition) {
		this.owner = owner;
		this.values = values;
		this.definition = definition;
	}

	public Fluid getType() {
		return owner;
	}

	public FluidType getFluidType() {
		return owner.getFluidType();
	}

	public boolean isEmpty() {
		return owner.isEmpty();
	}

	public boolean isSource() {
		return owner.isSource(this);
	}

	public int getAmount() {
		return owner.getAmount(this);
	}

	public boolean is(Fluid fluid) {
		return owner == fluid;
	}

	public boolean is(TagKey<Fluid> tag) {
		return owner.is(tag);
	}

	public <T extends Comparable<T>> T getValue(Property<T> property) {
		Comparable<?> value = values.get(property);
		if (value == null)
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
		return property.getValueClass().cast(value);
	}

	public <T extends Comparable<T>, V extends T> FluidState setValue(Property<T> property, V value) {
		if (!values.containsKey(property))
			throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
		return values.get(property) == value ? this : definition.with(values, property, value);
	}

	public float getHeight(BlockGetter level, BlockPos pos) {
		return owner.getHeight(this, level, pos);
	}

	public BlockState createLegacyBlock() {
		return owner.createLegacyState(this);
	}

	public void tick(Level level, BlockPos pos) {
		owner.tick(level, pos, this);
	}

	public float getExplosionResistance() {
		return owner.getExplosionResistance();
	}

	/**
	 * The text differs from the game's, which gives the fluid followed by its property values in
	 * square brackets (leaving out the brackets when there are none) rather than this map wrapped
	 * in FluidState braces.
	 */
	@Override
	public String toString() {
		return "FluidState{" + owner + values + "}";
	}
}
