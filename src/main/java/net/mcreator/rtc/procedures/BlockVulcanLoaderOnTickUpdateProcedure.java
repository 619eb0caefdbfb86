/*
 * Runs one server-side update of an item loader block. It picks one item from an inventory or from
 * dropped items on the block's facing side. It waits a set number of game ticks while that same
 * item stays the pick, then moves a single item out of the opposite side, into an inventory or as
 * a dropped item, and charges energy through VulcanWireSystem. State lives in the block entity's
 * persistent data: status, pending key and start tick, delay, last move tick and per-item cost.
 * Each call rebuilds the candidate, and the stored key decides only whether the wait timer keeps
 * running or restarts.
 */
package net.mcreator.rtc.procedures;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.mcreator.rtc.VulcanWireSystem;
import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.WorldlyContainerHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.extensions.ILevelExtension;
import net.neoforged.neoforge.items.IItemHandler;

public class BlockVulcanLoaderOnTickUpdateProcedure {

	/**
	 * Index of the loader's own container slot that holds the filter item; an empty slot means
	 * every item passes.
	 */
	private static final int SLOT_FILTER = 0;

	/**
	 * Status codes stored under KEY_STATUS; moveCandidate also returns them, so a move result can
	 * be written as the status directly.
	 */
	private static final int STATUS_IDLE = 0;
	private static final int STATUS_WAITING = 1;
	private static final int STATUS_MOVED = 2;
	private static final int STATUS_NO_POWER = 3;
	private static final int STATUS_BLOCKED = 4;

	private static final int BASE_INPUT_ENERGY = 1;
	private static final int BASE_OUTPUT_ENERGY = 1;
	private static final int FILTERED_INPUT_ENERGY = 5;
	private static final int FILTERED_OUTPUT_ENERGY = 5;

	/**
	 * Delays are counted in game ticks as returned by getGameTime; stored values outside 1..60 are
	 * replaced by the default.
	 */
	private static final int DEFAULT_OUTPUT_DELAY = 8;
	private static final int MIN_OUTPUT_DELAY = 1;
	private static final int MAX_OUTPUT_DELAY = 60;

	/**
	 * Amount in blocks by which the input block's box is grown on each side when looking for
	 * dropped items, so items resting just past its edge are still found.
	 */
	private static final double ITEM_ENTITY_INTAKE_INFLATE = 0.18D;
	private static final double ITEM_ENTITY_OUTPUT_SPEED = 0.085D;

	/**
	 * Keys in the block entity's persistent data; the pending keys below describe the item
	 * currently being waited on.
	 */
	private static final String KEY_OUTPUT_DELAY = "loaderOutputDelay";
	private static final String KEY_STATUS = "loaderStatus";
	private static final String KEY_POWER_PER_ITEM = "loaderPowerPerItem";
	private static final String KEY_LAST_MOVE_TIME = "loaderLastMoveTime";

	private static final String KEY_PENDING_ACTIVE = "loaderPendingActive";
	private static final String KEY_PENDING_KEY = "loaderPendingKey";
	private static final String KEY_PENDING_START = "loaderPendingStart";

	/**
	 * Returns true while an item is pending or a move happened recently, and false when there is
	 * nothing to do or the call is not on a server level with a Container block entity.
	 */
	public static boolean execute(LevelAccessor world, double x, double y, double z) {
		if (!(world instanceof ServerLevel level))
			return false;

		BlockPos pos = BlockPos.containing(x, y, z);

		BlockEntity be = level.getBlockEntity(pos);
		if (!(be instanceof Container self))
			return false;

		CompoundTag data = be.getPersistentData();

		// Snapshot of the state before this call, so markDirtyIfStateChanged can skip block
		// updates when nothing changed.
		int oldStatus = data.getInt(KEY_STATUS);
		boolean oldPending = data.getBoolean(KEY_PENDING_ACTIVE);
		String oldPendingKey = data.getString(KEY_PENDING_KEY);
		long oldPendingStart = data.getLong(KEY_PENDING_START);

		int outputDelay = getOutputDelay(data);

		ItemStack filter = getFilterStack(self);
		boolean filtered = !filter.isEmpty();

		int energyPerItem = getEnergyPerItem(filtered);
		data.putInt(KEY_POWER_PER_ITEM, energyPerItem);

		Direction inputDirection = getLoaderFacing(level.getBlockState(pos));
		Direction outputDirection = inputDirection.getOpposite();

		// The candidate is searched again on every call and is never cached, so a source that
		// emptied or changed since the last call is noticed at once.
		PendingCandidate candidate = findPendingCandidate(level, pos, inputDirection, filter);

		// Nothing to move clears the wait, but the result can still be true for a few ticks after
		// the last move through shouldShowWorking.
		if (candidate == null) {
			clearPending(data);
			setStatus(data, STATUS_IDLE);
			markDirtyIfStateChanged(level, pos, be, data, oldStatus, oldPending, oldPendingKey, oldPendingStart);
			return shouldShowWorking(level, data, outputDelay);
		}

		long now = level.getGameTime();

		boolean pendingActive = data.getBoolean(KEY_PENDING_ACTIVE);
		String currentPendingKey = data.getString(KEY_PENDING_KEY);

		// A new or different candidate restarts the timer. The key holds the slot or entity and
		// the item signature, so a different slot, item or components resets the wait.
		if (!pendingActive || !candidate.key.equals(currentPendingKey)) {
			data.putBoolean(KEY_PENDING_ACTIVE, true);
			data.putString(KEY_PENDING_KEY, candidate.key);
			data.putLong(KEY_PENDING_START, now);

			setStatus(data, STATUS_WAITING);

			int requiredDelay = getRequiredDelay(outputDelay);
			// With a delay above 1 the first call only records the start tick. With delay 1 the
			// required delay is 0, so the code falls through and moves in the same call.
			if (requiredDelay > 0) {
				markDirtyIfStateChanged(level, pos, be, data, oldStatus, oldPending, oldPendingKey, oldPendingStart);
				return true;
			}
		}

		long pendingStart = data.getLong(KEY_PENDING_START);
		// A start tick that lies in the future is pulled back to now, which keeps the computed age
		// from being negative.
		if (pendingStart > now) {
			pendingStart = now;
			data.putLong(KEY_PENDING_START, now);
		}

		int requiredDelay = getRequiredDelay(outputDelay);
		long age = now - pendingStart;

		// Example with delay 8: pending starts at tick 100, and calls at ticks 100 to 107 have age
		// 0 to 7 and keep waiting. The call at tick 108 has age 8 and moves the item.
		if (age < requiredDelay) {
			setStatus(data, STATUS_WAITING);
			markDirtyIfStateChanged(level, pos, be, data, oldStatus, oldPending, oldPendingKey, oldPendingStart);
			return true;
		}

		int moveResult = moveCandidate(level, pos, outputDirection, candidate, energyPerItem);

		// A successful move clears the pending state, so the next item starts a fresh wait. With
		// delay 8 and one call per tick, a move at tick T is followed by a new pending at T+1 and
		// the next move at T+9.
		if (moveResult == STATUS_MOVED) {
			data.putLong(KEY_LAST_MOVE_TIME, now);
			clearPending(data);
			setStatus(data, STATUS_MOVED);
			playLoaderMovementSound(level, pos);
		} else if (moveResult == STATUS_IDLE) {
			clearPending(data);
			setStatus(data, STATUS_IDLE);
		} else {
			setStatus(data, moveResult);
		}

		markDirtyIfStateChanged(level, pos, be, data, oldStatus, oldPending, oldPendingKey, oldPendingStart);
		return shouldShowWorking(level, data, outputDelay);
	}

	private static void playLoaderMovementSound(ServerLevel level, BlockPos pos) {
		// Quiet sound at volume 0.2, with pitch varied randomly between 0.96 and 1.04 on each
		// move.
		level.playSound(null, pos, SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "loader_movement")), SoundSource.BLOCKS, 0.20F, 0.96F + level.random.nextFloat() * 0.08F);
	}

	/**
	 * Turns the stored delay into ticks to wait: 8 stays 8, 100 is clamped to 60, and 1 gives 0,
	 * meaning no wait at all.
	 */
	private static int getRequiredDelay(int outputDelay) {
		int delay = Mth.clamp(outputDelay, MIN_OUTPUT_DELAY, MAX_OUTPUT_DELAY);

		if (delay <= 1)
			return 0;

		return delay;
	}

	/**
	 * Inventories on the input side take priority. Only when none offers a matching, extractable
	 * item are dropped item entities in and around the input block considered.
	 */
	private static PendingCandidate findPendingCandidate(ServerLevel level, BlockPos loaderPos, Direction inputDirection, ItemStack filter) {
		BlockPos sourcePos = loaderPos.relative(inputDirection);

		// The side passed is the source block's face that touches the loader, so side-restricted
		// containers expose only the slots reachable from there.
		SimpleInv source = getInventoryForExtract(level, sourcePos, inputDirection.getOpposite());
		if (source != null) {
			for (int slot : source.getSlots()) {
				if (!source.hasSlot(slot))
					continue;

				ItemStack visible = source.getStackInSlot(slot);
				if (visible.isEmpty())
					continue;

				if (!matchesFilter(visible, filter))
					continue;

				// A simulated extract confirms the source would actually release the item, since a
				// visible stack can still be locked by side or slot rules.
				ItemStack simulatedExtract = source.extractItem(slot, 1, true);
				if (simulatedExtract.isEmpty())
					continue;

				simulatedExtract.setCount(1);

				// Inventory keys combine the packed source position, the slot and the item
				// signature; entity keys further down use the entity UUID instead.
				String key = "I:" + sourcePos.asLong() + ":" + slot + ":" + stackSignature(simulatedExtract);

				return PendingCandidate.inventory(source, sourcePos, slot, simulatedExtract.copy(), key);
			}
		}

		BlockPos inputPos = loaderPos.relative(inputDirection);

		AABB box = new AABB(inputPos.getX(), inputPos.getY(), inputPos.getZ(), inputPos.getX() + 1.0D, inputPos.getY() + 1.0D, inputPos.getZ() + 1.0D).inflate(ITEM_ENTITY_INTAKE_INFLATE);

		List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class, box, item -> item != null && item.isAlive() && !item.getItem().isEmpty());

		if (items.isEmpty())
			return null;

		// Dropped items are tried nearest to the loader's centre first, so the same entity keeps
		// being picked while several lie in range.
		items.sort(Comparator.comparingDouble(item -> item.position().distanceToSqr(loaderPos.getX() + 0.5D, loaderPos.getY() + 0.5D, loaderPos.getZ() + 0.5D)));

		for (ItemEntity entity : items) {
			if (entity == null || !entity.isAlive())
				continue;

			ItemStack entityStack = entity.getItem();
			if (entityStack.isEmpty())
				continue;

			if (!matchesFilter(entityStack, filter))
				continue;

			ItemStack moving = entityStack.copy();
			moving.setCount(1);

			String key = "E:" + entity.getUUID().toString() + ":" + stackSignature(moving);

			return PendingCandidate.entity(entity, inputPos, moving.copy(), key);
		}

		return null;
	}

	/**
	 * Returns one of the status codes: MOVED, BLOCKED or NO_POWER, or IDLE when the candidate no
	 * longer holds up.
	 */
	private static int moveCandidate(ServerLevel level, BlockPos loaderPos, Direction outputDirection, PendingCandidate candidate, int energyPerItem) {
		if (candidate == null)
			return STATUS_IDLE;

		if (candidate.inventory)
			return moveInventoryCandidate(level, loaderPos, outputDirection, candidate, energyPerItem);

		return moveEntityCandidate(level, loaderPos, outputDirection, candidate, energyPerItem);
	}

	/**
	 * Checks the slot again, then simulates the output and checks energy before any real
	 * extraction. Energy is spent only after the real output succeeds.
	 */
	private static int moveInventoryCandidate(ServerLevel level, BlockPos loaderPos, Direction outputDirection, PendingCandidate candidate, int energyPerItem) {
		if (candidate.source == null)
			return STATUS_IDLE;

		if (!candidate.source.hasSlot(candidate.slot))
			return STATUS_IDLE;

		ItemStack visible = candidate.source.getStackInSlot(candidate.slot);
		if (visible.isEmpty())
			return STATUS_IDLE;

		if (!ItemStack.isSameItemSameComponents(visible, candidate.stack))
			return STATUS_IDLE;

		ItemStack simulatedExtract = candidate.source.extractItem(candidate.slot, 1, true);
		if (simulatedExtract.isEmpty())
			return STATUS_IDLE;

		simulatedExtract.setCount(1);

		if (!ItemStack.isSameItemSameComponents(simulatedExtract, candidate.stack))
			return STATUS_IDLE;

		// Output is simulated before energy is checked, so a full or solid target reports BLOCKED
		// rather than NO_POWER.
		if (!outputItem(level, loaderPos, outputDirection, simulatedExtract.copy(), true))
			return STATUS_BLOCKED;

		if (!canSpendEnergy(level, loaderPos, energyPerItem))
			return STATUS_NO_POWER;

		ItemStack extracted = candidate.source.extractItem(candidate.slot, 1, false);
		if (extracted.isEmpty())
			return STATUS_IDLE;

		extracted.setCount(1);

		if (outputItem(level, loaderPos, outputDirection, extracted.copy(), false)) {
			spendEnergy(level, loaderPos, energyPerItem);
			return STATUS_MOVED;
		}

		// If the real output fails after extraction, the single item goes back into its slot. If
		// the slot accepts none, it is dropped at the source block so it is not lost.
		int returned = candidate.source.insertItem(candidate.slot, extracted.copy(), false);
		if (returned <= 0)
			refundItem(level, candidate.sourcePos, extracted);

		return STATUS_BLOCKED;
	}

	/**
	 * Takes one item from the entity's live stack. The entity is discarded when its stack empties;
	 * otherwise setItem writes the shrunk stack back to the entity.
	 */
	private static int moveEntityCandidate(ServerLevel level, BlockPos loaderPos, Direction outputDirection, PendingCandidate candidate, int energyPerItem) {
		ItemEntity entity = candidate.entity;
		if (entity == null || !entity.isAlive())
			return STATUS_IDLE;

		ItemStack entityStack = entity.getItem();
		if (entityStack.isEmpty())
			return STATUS_IDLE;

		if (!ItemStack.isSameItemSameComponents(entityStack, candidate.stack))
			return STATUS_IDLE;

		ItemStack moving = entityStack.copy();
		moving.setCount(1);

		// As with inventories, target space and then energy are checked before the entity is
		// touched.
		if (!outputItem(level, loaderPos, outputDirection, moving.copy(), true))
			return STATUS_BLOCKED;

		if (!canSpendEnergy(level, loaderPos, energyPerItem))
			return STATUS_NO_POWER;

		entityStack.shrink(1);
		if (entityStack.isEmpty())
			entity.discard();
		else
			entity.setItem(entityStack);

		if (outputItem(level, loaderPos, outputDirection, moving.copy(), false)) {
			spendEnergy(level, loaderPos, energyPerItem);
			return STATUS_MOVED;
		}

		// A failed real output drops the item back at the input block position.
		refundItem(level, candidate.sourcePos, moving);
		return STATUS_BLOCKED;
	}

	/**
	 * Builds the item part of pending keys from the item registry id and the hash of its data
	 * components, so the same item with different components gives a different key.
	 */
	private static String stackSignature(ItemStack stack) {
		if (stack == null || stack.isEmpty())
			return "empty";

		ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
		String itemId = id == null ? "unknown" : id.toString();

		int componentHash = stack.getComponents().hashCode();

		return itemId + "#" + componentHash;
	}

	/**
	 * Example of the visible window: delay 8 gives 8/2 = 4 ticks after the last move, delay 1
	 * gives 0 raised to 2, and delay 60 gives 30 capped at 8.
	 */
	private static boolean shouldShowWorking(ServerLevel level, CompoundTag data, int outputDelay) {
		if (data.getBoolean(KEY_PENDING_ACTIVE))
			return true;

		if (!data.contains(KEY_LAST_MOVE_TIME))
			return false;

		long lastMoveTime = data.getLong(KEY_LAST_MOVE_TIME);
		long age = level.getGameTime() - lastMoveTime;

		// A last move tick later than the current game time is treated as not working.
		if (age < 0L)
			return false;

		int delay = Mth.clamp(outputDelay, MIN_OUTPUT_DELAY, MAX_OUTPUT_DELAY);
		long visibleTicks = Mth.clamp(delay / 2, 2, 8);

		return age <= visibleTicks;
	}

	private static void clearPending(CompoundTag data) {
		data.putBoolean(KEY_PENDING_ACTIVE, false);
		data.remove(KEY_PENDING_KEY);
		data.remove(KEY_PENDING_START);
	}

	/**
	 * Always moves a single item. When the target position has an inventory, only that inventory
	 * is used and the item is never dropped there. When there is none, the item is dropped into
	 * the block space if it does not block motion.
	 */
	private static boolean outputItem(ServerLevel level, BlockPos loaderPos, Direction outputDirection, ItemStack stack, boolean simulate) {
		if (stack.isEmpty())
			return false;

		stack = stack.copy();
		stack.setCount(1);

		BlockPos targetPos = loaderPos.relative(outputDirection);

		SimpleInv target = getInventoryForInsert(level, targetPos, outputDirection.getOpposite());

		if (target != null) {
			for (int slot : target.getSlots()) {
				if (!target.hasSlot(slot))
					continue;

				// Succeeds on the first slot that accepts any of the one-item stack; slots are
				// tried in the order getSlots returns.
				int inserted = target.insertItem(slot, stack.copy(), simulate);
				if (inserted > 0)
					return true;
			}

			return false;
		}

		if (!canDropInto(level, targetPos))
			return false;

		if (!simulate) {
			double spawnX = targetPos.getX() + 0.5D;
			double spawnY = targetPos.getY() + 0.5D;
			double spawnZ = targetPos.getZ() + 0.5D;

			ItemEntity item = new ItemEntity(level, spawnX, spawnY, spawnZ, stack.copy());

			// Pickup delay of 10 ticks, with motion of 0.085 per tick along the output direction,
			// pushes the item away from the loader.
			item.setPickUpDelay(10);

			item.setDeltaMovement(outputDirection.getStepX() * ITEM_ENTITY_OUTPUT_SPEED, outputDirection.getStepY() * ITEM_ENTITY_OUTPUT_SPEED, outputDirection.getStepZ() * ITEM_ENTITY_OUTPUT_SPEED);

			level.addFreshEntity(item);
		}

		return true;
	}

	/**
	 * Drops the stack at the centre of the given block with a slight upward drift and a 10-tick
	 * pickup delay.
	 */
	private static void refundItem(ServerLevel level, BlockPos pos, ItemStack stack) {
		if (stack.isEmpty())
			return;

		ItemEntity refund = new ItemEntity(level, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, stack.copy());

		refund.setPickUpDelay(10);
		refund.setDeltaMovement(0.0D, 0.02D, 0.0D);

		level.addFreshEntity(refund);
	}

	/**
	 * Returns a one-item copy of the filter slot, or empty when the loader's container has no slot
	 * 0 or the slot is empty.
	 */
	private static ItemStack getFilterStack(Container self) {
		if (self == null)
			return ItemStack.EMPTY;

		if (self.getContainerSize() <= SLOT_FILTER)
			return ItemStack.EMPTY;

		ItemStack stack = self.getItem(SLOT_FILTER);
		if (stack.isEmpty())
			return ItemStack.EMPTY;

		ItemStack copy = stack.copy();
		copy.setCount(1);

		return copy;
	}

	/**
	 * Uses FACING, falls back to HORIZONTAL_FACING, and returns NORTH when the state has neither
	 * property. Items enter from the facing side and leave from the opposite side.
	 */
	private static Direction getLoaderFacing(BlockState state) {
		if (state == null)
			return Direction.NORTH;

		if (state.hasProperty(BlockStateProperties.FACING))
			return state.getValue(BlockStateProperties.FACING);

		if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING))
			return state.getValue(BlockStateProperties.HORIZONTAL_FACING);

		return Direction.NORTH;
	}

	/**
	 * An empty filter matches every non-empty stack; otherwise the item and its data components
	 * must both match.
	 */
	private static boolean matchesFilter(ItemStack stack, ItemStack filter) {
		if (stack == null || stack.isEmpty())
			return false;

		if (filter == null || filter.isEmpty())
			return true;

		return ItemStack.isSameItemSameComponents(stack, filter);
	}

	/**
	 * The cost stored each call under KEY_POWER_PER_ITEM: 10 when a filter is set, 2 otherwise.
	 */
	private static int getEnergyPerItem(boolean filtered) {
		if (filtered)
			return 10;

		return 2;
	}

	/**
	 * Simulates extraction and needs the full amount available. Any exception from the wire system
	 * counts as no power.
	 */
	private static boolean canSpendEnergy(ServerLevel level, BlockPos loaderPos, int amount) {
		if (amount <= 0)
			return true;

		try {
			return VulcanWireSystem.extractEnergy(level, loaderPos, amount, true) >= amount;
		} catch (Throwable ignored) {
			return false;
		}
	}

	/**
	 * Real extraction after a successful move; exceptions are ignored so a completed move is never
	 * undone.
	 */
	private static void spendEnergy(ServerLevel level, BlockPos loaderPos, int amount) {
		if (amount <= 0)
			return;

		try {
			VulcanWireSystem.extractEnergy(level, loaderPos, amount, false);
		} catch (Throwable ignored) {
		}
	}

	/**
	 * A missing key reads as 0, which is below the minimum, so a new loader stores the default of
	 * 8 on its first call.
	 */
	private static int getOutputDelay(CompoundTag data) {
		int delay = data.getInt(KEY_OUTPUT_DELAY);

		if (delay < MIN_OUTPUT_DELAY || delay > MAX_OUTPUT_DELAY) {
			delay = DEFAULT_OUTPUT_DELAY;
			data.putInt(KEY_OUTPUT_DELAY, delay);
		}

		return delay;
	}

	private static void setStatus(CompoundTag data, int status) {
		data.putInt(KEY_STATUS, status);
	}

	/**
	 * Air or any block that does not block motion can hold a dropped item.
	 */
	private static boolean canDropInto(LevelAccessor world, BlockPos pos) {
		if (world == null || pos == null)
			return false;

		BlockState state = world.getBlockState(pos);

		return state.isAir() || !state.blocksMotion();
	}

	/**
	 * Common view over Container and IItemHandler inventories. insertItem returns how many items
	 * were accepted, not the remainder.
	 */
	private interface SimpleInv {
		int[] getSlots();

		boolean hasSlot(int slot);

		ItemStack getStackInSlot(int slot);

		int insertItem(int slot, ItemStack stack, boolean simulate);

		ItemStack extractItem(int slot, int amount, boolean simulate);
	}

	/**
	 * Only affects which slots ContainerInv exposes for the two special blocks in getSlots.
	 */
	private enum AccessMode {
		EXTRACT, INSERT
	}

	/**
	 * Either an inventory slot or a dropped item entity. stack is a one-item copy used to check
	 * that the source still holds the same item when moving.
	 */
	private static final class PendingCandidate {
		private final boolean inventory;
		private final SimpleInv source;
		private final int slot;
		private final ItemEntity entity;
		private final BlockPos sourcePos;
		private final ItemStack stack;
		private final String key;

		private PendingCandidate(boolean inventory, SimpleInv source, int slot, ItemEntity entity, BlockPos sourcePos, ItemStack stack, String key) {
			this.inventory = inventory;
			this.source = source;
			this.slot = slot;
			this.entity = entity;
			this.sourcePos = sourcePos;
			this.stack = stack;
			this.key = key;
		}

		private static PendingCandidate inventory(SimpleInv source, BlockPos sourcePos, int slot, ItemStack stack, String key) {
			return new PendingCandidate(true, source, slot, null, sourcePos, stack, key);
		}

		private static PendingCandidate entity(ItemEntity entity, BlockPos sourcePos, ItemStack stack, String key) {
			return new PendingCandidate(false, null, -1, entity, sourcePos, stack, key);
		}
	}

	/**
	 * Wraps a Container and applies side and slot rules when the container is a WorldlyContainer.
	 */
	private static final class ContainerInv implements SimpleInv {
		private final BlockState state;
		private final Container container;
		private final Direction side;
		private final AccessMode mode;

		private ContainerInv(BlockState state, Container container, Direction side, AccessMode mode) {
			this.state = state;
			this.container = container;
			this.side = side;
			this.mode = mode;
		}

		@Override
		public int[] getSlots() {
			// Loader blocks expose no slots through this wrapper, so a neighbouring loader's
			// container is neither a source nor a target here.
			if (isLoaderBlock(state))
				return new int[0];

			if (side != null && container instanceof WorldlyContainer worldly)
				return worldly.getSlotsForFace(side);

			// When the container is not reached through a face, the arc furnace and acid vat give
			// up items only from slot 1.
			if (mode == AccessMode.EXTRACT) {
				if (state.getBlock() == RtcModBlocks.BLOCK_VULCAN_ARC_FURNACE.get())
					return new int[] {1};

				if (state.getBlock() == RtcModBlocks.BLOCK_VULCAN_ACID_VAT.get())
					return new int[] {1};
			}

			int[] slots = new int[container.getContainerSize()];

			for (int i = 0; i < slots.length; i++)
				slots[i] = i;

			return slots;
		}

		@Override
		public boolean hasSlot(int slot) {
			return slot >= 0 && slot < container.getContainerSize();
		}

		@Override
		public ItemStack getStackInSlot(int slot) {
			if (!hasSlot(slot))
				return ItemStack.EMPTY;

			return container.getItem(slot);
		}

		@Override
		public int insertItem(int slot, ItemStack stack, boolean simulate) {
			if (!hasSlot(slot) || stack.isEmpty())
				return 0;

			ItemStack moving = stack.copy();
			if (!canInsert(slot, moving))
				return 0;

			ItemStack existing = container.getItem(slot);

			// An empty slot takes the whole given stack; callers here always pass a single item.
			if (existing.isEmpty()) {
				if (!simulate) {
					container.setItem(slot, moving.copy());
					container.setChanged();
				}

				return moving.getCount();
			}

			if (!ItemStack.isSameItemSameComponents(existing, moving))
				return 0;

			// Space is bounded by both the item's and the container's stack limit. Example: 63 of
			// a 64-limit item leaves space 1, so inserting 1 accepts 1.
			int max = Math.min(existing.getMaxStackSize(), container.getMaxStackSize());
			int space = max - existing.getCount();

			if (space <= 0)
				return 0;

			int inserted = Math.min(space, moving.getCount());

			// Writes a grown copy back through setItem so the container sees a change instead of a
			// silently mutated stack.
			if (!simulate) {
				ItemStack copy = existing.copy();
				copy.grow(inserted);
				container.setItem(slot, copy);
				container.setChanged();
			}

			return inserted;
		}

		@Override
		public ItemStack extractItem(int slot, int amount, boolean simulate) {
			if (!hasSlot(slot) || amount <= 0)
				return ItemStack.EMPTY;

			ItemStack existing = container.getItem(slot);
			if (existing.isEmpty())
				return ItemStack.EMPTY;

			if (!canExtract(slot, existing))
				return ItemStack.EMPTY;

			// Returns a copy sized to what would be taken; only a real extract calls removeItem on
			// the container.
			int extractAmount = Math.min(amount, existing.getCount());
			ItemStack extracted = existing.copy();
			extracted.setCount(extractAmount);

			if (!simulate) {
				container.removeItem(slot, extractAmount);
				container.setChanged();
			}

			return extracted;
		}

		private boolean canInsert(int slot, ItemStack stack) {
			if (!container.canPlaceItem(slot, stack))
				return false;

			if (side != null && container instanceof WorldlyContainer worldly)
				return worldly.canPlaceItemThroughFace(slot, stack, side);

			return true;
		}

		private boolean canExtract(int slot, ItemStack stack) {
			if (side != null && container instanceof WorldlyContainer worldly)
				return worldly.canTakeItemThroughFace(slot, stack, side);

			return true;
		}
	}

	/**
	 * Wraps an IItemHandler capability; slot rules are left to the handler.
	 */
	private static final class HandlerInv implements SimpleInv {
		private final IItemHandler handler;

		private HandlerInv(IItemHandler handler) {
			this.handler = handler;
		}

		@Override
		public int[] getSlots() {
			int[] slots = new int[handler.getSlots()];

			for (int i = 0; i < slots.length; i++)
				slots[i] = i;

			return slots;
		}

		@Override
		public boolean hasSlot(int slot) {
			return slot >= 0 && slot < handler.getSlots();
		}

		@Override
		public ItemStack getStackInSlot(int slot) {
			if (!hasSlot(slot))
				return ItemStack.EMPTY;

			return handler.getStackInSlot(slot);
		}

		@Override
		public int insertItem(int slot, ItemStack stack, boolean simulate) {
			if (!hasSlot(slot) || stack.isEmpty())
				return 0;

			ItemStack moving = stack.copy();
			// The handler returns what it refused, so the accepted count is the input count minus
			// the remainder.
			ItemStack remainder = handler.insertItem(slot, moving, simulate);

			return moving.getCount() - remainder.getCount();
		}

		@Override
		public ItemStack extractItem(int slot, int amount, boolean simulate) {
			if (!hasSlot(slot) || amount <= 0)
				return ItemStack.EMPTY;

			return handler.extractItem(slot, amount, simulate);
		}
	}

	/**
	 * Lookup order: chests and WorldlyContainerHolder blocks, then a Container block entity, then
	 * the item handler capability on the given side, then a container entity at the block.
	 */
	private static SimpleInv getInventoryForExtract(LevelAccessor world, BlockPos pos, Direction side) {
		if (!(world instanceof Level level))
			return null;

		BlockState state = level.getBlockState(pos);

		Container vanillaPriority = getPriorityVanillaContainer(level, pos, state);
		if (vanillaPriority != null)
			return new ContainerInv(state, vanillaPriority, side, AccessMode.EXTRACT);

		Container blockContainer = getBlockContainer(level, pos, state);
		if (blockContainer != null)
			return new ContainerInv(state, blockContainer, side, AccessMode.EXTRACT);

		// The NeoForge capability is queried only when no Container was found, so blocks exposing
		// both are used as Containers.
		if (world instanceof ILevelExtension ext) {
			IItemHandler handler = ext.getCapability(Capabilities.ItemHandler.BLOCK, pos, side);
			if (handler != null)
				return new HandlerInv(handler);
		}

		Container entityContainer = getEntityContainer(level, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D);
		if (entityContainer != null)
			return new ContainerInv(state, entityContainer, side, AccessMode.EXTRACT);

		return null;
	}

	/**
	 * Same lookup order as for extraction; only the AccessMode differs.
	 */
	private static SimpleInv getInventoryForInsert(LevelAccessor world, BlockPos pos, Direction side) {
		if (!(world instanceof Level level))
			return null;

		BlockState state = level.getBlockState(pos);

		Container vanillaPriority = getPriorityVanillaContainer(level, pos, state);
		if (vanillaPriority != null)
			return new ContainerInv(state, vanillaPriority, side, AccessMode.INSERT);

		Container blockContainer = getBlockContainer(level, pos, state);
		if (blockContainer != null)
			return new ContainerInv(state, blockContainer, side, AccessMode.INSERT);

		if (world instanceof ILevelExtension ext) {
			IItemHandler handler = ext.getCapability(Capabilities.ItemHandler.BLOCK, pos, side);
			if (handler != null)
				return new HandlerInv(handler);
		}

		Container entityContainer = getEntityContainer(level, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D);
		if (entityContainer != null)
			return new ContainerInv(state, entityContainer, side, AccessMode.INSERT);

		return null;
	}

	/**
	 * For a chest, returns the chest's container, which is combined with its neighbour when it
	 * forms a double chest.
	 */
	private static Container getPriorityVanillaContainer(Level level, BlockPos pos, BlockState state) {
		Block block = state.getBlock();

		if (block instanceof ChestBlock chestBlock && state.hasBlockEntity() && level.getBlockEntity(pos) instanceof ChestBlockEntity)
			return ChestBlock.getContainer(chestBlock, state, level, pos, true);

		if (block instanceof WorldlyContainerHolder holder)
			return holder.getContainer(state, level, pos);

		return null;
	}

	private static Container getContainerAt(Level level, BlockPos pos, BlockState state, double x, double y, double z) {
		Container blockContainer = getBlockContainer(level, pos, state);
		if (blockContainer != null)
			return blockContainer;

		return getEntityContainer(level, x, y, z);
	}

	private static Container getBlockContainer(Level level, BlockPos pos, BlockState state) {
		Block block = state.getBlock();

		if (block instanceof WorldlyContainerHolder holder)
			return holder.getContainer(state, level, pos);

		if (!state.hasBlockEntity())
			return null;

		if (!(level.getBlockEntity(pos) instanceof Container container))
			return null;

		if (container instanceof ChestBlockEntity && block instanceof ChestBlock chestBlock)
			return ChestBlock.getContainer(chestBlock, state, level, pos, true);

		return container;
	}

	/**
	 * Looks in a one-block box centred on the point and returns one container entity chosen at
	 * random when several are present.
	 */
	private static Container getEntityContainer(Level level, double x, double y, double z) {
		List<Entity> entities = level.getEntities((Entity) null, new AABB(x - 0.5D, y - 0.5D, z - 0.5D, x + 0.5D, y + 0.5D, z + 0.5D), EntitySelector.CONTAINER_ENTITY_SELECTOR);

		if (entities.isEmpty())
			return null;

		Entity entity = entities.get(level.random.nextInt(entities.size()));

		if (entity instanceof Container container)
			return container;

		return null;
	}

	/**
	 * Matches any block whose registry id contains "loader", compared in lower case.
	 */
	private static boolean isLoaderBlock(BlockState state) {
		if (state == null)
			return false;

		ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());

		if (id == null)
			return false;

		String text = id.toString().toLowerCase(Locale.ROOT);

		return text.contains("vulcan_loader") || text.contains("vilcan_loader") || text.contains("loader");
	}

	/**
	 * Only the status and the three pending fields are compared with the snapshot. Missing keys
	 * read as empty or zero, so the comparison also works before any pending state exists.
	 */
	private static void markDirtyIfStateChanged(ServerLevel level, BlockPos pos, BlockEntity be, CompoundTag data, int oldStatus, boolean oldPending, String oldPendingKey, long oldPendingStart) {
		boolean changed = false;

		if (oldStatus != data.getInt(KEY_STATUS))
			changed = true;

		if (oldPending != data.getBoolean(KEY_PENDING_ACTIVE))
			changed = true;

		if (!oldPendingKey.equals(data.getString(KEY_PENDING_KEY)))
			changed = true;

		if (oldPendingStart != data.getLong(KEY_PENDING_START))
			changed = true;

		if (changed)
			markDirty(level, pos, be);
	}

	/**
	 * Marks the block entity changed, then sends a block update with the same old and new state so
	 * clients receive the new data.
	 */
	private static void markDirty(ServerLevel level, BlockPos pos, BlockEntity be) {
		be.setChanged();

		BlockState state = level.getBlockState(pos);

		level.sendBlockUpdated(pos, state, state, 3);
	}
}
