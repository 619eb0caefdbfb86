// Stand-in for the game's class net.minecraft.world.entity.boss.EnderDragonPart: one part of the dragon; a hit on it
// hurts the dragon.
package net.minecraft.world.entity.boss;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public class EnderDragonPart extends Entity {
	public final EnderDragon parentMob;

	public EnderDragonPart(EnderDragon parentMob, String name, float width, float height) {
		super(parentMob.getType(), parentMob.level());
		this.parentMob = parentMob;
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		return !isInvulnerableTo(source) && parentMob.hurt(source, amount);
	}
}
