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
 * Thrown acid grenade: holding use winds up the throw and releasing throws it, harder the longer it
 * was held. Dispensers launch it too. Flight, fuse and blast belong to GrenadeController.
 */
public class AcidGrenadeItem extends Item {
	public AcidGrenadeItem() {
		super(new Item.Properties());
		DispenserBlock.registerBehavior(this, (source, stack) -> {
			GrenadeController.dispense(source.level(), source.pos().getX(), source.pos().getY(), source.pos().getZ(),
					GrenadeController.dispenserDirection(source.level(), source.pos()), stack.getItem());
			stack.shrink(1);
			return stack;
		});
	}

	@Override
	public UseAnim getUseAnimation(ItemStack itemstack) {
		return UseAnim.SPEAR;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		// releaseHand measures the throw from this 72000.
		return 72000;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		return GrenadeController.beginUse(world, player, hand);
	}

	@Override
	public void releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int timeLeft) {
		GrenadeController.releaseHand(itemstack, world, entity, timeLeft);
	}
}
