package net.mcreator.rtc.block;

import javax.annotation.Nullable;

import net.mcreator.rtc.block.entity.RtcContainerBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Shared base of the machine blocks: holds a block entity, faces as RtcFacingBlock does, runs its
 * update procedure once per tick through self-rescheduled block ticks (as EmergencyRadioBlock
 * does), opens its block entity's menu on use, and drops its contents when removed.
 */
public abstract class RtcMachineBlock extends RtcFacingBlock implements EntityBlock {
	/**
	 * One run of the block's update procedure at the block's coordinates.
	 */
	public interface TickProcedure {
		void execute(ServerLevel world, double x, double y, double z);
	}

	private final BlockEntityType.BlockEntitySupplier<? extends BlockEntity> blockEntity;
	@Nullable
	private final TickProcedure tickProcedure;

	protected RtcMachineBlock(BlockBehaviour.Properties properties, BlockEntityType.BlockEntitySupplier<? extends BlockEntity> blockEntity, @Nullable TickProcedure tickProcedure) {
		super(properties);
		this.blockEntity = blockEntity;
		this.tickProcedure = tickProcedure;
	}

	protected static BlockBehaviour.Properties machine() {
		return BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(4f, 12f).requiresCorrectToolForDrops();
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
		if (tileEntity instanceof RtcContainerBlockEntity be)
			return be.hasMenu() ? be : null;
		return tileEntity instanceof MenuProvider menuProvider ? menuProvider : null;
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
		// Only when the block is actually replaced, not when only its state changes. Item
		// containers drop their contents; a filter kept only as a template (the counter's) does not.
		if (state.getBlock() != newState.getBlock()) {
			if (world.getBlockEntity(pos) instanceof BaseContainerBlockEntity container) {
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
