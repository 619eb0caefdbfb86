/*
 * Handles a flamethrower hit on a block. Over the 27 positions in a 3x3x3 cube around the hit
 * point, it destroys blocks tagged rtc:flammable_clear and sets fire on top of solid ones. On the
 * server it then gives napalm to living entities in a box of the same size.
 */
package net.mcreator.rtc.procedures;

import java.util.List;

import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.network.RtcModVariables;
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
import net.minecraft.world.phys.AABB;

public class ProjectileFlamethrowerProjectileHitsBlockProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		// Blocks in this tag are burned away instead of being set alight.
		TagKey<Block> flammableClear = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("rtc", "flammable_clear"));
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				for (int dz = -1; dz <= 1; dz++) {
					BlockPos blockPos = BlockPos.containing(x + dx, y + dy, z + dz);
					Block block = world.getBlockState(blockPos).getBlock();
					if (block.builtInRegistryHolder().is(flammableClear)) {
						// False means the block is removed without drops.
						world.destroyBlock(blockPos, false);
					} else if (world.getBlockState(blockPos.above()).getBlock() == Blocks.AIR && !(block instanceof LiquidBlock) && world.getBlockState(blockPos).canOcclude()) {
						// Fire only goes on occluding non-liquid blocks with plain air above; flag
						// 3 updates neighbours and sends the change to clients.
						world.setBlock(blockPos.above(), Blocks.FIRE.defaultBlockState(), 3);
					}
				}
			}
		}
		// Living entities in the 3x3x3 area get napalm: 1 s with hazmat, 6.5 s without.
		if (world instanceof Level _level && !_level.isClientSide()) {
			// The box spans from one block below to two above each hit coordinate, so it covers
			// three block widths per axis.
			List<LivingEntity> affected = _level.getEntitiesOfClass(LivingEntity.class, new AABB(x - 1, y - 1, z - 1, x + 2, y + 2, z + 2));
			for (LivingEntity entity : affected) {
				if (!entity.level().isClientSide()) {
					boolean hazmat = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).hazmatEquipped;
					int duration = hazmat ? 20 : 130;
					// Napalm is applied as ambient with visible particles.
					entity.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_NAPALM, duration, 0, true, true));
				}
			}
		}
	}
}
