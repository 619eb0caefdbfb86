/*
 * Boots the game registries, scans the mod's own classes and drives them through the start-up
 * sequence the loader runs: @Mod constructors, static @EventBusSubscriber listeners, then
 * construct, registry, common-setup and, on a client, client events on the mod bus, followed by
 * command registration and server start on the game bus. start builds one instance per process,
 * and load keeps a fixed order because later events read what earlier listeners registered; baked
 * renderers, for example, are built from the layer definitions registered just before. A client
 * start also fills the public maps and lists with what the mod registers and lets recipe-viewer
 * plugins add categories and, after an in-process login, recipes. main then runs a tick loop fed
 * by a console thread.
 */
package net.mcreator.rtc.example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLConstructModEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * The loader's part, and no more: builds the mod bus, constructs the mod's @Mod classes, puts every
 * {@code @EventBusSubscriber} class on its bus, posts the start-up events, then runs a server that ticks and
 * dispatches the commands typed on standard input, as a server console would.
 * Run: {@code mvn -q compile exec:java} (add {@code -Dexec.args=client} to start as a client).
 */
public class RtcLauncher {
	private static final String MOD_ID = "rtc";
	/**
	 * Package root that modClasses walks; classes under its example subpackage are left out of the
	 * scan, so this launcher is not treated as a mod class.
	 */
	private static final String MOD_PACKAGE = "net.mcreator.rtc";
	/**
	 * The one instance per process, assigned under start's lock; null until the first start.
	 */
	private static RtcLauncher started;

	/**
	 * Side this instance was started as; it decides which subscriber classes are attached and
	 * whether the client steps run, and start rejects a later call for the other side.
	 */
	public final Dist dist;
	public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
	public final List<Object> mods = new ArrayList<>();
	public final List<Class<?>> subscribers = new ArrayList<>();
	/**
	 * Set in load only after every mod-bus start-up event has been posted; main reads it to tick
	 * and run commands.
	 */
	public MinecraftServer server;
	// What a client start registers, kept as the client keeps it.
	public final Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> screens = new HashMap<>();
	/**
	 * Filled by RegisterLayerDefinitions and then put into the renderer context, so layers must be
	 * registered before renderers are baked.
	 */
	public final Map<ModelLayerLocation, LayerDefinition> layers = new HashMap<>();
	/**
	 * Renderer factories per entity type; loadClient calls each one once to fill bakedRenderers.
	 */
	public final Map<EntityType<?>, EntityRendererProvider<?>> entityRenderers = new HashMap<>();
	public final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityRenderers = new HashMap<>();
	/**
	 * Renderers built from entityRenderers with one shared context; AddLayers receives this map so
	 * its listeners work on the kept instances.
	 */
	public final Map<EntityType<?>, EntityRenderer<?>> bakedRenderers = new HashMap<>();
	/**
	 * One PlayerRenderer per skin model, with the slim flag set only for SLIM.
	 */
	public final Map<PlayerSkin.Model, EntityRenderer<? extends Player>> playerRenderers = new HashMap<>();
	public final Map<ParticleType<?>, ParticleProvider<?>> particleProviders = new HashMap<>();
	public final List<KeyMapping> keyMappings = new ArrayList<>();
	/**
	 * Dispatcher for client-side commands, kept apart from the server's dispatcher that main runs
	 * typed lines through.
	 */
	public final CommandDispatcher<CommandSourceStack> clientCommands = new CommandDispatcher<>();
	/**
	 * Categories the recipe-viewer plugins add through registerCategories during loadClient;
	 * duplicates are kept.
	 */
	public final List<IRecipeCategory<?>> recipeCategories = new ArrayList<>();
	/**
	 * Recipes per recipe type, added only after joinAsClient has logged the player in; a type's
	 * list is created on its first use and accumulates across plugins.
	 */
	public final Map<RecipeType<?>, List<?>> viewerRecipes = new HashMap<>();
	/**
	 * Plugins kept from loadClient so joinAsClient can ask them for recipes after login.
	 */
	private final List<IModPlugin> viewerPlugins = new ArrayList<>();

	private RtcLauncher(Dist dist) {
		this.dist = dist;
	}

	/** Starts the mod once per process, as the loader would on the given side, with a server running. */
	public static synchronized RtcLauncher start(Dist dist) {
		// The first call builds and loads; load runs inside this synchronized method, so a
		// concurrent caller waits until loading finishes and then gets the same instance.
		if (started == null) {
			// started is assigned before load, so a start call made from the same thread during
			// load returns this partly loaded instance instead of loading again.
			started = new RtcLauncher(dist);
			started.load();
		} else if (started.dist != dist) {
			// A call for the other side fails; a call for the same side returns the existing
			// instance.
			throw new IllegalStateException("Already started as " + started.dist);
		}
		return started;
	}

	/**
	 * Order matters: registries boot first, the container is in ModList before construction, mods
	 * are built before subscribers are attached, and each event comes after the registrations its
	 * listeners may read.
	 */
	private void load() {
		// Runs before any mod class is constructed and before BuiltInRegistries is walked for
		// RegisterEvent.
		Bootstrap.bootStrap();
		ModList.get().add(new ModContainer(MOD_ID, modBus));
		// One scan serves the @Mod, @EventBusSubscriber and, on a client, @JeiPlugin lookups; the
		// scan loads classes without running their static initialisers.
		List<Class<?>> classes = modClasses();
		// Every @Mod class is built first, so its constructor can add listeners to modBus before
		// the static subscribers are attached.
		for (Class<?> type : classes) {
			if (type.isAnnotationPresent(Mod.class))
				mods.add(construct(type));
		}
		for (Class<?> type : classes) {
			EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
			// Only subscribers whose value() sides include dist are attached; a MOD bus choice
			// sends every listener of that class to modBus.
			if (subscriber != null && List.of(subscriber.value()).contains(dist))
				subscribe(type, subscriber.bus() == EventBusSubscriber.Bus.MOD);
		}
		// Lifecycle events go through dispatch, so work their listeners queue runs before the next
		// step.
		dispatch(new FMLConstructModEvent());
		// One RegisterEvent per built-in registry, posted in the iteration order of the registry
		// of registries.
		for (Registry<?> registry : BuiltInRegistries.REGISTRY)
			modBus.post(new net.neoforged.neoforge.registries.RegisterEvent(registry.key(), registry));
		// Component, attribute, spawn-placement and capability events follow all RegisterEvents,
		// so listeners can refer to objects already registered.
		modBus.post(new ModifyDefaultComponentsEvent());
		modBus.post(new EntityAttributeCreationEvent());
		modBus.post(new RegisterSpawnPlacementsEvent());
		modBus.post(new RegisterCapabilitiesEvent());
		// Common setup runs after every registration event and before any client step.
		dispatch(new FMLCommonSetupEvent());
		// Client registrations come before payload handlers and before the server is created.
		if (dist.isClient())
			loadClient(classes);
		modBus.post(new RegisterPayloadHandlersEvent());
		// The server is made the current server before any game-bus event, so
		// RegisterCommandsEvent and ServerStartingEvent listeners can reach it through
		// ServerLifecycleHooks.
		server = new MinecraftServer();
		ServerLifecycleHooks.setCurrentServer(server);
		// Commands go into the server's own dispatcher, the one main sends typed lines to.
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
		NeoForge.EVENT_BUS.post(new ServerStartingEvent());
		// Joining happens last, once commands exist and ServerStartingEvent has been posted.
		if (dist.isClient())
			joinAsClient();
	}

	/** The client's registrations, then the recipe viewer loading the mod's plugin. */
	private void loadClient(List<Class<?>> classes) {
		// Client setup and its queued work finish before any client registration event is posted.
		dispatch(new FMLClientSetupEvent());
		modBus.post(new RegisterMenuScreensEvent(screens));
		modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
		// Renderer factories are only collected here; they are baked below, once the layer
		// definitions are known.
		modBus.post(new EntityRenderersEvent.RegisterRenderers(entityRenderers, blockEntityRenderers));
		// One context, holding the layer definitions registered just above, serves every renderer
		// built here.
		EntityRendererProvider.Context context = new EntityRendererProvider.Context(new EntityRenderDispatcher(new Camera()), layers);
		// Each provider is called once; an exception from any provider ends the client start.
		entityRenderers.forEach((type, provider) -> bakedRenderers.put(type, provider.create(context)));
		for (PlayerSkin.Model skin : PlayerSkin.Model.values())
			playerRenderers.put(skin, new PlayerRenderer(context, skin == PlayerSkin.Model.SLIM));
		// AddLayers sees the renderers already baked, so layers its listeners add land on the
		// instances kept in these maps.
		modBus.post(new EntityRenderersEvent.AddLayers(bakedRenderers, playerRenderers));
		modBus.post(new RegisterParticleProvidersEvent(particleProviders));
		modBus.post(new RegisterKeyMappingsEvent(keyMappings));
		modBus.post(new RegisterShadersEvent(ResourceManager.ASSETS));
		NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(clientCommands));
		// Builds each creative tab's contents once during start-up.
		for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB)
			tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true));
		// GUI helper handed to plugins: drawables keep the requested size (16 by 16 for
		// ingredients) and draw nothing; the texture and u, v are not used.
		IGuiHelper guiHelper = new IGuiHelper() {
			@Override
			public IDrawable createDrawable(ResourceLocation texture, int u, int v, int width, int height) {
				return drawable(width, height);
			}

			@Override
			public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
				return drawable(16, 16);
			}
		};
		// Plugins come from the same scan; each @JeiPlugin class needs a public no-argument
		// constructor and must implement IModPlugin for the cast to succeed.
		for (Class<?> type : classes) {
			if (!type.isAnnotationPresent(JeiPlugin.class))
				continue;
			IModPlugin plugin = (IModPlugin) construct(type);
			// Only categories are registered here; recipes wait until joinAsClient has logged the
			// player in.
			plugin.registerCategories(new IRecipeCategoryRegistration() {
				@Override
				public IJeiHelpers getJeiHelpers() {
					return () -> guiHelper;
				}

				@Override
				public void addRecipeCategories(IRecipeCategory<?>... categories) {
					// Categories are appended in the order plugins and their varargs give them.
					recipeCategories.addAll(List.of(categories));
				}
			});
			viewerPlugins.add(plugin);
		}
	}

	/**
	 * Sized drawable whose draw does nothing, so plugins can lay out by width and height without
	 * any texture.
	 */
	private static IDrawable drawable(int width, int height) {
		return new IDrawable() {
			@Override
			public int getWidth() {
				return width;
			}

			@Override
			public int getHeight() {
				return height;
			}

			@Override
			public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) {
			}
		};
	}

	/** Single player: the client's player logs into the server running in this process. */
	private void joinAsClient() {
		// The client level is built from the overworld's level data, so the client sees the
		// server's overworld settings.
		ServerLevel overworld = server.overworld();
		// Name-based UUID from the bytes of "Player", so the same id comes out on every run.
		GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player");
		Minecraft minecraft = Minecraft.getInstance();
		// Level, player and game mode are set on the Minecraft instance before the server places
		// the player and before LoggingIn is posted, so listeners find them in place.
		minecraft.level = new ClientLevel(overworld.getLevelData(), Level.OVERWORLD);
		minecraft.player = new LocalPlayer(minecraft.level, profile);
		minecraft.gameMode = new MultiPlayerGameMode(minecraft, GameType.SURVIVAL);
		// The server side gets its own ServerPlayer with the same profile as the client's
		// LocalPlayer.
		server.getPlayerList().placeNewPlayer(new ServerPlayer(server, overworld, profile));
		NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(minecraft.player));
		// The recipe viewer reads recipes once a world is joined.
		for (IModPlugin plugin : viewerPlugins)
			plugin.registerRecipes(new IRecipeRegistration() {
				// The raw cast is needed because the map's values are typed List<?>; recipes of
				// one type from several plugins end up in one list.
				@Override
				@SuppressWarnings({"unchecked", "rawtypes"})
				public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes) {
					((List) viewerRecipes.computeIfAbsent(recipeType, k -> new ArrayList<>())).addAll(recipes);
				}
			});
	}

	/**
	 * Posts the event, then has it run the work its listeners queued, before load moves to the
	 * next step.
	 */
	private void dispatch(ParallelDispatchEvent event) {
		modBus.post(event);
		event.runQueuedWork();
	}

	private Object construct(Class<?> type) {
		try {
			return type.isAnnotationPresent(Mod.class) ? type.getConstructor(IEventBus.class).newInstance(modBus) : type.getConstructor().newInstance();
		} catch (InvocationTargetException e) {
			throw new IllegalStateException("Constructing " + type.getName() + " failed", e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot construct " + type.getName(), e);
		}
	}

	/** Each static listener goes to the mod bus when its event is a mod-bus event (or the class names that bus), else to the game bus. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private void subscribe(Class<?> type, boolean modBusOnly) {
		// Recorded even when the class has no listener methods.
		subscribers.add(type);
		// getDeclaredMethods covers the class's own methods, private ones included, but not
		// inherited ones; setAccessible below lets private listeners be invoked.
		for (Method method : type.getDeclaredMethods()) {
			SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
			if (annotation == null)
				continue;
			// A @SubscribeEvent method must be static with exactly one parameter that is an Event;
			// anything else stops the start.
			if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
				throw new IllegalStateException("Bad event listener " + method);
			Class<? extends Event> eventType = (Class<? extends Event>) method.getParameterTypes()[0];
			// Example: with modBusOnly false, a listener of FMLCommonSetupEvent, which load posts
			// on the mod bus, goes to modBus, while one of RegisterCommandsEvent goes to the game
			// bus.
			IEventBus bus = modBusOnly || IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
			method.setAccessible(true);
			// A RuntimeException thrown by the listener reaches the poster unchanged; a checked
			// exception or an Error is wrapped in IllegalStateException.
			Consumer<Event> listener = event -> {
				try {
					method.invoke(null, event);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			};
			// Priority and receiveCanceled come from the annotation; the raw casts let the generic
			// addListener take an event class found by reflection.
			bus.addListener(annotation.priority(), annotation.receiveCanceled(), (Class) eventType, (Consumer) listener);
		}
	}

	/** Every class of the mod's package in the folder or jar RtcLauncher was loaded from, as the loader's scan finds them. */
	private static List<Class<?>> modClasses() {
		try {
			// The code source is the classes folder when run from compiled output, or the jar file
			// otherwise.
			Path location = Path.of(RtcLauncher.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			// A jar is opened as a file system and walked from its root, so both cases are scanned
			// the same way.
			Path root = Files.isDirectory(location) ? location : FileSystems.newFileSystem(location).getPath("/");
			List<Class<?>> classes = new ArrayList<>();
			// The walk starts at the package folder, so nothing outside MOD_PACKAGE is seen;
			// try-with-resources closes the stream.
			try (Stream<Path> files = Files.walk(root.resolve(MOD_PACKAGE.replace('.', '/')))) {
				// Sorted by path, so scan order, and with it construction and subscription order,
				// is the same on every run.
				for (Path file : (Iterable<Path>) files.sorted()::iterator) {
					// Example: net/mcreator/rtc/AbyssalSquidModel.class becomes
					// net.mcreator.rtc.AbyssalSquidModel.class; the separator comes from the
					// path's own file system, so folder and jar paths convert alike.
					String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".");
					// Cutting six characters drops the ".class" suffix; nested classes such as
					// Outer$Inner are found too, and loading with initialize false runs no static
					// initialisers.
					if (name.endsWith(".class") && !name.startsWith(MOD_PACKAGE + ".example."))
						classes.add(Class.forName(name.substring(0, name.length() - 6), false, RtcLauncher.class.getClassLoader()));
				}
			}
			return classes;
		} catch (IOException | URISyntaxException | ClassNotFoundException e) {
			// Any failure to locate, walk or load the classes aborts the start with this one
			// error.
			throw new IllegalStateException("Cannot scan the mod's classes", e);
		}
	}

	/** Ticks the server twenty times a second and runs each typed command between ticks; ends a second after input ends. */
	public static void main(String[] args) throws InterruptedException {
		// Any first argument other than client, or none, starts a dedicated server.
		RtcLauncher launcher = start(args.length > 0 && args[0].equals("client") ? Dist.CLIENT : Dist.DEDICATED_SERVER);
		MinecraftServer server = launcher.server;
		// Carries lines from the reader thread to the tick loop, so waiting for input never holds
		// up a tick.
		BlockingQueue<String> typed = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;)
					typed.add(line);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}, "console");
		// Daemon, so a reader blocked in readLine does not keep the process alive once main
		// returns.
		reader.setDaemon(true);
		reader.start();
		System.out.println("Server started; type commands, end input to stop.");
		// Grace period in passes: 20 passes of about 50 ms make the second after input ends.
		int ticksAfterInput = 20;
		// Short-circuiting means the counter is only decremented once input has closed and the
		// queue is empty, giving 20 more passes after that.
		while (reader.isAlive() || !typed.isEmpty() || ticksAfterInput-- > 0) {
			// Every line queued so far runs before this tick; blank lines are skipped and the rest
			// are trimmed.
			for (String line; (line = typed.poll()) != null;)
				if (!line.isBlank())
					server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line.trim());
			server.tickServer(() -> true);
			// A client start also ticks the client once per server tick.
			if (launcher.dist.isClient())
				Minecraft.getInstance().tick();
			// A fixed 50 ms sleep per pass, so about twenty passes a second, with the time spent
			// on commands and the tick added on top.
			TimeUnit.MILLISECONDS.sleep(50);
		}
	}
}
