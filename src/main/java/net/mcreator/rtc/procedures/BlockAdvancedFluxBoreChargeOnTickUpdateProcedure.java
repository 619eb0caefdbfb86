/*
 * Drives a timed mining charge whose state lives in its block entity's persistent data. While
 * "active" is 1, each server call counts "timer" down by one, beeps when the timer is on a
 * multiple of 20, and resends the block to clients. When the timer reaches zero the charge clears
 * its own state and plays an explosion. It then breaks every breakable block in a three-layer slab
 * covering the whole 16×16 chunk, spawning normal loot with ores mined by a Fortune tool, and
 * finally removes itself.
 */
package net.mcreator.rtc.procedures;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class BlockAdvancedFluxBoreChargeOnTickUpdateProcedure {
	/**
	 * Number of layers mined above and below the charge; with 1 the slab is three blocks tall, so
	 * up to 3 × 16 × 16 − 1 = 767 positions are visited.
	 */
	private static final int VERTICAL_RADIUS = 1;
	private static final TagKey<Block> ORES_TAG =
			TagKey.create(Registries.BLOCK, ResourceLocation.parse("c:ores"));

	public static void execute(LevelAccessor world, double x, double y, double z) {
		BlockPos chargePos = BlockPos.containing(x, y, z);

		// A missing block entity reads as -1, so a charge with no block entity, or one that is not
		// armed, does nothing.
		if (getBlockNBTNumber(world, chargePos, "active") != 1)
			return;

		// The beep test uses the timer before this call's decrement: starting at 60, beeps sound
		// at 60, 40 and 20, and the call that takes 1 down to 0 detonates without a beep.
		if (!world.isClientSide() && getBlockNBTNumber(world, chargePos, "timer") % 20 == 0
				&& world instanceof Level level) {
			level.playSound(null, chargePos,
					BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:c4_beep_mono")),
					SoundSource.NEUTRAL,
					1, 1);
		}

		if (!world.isClientSide()) {
			BlockEntity blockEntity = world.getBlockEntity(chargePos);
			BlockState blockState = world.getBlockState(chargePos);
			if (blockEntity != null) {
				// An unset timer reads as 0, so an active charge with no timer drops to -1 on its
				// first call and detonates at once.
				blockEntity.getPersistentData().putDouble("timer",
						getBlockNBTNumber(world, chargePos, "timer") - 1);
				blockEntity.setChanged();
			}
			if (world instanceof Level level) {
				// Flag 3 notifies neighbours and resends the block to clients so the changed data
				// reaches them.
				level.sendBlockUpdated(chargePos, blockState, blockState, 3);
			}
		}

		// Detonation needs a ServerLevel for particles and loot, so on the client side this branch
		// never runs.
		if (getBlockNBTNumber(world, chargePos, "timer") <= 0
				&& world instanceof ServerLevel serverLevel) {
			detonateAdvancedFluxBore(serverLevel, chargePos);
		}
	}

	private static void detonateAdvancedFluxBore(ServerLevel world, BlockPos chargePos) {
		BlockEntity blockEntity = world.getBlockEntity(chargePos);
		if (blockEntity != null) {
			// Active and timer are cleared before any mining, so the block entity already holds a
			// disarmed state while the blocks around it are broken.
			blockEntity.getPersistentData().putDouble("active", 0);
			blockEntity.getPersistentData().putDouble("timer", 0);
			blockEntity.setChanged();
		}

		world.playSound(null, chargePos,
				BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft:entity.generic.explode")),
				SoundSource.BLOCKS,
				4, 0.8f);

		world.sendParticles(ParticleTypes.EXPLOSION_EMITTER,
				chargePos.getX() + 0.5, chargePos.getY() + 0.5, chargePos.getZ() + 0.5,
				1, 0.0, 0.0, 0.0, 0.0);

		ItemStack normalTool = new ItemStack(Items.NETHERITE_PICKAXE);
		ItemStack fortuneTool = new ItemStack(Items.NETHERITE_PICKAXE);
		try {
			// If the Fortune holder cannot be resolved, the exception is swallowed and ores get an
			// unenchanted pickaxe's drops.
			fortuneTool.enchant(world.registryAccess().holderOrThrow(Enchantments.FORTUNE), 1);
		} catch (Exception ignored) {
		}

		// Bounds of the chunk that contains the charge
		int chunkMinX = chargePos.getX() >> 4 << 4;
		// Shifting right then left by 4 clears the low four bits, flooring to a multiple of 16
		// even for negatives: x = -5 gives -16, x = 37 gives 32 with a maximum of 47.
		int chunkMinZ = chargePos.getZ() >> 4 << 4;
		int chunkMaxX = chunkMinX + 15;
		int chunkMaxZ = chunkMinZ + 15;

		int centerY = chargePos.getY();
		for (int y = centerY - VERTICAL_RADIUS; y <= centerY + VERTICAL_RADIUS; y++) {
			for (int x = chunkMinX; x <= chunkMaxX; x++) {
				for (int z = chunkMinZ; z <= chunkMaxZ; z++) {
					BlockPos targetPos = new BlockPos(x, y, z);
					// The charge's own position is skipped here and removed separately once the
					// loop ends.
					if (targetPos.equals(chargePos)) {
						continue;
					}
					mineBlock(world, targetPos, normalTool, fortuneTool);
				}
			}
		}

		world.removeBlock(chargePos, false);
	}

	private static void mineBlock(ServerLevel world, BlockPos targetPos, ItemStack normalTool, ItemStack fortuneTool) {
		// Layers past the world's build limits are skipped, which matters when the charge sits on
		// the top or bottom layer.
		if (world.isOutsideBuildHeight(targetPos)) {
			return;
		}

		BlockState state = world.getBlockState(targetPos);
		if (state.isAir()) {
			return;
		}
		// Unbreakable blocks such as bedrock
		if (state.getDestroySpeed(world, targetPos) < 0.0f) {
			return;
		}

		// Loot tables that read the block entity get it through this optional parameter; it is
		// null for blocks without one.
		BlockEntity targetBlockEntity = state.hasBlockEntity() ? world.getBlockEntity(targetPos) : null;
		ItemStack tool = state.is(ORES_TAG) ? fortuneTool : normalTool;

		LootParams.Builder lootBuilder = new LootParams.Builder(world)
				.withParameter(LootContextParams.ORIGIN, targetPos.getCenter())
				.withParameter(LootContextParams.TOOL, tool)
				.withOptionalParameter(LootContextParams.BLOCK_ENTITY, targetBlockEntity);
		// Drops are computed before the block is replaced, while its state and block entity still
		// exist.
		List<ItemStack> drops = state.getDrops(lootBuilder);

		// Setting air directly spawns nothing itself; only the loot list computed above is
		// dropped, so items are not doubled.
		world.setBlock(targetPos, Blocks.AIR.defaultBlockState(), 3);

		for (ItemStack drop : drops) {
			Block.popResource(world, targetPos, drop);
		}
		state.getBlock().destroy(world, targetPos, state);
	}

	/**
	 * Returns the named number from the block entity's persistent data, 0 when the key is absent,
	 * and -1 when there is no block entity.
	 */
	private static double getBlockNBTNumber(LevelAccessor world, BlockPos pos, String tag) {
		BlockEntity blockEntity = world.getBlockEntity(pos);
		if (blockEntity != null) {
			return blockEntity.getPersistentData().getDouble(tag);
		}
		return -1;
	}
}
