/*
 * Defines a plain metal block with no block entity and no behaviour beyond a seven-line tooltip,
 * its own light emission and full light blocking.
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

public class EnrichedUraniumBlockBlock extends Block{

   @OnlyIn(Dist.CLIENT)
   public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
      super.appendHoverText(itemstack, context, list, flag);
      list.add(Component.translatable("block.rtc.enriched_uranium_block.description_0"));
      list.add(Component.translatable("block.rtc.enriched_uranium_block.description_1"));
      list.add(Component.translatable("block.rtc.enriched_uranium_block.description_2"));
      list.add(Component.translatable("block.rtc.enriched_uranium_block.description_3"));
      list.add(Component.translatable("block.rtc.enriched_uranium_block.description_4"));
      list.add(Component.translatable("block.rtc.enriched_uranium_block.description_5"));
      list.add(Component.translatable("block.rtc.enriched_uranium_block.description_6"));
   }

   public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
      // Returning 15 stops any light passing through the block, while the block itself still glows
      // at level 6 from the constructor.
      return 15;
   }

   public EnrichedUraniumBlockBlock() {
      // Hardness 6 and blast resistance 18, with light level 6 in every state.
      super(BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(6.0F, 18.0F).lightLevel((s) -> {
         return 6;
      }));
   }
}
