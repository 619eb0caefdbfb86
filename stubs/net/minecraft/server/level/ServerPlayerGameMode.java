// Stand-in for the game's class net.minecraft.server.level.ServerPlayerGameMode: a server player's game mode, which sets
// its abilities, and the player's right clicks (on a block or in the air) and breaking of a block.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
	private final ServerPlayer player;
	private GameType gameModeForPlayer = GameType.SURVIVAL;

	public ServerPlayerGameMode(ServerPlayer player) {
		this.player = player;
	}

	public GameType getGameModeForPlayer() {
		return gameModeForPlayer;
	}

	public boolean changeGameModeForPlayer(GameType gameType) {
		if (gameType == gameModeForPlayer)
			return false;
		gameModeForPlayer = gameType;
		boolean creative = gameType == GameType.CREATIVE;
		player.getAbilities().instabuild = creative;
		player.getAbilities().invulnerable = creative || gameType == GameType.SPECTATOR;
		player.getAbilities().mayBuild = creative || gameType == GameType.SURVIVAL;
		return true;
	}

	/**
	 * A right click on a block: the loader's event (a listener may cancel it), the block with the held item, the block
	 * itself when the item passes to it, then the item's own use on the block. A sneaking player holding something skips
	 * the block and uses the item.
	 */
	public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
		if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos())).isCanceled())
			return InteractionResult.PASS;
		BlockState state = level.getBlockState(hit.getBlockPos());
		boolean skipBlock = player.isSecondaryUseActive() && !(player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty());
		ItemInteractionResult itemResult = skipBlock ? ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION : state.useItemOn(stack, level, player, hand, hit);
		if (itemResult != ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && itemResult != ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION)
			return itemResult.result();
		if (itemResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND && !skipBlock) {
			InteractionResult blockResult = state.useWithoutItem(level, player, hit);
			if (blockResult.consumesAction())
				return blockResult;
		}
		return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().useOn(new UseOnContext(level, player, hand, stack, hit));
	}

	/** A right click in the air, as the client's use packet asks: nothing while the item cools down or a listener of the loader's event cancels it, else the item's use; the stack it returns goes to the hand. */
	public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
		if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem()) || NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand)).isCanceled())
			return InteractionResult.PASS;
		InteractionResultHolder<ItemStack> result = stack.getItem().use(level, player, hand);
		if (result.getObject() != stack)
			player.setItemInHand(hand, result.getObject());
		return result.getResult();
	}

	/** The player breaks a block: the loader's left-click event that starts it, then its break event (a listener may cancel either), then the block goes, dropping its loot in survival. A block that cannot be broken stays unless the player is in creative. */
	public boolean destroyBlock(BlockPos pos) {
		ServerLevel level = player.serverLevel();
		if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos)).isCanceled())
			return false;
		BlockState state = level.getBlockState(pos);
		if (state.isAir() || state.getDestroySpeed(level, pos) < 0 && !gameModeForPlayer.isCreative() || NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled())
			return false;
		BlockEntity blockEntity = level.getBlockEntity(pos);
		state = state.getBlock().playerWillDestroy(level, pos, state, player);
		if (!level.removeBlock(pos, false))
			return false;
		if (!gameModeForPlayer.isCreative())
			Block.dropResources(state, level, pos, blockEntity, player, player.getMainHandItem());
		return true;
	}
}
