// Stand-in for the game's interface net.minecraft.world.item.Tier: a tool material's uses, speed and reach.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public interface Tier {
	int getUses();

	float getSpeed();

	float getAttackDamageBonus();

	/** Blocks a tool of this tier mines without dropping them. */
	TagKey<Block> getIncorrectBlocksForDrops();
}
