/*
 * Swaps the clicked block between the vanilla furnace and the moonlocked variant, depending on
 * whether any oxygen node with positive oxygenTicks lies within 12 blocks on each axis. Properties
 * with matching names and values are carried over. A player clicking a moonlocked furnace with no
 * oxygen nearby gets an action-bar message instead.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class FurnaceMoonlockedOnBlockRightClickedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;

		BlockPos pos = BlockPos.containing(x, y, z);
		BlockState currentState = world.getBlockState(pos);
		Block currentBlock = currentState.getBlock();
		BlockState newState = null;

		boolean hasOxygen = false;
		// Scans a 25 × 25 × 25 cube (15,625 positions) and stops at the first node that still has
		// oxygen; the checks below also exit the outer loops.
		for (int dx = -12; dx <= 12; dx++) {
			for (int dy = -12; dy <= 12; dy++) {
				for (int dz = -12; dz <= 12; dz++) {
					BlockPos checkPos = pos.offset(dx, dy, dz);
					BlockState checkState = world.getBlockState(checkPos);
					if (checkState.getBlock() == RtcModBlocks.OXY_SYNTH_NODE.get()) {
						BlockEntity oxygenNode = world.getBlockEntity(checkPos);
						if (oxygenNode != null) {
							int oxygenTicks = oxygenNode.getPersistentData().getInt("oxygenTicks");
							if (oxygenTicks > 0) {
								hasOxygen = true;
								break;
							}
						}
					}
				}
				if (hasOxygen)
					break;
			}
			if (hasOxygen)
				break;
		}

		if (currentBlock == RtcModBlocks.FURNACE_MOONLOCKED.get() && hasOxygen) {
			newState = Blocks.FURNACE.defaultBlockState();
		} else if (currentBlock != RtcModBlocks.FURNACE_MOONLOCKED.get() && !hasOxygen) {
			newState = RtcModBlocks.FURNACE_MOONLOCKED.get().defaultBlockState();
		}

		if (newState != null) {
			for (Property<?> prop : currentState.getProperties()) {
				Property<?> newProp = newState.getBlock().getStateDefinition().getProperty(prop.getName());
				if (newProp != null) {
					try {
						Object currentValue = currentState.getValue(prop);
						// Only values the new block accepts for a same-named property are copied;
						// any others keep the new block's defaults.
						if (newProp.getPossibleValues().contains(currentValue)) {
							newState = safelySet(newState, newProp, currentValue);
						}
					} catch (Exception e) {
						// Just skip if we can't set the property
					}
				}
			}
			// Flag 3 notifies neighbours and sends the change to clients.
			world.setBlock(pos, newState, 3);
		} else if (!hasOxygen) {
			if (entity instanceof Player _player && !_player.level().isClientSide()) {
				_player.displayClientMessage(Component.literal("How will this work without oxygen?"), true);
			}
		}
	}

	/**
	 * Casting through the property's value class lets the generic setValue compile; a mismatched
	 * type returns the state unchanged.
	 */
	private static <T extends Comparable<T>> BlockState safelySet(BlockState state, Property<T> property, Object value) {
		try {
			return state.setValue(property, property.getValueClass().cast(value));
		} catch (ClassCastException e) {
			return state;
		}
	}
}
