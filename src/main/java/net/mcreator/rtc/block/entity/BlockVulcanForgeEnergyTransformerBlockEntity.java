/*
 * Draws energy from the Vulcan wire network, turns it into Forge Energy at 20 units per FE,
 * buffers up to 5000 FE and hands it to neighbouring receivers. Each server tick resets a per-tick
 * export budget, converts up to 50 FE worth into free buffer space, then offers the remaining
 * budget to the six adjacent blocks. The same buffer and budget back the extract-only
 * IEnergyStorage, so on the server, pushes and outside pulls together remove at most 50 FE per
 * game tick. Only the stored amount is saved and synced.
 */
package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.VulcanWireSystem;
import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

public class BlockVulcanForgeEnergyTransformerBlockEntity extends BlockEntity implements WorldlyContainer {
	/**
	 * Each FE costs 20 network units, so a full 50 FE tick draws 1000 units.
	 */
	public static final int RTC_J_PER_FE = 20;
	public static final int MAX_FE_PER_TICK = 50;
	public static final int FE_CAPACITY = 5000;

	private int storedForgeEnergy;
	/**
	 * Game time the export budget belongs to; Long.MIN_VALUE makes the first reset always clear
	 * exportedThisTick.
	 */
	private long outputBudgetTick = Long.MIN_VALUE;
	private int exportedThisTick;
	private final IEnergyStorage energyStorage = new OutputEnergyStorage();

	public BlockVulcanForgeEnergyTransformerBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_FORGE_ENERGY_TRANSFORMER.get(), position, state);
	}

	public void serverTick(ServerLevel level) {
		if (level == null)
			return;

		// The budget is reset first, so this tick's conversion and pushes start from zero exports.
		resetOutputBudget(level);
		convertVulcanEnergy(level);
		pushToAdjacentEnergyReceivers(level);
	}

	/**
	 * Simulates first so the real extraction asks only for whole FE worth. Example: 4,980 FE
	 * stored leaves 20 FE of space, a 400-unit request; if the network can give 250, 12 FE are
	 * convertible and 240 units are extracted.
	 */
	private void convertVulcanEnergy(ServerLevel level) {
		int space = FE_CAPACITY - this.storedForgeEnergy;
		int requestedFe = Math.min(MAX_FE_PER_TICK, space);
		if (requestedFe <= 0)
			return;

		int rtcAvailable = VulcanWireSystem.extractEnergy(level, this.worldPosition, requestedFe * RTC_J_PER_FE, true);
		int convertibleFe = Math.min(requestedFe, rtcAvailable / RTC_J_PER_FE);
		if (convertibleFe <= 0)
			return;

		int rtcExtracted = VulcanWireSystem.extractEnergy(level, this.worldPosition, convertibleFe * RTC_J_PER_FE, false);
		// Integer division yields whole FE; the min keeps the buffer at or below capacity.
		int generatedFe = rtcExtracted / RTC_J_PER_FE;
		if (generatedFe > 0) {
			this.storedForgeEnergy = Math.min(FE_CAPACITY, this.storedForgeEnergy + generatedFe);
			syncState();
		}
	}

	private void pushToAdjacentEnergyReceivers(ServerLevel level) {
		// Re-reads the budget before each face so earlier neighbours lower what later ones are
		// offered; stops once budget or buffer is empty.
		for (Direction direction : Direction.values()) {
			int available = getExtractableEnergy(level);
			if (available <= 0)
				break;

			BlockPos targetPos = this.worldPosition.relative(direction);
			// Queries the neighbour's face that touches this block.
			IEnergyStorage target = level.getCapability(Capabilities.EnergyStorage.BLOCK, targetPos, direction.getOpposite());
			if (target == null || !target.canReceive())
				continue;

			// A simulated receive sizes the real transfer to what the target reports it will
			// accept.
			int acceptedSimulation = target.receiveEnergy(available, true);
			if (acceptedSimulation <= 0)
				continue;

			int offered = Math.min(available, acceptedSimulation);
			int accepted = target.receiveEnergy(offered, false);
			if (accepted > 0) {
				removeExportedEnergy(level, accepted);
			}
		}
	}

	public IEnergyStorage getEnergyStorage() {
		return this.energyStorage;
	}

	public int getStoredForgeEnergy() {
		return this.storedForgeEnergy;
	}

	/**
	 * On the server, returns the smaller of the buffer and the budget left: 300 stored with 35
	 * already exported gives 15. Elsewhere it returns the whole buffer.
	 */
	private int getExtractableEnergy(Level level) {
		if (level instanceof ServerLevel serverLevel) {
			resetOutputBudget(serverLevel);
			return Math.min(this.storedForgeEnergy, Math.max(0, MAX_FE_PER_TICK - this.exportedThisTick));
		}
		return this.storedForgeEnergy;
	}

	/**
	 * Backs the exposed capability: simulation only reports, while a real server extraction debits
	 * both buffer and budget.
	 */
	private int extractForgeEnergy(int maxExtract, boolean simulate) {
		if (maxExtract <= 0 || this.level == null)
			return 0;
		int extracted = Math.min(maxExtract, getExtractableEnergy(this.level));
		if (extracted <= 0)
			return 0;
		if (!simulate && this.level instanceof ServerLevel serverLevel) {
			removeExportedEnergy(serverLevel, extracted);
		}
		return extracted;
	}

	private void removeExportedEnergy(ServerLevel level, int amount) {
		resetOutputBudget(level);
		// Caps removal by both buffer and remaining budget, so exportedThisTick never passes 50.
		int removed = Math.min(amount, Math.min(this.storedForgeEnergy, MAX_FE_PER_TICK - this.exportedThisTick));
		if (removed <= 0)
			return;
		this.storedForgeEnergy -= removed;
		this.exportedThisTick += removed;
		syncState();
	}

	private void resetOutputBudget(ServerLevel level) {
		long gameTime = level.getGameTime();
		if (this.outputBudgetTick != gameTime) {
			this.outputBudgetTick = gameTime;
			this.exportedThisTick = 0;
		}
	}

	private void syncState() {
		setChanged();
		if (this.level != null && !this.level.isClientSide) {
			BlockState state = getBlockState();
			this.level.sendBlockUpdated(this.worldPosition, state, state, 3);
		}
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		// Clamped to 0..5000; the budget fields are not saved and restart on the next tick.
		this.storedForgeEnergy = Math.max(0, Math.min(FE_CAPACITY, tag.getInt("storedForgeEnergy")));
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		tag.putInt("storedForgeEnergy", this.storedForgeEnergy);
	}

	@Override
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		return this.saveWithFullMetadata(registries);
	}

	/**
	 * The container view has zero slots; every item method below returns empty or does nothing.
	 */
	@Override
	public int getContainerSize() {
		return 0;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public ItemStack getItem(int slot) {
		return ItemStack.EMPTY;
	}

	@Override
	public ItemStack removeItem(int slot, int amount) {
		return ItemStack.EMPTY;
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		return ItemStack.EMPTY;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
	}

	@Override
	public boolean stillValid(Player player) {
		return this.level != null && this.level.getBlockEntity(this.worldPosition) == this
				&& player.distanceToSqr(this.worldPosition.getX() + 0.5, this.worldPosition.getY() + 0.5,
						this.worldPosition.getZ() + 0.5) <= 64.0;
	}

	@Override
	public void clearContent() {
	}

	@Override
	public int[] getSlotsForFace(Direction side) {
		return new int[0];
	}

	@Override
	public boolean canPlaceItemThroughFace(int slot, ItemStack stack, Direction side) {
		return false;
	}

	@Override
	public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
		return false;
	}

	/**
	 * Extract-only view of the buffer: receiving reports 0 and canReceive is false.
	 */
	private final class OutputEnergyStorage implements IEnergyStorage {
		@Override
		public int receiveEnergy(int maxReceive, boolean simulate) {
			return 0;
		}

		@Override
		public int extractEnergy(int maxExtract, boolean simulate) {
			return BlockVulcanForgeEnergyTransformerBlockEntity.this.extractForgeEnergy(maxExtract, simulate);
		}

		@Override
		public int getEnergyStored() {
			return BlockVulcanForgeEnergyTransformerBlockEntity.this.storedForgeEnergy;
		}

		@Override
		public int getMaxEnergyStored() {
			return FE_CAPACITY;
		}

		@Override
		public boolean canExtract() {
			return true;
		}

		@Override
		public boolean canReceive() {
			return false;
		}
	}
}
