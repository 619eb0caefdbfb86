/*
 * A falling block with podzol map colour and sand sounds that is otherwise set up like the
 * oxidized regolith block: hardness 1, blast resistance 10, two translated tooltip lines and full
 * light blocking.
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

public class BlockVolcanicRegolithBlock extends FallingBlock {
	/**
	 * simpleCodec passes in properties that the lambda discards, so every decoded instance is
	 * rebuilt from the constructor's fixed settings.
	 */
	public static final MapCodec<BlockVolcanicRegolithBlock> CODEC = simpleCodec(properties -> new BlockVolcanicRegolithBlock());

	/**
	 * Returns the shared CODEC instance.
	 */
	public MapCodec<BlockVolcanicRegolithBlock> codec() {
		return CODEC;
	}

	public BlockVolcanicRegolithBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.PODZOL).sound(SoundType.SAND).strength(1f, 10f));
	}

	/**
	 * Client only; appends two keys after the parent's tooltip lines.
	 */
	@OnlyIn(Dist.CLIENT)
	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("block.rtc.block_volcanic_regolith.description_0"));
		list.add(Component.translatable("block.rtc.block_volcanic_regolith.description_1"));
	}

	/**
	 * No light passes through, since 15 is the maximum.
	 */
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}

}
