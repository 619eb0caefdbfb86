package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber
public class ProMoonConditionsProcedure {

    /**
     * The same id is used to add and remove, so each entity carries at most one moon modifier.
     */
    private static final ResourceLocation MOON_GRAVITY_ID =
            ResourceLocation.parse("rtc:moon_gravity");

    /**
     * Slows the fall of items and falling blocks on the moon, applies a moon-specific
     * gravity attribute modifier to all LivingEntities (removed again off the moon),
     * and applies freezing and oxygen hazards on the moon.
     */
    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Pre event) {
        Entity entity = event.getEntity();
        Level level = entity.level();

        // "On the moon" means being in the dimension with the id rtc:nibiru.
        final boolean isMoon = "rtc:nibiru".equals(level.dimension().location().toString());

        // 1) Slower falling for items and falling blocks in this dimension
        if (isMoon) {
            // This part runs on both sides, before the server-only check.
            if (entity instanceof ItemEntity item) {
                Vec3 motion = item.getDeltaMovement();
                if (motion.y < 0.0) {
                    // Downward speed is halved on every tick; -0.4 becomes -0.2.
                    item.setDeltaMovement(motion.x, motion.y * 0.5, motion.z);
                    // hasImpulse marks the motion as changed so it gets synced.
                    item.hasImpulse = true;
                }
            } else if (entity instanceof FallingBlockEntity falling) {
                Vec3 motion = falling.getDeltaMovement();
                if (motion.y < 0.0) {
                    falling.setDeltaMovement(motion.x, motion.y * 0.5, motion.z);
                    falling.hasImpulse = true;
                }
            }
        }

        // 2) SERVER-SIDE ATTRIBUTE & HAZARD LOGIC FOR LIVINGENTITIES
        if (level.isClientSide() || !(entity instanceof LivingEntity living))
            return;

        // 2a) Lunar gravity via attribute modifier (applies to ALL LivingEntities, including players)
        AttributeInstance gravity = living.getAttribute(Attributes.GRAVITY);
        // Some living entities have no gravity attribute and are skipped.
        if (gravity != null) {
            if (!isMoon) {
                // If we’ve left the moon remove the modifier entirely
                if (gravity.getModifier(MOON_GRAVITY_ID) != null) {
                    gravity.removeModifier(MOON_GRAVITY_ID);
                }
            } else {
                // If we’re on the moon make sure the low gravity modifier is present
                if (gravity.getModifier(MOON_GRAVITY_ID) == null) {
                    // Reduces gravity to 18.75% of its base value
                    double moonMultiplier = -0.8125;
                    // ADD_MULTIPLIED_BASE adds base × -0.8125, so a base of 0.08 becomes 0.015; a
                    // transient modifier is not saved and gets re-added on the next tick.
                    gravity.addTransientModifier(new AttributeModifier(MOON_GRAVITY_ID, moonMultiplier, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
                }
            }
        }

        // 2b) Additional hazards (freezing + O₂ deprivation) only matter on the moon
        if (!isMoon) return;

        if (entity instanceof Player player) {
            // getEntityGameType may return null, and null counts as neither mode, so hazards still
            // apply.
            if (getEntityGameType(entity) == GameType.CREATIVE || getEntityGameType(entity) == GameType.SPECTATOR) return;

            RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);

            if (!vars.hazmatEquipped) {
                // Freezing is set to the maximum and damage is attempted on every tick while no
                // hazmat is worn.
                living.setTicksFrozen(living.getTicksRequiredToFreeze());
                living.hurt(new DamageSource(level.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_moon")))), 2);
            }

            // With no oxygen left, air drains 9 per tick against the vanilla refill of 4, a net 5 per
            // tick; a full 300 runs out in 60 ticks, about 3 seconds, and then damage follows.
            if (vars.oxygenOxySynth <= 0d) {
                int air = player.getAirSupply();
                if (air > 0) player.setAirSupply(air - 9);
                else player.hurt(new DamageSource(level.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_moon")))), 2);
            }
        } else {
            // Non-player entities are always frozen and hurt on the moon, with no hazmat or oxygen
            // check.
            living.setTicksFrozen(living.getTicksRequiredToFreeze());
            living.hurt(level.damageSources().freeze(), 2);
        }
    }

    /**
     * Returns the player's current GameType in a way that's safe on both client & server.
     */
    private static GameType getEntityGameType(Entity entity) {
        if (entity instanceof ServerPlayer serverPlayer) {
            return serverPlayer.gameMode.getGameModeForPlayer();
        } else if (entity instanceof Player player && player.level().isClientSide()) {
            // Client path, which reads the mode from the tab-list entry; null if the player is not
            // listed.
            PlayerInfo playerInfo = Minecraft.getInstance().getConnection().getPlayerInfo(player.getGameProfile().getId());
            if (playerInfo != null) {
                return playerInfo.getGameMode();
            }
        }
        // Returns null for non-players and for unmatched cases.
        return null;
    }
}
