// Stand-in for the game's class net.minecraft.world.entity.item.FallingBlockEntity: a block falling as an entity; it is
// placed again where it lands.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
	public int time;
	private BlockState blockState = Blocks.AIR.defaultBlockState();

	public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
		super(type, level);
	}

	/** Takes the block at the position out of the level and makes it fall from there. */
	public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
		FallingBlockEntity falling = new FallingBlockEntity(EntityType.FALLING_BLOCK, level);
		falling.blockState = state;
		falling.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
		level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
		level.addFreshEntity(falling);
		return falling;
	}

	public BlockState getBlockState() {
		return blockState;
	}

	/** A landing block hurts no one here. */
	public void setHurtsEntities(float damagePerDistance, int max) {
	}

	@Override
	public void tick() {
		super.tick();
		time++;
		if (!isNoGravity())
			setDeltaMovement(getDeltaMovement().add(0.0, -0.04, 0.0));
		move(MoverType.SELF, getDeltaMovement());
		setDeltaMovement(getDeltaMovement().scale(0.98));
		if (!level().isClientSide() && onGround()) {
			BlockPos pos = blockPosition();
			if (level().getBlockState(pos).canBeReplaced())
				level().setBlock(pos, blockState, 3);
			discard();
		}
	}
}
