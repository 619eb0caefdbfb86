/*
 * Applies Azura's environment on every entity tick, where Azura means the dimension with id
 * rtc:azura or a biome with that id. Airborne items and falling blocks get extra downward pull on
 * both sides. On the server, living entities get 15% more gravity and jump strength while in
 * Azura, removed when they leave. Players outside creative and spectator are then frozen and hurt
 * without hazmat, and lose air when oxygenOxySynth is zero or less. Mobs tagged rtc:azuran_life
 * are kept thawed with full air, and other living entities are frozen and hurt each tick.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber
public class ProAzuraConditionsProcedure {
	private static final ResourceLocation AZURA_GRAVITY_ID = ResourceLocation.parse("rtc:azura_gravity");
	private static final ResourceLocation AZURA_JUMP_ID = ResourceLocation.parse("rtc:azura_jump");
	private static final ResourceLocation AZURA_ID = ResourceLocation.parse("rtc:azura");
	private static final TagKey<EntityType<?>> AZURAN_LIFE = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse("rtc:azuran_life"));
	private static final double AZURA_GRAVITY_MULTIPLIER = 1.15D;
	private static final double AZURA_JUMP_MULTIPLIER = AZURA_GRAVITY_MULTIPLIER;
	private static final double AZURA_EXTRA_ENTITY_GRAVITY = 0.006D;

	@SubscribeEvent
	public static void onEntityTick(EntityTickEvent.Pre event) {
		Entity entity = event.getEntity();
		Level level = entity.level();
		boolean isAzura = isAzura(level, entity);
		if (isAzura && !entity.isNoGravity()) {
			if (entity instanceof ItemEntity item) {
				if (!item.onGround()) {
					Vec3 motion = item.getDeltaMovement();
					// 0.006 is taken off vertical speed each tick while airborne, and hasImpulse
					// is set so the changed motion reaches clients.
					item.setDeltaMovement(motion.x, motion.y - AZURA_EXTRA_ENTITY_GRAVITY, motion.z);
					item.hasImpulse = true;
				}
			} else if (entity instanceof FallingBlockEntity falling) {
				if (!falling.onGround()) {
					Vec3 motion = falling.getDeltaMovement();
					falling.setDeltaMovement(motion.x, motion.y - AZURA_EXTRA_ENTITY_GRAVITY, motion.z);
					falling.hasImpulse = true;
				}
			}
		}
		// Attribute changes and damage run only on the server and only for living entities.
		if (level.isClientSide() || !(entity instanceof LivingEntity living)) {
			return;
		}
		AttributeInstance gravity = living.getAttribute(Attributes.GRAVITY);
		if (gravity != null) {
			if (isAzura) {
				if (gravity.getModifier(AZURA_GRAVITY_ID) == null) {
					// ADD_MULTIPLIED_BASE with 0.15 adds 15% of the base, so a base gravity of
					// 0.08 becomes 0.092. The existing-modifier check keeps it from being added
					// again each tick.
					gravity.addTransientModifier(new AttributeModifier(AZURA_GRAVITY_ID, AZURA_GRAVITY_MULTIPLIER - 1.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
				}
			} else if (gravity.getModifier(AZURA_GRAVITY_ID) != null) {
				gravity.removeModifier(AZURA_GRAVITY_ID);
			}
		}
		AttributeInstance jumpStrength = living.getAttribute(Attributes.JUMP_STRENGTH);
		if (jumpStrength != null) {
			if (isAzura) {
				if (jumpStrength.getModifier(AZURA_JUMP_ID) == null) {
					// Jump strength gets the same 15%, so a base of 0.42 becomes 0.483.
					jumpStrength.addTransientModifier(new AttributeModifier(AZURA_JUMP_ID, AZURA_JUMP_MULTIPLIER - 1.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
				}
			} else if (jumpStrength.getModifier(AZURA_JUMP_ID) != null) {
				jumpStrength.removeModifier(AZURA_JUMP_ID);
			}
		}
		if (!isAzura) {
			return;
		}
		GameType gameType;
		if (entity instanceof Player player) {
			gameType = getEntityGameType(entity);
			// Creative and spectator players skip every hazard below.
			if (gameType == GameType.CREATIVE || gameType == GameType.SPECTATOR) {
				return;
			}
			var vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
			if (!vars.hazmatEquipped) {
				// Freezing is set straight to the full threshold rather than built up, and 2
				// damage is dealt every tick the hazmat flag is off.
				living.setTicksFrozen(living.getTicksRequiredToFreeze());
				living.hurt(azuraDamage(level), 2.0F);
			}
			// While the head is under fluid, air is left to vanilla handling. Otherwise 5 air is
			// drained per tick, so 300 air lasts 60 ticks. Vanilla refills 4 air later in this
			// tick, so that refill is offset here.
			if (vars.oxygenOxySynth <= 0.0D && !isHeadSubmergedInAnyFluid(player)) {
				int air = player.getAirSupply();
				if (air > 0) {
					// E.g. 300 becomes 291 before the vanilla refill. Once air is at or below 5 it
					// goes to -4, reads 0 after the refill, and the else branch then deals 2
					// damage per tick.
					player.setAirSupply(Math.max(air - 5, 0) - 4);
				} else {
					player.setAirSupply(-4);
					player.hurt(azuraDamage(level), 2.0F);
				}
			}
			return;
		}
		if (entity.getType().is(AZURAN_LIFE)) {
			// Tagged natives are immune: freezing is cleared and air is kept at maximum.
			living.setTicksFrozen(0);
			living.setAirSupply(living.getMaxAirSupply());
			return;
		}
		living.setTicksFrozen(living.getTicksRequiredToFreeze());
		living.hurt(azuraDamage(level), 2.0F);
	}

	private static boolean isAzura(Level level, Entity entity) {
		if (level.dimension().location().equals(AZURA_ID)) {
			return true;
		}
		// Outside the Azura dimension, a biome keyed rtc:azura at the entity's block position
		// still counts.
		return level.getBiome(entity.blockPosition()).is(AZURA_ID);
	}

	private static boolean isHeadSubmergedInAnyFluid(Player player) {
		Vec3 eyePos = player.getEyePosition();
		BlockPos eyeBlockPos = BlockPos.containing(eyePos);
		FluidState fluidState = player.level().getFluidState(eyeBlockPos);
		if (fluidState == null || fluidState.isEmpty()) {
			return false;
		}
		// The surface is the block's base plus the fluid height; the eye must sit more than 0.03
		// below it to count as submerged.
		double fluidSurfaceY = eyeBlockPos.getY() + fluidState.getHeight(player.level(), eyeBlockPos);
		return eyePos.y < fluidSurfaceY - 0.03D;
	}

	private static DamageSource azuraDamage(Level level) {
		// holderOrThrow throws if the rtc:damage_azura damage type isn't registered.
		return new DamageSource(level.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_azura"))));
	}

	private static GameType getEntityGameType(Entity entity) {
		if (entity instanceof ServerPlayer serverPlayer) {
			return serverPlayer.gameMode.getGameModeForPlayer();
		}
		// Any entity that isn't a ServerPlayer gives null, which the creative/spectator check
		// treats as neither, so hazards still apply.
		return null;
	}
}
