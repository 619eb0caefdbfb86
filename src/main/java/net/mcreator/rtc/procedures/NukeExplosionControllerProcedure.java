/*
 * Two entry points clamp the radius to 8..256, fire the immediate effects and queue a Blast in the
 * static ACTIVE list, then each queues its own emergency broadcast. On every server tick,
 * serverTick spends one shared budget of work units across the queued blasts in insertion order
 * and drops each blast once all its columns are processed. A Blast lists every column inside its
 * radius sorted by squared distance. It then either craters or scorches each column, depending on
 * whether it lies within 45% of the radius. Work units roughly count scanned blocks, so a large
 * blast is spread over many ticks.
 */
package net.mcreator.rtc.procedures;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.mcreator.rtc.EmergencyBroadcastController;
import net.mcreator.rtc.MiniNukeWorldEffects;
import net.mcreator.rtc.NuclearWinterWorldEffects;
import net.mcreator.rtc.NukeMaterialTransforms;
import net.mcreator.rtc.NukeSableCompat;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * The strategic blast of a nuke or a melting reactor. It starts at once with the flash, the
 * emergency broadcast, the winter input and the entity pulse, then works through the blast area
 * column by column over the following ticks: the crater in the inner part, heat damage
 * (NukeMaterialTransforms) out to the full radius.
 */
@EventBusSubscriber
public class NukeExplosionControllerProcedure {
	/**
	 * This budget is shared by all active blasts in one tick; whatever a blast that finishes
	 * leaves over goes to the next blast in the list.
	 */
	private static final int WORK_BUDGET_PER_TICK = 20000;
	/**
	 * For example, radius 100 gives a crater radius of 45: columns up to 45 away are cratered and
	 * those beyond are scorched.
	 */
	private static final double CRATER_FRACTION = 0.45;
	private static final ResourceKey<DamageType> NUKE_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("rtc", "damage_nuke"));
	/**
	 * An in-memory list shared by every level and server; blasts are worked through in the order
	 * they were added.
	 */
	private static final List<Blast> ACTIVE = new ArrayList<>();

	public static void startExplosion(ServerLevel level, NukeSableCompat.BlastOrigin origin, int radius) {
		start(level, origin, radius);
		EmergencyBroadcastController.queueNuke(level, origin.worldBlockPos(), radius);
	}

	/**
	 * The block position is resolved to a blast origin for the blast itself, while the broadcast
	 * gets the raw position.
	 */
	public static void startReactorExplosion(ServerLevel level, BlockPos pos, int radius) {
		start(level, NukeSableCompat.resolveOrigin(level, pos), radius);
		EmergencyBroadcastController.queueReactorExplosion(level, pos, radius);
	}

	private static void start(ServerLevel level, NukeSableCompat.BlastOrigin origin, int radius) {
		// Clamping keeps dx and dz within ±256, which the 16-bit fields with their +512 offset in
		// Blast can hold.
		int r = Mth.clamp(radius, 8, 256);
		Vec3 center = origin.worldCenter();
		MiniNukeWorldEffects.sendStrategic(level, center, r);
		// A 64-block blast is one unit of winter yield.
		NuclearWinterWorldEffects.registerBlast(level, origin.worldBlockPos(), r / 64.0);
		NukeSableCompat.queueCraftDestruction(level, origin, r);
		// The entity pulse lands at once, before any column is processed, so it hits entities
		// while the terrain is still intact.
		pulse(level, center, r);
		// A fresh seed per blast makes its transformation hashes differ from those of another
		// blast at the same spot.
		ACTIVE.add(new Blast(level, origin.worldBlockPos(), r, level.random.nextLong()));
	}

	@SubscribeEvent
	public static void serverTick(ServerTickEvent.Post event) {
		int budget = WORK_BUDGET_PER_TICK;
		Iterator<Blast> iterator = ACTIVE.iterator();
		while (iterator.hasNext() && budget > 0) {
			Blast blast = iterator.next();
			// Blasts belonging to another server instance are skipped and stay queued.
			if (blast.level.getServer() != event.getServer())
				continue;
			// Work finishes whole columns, so it can use slightly more than it was given; a
			// negative budget then ends the loop.
			budget -= blast.work(budget);
			if (blast.done())
				iterator.remove();
		}
	}

	/**
	 * Lethal within a third of the radius, falling damage, push and fire out to the radius, and a
	 * radiation dose for players out to one and a half radii.
	 */
	private static void pulse(ServerLevel level, Vec3 center, int r) {
		double reach = r * 1.5;
		DamageSource damage = new DamageSource(level.holderOrThrow(NUKE_DAMAGE));
		for (Entity entity : level.getEntities((Entity) null, new AABB(center, center).inflate(reach))) {
			double distance = entity.position().distanceTo(center);
			// Creative and spectator players are skipped entirely, including the radiation dose.
			if (distance > reach || entity.isRemoved() || entity instanceof Player player && (player.isCreative() || player.isSpectator()))
				continue;
			// Falloff is 1 at the centre and 0 at the radius, so damage, push and fire stop there;
			// e.g. r = 90 at distance 45 gives 0.5.
			double falloff = 1.0 - distance / r;
			if (falloff > 0 && entity instanceof LivingEntity living) {
				// Within r/3 the damage is Float.MAX_VALUE; beyond that it is 4 + 196·falloff²,
				// e.g. falloff 0.5 gives 4 + 49 = 53.
				living.hurt(damage, distance <= r / 3.0 ? Float.MAX_VALUE : (float) (4 + 196 * falloff * falloff));
				Vec3 push = entity.position().subtract(center);
				// At the exact centre the near-zero offset is not normalised, so the entity gets
				// only the upward push.
				if (push.lengthSqr() > 0.0001)
					push = push.normalize().scale(4.0 * falloff);
				entity.push(push.x, Math.max(0.3, push.y + 0.6 * falloff), push.z);
				// Fire ticks only ever grow; falloff 0.5 sets at least 300.
				living.setRemainingFireTicks(Math.max(living.getRemainingFireTicks(), (int) (600 * falloff)));
			}
			if (entity instanceof Player player) {
				RtcModVariables.PlayerVariables variables = player.getData(RtcModVariables.PLAYER_VARIABLES);
				// The dose falls linearly from 4,400,000 at the centre to 400,000 at 1.5 radii; at
				// distance r it is 400,000 + 4,000,000/3 ≈ 1,733,333.
				double dose = 400000.0 + 4000000.0 * Math.max(0, 1.0 - distance / reach);
				// The multipliers stack: hazmat plus both armour flags leaves 0.55 × 0.42 × 0.24 ≈
				// 0.055 of the dose.
				if (variables.hazmatEquipped)
					dose *= 0.55;
				if (variables.hasPowerArmor)
					dose *= 0.42;
				if (variables.hasPowerArmorMk2)
					dose *= 0.24;
				variables.radiation += dose;
				variables.markSyncDirty();
			}
		}
	}

	/**
	 * Columns are visited nearest first, so the blast spreads outward over the ticks.
	 */
	private static final class Blast {
		private final ServerLevel level;
		private final BlockPos center;
		private final int radius;
		private final double craterRadius;
		private final long seed;
		/**
		 * Each entry packs the squared distance in the high 32 bits and dx+512 and dz+512 in two
		 * 16-bit fields, so a numeric sort orders the columns by distance.
		 */
		private final long[] columns;
		/**
		 * Index of the next column to process; it only moves forward.
		 */
		private int cursor;

		private Blast(ServerLevel level, BlockPos center, int radius, long seed) {
			this.level = level;
			this.center = center;
			this.radius = radius;
			this.craterRadius = radius * CRATER_FRACTION;
			this.seed = seed;
			List<Long> list = new ArrayList<>();
			for (int dx = -radius; dx <= radius; dx++)
				for (int dz = -radius; dz <= radius; dz++)
					if (dx * dx + dz * dz <= radius * radius)
						list.add(((long) (dx * dx + dz * dz) << 32) | ((dx + 512L) << 16) | (dz + 512L));
			this.columns = list.stream().mapToLong(Long::longValue).toArray();
			// The centre column comes first; columns at equal distance fall back to dx, then dz
			// order.
			Arrays.sort(this.columns);
		}

		private boolean done() {
			return cursor >= columns.length;
		}

		private int work(int budget) {
			int used = 0;
			while (!done() && used < budget) {
				long packed = columns[cursor++];
				// Subtracting 512 undoes the constructor's offset to recover the signed offsets.
				int dx = (int) ((packed >> 16) & 0xFFFF) - 512;
				int dz = (int) (packed & 0xFFFF) - 512;
				double distance = Math.sqrt(dx * dx + dz * dz);
				double heat = 1.0 - distance / radius;
				used += distance <= craterRadius ? crater(center.getX() + dx, center.getZ() + dz, distance, heat) : scorch(center.getX() + dx, center.getZ() + dz, heat);
			}
			return used;
		}

		/**
		 * Paraboloid bowl: everything from the dome above the centre down to the bowl is cleared,
		 * the floor is burnt, and hot floor gets radioactive ash.
		 */
		private int crater(int x, int z, double distance, double heat) {
			double edge = distance / craterRadius;
			// The bowl depth is craterRadius/2 at the middle, shrinking with edge² but never below
			// 1; e.g. craterRadius 45 at edge 0 gives 23.
			int floor = center.getY() - Math.max(1, (int) Math.round(craterRadius * 0.5 * (1.0 - edge * edge)));
			// Clearing starts at the lower of the world surface and a dome top sitting
			// craterRadius above the centre, rounded up.
			int top = Math.min(level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z), center.getY() + (int) Math.ceil(craterRadius));
			// The count starts at 1 for the floor block handled after the loop.
			int used = 1;
			for (int y = top; y > floor; y--, used++) {
				BlockPos pos = new BlockPos(x, y, z);
				BlockState state = level.getBlockState(pos);
				// Air without fluid is left alone, and unbreakable blocks (negative destroy speed)
				// are kept.
				if ((!state.isAir() || !state.getFluidState().isEmpty()) && state.getDestroySpeed(level, pos) >= 0)
					level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_SUPPRESS_DROPS);
			}
			BlockPos floorPos = new BlockPos(x, floor, z);
			BlockState floorState = level.getBlockState(floorPos);
			if (floorState.getDestroySpeed(level, floorPos) >= 0) {
				level.setBlock(floorPos, NukeMaterialTransforms.craterFloorReplacement(floorState, heat, hash(floorPos)), Block.UPDATE_CLIENTS);
				// The ash chance scales with heat: 0.35 at the centre column and about 0.19 at the
				// crater edge, where heat is 0.55.
				if (level.random.nextDouble() < 0.35 * heat)
					level.setBlock(floorPos.above(), RtcModBlocks.RADIOACTIVE_ASH.get().defaultBlockState(), Block.UPDATE_CLIENTS);
			}
			return used;
		}

		/**
		 * From the surface down: vegetation and trees burn away, the ground is transformed a few
		 * blocks deep (deeper the hotter), and ground under water gets the submerged rules instead.
		 */
		private int scorch(int x, int z, double heat) {
			// This is the depth quota of non-plant blocks, from 1 near the rim to 3 just outside
			// the crater, where heat 0.55 gives 1 + 2.
			int ground = 1 + (int) (heat * 4);
			boolean submerged = false;
			// WORLD_SURFACE returns one above the top non-air block, so the scan begins on that
			// block.
			int y = level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
			int used = 0;
			for (int scanned = 0; scanned < 48 && ground > 0 && y >= level.getMinBuildHeight(); scanned++, y--, used++) {
				BlockPos pos = new BlockPos(x, y, z);
				BlockState state = level.getBlockState(pos);
				if (state.isAir())
					continue;
				// A non-solid fluid block marks everything below it as submerged and is itself
				// left untouched.
				if (!state.getFluidState().isEmpty() && !state.isSolid()) {
					submerged = true;
					continue;
				}
				boolean plant = NukeMaterialTransforms.isVegetation(state) || NukeMaterialTransforms.isLog(state);
				BlockState next = submerged ? NukeMaterialTransforms.submergedReplacement(state, heat, hash(pos))
						: NukeMaterialTransforms.thermalReplacement(state, heat, hash(pos));
				if (next != state && state.getDestroySpeed(level, pos) >= 0)
					level.setBlock(pos, next, Block.UPDATE_CLIENTS | Block.UPDATE_SUPPRESS_DROPS);
				// Plants and logs don't use up the quota, so a tree burns down to the soil; under
				// water, the first solid block ends the column.
				if (!plant)
					ground = submerged ? 0 : ground - 1;
			}
			// One is added for the column itself, so even a column with nothing in it costs
			// budget.
			return used + 1;
		}

		private long hash(BlockPos pos) {
			// Mixing the per-position seed with the blast seed makes a block's transform
			// repeatable within one blast.
			return Mth.getSeed(pos.getX(), pos.getY(), pos.getZ()) ^ seed;
		}
	}
}
