/*
 * Toggles a clicked block between the moonlocked blast furnace and the vanilla blast furnace,
 * depending on whether oxygen is nearby. Oxygen counts as present when any oxy synth node within a
 * 25×25×25 cube around the block has a block entity whose persistent oxygenTicks is above zero. A
 * moonlocked furnace with oxygen becomes a vanilla one, and any other block without oxygen becomes
 * moonlocked, keeping matching properties. A moonlocked furnace without oxygen stays as it is, and
 * on the server the clicking player gets an action-bar message.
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

public class BlastFurnaceMoonlockedOnBlockRightClickedProcedure {
	public static void execute(LevelAccessor world, double x, double y,
			double z, Entity entity) {
		if (entity == null)
			return;
		BlockPos pos = BlockPos.containing(x, y, z);
		BlockState currentState = world.getBlockState(pos);
		Block current = currentState.getBlock();

		BlockState targetState = null;
		boolean hasOxygen = false;

		// 1. Scan for active Oxy Synth Node
		int range = 12;
		// Each loop condition also tests hasOxygen, so the scan stops at the first active node
		// found; with none found, all 15625 positions are read.
		for (int dx = -range; dx <= range && !hasOxygen; dx++) {
			for (int dy = -range; dy <= range && !hasOxygen; dy++) {
				for (int dz = -range; dz <= range && !hasOxygen; dz++) {
					BlockPos scanPos = pos.offset(dx, dy, dz);
					if (world.getBlockState(scanPos)
							.getBlock() == RtcModBlocks.OXY_SYNTH_NODE
									.get()) {
						BlockEntity be = world.getBlockEntity(scanPos);
						if (be != null && be.getPersistentData()
								.getInt("oxygenTicks") > 0) {
							hasOxygen = true;
						}
					}
				}
			}
		}

		// 2. Logic: Swap if state is wrong
		if (current == RtcModBlocks.BLAST_FURNACE_MOONLOCKED.get()
				&& hasOxygen) {
			targetState = Blocks.BLAST_FURNACE.defaultBlockState();
		} else if (current != RtcModBlocks.BLAST_FURNACE_MOONLOCKED.get()
				&& !hasOxygen) {
			targetState = RtcModBlocks.BLAST_FURNACE_MOONLOCKED.get()
					.defaultBlockState();
		}

		// 3. Execute State Change
		if (targetState != null) {
			// Transfer properties (facing/lit) from old block to new block
			for (Property<?> prop : currentState.getProperties()) {
				// Properties are matched by name and copied only when the value is among the
				// target's allowed values; the rest keep the target's defaults.
				Property<?> match = targetState.getBlock().getStateDefinition()
						.getProperty(prop.getName());
				if (match != null) {
					try {
						Object value = currentState.getValue(prop);
						if (match.getPossibleValues().contains(value)) {
							targetState = safelySet(targetState, match, value);
						}
					} catch (Exception e) {
					}
				}
			}
			// Update server and instantly refresh client model
			world.setBlock(pos, targetState, 3);
		}
		// 4. Feedback if they couldn't turn it on yet
		else if (!hasOxygen && entity instanceof Player p
				&& !p.level().isClientSide()) {
			p.displayClientMessage(
					Component
							.literal("How will this work without oxygen?"),
					true);
		}
	}

	/**
	 * Casts the value to the property's value class; a mismatched type leaves the state unchanged.
	 */
	private static <T extends Comparable<T>> BlockState safelySet(
			BlockState state, Property<T> property, Object value) {
		try {
			return state.setValue(property, property.getValueClass().cast(value));
		} catch (ClassCastException e) {
			return state;
		}
	}
}
