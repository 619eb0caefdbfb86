// Stand-in for the game's record net.minecraft.world.level.block.state.properties.WoodType: a family of wooden blocks.
package net.minecraft.world.level.block.state.properties;

public record WoodType(String name, BlockSetType setType) {
	public static final WoodType OAK = new WoodType("oak", BlockSetType.OAK);
}
