// Stand-in for the game's class net.minecraft.world.entity.npc.VillagerTrades: the trades villagers offer.
package net.minecraft.world.entity.npc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

public class VillagerTrades {
	/** Filled when a server starts (the loader's VillagerTradingManager); by villager level. */
	public static final Map<VillagerProfession, Int2ObjectMap<List<ItemListing>>> TRADES = new HashMap<>();
	public static final Int2ObjectMap<List<ItemListing>> WANDERING_TRADER_TRADES = new Int2ObjectOpenHashMap<>();

	/** One trade a villager may offer. */
	public interface ItemListing {
	}
}
