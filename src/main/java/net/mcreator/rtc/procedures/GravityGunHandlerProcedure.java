/*
 * Runs on the server after every player tick and keeps a grabbed target floating two blocks in
 * front of the player's eyes. It reads heldEntityUUID, which is set by the grab procedure and
 * cleared by release or shoot, and counts gravityGunGrabDelay down. The current target of each
 * player is recorded in LAST_HELD. A stored UUID that fails to parse, or that names no living
 * entity in the player's level, is cleared. If the gun leaves both hands while a target is stored,
 * the hold is dropped.
 */
package net.mcreator.rtc.procedures;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class GravityGunHandlerProcedure {
	/**
	 * Last held target of each player, keyed by the player's UUID.
	 */
	private static final Map<UUID, UUID> LAST_HELD = new HashMap<>();

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		// The casts to ServerLevel below rely on this early return for client-side ticks.
		if (player.level().isClientSide()) return;
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		UUID lastHeldUUID = LAST_HELD.get(player.getUUID());

		// Starting from the grab's value of 5, the delay reaches 0 after five ticks and then stays
		// there.
		if (vars.gravityGunGrabDelay > 0) vars.gravityGunGrabDelay -= 1.0;

		// Run the hold logic while holding the gun with a target, or when nothing was held last
		ItemStack mainHand = player.getMainHandItem();
		ItemStack offHand = player.getOffhandItem();
		boolean holdingGravityGun = mainHand.is(RtcModItems.GRAVITY_GUN.get()) || offHand.is(RtcModItems.GRAVITY_GUN.get());
		// Without the gun this branch only runs when nothing is held or was held last.
		if ((holdingGravityGun && vars.heldEntityUUID != null && !vars.heldEntityUUID.isBlank())
				|| (lastHeldUUID == null && (vars.heldEntityUUID == null || vars.heldEntityUUID.isBlank()))) {
			if (vars.heldEntityUUID != null && !vars.heldEntityUUID.isBlank()) {
				UUID uuid;
				try {
					uuid = UUID.fromString(vars.heldEntityUUID);
				} catch (IllegalArgumentException ex) {
					vars.heldEntityUUID = "";
					vars.gravityGunGrabDelay = 0;
					vars.isHolding = false;
					vars.markSyncDirty();
					return;
				}

				// The lookup covers only the player's current level, so a target in another
				// dimension resolves to null and is released.
				Entity target = ((ServerLevel) player.level()).getEntity(uuid);
				if (target == null || !target.isAlive()) {
					if (lastHeldUUID != null && lastHeldUUID.equals(uuid)) {
						LAST_HELD.remove(player.getUUID());
					}
					vars.heldEntityUUID = "";
					vars.gravityGunGrabDelay = 0;
					vars.isHolding = false;
					vars.markSyncDirty();
					return;
				}

				// The pickup delay is refreshed every tick, so a held item cannot be collected
				// while it is being carried.
				if (target instanceof net.minecraft.world.entity.item.ItemEntity itemEntity) itemEntity.setPickUpDelay(10);

				target.getPersistentData().putBoolean("GravityGunHeld", true);
				// Resetting fallDistance every tick keeps the target from gathering fall damage
				// while it dangles.
				target.fallDistance = 0.0F;

				// === SYNC: Set isHolding and push sync
				vars.isHolding = true;
				vars.markSyncDirty();

				LAST_HELD.put(player.getUUID(), uuid);

				// Suspend in front of player
				Vec3 eyePos = player.getEyePosition();
				Vec3 lookVec = player.getLookAngle();
				Vec3 desiredPos = eyePos.add(lookVec.scale(2.0));
				// The target moves 30% of the remaining gap each tick, which gives a damped
				// approach. Example: eye at (0,65,0) looking +X gives desiredPos (2,65,0); a
				// target at (5,64,0) gets pull (-0.9,0.3,0).
				Vec3 pull = desiredPos.subtract(target.position()).scale(0.3);
				target.setDeltaMovement(pull);
				// hurtMarked makes the server send the new velocity to clients.
				target.hurtMarked = true;
			} else {
				if (lastHeldUUID != null) {
					Entity lastTarget = ((ServerLevel) player.level()).getEntity(lastHeldUUID);
					if (lastTarget != null && lastTarget.isAlive()) {
						lastTarget.getPersistentData().remove("GravityGunHeld");
					}
					LAST_HELD.remove(player.getUUID());
				}
				if (vars.isHolding) {
					vars.isHolding = false;
					vars.markSyncDirty();
				}
			}
			return;
		}

		// Not holding the right item, drop everything
		LAST_HELD.remove(player.getUUID());
		vars.heldEntityUUID = "";
		vars.gravityGunGrabDelay = 0;
		vars.isHolding = false;
		vars.markSyncDirty();
	}
}
