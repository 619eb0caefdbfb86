/*
 * Implements a syringe whose injection is a 30-tick hold started either by using it in the air,
 * which targets yourself, or by right-clicking a living entity. Starting an injection on an entity
 * records the target's UUID in PENDING_TARGETS, keyed by the injector's UUID, and only server-side
 * branches read or write that map. While the player holds use, onUseTick rechecks the target each
 * tick and refreshes an action-bar message. finishUsingItem then removes the entry, resolves the
 * recipient, and hands the injection to SyringeDrugController. Releasing early through
 * releaseUsing, or starting a self-injection, removes the entry so a stale target cannot be
 * reused.
 */
package net.mcreator.rtc.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.rtc.SyringeDrugController;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "rtc")
public class ItemSyringeItem extends Item {
    /**
     * Use duration in ticks, which is 1.5 seconds at the standard 20 ticks per second.
     * finishUsingItem runs only if use is held this long.
     */
    private static final int INJECTION_TIME = 30;
    /**
     * Cooldown ticks added after a successful injection. Because cooldowns are tracked per item,
     * every syringe the player carries is blocked, not only this stack.
     */
    private static final int INJECTION_COOLDOWN = 30;
    // injector UUID -> UUID of the entity being injected; absent means self-injection
    private static final Map<UUID, UUID> PENDING_TARGETS = new HashMap<>();

    public ItemSyringeItem() {
        // Stacks to 16, and each new stack starts with an empty CUSTOM_DATA component.
        super(new Item.Properties().stacksTo(16).component(DataComponents.CUSTOM_DATA, CustomData.EMPTY));
    }

    @Override
    public UseAnim getUseAnimation(ItemStack itemstack) {
        return UseAnim.BOW;
    }

    @Override
    public int getUseDuration(ItemStack itemstack, net.minecraft.world.entity.LivingEntity livingEntity) {
        return INJECTION_TIME;
    }

    /**
     * Handles use in the air, which starts a self-injection. Unloaded or cooling-down syringes
     * fail immediately.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack syringe = player.getItemInHand(hand);
        if (!SyringeDrugController.isLoaded(syringe) || player.getCooldowns().isOnCooldown(this))
            return InteractionResultHolder.fail(syringe);

        // If this hand is already using the syringe, for example after an entity click started a
        // targeted injection, the method returns without clearing the target or restarting the
        // timer.
        if (player.isUsingItem() && player.getUsedItemHand() == hand)
            return InteractionResultHolder.consume(syringe);

        if (!level.isClientSide) {
            // Removes any leftover target from an earlier entity click, so finishUsingItem falls
            // back to the injector.
            PENDING_TARGETS.remove(player.getUUID());
            showInjectionMessage(player, null, syringe);
        }
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(syringe);
    }

    /**
     * Vanilla hook for right-clicking a living entity. sidedSuccess yields SUCCESS on the client,
     * which swings the arm, and CONSUME on the server.
     */
    @Override
    public InteractionResult interactLivingEntity(ItemStack syringe, Player injector, net.minecraft.world.entity.LivingEntity target, InteractionHand hand) {
        if (!beginTargetedInjection(injector, target, hand, syringe))
            return InteractionResult.FAIL;

        return InteractionResult.sidedSuccess(injector.level().isClientSide);
    }

    /**
     * Both interact events route through the same helper, so a syringe click on a living entity is
     * handled whichever event path fires.
     */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        cancelEntityUseAndInject(event, event.getTarget());
    }

    @SubscribeEvent
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        cancelEntityUseAndInject(event, event.getTarget());
    }

    /**
     * Cancelling the event with CONSUME stops the entity's own interaction, such as opening a
     * trade screen, from running instead of the injection.
     */
    private static void cancelEntityUseAndInject(PlayerInteractEvent event, Entity target) {
        if (!(target instanceof net.minecraft.world.entity.LivingEntity livingTarget))
            return;

        Player injector = event.getEntity();
        InteractionHand hand = event.getHand();
        ItemStack syringe = injector.getItemInHand(hand);
        if (!(syringe.getItem() instanceof ItemSyringeItem))
            return;

        // When the injection cannot start, for instance because the syringe is unloaded or on
        // cooldown, the event is left uncancelled and normal entity interaction proceeds.
        if (!beginTargetedInjection(injector, livingTarget, hand, syringe))
            return;

        if (event instanceof PlayerInteractEvent.EntityInteract entityInteract) {
            entityInteract.setCanceled(true);
            entityInteract.setCancellationResult(InteractionResult.CONSUME);
        } else if (event instanceof PlayerInteractEvent.EntityInteractSpecific entityInteractSpecific) {
            entityInteractSpecific.setCanceled(true);
            entityInteractSpecific.setCancellationResult(InteractionResult.CONSUME);
        }
    }

    /**
     * Shared start of a targeted injection. On the server, put overwrites any earlier entry, so
     * repeated calls for the same click leave one target per injector. startUsingItem runs on both
     * sides so the client animates the hold.
     */
    private static boolean beginTargetedInjection(Player injector, net.minecraft.world.entity.LivingEntity target, InteractionHand hand, ItemStack syringe) {
        if (!SyringeDrugController.isLoaded(syringe) || injector.getCooldowns().isOnCooldown(syringe.getItem()))
            return false;

        if (!injector.level().isClientSide) {
            PENDING_TARGETS.put(injector.getUUID(), target.getUUID());
            showInjectionMessage(injector, target, syringe);
        }
        injector.startUsingItem(hand);
        return true;
    }

    /**
     * Runs when the full use duration elapses. The entry is removed before any checks, so a failed
     * attempt never leaves a target behind.
     */
    @Override
    public ItemStack finishUsingItem(ItemStack syringe, Level level, net.minecraft.world.entity.LivingEntity user) {
        if (!level.isClientSide
                && user instanceof Player injector
                && SyringeDrugController.isLoaded(syringe)) {
            UUID targetId = PENDING_TARGETS.remove(injector.getUUID());
            boolean targeted = targetId != null;
            net.minecraft.world.entity.LivingEntity recipient = injector;
            // A targeted injection is revalidated here. If the entity is gone, not living, or out
            // of range or view, recipient becomes null and nothing is injected, no cooldown is
            // added and no sound plays.
            if (targeted && level instanceof ServerLevel serverLevel) {
                Entity candidate = serverLevel.getEntity(targetId);
                recipient = candidate instanceof net.minecraft.world.entity.LivingEntity living && validInjectionTarget(injector, living) ? living : null;
            }
            // Cooldown, sound and the message to another player happen only when inject reports
            // success.
            if (recipient != null && SyringeDrugController.inject(injector, recipient, syringe)) {
                injector.getCooldowns().addCooldown(this, INJECTION_COOLDOWN);
                playInjectionSound(level, recipient);
                if (recipient instanceof Player injectedPlayer && injectedPlayer != injector) {
                    injectedPlayer.displayClientMessage(Component.literal("You feel a prick.").withStyle(ChatFormatting.RED), true);
                }
            }
        }
        // The same stack instance is returned rather than a replacement, so the hand keeps that
        // stack as inject left it.
        return syringe;
    }

    /**
     * Server-only, per tick of held use. Messages here do not stop the use; finishUsingItem
     * repeats the validation and decides whether the injection happens.
     */
    @Override
    public void onUseTick(Level level, net.minecraft.world.entity.LivingEntity user, ItemStack syringe, int remainingUseDuration) {
        if (level.isClientSide || !(user instanceof Player injector))
            return;

        UUID targetId = PENDING_TARGETS.get(injector.getUUID());
        if (targetId == null) {
            showInjectionMessage(injector, null, syringe);
            return;
        }

        Entity candidate = level instanceof ServerLevel serverLevel ? serverLevel.getEntity(targetId) : null;
        if (!(candidate instanceof net.minecraft.world.entity.LivingEntity target) || !target.isAlive()) {
            injector.displayClientMessage(Component.literal("Injection interrupted: target lost.")
                    .withStyle(ChatFormatting.RED), true);
            return;
        }

        if (!validInjectionTarget(injector, target)) {
            injector.displayClientMessage(Component.empty()
                    .append(Component.literal("Injection interrupted: keep ").withStyle(ChatFormatting.RED))
                    .append(target.getDisplayName().copy().withStyle(ChatFormatting.YELLOW))
                    .append(Component.literal(" within 3 blocks and in front.").withStyle(ChatFormatting.RED)), true);
            return;
        }

        showInjectionMessage(injector, target, syringe);
    }

    /**
     * Range check: a squared distance of 9 means at most 3 blocks between entity positions. The
     * facing check compares the unit look vector with the unit vector from the eyes to the
     * target's box center. A dot product of at least 0.55 allows about 56 degrees off-center, so a
     * target straight ahead gives 1.0 and passes, while one 60 degrees aside gives 0.5 and fails.
     */
    private static boolean validInjectionTarget(Player injector, net.minecraft.world.entity.LivingEntity target) {
        if (!target.isAlive() || target.distanceToSqr(injector) > 9.0D)
            return false;
        if (!injector.hasLineOfSight(target))
            return false;
        Vec3 toTarget = target.getBoundingBox().getCenter().subtract(injector.getEyePosition());
        // The length guard keeps normalize away from a zero vector when the eye sits at the box
        // center.
        return toTarget.lengthSqr() > 1.0E-6D && injector.getLookAngle().dot(toTarget.normalize()) >= 0.55D;
    }

    /**
     * A null target means self-injection. With one drug the message names it; with three, for
     * example, it reads "a 3-drug mixture". An empty syringe shows no message.
     */
    private static void showInjectionMessage(Player injector, net.minecraft.world.entity.LivingEntity target, ItemStack syringe) {
        Map<SyringeDrugController.Drug, Integer> drugs = SyringeDrugController.getDrugs(syringe);
        if (drugs.isEmpty())
            return;
        String contents = drugs.size() == 1 ? drugs.keySet().iterator().next().name() : "a " + drugs.size() + "-drug mixture";
        Component targetName = target == null
                ? Component.literal("self").withStyle(ChatFormatting.AQUA)
                : target.getDisplayName().copy().withStyle(ChatFormatting.AQUA);
        injector.displayClientMessage(Component.empty()
                .append(Component.literal("Injecting ").withStyle(ChatFormatting.GRAY))
                .append(targetName)
                .append(Component.literal(" with ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(contents).withStyle(ChatFormatting.LIGHT_PURPLE))
                .append(Component.literal("...").withStyle(ChatFormatting.GRAY)), true);
    }

    /**
     * Called when use is released before the duration ends. Clearing the entry here means the next
     * use begins without a target.
     */
    @Override
    public void releaseUsing(ItemStack syringe, Level level, net.minecraft.world.entity.LivingEntity user, int timeLeft) {
        if (!level.isClientSide && user instanceof Player player) {
            PENDING_TARGETS.remove(player.getUUID());
        }
    }

    /**
     * Both sounds play at the target's mid-height. Passing a null player sends them to everyone
     * nearby, including the injector.
     */
    private static void playInjectionSound(Level level, net.minecraft.world.entity.LivingEntity target) {
        level.playSound(null, target.getX(), target.getY() + target.getBbHeight() * 0.5D, target.getZ(),
                SoundEvents.BOTTLE_EMPTY, SoundSource.PLAYERS, 0.55F, 1.55F);
        level.playSound(null, target.getX(), target.getY() + target.getBbHeight() * 0.5D, target.getZ(),
                SoundEvents.PLAYER_HURT, SoundSource.PLAYERS, 0.25F, 1.65F);
    }

    /**
     * Client-only. An empty syringe shows the two hint lines and returns early.
     */
    @Override
    @OnlyIn(Dist.CLIENT)
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        Map<SyringeDrugController.Drug, Integer> drugs = SyringeDrugController.getDrugs(stack);
        if (drugs.isEmpty()) {
            tooltip.add(Component.literal("Empty").withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.literal("Combine with a prepared drug solution.").withStyle(ChatFormatting.DARK_GRAY));
            return;
        }

        // More than one distinct drug triggers the mixture warning. A single drug taken several
        // times does not.
        if (drugs.size() > 1) {
            tooltip.add(Component.literal("DANGEROUS MIXTURE").withStyle(ChatFormatting.RED, ChatFormatting.BOLD));
        }

        // A drug with count 2 reads as "name ×2" on one line and "Dose: 2 × <displayDose>" on the
        // next. With count 1 the multiplier is omitted. Lines follow the iteration order of the
        // map returned by getDrugs.
        for (Map.Entry<SyringeDrugController.Drug, Integer> entry : drugs.entrySet()) {
            SyringeDrugController.Drug drug = entry.getKey();
            int count = entry.getValue();
            tooltip.add(Component.literal(drug.name() + (count > 1 ? " ×" + count : "")).withStyle(ChatFormatting.AQUA));
            tooltip.add(Component.literal("  Dose: " + (count > 1 ? count + " × " : "") + drug.displayDose())
                    .withStyle(ChatFormatting.YELLOW));
        }
        tooltip.add(Component.literal("Sterile injectable solution").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal("Use on a target or inject yourself.").withStyle(ChatFormatting.DARK_GRAY));
    }
}
