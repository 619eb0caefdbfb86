/*
 * Decides whether a transistor block blocks power by combining timed signals from controllers with
 * any adjacent lever, and a lever overrides those signals. Controllers report through
 * receiveCounterSignal, keyed by their position. Each server tick first drops signals older than
 * the timeout, then scans the six neighbours for a lever and recomputes the flag. When the flag
 * flips, the entity is marked dirty, an on or off sound plays and a block update is sent.
 * Controller signals are not saved, so after a load the state rebuilds from fresh signals.
 */
package net.mcreator.rtc.block.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class BlockVulcanTransistorBlockEntity extends BlockEntity implements WorldlyContainer {
	/**
	 * A signal expires once more than 40 ticks have passed since it was stamped: a signal at tick
	 * 100 survives through tick 140 and is removed at tick 141.
	 */
	private static final long SIGNAL_TIMEOUT_TICKS = 40L;

	/**
	 * Keyed by the sender's packed BlockPos, so repeated signals from one controller replace its
	 * entry rather than adding one; the map size is the active controller count.
	 */
	private final Map<Long, SignalInput> controllerSignals = new HashMap<>();
	private boolean blockingPower = false;
	private boolean leverPresent = false;
	private boolean leverPowered = false;

	public BlockVulcanTransistorBlockEntity(BlockPos pos, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_TRANSISTOR.get(), pos, state);
	}

	/**
	 * Pruning runs before the lever scan, so the recompute inside refreshLeverControl sees only
	 * live controller signals.
	 */
	public void serverTick(Level level) {
		if (level == null || level.isClientSide())
			return;

		pruneExpiredSignals(level.getGameTime());
		refreshLeverControl(level);
	}

	/**
	 * The timestamp must come from the same game-time clock that serverTick passes to
	 * pruneExpiredSignals, or entries expire early or late.
	 */
	public void receiveCounterSignal(BlockPos sourcePos, boolean shouldBlock, long gameTime) {
		if (sourcePos == null)
			return;
		this.controllerSignals.put(sourcePos.asLong(), new SignalInput(shouldBlock, gameTime));
		// Recomputes at once, but a present lever still decides the result, so a signal may change
		// nothing until the lever is removed.
		updateBlockingPower(true);
	}

	public boolean isBlockingPower() {
		return this.blockingPower;
	}

	public int getActiveControllerCount() {
		return this.controllerSignals.size();
	}

	/**
	 * A lever counts as powered if any one of possibly several adjacent levers is powered.
	 */
	private void refreshLeverControl(Level level) {
		boolean foundLever = false;
		boolean foundPowered = false;
		for (Direction direction : Direction.values()) {
			BlockState state = level.getBlockState(this.worldPosition.relative(direction));
			if (state.is(Blocks.LEVER)) {
				foundLever = true;
				if (state.hasProperty(BlockStateProperties.POWERED) && state.getValue(BlockStateProperties.POWERED)) {
					foundPowered = true;
				}
			}
		}
		// Placing an unpowered lever next to a block that a controller already blocks changes the
		// lever fields without flipping the flag; the dirty mark and update below still persist
		// and sync the new lever fields.
		boolean controlChanged = this.leverPresent != foundLever || this.leverPowered != foundPowered;
		this.leverPresent = foundLever;
		this.leverPowered = foundPowered;
		if (controlChanged) {
			if (!updateBlockingPower(true)) {
				setChanged();
				level.sendBlockUpdated(this.worldPosition, getBlockState(), getBlockState(), 3);
			}
		} else {
			// Recomputing every tick catches controller signals that changed since the last tick.
			updateBlockingPower(true);
		}
	}

	private void pruneExpiredSignals(long gameTime) {
		boolean changed = false;
		Iterator<Map.Entry<Long, SignalInput>> iterator = this.controllerSignals.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Long, SignalInput> entry = iterator.next();
			// Subtraction against the stored tick; with a timeout of 40, a gap of 40 keeps the
			// entry and 41 removes it.
			if (gameTime - entry.getValue().lastTick > SIGNAL_TIMEOUT_TICKS) {
				iterator.remove();
				changed = true;
			}
		}
		if (changed) {
			// Removing a signal may leave the flag unchanged (another controller still blocks, or
			// a lever overrides), so the dirty mark and update are sent here instead.
			if (!updateBlockingPower(true)) {
				setChanged();
				if (this.level != null)
					this.level.sendBlockUpdated(this.worldPosition, getBlockState(), getBlockState(), 3);
			}
		}
	}

	/**
	 * Returns true only when the flag actually flipped; callers use false to decide whether to
	 * send their own update.
	 */
	private boolean updateBlockingPower(boolean playSound) {
		boolean old = this.blockingPower;
		recomputeBlockingPower();
		if (old == this.blockingPower)
			return false;
		setChanged();
		if (this.level != null) {
			if (playSound) {
				playTransitionSound();
			}
			this.level.sendBlockUpdated(this.worldPosition, getBlockState(), getBlockState(), 3);
		}
		return true;
	}

	private void playTransitionSound() {
		// A blocking transistor cuts power, so becoming blocked plays the turn-off sound.
		String soundName = this.blockingPower ? "transistor_turn_off" : "transistor_turn_on";
		// Volume 0.25 and a pitch randomised between 0.96 and 1.04.
		this.level.playSound(null, this.worldPosition,
				SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", soundName)),
				SoundSource.BLOCKS, 0.25f, 0.96f + this.level.random.nextFloat() * 0.08f);
	}

	private void recomputeBlockingPower() {
		// An adjacent lever takes precedence over controller signals
		if (this.leverPresent) {
			// A powered lever lets power through and an unpowered one blocks it, regardless of any
			// controller signals.
			this.blockingPower = !this.leverPowered;
			return;
		}
		boolean shouldBlock = false;
		// Acts as an OR: one blocking controller is enough, and an empty map means no blocking.
		for (SignalInput signal : this.controllerSignals.values()) {
			if (signal.shouldBlock) {
				shouldBlock = true;
				break;
			}
		}
		this.blockingPower = shouldBlock;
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
	public ItemStack getItem(int index) {
		return ItemStack.EMPTY;
	}

	@Override
	public ItemStack removeItem(int index, int count) {
		return ItemStack.EMPTY;
	}

	@Override
	public ItemStack removeItemNoUpdate(int index) {
		return ItemStack.EMPTY;
	}

	@Override
	public void setItem(int index, ItemStack stack) {
	}

	@Override
	public boolean stillValid(Player player) {
		if (this.level == null)
			return false;
		// The limit of 64 is the squared distance, meaning 8 blocks from the block centre.
		return this.level.getBlockEntity(this.worldPosition) == this
				&& player.distanceToSqr(this.worldPosition.getX() + 0.5, this.worldPosition.getY() + 0.5,
						this.worldPosition.getZ() + 0.5) <= 64;
	}

	@Override
	public void clearContent() {
	}

	@Override
	public int[] getSlotsForFace(Direction side) {
		return new int[0];
	}

	@Override
	public boolean canPlaceItemThroughFace(int index, ItemStack stack, Direction direction) {
		return false;
	}

	@Override
	public boolean canTakeItemThroughFace(int index, ItemStack stack, Direction direction) {
		return false;
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		tag.putBoolean("blockingPower", this.blockingPower);
		tag.putBoolean("leverPresent", this.leverPresent);
		tag.putBoolean("leverPowered", this.leverPowered);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		this.blockingPower = tag.getBoolean("blockingPower");
		this.leverPresent = tag.getBoolean("leverPresent");
		this.leverPowered = tag.getBoolean("leverPowered");
		// Signal timestamps are not stored, so the map starts empty and refills as controllers
		// signal again.
		this.controllerSignals.clear();
	}

	private record SignalInput(boolean shouldBlock, long lastTick) {
	}
}
