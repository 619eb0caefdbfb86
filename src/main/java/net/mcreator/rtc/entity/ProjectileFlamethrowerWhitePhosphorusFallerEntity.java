/*
 * A falling phosphorus drop. Each tick, after RtcItemProjectileEntity's arrow movement, it passes
 * the level, its coordinates and itself to the flying procedure. It is discarded once it rests in
 * a block. Its item is empty, so no sprite is drawn.
 */
package net.mcreator.rtc.entity;

import net.mcreator.rtc.procedures.ProjectileFlamethrowerWhitePhosphorusFallerWhileProjectileFlyingTickProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Burning phosphorus drop shed by a white phosphorus stream; it trails smoke until it lands.
 */
public class ProjectileFlamethrowerWhitePhosphorusFallerEntity extends RtcItemProjectileEntity {
	public ProjectileFlamethrowerWhitePhosphorusFallerEntity(EntityType<? extends ProjectileFlamethrowerWhitePhosphorusFallerEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public ItemStack getItem() {
		return ItemStack.EMPTY;
	}

	@Override
	protected void flyingTick() {
		ProjectileFlamethrowerWhitePhosphorusFallerWhileProjectileFlyingTickProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), this);
	}
}
