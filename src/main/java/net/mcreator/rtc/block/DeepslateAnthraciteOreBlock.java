/*
 * Defines a deepslate-sounding ore with hardness 4.5 and blast resistance 3 that drops only when
 * mined with the correct tool. Unlike the plain ores, it also carries a block entity.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.DeepslateAnthraciteOreBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class DeepslateAnthraciteOreBlock extends Block implements EntityBlock {
	public DeepslateAnthraciteOreBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.DEEPSLATE).strength(4.5f, 3f).requiresCorrectToolForDrops());
	}

	/**
	 * Each placed copy gets its own block entity, built from the position and state that the game
	 * passes in.
	 */
	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new DeepslateAnthraciteOreBlockEntity(pos, state);
	}
}
