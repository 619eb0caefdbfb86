package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.rtc.example.RtcLauncher;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMenus;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.init.RtcModTabs;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;

class ClientStartTest {
	private final RtcLauncher launcher = RtcLauncher.start(Dist.CLIENT);

	@Test
	void everyScreenRendererLayerAndParticleIsRegistered() {
		assertEquals(49, launcher.screens.size());
		assertTrue(launcher.screens.containsKey(RtcModMenus.GUIEASRADIO.get()));
		assertTrue(launcher.bakedRenderers.containsKey(RtcModEntities.ENTITY_SPIDERTRON.get()));
		assertEquals(BuiltInRegistries.PARTICLE_TYPE.keySet().stream().filter(id -> id.getNamespace().equals("rtc")).count(), launcher.particleProviders.keySet().stream().filter(t -> BuiltInRegistries.PARTICLE_TYPE.getKey(t).getNamespace().equals("rtc")).count());
		assertNotNull(launcher.particleProviders.get(RtcModParticleTypes.PARTICLE_CRYOGUN.get()));
	}

	@Test
	void clientCommandsAreRegisteredOnAClientStart() {
		assertTrue(launcher.clientCommands.getRoot().getChildren().stream().anyMatch(n -> n.getName().equals("rtcanim")));
		assertTrue(launcher.clientCommands.getRoot().getChildren().stream().anyMatch(n -> n.getName().equals("rtcpano")));
	}

	@Test
	void theLocalPlayerIsInTheWorldAndTheTabIsFilled() {
		assertNotNull(Minecraft.getInstance().player);
		assertEquals(1, launcher.server.getPlayerList().getPlayers().size());
		assertTrue(RtcModTabs.RTC_INVENTORY.get().getDisplayItems().stream().anyMatch(s -> s.is(RtcModItems.GLUON_GUN.get())));
		assertTrue(launcher.recipeCategories.size() >= 5);
	}
}
