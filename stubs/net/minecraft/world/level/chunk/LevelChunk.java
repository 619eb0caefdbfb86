// Stand-in for the game's class net.minecraft.world.level.chunk.LevelChunk: a chunk of a level, with its block
// entities; setting a state runs the old block's onRemove and the new one's onPlace and makes its block entity.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike the game's LevelChunk, setBlockState here updates no heightmaps or lighting and marks
 * nothing unsaved.
 */
public class LevelChunk extends ChunkAccess {
	private final Level level;
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

	public LevelChunk(Level level, ChunkPos pos) {
		super(pos, level);
		this.level = level;
	}

	public Map<BlockPos, BlockEntity> getBlockEntities() {
		return blockEntities;
	}

	@Override
	@Nullable
	public BlockEntity getBlockEntity(BlockPos pos) {
		BlockEntity blockEntity = blockEntities.get(pos);
		if (blockEntity != null && blockEntity.isRemoved()) {
			blockEntities.remove(pos);
			return null;
		}
		return blockEntity;
	}

	public void setBlockEntity(BlockEntity blockEntity) {
		BlockPos pos = blockEntity.getBlockPos();
		if (!getBlockState(pos).hasBlockEntity())
			return;
		blockEntity.setLevel(level);
		blockEntity.clearRemoved();
		BlockEntity old = blockEntities.put(pos.immutable(), blockEntity);
		if (old != null && old != blockEntity)
			old.setRemoved();
	}

	public void removeBlockEntity(BlockPos pos) {
		BlockEntity old = blockEntities.remove(pos);
		if (old != null)
			old.setRemoved();
	}

	/** Sets the state and gives back the old one, or null when nothing changed. */
	@Override
	@Nullable
	public BlockState setBlockState(BlockPos pos, BlockState state, boolean movedByPiston) {
		int index = getSectionIndex(pos.getY());
		if (index < 0 || index >= sections.length)
			return null;
		BlockState old = getSection(index).setBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15, state);
		if (old == state)
			return null;
		if (!level.isClientSide())
			old.onRemove(level, pos, state, movedByPiston);
		else if (old.hasBlockEntity() && !old.is(state.getBlock()))
			removeBlockEntity(pos);
		if (state.hasBlockEntity()) {
			BlockEntity blockEntity = getBlockEntity(pos);
			if (blockEntity == null || !blockEntity.getType().isValid(state)) {
				blockEntity = ((EntityBlock) state.getBlock()).newBlockEntity(pos.immutable(), state);
				if (blockEntity != null)
					setBlockEntity(blockEntity);
			} else
				blockEntity.setBlockState(state);
		}
		if (!level.isClientSide())
			state.onPlace(level, pos, old, movedByPiston);
		return old;
	}
}
