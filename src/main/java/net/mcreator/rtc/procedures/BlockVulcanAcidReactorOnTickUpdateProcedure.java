/*
 * Runs one server tick of an acid reactor that turns recipe input items into their output items by
 * spending stored acid and wire energy, keeping all machine state in the block entity's persistent
 * data. Each tick first repairs out-of-range stored values and pulls acid from adjacent pipes. It
 * then finds the inventory through either a vanilla container or an item handler capability and,
 * through the shared InventoryAccess view, reads the two upgrade slots and advances the current
 * process. Upgrade counts feed shared speed, power, acid and productivity formulas, whose results
 * are also written back as display values. Any change sets a dirty flag, so the block entity is
 * marked changed and a block update is sent once at the end, while the render helpers read the
 * same keys to draw the output item and progress.
 */
package net.mcreator.rtc.procedures;

import java.util.List;
import java.util.function.Supplier;

import net.mcreator.rtc.VulcanFluidPipeSystem;
import net.mcreator.rtc.VulcanWireSystem;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.extensions.ILevelExtension;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/**
 * Server-side tick owner for the acid reactor block entity.
 */
public class BlockVulcanAcidReactorOnTickUpdateProcedure {

    /**
     * Common view over the two inventory kinds, so the processing code never branches on the
     * storage type. Slot 0 is input, slot 1 is output, and slots 2 and 3 hold upgrades.
     */
    private interface InventoryAccess {
        int getSlots();
        ItemStack getStackInSlot(int slot);
        boolean consumeOneInput(int inputSlot, Item expectedItem);
        boolean canInsertOutput(int outputSlot, ItemStack output);
        void insertOutput(int outputSlot, ItemStack output);
    }

    /**
     * Slot layout used by every InventoryAccess call. A machine needs at least MIN_MACHINE_SLOTS
     * slots to run, while the upgrade slots are optional because getUpgradeStack falls back to
     * persistent data when they are absent.
     */
    private static final int SLOT_INPUT = 0;
    private static final int SLOT_OUTPUT = 1;
    private static final int SLOT_UPGRADE_1 = 2;
    private static final int SLOT_UPGRADE_2 = 3;
    private static final int MIN_MACHINE_SLOTS = 2;
    /**
     * Acid is stored in millibuckets and clamped to 0..TANK_CAPACITY_MB by normalizeData, and
     * pipes top it up by at most PIPE_DRAIN_PER_TICK_MB each tick.
     */
    private static final int TANK_CAPACITY_MB = 5000;
    private static final int PIPE_DRAIN_PER_TICK_MB = 40;

    /**
     * Tuning factors for the upgrade formulas below. Each feather, gold ingot or diamond in an
     * upgrade slot adds its per-item value once, whatever the stack size.
     */
    private static final double BASE_REACTOR_SPEED_MULTIPLIER = 2.0D;
    private static final double BASE_POWER_PER_PROCESS_TICK = 1.5D;
    private static final double BASE_ACID_MULTIPLIER = 5.0D;
    private static final int BASE_PRODUCTIVITY_PERCENT = 10;
    private static final double SPEED_PER_FEATHER = 0.20D;
    private static final double POWER_PER_FEATHER = 0.15D;
    private static final int PRODUCTIVITY_PERCENT_PER_GOLD = 25;
    private static final double POWER_PER_GOLD = 0.50D;
    private static final double SPEED_PENALTY_PER_GOLD = 0.10D;
    private static final double EFFICIENCY_REDUCTION_PER_DIAMOND = 0.25D;

    /**
     * Keys into the block entity's persistent data. cookTime counts down the remaining ticks,
     * cookTimeMax keeps the starting value for the progress bar, and recipeIndex holds a position
     * in RECIPES or -1 when idle.
     */
    private static final String KEY_ACID_WASH_SOUND_COOLDOWN = "acidWashSoundCooldown";
    private static final int ACID_WASH_SOUND_INTERVAL_TICKS = 10;
    private static final String KEY_ACID = "acidContents";
    private static final String KEY_COOK = "cookTime";
    private static final String KEY_COOK_MAX = "cookTimeMax";
    private static final String KEY_RECIPE = "recipeIndex";
    private static final String KEY_WARNING_COOLDOWN = "outputWarningCooldown";

    /**
     * Status flags that exist only while the matching condition holds; the tick sets or removes
     * each one as it meets or clears that condition.
     */
    private static final String KEY_DEBUG_NO_HANDLER = "debugNoItemHandler";
    private static final String KEY_DEBUG_NO_POWER = "debugNoPower";
    private static final String KEY_DEBUG_BAD_INPUT = "debugBadInput";
    private static final String KEY_DEBUG_OUTPUT_BLOCKED = "debugOutputBlocked";

    /**
     * Power debt carries the fractional energy not yet drawn between ticks. The X100 keys store
     * multipliers times 100 as integers for display, so a speed of 2.0 is stored as 200.
     */
    private static final String KEY_POWER_DEBT = "acidReactorPowerDebt";
    private static final String KEY_PRODUCTIVITY_PROGRESS = "acidReactorProductivityProgress";
    private static final String KEY_PRODUCTIVITY_PERCENT = "acidReactorProductivityPercent";
    private static final String KEY_CURRENT_ACID_COST = "acidReactorCurrentAcidCost";
    private static final String KEY_CURRENT_POWER_X100 = "acidReactorCurrentPowerX100";
    private static final String KEY_CURRENT_SPEED_X100 = "acidReactorCurrentSpeedX100";

    /**
     * Fallback upgrade item ids, read as registry names when the inventory has no valid upgrade in
     * the matching slot.
     */
    private static final String KEY_NBT_UPGRADE_1 = "acidReactorUpgrade0";
    private static final String KEY_NBT_UPGRADE_2 = "acidReactorUpgrade1";

    // Acid vat outputs. acidMb is the base acid cost before reactor multipliers.
    // processTicks is the base recipe timing before reactor speed multipliers.
    private static final List<AcidVatRecipe> RECIPES = List.of(
            new AcidVatRecipe(() -> RtcModItems.SILISTEEL_CHUNK.get(), () -> RtcModItems.ITEM_SILISTEEL_DUST.get(), 250, 100),
            new AcidVatRecipe(() -> RtcModItems.CHROMIUM_CHUNK.get(), () -> RtcModItems.ITEM_CHROMIUM_DUST.get(), 250, 100),
            new AcidVatRecipe(() -> RtcModItems.ZIRHAFNITE_CHUNK.get(), () -> RtcModItems.ITEM_ZIRHAFNITE_DUST.get(), 500, 200),
            new AcidVatRecipe(() -> RtcModItems.GALGERMANITE_CHUNK.get(), () -> RtcModItems.ITEM_GALLIUM_DUST.get(), 500, 200),
            new AcidVatRecipe(() -> RtcModItems.GALLIUM_CHUNK.get(), () -> RtcModItems.ITEM_GALLIUM_DUST.get(), 250, 100),
            new AcidVatRecipe(() -> RtcModItems.GERMANIUM_CHUNK.get(), () -> RtcModItems.ITEM_GERMANIUM_DUST.get(), 250, 100),
            new AcidVatRecipe(() -> RtcModItems.PRASEODYMIUM_CHUNK.get(), () -> RtcModItems.ITEM_PRASEODYMIUM_DUST.get(), 250, 100),
            new AcidVatRecipe(() -> RtcModItems.NEODYMIUM_CHUNK.get(), () -> RtcModItems.ITEM_NEODYMIUM_DUST.get(), 250, 200),
            new AcidVatRecipe(() -> RtcModItems.ITEM_PRASEODYMIC_LITHOGRAPH.get(), () -> RtcModItems.ITEM_PRASEODYMIC_WAFER.get(), 1000, 800)
    );

    /**
     * Entry point called each tick. It does nothing on the client or when no block entity exists
     * at the position.
     */
    public static void execute(LevelAccessor world, double x, double y, double z) {
        if (world instanceof Level level && level.isClientSide())
            return;

        BlockPos pos = BlockPos.containing(x, y, z);
        BlockEntity be = world.getBlockEntity(pos);
        if (be == null)
            return;

        CompoundTag data = be.getPersistentData();
        boolean dirty = false;
        // Normalising comes first so every later step can rely on clamped acid, non-negative
        // timers and a valid or -1 recipe index.
        dirty |= normalizeData(data);

        // Pipes are drained even when no inventory is found, so the tank keeps filling while the
        // machine cannot run.
        dirty |= drainAcidFromPipes(world, pos, data);

        InventoryAccess inv = getInventoryAccess(world, pos, be);
        // The no-handler flag is written only when its value changes, so a machine that stays
        // without an inventory does not mark itself dirty every tick.
        if (inv == null || inv.getSlots() < MIN_MACHINE_SLOTS) {
            if (!data.getBoolean(KEY_DEBUG_NO_HANDLER)) {
                data.putBoolean(KEY_DEBUG_NO_HANDLER, true);
                dirty = true;
            }
        } else {
            if (data.getBoolean(KEY_DEBUG_NO_HANDLER)) {
                data.remove(KEY_DEBUG_NO_HANDLER);
                dirty = true;
            }

            // Upgrades are read every tick, so a swapped upgrade takes effect on the next tick,
            // even in the middle of a process.
            UpgradeStats upgrades = readUpgradeStats(be, inv);
            dirty |= updateUpgradeDisplayData(data, upgrades);
            dirty |= runProcess(world, pos, inv, data, upgrades);
        }

        // Each step reports whether it changed data; the block entity is marked changed and the
        // update sent once here rather than after every step.
        if (dirty) {
            be.setChanged();
            if (world instanceof Level level) {
                BlockState state = level.getBlockState(pos);
                level.sendBlockUpdated(pos, state, state, 3);
            }
        }
    }

    /**
     * Prefers a vanilla container block entity. Otherwise it asks the level for the item handler
     * capability with no side, and returns null when neither exists.
     */
    private static InventoryAccess getInventoryAccess(LevelAccessor world, BlockPos pos, BlockEntity be) {
        if (be instanceof BaseContainerBlockEntity container)
            return new ContainerInventoryAccess(container);

        if (world instanceof ILevelExtension levelExtension) {
            IItemHandler handler = levelExtension.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
            if (handler != null)
                return new HandlerInventoryAccess(handler);
        }

        return null;
    }

    /**
     * Returns true when any value had to be rewritten. For example, a stored acid of 6200 becomes
     * 5000 and a stored cookTime of -3 becomes 0.
     */
    private static boolean normalizeData(CompoundTag data) {
        boolean dirty = false;

        int acid = Mth.clamp(data.getInt(KEY_ACID), 0, TANK_CAPACITY_MB);
        if (acid != data.getInt(KEY_ACID)) {
            data.putInt(KEY_ACID, acid);
            dirty = true;
        }

        int cook = Math.max(0, data.getInt(KEY_COOK));
        if (cook != data.getInt(KEY_COOK)) {
            data.putInt(KEY_COOK, cook);
            dirty = true;
        }

        int cookMax = Math.max(0, data.getInt(KEY_COOK_MAX));
        if (cookMax != data.getInt(KEY_COOK_MAX)) {
            data.putInt(KEY_COOK_MAX, cookMax);
            dirty = true;
        }

        // The explicit presence check is needed because a missing int reads as 0, which would
        // otherwise select the first recipe.
        if (!data.contains(KEY_RECIPE)) {
            data.putInt(KEY_RECIPE, -1);
            dirty = true;
        }
        int recipe = data.getInt(KEY_RECIPE);
        if (recipe < -1 || recipe >= RECIPES.size()) {
            data.putInt(KEY_RECIPE, -1);
            dirty = true;
        }

        // Progress is kept below 100 because each full 100 is paid out as a bonus item when a
        // process completes.
        int productivityProgress = Mth.clamp(data.getInt(KEY_PRODUCTIVITY_PROGRESS), 0, 99);
        if (productivityProgress != data.getInt(KEY_PRODUCTIVITY_PROGRESS)) {
            data.putInt(KEY_PRODUCTIVITY_PROGRESS, productivityProgress);
            dirty = true;
        }

        double powerDebt = Math.max(0.0D, data.getDouble(KEY_POWER_DEBT));
        if (powerDebt != data.getDouble(KEY_POWER_DEBT)) {
            data.putDouble(KEY_POWER_DEBT, powerDebt);
            dirty = true;
        }

        // A finished or never-started process must not keep a stale maximum or recipe. Otherwise
        // getRenderOutput would still show an output and getRenderCookProgress would report full
        // progress.
        if (cook <= 0 && (data.getInt(KEY_COOK_MAX) != 0 || data.getInt(KEY_RECIPE) != -1)) {
            resetProcess(data);
            dirty = true;
        }

        return dirty;
    }

    /**
     * Requests only the free space, capped per tick: with 4980 mb stored it asks for 20, and with
     * a full tank it makes no call at all. The sum is clamped to capacity again before storing.
     */
    private static boolean drainAcidFromPipes(LevelAccessor world, BlockPos pos, CompoundTag data) {
        int acid = data.getInt(KEY_ACID);
        if (acid >= TANK_CAPACITY_MB)
            return false;

        int wanted = Math.min(PIPE_DRAIN_PER_TICK_MB, TANK_CAPACITY_MB - acid);
        int drained = VulcanFluidPipeSystem.drainAcidFromAdjacentPipeNetwork(world, pos, wanted, false);
        if (drained <= 0)
            return false;

        data.putInt(KEY_ACID, Math.min(TANK_CAPACITY_MB, acid + drained));
        return true;
    }

    /**
     * Advances the current process by one tick and returns true whenever it touched data. A
     * process starts when the input matches a recipe, enough acid is stored and the output slot
     * can take the next count. After that, each tick must again find enough acid, output room and
     * power before cookTime drops by one. Acid and input are only taken when cookTime reaches
     * zero, so an interrupted process costs power but no material.
     */
    private static boolean runProcess(LevelAccessor world, BlockPos pos, InventoryAccess inv, CompoundTag data, UpgradeStats upgrades) {
        ItemStack input = inv.getStackInSlot(SLOT_INPUT);
        // An empty input cancels any running process and clears the status flags. When the machine
        // is already idle it only refreshes the displayed costs, with acid cost shown as 0.
        if (input.isEmpty()) {
            clearDebug(data);
            if (data.getInt(KEY_COOK) <= 0 && data.getInt(KEY_RECIPE) == -1) {
                updateIdleCostDisplay(data, upgrades);
                return false;
            }
            resetProcess(data);
            return true;
        }

        int recipeIndex = data.getInt(KEY_RECIPE);
        int cook = data.getInt(KEY_COOK);
        AcidVatRecipe recipe = null;

        // A running process keeps its stored recipe instead of searching again. It is cancelled
        // with the bad-input flag if the input slot now holds a different item.
        if (cook > 0 && recipeIndex >= 0 && recipeIndex < RECIPES.size()) {
            recipe = RECIPES.get(recipeIndex);
            if (!recipe.matches(input)) {
                data.putBoolean(KEY_DEBUG_BAD_INPUT, true);
                resetProcess(data);
                return true;
            }
        } else {
            // Indexes into RECIPES are saved in block data, so the order of that list decides
            // which recipe a saved machine resumes; the first matching entry wins.
            recipeIndex = findRecipeIndex(input);
            if (recipeIndex < 0) {
                data.putBoolean(KEY_DEBUG_BAD_INPUT, true);
                resetProcess(data);
                updateIdleCostDisplay(data, upgrades);
                return true;
            }

            recipe = RECIPES.get(recipeIndex);
            int acidCost = getEffectiveAcidCost(recipe, upgrades);
            int processTicks = getEffectiveProcessTicks(recipe, upgrades);
            data.putInt(KEY_CURRENT_ACID_COST, acidCost);
            data.putInt(KEY_CURRENT_POWER_X100, getEffectivePowerX100(upgrades));
            data.putInt(KEY_CURRENT_SPEED_X100, getEffectiveSpeedX100(upgrades));
            data.putInt(KEY_PRODUCTIVITY_PERCENT, getProductivityPercent(upgrades));

            // Too little acid leaves the machine waiting without any flag, and it retries each
            // tick as pipes refill the tank.
            if (data.getInt(KEY_ACID) < acidCost)
                return true;

            // Room is checked for the count the next completion would yield, including a
            // productivity bonus that is due.
            if (!inv.canInsertOutput(SLOT_OUTPUT, recipe.outputStack(getNextOutputCount(data, upgrades)))) {
                data.putBoolean(KEY_DEBUG_OUTPUT_BLOCKED, true);
                playWarningSound(world, pos, data);
                return true;
            }

            // Starting sets both timers to the upgraded duration and then falls through, so the
            // first countdown tick happens in this same call.
            cook = processTicks;
            data.putInt(KEY_RECIPE, recipeIndex);
            data.putInt(KEY_COOK, cook);
            data.putInt(KEY_COOK_MAX, processTicks);
        }

        if (recipe == null)
            return false;

        int acidCost = getEffectiveAcidCost(recipe, upgrades);
        data.putInt(KEY_CURRENT_ACID_COST, acidCost);
        data.putInt(KEY_CURRENT_POWER_X100, getEffectivePowerX100(upgrades));
        data.putInt(KEY_CURRENT_SPEED_X100, getEffectiveSpeedX100(upgrades));
        data.putInt(KEY_PRODUCTIVITY_PERCENT, getProductivityPercent(upgrades));

        // Acid is checked on every tick, not only at start. The cost is recomputed from the
        // current upgrades, and removing a diamond can raise it above the stored amount, in which
        // case the countdown pauses.
        if (data.getInt(KEY_ACID) < acidCost)
            return true;

        if (!inv.canInsertOutput(SLOT_OUTPUT, recipe.outputStack(getNextOutputCount(data, upgrades)))) {
            data.putBoolean(KEY_DEBUG_OUTPUT_BLOCKED, true);
            playWarningSound(world, pos, data);
            return true;
        }
        data.remove(KEY_DEBUG_OUTPUT_BLOCKED);

        // A power shortfall pauses the countdown without resetting it, so the process resumes once
        // the wire network supplies enough energy.
        if (!consumeProcessingPower(world, pos, data, upgrades)) {
            data.putBoolean(KEY_DEBUG_NO_POWER, true);
            return true;
        }
        data.remove(KEY_DEBUG_NO_POWER);
        // Reaching this point means this tick made progress, so the bad-input flag left by earlier
        // searches no longer applies.
        playAcidWashingSound(world, pos, data);
        data.remove(KEY_DEBUG_BAD_INPUT);

        // Each successful tick removes one. A 100-tick recipe with no upgrades therefore completes
        // after 50 processing ticks, since 100 / 2.0 = 50.
        cook = Math.max(0, cook - 1);
        if (cook > 0) {
            data.putInt(KEY_COOK, cook);
            return true;
        }

        // Productivity accumulates across completions. At 35 percent, progress goes 0, 35, 70,
        // then reaches 105, which gives one bonus item and keeps 5.
        int productivityPercent = getProductivityPercent(upgrades);
        int productivityBefore = Mth.clamp(data.getInt(KEY_PRODUCTIVITY_PROGRESS), 0, 99);
        int productivityAfter = productivityBefore + productivityPercent;
        int bonusOutputs = productivityAfter / 100;
        int productivityRemainder = productivityAfter % 100;
        int totalOutputCount = 1 + bonusOutputs;

        // If the output has filled up at the last moment, the timer is held at 1 so the next tick
        // retries completion without restarting the process.
        if (!inv.canInsertOutput(SLOT_OUTPUT, recipe.outputStack(totalOutputCount))) {
            data.putBoolean(KEY_DEBUG_OUTPUT_BLOCKED, true);
            data.putInt(KEY_COOK, 1);
            playWarningSound(world, pos, data);
            return true;
        }

        // The input is taken before acid and output are touched. If taking it fails, the process
        // is dropped with nothing consumed or produced.
        if (!inv.consumeOneInput(SLOT_INPUT, recipe.input().get())) {
            resetProcess(data);
            return true;
        }

        // Acid and productivity progress are committed only after the input was taken. Then the
        // output goes in and the machine returns to idle for the next search.
        data.putInt(KEY_ACID, Math.max(0, data.getInt(KEY_ACID) - acidCost));
        data.putInt(KEY_PRODUCTIVITY_PROGRESS, productivityRemainder);
        inv.insertOutput(SLOT_OUTPUT, recipe.outputStack(totalOutputCount));
        resetProcess(data);
        return true;
    }

    /**
     * Spreads fractional per-tick costs over whole energy units by carrying the leftover fraction
     * as debt. For example, with two diamonds the cost is 0.75: the first tick needs 0 units and
     * stores 0.75, and the next has a budget of 1.5, draws 1 and stores 0.5.
     */
    private static boolean consumeProcessingPower(LevelAccessor world, BlockPos pos, CompoundTag data, UpgradeStats upgrades) {
        double powerCost = getEffectivePowerCost(upgrades);
        double debt = Math.max(0.0D, data.getDouble(KEY_POWER_DEBT));
        double budget = debt + powerCost;
        int energyNeeded = Mth.floor(budget);
        double remainingDebt = budget - energyNeeded;

        if (energyNeeded <= 0) {
            data.putDouble(KEY_POWER_DEBT, remainingDebt);
            return true;
        }

        // The wire system is asked first with the flag set, and only if it reports at least
        // energyNeeded is the call repeated with the flag cleared. The debt is stored only on
        // success, so a failed tick keeps its previous fraction.
        int got = VulcanWireSystem.extractEnergy(world, pos, energyNeeded, true);
        if (got < energyNeeded)
            return false;
        VulcanWireSystem.extractEnergy(world, pos, energyNeeded, false);

        data.putDouble(KEY_POWER_DEBT, remainingDebt);
        return true;
    }

    /**
     * Keeps the displayed speed, power and productivity current every tick. It reports dirty only
     * when one of them actually changed, so a steady machine does not resend data.
     */
    private static boolean updateUpgradeDisplayData(CompoundTag data, UpgradeStats upgrades) {
        boolean dirty = false;
        int speed = getEffectiveSpeedX100(upgrades);
        int power = getEffectivePowerX100(upgrades);
        int productivity = getProductivityPercent(upgrades);

        if (data.getInt(KEY_CURRENT_SPEED_X100) != speed) {
            data.putInt(KEY_CURRENT_SPEED_X100, speed);
            dirty = true;
        }
        if (data.getInt(KEY_CURRENT_POWER_X100) != power) {
            data.putInt(KEY_CURRENT_POWER_X100, power);
            dirty = true;
        }
        if (data.getInt(KEY_PRODUCTIVITY_PERCENT) != productivity) {
            data.putInt(KEY_PRODUCTIVITY_PERCENT, productivity);
            dirty = true;
        }

        return dirty;
    }

    /**
     * Used while idle. Acid cost is shown as 0 because no recipe is selected, while the
     * upgrade-dependent values still reflect the current upgrades.
     */
    private static void updateIdleCostDisplay(CompoundTag data, UpgradeStats upgrades) {
        data.putInt(KEY_CURRENT_ACID_COST, 0);
        data.putInt(KEY_CURRENT_POWER_X100, getEffectivePowerX100(upgrades));
        data.putInt(KEY_CURRENT_SPEED_X100, getEffectiveSpeedX100(upgrades));
        data.putInt(KEY_PRODUCTIVITY_PERCENT, getProductivityPercent(upgrades));
    }

    /**
     * Divides the base ticks by the speed multiplier and rounds up, never going below 1. A
     * 100-tick recipe with one feather takes ceil(100 / 2.4) = 42 ticks.
     */
    private static int getEffectiveProcessTicks(AcidVatRecipe recipe, UpgradeStats upgrades) {
        double speedMultiplier = getEffectiveSpeedMultiplier(upgrades);
        return Math.max(1, Mth.ceil(recipe.processTicks() / speedMultiplier));
    }

    /**
     * Multiplies the base acid by 5 and by the diamond factor, then rounds up. A 250 mb recipe
     * costs 1250 mb plain and ceil(937.5) = 938 mb with one diamond.
     */
    private static int getEffectiveAcidCost(AcidVatRecipe recipe, UpgradeStats upgrades) {
        double efficiencyMultiplier = getEfficiencyMultiplier(upgrades);
        return Math.max(1, Mth.ceil(recipe.acidMb() * BASE_ACID_MULTIPLIER * efficiencyMultiplier));
    }

    /**
     * Feathers and gold raise the per-tick energy and diamonds lower it, with a floor of 0.05. For
     * example, one feather gives 1.5 x 1.15 = 1.725 and one gold ingot gives 1.5 x 1.5 = 2.25.
     */
    private static double getEffectivePowerCost(UpgradeStats upgrades) {
        double upgradePowerMultiplier = 1.0D
                + (POWER_PER_FEATHER * upgrades.speedUpgrades())
                + (POWER_PER_GOLD * upgrades.productivityUpgrades());
        return Math.max(0.05D, BASE_POWER_PER_PROCESS_TICK * upgradePowerMultiplier * getEfficiencyMultiplier(upgrades));
    }

    /**
     * Rounded to hundredths for display and never below 1, so the plain 1.5 cost becomes 150.
     */
    private static int getEffectivePowerX100(UpgradeStats upgrades) {
        return Math.max(1, (int) Math.round(getEffectivePowerCost(upgrades) * 100.0D));
    }

    /**
     * Each feather adds 20 percent and each gold ingot removes 10 percent, with the gold factor
     * floored at 0.10. One feather and one gold ingot give 2.0 x 1.2 x 0.9 = 2.16.
     */
    private static double getEffectiveSpeedMultiplier(UpgradeStats upgrades) {
        double speedBonus = 1.0D + (SPEED_PER_FEATHER * upgrades.speedUpgrades());
        double productivityPenalty = Math.max(0.10D, 1.0D - (SPEED_PENALTY_PER_GOLD * upgrades.productivityUpgrades()));
        return BASE_REACTOR_SPEED_MULTIPLIER * speedBonus * productivityPenalty;
    }

    private static int getEffectiveSpeedX100(UpgradeStats upgrades) {
        return Math.max(1, (int) Math.round(getEffectiveSpeedMultiplier(upgrades) * 100.0D));
    }

    /**
     * Each diamond cuts acid and power use by 25 percent, floored at 0.10, so two diamonds give
     * 0.5.
     */
    private static double getEfficiencyMultiplier(UpgradeStats upgrades) {
        return Math.max(0.10D, 1.0D - (EFFICIENCY_REDUCTION_PER_DIAMOND * upgrades.efficiencyUpgrades()));
    }

    /**
     * Starts at 10 percent and adds 25 per gold ingot, clamped to 0..200. With two gold ingots it
     * is 60.
     */
    private static int getProductivityPercent(UpgradeStats upgrades) {
        return Mth.clamp(BASE_PRODUCTIVITY_PERCENT + (upgrades.productivityUpgrades() * PRODUCTIVITY_PERCENT_PER_GOLD), 0, 200);
    }

    /**
     * Predicts the output count of the next completion without changing stored progress. It uses
     * the same arithmetic as the completion step in runProcess.
     */
    private static int getNextOutputCount(CompoundTag data, UpgradeStats upgrades) {
        int productivityBefore = Mth.clamp(data.getInt(KEY_PRODUCTIVITY_PROGRESS), 0, 99);
        return 1 + ((productivityBefore + getProductivityPercent(upgrades)) / 100);
    }

    /**
     * Each non-empty upgrade slot counts as one upgrade of its kind regardless of stack size, so
     * the two slots give at most two of any kind.
     */
    private static UpgradeStats readUpgradeStats(BlockEntity be, InventoryAccess inv) {
        int speed = 0;
        int productivity = 0;
        int efficiency = 0;

        for (ItemStack stack : new ItemStack[] { getUpgradeStack(be, inv, SLOT_UPGRADE_1, KEY_NBT_UPGRADE_1),
                                                 getUpgradeStack(be, inv, SLOT_UPGRADE_2, KEY_NBT_UPGRADE_2) }) {
            if (stack.isEmpty())
                continue;

            if (stack.is(Items.FEATHER))
                speed++;
            else if (stack.is(Items.GOLD_INGOT))
                productivity++;
            else if (stack.is(Items.DIAMOND))
                efficiency++;
        }

        return new UpgradeStats(speed, productivity, efficiency);
    }

    /**
     * The real slot wins when it exists and holds an upgrade item. Otherwise the id stored under
     * nbtKey is parsed and used only if it names a registered upgrade item other than air; if not,
     * the slot counts as empty.
     */
    private static ItemStack getUpgradeStack(BlockEntity be, InventoryAccess inv, int slot, String nbtKey) {
        if (inv != null && inv.getSlots() > slot) {
            ItemStack stack = inv.getStackInSlot(slot);
            if (isUpgrade(stack))
                return stack;
        }

        if (be != null) {
            String id = be.getPersistentData().getString(nbtKey);
            ResourceLocation resourceLocation = ResourceLocation.tryParse(id == null ? "" : id);
            if (resourceLocation != null) {
                Item item = BuiltInRegistries.ITEM.get(resourceLocation);
                if (item != Items.AIR && isUpgrade(new ItemStack(item)))
                    return new ItemStack(item);
            }
        }

        return ItemStack.EMPTY;
    }

    /**
     * Feather, gold ingot and diamond are the only items readUpgradeStats counts.
     */
    private static boolean isUpgrade(ItemStack stack) {
        return !stack.isEmpty()
                && (stack.is(Items.FEATHER) || stack.is(Items.GOLD_INGOT) || stack.is(Items.DIAMOND));
    }

    /**
     * Clears the three per-run status flags but leaves the no-handler flag, which execute manages
     * itself.
     */
    private static void clearDebug(CompoundTag data) {
        data.remove(KEY_DEBUG_NO_POWER);
        data.remove(KEY_DEBUG_BAD_INPUT);
        data.remove(KEY_DEBUG_OUTPUT_BLOCKED);
    }

    /**
     * Returns the index of the first recipe whose input item matches, or -1. An empty stack never
     * matches.
     */
    private static int findRecipeIndex(ItemStack input) {
        for (int i = 0; i < RECIPES.size(); i++)
            if (RECIPES.get(i).matches(input))
                return i;
        return -1;
    }

    /**
     * Lets other code test whether a stack would be accepted as reactor input, using the same
     * matching as processing.
     */
    public static boolean isProcessInput(ItemStack stack) {
        return findRecipeIndex(stack) >= 0;
    }

    /**
     * Rate-limits the blocked-output sound. After it plays the cooldown is 40, which the next 40
     * blocked calls count down, so the sound repeats on every 41st blocked call; the cooldown only
     * moves while output is blocked.
     */
    private static boolean playWarningSound(LevelAccessor world, BlockPos pos, CompoundTag data) {
        int cooldown = data.getInt(KEY_WARNING_COOLDOWN);
        if (cooldown > 0) {
            data.putInt(KEY_WARNING_COOLDOWN, cooldown - 1);
            return true;
        }

        if (world instanceof Level level)
            level.playSound(null, pos, SoundEvents.ITEM_BREAK, SoundSource.BLOCKS, 0.35F, 0.55F);

        data.putInt(KEY_WARNING_COOLDOWN, 40);
        return true;
    }

    /**
     * Plays on every 10th processing tick. After it plays the cooldown is 10, the next nine calls
     * count it down to 1, and the call that finds 1 plays again; nothing changes when the world is
     * not a Level.
     */
    private static void playAcidWashingSound(LevelAccessor world, BlockPos pos, CompoundTag data) {
        if (world instanceof Level level) {
            int cooldown = data.getInt(KEY_ACID_WASH_SOUND_COOLDOWN);
            if (cooldown > 1) {
                data.putInt(KEY_ACID_WASH_SOUND_COOLDOWN, cooldown - 1);
                return;
            }

            level.playSound(
                    null,
                    pos.getX() + 0.5D,
                    pos.getY() + 0.5D,
                    pos.getZ() + 0.5D,
                    SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath("rtc", "acid_washing")
                    ),
                    SoundSource.BLOCKS,
                    0.05F,
                    1.0F
            );
            data.putInt(KEY_ACID_WASH_SOUND_COOLDOWN, ACID_WASH_SOUND_INTERVAL_TICKS);
        }
    }

    /**
     * The idle state that normalizeData, runProcess and the render helpers all test for: both
     * timers at 0 and recipe index -1.
     */
    private static void resetProcess(CompoundTag data) {
        data.putInt(KEY_COOK, 0);
        data.putInt(KEY_COOK_MAX, 0);
        data.putInt(KEY_RECIPE, -1);
    }

    /**
     * Input and output items are read through the suppliers each time a recipe is matched or an
     * output is built. outputStack never builds fewer than one item.
     */
    private record AcidVatRecipe(Supplier<Item> input, Supplier<Item> output, int acidMb, int processTicks) {
        private boolean matches(ItemStack stack) {
            return !stack.isEmpty() && stack.is(input.get());
        }

        private ItemStack outputStack(int count) {
            return new ItemStack(output.get(), Math.max(1, count));
        }
    }

    /**
     * Counts of upgrade items by kind, each at most 2 because only two slots are read.
     */
    private record UpgradeStats(int speedUpgrades, int productivityUpgrades, int efficiencyUpgrades) {
    }

    /**
     * Container-backed access. Changes are made on copies of stacks and written back with setItem,
     * followed by setChanged on the container.
     */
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
            return slot >= 0 && slot < container.getContainerSize() ? container.getItem(slot) : ItemStack.EMPTY;
        }

        @Override
        public boolean consumeOneInput(int inputSlot, Item expectedItem) {
            ItemStack stack = getStackInSlot(inputSlot);
            if (stack.isEmpty() || !stack.is(expectedItem))
                return false;

            ItemStack copy = stack.copy();
            copy.shrink(1);
            container.setItem(inputSlot, copy);
            container.setChanged();
            return true;
        }

        @Override
        public boolean canInsertOutput(int outputSlot, ItemStack output) {
            if (output.isEmpty())
                return false;

            ItemStack existing = getStackInSlot(outputSlot);
            if (existing.isEmpty())
                return true;

            if (!ItemStack.isSameItemSameComponents(existing, output))
                return false;

            // The merged stack must fit within both the item's own limit and the container's
            // limit.
            return existing.getCount() + output.getCount() <= Math.min(existing.getMaxStackSize(), container.getMaxStackSize());
        }

        @Override
        public void insertOutput(int outputSlot, ItemStack output) {
            if (output.isEmpty())
                return;

            ItemStack existing = getStackInSlot(outputSlot);
            if (existing.isEmpty()) {
                container.setItem(outputSlot, output.copy());
            } else if (ItemStack.isSameItemSameComponents(existing, output)) {
                ItemStack copy = existing.copy();
                copy.grow(output.getCount());
                container.setItem(outputSlot, copy);
            }
            container.setChanged();
        }
    }

    /**
     * Capability-backed access. Modifiable handlers are read and written through their slots,
     * while other handlers go through extract and insert calls.
     */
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
            return slot >= 0 && slot < handler.getSlots() ? handler.getStackInSlot(slot) : ItemStack.EMPTY;
        }

        @Override
        public boolean consumeOneInput(int inputSlot, Item expectedItem) {
            // Extraction is simulated first so the slot is only emptied when it really yields the
            // expected item.
            ItemStack simulated = handler.extractItem(inputSlot, 1, true);
            if (simulated.isEmpty() || !simulated.is(expectedItem))
                return false;

            ItemStack extracted = handler.extractItem(inputSlot, 1, false);
            return !extracted.isEmpty() && extracted.is(expectedItem);
        }

        @Override
        public boolean canInsertOutput(int outputSlot, ItemStack output) {
            if (output.isEmpty())
                return false;

            // Modifiable handlers are checked by comparing the slot's stack directly. Others are
            // checked by a simulated insert that must leave no remainder.
            if (handler instanceof IItemHandlerModifiable modifiable) {
                ItemStack existing = modifiable.getStackInSlot(outputSlot);
                if (existing.isEmpty())
                    return true;
                return ItemStack.isSameItemSameComponents(existing, output)
                        && existing.getCount() + output.getCount() <= existing.getMaxStackSize();
            }

            ItemStack remainder = handler.insertItem(outputSlot, output.copy(), true);
            return remainder.isEmpty();
        }

        @Override
        public void insertOutput(int outputSlot, ItemStack output) {
            if (output.isEmpty())
                return;

            if (handler instanceof IItemHandlerModifiable modifiable) {
                ItemStack existing = modifiable.getStackInSlot(outputSlot);
                if (existing.isEmpty()) {
                    modifiable.setStackInSlot(outputSlot, output.copy());
                } else if (ItemStack.isSameItemSameComponents(existing, output)) {
                    ItemStack copy = existing.copy();
                    copy.grow(output.getCount());
                    modifiable.setStackInSlot(outputSlot, copy);
                }
                return;
            }

            handler.insertItem(outputSlot, output.copy(), false);
        }
    }

    /**
     * Picks the output item to draw: the running recipe from data if any, otherwise the recipe
     * matching the input, otherwise an empty stack. The count is always 1.
     */
    public static ItemStack getRenderOutput(ItemStack input, CompoundTag data) {
        if (data != null) {
            int recipeIndex = data.getInt(KEY_RECIPE);
            if (recipeIndex >= 0 && recipeIndex < RECIPES.size())
                return RECIPES.get(recipeIndex).outputStack(1);
        }
        int recipeIndex = findRecipeIndex(input);
        if (recipeIndex >= 0 && recipeIndex < RECIPES.size())
            return RECIPES.get(recipeIndex).outputStack(1);
        return ItemStack.EMPTY;
    }

    /**
     * Returns progress in 0..1, smoothed between ticks. For example, cookTimeMax 50, cookTime 25
     * and partialTick 0.5 give 1 - 24.5 / 50 = 0.51. It reads the same keys as KEY_COOK_MAX and
     * KEY_COOK.
     */
    public static float getRenderCookProgress(CompoundTag data, float partialTick) {
        int max = data.getInt("cookTimeMax");
        if (max <= 0)
            return 0.0F;

        int remaining = data.getInt("cookTime");
        float smoothedRemaining = Math.max(0.0F, remaining - partialTick);
        return Mth.clamp(1.0F - (smoothedRemaining / max), 0.0F, 1.0F);
    }
}
