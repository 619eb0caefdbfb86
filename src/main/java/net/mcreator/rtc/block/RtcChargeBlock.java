/*
 * Abstract charge block that pairs a placement-time facing with a fuse stored in its block entity.
 * Placement starts a tick loop that calls countdown every tick for as long as the block stays.
 * Using the block on the server arms it by writing the fuse keys and syncing. countdown decrements
 * the timer, beeps on multiples of 20, and at zero removes the block and explodes. Subclasses
 * supply the block entity, fuse length and power, and may override armSound and countdown.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.RtcContainerBlockEntity;
import net.mcreator.rtc.init.RtcModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Shared base of the placed charges. A charge faces away from the surface it was placed on and is
 * armed by using it: "active" becomes 1 and "timer" counts the fuse down in its block entity's
 * persistent data, once per tick. Charges with an update procedure leave the countdown and blast
 * to it; the others beep every second and explode with the given power when the fuse runs out.
 */
public abstract class RtcChargeBlock extends RtcFacingBlock implements EntityBlock {
	/**
	 * Six-way facing from DirectionalBlock, so a charge can point up or down as well as sideways.
	 */
	public static final DirectionProperty FACING = DirectionalBlock.FACING;

	/**
	 * Constructor for the subclass's block entity. useWithoutItem arms the charge only when this
	 * produces an RtcContainerBlockEntity.
	 */
	private final BlockEntityType.BlockEntitySupplier<? extends BlockEntity> blockEntity;
	/**
	 * Fuse length in ticks, written to "timer" when the charge is armed. For example, 100 means
	 * five seconds at 20 ticks per second.
	 */
	private final int fuseTicks;
	/**
	 * Explosion strength passed to Level.explode once the timer reaches zero.
	 */
	private final float power;

	protected RtcChargeBlock(BlockEntityType.BlockEntitySupplier<? extends BlockEntity> blockEntity, int fuseTicks, float power) {
		super(BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(1f, 1f).noOcclusion());
		this.blockEntity = blockEntity;
		this.fuseTicks = fuseTicks;
		this.power = power;
	}

	@Override
	protected DirectionProperty facing() {
		return FACING;
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// The facing is the clicked face, so it points out of the surface. Clicking the top of a
		// floor block, for example, gives UP.
		return super.getStateForPlacement(context).setValue(FACING, context.getClickedFace());
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return this.blockEntity.create(pos, state);
	}

	@Override
	public void onPlace(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		super.onPlace(blockstate, world, pos, oldState, moving);
		// Starts the per-tick loop. An unarmed charge still ticks, but countdown returns at once.
		world.scheduleTick(pos, this, 1);
	}

	@Override
	public void tick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.tick(blockstate, world, pos, random);
		this.countdown(world, pos);
		// The loop stops once the block is gone, for example after countdown has removed it before
		// exploding.
		if (world.getBlockState(pos).is(this))
			world.scheduleTick(pos, this, 1);
	}

	@Override
	public InteractionResult useWithoutItem(BlockState blockstate, Level world, BlockPos pos, Player entity, BlockHitResult hit) {
		// On the client, with a missing or different block entity, or with a charge already armed,
		// this returns SUCCESS and changes nothing. A second use therefore never resets a running
		// fuse.
		if (world.isClientSide() || !(world.getBlockEntity(pos) instanceof RtcContainerBlockEntity be) || be.getPersistentData().getDouble("active") == 1)
			return InteractionResult.SUCCESS;
		be.getPersistentData().putDouble("active", 1);
		be.getPersistentData().putDouble("timer", this.fuseTicks);
		be.sync();
		// A null player sends the sound to every nearby player, including the one who armed the
		// charge.
		world.playSound(null, pos, this.armSound(), SoundSource.BLOCKS, 1, 1);
		return InteractionResult.SUCCESS;
	}

	/**
	 * Overridable arming sound. By default it is the same beep the countdown plays.
	 */
	protected SoundEvent armSound() {
		return RtcModSounds.C4_BEEP_MONO.get();
	}

	/**
	 * One tick of an armed fuse.
	 */
	protected void countdown(ServerLevel world, BlockPos pos) {
		BlockEntity be = world.getBlockEntity(pos);
		// Returns at once for a missing block entity or any "active" value other than exactly 1.
		if (be == null || be.getPersistentData().getDouble("active") != 1)
			return;
		// The timer is stored as a double. A missing "timer" key reads 0, which becomes -1 and
		// detonates on this tick.
		double timer = be.getPersistentData().getDouble("timer") - 1;
		be.getPersistentData().putDouble("timer", timer);
		// Marks the block entity dirty so the decremented timer is saved.
		be.setChanged();
		if (timer > 0) {
			// Beeps once a second. With fuseTicks 100, the first tick leaves 99, beeps sound at
			// 80, 60, 40 and 20, and the blast comes when the timer reaches 0.
			if (timer % 20 == 0)
				world.playSound(null, pos, RtcModSounds.C4_BEEP_MONO.get(), SoundSource.NEUTRAL, 1, 1);
			return;
		}
		// Removed before exploding, so the check in tick sees another block and stops
		// rescheduling.
		world.removeBlock(pos, false);
		// The blast is centred on the block, has no source entity, and follows TNT
		// block-interaction rules.
		world.explode(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, this.power, Level.ExplosionInteraction.TNT);
	}
}
