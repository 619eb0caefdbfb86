/*
 * Each tick the rocket first moves as a ProjRocketEntity, then re-aims itself. This happens while
 * its owner is alive in the same level and holds a launcher in either hand. The velocity turns
 * part of the way toward whatever the owner's view ray hits, and the speed stays the same. The
 * static shoot builds, places and adds the rocket to the world and plays the launch sound, so
 * callers pass only the shooter, random source, hand and firing side.
 */
package net.mcreator.rtc.entity;

import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Rocket that follows its shooter's crosshair for as long as the shooter holds a rocket launcher.
 * Thrust, fuse and blast are those of ProjRocketEntity.
 */
public class ProjRocketGuidedEntity extends ProjRocketEntity {
	public static final ItemStack GUIDED_PROJECTILE_ITEM = new ItemStack(RtcModItems.BLOCK_ROCKET_GUIDED.get());
	/**
	 * Share of the way the heading turns toward the aim point each tick.
	 */
	private static final double STEERING = 0.22D;
	/**
	 * Length of the owner's view ray used as the steering target; when the ray hits nothing, its
	 * far end is the target.
	 */
	private static final double GUIDANCE_RANGE = 256.0D;

	public ProjRocketGuidedEntity(EntityType<? extends ProjRocketGuidedEntity> type, Level world) {
		super(type, world);
	}

	public ProjRocketGuidedEntity(EntityType<? extends ProjRocketGuidedEntity> type, LivingEntity entity, Level world, ItemStack weapon) {
		super(type, entity, world, weapon);
	}

	@Override
	public ItemStack getItem() {
		return GUIDED_PROJECTILE_ITEM;
	}

	@Override
	public void tick() {
		super.tick();
		// Steering stops if the rocket is removed or stuck in a block, if it has no living owner,
		// or if the owner is in another level. The pattern match also binds owner for the checks
		// that follow.
		if (this.isRemoved() || this.inGround || !(this.getOwner() instanceof LivingEntity owner) || !owner.isAlive() || owner.level() != this.level())
			return;
		// The launcher is checked every tick, so steering pauses while neither hand holds one and
		// resumes once one is held again.
		if (!isLauncher(owner.getMainHandItem()) && !isLauncher(owner.getOffhandItem()))
			return;
		Vec3 velocity = this.getDeltaMovement();
		double speed = velocity.length();
		// A nearly still rocket has no usable heading, and the division by speed below needs a
		// non-zero value.
		if (speed < 1.0E-4D)
			return;
		// Partial tick 0 and no fluid hits: the point under the owner's crosshair right now,
		// clipped against blocks.
		Vec3 aim = owner.pick(GUIDANCE_RANGE, 0.0F, false).getLocation();
		Vec3 wanted = aim.subtract(this.position());
		// Within one block of the aim point no turn is made, so a rocket passing the point its
		// owner looks at is not swung back onto it.
		if (wanted.lengthSqr() < 1.0D)
			return;
		// Blends the unit heading toward the unit target direction, then renormalizes. Flying east
		// (1,0,0) at a target due north (0,0,-1) gives (0.78,0,-0.22), a turn of about 16 degrees
		// this tick.
		Vec3 heading = velocity.scale(1.0D / speed).lerp(wanted.normalize(), STEERING).normalize();
		this.setDeltaMovement(heading.scale(speed));
		// Flags the changed motion so the new velocity is sent to clients.
		this.hasImpulse = true;
	}

	/**
	 * True for either launcher item; an empty hand matches neither.
	 */
	private static boolean isLauncher(ItemStack stack) {
		return stack.is(RtcModItems.ROCKET_LAUNCHER.get()) || stack.is(RtcModItems.ADMINS_ROCKET_LAUNCHER.get());
	}

	/**
	 * Same launch as ProjRocketEntity.shoot: beside the eye on the firing side, aimed at the
	 * crosshair target within 50 blocks.
	 */
	public static ProjRocketGuidedEntity shoot(Level world, LivingEntity entity, RandomSource random, InteractionHand hand, boolean fromLeft) {
		// The stack in the firing hand is recorded as the weapon that shot the rocket.
		ItemStack weapon = hand == InteractionHand.MAIN_HAND ? entity.getMainHandItem() : entity.getOffhandItem();
		ProjRocketGuidedEntity rocket = new ProjRocketGuidedEntity(RtcModEntities.PROJ_ROCKET_GUIDED.get(), entity, world, weapon);
		Vec3 eyePos = entity.getEyePosition();
		Vec3 look = entity.getViewVector(1.0F).normalize();
		// Right-hand axis of the view, lying flat to the ground.
		Vec3 right = look.cross(new Vec3(0, 1, 0)).normalize();
		Vec3 up = right.cross(look).normalize();
		// Spawn point: 0.75 toward the firing side, 0.30 below and 0.2 ahead of the eye.
		Vec3 spawnPos = eyePos.add(right.scale(fromLeft ? -0.75 : 0.75)).add(up.scale(-0.30)).add(look.scale(0.2));
		rocket.setPos(spawnPos);
		Vec3 target = eyePos.add(look.scale(50));
		// A miss keeps the 50-block point on the look line. A hit aims at the struck point, so the
		// rocket converges on the crosshair from its offset start.
		HitResult hit = entity.pick(50.0D, 0.0F, false);
		if (hit.getType() != HitResult.Type.MISS)
			target = hit.getLocation();
		Vec3 dir = target.subtract(spawnPos).normalize();
		// Launch speed 2 with zero inaccuracy, so no random spread is added.
		rocket.shoot(dir.x, dir.y, dir.z, 2.0F, 0.0F);
		rocket.setSilent(true);
		rocket.setCritArrow(false);
		rocket.setBaseDamage(1.0);
		// With gravity off, the flight stays straight between steering corrections.
		rocket.setNoGravity(true);
		world.addFreshEntity(rocket);
		world.playSound(null, entity.getX(), entity.getY(), entity.getZ(), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.arrow.shoot")),
				SoundSource.PLAYERS, 1.0f, 1f / (random.nextFloat() * 0.5f + 1f) + 0.5f);
		return rocket;
	}
}
