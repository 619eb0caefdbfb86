/*
 * Spreads a nuke blast from the server to clients as a one-way packet (origin, random seed,
 * strategic flag, visual scale) and plays the whole client-side show from it. On receipt the
 * client adds a rendered Effect, starts a screen flash and queues a PendingBlast whose ground and
 * sound arrival are delayed by distance over fixed wave speeds. The client tick ages every list in
 * ClientState, fires the ground rumble and then the main blast (layered sounds plus camera shake),
 * and plays queued local sounds. The camera handler sums live shake waves into view angles, and
 * the render handler draws sphere and ring layers and then runs a post-process distortion for each
 * effect.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.joml.Matrix4f;
import org.joml.Vector4f;

@EventBusSubscriber(modid = "rtc")
public final class MiniNukeWorldEffects {
	public static final boolean RENDER_LEGACY_STRATEGIC_NUKE = false;
	public static final boolean ENABLE_STRATEGIC_SHADER_NUKE = true;
	/**
	 * 343 per second over 20 ticks per second gives 17.15 blocks per tick, counting one block as
	 * one metre.
	 */
	private static final double SPEED_OF_SOUND_BLOCKS_PER_TICK = 343.0D / 20.0D;
	/**
	 * Twice the sound speed, 34.3 blocks per tick, so the ground wave always arrives no later than
	 * the sound.
	 */
	private static final double GROUND_WAVE_BLOCKS_PER_TICK = SPEED_OF_SOUND_BLOCKS_PER_TICK * 2.0D;
	private static final SoundEvent NUKE_SOUND = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "nuke.explode"));
	private static final SoundEvent EMP_SOUND = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "nuke_emp_clientside_stereo"));
	private static final SoundEvent MEDIUM_DISTANT_NUKE_SOUND = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "nukeexplode_medium_distant_mono"));
	private static final SoundEvent DISTANT_NUKE_SOUND = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "nukeexplode_distant_mono"));
	private static final SoundEvent FAR_GROUND_RUMBLE_SOUND = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "nuke_groundrumble_far"));

	/**
	 * Only static members, so no instance is ever made.
	 */
	private MiniNukeWorldEffects() {
	}

	@SubscribeEvent
	public static void registerPayloads(RegisterPayloadHandlersEvent event) {
		// playToClient registers the payload for server-to-client traffic only; each arrival goes
		// to handleEffect.
		event.registrar("mini-nuke-world-effects-1")
				.playToClient(EffectPayload.TYPE, EffectPayload.STREAM_CODEC, MiniNukeWorldEffects::handleEffect);
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void registerShaders(RegisterShadersEvent event) throws IOException {
		// Shader registration runs again on a resource reload, so the old post chain is closed and
		// the failure flag cleared; ensureCollapseChain then retries with the new resources.
		closeCollapseChain();
		ClientState.collapseChainFailed = false;
		// The callback stores the loaded program in WORLD_SHADER; until it is set,
		// setupWorldShader falls back to the stock position-color shader.
		event.registerShader(new ShaderInstance(event.getResourceProvider(),
				ResourceLocation.fromNamespaceAndPath("rtc", "mini_nuke_world"), DefaultVertexFormat.POSITION_COLOR),
				shader -> ClientState.WORLD_SHADER = shader);
	}

	/**
	 * Tactical form: only players within 2048 blocks get the packet, and the scale is fixed at 1.
	 */
	public static void send(ServerLevel level, Vec3 origin) {
		send(level, origin, false, 2048.0D, 1.0F);
	}

	public static void sendStrategic(ServerLevel level, Vec3 origin) {
		sendStrategic(level, origin, 64);
	}

	public static void sendStrategic(ServerLevel level, Vec3 origin, int yieldRadius) {
		// A range of -1 sends to every player in the level. The scale is yieldRadius / 64 clamped
		// to 1..4: 128 gives 2.0, 32 gives 1.0 and 512 gives 4.0.
		send(level, origin, true, -1.0D, Mth.clamp(yieldRadius / 64.0F, 1.0F, 4.0F));
	}

	private static void send(ServerLevel level, Vec3 origin, boolean strategic, double range, float visualScale) {
		// One payload, and so one seed, goes to every recipient, so all clients build the same
		// procedural variation.
		EffectPayload payload = new EffectPayload(origin.x, origin.y, origin.z, level.random.nextLong(), strategic, visualScale);
		for (ServerPlayer player : level.players()) {
			// Squared distances avoid a square root; a negative range skips the check entirely.
			if (range < 0.0D || player.position().distanceToSqr(origin) <= range * range)
				PacketDistributor.sendToPlayer(player, payload);
		}
	}

	private static void handleEffect(EffectPayload payload, IPayloadContext context) {
		// The packet handler may run off the main client thread, so acceptEffect is queued onto
		// it; the ClientState lists it fills are iterated by the tick and render handlers without
		// locking.
		context.enqueueWork(() -> acceptEffect(payload));
	}

	@OnlyIn(Dist.CLIENT)
	private static void acceptEffect(EffectPayload payload) {
		Vec3 origin = new Vec3(payload.x(), payload.y(), payload.z());
		ClientState.ACTIVE.add(new Effect(origin, payload.seed(), payload.strategic(), payload.visualScale()));

		Minecraft minecraft = Minecraft.getInstance();
		// Without a player the distance counts as 0, so both delays become 0 and the flash is at
		// full strength.
		double distance = minecraft.player == null ? 0.0D : minecraft.player.getEyePosition().distanceTo(origin);
		// Delays are distance over wave speed, rounded. At 1000 blocks the sound takes 1000 /
		// 17.15 = 58 ticks and the ground wave 1000 / 34.3 = 29 ticks.
		int soundDelayTicks = Math.max(0, (int) Math.round(distance / SPEED_OF_SOUND_BLOCKS_PER_TICK));
		int groundDelayTicks = Math.max(0, (int) Math.round(distance / GROUND_WAVE_BLOCKS_PER_TICK));
		ClientState.PENDING_BLASTS.add(new PendingBlast(origin, groundDelayTicks, soundDelayTicks,
				payload.strategic(), payload.visualScale(), payload.seed()));
		// The flash starts at once, while sound and ground shake wait in the pending blast.
		beginNukeFlash(distance, payload.visualScale(), payload.strategic());
		if (payload.strategic())
			playArmorEmp(distance, payload.visualScale());
	}

	@OnlyIn(Dist.CLIENT)
	private static void playArmorEmp(double distance, float visualScale) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null) return;
		RtcModVariables.PlayerVariables variables = minecraft.player.getData(RtcModVariables.PLAYER_VARIABLES);
		// The EMP cue only plays when the local player has one of the three power armour flags
		// set.
		if (!variables.hasPowerArmor && !variables.hasPowerArmorMk2 && !variables.hasBarostaticPowerArmor)
			return;
		// Square root of the clamped scale, so scale 4 gives 2.
		float scale = (float) Math.sqrt(Mth.clamp(visualScale, 1.0F, 4.0F));
		//  The EMP cue is stereo, so it is played as a non-positional UI sound
		//  whose volume falls off gently with distance.
		double reach = 12000.0D * scale;
		// At a distance equal to reach (12000 blocks at scale 1) the falloff is 1 / (1 + 1) = 0.5.
		float falloff = (float) (1.0D / (1.0D + Math.pow(distance / reach, 1.20D)));
		// Base volume is 0.75 at scale 1 and 0.95 at scale 4, times the falloff; at scale 1 and
		// 12000 blocks that is 0.375.
		float volume = Mth.clamp((0.55F + scale * 0.20F) * falloff, 0.0F, 1.15F);
		// Near-silent cues are skipped rather than played.
		if (volume > 0.004F)
			minecraft.getSoundManager().play(SimpleSoundInstance.forUI(EMP_SOUND, 1.0F, volume));
	}

	@OnlyIn(Dist.CLIENT)
	public static float getStrategicFlashStrength(float partialTick) {
		// Blends the last two tick values so the brightness moves smoothly from frame to frame;
		// partialTick is clamped to 0..1 first.
		return Mth.lerp(Mth.clamp(partialTick, 0.0F, 1.0F), ClientState.previousNukeFlash, ClientState.nukeFlash);
	}

	@OnlyIn(Dist.CLIENT)
	private static void beginNukeFlash(double distance, float visualScale, boolean strategic) {
		float scale = Mth.clamp(visualScale, 1.0F, 4.0F);
		float strength;
		int duration;
		if (strategic) {
			//  Squared-distance falloff, with a faint floor so even distant
			//  observers still see the flash.
			double reach = 850.0D * Math.sqrt(scale);
			// At scale 1 the reach is 850 blocks: at 850 blocks the direct term is 1 / (1 + 1) =
			// 0.5, and at distance 0 it is sqrt(scale) ≥ 1, which the clamp below cuts to 1.
			float direct = (float) (Math.sqrt(scale) / (1.0D + Math.pow(distance / reach, 2.0D)));
			// The floor is 0.012 at scale 1 and 0.024 at scale 4, so a strategic flash never drops
			// below the 0.001 cutoff.
			float atmosphericFloor = 0.012F * (float) Math.sqrt(scale);
			strength = Mth.clamp(Math.max(direct, atmosphericFloor), 0.0F, 1.0F);
			// 78 ticks at scale 1, 120 ticks at scale 4.
			duration = 64 + Math.round(scale * 14.0F);
		} else {
			// Tactical peak is 0.58 at distance 0, half that (0.29) at 72 blocks, and it keeps
			// falling with the square of distance.
			strength = Mth.clamp((float) (0.58D / (1.0D + Math.pow(distance / 72.0D, 2.0D))), 0.0F, 0.58F);
			duration = 30;
		}
		if (strength <= 0.001F) return;
		// A new flash no brighter than the current one leaves the fading flash as it is; a
		// brighter one restarts the fade from its own peak and length. Peak and total ticks
		// together define the fade curve.
		if (strength > ClientState.nukeFlash) {
			ClientState.nukeFlashPeak = strength;
			ClientState.nukeFlash = strength;
			ClientState.nukeFlashTicks = duration;
			ClientState.nukeFlashTotalTicks = duration;
		}
		// Setting the previous value equal to the current one makes getStrategicFlashStrength
		// return the new value this frame, instead of blending up from the older tick value.
		ClientState.previousNukeFlash = ClientState.nukeFlash;
	}

	/**
	 * Wire form of one blast; it carries only what every client needs to rebuild the same effect.
	 */
	public record EffectPayload(double x, double y, double z, long seed,
			boolean strategic, float visualScale) implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<EffectPayload> TYPE = new CustomPacketPayload.Type<>(
				ResourceLocation.fromNamespaceAndPath("rtc", "mini_nuke_world_effect"));
		/**
		 * The writer and the reader must use the same field order. Java evaluates constructor
		 * arguments left to right, so the six reads line up with the six writes.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, EffectPayload> STREAM_CODEC = StreamCodec.of(
				(buffer, payload) -> {
					buffer.writeDouble(payload.x);
					buffer.writeDouble(payload.y);
					buffer.writeDouble(payload.z);
					buffer.writeLong(payload.seed);
					buffer.writeBoolean(payload.strategic);
					buffer.writeFloat(payload.visualScale);
				}, buffer -> new EffectPayload(buffer.readDouble(), buffer.readDouble(),
						buffer.readDouble(), buffer.readLong(), buffer.readBoolean(), buffer.readFloat()));

		@Override
		public CustomPacketPayload.Type<EffectPayload> type() {
			return TYPE;
		}
	}

	/**
	 * Client-only shared state, filled by acceptEffect and read and changed by the tick, camera
	 * and render handlers; the tick handler clears it when no level is loaded.
	 */
	@OnlyIn(Dist.CLIENT)
	private static final class ClientState {
		private static final List<Effect> ACTIVE = new ArrayList<>();
		private static final List<PendingBlast> PENDING_BLASTS = new ArrayList<>();
		private static final List<ShakeWave> SHAKE_WAVES = new ArrayList<>();
		private static final List<LocalSoundCue> LOCAL_SOUND_CUES = new ArrayList<>();
		/**
		 * Flash brightness this tick, in 0..1; previousNukeFlash holds last tick's value for
		 * interpolation.
		 */
		private static float nukeFlash;
		private static float previousNukeFlash;
		/**
		 * Peak and total ticks of the flash now fading; together with the remaining ticks they
		 * give the fade curve in tick.
		 */
		private static float nukeFlashPeak;
		private static int nukeFlashTicks;
		private static int nukeFlashTotalTicks;
		private static ShaderInstance WORLD_SHADER;
		private static PostChain COLLAPSE_CHAIN;
		private static boolean collapseChainFailed;
		/**
		 * -1 never equals a real target size, so the next ensureCollapseChain call resizes the
		 * chain.
		 */
		private static int collapseWidth = -1;
		private static int collapseHeight = -1;
		/**
		 * Values last pushed into the world shader's uniforms; renderEffect fills time and seed,
		 * and setupWorldShader fills mode, intensity and profile.
		 */
		private static float shaderTime;
		private static float shaderSeed;
		private static float shaderIntensity;
		private static int shaderMode;
		private static float shaderProfile;
	}

	/**
	 * One visible blast; age and previousAge advance each tick and are blended by the partial tick
	 * when drawing.
	 */
	private static final class Effect {
		private final Vec3 origin;
		private final long seed;
		private final boolean strategic;
		private final float visualScale;
		private int age;
		private int previousAge;

		private Effect(Vec3 origin, long seed, boolean strategic, float visualScale) {
			this.origin = origin;
			this.seed = seed;
			this.strategic = strategic;
			// Tactical effects always draw at scale 1, whatever the payload says.
			this.visualScale = strategic ? Mth.clamp(visualScale, 1.0F, 4.0F) : 1.0F;
		}

		private int lifetime() {
			// 520 ticks (26 s) for strategic and 110 ticks (5.5 s) for tactical.
			return strategic ? 520 : 110;
		}
	}

	/**
	 * Countdown for one blast's arrival at this client; tick decrements both delays and drops the
	 * entry once the sound has fired.
	 */
	private static final class PendingBlast {
		private final Vec3 origin;
		private final boolean strategic;
		private final float visualScale;
		private final long seed;
		private int groundDelayTicks;
		private int soundDelayTicks;
		private boolean groundTriggered;

		private PendingBlast(Vec3 origin, int groundDelayTicks, int soundDelayTicks,
				boolean strategic, float visualScale, long seed) {
			this.origin = origin;
			this.strategic = strategic;
			this.visualScale = visualScale;
			this.seed = seed;
			this.groundDelayTicks = groundDelayTicks;
			this.soundDelayTicks = soundDelayTicks;
			this.groundTriggered = !strategic; //  Only strategic blasts trigger a separate ground wave.
		}
	}

	/**
	 * One camera shake; ground selects the slow sway curve, strategic selects the longer blast
	 * tail, and seed sets its phase.
	 */
	private static final class ShakeWave {
		private final float amplitude;
		private final boolean ground;
		private final boolean strategic;
		private final int lifetime;
		private final long seed;
		private int age;
		private int previousAge;

		private ShakeWave(float amplitude, boolean ground, boolean strategic, int lifetime, long seed) {
			this.amplitude = amplitude;
			this.ground = ground;
			this.strategic = strategic;
			this.lifetime = lifetime;
			this.seed = seed;
		}
	}

	/**
	 * A sound waiting delayTicks more client ticks before it plays at a fixed world position.
	 */
	private static final class LocalSoundCue {
		private final Vec3 position;
		private final SoundEvent sound;
		private final float volume;
		private final float pitch;
		private int delayTicks;

		private LocalSoundCue(Vec3 position, SoundEvent sound, float volume, float pitch, int delayTicks) {
			this.position = position;
			this.sound = sound;
			this.volume = volume;
			this.pitch = pitch;
			this.delayTicks = delayTicks;
		}
	}

	/**
	 * Screen position in 0..1 across the viewport, with depth mapped to 0..1.
	 */
	private record ProjectedPoint(float x, float y, float depth) {
	}

	@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
	private static final class ClientEvents {
		@SubscribeEvent
		public static void tick(ClientTickEvent.Post event) {
			Minecraft minecraft = Minecraft.getInstance();
			// With no level loaded (for example after leaving a world) all queued effects, sounds,
			// shakes and flash state are dropped and the post chain released, so nothing carries
			// into the next world.
			if (minecraft.level == null) {
				ClientState.ACTIVE.clear();
				ClientState.PENDING_BLASTS.clear();
				ClientState.SHAKE_WAVES.clear();
				ClientState.LOCAL_SOUND_CUES.clear();
				ClientState.nukeFlash = 0.0F;
				ClientState.previousNukeFlash = 0.0F;
				ClientState.nukeFlashPeak = 0.0F;
				ClientState.nukeFlashTicks = 0;
				ClientState.nukeFlashTotalTicks = 0;
				closeCollapseChain();
				return;
			}
			// The old value is saved before the update so getStrategicFlashStrength can blend
			// between ticks.
			ClientState.previousNukeFlash = ClientState.nukeFlash;
			if (ClientState.nukeFlashTicks > 0) {
				ClientState.nukeFlashTicks--;
				// Fraction of the fade left: with 78 total ticks and 39 left it is 0.5,
				// smooth(0.5) = 0.5, so the flash is half its peak. Math.max(1, …) avoids a
				// division by zero.
				float remaining = ClientState.nukeFlashTicks / (float) Math.max(1, ClientState.nukeFlashTotalTicks);
				ClientState.nukeFlash = ClientState.nukeFlashPeak * smooth(remaining);
			} else {
				ClientState.nukeFlash = 0.0F;
				ClientState.nukeFlashPeak = 0.0F;
				ClientState.nukeFlashTotalTicks = 0;
			}
			Iterator<Effect> iterator = ClientState.ACTIVE.iterator();
			while (iterator.hasNext()) {
				Effect effect = iterator.next();
				effect.previousAge = effect.age;
				// age rises by one each tick, and the effect is removed on the tick it goes past
				// lifetime().
				if (++effect.age > effect.lifetime()) iterator.remove();
			}
			Iterator<ShakeWave> shakeIterator = ClientState.SHAKE_WAVES.iterator();
			while (shakeIterator.hasNext()) {
				ShakeWave shake = shakeIterator.next();
				shake.previousAge = shake.age;
				if (++shake.age > shake.lifetime)
					shakeIterator.remove();
			}
			Iterator<PendingBlast> blastIterator = ClientState.PENDING_BLASTS.iterator();
			while (blastIterator.hasNext()) {
				PendingBlast blast = blastIterator.next();
				// The ground wave fires once. A delay of 0 becomes -1 on the first tick, so it
				// fires then; it is checked before the sound, so within one tick the rumble comes
				// first.
				if (!blast.groundTriggered && --blast.groundDelayTicks <= 0) {
					blast.groundTriggered = true;
					triggerGroundWave(blast);
				}
				// The main blast fires once and the entry is then removed, so nothing runs for
				// this blast after this point.
				if (--blast.soundDelayTicks <= 0) {
					triggerMainBlast(blast);
					blastIterator.remove();
				}
			}
			Iterator<LocalSoundCue> cueIterator = ClientState.LOCAL_SOUND_CUES.iterator();
			while (cueIterator.hasNext()) {
				LocalSoundCue cue = cueIterator.next();
				// Post-decrement: a cue with delay 0 plays on its first tick, and one with delay 2
				// plays on its third.
				if (cue.delayTicks-- > 0) continue;
				Minecraft client = Minecraft.getInstance();
				// If the level is gone the sound is skipped, but the cue is still removed.
				if (client.level != null)
					client.level.playLocalSound(cue.position.x, cue.position.y, cue.position.z,
							cue.sound, SoundSource.NEUTRAL, cue.volume, cue.pitch, false);
				cueIterator.remove();
			}
		}

		@SubscribeEvent
		public static void camera(ViewportEvent.ComputeCameraAngles event) {
			// Nothing to add, so the camera angles are left untouched.
			if (ClientState.SHAKE_WAVES.isEmpty()) return;
			Minecraft minecraft = Minecraft.getInstance();
			if (minecraft.level == null) return;
			float partial = (float) event.getPartialTick();
			// Game time plus the partial tick keeps the sine phases continuous between ticks.
			float time = minecraft.level.getGameTime() + partial;
			float yaw = 0.0F;
			float pitch = 0.0F;
			float roll = 0.0F;
			for (ShakeWave wave : ClientState.SHAKE_WAVES) {
				float age = Mth.lerp(partial, wave.previousAge, wave.age);
				// The shake ramps up over 2 ticks for the ground wave and 4 ticks for the blast.
				float attack = smooth(Mth.clamp(age / (wave.ground ? 2.0F : 4.0F), 0.0F, 1.0F));
				//  The ground component decays quickly; the blast shake lasts longer.
				float tail = (float) Math.exp(-age / (wave.ground ? 7.0F : wave.strategic ? 25.0F : 8.0F));
				float envelope = wave.amplitude * attack * tail;
				// floorMod keeps the result non-negative for negative seeds. It maps the seed into
				// a 0..10 phase offset, so waves from different seeds shake out of step.
				float seed = Math.floorMod(wave.seed, 10000L) * 0.001F;
				if (wave.ground) {
					//  Slow sway with a different frequency and phase per axis.
					yaw += Mth.sin(time * 0.34F + seed) * envelope * 0.30F;
					pitch += Mth.sin(time * 0.41F + 1.4F + seed) * envelope * 0.72F;
					roll += Mth.sin(time * 0.28F + 3.2F + seed) * envelope * 0.46F;
				} else {
					//  Three sines at unrelated frequencies keep the shake from
					//  looking like a plain periodic oscillation.
					float low = Mth.sin(time * 0.47F + seed);
					float body = Mth.sin(time * 0.79F + 1.7F + seed * 0.31F);
					float grit = Mth.sin(time * 1.83F + 4.1F + seed * 0.17F);
					yaw += (low * 0.46F + body * 0.22F) * envelope;
					pitch += (low * 0.62F + body * 0.40F + grit * 0.13F) * envelope;
					roll += (low * 0.35F - body * 0.27F) * envelope;
				}
			}
			// The summed offsets are added to the angles the camera already has, not put in their
			// place.
			event.setYaw(event.getYaw() + yaw);
			event.setPitch(event.getPitch() + pitch);
			event.setRoll(event.getRoll() + roll);
		}

		@SubscribeEvent
		public static void render(RenderLevelStageEvent event) {
			// With no active effect neither the world pass nor the post-process runs.
			if (ClientState.ACTIVE.isEmpty()) return;
			Minecraft minecraft = Minecraft.getInstance();
			if (minecraft.level == null) return;
			// World geometry is drawn at the after-particles stage, between the
			// RtcDeferredWorldEffects begin and end calls.
			if (RtcDeferredWorldEffects.isRenderStage(event, RenderLevelStageEvent.Stage.AFTER_PARTICLES)) {
				RtcDeferredWorldEffects.beginWorldEffectPass(event);
			Vec3 camera = minecraft.gameRenderer.getMainCamera().getPosition();
			PoseStack pose = event.getPoseStack();
			RenderSystem.enableBlend();
			// Culling is off so sphere interiors still show when the camera is inside a fireball.
			// Depth writes are off so the translucent layers do not hide each other.
			RenderSystem.disableCull();
			RenderSystem.depthMask(false);
			float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
			for (Effect effect : ClientState.ACTIVE)
				renderEffect(pose, camera, effect, partial);
			// Restores the default blend, depth and cull state before the pass ends.
			RenderSystem.defaultBlendFunc();
			RenderSystem.depthMask(true);
			RenderSystem.enableCull();
			RenderSystem.disableBlend();
				RtcDeferredWorldEffects.endWorldEffectPass();
			}
			// The screen-space distortion runs separately, after the whole level is drawn.
			if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL)
				renderCollapseDistortion(event, minecraft);
		}
	}

	@OnlyIn(Dist.CLIENT)
	private static void triggerGroundWave(PendingBlast blast) {
		// Only strategic blasts make a ground rumble.
		if (!blast.strategic) return;
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null || minecraft.player == null) return;
		float coupling = groundCoupling(minecraft);
		// A player in mid-air, with no ground close beneath, feels and hears nothing from the
		// ground wave.
		if (coupling <= 0.0F) return;
		double distance = minecraft.player.getEyePosition().distanceTo(blast.origin);
		float scale = Mth.clamp(blast.visualScale, 1.0F, 4.0F);
		// At scale 1 the falloff is 0.5 at 8000 blocks; a larger scale widens this by sqrt(scale).
		float falloff = (float) (1.0D / (1.0D + Math.pow(distance / (8000.0D * Math.sqrt(scale)), 1.15D)));
		// Standing on the ground at distance 0 gives 0.33 at scale 1 and 0.44 at scale 4, capped
		// at 0.52.
		float amplitude = Mth.clamp(coupling * falloff * (0.22F + 0.11F * (float) Math.sqrt(scale)), 0.0F, 0.52F);
		if (amplitude > 0.002F) {
			queueSurroundGroundRumble(minecraft, amplitude, blast.seed);
			// 26-tick ground sway. The seed is XORed with a fixed constant, so its phase differs
			// from the main blast shake of the same explosion.
			ClientState.SHAKE_WAVES.add(new ShakeWave(amplitude, true, true, 26, blast.seed ^ 0x47524f554e44L));
		}
	}

	@OnlyIn(Dist.CLIENT)
	private static void queueSurroundGroundRumble(Minecraft minecraft, float strength, long seed) {
		if (minecraft.player == null) return;
		// Only the horizontal part of the look vector is kept.
		Vec3 forward = minecraft.player.getLookAngle().multiply(1.0D, 0.0D, 1.0D);
		// Looking straight up or down leaves almost no horizontal part, so +Z is used instead of
		// normalising a near-zero vector.
		if (forward.lengthSqr() < 0.0001D) forward = new Vec3(0.0D, 0.0D, 1.0D);
		forward = forward.normalize();
		// Forward rotated a quarter turn about Y, giving a horizontal side axis.
		Vec3 right = new Vec3(-forward.z, 0.0D, forward.x);
		Vec3 center = minecraft.player.position().add(0.0D, 0.35D, 0.0D);
		// Strength 0.33 gives 0.12 + 0.297 = 0.417; the cap is 0.62.
		float volume = Mth.clamp(0.12F + strength * 0.90F, 0.0F, 0.62F);
		//  Four emitters around the listener, with slightly different volume,
		//  pitch and delay, surround the player with the rumble.
		queueLocalSound(center.add(forward.scale(6.0D)), FAR_GROUND_RUMBLE_SOUND, volume, 0.965F, 0);
		queueLocalSound(center.add(right.scale(5.5D)), FAR_GROUND_RUMBLE_SOUND, volume * 0.88F, 1.010F, 1);
		queueLocalSound(center.subtract(forward.scale(6.5D)), FAR_GROUND_RUMBLE_SOUND, volume * 0.84F, 0.945F, 2);
		// The last emitter waits 1 or 2 ticks depending on the seed's parity; floorMod keeps that
		// non-negative for negative seeds.
		queueLocalSound(center.subtract(right.scale(5.8D)), FAR_GROUND_RUMBLE_SOUND, volume * 0.91F, 0.992F, 1 + (int) Math.floorMod(seed, 2L));
	}

	@OnlyIn(Dist.CLIENT)
	private static void queueLocalSound(Vec3 position, SoundEvent sound, float volume, float pitch, int delayTicks) {
		ClientState.LOCAL_SOUND_CUES.add(new LocalSoundCue(position, sound, volume, pitch, delayTicks));
	}

	@OnlyIn(Dist.CLIENT)
	private static void triggerMainBlast(PendingBlast blast) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null || minecraft.player == null) return;
		double distance = minecraft.player.getEyePosition().distanceTo(blast.origin);
		float amplitude;
		int lifetime;
		// 0.52 when blocks lie between blast and eye, otherwise 1.
		float cover = coverCoupling(minecraft, blast.origin);
		if (blast.strategic) {
			float scale = Mth.clamp(blast.visualScale, 1.0F, 4.0F);
			// At scale 1 the falloff is 0.5 at 300 blocks.
			float falloff = (float) (1.0D / (1.0D + Math.pow(distance / (300.0D * Math.sqrt(scale)), 1.45D)));
			// At distance 0 in the open this is 1.30 at scale 1 and 1.88 at scale 4, capped at
			// 2.35. Lifetime is 87 ticks at scale 1 and 132 at scale 4.
			amplitude = Mth.clamp((0.72F + 0.58F * (float) Math.sqrt(scale)) * falloff * cover, 0.0F, 2.35F);
			lifetime = 72 + Math.round(scale * 15.0F);
			// The sound crater radius is 64 blocks per scale unit, so scale 2 gives 128;
			// sqrt(scale) is the loudness gain.
			playNukeBlastLod(minecraft, blast.origin, distance, 64.0F * scale, (float) Math.sqrt(scale), cover);
		} else {
			// Linear drop to 0 at 150 blocks: 75 blocks gives 0.09 in the open. Beyond 150 the
			// amplitude is 0 and no shake is queued.
			float falloff = Mth.clamp(1.0F - (float) distance / 150.0F, 0.0F, 1.0F);
			amplitude = Mth.clamp(0.18F * falloff * cover, 0.0F, 0.18F);
			lifetime = 24;
			playNukeBlastLod(minecraft, blast.origin, distance, 48.0F, 0.42F, cover);
		}
		if (amplitude > 0.002F)
			ClientState.SHAKE_WAVES.add(new ShakeWave(amplitude, false, blast.strategic, lifetime, blast.seed));
	}

	@OnlyIn(Dist.CLIENT)
	private static void playNukeBlastLod(Minecraft minecraft, Vec3 origin, double distance, float craterRadius, float yieldGain, float cover) {
		// These guards keep the division below finite and the gain in 0.1..2.
		craterRadius = Math.max(1.0F, craterRadius);
		yieldGain = Mth.clamp(yieldGain, 0.10F, 2.0F);
		// Distance in crater radii: 240 blocks with a 48-block radius is 5, which lands in the
		// medium-only band.
		float radiusDistance = Math.max(0.0F, (float) distance / craterRadius);
		float nearWeight = 0.0F;
		float mediumWeight = 0.0F;
		float farWeight = 0.0F;
		if (radiusDistance <= 1.0F) {
			//  Within one crater radius only the close-range recording plays.
			nearWeight = 1.0F;
		} else if (radiusDistance < 4.0F) {
			// From 1 to 4 radii near fades into medium. The cos/sin pair keeps the squared weights
			// summing to 1. At 2.5 radii the fraction is 0.5, smooth gives 0.5, and each weight is
			// cos(π/4) ≈ 0.707.
			float transition = smooth(Mth.clamp((radiusDistance - 1.0F) / 3.0F, 0.0F, 1.0F));
			nearWeight = (float) Math.cos(transition * Math.PI * 0.5D);
			mediumWeight = (float) Math.sin(transition * Math.PI * 0.5D);
		} else if (radiusDistance <= 16.0F) {
			mediumWeight = 1.0F;
		} else if (radiusDistance < 64.0F) {
			// From 16 to 64 radii the medium cue hands over to the far cue in the same way.
			float transition = smooth(Mth.clamp((radiusDistance - 16.0F) / 48.0F, 0.0F, 1.0F));
			mediumWeight = (float) Math.cos(transition * Math.PI * 0.5D);
			farWeight = (float) Math.sin(transition * Math.PI * 0.5D);
		} else {
			farWeight = 1.0F;
		}
		//  Beyond 64 crater radii the far cue fades out gradually instead of
		//  cutting off.
		float tailDistance = Math.max(0.0F, radiusDistance - 64.0F);
		// 192 radii past the 64 mark (256 in all) halves the far cue.
		float longTail = (float) (1.0D / (1.0D + Math.pow(tailDistance / 192.0D, 1.15D)));
		// 1.0 in the open, and 0.72 + 0.52 × 0.28 ≈ 0.866 when under cover.
		float coverGain = 0.72F + cover * 0.28F;
		//  Each cue is scaled and capped on its own.
		float nearVolume = Mth.clamp(6.0F * yieldGain * nearWeight * coverGain, 0.0F, 14.0F);
		float mediumVolume = Mth.clamp(3.2F * yieldGain * mediumWeight * coverGain, 0.0F, 7.0F);
		float farVolume = Mth.clamp(2.35F * yieldGain * farWeight * longTail * coverGain, 0.0F, 5.0F);
		// Cues under 0.004 are not started; each cue that is started appears 10 blocks from the
		// listener in the blast's direction.
		if (nearVolume > 0.004F)
			playDirectionalLocalSound(minecraft, origin, NUKE_SOUND, nearVolume, 1.0F, 10.0D);
		if (mediumVolume > 0.004F)
			playDirectionalLocalSound(minecraft, origin, MEDIUM_DISTANT_NUKE_SOUND, mediumVolume, 0.985F, 10.0D);
		if (farVolume > 0.004F)
			playDirectionalLocalSound(minecraft, origin, DISTANT_NUKE_SOUND, farVolume, 0.970F, 10.0D);
	}

	@OnlyIn(Dist.CLIENT)
	private static void playDirectionalLocalSound(Minecraft minecraft, Vec3 origin, SoundEvent sound, float volume, float pitch, double apparentDistance) {
		// DirectionalFollowingSound reads the level and the player as soon as it is built, so both
		// must exist.
		if (minecraft.player == null || minecraft.level == null || volume <= 0.0F) return;
		minecraft.getSoundManager().play(new DirectionalFollowingSound(minecraft, origin, sound, volume, pitch, apparentDistance));
	}

	@OnlyIn(Dist.CLIENT)
	private static float groundCoupling(Minecraft minecraft) {
		if (minecraft.player == null || minecraft.level == null) return 0.0F;
		// Standing on the ground gives full coupling without a ray test.
		if (minecraft.player.onGround()) return 1.0F;
		// Casts 4.25 blocks down from just above the feet, ignoring fluids; a hit 2.125 blocks
		// below the start gives 0.5, and no hit gives 0.
		Vec3 start = minecraft.player.position().add(0.0D, 0.12D, 0.0D);
		Vec3 end = start.add(0.0D, -4.25D, 0.0D);
		HitResult hit = minecraft.level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER,
				ClipContext.Fluid.NONE, minecraft.player));
		if (hit.getType() != HitResult.Type.BLOCK) return 0.0F;
		return Mth.clamp(1.0F - (float) start.distanceTo(hit.getLocation()) / 4.25F, 0.0F, 1.0F);
	}

	@OnlyIn(Dist.CLIENT)
	private static float coverCoupling(Minecraft minecraft, Vec3 origin) {
		if (minecraft.player == null || minecraft.level == null) return 1.0F;
		Vec3 eye = minecraft.player.getEyePosition();
		HitResult hit = minecraft.level.clip(new ClipContext(origin, eye, ClipContext.Block.COLLIDER,
				ClipContext.Fluid.NONE, minecraft.player));
		// The ray runs from the blast to the eye. A block hit counts as cover only if it is more
		// than one block short of the eye.
		return hit.getType() == HitResult.Type.BLOCK
				&& hit.getLocation().distanceTo(origin) + 1.0D < eye.distanceTo(origin)
				? 0.52F : 1.0F;
	}

	@OnlyIn(Dist.CLIENT)
	private static void renderEffect(PoseStack pose, Vec3 camera, Effect effect, float partial) {
		// Strategic blasts use their own, larger layer set.
		if (effect.strategic) {
			renderStrategicEffect(pose, camera, effect, partial);
			return;
		}

		float age = Mth.lerp(partial, effect.previousAge, effect.age);
		// Tactical progress runs over the fixed 110-tick tactical lifetime.
		float progress = Mth.clamp(age / 110.0F, 0.0F, 1.0F);
		pose.pushPose();
		// Offsetting by the camera keeps vertex coordinates small for float precision.
		pose.translate(effect.origin.x - camera.x, effect.origin.y - camera.y, effect.origin.z - camera.z);
		Matrix4f matrix = pose.last().pose();
		// Shader time is in seconds of game time; with no level it falls back to the effect's age.
		ClientState.shaderTime = (Minecraft.getInstance().level == null
				? age : Minecraft.getInstance().level.getGameTime() + partial) / 20.0F;
		// Seed folded into 0..1 for the shader.
		ClientState.shaderSeed = Math.floorMod(effect.seed, 100000L) / 100000.0F;
		ClientState.shaderIntensity = 1.0F - progress;

		//  Layer 1: additive fireball flash.
		RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
		// The flash fades over 24 ticks: at age 12, smooth(0.5) = 0.5, so the inner sphere's alpha
		// is 118 of 255.
		float flashFade = 1.0F - smooth(Mth.clamp(age / 24.0F, 0.0F, 1.0F));
		if (flashFade > 0.001F) {
			// Shader intensity stays at 0.35 or more, even while the vertex alpha fades lower.
			setupWorldShader(0, Math.max(0.35F, flashFade), 0.0F);
			drawSphere(matrix, 1.5F + age * 0.42F, 0.92F, rgba(255, 248, 210,
					Math.round(235.0F * flashFade)), 20, 10);
			drawSphere(matrix, 2.6F + age * 0.56F, 0.78F, rgba(255, 112, 18,
					Math.round(125.0F * flashFade)), 20, 10);
		}

		//  Layer 2: expanding shock rings.
		RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA,
				GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE,
				GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
		// Rings begin fading at age 5 and are gone at age 53.
		float ringFade = 1.0F - smooth(Mth.clamp((age - 5.0F) / 48.0F, 0.0F, 1.0F));
		if (ringFade > 0.001F) {
			setupWorldShader(2, ringFade, 0.0F);
			// Grows 0.72 blocks per tick: at age 25 the radius is 20 and the half-width 0.88.
			float radius = 2.0F + age * 0.72F;
			drawRing(matrix, radius, 0.38F + radius * 0.025F, 0.20F,
					rgba(255, 224, 178, Math.round(170.0F * ringFade)));
			drawRing(matrix, radius * 0.72F, 0.75F, 0.55F,
					rgba(92, 72, 58, Math.round(100.0F * ringFade)));
		}

		//  Layer 3: a rising smoke column topped by a ring of crown puffs.
		float smokeForm = smooth(Mth.clamp((age - 7.0F) / 22.0F, 0.0F, 1.0F));
		float smokeFade = 1.0F - smooth(Mth.clamp((age - 72.0F) / 38.0F, 0.0F, 1.0F));
		float smokeAlpha = smokeForm * smokeFade;
		if (smokeAlpha > 0.001F) {
			setupWorldShader(1, smokeAlpha, 0.0F);
			// The column climbs 0.18 blocks per tick and stops at 18 blocks, reached at age 100.
			float rise = Math.min(18.0F, age * 0.18F);
			for (int i = 0; i < 9; i++) {
				// Steps of about 2.4 radians (the golden angle) spread the puffs around the column
				// without lining them up. Each puff also spins slowly, the higher ones a little
				// faster.
				double angle = effect.seed * 0.000001D + i * 2.399963D + age * (0.004D + i * 0.00018D);
				float layer = i / 8.0F;
				float radial = 0.7F + layer * 2.4F;
				float x = (float) Math.cos(angle) * radial;
				float z = (float) Math.sin(angle) * radial;
				float y = 1.0F + rise * layer;
				float size = 2.2F + layer * 4.2F + progress * 1.4F;
				// Shade rises from 48 to 88, so higher puffs are lighter.
				int shade = 48 + i * 5;
				drawSphereTranslated(matrix, x, y, z, size, 0.72F, rgba(shade + 18, shade + 8, shade,
						Math.round((120.0F - i * 3.0F) * smokeAlpha)), 12, 6);
			}
			float crownY = 4.0F + rise;
			for (int i = 0; i < 7; i++) {
				// Seven crown puffs are evenly spaced and turn the other way from the column.
				double angle = effect.seed * 0.000002D + i * Math.PI * 2.0D / 7.0D - age * 0.003D;
				float x = (float) Math.cos(angle) * (2.0F + smokeForm * 2.8F);
				float z = (float) Math.sin(angle) * (2.0F + smokeForm * 2.8F);
				// Every other puff sits 0.8 blocks higher, so the crown edge is uneven.
				drawSphereTranslated(matrix, x, crownY + (i % 2) * 0.8F, z,
						4.2F + smokeForm * 2.0F, 0.58F, rgba(72, 58, 48,
							Math.round(112.0F * smokeAlpha)), 12, 6);
			}
		}
		pose.popPose();
	}

	@OnlyIn(Dist.CLIENT)
	private static void renderStrategicEffect(PoseStack pose, Vec3 camera,
			Effect effect, float partial) {
		float age = Mth.lerp(partial, effect.previousAge, effect.age);
		// Strategic progress runs over the full 520-tick lifetime.
		float progress = Mth.clamp(age / effect.lifetime(), 0.0F, 1.0F);
		pose.pushPose();
		pose.translate(effect.origin.x - camera.x, effect.origin.y - camera.y,
				effect.origin.z - camera.z);
		// Scaling after the translate enlarges every layer below around the blast origin, so the
		// sizes below are for scale 1.
		pose.scale(effect.visualScale, effect.visualScale, effect.visualScale);
		Matrix4f matrix = pose.last().pose();
		ClientState.shaderTime = (Minecraft.getInstance().level == null
				? age : Minecraft.getInstance().level.getGameTime() + partial) / 20.0F;
		ClientState.shaderSeed = Math.floorMod(effect.seed, 100000L) / 100000.0F;

		//  Layer 1: additive fireball with orbiting flares.
		float cavityForm = smooth(Mth.clamp(age / 8.0F, 0.0F, 1.0F));
		float cavityFade = 1.0F - smooth(Mth.clamp((age - 175.0F) / 155.0F, 0.0F, 1.0F));
		float cavityAlpha = cavityForm * cavityFade;
		if (cavityAlpha > 0.001F) {
			RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
			setupWorldShader(0, Math.min(1.35F, cavityAlpha * 1.18F), 1.0F);
			// The radius nears 88 without reaching it: at age 24, 1 − e^-0.696 ≈ 0.50, so it is
			// about 47.
			float radius = 6.0F + 82.0F * (1.0F - (float) Math.exp(-age * 0.029F));
			// A slow and a fast sine make the core pulse by up to about 7%.
			float breathe = 1.0F + 0.052F * (float) Math.sin(age * 0.29F
					+ ClientState.shaderSeed * 31.0F) + 0.018F * (float) Math.sin(age * 0.83F);
			drawSphere(matrix, radius * breathe, 0.91F, rgba(255, 236, 168,
					Math.round(232.0F * cavityAlpha)), 36, 18);
			drawSphere(matrix, radius * 1.15F, 0.84F, rgba(255, 58, 3,
					Math.round(116.0F * cavityAlpha)), 32, 16);
			drawSphere(matrix, radius * 1.31F, 0.76F, rgba(255, 23, 0,
					Math.round(48.0F * cavityAlpha)), 28, 14);
			drawSphereTranslated(matrix, 0.0F, radius * 0.13F, 0.0F,
					radius * 0.73F, 1.22F, rgba(255, 252, 232,
							Math.round(132.0F * cavityAlpha)), 28, 14);
			// Seven flares circle inside the shell at slightly different speeds, each with its own
			// pulse.
			for (int spoke = 0; spoke < 7; spoke++) {
				double angle = spoke * Math.PI * 2.0D / 7.0D + age * (0.005D + spoke * 0.00021D)
						+ effect.seed * 0.000001D;
				float flarePulse = 0.68F + 0.32F * (float) Math.sin(age * 0.17F + spoke * 2.1F);
				float orbit = radius * (0.72F + 0.07F * flarePulse);
				float x = (float) Math.cos(angle) * orbit;
				float z = (float) Math.sin(angle) * orbit;
				float y = radius * (0.08F + 0.19F * (float) Math.sin(angle * 1.7D + age * 0.011D));
				drawSphereTranslated(matrix, x, y, z, radius * (0.19F + flarePulse * 0.08F), 1.35F,
						rgba(255, 92 + spoke * 7, 8, Math.round(74.0F * cavityAlpha)), 14, 7);
			}
		}

		//  Layer 2: translucent expanding rings around the base.
		float ringForm = smooth(Mth.clamp((age - 4.0F) / 12.0F, 0.0F, 1.0F));
		float ringFade = 1.0F - smooth(Mth.clamp((age - 170.0F) / 150.0F, 0.0F, 1.0F));
		float ringAlpha = ringForm * ringFade;
		if (ringAlpha > 0.001F) {
			RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA,
					GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE,
					GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
			setupWorldShader(2, ringAlpha, 1.0F);
			// Grows 1.48 blocks per tick: at age 100 the outer ring radius is 155.
			float radius = 7.0F + age * 1.48F;
			drawRing(matrix, radius, 1.25F + radius * 0.018F, 0.28F,
					rgba(255, 238, 198, Math.round(198.0F * ringAlpha)));
			drawRing(matrix, radius * 0.83F, 3.20F + radius * 0.022F, 0.62F,
					rgba(116, 83, 62, Math.round(92.0F * ringAlpha)));
			drawRing(matrix, radius * 0.58F, 5.50F + radius * 0.018F, 1.20F,
					rgba(255, 104, 18, Math.round(52.0F * ringAlpha)));
		}

		//  Layer 3: a rising smoke column with a spreading mushroom crown.
		float smokeForm = smooth(Mth.clamp((age - 38.0F) / 72.0F, 0.0F, 1.0F));
		float smokeFade = 1.0F - smooth(Mth.clamp((age - 430.0F) / 90.0F, 0.0F, 1.0F));
		float smokeAlpha = smokeForm * smokeFade;
		if (smokeAlpha > 0.001F) {
			RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA,
					GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE,
					GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
			setupWorldShader(1, smokeAlpha, 1.0F);
			// The rise starts after age 24 at 0.52 blocks per tick and reaches its 178-block cap
			// at about age 366.
			float rise = Math.min(178.0F, Math.max(0.0F, age - 24.0F) * 0.52F);
			for (int i = 0; i < 21; i++) {
				// layer runs 0..1 over the 21 puffs; higher puffs sit wider, larger and lighter.
				float layer = i / 20.0F;
				double angle = effect.seed * 0.000001D + i * 2.399963D + age * (0.0022D + i * 0.00007D);
				float radial = 2.0F + layer * (8.0F + 7.0F * smokeForm);
				float x = (float) Math.cos(angle) * radial;
				float z = (float) Math.sin(angle) * radial;
				float y = 4.0F + rise * layer;
				float size = 11.5F + layer * 25.0F;
				int shade = 31 + Math.round(layer * 38.0F);
				drawSphereTranslated(matrix, x, y, z, size, 0.78F, rgba(shade + 22,
						shade + 8, shade, Math.round((116.0F - layer * 28.0F) * smokeAlpha)), 18, 9);
			}

			float crownY = 7.0F + rise;
			// The mushroom cap spreads between ages 82 and 187.
			float crownGrowth = smooth(Mth.clamp((age - 82.0F) / 105.0F, 0.0F, 1.0F));
			for (int i = 0; i < 24; i++) {
				double angle = i * Math.PI * 2.0D / 24.0D - age * (0.0018D + (i % 3) * 0.00016D)
						+ effect.seed * 0.000002D;
				// Odd puffs sit at 82% of the radius, so the crown rim is ragged.
				float alternating = ((i & 1) == 0) ? 1.0F : 0.82F;
				float radial = (13.0F + crownGrowth * 42.0F) * alternating;
				float x = (float) Math.cos(angle) * radial;
				float z = (float) Math.sin(angle) * radial;
				// Puffs fall on three height tiers 3.5 blocks apart, each bobbing by up to 2.5
				// blocks.
				float y = crownY + ((i % 3) - 1) * 3.5F + (float) Math.sin(age * 0.025F + i) * 2.5F;
				float size = 22.0F + crownGrowth * (16.0F + (i % 4) * 1.8F);
				int shade = 54 + (i % 4) * 6;
				drawSphereTranslated(matrix, x, y, z, size, 0.64F, rgba(shade + 18,
						shade + 6, shade, Math.round(108.0F * smokeAlpha)), 18, 9);
			}
			// Two large flattened spheres fill the centre of the cap and the part beneath it.
			drawSphereTranslated(matrix, 0.0F, crownY + 2.0F, 0.0F,
					43.0F + crownGrowth * 22.0F, 0.61F, rgba(82, 61, 49,
							Math.round(126.0F * smokeAlpha)), 24, 12);
			drawSphereTranslated(matrix, 0.0F, crownY - 9.0F, 0.0F,
					34.0F + crownGrowth * 17.0F, 0.72F, rgba(70, 50, 41,
							Math.round(104.0F * smokeAlpha)), 22, 11);

			//  Additive glow inside the crown that fades before the smoke does.
			float furnaceFade = 1.0F - smooth(Mth.clamp((age - 230.0F) / 150.0F, 0.0F, 1.0F));
			if (furnaceFade > 0.001F) {
				// Additive blending is switched on only after the smoke has been drawn, so the
				// glow lightens the cap instead of being covered by it.
				RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
				setupWorldShader(0, furnaceFade * smokeAlpha, 1.0F);
				drawSphereTranslated(matrix, 0.0F, crownY - 4.0F, 0.0F,
						21.0F + crownGrowth * 17.0F, 0.74F, rgba(255, 92, 8,
								Math.round(92.0F * furnaceFade * smokeAlpha)), 20, 10);
			}
		}
		pose.popPose();
	}

	@OnlyIn(Dist.CLIENT)
	private static void setupWorldShader(int mode, float intensity, float profile) {
		ClientState.shaderMode = mode;
		ClientState.shaderIntensity = intensity;
		ClientState.shaderProfile = profile;
		// Without the custom program the stock position-color shader draws the layers; the mode,
		// intensity and profile are still recorded.
		if (ClientState.WORLD_SHADER == null) {
			RenderSystem.setShader(GameRenderer::getPositionColorShader);
			return;
		}
		// Uniforms are set on every call because each layer draws with its own mode and intensity;
		// uniforms the program does not declare return null and are skipped.
		RenderSystem.setShader(() -> ClientState.WORLD_SHADER);
		if (ClientState.WORLD_SHADER.safeGetUniform("Time") != null)
			ClientState.WORLD_SHADER.safeGetUniform("Time").set(ClientState.shaderTime);
		if (ClientState.WORLD_SHADER.safeGetUniform("Mode") != null)
			ClientState.WORLD_SHADER.safeGetUniform("Mode").set(ClientState.shaderMode);
		if (ClientState.WORLD_SHADER.safeGetUniform("Seed") != null)
			ClientState.WORLD_SHADER.safeGetUniform("Seed").set(ClientState.shaderSeed);
		if (ClientState.WORLD_SHADER.safeGetUniform("Intensity") != null)
			ClientState.WORLD_SHADER.safeGetUniform("Intensity").set(ClientState.shaderIntensity);
		if (ClientState.WORLD_SHADER.safeGetUniform("Profile") != null)
			ClientState.WORLD_SHADER.safeGetUniform("Profile").set(ClientState.shaderProfile);
	}

	@OnlyIn(Dist.CLIENT)
	private static void renderCollapseDistortion(RenderLevelStageEvent event, Minecraft minecraft) {
		// Nothing is drawn if the post chain failed to load.
		if (!ensureCollapseChain(minecraft)) return;
		float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
		Vec3 camera = event.getCamera().getPosition();
		Matrix4f modelView = event.getModelViewMatrix();
		Matrix4f projection = event.getProjectionMatrix();
		float postTime = minecraft.level == null ? 0.0F
				: (minecraft.level.getGameTime() + partial) / 20.0F;
		for (Effect effect : ClientState.ACTIVE) {
			// Effects behind the camera cannot be projected and are skipped.
			ProjectedPoint center = project(effect.origin, camera, modelView, projection);
			if (center == null) continue;
			float age = Mth.lerp(partial, effect.previousAge, effect.age);
			float progress = Mth.clamp(age / effect.lifetime(), 0.0F, 1.0F);
			float distance = (float) camera.distanceTo(effect.origin);
			// Strategic range is 920 blocks per scale unit, so 1840 at scale 2; tactical range is
			// 220 blocks.
			float range = effect.strategic ? 920.0F * effect.visualScale : 220.0F;
			float minimum = effect.strategic ? 0.015F : 0.12F;
			// Linear fade with a floor: a tactical blast 110 blocks away gets 0.5, and one beyond
			// 220 blocks still gets 0.12.
			float distanceStrength = Mth.clamp(1.0F - distance / range, minimum, 1.0F);
			ClientState.COLLAPSE_CHAIN.setUniform("CenterX", center.x);
			ClientState.COLLAPSE_CHAIN.setUniform("CenterY", center.y);
			ClientState.COLLAPSE_CHAIN.setUniform("CenterDepth", center.depth);
			ClientState.COLLAPSE_CHAIN.setUniform("Progress", progress);
			ClientState.COLLAPSE_CHAIN.setUniform("Strength", distanceStrength);
			ClientState.COLLAPSE_CHAIN.setUniform("Time", postTime);
			ClientState.COLLAPSE_CHAIN.setUniform("Seed",
					Math.floorMod(effect.seed, 100000L) / 100000.0F);
			ClientState.COLLAPSE_CHAIN.setUniform("Profile", effect.strategic ? 1.0F : 0.0F);
			// The whole chain runs once for each visible effect with that effect's uniforms, so
			// overlapping blasts stack their distortions.
			ClientState.COLLAPSE_CHAIN.process(partial);
		}
		// The chain leaves its own target and viewport bound, so the main target and full viewport
		// are restored for the rest of the frame.
		minecraft.getMainRenderTarget().bindWrite(false);
		RenderSystem.viewport(0, 0, minecraft.getMainRenderTarget().viewWidth,
				minecraft.getMainRenderTarget().viewHeight);
	}

	@OnlyIn(Dist.CLIENT)
	private static boolean ensureCollapseChain(Minecraft minecraft) {
		// After a failure no retry is made until registerShaders clears the flag.
		if (ClientState.collapseChainFailed) return false;
		int width = minecraft.getMainRenderTarget().width;
		int height = minecraft.getMainRenderTarget().height;
		try {
			if (ClientState.COLLAPSE_CHAIN == null) {
				// The chain is built on first use, after a close, or after a reload.
				ClientState.COLLAPSE_CHAIN = new PostChain(minecraft.getTextureManager(),
						minecraft.getResourceManager(), minecraft.getMainRenderTarget(),
						ResourceLocation.fromNamespaceAndPath("rtc", "shaders/post/mini_nuke_collapse.json"));
				// -1 forces the resize below for a newly made chain.
				ClientState.collapseWidth = -1;
				ClientState.collapseHeight = -1;
			}
			// The chain is resized only when the main target's size changes.
			if (width != ClientState.collapseWidth || height != ClientState.collapseHeight) {
				ClientState.COLLAPSE_CHAIN.resize(width, height);
				ClientState.collapseWidth = width;
				ClientState.collapseHeight = height;
			}
			return true;
		} catch (IOException | RuntimeException exception) {
			closeCollapseChain();
			ClientState.collapseChainFailed = true;
			RtcMod.LOGGER.error("Could not load the mini-nuke vacuum-collapse post-process", exception);
			return false;
		}
	}

	@OnlyIn(Dist.CLIENT)
	private static void closeCollapseChain() {
		if (ClientState.COLLAPSE_CHAIN != null) {
			ClientState.COLLAPSE_CHAIN.close();
			ClientState.COLLAPSE_CHAIN = null;
		}
		// -1 makes the next chain resize on first use.
		ClientState.collapseWidth = -1;
		ClientState.collapseHeight = -1;
	}

	@OnlyIn(Dist.CLIENT)
	private static ProjectedPoint project(Vec3 point, Vec3 camera, Matrix4f modelView, Matrix4f projection) {
		// Camera-relative, like the world pass, then through the model-view and projection
		// matrices.
		Vector4f clip = new Vector4f((float) (point.x - camera.x), (float) (point.y - camera.y),
				(float) (point.z - camera.z), 1.0F);
		clip.mul(modelView);
		clip.mul(projection);
		// A w at or below zero means the point is behind the camera.
		if (clip.w <= 0.001F) return null;
		float inverseW = 1.0F / clip.w;
		// Perspective divide, then -1..1 mapped to 0..1; a point in the screen centre gives x = y
		// = 0.5.
		return new ProjectedPoint(clip.x * inverseW * 0.5F + 0.5F,
				clip.y * inverseW * 0.5F + 0.5F, clip.z * inverseW * 0.5F + 0.5F);
	}

	@OnlyIn(Dist.CLIENT)
	private static void drawSphere(Matrix4f matrix, float radius, float yScale, int color,
			int longitude, int latitude) {
		drawSphereTranslated(matrix, 0.0F, 0.0F, 0.0F, radius, yScale, color, longitude, latitude);
	}

	@OnlyIn(Dist.CLIENT)
	private static void drawSphereTranslated(Matrix4f matrix, float ox, float oy, float oz,
			float radius, float yScale, int color, int longitude, int latitude) {
		// One quad per latitude by longitude cell from pole to pole; 20 by 10 gives 200 quads, or
		// 800 vertices.
		BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
		for (int lat = 0; lat < latitude; lat++) {
			double a0 = -Math.PI / 2.0D + Math.PI * lat / latitude;
			double a1 = -Math.PI / 2.0D + Math.PI * (lat + 1) / latitude;
			for (int lon = 0; lon < longitude; lon++) {
				double b0 = Math.PI * 2.0D * lon / longitude;
				double b1 = Math.PI * 2.0D * (lon + 1) / longitude;
				vertex(buffer, matrix, ox, oy, oz, radius, yScale, a0, b0, color);
				vertex(buffer, matrix, ox, oy, oz, radius, yScale, a0, b1, color);
				vertex(buffer, matrix, ox, oy, oz, radius, yScale, a1, b1, color);
				vertex(buffer, matrix, ox, oy, oz, radius, yScale, a1, b0, color);
			}
		}
		// Drawn at once with whatever shader and blend state the caller set.
		BufferUploader.drawWithShader(buffer.buildOrThrow());
	}

	@OnlyIn(Dist.CLIENT)
	private static void vertex(BufferBuilder buffer, Matrix4f matrix, float ox, float oy, float oz,
			float radius, float yScale, double latitude, double longitude, int color) {
		// Spherical to Cartesian coordinates; yScale below 1 flattens the sphere into an
		// ellipsoid.
		float cosLat = (float) Math.cos(latitude);
		float x = ox + radius * cosLat * (float) Math.cos(longitude);
		float y = oy + radius * yScale * (float) Math.sin(latitude);
		float z = oz + radius * cosLat * (float) Math.sin(longitude);
		buffer.addVertex(matrix, x, y, z).setColor(color);
	}

	@OnlyIn(Dist.CLIENT)
	private static void drawRing(Matrix4f matrix, float radius, float width, float y, int color) {
		BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
		// A flat band of 64 quads at height y; with the inner edge clamped to 0, a width larger
		// than the radius gives a filled disc.
		int segments = 64;
		float inner = Math.max(0.0F, radius - width);
		float outer = radius + width;
		for (int i = 0; i < segments; i++) {
			double a0 = Math.PI * 2.0D * i / segments;
			double a1 = Math.PI * 2.0D * (i + 1) / segments;
			buffer.addVertex(matrix, (float) Math.cos(a0) * inner, y, (float) Math.sin(a0) * inner).setColor(color);
			buffer.addVertex(matrix, (float) Math.cos(a1) * inner, y, (float) Math.sin(a1) * inner).setColor(color);
			buffer.addVertex(matrix, (float) Math.cos(a1) * outer, y, (float) Math.sin(a1) * outer).setColor(color);
			buffer.addVertex(matrix, (float) Math.cos(a0) * outer, y, (float) Math.sin(a0) * outer).setColor(color);
		}
		BufferUploader.drawWithShader(buffer.buildOrThrow());
	}

	private static int rgba(int red, int green, int blue, int alpha) {
		// Packs alpha, red, green and blue bytes from high to low. Clamping keeps each channel
		// inside its own byte; an alpha of 128 or more makes the int negative, with the same bits.
		return Mth.clamp(alpha, 0, 255) << 24 | Mth.clamp(red, 0, 255) << 16
				| Mth.clamp(green, 0, 255) << 8 | Mth.clamp(blue, 0, 255);
	}

	private static float smooth(float value) {
		// Smoothstep, 3v² − 2v³: 0 gives 0, 0.5 gives 0.5 and 1 gives 1, with zero slope at both
		// ends. Callers clamp the input to 0..1 first.
		return value * value * (3.0F - 2.0F * value);
	}

	@OnlyIn(Dist.CLIENT)
	private static final class DirectionalFollowingSound extends AbstractTickableSoundInstance {
		/**
		 * 20 × 120 ticks is a 120-second limit, after which the sound is stopped anyway.
		 */
		private static final int SAFETY_LIFETIME_TICKS = 20 * 120;
		private final ClientLevel startingLevel;
		private final Vec3 origin;
		private final double apparentDistance;
		private int age;

		private DirectionalFollowingSound(Minecraft minecraft, Vec3 origin, SoundEvent sound,
				float volume, float pitch, double apparentDistance) {
			super(sound, SoundSource.NEUTRAL, minecraft.level.getRandom());
			this.startingLevel = minecraft.level;
			this.origin = origin;
			// Kept at least 1 block so the placement below never puts the source on the eye.
			this.apparentDistance = Math.max(1.0D, apparentDistance);
			this.volume = volume;
			this.pitch = pitch;
			this.looping = false;
			this.delay = 0;
			this.relative = false;
			// With no attenuation, loudness comes only from the set volume; the position gives
			// only direction.
			this.attenuation = SoundInstance.Attenuation.NONE;
			// The position is set before the first tick so the sound starts from the right side.
			updatePosition(minecraft);
		}

		@Override
		public void tick() {
			Minecraft minecraft = Minecraft.getInstance();
			// Stops when the level changes, the player is gone or the limit passes; otherwise it
			// follows the player each tick.
			if (minecraft.level != startingLevel || minecraft.player == null || ++age > SAFETY_LIFETIME_TICKS)
				stop();
			else
				updatePosition(minecraft);
		}

		private void updatePosition(Minecraft minecraft) {
			Vec3 eye = minecraft.player.getEyePosition();
			Vec3 direction = origin.subtract(eye);
			// A blast closer than apparentDistance plays from its real origin. Otherwise the
			// source sits apparentDistance blocks from the eye towards it: a blast 500 blocks east
			// is heard from 10 blocks east, and the source moves with the player.
			Vec3 source = direction.lengthSqr() <= apparentDistance * apparentDistance
					? origin : eye.add(direction.normalize().scale(apparentDistance));
			this.x = source.x;
			this.y = source.y;
			this.z = source.z;
		}
	}
}
