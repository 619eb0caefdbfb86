// Stand-in for the game's class net.minecraft.client.multiplayer.ClientLevel: the client's copy of a level. The server
// runs in this process, so recipes are the running server's.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class ClientLevel extends Level {
	private final RecipeManager recipeManager = new RecipeManager();
	private final TickRateManager tickRateManager = new TickRateManager();

	public ClientLevel(LevelData levelData, ResourceKey<Level> dimension) {
		super(levelData, dimension, true);
	}

	@Override
	public RecipeManager getRecipeManager() {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		return server != null ? server.getRecipeManager() : recipeManager;
	}

	public Iterable<Entity> entitiesForRendering() {
		return List.copyOf(entities);
	}

	@Override
	public List<AbstractClientPlayer> players() {
		List<AbstractClientPlayer> players = new ArrayList<>();
		for (Entity entity : entities)
			if (entity instanceof AbstractClientPlayer player && !player.isRemoved())
				players.add(player);
		return players;
	}

	public TickRateManager tickRateManager() {
		return tickRateManager;
	}

	/** The sky's flash from lightning is only drawn. */
	public void setSkyFlashTime(int ticks) {
	}
}
