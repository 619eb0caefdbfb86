/*
 * Shows and edits a laser detector's settings: init builds four cycling buttons, a three-digit
 * tick box and a Set button. Every change goes to the server at once as a DetectorConfigPayload
 * through sendConfigFromWidgets. Each field has two copies: the local* fields hold what the player
 * picked, and the synced* fields hold the last values read from the menu. containerTick copies new
 * menu values into the widgets, but only while the tick box is not focused. Rendering draws a
 * hand-made panel, an inset settings box, the inventory slot grid, a timer bar, labels and hover
 * tooltips for each control.
 */
package net.mcreator.rtc.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.rtc.VulcanLaserSystem;
import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUILaserDetectorMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

public class GUILaserDetectorScreen extends AbstractContainerScreen<GUILaserDetectorMenu> implements RtcModScreens.ScreenAccessor {
	/**
	 * ARGB colours for the hand-drawn panel. The light and dark pairs give the raised and sunken
	 * bevels in drawVanillaPanel and drawInsetBox.
	 */
	private static final int GUI_BG = 0xFFC6C6C6;
	private static final int GUI_DARK = 0xFF555555;
	private static final int GUI_LIGHT = 0xFFFFFFFF;
	private static final int GUI_MID = 0xFF8B8B8B;
	private static final int PANEL_INNER = 0xFFE1E1E1;
	private static final int TEXT_DARK = 0xFF404040;
	private static final int TEXT_GRAY = 0xFF5A5A5A;
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;

	private EditBox requiredBox;
	private Button modeButton;
	private Button stackingButton;
	private Button outputModeButton;
	private Button invertButton;
	private Button applyButton;
	/**
	 * The local* fields hold what the buttons show and what gets sent. Clicks change them at once,
	 * before the server answers.
	 */
	private int localMode = 0;
	private boolean localStacking = false;
	private int localOutputMode = 0;
	private boolean localInverted = false;
	/**
	 * The synced* fields hold the last menu values the screen has taken in. containerTick compares
	 * the menu against these, not against local*, so a value only changes on screen when the menu
	 * reports something new.
	 */
	private int syncedMode = 0;
	private boolean syncedStacking = false;
	private int syncedOutputMode = 0;
	private boolean syncedInverted = false;

	public GUILaserDetectorScreen(GUILaserDetectorMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// The base container screen centres the screen from these sizes into leftPos/topPos, which
		// every widget and draw call below is offset from.
		this.imageWidth = 214;
		this.imageHeight = 188;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;
		menuStateUpdateActive = false;
	}

	private static final ResourceLocation VANILLA_CONTAINER_TEXTURE = ResourceLocation.parse("minecraft:textures/gui/container/generic_54.png");

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		this.renderTooltip(guiGraphics, mouseX, mouseY);
		this.renderCustomTooltips(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		drawVanillaPanel(guiGraphics, this.leftPos, this.topPos, this.imageWidth, this.imageHeight);
		drawInsetBox(guiGraphics, this.leftPos + 8, this.topPos + 18, this.imageWidth - 16, 78);
		// Draws three rows of nine slot frames starting at (26,106) with an 18 px step, then the
		// hotbar row at y 164.
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				drawVanillaSlot(guiGraphics, 26 + col * 18, 106 + row * 18);
			}
		}
		for (int col = 0; col < 9; col++) {
			drawVanillaSlot(guiGraphics, 26 + col * 18, 164);
		}
		RenderSystem.disableBlend();
		drawTimerBar(guiGraphics);
	}

	/**
	 * Draws an 8 px-tall grey frame holding a 176 px-wide track. It fills the track in proportion
	 * to timer/requiredTicks: green while the detector is on, red while off.
	 */
	private void drawTimerBar(GuiGraphics guiGraphics) {
		int x = this.leftPos + 18;
		int y = this.topPos + 88;
		int w = 178;
		int h = 6;
		guiGraphics.fill(x, y, x + w, y + h, 0xFF777777);
		guiGraphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xFF303030);
		// Setting a floor of 1 keeps the division below from dividing by zero. Setting a floor of
		// 0 on the timer stops a negative timer from giving a negative fill.
		int required = Math.max(1, this.menu.getRequiredTicks());
		int timer = Math.max(0, this.menu.getTimer());
		// For example, timer 10 with required 20 gives 176 × 0.5 = 88 px. A timer above required,
		// such as 30 out of 20, is capped at the full 176.
		int fill = Math.min(w - 2, (int) ((w - 2) * ((float) timer / (float) required)));
		int color = this.menu.isOn() ? 0xFF67FF75 : 0xFFFF4F4F;
		if (fill > 0) {
			guiGraphics.fill(x + 1, y + 1, x + 1 + fill, y + h - 1, color);
		}
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Coordinates here are relative to the panel, since the container screen shifts the
		// drawing origin to leftPos/topPos before it calls renderLabels.
		guiGraphics.drawString(this.font, "Laser Detector", 8, 6, TEXT_DARK, false);
		guiGraphics.drawString(this.font, "Color", 18, 23, TEXT_GRAY, false);
		guiGraphics.drawString(this.font, "Stack", 84, 23, TEXT_GRAY, false);
		guiGraphics.drawString(this.font, "Output", 150, 23, TEXT_GRAY, false);
		guiGraphics.drawString(this.font, "Invert", 18, 59, TEXT_GRAY, false);
		guiGraphics.drawString(this.font, "Ticks", 84, 59, TEXT_GRAY, false);
		guiGraphics.drawString(this.font, this.menu.isOn() ? "ON" : "OFF", 158, 70, this.menu.isOn() ? 0xFF176B26 : 0xFF7A2420, false);
		guiGraphics.drawString(this.font, "Inventory", 26, 97, TEXT_GRAY, false);
	}

	@Override
	public void containerTick() {
		super.containerTick();
		// The box follows the menu value only while the player is not typing in it, so edits in
		// progress are not overwritten every tick.
		if (requiredBox != null && !requiredBox.isFocused()) {
			String value = Integer.toString(this.menu.getRequiredTicks());
			if (!requiredBox.getValue().equals(value)) {
				requiredBox.setValue(value);
			}
		}
		// Each button checks the same focus condition as the box. When the value changes, the
		// local copy is reset to the menu's, which drops any local choice the server has
		// overridden.
		if (modeButton != null && syncedMode != this.menu.getMode() && requiredBox != null && !requiredBox.isFocused()) {
			syncedMode = this.menu.getMode();
			localMode = syncedMode;
			modeButton.setMessage(Component.literal(modeButtonText()));
		}
		if (stackingButton != null && syncedStacking != this.menu.isStacking() && requiredBox != null && !requiredBox.isFocused()) {
			syncedStacking = this.menu.isStacking();
			localStacking = syncedStacking;
			stackingButton.setMessage(Component.literal(stackingButtonText()));
		}
		if (outputModeButton != null && syncedOutputMode != this.menu.getOutputMode() && requiredBox != null && !requiredBox.isFocused()) {
			syncedOutputMode = this.menu.getOutputMode();
			localOutputMode = syncedOutputMode;
			outputModeButton.setMessage(Component.literal(outputModeButtonText()));
		}
		if (invertButton != null && syncedInverted != this.menu.isInverted() && requiredBox != null && !requiredBox.isFocused()) {
			syncedInverted = this.menu.isInverted();
			localInverted = syncedInverted;
			invertButton.setMessage(Component.literal(invertButtonText()));
		}
	}

	@Override
	public boolean keyPressed(int key, int scanCode, int modifiers) {
		// While the box has focus, Enter or keypad Enter (GLFW 257/335) sends the settings and
		// clears focus. Any other key the box can take is swallowed here, so it never reaches
		// super.keyPressed.
		if (requiredBox != null && requiredBox.isFocused()) {
			if (key == 257 || key == 335) {
				sendConfigFromWidgets();
				requiredBox.setFocused(false);
				return true;
			}
			// Escape (256) is left out of the swallow rule, so it still falls through and closes
			// the screen even while the box is focused.
			if (requiredBox.keyPressed(key, scanCode, modifiers) || (key != 256 && requiredBox.canConsumeInput())) {
				return true;
			}
		}
		if (key == 256) {
			// The screen closes through the player instead of only removing itself, so the
			// container is closed the normal way.
			this.minecraft.player.closeContainer();
			return true;
		}
		return super.keyPressed(key, scanCode, modifiers);
	}

	@Override
	public boolean charTyped(char codePoint, int modifiers) {
		if (requiredBox != null && requiredBox.isFocused() && requiredBox.charTyped(codePoint, modifiers)) {
			return true;
		}
		return super.charTyped(codePoint, modifiers);
	}

	@Override
	public void init() {
		super.init();
		// init runs again when the window is resized, so the local and synced copies are reseeded
		// from the menu each time. Otherwise a rebuilt button could show a stale label.
		localMode = this.menu.getMode();
		localStacking = this.menu.isStacking();
		localOutputMode = this.menu.getOutputMode();
		localInverted = this.menu.isInverted();
		syncedMode = localMode;
		syncedStacking = localStacking;
		syncedOutputMode = localOutputMode;
		syncedInverted = localInverted;

		modeButton = Button.builder(Component.literal(modeButtonText()), button -> {
			// Cycles the modes 0 → 1 → 2 → 0, with names taken from VulcanLaserSystem. Like every
			// other button, it sends the whole config, including the box's current tick value.
			localMode = (localMode + 1) % 3;
			button.setMessage(Component.literal(modeButtonText()));
			sendConfigFromWidgets();
		}).bounds(this.leftPos + 16, this.topPos + 32, 58, 18).build();
		this.addRenderableWidget(modeButton);

		stackingButton = Button.builder(Component.literal(stackingButtonText()), button -> {
			localStacking = !localStacking;
			button.setMessage(Component.literal(stackingButtonText()));
			sendConfigFromWidgets();
		}).bounds(this.leftPos + 82, this.topPos + 32, 58, 18).build();
		this.addRenderableWidget(stackingButton);

		outputModeButton = Button.builder(Component.literal(outputModeButtonText()), button -> {
			// The output mode only switches between 0 and 1.
			localOutputMode = localOutputMode == 0 ? 1 : 0;
			button.setMessage(Component.literal(outputModeButtonText()));
			sendConfigFromWidgets();
		}).bounds(this.leftPos + 148, this.topPos + 32, 50, 18).build();
		this.addRenderableWidget(outputModeButton);

		invertButton = Button.builder(Component.literal(invertButtonText()), button -> {
			localInverted = !localInverted;
			button.setMessage(Component.literal(invertButtonText()));
			sendConfigFromWidgets();
		}).bounds(this.leftPos + 16, this.topPos + 68, 58, 18).build();
		this.addRenderableWidget(invertButton);

		requiredBox = new EditBox(this.font, this.leftPos + 118, this.topPos + 68, 42, 16, Component.literal("Ticks"));
		// A limit of three characters plus a digit-only filter means any text entered parses to a
		// number from 0 to 999. This means parseInt cannot overflow.
		requiredBox.setMaxLength(3);
		requiredBox.setTextColor(0xFFFFFF);
		requiredBox.setTextColorUneditable(0xFFFFFF);
		requiredBox.setBordered(true);
		requiredBox.setFilter(text -> text.isEmpty() || text.matches("[0-9]{0,3}"));
		// The starting value is clamped to 1–999, so a menu value outside that range shows as 1 or
		// 999.
		requiredBox.setValue(Integer.toString(Mth.clamp(this.menu.getRequiredTicks(), 1, 999)));
		this.addRenderableWidget(requiredBox);

		applyButton = Button.builder(Component.literal("Set"), button -> sendConfigFromWidgets())
				.bounds(this.leftPos + 164, this.topPos + 68, 34, 16)
				.build();
		this.addRenderableWidget(applyButton);
	}

	private String modeButtonText() {
		return VulcanLaserSystem.detectorModeName(localMode);
	}

	private String stackingButtonText() {
		return localStacking ? "Stack" : "Single";
	}

	private String outputModeButtonText() {
		return VulcanLaserSystem.detectorOutputModeName(localOutputMode);
	}

	private String invertButtonText() {
		return localInverted ? "Invert" : "Normal";
	}

	private void sendConfigFromWidgets() {
		// An empty box, a missing box or a parse error all fall back to 20 ticks. The result is
		// then clamped to 1–999, so "0" becomes 1.
		int required = 20;
		try {
			String raw = requiredBox == null ? "20" : requiredBox.getValue();
			required = raw.isEmpty() ? 20 : Integer.parseInt(raw);
		} catch (NumberFormatException ignored) {
			required = 20;
		}
		required = Mth.clamp(required, 1, 999);
		if (requiredBox != null) {
			// Writes the cleaned-up number back into the box, so the player sees the exact value
			// that was sent.
			requiredBox.setValue(Integer.toString(required));
		}
		// One packet carries the block position and all five settings, so the server always gets
		// the full set, not just the field that changed.
		PacketDistributor.sendToServer(new GUILaserDetectorMenu.DetectorConfigPayload(this.menu.getBlockPos(), required, localMode, localStacking, localOutputMode, localInverted));
	}

	private void renderCustomTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// The hover areas use the same bounds as the buttons in init and the bar in drawTimerBar.
		// The first area that matches shows its tooltip and returns, so only one tooltip shows at
		// a time.
		if (inside(mouseX, mouseY, this.leftPos + 16, this.topPos + 32, 58, 18)) {
			List<Component> lines = new ArrayList<>();
			lines.add(Component.literal("\u00A7fAccepted Laser Color"));
			lines.add(Component.literal("\u00A77Both: red or blue beams count."));
			lines.add(Component.literal("\u00A77Red: only hafnium red beams count."));
			lines.add(Component.literal("\u00A77Blue: only zirconium blue beams count."));
			guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
			return;
		}
		if (inside(mouseX, mouseY, this.leftPos + 82, this.topPos + 32, 58, 18)) {
			List<Component> lines = new ArrayList<>();
			lines.add(Component.literal("\u00A7fMultiple Beam Handling"));
			lines.add(Component.literal("\u00A77Single: any number of beams adds 1 tick per tick."));
			lines.add(Component.literal("\u00A77Stack: each accepted beam adds 1 timer tick."));
			guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
			return;
		}
		if (inside(mouseX, mouseY, this.leftPos + 148, this.topPos + 32, 50, 18)) {
			List<Component> lines = new ArrayList<>();
			lines.add(Component.literal("\u00A7fOutput Behavior"));
			lines.add(Component.literal("\u00A77Hold: charges on light, discharges when dark."));
			lines.add(Component.literal("\u00A77Toggle: each full pulse flips the output."));
			guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
			return;
		}
		if (inside(mouseX, mouseY, this.leftPos + 16, this.topPos + 68, 58, 18)) {
			List<Component> lines = new ArrayList<>();
			lines.add(Component.literal("\u00A7fSignal Inversion"));
			lines.add(Component.literal("\u00A77Normal: lit logic outputs signal."));
			lines.add(Component.literal("\u00A77Invert: lit logic removes signal."));
			guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
			return;
		}
		if (inside(mouseX, mouseY, this.leftPos + 18, this.topPos + 88, 178, 6)) {
			List<Component> lines = new ArrayList<>();
			lines.add(Component.literal("\u00A7fLaser Timer"));
			// The timer line reads the raw menu values on every frame, without the clamping
			// drawTimerBar applies.
			lines.add(Component.literal("\u00A77" + this.menu.getTimer() + " / " + this.menu.getRequiredTicks() + " ticks"));
			lines.add(Component.literal("\u00A77Hold output stays on while the timer drains."));
			lines.add(Component.literal("\u00A78Signal wires can be hafnium or gallium."));
			guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
		}
	}

	/**
	 * The check is half-open: a rectangle at x with width w covers columns x through x + w − 1.
	 */
	private static boolean inside(int mouseX, int mouseY, int x, int y, int w, int h) {
		return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
	}

	/**
	 * Draws a filled panel with light top and left edges and dark bottom and right edges. It also
	 * draws a one-pixel divider 100 px down, between the settings area and the inventory.
	 */
	private void drawVanillaPanel(GuiGraphics guiGraphics, int x, int y, int w, int h) {
		guiGraphics.fill(x, y, x + w, y + h, GUI_BG);
		guiGraphics.hLine(x, x + w - 1, y, GUI_LIGHT);
		guiGraphics.vLine(x, y, y + h - 1, GUI_LIGHT);
		guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_DARK);
		guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_DARK);
		guiGraphics.fill(x + 8, y + 100, x + w - 8, y + 101, GUI_MID);
	}

	/**
	 * Uses the reverse bevel from drawVanillaPanel (dark on top and left, light on bottom and
	 * right) to look sunken, then fills the inside with the light panel colour.
	 */
	private void drawInsetBox(GuiGraphics guiGraphics, int x, int y, int w, int h) {
		guiGraphics.fill(x, y, x + w, y + h, GUI_MID);
		guiGraphics.hLine(x, x + w - 1, y, GUI_DARK);
		guiGraphics.vLine(x, y, y + h - 1, GUI_DARK);
		guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_LIGHT);
		guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_LIGHT);
		guiGraphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, PANEL_INNER);
	}

	private void drawVanillaSlot(GuiGraphics guiGraphics, int slotX, int slotY) {
		// Copies the 18×18 slot frame at (7,17) of the 256×256 container texture. It is shifted up
		// and left by 1 so that the 16 px item area lines up with slotX/slotY.
		guiGraphics.blit(VANILLA_CONTAINER_TEXTURE, this.leftPos + slotX - 1, this.topPos + slotY - 1, 7, 17, 18, 18, 256, 256);
	}

}
