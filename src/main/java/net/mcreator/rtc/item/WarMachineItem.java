/*
 * Defines a single-stack item whose own use handler does nothing and reports failure. The item
 * exists here mainly to carry a styled multi-line tooltip describing a six-chamber grenade
 * launcher, its ammunition, its cylinder access, its automatic reloading and its dual wielding.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class WarMachineItem extends Item {
    public WarMachineItem() {
        // stacksTo(1) keeps each launcher in its own slot, so every held stack is a separate item.
        super(new Properties().stacksTo(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // use performs no action and returns fail with the stack currently held in that hand,
        // unchanged.
        return InteractionResultHolder.fail(player.getItemInHand(hand));
    }

    /**
     * The tooltip is client-only. Each line starts as a gray literal, and every appended child
     * sets its own colour, so only the highlighted words change colour.
     */
    @OnlyIn(Dist.CLIENT)
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> list, TooltipFlag flag) {
        // The super call runs first so the default tooltip entries appear above the custom lines.
        super.appendHoverText(stack, context, list, flag);

        // Children appended to a component inherit the parent's style unless they set their own,
        // which is why each highlighted segment calls withStyle.
        list.add(Component.literal("Six-chamber automatic ")
                .withStyle(ChatFormatting.GRAY)
                .append(Component.literal("grenade launcher")
                        .withStyle(ChatFormatting.GOLD)));

        list.add(Component.literal("Accepts any compatible ")
                .withStyle(ChatFormatting.GRAY)
                .append(Component.literal("grenade")
                        .withStyle(ChatFormatting.GOLD))
                .append(Component.literal(" as ")
                        .withStyle(ChatFormatting.GRAY))
                .append(Component.literal("ammunition")
                        .withStyle(ChatFormatting.YELLOW)));

        list.add(Component.literal("Open ")
                .withStyle(ChatFormatting.GRAY)
                .append(Component.literal("inventory")
                        .withStyle(ChatFormatting.AQUA))
                .append(Component.literal(" while held to access the ")
                        .withStyle(ChatFormatting.GRAY))
                .append(Component.literal("cylinder")
                        .withStyle(ChatFormatting.YELLOW)));

        list.add(Component.literal("Attempts to ")
                .withStyle(ChatFormatting.GRAY)
                .append(Component.literal("reload automatically")
                        .withStyle(ChatFormatting.GREEN))
                .append(Component.literal(" when empty")
                        .withStyle(ChatFormatting.GRAY)));

        list.add(Component.literal("Can be ")
                .withStyle(ChatFormatting.GRAY)
                .append(Component.literal("dual wielded")
                        .withStyle(ChatFormatting.LIGHT_PURPLE))
                .append(Component.literal(" with independent cylinders")
                        .withStyle(ChatFormatting.GRAY)));

        // The empty component adds a blank separator line before the gold flavour line.
        list.add(Component.empty());
        list.add(Component.literal("Six chambers, 10 war crimes, no restraint")
                .withStyle(ChatFormatting.GOLD));
    }
}
