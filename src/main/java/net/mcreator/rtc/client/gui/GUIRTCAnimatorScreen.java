/*
 * Opens a non-pausing screen of sliders and buttons that edit a first-person transform held by
 * RTCLimbAnimatorClientHelper. init turns the helper on and builds three translation sliders in a
 * left bank, three rotation sliders in a right bank, and a centered row of hand, reset and copy
 * buttons; onClose turns the helper off again. Sliders write through to the helper when moved, and
 * are re-read from it only at construction and after Reset. The banks are anchored to the screen
 * edges rather than to imageWidth, so they spread with the window width.
 */
package net.mcreator.rtc.client.gui;

import java.util.Locale;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import net.mcreator.rtc.RTCLimbAnimatorClientHelper;
import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUIRTCAnimatorMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

public class GUIRTCAnimatorScreen extends AbstractContainerScreen<GUIRTCAnimatorMenu> implements RtcModScreens.ScreenAccessor {
	private static final int PANEL = 0x9917191E;
	private static final int PANEL_EDGE = 0xCC555B68;
	private static final int PANEL_INNER = 0x77252932;
	private static final int TEXT = 0xFFE8ECF2;
	private static final int MUTED = 0xFF9AA4B2;
	private static final int ACCENT = 0xFF74D4FF;
	private static final int BANK_WIDTH = 248;
	private static final int BANK_HEIGHT = 106;
	private static final int BANK_MARGIN = 10;
	private static final double TRANSLATION_MIN = -2.0;
	private static final double TRANSLATION_MAX = 2.0;
	private static final double ROTATION_MIN = -180.0;
	private static final double ROTATION_MAX = 180.0;

	private ValueSlider translateX;
	private ValueSlider translateY;
	private ValueSlider translateZ;
	private ValueSlider rotateX;
	private ValueSlider rotateY;
	private ValueSlider rotateZ;
	private Button handButton;

	public GUIRTCAnimatorScreen(GUIRTCAnimatorMenu container, Inventory inventory, Component title) {
		super(container, inventory, title);
		this.imageWidth = 360;
		this.imageHeight = 244;
	}

	@Override public void updateMenuState(int elementType, String name, Object elementState) {}

	@Override
	protected void init() {
		super.init();
		RTCLimbAnimatorClientHelper.setEnabled(true);
		// Sliders sit 8 pixels inside each 248-wide bank, leaving 232 pixels. Rows start at y 31
		// and step by 25, so the 20-high sliders end at y 121, inside a bank spanning y 18 to 124.
		int sliderWidth = BANK_WIDTH - 16;
		int leftBankX = BANK_MARGIN + 8;
		// Mirrors renderBg's right bank position, plus the same 8-pixel inset.
		int rightBankX = this.width - BANK_MARGIN - BANK_WIDTH + 8;
		int y = 31;
		translateX = addRenderableWidget(translationSlider(leftBankX, y, sliderWidth, "Translate X",
				RTCLimbAnimatorClientHelper::getTranslateX, RTCLimbAnimatorClientHelper::setTranslateX));
		translateY = addRenderableWidget(translationSlider(leftBankX, y + 25, sliderWidth, "Translate Y",
				RTCLimbAnimatorClientHelper::getTranslateY, RTCLimbAnimatorClientHelper::setTranslateY));
		translateZ = addRenderableWidget(translationSlider(leftBankX, y + 50, sliderWidth, "Translate Z",
				RTCLimbAnimatorClientHelper::getTranslateZ, RTCLimbAnimatorClientHelper::setTranslateZ));
		// Rotation setters take floats, so the slider's double is narrowed here.
		rotateX = addRenderableWidget(rotationSlider(rightBankX, y, sliderWidth, "Rotate X",
				RTCLimbAnimatorClientHelper::getRotateX, value -> RTCLimbAnimatorClientHelper.setRotateX((float) value)));
		rotateY = addRenderableWidget(rotationSlider(rightBankX, y + 25, sliderWidth, "Rotate Y",
				RTCLimbAnimatorClientHelper::getRotateY, value -> RTCLimbAnimatorClientHelper.setRotateY((float) value)));
		rotateZ = addRenderableWidget(rotationSlider(rightBankX, y + 50, sliderWidth, "Rotate Z",
				RTCLimbAnimatorClientHelper::getRotateZ, value -> RTCLimbAnimatorClientHelper.setRotateZ((float) value)));

		// Buttons of 108, 70 and 114 pixels with two 8-pixel gaps add up to exactly 308, and that
		// row is centered horizontally.
		int controlsWidth = 308;
		int controlsX = (this.width - controlsWidth) / 2;
		// The label is rebuilt after cycling because the button text is otherwise set only once,
		// at build time.
		handButton = addRenderableWidget(Button.builder(handLabel(), button -> {
			RTCLimbAnimatorClientHelper.cycleHandTarget();
			button.setMessage(handLabel());
		}).bounds(controlsX, 6, 108, 20).build());
		// After the reset, the sliders are refreshed to show the helper's new values. refresh sets
		// each slider position directly and doesn't push the value back through the setter.
		addRenderableWidget(Button.builder(Component.literal("Reset"), button -> {
			RTCLimbAnimatorClientHelper.reset();
			refreshSliders();
		}).bounds(controlsX + 116, 6, 70, 20).build());
		addRenderableWidget(Button.builder(Component.literal("Copy Java"), button -> {
			// The clipboard receives whatever text javaTransform builds. The confirmation uses the
			// overlay form of displayClientMessage, so it shows above the hotbar rather than in
			// chat.
			this.minecraft.keyboardHandler.setClipboard(RTCLimbAnimatorClientHelper.javaTransform());
			if (this.minecraft.player != null) {
				this.minecraft.player.displayClientMessage(Component.literal("§bRTC transform copied to clipboard"), true);
			}
		}).bounds(controlsX + 194, 6, 114, 20).build());
	}

	private Component handLabel() {
		return Component.literal("Hand: " + RTCLimbAnimatorClientHelper.getHandTarget().label());
	}

	private ValueSlider translationSlider(int x, int y, int width, String label,
			java.util.function.DoubleSupplier getter, java.util.function.DoubleConsumer setter) {
		return new ValueSlider(x, y, width, label, TRANSLATION_MIN, TRANSLATION_MAX, getter, setter, 4);
	}

	private ValueSlider rotationSlider(int x, int y, int width, String label,
			java.util.function.DoubleSupplier getter, java.util.function.DoubleConsumer setter) {
		return new ValueSlider(x, y, width, label, ROTATION_MIN, ROTATION_MAX, getter, setter, 3);
	}

	private void refreshSliders() {
		translateX.refresh();
		translateY.refresh();
		translateZ.refresh();
		rotateX.refresh();
		rotateY.refresh();
		rotateZ.refresh();
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		super.render(graphics, mouseX, mouseY, partialTick);
		// The subtitle is drawn after super.render so it sits above the bank panels painted in
		// renderBg.
		graphics.drawCenteredString(font, "Live first-person transform", this.width / 2, 30, MUTED);
		renderTooltip(graphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		int leftX = BANK_MARGIN;
		int rightX = this.width - BANK_MARGIN - BANK_WIDTH;
		drawBank(graphics, leftX, 18);
		drawBank(graphics, rightX, 18);
		graphics.drawString(font, "TRANSLATION", leftX + 8, 20, ACCENT, false);
		graphics.drawString(font, "ROTATION", rightX + 8, 20, ACCENT, false);
	}

	private void drawBank(GuiGraphics graphics, int x, int y) {
		// The edge fill extends one pixel past the panel on every side to form a border. The inner
		// fill is inset 5 pixels, and 11 at the top, leaving room for the heading drawn at y + 2.
		graphics.fill(x - 1, y - 1, x + BANK_WIDTH + 1, y + BANK_HEIGHT + 1, PANEL_EDGE);
		graphics.fill(x, y, x + BANK_WIDTH, y + BANK_HEIGHT, PANEL);
		graphics.fill(x + 5, y + 11, x + BANK_WIDTH - 5, y + BANK_HEIGHT - 5, PANEL_INNER);
	}

	/**
	 * Left empty to suppress the default title and inventory labels.
	 */
	@Override protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {}

	/**
	 * Returning false keeps the world ticking while this screen is open.
	 */
	@Override public boolean isPauseScreen() { return false; }

	/**
	 * Disabling the helper before the default close pairs with the enabling in init.
	 */
	@Override public void onClose() { RTCLimbAnimatorClientHelper.setEnabled(false); super.onClose(); }

	/**
	 * Maps the slider's normalized position, 0 to 1, onto a value range and shows "label: value".
	 * For translation -2 to 2, a helper value of 0.5 gives position (0.5 + 2) / 4 = 0.625, and
	 * moving the knob to 0.25 sends -2 + 0.25 × 4 = -1.0 to the setter.
	 */
	private static final class ValueSlider extends AbstractSliderButton {
		private final String label;
		private final double minimum;
		private final double maximum;
		private final java.util.function.DoubleSupplier getter;
		private final java.util.function.DoubleConsumer setter;
		private final int decimals;

		private ValueSlider(int x, int y, int width, String label, double minimum, double maximum,
				java.util.function.DoubleSupplier getter, java.util.function.DoubleConsumer setter, int decimals) {
			// The initial position comes from the getter, clamped to 0 to 1. A rotation of 270
			// shows as 180, but the helper keeps 270 until the slider is moved.
			super(x, y, width, 20, Component.empty(), toSlider(getter.getAsDouble(), minimum, maximum));
			this.label = label;
			this.minimum = minimum;
			this.maximum = maximum;
			this.getter = getter;
			this.setter = setter;
			this.decimals = decimals;
			// Called after the fields are set because the message needs the label, range and
			// decimals.
			updateMessage();
		}

		private static double toSlider(double value, double min, double max) {
			return Mth.clamp((value - min) / (max - min), 0.0, 1.0);
		}

		private double actualValue() {
			return minimum + value * (maximum - minimum);
		}

		@Override
		protected void updateMessage() {
			// Locale.ROOT keeps the decimal point a period in every locale. With decimals 4, a
			// value of 0.5 shows as "Translate X: 0.5000".
			setMessage(Component.literal(label + ": " + String.format(Locale.ROOT, "%." + decimals + "f", actualValue())));
		}

		@Override
		protected void applyValue() { setter.accept(actualValue()); }

		private void refresh() {
			value = toSlider(getter.getAsDouble(), minimum, maximum);
			updateMessage();
		}
	}
}
