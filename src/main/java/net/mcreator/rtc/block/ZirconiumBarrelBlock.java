/*
 * Builds the barrel on the shared machine block base, with machine() properties and a
 * ZirconiumBarrelBlockEntity for each placed block.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.ZirconiumBarrelBlockEntity;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Zirconium barrel: 108 slots, opened on use.
 */
public class ZirconiumBarrelBlock extends AbstractVulcanMachineBlock {
	public ZirconiumBarrelBlock() {
		super(machine(), ZirconiumBarrelBlockEntity::new, null);
	}

	@Override
	protected DirectionProperty facing() {
		// Gives the base no facing property.
		return null;
	}
}
