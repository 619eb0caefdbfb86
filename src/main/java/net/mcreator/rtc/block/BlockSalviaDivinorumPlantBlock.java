package net.mcreator.rtc.block;

/**
 * A salvia bush on dirt; its leaves come from its loot.
 */
public class BlockSalviaDivinorumPlantBlock extends RtcPlantBlock {
	public BlockSalviaDivinorumPlantBlock() {
		super();
	}
}
