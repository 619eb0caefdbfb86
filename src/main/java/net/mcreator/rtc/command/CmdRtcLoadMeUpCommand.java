/*
 * Registers the "rtcdrug" command for permission level 2, which puts a filled syringe into the
 * executing player's inventory. "loadmeup" loads one dose of every drug outside the antidote,
 * flumazenil and tetrodotoxin classes. "<drug> <count>" and "<drug> dose <count>" both load one
 * drug with a count from 1 to 1,000,000. Drug names are matched loosely and tab-completed from the
 * controller's drug keys. A syringe that does not fit in the inventory is dropped at the player
 * instead.
 */
package net.mcreator.rtc.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.mcreator.rtc.SyringeDrugController;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class CmdRtcLoadMeUpCommand {
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("rtcdrug")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("loadmeup")
                        .executes(arguments -> giveLoadMeUp((CommandSourceStack) arguments.getSource())))
                .then(Commands.argument("drug", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.suggest(SyringeDrugController.allDrugs().keySet(), builder))
                        .then(Commands.argument("count", IntegerArgumentType.integer(1, 1_000_000))
                                .executes(arguments -> giveDrug(
                                        (CommandSourceStack) arguments.getSource(),
                                        StringArgumentType.getString(arguments, "drug"),
                                        IntegerArgumentType.getInteger(arguments, "count")))
                        )
                        .then(Commands.literal("dose")
                                .then(Commands.argument("count", IntegerArgumentType.integer(1, 1_000_000))
                                        .executes(arguments -> giveDrug(
                                                (CommandSourceStack) arguments.getSource(),
                                                StringArgumentType.getString(arguments, "drug"),
                                                IntegerArgumentType.getInteger(arguments, "count")))
                                )
                        )
                )
        );
    }

    /**
     * getPlayerOrException throws when a non-player source such as the console runs the command,
     * and Brigadier reports that throw as a command failure.
     */
    private static int giveDrug(CommandSourceStack source, String rawDrug, int count) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        SyringeDrugController.Drug drug = findDrug(rawDrug);
		// An unmatched name sends a red failure message and returns 0, and no item is created.
		if (drug == null) {
			source.sendFailure(Component.literal("Unknown RTC drug: " + rawDrug).withStyle(ChatFormatting.RED));
			return 0;
		}

		// A LinkedHashMap keeps the drugs in insertion order when they are written onto the
		// syringe.
		Map<SyringeDrugController.Drug, Integer> drugs = new LinkedHashMap<>();
		drugs.put(drug, count);
		giveSyringe(player, drugs);
		source.sendSuccess(() -> Component.literal("Gave syringe: " + drug.name() + " x" + count)
				.withStyle(ChatFormatting.AQUA), true);
		return 1;
    }

    private static int giveLoadMeUp(CommandSourceStack source) throws CommandSyntaxException {
		ServerPlayer player = source.getPlayerOrException();
		Map<SyringeDrugController.Drug, Integer> drugs = new LinkedHashMap<>();
		// Every drug not in one of the three excluded classes gets exactly one dose. The reported
		// count is however many drugs passed that filter.
		for (SyringeDrugController.Drug drug : SyringeDrugController.allDrugs().values()) {
			if (drug.drugClass() != SyringeDrugController.DrugClass.ANTIDOTE
					&& drug.drugClass() != SyringeDrugController.DrugClass.FLUMAZENIL
					&& drug.drugClass() != SyringeDrugController.DrugClass.TETRODOTOXIN) {
				drugs.put(drug, 1);
			}
		}
		giveSyringe(player, drugs);
		source.sendSuccess(() -> Component.literal("Gave loadmeup syringe with " + drugs.size() + " drugs.")
				.withStyle(ChatFormatting.LIGHT_PURPLE), true);
		return 1;
    }

    private static void giveSyringe(ServerPlayer player, Map<SyringeDrugController.Drug, Integer> drugs) {
		ItemStack syringe = new ItemStack(RtcModItems.ITEM_SYRINGE.get());
		SyringeDrugController.setDrugs(syringe, drugs);
		// The syringe is dropped only when the inventory could not take it.
		if (!player.getInventory().add(syringe)) {
			player.drop(syringe, false);
		}
	}

	/**
	 * The exact id lookup on the normalized text is tried first. After that, every drug's name and
	 * id are normalized the same way and compared, and the first match in iteration order wins.
	 */
	private static SyringeDrugController.Drug findDrug(String rawDrug) {
		String normalized = normalize(rawDrug);
		SyringeDrugController.Drug direct = SyringeDrugController.drugById(normalized);
		if (direct != null) {
			return direct;
		}
		for (SyringeDrugController.Drug drug : SyringeDrugController.allDrugs().values()) {
			if (normalize(drug.name()).equals(normalized) || normalize(drug.id()).equals(normalized)) {
				return drug;
			}
		}
		return null;
	}

	private static String normalize(String text) {
		// A null input becomes an empty string. Case is lowered, and hyphens and spaces become
		// underscores, so "Blue Pill-X" becomes "blue_pill_x".
		return text == null ? "" : text.toLowerCase(Locale.ROOT).replace("-", "_").replace(" ", "_").replace("__", "_");
	}
}
