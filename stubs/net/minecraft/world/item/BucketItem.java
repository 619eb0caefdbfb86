// Stand-in for the game's class net.minecraft.world.item.BucketItem: a bucket holding a fluid, which it places where
// the player aims and, in survival, takes one from the stack for an empty bucket.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class BucketItem extends Item {
	private final Fluid content;

	public BucketItem(Fluid content, Item.Properties properties) {
		super(properties);
		this.content = content;
	}

	/**
	 * The fluid goes to the block aimed at if it can be replaced, else to the one beside the face aimed at. The empty
	 * bucket takes the hand when the stack is used up, else goes to the inventory (dropped when it is full).
	 */
	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.NONE);
		if (hit.getType() != HitResult.Type.BLOCK)
			return InteractionResultHolder.pass(stack);
		BlockPos pos = level.getBlockState(hit.getBlockPos()).canBeReplaced() ? hit.getBlockPos() : hit.getBlockPos().relative(hit.getDirection());
		if (!level.getBlockState(pos).canBeReplaced())
			return InteractionResultHolder.fail(stack);
		level.setBlock(pos, content.defaultFluidState().createLegacyBlock(), 11);
		if (!player.getAbilities().instabuild) {
			stack.shrink(1);
			if (stack.isEmpty())
				return InteractionResultHolder.sidedSuccess(new ItemStack(Items.BUCKET), level.isClientSide());
			player.getInventory().placeItemBackInInventory(new ItemStack(Items.BUCKET));
		}
		return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
	}
}
