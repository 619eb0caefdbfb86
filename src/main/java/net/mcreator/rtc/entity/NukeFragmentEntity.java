package net.mcreator.rtc.entity;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Burning debris thrown out by a nuclear blast. While it flies it sheds smaller burning fallers.
 */
public class NukeFragmentEntity extends RtcItemProjectileEntity {
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(RtcModBlocks.RADIOACTIVE_ASH.get());

	public NukeFragmentEntity(EntityType<? extends NukeFragmentEntity> type, Level world) {
		super(type, world);
		this.igniteForSeconds(60);
	}

	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}

	@Override
	protected void flyingTick() {
		// One faller every 4 ticks after the first 10, dropping mostly straight down.
		if (this.tickCount > 10 && this.tickCount % 4 == 0 && !this.inGround && this.level() instanceof ServerLevel server) {
			NukeFragmentFallerEntity faller = new NukeFragmentFallerEntity(RtcModEntities.NUKE_FRAGMENT_FALLER.get(), server);
			faller.setOwner(this.getOwner());
			faller.setPos(this.getX(), this.getY(), this.getZ());
			faller.shoot((this.random.nextDouble() - 0.5) * 0.2, -0.7, (this.random.nextDouble() - 0.5) * 0.2, 0.4f, 0.1f);
			server.addFreshEntity(faller);
		}
	}
}
