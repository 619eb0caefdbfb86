/*
 * Binds each of the mod's particle types to the factory that builds its client-side particles, so
 * the game can render them. The single handler runs when the client fires
 * RegisterParticleProvidersEvent. For every type, it reads the registered ParticleType out of
 * RtcModParticleTypes and hands registerSpriteSet a method reference to that particle class's
 * static provider. The game supplies that provider with the sprite set loaded for the type, and
 * the provider then creates the particles of that type. A type left out here has no provider on
 * the client, so the client has no way to build its particles.
 */
package net.mcreator.rtc.init;

import net.mcreator.rtc.client.particle.AMRHeavyCasingFxParticle;
import net.mcreator.rtc.client.particle.ParticleAntimatterParticle;
import net.mcreator.rtc.client.particle.ParticleAntisparkParticle;
import net.mcreator.rtc.client.particle.ParticleAntiswordZapParticle;
import net.mcreator.rtc.client.particle.ParticleAutodrill1Particle;
import net.mcreator.rtc.client.particle.ParticleAutodrill2Particle;
import net.mcreator.rtc.client.particle.ParticleAutodrill3Particle;
import net.mcreator.rtc.client.particle.ParticleAutodrill4Particle;
import net.mcreator.rtc.client.particle.ParticleAutodrill5Particle;
import net.mcreator.rtc.client.particle.ParticleAutodrill6Particle;
import net.mcreator.rtc.client.particle.ParticleAutodrillMk21Particle;
import net.mcreator.rtc.client.particle.ParticleAutodrillMk22Particle;
import net.mcreator.rtc.client.particle.ParticleAutodrillMk23Particle;
import net.mcreator.rtc.client.particle.ParticleAutodrillMk24Particle;
import net.mcreator.rtc.client.particle.ParticleAutodrillMk25Particle;
import net.mcreator.rtc.client.particle.ParticleAutodrillMk26Particle;
import net.mcreator.rtc.client.particle.ParticleAzuranHtventParticle;
import net.mcreator.rtc.client.particle.ParticleCryogunParticle;
import net.mcreator.rtc.client.particle.ParticleEnergySwordZapParticle;
import net.mcreator.rtc.client.particle.ParticleFractionalDistilleryPollutionFxParticle;
import net.mcreator.rtc.client.particle.ParticleGluonGunParticle;
import net.mcreator.rtc.client.particle.ParticleHeadshotInitParticle;
import net.mcreator.rtc.client.particle.ParticleHeadshotSprayParticle;
import net.mcreator.rtc.client.particle.ParticleLightningCannonParticle;
import net.mcreator.rtc.client.particle.ParticleNuclearWinterHailParticle;
import net.mcreator.rtc.client.particle.ParticleOilSplashFxParticle;
import net.mcreator.rtc.client.particle.ParticleProjectileRocketFxParticle;
import net.mcreator.rtc.client.particle.ParticleProjectileRocketPollutionFxParticle;
import net.mcreator.rtc.client.particle.ParticleRocketCatastrophicFailureFxParticle;
import net.mcreator.rtc.client.particle.ParticleRocketFxLargeParticle;
import net.mcreator.rtc.client.particle.ParticleRocketFxParticle;
import net.mcreator.rtc.client.particle.ParticleRocketPollutionFxParticle;
import net.mcreator.rtc.client.particle.ParticleRocketSmokeParticle;
import net.mcreator.rtc.client.particle.ParticleSmokeGrenadeParticle;
import net.mcreator.rtc.client.particle.ParticleSuperchargedGluonGunParticle;
import net.mcreator.rtc.client.particle.ParticleSuperchargedLightningCannonParticle;
import net.mcreator.rtc.client.particle.ParticleVulcanFanAirflowParticle;
import net.mcreator.rtc.client.particle.RocketExplosionParticle;
import net.mcreator.rtc.client.particle.WhitePhosphorusSmokeParticle;
import net.minecraft.core.particles.ParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/**
 * Restricted to the client distribution because the particle classes and the provider event exist
 * only for rendering. A dedicated server therefore never loads this class or the client-only types
 * it imports.
 */
@EventBusSubscriber(Dist.CLIENT)
public class RtcModParticles {
	/**
	 * The subscriber annotation registers the class rather than an instance, so this handler must
	 * stay static to be found on the bus.
	 */
	@SubscribeEvent
	public static void registerParticles(RegisterParticleProvidersEvent event) {
		// Each .get() resolves a deferred holder, so it only works once the particle-type registry
		// has been filled. The provider event fires after registration, which is why the call
		// succeeds here.
		event.registerSpriteSet(RtcModParticleTypes.ROCKET_EXPLOSION.get(), RocketExplosionParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_GLUON_GUN.get(), ParticleGluonGunParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_SUPERCHARGED_GLUON_GUN.get(), ParticleSuperchargedGluonGunParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_LIGHTNING_CANNON.get(), ParticleLightningCannonParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.WHITE_PHOSPHORUS_SMOKE.get(), WhitePhosphorusSmokeParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_SUPERCHARGED_LIGHTNING_CANNON.get(), ParticleSuperchargedLightningCannonParticle::provider);
		// The six numbered autodrill types are listed from 6 down to 1. Each call binds by its own
		// type, so the order of lines in this method does not change which provider a type gets.
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_AUTODRILL_6.get(), ParticleAutodrill6Particle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_AUTODRILL_5.get(), ParticleAutodrill5Particle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_AUTODRILL_4.get(), ParticleAutodrill4Particle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_AUTODRILL_3.get(), ParticleAutodrill3Particle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_AUTODRILL_2.get(), ParticleAutodrill2Particle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_AUTODRILL_1.get(), ParticleAutodrill1Particle::provider);
		// The method reference is not a particle itself. It is used to build the single
		// ParticleProvider for this type from its sprite set, and that provider then creates each
		// particle.
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_ENERGY_SWORD_ZAP.get(), ParticleEnergySwordZapParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_ROCKET_SMOKE.get(), ParticleRocketSmokeParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_ANTIMATTER.get(), ParticleAntimatterParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_ANTISPARK.get(), ParticleAntisparkParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_ANTISWORD_ZAP.get(), ParticleAntiswordZapParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_AZURAN_HTVENT.get(), ParticleAzuranHtventParticle::provider);
		// The rocket entries (plain, pollution, large, catastrophic failure and the projectile
		// variants below) are separate types, so each keeps its own sprite set and provider even
		// where their visuals are related.
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_ROCKET_FX.get(), ParticleRocketFxParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_ROCKET_POLLUTION_FX.get(), ParticleRocketPollutionFxParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_ROCKET_FX_LARGE.get(), ParticleRocketFxLargeParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_ROCKET_CATASTROPHIC_FAILURE_FX.get(), ParticleRocketCatastrophicFailureFxParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_VULCAN_FAN_AIRFLOW.get(), ParticleVulcanFanAirflowParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_POLLUTION_FX.get(), ParticleProjectileRocketPollutionFxParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_FX.get(), ParticleProjectileRocketFxParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_CRYOGUN.get(), ParticleCryogunParticle::provider);
		// As with the numbered autodrill types, the Mk 2 series runs from 6 down to 1, with one
		// type and one provider class per stage.
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_AUTODRILL_MK_26.get(), ParticleAutodrillMk26Particle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_AUTODRILL_MK_25.get(), ParticleAutodrillMk25Particle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_AUTODRILL_MK_24.get(), ParticleAutodrillMk24Particle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_AUTODRILL_MK_23.get(), ParticleAutodrillMk23Particle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_AUTODRILL_MK_22.get(), ParticleAutodrillMk22Particle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_AUTODRILL_MK_21.get(), ParticleAutodrillMk21Particle::provider);
		// Names here must match fields in RtcModParticleTypes. A field missing there is a compile
		// error, while a type registered there but not added here is simply left without a
		// provider.
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_SMOKE_GRENADE.get(), ParticleSmokeGrenadeParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_NUCLEAR_WINTER_HAIL.get(), ParticleNuclearWinterHailParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_FRACTIONAL_DISTILLERY_POLLUTION_FX.get(), ParticleFractionalDistilleryPollutionFxParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_OIL_SPLASH_FX.get(), ParticleOilSplashFxParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_HEADSHOT_INIT.get(), ParticleHeadshotInitParticle::provider);
		event.registerSpriteSet(RtcModParticleTypes.PARTICLE_HEADSHOT_SPRAY.get(), ParticleHeadshotSprayParticle::provider);
		// Last binding. Any new particle type needs its own line here alongside its registration
		// in RtcModParticleTypes.
		event.registerSpriteSet(RtcModParticleTypes.AMR_HEAVY_CASING_FX.get(), AMRHeavyCasingFxParticle::provider);
	}
}
