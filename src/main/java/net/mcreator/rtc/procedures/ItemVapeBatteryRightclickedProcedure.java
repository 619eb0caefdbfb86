/*
 * Converts a vape battery in the main hand into a loaded vape when the offhand holds one of four
 * cart items, with the cart's type choosing the vape. The single execute method first records the
 * battery's damage value and the cart's "contents" number. It then picks the branch whose cart
 * item matches, and each branch differs only in the vape item it creates. In a branch, the cart
 * stack shrinks by one, a fresh vape replaces the battery, and the recorded charge and contents
 * are written onto the new main-hand item. If the main hand is not the battery or the offhand
 * holds anything else, nothing changes.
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

public class ItemVapeBatteryRightclickedProcedure {
	// Attaching a cart from the offhand consumes it and turns the battery into the matching vape, keeping charge and contents.
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		ItemStack carthodler = ItemStack.EMPTY;
		double charge = 0;
		double contents = 0;
		// The battery's damage value serves as the charge, and it must be read now because the
		// main-hand stack is replaced by a new vape further down.
		charge = (entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getDamageValue();
		// A cart with no custom data or no contents key reads as 0, so the resulting vape starts
		// with 0 contents.
		contents = (double) ((entity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getDouble("contents");
		// The copy keeps the cart's item type for the branch tests below, apart from the live
		// offhand stack that the branch then shrinks.
		carthodler = (entity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY).copy();
		// Each branch requires the battery in the main hand; an entity that is not living sees
		// only empty stacks here, so no branch matches.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getItem() == RtcModItems.ITEM_VAPE_BATTERY.get() && carthodler.getItem() == RtcModItems.ITEM_CART_EMPTY.get()) {
			{
				ItemStack _setstack = (entity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY);
				// Shrinking the live offhand stack consumes one cart; when a single cart was held
				// the count reaches 0 and the offhand slot reads as empty.
				_setstack.setCount((entity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY).getCount() - 1);
			}
			if (entity instanceof LivingEntity _entity) {
				// The new vape replaces the whole main-hand stack, so the battery is gone; charge
				// and contents have to be applied after this swap, because the calls that follow
				// act on whatever is now in the main hand.
				ItemStack _setstack = new ItemStack(RtcModItems.ITEM_VAPE_EMPTY.get()).copy();
				_setstack.setCount(1);
				_entity.setItemInHand(InteractionHand.MAIN_HAND, _setstack);
				if (_entity instanceof Player _player)
					_player.getInventory().setChanged();
			}
			(entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).setDamageValue((int) charge);
			{
				String _tagName = "contents";
				double _tagValue = contents;
				// The contents go onto the new vape under the same key the cart used, so a cart
				// reading 250 yields a vape reading 250.
				CustomData.update(DataComponents.CUSTOM_DATA, entity instanceof LivingEntity _ent ? _ent.getMainHandItem() : ItemStack.EMPTY, _tag -> {
					_tag.putDouble(_tagName, _tagValue);
				});
			}
		} else if ((entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getItem() == RtcModItems.ITEM_VAPE_BATTERY.get() && carthodler.getItem() == RtcModItems.ITEM_CART_TOBACCO.get()) {
			{
				ItemStack _setstack = (entity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY);
				_setstack.setCount((entity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY).getCount() - 1);
			}
			if (entity instanceof LivingEntity _entity) {
				// Same steps as the empty-cart branch, but the main hand becomes the tobacco vape.
				ItemStack _setstack = new ItemStack(RtcModItems.ITEM_VAPE_TOBACCO.get()).copy();
				_setstack.setCount(1);
				_entity.setItemInHand(InteractionHand.MAIN_HAND, _setstack);
				if (_entity instanceof Player _player)
					_player.getInventory().setChanged();
			}
			(entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).setDamageValue((int) charge);
			{
				String _tagName = "contents";
				double _tagValue = contents;
				CustomData.update(DataComponents.CUSTOM_DATA, entity instanceof LivingEntity _ent ? _ent.getMainHandItem() : ItemStack.EMPTY, _tag -> {
					_tag.putDouble(_tagName, _tagValue);
				});
			}
		} else if ((entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getItem() == RtcModItems.ITEM_VAPE_BATTERY.get() && carthodler.getItem() == RtcModItems.ITEM_CART_WEED.get()) {
			{
				ItemStack _setstack = (entity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY);
				_setstack.setCount((entity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY).getCount() - 1);
			}
			if (entity instanceof LivingEntity _entity) {
				// Same steps again, producing the weed vape.
				ItemStack _setstack = new ItemStack(RtcModItems.ITEM_VAPE_WEED.get()).copy();
				_setstack.setCount(1);
				_entity.setItemInHand(InteractionHand.MAIN_HAND, _setstack);
				if (_entity instanceof Player _player)
					_player.getInventory().setChanged();
			}
			(entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).setDamageValue((int) charge);
			{
				String _tagName = "contents";
				double _tagValue = contents;
				CustomData.update(DataComponents.CUSTOM_DATA, entity instanceof LivingEntity _ent ? _ent.getMainHandItem() : ItemStack.EMPTY, _tag -> {
					_tag.putDouble(_tagName, _tagValue);
				});
			}
		} else if ((entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getItem() == RtcModItems.ITEM_VAPE_BATTERY.get() && carthodler.getItem() == RtcModItems.ITEM_CART_METH.get()) {
			{
				ItemStack _setstack = (entity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY);
				_setstack.setCount((entity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY).getCount() - 1);
			}
			if (entity instanceof LivingEntity _entity) {
				// Same steps again, producing the meth vape.
				ItemStack _setstack = new ItemStack(RtcModItems.ITEM_VAPE_METH.get()).copy();
				_setstack.setCount(1);
				_entity.setItemInHand(InteractionHand.MAIN_HAND, _setstack);
				if (_entity instanceof Player _player)
					_player.getInventory().setChanged();
			}
			(entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).setDamageValue((int) charge);
			{
				String _tagName = "contents";
				double _tagValue = contents;
				CustomData.update(DataComponents.CUSTOM_DATA, entity instanceof LivingEntity _ent ? _ent.getMainHandItem() : ItemStack.EMPTY, _tag -> {
					_tag.putDouble(_tagName, _tagValue);
				});
			}
		}
	}
}
