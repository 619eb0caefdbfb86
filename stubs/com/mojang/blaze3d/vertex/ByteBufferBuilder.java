// Stand-in for the game's class com.mojang.blaze3d.vertex.ByteBufferBuilder: the memory a buffer builder writes
// into. Vertices are only counted here, so it holds no memory.
package com.mojang.blaze3d.vertex;

public class ByteBufferBuilder implements AutoCloseable {
	public ByteBufferBuilder(int capacity) {
	}

	@Override
	public void close() {
	}
}
