/*
 * Replaces the death drops of five specific mob types. Their normal drops are always cleared, and
 * a single stack of that mob's raw meat is added back only when a player is credited with the kill
 * on a server level. The stack size is a random base range plus a bonus from the killer's Looting
 * level.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.entity.EntityAbyssalDragonfishEntity;
import net.mcreator.rtc.entity.EntityAbyssalSquidEntity;
import net.mcreator.rtc.entity.EntityGelbiterEntity;
import net.mcreator.rtc.entity.EntityGelstalkerEntity;
import net.mcreator.rtc.entity.EntityGelstormEelEntity;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

@EventBusSubscriber
public class AzuraPlayerOnlyMeatDrops {
	@SubscribeEvent
	public static void onLivingDrops(LivingDropsEvent event) {
		LivingEntity entity = event.getEntity();
		if (!isAzuraFoodMob(entity)) {
			return;
		}
		// Drops are cleared before the player check, so these mobs drop nothing when killed by any
		// other cause.
		event.getDrops().clear();
		if (!wasKilledByPlayer(event.getSource())) {
			return;
		}
		if (!(entity.level() instanceof ServerLevel serverLevel)) {
			return;
		}
		int lootingLevel = getLootingLevel(serverLevel, event.getSource());
		if (entity instanceof EntityGelbiterEntity) {
			addDrop(event, serverLevel, entity, RtcModItems.ITEM_RAW_GELBITER.get(), 1, 2, lootingLevel);
		} else if (entity instanceof EntityGelstalkerEntity) {
			addDrop(event, serverLevel, entity, RtcModItems.ITEM_RAW_GELSTALKER.get(), 2, 4, lootingLevel);
		} else if (entity instanceof EntityGelstormEelEntity) {
			addDrop(event, serverLevel, entity, RtcModItems.ITEM_RAW_GELSTORM_EEL.get(), 2, 5, lootingLevel);
		} else if (entity instanceof EntityAbyssalSquidEntity) {
			addDrop(event, serverLevel, entity, RtcModItems.ITEM_RAW_ABYSSAL_SQUID.get(), 4, 8, lootingLevel);
		} else if (entity instanceof EntityAbyssalDragonfishEntity) {
			addDrop(event, serverLevel, entity, RtcModItems.ITEM_RAW_ABYSSAL_DRAGONFISH.get(), 2, 4, lootingLevel);
		}
	}

	private static boolean isAzuraFoodMob(LivingEntity entity) {
		return entity instanceof EntityGelbiterEntity || entity instanceof EntityGelstalkerEntity || entity instanceof EntityGelstormEelEntity || entity instanceof EntityAbyssalSquidEntity
				|| entity instanceof EntityAbyssalDragonfishEntity;
	}

	private static boolean wasKilledByPlayer(DamageSource source) {
		// getEntity is the entity credited with the damage, so a player's projectile kill also
		// counts.
		return source.getEntity() instanceof Player;
	}

	private static int getLootingLevel(ServerLevel level, DamageSource source) {
		if (!(source.getEntity() instanceof Player player)) {
			return 0;
		}
		try {
			// Takes the higher Looting level of the main hand and off hand. Any lookup failure is
			// treated as no Looting.
			Holder<Enchantment> looting = level.holderOrThrow(Enchantments.LOOTING);
			int mainHand = EnchantmentHelper.getTagEnchantmentLevel(looting, player.getMainHandItem());
			int offHand = EnchantmentHelper.getTagEnchantmentLevel(looting, player.getOffhandItem());
			return Math.max(0, Math.max(mainHand, offHand));
		} catch (Exception ignored) {
			return 0;
		}
	}

	private static void addDrop(LivingDropsEvent event, ServerLevel level, LivingEntity entity, Item item, int minCount, int maxCount, int lootingLevel) {
		int count = minCount;
		if (maxCount > minCount) {
			// The base count is uniform over minCount..maxCount inclusive. Looting adds
			// 0..lootingLevel on top. For example, an eel (2..5) killed with Looting III yields 2
			// to 8 items.
			count += level.random.nextInt(maxCount - minCount + 1);
		}
		if (lootingLevel > 0) {
			count += level.random.nextInt(lootingLevel + 1);
		}
		if (count <= 0) {
			return;
		}
		ItemStack stack = new ItemStack(item, count);
		// The stack spawns at 45% of the mob's height and gets the standard pickup delay.
		ItemEntity drop = new ItemEntity(level, entity.getX(), entity.getY() + entity.getBbHeight() * 0.45D, entity.getZ(), stack);
		drop.setDefaultPickUpDelay();
		event.getDrops().add(drop);
	}
}
