/*
 * Backs the fusion turbine screen: three capsule slots (water input, plasma input, empty capsule)
 * followed by the player's 27 main and 9 hotbar slots. The constructor chooses the item handler
 * behind the machine slots from the extra data: a held item, an entity, a block entity, or a local
 * fallback handler. Nine data slots copy tank, activity, power and slot-count values from the
 * bound block entity on the server into sync fields, and the client reads those through the
 * getters. Total energy travels as a unit index plus a tenths value, and formatEnergy turns the
 * pair back into text.
 */
package net.mcreator.rtc.world.inventory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

public class GUIFusionTurbineMenu extends AbstractContainerMenu implements RtcModMenus.MenuAccessor {
    /**
     * Machine slots occupy menu indices 0 to 2, so player slots start at index MACHINE_SLOT_COUNT;
     * each machine slot holds at most SLOT_STACK_LIMIT items.
     */
    public static final int MACHINE_SLOT_COUNT = 3;
    public static final int SLOT_WATER_INPUT = 0;
    public static final int SLOT_PLASMA_INPUT = 1;
    public static final int SLOT_EMPTY_CAPSULE = 2;
    public static final int SLOT_STACK_LIMIT = 4;
    public static final int WATER_TANK_CAPACITY_MB = 4000;
    public static final int PLASMA_TANK_CAPACITY_MB = 4000;

    /**
     * Slot positions are GUI pixel offsets; player inventory rows and columns are 18 pixels apart.
     */
    private static final int WATER_INPUT_X = 35;
    private static final int WATER_INPUT_Y = 64;
    private static final int PLASMA_INPUT_X = 35;
    private static final int PLASMA_INPUT_Y = 108;
    private static final int EMPTY_CAPSULE_X = 225;
    private static final int EMPTY_CAPSULE_Y = 86;
    private static final int PLAYER_INV_X = 59;
    private static final int PLAYER_INV_Y = 190;
    private static final int HOTBAR_Y = 248;
    /**
     * Keys into the block entity's persistent data: tanks and total power are read as doubles
     * (total power in joules), the active flag as a boolean and last power as an int.
     */
    private static final String KEY_WATER_MB = "fusionTurbineWaterMb";
    private static final String KEY_PLASMA_MB = "fusionTurbinePlasmaMb";
    private static final String KEY_ACTIVE = "fusionTurbineActive";
    private static final String KEY_LAST_POWER = "fusionTurbineLastPower";
    private static final String KEY_TOTAL_POWER = "fusionTurbineTotalPower";

    public final Map<String, Object> menuState = new HashMap<>();
    public final Level world;
    public final Player entity;
    public int x, y, z;
    /**
     * Stays NULL when no position arrives, and is only used by stillValid for the block entity
     * case.
     */
    private ContainerLevelAccess access = ContainerLevelAccess.NULL;
    /**
     * Starts as a local three-slot handler and is replaced when the constructor finds a handler on
     * the bound source.
     */
    private IItemHandler internal;
    private final Map<Integer, Slot> customSlots = new HashMap<>();
    /**
     * bound means a source handler replaced the local one; detachedHandler means that handler had
     * fewer than three slots and was swapped back for a fresh local one.
     */
    private boolean bound = false;
    private boolean detachedHandler = false;
    private Supplier<Boolean> boundItemMatcher = null;
    private Entity boundEntity = null;
    private BlockEntity boundBlockEntity = null;
    /**
     * On the client these are written by the data slots; on the server they stay at their defaults
     * and serve only as the fallback when no block entity data can be read.
     */
    private int syncWaterMb = 0;
    private int syncPlasmaMb = 0;
    private int syncActive = 0;
    private int syncLastPower = 0;
    private int syncTotalPowerUnit = 0;
    private int syncTotalPowerValueX10 = 0;
    private int syncWaterInputCount = 0;
    private int syncPlasmaInputCount = 0;
    private int syncEmptyCount = 0;

    /**
     * With null extraData there is no position, so internal stays the local handler, bound stays
     * false and the menu never closes on its own.
     */
    public GUIFusionTurbineMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
        super(RtcModMenus.GUI_FUSION_TURBINE.get(), id);
        this.entity = inv.player;
        this.world = inv.player.level();
        this.internal = new ItemStackHandler(MACHINE_SLOT_COUNT);
        BlockPos pos = null;

        if (extraData != null) {
            pos = extraData.readBlockPos();
            this.x = pos.getX();
            this.y = pos.getY();
            this.z = pos.getZ();
            this.access = ContainerLevelAccess.create(world, pos);
        }
        // pos is non-null only when extraData was read, so extraData is safe to use here.
        if (pos != null) {
            // Remaining bytes select the source: one byte = held item, more = entity, none = block entity
            if (extraData.readableBytes() == 1) {
                byte hand = extraData.readByte();
                ItemStack itemstack = hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem();
                // Compares by identity, so the menu stays valid only while that exact stack object
                // is still in the same hand; swapping or moving it ends validity.
                this.boundItemMatcher = () -> itemstack == (hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem());
                IItemHandler cap = itemstack.getCapability(Capabilities.ItemHandler.ITEM);
                if (cap != null) {
                    this.internal = cap;
                    this.bound = true;
                }
            } else if (extraData.readableBytes() > 1) {
                // One byte is skipped before the entity id is read as a varint.
                extraData.readByte();
                this.boundEntity = world.getEntity(extraData.readVarInt());
                if (boundEntity != null) {
                    IItemHandler cap = boundEntity.getCapability(Capabilities.ItemHandler.ENTITY);
                    if (cap != null) {
                        this.internal = cap;
                        this.bound = true;
                    }
                }
            } else {
                // Only a BaseContainerBlockEntity supplies a handler, but boundBlockEntity is kept
                // either way, so the data slots still read its persistent data.
                this.boundBlockEntity = this.world.getBlockEntity(pos);
                if (this.boundBlockEntity instanceof BaseContainerBlockEntity baseContainerBlockEntity) {
                    this.internal = new InvWrapper(baseContainerBlockEntity);
                    this.bound = true;
                }
            }
        }

        // A source with too few slots, for example an entity handler with two, is replaced so the
        // three machine slots always have backing slots.
        if (this.internal.getSlots() < MACHINE_SLOT_COUNT) {
            this.internal = new ItemStackHandler(MACHINE_SLOT_COUNT);
            this.detachedHandler = true;
        }

        // Order fixes the menu indices (machine 0-2, main inventory 3-29, hotbar 30-38) that
        // quickMoveStack relies on, and the data slot order fixes the sync indices.
        this.addMachineSlots();
        this.addPlayerInventory(inv);
        this.addDataSlots();
    }

    /**
     * Each slot accepts only its own capsule item and caps its stack at four, whatever the item's
     * normal maximum.
     */
    private void addMachineSlots() {
        this.customSlots.put(SLOT_WATER_INPUT, this.addSlot(new SlotItemHandler(internal, SLOT_WATER_INPUT, WATER_INPUT_X, WATER_INPUT_Y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return isWaterCapsule(stack);
            }
            @Override
            public int getMaxStackSize(ItemStack stack) {
                return SLOT_STACK_LIMIT;
            }
        }));

        this.customSlots.put(SLOT_PLASMA_INPUT, this.addSlot(new SlotItemHandler(internal, SLOT_PLASMA_INPUT, PLASMA_INPUT_X, PLASMA_INPUT_Y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return isPlasmaCapsule(stack);
            }
            @Override
            public int getMaxStackSize(ItemStack stack) {
                return SLOT_STACK_LIMIT;
            }
        }));

        this.customSlots.put(SLOT_EMPTY_CAPSULE, this.addSlot(new SlotItemHandler(internal, SLOT_EMPTY_CAPSULE, EMPTY_CAPSULE_X, EMPTY_CAPSULE_Y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return isEmptyCapsule(stack);
            }
            @Override
            public int getMaxStackSize(ItemStack stack) {
                return SLOT_STACK_LIMIT;
            }
        }));
    }

    private void addPlayerInventory(Inventory inv) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory index col + (row + 1) * 9 maps the three rows to player slots 9-35;
                // for example row 2, column 8 is slot 35, drawn at x 203, y 226.
                this.addSlot(new Slot(inv, col + (row + 1) * 9, PLAYER_INV_X + col * 18, PLAYER_INV_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(inv, col, PLAYER_INV_X + col * 18, HOTBAR_Y));
        }
    }

    /**
     * get is called on the server when values are broadcast and set is called on the client with
     * the received value; since both sides build the menu the same way, the registration order
     * must stay identical.
     */
    private void addDataSlots() {
        this.addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return getBlockDataInt(KEY_WATER_MB, syncWaterMb);
            }

            @Override
            public void set(int value) {
                syncWaterMb = value;
            }
        });

        this.addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return getBlockDataInt(KEY_PLASMA_MB, syncPlasmaMb);
            }

            @Override
            public void set(int value) {
                syncPlasmaMb = value;
            }
        });

        this.addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return getBlockDataBoolean(KEY_ACTIVE, syncActive);
            }

            @Override
            public void set(int value) {
                syncActive = value;
            }
        });

        this.addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return getBlockDataInt(KEY_LAST_POWER, syncLastPower);
            }

            @Override
            public void set(int value) {
                syncLastPower = value;
            }
        });

        this.addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return getBlockEnergyUnit(KEY_TOTAL_POWER, syncTotalPowerUnit);
            }

            @Override
            public void set(int value) {
                syncTotalPowerUnit = value;
            }
        });

        this.addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return getBlockEnergyValueX10(KEY_TOTAL_POWER, syncTotalPowerValueX10);
            }

            @Override
            public void set(int value) {
                syncTotalPowerValueX10 = value;
            }
        });

        this.addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return getSlotCount(SLOT_WATER_INPUT, syncWaterInputCount);
            }

            @Override
            public void set(int value) {
                syncWaterInputCount = value;
            }
        });

        this.addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return getSlotCount(SLOT_PLASMA_INPUT, syncPlasmaInputCount);
            }

            @Override
            public void set(int value) {
                syncPlasmaInputCount = value;
            }
        });

        this.addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return getSlotCount(SLOT_EMPTY_CAPSULE, syncEmptyCount);
            }

            @Override
            public void set(int value) {
                syncEmptyCount = value;
            }
        });
    }

    /**
     * Reads data only on the server side of a bound block entity. Tank values are stored as
     * doubles, so they are rounded and floored at zero: 1234.6 becomes 1235 and -3.0 becomes 0.
     * Any other key is read as an int. Without such a block entity, the last synced value is
     * returned.
     */
    private int getBlockDataInt(String key, int fallback) {
        if (this.boundBlockEntity != null && this.boundBlockEntity.getLevel() != null && !this.boundBlockEntity.getLevel().isClientSide()) {
            if (key.equals(KEY_WATER_MB) || key.equals(KEY_PLASMA_MB)) {
                return Math.max(0, (int) Math.round(this.boundBlockEntity.getPersistentData().getDouble(key)));
            }
            return this.boundBlockEntity.getPersistentData().getInt(key);
        }
        return fallback;
    }

    /**
     * Supplies only the unit half of total power; the tenths value comes from
     * getBlockEnergyValueX10, and the client needs both to rebuild the text.
     */
    private int getBlockEnergyUnit(String key, int fallback) {
        if (this.boundBlockEntity != null && this.boundBlockEntity.getLevel() != null && !this.boundBlockEntity.getLevel().isClientSide()) {
            return energyUnitIndex(this.boundBlockEntity.getPersistentData().getDouble(key));
        }
        return fallback;
    }

    private int getBlockEnergyValueX10(String key, int fallback) {
        if (this.boundBlockEntity != null && this.boundBlockEntity.getLevel() != null && !this.boundBlockEntity.getLevel().isClientSide()) {
            return energyValueX10(this.boundBlockEntity.getPersistentData().getDouble(key));
        }
        return fallback;
    }

    /**
     * Booleans are sent as 1 or 0 because data slots carry ints; isActive turns the value back
     * into a boolean.
     */
    private int getBlockDataBoolean(String key, int fallback) {
        if (this.boundBlockEntity != null && this.boundBlockEntity.getLevel() != null && !this.boundBlockEntity.getLevel().isClientSide()) {
            return this.boundBlockEntity.getPersistentData().getBoolean(key) ? 1 : 0;
        }
        return fallback;
    }

    /**
     * Reads the container directly with no server check; an empty stack gives 0, and a slot
     * outside the container's size gives the fallback.
     */
    private int getSlotCount(int slot, int fallback) {
        if (this.boundBlockEntity instanceof BaseContainerBlockEntity container
                && slot >= 0 && slot < container.getContainerSize()) {
            ItemStack stack = container.getItem(slot);
            return stack.isEmpty() ? 0 : stack.getCount();
        }
        return fallback;
    }

    public int getWaterMb() {
        return this.syncWaterMb;
    }

    public int getPlasmaMb() {
        return this.syncPlasmaMb;
    }

    public boolean isActive() {
        return this.syncActive != 0;
    }

    public int getLastPower() {
        return this.syncLastPower;
    }

    public String getTotalPowerText() {
        return formatEnergy(this.syncTotalPowerUnit, this.syncTotalPowerValueX10);
    }

    /**
     * Returns the tenths value in the current unit, not joules: 2.5 MJ gives 25.
     */
    public int getTotalPower() {
        return this.syncTotalPowerValueX10;
    }

    public int getWaterInputCount() {
        return this.syncWaterInputCount;
    }

    public int getPlasmaInputCount() {
        return this.syncPlasmaInputCount;
    }

    public int getEmptyCount() {
        return this.syncEmptyCount;
    }

    /**
     * Divides by 1000 until the value drops below 1000 or the last unit is reached. For example
     * 2,500,000 J goes to 2500 and then 2.5, giving index 2 (MJ). Non-finite or non-positive input
     * gives 0.
     */
    private static int energyUnitIndex(double joules) {
        if (!Double.isFinite(joules) || joules <= 0.0)
            return 0;
        String[] units = energyUnits();
        int unit = 0;
        double value = joules;
        while (value >= 1000.0 && unit < units.length - 1) {
            value /= 1000.0;
            unit++;
        }
        return unit;
    }

    /**
     * Scales to the chosen unit, multiplies by ten and rounds, then clamps to 0..9999. For example
     * 999,960 J is 999.96 kJ, which rounds to 10000 and is clamped to 9999, so the text shows
     * 999.9 kJ rather than rolling over to MJ.
     */
    private static int energyValueX10(double joules) {
        if (!Double.isFinite(joules) || joules <= 0.0)
            return 0;
        int unit = energyUnitIndex(joules);
        double value = joules / Math.pow(1000.0, unit);
        return Math.max(0, Math.min(9999, (int) Math.round(value * 10.0)));
    }

    /**
     * Any valueX10 of zero or less prints "0 J" whatever the unit. In joules the tenths are
     * rounded to a whole number, so 4567 prints "457 J". Other units keep one decimal, and
     * Locale.ROOT keeps the decimal point a '.', so 25 with unit 2 prints "2.5 MJ".
     */
    private static String formatEnergy(int unit, int valueX10) {
        String[] units = energyUnits();
        unit = Math.max(0, Math.min(units.length - 1, unit));
        if (valueX10 <= 0)
            return "0 J";
        if (unit == 0)
            return Math.round(valueX10 / 10.0) + " " + units[unit];
        return String.format(Locale.ROOT, "%.1f %s", valueX10 / 10.0, units[unit]);
    }

    /**
     * Index i stands for 1000 to the power i joules; a new array is built on each call.
     */
    private static String[] energyUnits() {
        return new String[] { "J", "kJ", "MJ", "GJ", "TJ", "PJ", "EJ", "ZJ", "YJ", "RJ", "QJ" };
    }

    /**
     * An item-bound menu stays valid while the same stack stays in hand, a block-bound one uses
     * the standard distance and block check, and an entity-bound one stays valid while the entity
     * is alive. Unbound menus, including a held item or entity without a handler, never close on
     * their own.
     */
    @Override
    public boolean stillValid(Player player) {
        if (this.bound) {
            if (this.boundItemMatcher != null)
                return this.boundItemMatcher.get();
            if (this.boundBlockEntity != null)
                return AbstractContainerMenu.stillValid(this.access, player, this.boundBlockEntity.getBlockState().getBlock());
            if (this.boundEntity != null)
                return this.boundEntity.isAlive();
        }
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player playerIn, int index) {
        ItemStack result = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot != null && slot.hasItem()) {
            ItemStack movingItemStack = slot.getItem();
            result = movingItemStack.copy();
            if (index < MACHINE_SLOT_COUNT) {
                if (!this.moveItemStackTo(movingItemStack, MACHINE_SLOT_COUNT, this.slots.size(), true))
                    return ItemStack.EMPTY;
                slot.onQuickCraft(movingItemStack, result);
            } else {
                // Index 30 is where the hotbar starts after the machine and main inventory slots
                if (!this.moveItemStackTo(movingItemStack, 0, MACHINE_SLOT_COUNT, false)) {
                    if (index < 30) {
                        if (!this.moveItemStackTo(movingItemStack, 30, this.slots.size(), true))
                            return ItemStack.EMPTY;
                    } else if (!this.moveItemStackTo(movingItemStack, MACHINE_SLOT_COUNT, 30, false)) {
                        return ItemStack.EMPTY;
                    }
                }
            }
            if (movingItemStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
            // An unchanged count means nothing moved, so EMPTY is returned to show that no
            // transfer happened.
            if (movingItemStack.getCount() == result.getCount())
                return ItemStack.EMPTY;
            slot.onTake(playerIn, movingItemStack);
        }
        return result;
    }

    @Override
    protected boolean moveItemStackTo(ItemStack movingStack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        int i = reverseDirection ? endIndex - 1 : startIndex;
        if (movingStack.isStackable()) {
            while (!movingStack.isEmpty() && (reverseDirection ? i >= startIndex : i < endIndex)) {
                Slot slot = this.slots.get(i);
                ItemStack existing = slot.getItem();
                if (slot.mayPlace(movingStack) && !existing.isEmpty() && ItemStack.isSameItemSameComponents(movingStack, existing)) {
                    int max = slot.getMaxStackSize(movingStack);
                    int combined = existing.getCount() + movingStack.getCount();
                    if (combined <= max) {
                        movingStack.setCount(0);
                        existing.setCount(combined);
                        slot.set(existing);
                        moved = true;
                    } else if (existing.getCount() < max) {
                        movingStack.shrink(max - existing.getCount());
                        existing.setCount(max);
                        slot.set(existing);
                        moved = true;
                    }
                }
                i += reverseDirection ? -1 : 1;
            }
        }
        // The empty-slot pass fills at most one slot and then breaks: 16 capsules dropped on empty
        // machine slots put 4 in the first accepting slot and leave 12 with the caller.
        if (!movingStack.isEmpty()) {
            i = reverseDirection ? endIndex - 1 : startIndex;
            while (reverseDirection ? i >= startIndex : i < endIndex) {
                Slot slot = this.slots.get(i);
                ItemStack existing = slot.getItem();
                if (existing.isEmpty() && slot.mayPlace(movingStack)) {
                    int max = slot.getMaxStackSize(movingStack);
                    slot.setByPlayer(movingStack.split(Math.min(movingStack.getCount(), max)));
                    slot.setChanged();
                    moved = true;
                    break;
                }
                i += reverseDirection ? -1 : 1;
            }
        }
        return moved;
    }

    /**
     * Items are handed back only when the handler is local (unbound, or the replacement for a
     * handler that was too small); a bound handler keeps its items in its source.
     */
    @Override
    public void removed(Player playerIn) {
        super.removed(playerIn);
        if ((!this.bound || this.detachedHandler) && playerIn instanceof ServerPlayer serverPlayer) {
            // A live, connected player gets the stacks back in their inventory; otherwise the
            // stacks are dropped at the player.
            if (serverPlayer.isAlive() && !serverPlayer.hasDisconnected()) {
                for (int i = 0; i < this.internal.getSlots(); i++) {
                    playerIn.getInventory().placeItemBackInInventory(this.internal.getStackInSlot(i));
                    // Each slot is cleared after its stack is handed over, so the local handler
                    // ends empty.
                    if (this.internal instanceof IItemHandlerModifiable modifiable)
                        modifiable.setStackInSlot(i, ItemStack.EMPTY);
                }
            } else {
                for (int i = 0; i < this.internal.getSlots(); i++) {
                    playerIn.drop(this.internal.getStackInSlot(i), false);
                    if (this.internal instanceof IItemHandlerModifiable modifiable)
                        modifiable.setStackInSlot(i, ItemStack.EMPTY);
                }
            }
        }
    }

    /**
     * Exposes only the three machine slots keyed by slot id, as a read-only view, not every slot
     * in the menu.
     */
    @Override
    public Map<Integer, Slot> getSlots() {
        return Collections.unmodifiableMap(this.customSlots);
    }

    @Override
    public Map<String, Object> getMenuState() {
        return this.menuState;
    }

    /**
     * Empty stacks are always rejected, and each predicate matches exactly one registered capsule
     * item.
     */
    private static boolean isWaterCapsule(ItemStack stack) {
        return !stack.isEmpty() && stack.is(RtcModItems.ITEM_PRESSURE_CAPSULE_WATER.get());
    }

    private static boolean isPlasmaCapsule(ItemStack stack) {
        return !stack.isEmpty() && stack.is(RtcModItems.ITEM_PRESSURE_CAPSULE_HELIUM_PLASMA.get());
    }

    private static boolean isEmptyCapsule(ItemStack stack) {
        return !stack.isEmpty() && stack.is(RtcModItems.ITEM_PRESSURE_CAPSULE.get());
    }
}
