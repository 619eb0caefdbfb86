// Stand-in for the game's class net.minecraft.world.level.storage.loot.LootTable: pools of items, read from
// data/<ns>/loot_table/<path>.json when first asked for (LootTableLoadEvent is posted then). Of the conditions,
// random chances are rolled, tool matches never hold (so the plain drop is chosen) and the others hold.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.CompositeEntryBase;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;

public class LootTable {
	public static final LootTable EMPTY = new LootTable(List.of());
	private static final Map<ResourceLocation, LootTable> LOADED = new ConcurrentHashMap<>();
	private final List<LootPool> pools;

	public LootTable(List<LootPool> pools) {
		this.pools = pools;
	}

	public static LootTable byId(ResourceLocation id) {
		return LOADED.computeIfAbsent(id, LootTable::load);
	}

	public List<ItemStack> getRandomItems(LootParams params) {
		List<ItemStack> items = new ArrayList<>();
		RandomSource random = params.getLevel().getRandom();
		for (LootPool pool : pools)
			pool.addRandomItems(items::add, params, random);
		return items;
	}

	@SuppressWarnings("unchecked")
	private static LootTable load(ResourceLocation id) {
		Object json = RegistryDataLoader.readJson("data/" + id.getNamespace() + "/loot_table/" + id.getPath() + ".json");
		if (!(json instanceof Map<?, ?> map))
			return EMPTY;
		List<LootPool> pools = new ArrayList<>();
		// Pool bonus_rolls and functions, and the table's functions, are not read, though the game
		// applies them.
		for (Object p : list(map.get("pools"))) {
			Map<String, Object> pool = (Map<String, Object>) p;
			List<LootPoolEntryContainer> entries = new ArrayList<>();
			for (Object e : list(pool.get("entries")))
				entries.add(entry((Map<String, Object>) e));
			int[] rolls = range(pool.get("rolls"), 1);
			pools.add(new LootPool(entries, conditions(pool), rolls[0], rolls[1]));
		}
		LootTable table = new LootTable(pools);
		NeoForge.EVENT_BUS.post(new LootTableLoadEvent(id, table));
		return table;
	}

	@SuppressWarnings("unchecked")
	private static LootPoolEntryContainer entry(Map<String, Object> json) {
		String type = String.valueOf(json.getOrDefault("type", "minecraft:item"));
		int weight = json.get("weight") instanceof Number n ? n.intValue() : 1;
		// Any entry with children acts as alternatives here, while the game's group yields all
		// children and sequence yields them until one fails.
		if (json.containsKey("children")) {
			List<LootPoolEntryContainer> children = new ArrayList<>();
			for (Object c : list(json.get("children")))
				children.add(entry((Map<String, Object>) c));
			return new CompositeEntryBase(children, conditions(json));
		}
		int[] count = {1, 1};
		// Only set_count is applied, and it replaces the count even with add set, while the game
		// runs other item functions too.
		for (Object f : list(json.get("functions")))
			if (f instanceof Map<?, ?> function && String.valueOf(function.get("function")).endsWith("set_count"))
				count = range(function.get("count"), 1);
		ResourceLocation item = type.endsWith("empty") || !json.containsKey("name") ? ResourceLocation.withDefaultNamespace("air") : ResourceLocation.parse((String) json.get("name"));
		return new LootItem(BuiltInRegistries.ITEM.wrapAsHolder(BuiltInRegistries.ITEM.get(item)), count[0], count[1], weight, conditions(json));
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> conditions(Map<String, Object> json) {
		List<Map<String, Object>> conditions = new ArrayList<>();
		for (Object c : list(json.get("conditions")))
			conditions.add((Map<String, Object>) c);
		return conditions;
	}

	private static List<?> list(Object value) {
		return value instanceof List<?> l ? l : List.of();
	}

	/** A number, or a {min, max} range, as whole numbers. */
	private static int[] range(Object value, int fallback) {
		if (value instanceof Number n)
			return new int[] {n.intValue(), n.intValue()};
		if (value instanceof Map<?, ?> m && m.get("min") instanceof Number min && m.get("max") instanceof Number max)
			return new int[] {min.intValue(), max.intValue()};
		return new int[] {fallback, fallback};
	}

	@SuppressWarnings("unchecked")
	public static boolean testAll(List<Map<String, Object>> conditions, LootParams params, RandomSource random) {
		for (Map<String, Object> condition : conditions) {
			String kind = String.valueOf(condition.get("condition"));
			boolean holds = switch (kind.substring(kind.indexOf(':') + 1)) {
				case "random_chance" -> random.nextFloat() < (condition.get("chance") instanceof Number n ? n.floatValue() : 1.0F);
				case "match_tool" -> false;
				case "inverted" -> !testAll(List.of((Map<String, Object>) condition.get("term")), params, random);
				default -> true;
			};
			if (!holds)
				return false;
		}
		return true;
	}
}
