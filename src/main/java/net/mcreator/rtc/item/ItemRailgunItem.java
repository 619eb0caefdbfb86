/*
 * Every behaviour is handed to procedures. Use asks the inventory-tick procedure to begin a cycle
 * for the stack in the hand used. Each inventory tick runs that procedure for the carrier. The
 * in-hand procedure runs only for the selected slot. The tooltip text is built by
 * ProRailgunBatteryNeedProcedure.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.mcreator.rtc.procedures.ItemRailgunItemInHandTickProcedure;
import net.mcreator.rtc.procedures.ItemRailgunItemInInventoryTickProcedure;
import net.mcreator.rtc.procedures.ProRailgunBatteryNeedProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Single-stack railgun. Use starts a firing cycle for the hand holding it (the server side of
 * ItemRailgunItemInInventoryTickProcedure runs the cycle; the client charge comes from
 * WeaponInputCoordinator); the ticks refill charge from battery packs and advance the cycle.
 */
public class ItemRailgunItem extends Item {
	public ItemRailgunItem() {
		// Only one railgun fits in a stack, so each gun is its own ItemStack.
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		// The base result is returned unchanged, and beginFiring gets the stack from whichever
		// hand was used, main or off hand.
		InteractionResultHolder<ItemStack> ar = super.use(world, entity, hand);
		ItemRailgunItemInInventoryTickProcedure.beginFiring(entity, entity.getItemInHand(hand));
		return ar;
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		// Runs on every tick for each carried railgun, selected or not, with the carrier's current
		// position.
		ItemRailgunItemInInventoryTickProcedure.execute(world, entity.getX(), entity.getY(), entity.getZ(), entity);
		// The in-hand procedure runs only while the slot is the selected one, and always after the
		// inventory procedure on the same tick.
		if (selected)
			ItemRailgunItemInHandTickProcedure.execute(world, entity.getX(), entity.getY(), entity.getZ(), entity, itemstack);
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		// Prefer the entity showing the stack in the world, such as an item frame, and otherwise
		// fall back to the local client player, which is null when no world is loaded.
		Entity entity = itemstack.getEntityRepresentation() != null ? itemstack.getEntityRepresentation() : Minecraft.getInstance().player;
		// The procedure returns one string, and each newline-separated piece becomes its own
		// tooltip line.
		for (String line : ProRailgunBatteryNeedProcedure.execute(entity).split("\n"))
			list.add(Component.literal(line));
	}
}
