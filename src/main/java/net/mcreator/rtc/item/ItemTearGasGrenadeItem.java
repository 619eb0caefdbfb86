package net.mcreator.rtc.item;

import net.mcreator.rtc.GrenadeController;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;

/**
 * Hand grenade: hold use to wind up, release to throw; a dispenser launches it too. GrenadeController
 * picks the projectile for this item and runs its fuse.
 */
public class ItemTearGasGrenadeItem extends Item {
	public ItemTearGasGrenadeItem() {
		super(new Item.Properties());
		DispenserBlock.registerBehavior(this, (source, itemstack) -> {
			GrenadeController.dispense(source.level(), source.pos().getX(), source.pos().getY(), source.pos().getZ(),
					GrenadeController.dispenserDirection(source.level(), source.pos()), itemstack.getItem());
			itemstack.shrink(1);
			return itemstack;
		});
	}

	@Override
	public UseAnim getUseAnimation(ItemStack itemstack) {
		return UseAnim.SPEAR;
	}

	/**
	 * GrenadeController.releaseHand works out the wind-up from this 72000-tick duration.
	 */
	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		return 72000;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		return GrenadeController.beginUse(world, entity, hand);
	}

	@Override
	public void releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int timeLeft) {
		GrenadeController.releaseHand(itemstack, world, entity, timeLeft);
	}
}
