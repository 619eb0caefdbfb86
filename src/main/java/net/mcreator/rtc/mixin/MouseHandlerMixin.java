package net.mcreator.rtc.mixin;

import net.mcreator.rtc.PlayerDrugMovementEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {
	/** True while the local player is in a world with no screen open and drug effects suppress input. */
	private static boolean rtc$seizing() {
		Minecraft minecraft = Minecraft.getInstance();
		// Open screens, including chat and menus, keep normal mouse input.
		return minecraft.level != null
				&& minecraft.screen == null
				&& minecraft.player != null
				&& PlayerDrugMovementEffects.shouldSuppressPlayerInput(minecraft.player);
	}

	/**
	 * Blocks mouse button presses while input is suppressed; releases still pass through.
	 */
	@Inject(method = "onPress", at = @At("HEAD"), cancellable = true)
	private void rtc$blockDrugControlButtons(long window, int button, int action,
									int modifiers, CallbackInfo callback) {
		// Releases always pass through, so a button held when suppression begins is not left
		// pressed afterwards.
		if (action != GLFW.GLFW_RELEASE && rtc$seizing()) {
			callback.cancel();
		}
	}

	/**
	 * Scroll is blocked outright, so the hotbar slot cannot change while suppressed.
	 */
	@Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
	private void rtc$blockDrugControlScroll(long window, double xOffset,
									double yOffset, CallbackInfo callback) {
		if (rtc$seizing()) {
			callback.cancel();
		}
	}

	/**
	 * Freezes mouse-driven camera rotation while input is suppressed.
	 */
	@Inject(method = "turnPlayer", at = @At("HEAD"), cancellable = true)
	private void rtc$blockDrugControlCamera(double frameTime, CallbackInfo callback) {
		if (rtc$seizing()) {
			callback.cancel();
		}
	}
}
