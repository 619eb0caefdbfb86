/*
 * Draws a tinted rain curtain sheared by wind around the camera while the client is in the azura
 * dimension, and drives a looping rain sound. At client setup, a predicate is added to every
 * dimension effect that exposes a static CUSTOM_WEATHER set. When that predicate is called, it
 * stores the tick and partial tick in shared static fields. It stops the sound outside azura or
 * when the camera has no entity, and otherwise runs execute. execute derives rain strength, wind
 * and colour from game time, updates the sound, and draws only at strength above 0.01 with the
 * camera at or below height 600. The helpers are pure functions of time or column coordinates, so
 * the same game time always gives the same weather.
 */
package net.mcreator.rtc.procedures;

import com.google.common.collect.ImmutableMap;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.DimensionSpecialEffectsManager;

@EventBusSubscriber(Dist.CLIENT)
public class ProAzuraWeatherProcedure {
	private static final ResourceKey<Level> AZURA_DIMENSION = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("rtc:azura"));
	private static final ResourceLocation RAIN_TEXTURE = ResourceLocation.withDefaultNamespace("textures/environment/rain.png");
	/**
	 * Camera heights above this stop the sound and skip drawing.
	 */
	private static final double AZURA_RAIN_CEILING_Y = 600.0D;
	/**
	 * Written by PREDICATE on each call. Only the texture scroll reads ticks, while strength, wind
	 * and colour use the level's game time plus partialTick.
	 */
	private static float partialTick = 0.0F;
	private static int ticks = 0;
	/**
	 * Casts parameter index 1 to an int tick count and index 2 to a float partial tick. Returns
	 * true only after execute has run for azura.
	 */
	private static final Predicate<Object[]> PREDICATE = params -> {
		ticks = (int) params[1];
		partialTick = (float) params[2];
		Minecraft m = Minecraft.getInstance();
		if (m != null && m.level != null && m.gameRenderer != null) {
			if (!AZURA_DIMENSION.equals(m.level.dimension())) {
				AzuraRainLoopSoundProcedure.stopRainNow();
				return false;
			}
			Entity camera = m.gameRenderer.getMainCamera().getEntity();
			if (camera == null) {
				AzuraRainLoopSoundProcedure.stopRainNow();
				return false;
			}
			execute(null, m.level.dimension());
			return true;
		}
		return false;
	};

	@SubscribeEvent
	public static void weatherSetup(FMLClientSetupEvent event) {
		// Hooks the weather predicate into every registered dimension effect via reflection
		try {
			// Reads the static effects map. Effects whose class lacks a public static
			// CUSTOM_WEATHER set are skipped.
			Field field = DimensionSpecialEffectsManager.class.getDeclaredField("EFFECTS");
			// getDeclaredField finds the field whatever its access level, and setAccessible allows
			// get(null), which reads it as a static.
			field.setAccessible(true);
			for (var effect : ((ImmutableMap<ResourceLocation, DimensionSpecialEffects>) field.get(null)).values()) {
				Class<?> dimensionSpecialEffects = effect.getClass();
				try {
					((Set<Object>) dimensionSpecialEffects.getField("CUSTOM_WEATHER").get(null)).add(PREDICATE);
				} catch (NoSuchFieldException ignored) {
				}
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Forwards to the private overload with no event. A null or non-azura key only stops the rain
	 * sound.
	 */
	public static void execute(ResourceKey<Level> mcreatorDimension) {
		execute(null, mcreatorDimension);
	}

	private static void execute(@Nullable Event event, ResourceKey<Level> mcreatorDimension) {
		if (mcreatorDimension == null || !AZURA_DIMENSION.equals(mcreatorDimension)) {
			AzuraRainLoopSoundProcedure.stopRainNow();
			return;
		}
		Minecraft m = Minecraft.getInstance();
		if (m == null || m.level == null || m.player == null || m.gameRenderer == null)
			return;
		ClientLevel level = m.level;
		Vec3 cam = m.gameRenderer.getMainCamera().getPosition();
		// Above the ceiling, the sound is stopped before any strength is computed.
		if (cam.y() > AZURA_RAIN_CEILING_Y) {
			AzuraRainLoopSoundProcedure.stopRainNow();
			return;
		}
		float gameTimePartial = (float) level.getGameTime() + partialTick;
		float currentStrength = getAzuraRainStrength(gameTimePartial);
		// The sound receives the strength before the 0.01 cutoff, so it is updated even on frames
		// where nothing is drawn.
		AzuraRainLoopSoundProcedure.update(currentStrength);
		if (currentStrength <= 0.01F)
			return;
		float[] rainWindVec = getAzuraRainWind(gameTimePartial);
		int rainColor = getAzuraRainColor(gameTimePartial, currentStrength);
		int range = Minecraft.useFancyGraphics() ? 24 : 16;
		float speed = 1.15F;
		renderAlienRain(level, speed, range, rainColor, currentStrength, rainWindVec[0], rainWindVec[1]);
	}

	/**
	 * Builds one vertical quad per column inside a circle of radius range around the camera. All
	 * quads go into a single particle-format buffer with camera-relative positions, which is drawn
	 * once.
	 */
	private static void renderAlienRain(ClientLevel level, float speed, int range, int rainColor, float rainIntensity, float rainWindX, float rainWindZ) {
		Minecraft m = Minecraft.getInstance();
		if (m == null || m.gameRenderer == null)
			return;
		Vec3 cam = m.gameRenderer.getMainCamera().getPosition();
		double camX = cam.x();
		double camY = cam.y();
		if (camY > AZURA_RAIN_CEILING_Y)
			return;
		double camZ = cam.z();
		int iCamX = Mth.floor(camX);
		int iCamY = Mth.floor(camY);
		int iCamZ = Mth.floor(camZ);
		// Unpacks the ARGB colour. Alpha uses an unsigned shift because it sits in the top byte,
		// so an alpha byte of 200 gives 200/255.
		float red = ((rainColor >> 16) & 255) / 255.0F;
		float green = ((rainColor >> 8) & 255) / 255.0F;
		float blue = (rainColor & 255) / 255.0F;
		float baseAlpha = (rainColor >>> 24) / 255.0F;
		RenderSystem.setShader(GameRenderer::getParticleShader);
		RenderSystem.setShaderTexture(0, RAIN_TEXTURE);
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		BufferBuilder bb = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.PARTICLE);
		boolean any = false;
		int verticalRange = Minecraft.useFancyGraphics() ? 18 : 12;
		// The vertical span is the camera height ±18 with fancy graphics or ±12 otherwise, later
		// clipped to each column's ground.
		int btmDefault = iCamY - verticalRange;
		int topDefault = iCamY + verticalRange;
		for (int dx = -range; dx <= range; dx++) {
			for (int dz = -range; dz <= range; dz++) {
				int x = iCamX + dx;
				int z = iCamZ + dz;
				// Keeps a round footprint. With range 16, column (12, 12) has distSq 288 > 256 and
				// is skipped.
				double distSq = dx * dx + dz * dz;
				if (distSq > range * range)
					continue;
				long columnSeed = columnSeed(x, z);
				// In lighter rain, a quarter of the columns are left empty
				if (rainIntensity < 0.65F && (columnSeed & 3L) == 0L)
					continue;
				int height = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
				int btm = btmDefault;
				int top = topDefault;
				// The bottom is raised to the motion-blocking height. If the ground reaches the
				// top, the column is not drawn.
				if (btm < height)
					btm = height;
				if (top <= height)
					continue;
				float dist = Mth.sqrt((float) distSq);
				// Fades from 1.0 at the centre to 0.35 at the edge. For example, at dist 8 and
				// range 16: 1 − 0.5 = 0.5, giving 0.35 + 0.65·0.25 = 0.5125.
				float radialFade = 1.0F - Mth.clamp(dist / range, 0.0F, 1.0F);
				radialFade = 0.35F + 0.65F * radialFade * radialFade;
				float alpha = baseAlpha * rainIntensity * radialFade;
				if (alpha <= 0.01F)
					continue;
				// Seeding by column keeps each column's phase and fall speed the same from frame
				// to frame.
				RandomSource random = RandomSource.create(columnSeed);
				// The width vector is perpendicular to the camera-to-column offset, with
				// half-width 0.5. The max guards the division at dx = dz = 0.
				double r = Math.sqrt(Math.max(0.001D, distSq));
				double vecX = (-dz / r) * 0.5D;
				double vecZ = (dx / r) * 0.5D;
				float columnPhase = random.nextFloat() * 64.0F;
				float fallVariant = 2.8F + random.nextFloat() * 1.4F;
				// fallVariant lies in [2.8, 4.2) and the phase in [0, 64). For example, at ticks
				// 100, partial 0 and variant 3, the scroll is (345 + phase) / 32.
				float scroll = (((float) ticks + partialTick) * speed * fallVariant + columnPhase) / 32.0F;
				// The top shifts against the wind and the bottom with it. For example, a 24-block
				// column gives shear 0.432, and with wind x 0.5 the top moves −0.216 and the
				// bottom +0.216.
				float shear = (top - btm) * 0.018F;
				float topWindX = -rainWindX * shear;
				float topWindZ = -rainWindZ * shear;
				float btmWindX = rainWindX * shear;
				float btmWindZ = rainWindZ * shear;
				double centerX = x + 0.5D - camX;
				double centerZ = z + 0.5D - camZ;
				// Light is sampled at the camera height or the ground height, whichever is higher.
				int lightY = iCamY < height ? height : iCamY;
				int packedLight = LevelRenderer.getLightColor(level, new BlockPos(x, lightY, z));
				float u0 = 0.0F;
				float u1 = 1.0F;
				// V follows world Y at 0.25 per block, so clipping a column at the ground changes
				// its length without stretching the texture.
				float vTop = top * 0.25F + scroll;
				float vBottom = btm * 0.25F + scroll;
				any = true;
				// Vertices go top-left, bottom-left, bottom-right, top-right around the quad.
				bb.addVertex((float) (centerX - vecX + topWindX), (float) (top - camY), (float) (centerZ - vecZ + topWindZ))
						.setUv(u0, vTop).setColor(red, green, blue, alpha).setLight(packedLight);
				bb.addVertex((float) (centerX - vecX + btmWindX), (float) (btm - camY), (float) (centerZ - vecZ + btmWindZ))
						.setUv(u0, vBottom).setColor(red, green, blue, alpha).setLight(packedLight);
				bb.addVertex((float) (centerX + vecX + btmWindX), (float) (btm - camY), (float) (centerZ + vecZ + btmWindZ))
						.setUv(u1, vBottom).setColor(red, green, blue, alpha).setLight(packedLight);
				bb.addVertex((float) (centerX + vecX + topWindX), (float) (top - camY), (float) (centerZ + vecZ + topWindZ))
						.setUv(u1, vTop).setColor(red, green, blue, alpha).setLight(packedLight);
			}
		}
		// buildOrThrow fails on an empty builder, so drawing is skipped when no column was added.
		if (any)
			BufferUploader.drawWithShader(bb.buildOrThrow());
	}

	/**
	 * Splits time into 9600-tick cycles. Each cycle is wet for 6600–8200 ticks, chosen by hashing
	 * the cycle index, with 260-tick smoothstep fades at both ends, then dry. For example, at time
	 * 100, fadeIn = smooth01(0.385) ≈ 0.33. A breathe factor of 0.64–1.0 and a shimmer factor of
	 * 0.84–1.0 then scale the result.
	 */
	private static float getAzuraRainStrength(float time) {
		float cycleLength = 9600.0F;
		float fadeLength = 260.0F;
		int cycle = Mth.floor(time / cycleLength);
		float local = time - cycle * cycleLength;
		float cycleNoise = hash01(cycle * 928371 + 117);
		float wetLength = 6600.0F + cycleNoise * 1600.0F;
		float strength;
		if (local < wetLength) {
			float fadeIn = smooth01(local / fadeLength);
			float fadeOut = 1.0F - smooth01((local - (wetLength - fadeLength)) / fadeLength);
			strength = Mth.clamp(fadeIn * fadeOut, 0.0F, 1.0F);
		} else {
			strength = 0.0F;
		}
		float breathe = 0.82F + 0.18F * Mth.sin(time * 0.0031F + cycle * 1.73F);
		float shimmer = 0.92F + 0.08F * Mth.sin(time * 0.0190F);
		return Mth.clamp(strength * breathe * shimmer, 0.0F, 1.0F);
	}

	/**
	 * Splits time into 1400-tick segments, each with a hashed angle and a magnitude of 0.35–0.80.
	 * The wind blends by smoothstep from one segment's vector to the next, so at mid-segment it
	 * lies halfway between them.
	 */
	private static float[] getAzuraRainWind(float time) {
		float segmentLength = 1400.0F;
		int segment = Mth.floor(time / segmentLength);
		float local = (time - segment * segmentLength) / segmentLength;
		float blend = smooth01(local);
		float angleA = hash01(segment * 19349663 + 31) * (float) (Math.PI * 2D);
		float angleB = hash01((segment + 1) * 19349663 + 31) * (float) (Math.PI * 2D);
		float magA = 0.35F + hash01(segment * 83492791 + 9) * 0.45F;
		float magB = 0.35F + hash01((segment + 1) * 83492791 + 9) * 0.45F;
		float ax = Mth.cos(angleA) * magA;
		float az = Mth.sin(angleA) * magA;
		float bx = Mth.cos(angleB) * magB;
		float bz = Mth.sin(angleB) * magB;
		float x = Mth.lerp(blend, ax, bx);
		float z = Mth.lerp(blend, az, bz);
		return new float[] {x, z};
	}

	/**
	 * Alpha grows from 82 at zero strength to 200 at full strength, so strength 0.5 gives 141. The
	 * RGB channels drift on slow sines, and greenPulse (0 to 1) adds up to 20 green and removes up
	 * to 10 red. The result is packed as ARGB to match the unpacking in renderAlienRain.
	 */
	private static int getAzuraRainColor(float time, float strength) {
		float slow = time * 0.0012F;
		int a = Mth.clamp((int) (82.0F + strength * 118.0F), 0, 255);
		int r = Mth.clamp((int) (38.0F + 24.0F * Mth.sin(slow + 1.8F)), 0, 255);
		int g = Mth.clamp((int) (212.0F + 34.0F * Mth.sin(slow * 0.7F)), 0, 255);
		int b = Mth.clamp((int) (238.0F + 17.0F * Mth.sin(slow * 1.3F + 2.1F)), 0, 255);
		float greenPulse = 0.5F + 0.5F * Mth.sin(time * 0.00047F + 4.0F);
		g = Mth.clamp((int) (g + greenPulse * 20.0F), 0, 255);
		r = Mth.clamp((int) (r - greenPulse * 10.0F), 0, 255);
		return (a << 24) | (r << 16) | (g << 8) | b;
	}

	/**
	 * The terms are computed in int and may wrap before widening. Callers use only the seed's
	 * stability per column and its low two bits.
	 */
	private static long columnSeed(int x, int z) {
		return ((long) (x * x * 3121 + x * 45238971) ^ (long) (z * z * 418711 + z * 13761));
	}

	/**
	 * Smoothstep on an input clamped to [0, 1]: 0 gives 0, 0.5 gives 0.5 and 1 gives 1.
	 */
	private static float smooth01(float x) {
		x = Mth.clamp(x, 0.0F, 1.0F);
		return x * x * (3.0F - 2.0F * x);
	}

	/**
	 * Mixes the bits with xor-shifts and multiplies, then maps the low 24 bits to [0, 1). For
	 * example, 0xFFFFFF gives about 0.99999994.
	 */
	private static float hash01(int x) {
		int h = x;
		h ^= h >>> 16;
		h *= 0x7FEB352D;
		h ^= h >>> 15;
		h *= 0x846CA68B;
		h ^= h >>> 16;
		return (h & 0xFFFFFF) / 16777216.0F;
	}
}
