// Stand-in for the game's class net.minecraft.world.level.levelgen.feature.Feature: something world generation places.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
	/** The codec reads the feature's settings from data; features here are placed from code. */
	public Feature(Codec<FC> configCodec) {
	}

	public abstract boolean place(FeaturePlaceContext<FC> context);

	/** Places the feature at the position, as world generation does. */
	public boolean place(FC config, WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
		return place(new FeaturePlaceContext<>(level, generator, random, origin, config));
	}
}
