// Stand-in for the game's class net.minecraft.client.multiplayer.MultiPlayerGameMode: the client's side of playing.
// Item use runs the item's own use; its use and release, and a menu button click, also reach the player on the server in
// this process, as their packets would.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MultiPlayerGameMode {
	private final Minecraft minecraft;
	private GameType localPlayerMode;

	public MultiPlayerGameMode(Minecraft minecraft, GameType mode) {
		this.minecraft = minecraft;
		this.localPlayerMode = mode;
	}

	public GameType getPlayerMode() {
		return localPlayerMode;
	}

	public InteractionResult useItem(Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		if (player.getCooldowns().isOnCooldown(stack.getItem()))
			return InteractionResult.PASS;
		ServerPlayer serverPlayer = serverPlayer();
		if (serverPlayer != null)
			serverPlayer.gameMode.useItem(serverPlayer, serverPlayer.level(), serverPlayer.getItemInHand(hand), hand);
		InteractionResultHolder<ItemStack> result = stack.getItem().use(player.level(), player, hand);
		if (result.getObject() != stack)
			player.setItemInHand(hand, result.getObject());
		return result.getResult();
	}

	public void releaseUsingItem(Player player) {
		ServerPlayer serverPlayer = serverPlayer();
		if (serverPlayer != null)
			serverPlayer.releaseUsingItem();
		player.releaseUsingItem();
	}

	public void handleInventoryButtonClick(int containerId, int buttonId) {
		ServerPlayer serverPlayer = serverPlayer();
		if (serverPlayer != null && serverPlayer.containerMenu.containerId == containerId)
			serverPlayer.containerMenu.clickMenuButton(serverPlayer, buttonId);
	}

	/** The server's player for the local player, which the client's packets reach in this process. */
	private ServerPlayer serverPlayer() {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		return server == null || minecraft.player == null ? null : server.getPlayerList().getPlayer(minecraft.player.getUUID());
	}
}
