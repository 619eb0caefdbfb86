/*
 * A glass-sounding cyan block with hardness 1.9, blast resistance 11 and friction 1.02 that lists
 * four translated tooltip lines and stops all light.
 */
package net.mcreator.rtc.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class BlockPackedAmmoniaIceBlock extends Block {
	public BlockPackedAmmoniaIceBlock() {
		// There is no requiresCorrectToolForDrops() call, unlike the pressure ice block, so drops
		// are not gated on the tool; friction 1.02 is well above the default 0.6.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_CYAN).sound(SoundType.GLASS).strength(1.9f, 11f).friction(1.02f));
	}

	/**
	 * Client side only; the four keys resolve through the language files.
	 */
	@OnlyIn(Dist.CLIENT)
	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("block.rtc.block_packed_ammonia_ice.description_0"));
		list.add(Component.translatable("block.rtc.block_packed_ammonia_ice.description_1"));
		list.add(Component.translatable("block.rtc.block_packed_ammonia_ice.description_2"));
		list.add(Component.translatable("block.rtc.block_packed_ammonia_ice.description_3"));
	}

	/**
	 * 15 means full light blocking.
	 */
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}

}
