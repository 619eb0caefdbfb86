package net.mcreator.rtc.world.features;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A buried geode lined with ore: a hollow sphere with a smooth basalt crust, a calcite layer and an inner lining of
 * quartz or fluorite ore. Only stone is replaced.
 */
public class FeatureOreGeodeFeature extends Feature<NoneFeatureConfiguration> {
	public FeatureOreGeodeFeature() {
		super(NoneFeatureConfiguration.CODEC);
	}

	@Override
	public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.level();
		RandomSource random = context.random();
		BlockPos origin = context.origin();
		BlockState lining = (random.nextBoolean() ? RtcModBlocks.QUARTZ_ORE : RtcModBlocks.FLUORITE_ORE).get().defaultBlockState();
		int r = 4 + random.nextInt(2);
		if (!level.getBlockState(origin).is(BlockTags.BASE_STONE_OVERWORLD))
			return false;
		boolean placed = false;
		for (int dx = -r; dx <= r; dx++) {
			for (int dy = -r; dy <= r; dy++) {
				for (int dz = -r; dz <= r; dz++) {
					double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
					BlockPos pos = origin.offset(dx, dy, dz);
					if (d > r || !level.getBlockState(pos).is(BlockTags.BASE_STONE_OVERWORLD))
						continue;
					// Shells from the outside in: crust, calcite, ore lining, then the hollow.
					BlockState state = d > r - 1 ? Blocks.SMOOTH_BASALT.defaultBlockState()
							: d > r - 2 ? Blocks.CALCITE.defaultBlockState() : d > r - 3 ? lining : Blocks.AIR.defaultBlockState();
					level.setBlock(pos, state, 2);
					placed = true;
				}
			}
		}
		return placed;
	}
}
