/*
 * Both the smoke and the damage are timed from the entity's own tickCount rather than from the
 * effect's remaining duration, so the cadence depends on how long the entity has existed.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/**
 * Tick handler for white phosphorus. It emits smoke every 5 entity ticks and deals 2 damage of
 * the rtc:white_phosphorus type every 10.
 */
public class EffectWhitePhosphorusOnEffectActiveTickProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null)
            return;
        // Every second smoke tick (multiples of 10) is also a damage tick.
        if (entity.tickCount % 5 == 0) {
            if (world instanceof ServerLevel _level)
                _level.sendParticles(RtcModParticleTypes.WHITE_PHOSPHORUS_SMOKE.get(), x, y + 1.5, z, 4, 0.25, 0.25, 0.25, 0.08);
            if (world instanceof ServerLevel _level)
                _level.sendParticles(RtcModParticleTypes.WHITE_PHOSPHORUS_SMOKE.get(), x, y + 0.5, z, 4, 0.25, 0.25, 0.25, 0.08);
        }
        // The damage type is resolved from the registry on each hit, and holderOrThrow throws if
        // rtc:white_phosphorus is not registered.
        if (entity.tickCount % 10 == 0)
            entity.hurt(new DamageSource(world.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:white_phosphorus")))), 2);
    }
}
