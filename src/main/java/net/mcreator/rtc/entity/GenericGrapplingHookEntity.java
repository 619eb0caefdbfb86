/*
 * Implements a grappling hook as an AI-less, gravity-free Mob that the server steers by hand each
 * tick. Its states are flying, attached and retracting. launch creates it, fly moves it until
 * attach fixes an anchor, holdRope then changes the owner's velocity (or pushes a hooked entity),
 * and requestRetract sends it home until it reaches the hand and is discarded. Owner id, hand,
 * attachment and tension are synced entity data. Rope length, anchor and the hooked entity live
 * only in server-side fields. Each server tick ends by sending the rope state to clients, and
 * removal sends a final "off" state.
 */
package net.mcreator.rtc.entity;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.rtc.GrapplingHookClientEffects;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModSounds;
import net.mcreator.rtc.item.GrapplingGunItem;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Hook fired by the grappling gun. It flies until it bites a block or an entity, then holds its
 * owner on a rope: the rope only pulls when stretched, reels in while the owner holds attack
 * (steered with the movement keys), and, while the owner crouches on the ground, drags a hooked
 * entity in instead. The server moves the hook and streams the rope state to nearby players.
 */
public class GenericGrapplingHookEntity extends Mob {
	/**
	 * Holds the owner's entity id, or -1 by default, so getOwner resolves it only while that
	 * entity is loaded in this level.
	 */
	private static final EntityDataAccessor<Integer> DATA_OWNER = SynchedEntityData.defineId(GenericGrapplingHookEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Boolean> DATA_OFFHAND = SynchedEntityData.defineId(GenericGrapplingHookEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_ATTACHED = SynchedEntityData.defineId(GenericGrapplingHookEntity.class, EntityDataSerializers.BOOLEAN);
	/**
	 * Ranges from 0 (slack) to 1 (taut or reeling) and is written by holdRope only.
	 */
	private static final EntityDataAccessor<Float> DATA_TENSION = SynchedEntityData.defineId(GenericGrapplingHookEntity.class, EntityDataSerializers.FLOAT);
	/**
	 * This is both the longest a flying hook may get from the hand before it retracts, and the
	 * base of findHook's search radius.
	 */
	private static final double MAX_LENGTH = 48.0D;
	private static final double MIN_LENGTH = 1.5D;
	private static final double LAUNCH_SPEED = 2.6D;
	/**
	 * The rope shortens by this much per tick while the owner reels. Dragging a target uses half
	 * of it.
	 */
	private static final double REEL_SPEED = 0.55D;
	/**
	 * The velocity added toward the anchor each tick while the owner reels.
	 */
	private static final double PULL_ACCELERATION = 0.16D;
	private static final double STEER_ACCELERATION = 0.05D;
	/**
	 * The retract speed in blocks per tick. It is also the capture distance: a hook within one
	 * step of the hand is discarded.
	 */
	private static final double RETRACT_SPEED = 2.2D;
	/**
	 * The number of interior points getRopeNodes returns; the hand and hook ends are not included.
	 */
	private static final int ROPE_NODES = 3;
	/**
	 * Passed to GrapplingGunItem.loseLoadedAmmunition on release; it is never null because launch
	 * maps null to an empty string.
	 */
	private String weaponId = "";
	/**
	 * Nothing resets this once it is set, so a retracting hook can only travel home.
	 */
	private boolean retracting;
	private double ropeLength;
	/**
	 * Stays null until attach runs. holdRope is reached only after attach, so it always has an
	 * anchor.
	 */
	private Vec3 anchor;
	private Entity hookedEntity;
	/**
	 * Holds the hook's position relative to the hooked entity's origin, so the hook stays on the
	 * same spot as the target moves.
	 */
	private Vec3 hookedOffset = Vec3.ZERO;

	public GenericGrapplingHookEntity(EntityType<GenericGrapplingHookEntity> type, Level world) {
		super(type, world);
		this.setNoAi(true);
		this.setNoGravity(true);
		this.noPhysics = true;
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_OWNER, -1);
		builder.define(DATA_OFFHAND, false);
		builder.define(DATA_ATTACHED, false);
		builder.define(DATA_TENSION, 0.0F);
	}

	public static GenericGrapplingHookEntity launch(ServerLevel level, ServerPlayer player, boolean offHand, String weaponId) {
		// Each player may have at most one hook per hand, so a second launch from the same hand
		// returns null. Callers must also handle null when the level refuses the entity.
		if (findHook(player, offHand) != null)
			return null;
		GenericGrapplingHookEntity hook = new GenericGrapplingHookEntity(RtcModEntities.GENERIC_GRAPPLING_HOOK.get(), level);
		hook.entityData.set(DATA_OWNER, player.getId());
		hook.entityData.set(DATA_OFFHAND, offHand);
		hook.weaponId = weaponId == null ? "" : weaponId;
		Vec3 hand = handPosition(player, offHand);
		hook.setPos(hand.x, hand.y, hand.z);
		// The look direction is scaled to 2.6 blocks per tick, and the player's own velocity is
		// added, so a running throw carries the player's speed.
		Vec3 motion = player.getLookAngle().scale(LAUNCH_SPEED).add(player.getDeltaMovement());
		hook.setDeltaMovement(motion);
		hook.faceAlong(motion);
		if (!level.addFreshEntity(hook))
			return null;
		level.playSound(null, hand.x, hand.y, hand.z, RtcModSounds.GRAPPLE_SHOOT.get(), SoundSource.PLAYERS, 0.9F, 1.0F);
		return hook;
	}

	public static GenericGrapplingHookEntity findHook(Player player, boolean offHand) {
		// Only hooks within MAX_LENGTH + 16 = 64 blocks of the player's bounding box are found.
		// Owner and hand are matched through the synced data, so this also works on the client.
		for (GenericGrapplingHookEntity hook : player.level().getEntitiesOfClass(GenericGrapplingHookEntity.class, player.getBoundingBox().inflate(MAX_LENGTH + 16.0D))) {
			if (!hook.isRemoved() && hook.getOwnerEntityId() == player.getId() && hook.isOffhandHook() == offHand)
				return hook;
		}
		return null;
	}

	public static boolean hasAnyHook(Player player) {
		return findHook(player, false) != null || findHook(player, true) != null;
	}

	/**
	 * Lets go of the rope: the hook and its rope are lost, and the gun has to be loaded again.
	 */
	public void requestRelease() {
		// Ammunition is lost only when the owner still resolves to a Player. The hook is discarded
		// either way.
		if (this.getOwner() instanceof Player player)
			GrapplingGunItem.loseLoadedAmmunition(player, this.weaponId);
		this.discard();
	}

	/**
	 * Reels the hook back into the gun, which stays loaded.
	 */
	public void requestRetract() {
		this.retracting = true;
		// Clearing the target and the attached flag sends tick into the retract branch instead of
		// holdRope.
		this.hookedEntity = null;
		this.entityData.set(DATA_ATTACHED, false);
	}

	public int getOwnerEntityId() {
		return this.entityData.get(DATA_OWNER);
	}

	public boolean isOffhandHook() {
		return this.entityData.get(DATA_OFFHAND);
	}

	public boolean isAttached() {
		return this.entityData.get(DATA_ATTACHED);
	}

	public float getTension() {
		return this.entityData.get(DATA_TENSION);
	}

	private Entity getOwner() {
		// The owner is looked up by id on each call; the result is null when that entity is not
		// present in this level.
		return this.level().getEntity(getOwnerEntityId());
	}

	/**
	 * Points between the owner's hand and the hook. A slack rope sags by about half of the length
	 * it has to spare.
	 */
	public List<Vec3> getRopeNodes() {
		List<Vec3> nodes = new ArrayList<>();
		if (!(getOwner() instanceof Player player))
			return nodes;
		Vec3 hand = handPosition(player, isOffhandHook());
		double distance = hand.distanceTo(this.position());
		// The sag is half of the missing leg of a right triangle. Example: with ropeLength 10 and
		// a hand 8 away, sqrt(100 − 64) × 0.5 = 3. A taut or overstretched rope gives 0.
		double sag = Math.sqrt(Math.max(0.0D, this.ropeLength * this.ropeLength - distance * distance)) * 0.5D;
		for (int i = 1; i <= ROPE_NODES; i++) {
			double t = i / (double) (ROPE_NODES + 1);
			// t takes the values 0.25, 0.5 and 0.75. sin(πt) drops the middle node by the full sag
			// and the outer two by about 0.71 of it, giving a curve that hangs down.
			nodes.add(hand.lerp(this.position(), t).add(0.0D, -Math.sin(Math.PI * t) * sag, 0.0D));
		}
		return nodes;
	}

	@Override
	public void tick() {
		super.tick();
		if (this.level().isClientSide())
			return;
		Entity owner = getOwner();
		// A hook whose owner is gone, dead or in another dimension removes itself without costing
		// ammunition.
		if (!(owner instanceof ServerPlayer player) || !player.isAlive() || player.level() != this.level()) {
			this.discard();
			return;
		}
		InteractionHand hand = isOffhandHook() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
		// If the owner switches away from the gun, the hook starts retracting. The retract branch
		// below runs in this same tick because retracting is already set.
		if (!player.getItemInHand(hand).is(RtcModItems.GRAPPLING_GUN.get()))
			requestRetract();
		Vec3 handPos = handPosition(player, isOffhandHook());
		if (this.retracting) {
			Vec3 back = handPos.subtract(this.position());
			// This check comes before moving, so the hook is discarded instead of overshooting the
			// hand on its final step.
			if (back.length() <= RETRACT_SPEED) {
				this.discard();
				return;
			}
			moveBy(back.normalize().scale(RETRACT_SPEED));
		} else if (isAttached()) {
			holdRope(player, handPos);
		} else {
			fly(handPos);
		}
		// Rope state is sent on every server tick while the hook exists; remove() sends the final
		// "off" state.
		if (!this.isRemoved())
			GrapplingHookClientEffects.sendRopeState(this, true);
	}

	private void fly(Vec3 handPos) {
		// Each tick applies 1% drag and 0.03 of gravity to the velocity that moveBy stored last
		// tick. Example: a level launch at 2.6 becomes 2.574 forward and −0.03 vertical.
		Vec3 motion = this.getDeltaMovement().scale(0.99D).add(0.0D, -0.03D, 0.0D);
		Vec3 from = this.position();
		Vec3 to = from.add(motion);
		// Blocks are tested with their collision shapes and fluids are ignored. A block hit
		// shortens the segment, so the entity search below stops at the wall.
		HitResult hit = this.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		if (hit.getType() != HitResult.Type.MISS)
			to = hit.getLocation();
		// An entity hit on the shortened segment wins over the block hit. The owner and any other
		// hook can never be caught.
		EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(this.level(), this, from, to, this.getBoundingBox().expandTowards(motion).inflate(0.3D),
				e -> e.isPickable() && e.isAlive() && e.getId() != getOwnerEntityId() && !(e instanceof GenericGrapplingHookEntity));
		if (entityHit != null) {
			this.hookedEntity = entityHit.getEntity();
			this.hookedOffset = entityHit.getLocation().subtract(this.hookedEntity.position());
			attach(entityHit.getLocation(), handPos);
		} else if (hit.getType() != HitResult.Type.MISS) {
			attach(hit.getLocation(), handPos);
		} else {
			moveBy(motion);
			// While flying, the rope length simply tracks the distance from the hand, so the hook
			// retracts once it gets more than 48 away.
			this.ropeLength = handPos.distanceTo(this.position());
			if (this.ropeLength > MAX_LENGTH)
				requestRetract();
		}
	}

	private void attach(Vec3 point, Vec3 handPos) {
		this.anchor = point;
		this.setPos(point.x, point.y, point.z);
		this.setDeltaMovement(Vec3.ZERO);
		// A hook that bites right next to the hand still gets a rope of at least 1.5.
		this.ropeLength = Math.max(MIN_LENGTH, handPos.distanceTo(point));
		this.entityData.set(DATA_ATTACHED, true);
		this.level().playSound(null, point.x, point.y, point.z, RtcModSounds.GRAPPLE_HOOK_ATTACHED.get(), SoundSource.PLAYERS, 0.9F, 1.0F);
	}

	private void holdRope(ServerPlayer player, Vec3 handPos) {
		if (this.hookedEntity != null) {
			// If the hooked target is gone or has changed dimension, the hook retracts instead of
			// keeping a stale anchor.
			if (this.hookedEntity.isRemoved() || this.hookedEntity.level() != this.level()) {
				requestRetract();
				return;
			}
			this.anchor = this.hookedEntity.position().add(this.hookedOffset);
			this.setPos(this.anchor.x, this.anchor.y, this.anchor.z);
		}
		GrapplingHookClientEffects.ControlState control = GrapplingHookClientEffects.control(player);
		boolean pulling = GrapplingHookClientEffects.isPulling(player);
		Vec3 toAnchor = this.anchor.subtract(handPos);
		double distance = toAnchor.length();
		// This is the unit direction from hand to anchor. It is zero when the two almost coincide,
		// which avoids dividing by zero.
		Vec3 radial = distance < 1.0E-4D ? Vec3.ZERO : toAnchor.scale(1.0D / distance);
		if (this.hookedEntity != null && player.isCrouching() && player.onGround()) {
			// Dragging a hooked target: the rope shortens and the target is pulled in, the owner
			// stays put.
			this.ropeLength = Math.max(MIN_LENGTH, Math.min(this.ropeLength, distance) - REEL_SPEED * 0.5D);
			if (distance > this.ropeLength) {
				// The push goes against the radial direction, toward the owner, at 0.22 plus a
				// 0.04 lift. hurtMarked makes the server send the new motion to clients.
				this.hookedEntity.push(-radial.x * 0.22D, -radial.y * 0.22D + 0.04D, -radial.z * 0.22D);
				this.hookedEntity.hurtMarked = true;
			}
			this.entityData.set(DATA_TENSION, 1.0F);
			return;
		}
		Vec3 velocity = player.getDeltaMovement();
		if (pulling) {
			// Slack is taken up first. Example: with length 10 and distance 6, the rope becomes 6
			// − 0.55 = 5.45.
			this.ropeLength = Math.max(MIN_LENGTH, Math.min(this.ropeLength, distance) - REEL_SPEED);
			velocity = velocity.add(radial.scale(PULL_ACCELERATION));
			Vec3 forward = new Vec3(player.getLookAngle().x, 0.0D, player.getLookAngle().z);
			if (forward.lengthSqr() > 1.0E-4D) {
				forward = forward.normalize();
				// This is forward rotated a quarter turn: a forward of (0,0,1) gives (1,0,0).
				// Steering adds 0.05 per unit of movement input along forward and this axis.
				Vec3 left = new Vec3(forward.z, 0.0D, -forward.x);
				velocity = velocity.add(forward.scale(control.forward() * STEER_ACCELERATION)).add(left.scale(control.strafe() * STEER_ACCELERATION));
			}
			player.fallDistance = 0.0F;
		}
		if (distance > this.ropeLength) {
			// A stretched rope cancels the outward part of the owner's motion and pulls back
			// a share of the overshoot.
			double outward = -velocity.dot(radial);
			if (outward > 0.0D)
				velocity = velocity.add(radial.scale(outward));
			// Example: at distance 12 on a rope of 10, the pull is 2 × 0.15 = 0.3 per tick toward
			// the anchor, on top of the cancelled outward motion.
			velocity = velocity.add(radial.scale((distance - this.ropeLength) * 0.15D));
			player.fallDistance = 0.0F;
		}
		// The player's velocity is written and sent only when something changed, so a slack, idle
		// rope costs no movement packets.
		if (!velocity.equals(player.getDeltaMovement())) {
			player.setDeltaMovement(velocity);
			player.hurtMarked = true;
		}
		// Example: 5 from the anchor on a rope of 10, without reeling, gives 0.5. Any stretch
		// clamps to 1.
		this.entityData.set(DATA_TENSION, pulling ? 1.0F : (float) Mth.clamp(distance / this.ropeLength, 0.0D, 1.0D));
	}

	private void moveBy(Vec3 motion) {
		// The step is stored as the velocity because fly starts from getDeltaMovement on the next
		// tick. This is what carries the hook's speed forward between ticks.
		this.setDeltaMovement(motion);
		this.setPos(this.getX() + motion.x, this.getY() + motion.y, this.getZ() + motion.z);
		faceAlong(motion);
	}

	private void faceAlong(Vec3 motion) {
		// A near-zero step keeps the last orientation instead of snapping to the angle that atan2
		// gives for zero.
		if (motion.lengthSqr() < 1.0E-6D)
			return;
		this.setYRot((float) (Mth.atan2(-motion.x, motion.z) * Mth.RAD_TO_DEG));
		this.setXRot((float) (Mth.atan2(-motion.y, motion.horizontalDistance()) * Mth.RAD_TO_DEG));
	}

	/**
	 * The hand as GrapplingHookClientEffects places it: 0.28 below the eyes, 0.34 to the side of
	 * the hand and 0.24 forward.
	 */
	private static Vec3 handPosition(Player player, boolean offHand) {
		float yaw = player.getYRot() * Mth.DEG_TO_RAD;
		// At yaw 0 (facing +z) this vector is +x, the player's left. So the main hand, scaled by
		// −0.34, sits on the right and the off hand on the left.
		Vec3 right = new Vec3(Math.cos(yaw), 0.0D, Math.sin(yaw));
		return player.getEyePosition().add(0.0D, -0.28D, 0.0D).add(right.scale(offHand ? 0.34D : -0.34D)).add(player.getLookAngle().scale(0.24D));
	}

	@Override
	public void remove(Entity.RemovalReason reason) {
		// Clients are told the rope is gone before the entity leaves the level.
		if (!this.level().isClientSide())
			GrapplingHookClientEffects.sendRopeState(this, false);
		super.remove(reason);
	}

	@Override
	public void travel(Vec3 travelVector) {
		// The hook is moved by tick() alone.
	}

	@Override
	public boolean isInvulnerableTo(DamageSource source) {
		// Only damage tagged to bypass invulnerability, such as the void or /kill, can hurt the
		// hook.
		return !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
	}

	@Override
	public boolean isPushable() {
		return false;
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		// The hook is never despawned for distance; only its own tick logic removes it.
		return false;
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Registers attributes for the entity type. The health value matters only for the damage
		// that can bypass invulnerability.
		return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10);
	}
}
