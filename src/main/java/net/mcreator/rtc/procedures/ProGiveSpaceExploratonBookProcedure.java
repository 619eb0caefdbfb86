/*
 * Swaps one Nibiru report item in a player's inventory for a written book titled "Space
 * Exploration". The book comes from a server-side give command run from a source built around the
 * entity with permission level 4, so @s refers to that entity. Its eight pages are JSON text
 * components with colored phrases, each wrapped in a single-quoted SNBT string.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ProGiveSpaceExploratonBookProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// The removal applies only to players. For any other non-null entity the give below still
		// runs, with that entity as @s.
		if (entity instanceof Player _player) {
			ItemStack itemstack = new ItemStack(RtcModItems.NIBIRU_REPORT.get());
			// Removes at most one matching report from the inventory and the 2x2 crafting grid. If
			// none is held, nothing is removed but the book is still given.
			_player.getInventory().clearOrCountMatchingItems(p -> itemstack.getItem() == p.getItem(), 1, _player.inventoryMenu.getCraftSlots());
		}
		{
			Entity _ent = entity;
			// The give is only attempted on the logical server. The removal above has no side
			// check and runs on whichever side calls this.
			if (!_ent.level().isClientSide() && _ent.getServer() != null) {
				// CommandSource.NULL discards feedback, and the source carries the entity's
				// position, rotation, level and name, plus the entity itself, which @s resolves
				// to. In the pages, the Java escape \\\\n becomes \\n in the command, which the
				// SNBT string turns into the JSON newline escape \n. Likewise \\' becomes an
				// apostrophe inside the single-quoted page.
				_ent.getServer().getCommands().performPrefixedCommand(
						new CommandSourceStack(CommandSource.NULL,
								_ent.position(), _ent.getRotationVector(),
								_ent.level() instanceof ServerLevel _level ? _level : null, 4, _ent.getName().getString(),
								_ent.getDisplayName(), _ent.level().getServer(), _ent),
						"give @s written_book[written_book_content={ pages:[ '[[\"In space and most known planets, oxygen does NOT appear a constituent of their atmospheres, if they even have one. Unluckily for me, \",{\"text\":\"Nibiru\",\"color\":\"gold\"},\" has neither.\\\\n\\\\nI\\'ll need a method to generate \",{\"text\":\"oxygen\",\"color\":\"aqua\"},\"...\"]]', '[[\"The \",{\"text\":\"OxySynth Node\",\"color\":\"aqua\"},\" will be my method to generate breathable air while on \",{\"text\":\"Nibiru\",\"color\":\"gold\"},\". The theory is, plants magically create \",{\"text\":\"oxygen\",\"color\":\"aqua\"},\". By placing the \",{\"text\":\"OxySynth Node\",\"color\":\"aqua\"},\" near a \",{\"text\":\"tree\",\"color\":\"green\"},\" it may harvest its leaves and provide a synthetic atmosphere.\"]]', '[[\"I may also use \",{\"text\":\"Air Cylinders\",\"color\":\"aqua\"},\" on my journey through \",{\"text\":\"Nibiru\",\"color\":\"gold\"},\". I may fill my \",{\"text\":\"Cylinders\",\"color\":\"aqua\"},\" in the atmosphere the \",{\"text\":\"OxySynth Node\",\"color\":\"aqua\"},\" prepares for me.\"]]', '[[\"I might need a \",{\"text\":\"lot of food\",\"color\":\"dark_red\"},\" since \",{\"text\":\"organic life doesn\\'t seem to exist\",\"color\":\"dark_red\"},\" on \",{\"text\":\"Nibiru\",\"color\":\"gold\"},\"...\\\\n\\\\nI should pack \",{\"text\":\"Bonemeal\",\"color\":\"green\"},\", \",{\"text\":\"saplings\",\"color\":\"green\"},\", and my favorite \",{\"text\":\"crop\",\"color\":\"green\"},\".\"]]', '[[\"Since there is no atmosphere, \",{\"text\":\"radiation\",\"color\":\"dark_blue\"},\" might be harsher, not even accounting for the \",{\"text\":\"freezing temperatures\",\"color\":\"dark_blue\"},\".\\\\n\\\\nI will need some sort of \",{\"text\":\"hazard protective clothing\",\"color\":\"dark_blue\"},\" — maybe the Hazmat or \",{\"text\":\"Power Armor\",\"color\":\"dark_blue\"},\".\"]]', '[[\"I don\\'t think I could sleep well up there — I would be too worried about equipment failure during sleep.\\\\n\\\\nBest not to bring a bed.\"]]', '[[\"Since there is no form of \",{\"text\":\"organic life\",\"color\":\"dark_red\"},\" I should \",{\"text\":\"take all the organic materials\",\"color\":\"dark_red\"},\" I want with me. It seems \",{\"text\":\"Nibiru\",\"color\":\"gold\"},\" has everything I need to survive — except food.\"]]', '[[\"I must build a \",{\"text\":\"Rocket\",\"color\":\"gold\"},\" to reach \",{\"text\":\"Nibiru\",\"color\":\"gold\"},\".\\\\n\\\\n\",{\"text\":\"There is a large chance I will not survive the adventure.\",\"color\":\"dark_red\",\"bold\":true,\"italic\":true},\"\\\\n\\\\nThis is a risk I must take to understand this world.\"]]' ], title:\"Space Exploration\", author:\"The Chemist\" }]");
			}
		}
	}
}
