/*
 * Handles a player's login. The server-side login event and the public single-argument overload
 * both lead into the private execute. A per-player rtcBook flag makes the first pass give a guide
 * book by command, award the rtc:adv_rtc advancement and show a welcome line. A screen-effects
 * status notice is sent on every call. The client-only nested class separately shows a shader-pack
 * notice when a certain other mod is loaded.
 */
package net.mcreator.rtc.procedures;

import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.ChatFormatting;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber
public class ProGiveRTCBookProcedure {
	private static final boolean SHOW_LOGIN_TIPS = false;

	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		execute(event, event.getEntity());
	}

	/**
	 * Lets callers outside the event bus run the same login handling without an event object.
	 */
	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		// Once the flag below is set and synced, the book, advancement and welcome are skipped on
		// every later call for this player.
		if (!((entity.getData(RtcModVariables.PLAYER_VARIABLES)).rtcBook)) {
			if (!entity.level().isClientSide() && entity.getServer() != null) {
				// The command runs as the player at permission level 4, so give works whatever the
				// player's own op level, and @s resolves to this entity. CommandSource.NULL
				// discards the command's feedback output.
				entity.getServer().getCommands().performPrefixedCommand(
						new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(),
								entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4,
								entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity),
						"give @s written_book[written_book_content={ pages:[   '[[\"Welcome to \",{\"text\":\"Real Time Chemistry\",\"color\":\"gold\"},\"!\\\\n\\\\nBefore you read any further, your main objective...\\\\n\\\\n\",{\"text\":\"1. GET FLINT.\\\\n2. BREAK TALL GRASS.\\\\n3. MAKE A BOTTLE.\",\"color\":\"gold\",\"bold\":true}]]',   '[[\"Now that you\\'ve gotten used to life in \",{\"text\":\"Real Time Chemistry\",\"color\":\"gold\"},\", allow me to introduce the main idea of \",{\"text\":\"RTC\",\"color\":\"gold\"},\".\\\\n\\\\nIn this mod you\\'ll have no power generation, main crafts through conventional means, and lots and lots of resource gathering.\"]]',   '[[\"This means everything that you do will be through your own means. No magical resource spawning, no solar powered generators for your exploitative farms, and no easy way out.\"]]',   '[[\"I hope you enjoy your playthrough of \",{\"text\":\"Real Time Chemistry\",\"color\":\"gold\"},\".\\\\n\\\\n\",{\"text\":\"Nibiru \",\"color\":\"gold\"},\"calls for you.\\\\n\\\\nIf you have any problems, please report them to the Curseforge page.\\\\n\\\\n\",{\"text\":\"Good luck.\",\"color\":\"gold\",\"italic\":true,\"bold\":true}]]' ], title:\"Real Time Chemistry\", author:\"The Chemist\" }]");
			}
			{
				// The flag is set even when the command branch above was skipped because this was
				// the client side or there was no server.
				RtcModVariables.PlayerVariables _vars = (entity.getData(RtcModVariables.PLAYER_VARIABLES));
				_vars.rtcBook = true;
				_vars.markSyncDirty();
			}
			if (entity instanceof ServerPlayer _player) {
				// If no advancement with this id is loaded the lookup yields null and the award is
				// skipped.
				AdvancementHolder _adv = _player.server.getAdvancements().get(ResourceLocation.parse("rtc:adv_rtc"));
				if (_adv != null) {
					AdvancementProgress _ap = _player.getAdvancements().getOrStartProgress(_adv);
					if (!_ap.isDone()) {
						// Awarding each remaining criterion completes the advancement in one step
						// however many criteria it has.
						for (String string : _ap.getRemainingCriteria())
							_player.getAdvancements().award(_adv, string);
					}
				}
			}
			if (entity instanceof Player _player && !_player.level().isClientSide()) {
				_player.displayClientMessage(Component.literal("Welcome to ").withStyle(ChatFormatting.GRAY)
						.append(Component.literal("Real Time Chemistry 2").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD))
						.append(Component.literal(".").withStyle(ChatFormatting.GRAY)), false);
			}
		}
		// This sits outside the first-time block, so the status notice appears on every login, not
		// just the first.
		if (entity instanceof Player _player && !_player.level().isClientSide()) {
			boolean screenEffectsEnabled = entity.getData(RtcModVariables.PLAYER_VARIABLES).clientAllowShaders;
			_player.displayClientMessage(buildScreenEffectsNotice(screenEffectsEnabled), false);
		}
	}

	private static final List<String> LOGIN_TIPS = List.of();

	/**
	 * Builds a header bar, a status line and a key hint. For example, enabled true gives "Screen
	 * effects: ENABLED" in bold green, and false gives "DISABLED" in bold red.
	 */
	private static Component buildScreenEffectsNotice(boolean enabled) {
		MutableComponent screenEffectsLine = Component.literal("Screen effects: ").withStyle(ChatFormatting.GRAY)
				.append(Component.literal(enabled ? "ENABLED" : "DISABLED")
						.withStyle(enabled ? ChatFormatting.GREEN : ChatFormatting.RED, ChatFormatting.BOLD));
		return Component.literal("━━━━━━━━━━ ")
				.withStyle(ChatFormatting.DARK_AQUA)
				.append(Component.literal("RTC").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD))
				.append(Component.literal(" ━━━━━━━━━━\n").withStyle(ChatFormatting.DARK_AQUA))
				.append(screenEffectsLine)
				.append(Component.literal("\n[HOME]").withStyle(ChatFormatting.YELLOW, ChatFormatting.BOLD))
				.append(Component.literal(" toggles RTC screen effects.").withStyle(ChatFormatting.DARK_GRAY));
	}

	/**
	 * Registered only on the physical client, so the LocalPlayer type it uses is never touched on
	 * a dedicated server.
	 */
	@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
	private static final class ClientEvents {
		@SubscribeEvent
		public static void onClientPlayerLoggedIn(ClientPlayerNetworkEvent.LoggingIn event) {
			LocalPlayer player = event.getPlayer();
			// The check uses the mod id "iris" to see whether that mod is loaded. When it isn't,
			// the player gets no message.
			boolean irisInstalled = ModList.get().isLoaded("iris");

			if (irisInstalled) {
				player.displayClientMessage(buildRadianceNotice(), false);
			}
		}

		private static Component buildRadianceNotice() {
			return Component.literal("◆ ").withStyle(ChatFormatting.DARK_AQUA)
					.append(Component.literal("RTC RADIANCE").withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD))
					.append(Component.literal(" ◆\n").withStyle(ChatFormatting.DARK_AQUA))
					.append(Component.literal("Iris detected").withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD))
					.append(Component.literal(" • Bundled shader installed\n").withStyle(ChatFormatting.DARK_GRAY))
					.append(Component.literal("No extra download: RTC installs and updates this pack.\n").withStyle(ChatFormatting.GRAY))
					.append(Component.literal("Select ").withStyle(ChatFormatting.GRAY))
					.append(Component.literal("RTC RADIANCE (Bundled)").withStyle(ChatFormatting.AQUA))
					.append(Component.literal(" in Video Settings → Shader Packs.").withStyle(ChatFormatting.GRAY));
		}
	}
}
