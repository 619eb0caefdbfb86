// Stand-in for the game's class net.minecraft.client.gui.screens.ChatScreen: the chat input screen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
	public ChatScreen(String initial) {
		super(Component.translatable("chat_screen.title"));
	}
}
