package net.mcreator.rtc.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Shared base of the Vulcan block entities: a fixed number of item slots, and the persistent data
 * where the tick procedures keep their state, both sent to clients for the screens and renderers.
 * Slots from the first output slot on take nothing in, and automation takes only from them (from
 * any slot when there are none).
 */
public abstract class AbstractVulcanMachineBlockEntity extends RtcContainerBlockEntity {
	private final int firstOutputSlot;
	private final String name;

	protected AbstractVulcanMachineBlockEntity(BlockEntityType<?> type, BlockPos position, BlockState state, int slots, int firstOutputSlot, String name,
			@Nullable MenuFactory menu) {
		super(type, position, state, slots, menu);
		this.firstOutputSlot = firstOutputSlot;
		this.name = name;
	}

	@Override
	public Component getDefaultName() {
		return Component.literal(this.name);
	}

	@Override
	public boolean canPlaceItem(int index, ItemStack stack) {
		return index < this.firstOutputSlot;
	}

	@Override
	public boolean canTakeItemThroughFace(int index, ItemStack stack, Direction direction) {
		return index >= this.firstOutputSlot || this.firstOutputSlot >= this.getContainerSize();
	}
}
