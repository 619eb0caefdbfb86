/*
 * Replaces vanilla fog when the camera's eye is inside ammonia, ammonia brine, or water-tagged
 * fluid in the azura or vulcan dimensions, and adds a height-dependent haze in those two
 * dimensions. All three event handlers call getFogSettings. It picks a target, checking liquid
 * first, then the vulcan atmosphere, then the azura atmosphere, and eases the shared currentFog
 * toward it using wall-clock time held in lastFogUpdateMs. Because the handlers share that state,
 * each call advances the blend. When there is no target, both fields are reset, so the next match
 * starts exactly at its target. Liquid fog also hides the sky, while atmosphere fog only tints it.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Field;

import net.mcreator.rtc.init.RtcModFluids;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

import org.lwjgl.opengl.GL11;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class RTCUnderLiquidFog {
	private static final ResourceKey<Level> AZURA_DIMENSION = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("rtc:azura"));
	private static final ResourceKey<Level> VULCAN_DIMENSION = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("rtc:vulcan"));
	/**
	 * Name of a public field on RtcModVariables.MapVariables, read by reflection in getMapDouble.
	 */
	private static final String VULCAN_STORM_FIELD = "VulcanStorm";

	/**
	 * Fixed liquid fogs: full color replacement, with fog starting at 8 or 4 blocks and ending at
	 * 128 or 72.
	 */
	private static final FogSettings AMMONIA_FOG = FogSettings.liquid(0.45F, 0.82F, 0.86F, 8.0F, 128.0F);
	private static final FogSettings AMMONIA_BRINE_FOG = FogSettings.liquid(0.62F, 0.78F, 0.42F, 4.0F, 72.0F);

	/**
	 * Surface color of azura water. It is blended toward the deep color as the camera drops from Y
	 * 175 to Y 120.
	 */
	private static final float AZURA_WATER_TOP_R = 0.4117647F;
	private static final float AZURA_WATER_TOP_G = 0.5176471F;
	private static final float AZURA_WATER_TOP_B = 0.89411765F;
	private static final double AZURA_WATER_DARKEN_START_Y = 175.0D;
	private static final double AZURA_WATER_FULL_DARK_Y = 120.0D;
	private static final float AZURA_WATER_DEEP_R = 0.0015F;
	private static final float AZURA_WATER_DEEP_G = 0.0025F;
	private static final float AZURA_WATER_DEEP_B = 0.0055F;

	/**
	 * Vulcan acid colors, blended from top to deep as the camera drops from Y 72 to Y 38.
	 */
	private static final float VULCAN_ACID_TOP_R = 0.82F;
	private static final float VULCAN_ACID_TOP_G = 0.58F;
	private static final float VULCAN_ACID_TOP_B = 0.12F;
	private static final float VULCAN_ACID_DEEP_R = 0.20F;
	private static final float VULCAN_ACID_DEEP_G = 0.11F;
	private static final float VULCAN_ACID_DEEP_B = 0.025F;
	private static final double VULCAN_ACID_DARKEN_START_Y = 72.0D;
	private static final double VULCAN_ACID_FULL_DARK_Y = 38.0D;

	// Azura lower-atmosphere haze, fading out between Y 400 and 600.
	private static final double AZURA_ATMOSPHERE_FADE_START_Y = 400.0D;
	private static final double AZURA_ATMOSPHERE_CLEAR_Y = 600.0D;
	private static final float AZURA_ATMOSPHERE_R = 0.44F;
	private static final float AZURA_ATMOSPHERE_G = 0.76F;
	private static final float AZURA_ATMOSPHERE_B = 0.82F;

	// Vulcan's volcanic haze is at full strength up to Y 260 and fades fully away by Y 760.
	private static final double VULCAN_ATMOSPHERE_FULL_Y = 260.0D;
	private static final double VULCAN_ATMOSPHERE_CLEAR_Y = 760.0D;
	private static final float VULCAN_ATMOSPHERE_R = 0.86F;
	private static final float VULCAN_ATMOSPHERE_G = 0.56F;
	private static final float VULCAN_ATMOSPHERE_B = 0.16F;
	/**
	 * Storm color, mixed into the vulcan haze at up to 65% when the storm value is 1.
	 */
	private static final float VULCAN_STORM_R = 0.54F;
	private static final float VULCAN_STORM_G = 0.43F;
	private static final float VULCAN_STORM_B = 0.27F;

	// Smooths changes when moving into/out of liquids or between sky layers.
	private static final float FOG_BLEND_SPEED = 5.5F;
	/**
	 * Last blended result. Null means no custom fog is active, so the next target is used as-is.
	 */
	private static FogSettings currentFog = null;
	/**
	 * Zero means there is no previous timestamp, so getDeltaSeconds falls back to a nominal frame
	 * time.
	 */
	private static long lastFogUpdateMs = 0L;

	@SubscribeEvent
	public static void computeFogColor(ViewportEvent.ComputeFogColor event) {
		FogSettings fog = getFogSettings(event.getCamera());
		if (fog == null)
			return;
		float red = fog.red;
		float green = fog.green;
		float blue = fog.blue;
		// Liquid fog has colorStrength 1.0 and replaces the vanilla color outright. Atmosphere fog
		// only pulls it part way. At full azura strength (0.18), a vanilla red of 0.5 becomes 0.5
		// + (0.44 − 0.5) × 0.18 = 0.4892.
		if (fog.colorStrength < 0.999F) {
			red = lerp(event.getRed(), fog.red, fog.colorStrength);
			green = lerp(event.getGreen(), fog.green, fog.colorStrength);
			blue = lerp(event.getBlue(), fog.blue, fog.colorStrength);
		}
		event.setRed(red);
		event.setGreen(green);
		event.setBlue(blue);
		// The clear color and the shader fog color are set to the same value, so the background
		// and the fogged geometry match.
		RenderSystem.clearColor(red, green, blue, 1.0F);
		RenderSystem.setShaderFogColor(red, green, blue);
	}

	@SubscribeEvent
	public static void renderFog(ViewportEvent.RenderFog event) {
		FogSettings fog = getFogSettings(event.getCamera());
		if (fog == null)
			return;
		if (event.getMode() == FogRenderer.FogMode.FOG_TERRAIN) {
			event.setNearPlaneDistance(fog.terrainStart);
			event.setFarPlaneDistance(fog.terrainEnd);
			event.setFogShape(FogShape.SPHERE);
			// Canceling the event makes the changed distances and shape take effect. The other
			// modes are left to vanilla.
			event.setCanceled(true);
		} else if (event.getMode() == FogRenderer.FogMode.FOG_SKY && fog.eraseSky) {
			// A 0 to 0.25 range fully fogs the sky, so it draws as the liquid color.
			event.setNearPlaneDistance(0.0F);
			event.setFarPlaneDistance(0.25F);
			event.setFogShape(FogShape.SPHERE);
			event.setCanceled(true);
		}
	}

	/**
	 * After the sky is drawn, paints it over with the liquid fog color while the camera is in a handled liquid.
	 * Skipped while RTC Radiance is active.
	 */
	@SubscribeEvent
	public static void eraseSkyboxWhenUnderLiquid(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY)
			return;
		if (RtcIrisCompatibility.isRtcRadianceActive())
			return;
		FogSettings fog = getFogSettings(event.getCamera());
		if (fog == null || !fog.eraseSky)
			return;
		RenderSystem.clearColor(fog.red, fog.green, fog.blue, 1.0F);
		// Clears only the color buffer, painting over the sky just drawn while keeping depth.
		RenderSystem.clear(GL11.GL_COLOR_BUFFER_BIT, Minecraft.ON_OSX);
		RenderSystem.setShaderFogColor(fog.red, fog.green, fog.blue);
	}

	private static FogSettings getFogSettings(Camera camera) {
		Entity entity = camera.getEntity();
		if (entity == null) {
			// A missing entity or level drops the blend, but lastFogUpdateMs is kept.
			currentFog = null;
			return null;
		}
		Level level = entity.level();
		if (level == null) {
			currentFog = null;
			return null;
		}
		FogSettings target = getTargetFogSettings(camera, entity, level);
		if (target == null) {
			currentFog = null;
			// Resetting the timestamp as well means the next entry into fog starts with a fresh
			// delta instead of a stale gap.
			lastFogUpdateMs = 0L;
			return null;
		}
		long now = System.currentTimeMillis();
		float dt = getDeltaSeconds(now);
		if (currentFog == null) {
			currentFog = target;
			return currentFog;
		}
		// Frame-rate independent exponential easing. At dt = 0.016 s the blend is 1 − e^−0.088 ≈
		// 0.084. At the 0.1 s cap it is ≈ 0.423. At the 0.001 s floor it is ≈ 0.0055.
		float blend = 1.0F - (float) Math.exp(-FOG_BLEND_SPEED * dt);
		currentFog = currentFog.lerpTo(target, blend);
		return currentFog;
	}

	private static float getDeltaSeconds(long now) {
		// The first call after a reset has no previous time, so it assumes about one 60 fps frame.
		if (lastFogUpdateMs <= 0L) {
			lastFogUpdateMs = now;
			return 0.016F;
		}
		float dt = (now - lastFogUpdateMs) / 1000.0F;
		lastFogUpdateMs = now;
		// Clamped to 0.001–0.1 s. A backwards clock counts as 0.001 s. A 2 s pause counts as 0.1
		// s, so the fog still eases instead of jumping.
		if (dt < 0.001F)
			return 0.001F;
		if (dt > 0.1F)
			return 0.1F;
		return dt;
	}

	private static FogSettings getTargetFogSettings(Camera camera, Entity entity, Level level) {
		// Priority is liquid, then vulcan haze, then azura haze. The two haze methods each return
		// null outside their dimension.
		Vec3 headPos = getHeadFogPosition(camera, entity);
		FogSettings liquidFog = getLiquidFogSettingsForHead(level, headPos);
		if (liquidFog != null)
			return liquidFog;
		FogSettings vulcanAtmosphere = getVulcanAtmosphereFog(level, headPos.y);
		if (vulcanAtmosphere != null)
			return vulcanAtmosphere;
		return getAzuraAtmosphereFog(level, headPos.y);
	}

	private static Vec3 getHeadFogPosition(Camera camera, Entity entity) {
		Vec3 entityEye = entity.getEyePosition();
		if (entityEye != null)
			return entityEye;
		// Falls back to the camera position only when the eye position is null.
		return camera.getPosition();
	}

	private static FogSettings getLiquidFogSettingsForHead(Level level, Vec3 headPos) {
		// Also testing 0.12 below and above the eye keeps the fog from flickering when the eye
		// sits right at the surface.
		if (!isPointInsideHandledLiquid(level, headPos) && !isPointInsideHandledLiquid(level, headPos.add(0.0D, -0.12D, 0.0D)) && !isPointInsideHandledLiquid(level, headPos.add(0.0D, 0.12D, 0.0D)))
			return null;
		// Weighted samples around the eye. The eye and the point just below count most, and
		// sideways points least. Only samples inside handled liquid add anything, and the total is
		// normalised. If no sample lands in liquid, the result is null and the caller falls
		// through to atmosphere fog.
		FogAccumulator acc = new FogAccumulator();
		addLiquidFogSample(acc, level, headPos, 1.0F);
		addLiquidFogSample(acc, level, headPos.add(0.0D, -0.18D, 0.0D), 0.85F);
		addLiquidFogSample(acc, level, headPos.add(0.0D, 0.18D, 0.0D), 0.55F);
		addLiquidFogSample(acc, level, headPos.add(0.0D, -0.55D, 0.0D), 0.35F);
		addLiquidFogSample(acc, level, headPos.add(0.0D, 0.55D, 0.0D), 0.25F);
		addLiquidFogSample(acc, level, headPos.add(0.3D, 0.0D, 0.0D), 0.18F);
		addLiquidFogSample(acc, level, headPos.add(-0.3D, 0.0D, 0.0D), 0.18F);
		addLiquidFogSample(acc, level, headPos.add(0.0D, 0.0D, 0.3D), 0.18F);
		addLiquidFogSample(acc, level, headPos.add(0.0D, 0.0D, -0.3D), 0.18F);
		return acc.toFogSettings();
	}

	private static void addLiquidFogSample(FogAccumulator acc, Level level, Vec3 samplePos, float weight) {
		if (!isPointInsideHandledLiquid(level, samplePos))
			return;
		FogSettings fog = getLiquidFogSettingsAt(level, BlockPos.containing(samplePos), samplePos.y);
		if (fog != null)
			acc.add(fog, weight);
	}

	private static boolean isPointInsideHandledLiquid(Level level, Vec3 point) {
		BlockPos pos = BlockPos.containing(point);
		FluidState fluidState = level.getFluidState(pos);
		if (fluidState.isEmpty() || !isHandledFluid(level, fluidState))
			return false;
		// Surface height is the block Y plus the fluid's height. A block at Y 63 with height 0.875
		// has its surface at 63.875, so an eye at 63.88 still counts because of the 0.015
		// tolerance.
		double surfaceY = pos.getY() + fluidState.getHeight(level, pos);
		return point.y <= surfaceY + 0.015D;
	}

	private static FogSettings getLiquidFogSettingsAt(Level level, BlockPos pos, double cameraY) {
		FluidState fluidState = level.getFluidState(pos);
		if (fluidState.isEmpty())
			return null;
		Fluid fluid = fluidState.getType();
		// Vulcan water is checked before the fixed fogs. Ammonia and brine are matched by exact
		// fluid, and only then is water-tagged fluid in azura checked.
		if (isVulcanPlaceholderAcidWater(level, fluidState))
			return getVulcanAcidWaterFog(cameraY);
		if (isAmmonia(fluid))
			return AMMONIA_FOG;
		if (isAmmoniaBrine(fluid))
			return AMMONIA_BRINE_FOG;
		if (isAzuraWater(level, fluidState))
			return getAzuraWaterFog(cameraY);
		return null;
	}

	private static FogSettings getAzuraWaterFog(double cameraY) {
		float depth = getAzuraWaterDepthDarkness(cameraY);
		float red = lerp(AZURA_WATER_TOP_R, AZURA_WATER_DEEP_R, depth);
		float green = lerp(AZURA_WATER_TOP_G, AZURA_WATER_DEEP_G, depth);
		float blue = lerp(AZURA_WATER_TOP_B, AZURA_WATER_DEEP_B, depth);
		// Fog starts at the eye and ends at 52 blocks.
		return FogSettings.liquid(red, green, blue, 0.0F, 52.0F);
	}

	private static FogSettings getVulcanAcidWaterFog(double cameraY) {
		float depth = getVulcanAcidDepthDarkness(cameraY);
		float red = lerp(VULCAN_ACID_TOP_R, VULCAN_ACID_DEEP_R, depth);
		float green = lerp(VULCAN_ACID_TOP_G, VULCAN_ACID_DEEP_G, depth);
		float blue = lerp(VULCAN_ACID_TOP_B, VULCAN_ACID_DEEP_B, depth);
		// Visibility shrinks from 34 to 16 blocks as the acid darkens.
		float terrainEnd = lerp(34.0F, 16.0F, depth);
		return FogSettings.liquid(red, green, blue, 0.0F, terrainEnd);
	}

	private static FogSettings getAzuraAtmosphereFog(Level level, double y) {
		if (!level.dimension().equals(AZURA_DIMENSION))
			return null;
		float strength = getAzuraAtmosphereStrength(y);
		// A near-zero strength returns null, so vanilla fog applies above the haze.
		if (strength <= 0.001F)
			return null;
		float colorStrength = 0.18F * strength;
		// At Y 500 the strength is 0.5. That gives colorStrength 0.09, a start of 252.5 and an end
		// of 755.
		float terrainStart = lerp(420.0F, 85.0F, strength);
		float terrainEnd = lerp(1150.0F, 360.0F, strength);
		return FogSettings.atmosphere(AZURA_ATMOSPHERE_R, AZURA_ATMOSPHERE_G, AZURA_ATMOSPHERE_B, terrainStart, terrainEnd, colorStrength);
	}

	private static FogSettings getVulcanAtmosphereFog(Level level, double y) {
		if (!level.dimension().equals(VULCAN_DIMENSION))
			return null;
		float strength = getVulcanAtmosphereStrength(y);
		if (strength <= 0.001F)
			return null;
		float storm = getVulcanStorm(level);
		float stormTint = storm * 0.65F;
		float red = lerp(VULCAN_ATMOSPHERE_R, VULCAN_STORM_R, stormTint);
		float green = lerp(VULCAN_ATMOSPHERE_G, VULCAN_STORM_G, stormTint);
		float blue = lerp(VULCAN_ATMOSPHERE_B, VULCAN_STORM_B, stormTint);
		// With full strength and storm 1, colorStrength is 0.36. The start becomes lerp(620, 48,
		// 1) = 48 and the end becomes lerp(1500, 350, 1) = 350.
		float colorStrength = (0.24F + 0.12F * storm) * strength;
		float terrainStart = lerp(620.0F, 70.0F - 22.0F * storm, strength);
		float terrainEnd = lerp(1500.0F, 470.0F - 120.0F * storm, strength);
		// The minimums keep the fog start at least 24 blocks out and the range at least 80 blocks
		// deep.
		terrainStart = Math.max(24.0F, terrainStart);
		terrainEnd = Math.max(terrainStart + 80.0F, terrainEnd);
		return FogSettings.atmosphere(red, green, blue, terrainStart, terrainEnd, colorStrength);
	}

	private static float getAzuraAtmosphereStrength(double y) {
		if (y <= AZURA_ATMOSPHERE_FADE_START_Y)
			return 1.0F;
		if (y >= AZURA_ATMOSPHERE_CLEAR_Y)
			return 0.0F;
		// Smoothstep fade-out, which has zero slope at both ends. At Y 500, t = 0.5 and the
		// strength is 0.5.
		float t = (float)((y - AZURA_ATMOSPHERE_FADE_START_Y) / (AZURA_ATMOSPHERE_CLEAR_Y - AZURA_ATMOSPHERE_FADE_START_Y));
		float fadeOut = t * t * (3.0F - 2.0F * t);
		return 1.0F - fadeOut;
	}

	private static float getVulcanAtmosphereStrength(double y) {
		if (y <= VULCAN_ATMOSPHERE_FULL_Y)
			return 1.0F;
		if (y >= VULCAN_ATMOSPHERE_CLEAR_Y)
			return 0.0F;
		float t = (float)((y - VULCAN_ATMOSPHERE_FULL_Y) / (VULCAN_ATMOSPHERE_CLEAR_Y - VULCAN_ATMOSPHERE_FULL_Y));
		float fadeOut = t * t * (3.0F - 2.0F * t);
		return 1.0F - fadeOut;
	}

	private static float getAzuraWaterDepthDarkness(double y) {
		if (y >= AZURA_WATER_DARKEN_START_Y)
			return 0.0F;
		if (y <= AZURA_WATER_FULL_DARK_Y)
			return 1.0F;
		// Inverted smoothstep. At Y 147.5, t = (175 − 147.5) / 55 = 0.5, giving a darkness of 0.5,
		// so the color is halfway to deep.
		float t = (float)((AZURA_WATER_DARKEN_START_Y - y) / (AZURA_WATER_DARKEN_START_Y - AZURA_WATER_FULL_DARK_Y));
		return t * t * (3.0F - 2.0F * t);
	}

	private static float getVulcanAcidDepthDarkness(double y) {
		if (y >= VULCAN_ACID_DARKEN_START_Y)
			return 0.0F;
		if (y <= VULCAN_ACID_FULL_DARK_Y)
			return 1.0F;
		float t = (float)((VULCAN_ACID_DARKEN_START_Y - y) / (VULCAN_ACID_DARKEN_START_Y - VULCAN_ACID_FULL_DARK_Y));
		return t * t * (3.0F - 2.0F * t);
	}

	private static float getVulcanStorm(Level level) {
		// The value is clamped to 0–1, so out-of-range map data cannot push the tint past its
		// limits.
		return Mth.clamp((float) getMapDouble(level, VULCAN_STORM_FIELD, 0.0D), 0.0F, 1.0F);
	}

	private static double getMapDouble(Level level, String fieldName, double fallback) {
		try {
			RtcModVariables.MapVariables vars = RtcModVariables.MapVariables.get(level);
			// getField finds only public fields. A missing field, a non-number value or any
			// exception yields the fallback, which makes the storm count as calm.
			Field field = vars.getClass().getField(fieldName);
			Object value = field.get(vars);
			if (!(value instanceof Number number))
				return fallback;
			return number.doubleValue();
		} catch (Exception e) {
			return fallback;
		}
	}

	private static float lerp(float from, float to, float amount) {
		// Unclamped. Every caller here passes an amount already in 0–1.
		return from + (to - from) * amount;
	}

	private static boolean isHandledFluid(Level level, FluidState fluidState) {
		Fluid fluid = fluidState.getType();
		return isAmmonia(fluid) || isAmmoniaBrine(fluid) || isAzuraWater(level, fluidState) || isVulcanPlaceholderAcidWater(level, fluidState);
	}

	private static boolean isAmmonia(Fluid fluid) {
		return fluid == RtcModFluids.FLUID_AMMONIA.get() || fluid == RtcModFluids.FLOWING_FLUID_AMMONIA.get();
	}

	private static boolean isAmmoniaBrine(Fluid fluid) {
		return fluid == RtcModFluids.FLUID_AMMONIA_BRINE.get() || fluid == RtcModFluids.FLOWING_FLUID_AMMONIA_BRINE.get();
	}

	private static boolean isAzuraWater(Level level, FluidState fluidState) {
		// Any fluid in the water tag counts, including flowing water.
		return level.dimension().equals(AZURA_DIMENSION) && fluidState.is(FluidTags.WATER);
	}

	private static boolean isVulcanPlaceholderAcidWater(Level level, FluidState fluidState) {
		return level.dimension().equals(VULCAN_DIMENSION) && fluidState.is(FluidTags.WATER);
	}

	private static class FogAccumulator {
		private float totalWeight;
		private float red;
		private float green;
		private float blue;
		private float terrainStart;
		private float terrainEnd;
		private float colorStrength;
		/**
		 * Summed weight of samples that want the sky erased. It is compared with 35% of the total
		 * weight in toFogSettings.
		 */
		private float eraseSkyWeight;

		private void add(FogSettings fog, float weight) {
			if (weight <= 0.0F)
				return;
			this.totalWeight += weight;
			this.red += fog.red * weight;
			this.green += fog.green * weight;
			this.blue += fog.blue * weight;
			this.terrainStart += fog.terrainStart * weight;
			this.terrainEnd += fog.terrainEnd * weight;
			this.colorStrength += fog.colorStrength * weight;
			this.eraseSkyWeight += fog.eraseSky ? weight : 0.0F;
		}

		private FogSettings toFogSettings() {
			// Near-zero total weight means no liquid sample contributed, so there is nothing to
			// average.
			if (this.totalWeight <= 0.001F)
				return null;
			float inv = 1.0F / this.totalWeight;
			return new FogSettings(this.red * inv, this.green * inv, this.blue * inv, this.terrainStart * inv, this.terrainEnd * inv, this.colorStrength * inv, this.eraseSkyWeight > this.totalWeight * 0.35F);
		}
	}

	private record FogSettings(float red, float green, float blue, float terrainStart, float terrainEnd, float colorStrength, boolean eraseSky) {
		private static FogSettings liquid(float red, float green, float blue, float terrainStart, float terrainEnd) {
			// Liquid fog replaces the color fully and hides the sky.
			return new FogSettings(red, green, blue, terrainStart, terrainEnd, 1.0F, true);
		}
		private static FogSettings atmosphere(float red, float green, float blue, float terrainStart, float terrainEnd, float colorStrength) {
			// Atmosphere fog keeps the vanilla sky and blends color by colorStrength.
			return new FogSettings(red, green, blue, terrainStart, terrainEnd, colorStrength, false);
		}
		private FogSettings lerpTo(FogSettings other, float amount) {
			// The numbers ease toward the target, but eraseSky switches to the target's value at
			// once.
			return new FogSettings(lerp(this.red, other.red, amount), lerp(this.green, other.green, amount), lerp(this.blue, other.blue, amount), lerp(this.terrainStart, other.terrainStart, amount), lerp(this.terrainEnd, other.terrainEnd, amount), lerp(this.colorStrength, other.colorStrength, amount), other.eraseSky);
		}
	}
}
