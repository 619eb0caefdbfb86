// Stand-in for the game's class net.minecraft.network.FriendlyByteBuf: a byte buffer with the game's value encodings
// (var-ints, UTF-8 strings, block positions, UUIDs, tags).
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.annotation.Nullable;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ByteArrayTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.codec.ByteBufCodecs;

/**
 * Reads and writes move this duplicate's own indexes, not the source's, while the game's class
 * passes each call through to the source buffer.
 */
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
	public FriendlyByteBuf(ByteBuf source) {
		super(source);
	}

	public FriendlyByteBuf writeVarInt(int value) {
		ByteBufCodecs.VAR_INT.encode(this, value);
		return this;
	}

	public int readVarInt() {
		return ByteBufCodecs.VAR_INT.decode(this);
	}

	public FriendlyByteBuf writeVarLong(long value) {
		while ((value & ~0x7FL) != 0) {
			writeByte((int) (value & 0x7F) | 0x80);
			value >>>= 7;
		}
		writeByte((int) value);
		return this;
	}

	public long readVarLong() {
		long value = 0;
		for (int shift = 0;; shift += 7) {
			if (shift >= 70)
				throw new IllegalStateException("VarLong too big");
			byte b = readByte();
			value |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0)
				return value;
		}
	}

	public FriendlyByteBuf writeBlockPos(BlockPos pos) {
		writeLong(pos.asLong());
		return this;
	}

	public BlockPos readBlockPos() {
		return BlockPos.of(readLong());
	}

	public FriendlyByteBuf writeUUID(UUID uuid) {
		writeLong(uuid.getMostSignificantBits());
		writeLong(uuid.getLeastSignificantBits());
		return this;
	}

	public UUID readUUID() {
		return new UUID(readLong(), readLong());
	}

	public FriendlyByteBuf writeUtf(String text) {
		return writeUtf(text, Short.MAX_VALUE);
	}

	/**
	 * Throws IllegalArgumentException and checks only the char count, while the game throws
	 * EncoderException and also caps the encoded bytes.
	 */
	public FriendlyByteBuf writeUtf(String text, int maxLength) {
		if (text.length() > maxLength)
			throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
		return writeByteArray(text.getBytes(StandardCharsets.UTF_8));
	}

	public String readUtf() {
		return readUtf(Short.MAX_VALUE);
	}

	public String readUtf(int maxLength) {
		String text = new String(readByteArray(maxLength * 3), StandardCharsets.UTF_8);
		if (text.length() > maxLength)
			throw new IllegalStateException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
		return text;
	}

	public FriendlyByteBuf writeByteArray(byte[] bytes) {
		writeVarInt(bytes.length);
		writeBytes(bytes);
		return this;
	}

	public byte[] readByteArray() {
		return readByteArray(readableBytes());
	}

	public byte[] readByteArray(int maxLength) {
		int length = readVarInt();
		if (length > maxLength)
			throw new IllegalStateException("ByteArray with size " + length + " is bigger than allowed " + maxLength);
		byte[] bytes = new byte[length];
		readBytes(bytes);
		return bytes;
	}

	/** A tag as its type byte and its value; a null tag as type 0. */
	public FriendlyByteBuf writeNbt(@Nullable Tag tag) {
		writeByte(tag == null ? Tag.TAG_END : tag.getId());
		if (tag != null)
			writeTagValue(tag);
		return this;
	}

	/**
	 * Reads with no size cap, and a non-compound root throws ClassCastException, while the game
	 * caps the bytes read and throws DecoderException.
	 */
	@Nullable
	public CompoundTag readNbt() {
		byte type = readByte();
		return type == Tag.TAG_END ? null : (CompoundTag) readTagValue(type);
	}

	/**
	 * This is not the game's NBT layout: a compound entry writes its value before its name, and
	 * every length is a var-int with plain UTF-8 text, while the game writes names first, strings
	 * as modified UTF-8 with two-byte lengths, and four-byte lengths for lists and arrays.
	 */
	private void writeTagValue(Tag tag) {
		switch (tag.getId()) {
			case Tag.TAG_COMPOUND -> {
				CompoundTag compound = (CompoundTag) tag;
				for (String key : compound.getAllKeys()) {
					writeNbt(compound.get(key));
					writeUtf(key);
				}
				writeByte(Tag.TAG_END);
			}
			case Tag.TAG_LIST -> {
				ListTag list = (ListTag) tag;
				writeByte(list.getElementType());
				writeVarInt(list.size());
				list.forEach(this::writeTagValue);
			}
			case Tag.TAG_STRING -> writeUtf(tag.getAsString());
			case Tag.TAG_BYTE_ARRAY -> writeByteArray(((ByteArrayTag) tag).getAsByteArray());
			case Tag.TAG_INT_ARRAY -> {
				int[] values = ((IntArrayTag) tag).getAsIntArray();
				writeVarInt(values.length);
				for (int value : values)
					writeInt(value);
			}
			default -> {
				Number number = ((NumericTag) tag).getAsNumber();
				switch (tag.getId()) {
					case Tag.TAG_BYTE -> writeByte(number.byteValue());
					case Tag.TAG_SHORT -> writeShort(number.shortValue());
					case Tag.TAG_INT -> writeInt(number.intValue());
					case Tag.TAG_LONG -> writeLong(number.longValue());
					case Tag.TAG_FLOAT -> writeFloat(number.floatValue());
					default -> writeDouble(number.doubleValue());
				}
			}
		}
	}

	/** Numbers and strings are made through a compound, the one way to build them from outside their package. */
	private Tag readTagValue(byte type) {
		CompoundTag holder = new CompoundTag();
		switch (type) {
			case Tag.TAG_COMPOUND -> {
				CompoundTag compound = new CompoundTag();
				for (byte entryType; (entryType = readByte()) != Tag.TAG_END;) {
					Tag value = readTagValue(entryType);
					compound.put(readUtf(), value);
				}
				return compound;
			}
			case Tag.TAG_LIST -> {
				byte elementType = readByte();
				ListTag list = new ListTag();
				for (int i = readVarInt(); i > 0; i--)
					list.add(readTagValue(elementType));
				return list;
			}
			case Tag.TAG_BYTE_ARRAY -> {
				return new ByteArrayTag(readByteArray());
			}
			case Tag.TAG_INT_ARRAY -> {
				int[] values = new int[readVarInt()];
				for (int i = 0; i < values.length; i++)
					values[i] = readInt();
				return new IntArrayTag(values);
			}
			case Tag.TAG_STRING -> holder.putString("v", readUtf());
			case Tag.TAG_BYTE -> holder.putByte("v", readByte());
			case Tag.TAG_SHORT -> holder.putShort("v", readShort());
			case Tag.TAG_INT -> holder.putInt("v", readInt());
			case Tag.TAG_LONG -> holder.putLong("v", readLong());
			case Tag.TAG_FLOAT -> holder.putFloat("v", readFloat());
			case Tag.TAG_DOUBLE -> holder.putDouble("v", readDouble());
			default -> throw new IllegalStateException("Unknown tag type " + type);
		}
		return holder.get("v");
	}
}
