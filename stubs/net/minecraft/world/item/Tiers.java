// Stand-in for the game's enum net.minecraft.world.item.Tiers: the tool materials of the mod's and the game's tools.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * Holds no enchantability or repair ingredient, which the game's tiers also give.
 */
public enum Tiers implements Tier {
	WOOD("incorrect_for_wooden_tool", 59, 2.0F, 0.0F),
	STONE("incorrect_for_stone_tool", 131, 4.0F, 1.0F),
	IRON("incorrect_for_iron_tool", 250, 6.0F, 2.0F),
	DIAMOND("incorrect_for_diamond_tool", 1561, 8.0F, 3.0F),
	GOLD("incorrect_for_gold_tool", 32, 12.0F, 0.0F),
	NETHERITE("incorrect_for_netherite_tool", 2031, 9.0F, 4.0F);

	private final TagKey<Block> incorrect;
	private final int uses;
	private final float speed;
	private final float damage;

	Tiers(String incorrect, int uses, float speed, float damage) {
		this.incorrect = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(incorrect));
		this.uses = uses;
		this.speed = speed;
		this.damage = damage;
	}

	@Override
	public int getUses() {
		return uses;
	}

	@Override
	public float getSpeed() {
		return speed;
	}

	@Override
	public float getAttackDamageBonus() {
		return damage;
	}

	@Override
	public TagKey<Block> getIncorrectBlocksForDrops() {
		return incorrect;
	}
}
