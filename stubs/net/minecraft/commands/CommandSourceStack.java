// Stand-in for the game's class net.minecraft.commands.CommandSourceStack: who runs a command, with what permission.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
	private final CommandSource source;
	private final int permissionLevel;
	private final MinecraftServer server;

	public CommandSourceStack(CommandSource source, int permissionLevel, MinecraftServer server) {
		this.source = source;
		this.permissionLevel = permissionLevel;
		this.server = server;
	}

	public boolean hasPermission(int level) {
		return permissionLevel >= level;
	}

	public MinecraftServer getServer() {
		return server;
	}

	public void sendSuccess(Supplier<Component> message, boolean informAdmins) {
		source.sendSystemMessage(message.get());
	}

	public void sendFailure(Component message) {
		source.sendSystemMessage(message);
	}
}
