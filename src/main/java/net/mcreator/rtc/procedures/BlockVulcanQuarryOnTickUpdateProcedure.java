package net.mcreator.rtc.procedures;

import java.util.List;

import net.mcreator.rtc.VulcanFluidPipeSystem;
import net.mcreator.rtc.VulcanWireSystem;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.mcreator.rtc.world.inventory.GUIVulcanQuarryMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * The quarry lowers one silisteel drill segment per tick until the column is as deep as the drill
 * bits in its slot, then mines the selected ore from its chunk, within the column's reach, one
 * block per cycle. Each cycle costs power every tick and sulfuric acid from the adjacent pipes per
 * ore; the ore goes into an adjacent inventory. The values the quarry screen shows are kept in the
 * persistent data under the keys GUIVulcanQuarryMenu syncs.
 */
public class BlockVulcanQuarryOnTickUpdateProcedure {
	private static final int ACID_CAPACITY = 1000;
	private static final int PIPE_DRAIN_PER_TICK = 40;
	private static final int ACID_PER_ORE = 25;
	private static final int ENERGY_PER_TICK = 40;
	private static final int CYCLE_TICKS = 160;
	private static final int MAX_DRILLS = 64;
	/**
	 * A result stays on the screen for this many ticks of the next cycle; the last ticks of a
	 * cycle show the chunk scan.
	 */
	private static final int RESULT_HOLD_TICKS = 20;
	private static final int SCAN_TICKS = 10;
	private static final String ORIGINAL_STATE = "quarryOriginalState";

	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (!(world instanceof ServerLevel level))
			return;
		BlockPos pos = BlockPos.containing(x, y, z);
		BlockEntity be = level.getBlockEntity(pos);
		if (!(be instanceof Container container))
			return;
		CompoundTag data = be.getPersistentData();
		int acid = data.getInt("acidContents");
		if (acid < ACID_CAPACITY)
			acid += VulcanFluidPipeSystem.drainAcidFromAdjacentPipeNetwork(level, pos, Math.min(PIPE_DRAIN_PER_TICK, ACID_CAPACITY - acid), false);
		data.putInt("acidContents", Math.min(ACID_CAPACITY, acid));
		ItemStack bits = container.getContainerSize() > 0 ? container.getItem(0) : ItemStack.EMPTY;
		int wanted = bits.is(RtcModItems.ITEM_SILISTEEL_DRILLBIT.get()) ? Math.min(MAX_DRILLS, bits.getCount()) : 0;
		boolean[] blocked = new boolean[1];
		int drills = updateColumn(level, pos, wanted, blocked);
		data.putInt("activeDrills", drills);
		data.putInt("energyPerTick", drills > 0 ? ENERGY_PER_TICK : 0);
		data.putInt("cycleTicks", CYCLE_TICKS);
		data.putInt("acidCost", ACID_PER_ORE);
		data.putInt("quarryProgressMax", CYCLE_TICKS);
		data.putInt("statusCode", mine(level, pos, data, drills, blocked[0]));
		be.setChanged();
	}

	/**
	 * Puts back the block a drill segment replaced, or air when none was recorded. Does nothing
	 * where no drill segment stands.
	 */
	public static void restoreOriginalBlock(ServerLevel level, BlockPos pos) {
		if (!level.getBlockState(pos).is(RtcModBlocks.BLOCK_VULCAN_QUARRY_SILISTEEL_DRILL.get()))
			return;
		BlockEntity segment = level.getBlockEntity(pos);
		BlockState original = Blocks.AIR.defaultBlockState();
		if (segment != null && segment.getPersistentData().contains(ORIGINAL_STATE))
			original = NbtUtils.readBlockState(level.registryAccess().lookupOrThrow(Registries.BLOCK), segment.getPersistentData().getCompound(ORIGINAL_STATE));
		level.setBlock(pos, original, 3);
	}

	/**
	 * Moves the column one segment towards the wanted depth and returns its length. A block that
	 * cannot be broken, holds a block entity or lies below the world stops the column.
	 */
	private static int updateColumn(ServerLevel level, BlockPos quarry, int wanted, boolean[] blocked) {
		Block drill = RtcModBlocks.BLOCK_VULCAN_QUARRY_SILISTEEL_DRILL.get();
		int depth = 0;
		while (depth < MAX_DRILLS && level.getBlockState(quarry.below(depth + 1)).is(drill))
			depth++;
		if (depth > wanted) {
			restoreOriginalBlock(level, quarry.below(depth));
			return depth - 1;
		}
		if (depth < wanted) {
			BlockPos next = quarry.below(depth + 1);
			BlockState original = level.getBlockState(next);
			if (!level.isInWorldBounds(next) || original.getDestroySpeed(level, next) < 0 || level.getBlockEntity(next) != null) {
				blocked[0] = true;
				return depth;
			}
			level.setBlock(next, drill.defaultBlockState(), 3);
			BlockEntity segment = level.getBlockEntity(next);
			if (segment != null) {
				segment.getPersistentData().put(ORIGINAL_STATE, NbtUtils.writeBlockState(original));
				segment.setChanged();
			}
			depth++;
		}
		return depth;
	}

	/**
	 * Runs the mining cycle and returns the status code GUIVulcanQuarryMenu.statusText names.
	 * "quarryProgress" counts the ticks left in the cycle down to 0.
	 */
	private static int mine(ServerLevel level, BlockPos pos, CompoundTag data, int drills, boolean blocked) {
		if (drills <= 0) {
			data.putInt("quarryProgress", 0);
			return blocked ? 5 : 2;
		}
		int target = data.getInt("selectedTarget");
		Block ore = targetBlock(level, target);
		if (ore == null)
			return 8;
		boolean vulcan = isVulcan(level);
		if (vulcan && Math.floor(RtcModVariables.MapVariables.get(level).VulcanGlobalProgression) < GUIVulcanQuarryMenu.targetUnlockStage(target))
			return 9;
		int acid = data.getInt("acidContents");
		if (acid < ACID_PER_ORE)
			return 3;
		int progress = data.getInt("quarryProgress");
		if (progress <= 0)
			progress = CYCLE_TICKS;
		if (VulcanWireSystem.extractEnergy(level, pos, ENERGY_PER_TICK, true) < ENERGY_PER_TICK)
			return 4;
		VulcanWireSystem.extractEnergy(level, pos, ENERGY_PER_TICK, false);
		progress--;
		data.putInt("quarryProgress", progress);
		if (progress > 0) {
			int last = data.getInt("quarryLastResult");
			if (progress <= SCAN_TICKS)
				return 6;
			return last != 0 && progress > CYCLE_TICKS - RESULT_HOLD_TICKS ? last : blocked ? 5 : 1;
		}
		BlockPos found = findOre(level, pos, drills, ore);
		if (found == null) {
			data.putInt("quarryLastResult", 8);
			return 8;
		}
		ItemStack output = new ItemStack(ore.asItem());
		if (output.isEmpty() || !insertAdjacent(level, pos, output, true)) {
			// One tick left, so the extraction is tried again next tick instead of a new cycle.
			data.putInt("quarryProgress", 1);
			return 10;
		}
		insertAdjacent(level, pos, output, false);
		level.setBlock(found, Blocks.AIR.defaultBlockState(), 3);
		data.putInt("acidContents", acid - ACID_PER_ORE);
		data.putInt("quarryLastResult", 7);
		return 7;
	}

	/**
	 * Scans the quarry's chunk from just below the quarry down to the drill tip, top layer first.
	 */
	private static BlockPos findOre(ServerLevel level, BlockPos quarry, int drills, Block ore) {
		ChunkPos chunk = new ChunkPos(quarry);
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		for (int y = quarry.getY() - 1; y >= quarry.getY() - drills; y--) {
			for (int x = chunk.getMinBlockX(); x <= chunk.getMaxBlockX(); x++) {
				for (int z = chunk.getMinBlockZ(); z <= chunk.getMaxBlockZ(); z++) {
					if (level.getBlockState(cursor.set(x, y, z)).is(ore))
						return cursor.immutable();
				}
			}
		}
		return null;
	}

	private static boolean insertAdjacent(ServerLevel level, BlockPos pos, ItemStack stack, boolean simulate) {
		for (Direction side : Direction.values()) {
			if (side == Direction.DOWN)
				continue;
			IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, pos.relative(side), side.getOpposite());
			if (handler == null)
				continue;
			ItemStack rest = stack.copy();
			for (int slot = 0; slot < handler.getSlots() && !rest.isEmpty(); slot++)
				rest = handler.insertItem(slot, rest, simulate);
			if (rest.isEmpty())
				return true;
		}
		return false;
	}

	private static boolean isVulcan(ServerLevel level) {
		return level.dimension().location().toString().equals("rtc:vulcan");
	}

	/**
	 * The same target list as GUIVulcanQuarryMenu: six Vulcan ores on Vulcan, elsewhere every c:ores
	 * block with an item, sorted by registry id.
	 */
	private static Block targetBlock(ServerLevel level, int target) {
		if (isVulcan(level)) {
			return switch (target) {
				case 0 -> RtcModBlocks.BLOCK_SILISTEEL_ORE.get();
				case 1 -> RtcModBlocks.BLOCK_CHROMIUM_ORE.get();
				case 2 -> RtcModBlocks.BLOCK_ZIRHAFNITE_ORE.get();
				case 3 -> RtcModBlocks.BLOCK_GALGERMANITE_ORE.get();
				case 4 -> RtcModBlocks.BLOCK_NEOPRASEODYTE_ORE.get();
				case 5 -> RtcModBlocks.BLOCK_THORIUM_ORE.get();
				default -> null;
			};
		}
		List<Block> ores = GUIVulcanQuarryMenu.getCommonOreTargets();
		return target >= 0 && target < ores.size() ? ores.get(target) : null;
	}
}
