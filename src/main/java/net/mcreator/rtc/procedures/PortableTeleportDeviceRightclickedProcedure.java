/*
 * On right-click, spends one teleporter charge to send a server player to their overworld bed
 * spawn, or to the overworld world spawn when no overworld bed spawn is set. With no charge left
 * it only plays a break sound and smoke. A successful use sets a cooldown on the item, lowers the
 * charge and flags it for sync, plays portal particles and a sound at the origin, and then
 * teleports. The arrival effects are queued to run one tick later at the target on the overworld.
 * An entity that is not a server player but still has charge gets no effect.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PortableTeleportDeviceRightclickedProcedure {
	public static void execute(Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
		// Zero or negative charge blocks use, so nothing is spent and no cooldown is set.
		if (vars.portableTeleporterCharge <= 0) {
			if (entity.level() instanceof ServerLevel serverLevel) {
				serverLevel.playSound(null, entity.getX(), entity.getY(), entity.getZ(), SoundEvents.SHIELD_BREAK, SoundSource.PLAYERS, 1.0f, 0.7f);
				serverLevel.sendParticles(ParticleTypes.SMOKE, entity.getX(), entity.getY() + 1, entity.getZ(), 10, 0.3, 0.1, 0.3, 0.05);
			}
			return;
		}
		if (entity instanceof ServerPlayer) {
			ServerPlayer player = (ServerPlayer) entity;
			ServerLevel sourceLevel = player.serverLevel();
			ServerLevel overworld = player.server.getLevel(Level.OVERWORLD);
			if (overworld == null) return;
			float yaw = player.getYRot();
			float pitch = player.getXRot();
			BlockPos bedSpawn = player.getRespawnPosition();
			ResourceKey<Level> bedDim = player.getRespawnDimension();
			// The bed spawn is used only when its dimension is the overworld; a respawn point in
			// any other dimension falls back to the world spawn.
			BlockPos targetPos = (bedSpawn != null && bedDim.equals(Level.OVERWORLD))
					? bedSpawn
					: overworld.getLevelData().getSpawnPos();
			// Adding 0.5 on X and Z centres the player on the target block, while Y stays at the
			// block's base.
			double tx = targetPos.getX() + 0.5;
			double ty = targetPos.getY();
			double tz = targetPos.getZ() + 0.5;
			// 1200 ticks is one minute at the standard 20 ticks per second.
			player.getCooldowns().addCooldown(itemstack.getItem(), 1200);
			vars.portableTeleporterCharge -= 1;
			vars.markSyncDirty();
			// --- Origin particles (immediate) ---
			if (sourceLevel != null) {
				for (int i = 0; i < 40; i++) {
					// Forty points spaced 2π/40 apart on a ring of radius 0.7 at height +1; i = 10
					// gives angle π/2, so dx = 0 and dz = 0.7.
					double angle = (2 * Math.PI * i) / 40.0;
					double dx = Math.cos(angle) * 0.7;
					double dz = Math.sin(angle) * 0.7;
					sourceLevel.sendParticles(
							ParticleTypes.PORTAL,
							player.getX() + dx,
							player.getY() + 1,
							player.getZ() + dz,
							1, 0, 0.1, 0, 0.03
					);
				}
				sourceLevel.sendParticles(
						ParticleTypes.ELECTRIC_SPARK,
						player.getX(),
						player.getY() + 1,
						player.getZ(),
						30, 0.6, 0.7, 0.6, 0.2
				);
				sourceLevel.sendParticles(
						ParticleTypes.FLASH,
						player.getX(),
						player.getY() + 1.2,
						player.getZ(),
						1, 0.2, 0.2, 0.2, 0.05
				);
				sourceLevel.playSound(
						null, player.getX(), player.getY(), player.getZ(),
						BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:teleport")),
						SoundSource.PLAYERS, 0.3f, 1.0f
				);
			}
			// --- Send player ---
			if (player.level().dimension() != Level.OVERWORLD) {
				// Crossing dimensions needs the overload that takes the target level, and it also
				// keeps the saved yaw and pitch.
				player.teleportTo(overworld, tx, ty, tz, yaw, pitch);
			} else {
				// Within the overworld the position is set on the server, then the connection
				// teleport sends the same position with the saved rotation to the client.
				player.teleportTo(tx, ty, tz);
				player.connection.teleport(tx, ty, tz, yaw, pitch);
			}
			// --- Delayed arrival particles (1 Tick delay) ---
			RtcMod.queueServerWork(1, () -> {
				// Runs a tick after the move on the captured overworld level and target
				// coordinates, drawing the same 40-point ring with dragon breath particles.
				for (int i = 0; i < 40; i++) {
					double angle = (2 * Math.PI * i) / 40.0;
					double dx = Math.cos(angle) * 0.7;
					double dz = Math.sin(angle) * 0.7;
					overworld.sendParticles(
							ParticleTypes.DRAGON_BREATH,
							tx + dx,
							ty + 1,
							tz + dz,
							1, 0, 0.1, 0, 0.07
					);
				}
				overworld.sendParticles(
						ParticleTypes.FLASH,
						tx, ty + 1.2, tz,
						1, 0.4, 0.2, 0.4, 0.02
				);
				overworld.sendParticles(
						ParticleTypes.ELECTRIC_SPARK,
						tx, ty + 1, tz,
						40, 0.6, 0.7, 0.6, 0.15
				);
				overworld.playSound(
						null, tx, ty, tz,
						BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:teleport")),
						SoundSource.PLAYERS, 0.3f, 1.0f
				);
			});
			return;
		}
	}
}
