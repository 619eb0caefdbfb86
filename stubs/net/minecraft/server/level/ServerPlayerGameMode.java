// Stand-in for the game's class net.minecraft.server.level.ServerPlayerGameMode: a server player's game mode, which sets
// its abilities.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
	private final ServerPlayer player;
	private GameType gameModeForPlayer = GameType.SURVIVAL;

	public ServerPlayerGameMode(ServerPlayer player) {
		this.player = player;
	}

	public GameType getGameModeForPlayer() {
		return gameModeForPlayer;
	}

	public boolean changeGameModeForPlayer(GameType gameType) {
		if (gameType == gameModeForPlayer)
			return false;
		gameModeForPlayer = gameType;
		boolean creative = gameType == GameType.CREATIVE;
		player.getAbilities().instabuild = creative;
		player.getAbilities().invulnerable = creative || gameType == GameType.SPECTATOR;
		return true;
	}
}
