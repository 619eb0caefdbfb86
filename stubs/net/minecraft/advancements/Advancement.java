// Stand-in for the game's record net.minecraft.advancements.Advancement: an advancement, here only the names of its
// criteria.
package net.minecraft.advancements;

import java.util.Set;

public record Advancement(Set<String> criteria) {
}
