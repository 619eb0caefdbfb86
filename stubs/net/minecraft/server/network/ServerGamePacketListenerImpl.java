// Stand-in for the game's class net.minecraft.server.network.ServerGamePacketListenerImpl: the server's end of a
// player's connection. Payloads go to the player's client in this process; the game's own packets show nothing here.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public class ServerGamePacketListenerImpl {
	public final ServerPlayer player;

	public ServerGamePacketListenerImpl(ServerPlayer player) {
		this.player = player;
	}

	public void send(Packet packet) {
	}

	public void send(CustomPacketPayload payload) {
		PacketDistributor.sendToPlayer(player, payload);
	}

	/** The player's client in this process follows it into its new level, as the game's respawn packet tells it to. */
	public void sendRespawn() {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null || !minecraft.player.getUUID().equals(player.getUUID()))
			return;
		minecraft.level = new ClientLevel(minecraft.level.getLevelData(), player.level().dimension());
		minecraft.player.setLevel(minecraft.level);
		minecraft.player.moveTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
	}

	/** Moves and turns the player, as the client is told to. */
	public void teleport(double x, double y, double z, float yRot, float xRot) {
		player.moveTo(x, y, z, yRot, xRot);
	}
}
