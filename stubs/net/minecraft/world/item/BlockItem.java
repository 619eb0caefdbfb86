// Stand-in for the game's class net.minecraft.world.item.BlockItem: the item of a block, which places it.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Item.Properties properties) {
		super(properties);
		this.block = block;
		BY_BLOCK.put(block, this);
	}

	public Block getBlock() {
		return block;
	}

	@Override
	public String getDescriptionId() {
		return block.getDescriptionId();
	}

	/** Places the block where the click points, if that spot can be replaced, and uses up one item. */
	@Override
	public InteractionResult useOn(UseOnContext context) {
		BlockPlaceContext place = new BlockPlaceContext(context);
		Level level = place.getLevel();
		BlockPos pos = place.getClickedPos();
		if (!level.getBlockState(pos).canBeReplaced())
			return InteractionResult.FAIL;
		BlockState state = block.getStateForPlacement(place);
		if (state == null)
			return InteractionResult.FAIL;
		BlockState old = level.getBlockState(pos);
		level.setBlock(pos, state, 11);
		Player player = place.getPlayer();
		ItemStack stack = place.getItemInHand();
		if (!level.isClientSide() && NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, player)).isCanceled()) {
			// A cancelled placement is undone, unless a listener has put something else there.
			if (level.getBlockState(pos) == state)
				level.setBlock(pos, old, 11);
			return InteractionResult.FAIL;
		}
		block.setPlacedBy(level, pos, state, player, stack);
		if (player == null || !player.getAbilities().instabuild)
			stack.shrink(1);
		return InteractionResult.sidedSuccess(level.isClientSide());
	}
}
