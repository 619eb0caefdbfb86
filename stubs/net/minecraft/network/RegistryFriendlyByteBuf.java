// Stand-in for the game's class net.minecraft.network.RegistryFriendlyByteBuf: a byte buffer that can also encode registry entries.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
	public RegistryFriendlyByteBuf(ByteBuf source) {
		super(source);
	}
}
