// Stand-in for the game's class net.minecraft.world.entity.LightningBolt: a strike that hits the entities around it on
// its first tick (unless visual only) and is gone soon after.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
	private boolean visualOnly;

	public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
		super(type, level);
	}

	public void setVisualOnly(boolean visualOnly) {
		this.visualOnly = visualOnly;
	}

	@Override
	public void tick() {
		super.tick();
		if (tickCount == 1 && !visualOnly && level() instanceof ServerLevel server)
			for (Entity hit : level().getEntities(this, getBoundingBox().inflate(3.0, 6.0, 3.0), Entity::isAlive))
				hit.thunderHit(server, this);
		if (tickCount >= 3)
			discard();
	}
}
