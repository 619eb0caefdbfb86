/*
 * Lets a sponge soak up the mod's ammonia fluids as well as water, in place of the vanilla
 * absorption step. At the head of the sponge's tryAbsorbWater, a breadth-first walk from the
 * sponge reaches up to 6 steps out and removes each absorbable fluid or water plant it meets. If
 * anything besides the sponge was removed, the sponge turns wet, plays the absorb sound and the
 * vanilla method is cancelled; otherwise vanilla runs unchanged.
 */
package net.mcreator.rtc.mixin;

import net.mcreator.rtc.init.RtcModFluids;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BucketPickup;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SpongeBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SpongeBlock.class)
public abstract class MixinSpongeAmmoniaSuckerMixin extends Block {
	private static final int RTC_MAX_DEPTH = 6;
	private static final int RTC_MAX_COUNT = 64;
	private static final Direction[] RTC_ALL_DIRECTIONS = Direction.values();

	public MixinSpongeAmmoniaSuckerMixin(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Inject(method = "tryAbsorbWater", at = @At("HEAD"), cancellable = true)
	private void rtc$tryAbsorbAzuraLiquids(Level level, BlockPos spongePos, CallbackInfo ci) {
		if (rtc$removeAzuraLiquidsBreadthFirstSearch(level, spongePos)) {
			// Flag 2 sends the change to clients without a neighbour update.
			level.setBlock(spongePos, Blocks.WET_SPONGE.defaultBlockState(), 2);
			level.playSound(null, spongePos, SoundEvents.SPONGE_ABSORB, SoundSource.BLOCKS, 1.0F, 1.0F);
			ci.cancel();
		}
	}

	private static boolean rtc$removeAzuraLiquidsBreadthFirstSearch(Level level, BlockPos spongePos) {
		// The limit is RTC_MAX_COUNT + 1 because the sponge's own position is accepted and
		// counted; for the same reason the result must exceed 1 to mean at least one other block
		// was absorbed.
		return BlockPos.breadthFirstTraversal(spongePos, RTC_MAX_DEPTH, RTC_MAX_COUNT + 1, (currentPos, accepter) -> {
			for (Direction direction : RTC_ALL_DIRECTIONS) {
				accepter.accept(currentPos.relative(direction));
			}
		}, currentPos -> {
			// The sponge is accepted so the walk can spread from it, but it is not changed here.
			if (currentPos.equals(spongePos)) {
				return true;
			}

			BlockState blockState = level.getBlockState(currentPos);
			FluidState fluidState = level.getFluidState(currentPos);
			if (!rtc$isAbsorbableFluid(fluidState)) {
				return false;
			}

			Block blockType = blockState.getBlock();
			// A non-empty returned stack means the fluid was taken out of the block; an empty one
			// falls through to the checks below.
			if (blockType instanceof BucketPickup bucketPickup && !bucketPickup.pickupBlock(null, level, currentPos, blockState).isEmpty()) {
				return true;
			}

			// Fluid blocks that pickup did not take are cleared to air directly.
			if (blockState.getBlock() instanceof LiquidBlock) {
				level.setBlock(currentPos, Blocks.AIR.defaultBlockState(), 3);
				return true;
			}

			// These plants only get here when they carry an absorbable fluid, per the check above;
			// they drop their items and are cleared.
			if (blockState.is(Blocks.KELP) || blockState.is(Blocks.KELP_PLANT) || blockState.is(Blocks.SEAGRASS) || blockState.is(Blocks.TALL_SEAGRASS)) {
				BlockEntity blockEntity = blockState.hasBlockEntity() ? level.getBlockEntity(currentPos) : null;
				dropResources(blockState, level, currentPos, blockEntity);
				level.setBlock(currentPos, Blocks.AIR.defaultBlockState(), 3);
				return true;
			}

			return false;
		}) > 1;
	}

	private static boolean rtc$isAbsorbableFluid(FluidState fluidState) {
		if (fluidState.isEmpty()) {
			return false;
		}

		if (fluidState.is(FluidTags.WATER)) {
			return true;
		}

		Fluid fluid = fluidState.getType();
		// Both the still and flowing forms of the two ammonia fluids count, alongside anything
		// tagged as water.
		return fluid == RtcModFluids.FLUID_AMMONIA.get()
				|| fluid == RtcModFluids.FLOWING_FLUID_AMMONIA.get()
				|| fluid == RtcModFluids.FLUID_AMMONIA_BRINE.get()
				|| fluid == RtcModFluids.FLOWING_FLUID_AMMONIA_BRINE.get();
	}
}
