// Stand-in for the game's class net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity: a container
// that may be filled from a loot table the first time it is opened or read.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
	@Nullable
	protected ResourceKey<LootTable> lootTable;
	protected long lootTableSeed;

	protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	protected boolean tryLoadLootTable(CompoundTag tag) {
		if (!tag.contains("LootTable", 8))
			return false;
		lootTable = ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse(tag.getString("LootTable")));
		lootTableSeed = tag.getLong("LootTableSeed");
		return true;
	}

	protected boolean trySaveLootTable(CompoundTag tag) {
		if (lootTable == null)
			return false;
		tag.putString("LootTable", lootTable.location().toString());
		if (lootTableSeed != 0L)
			tag.putLong("LootTableSeed", lootTableSeed);
		return true;
	}

	/** Fills the container from its loot table, once. */
	public void unpackLootTable(@Nullable Player player) {
		if (lootTable == null || !(level instanceof ServerLevel serverLevel))
			return;
		LootTable table = LootTable.byId(lootTable.location());
		lootTable = null;
		LootParams.Builder params = new LootParams.Builder(serverLevel).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(worldPosition)).withOptionalParameter(LootContextParams.THIS_ENTITY, player);
		// Puts stacks into the first empty slots in order, ignoring lootTableSeed and the player's
		// luck; the game's LootTable.fill spreads and splits them over random empty slots using
		// the seed.
		int slot = 0;
		for (ItemStack stack : table.getRandomItems(params.create()))
			while (slot < getContainerSize())
				if (getItem(slot++).isEmpty()) {
					setItem(slot - 1, stack);
					break;
				}
		setChanged();
	}

	@Override
	public ItemStack getItem(int slot) {
		unpackLootTable(null);
		return super.getItem(slot);
	}

	@Override
	public ItemStack removeItem(int slot, int amount) {
		unpackLootTable(null);
		return super.removeItem(slot, amount);
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		unpackLootTable(null);
		super.setItem(slot, stack);
	}
}
