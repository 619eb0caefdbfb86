/*
 * Counts the items held in inventories on a Vulcan signal network and sends every transistor on
 * that network a block or pass signal based on that count. On each server tick, serverTick gets
 * the network from VulcanWireSystem and adds up the matching stacks at every other position. It
 * then compares the total with the threshold and passes the result to each transistor and combined
 * transistor in the same set. A one-slot filter, exposed both as an ItemStackHandler and as a
 * WorldlyContainer, limits the count to one item type. Settings and results are saved to NBT and
 * reach clients through the full-metadata update tag.
 */
package net.mcreator.rtc.block.entity;

import java.util.Set;

import net.mcreator.rtc.VulcanWireSystem;
import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

public class BlockVulcanCounterBlockEntity extends BlockEntity implements WorldlyContainer {
	private static final int MAX_THRESHOLD = 999;
	/**
	 * Ceiling for the summed count; safeAddCount and the scan loop stop here instead of
	 * overflowing int.
	 */
	private static final int MAX_DISPLAY_COUNT = 2000000000;
	private static final int UPDATE_RATE_TICKS = 1;
	private static final int IDLE_SOUND_MIN_INTERVAL_TICKS = 10;
	private static final int IDLE_SOUND_MAX_INTERVAL_TICKS = 11;
	/**
	 * Persistent-data key holding the ticks left before the idle sound may play again.
	 */
	private static final String KEY_IDLE_SOUND_COOLDOWN = "counterIdleSoundCooldown";

	/**
	 * Mode and threshold decide outputBlocking: in greater mode a count above the threshold
	 * blocks, otherwise a count at or below it blocks.
	 */
	private int threshold = 64;
	private boolean blockWhenGreater = true;
	private int currentCount = 0;
	private boolean outputBlocking = false;

	/**
	 * Filter sample; an empty slot means every item is counted, and each change pushes a block
	 * update so clients see it.
	 */
	private final ItemStackHandler filterInventory = new ItemStackHandler(1) {
		@Override
		protected void onContentsChanged(int slot) {
			super.onContentsChanged(slot);
			syncVisualState();
		}

		@Override
		public int getSlotLimit(int slot) {
			return 1;
		}
	};

	public BlockVulcanCounterBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_COUNTER.get(), position, state);
	}

	/**
	 * Marks the entity dirty for saving and, on the server only, resends the block so getUpdateTag
	 * reaches clients; flag 3 notifies neighbours and clients.
	 */
	private void syncVisualState() {
		setChanged();
		if (this.level != null && !this.level.isClientSide) {
			BlockState state = this.level.getBlockState(this.worldPosition);
			this.level.sendBlockUpdated(this.worldPosition, state, state, 3);
		}
	}

	public void serverTick(Level level) {
		if (level == null || level.isClientSide())
			return;
		// Stagger updates by position so counters don't all run on the same tick
		long offset = Math.floorMod(this.worldPosition.asLong(), UPDATE_RATE_TICKS);
		if (level.getGameTime() % UPDATE_RATE_TICKS != offset)
			return;

		Set<Long> network = VulcanWireSystem.collectSignalNetwork(level, this.worldPosition);
		// A set holding more than one position counts as connected and keeps the idle sound
		// cycling.
		boolean connected = network.size() > 1;
		if (connected) {
			playIdleSound(level);
		}
		ItemStack filter = getFilterStack();
		int count = 0;
		// Skips this counter, unloaded chunks, other counters and transistors, so only plain
		// inventories on the network add to the total.
		for (long packedPos : network) {
			BlockPos pos = BlockPos.of(packedPos);
			if (pos.equals(this.worldPosition) || !level.hasChunkAt(pos))
				continue;
			BlockEntity blockEntity = level.getBlockEntity(pos);
			if (blockEntity instanceof BlockVulcanCounterBlockEntity
					|| blockEntity instanceof BlockVulcanTransistorBlockEntity
					|| blockEntity instanceof BlockVulcanCombinedTransistorBlockEntity)
				continue;
			count = safeAddCount(count, countInventoryAt(level, pos, filter));
			// Stops scanning once the cap is reached, since further additions cannot change the
			// result.
			if (count >= MAX_DISPLAY_COUNT) {
				count = MAX_DISPLAY_COUNT;
				break;
			}
		}

		// Example with threshold 64: in greater mode 65 blocks and 64 passes; in the other mode 64
		// blocks and 65 passes.
		boolean shouldBlock = this.blockWhenGreater ? count > this.threshold : count <= this.threshold;
		// Captured before the fields are overwritten below, as is the comparison that picks the
		// increment or decrement sound.
		boolean changed = this.currentCount != count || this.outputBlocking != shouldBlock;
		if (count > this.currentCount) {
			playCountChangeSound(level, "counter_inc");
		} else if (count < this.currentCount) {
			playCountChangeSound(level, "counter_dec");
		}

		this.currentCount = count;
		this.outputBlocking = shouldBlock;

		// Each transistor gets this counter's position, verdict and the game time on every pass,
		// not only when the result changes.
		for (long packedPos : network) {
			BlockPos pos = BlockPos.of(packedPos);
			if (!level.hasChunkAt(pos))
				continue;
			BlockEntity blockEntity = level.getBlockEntity(pos);
			if (blockEntity instanceof BlockVulcanTransistorBlockEntity transistor) {
				transistor.receiveCounterSignal(this.worldPosition, shouldBlock, level.getGameTime());
			} else if (blockEntity instanceof BlockVulcanCombinedTransistorBlockEntity combinedTransistor) {
				combinedTransistor.receiveCounterSignal(this.worldPosition, shouldBlock, level.getGameTime());
			}
		}

		if (changed) {
			syncVisualState();
		}
	}

	private void playCountChangeSound(Level level, String soundName) {
		level.playSound(null, this.worldPosition,
				SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", soundName)),
				SoundSource.BLOCKS, 0.075F, 0.96F + level.random.nextFloat() * 0.08F);
	}

	/**
	 * The cooldown drops by UPDATE_RATE_TICKS on each connected pass; a missing key reads 0, so
	 * the first connected pass plays at once. After playing, the cooldown restarts at 10 or 11
	 * ticks, since nextInt(2) adds 0 or 1.
	 */
	private void playIdleSound(Level level) {
		CompoundTag data = getPersistentData();
		int cooldown = data.getInt(KEY_IDLE_SOUND_COOLDOWN);
		if (cooldown > UPDATE_RATE_TICKS) {
			data.putInt(KEY_IDLE_SOUND_COOLDOWN, cooldown - UPDATE_RATE_TICKS);
			return;
		}
		level.playSound(null, this.worldPosition,
				SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "counter_idle")),
				SoundSource.BLOCKS, 0.1F, 0.96F + level.random.nextFloat() * 0.08F);
		data.putInt(KEY_IDLE_SOUND_COOLDOWN, nextIdleSoundInterval(level));
	}

	private static int nextIdleSoundInterval(Level level) {
		return IDLE_SOUND_MIN_INTERVAL_TICKS + level.random.nextInt(IDLE_SOUND_MAX_INTERVAL_TICKS - IDLE_SOUND_MIN_INTERVAL_TICKS + 1);
	}

	/**
	 * Saturating add for non-negative counts that ignores a non-positive b. Example: a =
	 * 1,999,999,990 and b = 20 returns 2,000,000,000. This is because a is at least the cap minus
	 * b, and that subtraction form never computes an overflowing a + b.
	 */
	private static int safeAddCount(int a, int b) {
		if (b <= 0)
			return a;
		if (a >= MAX_DISPLAY_COUNT - b)
			return MAX_DISPLAY_COUNT;
		return a + b;
	}

	/**
	 * Prefers the item-handler capability with no side; when one is found, its total is returned
	 * and the Container path is skipped, so nothing is counted twice. If the lookup throws or
	 * finds nothing, a vanilla Container is read instead; any other block counts 0.
	 */
	private static int countInventoryAt(Level level, BlockPos pos, ItemStack filter) {
		int count = 0;
		try {
			IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
			if (handler != null) {
				for (int slot = 0; slot < handler.getSlots(); slot++) {
					ItemStack stack = handler.getStackInSlot(slot);
					if (!stack.isEmpty() && matchesFilter(stack, filter)) {
						count = safeAddCount(count, stack.getCount());
					}
				}
				return count;
			}
		} catch (Throwable ignored) {
		}
		BlockEntity blockEntity = level.getBlockEntity(pos);
		if (blockEntity instanceof Container container) {
			for (int slot = 0; slot < container.getContainerSize(); slot++) {
				ItemStack stack = container.getItem(slot);
				if (!stack.isEmpty() && matchesFilter(stack, filter)) {
					count = safeAddCount(count, stack.getCount());
				}
			}
		}
		return count;
	}

	/**
	 * Compares only the item type, so the filter's components are ignored; an empty filter matches
	 * any non-empty stack.
	 */
	private static boolean matchesFilter(ItemStack stack, ItemStack filter) {
		if (stack == null || stack.isEmpty())
			return false;
		if (filter == null || filter.isEmpty())
			return true;
		return stack.getItem() == filter.getItem();
	}

	public ItemStackHandler getFilterInventory() {
		return this.filterInventory;
	}

	public ItemStack getFilterStack() {
		return this.filterInventory.getStackInSlot(0);
	}

	public int getThreshold() {
		return this.threshold;
	}

	/**
	 * Clamps to 0..999 and syncs only when the stored value actually changes.
	 */
	public void setThreshold(int threshold) {
		int clamped = Mth.clamp(threshold, 0, MAX_THRESHOLD);
		if (this.threshold != clamped) {
			this.threshold = clamped;
			syncVisualState();
		}
	}

	public boolean isBlockWhenGreater() {
		return this.blockWhenGreater;
	}

	public void setBlockWhenGreater(boolean blockWhenGreater) {
		if (this.blockWhenGreater != blockWhenGreater) {
			this.blockWhenGreater = blockWhenGreater;
			syncVisualState();
		}
	}

	public int getCurrentCount() {
		return this.currentCount;
	}

	public boolean isOutputBlocking() {
		return this.outputBlocking;
	}

	@Override
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		return saveWithFullMetadata(registries);
	}

	@Override
	public int getContainerSize() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return this.filterInventory.getStackInSlot(0).isEmpty();
	}

	@Override
	public ItemStack getItem(int slot) {
		return slot == 0 ? this.filterInventory.getStackInSlot(0) : ItemStack.EMPTY;
	}

	@Override
	public ItemStack removeItem(int slot, int amount) {
		if (slot == 0 && amount > 0) {
			// Goes through the handler so onContentsChanged also syncs.
			ItemStack removed = this.filterInventory.extractItem(0, amount, false);
			if (!removed.isEmpty()) {
				syncVisualState();
			}
			return removed;
		}
		return ItemStack.EMPTY;
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		if (slot != 0)
			return ItemStack.EMPTY;
		ItemStack stack = this.filterInventory.getStackInSlot(0);
		this.filterInventory.setStackInSlot(0, ItemStack.EMPTY);
		syncVisualState();
		return stack;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		if (slot != 0)
			return;
		// Copies the incoming stack and cuts it to one item, matching the handler's slot limit.
		ItemStack copy = stack.copy();
		if (!copy.isEmpty()) {
			copy.setCount(1);
		}
		this.filterInventory.setStackInSlot(0, copy);
		syncVisualState();
	}

	@Override
	public boolean stillValid(Player player) {
		if (this.level == null)
			return false;
		// The menu stays valid only while this entity is still at its position and the player is
		// within 8 blocks of its centre (squared distance 64).
		return this.level.getBlockEntity(this.worldPosition) == this
				&& player.distanceToSqr(this.worldPosition.getX() + 0.5, this.worldPosition.getY() + 0.5,
						this.worldPosition.getZ() + 0.5) <= 64.0;
	}

	@Override
	public void clearContent() {
		this.filterInventory.setStackInSlot(0, ItemStack.EMPTY);
		syncVisualState();
	}

	@Override
	public int[] getSlotsForFace(Direction side) {
		return new int[0];
	}

	@Override
	public boolean canPlaceItemThroughFace(int slot, ItemStack stack, Direction side) {
		return false;
	}

	@Override
	public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
		return false;
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		tag.put("filterInventory", this.filterInventory.serializeNBT(registries));
		tag.putInt("threshold", this.threshold);
		tag.putBoolean("blockWhenGreater", this.blockWhenGreater);
		tag.putInt("currentCount", this.currentCount);
		tag.putBoolean("outputBlocking", this.outputBlocking);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		if (tag.contains("filterInventory")) {
			this.filterInventory.deserializeNBT(registries, tag.getCompound("filterInventory"));
		}
		// A tag without a threshold loads 0, not the field default of 64.
		this.threshold = Mth.clamp(tag.getInt("threshold"), 0, MAX_THRESHOLD);
		// A missing key loads greater mode, matching the field default.
		this.blockWhenGreater = !tag.contains("blockWhenGreater") || tag.getBoolean("blockWhenGreater");
		this.currentCount = Mth.clamp(tag.getInt("currentCount"), 0, MAX_DISPLAY_COUNT);
		this.outputBlocking = tag.getBoolean("outputBlocking");
	}
}
