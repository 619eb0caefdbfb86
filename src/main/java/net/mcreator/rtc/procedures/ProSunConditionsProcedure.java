/*
 * Runs the Sun's server-side rules from two event handlers. The first reroutes fire damage taken
 * in rtc:sun into the mod's sun damage type. The second runs on every entity tick in any
 * dimension, and first keeps a transient gravity modifier on living entities in step with whether
 * they are in the Sun. Then, only in the Sun, it adds extra fall speed to items and falling
 * blocks, destroys low rockets, and below the corona edge burns, damages or removes entities by
 * altitude. Rocket destruction kills or discards the passengers, stops rocket sounds for every
 * online player, explodes, shows a particle and sounds, and then discards the rocket.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.entity.NibiruRocketEntity;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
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
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Applies the rules of the Sun dimension (rtc:sun): stronger gravity, altitude-based burning and
 * damage below the corona edge, removal of non-living entities, and destruction of rockets that
 * descend too far.
 */
@EventBusSubscriber
public class ProSunConditionsProcedure {
	private static final ResourceLocation SUN_ID = ResourceLocation.parse("rtc:sun");
	/**
	 * Resolved on each hit through the level's registry in sunDamage, where holderOrThrow fails if
	 * the key is not registered.
	 */
	private static final ResourceKey<DamageType> SUN_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_sun"));
	private static final ResourceLocation SUN_GRAVITY_ID = ResourceLocation.parse("rtc:sun_gravity");
	private static final ResourceLocation ROCKET_LAUNCH_SOUND = ResourceLocation.parse("rtc:rocket_launch_mono");
	private static final ResourceLocation ROCKET_ALARM_SOUND = ResourceLocation.parse("rtc:rocket_alarm");

	private static final double PHOTOSPHERE_Y = 64.0;
	private static final double CORONA_EDGE_Y = 420.0;
	private static final double ROCKET_CATASTROPHIC_FAILURE_Y = 96.0;
	/**
	 * Applied as ADD_MULTIPLIED_BASE with amount 3.0 - 1.0 = 2.0, so a gravity base value b
	 * contributes b + 2b = 3b.
	 */
	private static final double SUN_GRAVITY_MULTIPLIER = 3.0;

	@SubscribeEvent
	public static void translateSolarFireDamage(LivingIncomingDamageEvent event) {
		LivingEntity living = event.getEntity();
		Level level = living.level();
		// Damage is converted only on the server and only inside the Sun dimension.
		if (level.isClientSide() || !level.dimension().location().equals(SUN_ID))
			return;
		// Letting sun damage through unchanged keeps the re-issued hurt below from being cancelled
		// and re-sent without end, and sources that are not fire pass as they are.
		if (event.getSource().is(SUN_DAMAGE) || !event.getSource().is(DamageTypeTags.IS_FIRE))
			return;

		float amount = event.getAmount();
		// The fire hit is cancelled and the same amount is dealt again under the sun damage type.
		event.setCanceled(true);
		living.hurt(sunDamage(level), amount);
	}

	@SubscribeEvent
	public static void onEntityTick(EntityTickEvent.Pre event) {
		Entity entity = event.getEntity();
		Level level = entity.level();
		boolean isSun = level.dimension().location().equals(SUN_ID);

		// This runs in every dimension so the modifier is also removed when a living entity leaves
		// the Sun.
		if (!level.isClientSide() && entity instanceof LivingEntity living) {
			AttributeInstance gravity = living.getAttribute(Attributes.GRAVITY);
			if (gravity != null) {
				if (isSun) {
					// The presence check means the modifier is added once rather than on every
					// tick.
					if (gravity.getModifier(SUN_GRAVITY_ID) == null)
						gravity.addTransientModifier(new AttributeModifier(SUN_GRAVITY_ID, SUN_GRAVITY_MULTIPLIER - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
				} else if (gravity.getModifier(SUN_GRAVITY_ID) != null) {
					gravity.removeModifier(SUN_GRAVITY_ID);
				}
			}
		}

		// Everything below applies only in the Sun.
		if (!isSun)
			return;

		// Items and falling blocks have no gravity attribute, so they get an extra downward pull here.
		if (!entity.isNoGravity() && !entity.onGround() && (entity instanceof ItemEntity || entity instanceof FallingBlockEntity)) {
			Vec3 motion = entity.getDeltaMovement();
			// This runs on both client and server, and hasImpulse flags the changed motion so it
			// is sent to clients.
			entity.setDeltaMovement(motion.x, motion.y - 0.035, motion.z);
			entity.hasImpulse = true;
		}

		if (level.isClientSide())
			return;

		double y = entity.getY();
		// Rockets are checked before the corona-edge and game-mode checks, so a rocket at or below
		// y 96 is destroyed whoever is riding it.
		if (entity instanceof NibiruRocketEntity && y <= ROCKET_CATASTROPHIC_FAILURE_Y) {
			destroyRocketInSolarCorona(level, entity, entity.getX(), y, entity.getZ());
			return;
		}

		// Nothing happens at or above y 420.
		if (y >= CORONA_EDGE_Y)
			return;

		if (entity instanceof Player player) {
			// getEntityGameType returns null for a player that is not a ServerPlayer, and such a
			// player falls through to the heat effects.
			GameType gameMode = getEntityGameType(player);
			if (gameMode == GameType.CREATIVE || gameMode == GameType.SPECTATOR)
				return;
		}

		// Heat runs from 0 at y 420 to 1 at y 64, so the burn time of 8 + 22·heat seconds goes
		// from 8 s just under 420 up to 30 s. The 3-second floor is never reached because heat is
		// never negative.
		float heat = smoothHeat(y);
		entity.igniteForSeconds(Math.max(3.0F, 8.0F + heat * 22.0F));

		if (entity instanceof LivingEntity living) {
			// Hits come less often higher up: every 20 ticks above y 340, every 10 above 240,
			// every 4 above 140, and otherwise every tick, with tickCount % interval choosing
			// which ticks.
			int interval = y > 340.0 ? 20 : y > 240.0 ? 10 : y > 140.0 ? 4 : 1;
			if (living.tickCount % interval == 0) {
				// Example: at y 242, t = 178/356 = 0.5 and heat = 0.25·(3 − 1) = 0.5. That gives
				// damage = 2 + 30·0.25 = 9.5, a follow-up of 0.5 + 1.9 = 2.4, and an interval of
				// 10.
				float damage = 2.0F + 30.0F * heat * heat;
				DamageSource sunDamage = sunDamage(level);
				living.hurt(sunDamage, damage);
				// A second hit on top of the regular one; kills outright if health is already that low.
				float unavoidable = 0.5F + damage * 0.2F;
				// Health is read after the first hit has already landed.
				if (living.getHealth() <= unavoidable) {
					living.hurt(sunDamage, Float.MAX_VALUE);
				} else {
					living.hurt(sunDamage, unavoidable);
				}
			}

			// This sits outside the interval check, so at or below y 72 any living entity not
			// excluded above is killed on every tick.
			if (y <= 72.0)
				living.hurt(sunDamage(level), Float.MAX_VALUE);
		} else if (entity instanceof ItemEntity && y < 500) {
			// Every item below the corona edge is removed here, because y < 420 already means y <
			// 500.
			entity.discard();
		} else if (y <= PHOTOSPHERE_Y + 16.0) {
			// Other non-living entities are removed once they get close to the surface.
			entity.discard();
		}

	}

	/**
	 * Passengers are handled before ejectPassengers so that getIndirectPassengers still reaches
	 * the whole stack riding the rocket.
	 */
	private static void destroyRocketInSolarCorona(Level level, Entity rocket, double x, double y, double z) {
		if (level.isClientSide())
			return;

		// Rocket sounds are stopped for every player on the server, not only for players in this
		// level.
		stopRocketTravelSounds(level.getServer());
		for (Entity passenger : rocket.getIndirectPassengers()) {
			if (passenger instanceof LivingEntity living) {
				living.igniteForSeconds(30.0F);
				living.hurt(sunDamage(living.level()), Float.MAX_VALUE);
			} else {
				passenger.discard();
			}
		}
		rocket.ejectPassengers();
		ProExplode2Procedure.execute(level, x, y, z, 250.0F, false, true, sunDamage(level));
		if (level instanceof ServerLevel serverLevel) {
			// The particle is sent to each player in the level one by one with the long-distance
			// flag set.
			for (ServerPlayer player : serverLevel.players())
				serverLevel.sendParticles(player, (SimpleParticleType) RtcModParticleTypes.PARTICLE_ROCKET_CATASTROPHIC_FAILURE_FX.get(), true, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
			// A near sound plays at volume 16 and a far sound at volume 64, and the larger volume
			// widens the range at which it can be heard.
			serverLevel.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:rtcrocket_explosion_loud")),
					SoundSource.BLOCKS, 16.0F, 1.0F);
			serverLevel.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:rtcrocket_explosion_loud_far")),
					SoundSource.BLOCKS, 64.0F, 1.0F);
		}
		// The rocket is discarded last, after its position has been used for the explosion and
		// effects.
		rocket.discard();
	}

	private static void stopRocketTravelSounds(MinecraftServer server) {
		if (server == null)
			return;
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			// Each sound is stopped once in the BLOCKS source and once with a null source, which
			// matches that sound in any source.
			player.connection.send(new ClientboundStopSoundPacket(ROCKET_LAUNCH_SOUND, SoundSource.BLOCKS));
			player.connection.send(new ClientboundStopSoundPacket(ROCKET_ALARM_SOUND, SoundSource.BLOCKS));
			player.connection.send(new ClientboundStopSoundPacket(ROCKET_LAUNCH_SOUND, null));
			player.connection.send(new ClientboundStopSoundPacket(ROCKET_ALARM_SOUND, null));
		}
	}

	private static float smoothHeat(double y) {
		// Maps y 420 to 0 and y 64 to 1 (356 = 420 − 64) and clamps outside that range, after
		// which 3t² − 2t³ eases both ends.
		float t = (float) ((420 - y) / 356.0);
		t = Math.max(0F, Math.min(1F, t));
		return t * t * (3F - 2F * t);
	}

	private static DamageSource sunDamage(Level level) {
		// A new source is built on each call, with no direct entity or attacker.
		return new DamageSource(level.holderOrThrow(SUN_DAMAGE));
	}

	private static GameType getEntityGameType(Player player) {
		// Only a ServerPlayer exposes a game mode here, and any other player yields null.
		return player instanceof ServerPlayer sp ? sp.gameMode.getGameModeForPlayer() : null;
	}

	/**
	 * Takes no arguments and does nothing, since all behaviour runs through the event handlers.
	 */
	public static void execute() {
	}
}
