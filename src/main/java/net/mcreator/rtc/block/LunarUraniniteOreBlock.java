/*
 * Defines a stone-sounding ore with hardness 5.5 and blast resistance 10 that gives off light
 * level 5 in every state and drops only when mined with the correct tool.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class LunarUraniniteOreBlock extends Block {
	public LunarUraniniteOreBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.STONE).strength(5.5f, 10f).lightLevel(s -> 5).requiresCorrectToolForDrops());
	}
}
