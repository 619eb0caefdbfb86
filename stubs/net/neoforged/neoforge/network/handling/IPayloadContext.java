// Stand-in for the loader's interface net.neoforged.neoforge.network.handling.IPayloadContext: where a payload came from.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
	PacketFlow flow();

	/** The sender on the server side, the local player on the client side. */
	Player player();

	Connection connection();

	CompletableFuture<Void> enqueueWork(Runnable task);
}
