/*
 * Runs each server tick for a pumpjack block, driven by its item handler and the block entity's
 * persistent NBT. Slot 0 can hold an oil barrel, and slots 1 and 2 hold drills. The tick tops up
 * the barrel from the internal tank. It then sizes a column of drill blocks below the pumpjack
 * from the drill count. Finally it either searches for an oil fluid block within reach or drains
 * the block it already targets. Pumpjacks within one block of each other read and write each
 * other's persistent data, so they avoid claiming the same oil block and can hand spare oil blocks
 * to idle neighbours.
 */
package net.mcreator.rtc.procedures;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModFluids;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;

public class PumpjackOnTickUpdateProcedure {
/**
 * Ceiling for both the pumpjack's own oilContents and an oil barrel's oilContents.
 */
private static final double TANK_CAPACITY = 1000.0d;
private static final net.minecraft.sounds.SoundEvent CRUDE_OIL_PUMPING_SOUND =
    net.minecraft.sounds.SoundEvent.createVariableRangeEvent(
        net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("rtc", "crude_oil_pumping"));

	/**
	 * Number of failed search ticks during which the last lost oil position stays the centre of
	 * the search before it is forgotten.
	 */
	private static final int LAST_OIL_SITE_MEMORY_TICKS = 40;
	/**
	 * Random positions sampled per search call, in either search mode.
	 */
	private static final int OIL_SEARCH_ATTEMPTS = 200;
	private static final String LAST_OIL_X = "lastOilX";
	private static final String LAST_OIL_Y = "lastOilY";
	private static final String LAST_OIL_Z = "lastOilZ";
	private static final String LAST_OIL_MEMORY = "lastOilSearchTicks";

	/**
	 * Returns without effect unless the world exposes capabilities, the block has an item handler
	 * with at least three slots and a block entity exists.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		BlockPos pos = BlockPos.containing(x, y, z);

		if (!(world instanceof net.neoforged.neoforge.common.extensions.ILevelExtension ext))
			return;

		net.neoforged.neoforge.items.IItemHandler handler = (net.neoforged.neoforge.items.IItemHandler) ext.getCapability(
				net.neoforged.neoforge.capabilities.Capabilities.ItemHandler.BLOCK, pos, null);

		if (handler == null || handler.getSlots() < 3)
			return;

		BlockEntity be = world.getBlockEntity(pos);
		var bs = world.getBlockState(pos);
		if (be == null)
			return;

		net.minecraft.nbt.CompoundTag data = be.getPersistentData();

		// Client worlds stop here, so every change to NBT, items and blocks happens on the server
		// only.
		if (world.isClientSide())
			return;

		runServerTick(world, pos, handler, be, bs, data);
	}

	/**
	 * Depth and the drill column are settled before sharing, searching or pumping, because all
	 * three read the depth or the drill blocks.
	 */
	private static void runServerTick(LevelAccessor world, BlockPos pos, net.neoforged.neoforge.items.IItemHandler handler, BlockEntity be, net.minecraft.world.level.block.state.BlockState pumpjackState, net.minecraft.nbt.CompoundTag data) {
		// Clamps any overfilled tank back to capacity before the barrel is filled.
		if (data.getDouble("oilContents") > TANK_CAPACITY)
			data.putDouble("oilContents", TANK_CAPACITY);

		fillOilBarrel(world, pos, handler, data);

		int depth = effectiveDepth(world, pos, installedDrillCount(handler));
		data.putDouble("depth", depth);
		reconcileDrillColumn(world, pos, data, depth);

		double oilContents = data.getDouble("oilContents");
		// A pumpjack that already has a target may assign nearby oil to idle neighbours before its
		// own pumping step.
		if (data.getBoolean("oilFound"))
			shareAdjacentOilTargets(world, pos, data);

		// With a full tank, neither searching nor pumping runs, but barrel filling and the drill
		// column are still processed.
		if (oilContents < TANK_CAPACITY) {
			if (!data.getBoolean("oilFound")) {
				searchForOil(world, pos, depth, data);
			} else {
				pumpCurrentOilTarget(world, pos, handler, data, depth, oilContents);
			}
		}

		// Marks the block entity dirty and sends a block update with flag 3 every tick, so the NBT
		// changes are saved and synced.
		be.setChanged();
		if (world instanceof net.minecraft.world.level.Level level)
			level.sendBlockUpdated(pos, pumpjackState, pumpjackState, 3);
	}

	/**
	 * Moves at most 100 oil per tick into the barrel, limited by the pump's stock and the barrel's
	 * free space; for example, pump 250 and barrel 950 gives min(100, min(250, 50)) = 50, leaving
	 * the barrel at 1000 and the pump at 200.
	 */
	private static void fillOilBarrel(LevelAccessor world, BlockPos pos, net.neoforged.neoforge.items.IItemHandler handler, net.minecraft.nbt.CompoundTag data) {
		net.minecraft.world.item.ItemStack stack = handler.getStackInSlot(0);
		if (stack.isEmpty() || !stack.is(RtcModItems.ITEM_OIL_BARREL.get()))
			return;

		// Works on a copy of the custom data, which is written back to the stack only after a
		// successful fill.
		net.minecraft.nbt.CompoundTag tag = stack.getOrDefault(
			net.minecraft.core.component.DataComponents.CUSTOM_DATA,
			net.minecraft.world.item.component.CustomData.EMPTY
		).copyTag();
		double barrelOil = tag.getDouble("oilContents");
		double type = tag.getDouble("type");
		double pumpOil = data.getDouble("oilContents");

		// Only barrels already marked type 0, or type -1 barrels that are empty, are accepted; any
		// other type is left untouched.
		if (!((type == -1 && barrelOil == 0) || type == 0))
			return;

		double fillable = Math.min(100.0d, Math.min(pumpOil, TANK_CAPACITY - barrelOil));
		if (fillable <= 0) return;

		tag.putDouble("oilContents", barrelOil + fillable);
		tag.putDouble("type", 0);
		stack.set(net.minecraft.core.component.DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.of(tag));
		data.putDouble("oilContents", pumpOil - fillable);
	}

	/**
	 * Sums the stack counts of drill items in slots 1 and 2, for example 16 + 8 = 24; other items
	 * add nothing.
	 */
	private static int installedDrillCount(net.neoforged.neoforge.items.IItemHandler handler) {
		int depth = 0;
		for (int slot = 1; slot <= 2; slot++) {
			net.minecraft.world.item.ItemStack drill = handler.getStackInSlot(slot);
			if (!drill.isEmpty() && drill.is(RtcModItems.ITEM_TITANIUM_NITRIDE_DRILL.get()))
				depth += drill.getCount();
		}
		return depth;
	}

	/**
	 * Keeps the deepest drill no lower than five blocks above the world's minimum build height.
	 * For example, with a minimum of -64 and the pumpjack at y 70, 200 drills give min(200, 70 -
	 * (-59)) = 129. A pumpjack at or below y -59 gets 0.
	 */
	private static int effectiveDepth(LevelAccessor world, BlockPos pumpjackPos, int installedDepth) {
		int lowestDrillY = world.getMinBuildHeight() + 5;
		return Math.max(0, Math.min(installedDepth, pumpjackPos.getY() - lowestDrillY));
	}

	/**
	 * Grows or shrinks the drill column to match desiredDepth and records it under
	 * pumpjackPlacedDrillDepth. Blocks below desiredDepth are handed back to the drill procedure
	 * for restoring. Existing drill blocks in range are passed to rememberFromPersistentData, and
	 * other blocks in range are passed to rememberOriginal before a drill is placed.
	 */
	private static void reconcileDrillColumn(LevelAccessor world, BlockPos pumpjackPos, net.minecraft.nbt.CompoundTag data, int desiredDepth) {
		int recordedDepth = Math.max(0, data.getInt("pumpjackPlacedDrillDepth"));
		int contiguousDepth = 0;
		// Count the existing drill column below the pumpjack, scanning at most 128 blocks.
		while (contiguousDepth < 128 && world.getBlockState(pumpjackPos.below(contiguousDepth + 1)).is(RtcModBlocks.PUMPJACK_DRILL.get()))
			contiguousDepth++;
		// Taking the larger of the recorded depth and the scanned column makes a shrink cover both
		// the column this pumpjack recorded and any drill blocks actually found.
		int previousDepth = Math.max(recordedDepth, contiguousDepth);

		// Walks from the old bottom upward; for example, a previous depth of 10 and a desired
		// depth of 6 restores indices 10 down to 7.
		for (int depthIndex = previousDepth; depthIndex > desiredDepth; depthIndex--) {
			BlockPos drillPos = pumpjackPos.below(depthIndex);
			PumpjackDrillOnTickUpdateProcedure.restoreDrill(world, drillPos, data, depthIndex);
		}

		for (int depthIndex = 1; depthIndex <= desiredDepth; depthIndex++) {
			BlockPos drillPos = pumpjackPos.below(depthIndex);
			net.minecraft.world.level.block.state.BlockState current = world.getBlockState(drillPos);
			if (current.is(RtcModBlocks.PUMPJACK_DRILL.get())) {
				PumpjackDrillOnTickUpdateProcedure.rememberFromPersistentData(world, drillPos, data, depthIndex);
			} else {
				PumpjackDrillOnTickUpdateProcedure.rememberOriginal(world, drillPos, data, depthIndex, current);
				world.setBlock(drillPos, RtcModBlocks.PUMPJACK_DRILL.get().defaultBlockState(), 3);
			}
		}

		data.putInt("pumpjackPlacedDrillDepth", desiredDepth);
	}

	/**
	 * Returns true once a target is stored. Around a remembered site it samples a cube and checks
	 * reach. Otherwise it samples directly inside the reachable box. Oil already claimed by an
	 * adjacent pumpjack is skipped in both modes.
	 */
	private static boolean searchForOil(LevelAccessor world, BlockPos pumpjackPos, int depth, net.minecraft.nbt.CompoundTag data) {
		if (depth <= 0)
			return false;

		RandomSource random = world.getRandom();
		Set<BlockPos> claimedTargets = new HashSet<>();
		collectAdjacentOilClaims(world, pumpjackPos, claimedTargets);
		int memoryTicks = data.getInt(LAST_OIL_MEMORY);
		boolean remembersSite = memoryTicks > 0 && data.contains(LAST_OIL_X) && data.contains(LAST_OIL_Y) && data.contains(LAST_OIL_Z);

		if (remembersSite) {
			BlockPos remembered = new BlockPos(data.getInt(LAST_OIL_X), data.getInt(LAST_OIL_Y), data.getInt(LAST_OIL_Z));
			// The radius is depth / 4, clamped to 4..12; for example, depth 20 gives 5, an
			// 11-block cube centred on the remembered site.
			int radius = Math.min(12, Math.max(4, depth / 4));
			for (int attempt = 0; attempt < OIL_SEARCH_ATTEMPTS; attempt++) {
				BlockPos target = remembered.offset(
					random.nextInt(radius * 2 + 1) - radius,
					random.nextInt(radius * 2 + 1) - radius,
					random.nextInt(radius * 2 + 1) - radius
				);
				// Samples around the remembered site can fall outside this pumpjack's reach, so
				// canReach is checked here but not in the fresh search.
				if (!claimedTargets.contains(target) && canReach(pumpjackPos, target, depth) && isOil(world, target)) {
					setOilTarget(data, target, random);
					return true;
				}
			}
			// The memory counts down only on failed searches; when it reaches zero, the site is
			// dropped and the next call uses the fresh search.
			if (--memoryTicks <= 0)
				forgetLastOilSite(data);
			else
				data.putInt(LAST_OIL_MEMORY, memoryTicks);
			return false;
		}

		for (int attempt = 0; attempt < OIL_SEARCH_ATTEMPTS; attempt++) {
			// dx and dz fall in -depth..depth and down in 1..depth, the same box canReach accepts;
			// depth 3 gives offsets from -3 to 3 and 1 to 3 blocks down.
			int dx = random.nextInt(depth * 2 + 1) - depth;
			int dz = random.nextInt(depth * 2 + 1) - depth;
			int down = 1 + random.nextInt(depth);
			BlockPos target = pumpjackPos.offset(dx, -down, dz);
			if (!claimedTargets.contains(target) && isOil(world, target)) {
				setOilTarget(data, target, random);
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds the oil targets of pumpjacks in the 3x3x3 cube around pumpjackPos; positions in the
	 * same vertical column, including the pumpjack itself, are skipped. Neighbours without a found
	 * target and full coordinates add nothing.
	 */
	private static void collectAdjacentOilClaims(LevelAccessor world, BlockPos pumpjackPos, Set<BlockPos> claimedTargets) {
		for (int dy = -1; dy <= 1; dy++) {
			for (int dx = -1; dx <= 1; dx++) {
				for (int dz = -1; dz <= 1; dz++) {
					if (dx == 0 && dz == 0)
						continue;

					BlockPos neighborPos = pumpjackPos.offset(dx, dy, dz);
					if (!world.getBlockState(neighborPos).is(RtcModBlocks.PUMPJACK.get()))
						continue;

					BlockEntity neighbor = world.getBlockEntity(neighborPos);
					if (neighbor == null)
						continue;

					net.minecraft.nbt.CompoundTag neighborData = neighbor.getPersistentData();
					if (!neighborData.getBoolean("oilFound") || !neighborData.contains("oilX") || !neighborData.contains("oilY") || !neighborData.contains("oilZ"))
						continue;

					BlockPos claimed = new BlockPos(neighborData.getInt("oilX"), neighborData.getInt("oilY"), neighborData.getInt("oilZ"));
					claimedTargets.add(claimed);
				}
			}
		}
	}

	/**
	 * Runs only while the owner's target still has health and is still oil. Adjacent pumpjacks
	 * without a target are collected, and the 26 blocks around the owner's target become
	 * candidates. Each idle neighbour gets the first candidate that is unclaimed and within its
	 * own reach.
	 */
	private static void shareAdjacentOilTargets(LevelAccessor world, BlockPos pumpjackPos, net.minecraft.nbt.CompoundTag ownerData) {
		if (ownerData.getInt("oilHealth") <= 0 || !ownerData.contains("oilX") || !ownerData.contains("oilY") || !ownerData.contains("oilZ"))
			return;

		BlockPos ownerTarget = new BlockPos(ownerData.getInt("oilX"), ownerData.getInt("oilY"), ownerData.getInt("oilZ"));
		if (!isOil(world, ownerTarget))
			return;

		// Sized for the 24 positions the neighbour loop visits.
		List<BlockPos> searchingPumpjacks = new ArrayList<>(24);
		Set<BlockPos> claimedTargets = new HashSet<>();
		claimedTargets.add(ownerTarget);

		for (int dy = -1; dy <= 1; dy++) {
			for (int dx = -1; dx <= 1; dx++) {
				for (int dz = -1; dz <= 1; dz++) {
					if (dx == 0 && dz == 0)
						continue;

					BlockPos neighborPos = pumpjackPos.offset(dx, dy, dz);
					if (!world.getBlockState(neighborPos).is(RtcModBlocks.PUMPJACK.get()))
						continue;

					BlockEntity neighbor = world.getBlockEntity(neighborPos);
					if (neighbor == null)
						continue;

					net.minecraft.nbt.CompoundTag neighborData = neighbor.getPersistentData();
					if (neighborData.getBoolean("oilFound") && neighborData.contains("oilX") && neighborData.contains("oilY") && neighborData.contains("oilZ"))
						claimedTargets.add(new BlockPos(neighborData.getInt("oilX"), neighborData.getInt("oilY"), neighborData.getInt("oilZ")));
					else
						searchingPumpjacks.add(neighborPos);
				}
			}
		}

		// No idle neighbours means there is nothing to share, so the candidate scan is skipped.
		if (searchingPumpjacks.isEmpty())
			return;

		List<BlockPos> nearbyOil = new ArrayList<>(26);
		for (int dy = -1; dy <= 1; dy++) {
			for (int dx = -1; dx <= 1; dx++) {
				for (int dz = -1; dz <= 1; dz++) {
					if (dx == 0 && dy == 0 && dz == 0)
						continue;

					BlockPos candidate = ownerTarget.offset(dx, dy, dz);
					if (!claimedTargets.contains(candidate) && isOil(world, candidate))
						nearbyOil.add(candidate);
				}
			}
		}

		if (nearbyOil.isEmpty())
			return;

		for (BlockPos searchingPos : searchingPumpjacks) {
			BlockEntity searchingPump = world.getBlockEntity(searchingPos);
			if (searchingPump == null)
				continue;

			net.minecraft.nbt.CompoundTag searchingData = searchingPump.getPersistentData();
			if (searchingData.getBoolean("oilFound"))
				continue;

			// Also counts the idle pumpjack's own neighbours' claims, so oil held by pumpjacks
			// beyond the owner's neighbourhood is not handed out again.
			collectAdjacentOilClaims(world, searchingPos, claimedTargets);
			// Uses the depth that pumpjack stored on its own tick; a missing value reads as 0,
			// which canReach always rejects.
			int searchingDepth = Math.max(0, (int) searchingData.getDouble("depth"));
			for (BlockPos candidate : nearbyOil) {
				if (!claimedTargets.contains(candidate) && canReach(searchingPos, candidate, searchingDepth)) {
					setOilTarget(searchingData, candidate, world.getRandom());
					// Marking the candidate claimed keeps the next idle neighbour from receiving
					// the same block.
					claimedTargets.add(candidate);
					searchingPump.setChanged();
					if (world instanceof net.minecraft.world.level.Level level)
						level.sendBlockUpdated(searchingPos, world.getBlockState(searchingPos), world.getBlockState(searchingPos), 3);
					break;
				}
			}
		}
	}

	/**
	 * Drains the current target by up to 20 per tick and plays effects. Drills may break,
	 * shrinking the column. A target that is no longer oil, is exhausted or is out of reach is
	 * remembered as the next search centre and released.
	 */
	private static void pumpCurrentOilTarget(LevelAccessor world, BlockPos pumpjackPos, net.neoforged.neoforge.items.IItemHandler handler, net.minecraft.nbt.CompoundTag data, int depth, double oilContents) {
		BlockPos target = new BlockPos(data.getInt("oilX"), data.getInt("oilY"), data.getInt("oilZ"));
		int health = data.getInt("oilHealth");
		if (!isOil(world, target) || health <= 0) {
			rememberAndLoseOilTarget(data, target);
			return;
		}

		// Stored as oilDepth and never less than 1, even when the target is level with or above
		// the pumpjack.
		int requiredDepth = Math.max(1, pumpjackPos.getY() - target.getY());
		data.putDouble("oilDepth", requiredDepth);
		if (!canReach(pumpjackPos, target, depth)) {
			rememberAndLoseOilTarget(data, target);
			return;
		}

		// Takes the smallest of 20, the remaining health and the free tank space; for example, 990
		// oil and 300 health gives 10.
		int amountToSuck = Math.min(20, Math.min(health, 1000 - (int) oilContents));
		// A full tank gives zero or less, so nothing is pumped and no effects play.
		if (amountToSuck <= 0)
			return;
		data.putInt("suckedAmount", data.getInt("suckedAmount") + amountToSuck);
		data.putDouble("oilContents", oilContents + amountToSuck);
		data.putInt("oilHealth", health - amountToSuck);
		emitOilSplash(world, pumpjackPos);
		world.playSound(null, pumpjackPos, CRUDE_OIL_PUMPING_SOUND,
				net.minecraft.sounds.SoundSource.BLOCKS, 0.7f, 1.0f);
		world.playSound(null, pumpjackPos, net.minecraft.sounds.SoundEvents.PISTON_EXTEND,
				net.minecraft.sounds.SoundSource.BLOCKS, 0.3f, 0.9f + world.getRandom().nextFloat() * 0.2f);

		boolean drillBroke = false;
		for (int slot = 1; slot <= 2; slot++) {
			net.minecraft.world.item.ItemStack drill = handler.getStackInSlot(slot);
			// Each drill slot independently has a 2% chance per pumping tick to lose one drill.
			if (!drill.isEmpty() && drill.is(RtcModItems.ITEM_TITANIUM_NITRIDE_DRILL.get()) && world.getRandom().nextFloat() < 0.02f) {
				drill.shrink(1);
				drillBroke = true;
				world.playSound(null, pumpjackPos, net.minecraft.sounds.SoundEvents.ITEM_BREAK,
						net.minecraft.sounds.SoundSource.BLOCKS, 0.3f, 0.9f + world.getRandom().nextFloat() * 0.2f);
			}
		}

		if (drillBroke) {
			int newDepth = effectiveDepth(world, pumpjackPos, installedDrillCount(handler));
			data.putDouble("depth", newDepth);
			reconcileDrillColumn(world, pumpjackPos, data, newDepth);
// If the column length decreased, the targeted oil tile may now be out of reach.
			if (!canReach(pumpjackPos, target, newDepth)) {
				rememberAndLoseOilTarget(data, target);
				return;
			}
		}

		// An exhausted target's oil block is replaced with air, and its position seeds the next
		// search.
		if (data.getInt("oilHealth") <= 0) {
			world.setBlock(target, Blocks.AIR.defaultBlockState(), 3);
			rememberAndLoseOilTarget(data, target);
		}
	}

	/**
	 * Server only, and only when the block above has no collision shape. Sends 5 to 8 particles
	 * just above the top centre. With a count of 0, sendParticles uses the three offsets as each
	 * particle's motion, scaled by the speed of 1.0.
	 */
	private static void emitOilSplash(LevelAccessor world, BlockPos pos) {
		if (!(world instanceof net.minecraft.server.level.ServerLevel serverLevel))
			return;
		BlockPos above = pos.above();
		if (!world.getBlockState(above).getCollisionShape(world, above).isEmpty())
			return;

		int particles = 5 + world.getRandom().nextInt(4);
		for (int i = 0; i < particles; i++) {
			double particleX = pos.getX() + 0.5 + (world.getRandom().nextDouble() - 0.5) * 0.3;
			double particleY = pos.getY() + 1.05 + world.getRandom().nextDouble() * 0.08;
			double particleZ = pos.getZ() + 0.5 + (world.getRandom().nextDouble() - 0.5) * 0.3;
			double velocityX = (world.getRandom().nextDouble() - 0.5) * 0.18;
			double velocityY = 0.16 + world.getRandom().nextDouble() * 0.14;
			double velocityZ = (world.getRandom().nextDouble() - 0.5) * 0.18;

			serverLevel.sendParticles(
				(net.minecraft.core.particles.SimpleParticleType) RtcModParticleTypes.PARTICLE_OIL_SPLASH_FX.get(),
				particleX, particleY, particleZ,
				0, velocityX, velocityY, velocityZ, 1.0);
		}
	}

	/**
	 * The target must be 1..depth blocks below the pumpjack and within depth blocks on both X and
	 * Z, so a depth of 0 never reaches anything.
	 */
	private static boolean canReach(BlockPos pumpjackPos, BlockPos target, int depth) {
		int requiredDepth = pumpjackPos.getY() - target.getY();
		return requiredDepth >= 1 && requiredDepth <= depth && Math.abs(target.getX() - pumpjackPos.getX()) <= depth && Math.abs(target.getZ() - pumpjackPos.getZ()) <= depth;
	}

	/**
	 * Tests the fluid at the position, so a block holding this oil fluid as its fluid state counts
	 * as oil.
	 */
	private static boolean isOil(LevelAccessor world, BlockPos target) {
		return world.getFluidState(target).getType() == RtcModFluids.FLUID_OIL.get();
	}

	/**
	 * Claims a new target with a random health of 500 to 1000 and resets the pumped counter and
	 * oilDepth.
	 */
	private static void setOilTarget(net.minecraft.nbt.CompoundTag data, BlockPos target, RandomSource random) {
		data.putBoolean("oilFound", true);
		data.putInt("suckedAmount", 0);
		data.putInt("oilX", target.getX());
		data.putInt("oilY", target.getY());
		data.putInt("oilZ", target.getZ());
		data.putInt("oilHealth", 500 + random.nextInt(501));
		data.putDouble("oilDepth", 0);
	}

	/**
	 * Saves the lost target as the search centre with a fresh 40-tick memory, then clears every
	 * per-target key so the next tick searches again.
	 */
	private static void rememberAndLoseOilTarget(net.minecraft.nbt.CompoundTag data, BlockPos target) {
		data.putInt(LAST_OIL_X, target.getX());
		data.putInt(LAST_OIL_Y, target.getY());
		data.putInt(LAST_OIL_Z, target.getZ());
		data.putInt(LAST_OIL_MEMORY, LAST_OIL_SITE_MEMORY_TICKS);
		data.putBoolean("oilFound", false);
		data.remove("oilX");
		data.remove("oilY");
		data.remove("oilZ");
		data.remove("suckedAmount");
		data.remove("oilHealth");
		data.remove("oilDepth");
	}

	/**
	 * Drops the remembered site and its counter, so searchForOil falls back to the fresh search.
	 */
	private static void forgetLastOilSite(net.minecraft.nbt.CompoundTag data) {
		data.remove(LAST_OIL_X);
		data.remove(LAST_OIL_Y);
		data.remove(LAST_OIL_Z);
		data.remove(LAST_OIL_MEMORY);
	}
}
