/*
 * Checks, against the running game that GameTest sets up, that the mod's registrations and event
 * handlers behave as a player would see them. Saved data must round-trip through NBT, and player
 * data must survive clone and respawn and reach the client. Creative tabs, capabilities and item
 * model properties must be registered, loot and crafting events handled, and key mappings must
 * drive server-side actions. Each test posts real events on NeoForge.EVENT_BUS or calls game
 * methods, then reads results from the player's attached data, the level or the client instance.
 * The tests share one player and level, so several put hands, inventory or flags back after use.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModKeyMappings;
import net.mcreator.rtc.network.RtcModVariables;
import net.mcreator.rtc.network.RtcModVariables.MapVariables;
import net.mcreator.rtc.network.RtcModVariables.PlayerVariables;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.CompositeEntryBase;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.items.IItemHandler;

/** Player and world variables; tabs, capabilities and item properties; tweaks; key mappings. */
class StartAndRegistrationTest extends GameTest {
	/**
	 * Reads the mod's per-entity data attachment; the same helper serves the server player and the
	 * client player, so tests can compare the two sides.
	 */
	private static PlayerVariables vars(net.minecraft.world.entity.Entity entity) {
		return entity.getData(RtcModVariables.PLAYER_VARIABLES);
	}

	/** Gives every public field of the object a value of its own, unlike its default. */
	private static List<Field> fill(Object data) throws IllegalAccessException {
		List<Field> fields = new ArrayList<>();
		// The counter i gives each field a distinct value: the third instance field gets 3.5 if
		// double, "value 3" if String, or a stack of 3 buckets if ItemStack. Booleans are flipped
		// from their current value instead, so they change whatever they started as.
		int i = 0;
		for (Field field : data.getClass().getFields()) {
			// Static fields are skipped, so only per-instance state is filled and later compared.
			if (Modifier.isStatic(field.getModifiers()))
				continue;
			i++;
			// Any other field type fails the test at once, so every instance field of a new type
			// must get a branch here before the round-trip test can pass.
			if (field.getType() == double.class)
				field.setDouble(data, i + 0.5);
			else if (field.getType() == boolean.class)
				field.setBoolean(data, !field.getBoolean(data));
			else if (field.getType() == String.class)
				field.set(data, "value " + i);
			else if (field.getType() == ItemStack.class)
				field.set(data, new ItemStack(Items.BUCKET, i));
			else
				throw new AssertionError("No value for " + field);
			fields.add(field);
		}
		return fields;
	}

	/**
	 * ItemStack has no value equality, so stacks are compared by item and count; every other field
	 * goes through assertEquals, with the field name as the failure message.
	 */
	private static void assertSameValues(List<Field> fields, Object expected, Object actual) throws IllegalAccessException {
		for (Field field : fields) {
			Object want = field.get(expected);
			Object got = field.get(actual);
			if (want instanceof ItemStack stack)
				assertTrue(stack.is(((ItemStack) got).getItem()) && stack.getCount() == ((ItemStack) got).getCount(), field.getName());
			else
				assertEquals(want, got, field.getName());
		}
	}

	@Test
	void playerAndMapVariablesAreSavedAndLoadedUnderTheirOwnKeys() throws Exception {
		PlayerVariables player = new PlayerVariables();
		List<Field> playerFields = fill(player);
		PlayerVariables loaded = new PlayerVariables();
		// The copy starts as a fresh instance, so any field that serialization drops comes back
		// with the fresh value rather than the one fill set, and the comparison fails on it.
		loaded.deserializeNBT(level().registryAccess(), player.serializeNBT(level().registryAccess()));
		assertSameValues(playerFields, player, loaded);
		MapVariables map = new MapVariables();
		List<Field> mapFields = fill(map);
		// MapVariables round-trips differently from PlayerVariables: save writes into a new
		// CompoundTag and the static load builds the instance.
		assertSameValues(mapFields, map, MapVariables.load(map.save(new net.minecraft.nbt.CompoundTag(), level().registryAccess()), level().registryAccess()));
	}

	@Test
	void variablesAreCopiedOnCloneAndSentToTheClientOnRespawn() {
		ServerPlayer original = player();
		vars(original).thirst = 3;
		vars(original).toleranceCocaine = 2;
		ServerPlayer returned = new ServerPlayer(LAUNCHER.server, level(), original.getGameProfile());
		// The false flag marks a clone that is not a death, so every value, including thirst 3, is
		// expected to carry over.
		NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(returned, original, false));
		assertEquals(3, vars(returned).thirst);
		ServerPlayer respawned = new ServerPlayer(LAUNCHER.server, level(), original.getGameProfile());
		// The true flag marks a death: thirst is expected back at 10 rather than 3, while
		// toleranceCocaine 2 is still kept.
		NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, original, true));
		assertEquals(10, vars(respawned).thirst);
		assertEquals(2, vars(respawned).toleranceCocaine);
		// After the respawn event the client player, read through Minecraft.getInstance(), must
		// hold the respawned values.
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned));
		assertEquals(2, vars(Minecraft.getInstance().player).toleranceCocaine);
		assertEquals(10, vars(Minecraft.getInstance().player).thirst);
	}

	@Test
	void markedChangesReachTheClientOnTheNextTick() {
		vars(player()).portableRadioFrequency = 1234;
		vars(player()).markSyncDirty();
		MapVariables.get(level()).VulcanStorm = 0.5;
		MapVariables.get(level()).markSyncDirty();
		// Marking dirty alone does not change the client copy; the check before tick(1) shows that
		// the send waits for the next tick.
		assertNotEquals(1234, vars(Minecraft.getInstance().player).portableRadioFrequency);
		tick(1);
		assertEquals(1234, vars(Minecraft.getInstance().player).portableRadioFrequency);
		// World data is kept per level, so the client side is read through the client's own level.
		assertEquals(0.5, MapVariables.get(Minecraft.getInstance().level).VulcanStorm);
	}

	@Test
	void theGamesTabsListTheModsItems() {
		assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.COMBAT.location()).getDisplayItems().stream().anyMatch(s -> s.is(RtcModItems.ITEM_FLASHBANG.get())));
	}

	@Test
	void itemHandlersKeepTheirContentsOnTheStack() {
		ItemStack cigaretteCase = new ItemStack(RtcModItems.ITEM_CIGARETTE_CASE.get());
		// insertItem with simulate false returns what did not fit, so an empty result means the
		// whole bucket went in. A second getCapability call then reads the bucket back, showing
		// the contents live with the stack and not only in one handler object.
		assertTrue(cigaretteCase.getCapability(Capabilities.ItemHandler.ITEM).insertItem(0, new ItemStack(Items.BUCKET), false).isEmpty());
		assertTrue(cigaretteCase.getCapability(Capabilities.ItemHandler.ITEM).getStackInSlot(0).is(Items.BUCKET));
		assertNotNull(new ItemStack(RtcModItems.FLUID_OIL_BUCKET.get()).getCapability(Capabilities.FluidHandler.ITEM));
	}

	/** Each block entity type of the mod answers for its item handler once its block is placed. */
	@Test
	void everyBlockEntityOfTheModHasASidedItemHandler() {
		// Holds the block entity types already checked, so each type is checked once even when
		// several blocks share it.
		Set<BlockEntityType<?>> seen = new HashSet<>();
		// Each block goes 8 blocks further along x (1008, 1016, ...) so none shares a spot, well
		// away from the other tests near the origin.
		int x = 1000;
		for (Block block : BuiltInRegistries.BLOCK) {
			if (!BuiltInRegistries.BLOCK.getKey(block).getNamespace().equals("rtc"))
				continue;
			BlockPos pos = new BlockPos(x += 8, 100, 1000);
			// Flag 3 both updates neighbours and sends the change to clients.
			level().setBlock(pos, block.defaultBlockState(), 3);
			BlockEntity blockEntity = level().getBlockEntity(pos);
			// Set.add returns false for a type already seen, which skips the check for repeated
			// types.
			if (blockEntity != null && seen.add(blockEntity.getType()))
				assertNotNull(level().getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.UP), block.toString());
			level().removeBlock(pos, false);
		}
		// Equal counts mean every block entity type in the rtc namespace turned up by placing some
		// rtc block, and each one passed the check.
		assertEquals(BuiltInRegistries.BLOCK_ENTITY_TYPE.keySet().stream().filter(id -> id.getNamespace().equals("rtc")).count(), seen.size());
	}

	@Test
	void itemModelPropertiesReadTheStackAndItsHolder() {
		ItemStack syringe = new ItemStack(RtcModItems.ITEM_SYRINGE.get());
		ItemProperties.ClampedItemPropertyFunction loaded = ItemProperties.getProperty(syringe, ResourceLocation.parse("rtc:item_syringe_state"));
		// Called with no level or entity and seed 0: a fresh syringe reads 0, and the same stack
		// reads 1 once cocaine has been set on it.
		assertEquals(0F, loaded.call(syringe, null, null, 0));
		SyringeDrugController.setDrugs(syringe, Map.of(SyringeDrugController.drugById("cocaine"), 1));
		assertEquals(1F, loaded.call(syringe, null, null, 0));
		ItemStack gun = new ItemStack(RtcModItems.GRAVITY_GUN.get());
		vars(player()).isHolding = true;
		// This property reads the holder's isHolding flag, so the player is passed as the entity;
		// the shared flag is reset on the next line.
		assertEquals(1F, ItemProperties.getProperty(gun, ResourceLocation.parse("rtc:gravity_gun_holding")).call(gun, null, player(), 0));
		vars(player()).isHolding = false;
	}

	@Test
	void lootTablesLoseTheGamesToolsAndArmour() {
		List<LootPool> pools = new ArrayList<>();
		// Three pools of one entry each: an iron sword, a composite entry wrapping a diamond
		// helmet, and a bucket.
		for (LootPoolEntryContainer entry : List.of(new LootItem(Items.IRON_SWORD.builtInRegistryHolder(), 1, 1, 1, List.of()),
				new CompositeEntryBase(List.of(new LootItem(Items.DIAMOND_HELMET.builtInRegistryHolder(), 1, 1, 1, List.of())), List.of()),
				new LootItem(Items.BUCKET.builtInRegistryHolder(), 1, 1, 1, List.of())))
			pools.add(new LootPool(List.of(entry), List.of(), 1, 1));
		LootTable table = new LootTable(pools);
		// Posted under the vanilla simple_dungeon name, so the load handler treats it as the
		// game's own table.
		NeoForge.EVENT_BUS.post(new LootTableLoadEvent(ResourceLocation.withDefaultNamespace("chests/simple_dungeon"), table));
		List<Item> loot = table.getRandomItems(new LootParams.Builder(level()).create()).stream().filter(s -> !s.isEmpty()).map(ItemStack::getItem).toList();
		// Only the bucket may remain, so the handler must strip tool and armour entries, including
		// one nested inside a composite entry.
		assertEquals(List.of(Items.BUCKET), loot);
	}

	@Test
	void craftingWithChemicalsGivesTheirBottlesBack() {
		// Emptied first so the glass bottle count starts at 0.
		player().getInventory().clearContent();
		SimpleContainer grid = new SimpleContainer(9);
		grid.setItem(0, new ItemStack(RtcModItems.ITEM_HYDROGEN.get(), 3));
		grid.setItem(1, new ItemStack(RtcModItems.ITEM_OXYGEN.get()));
		grid.setItem(2, new ItemStack(Items.BUCKET));
		NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player(), new ItemStack(RtcModItems.ITEM_FLASHBANG.get()), grid));
		// Two bottles come back though four chemical items lie in the grid (3 hydrogen, 1 oxygen),
		// which matches one bottle per chemical slot.
		assertEquals(2, player().getInventory().countItem(Items.GLASS_BOTTLE));
		NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player(), new ItemStack(RtcModItems.ITEM_OXYGEN.get()), grid));
		// Crafting oxygen itself from the same grid returns no more bottles: the count stays 2.
		assertEquals(2, player().getInventory().countItem(Items.GLASS_BOTTLE));
	}

	@Test
	void breakingAnOreGivesExperienceInSurvival() {
		player().setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		BlockPos pos = new BlockPos(0, 60, 40);
		level().setBlock(pos, RtcModBlocks.CINNABAR_ORE.get().defaultBlockState(), 3);
		// Goes through the survival game mode, the path that drops experience.
		assertTrue(player().gameMode.destroyBlock(pos));
		List<ExperienceOrb> orbs = level().getEntitiesOfClass(ExperienceOrb.class, new AABB(pos).inflate(1));
		int xp = orbs.stream().mapToInt(ExperienceOrb::getValue).sum();
		// The summed value of all orbs must fall between 7 and 15 inclusive.
		assertTrue(xp >= 7 && xp <= 15, "xp " + xp);
		// The orbs are removed so later tests near this spot do not see them.
		orbs.forEach(ExperienceOrb::discard);
	}

	@Test
	void tooltipsAreColouredByItem() {
		assertEquals(0xFFB47CFF, tooltipBorder(RtcModItems.VOIDSTEEL_INGOT.get()));
		assertEquals(0xFF00C8B8, tooltipBorder(RtcModItems.ITEM_HYDROGEN.get()));
		assertEquals(0xFF666666, tooltipBorder(RtcModItems.NUKE.get()));
	}

	private static int tooltipBorder(Item item) {
		// The colour event goes through the event bus, and the event returned after posting
		// carries whatever border colour the handlers set.
		return NeoForge.EVENT_BUS.post(new RenderTooltipEvent.Color(new ItemStack(item), 0, 0, 0)).getBorderStart();
	}

	/**
	 * A full press: down then up, for mappings that act on a press.
	 */
	private static void press(KeyMapping key) {
		key.setDown(true);
		key.setDown(false);
	}

	@Test
	void keysRunTheirActionsOnTheServer() {
		ServerPlayer player = player();
		RtcModKeyMappings.KEYBIND_JETPACK_USE.setDown(true);
		// Checked straight after setDown, with no tick between, so the flag must already be set on
		// the server player.
		assertTrue(vars(player).jetpackThrustActive);
		RtcModKeyMappings.KEYBIND_JETPACK_USE.setDown(false);
		assertFalse(vars(player).jetpackThrustActive);
		RtcModKeyMappings.KEYBIND_SPIDERTRON_SPRINT.setDown(true);
		assertTrue(vars(player).SpidertronSprint);
		RtcModKeyMappings.KEYBIND_SPIDERTRON_SPRINT.setDown(false);
		assertFalse(vars(player).SpidertronSprint);

		// Holding the gun for a tick readies it, as in the game.
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(RtcModItems.GRAVITY_GUN.get()));
		tick(1);
		// Yaw 0 faces positive z, so the item at z 3.5, just below eye height, lies three blocks
		// straight ahead.
		player.moveTo(0.5, 64, 0.5, 0, 0);
		ItemEntity item = new ItemEntity(level(), 0.5, player.getEyeY() - 0.1, 3.5, new ItemStack(Items.BUCKET));
		// With no gravity the item stays in the line of sight until it is grabbed.
		item.setNoGravity(true);
		level().addFreshEntity(item);
		try {
			press(RtcModKeyMappings.PRO_KEYBIND_GRAVITY_GUN_GRAB_RELEASE);
			// A grab stores the held entity's UUID as a string; shooting clears it to "" and tags
			// the item with the thrower's UUID.
			assertEquals(item.getUUID().toString(), vars(player).heldEntityUUID);
			press(RtcModKeyMappings.PRO_KEYBIND_GRAVITY_GUN_SHOOT);
			assertEquals("", vars(player).heldEntityUUID);
			assertEquals(player.getUUID().toString(), item.getPersistentData().getString("GravityGunThrower"));
			// Held in the off hand, the gun cools down after a push, and the main hand's item does not.
			tick(10);
			player.setItemInHand(InteractionHand.OFF_HAND, player.getMainHandItem());
			player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BUCKET));
			// The item is put back in front and stopped, so a speed above 2 can only come from the
			// second push.
			item.moveTo(0.5, player.getEyeY() - 0.1, 3.5, 0, 0);
			item.setDeltaMovement(Vec3.ZERO);
			press(RtcModKeyMappings.PRO_KEYBIND_GRAVITY_GUN_SHOOT);
			assertTrue(item.getDeltaMovement().length() > 2);
			assertTrue(player.getCooldowns().isOnCooldown(RtcModItems.GRAVITY_GUN.get()));
			assertFalse(player.getCooldowns().isOnCooldown(Items.BUCKET));
		} finally {
			item.discard();
			player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
			player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
		}
	}
}
