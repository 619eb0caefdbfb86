/*
 * An unbreakable basalt block. The constructor gives it bedrock-like strength, the client-only
 * tooltip hook appends five translated lines, and a light override makes it block all light.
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

public class BlockCrystallineBasaltBlock extends Block {
	public BlockCrystallineBasaltBlock() {
		// A destroy time of -1 makes it unmineable, as with bedrock. A blast resistance of
		// 3,600,000 matches bedrock's, so explosions leave it standing.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.DEEPSLATE).sound(SoundType.BASALT).strength(-1f, 3600000f)
				.requiresCorrectToolForDrops());
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		// The parent's lines come first, and keys 0 to 4 follow in that order.
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("block.rtc.block_crystalline_basalt.description_0"));
		list.add(Component.translatable("block.rtc.block_crystalline_basalt.description_1"));
		list.add(Component.translatable("block.rtc.block_crystalline_basalt.description_2"));
		list.add(Component.translatable("block.rtc.block_crystalline_basalt.description_3"));
		list.add(Component.translatable("block.rtc.block_crystalline_basalt.description_4"));
	}

	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// 15, the maximum, stops all light.
		return 15;
	}
}
