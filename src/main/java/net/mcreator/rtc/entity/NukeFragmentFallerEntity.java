/*
 * Defines a silent, burning RtcItemProjectileEntity that reuses the fragment's item and runs a
 * particle procedure at its position on every flying tick.
 */
package net.mcreator.rtc.entity;

import net.mcreator.rtc.procedures.ProNukeFragmentFallerParticleProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Small burning piece shed by a NukeFragmentEntity, trailing flame until it lands.
 */
public class NukeFragmentFallerEntity extends RtcItemProjectileEntity {
	public NukeFragmentFallerEntity(EntityType<? extends NukeFragmentFallerEntity> type, Level world) {
		super(type, world);
		this.setSilent(true);
		// Each faller burns for 30 seconds from creation, half as long as the fragment that sheds
		// it.
		this.igniteForSeconds(30);
	}

	@Override
	public ItemStack getItem() {
		// Using the fragment's shared stack makes the faller report the same item.
		return NukeFragmentEntity.PROJECTILE_ITEM;
	}

	@Override
	protected void flyingTick() {
		// This replaces the parent's flyingTick and has no client or server check, so the
		// procedure decides where its particles appear.
		ProNukeFragmentFallerParticleProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ());
	}
}
