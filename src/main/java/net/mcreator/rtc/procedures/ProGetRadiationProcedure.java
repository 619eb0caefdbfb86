package net.mcreator.rtc.procedures;

import java.util.WeakHashMap;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Adds one call's worth of radiation to a survival or adventure player's stored total. Each call
 * adds to what is already stored and nothing here lowers it.
 */
@EventBusSubscriber
public class ProGetRadiationProcedure {
	private static final WeakHashMap<Player, Double> LAST_RADIATION = new WeakHashMap<>();

	/**
	 * Runs once per server player tick. dR/dt, which the Geiger counter and the HUD read, is the
	 * change of the stored total since this player's last tick.
	 */
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		if (player.level().isClientSide())
			return;
		execute(player.level(), player);
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		vars.radiationDerivative = vars.radiation - LAST_RADIATION.getOrDefault(player, vars.radiation);
		LAST_RADIATION.put(player, vars.radiation);
	}

	public static void execute(LevelAccessor world, Entity entity) {

		if (!(entity instanceof Player)) {
			return;
		}
		Player player = (Player) entity;
		if (player.isCreative() || player.isSpectator()) {
			return;
		}

		double totalRadiation = 0;

		// A radius of 10 scans a 21x21x21 cube, which is 9261 positions, each with a block state
		// and a block entity lookup on every call.
		int radius = 10;
		BlockPos pos = BlockPos.containing(entity.getX(), entity.getY(), entity.getZ());
		BlockState state;
		Block block;

		// Scan surroundings
		for (int dx = -radius; dx <= radius; dx++) {
			for (int dy = -radius; dy <= radius; dy++) {
				for (int dz = -radius; dz <= radius; dz++) {
					BlockPos currentPos = pos.offset(dx, dy, dz);
					state = world.getBlockState(currentPos);
					block = state.getBlock();

					// 1. Static world radiation
					if (RadiationRegistryProcedure.BLOCK_RADIATION.containsKey(block)) {
						totalRadiation += RadiationRegistryProcedure.BLOCK_RADIATION.get(block);
					}

					// 2. Containers & Machines (BlockEntities)
					BlockEntity be = world.getBlockEntity(currentPos);
					if (be != null) {
						// A. Precomputed radiation stored in persistent data
						if (be.getPersistentData().contains("TotalRadiation")) {
							// This is added on top of the block's registry value and any item scan
							// below, so a block entity can contribute through all three paths.
							totalRadiation += be.getPersistentData().getDouble("TotalRadiation");
						}

						// B. Reactor Logic
						if (block == RtcModBlocks.NUCLEAR_REACTOR.get() && be instanceof Container) {
							Container reactor = (Container) be;
							double reactorRad = 0;

							// Scan slots 2 to 5
							for (int i = 2; i <= 5; i++) {
								ItemStack stack = reactor.getItem(i);
								reactorRad += scanItemStack(stack);
							}

							// Scale down by 8
							totalRadiation += reactorRad / 8.0;
						}
						// C. Other Containers (Chests, etc.)
						else if (be instanceof Container) {
							Container container = (Container) be;

							// Lead barrel contents are never scanned, so a barrel counts only
							// through its registry value or its TotalRadiation entry.
							if (block != RtcModBlocks.LEAD_BARREL.get() && block != RtcModBlocks.NUCLEAR_REACTOR.get()) {
								// Standard: Sum of radioactive items
								totalRadiation += scanContainer(container);
							}
						}
					}
				}
			}
		}
		// Scan player inventory
		for (ItemStack stack : player.getInventory().items) {
			totalRadiation += scanItemStack(stack);
		}

		// Capability Logic
		{
			RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);

			// Hazmat reduces radiation by 75% (still applies first).
			if (vars.hazmatEquipped)
				totalRadiation *= (1 - 0.75);

			// Power Armor Perks, each multiplier stacks on the previous ones
			if (vars.hasPowerArmor)
				totalRadiation *= (1 - 0.75);
			if (vars.hasPowerArmorMk2)
				totalRadiation *= 0.125;
			if (vars.hasBarostaticPowerArmor)
				totalRadiation *= 0.0625;

			// Apply accumulated radiation
			vars.radiation += totalRadiation;
			// Needed so the changed radiation value is synced to the client copy.
			vars.markSyncDirty();
		}
	}

	/**
	 * Helper to scan an ItemStack and its inventory (if container).
	 */
	private static double scanItemStack(ItemStack stack) {
		// The registry value is per item and is multiplied by stack size. For example, 0.5 per
		// item times 64 items gives 32. An empty stack gives 0.
		double radiation = 0;

		if (stack.isEmpty())
			return 0;

		// 1. Check Registry
		if (RadiationRegistryProcedure.ITEM_RADIATION.containsKey(stack.getItem())) {
			radiation += RadiationRegistryProcedure.ITEM_RADIATION.get(stack.getItem()) * stack.getCount();
		}

		// 2. Check Contents (Recursive)
		ItemContainerContents contents = stack.get(DataComponents.CONTAINER);
		if (contents != null)
			for (ItemStack inner : contents.nonEmptyItems())
				radiation += scanItemStack(inner);

		return radiation;
	}

	/**
	 * Helper to sum up radiation from a container.
	 */
	private static double scanContainer(Container container) {
		double sum = 0;
		for (int i = 0; i < container.getContainerSize(); i++) {
			ItemStack stack = container.getItem(i);
			sum += scanItemStack(stack);
		}
		return sum;
	}
}
