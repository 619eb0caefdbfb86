/*
 * World-generation feature that fills a rough sphere around the origin with packed ice, replacing
 * only moonrock, and returns whether it changed any block at all.
 */
package net.mcreator.rtc.world.features;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Water ice buried in the moon's rock: a blob of packed ice that replaces only moonrock, so it stays out of the
 * sunlight.
 */
public class MoonIceFeature extends Feature<NoneFeatureConfiguration> {
	public MoonIceFeature() {
		super(NoneFeatureConfiguration.CODEC);
	}

	@Override
	public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.level();
		RandomSource random = context.random();
		BlockPos origin = context.origin();
		BlockState ice = Blocks.PACKED_ICE.defaultBlockState();
		// nextInt(3) yields 0 to 2, so the radius is 2, 3 or 4.
		int r = 2 + random.nextInt(3);
		boolean placed = false;
		for (int dx = -r; dx <= r; dx++) {
			for (int dy = -r; dy <= r; dy++) {
				for (int dz = -r; dz <= r; dz++) {
					BlockPos pos = origin.offset(dx, dy, dz);
					// A random 0 or 1 is added to r*r at each position to roughen the edge: with r
					// 2, offset (2,1,0) has squared distance 5 and is kept only when the random
					// adds 1.
					if (dx * dx + dy * dy + dz * dz > r * r + random.nextInt(2) || !level.getBlockState(pos).is(RtcModBlocks.MOONROCK.get()))
						continue;
					// Flag 2 sends the change to clients without notifying neighbouring blocks.
					level.setBlock(pos, ice, 2);
					placed = true;
				}
			}
		}
		// False when no moonrock lay inside the blob, so the placement counts as failed.
		return placed;
	}
}
