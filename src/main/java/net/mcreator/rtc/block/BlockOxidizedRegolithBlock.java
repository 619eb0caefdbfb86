/*
 * A gravity-affected block with orange map colour and sand sounds that shows two translated
 * tooltip lines and blocks all light; CODEC and codec() give FallingBlock its serializer for this
 * block type.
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

public class BlockOxidizedRegolithBlock extends FallingBlock {
	/**
	 * The lambda ignores the properties it receives, so a decoded instance always has the fixed
	 * settings from the no-argument constructor.
	 */
	public static final MapCodec<BlockOxidizedRegolithBlock> CODEC = simpleCodec(properties -> new BlockOxidizedRegolithBlock());

	public MapCodec<BlockOxidizedRegolithBlock> codec() {
		return CODEC;
	}

	public BlockOxidizedRegolithBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_ORANGE).sound(SoundType.SAND).strength(1f, 10f));
	}

	/**
	 * Runs on the client only; the two keys are added after the parent's lines.
	 */
	@OnlyIn(Dist.CLIENT)
	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("block.rtc.block_oxidized_regolith.description_0"));
		list.add(Component.translatable("block.rtc.block_oxidized_regolith.description_1"));
	}

	/**
	 * Returns 15, the maximum, so light does not pass through.
	 */
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}

}
