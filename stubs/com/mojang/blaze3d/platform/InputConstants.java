// Stand-in for the game's class com.mojang.blaze3d.platform.InputConstants: kinds of input a key binding can use.
package com.mojang.blaze3d.platform;

public class InputConstants {
	public enum Type {
		KEYSYM, SCANCODE, MOUSE
	}
}
