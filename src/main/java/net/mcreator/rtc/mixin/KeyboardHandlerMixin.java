/*
 * Cancels key presses and repeats before the game handles them while PlayerDrugMovementEffects
 * says the local player's input should be suppressed, but only in a loaded level with no screen
 * open. Escape, chat and command keys are let through. Releases are never cancelled, so a key held
 * before suppression began can still be let go.
 */
package net.mcreator.rtc.mixin;

import net.mcreator.rtc.PlayerDrugMovementEffects;
import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyboardHandler.class)
public abstract class KeyboardHandlerMixin {
	@Inject(method = "keyPress", at = @At("HEAD"), cancellable = true)
	private void rtc$blockDrugControlKeyboard(long window, int key, int scanCode, int action, int modifiers,
			CallbackInfo callback) {
		Minecraft minecraft = Minecraft.getInstance();
		if (action != GLFW.GLFW_RELEASE && key == GLFW.GLFW_KEY_ESCAPE) {
			return;
		}
		if (action != GLFW.GLFW_RELEASE && minecraft.options != null
				&& (minecraft.options.keyChat.matches(key, scanCode)
						|| minecraft.options.keyCommand.matches(key, scanCode))) {
			return;
		}
		// Any action other than GLFW_RELEASE reaching this point is cancelled; escape, chat and
		// command keys have already returned above.
		if (action != GLFW.GLFW_RELEASE && minecraft.level != null && minecraft.screen == null
				&& minecraft.player != null
				&& PlayerDrugMovementEffects.shouldSuppressPlayerInput(minecraft.player)) {
			callback.cancel();
		}
	}
}
