/*
 * Defines a paste item that places a wet cocaine block on the face of the clicked block when the
 * space there is replaceable, using up one paste. It plays a grass placing sound. The client
 * tooltip adds description lines about drying.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class ItemCocainePasteItem extends Item {
    public ItemCocainePasteItem() {
        super(new Item.Properties());
    }

    @Override
    public UseAnim getUseAnimation(ItemStack itemstack) {
        // Only sets the pose shown while the item is in use.
        return UseAnim.DRINK;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level world = context.getLevel();
        BlockPos clickedPos = context.getClickedPos();
        Direction clickedFace = context.getClickedFace();
        // The block goes into the neighbor on the clicked face, for example the space above when
        // the top face is clicked.
        BlockPos placePos = clickedPos.relative(clickedFace);

        // Check player can place here
        if (!context.getPlayer().mayUseItemAt(placePos, clickedFace, context.getItemInHand()))
            return InteractionResult.FAIL;

        BlockState stateToPlace = RtcModBlocks.BLOCK_WET_COCAINE.get().defaultBlockState();

        // Only replaceable positions such as air accept the block; occupied positions fail with
        // the stack untouched.
        if (world.getBlockState(placePos).canBeReplaced()) {
            // Flag 3 notifies neighbors and sends the change to clients.
            world.setBlock(placePos, stateToPlace, 3);
            // Shrinks even for creative players, because no game-mode check is made here.
            context.getItemInHand().shrink(1);
            world.playSound(null, placePos, SoundEvents.GRASS_PLACE, SoundSource.BLOCKS, 1.0F, 1.0F);
            return InteractionResult.SUCCESS;
        }

        return InteractionResult.FAIL;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
        super.appendHoverText(itemstack, context, list, flag);
        list.add(Component.literal("§7Crude intermediate from"));
        list.add(Component.literal("§7coca extraction air dried"));
        list.add(Component.literal("§7to yield base alkaloids"));
        // An empty line separates the description from the placing hint.
        list.add(Component.literal(""));
        list.add(Component.literal("§7Place down to dry coca..."));
    }
}
