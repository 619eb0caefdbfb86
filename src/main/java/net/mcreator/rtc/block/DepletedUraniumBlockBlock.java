/*
 * A metal-sounding block with hardness 5.5 and blast resistance 15 that shows seven translated
 * tooltip lines and blocks all light.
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
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class DepletedUraniumBlockBlock extends Block {
	public DepletedUraniumBlockBlock() {
		// There is no requiresCorrectToolForDrops() call, unlike the pressure ice and magnetoionic
		// ore blocks, so drops are not gated on the tool.
		super(BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(5.5f, 15f));
	}

	/**
	 * Client only; keys description_0 through description_6 are added in order after the parent's
	 * lines, so an eighth line needs a new key both here and in the language files.
	 */
	@OnlyIn(Dist.CLIENT)
	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("block.rtc.depleted_uranium_block.description_0"));
		list.add(Component.translatable("block.rtc.depleted_uranium_block.description_1"));
		list.add(Component.translatable("block.rtc.depleted_uranium_block.description_2"));
		list.add(Component.translatable("block.rtc.depleted_uranium_block.description_3"));
		list.add(Component.translatable("block.rtc.depleted_uranium_block.description_4"));
		list.add(Component.translatable("block.rtc.depleted_uranium_block.description_5"));
		list.add(Component.translatable("block.rtc.depleted_uranium_block.description_6"));
	}

	/**
	 * 15 blocks all light.
	 */
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}

}
