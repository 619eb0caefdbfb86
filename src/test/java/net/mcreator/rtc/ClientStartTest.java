/*
 * Starts the game on the client side through RtcLauncher and checks what that start registered:
 * screens, entity and block entity renderers, player layers, particle providers, client commands
 * and recipe viewer categories. It also checks that the bundled shaderpack was copied into the
 * game folder. Each test reads the collections on the launcher object. Some tests also call into
 * what was registered, such as particle providers, recipe categories and command dispatch, and
 * check the result.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import net.mcreator.rtc.example.RtcLauncher;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMenus;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.init.RtcModTabs;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.phys.Vec2;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLPaths;

class ClientStartTest {
	/**
	 * A field initializer, so with JUnit's default instance-per-method lifecycle the launcher is
	 * started again for each test.
	 */
	private final RtcLauncher launcher = RtcLauncher.start(Dist.CLIENT);

	@Test
	@SuppressWarnings("unchecked")
	void everyScreenRendererLayerAndParticleIsRegistered() throws ReflectiveOperationException {
		// Exactly 49 menu screens are registered.
		assertEquals(49, launcher.screens.size());
		assertTrue(launcher.screens.containsKey(RtcModMenus.GUIEASRADIO.get()));
		assertTrue(launcher.bakedRenderers.containsKey(RtcModEntities.ENTITY_SPIDERTRON.get()));
		// Each skin model's player renderer carries the mod's player layers.
		Field layers = LivingEntityRenderer.class.getDeclaredField("layers");
		layers.setAccessible(true);
		for (PlayerSkin.Model skin : PlayerSkin.Model.values())
			assertEquals(List.of("FreezeLayer", "VoidsteelHeldItemLayer", "WeaponArmLayer"), ((List<?>) layers.get(launcher.playerRenderers.get(skin))).stream().map(l -> l.getClass().getSimpleName()).sorted().toList());
		// The count of rtc particle types must equal the count of rtc types that have a provider,
		// so every mod particle type has one.
		assertEquals(BuiltInRegistries.PARTICLE_TYPE.keySet().stream().filter(id -> id.getNamespace().equals("rtc")).count(), launcher.particleProviders.keySet().stream().filter(t -> BuiltInRegistries.PARTICLE_TYPE.getKey(t).getNamespace().equals("rtc")).count());
		assertNotNull(launcher.particleProviders.get(RtcModParticleTypes.PARTICLE_CRYOGUN.get()));
		// White phosphorus smoke takes its visual scale from its procedure: unscaled, no puff exceeds 0.6.
		ParticleProvider<SimpleParticleType> smoke = (ParticleProvider<SimpleParticleType>) launcher.particleProviders.get(RtcModParticleTypes.WHITE_PHOSPHORUS_SMOKE.get());
		// quadSize is protected, so it is read by reflection from each of 200 new puffs.
		Field size = TextureSheetParticle.class.getDeclaredField("quadSize");
		size.setAccessible(true);
		float largest = 0;
		for (int i = 0; i < 200; i++)
			largest = Math.max(largest, size.getFloat(smoke.createParticle(RtcModParticleTypes.WHITE_PHOSPHORUS_SMOKE.get(), Minecraft.getInstance().level, 0, 64, 0, 0, 0, 0)));
		// A largest puff above 0.61 shows that the procedure's scale was applied.
		assertTrue(largest > 0.61F);
	}

	/** The bundled shaderpack is copied into the game folder's shaderpacks/ at a client start. */
	@Test
	void theBundledShaderpackIsInstalled() throws IOException {
		try (InputStream bundled = RtcBundledRadianceInstaller.class.getResourceAsStream("/assets/rtc/shaderpacks/rtc_radiance.zip")) {
			// The installed file must match the bundled zip byte for byte.
			assertArrayEquals(bundled.readAllBytes(), Files.readAllBytes(FMLPaths.GAMEDIR.get().resolve("shaderpacks/RTC RADIANCE (Bundled).zip")));
		}
	}

	@Test
	void clientCommandsAreRegisteredOnAClientStart() {
		// Only the top-level command names are checked, not their arguments.
		assertTrue(launcher.clientCommands.getRoot().getChildren().stream().anyMatch(n -> n.getName().equals("rtcanim")));
		assertTrue(launcher.clientCommands.getRoot().getChildren().stream().anyMatch(n -> n.getName().equals("rtcpano")));
	}

	@Test
	void theLocalPlayerIsInTheWorldAndTheTabIsFilled() {
		assertNotNull(Minecraft.getInstance().player);
		// Exactly one player is on the started server.
		assertEquals(1, launcher.server.getPlayerList().getPlayers().size());
		assertTrue(RtcModTabs.RTC_INVENTORY.get().getDisplayItems().stream().anyMatch(s -> s.is(RtcModItems.GLUON_GUN.get())));
		// At least five recipe categories are registered with the viewer.
		assertTrue(launcher.recipeCategories.size() >= 5);
	}

	@Test
	void everyEntityTypeHasARendererAndEveryLayerAndBlockEntityRendererIsMade() {
		// Only entity types in the rtc namespace must have a renderer.
		for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE)
			if (BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals("rtc"))
				assertTrue(launcher.entityRenderers.containsKey(type), type.toString());
		// Each layer definition must bake a root model, and each block entity renderer provider
		// must build a renderer from a default context.
		launcher.layers.forEach((location, layer) -> assertNotNull(layer.bakeRoot(), location.toString()));
		launcher.blockEntityRenderers.values().forEach(provider -> assertNotNull(provider.create(new BlockEntityRendererProvider.Context())));
	}

	/** Each category gets recipes, and lays out each one with something it makes, as the viewer asks it to. */
	@Test
	@SuppressWarnings({"unchecked", "rawtypes"})
	void theRecipeViewerLaysOutTheRecipesOfEachCategory() {
		// Raw types are used because each category is generic in its own recipe type.
		for (IRecipeCategory category : launcher.recipeCategories) {
			List<?> recipes = launcher.viewerRecipes.getOrDefault(category.getRecipeType(), List.of());
			assertFalse(recipes.isEmpty(), category.getTitle().getString());
			for (Object recipe : recipes) {
				List<ItemStack> outputs = new ArrayList<>();
				// For each slot the category asks for, a builder is returned that records only
				// non-empty output stacks. Ingredients are ignored, and the focus group is an
				// empty implementation.
				category.setRecipe((role, x, y) -> new IRecipeSlotBuilder() {
					@Override
					public IRecipeSlotBuilder addItemStack(ItemStack stack) {
						if (role == RecipeIngredientRole.OUTPUT && !stack.isEmpty())
							outputs.add(stack);
						return this;
					}

					@Override
					public IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks) {
						stacks.forEach(this::addItemStack);
						return this;
					}

					@Override
					public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
						return this;
					}
				}, recipe, new IFocusGroup() {
				});
				// Each recipe must have put at least one non-empty stack in an output slot.
				assertFalse(outputs.isEmpty(), recipe.toString());
			}
		}
	}

	/**
	 * /rtcanim stays hidden from a player its name gate does not let through; /rtcpano takes 256 to 4096 pixels a face.
	 * (A capture itself resizes the window through GLFW, whose native library is not here.)
	 */
	@Test
	void clientCommandsCheckTheirGateAndArguments() {
		Minecraft minecraft = Minecraft.getInstance();
		// A source at permission level 4, named "Player", with the local player as its entity and
		// no server or level.
		CommandSourceStack source = new CommandSourceStack(CommandSource.NULL, minecraft.player.position(), Vec2.ZERO, null, 4, "Player", Component.literal("Player"), null, minecraft.player);
		// The gate hides rtcanim from this source, so it is rejected as an unknown command and no
		// screen opens.
		assertEquals("Unknown or incomplete command, see below for error", assertThrows(CommandSyntaxException.class, () -> launcher.clientCommands.execute("rtcanim", source)).getMessage());
		assertNull(minecraft.screen);
		// 100 is below the 256 minimum, so the argument is rejected while parsing and the GUI is
		// never hidden for a capture.
		assertEquals("Integer must not be less than 256, found 100", assertThrows(CommandSyntaxException.class, () -> launcher.clientCommands.execute("rtcpano 100", source)).getMessage());
		assertFalse(minecraft.options.hideGui);
	}
}
