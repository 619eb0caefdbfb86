/*
 * A glass-sounding ore block set in brine ice. The constructor fixes its hardness, drop rule and
 * slipperiness, the client-only tooltip hook appends three translated lines, and a light override
 * makes it block all light.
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

public class BlockAmmoniaBrineIcePlumbojarositeOreBlock extends Block {
	public BlockAmmoniaBrineIcePlumbojarositeOreBlock() {
		// Hardness 3 and blast resistance 8. Without the correct tool nothing drops. Friction 0.92
		// lies between the usual 0.6 and ice's 0.98, so entities slide.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.SNOW).sound(SoundType.GLASS).strength(3f, 8f).requiresCorrectToolForDrops()
				.friction(0.92f));
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		// The parent's lines come first, and keys 0 to 2 follow in order.
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("block.rtc.block_ammonia_brine_ice_plumbojarosite_ore.description_0"));
		list.add(Component.translatable("block.rtc.block_ammonia_brine_ice_plumbojarosite_ore.description_1"));
		list.add(Component.translatable("block.rtc.block_ammonia_brine_ice_plumbojarosite_ore.description_2"));
	}

	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// 15 is the maximum, so no light passes through.
		return 15;
	}
}
