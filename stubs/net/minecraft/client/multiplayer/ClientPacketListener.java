// Stand-in for the game's class net.minecraft.client.multiplayer.ClientPacketListener: the client's connection. The
// server runs in this process, so the tab list is read from the running server's players.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class ClientPacketListener {
	@Nullable
	public PlayerInfo getPlayerInfo(UUID id) {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		ServerPlayer player = server == null ? null : server.getPlayerList().getPlayer(id);
		return player == null ? null : new PlayerInfo(player.gameMode.getGameModeForPlayer());
	}

	/** Game packets are not modelled here; what the mod sends this way (its own rotation) has no server-side effect. */
	public void send(Packet packet) {
	}
}
