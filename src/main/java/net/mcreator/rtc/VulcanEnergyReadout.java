/*
 * Draws a client HUD panel of energy figures while the player looks at an energy accumulator or
 * test accumulator within 8 blocks. onRenderGui finds the targeted block and reads cell, network
 * and loaded-world totals from VulcanWireSystem. It feeds the network total into sampleRate, reads
 * a per-minute change back from getRatePerMinute, and passes all the figures to renderHud. The
 * rate history lives in static fields shared across frames: a 61-slot ring of game times and
 * values, the next slot to write, the last sample tick, and the position the history belongs to.
 * That history is cleared whenever the looked-at block changes.
 */
package net.mcreator.rtc;

import java.util.Locale;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class VulcanEnergyReadout {
	private static final double PICK_RANGE = 8.0D;
	private static final int PANEL_BG = 0xB0101010;
	private static final int PANEL_EDGE = 0xCCFFB84A;
	private static final int PANEL_FILL_BG = 0xAA2A2A2A;
	private static final int PANEL_FILL = 0xCCFFB84A;
	private static final int TEXT_TITLE = 0xFFFFD56A;
	private static final int TEXT_MAIN = 0xFFFFFFFF;
	private static final int TEXT_DIM = 0xFFAAAAAA;
	private static final int TEXT_GOOD = 0xFF66FF99;
	private static final int TEXT_BAD = 0xFFFF6060;
	private static final int TEXT_WARN = 0xFFFFFF66;
	/**
	 * With one sample every 20 ticks, 61 slots span 60 gaps, which is 1200 ticks or one game
	 * minute when sampling runs steadily. A time of 0 marks an empty slot.
	 */
	private static final long[] RATE_TIMES = new long[61];
	private static final long[] RATE_VALUES = new long[61];
	private static int rateIndex = 0;
	/**
	 * Long.MIN_VALUE means no sample has been taken yet, so the next call samples at once.
	 */
	private static long lastRateSampleTick = Long.MIN_VALUE;
	private static long lastTargetPos = Long.MIN_VALUE;
	private static boolean ratePrimed = false;

	@SubscribeEvent
	public static void onRenderGui(RenderGuiEvent.Post event) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.level == null || mc.player == null || mc.options.hideGui)
			return;

		HitResult hit = getCurrentHit(mc);
		// A miss is also a BlockHitResult, which is why the type check below is still needed.
		if (!(hit instanceof BlockHitResult blockHit))
			return;
		if (hit.getType() != HitResult.Type.BLOCK)
			return;

		BlockPos pos = blockHit.getBlockPos().immutable();
		BlockState state = mc.level.getBlockState(pos);
		if (state.getBlock() != RtcModBlocks.ENERGY_ACCUMULATOR.get()
				&& state.getBlock() != RtcModBlocks.BLOCK_TEST_ACCUMULATOR.get())
			return;

		int stored = VulcanWireSystem.getClientStoredEnergy(mc.level, pos);
		long networkStored = VulcanWireSystem.getClientNetworkStoredEnergy(pos);
		long networkCapacity = VulcanWireSystem.getClientNetworkEnergyCapacity(pos);
		long totalStored = VulcanWireSystem.getClientTotalStoredEnergy();
		long totalCapacity = VulcanWireSystem.getClientTotalEnergyCapacity();

		// Samples are only taken on frames where this readout is drawn, so looking away leaves
		// gaps in the history.
		sampleRate(mc, pos, networkStored);
		long ratePerMinute = getRatePerMinute(mc);

		renderHud(event.getGuiGraphics(), stored, networkStored, networkCapacity, totalStored, totalCapacity, ratePerMinute);
	}

	private static HitResult getCurrentHit(Minecraft mc) {
		try {
			// Picks again with an 8-block reach at this frame's partial tick; if that throws or
			// returns null, the game's own crosshair target is used.
			HitResult picked = mc.player.pick(PICK_RANGE, mc.getTimer().getGameTimeDeltaPartialTick(false), false);
			if (picked != null)
				return picked;
		} catch (Throwable ignored) {
		}
		return mc.hitResult;
	}

	private static void sampleRate(Minecraft mc, BlockPos pos, long networkStored) {
		if (mc == null || mc.level == null || pos == null)
			return;

		long now = mc.level.getGameTime();
		long target = pos.asLong();
		// On a new target every slot gets time 0, marking it empty, plus the current value;
		// resetting lastRateSampleTick makes this call record the first sample.
		if (target != lastTargetPos) {
			lastTargetPos = target;
			rateIndex = 0;
			lastRateSampleTick = Long.MIN_VALUE;
			ratePrimed = false;
			for (int i = 0; i < RATE_TIMES.length; i++) {
				RATE_TIMES[i] = 0L;
				RATE_VALUES[i] = networkStored;
			}
		}

		// At most one sample per 20 game ticks, however many frames are drawn.
		if (lastRateSampleTick != Long.MIN_VALUE && now - lastRateSampleTick < 20L)
			return;

		lastRateSampleTick = now;
		RATE_TIMES[rateIndex] = now;
		RATE_VALUES[rateIndex] = networkStored;
		rateIndex = (rateIndex + 1) % RATE_TIMES.length;
		// Wrapping back to slot 0 means every slot has now been written once.
		if (rateIndex == 0)
			ratePrimed = true;
	}

	private static long getRatePerMinute(Minecraft mc) {
		if (mc == null || mc.level == null)
			return 0L;

		long now = mc.level.getGameTime();
		// The newest sample sits just before the next write slot, wrapping to the last slot when
		// rateIndex is 0.
		int newestIndex = rateIndex - 1;
		if (newestIndex < 0)
			newestIndex = RATE_TIMES.length - 1;

		long newestTime = RATE_TIMES[newestIndex];
		long newestValue = RATE_VALUES[newestIndex];
		if (newestTime <= 0L)
			return 0;

		int oldestIndex = -1;
		long oldestTime = Long.MAX_VALUE;
		// Finds the smallest non-zero time; once the ring is full, that is the slot about to be
		// overwritten.
		for (int i = 0; i < RATE_TIMES.length; i++) {
			long time = RATE_TIMES[i];
			if (time <= 0L)
				continue;
			if (!ratePrimed && time == 0L)
				continue;
			if (time < oldestTime) {
				oldestTime = time;
				oldestIndex = i;
			}
		}
		if (oldestIndex < 0)
			return 0;

		long ageTicks = newestTime - oldestTime;
		// Samples under 20 ticks apart mean there is only one sample so far, which gives no rate.
		if (ageTicks < 20L)
			return 0;

		long oldestValue = RATE_VALUES[oldestIndex];
		double minutes = ageTicks / 1200.0D;
		if (minutes <= 0.0D)
			return 0;

		// Scales by the real age of the window, so gaps still yield a per-minute figure. Example:
		// 5,000 at tick 1,000 and 8,000 at tick 1,600 span 600 ticks, or 0.5 minutes, which gives
		// +6,000 per minute.
		return Math.round((newestValue - oldestValue) / minutes);
	}

	private static void renderHud(GuiGraphics guiGraphics, int stored, long networkStored, long networkCapacity, long totalStored,
			long totalCapacity, long ratePerMinute) {
		Minecraft mc = Minecraft.getInstance();
		Font font = mc.font;
		int screenW = mc.getWindow().getGuiScaledWidth();
		int screenH = mc.getWindow().getGuiScaledHeight();

		// Anchored just right of and above the screen center, beside the crosshair, with a size of
		// 188 by 92 scaled pixels.
		int x = screenW / 2 + 18;
		int y = screenH / 2 - 44;
		int w = 188;
		int h = 92;

		guiGraphics.fill(x, y, x + w, y + h, PANEL_BG);
		guiGraphics.hLine(x, x + w - 1, y, PANEL_EDGE);
		guiGraphics.hLine(x, x + w - 1, y + h - 1, PANEL_EDGE);
		guiGraphics.vLine(x, y, y + h - 1, PANEL_EDGE);
		guiGraphics.vLine(x + w - 1, y, y + h - 1, PANEL_EDGE);

		int lineY = y + 6;
		guiGraphics.drawString(font, "Energy Network", x + 7, lineY, TEXT_TITLE, false);
		lineY += 12;

		// The cell row's denominator is the fixed value 100000, which prints as "100 kJ".
		drawRow(guiGraphics, font, x, lineY, "Cell", formatEnergy(stored) + " / " + formatEnergy(100000.0D), TEXT_MAIN);
		lineY += 11;

		drawRow(guiGraphics, font, x, lineY, "Network", formatEnergy(networkStored) + " / " + formatEnergy(networkCapacity),
				fillColor(networkStored, networkCapacity));
		lineY += 10;
		drawBar(guiGraphics, x + 7, lineY, w - 14, 5, networkStored, networkCapacity);

		lineY += 10;
		drawRow(guiGraphics, font, x, lineY, "Loaded", formatEnergy(totalStored) + " / " + formatEnergy(totalCapacity),
				fillColor(totalStored, totalCapacity));
		lineY += 10;
		drawBar(guiGraphics, x + 7, lineY, w - 14, 5, totalStored, totalCapacity);
		lineY += 10;
		int rateColor = ratePerMinute > 0L ? TEXT_GOOD : ratePerMinute < 0L ? TEXT_BAD : TEXT_DIM;
		String rateText = formatSignedEnergy(ratePerMinute) + "/min";
		drawRow(guiGraphics, font, x, lineY, "Change", rateText, rateColor);
	}

	private static void drawRow(GuiGraphics guiGraphics, Font font, int x, int y, String label, String value, int valueColor) {
		guiGraphics.drawString(font, label + ":", x + 7, y, TEXT_DIM, false);
		guiGraphics.drawString(font, value, x + 68, y, valueColor, false);
	}

	private static void drawBar(GuiGraphics guiGraphics, int x, int y, int w, int h, long stored, long capacity) {
		guiGraphics.fill(x, y, x + w, y + h, PANEL_FILL_BG);
		if (capacity <= 0L)
			return;
		// Fill width is the stored share of w, rounded and clamped to 0 through w; with w at 174,
		// 50 of 200 gives 43.5, which rounds to 44.
		int fill = (int) Math.max(0L, Math.min(w, Math.round(w * (stored / (double) capacity))));
		if (fill > 0)
			guiGraphics.fill(x, y, x + fill, y + h, PANEL_FILL);
	}

	private static int fillColor(long stored, long capacity) {
		if (capacity <= 0L)
			return TEXT_DIM;
		double pct = stored / (double) capacity;
		// At 95 percent full or more the value turns yellow, otherwise green; a zero capacity
		// gives dim grey.
		if (pct >= 0.95D)
			return TEXT_WARN;
		return TEXT_GOOD;
	}

	/**
	 * formatEnergy clamps negatives to zero, so the sign is added here and only the magnitude is
	 * passed in.
	 */
	private static String formatSignedEnergy(long value) {
		if (value > 0L)
			return "+" + formatEnergy(value);
		if (value < 0L)
			return "-" + formatEnergy(-value);
		return "0 J";
	}

	private static String formatEnergy(double value) {
		if (value < 0.0D)
			value = 0.0D;
		String[] units = {"J", "kJ", "MJ", "GJ", "TJ", "PJ", "EJ", "ZJ", "YJ", "RJ", "QJ"};
		int unit = 0;
		// Divides by 1000 per step until the value is under 1000 or the last unit is reached:
		// 1,234,567 becomes 1.234567 and prints "1.23 MJ", while 45,600 prints "45.6 kJ".
		while (value >= 1000.0D && unit < units.length - 1) {
			value /= 1000.0D;
			unit++;
		}
		if (value >= 100.0D)
			return String.format(Locale.ROOT, "%.0f %s", value, units[unit]);
		if (value >= 10.0D)
			return String.format(Locale.ROOT, "%.1f %s", value, units[unit]);
		// Joule values below 10 print with no decimals, such as "7 J", whereas 7,000 prints "7.00
		// kJ".
		if (unit == 0)
			return String.format(Locale.ROOT, "%.0f %s", value, units[unit]);
		return String.format(Locale.ROOT, "%.2f %s", value, units[unit]);
	}
}
