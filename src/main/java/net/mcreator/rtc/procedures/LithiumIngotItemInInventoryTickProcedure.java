/*
 * Runs on the server for an entity holding or carrying lithium and makes it react with water. If
 * the fluid at the entity's block stands above 1.1, one lithium is used up and a power-1 explosion
 * follows at once. Rain or the wet effect instead gives a 0.5% chance per call to explode, fire
 * five burning fragments and use up one lithium. Hazmat gear blocks both unless the lithium is in
 * a hand. Helper methods pick which stack loses an item and prepare the fragment projectiles.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.entity.LithiumFragementProjectileEntity;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.neoforge.fluids.FluidType;

public class LithiumIngotItemInInventoryTickProcedure {
	/**
	 * Only LI has a projectile in spawnFragments; NA and K produce null there, so nothing is
	 * spawned for them.
	 */
	private enum Metal { LI, NA, K }

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity.level().isClientSide())
			return;
		final Item LITHIUM = RtcModItems.LITHIUM_INGOT.get();
		final boolean hazmat = entity.getData(RtcModVariables.PLAYER_VARIABLES).hazmatEquipped;
		final double submerged = getEntitySubmergedHeight(entity);
		final boolean isRainingOn = world instanceof Level _rainLvl && _rainLvl.isRainingAt(BlockPos.containing(x, y, z));
		final boolean isWetEffect = (entity instanceof LivingEntity liv) && liv.hasEffect(RtcModMobEffects.EFFECT_WET);
		final boolean holdsLithium = isInEitherHand(entity, LITHIUM);
		final boolean hasLithium = (entity instanceof Player p) && p.getInventory().countItem(LITHIUM) > 0;
		// The hazmat test reduces to "not wearing hazmat, or holding lithium". A hazmat wearer
		// with lithium only in the backpack is spared, while one holding it still explodes.
		if (submerged > 1.1
				&& ((!hazmat) || (hazmat && holdsLithium))) {
			 // Returning after the blast keeps the rain roll below from also running this call.
			 consumeOne((Player) entity, LITHIUM);
			explode(world, x, y, z, 1f);
			return;
		}
		// Without hazmat, either the wet effect or rain is enough; with hazmat, only rain while
		// holding lithium counts. hasLithium is true only for a Player, so the cast below always
		// succeeds.
		if (((!hazmat && (isWetEffect || isRainingOn)) || (hazmat && holdsLithium && isRainingOn)) && hasLithium) {
			// A 0.005 chance per call averages one reaction in 200 calls while the condition
			// holds.
			if (Math.random() < 0.005) {
				explode(world, x, y, z, 1f);
				spawnFragments(world, x, y, z, entity, 5, Metal.LI);
				 consumeOne((Player) entity, LITHIUM);
			}
		}
	}
	/**
	 * Spawns count projectiles from the server level, one block above x, y, z. A non-server level
	 * spawns nothing.
	 */
	private static void spawnFragments(LevelAccessor world, double x, double y, double z, Entity shooter, int count,
			Metal metal) {
		if (!(world instanceof ServerLevel srv))
			return;
		for (int i = 0; i < count; i++) {
			Projectile proj = switch (metal) {
			// Each lithium fragment gets the entity as owner and base damage 1. It is silent,
			// burning and without crit particles, and cannot be picked up. Its weapon stack
			// carries Punch 1 and no Piercing.
			case LI -> initArrowProjectile(
					new LithiumFragementProjectileEntity((EntityType<LithiumFragementProjectileEntity>) RtcModEntities.LITHIUM_FRAGEMENT_PROJECTILE.get(), 0, 0, 0, srv, createArrowWeaponItemStack(srv, 1, (byte) 0)),
					shooter, 1.0f, true, true, false, AbstractArrow.Pickup.DISALLOWED);
			default -> null;
			};
			if (proj != null) {
				proj.setPos(x, y + 1.0, z);
				// The horizontal direction is random within ±0.5 on x and z with a fixed 0.2
				// upward. shoot normalizes this to speed 0.5, and zero inaccuracy adds no further
				// spread.
				proj.shoot((Math.random() - 0.5) * 1.0, 0.2, (Math.random() - 0.5) * 1.0, 0.5F, 0.0f);
				srv.addFreshEntity(proj);
			}
		}
	}
	/**
	 * The explosion has no source entity and uses TNT interaction, so it breaks blocks like TNT.
	 * Client-side calls are ignored.
	 */
	private static void explode(LevelAccessor world, double x, double y, double z, float power) {
		if (world instanceof Level lvl && !lvl.isClientSide())
			lvl.explode(null, x, y, z, power, Level.ExplosionInteraction.TNT);
	}
	private static boolean isInEitherHand(Entity entity, Item item) {
		if (entity instanceof LivingEntity liv)
			return liv.getMainHandItem().is(item) || liv.getOffhandItem().is(item);
		return false;
	}
	/**
	 * Removes exactly one matching item, trying the main hand, then the offhand, then the rest of
	 * the inventory, so held lithium is spent first.
	 */
	private static void consumeOne(Player player, Item item) {
		if (player == null)
			return;
		ItemStack main = player.getMainHandItem();
		if (main.is(item) && main.getCount() > 0) {
			main.shrink(1);
			return;
		}
		ItemStack off = player.getOffhandItem();
		if (off.is(item) && off.getCount() > 0) {
			off.shrink(1);
			return;
		}
		// A max count of 1 removes at most one matching item from the inventory or the player's
		// crafting grid.
		player.getInventory().clearOrCountMatchingItems(st -> st.is(item), 1, player.inventoryMenu.getCraftSlots());
	}
	/**
	 * Reads the fluid at the entity's block position and returns how high the entity sits in that
	 * fluid type, which is 0 out of any fluid.
	 */
	private static double getEntitySubmergedHeight(Entity entity) {
		FluidType fluidType = entity.level().getFluidState(entity.blockPosition()).getFluidType();
		return entity.getFluidTypeHeight(fluidType);
	}
	/**
	 * Applies owner, damage, sound, fire, crit and pickup settings to the given arrow and returns
	 * the same instance.
	 */
	private static AbstractArrow initArrowProjectile(
			AbstractArrow arrow,
			net.minecraft.world.entity.Entity shooter,
			float damage,
			boolean silent,
			boolean fire,
			boolean particles,
			AbstractArrow.Pickup pickup
	) {
		arrow.setOwner(shooter);
		arrow.setBaseDamage(damage);
		if (silent)
			arrow.setSilent(true);
		if (fire)
			arrow.igniteForSeconds(100f);
		if (particles)
			arrow.setCritArrow(true);
		arrow.pickup = pickup;
		return arrow;
	}
	/**
	 * Creates an arrow item stack to serve as the projectile's weapon. Punch and Piercing are
	 * applied only when their level is above 0.
	 */
	private static ItemStack createArrowWeaponItemStack(Level level, int punch, byte piercing) {
		ItemStack weapon = new ItemStack(Items.ARROW);
		if (punch > 0)
			weapon.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.PUNCH),
					punch);
		if (piercing > 0)
			weapon.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.PIERCING),
					piercing);
		return weapon;
	}
}
