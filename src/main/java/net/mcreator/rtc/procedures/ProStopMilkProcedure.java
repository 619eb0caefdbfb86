/*
 * Keeps status effects across drinking a milk bucket or honey bottle. On the server, use start
 * copies the entity's active effects into a map keyed by UUID; use finish removes that copy,
 * re-adds each effect shortened by the drinking time, then applies the salty effect. Finish relies
 * on a preceding start for the same entity; an interrupted drink leaves its entry until the next
 * start overwrites it.
 */
package net.mcreator.rtc.procedures;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.mcreator.rtc.init.RtcModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

@EventBusSubscriber
public class ProStopMilkProcedure {

	private static final Map<UUID, List<MobEffectInstance>> savedEffects = new HashMap<>();
	/**
	 * Fixed drinking time used for the deduction; it is not read from the item being used.
	 */
	private static final int useTimeTicks = 32;

	@SubscribeEvent
	public static void onUseItemStart(LivingEntityUseItemEvent.Start event) {
		LivingEntity entity = event.getEntity();
		ItemStack itemStack = event.getItem();

		if (entity.level().isClientSide() || !isClearingItem(itemStack)) {
			return;
		}

		// Snapshot the active effects so they can be restored after the item clears them
		List<MobEffectInstance> effects = entity.getActiveEffects().stream()
				.map(effect -> new MobEffectInstance(
						effect.getEffect(),
						effect.getDuration(),
						effect.getAmplifier(),
						effect.isAmbient(),
						effect.isVisible(),
						effect.showIcon()))
				.collect(Collectors.toList());

		// Replaces any earlier snapshot for the same entity.
		savedEffects.put(entity.getUUID(), effects);
	}

	@SubscribeEvent
	public static void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
		LivingEntity entity = event.getEntity();
		ItemStack itemStack = event.getItem();

		if (entity.level().isClientSide() || !isClearingItem(itemStack)) {
			return;
		}

		List<MobEffectInstance> effects = savedEffects.remove(entity.getUUID());
		if (effects != null) {
			for (MobEffectInstance effect : effects) {
				// Deducts the drinking time the effects ticked through: 100 ticks left at the
				// start come back as 68, and anything at 32 or less is dropped. Infinite effects stay infinite.
				int newDuration = effect.isInfiniteDuration() ? MobEffectInstance.INFINITE_DURATION
						: Math.max(effect.getDuration() - useTimeTicks, 0);

				if (newDuration > 0 || effect.isInfiniteDuration()) {
					entity.addEffect(new MobEffectInstance(
							effect.getEffect(),
							newDuration,
							effect.getAmplifier(),
							effect.isAmbient(),
							effect.isVisible(),
							effect.showIcon()));
				}
			}
		}

		// Added even when no snapshot was found: 200 ticks at amplifier 0, not ambient, particles
		// hidden, icon shown.
		entity.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_SALTY, 200, 0, false, false, true));
	}

	private static boolean isClearingItem(ItemStack itemStack) {
		return itemStack.getItem() == Items.MILK_BUCKET
				|| itemStack.getItem() == Items.HONEY_BOTTLE;
	}
}
