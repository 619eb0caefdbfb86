/*
 * Server-side gun rules and client rope presentation for the grappling gun, connected by three
 * network payloads. The client sends held movement and attack keys as PullPayload and right-clicks
 * as UsePayload; the server keeps the latest input per player in CONTROLS and runs the gun's use
 * action. The server broadcasts each hook's rope nodes and tension as RopePayload, and the client
 * stores them as short-lived snapshots. Client ticks expire the snapshots and keep reel and
 * ambient looping sounds running. The camera event shakes the view based on tension and speed.
 */
package net.mcreator.rtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.rtc.entity.GenericGrapplingHookEntity;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rtc")
public final class GrapplingHookClientEffects {
	/**
	 * 1.05 seconds at 20 ticks per second: 21.0 rounds to 21 ticks, with a floor of one tick.
	 */
	public static final int RECOVERY_TICKS = Math.max(1, Math.round(1.05F * 20));
	/**
	 * Latest input per player UUID; a missing entry means ControlState.IDLE.
	 */
	private static final Map<UUID, ControlState> CONTROLS = new ConcurrentHashMap<>();
	/**
	 * Game time at which each player's "ready" sound is due; the entry is cleared once that time
	 * passes.
	 */
	private static final Map<UUID, Long> READY_AT = new ConcurrentHashMap<>();

	private GrapplingHookClientEffects() {
	}

	private static boolean holdingHook(Player player) {
		return player.getMainHandItem().is(RtcModItems.GRAPPLING_GUN.get()) || player.getOffhandItem().is(RtcModItems.GRAPPLING_GUN.get());
	}

	/**
	 * Melee and block breaking are cancelled while either hand holds the gun, because the attack
	 * key is used for reeling.
	 */
	@SubscribeEvent
	public static void cancelHookAttack(AttackEntityEvent event) {
		if (holdingHook(event.getEntity())) event.setCanceled(true);
	}

	@SubscribeEvent
	public static void cancelHookMining(PlayerEvent.BreakSpeed event) {
		if (holdingHook(event.getEntity())) event.setCanceled(true);
	}

	@SubscribeEvent
	public static void registerPayloads(RegisterPayloadHandlersEvent e) {
		// Rope state flows to clients, while pull input and use requests flow to the server.
		e.registrar("grappling-hook-4").playToClient(RopePayload.TYPE, RopePayload.CODEC, GrapplingHookClientEffects::handle).playToServer(PullPayload.TYPE, PullPayload.CODEC, GrapplingHookClientEffects::handlePull)
				.playToServer(UsePayload.TYPE, UsePayload.CODEC, GrapplingHookClientEffects::handleUse);
	}

	/**
	 * Nodes are flattened into x,y,z triples and sent only to players within 192 blocks, compared
	 * against 192² = 36864. Nothing is sent when the hook is not in a ServerLevel.
	 */
	public static void sendRopeState(GenericGrapplingHookEntity hook, boolean active) {
		List<Vec3> n = hook.getRopeNodes();
		double[] points = new double[n.size() * 3];
		for (int i = 0; i < n.size(); i++) {
			Vec3 v = n.get(i);
			points[i * 3] = v.x;
			points[i * 3 + 1] = v.y;
			points[i * 3 + 2] = v.z;
		}
		RopePayload p = new RopePayload(hook.getId(), hook.getOwnerEntityId(), hook.isOffhandHook(), hook.isAttached(), active, hook.getTension(), points);
		if (hook.level() instanceof ServerLevel level) for (ServerPlayer viewer : level.players())
			if (viewer.distanceToSqr(hook) <= 192 * 192) PacketDistributor.sendToPlayer(viewer, p);
	}

	public static boolean isPulling(Player player) {return control(player).pulling();}

	// Puts the gun on cooldown and schedules the "ready" sound; the reload sound only plays if no cooldown was running yet.
	public static void beginRecovery(ServerPlayer player) {
		// This check must run before addCooldown, which would otherwise make the gun always look
		// like it was already reloading.
		boolean alreadyReloading = player.getCooldowns().isOnCooldown(RtcModItems.GRAPPLING_GUN.get());
		player.getCooldowns().addCooldown(RtcModItems.GRAPPLING_GUN.get(), RECOVERY_TICKS);
		// Overwrites any pending time, so a new recovery at game time 1000 moves the ready sound
		// to 1021.
		READY_AT.put(player.getUUID(), player.serverLevel().getGameTime() + RECOVERY_TICKS);
		if (!alreadyReloading) player.level().playSound(null, player.getX(), player.getEyeY(), player.getZ(), RtcModSounds.GRAPPLE_RELOAD.get(), SoundSource.PLAYERS, 0.82F, 1.0F);
	}

	@SubscribeEvent
	public static void recoveryTick(PlayerTickEvent.Post event) {
		// Only the server tracks READY_AT, so client-side player ticks are ignored.
		if (!(event.getEntity() instanceof ServerPlayer player)) return;
		Long readyAt = READY_AT.get(player.getUUID());
		if (readyAt != null && player.serverLevel().getGameTime() >= readyAt) {
			// The entry is removed before the sound plays so the sound fires once, and the entry
			// is still cleared when the player is dead or removed.
			READY_AT.remove(player.getUUID());
			if (player.isAlive() && !player.isRemoved()) player.level().playSound(null, player.getX(), player.getEyeY(), player.getZ(), RtcModSounds.GRAPPLE_READY.get(), SoundSource.PLAYERS, 0.82F, 1.0F);
		}
	}

	public static ControlState control(Player player) {return CONTROLS.getOrDefault(player.getUUID(), ControlState.IDLE);}

	/**
	 * The forward and strafe axes lie in [-1, 1] once they pass through handlePull.
	 */
	public record ControlState(boolean pulling, float forward, float strafe) {
		public static final ControlState IDLE = new ControlState(false, 0, 0);
	}

	private static void handlePull(PullPayload p, IPayloadContext c) {
		c.enqueueWork(() -> {
			Player player = c.player();
			// Client values are clamped, so a forward of 3.5 is stored as 1.
			ControlState state = new ControlState(p.pulling(), Mth.clamp(p.forward(), -1, 1), Mth.clamp(p.strafe(), -1, 1));
			// Neutral input removes the entry, so control() falls back to IDLE. The negated
			// comparisons also count a NaN axis as zero here.
			if (!state.pulling() && !(Math.abs(state.forward()) > 0.01F) && !(Math.abs(state.strafe()) > 0.01F))
				CONTROLS.remove(player.getUUID());
			else CONTROLS.put(player.getUUID(), state);
		});
	}

	public record PullPayload(boolean pulling, float forward, float strafe) implements CustomPacketPayload {
		public static final Type<PullPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "grappling_pull"));
		/**
		 * Written as boolean, float, float; the reader below must keep the same order.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, PullPayload> CODEC = StreamCodec.of((b, p) -> {
			b.writeBoolean(p.pulling);
			b.writeFloat(p.forward);
			b.writeFloat(p.strafe);
		}, b -> new PullPayload(b.readBoolean(), b.readFloat(), b.readFloat()));

		public Type<PullPayload> type() {return TYPE;}
	}

	private static void handleUse(UsePayload payload, IPayloadContext context) {
		context.enqueueWork(() -> {
			Player target = context.player();
			if (!(target instanceof ServerPlayer player)) return;
			InteractionResultHolder<ItemStack> result = null;
			// The main hand is tried first. The off hand is used only when the main hand lacks the
			// gun or its use returned PASS.
			if (player.getMainHandItem().is(RtcModItems.GRAPPLING_GUN.get())) result = player.getMainHandItem().getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
			if (result == null || result.getResult() == InteractionResult.PASS)
				if (player.getOffhandItem().is(RtcModItems.GRAPPLING_GUN.get()))
					player.getOffhandItem().getItem().use(player.level(), player, InteractionHand.OFF_HAND);
			// Clears any continuous-use state that use() may have started, since each packet is
			// one discrete click.
			player.stopUsingItem();
		});
	}

	public record UsePayload(boolean pressed) implements CustomPacketPayload {
		public static final Type<UsePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "grappling_use"));
		public static final StreamCodec<RegistryFriendlyByteBuf, UsePayload> CODEC = StreamCodec.of((b, p) -> b.writeBoolean(p.pressed), b -> new UsePayload(b.readBoolean()));

		public Type<UsePayload> type() {return TYPE;}
	}

	private static void handle(RopePayload p, IPayloadContext c) {
		// Defers to the main thread, because the client maps below are plain HashMaps.
		c.enqueueWork(() -> acceptRopePayload(p));
	}

	@OnlyIn(net.neoforged.api.distmarker.Dist.CLIENT)
	private static void acceptRopePayload(RopePayload p) {
		// An inactive rope drops its snapshot and stops both sounds; remove returns null when
		// nothing is stored, and stopSound ignores null.
		if (!p.active()) {
			ClientState.STATES.remove(p.hookId());
			ClientState.stopSound(ClientState.REEL_SOUNDS.remove(p.hookId()));
			ClientState.stopSound(ClientState.AMBIENT_SOUNDS.remove(p.hookId()));
			return;
		}
		List<Vec3> nodes = new ArrayList<>();
		// Integer division drops an incomplete trailing triple, so 7 values give 2 nodes.
		for (int i = 0; i < p.points().length / 3; i++) nodes.add(new Vec3(p.points()[i * 3], p.points()[i * 3 + 1], p.points()[i * 3 + 2]));
		// Life starts at 8 ticks, so a rope disappears unless a newer payload replaces the
		// snapshot before ClientEvents.tick counts it down.
		ClientState.STATES.put(p.hookId(), new RopeSnapshot(p.ownerId(), p.offhand(), p.attached(), p.tension(), List.copyOf(nodes), 8));
	}

	@OnlyIn(net.neoforged.api.distmarker.Dist.CLIENT)
	public static RopeSnapshot state(int id) {return ClientState.STATES.get(id);}

	@OnlyIn(net.neoforged.api.distmarker.Dist.CLIENT)
	public static GenericGrapplingHookEntity clientHook(Player player, boolean offhand) {
		// Matches by owner entity id and hand, and the stored hook id must still resolve to a
		// GenericGrapplingHookEntity in the player's level; otherwise it returns null.
		for (var entry : ClientState.STATES.entrySet())
			if (entry.getValue().ownerId == player.getId() && entry.getValue().offhand == offhand && player.level().getEntity(entry.getKey()) instanceof GenericGrapplingHookEntity hook) return hook;
		return null;
	}

	@OnlyIn(net.neoforged.api.distmarker.Dist.CLIENT)
	public static Vec3 handPosition(Player p, boolean off, float partial) {
		// Interpolated by partial tick so the rope end follows smooth rendered motion rather than
		// tick steps.
		double x = Mth.lerp(partial, p.xo, p.getX()), y = Mth.lerp(partial, p.yo, p.getY()), z = Mth.lerp(partial, p.zo, p.getZ());
		float yaw = Mth.rotLerp(partial, p.yRotO, p.getYRot()) * Mth.DEG_TO_RAD;
		// At yaw 0 this is (1, 0, 0), so the main hand sits 0.34 toward -x and the off hand 0.34
		// toward +x. The point is 0.28 below the eyes and 0.24 along the view.
		Vec3 right = new Vec3(Math.cos(yaw), 0, Math.sin(yaw));
		Vec3 look = p.getViewVector(partial);
		return new Vec3(x, y + p.getEyeHeight() - 0.28, z).add(right.scale(off ? 0.34 : -0.34)).add(look.scale(0.24));
	}

	public static final class RopeSnapshot {
		public final int ownerId;
		public final boolean offhand, attached;
		public final float tension;
		public final List<Vec3> nodes;
		/**
		 * Countdown decremented only by ClientEvents.tick; a fresh payload replaces the snapshot
		 * and resets it to 8.
		 */
		private int life;
		private RopeSnapshot(int o, boolean h, boolean a, float t, List<Vec3> n, int l) {ownerId = o;offhand = h;attached = a;tension = t;nodes = n;life = l;}
	}

	public record RopePayload(int hookId, int ownerId, boolean offhand, boolean attached, boolean active, float tension, double[] points) implements CustomPacketPayload {
		public static final Type<RopePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "grappling_rope"));
		public static final StreamCodec<RegistryFriendlyByteBuf, RopePayload> CODEC = StreamCodec.of((b, p) -> {
			// Points carry a VarInt length prefix followed by raw doubles.
			b.writeVarInt(p.hookId);b.writeVarInt(p.ownerId);b.writeBoolean(p.offhand);b.writeBoolean(p.attached);b.writeBoolean(p.active);b.writeFloat(p.tension);b.writeVarInt(p.points.length);for (double d : p.points) b.writeDouble(d);
		}, b -> {
			int h = b.readVarInt(), o = b.readVarInt(); boolean off = b.readBoolean(), a = b.readBoolean(), active = b.readBoolean(); float t = b.readFloat();
			// The reader accepts at most 192 values, which is 64 nodes.
			double[] pts = new double[Math.min(b.readVarInt(), 192)]; for (int i = 0; i < pts.length; i++) pts[i] = b.readDouble();
			return new RopePayload(h, o, off, a, active, t, pts);
		});
		public Type<RopePayload> type() {return TYPE;}
	}

	@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
	private static final class ClientEvents {
		private static boolean lastPulling;
		private static float lastForward;
		private static float lastStrafe;
		/**
		 * Starting at 20, above the threshold of 10, makes the first tick with a player send input
		 * at once.
		 */
		private static int inputHeartbeat = 20;

		@SubscribeEvent
		public static void interaction(InputEvent.InteractionKeyMappingTriggered event) {
			Minecraft mc = Minecraft.getInstance();
			if (mc.player == null || mc.screen != null || !holdingHook(mc.player)) return;
			if (event.isAttack()) {
				event.setSwingHand(false);
				event.setCanceled(true);
			} else if (event.isUseItem()) {
				PacketDistributor.sendToServer(new UsePayload(true));
				mc.player.stopUsingItem();
				event.setSwingHand(false);
				event.setCanceled(true);
			}
		}

		@SubscribeEvent
		public static void tick(ClientTickEvent.Post e) {
			Minecraft mc = Minecraft.getInstance();
			boolean pulling = mc.player != null && mc.options.keyAttack.isDown();
			// Opposite keys cancel out, so holding both up and down gives 0.
			float forward = mc.player == null ? 0 : (mc.options.keyUp.isDown() ? 1 : 0) - (mc.options.keyDown.isDown() ? 1 : 0);
			float strafe = mc.player == null ? 0 : (mc.options.keyLeft.isDown() ? 1 : 0) - (mc.options.keyRight.isDown() ? 1 : 0);
			// Input is sent on any change, or as a heartbeat every 10 ticks. Because of
			// short-circuiting, the counter only advances on ticks where nothing changed, and it
			// resets after every send.
			if (mc.player != null && mc.getConnection() != null && (pulling != lastPulling || forward != lastForward || strafe != lastStrafe || ++inputHeartbeat >= 10)) {
				PacketDistributor.sendToServer(new PullPayload(pulling, forward, strafe));
				lastPulling = pulling;
				lastForward = forward;
				lastStrafe = strafe;
				inputHeartbeat = 0;
			} else if (mc.player == null) {
				lastPulling = false;
				lastForward = 0;
				lastStrafe = 0;
				inputHeartbeat = 20;
			}
			// Leaving the level stops every sound and drops all snapshots.
			if (mc.level == null) {
				ClientState.stopAll();
				return;
			}
			var it = ClientState.STATES.entrySet().iterator();
			while (it.hasNext()) {
				var entry = it.next();
				Entity entity = mc.level.getEntity(entry.getKey());
				// A snapshot is dropped when its entity is missing or removed, or when its life
				// hits 0 after the pre-decrement, which happens on the eighth tick without a
				// refresh.
				if (!(entity instanceof GenericGrapplingHookEntity hook) || hook.isRemoved() || --entry.getValue().life <= 0) {
					ClientState.stopSound(ClientState.REEL_SOUNDS.remove(entry.getKey()));
					ClientState.stopSound(ClientState.AMBIENT_SOUNDS.remove(entry.getKey()));
					it.remove();
				} else {
					GrapplingHookLoopingSound reel = ClientState.REEL_SOUNDS.get(entry.getKey());
					// Sounds are recreated whenever they are missing or have stopped themselves,
					// so the reel and ambient loops survive while the rope is live.
					if (reel == null || reel.isStopped()) {
						reel = new GrapplingHookLoopingSound(hook, GrapplingHookLoopingSound.Kind.PLAYER_REEL);
						ClientState.REEL_SOUNDS.put(entry.getKey(), reel);
						mc.getSoundManager().play(reel);
					}
					GrapplingHookLoopingSound ambient = ClientState.AMBIENT_SOUNDS.get(entry.getKey());
					if (ambient == null || ambient.isStopped()) {
						ambient = new GrapplingHookLoopingSound(hook, GrapplingHookLoopingSound.Kind.ENTITY_AMBIENT);
						ClientState.AMBIENT_SOUNDS.put(entry.getKey(), ambient);
						mc.getSoundManager().play(ambient);
					}
				}
			}
		}

		@SubscribeEvent
		public static void camera(ViewportEvent.ComputeCameraAngles e) {
			Minecraft mc = Minecraft.getInstance();
			if (mc.player == null) return;
			float t = 0;
			boolean active = false;
			// Uses the highest tension among this player's ropes, and only ropes the player owns
			// trigger the shake.
			for (RopeSnapshot s : ClientState.STATES.values()) {
				if (s.ownerId == mc.player.getId()) {
					active = true;
					t = Math.max(t, s.tension);
				}
			}
			if (!active) return;
			double speed = mc.player.getDeltaMovement().length();
			// Speed is mapped from 0.02–1.67 onto 0–1. A speed of 0.845 gives 0.5, which 1.35
			// power curves to about 0.392; at tension 0 the shake is then about 0.086.
			float movement = (float) Mth.clamp((speed - 0.02) / 1.65, 0.0, 1.0);
			float speedShake = (float) Math.pow(movement, 1.35);
			float shake = (0.22F + t * 0.98F) * speedShake;
			if (shake <= 0.001F) return;
			// Frequency rises with speed, from 0.48 to 1.10 radians per tick.
			float phase = (mc.player.tickCount + (float) e.getPartialTick()) * (0.48F + movement * 0.62F);
			e.setRoll(e.getRoll() + Mth.sin(phase) * shake * 0.72F);
			// A different frequency, phase offset and smaller amplitude keep pitch from moving in
			// step with roll.
			e.setPitch(e.getPitch() + Mth.sin(phase * 1.37F + 1.1F) * shake * 0.28F);
		}
	}

	@OnlyIn(net.neoforged.api.distmarker.Dist.CLIENT)
	private static final class ClientState {
		private static final Map<Integer, RopeSnapshot> STATES = new HashMap<>();
		private static final Map<Integer, GrapplingHookLoopingSound> REEL_SOUNDS = new HashMap<>();
		private static final Map<Integer, GrapplingHookLoopingSound> AMBIENT_SOUNDS = new HashMap<>();
		private static void stopSound(GrapplingHookLoopingSound sound) {if (sound != null) sound.requestStop();}
		private static void stopAll() {
			REEL_SOUNDS.values().forEach(GrapplingHookLoopingSound::requestStop);
			AMBIENT_SOUNDS.values().forEach(GrapplingHookLoopingSound::requestStop);
			REEL_SOUNDS.clear();
			AMBIENT_SOUNDS.clear();
			STATES.clear();
		}
	}
}
