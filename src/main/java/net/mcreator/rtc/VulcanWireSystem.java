package net.mcreator.rtc;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.rtc.block.entity.BlockVulcanCombinedTransistorBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanCounterBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanLaserDetectorBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanTransistorBlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

/**
 * Central wire registry for power and signal wires.
 * <p>
 * Wires and accumulator energy are saved per level. Power flows through power wires
 * to accumulators unless a blocking Vulcan transistor lies on the path.
 * <p>
 * Connections/wires are synced client-side for rendering wires in-world.
 */
@EventBusSubscriber(modid = "rtc")
public class VulcanWireSystem {
	/* Longest allowed wire span, in blocks. */
	public static final int MAX_WIRE_DISTANCE = 8;
	public static final int MAX_CONNECTIONS_PER_NODE = 8;
	public static final int ACCUMULATOR_CAPACITY = 100000;
	public static final int ADMIN_ACCUMULATOR_DISPLAY_ENERGY = 100000;
	public static final int ACCUMULATOR_PASSIVE_LOSS_PER_SECOND = 4;

	public static final int WIRE_POWER = 0;
	public static final int WIRE_SIGNAL = 1;
	public static final int WIRE_GALLIUM_SIGNAL = 2;

	private static final int SYNC_RATE_TICKS = 10;
	private static final String SAVE_NAME = "rtc_vulcan_wire_system";

	private static final Map<WireKey, WireConnection> CLIENT_WIRES = new ConcurrentHashMap<>();
	private static final Map<Long, Integer> CLIENT_ACCUMULATOR_ENERGY = new ConcurrentHashMap<>();
	private static final Set<Long> CLIENT_BLOCKED_TRANSISTORS = ConcurrentHashMap.newKeySet();
	private static final Set<WireKey> CLIENT_ACTIVE_SIGNAL_WIRES = ConcurrentHashMap.newKeySet();

	public record WireKey(long a, long b, int type) {
		public WireKey {
			if (a > b) {
				long old = a;
				a = b;
				b = old;
			}
			type = sanitizeWireType(type);
		}

		public static WireKey of(long a, long b, int type) {
			return new WireKey(a, b, type);
		}

		public static WireKey of(BlockPos a, BlockPos b, int type) {
			return of(a.asLong(), b.asLong(), type);
		}
	}

	public record WireConnection(long a, long b, int type) {
		public WireConnection {
			if (a > b) {
				long old = a;
				a = b;
				b = old;
			}
			type = sanitizeWireType(type);
		}

		public WireConnection(long a, long b) {
			this(a, b, WIRE_POWER);
		}

		public WireKey key() {
			return WireKey.of(a, b, type);
		}

		public boolean isPower() {
			return type == WIRE_POWER;
		}

		public boolean isSignal() {
			return type == WIRE_SIGNAL || type == WIRE_GALLIUM_SIGNAL;
		}

		public boolean isHafniumSignal() {
			return type == WIRE_SIGNAL;
		}

		public boolean isGalliumSignal() {
			return type == WIRE_GALLIUM_SIGNAL;
		}
	}

	public record EnergyEntry(long pos, int energy) {
	}

	public static class WireSavedData extends SavedData {
		private static final SavedData.Factory<WireSavedData> FACTORY = new SavedData.Factory<>(WireSavedData::new, WireSavedData::load, null);

		private final Map<WireKey, WireConnection> wires = new HashMap<>();
		private final Map<Long, Set<WireKey>> byEndpoint = new HashMap<>();
		private final Map<Long, Integer> accumulatorEnergy = new HashMap<>();
		private int integrityScanCursor = 0;
		private long topologyVersion = 0L;
		private long networkCacheGameTime = Long.MIN_VALUE;
		private long networkCacheTopologyVersion = Long.MIN_VALUE;
		private final Map<NetworkCacheKey, NetworkSnapshot> networkCache = new HashMap<>();
		private long blockedTransistorCacheGameTime = Long.MIN_VALUE;
		private long blockedTransistorCacheTopologyVersion = Long.MIN_VALUE;
		private List<Long> blockedTransistorCache = List.of();

		public static WireSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
			WireSavedData data = new WireSavedData();
			ListTag wireList = tag.getList("wires", Tag.TAG_COMPOUND);
			for (int i = 0; i < wireList.size(); i++) {
				CompoundTag w = wireList.getCompound(i);
				int type = w.contains("type") ? sanitizeWireType(w.getInt("type")) : WIRE_POWER;
				data.addWireLoaded(w.getLong("a"), w.getLong("b"), type);
			}

			ListTag energyList = tag.getList("accumulatorEnergy", Tag.TAG_COMPOUND);
			for (int i = 0; i < energyList.size(); i++) {
				CompoundTag e = energyList.getCompound(i);
				data.accumulatorEnergy.put(e.getLong("pos"), Mth.clamp(e.getInt("energy"), 0, ACCUMULATOR_CAPACITY));
			}
			return data;
		}

		@Override
		public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
			ListTag wireList = new ListTag();
			for (WireConnection wire : wires.values()) {
				CompoundTag w = new CompoundTag();
				w.putLong("a", wire.a());
				w.putLong("b", wire.b());
				w.putInt("type", wire.type());
				wireList.add(w);
			}
			tag.put("wires", wireList);

			ListTag energyList = new ListTag();
			for (Map.Entry<Long, Integer> entry : accumulatorEnergy.entrySet()) {
				CompoundTag e = new CompoundTag();
				e.putLong("pos", entry.getKey());
				e.putInt("energy", Mth.clamp(entry.getValue(), 0, ACCUMULATOR_CAPACITY));
				energyList.add(e);
			}
			tag.put("accumulatorEnergy", energyList);
			return tag;
		}

		private void addWireLoaded(long a, long b, int type) {
			WireKey key = WireKey.of(a, b, type);
			if (key.a() == key.b())
				return;
			WireConnection wire = new WireConnection(key.a(), key.b(), key.type());
			wires.put(key, wire);
			index(key);
		}

		public boolean addWire(long a, long b, int type) {
			WireKey key = WireKey.of(a, b, type);
			if (key.a() == key.b())
				return false;
			if (wires.containsKey(key))
				return false;
			WireConnection wire = new WireConnection(key.a(), key.b(), key.type());
			wires.put(key, wire);
			index(key);
			setDirty();
			invalidateTopologyCache();
			return true;
		}

		public boolean removeWire(WireKey key) {
			WireConnection removed = wires.remove(key);
			if (removed == null)
				return false;
			unindex(key);
			setDirty();
			invalidateTopologyCache();
			return true;
		}

		public boolean removeAllAt(long pos) {
			Set<WireKey> touching = byEndpoint.get(pos);
			boolean changed = false;
			if (touching != null && !touching.isEmpty()) {
				for (WireKey key : new HashSet<>(touching)) {
					changed |= removeWire(key);
				}
			}
			if (accumulatorEnergy.remove(pos) != null) {
				changed = true;
				setDirty();
			}
			if (changed)
				invalidateTopologyCache();
			return changed;
		}

		private void index(WireKey key) {
			byEndpoint.computeIfAbsent(key.a(), p -> new HashSet<>()).add(key);
			byEndpoint.computeIfAbsent(key.b(), p -> new HashSet<>()).add(key);
		}

		private void unindex(WireKey key) {
			Set<WireKey> a = byEndpoint.get(key.a());
			if (a != null) {
				a.remove(key);
				if (a.isEmpty())
					byEndpoint.remove(key.a());
			}
			Set<WireKey> b = byEndpoint.get(key.b());
			if (b != null) {
				b.remove(key);
				if (b.isEmpty())
					byEndpoint.remove(key.b());
			}
		}

		public List<WireConnection> allWires() {
			return new ArrayList<>(wires.values());
		}

		public List<EnergyEntry> allEnergyEntries() {
			List<EnergyEntry> entries = new ArrayList<>();
			for (Map.Entry<Long, Integer> entry : accumulatorEnergy.entrySet()) {
				entries.add(new EnergyEntry(entry.getKey(), Mth.clamp(entry.getValue(), 0, ACCUMULATOR_CAPACITY)));
			}
			return entries;
		}

		public int connectionCount(long pos, int type) {
			Set<WireKey> touching = byEndpoint.get(pos);
			if (touching == null)
				return 0;
			int count = 0;
			for (WireKey key : touching) {
				if (key.type() == type)
					count++;
			}
			return count;
		}

		private void invalidateTopologyCache() {
			topologyVersion++;
			networkCache.clear();
			blockedTransistorCache = List.of();
			blockedTransistorCacheGameTime = Long.MIN_VALUE;
			blockedTransistorCacheTopologyVersion = Long.MIN_VALUE;
		}

		private void prepareNetworkCache(ServerLevel level) {
			long gameTime = level.getGameTime();
			if (networkCacheGameTime == gameTime && networkCacheTopologyVersion == topologyVersion)
				return;
			networkCache.clear();
			networkCacheGameTime = gameTime;
			networkCacheTopologyVersion = topologyVersion;
		}
	}

	private record NetworkCacheKey(long start, int type, boolean obeyBlockedTransistors) {
		public NetworkCacheKey {
			type = sanitizeWireType(type);
		}
	}

	private record NetworkSnapshot(Set<Long> nodes, List<Long> accumulators, boolean hasAdminAccumulator) {
	}

	private static int sanitizeWireType(int type) {
		if (type == WIRE_SIGNAL)
			return WIRE_SIGNAL;
		if (type == WIRE_GALLIUM_SIGNAL)
			return WIRE_GALLIUM_SIGNAL;
		return WIRE_POWER;
	}
	private static WireSavedData data(ServerLevel level) {
		return level.getDataStorage().computeIfAbsent(WireSavedData.FACTORY, SAVE_NAME);
	}

	public static boolean isWireNode(LevelAccessor world, BlockPos pos) {
		return isPowerWireNode(world, pos);
	}

	/**
	 * Power wire nodes still reject counters, because counters are signal-only.
	 * Signal wires explicitly use isSignalWireNode(...) below.
	 */
	public static boolean isPowerWireNode(LevelAccessor world, BlockPos pos) {
		if (world == null || pos == null)
			return false;
		return isWireNodeBlockState(world.getBlockState(pos));
	}

	public static boolean isSignalWireNode(LevelAccessor world, BlockPos pos) {
		if (world == null || pos == null)
			return false;

		BlockState state = world.getBlockState(pos);
		if (isCounterBlockState(state) || isTransistorBlockState(state) || isLaserDetectorBlockState(state))
			return true;
		if (world.getBlockEntity(pos) != null)
			return true;
		return isWireNodeBlockState(state);
	}

	public static boolean isAccumulator(LevelAccessor world, BlockPos pos) {
		if (world == null || pos == null)
			return false;
		BlockState state = world.getBlockState(pos);
		return isEnergyAccumulatorBlockState(state) || isAdminAccumulatorBlockState(state);
	}

	public static boolean isWireNodeBlockState(BlockState state) {
		if (state == null)
			return false;
		return state.getBlock() == RtcModBlocks.BLOCK_ELECTRIC_POLE.get()
				|| state.getBlock() == RtcModBlocks.CHROMIUM_LIGHTNING_ROD.get()
				|| state.getBlock() == RtcModBlocks.HAFNOCHROME_LIGHTNING_ROD.get()
				|| state.getBlock() == RtcModBlocks.ENERGY_ACCUMULATOR.get()
				|| state.getBlock() == RtcModBlocks.BLOCK_TEST_ACCUMULATOR.get()
				|| state.getBlock() == RtcModBlocks.ELECTRIC_FAN.get()
				|| state.getBlock() == RtcModBlocks.BLOCK_VULCAN_FLUID_PUMP.get()
				|| state.getBlock() == RtcModBlocks.BLOCK_VULCAN_ACID_VAT.get()
				|| state.getBlock() == RtcModBlocks.BLOCK_VULCAN_ARC_FURNACE.get()
				|| state.getBlock() == RtcModBlocks.BLOCK_VULCAN_QUARRY.get()
				|| state.getBlock() == RtcModBlocks.BLOCK_VULCAN_AUTOMATION_MACHINE.get()
				|| state.getBlock() == RtcModBlocks.BLOCK_VULCAN_LOADER.get()
				|| state.getBlock() == RtcModBlocks.BLOCK_VULCAN_TRANSISTOR.get()
				|| isCombinedTransistorBlockState(state)
				|| state.getBlock() == RtcModBlocks.TURBO_FAN.get()
				|| state.getBlock() == RtcModBlocks.VECTOR_FAN.get()
				|| state.getBlock() == RtcModBlocks.BLOCK_VULCAN_ACID_REACTOR.get()
				|| state.getBlock() == RtcModBlocks.BLOCK_VULCAN_LASER_DIODE.get()
				|| state.getBlock() == RtcModBlocks.BLOCK_VULCAN_POWERED_BEAM_PRISM.get()
				|| state.getBlock() == RtcModBlocks.BLOCK_VULCAN_ARC_BLAST_FURNACE.get()
				|| state.getBlock() == RtcModBlocks.BLOCK_SULFURIC_ACID_CRACKER.get()
				|| state.getBlock() == RtcModBlocks.BLOCK_HYDROLYSIS_REACTOR.get()
				|| state.getBlock() == RtcModBlocks.BLOCK_VULCAN_FUSION_TURBINE.get()
				|| state.getBlock() == RtcModBlocks.VARIABLE_REDSTONE_TRANSFORMER.get()
				|| state.getBlock() == RtcModBlocks.BLOCK_VULCAN_FORGE_ENERGY_TRANSFORMER.get();
	}

	public static boolean isCounterBlockState(BlockState state) {
		return state != null && state.getBlock() == RtcModBlocks.BLOCK_VULCAN_COUNTER.get();
	}

	public static boolean isLaserDetectorBlockState(BlockState state) {
		return state != null && state.getBlock() == RtcModBlocks.BLOCK_VULCAN_LASER_DETECTOR.get();
	}

	public static boolean isTransistorBlockState(BlockState state) {
		return state != null && (state.getBlock() == RtcModBlocks.BLOCK_VULCAN_TRANSISTOR.get()
				|| isCombinedTransistorBlockState(state));
	}

	private static boolean isCombinedTransistorBlockState(BlockState state) {
		if (state == null)
			return false;
		ResourceLocation key = BuiltInRegistries.BLOCK.getKey(state.getBlock());
		return key != null
				&& "rtc".equals(key.getNamespace())
				&& "block_vulcan_combined_transistor".equals(key.getPath());
	}

	public static boolean isEnergyAccumulatorBlockState(BlockState state) {
		if (state == null)
			return false;
		return state.getBlock() == RtcModBlocks.ENERGY_ACCUMULATOR.get();
	}

	public static boolean isAdminAccumulator(LevelAccessor world, BlockPos pos) {
		if (world == null || pos == null)
			return false;
		return isAdminAccumulatorBlockState(world.getBlockState(pos));
	}

	public static boolean isAdminAccumulatorBlockState(BlockState state) {
		if (state == null)
			return false;
		return state.getBlock() == RtcModBlocks.BLOCK_TEST_ACCUMULATOR.get();
	}

	public static boolean isChromiumLightningRodBlockState(BlockState state) {
		if (state == null)
			return false;
		return state.getBlock() == RtcModBlocks.CHROMIUM_LIGHTNING_ROD.get()
				|| state.getBlock() == RtcModBlocks.HAFNOCHROME_LIGHTNING_ROD.get();
	}

	public static boolean isHafnochromeLightningRodBlockState(BlockState state) {
		if (state == null)
			return false;
		return state.getBlock() == RtcModBlocks.HAFNOCHROME_LIGHTNING_ROD.get();
	}

	public static boolean isElectricPoleBlockState(BlockState state) {
		if (state == null)
			return false;
		return state.getBlock() == RtcModBlocks.BLOCK_ELECTRIC_POLE.get();
	}

	private static boolean isPowerSourceBlockState(BlockState state) {
		return isEnergyAccumulatorBlockState(state)
				|| isAdminAccumulatorBlockState(state)
				|| isChromiumLightningRodBlockState(state);
	}

	public static boolean addConnection(LevelAccessor world, BlockPos a, BlockPos b) {
		return addTypedConnection(world, a, b, WIRE_POWER);
	}

	public static boolean addSignalConnection(LevelAccessor world, BlockPos a, BlockPos b) {
		return addTypedConnection(world, a, b, WIRE_SIGNAL);
	}

	public static boolean addGalliumSignalConnection(LevelAccessor world, BlockPos a, BlockPos b) {
		return addTypedConnection(world, a, b, WIRE_GALLIUM_SIGNAL);
	}

	public static boolean addTypedConnection(LevelAccessor world, BlockPos a, BlockPos b, int type) {
		type = sanitizeWireType(type);
		if (!(world instanceof ServerLevel level))
			return false;
		if (a == null || b == null || a.equals(b))
			return false;
		if (type != WIRE_POWER) {
			if (!isSignalWireNode(world, a) || !isSignalWireNode(world, b))
				return false;
		} else if (!isPowerWireNode(world, a) || !isPowerWireNode(world, b))
			return false;
		if (distanceSqr(a, b) > 8.0D * 8.0D)
			return false;

		WireSavedData data = data(level);
		if (data.connectionCount(a.asLong(), type) >= MAX_CONNECTIONS_PER_NODE)
			return false;
		if (data.connectionCount(b.asLong(), type) >= MAX_CONNECTIONS_PER_NODE)
			return false;

		boolean added = data.addWire(a.asLong(), b.asLong(), type);
		if (added)
			syncAll(level);
		return added;
	}

	public static void removeAllAt(LevelAccessor world, BlockPos pos) {
		removeAllAt(world, pos, true);
	}

	private static void removeAllAt(LevelAccessor world, BlockPos pos, boolean refundWires) {
		if (!(world instanceof ServerLevel level) || pos == null)
			return;
		WireSavedData savedData = data(level);
		Set<WireKey> touching = savedData.byEndpoint.get(pos.asLong());
		List<WireConnection> removedWires = new ArrayList<>();
		if (touching != null) {
			for (WireKey key : new HashSet<>(touching)) {
				WireConnection wire = savedData.wires.get(key);
				if (wire != null) {
					removedWires.add(wire);
				}
			}
		}

		boolean changed = savedData.removeAllAt(pos.asLong());
		if (changed) {
			if (refundWires) {
				for (WireConnection wire : removedWires) {
					ItemStack refund = wireItem(wire.type());
					if (!refund.isEmpty()) {
						Block.popResource(level, pos, refund);
					}
				}
			}
			syncAll(level);
		}
	}

	private static ItemStack wireItem(int type) {
		return switch (sanitizeWireType(type)) {
			case WIRE_SIGNAL -> new ItemStack(RtcModItems.ITEM_HAFNIUM_WIRE.get());
			case WIRE_GALLIUM_SIGNAL -> new ItemStack(RtcModItems.ITEM_GALLIUM_WIRE.get());
			default -> new ItemStack(RtcModItems.ITEM_CHROMIUM_WIRE.get());
		};
	}

	@SubscribeEvent
	public static void onAnyBlockBreak(BlockEvent.BreakEvent event) {
		if (event.getLevel() instanceof ServerLevel level) {
			removeAllAt(level, event.getPos(), !event.getPlayer().getAbilities().instabuild);
		}
	}

	private static boolean tickIntegrityScan(ServerLevel level) {
		if (level == null)
			return false;
		if (level.getGameTime() % 20L != 0L)
			return false;

		WireSavedData data = data(level);
		List<WireConnection> wires = data.allWires();
		if (wires.isEmpty()) {
			data.integrityScanCursor = 0;
			return false;
		}

		if (data.integrityScanCursor < 0 || data.integrityScanCursor >= wires.size()) {
			data.integrityScanCursor = 0;
		}

		WireConnection wire = wires.get(data.integrityScanCursor);
		data.integrityScanCursor = (data.integrityScanCursor + 1) % Math.max(1, wires.size());
		if (!hasInvalidLoadedEndpoint(level, wire))
			return false;

		return pruneInvalidLoadedWireData(level, data);
	}

	private static boolean hasInvalidLoadedEndpoint(ServerLevel level, WireConnection wire) {
		if (wire == null)
			return false;
		return isInvalidLoadedWireEndpoint(level, BlockPos.of(wire.a()), wire.type())
				|| isInvalidLoadedWireEndpoint(level, BlockPos.of(wire.b()), wire.type());
	}

	private static boolean isInvalidLoadedWireEndpoint(ServerLevel level, BlockPos pos, int type) {
		if (level == null || pos == null)
			return false;
		if (!level.hasChunkAt(pos))
			return false;
		if (type == WIRE_POWER) {
			return !isPowerWireNode(level, pos);
		}
		return !isSignalWireNode(level, pos);
	}

	private static boolean pruneInvalidLoadedWireData(ServerLevel level, WireSavedData data) {
		boolean changed = false;

		for (WireConnection wire : new ArrayList<>(data.wires.values())) {
			if (hasInvalidLoadedEndpoint(level, wire)) {
				changed |= data.removeWire(wire.key());
			}
		}

		for (long posLong : new ArrayList<>(data.accumulatorEnergy.keySet())) {
			BlockPos pos = BlockPos.of(posLong);
			if (!level.hasChunkAt(pos))
				continue;
			BlockState state = level.getBlockState(pos);
			if (!isEnergyAccumulatorBlockState(state) && !isAdminAccumulatorBlockState(state)) {
				data.accumulatorEnergy.remove(posLong);
				changed = true;
			}
		}

		if (changed) {
			data.integrityScanCursor = 0;
			data.setDirty();
			data.invalidateTopologyCache();
		}

		return changed;
	}

	public static int insertEnergy(LevelAccessor world, BlockPos requesterPos, int amount, boolean simulate) {
		if (!(world instanceof ServerLevel level) || requesterPos == null || amount <= 0)
			return 0;

		NetworkSnapshot network = collectPowerNetwork(level, requesterPos.asLong());
		if (network.hasAdminAccumulator())
			return amount;

		WireSavedData data = data(level);
		List<Long> accumulators = collectUsableAccumulators(data, network.accumulators(), true);
		if (accumulators.isEmpty())
			return 0;

		int remaining = amount;
		int inserted = 0;
		Map<Long, Integer> simulated = new HashMap<>();
		List<Long> active = new ArrayList<>(accumulators);
		while (remaining > 0 && !active.isEmpty()) {
			int share = Math.max(1, (int) Math.ceil(remaining / (double) active.size()));
			boolean movedAnything = false;
			for (int i = active.size() - 1; i >= 0 && remaining > 0; i--) {
				long node = active.get(i);
				int stored = simulated.getOrDefault(node, data.accumulatorEnergy.getOrDefault(node, 0));
				int space = ACCUMULATOR_CAPACITY - stored;
				if (space <= 0) {
					active.remove(i);
					continue;
				}

				int move = Math.min(space, Math.min(share, remaining));
				if (move <= 0) {
					active.remove(i);
					continue;
				}

				inserted += move;
				remaining -= move;
				movedAnything = true;
				if (!simulate) {
					data.accumulatorEnergy.put(node, stored + move);
				} else {
					simulated.put(node, stored + move);
				}
				if (move >= space) {
					active.remove(i);
				}
			}
			if (!movedAnything)
				break;
		}

		if (inserted > 0 && !simulate)
			data.setDirty();
		return inserted;
	}

	public static int extractEnergy(LevelAccessor world, BlockPos requesterPos, int amount, boolean simulate) {
		if (!(world instanceof ServerLevel level) || requesterPos == null || amount <= 0)
			return 0;

		NetworkSnapshot network = collectPowerNetwork(level, requesterPos.asLong());
		if (network.hasAdminAccumulator())
			return amount;

		WireSavedData data = data(level);
		List<Long> accumulators = collectUsableAccumulators(data, network.accumulators(), false);
		if (accumulators.isEmpty())
			return 0;

		int remaining = amount;
		int extracted = 0;
		Map<Long, Integer> simulated = new HashMap<>();
		List<Long> active = new ArrayList<>(accumulators);
		while (remaining > 0 && !active.isEmpty()) {
			int share = Math.max(1, (int) Math.ceil(remaining / (double) active.size()));
			boolean movedAnything = false;
			for (int i = active.size() - 1; i >= 0 && remaining > 0; i--) {
				long node = active.get(i);
				int stored = simulated.getOrDefault(node, data.accumulatorEnergy.getOrDefault(node, 0));
				if (stored <= 0) {
					active.remove(i);
					continue;
				}

				int move = Math.min(stored, Math.min(share, remaining));
				if (move <= 0) {
					active.remove(i);
					continue;
				}

				extracted += move;
				remaining -= move;
				movedAnything = true;
				if (!simulate) {
					data.accumulatorEnergy.put(node, stored - move);
				} else {
					simulated.put(node, stored - move);
				}
				if (move >= stored) {
					active.remove(i);
				}
			}
			if (!movedAnything)
				break;
		}

		if (extracted > 0 && !simulate)
			data.setDirty();
		return extracted;
	}

	private static List<Long> collectUsableAccumulators(WireSavedData data, List<Long> networkAccumulators, boolean inserting) {
		List<Long> accumulators = new ArrayList<>();
		for (long node : networkAccumulators) {
			int stored = data.accumulatorEnergy.getOrDefault(node, 0);
			if (inserting) {
				if (stored < ACCUMULATOR_CAPACITY) {
					accumulators.add(node);
				}
			} else if (stored > 0) {
				accumulators.add(node);
			}
		}
		Collections.sort(accumulators);
		return accumulators;
	}

	public static void tickAccumulator(LevelAccessor world, BlockPos accumulatorPos) {
		if (!(world instanceof ServerLevel level) || accumulatorPos == null || !isAccumulator(world, accumulatorPos))
			return;
		if (isAdminAccumulator(world, accumulatorPos))
			return;
		long offset = Math.floorMod(accumulatorPos.asLong(), 20L);
		if (level.getGameTime() % 20L != offset)
			return;

		WireSavedData data = data(level);
		long key = accumulatorPos.asLong();
		int stored = data.accumulatorEnergy.getOrDefault(key, 0);
		if (stored <= 0)
			return;
		int afterLoss = Math.max(0, stored - ACCUMULATOR_PASSIVE_LOSS_PER_SECOND);
		data.accumulatorEnergy.put(key, afterLoss);
		data.setDirty();
	}

	public static int getStoredEnergy(LevelAccessor world, BlockPos accumulatorPos) {
		if (world == null || accumulatorPos == null)
			return 0;
		if (isAdminAccumulator(world, accumulatorPos)) {
			return ADMIN_ACCUMULATOR_DISPLAY_ENERGY;
		}
		if (!(world instanceof ServerLevel level))
			return 0;
		return data(level).accumulatorEnergy.getOrDefault(accumulatorPos.asLong(), 0);
	}

	public static void setStoredEnergy(LevelAccessor world, BlockPos accumulatorPos, int energy) {
		if (!(world instanceof ServerLevel level) || accumulatorPos == null)
			return;
		if (isAdminAccumulator(world, accumulatorPos))
			return;
		WireSavedData data = data(level);
		data.accumulatorEnergy.put(accumulatorPos.asLong(), Mth.clamp(energy, 0, ACCUMULATOR_CAPACITY));
		data.setDirty();
	}

	public static int getClientStoredEnergy(BlockPos accumulatorPos) {
		if (accumulatorPos == null)
			return 0;
		return CLIENT_ACCUMULATOR_ENERGY.getOrDefault(accumulatorPos.asLong(), 0);
	}

	public static int getClientStoredEnergy(LevelAccessor world, BlockPos accumulatorPos) {
		if (world != null && accumulatorPos != null && isAdminAccumulator(world, accumulatorPos)) {
			return ADMIN_ACCUMULATOR_DISPLAY_ENERGY;
		}
		return getClientStoredEnergy(accumulatorPos);
	}

	public static long getClientTotalStoredEnergy() {
		long total = 0L;
		for (int energy : CLIENT_ACCUMULATOR_ENERGY.values()) {
			total += Math.max(0, energy);
		}
		return total;
	}

	@OnlyIn(Dist.CLIENT)
	public static long getClientNetworkStoredEnergy(BlockPos startPos) {
		if (startPos == null)
			return 0L;
		long start = startPos.asLong();
		Set<Long> visited = new HashSet<>();
		ArrayDeque<Long> queue = new ArrayDeque<>();
		visited.add(start);
		queue.add(start);

		while (!queue.isEmpty()) {
			long current = queue.removeFirst();
			for (WireConnection wire : CLIENT_WIRES.values()) {
				if (!wire.isPower())
					continue;
				long next = Long.MIN_VALUE;
				if (wire.a() == current)
					next = wire.b();
				else if (wire.b() == current)
					next = wire.a();
				if (next == Long.MIN_VALUE)
					continue;
				if (visited.add(next))
					queue.add(next);
			}
		}

		long total = 0L;
		for (long node : visited) {
			total += Math.max(0, CLIENT_ACCUMULATOR_ENERGY.getOrDefault(node, 0));
		}
		return total;
	}

	@OnlyIn(Dist.CLIENT)
	public static long getClientTotalEnergyCapacity() {
		Minecraft mc = Minecraft.getInstance();
		if (mc.level == null)
			return 0L;

		Set<Long> counted = new HashSet<>();
		for (long pos : CLIENT_ACCUMULATOR_ENERGY.keySet()) {
			counted.add(pos);
		}

		for (WireConnection wire : CLIENT_WIRES.values()) {
			if (!wire.isPower())
				continue;
			countIfClientAccumulator(mc, counted, wire.a());
			countIfClientAccumulator(mc, counted, wire.b());
		}

		long capacity = 0L;
		for (long pos : counted) {
			BlockPos blockPos = BlockPos.of(pos);
			if (mc.level != null && isAdminAccumulatorBlockState(mc.level.getBlockState(blockPos))) {
				capacity += ADMIN_ACCUMULATOR_DISPLAY_ENERGY;
			} else {
				capacity += ACCUMULATOR_CAPACITY;
			}
		}
		return capacity;
	}

	@OnlyIn(Dist.CLIENT)
	public static long getClientNetworkEnergyCapacity(BlockPos startPos) {
		if (startPos == null)
			return 0L;
		Minecraft mc = Minecraft.getInstance();
		if (mc.level == null)
			return 0L;

		long start = startPos.asLong();
		Set<Long> visited = new HashSet<>();
		ArrayDeque<Long> queue = new ArrayDeque<>();
		visited.add(start);
		queue.add(start);

		while (!queue.isEmpty()) {
			long current = queue.removeFirst();
			for (WireConnection wire : CLIENT_WIRES.values()) {
				if (!wire.isPower())
					continue;
				long next = Long.MIN_VALUE;
				if (wire.a() == current)
					next = wire.b();
				else if (wire.b() == current)
					next = wire.a();
				if (next == Long.MIN_VALUE)
					continue;
				if (visited.add(next))
					queue.add(next);
			}
		}

		long capacity = 0L;
		for (long node : visited) {
			BlockPos pos = BlockPos.of(node);
			BlockState state = mc.level.getBlockState(pos);
			if (isAdminAccumulatorBlockState(state)) {
				capacity += ADMIN_ACCUMULATOR_DISPLAY_ENERGY;
			} else if (isEnergyAccumulatorBlockState(state)) {
				capacity += ACCUMULATOR_CAPACITY;
			}
		}

		return capacity;
	}

	@OnlyIn(Dist.CLIENT)
	private static void countIfClientAccumulator(Minecraft mc, Set<Long> counted, long node) {
		if (mc == null || mc.level == null)
			return;
		BlockPos pos = BlockPos.of(node);
		BlockState state = mc.level.getBlockState(pos);
		if (isEnergyAccumulatorBlockState(state) || isAdminAccumulatorBlockState(state)) {
			counted.add(node);
		}
	}

	public static Set<Long> collectSignalNetwork(LevelAccessor world, BlockPos startPos) {
		if (!(world instanceof ServerLevel level) || startPos == null)
			return Collections.emptySet();

		Set<Long> network = new HashSet<>(collectNetworkByType(level, startPos.asLong(), WIRE_SIGNAL, false).nodes());
		network.addAll(collectNetworkByType(level, startPos.asLong(), WIRE_GALLIUM_SIGNAL, false).nodes());
		return Collections.unmodifiableSet(network);
	}

	public static boolean isSignalNetworkActive(LevelAccessor world, BlockPos startPos, int signalType) {
		if (!(world instanceof ServerLevel level) || startPos == null)
			return false;

		if (signalType != WIRE_SIGNAL && signalType != WIRE_GALLIUM_SIGNAL)
			return false;

		Set<Long> nodes = collectNetworkByType(level, startPos.asLong(), signalType, false).nodes();
		if (nodes.size() <= 1)
			return false;

		for (long packedPos : nodes) {
			BlockPos pos = BlockPos.of(packedPos);
			if (pos.equals(startPos))
				continue;
			if (!level.hasChunkAt(pos))
				continue;
			if (isActiveSignalSource(level, pos))
				return true;
		}
		return false;
	}

	private static NetworkSnapshot collectPowerNetwork(ServerLevel level, long start) {
		return collectNetworkByType(level, start, WIRE_POWER, true);
	}

	private static NetworkSnapshot collectNetworkByType(ServerLevel level, long start, int type, boolean obeyBlockedTransistors) {
		WireSavedData data = data(level);
		data.prepareNetworkCache(level);

		NetworkCacheKey cacheKey = new NetworkCacheKey(start, type, obeyBlockedTransistors);
		NetworkSnapshot cached = data.networkCache.get(cacheKey);
		if (cached != null)
			return cached;

		Set<Long> visited = new HashSet<>();
		ArrayDeque<Long> queue = new ArrayDeque<>();
		visited.add(start);
		queue.add(start);

		while (!queue.isEmpty()) {
			long current = queue.removeFirst();
			if (obeyBlockedTransistors && current != start && isBlockingTransistor(level, BlockPos.of(current)))
				continue;
			Set<WireKey> touching = data.byEndpoint.get(current);
			if (touching == null)
				continue;

			for (WireKey key : touching) {
				if (key.type() != type)
					continue;
				long next = key.a() == current ? key.b() : key.a();
				if (obeyBlockedTransistors && isBlockingTransistor(level, BlockPos.of(next)))
					continue;
				if (visited.add(next))
					queue.add(next);
			}
		}

		NetworkSnapshot snapshot = createNetworkSnapshot(level, visited, type);
		cacheNetworkSnapshot(level, data, snapshot, type, obeyBlockedTransistors, start);
		return snapshot;
	}

	private static NetworkSnapshot createNetworkSnapshot(ServerLevel level, Set<Long> nodes, int type) {
		Set<Long> immutableNodes = Collections.unmodifiableSet(new HashSet<>(nodes));
		if (type != WIRE_POWER)
			return new NetworkSnapshot(immutableNodes, List.of(), false);

		List<Long> accumulators = new ArrayList<>();
		boolean hasAdminAccumulator = false;
		for (long node : nodes) {
			BlockPos pos = BlockPos.of(node);
			if (!level.hasChunkAt(pos))
				continue;
			BlockState state = level.getBlockState(pos);
			if (isAdminAccumulatorBlockState(state)) {
				hasAdminAccumulator = true;
			} else if (isEnergyAccumulatorBlockState(state)) {
				accumulators.add(node);
			}
		}
		Collections.sort(accumulators);
		return new NetworkSnapshot(immutableNodes, List.copyOf(accumulators), hasAdminAccumulator);
	}

	private static void cacheNetworkSnapshot(ServerLevel level, WireSavedData data, NetworkSnapshot snapshot, int type,
			boolean obeyBlockedTransistors, long requestedStart) {
		if (snapshot.nodes().isEmpty())
			return;
		boolean requestedStartBlocks = obeyBlockedTransistors && isBlockingTransistor(level, BlockPos.of(requestedStart));
		if (requestedStartBlocks) {
			data.networkCache.put(new NetworkCacheKey(requestedStart, type, obeyBlockedTransistors), snapshot);
			return;
		}

		for (long node : snapshot.nodes()) {
			if (obeyBlockedTransistors && isBlockingTransistor(level, BlockPos.of(node)))
				continue;
			data.networkCache.put(new NetworkCacheKey(node, type, obeyBlockedTransistors), snapshot);
		}
	}

	public static boolean isBlockingTransistor(LevelAccessor world, BlockPos pos) {
		if (world == null || pos == null)
			return false;
		if (!world.hasChunkAt(pos))
			return false;
		BlockEntity blockEntity = world.getBlockEntity(pos);
		if (blockEntity instanceof BlockVulcanTransistorBlockEntity transistor)
			return transistor.isBlockingPower();
		if (blockEntity instanceof BlockVulcanCombinedTransistorBlockEntity combinedTransistor)
			return combinedTransistor.isBlockingPower();
		return false;
	}

	private static List<Long> allBlockedTransistors(ServerLevel level, WireSavedData data) {
		long gameTime = level.getGameTime();
		if (data.blockedTransistorCacheGameTime == gameTime && data.blockedTransistorCacheTopologyVersion == data.topologyVersion) {
			return data.blockedTransistorCache;
		}

		List<Long> blocked = new ArrayList<>();
		Set<Long> endpoints = new HashSet<>(data.byEndpoint.keySet());
		for (long node : endpoints) {
			BlockPos pos = BlockPos.of(node);
			if (!level.hasChunkAt(pos))
				continue;
			BlockEntity blockEntity = level.getBlockEntity(pos);
			if (blockEntity instanceof BlockVulcanTransistorBlockEntity transistor && transistor.isBlockingPower()) {
				blocked.add(node);
			} else if (blockEntity instanceof BlockVulcanCombinedTransistorBlockEntity combinedTransistor
					&& combinedTransistor.isBlockingPower()) {
				blocked.add(node);
			}
		}
		Collections.sort(blocked);
		data.blockedTransistorCache = List.copyOf(blocked);
		data.blockedTransistorCacheGameTime = gameTime;
		data.blockedTransistorCacheTopologyVersion = data.topologyVersion;
		return data.blockedTransistorCache;
	}

	private static List<WireKey> allActiveSignalWires(ServerLevel level, WireSavedData data) {
		Set<WireKey> visitedWires = new HashSet<>();
		List<WireKey> active = new ArrayList<>();

		for (WireConnection startWire : data.wires.values()) {
			if (!startWire.isSignal())
				continue;
			if (!visitedWires.add(startWire.key()))
				continue;

			ArrayDeque<Long> queue = new ArrayDeque<>();
			Set<Long> visitedNodes = new HashSet<>();
			List<WireKey> componentWires = new ArrayList<>();
			boolean componentActive = false;

			queue.add(startWire.a());
			queue.add(startWire.b());
			visitedNodes.add(startWire.a());
			visitedNodes.add(startWire.b());
			componentWires.add(startWire.key());

			while (!queue.isEmpty()) {
				long current = queue.removeFirst();
				BlockPos pos = BlockPos.of(current);
				if (!componentActive && level.hasChunkAt(pos) && isActiveSignalSource(level, pos)) {
					componentActive = true;
				}

				Set<WireKey> touching = data.byEndpoint.get(current);
				if (touching == null)
					continue;
				for (WireKey key : touching) {
					if (key.type() != startWire.type())
						continue;
					if (visitedWires.add(key))
						componentWires.add(key);
					long next = key.a() == current ? key.b() : key.a();
					if (visitedNodes.add(next))
						queue.add(next);
				}
			}

			if (componentActive) {
				active.addAll(componentWires);
			}
		}

		active.sort(Comparator
				.comparingLong(WireKey::a)
				.thenComparingLong(WireKey::b)
				.thenComparingInt(WireKey::type));
		return List.copyOf(active);
	}

	private static boolean isActiveSignalSource(ServerLevel level, BlockPos pos) {
		BlockEntity blockEntity = level.getBlockEntity(pos);
		if (blockEntity instanceof BlockVulcanCounterBlockEntity counter) {
			return counter.isOutputBlocking();
		}
		if (blockEntity instanceof BlockVulcanLaserDetectorBlockEntity detector) {
			return VulcanLaserSystem.getDetectorOn(detector.getPersistentData());
		}
		return false;
	}

	private static double distanceSqr(BlockPos a, BlockPos b) {
		double dx = a.getX() - b.getX();
		double dy = a.getY() - b.getY();
		double dz = a.getZ() - b.getZ();
		return dx * dx + dy * dy + dz * dz;
	}

	@SubscribeEvent
	public static void onLevelTick(LevelTickEvent.Post event) {
		if (!(event.getLevel() instanceof ServerLevel level))
			return;
		boolean cleaned = tickIntegrityScan(level);
		if (cleaned) {
			syncAll(level);
			return;
		}
		if (level.getGameTime() % SYNC_RATE_TICKS != 0L)
			return;

		for (ServerPlayer player : level.players()) {
			syncToPlayer(player);
		}
	}

	private static void syncAll(ServerLevel level) {
		for (ServerPlayer player : level.players()) {
			syncToPlayer(player);
		}
	}

	private static void syncToPlayer(ServerPlayer player) {
		ServerLevel level = player.serverLevel();
		WireSavedData data = data(level);
		PacketDistributor.sendToPlayer(player, new WireBulkSyncPayload(data.allWires(), data.allEnergyEntries(), allBlockedTransistors(level, data), allActiveSignalWires(level, data)));
	}

	public record WireBulkSyncPayload(List<WireConnection> wires, List<EnergyEntry> energyEntries, List<Long> blockedTransistors, List<WireKey> activeSignalWires)
			implements CustomPacketPayload {
		public static final Type<WireBulkSyncPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "wire_bulk_sync"));

		public static final StreamCodec<RegistryFriendlyByteBuf, WireBulkSyncPayload> STREAM_CODEC = new StreamCodec<>() {
			@Override
			public WireBulkSyncPayload decode(RegistryFriendlyByteBuf buf) {
				int wireSize = buf.readVarInt();
				List<WireConnection> wires = new ArrayList<>(wireSize);
				for (int i = 0; i < wireSize; i++) {
					wires.add(new WireConnection(buf.readLong(), buf.readLong(), buf.readVarInt()));
				}

				int energySize = buf.readVarInt();
				List<EnergyEntry> energyEntries = new ArrayList<>(energySize);
				for (int i = 0; i < energySize; i++) {
					energyEntries.add(new EnergyEntry(buf.readLong(), buf.readInt()));
				}

				int blockedSize = buf.readVarInt();
				List<Long> blockedTransistors = new ArrayList<>(blockedSize);
				for (int i = 0; i < blockedSize; i++) {
					blockedTransistors.add(buf.readLong());
				}

				int activeSignalSize = buf.readVarInt();
				List<WireKey> activeSignalWires = new ArrayList<>(activeSignalSize);
				for (int i = 0; i < activeSignalSize; i++) {
					activeSignalWires.add(WireKey.of(buf.readLong(), buf.readLong(), buf.readVarInt()));
				}
				return new WireBulkSyncPayload(wires, energyEntries, blockedTransistors, activeSignalWires);
			}

			@Override
			public void encode(RegistryFriendlyByteBuf buf, WireBulkSyncPayload payload) {
				buf.writeVarInt(payload.wires().size());
				for (WireConnection wire : payload.wires()) {
					buf.writeLong(wire.a());
					buf.writeLong(wire.b());
					buf.writeVarInt(wire.type());
				}

				buf.writeVarInt(payload.energyEntries().size());
				for (EnergyEntry entry : payload.energyEntries()) {
					buf.writeLong(entry.pos());
					buf.writeInt(entry.energy());
				}

				buf.writeVarInt(payload.blockedTransistors().size());
				for (long pos : payload.blockedTransistors()) {
					buf.writeLong(pos);
				}

				buf.writeVarInt(payload.activeSignalWires().size());
				for (WireKey key : payload.activeSignalWires()) {
					buf.writeLong(key.a());
					buf.writeLong(key.b());
					buf.writeVarInt(key.type());
				}
			}
		};

		public WireBulkSyncPayload {
			wires = List.copyOf(wires);
			energyEntries = List.copyOf(energyEntries);
			blockedTransistors = List.copyOf(blockedTransistors);
			activeSignalWires = List.copyOf(activeSignalWires);
		}

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	private static void handleBulkSync(WireBulkSyncPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> {
			CLIENT_WIRES.clear();
			for (WireConnection wire : payload.wires()) {
				CLIENT_WIRES.put(wire.key(), wire);
			}

			CLIENT_ACCUMULATOR_ENERGY.clear();
			for (EnergyEntry entry : payload.energyEntries()) {
				CLIENT_ACCUMULATOR_ENERGY.put(entry.pos(), Mth.clamp(entry.energy(), 0, ACCUMULATOR_CAPACITY));
			}

			CLIENT_BLOCKED_TRANSISTORS.clear();
			CLIENT_BLOCKED_TRANSISTORS.addAll(payload.blockedTransistors());

			CLIENT_ACTIVE_SIGNAL_WIRES.clear();
			CLIENT_ACTIVE_SIGNAL_WIRES.addAll(payload.activeSignalWires());
		});
	}

	@EventBusSubscriber(modid = "rtc")
	public static class ModBusEvents {
		@SubscribeEvent
		public static void registerPayloads(RegisterPayloadHandlersEvent event) {
			PayloadRegistrar registrar = event.registrar("rtc");
			registrar.playToClient(WireBulkSyncPayload.TYPE, WireBulkSyncPayload.STREAM_CODEC, VulcanWireSystem::handleBulkSync);
		}
	}

	@OnlyIn(Dist.CLIENT)
	@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
	public static class ClientRenderEvents {
		private static float chromiumVisionAlpha = 0.0F;
		private static float hafniumVisionAlpha = 0.0F;
		private static float galliumVisionAlpha = 0.0F;
		private static long lastVisualCacheTick = Long.MIN_VALUE;
		private static final Set<WireKey> CACHED_POWERED_POWER_WIRES = new HashSet<>();

		@SubscribeEvent
		public static void renderWires(RenderLevelStageEvent event) {
			/*
			 * With a shader pack active, both the normal and x-ray passes run once after the
			 * level inside a deferred world-effect pass; otherwise each has its own stage.
			 */
			boolean shaderPackActive = RtcIrisCompatibility.isShaderPackActive();
			boolean deferredStage = shaderPackActive && event.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL;
			boolean normalStage = shaderPackActive ? deferredStage
					: event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES;
			boolean xrayStage = shaderPackActive ? deferredStage
					: event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS;
			if (!normalStage && !xrayStage)
				return;

			Minecraft mc = Minecraft.getInstance();
			if (mc.level == null || mc.player == null)
				return;
			boolean holdingChromiumWire = isHoldingChromiumWire(mc);
			boolean holdingHafniumWire = isHoldingHafniumWire(mc);
			boolean holdingGalliumWire = isHoldingGalliumWire(mc);
			chromiumVisionAlpha = Mth.lerp(0.12F, chromiumVisionAlpha, holdingChromiumWire ? 1.0F : 0.0F);
			hafniumVisionAlpha = Mth.lerp(0.12F, hafniumVisionAlpha, holdingHafniumWire ? 1.0F : 0.0F);
			galliumVisionAlpha = Mth.lerp(0.12F, galliumVisionAlpha, holdingGalliumWire ? 1.0F : 0.0F);
			if (CLIENT_WIRES.isEmpty())
				return;

			if (deferredStage) {
				RtcDeferredWorldEffects.beginWorldEffectPass(event);
			}

			updateVisualCache(mc);

			PoseStack poseStack = event.getPoseStack();
			Vec3 camera = event.getCamera().getPosition();
			poseStack.pushPose();
			poseStack.translate(-camera.x, -camera.y, -camera.z);
			Matrix4f matrix = poseStack.last().pose();
			if (xrayStage) {
				if (chromiumVisionAlpha > 0.01F) {
					renderChromiumXrayWires(matrix);
				}
				if (hafniumVisionAlpha > 0.01F) {
					renderHafniumXrayWires(matrix);
				}
				if (galliumVisionAlpha > 0.01F) {
					renderGalliumXrayWires(matrix);
				}
			}
			if (normalStage) {
				renderNormalWires(mc, matrix);
			}
			poseStack.popPose();

			if (deferredStage) {
				RtcDeferredWorldEffects.endWorldEffectPass();
			}
		}

		private static void updateVisualCache(Minecraft mc) {
			long tick = mc.level == null ? 0L : mc.level.getGameTime();
			if (tick == lastVisualCacheTick)
				return;
			lastVisualCacheTick = tick;
			CACHED_POWERED_POWER_WIRES.clear();

			if (mc.level == null)
				return;

			Map<Long, List<WireConnection>> powerAdjacency = new HashMap<>();
			for (WireConnection wire : CLIENT_WIRES.values()) {
				if (!wire.isPower())
					continue;
				powerAdjacency.computeIfAbsent(wire.a(), p -> new ArrayList<>()).add(wire);
				powerAdjacency.computeIfAbsent(wire.b(), p -> new ArrayList<>()).add(wire);
			}
			if (powerAdjacency.isEmpty())
				return;

			ArrayDeque<Long> queue = new ArrayDeque<>();
			Set<Long> visited = new HashSet<>();
			for (long node : powerAdjacency.keySet()) {
				BlockPos pos = BlockPos.of(node);
				if (isPowerSourceBlockState(mc.level.getBlockState(pos))) {
					visited.add(node);
					queue.add(node);
				}
			}

			while (!queue.isEmpty()) {
				long current = queue.removeFirst();
				if (CLIENT_BLOCKED_TRANSISTORS.contains(current))
					continue;
				List<WireConnection> touching = powerAdjacency.get(current);
				if (touching == null)
					continue;
				for (WireConnection wire : touching) {
					long next = wire.a() == current ? wire.b() : wire.a();
					CACHED_POWERED_POWER_WIRES.add(wire.key());
					if (CLIENT_BLOCKED_TRANSISTORS.contains(next))
						continue;
					if (visited.add(next))
						queue.add(next);
				}
			}
		}

		private static void renderNormalWires(Minecraft mc, Matrix4f matrix) {
			MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
			VertexConsumer normalConsumer = bufferSource.getBuffer(RenderType.debugQuads());

			for (WireConnection wire : CLIENT_WIRES.values()) {
				BlockPos a = BlockPos.of(wire.a());
				BlockPos b = BlockPos.of(wire.b());
				if (wire.isHafniumSignal()) {
					if (CLIENT_ACTIVE_SIGNAL_WIRES.contains(wire.key())) {
						renderWire(matrix, normalConsumer, a, b, 0.030D, 140, 18, 16, 230, 0.145D);
					} else {
						renderStripedWire(matrix, normalConsumer, a, b, 0.032D,
								60, 16, 14, 230,
								140, 18, 16, 230,
								0.145D);
					}
				} else if (wire.isGalliumSignal()) {
					if (CLIENT_ACTIVE_SIGNAL_WIRES.contains(wire.key())) {
						renderWire(matrix, normalConsumer, a, b, 0.030D, 210, 190, 26, 230, -0.145D);
					} else {
						renderStripedWire(matrix, normalConsumer, a, b, 0.032D,
								92, 78, 18, 230,
								210, 190, 26, 230,
								-0.145D);
					}
				} else {
					boolean powered = CACHED_POWERED_POWER_WIRES.contains(wire.key());
					if (powered) {
						renderWire(matrix, normalConsumer, a, b, 0.035D, 35, 34, 30, 255, 0.0D);
					} else {
						renderStripedWire(matrix, normalConsumer, a, b, 0.038D,
								42, 38, 34, 255,
								150, 26, 16, 255,
								0.0D);
					}
				}
			}

			bufferSource.endBatch(RenderType.debugQuads());
		}

		private static void renderChromiumXrayWires(Matrix4f matrix) {
			RenderSystem.enableBlend();
			RenderSystem.defaultBlendFunc();
			RenderSystem.disableDepthTest();
			RenderSystem.depthFunc(GL11.GL_ALWAYS);
			RenderSystem.depthMask(false);
			RenderSystem.disableCull();
			RenderSystem.setShader(GameRenderer::getPositionColorShader);

			BufferBuilder glowBuffer = Tesselator.getInstance()
					.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
			boolean drewAnything = false;
			int alpha = Mth.clamp((int) (chromiumVisionAlpha * 165.0F), 0, 165);
			int coreAlpha = Mth.clamp((int) (chromiumVisionAlpha * 245.0F), 0, 245);

			for (WireConnection wire : CLIENT_WIRES.values()) {
				if (!wire.isPower())
					continue;

				drewAnything = true;
				BlockPos a = BlockPos.of(wire.a());
				BlockPos b = BlockPos.of(wire.b());
				boolean powered = CACHED_POWERED_POWER_WIRES.contains(wire.key());

				if (powered) {
					renderWire(matrix, glowBuffer, a, b, 0.115D, 255, 18, 12, alpha, 0.0D);
					renderWire(matrix, glowBuffer, a, b, 0.060D, 255, 95, 70, coreAlpha, 0.0D);
				} else {
					renderStripedWire(matrix, glowBuffer, a, b, 0.110D,
							80, 25, 25, alpha,
							255, 135, 80, alpha,
							0.0D);
					renderStripedWire(matrix, glowBuffer, a, b, 0.055D,
							70, 15, 15, coreAlpha,
							255, 90, 40, coreAlpha,
							0.0D);
				}
			}

			if (drewAnything) {
				BufferUploader.drawWithShader(glowBuffer.buildOrThrow());
			}

			RenderSystem.depthFunc(GL11.GL_LEQUAL);
			RenderSystem.enableCull();
			RenderSystem.depthMask(true);
			RenderSystem.enableDepthTest();
			RenderSystem.disableBlend();
		}

		private static void renderHafniumXrayWires(Matrix4f matrix) {
			RenderSystem.enableBlend();
			RenderSystem.defaultBlendFunc();
			RenderSystem.disableDepthTest();
			RenderSystem.depthFunc(GL11.GL_ALWAYS);
			RenderSystem.depthMask(false);
			RenderSystem.disableCull();
			RenderSystem.setShader(GameRenderer::getPositionColorShader);

			BufferBuilder glowBuffer = Tesselator.getInstance()
					.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
			boolean drewAnything = false;
			int alpha = Mth.clamp((int) (hafniumVisionAlpha * 175.0F), 0, 175);
			int coreAlpha = Mth.clamp((int) (hafniumVisionAlpha * 250.0F), 0, 250);

			for (WireConnection wire : CLIENT_WIRES.values()) {
				if (!wire.isHafniumSignal())
					continue;

				drewAnything = true;
				BlockPos a = BlockPos.of(wire.a());
				BlockPos b = BlockPos.of(wire.b());
				if (CLIENT_ACTIVE_SIGNAL_WIRES.contains(wire.key())) {
					renderWire(matrix, glowBuffer, a, b, 0.105D, 255, 0, 25, alpha, 0.145D);
					renderWire(matrix, glowBuffer, a, b, 0.052D, 255, 65, 80, coreAlpha, 0.145D);
				} else {
					renderStripedWire(matrix, glowBuffer, a, b, 0.105D,
							110, 0, 16, alpha,
							255, 0, 25, alpha,
							0.145D);
					renderStripedWire(matrix, glowBuffer, a, b, 0.052D,
							90, 0, 12, coreAlpha,
							255, 65, 80, coreAlpha,
							0.145D);
				}
			}

			if (drewAnything) {
				BufferUploader.drawWithShader(glowBuffer.buildOrThrow());
			}

			RenderSystem.depthFunc(GL11.GL_LEQUAL);
			RenderSystem.enableCull();
			RenderSystem.depthMask(true);
			RenderSystem.enableDepthTest();
			RenderSystem.disableBlend();
		}

		private static void renderGalliumXrayWires(Matrix4f matrix) {
			RenderSystem.enableBlend();
			RenderSystem.defaultBlendFunc();
			RenderSystem.disableDepthTest();
			RenderSystem.depthFunc(GL11.GL_ALWAYS);
			RenderSystem.depthMask(false);
			RenderSystem.disableCull();
			RenderSystem.setShader(GameRenderer::getPositionColorShader);

			BufferBuilder glowBuffer = Tesselator.getInstance()
					.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
			boolean drewAnything = false;
			int alpha = Mth.clamp((int) (galliumVisionAlpha * 175.0F), 0, 175);
			int coreAlpha = Mth.clamp((int) (galliumVisionAlpha * 250.0F), 0, 250);

			for (WireConnection wire : CLIENT_WIRES.values()) {
				if (!wire.isGalliumSignal())
					continue;

				drewAnything = true;
				BlockPos a = BlockPos.of(wire.a());
				BlockPos b = BlockPos.of(wire.b());
				if (CLIENT_ACTIVE_SIGNAL_WIRES.contains(wire.key())) {
					renderWire(matrix, glowBuffer, a, b, 0.105D, 255, 222, 0, alpha, -0.145D);
					renderWire(matrix, glowBuffer, a, b, 0.052D, 255, 245, 100, coreAlpha, -0.145D);
				} else {
					renderStripedWire(matrix, glowBuffer, a, b, 0.105D,
							120, 95, 0, alpha,
							255, 222, 0, alpha,
							-0.145D);
					renderStripedWire(matrix, glowBuffer, a, b, 0.052D,
							105, 82, 0, coreAlpha,
							255, 245, 100, coreAlpha,
							-0.145D);
				}
			}

			if (drewAnything) {
				BufferUploader.drawWithShader(glowBuffer.buildOrThrow());
			}

			RenderSystem.depthFunc(GL11.GL_LEQUAL);
			RenderSystem.enableCull();
			RenderSystem.depthMask(true);
			RenderSystem.enableDepthTest();
			RenderSystem.disableBlend();
		}

		private static boolean isHoldingChromiumWire(Minecraft mc) {
			if (mc == null || mc.player == null)
				return false;
			return mc.player.getMainHandItem().getItem() == RtcModItems.ITEM_CHROMIUM_WIRE.get()
					|| mc.player.getOffhandItem().getItem() == RtcModItems.ITEM_CHROMIUM_WIRE.get();
		}

		private static boolean isHoldingHafniumWire(Minecraft mc) {
			if (mc == null || mc.player == null)
				return false;
			return mc.player.getMainHandItem().getItem() == RtcModItems.ITEM_HAFNIUM_WIRE.get()
					|| mc.player.getOffhandItem().getItem() == RtcModItems.ITEM_HAFNIUM_WIRE.get();
		}

		private static boolean isHoldingGalliumWire(Minecraft mc) {
			if (mc == null || mc.player == null)
				return false;
			return mc.player.getMainHandItem().getItem() == RtcModItems.ITEM_GALLIUM_WIRE.get()
					|| mc.player.getOffhandItem().getItem() == RtcModItems.ITEM_GALLIUM_WIRE.get();
		}

		private static void renderWire(Matrix4f matrix, VertexConsumer consumer, BlockPos a, BlockPos b, double radius,
				int r, int g, int blue, int alpha, double signalOffset) {
			Vec3 offset = Math.abs(signalOffset) > 0.0001D ? sideOffset(a, b, signalOffset) : Vec3.ZERO;
			Vec3 start = anchor(a).add(offset);
			Vec3 end = anchor(b).add(offset);
			renderWireFromPoints(matrix, consumer, start, end, radius, r, g, blue, alpha);
		}

		private static void renderStripedWire(Matrix4f matrix, VertexConsumer consumer, BlockPos a, BlockPos b,
				double radius, int r1, int g1, int b1, int a1, int r2, int g2, int b2, int a2, double signalOffset) {
			Vec3 offset = Math.abs(signalOffset) > 0.0001D ? sideOffset(a, b, signalOffset) : Vec3.ZERO;
			Vec3 start = anchor(a).add(offset);
			Vec3 end = anchor(b).add(offset);
			double distance = start.distanceTo(end);
			int segments = Mth.clamp((int) Math.ceil(distance * 3.0D), 8, 28);
			double sag = Mth.clamp(distance * 0.12D, 0.15D, 1.25D);
			Vec3 previous = pointOnWire(start, end, 0.0D, sag);
			for (int i = 1; i <= segments; i++) {
				double t = i / (double) segments;
				Vec3 next = pointOnWire(start, end, t, sag);
				boolean stripe = (i & 1) == 0;
				renderTubeSegment(matrix, consumer, previous, next, radius,
						stripe ? r2 : r1, stripe ? g2 : g1, stripe ? b2 : b1, stripe ? a2 : a1);
				previous = next;
			}
		}

		private static void renderWireFromPoints(Matrix4f matrix, VertexConsumer consumer, Vec3 start, Vec3 end,
				double radius, int r, int g, int blue, int alpha) {
			double distance = start.distanceTo(end);
			int segments = Mth.clamp((int) Math.ceil(distance * 2.0D), 6, 18);
			double sag = Mth.clamp(distance * 0.12D, 0.15D, 1.25D);
			Vec3 previous = pointOnWire(start, end, 0.0D, sag);
			for (int i = 1; i <= segments; i++) {
				double t = i / (double) segments;
				Vec3 next = pointOnWire(start, end, t, sag);
				renderTubeSegment(matrix, consumer, previous, next, radius, r, g, blue, alpha);
				previous = next;
			}
		}

		private static void renderTubeSegment(Matrix4f matrix, VertexConsumer consumer, Vec3 start, Vec3 end,
				double radius, int r, int g, int blue, int alpha) {
			Vec3 dir = end.subtract(start);
			if (dir.lengthSqr() < 1.0E-6D)
				return;
			dir = dir.normalize();

			Vec3 worldUp = new Vec3(0.0D, 1.0D, 0.0D);
			Vec3 side = dir.cross(worldUp);
			if (side.lengthSqr() < 1.0E-6D)
				side = new Vec3(1.0D, 0.0D, 0.0D);
			else
				side = side.normalize();
			Vec3 up = side.cross(dir).normalize();

			Vec3 s0 = side.scale(radius);
			Vec3 u0 = up.scale(radius);

			Vec3 a0 = start.add(s0);
			Vec3 a1 = start.add(u0);
			Vec3 a2 = start.subtract(s0);
			Vec3 a3 = start.subtract(u0);
			Vec3 b0 = end.add(s0);
			Vec3 b1 = end.add(u0);
			Vec3 b2 = end.subtract(s0);
			Vec3 b3 = end.subtract(u0);

			quad(consumer, matrix, a0, b0, b1, a1, r, g, blue, alpha);
			quad(consumer, matrix, a1, b1, b2, a2, r, g, blue, alpha);
			quad(consumer, matrix, a2, b2, b3, a3, r, g, blue, alpha);
			quad(consumer, matrix, a3, b3, b0, a0, r, g, blue, alpha);
		}

		private static void quad(VertexConsumer consumer, Matrix4f matrix, Vec3 a, Vec3 b, Vec3 c, Vec3 d, int r, int g, int blue, int alpha) {
			vertex(consumer, matrix, a, r, g, blue, alpha);
			vertex(consumer, matrix, b, r, g, blue, alpha);
			vertex(consumer, matrix, c, r, g, blue, alpha);
			vertex(consumer, matrix, d, r, g, blue, alpha);
		}

		private static Vec3 anchor(BlockPos pos) {
			return new Vec3(pos.getX() + 0.5D, pos.getY() + 1.08D, pos.getZ() + 0.5D);
		}

		private static Vec3 sideOffset(BlockPos a, BlockPos b, double amount) {
			double dx = b.getX() - a.getX();
			double dz = b.getZ() - a.getZ();
			Vec3 side = new Vec3(-dz, 0.0D, dx);
			if (side.lengthSqr() < 1.0E-6D)
				side = new Vec3(1.0D, 0.0D, 0.0D);
			return side.normalize().scale(amount);
		}

		private static Vec3 pointOnWire(Vec3 start, Vec3 end, double t, double sag) {
			double x = start.x + (end.x - start.x) * t;
			double y = start.y + (end.y - start.y) * t;
			double z = start.z + (end.z - start.z) * t;
			y -= Math.sin(Math.PI * t) * sag;
			return new Vec3(x, y, z);
		}

		private static void vertex(VertexConsumer consumer, Matrix4f matrix, Vec3 pos, int r, int g, int blue, int alpha) {
			consumer.addVertex(matrix, (float) pos.x, (float) pos.y, (float) pos.z)
					.setColor(r, g, blue, alpha);
		}
	}
}
