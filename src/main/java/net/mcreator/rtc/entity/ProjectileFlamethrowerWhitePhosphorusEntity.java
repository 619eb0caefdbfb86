/*
 * A white phosphorus stream that RtcItemProjectileEntity moves and removes once it lands. Three
 * procedures add its effects. One runs each flying tick with the level, its position and the
 * entity. One runs on a block hit with the block's coordinates. One runs on an entity hit with the
 * struck entity. Both hit procedures run after the arrow's own hit handling.
 */
package net.mcreator.rtc.entity;

import net.mcreator.rtc.procedures.ProjectileFlamethrowerWhitePhosphorusProjectileHitsBlockProcedure;
import net.mcreator.rtc.procedures.ProjectileFlamethrowerWhitePhosphorusProjectileHitsLivingEntityProcedure;
import net.mcreator.rtc.procedures.ProjectileFlamethrowerWhitePhosphorusWhileProjectileFlyingTickProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * White phosphorus stream from the flamethrower's phosphorus fuel. Like the napalm stream it has
 * no item sprite.
 */
public class ProjectileFlamethrowerWhitePhosphorusEntity extends RtcItemProjectileEntity {
	public ProjectileFlamethrowerWhitePhosphorusEntity(EntityType<? extends ProjectileFlamethrowerWhitePhosphorusEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public ItemStack getItem() {
		return ItemStack.EMPTY;
	}

	@Override
	protected void flyingTick() {
		ProjectileFlamethrowerWhitePhosphorusWhileProjectileFlyingTickProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), this);
	}

	@Override
	protected void onHitBlock(BlockHitResult result) {
		super.onHitBlock(result);
		ProjectileFlamethrowerWhitePhosphorusProjectileHitsBlockProcedure.execute(this.level(), result.getBlockPos().getX(), result.getBlockPos().getY(), result.getBlockPos().getZ());
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		super.onHitEntity(result);
		// Only living targets get the phosphorus procedure; any other entity takes only the arrow
		// hit.
		if (result.getEntity() instanceof LivingEntity)
			ProjectileFlamethrowerWhitePhosphorusProjectileHitsLivingEntityProcedure.execute(result.getEntity());
	}
}
