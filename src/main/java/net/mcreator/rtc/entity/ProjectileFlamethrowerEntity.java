/*
 * A napalm stream projectile whose effects come from two procedures. Each flying tick passes the
 * level, its position and the entity to the flying procedure. A block hit first runs the arrow's
 * own handling, then passes the struck block's coordinates to the hit procedure.
 * RtcItemProjectileEntity still calls flyingTick on the tick the stream lands, then discards it.
 */
package net.mcreator.rtc.entity;

import net.mcreator.rtc.procedures.ProjectileFlamethrowerProjectileHitsBlockProcedure;
import net.mcreator.rtc.procedures.ProjectileFlamethrowerWhileProjectileFlyingTickProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Burning napalm stream from the flamethrower. It has no item sprite: the fire overlay and the
 * fallers it sheds are what show.
 */
public class ProjectileFlamethrowerEntity extends RtcItemProjectileEntity {
	public ProjectileFlamethrowerEntity(EntityType<? extends ProjectileFlamethrowerEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public ItemStack getItem() {
		return ItemStack.EMPTY;
	}

	@Override
	protected void flyingTick() {
		ProjectileFlamethrowerWhileProjectileFlyingTickProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), this);
	}

	@Override
	protected void onHitBlock(BlockHitResult result) {
		super.onHitBlock(result);
		ProjectileFlamethrowerProjectileHitsBlockProcedure.execute(this.level(), result.getBlockPos().getX(), result.getBlockPos().getY(), result.getBlockPos().getZ());
	}
}
