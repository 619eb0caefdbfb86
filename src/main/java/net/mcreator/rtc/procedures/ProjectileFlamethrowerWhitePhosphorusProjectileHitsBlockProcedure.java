/*
 * Handles a white phosphorus flamethrower projectile hitting a block by working through the 27
 * blocks of the 3x3x3 cube around the hit point. A block tagged rtc:flammable_clear is destroyed
 * without drops. A solid, non-liquid block with air above gets a flame placed on top, and one with
 * water above gets a waterlogged flame instead. After the block pass, and only when the world is a
 * server-side Level, every living entity in a box around the same area receives the white
 * phosphorus effect.
 */
package net.mcreator.rtc.procedures;

import java.util.List;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;

public class ProjectileFlamethrowerWhitePhosphorusProjectileHitsBlockProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		TagKey<Block> burn = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("rtc", "flammable_clear"));
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				for (int dz = -1; dz <= 1; dz++) {
					// BlockPos.containing floors each coordinate, so x=10.7 with dx=-1 gives block
					// x=9.
					BlockPos pos = BlockPos.containing(x + dx, y + dy, z + dz);
					Block block = world.getBlockState(pos).getBlock();

					// (x, y+1, z)
					BlockPos posAbove = pos.above();
					Block aboveBlock = world.getBlockState(posAbove).getBlock();

					if (block.builtInRegistryHolder().is(burn)) {
						world.destroyBlock(pos, false);
					} else {
						// Only exact Blocks.AIR counts as empty here, and the block must occlude
						// and not be a liquid. Neither the block nor the space above may already
						// be a flame, so an existing flame is never stacked or replaced.
						if (aboveBlock == Blocks.AIR && !(block instanceof LiquidBlock) && world.getBlockState(pos).canOcclude() && block != RtcModBlocks.WHITE_PHOSPHORUS_FLAME.get() && aboveBlock != RtcModBlocks.WHITE_PHOSPHORUS_FLAME.get()) {
							// Flag 3 updates neighbours and sends the change to clients.
							world.setBlock(posAbove, ((Block) RtcModBlocks.WHITE_PHOSPHORUS_FLAME.get()).defaultBlockState(), 3);
						} else {
							// Water above gets replaced by a waterlogged flame, so the flame
							// survives in water.
							if (world.getBlockState(posAbove).getBlock() == Blocks.WATER) {
								BlockState belowState = world.getBlockState(pos);
								Block belowBlock = belowState.getBlock();
								if (!(belowBlock instanceof LiquidBlock) && belowState.canOcclude() && block != RtcModBlocks.WHITE_PHOSPHORUS_FLAME.get()) {
									// The only change from the flame's default state is
									// WATERLOGGED set to true, so it stays in place inside the
									// water block it replaces.
									BlockState flameState = (BlockState) ((Block) RtcModBlocks.WHITE_PHOSPHORUS_FLAME.get()).defaultBlockState().setValue((Property) BlockStateProperties.WATERLOGGED, true);
									world.setBlock(posAbove, flameState, 3);
								}
							}
						}
					}
				}
			}
		}

		if (world instanceof Level _level) {
			if (!_level.isClientSide()) {
				// Box covering the 3x3x3 block region around the given coordinates.
				List<LivingEntity> nearbyEntities = _level.getEntitiesOfClass(LivingEntity.class, new AABB(x - 1, y - 1, z - 1, x + 2, y + 2, z + 2));
				for (LivingEntity entity : nearbyEntities) {
					((LivingEntity) entity).addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_WHITE_PHOSPHORUS, 130, 0, true, true));
				}
			}
		}
	}
}
