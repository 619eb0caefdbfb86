/*
 * A falling flame drop that adds only one behaviour to RtcItemProjectileEntity. Each tick it calls
 * the flying procedure with the level, its coordinates and itself, until it rests in a block and
 * is discarded. Its empty item means no sprite is drawn.
 */
package net.mcreator.rtc.entity;

import net.mcreator.rtc.procedures.ProjectileFlamethrowerFallerWhileProjectileFlyingTickProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Burning drop shed by a flamethrower stream; it trails flames until it lands.
 */
public class ProjectileFlamethrowerFallerEntity extends RtcItemProjectileEntity {
	public ProjectileFlamethrowerFallerEntity(EntityType<? extends ProjectileFlamethrowerFallerEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public ItemStack getItem() {
		return ItemStack.EMPTY;
	}

	@Override
	protected void flyingTick() {
		ProjectileFlamethrowerFallerWhileProjectileFlyingTickProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), this);
	}
}
