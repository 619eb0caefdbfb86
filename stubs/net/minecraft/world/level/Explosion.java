// Stand-in for the game's class net.minecraft.world.level.Explosion: a blast that sends rays out from its centre,
// weakening through blocks by their resistance; it hurts and pushes entities within twice its radius and breaks the
// blocks its rays got through.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Explosion {
	private final Level level;
	@Nullable
	private final Entity source;
	private final DamageSource damageSource;
	private final ExplosionDamageCalculator damageCalculator;
	private final double x;
	private final double y;
	private final double z;
	private final float radius;
	private final boolean fire;
	private final BlockInteraction blockInteraction;
	private final List<BlockPos> toBlow = new ArrayList<>();

	public Explosion(Level level, @Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator, double x, double y, double z, float radius, boolean fire,
			BlockInteraction blockInteraction) {
		this.level = level;
		this.source = source;
		this.damageSource = damageSource == null ? level.damageSources().explosion(this) : damageSource;
		this.damageCalculator = calculator == null ? new ExplosionDamageCalculator() : calculator;
		this.x = x;
		this.y = y;
		this.z = z;
		this.radius = radius;
		this.fire = fire;
		this.blockInteraction = blockInteraction;
	}

	public Vec3 center() {
		return new Vec3(x, y, z);
	}

	public float radius() {
		return radius;
	}

	/** Finds the blocks to break and hurts and pushes the entities in reach. */
	public void explode() {
		Set<BlockPos> found = new LinkedHashSet<>();
		for (int i = 0; i < 16; i++)
			for (int j = 0; j < 16; j++)
				for (int k = 0; k < 16; k++) {
					if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15)
						continue;
					double dx = i / 15.0 * 2.0 - 1.0, dy = j / 15.0 * 2.0 - 1.0, dz = k / 15.0 * 2.0 - 1.0;
					double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
					dx /= len;
					dy /= len;
					dz /= len;
					// Each step of 0.3 blocks weakens the ray by 0.225, and more by the resistance of a block there.
					float strength = radius;
					double px = x, py = y, pz = z;
					for (; strength > 0.0F; strength -= 0.225F) {
						BlockPos pos = BlockPos.containing(px, py, pz);
						if (!level.isInWorldBounds(pos))
							break;
						BlockState state = level.getBlockState(pos);
						FluidState fluid = level.getFluidState(pos);
						Optional<Float> resistance = damageCalculator.getBlockExplosionResistance(this, level, pos, state, fluid);
						if (resistance.isPresent())
							strength -= (resistance.get() + 0.3F) * 0.3F;
						if (strength > 0.0F && damageCalculator.shouldBlockExplode(this, level, pos, state, strength) && !state.isAir())
							found.add(pos);
						px += dx * 0.3;
						py += dy * 0.3;
						pz += dz * 0.3;
					}
				}
		toBlow.addAll(found);
		double reach = radius * 2.0;
		AABB area = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
		for (Entity entity : level.getEntities(source, area)) {
			double distance = Math.sqrt(entity.distanceToSqr(x, y, z)) / reach;
			if (distance > 1.0)
				continue;
			// Pushed from the centre towards the eyes, so one standing at the centre is still hit.
			Vec3 away = new Vec3(entity.getX() - x, entity.getEyeY() - y, entity.getZ() - z);
			double length = away.length();
			if (length == 0.0)
				continue;
			double impact = (1.0 - distance) * getSeenPercent(center(), entity);
			if (damageCalculator.shouldDamageEntity(this, entity))
				entity.hurt(damageSource, (float) (impact * 7.0 * reach + 1.0));
			entity.setDeltaMovement(entity.getDeltaMovement().add(away.scale(impact / length)));
		}
	}

	/** The share of points on the entity's box that have no block between them and the centre. */
	public static float getSeenPercent(Vec3 center, Entity entity) {
		AABB box = entity.getBoundingBox();
		int seen = 0, total = 0;
		for (double fx = 0; fx <= 1; fx += 0.5)
			for (double fy = 0; fy <= 1; fy += 0.5)
				for (double fz = 0; fz <= 1; fz += 0.5) {
					Vec3 point = new Vec3(box.minX + (box.maxX - box.minX) * fx, box.minY + (box.maxY - box.minY) * fy, box.minZ + (box.maxZ - box.minZ) * fz);
					if (entity.level().clip(new ClipContext(point, center, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
						seen++;
					total++;
				}
		return (float) seen / total;
	}

	/** Breaks the blocks found (dropping some of them) and sets fires when the blast is fiery. */
	public void finalizeExplosion(boolean spawnParticles) {
		if (blockInteraction != BlockInteraction.KEEP && !level.isClientSide()) {
			for (BlockPos pos : toBlow) {
				BlockState state = level.getBlockState(pos);
				if (state.isAir())
					continue;
				if (blockInteraction != BlockInteraction.TRIGGER_BLOCK) {
					if (level instanceof ServerLevel serverLevel && (blockInteraction == BlockInteraction.DESTROY || level.random.nextFloat() * radius < 1.0F))
						Block.getDrops(state, serverLevel, pos, level.getBlockEntity(pos), source, ItemStack.EMPTY).forEach(stack -> Block.popResource(level, pos, stack));
					level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
				}
			}
		}
		if (fire)
			for (BlockPos pos : toBlow)
				if (level.random.nextInt(3) == 0 && level.getBlockState(pos).isAir() && level.getBlockState(pos.below()).isSolidRender(level, pos.below()))
					level.setBlockAndUpdate(pos, Blocks.FIRE.defaultBlockState());
	}

	public enum BlockInteraction {
		KEEP, DESTROY, DESTROY_WITH_DECAY, TRIGGER_BLOCK
	}
}
