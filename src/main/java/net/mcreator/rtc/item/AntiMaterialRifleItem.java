package net.mcreator.rtc.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Single-stack rifle. Firing, scoping and reloading are driven by AntiMaterialRifleController from
 * the attack and use keys, so right-click never starts a use here.
 */
public class AntiMaterialRifleItem extends Item {
	public AntiMaterialRifleItem() {
		this(new Item.Properties().stacksTo(1));
	}

	protected AntiMaterialRifleItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		return InteractionResultHolder.fail(player.getItemInHand(hand));
	}
}
