/*
 * Produces the oil tank label from the oilContents value of the block entity at a position, or an
 * empty string when no block entity exists there.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ProFDOilContentsRendererProcedure {
	/**
	 * The distillery's oil tank in mB.
	 */
	public static String execute(LevelAccessor world, double x, double y, double z) {
		BlockEntity be = world.getBlockEntity(BlockPos.containing(x, y, z));
		if (be == null)
			return "";
		// With no stored value the key reads as 0, so the label is "0 mB"; 250.6 shows "251 mB".
		return Math.round(be.getPersistentData().getDouble("oilContents")) + " mB";
	}
}
