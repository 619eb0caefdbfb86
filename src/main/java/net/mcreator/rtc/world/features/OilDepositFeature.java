package net.mcreator.rtc.world.features;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModFluids;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A buried pocket of crude oil for pumpjacks to find: a flattened blob of oil source blocks that only replaces
 * stone, so it never opens into caves or the surface.
 */
public class OilDepositFeature extends Feature<NoneFeatureConfiguration> {
	public OilDepositFeature() {
		super(NoneFeatureConfiguration.CODEC);
	}

	@Override
	public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.level();
		RandomSource random = context.random();
		BlockPos origin = context.origin();
		BlockState oil = RtcModBlocks.FLUID_OIL.get().defaultBlockState();
		int rx = 3 + random.nextInt(3), ry = 2 + random.nextInt(2), rz = 3 + random.nextInt(3);
		boolean placed = false;
		for (int dx = -rx; dx <= rx; dx++) {
			for (int dy = -ry; dy <= ry; dy++) {
				for (int dz = -rz; dz <= rz; dz++) {
					double d = dx * dx / (double) (rx * rx) + dy * dy / (double) (ry * ry) + dz * dz / (double) (rz * rz);
					BlockPos pos = origin.offset(dx, dy, dz);
					if (d > 1.0 || !isEnclosed(level, pos))
						continue;
					level.setBlock(pos, oil, 2);
					placed = true;
				}
			}
		}
		return placed;
	}

	/** The block is stone and so is everything beside it that is not already oil. */
	private static boolean isEnclosed(WorldGenLevel level, BlockPos pos) {
		if (!level.getBlockState(pos).is(BlockTags.BASE_STONE_OVERWORLD))
			return false;
		for (BlockPos side : new BlockPos[]{pos.above(), pos.below(), pos.north(), pos.south(), pos.east(), pos.west()}) {
			BlockState state = level.getBlockState(side);
			if (!state.is(BlockTags.BASE_STONE_OVERWORLD) && state.getFluidState().getType() != RtcModFluids.FLUID_OIL.get())
				return false;
		}
		return true;
	}
}
