/*
 * Registers an admin command, reachable as both "rtcnuke <mode>" and "rtc nuke <mode>", that hands
 * out a nuke kit. Both forms route to execGive, which picks a recipient and then passes each item
 * to giveOrDrop one at a time. Mode 1 gives the base kit and mode 2 adds three extra materials.
 * Items that do not fit in the inventory land as dropped entities at the recipient's feet.
 */
package net.mcreator.rtc.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class CommandRTCNukeCommand {

	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		final CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

		// Both registrations need permission level 4 and accept only mode 1 or 2, so execGive
		// never sees any other value. Out-of-range input is rejected by Brigadier before
		// execution.
		dispatcher.register(Commands.literal("rtcnuke").requires(s -> s.hasPermission(4)).then(Commands.argument("mode", IntegerArgumentType.integer(1, 2)).executes(ctx -> execGive(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "mode")))));

		dispatcher.register(Commands.literal("rtc").requires(s -> s.hasPermission(4)).then(Commands.literal("nuke").then(Commands.argument("mode", IntegerArgumentType.integer(1, 2)).executes(ctx -> execGive(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "mode"))))));
	}

	private static int execGive(CommandSourceStack source, int mode) {
		Level level = source.getUnsidedLevel();
		Entity executor = source.getEntity();
		// Any non-player source, such as a command block or a non-player entity, starts with no
		// recipient here.
		Player player = (executor instanceof ServerPlayer serverPlayer) ? serverPlayer : null;

		// Fall back to a fake player when not run by a player
		if (player == null && level instanceof ServerLevel serverLevel) {
			player = FakePlayerFactory.getMinecraft(serverLevel);
		}
		// A null player here means no player was available and the level is not a server level, so
		// the command reports failure with 0.
		if (player == null)
			return 0;

		ServerLevel serverLevel = (ServerLevel) player.level();
		final double x = player.getX();
		final double y = player.getY();
		final double z = player.getZ();

		// Nuke
		giveOrDrop(serverLevel, player, new ItemStack(RtcModBlocks.NUKE.get()));

		// Compound C x6
		for (int i = 0; i < 6; i++) {
			// Each Compound C is its own one-item stack passed through giveOrDrop, so it is
			// delivered six separate times rather than as one stack of six.
			giveOrDrop(serverLevel, player, new ItemStack(RtcModItems.ITEM_COMPOUND_C.get()));
		}

		// Plutonium
		giveOrDrop(serverLevel, player, new ItemStack(RtcModItems.ITEM_PLUTONIUM.get()));

		// Mode 2: extra materials
		if (mode == 2) {
			giveOrDrop(serverLevel, player, new ItemStack(RtcModItems.HE_3.get()));
			giveOrDrop(serverLevel, player, new ItemStack(RtcModItems.ENRICHED_URANIUM_INGOT.get()));
			giveOrDrop(serverLevel, player, new ItemStack(RtcModItems.TUNGSTEN_INGOT.get()));
		}

		return 1;
	}

	private static void giveOrDrop(ServerLevel level, Player player, ItemStack stack) {
		// When the item is not added to the inventory, a copy of the stack as it stands after the
		// attempt is dropped at the player's position, with a 10-tick pickup delay and the player
		// recorded as thrower.
		boolean added = player.addItem(stack);
		if (!added) {
			ItemEntity drop = new ItemEntity(level, player.getX(), player.getY(), player.getZ(), stack.copy());
			drop.setPickUpDelay(10);
			drop.setThrower(player);
			level.addFreshEntity(drop);
		}
	}
}
