/*
 * Tests the emergency radio on both sides at once: the server menu and block-entity data, and the
 * client screen and controller snapshots. Two radios, A and B, and the stone pad under them are
 * placed once for the whole class, so the block data and player state each test leaves behind
 * carry into the next. open() clicks a radio on the server and then builds the matching client
 * menu and screen by hand, and close() undoes both. The tests cover mute and Morse, a winter alert
 * powering a portable radio from a battery, and uploading a generated tone that plays on a radio
 * and a portable. The radio folders written on disk are deleted after the class.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import io.netty.buffer.Unpooled;
import net.mcreator.rtc.client.gui.GUIEASRADIOScreen;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.mcreator.rtc.world.inventory.GUIEASRADIOMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Radios: the EAS screen's pages, mute, Morse and music station; the portable radio. */
class RadioTest extends GameTest {
	/**
	 * A and B are three blocks apart on the same row, both inside the pad.
	 */
	static final BlockPos A = new BlockPos(0, 64, 3), B = new BlockPos(3, 64, 3);

	@BeforeAll
	static void placeRadios() {
		// A 6 by 6 stone pad at y 63 covers both radios and the player's spot at (1.5, 1.5).
		for (int x = -1; x <= 4; x++)
			for (int z = -1; z <= 4; z++)
				level().setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
		level().setBlock(A, RtcModBlocks.EMERGENCY_RADIO.get().defaultBlockState(), 3);
		level().setBlock(B, RtcModBlocks.EMERGENCY_RADIO.get().defaultBlockState(), 3);
		player().teleportTo(level(), 1.5, 64, 1.5, 0, 0);
		// Two ticks run after placement before any test starts.
		tick(2);
	}

	@AfterAll
	static void removeRadioFiles() throws IOException {
		// Both roots are relative to the working directory; a missing root is skipped.
		for (Path root : new Path[] {Path.of("rtc_radio"), Path.of("run", "world", "rtc_radio")})
			if (Files.exists(root))
				try (Stream<Path> files = Files.walk(root)) {
					// Reverse order puts deeper paths before their parents, so files go before the
					// folders that hold them; File.delete cannot remove a non-empty folder, and
					// its result is ignored.
					files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
				}
		// The world folders go too when nothing else was saved there.
		new File("run/world").delete();
		new File("run").delete();
	}

	/** Opens the radio's menu on the server and its screen on the client, as the open-screen packet would. */
	static GUIEASRADIOScreen open(BlockPos radio) {
		// The server-side click opens the radio's menu and gives it a container id.
		player().gameMode.useItemOn(player(), level(), ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(radio), Direction.UP, radio, false));
		Minecraft minecraft = Minecraft.getInstance();
		// The client menu reuses that container id and reads the radio's position from a buffer
		// that holds only that position.
		GUIEASRADIOMenu menu = new GUIEASRADIOMenu(player().containerMenu.containerId, minecraft.player.getInventory(), new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(radio));
		GUIEASRADIOScreen screen = new GUIEASRADIOScreen(menu, minecraft.player.getInventory(), Component.literal("Emergency Radio"));
		minecraft.setScreen(screen);
		return screen;
	}

	static void close() {
		// The client screen closes first, then the server menu.
		Minecraft.getInstance().setScreen(null);
		player().closeContainer();
	}

	// The screen is 420x230 in the middle of the 427x240 GUI, so its panel starts at (3, 5).
	static final int PAGE_X = 320, MUTE_X = 380, TOP_BUTTONS_Y = 20;

	@Test
	void easScreenMutesTurnsPagesAndKeysMorseHeardByRadiosOnTheFrequency() {
		GUIEASRADIOScreen screen = open(A);
		// Each click on the mute button flips the muted flag in A's data: the first sets it, the
		// second clears it.
		screen.mouseClicked(MUTE_X, TOP_BUTTONS_Y, 0);
		assertTrue(level().getBlockEntity(A).getPersistentData().getBoolean("muted"));
		screen.mouseClicked(MUTE_X, TOP_BUTTONS_Y, 0);
		assertFalse(level().getBlockEntity(A).getPersistentData().getBoolean("muted"));

		// One page click leads to the page where the space key (GLFW code 32) keys Morse.
		screen.mouseClicked(PAGE_X, TOP_BUTTONS_Y, 0);
		// A dot, then three units of silence close the letter E.
		screen.keyPressed(32, 0, 0);
		// The key is held for two ticks, then fourteen silent ticks pass before the transcript is
		// read.
		tick(2);
		screen.keyReleased(32, 0, 0);
		tick(14);
		assertTrue(EmergencyRadioMorseController.clientSnapshot(A).transcript().contains("E"));
		close();

		// Radio B's transcript shows the letter keyed on A after one tick.
		open(B);
		tick(1);
		assertTrue(EmergencyRadioMorseController.clientSnapshot(B).transcript().contains("E"));
		close();
	}

	@Test
	void alertsReachThePlacedRadiosAndABatteryPoweredPortableRadio() {
		// The charge is zeroed so the later check proves the charge came from this test's battery.
		player().getData(RtcModVariables.PLAYER_VARIABLES).emergencyRadioCharge = 0;
		player().getInventory().setItem(5, new ItemStack(RtcModItems.PORTABLE_RADIO.get()));
		player().getInventory().setItem(6, new ItemStack(RtcModItems.ITEM_BATTERY.get()));
		// Permission level 4 lets the player run the rtcwinter command.
		player().setPermissionLevel(4);
		LAUNCHER.server.getCommands().performPrefixedCommand(player().createCommandSourceStack(), "rtcwinter begin");
		tick(100);
		// The battery in slot 6 is used up, and the charge passes 71000.
		assertTrue(player().getInventory().getItem(6).isEmpty());
		assertTrue(player().getData(RtcModVariables.PLAYER_VARIABLES).emergencyRadioCharge > 71000);
		// Radio A has received an alert frame, and the portable radio has started a sound.
		assertTrue(level().getBlockEntity(A).getPersistentData().getLong("rtcEasReceiverFrame") > 0);
		assertFalse(player().getPersistentData().getString("rtcEasPortableActiveSound").isEmpty());
		// Ends the winter this test began.
		LAUNCHER.server.getCommands().performPrefixedCommand(player().createCommandSourceStack(), "rtcwinter end");
	}

	@Test
	void musicStationUploadsATrackAndPlaysItOnRadiosAndTunedPortables() throws Exception {
		// One second of a 440 Hz tone in the upload folder the screen lists.
		byte[] pcm = new byte[22050 * 2];
		for (int i = 0; i < 22050; i++) {
			short sample = (short) (Math.sin(i * 2 * Math.PI * 440 / 22050) * 8000);
			pcm[2 * i] = (byte) sample;
			pcm[2 * i + 1] = (byte) (sample >> 8);
		}
		Files.createDirectories(Path.of("rtc_radio", "uploads"));
		// 22050 Hz, 16 bits, one channel, signed, not big-endian.
		AudioFormat format = new AudioFormat(22050, 16, 1, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, 22050), AudioFileFormat.Type.WAVE, Path.of("rtc_radio", "uploads", "tone.wav").toFile());
		// The portable radio and battery are given again, since the earlier test used its battery
		// up.
		player().getInventory().setItem(5, new ItemStack(RtcModItems.PORTABLE_RADIO.get()));
		player().getInventory().setItem(6, new ItemStack(RtcModItems.ITEM_BATTERY.get()));

		GUIEASRADIOScreen screen = open(A);
		// Two page clicks lead to the music station page.
		screen.mouseClicked(PAGE_X, TOP_BUTTONS_Y, 0);
		screen.mouseClicked(PAGE_X, TOP_BUTTONS_Y, 0);
		screen.mouseClicked(30, 185, 0); // HOST
		screen.mouseClicked(30, 205, 0); // SERVER -> LOCAL list
		screen.mouseClicked(50, 78, 0); // the first local track
		screen.mouseClicked(90, 205, 0); // UPLOAD
		// The track converts on a worker thread: wait for it up to 10 s, whatever the machine's load.
		for (int i = 0; i < 2000 && (RadioStationClientAudio.uploadBusy() || RadioStationController.clientSnapshot(A).library().isEmpty()); i++) {
			Thread.sleep(5);
			tick(1);
		}
		// The first library entry keeps the uploaded file's name.
		assertEquals("tone.wav", RadioStationController.clientSnapshot(A).library().get(0).name());
		tick(1);
		screen.mouseClicked(30, 205, 0); // LOCAL -> SERVER list
		screen.mouseClicked(50, 78, 0); // the uploaded track
		screen.mouseClicked(140, 205, 0); // QUEUE +
		// After queueing the server copy, PLAY starts it; twenty ticks pass before the snapshots
		// are read.
		screen.mouseClicked(230, 185, 0); // PLAY
		tick(20);
		RadioStationController.StationSnapshot station = RadioStationController.clientSnapshot(A);
		assertTrue(station.playing() && station.hostIsMe());
		assertEquals("tone.wav", station.currentName());
		// The portable radio in the inventory is powered and follows the same station and track.
		RadioStationController.PortableSnapshot portable = RadioStationController.clientPortableSnapshot();
		assertTrue(portable.powered() && portable.stationPlaying());
		assertEquals("tone.wav", portable.currentName());
		close();
	}
}
