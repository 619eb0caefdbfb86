/*
 * Runs one server tick of a hopper-like block that moves items one at a time through a single
 * buffer slot. A countdown stored in the block entity's persistent data must reach zero first.
 * Then, at most one transfer happens per tick: the block pushes its buffered item into the
 * inventory or open space below, or pulls one item from the container above, or takes one loose
 * item entity resting on top. Every inventory is reached through SimpleInv, which wraps either a
 * Container (with face rules) or an item handler capability. A successful move restarts the
 * countdown and sends a block update.
 */
package net.mcreator.rtc.procedures;

import java.util.Comparator;
import java.util.List;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.extensions.ILevelExtension;
import net.neoforged.neoforge.items.IItemHandler;

public class BlockVulcanLooseHopperOnTickUpdateProcedure {
	/**
	 * The block's own inventory is used only through this slot; pulls fill it and pushes drain it.
	 */
	private static final int SLOT_BUFFER = 0;
	/**
	 * Value the countdown is reset to after a move. Since each call either decrements or
	 * transfers, a value of 8 means eight idle calls and then a transfer on the ninth.
	 */
	private static final int HOPPER_TICK_RATE = 8;
	private static final String KEY_TRANSFER_COOLDOWN = "rtcLooseHopperTransferCooldown";

	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (!(world instanceof Level level) || level.isClientSide())
			return;

		BlockPos pos = BlockPos.containing(x, y, z);
		BlockEntity be = world.getBlockEntity(pos);
		if (be == null)
			return;

		// A missing key reads as 0 and a negative value is clamped to 0, so either case lets the
		// tick proceed. For example, stored 3 becomes 2 and the method returns without moving
		// anything.
		int cooldown = Math.max(0, be.getPersistentData().getInt(KEY_TRANSFER_COOLDOWN));
		if (cooldown > 0) {
			be.getPersistentData().putInt(KEY_TRANSFER_COOLDOWN, cooldown - 1);
			// Marks the block entity dirty so the decremented counter is saved along with it.
			be.setChanged();
			return;
		}

		SimpleInv self = getInventoryForSelf(world, pos);
		if (self == null || !self.hasSlot(SLOT_BUFFER))
			return;

		// Each step below runs only while nothing has moved yet, so a tick never does more than
		// one transfer.
		boolean moved = false;

		if (!self.getStackInSlot(SLOT_BUFFER).isEmpty())
			moved |= tryOutputDown(world, pos, self);

		// Pulls are attempted only when the buffer is empty, so a stuck item below blocks new
		// intake.
		if (!moved && self.getStackInSlot(SLOT_BUFFER).isEmpty())
			moved |= tryPullFromContainerAbove(world, pos, self);

		if (!moved && self.getStackInSlot(SLOT_BUFFER).isEmpty())
			moved |= tryPullLooseItemsAbove(level, pos, self);

		if (!moved && !self.getStackInSlot(SLOT_BUFFER).isEmpty())
			moved |= tryOutputDown(world, pos, self);

		// The countdown is restarted only after a real move; a tick with no move leaves it at
		// zero, so the next call tries again.
		if (moved) {
			be.getPersistentData().putInt(KEY_TRANSFER_COOLDOWN, HOPPER_TICK_RATE);
			be.setChanged();
			BlockState state = world.getBlockState(pos);
			level.sendBlockUpdated(pos, state, state, 3);
		}
	}

	/**
	 * Moves exactly one item down. It first tries an inventory below, entered through its top
	 * face. If there is none, or it refuses the item, the item drops as an entity into the space
	 * below when that space does not block motion. Returns true if the item went either way.
	 */
	private static boolean tryOutputDown(LevelAccessor world, BlockPos pos, SimpleInv self) {
		ItemStack stored = self.getStackInSlot(SLOT_BUFFER);
		if (stored.isEmpty())
			return false;

		BlockPos below = pos.below();

		SimpleInv target = getInventoryForInsert(world, below, Direction.UP);
		if (target != null) {
			// A one-count copy is offered so the target can take at most one item, and the buffer
			// loses only what the target actually accepted.
			ItemStack one = stored.copy();
			one.setCount(1);
			int inserted = insertIntoAnySlot(target, one);
			if (inserted > 0) {
				self.extractItem(SLOT_BUFFER, inserted);
				return true;
			}
		}

		if (!canDropInto(world, below))
			return false;

		if (!(world instanceof Level level))
			return false;

		ItemStack dropped = self.extractItem(SLOT_BUFFER, 1);
		if (dropped.isEmpty())
			return false;

		// Spawns the item at the centre of the block below, slightly above its floor, with a small
		// downward push and a 10-tick pickup delay.
		double spawnX = below.getX() + 0.5D;
		double spawnY = below.getY() + 0.35D;
		double spawnZ = below.getZ() + 0.5D;

		ItemEntity item = new ItemEntity(level, spawnX, spawnY, spawnZ, dropped);
		item.setPickUpDelay(10);
		item.setDeltaMovement(0.0D, -0.09D, 0.0D);
		level.addFreshEntity(item);
		return true;
	}

	/**
	 * Scans the slots that the container above exposes on its bottom face, in order. It extracts
	 * one item from the first slot that gives one up. If the buffer refuses that item, the item is
	 * spawned as an entity just above this block, and the call still counts as a move.
	 */
	private static boolean tryPullFromContainerAbove(LevelAccessor world, BlockPos pos, SimpleInv self) {
		BlockPos above = pos.above();
		SimpleInv source = getInventoryForExtract(world, above, Direction.DOWN);
		if (source == null)
			return false;

		for (int slot : source.getSlots()) {
			if (!source.hasSlot(slot))
				continue;

			// Empty slots are skipped before extraction; slots whose face rules forbid taking
			// return empty and are skipped too.
			ItemStack simulated = source.getStackInSlot(slot);
			if (simulated.isEmpty())
				continue;

			ItemStack extracted = source.extractItem(slot, 1);
			if (extracted.isEmpty())
				continue;

			int inserted = self.insertItem(SLOT_BUFFER, extracted);
			if (inserted > 0) {
				return true;
			}

			if (world instanceof Level level) {
				ItemEntity item = new ItemEntity(level, pos.getX() + 0.5D, pos.getY() + 1.15D, pos.getZ() + 0.5D, extracted);
				item.setPickUpDelay(10);
				item.setDeltaMovement(0.0D, 0.02D, 0.0D);
				level.addFreshEntity(item);
			}
			return true;
		}

		return false;
	}

	/**
	 * Takes one item from loose item entities in a box from just above this block's top face to
	 * almost two blocks up, inset 0.08 on each side. Entities closest to the top-centre are tried
	 * first. The first entity whose item the buffer accepts loses one from its stack; the entity
	 * is discarded once its stack is empty.
	 */
	private static boolean tryPullLooseItemsAbove(Level level, BlockPos pos, SimpleInv self) {
		AABB box = new AABB(pos.getX() + 0.08D, pos.getY() + 0.92D, pos.getZ() + 0.08D, pos.getX() + 0.92D, pos.getY() + 1.85D, pos.getZ() + 0.92D);

		List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class, box, item -> item.isAlive() && !item.getItem().isEmpty());

		if (items.isEmpty())
			return false;

		items.sort(Comparator.comparingDouble(item -> item.position().distanceToSqr(pos.getX() + 0.5D, pos.getY() + 1.0D, pos.getZ() + 0.5D)));

		for (ItemEntity itemEntity : items) {
			ItemStack stack = itemEntity.getItem();
			if (stack.isEmpty())
				continue;

			ItemStack one = stack.copy();
			one.setCount(1);

			if (self.insertItem(SLOT_BUFFER, one) <= 0)
				continue;

			stack.shrink(1);
			if (stack.isEmpty()) {
				itemEntity.discard();
			} else {
				// Writes the shrunk stack back through setItem so the entity's item is set again
				// after the in-place shrink.
				itemEntity.setItem(stack);
			}

			return true;
		}

		return false;
	}

	/**
	 * Tries slots in the order getSlots gives and returns the count taken by the first slot that
	 * accepts any. With the one-item stacks passed here the result is 0 or 1.
	 */
	private static int insertIntoAnySlot(SimpleInv target, ItemStack stack) {
		if (target == null || stack.isEmpty())
			return 0;
		for (int slot : target.getSlots()) {
			int inserted = target.insertItem(slot, stack);
			if (inserted > 0)
				return inserted;
		}
		return 0;
	}

	private static boolean canDropInto(LevelAccessor world, BlockPos pos) {
		if (world == null || pos == null)
			return false;
		BlockState state = world.getBlockState(pos);
		// Air or any block without a motion-blocking collision counts as open space for dropping
		// an item.
		return state.isAir() || !state.blocksMotion();
	}

	/**
	 * Tells ContainerInv which role it serves; only EXTRACT changes the slot list, for the three
	 * listed machine blocks.
	 */
	private enum AccessMode {
		SELF, EXTRACT, INSERT
	}

	/**
	 * Prefers this block's own block entity when it is a Container, otherwise asks the item
	 * handler capability with no side. No face rules apply because the side is null.
	 */
	private static SimpleInv getInventoryForSelf(LevelAccessor world, BlockPos pos) {
		BlockEntity be = world.getBlockEntity(pos);
		BlockState state = world.getBlockState(pos);
		if (be instanceof Container container) {
			return new ContainerInv(state, container, null, AccessMode.SELF);
		}
		if (world instanceof ILevelExtension ext) {
			IItemHandler handler = ext.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
			if (handler != null)
				return new HandlerInv(handler);
		}
		return null;
	}

	/**
	 * Lookup order: a chest (its combined double-chest inventory) or a container holder, then the
	 * item handler capability for the given side, then any block container or a container entity
	 * around the block centre.
	 */
	private static SimpleInv getInventoryForExtract(LevelAccessor world, BlockPos pos, Direction side) {
		if (!(world instanceof Level level))
			return null;
		BlockState state = level.getBlockState(pos);

		// Chests and container holders take priority over the item capability.
		Container chestOrSpecial = getPriorityVanillaContainer(level, pos, state);
		if (chestOrSpecial != null)
			return new ContainerInv(state, chestOrSpecial, side, AccessMode.EXTRACT);

		if (world instanceof ILevelExtension ext) {
			IItemHandler handler = ext.getCapability(Capabilities.ItemHandler.BLOCK, pos, side);
			if (handler != null)
				return new HandlerInv(handler);
		}

		// The fallback also finds container entities in a one-block box centred on the block, when
		// no block inventory was found.
		Container fallback = getContainerAt(level, pos, state, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D);
		if (fallback != null)
			return new ContainerInv(state, fallback, side, AccessMode.EXTRACT);

		return null;
	}

	/**
	 * Same lookup chain as the extract case; only the access mode differs.
	 */
	private static SimpleInv getInventoryForInsert(LevelAccessor world, BlockPos pos, Direction side) {
		if (!(world instanceof Level level))
			return null;
		BlockState state = level.getBlockState(pos);

		// Chests and container holders take priority over the item capability.
		Container chestOrSpecial = getPriorityVanillaContainer(level, pos, state);
		if (chestOrSpecial != null)
			return new ContainerInv(state, chestOrSpecial, side, AccessMode.INSERT);

		if (world instanceof ILevelExtension ext) {
			IItemHandler handler = ext.getCapability(Capabilities.ItemHandler.BLOCK, pos, side);
			if (handler != null)
				return new HandlerInv(handler);
		}

		Container fallback = getContainerAt(level, pos, state, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D);
		if (fallback != null)
			return new ContainerInv(state, fallback, side, AccessMode.INSERT);

		return null;
	}

	private static Container getPriorityVanillaContainer(Level level, BlockPos pos, BlockState state) {
		Block block = state.getBlock();
		if (block instanceof ChestBlock chestBlock) {
			// The block entity must really be a chest block entity before the chest's shared
			// container is requested.
			if (state.hasBlockEntity() && level.getBlockEntity(pos) instanceof ChestBlockEntity) {
				return ChestBlock.getContainer(chestBlock, state, level, pos, true);
			}
		}
		if (block instanceof WorldlyContainerHolder holder) {
			return holder.getContainer(state, level, pos);
		}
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
		if (block instanceof WorldlyContainerHolder holder) {
			return holder.getContainer(state, level, pos);
		}
		if (!state.hasBlockEntity())
			return null;
		BlockEntity blockEntity = level.getBlockEntity(pos);
		if (!(blockEntity instanceof Container container))
			return null;
		// A chest found here is also expanded to its combined double-chest container instead of
		// the single half.
		if (container instanceof ChestBlockEntity && block instanceof ChestBlock chestBlock) {
			return ChestBlock.getContainer(chestBlock, state, level, pos, true);
		}
		return container;
	}

	private static Container getEntityContainer(Level level, double x, double y, double z) {
		List<Entity> entities = level.getEntities((Entity) null, new AABB(x - 0.5D, y - 0.5D, z - 0.5D, x + 0.5D, y + 0.5D, z + 0.5D), EntitySelector.CONTAINER_ENTITY_SELECTOR);
		if (entities.isEmpty())
			return null;
		// When several container entities overlap the box, one is picked at random.
		Entity entity = entities.get(level.random.nextInt(entities.size()));
		if (entity instanceof Container container)
			return container;
		return null;
	}

	/**
	 * Minimal inventory view shared by both wrappers. insertItem returns how many items were
	 * accepted; extractItem returns the removed stack. Both act at once and never simulate.
	 */
	private interface SimpleInv {
		int[] getSlots();

		boolean hasSlot(int slot);

		ItemStack getStackInSlot(int slot);

		int insertItem(int slot, ItemStack stack);

		ItemStack extractItem(int slot, int amount);
	}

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

		/**
		 * Returns the face-exposed slots when a side is set and the container is worldly. When
		 * extracting from the arc furnace, acid vat or acid reactor, only slot 1 is returned.
		 * Otherwise every index from 0 to size minus one is returned.
		 */
		@Override
		public int[] getSlots() {
			if (side != null && container instanceof WorldlyContainer worldly) {
				return worldly.getSlotsForFace(side);
			}

			if (mode == AccessMode.EXTRACT) {
				if (state.getBlock() == RtcModBlocks.BLOCK_VULCAN_ARC_FURNACE.get())
					return new int[] {1};
				if (state.getBlock() == RtcModBlocks.BLOCK_VULCAN_ACID_VAT.get())
					return new int[] {1};
				if (state.getBlock() == RtcModBlocks.BLOCK_VULCAN_ACID_REACTOR.get())
					return new int[] {1};
			}

			int[] slots = new int[container.getContainerSize()];
			for (int i = 0; i < slots.length; i++) {
				slots[i] = i;
			}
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

		/**
		 * Works on a copy so the caller's stack is never changed. An empty slot receives the whole
		 * copy. An occupied slot merges only with the same item and components, up to the lower of
		 * the item's and the container's stack limit. For example, 60 of 64 with one item offered
		 * gives space 4 and inserts 1.
		 */
		@Override
		public int insertItem(int slot, ItemStack stack) {
			if (!hasSlot(slot) || stack.isEmpty())
				return 0;
			ItemStack moving = stack.copy();
			if (!canInsert(slot, moving))
				return 0;

			ItemStack existing = container.getItem(slot);
			if (existing.isEmpty()) {
				container.setItem(slot, moving);
				container.setChanged();
				return moving.getCount();
			}

			if (!ItemStack.isSameItemSameComponents(existing, moving))
				return 0;

			int max = Math.min(existing.getMaxStackSize(), container.getMaxStackSize());
			int space = max - existing.getCount();
			if (space <= 0)
				return 0;

			int inserted = Math.min(space, moving.getCount());
			// The grown stack is a copy written back through setItem, so the container registers
			// the change through its own setter.
			ItemStack copy = existing.copy();
			copy.grow(inserted);
			container.setItem(slot, copy);
			container.setChanged();
			return inserted;
		}

		/**
		 * Refuses when the face rules forbid taking the item. Otherwise it removes up to amount
		 * items and marks the container changed only if something came out.
		 */
		@Override
		public ItemStack extractItem(int slot, int amount) {
			if (!hasSlot(slot) || amount <= 0)
				return ItemStack.EMPTY;
			ItemStack existing = container.getItem(slot);
			if (existing.isEmpty())
				return ItemStack.EMPTY;
			if (!canExtract(slot, existing))
				return ItemStack.EMPTY;

			ItemStack extracted = container.removeItem(slot, amount);
			if (!extracted.isEmpty())
				container.setChanged();
			return extracted;
		}

		/**
		 * canPlaceItem always applies; the face check applies only when a side is set on a worldly
		 * container.
		 */
		private boolean canInsert(int slot, ItemStack stack) {
			if (!container.canPlaceItem(slot, stack))
				return false;
			if (side != null && container instanceof WorldlyContainer worldly) {
				return worldly.canPlaceItemThroughFace(slot, stack, side);
			}
			return true;
		}

		private boolean canExtract(int slot, ItemStack stack) {
			if (side != null && container instanceof WorldlyContainer worldly) {
				return worldly.canTakeItemThroughFace(slot, stack, side);
			}
			return true;
		}
	}

	private static final class HandlerInv implements SimpleInv {
		private final IItemHandler handler;

		private HandlerInv(IItemHandler handler) {
			this.handler = handler;
		}

		@Override
		public int[] getSlots() {
			int[] slots = new int[handler.getSlots()];
			for (int i = 0; i < slots.length; i++) {
				slots[i] = i;
			}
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
		public int insertItem(int slot, ItemStack stack) {
			if (!hasSlot(slot) || stack.isEmpty())
				return 0;
			ItemStack moving = stack.copy();
			ItemStack remainder = handler.insertItem(slot, moving, false);
			return moving.getCount() - remainder.getCount();
		}

		@Override
		public ItemStack extractItem(int slot, int amount) {
			if (!hasSlot(slot) || amount <= 0)
				return ItemStack.EMPTY;
			return handler.extractItem(slot, amount, false);
		}
	}
}
