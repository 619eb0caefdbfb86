/*
 * Gives the block at x, y, z two independent water reactions per call: one from rain with open sky
 * above, one from water on five of its faces. Each reaction fires with chance 0.666 and emits
 * smoke and a burn sound. A further 0.333 roll destroys the block, and before that a 0.444 roll
 * drops calcium hydroxide. The destroyed flag is shared between the two checks so the block is
 * removed and dropped at most once per call.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;

public class LimestoneOnTickUpdateProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double smoke_amount = 0;
		boolean destroyed = false;
		// Sky visibility is tested from the position one block above, which is also where the
		// smoke appears.
		if (world.getLevelData().isRaining() && world.canSeeSkyFromBelowWater(BlockPos.containing(x, y + 1, z)) && Math.random() < 0.666) {
			if (world instanceof ServerLevel _level)
				_level.sendParticles(ParticleTypes.SMOKE, x, y + 1, z, 3, 1, 1, 1, 0.1);
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					// With a null player the server sends the sound to everyone nearby. A
					// client-side level only plays it locally.
					_level.playSound(null, BlockPos.containing(x, y, z),
							BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.generic.burn")), SoundSource.NEUTRAL, 0.09f, 1);
				} else {
					_level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.generic.burn")), SoundSource.NEUTRAL, 0.09f, 1, false);
				}
			}
			if (Math.random() < 0.333) {
				// Per check, the block is destroyed with chance 0.666 × 0.333 ≈ 0.222, and the
				// drop happens with about 0.222 × 0.444 ≈ 0.099.
				if (Math.random() < 0.444) {
					if (world instanceof ServerLevel _level) {
						ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack(RtcModItems.ITEM_CALCIUM_HYDROXIDE.get()));
						// Ten ticks pass before the dropped item can be picked up.
						entityToSpawn.setPickUpDelay(10);
						_level.addFreshEntity(entityToSpawn);
					}
				}
				// Passing false means the block itself drops nothing, so the spawned calcium
				// hydroxide is the only item produced.
				world.destroyBlock(BlockPos.containing(x, y, z), false);
				destroyed = true;
			}
		}
		// Only east, west, above, south and north are checked; water below never counts. The match
		// is against the water block itself, not waterlogged blocks.
		if ((world.getBlockState(BlockPos.containing(x + 1, y, z)).getBlock() == Blocks.WATER || world.getBlockState(BlockPos.containing(x - 1, y, z)).getBlock() == Blocks.WATER
				|| world.getBlockState(BlockPos.containing(x, y + 1, z)).getBlock() == Blocks.WATER || world.getBlockState(BlockPos.containing(x, y, z + 1)).getBlock() == Blocks.WATER
				|| world.getBlockState(BlockPos.containing(x, y, z - 1)).getBlock() == Blocks.WATER) && Math.random() < 0.666) {
			if (world instanceof ServerLevel _level)
				_level.sendParticles(ParticleTypes.SMOKE, x, y + 1, z, 3, 1, 1, 1, 0.1);
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z),
							BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.generic.burn")), SoundSource.NEUTRAL, 0.09f, 1);
				} else {
					_level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.generic.burn")), SoundSource.NEUTRAL, 0.09f, 1, false);
				}
			}
			// After the rain check destroyed the block, this check can still play smoke and sound
			// but cannot drop or destroy again.
			if (!destroyed && Math.random() < 0.333) {
				if (Math.random() < 0.444) {
					if (world instanceof ServerLevel _level) {
						ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack(RtcModItems.ITEM_CALCIUM_HYDROXIDE.get()));
						entityToSpawn.setPickUpDelay(10);
						_level.addFreshEntity(entityToSpawn);
					}
				}
				world.destroyBlock(BlockPos.containing(x, y, z), false);
			}
		}
	}
}
