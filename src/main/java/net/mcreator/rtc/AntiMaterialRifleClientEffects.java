/*
 * Client-side effects for the anti-material rifle. It turns attack and use key presses into fire
 * requests for the server, eases scope aim and zoom each tick, scales mouse sensitivity while
 * scoped, kicks the camera with recoil pulses, and plays delayed muzzle reports and looping bullet
 * fly-by sounds. clientTick advances the shared static state, consuming what the public accept
 * methods queue (muzzle waves and bullet snapshots). Render and viewport handlers read the
 * interpolated results. reset clears everything and restores the user's sensitivity whenever no
 * level or player exists.
 */
package net.mcreator.rtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.mcreator.rtc.entity.ProjAntiMaterialBulletEntity;
import net.mcreator.rtc.item.AdminsAntiMaterialRifleItem;
import net.mcreator.rtc.item.AntiMaterialRifleItem;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class AntiMaterialRifleClientEffects {
	/**
	 * 343 per second over 20 ticks gives 17.15 blocks per tick, one block counted as one metre; a
	 * wave fired 10 ticks ago has a radius of 171.5 blocks.
	 */
	private static final double SPEED_OF_SOUND_BLOCKS_PER_TICK = 343.0 / 20.0;
	/**
	 * Distance bands that pick the report sound; shots farther than HARD_LOD_END play no report at
	 * all.
	 */
	private static final double CLOSE_LOD_END = 128.0;
	private static final double MEDIUM_LOD_END = 256.0;
	private static final double HARD_LOD_END = 512.0;
	/**
	 * Field-of-view multipliers indexed by scopeZoomStep; scrolling up moves toward the narrow
	 * end, clamped to indices 0 to 6.
	 */
	private static final float[] SCOPE_FOV_STEPS = {0.42F, 0.30F, 0.21F, 0.14F, 0.09F,
			0.055F, 0.035F};
	private static final SoundEvent AIM_IN_SOUND = SoundEvent.createVariableRangeEvent(
			ResourceLocation.fromNamespaceAndPath("rtc", "grenade_launcher_aim"));
	private static final SoundEvent AIM_OUT_SOUND = SoundEvent.createVariableRangeEvent(
			ResourceLocation.fromNamespaceAndPath("rtc", "grenade_launcher_aim_rev"));
	private static final SoundEvent CLOSE_REPORT = SoundEvent.createVariableRangeEvent(
			ResourceLocation.fromNamespaceAndPath("rtc", "sniper_explode"));
	private static final SoundEvent MEDIUM_REPORT = SoundEvent.createVariableRangeEvent(
			ResourceLocation.fromNamespaceAndPath("rtc", "sniper_explode_lod_med"));
	private static final SoundEvent HARD_REPORT = SoundEvent.createVariableRangeEvent(
			ResourceLocation.fromNamespaceAndPath("rtc", "sniper_explode_lod_hard"));
	private static final SoundEvent BULLET_PASS = SoundEvent.createVariableRangeEvent(
			ResourceLocation.fromNamespaceAndPath("rtc", "sniper_bullet_pass"));
	/**
	 * Shots whose sound has not reached the player yet, drained by tickMuzzleWaves.
	 */
	private static final List<PendingMuzzleWave> PENDING_MUZZLE_WAVES = new ArrayList<>();
	/**
	 * Latest server position and velocity per bullet entity id, stamped with the client game time;
	 * entries unrefreshed for more than 2 ticks are dropped.
	 */
	private static final Map<Integer, BulletSnapshot> BULLETS = new HashMap<>();
	/**
	 * One looping fly-by sound per bullet id, always removed and cancelled together with its
	 * BULLETS entry.
	 */
	private static final Map<Integer, BulletPassSound> BULLET_SOUNDS = new HashMap<>();
	/**
	 * Latches so one key hold sends one semi-automatic fire request; clientTick clears them once
	 * the key is released.
	 */
	private static boolean attackConsumed;
	private static boolean useConsumed;
	private static boolean wasAiming;
	/**
	 * Captured only when aiming starts and kept when it ends, so the exit sound plays on the same
	 * side as the entry sound.
	 */
	private static InteractionHand aimingHand = InteractionHand.MAIN_HAND;
	/**
	 * Eased aim progress from 0 to 1; previousAim keeps the prior tick's value for partial-tick
	 * interpolation.
	 */
	private static float aim;
	private static float previousAim;
	private static AimTransitionSound activeAimSound;
	private static final List<RecoilPulse> RECOIL_PULSES = new ArrayList<>();
	/**
	 * One timestamp per frame, so every pulse and the pruning step agree on the same ages.
	 */
	private static long recoilFrameNanos;
	private static int scopeZoomStep;
	private static float scopeFovScale = SCOPE_FOV_STEPS[0];
	private static float previousScopeFovScale = SCOPE_FOV_STEPS[0];
	private static boolean sensitivityOverridden;
	/**
	 * Holds the user's own setting, meaningful only while sensitivityOverridden is true.
	 */
	private static double originalSensitivity;

	private AntiMaterialRifleClientEffects() {
	}

	@SubscribeEvent
	public static void interaction(InputEvent.InteractionKeyMappingTriggered event) {
		Minecraft minecraft = Minecraft.getInstance();
		Player player = minecraft.player;
		if (player == null || minecraft.screen != null || !isHoldingRifle(player))
			return;
		boolean main = player.getMainHandItem()
				.getItem() instanceof AntiMaterialRifleItem;
		boolean off = player.getOffhandItem()
				.getItem() instanceof AntiMaterialRifleItem;
		if (event.isAttack()) {
			// When another weapon family owns the trigger, the event is left alone for that
			// weapon.
			if (!WeaponInputCoordinator.ownsTrigger(player,
					WeaponInputCoordinator.Family.ANTI_MATERIAL_RIFLE, true)) {
				return;
			}
			if (main && !automaticAdminMode(player, InteractionHand.MAIN_HAND)
					&& !attackConsumed) {
				attackConsumed = true;
				PacketDistributor.sendToServer(new AntiMaterialRifleController.FirePayload(false));
			}
			cancel(event);
		} else if (event.isUseItem()) {
			if (!WeaponInputCoordinator.ownsTrigger(player,
					WeaponInputCoordinator.Family.ANTI_MATERIAL_RIFLE, false)) {
				return;
			}
			if (off && !automaticAdminMode(player, InteractionHand.OFF_HAND) && !useConsumed) {
				useConsumed = true;
				PacketDistributor.sendToServer(new AntiMaterialRifleController.FirePayload(true));
			}
			cancel(event);
		}
	}

	@SubscribeEvent
	public static void mouseScroll(InputEvent.MouseScrollingEvent event) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null || minecraft.screen != null
				|| !isHoldingRifle(minecraft.player) || scopeAimProgress(1.0F) < 0.2F
				|| event.getScrollDeltaY() == 0.0) {
			return;
		}
		int direction = event.getScrollDeltaY() > 0.0 ? 1 : -1;
		scopeZoomStep = Mth.clamp(scopeZoomStep + direction, 0, SCOPE_FOV_STEPS.length - 1);
		event.setCanceled(true);
	}

	@SubscribeEvent
	public static void clientTick(ClientTickEvent.Post event) {
		Minecraft minecraft = Minecraft.getInstance();
		// The latches are cleared before the level check, so a release during loading still
		// re-arms them.
		if (!minecraft.options.keyAttack.isDown())
			attackConsumed = false;
		if (!minecraft.options.keyUse.isDown())
			useConsumed = false;
		if (minecraft.level == null || minecraft.player == null) {
			reset(); return;
		}
		if (minecraft.screen == null) {
			Player player = minecraft.player;
			// Automatic fire: one request per tick for as long as the key is held.
			if (minecraft.options.keyAttack.isDown()
					&& automaticAdminMode(player, InteractionHand.MAIN_HAND)
					&& WeaponInputCoordinator.ownsTrigger(player,
							WeaponInputCoordinator.Family.ANTI_MATERIAL_RIFLE, true)) {
				PacketDistributor.sendToServer(new AntiMaterialRifleController.FirePayload(false));
			}
			if (minecraft.options.keyUse.isDown()
					&& automaticAdminMode(player, InteractionHand.OFF_HAND)
					&& WeaponInputCoordinator.ownsTrigger(player,
							WeaponInputCoordinator.Family.ANTI_MATERIAL_RIFLE, false)) {
				PacketDistributor.sendToServer(new AntiMaterialRifleController.FirePayload(true));
			}
		}
		// Saved before updating so the interpolation helpers blend this tick with the last.
		previousAim = aim;
		previousScopeFovScale = scopeFovScale;
		InteractionHand scopeHand = scopeHand(minecraft.player);
		boolean aiming = scopeHand != null && WeaponInputCoordinator.isAiming(minecraft.player,
				WeaponInputCoordinator.Family.ANTI_MATERIAL_RIFLE);
		// The transition sound plays only on a change of aiming state.
		if (aiming != wasAiming) {
			if (aiming)
				aimingHand = scopeHand;
			playAimSound(minecraft.player, aimingHand, aiming);
			wasAiming = aiming;
		}
		// Eases 24% of the remaining gap per tick going in and 31% going out; aiming from 0 gives
		// 0.24, then 0.4224.
		aim += ((aiming ? 1.0F : 0.0F) - aim) * (aiming ? 0.24F : 0.31F);
		// Snaps to exactly zero so the 0.001 thresholds elsewhere treat the scope as lowered.
		if (Math.abs(aim) < 0.001F)
			aim = 0.0F;
		// Eases 28% per tick toward the selected step; moving from 0.42 to step 1 gives 0.3864
		// after one tick.
		scopeFovScale += (SCOPE_FOV_STEPS[scopeZoomStep] - scopeFovScale) * 0.28F;
		// Sensitivity runs after aim and zoom so it uses this tick's values.
		updateScopedSensitivity(minecraft); tickMuzzleWaves(minecraft); tickBulletSnapshots(minecraft);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void beginRenderFrame(RenderFrameEvent.Pre event) {
		recoilFrameNanos = System.nanoTime();
		RECOIL_PULSES.removeIf(pulse -> pulse.age(recoilFrameNanos) >= 58.0F);
	}

	@SubscribeEvent
	public static void cameraRecoil(ViewportEvent.ComputeCameraAngles event) {
		if (RECOIL_PULSES.isEmpty())
			return;
		// Falls back to the current time when no frame has begun since reset.
		long now = recoilFrameNanos != 0L ? recoilFrameNanos : System.nanoTime();
		float pitch = 0.0F;
		float yaw = 0.0F;
		float roll = 0.0F;
		float renderedRecovery = 0.0F;
		for (RecoilPulse pulse : RECOIL_PULSES) {
			float age = pulse.age(now);
			float attack = smooth01(age / 2.8F);
			float release = 1.0F - smooth01((age - 38.0F) / 20.0F);
			pitch += pulse.pitch * attack * (float) Math.exp(-age / 16.0F) * release;
			yaw += pulse.yaw * attack * (float) Math.exp(-age / 12.0F) * release;
			roll += pulse.roll * attack * (float) Math.exp(-age / 10.0F) * release;
			renderedRecovery += pulse.recovery * smooth01(age / 4.0F)
					* (float) Math.exp(-age / 22.0F) * release;
		}
		RecoilTargetDesignation.applyWeaponRecoil(event, -pitch + renderedRecovery * 0.18F, yaw, roll);
	}

	@SubscribeEvent
	public static void scopeFov(ViewportEvent.ComputeFov event) {
		if (usesLensOnlyScope())
			return;
		float zoom = scopeAimProgress((float) event.getPartialTick());
		if (zoom > 0.001F) {
			float fovScale = scopeProjectionScale((float) event.getPartialTick());
			event.setFOV(event.getFOV() * Mth.lerp(zoom, 1.0F, fovScale));
		}
	}

	public static boolean usesLensOnlyScope() {
		Minecraft minecraft = Minecraft.getInstance();
		// The player's clientAllowShaders flag, or false with no player.
		return minecraft.player != null
				&& minecraft.player.getData(RtcModVariables.PLAYER_VARIABLES).clientAllowShaders;
	}

	public static float scopeProjectionScale(float partialTick) {
		// Blends the last two ticks' zoom scales by the partial tick.
		return Mth.lerp(partialTick, previousScopeFovScale, scopeFovScale);
	}

	/**
	 * Adds the impulse to the player's velocity unless its squared length is at most 1e-8. The
	 * camera kick is scaled by 0.58 when crouched on the ground, and by 0 when also in creative
	 * with the admin rifle. Unbraced with variation 1, pitch is 31, roll is −6.7 times the hand
	 * side, and yaw is 3.6 times the hand side plus up to ±1.15, clamped to ±9.
	 */
	public static void acceptRecoil(InteractionHand hand, Vec3 physicalImpulse) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null)
			return;
		if (physicalImpulse.lengthSqr() > 1.0E-8)
			minecraft.player.setDeltaMovement(minecraft.player.getDeltaMovement().add(physicalImpulse));
		boolean braced = minecraft.player.isCrouching() && minecraft.player.onGround();
		boolean creativeAdminBrace = braced && minecraft.player.getAbilities().instabuild
				&& minecraft.player.getItemInHand(hand)
						.getItem() instanceof AdminsAntiMaterialRifleItem;
		float recoilScale = creativeAdminBrace ? 0.0F : braced ? 0.58F : 1.0F;
		AntiMaterialRifleFPAnimation.fire(hand, recoilScale);
		// The off hand uses the arm opposite the main arm, so left-handed players get mirrored yaw
		// and roll.
		HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? minecraft.player.getMainArm() : minecraft.player.getMainArm().getOpposite();
		float handSide = arm == HumanoidArm.RIGHT ? 1.0F : -1.0F;
		// Random spread from 0.92 to 1.08.
		float variation = 0.92F + minecraft.player.getRandom().nextFloat() * 0.16F;
		float pitch = 31.0F * variation * recoilScale;
		float yaw = Mth.clamp((minecraft.player.getRandom().nextFloat() - 0.5F) * 2.3F + 3.6F * handSide, -9.0F, 9.0F) * recoilScale;
		float roll = -6.7F * handSide * recoilScale;
		float recovery = 4.8F * recoilScale;
		RECOIL_PULSES.add(new RecoilPulse(System.nanoTime(), pitch, yaw, roll, recovery));
	}

	public static void acceptMuzzleWave(AntiMaterialRifleController.MuzzleWavePayload payload) {
		// Keeps the fired game time so the delay is measured later against the client's clock.
		PENDING_MUZZLE_WAVES.add(new PendingMuzzleWave(new Vec3(payload.x(),
				payload.y(), payload.z()), payload.firedGameTime(), payload.seed()));
	}

	/**
	 * An inactive state drops the snapshot and stops its sound. An active state stores the
	 * snapshot before any sound is built, so the sound's constructor can place itself from it. The
	 * fly-by sound starts once per id.
	 */
	public static void acceptBulletState(AntiMaterialRifleController.BulletStatePayload payload) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null) return;
		if (!payload.active()) {
			BULLETS.remove(payload.entityId()); stopBulletSound(payload.entityId());
		} else {
			BulletSnapshot snapshot = new BulletSnapshot(new Vec3(payload.x(),
					payload.y(), payload.z()), new Vec3(payload.velocityX(),
					payload.velocityY(), payload.velocityZ()), minecraft.level.getGameTime());
			BULLETS.put(payload.entityId(), snapshot);
			// The entity may not exist on the client yet; tickBulletSnapshots retries every tick.
			if (minecraft.level.getEntity(payload.entityId())
					instanceof ProjAntiMaterialBulletEntity bullet) {
				bullet.acceptExactSpawnVelocity(snapshot.velocity);
			}
			if (!BULLET_SOUNDS.containsKey(payload.entityId()) && minecraft.player != null) {
				BulletPassSound sound = new BulletPassSound(minecraft, payload.entityId());
				BULLET_SOUNDS.put(payload.entityId(), sound);
				minecraft.getSoundManager().play(sound);
			}
		}
	}

	public static float scopeAimProgress(float partialTick) {
		// Passing 1.0 yields the current tick's value, which is how non-render callers use it.
		return Mth.clamp(Mth.lerp(partialTick, previousAim, aim), 0.0F, 1.0F);
	}

	public static boolean scopeAimIsEntering() {
		// Also true when aim is unchanged, including fully lowered.
		return aim >= previousAim;
	}

	public static InteractionHand scopeAnimationHand() {
		return aimingHand;
	}

	public static boolean isAimingHand(InteractionHand hand) {
		// True only while the scope is still visibly raised for that hand.
		return hand == aimingHand && scopeAimProgress(1.0F) > 0.001F;
	}

	private static InteractionHand scopeHand(Player player) {
		return WeaponInputCoordinator.aimingHand(
				player, WeaponInputCoordinator.Family.ANTI_MATERIAL_RIFLE);
	}

	private static boolean isHoldingRifle(Player player) { return player.getMainHandItem().getItem() instanceof AntiMaterialRifleItem || player.getOffhandItem().getItem() instanceof AntiMaterialRifleItem; }
	private static boolean automaticAdminMode(Player player, InteractionHand hand) {
		// Automatic fire needs both the guided-mode flag and the admin rifle in that hand.
		return player.getData(RtcModVariables.PLAYER_VARIABLES).player_guided_mode
				&& player.getItemInHand(hand)
						.getItem() instanceof AdminsAntiMaterialRifleItem;
	}

	private static void updateScopedSensitivity(Minecraft minecraft) {
		// Any failed condition restores the user's sensitivity, including opening a screen
		// mid-aim.
		boolean active = minecraft.player != null
				&& minecraft.screen == null
				&& isHoldingRifle(minecraft.player)
				&& scopeAimProgress(1.0F) > 0.001F;
		if (!active) {
			restoreSensitivity(minecraft);
			return;
		}
		// The setting is saved only on the first scoped tick, because later ticks overwrite the
		// live option.
		if (!sensitivityOverridden) {
			originalSensitivity = minecraft.options.sensitivity().get();
			sensitivityOverridden = true;
		}
		// Mouse gain grows with the cube of (sensitivity * 0.6 + 0.2), so scale it by the zoom inside the cube
		double angularScale = Math.max(0.06, Mth.lerp(scopeAimProgress(1.0F), 1.0F,
				scopeFovScale));
		// For an original 0.5 fully scoped at 0.42: gain 0.5, cubed 0.125, times 0.42 is 0.0525,
		// cube root about 0.3745, giving about 0.291. The 0.06 floor on angularScale bounds the
		// reduction.
		double baseGain = originalSensitivity * 0.6 + 0.2;
		double scopedSensitivity = (Math.cbrt(baseGain * baseGain * baseGain
				* angularScale) - 0.2) / 0.6;
		minecraft.options.sensitivity().set(Mth.clamp(scopedSensitivity, 0.0, 1.0));
	}

	private static void restoreSensitivity(Minecraft minecraft) {
		// Without an active override there is no saved value to write back.
		if (!sensitivityOverridden)
			return;
		minecraft.options.sensitivity().set(originalSensitivity);
		sensitivityOverridden = false;
	}

	private static float smooth01(float value) {
		// Smoothstep 3t² − 2t³ on the clamped input; 0.25 maps to 0.15625 and 0.5 to 0.5.
		float t = Mth.clamp(value, 0.0F, 1.0F); return t * t * (3.0F - 2.0F * t);
	}
	/**
	 * Suppresses the arm swing as well as the default action.
	 */
	private static void cancel(InputEvent.InteractionKeyMappingTriggered event) { event.setSwingHand(false); event.setCanceled(true); }

	private static void playAimSound(Player player, InteractionHand hand, boolean entering) {
		// Any previous transition sound is stopped first, so quick toggles never overlap.
		stopAimSound(); activeAimSound = new AimTransitionSound(player, hand, entering ? AIM_IN_SOUND : AIM_OUT_SOUND); Minecraft.getInstance().getSoundManager().play(activeAimSound);
	}

	private static void stopAimSound() {
		if (activeAimSound != null) { activeAimSound.cancel(); activeAimSound = null; }
	}

	private static void tickMuzzleWaves(Minecraft minecraft) {
		// A report plays once the wave radius reaches the eye distance; at 300 blocks that happens
		// on tick 18 (17 ticks reach only 291.55). Waves past 512 blocks are removed silently, and
		// any wave not reached after 48 ticks is discarded. Elapsed time is floored at 0 when the
		// fired time is ahead of the client clock.
		Iterator<PendingMuzzleWave> iterator = PENDING_MUZZLE_WAVES.iterator(); while (iterator.hasNext()) {
			PendingMuzzleWave wave = iterator.next(); long elapsedTicks = Math.max(0L, minecraft.level.getGameTime() - wave.firedGameTime); double distance = minecraft.player.getEyePosition().distanceTo(wave.origin); double waveRadius = elapsedTicks * SPEED_OF_SOUND_BLOCKS_PER_TICK; if (waveRadius >= distance) {
				if (distance <= HARD_LOD_END) playMuzzleReport(minecraft, wave, distance); iterator.remove();
			} else if (elapsedTicks > 48L) iterator.remove();
		}
	}

	private static void playMuzzleReport(Minecraft minecraft, PendingMuzzleWave wave, double distance) {
		// Volume falls linearly within each band: close 2.4 to 1.7, medium 1.7 to 1.2, hard 1.2 to
		// 0.45. At 192 blocks, medium gives t 0.5 and volume 1.45.
		SoundEvent sound; float volume; if (distance < CLOSE_LOD_END) { sound = CLOSE_REPORT; float t = (float) (distance / CLOSE_LOD_END); volume = Mth.lerp(t, 2.4F, 1.7F); } else if (distance < MEDIUM_LOD_END) { sound = MEDIUM_REPORT; float t = (float) ((distance - CLOSE_LOD_END) / (MEDIUM_LOD_END - CLOSE_LOD_END)); volume = Mth.lerp(t, 1.7F, 1.2F); } else { sound = HARD_REPORT; float t = (float) ((distance - MEDIUM_LOD_END) / (HARD_LOD_END - MEDIUM_LOD_END)); volume = Mth.lerp(t, 1.2F, 0.45F); }
		// The seed's last three digits set the pitch between 0.975 and 1.025; floorMod keeps
		// negative seeds in range.
		float pitch = 0.975F + (Math.floorMod(wave.seed, 1000L) / 1000.0F) * 0.05F; minecraft.getSoundManager().play(new DirectionalOneShot(minecraft, wave.origin, sound, volume, pitch));
	}

	private static void tickBulletSnapshots(Minecraft minecraft) {
		// Velocity is reapplied every tick while the entity exists. Entries older than 2 ticks are
		// removed along with their sound.
		long now = minecraft.level.getGameTime(); Iterator<Map.Entry<Integer, BulletSnapshot>> iterator = BULLETS.entrySet().iterator(); while (iterator.hasNext()) {
			Map.Entry<Integer, BulletSnapshot> entry = iterator.next(); if (minecraft.level.getEntity(entry.getKey()) instanceof ProjAntiMaterialBulletEntity bullet) bullet.acceptExactSpawnVelocity(entry.getValue().velocity); if (now - entry.getValue().updateGameTime <= 2L) continue; int id = entry.getKey(); iterator.remove(); stopBulletSound(id);
		}
	}
	private static void stopBulletSound(int id) { BulletPassSound sound = BULLET_SOUNDS.remove(id); if (sound != null) sound.cancel(); }

	private static void reset() {
		restoreSensitivity(Minecraft.getInstance());
		// Restoring sensitivity comes first because originalSensitivity is zeroed below.
		attackConsumed = false; useConsumed = false; wasAiming = false; aimingHand = InteractionHand.MAIN_HAND; previousAim = 0.0F; aim = 0.0F; RECOIL_PULSES.clear(); recoilFrameNanos = 0L;
		scopeZoomStep = 0; scopeFovScale = previousScopeFovScale = SCOPE_FOV_STEPS[0]; originalSensitivity = 0.0; stopAimSound(); PENDING_MUZZLE_WAVES.clear(); BULLETS.clear(); for (BulletPassSound sound : BULLET_SOUNDS.values()) sound.cancel(); BULLET_SOUNDS.clear();
	}

	/**
	 * The kick amplitudes are fixed at firing; cameraRecoil shapes them over time from
	 * startedNanos.
	 */
	private record RecoilPulse(long startedNanos, float pitch, float yaw, float roll, float recovery) {
		// Age in game ticks (50 ms each)
		private float age(long now) { return (now - startedNanos) * 2.0E-8F; }
	}
	private record PendingMuzzleWave(Vec3 origin, long firedGameTime, long seed) {}
	private record BulletSnapshot(Vec3 position, Vec3 velocity, long updateGameTime) {}

	/**
	 * A non-attenuated one-shot placed along the line from the eye toward the origin, no farther
	 * than 10 blocks, so it keeps its direction while its volume stays as set. It stops on a level
	 * change, when no player exists, or after 80 ticks.
	 */
	private static final class DirectionalOneShot extends AbstractTickableSoundInstance {
		private final ClientLevel startingLevel; private final Vec3 origin; private int age;
		private DirectionalOneShot(Minecraft minecraft, Vec3 origin, SoundEvent sound, float volume, float pitch) {
			super(sound, SoundSource.PLAYERS, minecraft.level.getRandom()); startingLevel = minecraft.level; this.origin = origin; this.volume = volume; this.pitch = pitch; looping = false; delay = 0; relative = false; attenuation = Attenuation.NONE; updatePosition(minecraft);
		}
		@Override public void tick() { Minecraft minecraft = Minecraft.getInstance(); if (minecraft.level != startingLevel || minecraft.player == null || ++age > 80) stop(); else updatePosition(minecraft); }
		/**
		 * 100 is the squared 10-block limit.
		 */
		private void updatePosition(Minecraft minecraft) { Vec3 eye = minecraft.player.getEyePosition(); Vec3 direction = origin.subtract(eye); Vec3 source = direction.lengthSqr() <= 100.0 ? origin : eye.add(direction.normalize().scale(10.0)); x = source.x; y = source.y; z = source.z; }
	}

	/**
	 * Played relative to the listener at a fixed offset on the holding arm's side; it stops after
	 * 12 ticks.
	 */
	private static final class AimTransitionSound extends AbstractTickableSoundInstance {
		private static final int MAX_TICKS = 12; private int age;
		private AimTransitionSound(Player player, InteractionHand hand, SoundEvent sound) {
			super(sound, SoundSource.PLAYERS, player.getRandom());
			HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.getMainArm() : player.getMainArm().getOpposite(); x = arm == HumanoidArm.RIGHT ? 0.34 : -0.34; y = -0.22; z = -0.30; volume = 0.82F; pitch = 1.0F; looping = false; delay = 0; relative = true; attenuation = Attenuation.NONE;
		}
		@Override public void tick() { if (++age > MAX_TICKS) stop(); }
		private void cancel() { stop(); }
	}

	/**
	 * A looping fly-by sound that follows its bullet's snapshot, with volume from distance and
	 * pitch from radial speed.
	 */
	private static final class BulletPassSound extends AbstractTickableSoundInstance {
		private final ClientLevel startingLevel;
		private final int bulletId;
		private int soundAge;

		private BulletPassSound(Minecraft minecraft, int bulletId) {
			super(BULLET_PASS, SoundSource.PLAYERS, minecraft.level.getRandom());
			startingLevel = minecraft.level;
			this.bulletId = bulletId;
			volume = 0.12F;
			pitch = 1.0F;
			looping = true;
			delay = 0;
			relative = false;
			attenuation = Attenuation.NONE;
			BulletSnapshot snapshot = BULLETS.get(bulletId);
			if (snapshot != null && minecraft.player != null)
				updateFromSnapshot(minecraft, snapshot);
		}

		@Override
		public boolean canStartSilent() {
			return true;
		}

		@Override
		public void tick() {
			Minecraft minecraft = Minecraft.getInstance();
			BulletSnapshot snapshot = BULLETS.get(bulletId);
			// Uses the same 2-tick staleness rule as tickBulletSnapshots, so the sound never
			// outlives its data.
			if (minecraft.level != startingLevel || minecraft.player == null
					|| snapshot == null || minecraft.level.getGameTime()
							- snapshot.updateGameTime > 2L) {
				stop();
				return;
			}
			soundAge++;
			updateFromSnapshot(minecraft, snapshot);
		}

		private void updateFromSnapshot(Minecraft minecraft, BulletSnapshot snapshot) {
			// Extrapolates up to 2 ticks along the velocity since the last update.
			double extrapolation = Mth.clamp(minecraft.level.getGameTime()
					- snapshot.updateGameTime, 0.0, 2.0);
			Vec3 sourcePosition = snapshot.position.add(snapshot.velocity.scale(extrapolation));
			Vec3 eye = minecraft.player.getEyePosition();
			Vec3 offset = sourcePosition.subtract(eye);
			// The floor avoids dividing by zero when the bullet is at the eye.
			double distance = Math.max(0.001, offset.length());
			Vec3 direction = offset.scale(1.0 / distance);
			Vec3 relativeVelocity = snapshot.velocity.subtract(minecraft.player.getDeltaMovement());
			// Positive when the bullet moves away relative to the player.
			double radialVelocity = relativeVelocity.dot(direction);

			// Equals 1 at the eye and 0.5 at 18 blocks.
			float proximity = (float) (1.0 / (1.0 + Math.pow(distance / 18.0, 1.55)));
			// Silent through soundAge 1, then smoothstep to full volume at soundAge 4.
			float startup = soundAge <= 1 ? 0.0F : smooth01((soundAge - 1.0F) / 3.0F);
			volume = Mth.clamp((0.04F + proximity * 1.50F) * startup, 0.0F, 1.55F);
			// An approaching bullet raises pitch; radial −10 gives 1.12, within 0.82 to 1.18. The
			// pitch then moves 22% toward that target per tick.
			float targetPitch = Mth.clamp(1.0F - (float) radialVelocity * 0.012F, 0.82F, 1.18F);
			pitch += (targetPitch - pitch) * 0.22F;

			// Uses the same 10-block placement as DirectionalOneShot.
			Vec3 apparentSource = distance <= 10.0 ? sourcePosition : eye.add(direction.scale(10.0));
			x = apparentSource.x;
			y = apparentSource.y;
			z = apparentSource.z;
		}

		private void cancel() {
			stop();
		}
	}
}
