// Stand-in for the game's class net.minecraft.client.Screenshot: captures the frame. Nothing is drawn here, so the
// capture is a blank image of the frame's size and nothing is written.
package net.minecraft.client;

import java.io.File;
import java.util.function.Consumer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.network.chat.Component;

public class Screenshot {
	public static void grab(File gameDirectory, String fileName, RenderTarget target, Consumer<Component> messageConsumer) {
		messageConsumer.accept(Component.translatable("screenshot.failure"));
	}

	public static NativeImage takeScreenshot(RenderTarget target) {
		return new NativeImage(target.width, target.height);
	}
}
