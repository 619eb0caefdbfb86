package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.SilisteelBufferBarrelBlockEntity;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Silisteel buffer barrel: shows its first item on every face, opened on use.
 */
public class SilisteelBufferBarrelBlock extends AbstractVulcanMachineBlock {
	public SilisteelBufferBarrelBlock() {
		super(machine(), SilisteelBufferBarrelBlockEntity::new, null);
	}

	@Override
	protected DirectionProperty facing() {
		return null;
	}
}
