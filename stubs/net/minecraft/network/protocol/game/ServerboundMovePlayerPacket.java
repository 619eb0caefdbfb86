// Stand-in for the game's class net.minecraft.network.protocol.game.ServerboundMovePlayerPacket: the client's player
// moved or turned.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public abstract class ServerboundMovePlayerPacket implements Packet {
	public final float yRot;
	public final float xRot;
	public final boolean onGround;

	protected ServerboundMovePlayerPacket(float yRot, float xRot, boolean onGround) {
		this.yRot = yRot;
		this.xRot = xRot;
		this.onGround = onGround;
	}

	/** Only the view turned. */
	public static class Rot extends ServerboundMovePlayerPacket {
		public Rot(float yRot, float xRot, boolean onGround) {
			super(yRot, xRot, onGround);
		}
	}
}
