/*
 * Shows the counter block's filter slot, its current count and whether its output blocks, and lets
 * the player set a threshold from 0 to 999 and a comparison mode. Live values come from the menu's
 * getters. Edits go to the server as a CounterConfigPayload through sendConfigFromWidgets, which
 * runs on Enter in the box, on the Set button and on each mode toggle. containerTick copies the
 * menu's values back into the widgets only while the box is unfocused, so typing is not
 * overwritten but later server values still appear.
 */
package net.mcreator.rtc.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUIVulcanCounterMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

public class GUIVulcanCounterScreen extends AbstractContainerScreen<GUIVulcanCounterMenu>
        implements RtcModScreens.ScreenAccessor {

    private final Level world;
    private final int x;
    private final int y;
    private final int z;
    private final Player entity;
    private boolean menuStateUpdateActive = false;
    private EditBox thresholdBox;
    private Button modeButton;
    private Button applyButton;
    /**
     * Local copy of the mode so a click relabels the button at once; containerTick brings it back
     * in line with the menu.
     */
    private boolean localBlockWhenGreater = true;
    private static final ResourceLocation texture = ResourceLocation.parse("rtc:textures/screens/gui_vulcan_counter.png");
    private static final ResourceLocation vanillaContainerTexture = ResourceLocation
            .parse("minecraft:textures/gui/container/generic_54.png");

    public GUIVulcanCounterScreen(GUIVulcanCounterMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        this.world = container.world;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;
        this.imageWidth = 176;
        this.imageHeight = 166;
    }

    public void updateMenuState(int elementType, String name, Object elementState) {
        this.menuStateUpdateActive = true;
        this.menuStateUpdateActive = false;
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        // Blending is on only for the background and slot frames, and is switched off before the
        // base class draws slots and items.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The texture size is passed as the GUI size, so the whole image maps onto the 176x166
        // area.
        guiGraphics.blit(texture, this.leftPos, this.topPos,
                0.0F, 0.0F, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
        // Filter slot
        drawVanillaSlot(guiGraphics, 28, 35);
        // 3x9 player inventory
        for (int row = 0; row < 3; ++row)
            for (int col = 0; col < 9; ++col) {
                // Inventory frames use the 18-pixel pitch from (8, 84); the hotbar below starts at
                // y 142, 4 pixels past the last row (84 + 3*18 = 138).
                drawVanillaSlot(guiGraphics, 8 + col * 18, 84 + row * 18);
            }
        // Hotbar
        for (int col = 0; col < 9; ++col) {
            drawVanillaSlot(guiGraphics, 8 + col * 18, 142);
        }
        RenderSystem.disableBlend();
    }

    private void drawVanillaSlot(GuiGraphics guiGraphics, int slotX, int slotY) {
        // Copies an 18x18 region at (7, 17) of the 256x256 container texture, shifted one pixel up
        // and left so the 16x16 item area lands on the slot position.
        guiGraphics.blit(vanillaContainerTexture,
                this.leftPos + slotX - 1, this.topPos + slotY - 1,
                7.0F, 17.0F, 18, 18, 256, 256);
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        // While the box has focus, Enter (257) or keypad Enter (335) submits and unfocuses it.
        // Other keys go to the box, and any key but Escape is swallowed while the box accepts
        // input, so keys such as the inventory key cannot close the screen in the middle of an
        // edit.
        if (this.thresholdBox != null && this.thresholdBox.isFocused()) {
            if (key == 257 || key == 335) {
                this.sendConfigFromWidgets();
                this.thresholdBox.setFocused(false);
                return true;
            }
            if (this.thresholdBox.keyPressed(key, scanCode, modifiers) || (key != 256 && this.thresholdBox.canConsumeInput())) {
                return true;
            }
        }
        // Escape still reaches this point while editing and closes the container through the
        // player.
        if (key == 256) {
            this.minecraft.player.closeContainer();
            return true;
        }
        return super.keyPressed(key, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Characters go to the box only while it is focused and it accepts them; otherwise the
        // base class handles them.
        if (this.thresholdBox != null && this.thresholdBox.isFocused() && this.thresholdBox.charTyped(codePoint, modifiers)) {
            return true;
        }
        return super.charTyped(codePoint, modifiers);
    }

    @Override
    public void containerTick() {
        super.containerTick();
        // The text is replaced only when it differs from the menu's threshold, and never while the
        // player is editing.
        if (this.thresholdBox != null && !this.thresholdBox.isFocused()) {
            String menuValue = Integer.toString(this.menu.getThreshold());
            if (!this.thresholdBox.getValue().equals(menuValue)) {
                this.thresholdBox.setValue(menuValue);
            }
        }
        // The mode is synced under the same unfocused-box condition, and only when the menu
        // disagrees with the local copy.
        if (this.modeButton != null && this.localBlockWhenGreater != this.menu.isBlockWhenGreater()
                && this.thresholdBox != null && !this.thresholdBox.isFocused()) {
            this.localBlockWhenGreater = this.menu.isBlockWhenGreater();
            this.modeButton.setMessage(Component.literal(modeButtonText()));
        }
    }

    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Label colours as packed RGB integers, with red for a blocking output and green for a
        // passing one.
        int vb = 2364686;
        int vt = 2824722;
        int vm = 4862756;
        int alarmRed = 10885394;
        int safeGreen = 1142306;
        guiGraphics.drawString(this.font, "Vulcan Counter", 8, 6, vb, false);
        guiGraphics.drawString(this.font, "Filter", 24, 24, vm, false);
        guiGraphics.drawString(this.font, "Count: " + this.menu.getCurrentCount(), 61, 20, vt, false);
        String outputState = this.menu.isOutputBlocking() ? "Output: BLOCK" : "Output: PASS";
        int outputColor = this.menu.isOutputBlocking() ? alarmRed : safeGreen;
        guiGraphics.drawString(this.font, outputState, 61, 31, outputColor, false);
        guiGraphics.drawString(this.font, "Target", 61, 44, vm, false);
        guiGraphics.drawString(this.font, "Inventory", 8, 73, vt, false);
    }

    public void init() {
        super.init();
        // init runs again on resize, so the widgets are rebuilt at the new leftPos and topPos and
        // the mode is re-read from the menu.
        this.localBlockWhenGreater = this.menu.isBlockWhenGreater();

        // A toggle flips the local mode, relabels the button and sends at once, together with
        // whatever threshold the box holds.
        this.modeButton = Button.builder(Component.literal(modeButtonText()), button -> {
            this.localBlockWhenGreater = !this.localBlockWhenGreater;
            button.setMessage(Component.literal(modeButtonText()));
            this.sendConfigFromWidgets();
        }).bounds(this.leftPos + 61, this.topPos + 53, 32, 16).build();
        this.addRenderableWidget(this.modeButton);

        this.thresholdBox = new EditBox(this.font, this.leftPos + 97, this.topPos + 53, 38, 16, Component.literal("Amount"));
        // The length limit and the digit-only filter together keep input within 0 to 999; the
        // empty string is allowed so the box can be cleared while typing.
        this.thresholdBox.setMaxLength(3);
        this.thresholdBox.setTextColor(0xFFFFFF);
        this.thresholdBox.setTextColorUneditable(0xFFFFFF);
        this.thresholdBox.setBordered(true);
        this.thresholdBox.setFilter(text -> text.isEmpty() || text.matches("[0-9]{0,3}"));
        // The menu's threshold is clamped before display, so an out-of-range value shows as 0 or
        // 999.
        this.thresholdBox.setValue(Integer.toString(Mth.clamp(this.menu.getThreshold(), 0, 999)));
        this.addRenderableWidget(this.thresholdBox);

        this.applyButton = Button.builder(Component.literal("Set"), button -> this.sendConfigFromWidgets())
                .bounds(this.leftPos + 139, this.topPos + 53, 28, 16).build();
        this.addRenderableWidget(this.applyButton);
    }

    private String modeButtonText() {
        return this.localBlockWhenGreater ? ">" : "<=";
    }

    private void sendConfigFromWidgets() {
        // Empty or unparsable text becomes 0, and the result is clamped to 0 to 999 and then
        // written back, so "007" is sent and shown as 7 and an empty box as 0.
        int threshold = 0;
        try {
            String raw = this.thresholdBox == null ? "0" : this.thresholdBox.getValue();
            threshold = raw.isEmpty() ? 0 : Integer.parseInt(raw);
        } catch (NumberFormatException ignored) {
            threshold = 0;
        }
        threshold = Mth.clamp(threshold, 0, 999);
        if (this.thresholdBox != null) {
            this.thresholdBox.setValue(Integer.toString(threshold));
        }

        // The payload carries the menu's block position, the threshold and the local mode. The
        // screen never changes the menu itself, so count and output state update only as the
        // menu's values change.
        PacketDistributor.sendToServer(new GUIVulcanCounterMenu.CounterConfigPayload(
                this.menu.getBlockPos(),
                threshold,
                this.localBlockWhenGreater));
    }
}
