/*
 * Runs on each inventory tick for a tobacco vape, first passing the stack to
 * ItemCartMethItemInInventoryTickProcedure. Once its contents reach 0 or below and it is the same
 * stack object held in the main hand, it is replaced by an empty vape. Charge is read before the
 * swap and reapplied after it.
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

public class ItemVapeTobaccoItemInInventoryTickProcedure {
	public static void execute(Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		double contents = 0;
		double charge = 0;
		// Runs before charge and contents are read, so anything it does to this stack is seen by
		// the check below.
		ItemCartMethItemInInventoryTickProcedure.execute(itemstack);
		charge = itemstack.getDamageValue();
		contents = (double) ((itemstack).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getDouble("contents");
		// An emptied cart turns the held vape back into an empty one, keeping the battery charge
		if (contents <= 0 && entity instanceof LivingEntity _held && _held.getMainHandItem() == itemstack) {
			if (entity instanceof LivingEntity _entity) {
				ItemStack _setstack = new ItemStack(RtcModItems.ITEM_VAPE_EMPTY.get()).copy();
				_setstack.setCount(1);
				_entity.setItemInHand(InteractionHand.MAIN_HAND, _setstack);
				if (_entity instanceof Player _player)
					_player.getInventory().setChanged();
			}
			{
				String _tagName = "contents";
				// Negative contents left by the last draw are not carried over; the empty vape
				// gets exactly 0.
				double _tagValue = 0;
				CustomData.update(DataComponents.CUSTOM_DATA, entity instanceof LivingEntity _ent ? _ent.getMainHandItem() : ItemStack.EMPTY, _tag -> {
					_tag.putDouble(_tagName, _tagValue);
				});
			}
			(entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).setDamageValue((int) charge);
		}
	}
}
