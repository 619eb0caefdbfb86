/*
 * Starts the mod on a dedicated-server launcher and checks how it is wired together: the number of
 * loaded mods, exact counts of "rtc" entries in each registry, that every network payload class is
 * registered, that a fuel listener sits on the event bus, and when queued server work runs. It
 * does not extend GameTest; each test uses the launcher held in its own instance field.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import net.mcreator.rtc.example.RtcLauncher;
import net.mcreator.rtc.init.RtcModFuels;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModTabs;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.furnace.FurnaceFuelBurnTimeEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

class RtcModStartTest {
	/**
	 * JUnit makes a new instance for each test method by default, so start is called once per
	 * test.
	 */
	private final RtcLauncher launcher = RtcLauncher.start(Dist.DEDICATED_SERVER);

	private static long rtcEntries(Registry<?> registry) {
		// Counts only ids in the "rtc" namespace, so vanilla and other mods' entries do not change
		// the totals.
		return registry.keySet().stream().filter(id -> id.getNamespace().equals("rtc")).count();
	}

	@Test
	void modClassesAreConstructedAndTheirListenersRun() {
		assertEquals(3, launcher.mods.size());
		// Vanilla buckets stack to 16 and minecarts to 1, so 64 shows a mod listener changed both.
		assertEquals(64, new ItemStack(Items.BUCKET).getMaxStackSize());
		assertEquals(64, new ItemStack(Items.MINECART).getMaxStackSize());
	}

	@Test
	void everyRegistryHoldsWhatInitDeclares() {
		// Exact totals: adding or removing any entry in the mod's registration code means updating
		// the matching number here.
		assertEquals(322, rtcEntries(BuiltInRegistries.BLOCK));
		assertEquals(1011, rtcEntries(BuiltInRegistries.ITEM));
		assertEquals(92, rtcEntries(BuiltInRegistries.BLOCK_ENTITY_TYPE));
		assertEquals(49, rtcEntries(BuiltInRegistries.MENU));
		assertEquals(313, rtcEntries(BuiltInRegistries.SOUND_EVENT));
		assertEquals(18, rtcEntries(BuiltInRegistries.MOB_EFFECT));
		assertEquals(39, rtcEntries(BuiltInRegistries.PARTICLE_TYPE));
		assertEquals(51, rtcEntries(BuiltInRegistries.ENTITY_TYPE));
		assertEquals(10, rtcEntries(BuiltInRegistries.FLUID));
		assertEquals(5, rtcEntries(NeoForgeRegistries.FLUID_TYPES));
		assertEquals(7, rtcEntries(BuiltInRegistries.FEATURE));
		assertEquals(14, rtcEntries(BuiltInRegistries.RECIPE_TYPE));
		assertEquals(1, rtcEntries(BuiltInRegistries.CREATIVE_MODE_TAB));
		assertTrue(RtcModTabs.RTC_INVENTORY.isBound());
	}

	@Test
	void everyPayloadWithATypeAndAHandlerIsRegistered() throws Exception {
		// The mod's compiled classes are read from the directory its code source points to.
		Path classes = Path.of(RtcMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		List<Path> files;
		try (Stream<Path> walk = Files.walk(classes.resolve("net/mcreator/rtc"))) {
			files = walk.filter(p -> p.toString().endsWith(".class")).toList();
		}
		int payloads = 0;
		for (Path file : files) {
			// Turns a class file's relative path into its binary name, for example
			// net/mcreator/rtc/A$B.class into net.mcreator.rtc.A$B.
			String name = classes.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
			// Loaded without initialising, so scanning runs no static initialisers; reading TYPE
			// below initialises only payload classes.
			Class<?> type = Class.forName(name, false, getClass().getClassLoader());
			if (!CustomPacketPayload.class.isAssignableFrom(type) || type.isInterface())
				continue;
			// Only a static field named TYPE declared on the class itself counts; payloads without
			// one are skipped.
			Field typeField = Stream.of(type.getDeclaredFields()).filter(f -> f.getName().equals("TYPE") && Modifier.isStatic(f.getModifiers())).findFirst().orElse(null);
			if (typeField == null)
				continue;
			typeField.setAccessible(true);
			assertTrue(PayloadRegistrar.REGISTERED.containsKey(typeField.get(null)), name + " is not registered");
			payloads++;
		}
		// The counts must match, so the registrar holds no payloads besides the ones counted here.
		assertEquals(PayloadRegistrar.REGISTERED.size(), payloads);
	}

	@Test
	void subscribersAreOnTheirBuses() {
		assertTrue(launcher.subscribers.contains(RtcModFuels.class));
		// The burn time starts at -1; the mod's fuel listener sets 400 for carbon dust.
		FurnaceFuelBurnTimeEvent event = NeoForge.EVENT_BUS.post(new FurnaceFuelBurnTimeEvent(new ItemStack(RtcModItems.ITEM_CARBON_DUST.get()), -1));
		assertEquals(400, event.getBurnTime());
	}

	@Test
	void queuedServerWorkRunsOnceItsTicksHavePassed() {
		AtomicBoolean ran = new AtomicBoolean();
		RtcMod.queueServerWork(3, () -> ran.set(true));
		// The supplier always returns true, so each call runs a full server tick; the task queued
		// for 3 ticks has not run after two and has run after the third.
		launcher.server.tickServer(() -> true);
		launcher.server.tickServer(() -> true);
		assertFalse(ran.get());
		launcher.server.tickServer(() -> true);
		assertTrue(ran.get());
	}
}
