// Stand-in for the game's class net.minecraft.sounds.SoundEvents: the game's own sounds that the mod names, as fields
// or by id, each registered under its minecraft: id.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only a small part of the game's sounds, where the game's class has a field for each of
 * many more; every one here is registered under its minecraft: id when the class loads.
 */
public class SoundEvents {
	public static final Holder<SoundEvent> AMBIENT_CAVE = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(register("ambient.cave"));
	public static final SoundEvent AMBIENT_UNDERWATER_ENTER = register("ambient.underwater.enter");
	public static final SoundEvent AMBIENT_UNDERWATER_EXIT = register("ambient.underwater.exit");
	public static final SoundEvent AMBIENT_UNDERWATER_LOOP = register("ambient.underwater.loop");
	public static final Holder<SoundEvent> ARMOR_EQUIP_IRON = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(register("item.armor.equip_iron"));
	public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(register("item.armor.equip_leather"));
	public static final Holder<SoundEvent> ARMOR_EQUIP_NETHERITE = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(register("item.armor.equip_netherite"));
	public static final SoundEvent BEACON_AMBIENT = register("block.beacon.ambient");
	public static final SoundEvent BOTTLE_EMPTY = register("item.bottle.empty");
	public static final SoundEvent BOTTLE_FILL = register("item.bottle.fill");
	public static final SoundEvent BUCKET_EMPTY = register("item.bucket.empty");
	public static final SoundEvent BUCKET_FILL = register("item.bucket.fill");
	public static final SoundEvent BUBBLE_COLUMN_BUBBLE_POP = register("block.bubble_column.bubble_pop");
	public static final SoundEvent CROP_PLANTED = register("item.crop.plant");
	public static final SoundEvent DISPENSER_LAUNCH = register("block.dispenser.launch");
	public static final SoundEvent FIRECHARGE_USE = register("item.firecharge.use");
	public static final SoundEvent FIRE_EXTINGUISH = register("block.fire.extinguish");
	public static final SoundEvent GENERIC_EAT = register("entity.generic.eat");
	public static final Holder<SoundEvent> GENERIC_EXPLODE = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(register("entity.generic.explode"));
	public static final SoundEvent GENERIC_SPLASH = register("entity.generic.splash");
	public static final SoundEvent GLOW_SQUID_DEATH = register("entity.glow_squid.death");
	public static final SoundEvent GLOW_SQUID_HURT = register("entity.glow_squid.hurt");
	public static final SoundEvent GRASS_PLACE = register("block.grass.place");
	public static final SoundEvent GUARDIAN_DEATH = register("entity.guardian.death");
	public static final SoundEvent GUARDIAN_HURT = register("entity.guardian.hurt");
	public static final SoundEvent IRON_TRAPDOOR_CLOSE = register("block.iron_trapdoor.close");
	public static final SoundEvent ITEM_BREAK = register("entity.item.break");
	public static final SoundEvent ITEM_PICKUP = register("entity.item.pickup");
	public static final SoundEvent LIGHTNING_BOLT_IMPACT = register("entity.lightning_bolt.impact");
	public static final SoundEvent LIGHTNING_BOLT_THUNDER = register("entity.lightning_bolt.thunder");
	public static final Holder<SoundEvent> NOTE_BLOCK_HAT = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(register("block.note_block.hat"));
	public static final SoundEvent PISTON_EXTEND = register("block.piston.extend");
	public static final SoundEvent PLAYER_ATTACK_KNOCKBACK = register("entity.player.attack.knockback");
	public static final SoundEvent PLAYER_HURT = register("entity.player.hurt");
	public static final SoundEvent PLAYER_SPLASH = register("entity.player.splash");
	public static final SoundEvent PLAYER_SWIM = register("entity.player.swim");
	public static final SoundEvent SHIELD_BREAK = register("item.shield.break");
	public static final SoundEvent SLIME_BLOCK_BREAK = register("block.slime_block.break");
	public static final SoundEvent SNOWBALL_THROW = register("entity.snowball.throw");
	public static final SoundEvent SPONGE_ABSORB = register("block.sponge.absorb");
	public static final SoundEvent SQUID_DEATH = register("entity.squid.death");
	public static final SoundEvent SQUID_HURT = register("entity.squid.hurt");
	public static final SoundEvent SQUID_SQUIRT = register("entity.squid.squirt");
	public static final SoundEvent TROPICAL_FISH_DEATH = register("entity.tropical_fish.death");
	public static final SoundEvent TROPICAL_FISH_HURT = register("entity.tropical_fish.hurt");

	static {
		// These ids are registered so code can find them in the registry by id, but they get no
		// field here, unlike the game, where each one has a field.
		for (String id : new String[] {"block.brewing_stand.brew", "block.fire.ambient", "block.redstone_torch.burnout", "entity.arrow.shoot", "entity.blaze.shoot", "entity.generic.burn", "entity.generic.death", "entity.generic.hurt", "entity.axolotl.splash", "entity.breeze.shoot", "entity.parrot.fly", "entity.zombie.converted_to_drowned"})
			register(id);
	}

	private static SoundEvent register(String name) {
		ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
		return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
	}
}
