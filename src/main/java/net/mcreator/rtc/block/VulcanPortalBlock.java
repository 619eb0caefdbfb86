package net.mcreator.rtc.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

/**
 * Portal between the overworld and Vulcan: an entity standing in it is carried, after the usual
 * portal wait, to the surface at the same x and z in the other dimension.
 */
public class VulcanPortalBlock extends NetherPortalBlock {
	private static final ResourceKey<Level> VULCAN = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("rtc:vulcan"));

	public VulcanPortalBlock() {
		super(BlockBehaviour.Properties.of().noCollission().pushReaction(PushReaction.BLOCK).strength(-1.0F).sound(SoundType.GLASS).lightLevel(s -> 11).noLootTable());
	}

	@Override
	public DimensionTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos) {
		ServerLevel target = level.getServer().getLevel(VULCAN.equals(level.dimension()) ? Level.OVERWORLD : VULCAN);
		if (target == null)
			return null;
		BlockPos landing = target.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos);
		return new DimensionTransition(target, Vec3.atBottomCenterOf(landing), entity.getDeltaMovement(), entity.getYRot(), entity.getXRot(),
				DimensionTransition.PLAY_PORTAL_SOUND);
	}
}
