// Stand-in for the game's class net.minecraft.world.level.block.DispenserBlock: a dispenser; it never fires here, so the
// behaviours given for items are not kept.
package net.minecraft.world.level.block;

import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class DispenserBlock extends Block {
	public static final DirectionProperty FACING = DirectionalBlock.FACING;

	public DispenserBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, BlockStateProperties.TRIGGERED);
	}

	public static void registerBehavior(ItemLike item, DispenseItemBehavior behavior) {
	}
}
