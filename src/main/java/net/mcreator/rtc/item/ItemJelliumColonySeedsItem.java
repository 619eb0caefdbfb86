/*
 * Places a plant block one step out from the clicked face, after checking space, survival and
 * permission.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Plants the first jellium colony stage against the clicked face, where that stage can survive.
 */
public class ItemJelliumColonySeedsItem extends Item {
	public ItemJelliumColonySeedsItem() {
		super(new Item.Properties());
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level world = context.getLevel();
		// Clicking the top face of a block at (0, 64, 0) targets (0, 65, 0).
		BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
		BlockState plant = RtcModBlocks.JELLIUM_COLONY_STAGE_0.get().defaultBlockState();
		// Fails when the target cannot be replaced, when the stage cannot survive there, or when
		// the player may not build there. With no player, the permission check is skipped.
		if (!world.getBlockState(pos).canBeReplaced() || !plant.canSurvive(world, pos)
				|| (context.getPlayer() != null && !context.getPlayer().mayUseItemAt(pos, context.getClickedFace(), context.getItemInHand())))
			return InteractionResult.FAIL;
		// Flag 3 updates neighbours and sends the change to clients.
		world.setBlock(pos, plant, 3);
		// Creative players keep the seed; when there is no player, the seed is still used up.
		if (context.getPlayer() == null || !context.getPlayer().getAbilities().instabuild)
			context.getItemInHand().shrink(1);
		world.playSound(null, pos, SoundEvents.CROP_PLANTED, SoundSource.BLOCKS, 1.0F, 1.0F);
		// Gives SUCCESS on the client, so the hand swings, and CONSUME on the server.
		return InteractionResult.sidedSuccess(world.isClientSide());
	}
}
