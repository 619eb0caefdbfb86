/*
 * A glass-sounding ice block with no tool requirement. The constructor fixes its properties, the
 * client-only tooltip hook adds four translated lines, and a light override makes it block all
 * light.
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

public class BlockAmmoniaBrineIceBlock extends Block {
	public BlockAmmoniaBrineIceBlock() {
		// Hardness 2.3 and blast resistance 15, with no requiresCorrectToolForDrops. Friction
		// 0.92, well above the usual 0.6, lets entities slide on it.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.DIAMOND).sound(SoundType.GLASS).strength(2.3f, 15f).friction(0.92f));
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		// The parent's lines come first, and keys 0 to 3 follow in that order.
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("block.rtc.block_ammonia_brine_ice.description_0"));
		list.add(Component.translatable("block.rtc.block_ammonia_brine_ice.description_1"));
		list.add(Component.translatable("block.rtc.block_ammonia_brine_ice.description_2"));
		list.add(Component.translatable("block.rtc.block_ammonia_brine_ice.description_3"));
	}

	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// Returning the maximum, 15, stops all light from passing through.
		return 15;
	}
}
