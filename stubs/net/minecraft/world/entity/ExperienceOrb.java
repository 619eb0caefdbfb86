// Stand-in for the game's class net.minecraft.world.entity.ExperienceOrb: dropped experience, worth its value.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
	private int value;

	public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
		super(type, level);
	}

	public ExperienceOrb(Level level, double x, double y, double z, int value) {
		this(EntityType.EXPERIENCE_ORB, level);
		setPos(x, y, z);
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/** Drops orbs worth the amount at the position. */
	public static void award(ServerLevel level, Vec3 pos, int amount) {
		if (amount > 0)
			level.addFreshEntity(new ExperienceOrb(level, pos.x, pos.y, pos.z, amount));
	}

	@Override
	public void tick() {
		super.tick();
		if (tickCount >= 6000)
			discard();
	}
}
