/*
 * Single-stack barrel item that routes game hooks to external procedures: each inventory tick and
 * each crafting pass the stack to one procedure apiece, and a third supplies the tooltip text.
 * Using it from the main hand on the server opens the barrel menu at the player's block position.
 * The methods shown here never touch the stack's data themselves; the procedures do that.
 */
package net.mcreator.rtc.item;

import java.util.List;

import io.netty.buffer.Unpooled;
import net.mcreator.rtc.procedures.ItemOilBarrelFilledSpecialInformationProcedure;
import net.mcreator.rtc.procedures.ItemOilBarrelItemInInventoryTickProcedure;
import net.mcreator.rtc.procedures.ItemOilBarrelItemIsCraftedsmeltedProcedure;
import net.mcreator.rtc.world.inventory.GUIBarrelMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Barrel holding up to 1000 mB of one petrochemical ("oilContents" and "type" in its custom data),
 * so each barrel is its own stack.
 */
public class ItemOilBarrelItem extends Item {
	public ItemOilBarrelItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		// Nothing checks isClientSide here, so the procedure runs on every tick for this stack on
		// whichever side calls inventoryTick.
		ItemOilBarrelItemInInventoryTickProcedure.execute(itemstack);
	}

	/**
	 * Opens the barrel screen, which shows what the barrel in the main hand holds.
	 */
	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		// Off-hand use and client-side calls open nothing. The server menu gets a buffer holding
		// only the block position, and the BlockPos passed to openMenu writes that same position
		// for the client.
		if (hand == InteractionHand.MAIN_HAND && entity instanceof ServerPlayer player)
			player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new GUIBarrelMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(p.blockPosition())),
					Component.literal("Barrel")), player.blockPosition());
		return super.use(world, entity, hand);
	}

	@Override
	public void onCraftedBy(ItemStack itemstack, Level world, Player entity) {
		super.onCraftedBy(itemstack, world, entity);
		// The procedure sees only the freshly crafted stack, not the player or level.
		ItemOilBarrelItemIsCraftedsmeltedProcedure.execute(itemstack);
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		// The procedure returns one string, and each newline-separated piece becomes its own
		// tooltip line: "a\nb" gives two lines. An empty string still adds one blank line, because
		// split returns a single empty element.
		for (String line : ItemOilBarrelFilledSpecialInformationProcedure.execute(itemstack).split("\n"))
			list.add(Component.literal(line));
	}
}
