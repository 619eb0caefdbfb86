/*
 * Draws the client screen for a furnace-style machine menu from filled rectangles and lines, with
 * an optional shader-driven animated display inside the arc window. renderBg paints the outer
 * panel, machine panel, arc window, progress bar and slot frames in that order, placing each from
 * a Rect offset added to leftPos/topPos. The menu's getCookTimeMax and getCookTime decide whether
 * the arc looks active, how far the progress bar fills and what the hover tooltip says. A static
 * shader field is filled when shaders are registered; while it is null, drawArcDisplay returns
 * false and drawArcWindow draws a hand-made fallback instead.
 */
package net.mcreator.rtc.client.gui;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUIVulcanArcFurnaceMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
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

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class GUIVulcanArcFurnaceScreen
		extends
			AbstractContainerScreen<GUIVulcanArcFurnaceMenu>
		implements
			RtcModScreens.ScreenAccessor {

	/**
	 * Shared by every screen instance and by the static drawArcDisplay; it stays null until the
	 * registration callback assigns it.
	 */
	private static net.minecraft.client.renderer.ShaderInstance ARC_DISPLAY_SHADER;

	private static final int GUI_BG = 0xFFC6C6C6;
	private static final int GUI_DARK = 0xFF555555;
	private static final int GUI_LIGHT = 0xFFFFFFFF;
	private static final int GUI_MID = 0xFF8B8B8B;
	private static final int SLOT_INNER = 0xFF8B8B8B;
	private static final int PANEL_INNER = 0xFFE1E1E1;
	private static final int PANEL_DARK_INNER = 0xFF202529;
	private static final int TEXT_DARK = 0xFF404040;
	private static final int TEXT_GRAY = 0xFF5A5A5A;
	private static final int ARC_COLOR = 0xFF6FD6E8;
	private static final int ARC_DIM_COLOR = 0xFF35545A;
	private static final int ARC_PANEL_COLOR = 0xFF163A44;

	/**
	 * Offsets are relative to the panel's top-left corner; rows are 18 px apart, so the three main
	 * rows sit at 112, 130 and 148, with the hotbar at 170.
	 */
	private static final int PLAYER_INV_X = 17;
	private static final int PLAYER_INV_Y = 112;
	private static final int HOTBAR_Y = 170;

	/**
	 * Rect values are panel-relative and become screen coordinates only when added to
	 * leftPos/topPos at draw and hit-test time.
	 */
	private static final Rect MACHINE_PANEL = new Rect(17, 22, 162, 70);
	private static final Rect INPUT_SLOT = new Rect(42, 48, 18, 18);
	private static final Rect OUTPUT_SLOT = new Rect(136, 48, 18, 18);
	private static final Rect ARC_WINDOW = new Rect(70, 43, 56, 28);
	private static final Rect PROGRESS_BAR = new Rect(70, 77, 56, 8);

	private final Level world;
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;

	public GUIVulcanArcFurnaceScreen(GUIVulcanArcFurnaceMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// Setting the size here matters because the base init centres the panel from imageWidth
		// and imageHeight.
		this.imageWidth = 196;
		this.imageHeight = 198;
	}

	@SubscribeEvent

	public static void registerShaders(RegisterShadersEvent event) throws IOException {
		// The vertex format given here must match the POSITION_TEX_COLOR quads that drawArcDisplay
		// builds; the callback stores the loaded instance in the static field.
		event.registerShader(new ShaderInstance(event.getResourceProvider(),
				ResourceLocation.fromNamespaceAndPath("rtc", "arc_furnace_gui"), DefaultVertexFormat.POSITION_TEX_COLOR),
				shader -> ARC_DISPLAY_SHADER = shader);
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;
		// No widget state update is needed for this machine GUI.
		menuStateUpdateActive = false;
	}

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// Tooltips are drawn after super.render so they appear above the slots, items and labels.
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		renderTooltip(guiGraphics, mouseX, mouseY);
		renderCustomTooltips(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		// Each later fill paints over the earlier ones, so the outer panel goes first and the slot
		// frames go last.
		drawVanillaPanel(guiGraphics, this.leftPos, this.topPos, this.imageWidth, this.imageHeight);

		drawMachinePanel(guiGraphics);
		drawArcWindow(guiGraphics, partialTicks);
		drawProgress(guiGraphics);

		drawSlotBox(guiGraphics, INPUT_SLOT.x, INPUT_SLOT.y);
		drawSlotBox(guiGraphics, OUTPUT_SLOT.x, OUTPUT_SLOT.y);
		drawInventorySlots(guiGraphics);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Label coordinates are panel-relative because renderLabels draws with the pose already
		// shifted to leftPos/topPos; 98 is half the 196 px width.
		drawCenteredString(guiGraphics, "Vulcan Arc Furnace", 98, 5,

				TEXT_DARK);
		// Adding 8 centres the text on the 16 px item area; y 69 sits just below the slots, which
		// end at 48 + 18 = 66.
		drawCenteredString(guiGraphics, "Input", INPUT_SLOT.x + 8, 69, TEXT_GRAY);
		drawCenteredString(guiGraphics, "Output", OUTPUT_SLOT.x + 8, 69, TEXT_GRAY);
		guiGraphics.drawString(this.font, "Inventory", PLAYER_INV_X, 96, TEXT_GRAY, false);
	}

	@Override
	public boolean keyPressed(int key, int b, int c) {
		// 256 is the GLFW key code for Escape; the key counts as handled even when no player
		// exists.
		if (key == 256) {
			if (this.minecraft != null && this.minecraft.player != null) {
				this.minecraft.player.closeContainer();
			}
			return true;
		}
		return super.keyPressed(key, b, c);
	}

	@Override
	public void init() {
		super.init();
	}

	private void drawMachinePanel(GuiGraphics guiGraphics) {
		int x = this.leftPos + MACHINE_PANEL.x;
		int y = this.topPos + MACHINE_PANEL.y;
		drawInsetBox(guiGraphics, x, y, MACHINE_PANEL.w, MACHINE_PANEL.h);

		// The rails run at the slots' vertical centre, from the input slot's right edge to the arc
		// window and from the window's right edge to the output slot. Each is a 3 px band with a
		// light top line; the input rail, for example, spans panel x 60 to 70.
		int railY = this.topPos + INPUT_SLOT.y + 8;
		int inputEnd = this.leftPos + ARC_WINDOW.x;
		int outputStart = this.leftPos + ARC_WINDOW.x + ARC_WINDOW.w;
		guiGraphics.fill(this.leftPos + INPUT_SLOT.x + 18, railY - 1, inputEnd, railY + 2, SLOT_INNER);
		guiGraphics.fill(outputStart, railY - 1, this.leftPos + OUTPUT_SLOT.x, railY + 2, SLOT_INNER);
		guiGraphics.hLine(this.leftPos + INPUT_SLOT.x + 19, inputEnd - 1, railY - 1, GUI_LIGHT);
		guiGraphics.hLine(outputStart, this.leftPos + OUTPUT_SLOT.x - 1, railY - 1, GUI_LIGHT);
	}

	private void drawInventorySlots(GuiGraphics guiGraphics) {
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				// Example: row 2, column 8 lands at (17 + 144, 112 + 36) = (161, 148).
				drawSlotBox(guiGraphics, PLAYER_INV_X + col * 18, PLAYER_INV_Y + row * 18);
			}
		}
		for (int col = 0; col < 9; col++) {
			drawSlotBox(guiGraphics, PLAYER_INV_X + col * 18, HOTBAR_Y);
		}
	}

	private void drawArcWindow(GuiGraphics guiGraphics, float partialTicks) {
		int x = this.leftPos + ARC_WINDOW.x;
		int y = this.topPos + ARC_WINDOW.y;
		drawInsetBox(guiGraphics, x, y, ARC_WINDOW.w, ARC_WINDOW.h);

		// Leaves a 3 px margin inside the inset box, so the dark area is 50 by 22 px.
		int innerX = x + 3;
		int innerY = y + 3;
		int innerW = ARC_WINDOW.w - 6;
		int innerH = ARC_WINDOW.h - 6;
		guiGraphics.fill(innerX, innerY, innerX + innerW, innerY + innerH, PANEL_DARK_INNER);

		// A positive maximum cook time counts as running; the progress bar and the tooltip use the
		// same test.
		boolean active = ((GUIVulcanArcFurnaceMenu) this.menu).getCookTimeMax() > 0;
		// When the shader draws the display, the fallback electrodes and arc line below are
		// skipped.
		if (drawArcDisplay(guiGraphics, innerX, innerY, innerW, innerH, partialTicks, active, false)) {
			return;
		}

		int midY = innerY + innerH / 2;
		int midX = innerX + innerW / 2;
		// The fallback electrodes are 3 px wide and 7 px tall at each end; the active branch
		// repaints them in a brighter grey.
		guiGraphics.fill(innerX + 2, midY - 3, innerX + 5, midY + 4, 0xFF6E7377);
		guiGraphics.fill(innerX + innerW - 5, midY - 3, innerX + innerW - 2, midY + 4, 0xFF6E7377);

		if (active) {
			guiGraphics.fill(innerX + 1, innerY + 1, innerX + innerW - 1, innerY + innerH - 1, ARC_PANEL_COLOR);
			guiGraphics.fill(innerX + 2, midY - 3, innerX + 5, midY + 4, 0xFFB9C9CE);
			guiGraphics.fill(innerX + innerW - 5, midY - 3, innerX + innerW - 2, midY + 4, 0xFFB9C9CE);
			guiGraphics.hLine(innerX + 5, innerX + innerW - 6, midY, ARC_COLOR);
			guiGraphics.hLine(innerX + 10, innerX + innerW - 11, midY - 1, 0x99FFFFFF);
			guiGraphics.fill(midX - 1, midY - 1, midX + 2, midY + 2, GUI_LIGHT);
		} else {
			guiGraphics.hLine(innerX + 6, innerX + innerW - 7, midY, ARC_DIM_COLOR);
			guiGraphics.fill(midX, midY, midX + 1, midY + 1, 0xFF5E6E72);
		}
	}

	public static boolean drawArcDisplay(GuiGraphics guiGraphics, int left, int top, int width, int height,
			float partialTicks, boolean energized, boolean blastVariant) {
		net.minecraft.client.renderer.ShaderInstance shader = ARC_DISPLAY_SHADER;
		net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.getInstance();
		if (shader == null || minecraft == null) {
			return false;
		}
		// Converts game ticks plus the partial tick into seconds at 20 ticks per second, so tick
		// 400 with 0.5 partial gives 20.025. With no level loaded, time starts from partialTicks
		// alone.
		float time = (float) ((minecraft.level == null ? 0L : minecraft.level.getGameTime()) + partialTicks) / 20.0F;
		setUniform(shader, "RtcArcTime", time);
		setUniform(shader, "RtcArcIntensity", energized ? 1.0F : 0.0F);
		setUniform(shader, "RtcArcVariant", blastVariant ? 1.0F : 0.0F);

		// Blending is on and culling off for the quad. Afterwards culling is turned back on and
		// the position-colour shader restored, so later GuiGraphics fills draw normally.
		com.mojang.blaze3d.systems.RenderSystem.enableBlend();
		com.mojang.blaze3d.systems.RenderSystem.disableCull();
		com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
		com.mojang.blaze3d.systems.RenderSystem.setShader(() -> shader);

		// Using the current pose matrix makes the quad follow any GUI translation or scaling.
		org.joml.Matrix4f matrix = guiGraphics.pose().last().pose();
		com.mojang.blaze3d.vertex.BufferBuilder buffer = com.mojang.blaze3d.vertex.Tesselator.getInstance()
				.begin(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS,
						com.mojang.blaze3d.vertex.DefaultVertexFormat.POSITION_TEX_COLOR);
		// The corners go top-left, bottom-left, bottom-right, top-right, with UVs 0 to 1 across
		// the rectangle, so the shader sees normalised coordinates whatever the pixel size.
		addArcVertex(buffer, matrix, left, top, 0.0F, 0.0F);
		addArcVertex(buffer, matrix, left, top + height, 0.0F, 1.0F);
		addArcVertex(buffer, matrix, left + width, top + height, 1.0F, 1.0F);
		addArcVertex(buffer, matrix, left + width, top, 1.0F, 0.0F);
		com.mojang.blaze3d.vertex.BufferUploader.drawWithShader(buffer.buildOrThrow());

		com.mojang.blaze3d.systems.RenderSystem.enableCull();
		com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
		com.mojang.blaze3d.systems.RenderSystem
				.setShader(net.minecraft.client.renderer.GameRenderer::getPositionColorShader);
		return true;
	}

	private static void setUniform(net.minecraft.client.renderer.ShaderInstance shader, String name, float value) {
		// Sets the uniform by name only when the lookup returns non-null.
		if (shader.safeGetUniform(name) != null) {
			shader.safeGetUniform(name).set(value);
		}
	}

	private static void addArcVertex(com.mojang.blaze3d.vertex.BufferBuilder buffer, org.joml.Matrix4f matrix,
			float x, float y, float u, float v) {
		// Each vertex gets opaque white, so the colour comes from the shader.
		buffer.addVertex(matrix, x, y, 0.0F).setUv(u, v).setColor(0xFFFFFFFF);
	}

	private void drawProgress(GuiGraphics guiGraphics) {
		int x = this.leftPos + PROGRESS_BAR.x;
		int y = this.topPos + PROGRESS_BAR.y;
		drawInsetBox(guiGraphics, x, y, PROGRESS_BAR.w, PROGRESS_BAR.h);

		// The track sits 2 px inside the inset border: 52 px wide and 4 px tall. The tick marks
		// fall every 52 / 4 = 13 px, at offsets 13, 26 and 39.
		int innerX = x + 2;
		int innerY = y + 2;
		int innerW = PROGRESS_BAR.w - 4;
		int fill = getProgressFill(innerW);
		guiGraphics.fill(innerX, innerY, innerX + innerW, y + PROGRESS_BAR.h - 2, 0xFF767676);
		for (int i = 1; i < 4; i++) {
			int tickX = innerX + i * (innerW / 4);
			guiGraphics.vLine(tickX, innerY, y + PROGRESS_BAR.h - 3, 0x66555555);
		}
		// Draws the filled part, a light highlight along its top, and a brighter line at its
		// leading edge.
		if (fill > 0) {
			guiGraphics.fill(innerX, innerY, innerX + fill, y + PROGRESS_BAR.h - 2, ARC_COLOR);
			guiGraphics.hLine(innerX, innerX + Math.max(0, fill - 1), innerY, 0x99FFFFFF);
			guiGraphics.vLine(innerX + fill, innerY, y + PROGRESS_BAR.h - 3, 0xAAFFFFFF);
		}
	}

	/**
	 * getCookTime is treated as time remaining, so done = max - cookTime. Example: max 200 and
	 * cookTime 50 give done 150, so the fill is 52 * 0.75 = 39 px. Any progress shows at least 1
	 * px, and the fill never exceeds the width.
	 */
	private int getProgressFill(int width) {
		if (((GUIVulcanArcFurnaceMenu) this.menu).getCookTimeMax() <= 0) {
			return 0;
		}
		int cookMax = Math.max(1, ((GUIVulcanArcFurnaceMenu) this.menu).getCookTimeMax());
		int done = Math.max(0, cookMax - ((GUIVulcanArcFurnaceMenu) this.menu).getCookTime());
		if (done <= 0) {
			return 0;
		}
		return Math.max(1, Math.min(width, (int) (width * ((float) done / (float) cookMax))));
	}

	private void renderCustomTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Hit-tests in screen coordinates and reports the same done/max figures that drive the
		// progress bar.
		if (contains(PROGRESS_BAR, mouseX, mouseY) || contains(ARC_WINDOW, mouseX, mouseY)) {
			java.util.List<Component> lines = new java.util.ArrayList<>();
			// The § codes are Minecraft's legacy formatting: f is white and 7 is grey.
			lines.add(Component.literal("§fArc Furnace"));
			if (((GUIVulcanArcFurnaceMenu) this.menu).getCookTimeMax() <= 0) {
				lines.add(Component.literal("§7Idle"));
			} else {
				int max = ((GUIVulcanArcFurnaceMenu) this.menu).getCookTimeMax();
				int done = Math.max(0, max - ((GUIVulcanArcFurnaceMenu) this.menu).getCookTime());
				lines.add(Component.literal("§7" + done + " / " + max + " ticks"));
				lines.add(Component.literal("§783 J/t while processing."));
			}
			guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
		}
	}

	/**
	 * Half-open bounds, so the right and bottom edges fall outside the rectangle.
	 */
	private boolean contains(Rect rect, int mouseX, int mouseY) {
		int x = this.leftPos + rect.x;
		int y = this.topPos + rect.y;
		return mouseX >= x && mouseX < x + rect.w && mouseY >= y && mouseY < y + rect.h;
	}

	private void drawSlotBox(GuiGraphics guiGraphics, int relX, int relY) {
		// relX and relY give the item position; the frame starts 1 px up and to the left, giving
		// an 18 px box around the 16 px item. Dark top and left edges with light bottom and right
		// edges make it look sunken.
		int x = this.leftPos + relX - 1;
		int y = this.topPos + relY - 1;
		guiGraphics.fill(x, y, x + 18, y + 18, SLOT_INNER);
		guiGraphics.hLine(x, x + 17, y, GUI_DARK);
		guiGraphics.vLine(x, y, y + 17, GUI_DARK);
		guiGraphics.hLine(x, x + 17, y + 17, GUI_LIGHT);
		guiGraphics.vLine(x + 17, y, y + 17, GUI_LIGHT);
		guiGraphics.fill(x + 1, y + 1, x + 17, y + 17, SLOT_INNER);
	}

	/**
	 * Light top and left edges with dark bottom and right edges make the panel look raised, the
	 * reverse of drawInsetBox.
	 */
	private void drawVanillaPanel(GuiGraphics guiGraphics, int x, int y, int w, int h) {
		guiGraphics.fill(x, y, x + w, y + h, GUI_BG);
		guiGraphics.hLine(x, x + w - 1, y, GUI_LIGHT);
		guiGraphics.vLine(x, y, y + h - 1, GUI_LIGHT);
		guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_DARK);
		guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_DARK);
	}

	/**
	 * Draws a sunken border, then fills the interior 1 px in with the pale panel colour.
	 */
	private void drawInsetBox(GuiGraphics guiGraphics, int x, int y, int w, int h) {
		guiGraphics.fill(x, y, x + w, y + h, GUI_MID);
		guiGraphics.hLine(x, x + w - 1, y, GUI_DARK);
		guiGraphics.vLine(x, y, y + h - 1, GUI_DARK);
		guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_LIGHT);
		guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_LIGHT);
		guiGraphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, PANEL_INNER);
	}

	private void drawCenteredString(GuiGraphics guiGraphics, String text, int centerX, int y, int color) {
		// Integer halving can shift odd-width text one pixel to the left of the true centre.
		guiGraphics.drawString(this.font, text, centerX - this.font.width(text) / 2, y, color, false);
	}

	/**
	 * Immutable offset and size, measured from the panel's top-left corner.
	 */
	private static final class Rect {

		final int x, y, w, h;

		Rect(int x, int y, int w, int h) {
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
		}
	}
}
