/*
 * Registers a metal-sounding machine block with hardness 4 and blast resistance 20 that needs the
 * correct tool and has a block entity but passes no tick hook.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.LeadBarrelBlockEntity;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class LeadBarrelBlock extends RtcMachineBlock {
	public LeadBarrelBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(4f, 20f).requiresCorrectToolForDrops(), LeadBarrelBlockEntity::new, null);
	}
}
