/*
 * Tells the client which renderer draws each of the mod's entity types. When the client fires the
 * renderer-registration event, the single handler pairs each entity type held in RtcModEntities
 * with a renderer factory. The game later calls that factory with a renderer context to build the
 * renderer. Most thrown and projectile entities share the vanilla ThrownItemRenderer, which draws
 * the entity's item as a flat sprite. Creatures, the Spidertron pieces and several special
 * projectiles get their own renderer classes.
 */
package net.mcreator.rtc.init;

import net.mcreator.rtc.client.renderer.Disc2Renderer;
import net.mcreator.rtc.client.renderer.DiscRenderer;
import net.mcreator.rtc.client.renderer.EntityAbyssalAngelRenderer;
import net.mcreator.rtc.client.renderer.EntityAbyssalDragonfishRenderer;
import net.mcreator.rtc.client.renderer.EntityAbyssalSquidRenderer;
import net.mcreator.rtc.client.renderer.EntityGelbiterRenderer;
import net.mcreator.rtc.client.renderer.EntityGelstalkerRenderer;
import net.mcreator.rtc.client.renderer.EntityGelstormEelRenderer;
import net.mcreator.rtc.client.renderer.EntityJelliumfishRenderer;
import net.mcreator.rtc.client.renderer.EntitySpidertronExplodedPartRenderer;
import net.mcreator.rtc.client.renderer.EntitySpidertronLegHitboxRenderer;
import net.mcreator.rtc.client.renderer.EntitySpidertronRenderer;
import net.mcreator.rtc.client.renderer.EntitySpidertronRocketRenderer;
import net.mcreator.rtc.client.renderer.EntityTestRenderer;
import net.mcreator.rtc.client.renderer.EntityThundergunLightningBallRenderer;
import net.mcreator.rtc.client.renderer.EternalDiscRenderer;
import net.mcreator.rtc.client.renderer.ExplosionCloudRendererRenderer;
import net.mcreator.rtc.client.renderer.GenericGrapplingHookRenderer;
import net.mcreator.rtc.client.renderer.NibiruRocketRenderer;
import net.mcreator.rtc.client.renderer.ProjAntiMaterialBulletFragmentRenderer;
import net.mcreator.rtc.client.renderer.ProjAntiMaterialBulletRenderer;
import net.mcreator.rtc.client.renderer.ProjSpidertronMinigunBulletRenderer;
import net.mcreator.rtc.client.renderer.XRayEntityRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Registered for the client only, so the client-only renderer classes referenced below are not
 * loaded on a dedicated server.
 */
@EventBusSubscriber(Dist.CLIENT)
public class RtcModEntityRenderers {
	/**
	 * Called by the event bus during client startup, after the entity types are registered, so
	 * each get() below resolves to a bound entity type. The order of the lines does not matter,
	 * because every call concerns a different entity type.
	 */
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// ThrownItemRenderer::new only type-checks for entity classes that also supply an item to
		// display, so every entity paired with it must provide that item; the renderer then draws
		// that item as a camera-facing sprite. The element projectiles and their fragments, the
		// grenades, the rockets, the rail and the nuke fragments all go this way.
		event.registerEntityRenderer(RtcModEntities.LITHIUM_PROJECTILE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.LITHIUM_FRAGEMENT_PROJECTILE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.SODIUM_PROJECTILE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.SODIUM_FRAGEMENT_PROJECTILE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.POTASSIUM_PROJECTILE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.POTASSIUM_FRAGEMENT_PROJECTILE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.FLASHBANG_PROJECTILE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.TEAR_GAS_GRENADE_PROJECTILE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.SMOKE_GRENADE_PROJECTILE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.WHITE_PHOSPHORUS_GRENADE_PROJECTILE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.FRAGMENTATION_GRENADE_PROJECTILE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.FRAGMENTATION_PROJECTILE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.IMPACT_GRENADE_PROJECTILE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.INCENDIARY_GRENADE_PROJECTILE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.ACID_GRENADE_PROJECTILE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.PROJECTILE_NITROGLYCERIN.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.PROJ_ROCKET.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.PROJ_ROCKET_GUIDED.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.PROJ_RAILGUN_RAIL.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.NUKE_FRAGMENT.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.NUKE_FRAGMENT_FALLER.get(), ThrownItemRenderer::new);
		// Named renderer classes are built the same way: their constructors must accept the
		// renderer context the game passes in. The test and X-ray entities, the discs, the
		// explosion cloud, the Nibiru rocket, the sea creatures, the Spidertron pieces, the
		// lightning ball, the grappling hook and the anti-material bullets each draw through their
		// own class.
		event.registerEntityRenderer(RtcModEntities.ENTITY_TEST.get(), EntityTestRenderer::new);
		event.registerEntityRenderer(RtcModEntities.X_RAY_ENTITY.get(), XRayEntityRenderer::new);
		// The flamethrower shots and their faller variants use the item-sprite renderer, so each
		// of them must also supply an item.
		event.registerEntityRenderer(RtcModEntities.PROJECTILE_FLAMETHROWER.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.PROJECTILE_FLAMETHROWER_FALLER.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.PROJECTILE_FLAMETHROWER_WHITE_PHOSPHORUS.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.PROJECTILE_FLAMETHROWER_WHITE_PHOSPHORUS_FALLER.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.DISC.get(), DiscRenderer::new);
		event.registerEntityRenderer(RtcModEntities.DISC_2.get(), Disc2Renderer::new);
		event.registerEntityRenderer(RtcModEntities.ETERNAL_DISC.get(), EternalDiscRenderer::new);
		event.registerEntityRenderer(RtcModEntities.PROJ_WATER_DROP.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.BASE_GRENADE_PROJECTILE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.EXPLOSION_CLOUD_RENDERER.get(), ExplosionCloudRendererRenderer::new);
		event.registerEntityRenderer(RtcModEntities.NIBIRU_ROCKET.get(), NibiruRocketRenderer::new);
		event.registerEntityRenderer(RtcModEntities.ENTITY_GELBITER.get(), EntityGelbiterRenderer::new);
		event.registerEntityRenderer(RtcModEntities.ENTITY_GELSTALKER.get(), EntityGelstalkerRenderer::new);
		event.registerEntityRenderer(RtcModEntities.ENTITY_JELLIUMFISH.get(), EntityJelliumfishRenderer::new);
		event.registerEntityRenderer(RtcModEntities.ENTITY_ABYSSAL_SQUID.get(), EntityAbyssalSquidRenderer::new);
		event.registerEntityRenderer(RtcModEntities.ENTITY_GELSTORM_EEL.get(), EntityGelstormEelRenderer::new);
		event.registerEntityRenderer(RtcModEntities.ENTITY_ABYSSAL_DRAGONFISH.get(), EntityAbyssalDragonfishRenderer::new);
		event.registerEntityRenderer(RtcModEntities.ENTITY_ABYSSAL_ANGEL.get(), EntityAbyssalAngelRenderer::new);
		// The Spidertron is spread over several entity types: the body, its minigun bullets and
		// rockets, the leg hitboxes and the exploded parts. Each type needs its own line, because
		// one call covers exactly one entity type.
		event.registerEntityRenderer(RtcModEntities.ENTITY_SPIDERTRON.get(), EntitySpidertronRenderer::new);
		event.registerEntityRenderer(RtcModEntities.PROJ_SPIDERTRON_MINIGUN_BULLET.get(), ProjSpidertronMinigunBulletRenderer::new);
		event.registerEntityRenderer(RtcModEntities.ENTITY_SPIDERTRON_ROCKET.get(), EntitySpidertronRocketRenderer::new);
		event.registerEntityRenderer(RtcModEntities.ENTITY_SPIDERTRON_LEG_HITBOX.get(), EntitySpidertronLegHitboxRenderer::new);
		event.registerEntityRenderer(RtcModEntities.ENTITY_SPIDERTRON_EXPLODED_PART.get(), EntitySpidertronExplodedPartRenderer::new);
		event.registerEntityRenderer(RtcModEntities.ENTITY_THUNDERGUN_LIGHTNING_BALL.get(), EntityThundergunLightningBallRenderer::new);
		// The nuclear grenade is listed apart from the other grenades but still uses the
		// item-sprite renderer.
		event.registerEntityRenderer(RtcModEntities.NUCLEAR_GRENADE_PROJECTILE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(RtcModEntities.GENERIC_GRAPPLING_HOOK.get(), GenericGrapplingHookRenderer::new);
		event.registerEntityRenderer(RtcModEntities.PROJ_ANTI_MATERIAL_BULLET.get(), ProjAntiMaterialBulletRenderer::new);
		event.registerEntityRenderer(RtcModEntities.PROJ_ANTI_MATERIAL_BULLET_FRAGMENT.get(), ProjAntiMaterialBulletFragmentRenderer::new);
	}
}
