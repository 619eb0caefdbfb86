/*
 * Slows players who carry tungsten blocks by putting a movement-speed modifier on them that grows
 * with the number of blocks held. A server-side player tick handler runs on every tenth tick and
 * calls updateWeight. updateWeight counts the blocks and compares the count with the one stored in
 * the player's persistent data. It rebuilds the modifier only when the count changed or the
 * modifier's presence no longer fits the count. It also mirrors whether any block is carried into
 * a synced player variable.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class TungstenCubeEffects {

	/**
	 * The fixed id lets setWeightModifier find and replace its own modifier instead of stacking a
	 * new one on each update.
	 */
	private static final ResourceLocation WEIGHT_MODIFIER_ID = ResourceLocation.fromNamespaceAndPath("rtc", "tungsten_cube_weight");
	private static final String LAST_COUNT_KEY = "rtc_tungsten_cube_count";
	private static final int CHECK_INTERVAL_TICKS = 10;
	/**
	 * The slowdown grows with the square root of the count. Example: 4 blocks give 0.075 × 2 =
	 * 0.15, and 129 or more blocks reach the 0.85 cap, since sqrt(128) × 0.075 is just under it.
	 */
	private static final double SLOWDOWN_PER_SQRT_BLOCK = 0.075D;
	private static final double MAX_SLOWDOWN = 0.85D;

	public TungstenCubeEffects() {
	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new TungstenCubeEffects();
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
	}

	@EventBusSubscriber
	private static class TungstenCubeEffectsForgeBusEvents {
		@SubscribeEvent
		public static void onPlayerTick(PlayerTickEvent.Post event) {
			Player player = event.getEntity();
			// Only the server side acts, and only on ticks where tickCount is a multiple of 10.
			if (player.level().isClientSide() || player.tickCount % CHECK_INTERVAL_TICKS != 0)
				return;
			updateWeight(player);
		}

		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}
	}

	private static void updateWeight(Player player) {
		// Creative and spectator players count as carrying nothing, which clears the modifier.
		int count = player.isCreative() || player.isSpectator() ? 0 : countTungstenBlocks(player);
		// getInt yields 0 for a missing key, so a new player with no blocks matches and needs no
		// update.
		int previousCount = player.getPersistentData().getInt(LAST_COUNT_KEY);
		AttributeInstance movementSpeed = player.getAttribute(Attributes.MOVEMENT_SPEED);
		boolean modifierPresent = movementSpeed != null && movementSpeed.getModifier(WEIGHT_MODIFIER_ID) != null;

		// The second test repairs a mismatch in which the stored count is still set but the
		// modifier is gone, or the reverse, even when the count has not changed.
		if (count != previousCount || (count > 0) != modifierPresent) {
			player.getPersistentData().putInt(LAST_COUNT_KEY, count);
			setWeightModifier(movementSpeed, count);
		}

		boolean hasTungsten = count > 0;
		RtcModVariables.PlayerVariables variables = player.getData(RtcModVariables.PLAYER_VARIABLES);
		// The variable is marked for sync only when its value flips, not on every check.
		if (variables.hasTungstenBlock != hasTungsten) {
			variables.hasTungstenBlock = hasTungsten;
			variables.markSyncDirty();
		}
	}

	private static int countTungstenBlocks(Player player) {
		int total = 0;
		// Stacks are summed over every slot the inventory reports, so blocks anywhere in it add
		// weight.
		for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
			ItemStack stack = player.getInventory().getItem(slot);
			if (stack.is((Item) RtcModItems.TUNGSTEN_BLOCK.get()))
				total += stack.getCount();
		}
		return total;
	}

	private static void setWeightModifier(AttributeInstance movementSpeed, int count) {
		if (movementSpeed == null)
			return;

		// The old modifier is removed first so the new amount replaces it. With a count of 0 this
		// removal is all that happens.
		movementSpeed.removeModifier(WEIGHT_MODIFIER_ID);
		if (count > 0) {
			double slowdown = Math.min(MAX_SLOWDOWN, SLOWDOWN_PER_SQRT_BLOCK * Math.sqrt(count));
			// ADD_MULTIPLIED_TOTAL scales the final speed by (1 − slowdown). Example: a slowdown
			// of 0.15 leaves 85% speed.
			movementSpeed.addTransientModifier(new AttributeModifier(WEIGHT_MODIFIER_ID, -slowdown, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
		}
	}
}
