// Stand-in for the game's class net.minecraft.server.level.ServerPlayer: the server's player; keeps its game mode,
// permission level and the messages it is sent (readable through getReceivedMessages()).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player implements CommandSource {
	public final MinecraftServer server;
	public final ServerPlayerGameMode gameMode;
	public ServerGamePacketListenerImpl connection;
	private final PlayerAdvancements advancements;
	private final List<Component> receivedMessages = new ArrayList<>();
	private int permissionLevel;

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, level.getSharedSpawnPos(), 0.0F, profile);
		this.server = server;
		this.gameMode = new ServerPlayerGameMode(this);
		this.connection = new ServerGamePacketListenerImpl(this);
		this.advancements = new PlayerAdvancements(this);
	}

	public ServerLevel serverLevel() {
		return (ServerLevel) level();
	}

	public PlayerAdvancements getAdvancements() {
		return advancements;
	}

	@Override
	public boolean isSpectator() {
		return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
	}

	// Permission level: 0 for a player, up to 4 for an operator.

	public boolean hasPermissions(int level) {
		return permissionLevel >= level;
	}

	public void setPermissionLevel(int level) {
		permissionLevel = level;
	}

	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(this, position(), getRotationVector(), serverLevel(), permissionLevel, getName().getString(), getDisplayName(), server, this);
	}

	// Messages.

	@Override
	public void sendSystemMessage(Component message) {
		receivedMessages.add(message);
	}

	@Override
	public void displayClientMessage(Component message, boolean overlay) {
		receivedMessages.add(message);
	}

	/** Every message sent to this player so far, oldest first. */
	public List<Component> getReceivedMessages() {
		return receivedMessages;
	}

	/** Left the server: removed, and not by death or a change of level. */
	public boolean hasDisconnected() {
		return isRemoved() && getRemovalReason() != RemovalReason.KILLED && getRemovalReason() != RemovalReason.CHANGED_DIMENSION;
	}

	@Nullable
	public BlockPos getRespawnPosition() {
		return null;
	}

	public ResourceKey<Level> getRespawnDimension() {
		return Level.OVERWORLD;
	}

	/** A change into another level is told to the loader's listeners. */
	@Override
	public Entity changeDimension(DimensionTransition transition) {
		Level from = level();
		Entity moved = super.changeDimension(transition);
		if (level() != from) {
			connection.sendRespawn();
			NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
		}
		return moved;
	}

	/** Moves to the level and place; into another level as a dimension change. */
	public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
		if (level == level()) {
			moveTo(x, y, z, yRot, xRot);
			return;
		}
		changeDimension(new DimensionTransition(level, new Vec3(x, y, z), Vec3.ZERO, yRot, xRot, DimensionTransition.DO_NOTHING));
	}
}
