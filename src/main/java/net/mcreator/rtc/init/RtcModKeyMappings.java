/*
 * Defines the mod's client key bindings and turns each change of key state into a network payload
 * plus a local action. key() builds each binding as an anonymous KeyMapping whose setDown override
 * compares against the previous state, so message and action fire once per press and once per
 * release. registerKeyMappings hands these same static instances to the game, and onClientTick
 * drains their click counters. Message builds the payload, or returns null to send nothing, and
 * Action runs the client-side effect. Both receive the same event type and hold time.
 */
package net.mcreator.rtc.init;

import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.rtc.AutodrillCarveNetwork;
import net.mcreator.rtc.GravityGunFPRecoil;
import net.mcreator.rtc.network.KeybindAutocarbineTargetMessage;
import net.mcreator.rtc.network.KeybindFlightComputerMessage;
import net.mcreator.rtc.network.KeybindGuidedModeMessage;
import net.mcreator.rtc.network.KeybindJetpackUseMessage;
import net.mcreator.rtc.network.KeybindPowerArmorNVGMessage;
import net.mcreator.rtc.network.KeybindSpidertronSprintMessage;
import net.mcreator.rtc.procedures.ProKeybindGravityGunGrabReleaseMessageProcedure;
import net.mcreator.rtc.procedures.ProKeybindGravityGunShootMessageProcedure;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The mod's keys, client only. Each sends its message on press (type 0) and release (type 1, with
 * how long it was held) and runs the same action on the client, as the message runs it on the
 * server.
 */
@EventBusSubscriber(Dist.CLIENT)
public class RtcModKeyMappings {
	public static final KeyMapping KEYBIND_JETPACK_USE = key("keybind_jetpack_use", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_SPACE, KeybindJetpackUseMessage::new,
			KeybindJetpackUseMessage::pressAction);
	public static final KeyMapping KEYBIND_SPIDERTRON_SPRINT = key("keybind_spidertron_sprint", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_LEFT_CONTROL,
			KeybindSpidertronSprintMessage::new, KeybindSpidertronSprintMessage::pressAction);
	/**
	 * A mouse binding, so the MOUSE input type goes with the GLFW button code.
	 */
	public static final KeyMapping PRO_KEYBIND_GRAVITY_GUN_SHOOT = key("pro_keybind_gravity_gun_shoot", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT,
			ProKeybindGravityGunShootMessageProcedure::new, (player, type, pressedms) -> {
				// The shot's first-person recoil, while what it discharges is still held here.
				if (type == 0)
					GravityGunFPRecoil.fireHeld();
				// Runs on both press and release; on press it follows the recoil.
				ProKeybindGravityGunShootMessageProcedure.pressAction(player, type, pressedms);
			});
	/**
	 * Grab and release share this one key, and both events reach the procedure with their event
	 * type.
	 */
	public static final KeyMapping PRO_KEYBIND_GRAVITY_GUN_GRAB_RELEASE = key("pro_keybind_gravity_gun_grab_release", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_RIGHT,
			ProKeybindGravityGunGrabReleaseMessageProcedure::new, ProKeybindGravityGunGrabReleaseMessageProcedure::pressAction);

	// The drill tooltips' 'C', on press only: a pending or confirmed carve is dropped; with none,
	// automining is switched on or off.
	public static final KeyMapping KEYBIND_AUTODRILL_CANCEL = key("keybind_autodrill_cancel", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_C,
			(type, pressedms) -> type == 0 ? new AutodrillCarveNetwork.ActionPayload(AutodrillCarveNetwork.Action.CANCEL, 0, null) : null, (player, type, pressedms) -> {
			});
	/**
	 * The remaining keys pair a message constructor with that message's static pressAction.
	 */
	public static final KeyMapping KEYBIND_GUIDED_MODE = key("keybind_guided_mode", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_G, KeybindGuidedModeMessage::new,
			KeybindGuidedModeMessage::pressAction);
	public static final KeyMapping KEYBIND_AUTOCARBINE_TARGET = key("keybind_autocarbine_target", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V,
			KeybindAutocarbineTargetMessage::new, KeybindAutocarbineTargetMessage::pressAction);
	public static final KeyMapping KEYBIND_POWER_ARMOR_NVG = key("keybind_power_armor_nvg", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_N, KeybindPowerArmorNVGMessage::new,
			KeybindPowerArmorNVGMessage::pressAction);
	public static final KeyMapping KEYBIND_FLIGHT_COMPUTER = key("keybind_flight_computer", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_J, KeybindFlightComputerMessage::new,
			KeybindFlightComputerMessage::pressAction);

	/**
	 * Called on every state change. Returning null skips sending, as the autodrill key does on
	 * release.
	 */
	interface Message {
		CustomPacketPayload create(int eventType, int pressedms);
	}

	/**
	 * Runs after any payload is sent, with the same eventType and pressedms the payload was built
	 * from.
	 */
	interface Action {
		void run(Player player, int eventType, int pressedms);
	}

	/**
	 * The translation key becomes key.rtc.<name>, and all keys share the key.categories.rtc
	 * category. Each call returns a new instance with its own state fields.
	 */
	private static KeyMapping key(String name, InputConstants.Type type, int code, Message message, Action action) {
		return new KeyMapping("key.rtc." + name, type, code, "key.categories.rtc") {
			// The last state passed to setDown. Repeated calls with an unchanged state fail the
			// comparison below and send nothing.
			private boolean isDownOld = false;
			// Wall-clock time of the latest press in milliseconds, used for the hold time on
			// release.
			private long lastPress = 0;

			@Override
			public void setDown(boolean isDown) {
				// The base state is updated first, so isDown() and click counting work whatever
				// follows.
				super.setDown(isDown);
				Player player = Minecraft.getInstance().player;
				// With no player, nothing is sent or run, yet isDownOld is still recorded below.
				if (isDownOld != isDown && player != null) {
					int eventType = isDown ? 0 : 1;
					// Worked example: a press at 1000 ms and a release at 1450 ms give pressedms
					// 450. On press the value is 0. The int cast holds for holds under about 24.8
					// days.
					int pressedms = isDown ? 0 : (int) (System.currentTimeMillis() - lastPress);
					// Set after pressedms is computed and only on press, so each release measures
					// from its own press.
					if (isDown)
						lastPress = System.currentTimeMillis();
					CustomPacketPayload payload = message.create(eventType, pressedms);
					// A null message sends nothing for that event.
					if (payload != null)
						PacketDistributor.sendToServer(payload);
					// Runs whether or not a payload was sent.
					action.run(player, eventType, pressedms);
				}
				isDownOld = isDown;
			}
		};
	}

	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		// Every key declared above is registered here and also drained in onClientTick, so a new
		// key needs both.
		event.register(KEYBIND_JETPACK_USE);
		event.register(KEYBIND_SPIDERTRON_SPRINT);
		event.register(PRO_KEYBIND_GRAVITY_GUN_SHOOT);
		event.register(PRO_KEYBIND_GRAVITY_GUN_GRAB_RELEASE);
		event.register(KEYBIND_AUTODRILL_CANCEL);
		event.register(KEYBIND_GUIDED_MODE);
		event.register(KEYBIND_AUTOCARBINE_TARGET);
		event.register(KEYBIND_POWER_ARMOR_NVG);
		event.register(KEYBIND_FLIGHT_COMPUTER);
	}

	/**
	 * Clicks are consumed each tick while no screen is open, so none pile up.
	 */
	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		// Each consumeClick removes at most one pending click, and its result is ignored because
		// presses are handled in setDown. While a screen is open, the counters are left untouched.
		if (Minecraft.getInstance().screen == null) {
			KEYBIND_JETPACK_USE.consumeClick();
			KEYBIND_SPIDERTRON_SPRINT.consumeClick();
			PRO_KEYBIND_GRAVITY_GUN_SHOOT.consumeClick();
			PRO_KEYBIND_GRAVITY_GUN_GRAB_RELEASE.consumeClick();
			KEYBIND_AUTODRILL_CANCEL.consumeClick();
			KEYBIND_GUIDED_MODE.consumeClick();
			KEYBIND_AUTOCARBINE_TARGET.consumeClick();
			KEYBIND_POWER_ARMOR_NVG.consumeClick();
			KEYBIND_FLIGHT_COMPUTER.consumeClick();
		}
	}
}
