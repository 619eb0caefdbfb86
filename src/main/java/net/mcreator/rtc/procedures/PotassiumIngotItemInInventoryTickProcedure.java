/*
 * Runs on the server for an entity carrying potassium ingots, blowing one up when it gets wet.
 * Standing in fluid more than 1.1 high causes an explosion at once, unless the hazmat flag is set
 * and no ingot is in either hand. Rain or the wet effect only gives a random chance of an
 * explosion. A hazmat wearer is at risk from rain only while holding an ingot, and that roll
 * happens only on every twentieth tick. Each explosion uses up one ingot, and the random one also
 * throws five burning fragments.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.entity.PotassiumFragementProjectileEntity;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.gameevent.GameEvent;
import net.neoforged.neoforge.fluids.FluidType;

public class PotassiumIngotItemInInventoryTickProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity.level().isClientSide())
			return;
		Item POTASSIUM = RtcModItems.POTASSIUM_INGOT.get();
		boolean hazmat = entity.getData(RtcModVariables.PLAYER_VARIABLES).hazmatEquipped;
		double submerged = getEntitySubmergedHeight(entity);
		boolean isRainingOn = (world instanceof Level _rainLvl)
				&& _rainLvl.isRainingAt(BlockPos.containing(x, y, z));
		boolean isWetEffect = (entity instanceof LivingEntity _livEnt && _livEnt.hasEffect(RtcModMobEffects.EFFECT_WET));
		boolean holdsPotassium = isInEitherHand(entity, POTASSIUM);
		boolean hasPotassium = (entity instanceof Player player)
				? player.getInventory().countItem(POTASSIUM) > 0
				: false;
		// Since hazmat is already true in the second half, the test reduces to !hazmat ||
		// holdsPotassium: hazmat protects only while no ingot is in either hand.
		if (submerged > 1.1 && (!hazmat || (hazmat && holdsPotassium))) {
			consumeOne((Player) entity, POTASSIUM);
			explode(world, x, y, z, 2.0f);
			return;
		}
		// True once every 20 game-time ticks, so the hazmat rain roll happens about once a second.
		boolean tickGate = (world instanceof Level _lvl)
				&& (_lvl.getGameTime() % 20L == 0L);
		if ((!hazmat && (isWetEffect || isRainingOn))
				|| (hazmat && holdsPotassium && isRainingOn && tickGate)) {
			if (hasPotassium) {
				// Without hazmat the 0.5% roll repeats every tick, so over 20 ticks the chance is
				// 1 - 0.995^20, about 9.5% a second; with hazmat a single 10% roll comes once a
				// second.
				double chance = hazmat ? 0.10 : 0.005;
				if (Math.random() < chance) {
					explode(world, x, y, z, 2.0f);
					spawnFragments(world, x, y, z, entity, 5);
					consumeOne((Player) entity, POTASSIUM);
				}
			}
		}
	}
	/**
	 * Each fragment starts one block above the point and is fired with a random X and Z of -0.5 to
	 * 0.5, a fixed upward 0.2, speed 0.5 and no inaccuracy. It is owned by the shooter, deals base
	 * damage 1, is silent, burns and cannot be picked up.
	 */
	private static void spawnFragments(LevelAccessor world, double x, double y, double z, Entity shooter,
			int count) {
		if (!(world instanceof ServerLevel lvl))
			return;
		for (int i = 0; i < count; i++) {
			AbstractArrow a = initArrowProjectile(
					new PotassiumFragementProjectileEntity(
							RtcModEntities.POTASSIUM_FRAGEMENT_PROJECTILE.get(), 0.0, 0.0, 0.0, lvl,
							createArrowWeaponItemStack(lvl, 1, (byte) 0)),
					shooter, 1, true, true, false, AbstractArrow.Pickup.DISALLOWED);
			a.setPos(x, y + 1, z);
			a.shoot(
					(Math.random() - 0.5) * 1.0,
					0.2,
					(Math.random() - 0.5) * 1.0,
					0.5f,
					0f);
			lvl.addFreshEntity(a);
		}
	}
	/**
	 * Both callers use power 2.0; the blast uses TNT block interaction, has no source entity, and
	 * is followed by an explode game event at that block.
	 */
	private static void explode(LevelAccessor world, double x, double y, double z, float power) {
		if (world instanceof Level lvl && !lvl.isClientSide()) {
			lvl.explode(null, x, y, z, power, Level.ExplosionInteraction.TNT);
			lvl.gameEvent(null,
					GameEvent.EXPLODE,
					BlockPos.containing(x, y, z));
		}
	}
	private static boolean isInEitherHand(Entity entity, Item item) {
		if (entity instanceof LivingEntity living) {
			return living.getMainHandItem().is(item)
					|| living.getOffhandItem().is(item);
		}
		return false;
	}
	/**
	 * Main hand first, then off hand, and only if neither held a usable stack does it remove one
	 * matching item from the inventory search that includes the crafting grid.
	 */
	private static void consumeOne(Player player, Item item) {
		if (player == null)
			return;
		{
			ItemStack main = player.getMainHandItem();
			// A stack with fewer than one item is passed over so that the next source is tried.
			if (main.is(item) && !(main.getCount() < 1)) {
				main.shrink(1);
				return;
			}
		}
		{
			ItemStack off = player.getOffhandItem();
			if (off.is(item) && !(off.getCount() < 1)) {
				off.shrink(1);
				return;
			}
		}
		player.getInventory().clearOrCountMatchingItems(
				stack -> stack.is(item),
				1,
				player.inventoryMenu.getCraftSlots());
	}
	/**
	 * Looks up the fluid at the entity's block and returns the entity's height in that fluid type,
	 * which the caller compares against 1.1.
	 */
	private static double getEntitySubmergedHeight(Entity entity) {
		FluidType ft = entity.level().getFluidState(entity.blockPosition()).getFluidType();
		return entity.getFluidTypeHeight(ft);
	}
	/**
	 * The silent, fire and particles flags only switch their effects on and never clear them; fire
	 * lasts 100 seconds.
	 */
	private static AbstractArrow initArrowProjectile(AbstractArrow arrow, Entity shooter, float damage, boolean silent,
			boolean fire, boolean particles, AbstractArrow.Pickup pickup) {
		arrow.setOwner(shooter);
		arrow.setBaseDamage(damage);
		if (silent)
			arrow.setSilent(true);
		if (fire)
			arrow.igniteForSeconds(100);
		if (particles)
			arrow.setCritArrow(true);
		arrow.pickup = pickup;
		return arrow;
	}
	private static ItemStack createArrowWeaponItemStack(Level level, int punch, byte piercing) {
		ItemStack weapon = new ItemStack(Items.ARROW);
		if (punch > 0)
			weapon.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.PUNCH), punch);
		if (piercing > 0)
			weapon.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.PIERCING), piercing);
		return weapon;
	}
}
