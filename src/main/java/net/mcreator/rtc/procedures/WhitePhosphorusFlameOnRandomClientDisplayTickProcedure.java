/*
 * Runs on each display tick of the white phosphorus flame block, on client or server, and drives
 * every effect by independent random rolls from one local Random. On the server it may play an
 * ambient fire sound, place vanilla fire around the block, broadcast smoke and ash to every player
 * and finally remove the flame itself. On the client it plays a local copy of the sound and spawns
 * jittered particles directly. Block changes happen only when the world is not client side.
 */
package net.mcreator.rtc.procedures;

import java.util.Random;

import net.mcreator.rtc.init.RtcModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class WhitePhosphorusFlameOnRandomClientDisplayTickProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		// BlockPos.containing floors the coordinates, so the block position is the corner the 0.5
		// offsets below are added to.
		BlockPos centerPos = BlockPos.containing(x, y, z);
		// Shared random source for all chances below
		Random random = new Random();

		// Ambient fire sound, played on whichever side this runs

		if (world instanceof Level _level) {
			// Each branch rolls its own 2% chance. The server call with a null player is heard by
			// all nearby players, while the client call plays only for the local player.
			if (!_level.isClientSide() && random.nextFloat() < 0.02F) {
				_level.playSound(
						null,
						centerPos,
						BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("block.fire.ambient")),
						SoundSource.NEUTRAL,
						0.3f, 0.5f
				);
			} else if (_level.isClientSide() && random.nextFloat() < 0.02F) {
				_level.playLocalSound(
						x, y, z,
						BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("block.fire.ambient")),
						SoundSource.NEUTRAL,
						0.3f,
						0.5f,
						false
				);
			}
		}

		// Fire propagation and burning logic
		for (Direction dir : Direction.values()) {
			// Direction.values() has six entries, including UP and DOWN, so the flame can also
			// spread above and below itself.
			BlockPos offset = centerPos.relative(dir);
			BlockState targetState = world.getBlockState(offset);
			// The support check looks one block under each neighbour. For DOWN this is two blocks
			// under the flame.
			BlockState supportBelow = world.getBlockState(offset.below());

			// Spread fire into an empty neighbour that has solid support below
			if ((targetState.isAir()) && (supportBelow.isSolidRender(world, offset.below()))) {
				// A 0.5% roll per qualifying neighbour. With flag 3 the new fire sends block
				// updates and is synced to clients.
				if (!world.isClientSide() && random.nextFloat() < 0.005F) {
					world.setBlock(offset, Blocks.FIRE.defaultBlockState(), 3);
				}

			// Set flammable neighbours on fire
			} else if (!targetState.isAir() && targetState.isFlammable(world, offset, dir.getOpposite())) {
				// Flammable neighbours ignite at 2%, four times the empty-space rate, and the
				// whole block is replaced by fire.
				if (!world.isClientSide() && random.nextFloat() < 0.02F) {
					world.setBlock(offset, Blocks.FIRE.defaultBlockState(), 3);
				}
			}
		}

		// Particle logic
		if (world instanceof ServerLevel _level && random.nextFloat() < 0.2F) {
			// Spawn smoke particles
			for (ServerPlayer player : _level.players()) {
				// Custom smoke particle
				_level.sendParticles(
						player,
						RtcModParticleTypes.WHITE_PHOSPHORUS_SMOKE.get(),
						true,
						x + 0.5,
						y + 0.5,
						z + 0.5,
						2,
						0.2,
						0.2,
						0.2,
						0.01
				);
				// Ash particles
				_level.sendParticles(
						player,
						ParticleTypes.ASH,
						true,
						x + 0.5,
						y + 0.5,
						z + 0.5,
						1,
						0.3,
						0.3,
						0.3,
						0.01
				);
			}
		} else if (world.isClientSide() && random.nextFloat() < 0.2F) {
			// Custom smoke particle
			for (int i = 0; i < 2; i++) {
				// Each smoke puff is jittered by up to ±0.2 on every axis (0.4 × ±0.5) around the
				// block centre. The single ash particle below spreads ±0.3.
				world.addParticle(
						RtcModParticleTypes.WHITE_PHOSPHORUS_SMOKE.get(),
						x + 0.5 + (random.nextDouble() - 0.5) * 0.4,
						y + 0.5 + (random.nextDouble() - 0.5) * 0.4,
						z + 0.5 + (random.nextDouble() - 0.5) * 0.4,
						0, 0.01, 0
				);
			}
			// Ash particles
			world.addParticle(
					ParticleTypes.ASH,
					x + 0.5 + (random.nextDouble() - 0.5) * 0.6,
					y + 0.5 + (random.nextDouble() - 0.5) * 0.6,
					z + 0.5 + (random.nextDouble() - 0.5) * 0.6,
					0, 0.01, 0
			);
		}

		// Randomly burn out the flame block
		if (!world.isClientSide() && random.nextFloat() < 0.005F) {
			// A 0.5% chance per call, so a flame lasts about 200 of these calls on average before
			// turning to air.
			world.setBlock(centerPos, Blocks.AIR.defaultBlockState(), 3);
		}
	}
}
