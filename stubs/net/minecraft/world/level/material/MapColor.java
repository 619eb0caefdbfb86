// Stand-in for the game's class net.minecraft.world.level.material.MapColor: a block's colour on maps; nothing draws
// maps here.
package net.minecraft.world.level.material;

public class MapColor {
	public static final MapColor PLANT = new MapColor();
	public static final MapColor SNOW = new MapColor();
	public static final MapColor ICE = new MapColor();
	public static final MapColor DIAMOND = new MapColor();
	public static final MapColor SAND = new MapColor();
	public static final MapColor PODZOL = new MapColor();
	public static final MapColor DEEPSLATE = new MapColor();
	public static final MapColor COLOR_ORANGE = new MapColor();
	public static final MapColor COLOR_LIGHT_BLUE = new MapColor();
	public static final MapColor COLOR_YELLOW = new MapColor();
	public static final MapColor COLOR_GRAY = new MapColor();
	public static final MapColor COLOR_LIGHT_GRAY = new MapColor();
	public static final MapColor COLOR_CYAN = new MapColor();
	public static final MapColor COLOR_BLUE = new MapColor();
	public static final MapColor COLOR_BLACK = new MapColor();
	public static final MapColor TERRACOTTA_ORANGE = new MapColor();
	public static final MapColor TERRACOTTA_RED = new MapColor();
	public static final MapColor TERRACOTTA_BLACK = new MapColor();

	/**
	 * Stub colours hold no id or RGB value; the game's MapColor keeps both and files each in a
	 * table by id.
	 */
	private MapColor() {
	}
}
