/*
 * Supplies only a block entity constructor, with null where the other coca stages name a next
 * stage.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.CocaPlantStage4BlockEntity;

/**
 * Coca stage 4, fully grown.
 */
public class CocaPlantStage4Block extends RtcCropStageBlock {
	public CocaPlantStage4Block() {
		super(null, CocaPlantStage4BlockEntity::new);
	}
}
