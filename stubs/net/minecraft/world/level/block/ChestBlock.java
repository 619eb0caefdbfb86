// Stand-in for the game's class net.minecraft.world.level.block.ChestBlock: a chest; here each chest is single.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlock extends Block {
	public ChestBlock(Properties properties) {
		super(properties);
	}

	/**
	 * Ignores ignoreBlocked and never joins a double chest, unlike the game.
	 */
	@Nullable
	public static Container getContainer(ChestBlock block, BlockState state, Level level, BlockPos pos, boolean ignoreBlocked) {
		return level.getBlockEntity(pos) instanceof ChestBlockEntity chest ? chest : null;
	}
}
