/*
 * On a right-click on a block with the landmine item, places a landmine marker block on top of the
 * clicked block and removes one item from the main-hand stack.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;

public class ItemLandmineRightclickedOnBlockProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// The space above must be air, and the clicked block must be solid, not air, and not
		// tagged rtc:flammable_clear.
		if ((world.getBlockState(BlockPos.containing(x, y + 1, z))).getBlock() == Blocks.AIR && (world.getBlockState(BlockPos.containing(x, y, z))).getBlock() != Blocks.AIR
				&& !(world.getBlockState(BlockPos.containing(x, y, z))).is(BlockTags.create(ResourceLocation.parse("rtc:flammable_clear")))) {
			// The main hand must hold the landmine item, and the marker is refused if the clicked
			// block is itself a marker or sits directly on one.
			if (((entity instanceof LivingEntity _entGetArmor ? _entGetArmor.getMainHandItem() : ItemStack.EMPTY).getItem() == RtcModItems.ITEM_LANDMINE.get()
					&& (world.getBlockState(BlockPos.containing(x, y, z))).getBlock() != RtcModBlocks.BLOCK_LANDMINE_MARKER.get())
					&& (world.getBlockState(BlockPos.containing(x, y - 1, z))).getBlock() != RtcModBlocks.BLOCK_LANDMINE_MARKER.get()) {
				// Flag 3 causes a block update and sends the change to clients; the count is then
				// lowered by one, and for an entity that is not a LivingEntity this acts on the
				// empty stack.
				world.setBlock(BlockPos.containing(x, y + 1, z), RtcModBlocks.BLOCK_LANDMINE_MARKER.get().defaultBlockState(), 3);
				(entity instanceof LivingEntity _entSetItem ? _entSetItem.getMainHandItem() : ItemStack.EMPTY)
						.setCount((entity instanceof LivingEntity _entGetItem ? _entGetItem.getMainHandItem() : ItemStack.EMPTY).getCount() - 1);
			}
		}
	}
}
