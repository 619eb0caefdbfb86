// Stand-in for the game's class net.minecraft.server.MinecraftServer: the server's levels, players, commands, recipes
// and advancements; it runs ticks and commands and, as the console, prints the feedback it receives.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer implements CommandSource {
	private final Commands commands = new Commands();
	private final PlayerList playerList = new PlayerList();
	private final RecipeManager recipeManager = new RecipeManager();
	private final ServerAdvancementManager advancements = new ServerAdvancementManager();
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	/** Time, weather and rules, shared by all the levels. */
	private final ServerLevelData levelData = new ServerLevelData(new GameRules());
	/** The world's seed is 0, as the levels' getSeed() says. */
	private final WorldData worldData = new WorldData(new WorldOptions(0L));
	private final Path worldPath = Path.of("run", "world");
	private int tickCount;

	/** A server whose world files go under run/world; made once the registries are filled, as it reads the recipes. */
	public MinecraftServer() {
		recipeManager.load();
		net.neoforged.neoforge.common.VillagerTradingManager.loadTrades();
		getLevel(Level.OVERWORLD);
	}

	public Commands getCommands() {
		return commands;
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public RecipeManager getRecipeManager() {
		return recipeManager;
	}

	public ServerAdvancementManager getAdvancements() {
		return advancements;
	}

	public RegistryAccess registryAccess() {
		return RegistryAccess.ALL;
	}

	public WorldData getWorldData() {
		return worldData;
	}

	public ServerLevel overworld() {
		return getLevel(Level.OVERWORLD);
	}

	/** The level of a dimension, made when it is first asked for. */
	public ServerLevel getLevel(ResourceKey<Level> dimension) {
		return levels.computeIfAbsent(dimension, key -> new ServerLevel(this, key, levelData));
	}

	public Iterable<ServerLevel> getAllLevels() {
		return levels.values();
	}

	public Path getWorldPath(LevelResource resource) {
		return worldPath.resolve(resource.getId()).normalize();
	}

	public int getTickCount() {
		return tickCount;
	}

	/** Runs the task; commands and ticks all run on the one server thread here, so it can run at once. */
	public void execute(Runnable task) {
		task.run();
	}

	public void tickServer(BooleanSupplier hasTimeLeft) {
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
		tickCount++;
		for (ServerLevel level : levels.values().toArray(new ServerLevel[0]))
			level.tick(hasTimeLeft);
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
	}

	/** The console's source: operator level 4, at the overworld's origin. */
	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(this, Vec3.ZERO, Vec2.ZERO, overworld(), 4, "Server", Component.literal("Server"), this, null);
	}

	@Override
	public void sendSystemMessage(Component message) {
		System.out.println(message.getString());
	}
}
