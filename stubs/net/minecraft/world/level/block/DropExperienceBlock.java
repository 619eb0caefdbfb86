// Stand-in for the game's class net.minecraft.world.level.block.DropExperienceBlock: a block (an ore) that drops
// experience when mined, a random amount within its range.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class DropExperienceBlock extends Block {
	private final int minXp;
	private final int maxXp;

	public DropExperienceBlock(int minXp, int maxXp, Properties properties) {
		super(properties);
		this.minXp = minXp;
		this.maxXp = maxXp;
	}

	public int getExpDrop(BlockState state, LevelAccessor level, BlockPos pos, @Nullable BlockEntity blockEntity, @Nullable Entity breaker, ItemStack tool) {
		return minXp + level.getRandom().nextInt(maxXp - minXp + 1);
	}
}
