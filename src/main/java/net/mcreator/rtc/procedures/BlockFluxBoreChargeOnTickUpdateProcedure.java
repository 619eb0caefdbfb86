/*
 * Runs each tick for a charge block: while its block-entity "active" value is 1, the server counts
 * a "timer" value down and beeps when it is a multiple of 20. Once the timer reaches zero or below
 * on a server level, the charge detonates. It clears its own flags, plays an explosion and bores a
 * 3x3 tunnel straight away from the block's facing. Each tunnel block drops its loot, using a
 * Fortune IV pickaxe for blocks in the c:ores tag, and then the charge removes itself.
 */
package net.mcreator.rtc.procedures;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class BlockFluxBoreChargeOnTickUpdateProcedure {

	/**
	 * Depths run 1 to 64 from the charge, so the charge's own position is never mined; with radius
	 * 1 that is 64 × 9 = 576 positions.
	 */
	private static final int TUNNEL_LENGTH = 64;
	/**
	 * Offsets run from -1 to 1 on both side directions, which gives a 3x3 cross-section.
	 */
	private static final int TUNNEL_RADIUS = 1;
	private static final TagKey<Block> ORES_TAG = TagKey.create(Registries.BLOCK, ResourceLocation.parse("c:ores"));
	public static void execute(LevelAccessor world, double x, double y, double z) {
		BlockPos chargePos = BlockPos.containing(x, y, z);
		// If not active — do nothing
		if (getBlockNBTNumber(world, chargePos, "active") != 1.0D) {
			// A missing block entity reads as -1, so it also stops here.
			return;
		}
		// Server side — beep every 20 ticks
		if (!world.isClientSide() && (getBlockNBTNumber(world, chargePos, "timer") % 20) == 0.0D) {
			if (world instanceof Level _level) {
				_level.playSound(null, chargePos, (SoundEvent) BuiltInRegistries.SOUND_EVENT
						.get(ResourceLocation.parse("rtc:c4_beep_mono")), net.minecraft.sounds.SoundSource.NEUTRAL, 1, 1);
			}
		}
		// Timer logic (server only)
		if (!world.isClientSide()) {
			BlockEntity be = world.getBlockEntity(chargePos);
			BlockState bs = world.getBlockState(chargePos);
			if (be != null) {
				// Trace for timer 40: it beeps at 40 and at 20. The tick that starts at 1
				// decrements it to 0, and the check below then detonates on that same tick.
				be.getPersistentData().putDouble("timer", getBlockNBTNumber(world, chargePos, "timer") - 1);
				be.setChanged();
			}
			// Old and new state are the same; flag 3 notifies neighbours and sends the update to
			// clients.
			if (world instanceof Level _level)
				_level.sendBlockUpdated(chargePos, bs, bs, 3);
		}
		// Detonate once the timer has run out
		if (getBlockNBTNumber(world, chargePos, "timer") <= 0.0D) {
			// The client also reads the timer, but only a ServerLevel bores the tunnel.
			if (world instanceof ServerLevel serverLevel){
				detonateFluxBore(serverLevel, chargePos);
			}
		}
	}
	private static void detonateFluxBore(ServerLevel world, BlockPos chargePos) {
		BlockEntity be = world.getBlockEntity(chargePos);
		if (be != null) {
			// Clearing "active" makes any later tick return early before the block is removed.
			be.getPersistentData().putDouble("active", 0.0D);
			be.getPersistentData().putDouble("timer", 0.0D);
			be.setChanged();
		}
		// The tunnel runs opposite the facing. A block with no facing or axis falls back to NORTH,
		// so it bores SOUTH.
		Direction mainDir = getBlockDirection(world, chargePos).getOpposite();
		// EXPLOSION EFFECT
		world.playSound(null, chargePos, (SoundEvent) BuiltInRegistries.SOUND_EVENT
				.get(ResourceLocation.parse("minecraft:entity.generic.explode")), net.minecraft.sounds.SoundSource.BLOCKS, 4, 0.8F);
		world.sendParticles(ParticleTypes.EXPLOSION_EMITTER, chargePos.getX() + 0.5, chargePos.getY() + 0.5, chargePos.getZ() + 0.5, 1, 0, 0, 0, 0);
		ItemStack normalTool = new ItemStack(Items.NETHERITE_PICKAXE);
		ItemStack fortuneTool = new ItemStack(Items.NETHERITE_PICKAXE);
		try {
			fortuneTool.enchant(world.registryAccess().holderOrThrow(Enchantments.FORTUNE), 4);
		} catch (Exception ignored) {}
		Direction.Axis mainAxis = mainDir.getAxis();
		Direction offsetA = getFirstTunnelOffsetDirection(mainAxis);
		Direction offsetB = getSecondTunnelOffsetDirection(mainAxis);
		for (int depth = 1; depth <= TUNNEL_LENGTH; depth++) {
			BlockPos center = chargePos.relative(mainDir, depth);
			for (int a = -TUNNEL_RADIUS; a <= TUNNEL_RADIUS; a++) {
				for (int b = -TUNNEL_RADIUS; b <= TUNNEL_RADIUS; b++) {
					// Example: with mainDir EAST, offsets are UP and EAST. At depth 1 with a=-1
					// and b=1, the target is two east and one down from the charge.
					BlockPos targetPos = center.relative(offsetA, a).relative(offsetB, b);
					mineBlock(world, targetPos, normalTool, fortuneTool);
				}
			}
		}
		world.removeBlock(chargePos, false);
	}
	// ---- MINING LOGIC (PROPER DROPS + FORTUNE) ----
	private static void mineBlock(ServerLevel world, BlockPos pos, ItemStack normal, ItemStack fortune) {
		if (world.isOutsideBuildHeight(pos)) return;
		BlockState state = world.getBlockState(pos);
		if (state.isAir()) return;
		// A negative destroy speed marks blocks like bedrock, which are left in place.
		if (state.getDestroySpeed(world, pos) < 0.0F) return; // unbreakable
		BlockEntity be = state.hasBlockEntity() ? world.getBlockEntity(pos) : null;
		ItemStack tool = state.is(ORES_TAG) ? fortune : normal;
		LootParams.Builder params = new LootParams.Builder(world)
				.withParameter(LootContextParams.ORIGIN, pos.getCenter())
				.withParameter(LootContextParams.TOOL, tool)
				.withOptionalParameter(LootContextParams.BLOCK_ENTITY, be);
		// Drops are computed before the block is replaced with air, so the block entity is still
		// available to the loot context.
		List<ItemStack> drops = state.getDrops(params);
		world.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
		for (ItemStack stack : drops) {
			Block.popResource(world, pos, stack);
		}
		// The old state is passed so the block's destroy hook still runs after removal.
		state.getBlock().destroy(world, pos, state);
	}
	// Direction helpers
	private static Direction getFirstTunnelOffsetDirection(Direction.Axis axis) {
		// Both helpers return directions perpendicular to the main axis: X gives UP/SOUTH, Y gives
		// EAST/SOUTH and Z gives UP/EAST.
		if (axis == Direction.Axis.X)
			return Direction.UP;
		if (axis == Direction.Axis.Y)
			return Direction.EAST;
		return Direction.UP;
	}
	private static Direction getSecondTunnelOffsetDirection(Direction.Axis axis) {
		if (axis == Direction.Axis.X)
			return Direction.SOUTH;
		if (axis == Direction.Axis.Y)
			return Direction.SOUTH;
		return Direction.EAST;
	}
	private static double getBlockNBTNumber(LevelAccessor world, BlockPos pos, String tag) {
		BlockEntity be = world.getBlockEntity(pos);
		if (be != null)
			return be.getPersistentData().getDouble(tag);
		// -1 is the fallback when there is no block entity; it is never equal to 1, so the charge
		// stays inactive.
		return -1;
	}

	private static Direction getBlockDirection(LevelAccessor world, BlockPos pos) {
		BlockState bs = world.getBlockState(pos);
		// "facing" is looked up by name, so any block with a Direction-valued property of that
		// name works.
		Property<?> f = bs.getBlock().getStateDefinition().getProperty("facing");
		if (f != null && bs.getValue(f) instanceof Direction dir)
			return dir;
		// For axis-only blocks, the positive end of the axis is taken as the facing.
		if (bs.hasProperty(BlockStateProperties.AXIS))
			return Direction.fromAxisAndDirection(bs.getValue(BlockStateProperties.AXIS), Direction.AxisDirection.POSITIVE);
		if (bs.hasProperty(BlockStateProperties.HORIZONTAL_AXIS))
			return Direction.fromAxisAndDirection(bs.getValue(BlockStateProperties.HORIZONTAL_AXIS), Direction.AxisDirection.POSITIVE);
		return Direction.NORTH;
	}
}
