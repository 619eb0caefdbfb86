/*
 * A sand-sounding block that falls when unsupported. codec() reports a shared codec, the
 * constructor fixes its properties, the client-only tooltip hook adds two translated lines, and a
 * light override makes it block all light.
 */
package net.mcreator.rtc.block;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class BlockFerricRegolithBlock extends FallingBlock {
	/**
	 * simpleCodec passes in decoded properties, but the lambda ignores them and builds a block
	 * with the constructor's fixed properties.
	 */
	public static final MapCodec<BlockFerricRegolithBlock> CODEC = simpleCodec(properties -> new BlockFerricRegolithBlock());

	/**
	 * FallingBlock requires this method, and it returns the single shared CODEC.
	 */
	public MapCodec<BlockFerricRegolithBlock> codec() {
		return CODEC;
	}

	public BlockFerricRegolithBlock() {
		// Hardness 1 and blast resistance 10, with no tool requirement.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.TERRACOTTA_ORANGE).sound(SoundType.SAND).strength(1f, 10f));
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		// Keys 0 and 1 follow the parent's lines.
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("block.rtc.block_ferric_regolith.description_0"));
		list.add(Component.translatable("block.rtc.block_ferric_regolith.description_1"));
	}

	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// 15, the maximum, stops all light.
		return 15;
	}
}
