package net.mcreator.rtc.entity;

import net.mcreator.rtc.NuclearGrenadeClientEffects;
import net.mcreator.rtc.NuclearGrenadeExplosionController;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * War Machine nuclear round. It goes off on its first contact, or in the air after 200 ticks, and
 * hands the blast to NuclearGrenadeExplosionController.
 */
public class NuclearGrenadeProjectileEntity extends RtcItemProjectileEntity {
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(RtcModItems.ITEM_NUCLEAR_GRENADE_ROUND.get());
	/**
	 * Players within this many blocks get the screen flash, full at the blast and fading to 0 at
	 * the edge.
	 */
	private static final double FLASH_RANGE = 192.0D;

	public NuclearGrenadeProjectileEntity(EntityType<? extends NuclearGrenadeProjectileEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}

	@Override
	protected void flyingTick() {
		if (this.tickCount > 200)
			detonate();
	}

	@Override
	protected void onHitBlock(BlockHitResult result) {
		detonate();
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		detonate();
	}

	private void detonate() {
		if (!(this.level() instanceof ServerLevel server) || this.isRemoved())
			return;
		Vec3 origin = this.position();
		NuclearGrenadeExplosionController.start(server, origin, this.getOwner());
		for (ServerPlayer player : server.players()) {
			double distance = player.position().distanceTo(origin);
			if (distance < FLASH_RANGE)
				NuclearGrenadeClientEffects.send(player, (float) (1.0D - distance / FLASH_RANGE));
		}
		this.discard();
	}
}
