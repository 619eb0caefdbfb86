// Stand-in for the game's record net.minecraft.world.level.block.state.properties.BlockSetType: a family of doors,
// buttons and plates.
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name) {
	public static final BlockSetType OAK = new BlockSetType("oak");
}
