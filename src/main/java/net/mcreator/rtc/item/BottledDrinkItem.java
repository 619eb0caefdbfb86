package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.NFPAMainProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * A chemical kept in a glass bottle, drunk like a potion. Finishing the drink applies the
 * chemical's NFPA 704 ratings (health, fire, reactivity, each 0 to 4) through NFPAMainProcedure
 * and gives the empty bottle back.
 */
public class BottledDrinkItem extends Item {
	private final double health;
	private final double fire;
	private final double react;

	public BottledDrinkItem(double health, double fire, double react) {
		super(new Item.Properties());
		this.health = health;
		this.fire = fire;
		this.react = react;
	}

	@Override
	public UseAnim getUseAnimation(ItemStack itemstack) {
		return UseAnim.DRINK;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		return 32;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		return ItemUtils.startUsingInstantly(world, entity, hand);
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		if (!world.isClientSide())
			drink(world, entity);
		// Creative players keep the bottle; otherwise one is used up and the glass comes back.
		if (entity instanceof Player player && player.getAbilities().instabuild)
			return itemstack;
		itemstack.shrink(1);
		if (itemstack.isEmpty())
			return new ItemStack(Items.GLASS_BOTTLE);
		if (entity instanceof Player player && !player.getInventory().add(new ItemStack(Items.GLASS_BOTTLE)))
			player.drop(new ItemStack(Items.GLASS_BOTTLE), false);
		return itemstack;
	}

	/**
	 * Runs on the server when a drink finishes.
	 */
	protected void drink(Level world, LivingEntity entity) {
		NFPAMainProcedure.execute(world, entity.getX(), entity.getY(), entity.getZ(), entity, health, fire, react);
	}
}
