/*
 * A facing rocket block that opens GUIRocketMenu on the server when used with an empty hand. The
 * clicked position is written into a fresh buffer for the server-side menu, and the same position
 * goes to openMenu as extra data for the client side.
 */
package net.mcreator.rtc.block;

import io.netty.buffer.Unpooled;

import net.mcreator.rtc.world.inventory.GUIRocketMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The rocket, placed as a block (the rocket launcher fires it as its projectile item). Using it
 * opens the rocket menu for its position.
 */
public class BlockRocketBlock extends RtcFacingBlock {
	public BlockRocketBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(1f, 1f).noOcclusion());
	}

	@Override
	public InteractionResult useWithoutItem(BlockState blockstate, Level world, BlockPos pos, Player entity, BlockHitResult hit) {
		super.useWithoutItem(blockstate, world, pos, entity, hit);
		// Menus are opened only on the server, so on the client this check fails and nothing opens
		// there.
		if (entity instanceof ServerPlayer serverPlayer)
			serverPlayer.openMenu(new SimpleMenuProvider((id, inventory, player) -> new GUIRocketMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(pos)),
					Component.literal("Rocket")), pos);
		// Returns SUCCESS on both sides, marking the interaction as handled whether or not a menu
		// opened.
		return InteractionResult.SUCCESS;
	}
}
