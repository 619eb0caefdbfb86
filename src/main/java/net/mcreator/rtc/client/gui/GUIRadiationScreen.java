/*
 * Draws a radiation meter icon near the bottom of the screen from the player's radiation value. It
 * adds an up or down arrow when that value changed by more than 1000 since the previous frame.
 * renderBg does all the drawing, and no panel or labels are drawn. The meter appears only when
 * geigerEquipped is set or radiation is above the top threshold, and getRadiationImageIndex picks
 * which numbered texture to show.
 */
package net.mcreator.rtc.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;

import net.mcreator.rtc.network.RtcModVariables;
import net.mcreator.rtc.world.inventory.GUIRadiationMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class GUIRadiationScreen extends AbstractContainerScreen<GUIRadiationMenu> {
	private final static HashMap<String, Object> guistate = GUIRadiationMenu.guistate;
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	/**
	 * Per screen instance and unset until the first frame. On the first frame the delta is
	 * therefore 0.
	 */
	private double lastRadiation = Double.NaN;

	public GUIRadiationScreen(GUIRadiationMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		this.imageWidth = 176;
		this.imageHeight = 166;
	}

	private static final ResourceLocation texture = ResourceLocation.parse("rtc:textures/screens/gui_radiation.png");


	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		renderTooltip(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		// The shader color is reset to opaque white and blending is enabled so the textures' alpha
		// applies. Both exit paths disable blending again.
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		double radiation = entity.getData(RtcModVariables.PLAYER_VARIABLES).radiation;
		boolean geigerEquipped = entity.getData(RtcModVariables.PLAYER_VARIABLES).geigerEquipped;
		// lastRadiation is updated before the visibility check, so changes are tracked even while
		// the meter is hidden. The delta is per frame: readings of 5,000,000 then 5,002,000 give
		// 2000 and show the up arrow.
		double delta = Double.isNaN(lastRadiation) ? 0 : radiation - lastRadiation;
		lastRadiation = radiation;

		// This is the same threshold as the top band in getRadiationImageIndex, so without
		// geigerEquipped the meter appears only at index 102.
		boolean shouldShow = radiation > 31536000 || geigerEquipped;
		if (!shouldShow) {
			RenderSystem.disableBlend();
			return;
		}

		int level = getRadiationImageIndex(radiation);

		// Placed from the screen size rather than leftPos and topPos: 100 pixels left of center
		// and 60 pixels above the bottom edge.
		int centerX = this.width / 2 - 100;
		int y = this.height - 60;

		// Draw the radiation icon
		String levelFormatted = String.format("%03d", level);
		ResourceLocation meterTexture = ResourceLocation.parse("rtc:textures/screens/" + levelFormatted + "_radiation.png");
		guiGraphics.blit(meterTexture, centerX, y, 0, 0, 32, 32, 32, 32);

		// Draw the growth arrow if needed
		if (delta > 1000) {
			ResourceLocation up = ResourceLocation.parse("rtc:textures/screens/013_radiation_increase.png");
			guiGraphics.blit(up, centerX + 36, y + 4, 0, 0, 16, 16, 16, 16);
		} else if (delta < -1000) {
			ResourceLocation down = ResourceLocation.parse("rtc:textures/screens/012_radiation_decrease.png");
			guiGraphics.blit(down, centerX + 36, y + 4, 0, 0, 16, 16, 16, 16);
		}


		RenderSystem.disableBlend();
	}

	@Override
	public boolean keyPressed(int key, int b, int c) {
		if (key == 256) {
			this.minecraft.player.closeContainer();
			return true;
		}
		return super.keyPressed(key, b, c);
	}



	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {

	}

	@Override
	public void init() {
		super.init();

	}


	/**
	 * Bands are checked from the highest down with strict comparisons, so a value exactly on a
	 * boundary falls into the band below. For example, 6,000,000 exceeds 5,733,818 but not
	 * 8,600,727, so it returns 2. Anything at or below 2,866,909, including negatives, returns 0.
	 */
	public static int getRadiationImageIndex(double radiation) {
		if (radiation > 31536000) return 102;
		if (radiation > 28669091) return 10;
		if (radiation > 25802182) return 9;
		if (radiation > 22935273) return 8;
		if (radiation > 20068364) return 7;
		if (radiation > 17201455) return 6;
		if (radiation > 14334545) return 5;
		if (radiation > 11467636) return 4;
		if (radiation > 8600727) return 3;
		if (radiation > 5733818) return 2;
		if (radiation > 2866909) return 1;
		return 0;
	}


}
