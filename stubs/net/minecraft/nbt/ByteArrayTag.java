// Stand-in for the game's class net.minecraft.nbt.ByteArrayTag: an array of bytes.
package net.minecraft.nbt;

import java.util.Arrays;

public final class ByteArrayTag implements Tag {
	private final byte[] data;

	public ByteArrayTag(byte[] data) {
		this.data = data;
	}

	public byte[] getAsByteArray() {
		return data;
	}

	@Override
	public byte getId() {
		return TAG_BYTE_ARRAY;
	}

	@Override
	public Tag copy() {
		return new ByteArrayTag(data.clone());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ByteArrayTag t && Arrays.equals(t.data, data);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(data);
	}

	/**
	 * For the bytes {1, 2} this prints [B;1, 2], where the game prints [B;1B,2B].
	 */
	@Override
	public String toString() {
		return "[B;" + Arrays.toString(data).replaceAll("[\\[\\]]", "") + "]";
	}
}
