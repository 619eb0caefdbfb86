/*
 * Creates every entity type through one deferred register and wires up the event hooks those types
 * need. Each static field hands a name and a builder to register, which stores a supplier and
 * returns a holder. The type itself is built only when the registry fires, so get() on a holder is
 * valid only after that. Projectiles go through the projectile helper, which sets their category,
 * square box, tracking range and update rate; the other types pass a builder of their own. Two
 * subscribed handlers then add spawn placement rules from each listed class's init and default
 * attribute maps from each living type's createAttributes.
 */
package net.mcreator.rtc.init;

import net.mcreator.rtc.entity.AcidGrenadeProjectileEntity;
import net.mcreator.rtc.entity.BaseGrenadeProjectileEntity;
import net.mcreator.rtc.entity.Disc2Entity;
import net.mcreator.rtc.entity.DiscEntity;
import net.mcreator.rtc.entity.EntityAbyssalAngelEntity;
import net.mcreator.rtc.entity.EntityAbyssalDragonfishEntity;
import net.mcreator.rtc.entity.EntityAbyssalSquidEntity;
import net.mcreator.rtc.entity.EntityGelbiterEntity;
import net.mcreator.rtc.entity.EntityGelstalkerEntity;
import net.mcreator.rtc.entity.EntityGelstormEelEntity;
import net.mcreator.rtc.entity.EntityJelliumfishEntity;
import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.mcreator.rtc.entity.EntitySpidertronExplodedPartEntity;
import net.mcreator.rtc.entity.EntitySpidertronLegHitboxEntity;
import net.mcreator.rtc.entity.EntitySpidertronRocketEntity;
import net.mcreator.rtc.entity.EntityTestEntity;
import net.mcreator.rtc.entity.EntityThundergunLightningBallEntity;
import net.mcreator.rtc.entity.EternalDiscEntity;
import net.mcreator.rtc.entity.ExplosionCloudRendererEntity;
import net.mcreator.rtc.entity.FlashbangProjectileEntity;
import net.mcreator.rtc.entity.FragmentationGrenadeProjectileEntity;
import net.mcreator.rtc.entity.FragmentationProjectileEntity;
import net.mcreator.rtc.entity.GenericGrapplingHookEntity;
import net.mcreator.rtc.entity.ImpactGrenadeProjectileEntity;
import net.mcreator.rtc.entity.IncendiaryGrenadeProjectileEntity;
import net.mcreator.rtc.entity.LithiumFragementProjectileEntity;
import net.mcreator.rtc.entity.LitihumProjectileEntity;
import net.mcreator.rtc.entity.NibiruRocketEntity;
import net.mcreator.rtc.entity.NuclearGrenadeProjectileEntity;
import net.mcreator.rtc.entity.NukeFragmentEntity;
import net.mcreator.rtc.entity.NukeFragmentFallerEntity;
import net.mcreator.rtc.entity.PotassiumFragementProjectileEntity;
import net.mcreator.rtc.entity.PotassiumProjectileEntity;
import net.mcreator.rtc.entity.ProjAntiMaterialBulletEntity;
import net.mcreator.rtc.entity.ProjAntiMaterialBulletFragmentEntity;
import net.mcreator.rtc.entity.ProjRailgunRailEntity;
import net.mcreator.rtc.entity.ProjRocketEntity;
import net.mcreator.rtc.entity.ProjRocketGuidedEntity;
import net.mcreator.rtc.entity.ProjSpidertronMinigunBulletEntity;
import net.mcreator.rtc.entity.ProjWaterDropEntity;
import net.mcreator.rtc.entity.ProjectileFlamethrowerEntity;
import net.mcreator.rtc.entity.ProjectileFlamethrowerFallerEntity;
import net.mcreator.rtc.entity.ProjectileFlamethrowerWhitePhosphorusEntity;
import net.mcreator.rtc.entity.ProjectileFlamethrowerWhitePhosphorusFallerEntity;
import net.mcreator.rtc.entity.ProjectileNitroglycerinEntity;
import net.mcreator.rtc.entity.SmokeGrenadeProjectileEntity;
import net.mcreator.rtc.entity.SodiumFragementProjectileEntity;
import net.mcreator.rtc.entity.SodiumProjectileEntity;
import net.mcreator.rtc.entity.TearGasGrenadeProjectileEntity;
import net.mcreator.rtc.entity.WhitePhosphorusGrenadeProjectileEntity;
import net.mcreator.rtc.entity.XRayEntityEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Lets the loader attach the two static handlers at the bottom to their events, so neither has to
 * be registered by hand.
 */
@EventBusSubscriber
public class RtcModEntities {
	/**
	 * Each name becomes "rtc:<name>". REGISTRY takes effect once RtcMod adds it to the mod bus.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE, "rtc");
	// Thrown and shot projectiles, drawn as their item sprite by ThrownItemRenderer.
	public static final DeferredHolder<EntityType<?>, EntityType<LitihumProjectileEntity>> LITHIUM_PROJECTILE = projectile("lithium_projectile", LitihumProjectileEntity::new, 0.5f);
	/**
	 * Fragments get a 0.25 box, half the 0.5 of the chunk projectiles, and the same holds for the
	 * sodium and potassium pairs below. Because each holder names the exact entity class, get()
	 * returns a typed EntityType with no cast.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<LithiumFragementProjectileEntity>> LITHIUM_FRAGEMENT_PROJECTILE = projectile("lithium_fragement_projectile", LithiumFragementProjectileEntity::new, 0.25f);
	/**
	 * Holders resolve only after registration has run; calling get() on one while classes are
	 * still loading fails.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<SodiumProjectileEntity>> SODIUM_PROJECTILE = projectile("sodium_projectile", SodiumProjectileEntity::new, 0.5f);
	public static final DeferredHolder<EntityType<?>, EntityType<SodiumFragementProjectileEntity>> SODIUM_FRAGEMENT_PROJECTILE = projectile("sodium_fragement_projectile", SodiumFragementProjectileEntity::new, 0.25f);
	public static final DeferredHolder<EntityType<?>, EntityType<PotassiumProjectileEntity>> POTASSIUM_PROJECTILE = projectile("potassium_projectile", PotassiumProjectileEntity::new, 0.5f);
	public static final DeferredHolder<EntityType<?>, EntityType<PotassiumFragementProjectileEntity>> POTASSIUM_FRAGEMENT_PROJECTILE = projectile("potassium_fragement_projectile", PotassiumFragementProjectileEntity::new, 0.25f);
	/**
	 * The flashbang, tear gas, smoke, white phosphorus, fragmentation, impact, incendiary and acid
	 * grenades all share this 0.25 by 0.25 box.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<FlashbangProjectileEntity>> FLASHBANG_PROJECTILE = projectile("flashbang_projectile", FlashbangProjectileEntity::new, 0.25f);
	public static final DeferredHolder<EntityType<?>, EntityType<TearGasGrenadeProjectileEntity>> TEAR_GAS_GRENADE_PROJECTILE = projectile("tear_gas_grenade_projectile", TearGasGrenadeProjectileEntity::new, 0.25f);
	public static final DeferredHolder<EntityType<?>, EntityType<SmokeGrenadeProjectileEntity>> SMOKE_GRENADE_PROJECTILE = projectile("smoke_grenade_projectile", SmokeGrenadeProjectileEntity::new, 0.25f);
	public static final DeferredHolder<EntityType<?>, EntityType<WhitePhosphorusGrenadeProjectileEntity>> WHITE_PHOSPHORUS_GRENADE_PROJECTILE = projectile("white_phosphorus_grenade_projectile", WhitePhosphorusGrenadeProjectileEntity::new, 0.25f);
	public static final DeferredHolder<EntityType<?>, EntityType<FragmentationGrenadeProjectileEntity>> FRAGMENTATION_GRENADE_PROJECTILE = projectile("fragmentation_grenade_projectile", FragmentationGrenadeProjectileEntity::new, 0.25f);
	/**
	 * At 0.15 by 0.15, the fragmentation shards have the smallest box registered here.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<FragmentationProjectileEntity>> FRAGMENTATION_PROJECTILE = projectile("fragmentation_projectile", FragmentationProjectileEntity::new, 0.15f);
	public static final DeferredHolder<EntityType<?>, EntityType<ImpactGrenadeProjectileEntity>> IMPACT_GRENADE_PROJECTILE = projectile("impact_grenade_projectile", ImpactGrenadeProjectileEntity::new, 0.25f);
	public static final DeferredHolder<EntityType<?>, EntityType<IncendiaryGrenadeProjectileEntity>> INCENDIARY_GRENADE_PROJECTILE = projectile("incendiary_grenade_projectile", IncendiaryGrenadeProjectileEntity::new, 0.25f);
	public static final DeferredHolder<EntityType<?>, EntityType<AcidGrenadeProjectileEntity>> ACID_GRENADE_PROJECTILE = projectile("acid_grenade_projectile", AcidGrenadeProjectileEntity::new, 0.25f);
	/**
	 * The base grenade is also a type of its own, so BaseGrenadeProjectileEntity::new must take a
	 * type and a level just as its subclasses do.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<BaseGrenadeProjectileEntity>> BASE_GRENADE_PROJECTILE = projectile("base_grenade_projectile", BaseGrenadeProjectileEntity::new, 0.25f);
	/**
	 * 0.3, a little larger than the other grenades' 0.25.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<NuclearGrenadeProjectileEntity>> NUCLEAR_GRENADE_PROJECTILE = projectile("nuclear_grenade_projectile", NuclearGrenadeProjectileEntity::new, 0.3f);
	/**
	 * ProjectileNitroglycerinEntity explodes on any hit, so this 0.25 box sets how close it must
	 * pass to an entity to go off.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<ProjectileNitroglycerinEntity>> PROJECTILE_NITROGLYCERIN = projectile("projectile_nitroglycerin", ProjectileNitroglycerinEntity::new, 0.25f);
	public static final DeferredHolder<EntityType<?>, EntityType<ProjRocketEntity>> PROJ_ROCKET = projectile("proj_rocket", ProjRocketEntity::new, 0.5f);
	/**
	 * ProjRocketGuidedEntity.shoot builds its rocket from this holder. The box matches the plain
	 * rocket's 0.5.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<ProjRocketGuidedEntity>> PROJ_ROCKET_GUIDED = projectile("proj_rocket_guided", ProjRocketGuidedEntity::new, 0.5f);
	public static final DeferredHolder<EntityType<?>, EntityType<ProjRailgunRailEntity>> PROJ_RAILGUN_RAIL = projectile("proj_railgun_rail", ProjRailgunRailEntity::new, 0.5f);
	/**
	 * Nuke fragments are 0.4 and their fallers 0.25.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<NukeFragmentEntity>> NUKE_FRAGMENT = projectile("nuke_fragment", NukeFragmentEntity::new, 0.4f);
	public static final DeferredHolder<EntityType<?>, EntityType<NukeFragmentFallerEntity>> NUKE_FRAGMENT_FALLER = projectile("nuke_fragment_faller", NukeFragmentFallerEntity::new, 0.25f);
	/**
	 * The flame streams use 0.5 and the drops they shed use 0.25, in both the napalm and the
	 * phosphorus forms. All four draw no item, so nothing sprite-sized is shown for them.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<ProjectileFlamethrowerEntity>> PROJECTILE_FLAMETHROWER = projectile("projectile_flamethrower", ProjectileFlamethrowerEntity::new, 0.5f);
	public static final DeferredHolder<EntityType<?>, EntityType<ProjectileFlamethrowerFallerEntity>> PROJECTILE_FLAMETHROWER_FALLER = projectile("projectile_flamethrower_faller", ProjectileFlamethrowerFallerEntity::new, 0.25f);
	public static final DeferredHolder<EntityType<?>, EntityType<ProjectileFlamethrowerWhitePhosphorusEntity>> PROJECTILE_FLAMETHROWER_WHITE_PHOSPHORUS = projectile("projectile_flamethrower_white_phosphorus",
			ProjectileFlamethrowerWhitePhosphorusEntity::new, 0.5f);
	public static final DeferredHolder<EntityType<?>, EntityType<ProjectileFlamethrowerWhitePhosphorusFallerEntity>> PROJECTILE_FLAMETHROWER_WHITE_PHOSPHORUS_FALLER = projectile("projectile_flamethrower_white_phosphorus_faller",
			ProjectileFlamethrowerWhitePhosphorusFallerEntity::new, 0.25f);
	public static final DeferredHolder<EntityType<?>, EntityType<ProjWaterDropEntity>> PROJ_WATER_DROP = projectile("proj_water_drop", ProjWaterDropEntity::new, 0.25f);
	public static final DeferredHolder<EntityType<?>, EntityType<ProjSpidertronMinigunBulletEntity>> PROJ_SPIDERTRON_MINIGUN_BULLET = projectile("proj_spidertron_minigun_bullet", ProjSpidertronMinigunBulletEntity::new, 0.25f);
	public static final DeferredHolder<EntityType<?>, EntityType<ProjAntiMaterialBulletEntity>> PROJ_ANTI_MATERIAL_BULLET = projectile("proj_anti_material_bullet", ProjAntiMaterialBulletEntity::new, 0.25f);
	/**
	 * 0.2, between the anti-material bullet's 0.25 and the shards' 0.15.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<ProjAntiMaterialBulletFragmentEntity>> PROJ_ANTI_MATERIAL_BULLET_FRAGMENT = projectile("proj_anti_material_bullet_fragment", ProjAntiMaterialBulletFragmentEntity::new, 0.2f);
	// Mobs and vehicles; each one gets its attributes below. Sizes follow the models and the
	// renderers' shadow radii.
	public static final DeferredHolder<EntityType<?>, EntityType<EntityTestEntity>> ENTITY_TEST = register("entity_test", EntityType.Builder.<EntityTestEntity>of(EntityTestEntity::new, MobCategory.MONSTER).sized(0.6f, 1.8f));
	/**
	 * Same 0.6 by 1.8 box as the test mob; registerAttributes pairs it with
	 * XRayEntityEntity.createAttributes.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<XRayEntityEntity>> X_RAY_ENTITY = register("x_ray_entity", EntityType.Builder.<XRayEntityEntity>of(XRayEntityEntity::new, MobCategory.MONSTER).sized(0.6f, 1.8f));
	/**
	 * Discs are flat, 1.0 wide and 0.25 high, tracked within 10 chunks (2 more than projectiles)
	 * and synced every tick.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<DiscEntity>> DISC = register("disc", EntityType.Builder.<DiscEntity>of(DiscEntity::new, MobCategory.MISC).sized(1.0f, 0.25f).clientTrackingRange(10).updateInterval(1));
	public static final DeferredHolder<EntityType<?>, EntityType<Disc2Entity>> DISC_2 = register("disc_2", EntityType.Builder.<Disc2Entity>of(Disc2Entity::new, MobCategory.MISC).sized(1.0f, 0.25f).clientTrackingRange(10).updateInterval(1));
	/**
	 * Unlike the other two discs, the eternal disc keeps the builder's default tracking range and
	 * update interval.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<EternalDiscEntity>> ETERNAL_DISC = register("eternal_disc", EntityType.Builder.<EternalDiscEntity>of(EternalDiscEntity::new, MobCategory.MISC).sized(1.0f, 0.25f));
	/**
	 * Fire immunity keeps fire and lava from hurting it. It is tracked out to 32 chunks, four
	 * times the projectiles' 8.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<ExplosionCloudRendererEntity>> EXPLOSION_CLOUD_RENDERER = register("explosion_cloud_renderer",
			EntityType.Builder.<ExplosionCloudRendererEntity>of(ExplosionCloudRendererEntity::new, MobCategory.MISC).sized(1.0f, 1.0f).fireImmune().clientTrackingRange(32));
	/**
	 * The largest box registered here, 2.5 wide and 8 tall, with the same 32-chunk range and
	 * per-tick updates.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<NibiruRocketEntity>> NIBIRU_ROCKET = register("nibiru_rocket",
			EntityType.Builder.<NibiruRocketEntity>of(NibiruRocketEntity::new, MobCategory.MISC).sized(2.5f, 8.0f).fireImmune().clientTrackingRange(32).updateInterval(1));
	/**
	 * The category decides which natural spawn cap a mob counts against. Gelbiters and abyssal
	 * angels count as ambient water mobs; the other sea mobs count as water creatures.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<EntityGelbiterEntity>> ENTITY_GELBITER = register("entity_gelbiter", EntityType.Builder.<EntityGelbiterEntity>of(EntityGelbiterEntity::new, MobCategory.WATER_AMBIENT).sized(0.35f, 0.3f));
	public static final DeferredHolder<EntityType<?>, EntityType<EntityGelstalkerEntity>> ENTITY_GELSTALKER = register("entity_gelstalker", EntityType.Builder.<EntityGelstalkerEntity>of(EntityGelstalkerEntity::new, MobCategory.WATER_CREATURE).sized(0.6f, 0.5f));
	public static final DeferredHolder<EntityType<?>, EntityType<EntityJelliumfishEntity>> ENTITY_JELLIUMFISH = register("entity_jelliumfish", EntityType.Builder.<EntityJelliumfishEntity>of(EntityJelliumfishEntity::new, MobCategory.WATER_CREATURE).sized(0.8f, 0.8f));
	/**
	 * A 4 by 3 box for the big squid, tracked within 16 chunks, twice the projectiles' range.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<EntityAbyssalSquidEntity>> ENTITY_ABYSSAL_SQUID = register("entity_abyssal_squid",
			EntityType.Builder.<EntityAbyssalSquidEntity>of(EntityAbyssalSquidEntity::new, MobCategory.WATER_CREATURE).sized(4.0f, 3.0f).clientTrackingRange(16));
	public static final DeferredHolder<EntityType<?>, EntityType<EntityGelstormEelEntity>> ENTITY_GELSTORM_EEL = register("entity_gelstorm_eel", EntityType.Builder.<EntityGelstormEelEntity>of(EntityGelstormEelEntity::new, MobCategory.WATER_CREATURE).sized(1.2f, 0.6f));
	public static final DeferredHolder<EntityType<?>, EntityType<EntityAbyssalDragonfishEntity>> ENTITY_ABYSSAL_DRAGONFISH = register("entity_abyssal_dragonfish",
			EntityType.Builder.<EntityAbyssalDragonfishEntity>of(EntityAbyssalDragonfishEntity::new, MobCategory.WATER_CREATURE).sized(1.6f, 0.9f));
	public static final DeferredHolder<EntityType<?>, EntityType<EntityAbyssalAngelEntity>> ENTITY_ABYSSAL_ANGEL = register("entity_abyssal_angel", EntityType.Builder.<EntityAbyssalAngelEntity>of(EntityAbyssalAngelEntity::new, MobCategory.WATER_AMBIENT).sized(0.6f, 0.6f));
	/**
	 * The spidertron, its rocket, its leg hitboxes, its exploded parts and the lightning ball are
	 * all MISC, fire immune and tracked within 16 chunks. All but the exploded parts are synced
	 * every tick.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<EntitySpidertronEntity>> ENTITY_SPIDERTRON = register("entity_spidertron",
			EntityType.Builder.<EntitySpidertronEntity>of(EntitySpidertronEntity::new, MobCategory.MISC).sized(2.5f, 2.0f).fireImmune().clientTrackingRange(16).updateInterval(1));
	public static final DeferredHolder<EntityType<?>, EntityType<EntitySpidertronRocketEntity>> ENTITY_SPIDERTRON_ROCKET = register("entity_spidertron_rocket",
			EntityType.Builder.<EntitySpidertronRocketEntity>of(EntitySpidertronRocketEntity::new, MobCategory.MISC).sized(0.5f, 0.5f).fireImmune().clientTrackingRange(16).updateInterval(1));
	public static final DeferredHolder<EntityType<?>, EntityType<EntitySpidertronLegHitboxEntity>> ENTITY_SPIDERTRON_LEG_HITBOX = register("entity_spidertron_leg_hitbox",
			EntityType.Builder.<EntitySpidertronLegHitboxEntity>of(EntitySpidertronLegHitboxEntity::new, MobCategory.MISC).sized(1.2f, 1.2f).fireImmune().clientTrackingRange(16).updateInterval(1));
	public static final DeferredHolder<EntityType<?>, EntityType<EntitySpidertronExplodedPartEntity>> ENTITY_SPIDERTRON_EXPLODED_PART = register("entity_spidertron_exploded_part",
			EntityType.Builder.<EntitySpidertronExplodedPartEntity>of(EntitySpidertronExplodedPartEntity::new, MobCategory.MISC).sized(1.0f, 1.0f).fireImmune().clientTrackingRange(16));
	public static final DeferredHolder<EntityType<?>, EntityType<EntityThundergunLightningBallEntity>> ENTITY_THUNDERGUN_LIGHTNING_BALL = register("entity_thundergun_lightning_ball",
			EntityType.Builder.<EntityThundergunLightningBallEntity>of(EntityThundergunLightningBallEntity::new, MobCategory.MISC).sized(1.0f, 1.0f).fireImmune().clientTrackingRange(16).updateInterval(1));
	/**
	 * The hook's 0.35 box and 12-chunk range fall between the projectiles' values and the
	 * spidertron's.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<GenericGrapplingHookEntity>> GENERIC_GRAPPLING_HOOK = register("generic_grappling_hook",
			EntityType.Builder.<GenericGrapplingHookEntity>of(GenericGrapplingHookEntity::new, MobCategory.MISC).sized(0.35f, 0.35f).fireImmune().clientTrackingRange(12).updateInterval(1));

	/**
	 * Every projectile type goes through here. MISC means it counts against no spawn cap. The
	 * hitbox is square: a size of 0.25 gives a box 0.25 wide and 0.25 high. Clients track it
	 * within 8 chunks and get its position every tick. A change made here reaches every projectile
	 * field above at once.
	 */
	private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> projectile(String registryname, EntityType.EntityFactory<T> factory, float size) {
		return register(registryname, EntityType.Builder.<T>of(factory, MobCategory.MISC).sized(size, size).clientTrackingRange(8).updateInterval(1));
	}

	/**
	 * Only a supplier is stored, so the builder is not built until the registry fires. The same
	 * name is used for the registry key and for build, which keeps the two in step for every type.
	 */
	private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		return REGISTRY.register(registryname, () -> entityTypeBuilder.build(registryname));
	}

	/**
	 * Runs when spawn placements may be registered, and each class listed adds its own rules from
	 * its static init. The projectiles and the other types left off this list get no placement
	 * rules here.
	 */
	@SubscribeEvent
	public static void init(RegisterSpawnPlacementsEvent event) {
		DiscEntity.init(event);
		EntityGelbiterEntity.init(event);
		EntityGelstalkerEntity.init(event);
		EntityJelliumfishEntity.init(event);
		EntityAbyssalSquidEntity.init(event);
		EntityGelstormEelEntity.init(event);
		EntityAbyssalDragonfishEntity.init(event);
		EntityAbyssalAngelEntity.init(event);
		EntitySpidertronEntity.init(event);
		EntitySpidertronRocketEntity.init(event);
		EntitySpidertronLegHitboxEntity.init(event);
		EntitySpidertronExplodedPartEntity.init(event);
		EntityThundergunLightningBallEntity.init(event);
	}

	/**
	 * Every type registered directly with register, rather than through projectile, gets its
	 * attribute map here. put only accepts living entity types, and a living type with no default
	 * attributes cannot be created. A new mob must therefore be added here together with its
	 * createAttributes.
	 */
	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// build() completes the builder each class returns, and the finished map becomes the
		// type's default attributes.
		event.put(ENTITY_TEST.get(), EntityTestEntity.createAttributes().build());
		// XRayEntityEntity's map: walk speed 0.25 and 20 health on top of the standard mob
		// attributes.
		event.put(X_RAY_ENTITY.get(), XRayEntityEntity.createAttributes().build());
		event.put(DISC.get(), DiscEntity.createAttributes().build());
		event.put(DISC_2.get(), Disc2Entity.createAttributes().build());
		event.put(ETERNAL_DISC.get(), EternalDiscEntity.createAttributes().build());
		// The cloud renderer and the rockets are living types as well, so they need maps like the
		// mobs do.
		event.put(EXPLOSION_CLOUD_RENDERER.get(), ExplosionCloudRendererEntity.createAttributes().build());
		event.put(NIBIRU_ROCKET.get(), NibiruRocketEntity.createAttributes().build());
		event.put(ENTITY_GELBITER.get(), EntityGelbiterEntity.createAttributes().build());
		event.put(ENTITY_GELSTALKER.get(), EntityGelstalkerEntity.createAttributes().build());
		event.put(ENTITY_JELLIUMFISH.get(), EntityJelliumfishEntity.createAttributes().build());
		event.put(ENTITY_ABYSSAL_SQUID.get(), EntityAbyssalSquidEntity.createAttributes().build());
		event.put(ENTITY_GELSTORM_EEL.get(), EntityGelstormEelEntity.createAttributes().build());
		event.put(ENTITY_ABYSSAL_DRAGONFISH.get(), EntityAbyssalDragonfishEntity.createAttributes().build());
		event.put(ENTITY_ABYSSAL_ANGEL.get(), EntityAbyssalAngelEntity.createAttributes().build());
		// Each spidertron part has its own attribute set, just as it has its own placement rules
		// in init.
		event.put(ENTITY_SPIDERTRON.get(), EntitySpidertronEntity.createAttributes().build());
		event.put(ENTITY_SPIDERTRON_ROCKET.get(), EntitySpidertronRocketEntity.createAttributes().build());
		event.put(ENTITY_SPIDERTRON_LEG_HITBOX.get(), EntitySpidertronLegHitboxEntity.createAttributes().build());
		event.put(ENTITY_SPIDERTRON_EXPLODED_PART.get(), EntitySpidertronExplodedPartEntity.createAttributes().build());
		event.put(ENTITY_THUNDERGUN_LIGHTNING_BALL.get(), EntityThundergunLightningBallEntity.createAttributes().build());
		// The grappling hook closes the list; it is a living type, though it never appears in
		// init.
		event.put(GENERIC_GRAPPLING_HOOK.get(), GenericGrapplingHookEntity.createAttributes().build());
	}
}
