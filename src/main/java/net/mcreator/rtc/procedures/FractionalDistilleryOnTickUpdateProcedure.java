/*
 * Runs one server-side tick of a fractional distillery block, using the block entity's persistent
 * data as the store for its oil, product and fuel tanks, its timers and its tar progress, and a
 * seven-slot item handler for barrels, fuel and tar. The steps run in a fixed order: clean up
 * stored values, pay out pending tar, move oil in from the input barrel, drain the product tanks
 * into barrels, fill the manual oil barrel, load fuel, advance the batch and burn fuel. After that
 * it updates the block state, spawns particles, plays sounds, and remembers this tick's oil level
 * so the next tick can spot oil that arrived from outside. All of these calls change the shared
 * tag and report whether they did, and that single result decides whether the block entity is
 * marked changed and synced to clients.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.block.FractionalDistilleryBlock;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.init.RtcModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.extensions.ILevelExtension;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class FractionalDistilleryOnTickUpdateProcedure {

    /**
     * Tank and barrel sizes are in mB. A batch needs 50 mB of oil and yields 20 + 10 + 15 = 45 mB
     * of product, after PROCESS_TICKS ticks of distilling.
     */
    private static final double TANK_CAPACITY = 1000.0d;
    private static final double BARREL_CAPACITY = 1000.0d;
    private static final double TRANSFER_PER_TICK = 5.0d;
    private static final double OIL_PER_BATCH = 50.0d;
    private static final double ETHYLENE_PER_BATCH = 20.0d;
    private static final double BENZENE_PER_BATCH = 10.0d;
    private static final double KEROSENE_PER_BATCH = 15.0d;
    private static final int PROCESS_TICKS = 100;
    private static final int OIL_FLOW_GRACE_TICKS = 15;

    /**
     * Sound events are built straight from their ids rather than taken from the registry holders
     * used for the refinery sounds further down.
     */
    private static final SoundEvent FLUID_BARREL_FILLING_SOUND = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "fluid_barrel_filling"));
    private static final SoundEvent TAR_PRODUCED_SOUND = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "tar_produced"));
    /**
     * Each 100 mB moved from a product tank into a barrel owes one tar item to the output slot.
     */
    private static final double PRODUCT_MB_PER_TAR = 100.0d;

    /**
     * Slot indices in the block's item handler. execute bails out unless the handler has at least
     * seven slots, so index 6 always exists.
     */
    private static final int SLOT_INPUT_OIL_BARREL = 0;
    private static final int SLOT_FUEL = 1;
    private static final int SLOT_ETHYLENE_BARREL = 2;
    private static final int SLOT_BENZENE_BARREL = 3;
    private static final int SLOT_KEROSENE_BARREL = 4;
    private static final int SLOT_TAR_OUTPUT = 5;
    private static final int SLOT_MANUAL_OIL_BARREL = 6;

    /**
     * Keys in the block entity's persistent data. Every value except the grace counter and the
     * sound timers is stored as a double.
     */
    private static final String KEY_OIL = "oilContents";
    private static final String KEY_ETHYLENE = "ethyleneContents";
    private static final String KEY_BENZENE = "benzeneContents";
    private static final String KEY_KEROSENE = "keroseneContents";
    private static final String KEY_FUEL = "fuelContents";
    private static final String KEY_FUEL_MAX = "fuelMaxContents";
    private static final String KEY_COOK = "cookTime";
    private static final String KEY_TAR_PROGRESS = "oilUsedForTar";
    /**
     * The keys from here on are bookkeeping for sounds and for detecting external oil input, not
     * machine contents.
     */
    private static final String KEY_LAST_OIL = "distilleryLastOilContents";
    private static final String KEY_OIL_FLOW_GRACE = "distilleryOilFlowGrace";
    private static final String KEY_FLUID_SOUND_TIMER = "distilleryFluidSoundTimer";
    private static final String KEY_GEAR_SOUND_TIMER = "distilleryGearSoundTimer";

    /**
     * Entry point, expected once per block tick. It returns early on the client, when the level
     * cannot supply capabilities, or when the handler or block entity is missing.
     */
    public static void execute(LevelAccessor world, double x, double y, double z) {
        if (world instanceof Level level && level.isClientSide())
            return;

        BlockPos pos = BlockPos.containing(x, y, z);
        if (!(world instanceof ILevelExtension ext))
            return;

        // The null side asks for the block's side-independent item handler.
        IItemHandler handler = ext.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
        if (handler == null || handler.getSlots() < 7)
            return;

        BlockEntity be = world.getBlockEntity(pos);
        if (be == null)
            return;

        CompoundTag data = be.getPersistentData();
        boolean dirty = false;

        // Clamping first means every later step can rely on tanks lying within 0..1000 and cook
        // time within 0..100.
        dirty |= normalizeData(data);

        int tarBefore = handler.getStackInSlot(SLOT_TAR_OUTPUT).getCount();
        double oilAtTickStart = data.getDouble(KEY_OIL);
        // No code in this method adds oil between ticks, so a rise from last tick's saved level to
        // this tick's starting level must have come in by some other route, such as a pipe. On the
        // very first tick the key is absent and no pipe input is counted.
        boolean pipeAddedOil = data.contains(KEY_LAST_OIL) && oilAtTickStart > data.getDouble(KEY_LAST_OIL);

        // Flush any pending tar before moving fluids between tanks and barrels.
        dirty |= flushPendingTar(handler, data);

        boolean barrelAddedOil = drainInputOilBarrel(handler, data);
        dirty |= barrelAddedOil;
        // Product barrels are filled before fuel is loaded and before the batch check, so any room
        // made in the product tanks this tick already counts toward starting a batch.
        int productBarrelsFilled = fillProductBarrels(handler, data);
        dirty |= productBarrelsFilled > 0;
        // A second flush catches tar that fillProductBarrel could not insert, for example because
        // an earlier barrel's flush left the slot full.
        dirty |= flushPendingTar(handler, data);
        dirty |= fillManualOilBarrel(handler, data);

        dirty |= loadFuelIfNeeded(handler, data);

        boolean fuelBurning = data.getDouble(KEY_FUEL) > 0.0d;
        // Distilling needs lit fuel plus at least 50 mB of oil and at least one product tank that
        // is not full.
        boolean distilling = fuelBurning && canStartOrContinueBatch(data);
        double vented = 0.0d;

        if (distilling) {
            vented = advanceDistillation(data);
            dirty = true;
        } else if (data.getDouble(KEY_COOK) != 0.0d) {
            data.putDouble(KEY_COOK, 0.0d);
            dirty = true;
        }

        // Fuel burns whenever the chamber is lit, not only while a batch is distilling.
        dirty |= burnFuel(data);

        // The DISTILLING block property follows whether fuel is lit, not whether a batch is
        // actually running.
        updateWorkingState(world, pos, fuelBurning);

        if (distilling)
            emitBurningParticles(world, pos);
        if (fuelBurning && vented > 0.0d)
            emitOverflowFumes(world, pos, vented);
        if (fuelBurning)
            emitFullTankFume(world, pos, data);

        if (productBarrelsFilled > 0)
            playBarrelFillingSounds(world, pos, productBarrelsFilled);

        // Counting tar by the change in stack size covers tar from every flush this tick. If a
        // player took tar out during the tick the difference could go negative, which is why it is
        // floored at zero.
        int tarProduced = Math.max(0, handler.getStackInSlot(SLOT_TAR_OUTPUT).getCount() - tarBefore);
        for (int i = 0; i < tarProduced; i++)
            world.playSound(null, pos, TAR_PRODUCED_SOUND, SoundSource.BLOCKS, 0.65f, 1.0f);

        boolean oilWasAdded = pipeAddedOil || barrelAddedOil;
        dirty |= updateOilFlowGrace(data, oilWasAdded);
        // The fluid loop sound keeps playing for up to 15 ticks after the last oil input, so short
        // gaps in flow do not cut it off.
        boolean oilFlowActive = data.getInt(KEY_OIL_FLOW_GRACE) > 0;
        dirty |= tickMachineSound(world, pos, data, KEY_FLUID_SOUND_TIMER, oilFlowActive, (SoundEvent) RtcModSounds.OIL_REFINERY_FLUID.get(), 0.65f, 10);
        dirty |= tickMachineSound(world, pos, data, KEY_GEAR_SOUND_TIMER, distilling, (SoundEvent) RtcModSounds.OIL_REFINERY_GEAR.get(), 0.55f, 12);

        double oilAtTickEnd = data.getDouble(KEY_OIL);
        // Saves the oil level at the end of the tick, after this tick's own transfers and batch
        // consumption, so only oil added between ticks shows up as pipe input next time.
        if (!data.contains(KEY_LAST_OIL) || data.getDouble(KEY_LAST_OIL) != oilAtTickEnd) {
            data.putDouble(KEY_LAST_OIL, oilAtTickEnd);
            dirty = true;
        }

        if (dirty) {
            be.setChanged();
            if (world instanceof Level level) {
                // Flag 3 both notifies neighbours and sends the change to clients, so client-side
                // displays of the tank values stay in step.
                level.sendBlockUpdated(pos, be.getBlockState(), be.getBlockState(), 3);
            }
        }
    }

    /**
     * Writes the block state only when the property actually changes, which avoids a block update
     * every tick. Blocks without the property are left alone.
     */
    private static void updateWorkingState(LevelAccessor world, BlockPos pos, boolean working) {
        BlockState state = world.getBlockState(pos);

        if (state.hasProperty(FractionalDistilleryBlock.DISTILLING)) {
            if (state.getValue(FractionalDistilleryBlock.DISTILLING) != working) {
                world.setBlock(pos, state.setValue(FractionalDistilleryBlock.DISTILLING, working), 3);
            }
        }
    }

    /**
     * Clamps every stored value into its legal range and keeps fuelMax consistent with fuel. If
     * fuel is present with no max, the max is set to the current fuel. If fuel is zero, the max is
     * cleared. It returns true if anything was rewritten.
     */
    private static boolean normalizeData(CompoundTag data) {
        boolean dirty = false;

        dirty |= clampStored(data, KEY_OIL, 0.0d, TANK_CAPACITY);
        dirty |= clampStored(data, KEY_ETHYLENE, 0.0d, TANK_CAPACITY);
        dirty |= clampStored(data, KEY_BENZENE, 0.0d, TANK_CAPACITY);
        dirty |= clampStored(data, KEY_KEROSENE, 0.0d, TANK_CAPACITY);
        dirty |= clampStored(data, KEY_FUEL, 0.0d, 1_000_000.0d);
        dirty |= clampStored(data, KEY_FUEL_MAX, 0.0d, 1_000_000.0d);
        dirty |= clampStored(data, KEY_COOK, 0.0d, (double) PROCESS_TICKS);
        dirty |= clampStored(data, KEY_TAR_PROGRESS, 0.0d, 1_000_000.0d);

        double fuel = data.getDouble(KEY_FUEL);
        double fuelMax = data.getDouble(KEY_FUEL_MAX);
        if (fuel > 0.0d && fuelMax <= 0.0d) {
            data.putDouble(KEY_FUEL_MAX, fuel);
            dirty = true;
        }
        if (fuel <= 0.0d && fuelMax != 0.0d) {
            data.putDouble(KEY_FUEL_MAX, 0.0d);
            dirty = true;
        }

        return dirty;
    }

    /**
     * Reads a value (missing keys read as 0), clamps it, and writes it back only if the value
     * changed, so untouched data does not mark the block dirty.
     */
    private static boolean clampStored(CompoundTag data, String key, double min, double max) {
        double old = data.getDouble(key);
        double fixed = clamp(old, min, max);
        if (old != fixed) {
            data.putDouble(key, fixed);
            return true;
        }
        return false;
    }


    /**
     * Any oil input resets the counter to 15. Otherwise it counts down by one each tick and stops
     * at 0. For example, input on one tick followed by none gives 15, 14, ... 0 over the next 15
     * ticks.
     */
    private static boolean updateOilFlowGrace(CompoundTag data, boolean oilWasAdded) {
        int oldGrace = data.getInt(KEY_OIL_FLOW_GRACE);
        int newGrace = oilWasAdded ? OIL_FLOW_GRACE_TICKS : Math.max(0, oldGrace - 1);
        if (newGrace == oldGrace)
            return false;
        data.putInt(KEY_OIL_FLOW_GRACE, newGrace);
        return true;
    }

    /**
     * A timer per sound. The first active tick reads 0, goes to -1 and plays at once, and the
     * timer is then re-armed to minimumDelay or minimumDelay + 1 ticks. Going inactive resets it
     * to 0, so the sound fires straight away on the next activation. While active it writes every
     * tick and so always reports dirty.
     */
    private static boolean tickMachineSound(LevelAccessor world, BlockPos pos, CompoundTag data, String timerKey, boolean active, SoundEvent sound, float volume, int minimumDelay) {
        int oldTimer = data.getInt(timerKey);
        if (!active) {
            if (oldTimer == 0)
                return false;
            data.putInt(timerKey, 0);
            return true;
        }

        int newTimer = oldTimer - 1;
        if (newTimer <= 0) {
            world.playSound(null, pos, sound, SoundSource.BLOCKS, volume, 1.0f);
            newTimer = minimumDelay + world.getRandom().nextInt(2);
        }
        data.putInt(timerKey, newTimer);
        return true;
    }

    /**
     * Moves up to 5 mB per tick from the input barrel into the oil tank. It accepts barrels of
     * type 0 and untyped barrels that still hold fluid. For example, with the tank at 997 and the
     * barrel at 200, min(5, min(200, 3)) = 3 mB is moved. The barrel is rewritten as type 0 with
     * the reduced amount.
     */
    private static boolean drainInputOilBarrel(IItemHandler handler, CompoundTag data) {
        ItemStack barrel = handler.getStackInSlot(SLOT_INPUT_OIL_BARREL);
        if (!isOilBarrel(barrel))
            return false;

        BarrelInfo info = readBarrel(barrel);
        if (info.type != -1 && info.type != 0)
            return false;
        if (!(info.amount > 0.0d))
            return false;

        double tank = data.getDouble(KEY_OIL);
        if (tank >= TANK_CAPACITY)
            return false;

        double transfer = Math.min(TRANSFER_PER_TICK, Math.min(info.amount, TANK_CAPACITY - tank));
        if (transfer <= 0.0d)
            return false;

        writeBarrel(handler, SLOT_INPUT_OIL_BARREL, barrel, 0, info.amount - transfer);
        data.putDouble(KEY_OIL, tank + transfer);
        return true;
    }

    private static boolean fillManualOilBarrel(IItemHandler handler, CompoundTag data) {
        ItemStack barrel = handler.getStackInSlot(SLOT_MANUAL_OIL_BARREL);
        if (!isOilBarrel(barrel))
            return false;

        BarrelInfo info = readBarrel(barrel);
        // Accepts the barrel only when it is untyped and empty, or already of type 0. Barrels
        // holding a product type are left alone.
        if (!(info.type == -1 && info.amount <= 0.0d) && info.type != 0)
            return false;

        double tank = data.getDouble(KEY_OIL);
        if (tank <= 0.0d || info.amount >= BARREL_CAPACITY)
            return false;

        // Moves up to 5 mB from the oil tank into the barrel, limited by the room left in the
        // barrel and the oil in the tank.
        double transfer = Math.min(TRANSFER_PER_TICK, Math.min(BARREL_CAPACITY - info.amount, tank));
        if (transfer <= 0.0d)
            return false;

        writeBarrel(handler, SLOT_MANUAL_OIL_BARREL, barrel, 0, info.amount + transfer);
        data.putDouble(KEY_OIL, tank - transfer);
        return true;
    }

    /**
     * Takes one fuel item only when the fire is out and a batch could actually run, so fuel is not
     * used up while there is too little oil or every product tank is full.
     */
    private static boolean loadFuelIfNeeded(IItemHandler handler, CompoundTag data) {
        if (data.getDouble(KEY_FUEL) > 0.0d)
            return false;
        if (!canStartOrContinueBatch(data))
            return false;

        ItemStack fuel = handler.getStackInSlot(SLOT_FUEL);
        if (fuel.isEmpty())
            return false;

        // Burn time is the item's smelting burn time in ticks. Items with no burn time stay in the
        // slot.
        int burnTime = fuel.getBurnTime(RecipeType.SMELTING);
        if (burnTime <= 0)
            return false;

        data.putDouble(KEY_FUEL, burnTime);
        data.putDouble(KEY_FUEL_MAX, burnTime);
        // A single item with a crafting remainder is swapped for that remainder. Any other item
        // just loses one from its count.
        if (fuel.hasCraftingRemainingItem() && fuel.getCount() == 1)
            setStackInSlot(handler, SLOT_FUEL, fuel.getCraftingRemainingItem());
        else
            shrinkSlot(handler, SLOT_FUEL, 1);
        return true;
    }

    /**
     * Burns one unit per tick whenever fuel is lit, including ticks when the batch has stalled.
     * When fuel runs out, fuelMax is cleared along with it.
     */
    private static boolean burnFuel(CompoundTag data) {
        double fuel = data.getDouble(KEY_FUEL);
        if (fuel <= 0.0d)
            return false;
        fuel = Math.max(0, fuel - 1.0d);
        data.putDouble(KEY_FUEL, fuel);
        if (fuel <= 0.0d)
            data.putDouble(KEY_FUEL_MAX, 0.0d);
        return true;
    }

    /**
     * A stored cook time of 0 means no batch is running, so the batch starts at 100 and drops to
     * 99 on its first tick. The tick that brings it down to 0 finishes the batch and stores 0
     * again, so each batch takes exactly 100 distilling ticks. It returns the mB vented by that
     * batch, or 0 on every other tick.
     */
    private static double advanceDistillation(CompoundTag data) {
        double cook = data.getDouble(KEY_COOK);
        if (cook <= 0.0d)
            cook = PROCESS_TICKS;

        cook = Math.max(0, cook - 1.0d);

        if (cook <= 0.0d) {
            double vented = finishBatch(data);
            data.putDouble(KEY_COOK, 0.0d);
            return vented;
        }

        data.putDouble(KEY_COOK, cook);
        return 0.0d;
    }

    private static boolean canStartOrContinueBatch(CompoundTag data) {
        if (data.getDouble(KEY_OIL) < OIL_PER_BATCH)
            return false;

        // A batch may run as long as any one product tank has room. Output that does not fit in
        // the other tanks is vented.
        return data.getDouble(KEY_ETHYLENE) < TANK_CAPACITY || data.getDouble(KEY_BENZENE) < TANK_CAPACITY || data.getDouble(KEY_KEROSENE) < TANK_CAPACITY;
    }

    /**
     * Takes the 50 mB of oil and adds each product, totalling the amount that did not fit. For
     * example, with ethylene at 990 only 10 of its 20 mB fit, so 10 mB is vented.
     */
    private static double finishBatch(CompoundTag data) {
        data.putDouble(KEY_OIL, Math.max(0.0d, data.getDouble(KEY_OIL) - OIL_PER_BATCH));

        double vented = 0.0d;
        vented += addProduct(data, KEY_ETHYLENE, ETHYLENE_PER_BATCH);
        vented += addProduct(data, KEY_BENZENE, BENZENE_PER_BATCH);
        vented += addProduct(data, KEY_KEROSENE, KEROSENE_PER_BATCH);
        return vented;
    }

    private static double addProduct(CompoundTag data, String key, double produced) {
        double current = data.getDouble(key);
        // Accepted output is capped by the room left in the tank. Room is floored at 0, so a tank
        // that is somehow overfull accepts nothing instead of losing fluid.
        double accepted = Math.min(produced, Math.max(0.0d, TANK_CAPACITY - current));
        data.putDouble(key, current + accepted);
        return produced - accepted;
    }

    /**
     * Spawns occasional flame (35% chance) and smoke (18% chance) particles at a point just
     * outside the block's front face, shifted sideways by about 0.24 with jitter. For NORTH (step
     * 0, -1) the point is at x + 0.26, z - 0.02. Blocks without FACING are treated as facing
     * north.
     */
    private static void emitBurningParticles(LevelAccessor world, BlockPos pos) {
        if (!(world instanceof ServerLevel serverLevel))
            return;

        BlockState state = world.getBlockState(pos);
        Direction facing = state.hasProperty(FractionalDistilleryBlock.FACING) ? state.getValue(FractionalDistilleryBlock.FACING) : Direction.NORTH;

        double rightOffset = 0.24d + (world.getRandom().nextDouble() - 0.5d) * 0.10d;
        double particleX = pos.getX() + 0.5d + facing.getStepX() * 0.52d + facing.getStepZ() * rightOffset;
        double particleY = pos.getY() + 0.27d + (world.getRandom().nextDouble() - 0.5d) * 0.10d;
        double particleZ = pos.getZ() + 0.5d + facing.getStepZ() * 0.52d - facing.getStepX() * rightOffset;

        if (world.getRandom().nextFloat() < 0.35f)
            serverLevel.sendParticles(ParticleTypes.FLAME, particleX, particleY, particleZ, 1, 0.02d, 0.02d, 0.02d, 0.0d);

        if (world.getRandom().nextFloat() < 0.18f)
            serverLevel.sendParticles(ParticleTypes.SMOKE, particleX, particleY + 0.05d, particleZ, 1, 0.02d, 0.03d, 0.02d, 0.0d);
    }

    /**
     * Vented mB sets the number of pollution particles, ceil(vented / 4) kept within 2..12. For
     * example, 10 mB gives 3 particles and 1 mB gives 2. Nothing is spawned when the block above
     * is solid.
     */
    private static void emitOverflowFumes(LevelAccessor world, BlockPos pos, double vented) {
        if (!(world instanceof ServerLevel serverLevel))
            return;

        if (!isVentOpen(world, pos))
            return;

        int particles = Math.max(2, Math.min(12, (int) Math.ceil(vented / 4.0d)));
        for (int i = 0; i < particles; i++) {
            double particleX = pos.getX() + 0.5d + (world.getRandom().nextDouble() - 0.5d) * 0.35d;
            double particleY = pos.getY() + 1.05d + world.getRandom().nextDouble() * 0.12d;
            double particleZ = pos.getZ() + 0.5d + (world.getRandom().nextDouble() - 0.5d) * 0.35d;
            double upwardSpeed = 0.12d + world.getRandom().nextDouble() * 0.10d;

            // A count of 0 makes the vanilla particle packet treat the offset arguments as a
            // velocity, so each particle rises at upwardSpeed.
            serverLevel.sendParticles((SimpleParticleType) RtcModParticleTypes.PARTICLE_FRACTIONAL_DISTILLERY_POLLUTION_FX.get(), particleX, particleY, particleZ, 0, 0.0d, upwardSpeed, 0.0d, 1.0d);
        }
    }

    private static void emitFullTankFume(LevelAccessor world, BlockPos pos, CompoundTag data) {
        if (!(world instanceof ServerLevel serverLevel))
            return;

        if (!isVentOpen(world, pos))
            return;

        double ethylene = data.getDouble(KEY_ETHYLENE);
        double benzene = data.getDouble(KEY_BENZENE);
        double kerosene = data.getDouble(KEY_KEROSENE);

        // Only fume while at least one product tank is full.
        if (ethylene < TANK_CAPACITY && benzene < TANK_CAPACITY && kerosene < TANK_CAPACITY)
            return;

        // Average fill of the three product tanks, from 0 to 1. For example, 1000 + 500 + 0 gives
        // 0.5, so the fume rises at 0.18 + 0.225 = 0.405.
        double fillRatio = clamp((ethylene + benzene + kerosene) / (TANK_CAPACITY * 3.0d), 0.0d, 1.0d);
        double particleX = pos.getX() + 0.5d + (world.getRandom().nextDouble() - 0.5d) * 0.25d;
        double particleY = pos.getY() + 1.08d;
        double particleZ = pos.getZ() + 0.5d + (world.getRandom().nextDouble() - 0.5d) * 0.25d;
        double upwardSpeed = 0.18d + fillRatio * 0.45d;

        serverLevel.sendParticles((SimpleParticleType) RtcModParticleTypes.PARTICLE_FRACTIONAL_DISTILLERY_POLLUTION_FX.get(), particleX, particleY, particleZ, 0, 0.0d, upwardSpeed, 0.0d, 1.0d);

        applyPollutionNausea(serverLevel, pos, fillRatio);
    }

    /**
     * The vent counts as open when the block above has no collision shape, as with air or other
     * non-solid blocks.
     */
    private static boolean isVentOpen(LevelAccessor world, BlockPos pos) {
        BlockPos above = pos.above();
        return world.getBlockState(above).getCollisionShape(world, above).isEmpty();
    }

    /**
     * Gives nausea to players standing in a narrow column above the block. The column reaches up
     * to 3 + 4 × fillRatio blocks, so at a ratio of 0.5 it ends at y + 5. It is cut short at the
     * first block with a collision shape, and nothing happens if the column would not extend above
     * y + 1.
     */
    private static void applyPollutionNausea(ServerLevel world, BlockPos pos, double fillRatio) {
        double desiredTop = pos.getY() + 3.0d + fillRatio * 4.0d;
        double columnTop = desiredTop;

        for (int offset = 1; pos.getY() + offset < desiredTop; offset++) {
            BlockPos checkPos = pos.above(offset);
            if (!world.getBlockState(checkPos).getCollisionShape(world, checkPos).isEmpty()) {
                columnTop = checkPos.getY();
                break;
            }
        }

        if (columnTop <= pos.getY() + 1.0d)
            return;

        AABB pollutionColumn = new AABB(pos.getX() + 0.20d, pos.getY() + 1.0d, pos.getZ() + 0.20d, pos.getX() + 0.80d, columnTop, pos.getZ() + 0.80d);

        for (Player player : world.getEntitiesOfClass(Player.class, pollutionColumn, candidate -> candidate.isAlive() && !candidate.isSpectator())) {
            player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 200, 0, false, true, true));
        }
    }

    private static void playBarrelFillingSounds(LevelAccessor world, BlockPos pos, int barrelsFilled) {
        // One sound per filled barrel, each with a small random pitch variation.
        float basePitch = barrelsFilled >= 3 ? 1.18f : 1.0f;
        // With three barrels filling at once the base pitch rises to 1.18. Each sound gets a
        // further random shift of up to ±0.025.
        for (int i = 0; i < barrelsFilled; i++) {
            float pitch = basePitch + (world.getRandom().nextFloat() - 0.5f) * 0.05f;
            world.playSound(null, pos, FLUID_BARREL_FILLING_SOUND, SoundSource.BLOCKS, 0.32f, pitch);
        }
    }

    /**
     * Fills each product barrel slot from its own tank, in the order ethylene, benzene, kerosene,
     * and counts how many barrels took fluid this tick.
     */
    private static int fillProductBarrels(IItemHandler handler, CompoundTag data) {
        int filled = 0;
        if (fillProductBarrel(handler, data, SLOT_ETHYLENE_BARREL, 1, KEY_ETHYLENE))
            filled++;
        if (fillProductBarrel(handler, data, SLOT_BENZENE_BARREL, 2, KEY_BENZENE))
            filled++;
        if (fillProductBarrel(handler, data, SLOT_KEROSENE_BARREL, 3, KEY_KEROSENE))
            filled++;
        return filled;
    }

    /**
     * Only an empty untyped barrel or one already typed for this product is accepted, and the
     * barrel is then stamped with expectedType. Filling is refused while tar is owed and the
     * output slot cannot take another item.
     */
    private static boolean fillProductBarrel(IItemHandler handler, CompoundTag data, int slot, int expectedType, String tankKey) {
        if (tarDebtIsBlocking(handler, data))
            return false;

        ItemStack barrel = handler.getStackInSlot(slot);
        if (!isOilBarrel(barrel))
            return false;

        BarrelInfo info = readBarrel(barrel);
        boolean accepts = (info.type == -1 && info.amount <= 0.0d) || info.type == expectedType;
        if (!accepts)
            return false;

        double tank = data.getDouble(tankKey);
        if (tank <= 0.0d || info.amount >= BARREL_CAPACITY)
            return false;

        double transfer = Math.min(TRANSFER_PER_TICK, Math.min(BARREL_CAPACITY - info.amount, tank));
        if (transfer <= 0.0d)
            return false;

        writeBarrel(handler, slot, barrel, expectedType, info.amount + transfer);
        data.putDouble(tankKey, tank - transfer);

        // Every 100 mB of product moved into barrels owes one tar item; barrels are not
        // filled while pending tar cannot be inserted into the output slot.
        data.putDouble(KEY_TAR_PROGRESS, data.getDouble(KEY_TAR_PROGRESS) + transfer);
        // Flushing after each barrel means a later barrel this tick sees the tar debt already paid
        // when the slot has room.
        flushPendingTar(handler, data);
        return true;
    }

    /**
     * Because filling stops once at least 100 mB of tar is owed and the slot is full, the debt
     * stops growing until tar can be inserted again.
     */
    private static boolean tarDebtIsBlocking(IItemHandler handler, CompoundTag data) {
        return data.getDouble(KEY_TAR_PROGRESS) >= PRODUCT_MB_PER_TAR && !canInsertTar(handler);
    }

    /**
     * Inserts one tar item per 100 mB owed until the debt falls below 100 or the slot refuses. For
     * example, 215 mB with room in the slot leaves two tar items and 15 mB owed. The tag is
     * rewritten only if at least one item went in.
     */
    private static boolean flushPendingTar(IItemHandler handler, CompoundTag data) {
        boolean dirty = false;
        double progress = data.getDouble(KEY_TAR_PROGRESS);

        while (progress >= PRODUCT_MB_PER_TAR && canInsertTar(handler)) {
            ItemStack remainder = handler.insertItem(SLOT_TAR_OUTPUT, new ItemStack(RtcModItems.ITEM_TAR.get()), false);
            if (!remainder.isEmpty())
                break;
            progress -= PRODUCT_MB_PER_TAR;
            dirty = true;
        }

        if (dirty)
            data.putDouble(KEY_TAR_PROGRESS, progress);
        return dirty;
    }

    /**
     * A simulated insert, so testing whether there is room never changes the slot.
     */
    private static boolean canInsertTar(IItemHandler handler) {
        ItemStack remainder = handler.insertItem(SLOT_TAR_OUTPUT, new ItemStack(RtcModItems.ITEM_TAR.get()), true);
        return remainder.isEmpty();
    }

    private static boolean isOilBarrel(ItemStack stack) {
        return !stack.isEmpty() && stack.getItem() == RtcModItems.ITEM_OIL_BARREL.get();
    }

    /**
     * Reads barrel contents from the item's custom data. An item without a "type" key reads as
     * type -1. The stored double is cast to int and the amount is clamped to 0..1000. Work is done
     * on a copied tag, so reading never changes the item.
     */
    private static BarrelInfo readBarrel(ItemStack stack) {
        CustomData existing = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = existing.copyTag();
        int type = tag.contains("type") ? (int) tag.getDouble("type") : -1;
        double amount = clamp(tag.getDouble("oilContents"), 0.0d, BARREL_CAPACITY);
        return new BarrelInfo(type, amount);
    }

    /**
     * Writes a changed copy back into the slot rather than changing the stack that was read, so
     * the handler sees a proper slot replacement.
     */
    private static void writeBarrel(IItemHandler handler, int slot, ItemStack original, int type, double amount) {
        ItemStack copy = original.copy();
        CompoundTag tag = copy.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putDouble("type", type);
        tag.putDouble("oilContents", clamp(amount, 0.0d, BARREL_CAPACITY));
        copy.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        setStackInSlot(handler, slot, copy);
    }

    private static void shrinkSlot(IItemHandler handler, int slot, int amount) {
        ItemStack stack = handler.getStackInSlot(slot);
        if (stack.isEmpty())
            return;

        ItemStack copy = stack.copy();
        copy.shrink(amount);
        setStackInSlot(handler, slot, copy);
    }

    /**
     * Writes only through IItemHandlerModifiable. With any other handler the slot is left as it
     * was.
     */
    private static void setStackInSlot(IItemHandler handler, int slot, ItemStack stack) {
        if (handler instanceof IItemHandlerModifiable modifiable)
            modifiable.setStackInSlot(slot, stack);
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Barrel contents as read from an item: type is -1 when no type is stored, and amount is
     * already clamped to barrel capacity.
     */
    private record BarrelInfo(int type, double amount) {
    }
}
