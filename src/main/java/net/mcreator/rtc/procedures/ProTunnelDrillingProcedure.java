/*
 * Carves a straight tunnel up to 128 blocks long from the given position in the direction the
 * entity faces. It clears only blocks in the listed replaceable, dirt, sand, sandstone and gravel
 * tags and leaves anything in the ores tag in place. Each step along the line clears a 7-wide by
 * 5-high cross-section, and for horizontal facings every eighth step tries to hang a wall torch on
 * each side. Afterwards the item used loses one point of durability.
 */
package net.mcreator.rtc.procedures;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class ProTunnelDrillingProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;

		boolean doDamage = true;
		boolean doCooldown = false;


		int torchInterval = 8;

		BlockPos startPos = BlockPos.containing(x, y, z);
		Direction facing = entity.getDirection();

		List<TagKey<Block>> breakableTags = List.of(
				BlockTags.create(ResourceLocation.parse("minecraft:stone_ore_replaceables")),
				BlockTags.create(ResourceLocation.parse("minecraft:deepslate_ore_replaceables")),
				BlockTags.create(ResourceLocation.parse("minecraft:dirt")),
				BlockTags.create(ResourceLocation.parse("minecraft:sand")),
				BlockTags.create(ResourceLocation.parse("minecraft:sandstone")),
				BlockTags.create(ResourceLocation.parse("minecraft:red_sandstone")),
				BlockTags.create(ResourceLocation.parse("minecraft:gravel")),
				BlockTags.create(ResourceLocation.parse("os:md_replaceables"))
		);
		TagKey<Block> oresTag = BlockTags.create(ResourceLocation.parse("c:ores"));

		// 128 slices of 35 positions each give 4480 block lookups per use; positions outside the
		// tags, such as air or placed blocks, are left untouched.
		for (int i = 0; i < 128; i++) {
			BlockPos linePos = startPos.relative(facing, i);

			for (int dx = -3; dx <= 3; dx++) {
				for (int dy = 0; dy < 5; dy++) {
					BlockPos offsetPos;
					// The sideways offset dx runs across the tunnel: along Z when facing along X
					// and along X when facing along Z; for up or down facing the 7×5 section lies
					// flat in the horizontal plane instead.
					if (facing.getAxis() == Direction.Axis.X) {
						offsetPos = linePos.offset(0, dy, dx);
					} else if (facing.getAxis() == Direction.Axis.Z) {
						offsetPos = linePos.offset(dx, dy, 0);
					} else {
						offsetPos = linePos.offset(dx, 0, dy);
					}

					BlockState state = world.getBlockState(offsetPos);
					// The ore check runs before the breakable tags, so an ore block that also
					// matches a replaceable tag is still kept.
					if (state.is(oresTag)) continue;
					for (TagKey<Block> tag : breakableTags) {
						if (state.is(tag)) {
							world.setBlock(offsetPos, Blocks.AIR.defaultBlockState(), 3);
							break;
						}
					}
				}
			}

			// Fires at i = 0, 8, ..., 120, i.e. 16 torch rows; vertical tunnels get none.
			if (i % torchInterval == 0 && (facing.getAxis() == Direction.Axis.X || facing.getAxis() == Direction.Axis.Z)) {
				Direction leftDir = facing.getCounterClockWise();
				Direction rightDir = facing.getClockWise();

				// The wall is 4 blocks sideways, just beyond the cleared width of ±3, at height 2;
				// the torch goes one block back toward the tunnel, inside the cleared space, and
				// only if that spot is air.
				BlockPos leftWall = linePos.relative(leftDir, 4).above(2);
				BlockPos leftTorchPos = leftWall.relative(leftDir.getOpposite());
				BlockState leftWallState = world.getBlockState(leftWall);
				if (world.getBlockState(leftTorchPos).isAir()) {
					leftWallState.getBlock();
					if (Block.canSupportCenter(world, leftWall, leftDir)) {
						// The torch faces away from its wall, into the tunnel.
						BlockState torchState = Blocks.WALL_TORCH.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, leftDir.getOpposite());
						world.setBlock(leftTorchPos, torchState, 3);
					}
				}

				BlockPos rightWall = linePos.relative(rightDir, 4).above(2);
				BlockPos rightTorchPos = rightWall.relative(rightDir.getOpposite());
				BlockState rightWallState = world.getBlockState(rightWall);
				if (world.getBlockState(rightTorchPos).isAir()) {
					rightWallState.getBlock();
					if (Block.canSupportCenter(world, rightWall, rightDir)) {
						BlockState torchState = Blocks.WALL_TORCH.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, rightDir.getOpposite());
						world.setBlock(rightTorchPos, torchState, 3);
					}
				}
			}
		}

		if (doDamage && entity instanceof LivingEntity living) {
			// The identity comparison picks the off hand only when this exact stack is held there;
			// otherwise the main hand slot is charged.
			itemstack.hurtAndBreak(1, living, living.getOffhandItem() == itemstack ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND);
		}
		if (doCooldown && entity instanceof Player player) {
			player.getCooldowns().addCooldown(itemstack.getItem(), 100);
		}
	}
}
