/*
 * On the server, with the gun in either hand, does one of two things. If a living target is held,
 * it throws that target along the gaze at 2.5 blocks per tick and clears the hold. Otherwise it
 * punts the closest non-player entity lying within 1.5 blocks of the gaze line and up to 8 blocks
 * ahead, adding an upward kick. Both launches play the launch and claws-open sounds and put a
 * 10-tick cooldown on the gun. The held target is the one stored by the grab procedure and kept in
 * place by the tick handler.
 */
package net.mcreator.rtc.procedures;

import java.util.UUID;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GravityGunShootProcedure {
	public static void execute(Level world, Player player) {
		if (world.isClientSide()) return; // Only run on server side
		ItemStack mainHand = player.getMainHandItem();
		ItemStack offHand = player.getOffhandItem();
		boolean holdingGravityGun = mainHand.is(RtcModItems.GRAVITY_GUN.get()) || offHand.is(RtcModItems.GRAVITY_GUN.get());
		if (!holdingGravityGun) return;

		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);

		if (vars.heldEntityUUID != null && !vars.heldEntityUUID.isEmpty()) {
			// If holding, shoot the held entity
			UUID uuid = UUID.fromString(vars.heldEntityUUID);
			Entity target = ((ServerLevel) world).getEntity(uuid);
			if (target != null) {
				// The held flag and the fall-distance reset are applied to any entity found, even
				// one that is no longer alive.
				target.getPersistentData().putBoolean("GravityGunHeld", true);
				target.fallDistance = 0.0F;
			}
			if (target != null && target.isAlive()) {
				target.getPersistentData().putString("GravityGunThrower", player.getUUID().toString());
				// getLookAngle is already unit length, so the throw speed is exactly 2.5 blocks
				// per tick along the gaze.
				net.minecraft.world.phys.Vec3 dir = player.getLookAngle().normalize().scale(2.5);
				target.setDeltaMovement(dir);
				target.hurtMarked = true;
				vars.heldEntityUUID = "";
				vars.gravityGunGrabDelay = 0;
				vars.markSyncDirty();
				// A null player argument sends the sound to every nearby client, including the
				// shooter.
				world.playSound(null, BlockPos.containing(player.getX(), player.getY(), player.getZ()),
					BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:gg_launch")), SoundSource.NEUTRAL, 0.3F, 1F);
				world.playSound(null, BlockPos.containing(player.getX(), player.getY(), player.getZ()),
					BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:gg_claws_open")), SoundSource.NEUTRAL, 0.5F, 1F);
				// A 10-tick cooldown is put on the gravity gun, whichever hand holds it.
				player.getCooldowns().addCooldown(RtcModItems.GRAVITY_GUN.get(), 10);
				return;
			} else {
				// If the stored target is gone, the UUID is cleared and execution falls through,
				// so the same click can still push something.
				vars.heldEntityUUID = "";
				vars.markSyncDirty();
			}
		}

		// If not holding, try to push the closest entity near the line of sight, up to 8 blocks
		net.minecraft.world.phys.Vec3 eye = player.getEyePosition();
		net.minecraft.world.phys.Vec3 look = player.getLookAngle();
		double reach = 8.0;
		net.minecraft.world.phys.Vec3 end = eye.add(look.scale(reach));

		// Find entities along the beam
		net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(eye, end).inflate(1.0);
		// Unlike the grab search, this excludes every player, not just creative ones.
		java.util.List<Entity> entities = world.getEntities(
			player,
			box,
			e -> e.isAlive() && !(e instanceof Player)
		);

		// Pick the closest entity near the line
		net.minecraft.world.entity.Entity closest = null;
		double closestDist = Double.MAX_VALUE;
		for (net.minecraft.world.entity.Entity e : entities) {
			// Measured to the entity's vertical centre. proj is how far along the beam that centre
			// lies, because look has unit length.
			net.minecraft.world.phys.Vec3 to = e.position().add(0, e.getBbHeight() * 0.5, 0).subtract(eye);
			double proj = to.dot(look);

			// Entity is behind or too far
			if (proj < 0 || proj > reach)
				continue;

			// Lateral distance from line
			double off = to.subtract(look.scale(proj)).length();

			if (off > 1.5)
				continue;

			// Among entities inside the cylinder, the one chosen is nearest the eye in
			// straight-line distance, not in distance along the beam.
			double dist = to.length();
			if (dist < closestDist) {
				closestDist = dist;
				closest = e;
			}
		}

		// Launch the entity if found
		if (closest != null) {
			// The push is 2.5 along the gaze plus 0.6 straight up, so a level shot still lifts the
			// target.
			net.minecraft.world.phys.Vec3 push = look.normalize().scale(2.5).add(0, 0.6, 0);
			closest.setDeltaMovement(push);
			world.playSound(null, BlockPos.containing(player.getX(), player.getY(), player.getZ()),
				BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:gg_launch")), SoundSource.NEUTRAL, 0.3F, 1F);
			world.playSound(null, BlockPos.containing(player.getX(), player.getY(), player.getZ()),
				BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:gg_claws_open")), SoundSource.NEUTRAL, 0.5F, 1F);
			// Marks the velocity for sending to clients; without it the push may not show until
			// the next movement update.
			closest.hurtMarked = true;
			player.getCooldowns().addCooldown(RtcModItems.GRAVITY_GUN.get(), 10);
		}
	}
}
