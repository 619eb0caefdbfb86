/*
 * Client container screen for the Mk2 blast furnace. On each background pass it reads integers
 * from the persistent data of the block entity at the menu's position. From these it picks a flame
 * frame out of fuel and fuelMax and draws three arrows filled according to rTimer1 to rTimer3. If
 * no block entity is found, only the empty arrow frames are drawn. Labels are fixed translated
 * strings, and Escape closes the container.
 */
package net.mcreator.rtc.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUIBlastFurnaceMk2Menu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GUIBlastFurnaceMk2Screen extends AbstractContainerScreen<GUIBlastFurnaceMk2Menu> implements RtcModScreens.ScreenAccessor {
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	/**
	 * Set to true and back to false inside updateMenuState with nothing in between, so it is false
	 * whenever that method is not running.
	 */
	private boolean menuStateUpdateActive = false;

	public GUIBlastFurnaceMk2Screen(GUIBlastFurnaceMk2Menu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		this.imageWidth = 176;
		this.imageHeight = 166;
	}

	/**
	 * Required by RtcModScreens.ScreenAccessor; apart from toggling the flag it changes nothing on
	 * this screen.
	 */
	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;

		menuStateUpdateActive = false;
	}

	private static final ResourceLocation texture = ResourceLocation.parse("rtc:textures/screens/gui_blast_furnace_mk_2.png");

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		this.renderTooltip(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		int lx = this.leftPos, ty = this.topPos;
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		// base GUI
		guiGraphics.blit(texture, lx, ty, 0, 0, this.imageWidth, this.imageHeight,
				this.imageWidth, this.imageHeight);

		// Looked up again on every frame in the client world. The data comes from the block
		// entity's persistent tag, so values that never reach the client show as the defaults
		// below.
		BlockEntity be = this.world.getBlockEntity(new BlockPos(this.x, this.y, this.z));
		if (be != null) {
			CompoundTag nbt = be.getPersistentData();

			// Fuel progress
			int fuel    = nbt.contains("fuel")    ? nbt.getInt("fuel")    : 0;
			// A missing fuel reads as 0 and a missing fuelMax as 100, so an empty tag shows the
			// last flame frame.
			int fuelMax = nbt.contains("fuelMax") ? nbt.getInt("fuelMax") : 100;
			int litFrame = 0;
			if (fuelMax > 0) {
				// Frame 0 means full and 13 means empty. For example, fuel 50 of 100 gives (int)
				// 6.9995 = 6, so frame 7. fuel equal to fuelMax gives 13 - 13 = 0. Fuel 200 of 100
				// gives -14, which the clamp raises to 0. With fuelMax at 0 or below the division
				// is skipped and the frame stays 0.
				litFrame = 13 - (int) ((double) fuel / (double) fuelMax * 13.999);
				if (litFrame < 0) litFrame = 0;
				if (litFrame > 13) litFrame = 13;
			}
			// Zero-pads to three digits, so frame 7 loads lit_progress_007.png.
			String litTex = String.format("rtc:textures/screens/lit_progress_%03d.png", litFrame);
			guiGraphics.blit(ResourceLocation.parse(litTex), lx + 50, ty + 58, 0, 0, 14, 14, 14, 14);

			// rTimer1..3
			int[] timers = new int[3];
			// Missing timer keys read as 0, which leaves that arrow unfilled.
			for (int i = 0; i < 3; i++) {
				String timerKey = "rTimer" + (i + 1);
				timers[i] = nbt.contains(timerKey) ? nbt.getInt(timerKey) : 0;
			}

			// arrows  y = 47, 29, 11
			int[] yOffsets = {47, 29, 11};
			// Index 0 has offset 47, the lowest arrow, so rTimer1 is shown at the bottom and
			// rTimer3 at the top.
			for (int i = 0; i < 3; i++) {
				// outside
				guiGraphics.blit(
						ResourceLocation.parse("rtc:textures/screens/bfmk2_arrow_outside.png"),
						lx + 79, ty + yOffsets[i], 0, 0, 16, 16, 16, 16);

				// inside  (fill 0→16 by 0→100 percentage)
				int fill = Math.min(16, Math.max(0, (int) Math.round((double) timers[i] * 16.0 / 100.0)));
				// fill treats the timer as a percentage of 16 pixels: 50 gives round(8.0) = 8,
				// anything at or above 100 gives 16, and negatives give 0. Drawing only fill
				// columns of a 16-wide texture shows the left part of the image. A fill of 0 skips
				// the draw.
				if (fill > 0) {
					guiGraphics.blit(
							ResourceLocation.parse("rtc:textures/screens/bfmk2_arrow_inside.png"),
							lx + 79, ty + yOffsets[i], 0, 0, fill, 16, 16, 16);
				}
			}
		} else {
			// Even without BE, show empty arrow frames
			int[] yOffsets = {11, 29, 47};
			// The same three positions as above, listed top to bottom; only the outlines are
			// drawn.
			for (int i = 0; i < 3; i++) {
				guiGraphics.blit(
						ResourceLocation.parse("rtc:textures/screens/bfmk2_arrow_outside.png"),
						lx + 79, ty + yOffsets[i], 0, 0, 16, 16, 16, 16);
			}
		}

		RenderSystem.disableBlend();
	}

	@Override
	public boolean keyPressed(int key, int b, int c) {
		// Escape (GLFW key 256) closes the container and consumes the key.
		if (key == 256) {
			this.minecraft.player.closeContainer();
			return true;
		}
		return super.keyPressed(key, b, c);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Positions are relative to the panel's top-left corner.
		guiGraphics.drawString(font, Component.translatable("gui.rtc.gui_blast_furnace_mk_2.label_blast_furnace_mk2"), 133, 4, -12829636, false);
		guiGraphics.drawString(font, Component.translatable("gui.rtc.gui_blast_furnace_mk_2.label_furnace_mk2"), 133, 14, -12829636, false);
		guiGraphics.drawString(font, Component.translatable("gui.rtc.gui_blast_furnace_mk_2.label_mk2"), 151, 24, -12829636, false);
	}

	@Override
	public void init() {
		// The parent setup centres the panel from the 176 by 166 size set in the constructor.
		super.init();
	}
}
