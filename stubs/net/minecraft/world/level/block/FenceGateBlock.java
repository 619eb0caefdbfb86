// Stand-in for the game's class net.minecraft.world.level.block.FenceGateBlock: a gate of a wood type; here a plain
// block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.WoodType;

public class FenceGateBlock extends Block {
	private final WoodType type;

	public FenceGateBlock(WoodType type, Properties properties) {
		super(properties);
		this.type = type;
	}
}
