/*
 * A black wooden fence gate. WoodType.OAK supplies the open and close sounds, and forceSolidOn
 * makes the thin gate count as a solid block.
 */
package net.mcreator.rtc.block;

import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.MapColor;

public class AzuranBlackwoodFenceGateBlock extends FenceGateBlock {
	public AzuranBlackwoodFenceGateBlock() {
		super(WoodType.OAK, BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).sound(SoundType.WOOD).strength(2f, 3f).forceSolidOn());
	}
}
