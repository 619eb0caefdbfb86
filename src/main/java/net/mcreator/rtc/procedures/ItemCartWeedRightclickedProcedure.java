/*
 * Refills the cart held in the main hand from oil held in the off hand. When the main hand holds
 * the weed cart, the off hand holds weed oil and the cart's "contents" is below 1000, one oil is
 * taken and contents rises by 100. Afterwards, any main-hand contents at or above 1000 is set back
 * to 1000. The checks and writes act on the live hand stacks, not on the itemstack argument.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ItemCartWeedRightclickedProcedure {
	public static void execute(Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		double Contents = 0;
		ItemStack filler = ItemStack.EMPTY;
		ItemStack cart = ItemStack.EMPTY;
		filler = (((entity instanceof LivingEntity _livEnt1) ? _livEnt1.getOffhandItem() : ItemStack.EMPTY)).copy();
		cart = (((entity instanceof LivingEntity _livEnt2) ? _livEnt2.getMainHandItem() : ItemStack.EMPTY)).copy();
		Contents = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents");
		// A missing "contents" key reads as 0, so a cart that its tick has not yet initialised
		// still counts as refillable.
		if ((((entity instanceof LivingEntity _livEnt3) ? _livEnt3.getMainHandItem() : ItemStack.EMPTY)).getItem() == RtcModItems.ITEM_CART_WEED.get()
				&& (((entity instanceof LivingEntity _livEnt5) ? _livEnt5.getOffhandItem() : ItemStack.EMPTY)).getItem() == RtcModItems.ITEM_WEED_OIL.get()
				&& (((entity instanceof LivingEntity _livEnt7) ? _livEnt7.getMainHandItem() : ItemStack.EMPTY))
						.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") < 1000) {
			if (entity instanceof LivingEntity _entity) {
				ItemStack _setstack = new ItemStack(RtcModItems.ITEM_WEED_OIL.get()).copy();
				// Replaces the off-hand stack with a new oil stack one smaller, so a single oil
				// leaves a count of 0, which is an empty hand.
				_setstack.setCount((((entity instanceof LivingEntity _livEnt11) ? _livEnt11.getOffhandItem() : ItemStack.EMPTY)).getCount() - 1);
				_entity.setItemInHand(InteractionHand.OFF_HAND, _setstack);
				if (_entity instanceof Player _player)
					_player.getInventory().setChanged();
			}
			CustomData.update(DataComponents.CUSTOM_DATA, (((entity instanceof LivingEntity _livEnt13) ? _livEnt13.getMainHandItem() : ItemStack.EMPTY)), tag -> {
				tag.putDouble("contents", ((((entity instanceof LivingEntity _livEnt15) ? _livEnt15.getMainHandItem() : ItemStack.EMPTY))
						.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") + 100));
			});
		}
		// Runs even when no refill happened; e.g. 950 becomes 1050 above and is clamped to 1000
		// here.
		if ((((entity instanceof LivingEntity _livEnt15) ? _livEnt15.getMainHandItem() : ItemStack.EMPTY))
				.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") >= 1000) {
			CustomData.update(DataComponents.CUSTOM_DATA, (((entity instanceof LivingEntity _livEnt17) ? _livEnt17.getMainHandItem() : ItemStack.EMPTY)), tag -> {
				tag.putDouble("contents", 1000);
			});
		}
	}
}
