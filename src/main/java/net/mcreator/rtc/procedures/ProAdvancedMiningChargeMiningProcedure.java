/*
 * Breaks a connected cluster of ore and stone on the server and then uses up one of the triggering
 * item. The origin block must carry the c:ores or minecraft:minable_stones tag, or nothing happens
 * and the item is kept. From there a breadth-first flood fill spreads through blocks in either tag
 * and destroys each one with drops, until 256 blocks are gone or the cluster runs out.
 */
package net.mcreator.rtc.procedures;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ProAdvancedMiningChargeMiningProcedure {
    private static final TagKey<Block> C_ORES = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("c", "ores"));
    private static final TagKey<Block> MINABLE_STONES = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("minecraft", "minable_stones"));

    /**
     * Returns the 26 positions of the 3×3×3 cube centred on pos, without pos itself, so blocks
     * touching only at an edge or a corner still count as connected.
     */
    private static List<BlockPos> getNeighbors(BlockPos pos) {
        List<BlockPos> neighbors = new LinkedList<>();
        
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    neighbors.add(pos.offset(dx, dy, dz));
                }
            }
        }
        
        return neighbors;
    }
	
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (world instanceof Level _level && !_level.isClientSide()) {
            BlockPos origin = BlockPos.containing(x, y, z);
            BlockState originState = world.getBlockState(origin);
            boolean isTarget = originState.is(C_ORES) || originState.is(MINABLE_STONES);
            System.out.println("Origin block: " + originState.getBlock());
            System.out.println("Is in c:ores or minable_stones? " + isTarget);
            if (!isTarget) return;
            if(world instanceof ServerLevel slev)
            	slev.explode(null, x, y, z, 2f, Level.ExplosionInteraction.NONE);
            Set<BlockPos> visited = new HashSet<>();
            Queue<BlockPos> toCheck = new LinkedList<>();
            toCheck.add(origin);
            // A position is marked visited when it is queued, not when it is dequeued, so it
            // enters the queue at most once even when several broken blocks border it.
            visited.add(origin);
            int count = 0;
            
            // The 256 limit counts destroyed blocks, not checked positions; anything still queued
            // when the limit is reached is dropped.
            while (!toCheck.isEmpty() && count < 256) {
                BlockPos current = toCheck.poll();
                BlockState state = world.getBlockState(current);
                
                // Checks the tags again at dequeue time, which skips any position whose block
                // changed after it was queued.
                if (!state.is(C_ORES) && !state.is(MINABLE_STONES)) continue;
                world.destroyBlock(current, true);
                
                count++;
                
                for (BlockPos n : getNeighbors(current)) {
                    if (!visited.contains(n)) {
                        BlockState neighborState = world.getBlockState(n);
                        if (neighborState.is(C_ORES) || neighborState.is(MINABLE_STONES)) {
                            toCheck.add(n);
                            visited.add(n);
                        }
                    }
                }
            }

            // Shrinks the stack once per charge, no matter how many blocks broke.
            if (!itemstack.isEmpty())
                itemstack.shrink(1);
		}
	}
}
