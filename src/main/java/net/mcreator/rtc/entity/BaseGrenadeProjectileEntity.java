package net.mcreator.rtc.entity;

import net.mcreator.rtc.GrenadeController;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * The base (alkaline) grenade and the parent of the other grenade types: flight, bounces, fuse and
 * detonation all go through GrenadeController, which picks the blast by the concrete class.
 */
public class BaseGrenadeProjectileEntity extends RtcItemProjectileEntity {
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(RtcModItems.BASE_GRENADE.get());

	public BaseGrenadeProjectileEntity(EntityType<? extends BaseGrenadeProjectileEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}

	@Override
	public void tick() {
		super.tick();
		GrenadeController.tick(this);
	}

	@Override
	protected void onHitBlock(BlockHitResult result) {
		// The arrow's own block hit is skipped, so the grenade bounces instead of sticking.
		GrenadeController.hitBlock(this, result);
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		GrenadeController.hitEntity(this, result);
	}
}
