// Stand-in for the game's class net.minecraft.client.KeyMapping: a key binding with its pressed state and the
// clicks not yet consumed. With no keyboard here, pressing is setDown(true): each press counts as one click.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
	private final InputConstants.Type type;
	private final int keyCode;
	private boolean isDown;
	private int clickCount;

	public KeyMapping(String name, int keyCode, String category) {
		this(name, InputConstants.Type.KEYSYM, keyCode, category);
	}

	public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
		this.type = type;
		this.keyCode = keyCode;
	}

	public boolean isDown() {
		return isDown;
	}

	public void setDown(boolean down) {
		if (down && !isDown)
			clickCount++;
		isDown = down;
	}

	public boolean consumeClick() {
		if (clickCount == 0)
			return false;
		clickCount--;
		return true;
	}

	public boolean matches(int keysym, int scancode) {
		return type == InputConstants.Type.KEYSYM && keysym == keyCode;
	}
}
