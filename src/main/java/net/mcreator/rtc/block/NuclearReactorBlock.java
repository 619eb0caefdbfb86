package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.NuclearReactorBlockEntity;
import net.mcreator.rtc.procedures.NuclearReactorBlockDestroyedByPlayerProcedure;
import net.mcreator.rtc.procedures.NuclearReactorOnTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * The working reactor, made from a casing by the control system. Waterlogging gives it unlimited
 * water (the update procedure reads and clears WATERLOGGED), and it keeps its chunk loaded while
 * it holds a source or heat.
 */
public class NuclearReactorBlock extends RtcMachineBlock implements SimpleWaterloggedBlock {
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

	public NuclearReactorBlock() {
		super(machine().strength(6f, 30f).lightLevel(s -> 4), NuclearReactorBlockEntity::new, NuclearReactorOnTickUpdateProcedure::execute);
		this.registerDefaultState(this.defaultBlockState().setValue(WATERLOGGED, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		builder.add(WATERLOGGED);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		return super.getStateForPlacement(context).setValue(WATERLOGGED, context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER);
	}

	@Override
	public FluidState getFluidState(BlockState state) {
		return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
	}

	@Override
	public BlockState updateShape(BlockState state, Direction facing, BlockState facingState, LevelAccessor world, BlockPos currentPos, BlockPos facingPos) {
		if (state.getValue(WATERLOGGED))
			world.scheduleTick(currentPos, Fluids.WATER, Fluids.WATER.getTickDelay(world));
		return super.updateShape(state, facing, facingState, world, currentPos, facingPos);
	}

	@Override
	public BlockState playerWillDestroy(Level world, BlockPos pos, BlockState blockstate, Player entity) {
		// Runs while the block entity still holds the heat and water the dropped item carries.
		NuclearReactorBlockDestroyedByPlayerProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
		return super.playerWillDestroy(world, pos, blockstate, entity);
	}

	@Override
	public void onRemove(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
		if (state.getBlock() != newState.getBlock() && world instanceof ServerLevel level)
			updateChunkTicket(level, pos, false);
		super.onRemove(state, world, pos, newState, isMoving);
	}

	/**
	 * Forces the reactor's chunk to stay loaded while keep is true, and releases it otherwise. The
	 * block entity remembers whether it holds the chunk, so this survives a restart.
	 */
	public static void updateChunkTicket(ServerLevel level, BlockPos pos, boolean keep) {
		BlockEntity be = level.getBlockEntity(pos);
		if (be == null || be.getPersistentData().getBoolean("chunkForced") == keep)
			return;
		be.getPersistentData().putBoolean("chunkForced", keep);
		ChunkPos chunk = new ChunkPos(pos);
		level.setChunkForced(chunk.x, chunk.z, keep);
	}
}
