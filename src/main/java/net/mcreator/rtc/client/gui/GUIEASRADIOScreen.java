/*
 * Client screen for an emergency radio block. One page button cycles it through three pages: a
 * weather or fallout radar with telemetry, a Morse communications page, and a music station page.
 * Each frame, renderBg draws the casing and the active page. On the radar page it refreshes the
 * cached radar grids through updateRadar at most every 700 ms, and drawRadar then paints those
 * grids. Morse and station state come from controller snapshots keyed by the radio's block
 * position, and containerTick re-requests them every 20 ticks while their page is open. A held
 * Morse key is released through endMorseKey on every page change, config send, close and removal,
 * so the controller always gets a key-up; render then lays a CRT shader quad over the whole panel.
 */
package net.mcreator.rtc.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.function.Consumer;

import net.mcreator.rtc.EmergencyRadioMorseController;
import net.mcreator.rtc.NuclearWinterClientEffects;
import net.mcreator.rtc.RadioStationClientAudio;
import net.mcreator.rtc.RadioStationController;
import net.mcreator.rtc.block.entity.EmergencyRadioBlockEntity;
import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.network.GUIEASRADIOButtonMessage;
import net.mcreator.rtc.network.RtcModVariables;
import net.mcreator.rtc.procedures.ProNuclearDisasterCheckProcedure;
import net.mcreator.rtc.procedures.ProRenderMutedProcedure;
import net.mcreator.rtc.world.inventory.GUIEASRADIOMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Matrix4f;

/**
 * The annotation subscribes the static registerShaders handler on the client side only; everything
 * else in the class is per-screen state for one radio block.
 */
@EventBusSubscriber(modid = "rtc", value = {Dist.CLIENT})
public class GUIEASRADIOScreen extends AbstractContainerScreen<GUIEASRADIOMenu> implements RtcModScreens.ScreenAccessor {
	// Static and shared by every instance; it stays null until the registration callback stores
	// the loaded shader, and renderRadioCrt falls back to plain scanlines while it is null.
	private static ShaderInstance RADIO_CRT_SHADER;
	private static final int PANEL_WIDTH = 420;
	private static final int PANEL_HEIGHT = 230;
	// The radar is a 72 by 32 cell grid, each cell drawn as a 3 by 3 pixel square, so the radar
	// area is 216 by 96 pixels; the same step of 3 spaces the scanlines.
	private static final int RADAR_COLUMNS = 72;
	private static final int RADAR_ROWS = 32;
	private static final int RADAR_SCALE = 3;
	private static final int COLOR_CASING = 0xFF242729;
	private static final int COLOR_CASING_LIGHT = 0xFF3B4042;
	private static final int COLOR_SCREEN = 0xFF07100F;
	private static final int COLOR_SCREEN_INNER = 0xFF0B1815;
	private static final int COLOR_GREEN = 0xFF72E6A5;
	private static final int COLOR_DIM_GREEN = 0xFF347A5D;
	private static final int COLOR_AMBER = 0xFFFFB84D;
	private static final int COLOR_RED = 0xFFFF4A3D;
	// world, position and player are copied from the menu once in the constructor; the position
	// feeds radioPos, which keys every controller request and snapshot.
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	private final Random random = new Random();
	// The three grids are indexed [column][row]; updateRadar fills them and drawRadar only reads
	// them, so the drawn radar lags by up to one refresh interval.
	private final int[][] radarColors = new int[RADAR_COLUMNS][RADAR_ROWS];
	// Holds smoothed temperatures; a cell that is exactly 0 counts as never filled and takes the
	// raw target on the next update instead of easing toward it.
	private final float[][] radarTemperatures = new float[RADAR_COLUMNS][RADAR_ROWS];
	private final float[][] radarReflectivity = new float[RADAR_COLUMNS][RADAR_ROWS];
	// Wall-clock milliseconds of the last radar refresh, compared against System.currentTimeMillis
	// in renderBg.
	private long lastRadarUpdate;
	// Reset to 4096 blocks on every refresh; it scales the ground-zero marker and is printed in
	// the telemetry as 4.1km.
	private double radarRange = 4096.0D;
	// Survey progress counts toward 2048, the same total that surveyPercent and the scan bar in
	// drawRadar divide by.
	private int surveyProgress;
	private boolean surveyComplete;
	private Button buttonMute;
	private Button buttonPage;
	private Button buttonApplyFrequency;
	private Button buttonSpeed;
	private Button buttonHost;
	private Button buttonDisband;
	private Button buttonOpenFolder;
	private Button buttonRefreshTracks;
	private Button buttonLibraryView;
	private Button buttonUpload;
	private Button buttonAddQueue;
	private Button buttonRemoveQueue;
	private Button buttonQueueUp;
	private Button buttonQueueDown;
	private Button buttonPlayPause;
	private Button buttonSkip;
	private Button buttonLoop;
	private EditBox frequencyBox;
	// Both flags false means the radar page; the page button's cycle never sets both true at once.
	private boolean communicationsPage;
	private boolean musicPage;
	private boolean showLocalLibrary;
	// morseKeyHeld guards against repeated key-down sends, and the two counters pace keep-alive
	// and state requests in containerTick.
	private boolean morseKeyHeld;
	private int morseKeepAliveTicks;
	private int morseRefreshTicks;
	// Morse unit length in ticks, cycled through 2 to 8 by the speed button and overwritten from
	// the server snapshot whenever that value changes.
	private int localUnitTicks = 4;
	// These start at -1 so the first syncMorseSnapshot call always differs and pushes the server's
	// frequency and speed into the widgets.
	private int lastSnapshotFrequency = -1;
	private int lastSnapshotUnitTicks = -1;
	private int musicRefreshTicks;
	// Selections are list indices with -1 meaning none; they are not cleared when a list shrinks,
	// so every use re-checks them against the current size.
	private int selectedLibrary = -1;
	private int selectedLocal = -1;
	private int selectedQueue = -1;
	// Scroll offsets are the index of the first visible row, kept within 0 to size minus 9 by
	// clampScroll.
	private int libraryScroll;
	private int queueScroll;

	// Sets the panel to 420 by 230 and moves the default title and inventory labels to y 10000 so
	// they fall far outside the panel; renderLabels is empty as well.
	public GUIEASRADIOScreen(GUIEASRADIOMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		this.imageWidth = PANEL_WIDTH;
		this.imageHeight = PANEL_HEIGHT;
		this.inventoryLabelY = 10000;
		this.titleLabelY = 10000;
	}

	// Loads the radio_crt shader with the POSITION_TEX_COLOR format that renderRadioCrt's vertices
	// use, and the callback stores the built instance in the static field; reading the shader
	// resource can throw IOException.
	@SubscribeEvent
	public static void registerShaders(RegisterShadersEvent event) throws IOException {
        event.registerShader(new ShaderInstance(event.getResourceProvider(), ResourceLocation.fromNamespaceAndPath("rtc", "radio_crt"), DefaultVertexFormat.POSITION_TEX_COLOR), shader -> RADIO_CRT_SHADER = shader);
	}

	// Menu state updates are ignored; this screen reads its state from controller snapshots
	// instead.
	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
	}

    // super.render draws the background and widgets first, then the CRT overlay goes on top, and
    // the tooltip last so it stays readable above the overlay.
    @Override
	public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTicks) {
		super.render(gui, mouseX, mouseY, partialTicks);
		// Signal strength fed to the shader: on the music page 1.0 while playing, else 0.45; on
		// the comms page 1.0 while the channel is busy, else 0.58; on the radar page a fixed 0.72.
		float signal = musicPage
			? (RadioStationController.clientSnapshot(radioPos()).playing() ? 1.0F : 0.45F)
			: communicationsPage
			? (EmergencyRadioMorseController.clientSnapshot(radioPos()).busy() ? 1.0F : 0.58F)
			: 0.72F;
		// The overlay rectangle is inset 11 px left, 39 px top, 14 px right and 13 px bottom; for
		// the 420 by 230 panel that is 395 by 178 pixels below the header.
		renderRadioCrt(gui, leftPos + 11, topPos + 39, leftPos + imageWidth - 14, topPos + imageHeight - 13, partialTicks, signal, 1.0F);
		renderTooltip(gui, mouseX, mouseY);
	}

    // Public and static so it can draw any rectangle; an empty or inverted rectangle draws
    // nothing.
    public static void renderRadioCrt(GuiGraphics gui, int left, int top, int right, int bottom, float partialTicks, float signal, float power) {
		if (right <= left || bottom <= top) {
			return;
		}
        // Copies the static field into a local so the null check and the lambda passed to
        // setShader see the same instance.
        ShaderInstance shader = RADIO_CRT_SHADER;
		if (shader == null) {
			// Shader not loaded: draw plain scanlines instead
			for (int lineY = top + 1; lineY < bottom; lineY += RADAR_SCALE) {
                gui.fill(left, lineY, right, lineY + 1, 0x16000000);
			}
			return;
		}
        Minecraft minecraft = Minecraft.getInstance();
        // Seconds of game time including the partial tick; for example tick 400 plus 0.5 gives
        // 20.025. Without a loaded level the time starts from 0.
        float time = ((minecraft.level == null ? 0L : minecraft.level.getGameTime()) + partialTicks) / 20.0F;
		setRadioUniform(shader, "RtcRadioTime", time);
		// The panel size goes to the shader in framebuffer pixels, for example 395 GUI units at
		// gui scale 2 become 790.
		setRadioUniform2(shader, "RtcRadioPanelSize", (right - left) * (float) minecraft.getWindow().getGuiScale(), (bottom - top) * (float) minecraft.getWindow().getGuiScale());
		// Signal and power are clamped to 0..1 before upload, so callers may pass out-of-range
		// values.
		setRadioUniform(shader, "RtcRadioSignal", Math.max(0.0F, Math.min(1.0F, signal)));
		setRadioUniform(shader, "RtcRadioPower", Math.max(0.0F, Math.min(1.0F, power)));
        // Blending lets the shader's alpha mix over the panel; depth testing and culling are
        // turned off so the quad is not rejected by depth left from the widgets, and both are
        // switched back on afterwards.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();
        RenderSystem.setShader(() -> shader);
		gui.pose().pushPose();
		// Moving the quad 500 units toward the viewer keeps it above the widgets drawn earlier in
		// the same frame.
		gui.pose().translate(0.0F, 0.0F, 500.0F);
        Matrix4f matrix = gui.pose().last().pose();
        // A single quad with UVs running 0..1 across the rectangle and white vertex color, so the
        // shader receives normalized panel coordinates without any tint.
        BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
		buffer.addVertex(matrix, left, top, 0.0F).setUv(0.0F, 0.0F).setColor(0xFFFFFFFF);
		buffer.addVertex(matrix, left, bottom, 0.0F).setUv(0.0F, 1.0F).setColor(0xFFFFFFFF);
		buffer.addVertex(matrix, right, bottom, 0.0F).setUv(1.0F, 1.0F).setColor(0xFFFFFFFF);
		buffer.addVertex(matrix, right, top, 0.0F).setUv(1.0F, 0.0F).setColor(0xFFFFFFFF);
        BufferUploader.drawWithShader(buffer.buildOrThrow());
		gui.pose().popPose();
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
	}

	// Writes the uniform only when the lookup returns non-null, so a shader that leaves out one of
	// these uniforms still renders.
	private static void setRadioUniform(ShaderInstance shader, String name, float value) {
		if (shader.safeGetUniform(name) != null) {
			shader.safeGetUniform(name).set(value);
		}
	}

	// Two-component version of setRadioUniform, used for the panel size.
	private static void setRadioUniform2(ShaderInstance shader, String name, float x, float y) {
		if (shader.safeGetUniform(name) != null) {
			shader.safeGetUniform(name).set(x, y);
		}
	}

    // The order is fixed: refresh the radar if due, relabel the buttons, sync the Morse widgets,
    // draw the casing and header, then either hand off to a page method or draw the radar page
    // inline.
    @Override
	protected void renderBg(GuiGraphics gui, float partialTicks, int mouseX, int mouseY) {
        long now = System.currentTimeMillis();
		// The radar refreshes only on its own page and at most every 700 ms of wall time, so
		// switching pages pauses the smoothing.
		if (!communicationsPage && !musicPage && now - lastRadarUpdate >= 700L) {
			lastRadarUpdate = now;
			updateRadar();
		}

		// The emergency flag picks the red accent, the atmosphere header and the fallout telemetry
		// instead of the weather telemetry.
		boolean emergency = ProNuclearDisasterCheckProcedure.execute(world);
		// Button labels are rewritten every frame: the mute button shows the procedure's text in
		// upper case, and the page button names the page it leads to.
		if (buttonMute != null)
			buttonMute.setMessage(Component.literal(ProRenderMutedProcedure.execute(world, x, y, z).toUpperCase(Locale.ROOT)));
		if (buttonPage != null)
			buttonPage.setMessage(Component.literal(nextPageLabel()));
		// Runs on every page so the comms widgets already hold server values when that page opens.
		syncMorseSnapshot();

		int accent = emergency ? COLOR_RED : COLOR_GREEN;
		int panelX = leftPos;
		int panelY = topPos;

		// Three nested fills, inset 0, 2 and 5 pixels, form the outer edge, bevel and casing.
		gui.fill(panelX, panelY, panelX + imageWidth, panelY + imageHeight, 0xFF111314);
		gui.fill(panelX + 2, panelY + 2, panelX + imageWidth - 2, panelY + imageHeight - 2, 0xFF3B4042);
		gui.fill(panelX + 5, panelY + 5, panelX + imageWidth - 5, panelY + imageHeight - 5, COLOR_CASING);
		drawScrew(gui, panelX + 8, panelY + 8);
		drawScrew(gui, panelX + imageWidth - 9, panelY + 8);
		drawScrew(gui, panelX + 8, panelY + imageHeight - 9);
		drawScrew(gui, panelX + imageWidth - 9, panelY + imageHeight - 9);

		// Header strip from y+8 to y+29, with a 2 px accent line along its bottom.
		gui.fill(panelX + 14, panelY + 8, panelX + imageWidth - 14, panelY + 29, 0xFF151A19);
        gui.fill(panelX + 14, panelY + 27, panelX + imageWidth - 14, panelY + 29, accent);
		String header = musicPage
			? "RTC EAS // RADIO STATION"
			: communicationsPage
			? "RTC EAS // COMMUNICATIONS"
			: emergency ? "RTC EAS // ATMOSPHERE" : "RTC EAS // WEATHER";
		gui.drawString(this.font, header, panelX + 20, panelY + 15, accent, false);
		// Bar strength on the radar page is the local fallout intensity in an emergency, otherwise
		// 0.55, which rounds to 3 of 5 bars; the other pages use 0.78, which lights 4.
		drawSignalBars(gui, panelX + imageWidth - 158, panelY + 13, !communicationsPage && !musicPage ? (emergency ? NuclearWinterClientEffects.getLocalIntensity() : 0.55F) : 0.78F, accent);
		// Both page branches return, so the radar, telemetry and bulletin below only draw on the
		// radar page.
		if (musicPage) {
			drawMusicPage(gui, panelX, panelY);
			return;
		}
		if (communicationsPage) {
			drawCommunicationsPage(gui, panelX, panelY);
			return;
		}

		int radarX = panelX + 14;
		int radarY = panelY + 42;
		int radarWidth = RADAR_COLUMNS * RADAR_SCALE;
		int radarHeight = RADAR_ROWS * RADAR_SCALE;
		// A 3 px dark bezel and a 1 px inner border surround the 216 by 96 radar.
		gui.fill(radarX - 3, radarY - 3, radarX + radarWidth + 3, radarY + radarHeight + 3, 0xFF030706);
		gui.fill(radarX - 1, radarY - 1, radarX + radarWidth + 1, radarY + radarHeight + 1, COLOR_SCREEN_INNER);
		drawRadar(gui, radarX, radarY, emergency, now);

		// The data panel starts 10 px right of the radar, at panel x 240, and runs to 14 px from
		// the right edge.
		int dataX = radarX + radarWidth + 10;
		int dataY = radarY;
		int dataRight = panelX + imageWidth - 14;
		gui.fill(dataX, dataY, dataRight, radarY + radarHeight, COLOR_SCREEN);
		gui.fill(dataX + 1, dataY + 1, dataRight - 1, radarY + radarHeight - 1, 0xFF0A1412);
		if (emergency) {
			drawEmergencyTelemetry(gui, dataX + 5, dataY + 5);
		} else {
			drawWeatherTelemetry(gui, dataX + 5, dataY + 5);
		}

		// The bulletin area starts 12 px below the radar, at panel y 150, and a 3 px accent bar
		// marks its left edge.
		int messageY = radarY + radarHeight + 12;
		gui.fill(panelX + 14, messageY, panelX + imageWidth - 14, panelY + imageHeight - 13, 0xFF080D0C);
		gui.fill(panelX + 15, messageY + 1, panelX + imageWidth - 15, panelY + imageHeight - 14, 0xFF101816);
		gui.fill(panelX + 15, messageY + 1, panelX + 18, panelY + imageHeight - 14, accent);
		drawStatusMessage(gui, panelX + 23, messageY + 7, emergency, accent);

        // Faint scanlines every 3 px cover the radar, data and bulletin areas drawn above them.
        for (int lineY = radarY; lineY < panelY + imageHeight - 14; lineY += 3)
			gui.fill(radarX, lineY, panelX + imageWidth - 15, lineY + 1, 0x12000000);
	}

    @Override
	protected void renderLabels(GuiGraphics gui, int mouseX, int mouseY) {
	}

    // Checked in order: code 256 closes, space keys Morse on the comms page, then the frequency
    // box gets the key; the box also claims keys it can consume, so typing in it does not reach
    // the default screen handling.
    @Override
	public boolean keyPressed(int key, int scanCode, int modifiers) {
		// Ends any held key first so the controller gets a key-up before the container closes.
		if (key == 256) {
			endMorseKey();
			minecraft.player.closeContainer();
			return true;
		}
		// Space is ignored as a Morse key while the frequency box has focus, so a space can still
		// be typed; repeated presses while held return early inside beginMorseKey.
		if (communicationsPage && key == 32 && (frequencyBox == null || !frequencyBox.isFocused())) {
			beginMorseKey();
			return true;
		}
		if (frequencyBox != null && (frequencyBox.keyPressed(key, scanCode, modifiers) || frequencyBox.canConsumeInput()))
			return true;
		return super.keyPressed(key, scanCode, modifiers);
	}

    @Override
	public boolean keyReleased(int key, int scanCode, int modifiers) {
		// Only a space release that matches a held key is consumed; otherwise the release goes to
		// the default handling.
		if (key == 32 && morseKeyHeld) {
			endMorseKey();
			return true;
		}
		return super.keyReleased(key, scanCode, modifiers);
	}

    @Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// A left click inside the drawn key rectangle starts keying; on the music page a click
		// that lands in a list column is consumed by row selection.
		if (communicationsPage && button == 0 && isOverMorseKey(mouseX, mouseY)) {
			beginMorseKey();
			return true;
		}
		if (musicPage && button == 0 && selectMusicRow(mouseX, mouseY)) {
			return true;
		}
		return super.mouseClicked(mouseX, mouseY, button);
	}

    // On the music page, the wheel scrolls whichever list column is under the mouse by one row per
    // notch; scrolling up has a positive scrollY and lowers the offset.
    @Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		if (musicPage) {
			// The hit area is y 69 to 166 on the panel; the left list spans x 14 to 207 and the
			// queue x 213 to 14 px from the right edge.
			int listTop = topPos + 69, listBottom = topPos + 166;
			if (mouseY >= listTop && mouseY < listBottom) {
				if (mouseX >= leftPos + 14 && mouseX < leftPos + 207) {
					// The left list's size depends on whether it shows local imports or the server
					// library, so the same scroll offset serves both views.
					int size = showLocalLibrary ? RadioStationClientAudio.localTracks().size()
						: RadioStationController.clientSnapshot(radioPos()).library().size();
					libraryScroll = clampScroll(libraryScroll - (int) Math.signum(scrollY), size);
					return true;
				}
				if (mouseX >= leftPos + 213 && mouseX < leftPos + imageWidth - 14) {
					queueScroll = clampScroll(queueScroll - (int) Math.signum(scrollY),
						RadioStationController.clientSnapshot(radioPos()).queue().size());
					return true;
				}
			}
		}
		return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
	}

    @Override
	public boolean mouseReleased(double mouseX, double mouseY, int button) {
		// Any left-button release ends a held key, even when the pointer has left the key, so
		// dragging off the key cannot leave it stuck down.
		if (button == 0 && morseKeyHeld) {
			endMorseKey();
			return true;
		}
		return super.mouseReleased(mouseX, mouseY, button);
	}

    // The counters persist across page switches; the page button sends an immediate request
    // anyway, so a stale count only shifts the next periodic request.
    @Override
	protected void containerTick() {
		super.containerTick();
		if (communicationsPage) {
			// On the comms page the Morse state is re-requested every 20 ticks.
			if (++morseRefreshTicks >= 20) {
				morseRefreshTicks = 0;
				EmergencyRadioMorseController.requestState(radioPos());
			}
			// While the key is held, a keep-alive goes out every 5 ticks; beginMorseKey and
			// endMorseKey reset the counter so the spacing restarts with each press.
			if (morseKeyHeld && ++morseKeepAliveTicks >= 5) {
				morseKeepAliveTicks = 0;
				EmergencyRadioMorseController.keyKeepAlive(radioPos());
			}
		}
		// On the music page the station snapshot is re-requested every 20 ticks.
		if (musicPage && ++musicRefreshTicks >= 20) {
			musicRefreshTicks = 0;
			RadioStationController.requestSnapshot(radioPos());
		}
	}

    // Releasing the key here covers every way the screen can be dismissed, not just the close key.
    @Override
	public void removed() {
		endMorseKey();
		super.removed();
	}

    // super.init computes leftPos and topPos, so every widget below is placed relative to the
    // centered panel; init also reruns when the window resizes, rebuilding all widgets and sending
    // fresh requests.
    @Override
	public void init() {
		super.init();
        // The key is released before the page flags change, so leaving the comms page never leaves
        // a key-down open.
        buttonPage = Button.builder(Component.literal(nextPageLabel()), button -> {
				endMorseKey();
				// Cycle pages: radar -> comms -> music -> radar
				if (!communicationsPage && !musicPage) {
					communicationsPage = true;
				} else if (communicationsPage) {
					communicationsPage = false;
					musicPage = true;
				} else {
					musicPage = false;
				}
            // Visibility must be updated after the flags change, or the previous page's widgets
            // would stay clickable.
            updateCommunicationWidgetVisibility();
				// Entering a page requests its data right away instead of waiting up to 20 ticks
				// for containerTick.
				if (communicationsPage)
					EmergencyRadioMorseController.requestState(radioPos());
				if (musicPage) {
					RadioStationController.requestSnapshot(radioPos());
					RadioStationClientAudio.refreshLocalTracks();
				}
        }).bounds(this.leftPos + imageWidth - 120, this.topPos + 10, 52, 15).build();
        addRenderableWidget(buttonPage);
        // The mute button sends message id 0 with the radio position; its label is overwritten
        // every frame in renderBg.
        buttonMute = Button.builder(Component.literal("MUTE"),
				button -> PacketDistributor.sendToServer(new GUIEASRADIOButtonMessage(0, x, y, z)))
                .bounds(this.leftPos + imageWidth - 61, this.topPos + 10, 43, 15).build();
        addRenderableWidget(buttonMute);
		// The frequency box holds at most 5 characters, and the filter allows up to three digits,
		// optionally followed by a dot and at most one decimal digit: "146.5" passes, while "1465"
		// and "14.55" do not. An empty value and a lone "." also pass.
		frequencyBox = new EditBox(this.font, this.leftPos + 25, this.topPos + 67, 72, 16, Component.literal("Frequency"));
		frequencyBox.setMaxLength(5);
		frequencyBox.setBordered(true);
		frequencyBox.setTextColor(0xFFE7F8EE);
		frequencyBox.setTextColorUneditable(0xFF7CA28F);
		frequencyBox.setFilter(text -> text.isEmpty() || text.matches("[0-9]{0,3}(\\.[0-9]?)?"));
		// The initial text comes from the client snapshot as it stands when the screen opens;
		// syncMorseSnapshot corrects it once the server state changes.
		frequencyBox.setValue(EmergencyRadioMorseController.formatFrequency(EmergencyRadioMorseController.clientSnapshot(radioPos()).frequency()));
		addRenderableWidget(frequencyBox);
		buttonApplyFrequency = Button.builder(Component.literal("SET"), button -> sendMorseConfig())
			.bounds(this.leftPos + 101, this.topPos + 67, 31, 16).build();
		addRenderableWidget(buttonApplyFrequency);
		// The speed steps 2, 3 up to 8, then wraps to 2; for example 4 becomes 5, the label
		// becomes round(24/5) = 5 WPM, and the new speed is sent at once with the current
		// frequency.
		buttonSpeed = Button.builder(Component.literal(speedButtonText()), button -> {
				localUnitTicks = localUnitTicks >= 8 ? 2 : localUnitTicks + 1;
				button.setMessage(Component.literal(speedButtonText()));
				sendMorseConfig();
		}).bounds(this.leftPos + 25, this.topPos + 104, 107, 16).build();
		addRenderableWidget(buttonSpeed);
		// Station actions that need no track use an empty hash and index -1; server-side checks
		// are not visible here, and updateMusicButtons only controls whether the buttons are
		// active.
		buttonHost = addMusicButton("HOST", 14, 174, 45, button -> RadioStationController.sendAction(RadioStationController.StationAction.HOST, radioPos(), "", -1));
		buttonDisband = addMusicButton("DISBAND", 61, 174, 54, button -> RadioStationController.sendAction(RadioStationController.StationAction.DISBAND, radioPos(), "", -1));
		buttonOpenFolder = addMusicButton("FOLDER", 117, 174, 49, button -> RadioStationClientAudio.openUploadFolder());
		buttonRefreshTracks = addMusicButton("SCAN", 168, 174, 39, button -> RadioStationClientAudio.refreshLocalTracks());
		// Switching between local and server views resets the scroll; the two selections are kept
		// apart in selectedLocal and selectedLibrary, so each survives the toggle.
		buttonLibraryView = addMusicButton("SERVER", 14, 194, 52, button -> {
			showLocalLibrary = !showLocalLibrary;
			libraryScroll = 0;
			button.setMessage(Component.literal(showLocalLibrary ? "LOCAL" : "SERVER"));
        });
		buttonUpload = addMusicButton("UPLOAD", 68, 194, 50, button -> uploadSelectedLocal());
		buttonAddQueue = addMusicButton("QUEUE +", 120, 194, 52, button -> addSelectedTrack());
		buttonPlayPause = addMusicButton("PLAY", 213, 174, 42, button -> RadioStationController.sendAction(RadioStationController.StationAction.PLAY_PAUSE, radioPos(), "", -1));
		buttonSkip = addMusicButton("SKIP", 257, 174, 39, button -> RadioStationController.sendAction(RadioStationController.StationAction.SKIP, radioPos(), "", -1));
		buttonLoop = addMusicButton("LOOP", 298, 174, 42, button -> RadioStationController.sendAction(RadioStationController.StationAction.TOGGLE_LOOP, radioPos(), "", -1));
		buttonRemoveQueue = addMusicButton("REMOVE", 342, 174, 63, button -> queueAction(RadioStationController.StationAction.REMOVE_QUEUE));
		buttonQueueUp = addMusicButton("UP", 213, 194, 34, button -> queueAction(RadioStationController.StationAction.MOVE_UP));
		buttonQueueDown = addMusicButton("DOWN", 249, 194, 42, button -> queueAction(RadioStationController.StationAction.MOVE_DOWN));
		updateCommunicationWidgetVisibility();
		EmergencyRadioMorseController.requestState(radioPos());
		RadioStationController.requestSnapshot(radioPos());
		RadioStationClientAudio.refreshLocalTracks();
	}

	// Every music button is 16 px tall and positioned from the panel origin; the reference is
	// returned so visibility and active state can be changed later.
	private Button addMusicButton(String text, int xOffset, int yOffset, int width, Consumer<Button> action) {
		Button button = Button.builder(Component.literal(text), pressed -> action.accept(pressed))
			.bounds(leftPos + xOffset, topPos + yOffset, width, 16)
			.build();
		addRenderableWidget(button);
		return button;
	}

	// Reads the station snapshot once per frame and updates the button states from it before
	// drawing, so the buttons' active state follows the latest snapshot.
	private void drawMusicPage(GuiGraphics gui, int panelX, int panelY) {
		RadioStationController.StationSnapshot snapshot = RadioStationController.clientSnapshot(radioPos());
		updateMusicButtons(snapshot);
		int leftX = panelX + 14;
		int rightX = panelX + 213;
		int listTop = panelY + 42;
		int listBottom = panelY + 169;
		int rightEdge = panelX + imageWidth - 14;

		drawMusicPanel(gui, leftX, listTop, panelX + 207, listBottom);
		drawMusicPanel(gui, rightX, listTop, rightEdge, listBottom);
		String libraryTitle = showLocalLibrary ? "LOCAL IMPORTS" : "PERSONAL SERVER LIBRARY";
		gui.drawString(this.font, libraryTitle, leftX + 8, listTop + 7, COLOR_GREEN, false);
		// The header's right label, either the file-type hint or the track count, is right-aligned
		// to end at panel x 199.
		gui.drawString(this.font, showLocalLibrary ? "WAV / OGG"
			: snapshot.library().size() + " TRACKS", panelX + 199 - font.width(showLocalLibrary ? "WAV / OGG"
			: snapshot.library().size() + " TRACKS"), listTop + 7, COLOR_DIM_GREEN, false);
		String channel = EmergencyRadioMorseController.formatFrequency(snapshot.frequency());
		// The channel title turns amber while the snapshot reports an active host.
		gui.drawString(this.font, "CHANNEL " + channel + " QUEUE", rightX + 8, listTop + 7, snapshot.activeHost() ? COLOR_AMBER : COLOR_GREEN, false);
		String owner = snapshot.ownerName().isBlank() ? "UNCLAIMED" : snapshot.ownerName();
		// The owner name is right-aligned in a 67 px slot ending 8 px inside the panel, and
		// scrolls when it is wider than the slot.
		drawMarqueeRight(gui, owner, rightEdge - 75, listTop + 7, 67,
			snapshot.ownedByMe() ? COLOR_GREEN : COLOR_DIM_GREEN);
		gui.fill(leftX + 6, listTop + 21, panelX + 201, listTop + 22, 0xFF263E34);
		gui.fill(rightX + 6, listTop + 21, rightEdge - 6, listTop + 22, 0xFF263E34);

		// The local view still gets the server library so it can mark files whose names are
		// already uploaded.
		if (showLocalLibrary)
			drawLocalRows(gui, snapshot.library(), leftX + 7, listTop + 27, panelX + 200);
		else
			drawServerRows(gui, snapshot.library(), leftX + 7, listTop + 27, panelX + 200);
		drawQueueRows(gui, snapshot, rightX + 7, listTop + 27, rightEdge - 7);

		String current = snapshot.currentName().isBlank() ? "NO ACTIVE PROGRAM"
			: (snapshot.playing() ? "PLAYING  " : "PAUSED  ") + snapshot.currentName();
		String transfer = RadioStationClientAudio.status();
		int uploadProgress = RadioStationClientAudio.progress();
		boolean uploadBusy = RadioStationClientAudio.uploadBusy();
		String patience = "LARGE TRACKS MAY TAKE A WHILE";
		gui.drawString(this.font, patience, panelX + 18, panelY + 215, COLOR_DIM_GREEN, false);
		// The activity text starts 6 px after the fixed hint and takes the remaining width up to
		// 18 px from the right edge; during an upload it replaces the now-playing line.
		int activityX = panelX + 24 + font.width(patience);
		String activity = uploadBusy ? "UPLOAD // " + transfer
			+ (uploadProgress > 0 ? "  " + uploadProgress + "%" : "  WORKING") : current;
		drawMarquee(gui, activity, activityX, panelY + 215, panelX + imageWidth - 18 - activityX,
			uploadBusy ? COLOR_AMBER : snapshot.playing() ? COLOR_GREEN : 0xFF91A89D);
		// The bar shows while an upload is busy, or while progress is between 1 and 99; && binds
		// tighter than ||.
		if (uploadBusy || uploadProgress > 0 && uploadProgress < 100) {
			int barX = panelX + 18;
			int barWidth = imageWidth - 36;
			gui.fill(barX, panelY + 224, barX + barWidth, panelY + 227, 0xFF16231E);
			// Known progress fills proportionally; with barWidth 384, progress 25 fills round(384
			// × 25 / 100) = 96 px, and values over 100 are capped.
			if (uploadProgress > 0)
				gui.fill(barX, panelY + 224, barX + Math.round(barWidth * Math.min(100, uploadProgress) / 100.0F),
					panelY + 227, COLOR_GREEN);
			else {
				// Unknown progress: sweep a pulse across the bar
				int pulseWidth = 42;
				// The pulse moves 1 px every 18 ms across a span of barWidth + 42 = 426 px,
				// starting 42 px left of the bar so it slides in; the two clamps clip it to the
				// bar.
				int pulse = (int) ((System.currentTimeMillis() / 18L) % (barWidth + pulseWidth)) - pulseWidth;
				int pulseLeft = Math.max(0, pulse);
				int pulseRight = Math.min(barWidth, pulse + pulseWidth);
				if (pulseRight > pulseLeft)
					gui.fill(barX + pulseLeft, panelY + 224, barX + pulseRight, panelY + 227, COLOR_AMBER);
			}
		}
		// Faint scanlines every 3 px over both list panels.
		for (int lineY = listTop; lineY < listBottom; lineY += 3) {
			gui.fill(leftX, lineY, panelX + 207, lineY + 1, 0x10000000);
			gui.fill(rightX, lineY, rightEdge, lineY + 1, 0x10000000);
		}
	}

	private void drawMusicPanel(GuiGraphics gui, int left, int top, int right, int bottom) {
		gui.fill(left, top, right, bottom, 0xFF030706);
		gui.fill(left + 2, top + 2, right - 2, bottom - 2, 0xFF0B1815);
	}

	// The scroll is clamped on every draw, so a list that shrinks after a rescan cannot leave the
	// offset past its end.
	private void drawLocalRows(GuiGraphics gui, List<RadioStationController.TrackView> serverLibrary, int left, int top, int right) {
		List<RadioStationClientAudio.LocalTrack> tracks = RadioStationClientAudio.localTracks();
		libraryScroll = clampScroll(libraryScroll, tracks.size());
		if (tracks.isEmpty()) {
			gui.drawString(this.font, "NO PLAYABLE FILES FOUND", left + 3, top + 5, 0xFF5A7468, false);
			return;
		}
		// At most 9 rows of 10 px are drawn, starting at the scroll offset.
		for (int row = 0; row < 9; row++) {
			int index = libraryScroll + row;
			if (index >= tracks.size()) break;
			RadioStationClientAudio.LocalTrack track = tracks.get(index);
			int y = top + row * 10;
			// A local file counts as uploaded when any server track has the same name ignoring
			// case; other properties are not compared.
			boolean uploaded = isUploaded(serverLibrary, track.name());
			if (uploaded)
				gui.fill(left, y - 1, right, y + 9, 0x33347A5D);
			if (index == selectedLocal)
				gui.fill(left, y - 1, right, y + 9, 0x66347A5D);
			String state = uploaded ? "UPLOADED" : track.extension();
			int stateColor = uploaded ? COLOR_GREEN : COLOR_DIM_GREEN;
			// The name's marquee width leaves room for the right-aligned state label plus 12 px.
			int textWidth = right - left - font.width(state) - 12;
			// The name color shows three states: uploaded, playable, or not playable.
			drawMarquee(gui, track.name(), left + 3, y, textWidth, uploaded ? 0xFF9CFFD0
				: track.playable() ? 0xFFD5EADF : 0xFFFF746A);
			gui.drawString(this.font, state, right - 3 - font.width(state), y, stateColor, false);
		}
	}

	// Same 9-row layout as the local list; tracks not yet ready show SYNC in place of a duration.
	private void drawServerRows(GuiGraphics gui, List<RadioStationController.TrackView> tracks, int left, int top, int right) {
		libraryScroll = clampScroll(libraryScroll, tracks.size());
		if (tracks.isEmpty()) {
			gui.drawString(this.font, "UPLOAD A LOCAL TRACK", left + 3, top + 5, 0xFF5A7468, false);
			return;
		}
		for (int row = 0; row < 9; row++) {
			int index = libraryScroll + row;
			if (index >= tracks.size()) break;
			RadioStationController.TrackView track = tracks.get(index);
			int y = top + row * 10;
			if (index == selectedLibrary)
				gui.fill(left, y - 1, right, y + 9, 0x66347A5D);
			String duration = track.ready() ? formatTrackDuration(track.durationTicks()) : "SYNC";
			drawMarquee(gui, track.name(), left + 3, y, right - left - font.width(duration) - 12,
				track.ready() ? 0xFFD5EADF : COLOR_AMBER);
			gui.drawString(this.font, duration, right - 3 - font.width(duration), y,
				track.ready() ? COLOR_DIM_GREEN : COLOR_AMBER, false);
		}
	}

	// The current entry gets "> " while playing or "|| " while paused; other entries show their
	// 1-based position, so the second entry reads "2 ".
	private void drawQueueRows(GuiGraphics gui, RadioStationController.StationSnapshot snapshot, int left, int top, int right) {
		List<RadioStationController.TrackView> tracks = snapshot.queue();
		queueScroll = clampScroll(queueScroll, tracks.size());
		if (tracks.isEmpty()) {
			gui.drawString(this.font, "QUEUE IS EMPTY", left + 3, top + 5, 0xFF5A7468, false);
			return;
		}
		for (int row = 0; row < 9; row++) {
			int index = queueScroll + row;
			if (index >= tracks.size()) break;
			RadioStationController.TrackView track = tracks.get(index);
			int y = top + row * 10;
			if (index == selectedQueue)
				gui.fill(left, y - 1, right, y + 9, 0x66554528);
			boolean current = index == snapshot.currentIndex();
			String prefix = current ? (snapshot.playing() ? "> " : "|| ") : (index + 1) + " ";
			String duration = formatTrackDuration(track.durationTicks());
			gui.drawString(this.font, prefix, left + 3, y, current ? COLOR_AMBER : COLOR_DIM_GREEN, false);
			// The title starts right after the prefix, whose width varies with the entry number.
			int titleX = left + 3 + font.width(prefix);
			drawMarquee(gui, track.name(), titleX, y, right - titleX - font.width(duration) - 6,
				current ? COLOR_AMBER : 0xFFD5EADF);
			gui.drawString(this.font, duration, right - 3 - font.width(duration), y, COLOR_DIM_GREEN, false);
		}
	}

	// Playback and queue editing need both ownership and hosting by this player; hosting is
	// offered only when not already hosting and the station is unclaimed or owned by this player.
	private void updateMusicButtons(RadioStationController.StationSnapshot snapshot) {
		boolean controls = snapshot.ownedByMe() && snapshot.hostIsMe();
		if (buttonHost != null) {
			buttonHost.setMessage(Component.literal(snapshot.hostIsMe() ? "ON AIR"
				: snapshot.ownerName().isBlank() ? "CLAIM" : "HOST"));
			buttonHost.active = !snapshot.hostIsMe() && (snapshot.ownerName().isBlank() || snapshot.ownedByMe());
		}
		if (buttonDisband != null)
			buttonDisband.active = snapshot.ownedByMe();
		if (buttonUpload != null) {
			int uploadProgress = RadioStationClientAudio.progress();
			buttonUpload.setMessage(Component.literal(RadioStationClientAudio.uploadBusy()
				? (uploadProgress > 0 ? uploadProgress + "%" : "WORKING") : "UPLOAD"));
			// Upload needs the local view, a selection still inside the local list, no upload in
			// progress, and an upload policy other than "DISABLED".
			buttonUpload.active = showLocalLibrary && selectedLocal >= 0
				&& selectedLocal < RadioStationClientAudio.localTracks().size()
				&& !RadioStationClientAudio.uploadBusy() && !"DISABLED".equals(snapshot.uploadPolicy());
		}
		if (buttonAddQueue != null)
			buttonAddQueue.active = controls && !showLocalLibrary && selectedLibrary >= 0
				&& selectedLibrary < snapshot.library().size() && snapshot.library().get(selectedLibrary).ready();
		if (buttonPlayPause != null) {
			buttonPlayPause.active = controls && !snapshot.queue().isEmpty();
			buttonPlayPause.setMessage(Component.literal(snapshot.playing() ? "PAUSE" : "PLAY"));
		}
		if (buttonSkip != null)
			buttonSkip.active = controls && !snapshot.queue().isEmpty();
		if (buttonLoop != null) {
			buttonLoop.active = controls;
			buttonLoop.setMessage(Component.literal(snapshot.loop() ? "LOOP ON" : "LOOP"));
		}
		// Up needs an entry above the selection and down needs one below it; for example, with 3
		// entries and selection 2, DOWN is disabled.
		boolean queueSelection = controls && selectedQueue >= 0 && selectedQueue < snapshot.queue().size();
		if (buttonRemoveQueue != null)
			buttonRemoveQueue.active = queueSelection;
		if (buttonQueueUp != null)
			buttonQueueUp.active = queueSelection && selectedQueue > 0;
		if (buttonQueueDown != null)
			buttonQueueDown.active = queueSelection && selectedQueue + 1 < snapshot.queue().size();
	}

	// The row area is 90 px, nine 10 px rows from panel y 69, and row = floor((mouseY − top) /
	// 10); for example, y + 95 is row 2, which with scroll 4 selects index 6. Clicks inside a
	// column are consumed even past the end of its list, leaving the selection unchanged.
	private boolean selectMusicRow(double mouseX, double mouseY) {
		int top = topPos + 69, bottom = top + 90;
		if (mouseY < top || mouseY >= bottom)
			return false;
		int row = (int) ((mouseY - top) / 10.0);
		// The left column's hit area is x 21 to 200, the inner row region, which is narrower than
		// the scroll hit area.
		if (mouseX >= leftPos + 21 && mouseX < leftPos + 200) {
			int index = libraryScroll + row;
			int size = showLocalLibrary ? RadioStationClientAudio.localTracks().size()
				: RadioStationController.clientSnapshot(radioPos()).library().size();
			if (index < size)
				if (showLocalLibrary) selectedLocal = index; else selectedLibrary = index;
			return true;
		}
		if (mouseX >= leftPos + 220 && mouseX < leftPos + imageWidth - 21) {
			int index = queueScroll + row;
			if (index < RadioStationController.clientSnapshot(radioPos()).queue().size())
				selectedQueue = index;
			return true;
		}
		return false;
	}

	// The local list can change after a rescan, so the selection is checked against the current
	// list before uploading.
	private void uploadSelectedLocal() {
		List<RadioStationClientAudio.LocalTrack> tracks = RadioStationClientAudio.localTracks();
		if (selectedLocal >= 0 && selectedLocal < tracks.size())
			RadioStationClientAudio.upload(radioPos(), tracks.get(selectedLocal));
	}

	// The track is sent by its hash, taken from the snapshot current at click time.
	private void addSelectedTrack() {
		RadioStationController.StationSnapshot snapshot = RadioStationController.clientSnapshot(radioPos());
		if (selectedLibrary >= 0 && selectedLibrary < snapshot.library().size())
			RadioStationController.sendAction(RadioStationController.StationAction.ADD_QUEUE,
				radioPos(), snapshot.library().get(selectedLibrary).hash(), -1);
	}

	// The selected queue index is sent as the action argument with an empty hash.
	private void queueAction(RadioStationController.StationAction action) {
		if (selectedQueue >= 0)
			RadioStationController.sendAction(action, radioPos(), "", selectedQueue);
	}

	// The highest offset is size − 9 so the last page stays full; size 12 allows offsets 0 to 3,
	// and any size up to 9 allows only 0.
	private int clampScroll(int scroll, int size) {
		return Math.max(0, Math.min(Math.max(0, size - 9), scroll));
	}

	// At 20 ticks per second, 4000 ticks is 200 seconds, shown as "3:20"; negative tick counts
	// show "0:00".
	private String formatTrackDuration(long ticks) {
		long seconds = Math.max(0L, ticks / 20L);
		return String.format(Locale.ROOT, "%d:%02d", seconds / 60L, seconds % 60L);
	}

	// Linear scan of the server list with a case-insensitive name comparison.
	private boolean isUploaded(List<RadioStationController.TrackView> serverLibrary, String localName) {
		for (RadioStationController.TrackView track : serverLibrary)
			if (track.name().equalsIgnoreCase(localName)) return true;
		return false;
	}

	// Text that fits is drawn plainly; null, empty text or a non-positive width draws nothing.
	private void drawMarquee(GuiGraphics gui, String text, int x, int y, int width, int color) {
		if (text == null || text.isEmpty() || width <= 0)
			return;
		int textWidth = font.width(text);
		if (textWidth <= width) {
			gui.drawString(this.font, text, x, y, color, false);
			return;
		}
		// Scroll cycle: hold at start, slide left, hold at end, slide back
		int overflow = textWidth - width;
		long hold = 1250L;
		// Each slide lasts at least 2200 ms, or 58 ms per overflowing pixel; 50 px of overflow
		// gives 2900 ms per slide and a full cycle of 1250 + 2900 + 1250 + 2900 = 8300 ms.
		long travel = Math.max(2200L, overflow * 58L);
		long cycle = hold + travel + hold + travel;
		long phase = System.currentTimeMillis() % cycle;
		float offset;
		if (phase < hold) {
			offset = 0.0F;
		} else {
			phase -= hold;
			// The offset grows linearly from 0 to the full overflow during the first slide.
			if (phase < travel) offset = overflow * phase / (float) travel;
			else {
				phase -= travel;
				if (phase < hold) offset = overflow;
				else offset = overflow * (1.0F - (phase - hold) / (float) travel);
			}
		}
		// The scissor clips to the slot's width and one line of height, hiding the parts of the
		// text shifted out of the slot.
		gui.enableScissor(x, y, x + width, y + Objects.requireNonNull(font).lineHeight);
		gui.drawString(this.font, text, x - Math.round(offset), y, color, false);
		gui.disableScissor();
	}

	// Right-aligns text that fits; longer text scrolls from the slot's left edge using
	// drawMarquee.
	private void drawMarqueeRight(GuiGraphics gui, String text, int x, int y, int width, int color) {
		if (font.width(text) <= width)
			gui.drawString(this.font, text, x + width - font.width(text), y, color, false);
		else
			drawMarquee(gui, text, x, y, width, color);
	}

	// The label names the page the button leads to, following the cycle radar, comms, music.
	private String nextPageLabel() {
		return musicPage ? "RADAR" : communicationsPage ? "MUSIC" : "COMMS";
	}

	// Transmitting takes priority in the status line: it shows TRANSMITTING or KEY READY depending
	// on keyDown, and CHANNEL BUSY / RX only when someone else holds the channel.
	private void drawCommunicationsPage(GuiGraphics gui, int panelX, int panelY) {
		EmergencyRadioMorseController.ClientSnapshot snapshot = EmergencyRadioMorseController.clientSnapshot(radioPos());
		int statusColor = snapshot.transmitting() ? COLOR_AMBER : snapshot.busy() ? COLOR_RED : COLOR_GREEN;
		String status = snapshot.transmitting() ? (snapshot.keyDown() ? "TRANSMITTING" : "KEY READY")
			: snapshot.busy() ? "CHANNEL BUSY / RX" : "CHANNEL CLEAR";
		int controlsX = panelX + 14;
		int controlsY = panelY + 42;
		int controlsRight = panelX + 139;
		int controlsBottom = panelY + imageHeight - 14;
		gui.fill(controlsX, controlsY, controlsRight, controlsBottom, 0xFF080D0C);
		gui.fill(controlsX + 1, controlsY + 1, controlsRight - 1, controlsBottom - 1, 0xFF101816);
		gui.drawString(this.font, "FREQUENCY / KHZ", controlsX + 10, controlsY + 8, COLOR_DIM_GREEN, false);
		gui.drawString(this.font, "KEYING SPEED", controlsX + 10, controlsY + 45, COLOR_DIM_GREEN, false);
		gui.drawString(this.font, "MANUAL MORSE KEY", controlsX + 10, controlsY + 83, COLOR_DIM_GREEN, false);
		// The key is drawn from the same helpers that isOverMorseKey tests, so the visible key and
		// its click area match.
		int keyX = morseKeyX();
		int keyY = morseKeyY();
		int keyRight = keyX + morseKeyWidth();
		int keyBottom = keyY + morseKeyHeight();
		// The key turns dark red when the channel is busy and this radio is not transmitting,
		// which is exactly when beginMorseKey refuses to key.
		int keyColor = morseKeyHeld ? 0xFFFF8E43 : snapshot.busy() && !snapshot.transmitting() ? 0xFF5B2A28 : 0xFF2E6A50;
		gui.fill(keyX, keyY, keyRight, keyBottom, 0xFF050807);
		gui.fill(keyX + 2, keyY + 2, keyRight - 2, keyBottom - 2, keyColor);
		gui.fill(keyX + 5, keyY + 5, keyRight - 5, keyBottom - 5, morseKeyHeld ? 0xFF4C1F13 : 0xFF111C18);
		String keyLabel = morseKeyHeld ? "KEY DOWN" : "HOLD KEY";
		// The label is centered horizontally in the 107 px key.
		gui.drawString(this.font, keyLabel, keyX + (morseKeyWidth() - font.width(keyLabel)) / 2,
			keyY + 10, morseKeyHeld ? 0xFFFFD1A1 : 0xFFD9F4E3, false);
		gui.drawString(this.font, "MOUSE OR SPACE", keyX + 11, keyY + 23, 0xFF83978E, false);

		int consoleX = panelX + 149;
		int consoleY = panelY + 42;
		int consoleRight = panelX + imageWidth - 14;
		int consoleBottom = panelY + imageHeight - 14;
		gui.fill(consoleX, consoleY, consoleRight, consoleBottom, 0xFF030706);
		gui.fill(consoleX + 2, consoleY + 2, consoleRight - 2, consoleBottom - 2, 0xFF0B1815);
		gui.fill(consoleX + 2, consoleY + 2, consoleX + 5, consoleBottom - 2, statusColor);
		gui.drawString(this.font, "MORSE CHANNEL " + EmergencyRadioMorseController.formatFrequency(snapshot.frequency()),
			consoleX + 12, consoleY + 9, statusColor, false);
		gui.drawString(this.font, status, consoleRight - 12 - font.width(status), consoleY + 9, statusColor, false);
		gui.fill(consoleX + 10, consoleY + 24, consoleRight - 10, consoleY + 25, 0xFF263E34);
		String transcript = snapshot.transcript().isBlank() ? "NO CHANNEL TRAFFIC" : snapshot.transcript();
		// The transcript wraps at the console width minus 25 px, which is 232 px for this panel.
		List<FormattedCharSequence> lines = font.split(Component.literal(transcript), consoleRight - consoleX - 25);
		// Show only the most recent lines of the transcript
		int visibleLines = 10;
		int first = Math.max(0, lines.size() - visibleLines);
		for (int i = first; i < lines.size(); i++)
			gui.drawString(this.font, lines.get(i), consoleX + 12, consoleY + 34 + (i - first) * 10,
				snapshot.transcript().isBlank() ? 0xFF5A7468 : 0xFFD5EADF, false);
		// The raw symbol line shows "---" when empty, with a trailing " _" while the key is down.
		String raw = snapshot.symbols().isEmpty() ? "---" : snapshot.symbols();
		if (snapshot.keyDown())
			raw = raw + " _";
		gui.fill(consoleX + 10, consoleBottom - 30, consoleRight - 10, consoleBottom - 10, 0xFF07100E);
		gui.drawString(this.font, "RAW  " + raw, consoleX + 14, consoleBottom - 24, COLOR_AMBER, false);
		for (int lineY = controlsY; lineY < controlsBottom; lineY += 3) {
			gui.fill(controlsX, lineY, controlsRight, lineY + 1, 0x0E000000);
			gui.fill(consoleX, lineY, consoleRight, lineY + 1, 0x12000000);
		}
	}

	// The widgets change only when a snapshot value differs from the one last seen, so they are
	// not reset every frame. A frequency that changes while the box has focus is recorded but
	// never written in later.
	private void syncMorseSnapshot() {
		EmergencyRadioMorseController.ClientSnapshot snapshot = EmergencyRadioMorseController.clientSnapshot(radioPos());
		if (snapshot.frequency() != lastSnapshotFrequency) {
			lastSnapshotFrequency = snapshot.frequency();
			if (frequencyBox != null && !frequencyBox.isFocused())
				frequencyBox.setValue(EmergencyRadioMorseController.formatFrequency(snapshot.frequency()));
		}
		if (snapshot.unitTicks() != lastSnapshotUnitTicks) {
			lastSnapshotUnitTicks = snapshot.unitTicks();
			// The server's unit length is clamped by the controller before it replaces the local
			// speed, so the speed label stays within the controller's range.
			localUnitTicks = EmergencyRadioMorseController.clampUnitTicks(snapshot.unitTicks());
			if (buttonSpeed != null)
				buttonSpeed.setMessage(Component.literal(speedButtonText()));
		}
	}

    // The comms widgets show only on the comms page and the music buttons only on the music page;
    // the page and mute buttons are never hidden.
    private void updateCommunicationWidgetVisibility() {
		if (frequencyBox != null)
			frequencyBox.visible = communicationsPage;
		if (buttonApplyFrequency != null)
			buttonApplyFrequency.visible = communicationsPage;
		if (buttonSpeed != null)
			buttonSpeed.visible = communicationsPage;
		setMusicButtonVisible(buttonHost); setMusicButtonVisible(buttonDisband);
		setMusicButtonVisible(buttonOpenFolder); setMusicButtonVisible(buttonRefreshTracks);
		setMusicButtonVisible(buttonLibraryView); setMusicButtonVisible(buttonUpload);
		setMusicButtonVisible(buttonAddQueue); setMusicButtonVisible(buttonRemoveQueue);
		setMusicButtonVisible(buttonQueueUp); setMusicButtonVisible(buttonQueueDown);
		setMusicButtonVisible(buttonPlayPause); setMusicButtonVisible(buttonSkip); setMusicButtonVisible(buttonLoop);
    }

	private void setMusicButtonVisible(Button button) {
		if (button != null) button.visible = musicPage;
	}

    // Ends any held key, then parses the box as kHz × 10, rounded: "146.5" becomes 1465. A blank
    // or unparseable value such as "." falls back to 1000. The result is clamped by the
    // controller, written back into the box in its formatted form, and sent with the current
    // speed.
    private void sendMorseConfig() {
		endMorseKey();
		int frequency = 1000;
		try {
			String raw = frequencyBox == null ? "" : frequencyBox.getValue();
			if (!raw.isBlank())
				frequency = (int) Math.round(Double.parseDouble(raw) * 10.0D);
		} catch (NumberFormatException ignored) {
		}
		frequency = EmergencyRadioMorseController.clampFrequency(frequency);
		if (frequencyBox != null)
			frequencyBox.setValue(EmergencyRadioMorseController.formatFrequency(frequency));
		EmergencyRadioMorseController.setConfig(radioPos(), frequency, localUnitTicks);
    }

	// Speed in WPM is round(24 / unit ticks): 2 ticks gives 12, 3 gives 8 and 8 gives 3; the max
	// with 1 keeps the divisor above zero.
	private String speedButtonText() {
		return "SPEED  " + Math.round(24.0F / Math.max(1, localUnitTicks)) + " WPM";
	}

	// Refuses when the key is already held, which absorbs key repeat, or when another station
	// holds the channel; otherwise it sends one key-down and restarts the keep-alive count.
	private void beginMorseKey() {
		if (morseKeyHeld)
			return;
		EmergencyRadioMorseController.ClientSnapshot snapshot = EmergencyRadioMorseController.clientSnapshot(radioPos());
		if (snapshot.busy() && !snapshot.transmitting())
			return;
		morseKeyHeld = true;
		morseKeepAliveTicks = 0;
		EmergencyRadioMorseController.keyDown(radioPos());
	}

	// Does nothing unless a key is held, so the many callers can call it unconditionally without
	// sending extra key-ups.
	private void endMorseKey() {
		if (!morseKeyHeld)
			return;
		morseKeyHeld = false;
		morseKeepAliveTicks = 0;
		EmergencyRadioMorseController.keyUp(radioPos());
	}

	// Half-open bounds test against the key rectangle, the same rectangle that
	// drawCommunicationsPage draws.
	private boolean isOverMorseKey(double mouseX, double mouseY) {
		return mouseX >= morseKeyX() && mouseX < morseKeyX() + morseKeyWidth()
			&& mouseY >= morseKeyY() && mouseY < morseKeyY() + morseKeyHeight();
	}

	// The key sits at panel offset (25, 143) and is 107 by 45 pixels.
	private int morseKeyX() { return leftPos + 25; }
	private int morseKeyY() { return topPos + 143; }
	private int morseKeyWidth() { return 107; }
	private int morseKeyHeight() { return 45; }
	// Builds a new BlockPos on each call from the coordinates stored at construction.
	private BlockPos radioPos() { return new BlockPos(x, y, z); }

	// Rows are spaced 13 to 15 px apart; fallout is shown as a whole percent, and severity uses
	// two decimals in the default locale.
	private void drawEmergencyTelemetry(GuiGraphics gui, int x, int y) {
		float local = NuclearWinterClientEffects.getLocalIntensity();
		float severity = NuclearWinterClientEffects.getSeverity();
		gui.drawString(this.font, "EAS // LIVE FEED", x, y, COLOR_RED, false);
		gui.drawString(this.font, "PHASE  " + phaseShort(NuclearWinterClientEffects.getPhase()), x, y + 13, COLOR_AMBER, false);
		gui.drawString(this.font, "LOCAL FALLOUT  " + Math.round(local * 100.0F) + "%", x, y + 28, 0xFFE8E3D5, false);
		gui.drawString(this.font, "SEVERITY IDX   " + String.format("%.2f", severity), x, y + 41, 0xFFE8E3D5, false);
		// The distance is shown only when a ground zero exists; otherwise the row reads "---".
		double range = NuclearWinterClientEffects.getNearestDistance();
		gui.drawString(this.font, NuclearWinterClientEffects.hasGroundZero()
			? "GROUND ZERO   " + compactDistance(range) : "GROUND ZERO   ---", x, y + 54, 0xFFC9A36B, false);
		gui.drawString(this.font, "RADAR RANGE   " + compactDistance(radarRange), x, y + 67, COLOR_DIM_GREEN, false);
		gui.drawString(this.font, surveyComplete ? "SURVEY CACHE  LOCKED"
			: "SURVEY CACHE  " + surveyPercent(), x, y + 80, COLOR_DIM_GREEN, false);
		drawSeverityBar(gui, x, y + 89, local, COLOR_RED);
	}

	// Dimensions that fail supportsVanillaWeatherTelemetry get a fixed isolated-feed block and
	// return before any weather values are read.
	private void drawWeatherTelemetry(GuiGraphics gui, int x, int y) {
		if (!supportsVanillaWeatherTelemetry()) {
			gui.drawString(this.font, "WX // FEED ISOLATED", x, y, COLOR_GREEN, false);
			gui.drawString(this.font, "STATUS  NON-TERRESTRIAL", x, y + 13, COLOR_AMBER, false);
			gui.drawString(this.font, "VANILLA WEATHER TELEMETRY OFF", x, y + 28, 0xFFD6E8DF, false);
			gui.drawString(this.font, "DIMENSION  " + world.dimension().location(), x, y + 41, 0xFF91A89D, false);
			gui.drawString(this.font, "RADAR RANGE  " + compactDistance(radarRange), x, y + 54, COLOR_DIM_GREEN, false);
			gui.drawString(this.font, "RECEIVER " + receiverStatus(), x, y + 67, COLOR_DIM_GREEN, false);
			gui.drawString(this.font, surveyComplete ? "REGIONAL CACHE LOCKED"
				: "REGIONAL SCAN  " + surveyPercent(), x, y + 80, COLOR_DIM_GREEN, false);
			return;
		}
		RtcModVariables.MapVariables vars = RtcModVariables.MapVariables.get(world);
		float rainLevel = world.getRainLevel(1.0F);
		float thunderLevel = world.getThunderLevel(1.0F);
		// Moisture is the biome's downfall at the radio, clamped to 0..1 and shown as a whole
		// percent, so 0.4 shows 40%.
		int moisture = Math.round(Math.max(0.0F, Math.min(1.0F,
			world.getBiome(radioPos()).value().getModifiedClimateSettings().downfall())) * 100.0F);
		// A null or blank forecast shows a placeholder instead.
		String forecast = vars.weather_forecastText == null || vars.weather_forecastText.isBlank()
			? "WEATHER DATA ACQUIRING" : vars.weather_forecastText;
		gui.drawString(this.font, "WX // REGIONAL FEED", x, y, COLOR_GREEN, false);
		gui.drawString(this.font, "STATUS  " + weatherStatus(vars.weather_isRaining,
			vars.weather_isThundering, rainLevel, thunderLevel), x, y + 13, COLOR_AMBER, false);
		gui.drawString(this.font, "LOCAL " + localPrecipitation() + "  MOIST " + moisture + "%",
			x, y + 28, 0xFFD6E8DF, false);
		gui.drawString(this.font, "RAIN " + Math.round(rainLevel * 100.0F) + "%  THR "
			+ Math.round(thunderLevel * 100.0F) + "%", x, y + 41, 0xFFD6E8DF, false);
		gui.drawString(this.font, forecast, x, y + 54, 0xFFD6E8DF, false);
		gui.drawString(this.font, thunderTimer(vars), x, y + 67, COLOR_DIM_GREEN, false);
		gui.drawString(this.font, "RADAR " + compactDistance(radarRange)
			+ "  CACHE " + (surveyComplete ? "LOCKED" : surveyPercent()), x, y + 80, COLOR_DIM_GREEN, false);
	}

	// Telemetry is off in the Nether and End, in any dimension in the rtc namespace, and in any
	// dimension without skylight or with a ceiling.
	private boolean supportsVanillaWeatherTelemetry() {
		if (world.dimension() == Level.NETHER || world.dimension() == Level.END)
			return false;
		if ("rtc".equals(world.dimension().location().getNamespace()))
			return false;
		return world.dimensionType().hasSkyLight() && !world.dimensionType().hasCeiling();
	}

	// The target flags are compared with the current levels to show trends; the checks run in
	// order. Target rain without thunder at rain level 0.1 reads RAIN DEVELOPING, and no thunder
	// target with thunder level 0.3 reads THUNDER DISSIPATING.
	private String weatherStatus(boolean targetRaining, boolean targetThundering, float rainLevel, float thunderLevel) {
		if (targetRaining && targetThundering)
			return thunderLevel >= 0.9F ? "THUNDERSTORM" : "THUNDER DEVELOPING";
		if (thunderLevel > 0.05F) return "THUNDER DISSIPATING";
		if (targetRaining) return rainLevel > 0.2F ? "PRECIPITATION" : "RAIN DEVELOPING";
		if (rainLevel > 0.2F) return "RAIN DISSIPATING";
		return "CLEAR";
	}

	// Samples the block above the radio and checks in order: no global rain gives DRY, rain
	// falling there gives RAIN, no sky view gives SHELTERED, and otherwise the biome's
	// precipitation gives SNOW, ARID, or DRY.
	private String localPrecipitation() {
		BlockPos sample = new BlockPos(x, y, z).above();
		if (!world.isRaining())
			return "DRY";
		if (world.isRainingAt(sample))
			return "RAIN";
		if (!world.canSeeSky(sample))
			return "SHELTERED";
		Biome.Precipitation precipitation = world.getBiome(sample).value().getPrecipitationAt(sample);
		return precipitation == Biome.Precipitation.SNOW ? "SNOW"
			: precipitation == Biome.Precipitation.NONE ? "ARID" : "DRY";
	}

	// The label depends on the thunder and rain flags, and the thunder time is formatted by
	// formatWeatherDuration.
	private String thunderTimer(RtcModVariables.MapVariables vars) {
		String phase = vars.weather_isThundering
			? (vars.weather_isRaining ? "THUNDER ENDS  " : "THUNDER WINDOW  ")
			: "THUNDER ETA  ";
		return phase + formatWeatherDuration((long) vars.weather_thunderTime);
	}

	// The bulletin needs both an emergency and a known ground zero; otherwise the fixed all-clear
	// text shows. The receiver line is at the same height in both cases.
	private void drawStatusMessage(GuiGraphics gui, int x, int y, boolean emergency, int accent) {
		if (emergency && NuclearWinterClientEffects.hasGroundZero()) {
			gui.drawString(this.font, "CIVIL DEFENSE BULLETIN", x, y, accent, false);
			gui.drawString(this.font, phaseLong(NuclearWinterClientEffects.getPhase()), x, y + 13, 0xFFE4D6C8, false);
			gui.drawString(this.font, protectionMessage(NuclearWinterClientEffects.getLocalIntensity()), x, y + 25, 0xFFBEB4A7, false);
			gui.drawString(this.font, "EST REMAINING  "
				+ formatDuration(NuclearWinterClientEffects.getRemainingTicks()), x, y + 37, COLOR_AMBER, false);
			gui.drawString(this.font, "RECEIVER " + receiverStatus(), x, y + 49, COLOR_DIM_GREEN, false);
		} else {
			gui.drawString(this.font, "NO CIVIL EMERGENCY BULLETINS", x, y, accent, false);
			gui.drawString(this.font, "Regional weather telemetry nominal", x, y + 14, 0xFFD6E8DF, false);
			gui.drawString(this.font, "Atmospheric radiation watch standing by", x, y + 27, 0xFF91A89D, false);
			gui.drawString(this.font, "RECEIVER " + receiverStatus(), x, y + 49, COLOR_DIM_GREEN, false);
		}
	}

	// Works in two passes: the first updates the smoothed temperature and reflectivity of every
	// cell, and the second builds colors. The blur reads the neighbors' new temperatures, so
	// coloring has to wait until the first pass has finished the whole grid.
	private void updateRadar() {
		boolean emergency = ProNuclearDisasterCheckProcedure.execute(world);
		float winter = NuclearWinterClientEffects.getGlobalIntensity();
		BlockEntity blockEntity = world.getBlockEntity(new BlockPos(x, y, z));
		EmergencyRadioBlockEntity radio = blockEntity instanceof EmergencyRadioBlockEntity r ? r : null;
		// With no radio block entity at the position, progress is 0 and the survey counts as
		// incomplete, so the grid falls back to the flat default temperature.
		surveyProgress = radio == null ? 0 : radio.getSurveyProgress();
		surveyComplete = radio != null && radio.isSurveyComplete();
		radarRange = 4096.0D;
		boolean raining = world.isRaining();
		// The cloud field drifts by 0.0035 per game tick; 1000 ticks shift it by 3.5 noise units
		// along x.
		double weatherTime = world.getGameTime() * 0.0035D;
		for (int mapX = 0; mapX < RADAR_COLUMNS; mapX++) {
			for (int mapZ = 0; mapZ < RADAR_ROWS; mapZ++) {
				int surveyX = surveyX(mapX);
				int surveyZ = surveyZ(mapZ);
				// Until the survey completes, every cell uses the same temperature of 0.32.
				float temperature = surveyComplete ? radio.getSurveyTemperature(surveyX, surveyZ) : 0.32F;
				// In an emergency, cells cool by 0.45 plus 0.9 times the global winter intensity;
				// an intensity of 0.5 lowers them by 0.9.
				if (emergency)
					temperature -= 0.45F + winter * 0.9F;
				float previous = radarTemperatures[mapX][mapZ];
				// Each refresh moves the value 26% of the way to the target; previous 1.0 and
				// target 0.5 give 0.87.
				float smoothed = previous == 0.0F ? temperature : previous + (temperature - previous) * 0.26F;
				radarTemperatures[mapX][mapZ] = smoothed;
				boolean precipitationClimate = surveyComplete && radio.surveySupportsPrecipitation(surveyX, surveyZ);
				double nx = mapX * 0.185D + weatherTime;
				double nz = mapZ * 0.235D - weatherTime * 0.63D;
				float cloudField = (float) (weatherNoise(nx, nz) * 0.62D + weatherNoise(nx * 0.47D + 19.0D, nz * 0.47D - 7.0D) * 0.38D);
				// With rain and a climate that supports precipitation, strength ranges from 0.48
				// to 1.0. Otherwise the cloud field contributes at most 0.33 × 0.18 ≈ 0.059, which
				// is below drawRadar's 0.08 threshold, so clouds never draw in dry weather outside
				// an emergency.
				float weatherStrength = raining && precipitationClimate ? 0.48F + cloudField * 0.52F : Math.max(0.0F, cloudField - 0.67F) * 0.18F;
				// In an emergency, the winter intensity sets a floor under the strength whatever
				// the weather.
				if (emergency) weatherStrength = Math.max(weatherStrength, winter * (0.14F + cloudField * 0.34F));
				// Reflectivity moves 18% of the way to the target on each refresh.
				radarReflectivity[mapX][mapZ] += (weatherStrength - radarReflectivity[mapX][mapZ]) * 0.18F;
			}
		}
		for (int mapX = 0; mapX < RADAR_COLUMNS; mapX++) {
			for (int mapZ = 0; mapZ < RADAR_ROWS; mapZ++) {
				// A blur with weight 0.52 on the center and 0.12 on each of four neighbors, adding
				// to 1.0; at the grid edges the clamped index reuses the cell itself.
				float center = radarTemperatures[mapX][mapZ] * 0.52F;
				float neighbors = radarTemperatures[Math.max(0, mapX - 1)][mapZ] + radarTemperatures[Math.min(RADAR_COLUMNS - 1, mapX + 1)][mapZ]
					+ radarTemperatures[mapX][Math.max(0, mapZ - 1)] + radarTemperatures[mapX][Math.min(RADAR_ROWS - 1, mapZ + 1)];
				int color = temperatureToColor(center + neighbors * 0.12F, emergency);
				if (surveyComplete) {
					int surveyX = surveyX(mapX);
					int surveyZ = surveyZ(mapZ);
					// Water cells are tinted toward one of two blues, with a stronger, lighter
					// tint on shorelines where any neighbor differs in water state.
					boolean water = radio.surveyIsWater(surveyX, surveyZ);
					boolean shoreline = hasDifferentWaterNeighbor(radio, surveyX, surveyZ, water);
					if (water) {
						color = blendRgb(color, shoreline ? 0x2B7891 : 0x123C66, shoreline ? 0.68F : 0.52F);
					} else {
						// Terrain shading from elevation, slope and contour lines
						float elevation = radio.getSurveyElevation(surveyX, surveyZ, world.getMinBuildHeight(), world.getMaxBuildHeight());
						// Neighbor indices are clamped to the 64 by 32 survey grid, so edge cells
						// compare against themselves.
						float west = radio.getSurveyElevation(Math.max(0, surveyX - 1), surveyZ, world.getMinBuildHeight(), world.getMaxBuildHeight());
						float east = radio.getSurveyElevation(Math.min(63, surveyX + 1), surveyZ, world.getMinBuildHeight(), world.getMaxBuildHeight());
						float north = radio.getSurveyElevation(surveyX, Math.max(0, surveyZ - 1), world.getMinBuildHeight(), world.getMaxBuildHeight());
						float south = radio.getSurveyElevation(surveyX, Math.min(31, surveyZ + 1), world.getMinBuildHeight(), world.getMaxBuildHeight());
						// Relief is height above sea level over 180, clamped to −0.22..0.28; for
						// example, 100 against sea level 63 gives 0.205.
						float relief = Math.max(-0.22F, Math.min(0.28F, (elevation - world.getSeaLevel()) / 180.0F));
						// The shading brightens slopes that fall to the east and south; a
						// west-minus-east difference of 17 adds 0.1, and the total is clamped to
						// 0.72..1.28.
						float hillShade = Math.max(0.72F, Math.min(1.28F, 1.0F + (west - east) / 170.0F + (north - south) / 260.0F));
						color = adjustBrightness(color, (1.0F + relief) * hillShade);
						// Elevation falls into 18-block bands; a cell whose east or south neighbor
						// is in another band is darkened, which draws contour lines along band
						// edges.
						int contour = (int) Math.floor(elevation / 18.0F);
						if ((int) Math.floor(east / 18.0F) != contour || (int) Math.floor(south / 18.0F) != contour)
							color = blendRgb(color, 0x101916, 0.22F);
						// On land, shoreline cells blend toward a sand tint after shading.
						if (shoreline)
							color = blendRgb(color, 0xD2BD79, 0.48F);
					}
				}
				radarColors[mapX][mapZ] = color;
			}
		}
	}

	// Each cell is first filled with its opaque base color, then a translucent cloud fill goes on
	// top where reflectivity exceeds 0.08.
	private void drawRadar(GuiGraphics gui, int radarX, int radarY, boolean emergency, long now) {
		for (int mapX = 0; mapX < RADAR_COLUMNS; mapX++) {
			for (int mapZ = 0; mapZ < RADAR_ROWS; mapZ++) {
                int color = 0xFF000000 | radarColors[mapX][mapZ];
				gui.fill(radarX + mapX * RADAR_SCALE, radarY + mapZ * RADAR_SCALE, radarX + (mapX + 1) * RADAR_SCALE, radarY + (mapZ + 1) * RADAR_SCALE, color);
				float reflectivity = radarReflectivity[mapX][mapZ];
				if (reflectivity > 0.08F) {
					int cloudColor = reflectivityColor(reflectivity, emergency);
					gui.fill(radarX + mapX * RADAR_SCALE, radarY + mapZ * RADAR_SCALE, radarX + (mapX + 1) * RADAR_SCALE, radarY + (mapZ + 1) * RADAR_SCALE, cloudColor);
				}
			}
		}
        // Grid lines every 8 cells, or 24 px; using <= draws both outer edges as well.
        for (int gridX = 0; gridX <= RADAR_COLUMNS; gridX += 8)
			gui.fill(radarX + gridX * RADAR_SCALE, radarY, radarX + gridX * RADAR_SCALE + 1, radarY + RADAR_ROWS * RADAR_SCALE, 0x1C3F6255);
        for (int gridY = 0; gridY <= RADAR_ROWS; gridY += 8)
			gui.fill(radarX, radarY + gridY * RADAR_SCALE, radarX + RADAR_COLUMNS * RADAR_SCALE, radarY + gridY * RADAR_SCALE + 1, 0x1C3F6255);

		// The center crosshair marks the radio at pixel (108, 48) of the radar.
		int centerX = radarX + RADAR_COLUMNS * RADAR_SCALE / 2;
		int centerY = radarY + RADAR_ROWS * RADAR_SCALE / 2;
		gui.fill(centerX - 3, centerY, centerX + 4, centerY + 1, 0xFFFFFFFF);
		gui.fill(centerX, centerY - 3, centerX + 1, centerY + 4, 0xFFFFFFFF);
		if (!surveyComplete) {
			// The scan bar is 204 px at full progress; progress 1024 of 2048 fills 102 px.
			int scanWidth = Math.round((RADAR_COLUMNS * RADAR_SCALE - 12) * surveyProgress / 2048.0F);
            gui.fill(radarX + 6, radarY + RADAR_ROWS * RADAR_SCALE - 12, radarX + RADAR_COLUMNS * RADAR_SCALE - 6, radarY + RADAR_ROWS * RADAR_SCALE - 5, 0xD0060A09);
			gui.fill(radarX + 7, radarY + RADAR_ROWS * RADAR_SCALE - 11, radarX + 7 + scanWidth, radarY + RADAR_ROWS * RADAR_SCALE - 6, COLOR_GREEN);
			gui.drawString(this.font, "ACQUIRING REGIONAL DATA " + surveyPercent(), radarX + 8, radarY + 7, 0xFFE2FFD9, false);
		}
		if (emergency) {
			double dx = NuclearWinterClientEffects.getNearestOffsetX();
			double dz = NuclearWinterClientEffects.getNearestOffsetZ();
			// The vertical range keeps the grid's 72:32 aspect, so 4096 blocks across gives about
			// 1820 blocks up and down.
			double verticalRange = radarRange * RADAR_ROWS / (double) RADAR_COLUMNS;
			boolean sourceInRange = Math.abs(dx) <= radarRange && Math.abs(dz) <= verticalRange;
			// When ground zero is outside the range, an out-of-range tag and the red sweep are
			// drawn and the method returns, so the sweep at the end is not drawn a second time.
			if (!sourceInRange) {
				int edgeX = radarX + RADAR_COLUMNS * RADAR_SCALE - 42;
				int edgeY = radarY + 5;
				gui.fill(edgeX - 3, edgeY - 3, edgeX + 39, edgeY + 10, 0xB0120A08);
				gui.drawString(this.font, "GZ OOR", edgeX, edgeY, 0xFFFFB06A, false);
                int sweepY = radarY + (int) ((now / 22L) % (RADAR_ROWS * RADAR_SCALE));
				gui.fill(radarX, sweepY, radarX + RADAR_COLUMNS * RADAR_SCALE, sweepY + 1, 0x88FF6A4A);
				return;
			}
			// Marker offsets are limited to 102 px horizontally and 42 px vertically from center,
			// keeping the 7 px marker inside the radar.
			int horizontalLimit = RADAR_COLUMNS * RADAR_SCALE / 2 - 6;
			int verticalLimit = RADAR_ROWS * RADAR_SCALE / 2 - 6;
			// Offsets scale linearly; dx of 2048 with range 4096 puts the marker 51 px right of
			// center.
			int sourceX = centerX + MthClamp((int) Math.round(dx / radarRange * horizontalLimit), -horizontalLimit, horizontalLimit);
			int sourceY = centerY + MthClamp((int) Math.round(dz / verticalRange * verticalLimit), -verticalLimit, verticalLimit);
			// The marker's alpha oscillates between 130 and 255 using a sine of the wall-clock
			// time.
			int pulse = 130 + (int) (125.0D * (0.5D + 0.5D * Math.sin(now * 0.008D)));
			int marker = (pulse << 24) | 0xFF382D;
			gui.fill(sourceX - 3, sourceY - 3, sourceX + 4, sourceY + 4, marker);
			gui.fill(sourceX - 5, sourceY, sourceX + 6, sourceY + 1, 0xFFFFC266);
			gui.fill(sourceX, sourceY - 5, sourceX + 1, sourceY + 6, 0xFFFFC266);
			gui.drawString(this.font, "GZ", sourceX + 5, sourceY - 8, 0xFFFFD08A, false);
		}
        // The sweep line moves 1 px every 22 ms over the 96 px height, about 2.1 seconds per pass.
        int sweepY = radarY + (int) ((now / 22L) % (RADAR_ROWS * RADAR_SCALE));
		gui.fill(radarX, sweepY, radarX + RADAR_COLUMNS * RADAR_SCALE, sweepY + 1, emergency ? 0x88FF6A4A : 0x8872E6A5);
	}

	// Five bars with heights 3, 5, 7, 9 and 11, bottom-aligned at y + 10; at least one bar is
	// always lit.
	private void drawSignalBars(GuiGraphics gui, int x, int y, float strength, int color) {
		int active = Math.max(1, Math.min(5, Math.round(strength * 5.0F)));
		for (int i = 0; i < 5; i++) {
			int height = 3 + i * 2;
			gui.fill(x + i * 5, y + 10 - height, x + i * 5 + 3, y + 10, i < active ? color : 0xFF303A36);
		}
	}

	// The fill width is 80 px times the strength clamped to 0..1, inside an 82 px frame.
	private void drawSeverityBar(GuiGraphics gui, int x, int y, float strength, int color) {
		int width = 82;
		gui.fill(x, y, x + width, y + 6, 0xFF17211E);
		gui.fill(x + 1, y + 1, x + width - 1, y + 5, 0xFF26312D);
		gui.fill(x + 1, y + 1, x + 1 + Math.round((width - 2) * Math.max(0.0F, Math.min(1.0F, strength))), y + 5, color);
	}

	private void drawScrew(GuiGraphics gui, int x, int y) {
        gui.fill(x - 2, y - 2, x + 3, y + 3, 0xFF090A0A);
        gui.fill(x - 1, y - 1, x + 2, y + 2, 0xFF686D6C);
        gui.fill(x - 1, y, x + 2, y + 1, 0xFF202323);
	}

    // Divides the temperature by 2 and clamps it: blue fades as the value rises, red grows, and
    // green peaks at the middle. A temperature of 1.0 gives red 110, green 222, blue 109. The
    // result carries no alpha, which drawRadar adds.
    private int temperatureToColor(float temperature, boolean emergency) {
		float normalized = Math.max(0.0F, Math.min(1.0F, temperature / 2.0F));
		int red = (int) (220.0F * normalized);
		int green = (int) (68.0F + 154.0F * (1.0F - Math.abs(normalized - 0.5F) * 2.0F));
		int blue = (int) (218.0F * (1.0F - normalized));
		// Fallout pushes red up by as much as 42 and cuts green by up to 28% and blue by up to
		// 18%.
		if (emergency) {
			float fallout = NuclearWinterClientEffects.getLocalIntensity();
			red = Math.min(255, red + Math.round(fallout * 42.0F));
			green = Math.round(green * (1.0F - fallout * 0.28F));
			blue = Math.round(blue * (1.0F - fallout * 0.18F));
		}
		return (red << 16) | (green << 8) | blue;
	}

	// Alpha runs from 28 to 154 with strength. In an emergency the color changes continuously;
	// otherwise it is one of three fixed colors for the bands above 0.72, above 0.46, and the
	// rest.
	private int reflectivityColor(float strength, boolean emergency) {
		float value = Math.max(0.0F, Math.min(1.0F, strength));
		int alpha = 28 + Math.round(value * 126.0F);
		int red;
		int green;
		int blue;
		if (emergency) {
			red = 155 + Math.round(value * 100.0F);
			green = 72 + Math.round((1.0F - value) * 74.0F);
			blue = 48 + Math.round((1.0F - value) * 52.0F);
		} else if (value > 0.72F) {
			red = 255;
			green = 172;
			blue = 52;
		} else if (value > 0.46F) {
			red = 78;
			green = 232;
			blue = 122;
		} else {
			red = 66;
			green = 174;
			blue = 232;
		}
		return (alpha << 24) | (red << 16) | (green << 8) | blue;
	}

	// Linear blend of each RGB channel with the amount clamped to 0..1; alpha is dropped, so 0.5
	// gives the channel midpoints.
	private int blendRgb(int first, int second, float amount) {
		float blend = Math.max(0.0F, Math.min(1.0F, amount));
		int red = Math.round(((first >> 16) & 0xFF) * (1.0F - blend) + ((second >> 16) & 0xFF) * blend);
		int green = Math.round(((first >> 8) & 0xFF) * (1.0F - blend) + ((second >> 8) & 0xFF) * blend);
		int blue = Math.round((first & 0xFF) * (1.0F - blend) + (second & 0xFF) * blend);
		return (red << 16) | (green << 8) | blue;
	}

	// Multiplies each channel and clamps to 0..255, so factors above 1 saturate rather than wrap
	// into the next channel.
	private int adjustBrightness(int color, float brightness) {
		int red = Math.min(255, Math.max(0, Math.round(((color >> 16) & 0xFF) * brightness)));
		int green = Math.min(255, Math.max(0, Math.round(((color >> 8) & 0xFF) * brightness)));
		int blue = Math.min(255, Math.max(0, Math.round((color & 0xFF) * brightness)));
		return (red << 16) | (green << 8) | blue;
	}

	// Cheap smooth pseudo-noise in [0, 1] used for the animated cloud field
	private double weatherNoise(double x, double z) {
		// The broad term lies in −1..1 and is scaled by 0.36, and the detail term adds ±0.28, both
		// around a center of 0.52.
		double broad = Math.sin(x * 0.73D + Math.cos(z * 0.41D)) * Math.cos(z * 0.57D - Math.sin(x * 0.29D));
		double detail = Math.sin(x * 1.91D + z * 1.37D) * 0.28D;
		return Math.max(0.0D, Math.min(1.0D, 0.52D + broad * 0.36D + detail));
	}

	// Uses the same 2048 total as the scan bar; progress 512 shows 25%.
	private String surveyPercent() {
		int total = 2048;
		return Math.round(surveyProgress * 100.0F / total) + "%";
	}

	private String receiverStatus() {
		// The procedure's text is the mute button's label, so "Unmute" means the receiver is
		// currently muted.
		return "Unmute".equalsIgnoreCase(ProRenderMutedProcedure.execute(world, x, y, z)) ? "MUTED" : "UNMUTED";
    }

	// Maps a radar column onto the 64-wide survey grid
	private int surveyX(int mapX) {
		// Column 36 maps to round(36 × 63 / 71) = 32, and the end columns 0 and 71 map to 0 and
		// 63.
		return Math.max(0, Math.min(63, Math.round(mapX * 63.0F / Math.max(1.0F, RADAR_COLUMNS - 1))));
	}

	// Maps a radar row onto the 32-deep survey grid
	private int surveyZ(int mapZ) {
		// With 32 rows, 31 / 31 = 1, so each row maps to the survey row with the same index.
		return Math.max(0, Math.min(31, Math.round(mapZ * 31.0F / Math.max(1.0F, RADAR_ROWS - 1))));
	}

	// Indices clamped at the grid edge compare a cell with itself, so the edge alone never makes a
	// shoreline.
	private boolean hasDifferentWaterNeighbor(EmergencyRadioBlockEntity radio, int surveyX, int surveyZ, boolean water) {
		int west = Math.max(0, surveyX - 1);
		int east = Math.min(63, surveyX + 1);
		int north = Math.max(0, surveyZ - 1);
		int south = Math.min(31, surveyZ + 1);
		return radio.surveyIsWater(west, surveyZ) != water
			|| radio.surveyIsWater(east, surveyZ) != water
			|| radio.surveyIsWater(surveyX, north) != water
			|| radio.surveyIsWater(surveyX, south) != water;
	}

    // Phases 1 to 4 have names; any other value reads WATCH.
    private String phaseShort(int phase) {
		return switch (phase) {
			case 1 -> "ARRIVAL";
			case 2 -> "WINTER";
			case 3 -> "ICE AGE";
			case 4 -> "RECOVERY";
			default -> "WATCH";
		};
    }

    private String phaseLong(int phase) {
		return switch (phase) {
			case 1 -> "Soot front approaching regional airspace";
			case 2 -> "Nuclear winter conditions are established";
			case 3 -> "Compound detonations have produced an ice age";
			case 4 -> "Atmospheric opacity is slowly declining";
			default -> "Atmospheric anomaly under observation";
		};
    }

    private String protectionMessage(float intensity) {
		if (intensity >= 0.78F)
			return "Remain sealed indoors or use full protective equipment";
		if (intensity >= 0.4F)
			return "Avoid exposed terrain and accumulated fallout";
		return "Monitor receiver for worsening atmospheric conditions";
    }

    // 1200 ticks make one minute; 90000 ticks is 75 minutes, shown as "1h 15m", and anything under
    // a minute shows "0m".
    private String formatDuration(long ticks) {
        long totalMinutes = Math.max(0L, ticks / 1200L);
        long hours = totalMinutes / 60L;
        long minutes = totalMinutes % 60L;
		return hours > 0L ? hours + "h " + minutes + "m" : minutes + "m";
    }

	// 2500 ticks is 125 seconds, shown as "2m 5s"; 80000 ticks is 4000 seconds, shown as "1h 6m"
	// without seconds.
	private String formatWeatherDuration(long ticks) {
		long seconds = Math.max(0L, ticks / 20L);
		long hours = seconds / 3600L;
		long minutes = (seconds / 60L) % 60L;
		long remainder = seconds % 60L;
		return hours > 0L ? hours + "h " + minutes + "m" : minutes + "m " + remainder + "s";
	}

	// 4096 shows "4.1km" and 850 shows "850m"; the km form uses the default locale's decimal
	// separator.
	private String compactDistance(double blocks) {
		return blocks >= 1000.0D ? String.format("%.1fkm", blocks / 1000.0D) : Math.round(blocks) + "m";
	}

	private int MthClamp(int value, int minimum, int maximum) {
		return Math.max(minimum, Math.min(maximum, value));
	}
}
