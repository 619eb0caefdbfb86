// Stand-in for the game's class net.minecraft.world.level.block.Block: a kind of block, with its states.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
	public static final MapCodec<Block> CODEC = simpleCodec(Block::new);
	public static final int UPDATE_NEIGHBORS = 1;
	public static final int UPDATE_CLIENTS = 2;
	public static final int UPDATE_KNOWN_SHAPE = 16;
	public static final int UPDATE_SUPPRESS_DROPS = 32;
	public static final int UPDATE_MOVE_BY_PISTON = 64;
	public static final int UPDATE_ALL = 3;
	// Ids of states for Block.getId, in the order they are first asked for.
	private static final List<BlockState> STATE_IDS = new CopyOnWriteArrayList<>();
	protected final StateDefinition<Block, BlockState> stateDefinition;
	private BlockState defaultBlockState;

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		createBlockStateDefinition(builder);
		this.stateDefinition = builder.create(BlockState::new);
		registerDefaultState(stateDefinition.any());
	}

	@Override
	protected MapCodec<? extends Block> codec() {
		return CODEC;
	}

	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
	}

	protected final void registerDefaultState(BlockState state) {
		this.defaultBlockState = state;
	}

	public final BlockState defaultBlockState() {
		return defaultBlockState;
	}

	public StateDefinition<Block, BlockState> getStateDefinition() {
		return stateDefinition;
	}

	@Nullable
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		return defaultBlockState();
	}

	public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
		return Shapes.box(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
	}

	/**
	 * Ids go to states in the order they are first asked for, so they depend on call order, and
	 * the first state asked for gets 0, the same id as null; the game fixes state ids when blocks
	 * register, with 0 for air.
	 */
	public static int getId(@Nullable BlockState state) {
		if (state == null)
			return 0;
		int id = STATE_IDS.indexOf(state);
		if (id < 0) {
			STATE_IDS.add(state);
			id = STATE_IDS.size() - 1;
		}
		return id;
	}

	/** Whether the block below can hold something at its centre on that face. */
	public static boolean canSupportCenter(LevelReader level, BlockPos pos, Direction face) {
		BlockState state = level.getBlockState(pos);
		// Checks the collision shape one box at a time: a single box must reach the face and cover
		// 7/16 to 9/16 on both other axes, so a centre covered only by several boxes together
		// fails, unlike the game, which tests the support shape's whole face.
		for (var box : state.getCollisionShape(level, pos).toAabbs()) {
			boolean touches = switch (face) {
				case DOWN -> box.minY <= 0;
				case UP -> box.maxY >= 1;
				case NORTH -> box.minZ <= 0;
				case SOUTH -> box.maxZ >= 1;
				case WEST -> box.minX <= 0;
				case EAST -> box.maxX >= 1;
			};
			boolean centre = face.getAxis() == Direction.Axis.Y ? box.minX <= 0.4375 && box.maxX >= 0.5625 && box.minZ <= 0.4375 && box.maxZ >= 0.5625
					: face.getAxis() == Direction.Axis.X ? box.minY <= 0.4375 && box.maxY >= 0.5625 && box.minZ <= 0.4375 && box.maxZ >= 0.5625
							: box.minX <= 0.4375 && box.maxX >= 0.5625 && box.minY <= 0.4375 && box.maxY >= 0.5625;
			if (touches && centre)
				return true;
		}
		return false;
	}

	public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity, @Nullable Entity entity, ItemStack tool) {
		LootParams.Builder params = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos)).withParameter(LootContextParams.TOOL, tool)
				.withParameter(LootContextParams.BLOCK_STATE, state).withOptionalParameter(LootContextParams.THIS_ENTITY, entity).withOptionalParameter(LootContextParams.BLOCK_ENTITY, blockEntity);
		return state.getDrops(params);
	}

	/**
	 * No spawnAfterBreak call follows the drops in any of the three dropResources methods, unlike
	 * the game's versions, so whatever the game runs there never happens here.
	 */
	public static void dropResources(BlockState state, Level level, BlockPos pos) {
		if (level instanceof ServerLevel serverLevel)
			getDrops(state, serverLevel, pos, level.getBlockEntity(pos), null, ItemStack.EMPTY).forEach(stack -> popResource(level, pos, stack));
	}

	public static void dropResources(BlockState state, LevelAccessor level, BlockPos pos, @Nullable BlockEntity blockEntity) {
		if (level instanceof ServerLevel serverLevel)
			getDrops(state, serverLevel, pos, blockEntity, null, ItemStack.EMPTY).forEach(stack -> popResource(serverLevel, pos, stack));
	}

	public static void dropResources(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity, @Nullable Entity entity, ItemStack tool) {
		if (level instanceof ServerLevel serverLevel)
			getDrops(state, serverLevel, pos, blockEntity, entity, tool).forEach(stack -> popResource(level, pos, stack));
	}

	/** Spawns the stack as an item entity near the block's centre, on the server. */
	public static void popResource(Level level, BlockPos pos, ItemStack stack) {
		// Spawns even when the block-drops game rule is off, unlike the game, which checks that
		// rule first.
		if (level.isClientSide() || stack.isEmpty())
			return;
		double x = pos.getX() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5;
		double y = pos.getY() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5 - 0.125;
		double z = pos.getZ() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5;
		ItemEntity item = new ItemEntity(level, x, y, z, stack);
		item.setDefaultPickUpDelay();
		level.addFreshEntity(item);
	}

	@Override
	public Item asItem() {
		return Item.byBlock(this);
	}

	public Holder.Reference<Block> builtInRegistryHolder() {
		return (Holder.Reference<Block>) BuiltInRegistries.BLOCK.wrapAsHolder(this);
	}

	public String getDescriptionId() {
		ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
		return "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
	}

	public float getExplosionResistance() {
		return explosionResistance;
	}

	/** Whether fire can catch on this face; here the blocks lava can set alight. */
	public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
		return state.ignitedByLava();
	}

	public SoundType getSoundType(BlockState state) {
		return soundType;
	}

	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
	}

	public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
	}

	public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
	}

	/**
	 * Skips the break particles and the block-destroy game event that the game's version sends.
	 */
	public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
		return state;
	}

	public void destroy(LevelAccessor level, BlockPos pos, BlockState state) {
	}

	/**
	 * Ignores the block-drops game rule that the game checks before awarding experience.
	 */
	public void popExperience(ServerLevel level, BlockPos pos, int amount) {
		if (amount > 0)
			ExperienceOrb.award(level, Vec3.atCenterOf(pos), amount);
	}

	@Override
	public String toString() {
		return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
	}
}
