/*
 * Runs a per-stack search session for the Gamma Graph item and keeps its state in the stack's
 * custom data component. requestSearch stores the target signature and sets the request flag. A
 * later server-side execute call then consumes that flag: it spends player charge and scans every
 * registered block's loot for the item in the graph's slot 0, storing the ids of the matching
 * blocks. KEY_LOCATING holds 0 for pending, 1 for active with results, and -1 for cleared, empty
 * or out of charge. shouldRenderFromStack and getTrackedBlocks read that state back, and every
 * write goes through setCustomDataIfChanged.
 */
package net.mcreator.rtc;

import java.util.List;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Gamma Graph search/scanning logic.
 *
 * Stores the searched item signature and the tracked blocks in the stack's custom data.
 *
 * Target item is always read from Gamma Graph input slot 0.
 */
public class GammaGraphSystem {

	/**
	 * Compound used as a set: each key is a block registry id and each value is an empty string.
	 */
	public static final String KEY_TRACKED_BLOCKS = "tracked_blocks";
	/**
	 * Session state as an int. A stack with no entry reads as 0, the same as pending, because
	 * CompoundTag.getInt defaults to 0.
	 */
	public static final String KEY_LOCATING = "locating";
	public static final String KEY_SEARCH_REQUESTED = "rtcGammaGraphSearchRequested";
	public static final String KEY_LAST_TRACKED_BUILD_TICK = "rtcGammaGraphLastTrackedBuildTick";
	/**
	 * Item id plus component hash of the searched stack, built by stackSignature.
	 */
	public static final String KEY_TARGET_SIGNATURE = "rtcGammaGraphTargetSignature";

	/**
	 * Charge restored by one battery; each search that reaches the scan costs 1, so a battery
	 * covers 12000 searches.
	 */
	private static final int MAX_CHARGE = 12000;

	public static final int SCAN_RADIUS = 12;

	// Client scan every N ticks
	public static final int CLIENT_SCAN_INTERVAL = 3;

	// Render safety limit
	public static final int MAX_RENDER_TARGETS = 512;

	/**
	 * Only static members, so instances are never needed.
	 */
	private GammaGraphSystem() {
	}

	/**
	 * Does nothing unless a request is pending, apart from two resets: clearing the session when
	 * slot 0 is empty, and resetting it when the target changed mid-session.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (entity == null || world == null || itemstack == null || itemstack.isEmpty()) return;

		// Server only logic
		if (world.isClientSide()) return;

		if (!(entity instanceof Player player)) return;
		if (!(world instanceof ServerLevel serverWorld)) return;
		if (!isGammaGraph(itemstack)) return;

		// Works on a copy; edits reach the stack only through setCustomDataIfChanged.
		CompoundTag tag = getCustomData(itemstack);
		ItemStack targetStack = getItemStackFromItemStackSlot(0, itemstack);

		// No input => stop locate session
		if (targetStack.isEmpty()) {
			clearTrackingIfNeeded(player, itemstack, tag);
			return;
		}

		// Target changed during an active session: reset and wait for a new request
		String signature = stackSignature(targetStack);
		String oldSignature = tag.getString(KEY_TARGET_SIGNATURE);
		// Example: an active session for iron ingots whose slot 0 now holds gold. The signatures
		// differ and locating is 1, so the results are dropped and locating goes to 0. The new
		// signature is stored, so a repeat call no longer matches this branch until another search
		// runs.
		if (!oldSignature.isEmpty() && !signature.equals(oldSignature) && tag.getInt(KEY_LOCATING) == 1) {
			CompoundTag newTag = tag.copy();
			newTag.remove(KEY_TRACKED_BLOCKS);
			newTag.putString(KEY_TARGET_SIGNATURE, signature);
			newTag.putBoolean(KEY_SEARCH_REQUESTED, false);
			newTag.putInt(KEY_LOCATING, 0);
			setCustomDataIfChanged(player, itemstack, newTag);
			return;
		}
		// Require explicit search request. Putting an item in the slot must not start scans.
		if (!tag.getBoolean(KEY_SEARCH_REQUESTED)) return;

		// Charge handling
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		double charge = vars.gammaGraphCharge;
		// Zero or negative charge first tries to swap in a battery; otherwise the session ends
		// with locating -1.
		if (charge <= 0) {
			// Try auto-consume one battery
			if (player.getInventory()
					.contains(new ItemStack(RtcModItems.ITEM_BATTERY.get()))) {
				// Removes exactly one battery from the inventory, searching the craft grid too.
				player.getInventory()
						.clearOrCountMatchingItems(p -> p.getItem() == RtcModItems.ITEM_BATTERY.get(), 1, player.inventoryMenu.getCraftSlots());
				// Setting MAX_CHARGE here and subtracting below leaves 11999 after a fresh
				// battery.
				charge = MAX_CHARGE;
				vars.gammaGraphCharge = charge;
				player.getData(RtcModVariables.PLAYER_VARIABLES).markSyncDirty();
			} else {
				// Charge depleted: clear session so nothing should render
				CompoundTag newTag = tag.copy();
				newTag.putBoolean(KEY_SEARCH_REQUESTED, false);
				newTag.putInt(KEY_LOCATING, -1);
				setCustomDataIfChanged(player, itemstack, newTag);
				return;
			}
		}

		// Charge is spent before the scan, so it is spent even when no block matches.
		vars.gammaGraphCharge = charge - 1;
		player.getData(RtcModVariables.PLAYER_VARIABLES).markSyncDirty();

		long gameTime = serverWorld.getGameTime();

		// Recompute tracked blocks once (on trigger)
		CompoundTag trackedTag = buildTrackedBlocksFromLoot(serverWorld, targetStack);

		CompoundTag newTag = tag.copy();
		newTag.put(KEY_TRACKED_BLOCKS, trackedTag);
		newTag.putString(KEY_TARGET_SIGNATURE, signature);
		newTag.putLong(KEY_LAST_TRACKED_BUILD_TICK, gameTime);
		newTag.putBoolean(KEY_SEARCH_REQUESTED, false);
		// An empty result gives -1, so shouldRenderFromStack stays false.
		newTag.putInt(KEY_LOCATING, trackedTag.isEmpty() ? -1 : 1);

		setCustomDataIfChanged(player, itemstack, newTag);
	}

	public static void requestSearch(Entity entity) {
		if (!(entity instanceof Player player)) return;

		ItemStack graph = findGammaGraphWithTarget(player);
		if (graph.isEmpty()) graph = findGammaGraph(player);
		if (graph.isEmpty()) return;

		CompoundTag tag = getCustomData(graph);
		ItemStack targetStack = getItemStackFromItemStackSlot(0, graph);
		CompoundTag newTag = tag.copy();
		if (targetStack.isEmpty()) {
			newTag.remove(KEY_TRACKED_BLOCKS);
			newTag.remove(KEY_TARGET_SIGNATURE);
			newTag.putBoolean(KEY_SEARCH_REQUESTED, false);
			newTag.putInt(KEY_LOCATING, -1);
			setCustomDataIfChanged(player, graph, newTag);
			return;
		}

		newTag.putString(KEY_TARGET_SIGNATURE, stackSignature(targetStack));
		newTag.putBoolean(KEY_SEARCH_REQUESTED, true);
		newTag.putInt(KEY_LOCATING, 0);
		setCustomDataIfChanged(player, graph, newTag);
	}

	/**
	 * Returns an empty compound for null or empty input, which execute records as locating -1.
	 */
	private static CompoundTag buildTrackedBlocksFromLoot(ServerLevel serverWorld, ItemStack targetStack) {
		CompoundTag trackedTag = new CompoundTag();
		if (serverWorld == null || targetStack == null || targetStack.isEmpty()) return trackedTag;

		// Collect every block whose default state drops the target when mined with a diamond pickaxe
		for (Block block : BuiltInRegistries.BLOCK) {
			if (block == null) continue;

			// Only the default state is tested, so drops tied to other states of a block are not
			// seen.
			BlockState state = block.defaultBlockState();
			if (state == null || state.isAir()) continue;

			try {
				// Loot is rolled at the world origin with a diamond pickaxe as the tool. A drop
				// that only happens by chance may be missed in this single roll.
				LootParams.Builder lootBuilder = new LootParams.Builder(serverWorld)
						.withParameter(LootContextParams.ORIGIN, BlockPos.ZERO.getCenter())
						.withParameter(LootContextParams.BLOCK_STATE, state)
						.withParameter(LootContextParams.TOOL, new ItemStack(Items.DIAMOND_PICKAXE));

				List<ItemStack> drops = state.getDrops(lootBuilder);
				if (drops == null || drops.isEmpty()) continue;

				boolean found = false;
				for (ItemStack drop : drops) {
					if (drop == null || drop.isEmpty()) continue;

					// The second test alone already matches any stack of the same item, so
					// components do not narrow the match.
					if (ItemStack.isSameItemSameComponents(drop, targetStack) || drop.getItem() == targetStack.getItem()) {
						found = true;
						break;
					}
				}

				if (!found) continue;

				ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
				if (id != null) {
					trackedTag.putString(id.toString(), "");
				}
			} catch (Exception ignored) {
				// Skip blocks that break loot generation
			}
		}

		return trackedTag;
	}

	/**
	 * Leaves already-cleared data alone, sparing a copy and a compare.
	 */
	private static void clearTrackingIfNeeded(Player player, ItemStack itemstack, CompoundTag tag) {
		if (itemstack == null || itemstack.isEmpty()) return;
		if (tag == null) return;

		if (!tag.contains(KEY_TRACKED_BLOCKS) && !tag.contains(KEY_TARGET_SIGNATURE) && !tag.getBoolean(KEY_SEARCH_REQUESTED) && tag.getInt(
				KEY_LOCATING) == -1) {
			return;
		}

		CompoundTag newTag = tag.copy();
		newTag.remove(KEY_TRACKED_BLOCKS);
		newTag.remove(KEY_TARGET_SIGNATURE);
		// Unlike the target-change reset in execute, this also drops the build tick and the
		// signature.
		newTag.remove(KEY_LAST_TRACKED_BUILD_TICK);
		newTag.putBoolean(KEY_SEARCH_REQUESTED, false);
		newTag.putInt(KEY_LOCATING, -1);

		setCustomDataIfChanged(player, itemstack, newTag);
	}

	// -------------------------------------------------
	// Public helpers
	// -------------------------------------------------

	public static boolean isGammaGraph(ItemStack stack) {
		return stack != null && !stack.isEmpty()
				&& stack.is(RtcModItems.ITEM_GAMMA_GRAPH.get());
	}

	/**
	 * Render only when this exact held stack still has an active scan session and is not exhausted.
	 */
	public static boolean shouldRenderFromStack(ItemStack stack) {
		// Reads only the stack's own data, so a client can call it without server state.
		if (stack == null || stack.isEmpty()) return false;
		if (!isGammaGraph(stack)) return false;

		// exhausted => no render
		if (stack.isDamageableItem() && stack.getDamageValue() >= stack.getMaxDamage()) return false;

		CompoundTag tag = getCustomData(stack);

		// Active session with at least one tracked block
		return tag.getInt(KEY_LOCATING) == 1 && tag.contains(KEY_TRACKED_BLOCKS) && !tag.getCompound(KEY_TRACKED_BLOCKS).isEmpty();
	}

	/**
	 * Returns the first graph in inventory slot order, or EMPTY.
	 */
	public static ItemStack findGammaGraph(Player player) {
		if (player == null) return ItemStack.EMPTY;
		Inventory inventory = player.getInventory();
		if (inventory == null) return ItemStack.EMPTY;

		for (int i = 0; i < inventory.getContainerSize(); i++) {
			ItemStack stack = inventory.getItem(i);
			if (isGammaGraph(stack)) return stack;
		}
		return ItemStack.EMPTY;
	}

	/**
	 * Used first by requestSearch, so a graph holding a target wins over an empty graph earlier in
	 * the inventory.
	 */
	private static ItemStack findGammaGraphWithTarget(Player player) {
		if (player == null) return ItemStack.EMPTY;
		Inventory inventory = player.getInventory();
		if (inventory == null) return ItemStack.EMPTY;

		for (int i = 0; i < inventory.getContainerSize(); i++) {
			ItemStack stack = inventory.getItem(i);
			if (!isGammaGraph(stack)) continue;
			ItemStack target = getItemStackFromItemStackSlot(0, stack);
			if (!target.isEmpty()) return stack;
		}

		return ItemStack.EMPTY;
	}

	/**
	 * Returns a copy, so callers can edit it without touching the stack.
	 */
	public static CompoundTag getTrackedBlocks(ItemStack stack) {
		if (stack == null || stack.isEmpty()) return new CompoundTag();
		CompoundTag tag = getCustomData(stack);
		if (!tag.contains(KEY_TRACKED_BLOCKS)) return new CompoundTag();
		return tag.getCompound(KEY_TRACKED_BLOCKS).copy();
	}

	/**
	 * copyTag gives a fresh compound; missing data yields an empty one.
	 */
	public static CompoundTag getCustomData(ItemStack stack) {
		if (stack == null || stack.isEmpty()) return new CompoundTag();
		return stack.getOrDefault(net.minecraft.core.component.DataComponents.CUSTOM_DATA, CustomData.EMPTY)
				.copyTag();
	}

	/**
	 * The equality check skips the component write and the menu broadcast when nothing changed,
	 * which keeps repeated execute calls cheap.
	 */
	private static void setCustomDataIfChanged(Player player, ItemStack stack, CompoundTag newTag) {
		if (stack == null || stack.isEmpty() || newTag == null) return;
		CompoundTag oldTag = getCustomData(stack);
		if (oldTag.equals(newTag)) return;
		stack.set(net.minecraft.core.component.DataComponents.CUSTOM_DATA, CustomData.of(newTag));
		if (player != null) {
			// Marking the inventory changed and broadcasting the open menu pushes the new data to
			// the client for rendering.
			player.getInventory()
					.setChanged();
			if (player.containerMenu != null) player.containerMenu.broadcastChanges();
		}
	}

	/**
	 * Example: an iron ingot gives "minecraft:iron_ingot#" followed by its component hash. Stack
	 * count is not a component, so resizing the stack keeps the signature.
	 */
	private static String stackSignature(ItemStack stack) {
		if (stack == null || stack.isEmpty()) return "empty";
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
		String itemId = id == null ? "unknown" : id.toString();
		return itemId + "#" + stack.getComponents().hashCode();
	}

	/**
	 * Out-of-range slots and stacks without an item handler both yield EMPTY.
	 */
	private static ItemStack getItemStackFromItemStackSlot(int slotID, ItemStack itemStack) {
		IItemHandler itemHandler = itemStack.getCapability(Capabilities.ItemHandler.ITEM, null);
		if (itemHandler == null || slotID < 0 || slotID >= itemHandler.getSlots()) {
			return ItemStack.EMPTY;
		}
		ItemStack stack = itemHandler.getStackInSlot(slotID);
		// Normalises empty, zero-count and air stacks to ItemStack.EMPTY so callers need only
		// isEmpty.
		if (stack == null || stack.isEmpty() || stack.getCount() == 0 || stack.getItem() == Items.AIR) {
			return ItemStack.EMPTY;
		}
		return stack;
	}
}
