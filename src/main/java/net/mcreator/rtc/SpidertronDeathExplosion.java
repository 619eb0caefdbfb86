/*
 * Plays out a spidertron's destruction on the server: a sound, forced particles for every player,
 * a blast through ProExplode2Procedure, then debris entities for the head and each leg. If the
 * machine still had fuel ticks or held a fission cell, it also scatters radioactive ash around the
 * site and applies radiation and fire to nearby entities. execute is the single entry point. The
 * helpers share only the level, the centre point and the class constants.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.mcreator.rtc.entity.EntitySpidertronExplodedPartEntity;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.network.RtcModVariables;
import net.mcreator.rtc.procedures.ProExplode2Procedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SpidertronDeathExplosion {
    /**
     * Blast strength passed to ProExplode2Procedure.
     */
    private static final float BLAST_STRENGTH = 15.0F;
    /**
     * Radius in blocks of the ash disc; the loops scan a 33 by 33 square and keep only columns
     * inside this circle.
     */
    private static final int ASH_RADIUS = 16;
    /**
     * Radius in blocks for the radiation pulse, used for both the cube query and the spherical
     * distance cut.
     */
    private static final int RADIATION_RADIUS = 80;
    private static final SoundEvent SPIDERTRON_DEATH_EXPLOSION = SoundEvent.createVariableRangeEvent(
            ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_death_explosion"));

    public static void execute(EntitySpidertronEntity spidertron) {
        // Null and client-side instances are ignored, because block placement, particles sent to
        // players and player data changes all happen on the server.
        if (spidertron == null || !(spidertron.level() instanceof ServerLevel level))
            return;
        // All effects share this point, 2.15 blocks above the entity position.
        Vec3 center = spidertron.position().add(0.0, 2.15, 0.0);
        // A volume of 12 on a variable-range event extends how far the sound is heard; pitch is
        // randomised between 0.92 and 1.0.
        level.playSound(null, center.x, center.y, center.z, SPIDERTRON_DEATH_EXPLOSION, SoundSource.HOSTILE,
                12.0F, 0.92F + level.random.nextFloat() * 0.08F);
        spawnForcedParticles(level, center);
        ProExplode2Procedure.execute(level, center.x, center.y, center.z, BLAST_STRENGTH, true, true);
        spawnDebris(level, spidertron, center);
        // Ash and radiation only follow when hasNuclearMaterial finds remaining fuel or a fission
        // cell.
        if (hasNuclearMaterial(spidertron)) {
            placeRadioactiveAsh(level, BlockPos.containing(center));
            applyRadiationPulse(level, center);
        }
    }

    /**
     * One head part plus one per entry in ALL_LEGS, so nine debris entities per death.
     */
    private static void spawnDebris(ServerLevel level, EntitySpidertronEntity spidertron, Vec3 center) {
        EntitySpidertronExplodedPartEntity.spawnFromSpidertron(level, spidertron,
                SpidertronExplodedPartType.HEAD, center);
        for (int partType : SpidertronExplodedPartType.ALL_LEGS) {
            EntitySpidertronExplodedPartEntity.spawnFromSpidertron(level, spidertron, partType, center);
        }
    }

    /**
     * Fuel above zero is enough on its own; otherwise slots are scanned and the first fission cell
     * stack returns true, while zero fuel with no cell returns false.
     */
    private static boolean hasNuclearMaterial(EntitySpidertronEntity spidertron) {
        if (spidertron.getSpidertronFuelTicks() > 0)
            return true;
        for (int slot = 0; slot < spidertron.getSpidertronInventory().getSlots(); slot++) {
            ItemStack stack = spidertron.getSpidertronInventory().getStackInSlot(slot);
            if (!stack.isEmpty() && stack.is((Item) RtcModItems.ITEM_FISSION_CELL.get())) {
                return true;
            }
        }
        return false;
    }

    private static void spawnForcedParticles(ServerLevel level, Vec3 center) {
        // Each player is sent the particles with the force flag set, so they reach players much
        // farther away than the normal particle range.
        for (ServerPlayer player : level.players()) {
            level.sendParticles(player,
                    (SimpleParticleType) RtcModParticleTypes.PARTICLE_ROCKET_CATASTROPHIC_FAILURE_FX.get(),
                    true, center.x, center.y, center.z, 1, 0.0, 0.0, 0.0, 0.0);
            level.sendParticles(player, ParticleTypes.FLASH, true, center.x, center.y, center.z,
                    2, 0.75, 0.45, 0.75, 0.0);
            // Arguments after the position are count, per-axis spread and speed: 48 smoke
            // particles spread 3.2, 1.5, 3.2.
            level.sendParticles(player, ParticleTypes.LARGE_SMOKE, true, center.x, center.y, center.z,
                    48, 3.2, 1.5, 3.2, 0.08);
            level.sendParticles(player, ParticleTypes.FLAME, true, center.x, center.y, center.z,
                    34, 2.4, 1.2, 2.4, 0.11);
        }
    }

    private static void applyRadiationPulse(ServerLevel level, Vec3 center) {
        // Cube of side 160 around the centre; its corners lie beyond 80 blocks, so the next check
        // trims it to a sphere.
        AABB area = new AABB(center.x - RADIATION_RADIUS, center.y - RADIATION_RADIUS,
                center.z - RADIATION_RADIUS, center.x + RADIATION_RADIUS, center.y + RADIATION_RADIUS,
                center.z + RADIATION_RADIUS);
        for (Entity entity : level.getEntities(null, area)) {
            double distance = entity.position().distanceTo(center);
            if (distance > RADIATION_RADIUS)
                continue;
            // Creative and spectator players get no radiation but, as living entities, still reach
            // the fire step below.
            if (entity instanceof Player player && !player.isCreative() && !player.isSpectator()) {
                double falloff = 1.0 - Mth.clamp(distance / RADIATION_RADIUS, 0.0, 1.0);
                // Dose is a random base of 420000 to 1100000 times (0.25 + falloff); at 40 blocks
                // falloff is 0.5, so the multiplier is 0.75 and the dose 315000 to 825000.
                double radiation = (420000.0 + level.random.nextDouble() * 680000.0) * (0.25 + falloff);
                RtcModVariables.PlayerVariables variables = player.getData(RtcModVariables.PLAYER_VARIABLES);
                // Armour reductions multiply together, so hazmat with Mk2 power armour leaves 0.55
                // × 0.28 = 0.154 of the dose.
                if (variables.hazmatEquipped)
                    radiation *= 0.55;
                if (variables.hasPowerArmor)
                    radiation *= 0.45;
                if (variables.hasPowerArmorMk2)
                    radiation *= 0.28;
                variables.radiation += radiation;
                variables.markSyncDirty();
            }
            // Fire hits every living entity except spidertrons and debris parts; Math.max keeps a
            // longer existing burn. It lasts 240 ticks at the centre and 80 at the 80-block edge.
            if (entity instanceof LivingEntity living && !(entity instanceof EntitySpidertronEntity)
                    && !(entity instanceof EntitySpidertronExplodedPartEntity)) {
                living.setRemainingFireTicks(Math.max(living.getRemainingFireTicks(),
                        80 + (int) (160.0 * (1.0 - distance / RADIATION_RADIUS))));
            }
        }
    }

    private static void placeRadioactiveAsh(ServerLevel level, BlockPos origin) {
        for (int dx = -ASH_RADIUS; dx <= ASH_RADIUS; dx++) {
            for (int dz = -ASH_RADIUS; dz <= ASH_RADIUS; dz++) {
                double distance = Math.sqrt(dx * dx + dz * dz);
                // Each column inside the circle gets ash with probability ashChance(distance), so
                // coverage thins toward the rim.
                if (distance > ASH_RADIUS || level.random.nextFloat() > ashChance(distance))
                    continue;
                BlockPos column = origin.offset(dx, 0, dz);
                BlockPos surface = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, column);
                // If the heightmap position holds a solid block that can't be replaced, the ash
                // goes one block above it; otherwise it fills that position.
                BlockPos target = !level.getBlockState(surface).isAir()
                        && !level.getBlockState(surface).canBeReplaced() ? surface.above() : surface;
                // Targets outside build height, or holding something that can't be replaced, are
                // skipped.
                if (!level.isInWorldBounds(target) || !level.getBlockState(target).canBeReplaced())
                    continue;
                BlockState support = level.getBlockState(target.below());
                // Ash only settles on dry, solid full blocks and never replaces fire
                if (support.isAir() || !support.getFluidState().isEmpty()
                        || !support.isCollisionShapeFullBlock(level, target.below())
                        || level.getBlockState(target).is(Blocks.FIRE))
                    continue;
                level.setBlockAndUpdate(target, ((Block) RtcModBlocks.RADIOACTIVE_ASH.get()).defaultBlockState());
            }
        }
    }

    private static float ashChance(double distance) {
        // At the centre the chance is 0.52; at distance 8, edgeFalloff is 0.5, giving 0.18 + 0.17
        // = 0.35; at the rim of 16 it is 0.18.
        float edgeFalloff = 1.0F - (float) (distance / ASH_RADIUS);
        return 0.18F + edgeFalloff * 0.34F;
    }
}
