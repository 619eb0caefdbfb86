/*
 * Grows a short, nearly horizontal tunnel of Azuran jellium through ammonia brine ice, confined to
 * the chunk that contains the feature origin. place first searches near the origin for brine ice
 * and runs a worm from there. With 12% chance it then runs a second, branchy worm from another
 * nearby brine ice block. Each worm step places an ellipsoid blob that only converts brine ice,
 * and every lookup and write is checked against the origin chunk.
 */
package net.mcreator.rtc.worldgen.feature;

import com.mojang.serialization.Codec;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.phys.Vec3;

public class AzuraJelliumTunnelFeature extends Feature<NoneFeatureConfiguration> {

	private static final int JELLIUM_HEART_CHANCE = 24;

	public AzuraJelliumTunnelFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.level();
		RandomSource random = context.random();
		BlockPos origin = context.origin();
		ChunkPos originChunk = new ChunkPos(origin);
		BlockPos start = findNearbyBrineIce(level, origin, random, originChunk);
		if (start == null)
			return false;

		boolean placedAny = false;
		// The main worm takes 18 to 41 steps (18 + nextInt(24)) at radius 2 and may spawn
		// branches.
		placedAny |= carveJelliumWorm(level, random, start, 18 + random.nextInt(24), 2, false, originChunk);
		if (random.nextFloat() < 0.12F) {
			// Offset by up to ±6 horizontally and ±2 vertically, then snapped back onto brine ice.
			BlockPos sideStart = start.offset(random.nextInt(13) - 6, random.nextInt(5) - 2, random.nextInt(13) - 6);
			sideStart = findNearbyBrineIce(level, sideStart, random, originChunk);
			if (sideStart != null)
				placedAny |= carveJelliumWorm(level, random, sideStart, 12 + random.nextInt(16), 2, true, originChunk);
		}
		return placedAny;
	}

	private static boolean carveJelliumWorm(WorldGenLevel level, RandomSource random, BlockPos start, int length, int baseRadius, boolean branchy, ChunkPos originChunk) {
		Vec3 pos = Vec3.atCenterOf(start);
		float angle = random.nextFloat() * ((float) Math.PI * 2F);
		double dx = Mth.cos(angle);
		// The vertical start component stays within ±0.05, so tunnels begin close to level.
		double dy = (random.nextDouble() - 0.5) * 0.10;
		double dz = Mth.sin(angle);
		Vec3 dir = new Vec3(dx, dy, dz).normalize();
		boolean placedAny = false;

		for (int i = 0; i < length; i++) {
			BlockPos blockPos = BlockPos.containing(pos);
			// The worm ends at the first step that leaves the origin chunk.
			if (!isInsideOriginChunk(originChunk, blockPos))
				break;
			int radius = baseRadius;
			if (!branchy && random.nextFloat() < 0.16F)
				radius = 3;
			placedAny |= placeJelliumCaveBlob(level, blockPos, radius, random, originChunk);

			Vec3 drift = new Vec3((random.nextDouble() - 0.5) * 0.085, (random.nextDouble() - 0.5) * 0.035, (random.nextDouble() - 0.5) * 0.085);
			dir = dir.add(drift).normalize();
			// Clamping the Y component to ±0.055 before renormalizing keeps the path nearly flat
			// however the drift accumulates.
			dir = new Vec3(dir.x, Mth.clamp((float) dir.y, -0.055F, 0.055F), dir.z).normalize();
			double step = 1.15 + random.nextDouble() * 0.65;
			pos = pos.add(dir.scale(step));

			// Only non-branchy worms branch, at 0.6% per step and away from the first and last 8
			// steps. Branches pass branchy = true, so nesting stops at one level, and their result
			// is not added to placedAny.
			if (!branchy && i > 8 && i < length - 8 && random.nextFloat() < 0.006F) {
				BlockPos branchStart = BlockPos.containing(pos);
				if (isInsideOriginChunk(originChunk, branchStart) && isBrineIce(level, branchStart))
					carveJelliumWorm(level, random, branchStart, 6 + random.nextInt(8), 2, true, originChunk);
			}
		}
		return placedAny;
	}

	private static boolean placeJelliumCaveBlob(WorldGenLevel level, BlockPos center, int radius, RandomSource random, ChunkPos originChunk) {
		boolean placedAny = false;
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		int horizontalRadius = radius;
		// Radius 2 and radius 3 both give a vertical radius of 2.
		int verticalRadius = Math.max(2, radius - 1);

		for (int dx = -horizontalRadius; dx <= horizontalRadius; dx++) {
			for (int dy = -verticalRadius; dy <= verticalRadius; dy++) {
				for (int dz = -horizontalRadius; dz <= horizontalRadius; dz++) {
					double nx = dx / (double) horizontalRadius;
					double ny = dy / (double) verticalRadius;
					double nz = dz / (double) horizontalRadius;
					double dist = nx * nx + ny * ny * 1.15 + nz * nz;
					// Points past the ellipsoid are dropped, and the outer shell is ragged. With
					// radius 2, offset (1,1,1) scores 0.25 + 0.2875 + 0.25 = 0.7875, which is
					// above 0.72, so it is skipped 22% of the time.
					if (dist > 1.0 || (dist > 0.72 && random.nextFloat() < 0.22F))
						continue;
					pos.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
					if (!isInsideOriginChunk(originChunk, pos) || !isBrineIce(level, pos))
						continue;
					// One block in 24 becomes a jellium heart.
					BlockState jelliumState = random.nextInt(JELLIUM_HEART_CHANCE) == 0
								? RtcModBlocks.BLOCK_AZURAN_JELLIUM_HEART.get().defaultBlockState()
								: RtcModBlocks.BLOCK_AZURAN_JELLIUM.get().defaultBlockState();
					// Flag 2 sends the change to clients without neighbour updates.
					level.setBlock(pos.immutable(), jelliumState, 2);
					placedAny = true;
				}
			}
		}
		return placedAny;
	}

	private static BlockPos findNearbyBrineIce(WorldGenLevel level, BlockPos origin, RandomSource random, ChunkPos originChunk) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int r = 0; r <= 7; r++) {
			for (int attempt = 0; attempt < 36; attempt++) {
				// The radius grows from 0 to 7 with 36 tries each. At r = 0 only dy varies, within
				// ±4, and up to 288 samples are tried before returning null.
				int dx = r == 0 ? 0 : random.nextInt(r * 2 + 1) - r;
				int dy = random.nextInt(9) - 4;
				int dz = r == 0 ? 0 : random.nextInt(r * 2 + 1) - r;
				pos.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);
				if (isInsideOriginChunk(originChunk, pos) && isBrineIce(level, pos))
					return pos.immutable();
			}
		}
		return null;
	}

	private static boolean isBrineIce(WorldGenLevel level, BlockPos pos) {
		if (level.isOutsideBuildHeight(pos))
			return false;
		BlockState state = level.getBlockState(pos);
		return state.is(RtcModBlocks.BLOCK_AMMONIA_BRINE_ICE.get());
	}

	private static boolean isInsideOriginChunk(ChunkPos originChunk, BlockPos pos) {
		// The arithmetic shift floors toward negative infinity, so x = -1 maps to chunk -1.
		return (pos.getX() >> 4) == originChunk.x && (pos.getZ() >> 4) == originChunk.z;
	}
}
