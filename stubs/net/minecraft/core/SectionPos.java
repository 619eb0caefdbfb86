// Stand-in for the game's class net.minecraft.core.SectionPos: positions of 16x16x16 chunk sections.
package net.minecraft.core;

public class SectionPos {
	public static int sectionToBlockCoord(int section) {
		return section << 4;
	}
}
