/*
 * Supplies only a block entity constructor, with null where the other ephedra stages name a next
 * stage.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.EphedraPlantStage4BlockEntity;

/**
 * Ephedra stage 4, fully grown.
 */
public class EphedraPlantStage4Block extends RtcCropStageBlock {
	public EphedraPlantStage4Block() {
		super(null, EphedraPlantStage4BlockEntity::new);
	}
}
