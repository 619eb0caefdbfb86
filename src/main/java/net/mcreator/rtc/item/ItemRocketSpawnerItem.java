package net.mcreator.rtc.item;

import java.util.List;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.procedures.ItemRocketSpawnerSpecialInformationProcedure;
import net.mcreator.rtc.world.inventory.GUIRocketControlUnitSpaceExplorationMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Rocket-building component: used on a block it builds a Rocket where its tooltip says one can be built.
 */
public class ItemRocketSpawnerItem extends Item {
	public ItemRocketSpawnerItem() {
		super(new Item.Properties());
	}

	/**
	 * Builds the Rocket as its spawn egg does, using one item: in the overworld, or once rtc:adv_teleporter is done, in any
	 * world a rocket control unit may send it to.
	 */
	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		boolean travelled = context.getPlayer() instanceof ServerPlayer player
				&& player.getAdvancements().getOrStartProgress(player.server.getAdvancements().get(ResourceLocation.parse("rtc:adv_teleporter"))).isDone();
		if (level.dimension() != Level.OVERWORLD && !(travelled && List.of(GUIRocketControlUnitSpaceExplorationMenu.DESTINATIONS).contains(level.dimension().location().toString())))
			return InteractionResult.FAIL;
		return RtcModItems.NIBIRU_ROCKET_SPAWN_EGG.get().useOn(context);
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		Entity entity = itemstack.getEntityRepresentation() != null ? itemstack.getEntityRepresentation() : Minecraft.getInstance().player;
		for (String line : ItemRocketSpawnerSpecialInformationProcedure.execute(entity).split("\n"))
			list.add(Component.literal(line));
	}
}
