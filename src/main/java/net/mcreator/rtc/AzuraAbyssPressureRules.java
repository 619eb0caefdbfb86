/*
 * Enforces mining and placement limits in the dimension whose id is rtc:azura, using three
 * NeoForge event handlers that share one dimension check. Left-click and break events at Y 80 or
 * below are cancelled unless the block is air, an ore in c:ores, or in the breakable tag, and
 * players with instabuild skip that check. Placements at Y 96 or below of blocks outside the
 * placeable tag are cancelled and turned into water on a later server task. Action-bar messages
 * for each rule are throttled per player through two maps of game-time stamps.
 */
package net.mcreator.rtc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber
public class AzuraAbyssPressureRules
{
	private static final ResourceLocation AZURA_ID =
			ResourceLocation.parse("rtc:azura");

	/**
	 * The comparisons are inclusive: a block at Y 80 is locked, while one at Y 81 is not.
	 */
	private static final int ABYSS_MINING_LOCK_Y = 80;
	private static final int PRESSURE_CRUSH_PLACED_BLOCK_Y = 96;

	private static final TagKey<Block> COMMON_ORES =
			TagKey.create(Registries.BLOCK,
					ResourceLocation.parse("c:ores"));

	private static final TagKey<Block> AZURA_ABYSS_BREAKABLE =
			TagKey.create(Registries.BLOCK,
					ResourceLocation.parse("rtc:azura_abyssbreakable"));

	private static final TagKey<Block> AZURA_ABYSS_PLACEABLE =
			TagKey.create(Registries.BLOCK,
					ResourceLocation.parse("rtc:azura_abyssplaceable"));

	/**
	 * Keyed by player UUID, each value is the game time of the last message sent; mining and
	 * placing have separate maps so one message does not silence the other.
	 */
	private static final Map<UUID, Long> LAST_MINING_MESSAGE = new HashMap<>();
	private static final Map<UUID, Long> LAST_PLACING_MESSAGE = new HashMap<>();

	/**
	 * At 20 ticks per second this is a little over two seconds between repeated messages.
	 */
	private static final int MESSAGE_COOLDOWN_TICKS = 45;

	@SubscribeEvent
	public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event)
	{
		Level level = event.getLevel();

		// Left-click events fire on both sides, and only the server copy is allowed to cancel and
		// send messages.
		if (level.isClientSide())
			return;

		if (!(level instanceof ServerLevel serverLevel))
			return;

		if (!isAzura(serverLevel))
			return;

		Player player = event.getEntity();

		if (canBypassPressure(player))
			return;

		BlockPos pos = event.getPos();

		if (pos.getY() > ABYSS_MINING_LOCK_Y)
			return;

		BlockState state = serverLevel.getBlockState(pos);

		if (canMineInAbyss(state))
			return;

		// Cancelling the left click stops the player from starting to break the block. The break
		// handler below repeats the same test, so the block is still protected if a break event
		// arrives without a cancelled click.
		event.setCanceled(true);

		if (player instanceof ServerPlayer serverPlayer)
		{
			sendMiningMessage(serverLevel, serverPlayer);
		}
	}

	@SubscribeEvent
	public static void onBreakBlock(BlockEvent.BreakEvent event)
	{
		if (!(event.getLevel() instanceof ServerLevel serverLevel))
			return;

		if (!isAzura(serverLevel))
			return;

		Player player = event.getPlayer();

		if (canBypassPressure(player))
			return;

		BlockPos pos = event.getPos();

		if (pos.getY() > ABYSS_MINING_LOCK_Y)
			return;

		// The state comes from the event instead of being read from the level, so it is the block
		// actually being broken.
		BlockState state = event.getState();

		if (canMineInAbyss(state))
			return;

		event.setCanceled(true);

		if (player instanceof ServerPlayer serverPlayer)
		{
			sendMiningMessage(serverLevel, serverPlayer);
		}
	}

	@SubscribeEvent
	public static void onEntityPlaceBlock(BlockEvent.EntityPlaceEvent event)
	{
		if (!(event.getLevel() instanceof ServerLevel serverLevel))
			return;

		if (!isAzura(serverLevel))
			return;

		BlockPos pos = event.getPos();

		// Placement uses a higher limit than mining, so between Y 81 and Y 96 blocks can be mined
		// freely but are still crushed when placed.
		if (pos.getY() > PRESSURE_CRUSH_PLACED_BLOCK_Y)
			return;

		BlockState placed = event.getPlacedBlock();

		if (canPlaceInAbyssPressure(placed))
			return;

		if (placed.is(AZURA_ABYSS_PLACEABLE))
			return;

		// The placement is cancelled first and water is written at the same position once the
		// cancelled placement has been undone.
		event.setCanceled(true);

		serverLevel.getServer().execute(() -> crushIntoWater(serverLevel, pos));

		Entity entity = event.getEntity();

		// Instabuild only suppresses the message here; the placement is still cancelled and
		// crushed for every entity, including creative players.
		if (entity instanceof ServerPlayer serverPlayer && !canBypassPressure(serverPlayer))
		{
			sendPlacingMessage(serverLevel, serverPlayer);
		}
	}

	private static boolean isAzura(ServerLevel level)
	{
		return level.dimension().location().equals(AZURA_ID);
	}

	private static boolean canBypassPressure(Player player)
	{
		// A null player, such as a break without a player, returns false and so goes through the
		// normal checks.
		return player != null && player.getAbilities().instabuild;
	}

	private static boolean canMineInAbyss(BlockState state)
	{
		if (state.isAir())
			return true;

		if (state.is(COMMON_ORES))
			return true;

		if (state.is(AZURA_ABYSS_BREAKABLE))
			return true;

		return false;
	}

	private static boolean canPlaceInAbyssPressure(BlockState state)
	{
		if (state.isAir())
			return true;

		if (state.is(AZURA_ABYSS_PLACEABLE))
			return true;

		return false;
	}

	private static void crushIntoWater(ServerLevel level, BlockPos pos)
	{
		// The water write runs later on the server thread, and by then the chunk may no longer be
		// loaded.
		if (!level.hasChunkAt(pos))
			return;

		// Flag 3 both updates neighbouring blocks and sends the change to clients.
		level.setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
		// Event 2001 plays the block-break particles and sound, here for the water state, to show
		// the crush.
		level.levelEvent(2001, pos, Block.getId(Blocks.WATER.defaultBlockState()));
	}

	private static void sendMiningMessage(ServerLevel level, ServerPlayer player)
	{
		if (!shouldSendMessage(level, player, LAST_MINING_MESSAGE))
			return;

		Component msg =
				Component.literal("")
						.append(Component.literal("This rock is too dense")
								.withStyle(Style.EMPTY
										.withBold(true)
										.withColor(TextColor.fromRgb(0xFF5555))))
						.append(Component.literal(" to mine. "))
						.append(Component.literal("Loose ore")
								.withStyle(Style.EMPTY
										.withBold(true)
										.withColor(TextColor.fromRgb(0x55FF55))))
						.append(Component.literal(" might break free."));

		// Passing true shows the text on the action bar, not in chat.
		player.displayClientMessage(msg, true);
	}

	private static void sendPlacingMessage(ServerLevel level, ServerPlayer player)
	{
		if (!shouldSendMessage(level, player, LAST_PLACING_MESSAGE))
			return;

		Component msg =
				Component.literal("")
						.append(Component.literal("The "))
						.append(Component.literal("abyssal pressure")
								.withStyle(Style.EMPTY
										.withBold(true)
										.withColor(TextColor.fromRgb(0xFF5555))))
						.append(Component.literal(" crushes the placed block."));

		player.displayClientMessage(msg, true);
	}

	private static boolean shouldSendMessage(ServerLevel level, ServerPlayer player, Map<UUID, Long> messageMap)
	{
		long now = level.getGameTime();
		UUID uuid = player.getUUID();

		// The very low default makes a player's first message always pass. For example, if last is
		// 100 and now is 140, the gap of 40 is under 45 and nothing is sent; at 145 the message is
		// sent and 145 is stored. The stamp only changes when a message is actually sent.
		long last = messageMap.getOrDefault(uuid, -999999L);

		if (now - last < MESSAGE_COOLDOWN_TICKS)
			return false;

		messageMap.put(uuid, now);
		return true;
	}
}
