/*
 * Defines a glowing Nether ore block with basalt sounds that needs the right tool to drop
 * anything. The constructor fixes its hardness, blast resistance and glow, the game calls the
 * tooltip method on the client when showing the item, and the light-block override lets most light
 * pass through.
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

public class NetherUraniniteOreBlock extends Block {
	public NetherUraniniteOreBlock() {
		// Hardness 5.5 and blast resistance 10. The glow lambda ignores the state, so every state
		// emits light level 5.
		super(BlockBehaviour.Properties.of().sound(SoundType.BASALT).strength(5.5f, 10f)
				.lightLevel(s -> 5).requiresCorrectToolForDrops());
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		// Four fixed keys added after the base lines; each needs an entry in the language files to
		// show readable text.
		list.add(Component.translatable("block.rtc.nether_uraninite_ore.description_0"));
		list.add(Component.translatable("block.rtc.nether_uraninite_ore.description_1"));
		list.add(Component.translatable("block.rtc.nether_uraninite_ore.description_2"));
		list.add(Component.translatable("block.rtc.nether_uraninite_ore.description_3"));
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// Light passing through loses one level here, the same as through water or leaves.
		return 1;
	}
}
