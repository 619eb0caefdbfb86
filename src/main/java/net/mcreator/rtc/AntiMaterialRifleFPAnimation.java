/*
 * Drives the anti-material rifle's first-person pose on the client. fire and reload store
 * wall-clock start times in a per-hand Motion. The client tick expires those stamps, or clears
 * both hands when no level is loaded. Each hand render for a rifle converts elapsed time into pose
 * changes on the pose stack, in this order: recoil kick and damped bounce, then reload tilt and
 * bolt cycle, then scope alignment driven by AntiMaterialRifleClientEffects. The public pitch,
 * yaw, pose and cycle getters expose the same curves to other code.
 */
package net.mcreator.rtc;

import com.mojang.math.Axis;

import net.mcreator.rtc.item.AntiMaterialRifleItem;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class AntiMaterialRifleFPAnimation {
	/**
	 * Per-hand timing state; every entry point picks MAIN only for MAIN_HAND, so any other hand
	 * uses OFF.
	 */
	private static final Motion MAIN = new Motion();
	private static final Motion OFF = new Motion();

	private AntiMaterialRifleFPAnimation() {
	}

	public static void fire(InteractionHand hand) {
		fire(hand, 1.0F);
	}

	/**
	 * Refiring while a recoil plays restarts its age at 0; Motion.fire clamps the scale to 0..1,
	 * so values above 1 cannot amplify the kick.
	 */
	public static void fire(InteractionHand hand, float recoilScale) {
		(hand == InteractionHand.MAIN_HAND ? MAIN : OFF).fire(recoilScale);
	}

	/**
	 * true restarts the reload clock now; false zeroes the stamp, which makes both reload curves
	 * return 0 at once.
	 */
	public static void reload(InteractionHand hand, boolean active) {
		(hand == InteractionHand.MAIN_HAND ? MAIN : OFF).reload(active);
	}

	@SubscribeEvent
	public static void tick(ClientTickEvent.Post event) {
		// Clearing both hands without a level keeps stale stamps from replaying after a world is
		// joined again.
		if (Minecraft.getInstance().level == null) {
			MAIN.reset();
			OFF.reset();
			return;
		}
		// Ticks only expire old stamps; the curves themselves are computed from nanoTime at render
		// time, not from tick counts.
		MAIN.tick();
		OFF.tick();
	}

	@SubscribeEvent
	public static void render(RenderHandEvent event) {
		if (!(event.getItemStack().getItem() instanceof AntiMaterialRifleItem)) {
			return;
		}

		Motion motion = event.getHand() == InteractionHand.MAIN_HAND ? MAIN : OFF;
		float age = motion.renderRecoilAge(event.getPartialTick());
		float reloadAge = motion.renderReloadAge(event.getPartialTick());
		float side = event.getHand() == InteractionHand.MAIN_HAND ? 1.0F : -1.0F;
		// Age is -1 for an idle hand, so the recoil block is skipped.
		if (age >= 0.0F) {
			// Example at age 3 and full scale: attack is 1, window is 1 and exp(-3/9.5) is about
			// 0.729, so the X tilt from kick is about 5.1 degrees.
			float kick = recoilKick(age) * motion.recoilScale;
			// The bounce is a sine with a period of about 8.7 age units, damped faster than the
			// kick; side mirrors its X offset and the roll for the off hand.
			float bounce = (float) (Math.exp(-age / 7.5F) * Math.sin(age * 0.72F))
					* recoilWindow(age) * recoilAttack(age) * motion.recoilScale;
			event.getPoseStack().translate(side * bounce * 0.025F, kick * 0.14F, kick * 0.6F);
			event.getPoseStack().mulPose(Axis.XP.rotationDegrees(kick * 7.0F + bounce * 1.8F));
			event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(side * kick * 2.5F));
		}
		if (reloadAge >= 0.0F) {
			float reload = reloadPoseFromAge(reloadAge);
			// The reload side follows the player's configured main arm, so a left-handed player's
			// reload mirrors, whereas the recoil side above depends on the hand alone.
			float reloadSide = physicalHandSide(event.getHand());
			float reloadCycle = reloadCycleFromAge(reloadAge);
			event.getPoseStack().translate(-reloadSide * reload * 0.125F + reloadSide * reloadCycle * 0.024F,
					reload * 0.092F - reloadCycle * 0.021F,
					reload * 0.205F + Math.abs(reloadCycle) * 0.052F);
			event.getPoseStack().mulPose(Axis.XP.rotationDegrees(-reload * 9.0F + reloadCycle * 3.2F));
			event.getPoseStack().mulPose(Axis.YP.rotationDegrees(reloadSide * (reload * 5.5F + reloadCycle * 2.0F)));
			event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(reloadSide * (reload * 21.0F + reloadCycle * 6.5F)));
		}

		// The scope offsets stack on top of any recoil and reload already applied this frame.
		float aim = AntiMaterialRifleClientEffects.scopeAimProgress(event.getPartialTick());
		if (aim <= 0.001F || !AntiMaterialRifleClientEffects.isAimingHand(event.getHand())) {
			return;
		}
		boolean entering = AntiMaterialRifleClientEffects.scopeAimIsEntering();
		// Alignment completes at aim 0.72; swallow only runs while entering, from aim 0.72 to
		// 0.96, and stays 0 while leaving.
		float align = smooth01(aim / 0.72F);
		float swallow = entering
				? smooth01((aim - 0.72F) / 0.24F)
				: 0.0F;
		// The target rotations are fixed and scaled by align; only the Y rotation and the
		// translation also depend on swallow.
		float rotateX = -16.875F;
		float rotateY = side * Mth.lerp(swallow, 0.0F, 5.625F);
		float rotateZ = side * 7.232F;

		// 先把枪体对齐镜轴；进入瞄准的后段再沿镜轴推入画面，达到阈值后隐藏手部渲染。
		double translateX = -side * Mth.lerp(swallow, 0.545F, 0.5535F);
		double translateY = Mth.lerp(swallow, 0.0446F, -0.1071F);
		double translateZ = Mth.lerp(swallow, 0.3839F, 0.875F);
		event.getPoseStack().mulPose(Axis.XP.rotationDegrees(rotateX * align));
		event.getPoseStack().mulPose(Axis.YP.rotationDegrees(rotateY * align));
		event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(rotateZ * align));
		event.getPoseStack().translate(translateX * align, translateY * align, translateZ * align);
		// The hand is hidden from aim 0.94 when entering (swallow is about 0.98 there) and while
		// aim stays at 0.82 or more when leaving, so it reappears earlier on the way out.
		if (entering && aim >= 0.94F
				|| !entering && aim >= 0.82F) {
			event.setCanceled(true);
		}
	}

	/**
	 * The single-argument overloads below all default to the main hand.
	 */
	public static float recoilPitch(float partialTick) {
		return recoilPitch(InteractionHand.MAIN_HAND, partialTick);
	}

	/**
	 * Matches the kick part of the X rotation in render, without the bounce term.
	 */
	public static float recoilPitch(InteractionHand hand, float partialTick) {
		Motion motion = hand == InteractionHand.MAIN_HAND ? MAIN : OFF;
		float age = motion.renderRecoilAge(partialTick);
		return age < 0.0F ? 0.0F : recoilKick(age) * 7.0F * motion.recoilScale;
	}

	public static float recoilYaw(float partialTick) {
		return recoilYaw(InteractionHand.MAIN_HAND, partialTick);
	}

	/**
	 * Matches the kick-driven Z roll in render, signed by hand.
	 */
	public static float recoilYaw(InteractionHand hand, float partialTick) {
		Motion motion = hand == InteractionHand.MAIN_HAND ? MAIN : OFF;
		float age = motion.renderRecoilAge(partialTick);
		float side = hand == InteractionHand.MAIN_HAND ? 1.0F : -1.0F;
		return age < 0.0F ? 0.0F : recoilKick(age) * 2.5F * motion.recoilScale * side;
	}

	public static float reloadPose(float partialTick) {
		return reloadPose(InteractionHand.MAIN_HAND, partialTick);
	}

	public static float reloadPose(InteractionHand hand, float partialTick) {
		Motion motion = hand == InteractionHand.MAIN_HAND ? MAIN : OFF;
		return reloadPoseFromAge(motion.renderReloadAge(partialTick));
	}

	public static float reloadCycle(float partialTick) {
		return reloadCycle(InteractionHand.MAIN_HAND, partialTick);
	}

	public static float reloadCycle(InteractionHand hand, float partialTick) {
		Motion motion = hand == InteractionHand.MAIN_HAND ? MAIN : OFF;
		return reloadCycleFromAge(motion.renderReloadAge(partialTick));
	}

	/**
	 * Zero until age 16, rises to 1 by 27, holds until 42, falls back to 0 by 53, and is forced to
	 * 0 from 55. Example: at age 21.5, enter is smooth01(0.5) = 0.5 and leave is 1, giving 0.5.
	 */
	private static float reloadPoseFromAge(float age) {
		if (age < 0.0F || age >= 55.0F) {
			return 0.0F;
		}
		float enter = smooth01((age - 16.0F) / 11.0F);
		float leave = 1.0F - smooth01((age - 42.0F) / 11.0F);
		return enter * leave;
	}

	/**
	 * No upper cutoff is needed: both phases clamp at 1 and sin(pi) is about 0, so the cycle
	 * settles near 0 after age 43.
	 */
	private static float reloadCycleFromAge(float age) {
		if (age < 0.0F) {
			return 0.0F;
		}
		// 拉栓与推弹两段往复，形成换弹动作而不是抬手静止。
		float pullPhase = Mth.clamp((age - 27.0F) / 10.5F, 0.0F, 1.0F);
		float chamberPhase = Mth.clamp((age - 34.5F) / 8.5F, 0.0F, 1.0F);
		float pull = (float) Math.sin(smooth01(pullPhase) * Math.PI);
		float chamber = (float) Math.sin(smooth01(chamberPhase) * Math.PI);
		// 第二段反向，幅度略小于拉栓段。
		return pull - chamber * 0.88F;
	}

	/**
	 * Returns +1 for the right arm and -1 for the left; without a player it falls back to the
	 * hand-based sign.
	 */
	private static float physicalHandSide(InteractionHand hand) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null) {
			return hand == InteractionHand.MAIN_HAND ? 1.0F : -1.0F;
		}
		HumanoidArm arm = hand == InteractionHand.MAIN_HAND
				? minecraft.player.getMainArm()
				: minecraft.player.getMainArm().getOpposite();
		return arm == HumanoidArm.RIGHT ? 1.0F : -1.0F;
	}

	/**
	 * Product of a 9.5-unit exponential decay, a 3-unit smooth attack and a window that fades
	 * between ages 24 and 48.
	 */
	private static float recoilKick(float age) {
		return (float) Math.exp(-age / 9.5F) * recoilWindow(age) * recoilAttack(age);
	}

	private static float recoilAttack(float age) {
		return smooth01(age / 3.0F);
	}

	/**
	 * Stays at 1 until age 24 and reaches 0 at age 48.
	 */
	private static float recoilWindow(float age) {
		return 1.0F - smooth01((age - 24.0F) / 24.0F);
	}

	/**
	 * A start stamp of 0 means inactive. The age is the nanoTime difference times 2e-8, so one
	 * unit is 50 ms.
	 */
	private static final class Motion {
		private long recoilStartNanos;
		private long reloadStartNanos;
		private float recoilScale = 1.0F;

		private void fire(float recoilScale) {
			recoilStartNanos = System.nanoTime();
			this.recoilScale = Mth.clamp(recoilScale, 0.0F, 1.0F);
		}

		private void reload(boolean active) {
			reloadStartNanos = active ? System.nanoTime() : 0L;
		}

		private void tick() {
			// Stamps older than 60 units (3 seconds) are cleared so idle hands report -1.
			if (recoilStartNanos != 0L && renderRecoilAge(0.0F) > 60.0F) {
				recoilStartNanos = 0L;
			}
			if (reloadStartNanos != 0L && renderReloadAge(0.0F) > 60.0F) {
				reloadStartNanos = 0L;
			}
		}

		private float renderRecoilAge(float partialTick) {
			return renderRealtimeAge(recoilStartNanos);
		}

		private float renderReloadAge(float partialTick) {
			return renderRealtimeAge(reloadStartNanos);
		}

		/**
		 * Example: 1,000,000,000 ns elapsed gives 20 units.
		 */
		private static float renderRealtimeAge(long startNanos) {
			return startNanos == 0L ? -1.0F : (System.nanoTime() - startNanos) * 2.0E-8F;
		}

		/**
		 * Restores the idle state: no pending animations and a default scale of 1.
		 */
		private void reset() {
			recoilStartNanos = 0L;
			reloadStartNanos = 0L;
			recoilScale = 1.0F;
		}
	}

	/**
	 * Clamps to 0..1, then applies smoothstep 3t^2 - 2t^3; for example 0.25 gives 0.15625 and 0.5
	 * gives 0.5.
	 */
	private static float smooth01(float value) {
		float t = Mth.clamp(value, 0.0F, 1.0F);
		return t * t * (3.0F - 2.0F * t);
	}
}
