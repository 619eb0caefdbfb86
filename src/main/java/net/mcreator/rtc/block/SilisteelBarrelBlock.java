/*
 * A machine block with a null tick procedure, so it runs no per-tick update; its block entity
 * supplies the storage.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.SilisteelBarrelBlockEntity;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Silisteel barrel: 54 slots, opened on use.
 */
public class SilisteelBarrelBlock extends AbstractVulcanMachineBlock {
	public SilisteelBarrelBlock() {
		super(machine(), SilisteelBarrelBlockEntity::new, null);
	}

	@Override
	protected DirectionProperty facing() {
		// Returning null leaves the block without a front or a facing property.
		return null;
	}
}
