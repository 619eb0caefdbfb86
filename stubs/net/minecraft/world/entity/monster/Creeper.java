// Stand-in for the game's class net.minecraft.world.entity.monster.Creeper: a monster that lightning charges.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
	/**
	 * A plain field here; the game keeps it in synced, saved entity data.
	 */
	private boolean powered;

	public Creeper(EntityType<? extends Creeper> type, Level level) {
		super(type, level);
	}

	public boolean isPowered() {
		return powered;
	}

	@Override
	public void thunderHit(ServerLevel level, LightningBolt lightning) {
		super.thunderHit(level, lightning);
		powered = true;
	}
}
