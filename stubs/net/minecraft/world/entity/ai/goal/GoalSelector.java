// Stand-in for the game's class net.minecraft.world.entity.ai.goal.GoalSelector: runs a mob's goals by priority; a goal
// starts when it can be used and no running goal of a lower number holds one of its flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
	private final List<Entry> goals = new ArrayList<>();
	private final Map<Goal.Flag, Entry> lockedFlags = new EnumMap<>(Goal.Flag.class);

	public void addGoal(int priority, Goal goal) {
		goals.add(new Entry(priority, goal));
		goals.sort(Comparator.comparingInt(e -> e.priority));
	}

	public void tick() {
		for (Entry entry : goals)
			if (entry.running && !entry.goal.canContinueToUse())
				stop(entry);
		for (Entry entry : goals) {
			if (entry.running || !canReplaceAll(entry) || !entry.goal.canUse())
				continue;
			for (Goal.Flag flag : entry.goal.getFlags()) {
				Entry holder = lockedFlags.get(flag);
				if (holder != null)
					stop(holder);
				lockedFlags.put(flag, entry);
			}
			entry.running = true;
			entry.goal.start();
		}
		for (Entry entry : goals)
			if (entry.running)
				entry.goal.tick();
	}

	private boolean canReplaceAll(Entry entry) {
		for (Goal.Flag flag : entry.goal.getFlags()) {
			Entry holder = lockedFlags.get(flag);
			if (holder != null && holder.priority <= entry.priority)
				return false;
		}
		return true;
	}

	private void stop(Entry entry) {
		entry.running = false;
		entry.goal.stop();
		lockedFlags.values().removeIf(e -> e == entry);
	}

	private static class Entry {
		final int priority;
		final Goal goal;
		boolean running;

		Entry(int priority, Goal goal) {
			this.priority = priority;
			this.goal = goal;
		}
	}
}
