/*
 * Runs the mod's server commands through the game's own command dispatcher as the shared test
 * player, at a permission level chosen per test, and checks the chat line each command answers
 * with. It also checks what each command changes: the inventory, the nuclear winter state of the
 * level, or the meteor variables synced to the client. Before each test the inventory and received
 * messages are cleared, so run can treat the newest message as the current command's answer and
 * count sees only what that test was given. Permission stays set on the shared player between
 * tests, so each test sets it through as before running anything.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/** The server commands, typed by the player as the game runs them, each with one input it refuses. */
class CommandsTest extends GameTest {
	/**
	 * The reply the dispatcher gives for these permission-gated commands when the sender's level
	 * is too low, as the refused runs below show; a refused command looks unknown rather than
	 * forbidden.
	 */
	private static final String UNKNOWN = "Unknown or incomplete command, see below for error";

	/**
	 * Without clearing the messages, a command that sends nothing would make run return a reply
	 * left over from an earlier test.
	 */
	@BeforeEach
	void reset() {
		player().getInventory().clearContent();
		player().getReceivedMessages().clear();
	}

	/**
	 * Sets the permission level on the one shared player and returns it, so the call reads as the
	 * sender of the command; the tests use 0 for anyone, 2 and 4 for operators.
	 */
	private static ServerPlayer as(int permission) {
		player().setPermissionLevel(permission);
		return player();
	}

	/**
	 * performPrefixedCommand accepts the text with or without a leading slash, as "rtcnuke 3" and
	 * "/rtc nuke 2" both show. The answer is the newest received message, or an empty component if
	 * the player has none.
	 */
	private static Component run(ServerPlayer player, String command) {
		LAUNCHER.server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
		List<Component> messages = player.getReceivedMessages();
		return messages.isEmpty() ? Component.empty() : messages.get(messages.size() - 1);
	}

	/**
	 * Counts across the whole inventory, so it does not matter which slot the command filled.
	 */
	private static int count(ItemLike item) {
		return player().getInventory().countItem(item.asItem());
	}

	@Test
	void rtcnukeGivesTheKitForModeTwoAndRefusesModeThree() {
		ServerPlayer player = as(4);
		// The integer argument's own bound refuses 3 before the command body runs, so nothing is
		// given.
		assertEquals("Integer must not be more than 2, found 3", run(player, "rtcnuke 3").getString());
		assertTrue(player.getInventory().isEmpty());
		// The kit is asked for here through the "rtc nuke" form with a slash, which reaches the
		// same kit as the refused rtcnuke form.
		run(player, "/rtc nuke 2");
		for (Item item : List.of(RtcModItems.NUKE.get(), RtcModItems.ITEM_PLUTONIUM.get(), RtcModItems.HE_3.get(), RtcModItems.ENRICHED_URANIUM_INGOT.get(),
				RtcModItems.TUNGSTEN_INGOT.get()))
			assertEquals(1, count(item), item.toString());
		assertEquals(6, count(RtcModItems.ITEM_COMPOUND_C.get()));
	}

	@Test
	void rtcwinterBeginsAndClearsTheWinterForOperatorsOnly() {
		ServerPlayer player = as(2);
		// At level 2 the winter command is refused outright and the level's winter state stays
		// inactive.
		assertEquals(UNKNOWN, run(player, "rtcwinter begin").getString());
		assertFalse(NuclearWinterWorldEffects.isActive(level()));
		player.setPermissionLevel(4);
		assertTrue(run(player, "rtcwinter begin").getString().startsWith("[RTC Winter] Nuclear winter begun at "));
		assertTrue(NuclearWinterWorldEffects.isActive(level()));
		assertTrue(run(player, "rtcwinter emission").getString().matches("\\[RTC Winter\\] Emission started for \\d+ seconds at .*"));
		// "false" both disables the winter and clears the active one, as the two checks that
		// follow show.
		assertEquals("[RTC Winter] Nuclear winter disabled and cleared", run(player, "rtcwinter false").getString());
		assertTrue(NuclearWinterWorldEffects.isWinterDisabled(level()));
		assertFalse(NuclearWinterWorldEffects.isActive(level()));
	}

	@Test
	void rtcdrugLoadsASyringeAndAnswersAnUnknownDrugInRed() {
		ServerPlayer player = as(2);
		Component refused = run(player, "rtcdrug unobtainium 5");
		assertEquals("Unknown RTC drug: unobtainium", refused.getString());
		assertEquals(ChatFormatting.RED.getColor(), refused.getStyle().getColor().getValue());
		assertEquals(0, count(RtcModItems.ITEM_SYRINGE.get()));
		assertEquals("Gave syringe: Cocaine x5", run(player, "rtcdrug Cocaine dose 5").getString());
		ItemStack syringe = player.getInventory().getItem(0);
		assertEquals(Map.of(SyringeDrugController.drugById("cocaine"), 5), SyringeDrugController.getDrugs(syringe));
	}

	@Test
	void rtctimeTellsTheLocalTimeOfThePlanetTheSenderIsOn() {
		ServerPlayer player = as(0);
		// 6000 ticks is a quarter of the overworld's 24000-tick day, and the command reads it as
		// 12:00.
		level().setDayTime(6000);
		assertEquals("\u00a77Local time on \u00a7foverworld\u00a77: \u00a7f12:00 \u00a77(one day lasts 20.0 minutes)", run(player, "rtctime").getString());
		// On Vulcan the day lasts 2335 minutes, so only the shape of the clock is checked, not its
		// value.
		player.teleportTo(LAUNCHER.server.getLevel(RtcPlanetTime.VULCAN_DIMENSION), 0.5, 100, 0.5, 0, 0);
		try {
			assertTrue(run(player, "rtctime").getString().matches("\u00a77Local time on \u00a7fvulcan\u00a77: \u00a7f\\d\\d:\\d\\d \u00a77\\(one day lasts 2335\\.0 minutes\\)"));
		} finally {
			player.teleportTo(level(), 0.5, 64, 0.5, 0, 0);
		}
	}

	@Test
	void rtchelpGivesAnyoneANewHelpBookEachTime() {
		ServerPlayer player = as(0);
		// Running the command twice leaves two books, so each call adds a new one rather than
		// checking for one already held; it also sends no chat message.
		run(player, "rtchelp");
		run(player, "rtchelp");
		assertEquals(2, count(Items.WRITTEN_BOOK));
		assertTrue(player.getReceivedMessages().isEmpty());
	}

	@Test
	void canSpawnMeteorSetsTheLockAndThePlayerFlagForOperatorsOnlyAndSyncsThem() {
		// The lock is reset to false and marked dirty, and a tick is run so the client holds false
		// before the refused attempt.
		RtcModVariables.MapVariables lock = RtcModVariables.MapVariables.get(level());
		lock.meteoriteLock = false;
		lock.markSyncDirty();
		tick(1);
		ServerPlayer player = as(0);
		assertEquals(UNKNOWN, run(player, "canSpawnMeteor").getString());
		// The tick lets any sync arrive; the client still reading false shows the refused command
		// changed nothing.
		tick(1);
		assertFalse(RtcModVariables.MapVariables.get(Minecraft.getInstance().level).meteoriteLock);
		player.setPermissionLevel(4);
		run(player, "canSpawnMeteor");
		// After an operator runs it, one tick carries the lock and the player flag to the client,
		// and the server player's flag is set too.
		tick(1);
		assertTrue(RtcModVariables.MapVariables.get(Minecraft.getInstance().level).meteoriteLock);
		assertTrue(Minecraft.getInstance().player.getData(RtcModVariables.PLAYER_VARIABLES).canSpawnMeteorite);
		assertTrue(player.getData(RtcModVariables.PLAYER_VARIABLES).canSpawnMeteorite);
	}
}
