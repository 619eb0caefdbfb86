// Stand-in for the game's class net.minecraft.nbt.IntArrayTag: an array of ints.
package net.minecraft.nbt;

import java.util.Arrays;

public final class IntArrayTag implements Tag {
	private final int[] data;

	public IntArrayTag(int[] data) {
		this.data = data;
	}

	public int[] getAsIntArray() {
		return data;
	}

	@Override
	public byte getId() {
		return TAG_INT_ARRAY;
	}

	@Override
	public Tag copy() {
		return new IntArrayTag(data.clone());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof IntArrayTag t && Arrays.equals(t.data, data);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(data);
	}

	/**
	 * For the ints {1, 2} this prints [I;1, 2], where the game prints [I;1,2].
	 */
	@Override
	public String toString() {
		return "[I;" + Arrays.toString(data).replaceAll("[\\[\\]]", "") + "]";
	}
}
