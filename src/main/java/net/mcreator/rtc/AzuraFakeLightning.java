/*
 * Builds a visual-only lightning bolt on the server, sends it to nearby clients as a custom
 * payload, and can also play thunder sounds. spawn turns a storm level from 0 to 1 into the bolt's
 * life, segment count, width and chaos, and adds more chaos for longer bolts. It packs these with
 * a random seed and a fixed colour into a BoltPayload, which goes to every player in the level
 * within 448 blocks of the bolt's midpoint. The payload type is registered as play-to-client. Its
 * handler runs on the main thread and reaches the client class by reflection. spawnSurfaceStrike
 * and spawnQuiet are shorthand entry points into spawn.
 */
package net.mcreator.rtc;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rtc")
public class AzuraFakeLightning
{
	/**
	 * Compared against squared distance, so the range check needs no square root.
	 */
	private static final double SEND_RANGE = 448.0;

	private static final int MIN_LIFE_TICKS = 5;
	private static final int MAX_LIFE_TICKS = 10;

	private static final int MIN_SEGMENTS = 6;
	private static final int MAX_SEGMENTS = 14;

	private static final float MIN_WIDTH = 0.30F;
	private static final float MAX_WIDTH = 0.96F;

	private static final float MIN_CHAOS = 0.70F;
	private static final float MAX_CHAOS = 4.25F;

	@SubscribeEvent
	public static void registerPayloads(RegisterPayloadHandlersEvent event)
	{
		// "1" is the protocol version string of this registrar; client and server must register
		// the same version for the payload to be accepted.
		event.registrar("1")
				.playToClient(
						BoltPayload.TYPE,
						BoltPayload.STREAM_CODEC,
						AzuraFakeLightning::handlePayloadOnClient
				);
	}

	private static void handlePayloadOnClient(BoltPayload payload, IPayloadContext context)
	{
		// Payload handlers are not guaranteed to run on the main game thread, so the client work
		// is queued onto it.
		context.enqueueWork(() -> {
			try
			{
				// The client-side handler is looked up by name so this class does not link against it directly.
				Class<?> clientClass =
						Class.forName("net.mcreator.rtc.AzuraFakeLightningClient");

				clientClass
						.getMethod("acceptBolt", BoltPayload.class)
						.invoke(null, payload);
			}
			catch (Throwable throwable)
			{
				// Any failure, including a missing client class, is only printed, and that bolt is
				// not shown.
				throwable.printStackTrace();
			}
		});
	}

	public static void spawnSurfaceStrike(ServerLevel level, BlockPos strikePos, float stormLevel, int skyHeight)
	{
		Vec3 end = Vec3.atCenterOf(strikePos);
		// The bolt starts skyHeight blocks straight above the strike position and ends at the
		// centre of the struck block.
		Vec3 start = Vec3.atCenterOf(strikePos.above(skyHeight));

		spawn(
				level,
				start,
				end,
				stormLevel,
				true,
				true
		);
	}

	public static void spawnQuiet(ServerLevel level, Vec3 start, Vec3 end, float stormLevel)
	{
		spawn(level, start, end, stormLevel, false, false);
	}

	public static void spawn(
			ServerLevel level,
			Vec3 start,
			Vec3 end,
			float stormLevel,
			boolean skyFlash,
			boolean thunder
	)
	{
		if (level == null || start == null || end == null)
			return;

		float storm = clamp01(stormLevel);
		double length = start.distanceTo(end);

		// Bolts shorter than 0.1 blocks are dropped entirely, and no thunder is played for them
		// either.
		if (length < 0.1)
			return;

		// Storm 0.5 gives lifeTicks floor(7.5) = 7, segments 10, width 0.63 and chaos 2.475 before
		// the length bonus is added.
		int lifeTicks = Mth.floor(lerp(MIN_LIFE_TICKS, MAX_LIFE_TICKS, storm));
		int segments = Mth.floor(lerp(MIN_SEGMENTS, MAX_SEGMENTS, storm));
		float width = lerp(MIN_WIDTH, MAX_WIDTH, storm);
		float chaos = lerp(MIN_CHAOS, MAX_CHAOS, storm);

		// Every 120 blocks of length adds 1.0 chaos, capped at 1.65 once the bolt reaches 198
		// blocks. A 60-block bolt at storm 0.5 therefore ends with chaos 2.975.
		chaos += (float) Mth.clamp(length / 120.0, 0.0, 1.65);

		// The colour channels are fixed at red 0.58, green 0.78, blue 1.00 and alpha 0.78. Only
		// the seed from the level random changes between bolts of equal input.
		BoltPayload payload =
				new BoltPayload(
						start.x,
						start.y,
						start.z,
						end.x,
						end.y,
						end.z,
						level.random.nextLong(),
						lifeTicks,
						segments,
						width,
						chaos,
						0.58F,
						0.78F,
						1.00F,
						0.78F,
						skyFlash
				);

		sendToNearbyPlayers(level, payload);

		if (thunder)
			playThunder(level, end, storm);
	}

	private static void sendToNearbyPlayers(ServerLevel level, BoltPayload payload)
	{
		// The range is measured from the bolt's midpoint, so a tall strike reaches players near
		// its middle, not just near its ends.
		double cx = (payload.sx() + payload.ex()) * 0.5;
		double cy = (payload.sy() + payload.ey()) * 0.5;
		double cz = (payload.sz() + payload.ez()) * 0.5;
		double maxDistSqr = SEND_RANGE * SEND_RANGE;

		// Only players in this level are checked, so players in other dimensions never receive the
		// bolt.
		for (ServerPlayer player : level.players())
		{
			if (player.distanceToSqr(cx, cy, cz) <= maxDistSqr)
			{
				PacketDistributor.sendToPlayer(player, payload);
			}
		}
	}

	@SuppressWarnings("deprecation")
	private static void playThunder(ServerLevel level, Vec3 pos, float storm)
	{
		// containing floors each coordinate, giving the block that holds the end point.
		BlockPos soundPos = BlockPos.containing(pos.x, pos.y, pos.z);

		// Across storm 0 to 1, the thunder volume runs from 6 to 11 and the impact volume from 1.8
		// to 3.9.
		float vanillaThunderVolume = 6.0F + storm * 5.0F;
		float vanillaImpactVolume = 1.8F + storm * 2.1F;
		float quickVolume = 1.7F + storm * 2.2F;

		// The pitch ranges from 0.88 up to 1.08, at full storm with the highest random roll.
		float quickPitch = 0.88F + level.random.nextFloat() * 0.16F + storm * 0.04F;

		float longVolume = 3.25F + storm * 5.25F;

		float longPitch = 0.52F + level.random.nextFloat() * 0.10F;

		// A null player makes the sound go to every nearby listener, with no player left out as
		// the source.
		level.playSound(
				null,
				soundPos,
				(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(
						ResourceLocation.parse("minecraft:entity.lightning_bolt.thunder")
				),
				SoundSource.WEATHER,
				vanillaThunderVolume,
				0.80F + level.random.nextFloat() * 0.16F
		);

		level.playSound(
				null,
				soundPos,
				(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(
						ResourceLocation.parse("minecraft:entity.lightning_bolt.impact")
				),
				SoundSource.WEATHER,
				vanillaImpactVolume,
				0.55F + level.random.nextFloat() * 0.18F
		);

		level.playSound(
				null,
				soundPos,
				(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(
						ResourceLocation.parse("rtc:quickthunder")
				),
				SoundSource.WEATHER,
				quickVolume,
				quickPitch
		);

		level.playSound(
				null,
				soundPos,
				(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(
						ResourceLocation.parse("rtc:quickthunder_long")
				),
				SoundSource.WEATHER,
				longVolume,
				longPitch
		);
	}

	private static float clamp01(float value)
	{
		return Mth.clamp(value, 0.0F, 1.0F);
	}

	private static float lerp(float a, float b, float t)
	{
		// t is clamped here as well, so the result always stays between a and b even if a raw
		// value is passed in.
		return a + (b - a) * clamp01(t);
	}

	public record BoltPayload(
			double sx,
			double sy,
			double sz,
			double ex,
			double ey,
			double ez,
			long seed,
			int lifeTicks,
			int segments,
			float width,
			float chaos,
			float red,
			float green,
			float blue,
			float alpha,
			boolean skyFlash
	) implements CustomPacketPayload
	{
		public static final Type<BoltPayload> TYPE =
				new Type<>(ResourceLocation.parse("rtc:azura_fake_lightning"));

		/**
		 * decode must read the fields in exactly the order encode writes them: six doubles, a
		 * long, two ints, six floats, then a boolean.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, BoltPayload> STREAM_CODEC =
				new StreamCodec<>()
				{
					@Override
					public BoltPayload decode(RegistryFriendlyByteBuf buf)
					{
						return new BoltPayload(
								buf.readDouble(),
								buf.readDouble(),
								buf.readDouble(),
								buf.readDouble(),
								buf.readDouble(),
								buf.readDouble(),
								buf.readLong(),
								buf.readInt(),
								buf.readInt(),
								buf.readFloat(),
								buf.readFloat(),
								buf.readFloat(),
								buf.readFloat(),
								buf.readFloat(),
								buf.readFloat(),
								buf.readBoolean()
						);
					}

					@Override
					public void encode(RegistryFriendlyByteBuf buf, BoltPayload payload)
					{
						buf.writeDouble(payload.sx());
						buf.writeDouble(payload.sy());
						buf.writeDouble(payload.sz());

						buf.writeDouble(payload.ex());
						buf.writeDouble(payload.ey());
						buf.writeDouble(payload.ez());

						buf.writeLong(payload.seed());
						buf.writeInt(payload.lifeTicks());
						buf.writeInt(payload.segments());

						buf.writeFloat(payload.width());
						buf.writeFloat(payload.chaos());

						buf.writeFloat(payload.red());
						buf.writeFloat(payload.green());
						buf.writeFloat(payload.blue());
						buf.writeFloat(payload.alpha());

						buf.writeBoolean(payload.skyFlash());
					}
				};

		@Override
		public Type<? extends CustomPacketPayload> type()
		{
			return TYPE;
		}
	}
}
