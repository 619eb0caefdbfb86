/*
 * Drives the local player's client-side ketamine effects from a synced intensity variable and a
 * numeric state reported by DrugKetamineController. A smoothed envelope follows the intensity each
 * tick and scales a slow camera roll and pitch sway. State 4 progressively damps look and movement
 * input by the entry progress from KetamineVisualTimeline. State 5 releases movement, action and
 * hotbar keys at both the start and end of each tick. Hand rendering and the health, armor and
 * vehicle-health HUD layers are hidden during these phases, and static state resets whenever the
 * player or level is gone.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class KetamineClientEffects {
	/**
	 * Vanilla GUI layer ids cancelled by hideAnesthetizedHud.
	 */
	private static final ResourceLocation PLAYER_HEALTH = ResourceLocation.withDefaultNamespace("player_health");
	private static final ResourceLocation ARMOR = ResourceLocation.withDefaultNamespace("armor_level");
	private static final ResourceLocation VEHICLE_HEALTH = ResourceLocation.withDefaultNamespace("vehicle_health");
	/**
	 * Smoothed 0..1 intensity, also read by other classes through visualEnvelope().
	 */
	private static float visualEnvelope;
	/**
	 * Look angles at the end of the previous tick, the baseline that state 4 damps changes
	 * against.
	 */
	private static float previousYaw;
	private static float previousPitch;
	private static boolean lookInitialized;

	private KetamineClientEffects() {
	}

	@SubscribeEvent
	public static void clientTick(ClientTickEvent.Post event) {
		Minecraft minecraft = Minecraft.getInstance();
		LocalPlayer player = minecraft.player;
		if (player == null || minecraft.level == null || !player.isAlive() || player.isRemoved()) {
			reset();
			return;
		}
		var vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		float target = Mth.clamp((float) vars.IntensityKetamine, 0.0F, 1.0F);
		// Rises by 7.5% of the gap per tick and falls by 3%, so effects build faster than they
		// fade.
		visualEnvelope += (target - visualEnvelope) * (target > visualEnvelope ? 0.075F : 0.030F);
		// Snapped to exactly zero so the camera sway stops rather than decaying forever.
		if (visualEnvelope < 0.0005F)
			visualEnvelope = 0.0F;

		// After a reset, current angles become the baseline so the first damped tick does not snap
		// the view.
		if (!lookInitialized) {
			previousYaw = player.getYRot();
			previousPitch = player.getXRot();
			lookInitialized = true;
		}
		int state = DrugKetamineController.state(player);
		if (minecraft.screen == null && state == 4) {
			// Gradually take movement and look control away as the entry progresses.
			// Movement input is reduced in movementInput, before the player uses it.
			float lock = KetamineVisualTimeline.entryProgress(minecraft, player, 0.0F);
			// Smoothstep of the lock; at full lock only 3% of this tick's look change survives,
			// and at lock 0.5 it is 51.5%.
			float lookFreedom = 1.0F - smooth(lock) * 0.97F;
			// wrapDegrees keeps a turn across ±180° from reading as a near-360° change.
			player.setYRot(previousYaw + Mth.wrapDegrees(player.getYRot() - previousYaw) * lookFreedom);
			player.setXRot(Mth.clamp(previousPitch + (player.getXRot() - previousPitch) * lookFreedom, -90.0F,
					90.0F));
		} else if (minecraft.screen == null && state == 5) {
			blockInput(minecraft, player);
		}
		// The baseline is refreshed in every state so damping applies only to each tick's new
		// movement.
		previousYaw = player.getYRot();
		previousPitch = player.getXRot();
	}

	@SubscribeEvent
	public static void clientTickPre(ClientTickEvent.Pre event) {
		Minecraft minecraft = Minecraft.getInstance();
		LocalPlayer player = minecraft.player;
		// Clicks queued since the last tick are dropped before this tick handles the keybinds.
		if (player != null && minecraft.level != null && minecraft.screen == null && DrugKetamineController.state(player) == 5)
			blockInput(minecraft, player);
	}

	@SubscribeEvent
	public static void movementInput(MovementInputUpdateEvent event) {
		Minecraft minecraft = Minecraft.getInstance();
		if (!(event.getEntity() instanceof LocalPlayer player) || minecraft.screen != null
				|| DrugKetamineController.state(player) != 4)
			return;
		float lock = KetamineVisualTimeline.entryProgress(minecraft, player, 0.0F);
		var input = event.getInput();
		if (input != null) {
			// Movement scales by 1 - lock², e.g. 0.75 at lock 0.5; jump and sneak are cleared once
			// lock passes 0.55.
			float freedom = 1.0F - lock * lock;
			input.forwardImpulse *= freedom;
			input.leftImpulse *= freedom;
			if (lock > 0.55F) {
				input.jumping = false;
				input.shiftKeyDown = false;
			}
		}
	}

	@SubscribeEvent
	public static void cameraAngles(ViewportEvent.ComputeCameraAngles event) {
		Minecraft minecraft = Minecraft.getInstance();
		LocalPlayer player = minecraft.player;
		if (player == null || minecraft.level == null || minecraft.screen != null || visualEnvelope <= 0.001F)
			return;
		float time = player.tickCount + (float) event.getPartialTick();
		int state = DrugKetamineController.state(player);
		// Envelope below 0.10 gives no sway; 0.10..1 is remapped to 0..1 and smoothed, so 0.55
		// gives 0.5.
		float dissociation = smooth(Mth.clamp((visualEnvelope - 0.10F) / 0.90F, 0.0F, 1.0F));
		// Two slow sines of different periods give an irregular roll of up to 7 degrees at full
		// dissociation.
		float roll = (Mth.sin(time * 0.017F) * 2.8F + Mth.sin(time * 0.0061F + 1.7F) * 4.2F)
				* dissociation;
		float pitch = Mth.sin(time * 0.011F + 0.8F) * 1.7F * dissociation;
		// Entry boosts the roll up to 2.8 times at full progress; state 5 damps it to 35%.
		if (state == 4) {
			roll *= 1.0F + KetamineVisualTimeline.entryProgress(minecraft, player,
					(float) event.getPartialTick()) * 1.8F;
		} else if (state == 5) {
			roll *= 0.35F;
		}
		event.setRoll(event.getRoll() + roll);
		event.setPitch(event.getPitch() + pitch);
	}

	@SubscribeEvent
	public static void renderHand(RenderHandEvent event) {
		Minecraft minecraft = Minecraft.getInstance();
		LocalPlayer player = minecraft.player;
		if (player == null)
			return;
		int state = DrugKetamineController.state(player);
		// The hand is hidden throughout state 5 and once state 4 entry passes 0.42.
		if (state == 5
				|| (state == 4 && KetamineVisualTimeline.entryProgress(minecraft, player,
						event.getPartialTick()) > 0.42F))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void hideAnesthetizedHud(RenderGuiLayerEvent.Pre event) {
		Minecraft minecraft = Minecraft.getInstance();
		LocalPlayer player = minecraft.player;
		if (player == null)
			return;
		int state = DrugKetamineController.state(player);
		// HUD layers are hidden when the envelope reaches 0.58 or the state is 4 or higher.
		if (visualEnvelope < 0.58F && state < 4)
			return;
		ResourceLocation name = event.getName();
		if (PLAYER_HEALTH.equals(name) || ARMOR.equals(name) || VEHICLE_HEALTH.equals(name))
			event.setCanceled(true);
	}

	public static float visualEnvelope() {
		return visualEnvelope;
	}

	/**
	 * Clears this tick's movement input and every listed key, so nothing already pressed or queued
	 * acts.
	 */
	private static void blockInput(Minecraft minecraft, LocalPlayer player) {
		if (player.input != null) {
			player.input.forwardImpulse = 0.0F;
			player.input.leftImpulse = 0.0F;
			player.input.jumping = false;
			player.input.shiftKeyDown = false;
		}
		release(minecraft.options.keyUp);
		release(minecraft.options.keyDown);
		release(minecraft.options.keyLeft);
		release(minecraft.options.keyRight);
		release(minecraft.options.keyJump);
		release(minecraft.options.keyShift);
		release(minecraft.options.keySprint);
		release(minecraft.options.keyAttack);
		release(minecraft.options.keyUse);
		release(minecraft.options.keyDrop);
		release(minecraft.options.keySwapOffhand);
		for (KeyMapping key : minecraft.options.keyHotbarSlots)
			release(key);
	}

	private static void release(KeyMapping key) {
		if (key != null) {
			key.setDown(false);
			// consumeClick returns true once per queued press, so looping drains them all.
			while (key.consumeClick()) {
				// Drop any queued clicks.
			}
		}
	}

	private static float smooth(float value) {
		value = Mth.clamp(value, 0.0F, 1.0F);
		// Smoothstep 3v² - 2v³: 0 maps to 0, 0.5 to 0.5, 1 to 1, with flat ends.
		return value * value * (3.0F - 2.0F * value);
	}

	private static void reset() {
		visualEnvelope = 0.0F;
		lookInitialized = false;
		// Also tells KetamineHoleRenderer to release its trip state.
		KetamineHoleRenderer.releaseTrip();
	}
}
