/*
 * Runs one server tick of a machine that draws Sulfuric Acid from adjacent pipes into a tank and
 * spends 200 powered ticks turning each 1000 mB into 1000 mB of water plus one sulfuric polymer
 * item, then moves water out into pressure capsules. All machine state (tank levels, progress,
 * status flags, sound cooldown) lives in the block entity's persistent CompoundTag, which each
 * helper reads and writes in turn and reports through a dirty flag. execute normalizes that tag
 * and, given a usable inventory, runs intake, capsule filling and processing in that order,
 * syncing the block only when something changed. Two adapter classes let the same logic work on a
 * vanilla container or on an item handler capability.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.VulcanFluidPipeSystem;
import net.mcreator.rtc.VulcanWireSystem;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.extensions.ILevelExtension;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class BlockSulfuricAcidCrackerOnTickUpdateProcedure {
public static final int SLOT_EMPTY_CAPSULE = 0;
public static final int SLOT_WATER_CAPSULE_OUTPUT = 1;
public static final int SLOT_WASTE_OUTPUT = 2;
public static final int MACHINE_SLOT_COUNT = 3;
public static final int TANK_CAPACITY_MB = 2000; // [FLUID-SYSTEM] Sulfuric Acid Dissociator TANK_CAPACITY_MB 2 buckets per tank
public static final int PROCESS_AMOUNT_MB = 1_000; // [FLUID-SYSTEM] Sulfuric Acid Dissociator PROCESS_AMOUNT_MB 1 bucket per dissociation
public static final int PIPE_INTAKE_MB_PER_TICK = 20; // [FLUID-SYSTEM] Sulfuric Acid Dissociator PIPE_INTAKE_MB_PER_TICK is acid drawn from pipes per tick
public static final int PROCESS_TICKS = 200; // [FLUID-SYSTEM] Sulfuric Acid Dissociator PROCESS_TICKS is the duration of one dissociation
public static final int ENERGY_PER_PROCESS_TICK = 12; // [FLUID-SYSTEM] Sulfuric Acid Dissociator ENERGY_PER_PROCESS_TICK is energy per tick while processing
public static final String KEY_ACID_MB = "acidTankMb";
public static final String KEY_WATER_MB = "waterTankMb";
public static final String KEY_PROGRESS = "progress";
public static final String KEY_PROGRESS_MAX = "progressMax";
public static final String KEY_STATUS = "statusFlags";
private static final String KEY_SOUND_COOLDOWN = "acidCrackerSoundCooldown"; // [SOUND-BASELINE] Sulfuric Acid Dissociator acid cracking sound cooldown in ticks
private static final int CRACKER_SOUND_MIN_INTERVAL_TICKS = 10; // [SOUND-BASELINE] Minimum ticks between sulfuric acid dissociator processing sounds
private static final int CRACKER_SOUND_MAX_INTERVAL_TICKS = 11; // [SOUND-BASELINE] Maximum ticks between sulfuric acid dissociator processing sounds
/**
 * The status values are bit flags, but the code only ever stores one of them, or 0, at a time.
 */
private static final int STATUS_NO_ACID = 1;
private static final int STATUS_WATER_FULL = 2;
private static final int STATUS_WASTE_BLOCKED = 4;
private static final int STATUS_NO_POWER = 8;
private static final int STATUS_NO_HANDLER = 16;

public static void execute(LevelAccessor world, double x, double y, double z) {
// Only the server simulates the machine; clients receive the result through the block update sent
// at the end.
if ((world instanceof net.minecraft.world.level.Level _level) && _level.isClientSide())
return;
BlockPos pos = BlockPos.containing(x, y, z);
BlockEntity be = world.getBlockEntity(pos);

// [FLUID-SYSTEM] Sulfuric Acid Dissociator server tick pulls Sulfuric Acid from adjacent pipes and converts it to water and sulfuric polymer.
if (be == null) {
return;
}

CompoundTag data = be.getPersistentData();
boolean dirty = false;
// Runs first so later steps can assume both tanks are within 0..2000 and progress is non-negative;
// any correction here also counts toward the sync.
dirty |= normalizeData(data);

InventoryAccess inv = getInventoryAccess(world, pos, be);
// With fewer than three slots, the fixed slot indices 0..2 can't all be addressed, so only the
// NO_HANDLER flag is recorded; tank contents and progress are left untouched.
if (inv == null || inv.getSlots() < MACHINE_SLOT_COUNT) {
  dirty |= setStatus(data, STATUS_NO_HANDLER);
} else {
  // Intake comes first so acid drawn this tick can already start a cycle, and capsule filling
  // comes before processing so water freed this tick can lift a WATER_FULL block.
  dirty |= pullAcidFromPipes(world, pos, data);
  dirty |= fillWaterCapsule(inv, data);
  dirty |= runCrackingProcess(world, pos, inv, data);
}

// setChanged marks the entity for saving, and sendBlockUpdated pushes the new tag to clients; both
// are skipped on quiet ticks.
if (dirty) {
  be.setChanged();
  if (world instanceof Level level) {
    BlockState state = level.getBlockState(pos);
    level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
  }
}
}

private static InventoryAccess getInventoryAccess(LevelAccessor world, BlockPos pos, BlockEntity be) {
// A container entity is preferred over the capability lookup; null means neither kind of inventory
// is available.
if (be instanceof BaseContainerBlockEntity container) {
  return new ContainerInventoryAccess(container);
}

if (world instanceof ILevelExtension ext) {
  IItemHandler handler = ext.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
  if (handler != null) {
    return new HandlerInventoryAccess(handler);
  }
}

return null;
}

/**
 * Missing keys read as 0, so a fresh block starts with empty tanks and no cycle. Example: a stored
 * acid value of 2500 becomes 2000, and progressMax 200 with progress 0 is reset to 0.
 */
private static boolean normalizeData(CompoundTag data) {
boolean dirty = false;

int acid = Mth.clamp(data.getInt(KEY_ACID_MB), 0, TANK_CAPACITY_MB);
if (acid != data.getInt(KEY_ACID_MB)) { data.putInt(KEY_ACID_MB, acid); dirty = true; }

int water = Mth.clamp(data.getInt(KEY_WATER_MB), 0, TANK_CAPACITY_MB);
if (water != data.getInt(KEY_WATER_MB)) { data.putInt(KEY_WATER_MB, water); dirty = true; }

int progress = Math.max(0, data.getInt(KEY_PROGRESS));
if (progress != data.getInt(KEY_PROGRESS)) { data.putInt(KEY_PROGRESS, progress); dirty = true; }

int progressMax = Math.max(0, data.getInt(KEY_PROGRESS_MAX));
if (progressMax != data.getInt(KEY_PROGRESS_MAX)) { data.putInt(KEY_PROGRESS_MAX, progressMax); dirty = true; }

if (progress <= 0 && progressMax != 0) {
  data.putInt(KEY_PROGRESS_MAX, 0);
  dirty = true;
}

return dirty;
}

private static boolean pullAcidFromPipes(LevelAccessor world, BlockPos pos, CompoundTag data) {
int acid = data.getInt(KEY_ACID_MB);
int space = TANK_CAPACITY_MB - acid;
if (space <= 0) {
  return false;
}

// Requests at most 20 mB per tick and never more than the free space: with 1990 mB stored, the
// request is 10 mB. A full tank skips the pipe call entirely.
int amount = Math.min(PIPE_INTAKE_MB_PER_TICK, space);
int drained = VulcanFluidPipeSystem.drainAcidFromAdjacentPipeNetwork(world, pos, amount, false);
if (drained <= 0) {
  return false;
}

data.putInt(KEY_ACID_MB, acid + drained);
return true;
}

private static boolean fillWaterCapsule(InventoryAccess inv, CompoundTag data) {
int water = data.getInt(KEY_WATER_MB);
// A capsule takes exactly one process amount, so filling needs at least 1000 mB in the water tank.
if (water < PROCESS_AMOUNT_MB) {
  return false;
}

ItemStack input = inv.getStackInSlot(SLOT_EMPTY_CAPSULE);
if (input.isEmpty() || !input.is(RtcModItems.ITEM_PRESSURE_CAPSULE.get())) {
  return false;
}

ItemStack output = new ItemStack(RtcModItems.ITEM_PRESSURE_CAPSULE_WATER.get());
// Room in the output slot is checked before the empty capsule is taken, so a full output slot
// never eats a capsule; at most one capsule is filled per tick.
if (!inv.canInsert(SLOT_WATER_CAPSULE_OUTPUT, output)) {
  return false;
}

if (!inv.consume(SLOT_EMPTY_CAPSULE, RtcModItems.ITEM_PRESSURE_CAPSULE.get(), 1)) {
  return false;
}

inv.insert(SLOT_WATER_CAPSULE_OUTPUT, output);
data.putInt(KEY_WATER_MB, water - PROCESS_AMOUNT_MB);
return true;
}

private static boolean runCrackingProcess(LevelAccessor world, BlockPos pos, InventoryAccess inv, CompoundTag data) {
// Acid shortage, water overflow and a blocked waste slot each pause the machine with its progress
// kept, so the cycle resumes where it stopped once the condition clears.
int status = getBlockingStatus(inv, data);
int progress = data.getInt(KEY_PROGRESS);

if (status != 0 && ((status & STATUS_WASTE_BLOCKED) != 0 || (status & STATUS_WATER_FULL) != 0 || (status & STATUS_NO_ACID) != 0)) {
  return setStatus(data, status);
}

// When no cycle is running and nothing blocks, this starts a new 200-tick cycle and records its
// length for the progress display.
if (progress <= 0) {
  if (status != 0) {
    return setStatus(data, status);
  }

  progress = PROCESS_TICKS;
  data.putInt(KEY_PROGRESS, progress);
  data.putInt(KEY_PROGRESS_MAX, PROCESS_TICKS);
}

// The call with true is compared against the 12 needed before the call with false takes the
// energy. Lacking power sets NO_POWER and leaves the countdown where it was.
int energy = VulcanWireSystem.extractEnergy(world, pos, ENERGY_PER_PROCESS_TICK, true);
if (energy < ENERGY_PER_PROCESS_TICK) {
  return setStatus(data, STATUS_NO_POWER);
}
VulcanWireSystem.extractEnergy(world, pos, ENERGY_PER_PROCESS_TICK, false);

boolean dirty = false;
dirty |= setStatus(data, 0);
playCrackerSound(world, pos, data);
// Each powered tick counts down by one, so a full cycle takes 200 ticks and 200 × 12 = 2400
// energy. Returning true on every such tick makes execute resync the block each tick while the
// machine runs.
progress = Math.max(0, progress - 1);
if (progress > 0) {
  data.putInt(KEY_PROGRESS, progress);
  return true;
}

// Rechecks the blocking conditions. If any holds, the finished cycle is cleared without consuming
// acid or producing output.
if (!canCrack(inv, data)) {
  data.putInt(KEY_PROGRESS, 0);
  data.putInt(KEY_PROGRESS_MAX, 0);
  return true;
}

// Example: acid 1000 and water 1000 become acid 0 and water 2000. The next cycle then waits on
// WATER_FULL until a capsule takes 1000 mB out.
data.putInt(KEY_ACID_MB, data.getInt(KEY_ACID_MB) - PROCESS_AMOUNT_MB);
data.putInt(KEY_WATER_MB, data.getInt(KEY_WATER_MB) + PROCESS_AMOUNT_MB);
inv.insert(SLOT_WASTE_OUTPUT, new ItemStack(RtcModItems.ITEM_SULFURIC_POLYMER.get()));

data.putInt(KEY_PROGRESS, 0);
data.putInt(KEY_PROGRESS_MAX, 0);
return true;
}

/**
 * Returns only the first failing condition, in the order acid, water, waste, so the stored status
 * shows one reason even when several apply.
 */
private static int getBlockingStatus(InventoryAccess inv, CompoundTag data) {
int acid = data.getInt(KEY_ACID_MB);
int water = data.getInt(KEY_WATER_MB);
if (acid < PROCESS_AMOUNT_MB) {
return STATUS_NO_ACID;
}
// The water tank must have room for the full 1000 mB, so any stored amount above 1000 mB blocks
// processing.
if (water + PROCESS_AMOUNT_MB > TANK_CAPACITY_MB) {
return STATUS_WATER_FULL;
}
if (!inv.canInsert(SLOT_WASTE_OUTPUT, new ItemStack(RtcModItems.ITEM_SULFURIC_POLYMER.get()))) {
return STATUS_WASTE_BLOCKED;
}
return 0;
}

private static boolean canCrack(InventoryAccess inv, CompoundTag data) {
return getBlockingStatus(inv, data) == 0;
}

/**
 * Writes only on change and reports whether it did, so a steady status doesn't trigger a resync
 * every tick.
 */
private static boolean setStatus(CompoundTag data, int status) {
if (data.getInt(KEY_STATUS) == status) {
return false;
}
data.putInt(KEY_STATUS, status);
return true;
}

/**
 * Called only on powered, unblocked ticks, so the cooldown freezes while the machine waits. A
 * missing cooldown reads as 0, so the first working tick plays the sound at once.
 */
private static void playCrackerSound(LevelAccessor world, BlockPos pos, CompoundTag data) {
int cooldown = data.getInt(KEY_SOUND_COOLDOWN); // [SOUND-BASELINE] Sulfuric Acid Dissociator only emits processing sound from server-side crack progress
// Counts down while the value is above 1: a cooldown of 10 skips 9 ticks and plays on the 10th.
if (cooldown > 1) { // [SOUND-BASELINE] Sulfuric Acid Dissociator skips sound until cooldown expires
data.putInt(KEY_SOUND_COOLDOWN, cooldown - 1); // [SOUND-BASELINE] Sulfuric Acid Dissociator stores remaining processing sound cooldown
return;
}

if (world instanceof Level level) {
// Volume is 0.4 and pitch spreads from 0.96 to 1.04; the null player means every nearby listener
// hears it.
level.playSound(null, pos, SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "acid_cracking")), SoundSource.BLOCKS, 0.4F, 0.96F + level.random.nextFloat() * 0.08F); // [SOUND-BASELINE] Sulfuric Acid Dissociator plays the acid_cracking processing sound with slight pitch variation
data.putInt(KEY_SOUND_COOLDOWN, nextCrackerSoundInterval(level)); // [SOUND-BASELINE] Sulfuric Acid Dissociator schedules next processing sound after randomized 10-11 tick delay
}
}

private static int nextCrackerSoundInterval(Level level) {
// nextInt(2) yields 0 or 1, so the interval is 10 or 11 ticks.
return CRACKER_SOUND_MIN_INTERVAL_TICKS + level.random.nextInt(CRACKER_SOUND_MAX_INTERVAL_TICKS - CRACKER_SOUND_MIN_INTERVAL_TICKS + 1);
}

/**
 * Gives the processing code one slot API over both inventory kinds; every slot index passed in is
 * one of the three machine constants.
 */
private interface InventoryAccess {
int getSlots();

ItemStack getStackInSlot(int slot);

boolean consume(int slot, Item item, int count);

boolean canInsert(int slot, ItemStack stack);

void insert(int slot, ItemStack stack);
}

private static final class ContainerInventoryAccess implements InventoryAccess {
private final BaseContainerBlockEntity container;

private ContainerInventoryAccess(BaseContainerBlockEntity container) {
  this.container = container;
}

@Override
public int getSlots() {
  return container.getContainerSize();
}

@Override
public ItemStack getStackInSlot(int slot) {
  if (slot < 0 || slot >= container.getContainerSize()) {
    return ItemStack.EMPTY;
  }
  return container.getItem(slot);
}

@Override
public boolean consume(int slot, Item item, int count) {
  // Fails without any change if the slot holds fewer than count matching items; otherwise a shrunk
  // copy replaces the stack rather than editing it in place.
  ItemStack existing = getStackInSlot(slot);
  if (existing.isEmpty() || !existing.is(item) || existing.getCount() < count) {
    return false;
  }

  ItemStack copy = existing.copy();
  copy.shrink(count);
  container.setItem(slot, copy);
  container.setChanged();
  return true;
}

@Override
public boolean canInsert(int slot, ItemStack stack) {
  if (stack.isEmpty()) {
    return false;
  }

  ItemStack existing = getStackInSlot(slot);
  // The limit is the smaller of the item's and the container's stack size. A different item or
  // component set in the slot refuses the insert.
  int max = Math.min(stack.getMaxStackSize(), container.getMaxStackSize());
  if (existing.isEmpty()) {
    return stack.getCount() <= max;
  }
  if (!ItemStack.isSameItemSameComponents(existing, stack)) {
    return false;
  }
  return existing.getCount() + stack.getCount() <= Math.min(existing.getMaxStackSize(), container.getMaxStackSize());
}

@Override
public void insert(int slot, ItemStack stack) {
  if (stack.isEmpty()) {
    return;
  }

  ItemStack existing = getStackInSlot(slot);
  // Callers check canInsert first; if the slot holds a different item, nothing is placed, though
  // the container is still marked changed.
  if (existing.isEmpty()) {
    container.setItem(slot, stack.copy());
  } else if (ItemStack.isSameItemSameComponents(existing, stack)) {
    ItemStack copy = existing.copy();
    copy.grow(stack.getCount());
    container.setItem(slot, copy);
  }
  container.setChanged();
}
}

private static final class HandlerInventoryAccess implements InventoryAccess {
private final IItemHandler handler;

private HandlerInventoryAccess(IItemHandler handler) {
  this.handler = handler;
}

@Override
public int getSlots() {
  return handler.getSlots();
}

@Override
public ItemStack getStackInSlot(int slot) {
  return handler.getStackInSlot(slot);
}

@Override
public boolean consume(int slot, Item item, int count) {
  // Extraction is simulated first, so a slot without enough matching items is left untouched.
  // Success needs the real extraction to return exactly count of the item.
  ItemStack simulated = handler.extractItem(slot, count, true);
  if (simulated.isEmpty() || !simulated.is(item) || simulated.getCount() < count) {
    return false;
  }

  ItemStack extracted = handler.extractItem(slot, count, false);
  return !extracted.isEmpty() && extracted.is(item) && extracted.getCount() == count;
}

@Override
public boolean canInsert(int slot, ItemStack stack) {
  if (stack.isEmpty()) {
    return false;
  }

  // A modifiable handler is read directly and limited only by the item's own max stack size.
  // Otherwise the handler's simulated insert decides, succeeding only if nothing would be left
  // over.
  if (handler instanceof IItemHandlerModifiable modifiable) {
    ItemStack existing = modifiable.getStackInSlot(slot);
    if (existing.isEmpty()) {
      return stack.getCount() <= stack.getMaxStackSize();
    }
    return ItemStack.isSameItemSameComponents(existing, stack) && existing.getCount() + stack.getCount() <= existing.getMaxStackSize();
  }

  return handler.insertItem(slot, stack.copy(), true).isEmpty();
}

@Override
public void insert(int slot, ItemStack stack) {
  if (stack.isEmpty()) {
    return;
  }

  // Mirrors canInsert: direct slot writes for a modifiable handler, and a real insertItem
  // otherwise, whose remainder goes unused.
  if (handler instanceof IItemHandlerModifiable modifiable) {
    ItemStack existing = modifiable.getStackInSlot(slot);
    if (existing.isEmpty()) {
      modifiable.setStackInSlot(slot, stack.copy());
    } else if (ItemStack.isSameItemSameComponents(existing, stack)) {
      ItemStack copy = existing.copy();
      copy.grow(stack.getCount());
      modifiable.setStackInSlot(slot, copy);
    }
    return;
  }

  handler.insertItem(slot, stack.copy(), false);
}
}
}
