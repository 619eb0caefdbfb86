// Stand-in for the game's class net.minecraft.client.KeyboardHandler: keyboard input and the clipboard. No desktop
// here, so nothing reaches a clipboard.
package net.minecraft.client;

public class KeyboardHandler {
	public void setClipboard(String text) {
	}
}
