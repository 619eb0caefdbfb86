// Stand-in for the game's class net.minecraft.client.KeyboardHandler: keyboard input and the clipboard, kept in memory.
package net.minecraft.client;

public class KeyboardHandler {
	private String clipboard = "";

	public void setClipboard(String text) {
		clipboard = text;
	}
}
