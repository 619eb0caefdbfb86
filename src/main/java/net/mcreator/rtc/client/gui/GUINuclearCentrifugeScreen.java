/*
 * Shows the nuclear centrifuge. Each frame it draws the background texture, an exit image, the
 * tube with one fill layer chosen from the block entity's "percent" value, and a slot overlay. The
 * labels show translated text plus strings that two procedures work out from the world and the
 * menu's x/y/z. The screen has no widgets; Escape closes the container.
 */
package net.mcreator.rtc.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.procedures.ProCentrifugeChargeProcedure;
import net.mcreator.rtc.procedures.ProNuclearCentrifugePercentRendererProcedure;
import net.mcreator.rtc.world.inventory.GUINuclearCentrifugeMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GUINuclearCentrifugeScreen extends AbstractContainerScreen<GUINuclearCentrifugeMenu> implements RtcModScreens.ScreenAccessor {
	/**
	 * The world and position are copied from the menu once. The block entity is looked up again on
	 * every frame, so the tube follows its current data.
	 */
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;

	public GUINuclearCentrifugeScreen(GUINuclearCentrifugeMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// Matches the texture size, so the blit below draws the whole background at 1:1 scale.
		this.imageWidth = 176;
		this.imageHeight = 166;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;
		menuStateUpdateActive = false;
	}

	private static final ResourceLocation texture = ResourceLocation.parse("rtc:textures/screens/gui_nuclear_centrifuge.png");

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		this.renderTooltip(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		guiGraphics.blit(texture, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
		// The tube at 63,36 shows one of its 11 level layers over its base, the one for the
		// progress towards the next output ("percent", 0 to 1); none while there is no progress.
		BlockEntity be = world.getBlockEntity(BlockPos.containing(x, y, z));
		// For example, percent 0.5 gives 5.5, which rounds up to 6 and draws level_006; 0.01
		// rounds up to 1. A missing block entity, or a tag with no "percent" (getDouble gives 0),
		// gives 0 and draws no layer. Values above 1 are clamped, so they draw level_011.
		int fill = be == null ? 0 : (int) Math.ceil(Mth.clamp(be.getPersistentData().getDouble("percent"), 0, 1) * 11);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/centrifuge_000_exit.png"), this.leftPos + 134, this.topPos + 36, 0, 0, 32, 32, 32, 32);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/centrifuge_000_base.png"), this.leftPos + 63, this.topPos + 36, 0, 0, 32, 32, 32, 32);
		// fill is always between 0 and 11, so at most one of these branches draws. Each one lands
		// exactly on the base image at (63,36).
		if (fill == 1)
			guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/centrifuge_000_level_001.png"), this.leftPos + 63, this.topPos + 36, 0, 0, 32, 32, 32, 32);
		if (fill == 2)
			guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/centrifuge_000_level_002.png"), this.leftPos + 63, this.topPos + 36, 0, 0, 32, 32, 32, 32);
		if (fill == 3)
			guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/centrifuge_000_level_003.png"), this.leftPos + 63, this.topPos + 36, 0, 0, 32, 32, 32, 32);
		if (fill == 4)
			guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/centrifuge_000_level_004.png"), this.leftPos + 63, this.topPos + 36, 0, 0, 32, 32, 32, 32);
		if (fill == 5)
			guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/centrifuge_000_level_005.png"), this.leftPos + 63, this.topPos + 36, 0, 0, 32, 32, 32, 32);
		if (fill == 6)
			guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/centrifuge_000_level_006.png"), this.leftPos + 63, this.topPos + 36, 0, 0, 32, 32, 32, 32);
		if (fill == 7)
			guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/centrifuge_000_level_007.png"), this.leftPos + 63, this.topPos + 36, 0, 0, 32, 32, 32, 32);
		if (fill == 8)
			guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/centrifuge_000_level_008.png"), this.leftPos + 63, this.topPos + 36, 0, 0, 32, 32, 32, 32);
		if (fill == 9)
			guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/centrifuge_000_level_009.png"), this.leftPos + 63, this.topPos + 36, 0, 0, 32, 32, 32, 32);
		if (fill == 10)
			guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/centrifuge_000_level_010.png"), this.leftPos + 63, this.topPos + 36, 0, 0, 32, 32, 32, 32);
		if (fill == 11)
			guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/centrifuge_000_level_011.png"), this.leftPos + 63, this.topPos + 36, 0, 0, 32, 32, 32, 32);
		// Two overlapping 16×16 patches at x 34 and 36 cover an area 18 px wide. They are drawn
		// before the triangle slot image so that image lands on top of them.
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/423_guidefaultbackgroundcolor16x16.png"), this.leftPos + 34, this.topPos + 43, 0, 0, 16, 16, 16, 16);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/423_guidefaultbackgroundcolor16x16.png"), this.leftPos + 36, this.topPos + 43, 0, 0, 16, 16, 16, 16);
		guiGraphics.blit(ResourceLocation.parse("rtc:textures/screens/triangleslot.png"), this.leftPos + 27, this.topPos + 34, 0, 0, 32, 32, 32, 32);
		RenderSystem.disableBlend();
	}

	@Override
	public boolean keyPressed(int key, int scanCode, int modifiers) {
		// Escape (GLFW 256) closes the container through the player. Every other key goes to the
		// normal container handling.
		if (key == 256) {
			this.minecraft.player.closeContainer();
			return true;
		}
		return super.keyPressed(key, scanCode, modifiers);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		guiGraphics.drawString(this.font, Component.translatable("gui.rtc.gui_nuclear_centrifuge.label_nuclear_centrifuge"), 6, 7, -12829636, false);
		guiGraphics.drawString(this.font, Component.translatable("gui.rtc.gui_nuclear_centrifuge.label_empty"), 60, 48, -12829636, false);
		guiGraphics.drawString(this.font, Component.translatable("gui.rtc.gui_nuclear_centrifuge.label_empty1"), 94, 48, -12829636, false);
		// Both procedure strings are worked out again on every frame from the world and the block
		// position.
		guiGraphics.drawString(this.font, ProNuclearCentrifugePercentRendererProcedure.execute(world, x, y, z), 70, 24, -12829636, false);
		guiGraphics.drawString(this.font, ProCentrifugeChargeProcedure.execute(world, x, y, z), 28, 68, -12829636, false);
	}

	@Override
	public void init() {
		// No widgets are added, so the screen is made up only of what renderBg and renderLabels
		// draw.
		super.init();
	}

}
