// Stand-in for the game's class net.minecraft.world.level.block.SpongeBlock: a sponge; here a plain block.
package net.minecraft.world.level.block;

public class SpongeBlock extends Block {
	public SpongeBlock(Properties properties) {
		super(properties);
	}
}
