// Stand-in for the game's class net.minecraft.world.item.ShovelItem: a tool for the blocks mineable with a shovel.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class ShovelItem extends DiggerItem {
	public ShovelItem(Tier tier, Item.Properties properties) {
		super(tier, TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("mineable/shovel")), properties);
	}
}
