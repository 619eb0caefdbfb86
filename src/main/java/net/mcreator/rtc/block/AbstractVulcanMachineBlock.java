package net.mcreator.rtc.block;

import javax.annotation.Nullable;

import net.mcreator.rtc.block.entity.AbstractVulcanMachineBlockEntity;
import net.mcreator.rtc.procedures.VulcanWireNodeDestroyedProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Shared base of the Vulcan machine and grid blocks. Each holds a block entity, may face a
 * direction, runs its update procedure once per tick through self-rescheduled block ticks (as
 * EmergencyRadioBlock does), opens its block entity's menu on use, and on removal drops its
 * contents and removes its wire links.
 */
public abstract class AbstractVulcanMachineBlock extends Block implements EntityBlock {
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

	protected AbstractVulcanMachineBlock(BlockBehaviour.Properties properties, BlockEntityType.BlockEntitySupplier<? extends BlockEntity> blockEntity,
			@Nullable TickProcedure tickProcedure) {
		super(properties);
		this.blockEntity = blockEntity;
		this.tickProcedure = tickProcedure;
		if (facing() != null)
			this.registerDefaultState(this.stateDefinition.any().setValue(facing(), Direction.NORTH));
	}

	protected static BlockBehaviour.Properties machine() {
		return BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(4f, 12f);
	}

	/**
	 * FACING (horizontal) by default, BlockStateProperties.FACING for blocks that also face up and
	 * down, null for blocks without a front. It is read while the state definition is built, so
	 * it must return a constant.
	 */
	@Nullable
	protected DirectionProperty facing() {
		return FACING;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		if (facing() != null)
			builder.add(facing());
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		BlockState state = super.getStateForPlacement(context);
		DirectionProperty facing = facing();
		if (facing == null)
			return state;
		// The front is turned toward the player who places the block.
		return state.setValue(facing, (facing == FACING ? context.getHorizontalDirection() : context.getNearestLookingDirection()).getOpposite());
	}

	@Override
	public BlockState rotate(BlockState state, Rotation rot) {
		return facing() == null ? state : state.setValue(facing(), rot.rotate(state.getValue(facing())));
	}

	@Override
	public BlockState mirror(BlockState state, Mirror mirrorIn) {
		return facing() == null ? state : state.rotate(mirrorIn.getRotation(state.getValue(facing())));
	}

	@Override
	public void onPlace(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		super.onPlace(blockstate, world, pos, oldState, moving);
		// Starts the tick chain; tick() schedules the next tick itself.
		if (this.tickProcedure != null)
			world.scheduleTick(pos, this, 1);
	}

	@Override
	public void tick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.tick(blockstate, world, pos, random);
		if (this.tickProcedure == null)
			return;
		this.tickProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
		world.scheduleTick(pos, this, 1);
	}

	/**
	 * The menu only opens on the server side, but SUCCESS is returned on both sides, so the hand
	 * swing still plays on the client. Blocks without a menu pass the use on.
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
		if (tileEntity instanceof AbstractVulcanMachineBlockEntity machine)
			return machine.hasMenu() ? machine : null;
		return tileEntity instanceof MenuProvider menuProvider ? menuProvider : null;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return this.blockEntity.create(pos, state);
	}

	@Override
	public void onRemove(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
		// Only when the block is actually replaced, not when only its state changes. Item
		// containers drop their contents; the counter's filter is only a template and is not.
		if (state.getBlock() != newState.getBlock()) {
			if (world.getBlockEntity(pos) instanceof BaseContainerBlockEntity container)
				Containers.dropContents(world, pos, container);
			VulcanWireNodeDestroyedProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
			super.onRemove(state, world, pos, newState, isMoving);
		}
	}
}
