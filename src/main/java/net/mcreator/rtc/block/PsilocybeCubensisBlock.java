package net.mcreator.rtc.block;

import net.minecraft.world.level.block.SoundType;

/**
 * A small mushroom growing on dirt, podzol or mycelium.
 */
public class PsilocybeCubensisBlock extends RtcPlantBlock {
	public PsilocybeCubensisBlock() {
		super(plant().sound(SoundType.FUNGUS));
	}
}
