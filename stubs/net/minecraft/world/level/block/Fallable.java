// Stand-in for the game's interface net.minecraft.world.level.block.Fallable: a block that can fall as an entity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface Fallable {
	/** Called by the falling entity once it has placed the block where it landed. */
	default void onLand(Level level, BlockPos pos, BlockState state, BlockState replacedState, FallingBlockEntity fallingBlock) {
	}
}
