// Stand-in for the game's class net.minecraft.world.level.storage.loot.parameters.LootContextParams: the values loot
// tables are given.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Only five of the game's parameters exist here, each without the game's name.
 */
public class LootContextParams {
	public static final LootContextParam<Entity> THIS_ENTITY = new LootContextParam<>();
	public static final LootContextParam<Vec3> ORIGIN = new LootContextParam<>();
	public static final LootContextParam<BlockState> BLOCK_STATE = new LootContextParam<>();
	public static final LootContextParam<BlockEntity> BLOCK_ENTITY = new LootContextParam<>();
	public static final LootContextParam<ItemStack> TOOL = new LootContextParam<>();
}
