/*
 * Diamond-tier digger whose block check covers the pickaxe, axe and shovel tags together. Both
 * speed and drop checks are overridden because the superclass is built on the pickaxe tag alone.
 */
package net.mcreator.rtc.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Diamond-tier pickaxe, axe and shovel in one tool.
 */
public class DiamondPaxelItem extends DiggerItem {
	public DiamondPaxelItem() {
		super(Tiers.DIAMOND, BlockTags.MINEABLE_WITH_PICKAXE, new Item.Properties().attributes(DiggerItem.createAttributes(Tiers.DIAMOND, 5f, -3f)));
	}

	@Override
	public float getDestroySpeed(ItemStack itemstack, BlockState blockstate) {
		// Blocks in none of the three tags break at hand speed 1. A block in the shovel tag, for
		// example, gets the full diamond tier speed.
		return mines(blockstate) ? Tiers.DIAMOND.getSpeed() : 1f;
	}

	@Override
	public boolean isCorrectToolForDrops(ItemStack itemstack, BlockState blockstate) {
		// Drops need one of the three tags and a block not in the diamond tier's
		// incorrect-for-drops tag.
		return mines(blockstate) && !blockstate.is(Tiers.DIAMOND.getIncorrectBlocksForDrops());
	}

	private static boolean mines(BlockState blockstate) {
		return blockstate.is(BlockTags.MINEABLE_WITH_PICKAXE) || blockstate.is(BlockTags.MINEABLE_WITH_AXE) || blockstate.is(BlockTags.MINEABLE_WITH_SHOVEL);
	}
}
