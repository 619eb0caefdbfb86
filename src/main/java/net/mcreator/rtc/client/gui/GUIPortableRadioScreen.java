/*
 * Client screen for a portable radio, drawn as a receiver panel. Everything it shows comes from
 * RadioStationController.clientPortableSnapshot(), and it calls requestPortableSnapshot once in
 * init and then every 10 client ticks from containerTick. renderBg draws the casing, battery
 * readout, status text, scrolling owner and program lines, a progress bar and animated level bars.
 * render then lays GUIEASRADIOScreen.renderRadioCrt over the screen area. The frequency box tracks
 * the snapshot's frequency while unfocused; TUNE or Enter parses it into tenths, clamps it with
 * EmergencyRadioMorseController.clampFrequency and sends it through setPortableFrequency.
 */
package net.mcreator.rtc.client.gui;

import java.util.Locale;

import org.lwjgl.glfw.GLFW;

import net.mcreator.rtc.EmergencyRadioMorseController;
import net.mcreator.rtc.RadioStationController;
import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUIPortableRadioMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class GUIPortableRadioScreen extends AbstractContainerScreen<GUIPortableRadioMenu> implements RtcModScreens.ScreenAccessor {
	private static final int PANEL_WIDTH = 300;
	private static final int PANEL_HEIGHT = 184;
	private static final int COLOR_CASING = -14341846;
	private static final int COLOR_CASING_LIGHT = -12104370;
	private static final int COLOR_SCREEN = -16379891;
	private static final int COLOR_GREEN = -8785235;
	private static final int COLOR_DIM_GREEN = -13010084;
	private static final int COLOR_AMBER = -18355;
	private static final int COLOR_RED = -44728;

	private final Level world;
	private final Player entity;
	private EditBox frequencyBox;
	private Button setFrequencyButton;
	private int refreshTicks;
	/**
	 * Last frequency written into the box; -1 until init copies the snapshot's value, and
	 * containerTick compares against it to detect changes.
	 */
	private int displayedFrequency = -1;

	public GUIPortableRadioScreen(GUIPortableRadioMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.entity = container.entity;
		this.imageWidth = PANEL_WIDTH;
		this.imageHeight = PANEL_HEIGHT;
		// Moves the default title and inventory labels far below the panel, and renderLabels is
		// left empty, so only the custom text shows.
		this.inventoryLabelY = 10000;
		this.titleLabelY = 10000;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
	}

	@Override
	public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTicks) {
		super.render(gui, mouseX, mouseY, partialTicks);
		RadioStationController.PortableSnapshot snapshot = RadioStationController.clientPortableSnapshot();
		// Drawn after super.render, so it covers the background and widgets over the same
		// rectangle as the screen fill. It receives 1.0 or 0.38 depending on whether the station
		// is playing, and 1.0 or 0.18 depending on power.
		GUIEASRADIOScreen.renderRadioCrt(gui, this.leftPos + 15, this.topPos + 43, this.leftPos + imageWidth - 15, this.topPos + imageHeight - 18, partialTicks, snapshot.stationPlaying() ? 1.0F : 0.38F, snapshot.powered() ? 1.0F : 0.18F);
		this.renderTooltip(gui, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics gui, float partialTicks, int mouseX, int mouseY) {
		RadioStationController.PortableSnapshot snapshot = RadioStationController.clientPortableSnapshot();
		int left = this.leftPos;
		int top = this.topPos;
		int right = left + imageWidth;
		int bottom = top + imageHeight;
		// Accent order: powered gives green; unpowered with no battery left gives red; unpowered
		// with battery left gives amber.
		int accent = snapshot.powered() ? COLOR_GREEN : snapshot.batteryTicks() <= 0L ? COLOR_RED : COLOR_AMBER;

		gui.fill(left, top, right, bottom, -15724013);
		gui.fill(left + 2, top + 2, right - 2, bottom - 2, COLOR_CASING_LIGHT);
		gui.fill(left + 5, top + 5, right - 5, bottom - 5, COLOR_CASING);
		this.drawScrew(gui, left + 9, top + 9);
		this.drawScrew(gui, right - 10, top + 9);
		this.drawScrew(gui, left + 9, bottom - 10);
		this.drawScrew(gui, right - 10, bottom - 10);

		gui.fill(left + 14, top + 9, right - 14, top + 33, -15460072);
		gui.fill(left + 14, top + 31, right - 14, top + 33, accent);
		gui.drawString(this.font, "RTC PORTABLE FIELD RECEIVER", left + 21, top + 16, accent, false);
		gui.fill(right - 31, top + 15, right - 20, top + 26, -16447738);
		gui.fill(right - 29, top + 17, right - 22, top + 24, accent);

		gui.fill(left + 12, top + 40, right - 12, bottom - 15, -16644860);
		gui.fill(left + 15, top + 43, right - 15, bottom - 18, COLOR_SCREEN);
		gui.drawString(this.font, "FREQUENCY", left + 24, top + 50, COLOR_DIM_GREEN, false);
		gui.drawString(this.font, "BATTERY", right - 87, top + 50, COLOR_DIM_GREEN, false);

		// Battery ticks are clamped to 0..72000 and rounded up, so a single tick left still shows
		// 1%, and 36001 ticks gives 50.001..., which rounds up to 51%.
		int batteryPercent = (int) Math.ceil(Math.max(0L, Math.min(72000L, snapshot.batteryTicks())) * 100.0 / 72000.0);
		String battery = batteryPercent + "%  " + this.formatRemaining(snapshot.batteryTicks());
		// Right-aligned by measuring the text; 10% or less is red, 11–25% is amber, and above that
		// is green.
		gui.drawString(this.font, battery, right - 24 - this.font.width(battery), top + 62, batteryPercent <= 10 ? COLOR_RED : batteryPercent <= 25 ? COLOR_AMBER : COLOR_GREEN, false);

		gui.fill(left + 22, top + 88, right - 22, top + 89, -14400203);
		// Checked in order: no receiver, then an empty battery, then powered or standby.
		String power = !snapshot.present() ? "NO RECEIVER" : snapshot.batteryTicks() <= 0L ? "BATTERY DEPLETED" : snapshot.powered() ? "RECEIVER ONLINE" : "RECEIVER STANDBY";
		gui.drawString(this.font, power, left + 23, top + 96, accent, false);
		String owner = snapshot.ownerName().isBlank() ? "UNCLAIMED CHANNEL" : "STATION // " + snapshot.ownerName();
		this.drawMarquee(gui, owner, left + 23, top + 108, imageWidth - 46, COLOR_DIM_GREEN);
		String program = snapshot.currentName().isBlank() ? "NO ACTIVE PROGRAM" : (snapshot.stationPlaying() ? "NOW PLAYING // " : "PAUSED // ") + snapshot.currentName();
		this.drawMarquee(gui, program, left + 23, top + 124, imageWidth - 46, snapshot.stationPlaying() ? COLOR_GREEN : COLOR_AMBER);

		int barLeft = left + 23;
		int barRight = right - 23;
		gui.fill(barLeft, top + 137, barRight, top + 140, -15457508);
		// Drawn only for a positive duration, which avoids a division by zero. Example: the bar is
		// 254 pixels wide, so position 300 of 1200 fills round(254*0.25) = 64 pixels.
		if (snapshot.durationTicks() > 0L) {
			float fraction = Math.max(0.0F, Math.min(1.0F, snapshot.positionTicks() / (float) snapshot.durationTicks()));
			gui.fill(barLeft, top + 137, barLeft + Math.round((barRight - barLeft) * fraction), top + 140, snapshot.ducked() ? COLOR_AMBER : COLOR_GREEN);
		}

		int waveBase = top + 157;
		// 32 bars, 4 pixels wide and 8 apart, run from left+23 to left+275, inside the right
		// margin at left+277. Bar height is 1–8 pixels while playing, 1–3 when powered but idle,
		// and 1 unpowered, and it is timed by the wall clock rather than by ticks.
		for (int index = 0; index < 32; index++) {
			float phase = System.currentTimeMillis() * 0.006F + index * 0.74F;
			int height = snapshot.powered() ? 1 + Math.round((0.5F + 0.5F * (float) Math.sin(phase)) * (snapshot.stationPlaying() ? 7.0F : 2.0F)) : 1;
			int x = left + 23 + index * 8;
			gui.fill(x, waveBase - height, x + 4, waveBase, snapshot.powered() ? -1437939577 : 1429830492);
		}
	}

	@Override
	protected void containerTick() {
		super.containerTick();
		refreshTicks++;
		if (refreshTicks >= 10) {
			refreshTicks = 0;
			// Periodic request so the snapshot read below and in rendering stays current while the
			// screen is open.
			RadioStationController.requestPortableSnapshot();
		}
		RadioStationController.PortableSnapshot snapshot = RadioStationController.clientPortableSnapshot();
		// Synced only while unfocused, so a value being typed is not overwritten by the next
		// snapshot.
		if (frequencyBox != null && !frequencyBox.isFocused() && snapshot.frequency() != displayedFrequency) {
			displayedFrequency = snapshot.frequency();
			frequencyBox.setValue(EmergencyRadioMorseController.formatFrequency(displayedFrequency));
		}
	}

	@Override
	public boolean keyPressed(int key, int scanCode, int modifiers) {
		if ((key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) && frequencyBox != null && frequencyBox.isFocused()) {
			this.applyFrequency();
			return true;
		}
		if (key == GLFW.GLFW_KEY_ESCAPE) {
			this.minecraft.player.closeContainer();
			return true;
		}
		// A focused box swallows other keys so typing can't trigger screen shortcuts.
		if (frequencyBox != null && (frequencyBox.keyPressed(key, scanCode, modifiers) || frequencyBox.canConsumeInput()))
			return true;
		return super.keyPressed(key, scanCode, modifiers);
	}

	@Override
	protected void renderLabels(GuiGraphics gui, int mouseX, int mouseY) {
	}

	@Override
	public void init() {
		super.init();
		RadioStationController.PortableSnapshot snapshot = RadioStationController.clientPortableSnapshot();
		displayedFrequency = snapshot.frequency();
		frequencyBox = new EditBox(this.font, this.leftPos + 24, this.topPos + 62, 78, 17, Component.literal("Frequency"));
		frequencyBox.setMaxLength(5);
		// Accepts up to three digits, then an optional dot and at most one digit: "123.4" passes,
		// but "12.34" and "1234" are refused. "." alone also passes and is handled by the catch in
		// applyFrequency.
		frequencyBox.setFilter(value -> value.isEmpty() || value.matches("[0-9]{0,3}(\\.[0-9]?)?"));
		frequencyBox.setTextColor(-1638416);
		frequencyBox.setValue(EmergencyRadioMorseController.formatFrequency(displayedFrequency));
		this.addRenderableWidget(frequencyBox);

		setFrequencyButton = Button.builder(Component.literal("TUNE"), button -> this.applyFrequency()).bounds(this.leftPos + 106, this.topPos + 62, 45, 17).build();
		this.addRenderableWidget(setFrequencyButton);
		RadioStationController.requestPortableSnapshot();
	}

	private void applyFrequency() {
		try {
			double entered = Double.parseDouble(frequencyBox.getValue());
			// Example: "98.7" becomes 987 tenths; the clamped value, not the typed one, is both
			// shown and sent.
			int frequency = EmergencyRadioMorseController.clampFrequency((int) Math.round(entered * 10.0));
			frequencyBox.setValue(EmergencyRadioMorseController.formatFrequency(frequency));
			RadioStationController.setPortableFrequency(frequency);
		} catch (NumberFormatException ignored) {
			// Unparsable text, such as empty or ".", is replaced with the last known frequency and
			// nothing is sent.
			frequencyBox.setValue(EmergencyRadioMorseController.formatFrequency(displayedFrequency));
		}
	}

	private String formatRemaining(long ticks) {
		// Ticks are clamped like the percentage and divided by 20 ticks per second, so 72000 shows
		// "60:00" and 1530 shows "1:16".
		long seconds = Math.max(0L, Math.min(72000L, ticks)) / 20L;
		return String.format(Locale.ROOT, "%d:%02d", seconds / 60L, seconds % 60L);
	}

	// Text wider than the box scrolls back and forth, pausing at each end
	private void drawMarquee(GuiGraphics gui, String text, int x, int y, int width, int color) {
		if (text == null || text.isEmpty() || width <= 0) {
			return;
		}
		int textWidth = this.font.width(text);
		if (textWidth <= width) {
			gui.drawString(this.font, text, x, y, color, false);
			return;
		}
		int overflow = textWidth - width;
		long hold = 1200L;
		// Each end is held for 1.2 s, and each sweep takes 52 ms per overflow pixel with a 1.8 s
		// minimum. Example: 50 pixels of overflow gives a travel of 2600 and a cycle of 7600 ms.
		// At phase 3000 the offset is 50*1800/2600 ≈ 34.6, so the text draws 35 pixels to the
		// left.
		long travel = Math.max(1800L, overflow * 52L);
		long cycle = hold * 2L + travel * 2L;
		long phase = System.currentTimeMillis() % cycle;
		float offset;
		if (phase < hold) {
			offset = 0.0F;
		} else if ((phase -= hold) < travel) {
			offset = overflow * phase / (float) travel;
		} else if ((phase -= travel) < hold) {
			offset = overflow;
		} else {
			phase -= hold;
			offset = overflow * (1.0F - phase / (float) travel);
		}
		// The scissor clips the shifted text to the box width and one line height.
		gui.enableScissor(x, y, x + width, y + this.font.lineHeight);
		gui.drawString(this.font, text, x - Math.round(offset), y, color, false);
		gui.disableScissor();
	}

	/**
	 * A 5×5 dark square with a 3×1 lighter slot across its middle.
	 */
	private void drawScrew(GuiGraphics gui, int x, int y) {
		gui.fill(x - 2, y - 2, x + 3, y + 3, -15724014);
		gui.fill(x - 1, y, x + 2, y + 1, -9801616);
	}
}
