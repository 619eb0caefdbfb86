/*
 * Plays the flashbang sound on the client as a non-positional UI sound, with pitch 1.0 and volume
 * equal to the strength clamped to 0..1.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.init.RtcModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class FlashbangLoopingClientSound {
    private FlashbangLoopingClientSound() {
    }

    public static void trigger(float strength) {
        float volume = Mth.clamp(strength, 0.0F, 1.0F);
        Minecraft minecraft = Minecraft.getInstance();
        // Nothing plays when there is no local player or when the volume is 0.02 or below.
        if (minecraft.player == null || volume <= 0.02F) {
            return;
        }
        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(RtcModSounds.FLASHBANG_HIGH_STEREO.get(), 1.0F, volume));
    }
}
