/*
 * Animates eight legs for an entity by running a small tick-based simulation and turning its
 * result into joint angles for a model. getPose and getTwoSegmentPose look up one animator per
 * entity in a weak map. The animator advances the simulation only when a pose is requested,
 * catching up at most four ticks per call. Each tick, every leg searches for a foothold near its
 * rest point using block raycasts and heightmap lookups, and legs step in two alternating groups
 * when the planted foot drifts from the target. Body height, pitch and roll ease toward targets
 * built from motion and terrain. At render time, foot positions are interpolated by the partial
 * tick, converted to model-local pixels, and solved by either a three-segment FABRIK chain or a
 * two-segment law-of-cosines solver.
 */
package net.mcreator.rtc;

import java.util.WeakHashMap;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber
public class SpidertronProceduralController {

	/**
	 * Leg indices match the order of LEG_DEFINITIONS and are the keys accepted by
	 * SpidertronPose.leg and SpiderclankerPose.leg.
	 */
	public static final int LEG_LF = 0;
	public static final int LEG_LM = 1;
	public static final int LEG_LR = 2;
	public static final int LEG_LB = 3;
	public static final int LEG_RF = 4;
	public static final int LEG_RM = 5;
	public static final int LEG_RR = 6;
	public static final int LEG_RB = 7;

	/**
	 * Segment lengths are in model pixels. The three-segment chain sums to 66 pixels, which is the
	 * reach limit in SpidertronFabrikChain.
	 */
	public static final float HIP_LENGTH = 14.0F;

	public static final float UPPER_LENGTH = 23.0F;

	public static final float LOWER_LENGTH = 29.0F;

	/**
	 * The two-segment chain sums to 232 pixels before the lower segment is allowed to stretch.
	 */
	public static final float CLANKER_UPPER_LENGTH = 70.0F;

	public static final float CLANKER_LOWER_LENGTH = 162.0F;

	/**
	 * Applies only while the jump-airborne visual is active: a foot target farther than this from
	 * its hip is pulled back onto a sphere of this radius. The value is below the 66-pixel full
	 * reach, so the leg stays bent in the air.
	 */
	private static final double AIRBORNE_THREE_SEGMENT_REACH = 52.0;

	/**
	 * Airborne reach limit for the two-segment chain, below its 232-pixel unstretched length.
	 */
	private static final double AIRBORNE_TWO_SEGMENT_REACH = 180.0;

	/**
	 * A foot at the entity's own Y maps to this model Y in worldToHeadLocal. Model Y grows
	 * downward, so higher world positions give smaller values.
	 */
	private static final float MODEL_GROUND_Y = 24.0F;

	/**
	 * Body Y used when piloted, and the starting value before the first reset. Because model Y
	 * grows downward, adding to it lowers the body.
	 */
	private static final float BODY_HOVER_Y = -6.5089F;

	/**
	 * Added to BODY_HOVER_Y when the entity is not piloted, giving a rest Y of about 11.49 pixels,
	 * which sits the body lower.
	 */
	private static final float UNPILOTED_BODY_DROP_Y = 18.0F;

	/**
	 * Peak idle bob in pixels. It is scaled by (1 - 0.45 * motion), so a fully moving body bobs at
	 * 55% of this.
	 */
	private static final float BODY_IDLE_BOB = 1.36F;

	/**
	 * Converts between world blocks and model pixels; for example 150 pixels is 9.375 blocks.
	 */
	private static final double PIXELS_PER_BLOCK = 16.0;

	/**
	 * Horizontal drift, in blocks, between the planted and desired foot that makes a leg need a
	 * step while moving and not turning.
	 */
	private static final double STEP_TRIGGER_DISTANCE = 0.20;

	/**
	 * Smaller drift threshold used while turning, so legs re-plant sooner during rotation.
	 */
	private static final double STEP_TURN_TRIGGER_DISTANCE = 0.16;

	/**
	 * Drift beyond this makes a leg step even when the entity is idle, and counts as an emergency
	 * in updateGait.
	 */
	private static final double STEP_EMERGENCY_DISTANCE = 0.52;

	/**
	 * A vertical gap in blocks between the planted and desired foot beyond which a step is needed
	 * whether moving or not.
	 */
	private static final double STEP_VERTICAL_TRIGGER = 0.20;

	/**
	 * Caps how far ahead of the rest point a foot is placed. stepLead is horizontal speed times
	 * 5.5, so speeds above about 0.095 blocks per tick hit this cap.
	 */
	private static final double MAX_STEP_LEAD = 0.52;

	/**
	 * With terrain compression at 1, rest offsets shrink to 48% of their defined distance; at 0.5
	 * they shrink to 74%.
	 */
	private static final double MAX_TERRAIN_REST_COMPRESSION = 0.52;

	private static final double MAX_TURN_LOOKAHEAD_RADIANS = Math.toRadians(48.0);

	/**
	 * Horizontal speed, in blocks per tick, above which the entity counts as moving and its
	 * velocity direction is used for foot lead.
	 */
	private static final double MOVEMENT_EPSILON = 0.0018;

	/**
	 * Squared distance of 8 blocks. Moving farther than that between ticks resets the whole
	 * animator instead of walking the legs across the gap.
	 */
	private static final double TELEPORT_RESET_DISTANCE_SQR = 64.0;

	/**
	 * Ground rays start this many blocks above the entity and end GROUND_SCAN_DOWN below. The same
	 * band bounds which heightmap results are accepted.
	 */
	private static final double GROUND_SCAN_UP = 9.0;

	private static final double GROUND_SCAN_DOWN = 20.0;

	/**
	 * Under a broad ceiling, ground rays start only this far above the entity so they do not land
	 * on the roof. Ceiling probes start at this height too.
	 */
	private static final double GROUND_SCAN_UNDER_CEILING_UP = 0.25;

	/**
	 * Ceiling probes look from 0.25 up to 10 blocks above the entity's Y.
	 */
	private static final double GROUND_CLOSE_CEILING_SCAN_UP = 10.0;

	/**
	 * Under a broad ceiling, a ground hit more than this many blocks above the preferred ground Y
	 * is rejected as probably part of the roof.
	 */
	private static final double MAX_GROUND_ABOVE_EXPECTED = 2.35;

	/**
	 * hasBroadCeiling needs this many hits out of its nine samples, with the centre sample
	 * mandatory.
	 */
	private static final int BROAD_CEILING_MIN_HITS = 4;

	/**
	 * Radii, in blocks, of the eight-direction rings probed around each foot target when searching
	 * for ground.
	 */
	private static final double[] GROUND_SEARCH_RADII = {0.25, 0.50, 0.85, 1.35, 2.10, 3.25, 4.75, 6.25};

	/**
	 * Fractions of the way from the entity's centre to the foot target, used to probe ground along
	 * that line. 0.0 probes the entity's own column.
	 */
	private static final double[] GROUND_INWARD_FACTORS = {0.92, 0.82, 0.70, 0.56, 0.42, 0.30, 0.20, 0.12, 0.06, 0.0};

	/**
	 * Four axis directions and four diagonals. The diagonals are about unit length, so each ring
	 * point lies at roughly the given radius.
	 */
	private static final double[][] GROUND_SEARCH_DIRECTIONS = {{1.0, 0.0}, {-1.0, 0.0}, {0.0, 1.0}, {0.0, -1.0}, {0.707, 0.707}, {0.707, -0.707}, {-0.707, 0.707}, {-0.707, -0.707}};

	/**
	 * The first entry is the centre column, which hasBroadCeiling checks on its own before looping
	 * from index 1. The rest are offsets of 1.15 blocks along the entity's right and forward axes.
	 */
	private static final double[][] CEILING_SAMPLE_OFFSETS = {{0.0, 0.0}, {1.15, 0.0}, {-1.15, 0.0}, {0.0, 1.15}, {0.0, -1.15}, {1.15, 1.15}, {1.15, -1.15}, {-1.15, 1.15}, {-1.15, -1.15}};

	/**
	 * Arguments are index, group, hip X/Y/Z in pixels, rest X/Z in pixels, and side. Group 0 holds
	 * LF, LR, RM and RB; group 1 holds LM, LB, RF and RR. Each group therefore has two legs per
	 * side, and each leg's neighbours on its own side belong to the other group. Negative rest Z
	 * lies ahead of the entity, because localHorizontalToWorld subtracts forward times localZ.
	 */
	private static final LegDefinition[] LEG_DEFINITIONS = {new LegDefinition(LEG_LF, 0, 29.5, 34.0089, -58.7, 150.0, -178.0, 1.0), new LegDefinition(LEG_LM, 1, 34.5, 34.0089, -38.7, 205.0, -72.0, 1.0),
			new LegDefinition(LEG_LR, 0, 34.5, 34.0089, -21.7, 205.0, 14.0, 1.0), new LegDefinition(LEG_LB, 1, 29.5, 34.0089, -1.7, 150.0, 118.0, 1.0), new LegDefinition(LEG_RF, 1, -29.5, 34.0089, -58.7, -150.0, -178.0, -1.0),
			new LegDefinition(LEG_RM, 0, -34.5, 34.0089, -38.7, -205.0, -72.0, -1.0), new LegDefinition(LEG_RR, 1, -34.5, 34.0089, -21.7, -205.0, 14.0, -1.0), new LegDefinition(LEG_RB, 0, -29.5, 34.0089, -1.7, -150.0, 118.0, -1.0)};

	/**
	 * Weak keys let an animator be dropped once nothing else references its entity, so no explicit
	 * cleanup is needed when entities are removed.
	 */
	private static final WeakHashMap<Entity, SpidertronLegAnimator> ANIMATORS = new WeakHashMap<>();

	/**
	 * Derives the partial tick from the render age. For example, ageInTicks 105.4 with tickCount
	 * 105 gives 0.4; out-of-range differences are clamped to 0..1. A null entity gets a neutral
	 * pose with the fallback body height.
	 */
	public static net.mcreator.rtc.SpidertronProceduralController.SpidertronPose getPose(Entity entity, float ageInTicks, float fallbackBodyY) {
		if (entity == null)
			return net.mcreator.rtc.SpidertronProceduralController.SpidertronPose.neutral(fallbackBodyY);

		net.mcreator.rtc.SpidertronProceduralController.SpidertronLegAnimator animator = ANIMATORS.computeIfAbsent(entity, net.mcreator.rtc.SpidertronProceduralController.SpidertronLegAnimator::new);
		float partialTick = Mth.clamp(ageInTicks - entity.tickCount, 0.0F, 1.0F);
		return animator.getPose(entity, partialTick, fallbackBodyY);
	}

	/**
	 * Shares the same animator as getPose. Requesting both pose kinds for one entity in the same
	 * tick simulates only once, because the animator tracks lastTick.
	 */
	public static net.mcreator.rtc.SpidertronProceduralController.SpiderclankerPose getTwoSegmentPose(Entity entity, float ageInTicks, float fallbackBodyY) {
		if (entity == null)
			return net.mcreator.rtc.SpidertronProceduralController.SpiderclankerPose.neutral(fallbackBodyY);

		net.mcreator.rtc.SpidertronProceduralController.SpidertronLegAnimator animator = ANIMATORS.computeIfAbsent(entity, net.mcreator.rtc.SpidertronProceduralController.SpidertronLegAnimator::new);
		float partialTick = Mth.clamp(ageInTicks - entity.tickCount, 0.0F, 1.0F);
		return animator.getTwoSegmentPose(entity, partialTick, fallbackBodyY);
	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new net.mcreator.rtc.SpidertronProceduralController();
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
	}

	@EventBusSubscriber
	private static class SpidertronProceduralControllerForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}
	}

	/**
	 * Immutable snapshot of one frame: body offset and tilt, plus one LegPose per leg indexed by
	 * the LEG_ constants.
	 */
	public static class SpidertronPose {

		public final float bodyY;

		public final float bodyPitch;

		public final float bodyRoll;

		private final net.mcreator.rtc.SpidertronProceduralController.LegPose[] legs;

		private SpidertronPose(float bodyY, float bodyPitch, float bodyRoll, net.mcreator.rtc.SpidertronProceduralController.LegPose[] legs) {
			this.bodyY = bodyY;

			this.bodyPitch = bodyPitch;

			this.bodyRoll = bodyRoll;

			this.legs = legs;
		}

		/**
		 * An index outside 0..7 returns the neutral leg instead of throwing.
		 */
		public net.mcreator.rtc.SpidertronProceduralController.LegPose leg(int index) {
			return index >= 0 && index < legs.length ? legs[index] : net.mcreator.rtc.SpidertronProceduralController.LegPose.NEUTRAL;
		}

		/**
		 * Every leg neutral, with the given body Y and no tilt; used when no entity is available.
		 */
		private static net.mcreator.rtc.SpidertronProceduralController.SpidertronPose neutral(float bodyY) {
			net.mcreator.rtc.SpidertronProceduralController.LegPose[] neutralLegs = new net.mcreator.rtc.SpidertronProceduralController.LegPose[LEG_DEFINITIONS.length];

			for (int i = 0; i < neutralLegs.length; i++)
				neutralLegs[i] = net.mcreator.rtc.SpidertronProceduralController.LegPose.NEUTRAL;

			return new net.mcreator.rtc.SpidertronProceduralController.SpidertronPose(bodyY, 0.0F, 0.0F, neutralLegs);
		}
	}

	/**
	 * Joint angles in radians produced by SpidertronFabrikChain.buildPose. The solver always sets
	 * the yaw fields to zero and lowerStretch between 1.0 and 1.24.
	 */
	public static class LegPose {

		private static final net.mcreator.rtc.SpidertronProceduralController.LegPose NEUTRAL = new net.mcreator.rtc.SpidertronProceduralController.LegPose(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F);

		public final float hipPitch;

		public final float hipYaw;

		public final float hipRoll;

		public final float upperPitch;

		public final float upperYaw;

		public final float upperRoll;

		public final float lowerPitch;

		public final float lowerYaw;

		public final float lowerRoll;

		/**
		 * Scale for the lower segment so it reaches the foot. 1.0 means its natural 29-pixel
		 * length.
		 */
		public final float lowerStretch;

		private LegPose(float hipPitch, float hipYaw, float hipRoll, float upperPitch, float upperYaw, float upperRoll, float lowerPitch, float lowerYaw, float lowerRoll, float lowerStretch) {
			this.hipPitch = hipPitch;

			this.hipYaw = hipYaw;

			this.hipRoll = hipRoll;

			this.upperPitch = upperPitch;

			this.upperYaw = upperYaw;

			this.upperRoll = upperRoll;

			this.lowerPitch = lowerPitch;

			this.lowerYaw = lowerYaw;

			this.lowerRoll = lowerRoll;

			this.lowerStretch = lowerStretch;
		}
	}

	/**
	 * Two-segment counterpart of SpidertronPose, filled by SpiderclankerTwoSegmentChain.
	 */
	public static class SpiderclankerPose {

		public final float bodyY;

		public final float bodyPitch;

		public final float bodyRoll;

		private final net.mcreator.rtc.SpidertronProceduralController.TwoSegmentLegPose[] legs;

		private SpiderclankerPose(float bodyY, float bodyPitch, float bodyRoll, net.mcreator.rtc.SpidertronProceduralController.TwoSegmentLegPose[] legs) {
			this.bodyY = bodyY;

			this.bodyPitch = bodyPitch;

			this.bodyRoll = bodyRoll;

			this.legs = legs;
		}

		public net.mcreator.rtc.SpidertronProceduralController.TwoSegmentLegPose leg(int index) {
			return index >= 0 && index < legs.length ? legs[index] : net.mcreator.rtc.SpidertronProceduralController.TwoSegmentLegPose.NEUTRAL;
		}

		private static net.mcreator.rtc.SpidertronProceduralController.SpiderclankerPose neutral(float bodyY) {
			net.mcreator.rtc.SpidertronProceduralController.TwoSegmentLegPose[] neutralLegs = new net.mcreator.rtc.SpidertronProceduralController.TwoSegmentLegPose[LEG_DEFINITIONS.length];

			for (int i = 0; i < neutralLegs.length; i++)
				neutralLegs[i] = net.mcreator.rtc.SpidertronProceduralController.TwoSegmentLegPose.NEUTRAL;

			return new net.mcreator.rtc.SpidertronProceduralController.SpiderclankerPose(bodyY, 0.0F, 0.0F, neutralLegs);
		}
	}

	/**
	 * The two-segment solver always leaves both pitch fields at zero and bends the leg through yaw
	 * and roll. lowerStretch lies between 1.0 and 2.35.
	 */
	public static class TwoSegmentLegPose {

		private static final net.mcreator.rtc.SpidertronProceduralController.TwoSegmentLegPose NEUTRAL = new net.mcreator.rtc.SpidertronProceduralController.TwoSegmentLegPose(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F);

		public final float upperPitch;

		public final float upperYaw;

		public final float upperRoll;

		public final float lowerPitch;

		public final float lowerYaw;

		public final float lowerRoll;

		public final float lowerStretch;

		private TwoSegmentLegPose(float upperPitch, float upperYaw, float upperRoll, float lowerPitch, float lowerYaw, float lowerRoll, float lowerStretch) {
			this.upperPitch = upperPitch;

			this.upperYaw = upperYaw;

			this.upperRoll = upperRoll;

			this.lowerPitch = lowerPitch;

			this.lowerYaw = lowerYaw;

			this.lowerRoll = lowerRoll;

			this.lowerStretch = lowerStretch;
		}
	}

	/**
	 * All per-entity simulation state: leg states, the previous and current body values used for
	 * interpolation, the last known position and yaw, and which leg group steps next.
	 */
	public static class SpidertronLegAnimator {

		private final net.mcreator.rtc.SpidertronProceduralController.SpidertronLegState[] legs;

		private boolean initialized;

		/**
		 * -1 means the animator has never run. The first pose request then performs exactly one
		 * update, which also triggers the initial reset.
		 */
		private int lastTick = -1;

		/**
		 * Group (0 or 1) tried first at the next gait decision. floorMod keeps it in range for
		 * negative ids, and seeding it from id parity means neighbouring entities usually start
		 * out of phase.
		 */
		private int nextStepGroup;

		private int groupCooldown;

		private double lastX;

		private double lastY;

		private double lastZ;

		private float lastYaw;

		/**
		 * Each previous and current pair is shifted at the start of every tick, then interpolated
		 * by the partial tick in getPose.
		 */
		private float previousBodyY = BODY_HOVER_Y;

		private float currentBodyY = BODY_HOVER_Y;

		private float previousBodyPitch;

		private float currentBodyPitch;

		private float previousBodyRoll;

		private float currentBodyRoll;

		/**
		 * Eased 0..1 blend of how much the entity is moving. It damps the idle bob and is reset to
		 * zero on reset.
		 */
		private float previousMotion;

		private float currentMotion;

		/**
		 * Recomputed every tick and passed to the ground sampling of every leg.
		 */
		private boolean broadCeilingOverhead;

		private SpidertronLegAnimator(Entity entity) {
			this.legs = new net.mcreator.rtc.SpidertronProceduralController.SpidertronLegState[LEG_DEFINITIONS.length];

			for (int i = 0; i < LEG_DEFINITIONS.length; i++)
				legs[i] = new net.mcreator.rtc.SpidertronProceduralController.SpidertronLegState(LEG_DEFINITIONS[i]);

			// Seeds the alternating gait from the entity id, so several spawned at once do not
			// step in sync.
			nextStepGroup = Math.floorMod(entity.getId(), 2);
		}

		/**
		 * Simulates lazily. If lastTick is 10 and tickCount is 17, min(4, 7) = 4 updates run, so
		 * long gaps are not fully replayed. If tickCount went backwards, the difference is
		 * negative and max(1, ...) still runs one update.
		 */
		private net.mcreator.rtc.SpidertronProceduralController.SpidertronPose getPose(Entity entity, float partialTick, float fallbackBodyY) {
			int tick = entity.tickCount;

			if (lastTick != tick) {
				// catch up on skipped ticks, at most four at a time
				int missedTicks = lastTick < 0 ? 1 : Math.max(1, Math.min(4, tick - lastTick));

				for (int i = 0; i < missedTicks; i++)
					updateOneTick(entity, fallbackBodyY);

				lastTick = tick;
			}

			float bodyY = Mth.lerp(partialTick, previousBodyY, currentBodyY);

			float bodyPitch = Mth.lerp(partialTick, previousBodyPitch, currentBodyPitch);

			float bodyRoll = Mth.lerp(partialTick, previousBodyRoll, currentBodyRoll);

			net.mcreator.rtc.SpidertronProceduralController.LegPose[] poses = new net.mcreator.rtc.SpidertronProceduralController.LegPose[legs.length];

			// Legs are solved against the interpolated body Y of this frame, so feet stay on their
			// world positions while the body bobs.
			for (int i = 0; i < legs.length; i++)
				poses[i] = legs[i].buildPose(entity, partialTick, bodyY);

			return new net.mcreator.rtc.SpidertronProceduralController.SpidertronPose(bodyY, bodyPitch, bodyRoll, poses);
		}

		/**
		 * Same catch-up and interpolation as getPose, with each leg solved by the two-segment
		 * chain instead.
		 */
		private net.mcreator.rtc.SpidertronProceduralController.SpiderclankerPose getTwoSegmentPose(Entity entity, float partialTick, float fallbackBodyY) {
			int tick = entity.tickCount;

			if (lastTick != tick) {
				int missedTicks = lastTick < 0 ? 1 : Math.max(1, Math.min(4, tick - lastTick));

				for (int i = 0; i < missedTicks; i++)
					updateOneTick(entity, fallbackBodyY);

				lastTick = tick;
			}

			float bodyY = Mth.lerp(partialTick, previousBodyY, currentBodyY);

			float bodyPitch = Mth.lerp(partialTick, previousBodyPitch, currentBodyPitch);

			float bodyRoll = Mth.lerp(partialTick, previousBodyRoll, currentBodyRoll);

			net.mcreator.rtc.SpidertronProceduralController.TwoSegmentLegPose[] poses = new net.mcreator.rtc.SpidertronProceduralController.TwoSegmentLegPose[legs.length];

			for (int i = 0; i < legs.length; i++)
				poses[i] = legs[i].buildTwoSegmentPose(entity, partialTick, bodyY);

			return new net.mcreator.rtc.SpidertronProceduralController.SpiderclankerPose(bodyY, bodyPitch, bodyRoll, poses);
		}

		/**
		 * Order matters here. Previous values are saved before anything changes, so interpolation
		 * spans exactly this tick. Desired feet are sampled before advanceStep, so a swinging
		 * leg's end point chases the fresh target. updateGait runs after advancing, so a leg that
		 * landed this tick can be counted as free. Last position and yaw are stored at the end for
		 * the next tick's teleport and turn checks.
		 */
		private void updateOneTick(Entity entity, float fallbackBodyY) {
			// Resets on the first tick or after a jump of more than 8 blocks since the last tick.
			if (!initialized || entity.distanceToSqr(lastX, lastY, lastZ) > TELEPORT_RESET_DISTANCE_SQR)
				reset(entity, fallbackBodyY);

			for (net.mcreator.rtc.SpidertronProceduralController.SpidertronLegState leg : legs)
				leg.rememberPreviousFoot();

			previousBodyY = currentBodyY;

			previousBodyPitch = currentBodyPitch;

			previousBodyRoll = currentBodyRoll;

			previousMotion = currentMotion;

			// Yaw 0 faces +Z. forward and right are unit vectors in the horizontal plane and are
			// used to project velocity onto the body's axes.
			double yawRad = Math.toRadians(entity.getYRot());

			Vec3 forward = new Vec3(-Math.sin(yawRad), 0.0, Math.cos(yawRad));

			Vec3 right = new Vec3(Math.cos(yawRad), 0.0, Math.sin(yawRad));

			Vec3 motion = entity.getDeltaMovement();

			double horizontalSpeed = Math.sqrt(motion.x * motion.x + motion.z * motion.z);

			// Wrapping keeps the turn small across the seam: a yaw going from 359 to 1 gives +2
			// degrees, not -358.
			double signedYawDelta = Mth.wrapDegrees(entity.getYRot() - lastYaw);

			double yawDelta = Math.abs(signedYawDelta);

			// A yaw change above 0.28 degrees in one tick counts as turning, and turning alone
			// counts as moving even when the entity is standing still.
			boolean turning = yawDelta > 0.28;

			boolean moving = horizontalSpeed > MOVEMENT_EPSILON || turning;

			// Entities of other types get no jump or charge effects; those values stay false or
			// zero.
			net.mcreator.rtc.entity.EntitySpidertronEntity spidertron = entity instanceof net.mcreator.rtc.entity.EntitySpidertronEntity spidertronEntity ? spidertronEntity : null;

			broadCeilingOverhead = net.mcreator.rtc.SpidertronProceduralController.hasBroadCeiling(entity);

			boolean jumpVisualAirborne = spidertron != null && spidertron.isSpidertronJumpAirborneVisual();

			// While the jump visual is airborne and rising faster than 0.05 blocks per tick,
			// updateGait starts no new steps, so feet stay planted through the launch.
			boolean holdFootPlantsForLaunch = jumpVisualAirborne && motion.y > 0.05;

			float chargeProgress = spidertron != null ? spidertron.getSpidertronJumpChargeProgress(0.0F) : 0.0F;

			// Falls back to the facing direction when nearly still. stepLead is then at most
			// 0.0099 blocks, so the lead is negligible.
			Vec3 movementDirection = horizontalSpeed > MOVEMENT_EPSILON ? new Vec3(motion.x, 0.0, motion.z).normalize() : forward;

			double stepLead = Mth.clamp(horizontalSpeed * 5.50, 0.0, MAX_STEP_LEAD);

			double turnLookAhead = 0.0;

			double frontGround = 0.0;

			double rearGround = 0.0;

			double leftGround = 0.0;

			double rightGround = 0.0;

			int frontCount = 0;

			int rearCount = 0;

			int leftCount = 0;

			int rightCount = 0;

			double groundSum = 0.0;

			// Accumulates desired foot heights per region so terrain slope can tilt the body.
			for (net.mcreator.rtc.SpidertronProceduralController.SpidertronLegState leg : legs) {
				Vec3 desired = leg.findDesiredFoot(entity, movementDirection, stepLead, turnLookAhead, broadCeilingOverhead);

				groundSum += desired.y;

				// Splits legs by hip Z. The two legs at -58.7 count as front and the two at -1.7
				// as rear; the middle pairs at -38.7 and -21.7 fall in neither group.
				if (leg.definition.hipZ < -45.0) {
					frontGround += desired.y;

					frontCount++;
				} else if (leg.definition.hipZ > -10.0) {
					rearGround += desired.y;

					rearCount++;
				}

				// Positive side counts toward leftGround, negative side toward rightGround; four
				// legs each.
				if (leg.definition.side > 0.0) {
					leftGround += desired.y;

					leftCount++;
				} else {
					rightGround += desired.y;

					rightCount++;
				}
			}

			for (net.mcreator.rtc.SpidertronProceduralController.SpidertronLegState leg : legs)
				leg.advanceStep(entity);

			updateGait(moving, turning, holdFootPlantsForLaunch);

			// Per-entity sine bob with a period of about 43.6 ticks (2π / 0.144). The phase is
			// offset by the id, so neighbouring entities bob out of step.
			float idleBob = (float) (Math.sin(entity.tickCount * 0.144 + entity.getId() * 0.37) * BODY_IDLE_BOB);

			float targetMotion = moving ? 1.0F : 0.0F;

			// Eases toward the target at 16% per tick when starting to move but only 5.5% when
			// stopping, so the transition back to idle is slower.
			currentMotion = Mth.lerp(targetMotion > currentMotion ? 0.16F : 0.055F, currentMotion, targetMotion);

			// Average current lift of all eight legs, in blocks. Subtracting a share of it raises
			// the body slightly while feet are swinging.
			float stepFloat = getAverageStepLift();

			// Full charge lowers the body by 6.5 pixels, because model Y grows downward.
			float chargeCrouch = chargeProgress * 6.50F;

			// Rising speed during the airborne visual lowers the body: motion.y 1.0 gives 1.7
			// pixels, capped at 3.4 from motion.y 2.0 upward.
			float launchDrag = jumpVisualAirborne && motion.y > 0.0 ? (float) Mth.clamp(motion.y * 1.70, 0.0, 3.40) : 0.0F;

			float targetBodyY = bodyRestY(entity) + chargeCrouch + launchDrag - stepFloat * 0.38F + idleBob * (1.0F - currentMotion * 0.45F);

			// Exponential smoothing. The body covers 16% of the remaining distance to the target
			// each tick.
			currentBodyY = Mth.lerp(0.16F, currentBodyY, targetBodyY);

			// Velocity along the facing and right axes, used to lean the body against the
			// direction of motion.
			double forwardVelocity = motion.x * forward.x + motion.z * forward.z;

			double lateralVelocity = motion.x * right.x + motion.z * right.z;

			// Falls back to the entity's Y only when a region has no legs.
			float frontAverage = frontCount == 0 ? (float) entity.getY() : (float) (frontGround / frontCount);

			float rearAverage = rearCount == 0 ? (float) entity.getY() : (float) (rearGround / rearCount);

			float leftAverage = leftCount == 0 ? (float) entity.getY() : (float) (leftGround / leftCount);

			float rightAverage = rightCount == 0 ? (float) entity.getY() : (float) (rightGround / rightCount);

			// Rear feet 1 block higher than front feet give 0.12, clamped to 0.08 radians of
			// terrain pitch.
			float terrainPitch = Mth.clamp((rearAverage - frontAverage) * 0.12F, -0.08F, 0.08F);

			float terrainRoll = Mth.clamp((leftAverage - rightAverage) * 0.15F, -0.10F, 0.10F);

			// Forward speed 0.2 gives -0.09 radians before terrain is added, and the total is
			// clamped to ±0.12.
			float targetPitch = Mth.clamp((float) (-forwardVelocity * 0.45) + terrainPitch, -0.12F, 0.12F);

			float targetRoll = Mth.clamp((float) (-lateralVelocity * 0.58) + terrainRoll, -0.14F, 0.14F);

			// Tilt follows faster while moving (18% per tick) than when idle (5.5% per tick).
			currentBodyPitch = Mth.lerp(moving ? 0.18F : 0.055F, currentBodyPitch, targetPitch);

			currentBodyRoll = Mth.lerp(moving ? 0.18F : 0.055F, currentBodyRoll, targetRoll);

			lastX = entity.getX();

			lastY = entity.getY();

			lastZ = entity.getZ();

			lastYaw = entity.getYRot();
		}

		/**
		 * Snaps every leg and body value to its rest state with identical previous and current
		 * values, so the first frame does not interpolate from zero.
		 */
		private void reset(Entity entity, float fallbackBodyY) {
			for (net.mcreator.rtc.SpidertronProceduralController.SpidertronLegState leg : legs)
				leg.reset(entity, net.mcreator.rtc.SpidertronProceduralController.hasBroadCeiling(entity));

			float bodyY = net.mcreator.rtc.SpidertronProceduralController.bodyRestY(entity);

			previousBodyY = bodyY;

			currentBodyY = bodyY;

			previousBodyPitch = 0.0F;

			currentBodyPitch = 0.0F;

			previousBodyRoll = 0.0F;

			currentBodyRoll = 0.0F;

			previousMotion = 0.0F;

			currentMotion = 0.0F;

			lastX = entity.getX();

			lastY = entity.getY();

			lastZ = entity.getZ();

			lastYaw = entity.getYRot();

			initialized = true;

			groupCooldown = 0;
		}

		/**
		 * Starts steps for at most one group per call. Nothing starts while any leg is mid-step or
		 * while a launch holds the feet planted.
		 */
		private void updateGait(boolean moving, boolean turning, boolean holdFootPlantsForLaunch) {
			boolean anyStepping = false;

			// Both arrays are indexed by LegDefinition.group, so every group value must be 0 or 1.
			boolean[] needsGroup = new boolean[2];

			boolean[] emergencyGroup = new boolean[2];

			for (net.mcreator.rtc.SpidertronProceduralController.SpidertronLegState leg : legs) {
				anyStepping |= leg.stepping;

				boolean needsStep = leg.needsStep(moving, turning);

				needsGroup[leg.definition.group] |= needsStep;

				emergencyGroup[leg.definition.group] |= leg.needsEmergencyStep();
			}

			// The cooldown is counted down before the early returns, so it still decreases on
			// ticks when no step can start.
			if (groupCooldown > 0)
				groupCooldown--;

			if (holdFootPlantsForLaunch)
				return;

			if (anyStepping)
				return;

			// alternate between the two leg groups, switching when only the other one needs to move
			int group = nextStepGroup;

			// Example: nextStepGroup is 0, group 0 needs nothing and group 1 does, so group 1
			// steps now.
			if (!needsGroup[group] && needsGroup[1 - group])
				group = 1 - group;

			if (!needsGroup[group] && emergencyGroup[1 - group])
				group = 1 - group;

			// Only the flagged legs of the chosen group lift. Flipping nextStepGroup gives the
			// other group priority at the next decision.
			if ((needsGroup[group] || emergencyGroup[group]) && groupCooldown <= 0) {
				for (net.mcreator.rtc.SpidertronProceduralController.SpidertronLegState leg : legs)
					if (leg.definition.group == group && (leg.needsStep(moving, turning) || leg.needsEmergencyStep()))
						leg.startStep(moving);

				nextStepGroup = 1 - group;

				groupCooldown = 0;
			}
		}

		/**
		 * Mean lift over all legs in blocks; 0 when no leg is stepping.
		 */
		private float getAverageStepLift() {
			float sum = 0.0F;

			for (net.mcreator.rtc.SpidertronProceduralController.SpidertronLegState leg : legs)
				sum += leg.currentLift;

			return sum / legs.length;
		}
	}

	/**
	 * World-space foot state of one leg, in blocks. plantedFoot is where the foot rests,
	 * desiredFoot is the latest sampled target, and stepStart and stepEnd bound the current swing.
	 */
	public static class SpidertronLegState {

		private final net.mcreator.rtc.SpidertronProceduralController.LegDefinition definition;

		private Vec3 previousFoot = Vec3.ZERO;

		private Vec3 currentFoot = Vec3.ZERO;

		private Vec3 plantedFoot = Vec3.ZERO;

		private Vec3 desiredFoot = Vec3.ZERO;

		private Vec3 stepStart = Vec3.ZERO;

		private Vec3 stepEnd = Vec3.ZERO;

		private boolean stepping;

		private int stepTick;

		/**
		 * Length of the current swing in ticks, recomputed by startStep.
		 */
		private int stepDuration = 8;

		/**
		 * Height of the swing arc above the straight start-to-end path, in blocks. It is 0
		 * whenever the leg is not stepping.
		 */
		private float currentLift;

		private SpidertronLegState(net.mcreator.rtc.SpidertronProceduralController.LegDefinition definition) {
			this.definition = definition;
		}

		/**
		 * On the very first reset desiredFoot is still Vec3.ZERO, so sampleRestFoot falls back to
		 * 1.55 blocks below the entity if no ground is found.
		 */
		private void reset(Entity entity, boolean broadCeilingOverhead) {
			desiredFoot = sampleRestFoot(entity, Vec3.ZERO, 0.0, 0.0, broadCeilingOverhead);

			previousFoot = desiredFoot;

			currentFoot = desiredFoot;

			plantedFoot = desiredFoot;

			stepStart = desiredFoot;

			stepEnd = desiredFoot;

			stepping = false;

			stepTick = 0;

			currentLift = 0.0F;
		}

		private void rememberPreviousFoot() {
			previousFoot = currentFoot;
		}

		/**
		 * Priority order: a non-null attack foot target holds the current foot, the airborne
		 * visual holds the planted foot, and only otherwise is fresh ground sampled and stored.
		 */
		private Vec3 findDesiredFoot(Entity entity, Vec3 movementDirection, double stepLead, double turnLookAhead, boolean broadCeilingOverhead) {
			if (net.mcreator.rtc.SpidertronAttackController.getVisualFootTarget(entity, definition.index, currentFoot, 0.0F) != null)
				return currentFoot;

			if (entity instanceof net.mcreator.rtc.entity.EntitySpidertronEntity spidertron && spidertron.isSpidertronJumpAirborneVisual())
				return plantedFoot;

			desiredFoot = sampleRestFoot(entity, movementDirection, stepLead, turnLookAhead, broadCeilingOverhead);

			return desiredFoot;
		}

		/**
		 * Builds the rest point from the leg definition, shrinks it by terrain compression, shifts
		 * it along the movement direction by stepLead, and then searches for ground around that
		 * point.
		 */
		private Vec3 sampleRestFoot(Entity entity, Vec3 movementDirection, double stepLead, double turnLookAhead, boolean broadCeilingOverhead) {
			double terrainCompression = entity instanceof net.mcreator.rtc.entity.EntitySpidertronEntity spidertron ? spidertron.getSpidertronTerrainCompression() : 0.0;

			double restScale = 1.0 - Mth.clamp(terrainCompression, 0.0, 1.0) * MAX_TERRAIN_REST_COMPRESSION;

			Vec3 rest = net.mcreator.rtc.SpidertronProceduralController.localHorizontalToWorld(entity, definition.restX * restScale, definition.restZ * restScale, turnLookAhead);

			// A zero movement vector, as passed from reset, means no lead.
			Vec3 lead = movementDirection.lengthSqr() > 0.0 ? movementDirection.scale(stepLead) : Vec3.ZERO;

			double x = rest.x + lead.x;

			double z = rest.z + lead.z;

			net.mcreator.rtc.SpidertronProceduralController.GroundCandidate ground = net.mcreator.rtc.SpidertronProceduralController.sampleGround(entity, x, z, broadCeilingOverhead);

			if (ground != null)
				return new Vec3(ground.x, ground.y, ground.z);

			// no ground found: keep the last sampled foot, if there is one
			if (desiredFoot != Vec3.ZERO)
				return desiredFoot;

			// Example: an entity at Y 64 with no ground found and no earlier sample gets a foot at
			// Y 62.45 under the rest point.
			return new Vec3(x, entity.getY() - 1.55, z);
		}

		/**
		 * Mirrors the priorities of findDesiredFoot. An attack target or the airborne visual
		 * cancels any swing and pins the foot; a leg that is not stepping sits on plantedFoot.
		 */
		private void advanceStep(Entity entity) {
			net.minecraft.world.phys.Vec3 attackFoot = net.mcreator.rtc.SpidertronAttackController.getVisualFootTarget(entity, definition.index, currentFoot, 0.0F);

			if (attackFoot != null) {
				stepping = false;

				stepTick = 0;

				currentLift = 0.0F;

				currentFoot = attackFoot;

				plantedFoot = attackFoot;

				desiredFoot = attackFoot;

				return;
			}

			if (entity instanceof net.mcreator.rtc.entity.EntitySpidertronEntity spidertron && spidertron.isSpidertronJumpAirborneVisual()) {
				stepping = false;

				stepTick = 0;

				currentLift = 0.0F;

				currentFoot = plantedFoot;

				desiredFoot = plantedFoot;

				return;
			}

			if (!stepping) {
				currentFoot = plantedFoot;

				currentLift = 0.0F;

				return;
			}

			// Moves the swing end 22% of the way toward the latest target each tick, so a foot
			// mid-swing follows a moving target without jumping.
			stepEnd = stepEnd.lerp(desiredFoot, 0.22);

			stepTick++;

			float progress = Mth.clamp((float) stepTick / stepDuration, 0.0F, 1.0F);

			float eased = net.mcreator.rtc.SpidertronProceduralController.smootherStep(progress);

			// smootherStep is symmetric, so the foot is halfway along at progress 0.5.
			Vec3 foot = stepStart.lerp(stepEnd, eased);

			double horizontalDistance = net.mcreator.rtc.SpidertronProceduralController.horizontalDistance(stepStart, stepEnd);

			// The arc peaks at the middle of the swing. A 1-block swing peaks at 0.14 + 0.18 =
			// 0.32 blocks, and swings of about 1.33 blocks or more reach the 0.38 cap.
			double lift = Math.sin(eased * Math.PI) * (0.14 + Math.min(0.24, horizontalDistance * 0.18));

			currentLift = (float) lift;

			currentFoot = foot.add(0.0, lift, 0.0);

			// On landing, the foot snaps exactly to stepEnd and becomes the new planted foot
			// before the footstep callback runs.
			if (progress >= 1.0F) {
				currentFoot = stepEnd;

				plantedFoot = stepEnd;

				stepping = false;

				stepTick = 0;

				currentLift = 0.0F;

				if (entity instanceof net.mcreator.rtc.entity.EntitySpidertronEntity spidertron)
					spidertron.playSpidertronFootstep(plantedFoot);
			}
		}

		/**
		 * Example while moving and not turning: a 0.25-block drift exceeds 0.20, so a step is
		 * needed. When idle, only drift above 0.52 or a height gap above 0.20 counts. A leg
		 * already stepping never reports a need.
		 */
		private boolean needsStep(boolean moving, boolean turning) {
			if (stepping)
				return false;

			double distance = net.mcreator.rtc.SpidertronProceduralController.horizontalDistance(plantedFoot, desiredFoot);

			double vertical = Math.abs(plantedFoot.y - desiredFoot.y);

			double triggerDistance = turning ? STEP_TURN_TRIGGER_DISTANCE : STEP_TRIGGER_DISTANCE;

			return distance > STEP_EMERGENCY_DISTANCE || vertical > STEP_VERTICAL_TRIGGER || (moving && distance > triggerDistance);
		}

		/**
		 * Same idle-independent conditions as needsStep, evaluated regardless of motion; it marks
		 * the group that must move even if it is not its turn.
		 */
		private boolean needsEmergencyStep() {
			if (stepping)
				return false;

			return net.mcreator.rtc.SpidertronProceduralController.horizontalDistance(plantedFoot, desiredFoot) > STEP_EMERGENCY_DISTANCE || Math.abs(plantedFoot.y - desiredFoot.y) > STEP_VERTICAL_TRIGGER;
		}

		/**
		 * Starts from currentFoot, which equals plantedFoot for a leg that is not stepping.
		 */
		private void startStep(boolean moving) {
			stepping = true;

			stepTick = 0;

			stepStart = currentFoot;

			stepEnd = desiredFoot;

			double distance = net.mcreator.rtc.SpidertronProceduralController.horizontalDistance(stepStart, stepEnd);

			// Moving steps are quick: 1 block gives 2 + 1 = 3 ticks, and 3 blocks would give 6,
			// clamped to 5. Idle steps are slower: 0.6 blocks gives 5 + 1 = 6 ticks, within the
			// range 5..8.
			stepDuration = moving ? Mth.clamp(2 + (int) Math.round(distance * 1.20), 2, 5) : Mth.clamp(5 + (int) Math.round(distance * 1.30), 5, 8);
		}

		/**
		 * Interpolates the world foot by the partial tick, converts it to model pixels relative to
		 * the body, and solves the chain from the hip defined for this leg.
		 */
		private net.mcreator.rtc.SpidertronProceduralController.LegPose buildPose(Entity entity, float partialTick, float bodyY) {
			Vec3 foot = previousFoot.lerp(currentFoot, partialTick);

			Vec3 localFoot = net.mcreator.rtc.SpidertronProceduralController.worldToHeadLocal(entity, foot, bodyY);

			Vec3 root = new Vec3(definition.hipX, definition.hipY, definition.hipZ);

			localFoot = clampAirborneTarget(entity, root, localFoot, AIRBORNE_THREE_SEGMENT_REACH);

			return net.mcreator.rtc.SpidertronProceduralController.SpidertronFabrikChain.solve(root, localFoot, definition.side);
		}

		private net.mcreator.rtc.SpidertronProceduralController.TwoSegmentLegPose buildTwoSegmentPose(Entity entity, float partialTick, float bodyY) {
			Vec3 foot = previousFoot.lerp(currentFoot, partialTick);

			Vec3 localFoot = net.mcreator.rtc.SpidertronProceduralController.worldToHeadLocal(entity, foot, bodyY);

			Vec3 root = new Vec3(definition.hipX, definition.hipY, definition.hipZ);

			localFoot = clampAirborneTarget(entity, root, localFoot, AIRBORNE_TWO_SEGMENT_REACH);

			return net.mcreator.rtc.SpidertronProceduralController.SpiderclankerTwoSegmentChain.solve(root, localFoot, definition.side);
		}

		/**
		 * Only during the airborne visual. Example: a target 70 pixels from the hip with reach 52
		 * is moved along the same direction to 52 pixels. A target on the hip itself uses the side
		 * axis as its direction.
		 */
		private Vec3 clampAirborneTarget(Entity entity, Vec3 root, Vec3 target, double maxReach) {
			if (entity instanceof net.mcreator.rtc.entity.EntitySpidertronEntity spidertron && spidertron.isSpidertronJumpAirborneVisual()) {
				Vec3 offset = target.subtract(root);

				double distance = offset.length();

				if (distance > maxReach)
					return root.add(net.mcreator.rtc.SpidertronProceduralController.safeNormalize(offset, new Vec3(definition.side, 0.0, 0.0)).scale(maxReach));
			}

			return target;
		}
	}

	/**
	 * Three-segment FABRIK solver in model space, where Y grows downward.
	 */
	public static class SpidertronFabrikChain {

		private static final double[] LENGTHS = {HIP_LENGTH, UPPER_LENGTH, LOWER_LENGTH};

		private static final double TOTAL_LENGTH = HIP_LENGTH + UPPER_LENGTH + LOWER_LENGTH;

		/**
		 * A fixed number of passes with no convergence test, so the cost per leg is constant.
		 */
		private static final int ITERATIONS = 6;

		/**
		 * The lower segment may be drawn up to 24% longer than its 29 pixels to close any
		 * remaining gap.
		 */
		private static final float MAX_LOWER_STRETCH = 1.24F;

		/**
		 * Returns joint angles for a hip-to-foot chain. A foot exactly on the hip uses a
		 * near-downward fallback direction, tilted slightly toward this side.
		 */
		private static net.mcreator.rtc.SpidertronProceduralController.LegPose solve(Vec3 root, Vec3 target, double side) {
			Vec3 toTarget = net.mcreator.rtc.SpidertronProceduralController.safeNormalize(target.subtract(root), new Vec3(0.0, 1.0, side * 0.05));

			// target out of reach: stretch the hip and upper segments straight towards it
			if (target.distanceTo(root) >= TOTAL_LENGTH - 0.05) {
				Vec3 p1 = root.add(toTarget.scale(HIP_LENGTH));

				Vec3 p2 = p1.add(toTarget.scale(UPPER_LENGTH));

				return buildPose(root, p1, p2, target);
			}

			Vec3 outward = new Vec3(0.0, 0.0, side);

			Vec3 inward = outward.scale(-1.0);

			// Model Y grows downward, so "up" is -Y.
			Vec3 up = new Vec3(0.0, -1.0, 0.0);

			Vec3 down = new Vec3(0.0, 1.0, 0.0);

			Vec3[] joints = new Vec3[4];

			joints[0] = root;

			// Seeds the knees in a raised shape, with the hip bending inward and up and the upper
			// segment outward and up, so FABRIK settles into that bend and not its mirror image.
			joints[1] = root.add(net.mcreator.rtc.SpidertronProceduralController.safeNormalize(toTarget.scale(0.20).add(inward.scale(0.95)).add(up.scale(0.88)), inward.add(up)).scale(HIP_LENGTH));

			joints[2] = joints[1].add(net.mcreator.rtc.SpidertronProceduralController.safeNormalize(toTarget.scale(0.58).add(outward.scale(0.90)).add(up.scale(0.46)).add(down.scale(0.10)), outward.add(up)).scale(UPPER_LENGTH));

			joints[3] = target;

			// Each pass pins the foot to the target and walks back to the root. It then re-pins
			// the root, nudges the two inner joints toward their preferred sides, and walks
			// forward, restoring every segment to its exact length.
			for (int i = 0; i < ITERATIONS; i++) {
				// backward pass from the foot to the root
				joints[3] = target;

				for (int j = 2; j >= 0; j--) {
					Vec3 direction = net.mcreator.rtc.SpidertronProceduralController.safeNormalize(joints[j].subtract(joints[j + 1]), outward);

					joints[j] = joints[j + 1].add(direction.scale(LENGTHS[j]));
				}

				// The backward pass moves joint 0 off the hip, so it is pinned back before the
				// forward pass.
				joints[0] = root;

				joints[1] = biasJoint(root, joints[1], target, inward, up, 0.18, 0.14);

				joints[2] = biasJoint(root, joints[2], target, outward, up, 0.13, 0.10);

				// forward pass from the root to the foot
				for (int j = 0; j < 3; j++) {
					Vec3 direction = net.mcreator.rtc.SpidertronProceduralController.safeNormalize(joints[j + 1].subtract(joints[j]), toTarget);

					joints[j + 1] = joints[j].add(direction.scale(LENGTHS[j]));
				}
			}

			// The forward pass can end short of the target. Forcing the foot onto it leaves the
			// gap to lowerStretch in buildPose.
			joints[3] = target;

			return buildPose(root, joints[1], joints[2], joints[3]);
		}

		/**
		 * Nudges a joint by a small side and height offset. If the joint lies within 2 pixels of
		 * the hip-to-target segment (squared distance under 4), it is pushed 10 times harder
		 * sideways and 8 times harder in height so the chain cannot collapse into a straight line.
		 * A degenerate line under 0.01 pixels long gets only the plain nudge.
		 */
		private static Vec3 biasJoint(Vec3 root, Vec3 joint, Vec3 target, Vec3 sideBias, Vec3 heightBias, double sideAmount, double heightAmount) {
			Vec3 line = target.subtract(root);

			double lineLengthSqr = line.lengthSqr();

			if (lineLengthSqr < 1.0e-4)
				return joint.add(sideBias.scale(sideAmount)).add(heightBias.scale(heightAmount));

			double along = Mth.clamp(joint.subtract(root).dot(line) / lineLengthSqr, 0.0, 1.0);

			Vec3 closest = root.add(line.scale(along));

			Vec3 away = joint.subtract(closest);

			// push joints that lie nearly on the root-target line harder so the leg keeps its bend
			if (away.lengthSqr() < 4.0)
				return joint.add(sideBias.scale(sideAmount * 10.0)).add(heightBias.scale(heightAmount * 8.0));

			return joint.add(sideBias.scale(sideAmount)).add(heightBias.scale(heightAmount));
		}

		/**
		 * Converts joint positions into hierarchical angles. The hip angle is taken in body space,
		 * the upper segment is expressed in the hip's frame, and the lower segment is rotated back
		 * through both the hip and upper frames.
		 */
		private static net.mcreator.rtc.SpidertronProceduralController.LegPose buildPose(Vec3 root, Vec3 joint1, Vec3 joint2, Vec3 foot) {
			net.mcreator.rtc.SpidertronProceduralController.Rotation hip = net.mcreator.rtc.SpidertronProceduralController.Rotation.fromVector(joint1.subtract(root));

			Vec3 upperInHip = hip.inverseRotate(joint2.subtract(joint1));

			net.mcreator.rtc.SpidertronProceduralController.Rotation upper = net.mcreator.rtc.SpidertronProceduralController.Rotation.fromVector(upperInHip);

			Vec3 lowerInHip = hip.inverseRotate(foot.subtract(joint2));

			Vec3 lowerInUpper = upper.inverseRotate(lowerInHip);

			net.mcreator.rtc.SpidertronProceduralController.Rotation lower = net.mcreator.rtc.SpidertronProceduralController.Rotation.fromVector(lowerInUpper);

			// Example: joint 2 lies 33 pixels from the foot, giving a stretch of 33 / 29 ≈ 1.14.
			// Shorter distances clamp to 1.0, so the segment is never shrunk.
			float lowerStretch = (float) Mth.clamp(joint2.distanceTo(foot) / LOWER_LENGTH, 1.0, (double) MAX_LOWER_STRETCH);

			return new net.mcreator.rtc.SpidertronProceduralController.LegPose(hip.xRot, 0.0F, hip.zRot, upper.xRot, 0.0F, upper.zRot, lower.xRot, 0.0F, lower.zRot, lowerStretch);
		}
	}

	/**
	 * Closed-form two-segment solver. It places the knee with the law of cosines and bends it
	 * toward a preferred direction.
	 */
	public static class SpiderclankerTwoSegmentChain {

		private static final double UPPER = CLANKER_UPPER_LENGTH;

		private static final double LOWER = CLANKER_LOWER_LENGTH;

		private static final double MAX_LOWER_STRETCH = 2.35;

		private static net.mcreator.rtc.SpidertronProceduralController.TwoSegmentLegPose solve(Vec3 root, Vec3 target, double side) {
			Vec3 toTarget = target.subtract(root);

			// The lower bound avoids dividing by zero in the knee projection.
			double distance = Mth.clamp(toTarget.length(), 0.001, 450.7);

			Vec3 axis = net.mcreator.rtc.SpidertronProceduralController.safeNormalize(toTarget, new Vec3(side, 0.0, 0.0));

			// beyond full reach the lower segment stretches to cover the rest
			double effectiveLower = distance > UPPER + LOWER ? Math.min(380.7, Math.max(LOWER, distance - UPPER)) : LOWER;

			// law of cosines: projection of the knee onto the root-target axis and its offset from it
			double along = Mth.clamp((UPPER * UPPER + distance * distance - effectiveLower * effectiveLower) / (2.0 * distance), -UPPER, UPPER);

			double lift = Math.sqrt(Math.max(0.0, UPPER * UPPER - along * along));

			Vec3 bend = preferredBend(axis, side);

			Vec3 joint = root.add(axis.scale(along)).add(bend.scale(lift));

			Vec3 upperVector = joint.subtract(root);

			Vec3 lowerVector = target.subtract(joint);

			net.mcreator.rtc.SpidertronProceduralController.XAxisRotation upper = net.mcreator.rtc.SpidertronProceduralController.XAxisRotation.fromVector(upperVector, side);

			Vec3 lowerInUpper = upper.inverseRotate(lowerVector);

			net.mcreator.rtc.SpidertronProceduralController.XAxisRotation lower = net.mcreator.rtc.SpidertronProceduralController.XAxisRotation.fromVector(lowerInUpper, side);

			// Rotating into the upper frame preserves length, so this equals the knee-to-foot
			// distance divided by the lower segment length.
			float lowerStretch = (float) Mth.clamp(lowerInUpper.length() / LOWER, 1.0, MAX_LOWER_STRETCH);

			return new net.mcreator.rtc.SpidertronProceduralController.TwoSegmentLegPose(0.0F, upper.yRot, upper.zRot, 0.0F, lower.yRot, lower.zRot, lowerStretch);
		}

		/**
		 * Takes mostly model-up with a small outward component, removes its part along the leg
		 * axis so the bend is perpendicular to it, and falls back to plain up when the two are
		 * parallel.
		 */
		private static Vec3 preferredBend(Vec3 axis, double side) {
			Vec3 up = new Vec3(0.0, -1.0, 0.0);

			Vec3 outward = new Vec3(side, 0.0, 0.0);

			Vec3 preferred = up.scale(1.0).add(outward.scale(0.18));

			Vec3 projected = preferred.subtract(axis.scale(preferred.dot(axis)));

			return net.mcreator.rtc.SpidertronProceduralController.safeNormalize(projected, up);
		}
	}

	/**
	 * Angles that aim a segment lying along the X axis. The vector is scaled by the leg's side
	 * first, so legs on both sides are measured pointing outward.
	 */
	private static class XAxisRotation {

		final float yRot;

		final float zRot;

		private XAxisRotation(float yRot, float zRot) {
			this.yRot = yRot;

			this.zRot = zRot;
		}

		static net.mcreator.rtc.SpidertronProceduralController.XAxisRotation fromVector(Vec3 vector, double axisSign) {
			Vec3 normalized = net.mcreator.rtc.SpidertronProceduralController.safeNormalize(vector.scale(axisSign), new Vec3(1.0, 0.0, 0.0));

			// Clamping to ±0.999 keeps asin within about ±87.4 degrees instead of reaching exactly
			// ±90.
			double yRot = Math.asin(Mth.clamp(-normalized.z, -0.999, 0.999));

			double zRot = Math.atan2(normalized.y, normalized.x);

			return new net.mcreator.rtc.SpidertronProceduralController.XAxisRotation((float) yRot, (float) zRot);
		}

		/**
		 * Rotates by -zRot about Z and then by -yRot about Y, expressing a vector in the segment's
		 * frame for the next joint down.
		 */
		Vec3 inverseRotate(Vec3 vector) {
			Vec3 afterZ = net.mcreator.rtc.SpidertronProceduralController.rotateZ(vector, -zRot);

			return net.mcreator.rtc.SpidertronProceduralController.rotateY(afterZ, -yRot);
		}
	}

	/**
	 * Fixed geometry of one leg in model pixels. group must be 0 or 1 because updateGait indexes
	 * arrays with it.
	 */
	private static class LegDefinition {

		final int index;

		final int group;

		final double hipX;

		final double hipY;

		final double hipZ;

		final double restX;

		final double restZ;

		/**
		 * +1 or -1. It picks the outward direction in both solvers and the side sum in
		 * updateOneTick.
		 */
		final double side;

		LegDefinition(int index, int group, double hipX, double hipY, double hipZ, double restX, double restZ, double side) {
			this.index = index;

			this.group = group;

			this.hipX = hipX;

			this.hipY = hipY;

			this.hipZ = hipZ;

			this.restX = restX;

			this.restZ = restZ;

			this.side = side;
		}
	}

	/**
	 * Angles that aim a segment lying along +Y, which points downward in the model. A zero vector
	 * falls back to straight down.
	 */
	private static class Rotation {

		final float xRot;

		final float zRot;

		private Rotation(float xRot, float zRot) {
			this.xRot = xRot;

			this.zRot = zRot;
		}

		static net.mcreator.rtc.SpidertronProceduralController.Rotation fromVector(Vec3 vector) {
			Vec3 normalized = net.mcreator.rtc.SpidertronProceduralController.safeNormalize(vector, new Vec3(0.0, 1.0, 0.0));

			// Same ±0.999 clamp as XAxisRotation, keeping asin short of ±90 degrees.
			double xRot = Math.asin(Mth.clamp(normalized.z, -0.999, 0.999));

			double zRot = Math.atan2(-normalized.x, normalized.y);

			return new net.mcreator.rtc.SpidertronProceduralController.Rotation((float) xRot, (float) zRot);
		}

		/**
		 * Undoes Z first and then X, the reverse of how a child segment sits inside its parent.
		 */
		Vec3 inverseRotate(Vec3 vector) {
			Vec3 afterZ = net.mcreator.rtc.SpidertronProceduralController.rotateZ(vector, -zRot);

			return net.mcreator.rtc.SpidertronProceduralController.rotateX(afterZ, -xRot);
		}
	}

	/**
	 * Converts a model-local horizontal offset in pixels to world blocks around the entity. Y is
	 * left at the entity's own height for ground sampling to replace.
	 */
	private static Vec3 localHorizontalToWorld(Entity entity, Vec3 forward, Vec3 right, double localX, double localZ) {
		double x = entity.getX() + right.x * (localX / PIXELS_PER_BLOCK) - forward.x * (localZ / PIXELS_PER_BLOCK);

		double z = entity.getZ() + right.z * (localX / PIXELS_PER_BLOCK) - forward.z * (localZ / PIXELS_PER_BLOCK);

		return new Vec3(x, entity.getY(), z);
	}

	/**
	 * Builds the facing axes from the entity's yaw plus an extra offset, then delegates to the
	 * axis-based overload.
	 */
	private static Vec3 localHorizontalToWorld(Entity entity, double localX, double localZ, double yawOffsetRadians) {
		double yawRad = Math.toRadians(entity.getYRot()) + yawOffsetRadians;

		Vec3 forward = new Vec3(-Math.sin(yawRad), 0.0, Math.cos(yawRad));

		Vec3 right = new Vec3(Math.cos(yawRad), 0.0, Math.sin(yawRad));

		return net.mcreator.rtc.SpidertronProceduralController.localHorizontalToWorld(entity, forward, right, localX, localZ);
	}

	/**
	 * Inverse of localHorizontalToWorld, with Y flipped into model space and made relative to the
	 * body. Example: a foot 1 block below the entity with bodyY -6.5089 gives rootY 24 + 16 = 40
	 * and a local Y of 46.5089, which is 12.5 pixels below a hip at 34.0089.
	 */
	private static Vec3 worldToHeadLocal(Entity entity, Vec3 world, float bodyY) {
		double yawRad = Math.toRadians(entity.getYRot());

		Vec3 forward = new Vec3(-Math.sin(yawRad), 0.0, Math.cos(yawRad));

		Vec3 right = new Vec3(Math.cos(yawRad), 0.0, Math.sin(yawRad));

		double dx = world.x - entity.getX();

		double dz = world.z - entity.getZ();

		double localX = (dx * right.x + dz * right.z) * PIXELS_PER_BLOCK;

		double localZ = -(dx * forward.x + dz * forward.z) * PIXELS_PER_BLOCK;

		double rootY = MODEL_GROUND_Y - (world.y - entity.getY()) * PIXELS_PER_BLOCK;

		return new Vec3(localX, rootY - bodyY, localZ);
	}

	/**
	 * Collects candidates and keeps the one scoring closest to the target column at the preferred
	 * height. That is 163 raycasts (the centre, 8 edge probes, 8 rings of 8, and 10 inward points
	 * each with a ring of 8) plus 11 heightmap lookups per call. Returns null only if every probe
	 * misses.
	 */
	private static net.mcreator.rtc.SpidertronProceduralController.GroundCandidate sampleGround(Entity entity, double x, double z, boolean broadCeilingOverhead) {
		double entityY = entity.getY();

		double preferredY = preferredGroundY(entity);

		net.mcreator.rtc.SpidertronProceduralController.GroundCandidate best = null;

		best = betterGroundCandidate(best, raycastGround(entity, x, z, broadCeilingOverhead), x, preferredY, z);

		// probe just outside the edges of the block column the target lies in
		double margin = 0.125;

		double lowX = Math.floor(x) - margin;

		double highX = Math.floor(x) + 1.0 + margin;

		double lowZ = Math.floor(z) - margin;

		double highZ = Math.floor(z) + 1.0 + margin;

		best = betterGroundCandidate(best, raycastGround(entity, lowX, lowZ, broadCeilingOverhead), x, preferredY, z);

		best = betterGroundCandidate(best, raycastGround(entity, lowX, z, broadCeilingOverhead), x, preferredY, z);

		best = betterGroundCandidate(best, raycastGround(entity, lowX, highZ, broadCeilingOverhead), x, preferredY, z);

		best = betterGroundCandidate(best, raycastGround(entity, x, lowZ, broadCeilingOverhead), x, preferredY, z);

		best = betterGroundCandidate(best, raycastGround(entity, x, highZ, broadCeilingOverhead), x, preferredY, z);

		best = betterGroundCandidate(best, raycastGround(entity, highX, lowZ, broadCeilingOverhead), x, preferredY, z);

		best = betterGroundCandidate(best, raycastGround(entity, highX, z, broadCeilingOverhead), x, preferredY, z);

		best = betterGroundCandidate(best, raycastGround(entity, highX, highZ, broadCeilingOverhead), x, preferredY, z);

		for (double radius : GROUND_SEARCH_RADII)
			best = scanGroundRing(entity, best, x, z, preferredY, radius, broadCeilingOverhead);

		double dx = x - entity.getX();

		double dz = z - entity.getZ();

		// Walks from the target back toward the entity's centre, with a small ring at each point,
		// so ground under the body can still be found when the target area is empty.
		for (double factor : GROUND_INWARD_FACTORS) {
			double inwardX = entity.getX() + dx * factor;

			double inwardZ = entity.getZ() + dz * factor;

			best = betterGroundCandidate(best, raycastGround(entity, inwardX, inwardZ, broadCeilingOverhead), x, preferredY, z);

			best = scanGroundRing(entity, best, x, z, preferredY, 0.62, inwardX, inwardZ, broadCeilingOverhead);
		}

		Level level = entity.level();

		// Heightmap candidates are scored with the same rule; under a broad ceiling
		// heightmapGround returns null.
		best = betterGroundCandidate(best, heightmapGround(level, x, z, entityY, broadCeilingOverhead), x, preferredY, z);

		for (double factor : GROUND_INWARD_FACTORS) {
			double inwardX = entity.getX() + dx * factor;

			double inwardZ = entity.getZ() + dz * factor;

			best = betterGroundCandidate(best, heightmapGround(level, inwardX, inwardZ, entityY, broadCeilingOverhead), x, preferredY, z);
		}

		return best;
	}

	/**
	 * After the first tick, or as soon as a non-zero support Y is reported, that support Y is used
	 * directly. Before that the current hover height is subtracted from the entity's Y. Other
	 * entity types use 5.10 blocks below their Y.
	 */
	private static double preferredGroundY(Entity entity) {
		if (entity instanceof net.mcreator.rtc.entity.EntitySpidertronEntity spidertron && (entity.tickCount > 1 || spidertron.getSpidertronSupportY() != 0.0))
			return spidertron.getSpidertronSupportY();

		if (entity instanceof net.mcreator.rtc.entity.EntitySpidertronEntity spidertron)
			return entity.getY() - spidertron.getSpidertronCurrentHoverHeight();

		return entity.getY() - 5.10;
	}

	private static float bodyRestY(Entity entity) {
		if (entity instanceof net.mcreator.rtc.entity.EntitySpidertronEntity spidertron && !spidertron.isSpidertronPiloted())
			return BODY_HOVER_Y + UNPILOTED_BODY_DROP_Y;

		return BODY_HOVER_Y;
	}

	/**
	 * Casts straight down through collision shapes, ignoring fluids, from the scan top to 20
	 * blocks below the entity. Under a broad ceiling the start is rejected if it, or a point 0.18
	 * blocks lower, lies inside a collision shape, and hits too far above the preferred ground are
	 * dropped.
	 */
	private static net.mcreator.rtc.SpidertronProceduralController.GroundCandidate raycastGround(Entity entity, double x, double z, boolean broadCeilingOverhead) {
		double entityY = entity.getY();

		double scanUp = broadCeilingOverhead ? GROUND_SCAN_UNDER_CEILING_UP : GROUND_SCAN_UP;

		Vec3 from = new Vec3(x, entityY + scanUp, z);

		Vec3 to = new Vec3(x, entityY - GROUND_SCAN_DOWN, z);

		if (broadCeilingOverhead && (isGroundRayEmbedded(entity.level(), from) || isGroundRayEmbedded(entity.level(), from.add(0.0, -0.18, 0.0))))
			return null;

		net.minecraft.world.phys.BlockHitResult hit = entity.level().clip(new net.minecraft.world.level.ClipContext(from, to, net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE, entity));

		if (hit.getType() != net.minecraft.world.phys.HitResult.Type.BLOCK)
			return null;

		Vec3 location = hit.getLocation();

		if (broadCeilingOverhead && location.y > preferredGroundY(entity) + MAX_GROUND_ABOVE_EXPECTED)
			return null;

		return new net.mcreator.rtc.SpidertronProceduralController.GroundCandidate(location.x, location.y, location.z);
	}

	/**
	 * True when the block containing the point has a non-empty collision shape, meaning a ray
	 * starting there would begin inside solid geometry.
	 */
	private static boolean isGroundRayEmbedded(Level level, Vec3 point) {
		net.minecraft.core.BlockPos pos = net.minecraft.core.BlockPos.containing(point.x, point.y, point.z);

		net.minecraft.world.level.block.state.BlockState state = level.getBlockState(pos);

		return !state.getCollisionShape(level, pos).isEmpty();
	}

	/**
	 * Centres the ring on the preferred point itself.
	 */
	private static net.mcreator.rtc.SpidertronProceduralController.GroundCandidate scanGroundRing(Entity entity, net.mcreator.rtc.SpidertronProceduralController.GroundCandidate best, double preferredX, double preferredZ, double preferredY, double radius, boolean broadCeilingOverhead) {
		return scanGroundRing(entity, best, preferredX, preferredZ, preferredY, radius, preferredX, preferredZ, broadCeilingOverhead);
	}

	/**
	 * Candidates are scored against the preferred point, not the ring centre, so rings placed
	 * along the inward line still favour ground near the real target.
	 */
	private static net.mcreator.rtc.SpidertronProceduralController.GroundCandidate scanGroundRing(Entity entity, net.mcreator.rtc.SpidertronProceduralController.GroundCandidate best, double preferredX, double preferredZ, double preferredY, double radius, double centerX, double centerZ, boolean broadCeilingOverhead) {
		for (double[] direction : GROUND_SEARCH_DIRECTIONS)
			best = betterGroundCandidate(best, raycastGround(entity, centerX + direction[0] * radius, centerZ + direction[1] * radius, broadCeilingOverhead), preferredX, preferredY, preferredZ);

		return best;
	}

	/**
	 * The motion-blocking-without-leaves heightmap gives the column's top surface. It is accepted
	 * only within 20 blocks below to 9 above the entity and is skipped under a broad ceiling,
	 * where the top surface would be the roof.
	 */
	private static net.mcreator.rtc.SpidertronProceduralController.GroundCandidate heightmapGround(Level level, double x, double z, double entityY, boolean broadCeilingOverhead) {
		if (broadCeilingOverhead)
			return null;

		net.minecraft.core.BlockPos sample = net.minecraft.core.BlockPos.containing(x, entityY, z);

		net.minecraft.core.BlockPos top = level.getHeightmapPos(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, sample);

		double y = top.getY();

		return y >= entityY - GROUND_SCAN_DOWN && y <= entityY + GROUND_SCAN_UP ? new net.mcreator.rtc.SpidertronProceduralController.GroundCandidate(x, y, z) : null;
	}

	/**
	 * The centre column must have a ceiling. Counting it as the first hit, the loop returns true
	 * as soon as 3 of the 8 surrounding samples also hit.
	 */
	private static boolean hasBroadCeiling(Entity entity) {
		double yawRad = Math.toRadians(entity.getYRot());

		Vec3 forward = new Vec3(-Math.sin(yawRad), 0.0, Math.cos(yawRad));

		Vec3 right = new Vec3(Math.cos(yawRad), 0.0, Math.sin(yawRad));

		if (!hasCeilingAt(entity, entity.getX(), entity.getZ()))
			return false;

		int hits = 1;

		for (int i = 1; i < CEILING_SAMPLE_OFFSETS.length; i++) {
			double[] offset = CEILING_SAMPLE_OFFSETS[i];

			double x = entity.getX() + right.x * offset[0] - forward.x * offset[1];

			double z = entity.getZ() + right.z * offset[0] - forward.z * offset[1];

			if (hasCeilingAt(entity, x, z))
				if (++hits >= BROAD_CEILING_MIN_HITS)
					return true;
		}

		return false;
	}

	/**
	 * Casts up from 0.25 to 10 blocks above the entity's Y through collision shapes, ignoring
	 * fluids.
	 */
	private static boolean hasCeilingAt(Entity entity, double x, double z) {
		double entityY = entity.getY();

		Vec3 from = new Vec3(x, entityY + GROUND_SCAN_UNDER_CEILING_UP, z);

		Vec3 to = new Vec3(x, entityY + GROUND_CLOSE_CEILING_SCAN_UP, z);

		return entity.level().clip(new net.minecraft.world.level.ClipContext(from, to, net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE, entity)).getType() == net.minecraft.world.phys.HitResult.Type.BLOCK;
	}

	/**
	 * A null candidate never replaces the current best. With a strict comparison, the earlier of
	 * two equally scored candidates is kept.
	 */
	private static net.mcreator.rtc.SpidertronProceduralController.GroundCandidate betterGroundCandidate(net.mcreator.rtc.SpidertronProceduralController.GroundCandidate current, net.mcreator.rtc.SpidertronProceduralController.GroundCandidate candidate, double preferredX, double preferredY, double preferredZ) {
		if (candidate == null)
			return current;

		if (current == null)
			return candidate;

		return groundScore(candidate, preferredX, preferredY, preferredZ) < groundScore(current, preferredX, preferredY, preferredZ) ? candidate : current;
	}

	// squared distance to the preferred point, with height differences weighted less
	private static double groundScore(net.mcreator.rtc.SpidertronProceduralController.GroundCandidate candidate, double preferredX, double preferredY, double preferredZ) {
		double dx = candidate.x - preferredX;

		double dy = (candidate.y - preferredY) * 0.62;

		double dz = candidate.z - preferredZ;

		return dx * dx + dy * dy + dz * dz;
	}

	private static class GroundCandidate {

		final double x;

		final double y;

		final double z;

		GroundCandidate(double x, double y, double z) {
			this.x = x;

			this.y = y;

			this.z = z;
		}
	}

	/**
	 * Quintic 6t⁵ - 15t⁴ + 10t³. It has zero velocity and acceleration at both ends and returns
	 * 0.5 at t = 0.5.
	 */
	private static float smootherStep(float t) {
		t = Mth.clamp(t, 0.0F, 1.0F);

		return t * t * t * (t * (t * 6.0F - 15.0F) + 10.0F);
	}

	/**
	 * Distance in the XZ plane only; height is ignored.
	 */
	private static double horizontalDistance(Vec3 a, Vec3 b) {
		double dx = a.x - b.x;

		double dz = a.z - b.z;

		return Math.sqrt(dx * dx + dz * dz);
	}

	/**
	 * Falls back to the normalised fallback for near-zero vectors, and to +Y if the fallback is
	 * near zero too, so the result is always unit length.
	 */
	private static Vec3 safeNormalize(Vec3 vector, Vec3 fallback) {
		double length = vector.length();

		if (length < 1.0e-6) {
			double fallbackLength = fallback.length();

			return fallbackLength < 1.0e-6 ? new Vec3(0.0, 1.0, 0.0) : fallback.scale(1.0 / fallbackLength);
		}

		return vector.scale(1.0 / length);
	}

	/**
	 * Standard right-handed rotation about X by the given angle in radians.
	 */
	private static Vec3 rotateX(Vec3 vector, double angle) {
		double sin = Math.sin(angle);

		double cos = Math.cos(angle);

		return new Vec3(vector.x, vector.y * cos - vector.z * sin, vector.y * sin + vector.z * cos);
	}

	private static Vec3 rotateY(Vec3 vector, double angle) {
		double sin = Math.sin(angle);

		double cos = Math.cos(angle);

		return new Vec3(vector.x * cos + vector.z * sin, vector.y, -vector.x * sin + vector.z * cos);
	}

	private static Vec3 rotateZ(Vec3 vector, double angle) {
		double sin = Math.sin(angle);

		double cos = Math.cos(angle);

		return new Vec3(vector.x * cos - vector.y * sin, vector.x * sin + vector.y * cos, vector.z);
	}
}
