/*
 * Grants experience when a player breaks one of the mod's ore blocks. The handler runs on the
 * server after other break listeners, skips creative players, cancelled breaks and a silk-touch
 * main-hand item, then picks a random amount from a table.
 */
package net.mcreator.rtc.procedures;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber
public class ProOreXPDropProcedure {

    /**
     * LOWEST priority runs this after other listeners, so the isCanceled check sees their
     * cancellations.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        execute(event);
    }

    public static void execute(@Nullable BlockEvent.BreakEvent event) {
        if (event == null) return;

        LevelAccessor world = event.getLevel();
        // Returns on the client before the cast to ServerLevel.
        if (world.isClientSide()) return;

        BlockPos pos = event.getPos();
        ServerLevel level = (ServerLevel) world;
        BlockState state = event.getState();
        // On the server the breaking player is a ServerPlayer; null is checked right after.
        ServerPlayer player = (ServerPlayer) event.getPlayer();
        Block brokenBlock = state.getBlock();
        RandomSource random = level.getRandom();
        // Players in creative mode get no experience.
        if (player == null || player.gameMode.getGameModeForPlayer().isCreative()) return;
        if (event.isCanceled()) return;

        // Looks up the silk-touch level on the main-hand item through the registry; lookupOrThrow
        // and getOrThrow throw if the entry is missing. Any level above 0 stops the drop.
        int silkLevel = player.getMainHandItem()
                .getEnchantmentLevel(level.registryAccess()
                        .lookupOrThrow(Registries.ENCHANTMENT)
                        .getOrThrow(Enchantments.SILK_TOUCH));
        if (silkLevel > 0) return;

        // The map is rebuilt on every break. Its ranges match ProOreXPDatabaseProcedure's table,
        // but the two are separate, so a change to one does not reach the other.
        Map<Block, int[]> xpMap = new HashMap<>();
        xpMap.put(RtcModBlocks.QUARTZ_ORE.get(), new int[]{2, 5});
        xpMap.put(RtcModBlocks.APATITE_ORE.get(), new int[]{1, 2});
        xpMap.put(RtcModBlocks.FLUORITE_ORE.get(), new int[]{1, 2});
        xpMap.put(RtcModBlocks.PYRITE_ORE.get(), new int[]{1, 2});
        xpMap.put(RtcModBlocks.DEEPSLATE_PYRITE_ORE.get(), new int[]{1, 2});
        xpMap.put(RtcModBlocks.URANINITE_ORE.get(), new int[]{3, 7});
        xpMap.put(RtcModBlocks.BORAX_ORE.get(), new int[]{1, 2});
        xpMap.put(RtcModBlocks.SALT_SAND.get(), new int[]{1, 2});
        xpMap.put(RtcModBlocks.NITER_ORE.get(), new int[]{1, 2});
        xpMap.put(RtcModBlocks.NITER_SAND.get(), new int[]{1, 2});
        xpMap.put(RtcModBlocks.NITER_SANDSTONE.get(), new int[]{1, 2});
        xpMap.put(RtcModBlocks.ANTHRACITE_ORE.get(), new int[]{1, 2});
        xpMap.put(RtcModBlocks.DEEPSLATE_ANTHRACITE_ORE.get(), new int[]{1, 2});
        xpMap.put(RtcModBlocks.KIMBERLITE_ORE.get(), new int[]{3, 7});
        xpMap.put(RtcModBlocks.DEEPSLATE_KIMBERLITE_ORE.get(), new int[]{3, 7});
        xpMap.put(RtcModBlocks.NETHER_NITER_ORE.get(), new int[]{1, 2});
        xpMap.put(RtcModBlocks.NETHER_URANINITE_ORE.get(), new int[]{3, 7});
        xpMap.put(RtcModBlocks.NETHER_PYRITE_ORE.get(), new int[]{1, 2});
        xpMap.put(RtcModBlocks.CINNABAR_ORE.get(), new int[]{7, 15});

        Block[] noXP = {
            RtcModBlocks.SPODUMENE_ORE.get(), RtcModBlocks.BAUXITE_ORE.get(), RtcModBlocks.DEEPSLATE_BAUXITE_ORE.get(),
            RtcModBlocks.MAGNESITE_ORE.get(), RtcModBlocks.VANADINITE_ORE.get(), RtcModBlocks.PYROLUSITE_ORE.get(),
            RtcModBlocks.SPERRYLITE_ORE.get(), RtcModBlocks.ANATASE_ORE.get(), RtcModBlocks.COBALTITE_ORE.get(),
            RtcModBlocks.NICKELINE_ORE.get(), RtcModBlocks.SMITHSONITE_ORE.get(), RtcModBlocks.MAGNETITE_ORE.get(),
            RtcModBlocks.HEMATITE_ORE.get(), RtcModBlocks.LIMESTONE.get(), RtcModBlocks.GALENA_ORE.get(),
            RtcModBlocks.NETHER_VANADINITE_ORE.get(), RtcModBlocks.NETHER_PYROLUSITE_ORE.get(),
            RtcModBlocks.NETHER_MAGNESITE_ORE.get(), RtcModBlocks.NETHER_COBALTITE_ORE.get(), RtcModBlocks.NETHER_SPERRYLITE_ORE.get()
        };

        if (xpMap.containsKey(brokenBlock)) {
            int[] xpRange = xpMap.get(brokenBlock);
            // For cinnabar {7, 15}, nextInt(9) gives 0 to 8, and adding 7 gives 7 to 15.
            int xp = random.nextInt(xpRange[1] - xpRange[0] + 1) + xpRange[0];
            state.getBlock().popExperience(level, pos, xp);
        }
    }
}
