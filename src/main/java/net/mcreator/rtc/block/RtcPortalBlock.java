/*
 * Carries entities between the Overworld and one dimension named by a resource location string.
 * entityInside acts only on the server, chooses the other side of the pair from the entity's
 * current dimension, loads the target chunk, and sets the entity down centred on the portal's x
 * and z on top of the highest motion-blocking non-leaf block, with no velocity and its rotation
 * kept.
 */
package net.mcreator.rtc.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

/**
 * A portal between the Overworld and one of the mod's dimensions. An entity stepping in is carried
 * to the surface at the same x and z on the other side, then waits out the portal cooldown.
 */
public class RtcPortalBlock extends Block {
	private final ResourceKey<Level> destination;

	protected RtcPortalBlock(String dimension) {
		// Strength -1 makes it unbreakable; it also gives light 11, drops nothing and stops
		// pistons.
		super(BlockBehaviour.Properties.of().sound(SoundType.GLASS).strength(-1f, 3600000f).noCollission().noLootTable().lightLevel(s -> 11)
				.pushReaction(PushReaction.BLOCK));
		// ResourceLocation.parse throws on a malformed string, so a bad dimension name fails when
		// the block is constructed.
		this.destination = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(dimension));
	}

	@Override
	public void entityInside(BlockState blockstate, Level world, BlockPos pos, Entity entity) {
		super.entityInside(blockstate, world, pos, entity);
		// Riders, vehicles, entities not allowed to use portals and those still on cooldown are
		// left alone.
		if (!(world instanceof ServerLevel level) || entity.isPassenger() || entity.isVehicle() || !entity.canUsePortal(false) || entity.isOnPortalCooldown())
			return;
		// From the destination the way leads to the Overworld; from any other dimension, not only
		// the Overworld, it leads to the destination.
		ResourceKey<Level> target = level.dimension() == this.destination ? Level.OVERWORLD : this.destination;
		ServerLevel targetLevel = level.getServer().getLevel(target);
		// If the target dimension is not loaded on this server, nothing happens and no cooldown is
		// set.
		if (targetLevel == null)
			return;
		// Set before the move so that a portal at the arrival spot does not send the entity
		// straight back.
		entity.setPortalCooldown();
		// Block x and z shifted right by 4 give the chunk coordinates, e.g. x = 37 gives chunk 2;
		// loading it lets the heightmap below read real terrain.
		targetLevel.getChunk(pos.getX() >> 4, pos.getZ() >> 4);
		int y = targetLevel.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ());
		entity.changeDimension(new DimensionTransition(targetLevel, new Vec3(pos.getX() + 0.5, y, pos.getZ() + 0.5), Vec3.ZERO, entity.getYRot(), entity.getXRot(),
				DimensionTransition.DO_NOTHING));
	}
}
