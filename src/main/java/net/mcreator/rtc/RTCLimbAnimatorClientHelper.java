/*
 * Applies an adjustable rotation and translation to first-person hand rendering, and can print the
 * current values as Java statements. All values sit in static fields that every caller shares. The
 * setters change them, and renderHand reads them on each RenderHandEvent. It applies the X, Y and
 * Z rotations in that order and then the translation, but only while enabled and only for the hand
 * chosen by handTarget. reset zeroes the six offsets but keeps the enabled flag and the hand
 * target.
 */
package net.mcreator.rtc;

import com.mojang.math.Axis;

import java.util.Locale;

import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderHandEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class RTCLimbAnimatorClientHelper {

	public enum HandTarget {
		MAIN("Main hand"),
		OFF("Off hand"),
		BOTH("Both hands");

		private final String label;

		HandTarget(String label) {
			this.label = label;
		}

		public String label() {
			return this.label;
		}
	}

	private static double translateX;
	private static double translateY;
	private static double translateZ;
	private static float rotateX;
	private static float rotateY;
	private static float rotateZ;
	private static HandTarget handTarget = HandTarget.MAIN;
	private static boolean enabled = false;

	private RTCLimbAnimatorClientHelper() {
	}

	@SubscribeEvent
	public static void renderHand(RenderHandEvent event) {
		// Returning early leaves the pose stack untouched, so the hand renders exactly as it would
		// without this handler.
		if (!enabled || !matches(event.getHand()))
			return;
		// Rotations come before the translate, so the offset moves along the rotated axes.
		// Swapping the order changes where the hand ends up.
		event.getPoseStack().mulPose(Axis.XP.rotationDegrees(rotateX));
		event.getPoseStack().mulPose(Axis.YP.rotationDegrees(rotateY));
		event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(rotateZ));
		event.getPoseStack().translate(translateX, translateY, translateZ);
	}

	private static boolean matches(InteractionHand hand) {
		// && binds tighter than ||, so each hand test pairs with its own target. BOTH matches
		// either hand.
		return handTarget == HandTarget.BOTH || handTarget == HandTarget.MAIN && hand == InteractionHand.MAIN_HAND || handTarget == HandTarget.OFF && hand == InteractionHand.OFF_HAND;
	}

	public static void setEnabled(boolean value) {
		enabled = value;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void reset() {
		translateX = translateY = translateZ = 0.0D;
		rotateX = rotateY = rotateZ = 0.0F;
	}

	public static HandTarget getHandTarget() {
		return handTarget;
	}

	/**
	 * Steps through the targets in a fixed loop: MAIN to OFF to BOTH and back to MAIN.
	 */
	public static void cycleHandTarget() {
		handTarget = switch (handTarget) {
			case MAIN -> HandTarget.OFF;
			case OFF -> HandTarget.BOTH;
			case BOTH -> HandTarget.MAIN;
		};
	}

	public static double getTranslateX() {
		return translateX;
	}

	public static double getTranslateY() {
		return translateY;
	}

	public static double getTranslateZ() {
		return translateZ;
	}

	public static float getRotateX() {
		return rotateX;
	}

	public static float getRotateY() {
		return rotateY;
	}

	public static float getRotateZ() {
		return rotateZ;
	}

	public static void setTranslateX(double value) {
		translateX = value;
	}

	public static void setTranslateY(double value) {
		translateY = value;
	}

	public static void setTranslateZ(double value) {
		translateZ = value;
	}

	public static void setRotateX(float value) {
		rotateX = value;
	}

	public static void setRotateY(float value) {
		rotateY = value;
	}

	public static void setRotateZ(float value) {
		rotateZ = value;
	}

	public static String javaTransform() {
		// Locale.ROOT keeps a dot as the decimal separator, so the text stays valid Java in any
		// locale. For example, rotateX 12.5 prints as rotationDegrees(12.500F), and translateX 0.1
		// prints as 0.1000D. The statements come in the same order renderHand applies them.
		return String.format(Locale.ROOT, "event.getPoseStack().mulPose(Axis.XP.rotationDegrees(%.3fF));%nevent.getPoseStack().mulPose(Axis.YP.rotationDegrees(%.3fF));%nevent.getPoseStack().mulPose(Axis.ZP.rotationDegrees(%.3fF));%nevent.getPoseStack().translate(%.4fD, %.4fD, %.4fD);", rotateX, rotateY, rotateZ, translateX, translateY, translateZ);
	}
}
