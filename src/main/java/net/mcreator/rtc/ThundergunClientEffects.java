/*
 * Carries Thundergun effects from the server to nearby clients and plays them out there. The send
 * methods build a payload and give it to every player within range of a chosen point;
 * registerPayloads routes each received payload onto the client main thread, where the accept
 * methods add to the shared static state: the BOLTS list, the RECOIL list and the flash level. On
 * each client tick, ClientEvents ages that state and drops what has expired. Its render hooks then
 * draw the bolts in the world, add the recoil pulses to the camera angles and fill the screen with
 * the flash.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.joml.Matrix4f;

/**
 * The Thundergun's visible and audible side. The server sends bolts (the beam and the ball's
 * arcs), bursts (flashes and impacts), the shooter's recoil and sounds attached to the shooter;
 * clients draw the bolts as flickering zig-zags, flash the screen near bright bursts, throw
 * sparks and kick the camera. Not limited to the client, because the payloads register on both
 * sides.
 */
@EventBusSubscriber(modid = "rtc")
public final class ThundergunClientEffects {
	/**
	 * Squared, so that sendNearby can compare it with distanceToSqr and never take a square root;
	 * the beam reaches clients up to 384 blocks from its midpoint, other effects 128 blocks from
	 * their point.
	 */
	private static final double BEAM_RANGE_SQR = 384.0D * 384.0D;
	private static final double EFFECT_RANGE_SQR = 128.0D * 128.0D;
	/**
	 * BEAM and ARC are kinds of BoltPayload, and FLASH and IMPACT are kinds of BurstPayload; the
	 * values overlap, so a kind is read only against its own payload type.
	 */
	private static final int BEAM = 0, ARC = 1, FLASH = 0, IMPACT = 1;
	private static final List<Bolt> BOLTS = new ArrayList<>();
	private static final List<RecoilPulse> RECOIL = new ArrayList<>();
	/**
	 * Screen overlay strength, 0 when idle; a burst raises it and each client tick shrinks it.
	 */
	private static float flash;

	private ThundergunClientEffects() {
	}

	@SubscribeEvent
	public static void registerPayloads(RegisterPayloadHandlersEvent event) {
		// The three effect payloads defer their accept method with enqueueWork, so BOLTS, RECOIL
		// and flash are only touched on the client main thread; handleAttachedSound does the same
		// for the sound payload.
		event.registrar("thundergun-effects-1")
				.playToClient(BoltPayload.TYPE, BoltPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> acceptBolt(payload)))
				.playToClient(BurstPayload.TYPE, BurstPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> acceptBurst(payload)))
				.playToClient(RecoilPayload.TYPE, RecoilPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> acceptRecoil(payload)))
				.playToClient(AttachedSoundPayload.TYPE, AttachedSoundPayload.STREAM_CODEC, ThundergunClientEffects::handleAttachedSound);
	}

	public static void sendRecoil(ServerPlayer player, InteractionHand hand, Vec3 impulse, float pitchKick) {
		// Sent to the shooter alone; the hand becomes a single offhand flag.
		PacketDistributor.sendToPlayer(player, new RecoilPayload(hand == InteractionHand.OFF_HAND, impulse.x, impulse.y, impulse.z, pitchKick));
	}

	public static void sendBeam(ServerLevel level, Vec3 start, Vec3 end, int shooterId) {
		// The server's random seed travels with the bolt, so every client rolls the same zig-zag
		// for the same game time.
		sendNearby(level, start.add(end).scale(0.5D), BEAM_RANGE_SQR, new BoltPayload(BEAM, start, end, 1.0F, level.random.nextLong()));
	}

	public static void sendBallArc(ServerLevel level, Vec3 from, Vec3 to, float strength) {
		sendNearby(level, from, EFFECT_RANGE_SQR, new BoltPayload(ARC, from, to, strength, level.random.nextLong()));
	}

	public static void sendFlash(ServerLevel level, Vec3 position, float strength) {
		sendNearby(level, position, EFFECT_RANGE_SQR, new BurstPayload(FLASH, position, strength));
	}

	public static void sendImpact(ServerLevel level, Vec3 position, float strength) {
		sendNearby(level, position, EFFECT_RANGE_SQR, new BurstPayload(IMPACT, position, strength));
	}

	public static void sendAttachedSound(ServerPlayer source, int soundKind, float volume, float pitch) {
		sendNearby(source.serverLevel(), source.position(), EFFECT_RANGE_SQR, new AttachedSoundPayload(source.getId(), soundKind, volume, pitch));
	}

	/**
	 * For example, a player 100 blocks away has a squared distance of 10000, which is within 128
	 * squared (16384), so the effect is sent to them.
	 */
	private static void sendNearby(ServerLevel level, Vec3 center, double rangeSqr, CustomPacketPayload payload) {
		for (ServerPlayer player : level.players()) {
			if (player.distanceToSqr(center.x, center.y, center.z) <= rangeSqr)
				PacketDistributor.sendToPlayer(player, payload);
		}
	}

	private static void handleAttachedSound(AttachedSoundPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> ThundergunLoopingSound.playAttached(payload.entityId(), payload.soundKind(), payload.volume(), payload.pitch()));
	}

	/**
	 * The beam lives 8 ticks and is drawn thick; arcs live 5 ticks, scaled by their strength.
	 */
	private static void acceptBolt(BoltPayload payload) {
		// A beam gets strength 1.6, which widens its jitter to 0.56 and saturates its colour; its
		// life is 8 ticks, against 5 for an arc.
		BOLTS.add(new Bolt(new Vec3(payload.sx(), payload.sy(), payload.sz()), new Vec3(payload.ex(), payload.ey(), payload.ez()),
				payload.kind() == BEAM ? 1.6F : payload.strength(), payload.seed(), payload.kind() == BEAM ? 8 : 5));
	}

	/**
	 * A burst flashes the screen by its strength, fading out over 48 blocks; an impact also throws
	 * sparks.
	 */
	private static void acceptBurst(BurstPayload payload) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null || minecraft.player == null)
			return;
		Vec3 at = new Vec3(payload.x(), payload.y(), payload.z());
		// Linear falloff with distance: at 24 blocks near is 0.5, so a strength-1 flash gives 0.55
		// × 0.5 = 0.275, and from 48 blocks on it gives nothing.
		float near = (float) Mth.clamp(1.0D - minecraft.player.getEyePosition().distanceTo(at) / 48.0D, 0.0D, 1.0D);
		// The maximum is kept rather than a sum, so bursts that overlap never stack beyond the
		// brightest one.
		flash = Math.max(flash, payload.strength() * near * (payload.kind() == FLASH ? 0.55F : 0.3F));
		if (payload.kind() != IMPACT)
			return;
		RandomSource random = minecraft.level.random;
		// About 14 sparks per unit of strength: 0.5 gives 7, and a strength below about 0.036
		// gives none.
		for (int i = 0; i < Math.round(14 * payload.strength()); i++) {
			minecraft.level.addParticle(ParticleTypes.ELECTRIC_SPARK, at.x, at.y, at.z, (random.nextDouble() - 0.5D) * 0.8D,
					random.nextDouble() * 0.5D, (random.nextDouble() - 0.5D) * 0.8D);
		}
	}

	private static void acceptRecoil(RecoilPayload payload) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null)
			return;
		InteractionHand hand = payload.offhand() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
		// The server's default view kick is 7.5 degrees, which is a recoil strength of 1.
		ThundergunFPRecoil.fire(hand, payload.pitchKick() / 7.5F);
		// The shot's impulse is added to the local player's own velocity.
		minecraft.player.setDeltaMovement(minecraft.player.getDeltaMovement().add(payload.x(), payload.y(), payload.z()));
		float side = payload.offhand() ? -1.0F : 1.0F;
		// Main-hand shots (side 1) give a yaw between 0.2 and 2.0 and a roll of −3.2; the offhand
		// mirrors both, and the pitch is 1.3 times the kick.
		RECOIL.add(new RecoilPulse(System.nanoTime(), payload.pitchKick() * 1.3F, side * 1.1F + (minecraft.player.getRandom().nextFloat() - 0.5F) * 1.8F, -side * 3.2F));
	}

	@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
	private static final class ClientEvents {
		@SubscribeEvent
		public static void onClientTick(ClientTickEvent.Post event) {
			// With no level loaded, all stored effects are dropped, so none of them reappear after
			// the next join.
			if (Minecraft.getInstance().level == null) {
				BOLTS.clear();
				RECOIL.clear();
				flash = 0.0F;
				return;
			}
			// Life is decremented before the test, so an 8-tick beam is removed on the eighth tick
			// after it arrives.
			BOLTS.removeIf(bolt -> --bolt.life <= 0);
			long now = System.nanoTime();
			// Sixteen age units is 800 ms, the point where the camera envelope falls to zero.
			RECOIL.removeIf(pulse -> pulse.age(now) > 16.0F);
			// A 0.55 flash drops below 0.01 after 13 ticks and is then set to exactly zero, which
			// stops renderFlash.
			flash = flash < 0.01F ? 0.0F : flash * 0.72F;
		}

		@SubscribeEvent
		public static void cameraRecoil(ViewportEvent.ComputeCameraAngles event) {
			if (RECOIL.isEmpty())
				return;
			long now = System.nanoTime();
			// All live pulses are summed, so rapid shots add their kicks.
			float pitch = 0.0F, yaw = 0.0F, roll = 0.0F;
			for (RecoilPulse pulse : RECOIL) {
				float age = pulse.age(now);
				// Rises over about a tick, decays with a 3.5 tick time constant and reaches zero at
				// age 16, where the pulse is dropped.
				float envelope = Mth.clamp(age, 0.0F, 1.0F) * (float) Math.exp(-age / 3.5F) * (1.0F - Mth.clamp((age - 8.0F) / 8.0F, 0.0F, 1.0F));
				pitch += pulse.pitch() * envelope;
				yaw += pulse.yaw() * envelope;
				roll += pulse.roll() * envelope;
			}
			// The pitch sum is negated before it is handed on; in Minecraft a negative pitch tilts
			// the view upward.
			RecoilTargetDesignation.applyWeaponRecoil(event, -pitch, yaw, roll);
		}

		@SubscribeEvent
		public static void renderBolts(RenderLevelStageEvent event) {
			Minecraft minecraft = Minecraft.getInstance();
			// Nothing is drawn outside the after-particles stage, with no bolts or no level, or
			// before the laser shader has loaded.
			if (!RtcDeferredWorldEffects.isRenderStage(event, RenderLevelStageEvent.Stage.AFTER_PARTICLES) || BOLTS.isEmpty() || minecraft.level == null
					|| VulcanLaserBeamRenderer.LASER_SHADER == null)
				return;
			RtcDeferredWorldEffects.beginWorldEffectPass(event);
			float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
			// Game time is wrapped at one day's length and converted to seconds, which keeps the
			// float time small enough to stay precise.
			VulcanLaserBeamRenderer.setupLaserUniforms(((minecraft.level.getGameTime() % Level.TICKS_PER_DAY) + partial) / 20.0F, 1.0F);
			PoseStack poseStack = event.getPoseStack();
			Vec3 camera = event.getCamera().getPosition();
			MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
			VertexConsumer consumer = buffers.getBuffer(VulcanLaserBeamRenderer.LASER_RENDER_TYPE);
			poseStack.pushPose();
			// The bolt points are in world coordinates, so the pose is shifted by the camera
			// position to make them camera-relative.
			poseStack.translate(-camera.x, -camera.y, -camera.z);
			Matrix4f matrix = poseStack.last().pose();
			for (Bolt bolt : BOLTS) {
				// The points are rebuilt every frame, but they depend only on the seed and the
				// game time, so their shape changes once per tick.
				List<Vec3> points = bolt.points(minecraft.level.getGameTime());
				for (int i = 1; i < points.size(); i++)
					VulcanLaserBeamRenderer.drawLaser(matrix, consumer, points.get(i - 1), points.get(i), bolt.color(), false);
			}
			poseStack.popPose();
			// The laser batch is flushed here, before the effect pass ends.
			buffers.endBatch(VulcanLaserBeamRenderer.LASER_RENDER_TYPE);
			RtcDeferredWorldEffects.endWorldEffectPass();
		}

		@SubscribeEvent
		public static void renderFlash(RenderGuiEvent.Post event) {
			if (flash <= 0.0F)
				return;
			// Alpha is capped at 200 of 255, so even a full flash leaves the view visible; a flash
			// of 0.275 gives an alpha of 55.
			int alpha = (int) (Mth.clamp(flash, 0.0F, 1.0F) * 200.0F);
			// The alpha goes in the top byte, above the fixed 0xDDE8FF fill colour.
			event.getGuiGraphics().fill(0, 0, event.getGuiGraphics().guiWidth(), event.getGuiGraphics().guiHeight(), alpha << 24 | 0xDDE8FF);
		}
	}

	private static final class Bolt {
		private final Vec3 start;
		private final Vec3 end;
		private final float strength;
		private final long seed;
		private int life;

		private Bolt(Vec3 start, Vec3 end, float strength, long seed, int life) {
			this.start = start;
			this.end = end;
			this.strength = strength;
			this.seed = seed;
			this.life = life;
		}

		private int color() {
			// The red channel runs from 170 to 230 with strength, clamped at strength 1: an arc of
			// 0.5 gets 200.
			return VulcanLaserSystem.rgb(170 + Math.round(60 * Math.min(1.0F, strength)), 205, 255);
		}

		/**
		 * A zig-zag between the ends, about one kink per 1.5 blocks, re-rolled every tick so the
		 * bolt flickers. The ends stay fixed.
		 */
		private List<Vec3> points(long gameTime) {
			Vec3 line = end.subtract(start);
			double length = line.length();
			// At least two segments: a 3-block bolt has 2, and a 30-block bolt has 20, which gives
			// 19 jittered inner points.
			int segments = Math.max(2, (int) (length / 1.5D));
			// Mixing in the game time re-rolls the pattern every tick, while the seed keeps each
			// bolt's pattern apart from the others.
			RandomSource random = RandomSource.create(seed + gameTime * 31L);
			List<Vec3> points = new ArrayList<>(segments + 1);
			points.add(start);
			double jitter = 0.35D * strength;
			for (int i = 1; i < segments; i++) {
				// Each axis of the offset falls within ±jitter of the straight line.
				Vec3 offset = new Vec3(random.nextDouble() - 0.5D, random.nextDouble() - 0.5D, random.nextDouble() - 0.5D).scale(2.0D * jitter);
				points.add(start.add(line.scale(i / (double) segments)).add(offset));
			}
			points.add(end);
			return points;
		}
	}

	private record RecoilPulse(long startedNanos, float pitch, float yaw, float roll) {
		private float age(long now) {
			// One unit per 50 ms, a game tick at 20 ticks per second.
			return (now - startedNanos) * 2.0e-8F;
		}
	}

	public record BoltPayload(int kind, double sx, double sy, double sz, double ex, double ey, double ez, float strength, long seed) implements CustomPacketPayload {
		public static final Type<BoltPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "thundergun_bolt"));
		public static final StreamCodec<RegistryFriendlyByteBuf, BoltPayload> STREAM_CODEC = StreamCodec.of((buffer, payload) -> {
			// The kind is written as a single byte, so only values from −128 to 127 survive the
			// trip.
			buffer.writeByte(payload.kind);
			buffer.writeDouble(payload.sx);
			buffer.writeDouble(payload.sy);
			buffer.writeDouble(payload.sz);
			buffer.writeDouble(payload.ex);
			buffer.writeDouble(payload.ey);
			buffer.writeDouble(payload.ez);
			buffer.writeFloat(payload.strength);
			buffer.writeLong(payload.seed);
		}, buffer -> new BoltPayload(buffer.readByte(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(),
				buffer.readDouble(), buffer.readFloat(), buffer.readLong()));

		/**
		 * Lets the send methods pass vectors; the canonical constructor holds plain coordinates
		 * for the codec.
		 */
		private BoltPayload(int kind, Vec3 start, Vec3 end, float strength, long seed) {
			this(kind, start.x, start.y, start.z, end.x, end.y, end.z, strength, seed);
		}

		@Override
		public Type<BoltPayload> type() {
			return TYPE;
		}
	}

	public record BurstPayload(int kind, double x, double y, double z, float strength) implements CustomPacketPayload {
		public static final Type<BurstPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "thundergun_burst"));
		public static final StreamCodec<RegistryFriendlyByteBuf, BurstPayload> STREAM_CODEC = StreamCodec.of((buffer, payload) -> {
			buffer.writeByte(payload.kind);
			buffer.writeDouble(payload.x);
			buffer.writeDouble(payload.y);
			buffer.writeDouble(payload.z);
			buffer.writeFloat(payload.strength);
		}, buffer -> new BurstPayload(buffer.readByte(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readFloat()));

		private BurstPayload(int kind, Vec3 at, float strength) {
			this(kind, at.x, at.y, at.z, strength);
		}

		@Override
		public Type<BurstPayload> type() {
			return TYPE;
		}
	}

	public record RecoilPayload(boolean offhand, double x, double y, double z, float pitchKick) implements CustomPacketPayload {
		public static final Type<RecoilPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "thundergun_recoil"));
		public static final StreamCodec<RegistryFriendlyByteBuf, RecoilPayload> STREAM_CODEC = StreamCodec.of((buffer, payload) -> {
			buffer.writeBoolean(payload.offhand);
			buffer.writeDouble(payload.x);
			buffer.writeDouble(payload.y);
			buffer.writeDouble(payload.z);
			buffer.writeFloat(payload.pitchKick);
		}, buffer -> new RecoilPayload(buffer.readBoolean(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readFloat()));

		@Override
		public Type<RecoilPayload> type() {
			return TYPE;
		}
	}

	public record AttachedSoundPayload(int entityId, int soundKind, float volume, float pitch) implements CustomPacketPayload {
		public static final Type<AttachedSoundPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "thundergun_attached_sound"));
		public static final StreamCodec<RegistryFriendlyByteBuf, AttachedSoundPayload> STREAM_CODEC = StreamCodec.of((buffer, payload) -> {
			// The entity id is written as a VarInt; the sound kind is a byte, like the kinds of
			// the other payloads.
			buffer.writeVarInt(payload.entityId);
			buffer.writeByte(payload.soundKind);
			buffer.writeFloat(payload.volume);
			buffer.writeFloat(payload.pitch);
		}, buffer -> new AttachedSoundPayload(buffer.readVarInt(), buffer.readByte(), buffer.readFloat(), buffer.readFloat()));

		@Override
		public Type<AttachedSoundPayload> type() {
			return TYPE;
		}
	}
}
