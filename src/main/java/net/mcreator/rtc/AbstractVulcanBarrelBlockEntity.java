package net.mcreator.rtc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.mcreator.rtc.block.entity.AbstractVulcanMachineBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Base of the Vulcan storage barrels: a container of the subclass's slot count, every slot open
 * to automation, which AbstractVulcanBarrelMenu pages through and sorts. Subclasses give the name
 * and the menu.
 */
public abstract class AbstractVulcanBarrelBlockEntity extends AbstractVulcanMachineBlockEntity {
	protected AbstractVulcanBarrelBlockEntity(BlockEntityType<?> type, BlockPos position, BlockState state, int storageSlots) {
		super(type, position, state, storageSlots, storageSlots, "Barrel", null);
	}

	@Override
	public boolean hasMenu() {
		return true;
	}

	/**
	 * Merges equal stacks up to their stack size, then orders them by item id and, within an id,
	 * fullest first, leaving the empty slots at the end.
	 */
	public void sortInventory() {
		List<ItemStack> sorted = new ArrayList<>();
		for (ItemStack stack : getItems()) {
			ItemStack rest = stack.copy();
			for (ItemStack merged : sorted) {
				if (rest.isEmpty())
					break;
				if (ItemStack.isSameItemSameComponents(merged, rest)) {
					int move = Math.min(rest.getCount(), Math.min(merged.getMaxStackSize(), getMaxStackSize()) - merged.getCount());
					merged.grow(move);
					rest.shrink(move);
				}
			}
			if (!rest.isEmpty())
				sorted.add(rest);
		}
		sorted.sort(Comparator.comparing((ItemStack stack) -> BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()).thenComparing(stack -> -stack.getCount()));
		for (int slot = 0; slot < getContainerSize(); slot++)
			getItems().set(slot, slot < sorted.size() ? sorted.get(slot) : ItemStack.EMPTY);
		setChanged();
	}
}
