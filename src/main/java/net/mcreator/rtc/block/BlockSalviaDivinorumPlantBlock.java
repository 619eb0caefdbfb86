package net.mcreator.rtc.block;

/**
 * A salvia bush on dirt.
 */
public class BlockSalviaDivinorumPlantBlock extends RtcPlantBlock {
	public BlockSalviaDivinorumPlantBlock() {
		super();
	}
}
