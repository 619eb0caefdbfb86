/*
 * Gun item that splits a shot between the two sides. The client plays first-person recoil straight
 * away when its own check says a shot can happen. The server runs the fire procedure with the
 * player's position, stack and hand. Every inventory tick also passes the holding entity to a
 * separate procedure.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.CryogunFPRecoil;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.procedures.ItemCryogunItemInInventoryTickProcedure;
import net.mcreator.rtc.procedures.ItemCryogunRightclickedProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Single-stack cryogun. The server fires and spends cartridges; the client only plays the recoil
 * when the same shot can happen.
 */
public class ItemCryogunItem extends Item {
	public ItemCryogunItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		ItemStack itemstack = player.getItemInHand(hand);
		if (world.isClientSide()) {
			// This check repeats the conditions for a shot on the client: the gun must not be on
			// cooldown, and the player must be in creative or carry a cartridge. If it drifts from
			// the server rules, recoil could play for shots that never fire.
			if (!player.getCooldowns().isOnCooldown(this)
					&& (player.getAbilities().instabuild || player.getInventory().contains(new ItemStack(RtcModItems.ITEM_CRYOCHARGE_CARTRIDGE.get()))))
				CryogunFPRecoil.fire(hand);
		} else {
			ItemCryogunRightclickedProcedure.execute(world, player.getX(), player.getY(), player.getZ(), player, itemstack, hand);
		}
		// Pass leaves the click unhandled on both sides, so no arm swing plays.
		return InteractionResultHolder.pass(itemstack);
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		// Receives the entity, not the stack, and runs every tick on both sides for each slot
		// holding the gun.
		ItemCryogunItemInInventoryTickProcedure.execute(entity);
	}
}
