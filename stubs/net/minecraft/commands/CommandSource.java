// Stand-in for the game's interface net.minecraft.commands.CommandSource: where a command's feedback goes.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
	/** A source that hears nothing. */
	CommandSource NULL = message -> {
	};

	void sendSystemMessage(Component message);
}
