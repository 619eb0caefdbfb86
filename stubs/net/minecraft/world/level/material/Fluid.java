// Stand-in for the game's class net.minecraft.world.level.material.Fluid: a kind of fluid, with its states.
package net.minecraft.world.level.material;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Fluid {
	private static final Map<Fluid, FluidType> TYPES = new ConcurrentHashMap<>();
	private FluidState defaultFluidState;

	protected Fluid() {
		StateDefinition.Builder<Fluid, FluidState> builder = new StateDefinition.Builder<>(this);
		createFluidStateDefinition(builder);
		registerDefaultState(builder.create(FluidState::new).any());
	}

	protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
	}

	protected final void registerDefaultState(FluidState state) {
		this.defaultFluidState = state;
	}

	public final FluidState defaultFluidState() {
		return defaultFluidState;
	}

	/** The loader's traits of the fluid, one shared by a fluid's source and flowing forms. */
	public FluidType getFluidType() {
		Fluid family = this instanceof FlowingFluid flowing ? flowing.getSource() : this;
		return TYPES.computeIfAbsent(family, f -> new FluidType(FluidType.Properties.create()));
	}

	/**
	 * No bucket unless a fluid overrides this; the game's Fluid leaves getBucket abstract, and
	 * water and lava give their own buckets.
	 */
	public Item getBucket() {
		return Items.AIR;
	}

	protected void tick(Level level, BlockPos pos, FluidState state) {
	}

	protected boolean isEmpty() {
		return false;
	}

	public boolean isSame(Fluid fluid) {
		return fluid == this;
	}

	public boolean is(TagKey<Fluid> tag) {
		return builtInRegistryHolder().is(tag);
	}

	public Holder<Fluid> builtInRegistryHolder() {
		return BuiltInRegistries.FLUID.wrapAsHolder(this);
	}

	public float getHeight(FluidState state, BlockGetter level, BlockPos pos) {
		FluidState above = level.getFluidState(pos.above());
		return isSame(above.getType()) ? 1.0F : getOwnHeight(state);
	}

	public float getOwnHeight(FluidState state) {
		return state.getAmount() / 9.0F;
	}

	public abstract int getTickDelay(LevelReader level);

	/**
	 * A fixed 100 unless a fluid overrides this; the game's Fluid leaves it abstract for each
	 * fluid.
	 */
	protected float getExplosionResistance() {
		return 100.0F;
	}

	protected abstract BlockState createLegacyState(FluidState state);

	public abstract boolean isSource(FluidState state);

	public abstract int getAmount(FluidState state);
}
