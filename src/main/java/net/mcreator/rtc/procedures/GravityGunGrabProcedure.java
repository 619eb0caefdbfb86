/*
 * Toggles a gravity-gun grab for the player: if a target is already stored in the player's
 * variables, it is released; otherwise the code searches along the player's gaze for a new target.
 * Targets are tried in a fixed order, and the first one found wins: projectiles, then other
 * pickable living entities, then item entities, and last a block, which is lifted out of the world
 * as a falling-block entity. A successful grab stores the target's UUID in heldEntityUUID and sets
 * gravityGunGrabDelay to 5. The per-tick handler reads these fields to pull the target. Each
 * change calls markSyncDirty so the client sees it.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class GravityGunGrabProcedure {
	public static void execute(Level world, Player entity) {
		ItemStack mainHand = entity.getMainHandItem();
		ItemStack offHand = entity.getOffhandItem();
		// Either hand counts. Without the gun the call returns at once and leaves any stored
		// target untouched.
		boolean holdingGravityGun = mainHand.is(RtcModItems.GRAVITY_GUN.get()) || offHand.is(RtcModItems.GRAVITY_GUN.get());
		if (!holdingGravityGun) return;
		RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);

		// Already grabbing something? Release it!
		if (vars.heldEntityUUID != null && !vars.heldEntityUUID.isEmpty()) {
			vars.heldEntityUUID = "";
			world.playLocalSound(entity.getX(), entity.getY(), entity.getZ(),
				BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:gg_claws_open")), SoundSource.NEUTRAL, 0.5F, 1F, false);
			vars.gravityGunGrabDelay = 0;
			vars.markSyncDirty();
			return;
		}

		Vec3 eyePos = entity.getEyePosition();
		Vec3 lookVec = entity.getLookAngle();
		double maxReach = 8.0;
		// Worked example: with the eye at (0,64,0) looking along +X, reachEnd is (8,64,0).
		Vec3 reachEnd = eyePos.add(lookVec.scale(maxReach));

		// Search box around the line of sight
		AABB aabb = new AABB(eyePos, reachEnd).inflate(1.0D);

		// 1. try to grab a Projectile first
		java.util.List<Entity> projectiles = world.getEntities(entity, aabb, e -> e instanceof net.minecraft.world.entity.projectile.Projectile && e.isAlive());
		Entity closestProj = null;
		double closestProjDist = Double.MAX_VALUE;
		for (Entity proj : projectiles) {
			// Each box is padded by 0.3 so a near miss still counts. clip gives the point where
			// the eye-to-reachEnd segment enters the box. Comparing squared distances to that
			// point ranks candidates in the same order as true distances, without a square root.
			AABB box = proj.getBoundingBox().inflate(0.3D);
			java.util.Optional<Vec3> hit = box.clip(eyePos, reachEnd);
			if (hit.isPresent()) {
				double dist = eyePos.distanceToSqr(hit.get());
				if (dist < closestProjDist) {
					closestProj = proj;
					closestProjDist = dist;
				}
			}
		}
		// Returning here means lower-priority kinds are not searched once a projectile is hit.
		if (closestProj != null) {
			vars.heldEntityUUID = closestProj.getUUID().toString();
			vars.gravityGunGrabDelay = 5.0;
			vars.markSyncDirty();
			world.playLocalSound(entity.getX(), entity.getY(), entity.getZ(),
				BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:gg_claws_close")), SoundSource.NEUTRAL, 0.5F, 1F, false);
			return;
		}

		// 2. If none, try other pickable entities
		java.util.List<Entity> entities = world.getEntities(entity, aabb, e -> e != entity && e.isPickable() && e.isAlive() && !(e instanceof Player p && (p.isCreative())));
		Entity closest = null;
		double closestDist = Double.MAX_VALUE;
		for (Entity target : entities) {
			AABB box = target.getBoundingBox().inflate(0.3D);
			java.util.Optional<Vec3> hit = box.clip(eyePos, reachEnd);
			if (hit.isPresent()) {
				double dist = eyePos.distanceToSqr(hit.get());
				if (dist < closestDist) {
					closest = target;
					closestDist = dist;
				}
			}
		}
		if (closest != null) {
			vars.heldEntityUUID = closest.getUUID().toString();
			vars.gravityGunGrabDelay = 5.0;
			vars.markSyncDirty();
			world.playLocalSound(entity.getX(), entity.getY(), entity.getZ(),
				BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:gg_claws_close")), SoundSource.NEUTRAL, 0.5F, 1F, false);
			return;
		}

		// 3. Item entities
		java.util.List<Entity> itemEntities = world.getEntities(entity, aabb, e -> e instanceof net.minecraft.world.entity.item.ItemEntity && e.isAlive());
		Entity closestItem = null;
		double closestItemDist = Double.MAX_VALUE;
		for (Entity item : itemEntities) {
			AABB box = item.getBoundingBox().inflate(0.3D);
			java.util.Optional<Vec3> hit = box.clip(eyePos, reachEnd);
			if (hit.isPresent()) {
				double dist = eyePos.distanceToSqr(hit.get());
				if (dist < closestItemDist) {
					closestItem = item;
					closestItemDist = dist;
				}
			}
		}
		if (closestItem != null) {
			vars.heldEntityUUID = closestItem.getUUID().toString();
			vars.gravityGunGrabDelay = 5.0;
			vars.markSyncDirty();
			world.playLocalSound(entity.getX(), entity.getY(), entity.getZ(),
				BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:gg_claws_close")), SoundSource.NEUTRAL, 0.5F, 1F, false);
			return;
		}

		// 4. If nothing above, try to grab a block
		net.minecraft.world.phys.BlockHitResult blockHit = world.clip(new net.minecraft.world.level.ClipContext(
			eyePos, reachEnd, net.minecraft.world.level.ClipContext.Block.OUTLINE, net.minecraft.world.level.ClipContext.Fluid.NONE, entity));
		if (blockHit.getType() == net.minecraft.world.phys.HitResult.Type.BLOCK) {
			net.minecraft.core.BlockPos pos = blockHit.getBlockPos();
			net.minecraft.world.level.block.state.BlockState state = world.getBlockState(pos);
			net.minecraft.core.BlockPos abovePos = pos.above();
			net.minecraft.world.level.block.state.BlockState aboveState = world.getBlockState(abovePos);
			boolean aboveIsClear = aboveState.isAir();

			// A negative destroy speed marks an unbreakable block. Blocks with a block entity are
			// refused so their contents are not lost. The space above must be air because the
			// falling block is spawned there.
			boolean canGrabBlock = !state.isAir()
					&& state.getDestroySpeed(world, pos) >= 0.0F
					&& world.getBlockEntity(pos) == null
					&& aboveIsClear
					&& !state.getBlock().equals(Blocks.BEDROCK)
					&& !state.getBlock().equals(Blocks.BARRIER)
					&& !state.getBlock().equals(Blocks.END_PORTAL_FRAME)
					&& !state.liquid();

			// Written to standard output on every block attempt, whether or not the grab succeeds.
			System.out.println("Trying to grab block: " + state + " at " + pos + "; above: " + aboveState + "; canGrabBlock=" + canGrabBlock);

			if (canGrabBlock) {
				// Flag 3 updates neighbours and sends the change to clients. The block is removed
				// here because the falling entity is created at abovePos, not at pos.
				world.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);

				FallingBlockEntity fb = FallingBlockEntity.fall(world, abovePos, state); // Hover just above it!
				if (fb != null) {
					// The entity starts moving at 1.5 blocks per tick along the gaze; the tick
					// handler then takes over its motion.
					Vec3 look = entity.getLookAngle().normalize().scale(1.5);
					fb.setDeltaMovement(look);
					fb.time = 1;

					vars.heldEntityUUID = fb.getUUID().toString();
					vars.gravityGunGrabDelay = 5.0;
					vars.markSyncDirty();
					world.playLocalSound(entity.getX(), entity.getY(), entity.getZ(),
						BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:gg_claws_close")), SoundSource.NEUTRAL, 0.5F, 1F, false);
				}
			}
		}
	}
}
