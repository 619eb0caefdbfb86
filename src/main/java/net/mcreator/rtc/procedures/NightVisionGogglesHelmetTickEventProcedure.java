/*
 * Runs after every player tick on both sides to drive night vision for the goggles helmet and for
 * three power-armor helmets. On the server, goggles spend one point of stored charge per tick and
 * reload from a battery in the inventory when empty. A working power-armor helmet with its NVG
 * toggle on needs no charge. Either case re-applies a short night-vision effect each tick. The
 * effect is marked by amplifier 1, which is what the removal and shader checks look for, and the
 * client keeps a per-player shader flag read through isClientNVGShaderActive.
 */
package net.mcreator.rtc.procedures;

import java.util.WeakHashMap;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class NightVisionGogglesHelmetTickEventProcedure {

    /**
     * Records whether this class applied night vision on the previous server tick, so the effect
     * is removed once when applying stops rather than every tick; weak keys let Player objects
     * that are gone be dropped.
     */
    private static final WeakHashMap<Player, Boolean> lastServerNVGState = new WeakHashMap<>();
    // Client-only shader state map (player -> active)
    private static final WeakHashMap<Player, Boolean> clientNVGShaderState = new WeakHashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        Level level = player.level();
        BlockPos pos = player.blockPosition();
        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
        RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);

        boolean isNVGHelmet = helmet.getItem() == RtcModItems.NIGHT_VISION_GOGGLES_HELMET.get();
        boolean isPowerArmorHelmet = helmet.getItem() == RtcModItems.POWER_ARMOR_HELMET.get();
        boolean isPowerArmorMk2Helmet = helmet.getItem() == RtcModItems.POWER_ARMOR_MK_2_HELMET.get();
        boolean isBarostaticPowerArmorHelmet = helmet.getItem() == RtcModItems.BAROSTATIC_POWER_ARMOR_HELMET.get();
        // A power-armor helmet counts only when its matching flag in vars is set; for example, a
        // Mk2 helmet with hasPowerArmorMk2 false grants nothing.
        boolean wearingWorkingPowerArmorHelmet = (isPowerArmorHelmet && vars.hasPowerArmor)
                || (isPowerArmorMk2Helmet && vars.hasPowerArmorMk2)
                || (isBarostaticPowerArmorHelmet && vars.hasBarostaticPowerArmor);
        boolean powerArmorNVGRequested = wearingWorkingPowerArmorHelmet && vars.togglePowerArmorNVG;

        // Optional check (currently disabled): turn NVG off while in Nibiru
        boolean checkForMoon = false;
        ResourceLocation NIBIRU_ID = ResourceLocation.parse("rtc:nibiru");
        boolean inNibiru = level.dimension().location().equals(NIBIRU_ID);

        if (checkForMoon && inNibiru) {
            // Server: force remove our effect.
            if (!level.isClientSide()) {
                removeOurNightVision(player);
                lastServerNVGState.put(player, false);
                vars.markSyncDirty();
            } else {
                // Client: disable shader
                setClientNVGShaderActive(player, false);
            }
            // Returning here skips both the client shader update and the server charge drain for
            // this tick.
            return;
        }

        // == CLIENT ==
        if (level.isClientSide()) {
            // Enable shader on client only if player has NVG helmet or requested power armor NVG
            boolean clientHelmetWantsNVG = isNVGHelmet || powerArmorNVGRequested;
            // The shader needs both the helmet and the amplifier-1 effect, so it turns off once
            // the effect is gone even if the helmet is still worn.
            boolean clientHasOurEffect = hasOurNightVision(player);
            setClientNVGShaderActive(player, clientHelmetWantsNVG && clientHasOurEffect);
            return;
        }

        // == SERVER ONLY ==
        boolean shouldApplyNVG = false;
        boolean chargeChanged = false;
        boolean forceSync = false;

        if (powerArmorNVGRequested) {
            shouldApplyNVG = true; // power armor NVG uses no charge
        }

        if (isNVGHelmet) {
            // A reload happens only at empty. With 0 charge and a battery present, charge becomes
            // 24000, and the same tick then spends one, leaving 23999.
            if (vars.nvgCharge <= 0) {
                boolean reloaded = tryReloadGogglesFromBattery(player, level, pos, vars);
                if (reloaded) {
                    chargeChanged = true;
                    forceSync = true;
                }
            }
            if (vars.nvgCharge > 0) {
                vars.nvgCharge -= 1D;
                chargeChanged = true;
                shouldApplyNVG = true;
                // Forcing a sync when charge has just run out lets the client see 0 at once
                // instead of waiting for the next 20-tick mark.
                if (vars.nvgCharge <= 0) {
                    forceSync = true;
                }
            }
        }

        // Effect management
        if (shouldApplyNVG) {
            // 210 ticks far outlasts the one tick between re-applications, so the effect does not
            // lapse while NVG is active; the last false hides the effect icon.
            player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 210, 1, false, false, false));
        } else if (lastServerNVGState.getOrDefault(player, false)) {
            // The effect is removed only when this class applied it last tick, which avoids
            // stripping night vision every tick; removeOurNightVision also leaves night vision
            // with any other amplifier alone.
            removeOurNightVision(player);
            forceSync = true;
        }
        lastServerNVGState.put(player, shouldApplyNVG);

        // Syncing scheme:
        // - If charge changed and it's time for periodic sync, mark dirty.
        // - If charge reached zero this tick or state changed, force immediate sync.
        if (chargeChanged && (forceSync || (player.tickCount % 20 == 0))) {
            // For example, goggles in use for 40 ticks mark the data dirty only on the ticks where
            // tickCount is a multiple of 20, plus any forced tick.
            vars.markSyncDirty();
        } else if (forceSync) {
            // Reached only when charge did not change but the effect was just removed.
            vars.markSyncDirty();
        }
    }

    /**
     * Scans inventory slots in order and spends one item from the first battery stack found,
     * setting charge to 24000 ticks (20 minutes) and playing the reload sound. It returns false
     * and leaves charge unchanged when there is no battery.
     */
    private static boolean tryReloadGogglesFromBattery(Player player, Level level, BlockPos pos, RtcModVariables.PlayerVariables vars) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.getItem() == RtcModItems.ITEM_BATTERY.get()) {
                stack.shrink(1);
                vars.nvgCharge = 24000D;
                level.playSound(null, pos, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:battery_reload")), SoundSource.PLAYERS, 1, 1);
                return true;
            }
        }
        return false;
    }

    /**
     * Amplifier 1 marks the effect applied in onPlayerTick; ordinary night vision at amplifier 0
     * fails this check.
     */
    private static boolean hasOurNightVision(Player player) {
        MobEffectInstance effect = player.getEffect(MobEffects.NIGHT_VISION);
        return effect != null && effect.getAmplifier() == 1;
    }

    private static void removeOurNightVision(Player player) {
        MobEffectInstance effect = player.getEffect(MobEffects.NIGHT_VISION);
        if (effect != null && effect.getAmplifier() == 1) {
            player.removeEffect(MobEffects.NIGHT_VISION);
        }
    }

    // CLIENT-ONLY shader state setter
    private static void setClientNVGShaderActive(Player player, boolean active) {
        clientNVGShaderState.put(player, active);
    }

    // Public accessor for the client shader state
    public static boolean isClientNVGShaderActive(Player player) {
        // Defaults to false for a player the client tick has not yet recorded.
        return clientNVGShaderState.getOrDefault(player, false);
    }
}
