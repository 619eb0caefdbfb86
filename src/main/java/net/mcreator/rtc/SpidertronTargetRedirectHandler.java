/*
 * Redirects mob targets on the server side. When getMountedSpidertron maps a target to a live
 * Spidertron, the mob is sent to the proxy that findBestTargetProxy picks for that attacker. This
 * happens both when a target change event fires and in a periodic per-mob check of the target
 * already held. Mobs of the leg hitbox type and client-side levels are skipped on both paths.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.mcreator.rtc.entity.EntitySpidertronLegHitboxEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber
public class SpidertronTargetRedirectHandler {

	public SpidertronTargetRedirectHandler() {
	}

	@SubscribeEvent
	public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
		if (!(event.getEntity() instanceof Mob mob))
			return;
		if (mob.level().isClientSide || mob instanceof EntitySpidertronLegHitboxEntity)
			return;

		LivingEntity target = event.getNewAboutToBeSetTarget();
		LivingEntity redirected = redirectTarget(mob, target);
		// Only replace when a proxy was found and differs, so a null proxy leaves the original
		// target in place.
		if (redirected != null && redirected != target) {
			event.setNewAboutToBeSetTarget(redirected);
		}
	}

	@SubscribeEvent
	public static void onEntityTick(EntityTickEvent.Post event) {
		Entity entity = event.getEntity();
		if (!(entity instanceof Mob mob))
			return;
		if (mob.level().isClientSide || mob instanceof EntitySpidertronLegHitboxEntity)
			return;
		// Only re-check every 8 ticks, staggered per entity.
		if (((mob.tickCount + mob.getId()) & 7) != 0)
			return;

		// Reached once per 8 ticks; for example, a mob with id 13 gets here at tickCount 3, 11 and
		// 19.
		LivingEntity target = mob.getTarget();
		// A mob already on a hitbox keeps it while the hitbox's Spidertron is alive; once that
		// Spidertron is null or dead, the target is cleared instead of redirected.
		if (target instanceof EntitySpidertronLegHitboxEntity hitbox) {
			EntitySpidertronEntity spidertron = hitbox.getSpidertron();
			if (spidertron == null || !spidertron.isAlive()) {
				mob.setTarget(null);
			}
			return;
		}

		LivingEntity redirected = redirectTarget(mob, target);
		if (redirected != null && redirected != target) {
			mob.setTarget(redirected);
		}
	}

	/**
	 * Returns null when the target maps to no Spidertron or to a dead one; otherwise it returns
	 * the proxy, and callers still treat a null proxy as no change.
	 */
	private static LivingEntity redirectTarget(LivingEntity attacker, LivingEntity target) {
		EntitySpidertronEntity spidertron = SpidertronLegHitboxController.getMountedSpidertron(target);
		if (spidertron == null || !spidertron.isAlive())
			return null;
		return SpidertronLegHitboxController.findBestTargetProxy(attacker, spidertron);
	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new SpidertronTargetRedirectHandler();
	}

	@EventBusSubscriber
	private static class SpidertronTargetRedirectHandlerForgeBusEvents {

		private SpidertronTargetRedirectHandlerForgeBusEvents() {
		}

		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
	}
}
