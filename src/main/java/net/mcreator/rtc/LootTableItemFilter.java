/*
 * Removes vanilla tools, armor, the turtle helmet and the shield from loot tables as they load. A
 * static block fills BANNED_ITEMS and binds private fields of the loot classes by reflection.
 * onLootTableLoad then walks each table's pools and entries, recursing into composite entries, and
 * swaps any banned item holder for air in place. If the core fields fail to bind, loot tables load
 * unchanged.
 */
package net.mcreator.rtc;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.CompositeEntryBase;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber
public class LootTableItemFilter {
    // Contains the banned items (all vanilla tools and armor, plus the turtle helmet and shield)
    private static final Set<Item> BANNED_ITEMS = new HashSet<>();

    // The holder for AIR, what banned items will be replaced with to remove them
    private static final Holder.Reference<Item> AIR_HOLDER = Items.AIR.builtInRegistryHolder();

    // Some fields to be late-initialized during reflection
    private static Field lootTablePoolsField;
    private static Field lootPoolEntriesField;
    private static Field lootItemItemField;
    /**
     * Optional: when it fails to bind, composite entries go unscanned while plain item entries are
     * still filtered.
     */
    private static Field compositeChildrenField;

    static {
        // Tools
        addToolSet(Items.WOODEN_PICKAXE, Items.WOODEN_AXE, Items.WOODEN_SHOVEL, Items.WOODEN_HOE, Items.WOODEN_SWORD);
        addToolSet(Items.STONE_PICKAXE, Items.STONE_AXE, Items.STONE_SHOVEL, Items.STONE_HOE, Items.STONE_SWORD);
        addToolSet(Items.IRON_PICKAXE, Items.IRON_AXE, Items.IRON_SHOVEL, Items.IRON_HOE, Items.IRON_SWORD);
        addToolSet(Items.GOLDEN_PICKAXE, Items.GOLDEN_AXE, Items.GOLDEN_SHOVEL, Items.GOLDEN_HOE, Items.GOLDEN_SWORD);
        addToolSet(Items.DIAMOND_PICKAXE, Items.DIAMOND_AXE, Items.DIAMOND_SHOVEL, Items.DIAMOND_HOE, Items.DIAMOND_SWORD);
        addToolSet(Items.NETHERITE_PICKAXE, Items.NETHERITE_AXE, Items.NETHERITE_SHOVEL, Items.NETHERITE_HOE, Items.NETHERITE_SWORD);
        // Armor
        addArmorSet(Items.LEATHER_HELMET, Items.LEATHER_CHESTPLATE, Items.LEATHER_LEGGINGS, Items.LEATHER_BOOTS);
        addArmorSet(Items.CHAINMAIL_HELMET, Items.CHAINMAIL_CHESTPLATE, Items.CHAINMAIL_LEGGINGS, Items.CHAINMAIL_BOOTS);
        addArmorSet(Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS);
        addArmorSet(Items.GOLDEN_HELMET, Items.GOLDEN_CHESTPLATE, Items.GOLDEN_LEGGINGS, Items.GOLDEN_BOOTS);
        addArmorSet(Items.DIAMOND_HELMET, Items.DIAMOND_CHESTPLATE, Items.DIAMOND_LEGGINGS, Items.DIAMOND_BOOTS);
        addArmorSet(Items.NETHERITE_HELMET, Items.NETHERITE_CHESTPLATE, Items.NETHERITE_LEGGINGS, Items.NETHERITE_BOOTS);
        // Other
        BANNED_ITEMS.add(Items.TURTLE_HELMET);
        // 56 items in all: six tool sets of five, six armor sets of four, and these two.
        BANNED_ITEMS.add(Items.SHIELD);

        // Reflect the needed fields
        try {
            // Fields are looked up by their declared names; the first name not found throws and
            // skips the remaining bindings, which stay null.
            lootTablePoolsField = field(LootTable.class, "pools");
            lootPoolEntriesField = field(LootPool.class, "entries");
            lootItemItemField = field(LootItem.class, "item");
            compositeChildrenField = field(CompositeEntryBase.class, "children");
        } catch (ReflectiveOperationException e) {
            RtcMod.LOGGER.warn("RTC loot filter could not bind loot reflection fields", e);
        }
    }

    // Bans all five tools of one material
    private static void addToolSet(Item pickaxe, Item axe, Item shovel, Item hoe, Item sword) {
        Set<Item> toolTypes = BANNED_ITEMS;
        toolTypes.add(pickaxe);
        toolTypes.add(axe);
        toolTypes.add(shovel);
        toolTypes.add(hoe);
        toolTypes.add(sword);
    }

    // Bans all four armor pieces of one material
    private static void addArmorSet(Item helmet, Item chestplate, Item greaves, Item boots) {
        Set<Item> armor = BANNED_ITEMS;
        armor.add(helmet);
        armor.add(chestplate);
        armor.add(greaves);
        armor.add(boots);
    }

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) { new LootTableItemFilter();}

    @OnlyIn(Dist.CLIENT) @SubscribeEvent
    public static void clientLoad(FMLClientSetupEvent event) {
    }

    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        // All three core fields are required; one missing field turns off filtering for every
        // table.
        if (lootTablePoolsField == null || lootPoolEntriesField == null || lootItemItemField == null) return;
        try {
            scrubLootTable(event.getTable());
        } catch (Throwable throwable) {
            RtcMod.LOGGER.warn("RTC loot filter failed while filtering loot table {}", event.getName(), throwable);
        }
    }

    /**
     * Edits the loaded table's own lists in place; nothing is rebuilt.
     */
    private static void scrubLootTable(LootTable table) throws IllegalAccessException {
        List<LootPool> pools = (List<LootPool>)lootTablePoolsField.get(table);
        for (LootPool pool : pools) scrubLootPool(pool);
    }

    private static void scrubLootPool(LootPool pool) throws IllegalAccessException {
        List<LootPoolEntryContainer> entries = (List<LootPoolEntryContainer>) lootPoolEntriesField.get(pool);
        for (LootPoolEntryContainer entry : entries) scrubEntry(entry);
    }

    private static void scrubEntry(LootPoolEntryContainer entry) throws IllegalAccessException {
        // The entry stays in its pool but its item holder becomes air, so the pool layout is
        // unchanged while banned items no longer drop.
        if (entry instanceof LootItem lootItem) {
            Holder<Item> holder = (Holder<Item>) lootItemItemField.get(lootItem);
            if (holder != null && BANNED_ITEMS.contains(holder.value())) {
                lootItemItemField.set(lootItem, AIR_HOLDER);
            }
        } else if (entry instanceof CompositeEntryBase && compositeChildrenField != null) {
            List<LootPoolEntryContainer> children = (List<LootPoolEntryContainer>) compositeChildrenField.get(entry);
            for (LootPoolEntryContainer child : children) scrubEntry(child);
        }
    }

    /**
     * Looks up a field declared on exactly this class, not an inherited one, and opens it for
     * reading and writing.
     */
    private static Field field(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @EventBusSubscriber
    private static class LootTableItemFilterForgeBusEvents {

        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {
        }
    }
}
