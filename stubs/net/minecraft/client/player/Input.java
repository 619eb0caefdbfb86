// Stand-in for the game's class net.minecraft.client.player.Input: the movement the player is asking for.
package net.minecraft.client.player;

public class Input {
	public float leftImpulse;
	public float forwardImpulse;
	public boolean jumping;
	public boolean shiftKeyDown;
}
