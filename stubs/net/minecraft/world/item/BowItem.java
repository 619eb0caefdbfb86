// Stand-in for the game's class net.minecraft.world.item.BowItem: only its draw-power curve is used here.
package net.minecraft.world.item;

public class BowItem {
	/** Power 0..1 for the ticks a bow has been drawn; full after 20 ticks. */
	public static float getPowerForTime(int charge) {
		float f = charge / 20.0F;
		f = (f * f + f * 2.0F) / 3.0F;
		return Math.min(f, 1.0F);
	}
}
