/*
 * Declares the mod's status effects in a deferred registry under the "rtc" namespace, and reacts
 * when one of them leaves an entity. Each holder wraps a supplier, so the effect object is built
 * only when the registry event runs, and a holder resolves only after REGISTRY has been attached
 * to the mod event bus. Early removal and natural expiry both pass through one private check,
 * which runs the radioguard procedure whether that effect is taken off or runs out.
 */
package net.mcreator.rtc.init;

import net.mcreator.rtc.potion.CameraShakeMobEffect;
import net.mcreator.rtc.potion.EffectAcidicMobEffect;
import net.mcreator.rtc.potion.EffectAmmonatedMobEffect;
import net.mcreator.rtc.potion.EffectBarostaticPowerArmorMobEffect;
import net.mcreator.rtc.potion.EffectBarostaticPowerArmorMoonMobEffect;
import net.mcreator.rtc.potion.EffectBasicMobEffect;
import net.mcreator.rtc.potion.EffectNapalmMobEffect;
import net.mcreator.rtc.potion.EffectNegativeEnergyMobEffect;
import net.mcreator.rtc.potion.EffectPowerArmorMk2MobEffect;
import net.mcreator.rtc.potion.EffectPowerArmorMk2MoonMobEffect;
import net.mcreator.rtc.potion.EffectPowerArmorMobEffect;
import net.mcreator.rtc.potion.EffectPowerArmorMoonMobEffect;
import net.mcreator.rtc.potion.EffectRadiationMobEffect;
import net.mcreator.rtc.potion.EffectRadioguardMobEffect;
import net.mcreator.rtc.potion.EffectRocketingMobEffect;
import net.mcreator.rtc.potion.EffectSaltyMobEffect;
import net.mcreator.rtc.potion.EffectWetMobEffect;
import net.mcreator.rtc.potion.EffectWhitePhosphorusMobEffect;
import net.mcreator.rtc.procedures.EffectRadioguardEffectExpiresProcedure;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber
public class RtcModMobEffects {
	/**
	 * Owns every effect entry below, and each becomes rtc:<id>. Ids must be unique within this
	 * register, which rejects a repeated name.
	 */
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(Registries.MOB_EFFECT, "rtc");
	/**
	 * Each constant is a lazily resolved handle. Calling get() before registration has run fails,
	 * so code that needs the effect object should read it during play, not from static
	 * initialisers.
	 */
	public static final DeferredHolder<MobEffect, MobEffect> EFFECT_ACIDIC = REGISTRY.register("effect_acidic", () -> new EffectAcidicMobEffect());
	/**
	 * expireEffects compares against this holder, so renaming or removing this entry changes which
	 * effect triggers the expiry procedure.
	 */
	public static final DeferredHolder<MobEffect, MobEffect> EFFECT_RADIOGUARD = REGISTRY.register("effect_radioguard", () -> new EffectRadioguardMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> EFFECT_WET = REGISTRY.register("effect_wet", () -> new EffectWetMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> EFFECT_NAPALM = REGISTRY.register("effect_napalm", () -> new EffectNapalmMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> EFFECT_WHITE_PHOSPHORUS = REGISTRY.register("effect_white_phosphorus", () -> new EffectWhitePhosphorusMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> EFFECT_BASIC = REGISTRY.register("effect_basic", () -> new EffectBasicMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> EFFECT_SALTY = REGISTRY.register("effect_salty", () -> new EffectSaltyMobEffect());
	/**
	 * Its id lacks the effect_ prefix that the other ids share. Commands and data files must use
	 * the id exactly as written here.
	 */
	public static final DeferredHolder<MobEffect, MobEffect> CAMERA_SHAKE = REGISTRY.register("camera_shake", () -> new CameraShakeMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> EFFECT_RADIATION = REGISTRY.register("effect_radiation", () -> new EffectRadiationMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> EFFECT_POWER_ARMOR = REGISTRY.register("effect_power_armor", () -> new EffectPowerArmorMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> EFFECT_POWER_ARMOR_MOON = REGISTRY.register("effect_power_armor_moon", () -> new EffectPowerArmorMoonMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> EFFECT_POWER_ARMOR_MK_2 = REGISTRY.register("effect_power_armor_mk_2", () -> new EffectPowerArmorMk2MobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> EFFECT_POWER_ARMOR_MK_2_MOON = REGISTRY.register("effect_power_armor_mk_2_moon", () -> new EffectPowerArmorMk2MoonMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> EFFECT_NEGATIVE_ENERGY = REGISTRY.register("effect_negative_energy", () -> new EffectNegativeEnergyMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> EFFECT_ROCKETING = REGISTRY.register("effect_rocketing", () -> new EffectRocketingMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> EFFECT_AMMONATED = REGISTRY.register("effect_ammonated", () -> new EffectAmmonatedMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> EFFECT_BAROSTATIC_POWER_ARMOR = REGISTRY.register("effect_barostatic_power_armor", () -> new EffectBarostaticPowerArmorMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> EFFECT_BAROSTATIC_POWER_ARMOR_MOON = REGISTRY.register("effect_barostatic_power_armor_moon", () -> new EffectBarostaticPowerArmorMoonMobEffect());

	/**
	 * Fires when an effect is taken off before its duration ends. The event may carry no instance,
	 * so the null guard skips dispatch in that case.
	 */
	@SubscribeEvent
	public static void onEffectRemoved(MobEffectEvent.Remove event) {
		MobEffectInstance effectInstance = event.getEffectInstance();
		if (effectInstance != null) {
			expireEffects(event.getEntity(), effectInstance);
		}
	}

	/**
	 * Fires when an effect's duration runs out. It shares the same dispatch as removal, so the
	 * radioguard procedure runs on either ending.
	 */
	@SubscribeEvent
	public static void onEffectExpired(MobEffectEvent.Expired event) {
		MobEffectInstance effectInstance = event.getEffectInstance();
		if (effectInstance != null) {
			expireEffects(event.getEntity(), effectInstance);
		}
	}

	/**
	 * Routes an effect that is leaving an entity to its procedure. Only radioguard has one, so
	 * every other effect passes through untouched, and a handler for another effect needs its own
	 * branch here against its holder.
	 */
	private static void expireEffects(Entity entity, MobEffectInstance effectInstance) {
		// getEffect returns a holder, and is() matches it against the registered radioguard entry.
		if (effectInstance.getEffect().is(EFFECT_RADIOGUARD)) {
			EffectRadioguardEffectExpiresProcedure.execute(entity);
		}
	}

}
