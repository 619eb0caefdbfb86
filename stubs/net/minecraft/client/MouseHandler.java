// Stand-in for the game's class net.minecraft.client.MouseHandler: mouse input. No mouse here.
package net.minecraft.client;

public class MouseHandler {
	public void setIgnoreFirstMove() {
	}
}
