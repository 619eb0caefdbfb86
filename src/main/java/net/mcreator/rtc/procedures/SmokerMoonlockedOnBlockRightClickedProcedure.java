/*
 * Right-click handler that switches a smoker between the vanilla block and a moonlocked variant,
 * depending on oxygen nearby. It scans a cube around the block for an oxygen synth node whose
 * block entity reports positive oxygenTicks. A moonlocked smoker with oxygen becomes a vanilla
 * smoker. Any other block without oxygen becomes moonlocked, keeping every property value the new
 * block accepts. When nothing changes and there is no oxygen, the player sees a warning on the
 * action bar.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SmokerMoonlockedOnBlockRightClickedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		BlockPos pos = BlockPos.containing(x, y, z);
		BlockState currentState = world.getBlockState(pos);
		Block targetBlock = currentState.getBlock();
		BlockState newState = null;
		boolean oxy = false;
		// Radius 12 scans a 25x25x25 cube, 15,625 positions, and the labelled break stops at the
		// first active node found.
		int R = 12;
		outer: for (int dx = -R; dx <= R; dx++) {
			for (int dy = -R; dy <= R; dy++) {
				for (int dz = -R; dz <= R; dz++) {
					BlockPos scanPos = pos.offset(dx, dy, dz);
					if (world.getBlockState(scanPos).getBlock() == net.mcreator.rtc.init.RtcModBlocks.OXY_SYNTH_NODE.get()) {
						BlockEntity be = world.getBlockEntity(scanPos);
						// A node counts only while its persistent oxygenTicks is above zero; a
						// node with no block entity is ignored.
						if (be != null && be.getPersistentData().getInt("oxygenTicks") > 0) {
							oxy = true;
							break outer;
						}
					}
				}
			}
		}
		if (targetBlock == net.mcreator.rtc.init.RtcModBlocks.SMOKER_MOONLOCKED.get() && oxy) {
			newState = net.minecraft.world.level.block.Blocks.SMOKER.defaultBlockState();
		} else if (targetBlock != net.mcreator.rtc.init.RtcModBlocks.SMOKER_MOONLOCKED.get() && !oxy) {
			newState = net.mcreator.rtc.init.RtcModBlocks.SMOKER_MOONLOCKED.get().defaultBlockState();
		}
		if (newState != null) {
			// Copies each property that the new block also defines under the same name, such as a
			// facing value, so the swap keeps the block's orientation and other shared state;
			// values the new block cannot take are skipped.
			for (net.minecraft.world.level.block.state.properties.Property<?> property : currentState.getProperties()) {
				net.minecraft.world.level.block.state.properties.Property<?> targetProp = newState.getBlock().getStateDefinition().getProperty(property.getName());
				if (targetProp != null) {
					try {
						Object oldVal = currentState.getValue(property);
						if (targetProp.getPossibleValues().contains(oldVal)) {
							newState = safelySet(newState, targetProp, oldVal);
						}
					} catch (Exception e) {
					}
				}
			}
			// Flag 3 both notifies neighbours and sends the change to clients.
			world.setBlock(pos, newState, 3);
		} else if (!oxy && entity instanceof Player _player) {
			if (!_player.level().isClientSide()) {
				_player.displayClientMessage(Component.literal("How will this work without oxygen?"), true);
			}
		}
	}

	/**
	 * Casts the value to the property's value class before setting it; if the cast fails, the
	 * state is returned unchanged rather than the exception being thrown.
	 */
	private static <T extends Comparable<T>> BlockState safelySet(BlockState state, net.minecraft.world.level.block.state.properties.Property<T> property, Object value) {
		try {
			return state.setValue(property, property.getValueClass().cast(value));
		} catch (ClassCastException e) {
			return state;
		}
	}
}
