// Stand-in for the game's interface net.minecraft.world.damagesource.DamageTypes: the keys of the game's damage types
// the mod and the stand-in use.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only these keys exist in this stub; the game's interface declares many more, such as in_fire and
 * lava.
 */
public interface DamageTypes {
	ResourceKey<DamageType> ARROW = create("arrow");
	ResourceKey<DamageType> DROWN = create("drown");
	ResourceKey<DamageType> DRY_OUT = create("dry_out");
	ResourceKey<DamageType> EXPLOSION = create("explosion");
	ResourceKey<DamageType> FALL = create("fall");
	ResourceKey<DamageType> FELL_OUT_OF_WORLD = create("out_of_world");
	ResourceKey<DamageType> FREEZE = create("freeze");
	ResourceKey<DamageType> GENERIC = create("generic");
	ResourceKey<DamageType> IN_WALL = create("in_wall");
	ResourceKey<DamageType> LIGHTNING_BOLT = create("lightning_bolt");
	ResourceKey<DamageType> MAGIC = create("magic");
	ResourceKey<DamageType> MOB_ATTACK = create("mob_attack");
	ResourceKey<DamageType> ON_FIRE = create("on_fire");
	ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack");
	ResourceKey<DamageType> THROWN = create("thrown");

	private static ResourceKey<DamageType> create(String name) {
		return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
	}
}
