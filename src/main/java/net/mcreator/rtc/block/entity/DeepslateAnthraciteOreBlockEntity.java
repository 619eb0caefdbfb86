/*
 * Passes zero slots and a null menu to the shared base, so hoppers see no slots on any face and
 * createMenu returns null.
 */
package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class DeepslateAnthraciteOreBlockEntity extends RtcContainerBlockEntity {
	public DeepslateAnthraciteOreBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.DEEPSLATE_ANTHRACITE_ORE.get(), position, state, 0, null);
	}
}
