/*
 * Exposes the callback stored in ConfirmScreen so the experimental-warning skip can answer it
 * directly with true.
 */
package net.mcreator.rtc.mixin;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.client.gui.screens.ConfirmScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ConfirmScreen.class)
public interface ConfirmExperimentalFeaturesScreenAccessorMixin {
	@Accessor("callback")
	BooleanConsumer rtc$getCallback();
}
