package net.mcreator.rtc;

import net.mcreator.rtc.example.RtcLauncher;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;

/**
 * Starts the mod once per test class as a client with its server in the same process (single player), so a test
 * reaches the mod the way the game does: the local player is logged into the overworld.
 */
abstract class GameTest {
	protected static final RtcLauncher LAUNCHER = RtcLauncher.start(Dist.CLIENT);

	protected static ServerLevel level() {
		return LAUNCHER.server.overworld();
	}

	protected static ServerPlayer player() {
		return LAUNCHER.server.getPlayerList().getPlayers().get(0);
	}

	/** Runs that many game ticks: the server's, then the client's. */
	protected static void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			LAUNCHER.server.tickServer(() -> true);
			Minecraft.getInstance().tick();
		}
	}
}
