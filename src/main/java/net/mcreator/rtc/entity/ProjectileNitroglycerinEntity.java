/*
 * A thrown nitroglycerin sprite. On the server, any hit on a block or an entity sets off a power 3
 * explosion with TNT block-breaking rules, and the projectile then removes itself.
 */
package net.mcreator.rtc.entity;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/**
 * Thrown nitroglycerin: the shock of any hit sets it off.
 */
public class ProjectileNitroglycerinEntity extends RtcItemProjectileEntity {
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(RtcModItems.ITEM_NITROGLYCERIN.get());

	public ProjectileNitroglycerinEntity(EntityType<? extends ProjectileNitroglycerinEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}

	@Override
	protected void onHit(HitResult result) {
		super.onHit(result);
		// Only the server explodes and discards; clients receive both from it.
		if (!this.level().isClientSide()) {
			// The owner is passed as the explosion's source entity, so its damage is tied to the
			// thrower.
			this.level().explode(this.getOwner(), this.getX(), this.getY(), this.getZ(), 3.0f, Level.ExplosionInteraction.TNT);
			this.discard();
		}
	}
}
