package net.mcreator.rtc;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.rtc.block.entity.NukeBlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * The nuke detonator arms every nuke within its range; each then counts down on its own (see
 * ProNukeTickProcedure). Nukes placed against each other form a cluster. When armed nukes of a
 * cluster reach zero, only one of them, the primary (the lowest position among the armed ones),
 * detonates; the others are spent into it. The yield adds up, and the blast radius grows with the
 * cube root of the yield, as a real blast does: one nuke is 64 blocks, eight are 128.
 */
public final class NukeDetonatorClientHandler {
	private static final int BASE_RADIUS = 64;
	private static final int MAX_RADIUS = 256;
	private static final int MAX_CLUSTER = 64;
	private static final int DETONATOR_RANGE = 128;
	/**
	 * Thirty seconds to get clear; the countdown keeps the nuke's area loaded meanwhile.
	 */
	private static final int COUNTDOWN_TICKS = 600;
	/**
	 * Yield of secondaries already spent into a primary, kept in the primary's persistent data.
	 */
	private static final String SPENT_SECONDARIES = "NukeClusterSecondaries";

	private NukeDetonatorClientHandler() {
	}

	/**
	 * The detonator's action at pos: starts the countdown of each nuke in range that is not armed
	 * yet.
	 */
	public static void armNukesInRange(ServerLevel level, BlockPos pos) {
		int chunks = DETONATOR_RANGE >> 4;
		for (int cx = (pos.getX() >> 4) - chunks; cx <= (pos.getX() >> 4) + chunks; cx++) {
			for (int cz = (pos.getZ() >> 4) - chunks; cz <= (pos.getZ() >> 4) + chunks; cz++) {
				if (!level.hasChunk(cx, cz))
					continue;
				for (BlockEntity be : level.getChunk(cx, cz).getBlockEntities().values()) {
					if (be instanceof NukeBlockEntity && be.getBlockPos().distSqr(pos) <= DETONATOR_RANGE * DETONATOR_RANGE && !be.getPersistentData().getBoolean("NukeActivated")) {
						be.getPersistentData().putBoolean("NukeActivated", true);
						be.getPersistentData().putInt("NukeTimer", COUNTDOWN_TICKS);
						be.setChanged();
					}
				}
			}
		}
	}

	public static boolean shouldThisNukeExplode(LevelAccessor world, BlockPos pos) {
		return pos.equals(primary(world, pos));
	}

	/**
	 * Disarms and empties a secondary whose countdown ended first, and carries its yield over to
	 * the primary. The block itself stays for the primary's blast to take.
	 */
	public static void consumeClusterSecondary(LevelAccessor world, BlockPos pos) {
		BlockPos primary = primary(world, pos);
		int carried = spend(world, pos);
		BlockEntity target = primary == null || primary.equals(pos) ? null : world.getBlockEntity(primary);
		if (target != null) {
			target.getPersistentData().putInt(SPENT_SECONDARIES, target.getPersistentData().getInt(SPENT_SECONDARIES) + carried);
			target.setChanged();
		}
	}

	/**
	 * The radius of the primary's blast. The armed nukes still in its cluster are spent into it
	 * here, so none of them detonates again after the primary is gone.
	 */
	public static int explosionRadiusFor(LevelAccessor world, BlockPos pos) {
		BlockEntity be = world.getBlockEntity(pos);
		int yield = 1 + (be == null ? 0 : be.getPersistentData().getInt(SPENT_SECONDARIES));
		for (BlockPos member : armedCluster(world, pos)) {
			if (!member.equals(pos))
				yield += spend(world, member);
		}
		return Math.min(MAX_RADIUS, (int) Math.round(BASE_RADIUS * Math.cbrt(yield)));
	}

	private static int spend(LevelAccessor world, BlockPos pos) {
		BlockEntity be = world.getBlockEntity(pos);
		if (be == null)
			return 0;
		int carried = 1 + be.getPersistentData().getInt(SPENT_SECONDARIES);
		be.getPersistentData().putBoolean("NukeActivated", false);
		be.getPersistentData().remove(SPENT_SECONDARIES);
		if (be instanceof Container container)
			container.clearContent();
		be.setChanged();
		return carried;
	}

	private static BlockPos primary(LevelAccessor world, BlockPos pos) {
		BlockPos primary = null;
		for (BlockPos member : armedCluster(world, pos)) {
			if (primary == null || member.compareTo(primary) < 0)
				primary = member;
		}
		return primary;
	}

	/**
	 * The armed nukes connected to pos through touching nuke blocks, armed or not; pos itself is
	 * always counted.
	 */
	private static List<BlockPos> armedCluster(LevelAccessor world, BlockPos pos) {
		List<BlockPos> armed = new ArrayList<>();
		Set<BlockPos> seen = new HashSet<>();
		ArrayDeque<BlockPos> queue = new ArrayDeque<>();
		queue.add(pos.immutable());
		seen.add(pos.immutable());
		while (!queue.isEmpty() && seen.size() <= MAX_CLUSTER) {
			BlockPos current = queue.poll();
			BlockEntity be = world.getBlockEntity(current);
			if (current.equals(pos) || be != null && be.getPersistentData().getBoolean("NukeActivated"))
				armed.add(current);
			for (Direction direction : Direction.values()) {
				BlockPos next = current.relative(direction);
				if (world.getBlockState(next).is(RtcModBlocks.NUKE.get()) && seen.add(next))
					queue.add(next);
			}
		}
		return armed;
	}
}
