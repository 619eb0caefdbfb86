/*
 * When a chunk of the azura dimension loads on the server, scans layers 144–149 of that chunk,
 * clipped to the build height. It schedules a block tick one tick ahead for each vent pump effect
 * block it finds. This starts ticking for such blocks already present at load, and the block's own
 * tick handler decides what happens next.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ChunkEvent;

@EventBusSubscriber
public class ProAzuranTickSeederProcedure {
	private static final ResourceKey<Level> AZURA_DIMENSION
			= ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("rtc:azura"));

	private static final int MIN_SCAN_Y = 144;
	private static final int MAX_SCAN_Y = 149;

	@SubscribeEvent
	public static void onChunkLoad(ChunkEvent.Load event) {
		LevelAccessor levelAccess = event.getLevel();
		if (!(levelAccess instanceof ServerLevel level))
			return;
		if (!level.dimension().equals(AZURA_DIMENSION))
			return;
		if (!(event.getChunk() instanceof LevelChunk chunk))
			return;
		// Clamping keeps the scan inside the world when the build limits are narrower than
		// 144–149.
		final int minY = Math.max(MIN_SCAN_Y, level.getMinBuildHeight());
		final int maxY = Math.min(MAX_SCAN_Y, level.getMaxBuildHeight() - 1);
		// Shifting by 4 converts chunk coordinates to block coordinates, so chunk x 3 gives block
		// x 48.
		final int baseX = chunk.getPos().x << 4;
		final int baseZ = chunk.getPos().z << 4;
		for (int y = minY; y <= maxY; y++) {
			for (int lx = 0; lx < 16; lx++) {
				for (int lz = 0; lz < 16; lz++) {
					BlockPos pos = new BlockPos(baseX + lx, y, baseZ + lz);
					BlockState state = chunk.getBlockState(pos);
					if (state.getBlock() == RtcModBlocks.BLOCK_AZURAN_HTVENT_PUMP_EFFECT.get())
						level.scheduleTick(pos, state.getBlock(), 1);
				}
			}
		}
	}

}
