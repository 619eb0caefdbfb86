/*
 * Computes a per-player jetpack flight lean each client tick and applies it as a rotation around
 * the waist when players render. The local player's pose, and the pose of any other player without
 * a recent remote pose, is derived from chest equipment, synced flight variables and velocity. The
 * local pose is sent to the server when it changes or on a heartbeat. The server clamps it and
 * relays it to nearby players, whose clients store it as a remote pose that their tick eases
 * toward. Pose maps keyed by UUID are shared between the tick and render handlers and pruned to
 * players present in the level.
 */
package net.mcreator.rtc;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.joml.Quaternionf;

@EventBusSubscriber(modid = "rtc")
public final class JetpackClientEffects {
	/**
	 * Smoothed pose per player, holding previous-tick values so rendering can interpolate by
	 * partial tick; an entry is created the first tick a player is seen.
	 */
	private static final Map<UUID, FlightPose> POSES = new HashMap<>();
	/**
	 * Latest relayed pose for each other player, with that player's tickCount at receipt so
	 * staleness can be judged.
	 */
	private static final Map<UUID, RemotePose> REMOTE_POSES = new HashMap<>();
	/**
	 * UUIDs whose render Pre pushed the pose stack; Post pops only for these, keeping push and pop
	 * balanced.
	 */
	private static final Set<UUID> PUSHED_POSES = new HashSet<>();
	/**
	 * 192 blocks squared, compared against distanceToSqr so no square root is needed.
	 */
	private static final double SEND_RANGE_SQR = 192.0 * 192.0;
	/**
	 * Ticks since the last send, reset on each send.
	 */
	private static int poseHeartbeat;
	/**
	 * Last values sent to the server, used to detect a meaningful change; sentDirectionZ starts at
	 * 1 to match the FlightPose default.
	 */
	private static float sentBlend;
	private static float sentTilt;
	private static float sentDirectionX;
	private static float sentDirectionZ = 1.0F;

	private JetpackClientEffects() {
	}

	@SubscribeEvent
	public static void registerPayloads(RegisterPayloadHandlersEvent event) {
		// One handler serves both directions and splits on context.flow().
		event.registrar("jetpack-pose-1").playBidirectional(PosePayload.TYPE, PosePayload.CODEC,
				JetpackClientEffects::handlePosePayload);
	}

	private static void clientTick(ClientTickEvent.Post event) {
		Minecraft minecraft = Minecraft.getInstance();
		// With no level, both maps are emptied so poses from a previous world are not reused.
		if (minecraft.level == null) {
			POSES.clear();
			REMOTE_POSES.clear();
			return;
		}
		Set<UUID> present = new HashSet<>();
		for (Player player : minecraft.level.players()) {
			UUID id = player.getUUID();
			present.add(id);
			FlightPose pose = POSES.computeIfAbsent(id, unused -> new FlightPose());
			// Previous values are copied before updating so the render lerp spans exactly one
			// tick.
			pose.previousBlend = pose.blend;
			pose.previousTilt = pose.tilt;
			pose.previousDirectionX = pose.directionX;
			pose.previousDirectionZ = pose.directionZ;
			RemotePose remote = REMOTE_POSES.get(id);
			// A remote pose is used only for other players and only within 30 of that player's
			// ticks after receipt; for example, received at tickCount 100, it drives the pose
			// through 130, then the pose falls back to local derivation.
			if (player != minecraft.player && remote != null && player.tickCount - remote.receivedTick <= 30) {
				// Rising targets are approached faster than falling ones, so the lean engages
				// quickly and relaxes slowly.
				pose.blend = approach(pose.blend, remote.blend, remote.blend > pose.blend ? 0.28F : 0.14F);
				pose.tilt = approach(pose.tilt, remote.tilt, remote.tilt > pose.tilt ? 0.24F : 0.15F);
				pose.directionX = approach(pose.directionX, remote.directionX, 0.30F);
				pose.directionZ = approach(pose.directionZ, remote.directionZ, 0.30F);
				// Easing X and Z separately can shorten the vector, e.g. (1,0) toward (-1,0) at
				// 0.30 gives (0.4,0), so it is rescaled to unit length or reset from yaw.
				normalizeDirection(pose, player);
				suppressWalkAnimation(player, pose);
				continue;
			}
			boolean equipped = hasWorkingJetpack(player);
			var variables = player.getData(RtcModVariables.PLAYER_VARIABLES);
			// Emergency hover or standing on the ground cancels the flight pose even while thrust
			// or hover is active.
			boolean emergencyOrLanding = variables.emergencyHoverTicks > 0.0 || player.onGround();
			boolean controlled = variables.jetpackThrustActive || variables.jetpackHoverActive
					|| !"None".equals(variables.flightDestination);
			boolean flying = equipped && controlled && !emergencyOrLanding;
			float targetBlend = flying ? 1.0F : 0.0F;
			// Blends in at 22% of the remaining gap per tick and out at 10%; from 0 toward 1 that
			// gives 0.22, then about 0.39.
			float blendRate = targetBlend > pose.blend ? 0.22F : 0.10F;
			pose.blend = approach(pose.blend, targetBlend, blendRate);
			Vec3 velocity = player.getDeltaMovement();
			double horizontalSpeed = velocity.horizontalDistance();
			// Below 0.012 horizontal speed the previous direction is kept; it is rebuilt from yaw
			// only if it has collapsed to near zero.
			if (horizontalSpeed > 0.012) {
				float targetX = (float) (velocity.x / horizontalSpeed);
				float targetZ = (float) (velocity.z / horizontalSpeed);
				pose.directionX = approach(pose.directionX, targetX, 0.22F);
				pose.directionZ = approach(pose.directionZ, targetZ, 0.22F);
				float length = (float) Math.sqrt(pose.directionX * pose.directionX + pose.directionZ * pose.directionZ);
				if (length > 0.001F) {
					pose.directionX /= length;
					pose.directionZ /= length;
				}
			} else if (pose.directionX * pose.directionX + pose.directionZ * pose.directionZ < 0.001F) {
				// Yaw converted to a horizontal facing vector (-sin, cos).
				float yaw = player.getYRot() * Mth.DEG_TO_RAD;
				pose.directionX = -Mth.sin(yaw);
				pose.directionZ = Mth.cos(yaw);
			}
			float targetTilt = 0.0F;
			if (flying && horizontalSpeed > 0.015) {
				// Tilt is the angle of the velocity from vertical, with 0.18 added to the vertical
				// part so slow motion does not lean fully, clamped to 58°; at horizontal 0.17 and
				// no vertical speed, atan2(0.17, 0.18) is about 43.4°, scaled by 0.17/0.34 to
				// about 21.7°.
				double verticalReference = Math.abs(velocity.y) + 0.18;
				targetTilt = (float) Mth.clamp(Math.toDegrees(Math.atan2(horizontalSpeed, verticalReference)), 0.0, 58.0);
				float speedAuthority = (float) Mth.clamp(horizontalSpeed / 0.34, 0.0, 1.0);
				targetTilt *= speedAuthority;
			}
			pose.tilt = approach(pose.tilt, targetTilt, targetTilt > pose.tilt ? 0.18F : 0.11F);
			suppressWalkAnimation(player, pose);
			// Only the local player's own pose is sent.
			if (player == minecraft.player) {
				sendLocalPose(pose);
			}
		}

		// Players no longer in the level lose their smoothed pose.
		Iterator<Map.Entry<UUID, FlightPose>> iterator = POSES.entrySet().iterator();
		while (iterator.hasNext()) {
			if (!present.contains(iterator.next().getKey()))
				iterator.remove();
		}
		REMOTE_POSES.keySet().removeIf(id -> !present.contains(id));
	}

	private static void beforePlayerRender(RenderPlayerEvent.Pre event) {
		if (!(event.getEntity() instanceof AbstractClientPlayer player) || player.isSpectator())
			return;
		FlightPose pose = POSES.get(player.getUUID());
		if (pose == null)
			return;
		float partialTick = event.getPartialTick();
		float blend = Mth.lerp(partialTick, pose.previousBlend, pose.blend);
		// Tilt is scaled by blend so the lean fades in and out with the flight pose.
		float tilt = Mth.lerp(partialTick, pose.previousTilt, pose.tilt) * blend;
		// Negligible poses return before pushing, so nothing is recorded for Post to pop.
		if (blend < 0.002F || Math.abs(tilt) < 0.01F)
			return;
		float directionX = Mth.lerp(partialTick, pose.previousDirectionX, pose.directionX);
		float directionZ = Mth.lerp(partialTick, pose.previousDirectionZ, pose.directionZ);
		float length = (float) Math.sqrt(directionX * directionX + directionZ * directionZ);
		if (length < 0.001F)
			return;
		directionX /= length;
		directionZ /= length;
		event.getPoseStack().pushPose();
		// Recorded so the matching Post pops this entry.
		PUSHED_POSES.add(player.getUUID());
		// Pivot the lean around the player's waist rather than their feet.
		event.getPoseStack().translate(0.0, 0.95, 0.0);
		// The axis (dirZ, 0, -dirX) is horizontal and perpendicular to the travel direction; for
		// direction (0,1) it is the X axis, and a positive angle tips the model's up axis toward
		// +Z, the direction of travel.
		Quaternionf lean = new Quaternionf().rotationAxis(tilt * Mth.DEG_TO_RAD, directionZ, 0.0F, -directionX);
		event.getPoseStack().mulPose(lean);
		event.getPoseStack().translate(0.0, -0.95, 0.0);
	}

	private static void afterPlayerRender(RenderPlayerEvent.Post event) {
		// remove returns true only if Pre pushed for this player, and clears the mark for the next
		// frame.
		if (PUSHED_POSES.remove(event.getEntity().getUUID())) {
			event.getPoseStack().popPose();
		}
	}

	private static boolean hasWorkingJetpack(Player player) {
		ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
		// The Mk2 chestplate counts only when the player's hasPowerArmorMk2 flag is set.
		return chest.is(RtcModItems.JETPACK_CHESTPLATE.get()) || chest.is(RtcModItems.ADMINS_JETPACK_CHESTPLATE.get())
				|| (chest.is(RtcModItems.POWER_ARMOR_MK_2_CHESTPLATE.get())
						&& player.getData(RtcModVariables.PLAYER_VARIABLES).hasPowerArmorMk2);
	}

	private static float approach(float current, float target, float rate) {
		// Moves a clamped fraction of the gap: current 0.5, target 1, rate 0.2 gives 0.6; rate 1
		// lands on target.
		return current + (target - current) * Mth.clamp(rate, 0.0F, 1.0F);
	}

	private static void normalizeDirection(FlightPose pose, Player player) {
		float length = (float) Math.sqrt(pose.directionX * pose.directionX + pose.directionZ * pose.directionZ);
		if (length > 0.001F) {
			pose.directionX /= length;
			pose.directionZ /= length;
		} else {
			float yaw = player.getYRot() * Mth.DEG_TO_RAD;
			pose.directionX = -Mth.sin(yaw);
			pose.directionZ = Mth.cos(yaw);
		}
	}

	private static void suppressWalkAnimation(Player player, FlightPose pose) {
		// Damp the limb swing as the flight pose blends in.
		float walkScale = 1.0F - pose.blend * 0.98F;
		player.walkAnimation.setSpeed(player.walkAnimation.speed() * walkScale);
	}

	private static void sendLocalPose(FlightPose pose) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.getConnection() == null)
			return;
		// Sends only when a value drifts past its threshold: 0.025 for blend and direction, 0.65
		// degrees for tilt.
		boolean changed = Math.abs(pose.blend - sentBlend) > 0.025F
				|| Math.abs(pose.tilt - sentTilt) > 0.65F
				|| Math.abs(pose.directionX - sentDirectionX) > 0.025F
				|| Math.abs(pose.directionZ - sentDirectionZ) > 0.025F;
		// The pre-increment counts this tick; a resend is forced every 6 ticks while the pose is
		// active and every 30 otherwise, so remote copies stay within the 30-tick freshness
		// window.
		boolean heartbeat = ++poseHeartbeat >= (pose.blend > 0.002F ? 6 : 30);
		if (!changed && !heartbeat)
			return;
		poseHeartbeat = 0;
		sentBlend = pose.blend;
		sentTilt = pose.tilt;
		sentDirectionX = pose.directionX;
		sentDirectionZ = pose.directionZ;
		// The entity id sent here is not read by the server, which substitutes the sender's own id
		// when relaying.
		PacketDistributor.sendToServer(new PosePayload(-1, pose.blend, pose.tilt, pose.directionX, pose.directionZ));
	}

	private static void handlePosePayload(PosePayload payload, IPayloadContext context) {
		if (context.flow() == PacketFlow.SERVERBOUND) {
			// Work is queued onto the main thread before touching players or the level.
			context.enqueueWork(() -> {
				if (!(context.player() instanceof ServerPlayer sender))
					return;
				// Each field is clamped to the range the client produces, and NaN or infinite
				// values become the minimum.
				float blend = finiteClamp(payload.blend, 0.0F, 1.0F);
				float tilt = finiteClamp(payload.tilt, 0.0F, 58.0F);
				float directionX = finiteClamp(payload.directionX, -1.0F, 1.0F);
				float directionZ = finiteClamp(payload.directionZ, -1.0F, 1.0F);
				float length = (float) Math.sqrt(directionX * directionX + directionZ * directionZ);
				// A zero direction is replaced with facing +Z; anything else is rescaled to unit
				// length.
				if (length < 0.001F) {
					directionX = 0.0F;
					directionZ = 1.0F;
				} else {
					directionX /= length;
					directionZ /= length;
				}
				PosePayload relay = new PosePayload(sender.getId(), blend, tilt, directionX, directionZ);
				// Relayed only to other players in the sender's level within 192 blocks, never
				// back to the sender.
				for (ServerPlayer viewer : sender.serverLevel().players()) {
					if (viewer != sender && viewer.distanceToSqr(sender) <= SEND_RANGE_SQR)
						PacketDistributor.sendToPlayer(viewer, relay);
				}
			});
		} else {
			context.enqueueWork(() -> receiveRemotePose(payload));
		}
	}

	private static void receiveRemotePose(PosePayload payload) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null)
			return;
		// Ids that do not resolve to a player in the current level are ignored.
		if (!(minecraft.level.getEntity(payload.entityId) instanceof Player player))
			return;
		// The receipt tick uses that player's own tickCount, the same counter clientTick compares
		// against.
		REMOTE_POSES.put(player.getUUID(), new RemotePose(payload.blend, payload.tilt, payload.directionX,
				payload.directionZ, player.tickCount));
	}

	private static float finiteClamp(float value, float min, float max) {
		// Non-finite input maps to min; finite input is clamped to [min, max].
		return Float.isFinite(value) ? Mth.clamp(value, min, max) : min;
	}

	/**
	 * Tick and render hooks are registered on the client only. Pre runs at lowest priority and
	 * Post at highest, so this push/pop nests inside other listeners' transforms.
	 */
	@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
	private static final class ClientEvents {
		@SubscribeEvent
		public static void clientTick(ClientTickEvent.Post event) {
			JetpackClientEffects.clientTick(event);
		}

		@SubscribeEvent(priority = EventPriority.LOWEST)
		public static void beforePlayerRender(RenderPlayerEvent.Pre event) {
			JetpackClientEffects.beforePlayerRender(event);
		}

		@SubscribeEvent(priority = EventPriority.HIGHEST)
		public static void afterPlayerRender(RenderPlayerEvent.Post event) {
			JetpackClientEffects.afterPlayerRender(event);
		}
	}

	/**
	 * Mutable smoothed pose; direction defaults to +Z so a fresh pose has a valid unit vector.
	 */
	private static final class FlightPose {
		private float blend;
		private float previousBlend;
		private float tilt;
		private float previousTilt;
		private float directionX;
		private float previousDirectionX;
		private float directionZ = 1.0F;
		private float previousDirectionZ = 1.0F;
	}

	private record RemotePose(float blend, float tilt, float directionX, float directionZ, int receivedTick) {
	}

	/**
	 * Wire format is a varint entity id followed by blend, tilt, directionX and directionZ as
	 * floats, read back in the same order.
	 */
	public record PosePayload(int entityId, float blend, float tilt, float directionX, float directionZ)
			implements CustomPacketPayload {
		public static final Type<PosePayload> TYPE = new Type<>(
				ResourceLocation.fromNamespaceAndPath("rtc", "jetpack_pose"));
		public static final StreamCodec<RegistryFriendlyByteBuf, PosePayload> CODEC = StreamCodec.of((buffer,
				payload) -> {
			buffer.writeVarInt(payload.entityId);
			buffer.writeFloat(payload.blend);
			buffer.writeFloat(payload.tilt);
			buffer.writeFloat(payload.directionX);
			buffer.writeFloat(payload.directionZ);
		}, buffer -> new PosePayload(buffer.readVarInt(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(),
				buffer.readFloat()));

		@Override
		public Type<PosePayload> type() {
			return TYPE;
		}
	}
}
