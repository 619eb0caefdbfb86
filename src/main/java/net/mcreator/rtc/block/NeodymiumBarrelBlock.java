/*
 * Machine block that creates a NeodymiumBarrelBlockEntity and passes no tick procedure to the base
 * class. It also supplies no facing property.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.NeodymiumBarrelBlockEntity;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Neodymium barrel: 216 slots, opened on use.
 */
public class NeodymiumBarrelBlock extends AbstractVulcanMachineBlock {
	public NeodymiumBarrelBlock() {
		super(machine(), NeodymiumBarrelBlockEntity::new, null);
	}

	@Override
	protected DirectionProperty facing() {
		return null;
	}
}
