/*
 * Client screen for a reactor block. It draws a fixed background, a heat-warning icon picked from
 * the block entity's persistent "heat" and "maxHeat" values, and text lines built by procedures
 * that read the world at the block's coordinates. A telemetry side panel next to the main panel
 * holds a frequency edit box and an APPLY button. init reads the current frequency through
 * EmergencyRadioMorseController, and applyFrequency, run by Enter or the button, parses the entry
 * and sends it back through setReactorFrequency. displayedFrequency is the shared state: init
 * seeds it, applyFrequency replaces it on success, and the side panel's status line reads it every
 * frame.
 */
package net.mcreator.rtc.client.gui;

import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.rtc.EmergencyRadioMorseController;
import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.procedures.ProNuclearPercentageRenderProcedure;
import net.mcreator.rtc.procedures.ProNuclearReactorHeatRendererProcedure;
import net.mcreator.rtc.procedures.ProNuclearReactorWaterRendererProcedure;
import net.mcreator.rtc.world.inventory.GUINuclearReactorMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GUINuclearReactorScreen extends AbstractContainerScreen<GUINuclearReactorMenu> implements RtcModScreens.ScreenAccessor {
	private final Level world;
	/**
	 * Block position taken from the menu, rebuilt into a BlockPos for the heat lookup, the label
	 * procedures and the frequency update.
	 */
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;
	private EditBox frequencyInput;
	/**
	 * Frequency in tenths, since applyFrequency multiplies the entry by 10 (an entry of 100.0 is
	 * stored as 1000); zero or less is shown as OFF.
	 */
	private int displayedFrequency;
	/**
	 * Side panel size, shared by its drawing, by sidecarLeft and by init, which places the edit
	 * box and button inside it.
	 */
	private static final int SIDECAR_WIDTH = 96;
	private static final int SIDECAR_HEIGHT = 76;

	public GUINuclearReactorScreen(GUINuclearReactorMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		this.imageWidth = 226;
		this.imageHeight = 166;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;

		menuStateUpdateActive = false;
	}

	private static final ResourceLocation texture = ResourceLocation.parse("rtc:textures/screens/gui_nuclear_reactor.png");

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// super.render runs renderBg, the widgets and renderLabels; the tooltip is drawn last so
		// it sits on top of all of them.
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		this.renderTooltip(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// Source size equals the texture size passed, so each image is drawn 1:1 without scaling.
		guiGraphics.blit(texture, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/reactor_chart01.png"), this.leftPos + 85, this.topPos + 4, 0, 0, 112, 75, 112, 75);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/reactor_000_in.png"), this.leftPos + 91, this.topPos + 47, 0, 0, 32, 32, 32, 32);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/reactor_002_exit.png"), this.leftPos + 143, this.topPos + 24, 0, 0, 32, 32, 32, 32);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/423_guidefaultbackgroundcolor16x16.png"), this.leftPos + 65, this.topPos + 38, 0, 0, 16, 16, 16, 16);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/423_guidefaultbackgroundcolor16x16.png"), this.leftPos + 53, this.topPos + 38, 0, 0, 16, 16, 16, 16);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/triangleslot.png"), this.leftPos + 51, this.topPos + 26, 0, 0, 32, 32, 32, 32);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/reactor_001_in_trans.png"), this.leftPos + 112, this.topPos + 28, 0, 0, 32, 32, 32, 32);
		// The heat icon is looked up again every frame, so it follows the block entity's data
		// while the screen is open.
		guiGraphics.blit(this.getHeatWarningTexture(), this.leftPos + 6, this.topPos + 51, 0, 0, 32, 32, 32, 32);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/reactor_circle_slot.png"), this.leftPos + 103, this.topPos + 11, 0, 0, 16, 16, 16, 16);
		// The side panel is drawn during the background pass, so the edit box and button added in
		// init draw over it.
		this.renderTelemetrySidecar(guiGraphics);
		RenderSystem.disableBlend();
	}

	private void renderTelemetrySidecar(GuiGraphics guiGraphics) {
		int panelX = this.sidecarLeft();
		int panelY = this.topPos + 17;
		// Three nested fills: an outer border, a body inset by 1 pixel, and a header strip from 3
		// to 15 pixels down for the title.
		guiGraphics.fill(panelX, panelY, panelX + SIDECAR_WIDTH, panelY + SIDECAR_HEIGHT, -401138912);
		guiGraphics.fill(panelX + 1, panelY + 1, panelX + SIDECAR_WIDTH - 1, panelY + SIDECAR_HEIGHT - 1, -265604552);
		guiGraphics.fill(panelX + 3, panelY + 3, panelX + SIDECAR_WIDTH - 3, panelY + 15, -15722726);
		guiGraphics.drawCenteredString(this.font, "REACTOR COMMS", panelX + SIDECAR_WIDTH / 2, panelY + 5, -8328978);
		String status = displayedFrequency <= 0 ? "TELEMETRY OFF" : "FREQ " + EmergencyRadioMorseController.formatFrequency(displayedFrequency);
		guiGraphics.drawCenteredString(this.font, status, panelX + SIDECAR_WIDTH / 2, panelY + 43, displayedFrequency <= 0 ? -7695721 : -8915794);
	}

	// Right of the main panel if it fits on screen, otherwise to its left
	private int sidecarLeft() {
		int right = this.leftPos + imageWidth + 5;
		// Example: on a 480-wide screen leftPos is (480-226)/2 = 127 and right is 358; 358+96 =
		// 454 ≤ 476, so the panel goes right. On a 400-wide screen right is 318 and 414 > 396, so
		// it goes left at max(4, 87-96-5) = 4.
		return right + SIDECAR_WIDTH <= this.width - 4 ? right : Math.max(4, this.leftPos - SIDECAR_WIDTH - 5);
	}

	private ResourceLocation getHeatWarningTexture() {
		BlockEntity be = this.world.getBlockEntity(new BlockPos(this.x, this.y, this.z));
		if (be == null) {
			return ResourceLocation.parse("rtc:textures/screens/011_radiation.png");
		}
		// Defaults used when a key is absent: no heat, and a maximum of 10000.
		double heat = 0;
		double maxHeat = 10000;
		CompoundTag nbt = be.getPersistentData();
		if (nbt.contains("heat")) {
			heat = nbt.getDouble("heat");
		}
		if (nbt.contains("maxHeat")) {
			maxHeat = nbt.getDouble("maxHeat");
		}
		// Higher heat gives a lower icon number. Example: 5000 of 10000 gives floor(0.5*12) = 6,
		// so step 5. Any heat at or above maxHeat makes the floor at least 12, which clamps to 0.
		// A maxHeat of 0 with positive heat gives infinity, which also clamps to 0.
		int step = 11 - (int) Math.floor(heat / maxHeat * 12);
		if (step < 0)
			step = 0;
		if (step > 11)
			step = 11;
		// %03d pads to three digits, so step 5 becomes 005_radiation.png.
		String fileName = String.format("rtc:textures/screens/%03d_radiation.png", step);
		return ResourceLocation.parse(fileName);
	}

	@Override
	public boolean keyPressed(int key, int scanCode, int modifiers) {
		// Enter in the focused box applies the value instead of reaching the box.
		if ((key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) && frequencyInput != null && frequencyInput.isFocused()) {
			this.applyFrequency();
			return true;
		}
		// Checked before the box, so Escape closes the screen even while the box has focus.
		if (key == GLFW.GLFW_KEY_ESCAPE) {
			this.minecraft.player.closeContainer();
			return true;
		}
		// A focused box swallows every other key, so keys such as the inventory key can't close
		// the screen while typing.
		if (frequencyInput != null && (frequencyInput.keyPressed(key, scanCode, modifiers) || frequencyInput.canConsumeInput()))
			return true;
		return super.keyPressed(key, scanCode, modifiers);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Label coordinates are relative to the panel's top-left corner, as
		// AbstractContainerScreen offsets renderLabels.
		guiGraphics.drawString(this.font, Component.translatable("gui.rtc.gui_nuclear_reactor.label_nuclear"), 5, 6, -12829636, false);
		guiGraphics.drawString(this.font, Component.translatable("gui.rtc.gui_nuclear_reactor.label_reactor"), 46, 6, -12829636, false);
		guiGraphics.drawString(this.font, Component.translatable("gui.rtc.gui_nuclear_reactor.label_water"), 28, 24, -16777012, false);
		// Procedure values are recomputed every frame from the world at the block position.
		guiGraphics.drawString(this.font, ProNuclearReactorWaterRendererProcedure.execute(world, x, y, z), 7, 41, -16776961, false);
		guiGraphics.drawString(this.font, Component.translatable("gui.rtc.gui_nuclear_reactor.label_heat"), 37, 59, -65536, false);
		guiGraphics.drawString(this.font, ProNuclearReactorHeatRendererProcedure.execute(world, x, y, z), 37, 69, -65536, false);
		guiGraphics.drawString(this.font, ProNuclearPercentageRenderProcedure.execute(world, x, y, z), 121, 5, -12829636, false);
	}

	@Override
	public void init() {
		super.init();
		BlockPos pos = new BlockPos(this.x, this.y, this.z);
		BlockEntity blockEntity = this.world.getBlockEntity(pos);
		displayedFrequency = EmergencyRadioMorseController.reactorFrequency(blockEntity);
		int panelX = this.sidecarLeft();
		int panelY = this.topPos + 17;
		// Placed with the same panelX/panelY as renderTelemetrySidecar, so it lines up with the
		// drawn panel.
		frequencyInput = new EditBox(this.font, panelX + 8, panelY + 21, 80, 18, Component.literal("Reactor telemetry frequency"));
		frequencyInput.setMaxLength(6);
		frequencyInput.setValue(displayedFrequency <= 0 ? "OFF" : EmergencyRadioMorseController.formatFrequency(displayedFrequency));
		frequencyInput.setHint(Component.literal("OFF / 100.0"));
		this.addRenderableWidget(frequencyInput);
		this.addRenderableWidget(Button.builder(Component.literal("APPLY"), button -> this.applyFrequency()).bounds(panelX + 22, panelY + 52, 52, 17).build());
	}

	private void applyFrequency() {
		if (frequencyInput == null) {
			return;
		}
		// Empty input, "off" in any case, or exactly "0" means off. Anything else must parse to
		// 1..9999 tenths (0.1 to 999.9) after rounding, so "0.0" and "0.04" round to 0 and are
		// rejected rather than treated as off.
		String value = frequencyInput.getValue().trim();
		try {
			int frequency;
			if (value.isEmpty() || value.equalsIgnoreCase("off") || value.equals("0")) {
				frequency = 0;
			} else {
				double parsed = Double.parseDouble(value);
				// Example: "100.04" becomes 1000.4, which rounds to 1000.
				frequency = (int) Math.round(parsed * 10.0);
				if (frequency < 1 || frequency > 9999) {
					throw new NumberFormatException();
				}
			}
			// On success the stored value, the text colour and the normalized box text are all
			// updated before the new frequency is sent.
			displayedFrequency = frequency;
			frequencyInput.setTextColor(-2033672);
			frequencyInput.setValue(frequency <= 0 ? "OFF" : EmergencyRadioMorseController.formatFrequency(frequency));
			EmergencyRadioMorseController.setReactorFrequency(new BlockPos(x, y, z), frequency);
		} catch (NumberFormatException ignored) {
			// On rejection only the text colour changes: the typed text, displayedFrequency and
			// the block keep their old values, and nothing is sent.
			frequencyInput.setTextColor(-38808);
		}
	}
}
