/*
 * A deepslate-sounding silicate ore with hardness 4.5 but blast resistance only 3 that yields
 * drops only to the correct tool.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlockVitrifiedDeepslateSilicateOreBlock extends Block {
	public BlockVitrifiedDeepslateSilicateOreBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.DEEPSLATE).strength(4.5f, 3f).requiresCorrectToolForDrops());
	}
}
