// Stand-in for the loader's class net.neoforged.neoforge.event.level.ChunkEvent: a chunk is loaded.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.neoforged.bus.api.Event;

public abstract class ChunkEvent extends Event {
	private final ChunkAccess chunk;
	private final LevelAccessor level;

	protected ChunkEvent(ChunkAccess chunk, LevelAccessor level) {
		this.chunk = chunk;
		this.level = level;
	}

	public ChunkAccess getChunk() {
		return chunk;
	}

	public LevelAccessor getLevel() {
		return level;
	}

	/**
	 * Unlike NeoForge's Load, this stub keeps no flag telling whether the chunk was newly
	 * generated.
	 */
	public static class Load extends ChunkEvent {
		public Load(ChunkAccess chunk, LevelAccessor level) {
			super(chunk, level);
		}
	}
}
