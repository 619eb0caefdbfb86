/*
 * Handles a white phosphorus grenade hitting a block, and only on a server level. It plays a blast
 * sound and sends forced flash, ash and flame particles. Every living entity within an 8-block box
 * gets the white phosphorus effect, with duration and strength scaled by distance. It then tries
 * to scatter flame blocks on sturdy ground around the impact and leaves a lingering, shrinking
 * effect cloud before discarding the projectile.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.GrenadeController;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;

public class WhitePhosphorusGrenadeProjectileProjectileHitsBlockProcedure
{
    public static void execute(final LevelAccessor accessor, final double x, final double y, final double z, final Entity owner, final Entity grenade) {
        if (!(accessor instanceof ServerLevel)) {
            return;
        }
        final ServerLevel level = (ServerLevel)accessor;
        final RandomSource random = level.random;
        level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent)BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:explosion_small")), SoundSource.NEUTRAL, 1.35F, 0.82F);
        GrenadeController.sendForcedParticles(level, ParticleTypes.FLASH, x, y + 0.4, z, 2, 0.2, 0.2, 0.2, 0.0);
        GrenadeController.sendForcedParticles(level, ParticleTypes.ASH, x, y + 1.0, z, 180, 3.0, 2.2, 3.0, 0.13);
        GrenadeController.sendForcedParticles(level, ParticleTypes.FLAME, x, y + 0.6, z, 95, 2.2, 1.3, 2.2, 0.17);
        // The zero-size box inflated by 8 is a 16-block cube, so corner entities up to about 13.9
        // blocks away are still included.
        for (final LivingEntity living : level.getEntitiesOfClass(LivingEntity.class, new AABB(x, y, z, x, y, z).inflate(8.0))) {
            final double distance = living.distanceToSqr(x, y, z);
            // Duration falls 20 ticks per block of distance, with an 80-tick floor. At 3 blocks:
            // 260 − 60 = 200 ticks. At 10 blocks: 260 − 200 = 60, raised to 80.
            final int duration = Math.max(80, 260 - (int)(Math.sqrt(distance) * 20.0));
            // A squared distance under 16 means closer than 4 blocks, which gives amplifier 1.
            // Anything farther gets amplifier 0.
            living.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_WHITE_PHOSPHORUS, duration, (distance < 16.0) ? 1 : 0, false, false, true));
        }
        for (int i = 0; i < 74; ++i) {
            // This makes 74 placement attempts. Horizontal offsets are Gaussian with a 3.4-block
            // spread, and the height is picked from 1 below to 1.5 above the impact.
            BlockPos base = BlockPos.containing(x + random.nextGaussian() * 3.4, y + random.nextDouble() * 2.5 - 1.0, z + random.nextGaussian() * 3.4);
            // Drop down through up to 4 air blocks to find ground
            for (int search = 0; search < 4 && level.getBlockState(base).isAir(); base = base.below(), ++search) {}
            // After the drop, base is the first non-air block or the 4th step down, and the flame
            // goes on top of it.
            final BlockPos flamePos = base.above();
            final BlockState current = level.getBlockState(flamePos);
            final BlockState below = level.getBlockState(flamePos.below());
            // Attempts over ground without a sturdy top face are skipped, so the flame is not
            // placed.
            if (!below.isFaceSturdy(level, flamePos.below(), Direction.UP)) {
                continue;
            }
            if (current.isAir()) {
                level.setBlock(flamePos, ((Block)RtcModBlocks.WHITE_PHOSPHORUS_FLAME.get()).defaultBlockState(), 3);
            }
            else {
                // Occupied spots are kept unless they hold a liquid block. Liquids are replaced by
                // the waterlogged flame state.
                if (!(current.getBlock() instanceof LiquidBlock)) {
                    continue;
                }
                level.setBlock(flamePos, ((Block)RtcModBlocks.WHITE_PHOSPHORUS_FLAME.get()).defaultBlockState().setValue(BlockStateProperties.WATERLOGGED, true), 3);
            }
        }
        final AreaEffectCloud smoke = new AreaEffectCloud(level, x, y + 1.2, z);
        smoke.setOwner((owner instanceof LivingEntity) ? ((LivingEntity)owner) : null);
        smoke.setParticle(ParticleTypes.ASH);
        smoke.setRadius(7.5f);
        smoke.setDuration(440);
        // The cloud shrinks by 0.006 per tick, so over its 440 ticks the radius drops by 2.64 to
        // about 4.86.
        smoke.setRadiusPerTick(-0.006f);
        smoke.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_WHITE_PHOSPHORUS, 80, 0, false, false, true));
        level.addFreshEntity(smoke);
        // Discarding after all placement keeps the projectile from hitting again, and a null
        // grenade is tolerated.
        if (grenade != null) {
            grenade.discard();
        }
    }
}
