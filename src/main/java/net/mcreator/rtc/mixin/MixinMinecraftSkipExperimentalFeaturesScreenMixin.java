/*
 * Answers the experimental-features confirmation automatically: any ConfirmScreen whose title
 * mentions experimental features gets true through its stored callback instead of being shown. The
 * check runs when setScreen is called and at the start of every client tick, which catches a
 * warning that is already the current screen. A reentrancy flag stops a callback from triggering a
 * nested acceptance.
 */
package net.mcreator.rtc.mixin;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class MixinMinecraftSkipExperimentalFeaturesScreenMixin {
	@Shadow
	@Nullable
	public Screen screen;
	/**
	 * True only while a callback runs; a nested setScreen with the warning is then cancelled
	 * instead of being accepted again.
	 */
	@Unique
	private boolean rtc$acceptingExperimentalWarning = false;

	@Inject(method = "setScreen(Lnet/minecraft/client/gui/screens/Screen;)V", at = @At("HEAD"), cancellable = true)
	private void rtc$skipExperimentalWarningOnSetScreen(@Nullable Screen screen, CallbackInfo ci) {
		if (rtc$acceptExperimentalWarning(screen, false))
			ci.cancel();
	}

	@Inject(method = "tick", at = @At("HEAD"))
	private void rtc$skipExperimentalWarningOnTick(CallbackInfo ci) {
		rtc$acceptExperimentalWarning(screen, true);
	}

	@Unique
	private boolean rtc$acceptExperimentalWarning(@Nullable Screen screen, boolean clearCurrentScreenFirst) {
		if (screen instanceof ConfirmScreen confirmScreen && rtc$isExperimentalWarning(confirmScreen)) {
			if (rtc$acceptingExperimentalWarning)
				return true;
			rtc$acceptingExperimentalWarning = true;
			try {
				// On the tick path the warning is the current screen, so it is cleared before the
				// callback runs.
				if (clearCurrentScreenFirst && this.screen == screen)
					this.screen = null;
				BooleanConsumer callback = ((ConfirmExperimentalFeaturesScreenAccessorMixin) confirmScreen)
						.rtc$getCallback();
				callback.accept(true);
			} finally {
				rtc$acceptingExperimentalWarning = false;
			}
			return true;
		}
		return false;
	}

	@Unique
	private boolean rtc$isExperimentalWarning(ConfirmScreen screen) {
		String title = screen.getTitle().getString().toLowerCase(Locale.ROOT);
		return title.contains("experimental features") || title.contains("using experimental");
	}
}
