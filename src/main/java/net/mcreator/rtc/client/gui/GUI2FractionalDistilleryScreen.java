/*
 * Client container screen for the fractional distillery menu. The constructor copies the menu's
 * world and block coordinates and sets a 361 by 208 panel. renderBg draws the background and a
 * fixed set of overlay textures at fixed offsets; no state picks or changes them. renderLabels
 * draws translated captions plus four lines of text that procedures build from the world and the
 * block position each time the labels are drawn. Escape closes the container directly.
 */
package net.mcreator.rtc.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;

import net.mcreator.rtc.procedures.ProFDBenzeneContentsRendererProcedure;
import net.mcreator.rtc.procedures.ProFDEthyleneContentsRendererProcedure;
import net.mcreator.rtc.procedures.ProFDKeroseneContentsRendererProcedure;
import net.mcreator.rtc.procedures.ProFDOilContentsRendererProcedure;
import net.mcreator.rtc.world.inventory.GUI2FractionalDistilleryMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class GUI2FractionalDistilleryScreen extends AbstractContainerScreen<GUI2FractionalDistilleryMenu> {
	/**
	 * Holds the same map object as the menu's static field, not a copy, so an entry put through
	 * either name is seen through both.
	 */
	private final static HashMap<String, Object> guistate = GUI2FractionalDistilleryMenu.guistate;
	private final Level world;
	/**
	 * The block position from the menu; renderLabels passes it with the world to each contents
	 * procedure.
	 */
	private final int x, y, z;
	private final Player entity;

	public GUI2FractionalDistilleryScreen(GUI2FractionalDistilleryMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// Must be set before init runs, because the inherited init centres the panel from these
		// sizes. For example, a 480-wide screen gives leftPos = (480 - 361) / 2 = 59.
		this.imageWidth = 361;
		this.imageHeight = 208;
	}

	private static final ResourceLocation texture = ResourceLocation
			.parse("rtc:textures/screens/gui_2_fractional_distillery.png");

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// The parent draws the background, slots and labels; the tooltip is drawn afterwards so it
		// sits on top of them.
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		this.renderTooltip(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		// Resets the tint to full white and turns on standard alpha blending so transparent pixels
		// in the overlays show what lies beneath. Blending is switched off again at the end so
		// later draws are not affected.
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// Region size and texture size are equal, so the whole image is drawn once at 1:1 scale.
		guiGraphics.blit(texture, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth,
				this.imageHeight);
		// All ten oil frames use the same position and the same 32 by 32 size. Each one is blended
		// over the previous ones in this order, so the last frame's opaque pixels end up on top.
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/oil_000.png"), this.leftPos + 12, this.topPos + 46,
				0, 0, 32, 32, 32, 32);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/oil_001.png"), this.leftPos + 12, this.topPos + 46,
				0, 0, 32, 32, 32, 32);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/oil_002.png"), this.leftPos + 12, this.topPos + 46,
				0, 0, 32, 32, 32, 32);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/oil_003.png"), this.leftPos + 12, this.topPos + 46,
				0, 0, 32, 32, 32, 32);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/oil_004.png"), this.leftPos + 12, this.topPos + 46,
				0, 0, 32, 32, 32, 32);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/oil_005.png"), this.leftPos + 12, this.topPos + 46,
				0, 0, 32, 32, 32, 32);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/oil_006.png"), this.leftPos + 12, this.topPos + 46,
				0, 0, 32, 32, 32, 32);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/oil_007.png"), this.leftPos + 12, this.topPos + 46,
				0, 0, 32, 32, 32, 32);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/oil_008.png"), this.leftPos + 12, this.topPos + 46,
				0, 0, 32, 32, 32, 32);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/oil_009.png"), this.leftPos + 12, this.topPos + 46,
				0, 0, 32, 32, 32, 32);
		// Each fill overlay has its own size (32x32, 64x64 and 84x64), and each is drawn whole at
		// that size.
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/ethylene_fill_final_0.png"), this.leftPos + 92,
				this.topPos + 36, 0, 0, 32, 32, 32, 32);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/benzene_fill_final_0.png"), this.leftPos + 149,
				this.topPos + 10, 0, 0, 64, 64, 64, 64);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/kerosene_fill_final_0.png"), this.leftPos + 229,
				this.topPos + 10, 0, 0, 84, 64, 84, 64);
		// The flame icon and the burner arrow are always drawn at their first frame.
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/lit_progress_000.png"), this.leftPos + 21,
				this.topPos + 81, 0, 0, 14, 14, 14, 14);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/burner_arrow_000.png"), this.leftPos + 49,
				this.topPos + 41, 0, 0, 32, 64, 32, 64);
		RenderSystem.disableBlend();
	}

	@Override
	public boolean keyPressed(int key, int b, int c) {
		// 256 is GLFW's Escape key. Returning true stops the parent from handling the key as well.
		if (key == 256) {
			this.minecraft.player.closeContainer();
			return true;
		}
		return super.keyPressed(key, b, c);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Coordinates here are relative to the panel's top-left corner, and every string uses the
		// same colour value with no shadow.
		guiGraphics.drawString(font,
				Component.translatable("gui.rtc.gui_2_fractional_distillery.label_fractional_distillery"), 10, 10,
				-12829636, false);
		guiGraphics.drawString(font, Component.translatable("gui.rtc.gui_2_fractional_distillery.label_tar"), 326, 74,
				-12829636, false);
		guiGraphics.drawString(font, Component.translatable("gui.rtc.gui_2_fractional_distillery.label_ethylene"), 88,
				74, -12829636, false);
		guiGraphics.drawString(font, Component.translatable("gui.rtc.gui_2_fractional_distillery.label_benzene"), 164,
				74, -12829636, false);
		guiGraphics.drawString(font, Component.translatable("gui.rtc.gui_2_fractional_distillery.label_kerosene"), 250,
				74, -12829636, false);
		// The three contents procedures run on every label pass, so the text they return follows
		// the current world state rather than a cached value.
		guiGraphics.drawString(font,
				ProFDEthyleneContentsRendererProcedure.execute(world, x, y, z), 89, 86, -12829636, false);
		guiGraphics.drawString(font,
				ProFDBenzeneContentsRendererProcedure.execute(world, x, y, z), 164, 86, -12829636, false);
		guiGraphics.drawString(font,
				ProFDKeroseneContentsRendererProcedure.execute(world, x, y, z), 249, 86, -12829636, false);
		guiGraphics.drawString(font, Component.translatable("gui.rtc.gui_2_fractional_distillery.label_oil"), 57, 104,
				-12829636, false);
		// The oil amount is drawn just below its caption.
		guiGraphics.drawString(font, ProFDOilContentsRendererProcedure.execute(world, x, y, z), 57, 113, -12829636,
				false);
		guiGraphics.drawString(font, Component.translatable("gui.rtc.gui_2_fractional_distillery.label_withdraw_oil"), 8,
				157, -12829636, false);
	}

	@Override
	public void init() {
		// Adds nothing to the parent's setup, which computes leftPos and topPos from imageWidth
		// and imageHeight.
		super.init();
	}
}
