/*
 * Checks the client HUD overlays and the mixin setup. Overlays draw into Drawn, a GuiGraphics that
 * records texture names, strings and a count of fills. renderHud posts the Pre and Post GUI render
 * events around one Drawn and returns it. crosshairHiddenHolding reports whether the vanilla
 * crosshair layer event gets cancelled for a held item. The mixin test compares the mod descriptor
 * and rtc.mixins.json with the compiled mixin classes.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.common.NeoForge;

/** HUD overlays from the local player's state, and the mixin configuration. */
class ClientPresentationTest extends GameTest {
	/** Keeps what the overlays ask to draw: the textures and the text. */
	private static class Drawn extends GuiGraphics {
		/**
		 * Texture ids recorded from both blit overloads.
		 */
		final List<String> textures = new ArrayList<>();
		/**
		 * Every string passed to drawString, in drawing order.
		 */
		final List<String> text = new ArrayList<>();
		/**
		 * Counts calls only; fills are not drawn.
		 */
		int fills;

		Drawn() {
			super(Minecraft.getInstance(), new MultiBufferSource.BufferSource());
		}

		@Override
		public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
			textures.add(texture.toString());
		}

		@Override
		public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
			textures.add(texture.toString());
		}

		@Override
		public void fill(int minX, int minY, int maxX, int maxY, int color) {
			fills++;
		}

		@Override
		public int drawString(Font font, String string, int x, int y, int color, boolean shadow) {
			text.add(string);
			// Still draws through the parent class, so callers get the real return value from
			// drawString.
			return super.drawString(font, string, x, y, color, shadow);
		}
	}

	private static Drawn renderHud() {
		Drawn gui = new Drawn();
		// Both phases go to the same Drawn, so an overlay is recorded whichever phase it listens
		// on.
		NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(gui, Minecraft.getInstance().getTimer()));
		NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui, Minecraft.getInstance().getTimer()));
		return gui;
	}

	private static boolean crosshairHiddenHolding(ItemLike item) {
		Minecraft.getInstance().player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
		// A cancelled crosshair layer event means the mod hides the vanilla crosshair for that
		// held item.
		return NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(new Drawn(), Minecraft.getInstance().getTimer(), ResourceLocation.withDefaultNamespace("crosshair"))).isCanceled();
	}

	@Test
	void theRadiationMeterAndThirstGaugeAreDrawnFromThePlayersVariables() {
		LocalPlayer player = Minecraft.getInstance().player;
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		vars.geigerEquipped = false;
		// With no Geiger counter, a dose of 1000 must draw the thirst gauge but no radiation
		// texture.
		vars.radiation = 1000;
		Drawn calm = renderHud();
		assertTrue(calm.textures.contains("rtc:textures/screens/thirst_container.png"));
		// The water inside the gauge, in the shape of its inside texture.
		assertTrue(calm.fills > 0);
		assertFalse(calm.textures.stream().anyMatch(t -> t.endsWith("_radiation.png")));
		vars.geigerEquipped = true;
		// A dose of 3,000,000 is shown as "3mBv". A positive derivative of 500 adds the
		// rising-radiation texture.
		vars.radiation = 3_000_000;
		vars.radiationDerivative = 500;
		Drawn rising = renderHud();
		assertTrue(rising.textures.containsAll(List.of("rtc:textures/screens/010_radiation.png", "rtc:textures/screens/013_radiation_increase.png")), rising.textures.toString());
		assertTrue(rising.text.contains("3mBv"), rising.text.toString());
	}

	@Test
	void weaponOverlaysReplaceTheVanillaCrosshair() {
		try {
			// The empty stack's item is air, and the crosshair must stay.
			assertFalse(crosshairHiddenHolding(ItemStack.EMPTY.getItem()));
			assertTrue(crosshairHiddenHolding(RtcModItems.AUTOCARBINE.get()));
			assertTrue(crosshairHiddenHolding(RtcModItems.ROCKET_LAUNCHER.get()));
		} finally {
			// The hand is emptied even if an assertion fails, so later tests start with an empty
			// hand.
			Minecraft.getInstance().player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		}
	}

	private static Set<String> listed(String json, String key) {
		// Finds the first "key": [ ... ] array in the JSON, stopping at its first ']', then
		// collects every quoted name inside it. For example, "mixins": ["A", "B"] gives {A, B}. A
		// missing key gives an empty set.
		Matcher array = Pattern.compile("\"" + key + "\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(json);
		Set<String> names = new TreeSet<>();
		if (array.find()) {
			Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(array.group(1));
			while (name.find())
				names.add(name.group(1));
		}
		return names;
	}

	private static String resource(String path) throws IOException {
		try (InputStream in = RtcMod.class.getResourceAsStream(path)) {
			// Reads the whole resource from the mod's class path as UTF-8 text.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Every mixin class of mixin/ is listed once, game-wide only where its target is not client code. */
	@Test
	void theModDescriptorNamesAMixinConfigListingEveryMixin() throws Exception {
		// The descriptor must point at rtc.mixins.json.
		assertTrue(resource("/META-INF/neoforge.mods.toml").contains("config=\"rtc.mixins.json\""));
		String config = resource("/rtc.mixins.json");
		Set<String> common = listed(config, "mixins");
		Set<String> client = listed(config, "client");
		Set<String> all = new TreeSet<>(common);
		all.addAll(client);
		// The sizes match only if no name is in both lists. A name repeated inside one list has
		// already been merged by its set.
		assertEquals(common.size() + client.size(), all.size());
		Set<String> expected = new TreeSet<>();
		// Resolves the mixin package directory in the compiled class output.
		Path classes = Path.of(RtcMod.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("net/mcreator/rtc/mixin");
		// The mixin annotations are kept in the class files only, so they are looked for there.
		try (Stream<Path> files = Files.list(classes)) {
			// ISO-8859-1 maps each byte to one character, so the binary class file can be searched
			// for the Mixin annotation descriptor.
			for (Path file : (Iterable<Path>) files::iterator)
				if (Files.readString(file, StandardCharsets.ISO_8859_1).contains("Lorg/spongepowered/asm/mixin/Mixin;"))
					expected.add(file.getFileName().toString().replace(".class", ""));
		}
		// Exactly twelve compiled classes carry the Mixin annotation, and together the two lists
		// must name exactly those classes.
		assertEquals(12, expected.size());
		assertEquals(expected, all);
		// Mixin loads no class file newer than the compatibility level allows.
		byte[] header = Files.readAllBytes(classes.resolve("KeyboardHandlerMixin.class"));
		// Bytes 6 and 7 of a class file hold its major version, and the Java level is the major
		// version minus 44. Major version 65, for example, must be matched by "JAVA_21".
		assertTrue(config.contains("\"JAVA_" + ((header[6] << 8 | header[7] & 0xFF) - 44) + "\""));
		// A mixin in the common list must not refer to any net/minecraft/client class.
		for (String name : common)
			assertFalse(Files.readString(classes.resolve(name + ".class"), StandardCharsets.ISO_8859_1).contains("Lnet/minecraft/client/"), name);
	}
}
