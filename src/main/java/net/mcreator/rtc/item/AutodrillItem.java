/*
 * Defines a nuclear-powered mining drill that works while the use button is held. use() starts the
 * hold, and the game then calls onUseTick every tick. On the server that method scans both hands.
 * For each hand holding this drill, it runs AutodrillRightclickedProcedure at an interval that
 * Efficiency shortens. When the player's autodrillAutomine flag is set and no carve session is
 * open, it also runs AutodrillAutomineProcedure. Separately, inventoryTick passes the stack to
 * ProNuclearPoweredHandlerProcedure wherever the stack sits in the inventory.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.mcreator.rtc.AutodrillCarveManager;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.mcreator.rtc.procedures.AutodrillAutomineProcedure;
import net.mcreator.rtc.procedures.AutodrillRightclickedProcedure;
import net.mcreator.rtc.procedures.ProNuclearPoweredHandlerProcedure;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class AutodrillItem extends Item {
	public AutodrillItem() {
		// Fire resistance keeps a dropped drill from burning up in fire or lava; the Mk2 drill
		// uses the same setup with four times this durability.
		super(new Item.Properties().durability(10000).fireResistant().rarity(Rarity.EPIC));
	}

	@Override
	public boolean isValidRepairItem(ItemStack itemstack, ItemStack repairitem) {
		// Only fission cells repair the drill in an anvil; every other item is rejected.
		return repairitem.is(RtcModItems.ITEM_FISSION_CELL.get());
	}

	@Override
	public float getDestroySpeed(ItemStack itemstack, BlockState state) {
		// A flat speed of 4 for every block state, with no tool-tier check, for ordinary
		// left-click mining.
		return 4f;
	}

	@Override
	public int getEnchantmentValue() {
		return 5;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		// 72000 ticks is one hour at 20 ticks per second, so in practice the use never times out
		// and onUseTick keeps running until the player lets go.
		return 72000;
	}

	@Override
	public UseAnim getUseAnimation(ItemStack stack) {
		return UseAnim.NONE;
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list,
			TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.literal("§5Forged from unknown science,"));
		list.add(Component.literal("§5this device bends matter"));
		list.add(Component.literal("§5with focused §dquantum§5 radiation"));
		list.add(Component.literal("§8Powered by refined §6Plutonium§8"));
		list.add(Component.literal("§8Subatomic tunneling disrupts bonds"));
		list.add(Component.literal(""));
		list.add(Component.literal("§b[Hold Use]§7 to drill blocks"));
		list.add(Component.literal("§bFortune§7 and §bSilk Touch§7"));
		list.add(Component.literal("§7enchantments work as expected"));
		list.add(Component.literal("§aEfficiency§7 speeds up drilling"));
		list.add(Component.literal("§bMain/Offhand§7 both work"));
		list.add(Component.literal(""));
		list.add(Component.literal("§7Crouch to break tile entities"));
		list.add(Component.literal("§7Default key 'C' to enable automining"));
		list.add(Component.literal(""));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		// Starting the use is what makes the game call onUseTick each tick; consume claims the
		// interaction without a hand-swing.
		player.startUsingItem(hand);
		return InteractionResultHolder.consume(player.getItemInHand(hand));
	}

	@Override
	public void onUseTick(Level world, LivingEntity entity, ItemStack stack, int count) {
		// All drilling happens on the server; the client returns at once and non-player users are
		// ignored.
		if (world.isClientSide() || !(entity instanceof Player player))
			return;
		// Both hands are checked, not only the hand in use, so a drill in each hand drills once
		// per hand on the same tick.
		for (InteractionHand hand : InteractionHand.values()) {
			final ItemStack drillStack = player.getItemInHand(hand);
			// Stacks are matched by item, whatever their display name.
			if (!drillStack.is(this))
				continue;
			// The Math.max clamp keeps the level at zero or above, so a drill without Efficiency
			// reads as 0.
			int efficiency = Math
					.max(0, drillStack
							.getEnchantmentLevel(world.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
									.getOrThrow(Enchantments.EFFICIENCY)));
			// Drills every (6 - Efficiency) ticks: level 0 fires when tickCount is divisible by 6,
			// level 3 every 3 ticks, and level 5 or higher every tick, because Math.max raises 0
			// or negatives to 1.
			if (player.tickCount % Math.max(1, 6 - efficiency) == 0) {
				AutodrillRightclickedProcedure.execute(world, player.getX(), player.getY(), player.getZ(), player,
						hand, efficiency);
			}
			// While automining is on and no carve is active, the drill also fires at the targets
			// around its aim, at its own interval.
			if (player.getData(RtcModVariables.PLAYER_VARIABLES).autodrillAutomine && !(player instanceof ServerPlayer serverPlayer && AutodrillCarveManager.hasActiveSession(serverPlayer)))
				AutodrillAutomineProcedure.execute(world, player, drillStack, hand);
		}
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		// Runs every tick on both sides for any slot holding the drill, selected or not, unlike
		// the drilling, which needs the use button held.
		ProNuclearPoweredHandlerProcedure.execute(world, entity, itemstack);
	}
}
