/*
 * Fills a glass bottle from an oil barrel. When the main hand holds a glass bottle and the offhand
 * a barrel with at least 50 oilContents, it takes 50 from the barrel, gives one item picked by the
 * barrel's type tag and uses up one bottle. Type 1 gives ethylene, 2 benzene, 3 kerosene and 0
 * oil; any other type, or less than 50, does nothing. The event handler and the public execute
 * both lead to the private execute.
 */
package net.mcreator.rtc.procedures;

import javax.annotation.Nullable;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.items.ItemHandlerHelper;

@EventBusSubscriber
public class ProGetFractionsProcedure {
	@SubscribeEvent
	public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
		// Drops the event unless its hand matches the entity's used-item hand, so clicks reported
		// for both hands run the logic at most once.
		if (event.getHand() != event.getEntity().getUsedItemHand()) {
			return;
		}
		execute(event, event.getEntity());
	}

	/**
	 * For callers without an event; it runs the same logic but skips the hand filter.
	 */
	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		// Compares items by identity, so bottle count and components don't matter, and a
		// non-living entity sees ItemStack.EMPTY and fails here.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY)
				.getItem() == Items.GLASS_BOTTLE
				&& (entity instanceof LivingEntity _livEnt2 ? _livEnt2.getOffhandItem() : ItemStack.EMPTY)
						.getItem() == RtcModItems.ITEM_OIL_BARREL.get()) {
			// A missing tag reads as 0. For example, 120 of type 2 passes, leaves 70 and gives
			// benzene.
			if (((entity instanceof LivingEntity _livingEntity ? _livingEntity.getOffhandItem() : ItemStack.EMPTY)
					.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("oilContents")) >= 50
					&& (entity instanceof LivingEntity _livingEntity
							? _livingEntity.getOffhandItem()
							: ItemStack.EMPTY)
							.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
							.copyTag().getDouble("type") == 1) {
				// CustomData.update copies the offhand stack's tag, applies the lambda and stores
				// the result back on that stack.
				CustomData
						.update(DataComponents.CUSTOM_DATA,
								(entity instanceof LivingEntity _livingEntity ? _livingEntity.getOffhandItem()
										: ItemStack.EMPTY),
								tag -> {
									String _tagName = "oilContents";
									// Subtracts 50 from the current amount, and the branch guard
									// keeps the result at zero or above, so 50 becomes 0.
									double _tagValue = ((entity instanceof LivingEntity _livingEntity
											? _livingEntity.getOffhandItem()
											: ItemStack.EMPTY)
											.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag()
											.getDouble("oilContents")) - (50);
									tag.putDouble(_tagName, _tagValue);
								});
				// Only players get the product, which giveItemToPlayer puts in the inventory or
				// drops when it is full; a non-player still loses the oil and the bottle.
				if (entity instanceof Player _player) {
					ItemStack _setstack = new ItemStack((ItemLike) RtcModItems.ITEM_ETHYLENE.get()).copy();
					_setstack.setCount(1);
					ItemHandlerHelper.giveItemToPlayer(_player, _setstack);
				}
				(entity instanceof LivingEntity _entity ? _entity.getMainHandItem() : ItemStack.EMPTY).shrink(1);
			} else if (((entity instanceof LivingEntity _livingEntity ? _livingEntity.getOffhandItem() : ItemStack.EMPTY)
					.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("oilContents")) >= 50
					&& (entity instanceof LivingEntity _livingEntity
							? _livingEntity.getOffhandItem()
							: ItemStack.EMPTY)
							.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
							.copyTag().getDouble("type") == 2) {
				// Same steps as the type 1 branch, with benzene as the product.
				CustomData
						.update(DataComponents.CUSTOM_DATA,
								(entity instanceof LivingEntity _livingEntity ? _livingEntity.getOffhandItem()
										: ItemStack.EMPTY),
								tag -> {
									String _tagName = "oilContents";
									double _tagValue = ((entity instanceof LivingEntity _livingEntity
											? _livingEntity.getOffhandItem()
											: ItemStack.EMPTY)
											.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag()
											.getDouble("oilContents")) - (50);
									tag.putDouble(_tagName, _tagValue);
								});
				if (entity instanceof Player _player) {
					ItemStack _setstack = new ItemStack((ItemLike) RtcModItems.ITEM_BENZENE.get()).copy();
					_setstack.setCount(1);
					ItemHandlerHelper.giveItemToPlayer(_player, _setstack);
				}
				(entity instanceof LivingEntity _entity ? _entity.getMainHandItem() : ItemStack.EMPTY).shrink(1);
			} else if (((entity instanceof LivingEntity _livingEntity ? _livingEntity.getOffhandItem() : ItemStack.EMPTY)
					.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("oilContents")) >= 50
					&& (entity instanceof LivingEntity _livingEntity
							? _livingEntity.getOffhandItem()
							: ItemStack.EMPTY)
							.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
							.copyTag().getDouble("type") == 3) {
				// Same steps, with kerosene as the product.
				CustomData
						.update(DataComponents.CUSTOM_DATA,
								(entity instanceof LivingEntity _livingEntity ? _livingEntity.getOffhandItem()
										: ItemStack.EMPTY),
								tag -> {
									String _tagName = "oilContents";
									double _tagValue = ((entity instanceof LivingEntity _livingEntity
											? _livingEntity.getOffhandItem()
											: ItemStack.EMPTY)
											.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag()
											.getDouble("oilContents")) - (50);
									tag.putDouble(_tagName, _tagValue);
								});
				if (entity instanceof Player _player) {
					ItemStack _setstack = new ItemStack((ItemLike) RtcModItems.ITEM_KEROSENE.get()).copy();
					_setstack.setCount(1);
					ItemHandlerHelper.giveItemToPlayer(_player, _setstack);
				}
				(entity instanceof LivingEntity _entity ? _entity.getMainHandItem() : ItemStack.EMPTY).shrink(1);
			} else if (((entity instanceof LivingEntity _livingEntity ? _livingEntity.getOffhandItem() : ItemStack.EMPTY)
					.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("oilContents")) >= 50
					&& (entity instanceof LivingEntity _livingEntity
							? _livingEntity.getOffhandItem()
							: ItemStack.EMPTY)
							.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
							.copyTag().getDouble("type") == 0) {
				// Type 0 also matches a barrel with no type tag, since a missing key reads as 0,
				// and gives plain oil.
				CustomData
						.update(DataComponents.CUSTOM_DATA,
								(entity instanceof LivingEntity _livingEntity ? _livingEntity.getOffhandItem()
										: ItemStack.EMPTY),
								tag -> {
									String _tagName = "oilContents";
									double _tagValue = ((entity instanceof LivingEntity _livingEntity
											? _livingEntity.getOffhandItem()
											: ItemStack.EMPTY)
											.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag()
											.getDouble("oilContents")) - (50);
									tag.putDouble(_tagName, _tagValue);
								});
				if (entity instanceof Player _player) {
					ItemStack _setstack = new ItemStack((ItemLike) RtcModItems.ITEM_OIL.get()).copy();
					_setstack.setCount(1);
					ItemHandlerHelper.giveItemToPlayer(_player, _setstack);
				}
				(entity instanceof LivingEntity _entity ? _entity.getMainHandItem() : ItemStack.EMPTY).shrink(1);
			}
		}
	}
}
