// Stand-in for the game's class net.minecraft.client.player.LocalPlayer: the player at this client, with its input
// and connection.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class LocalPlayer extends AbstractClientPlayer {
	public final ClientPacketListener connection = new ClientPacketListener();
	public Input input = new Input();

	public LocalPlayer(ClientLevel level, GameProfile profile) {
		super(level, profile);
	}

	/** Closes the menu here and, as the close packet would, the server player's in this process; the screen goes too. */
	@Override
	public void closeContainer() {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		ServerPlayer serverPlayer = server == null ? null : server.getPlayerList().getPlayer(getUUID());
		if (serverPlayer != null)
			serverPlayer.closeContainer();
		super.closeContainer();
		Minecraft.getInstance().setScreen(null);
	}
}
