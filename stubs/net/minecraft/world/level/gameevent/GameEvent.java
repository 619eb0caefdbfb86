// Stand-in for the game's record net.minecraft.world.level.gameevent.GameEvent: an event that vibrations pick up;
// nothing listens here.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;

public record GameEvent(int notificationRadius) {
	public static final Holder<GameEvent> EXPLODE = Holder.direct(new GameEvent(16));
}
