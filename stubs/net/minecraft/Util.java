// Stand-in for the game's class net.minecraft.Util: only the platform, which opens files in the desktop's file viewer,
// is used here.
package net.minecraft;

import java.io.File;

public class Util {
	public static OS getPlatform() {
		return OS.UNKNOWN;
	}

	public enum OS {
		UNKNOWN;

		/** Shows the file in the desktop's viewer; there is no desktop here, so nothing is shown. */
		public void openFile(File file) {
		}
	}
}
