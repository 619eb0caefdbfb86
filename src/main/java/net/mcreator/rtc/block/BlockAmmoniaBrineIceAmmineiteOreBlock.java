/*
 * A glass-sounding ore block. The constructor fixes its hardness, drop rule and slipperiness, the
 * client-only tooltip hook adds three translated lines, and a light override makes it block all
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

public class BlockAmmoniaBrineIceAmmineiteOreBlock extends Block {
	public BlockAmmoniaBrineIceAmmineiteOreBlock() {
		// Hardness 3 and blast resistance 8. Mining it with the wrong tool gives no drop. Friction
		// 0.92 is above the usual 0.6 and just under ice's 0.98, so entities slide on it.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.SNOW).sound(SoundType.GLASS).strength(3f, 8f).requiresCorrectToolForDrops()
				.friction(0.92f));
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		// The parent's lines come first, and keys 0 to 2 follow in that order.
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("block.rtc.block_ammonia_brine_ice_ammineite_ore.description_0"));
		list.add(Component.translatable("block.rtc.block_ammonia_brine_ice_ammineite_ore.description_1"));
		list.add(Component.translatable("block.rtc.block_ammonia_brine_ice_ammineite_ore.description_2"));
	}

	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// 15 is the maximum, so no light passes through.
		return 15;
	}
}
