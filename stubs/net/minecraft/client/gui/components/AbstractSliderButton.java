// Stand-in for the game's class net.minecraft.client.gui.components.AbstractSliderButton: a slider over 0..1. A
// click or drag sets the value from where the mouse is; the arrow keys step it.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
	protected double value;

	public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
		super(x, y, width, height, message);
		this.value = value;
	}

	protected abstract void updateMessage();

	protected abstract void applyValue();

	private void setValue(double newValue) {
		double old = value;
		value = Math.max(0.0, Math.min(1.0, newValue));
		if (old != value)
			applyValue();
		updateMessage();
	}

	private void setValueFromMouse(double mouseX) {
		setValue((mouseX - (getX() + 4)) / (width - 8));
	}

	@Override
	public void onClick(double mouseX, double mouseY) {
		setValueFromMouse(mouseX);
	}

	@Override
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
		if (!isFocused())
			return false;
		setValueFromMouse(mouseX);
		return true;
	}

	@Override
	public boolean keyPressed(int key, int scanCode, int modifiers) {
		if (key != 263 && key != 262)
			return false;
		setValue(value + (key == 263 ? -1.0 : 1.0) / (width - 8));
		return true;
	}
}
