// Stand-in for the game's class net.minecraft.world.level.block.Blocks: the game's own blocks that the mod names,
// with the strength, shape traits and state properties the mod relies on.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Blocks {
	public static final Block AIR = register("air", new AirBlock(Properties.of().air().replaceable().noCollission().noLootTable()));
	public static final Block STONE = register("stone", stone(1.5F, 6.0F));
	public static final Block GRANITE = register("granite", stone(1.5F, 6.0F));
	public static final Block DIORITE = register("diorite", stone(1.5F, 6.0F));
	public static final Block ANDESITE = register("andesite", stone(1.5F, 6.0F));
	/**
	 * Uses the wood sound set, whereas the game's grass block uses the grass sound set.
	 */
	public static final Block GRASS_BLOCK = register("grass_block", plain(Properties.of().mapColor(MapColor.PLANT).strength(0.6F).randomTicks().sound(SoundType.WOOD)));
	public static final Block DIRT = register("dirt", plain(Properties.of().strength(0.5F).sound(SoundType.GRAVEL)));
	public static final Block COARSE_DIRT = register("coarse_dirt", plain(Properties.of().strength(0.5F).sound(SoundType.GRAVEL)));
	public static final Block PODZOL = register("podzol", plain(Properties.of().mapColor(MapColor.PODZOL).strength(0.5F).sound(SoundType.GRAVEL)));
	public static final Block ROOTED_DIRT = register("rooted_dirt", plain(Properties.of().strength(0.5F).sound(SoundType.ROOTED_DIRT)));
	public static final Block MYCELIUM = register("mycelium", plain(Properties.of().strength(0.6F).randomTicks()));
	public static final Block FARMLAND = register("farmland", plain(Properties.of().strength(0.6F).randomTicks().sound(SoundType.GRAVEL)));
	public static final Block MUD = register("mud", plain(Properties.of().strength(0.5F)));
	public static final Block MUDDY_MANGROVE_ROOTS = register("muddy_mangrove_roots", plain(Properties.of().strength(0.7F)));
	public static final Block CLAY = register("clay", plain(Properties.of().strength(0.6F).sound(SoundType.GRAVEL)));
	public static final Block GRAVEL = register("gravel", plain(Properties.of().strength(0.6F).sound(SoundType.GRAVEL)));
	public static final Block COBBLESTONE = register("cobblestone", stone(2.0F, 6.0F));
	public static final Block BEDROCK = register("bedrock", plain(Properties.of().strength(-1.0F, 3600000.0F).noLootTable()));
	public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().replaceable().noCollission().strength(100.0F).pushReaction(PushReaction.DESTROY).noLootTable().liquid()));
	public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().replaceable().noCollission().randomTicks().strength(100.0F).lightLevel(s -> 15).pushReaction(PushReaction.DESTROY).noLootTable().liquid()));
	public static final Block SANDSTONE = register("sandstone", stone(0.8F, 0.8F));
	public static final Block RED_SANDSTONE = register("red_sandstone", stone(0.8F, 0.8F));
	public static final Block GLASS = register("glass", plain(Properties.of().strength(0.3F).sound(SoundType.GLASS).noOcclusion()));
	public static final Block DISPENSER = register("dispenser", new DispenserBlock(Properties.of().requiresCorrectToolForDrops().strength(3.5F)));
	public static final Block NOTE_BLOCK = register("note_block", plain(Properties.of().strength(0.8F)));
	public static final Block POWERED_RAIL = register("powered_rail", plain(Properties.of().noCollission().strength(0.7F)));
	public static final Block DETECTOR_RAIL = register("detector_rail", plain(Properties.of().noCollission().strength(0.7F)));
	public static final Block STICKY_PISTON = register("sticky_piston", plain(Properties.of().strength(1.5F)));
	public static final Block SEAGRASS = register("seagrass", plain(Properties.of().replaceable().noCollission().instabreak().pushReaction(PushReaction.DESTROY)));
	public static final Block TALL_SEAGRASS = register("tall_seagrass", plain(Properties.of().replaceable().noCollission().instabreak().pushReaction(PushReaction.DESTROY)));
	public static final Block PISTON = register("piston", plain(Properties.of().strength(1.5F)));
	public static final Block OBSIDIAN = register("obsidian", stone(50.0F, 1200.0F));
	public static final Block WALL_TORCH = register("wall_torch", facing(Properties.of().noCollission().instabreak().lightLevel(s -> 14).pushReaction(PushReaction.DESTROY), BlockStateProperties.HORIZONTAL_FACING));
	public static final Block FIRE = register("fire", plain(Properties.of().replaceable().noCollission().instabreak().lightLevel(s -> 15).pushReaction(PushReaction.DESTROY).noLootTable()));
	public static final Block FURNACE = register("furnace", withBlockEntity(Properties.of().requiresCorrectToolForDrops().strength(3.5F), BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.LIT));
	/**
	 * Has no attach-face property, unlike the game's lever, so floor and ceiling levers cannot be
	 * expressed.
	 */
	public static final Block LEVER = register("lever", facing(Properties.of().noCollission().strength(0.5F), BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.POWERED));
	public static final Block REDSTONE_ORE = register("redstone_ore", plain(Properties.of().requiresCorrectToolForDrops().randomTicks().strength(3.0F, 3.0F)));
	public static final Block DEEPSLATE_REDSTONE_ORE = register("deepslate_redstone_ore", plain(Properties.of().requiresCorrectToolForDrops().randomTicks().strength(4.5F, 3.0F)));
	/**
	 * Has no lit property, so it always gives light 7, whereas the game's redstone torch gives
	 * light only while lit.
	 */
	public static final Block REDSTONE_TORCH = register("redstone_torch", plain(Properties.of().noCollission().instabreak().lightLevel(s -> 7)));
	public static final Block SNOW = register("snow", plain(Properties.of().replaceable().forceSolidOn().strength(0.1F).sound(SoundType.SNOW)));
	public static final Block ICE = register("ice", plain(Properties.of().friction(0.98F).randomTicks().strength(0.5F).sound(SoundType.GLASS).noOcclusion()));
	public static final Block SNOW_BLOCK = register("snow_block", plain(Properties.of().mapColor(MapColor.SNOW).strength(0.2F).sound(SoundType.SNOW)));
	public static final Block GLOWSTONE = register("glowstone", plain(Properties.of().strength(0.3F).sound(SoundType.GLASS).lightLevel(s -> 15)));
	public static final Block REPEATER = register("repeater", plain(Properties.of().instabreak()));
	public static final Block STONE_BRICKS = register("stone_bricks", stone(1.5F, 6.0F));
	public static final Block CRACKED_STONE_BRICKS = register("cracked_stone_bricks", stone(1.5F, 6.0F));
	public static final Block NETHER_BRICKS = register("nether_bricks", stone(2.0F, 6.0F));
	public static final Block CRACKED_NETHER_BRICKS = register("cracked_nether_bricks", stone(2.0F, 6.0F));
	public static final Block END_PORTAL_FRAME = register("end_portal_frame", plain(Properties.of().strength(-1.0F, 3600000.0F).lightLevel(s -> 1).noLootTable()));
	public static final Block REDSTONE_LAMP = register("redstone_lamp", plain(Properties.of().strength(0.3F).sound(SoundType.GLASS)));
	public static final Block TRIPWIRE_HOOK = register("tripwire_hook", plain(Properties.of().noCollission()));
	public static final Block BARRIER = register("barrier", plain(Properties.of().strength(-1.0F, 3600000.8F).noLootTable().noOcclusion()));
	public static final Block TERRACOTTA = register("terracotta", stone(1.25F, 4.2F));
	public static final Block PACKED_ICE = register("packed_ice", plain(Properties.of().friction(0.98F).strength(0.5F).sound(SoundType.GLASS)));
	public static final Block DAYLIGHT_DETECTOR = register("daylight_detector", plain(Properties.of().strength(0.2F)));
	public static final Block REDSTONE_BLOCK = register("redstone_block", plain(Properties.of().requiresCorrectToolForDrops().strength(5.0F, 6.0F).sound(SoundType.METAL)));
	public static final Block ACTIVATOR_RAIL = register("activator_rail", plain(Properties.of().noCollission().strength(0.7F)));
	/**
	 * Built as a DispenserBlock, whereas the game uses DropperBlock, a subclass that drops items
	 * instead of dispensing them.
	 */
	public static final Block DROPPER = register("dropper", new DispenserBlock(Properties.of().requiresCorrectToolForDrops().strength(3.5F)));
	public static final Block KELP = register("kelp", plain(Properties.of().noCollission().randomTicks().instabreak().pushReaction(PushReaction.DESTROY)));
	public static final Block KELP_PLANT = register("kelp_plant", plain(Properties.of().noCollission().instabreak().pushReaction(PushReaction.DESTROY)));
	public static final Block BLUE_ICE = register("blue_ice", plain(Properties.of().strength(2.8F).friction(0.989F).sound(SoundType.GLASS)));
	public static final Block MAGMA_BLOCK = register("magma_block", plain(Properties.of().requiresCorrectToolForDrops().lightLevel(s -> 3).randomTicks().strength(0.5F)));
	public static final Block OBSERVER = register("observer", plain(Properties.of().strength(3.0F).requiresCorrectToolForDrops()));
	public static final Block WET_SPONGE = register("wet_sponge", plain(Properties.of().strength(0.6F).sound(SoundType.GRAVEL)));
	/**
	 * Defaults to unlit and lacks the signal-fire and waterlogged properties, whereas the game's
	 * campfire defaults to lit.
	 */
	public static final Block CAMPFIRE = register("campfire", withBlockEntity(Block.box(0, 0, 0, 16, 7, 16), Properties.of().strength(2.0F).sound(SoundType.WOOD).lightLevel(s -> s.getValue(BlockStateProperties.LIT) ? 15 : 0).noOcclusion(), BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.LIT));
	/**
	 * Also defaults to unlit, unlike the game's soul campfire.
	 */
	public static final Block SOUL_CAMPFIRE = register("soul_campfire", withBlockEntity(Block.box(0, 0, 0, 16, 7, 16), Properties.of().strength(2.0F).sound(SoundType.WOOD).lightLevel(s -> s.getValue(BlockStateProperties.LIT) ? 10 : 0).noOcclusion(), BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.LIT));
	public static final Block SMOKER = register("smoker", withBlockEntity(Properties.of().requiresCorrectToolForDrops().strength(3.5F), BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.LIT));
	public static final Block BLAST_FURNACE = register("blast_furnace", withBlockEntity(Properties.of().requiresCorrectToolForDrops().strength(3.5F), BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.LIT));
	public static final Block TARGET = register("target", plain(Properties.of().strength(0.5F)));
	public static final Block CRYING_OBSIDIAN = register("crying_obsidian", stone(50.0F, 1200.0F));
	public static final Block POLISHED_BLACKSTONE_BRICKS = register("polished_blackstone_bricks", stone(1.5F, 6.0F));
	public static final Block CRACKED_POLISHED_BLACKSTONE_BRICKS = register("cracked_polished_blackstone_bricks", stone(1.5F, 6.0F));
	public static final Block TUFF = register("tuff", stone(1.5F, 6.0F));
	public static final Block CALCITE = register("calcite", stone(0.75F, 0.75F));
	public static final Block POWDER_SNOW = register("powder_snow", plain(Properties.of().strength(0.25F).sound(SoundType.SNOW).noCollission()));
	/**
	 * Goes through facing(), so it defaults to north; the game's lightning rod defaults to facing
	 * up and also has a waterlogged property.
	 */
	public static final Block LIGHTNING_ROD = register("lightning_rod", facing(Properties.of().requiresCorrectToolForDrops().strength(3.0F, 6.0F).sound(SoundType.COPPER).noOcclusion(), BlockStateProperties.FACING, BlockStateProperties.POWERED));
	public static final Block DEEPSLATE = register("deepslate", stone(3.0F, 6.0F));
	public static final Block COBBLED_DEEPSLATE = register("cobbled_deepslate", stone(3.5F, 6.0F));
	public static final Block DEEPSLATE_BRICKS = register("deepslate_bricks", stone(3.5F, 6.0F));
	public static final Block CRACKED_DEEPSLATE_BRICKS = register("cracked_deepslate_bricks", stone(3.5F, 6.0F));
	public static final Block DEEPSLATE_TILES = register("deepslate_tiles", stone(3.5F, 6.0F));
	public static final Block CRACKED_DEEPSLATE_TILES = register("cracked_deepslate_tiles", stone(3.5F, 6.0F));
	public static final Block SMOOTH_BASALT = register("smooth_basalt", stone(1.25F, 4.2F));
	public static final Block COMPARATOR = register("comparator", plain(Properties.of().instabreak()));

	private static Block register(String name, Block block) {
		return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
	}

	/**
	 * Gives a Block with no state properties or behaviour of its own, whereas the game has
	 * dedicated classes for several of these, such as grass, farmland moisture, snow layers,
	 * rails, pistons, repeaters and comparators.
	 */
	private static Block plain(Properties properties) {
		return new Block(properties);
	}

	private static Block stone(float hardness, float resistance) {
		return new Block(Properties.of().requiresCorrectToolForDrops().strength(hardness, resistance));
	}

	/** A block with the given state properties; the first, a facing, defaults to north. */
	private static Block facing(Properties properties, Property<?>... stateProperties) {
		return new Block(properties) {
			{
				BlockState state = defaultBlockState().setValue(BlockStateProperties.FACING == stateProperties[0] ? BlockStateProperties.FACING : BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
				for (int i = 1; i < stateProperties.length; i++)
					state = state.setValue((net.minecraft.world.level.block.state.properties.BooleanProperty) stateProperties[i], false);
				registerDefaultState(state);
			}

			@Override
			protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
				builder.add(stateProperties);
			}
		};
	}

	/**
	 * A facing block (as facing() makes) that keeps a block entity where it stands, as the game's furnaces and
	 * campfires do; what the game keeps in it (fuel, items, cooking) is not modelled.
	 */
	private static Block withBlockEntity(Properties properties, Property<?>... stateProperties) {
		return withBlockEntity(Shapes.block(), properties, stateProperties);
	}

	/** The same, with the given outline (a campfire's is 7 pixels high). */
	private static Block withBlockEntity(VoxelShape shape, Properties properties, Property<?>... stateProperties) {
		// Defines no ticker, so these block entities never tick, unlike the game's furnaces and
		// campfires, which tick to cook and burn.
		class WithBlockEntity extends Block implements EntityBlock {
			/**
			 * Each block makes its own type, and the type is never entered in the block-entity
			 * registry; in the game these types are registered, and both campfires share one.
			 */
			private final BlockEntityType<BlockEntity> type = new BlockEntityType<>((pos, state) -> new BlockEntity(this.type, pos, state) {
			}, Set.of(this));

			WithBlockEntity(Properties blockProperties) {
				super(blockProperties);
				BlockState state = defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
				for (int i = 1; i < stateProperties.length; i++)
					state = state.setValue((net.minecraft.world.level.block.state.properties.BooleanProperty) stateProperties[i], false);
				registerDefaultState(state);
			}

			@Override
			protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
				builder.add(stateProperties);
			}

			@Override
			public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
				return type.create(pos, state);
			}

			@Override
			protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
				return shape;
			}
		}
		return new WithBlockEntity(properties);
	}
}
