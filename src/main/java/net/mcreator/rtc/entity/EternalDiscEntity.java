package net.mcreator.rtc.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * A saw disc that stays where it is placed: no AI, no gravity, no despawning, and only creative
 * players or the void can remove it.
 */
public class EternalDiscEntity extends Mob {
	public EternalDiscEntity(EntityType<EternalDiscEntity> type, Level world) {
		super(type, world);
		this.setNoAi(true);
		this.setNoGravity(true);
		this.setInvulnerable(true);
		this.setPersistenceRequired();
	}

	@Override
	public boolean isPushable() {
		return false;
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 1000);
	}
}
