/*
 * A light-blue, glass-sounding ice block with no tool requirement. The constructor fixes its
 * properties, the client-only tooltip hook adds five translated lines, and a light override makes
 * it block all light.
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

public class BlockCrystallineIceBlock extends Block {
	public BlockCrystallineIceBlock() {
		// Hardness 1.9 and blast resistance 11. Friction 0.95, near ice's 0.98, lets entities
		// slide far on it.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_BLUE).sound(SoundType.GLASS).strength(1.9f, 11f).friction(0.95f));
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		// The parent's lines come first, and keys 0 to 4 follow in that order.
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("block.rtc.block_crystalline_ice.description_0"));
		list.add(Component.translatable("block.rtc.block_crystalline_ice.description_1"));
		list.add(Component.translatable("block.rtc.block_crystalline_ice.description_2"));
		list.add(Component.translatable("block.rtc.block_crystalline_ice.description_3"));
		list.add(Component.translatable("block.rtc.block_crystalline_ice.description_4"));
	}

	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// 15, the maximum, stops all light.
		return 15;
	}
}
