package net.mcreator.rtc.block;

import javax.annotation.Nullable;

import net.mcreator.rtc.block.entity.RtcContainerBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Shared base of the machine blocks: faces one of four horizontal directions, holds a block
 * entity, runs its update procedure through self-rescheduled block ticks (as EmergencyRadioBlock
 * does), opens its block entity's menu on use, and drops its contents when removed.
 */
public abstract class RtcMachineBlock extends Block implements EntityBlock {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

	/**
	 * One run of the block's update procedure at the block's coordinates.
	 */
	public interface TickProcedure {
		void execute(ServerLevel world, double x, double y, double z);
	}

	private final BlockEntityType.BlockEntitySupplier<? extends BlockEntity> blockEntity;
	@Nullable
	private final TickProcedure tickProcedure;
	private final int tickRate;

	protected RtcMachineBlock(BlockBehaviour.Properties properties, BlockEntityType.BlockEntitySupplier<? extends BlockEntity> blockEntity, @Nullable TickProcedure tickProcedure,
			int tickRate) {
		super(properties);
		this.blockEntity = blockEntity;
		this.tickProcedure = tickProcedure;
		this.tickRate = tickRate;
		this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
	}

	protected static BlockBehaviour.Properties machine() {
		return BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(4f, 12f).requiresCorrectToolForDrops();
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		builder.add(FACING);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// The front is turned toward the player who places the block.
		return super.getStateForPlacement(context).setValue(FACING, context.getHorizontalDirection().getOpposite());
	}

	@Override
	public BlockState rotate(BlockState state, Rotation rot) {
		return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
	}

	@Override
	public BlockState mirror(BlockState state, Mirror mirrorIn) {
		return state.rotate(mirrorIn.getRotation(state.getValue(FACING)));
	}

	@Override
	public void onPlace(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		super.onPlace(blockstate, world, pos, oldState, moving);
		// Starts the tick chain; tick() schedules the next tick itself.
		if (this.tickProcedure != null)
			world.scheduleTick(pos, this, this.tickRate);
	}

	@Override
	public void tick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.tick(blockstate, world, pos, random);
		if (this.tickProcedure == null)
			return;
		this.tickProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
		world.scheduleTick(pos, this, this.tickRate);
	}

	/**
	 * The menu only opens on the server side, but SUCCESS is returned on both sides, so the hand
	 * swing still plays on the client.
	 */
	@Override
	public InteractionResult useWithoutItem(BlockState blockstate, Level world, BlockPos pos, Player entity, BlockHitResult hit) {
		MenuProvider menu = getMenuProvider(blockstate, world, pos);
		if (menu == null)
			return super.useWithoutItem(blockstate, world, pos, entity, hit);
		if (entity instanceof ServerPlayer serverPlayer)
			serverPlayer.openMenu(menu, pos);
		return InteractionResult.SUCCESS;
	}

	@Override
	public MenuProvider getMenuProvider(BlockState state, Level worldIn, BlockPos pos) {
		BlockEntity tileEntity = worldIn.getBlockEntity(pos);
		return tileEntity instanceof RtcContainerBlockEntity be && be.hasMenu() ? be : null;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return this.blockEntity.create(pos, state);
	}

	@Override
	public boolean triggerEvent(BlockState state, Level world, BlockPos pos, int eventID, int eventParam) {
		super.triggerEvent(state, world, pos, eventID, eventParam);
		BlockEntity blockEntity = world.getBlockEntity(pos);
		return blockEntity != null && blockEntity.triggerEvent(eventID, eventParam);
	}

	@Override
	public void onRemove(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
		// Contents drop only when the block is actually replaced, not when only its state changes.
		if (state.getBlock() != newState.getBlock()) {
			if (world.getBlockEntity(pos) instanceof Container container) {
				Containers.dropContents(world, pos, container);
				world.updateNeighbourForOutputSignal(pos, this);
			}
			super.onRemove(state, world, pos, newState, isMoving);
		}
	}

	@Override
	public boolean hasAnalogOutputSignal(BlockState state) {
		return true;
	}

	@Override
	public int getAnalogOutputSignal(BlockState blockState, Level world, BlockPos pos) {
		return world.getBlockEntity(pos) instanceof Container container ? AbstractContainerMenu.getRedstoneSignalFromContainer(container) : 0;
	}
}
