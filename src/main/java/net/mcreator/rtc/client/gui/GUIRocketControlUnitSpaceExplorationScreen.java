/*
 * Draws a client-side rocket navigation screen: a scrolling star backdrop, an animated
 * solar-system map with elliptical orbits, clickable planet icons, a dark frame and a status
 * footer showing the current dimension and the chosen destination. Each frame, renderBg tries to
 * render the map into an offscreen texture and composite it through the CRT shader; if that fails,
 * it draws the map straight to the main target and adds a fill-based scanline overlay. The static
 * PLANETS table is the shared model: computePlanetPosition and the moon step rewrite its screen
 * coordinates every frame, and the same coordinates then drive drawing, hover tests and clicks.
 * Left-clicking an explorable planet sends its button id to the server menu, while right- or
 * middle-drag pans the map and scrolling zooms it; the hover found in the last render is what the
 * click acts on.
 */
package net.mcreator.rtc.client.gui;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUIRocketControlUnitSpaceExplorationMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;

import org.joml.Matrix4f;

/**
 * Subscribing on the client side lets the static registerShaders handler receive the shader
 * registration event.
 */
@EventBusSubscriber(value = Dist.CLIENT, modid = "rtc")
public class GUIRocketControlUnitSpaceExplorationScreen extends AbstractContainerScreen<GUIRocketControlUnitSpaceExplorationMenu>
        implements RtcModScreens.ScreenAccessor {

    /**
     * Set by the registerShaders callback; while it is null, renderCrtNavigation returns false and
     * the fallback scanline path draws instead.
     */
    private static ShaderInstance CRT_SHADER;
    /**
     * While this is null, drawMiniOrbit draws two plain position-color bands instead of one shader
     * band.
     */
    private static ShaderInstance ORBIT_SHADER;

    private static final String TEXTURE_FOLDER = "rtc:textures/";

    /**
     * Backdrop texture of SPACE_TEXTURE_SIZE square, panned slowly by renderMovingSpace.
     */
    private static final ResourceLocation SPACE = tex("screens/space_motion.png");
    /**
     * In the table below, Vulcan draws the VENUS texture, Azura draws NEPTUNE and Nibiru draws the
     * NIBIRU texture.
     */
    private static final ResourceLocation SUN = tex("sun.png");
    private static final ResourceLocation MERCURY = tex("mercury_small.png");
    private static final ResourceLocation VENUS = tex("venus_small.png");
    private static final ResourceLocation EARTH = tex("earth_small.png");
    private static final ResourceLocation MARS = tex("mars_small.png");
    private static final ResourceLocation JUPITER = tex("jupiter_small.png");
    private static final ResourceLocation SATURN = tex("saturn_small.png");
    private static final ResourceLocation URANUS = tex("uranus_small.png");
    private static final ResourceLocation NEPTUNE = tex("neptune_small.png");
    private static final ResourceLocation NIBIRU = tex("neso.png");

    /**
     * Serves both as the blit texture size and as the bound for the backdrop scroll offsets, so
     * the visible window never runs past the texture edge.
     */
    private static final int SPACE_TEXTURE_SIZE = 1024;

    /**
     * Pixel sizes of the source images; drawScaledTexture divides the on-screen size by these to
     * get the scale factor.
     */
    private static final int PLANET_SRC_SIZE = 32;
    private static final int LARGE_PLANET_SRC_SIZE = 64;
    private static final int SUN_SRC_SIZE = 64;

    /**
     * These pads define the map clip rectangle inside the panel and also the header, footer and
     * side bands that renderDarkGlassFrame paints over it.
     */
    private static final int SOLAR_TOP_PAD = 22;
    private static final int SOLAR_BOTTOM_PAD = 32;
    private static final int SOLAR_SIDE_PAD = 3;

    /**
     * Vertical-to-horizontal radius ratio of every main orbit, e.g. Earth's radius 138 at zoom 1
     * gives a 138 by 57.96 ellipse.
     */
    private static final float ORBIT_ASPECT = 0.42F;

    /**
     * Used only for its dimension id, which is compared against each planet's dimensionId to mark
     * the current location.
     */
    private final Level world;
    private final int x, y, z;
    /**
     * The player whose main-hand and off-hand items supply the stored destination.
     */
    private final Player entity;

    private boolean menuStateUpdateActive = false;

    /**
     * Multiplies orbit radii, planet sizes and the moon ellipse; mouseScrolled keeps it between
     * 0.35 and 3.25.
     */
    private float zoom = 1.15F;

    /**
     * Multipliers from render size to hit-box size; the large Sun, Saturn and Uranus images use
     * 0.25 so their hit areas stay near the visible body.
     */
    private static final double DEFAULT_SELECTION_BOX_SCALE = 1.0D;
    private static final double SUN_SELECTION_BOX_SCALE = 0.25D;
    private static final double SATURN_SELECTION_BOX_SCALE = 0.25D;
    private static final double URANUS_SELECTION_BOX_SCALE = 0.25D;

    /**
     * Offset in GUI pixels that drags accumulate; it is added to the map center and has no bound.
     */
    private double manualPanX = 0.0D;
    private double manualPanY = 0.0D;

    /**
     * Set by a right or middle press and cleared on release; mouseDragged measures movement
     * against the last stored mouse position.
     */
    private boolean dragging = false;
    private double lastDragMouseX = 0.0D;
    private double lastDragMouseY = 0.0D;

    /**
     * Cleared at the start of render, set inside renderSolarSystem, then read by render for the
     * tooltip and by mouseClicked for the next click.
     */
    private PlanetVisual hoveredPlanet = null;

    /**
     * Destination chosen by clicking on this screen; while it is non-empty, it overrides the
     * destination stored on the held item.
     */
    private String localSelectedDestination = null;

    /**
     * Offscreen color target at the main framebuffer's pixel size, created lazily and recreated
     * whenever the window size changes.
     */
    private TextureTarget crtTarget;

    /**
     * Array order is the draw order and the hover priority: later entries are drawn on top, and
     * when several contain the mouse, the last one wins hoveredPlanet. Argument order is key,
     * name, dimension, texture, orbit radius, size, speed in radians per tick, phase, button id,
     * explorable, additive, render scale, selection scale, then detail lines.
     */
    private static final PlanetVisual[] PLANETS = new PlanetVisual[] {
            new PlanetVisual("sun", "Sun", "rtc:sun", SUN, 0.0D, 48.0D, 0.0000D, 0.0D, 0, true, true, 4.0D, SUN_SELECTION_BOX_SCALE,
                    "SOLAR ENTRY",
                    "Atmosphere: plasma corona, solar wind",
                    "Breathable: absolutely not",
                    "Thermal: catastrophic radiant heating",
                    "Radiation: lethal unshielded exposure",
                    "Life possibility: zero, unless suicidal science counts"
            ),

            new PlanetVisual("mercury", "Mercury", null, MERCURY, 76.0D, 10.0D, 0.0017D, 0.20D, -1, false, false, 1.0D, DEFAULT_SELECTION_BOX_SCALE,
                    "SCORCHED SILICATE PLANET",
                    "Atmosphere: trace exosphere only",
                    "Breathable: no atmosphere to breathe, sealed suit required",
                    "Thermal: brutal day-night extremes",
                    "Radiation: high solar exposure",
                    "Life possibility: effectively none"
            ),

            new PlanetVisual("vulcan", "Vulcan", "rtc:vulcan", VENUS, 108.0D, 16.0D, 0.00105D, 1.55D, 4, true, false, 1.0D, DEFAULT_SELECTION_BOX_SCALE,
                    "RUNAWAY GREENHOUSE WORLD [WIP]",
                    "Atmosphere: extreme pressure carbon dioxide, sulfur clouds",
                    "Breathable: no, sealed suit required",
                    "Thermal: extremely hot surface",
                    "Radiation: atmosphere shields some space radiation",
                    "Life possibility: low, upper cloud speculation only"
            ),

            new PlanetVisual("overworld", "Earth", "minecraft:overworld", EARTH, 138.0D, 19.0D, 0.00072D, 2.40D, 1, true, false, 1.0D, DEFAULT_SELECTION_BOX_SCALE,
                    "HABITABLE ORIGIN",
                    "Atmosphere: nitrogen-oxygen biosphere",
                    "Breathable: yes",
                    "Thermal: temperate surface conditions",
                    "Radiation: magnetosphere protected",
                    "Life possibility: confirmed abundant"
            ),

            new PlanetVisual("nibiru", "Nibiru", "rtc:nibiru", NIBIRU, 0.0D, 12.0D, 0.0042D, 0.70D, 2, true, false, 1.0D, DEFAULT_SELECTION_BOX_SCALE,
                    "ROCK BEHIND THE SKY",
                    "Atmosphere: negligible to absent",
                    "Breathable: no, sealed suit required",
                    "Thermal: cold vacuum exposure",
                    "Radiation: high without shielding",
                    "Life possibility: low, artificial only"
            ),

            new PlanetVisual("mars", "Mars", null, MARS, 186.0D, 14.0D, 0.00053D, 1.10D, -1, false, false, 1.0D, DEFAULT_SELECTION_BOX_SCALE,
                    "IRON DESERT PLANET",
                    "Atmosphere: thin carbon dioxide",
                    "Breathable: no, sealed suit required",
                    "Thermal: cold arid surface",
                    "Radiation: elevated surface dose",
                    "Life possibility: ancient or microbial maybe"
            ),

            new PlanetVisual("jupiter", "Jupiter", null, JUPITER, 252.0D, 32.0D, 0.00025D, 3.80D, -1, false, false, 1.0D, DEFAULT_SELECTION_BOX_SCALE,
                    "VIOLENT GAS GIANT",
                    "Atmosphere: hydrogen and helium storms",
                    "Breathable: no solid surface, sealed suit required",
                    "Thermal: deep pressure heating",
                    "Radiation: severe magnetosphere belts",
                    "Life possibility: unknown, cloud layer speculative"
            ),

            new PlanetVisual("saturn", "Saturn", null, SATURN, 308.0D, 14.0D, 0.00019D, 5.10D, -1, false, false, 4.0D, SATURN_SELECTION_BOX_SCALE,
                    "RINGED GAS GIANT",
                    "Atmosphere: hydrogen, helium, ammonia clouds",
                    "Breathable: , sealed suit required",
                    "Thermal: cold upper atmosphere",
                    "Radiation: moderate to dangerous",
                    "Life possibility: low, moons more promising"
            ),

            new PlanetVisual("uranus", "Uranus", null, URANUS, 366.0D, 15.0D, 0.00013D, 4.20D, -1, false, false, 4.0D, URANUS_SELECTION_BOX_SCALE,
                    "TILTED ICE GIANT",
                    "Atmosphere: hydrogen, helium, ammonia, methane haze",
                    "Breathable: , sealed suit required",
                    "Thermal: extremely cold blue atmosphere",
                    "Radiation: lower yet unsafe",
                    "Life possibility: unknown, likely low"
            ),

            new PlanetVisual("azura", "Azura", "rtc:azura", NEPTUNE, 426.0D, 28.0D, 0.00010D, 2.95D, 3, true, false, 1.0D, DEFAULT_SELECTION_BOX_SCALE,
                    "LIQUID HIGH-PRESSURE WORLD",
                    "Atmosphere: hydrogen-helium-methane storms",
                    "Breathable: no, sealed suit required",
                    "Thermal: cryogenic upper atmosphere",
                    "Radiation: storm-enhanced electromagnetic hazard",
                    "Life possibility: high in ammonia brine layers"
            )
    };

    /**
     * Copies the world, position and player from the menu so that rendering and destination lookup
     * need no further menu access.
     */
    public GUIRocketControlUnitSpaceExplorationScreen(GUIRocketControlUnitSpaceExplorationMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);

        this.world = container.world;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;

        // Panel size must be set here, before init, because the base screen centers the panel from
        // these values to get leftPos and topPos.
        this.imageWidth = 360;
        this.imageHeight = 238;
    }

    /**
     * Registers both shaders in the position-texture-color format; each callback stores the loaded
     * instance in its static field, and ShaderInstance creation can throw IOException when
     * resources fail to load.
     */
    @SubscribeEvent
    public static void registerShaders(RegisterShadersEvent event) throws IOException {
        event.registerShader(new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("rtc", "rcu_crt"),
                DefaultVertexFormat.POSITION_TEX_COLOR), shader -> CRT_SHADER = shader);

        event.registerShader(new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("rtc", "rcu_orbit"),
                DefaultVertexFormat.POSITION_TEX_COLOR), shader -> ORBIT_SHADER = shader);
    }

    /**
     * Prefixes a file path with the mod's texture folder, e.g. "sun.png" becomes
     * rtc:textures/sun.png.
     */
    private static ResourceLocation tex(String fileName) {
        return ResourceLocation.parse(TEXTURE_FOLDER + fileName);
    }

    @Override
    public void updateMenuState(int elementType, String name, Object elementState) {
        menuStateUpdateActive = true;

        menuStateUpdateActive = false;
    }

    /**
     * The base render calls renderBg, which runs renderSolarSystem and sets hoveredPlanet, so the
     * planet tooltip can only be drawn after it.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Clearing first means a planet counts as hovered only if this frame's hit test found it.
        hoveredPlanet = null;

        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        this.renderTooltip(guiGraphics, mouseX, mouseY);

        if (hoveredPlanet != null)
            renderPlanetTooltip(guiGraphics, hoveredPlanet, mouseX, mouseY);
    }

    /**
     * Order matters: backdrop, then the map (CRT composite or direct draw), then the frame that
     * masks the map edges, then text on top.
     */
    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Drawn on the main target so the area outside the map clip still shows the backdrop, even
        // when the CRT path also redraws it offscreen.
        renderMovingSpace(guiGraphics, partialTicks);

        boolean crtDrawn = renderCrtNavigation(guiGraphics, mouseX, mouseY, partialTicks);

        // The fallback draws the map directly and imitates the CRT look with fills, so the screen
        // still works without the shader or offscreen target.
        if (!crtDrawn) {
            renderSolarSystem(guiGraphics, mouseX, mouseY, partialTicks);
            renderFallbackCrtOverlay(guiGraphics, partialTicks);
        }

        renderDarkGlassFrame(guiGraphics);

        renderHeaderAndStatus(guiGraphics);

        // Resets blend and shader color so that later GUI drawing starts from default state.
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.defaultBlendFunc();
    }

    /**
     * Scrolls a panel-sized window across the backdrop; for example, at t = 10000, u = floor(350 %
     * 664) = 350 and v = floor(180 % 786) = 180.
     */
    private void renderMovingSpace(GuiGraphics guiGraphics, float partialTicks) {
        long gameTime = minecraft != null && minecraft.level != null ? minecraft.level.getGameTime() : 0L;
        double t = gameTime + partialTicks;

        int u = Mth.floor((t * 0.035D) % (SPACE_TEXTURE_SIZE - imageWidth));
        int v = Mth.floor((t * 0.018D) % (SPACE_TEXTURE_SIZE - imageHeight));

        guiGraphics.blit(SPACE, leftPos, topPos, u, v, imageWidth, imageHeight, SPACE_TEXTURE_SIZE, SPACE_TEXTURE_SIZE);
        // Translucent dark wash over the backdrop so that the orbits and planets stand out.
        guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0x72020612);
    }

    /**
     * Returns true only when the map was rendered offscreen and composited; any early exit or
     * exception returns false so renderBg uses the fallback path.
     */
    private boolean renderCrtNavigation(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Without the CRT shader or a client instance, there is nothing to composite with.
        if (CRT_SHADER == null || minecraft == null)
            return false;

        RenderTarget mainTarget = minecraft.getMainRenderTarget();

        // A zero-sized main target would create a zero-sized offscreen texture.
        if (mainTarget == null || mainTarget.width <= 0 || mainTarget.height <= 0)
            return false;

        try {
            ensureCrtTarget(mainTarget);

            if (crtTarget == null)
                return false;

            // Flushes GUI draws batched so far, so they land on the main target before the write
            // target switches.
            guiGraphics.flush();

            // Clears to fully transparent so that areas the map does not cover stay see-through
            // when composited.
            crtTarget.setClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            crtTarget.clear(Minecraft.ON_OSX);
            crtTarget.bindWrite(false);
            // The viewport must match the offscreen target, otherwise GUI coordinates would map to
            // the wrong pixels.
            RenderSystem.viewport(0, 0, crtTarget.viewWidth, crtTarget.viewHeight);

            // Backdrop and map are drawn again into the offscreen texture so that the shader
            // samples them together.
            renderMovingSpace(guiGraphics, partialTicks);
            renderSolarSystem(guiGraphics, mouseX, mouseY, partialTicks);

            // Forces the batched map draws into the offscreen target before the main target is
            // rebound.
            guiGraphics.flush();

            mainTarget.bindWrite(false);
            RenderSystem.viewport(0, 0, mainTarget.viewWidth, mainTarget.viewHeight);

            drawCrtComposite(guiGraphics, partialTicks);
            return true;
        } catch (Throwable ignored) {
            destroyCrtTarget();
            return false;
        } finally {
            mainTarget.bindWrite(false);
            RenderSystem.viewport(0, 0, mainTarget.viewWidth, mainTarget.viewHeight);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.defaultBlendFunc();
        }
    }

    /**
     * Reuses the target while its size matches the main framebuffer; otherwise it frees the old
     * one and allocates a new one without depth.
     */
    private void ensureCrtTarget(RenderTarget mainTarget) {
        if (crtTarget != null && crtTarget.width == mainTarget.width && crtTarget.height == mainTarget.height)
            return;

        destroyCrtTarget();

        crtTarget = new TextureTarget(mainTarget.width, mainTarget.height, false, Minecraft.ON_OSX);
        crtTarget.setClearColor(0.0F, 0.0F, 0.0F, 0.0F);
    }

    /**
     * Frees the GPU buffers and nulls the field, so calling it twice is harmless and
     * ensureCrtTarget rebuilds the target on next use.
     */
    private void destroyCrtTarget() {
        if (crtTarget != null) {
            crtTarget.destroyBuffers();
            crtTarget = null;
        }
    }

    /**
     * Draws one quad over the map clip rectangle whose UVs select the same region of the offscreen
     * texture, with the shader applying the CRT effect.
     */
    private void drawCrtComposite(GuiGraphics guiGraphics, float partialTicks) {
        ShaderInstance shader = CRT_SHADER;

        if (shader == null || crtTarget == null || minecraft == null)
            return;

        int left = getSolarClipLeft();
        int top = getSolarClipTop();
        int right = getSolarClipRight();
        int bottom = getSolarClipBottom();

        // Clamped to at least 1 to avoid dividing by zero when turning GUI coordinates into
        // texture fractions.
        float guiWidth = Math.max(1.0F, minecraft.getWindow().getGuiScaledWidth());
        float guiHeight = Math.max(1.0F, minecraft.getWindow().getGuiScaledHeight());

        // The offscreen texture covers the whole window, so GUI position divided by GUI size is
        // the UV; V is flipped because texture rows start at the bottom. With GUI height 270 and
        // clip rows 38 to 222, vTop is 0.859 and vBottom is 0.178.
        float u0 = left / guiWidth;
        float u1 = right / guiWidth;
        float vTop = 1.0F - (top / guiHeight);
        float vBottom = 1.0F - (bottom / guiHeight);

        // Time in seconds, at 20 ticks per second, including the partial tick for smooth
        // animation.
        float time = ((minecraft.level == null ? 0L : minecraft.level.getGameTime()) + partialTicks) / 20.0F;

        shader.setSampler("DiffuseSampler", crtTarget.getColorTextureId());
        setUniform(shader, "RcuTime", time);
        // Panel size in physical pixels: the GUI-unit size times the window's GUI scale.
        setUniform2(shader, "RcuPanelSize",
                (right - left) * (float) minecraft.getWindow().getGuiScale(),
                (bottom - top) * (float) minecraft.getWindow().getGuiScale());
        setUniform2(shader, "RcuTextureSize", crtTarget.width, crtTarget.height);
        setUniform2(shader, "RcuUvOrigin", u0, vTop);
        setUniform2(shader, "RcuUvScale", u1 - u0, vTop - vBottom);

        RenderSystem.enableBlend();
        RenderSystem.disableCull();
        RenderSystem.defaultBlendFunc();
        // The quad uses the CRT shader with the texture bound to DiffuseSampler above.
        RenderSystem.setShader(() -> shader);

        Matrix4f matrix = guiGraphics.pose().last().pose();
        BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);

        // Corners go top-left, bottom-left, bottom-right, top-right, in the order the QUADS mode
        // expects.
        addGuiVertex(buffer, matrix, left, top, u0, vTop, 0xFFFFFFFF);
        addGuiVertex(buffer, matrix, left, bottom, u0, vBottom, 0xFFFFFFFF);
        addGuiVertex(buffer, matrix, right, bottom, u1, vBottom, 0xFFFFFFFF);
        addGuiVertex(buffer, matrix, right, top, u1, vTop, 0xFFFFFFFF);

        BufferUploader.drawWithShader(buffer.buildOrThrow());

        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
    }

    /**
     * Fill-based CRT look used when compositing is unavailable: faint scanlines, a moving bright
     * band and darker edges, all clipped to the map.
     */
    private void renderFallbackCrtOverlay(GuiGraphics guiGraphics, float partialTicks) {
        int left = getSolarClipLeft();
        int top = getSolarClipTop();
        int right = getSolarClipRight();
        int bottom = getSolarClipBottom();

        guiGraphics.enableScissor(left, top, right, bottom);

        // One dark line every 3 pixels, starting one row below the top.
        for (int y = top + 1; y < bottom; y += 3)
            guiGraphics.fill(left, y, right, y + 1, 0x18000105);

        // Band position wraps over the map height at 0.45 pixels per tick, e.g. tick 1000 on a
        // 184-pixel map gives top + 82; the max(1, ...) prevents a modulo by zero.
        int roll = top + Mth.floor(((minecraft != null && minecraft.level != null ? minecraft.level.getGameTime() : 0L)
                + partialTicks) * 0.45F % Math.max(1, bottom - top));

        guiGraphics.fill(left, roll, right, Math.min(bottom, roll + 8), 0x0B7FFFFF);
        // Five-pixel edge shading, slightly darker on the bottom and right.
        guiGraphics.fill(left, top, right, top + 5, 0x60000000);
        guiGraphics.fill(left, bottom - 5, right, bottom, 0x70000000);
        guiGraphics.fill(left, top, left + 5, bottom, 0x60000000);
        guiGraphics.fill(right - 5, top, right, bottom, 0x70000000);

        guiGraphics.disableScissor();
    }

    /**
     * Drawn after the map, so these opaque bands hide map content outside the clip pads and give
     * the panel its border.
     */
    private void renderDarkGlassFrame(GuiGraphics guiGraphics) {
        int left = this.leftPos;
        int top = this.topPos;
        int right = left + imageWidth;
        int bottom = top + imageHeight;

        // Translucent shadow extending 5 pixels past every side of the panel.
        guiGraphics.fill(left - 5, top - 5, right + 5, bottom + 5, 0x76000000);

        // Header and footer bands sized to SOLAR_TOP_PAD and SOLAR_BOTTOM_PAD, matching the clip
        // rectangle edges.
        guiGraphics.fill(left, top, right, top + SOLAR_TOP_PAD, 0xD9061117);
        guiGraphics.fill(left, bottom - SOLAR_BOTTOM_PAD, right, bottom, 0xE0061117);

        // Side strips match SOLAR_SIDE_PAD, so the map clip starts just inside them.
        guiGraphics.fill(left, top + SOLAR_TOP_PAD, left + SOLAR_SIDE_PAD, bottom - SOLAR_BOTTOM_PAD, 0xF00A1B22);
        guiGraphics.fill(right - SOLAR_SIDE_PAD, top + SOLAR_TOP_PAD, right, bottom - SOLAR_BOTTOM_PAD, 0xF0040D12);

        guiGraphics.fill(left, top, right, top + 2, 0xFF70EAFF);
        guiGraphics.fill(left, bottom - 2, right, bottom, 0xFF143947);

        guiGraphics.fill(left, top, left + 2, bottom, 0xFF4BDFFF);
        guiGraphics.fill(right - 2, top, right, bottom, 0xFF143947);

        guiGraphics.fill(left + 7, top + SOLAR_TOP_PAD - 2, right - 7, top + SOLAR_TOP_PAD, 0x9A4BDFFF);
        guiGraphics.fill(left + 7, bottom - SOLAR_BOTTOM_PAD, right - 7, bottom - SOLAR_BOTTOM_PAD + 2, 0x5A4BDFFF);

        guiGraphics.fill(left + 8, top + 5, left + 11, top + 8, 0xFF68FFB0);
        guiGraphics.fill(left + 13, top + 5, left + 16, top + 8, 0xFF1E6F88);
        guiGraphics.fill(right - 16, top + 5, right - 8, top + 8, 0xFF173B48);
    }

    /**
     * Each frame it computes every planet's screen position, draws the grid and orbits, then draws
     * each planet with its rings, and records the hovered one, all scissored to the map area.
     */
    private void renderSolarSystem(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        long gameTime = minecraft != null && minecraft.level != null ? minecraft.level.getGameTime() : 0L;
        double t = gameTime + partialTicks;

        // Slow automatic drift, up to 8 pixels horizontally and 5 vertically, with periods of
        // roughly 11400 and 16500 ticks.
        double autoPanX = Math.sin(t * 0.00055D) * 8.0D;
        double autoPanY = Math.cos(t * 0.00038D) * 5.0D;

        // The sun sits at 46% of the width and 54% of the height, shifted by the user's pan and
        // the drift.
        double centerX = leftPos + imageWidth * 0.46D + manualPanX + autoPanX;
        double centerY = topPos + imageHeight * 0.54D + manualPanY + autoPanY;

        String currentDimension = world.dimension().location().toString();
        String destination = getSelectedDestination();

        int clipLeft = getSolarClipLeft();
        int clipTop = getSolarClipTop();
        int clipRight = getSolarClipRight();
        int clipBottom = getSolarClipBottom();

        // Everything up to disableScissor is clipped to the map rectangle.
        guiGraphics.enableScissor(clipLeft, clipTop, clipRight, clipBottom);

        drawNavigationGrid(guiGraphics, centerX, centerY, t);
        drawOrbits(guiGraphics, centerX, centerY);

        // Positions must be computed before the moon step, which reads Earth's fresh position, and
        // before the drawing loop.
        for (PlanetVisual planet : PLANETS)
            computePlanetPosition(planet, centerX, centerY, t);

        PlanetVisual overworld = getPlanetByKey("overworld");
        PlanetVisual nibiru = getPlanetByKey("nibiru");

        // Nibiru is skipped by computePlanetPosition and circles Earth instead, on a 48 by 22
        // ellipse scaled by zoom, with its own orbit drawn around Earth.
        if (overworld != null && nibiru != null) {
            double moonAngle = t * nibiru.speed + nibiru.phase;

            double moonRx = 48.0D * zoom;
            double moonRy = 22.0D * zoom;

            nibiru.screenX = overworld.screenX + Math.cos(moonAngle) * moonRx;
            nibiru.screenY = overworld.screenY + Math.sin(moonAngle) * moonRy;

            drawMiniOrbit(guiGraphics, overworld.screenX, overworld.screenY, moonRx, moonRy, 0xAA3ACDFF);
        }

        // A single pass draws rings, texture and bracket per planet, so a later planet can cover
        // an earlier one's decorations.
        for (PlanetVisual planet : PLANETS) {
            double renderSize = planet.getRenderSize(zoom);
            double selectionSize = planet.getSelectionSize(zoom);

            // Hover and rings only apply when the planet's bounds, padded by 8 pixels, overlap the
            // clip rectangle; the texture is drawn regardless and the scissor trims it.
            boolean isVisibleEnough = isCircleNearSolarClip(planet.screenX, planet.screenY, renderSize * 0.5D + 8.0D);
            // Hit test against the selection circle, e.g. Mercury at zoom 1.15 renders 11.5 pixels
            // but gets the 16-pixel minimum, so the hover radius is 8.
            boolean hovered = isVisibleEnough && planet.contains(mouseX, mouseY, zoom);
            boolean isCurrent = planet.dimensionId != null && planet.dimensionId.equals(currentDimension);
            boolean isDestination = planet.dimensionId != null && planet.dimensionId.equals(destination);

            // When several planets are hit, the last in PLANETS order stays hovered.
            if (hovered)
                hoveredPlanet = planet;

            if (isDestination && isVisibleEnough)
                drawSelectionRing(guiGraphics, planet.screenX, planet.screenY, selectionSize, 0xFFFFAA33);

            if (isCurrent && isVisibleEnough)
                drawSelectionRing(guiGraphics, planet.screenX, planet.screenY, selectionSize + 6.0D, 0xFF55FFAA);

            // Hovered planets are drawn brighter.
            drawPlanetTexture(guiGraphics, planet, hovered);

            if (hovered)
                drawHoverBracket(guiGraphics, planet.screenX, planet.screenY, selectionSize);
        }

        guiGraphics.disableScissor();
    }

    /**
     * A faint 28-pixel grid that drifts with time, plus crosshair lines and a plus sign at the
     * sun's center.
     */
    private void drawNavigationGrid(GuiGraphics guiGraphics, double centerX, double centerY, double time) {
        int left = getSolarClipLeft();
        int top = getSolarClipTop();
        int right = getSolarClipRight();
        int bottom = getSolarClipBottom();

        int spacing = 28;
        // floorMod keeps the drift in 0..27, and starting one spacing before the left edge
        // guarantees full coverage as the lines slide.
        int driftX = Math.floorMod(Mth.floor(time * 0.045D), spacing);
        int driftY = Math.floorMod(Mth.floor(time * 0.026D), spacing);

        for (int x = left - spacing + driftX; x < right; x += spacing)
            guiGraphics.fill(x, top, x + 1, bottom, 0x102E9CB8);

        for (int y = top - spacing + driftY; y < bottom; y += spacing)
            guiGraphics.fill(left, y, right, y + 1, 0x102E9CB8);

        int cx = Mth.floor(centerX);
        int cy = Mth.floor(centerY);

        // Crosshair through the map center spans the whole clip area.
        guiGraphics.fill(cx, top, cx + 1, bottom, 0x253ACDFF);
        guiGraphics.fill(left, cy, right, cy + 1, 0x253ACDFF);
        guiGraphics.fill(cx - 5, cy - 1, cx + 6, cy + 2, 0x604BDFFF);
        guiGraphics.fill(cx - 1, cy - 5, cx + 2, cy + 6, 0x604BDFFF);
    }

    /**
     * Draws each main orbit around the sun at the same radii computePlanetPosition uses, so the
     * planets stay on their drawn ellipses.
     */
    private void drawOrbits(GuiGraphics guiGraphics, double centerX, double centerY) {
        for (PlanetVisual planet : PLANETS) {
            // The sun has no orbit, and Nibiru's orbit is drawn around Earth in renderSolarSystem.
            if (planet.key.equals("sun") || planet.key.equals("nibiru"))
                continue;

            double rx = planet.orbitRadius * zoom;
            double ry = planet.orbitRadius * ORBIT_ASPECT * zoom;

            drawMiniOrbit(guiGraphics, centerX, centerY, rx, ry, 0x884BDFFF);
        }
    }

    /**
     * Skips ellipses with either radius under 1 pixel. Without the orbit shader, it draws a wide
     * faint band under a thin full-strength one to imitate a glow.
     */
    private void drawMiniOrbit(GuiGraphics guiGraphics, double centerX, double centerY, double rx, double ry, int color) {
        if (rx < 1.0D || ry < 1.0D)
            return;

        if (ORBIT_SHADER != null) {
            drawShaderOrbit(guiGraphics, centerX, centerY, rx, ry, 4.2F, color);
        } else {
            // The faint band keeps 22% of the alpha, e.g. alpha 0x88 (136) becomes 30.
            drawFallbackOrbitBand(guiGraphics, centerX, centerY, rx, ry, 3.2F, scaleAlpha(color, 0.22F));
            drawFallbackOrbitBand(guiGraphics, centerX, centerY, rx, ry, 1.15F, color);
        }
    }

    /**
     * Builds the ellipse as a ring of quads and draws it with the orbit shader, which receives the
     * time in seconds as a uniform.
     */
    private void drawShaderOrbit(GuiGraphics guiGraphics, double centerX, double centerY, double rx, double ry, float width, int color) {
        ShaderInstance shader = ORBIT_SHADER;

        if (shader == null)
            return;

        // Unlike the CRT time, this uses whole ticks without the partial tick.
        float time = minecraft != null && minecraft.level != null ? minecraft.level.getGameTime() / 20.0F : 0.0F;
        setUniform(shader, "RcuOrbitTime", time);

        RenderSystem.enableBlend();
        RenderSystem.disableCull();
        RenderSystem.defaultBlendFunc();

        RenderSystem.setShader(() -> shader);

        Matrix4f matrix = guiGraphics.pose().last().pose();
        // Segment count grows with the ellipse perimeter, so longer orbits stay smooth.
        int segments = orbitSegments(rx, ry);

        BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);

        for (int i = 0; i < segments; i++) {
            double a0 = Math.PI * 2.0D * i / segments;
            double a1 = Math.PI * 2.0D * (i + 1) / segments;

            // U runs from 0 to 1 around the ellipse, giving each quad a slice of the texture span
            // for the shader to use.
            addOrbitQuad(buffer, matrix, centerX, centerY, rx, ry, width, a0, a1,
                    (float) i / segments,
                    (float) (i + 1) / segments,
                    color);
        }

        BufferUploader.drawWithShader(buffer.buildOrThrow());

        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
    }

    /**
     * Same ring geometry as drawShaderOrbit, but with vertex colors only and the built-in
     * position-color shader.
     */
    private void drawFallbackOrbitBand(GuiGraphics guiGraphics, double centerX, double centerY, double rx, double ry, float width, int color) {
        RenderSystem.enableBlend();
        RenderSystem.disableCull();
        RenderSystem.defaultBlendFunc();

        RenderSystem.setShader(GameRenderer::getPositionColorShader);

        Matrix4f matrix = guiGraphics.pose().last().pose();
        int segments = orbitSegments(rx, ry);

        BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);

        for (int i = 0; i < segments; i++) {
            double a0 = Math.PI * 2.0D * i / segments;
            double a1 = Math.PI * 2.0D * (i + 1) / segments;

            addOrbitQuadFallback(buffer, matrix, centerX, centerY, rx, ry, width, a0, a1, color);
        }

        BufferUploader.drawWithShader(buffer.buildOrThrow());

        RenderSystem.enableCull();
    }

    /**
     * Estimates the ellipse perimeter with Ramanujan's approximation and uses about one segment
     * per 2.25 pixels, clamped to 96..512. Earth at zoom 1.15 (158.7 by 66.65) has a perimeter of
     * about 737.8, giving 328 segments.
     */
    private static int orbitSegments(double rx, double ry) {
        double circumference = Math.PI * ((3.0D * (rx + ry)) - Math.sqrt(Math.max(0.0D, (3.0D * rx + ry) * (rx + 3.0D * ry))));
        return Mth.clamp(Mth.ceil(circumference / 2.25D), 96, 512);
    }

    /**
     * Each quad joins the outer and inner edge points at two angles; outer vertices get V 0 and
     * inner ones V 1.
     */
    private static void addOrbitQuad(BufferBuilder buffer, Matrix4f matrix, double centerX, double centerY, double rx, double ry,
                                     float width, double a0, double a1, float u0, float u1, int color) {
        double[] p0 = orbitPoint(centerX, centerY, rx, ry, width, a0);
        double[] p1 = orbitPoint(centerX, centerY, rx, ry, width, a1);

        buffer.addVertex(matrix, (float) p0[0], (float) p0[1], 0.0F).setUv(u0, 0.0F).setColor(color);
        buffer.addVertex(matrix, (float) p1[0], (float) p1[1], 0.0F).setUv(u1, 0.0F).setColor(color);
        buffer.addVertex(matrix, (float) p1[2], (float) p1[3], 0.0F).setUv(u1, 1.0F).setColor(color);
        buffer.addVertex(matrix, (float) p0[2], (float) p0[3], 0.0F).setUv(u0, 1.0F).setColor(color);
    }

    /**
     * Same quad layout as addOrbitQuad without texture coordinates.
     */
    private static void addOrbitQuadFallback(BufferBuilder buffer, Matrix4f matrix, double centerX, double centerY, double rx, double ry,
                                             float width, double a0, double a1, int color) {
        double[] p0 = orbitPoint(centerX, centerY, rx, ry, width, a0);
        double[] p1 = orbitPoint(centerX, centerY, rx, ry, width, a1);

        buffer.addVertex(matrix, (float) p0[0], (float) p0[1], 0.0F).setColor(color);
        buffer.addVertex(matrix, (float) p1[0], (float) p1[1], 0.0F).setColor(color);
        buffer.addVertex(matrix, (float) p1[2], (float) p1[3], 0.0F).setColor(color);
        buffer.addVertex(matrix, (float) p0[2], (float) p0[3], 0.0F).setColor(color);
    }

    /**
     * Returns the outer and inner edge points at one angle as {outerX, outerY, innerX, innerY},
     * offset half the width along the ellipse normal.
     */
    private static double[] orbitPoint(double centerX, double centerY, double rx, double ry, float width, double angle) {
        double x = centerX + Math.cos(angle) * rx;
        double y = centerY + Math.sin(angle) * ry;

        // The tangent is the derivative of (cos a * rx, sin a * ry); rotating it a quarter turn
        // gives the normal, so the band keeps a constant width even on flat ellipses.
        double tx = -Math.sin(angle) * rx;
        double ty = Math.cos(angle) * ry;

        // The 0.0001 floor avoids dividing by zero when both radii are zero.
        double length = Math.max(0.0001D, Math.sqrt(tx * tx + ty * ty));
        double nx = -ty / length * width * 0.5D;
        double ny = tx / length * width * 0.5D;

        return new double[] {
                x + nx, y + ny,
                x - nx, y - ny
        };
    }

    /**
     * Places a planet on its ellipse around the center; the sun is pinned to the center and Nibiru
     * is left for the moon step.
     */
    private void computePlanetPosition(PlanetVisual planet, double centerX, double centerY, double t) {
        if (planet.key.equals("nibiru"))
            return;

        if (planet.key.equals("sun")) {
            planet.screenX = centerX;
            planet.screenY = centerY;
            return;
        }

        // Angle grows by speed radians per tick; Mercury's 0.0017 takes about 3696 ticks per
        // orbit.
        double angle = planet.phase + t * planet.speed;

        double rx = planet.orbitRadius * zoom;
        double ry = planet.orbitRadius * ORBIT_ASPECT * zoom;

        planet.screenX = centerX + Math.cos(angle) * rx;
        planet.screenY = centerY + Math.sin(angle) * ry;
    }

    /**
     * Linear lookup by key; returns null when no entry matches.
     */
    private PlanetVisual getPlanetByKey(String key) {
        for (PlanetVisual planet : PLANETS) {
            if (planet.key.equals(key))
                return planet;
        }

        return null;
    }

    /**
     * The sun entry, the only one with additive set, uses additive blending; every other entry
     * uses normal alpha blending.
     */
    private void drawPlanetTexture(GuiGraphics guiGraphics, PlanetVisual planet, boolean bright) {
        int sourceSize = getPlanetSourceSize(planet);
        double renderSize = planet.getRenderSize(zoom);

        if (planet.additive)
            drawScaledTextureAdditive(guiGraphics, planet.texture, planet.screenX, planet.screenY, sourceSize, renderSize, bright);
        else
            drawScaledTexture(guiGraphics, planet.texture, planet.screenX, planet.screenY, sourceSize, renderSize, bright);
    }

    /**
     * Must match the real image sizes, since drawing blits exactly this many source pixels.
     */
    private int getPlanetSourceSize(PlanetVisual planet) {
        if (planet.key.equals("sun"))
            return SUN_SRC_SIZE;

        if (planet.key.equals("saturn") || planet.key.equals("uranus"))
            return LARGE_PLANET_SRC_SIZE;

        return PLANET_SRC_SIZE;
    }

    /**
     * Scales the whole source image to a renderSize square centered on the point; Earth at zoom
     * 1.15 renders 21.85 pixels from 32, a scale of about 0.683.
     */
    private void drawScaledTexture(GuiGraphics guiGraphics, ResourceLocation texture, double centerX, double centerY,
                                   int sourceSize, double renderSize, boolean bright) {
        float scale = (float) (renderSize / sourceSize);

        // Brightened by 35% when hovered.
        RenderSystem.setShaderColor(bright ? 1.35F : 1.0F, bright ? 1.35F : 1.0F, bright ? 1.35F : 1.0F, 1.0F);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        guiGraphics.pose().pushPose();
        // The translation happens before the scale, so the blit origin is the square's top-left in
        // GUI units.
        guiGraphics.pose().translate(centerX - renderSize / 2.0D, centerY - renderSize / 2.0D, 0.0D);
        guiGraphics.pose().scale(scale, scale, 1.0F);

        guiGraphics.blit(texture, 0, 0, 0.0F, 0.0F, sourceSize, sourceSize, sourceSize, sourceSize);

        guiGraphics.pose().popPose();

        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.defaultBlendFunc();
    }

    /**
     * Same placement as drawScaledTexture, but the blend adds light to what is below, giving a
     * glow, and is tinted warm.
     */
    private void drawScaledTextureAdditive(GuiGraphics guiGraphics, ResourceLocation texture, double centerX, double centerY,
                                           int sourceSize, double renderSize, boolean bright) {
        float scale = (float) (renderSize / sourceSize);

        RenderSystem.enableBlend();
        // Source alpha times color plus destination, so dark pixels barely change the background.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);

        RenderSystem.setShaderColor(bright ? 1.55F : 1.22F, bright ? 1.45F : 1.12F, bright ? 1.15F : 0.90F, 1.0F);

        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(centerX - renderSize / 2.0D, centerY - renderSize / 2.0D, 0.0D);
        guiGraphics.pose().scale(scale, scale, 1.0F);

        guiGraphics.blit(texture, 0, 0, 0.0F, 0.0F, sourceSize, sourceSize, sourceSize, sourceSize);

        guiGraphics.pose().popPose();

        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Pulsing circular ring sized from the selection box: Earth's 21.85 gives radius 15.9, plus a
     * pulse between 0.2 and 1.8 pixels.
     */
    private void drawSelectionRing(GuiGraphics guiGraphics, double centerX, double centerY, double size, int color) {
        double radius = Math.max(7.0D, size * 0.5D + 5.0D);
        // Uses whole game ticks, so the pulse steps once per tick.
        double pulse = 1.0D + Math.sin((minecraft != null && minecraft.level != null ? minecraft.level.getGameTime() : 0.0D) * 0.12D) * 0.8D;
        drawMiniOrbit(guiGraphics, centerX, centerY, radius + pulse, radius + pulse, color);
    }

    /**
     * Four L-shaped corner marks, each arm 6 pixels, at half the selection size plus 8; Mercury's
     * 16 gives r = 16.
     */
    private void drawHoverBracket(GuiGraphics guiGraphics, double centerX, double centerY, double size) {
        int r = Mth.ceil(size / 2.0D) + 8;
        int x = Mth.floor(centerX);
        int y = Mth.floor(centerY);
        int c = 0xFFFFFFFF;

        guiGraphics.hLine(x - r, x - r + 6, y - r, c);
        guiGraphics.vLine(x - r, y - r, y - r + 6, c);

        guiGraphics.hLine(x + r - 6, x + r, y - r, c);
        guiGraphics.vLine(x + r, y - r, y - r + 6, c);

        guiGraphics.hLine(x - r, x - r + 6, y + r, c);
        guiGraphics.vLine(x - r, y + r - 6, y + r, c);

        guiGraphics.hLine(x + r - 6, x + r, y + r, c);
        guiGraphics.vLine(x + r, y + r - 6, y + r, c);
    }

    /**
     * Title at the top, current and destination names in the footer, and a controls hint at the
     * bottom right.
     */
    private void renderHeaderAndStatus(GuiGraphics guiGraphics) {
        String currentDimension = world.dimension().location().toString();
        String destination = getSelectedDestination();

        guiGraphics.drawCenteredString(this.font, "ROCKET CONTROL UNIT // ORBITAL NAVIGATION",
                leftPos + imageWidth / 2, topPos + 7, 0xFFE9FCFF);

        // Section-sign codes color the label gray and the value green or gold.
        guiGraphics.drawString(this.font, "§7Current: §a" + getDisplayName(currentDimension),
                leftPos + 11, topPos + imageHeight - 24, 0xFFFFFFFF, false);

        guiGraphics.drawString(this.font, "§7Destination: §6" + getDisplayName(destination),
                leftPos + 11, topPos + imageHeight - 13, 0xFFFFFFFF, false);

        guiGraphics.drawString(this.font, "§8Scroll: Zoom  |  Right-drag: Pan",
                leftPos + imageWidth - 162, topPos + imageHeight - 13, 0xFFFFFFFF, false);
    }

    /**
     * Tooltip built from the planet's name, its selectability, its detail lines and location or
     * destination markers.
     */
    private void renderPlanetTooltip(GuiGraphics guiGraphics, PlanetVisual planet, int mouseX, int mouseY) {
        List<Component> tooltip = new ArrayList<>();

        tooltip.add(Component.literal("§f" + planet.name));

        // The explorable flag alone decides this text; clicking also needs a button id of 0 or
        // more and a dimension id.
        if (planet.explorable) {
            tooltip.add(Component.literal("§aSelectable trajectory"));
            tooltip.add(Component.literal("§7Click to set destination"));
        } else {
            tooltip.add(Component.literal("§8Survey-only target"));
            tooltip.add(Component.literal("§7No valid destination data"));
        }

        for (String line : planet.details)
            tooltip.add(Component.literal("§7" + line));

        // Entries without a dimension id get neither marker.
        if (planet.dimensionId != null) {
            if (planet.dimensionId.equals(world.dimension().location().toString()))
                tooltip.add(Component.literal("§aCurrent location"));

            if (planet.dimensionId.equals(getSelectedDestination()))
                tooltip.add(Component.literal("§6Selected destination"));
        }

        guiGraphics.renderComponentTooltip(this.font, tooltip, mouseX, mouseY);
    }

    /**
     * A click-chosen destination takes priority; otherwise the held item's stored value applies.
     */
    private String getSelectedDestination() {
        if (localSelectedDestination != null && !localSelectedDestination.isEmpty())
            return localSelectedDestination;

        return getHeldDestination();
    }

    /**
     * Checks the main hand, then the off hand, for a rocket control unit with a non-empty
     * "destination" string in its custom data, and falls back to the overworld id.
     */
    private String getHeldDestination() {
        ItemStack mainHand = entity.getMainHandItem();

        if (isRocketControlUnitStack(mainHand)) {
            // A missing custom data component becomes the empty data, and a missing key reads as
            // an empty string, so both fall through to the next check.
            String destination = mainHand.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString("destination");

            if (destination != null && !destination.isEmpty())
                return destination;
        }

        ItemStack offHand = entity.getOffhandItem();

        if (isRocketControlUnitStack(offHand)) {
            String destination = offHand.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString("destination");

            if (destination != null && !destination.isEmpty())
                return destination;
        }

        return "minecraft:overworld";
    }

    /**
     * Accepts only items in the rtc namespace whose path matches one of the listed forms, e.g.
     * rtc:item_rcu passes and other:rcu fails.
     */
    private boolean isRocketControlUnitStack(ItemStack stack) {
        if (stack.isEmpty())
            return false;

        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());

        if (id == null)
            return false;

        if (!"rtc".equals(id.getNamespace()))
            return false;

        String path = id.getPath();

        return path.equals("rcu")
                || path.equals("item_rcu")
                || path.equals("rocket_control_unit")
                || path.equals("item_rocket_control_unit")
                || path.contains("rocket_control_unit")
                || path.endsWith("_rcu");
    }

    /**
     * Turns a dimension id into a title-cased name, e.g. "rtc:deep_space" gives "Deep Space", with
     * fixed names for the sun and overworld.
     */
    private String getDisplayName(String resLoc) {
        if (resLoc == null || resLoc.isEmpty())
            return "Unknown Planet";

        if ("rtc:sun".equals(resLoc))
            return "Sun";

        if ("minecraft:overworld".equals(resLoc))
            return "Earth";

        int idx = resLoc.indexOf(':');
        // Drops the namespace only when something follows the colon; "rtc:" keeps its whole text
        // and shows as "Rtc:".
        String base = idx >= 0 && idx + 1 < resLoc.length() ? resLoc.substring(idx + 1) : resLoc;

        base = base.replace('_', ' ');

        // Empty words from doubled underscores are skipped, e.g. "a__b" gives "A B".
        String[] words = base.split(" ");
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < words.length; i++) {
            String word = words[i];

            if (word.isEmpty())
                continue;

            sb.append(Character.toUpperCase(word.charAt(0)));

            if (word.length() > 1)
                sb.append(word.substring(1));

            if (i < words.length - 1)
                sb.append(" ");
        }

        return sb.length() == 0 ? "Unknown Planet" : sb.toString();
    }

    /**
     * The four clip edges give the map rectangle inside the panel minus the side, header and
     * footer pads.
     */
    private int getSolarClipLeft() {
        return leftPos + SOLAR_SIDE_PAD;
    }

    private int getSolarClipRight() {
        return leftPos + imageWidth - SOLAR_SIDE_PAD;
    }

    private int getSolarClipTop() {
        return topPos + SOLAR_TOP_PAD;
    }

    private int getSolarClipBottom() {
        return topPos + imageHeight - SOLAR_BOTTOM_PAD;
    }

    /**
     * Checks whether the circle's bounding box overlaps the clip rectangle, which is cheaper than
     * an exact circle test and slightly generous at the corners.
     */
    private boolean isCircleNearSolarClip(double centerX, double centerY, double radius) {
        return centerX + radius >= getSolarClipLeft()
                && centerX - radius <= getSolarClipRight()
                && centerY + radius >= getSolarClipTop()
                && centerY - radius <= getSolarClipBottom();
    }

    /**
     * Left click acts on the planet hovered during the last render; a right or middle press starts
     * a pan; other input goes to the base screen.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only planets that are explorable, have a button id of 0 or more and have a dimension id
        // can be chosen.
        if (button == 0 && hoveredPlanet != null && hoveredPlanet.explorable && hoveredPlanet.buttonId >= 0 && hoveredPlanet.dimensionId != null) {
            // Set locally so that rings and the footer reflect the choice through
            // getSelectedDestination.
            localSelectedDestination = hoveredPlanet.dimensionId;

            // Sends the planet's button id to the open container's server-side menu.
            if (minecraft != null && minecraft.gameMode != null)
                minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, hoveredPlanet.buttonId);

            return true;
        }

        if (button == 1 || button == 2) {
            dragging = true;
            lastDragMouseX = mouseX;
            lastDragMouseY = mouseY;
            return true;
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Ends a pan for the same buttons that start it.
     */
    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == 1 || button == 2) {
            dragging = false;
            return true;
        }

        return super.mouseReleased(mouseX, mouseY, button);
    }

    /**
     * Uses the change since the last stored mouse position rather than the supplied deltas, and
     * only while a pan is active.
     */
    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragging && (button == 1 || button == 2)) {
            manualPanX += mouseX - lastDragMouseX;
            manualPanY += mouseY - lastDragMouseY;

            lastDragMouseX = mouseX;
            lastDragMouseY = mouseY;

            return true;
        }

        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Each scroll step changes zoom by 0.13, e.g. 1.15 to 1.28, clamped to 0.35..3.25, and always
     * consumes the event.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        zoom = Mth.clamp((float) (zoom + scrollY * 0.13D), 0.35F, 3.25F);
        return true;
    }

    /**
     * Key code 256 is GLFW's Escape key; it closes the container through the local player.
     */
    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (key == 256) {
            this.minecraft.player.closeContainer();
            return true;
        }

        return super.keyPressed(key, scanCode, modifiers);
    }

    /**
     * Left empty so that the base screen's default title and inventory labels are not drawn over
     * the panel.
     */
    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    /**
     * Frees the offscreen target when the screen closes; it is recreated if the screen is opened
     * again.
     */
    @Override
    public void removed() {
        destroyCrtTarget();
        super.removed();
    }

    @Override
    public void init() {
        super.init();
    }

    /**
     * Writes the uniform only when the shader lookup returns a non-null one.
     */
    private static void setUniform(ShaderInstance shader, String name, float value) {
        if (shader.safeGetUniform(name) != null)
            shader.safeGetUniform(name).set(value);
    }

    private static void setUniform2(ShaderInstance shader, String name, float x, float y) {
        if (shader.safeGetUniform(name) != null)
            shader.safeGetUniform(name).set(x, y);
    }

    /**
     * Emits one vertex transformed by the current pose matrix with position, UV and color.
     */
    private static void addGuiVertex(BufferBuilder buffer, Matrix4f matrix, float x, float y, float u, float v, int color) {
        buffer.addVertex(matrix, x, y, 0.0F).setUv(u, v).setColor(color);
    }

    /**
     * Multiplies only the top alpha byte and keeps the RGB, e.g. 0x884BDFFF at 0.22 becomes
     * 0x1E4BDFFF.
     */
    private static int scaleAlpha(int color, float scale) {
        int alpha = Mth.clamp(Math.round(((color >>> 24) & 0xFF) * scale), 0, 255);
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /**
     * Static description of one map body plus mutable screen coordinates, rewritten every frame
     * and shared by all screens through the static table.
     */
    private static class PlanetVisual {
        final String key;
        final String name;
        final String dimensionId;
        final ResourceLocation texture;

        /**
         * Radius and size are in GUI pixels at zoom 1; speed is in radians per tick and phase in
         * radians.
         */
        final double orbitRadius;
        final double size;
        final double speed;
        final double phase;

        /**
         * Id sent to the menu on click; -1 marks entries that cannot be chosen.
         */
        final int buttonId;
        final boolean explorable;
        final boolean additive;

        /**
         * Both scales multiply into the on-screen size: renderScale for the drawn image and
         * selectionScale for the hit circle.
         */
        final double renderScale;
        final double selectionScale;

        final String[] details;

        /**
         * Written by computePlanetPosition or the moon step before any drawing or hit test in the
         * same frame.
         */
        double screenX = 0.0D;
        double screenY = 0.0D;

        PlanetVisual(String key, String name, String dimensionId, ResourceLocation texture, double orbitRadius, double size,
                     double speed, double phase, int buttonId, boolean explorable, boolean additive,
                     double renderScale, double selectionScale, String... details) {
            this.key = key;
            this.name = name;
            this.dimensionId = dimensionId;
            this.texture = texture;
            this.orbitRadius = orbitRadius;
            this.size = size;
            this.speed = speed;
            this.phase = phase;
            this.buttonId = buttonId;
            this.explorable = explorable;
            this.additive = additive;
            this.renderScale = renderScale;
            this.selectionScale = selectionScale;
            this.details = details;
        }

        /**
         * The sun at zoom 1.15 renders at 48 * 4 * 1.15 = 220.8 pixels.
         */
        double getRenderSize(float zoom) {
            return size * renderScale * zoom;
        }

        /**
         * Never below 16, so small planets stay clickable; the sun's 220.8 times 0.25 gives 55.2.
         */
        double getSelectionSize(float zoom) {
            return Math.max(16.0D, getRenderSize(zoom) * selectionScale);
        }

        /**
         * Compares squared distances with the squared radius to test the circle without a square
         * root.
         */
        boolean contains(double mouseX, double mouseY, float zoom) {
            double radius = getSelectionSize(zoom) * 0.5D;

            double dx = mouseX - screenX;
            double dy = mouseY - screenY;

            return dx * dx + dy * dy <= radius * radius;
        }
    }
}
