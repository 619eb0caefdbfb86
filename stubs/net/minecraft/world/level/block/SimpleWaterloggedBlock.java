// Stand-in for the game's interface net.minecraft.world.level.block.SimpleWaterloggedBlock: a block that can hold water.
package net.minecraft.world.level.block;

public interface SimpleWaterloggedBlock extends BucketPickup {
}
