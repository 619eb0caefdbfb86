// Stand-in for the game's class net.minecraft.nbt.NbtUtils: writes and reads block states as tags.
package net.minecraft.nbt;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
	public static CompoundTag writeBlockState(BlockState state) {
		CompoundTag tag = new CompoundTag();
		tag.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
		if (!state.getValues().isEmpty()) {
			CompoundTag properties = new CompoundTag();
			state.getValues().forEach((property, value) -> properties.putString(property.getName(), name(property, value)));
			tag.put("Properties", properties);
		}
		return tag;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static String name(Property property, Comparable value) {
		return property.getName(value);
	}

	/** The state a tag names; air when the block is unknown, and unknown property values keep the default. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static BlockState readBlockState(HolderGetter<Block> blocks, CompoundTag tag) {
		if (!tag.contains("Name", Tag.TAG_STRING))
			return Blocks.AIR.defaultBlockState();
		ResourceLocation id = ResourceLocation.tryParse(tag.getString("Name"));
		if (id == null)
			return Blocks.AIR.defaultBlockState();
		var holder = blocks.get(ResourceKey.create(Registries.BLOCK, id));
		if (holder.isEmpty())
			return Blocks.AIR.defaultBlockState();
		Block block = holder.get().value();
		BlockState state = block.defaultBlockState();
		CompoundTag properties = tag.getCompound("Properties");
		for (String key : properties.getAllKeys()) {
			Property property = block.getStateDefinition().getProperty(key);
			if (property != null) {
				var value = property.getValue(properties.getString(key));
				// A value the property cannot parse is skipped silently here, while the game also
				// skips it but logs a warning.
				if (value.isPresent())
					state = state.setValue(property, (Comparable) value.get());
			}
		}
		return state;
	}
}
