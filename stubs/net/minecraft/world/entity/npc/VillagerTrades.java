// Stand-in for the game's class net.minecraft.world.entity.npc.VillagerTrades: the trades villagers offer.
package net.minecraft.world.entity.npc;

public class VillagerTrades {
	/** One trade a villager may offer. */
	public interface ItemListing {
	}
}
