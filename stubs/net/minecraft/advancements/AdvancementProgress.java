// Stand-in for the game's class net.minecraft.advancements.AdvancementProgress: which criteria of an advancement a
// player has met.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdvancementProgress {
	private final Set<String> remaining;

	public AdvancementProgress(Advancement advancement) {
		this.remaining = new LinkedHashSet<>(advancement.criteria());
	}

	public boolean isDone() {
		return remaining.isEmpty();
	}

	public Iterable<String> getRemainingCriteria() {
		return Set.copyOf(remaining);
	}

	/** Marks a criterion met; false if it was met already or the advancement has no such criterion. */
	public boolean grantProgress(String criterion) {
		return remaining.remove(criterion);
	}
}
