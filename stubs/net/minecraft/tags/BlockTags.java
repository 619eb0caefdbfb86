// Stand-in for the game's class net.minecraft.tags.BlockTags: block tags the mod names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Ten tags only; the game's class names many more, so any other block tag has to come from create.
 */
public final class BlockTags {
	public static final TagKey<Block> LEAVES = create(ResourceLocation.withDefaultNamespace("leaves"));
	public static final TagKey<Block> DIRT = create(ResourceLocation.withDefaultNamespace("dirt"));
	public static final TagKey<Block> LOGS = create(ResourceLocation.withDefaultNamespace("logs"));
	public static final TagKey<Block> SAND = create(ResourceLocation.withDefaultNamespace("sand"));
	public static final TagKey<Block> FLOWERS = create(ResourceLocation.withDefaultNamespace("flowers"));
	public static final TagKey<Block> CROPS = create(ResourceLocation.withDefaultNamespace("crops"));
	public static final TagKey<Block> BASE_STONE_OVERWORLD = create(ResourceLocation.withDefaultNamespace("base_stone_overworld"));
	public static final TagKey<Block> MINEABLE_WITH_PICKAXE = create(ResourceLocation.withDefaultNamespace("mineable/pickaxe"));
	public static final TagKey<Block> MINEABLE_WITH_AXE = create(ResourceLocation.withDefaultNamespace("mineable/axe"));
	public static final TagKey<Block> MINEABLE_WITH_SHOVEL = create(ResourceLocation.withDefaultNamespace("mineable/shovel"));

	public static TagKey<Block> create(ResourceLocation id) {
		return TagKey.create(Registries.BLOCK, id);
	}
}
