package net.mcreator.rtc.block;

import io.netty.buffer.Unpooled;

import net.mcreator.rtc.block.entity.BlockVulcanCounterBlockEntity;
import net.mcreator.rtc.world.inventory.GUIVulcanCounterMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Counter: counts the filtered items on its signal network each tick and signals its transistors.
 * Its block entity is no menu provider, so the menu is built here from the block position.
 */
public class BlockVulcanCounterBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanCounterBlock() {
		super(machine(), BlockVulcanCounterBlockEntity::new, (world, x, y, z) -> {
			if (world.getBlockEntity(BlockPos.containing(x, y, z)) instanceof BlockVulcanCounterBlockEntity be)
				be.serverTick(world);
		});
	}

	@Override
	public MenuProvider getMenuProvider(BlockState state, Level worldIn, BlockPos pos) {
		return new SimpleMenuProvider((id, inventory, player) -> new GUIVulcanCounterMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(pos)),
				Component.literal("Vulcan Counter"));
	}
}
