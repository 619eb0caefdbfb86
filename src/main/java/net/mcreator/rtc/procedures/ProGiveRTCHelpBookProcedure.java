/*
 * Gives the entity a copy of the Real Time Chemistry guide book each time it is called, using the
 * same give command as the login book. There is no once-only flag, no advancement and no chat
 * message, so repeated calls hand out repeated copies.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class ProGiveRTCHelpBookProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Both a server-side level and a running server are needed to dispatch the command. On the
		// client, or with a null entity, nothing happens.
		if (!entity.level().isClientSide() && entity.getServer() != null) {
			// The command runs as the entity at permission level 4 so give is allowed whatever the
			// player's op level. @s targets that entity, and CommandSource.NULL drops the command
			// feedback.
			entity.getServer().getCommands().performPrefixedCommand(
					new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(),
							entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4,
							entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity),
					"give @s written_book[written_book_content={ pages:[   '[[\"Welcome to \",{\"text\":\"Real Time Chemistry\",\"color\":\"gold\"},\"!\\\\n\\\\nBefore you read any further, your main objective...\\\\n\\\\n\",{\"text\":\"1. GET FLINT.\\\\n2. BREAK TALL GRASS.\\\\n3. MAKE A BOTTLE.\",\"color\":\"gold\",\"bold\":true}]]',   '[[\"Now that you\\'ve gotten used to life in \",{\"text\":\"Real Time Chemistry\",\"color\":\"gold\"},\", allow me to introduce the main idea of \",{\"text\":\"RTC\",\"color\":\"gold\"},\".\\\\n\\\\nIn this mod you\\'ll have no power generation, main crafts through conventional means, and lots and lots of resource gathering.\"]]',   '[[\"This means everything that you do will be through your own means. No magical resource spawning, no solar powered generators for your exploitative farms, and no easy way out.\"]]',   '[[\"I hope you enjoy your playthrough of \",{\"text\":\"Real Time Chemistry\",\"color\":\"gold\"},\".\\\\n\\\\n\",{\"text\":\"Nibiru \",\"color\":\"gold\"},\"calls for you.\\\\n\\\\nIf you have any problems, please report them to the Curseforge page.\\\\n\\\\n\",{\"text\":\"Good luck.\",\"color\":\"gold\",\"italic\":true,\"bold\":true}]]' ], title:\"Real Time Chemistry\", author:\"The Chemist\" }]");
		}
	}
}
