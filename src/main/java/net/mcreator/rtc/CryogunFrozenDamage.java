/*
 * Changes the damage that freeze-active entities take from sources other than the cryogun. Any hit
 * raises it once the freeze ratio reaches 0.30, and a hard enough hit at full freeze also shatters
 * the target. Fully frozen entities also ignore knockback.
 */
package net.mcreator.rtc;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

@EventBusSubscriber(modid = "rtc")
public class CryogunFrozenDamage {
	private static final ResourceKey<DamageType> CRYOGUN_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE,
			ResourceLocation.fromNamespaceAndPath("rtc", "damage_cryogun"));

	// Stronger freeze makes the target take more non-cryo damage; a hard hit on a fully frozen target shatters the ice.
	@SubscribeEvent
	public static void onIncomingDamage(LivingIncomingDamageEvent event) {
		LivingEntity living = event.getEntity();
		if (!(living.level() instanceof ServerLevel level))
			return;
		if (!living.getPersistentData().getBoolean(CryogunFreezeTick.ACTIVE_KEY))
			return;
		// The cryogun's own ticking damage is left out, so it is never amplified and cannot
		// shatter.
		if (event.getSource().is(CRYOGUN_DAMAGE))
			return;

		double ratio = CryogunFreezeTick.getFreezeRatio(living);
		if (ratio < 0.30D)
			return;

		float originalDamage = event.getAmount();
		// Example: ratio 0.65 gives normalized 0.5 and a ×1.25 multiplier. A full freeze gives
		// ×1.5, or ×2.0 with a shatter.
		double normalized = (ratio - 0.30D) / 0.70D;
		float multiplier = (float) (1.0D + 0.50D * normalized); // +50% at a complete freeze
		boolean fullyFrozen = ratio >= 0.995D;
		// Example: 20 max health gives a 4-damage threshold, and 200 gives 12.
		float shatterThreshold = Math.max(4.0F, living.getMaxHealth() * 0.06F);
		if (fullyFrozen && originalDamage >= shatterThreshold) {
			// Shattering adds a further +50% to the blow and refills the freeze.
			multiplier += 0.50F;
			CryogunFreezeTick.shatterFrozenTarget(level, living);
		}

		event.setAmount(originalDamage * multiplier);
	}

	@SubscribeEvent
	public static void onKnockback(LivingKnockBackEvent event) {
		if (CryogunFreezeTick.isFullyCryoFrozen(event.getEntity())) {
			event.setCanceled(true);
		}
	}
}
