// Stand-in for the game's class net.minecraft.server.PlayerAdvancements: one player's progress on the advancements.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;

public class PlayerAdvancements {
	private final ServerPlayer player;
	private final Map<ResourceLocation, AdvancementProgress> progress = new HashMap<>();

	public PlayerAdvancements(ServerPlayer player) {
		this.player = player;
	}

	public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
		return progress.computeIfAbsent(advancement.id(), id -> new AdvancementProgress(advancement.value()));
	}

	/** Meets one criterion; completing the advancement posts AdvancementEarnEvent. False if nothing changed. */
	public boolean award(AdvancementHolder advancement, String criterion) {
		AdvancementProgress current = getOrStartProgress(advancement);
		boolean wasDone = current.isDone();
		if (!current.grantProgress(criterion))
			return false;
		if (!wasDone && current.isDone())
			NeoForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(player, advancement));
		return true;
	}
}
