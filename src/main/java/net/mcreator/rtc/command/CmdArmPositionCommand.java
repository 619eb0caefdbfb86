/*
 * Registers a client-only "rtcanim" command that opens the limb animator screen directly on the
 * client, with no server round trip. The command is visible only to a player with permission level
 * 4 whose profile name equals one of two fixed names. The menu behind the screen is built locally,
 * with a buffer holding the player's block position as its extra data.
 */
package net.mcreator.rtc.command;

import io.netty.buffer.Unpooled;

import net.mcreator.rtc.client.gui.GUIRTCAnimatorScreen;
import net.mcreator.rtc.world.inventory.GUIRTCAnimatorMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class CmdArmPositionCommand {

    /**
     * Not instantiable; the class only carries the static event handler.
     */
    private CmdArmPositionCommand() {
    }

    @SubscribeEvent
    public static void registerCommand(RegisterClientCommandsEvent event) {
        // This predicate runs on the client. It returns false when no player is loaded, so the
        // command stays hidden from anyone else.
        event.getDispatcher().register(Commands.literal("rtcanim").requires((source) -> {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null && source.hasPermission(4)) {
                String username = mc.player.getGameProfile().getName();
                return username.equals("Dev") || username.equals("ExampleUser");
            } else {
                return false;
            }
        }).executes((context) -> {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null) {
                return 0;
            } else {
                // Opening the screen is queued onto the client's main thread instead of running
                // inside the command callback. The callback returns 1 before the screen actually
                // appears.
                mc.execute(() -> {
                    FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
                    buf.writeBlockPos(mc.player.blockPosition());
                    // Container id 0 is passed because the menu is created locally rather than
                    // opened through the server.
                    GUIRTCAnimatorMenu menu = new GUIRTCAnimatorMenu(0, mc.player.getInventory(), buf);
                    mc.setScreen(new GUIRTCAnimatorScreen(menu, mc.player.getInventory(), Component.literal("RTC Limb Animator")));
                });
                return 1;
            }
        }));
    }
}
