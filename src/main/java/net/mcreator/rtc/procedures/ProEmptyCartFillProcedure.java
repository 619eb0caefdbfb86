/*
 * Turns one empty cart in the main hand into a filled cart, using one unit of matching oil from
 * the off hand. Nicotine oil gives ITEM_CART_TOBACCO, weed oil gives ITEM_CART_WEED, and
 * methamphetamine oil gives ITEM_CART_METH. Each branch lowers the off-hand count by one, puts a
 * single filled cart in the main hand, and hands the other empty carts back through
 * keepRestOfStack, using a copy of the main hand taken before the swap. It then adds 100 to the
 * new cart's "contents" value. Only the first matching pair is handled, and any other hand
 * combination changes nothing.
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

public class ProEmptyCartFillProcedure {
	/**
	 * Must receive the pre-swap copy, because the live main hand already holds the filled cart.
	 * For example, with 5 empty carts, 4 go to the inventory, or are dropped if the inventory
	 * cannot take them.
	 */
	private static void keepRestOfStack(LivingEntity entity, ItemStack mainHand) {
		if (mainHand.getCount() > 1 && entity instanceof Player player) {
			ItemStack rest = mainHand.copyWithCount(mainHand.getCount() - 1);
			if (!player.getInventory().add(rest))
				player.drop(rest, false);
		}
	}
	public static void execute(Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		ItemStack offHand = ItemStack.EMPTY;
		ItemStack mainHand = ItemStack.EMPTY;
		double contents = 0;
		// Copies are taken before the hands change, so mainHand keeps the original empty-cart
		// count for keepRestOfStack.
		offHand = (entity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY).copy();
		mainHand = (entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).copy();
		contents = ((itemstack).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getDouble("contents");
		if (((entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getItem() == RtcModItems.ITEM_CART_EMPTY.get())
				&& ((entity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY).getItem() == RtcModItems.ITEM_NICOTINE_OIL.get())) {
			if (entity instanceof LivingEntity _entity) {
				// The new off-hand count is the old count minus one. With a single oil left it
				// becomes 0, which leaves the hand empty.
				ItemStack _setstack = (new ItemStack(RtcModItems.ITEM_NICOTINE_OIL.get())).copy();
				_setstack.setCount((entity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY).getCount() - 1);
				_entity.setItemInHand(InteractionHand.OFF_HAND, _setstack);
				// The main hand becomes one filled cart; the other empty carts go to the inventory.
				ItemStack _setstack2 = (new ItemStack(RtcModItems.ITEM_CART_TOBACCO.get())).copy();
				_setstack2.setCount(1);
				_entity.setItemInHand(InteractionHand.MAIN_HAND, _setstack2);
				keepRestOfStack(_entity, mainHand);

				// Marks the player's inventory as modified after the hand contents were replaced.
				if (_entity instanceof Player _player)
					_player.getInventory().setChanged();
			}
			{
				String _tagName = "contents";
				// This reads the freshly placed filled cart, not the original empty one. It yields
				// 0 when that cart carries no custom data, so the result is 100.
				double _tagValue = ((((entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY)
						.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag()).getDouble("contents"))
						+ (100);
				// Writes the new value into the main-hand stack's custom data through
				// CustomData.update.
				CustomData.update(DataComponents.CUSTOM_DATA, (entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY),
						tag -> {
							tag.putDouble(_tagName, _tagValue);
						});
			}
		} else if (((entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getItem() == RtcModItems.ITEM_CART_EMPTY.get())
				&& ((entity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY).getItem() == RtcModItems.ITEM_WEED_OIL.get())) {
			if (entity instanceof LivingEntity _entity) {
				ItemStack _setstack = (new ItemStack(RtcModItems.ITEM_WEED_OIL.get())).copy();
				_setstack.setCount((entity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY).getCount() - 1);
				_entity.setItemInHand(InteractionHand.OFF_HAND, _setstack);
				ItemStack _setstack2 = (new ItemStack(RtcModItems.ITEM_CART_WEED.get())).copy();
				_setstack2.setCount(1);
				_entity.setItemInHand(InteractionHand.MAIN_HAND, _setstack2);
				keepRestOfStack(_entity, mainHand);

				if (_entity instanceof Player _player)
					_player.getInventory().setChanged();
			}
			{
				String _tagName = "contents";
				double _tagValue = ((((entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY)
						.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag()).getDouble("contents"))
						+ (100);
				CustomData.update(DataComponents.CUSTOM_DATA, (entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY),
						tag -> {
							tag.putDouble(_tagName, _tagValue);
						});
			}
		} else if (((entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getItem() == RtcModItems.ITEM_CART_EMPTY.get())
				&& ((entity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY).getItem() == RtcModItems.ITEM_METHAMPHETAMINE_OIL.get())) {
			if (entity instanceof LivingEntity _entity) {
				ItemStack _setstack = (new ItemStack(RtcModItems.ITEM_METHAMPHETAMINE_OIL.get())).copy();
				_setstack.setCount((entity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY).getCount() - 1);
				_entity.setItemInHand(InteractionHand.OFF_HAND, _setstack);
				ItemStack _setstack2 = (new ItemStack(RtcModItems.ITEM_CART_METH.get())).copy();
				_setstack2.setCount(1);
				_entity.setItemInHand(InteractionHand.MAIN_HAND, _setstack2);
				keepRestOfStack(_entity, mainHand);

				if (_entity instanceof Player _player)
					_player.getInventory().setChanged();
			}
			{
				String _tagName = "contents";
				double _tagValue = ((((entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY)
						.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag()).getDouble("contents"))
						+ (100);
				CustomData.update(DataComponents.CUSTOM_DATA, (entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY),
						tag -> {
							tag.putDouble(_tagName, _tagValue);
						});
			}
		}
	}
}
