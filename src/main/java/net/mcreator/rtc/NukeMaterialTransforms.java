/*
 * Decides what a block state turns into when exposed to heat, using block tags, fixed block lists
 * and a registry-name check. The three public entry points are thermalReplacement for general
 * heating, craterFloorReplacement (which falls back to a crater-specific rule when
 * thermalReplacement leaves a block unchanged) and submergedReplacement for blocks under water.
 * Heat thresholds and bits of the caller's hash choose between variants, so the same inputs always
 * give the same block. The methods share nothing but constant tag keys, and they call get() on
 * RtcModBlocks entries, so those blocks must already be registered.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class NukeMaterialTransforms {
	/**
	 * Tag membership comes from loaded data, so a tag with no entries simply never matches.
	 */
	private static final TagKey<Block> FLAMMABLE_CLEAR =
		BlockTags.create(ResourceLocation.fromNamespaceAndPath("rtc", "flammable_clear"));
	private static final TagKey<Block> COMMON_SANDS =
		BlockTags.create(ResourceLocation.fromNamespaceAndPath("c", "sands"));
	private static final TagKey<Block> COMMON_GLASS_BLOCKS =
		BlockTags.create(ResourceLocation.fromNamespaceAndPath("c", "glass_blocks"));
	private static final TagKey<Block> COMMON_GLASS_PANES =
		BlockTags.create(ResourceLocation.fromNamespaceAndPath("c", "glass_panes"));

	private NukeMaterialTransforms() {
	}

	public static boolean isVegetation(BlockState state) {
		return state.is(FLAMMABLE_CLEAR) || state.is(BlockTags.LEAVES) || state.is(BlockTags.FLOWERS) || state.is(BlockTags.CROPS);
	}

	public static boolean isLog(BlockState state) {
		return state.is(BlockTags.LOGS);
	}

	public static boolean isSand(BlockState state) {
		return state.is(BlockTags.SAND) || state.is(COMMON_SANDS);
	}

	public static boolean isGlass(BlockState state) {
		Block block = state.getBlock();
		// Tags are checked first. Otherwise any block whose registry path contains "glass" counts,
		// for example "tinted_glass".
		if (state.is(COMMON_GLASS_BLOCKS) || state.is(COMMON_GLASS_PANES))
			return true;
		ResourceLocation key = BuiltInRegistries.BLOCK.getKey(block);
		return key != null && key.getPath().contains("glass");
	}

	/**
	 * The first matching rule wins, so order matters. A block that is both tagged glass and sand
	 * melts rather than turning into glass. When no rule applies, the same instance is returned,
	 * and craterFloorReplacement relies on that identity.
	 */
	public static BlockState thermalReplacement(BlockState state, double heat, long hash) {
		if (state.isAir())
			return state;
		if (isVegetation(state))
			return Blocks.AIR.defaultBlockState();
		if (isLog(state))
			return RtcModBlocks.BLOCK_CARBONIZED_WOOD.get().defaultBlockState();
		if (isGlass(state))
			return RtcModBlocks.BLOCK_MOLTEN_GLASS.get().defaultBlockState();
		if (isSand(state))
			return Blocks.GLASS.defaultBlockState();
		if (state.is(Blocks.CLAY))
			return Blocks.TERRACOTTA.defaultBlockState();
		if (state.is(Blocks.SNOW) || state.is(Blocks.SNOW_BLOCK) || state.is(Blocks.ICE) || state.is(Blocks.PACKED_ICE)
				|| state.is(Blocks.BLUE_ICE))
			return Blocks.AIR.defaultBlockState();
		// A null result means the block is none of the listed ores, and the remaining rules are
		// tried.
		BlockState poisonedOre = poisonedOreReplacement(state);
		if (poisonedOre != null)
			return poisonedOre;
		if (state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.DIRT) || state.is(Blocks.COARSE_DIRT)
				|| state.is(Blocks.ROOTED_DIRT) || state.is(Blocks.PODZOL) || state.is(Blocks.MYCELIUM)
				|| state.is(Blocks.MUD) || state.is(Blocks.MUDDY_MANGROVE_ROOTS))
			return RtcModBlocks.BLOCK_SCORCHED_EARTH.get().defaultBlockState();
		// Stone changes here only above 0.82 heat. Bits 5 to 7 of the hash pick magma in 1 of 8
		// cases: hash 256 gives (256>>>5)&7 = 0 and becomes magma, while hash 32 gives 1 and
		// becomes slag.
		if (heat > 0.82 && isOrdinaryStone(state)) {
			return ((hash >>> 5) & 7L) == 0L ? Blocks.MAGMA_BLOCK.defaultBlockState()
					: RtcModBlocks.BLOCK_IRRADIATED_SLAG.get().defaultBlockState();
		}
		return state;
	}

	/**
	 * Each ore group keeps a deepslate or a plain result, and the deepslate result is used only
	 * for the three ores that isDeepslatePoisonedHost lists.
	 */
	private static BlockState poisonedOreReplacement(BlockState state) {
		if (isSulfideOre(state))
			return isDeepslatePoisonedHost(state)
					? RtcModBlocks.BLOCK_POISONED_DEEPSLATE_SULFIDE_ORE.get().defaultBlockState()
					: RtcModBlocks.BLOCK_POISONED_SULFIDE_ORE.get().defaultBlockState();
		if (isOxideOre(state))
			return isDeepslatePoisonedHost(state)
					? RtcModBlocks.BLOCK_POISONED_DEEPSLATE_OXIDE_ORE.get().defaultBlockState()
					: RtcModBlocks.BLOCK_POISONED_OXIDE_ORE.get().defaultBlockState();
		if (isSilicateOre(state))
			return isDeepslatePoisonedHost(state)
					? RtcModBlocks.BLOCK_VITRIFIED_DEEPSLATE_SILICATE_ORE.get().defaultBlockState()
					: RtcModBlocks.BLOCK_VITRIFIED_SILICATE_ORE.get().defaultBlockState();
		return null;
	}

	private static boolean isSulfideOre(BlockState state) {
		return state.is(RtcModBlocks.PYRITE_ORE.get()) || state.is(RtcModBlocks.DEEPSLATE_PYRITE_ORE.get())
				|| state.is(RtcModBlocks.GALENA_ORE.get()) || state.is(RtcModBlocks.SPHALERITE_ORE.get())
				|| state.is(RtcModBlocks.CINNABAR_ORE.get()) || state.is(RtcModBlocks.COBALTITE_ORE.get())
				|| state.is(RtcModBlocks.NICKELINE_ORE.get()) || state.is(RtcModBlocks.SPERRYLITE_ORE.get());
	}

	private static boolean isOxideOre(BlockState state) {
		return state.is(RtcModBlocks.HEMATITE_ORE.get()) || state.is(RtcModBlocks.MAGNETITE_ORE.get())
				|| state.is(RtcModBlocks.BAUXITE_ORE.get()) || state.is(RtcModBlocks.DEEPSLATE_BAUXITE_ORE.get())
				|| state.is(RtcModBlocks.ANATASE_ORE.get()) || state.is(RtcModBlocks.PYROLUSITE_ORE.get())
				|| state.is(RtcModBlocks.VANADINITE_ORE.get()) || state.is(RtcModBlocks.SMITHSONITE_ORE.get());
	}

	private static boolean isSilicateOre(BlockState state) {
		return state.is(RtcModBlocks.QUARTZ_ORE.get()) || state.is(RtcModBlocks.SPODUMENE_ORE.get())
				|| state.is(RtcModBlocks.MAGNESITE_ORE.get()) || state.is(RtcModBlocks.BORAX_ORE.get())
				|| state.is(RtcModBlocks.FLUORITE_ORE.get()) || state.is(RtcModBlocks.APATITE_ORE.get())
				|| state.is(RtcModBlocks.DEEPSLATE_KIMBERLITE_ORE.get());
	}

	/**
	 * Only these three deepslate ores count. Any other ore in the groups, deepslate or not, gets
	 * the plain variant.
	 */
	private static boolean isDeepslatePoisonedHost(BlockState state) {
		return state.is(RtcModBlocks.DEEPSLATE_PYRITE_ORE.get()) || state.is(RtcModBlocks.DEEPSLATE_BAUXITE_ORE.get())
				|| state.is(RtcModBlocks.DEEPSLATE_KIMBERLITE_ORE.get());
	}

	/**
	 * Unlike thermalReplacement, this never returns its input unchanged. Stone gets a second
	 * chance with a lower threshold using the low hash bits: heat 0.75 with hash 16 gives 16&7 = 0
	 * and becomes magma. Every other unchanged block, air included, becomes scorched earth.
	 */
	public static BlockState craterFloorReplacement(BlockState state, double heat, long hash) {
		BlockState transformed = thermalReplacement(state, heat, hash);
		// A reference comparison is enough because thermalReplacement returns its argument itself
		// when no rule matched.
		if (transformed != state)
			return transformed;
		if (isOrdinaryStone(state))
			return heat > 0.72 && (hash & 7L) == 0L ? Blocks.MAGMA_BLOCK.defaultBlockState()
					: RtcModBlocks.BLOCK_IRRADIATED_SLAG.get().defaultBlockState();
		return RtcModBlocks.BLOCK_SCORCHED_EARTH.get().defaultBlockState();
	}

	/**
	 * Sand, gravel and clay change without any heat check. Gravel becomes glass when the low two
	 * hash bits are zero (1 in 4). Stone needs heat above 0.72 and four zero low bits (1 in 16) to
	 * become magma. Unmatched blocks come back unchanged.
	 */
	public static BlockState submergedReplacement(BlockState state, double heat, long hash) {
		if (isSand(state))
			return Blocks.GLASS.defaultBlockState();
		if (state.is(Blocks.GRAVEL))
			return (hash & 3L) == 0L ? Blocks.GLASS.defaultBlockState()
					: RtcModBlocks.BLOCK_IRRADIATED_SLAG.get().defaultBlockState();
		if (state.is(Blocks.CLAY))
			return Blocks.TERRACOTTA.defaultBlockState();
		if (isOrdinaryStone(state))
			return heat > 0.72 && (hash & 15L) == 0L ? Blocks.MAGMA_BLOCK.defaultBlockState()
					: RtcModBlocks.BLOCK_IRRADIATED_SLAG.get().defaultBlockState();
		if (state.is(Blocks.DIRT) || state.is(Blocks.COARSE_DIRT) || state.is(Blocks.MUD)
				|| state.is(Blocks.MUDDY_MANGROVE_ROOTS))
			return RtcModBlocks.BLOCK_IRRADIATED_SLAG.get().defaultBlockState();
		return state;
	}

	/**
	 * This is a fixed list with no tag lookup, so stone variants not named here are left alone by
	 * the stone rules.
	 */
	private static boolean isOrdinaryStone(BlockState state) {
		return state.is(Blocks.STONE) || state.is(Blocks.COBBLESTONE) || state.is(Blocks.DEEPSLATE)
				|| state.is(Blocks.COBBLED_DEEPSLATE) || state.is(Blocks.ANDESITE) || state.is(Blocks.DIORITE)
				|| state.is(Blocks.GRANITE) || state.is(Blocks.TUFF) || state.is(Blocks.CALCITE)
				|| state.is(Blocks.SANDSTONE) || state.is(Blocks.RED_SANDSTONE);
	}
}
