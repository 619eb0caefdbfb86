package net.mcreator.rtc.worldgen.feature;

import com.mojang.serialization.Codec;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A hydrothermal vent on the floor of Azura's deep water: the pump block set into the floor, ringed by sulfur on its
 * own layer and the one below, so BlockAzuranHtventPumpEffectOnTickUpdateProcedure finds its ring. The floor is
 * looked for at y 144-149, the band ProAzuranTickSeederProcedure scans to restart vents on chunk load.
 */
public class AzuranHtventFeature extends Feature<NoneFeatureConfiguration> {
	private static final int MIN_Y = 144;
	private static final int MAX_Y = 149;

	public AzuranHtventFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.level();
		BlockPos origin = context.origin();
		for (int y = MAX_Y; y >= MIN_Y; y--) {
			BlockPos pos = new BlockPos(origin.getX(), y, origin.getZ());
			if (!isFloor(level.getBlockState(pos)) || !level.getBlockState(pos.above()).is(Blocks.WATER))
				continue;
			BlockState sulfur = RtcModBlocks.SULFUR_BLOCK.get().defaultBlockState();
			for (int dx = -1; dx <= 1; dx++) {
				for (int dz = -1; dz <= 1; dz++) {
					level.setBlock(pos.offset(dx, 0, dz), sulfur, 2);
					level.setBlock(pos.offset(dx, -1, dz), sulfur, 2);
				}
			}
			level.setBlock(pos.below(2), RtcModBlocks.BLOCK_CRYSTALLINE_BASALT.get().defaultBlockState(), 2);
			level.setBlock(pos, RtcModBlocks.BLOCK_AZURAN_HTVENT_PUMP_EFFECT.get().defaultBlockState(), 2);
			return true;
		}
		return false;
	}

	private static boolean isFloor(BlockState state) {
		return state.is(RtcModBlocks.BLOCK_CRYSTALLINE_BASALT.get()) || state.is(RtcModBlocks.BLOCK_PRESSURE_ICE.get());
	}
}
