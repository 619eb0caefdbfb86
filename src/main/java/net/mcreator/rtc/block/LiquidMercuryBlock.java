/*
 * Builds the block form of the liquid mercury fluid, coloured light grey on maps. On each call for
 * an entity inside it, the block runs the standard liquid handling first and then the mercury
 * collision procedure.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.init.RtcModFluids;
import net.mcreator.rtc.procedures.LiquidMercuryMobplayerCollidesBlockProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * Liquid mercury: dense enough to buoy what enters it, and poisonous.
 */
public class LiquidMercuryBlock extends LiquidBlock {
	public LiquidMercuryBlock() {
		// As with the other fluid blocks here, it has no collision and no loot table, and pistons
		// destroy it rather than push it.
		super(RtcModFluids.LIQUID_MERCURY.get(), BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_GRAY).strength(100f).noCollission().noLootTable().liquid()
				.pushReaction(PushReaction.DESTROY).sound(SoundType.EMPTY).replaceable());
	}

	@Override
	public void entityInside(BlockState blockstate, Level world, BlockPos pos, Entity entity) {
		super.entityInside(blockstate, world, pos, entity);
		// Only the entity is forwarded, so the procedure is not given the block's state, level or
		// position.
		LiquidMercuryMobplayerCollidesBlockProcedure.execute(entity);
	}
}
