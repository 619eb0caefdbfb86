// Stand-in for the game's class net.minecraft.network.protocol.game.ClientboundStopSoundPacket: stops sounds by id
// and channel (null: any).
package net.minecraft.network.protocol.game;

import javax.annotation.Nullable;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public record ClientboundStopSoundPacket(@Nullable ResourceLocation name, @Nullable SoundSource source) implements Packet {
}
