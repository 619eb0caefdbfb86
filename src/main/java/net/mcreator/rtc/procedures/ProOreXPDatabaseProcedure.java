/*
 * Spawns experience for a broken block unless silk touch is used. Vanilla-style
 * DropExperienceBlock instances use their own getExpDrop, and other blocks fall back to the static
 * table of inclusive ranges.
 */
package net.mcreator.rtc.procedures;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DropExperienceBlock;

public class ProOreXPDatabaseProcedure {

	/**
	 * Maps each block to an inclusive {min, max} pair. The map is filled during class
	 * initialisation, so the blocks must already be registered when this class is first used.
	 */
	private static final Map<Block, int[]> customXPMap = new HashMap<>();

	static {
		customXPMap.put(RtcModBlocks.QUARTZ_ORE.get(), new int[]{2, 5});
		customXPMap.put(RtcModBlocks.APATITE_ORE.get(), new int[]{1, 2});
		customXPMap.put(RtcModBlocks.FLUORITE_ORE.get(), new int[]{1, 2});
		customXPMap.put(RtcModBlocks.PYRITE_ORE.get(), new int[]{1, 2});
		customXPMap.put(RtcModBlocks.DEEPSLATE_PYRITE_ORE.get(), new int[]{1, 2});
		customXPMap.put(RtcModBlocks.URANINITE_ORE.get(), new int[]{3, 7});
		customXPMap.put(RtcModBlocks.BORAX_ORE.get(), new int[]{1, 2});
		customXPMap.put(RtcModBlocks.SALT_SAND.get(), new int[]{1, 2});
		customXPMap.put(RtcModBlocks.NITER_ORE.get(), new int[]{1, 2});
		customXPMap.put(RtcModBlocks.NITER_SAND.get(), new int[]{1, 2});
		customXPMap.put(RtcModBlocks.NITER_SANDSTONE.get(), new int[]{1, 2});
		customXPMap.put(RtcModBlocks.ANTHRACITE_ORE.get(), new int[]{1, 2});
		customXPMap.put(RtcModBlocks.DEEPSLATE_ANTHRACITE_ORE.get(), new int[]{1, 2});
		customXPMap.put(RtcModBlocks.KIMBERLITE_ORE.get(), new int[]{3, 7});
		customXPMap.put(RtcModBlocks.DEEPSLATE_KIMBERLITE_ORE.get(), new int[]{3, 7});
		customXPMap.put(RtcModBlocks.NETHER_NITER_ORE.get(), new int[]{1, 2});
		customXPMap.put(RtcModBlocks.NETHER_URANINITE_ORE.get(), new int[]{3, 7});
		customXPMap.put(RtcModBlocks.NETHER_PYRITE_ORE.get(), new int[]{1, 2});
		customXPMap.put(RtcModBlocks.CINNABAR_ORE.get(), new int[]{7, 15});
	}

	public static void dropXPIfOre(Block block, ServerLevel level, BlockPos pos, boolean isSilkTouch) {
		if (isSilkTouch) return;

		RandomSource random = level.getRandom();
		int xp = 0;

		if (block instanceof DropExperienceBlock xpBlock) {
			// Passes the block's default state, no block entity or breaker, and an empty tool, so
			// the broken state and the player's tool play no part.
			xp = xpBlock.getExpDrop(block.defaultBlockState(), level, pos, null, null, ItemStack.EMPTY);
		} else if (customXPMap.containsKey(block)) {
			int[] range = customXPMap.get(block);
			// For {3, 7}, nextInt(5) gives 0 to 4, and adding 3 gives 3 to 7.
			xp = random.nextInt(range[1] - range[0] + 1) + range[0];
		}

		// Orbs are spawned only for a positive amount, so unlisted blocks produce nothing.
		if (xp > 0) {
			block.popExperience(level, pos, xp);
		}
	}
}
