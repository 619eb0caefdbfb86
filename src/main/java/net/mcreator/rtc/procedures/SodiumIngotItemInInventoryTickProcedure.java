/*
 * Runs on the server while a sodium ingot is in an entity's inventory and makes it react with
 * water. If the entity stands in fluid deeper than 1.1 blocks, one ingot is used up and an
 * explosion follows at once. If the entity is wet or rained on, each call has a small chance of an
 * explosion plus five burning fragments, again using up one ingot. Hazmat gear prevents both
 * reactions unless the ingot is held in either hand.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class SodiumIngotItemInInventoryTickProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Returns early on the client, so explosions, fragments and inventory changes happen only
		// on the server.
		if (entity.level().isClientSide())
			return;
		final Item SODIUM = net.mcreator.rtc.init.RtcModItems.SODIUM_INGOT.get();
		final boolean hazmat = ((net.mcreator.rtc.network.RtcModVariables.PlayerVariables) entity.getData(net.mcreator.rtc.network.RtcModVariables.PLAYER_VARIABLES)).hazmatEquipped;
		// Height of the fluid the entity occupies at its block position, compared against 1.1
		// below to detect full submersion.
		final double submerged = getEntitySubmergedHeight(entity);
		// Rain is tested at the passed coordinates, not at the entity's own position.
		final boolean isRainingOn = world instanceof Level _rainLvl && _rainLvl.isRainingAt(net.minecraft.core.BlockPos.containing(x, y, z));
		final boolean isWetEffect = entity instanceof net.minecraft.world.entity.LivingEntity liv && liv.hasEffect(net.mcreator.rtc.init.RtcModMobEffects.EFFECT_WET);
		final boolean holdsSodium = isInEitherHand(entity, SODIUM);
		// Only players count as carrying sodium, so the wet branch below never fires for other
		// entities.
		final boolean hasSodium = entity instanceof Player p && p.getInventory().countItem(SODIUM) > 0;
		// Entire submersion - big reaction
		if (submerged > 1.1 && (!hazmat || (hazmat && holdsSodium))) {
			consumeOne((net.minecraft.world.entity.player.Player) entity, SODIUM);
			// Power 1.5 with TNT interaction, so nearby blocks can be destroyed.
			explode(world, x, y, z, 1.5f);
			return;
		}
		// Wet or rain hazard: wet effect or rain without hazmat, or holding sodium in the rain with hazmat
		if (((!hazmat && (isWetEffect || isRainingOn)) || (hazmat && holdsSodium && isRainingOn)) && hasSodium) {
			// A 0.005 chance means about one reacting call in 200 explodes.
			if (Math.random() < 0.005) {
				explode(world, x, y, z, 1.5f);
				spawnFragments(world, x, y, z, entity, 5);
				// ensure only one ingot is consumed per explosion even if multiple ingots exist
				consumeOne((net.minecraft.world.entity.player.Player) entity, SODIUM);
			}
		}
	}

	/**
	 * Fires count burning fragments from one block above the given point; each gets random
	 * horizontal velocity components in [-0.5, 0.5), an upward 0.2, and shoot speed 0.5 with no
	 * inaccuracy.
	 */
	private static void spawnFragments(LevelAccessor world, double x, double y, double z, Entity ownerEntity, int count) {
		if (!(world instanceof ServerLevel sl))
			return;
		double spread = 1.0;
		for (int i = 0; i < count; i++) {
			double vx = (Math.random() - 0.5) * spread;
			double vy = 0.2;
			double vz = (Math.random() - 0.5) * spread;
			net.mcreator.rtc.entity.SodiumFragementProjectileEntity projectilelargeexplosive = new net.mcreator.rtc.entity.SodiumFragementProjectileEntity(
					(net.minecraft.world.entity.EntityType<net.mcreator.rtc.entity.SodiumFragementProjectileEntity>) net.mcreator.rtc.init.RtcModEntities.SODIUM_FRAGEMENT_PROJECTILE
							.get(),
					0.0, 0.0, 0.0, sl, createArrowWeaponItemStack(sl, (int) 1, (byte) 0));
			// Fragments deal base damage 1, are silent, burn for 100 seconds, show no critical
			// trail and cannot be picked up.
			projectilelargeexplosive = (net.mcreator.rtc.entity.SodiumFragementProjectileEntity) initArrowProjectile(projectilelargeexplosive, ownerEntity, (float) 1, (boolean) true, (boolean) true, (boolean) false,
					net.minecraft.world.entity.projectile.AbstractArrow.Pickup.DISALLOWED);
			projectilelargeexplosive.setPos(x, y + 1.0, z);
			projectilelargeexplosive.shoot(vx, vy, vz, 0.5f, 0.0f);
			sl.addFreshEntity(projectilelargeexplosive);
		}
	}

	private static void explode(LevelAccessor world, double x, double y, double z, float power) {
		if (world instanceof Level _lvl && !_lvl.isClientSide()) {
			_lvl.explode(null, x, y, z, power, Level.ExplosionInteraction.TNT);
		}
	}

	private static boolean isInEitherHand(Entity entity, Item item) {
		if (entity instanceof net.minecraft.world.entity.LivingEntity liv) {
			return liv.getMainHandItem().is(item) || liv.getOffhandItem().is(item);
		}
		return false;
	}

	/**
	 * Takes the ingot from the main hand first, then the off hand, and otherwise removes at most
	 * one matching item from anywhere in the inventory.
	 */
	private static void consumeOne(net.minecraft.world.entity.player.Player p, Item item) {
		if (p == null)
			return;
		ItemStack main = p.getMainHandItem();
		if (main.is(item) && main.getCount() > 0) {
			main.shrink(1);
			return;
		}
		ItemStack off = p.getOffhandItem();
		if (off.is(item) && off.getCount() > 0) {
			off.shrink(1);
			return;
		}
		// fallback: try to clear one matching item from inventory
		p.getInventory().clearOrCountMatchingItems(st -> st.is(item), 1, p.inventoryMenu.getCraftSlots());
	}

	private static double getEntitySubmergedHeight(Entity entity) {
		net.neoforged.neoforge.fluids.FluidType fluidtype = entity.level().getFluidState(entity.blockPosition()).getFluidType();
		return entity.getFluidTypeHeight(fluidtype);
	}

	/**
	 * Applies owner, damage, silence, burning, crit trail and pickup rule to the projectile and
	 * returns the same instance for chaining.
	 */
	private static AbstractArrow initArrowProjectile(AbstractArrow entityToSpawn, Entity shooter, float damage, boolean silent, boolean fire, boolean particles, net.minecraft.world.entity.projectile.AbstractArrow.Pickup pickup) {
		entityToSpawn.setOwner(shooter);
		entityToSpawn.setBaseDamage(damage);
		if (silent)
			entityToSpawn.setSilent(true);
		if (fire)
			entityToSpawn.igniteForSeconds(100);
		if (particles)
			entityToSpawn.setCritArrow(true);
		entityToSpawn.pickup = pickup;
		return entityToSpawn;
	}

	/**
	 * Builds the arrow item used as the projectile's weapon stack.
	 *
	 * @param level    the level whose registries supply the enchantments
	 * @param punch    the punch enchantment level to add
	 * @param piercing the piercing enchantment level to add
	 * @return an arrow ItemStack carrying the requested enchantments
	 */
	private static ItemStack createArrowWeaponItemStack(Level level, int punch, byte piercing) {
		var arrowWeapon = new ItemStack(Items.ARROW);
		if (punch > 0) {
			arrowWeapon.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.PUNCH), punch);
		}
		if (piercing > 0) {
			arrowWeapon.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.PIERCING), piercing);
		}
		return arrowWeapon;
	}
}
