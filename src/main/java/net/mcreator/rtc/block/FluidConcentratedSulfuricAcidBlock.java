/*
 * Gives a concentrated sulfuric acid liquid block its client-side visuals and its effect on
 * creatures standing in it. animateTick, run on the display side, rolls three independent chances:
 * fumes above the surface, slow bubbles in acid lying under more acid, and steam with a hiss where
 * the acid touches a solid neighbour. entityInside applies the acidic mob effect to living
 * entities on the server. Small predicate helpers decide what counts as surface, submerged and
 * boundary.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.init.RtcModFluids;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public class FluidConcentratedSulfuricAcidBlock extends LiquidBlock {

	/**
	 * Each value N means a 1-in-N roll per display tick: fumes 1 in 4, bubbles 1 in 18, sizzle 1
	 * in 22.
	 */
	private static final int SURFACE_FUME_CHANCE = 4;
	private static final int SUBMERGED_BUBBLE_CHANCE = 18;
	private static final int BOUNDARY_SIZZLE_CHANCE = 22;

	/**
	 * Spacing in ticks between effect applications on an entity inside the acid.
	 */
	private static final int SERVER_EFFECT_INTERVAL = 20;

	public FluidConcentratedSulfuricAcidBlock() {
		super(RtcModFluids.FLUID_CONCENTRATED_SULFURIC_ACID.get(), BlockBehaviour.Properties.of()
				.mapColor(MapColor.COLOR_YELLOW).strength(100f).noCollission().noLootTable().liquid().randomTicks()
				.pushReaction(PushReaction.DESTROY).sound(SoundType.EMPTY).replaceable());
	}

	@Override
	public void animateTick(BlockState blockstate, Level level, BlockPos pos, RandomSource random) {
		super.animateTick(blockstate, level, pos, random);

		// Stops flowing states of other fluids that reuse this block from getting acid effects.
		if (!isSulfuricAcid(blockstate))
			return;

		if (isAcidSurface(level, pos) && random.nextInt(SURFACE_FUME_CHANCE) == 0)
			spawnClientSurfaceFumes(level, pos, random);

		if (isSubmergedAcid(level, pos) && random.nextInt(SUBMERGED_BUBBLE_CHANCE) == 0)
			spawnClientSlowAcidBubbles(level, pos, random);

		// touchesReactiveBoundary does not test pos itself; the acid check above covers that.
		if (touchesReactiveBoundary(level, pos) && random.nextInt(BOUNDARY_SIZZLE_CHANCE) == 0)
			spawnClientBoundarySizzle(level, pos, random);
	}

	/**
	 * Called for each entity overlapping this block; only living entities on the server are
	 * affected.
	 */
	@Override
	public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
		super.entityInside(state, level, pos, entity);

		if (level == null || entity == null)
			return;

		if (!isSulfuricAcid(state))
			return;

		if (!(entity instanceof LivingEntity living))
			return;

		// Apply the acidic effect on the server once every SERVER_EFFECT_INTERVAL ticks of exposure.
		if (!level.isClientSide && entity.tickCount % SERVER_EFFECT_INTERVAL == 0) {
			living.addEffect(
					new MobEffectInstance(RtcModMobEffects.EFFECT_ACIDIC, 80, 1, false, true, true));
		}
	}

	private static boolean isAcidSurface(Level level, BlockPos pos) {
		if (!isSulfuricAcid(level.getBlockState(pos)))
			return false;

		BlockState above = level.getBlockState(pos.above());
		return above.isAir() || !isSulfuricAcid(above);
	}

	/**
	 * Unlike the ammonia block, this requires acid above, so acid under water is not submerged and
	 * gets no slow bubbles.
	 */
	private static boolean isSubmergedAcid(Level level, BlockPos pos) {
		if (!isSulfuricAcid(level.getBlockState(pos)))
			return false;

		BlockState aboveState = level.getBlockState(pos.above());
		if (aboveState.isAir())
			return false;

		FluidState aboveFluid = aboveState.getFluidState();
		return !aboveFluid.isEmpty() && isSulfuricAcid(aboveState);
	}

	private static boolean touchesReactiveBoundary(Level level, BlockPos pos) {
		for (Direction direction : Direction.values()) {
			BlockState neighborState = level.getBlockState(pos.relative(direction));

			if (isReactiveBoundaryBlock(neighborState))
				return true;
		}

		return false;
	}

	/**
	 * A boundary is a non-null, non-air block with no fluid state at all (waterlogged blocks are
	 * excluded) that blocks motion.
	 */
	private static boolean isReactiveBoundaryBlock(BlockState state) {
		if (state == null || state.isAir())
			return false;

		if (isSulfuricAcid(state))
			return false;

		if (!state.getFluidState().isEmpty())
			return false;

		return state.blocksMotion();
	}

	/**
	 * Accepts both the source and the flowing acid fluid types; null or fluid-free states return
	 * false.
	 */
	private static boolean isSulfuricAcid(BlockState state) {
		if (state == null)
			return false;

		FluidState fluidState = state.getFluidState();
		if (fluidState.isEmpty())
			return false;

		return fluidState.getType() == RtcModFluids.FLUID_CONCENTRATED_SULFURIC_ACID.get()
				|| fluidState.getType() == RtcModFluids.FLOWING_FLUID_CONCENTRATED_SULFURIC_ACID.get();
	}

	/**
	 * Low smoke rising from just above the top face, with a faint cloud one time in three.
	 */
	private static void spawnClientSurfaceFumes(Level level, BlockPos pos, RandomSource random) {
		double px = pos.getX() + 0.12D + random.nextDouble() * 0.76D;
		double py = pos.getY() + 1.015D;
		double pz = pos.getZ() + 0.12D + random.nextDouble() * 0.76D;

		level.addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE, px, py, pz,
				(random.nextDouble() - 0.5D) * 0.006D,
				0.010D + random.nextDouble() * 0.016D,
				(random.nextDouble() - 0.5D) * 0.006D);

		if (random.nextInt(3) == 0)
			level.addParticle(ParticleTypes.CLOUD, px, py + 0.02D, pz, 0.0D,
					0.006D + random.nextDouble() * 0.006D, 0.0D);
	}

	private static void spawnClientSlowAcidBubbles(Level level, BlockPos pos, RandomSource random) {
		double px = pos.getX() + 0.18D + random.nextDouble() * 0.64D;
		double py = pos.getY() + 0.15D + random.nextDouble() * 0.70D;
		double pz = pos.getZ() + 0.18D + random.nextDouble() * 0.64D;

		level.addParticle(ParticleTypes.BUBBLE, px, py, pz,
				(random.nextDouble() - 0.5D) * 0.006D,
				0.010D + random.nextDouble() * 0.012D,
				(random.nextDouble() - 0.5D) * 0.006D);

		if (random.nextInt(5) == 0)
			level.addParticle(ParticleTypes.BUBBLE_POP, px, py + 0.03D, pz, 0.0D, 0.006D, 0.0D);
	}

	/**
	 * Steam puffs from a random point inside the block: 2 to 4 clouds, a pop half the time, and a
	 * quiet high-pitched extinguish sound one time in three.
	 */
	private static void spawnClientBoundarySizzle(Level level, BlockPos pos, RandomSource random) {
		double px = pos.getX() + 0.18D + random.nextDouble() * 0.64D;
		double py = pos.getY() + 0.12D + random.nextDouble() * 0.78D;
		double pz = pos.getZ() + 0.18D + random.nextDouble() * 0.64D;

		// A few small steam puffs and a quiet hiss where the acid touches a solid block.
		int smokeCount = 2 + random.nextInt(3);

		for (int i = 0; i < smokeCount; i++) {
			level.addParticle(ParticleTypes.CLOUD,
					px + (random.nextDouble() - 0.5D) * 0.32D,
					py + random.nextDouble() * 0.20D,
					pz + (random.nextDouble() - 0.5D) * 0.32D,
					(random.nextDouble() - 0.5D) * 0.014D,
					0.018D + random.nextDouble() * 0.020D,
					(random.nextDouble() - 0.5D) * 0.014D);
		}

		if (random.nextBoolean())
			level.addParticle(ParticleTypes.BUBBLE_POP, px, py, pz, 0.0D, 0.012D, 0.0D);

		if (random.nextInt(3) == 0) {
			level.playLocalSound(px, py, pz, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS,
					0.055F + random.nextFloat() * 0.045F, 1.55F + random.nextFloat() * 0.45F,
					false);
		}
	}
}
