/*
 * Defines a solid block with netherite sounds whose hover tooltip adds eight translated
 * description lines. It breaks quickly but holds up against explosions, and it blocks light
 * completely. The tooltip method runs only on the client, and the base method runs first so the
 * vanilla lines stay above the added ones.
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

public class PlutoniumBlockBlock extends Block {
	public PlutoniumBlockBlock() {
		// Hardness 1 makes it quick to mine, while blast resistance 10 is much higher. With no
		// tool requirement, it drops when broken by hand.
		super(BlockBehaviour.Properties.of().sound(SoundType.NETHERITE_BLOCK).strength(1f, 10f));
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		// Keys description_0 to description_7 are shown in order, so adding a line means adding
		// both a key here and its translation.
		list.add(Component.translatable("block.rtc.plutonium_block.description_0"));
		list.add(Component.translatable("block.rtc.plutonium_block.description_1"));
		list.add(Component.translatable("block.rtc.plutonium_block.description_2"));
		list.add(Component.translatable("block.rtc.plutonium_block.description_3"));
		list.add(Component.translatable("block.rtc.plutonium_block.description_4"));
		list.add(Component.translatable("block.rtc.plutonium_block.description_5"));
		list.add(Component.translatable("block.rtc.plutonium_block.description_6"));
		list.add(Component.translatable("block.rtc.plutonium_block.description_7"));
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// Returning 15 absorbs all light, so the block casts full shade.
		return 15;
	}
}
