package net.mcreator.rtc;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.mcreator.rtc.block.entity.BlockVulcanBeamPrismBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanBeamSplitterBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanLaserDetectorBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanLaserDiodeBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanPoweredBeamPrismBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanVerticalBeamSplitterBlockEntity;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Vulcan photonics. A powered laser diode fires a red (hafnium) or blue (zirconium) beam from its
 * front. Beams pass air and non-occluding blocks and stop at opaque ones. A beam through a dropped
 * spectroscopically active sample excites it, and from there on carries the sample's emission
 * (drawn as the diode's extra segment). Beam splitters send a beam out sideways both ways (the
 * vertical splitter up and down); prisms fan it into spectrum lines, the sample's lines when it
 * carries one, and a powered prism turns a plain laser into a continuous spectrum. Detectors count
 * the beams they catch and drive the signal wires.
 *
 * Every diode traces its whole beam tree each tick; what the optics receive is collected and
 * written into their persistent data once per level tick, and sent to clients only when it changed.
 * Colours are 1 (red) and 2 (blue) for the lasers, or RGB values packed by rgb().
 */
@EventBusSubscriber(modid = "rtc")
public final class VulcanLaserSystem {
	public static final int RED = 1;
	public static final int BLUE = 2;
	private static final int RANGE = 48;
	private static final int MAX_HOPS = 8;
	private static final int MAX_LINES = 8;
	private static final int DIODE_ENERGY = 20;
	private static final int PRISM_ENERGY = 10;
	private static final String KEY = "RtcLaser";
	private static final Map<ServerLevel, Map<BlockPos, CompoundTag>> PENDING = new WeakHashMap<>();
	private static final Map<ServerLevel, Set<BlockPos>> LIT = new WeakHashMap<>();
	/**
	 * Beams caught per detector since its last tick: red, blue, and any.
	 */
	private static final Map<ServerLevel, Map<BlockPos, int[]>> HITS = new WeakHashMap<>();

	private VulcanLaserSystem() {
	}

	public static void tickDiode(LevelAccessor world, BlockPos pos) {
		if (!(world instanceof ServerLevel level) || !(level.getBlockEntity(pos) instanceof BlockVulcanLaserDiodeBlockEntity diode))
			return;
		CompoundTag out = pending(level, pos);
		int color = mediumColor(diode);
		if (color == 0 || VulcanWireSystem.extractEnergy(level, pos, DIODE_ENERGY, true) < DIODE_ENERGY
				|| VulcanWireSystem.extractEnergy(level, pos, DIODE_ENERGY, false) < DIODE_ENERGY)
			return;
		Beam beam = cast(level, pos, getFrontDirection(diode.getBlockState()), color, null, 0.0D, 0);
		out.putBoolean("Active", true);
		out.putInt("Color", color);
		if (beam.sampleAt < 0) {
			out.putDouble("Length", beam.length);
			return;
		}
		out.putDouble("Length", beam.sampleAt);
		out.putBoolean("ExtraActive", true);
		out.putInt("ExtraColor", beam.sampleColor);
		out.putDouble("ExtraStart", beam.sampleAt);
		out.putDouble("ExtraLength", beam.length - beam.sampleAt);
	}

	/**
	 * Hold: accepted light charges the timer (one per tick, or one per beam when stacking), the
	 * output turns on when it is full and stays on while it drains in the dark. Toggle: each time
	 * the timer fills under light the output flips; darkness resets the timer.
	 */
	public static void tickDetector(LevelAccessor world, BlockPos pos) {
		if (!(world instanceof ServerLevel level))
			return;
		BlockEntity be = level.getBlockEntity(pos);
		if (be == null)
			return;
		Map<BlockPos, int[]> hits = HITS.get(level);
		int[] hit = hits == null ? null : hits.remove(pos);
		CompoundTag data = be.getPersistentData();
		int mode = getDetectorMode(data);
		int accepted = hit == null ? 0 : hit[mode == 1 ? 0 : mode == 2 ? 1 : 2];
		int step = isDetectorStacking(data) ? accepted : Math.min(1, accepted);
		int required = getDetectorRequiredTicks(data);
		int timer = getDetectorTimer(data);
		boolean logic = data.getBoolean("DetectorLogic");
		boolean latched = data.getBoolean("DetectorLatched");
		if (getDetectorOutputMode(data) == 0) {
			timer = accepted > 0 ? Math.min(required, timer + step) : Math.max(0, timer - 1);
			logic = accepted > 0 ? logic || timer >= required : logic && timer > 0;
		} else if (accepted > 0) {
			if (!latched) {
				timer = Math.min(required, timer + step);
				if (timer >= required) {
					logic = !logic;
					latched = true;
				}
			}
		} else {
			timer = 0;
			latched = false;
		}
		boolean on = logic != isDetectorInverted(data);
		boolean changed = on != getDetectorOn(data);
		data.putInt("DetectorTimer", timer);
		data.putBoolean("DetectorLogic", logic);
		data.putBoolean("DetectorLatched", latched);
		data.putBoolean("DetectorOn", on);
		be.setChanged();
		if (changed) {
			level.sendBlockUpdated(pos, be.getBlockState(), be.getBlockState(), 3);
			level.updateNeighborsAt(pos, be.getBlockState().getBlock());
		}
	}

	public static void configureDetector(CompoundTag data, int required, int mode, boolean stacking, int outputMode, boolean inverted) {
		int output = Mth.clamp(outputMode, 0, 1);
		if (output != getDetectorOutputMode(data)) {
			data.putInt("DetectorTimer", 0);
			data.putBoolean("DetectorLogic", false);
			data.putBoolean("DetectorLatched", false);
		}
		data.putInt("DetectorRequired", Mth.clamp(required, 1, 999));
		data.putInt("DetectorMode", Mth.clamp(mode, 0, 2));
		data.putBoolean("DetectorStacking", stacking);
		data.putInt("DetectorOutputMode", output);
		data.putBoolean("DetectorInverted", inverted);
		data.putInt("DetectorTimer", Math.min(getDetectorTimer(data), getDetectorRequiredTicks(data)));
	}

	public static String detectorModeName(int mode) {
		return mode == 1 ? "Red" : mode == 2 ? "Blue" : "Both";
	}

	public static String detectorOutputModeName(int outputMode) {
		return outputMode == 1 ? "Toggle" : "Hold";
	}

	public static boolean getDetectorOn(CompoundTag data) {
		return data.getBoolean("DetectorOn");
	}

	public static int getDetectorRequiredTicks(CompoundTag data) {
		return data.contains("DetectorRequired") ? Mth.clamp(data.getInt("DetectorRequired"), 1, 999) : 20;
	}

	public static int getDetectorMode(CompoundTag data) {
		return data.getInt("DetectorMode");
	}

	public static boolean isDetectorStacking(CompoundTag data) {
		return data.getBoolean("DetectorStacking");
	}

	public static int getDetectorOutputMode(CompoundTag data) {
		return data.getInt("DetectorOutputMode");
	}

	public static boolean isDetectorInverted(CompoundTag data) {
		return data.getBoolean("DetectorInverted");
	}

	public static int getDetectorTimer(CompoundTag data) {
		return data.getInt("DetectorTimer");
	}

	@SubscribeEvent
	public static void onLevelTick(LevelTickEvent.Post event) {
		if (!(event.getLevel() instanceof ServerLevel level))
			return;
		Map<BlockPos, CompoundTag> pending = PENDING.remove(level);
		Set<BlockPos> lit = LIT.computeIfAbsent(level, ignored -> new HashSet<>());
		Set<BlockPos> touched = new HashSet<>(lit);
		if (pending != null)
			touched.addAll(pending.keySet());
		lit.clear();
		for (BlockPos pos : touched) {
			CompoundTag next = pending == null ? null : pending.get(pos);
			if (next == null)
				next = new CompoundTag();
			if (!next.isEmpty())
				lit.add(pos);
			BlockEntity be = level.getBlockEntity(pos);
			if (be == null || laser(be.getPersistentData()).equals(next))
				continue;
			if (next.isEmpty())
				be.getPersistentData().remove(KEY);
			else
				be.getPersistentData().put(KEY, next);
			be.setChanged();
			level.sendBlockUpdated(pos, be.getBlockState(), be.getBlockState(), 3);
		}
	}

	private static final class Beam {
		private double length;
		private double sampleAt = -1.0D;
		private int sampleColor;
	}

	/**
	 * Follows a beam from origin. base is 0 for a beam leaving a block face and 0.5 for one leaving
	 * a block centre; the length is measured from there to the face of the blocking block or the
	 * centre of the optic that takes the beam.
	 */
	private static Beam cast(ServerLevel level, BlockPos origin, Direction dir, int color, VulcanSpectroscopyElements.Spectrum sample, double base, int hops) {
		Beam beam = new Beam();
		for (int i = 1; i <= RANGE; i++) {
			BlockPos cell = origin.relative(dir, i);
			double near = i - 1 + base;
			if (!level.isLoaded(cell)) {
				beam.length = near;
				return beam;
			}
			BlockEntity be = level.getBlockEntity(cell);
			if (be instanceof BlockVulcanLaserDetectorBlockEntity || isSplitter(be) || isPrism(be)) {
				beam.length = near + 0.5D;
				if (hops < MAX_HOPS)
					receive(level, cell, be, dir, color, sample, hops + 1);
				return beam;
			}
			if (level.getBlockState(cell).canOcclude()) {
				beam.length = near;
				return beam;
			}
			if (sample == null) {
				for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, new AABB(cell))) {
					sample = VulcanSpectroscopyElements.findSpectrum(item.getItem());
					if (sample != null) {
						color = sample.mixedColor();
						beam.sampleAt = near + 0.5D;
						beam.sampleColor = color;
						break;
					}
				}
			}
		}
		beam.length = RANGE + base;
		return beam;
	}

	private static void receive(ServerLevel level, BlockPos pos, BlockEntity be, Direction dir, int color, VulcanSpectroscopyElements.Spectrum sample, int hops) {
		if (be instanceof BlockVulcanLaserDetectorBlockEntity) {
			int[] hit = HITS.computeIfAbsent(level, ignored -> new HashMap<>()).computeIfAbsent(pos, ignored -> new int[3]);
			int r = getBeamRenderR(color), b = getBeamRenderB(color);
			hit[0] += r >= b ? 1 : 0;
			hit[1] += b >= r ? 1 : 0;
			hit[2]++;
			return;
		}
		CompoundTag out = pending(level, pos);
		if (isSplitter(be)) {
			// The first beam in is the splitter's main pair, the second its extra pair; more are
			// absorbed. The colour is set before tracing on, so a beam coming back round counts.
			String prefix = out.getInt("Color") == 0 ? "" : out.getInt("ExtraColorA") == 0 ? "Extra" : null;
			if (prefix == null)
				return;
			Direction[] split = splitDirections(be, dir);
			out.putInt(prefix.isEmpty() ? "Color" : "ExtraColorA", color);
			if (!prefix.isEmpty())
				out.putInt("ExtraColorB", color);
			for (int k = 0; k < 2; k++) {
				String side = k == 0 ? "A" : "B";
				out.putInt(prefix + "Dir" + side, split[k].get3DDataValue() + 1);
				out.putDouble(prefix + "Len" + side, cast(level, pos, split[k], color, sample, 0.5D, hops).length);
			}
			return;
		}
		boolean powered = be instanceof BlockVulcanPoweredBeamPrismBlockEntity;
		if (powered) {
			if (!out.contains("Powered"))
				out.putBoolean("Powered", VulcanWireSystem.extractEnergy(level, pos, PRISM_ENERGY, true) >= PRISM_ENERGY
						&& VulcanWireSystem.extractEnergy(level, pos, PRISM_ENERGY, false) >= PRISM_ENERGY);
			if (!out.getBoolean("Powered"))
				return;
		}
		int[] colors = out.getIntArray("LineColors");
		int[] added = sample != null ? sample.lineColors() : new int[] {color};
		int count = Math.min(MAX_LINES, colors.length + added.length);
		if (count <= colors.length)
			return;
		int[] merged = new int[count];
		int[] dirs = new int[count];
		int[] oldDirs = out.getIntArray("LineDirs");
		for (int i = 0; i < count; i++) {
			merged[i] = i < colors.length ? colors[i] : added[i - colors.length];
			dirs[i] = i < oldDirs.length ? oldDirs[i] : dir.get3DDataValue();
		}
		out.putIntArray("LineColors", merged);
		out.putIntArray("LineDirs", dirs);
		if (powered && sample == null)
			out.putBoolean("Continuous", true);
		double length = cast(level, pos, dir, color, sample, 0.5D, hops).length;
		for (int i = colors.length; i < count; i++)
			out.putDouble("Len" + i, length);
	}

	private static boolean isSplitter(BlockEntity be) {
		return be instanceof BlockVulcanBeamSplitterBlockEntity || be instanceof BlockVulcanVerticalBeamSplitterBlockEntity;
	}

	private static boolean isPrism(BlockEntity be) {
		return be instanceof BlockVulcanBeamPrismBlockEntity || be instanceof BlockVulcanPoweredBeamPrismBlockEntity;
	}

	/**
	 * A horizontal beam leaves a splitter to both sides, a vertical splitter's up and down; a
	 * vertical beam leaves either through its front and back.
	 */
	private static Direction[] splitDirections(BlockEntity be, Direction in) {
		Direction front = getFrontDirection(be.getBlockState());
		if (front.getAxis().isVertical())
			front = Direction.NORTH;
		if (in.getAxis().isVertical())
			return new Direction[] {front, front.getOpposite()};
		if (be instanceof BlockVulcanVerticalBeamSplitterBlockEntity)
			return new Direction[] {Direction.UP, Direction.DOWN};
		return new Direction[] {in.getClockWise(), in.getCounterClockWise()};
	}

	/**
	 * The laser medium in slot 0: hafnium alloy lases red, zirconium alloy blue. Without one the
	 * diode does not fire.
	 */
	private static int mediumColor(BlockVulcanLaserDiodeBlockEntity diode) {
		ItemStack medium = diode.getItem(0);
		return medium.is(RtcModItems.HAFNIUM_ALLOY.get()) ? RED : medium.is(RtcModItems.ZIRCONIUM_ALLOY.get()) ? BLUE : 0;
	}

	private static CompoundTag pending(ServerLevel level, BlockPos pos) {
		return PENDING.computeIfAbsent(level, ignored -> new HashMap<>()).computeIfAbsent(pos.immutable(), ignored -> new CompoundTag());
	}

	private static CompoundTag laser(CompoundTag data) {
		return data.getCompound(KEY);
	}

	private static Direction direction(CompoundTag data, String key) {
		int value = laser(data).getInt(key);
		return value <= 0 || value > 6 ? null : Direction.from3DDataValue(value - 1);
	}

	public static boolean isDiodeActive(CompoundTag data) {
		return laser(data).getBoolean("Active");
	}

	public static int getDiodeColor(CompoundTag data) {
		return laser(data).getInt("Color");
	}

	public static double getDiodeLength(CompoundTag data) {
		return laser(data).getDouble("Length");
	}

	public static boolean isDiodeExtraActive(CompoundTag data) {
		return laser(data).getBoolean("ExtraActive");
	}

	public static int getDiodeExtraColor(CompoundTag data) {
		return laser(data).getInt("ExtraColor");
	}

	public static double getDiodeExtraStart(CompoundTag data) {
		return laser(data).getDouble("ExtraStart");
	}

	public static double getDiodeExtraLength(CompoundTag data) {
		return laser(data).getDouble("ExtraLength");
	}

	public static boolean isSplitterRenderActive(BlockEntity be) {
		return be != null && getSplitterColor(be.getPersistentData()) != 0;
	}

	public static int getSplitterColor(CompoundTag data) {
		return laser(data).getInt("Color");
	}

	public static Direction getSplitterDirectionA(CompoundTag data) {
		return direction(data, "DirA");
	}

	public static Direction getSplitterDirectionB(CompoundTag data) {
		return direction(data, "DirB");
	}

	public static double getSplitterLengthA(CompoundTag data) {
		return laser(data).getDouble("LenA");
	}

	public static double getSplitterLengthB(CompoundTag data) {
		return laser(data).getDouble("LenB");
	}

	public static Direction getSplitterExtraDirectionA(CompoundTag data) {
		return direction(data, "ExtraDirA");
	}

	public static Direction getSplitterExtraDirectionB(CompoundTag data) {
		return direction(data, "ExtraDirB");
	}

	public static double getSplitterExtraLengthA(CompoundTag data) {
		return laser(data).getDouble("ExtraLenA");
	}

	public static double getSplitterExtraLengthB(CompoundTag data) {
		return laser(data).getDouble("ExtraLenB");
	}

	/**
	 * Extra beams leave from the splitter's centre like the main ones.
	 */
	public static double getSplitterExtraStartA(CompoundTag data) {
		return 0.0D;
	}

	public static double getSplitterExtraStartB(CompoundTag data) {
		return 0.0D;
	}

	public static int getSplitterExtraColorA(CompoundTag data) {
		return laser(data).getInt("ExtraColorA");
	}

	public static int getSplitterExtraColorB(CompoundTag data) {
		return laser(data).getInt("ExtraColorB");
	}

	public static boolean isPrismRenderActive(BlockEntity be) {
		return be != null && getPrismLineCount(be.getPersistentData()) > 0;
	}

	public static boolean isPoweredBeamPrismOn(BlockEntity be) {
		return be instanceof BlockVulcanPoweredBeamPrismBlockEntity && laser(be.getPersistentData()).getBoolean("Powered");
	}

	public static boolean isPrismContinuousSpectrum(CompoundTag data) {
		return laser(data).getBoolean("Continuous");
	}

	public static int getPrismLineCount(CompoundTag data) {
		return laser(data).getIntArray("LineColors").length;
	}

	public static int getPrismLineColor(CompoundTag data, int index) {
		int[] colors = laser(data).getIntArray("LineColors");
		return index >= 0 && index < colors.length ? colors[index] : 0;
	}

	public static Direction getPrismLineDirection(CompoundTag data, int index) {
		int[] dirs = laser(data).getIntArray("LineDirs");
		return index >= 0 && index < dirs.length ? Direction.from3DDataValue(dirs[index]) : null;
	}

	public static double getPrismLineLength(CompoundTag data, int index) {
		return laser(data).getDouble("Len" + index);
	}

	public static Direction getFrontDirection(BlockState state) {
		if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING))
			return state.getValue(BlockStateProperties.HORIZONTAL_FACING);
		if (state.hasProperty(BlockStateProperties.FACING))
			return state.getValue(BlockStateProperties.FACING);
		return Direction.NORTH;
	}

	public static Vec3 directionVector(Direction direction) {
		return direction == null ? Vec3.ZERO : new Vec3(direction.getStepX(), direction.getStepY(), direction.getStepZ());
	}

	/**
	 * Where a diode's beam leaves it: the centre of its front face, in world space.
	 */
	public static Vec3 laserStart(BlockPos pos, Direction direction) {
		return Vec3.atCenterOf(pos).add(directionVector(direction).scale(0.5D));
	}

	public static Vec3 diodeLocalStart(Direction direction) {
		return new Vec3(0.5D, 0.5D, 0.5D).add(directionVector(direction).scale(0.5D));
	}

	public static Vec3 splitterLocalStart() {
		return new Vec3(0.5D, 0.5D, 0.5D);
	}

	public static Vec3 prismLocalStart() {
		return new Vec3(0.5D, 0.5D, 0.5D);
	}

	/**
	 * Packs a colour with full alpha, so a packed colour is never mistaken for a laser code.
	 */
	public static int rgb(int r, int g, int b) {
		return 0xFF000000 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
	}

	public static int getBeamRenderR(int color) {
		return color == RED ? 255 : color == BLUE ? 40 : color >> 16 & 0xFF;
	}

	public static int getBeamRenderG(int color) {
		return color == RED ? 40 : color == BLUE ? 110 : color >> 8 & 0xFF;
	}

	public static int getBeamRenderB(int color) {
		return color == RED ? 30 : color == BLUE ? 255 : color & 0xFF;
	}
}
