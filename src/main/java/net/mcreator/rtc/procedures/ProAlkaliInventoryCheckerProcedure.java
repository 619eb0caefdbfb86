/*
 * Each server tick, checks whether a player carrying a lithium, sodium or potassium block is wet
 * and, on a 2.5% roll, sets off a reaction. Wet means deeper than 1.1 in a fluid, the wet effect,
 * or rain reaching the player in a biome warmer than 0.15. A hit explodes at the player, fires
 * nine projectiles of the metal and removes one block of it. It then writes a cooldown into the
 * player's persistent data, and the whole check is skipped until that cooldown expires.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.entity.LitihumProjectileEntity;
import net.mcreator.rtc.entity.PotassiumProjectileEntity;
import net.mcreator.rtc.entity.SodiumProjectileEntity;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.fluids.FluidType;

@EventBusSubscriber
public class ProAlkaliInventoryCheckerProcedure {
	/**
	 * Holds the game time at which the next reaction is allowed; getLong returns 0 when the key is
	 * missing, so a new player starts with no cooldown.
	 */
	private static final String CD_KEY = "rtc_alkali_block_cd";
	private static final int COOLDOWN_TICKS = 40; // 2 segundos

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		Entity entity = event.getEntity();
		LevelAccessor world = entity.level();
		execute(world, entity.getX(), entity.getY(), entity.getZ(), entity);
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (!(entity instanceof Player player))
			return;

		if (!(world instanceof ServerLevel server))
			return;

		long now = server.getGameTime();
		long nextOK = player.getPersistentData().getLong(CD_KEY);
		if (nextOK > now)
			return;

		Item LI_BLOCK = RtcModItems.LITHIUM_BLOCK.get().asItem();
		Item NA_BLOCK = RtcModItems.SODIUM_BLOCK.get().asItem();
		Item K_BLOCK = RtcModItems.POTASSIUM_BLOCK.get().asItem();

		boolean hazmatEquipped = entity.getData(RtcModVariables.PLAYER_VARIABLES).hazmatEquipped;

		boolean inHandLi = isInEitherHand(player, LI_BLOCK);
		boolean inHandNa = isInEitherHand(player, NA_BLOCK);
		boolean inHandK = isInEitherHand(player, K_BLOCK);

		// With hazmat equipped, only a block held in either hand counts; without it, any stack in
		// the inventory does. For example, a sodium block sitting in the backpack is ignored under
		// hazmat but still counts without it.
		boolean hasLi = hazmatEquipped ? (inHandLi) : (inHandLi || player.getInventory().countItem(LI_BLOCK) > 0);
		boolean hasNa = hazmatEquipped ? (inHandNa) : (inHandNa || player.getInventory().countItem(NA_BLOCK) > 0);
		boolean hasK = hazmatEquipped ? (inHandK) : (inHandK || player.getInventory().countItem(K_BLOCK) > 0);

		if (!hasLi && !hasNa && !hasK)
			return;

		boolean submerged = getEntitySubmergedHeight(entity) > 1.1;
		boolean wetEffect = (entity instanceof LivingEntity le && le.hasEffect(RtcModMobEffects.EFFECT_WET));
		boolean raining = world.getLevelData().isRaining()
				&& world.canSeeSkyFromBelowWater(BlockPos.containing(x, y, z))
				&& world.getBiome(BlockPos.containing(x, y, z)).value().getBaseTemperature() > 0.15f;
		if (!(submerged || raining || wetEffect))
			return;

		// Lithium outranks sodium, which outranks potassium, so a player holding lithium and
		// potassium reacts as lithium and loses a lithium block.
		int type = hasLi ? 0 : (hasNa ? 1 : 2);

		// The cooldown is written only after a hit, so a wet player rolls every tick; at 2.5% per
		// tick the expected wait is 40 ticks.
		if (Math.random() >= 0.025)
			return;

		if (!world.isClientSide()) {
			((Level) world).explode(null, x, y, z, 2f, Level.ExplosionInteraction.TNT);
		}

		for (int i = 0; i < 9; i++) {
			Projectile _entityToSpawn = null;
			switch (type) {
				case 0 -> _entityToSpawn = new LitihumProjectileEntity(RtcModEntities.LITHIUM_PROJECTILE.get(), server);
				case 1 -> _entityToSpawn = new SodiumProjectileEntity(RtcModEntities.SODIUM_PROJECTILE.get(), server);
				case 2 -> _entityToSpawn = new PotassiumProjectileEntity(RtcModEntities.POTASSIUM_PROJECTILE.get(), server);
			}
			if (_entityToSpawn != null) {
				var projectile = _entityToSpawn;
				projectile.setPos(x, y + 1, z);
				projectile.shoot((Math.random() - 0.5) * 1.6, 0.6 + Math.random() * 0.4, (Math.random() - 0.5) * 1.6, 1f, 0f);
				server.addFreshEntity(projectile);
			}
		}

		switch (type) {
			case 0 -> consumeOne(player, LI_BLOCK);
			case 1 -> consumeOne(player, NA_BLOCK);
			case 2 -> consumeOne(player, K_BLOCK);
		}

		player.getPersistentData().putLong(CD_KEY, now + COOLDOWN_TICKS);
	}

	private static boolean isInEitherHand(LivingEntity e, Item it) {
		return e.getMainHandItem().is(it) || e.getOffhandItem().is(it);
	}

	/**
	 * Removes one item of the given kind, trying the main hand first, then the off hand, then at
	 * most one match in the inventory or the crafting slots.
	 */
	private static void consumeOne(Player p, Item it) {
		ItemStack main = p.getMainHandItem();
		if (main.is(it) && main.getCount() > 0) {
			main.shrink(1);
			return;
		}
		ItemStack off = p.getOffhandItem();
		if (off.is(it) && off.getCount() > 0) {
			off.shrink(1);
			return;
		}
		p.getInventory().clearOrCountMatchingItems(st -> st.is(it), 1, p.inventoryMenu.getCraftSlots());
	}

	/**
	 * Reads the fluid type at the player's block directly and returns the player's depth in that
	 * fluid.
	 */
	private static double getEntitySubmergedHeight(Entity entity) {
		FluidType ft = entity.level().getFluidState(entity.blockPosition()).getFluidType();
		return entity.getFluidTypeHeight(ft);
	}
}
