/*
 * A metal turret part with hardness 4 and blast resistance 12 that needs the correct tool for
 * drops and does not occlude its neighbours.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlockTeslaTurretTeslaCoilBlock extends Block {
	public BlockTeslaTurretTeslaCoilBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(4f, 12f).requiresCorrectToolForDrops().noOcclusion());
	}
}
