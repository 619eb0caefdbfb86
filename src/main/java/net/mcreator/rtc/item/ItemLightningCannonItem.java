package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemLightningCannonRightclickedProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Single-stack lightning weapon. Each use runs the shot procedure on both sides: the server fires
 * and spends ammo, the client plays the recoil. The use passes, so a cannon in the other hand fires
 * as well.
 */
public class ItemLightningCannonItem extends Item {
	public ItemLightningCannonItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		InteractionResultHolder<ItemStack> ar = super.use(world, entity, hand);
		ItemLightningCannonRightclickedProcedure.execute(world, entity.getX(), entity.getY(), entity.getZ(), entity, hand);
		return ar;
	}
}
