package net.mcreator.rtc.init;
import net.mcreator.rtc.item.AdminsAntiMaterialRifleItem;
import net.mcreator.rtc.item.AntiMaterialRifleItem;
import net.mcreator.rtc.item.AntiswordItem;
import net.mcreator.rtc.item.AutocarbineItem;
import net.mcreator.rtc.item.AutodrillItem;
import net.mcreator.rtc.item.AutodrillMk2Item;
import net.mcreator.rtc.item.DiscGunItem;
import net.mcreator.rtc.item.EnergySwordItem;
import net.mcreator.rtc.item.FlamethrowerItem;
import net.mcreator.rtc.item.FluidAmmoniaBrineItem;
import net.mcreator.rtc.item.FluidAmmoniaItem;
import net.mcreator.rtc.item.FluidConcentratedSulfuricAcidItem;
import net.mcreator.rtc.item.FluidOilItem;
import net.mcreator.rtc.item.GluonGunItem;
import net.mcreator.rtc.item.GrapplingGunItem;
import net.mcreator.rtc.item.GravityGunItem;
import net.mcreator.rtc.item.ItemAntiMaterialRoundItem;
import net.mcreator.rtc.item.ItemCigaretteCaseItem;
import net.mcreator.rtc.item.ItemCryogunItem;
import net.mcreator.rtc.item.ItemGammaGraphItem;
import net.mcreator.rtc.item.ItemHeavyBarrelItem;
import net.mcreator.rtc.item.ItemHeavyBulletItem;
import net.mcreator.rtc.item.ItemHeavyCasingItem;
import net.mcreator.rtc.item.ItemHeavyReceiverItem;
import net.mcreator.rtc.item.ItemHeavyScopeItem;
import net.mcreator.rtc.item.ItemLightningCannonItem;
import net.mcreator.rtc.item.ItemOilBarrelItem;
import net.mcreator.rtc.item.ItemRocketPartItem;
import net.mcreator.rtc.item.ItemSuperchargedLightningCannonItem;
import net.mcreator.rtc.item.ItemSyringeItem;
import net.mcreator.rtc.item.ItemTetrodotoxinExtractItem;
import net.mcreator.rtc.item.ItemTetrodotoxinItem;
import net.mcreator.rtc.item.ItemThundergunItem;
import net.mcreator.rtc.item.LiquidMercuryItem;
import net.mcreator.rtc.item.PortableRadioItem;
import net.mcreator.rtc.item.PortableTeleportDeviceItem;
import net.mcreator.rtc.item.SuperchargedGluonGunItem;
import net.mcreator.rtc.item.WarMachineItem;
import net.mcreator.rtc.item.inventory.ItemCigaretteCaseInventoryCapability;
import net.mcreator.rtc.item.inventory.ItemGammaGraphInventoryCapability;
import net.mcreator.rtc.item.inventory.WarMachineInventoryCapability;
import net.mcreator.rtc.procedures.AntiswordPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.AutocarbinePropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.AutodrillPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.DiscGunPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.EnergySwordPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.FlamethrowerPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.GrapplingHookPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.GravityGunPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.ItemCryogunPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.ItemGluonGun2PropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.ItemOilBarrelPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.ItemRocketPartPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.ItemSyringePropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.ItemThundergunPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.LightningCannonActiveProcedure;
import net.mcreator.rtc.procedures.PortableRadioPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.PortableTeleporterStateProcedure;
import net.mcreator.rtc.procedures.SuperchargedLightningCannonActiveProcedure;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.capability.wrappers.FluidBucketWrapper;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

// Item registry fields, capability and client-side item property registration for the
// mod's items, and the helpers that build block items.
@EventBusSubscriber
public class RtcModItems {
	/**
	 * Every entry below is created under the "rtc" namespace. Ids are saved in worlds, so renaming
	 * one orphans existing stacks. The DeferredItem fields only resolve through get() once this
	 * register has been populated.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("rtc");
	public static final DeferredItem<Item> ITEM_LIGHTNING_CANNON = REGISTRY.register("item_lightning_cannon", ItemLightningCannonItem::new);
	public static final DeferredItem<Item> ITEM_CIGARETTE_CASE = REGISTRY.register("item_cigarette_case", ItemCigaretteCaseItem::new);
	public static final DeferredItem<Item> FLUID_OIL_BUCKET = REGISTRY.register("fluid_oil_bucket", FluidOilItem::new);
	public static final DeferredItem<Item> ITEM_OIL_BARREL = REGISTRY.register("item_oil_barrel", ItemOilBarrelItem::new);
	public static final DeferredItem<Item> ITEM_GAMMA_GRAPH = REGISTRY.register("item_gamma_graph", ItemGammaGraphItem::new);
	public static final DeferredItem<Item> GLUON_GUN = REGISTRY.register("gluon_gun", GluonGunItem::new);
	public static final DeferredItem<Item> SUPERCHARGED_GLUON_GUN = REGISTRY.register("supercharged_gluon_gun", SuperchargedGluonGunItem::new);
	public static final DeferredItem<Item> FLAMETHROWER = REGISTRY.register("flamethrower", FlamethrowerItem::new);
	public static final DeferredItem<Item> DISC_GUN = REGISTRY.register("disc_gun", DiscGunItem::new);
	public static final DeferredItem<Item> ITEM_SUPERCHARGED_LIGHTNING_CANNON = REGISTRY.register("item_supercharged_lightning_cannon", ItemSuperchargedLightningCannonItem::new);
	public static final DeferredItem<Item> PORTABLE_RADIO = REGISTRY.register("portable_radio", PortableRadioItem::new);
	public static final DeferredItem<Item> LIQUID_MERCURY_BUCKET = REGISTRY.register("liquid_mercury_bucket", LiquidMercuryItem::new);
	public static final DeferredItem<Item> PORTABLE_TELEPORT_DEVICE = REGISTRY.register("portable_teleport_device", PortableTeleportDeviceItem::new);
	public static final DeferredItem<Item> AUTODRILL = REGISTRY.register("autodrill", AutodrillItem::new);
	public static final DeferredItem<Item> ENERGY_SWORD = REGISTRY.register("energy_sword", EnergySwordItem::new);
	public static final DeferredItem<Item> GRAVITY_GUN = REGISTRY.register("gravity_gun", GravityGunItem::new);
	public static final DeferredItem<Item> ITEM_ROCKET_PART = REGISTRY.register("item_rocket_part", ItemRocketPartItem::new);
	public static final DeferredItem<Item> AUTOCARBINE = REGISTRY.register("autocarbine", AutocarbineItem::new);
	public static final DeferredItem<Item> ANTISWORD = REGISTRY.register("antisword", AntiswordItem::new);
	public static final DeferredItem<Item> FLUID_AMMONIA_BUCKET = REGISTRY.register("fluid_ammonia_bucket", FluidAmmoniaItem::new);
	public static final DeferredItem<Item> FLUID_AMMONIA_BRINE_BUCKET = REGISTRY.register("fluid_ammonia_brine_bucket", FluidAmmoniaBrineItem::new);
	public static final DeferredItem<Item> FLUID_CONCENTRATED_SULFURIC_ACID_BUCKET = REGISTRY.register("fluid_concentrated_sulfuric_acid_bucket", FluidConcentratedSulfuricAcidItem::new);
	public static final DeferredItem<Item> ITEM_CRYOGUN = REGISTRY.register("item_cryogun", ItemCryogunItem::new);
	public static final DeferredItem<Item> ITEM_THUNDERGUN = REGISTRY.register("item_thundergun", ItemThundergunItem::new);
	public static final DeferredItem<Item> AUTODRILL_MK_2 = REGISTRY.register("autodrill_mk_2", AutodrillMk2Item::new);
	public static final DeferredItem<Item> WAR_MACHINE = REGISTRY.register("war_machine", WarMachineItem::new);
	public static final DeferredItem<Item> GRAPPLING_GUN = REGISTRY.register("grappling_gun", GrapplingGunItem::new);
	public static final DeferredItem<Item> ITEM_SYRINGE = REGISTRY.register("item_syringe", ItemSyringeItem::new);
	/**
	 * These block items take their ids from the RtcModBlocks holders. Reading those holders here
	 * forces RtcModBlocks to be initialized before this class finishes loading.
	 */
	public static final DeferredItem<Item> BLOCK_IRRADIATED_SLAG_TILES = block(RtcModBlocks.BLOCK_IRRADIATED_SLAG_TILES);
	public static final DeferredItem<Item> BLOCK_MOLTEN_GLASS = block(RtcModBlocks.BLOCK_MOLTEN_GLASS);
	public static final DeferredItem<Item> ITEM_TETRODOTOXIN_EXTRACT = REGISTRY.register("item_tetrodotoxin_extract", ItemTetrodotoxinExtractItem::new);
	public static final DeferredItem<Item> ITEM_TETRODOTOXIN = REGISTRY.register("item_tetrodotoxin", ItemTetrodotoxinItem::new);
	public static final DeferredItem<Item> ANTI_MATERIAL_RIFLE = REGISTRY.register("anti_material_rifle", AntiMaterialRifleItem::new);
	public static final DeferredItem<Item> ITEM_ANTI_MATERIAL_ROUND = REGISTRY.register("item_anti_material_round", ItemAntiMaterialRoundItem::new);
	public static final DeferredItem<Item> ITEM_HEAVY_BARREL = REGISTRY.register("item_heavy_barrel", ItemHeavyBarrelItem::new);
	public static final DeferredItem<Item> ITEM_HEAVY_RECEIVER = REGISTRY.register("item_heavy_receiver", ItemHeavyReceiverItem::new);
	public static final DeferredItem<Item> ITEM_HEAVY_SCOPE = REGISTRY.register("item_heavy_scope", ItemHeavyScopeItem::new);
	public static final DeferredItem<Item> ITEM_HEAVY_BULLET = REGISTRY.register("item_heavy_bullet", ItemHeavyBulletItem::new);
	public static final DeferredItem<Item> ITEM_HEAVY_CASING = REGISTRY.register("item_heavy_casing", ItemHeavyCasingItem::new);
	public static final DeferredItem<Item> ADMINS_ANTI_MATERIAL_RIFLE = REGISTRY.register("admins_anti_material_rifle", AdminsAntiMaterialRifleItem::new);

	@SubscribeEvent
	public static void registerCapabilities(RegisterCapabilitiesEvent event) {
		// Each capability query builds a new handler around the given stack, so a handler must
		// keep its contents on the stack, not in its own fields. The context argument is ignored.
		event.registerItem(Capabilities.ItemHandler.ITEM, (stack, context) -> new ItemCigaretteCaseInventoryCapability(stack), ITEM_CIGARETTE_CASE.get());
		event.registerItem(Capabilities.ItemHandler.ITEM, (stack, context) -> new ItemGammaGraphInventoryCapability(stack), ITEM_GAMMA_GRAPH.get());
		event.registerItem(Capabilities.ItemHandler.ITEM, (stack, context) -> new WarMachineInventoryCapability(stack), WAR_MACHINE.get());
		// FluidBucketWrapper exposes the bucket's fluid to other fluid handlers. This only works
		// for the bucket items registered on these lines.
		event.registerItem(Capabilities.FluidHandler.ITEM, (stack, context) -> new FluidBucketWrapper(stack), FLUID_OIL_BUCKET.get());
		event.registerItem(Capabilities.FluidHandler.ITEM, (stack, context) -> new FluidBucketWrapper(stack), LIQUID_MERCURY_BUCKET.get());
		event.registerItem(Capabilities.FluidHandler.ITEM, (stack, context) -> new FluidBucketWrapper(stack), FLUID_AMMONIA_BUCKET.get());
		event.registerItem(Capabilities.FluidHandler.ITEM, (stack, context) -> new FluidBucketWrapper(stack), FLUID_AMMONIA_BRINE_BUCKET.get());
		event.registerItem(Capabilities.FluidHandler.ITEM, (stack, context) -> new FluidBucketWrapper(stack), FLUID_CONCENTRATED_SULFURIC_ACID_BUCKET.get());
	}

	/**
	 * This overload gives the block item default properties. The fresh Properties object is
	 * captured by the supplier below.
	 */
	private static DeferredItem<Item> block(DeferredHolder<Block, Block> block) {
		return block(block, new Item.Properties());
	}

	private static DeferredItem<Item> block(DeferredHolder<Block, Block> block, Item.Properties properties) {
		// The item takes the block's registry path as its id, so the block item and its block
		// always share a name. block.get() is called inside the supplier rather than here, because
		// the block only exists once the block registry has been filled. Calling it while these
		// static fields are being set would fail.
		return REGISTRY.register(block.getId().getPath(), () -> new BlockItem(block.get(), properties));
	}

	/**
	 * ItemProperties is client-only, so this handler is a separate class limited to the client.
	 * That keeps dedicated servers from loading it.
	 */
	@EventBusSubscriber(Dist.CLIENT)
	public static class ItemsClientSideHandler {
		@SubscribeEvent
		@OnlyIn(Dist.CLIENT)
		public static void clientLoad(FMLClientSetupEvent event) {
			// ItemProperties.register writes to a shared map that is not thread-safe, and
			// FMLClientSetupEvent listeners can run in parallel. The work is therefore queued to
			// run on the main thread after setup instead of running here directly.
			event.enqueueWork(() -> {
				// The id string must match the predicate name in the item model's overrides, which
				// pick a model variant by the returned value. The procedure's result is narrowed
				// to the float that the property function returns. In these functions the entity
				// is null when no living entity holds the stack, for example a dropped item, and
				// it is passed on unchanged.
				ItemProperties.register(ITEM_LIGHTNING_CANNON.get(), ResourceLocation.parse("rtc:item_lightning_cannon_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) LightningCannonActiveProcedure.execute(entity));
				// This value comes from the stack alone, not the holder, so two barrels held by
				// the same entity can look different.
				ItemProperties.register(ITEM_OIL_BARREL.get(), ResourceLocation.parse("rtc:item_oil_barrel_type"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) ItemOilBarrelPropertyValueProviderProcedure.execute(itemStackToRender));
				// The gluon gun and the supercharged gluon gun share one provider, and it reads
				// only the entity. Both guns therefore show the same state for the same holder.
				ItemProperties.register(GLUON_GUN.get(), ResourceLocation.parse("rtc:gluon_gun_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) ItemGluonGun2PropertyValueProviderProcedure.execute(entity));
				ItemProperties.register(SUPERCHARGED_GLUON_GUN.get(), ResourceLocation.parse("rtc:supercharged_gluon_gun_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) ItemGluonGun2PropertyValueProviderProcedure.execute(entity));
				ItemProperties.register(FLAMETHROWER.get(), ResourceLocation.parse("rtc:flamethrower_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) FlamethrowerPropertyValueProviderProcedure.execute(entity));
				ItemProperties.register(DISC_GUN.get(), ResourceLocation.parse("rtc:disc_gun_loaded"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) DiscGunPropertyValueProviderProcedure.execute(entity));
				ItemProperties.register(ITEM_SUPERCHARGED_LIGHTNING_CANNON.get(), ResourceLocation.parse("rtc:item_supercharged_lightning_cannon_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) SuperchargedLightningCannonActiveProcedure.execute(entity));
				ItemProperties.register(PORTABLE_RADIO.get(), ResourceLocation.parse("rtc:portable_radio_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) PortableRadioPropertyValueProviderProcedure.execute(entity));
				// This is the only provider given both the entity and the stack.
				ItemProperties.register(PORTABLE_TELEPORT_DEVICE.get(), ResourceLocation.parse("rtc:portable_teleport_device_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) PortableTeleporterStateProcedure.execute(entity, itemStackToRender));
				ItemProperties.register(AUTODRILL.get(), ResourceLocation.parse("rtc:autodrill_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) AutodrillPropertyValueProviderProcedure.execute(entity));
				ItemProperties.register(ENERGY_SWORD.get(), ResourceLocation.parse("rtc:energy_sword_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) EnergySwordPropertyValueProviderProcedure.execute(entity));
				ItemProperties.register(GRAVITY_GUN.get(), ResourceLocation.parse("rtc:gravity_gun_holding"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) GravityGunPropertyValueProviderProcedure.execute(entity));
				// Like the oil barrel, the rocket part's state is read from the stack alone.
				ItemProperties.register(ITEM_ROCKET_PART.get(), ResourceLocation.parse("rtc:item_rocket_part_state"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) ItemRocketPartPropertyValueProviderProcedure.execute(itemStackToRender));
				ItemProperties.register(AUTOCARBINE.get(), ResourceLocation.parse("rtc:autocarbine_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) AutocarbinePropertyValueProviderProcedure.execute(entity));
				ItemProperties.register(ANTISWORD.get(), ResourceLocation.parse("rtc:antisword_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) AntiswordPropertyValueProviderProcedure.execute(entity));
				ItemProperties.register(ITEM_CRYOGUN.get(), ResourceLocation.parse("rtc:item_cryogun_state"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) ItemCryogunPropertyValueProviderProcedure.execute(entity));
				ItemProperties.register(ITEM_THUNDERGUN.get(), ResourceLocation.parse("rtc:item_thundergun_state"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) ItemThundergunPropertyValueProviderProcedure.execute(entity));
				// Mk 2 reuses the first autodrill's provider under its own property id, so both
				// drills follow the same rule.
				ItemProperties.register(AUTODRILL_MK_2.get(), ResourceLocation.parse("rtc:autodrill_mk_2_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) AutodrillPropertyValueProviderProcedure.execute(entity));
				ItemProperties.register(GRAPPLING_GUN.get(), ResourceLocation.parse("rtc:grappling_gun_hookstate"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) GrapplingHookPropertyValueProviderProcedure.execute(entity));
				// The provider takes no arguments, so every syringe stack gets the same value no
				// matter who holds it.
				ItemProperties.register(ITEM_SYRINGE.get(), ResourceLocation.parse("rtc:item_syringe_state"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) ItemSyringePropertyValueProviderProcedure.execute());
			});
		}
	}
}
