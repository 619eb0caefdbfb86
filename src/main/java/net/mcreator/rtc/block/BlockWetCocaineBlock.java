/*
 * A falling block with no collision that slows movement and jumps, and that may dry into
 * BLOCK_COCAINE on random ticks. The odds depend on biome temperature and daylight. Rain stops
 * drying, and a block dries only when it is not resting on another wet block.
 */
package net.mcreator.rtc.block;

import com.mojang.serialization.MapCodec;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BlockWetCocaineBlock extends FallingBlock {
	public static final MapCodec<BlockWetCocaineBlock> CODEC = simpleCodec(properties -> new BlockWetCocaineBlock());

	public MapCodec<BlockWetCocaineBlock> codec() {
		return CODEC;
	}

	public BlockWetCocaineBlock() {
		// noCollission() lets entities pass into the block, where speedFactor and jumpFactor of
		// 0.7 cut their movement and jump strength to 70 percent.
		super(BlockBehaviour.Properties.of().sound(SoundType.SNOW).strength(1f, 10f).noCollission().friction(0.5f).speedFactor(0.7f).jumpFactor(0.7f).randomTicks());
	}

	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}

	@Override
	public void randomTick(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
		if (world.isRainingAt(pos.above()))
			return;

		// Get temperature of the biome at this location
		Holder<Biome> biomeHolder = world.getBiome(pos);
		float biomeTemp = biomeHolder.value().getBaseTemperature();

		// Start with base chance multiplier
		float tempMultiplier = 1.0f;

		// Tiers are checked from hottest down; base temperatures above 0.2 and below 1.1 match no
		// branch and keep the multiplier at 1.
		if (biomeHolder.value().getBaseTemperature() >= 2.0) {
			tempMultiplier *= 2.0f; // High temp biomes -> 2x speed
		} else if (biomeHolder.value().getBaseTemperature() >= 1.5) {
			tempMultiplier *= 1.5f; // Medium temp biomes -> 1.5x speed
		} else if (biomeHolder.value().getBaseTemperature() >= 1.1) {
			tempMultiplier *= 1.0f; // Slightly warm biomes -> 1x speed
		} else if (biomeHolder.value().getBaseTemperature() <= 0.2) {
			tempMultiplier *= 0.5f; // Cold biomes -> 0.5x speed
		}

		// If exposed to sky and it's daytime -> extra boost
		boolean exposedToSky = world.canSeeSky(pos.above());
		boolean isDay = world.getBrightness(LightLayer.SKY, pos.above()) > 12 && world.isDay();

		float dayBonus = (exposedToSky && isDay) ? 2.0f : 1.0f;

		// Final chance calculation
		float chance = 0.057f * tempMultiplier * dayBonus;

		// Example: a base temperature of 2.0 with open sky at midday gives 0.057 × 2 × 2 = 0.228,
		// while a cold biome at night gives 0.057 × 0.5 = 0.0285.
		if (random.nextFloat() < chance) {
			BlockState below = world.getBlockState(pos.below());
			BlockState dryBlock = RtcModBlocks.BLOCK_COCAINE.get().defaultBlockState();

			// Only the lowest block in a stacked column of wet blocks can dry, so a column dries
			// from the bottom up; flag 3 notifies neighbours and clients.
			if (!below.is(this)) {
				world.setBlock(pos, dryBlock, 3);
			}
		}
	}

}
