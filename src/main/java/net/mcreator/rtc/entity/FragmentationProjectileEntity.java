/*
 * Makes short-lived silent pellets that expire by age and vanish on their first entity hit. The
 * static fireBuckshot spawns a volley of them from the muzzle and aim that GrenadeController
 * computes. Each pellet's lifetime comes from its persistent data, which the spawner writes before
 * adding the pellet to the level.
 */
package net.mcreator.rtc.entity;

import net.mcreator.rtc.GrenadeController;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Fragment or buckshot pellet. It lives for "rtcShardLife" ticks of its persistent data (40 when
 * unset) and is spent on the first entity it hits.
 */
public class FragmentationProjectileEntity extends RtcItemProjectileEntity {
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(RtcModItems.PROJECTILE_FRAGMENTATION.get());
	/**
	 * The pellet count for one buckshot shell; fireBuckshot runs its loop this many times.
	 */
	private static final int BUCKSHOT_PELLETS = 12;

	public FragmentationProjectileEntity(EntityType<? extends FragmentationProjectileEntity> type, Level world) {
		super(type, world);
		this.setSilent(true);
	}

	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}

	@Override
	protected void flyingTick() {
		// The key is read on every tick. Example: a buckshot pellet carries 24, so it is discarded
		// on the server at tickCount 24; a pellet spawned without the key lasts until tick 40.
		int life = this.getPersistentData().contains("rtcShardLife") ? this.getPersistentData().getInt("rtcShardLife") : 40;
		if (!this.level().isClientSide() && this.tickCount >= life)
			this.discard();
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		super.onHitEntity(result);
		// The parent's hit handling, including any damage, runs before the pellet is removed.
		// Removal happens only on the server, so one pellet never hits a second target.
		if (!this.level().isClientSide())
			this.discard();
	}

	/**
	 * One War Machine buckshot shell: twelve pellets from the launcher's muzzle toward the
	 * crosshair, with a shotgun's spread.
	 */
	public static void fireBuckshot(Level level, LivingEntity shooter, Vec3 direction, InteractionHand hand) {
		if (level.isClientSide())
			return;
		// The muzzle depends on which hand holds the launcher, and aim is measured from that
		// muzzle, so pellets converge on what the crosshair points at rather than flying parallel
		// to the eye ray.
		Vec3 muzzle = GrenadeController.warMachineMuzzle(shooter, direction, hand);
		Vec3 aim = GrenadeController.aimFromMuzzle(shooter, muzzle, direction);
		for (int i = 0; i < BUCKSHOT_PELLETS; i++) {
			FragmentationProjectileEntity pellet = new FragmentationProjectileEntity(RtcModEntities.FRAGMENTATION_PROJECTILE.get(), level);
			pellet.setOwner(shooter);
			pellet.setPos(muzzle.x, muzzle.y, muzzle.z);
			// Every pellet gets the same speed of 3.4, and shoot applies its own random deviation
			// of inaccuracy 7.5. The twelve independent deviations make the shotgun spread.
			pellet.shoot(aim.x, aim.y, aim.z, 3.4f, 7.5f);
			pellet.setBaseDamage(3.5D);
			pellet.pickup = Pickup.DISALLOWED;
			// This must be written before addFreshEntity so the first flyingTick already sees the
			// shorter 24-tick life instead of the default 40.
			pellet.getPersistentData().putInt("rtcShardLife", 24);
			level.addFreshEntity(pellet);
		}
	}
}
