/*
 * Declares a thin plate that entities can walk through. On the server, the first qualifying entity
 * inside its space makes it delete itself and then create an explosion at its position.
 */
package net.mcreator.rtc.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A buried landmine, set by the landmine item. A living entity stepping on it sets it off.
 */
public class BlockLandmineMarkerBlock extends Block {
	/**
	 * The outline is 10 by 10 pixels, centred, and 1 pixel tall, which is a sixteenth of a block.
	 */
	private static final VoxelShape SHAPE = Block.box(3, 0, 3, 13, 1, 13);

	public BlockLandmineMarkerBlock() {
		// noCollission lets entities walk into the block space, which is where entityInside is
		// called; the single strength 0.5 sets both hardness and blast resistance.
		super(BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(0.5f).noCollission().noOcclusion());
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	public void entityInside(BlockState blockstate, Level world, BlockPos pos, Entity entity) {
		super.entityInside(blockstate, world, pos, entity);
		// Client-side calls, items, arrows and other non-living entities, and spectators all leave
		// the mine in place.
		if (world.isClientSide() || !(entity instanceof LivingEntity) || entity.isSpectator())
			return;
		// Removing the block before the blast means later entityInside calls find no mine at this
		// spot, so one trigger yields one explosion.
		world.removeBlock(pos, false);
		// The explosion is centred on the block 0.1 above its floor, with power 3 and no source
		// entity. TNT interaction lets it break blocks the way TNT does.
		world.explode(null, pos.getX() + 0.5, pos.getY() + 0.1, pos.getZ() + 0.5, 3f, Level.ExplosionInteraction.TNT);
	}
}
