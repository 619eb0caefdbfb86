// Stand-in for the game's class net.minecraft.client.particle.Particle: a particle's motion and life. Nothing is drawn;
// ticking moves it, with gravity and friction, and with physics it stops against a block that is not air.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public abstract class Particle {
	protected final ClientLevel level;
	protected final RandomSource random = RandomSource.create();
	protected double xo;
	protected double yo;
	protected double zo;
	protected double x;
	protected double y;
	protected double z;
	protected double xd;
	protected double yd;
	protected double zd;
	protected boolean onGround;
	protected boolean hasPhysics = true;
	protected boolean removed;
	protected int age;
	protected int lifetime;
	protected float gravity;
	protected float friction = 0.98F;
	protected float rCol = 1.0F;
	protected float gCol = 1.0F;
	protected float bCol = 1.0F;
	protected float alpha = 1.0F;
	protected float roll;
	protected float oRoll;

	protected Particle(ClientLevel level, double x, double y, double z) {
		this.level = level;
		setPos(x, y, z);
		this.xo = x;
		this.yo = y;
		this.zo = z;
		this.lifetime = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
	}

	public abstract ParticleRenderType getRenderType();

	public void tick() {
		xo = x;
		yo = y;
		zo = z;
		if (age++ >= lifetime) {
			remove();
			return;
		}
		yd -= 0.04 * gravity;
		move(xd, yd, zd);
		xd *= friction;
		yd *= friction;
		zd *= friction;
		if (onGround) {
			xd *= 0.7F;
			zd *= 0.7F;
		}
	}

	public void move(double dx, double dy, double dz) {
		double wantedY = dy;
		if (hasPhysics && (dx != 0.0 || dy != 0.0 || dz != 0.0)) {
			// Each axis tests only the centre against any block that is not air; the game's
			// particle collides its bounding box with collision shapes, so grass or water stop it
			// here but not there.
			if (blocked(x + dx, y, z))
				dx = 0.0;
			if (blocked(x + dx, y + dy, z))
				dy = 0.0;
			if (blocked(x + dx, y + dy, z + dz))
				dz = 0.0;
		}
		setPos(x + dx, y + dy, z + dz);
		onGround = wantedY != dy && wantedY < 0.0;
		if (dx == 0.0)
			xd = 0.0;
		if (dz == 0.0)
			zd = 0.0;
	}

	private boolean blocked(double px, double py, double pz) {
		return !level.getBlockState(BlockPos.containing(px, py, pz)).isAir();
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** Movement here tests the particle's centre only, so its size is not kept. */
	protected void setSize(float width, float height) {
	}

	public void setColor(float red, float green, float blue) {
		this.rCol = red;
		this.gCol = green;
		this.bCol = blue;
	}

	public int getLightColor(float partialTick) {
		// A fixed full brightness; the game's particle reads the light at its position.
		return 0xF000F0;
	}

	public void remove() {
		removed = true;
	}
}
