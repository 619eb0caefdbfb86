/*
 * Takes one Physical Chemistry item from a player's inventory and then, on the server, runs a give
 * command as the entity, which hands it a written book titled "Physical Chemistry". The item is
 * swapped for a readable book in a single call: the first step removes it, and the second supplies
 * the book.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class PhysicalChemistryItemInInventoryTickProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Only players lose an item, but the give command below runs for any entity on the server.
		if (entity instanceof Player _player) {
			ItemStack _stktoremove = new ItemStack((ItemLike) RtcModItems.PHYSICAL_CHEMISTRY.get());
			// A maximum of 1 removes at most one matching item, searching the inventory and the
			// crafting grid passed here; items match by type alone, ignoring their data.
			_player.getInventory().clearOrCountMatchingItems(p -> _stktoremove.getItem() == p.getItem(), 1, _player.inventoryMenu.getCraftSlots());
		}
		{
			Entity _ent = entity;
			// Commands can only run on the server, so the client side skips this block.
			if (!_ent.level().isClientSide() && _ent.getServer() != null) {
				// The source uses permission level 4 and the entity itself, so @s resolves to this
				// entity; CommandSource.NULL discards the command's feedback. Pages are JSON text
				// inside single-quoted SNBT strings, so the quotes are escaped once for Java, and
				// the newlines twice so that JSON receives \n.
				_ent.getServer().getCommands().performPrefixedCommand(
						new CommandSourceStack(CommandSource.NULL, _ent.position(), _ent.getRotationVector(),
								_ent.level() instanceof ServerLevel ? (ServerLevel) _ent.level() : null, 4, _ent.getName().getString(), _ent.getDisplayName(),
								_ent.level().getServer(), _ent),
						"give @s written_book[written_book_content={   pages:[     '[[\"\",{\"text\":\"This book aims to explain simple chemical processes.\",\"bold\":true},\"\\\\n\\\\nFor example, you may fill a \",{\"text\":\"water bottle\",\"color\":\"aqua\"},\" by dropping a \",{\"text\":\"glass bottle\",\"color\":\"light_purple\"},\" into a \",{\"text\":\"pool of water\",\"color\":\"blue\"},\".\"]]',     '[[\"Usually, if a \",{\"text\":\"metal\",\"color\":\"gray\"},\" has an \",{\"text\":\"oxide\",\"color\":\"dark_gray\"},\" form, the pure \",{\"text\":\"metal \",\"color\":\"yellow\"},\"may be turned back into the \",{\"text\":\"oxide \",\"color\":\"dark_gray\"},\"by dropping it into \",{\"text\":\"water \",\"color\":\"blue\"},\".\\\\n\\\\nThis interaction works for many chemicals.\"]]',     '[[\"For instance, \",{\"text\":\"Halite\",\"color\":\"light_purple\"},\", an extremely soluble compound, can completely \",{\"text\":\"dissolve in water\",\"color\":\"blue\"},\".\\\\n\\\\nThe same is true for \",{\"text\":\"Niter\",\"color\":\"light_purple\"},\" and other water-soluble salts.\"]]',     '[[\"\",{\"text\":\"Alkali metals\",\"color\":\"yellow\"},\" react violently with \",{\"text\":\"water\",\"color\":\"blue\"},\" in the exothermic reaction:\\\\nM + H2O \u2192 MOH + H2\u2191\\\\n\\\\nThis releases energy due to the formation of strong \",{\"text\":\"M-O\",\"color\":\"yellow\"},\" and \",{\"text\":\"H-H\",\"color\":\"gray\"},\" bonds, making the reaction highly exergonic.\"]]',     '[[\"Some in-world reactions also occur: \",{\"text\":\"White Phosphorus\",\"color\":\"gold\"},\" \",{\"text\":\"ignites in air or water\",\"color\":\"dark_red\"},\".\\\\n\\\\nThis can be useful for \",{\"text\":\"underwater torches\",\"color\":\"blue\"},\", but \",{\"text\":\"extremely dangerous\",\"color\":\"dark_red\"},\" when held in the open.\"]]',     '[[\"\",{\"text\":\"Wetness \",\"color\":\"blue\"},\"is a condition that causes objects to become \",{\"text\":\"wet\",\"color\":\"blue\"},\".\\\\n\\\\nBeing wet slows you slightly due to the weight of soaked equipment.\\\\n\\\\n\",{\"text\":\"Some chemicals react when wet\",\"color\":\"dark_red\"},\"\u2014especially \",{\"text\":\"alkali metals\",\"color\":\"dark_red\"},\".\"]]',     '[[\"\",{\"text\":\"Radiation \",\"color\":\"green\"},\"is the movement of energy as waves or particles.\\\\n\\\\nIt often comes from \",{\"text\":\"uranium\",\"color\":\"green\"},\" and its byproducts.\\\\n\\\\nRadiation \",{\"text\":\"cannot \",\"italic\":true},\"be cured by \",{\"text\":\"respawning.\",\"color\":\"dark_gray\"}]]',     '[[\"You \",{\"text\":\"can\",\"italic\":true},\" technically \",{\"text\":\"drink almost any chemical\",\"color\":\"aqua\"},\"\u2014but you absolutely \",{\"text\":\"should not\",\"color\":\"dark_red\",\"bold\":true},\".\\\\n\\\\n\",{\"text\":\"Toxicity\",\"color\":\"dark_red\"},\" varies wildly. Some chemicals may burn, poison, or kill you.\\\\n\\\\nTheir danger is summarized by the \",{\"text\":\"NFPA 704 diamond\",\"color\":\"gold\"},\".\"]]',     '[[\"The \",{\"text\":\"NFPA 704\",\"color\":\"gold\"},\" fire diamond ranks substances by:\\\\n\",{\"text\":\"Blue = Health\",\"color\":\"dark_blue\"},\", \",{\"text\":\"Red = Flammability\",\"color\":\"red\"},\",\\\\n\",{\"text\":\"Yellow = Reactivity\",\"color\":\"yellow\"},\", \",{\"text\":\"White = Special\",\"color\":\"gray\"},\"\\\\n\\\\nThe higher the number (0\u20134), the more hazardous.\"]]',     '[[\"\",{\"text\":\"Medicines\",\"color\":\"light_purple\"},\" in this world work with \",{\"text\":\"half-life calculations\",\"color\":\"dark_green\"},\" to model how long they last.\\\\n\\\\nEach drug has \",{\"text\":\"dosage levels\",\"color\":\"yellow\"},\" that control how strong the effect is.\\\\n\\\\nRepeated use may lead to \",{\"text\":\"addiction\",\"color\":\"dark_red\"},\".\\\\nSome drugs \",{\"text\":\"interact\",\"color\":\"gold\"},\" with each other, boosting or canceling effects.\"]]'   ],   title:\"Physical Chemistry\",   author:\"The Chemist\" }]");
			}
		}
	}
}
