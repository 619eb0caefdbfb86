/*
 * Runs one tick of a reactor block, keeping its state in the block entity's persistent NBT (water,
 * heat, maxHeat, d2oTimer, cycleTime, cycleMax, lastRecipeKey, active) and its items in container
 * slots: 0 water bucket, 1 deuterium, 2 radiation source, 3 analyte, 4 recipe output, 5 byproduct.
 * Each tick it refills water, produces deuterium on a timer, adds heat from the source and removes
 * heat by cooling, then advances a recipe looked up from the slot 2 and slot 3 item ids. If heat
 * reaches maxHeat, the block is removed and a meltdown explosion, cloud entity and world-wide flag
 * replace the normal save. Otherwise it refreshes the chunk ticket and the heat-stage broadcasts,
 * then writes the NBT back and syncs the block.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.EmergencyBroadcastController;
import net.mcreator.rtc.EmergencyRadioMorseController;
import net.mcreator.rtc.block.NuclearReactorBlock;
import net.mcreator.rtc.entity.ExplosionCloudRendererEntity;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class NuclearReactorOnTickUpdateProcedure {

 // NBT tags remembering the last reported heat stage, used as a hysteresis debounce.
private static final String HEAT_STAGE_TAG = "rtcReactorHeatStage";
/**
 * A missing key reads back as stage 0, so this flag tells a stored HEAT_COOL apart from no stage
 * recorded yet.
 */
private static final String HEAT_STAGE_INITIALIZED_TAG = "rtcReactorHeatStageInitialized";
/**
 * Stage values are ordered, and heatStage and updateHeatTelemetry compare them with >= and >, so
 * the numbers must keep rising with heat.
 */
private static final int HEAT_COOL = 0;
private static final int HEAT_LOW = 1;
private static final int HEAT_MEDIUM = 2;
private static final int HEAT_HIGH = 3;
private static final int HEAT_WARNING = 4;


    /**
     * Returns at once when the position has no block entity. Every later step reads and writes
     * that entity's NBT and slots.
     */
    public static void execute(LevelAccessor world, double x, double y, double z) {
        // ----- 基础参数 -----
        BlockPos pos = BlockPos.containing(x, y, z);
        BlockEntity be = world.getBlockEntity(pos);
        if (be == null) return;
        CompoundTag nbt = be.getPersistentData();

        // ===== 调试：每tick计数器 =====
        long debugCounter = nbt.contains("debugCounter") ? nbt.getLong("debugCounter") : 0L;
        debugCounter++;
        boolean shouldPrintDebug = false;
        nbt.putLong("debugCounter", debugCounter);

        
        final double WATER_MAX = 1000.0;
        double DEFAULT_MAX_HEAT = 5000.0;

        double water = nbt.getDouble("water");
        BlockState state = world.getBlockState(pos);
        // A waterlogged reactor counts as an unlimited water supply for this tick.
        boolean isWaterlogged = state.hasProperty(BlockStateProperties.WATERLOGGED)
                && state.getValue(BlockStateProperties.WATERLOGGED);
        boolean infiniteWater = isWaterlogged;

        // ----- 水逻辑 -----
        if (infiniteWater) {
            water = WATER_MAX;
            // There is a 0.0005 chance each tick, about once in 2000 ticks, that the waterlogging
            // dries up. The reactor then has no water for the rest of this tick.
            if (Math.random() < 0.0005) {
                BlockState newState = state.setValue(BlockStateProperties.WATERLOGGED, false);
                world.setBlock(pos, newState, 3);
                world.scheduleTick(pos, newState.getBlock(), 1);
                infiniteWater = false;
                water = 0.0;
            }
        } else if (water < 100.0) {
            for (var dir : Direction.Plane.HORIZONTAL) {
                BlockPos neighbor = pos.relative(dir);
                var nState = world.getBlockState(neighbor);
                if (nState.getBlock() == Blocks.WATER) {
                    world.setBlock(neighbor, Blocks.AIR.defaultBlockState(), 3);
                    water = WATER_MAX;

                    int radius = 2;
                    double maxHeat = nbt.contains("maxHeat") ? nbt.getDouble("maxHeat") : DEFAULT_MAX_HEAT;
                    double heat = nbt.getDouble("heat");
                    double drainChance = 0.375 * (heat / maxHeat);

                    for (int dx = -radius; dx <= radius; dx++) {
                        for (int dy = -1; dy <= 1; dy++) {
                            for (int dz = -radius; dz <= radius; dz++) {
                                BlockPos p = pos.offset(dx, dy, dz);
                                if (p.equals(neighbor)) continue;
                                BlockState s = world.getBlockState(p);
                                if ((s.getBlock() == Blocks.WATER) && s.getFluidState().isSource()) {
                                    if (world.getRandom().nextDouble() < drainChance) {
                                        world.setBlock(p, Blocks.AIR.defaultBlockState(), 3);
                                        if (shouldPrintDebug) System.out.println("[RTC NuclearReactor] Randomly drained water source at " + p);
                                    }
                                }
                            }
                        }
                    }
                    // Stops after the first water neighbour, so at most one neighbour refill
                    // happens per tick.
                    break;
                }
            }
        }

        // ----- 水桶补水 -----
        ItemStack slot0 = getItemStack(be, 0);
        // A bucket is only used once water is fully empty. It swaps for an empty bucket and
        // refills the tank, clamped to 1000.
        if (slot0 != null && slot0.getItem() == Items.WATER_BUCKET && water <= 0.0) {
            slot0.shrink(1);
            setItemStack(be, 0, new ItemStack(Items.BUCKET));
            water += WATER_MAX;
            if (water > WATER_MAX) water = WATER_MAX;
        }

        // ----- 反应堆源热强度 -----
        ItemStack euStack = getItemStack(be, 2);
        // rodCount counts the slot 2 stack only if its id is one of the reactor sources, while the
        // heat multiplier is read for any item in the slot.
        int rodCount = 0;
        if (euStack != null && !euStack.isEmpty()) {
            String id = getSlotItemId(be, 2);
            if (isReactorSource(id)) {
                rodCount = euStack.getCount();
            }
        }
        double sourceHeatMultiplier = reactorSourceHeatMultiplier(euStack);

        // ----- slot3 分析物数量 -----
		ItemStack analyteStack = getItemStack(be, 3);
		int analyteCount = (analyteStack != null && !analyteStack.isEmpty()) ? analyteStack.getCount() : 0;

        // ----- 最大热量 -----
        double maxHeat = nbt.contains("maxHeat") ? nbt.getDouble("maxHeat") : DEFAULT_MAX_HEAT;
        // Written back so the default of 5000 persists from the first tick.
        nbt.putDouble("maxHeat", maxHeat);

        // ----- D2O 生成逻辑 -----
        double d2oTimer = nbt.contains("d2oTimer") ? nbt.getDouble("d2oTimer") : 0.0;

        // ===== 环境音效：仅在有放射源时播放 =====
		if (rodCount > 0 && debugCounter % 180 == 0 && !world.isClientSide()) {
			if (world instanceof net.minecraft.world.level.Level levelForSound)
				levelForSound.playSound(
					null,
					BlockPos.containing(x, y, z),
					BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:reactor_hum_mono")),
					SoundSource.BLOCKS,
					1.0F, // volume
					1.0F  // pitch
				);
		}
        // Deuterium progress advances one per tick while a source and water are present. At 6000
        // ticks it adds one deuterium to slot 1 if the slot is empty or holds unfull deuterium. It
        // costs 100 water even when the slot could not take it, and any interruption resets
        // progress to zero.
        if (rodCount > 0 && water > 0.0) {
            d2oTimer += 1.0;
            if (d2oTimer >= 6000.0) {
                d2oTimer = 0.0;
                ItemStack d2o = getItemStack(be, 1);
                Item deuteriumItem = BuiltInRegistries.ITEM.get(toResourceLocation("rtc:item_deuterium"));
                if (d2o == null || d2o.isEmpty()) {
                    setItemStack(be, 1, new ItemStack(deuteriumItem, 1));
                } else if (d2o.getItem() == deuteriumItem && d2o.getCount() < d2o.getMaxStackSize()) {
                    d2o.grow(1);
                    setItemStack(be, 1, d2o);
                }
                water -= 100.0;
                if (water < 0.0) water = 0.0;
                if (shouldPrintDebug) System.out.println("[RTC NuclearReactor] Deuterium produced! Water now: " + water);
            }
        } else {
            d2oTimer = 0.0;
        }
        nbt.putDouble("d2oTimer", d2oTimer);

        // ----- 温度计算 -----
        double heat = nbt.getDouble("heat");

        // ===== Reactor activation requirement =====
        // The reactor counts as active while it has source rods, water, and an analyte in slot 3.
        boolean active = rodCount > 0 && water > 0.0 && analyteCount > 0;
        double heatPerTick = 0.0;

        // Heat gain example: 4 source items with multiplier 1 and an analyte give 0.0225 * 4 =
        // 0.09 per tick. Without an analyte it is 0.063, and with no water that doubles. Any
        // positive gain is floored at 0.002.
        if (rodCount > 0) {
            // Without an analyte in slot 3 the heat output drops to 70%; running dry doubles it.
            heatPerTick = 0.0225 * rodCount * sourceHeatMultiplier * (analyteCount > 0 ? 1.0 : 0.7);
            if (water <= 0.0) heatPerTick *= 2.0;
            if (heatPerTick < 0.002) heatPerTick = 0.002;
            heat += heatPerTick;
        } else {
            // With no source, passive cooling scales with water: a full tank loses 0.1 heat per
            // tick and an empty one 0.05. Negative heat is reset to zero.
            heatPerTick = -0.05 * ((water / WATER_MAX) + 1.0);
            if (heat > 0.0) {
                heat += heatPerTick;
            } else if (heat < 0.0) {
                heat = 0.0;
            }
        }

        double coolingPerTick = 0.0;
        // Cooling counts deuterium plus analyte items, e.g. 16 + 4 gives 0.01 * 20 / 5 = 0.04 per
        // tick. It is capped at the current heat so heat never goes below zero. Half that amount
        // is drawn from the water unless the supply is unlimited.
        if (water > 0.0 && heat > 0.0) {
            int d2oCount = 0;
            ItemStack d2oStack = getItemStack(be, 1);
            if (d2oStack != null && !d2oStack.isEmpty()) d2oCount = d2oStack.getCount();
            if (analyteStack != null && !analyteStack.isEmpty()) analyteCount = analyteStack.getCount();
            coolingPerTick = 0.01 * (d2oCount + analyteCount) / 5.0;
            if (coolingPerTick > heat) coolingPerTick = heat;
            heat -= coolingPerTick;
            if (!infiniteWater) {
                water -= coolingPerTick * 0.5;
            }
            if (water < 0.0) water = 0.0;
        }

        // ----- 配方周期推进 -----
        final double cycleTime = nbt.getDouble("cycleTime");
        String radSource = getSlotItemId(be, 2);
        String analyte = getSlotItemId(be, 3);
        String lastRecipeKey = nbt.getString("lastRecipeKey");
        // Changing either the slot 2 or slot 3 item changes this key, which resets cycle progress
        // below.
        String recipeKey = radSource + "|" + analyte;

        if (shouldPrintDebug) System.out.println("[RTC Reactor] slot2: " + radSource + " slot3: " + analyte);
        ProNuclearReactorRecipes2Procedure.Recipe recipe = ProNuclearReactorRecipes2Procedure.getRecipe(radSource, analyte);

        // The byproduct slot is checked against byproductMax, the largest possible roll, so a
        // completed cycle cannot find it full.
        boolean canProcessRecipe = recipe != null
	        && hasEnoughItems(be, 3, recipe.analyteConsumed)
	        && rodCount > 0
	        && water > 0.0
	        && heat < maxHeat
	        && canAcceptItem(be, 4, recipe.output, recipe.outputCount)
	        && canAcceptItem(be, 5, recipe.byproduct, recipe.byproductMax);

        if (recipe != null) {
            if (!recipeKey.equals(lastRecipeKey)) {
                nbt.putDouble("cycleMax", recipe.cycleTime);
                nbt.putString("lastRecipeKey", recipeKey);
                nbt.putDouble("cycleTime", 0.0);
            }
        } else {
            nbt.putDouble("cycleMax", 0.0);
            nbt.putString("lastRecipeKey", "");
        }

        // Read after the possible reset above, so a new recipe starts from zero.
        double newCycleTime = nbt.getDouble("cycleTime");
        if (canProcessRecipe) {
            // Each source item adds one to progress per tick. For example, a cycleTime of 1200
            // with 4 items completes in 300 ticks.
            newCycleTime += rodCount; // 放射源数量加速周期
            if (newCycleTime >= recipe.cycleTime) {
                if (!infiniteWater) {
					water -= 50.0;
					if (water < 0.0) water = 0.0;
                }
                // Output and byproduct are rolled independently. The analyte is always consumed,
                // and radSourceConsumed is used as the chance of using up one source item.
                if (Math.random() < recipe.outputChance) {
                    addItemToSlot(be, 4, recipe.output, recipe.outputCount);
                }
				if (Math.random() < recipe.byproductChance) {
					int byproductCount = recipe.byproductMin
						+ world.getRandom().nextInt(recipe.byproductMax - recipe.byproductMin + 1);
					addItemToSlot(be, 5, recipe.byproduct, byproductCount);
				}
                removeItemFromSlot(be, 3, recipe.analyteConsumed);
                if (Math.random() < recipe.radSourceConsumed) {
                    removeItemFromSlot(be, 2, 1);
                }
                heat += recipe.heatGenerated;
                newCycleTime = 0.0;
            }
            // Any tick that can process a recipe marks the reactor active, whatever the earlier
            // analyte check said.
            active = true;
        } else {
            // Progress is lost whenever any processing condition fails for a single tick.
            newCycleTime = 0.0;
        }

        nbt.putDouble("cycleTime", newCycleTime);
        nbt.putBoolean("active", active);

        heat = Math.max(0.0, heat);

        // ----- 爆炸触发 -----
        if (heat >= maxHeat) {
            double enrichedIngotEquivalent = meltdownFuelEquivalent(euStack);
            int explosionRadius = meltdownRadius(enrichedIngotEquivalent);
            world.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
            if (be != null && world instanceof ServerLevel level) {
                NukeExplosionControllerProcedure.startReactorExplosion(level, pos, explosionRadius);
                if (world instanceof ServerLevel serverLevel) {
					Entity entityToSpawn = RtcModEntities.EXPLOSION_CLOUD_RENDERER.get()
						.spawn(serverLevel, BlockPos.containing(x, y, z), MobSpawnType.MOB_SUMMONED);
					if (entityToSpawn instanceof ExplosionCloudRendererEntity cloud) {
						cloud.getEntityData().set(ExplosionCloudRendererEntity.DATA_L, explosionRadius);
						cloud.getEntityData().set(ExplosionCloudRendererEntity.DATA_CS, explosionRadius);
                    }
                }
                // Sets the world-wide nuclear winter flag and marks it for syncing to clients.
                RtcModVariables.MapVariables.get(world).nuclearWinterTriggered = true;
                RtcModVariables.MapVariables.get(world).markSyncDirty();
            }
            return;
        }

        if (world instanceof ServerLevel level) {
            ItemStack remainingSource = getItemStack(be, 2);
            // Keeps the chunk loaded while a source remains or heat is above zero, so cooling
            // continues unattended.
            NuclearReactorBlock.updateChunkTicket(level, pos,
                    (remainingSource != null && !remainingSource.isEmpty()) || heat > 0.0);
            updateHeatTelemetry(level, pos, be, nbt, heat, maxHeat);
        }
        nbt.putDouble("heat", heat);
        // With unlimited water, 0 is stored, because water is recomputed from the waterlogged
        // state each tick. A reactor that loses waterlogging therefore starts empty.
        nbt.putDouble("water", infiniteWater ? 0.0 : water);
        be.setChanged();
        // Pushes the changed block entity data to clients.
        if (world instanceof Level levelForUpdate) levelForUpdate.sendBlockUpdated(pos, state, state, 3);

        if (shouldPrintDebug) {
            System.out.printf("[RTC NuclearReactor] [Debug] Water=%.2f Heat=%.2f (+%.4f -%.4f) Rods=%d Analyte=%d Cycle=%.2f Active=%b\n",
                    water, heat, heatPerTick, coolingPerTick, rodCount, analyteCount, newCycleTime, active
            );
        }
        }

    /**
     * Stores a stage and broadcasts only on the first call or when the stage changes. Rising into
     * MEDIUM or above queues a beep warning. Other changes send a Morse message on the reactor's
     * frequency. LOW has no message, and COOL is sent only when falling back from a non-cool
     * stage.
     */
    private static void updateHeatTelemetry(ServerLevel level, BlockPos pos, BlockEntity blockEntity, CompoundTag nbt,
            double heat, double maxHeat) {
        boolean initialized = nbt.getBoolean(HEAT_STAGE_INITIALIZED_TAG);
        // Clamps a stored stage into the 0 to 4 range before comparing.
        int previous = initialized ? Math.max(HEAT_COOL, Math.min(HEAT_WARNING, nbt.getInt(HEAT_STAGE_TAG))) : HEAT_COOL;
        int next = heatStage(heat, maxHeat, previous, initialized);
        if (initialized && next == previous) return;

        nbt.putBoolean(HEAT_STAGE_INITIALIZED_TAG, true);
        nbt.putInt(HEAT_STAGE_TAG, next);

        // Rising to medium or above queues a warning beep instead of a Morse report.
        boolean beepBeforeMorse = next >= HEAT_MEDIUM && (!initialized || next > previous);
        if (beepBeforeMorse) EmergencyBroadcastController.queueReactorHeatWarning(level, pos, next);

        String message = heatStageMessage(next);
        if (!beepBeforeMorse && message != null && (next != HEAT_COOL || initialized && previous != HEAT_COOL)) {
            EmergencyRadioMorseController.queueReactorTelemetry(level, pos,
                    EmergencyRadioMorseController.reactorFrequency(blockEntity), message);
        }
    }

    /**
     * Thresholds are 50%, 75% and 90% of maxHeat. Once a stage is reached, it holds until the
     * ratio falls 2 points below its threshold. For example, at HIGH a ratio of 0.74 stays HIGH,
     * while 0.72 drops to MEDIUM.
     */
    private static int heatStage(double heat, double maxHeat, int previous, boolean initialized) {
        if (heat <= 0.0 || maxHeat <= 0.0) return HEAT_COOL;
        double ratio = heat / maxHeat;
        if (ratio >= 0.90 || (initialized && previous == HEAT_WARNING && ratio >= 0.88)) return HEAT_WARNING;
        if (ratio >= 0.75 || (initialized && previous >= HEAT_HIGH && ratio >= 0.73)) return HEAT_HIGH;
        if (ratio >= 0.50 || (initialized && previous >= HEAT_MEDIUM && ratio >= 0.48)) return HEAT_MEDIUM;
        return HEAT_LOW;
    }

    /**
     * LOW maps to null, which suppresses any Morse report for that stage.
     */
    private static String heatStageMessage(int stage) {
        return switch (stage) {
            case HEAT_COOL -> "REACTOR HEAT COOL";
            case HEAT_MEDIUM -> "REACTOR HEAT MEDIUM";
            case HEAT_HIGH -> "REACTOR HEAT HIGH";
            case HEAT_WARNING -> "REACTOR HEAT WARNING";
            default -> null;
        };
    }

    /**
     * Count times the item's radiation, divided by the reference ingot's radiation, with 9642.6
     * used when the reference has no registry entry. Nine items rated like the reference give 9.0,
     * the full-size value. Items that are not reactor sources give 0.
     */
    private static double meltdownFuelEquivalent(ItemStack fuel) {
        if (fuel == null || fuel.isEmpty()) return 0.0;
        if (!isReactorSource(BuiltInRegistries.ITEM.getKey(fuel.getItem()).toString())) return 0.0;
        double referenceRadiation = RadiationRegistryProcedure.ITEM_RADIATION.getOrDefault(
            RtcModItems.ENRICHED_URANIUM_INGOT.get(), 9642.6);
        double fuelRadiation = RadiationRegistryProcedure.ITEM_RADIATION.getOrDefault(fuel.getItem(), 0.0);
        return referenceRadiation > 0.0 ? fuel.getCount() * fuelRadiation / referenceRadiation : 0.0;
    }

    /**
     * Maps the equivalent from 0 to 9 onto a radius of 32 to 64 using a square root followed by
     * smoothstep. Example: 2.25 normalises to 0.25, giving a response of 0.5 and a smooth value of
     * 0.5, so 32 + 32 * 0.5 = 48. Values of 9 or more give 64.
     */
    private static int meltdownRadius(double enrichedIngotEquivalent) {
        final int miniNukeRadius = 32;
        final int fullNukeRadius = 64;
        double normalized = Math.min(1.0, Math.max(0.0, enrichedIngotEquivalent / 9.0));
        double response = Math.sqrt(normalized);
        double smooth = response * response * (3.0 - 2.0 * response);
        return (int) Math.round(miniNukeRadius + (fullNukeRadius - miniNukeRadius) * smooth);
    }

    // ---------- 工具函数 ----------
	
    public static double rodsFunction(double x) {
        // y(x) = 3.10221e-5 x^3 - 0.00245695 x^2 + 0.154971 x
        return 0.0000310221 * x * x * x
             - 0.00245695 * x * x
             + 0.154971 * x;
    }

    /**
     * Bisection over [0, 256]. This works because the cubic rodsFunction is increasing everywhere,
     * its derivative having no real root. It stops once within 1e-6 of the target or after 100
     * halvings. Targets below 0 or above about 399, the value at 256, converge to the nearest end.
     */
    public static double inverseRodsFunction(double yTarget) {
        // 反函数，用二分法逼近
        double xLow = 0.0, xHigh = 256.0;
        double tolerance = 1e-6;
        int maxIter = 100;

        for (int i = 0; i < maxIter; i++) {
            double xMid = 0.5 * (xLow + xHigh);
            double yMid = rodsFunction(xMid);
            if (Math.abs(yMid - yTarget) < tolerance) {
                return xMid;
            }
            if (yMid < yTarget) {
                xLow = xMid;
            } else {
                xHigh = xMid;
            }
        }
        return 0.5 * (xLow + xHigh);
    }

    /**
     * Throws instead of returning null, so a malformed id in a recipe fails loudly at lookup.
     */
    private static ResourceLocation toResourceLocation(String id) {
		ResourceLocation rl = ResourceLocation.tryParse(id);
		if (rl == null) throw new IllegalArgumentException("Invalid id: " + id);
		return rl;
    }

    /**
     * A required count of 0 passes even for an empty slot, since an empty stack has count 0.
     */
    private static boolean hasEnoughItems(BlockEntity be, int slot, int count) {
		ItemStack stack = getItemStack(be, slot);
		return stack != null && stack.getCount() >= count;
    }

	/**
	 * A count of zero or less accepts without parsing the id. An empty slot accepts any count, and
	 * a filled slot needs the same item with room to stay within its max stack size.
	 */
	private static boolean canAcceptItem(BlockEntity be, int slot, String itemId, int count) {
		if (count <= 0) return true;
		Item item = BuiltInRegistries.ITEM.get(toResourceLocation(itemId));
		ItemStack stack = getItemStack(be, slot);
		return stack == null || stack.isEmpty()
			|| stack.getItem() == item && stack.getCount() + count <= stack.getMaxStackSize();
	}

    /**
     * Exact id matches against seven source ids. Any other item in slot 2 gives a rodCount of 0.
     */
    private static boolean isReactorSource(String id) {
        return id.equals("rtc:enriched_uranium_ingot")
                || id.equals("rtc:enriched_uranium_nugget")
				|| id.equals("rtc:item_kovarex_ingot")
				|| id.equals("rtc:item_kovarex_nugget")
                || id.equals("rtc:enriched_uranium_block")
				|| id.equals("rtc:item_plutonium")
				|| id.equals("rtc:plutonium_block");
    }

    /**
     * Radiation relative to the reference ingot, with plutonium items scaled by 1.25. For example,
     * an item rated at half the reference gives 0.5, or 0.625 if it is plutonium.
     */
    private static double reactorSourceHeatMultiplier(ItemStack source) {
        if (source == null || source.isEmpty()) return 0.0;
        double referenceRadiation = RadiationRegistryProcedure.ITEM_RADIATION.getOrDefault(
                RtcModItems.ENRICHED_URANIUM_INGOT.get(), 9642.6);
        double sourceRadiation = RadiationRegistryProcedure.ITEM_RADIATION.getOrDefault(source.getItem(), 0.0);
        double multiplier = referenceRadiation > 0.0 ? sourceRadiation / referenceRadiation : 0.0;
        if (source.getItem() == RtcModItems.ITEM_PLUTONIUM.get()
                || source.getItem() == RtcModItems.PLUTONIUM_BLOCK.get()) {
            multiplier *= 1.25;
        }
        return multiplier;
    }

    /**
     * Shrinks the stack in place and writes it back into the slot.
     */
    private static void removeItemFromSlot(BlockEntity be, int slot, int count) {
		ItemStack stack = getItemStack(be, slot);
		if (stack != null && !stack.isEmpty()) {
			stack.shrink(count);
			setItemStack(be, slot, stack);
		}
    }

	/**
	 * Silently adds nothing when the slot holds a different item or would overflow. Callers check
	 * canAcceptItem first.
	 */
	private static void addItemToSlot(BlockEntity be, int slot, String itemId, int count) {
		ItemStack stack = getItemStack(be, slot);
		Item item = BuiltInRegistries.ITEM.get(toResourceLocation(itemId));
		if (stack == null || stack.isEmpty()) {
			setItemStack(be, slot, new ItemStack(item, count));
		} else if (stack.getItem() == item && stack.getCount() + count <= stack.getMaxStackSize()) {
			stack.grow(count);
			setItemStack(be, slot, stack);
		}
    }

    /**
     * A block entity that is not a Container yields ItemStack.EMPTY rather than null.
     */
    private static ItemStack getItemStack(BlockEntity be, int slot) {
		if (be instanceof Container container) {
			return container.getItem(slot);
		}
		return ItemStack.EMPTY;
    }

    private static void setItemStack(BlockEntity be, int slot, ItemStack stack) {
		if (be instanceof Container container) {
			container.setItem(slot, stack);
		}
    }

	/**
	 * An empty slot yields "", so an empty slot 2 or 3 makes the recipe key start or end with "|".
	 */
	private static String getSlotItemId(BlockEntity be, int slot) {
		ItemStack stack = getItemStack(be, slot);
		return !stack.isEmpty() ? BuiltInRegistries.ITEM.getKey(stack.getItem()).toString() : "";
    }
}
