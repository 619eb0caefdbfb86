// Stand-in for the game's class net.minecraft.world.damagesource.DamageSources: the damage sources of the game's types,
// looked up in a level's registries.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Explosion;

public class DamageSources {
	private final RegistryAccess registries;

	public DamageSources(RegistryAccess registries) {
		this.registries = registries;
	}

	private Holder<DamageType> type(ResourceKey<DamageType> key) {
		return registries.lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(key);
	}

	/**
	 * Each call builds a new source here, whereas the game builds its fixed sources once, in its
	 * constructor.
	 */
	private DamageSource source(ResourceKey<DamageType> key) {
		return new DamageSource(type(key));
	}

	public DamageSource generic() {
		return source(DamageTypes.GENERIC);
	}

	public DamageSource magic() {
		return source(DamageTypes.MAGIC);
	}

	public DamageSource dryOut() {
		return source(DamageTypes.DRY_OUT);
	}

	public DamageSource drown() {
		return source(DamageTypes.DROWN);
	}

	public DamageSource fall() {
		return source(DamageTypes.FALL);
	}

	public DamageSource fellOutOfWorld() {
		return source(DamageTypes.FELL_OUT_OF_WORLD);
	}

	public DamageSource onFire() {
		return source(DamageTypes.ON_FIRE);
	}

	public DamageSource freeze() {
		return source(DamageTypes.FREEZE);
	}

	public DamageSource lightningBolt() {
		return source(DamageTypes.LIGHTNING_BOLT);
	}

	/**
	 * The explosion argument is ignored here, so the source carries no entities and always has the
	 * explosion type; the game takes the source entities from the explosion and switches to the
	 * player_explosion type when it has them.
	 */
	public DamageSource explosion(@Nullable Explosion explosion) {
		return source(DamageTypes.EXPLOSION);
	}

	public DamageSource mobAttack(LivingEntity mob) {
		return new DamageSource(type(DamageTypes.MOB_ATTACK), mob);
	}

	public DamageSource playerAttack(net.minecraft.world.entity.player.Player player) {
		return new DamageSource(type(DamageTypes.PLAYER_ATTACK), player);
	}

	public DamageSource thrown(Entity projectile, @Nullable Entity thrower) {
		return new DamageSource(type(DamageTypes.THROWN), projectile, thrower);
	}

	public DamageSource arrow(AbstractArrow arrow, @Nullable Entity owner) {
		return new DamageSource(type(DamageTypes.ARROW), arrow, owner);
	}
}
