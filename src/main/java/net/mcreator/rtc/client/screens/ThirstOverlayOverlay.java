/*
 * Draws a 32×32 liquid gauge beside the hotbar on every GUI render for players who are not in
 * creative or spectator mode, filled in proportion to the player's thirst value (thirst / 10). The
 * liquid is a falling-sand cell grid: opaque pixels of an inside texture, loaded once, decide
 * which cells may hold water and what colour they are. Each frame turns head-turn deltas plus
 * gravity into a force, grows or shrinks a target cell count, drips new cells in from the top
 * rows, runs up to 8 fixed 60 Hz steps, then draws the cells under the container frame. Two more
 * textures become per-pixel outlines: one fades in with rising dehydration danger and one pulses
 * while thirst damage is active. All gauge state lives in static fields shared across frames,
 * while the nested tank classes keep their own per-instance grids and random seeds.
 */
package net.mcreator.rtc.client.screens;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.level.GameType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Registered through the annotation as a static client-side listener, so exactly one gauge
 * simulation exists per client; the nested tanks are the only per-instance state here.
 */
@EventBusSubscriber(value = Dist.CLIENT)
public class ThirstOverlayOverlay {
	/**
	 * Drawn after the water cells so the frame covers the liquid's edges.
	 */
	private static final ResourceLocation CONTAINER_TEXTURE = ResourceLocation
			.parse("rtc:textures/screens/thirst_container.png");
	/**
	 * Pixels with alpha above ALPHA_THRESHOLD become legal water cells and give each cell its base
	 * colour.
	 */
	private static final ResourceLocation INSIDE_TEXTURE = ResourceLocation.parse("rtc:textures/screens/thirst_inside.png");
	/**
	 * Only the alpha of this texture is kept; the outline is always drawn white.
	 */
	private static final ResourceLocation WARNING_OUTLINE_TEXTURE = ResourceLocation
			.parse("rtc:textures/screens/thirst_white_outline.png");
	/**
	 * Unlike the warning outline, this one keeps each pixel's own RGB.
	 */
	private static final ResourceLocation DAMAGE_OUTLINE_TEXTURE = ResourceLocation
			.parse("rtc:textures/screens/thirst_damage_outline.png");
	/**
	 * Length of one damage pulse in ticks; the alpha restarts at full every 40 ticks.
	 */
	private static final int THIRST_DAMAGE_PULSE_TICKS = 40;

	/**
	 * One simulation cell per GUI pixel of the 32×32 gauge; a cell index is y * SIM_WIDTH + x.
	 */
	private static final int SIM_WIDTH = 32;
	private static final int SIM_HEIGHT = 32;
	private static final int SIM_CELLS = SIM_WIDTH * SIM_HEIGHT;
	/**
	 * Pixels with alpha 0..8 count as empty, so nearly transparent edge pixels never hold water.
	 */
	private static final int ALPHA_THRESHOLD = 8;

	// Spawn rate controls how quickly these top-row cells introduce new droplets.
	private static final double WATER_SPAWN_HZ = 16.0;
	// Droplets added per spawn tick.
	private static final int DROPS_PER_SPAWN = 1;
	// Rows at the true top of the inside mask that droplets spawn in.
	private static final int SPAWN_ROW_COUNT = 2;
	// Gentle pull that pulls drops down and bends the liquid mass toward "down".
	private static final double GRAVITY = 0.012;

	/**
	 * A positive yaw delta pushes toward +x and a positive pitch delta toward +y, which is down on
	 * screen; flip a sign to mirror that axis.
	 */
	private static final double LOOK_FORCE_SIGN_X = 1.0;
	private static final double LOOK_FORCE_SIGN_Y = 1.0;
	// Head-turn deltas only become a small acceleration; smoothing and decay keep the
	// motion from jumping.
	private static final double LOOK_INERTIA = 0.0375;
	/**
	 * Each sample keeps 70% of the previous look vector and takes 30% of the new raw delta.
	 */
	private static final double LOOK_SMOOTHING = 0.70;
	/**
	 * Applied after smoothing on every sample, so the look vector shrinks toward zero once the
	 * head stops.
	 */
	private static final double LOOK_DECAY = 0.88;
	// Raw head-turn degrees are converted to smooth visual acceleration units.
	private static final double LOOK_DELTA_TO_PIXELS = 0.85;
	/**
	 * Clamp on the scaled delta; a yaw change larger than about 70.6 degrees (60 / 0.85) in one
	 * sample is clipped.
	 */
	private static final double MAX_LOOK_MOTION = 60.0;
	// Upper bound for the combined look and gravity force.
	private static final double MAX_FORCE = 2.0;

	// Lets particles pressed against a blocked side climb when the sideways force is strong.
	private static final boolean HORIZONTAL_WALL_LIFT = true;
	/**
	 * |forceX| must reach 0.45, which means a look vector above 12 once multiplied by
	 * LOOK_INERTIA.
	 */
	private static final double HORIZONTAL_LIFT_THRESHOLD = 0.45;
	/**
	 * Lift chance is (|forceX| − 0.45) × 0.75 capped here; |forceX| 1.0 gives 0.41, and MAX_FORCE
	 * 2.0 would give 1.16, so it is capped to 0.82.
	 */
	private static final double HORIZONTAL_LIFT_CHANCE = 0.82;
	/**
	 * Under gravity alone velocity settles where v = (v + 0.012) × 0.86, about 0.074, which stays
	 * below the 0.22 step deadzone.
	 */
	private static final double VELOCITY_DAMPING = 0.86;
	/**
	 * Clamps each velocity component after damping.
	 */
	private static final double MAX_VELOCITY = 2.25;
	// How many cells a particle may slide sideways when it cannot move otherwise.
	private static final int FLOW_RANGE = 4;
	// Chance to skip sideways spreading; a sideways force lowers it, scaled by the bonus.
	private static final double SURFACE_TENSION = 0.12;
	/**
	 * Slosh strength is min(1, |forceX| × 0.35); it scales down the SURFACE_TENSION skip chance.
	 */
	private static final double SIDEWAYS_FORCE_BONUS = 0.35;

	/**
	 * True for cells inside the gauge shape; water may only occupy these.
	 */
	private static final boolean[] insideMask = new boolean[SIM_CELLS];
	/**
	 * ARGB taken from the inside texture; tintLiquidColor shades it each frame.
	 */
	private static final int[] insideColor = new int[SIM_CELLS];
	/**
	 * Occupancy grid; the count of true entries is what the target-cell logic compares against.
	 */
	private static final boolean[] water = new boolean[SIM_CELLS];
	/**
	 * Marks destinations filled during the current step so a particle that moved into a row not
	 * yet swept is not moved a second time.
	 */
	private static final boolean[] moved = new boolean[SIM_CELLS];
	/**
	 * Velocities belong to the particle: tryMoveParticle carries them to the new cell and zeroes
	 * the old one.
	 */
	private static final double[] velocityX = new double[SIM_CELLS];
	private static final double[] velocityY = new double[SIM_CELLS];
	/**
	 * Indices of legal cells in the first SPAWN_ROW_COUNT non-empty rows; sized to SIM_CELLS so it
	 * cannot overflow.
	 */
	private static final int[] topSpawnCells = new int[SIM_CELLS];
	/**
	 * Column visit order, reshuffled each step so no side is favoured when neighbours compete for
	 * a cell.
	 */
	private static final int[] xOrder = new int[SIM_WIDTH];

	/**
	 * Set before loading is tried, so a missing or unreadable texture is not retried on every
	 * frame.
	 */
	private static boolean fluidAssetsLoaded = false;
	/**
	 * Stays false unless the mask has both legal cells and spawn cells; when false only the empty
	 * container is drawn.
	 */
	private static boolean fluidAssetsAvailable = false;
	private static int legalCellCount = 0;
	private static int topSpawnCellCount = 0;
	/**
	 * The first simulated frame fills the target amount at once instead of dripping it in.
	 */
	private static boolean waterInitialized = false;
	/**
	 * −1 means the next step uses a zero time delta.
	 */
	private static double lastSimTime = -1.0;
	private static int lastTargetCells = -1;
	/**
	 * Droplets still owed after the target rose; spent one per successful spawn and capped to the
	 * current deficit.
	 */
	private static double sourceWaterBudget = 0.0;
	/**
	 * Fractional spawn ticks carried between steps.
	 */
	private static double spawnAccumulator = 0.0;
	/**
	 * Pending fixed 60 Hz steps carried between frames, capped at 8.
	 */
	private static double fixedStepAccumulator = 0.0;
	private static float lastYaw = 0.0F;
	private static float lastPitch = 0.0F;
	/**
	 * False after a reset, so the next look sample only primes lastYaw and lastPitch.
	 */
	private static boolean lookSampleReady = false;
	private static double lookVectorX = 0.0;
	private static double lookVectorY = 0.0;
	/**
	 * Xorshift state shared by every random choice of the gauge simulation.
	 */
	private static int fluidSeed = 1397509971;
	private static boolean warningOutlineLoaded = false;
	/**
	 * Parallel arrays of outline pixels: same index, same pixel.
	 */
	private static int[] warningPixelX = new int[0];
	private static int[] warningPixelY = new int[0];
	private static int[] warningPixelAlpha = new int[0];
	private static boolean damageOutlineLoaded = false;
	private static int[] damagePixelX = new int[0];
	private static int[] damagePixelY = new int[0];
	private static int[] damagePixelColor = new int[0];
	/**
	 * Lets the damage pulse restart from full alpha each time damage becomes active.
	 */
	private static boolean damageOutlineWasActive = false;
	private static double damageOutlineStartTime = -1.0;
	/**
	 * Current faded alpha of the warning outline, eased toward its target by
	 * updateWarningOutlineAlpha.
	 */
	private static double warningOutlineAlpha = 0.0;
	private static double warningOutlineTime = -1.0;

	/**
	 * Computes danger, damage and overhydration values from player data, then draws liquid,
	 * warning outline and damage outline in that order, so the damage outline ends up on top.
	 */
	@SubscribeEvent
	public static void renderThirstOverlay(RenderGuiEvent.Pre event) {
		Minecraft mc = Minecraft.getInstance();
		LocalPlayer player = mc.player;
		// Resetting the clocks here means the first frame after the gauge reappears has a zero
		// time step and no stale head-turn delta.
		if (player == null || mc.options.hideGui) {
			resetWarningOutlineFade();
			resetFluidClock();
			return;
		}
		// Creative and spectator players get no gauge; reset for the same reason as above.
		if (player.isSpectator() || mc.gameMode == null || mc.gameMode.getPlayerMode() == GameType.CREATIVE
				|| mc.gameMode.getPlayerMode() == GameType.SPECTATOR) {
			resetWarningOutlineFade();
			resetFluidClock();
			return;
		}
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		double thirst = vars.thirst;
		// At most 3 units of distributionWater count; thirst 1 with distributionWater 5 gives 4,
		// which is out of danger.
		double effectiveHydration = thirst + Math.min(vars.distributionWater, 3.0);
		// Zero whenever effective hydration is 3 or more; otherwise rises linearly with
		// dehydrationTimer, for example 4800 gives 0.5 and clamps to 1 at 9600.
		double damageDanger = effectiveHydration >= 3.0 ? 0.0 : Math.min(1.0, Math.max(0.0, vars.dehydrationTimer / 9600.0));
		// Needs both low hydration and a timer of at least 1, so the pulse does not start at timer
		// 0.
		boolean thirstDamageActive = effectiveHydration < 3.0 && vars.dehydrationTimer >= 1.0;
		// Zero up to thirst 10 and reaching 1 at thirst 15; thirst 12.5 gives 0.5.
		double overhydration = Math.min(1.0, Math.max(0.0, (thirst - 10.0) / 5.0));
		// Ticks plus the partial tick, so animation moves smoothly between game ticks.
		double time = player.tickCount + event.getPartialTick().getGameTimeDeltaPartialTick(false);
		GuiGraphics gui = event.getGuiGraphics();
		int centerX = mc.getWindow().getGuiScaledWidth() / 2;
		int bottomY = mc.getWindow().getGuiScaledHeight();
		// Left edge sits 92 GUI pixels right of the screen centre and the top edge 36 pixels above
		// the bottom.
		int x = centerX + 100 - 16 + 8;
		int y = bottomY - 64 + 32 - 4;
		int width = 32;
		int height = 32;
		// The level follows thirst alone, capped at 10; values above 10 show only through the
		// overhydration tint.
		double fillRatio = Math.min(1.0, Math.max(0.0, thirst / 10.0));
		renderLiquidSim(mc, player, gui, x, y, width, height, fillRatio, overhydration, time);
		renderWarningOutline(mc, gui, x, y, damageDanger, time);
		renderDamageOutline(mc, gui, x, y, thirstDamageActive, time);
	}

	/**
	 * Falls back to drawing just the container when the inside mask could not be used; otherwise
	 * steps the grid, draws water, then overlays the container.
	 */
	private static void renderLiquidSim(Minecraft mc, LocalPlayer player, GuiGraphics gui, int x, int y, int width,
			int height, double targetFillRatio, double overhydration, double time) {
		ensureFluidAssetsLoaded(mc);
		if (!fluidAssetsAvailable) {
			gui.blit(CONTAINER_TEXTURE, x, y, 0.0F, 0.0F, width, height, width, height);
			return;
		}
		stepWaterSimulation(player, targetFillRatio, time);
		renderWaterCells(gui, x, y, overhydration, time);
		gui.blit(CONTAINER_TEXTURE, x, y, 0.0F, 0.0F, width, height, width, height);
	}

	/**
	 * Converts the fill ratio into a target number of cells, reconciles the grid with it, and runs
	 * fixed-rate steps that all share one look force sampled for this frame.
	 */
	private static void stepWaterSimulation(LocalPlayer player, double targetFillRatio, double timeTicks) {
		if (legalCellCount <= 0)
			return;
		// Frame gaps are clamped to 0..3 ticks so a stall cannot trigger a burst of steps.
		double dtTicks = lastSimTime < 0.0 ? 0.0 : Math.max(0.0, Math.min(3.0, timeTicks - lastSimTime));
		lastSimTime = timeTicks;
		// Ticks to seconds, as the game runs 20 ticks per second.
		double dt = dtTicks / 20.0;
		double[] force = sampleLookForce(player);
		// Fill 0.5 over 600 legal cells gives a target of 300.
		int targetCells = (int) Math
				.round(Math.max(0.0, Math.min(1.0, targetFillRatio)) * legalCellCount);
		if (!waterInitialized) {
			initializeWater(targetCells);
			lastTargetCells = targetCells;
			waterInitialized = true;
		}
		if (lastTargetCells < 0)
			lastTargetCells = targetCells;
		// Only rises add to the budget, for example 300 → 310 owes 10 droplets; drops are handled
		// by draining from the surface below.
		if (targetCells > lastTargetCells)
			sourceWaterBudget += targetCells - lastTargetCells;
		lastTargetCells = targetCells;
		int total = totalWaterCells();
		// A zero target empties the grid and, through clearWater, the budget and accumulators.
		if (targetCells <= 0) {
			clearWater();
			return;
		}
		// Excess water is removed from the top rows first.
		if (total > targetCells)
			removeWaterFromSurface(total - targetCells);
		total = totalWaterCells();
		// Budget never exceeds the cells still missing: target 310, total 305 and budget 10
		// becomes 5.
		if (sourceWaterBudget > Math.max(0, targetCells - total))
			sourceWaterBudget = Math.max(0, targetCells - total);
		// One tick adds 3 steps (1/20 s × 60); the 3-tick maximum would add 9, but the pending
		// count is capped at 8.
		fixedStepAccumulator += dt * 60.0;
		if (fixedStepAccumulator > 8.0)
			fixedStepAccumulator = 8.0;
		int steps = 0;
		while (fixedStepAccumulator >= 1.0 && steps < 8) {
			fixedStepAccumulator -= 1.0;
			steps++;
			updateSpawner(1.0 / 60.0, targetCells);
			simulate(force[0], force[1]);
		}
		// Final trim in case spawning overshot during the steps.
		conserveWater(targetCells);
	}

	/**
	 * Returns {forceX, forceY}: smoothed, decayed head-turn motion scaled to a small acceleration,
	 * with GRAVITY added on y.
	 */
	private static double[] sampleLookForce(LocalPlayer player) {
		float yaw = player.getYRot();
		float pitch = player.getXRot();
		// The first sample after a reset has no previous angles, so it returns pure gravity
		// instead of a jump.
		if (!lookSampleReady) {
			lastYaw = yaw;
			lastPitch = pitch;
			lookVectorX = 0.0;
			lookVectorY = 0.0;
			lookSampleReady = true;
			return new double[] {0.0, GRAVITY};
		}
		// Wrapping keeps a turn across ±180 small: 179 → −179 gives −358, wrapped to +2 degrees.
		double rawX = Math.max(-MAX_LOOK_MOTION,
				Math.min(MAX_LOOK_MOTION, wrapDegrees(yaw - lastYaw) * LOOK_DELTA_TO_PIXELS));
		double rawY = Math.max(-MAX_LOOK_MOTION,
				Math.min(MAX_LOOK_MOTION, (pitch - lastPitch) * LOOK_DELTA_TO_PIXELS));
		lastYaw = yaw;
		lastPitch = pitch;
		lookVectorX = lookVectorX * LOOK_SMOOTHING + rawX * (1.0 - LOOK_SMOOTHING);
		lookVectorY = lookVectorY * LOOK_SMOOTHING + rawY * (1.0 - LOOK_SMOOTHING);
		lookVectorX *= LOOK_DECAY;
		lookVectorY *= LOOK_DECAY;
		// Example from rest turning 10 degrees: raw 8.5, smoothed 2.55, decayed 2.244, force 2.244
		// × 0.0375 ≈ 0.084.
		double forceX = Math.max(-MAX_FORCE,
				Math.min(MAX_FORCE, lookVectorX * LOOK_INERTIA * LOOK_FORCE_SIGN_X));
		double forceY = Math.max(-MAX_FORCE,
				Math.min(MAX_FORCE, GRAVITY + lookVectorY * LOOK_INERTIA * LOOK_FORCE_SIGN_Y));
		return new double[] {forceX, forceY};
	}

	/**
	 * Called once per fixed step with dt 1/60, so the accumulator gains 16/60 ≈ 0.27 per step,
	 * about one spawn every 3.75 steps.
	 */
	private static void updateSpawner(double dt, int targetCells) {
		if (sourceWaterBudget < 1.0)
			return;
		spawnAccumulator += dt * WATER_SPAWN_HZ;
		int spawnTicks = 0;
		// Water is recounted on each pass so spawning never pushes the total above the target.
		while (spawnAccumulator >= 1.0 && spawnTicks < 8 && sourceWaterBudget >= 1.0
				&& totalWaterCells() < targetCells) {
			spawnAccumulator -= 1.0;
			spawnTicks++;
			for (int i = 0; i < DROPS_PER_SPAWN && sourceWaterBudget >= 1.0
					&& totalWaterCells() < targetCells; i++) {
				// Budget is only spent when a spawn cell was free; if every spawn cell is full the
				// droplet stays owed.
				if (spawnOneDroplet())
					sourceWaterBudget -= 1.0;
			}
		}
	}

	/**
	 * Probes the spawn cells from a random start, wrapping around, and fills the first empty one;
	 * false when all are occupied.
	 */
	private static boolean spawnOneDroplet() {
		if (topSpawnCellCount <= 0)
			return false;
		int start = (int) Math.floor(nextFluidRandom() * topSpawnCellCount);
		for (int i = 0; i < topSpawnCellCount; i++) {
			int cell = topSpawnCells[(start + i) % topSpawnCellCount];
			if (!water[cell]) {
				water[cell] = true;
				// Gives a small random sideways drift in −0.05..0.05 and a downward start of
				// GRAVITY.
				velocityX[cell] = -0.05 + nextFluidRandom() * 0.10;
				velocityY[cell] = GRAVITY;
				return true;
			}
		}
		return false;
	}

	/**
	 * One fixed step: clears the moved marks, reshuffles column order, then sweeps rows starting
	 * from the side the vertical force points to.
	 */
	private static void simulate(double forceX, double forceY) {
		for (int i = 0; i < SIM_CELLS; i++)
			moved[i] = false;
		for (int x = 0; x < SIM_WIDTH; x++)
			xOrder[x] = x;
		shuffleXOrder();
		// With force pointing down the bottom row goes first, so lower particles free their cells
		// before the ones above try to fall into them; the order flips when the force points up.
		if (forceY >= 0.0) {
			for (int y = SIM_HEIGHT - 1; y >= 0; y--)
				simulateRow(y, forceX, forceY);
		} else {
			for (int y = 0; y < SIM_HEIGHT; y++)
				simulateRow(y, forceX, forceY);
		}
		// Also advances the seed with a linear congruential step after each sweep.
		fluidSeed = fluidSeed * 1664525 + 1013904223;
	}

	/**
	 * Moves each unmoved particle in this row at most one cell, trying in turn the offset moves, a
	 * wall lift, a sideways slide, and otherwise slowing it down.
	 */
	private static void simulateRow(int y, double forceX, double forceY) {
		for (int xi = 0; xi < SIM_WIDTH; xi++) {
			int x = xOrder[xi];
			int index = cell(x, y);
			if (!water[index] || moved[index])
				continue;
			// Adds the force, damps by 0.86, then clamps to ±MAX_VELOCITY.
			velocityX[index] = Math
					.max(-MAX_VELOCITY, Math.min(MAX_VELOCITY, (velocityX[index] + forceX) * VELOCITY_DAMPING));
			velocityY[index] = Math
					.max(-MAX_VELOCITY, Math.min(MAX_VELOCITY, (velocityY[index] + forceY) * VELOCITY_DAMPING));
			double vx = velocityX[index];
			double vy = velocityY[index];
			// Velocity becomes a step direction only past a 0.22 deadzone.
			int dx = sign(vx, 0.22);
			int dy = sign(vy, 0.22);
			// Since damped gravity settles near 0.074, dy usually comes from this fallback, so
			// every particle tries a vertical step along the force each sweep.
			if (dy == 0)
				dy = forceY >= 0.0 ? 1 : -1;
			// A weaker 0.14 deadzone lets the force alone pick a side when velocity does not.
			if (dx == 0)
				dx = sign(forceX, 0.14);
			int side = dx != 0 ? dx : (nextFluidRandom() < 0.5 ? -1 : 1);
			int otherSide = -side;
			// Try vertical and diagonal/horizontal moves so force fields can bend the whole
			// surface instead of only affecting one column.
			boolean horizontalDominant = Math.abs(vx) > Math.abs(vy) * 1.15;
			boolean moved1 = horizontalDominant
					? tryMoveInOrder(x, y, side, 0, side, dy, 0, dy, otherSide, dy, otherSide, 0)
					: tryMoveInOrder(x, y, 0, dy, side, dy, otherSide, dy, side, 0, otherSide, 0);
			if (moved1)
				continue;
			// Climb along a blocked side when the sideways force is strong.
			if (HORIZONTAL_WALL_LIFT) {
				int liftTarget = tryHorizontalWallLift(x, y, side, forceX, forceY);
				// Targets come back as cell indices and are split into x = index % width and y =
				// index / width.
				if (liftTarget >= 0 && tryMoveParticle(x, y, liftTarget % SIM_WIDTH, liftTarget / SIM_WIDTH))
					continue;
			}
			int sideTarget = trySideSpread(x, y, side, forceX);
			if (sideTarget >= 0 && tryMoveParticle(x, y, sideTarget % SIM_WIDTH, sideTarget / SIM_WIDTH))
				continue;
			// A particle that could not move loses 45% of its velocity so blocked particles do not
			// keep building speed.
			velocityX[index] *= 0.55;
			velocityY[index] *= 0.55;
		}
	}

	/**
	 * Tries up to five offsets in order and stops at the first that succeeds.
	 */
	private static boolean tryMoveInOrder(int x, int y, int ox1, int oy1, int ox2, int oy2, int ox3, int oy3, int ox4,
			int oy4, int ox5, int oy5) {
		return tryOffset(x, y, ox1, oy1) || tryOffset(x, y, ox2, oy2) || tryOffset(x, y, ox3, oy3)
				|| tryOffset(x, y, ox4, oy4) || tryOffset(x, y, ox5, oy5);
	}

	private static boolean tryOffset(int x, int y, int ox, int oy) {
		// A zero offset counts as no move.
		if (ox == 0 && oy == 0)
			return false;
		return tryMoveParticle(x, y, x + ox, y + oy);
	}

	/**
	 * Returns the index of a cell this particle may slide to along its row, or −1 when surface
	 * tension skips the slide or neither side has room.
	 */
	private static int trySideSpread(int x, int y, int preferredDx, double horizontalForce) {
		if (preferredDx == 0)
			preferredDx = nextFluidRandom() < 0.5 ? -1 : 1;
		int first = preferredDx;
		int second = -preferredDx;
		// forceX 1.0 gives slosh 0.35 and a skip chance of 0.12 × 0.65 = 0.078; with no sideways
		// force the skip chance is the full 0.12.
		double sloshStrength = Math.min(1.0, Math.abs(horizontalForce) * SIDEWAYS_FORCE_BONUS);
		// Let "down" win again when gravity/look force is not trying to push sideways.
		if (nextFluidRandom() < SURFACE_TENSION * (1.0 - sloshStrength))
			return -1;
		// 35% of the time the opposite side is tried first, so water still spreads both ways.
		if (nextFluidRandom() < 0.35) {
			first = -preferredDx;
			second = preferredDx;
		}
		int target = findSideSpreadTarget(x, y, first);
		if (target >= 0)
			return target;
		return findSideSpreadTarget(x, y, second);
	}

	/**
	 * Walks up to FLOW_RANGE cells and keeps the farthest free one: free cells at distances 1 and
	 * 2 followed by a wall give distance 2. The cell below is not checked.
	 */
	private static int findSideSpreadTarget(int x, int y, int direction) {
		int best = -1;
		// Farthest free cell in the row within range, stopping at the mask edge or water.
		for (int distance = 1; distance <= FLOW_RANGE; distance++) {
			int nx = x + direction * distance;
			if (!inBounds(nx, y))
				break;
			int index = cell(nx, y);
			if (!insideMask[index] || water[index])
				break;
			best = index;
		}
		return best;
	}

	/**
	 * Returns a cell one row against the vertical force, only when the sideways force is strong, a
	 * random roll passes and the neighbour on that side is blocked; otherwise −1.
	 */
	private static int tryHorizontalWallLift(int x, int y, int side, double forceX, double forceY) {
		double strength = Math.abs(forceX);
		if (strength < HORIZONTAL_LIFT_THRESHOLD)
			return -1;
		double chance = Math.min(HORIZONTAL_LIFT_CHANCE, (strength - HORIZONTAL_LIFT_THRESHOLD) * 0.75);
		if (nextFluidRandom() > chance)
			return -1;
		// "Up" is opposite the vertical force, so the lift direction flips when the force points
		// up.
		int up = forceY >= 0.0 ? -1 : 1;
		int blockedSideX = x + side;
		boolean sideBlocked = !inBounds(blockedSideX, y) || !insideMask[cell(blockedSideX, y)]
				|| water[cell(blockedSideX, y)];
		if (!sideBlocked)
			return -1;
		// Candidates in order: diagonally up toward the blocked side, straight up, then diagonally
		// up away from it.
		int candidate = candidateCell(x + side, y + up);
		if (candidate >= 0 && canEnterIndex(candidate))
			return candidate;
		candidate = candidateCell(x, y + up);
		if (candidate >= 0 && canEnterIndex(candidate))
			return candidate;
		candidate = candidateCell(x - side, y + up);
		if (candidate >= 0 && canEnterIndex(candidate))
			return candidate;
		return -1;
	}

	/**
	 * Moves occupancy and velocity together and marks the destination as moved for this sweep;
	 * false when the target is out of bounds, outside the mask or already wet.
	 */
	private static boolean tryMoveParticle(int fromX, int fromY, int toX, int toY) {
		if (!canEnter(toX, toY))
			return false;
		int from = cell(fromX, fromY);
		int to = cell(toX, toY);
		water[to] = true;
		water[from] = false;
		velocityX[to] = velocityX[from];
		velocityY[to] = velocityY[from];
		velocityX[from] = 0.0;
		velocityY[from] = 0.0;
		moved[to] = true;
		return true;
	}

	/**
	 * Fills legal cells from the bottom row up and left to right inside each row, capped at
	 * legalCellCount.
	 */
	private static void initializeWater(int targetCells) {
		clearWater();
		int amount = Math.max(0, Math.min(legalCellCount, targetCells));
		for (int y = SIM_HEIGHT - 1; y >= 0 && amount > 0; y--) {
			for (int x = 0; x < SIM_WIDTH && amount > 0; x++) {
				int index = cell(x, y);
				if (!insideMask[index])
					continue;
				water[index] = true;
				amount--;
			}
		}
	}

	/**
	 * Scans from the top row down and left to right, so the highest water goes first, leftmost
	 * within a row; stops early if the grid runs out of water.
	 */
	private static void removeWaterFromSurface(int amount) {
		for (int y = 0; y < SIM_HEIGHT && amount > 0; y++) {
			for (int x = 0; x < SIM_WIDTH && amount > 0; x++) {
				int index = cell(x, y);
				if (!water[index])
					continue;
				water[index] = false;
				velocityX[index] = 0.0;
				velocityY[index] = 0.0;
				amount--;
			}
		}
	}

	/**
	 * Trims any overshoot and empties the grid when the target is zero.
	 */
	private static void conserveWater(int targetCells) {
		int total = totalWaterCells();
		if (total > targetCells)
			removeWaterFromSurface(total - targetCells);
		if (targetCells <= 0)
			clearWater();
	}

	/**
	 * Also resets the spawn budget and both accumulators, so a cleared grid starts refilling from
	 * zero.
	 */
	private static void clearWater() {
		for (int i = 0; i < SIM_CELLS; i++) {
			water[i] = false;
			moved[i] = false;
			velocityX[i] = 0.0;
			velocityY[i] = 0.0;
		}
		sourceWaterBudget = 0.0;
		spawnAccumulator = 0.0;
		fixedStepAccumulator = 0.0;
	}

	/**
	 * Draws each wet legal cell as one GUI pixel in its tinted texture colour.
	 */
	private static void renderWaterCells(GuiGraphics gui, int x, int y, double overhydration, double time) {
		for (int index = 0; index < SIM_CELLS; index++) {
			if (!water[index] || !insideMask[index])
				continue;
			int px = index % SIM_WIDTH;
			int py = index / SIM_WIDTH;
			gui.fill(x + px, y + py, x + px + 1, y + py + 1,
					tintLiquidColor(insideColor[index], overhydration, time, px, py));
		}
	}

	/**
	 * Loads the inside texture once and builds the mask, colours, legal cell count and spawn list.
	 */
	private static void ensureFluidAssetsLoaded(Minecraft mc) {
		if (fluidAssetsLoaded)
			return;
		fluidAssetsLoaded = true;
		for (int i = 0; i < SIM_CELLS; i++) {
			insideMask[i] = false;
			insideColor[i] = 0;
		}
		for (int i = 0; i < SIM_WIDTH; i++)
			xOrder[i] = i;
		try {
			Optional<Resource> resource = mc.getResourceManager().getResource(INSIDE_TEXTURE);
			if (resource.isEmpty())
				return;
			BufferedImage image;
			try (InputStream stream = resource.get().open()) {
				image = ImageIO.read(stream);
			}
			if (image == null)
				return;
			// Only the top-left 32×32 area is read; a smaller image leaves the remaining cells
			// outside the mask.
			int width = Math.min(SIM_WIDTH, image.getWidth());
			int height = Math.min(SIM_HEIGHT, image.getHeight());
			legalCellCount = 0;
			for (int py = 0; py < height; py++) {
				for (int px = 0; px < width; px++) {
					int color = image.getRGB(px, py);
					// Alpha is the top byte of the ARGB value.
					if (((color >>> 24) & 0xFF) > ALPHA_THRESHOLD) {
						int index = cell(px, py);
						insideMask[index] = true;
						insideColor[index] = color;
						legalCellCount++;
					}
				}
			}
			// Spawn rows are the first SPAWN_ROW_COUNT rows from the top that contain any legal
			// cell; empty rows above the shape are skipped and not counted.
			topSpawnCellCount = 0;
			int rowsFound = 0;
			for (int py = 0; py < height && rowsFound < SPAWN_ROW_COUNT; py++) {
				boolean rowHasCells = false;
				for (int px = 0; px < width; px++) {
					if (insideMask[cell(px, py)]) {
						rowHasCells = true;
						break;
					}
				}
				if (!rowHasCells)
					continue;
				for (int px = 0; px < width; px++) {
					int index = cell(px, py);
					if (insideMask[index] && topSpawnCellCount < topSpawnCells.length)
						topSpawnCells[topSpawnCellCount++] = index;
				}
				rowsFound++;
			}
			// An IOException leaves this false, so only the container is drawn.
			fluidAssetsAvailable = legalCellCount > 0 && topSpawnCellCount > 0;
		} catch (IOException ignored) {
		}
	}

	/**
	 * Two passes over the image: the first counts visible pixels, the second fills arrays of
	 * exactly that size with position and alpha.
	 */
	private static void ensureWarningOutlineLoaded(Minecraft mc) {
		if (warningOutlineLoaded)
			return;
		warningOutlineLoaded = true;
		try {
			Optional<Resource> resource = mc.getResourceManager().getResource(WARNING_OUTLINE_TEXTURE);
			if (resource.isEmpty())
				return;
			BufferedImage image;
			try (InputStream stream = resource.get().open()) {
				image = ImageIO.read(stream);
			}
			if (image == null)
				return;
			int width = Math.min(SIM_WIDTH, image.getWidth());
			int height = Math.min(SIM_HEIGHT, image.getHeight());
			int count = 0;
			for (int py = 0; py < height; py++) {
				for (int px = 0; px < width; px++) {
					int alpha = (image.getRGB(px, py) >>> 24) & 0xFF;
					if (alpha > 0)
						count++;
				}
			}
			warningPixelX = new int[count];
			warningPixelY = new int[count];
			warningPixelAlpha = new int[count];
			int index = 0;
			for (int py = 0; py < height; py++) {
				for (int px = 0; px < width; px++) {
					int alpha = (image.getRGB(px, py) >>> 24) & 0xFF;
					if (alpha <= 0)
						continue;
					warningPixelX[index] = px;
					warningPixelY[index] = py;
					warningPixelAlpha[index] = alpha;
					index++;
				}
			}
		} catch (IOException ignored) {
		}
	}

	/**
	 * The fade is updated even when nothing is drawn, so the alpha keeps easing between frames.
	 */
	private static void renderWarningOutline(Minecraft mc, GuiGraphics gui, int x, int y, double damageDanger,
			double time) {
		ensureWarningOutlineLoaded(mc);
		float alpha = updateWarningOutlineAlpha(damageDanger, time);
		if (alpha <= 0.003F || warningPixelX.length == 0)
			return;
		for (int i = 0; i < warningPixelX.length; i++) {
			// Each pixel's own alpha is scaled by the fade, so a pixel at 200 and fade 0.5 draws
			// at 100.
			int pixelAlpha = (int) (warningPixelAlpha[i] * alpha);
			if (pixelAlpha <= 0)
				continue;
			int color = (pixelAlpha << 24) | 0x00FFFFFF;
			int px = warningPixelX[i];
			int py = warningPixelY[i];
			gui.fill(x + px, y + py, x + px + 1, y + py + 1, color);
		}
	}

	/**
	 * Same two-pass scan as the warning outline, but it stores the full ARGB colour.
	 */
	private static void ensureDamageOutlineLoaded(Minecraft mc) {
		if (damageOutlineLoaded)
			return;
		damageOutlineLoaded = true;
		try {
			Optional<Resource> resource = mc.getResourceManager().getResource(DAMAGE_OUTLINE_TEXTURE);
			if (resource.isEmpty())
				return;
			BufferedImage image;
			try (InputStream stream = resource.get().open()) {
				image = ImageIO.read(stream);
			}
			if (image == null)
				return;
			int width = Math.min(SIM_WIDTH, image.getWidth());
			int height = Math.min(SIM_HEIGHT, image.getHeight());
			int count = 0;
			for (int py = 0; py < height; py++) {
				for (int px = 0; px < width; px++) {
					int alpha = (image.getRGB(px, py) >>> 24) & 0xFF;
					if (alpha > 0)
						count++;
				}
			}
			damagePixelX = new int[count];
			damagePixelY = new int[count];
			damagePixelColor = new int[count];
			int index = 0;
			for (int py = 0; py < height; py++) {
				for (int px = 0; px < width; px++) {
					int color = image.getRGB(px, py);
					if (((color >>> 24) & 0xFF) <= 0)
						continue;
					damagePixelX[index] = px;
					damagePixelY[index] = py;
					damagePixelColor[index] = color;
					index++;
				}
			}
		} catch (IOException ignored) {
		}
	}

	/**
	 * Draws a pulse that starts at full alpha on activation and fades over each 40-tick cycle;
	 * turning inactive clears the start time so the next activation restarts the pulse.
	 */
	private static void renderDamageOutline(Minecraft mc, GuiGraphics gui, int x, int y, boolean active,
			double time) {
		if (!active) {
			damageOutlineWasActive = false;
			damageOutlineStartTime = -1.0;
			return;
		}
		if (!damageOutlineWasActive || damageOutlineStartTime < 0.0) {
			damageOutlineWasActive = true;
			damageOutlineStartTime = time;
		}
		ensureDamageOutlineLoaded(mc);
		if (damagePixelX.length == 0)
			return;
		// Age within the current cycle: 45 ticks after activation gives 5.
		double pulseAge = Math.max(0.0, time - damageOutlineStartTime) % THIRST_DAMAGE_PULSE_TICKS;
		// (1 − age/40)^1.55: age 0 gives 1, age 20 gives about 0.34, and values near 40 approach
		// 0.
		double alphaScale = Math.pow(Math.max(0.0, 1.0 - pulseAge / THIRST_DAMAGE_PULSE_TICKS), 1.55);
		if (alphaScale <= 0.003)
			return;
		for (int i = 0; i < damagePixelX.length; i++) {
			int color = damagePixelColor[i];
			int alpha = (int) (((color >>> 24) & 0xFF) * alphaScale);
			if (alpha <= 0)
				continue;
			// Keeps the pixel's RGB and swaps in the scaled alpha.
			color = (alpha << 24) | (color & 0x00FFFFFF);
			int px = damagePixelX[i];
			int py = damagePixelY[i];
			gui.fill(x + px, y + py, x + px + 1, y + py + 1, color);
		}
	}

	/**
	 * Eases the outline alpha toward a target of 0.12 + 0.68 × danger (0 when danger is about
	 * zero), rising faster than it falls.
	 */
	private static float updateWarningOutlineAlpha(double damageDanger, double time) {
		// Elapsed ticks are clamped to 0..1, with 0 on the first call after a reset.
		double dt = warningOutlineTime < 0.0 ? 0.0 : Math.max(0.0, Math.min(1.0, time - warningOutlineTime));
		warningOutlineTime = time;
		damageDanger = Math.max(0.0, Math.min(1.0, damageDanger));
		double targetAlpha = damageDanger <= 0.001 ? 0.0 : 0.12 + damageDanger * 0.68;
		double speed = targetAlpha > warningOutlineAlpha ? 0.18 : 0.10;
		// One tick while rising gives 1 − e^−0.18 ≈ 0.165; from 0 toward a target of 0.8 the alpha
		// becomes about 0.13.
		double factor = 1.0 - Math.exp(-dt * speed);
		warningOutlineAlpha += (targetAlpha - warningOutlineAlpha) * factor;
		// Snaps tiny values to zero so a faded outline stops drawing.
		if (warningOutlineAlpha < 0.001)
			warningOutlineAlpha = 0.0;
		return (float) Math.max(0.0, Math.min(1.0, warningOutlineAlpha));
	}

	private static void resetWarningOutlineFade() {
		warningOutlineAlpha = 0.0;
		warningOutlineTime = -1.0;
	}

	/**
	 * Resets timing and look state only; the water already in the grid is kept.
	 */
	private static void resetFluidClock() {
		lastSimTime = -1.0;
		fixedStepAccumulator = 0.0;
		lookSampleReady = false;
		lookVectorX = 0.0;
		lookVectorY = 0.0;
	}

	/**
	 * Applies a moving shimmer between 0.88 and 1.0, then shifts toward blue as overhydration
	 * rises: at 1, red is scaled by 0.82 and gains 45, green and blue gain 95 and 175.
	 */
	private static int tintLiquidColor(int argb, double overhydration, double time, int px, int py) {
		int alpha = (argb >>> 24) & 0xFF;
		int red = (argb >>> 16) & 0xFF;
		int green = (argb >>> 8) & 0xFF;
		int blue = argb & 0xFF;
		double shimmer = 0.94 + 0.06 * Math.sin(time * 0.16 + px * 0.51 + py * 0.29);
		red = clampColor(red * shimmer * (1.0 - overhydration * 0.18) + 45.0 * overhydration);
		green = clampColor(green * shimmer * (1.0 + overhydration * 0.10) + 95.0 * overhydration);
		blue = clampColor(blue * shimmer * (1.0 + overhydration * 0.24) + 175.0 * overhydration);
		alpha = clampColor(alpha * (0.94 + overhydration * 0.06));
		return (alpha << 24) | (red << 16) | (green << 8) | blue;
	}

	/**
	 * Full scan of the grid on every call, including inside the spawn loops.
	 */
	private static int totalWaterCells() {
		int total = 0;
		for (int i = 0; i < SIM_CELLS; i++) {
			if (water[i])
				total++;
		}
		return total;
	}

	private static boolean inBounds(int x, int y) {
		return x >= 0 && x < SIM_WIDTH && y >= 0 && y < SIM_HEIGHT;
	}

	private static boolean canEnter(int x, int y) {
		return inBounds(x, y) && canEnterIndex(cell(x, y));
	}

	/**
	 * A cell can be entered only if it is inside the mask and dry.
	 */
	private static boolean canEnterIndex(int index) {
		return insideMask[index] && !water[index];
	}

	/**
	 * −1 marks a coordinate outside the grid.
	 */
	private static int candidateCell(int x, int y) {
		return inBounds(x, y) ? cell(x, y) : -1;
	}

	private static int cell(int x, int y) {
		return y * SIM_WIDTH + x;
	}

	/**
	 * Returns ±1 only past the deadzone; sign(0.2, 0.22) is 0.
	 */
	private static int sign(double value, double deadzone) {
		if (value > deadzone)
			return 1;
		if (value < -deadzone)
			return -1;
		return 0;
	}

	/**
	 * Fisher–Yates shuffle driven by the fluid random stream.
	 */
	private static void shuffleXOrder() {
		for (int i = SIM_WIDTH - 1; i > 0; i--) {
			int j = (int) Math.floor(nextFluidRandom() * (i + 1));
			int temp = xOrder[i];
			xOrder[i] = xOrder[j];
			xOrder[j] = temp;
		}
	}

	/**
	 * Maps an angle into −180..180 using Java's sign-keeping remainder: 270 becomes −90 and −270
	 * becomes 90.
	 */
	private static double wrapDegrees(double degrees) {
		degrees %= 360.0;
		if (degrees >= 180.0)
			degrees -= 360.0;
		if (degrees < -180.0)
			degrees += 360.0;
		return degrees;
	}

	/**
	 * Xorshift with 13/17/5 shifts; the sign bit is masked off so the result lies in 0..1.
	 */
	private static double nextFluidRandom() {
		fluidSeed ^= fluidSeed << 13;
		fluidSeed ^= fluidSeed >>> 17;
		fluidSeed ^= fluidSeed << 5;
		return (fluidSeed & 0x7FFFFFFF) / 2147483647.0;
	}

	/**
	 * Truncates after clamping, so 255.9 becomes 255 and negatives become 0.
	 */
	private static int clampColor(double value) {
		return (int) Math.max(0.0, Math.min(255.0, value));
	}

	/**
	 * Self-contained liquid fill for a rectangle of cellSize-pixel blocks: it keeps its own grid
	 * and seed, drips cells in along the top row toward a fill ratio, and lets them fall under
	 * gravity with a slight ambient slosh at the surface.
	 */
	public static final class StationaryFluidTank {
		private final int pixelWidth;
		private final int pixelHeight;
		private final int cellSize;
		private final int columns;
		private final int rows;
		private final int cells;
		private final boolean[] liquid;
		private final boolean[] moved;
		private final int[] columnOrder;
		/**
		 * Per-instance phase, so tanks with different seeds slosh out of step.
		 */
		private final double ambientPhaseOffset;
		private double lastTime = -1.0;
		private double fixedStepAccumulator = 0.0;
		private double spawnAccumulator = 0.0;
		/**
		 * −1 means not yet filled; the first step fills instantly.
		 */
		private int targetCells = -1;
		private int randomSeed;

		/**
		 * Sizes are clamped to at least 1; columns round up, so 30 pixels at cellSize 4 gives 8
		 * columns, with the last one clipped when drawn.
		 */
		public StationaryFluidTank(int pixelWidth, int pixelHeight, int cellSize, int seed) {
			this.pixelWidth = Math.max(1, pixelWidth);
			this.pixelHeight = Math.max(1, pixelHeight);
			this.cellSize = Math.max(1, cellSize);
			this.columns = Math.max(1, (this.pixelWidth + this.cellSize - 1) / this.cellSize);
			this.rows = Math.max(1, (this.pixelHeight + this.cellSize - 1) / this.cellSize);
			this.cells = columns * rows;
			this.liquid = new boolean[cells];
			this.moved = new boolean[cells];
			this.columnOrder = new int[columns];
			// A zero seed is replaced because xorshift keeps a zero state at zero forever.
			this.randomSeed = seed == 0 ? 1397509971 : seed;
			// Seed reduced modulo 4096 and scaled into a phase offset.
			this.ambientPhaseOffset = Math.floorMod(randomSeed, 4096) * 0.0015339807878856412;
		}

		/**
		 * Steps the grid, then fills each liquid cell clipped to the tank bounds; cells with no
		 * liquid above are drawn lighter.
		 */
		public void render(GuiGraphics gui, int x, int y, double fillRatio, int color, double timeTicks) {
			step(fillRatio, timeTicks);
			for (int index = 0; index < cells; index++) {
				if (!liquid[index])
					continue;
				int cellX = index % columns;
				int cellY = index / columns;
				int drawX = x + cellX * cellSize;
				int drawY = y + cellY * cellSize;
				int drawRight = Math.min(x + pixelWidth, drawX + cellSize);
				int drawBottom = Math.min(y + pixelHeight, drawY + cellSize);
				boolean surface = cellY == 0 || !liquid[cell(cellX, cellY - 1)];
				gui.fill(drawX, drawY, drawRight, drawBottom, shade(color, timeTicks, cellX, cellY, surface));
			}
		}

		/**
		 * Fill 0.25 over 64 cells requests 16; the first call fills that many and skips
		 * simulation.
		 */
		private void step(double fillRatio, double timeTicks) {
			int requested = (int) Math.round(Math.max(0.0, Math.min(1.0, fillRatio)) * cells);
			if (targetCells < 0) {
				targetCells = requested;
				initializeLiquid(requested);
				lastTime = timeTicks;
				return;
			}
			targetCells = requested;
			int total = totalLiquid();
			// Excess is drained at once and pending spawns are dropped.
			if (total > requested) {
				removeFromSurface(total - requested);
				spawnAccumulator = 0.0;
			}
			if (requested <= 0) {
				clear();
				lastTime = timeTicks;
				return;
			}
			double elapsedTicks = lastTime < 0.0 ? 0.0 : Math.max(0.0, Math.min(3.0, timeTicks - lastTime));
			lastTime = timeTicks;
			// Three steps per elapsed tick, with at most 9 pending.
			fixedStepAccumulator = Math.min(9.0, fixedStepAccumulator + elapsedTicks * 3.0);
			int steps = 0;
			// Post-increment caps the loop at 9 steps per call.
			while (fixedStepAccumulator >= 1.0 && steps++ < 9) {
				fixedStepAccumulator -= 1.0;
				spawnTowardTarget();
				simulateGravity(timeTicks);
			}
			int excess = totalLiquid() - targetCells;
			if (excess > 0)
				removeFromSurface(excess);
		}

		/**
		 * Adds max(0.35, cells × 0.008) spawn credit per step, so 64 cells gives 0.512 and 200
		 * cells gives 1.6; spawns are limited by credit, the missing count and 32.
		 */
		private void spawnTowardTarget() {
			int missing = targetCells - totalLiquid();
			if (missing <= 0)
				return;
			spawnAccumulator += Math.max(0.35, cells * 0.008);
			int attempts = Math.min(32, Math.min(missing, (int) spawnAccumulator));
			for (int i = 0; i < attempts; i++) {
				// Stops when the top row is full and keeps the unused credit.
				if (!spawnOneDroplet())
					break;
				spawnAccumulator -= 1.0;
			}
		}

		/**
		 * Fills the first empty top-row cell from a random starting column, wrapping; false when
		 * the whole row is full.
		 */
		private boolean spawnOneDroplet() {
			int start = (int) Math.floor(nextRandom() * columns);
			for (int offset = 0; offset < columns; offset++) {
				int x = (start + offset) % columns;
				int index = cell(x, 0);
				if (liquid[index])
					continue;
				liquid[index] = true;
				return true;
			}
			return false;
		}

		/**
		 * Bottom-up sweep over shuffled columns: fall straight down, then down a random diagonal,
		 * then maybe drift at the surface, then slide sideways toward a gap that has room below.
		 */
		private void simulateGravity(double timeTicks) {
			// Sum of two slow sines; its magnitude stays within 1.45.
			double ambientWave = Math.sin(timeTicks * 0.21 + ambientPhaseOffset)
					+ 0.45 * Math.sin(timeTicks * 0.095 + ambientPhaseOffset * 1.7);
			for (int i = 0; i < cells; i++)
				moved[i] = false;
			for (int x = 0; x < columns; x++)
				columnOrder[x] = x;
			shuffleColumns();
			for (int y = rows - 1; y >= 0; y--) {
				for (int order = 0; order < columns; order++) {
					int x = columnOrder[order];
					int from = cell(x, y);
					if (!liquid[from] || moved[from] || tryMove(x, y, x, y + 1))
						continue;
					int side = nextRandom() < 0.5 ? -1 : 1;
					if (tryMove(x, y, x + side, y + 1) || tryMove(x, y, x - side, y + 1))
						continue;
					if (tryAmbientSurfaceMotion(x, y, ambientWave))
						continue;
					int target = findSideTarget(x, y, side);
					if (target < 0)
						target = findSideTarget(x, y, -side);
					if (target >= 0)
						tryMove(x, y, target, y);
				}
			}
		}

		/**
		 * Only surface cells move; the chance is 0.03 + 0.02 × min(1, |wave|), so 3% to 5% per
		 * step.
		 */
		private boolean tryAmbientSurfaceMotion(int x, int y, double ambientWave) {
			if (y > 0 && liquid[cell(x, y - 1)])
				return false;
			double strength = Math.min(1.0, Math.abs(ambientWave));
			if (nextRandom() > 0.03 + strength * 0.02)
				return false;
			int direction = ambientWave >= 0.0 ? 1 : -1;
			// 16% of moves go against the wave so the surface is not pushed one way only.
			if (nextRandom() < 0.16)
				direction = -direction;
			if (tryMove(x, y, x + direction, y))
				return true;
			// A strong wave (above 0.36) can lift the cell diagonally up with 32% chance when the
			// flat move is blocked.
			if (strength > 0.36 && nextRandom() < 0.32)
				return tryMove(x, y, x + direction, y - 1);
			return false;
		}

		/**
		 * Returns the x of the nearest cell within 4 whose cell below is empty, stopping at the
		 * edge or at liquid; on the bottom row there is no cell below, so it returns −1.
		 */
		private int findSideTarget(int x, int y, int direction) {
			for (int distance = 1; distance <= 4; distance++) {
				int nextX = x + direction * distance;
				if (!inBounds(nextX, y) || liquid[cell(nextX, y)])
					return -1;
				if (inBounds(nextX, y + 1) && !liquid[cell(nextX, y + 1)])
					return nextX;
			}
			return -1;
		}

		private boolean tryMove(int fromX, int fromY, int toX, int toY) {
			if (!inBounds(toX, toY))
				return false;
			int from = cell(fromX, fromY);
			int to = cell(toX, toY);
			// A cell filled earlier in this sweep is also refused.
			if (liquid[to] || moved[to])
				return false;
			liquid[from] = false;
			liquid[to] = true;
			moved[to] = true;
			return true;
		}

		/**
		 * Fills every cell from the bottom row up and left to right; this grid has no mask.
		 */
		private void initializeLiquid(int amount) {
			clear();
			amount = Math.max(0, Math.min(cells, amount));
			for (int y = rows - 1; y >= 0 && amount > 0; y--) {
				for (int x = 0; x < columns && amount > 0; x++, amount--)
					liquid[cell(x, y)] = true;
			}
		}

		/**
		 * Removes from the top row down and left to right within a row.
		 */
		private void removeFromSurface(int amount) {
			for (int y = 0; y < rows && amount > 0; y++) {
				for (int x = 0; x < columns && amount > 0; x++) {
					int index = cell(x, y);
					if (!liquid[index])
						continue;
					liquid[index] = false;
					amount--;
				}
			}
		}

		private void clear() {
			for (int i = 0; i < cells; i++) {
				liquid[i] = false;
				moved[i] = false;
			}
			spawnAccumulator = 0.0;
			fixedStepAccumulator = 0.0;
		}

		private int totalLiquid() {
			int total = 0;
			for (boolean occupied : liquid) {
				if (occupied)
					total++;
			}
			return total;
		}

		/**
		 * Shimmer ranges from 0.84 to 1.0; surface cells gain 34 on each channel, and alpha is
		 * passed through unchanged.
		 */
		private int shade(int argb, double time, int x, int y, boolean surface) {
			int alpha = (argb >>> 24) & 0xFF;
			int red = (argb >>> 16) & 0xFF;
			int green = (argb >>> 8) & 0xFF;
			int blue = argb & 0xFF;
			double shimmer = 0.92 + 0.08 * Math.sin(time * 0.13 + x * 0.61 + y * 0.37);
			int lift = surface ? 34 : 0;
			red = clampColor(red * shimmer + lift);
			green = clampColor(green * shimmer + lift);
			blue = clampColor(blue * shimmer + lift);
			return (alpha << 24) | (red << 16) | (green << 8) | blue;
		}

		private void shuffleColumns() {
			for (int i = columns - 1; i > 0; i--) {
				int other = (int) Math.floor(nextRandom() * (i + 1));
				int value = columnOrder[i];
				columnOrder[i] = columnOrder[other];
				columnOrder[other] = value;
			}
		}

		private boolean inBounds(int x, int y) {
			return x >= 0 && x < columns && y >= 0 && y < rows;
		}

		private int cell(int x, int y) {
			return y * columns + x;
		}

		/**
		 * Same xorshift as nextFluidRandom but on this tank's own seed.
		 */
		private double nextRandom() {
			randomSeed ^= randomSeed << 13;
			randomSeed ^= randomSeed >>> 17;
			randomSeed ^= randomSeed << 5;
			return (randomSeed & 0x7FFFFFFF) / 2147483647.0;
		}
	}

	/**
	 * Procedural gas fill with no per-cell state: each frame decides cell by cell from sines of
	 * position and time whether a cloud block is drawn, with the amount ratio controlling how many
	 * pass.
	 */
	public static final class StationaryGasTank {
		private final int pixelWidth;
		private final int pixelHeight;
		private final int cellSize;
		private final int columns;
		private final int rows;
		private final double phase;

		public StationaryGasTank(int pixelWidth, int pixelHeight, int cellSize, int seed) {
			this.pixelWidth = Math.max(1, pixelWidth);
			this.pixelHeight = Math.max(1, pixelHeight);
			this.cellSize = Math.max(1, cellSize);
			this.columns = Math.max(1, (this.pixelWidth + this.cellSize - 1) / this.cellSize);
			this.rows = Math.max(1, (this.pixelHeight + this.cellSize - 1) / this.cellSize);
			// Seed reduced modulo 8192 and scaled into a phase offset.
			this.phase = Math.floorMod(seed, 8192) * 0.0007669903939428206;
		}

		/**
		 * Only the RGB of color is used; alpha comes from density, curl and pulse, and ionization
		 * adds brightness weighted toward the centre.
		 */
		public void render(GuiGraphics gui, int x, int y, double amountRatio, int color, double timeTicks,
				double ionization) {
			double density = Math.max(0.0, Math.min(1.0, amountRatio));
			// A ratio of zero or less draws nothing.
			if (density <= 0.0)
				return;
			int red = (color >>> 16) & 0xFF;
			int green = (color >>> 8) & 0xFF;
			int blue = color & 0xFF;
			double time = timeTicks * 0.085;
			for (int cellY = 0; cellY < rows; cellY++) {
				for (int cellX = 0; cellX < columns; cellX++) {
					// max(1, columns − 1) avoids dividing by zero for a single column and maps
					// cells to 0..1.
					double px = (double) cellX / Math.max(1, columns - 1);
					double py = (double) cellY / Math.max(1, rows - 1);
					double curl = Math.sin(cellX * 0.71 + time * 1.23 + phase)
							+ Math.sin(cellY * 0.53 - time * 1.61 + phase * 1.7)
							+ Math.cos((cellX + cellY) * 0.37 + time * 0.79 - phase);
					// Horizontal distance from the centre weighs 1.1 and vertical only 0.30; px
					// 0.5, py 0 gives 0.85.
					double center = 1.0 - Math.min(1.0, Math.abs(px - 0.5) * 1.1 + Math.abs(py - 0.5) * 0.30);
					double body = 0.50 + curl * 0.105 + center * 0.18;
					// Density 1 draws any cell with body ≥ 0.02, nearly all of them; density 0.25
					// needs body ≥ 0.56.
					if (body + density * 0.72 < 0.74)
						continue;
					double pulse = 0.88 + 0.12 * Math.sin(time * 2.2 + cellX * 0.43 - cellY * 0.29 + phase);
					// Density 1 with curl 0 and pulse 1 gives alpha 167.
					int alpha = clampColor((35.0 + density * 132.0 + Math.max(0.0, curl) * 13.0) * pulse);
					// Ionization 1 at the exact centre adds 76 to each channel; 0 adds nothing.
					int lift = clampColor((18.0 + 58.0 * center) * ionization);
					int shaded = (alpha << 24) | (clampColor(red * pulse + lift) << 16)
							| (clampColor(green * pulse + lift) << 8) | clampColor(blue * pulse + lift);
					int drawX = x + cellX * cellSize;
					int drawY = y + cellY * cellSize;
					gui.fill(drawX, drawY, Math.min(x + pixelWidth, drawX + cellSize),
							Math.min(y + pixelHeight, drawY + cellSize), shaded);
				}
			}
		}
	}
}
