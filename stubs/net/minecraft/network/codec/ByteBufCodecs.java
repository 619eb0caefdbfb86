// Stand-in for the game's interface net.minecraft.network.codec.ByteBufCodecs: codecs for plain values and lists.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
	StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

	/** Seven bits a byte, lowest first; the top bit says more bytes follow. */
	StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBufCodecs::writeVarInt, ByteBufCodecs::readVarInt);

	/** A var-int byte count, then the UTF-8 bytes. */
	StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buffer, text) -> {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		writeVarInt(buffer, bytes.length);
		buffer.writeBytes(bytes);
	}, buffer -> {
		byte[] bytes = new byte[readVarInt(buffer)];
		buffer.readBytes(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	});

	/** A list as its var-int size, then each element. */
	static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
		return element -> StreamCodec.of((buffer, values) -> {
			writeVarInt(buffer, values.size());
			for (V value : values)
				element.encode(buffer, value);
		}, buffer -> {
			int size = readVarInt(buffer);
			List<V> values = new ArrayList<>(size);
			for (int i = 0; i < size; i++)
				values.add(element.decode(buffer));
			return values;
		});
	}

	private static void writeVarInt(ByteBuf buffer, int value) {
		while ((value & ~0x7F) != 0) {
			buffer.writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		buffer.writeByte(value);
	}

	private static int readVarInt(ByteBuf buffer) {
		int value = 0;
		for (int shift = 0;; shift += 7) {
			byte b = buffer.readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0)
				return value;
		}
	}
}
