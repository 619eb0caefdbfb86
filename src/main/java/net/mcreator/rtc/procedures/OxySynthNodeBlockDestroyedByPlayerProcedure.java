/*
 * Runs on the server when a player breaks an oxy synth node, and only in the nibiru or azura
 * dimensions. It turns vanilla furnaces, blast furnaces and smokers within 48 blocks into their
 * moonlocked variants. A furnace is spared if another working node, one whose oxygenTicks and
 * catalystTicks are both above zero, lies within 48 blocks of that furnace; the broken node's own
 * position is ignored. Block state properties are carried over wherever the new block has a
 * property with the same name that accepts the same value.
 */
package net.mcreator.rtc.procedures;

import java.util.ArrayList;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.LevelChunk;

public class OxySynthNodeBlockDestroyedByPlayerProcedure {

    public static void execute(LevelAccessor world, double x, double y, double z) {
        if (!(world instanceof Level level) || level.isClientSide()) return;

        BlockPos originPos = BlockPos.containing(x, y, z);

        // ✅ ТОЛЬКО АЗУРА И НИБИРА
        if (!level.dimension().location().equals(ResourceLocation.parse("rtc:nibiru"))
                && !level.dimension().location().equals(ResourceLocation.parse("rtc:azura"))) {
            return;
        }

        int radius = 48;
        // 48 / 16 + 1 = 4, so a 9×9 grid of chunks is scanned around the origin's chunk. This
        // reaches past 48 blocks from any position within the origin chunk.
        int chunkRadius = (radius / 16) + 1;

        for (int cx = -chunkRadius; cx <= chunkRadius; cx++) {
            for (int cz = -chunkRadius; cz <= chunkRadius; cz++) {
                // The Y coordinate is kept, because getChunkAt only uses X and Z to pick a chunk
                // column.
                BlockPos chunkPos = originPos.offset(cx * 16, 0, cz * 16);
                LevelChunk chunk = level.getChunkAt(chunkPos);

                // Копия списка: замена блока меняет карту блок-сущностей чанка
                for (BlockEntity be : new ArrayList<>(chunk.getBlockEntities().values())) {
                    BlockPos bePos = be.getBlockPos();
                    // The distance is measured from the center of the broken node's block and must
                    // be strictly less than 48.
                    if (!bePos.closerToCenterThan(originPos.getCenter(), radius)) continue;

                    BlockState state = level.getBlockState(bePos);

                    // ✅ ЗАМЕНЯЕМ ТОЛЬКО ПЕЧИ
                    boolean isReplaceableFurnace = state.is(Blocks.FURNACE)
                            || state.is(Blocks.BLAST_FURNACE)
                            || state.is(Blocks.SMOKER);

                    if (!isReplaceableFurnace) continue;

                    // ✅ Проверяем, стоит ли рядом ДРУГОЙ РАБОЧИЙ кислородный узел
                    boolean hasNearbyOxy = hasNearbyWorkingOxySynth(level, bePos, originPos, radius);

                    if (!hasNearbyOxy) {
                        // ✅ ЗАМЕНЯЕМ НА ЛУННУЮ ВЕРСИЮ И СОХРАНЯЕМ СВОЙСТВА БЛОКА
                        BlockState newState = null;

                        if (state.is(Blocks.FURNACE)) {
                            newState = RtcModBlocks.FURNACE_MOONLOCKED.get().defaultBlockState();
                        } else if (state.is(Blocks.BLAST_FURNACE)) {
                            newState = RtcModBlocks.BLAST_FURNACE_MOONLOCKED.get().defaultBlockState();
                        } else if (state.is(Blocks.SMOKER)) {
                            newState = RtcModBlocks.SMOKER_MOONLOCKED.get().defaultBlockState();
                        }

                        if (newState != null) {
                            // ✅ Копируем совпадающие свойства
                            newState = copySharedProperties(state, newState);
                            // Replacing the block removes the furnace's block entity, which is why
                            // the loop above walks over a copy of the map.
                            level.setBlock(bePos, newState, 3);
                        }
                    }
                }
            }
        }
    }

    // ✅ Проверяет ТОЛЬКО РАБОЧИЕ узлы кислорода поблизости
    private static boolean hasNearbyWorkingOxySynth(Level level, BlockPos furnacePos, BlockPos destroyedOxySynthPos, int radius) {
        int chunkRadius = (radius / 16) + 1;

        for (int ocx = -chunkRadius; ocx <= chunkRadius; ocx++) {
            for (int ocz = -chunkRadius; ocz <= chunkRadius; ocz++) {
                BlockPos checkChunkPos = furnacePos.offset(ocx * 16, 0, ocz * 16);
                LevelChunk checkChunk = level.getChunkAt(checkChunkPos);

                // This loop reads the live map directly, since nothing is replaced while it runs.
                for (BlockEntity otherBE : checkChunk.getBlockEntities().values()) {
                    BlockPos otherPos = otherBE.getBlockPos();

                    // Skipping the broken node's position stops it from counting as a working
                    // neighbour, whatever state its data is in at this point.
                    if (otherPos.equals(destroyedOxySynthPos)) continue;
                    if (!otherPos.closerToCenterThan(furnacePos.getCenter(), radius)) continue;

                    BlockState otherState = level.getBlockState(otherPos);
                    if (otherState.is(RtcModBlocks.OXY_SYNTH_NODE.get())) {
                        double oxy = otherBE.getPersistentData().getDouble("oxygenTicks");
                        double catalyst = otherBE.getPersistentData().getDouble("catalystTicks");

                        // ✅ СЧИТАЕТСЯ РАБОЧИМ ТОЛЬКО В ТОМ СЛУЧАЕ, ЕСЛИ И КИСЛОРОД И КАТАЛИЗАТОР > 0
                        if (oxy > 0 && catalyst > 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    // ✅ Копирует все совпадающие свойства из старого блока в новый
    private static BlockState copySharedProperties(BlockState oldState, BlockState newState) {
        for (Property<?> prop : oldState.getProperties()) {
            // Properties are matched by name only, so the value must also be checked against the
            // new property's allowed values.
            Property<?> matchingProp = newState.getBlock().getStateDefinition().getProperty(prop.getName());
            if (matchingProp != null) {
                try {
                    Object value = oldState.getValue(prop);
                    // This check rejects a same-named property whose value type or range differs.
                    // In that case the new block's default for it is kept.
                    if (matchingProp.getPossibleValues().contains(value)) {
                        newState = setPropertyGeneric(newState, matchingProp, value);
                    }
                } catch (Exception ignored) {}
            }
        }
        return newState;
    }

    // ✅ Универсальная установка свойства без ошибки компилятора
    private static <T extends Comparable<T>> BlockState setPropertyGeneric(BlockState state, Property<?> prop, Object value) {
        try {
            @SuppressWarnings("unchecked")
            Property<T> typedProp = (Property<T>) prop;
            // The value has already been checked against this property's possible values. If
            // setValue still throws, the state comes back unchanged.
            return state.setValue(typedProp, (T) value);
        } catch (Exception e) {
            return state;
        }
    }
}
