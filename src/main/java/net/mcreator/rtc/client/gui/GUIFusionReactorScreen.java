/*
 * Draws the client-side screen for a fusion reactor container: a beveled gray panel, slot
 * backplates, two animated gas tanks, a central core joined to them by pipes, and a thorium fuel
 * bar. Every element is placed from fixed panel-relative rectangles plus leftPos/topPos, and its
 * values are read from the menu on each frame. The core first tries a custom shader that
 * registerShaders stores in a static field; until that happens drawMachineProcess returns false
 * and a flat bar is drawn instead. render runs the vanilla pass, which calls renderBg, then item
 * tooltips, then the hover tooltips for tanks, fuel bar and empty slots.
 */
package net.mcreator.rtc.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.mcreator.rtc.client.screens.ThirstOverlayOverlay;
import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUIFusionReactorMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;

import org.joml.Matrix4f;

@EventBusSubscriber(value = Dist.CLIENT, modid = "rtc")
public class GUIFusionReactorScreen extends AbstractContainerScreen<GUIFusionReactorMenu> implements RtcModScreens.ScreenAccessor {
	/**
	 * Assigned only by the registerShaders callback and null until then; drawMachineProcess treats
	 * null as "use the fallback".
	 */
	private static ShaderInstance MACHINE_PROCESS_SHADER;

	private static final int GUI_BG = 0xFFC6C6C6;
	private static final int GUI_DARK = 0xFF555555;
	private static final int GUI_LIGHT = 0xFFFFFFFF;
	private static final int GUI_MID = 0xFF8B8B8B;
	private static final int SLOT_INNER = 0xFF8B8B8B;
	private static final int PANEL_INNER = 0xFFE1E1E1;
	private static final int PANEL_DARK = 0xFF202529;
	private static final int TEXT_GRAY = 0xFF707070;
	private static final int H2_COLOR = 0xFFFF8E8E;
	private static final int PLASMA_COLOR = 0xFFFF5CE5;
	private static final int THORIUM_COLOR = 0xFFB48CFF;

	/**
	 * Offsets from the panel's top-left corner in GUI pixels; the draw methods and contains add
	 * leftPos/topPos themselves.
	 */
	private static final Rect H2_TANK = new Rect(79, 45, 40, 102);
	private static final Rect PLASMA_TANK = new Rect(157, 45, 40, 102);
	private static final Rect CORE = new Rect(122, 54, 32, 80);
	private static final Rect FUEL_BAR = new Rect(74, 156, 128, 9);
	private static final Rect PLAYER_INV = new Rect(59, 190, 162, 54);

	/**
	 * These rectangles drive only the hover tests; drawAllSlotBackplates repeats the same
	 * coordinates as literals, so moving a slot means changing both places.
	 */
	private static final Rect HYDROGEN_INPUT_SLOT = new Rect(35, 64, 18, 18);
	private static final Rect THORIUM_INPUT_SLOT = new Rect(35, 108, 18, 18);
	private static final Rect EMPTY_CAPSULE_SLOT = new Rect(225, 64, 18, 18);
	private static final Rect PLASMA_OUTPUT_SLOT = new Rect(225, 108, 18, 18);

	/**
	 * Each simulation is sized to its tank's inner area, 8 pixels smaller in each direction to
	 * match the 4-pixel inset drawn by drawGasTank (40x102 becomes 32x94). The simulations belong
	 * to this screen instance and live across frames.
	 */
	private final ThirstOverlayOverlay.StationaryGasTank hydrogenGas = new ThirstOverlayOverlay.StationaryGasTank(H2_TANK.w - 8, H2_TANK.h - 8, 2, 251990017);
	private final ThirstOverlayOverlay.StationaryGasTank plasmaGas = new ThirstOverlayOverlay.StationaryGasTank(PLASMA_TANK.w - 8, PLASMA_TANK.h - 8, 2, 251990018);

	private final Level world;
	private final int x;
	private final int y;
	private final int z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;

	public GUIFusionReactorScreen(GUIFusionReactorMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// AbstractContainerScreen.init centers the panel from imageWidth and imageHeight, so both
		// must be set here, before init runs.
		this.imageWidth = 280;
		this.imageHeight = 276;
	}

	@SubscribeEvent
	public static void registerShaders(RegisterShadersEvent event) throws IOException {
		// POSITION_TEX_COLOR must match the vertex format that drawMachineProcess builds; an
		// IOException from loading the shader propagates out of this handler.
		event.registerShader(new ShaderInstance(event.getResourceProvider(),
				ResourceLocation.fromNamespaceAndPath("rtc", "machine_process_gui"),
				DefaultVertexFormat.POSITION_TEX_COLOR),
				shader -> MACHINE_PROCESS_SHADER = shader);
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;
		menuStateUpdateActive = false;
	}

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// super.render calls renderBg and draws the slots and items, so everything drawn after it
		// sits on top of the panel.
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		renderTooltip(guiGraphics, mouseX, mouseY);
		// Runs after the vanilla item tooltip; the slot hints appear only while the menu reports a
		// zero count for that slot.
		renderCustomTooltips(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		int left = this.leftPos;
		int top = this.topPos;

		drawVanillaPanel(guiGraphics, left, top, this.imageWidth, this.imageHeight);
		// drawCentered takes panel-relative coordinates, so imageWidth / 2 (140) centers the title
		// on the panel.
		drawCentered(guiGraphics, "Vulcan Fusion Reactor", this.imageWidth / 2, 8, TEXT_GRAY);

		drawCentered(guiGraphics, "H2", 44, 52, TEXT_GRAY);
		drawCentered(guiGraphics, "Thorium", 44, 96, TEXT_GRAY);
		drawCentered(guiGraphics, "Empty", 234, 52, TEXT_GRAY);
		drawCentered(guiGraphics, "Plasma", 234, 96, TEXT_GRAY);
		drawCentered(guiGraphics, "Hydrogen Gas", 99, 33, TEXT_GRAY);
		drawCentered(guiGraphics, "Helium Plasma", 177, 33, TEXT_GRAY);
		drawCentered(guiGraphics, "Inventory", 140, 176, TEXT_GRAY);

		drawAllSlotBackplates(guiGraphics);

		// Adding partialTicks to the game tick count keeps the tank animation smooth between
		// ticks.
		double time = this.world.getGameTime() + partialTicks;
		drawGasTank(guiGraphics, H2_TANK, this.menu.getHydrogenMb(), 4000, H2_COLOR, hydrogenGas, time, 0.22D);
		drawGasTank(guiGraphics, PLASMA_TANK, this.menu.getPlasmaMb(), 4000, PLASMA_COLOR, plasmaGas, time, 1.0D);
		drawCore(guiGraphics, partialTicks);
		drawFuelBar(guiGraphics);
	}

	private void drawCore(GuiGraphics guiGraphics, float partialTicks) {
		int x = this.leftPos + CORE.x;
		int y = this.topPos + CORE.y;
		drawInsetBox(guiGraphics, x, y, CORE.w, CORE.h);
		int innerX = x + 4;
		int innerY = y + 4;
		int innerW = CORE.w - 8;
		int innerH = CORE.h - 8;
		guiGraphics.fill(innerX, innerY, innerX + innerW, innerY + innerH, PANEL_DARK);
		// Plasma fill as a fraction of the 4000 mB tank, e.g. 2000 mB gives 0.5;
		// drawMachineProcess clamps it to 0..1.
		float level = (float) this.menu.getPlasmaMb() / Math.max(1, 4000);
		// Intensity is 1.0 while active and 0.12 otherwise. Without the shader a 4-pixel-wide
		// vertical bar with 8-pixel end margins stands in for the effect.
		if (!drawMachineProcess(guiGraphics, innerX, innerY, innerW, innerH, partialTicks, 0, this.menu.isActive() ? 1.0F : 0.12F, level)) {
			guiGraphics.fill(innerX + innerW / 2 - 2, innerY + 8, innerX + innerW / 2 + 2, innerY + innerH - 8, this.menu.isActive() ? PLASMA_COLOR : 0xFF3A243A);
		}
		// Both pipes run at panel y 83: the first spans from the hydrogen tank's right edge (79 +
		// 40 = 119) to the core's left edge (122), the second from the core's right edge (154) to
		// the plasma tank (157).
		drawPipe(guiGraphics, this.leftPos + H2_TANK.x + H2_TANK.w, this.topPos + 83, x, this.topPos + 83, H2_COLOR);
		drawPipe(guiGraphics, x + CORE.w, this.topPos + 83, this.leftPos + PLASMA_TANK.x, this.topPos + 83, PLASMA_COLOR);
	}

	/**
	 * Returns false without drawing when the shader is unregistered or no client instance exists,
	 * and the caller must then draw its own fallback. Time is in seconds, ticks divided by 20:
	 * game time 100 with partialTicks 0.5 gives 5.025.
	 */
	public static boolean drawMachineProcess(GuiGraphics guiGraphics, int left, int top, int width, int height, float partialTicks, int mode, float intensity, float level) {
		ShaderInstance shader = MACHINE_PROCESS_SHADER;
		Minecraft minecraft = Minecraft.getInstance();
		if (shader == null || minecraft == null) {
			return false;
		}
		float time = ((minecraft.level == null ? 0L : minecraft.level.getGameTime()) + partialTicks) / 20.0F;
		setMachineUniform(shader, "RtcMachineTime", time);
		setMachineUniform(shader, "RtcMachineMode", mode);
		setMachineUniform(shader, "RtcMachineIntensity", Math.max(0.0F, Math.min(1.0F, intensity)));
		setMachineUniform(shader, "RtcMachineLevel", Math.max(0.0F, Math.min(1.0F, level)));
		// Blending and no culling apply only to this quad; afterwards culling, the blend function
		// and the position-color shader are restored so later GUI fills render as before.
		RenderSystem.enableBlend();
		RenderSystem.disableCull();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShader(() -> shader);
		Matrix4f matrix = guiGraphics.pose().last().pose();
		BufferBuilder buffer = Tesselator.getInstance()
				.begin(VertexFormat.Mode.QUADS,
						DefaultVertexFormat.POSITION_TEX_COLOR);
		// UVs run from 0 to 1 across the rectangle, so the shader gets coordinates normalized to
		// the quad whatever its pixel size.
		addMachineVertex(buffer, matrix, left, top, 0.0F, 0.0F);
		addMachineVertex(buffer, matrix, left, top + height, 0.0F, 1.0F);
		addMachineVertex(buffer, matrix, left + width, top + height, 1.0F, 1.0F);
		addMachineVertex(buffer, matrix, left + width, top, 1.0F, 0.0F);
		// buildOrThrow would throw on an empty buffer, but four vertices are always added first.
		BufferUploader.drawWithShader(buffer.buildOrThrow());
		RenderSystem.enableCull();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShader(GameRenderer::getPositionColorShader);
		return true;
	}

	/**
	 * Writes the value only when the lookup returns a uniform, so a shader lacking one of these
	 * names still draws.
	 */
	private static void setMachineUniform(ShaderInstance shader, String name, float value) {
		if (shader.safeGetUniform(name) != null) {
			shader.safeGetUniform(name).set(value);
		}
	}

	/**
	 * Integer overload; drawMachineProcess passes mode as an int, which selects this one.
	 */
	private static void setMachineUniform(ShaderInstance shader, String name, int value) {
		if (shader.safeGetUniform(name) != null) {
			shader.safeGetUniform(name).set(value);
		}
	}

	private static void addMachineVertex(BufferBuilder buffer, Matrix4f matrix, float x, float y, float u, float v) {
		// Vertex color is opaque white, and depth is 0 since the pose matrix supplies the GUI
		// transform.
		buffer.addVertex(matrix, x, y, 0.0F).setUv(u, v).setColor(0xFFFFFFFF);
	}

	/**
	 * Fill fraction is amountMb / capacityMb, with Math.max guarding a zero capacity: 1000 of 4000
	 * mB gives 0.25.
	 */
	private void drawGasTank(GuiGraphics guiGraphics, Rect rect, int amountMb, int capacityMb, int color, ThirstOverlayOverlay.StationaryGasTank simulation, double time, double ionization) {
		int x = this.leftPos + rect.x;
		int y = this.topPos + rect.y;
		drawInsetBox(guiGraphics, x, y, rect.w, rect.h);
		int innerX = x + 4;
		int innerY = y + 4;
		int innerW = rect.w - 8;
		int innerH = rect.h - 8;
		guiGraphics.fill(innerX, innerY, innerX + innerW, innerY + innerH, PANEL_DARK);
		simulation.render(guiGraphics, innerX, innerY, (double) amountMb / Math.max(1, capacityMb), color, time, ionization);
		// Scale marks at quarter heights; with innerH 94, integer division puts them 23, 47 and 70
		// pixels below the inner top.
		for (int mark = 1; mark < 4; mark++) {
			guiGraphics.hLine(innerX + innerW - 4, innerX + innerW - 1, innerY + (innerH * mark / 4), 0x88777777);
		}
	}

	private void drawFuelBar(GuiGraphics guiGraphics) {
		int x = this.leftPos + FUEL_BAR.x;
		int y = this.topPos + FUEL_BAR.y;
		drawInsetBox(guiGraphics, x, y, FUEL_BAR.w, FUEL_BAR.h);
		// Scales the 124-pixel inner width by fuel over 300 mB and clamps the result: 150 mB gives
		// 62 px, 450 mB clamps to 124, and a negative value gives 0.
		int fill = Math.max(0, Math.min(FUEL_BAR.w - 4, (int) ((FUEL_BAR.w - 4) * (this.menu.getFuelLeftMb() / 300.0F))));
		if (fill > 0) {
			guiGraphics.fill(x + 2, y + 2, x + 2 + fill, y + FUEL_BAR.h - 2, THORIUM_COLOR);
		}
		String text = this.menu.getFuelLeftMb() + " mB fuel pulse";
		// Placed 10 pixels above the bar; the coordinates stay panel-relative because drawCentered
		// adds the origin.
		drawCentered(guiGraphics, text, FUEL_BAR.x + FUEL_BAR.w / 2, FUEL_BAR.y - 10, TEXT_GRAY);
	}

	private void drawAllSlotBackplates(GuiGraphics guiGraphics) {
		// Same positions as the four slot rectangles; drawSlotBox steps back one pixel so its
		// 18x18 frame surrounds a 16-pixel item.
		drawSlotBox(guiGraphics, 35, 64);
		drawSlotBox(guiGraphics, 35, 108);
		drawSlotBox(guiGraphics, 225, 64);
		drawSlotBox(guiGraphics, 225, 108);
		// A 3x9 grid at an 18-pixel pitch from PLAYER_INV; the hotbar row sits at 248, 4 pixels
		// below the grid's 54-pixel height (190 + 54 = 244).
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				drawSlotBox(guiGraphics, PLAYER_INV.x + col * 18, PLAYER_INV.y + row * 18);
			}
		}
		for (int col = 0; col < 9; col++) {
			drawSlotBox(guiGraphics, PLAYER_INV.x + col * 18, 248);
		}
	}

	private void renderCustomTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// An else-if chain, so at most one custom tooltip shows and the first matching region
		// wins.
		if (contains(H2_TANK, mouseX, mouseY)) {
			renderTankTooltip(guiGraphics, mouseX, mouseY, "Hydrogen Tank", this.menu.getHydrogenMb(), 4000, "Hydrogen");
		} else if (contains(PLASMA_TANK, mouseX, mouseY)) {
			renderTankTooltip(guiGraphics, mouseX, mouseY, "Helium Plasma Tank", this.menu.getPlasmaMb(), 4000, "Helium Plasma");
		} else if (contains(FUEL_BAR, mouseX, mouseY)) {
			guiGraphics.renderComponentTooltip(this.font, List.of(Component.literal("\u00a7fThorium fuel"),
					Component.literal("\u00a77Stored reaction yield: \u00a7d" + this.menu.getFuelLeftMb() + " mB"),
					Component.literal("\u00a78Each thorium alloy grants a random 100-300 mB pulse.")), mouseX, mouseY);
		} else if (this.menu.getHydrogenInputCount() == 0 && contains(HYDROGEN_INPUT_SLOT, mouseX, mouseY)) {
			guiGraphics.renderComponentTooltip(this.font, List.of(Component.literal("Insert a hydrogen pressure capsule")), mouseX, mouseY);
		} else if (this.menu.getFuelCount() == 0 && contains(THORIUM_INPUT_SLOT, mouseX, mouseY)) {
			guiGraphics.renderComponentTooltip(this.font, List.of(Component.literal("Insert thorium alloy fuel")), mouseX, mouseY);
		} else if (this.menu.getEmptyCount() == 0 && contains(EMPTY_CAPSULE_SLOT, mouseX, mouseY)) {
			guiGraphics.renderComponentTooltip(this.font, List.of(Component.literal("Insert an empty pressure capsule")), mouseX, mouseY);
		} else if (this.menu.getPlasmaOutputCount() == 0 && contains(PLASMA_OUTPUT_SLOT, mouseX, mouseY)) {
			guiGraphics.renderComponentTooltip(this.font, List.of(Component.literal("Helium plasma capsules appear here")), mouseX, mouseY);
		}
	}

	private void renderTankTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY, String title, int amountMb, int capacityMb, String material) {
		List<Component> lines = new ArrayList<>();
		lines.add(Component.literal("\u00a7f" + title));
		lines.add(Component.literal("\u00a77Material: \u00a7b" + material));
		lines.add(Component.literal("\u00a77Amount: \u00a7a" + amountMb + " mB"));
		// Rounded percentage: 1000 of 4000 mB gives 25%. Both callers pass 4000, so the divisor is
		// never zero.
		lines.add(Component.literal("\u00a77Filled: \u00a7e" + Math.round(amountMb * 100.0F / capacityMb) + "%"));
		// Capacity in buckets: 4000 mB prints as "4.0 B". String.format uses the default locale,
		// so the decimal separator can differ.
		lines.add(Component.literal("\u00a78Capacity: " + capacityMb + " mB / " + String.format("%.1f B", capacityMb / 1000.0F)));
		guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
	}

	/**
	 * Half-open test: the left and top edges count, the right and bottom edges do not. For the
	 * hydrogen tank x runs from leftPos + 79 to leftPos + 118.
	 */
	private boolean contains(Rect rect, double mouseX, double mouseY) {
		int x = this.leftPos + rect.x;
		int y = this.topPos + rect.y;
		return mouseX >= x && mouseX < x + rect.w && mouseY >= y && mouseY < y + rect.h;
	}

	private void drawPipe(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2, int color) {
		// Equal x picks a vertical pipe; otherwise the pipe is horizontal at y1 and y2 is ignored.
		// Dark, colored and light strips give a 3-pixel bevel.
		if (x1 == x2) {
			int minY = Math.min(y1, y2);
			int maxY = Math.max(y1, y2);
			guiGraphics.vLine(x1, minY, maxY, GUI_DARK);
			guiGraphics.vLine(x1 + 1, minY, maxY, color);
			guiGraphics.vLine(x1 + 2, minY, maxY, GUI_LIGHT);
		} else {
			int minX = Math.min(x1, x2);
			int maxX = Math.max(x1, x2);
			guiGraphics.hLine(minX, maxX, y1, GUI_DARK);
			guiGraphics.hLine(minX, maxX, y1 + 1, color);
			guiGraphics.hLine(minX, maxX, y1 + 2, GUI_LIGHT);
		}
	}

	/**
	 * Dark top and left edges with light bottom and right edges make the box look sunken; the
	 * final fill leaves a 1-pixel border.
	 */
	private void drawSlotBox(GuiGraphics guiGraphics, int relX, int relY) {
		int x = this.leftPos + relX - 1;
		int y = this.topPos + relY - 1;
		guiGraphics.fill(x, y, x + 18, y + 18, SLOT_INNER);
		guiGraphics.hLine(x, x + 17, y, GUI_DARK);
		guiGraphics.vLine(x, y, y + 17, GUI_DARK);
		guiGraphics.hLine(x, x + 17, y + 17, GUI_LIGHT);
		guiGraphics.vLine(x + 17, y, y + 17, GUI_LIGHT);
		guiGraphics.fill(x + 1, y + 1, x + 17, y + 17, GUI_MID);
	}

	/**
	 * The reverse bevel of the slot box, so the panel looks raised. Two 1-pixel rules sit below
	 * the title (y 20) and above the inventory label (y 171).
	 */
	private void drawVanillaPanel(GuiGraphics guiGraphics, int x, int y, int w, int h) {
		guiGraphics.fill(x, y, x + w, y + h, GUI_BG);
		guiGraphics.hLine(x, x + w - 1, y, GUI_LIGHT);
		guiGraphics.vLine(x, y, y + h - 1, GUI_LIGHT);
		guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_DARK);
		guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_DARK);
		guiGraphics.fill(x + 8, y + 20, x + w - 8, y + 21, GUI_MID);
		guiGraphics.fill(x + 8, y + 171, x + w - 8, y + 172, GUI_MID);
	}

	/**
	 * Sunken frame of any size; callers then paint a dark area 4 pixels in, leaving a light ring
	 * inside the border.
	 */
	private void drawInsetBox(GuiGraphics guiGraphics, int x, int y, int w, int h) {
		guiGraphics.fill(x, y, x + w, y + h, SLOT_INNER);
		guiGraphics.hLine(x, x + w - 1, y, GUI_DARK);
		guiGraphics.vLine(x, y, y + h - 1, GUI_DARK);
		guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_LIGHT);
		guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_LIGHT);
		guiGraphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, PANEL_INNER);
	}

	private void drawCentered(GuiGraphics guiGraphics, String text, int centerX, int y, int color) {
		// Subtracting half the text width centers the string, and false turns off the drop shadow.
		guiGraphics.drawString(this.font, text, this.leftPos + centerX - this.font.width(text) / 2, this.topPos + y, color, false);
	}

	@Override
	public boolean keyPressed(int key, int scanCode, int modifiers) {
		// In GLFW key codes 256 is Escape. The key counts as handled even when there is no player
		// to close the container for.
		if (key == 256) {
			if (this.minecraft != null && this.minecraft.player != null) {
				this.minecraft.player.closeContainer();
			}
			return true;
		}
		return super.keyPressed(key, scanCode, modifiers);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
	}

	@Override
	public void init() {
		super.init();
	}

	/**
	 * Immutable rectangle in panel-relative pixels, shared by the drawing and hit-testing code.
	 */
	private static final class Rect {
		final int x;
		final int y;
		final int w;
		final int h;

		Rect(int x, int y, int w, int h) {
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
		}
	}
}
