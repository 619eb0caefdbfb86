/*
 * Declares the mod's particle types in a deferred registry under the "rtc" namespace, so that
 * spawning code can refer to them by holder. Every entry is a SimpleParticleType, which carries no
 * extra spawn data, and the only choice made per type is the boolean passed to its constructor. As
 * with other deferred entries, a holder yields its type only after REGISTRY has been attached to
 * the mod event bus and the registry event has run. How each particle looks is not set by these
 * declarations, only which ids exist.
 */
package net.mcreator.rtc.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds nothing but static final constants, so it is never instantiated. Fields initialise in the
 * order written, and that is the order in which entries join the register.
 */
public class RtcModParticleTypes {
	/**
	 * Each id passed to register becomes rtc:<id>. Ids must be unique within this register, which
	 * rejects a repeated name.
	 */
	public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(Registries.PARTICLE_TYPE, "rtc");
	/**
	 * The constructor flag is the override-limiter switch. With false the particle stays subject
	 * to the client's usual culling, which drops particles far from the camera or ones cut by a
	 * reduced particle setting.
	 */
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ROCKET_EXPLOSION = REGISTRY.register("rocket_explosion", () -> new SimpleParticleType(false));
	/**
	 * With true the particle is added even beyond that distance limit and regardless of the
	 * particle setting, so it appears for a viewer far away.
	 */
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_GLUON_GUN = REGISTRY.register("particle_gluon_gun", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_SUPERCHARGED_GLUON_GUN = REGISTRY.register("particle_supercharged_gluon_gun", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_LIGHTNING_CANNON = REGISTRY.register("particle_lightning_cannon", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> WHITE_PHOSPHORUS_SMOKE = REGISTRY.register("white_phosphorus_smoke", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_SUPERCHARGED_LIGHTNING_CANNON = REGISTRY.register("particle_supercharged_lightning_cannon", () -> new SimpleParticleType(true));
	/**
	 * All six autodrill entries, listed from 6 down to 1, pass true alike. The numeric suffix is
	 * only part of the id string.
	 */
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_AUTODRILL_6 = REGISTRY.register("particle_autodrill_6", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_AUTODRILL_5 = REGISTRY.register("particle_autodrill_5", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_AUTODRILL_4 = REGISTRY.register("particle_autodrill_4", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_AUTODRILL_3 = REGISTRY.register("particle_autodrill_3", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_AUTODRILL_2 = REGISTRY.register("particle_autodrill_2", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_AUTODRILL_1 = REGISTRY.register("particle_autodrill_1", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_ENERGY_SWORD_ZAP = REGISTRY.register("particle_energy_sword_zap", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_ROCKET_SMOKE = REGISTRY.register("particle_rocket_smoke", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_ANTIMATTER = REGISTRY.register("particle_antimatter", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_ANTISPARK = REGISTRY.register("particle_antispark", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_ANTISWORD_ZAP = REGISTRY.register("particle_antisword_zap", () -> new SimpleParticleType(true));
	/**
	 * From here through the cryogun entry, every type passes false. Heavy use of these vent,
	 * exhaust and pollution types is therefore thinned by the client's particle setting and
	 * distance culling.
	 */
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_AZURAN_HTVENT = REGISTRY.register("particle_azuran_htvent", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_ROCKET_FX = REGISTRY.register("particle_rocket_fx", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_ROCKET_POLLUTION_FX = REGISTRY.register("particle_rocket_pollution_fx", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_ROCKET_FX_LARGE = REGISTRY.register("particle_rocket_fx_large", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_ROCKET_CATASTROPHIC_FAILURE_FX = REGISTRY.register("particle_rocket_catastrophic_failure_fx", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_VULCAN_FAN_AIRFLOW = REGISTRY.register("particle_vulcan_fan_airflow", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_PROJECTILE_ROCKET_POLLUTION_FX = REGISTRY.register("particle_projectile_rocket_pollution_fx", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_PROJECTILE_ROCKET_FX = REGISTRY.register("particle_projectile_rocket_fx", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_CRYOGUN = REGISTRY.register("particle_cryogun", () -> new SimpleParticleType(false));
	/**
	 * The mk 21 to 26 series repeats the true flag of the earlier autodrill series, so both series
	 * stay visible under the same conditions.
	 */
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_AUTODRILL_MK_26 = REGISTRY.register("particle_autodrill_mk_26", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_AUTODRILL_MK_25 = REGISTRY.register("particle_autodrill_mk_25", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_AUTODRILL_MK_24 = REGISTRY.register("particle_autodrill_mk_24", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_AUTODRILL_MK_23 = REGISTRY.register("particle_autodrill_mk_23", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_AUTODRILL_MK_22 = REGISTRY.register("particle_autodrill_mk_22", () -> new SimpleParticleType(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_AUTODRILL_MK_21 = REGISTRY.register("particle_autodrill_mk_21", () -> new SimpleParticleType(true));
	/**
	 * Every entry from here to the end of the class passes false again.
	 */
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_SMOKE_GRENADE = REGISTRY.register("particle_smoke_grenade", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_NUCLEAR_WINTER_HAIL = REGISTRY.register("particle_nuclear_winter_hail", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_FRACTIONAL_DISTILLERY_POLLUTION_FX = REGISTRY.register("particle_fractional_distillery_pollution_fx", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_OIL_SPLASH_FX = REGISTRY.register("particle_oil_splash_fx", () -> new SimpleParticleType(false));
	/**
	 * Headshot init and spray are separate ids, so each can be spawned and given its own
	 * appearance independently.
	 */
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_HEADSHOT_INIT = REGISTRY.register("particle_headshot_init", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_HEADSHOT_SPRAY = REGISTRY.register("particle_headshot_spray", () -> new SimpleParticleType(false));
	/**
	 * Like rocket_explosion and white_phosphorus_smoke, this id has no particle_ prefix. Asset and
	 * spawn references must match the id string exactly.
	 */
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> AMR_HEAVY_CASING_FX = REGISTRY.register("amr_heavy_casing_fx", () -> new SimpleParticleType(false));

}
