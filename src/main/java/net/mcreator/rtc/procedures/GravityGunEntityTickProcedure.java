package net.mcreator.rtc.procedures;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber
public class GravityGunEntityTickProcedure {

    /**
     * Runs after every entity tick, on the server only, and acts only on entities tagged
     * GravityGunHeld.
     */
    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        Entity entity = event.getEntity();
        if (entity.level().isClientSide())
            return;

        // Only apply to entities held by gravity gun
        if (entity.getPersistentData().getBoolean("GravityGunHeld")) {
            // Check if entity has landed
            boolean isOnGround;
            if (entity instanceof LivingEntity) {
                isOnGround = ((LivingEntity) entity).onGround();
            } else {
                isOnGround = entity.onGround();
            }
            // Landing ends the hold. The tag and stored positions are cleared, so later ticks
            // ignore the entity, and falling blocks are also discarded.
            if (isOnGround) {
                // Entity has landed, remove the tag and discard if it's a falling block
                entity.getPersistentData().remove("GravityGunHeld");
                if (entity instanceof FallingBlockEntity) {
                    entity.discard();
                }
                // Clear stored position data
                entity.getPersistentData().remove("GravityGunPrevX");
                entity.getPersistentData().remove("GravityGunPrevY");
                entity.getPersistentData().remove("GravityGunPrevZ");
                return;
            }

            // Get previous tick position (stored last tick)
            double lastX = entity.getPersistentData().contains("GravityGunPrevX") ?
                    entity.getPersistentData().getDouble("GravityGunPrevX") : entity.getX();
            double lastY = entity.getPersistentData().contains("GravityGunPrevY") ?
                    entity.getPersistentData().getDouble("GravityGunPrevY") : entity.getY();
            double lastZ = entity.getPersistentData().contains("GravityGunPrevZ") ?
                    entity.getPersistentData().getDouble("GravityGunPrevZ") : entity.getZ();

            // Create collision bounding box from last position to current position
            // This ensures we catch fast-moving entities that would otherwise slip past
            AABB collisionBox = entity.getBoundingBox().minmax(
                new AABB(lastX - entity.getBbWidth() / 2.0D, lastY, lastZ - entity.getBbWidth() / 2.0D, lastX + entity.getBbWidth() / 2.0D, lastY + entity.getBbHeight(), lastZ + entity.getBbWidth() / 2.0D)
            ).inflate(0.3D); // Inflate slightly for better detection

            // Speed is in blocks per tick. Impacts need more than 2.0.
            float speed = (float) entity.getDeltaMovement().length();
            // Minimum speed required to deal impact damage
            final float COLLISION_MIN_SPEED = 2.0F;

            if (speed > COLLISION_MIN_SPEED) {
                List<Entity> nearbyEntities = entity.level().getEntities(entity, collisionBox,
                    target -> target != entity && target.isAlive() && isDamageableTarget(target));

                float damage = 0.0F;
                Entity thrower = null;
                String throwerId = entity.getPersistentData().getString("GravityGunThrower");
                if (!throwerId.isBlank() && entity.level() instanceof ServerLevel serverLevel) {
                    // A malformed or missing thrower id leaves the thrower null, and the damage is
                    // then credited to the moving entity itself.
                    try {
                        thrower = serverLevel.getEntity(UUID.fromString(throwerId));
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                DamageSource impactSource = entity.damageSources().thrown(entity, thrower != null ? thrower : entity);

                if (entity instanceof FallingBlockEntity fallingBlockEntity) {
                    // Use block hardness to determine damage
                    BlockState state = fallingBlockEntity.getBlockState();
                    BlockPos blockPos = entity.blockPosition();
                    float hardness = state.getDestroySpeed(entity.level(), blockPos);
                    // Negative hardness, as on unbreakable blocks, is treated as 2.
                    if (hardness < 0)
                        hardness = 2.0F; // Default for unbreakable blocks

                    // Damage formula: hardness sets the base damage (1 to 50),
                    // speed beyond the threshold adds up to 10 more
                    float baseDamage = hardness * 4.0F;
                    damage = Math.max(1.0F, Math.min(baseDamage, 50.0F));
                    float velocityMultiplier = speed - COLLISION_MIN_SPEED;
                    if (velocityMultiplier > 1.0F)
                        damage += Math.min(velocityMultiplier * 2.0F, 10.0F);
                } else {
                    // For other entities, damage scales with speed beyond the threshold.
                    damage = 8.0F + ((speed - COLLISION_MIN_SPEED) * 25.0F);
                }

                // Damage all collided entities once per impact and include dragon parts.
                Set<LivingEntity> damagedTargets = new HashSet<>();
                for (Entity hitEntity : nearbyEntities) {
                    LivingEntity target = resolveLivingTarget(hitEntity);
                    if (target == null || !damagedTargets.add(target))
                        continue;
                    // The part itself is hurt, not the parent, so the dragon's part damage
                    // handling applies.
                    hitEntity.hurt(impactSource, damage);
                }
            }

            // Update stored previous position for next tick
            entity.getPersistentData().putDouble("GravityGunPrevX", entity.getX());
            entity.getPersistentData().putDouble("GravityGunPrevY", entity.getY());
            entity.getPersistentData().putDouble("GravityGunPrevZ", entity.getZ());
        }
    }

    private static boolean isDamageableTarget(Entity entity) {
        // Dragon parts count as targets while the EnderDragon itself does not.
        return entity instanceof EnderDragonPart || (entity instanceof LivingEntity && !(entity instanceof EnderDragon));
    }

    /**
     * Maps a dragon part to its parent dragon. Non-living entities give null.
     */
    private static LivingEntity resolveLivingTarget(Entity hitEntity) {
        if (hitEntity instanceof EnderDragonPart part) {
            return part.parentMob;
        }
        return hitEntity instanceof LivingEntity living ? living : null;
    }
}
