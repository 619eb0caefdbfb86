// Stand-in for the game's class net.minecraft.network.protocol.game.ClientboundAddEntityPacket: a new entity for the
// client, with where and how it faces when it spawns.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet {
	private final double x;
	private final double y;
	private final double z;
	private final float xRot;
	private final float yRot;

	public ClientboundAddEntityPacket(Entity entity) {
		this.x = entity.getX();
		this.y = entity.getY();
		this.z = entity.getZ();
		this.xRot = entity.getXRot();
		this.yRot = entity.getYRot();
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getXRot() {
		return xRot;
	}

	public float getYRot() {
		return yRot;
	}
}
