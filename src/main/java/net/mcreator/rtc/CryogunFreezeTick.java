/*
 * Runs a freeze meter for living entities, stored in each entity's persistent data.
 * addCryogunFreeze fills the meter toward a limit based on health. The per-tick server handler
 * holds the meter for a delay and then drains it. While the meter is up, the entity is slowed in
 * step with it. Near full, the handler stops the entity's movement and AI and deals cryogun damage
 * at set intervals. When the meter empties, clearFreeze removes every key and undoes those
 * effects. Clients learn the on/off state through FreezeSyncPayload, and GameEvents cancels the
 * attacks, mining and interactions of fully frozen players.
 */
package net.mcreator.rtc;

import java.util.UUID;

import net.mcreator.rtc.init.RtcModSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "rtc")
public class CryogunFreezeTick {
	/**
	 * ACTIVE_KEY is read by CryogunFrozenDamage. Once a freeze has run, it stays in the data as
	 * false rather than being removed.
	 */
	public static final String ACTIVE_KEY = "rtc_cryogun_frozen";
	public static final String PROGRESS_KEY = "rtc_cryogun_freeze_progress";
	public static final String REQUIRED_KEY = "rtc_cryogun_freeze_required";
	private static final String THAW_DELAY_KEY = "rtc_cryogun_thaw_delay";
	private static final String DAMAGE_TIMER_KEY = "rtc_cryogun_damage_timer";
	private static final String FULL_SOUND_KEY = "rtc_cryogun_full_sound";
	private static final String SHOOTER_KEY = "rtc_cryogun_shooter";
	/**
	 * AI_LOCKED_KEY marks that this code turned the mob's AI off. PRIOR_NO_AI_KEY keeps the mob's
	 * own NoAi flag so unlocking can restore it.
	 */
	private static final String AI_LOCKED_KEY = "rtc_cryogun_ai_locked";
	private static final String PRIOR_NO_AI_KEY = "rtc_cryogun_prior_no_ai";

	/**
	 * Fixed ids let setModifier replace the last tick's modifier instead of stacking a new one
	 * each tick.
	 */
	private static final ResourceLocation SPEED_MODIFIER_ID = ResourceLocation.fromNamespaceAndPath("rtc", "cryogun_freeze_slow");
	private static final ResourceLocation JUMP_MODIFIER_ID = ResourceLocation.fromNamespaceAndPath("rtc", "cryogun_freeze_jump");
	private static final ResourceKey<DamageType> CRYOGUN_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE,
			ResourceLocation.fromNamespaceAndPath("rtc", "damage_cryogun"));
	/**
	 * Counted down once per server tick, and thawing waits until it reaches zero. Each hit or
	 * shatter resets it.
	 */
	private static final int THAW_DELAY_TICKS = 83;
	/**
	 * The timer is set to 30 on a damage tick and counts down 30 to 0 on later ticks. Damage
	 * therefore lands every 31 ticks while the entity stays fully frozen.
	 */
	private static final int FULL_FREEZE_DAMAGE_INTERVAL = 30;

	@SubscribeEvent
	public static void registerPayloads(RegisterPayloadHandlersEvent event) {
		// The handler runs on the client. enqueueWork moves the renderer update onto the main
		// thread instead of the network thread.
		PayloadRegistrar registrar = event.registrar("1");
		registrar.playToClient(FreezeSyncPayload.TYPE, FreezeSyncPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
			CryogunFreezeRenderer.setCryogunFrozen(payload.entityUuid(), payload.active());
		}));
	}

	/**
	 * Ignores non-positive amounts, dead targets and self-hits. Example: a 20-health target needs
	 * 100, so an old progress of 90 plus 25 is capped at 100.
	 */
	public static void addCryogunFreeze(ServerLevel level, LivingEntity target, Player shooter, double amount) {
		if (amount <= 0 || !target.isAlive() || target == shooter)
			return;
		double required = computeRequiredFreeze(target);
		double oldProgress = target.getPersistentData().getDouble(PROGRESS_KEY);
		boolean wasActive = target.getPersistentData().getBoolean(ACTIVE_KEY);
		// Stored progress below zero counts as zero before the amount is added.
		double newProgress = Math.min(required, Math.max(0.0D, oldProgress) + amount);
		target.getPersistentData().putBoolean(ACTIVE_KEY, true);
		target.getPersistentData().putDouble(REQUIRED_KEY, required);
		target.getPersistentData().putDouble(PROGRESS_KEY, newProgress);
		target.getPersistentData().putInt(THAW_DELAY_KEY, THAW_DELAY_TICKS);
		target.getPersistentData().putUUID(SHOOTER_KEY, shooter.getUUID());
		target.clearFire();
		// computeRequiredFreeze never returns less than 80, so this division cannot be by zero.
		syncVanillaFrozenTicks(target, newProgress / required);
		// The sync packet and contact sound fire only when a freeze starts, not on every hit that
		// refills it.
		if (!wasActive) {
			broadcastFreezeState(level, target, true);
			level.playSound(null, target.blockPosition(), RtcModSounds.CRYOGUN_FREEZE_CONTACT.get(), SoundSource.NEUTRAL, 0.7F, 1.0F);
		}
	}

	public static double getFreezeRatio(LivingEntity living) {
		// getDouble gives 0 for a missing key, so an entity that was never frozen or has thawed
		// has ratio 0.
		double required = living.getPersistentData().getDouble(REQUIRED_KEY);
		if (required <= 0.0D)
			return 0.0D;
		return Math.clamp(living.getPersistentData().getDouble(PROGRESS_KEY) / required, 0.0D, 1.0D);
	}

	public static double computeRequiredFreeze(LivingEntity living) {
		// Example: 20 max health gives 60 + 40 = 100, or 90 for a friendly-category mob. 8 health
		// gives 76, which the clamp raises to 80, and 1000 health gives 2060, which is cut to
		// 1800.
		double health = Math.max(1.0D, living.getMaxHealth());
		// Bigger creatures resist more.
		double required = 60.0D + health * 2.0D;
		if (living.getType().getCategory().isFriendly())
			required *= 0.9D;
		return Math.clamp(required, 80.0D, 1800.0D);
	}

	// Refills the freeze to full, restarts the thaw delay and plays the shatter effects.
	public static void shatterFrozenTarget(ServerLevel level, LivingEntity living) {
		// The floor of 1 keeps the refill from writing zero progress when no requirement is
		// stored.
		double required = Math.max(1.0D, living.getPersistentData().getDouble(REQUIRED_KEY));
		living.getPersistentData().putDouble(PROGRESS_KEY, required);
		living.getPersistentData().putInt(THAW_DELAY_KEY, THAW_DELAY_TICKS);
		syncVanillaFrozenTicks(living, 1.0D);
		level.sendParticles(ParticleTypes.SNOWFLAKE, living.getX(), living.getY() + living.getBbHeight() * 0.55D, living.getZ(), 24,
				living.getBbWidth() * 0.65D, living.getBbHeight() * 0.45D, living.getBbWidth() * 0.65D, 0.08D);
		level.playSound(null, living.blockPosition(), RtcModSounds.CRYOGUN_ICE_SHATTER.get(), SoundSource.NEUTRAL, 1.0F, 1.0F);
	}

	private static void tickFrozenEntity(ServerLevel level, LivingEntity living) {
		// Every server-side living entity passes through here each tick. Inactive ones only have
		// any leftover slow modifiers removed.
		if (!living.getPersistentData().getBoolean(ACTIVE_KEY)) {
			removeSlowModifiers(living);
			return;
		}
		double required = living.getPersistentData().getDouble(REQUIRED_KEY);
		// If the requirement is missing or zero, it is rebuilt from current stats and saved.
		if (required <= 0.0D) {
			required = computeRequiredFreeze(living);
			living.getPersistentData().putDouble(REQUIRED_KEY, required);
		}
		double progress = Math.clamp(living.getPersistentData().getDouble(PROGRESS_KEY), 0.0D, required);
		int thawDelay = living.getPersistentData().getInt(THAW_DELAY_KEY);
		// While the delay runs, progress stays the same and only the delay counts down.
		if (thawDelay > 0) {
			living.getPersistentData().putInt(THAW_DELAY_KEY, thawDelay - 1);
		} else {
			// A full meter drains in about 188 ticks once required is above about 100. Required
			// 1800 drains 9.57 per tick, while required 80 uses the 0.5333 floor and drains in 150
			// ticks. Fire multiplies the rate by five, and water slows it to 0.55 times.
			double thawRate = Math.max(0.5333333333333333D, required / 188.0D);
			if (living.isOnFire())
				thawRate *= 5.0D;
			else if (living.isInWaterOrBubble())
				thawRate *= 0.55D;
			progress = Math.max(0.0D, progress - thawRate);
			living.getPersistentData().putDouble(PROGRESS_KEY, progress);
		}
		// The meter reaching zero is the only point in this tick where a freeze ends.
		if (progress <= 0.0D) {
			clearFreeze(level, living);
			return;
		}
		double ratio = progress / required;
		syncVanillaFrozenTicks(living, ratio);
		applySlowModifiers(living, ratio);
		// The 0.995 level matches isFullyCryoFrozen and the full-freeze check in
		// CryogunFrozenDamage.
		if (ratio >= 0.995D) {
			lockFullFreeze(living);
			Vec3 movement = living.getDeltaMovement();
			// Horizontal motion is zeroed, and vertical motion keeps only its downward part while
			// airborne, so the entity can fall but not rise. hurtMarked flags the velocity for
			// syncing.
			living.setDeltaMovement(0.0D, living.onGround() ? 0.0D : Math.min(0.0D, movement.y), 0.0D);
			living.hurtMarked = true;
			// FULL_SOUND_KEY makes the complete-freeze sound and particles play once per full
			// freeze. It is cleared when the ratio falls below full.
			if (!living.getPersistentData().getBoolean(FULL_SOUND_KEY)) {
				living.getPersistentData().putBoolean(FULL_SOUND_KEY, true);
				level.playSound(null, living.blockPosition(), RtcModSounds.CRYOGUN_FREEZE_COMPLETE.get(), SoundSource.NEUTRAL, 1.0F, 1.0F);
				level.sendParticles(ParticleTypes.SNOWFLAKE, living.getX(), living.getY() + living.getBbHeight() * 0.5D, living.getZ(), 18,
						living.getBbWidth() * 0.55D, living.getBbHeight() * 0.4D, living.getBbWidth() * 0.55D, 0.04D);
			}
			int damageTimer = living.getPersistentData().getInt(DAMAGE_TIMER_KEY);
			if (damageTimer <= 0) {
				living.getPersistentData().putInt(DAMAGE_TIMER_KEY, FULL_FREEZE_DAMAGE_INTERVAL);
				// Example: 20 max health gives 1 + 0.3 = 1.3 damage, while 400 max health gives 7,
				// which is capped at 6.
				float damage = (float) Math.min(6.0D, 1.0D + living.getMaxHealth() * 0.015D);
				// The ender dragon's damage goes through its head part instead of the dragon
				// entity.
				if (living instanceof EnderDragon dragon)
					dragon.head.hurt(createCryogunDamage(level, living), damage);
				else
					living.hurt(createCryogunDamage(level, living), damage);
				level.playSound(null, living.blockPosition(), RtcModSounds.CRYOGUN_FROZEN_CREAK.get(), SoundSource.NEUTRAL, 0.55F, 1.0F);
			} else {
				living.getPersistentData().putInt(DAMAGE_TIMER_KEY, damageTimer - 1);
			}
		} else {
			// Dropping below full restores the AI and resets the sound flag and timer, so the next
			// full freeze damages right away.
			unlockFullFreeze(living);
			living.getPersistentData().putBoolean(FULL_SOUND_KEY, false);
			living.getPersistentData().putInt(DAMAGE_TIMER_KEY, 0);
		}
	}

	/**
	 * Runs on every fully frozen tick. The prior NoAi flag is saved only on the first call, so the
	 * forced true is never saved as the original value.
	 */
	private static void lockFullFreeze(LivingEntity living) {
		living.stopUsingItem();
		living.setSprinting(false);
		living.setShiftKeyDown(false);
		if (!(living instanceof Mob mob))
			return;
		if (!living.getPersistentData().getBoolean(AI_LOCKED_KEY)) {
			living.getPersistentData().putBoolean(PRIOR_NO_AI_KEY, mob.isNoAi());
			living.getPersistentData().putBoolean(AI_LOCKED_KEY, true);
		}
		mob.setNoAi(true);
		mob.getNavigation().stop();
		mob.setTarget(null);
	}

	private static void unlockFullFreeze(LivingEntity living) {
		// NoAi is restored only if this code locked the mob, which leaves a mob's own NoAi setting
		// alone otherwise.
		if (living instanceof Mob mob && living.getPersistentData().getBoolean(AI_LOCKED_KEY))
			mob.setNoAi(living.getPersistentData().getBoolean(PRIOR_NO_AI_KEY));
		living.getPersistentData().remove(AI_LOCKED_KEY);
		living.getPersistentData().remove(PRIOR_NO_AI_KEY);
	}

	private static DamageSource createCryogunDamage(ServerLevel level, LivingEntity victim) {
		// The shooter is looked up among players by the stored UUID. If none is found, the damage
		// source has no attacker.
		Entity shooter = null;
		if (victim.getPersistentData().hasUUID(SHOOTER_KEY)) {
			UUID uuid = victim.getPersistentData().getUUID(SHOOTER_KEY);
			shooter = level.getPlayerByUUID(uuid);
		}
		return shooter == null ? new DamageSource(level.holderOrThrow(CRYOGUN_DAMAGE))
				: new DamageSource(level.holderOrThrow(CRYOGUN_DAMAGE), shooter, shooter);
	}

	private static void applySlowModifiers(LivingEntity living, double ratio) {
		// The ratio is raised to the power 1.35 before scaling. Example: ratio 0.5 gives 0.392,
		// which means −36% speed and −37% jump, while ratio 1 gives −92% and −95%.
		double curved = Math.pow(Math.clamp(ratio, 0.0D, 1.0D), 1.35D);
		setModifier(living.getAttribute(Attributes.MOVEMENT_SPEED), SPEED_MODIFIER_ID, -0.92D * curved);
		setModifier(living.getAttribute(Attributes.JUMP_STRENGTH), JUMP_MODIFIER_ID, -0.95D * curved);
	}

	private static void setModifier(AttributeInstance attribute, ResourceLocation id, double amount) {
		if (attribute == null)
			return;
		attribute.removeModifier(id);
		// Amounts closer to zero than 0.001 add no modifier, so a ratio near zero leaves the
		// attribute untouched.
		if (amount < -0.001D)
			attribute.addTransientModifier(new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
	}

	private static void removeSlowModifiers(LivingEntity living) {
		AttributeInstance speed = living.getAttribute(Attributes.MOVEMENT_SPEED);
		if (speed != null && speed.getModifier(SPEED_MODIFIER_ID) != null)
			speed.removeModifier(SPEED_MODIFIER_ID);
		AttributeInstance jump = living.getAttribute(Attributes.JUMP_STRENGTH);
		if (jump != null && jump.getModifier(JUMP_MODIFIER_ID) != null)
			jump.removeModifier(JUMP_MODIFIER_ID);
	}

	private static void syncVanillaFrozenTicks(LivingEntity living, double ratio) {
		// Example: a requirement of 140 and ratio 0.5 give round(0.5 × 139) = 70 ticks. The result
		// is at most one below the requirement, and the floor of 2 keeps that cap at 1 or more.
		int vanillaRequired = Math.max(2, living.getTicksRequiredToFreeze());
		int mirroredTicks = (int) Math.round(Math.clamp(ratio, 0.0D, 1.0D) * (vanillaRequired - 1));
		living.setTicksFrozen(mirroredTicks);
	}

	private static void clearFreeze(ServerLevel level, LivingEntity living) {
		// ACTIVE_KEY is set to false while the other keys are removed. AI and modifiers are then
		// restored, and clients are told the freeze ended.
		living.getPersistentData().putBoolean(ACTIVE_KEY, false);
		living.getPersistentData().remove(PROGRESS_KEY);
		living.getPersistentData().remove(REQUIRED_KEY);
		living.getPersistentData().remove(THAW_DELAY_KEY);
		living.getPersistentData().remove(DAMAGE_TIMER_KEY);
		living.getPersistentData().remove(FULL_SOUND_KEY);
		living.getPersistentData().remove(SHOOTER_KEY);
		living.setTicksFrozen(0);
		unlockFullFreeze(living);
		removeSlowModifiers(living);
		broadcastFreezeState(level, living, false);
		level.playSound(null, living.blockPosition(), RtcModSounds.CRYOGUN_THAW.get(), SoundSource.NEUTRAL, 0.75F, 1.0F);
	}

	private static void broadcastFreezeState(ServerLevel level, LivingEntity living, boolean active) {
		// broadcastAndSend reaches every player tracking the entity, and the entity itself when it
		// is a player.
		level.getChunkSource().broadcastAndSend(living, new FreezeSyncPayload(living.getUUID().toString(), active));
	}

	public static boolean isFullyCryoFrozen(LivingEntity living) {
		// Both the active flag and a near-full ratio are needed, and a null entity counts as not
		// frozen.
		return living != null && living.getPersistentData().getBoolean(ACTIVE_KEY) && getFreezeRatio(living) >= 0.995D;
	}

	@EventBusSubscriber(modid = "rtc")
	public static class GameEvents {
		@SubscribeEvent
		public static void onEntityTick(EntityTickEvent.Post event) {
			// Post fires after the entity's own tick, so the movement zeroing here overrides that
			// tick's motion.
			if (event.getEntity() instanceof LivingEntity living && living.level() instanceof ServerLevel level)
				tickFrozenEntity(level, living);
		}

		@SubscribeEvent
		public static void onStartTracking(PlayerEvent.StartTracking event) {
			// The state is broadcast only when a freeze starts or ends, so this gives a player who
			// starts tracking mid-freeze the current state.
			if (event.getEntity() instanceof ServerPlayer player && event.getTarget() instanceof LivingEntity living
					&& living.getPersistentData().getBoolean(ACTIVE_KEY))
				player.connection.send(new FreezeSyncPayload(living.getUUID().toString(), true));
		}

		@SubscribeEvent
		public static void onAttackEntity(AttackEntityEvent event) {
			// Here getEntity is the attacking player, so a fully frozen player cannot attack.
			if (isFullyCryoFrozen(event.getEntity()))
				event.setCanceled(true);
		}

		@SubscribeEvent
		public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
			if (isFullyCryoFrozen(event.getEntity())) {
				event.setCanceled(true);
			}
		}

		// Canceling the attack alone does not stop left-click block interaction.
		@SubscribeEvent
		public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
			if (isFullyCryoFrozen(event.getEntity())) {
				event.setUseBlock(TriState.FALSE);
				event.setUseItem(TriState.FALSE);
				event.setCanceled(true);
			}
		}

		@SubscribeEvent
		public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
			cancelFrozenInteraction(event);
		}

		@SubscribeEvent
		public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
			cancelFrozenInteraction(event);
		}

		@SubscribeEvent
		public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
			cancelFrozenInteraction(event);
		}

		@SubscribeEvent
		public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
			cancelFrozenInteraction(event);
		}

		/**
		 * All four event types are cancelled with a FAIL result. For block right-clicks, block and
		 * item use are also denied.
		 */
		private static void cancelFrozenInteraction(PlayerInteractEvent event) {
			if (isFullyCryoFrozen(event.getEntity()))
				if (event instanceof PlayerInteractEvent.RightClickBlock blockEvent) {
					blockEvent.setUseBlock(TriState.FALSE);
					blockEvent.setUseItem(TriState.FALSE);
					blockEvent.setCanceled(true);
					blockEvent.setCancellationResult(InteractionResult.FAIL);
				} else if (event instanceof PlayerInteractEvent.RightClickItem itemEvent) {
					itemEvent.setCanceled(true);
					itemEvent.setCancellationResult(InteractionResult.FAIL);
				} else if (event instanceof PlayerInteractEvent.EntityInteract entityEvent) {
					entityEvent.setCanceled(true);
					entityEvent.setCancellationResult(InteractionResult.FAIL);
				} else if (event instanceof PlayerInteractEvent.EntityInteractSpecific specificEvent) {
					specificEvent.setCanceled(true);
					specificEvent.setCancellationResult(InteractionResult.FAIL);
				}
		}
	}

	/**
	 * The UUID goes over the wire as a string, written first, followed by the active flag.
	 */
	public record FreezeSyncPayload(String entityUuid, boolean active) implements CustomPacketPayload {
		public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("rtc", "cryogun_freeze_sync");
		public static final Type<FreezeSyncPayload> TYPE = new Type<>(ID);
		public static final StreamCodec<RegistryFriendlyByteBuf, FreezeSyncPayload> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.STRING_UTF8,
				FreezeSyncPayload::entityUuid, ByteBufCodecs.BOOL, FreezeSyncPayload::active, FreezeSyncPayload::new);

		@Override
		public Type<FreezeSyncPayload> type() {
			return TYPE;
		}
	}
}
