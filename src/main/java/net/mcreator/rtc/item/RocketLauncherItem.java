/*
 * Implements a launcher item that fires a rocket on the server when used. The player's stored
 * guided-mode flag chooses between a guided and an unguided projectile and their matching
 * ammunition. use checks for ammunition through findAmmoByType and plays a dry-fire click when
 * none is found. Otherwise fireRocket spawns the projectile entity and consumes one round unless
 * the player is in creative build mode. It then sends recoil to the shooter's client, plays the
 * shot and reload sounds, and puts the item on a 60-tick cooldown.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.mcreator.rtc.RocketLauncherClientEffects;
import net.mcreator.rtc.entity.ProjRocketEntity;
import net.mcreator.rtc.entity.ProjRocketGuidedEntity;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class RocketLauncherItem extends Item {

    public RocketLauncherItem() {
        // The launcher cannot stack, so each launcher occupies its own slot.
        super(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC));
    }

    @Override
    public UseAnim getUseAnimation(ItemStack itemstack) {
        return UseAnim.NONE;
    }

    @Override
    public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
        // The duration is 72000 ticks, which is one hour at 20 ticks per second.
        return 72000;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
        super.appendHoverText(itemstack, context, list, flag);
        // These strings are passed as translation keys; without a matching language entry the key
        // text itself is displayed, section-sign colour codes included.
        list.add(Component.translatable("§7Heavy projectile weapon;"));
        list.add(Component.translatable("§7fires §4guided§r §7or §2unguided§r §7rockets"));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only the server spawns rockets and plays the dry-fire click, which reaches the shooter
        // too.
        if (!world.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            // The flag lives in the player's attached variable data, so the guided or unguided
            // choice persists per player rather than per stack.
            boolean guided = player.getData(RtcModVariables.PLAYER_VARIABLES).player_guided_mode;
            ItemStack ammoStack = findAmmoByType(player, guided);
            // Creative build mode lets the player fire with no ammunition at all; only
            // survival-style players without ammo get the dry-fire click.
            if (ammoStack.isEmpty() && !player.getAbilities().instabuild) {
                playSound(world, player, "rtc:rpgl_dryfire");
            } else if (player.getItemInHand(hand) == stack) {
                // The off-hand maps to fromLeft, so a launcher held in the off-hand fires and
                // recoils from the left side.
                this.fireRocket(world, serverPlayer, guided, hand == InteractionHand.OFF_HAND, hand);
            }
        }
        // Every path returns fail with the held stack, whether a rocket was fired, the click
        // played, or nothing happened on the client.
        return InteractionResultHolder.fail(stack);
    }

    @Override
    public void releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int timeLeft) {}

    private void fireRocket(Level world, ServerPlayer player, boolean guided, boolean fromLeft, InteractionHand handUsed) {
        // The ammunition is looked up again here, so this method stands on its own and repeats the
        // empty-ammo check before anything is spawned.
        ItemStack ammoStack = findAmmoByType(player, guided);
        if (ammoStack.isEmpty() && !player.getAbilities().instabuild) {
            playSound(world, player, "rtc:rpgl_dryfire");
            return;
        }

        AbstractArrow projectile;
        if (guided) {
            projectile = ProjRocketGuidedEntity.shoot(world, player, world.getRandom(), handUsed, fromLeft);
        } else {
            projectile = ProjRocketEntity.shoot(world, player, world.getRandom(), handUsed, fromLeft);
        }
        if (player.getAbilities().instabuild) {
            // A rocket fired in creative mode can only be picked up by creative players, so it
            // cannot be collected as free ammunition.
            projectile.pickup = AbstractArrow.Pickup.CREATIVE_ONLY;
        } else {
            // ammoStack is the live inventory stack returned by findAmmoByType, so shrinking it
            // removes the round directly from the player's inventory.
            ammoStack.shrink(1);
        }
        RocketLauncherClientEffects.sendRecoil(player, fromLeft, guided);
        playSound(world, player, "rtc:rpgl_shoot");
        // The 60-tick cooldown is three seconds at 20 ticks per second, applied to every stack of
        // this item the player holds.
        player.getCooldowns().addCooldown(this, 60);
        playSound(world, player, "rtc:rpgl_reload_02");
    }

    /**
     * On the server a null player argument sends the sound to everyone nearby, the shooter
     * included, at the block containing the player. On the client the sound plays only locally.
     */
    private static void playSound(Level world, Player player, String soundId) {
        if (!world.isClientSide()) {
            world.playSound(null, BlockPos.containing(player.getX(), player.getY(), player.getZ()),
                    BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse(soundId)), SoundSource.NEUTRAL, 1, 1);
        } else {
            world.playLocalSound(player.getX(), player.getY(), player.getZ(),
                    BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse(soundId)), SoundSource.NEUTRAL, 1, 1, false);
        }
    }

    /**
     * Scans the main inventory list in order and returns the first non-empty stack of the matching
     * rocket item type. The off-hand and armour slots are held in separate lists and are not
     * searched. When no stack matches, EMPTY is returned.
     */
    private ItemStack findAmmoByType(Player player, boolean guided) {
        for (ItemStack stack : player.getInventory().items) {
            if (stack.isEmpty()) {
                continue;
            }
            if (guided && stack.getItem() instanceof ItemRocketGuidedItem) {
                return stack;
            }
            if (!guided && stack.getItem() instanceof ItemRocketItem) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }
}
