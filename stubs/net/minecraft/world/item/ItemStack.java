// Stand-in for the game's class net.minecraft.world.item.ItemStack: an item, a count and the stack's own components
// over its item's defaults.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.ItemCapability;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.furnace.FurnaceFuelBurnTimeEvent;

public final class ItemStack implements DataComponentMap {
	public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
	/** Reads {"id": ..., "count": ...} or a bare item id. */
	public static final Codec<ItemStack> CODEC = json -> {
		// Reads only id and count here, while the game's stack codec also reads a components
		// field.
		Map<?, ?> fields = json instanceof Map<?, ?> map ? map : Map.of("id", json);
		Item item = BuiltInRegistries.ITEM.getWithoutDefault(ResourceLocation.parse(String.valueOf(fields.get("id"))));
		if (item == null)
			throw new IllegalArgumentException("Unknown item " + fields.get("id"));
		return new ItemStack(item, fields.get("count") instanceof Number count ? count.intValue() : 1);
	};
	/** A stack as its saved tag; an empty stack as an empty tag. */
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of((buffer, stack) -> buffer.writeNbt(stack.saveOptional(buffer.registryAccess())), buffer -> parseOptional(buffer.registryAccess(), buffer.readNbt()));
	@Nullable
	private final Item item;
	private int count;
	private final DataComponentMap.Simple own = new DataComponentMap.Simple();
	/** Default components this stack has dropped. */
	private final Set<DataComponentType<?>> removed = new HashSet<>();

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(@Nullable ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	public boolean isEmpty() {
		return item == null || item == Items.AIR || count <= 0;
	}

	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}

	public boolean is(Item other) {
		return getItem() == other;
	}

	public boolean is(TagKey<Item> tag) {
		return getItem().builtInRegistryHolder().is(tag);
	}

	public int getCount() {
		return isEmpty() ? 0 : count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void grow(int amount) {
		setCount(count + amount);
	}

	public void shrink(int amount) {
		grow(-amount);
	}

	public void limitSize(int max) {
		if (!isEmpty() && count > max)
			setCount(max);
	}

	public ItemStack copy() {
		return copyWithCount(count);
	}

	public ItemStack copyWithCount(int count) {
		if (isEmpty())
			return EMPTY;
		ItemStack copy = new ItemStack(item, count);
		copy.own.values.putAll(own.values);
		copy.removed.addAll(removed);
		return copy;
	}

	/** Takes up to amount off this stack into a new one. */
	public ItemStack split(int amount) {
		int taken = Math.min(amount, getCount());
		ItemStack part = copyWithCount(taken);
		shrink(taken);
		return part;
	}

	// Components: the stack's own values over the item's defaults.

	@Override
	@Nullable
	public <T> T get(DataComponentType<? extends T> type) {
		T value = own.get(type);
		if (value != null || isEmpty() || removed.contains(type))
			return value;
		return item.components().get(type);
	}

	@Nullable
	public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
		@SuppressWarnings("unchecked")
		T old = (T) get((DataComponentType<? extends T>) type);
		own.set(type, value);
		if (value == null)
			removed.add(type);
		else
			removed.remove(type);
		return old;
	}

	@Nullable
	public <T> T remove(DataComponentType<? extends T> type) {
		T old = get(type);
		own.values.remove(type);
		removed.add(type);
		return old;
	}

	/** A copy of all the stack's component values. */
	public DataComponentMap getComponents() {
		DataComponentMap.Simple all = new DataComponentMap.Simple();
		all.values.putAll(effectiveComponents());
		return all;
	}

	/** Sets each value of the map on this stack. */
	public void applyComponents(DataComponentMap components) {
		// Maps other than this stub's simple map are ignored here, while the game applies any
		// component map.
		if (components instanceof DataComponentMap.Simple simple) {
			own.values.putAll(simple.values);
			removed.removeAll(simple.values.keySet());
		}
	}

	private Map<DataComponentType<?>, Object> effectiveComponents() {
		Map<DataComponentType<?>, Object> all = new LinkedHashMap<>();
		if (!isEmpty())
			item.components().values.forEach((type, value) -> {
				if (!removed.contains(type))
					all.put(type, value);
			});
		all.putAll(own.values);
		return all;
	}

	public static boolean isSameItem(ItemStack a, ItemStack b) {
		return a.is(b.getItem());
	}

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		if (!a.is(b.getItem()))
			return false;
		return a.isEmpty() && b.isEmpty() || a.effectiveComponents().equals(b.effectiveComponents());
	}

	// Stacking and wear.

	public int getMaxStackSize() {
		return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
	}

	public boolean isStackable() {
		return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged());
	}

	public boolean isDamageableItem() {
		// Ignores the unbreakable component, which in the game makes a stack not damageable.
		return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE);
	}

	public boolean isDamaged() {
		return isDamageableItem() && getDamageValue() > 0;
	}

	public int getDamageValue() {
		return Mth.clamp(getOrDefault(DataComponents.DAMAGE, 0), 0, getMaxDamage());
	}

	public void setDamageValue(int damage) {
		set(DataComponents.DAMAGE, Mth.clamp(damage, 0, getMaxDamage()));
	}

	public int getMaxDamage() {
		return getOrDefault(DataComponents.MAX_DAMAGE, 0);
	}

	/** Wears the stack; when worn out it loses one item, onBreak hears of it, and the next item starts unworn. */
	public void hurtAndBreak(int amount, ServerLevel level, @Nullable LivingEntity entity, Consumer<Item> onBreak) {
		// Wear is not cut by enchantments such as Unbreaking here, as it is in the game.
		if (!isDamageableItem() || amount <= 0 || entity instanceof Player player && player.getAbilities().instabuild)
			return;
		int damage = getDamageValue() + amount;
		if (damage >= getMaxDamage()) {
			Item broken = getItem();
			shrink(1);
			onBreak.accept(broken);
			setDamageValue(0);
		} else {
			setDamageValue(damage);
		}
	}

	public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
		// The break callback does nothing here, while the game has the entity play the item-break
		// effects for that slot.
		if (entity.level() instanceof ServerLevel level)
			hurtAndBreak(amount, level, entity, broken -> {
			});
	}

	// Enchantments.

	public ItemEnchantments getEnchantments() {
		return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
	}

	public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
		return getEnchantments().getLevel(enchantment);
	}

	public void enchant(Holder<Enchantment> enchantment, int level) {
		set(DataComponents.ENCHANTMENTS, getEnchantments().withLevel(enchantment, level));
	}

	public boolean isEnchanted() {
		return !getEnchantments().isEmpty();
	}

	/** The entity showing this stack in the world, such as an item frame; no stack is shown so here. */
	@Nullable
	public Entity getEntityRepresentation() {
		return null;
	}

	public boolean hasCraftingRemainingItem() {
		return getItem().hasCraftingRemainingItem(this);
	}

	public ItemStack getCraftingRemainingItem() {
		return getItem().getCraftingRemainingItem(this);
	}

	// Names and what the item does with the stack.

	public String getDescriptionId() {
		return getItem().getDescriptionId();
	}

	public Component getHoverName() {
		// Ignores a custom name, which the game shows in place of the item's name.
		return getItem().getName(this);
	}

	public Component getDisplayName() {
		// Only the brackets here, while the game also colours the name by rarity and adds a hover
		// that shows the stack.
		return Component.literal("[").append(getHoverName()).append("]");
	}

	public float getDestroySpeed(BlockState state) {
		return getItem().getDestroySpeed(this, state);
	}

	public boolean isCorrectToolForDrops(BlockState state) {
		return getItem().isCorrectToolForDrops(this, state);
	}

	public int getUseDuration(LivingEntity entity) {
		return getItem().getUseDuration(this, entity);
	}

	public ItemStack finishUsingItem(net.minecraft.world.level.Level level, LivingEntity entity) {
		return getItem().finishUsingItem(this, level, entity);
	}

	/** The loader's burn-time query: no item burns by default here, and the fuel event decides. */
	public int getBurnTime(@Nullable RecipeType<?> recipeType) {
		return isEmpty() ? 0 : NeoForge.EVENT_BUS.post(new FurnaceFuelBurnTimeEvent(this, 0)).getBurnTime();
	}

	@Nullable
	public <T> T getCapability(ItemCapability<T, Void> capability) {
		return capability.getCapability(this, null);
	}

	@Nullable
	public <T, C> T getCapability(ItemCapability<T, C> capability, @Nullable C context) {
		return capability.getCapability(this, context);
	}

	// Saving: id, count and the stack's own data, damage, enchantments and contents.

	public Tag save(HolderLookup.Provider registries) {
		if (isEmpty())
			throw new IllegalStateException("Cannot encode empty ItemStack");
		CompoundTag tag = new CompoundTag();
		tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
		tag.putInt("count", count);
		// Other components and dropped defaults are not written here, while the game's component
		// patch records them, removals included.
		CompoundTag components = new CompoundTag();
		CustomData custom = own.get(DataComponents.CUSTOM_DATA);
		if (custom != null)
			components.put("minecraft:custom_data", custom.copyTag());
		Integer damage = own.get(DataComponents.DAMAGE);
		if (damage != null)
			components.putInt("minecraft:damage", damage);
		ItemEnchantments enchantments = own.get(DataComponents.ENCHANTMENTS);
		if (enchantments != null) {
			CompoundTag levels = new CompoundTag();
			enchantments.levels().forEach((holder, level) -> levels.putInt(holder.unwrapKey().orElseThrow().location().toString(), level));
			components.put("minecraft:enchantments", levels);
		}
		ItemContainerContents contents = own.get(DataComponents.CONTAINER);
		if (contents != null) {
			ListTag slots = new ListTag();
			for (int i = 0; i < contents.getSlots(); i++)
				slots.add(contents.getStackInSlot(i).saveOptional(registries));
			components.put("minecraft:container", slots);
		}
		if (!components.isEmpty())
			tag.put("components", components);
		return tag;
	}

	public Tag saveOptional(HolderLookup.Provider registries) {
		return isEmpty() ? new CompoundTag() : save(registries);
	}

	public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
		if (!tag.contains("id"))
			return EMPTY;
		ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id"))), tag.contains("count") ? tag.getInt("count") : 1);
		CompoundTag components = tag.getCompound("components");
		if (components.contains("minecraft:custom_data"))
			stack.set(DataComponents.CUSTOM_DATA, CustomData.of(components.getCompound("minecraft:custom_data")));
		if (components.contains("minecraft:damage"))
			stack.set(DataComponents.DAMAGE, components.getInt("minecraft:damage"));
		if (components.contains("minecraft:container")) {
			ListTag slots = components.getList("minecraft:container", Tag.TAG_COMPOUND);
			List<ItemStack> contents = new ArrayList<>();
			for (int i = 0; i < slots.size(); i++)
				contents.add(parseOptional(registries, slots.getCompound(i)));
			stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(contents));
		}
		CompoundTag levels = components.getCompound("minecraft:enchantments");
		for (String id : levels.getAllKeys())
			stack.enchant(registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id))), levels.getInt(id));
		return stack.isEmpty() ? EMPTY : stack;
	}

	@Override
	public String toString() {
		return getCount() + " " + getItem();
	}
}
