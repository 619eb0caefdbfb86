/*
 * Runs a storm level for the rtc:vulcan dimension and draws a shader-driven cloud sheet from it.
 * On the logical server, each post-tick of that level eases a stored VulcanStorm value toward a
 * target taken from a fixed schedule for each 4800-tick cycle: calm, then rise, strong and fall.
 * That value is written into the map variables by reflection and marked for sync every 10 ticks.
 * On the client, after the weather stage, the synced value is smoothed again and sent as uniforms
 * to the cloud shader, which is drawn on a grid of flat quads at Y 620 around the player. No
 * clouds are drawn until RegisterShadersEvent stores the shader.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.lang.reflect.Field;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.joml.Matrix4f;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class VulcanClouds {

    private static final ResourceLocation VULCAN_DIMENSION_LOCATION = ResourceLocation.parse("rtc:vulcan");
    private static final ResourceKey<Level> VULCAN_DIMENSION = ResourceKey.create(Registries.DIMENSION, VULCAN_DIMENSION_LOCATION);

    /**
     * This is the public map-variable field that getMapDouble and setMapDouble reach by
     * reflection.
     */
    private static final String VULCAN_STORM_FIELD = "VulcanStorm";
    private static final int SYNC_INTERVAL_TICKS = 10;

    private static final long STORM_CYCLE_TICKS = 4800L;
    /**
     * These three fields give the share of the gap to the target closed each tick. RISE_RESPONSE
     * is for rising, HIGH_SURGE_RESPONSE for rising toward a target above 0.70, and FALL_RESPONSE
     * for falling. Example: current 0.1, target 0.9 gives 0.1 + 0.8 * 0.06 = 0.148.
     */
    private static final double RISE_RESPONSE = 0.035D;
    private static final double HIGH_SURGE_RESPONSE = 0.060D;
    private static final double FALL_RESPONSE = 0.040D;

    /**
     * The world height of the cloud sheet, passed to renderCloudLayer as cloudY.
     */
    private static final double CLOUD_Y = 620.0D;

    public VulcanClouds() {
    }

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        new VulcanClouds();
    }

    @EventBusSubscriber(modid = "rtc")
    private static class VulcanCloudsForgeBusEvents {
        @SubscribeEvent
        public static void onLevelTick(LevelTickEvent.Post event) {
            // This fires for every level; updateVulcanStorm itself leaves out other dimensions and
            // client levels.
            updateVulcanStorm(event.getLevel());
        }

        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static final class ClientState {
        private static ShaderInstance VULCAN_CLOUD_SHADER = null;
        private static float smoothedStormLevel = 0.0F;

        /**
         * The render type draws translucent, unculled quads with a LEQUAL depth test but writes
         * only color, so the clouds never write depth.
         */
        private static final RenderType VULCAN_CLOUD_RENDER_TYPE = RenderType.create(
                "rtc_vulcan_clouds",
                DefaultVertexFormat.POSITION_TEX_COLOR,
                VertexFormat.Mode.QUADS,
                192 * 1024,
                false,
                true,
                RenderType.CompositeState.builder()
                        .setShaderState(new RenderStateShard.ShaderStateShard(() -> VULCAN_CLOUD_SHADER))
                        .setTransparencyState(RenderStateShard.TRANSLUCENT_TRANSPARENCY)
                        .setCullState(RenderStateShard.NO_CULL)
                        .setDepthTestState(RenderStateShard.LEQUAL_DEPTH_TEST)
                        .setWriteMaskState(RenderStateShard.COLOR_WRITE)
                        .createCompositeState(false)
        );
    }

    @EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
    private static class VulcanCloudsClientEvents {

        @SubscribeEvent
        public static void renderVulcanClouds(RenderLevelStageEvent event) {
            // Rendering happens only in the after-weather stage, so clouds are drawn once per
            // frame at that point.
            if (!RtcDeferredWorldEffects.isRenderStage(event, RenderLevelStageEvent.Stage.AFTER_WEATHER))
                return;
            Minecraft mc = Minecraft.getInstance();
            if (mc.level == null || mc.player == null)
                return;

            if (!mc.level.dimension().location().equals(VULCAN_DIMENSION_LOCATION))
                return;

            if (ClientState.VULCAN_CLOUD_SHADER == null)
                return;

            float rawStormLevel = getVulcanStormClient(mc);
            // Moves 4.5% of the way toward the synced value each frame. Example: smoothed 0 and
            // raw 1 give 0.045.
            ClientState.smoothedStormLevel = Mth.lerp(0.045F, ClientState.smoothedStormLevel, rawStormLevel);
            // Remaps the smoothed level into 0.10 to 1.0, so even a calm sky sends 0.10. Example:
            // 0.5 becomes 0.55.
            float visualStorm = Mth.clamp(0.10F + ClientState.smoothedStormLevel * 0.90F, 0.0F, 1.0F);

            // Game time wraps every 240000 ticks, then becomes seconds, which keeps it below
            // 12000.
            float time = (mc.level.getGameTime() % 240000L) / 20.0F;

            // Takes render distance in chunks times 64, with a floor of 256. Example: 12 chunks
            // gives 768.
            float skyFar = Math.max(256.0F, mc.options.getEffectiveRenderDistance() * 64.0F);

            // Example: 768 * 1.30 = 998.4, which is raised to 2800; 2800 / 105 gives a grid of 26,
            // which is raised to 28. At 5200 the grid would be 49, which is capped at 48.
            float halfSize = Mth.clamp(skyFar * 1.30F, 2800.0F, 5200.0F);
            int grid = (int) (halfSize / 105.0F);
            if (grid < 28)
                grid = 28;
            if (grid > 48)
                grid = 48;

            // The try/finally makes endWorldEffectPass run even when drawing throws.
            RtcDeferredWorldEffects.beginWorldEffectPass(event);
            try {
                renderCloudLayer(event, mc, time, visualStorm, CLOUD_Y, halfSize, 4.95F, 1.08F, 37.0F, grid);
            } finally {
                RtcDeferredWorldEffects.endWorldEffectPass();
            }
        }

        private static void renderCloudLayer(RenderLevelStageEvent event, Minecraft mc, float time, float stormLevel, double cloudY, float halfSize, float cloudScale, float cloudAlpha, float lightningSeed, int grid) {
            Vec3 cam = event.getCamera().getPosition();

            // The sheet is centered on the player's XZ at a fixed height, not on the camera.
            double centerX = mc.player.getX();
            double centerY = cloudY;
            double centerZ = mc.player.getZ();

            // These offsets let the shader shift its pattern as the player moves, while the mesh
            // follows the player. Example: X 1000 gives 1.35.
            float worldOffsetX = (float) (centerX * 0.00135D);
            float worldOffsetZ = (float) (centerZ * 0.00135D);

            setCloudUniforms(time, stormLevel, 0.0F, cloudAlpha, cloudScale, worldOffsetX, worldOffsetZ, lightningSeed);

            PoseStack poseStack = event.getPoseStack();
            MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
            VertexConsumer vc = bufferSource.getBuffer(ClientState.VULCAN_CLOUD_RENDER_TYPE);

            poseStack.pushPose();
            // The pose is moved by center minus camera position, so vertices are given relative to
            // the player-centered sheet.
            poseStack.translate(centerX - cam.x, centerY - cam.y, centerZ - cam.z);

            Matrix4f matrix = poseStack.last().pose();

            // Builds grid x grid quads across -halfSize to halfSize, with UVs running 0 to 1 over
            // the whole sheet. Example: grid 28 and halfSize 2800 make each quad 200 blocks wide.
            for (int x = 0; x < grid; x++) {
                float u0 = (float) x / grid;
                float u1 = (float) (x + 1) / grid;
                float px0 = Mth.lerp(u0, -halfSize, halfSize);
                float px1 = Mth.lerp(u1, -halfSize, halfSize);

                for (int z = 0; z < grid; z++) {
                    float v0 = (float) z / grid;
                    float v1 = (float) (z + 1) / grid;
                    float pz0 = Mth.lerp(v0, -halfSize, halfSize);
                    float pz1 = Mth.lerp(v1, -halfSize, halfSize);

                    // Vertex color is plain opaque white, so the shader alone decides how the
                    // clouds look.
                    vc.addVertex(matrix, px0, 0.0F, pz0).setUv(u0, v0).setColor(255, 255, 255, 255);
                    vc.addVertex(matrix, px0, 0.0F, pz1).setUv(u0, v1).setColor(255, 255, 255, 255);
                    vc.addVertex(matrix, px1, 0.0F, pz1).setUv(u1, v1).setColor(255, 255, 255, 255);
                    vc.addVertex(matrix, px1, 0.0F, pz0).setUv(u1, v0).setColor(255, 255, 255, 255);
                }
            }

            poseStack.popPose();
            // Ending the batch right away makes the draw use the uniforms just set by
            // setCloudUniforms.
            bufferSource.endBatch(ClientState.VULCAN_CLOUD_RENDER_TYPE);
        }

        private static void setCloudUniforms(float time, float stormLevel, float layerIndex, float cloudAlpha, float cloudScale, float worldOffsetX, float worldOffsetZ, float lightningSeed) {
            // Each uniform is set only when the lookup is not null. Any exception is swallowed, so
            // a failed set leaves the earlier values in the shader.
            try {
                if (ClientState.VULCAN_CLOUD_SHADER.safeGetUniform("Time") != null)
                    ClientState.VULCAN_CLOUD_SHADER.safeGetUniform("Time").set(time);

                if (ClientState.VULCAN_CLOUD_SHADER.safeGetUniform("StormLevel") != null)
                    ClientState.VULCAN_CLOUD_SHADER.safeGetUniform("StormLevel").set(stormLevel);

                if (ClientState.VULCAN_CLOUD_SHADER.safeGetUniform("LayerIndex") != null)
                    ClientState.VULCAN_CLOUD_SHADER.safeGetUniform("LayerIndex").set(layerIndex);

                if (ClientState.VULCAN_CLOUD_SHADER.safeGetUniform("CloudAlpha") != null)
                    ClientState.VULCAN_CLOUD_SHADER.safeGetUniform("CloudAlpha").set(cloudAlpha);

                if (ClientState.VULCAN_CLOUD_SHADER.safeGetUniform("CloudScale") != null)
                    ClientState.VULCAN_CLOUD_SHADER.safeGetUniform("CloudScale").set(cloudScale);

                if (ClientState.VULCAN_CLOUD_SHADER.safeGetUniform("WorldOffset") != null)
                    ClientState.VULCAN_CLOUD_SHADER.safeGetUniform("WorldOffset").set(worldOffsetX, worldOffsetZ);

                if (ClientState.VULCAN_CLOUD_SHADER.safeGetUniform("LightningSeed") != null)
                    ClientState.VULCAN_CLOUD_SHADER.safeGetUniform("LightningSeed").set(lightningSeed);
            } catch (Exception ignored) {
            }
        }

        private static float getVulcanStormClient(Minecraft mc) {
            // Returns 0 when the field is missing, and clamps the synced value into 0 to 1.
            return Mth.clamp((float) getMapDouble(mc.level, VULCAN_STORM_FIELD, 0.0D), 0.0F, 1.0F);
        }
    }

    private static void updateVulcanStorm(LevelAccessor world) {
        if (!isVulcan(world))
            return;

        // Only the logical server changes the value; clients read the synced copy.
        if (world instanceof Level level && level.isClientSide())
            return;

        long gameTime = world.getLevelData().getGameTime();

        double current = clamp01(getMapDouble(world, VULCAN_STORM_FIELD, 0.0D));
        double target = computeVulcanStormTarget(gameTime);

        double response;
        // Below the target, the rate picks a surge or a normal rise; at or above it, the fall rate
        // applies.
        if (target > current)
            response = target > 0.70D ? HIGH_SURGE_RESPONSE : RISE_RESPONSE;
        else
            response = FALL_RESPONSE;

        current = current + (target - current) * response;
        current = clamp01(current);

        // Above 0.30 a small noise is added, scaled by the current level: at most ±0.0075 when the
        // level is 1.
        if (current > 0.30D) {
            double crackle = centeredNoise1D(gameTime / 181.0D + 405.2D) * 0.0075D * current;
            current = clamp01(current + crackle);
        }

        // The value is written every tick, but it is marked for sync only on ticks divisible by
        // 10.
        setMapDouble(world, VULCAN_STORM_FIELD, current);

        if (gameTime % SYNC_INTERVAL_TICKS == 0L) {
            try {
                RtcModVariables.MapVariables.get(world).markSyncDirty();
            } catch (Exception ignored) {
            }
        }
    }

    private static boolean isVulcan(LevelAccessor world) {
        // Accessors that are neither a Level nor a WorldGenLevel count as the overworld, so for
        // them isVulcan returns false.
        ResourceKey<Level> dimension =
                world instanceof Level level ? level.dimension() :
                        world instanceof WorldGenLevel worldGenLevel ? worldGenLevel.getLevel().dimension() :
                                Level.OVERWORLD;

        return dimension.equals(VULCAN_DIMENSION);
    }

    private static double computeVulcanStormTarget(long gameTime) {
        // floorDiv and floorMod keep localTick within 0 to 4799, even for negative times.
        long cycle = Math.floorDiv(gameTime, STORM_CYCLE_TICKS);
        long localTick = Math.floorMod(gameTime, STORM_CYCLE_TICKS);

        // Each schedule value is hashed from cycle * 13 + k, so it is fixed for each cycle. The
        // ranges are: start 2400 to 2800, rise 120 to 200, strong 900 to 1500, fall 80 to 160. The
        // latest end is 4660, which is below 4800, so every storm ends within its cycle.
        long stormStart = 2400L + Math.round(hash01(cycle * 13L + 1L) * 400.0D);
        long riseTicks = 120L + Math.round(hash01(cycle * 13L + 2L) * 80.0D);
        long strongTicks = 900L + Math.round(hash01(cycle * 13L + 3L) * 600.0D);
        long fallTicks = 80L + Math.round(hash01(cycle * 13L + 4L) * 80.0D);

        double peak = 0.84D + hash01(cycle * 13L + 5L) * 0.16D;

        // The calm level drifts between 0.018 and 0.036.
        double calm = 0.018D + valueNoise1D(gameTime / 370.0D + 98.31D) * 0.018D;

        long riseEnd = stormStart + riseTicks;
        long strongEnd = riseEnd + strongTicks;
        long fallEnd = strongEnd + fallTicks;

        if (localTick < stormStart || localTick >= fallEnd)
            return calm;

        double envelope;

        if (localTick < riseEnd) {
            // The rise eases in with smoothstep. Example: with riseTicks 160, 80 ticks after
            // stormStart gives 0.5.
            envelope = smoothstep(0.0D, 1.0D, (double) (localTick - stormStart) / (double) riseTicks);
        } else if (localTick < strongEnd) {
            envelope = 1.0D;
        } else {
            envelope = 1.0D - smoothstep(0.0D, 1.0D, (double) (localTick - strongEnd) / (double) fallTicks);
        }

        // Varies the peak by a factor between 0.92 and 1.0.
        double electricalVariation = 0.92D + valueNoise1D(gameTime / 145.0D + cycle * 7.17D) * 0.08D;

        // Example: calm 0.02, peak 0.9, variation 1 and envelope 0.5 give 0.46.
        return clamp01(lerp(calm, peak * electricalVariation, envelope));
    }

    // Reads the map variable by field name so its numeric type may vary
    private static double getMapDouble(LevelAccessor world, String fieldName, double fallback) {
        try {
            RtcModVariables.MapVariables vars = RtcModVariables.MapVariables.get(world);
            // getField finds only public fields. A missing field, a value that is not a Number, or
            // any exception gives the fallback.
            Field field = vars.getClass().getField(fieldName);
            Object value = field.get(vars);

            if (!(value instanceof Number number))
                return fallback;

            return number.doubleValue();
        } catch (Exception ignored) {
            return fallback;
        }
    }

    private static void setMapDouble(LevelAccessor world, String fieldName, double value) {
        try {
            RtcModVariables.MapVariables vars = RtcModVariables.MapVariables.get(world);
            Field field = vars.getClass().getField(fieldName);
            Class<?> type = field.getType();

            // The value is converted to the field's declared type. An int field rounds it, so a 0
            // to 1 storm level is stored as 0 or 1.
            if (type == double.class) {
                field.setDouble(vars, value);
            } else if (type == float.class) {
                field.setFloat(vars, (float) value);
            } else if (type == int.class) {
                field.setInt(vars, (int) Math.round(value));
            } else {
                field.set(vars, value);
            }
        } catch (Exception ignored) {
        }
    }

    private static double centeredNoise1D(double x) {
        return valueNoise1D(x) * 2.0D - 1.0D;
    }

    private static double valueNoise1D(double x) {
        // Hashes the two integer lattice points around x and blends them with a cubic fade, so the
        // result lies in [0, 1).
        int i = (int) Math.floor(x);
        double f = x - i;

        double a = hash01(i);
        double b = hash01(i + 1);

        double u = f * f * (3.0D - 2.0D * f);

        return lerp(a, b, u);
    }

    // 64-bit integer mix, top 53 bits mapped to [0, 1)
    private static double hash01(long x) {
        long h = x;

        h ^= h >>> 33;
        h *= 0xff51afd7ed558ccdL;
        h ^= h >>> 33;
        h *= 0xc4ceb9fe1a85ec53L;
        h ^= h >>> 33;

        return (h >>> 11) * (1.0D / (1L << 53));
    }

    private static double smoothstep(double edge0, double edge1, double x) {
        // Returns 0 at or below edge0 and 1 at or above edge1. Example: 0.25 gives 0.15625.
        x = clamp01((x - edge0) / (edge1 - edge0));
        return x * x * (3.0D - 2.0D * x);
    }

    private static double lerp(double a, double b, double t) {
        return a + (b - a) * t;
    }

    private static double clamp01(double value) {
        return Math.max(0.0D, Math.min(1.0D, value));
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void clientLoad(FMLClientSetupEvent event) {
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void registerShaders(RegisterShadersEvent event) throws IOException {
        // The callback stores the loaded shader in ClientState, which turns on the null-guarded
        // cloud render.
        event.registerShader(new ShaderInstance(
                        event.getResourceProvider(),
                        ResourceLocation.parse("rtc:vulcan_clouds"),
                        DefaultVertexFormat.POSITION_TEX_COLOR
                ),
                shader -> ClientState.VULCAN_CLOUD_SHADER = shader);
    }
}
