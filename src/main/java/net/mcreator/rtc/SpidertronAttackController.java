/*
 * Runs the rider-controlled weapons of the spidertron: a stab made with one of two front legs, a
 * minigun that charges up before firing, and a launcher with four rocket tubes. On the server,
 * tickWeaponInput reads the rider's input every tick and passes it to a rocket or minigun state
 * kept for each spidertron. When the chosen gun has no ammo on a press, it falls back to the
 * tryStartAttack stab instead. A stab stores its leg, start, target and facing in a SlotState, is
 * replayed on clients through a visual payload and clientStartVisual, and is advanced by tick,
 * which deals damage once at the impact tick and frees the leg at the end. States are kept per
 * entity in weak maps, separate for client and server levels, and are dropped once idle; gun aim
 * results are pushed to the entity's visual setters each tick.
 */
package net.mcreator.rtc;

import java.util.Comparator;
import java.util.List;
import java.util.WeakHashMap;

import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.mcreator.rtc.entity.EntitySpidertronLegHitboxEntity;
import net.mcreator.rtc.entity.EntitySpidertronRocketEntity;
import net.mcreator.rtc.entity.ProjSpidertronMinigunBulletEntity;
import net.mcreator.rtc.init.RtcModSounds;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SpidertronAttackController {
	/**
	 * Weak keys let an entry vanish once its spidertron is no longer referenced elsewhere; tick
	 * and tickWeaponInput also remove entries explicitly when their state goes idle.
	 */
	private static final WeakHashMap<EntitySpidertronEntity, SpidertronAttackState> SERVER_ATTACK_STATES = new WeakHashMap<>();
	private static final WeakHashMap<EntitySpidertronEntity, SpidertronAttackState> CLIENT_ATTACK_STATES = new WeakHashMap<>();
	/**
	 * Minigun and rocket states only ever fill on the server, because tickWeaponInput returns
	 * before touching them on a client level.
	 */
	private static final WeakHashMap<EntitySpidertronEntity, SpidertronMinigunState> SERVER_MINIGUN_STATES = new WeakHashMap<>();
	private static final WeakHashMap<EntitySpidertronEntity, SpidertronRocketState> SERVER_ROCKET_STATES = new WeakHashMap<>();

	/**
	 * Compared with getSpidertronWeaponMode(); tickWeaponInput treats every mode other than
	 * WEAPON_STAB as the minigun.
	 */
	public static final int WEAPON_STAB = 0;
	public static final int WEAPON_MINIGUN = 1;
	/**
	 * Ticks the trigger must be held before the first bullet; charge rises by one per held tick
	 * and drains by two per released tick, so a full charge empties in 10 ticks.
	 */
	public static final int MINIGUN_CHARGE_TICKS = 20;
	/**
	 * Set after a release or after running dry; while it counts down, holding the trigger neither
	 * charges nor fires.
	 */
	private static final int MINIGUN_COOLDOWN_TICKS = 20;

	/**
	 * Minigun geometry in blocks: targets are searched up to MINIGUN_RANGE along the rider's look,
	 * the pivot sits MINIGUN_PIVOT_FORWARD ahead of and MINIGUN_PIVOT_HEIGHT above the support
	 * point, and the muzzle lies MINIGUN_BARREL_LENGTH further along the clamped shot direction.
	 */
	private static final double MINIGUN_RANGE = 66.0;
	private static final double MINIGUN_TARGET_BOX_INFLATE = 2.25;
	private static final double MINIGUN_PIVOT_FORWARD = 1.625;
	private static final double MINIGUN_PIVOT_HEIGHT = 3.83;
	private static final double MINIGUN_BARREL_LENGTH = 2.03;
	private static final double MINIGUN_PROJECTILE_DAMAGE = 4.5;
	private static final float MINIGUN_PROJECTILE_SPEED = 5.4F;
	private static final float MINIGUN_PROJECTILE_INACCURACY = 0.24F;
	/**
	 * Rocket geometry: muzzles sit near the rocket pivot height, the rear row of tubes is shifted
	 * 0.22 back and 0.30 up, and ROCKET_SIDE_OFFSETS gives each of the four tubes its offset along
	 * the body's right vector.
	 */
	private static final double ROCKET_RANGE = 112.0;
	private static final double ROCKET_TARGET_BOX_INFLATE = 3.2;
	private static final double ROCKET_PIVOT_FORWARD = -0.10;
	private static final double ROCKET_PIVOT_HEIGHT = 6.85;
	private static final double ROCKET_MUZZLE_FORWARD = 0.02;
	private static final double ROCKET_TUBE_ROW_FORWARD_OFFSET = -0.22;
	private static final double ROCKET_TUBE_ROW_UP_OFFSET = 0.30;
	/**
	 * A full magazine of 4 refills over ROCKET_RELOAD_TICKS at one rocket per 10 ticks, and shots
	 * from a loaded magazine are at least ROCKET_SHOT_INTERVAL_TICKS apart.
	 */
	private static final int ROCKET_MAGAZINE_SIZE = 4;
	private static final int ROCKET_SHOT_INTERVAL_TICKS = 5;
	private static final int ROCKET_RELOAD_TICKS = 40;
	private static final double[] ROCKET_SIDE_OFFSETS = {-0.50, -0.17, 0.17, 0.50};

	/**
	 * Stab timeline in ticks: windup 0 to 4, thrust 4 to 9, hold 9 to 11, withdraw 11 to 19;
	 * damage is attempted at IMPACT_TICK (9) and the leg frees at TOTAL_TICKS (19).
	 */
	private static final int WINDUP_TICKS = 4;
	private static final int THRUST_TICKS = 5;
	private static final int HOLD_TICKS = 2;
	private static final int WITHDRAW_TICKS = 8;
	private static final int IMPACT_TICK = WINDUP_TICKS + THRUST_TICKS;
	private static final int TOTAL_TICKS = WINDUP_TICKS + THRUST_TICKS + HOLD_TICKS + WITHDRAW_TICKS;

	private static final double RANGE = 22.0;
	/**
	 * Impact damage searches the union of a box around the stab target (8 horizontal, 12 vertical)
	 * and the start-to-target sweep inflated by 7.5 and 10.
	 */
	private static final double IMPACT_RADIUS = 8.0;
	private static final double IMPACT_VERTICAL_RADIUS = 12.0;
	/**
	 * How far a candidate's box is grown before findTarget and targetScore test whether the
	 * rider's 30-block look ray touches it.
	 */
	private static final double TARGET_BOX_HORIZONTAL_INFLATE = 6.0;
	private static final double TARGET_BOX_VERTICAL_INFLATE = 8.0;
	private static final double SWEPT_HITBOX_INFLATE = 7.5;
	private static final double SWEPT_HITBOX_VERTICAL_INFLATE = 10.0;
	/**
	 * Limits of the re-search at impact time: a box of 18 around a point 9 ahead of the body,
	 * keeping candidates from 2 behind to 18 ahead and within 12 plus 1.5 widths sideways.
	 */
	private static final double EMERGENCY_HIT_RANGE = 18.0;
	private static final double EMERGENCY_HIT_WIDTH = 12.0;
	private static final double EMERGENCY_HIT_HEIGHT = 18.0;
	/**
	 * Minimum game-time gap between two stab starts on one spidertron, whichever leg is used.
	 */
	private static final long MIN_ATTACK_START_GAP_TICKS = 5L;
	private static final float STAB_DAMAGE = 6.0F;
	/**
	 * Sound events built from resource locations in the rtc namespace; the rocket launch sound is
	 * taken from RtcModSounds instead.
	 */
	private static final SoundEvent SPIDERTRON_STAB_SOUND = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_stab"));
	private static final SoundEvent SPIDERTRON_SWINGARM_SOUND = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_swingarm"));
	private static final SoundEvent SPIDERTRON_MINIGUN_SHOOT_SOUND = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_minigun_shoot"));

	/**
	 * Persistent-data keys, also used as the names of the boolean fields looked up reflectively on
	 * the player variables object.
	 */
	public static final String ATTACK_INPUT_TAG = "SpidertronAttack";
	public static final String ALT_SELECT_INPUT_TAG = "SpidertronAltSelect";

	/**
	 * NONE marks an idle leg; the visual payload carries the ordinal, so reordering these
	 * constants changes what a sent id means.
	 */
	public enum AttackAction {
		NONE,
		STAB
	}

	/**
	 * The two front legs that can stab. legIndex is the leg number matched by fromLeg, side is +1
	 * or -1 along the right vector, and restX and restZ give the resting foot offset in sixteenths
	 * of a block.
	 */
	private enum AttackSlot {
		FRONT_LEFT(0, 1.0, 150.0, -178.0),
		FRONT_RIGHT(4, -1.0, -150.0, -178.0);

		final int legIndex;
		final double side;
		final double restX;
		final double restZ;

		AttackSlot(int legIndex, double side, double restX, double restZ) {
			this.legIndex = legIndex;
			this.side = side;
			this.restX = restX;
			this.restZ = restZ;
		}

		/**
		 * Returns null for every leg other than 0 and 4; callers read null as no stab pose for
		 * that leg.
		 */
		static AttackSlot fromLeg(int legIndex) {
			for (AttackSlot slot : values()) {
				if (slot.legIndex == legIndex)
					return slot;
			}
			return null;
		}
	}

	/**
	 * Prefers the boolean field on the synced player variables and reads persistent data only when
	 * that field cannot be found.
	 */
	public static boolean isAttackInputDown(Player player) {
		if (player == null)
			return false;
		Boolean generatedVariable = readGeneratedAttackVariable(player);
		return generatedVariable != null ? generatedVariable.booleanValue() : player.getPersistentData().getBoolean(ATTACK_INPUT_TAG);
	}

	/**
	 * Writes both stores so either reader sees the same value; the variables write also marks them
	 * for sync.
	 */
	public static void setAttackInputDown(Player player, boolean down) {
		if (player == null)
			return;
		player.getPersistentData().putBoolean(ATTACK_INPUT_TAG, down);
		writeGeneratedAttackVariable(player, down);
	}

	/**
	 * Same lookup order as isAttackInputDown, for the alt-select input that switches firing to
	 * rockets.
	 */
	public static boolean isAltSelectDown(Player player) {
		if (player == null)
			return false;
		Boolean generatedVariable = readGeneratedBooleanVariable(player, ALT_SELECT_INPUT_TAG);
		return generatedVariable != null ? generatedVariable.booleanValue() : player.getPersistentData().getBoolean(ALT_SELECT_INPUT_TAG);
	}

	public static void setAltSelectDown(Player player, boolean down) {
		if (player == null)
			return;
		player.getPersistentData().putBoolean(ALT_SELECT_INPUT_TAG, down);
		writeGeneratedBooleanVariable(player, ALT_SELECT_INPUT_TAG, down);
	}

	private static Boolean readGeneratedAttackVariable(Player player) {
		return readGeneratedBooleanVariable(player, ATTACK_INPUT_TAG);
	}

	// Looks the field up reflectively; returns null when the generated variable does not exist
	private static Boolean readGeneratedBooleanVariable(Player player, String fieldName) {
		try {
			Object variables = player.getData(RtcModVariables.PLAYER_VARIABLES);
			return variables.getClass().getField(fieldName).getBoolean(variables);
		} catch (ReflectiveOperationException | IllegalArgumentException ignored) {
			return null;
		}
	}

	private static void writeGeneratedAttackVariable(Player player, boolean down) {
		writeGeneratedBooleanVariable(player, ATTACK_INPUT_TAG, down);
	}

	/**
	 * Errors are swallowed, so if the field cannot be found only the persistent-data copy changes;
	 * markSyncDirty is invoked only after the field write succeeds.
	 */
	private static void writeGeneratedBooleanVariable(Player player, String fieldName, boolean down) {
		try {
			Object variables = player.getData(RtcModVariables.PLAYER_VARIABLES);
			variables.getClass().getField(fieldName).setBoolean(variables, down);
			variables.getClass().getMethod("markSyncDirty").invoke(variables);
		} catch (ReflectiveOperationException | IllegalArgumentException ignored) {
		}
	}

	/**
	 * Per-tick entry for the rider's weapon input, run only on the server. If weapons are
	 * unusable, the minigun state is dropped and the gun visuals are zeroed. Otherwise rockets
	 * reload first on every tick, even when rockets are not selected. Holding alt-select aims
	 * rockets, and a press with no rocket ammo becomes a stab. Weapon mode 0 stabs on a press, and
	 * any other mode runs the minigun, again with a stab for an empty press.
	 */
	public static void tickWeaponInput(EntitySpidertronEntity spidertron, Player rider, boolean attackDown, boolean justPressed, boolean justReleased, boolean chooseLeftFirst) {
		if (spidertron == null || rider == null || spidertron.level().isClientSide || !spidertron.hasPassenger(rider))
			return;

		if (!spidertron.canSpidertronUseWeapons(rider)) {
			SERVER_MINIGUN_STATES.remove(spidertron);
			// Pushes the last known ammo and reload count once more; the rocket state itself stays
			// in the map unchanged.
			SpidertronRocketState rocketState = SERVER_ROCKET_STATES.get(spidertron);
			if (rocketState != null)
				rocketState.syncVisual(spidertron);
			spidertron.setSpidertronGunVisual(0.0F, 0.0F, 0, false, false);
			spidertron.setSpidertronRocketTargetLocked(false);
			return;
		}

		// Created on demand so reloading moves on every usable tick; it is removed further down
		// only when the magazine is full and no timers run.
		SpidertronRocketState rocketState = SERVER_ROCKET_STATES.computeIfAbsent(spidertron, ignored -> new SpidertronRocketState());
		rocketState.tickReload(spidertron, rider);

		if (isAltSelectDown(rider)) {
			SERVER_MINIGUN_STATES.remove(spidertron);
			// An empty rocket press is turned into a stab, and the gun visuals are reset because
			// no gun is aimed that tick.
			if (justPressed && !spidertron.hasSpidertronRocketAmmoAvailable(rider)) {
				tryStartAttack(spidertron, rider, chooseLeftFirst, "rocket_no_ammo_fallback");
				spidertron.setSpidertronGunVisual(0.0F, 0.0F, 0, false, false);
				spidertron.setSpidertronRocketTargetLocked(false);
				return;
			}
			rocketState.tick(spidertron, rider, justPressed);
			return;
		}

		// Leaving rocket mode drops the rocket state only when it is full and idle, so a reload in
		// progress carries on after switching weapons.
		if (rocketState.idle())
			SERVER_ROCKET_STATES.remove(spidertron);
		spidertron.setSpidertronRocketTargetLocked(false);
		int weaponMode = spidertron.getSpidertronWeaponMode();
		if (weaponMode == WEAPON_STAB) {
			if (justPressed)
				tryStartAttack(spidertron, rider, chooseLeftFirst, "weapon_stab");
			spidertron.setSpidertronGunVisual(0.0F, 0.0F, 0, false, false);
			spidertron.setSpidertronRocketTargetLocked(false);
			return;
		}

		// Only a fresh press with no ammo falls back here; running out while the trigger is held
		// is handled inside SpidertronMinigunState.
		if (justPressed && !spidertron.hasSpidertronMinigunAmmoAvailable(rider)) {
			SERVER_MINIGUN_STATES.remove(spidertron);
			tryStartAttack(spidertron, rider, chooseLeftFirst, "minigun_no_ammo_fallback");
			spidertron.setSpidertronGunVisual(0.0F, 0.0F, 0, false, false);
			spidertron.setSpidertronRocketTargetLocked(false);
			return;
		}

		// The minigun state is removed as soon as it reports idle, so a later press starts with
		// zero charge and no cooldown.
		SpidertronMinigunState state = SERVER_MINIGUN_STATES.computeIfAbsent(spidertron, ignored -> new SpidertronMinigunState());
		state.tick(spidertron, rider, attackDown, justReleased, chooseLeftFirst);
		if (state.idle())
			SERVER_MINIGUN_STATES.remove(spidertron);
	}

	/**
	 * Picks the preferred leg at random; a null spidertron passes false and is then rejected by
	 * the four-argument form.
	 */
	public static boolean tryStartAttack(EntitySpidertronEntity spidertron, Player rider) {
		return tryStartAttack(spidertron, rider, spidertron != null && spidertron.getRandom().nextBoolean());
	}

	public static boolean tryStartAttack(EntitySpidertronEntity spidertron, Player rider, boolean chooseLeftFirst) {
		return tryStartAttack(spidertron, rider, chooseLeftFirst, "unknown");
	}

	/**
	 * Returns false with no side effects when the rider is not aboard, the 5-tick gap has not
	 * passed, or both legs are mid-stab. On success the start foot, target point and horizontal
	 * facing are fixed from the rider's look at this moment, so later looking around changes only
	 * the re-search at impact, not the animated path.
	 */
	public static boolean tryStartAttack(EntitySpidertronEntity spidertron, Player rider, boolean chooseLeftFirst, String source) {
		if (spidertron == null || rider == null || !spidertron.hasPassenger(rider))
			return false;

		SpidertronAttackState state = state(spidertron);
		long gameTime = spidertron.level().getGameTime();
		// The gap is checked before a leg is chosen and recorded only after a start succeeds, so a
		// refused attempt does not delay the next one.
		if (!state.canStartAt(gameTime))
			return false;

		AttackSlot slot = state.chooseSlot(chooseLeftFirst);
		if (slot == null)
			return false;

		Vec3 forward = horizontalLook(rider, spidertron);
		// Horizontal perpendicular to forward: forward (0,0,1) gives (1,0,0), and slot.side flips
		// it for the other leg.
		Vec3 right = new Vec3(forward.z, 0.0, -forward.x);
		Vec3 start = naturalFoot(spidertron, slot, forward, right);
		AttackTarget target = chooseAttackTarget(spidertron, rider, slot, forward, right);
		state.start(slot, AttackAction.STAB, start, target.point(), target.entityId(), rider.getId(), forward, right);
		state.markStart(gameTime);

		// The server plays the swing sound and sends tracking clients the action, leg, endpoints
		// and facing, the same values clientStartVisual takes.
		if (!spidertron.level().isClientSide) {
			playSwingSound(spidertron, start, target.point());
			SpidertronAttackVisualPayload.sendToTracking(spidertron, AttackAction.STAB.ordinal(), slot.legIndex, start, target.point(), forward);
		}
		return true;
	}

	/**
	 * Rebuilds a stab on the client from received values. Target and rider ids are -1, so the
	 * client copy only animates and never looks up entities. Unknown leg numbers are ignored, and
	 * an out-of-range action id falls back to STAB.
	 */
	public static void clientStartVisual(EntitySpidertronEntity spidertron, int actionId, int legIndex, Vec3 start, Vec3 target, Vec3 forward) {
		if (spidertron == null || !spidertron.level().isClientSide)
			return;
		AttackSlot slot = AttackSlot.fromLeg(legIndex);
		if (slot == null)
			return;
		AttackAction action = actionId >= 0 && actionId < AttackAction.values().length ? AttackAction.values()[actionId] : AttackAction.STAB;
		// A near-zero facing falls back to the body yaw; otherwise the received vector is
		// flattened and normalized so the windup offsets stay horizontal.
		Vec3 safeForward = forward.lengthSqr() < 0.0001 ? horizontalFromYaw(spidertron.getYRot()) : new Vec3(forward.x, 0.0, forward.z).normalize();
		Vec3 right = new Vec3(safeForward.z, 0.0, -safeForward.x);
		SpidertronAttackState state = state(spidertron);
		state.start(slot, action, start, target, -1, -1, safeForward, right);
	}

	/**
	 * Advances the stab state in the map this level uses and drops it once both legs are idle;
	 * spidertrons with no state are skipped.
	 */
	public static void tick(EntitySpidertronEntity spidertron) {
		SpidertronAttackState state = states(spidertron).get(spidertron);
		if (state == null)
			return;
		state.tick(spidertron);
		if (state.isIdle())
			states(spidertron).remove(spidertron);
	}

	/**
	 * Returns null when the entity is not a spidertron, has no stab in progress, or the leg cannot
	 * stab, leaving the caller with its usual foot; partialTick blends between ticks.
	 */
	public static Vec3 getVisualFootTarget(Entity entity, int legIndex, Vec3 fallbackFoot, float partialTick) {
		if (!(entity instanceof EntitySpidertronEntity spidertron))
			return null;
		SpidertronAttackState state = states(spidertron).get(spidertron);
		if (state == null)
			return null;
		AttackSlot slot = AttackSlot.fromLeg(legIndex);
		return slot == null ? null : state.visualFoot(slot, fallbackFoot, partialTick);
	}

	private static SpidertronAttackState state(EntitySpidertronEntity spidertron) {
		return states(spidertron).computeIfAbsent(spidertron, ignored -> new SpidertronAttackState());
	}

	/**
	 * The level's isClientSide flag picks the map, so client and server copies of one spidertron
	 * never share timers, even when both run in one process.
	 */
	private static WeakHashMap<EntitySpidertronEntity, SpidertronAttackState> states(EntitySpidertronEntity spidertron) {
		return spidertron.level().isClientSide ? CLIENT_ATTACK_STATES : SERVER_ATTACK_STATES;
	}

	/**
	 * With a target, aims at 52% of its box height and carries the point past the center along
	 * forward by max(1.35, 0.9 times width plus 0.9); a 0.6-wide mob gives 1.44. Without one, the
	 * stab lands 7 ahead of the leg origin and 0.35 outward, at 1.35 above the support height.
	 */
	private static AttackTarget chooseAttackTarget(EntitySpidertronEntity spidertron, Player rider, AttackSlot slot, Vec3 forward, Vec3 right) {
		Vec3 origin = attackOrigin(spidertron, forward, right, slot);
		Entity target = findTarget(spidertron, rider, origin, forward);
		if (target != null) {
			AABB box = target.getBoundingBox();
			double y = box.minY + (box.maxY - box.minY) * 0.52;
			Vec3 center = new Vec3(box.getCenter().x, y, box.getCenter().z);
			Vec3 pierce = center.add(forward.scale(Math.max(1.35, target.getBbWidth() * 0.9 + 0.9)));
			return new AttackTarget(pierce, target.getId());
		}

		double fallbackY = spidertron.getSpidertronSupportY() + 1.35;
		Vec3 fallback = origin.add(forward.scale(7.0)).add(right.scale(slot.side * 0.35));
		return new AttackTarget(new Vec3(fallback.x, fallbackY, fallback.z), -1);
	}

	/**
	 * Searches within 30 horizontally and 18 vertically of the body. A candidate must lie from 8
	 * behind to 32 ahead of the body center along forward. It must also be touched by the rider's
	 * 30-block look ray through its inflated box, or sit in a cone of radius 14 plus 0.35 per
	 * block ahead plus 2 widths (18.7 at 10 ahead for width 0.6). Finally it needs a clear line
	 * from the leg origin or the body center.
	 */
	private static Entity findTarget(EntitySpidertronEntity spidertron, Player rider, Vec3 origin, Vec3 forward) {
		Vec3 spiderCenter = new Vec3(spidertron.getX(), spidertron.getSpidertronSupportY() + 2.2, spidertron.getZ());
		Vec3 rawLook = rider.getLookAngle();
		Vec3 look = rawLook.lengthSqr() < 0.0001 ? forward : rawLook.normalize();
		Vec3 eye = rider.getEyePosition();
		Vec3 rayEnd = eye.add(look.scale(30.0));
		AABB search = spidertron.getBoundingBox().inflate(30.0, 18.0, 30.0);
		List<Entity> candidates = spidertron.level().getEntities(spidertron, search, nearby -> nearby != rider && canHit(spidertron, nearby));
		Entity best = null;
		double bestScore = Double.MAX_VALUE;
		for (Entity entity : candidates) {
			Vec3 center = entity.getBoundingBox().getCenter();
			Vec3 fromSpider = center.subtract(spiderCenter);
			double ahead = fromSpider.dot(forward);
			if (ahead < -8.0 || ahead > 32.0)
				continue;

			double lateral = Math.sqrt(fromSpider.subtract(forward.scale(ahead)).horizontalDistanceSqr());
			double coneRadius = 14.0 + Math.max(0.0, ahead) * 0.35 + entity.getBbWidth() * 2.0;
			boolean rayTouchesInflatedBox = inflatedTargetBox(entity).clip(eye, rayEnd).isPresent();
			if (!rayTouchesInflatedBox && lateral > coneRadius)
				continue;

			double vertical = Math.abs(center.y - spiderCenter.y);
			// A ray hit skips the vertical limit of 22 plus height as well as the cone test, so
			// the rider can pick a target high above by looking at it.
			if ((rayTouchesInflatedBox || vertical <= 22.0 + entity.getBbHeight()) && (hasReachableLine(spidertron, origin, entity) || hasReachableLine(spidertron, spiderCenter, entity))) {
				double score = targetScore(entity, eye, look, spiderCenter, forward);
				if (score < bestScore) {
					bestScore = score;
					best = entity;
				}
			}
		}
		return best;
	}

	/**
	 * Lower is better: a look ray touching the inflated box costs nothing, otherwise 2.7 per block
	 * away from the ray, plus 0.42 per block sideways of forward and 0.12 per block that the
	 * distance ahead differs from 6.75.
	 */
	private static double targetScore(Entity entity, Vec3 eye, Vec3 look, Vec3 spiderCenter, Vec3 forward) {
		Vec3 center = entity.getBoundingBox().getCenter();
		Vec3 rayEnd = eye.add(look.scale(30.0));
		boolean rayTouchesInflatedBox = inflatedTargetBox(entity).clip(eye, rayEnd).isPresent();
		Vec3 toTarget = center.subtract(eye);
		double alongLook = Math.max(0.0, toTarget.dot(look));
		double rayDistance = center.distanceTo(eye.add(look.scale(alongLook)));
		Vec3 fromSpider = center.subtract(spiderCenter);
		double ahead = fromSpider.dot(forward);
		double lateral = Math.sqrt(fromSpider.subtract(forward.scale(ahead)).horizontalDistanceSqr());
		double rayScore = rayTouchesInflatedBox ? 0.0 : rayDistance * 2.7;
		return rayScore + lateral * 0.42 + Math.abs(ahead - 6.75) * 0.12;
	}

	/**
	 * Start of the stab's line-of-sight checks: 1.8 ahead, 1.15 toward the leg's side and 1.35
	 * above the support height.
	 */
	private static Vec3 attackOrigin(EntitySpidertronEntity spidertron, Vec3 forward, Vec3 right, AttackSlot slot) {
		return new Vec3(spidertron.getX(), spidertron.getSpidertronSupportY() + 1.35, spidertron.getZ())
				.add(forward.scale(1.8))
				.add(right.scale(slot.side * 1.15));
	}

	/**
	 * restX and restZ are in sixteenths: FRONT_LEFT with forward (0,0,1) and right (1,0,0) rests
	 * at X + 9.375 and Z + 11.125, because the restZ of -178 is subtracted along forward.
	 */
	private static Vec3 naturalFoot(EntitySpidertronEntity spidertron, AttackSlot slot, Vec3 forward, Vec3 right) {
		double x = spidertron.getX() + right.x * (slot.restX / 16.0) - forward.x * (slot.restZ / 16.0);
		double z = spidertron.getZ() + right.z * (slot.restX / 16.0) - forward.z * (slot.restZ / 16.0);
		return new Vec3(x, spidertron.getSpidertronSupportY(), z);
	}

	/**
	 * Flattens the rider's look; looking straight up or down leaves no horizontal part, so the
	 * body yaw is used instead.
	 */
	private static Vec3 horizontalLook(Player rider, EntitySpidertronEntity spidertron) {
		Vec3 look = rider.getLookAngle();
		Vec3 horizontal = new Vec3(look.x, 0.0, look.z);
		if (horizontal.lengthSqr() > 0.0001)
			return horizontal.normalize();
		return horizontalFromYaw(spidertron.getYRot());
	}

	/**
	 * Turns yaw in degrees into a unit horizontal vector: 0 gives (0,0,1) and 90 gives (-1,0,0).
	 */
	private static Vec3 horizontalFromYaw(float yawDegrees) {
		float yaw = yawDegrees * ((float) Math.PI / 180.0F);
		return new Vec3(-Mth.sin(yaw), 0.0, Mth.cos(yaw));
	}

	/**
	 * Smoothstep easing with t clamped to 0 to 1: 0.25 maps to 0.15625 and 0.5 to 0.5, so each
	 * phase starts and ends slowly.
	 */
	private static float smooth(float t) {
		t = Mth.clamp(t, 0.0F, 1.0F);
		return t * t * (3.0F - 2.0F * t);
	}

	/**
	 * Rejects non-living entities, the spidertron itself, dead or non-pickable entities, its own
	 * passengers and leg hitboxes owned by this spidertron; a dragon part passes in place of its
	 * dragon.
	 */
	private static boolean canHit(EntitySpidertronEntity spidertron, Entity entity) {
		LivingEntity living = resolveLivingTarget(entity);
		if (living == null || living == spidertron || !living.isAlive() || !entity.isPickable() || spidertron.hasPassenger(living))
			return false;
		return !(entity instanceof EntitySpidertronLegHitboxEntity hitbox) || !hitbox.isOwnedBy(spidertron);
	}

	// Dragon parts resolve to the dragon; the dragon body itself is not targeted directly
	private static LivingEntity resolveLivingTarget(Entity entity) {
		if (entity instanceof EnderDragonPart part)
			return part.parentMob;
		if (entity instanceof EnderDragon)
			return null;
		return entity instanceof LivingEntity living ? living : null;
	}

	/**
	 * Tries the box center and points at 35% and 78% of its height, so a target partly behind a
	 * wall still counts if any of the three lines is free of collidable blocks.
	 */
	private static boolean hasReachableLine(EntitySpidertronEntity spidertron, Vec3 from, Entity entity) {
		if (entity == null)
			return false;

		AABB box = entity.getBoundingBox();
		Vec3 center = box.getCenter();
		Vec3[] points = {
				center,
				new Vec3(center.x, box.minY + box.getYsize() * 0.35, center.z),
				new Vec3(center.x, box.minY + box.getYsize() * 0.78, center.z)
		};
		for (Vec3 point : points) {
			if (clearBlockSegment(spidertron, from, point))
				return true;
		}
		return false;
	}

	/**
	 * Only block collision shapes stop the segment; fluids are ignored.
	 */
	private static boolean clearBlockSegment(EntitySpidertronEntity spidertron, Vec3 from, Vec3 to) {
		HitResult hit = spidertron.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, spidertron));
		return hit.getType() != HitResult.Type.BLOCK;
	}

	private static AABB inflatedTargetBox(Entity entity) {
		return entity.getBoundingBox().inflate(TARGET_BOX_HORIZONTAL_INFLATE, TARGET_BOX_VERTICAL_INFLATE, TARGET_BOX_HORIZONTAL_INFLATE);
	}

	/**
	 * The sound is placed 35% of the way from the foot to the target, with its pitch spread from
	 * 0.72 to 1.30.
	 */
	private static void playSwingSound(EntitySpidertronEntity spidertron, Vec3 start, Vec3 target) {
		Vec3 soundPos = start.lerp(target, 0.35);
		float pitch = 0.72F + spidertron.getRandom().nextFloat() * 0.58F;
		spidertron.level().playSound(null, soundPos.x, soundPos.y, soundPos.z, SPIDERTRON_SWINGARM_SOUND, SoundSource.HOSTILE, 1.35F, pitch);
	}

	/**
	 * Aims from the pivot along the rider's look or, with a target found, at 58% of the target's
	 * height. Yaw is measured against the body's forward and right and clamped to plus or minus
	 * 1.08 radians, and pitch to -0.70 (up) through 0.46 (down). The bullet leaves along that
	 * clamped direction from a muzzle 2.03 from the pivot, so the barrel stops at the arc edge
	 * when a target lies outside it.
	 */
	private static AimInfo minigunAim(EntitySpidertronEntity spidertron, Player rider) {
		Vec3 bodyForward = horizontalFromYaw(spidertron.getYRot());
		Vec3 bodyRight = new Vec3(bodyForward.z, 0.0, -bodyForward.x);
		Vec3 pivot = minigunPivot(spidertron, bodyForward);
		Vec3 look = rider.getLookAngle();
		if (look.lengthSqr() < 0.0001)
			look = bodyForward;
		else
			look = look.normalize();

		Entity target = findMinigunTarget(spidertron, rider, pivot, look);
		Vec3 wantedDirection = look;
		if (target != null) {
			AABB box = target.getBoundingBox();
			Vec3 center = new Vec3(box.getCenter().x, box.minY + box.getYsize() * 0.58, box.getCenter().z);
			wantedDirection = center.subtract(pivot);
			if (wantedDirection.lengthSqr() > 0.0001)
				wantedDirection = wantedDirection.normalize();
			else
				wantedDirection = look;
		}

		Vec3 horizontal = new Vec3(wantedDirection.x, 0.0, wantedDirection.z);
		double horizontalLength = horizontal.length();
		float yaw = 0.0F;
		if (horizontalLength > 0.0001) {
			Vec3 horizontalDirection = horizontal.scale(1.0 / horizontalLength);
			yaw = (float) Math.atan2(horizontalDirection.dot(bodyRight), horizontalDirection.dot(bodyForward));
		}
		// Negative pitch means upward: a positive wantedDirection.y gives a positive atan2, the
		// sign flip makes it negative, and shotDirection turns it back with -sin(pitch).
		float pitch = (float) -Math.atan2(wantedDirection.y, Math.max(0.0001, horizontalLength));
		yaw = Mth.clamp(yaw, -1.08F, 1.08F);
		pitch = Mth.clamp(pitch, -0.70F, 0.46F);

		Vec3 clampedHorizontal = bodyForward.scale(Math.cos(yaw)).add(bodyRight.scale(Math.sin(yaw))).normalize();
		Vec3 shotDirection = clampedHorizontal.scale(Math.cos(pitch)).add(0.0, -Math.sin(pitch), 0.0).normalize();
		Vec3 muzzle = pivot.add(shotDirection.scale(MINIGUN_BARREL_LENGTH));
		return new AimInfo(muzzle, shotDirection, yaw, pitch, target != null);
	}

	/**
	 * Runs the same pivot and look search as minigunAim, so given the same position and look it
	 * returns the entity the minigun aims at.
	 */
	public static Entity findMinigunReticleTarget(EntitySpidertronEntity spidertron, Player rider) {
		if (spidertron == null || rider == null)
			return null;
		Vec3 bodyForward = horizontalFromYaw(spidertron.getYRot());
		Vec3 pivot = minigunPivot(spidertron, bodyForward);
		Vec3 look = rider.getLookAngle();
		if (look.lengthSqr() < 0.0001)
			look = bodyForward;
		return findMinigunTarget(spidertron, rider, pivot, look.normalize());
	}

	/**
	 * Returns the same 58%-height point that minigunAim aims at, or null when no entity is found.
	 */
	public static Vec3 getMinigunReticleTargetPoint(EntitySpidertronEntity spidertron, Player rider) {
		Entity target = findMinigunReticleTarget(spidertron, rider);
		if (target == null)
			return null;
		AABB box = target.getBoundingBox();
		Vec3 center = box.getCenter();
		return new Vec3(center.x, box.minY + box.getYsize() * 0.58, center.z);
	}

	public static Entity findRocketReticleTarget(EntitySpidertronEntity spidertron, Player rider) {
		if (spidertron == null || rider == null)
			return null;
		Vec3 bodyForward = horizontalFromYaw(spidertron.getYRot());
		Vec3 pivot = rocketPivot(spidertron, bodyForward);
		Vec3 look = rider.getLookAngle();
		if (look.lengthSqr() < 0.0001)
			look = bodyForward;
		return findRocketTarget(spidertron, rider, pivot, look.normalize());
	}

	/**
	 * Falls back to the block the rider's eye ray hits within 112, and returns null when the ray
	 * reaches no block.
	 */
	public static Vec3 getRocketReticleTargetPoint(EntitySpidertronEntity spidertron, Player rider) {
		Entity target = findRocketReticleTarget(spidertron, rider);
		if (target != null)
			return targetCenter(target);
		HitResult blockHit = raycastRocketBlockTarget(rider);
		return blockHit.getType() == HitResult.Type.BLOCK ? blockHit.getLocation() : null;
	}

	private static Vec3 minigunPivot(EntitySpidertronEntity spidertron, Vec3 bodyForward) {
		return new Vec3(spidertron.getX(), spidertron.getSpidertronSupportY() + MINIGUN_PIVOT_HEIGHT, spidertron.getZ()).add(bodyForward.scale(MINIGUN_PIVOT_FORWARD));
	}

	private static Vec3 rocketPivot(EntitySpidertronEntity spidertron, Vec3 bodyForward) {
		return new Vec3(spidertron.getX(), spidertron.getSpidertronSupportY() + ROCKET_PIVOT_HEIGHT, spidertron.getZ()).add(bodyForward.scale(ROCKET_PIVOT_FORWARD));
	}

	/**
	 * muzzle here is the pivot passed by callers. Candidates must be 0 to 66 ahead of the eye
	 * along the look. They must also be touched by the look ray through a box inflated by 2.25, or
	 * lie within 4 plus 1.8 widths of the ray (5.08 for width 0.6). A clear line from the eye or
	 * the pivot is required too. Scoring prefers ray hits, then closeness to the ray, with 0.018
	 * per block ahead as a tiebreak.
	 */
	private static Entity findMinigunTarget(EntitySpidertronEntity spidertron, Player rider, Vec3 muzzle, Vec3 look) {
		Vec3 eye = rider.getEyePosition();
		Vec3 rayEnd = eye.add(look.scale(MINIGUN_RANGE));
		AABB search = spidertron.getBoundingBox().inflate(MINIGUN_RANGE, 18.0, MINIGUN_RANGE);
		List<Entity> candidates = spidertron.level().getEntities(spidertron, search, nearby -> nearby != rider && canHit(spidertron, nearby));
		Entity best = null;
		double bestScore = Double.MAX_VALUE;
		for (Entity entity : candidates) {
			AABB inflated = entity.getBoundingBox().inflate(MINIGUN_TARGET_BOX_INFLATE);
			Vec3 center = entity.getBoundingBox().getCenter();
			Vec3 toTarget = center.subtract(eye);
			double ahead = toTarget.dot(look);
			if (ahead < 0.0 || ahead > MINIGUN_RANGE)
				continue;
			double rayDistance = center.distanceTo(eye.add(look.scale(ahead)));
			boolean rayTouches = inflated.clip(eye, rayEnd).isPresent();
			if ((rayTouches || rayDistance <= 4.0 + entity.getBbWidth() * 1.8)
					&& (hasReachableLine(spidertron, eye, entity) || hasReachableLine(spidertron, muzzle, entity))) {
				double score = (rayTouches ? 0.0 : rayDistance * 2.0) + ahead * 0.018;
				if (score < bestScore) {
					bestScore = score;
					best = entity;
				}
			}
		}
		return best;
	}

	/**
	 * Same scheme as findMinigunTarget with rocket limits: range 112, vertical search 28,
	 * inflation 3.2, a fallback radius of 5 plus 2.2 widths, aim height from targetCenter, and
	 * score weights 2.35 and 0.012.
	 */
	private static Entity findRocketTarget(EntitySpidertronEntity spidertron, Player rider, Vec3 pivot, Vec3 look) {
		Vec3 eye = rider.getEyePosition();
		Vec3 rayEnd = eye.add(look.scale(ROCKET_RANGE));
		AABB search = spidertron.getBoundingBox().inflate(ROCKET_RANGE, 28.0, ROCKET_RANGE);
		List<Entity> candidates = spidertron.level().getEntities(spidertron, search, nearby -> nearby != rider && canHit(spidertron, nearby));
		Entity best = null;
		double bestScore = Double.MAX_VALUE;
		for (Entity entity : candidates) {
			AABB inflated = entity.getBoundingBox().inflate(ROCKET_TARGET_BOX_INFLATE);
			Vec3 center = targetCenter(entity);
			Vec3 toTarget = center.subtract(eye);
			double ahead = toTarget.dot(look);
			if (ahead < 0.0 || ahead > ROCKET_RANGE)
				continue;
			double rayDistance = center.distanceTo(eye.add(look.scale(ahead)));
			boolean rayTouches = inflated.clip(eye, rayEnd).isPresent();
			if ((rayTouches || rayDistance <= 5.0 + entity.getBbWidth() * 2.2)
					&& (hasReachableLine(spidertron, eye, entity) || hasReachableLine(spidertron, pivot, entity))) {
				double score = (rayTouches ? 0.0 : rayDistance * 2.35) + ahead * 0.012;
				if (score < bestScore) {
					bestScore = score;
					best = entity;
				}
			}
		}
		return best;
	}

	/**
	 * A zero look vector is replaced by +Z so the clip segment still has length.
	 */
	private static HitResult raycastRocketBlockTarget(Player rider) {
		Vec3 eye = rider.getEyePosition();
		Vec3 look = rider.getLookAngle();
		if (look.lengthSqr() < 0.0001)
			look = new Vec3(0.0, 0.0, 1.0);
		Vec3 end = eye.add(look.normalize().scale(ROCKET_RANGE));
		return rider.level().clip(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, rider));
	}

	/**
	 * Target priority is an entity, then the looked-at block, then a point 112 along the look;
	 * only the first two set locked. Yaw and pitch come from the pivot and are clamped for the
	 * launcher visual. The launch direction instead runs unclamped from the chosen tube's muzzle
	 * to the target point, and the spawn point is pulled back 0.12 along it.
	 */
	private static RocketAim rocketAim(EntitySpidertronEntity spidertron, Player rider, int tubeIndex) {
		Vec3 bodyForward = horizontalFromYaw(spidertron.getYRot());
		Vec3 bodyRight = new Vec3(bodyForward.z, 0.0, -bodyForward.x);
		Vec3 pivot = rocketPivot(spidertron, bodyForward);
		Vec3 look = rider.getLookAngle();
		if (look.lengthSqr() < 0.0001)
			look = bodyForward;
		else
			look = look.normalize();

		Entity target = findRocketTarget(spidertron, rider, pivot, look);
		Vec3 targetPoint;
		boolean locked = false;
		if (target != null) {
			targetPoint = targetCenter(target);
			locked = true;
		} else {
			HitResult blockHit = raycastRocketBlockTarget(rider);
			if (blockHit.getType() == HitResult.Type.BLOCK) {
				targetPoint = blockHit.getLocation();
				locked = true;
			} else {
				targetPoint = rider.getEyePosition().add(look.scale(ROCKET_RANGE));
			}
		}

		Vec3 wantedDirection = targetPoint.subtract(pivot);
		if (wantedDirection.lengthSqr() < 0.0001)
			wantedDirection = look;
		else
			wantedDirection = wantedDirection.normalize();

		Vec3 horizontal = new Vec3(wantedDirection.x, 0.0, wantedDirection.z);
		double horizontalLength = horizontal.length();
		float yaw = 0.0F;
		if (horizontalLength > 0.0001) {
			Vec3 horizontalDirection = horizontal.scale(1.0 / horizontalLength);
			yaw = (float) Math.atan2(horizontalDirection.dot(bodyRight), horizontalDirection.dot(bodyForward));
		}
		float pitch = (float) -Math.atan2(wantedDirection.y, Math.max(0.0001, horizontalLength));
		yaw = Mth.clamp(yaw, -1.08F, 1.08F);
		pitch = Mth.clamp(pitch, -0.70F, 0.46F);

		Vec3 launchDirection = targetPoint.subtract(rocketMuzzle(spidertron, bodyForward, bodyRight, tubeIndex));
		if (launchDirection.lengthSqr() < 0.0001)
			launchDirection = wantedDirection;
		else
			launchDirection = launchDirection.normalize();
		Vec3 muzzle = rocketMuzzle(spidertron, bodyForward, bodyRight, tubeIndex).subtract(launchDirection.scale(0.12));
		return new RocketAim(muzzle, launchDirection, targetPoint, target, yaw, pitch, locked);
	}

	// Tubes 0-1 form the front row, tubes 2-3 the raised rear row
	private static Vec3 rocketMuzzle(EntitySpidertronEntity spidertron, Vec3 bodyForward, Vec3 bodyRight, int tubeIndex) {
		// An out-of-range index is clamped to the nearest tube. Example: tube 2 sits 0.17 along
		// right, -0.20 forward and 7.15 above the support height.
		int safeIndex = Mth.clamp(tubeIndex, 0, ROCKET_SIDE_OFFSETS.length - 1);
		double side = ROCKET_SIDE_OFFSETS[safeIndex];
		double row = safeIndex >= 2 ? 1.0 : 0.0;
		double forward = ROCKET_MUZZLE_FORWARD + row * ROCKET_TUBE_ROW_FORWARD_OFFSET;
		double height = ROCKET_PIVOT_HEIGHT + row * ROCKET_TUBE_ROW_UP_OFFSET;
		return new Vec3(spidertron.getX(), spidertron.getSpidertronSupportY() + height, spidertron.getZ())
				.add(bodyForward.scale(forward))
				.add(bodyRight.scale(side));
	}

	/**
	 * Shared aim point for rockets and reticles: the box center horizontally and 58% of the box
	 * height vertically.
	 */
	private static Vec3 targetCenter(Entity entity) {
		AABB box = entity.getBoundingBox();
		Vec3 center = box.getCenter();
		return new Vec3(center.x, box.minY + box.getYsize() * 0.58, center.z);
	}

	/**
	 * Runs only on the server; spawning is left to EntitySpidertronRocketEntity with the aim's
	 * target entity and point, and the launch sound plays at the muzzle.
	 */
	private static void fireSpidertronRocket(EntitySpidertronEntity spidertron, Player rider, RocketAim aim, int tubeIndex) {
		Level level = spidertron.level();
		if (level.isClientSide)
			return;
		EntitySpidertronRocketEntity.launchFromSpidertron(level, spidertron, rider, aim.muzzle(), aim.direction(), aim.target(), aim.targetPoint(), aim.targetLocked());
		float pitch = 0.90F + spidertron.getRandom().nextFloat() * 0.16F;
		level.playSound(null, aim.muzzle().x, aim.muzzle().y, aim.muzzle().z, RtcModSounds.SPIDERTRON_ROCKET_LAUNCHER.get(), SoundSource.HOSTILE, 5.8F, pitch);
	}

	/**
	 * Runs only on the server; speed, damage and spread come from the minigun constants.
	 */
	private static void fireMinigunBullet(EntitySpidertronEntity spidertron, Player rider, AimInfo aim) {
		Level level = spidertron.level();
		if (level.isClientSide)
			return;
		ProjSpidertronMinigunBulletEntity.shootFromSpidertron(level, spidertron, aim.muzzle, aim.direction, spidertron.getRandom(), MINIGUN_PROJECTILE_SPEED, MINIGUN_PROJECTILE_DAMAGE, MINIGUN_PROJECTILE_INACCURACY);
		float pitch = 0.91F + spidertron.getRandom().nextFloat() * 0.13F;
		level.playSound(null, aim.muzzle.x, aim.muzzle.y, aim.muzzle.z, SPIDERTRON_MINIGUN_SHOOT_SOUND, SoundSource.HOSTILE, 14.8F, pitch);
	}

	/**
	 * Stab destination plus the id of the entity it aims at, or -1 when it aims at empty space.
	 */
	private record AttackTarget(Vec3 point, int entityId) {
	}

	/**
	 * Yaw and pitch are clamped radians relative to the body; muzzle and direction are what the
	 * bullet uses, and targetLocked says an entity was found.
	 */
	private record AimInfo(Vec3 muzzle, Vec3 direction, float yaw, float pitch, boolean targetLocked) {
	}

	/**
	 * targetLocked is true for an entity or a block hit, while target is non-null only for an
	 * entity.
	 */
	private record RocketAim(Vec3 muzzle, Vec3 direction, Vec3 targetPoint, Entity target, float yaw, float pitch, boolean targetLocked) {
	}

	/**
	 * Tracks the magazine count, reload timer, shot spacing and the tube that fires next. loaded
	 * is reread from the entity's ammo at the start of both tick methods, so the entity's count
	 * rules and this field mostly feeds the visual.
	 */
	private static class SpidertronRocketState {
		private int loaded = 4;
		private int reloadTicks;
		private int shotDelayTicks;
		private int nextTube;

		/**
		 * Called on every usable tick before any firing. A reload starts when the magazine is
		 * empty and the rider has a reload item. During a reload the target count is ((40 minus
		 * reloadTicks) times 4) / 40, so one rocket is drawn from the inventory at reloadTicks 30,
		 * 20, 10 and 0. When the timer ends, the count is reread and firing restarts at tube 0.
		 */
		private void tickReload(EntitySpidertronEntity spidertron, Player rider) {
			if (shotDelayTicks > 0)
				shotDelayTicks--;

			loaded = actualLoaded(spidertron, rider);
			if (loaded <= 0 || reloadTicks > 0) {
				if (reloadTicks <= 0) {
					if (!spidertron.hasSpidertronRocketReloadItem(rider)) {
						syncVisual(spidertron);
						return;
					}
					loaded = 0;
					reloadTicks = ROCKET_RELOAD_TICKS;
				} else {
					reloadTicks--;
					int targetLoaded = Mth.clamp(((ROCKET_RELOAD_TICKS - reloadTicks) * ROCKET_MAGAZINE_SIZE) / ROCKET_RELOAD_TICKS, 0, ROCKET_MAGAZINE_SIZE);
					// Stops early when the inventory runs out, so the magazine can end the reload
					// only partly filled.
					while (loaded < targetLoaded && spidertron.tryLoadSpidertronRocketFromInventory(rider)) {
						loaded++;
					}
					if (reloadTicks <= 0) {
						loaded = actualLoaded(spidertron, rider);
						nextTube = 0;
					}
				}
			}
			syncVisual(spidertron);
		}

		/**
		 * Aims every tick so the launcher follows the rider's view, but fires at most once per
		 * press. The gun visual shows a lock for entities and blocks, while the rocket lock flag
		 * is set only for an entity.
		 */
		private void tick(EntitySpidertronEntity spidertron, Player rider, boolean justPressed) {
			loaded = actualLoaded(spidertron, rider);
			RocketAim aim = rocketAim(spidertron, rider, Mth.clamp(nextTube, 0, ROCKET_SIDE_OFFSETS.length - 1));
			spidertron.setSpidertronGunVisual(aim.yaw(), aim.pitch(), 0, false, aim.targetLocked());
			spidertron.setSpidertronRocketTargetLocked(aim.target() != null);
			if (justPressed && loaded > 0 && shotDelayTicks <= 0 && reloadTicks <= 0) {
				// Ammo is checked and consumed on the entity; if either step fails, nothing fires
				// and the tube and timers stay as they were.
				if (!spidertron.hasSpidertronRocketAmmoAvailable(rider) || !spidertron.tryConsumeSpidertronRocket(rider)) {
					syncVisual(spidertron);
					return;
				}
				int tube = nextTube;
				fireSpidertronRocket(spidertron, rider, aim, tube);
				loaded = actualLoaded(spidertron, rider);
				// Tubes fire in the order 0, 1, 2, 3 and wrap. Emptying the magazine starts the
				// reload timer here, and the countdown in tickReload then runs without checking
				// for a reload item.
				nextTube = (nextTube + 1) % ROCKET_SIDE_OFFSETS.length;
				shotDelayTicks = ROCKET_SHOT_INTERVAL_TICKS;
				if (loaded <= 0)
					reloadTicks = ROCKET_RELOAD_TICKS;
			}
			syncVisual(spidertron);
		}

		/**
		 * Idle means a full magazine and no timers, so an empty launcher with no reload items
		 * stays in the map and keeps syncing its visual.
		 */
		private boolean idle() {
			return loaded >= ROCKET_MAGAZINE_SIZE && reloadTicks <= 0 && shotDelayTicks <= 0;
		}

		private void syncVisual(EntitySpidertronEntity spidertron) {
			spidertron.setSpidertronRocketVisual(loaded, reloadTicks);
		}

		/**
		 * A creative rider always reads as a full magazine; otherwise the entity count is clamped
		 * to 0 to 4.
		 */
		private int actualLoaded(EntitySpidertronEntity spidertron, Player rider) {
			return rider != null && rider.isCreative() ? ROCKET_MAGAZINE_SIZE : Mth.clamp(spidertron.getSpidertronRocketAmmo(), 0, ROCKET_MAGAZINE_SIZE);
		}
	}

	/**
	 * Minigun trigger states. Holding charges by one per tick up to 20, then fires every tick
	 * while ammo lasts. Releasing after firing adds one last shot and starts the 20-tick cooldown,
	 * and a released trigger drains charge by two per tick. Running dry while held starts one stab
	 * and a cooldown, and no further stab until the trigger is let go.
	 */
	private static class SpidertronMinigunState {
		private int chargeTicks;
		private int cooldownTicks;
		private boolean firedWhileHeld;
		private boolean noAmmoFallbackWhileHeld;

		private void tick(EntitySpidertronEntity spidertron, Player rider, boolean attackDown, boolean justReleased, boolean chooseLeftFirst) {
			if (cooldownTicks > 0)
				cooldownTicks--;

			AimInfo aim = minigunAim(spidertron, rider);
			// While cooling down with the trigger held, the held branch is skipped and, unless
			// justReleased is set, no other branch runs, so charge is neither raised nor drained.
			boolean canShoot = cooldownTicks <= 0;
			boolean firing = false;
			if (attackDown && canShoot) {
				chargeTicks = Math.min(MINIGUN_CHARGE_TICKS, chargeTicks + 1);
				if (chargeTicks >= MINIGUN_CHARGE_TICKS) {
					if (spidertron.hasSpidertronMinigunAmmoAvailable(rider) && spidertron.tryConsumeSpidertronMinigunShot(rider)) {
						fireMinigunBullet(spidertron, rider, aim);
						firedWhileHeld = true;
						firing = true;
					} else if (!noAmmoFallbackWhileHeld) {
						noAmmoFallbackWhileHeld = true;
						chargeTicks = 0;
						cooldownTicks = MINIGUN_COOLDOWN_TICKS;
						firedWhileHeld = false;
						tryStartAttack(spidertron, rider, chooseLeftFirst, "minigun_ran_dry_fallback");
					}
				}
			} else if (justReleased) {
				// The release shot needs no charge check, only a shot fired during this hold and a
				// finished cooldown.
				if (canShoot && firedWhileHeld && spidertron.hasSpidertronMinigunAmmoAvailable(rider) && spidertron.tryConsumeSpidertronMinigunShot(rider)) {
					fireMinigunBullet(spidertron, rider, aim);
					firing = true;
				}
				chargeTicks = 0;
				cooldownTicks = MINIGUN_COOLDOWN_TICKS;
				firedWhileHeld = false;
			} else if (!attackDown) {
				chargeTicks = Math.max(0, chargeTicks - 2);
				firedWhileHeld = false;
				noAmmoFallbackWhileHeld = false;
			}

			// The visual counts as firing when a bullet left this tick or when a full charge is
			// held with ammo available.
			boolean canVisuallyFire = attackDown && chargeTicks >= MINIGUN_CHARGE_TICKS && spidertron.hasSpidertronMinigunAmmoAvailable(rider);
			spidertron.setSpidertronGunVisual(aim.yaw, aim.pitch, chargeTicks, firing || canVisuallyFire, aim.targetLocked);
		}

		/**
		 * Idle only with no charge, no cooldown and both hold flags clear, so the dry-fire guard
		 * lasts until the trigger is released.
		 */
		private boolean idle() {
			return chargeTicks <= 0 && cooldownTicks <= 0 && !firedWhileHeld && !noAmmoFallbackWhileHeld;
		}
	}

	/**
	 * Both front legs' stab state for one spidertron, plus the time of the last start, which
	 * limits the rate of stabs across both legs.
	 */
	private static class SpidertronAttackState {
		private final SlotState left = new SlotState(AttackSlot.FRONT_LEFT);
		private final SlotState right = new SlotState(AttackSlot.FRONT_RIGHT);
		/**
		 * Long.MIN_VALUE means no stab yet; canStartAt tests it first because gameTime minus
		 * Long.MIN_VALUE would overflow to a negative value.
		 */
		private long lastStartGameTime = Long.MIN_VALUE;

		private boolean canStartAt(long gameTime) {
			return lastStartGameTime == Long.MIN_VALUE || gameTime - lastStartGameTime >= MIN_ATTACK_START_GAP_TICKS;
		}

		private void markStart(long gameTime) {
			lastStartGameTime = gameTime;
		}

		/**
		 * Uses the preferred leg when both are free, otherwise whichever leg is free, and null
		 * when both are mid-stab.
		 */
		private AttackSlot chooseSlot(boolean chooseLeftFirst) {
			boolean leftFree = !left.active();
			boolean rightFree = !right.active();
			if (leftFree && rightFree)
				return chooseLeftFirst ? left.slot : right.slot;
			if (leftFree)
				return left.slot;
			if (rightFree)
				return right.slot;
			return null;
		}

		private void start(AttackSlot slot, AttackAction action, Vec3 start, Vec3 target, int targetEntityId, int riderEntityId, Vec3 forward, Vec3 right) {
			state(slot).start(action, start, target, targetEntityId, riderEntityId, forward, right);
		}

		private void tick(EntitySpidertronEntity spidertron) {
			left.tick(spidertron);
			right.tick(spidertron);
		}

		private Vec3 visualFoot(AttackSlot slot, Vec3 fallbackFoot, float partialTick) {
			return state(slot).visualFoot(fallbackFoot, partialTick);
		}

		private boolean isIdle() {
			return !left.active() && !right.active();
		}

		private SlotState state(AttackSlot slot) {
			return slot == AttackSlot.FRONT_LEFT ? left : right;
		}
	}

	/**
	 * One leg's stab: its fixed start and target points, the entity and rider ids recorded at the
	 * start (-1 when unknown), the facing vectors, a tick counter, and a flag so damage is
	 * attempted once.
	 */
	private static class SlotState {
		private final AttackSlot slot;
		private AttackAction action = AttackAction.NONE;
		private int tick;
		private Vec3 start = Vec3.ZERO;
		private Vec3 target = Vec3.ZERO;
		private int targetEntityId = -1;
		private int riderEntityId = -1;
		private Vec3 forward = new Vec3(0.0, 0.0, 1.0);
		private Vec3 right = new Vec3(1.0, 0.0, 0.0);
		private boolean dealtDamage;

		private SlotState(AttackSlot slot) {
			this.slot = slot;
		}

		private boolean active() {
			return action != AttackAction.NONE;
		}

		private void start(AttackAction action, Vec3 start, Vec3 target, int targetEntityId, int riderEntityId, Vec3 forward, Vec3 right) {
			this.action = action;
			this.tick = 0;
			this.start = start;
			this.target = target;
			this.targetEntityId = targetEntityId;
			this.riderEntityId = riderEntityId;
			this.forward = forward;
			this.right = right;
			this.dealtDamage = false;
		}

		/**
		 * Each call advances one tick; at tick 9 damage is attempted once and at tick 19 the leg
		 * goes idle, after which tick no longer changes until the next start.
		 */
		private void tick(EntitySpidertronEntity spidertron) {
			if (!active())
				return;
			tick++;
			if (!dealtDamage && tick >= IMPACT_TICK) {
				dealtDamage = true;
				damageAtImpact(spidertron);
			}
			if (tick >= TOTAL_TICKS)
				action = AttackAction.NONE;
		}

		// Windup, thrust, hold at target, then withdraw back to the resting foot
		private Vec3 visualFoot(Vec3 fallbackFoot, float partialTick) {
			if (!active())
				return null;

			// age includes partialTick and is clamped to 0 to 19. At age 6.5 the thrust is 2.5 of
			// 5 ticks in, smooth(0.5) is 0.5, and the foot is halfway from the windup point to the
			// target.
			double age = Mth.clamp(tick + partialTick, 0.0F, TOTAL_TICKS);
			// Windup point: 1.65 above the start foot, 0.95 back and 0.35 outward on the leg's
			// side.
			Vec3 windup = start.add(0.0, 1.65, 0.0).add(forward.scale(-0.95)).add(right.scale(slot.side * 0.35));
			if (age <= WINDUP_TICKS)
				return start.lerp(windup, SpidertronAttackController.smooth((float) (age / WINDUP_TICKS)));
			age -= WINDUP_TICKS;
			if (age <= THRUST_TICKS)
				return windup.lerp(target, SpidertronAttackController.smooth((float) (age / THRUST_TICKS)));
			age -= THRUST_TICKS;
			if (age <= HOLD_TICKS)
				return target;
			age -= HOLD_TICKS;
			return target.lerp(start, SpidertronAttackController.smooth((float) (age / WITHDRAW_TICKS)));
		}

		/**
		 * Runs only on the server and hits at most one entity per stab. It tries the entity chosen
		 * at the start, then a fresh search along the rider's current look. Last it tries each
		 * hittable entity in the combined box, the one nearest the stab path first. The sound
		 * plays even when nothing is hit.
		 */
		private void damageAtImpact(EntitySpidertronEntity spidertron) {
			if (spidertron.level().isClientSide)
				return;

			AABB hitBox = new AABB(target, target).inflate(IMPACT_RADIUS, IMPACT_VERTICAL_RADIUS, IMPACT_RADIUS);
			AABB sweptHitBox = sweptBox(start, target).inflate(SWEPT_HITBOX_INFLATE, SWEPT_HITBOX_VERTICAL_INFLATE, SWEPT_HITBOX_INFLATE);
			// minmax gives the smallest box that encloses both boxes.
			AABB combinedHitBox = hitBox.minmax(sweptHitBox);
			playAttackSound(spidertron);

			Entity intended = intendedTarget(spidertron);
			if (intended != null && tryDamage(spidertron, intended))
				return;

			Entity liveTarget = reacquireTargetAtImpact(spidertron);
			if (liveTarget != null && liveTarget != intended && tryDamage(spidertron, liveTarget))
				return;

			List<Entity> victims = spidertron.level().getEntities(spidertron, combinedHitBox, entity -> SpidertronAttackController.canHit(spidertron, entity));
			victims.sort(Comparator.comparingDouble(this::strikeScore));
			for (Entity victim : victims) {
				// When an intended entity exists it has already failed tryDamage above, so it is
				// not tried again.
				if (victim == intended)
					continue;
				if (tryDamage(spidertron, victim))
					return;
			}
		}

		private void playAttackSound(EntitySpidertronEntity spidertron) {
			float pitch = 0.88F + spidertron.getRandom().nextFloat() * 0.18F;
			spidertron.level().playSound(null, target.x, target.y, target.z, SPIDERTRON_STAB_SOUND, SoundSource.HOSTILE, 3.8F, pitch);
		}

		/**
		 * Looks the id up in the level and drops the result if the entity is gone or can no longer
		 * be hit.
		 */
		private Entity intendedTarget(EntitySpidertronEntity spidertron) {
			if (targetEntityId < 0)
				return null;
			Entity entity = spidertron.level().getEntity(targetEntityId);
			return SpidertronAttackController.canHit(spidertron, entity) ? entity : null;
		}

		/**
		 * Uses the rider's current horizontal look if the recorded rider is still a passenger,
		 * otherwise the facing stored at the start.
		 */
		private Entity reacquireTargetAtImpact(EntitySpidertronEntity spidertron) {
			Entity riderEntity = riderEntityId >= 0 ? spidertron.level().getEntity(riderEntityId) : null;
			Player rider = riderEntity instanceof Player player && spidertron.hasPassenger(player) ? player : null;
			Vec3 attackForward = rider == null ? forward : SpidertronAttackController.horizontalLook(rider, spidertron);
			Vec3 attackOrigin = new Vec3(spidertron.getX(), spidertron.getSpidertronSupportY() + 1.8, spidertron.getZ());
			Vec3 center = attackOrigin.add(attackForward.scale(9.0));
			AABB search = new AABB(center, center).inflate(EMERGENCY_HIT_RANGE, EMERGENCY_HIT_HEIGHT, EMERGENCY_HIT_RANGE);
			List<Entity> candidates = spidertron.level().getEntities(spidertron, search, entity -> SpidertronAttackController.canHit(spidertron, entity));
			Entity best = null;
			double bestScore = Double.MAX_VALUE;
			for (Entity entity : candidates) {
				Vec3 toTarget = entity.getBoundingBox().getCenter().subtract(attackOrigin);
				double ahead = toTarget.dot(attackForward);
				if (ahead < -2.0 || ahead > EMERGENCY_HIT_RANGE)
					continue;
				double lateral = Math.sqrt(toTarget.subtract(attackForward.scale(ahead)).horizontalDistanceSqr());
				if (lateral <= EMERGENCY_HIT_WIDTH + entity.getBbWidth() * 1.5 && SpidertronAttackController.hasReachableLine(spidertron, attackOrigin, entity)) {
					double score = SpidertronAttackController.emergencyTargetScore(entity, rider, attackOrigin, attackForward, target);
					if (score < bestScore) {
						bestScore = score;
						best = entity;
					}
				}
			}
			return best;
		}

		/**
		 * Needs canHit and a clear line from the body or the leg. invulnerableTime is reset before
		 * and after the hit so back-to-back stabs, and the generic retry, are not swallowed by the
		 * hurt cooldown. On success the victim is pushed 0.55 away from the spidertron
		 * horizontally and 0.18 up, unless it stands right above or below its center.
		 */
		private boolean tryDamage(EntitySpidertronEntity spidertron, Entity victim) {
			if (!SpidertronAttackController.canHit(spidertron, victim) || !canPhysicallyReach(spidertron, victim))
				return false;
			victim.invulnerableTime = 0;
			LivingEntity livingTarget = SpidertronAttackController.resolveLivingTarget(victim);
			// The victim can be a dragon part whose parent is the dragon; such hits use an
			// explosion source and get no generic retry.
			boolean dragonTarget = livingTarget instanceof EnderDragon;
			boolean mobHurt = victim.hurt(dragonTarget ? spidertron.damageSources().explosion(null) : spidertron.damageSources().mobAttack(spidertron), STAB_DAMAGE);
			boolean hurt = mobHurt;
			// Fall back to generic damage when the mob attack was rejected
			if (!hurt && !dragonTarget) {
				victim.invulnerableTime = 0;
				hurt = victim.hurt(spidertron.damageSources().generic(), STAB_DAMAGE);
			}
			if (!hurt)
				return false;
			victim.invulnerableTime = 0;
			Vec3 shove = victim.position().subtract(spidertron.position());
			Vec3 horizontal = new Vec3(shove.x, 0.0, shove.z);
			if (horizontal.lengthSqr() > 0.0001) {
				victim.setDeltaMovement(victim.getDeltaMovement().add(horizontal.normalize().scale(0.55)).add(0.0, 0.18, 0.0));
				victim.hasImpulse = true;
			}
			return true;
		}

		/**
		 * Lines of sight start from the body, 1.35 ahead at 1.8 height, and from 0.75 above the
		 * start foot; one clear line is enough.
		 */
		private boolean canPhysicallyReach(EntitySpidertronEntity spidertron, Entity victim) {
			Vec3 bodyOrigin = new Vec3(spidertron.getX(), spidertron.getSpidertronSupportY() + 1.8, spidertron.getZ()).add(forward.scale(1.35));
			Vec3 legOrigin = start.add(0.0, 0.75, 0.0);
			return SpidertronAttackController.hasReachableLine(spidertron, bodyOrigin, victim) || SpidertronAttackController.hasReachableLine(spidertron, legOrigin, victim);
		}

		/**
		 * Lower sorts first: squared distance to the start-to-target segment, plus 0.15 of the
		 * squared distance to the target, minus 0.05 per block the entity lies ahead of the start
		 * along forward.
		 */
		private double strikeScore(Entity entity) {
			Vec3 center = entity.getBoundingBox().getCenter();
			double segmentDistance = SpidertronAttackController.pointSegmentDistanceSqr(center, start, target);
			double targetDistance = center.distanceToSqr(target) * 0.15;
			double forwardBias = -center.subtract(start).dot(forward) * 0.05;
			return segmentDistance + targetDistance + forwardBias;
		}
	}

	/**
	 * Box spanning two points on every axis, whichever point is smaller.
	 */
	private static AABB sweptBox(Vec3 a, Vec3 b) {
		return new AABB(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z), Math.max(a.x, b.x), Math.max(a.y, b.y), Math.max(a.z, b.z));
	}

	/**
	 * Projects the point onto segment a to b with t clamped to 0 to 1; a segment shorter than 0.01
	 * counts as the point a. Example: point (1,1,0), a (0,0,0) and b (2,0,0) give t 0.5 and a
	 * result of 1.
	 */
	private static double pointSegmentDistanceSqr(Vec3 point, Vec3 a, Vec3 b) {
		Vec3 ab = b.subtract(a);
		double lengthSqr = ab.lengthSqr();
		if (lengthSqr < 0.0001)
			return point.distanceToSqr(a);
		double t = Mth.clamp(point.subtract(a).dot(ab) / lengthSqr, 0.0, 1.0);
		return point.distanceToSqr(a.add(ab.scale(t)));
	}

	/**
	 * Lower is better. When the rider has a look direction, distance from the look ray leads at
	 * 1.6 per block. Added to it are 0.35 per block sideways, 0.08 per block away from 7.5 ahead,
	 * and 0.12 of the squared distance to the stab target. With no rider look, the sideways and
	 * ahead terms weigh 0.55 and 0.10 instead.
	 */
	private static double emergencyTargetScore(Entity entity, Player rider, Vec3 origin, Vec3 forward, Vec3 stabTarget) {
		Vec3 center = entity.getBoundingBox().getCenter();
		Vec3 toTarget = center.subtract(origin);
		double ahead = toTarget.dot(forward);
		double lateral = Math.sqrt(toTarget.subtract(forward.scale(ahead)).horizontalDistanceSqr());
		double stabDistance = center.distanceToSqr(stabTarget) * 0.12;
		if (rider != null) {
			Vec3 look = rider.getLookAngle();
			Vec3 eye = rider.getEyePosition();
			if (look.lengthSqr() > 0.0001) {
				look = look.normalize();
				double alongLook = Math.max(0.0, center.subtract(eye).dot(look));
				double rayDistance = center.distanceTo(eye.add(look.scale(alongLook)));
				return rayDistance * 1.6 + lateral * 0.35 + Math.abs(ahead - 7.5) * 0.08 + stabDistance;
			}
		}
		return lateral * 0.55 + Math.abs(ahead - 7.5) * 0.10 + stabDistance;
	}
}
