// Stand-in for the game's class net.minecraft.world.entity.boss.enderdragon.EnderDragon: the dragon, hit through its parts.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob implements Enemy {
	public final EnderDragonPart head;

	public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
		super(type, level);
		this.head = new EnderDragonPart(this, "head", 1.0F, 1.0F);
	}
}
