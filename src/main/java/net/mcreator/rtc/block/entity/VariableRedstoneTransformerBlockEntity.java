/*
 * Emits a configurable redstone signal while wire power is available and the chosen trigger is
 * active. Each server tick draws one energy unit and reads the trigger source: neighbour redstone
 * or one or both signal networks. It then applies the invert option and sets the output to the
 * configured strength or zero. Changes to power, trigger or output are saved and sent to clients.
 * An output change also notifies neighbours so they re-read the signal. configure is the only way
 * to change strength, mode or inversion outside loading. The block has no item slots.
 */
package net.mcreator.rtc.block.entity;

import io.netty.buffer.Unpooled;

import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.mcreator.rtc.VulcanWireSystem;
import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIVariableRedstoneTransformerMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.Mth;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class VariableRedstoneTransformerBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {
	/**
	 * Mode values are stored in NBT and sent through configure, so renumbering them changes the
	 * meaning of saved worlds; MODE_SIGNAL_AND is the highest valid value used for clamping.
	 */
	public static final int MODE_REDSTONE = 0;
	public static final int MODE_GALLIUM = 1;
	public static final int MODE_HAFNIUM = 2;
	public static final int MODE_SIGNAL_OR = 3;
	public static final int MODE_SIGNAL_AND = 4;
	public static final int MODE_COUNT = 5;
	/**
	 * Energy drawn from the wire network each tick to keep the output active.
	 */
	private static final int ENERGY_PER_TICK = 1;

	/**
	 * Always empty, since the transformer holds no items.
	 */
	private final NonNullList<ItemStack> stacks = NonNullList.withSize(0, ItemStack.EMPTY);
	/**
	 * Defaults to full strength 15; valid range 0 to 15.
	 */
	private int signalStrength = 15;
	private int triggerMode = MODE_REDSTONE;
	private boolean inverted;
	private boolean powered;
	private boolean triggerActive;
	/**
	 * Cached output read by other code through getOutputSignal; it is only ever 0 or
	 * signalStrength.
	 */
	private int outputSignal;

	public VariableRedstoneTransformerBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.VARIABLE_REDSTONE_TRANSFORMER.get(), position, state);
	}

	public void serverTick(Level level) {
		if (level == null || level.isClientSide)
			return;

		// A simulated extract runs first and the real one only if it would succeed. This keeps
		// energy from being drawn when the full unit is unavailable, because && stops after a
		// failed simulation.
		boolean hasPower = VulcanWireSystem.extractEnergy(level, this.worldPosition, ENERGY_PER_TICK, true) >= ENERGY_PER_TICK
				&& VulcanWireSystem.extractEnergy(level, this.worldPosition, ENERGY_PER_TICK, false) >= ENERGY_PER_TICK;
		// Gallium mode reads network channel 2 and hafnium mode reads channel 1; both are read
		// every tick whatever the mode.
		boolean gallium = VulcanWireSystem.isSignalNetworkActive(level, this.worldPosition, 2);
		boolean hafnium = VulcanWireSystem.isSignalNetworkActive(level, this.worldPosition, 1);
		boolean redstone = level.hasNeighborSignal(this.worldPosition);
		boolean rawTrigger = switch (this.triggerMode) {
			case MODE_GALLIUM -> gallium;
			case MODE_HAFNIUM -> hafnium;
			case MODE_SIGNAL_OR -> gallium || hafnium;
			case MODE_SIGNAL_AND -> gallium && hafnium;
			// Covers MODE_REDSTONE and any unexpected value, so the default trigger is plain
			// neighbour redstone.
			default -> redstone;
		};
		boolean active = this.inverted ? !rawTrigger : rawTrigger;
		// With strength 9, power present and an active trigger, the output is 9; losing power or
		// the trigger drops it to 0.
		int nextOutput = hasPower && active ? this.signalStrength : 0;
		boolean outputChanged = this.outputSignal != nextOutput;
		// Compares against the old fields before they are overwritten below, so this must stay
		// ahead of the assignments.
		boolean changed = this.powered != hasPower || this.triggerActive != active || outputChanged;

		this.powered = hasPower;
		this.triggerActive = active;
		this.outputSignal = nextOutput;

		if (changed) {
			syncState();
		}
		if (outputChanged) {
			// Updates neighbours of this block and of every adjacent block, so blocks two steps
			// away that read strong power also refresh.
			level.updateNeighborsAt(this.worldPosition, getBlockState().getBlock());
			for (Direction direction : Direction.values()) {
				level.updateNeighborsAt(this.worldPosition.relative(direction), getBlockState().getBlock());
			}
		}
	}

	private void syncState() {
		setChanged();
		if (this.level != null && !this.level.isClientSide) {
			BlockState state = this.level.getBlockState(this.worldPosition);
			// Sending the same state as old and new with flag 3 makes clients receive the update
			// packet built by getUpdateTag.
			this.level.sendBlockUpdated(this.worldPosition, state, state, 3);
		}
	}

	public void configure(int requestedSignalStrength, int requestedTriggerMode, boolean requestedInverted) {
		// Out-of-range requests are clamped rather than rejected: 20 becomes 15, and mode 7
		// becomes MODE_SIGNAL_AND.
		int clampedStrength = Mth.clamp(requestedSignalStrength, 0, 15);
		int clampedMode = Mth.clamp(requestedTriggerMode, MODE_REDSTONE, MODE_SIGNAL_AND);
		// Syncs only on a real change, so repeated identical requests cause no update traffic.
		if (this.signalStrength != clampedStrength || this.triggerMode != clampedMode || this.inverted != requestedInverted) {
			this.signalStrength = clampedStrength;
			this.triggerMode = clampedMode;
			this.inverted = requestedInverted;
			syncState();
		}
	}

	public int getSignalStrength() {
		return this.signalStrength;
	}

	public int getTriggerMode() {
		return this.triggerMode;
	}

	public boolean isInverted() {
		return this.inverted;
	}

	public boolean isPowered() {
		return this.powered;
	}

	public boolean isTriggerActive() {
		return this.triggerActive;
	}

	public int getOutputSignal() {
		return this.outputSignal;
	}

	@Override
	public void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
		super.loadAdditional(tag, provider);
		// A missing key falls back to 15 rather than the 0 that getInt would return, while the
		// other fields default to 0 or false.
		this.signalStrength = Mth.clamp(tag.contains("signalStrength") ? tag.getInt("signalStrength") : 15, 0, 15);
		this.triggerMode = Mth.clamp(tag.getInt("triggerMode"), MODE_REDSTONE, MODE_SIGNAL_AND);
		this.inverted = tag.getBoolean("inverted");
		this.powered = tag.getBoolean("powered");
		this.triggerActive = tag.getBoolean("triggerActive");
		this.outputSignal = Mth.clamp(tag.getInt("outputSignal"), 0, 15);
	}

	@Override
	public void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
		super.saveAdditional(tag, provider);
		tag.putInt("signalStrength", this.signalStrength);
		tag.putInt("triggerMode", this.triggerMode);
		tag.putBoolean("inverted", this.inverted);
		tag.putBoolean("powered", this.powered);
		tag.putBoolean("triggerActive", this.triggerActive);
		tag.putInt("outputSignal", this.outputSignal);
	}

	@Override
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider provider) {
		// The full saved data serves as the client update, so every field written in
		// saveAdditional reaches the client.
		return saveWithFullMetadata(provider);
	}

	@Override
	public Component getDefaultName() {
		return Component.literal("Variable Redstone Transformer");
	}

	@Override
	public AbstractContainerMenu createMenu(int id, Inventory inventory) {
		// The menu gets only the block position in a fresh buffer and must look this entity up
		// from it.
		return new GUIVariableRedstoneTransformerMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(this.worldPosition));
	}

	@Override
	public int getContainerSize() {
		return 0;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	protected NonNullList<ItemStack> getItems() {
		return this.stacks;
	}

	@Override
	protected void setItems(NonNullList<ItemStack> stacks) {
	}

	@Override
	public boolean stillValid(Player player) {
		// The limit of 64 is the squared distance, meaning 8 blocks from the block centre.
		return this.level != null
				&& this.level.getBlockEntity(this.worldPosition) == this
				&& player.distanceToSqr(this.worldPosition.getX() + 0.5, this.worldPosition.getY() + 0.5, this.worldPosition.getZ() + 0.5) <= 64;
	}

	@Override
	public int[] getSlotsForFace(Direction side) {
		return IntStream.empty().toArray();
	}

	@Override
	public boolean canPlaceItemThroughFace(int index, ItemStack stack, @Nullable Direction direction) {
		return false;
	}

	@Override
	public boolean canTakeItemThroughFace(int index, ItemStack stack, Direction direction) {
		return false;
	}
}
