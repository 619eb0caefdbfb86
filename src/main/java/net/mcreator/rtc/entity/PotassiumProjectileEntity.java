package net.mcreator.rtc.entity;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Chunk of a potassium block thrown off when the block reacts with water.
 */
public class PotassiumProjectileEntity extends RtcItemProjectileEntity {
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(RtcModItems.POTASSIUM_BLOCK.get());

	public PotassiumProjectileEntity(EntityType<? extends PotassiumProjectileEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}
}
