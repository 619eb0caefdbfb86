// Stand-in for the game's interface net.minecraft.network.protocol.Packet: a message of the game's own protocol. The
// game's packets here carry sounds, particles and client updates, which nothing in this process shows.
package net.minecraft.network.protocol;

public interface Packet {
}
