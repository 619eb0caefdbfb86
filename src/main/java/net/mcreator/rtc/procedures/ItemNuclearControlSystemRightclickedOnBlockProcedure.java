/*
 * Turns a reactor casing block into a nuclear reactor when the item is used on it. The new block
 * state takes over every property the two blocks share by name. On the server, the item's stored
 * heat and water readings are then written into the new block entity's persistent data and clients
 * are told to refresh. Finally the item is taken from a player's inventory.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class ItemNuclearControlSystemRightclickedOnBlockProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		// BlockPos.containing floors the coordinates, so the check and every write below target
		// the same block.
		if (world.getBlockState(BlockPos.containing(x, y, z)).getBlock() == RtcModBlocks.NUCLEAR_REACTOR_CASING.get()) {
			{
				BlockPos _bp = BlockPos.containing(x, y, z);
				// Start from the reactor's default state and copy each casing property the reactor
				// also defines; a value the reactor property rejects throws, is skipped, and keeps
				// the default.
				BlockState _bs = ((Block) RtcModBlocks.NUCLEAR_REACTOR.get()).defaultBlockState();
				BlockState _bso = world.getBlockState(_bp);
				for (Property<?> _propertyOld : _bso.getProperties()) {
					Property _propertyNew = _bs.getBlock().getStateDefinition().getProperty(_propertyOld.getName());
					if (_propertyNew != null && _bs.getValue(_propertyNew) != null)
						try {
							_bs = _bs.setValue(_propertyNew, _bso.getValue(_propertyOld));
						} catch (Exception e) {
						}
				}
				// Flag 3 updates neighbours and sends the change to clients. The swap comes before
				// the data copy so that the block entity read below belongs to the reactor.
				world.setBlock(_bp, _bs, 3);
			}
			if (!world.isClientSide()) {
				BlockPos _bp = BlockPos.containing(x, y, z);
				BlockEntity _blockEntity = world.getBlockEntity(_bp);
				BlockState _bs = world.getBlockState(_bp);
				// Missing custom data or a missing heat key stores 0; the water copy below behaves
				// the same way.
				if (_blockEntity != null)
					_blockEntity.getPersistentData().putDouble("heat", itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("heat"));
				if (world instanceof Level _level)
					_level.sendBlockUpdated(_bp, _bs, _bs, 3);
			}
			if (!world.isClientSide()) {
				BlockPos _bp = BlockPos.containing(x, y, z);
				BlockEntity _blockEntity = world.getBlockEntity(_bp);
				BlockState _bs = world.getBlockState(_bp);
				if (_blockEntity != null)
					_blockEntity.getPersistentData().putDouble("water", itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("water"));
				if (world instanceof Level _level)
					_level.sendBlockUpdated(_bp, _bs, _bs, 3);
			}
			// Only players lose the item; any other entity keeps it.
			if (entity instanceof Player _player)
				_player.getInventory().removeItem(itemstack);
		}
	}
}
