// Stand-in for the loader's class net.neoforged.neoforge.network.registration.PayloadRegistrar: records each payload
// type with its codec and handler; the stand-in's PacketDistributor hands sent payloads to these handlers.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
	/** Every registered payload type and its handler, for delivery in this process. */
	public static final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> HANDLERS = new ConcurrentHashMap<>();

	public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		if (HANDLERS.putIfAbsent(type, handler) != null)
			throw new IllegalStateException("Payload " + type.id() + " registered twice");
		return this;
	}
}
