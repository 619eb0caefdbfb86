package net.mcreator.rtc.procedures;

import javax.annotation.Nullable;

import net.mcreator.rtc.PlayerPCPDeliriumController;
import net.mcreator.rtc.SyringeDrugController;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * <p><strong><br>ProDrugCompute — handoff router</strong></p>
 *
 * <p style="line-height:1.7em;">
 *     On the server it only updates the autocarbine overlay level.<br>
 *     On the local client it extracts values from {@code PlayerVariables}<br>
 *     and forwards them to {@code RtcEffectStateProcedure.INSTANCE}.<br><br>
 *
 *     <strong>Do not touch:</strong> slot ordering.<br>
 *     The argument order below must match {@code RtcEffectStateProcedure.update}.
 * </p>
 */
@EventBusSubscriber
public class ProDrugComputeProcedure {

	// Keep this false by default.
	private static final boolean DEBUG_FORCE_PRESSURE_VISOR = false;
	/**
	 * Using a start threshold well above the end threshold stops a crack near 0.03 from flickering
	 * between locked and reset.
	 */
	private static final float CRACK_START_THRESHOLD = 0.030F;
	private static final float CRACK_END_THRESHOLD = 0.002F;
	private static final float CRACK_ATTACK_SPEED = 32.0F;
	private static final float CRACK_RELEASE_SPEED = 5.5F;
	private static final float CRACK_STRAIN_LERP_SPEED = 9.0F;
	/**
	 * These fields hold visor smoothing state that persists between ticks. Only the local-player
	 * client path updates them.
	 */
	private static long lastPressureVisualMs = 0L;
	private static boolean pressureCrackLocked = false;
	private static float visualPressureStrain = 0.0F;
	private static float visualPressureCrackVariant = 0.0F;
	private static float visualPressureCrackAmplitude = 0.0F;

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		execute(event, event.getEntity().level(), event.getEntity());
	}

	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;

		RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);

		if (!world.isClientSide()) {
			updateServerAutocarbineOverlay(entity, vars);
			return;
		}

		Minecraft mc = Minecraft.getInstance();
		// On the client this runs for every ticking player. Only the local player may drive the
		// shared visuals and the static visor state.
		if (mc.player != entity)
			return;

		// NVG: helmet equipped AND goggles charged, or power armor variants with their toggled goggles.
		boolean hasNVG = false;
		boolean charged = false;
		boolean powerArmorNVG = false;
		if (entity instanceof LivingEntity le) {
			ItemStack helmet = le.getItemBySlot(EquipmentSlot.HEAD);
			hasNVG = helmet.getItem() == RtcModItems.NIGHT_VISION_GOGGLES_HELMET.get();
			charged = vars.nvgCharge > 0;
			boolean hasPowerArmor = vars.hasPowerArmor || vars.hasPowerArmorMk2 || vars.hasBarostaticPowerArmor;
			powerArmorNVG = hasPowerArmor && vars.togglePowerArmorNVG;
		}

		boolean wantNVG = (hasNVG && charged) || powerArmorNVG;

		// Autocarbine: overlay level synced from the server side.
		float autocarbineOvrl = clamp((float) vars.AutocarbineOverlayLevel, 0.0F, 1.0F);

		// Autocarbine time active — a small sinusoid at t = dayTime/60.
		float aTime = (float) entity.level().dayTime();
		// This maps dayTime onto a sine wave with a 60-tick period, scaled into the 0 to 1 range.
		float t = (float) (0.5 * (Math.sin(2.0 * Math.PI * (aTime / 60.0F)) + 1.0)); // [0..1]
		float meth = clamp((float) vars.concMeth, 0.0F, 25.0F);

		// Meth gate: pass 0 until the player crosses the visual threshold,
		// so tiny residual doses cannot light the visor.
		boolean wantMeth = meth >= 0.11F;
		float weed = clamp((float) vars.concWeed, 0.0F, 25.0F);
		boolean wantWeed = weed >= 0.11F;
		float benzos = clamp((float) vars.concBenzos, 0.0F, 25.0F);
		boolean wantBenzos = benzos >= 0.11F;
		float tobacco = clamp((float) vars.concTobacco, 0.0F, 25.0F);
		boolean wantTobacco = tobacco >= 0.11F;
		float bupropion = clamp((float) vars.concBupropion, 0.0F, 4.0F);
		float cocaine = clamp((float) vars.concCocaine, 0.0F, 25.0F);
		boolean wantCocaine = cocaine >= 0.11F;
		float stimulant = clamp((float) vars.concStimulant, 0.0F, 25.0F);
		boolean wantStimulant = stimulant >= 0.11F;
		float opiate = clamp((float) vars.concOpiate, 0.0F, 25.0F);
		boolean wantOpiate = opiate >= 0.11F;
		float naloxone = SyringeDrugController.getClientNaloxoneStrength();

		// LSD visual inputs.
		float lLevel = entity.level().dayTime();
		float lPeriod = 120.0F;
		float lT = lLevel / 20.0F;
		// lT counts seconds at 20 ticks per second, so the speed swings between 12 and 25 over 120
		// seconds (2400 ticks).
		float lSpeed = 18.5F + 6.5F * (float) Math.sin(2.0F * (float) Math.PI * lT / lPeriod);
		float lsd = clamp((float) vars.concLsd, 0.0F, 1000.0F);
		boolean wantLsd = lsd >= 10.0F; // dose threshold

		// PCP visual inputs.
		float pLevel = entity.level().dayTime();
		float pConc = clamp((float) vars.concPCP, 0.0F, 8.0F);
		float pInt = clamp((float) vars.IntensityPCP, 0.0F, 1.0F);
		if (entity instanceof Player pcpPlayer) {
			// The larger of the synced intensity and the controller's value is used, so either
			// source can show PCP visuals.
			pInt = Math.max(pInt, PlayerPCPDeliriumController.rawIntensity(pcpPlayer));
		}

		boolean wantPCP = pInt >= 0.05F || pConc >= 0.05F;

		// Ketamine visual inputs — raw fields plus rotation deltas as a motion bias.
		// The faster the player rotates, the larger the motion values.
		float kLevel = entity.level().dayTime();
		float kAmt = clamp((float) vars.IntensityKetamine, 0.0F, 1.0F);
		boolean wantKetamine = kAmt >= 0.01F || vars.concKetamine >= 0.025;
		// Wrapping keeps a yaw change across ±180° small. A turn of 10° per tick in yaw, or 8° in
		// pitch, reaches full motion of ±1.
		float kDeltaX = clamp(Mth.wrapDegrees(entity.getYRot() - entity.yRotO) / 10.0F, -1.0F, 1.0F);
		float kDeltaY = clamp((entity.getXRot() - entity.xRotO) / 8.0F, -1.0F, 1.0F);

		// Shrooms visual inputs — strength comes from dedicated shroom state.
		float sLevel = entity.level().dayTime();
		float sPeriod = 120.0F;
		float sT = sLevel / 20.0F;
		float sSpeed = 18.5F + 6.5F * (float) Math.sin(2.0F * (float) Math.PI * sT / sPeriod);
		float shrooms = clamp((float) vars.concShrooms, 0.0F, 1000.0F);
		boolean wantShrooms = shrooms >= 10.0F; // dose threshold

		// Ammonia visual inputs — read directly from the variable container each tick.
		float aConc = clamp((float) vars.AmmoniaVisLvl, 0.0F, 1.0F);
		boolean wantAmmonia = aConc >= 0.01F;

		// Diving visual inputs — animation clock plus the pressure state fields.
		float pTime = (float) (0.5 * (Math.sin(2.0 * Math.PI * (entity.level().dayTime() / 60.0F)) + 1.0)); // [0..1]
		float rawPressureStrain = clamp((float) vars.PressureStrain, 0.0F, 100.0F);
		float rawPressureCrackVariant = clamp((float) vars.PressureCrackVariant, 0.0F, 64.0F);
		float rawPressureCrackAmplitude = clamp((float) vars.PressureCrackAmplitude, 0.0F, 1.0F);

		// Client-only presentation layer for the diving visor. Once the crack starts,
		// lock the fragment variant until the crack fully heals, then smooth amplitude
		// changes so the fracture stays stable.
		updatePressureVisorVisuals(rawPressureStrain, rawPressureCrackVariant, rawPressureCrackAmplitude);

		// --- Single cross-class handoff ---
		// Argument ORDER below must match RtcEffectStateProcedure.update exactly.
		RtcEffectStateProcedure.INSTANCE.update(
				visualPressureStrain,                  // 0  PRESSURE_STRAIN
				visualPressureCrackVariant,             // 1  PRESSURE_CRACK_VARIANT
				visualPressureCrackAmplitude,           // 2  PRESSURE_CRACK_AMPLITUDE
				wantNVG ? 1.0F : 0.0F,                  // 3  NVG_STRENGTH
				autocarbineOvrl,                        // 4  AUTOCARBINE_STRENGTH
				t,                                      // 5  AUTOCARBINE_TIME
				wantMeth ? meth : 0.0F,                 // 6  METH_STRENGTH
				wantWeed ? weed : 0.0F,                 // 7  WEED_STRENGTH
				wantBenzos ? benzos : 0.0F,             // 8  BENZOS_STRENGTH
				wantTobacco ? tobacco : 0.0F,           // 9  TOBACCO_STRENGTH
				bupropion,                              // 10 BUPROPION_STRENGTH
				wantCocaine ? cocaine : 0.0F,           // 11 COCAINE_STRENGTH
				wantStimulant ? stimulant : 0.0F,       // 12 STIMULANT_STRENGTH
				wantOpiate ? opiate : 0.0F,             // 13 OPIATE_STRENGTH
				naloxone,                               // 14 NALOXONE_STRENGTH
				wantLsd ? lsd : 0.0F,                   // 15 LSD_INTENSITY
				wantLsd ? lsd : 0.0F,                   // 16 LSD_RAW_CONC
				lLevel,                                 // 17 LSD_TIME_SRC (no gate)
				wantPCP ? pInt : 0.0F,                  // 18 PCP_VIS_STRENGTH
				wantPCP ? pConc : 0.0F,                 // 19 PCP_RAW_CONC
				wantPCP ? pLevel : 0.0F,                // 20 PCP_TIME_SRC
				wantKetamine ? kAmt : 0.0F,             // 21 KETAMINE_STRENGTH
				wantKetamine ? kLevel : 0.0F,           // 22 KETAMINE_TIME_SRC
				wantKetamine ? kDeltaX : 0.0F,          // 23 KETAMINE_MOTION_X
				wantKetamine ? kDeltaY : 0.0F,          // 24 KETAMINE_MOTION_Y
				wantShrooms ? shrooms : 0.0F,           // 25 SHROOMS_MAIN_STRENGTH
				wantShrooms ? shrooms : 0.0F,           // 26 SHROOMS_SHIM_STRENGTH
				wantShrooms ? sLevel : 0.0F,            // 27 SHROOMS_TIME_SRC
				wantAmmonia ? aConc : 0.0F,             // 28 AMMONIA_AMOUNT
				pTime                                   // 29 PRESSURE_TIME_ACTIVE
		);
	}


	private static void updateServerAutocarbineOverlay(Entity entity, RtcModVariables.PlayerVariables vars) {
		boolean holdingAutocarbine = entity instanceof LivingEntity living
				&& (living.getMainHandItem().is(RtcModItems.AUTOCARBINE.get()) || living.getOffhandItem().is(RtcModItems.AUTOCARBINE.get()));
		float target = holdingAutocarbine && vars.autocarbineUse ? 1.0F : 0.0F;
		float current = clamp((float) vars.AutocarbineOverlayLevel, 0.0F, 1.0F);
        // The overlay rises by 0.075 per tick and falls by 0.1 per tick. Going from 0 to 1 takes
        // 14 ticks, and from 1 to 0 takes 10 ticks.
        float next = approach(current, target, target > current ? 0.075F : 0.1F);

		// Writing and marking dirty only on a real change avoids resyncing every tick once the
		// level has settled.
		if (Math.abs(next - current) > 0.0001F) {
			vars.AutocarbineOverlayLevel = next;
			vars.markSyncDirty();
		}
	}

	private static void updatePressureVisorVisuals(float rawStrain, float rawVariant, float rawAmplitude) {
		float dt = getPressureVisualDeltaSeconds();
		boolean rawCrackStarted = rawAmplitude > CRACK_START_THRESHOLD;

		// The first spawn picks the visual fracture variant once.
		if (!pressureCrackLocked && rawCrackStarted) {
			pressureCrackLocked = true;
			// The variant is read once per crack. Later raw variant changes are ignored until the
			// reset below clears the lock.
			visualPressureCrackVariant = normalizeCrackVariant(rawVariant);
		}

		// Follow the raw amplitude once a crack started; rise fast, release slowly.
		float targetAmplitude = (pressureCrackLocked || rawCrackStarted) ? rawAmplitude : 0.0F;
		float crackSpeed = targetAmplitude > visualPressureCrackAmplitude ? CRACK_ATTACK_SPEED : CRACK_RELEASE_SPEED;
		visualPressureCrackAmplitude = expLerp(visualPressureCrackAmplitude, targetAmplitude, crackSpeed, dt);

		// The reset happens only after the raw crack has ended and the smoothed amplitude has
		// decayed. Clearing the lock lets the next crack pick a new variant.
		if (!rawCrackStarted && visualPressureCrackAmplitude <= CRACK_END_THRESHOLD) {
			visualPressureCrackAmplitude = 0.0F;
			visualPressureStrain = 0.0F;
			visualPressureCrackVariant = 0.0F;
			pressureCrackLocked = false;
			return;
		}

		// Strain only follows the raw value while a crack is visible.
		float targetStrain = visualPressureCrackAmplitude > CRACK_END_THRESHOLD ? rawStrain : 0.0F;
		visualPressureStrain = expLerp(visualPressureStrain, targetStrain, CRACK_STRAIN_LERP_SPEED, dt);
	}

	private static float normalizeCrackVariant(float rawVariant) {
		// Any variant below 1 becomes 1, so a locked variant always falls between 1 and 64.
		if (rawVariant < 1.0F)
			return 1.0F;
		return clamp(rawVariant, 1.0F, 64.0F);
	}

	private static float getPressureVisualDeltaSeconds() {
		long now = System.currentTimeMillis();
		// The first call has no earlier timestamp, so it assumes one tick at 20 per second (0.05
		// s).
		if (lastPressureVisualMs <= 0L) {
			lastPressureVisualMs = now;
			return 0.05F;
		}

		float dt = (now - lastPressureVisualMs) / 1000.0F;
		lastPressureVisualMs = now;
		// dt is limited to the 0.001 to 0.1 s range, so a pause or a clock jump cannot snap the
		// smoothing in one step.
		return dt < 0.001F ? 0.001F : (dt > 0.1F ? 0.1F : dt);
	}

	private static float expLerp(float current, float target, float speed, float dt) {
		// This step is frame-rate independent. At speed 32 and dt 0.05, t = 1 - e^-1.6 ≈ 0.80. At
		// speed 5.5 and the same dt, t ≈ 0.24.
		float t = 1.0F - (float) Math.exp(-speed * dt);
		return current + (target - current) * clamp(t, 0.0F, 1.0F);
	}

	private static float approach(float current, float target, float amount) {
		if (current < target)
			return Math.min(target, current + amount);
		if (current > target)
			return Math.max(target, current - amount);
		return target;
	}

	private static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(value, max));
	}
}
