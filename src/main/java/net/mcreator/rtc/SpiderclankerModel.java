/*
 * Builds and animates a client-side entity model for an eight-legged walker whose body carries a
 * missile block, a yawing and pitching minigun with spinning barrels, an antenna and eight
 * two-segment legs with feet. createBodyLayer defines the part tree and the constructor fetches
 * the named parts from the baked root, so the two must agree on every name. Each frame setupAnim
 * restores the rest pose, applies the body height and leg angles from
 * SpidertronProceduralController, and then turns the gun and barrels for a live spidertron.
 * renderToBuffer draws the whole tree, or, when an exploded-part type has been set through
 * setExplodedPart, draws a single detached leg or the body without legs, faded by the stored
 * alpha. The exploded-part fields and the per-entity barrel angles live on the model instance and
 * persist between calls.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.mcreator.rtc.entity.EntitySpidertronExplodedPartEntity;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Every other part hangs under head, so rendering or moving head carries the whole body, gun,
 * antenna and legs with it.
 */
public class SpiderclankerModel<T extends Entity> extends EntityModel<T> {
	/**
	 * The constructor looks up children by the exact names used in createBodyLayer, so the root it
	 * receives must be baked from that mesh.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "spiderclanker"), "main");
	/**
	 * Sentinel for normal rendering; renderToBuffer compares against it and takes the
	 * exploded-part path for any other value.
	 */
	public static final int EXPLODED_PART_NONE = -1;

	/**
	 * Equal to the y offset head is given in createBodyLayer, so it is the body's rest height;
	 * setupAnim passes it to the controller and then assigns the returned height to head.y.
	 */
	private static final float BODY_BASE_Y = -6.5089f;
	/**
	 * Root of the drawn tree; its y is replaced each frame by the controller's body height.
	 */
	private final ModelPart head;
	/**
	 * Holds no cubes of its own; its fixed tilt is inherited by the four cube groups under it.
	 */
	private final ModelPart msl;
	/**
	 * Turned about y by the spidertron's gun yaw; it is the parent of the pitch part, so pitch is
	 * applied inside the yawed frame.
	 */
	private final ModelPart minigun_yaw_rot;
	/**
	 * Turned about x by the gun pitch; parent of the laser point and the spinning barrels.
	 */
	private final ModelPart minigun_pitch_rot;
	/**
	 * An empty part that only carries a position at the far end of the cube_r74 box.
	 */
	private final ModelPart laser_origin;
	/**
	 * Spun about its own z axis by the accumulated barrel angle; the barrel boxes run along z, so
	 * they turn around that axis.
	 */
	private final ModelPart minigun_barrels_rot;
	/**
	 * An empty part that only carries a position just past the ends of the barrel rods.
	 */
	private final ModelPart bullet_origin;
	/**
	 * Static part; it is reset each frame but never animated.
	 */
	private final ModelPart antenna;
	/**
	 * Each leg is a chain of three parts: the upper segment attached to head, a lower segment (s8
	 * here) that bends and stretches, and a foot child that follows the lower segment.
	 */
	private final ModelPart leg_lm;
	/**
	 * Lower segment of leg_lm; applyLegPose adds its angles and sets its x scale.
	 */
	private final ModelPart s8;
	/**
	 * Foot of leg_lm; it is only reset, so any movement comes from its parent s8.
	 */
	private final ModelPart foot2;
	private final ModelPart leg_lr;
	private final ModelPart s7;
	private final ModelPart foot3;
	private final ModelPart leg_lb;
	private final ModelPart s6;
	private final ModelPart foot4;
	private final ModelPart leg_lf;
	private final ModelPart s5;
	private final ModelPart foot;
	private final ModelPart leg_rf;
	private final ModelPart s4;
	private final ModelPart foot5;
	private final ModelPart leg_rb;
	private final ModelPart s2;
	private final ModelPart foot8;
	private final ModelPart leg_rr;
	private final ModelPart s3;
	private final ModelPart foot7;
	private final ModelPart leg_rm;
	private final ModelPart s;
	private final ModelPart foot6;
	/**
	 * Leg numbers 1 to 8 select one detached leg, in the order leg_lf, leg_lm, leg_lr, leg_lb,
	 * leg_rf, leg_rm, leg_rr, leg_rb; other values draw the legless body.
	 */
	private int explodedPartType = EXPLODED_PART_NONE;
	/**
	 * Stored in degrees and converted to radians only in renderDetachedLeg.
	 */
	private float explodedPartJointBend;
	/**
	 * Clamped to 0..1 where it is used, so values outside that range act like the nearest end.
	 */
	private float explodedPartGroundSettle;
	/**
	 * Fraction of full opacity; renderToBuffer scales it to 0..255 and clamps it.
	 */
	private float explodedPartAlpha = 1.0f;
	/**
	 * Per-entity barrel spin: index 0 is the age last seen, index 1 the accumulated angle.
	 */
	private final Map<Entity, float[]> barrelSpin = new WeakHashMap<>();

	/**
	 * Each lookup is made on a part fetched just above it, so a parent must be read before its
	 * children; a name missing from the baked tree makes getChild throw and the model cannot be
	 * built.
	 */
	public SpiderclankerModel(ModelPart root) {
		// Every other part is reached through head, matching the tree built in createBodyLayer.
		this.head = root.getChild("head");
		this.msl = head.getChild("msl");
		this.minigun_yaw_rot = head.getChild("minigun_yaw_rot");
		this.minigun_pitch_rot = minigun_yaw_rot.getChild("minigun_pitch_rot");
		this.laser_origin = minigun_pitch_rot.getChild("laser_origin");
		this.minigun_barrels_rot = minigun_pitch_rot.getChild("minigun_barrels_rot");
		this.bullet_origin = minigun_barrels_rot.getChild("bullet_origin");
		this.antenna = head.getChild("antenna");
		// The eight legs follow one pattern: upper segment from head, lower segment from the upper
		// one, foot from the lower one.
		this.leg_lm = head.getChild("leg_lm");
		this.s8 = leg_lm.getChild("s8");
		this.foot2 = s8.getChild("foot2");
		this.leg_lr = head.getChild("leg_lr");
		this.s7 = leg_lr.getChild("s7");
		this.foot3 = s7.getChild("foot3");
		this.leg_lb = head.getChild("leg_lb");
		this.s6 = leg_lb.getChild("s6");
		this.foot4 = s6.getChild("foot4");
		this.leg_lf = head.getChild("leg_lf");
		this.s5 = leg_lf.getChild("s5");
		this.foot = s5.getChild("foot");
		this.leg_rf = head.getChild("leg_rf");
		this.s4 = leg_rf.getChild("s4");
		this.foot5 = s4.getChild("foot5");
		this.leg_rb = head.getChild("leg_rb");
		this.s2 = leg_rb.getChild("s2");
		this.foot8 = s2.getChild("foot8");
		this.leg_rr = head.getChild("leg_rr");
		this.s3 = leg_rr.getChild("s3");
		this.foot7 = s3.getChild("foot7");
		this.leg_rm = head.getChild("leg_rm");
		this.s = leg_rm.getChild("s");
		this.foot6 = s.getChild("foot6");
	}

	/**
	 * Builds the mesh as one tree rooted at head, with offsets in model units and rotations in
	 * radians (0.7854 is a quarter turn of pi, 1.5708 is half of pi, 3.1416 is pi). Cubes that
	 * need their own rotation are wrapped in child parts named cube_r followed by a number, since
	 * a box itself cannot be rotated. Texture offsets index a 1024 by 1024 sheet, and mirror()
	 * flips the texture of the boxes added until mirror(false).
	 */
	public static LayerDefinition createBodyLayer() {
		// The mesh's root part receives only head, so head is the single entry point for the
		// constructor and for rendering.
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Head's own boxes form the hull; its offset y of -6.5089 is the same value as
		// BODY_BASE_Y.
		PartDefinition head = partdefinition.addOrReplaceChild("head", CubeListBuilder.create().texOffs(224, 72).addBox(-16.0F, 0.5089F, -56.2304F, 32.0F, 8.0F, 57.0F, new CubeDeformation(0.0F))
				.texOffs(0, 121).addBox(-37.0F, 29.5089F, -49.2304F, 74.0F, 9.0F, 38.0F, new CubeDeformation(0.0F)).texOffs(228, 137).addBox(-16.0F, 7.5089F, -55.2304F, 32.0F, 8.0F, 56.0F, new CubeDeformation(0.0F))
				.texOffs(0, 0).addBox(-22.0F, 15.5089F, -56.2304F, 44.0F, 15.0F, 58.0F, new CubeDeformation(0.0F)).texOffs(308, 366).addBox(-10.0F, 8.1424F, -68.4261F, 20.0F, 6.0F, 18.0F, new CubeDeformation(0.0F))
				.texOffs(170, 366).addBox(-23.0F, 2.5089F, -37.2304F, 9.0F, 28.0F, 20.0F, new CubeDeformation(0.0F)).texOffs(452, 188).addBox(-23.3F, 5.5089F, -34.2304F, 1.0F, 24.0F, 14.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, -6.5089F, 30.2304F));

		// cube_r1 to cube_r28 sit at y 42.8947 in left-right pairs: a part at x -30.7 with yaw
		// -0.0873 is matched by one at x 30.7 with yaw 0.0873, as cube_r1 and cube_r19 show.
		head.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(406, 353).addBox(-12.0F, -0.0858F, -3.0F, 24.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-30.7F, 42.8947F, -38.5304F, 0.0F, -0.0873F, 0.0F));

		// cube_r2, cube_r3 and cube_r4 share one pivot and differ only in x rotation (-0.7854, 0,
		// 0.7854), so their boxes fan out around that point in eighth-turn steps.
		head.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(300, 475).addBox(-11.0F, 1.4749F, -6.7678F, 22.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-30.7F, 42.8947F, -21.9304F, -0.7854F, 0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(446, 427).addBox(-12.0F, -0.0858F, -3.0F, 24.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-30.7F, 42.8947F, -21.9304F, 0.0F, 0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(478, 112).addBox(-11.0F, 1.4749F, 0.7678F, 22.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-30.7F, 42.8947F, -21.9304F, 0.7854F, 0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(478, 120).addBox(-11.0F, 1.4749F, 0.7678F, 22.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-26.7F, 42.8947F, -56.5304F, 0.7854F, -0.7418F, 0.0F));

		// cube_r6, cube_r7, cube_r9 and cube_r10 are four copies of one 8 by 7 by 15 box, placed
		// at x plus or minus 15.3781 with small opposite yaws.
		head.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(0, 459).addBox(-4.0F, -2.5F, -7.0F, 8.0F, 7.0F, 15.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-15.3781F, 41.3089F, -22.3887F, 0.0F, 0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(428, 458).addBox(-4.0F, -2.5F, -8.0F, 8.0F, 7.0F, 15.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-15.3781F, 41.3089F, -38.0722F, 0.0F, -0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(446, 406).addBox(-18.0F, -4.0858F, -8.0F, 8.0F, 5.0F, 16.0F, new CubeDeformation(0.0F)).texOffs(138, 459).addBox(-12.0F, -0.0858F, -3.0F, 24.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(26.7F, 42.8947F, -56.5304F, 0.0F, 0.7418F, 0.0F));

		head.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(46, 459).addBox(-4.0F, -2.5F, -8.0F, 8.0F, 7.0F, 15.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(15.3781F, 41.3089F, -38.0722F, 0.0F, 0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(92, 459).addBox(-4.0F, -2.5F, -7.0F, 8.0F, 7.0F, 15.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(15.3781F, 41.3089F, -22.3887F, 0.0F, -0.0873F, 0.0F));

		// The box at x -18 in cube_r8 and cube_r11 is matched by one at x 10 in cube_r12 and
		// cube_r13, so the mirrored pairs keep their extra box on the outer side.
		head.addOrReplaceChild("cube_r11", CubeListBuilder.create().texOffs(448, 243).addBox(-18.0F, -4.0858F, -8.0F, 8.0F, 5.0F, 16.0F, new CubeDeformation(0.0F)).texOffs(464, 361)
				.addBox(-12.0F, -0.0858F, -3.0F, 24.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(26.7F, 42.8947F, -3.9304F, 0.0F, -0.7418F, 0.0F));

		head.addOrReplaceChild("cube_r12", CubeListBuilder.create().texOffs(308, 446).addBox(10.0F, -4.0858F, -8.0F, 8.0F, 5.0F, 16.0F, new CubeDeformation(0.0F)).texOffs(452, 226)
				.addBox(-12.0F, -0.0858F, -3.0F, 24.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-26.7F, 42.8947F, -56.5304F, 0.0F, -0.7418F, 0.0F));

		head.addOrReplaceChild("cube_r13", CubeListBuilder.create().texOffs(260, 446).addBox(10.0F, -4.0858F, -8.0F, 8.0F, 5.0F, 16.0F, new CubeDeformation(0.0F)).texOffs(452, 234)
				.addBox(-12.0F, -0.0858F, -3.0F, 24.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-26.7F, 42.8947F, -3.9304F, 0.0F, 0.7418F, 0.0F));

		head.addOrReplaceChild("cube_r14", CubeListBuilder.create().texOffs(356, 478).addBox(-11.0F, 1.4749F, -6.7678F, 22.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-26.7F, 42.8947F, -3.9304F, -0.7854F, 0.7418F, 0.0F));

		head.addOrReplaceChild("cube_r15", CubeListBuilder.create().texOffs(464, 397).addBox(-11.0F, 1.4749F, 0.7678F, 22.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-26.7F, 42.8947F, -3.9304F, 0.7854F, 0.7418F, 0.0F));

		head.addOrReplaceChild("cube_r16", CubeListBuilder.create().texOffs(466, 353).addBox(-11.0F, 1.4749F, -6.7678F, 22.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(26.7F, 42.8947F, -56.5304F, -0.7854F, 0.7418F, 0.0F));

		head.addOrReplaceChild("cube_r17", CubeListBuilder.create().texOffs(480, 172).addBox(-11.0F, 1.4749F, 0.7678F, 22.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(26.7F, 42.8947F, -56.5304F, 0.7854F, 0.7418F, 0.0F));

		head.addOrReplaceChild("cube_r18", CubeListBuilder.create().texOffs(480, 180).addBox(-11.0F, 1.4749F, -6.7678F, 22.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(30.7F, 42.8947F, -38.5304F, -0.7854F, 0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r19", CubeListBuilder.create().texOffs(356, 462).addBox(-12.0F, -0.0858F, -3.0F, 24.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(30.7F, 42.8947F, -38.5304F, 0.0F, 0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r20", CubeListBuilder.create().texOffs(454, 480).addBox(-11.0F, 1.4749F, 0.7678F, 22.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(30.7F, 42.8947F, -38.5304F, 0.7854F, 0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r21", CubeListBuilder.create().texOffs(0, 481).addBox(-11.0F, 1.4749F, -6.7678F, 22.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(30.7F, 42.8947F, -21.9304F, -0.7854F, -0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r22", CubeListBuilder.create().texOffs(198, 464).addBox(-12.0F, -0.0858F, -3.0F, 24.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(30.7F, 42.8947F, -21.9304F, 0.0F, -0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r23", CubeListBuilder.create().texOffs(56, 481).addBox(-11.0F, 1.4749F, 0.7678F, 22.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(30.7F, 42.8947F, -21.9304F, 0.7854F, -0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r24", CubeListBuilder.create().texOffs(482, 70).addBox(-11.0F, 1.4749F, -6.7678F, 22.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(26.7F, 42.8947F, -3.9304F, -0.7854F, -0.7418F, 0.0F));

		head.addOrReplaceChild("cube_r25", CubeListBuilder.create().texOffs(138, 467).addBox(-11.0F, 1.4749F, 0.7678F, 22.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(26.7F, 42.8947F, -3.9304F, 0.7854F, -0.7418F, 0.0F));

		head.addOrReplaceChild("cube_r26", CubeListBuilder.create().texOffs(464, 389).addBox(-11.0F, 1.4749F, -6.7678F, 22.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-26.7F, 42.8947F, -56.5304F, -0.7854F, -0.7418F, 0.0F));

		head.addOrReplaceChild("cube_r27", CubeListBuilder.create().texOffs(356, 470).addBox(-11.0F, 1.4749F, 0.7678F, 22.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-30.7F, 42.8947F, -38.5304F, 0.7854F, -0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r28", CubeListBuilder.create().texOffs(300, 467).addBox(-11.0F, 1.4749F, -6.7678F, 22.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-30.7F, 42.8947F, -38.5304F, -0.7854F, -0.0873F, 0.0F));

		// A single thin plate on the left side at x -23, turned a quarter of pi about x.
		head.addOrReplaceChild("cube_r29", CubeListBuilder.create().texOffs(124, 481).addBox(-0.5F, -3.0F, -3.0F, 1.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-23.0F, 12.5089F, -27.2304F, 0.7854F, 0.0F, 0.0F));

		// cube_r30 to cube_r41 come in pairs at the same x and y: a 5 by 5 by 3 box and a 3 by 3
		// by 3 box one unit further forward in z; left copies negate the x offset and the y and z
		// rotations of the right ones.
		head.addOrReplaceChild("cube_r30", CubeListBuilder.create().texOffs(510, 328).addBox(-2.5F, -2.5F, -1.5F, 5.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(7.0F, 26.0089F, -56.9304F, 0.124F, -0.1231F, -0.7931F));

		head.addOrReplaceChild("cube_r31", CubeListBuilder.create().texOffs(496, 258).addBox(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(7.0F, 26.0089F, -57.9304F, 0.124F, -0.1231F, -0.7931F));

		head.addOrReplaceChild("cube_r32", CubeListBuilder.create().texOffs(252, 509).addBox(-2.5F, -2.5F, -1.5F, 5.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(10.0F, 19.0089F, -56.8304F, 0.124F, -0.1231F, -0.7931F));

		head.addOrReplaceChild("cube_r33", CubeListBuilder.create().texOffs(236, 483).addBox(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(10.0F, 19.0089F, -57.8304F, 0.124F, -0.1231F, -0.7931F));

		head.addOrReplaceChild("cube_r34", CubeListBuilder.create().texOffs(236, 509).addBox(-2.5F, -2.5F, -1.5F, 5.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(16.0F, 24.0089F, -56.2304F, 0.2849F, -0.274F, -0.8249F));

		head.addOrReplaceChild("cube_r35", CubeListBuilder.create().texOffs(112, 481).addBox(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(16.0F, 24.0089F, -57.2304F, 0.2849F, -0.274F, -0.8249F));

		head.addOrReplaceChild("cube_r36", CubeListBuilder.create().texOffs(494, 328).addBox(-2.5F, -2.5F, -1.5F, 5.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-16.0F, 24.0089F, -56.2304F, 0.2849F, 0.274F, 0.8249F));

		head.addOrReplaceChild("cube_r37", CubeListBuilder.create().texOffs(476, 264).addBox(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-16.0F, 24.0089F, -57.2304F, 0.2849F, 0.274F, 0.8249F));

		head.addOrReplaceChild("cube_r38", CubeListBuilder.create().texOffs(94, 355).addBox(-2.5F, -2.5F, -1.5F, 5.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-10.0F, 19.0089F, -56.8304F, 0.124F, 0.1231F, 0.7931F));

		head.addOrReplaceChild("cube_r39", CubeListBuilder.create().texOffs(464, 264).addBox(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-10.0F, 19.0089F, -57.8304F, 0.124F, 0.1231F, 0.7931F));

		head.addOrReplaceChild("cube_r40", CubeListBuilder.create().texOffs(202, 313).addBox(-2.5F, -2.5F, -1.5F, 5.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-7.0F, 26.0089F, -56.9304F, 0.124F, 0.1231F, 0.7931F));

		head.addOrReplaceChild("cube_r41", CubeListBuilder.create().texOffs(214, 414).addBox(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-7.0F, 26.0089F, -57.9304F, 0.124F, 0.1231F, 0.7931F));

		// Two stacked plates on the centre line, turned a quarter of pi about z.
		head.addOrReplaceChild("cube_r42", CubeListBuilder.create().texOffs(202, 303).addBox(-3.5F, -3.5F, -1.5F, 7.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)).texOffs(506, 422)
				.addBox(-4.5F, -4.5F, -0.5F, 9.0F, 9.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 21.0089F, -58.7304F, 0.0F, 0.0F, 0.7854F));

		// cube_r43 and cube_r44 mirror each other across x = 0 by negating x, yaw and roll.
		head.addOrReplaceChild("cube_r43", CubeListBuilder.create().texOffs(260, 442).addBox(-1.0F, -1.5F, -0.5F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(356, 457)
				.addBox(-2.0F, -0.5F, -1.5F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.5222F, 8.058F, -60.8834F, 0.345F, 0.3968F, 1.0263F));

		head.addOrReplaceChild("cube_r44", CubeListBuilder.create().texOffs(68, 433).addBox(-1.0F, -1.5F, -0.5F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(448, 264)
				.addBox(-2.0F, -0.5F, -1.5F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.5222F, 8.058F, -60.8834F, 0.345F, -0.3968F, -1.0263F));

		// cube_r45 and cube_r46 are mirrored plates on either side of cube_r47, all hinged at the
		// hull's front edge z -55.2304.
		head.addOrReplaceChild("cube_r45", CubeListBuilder.create().texOffs(432, 22).addBox(-12.0F, 0.0F, -17.0F, 12.0F, 5.0F, 17.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-11.1F, 0.5089F, -55.2304F, 0.3382F, 0.3474F, -0.7691F));

		head.addOrReplaceChild("cube_r46", CubeListBuilder.create().texOffs(432, 0).addBox(0.0F, 0.0F, -17.0F, 12.0F, 5.0F, 17.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(11.1F, 0.5089F, -55.2304F, 0.3382F, -0.3474F, 0.7691F));

		head.addOrReplaceChild("cube_r47", CubeListBuilder.create().texOffs(228, 366).addBox(-11.0F, 0.0F, -18.0F, 22.0F, 6.0F, 18.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, 0.5089F, -55.2304F, 0.48F, 0.0F, 0.0F));

		// A rear plate hinged at z 0.7696 and tilted 0.1745 rad (about ten degrees) about x.
		head.addOrReplaceChild("cube_r48", CubeListBuilder.create().texOffs(94, 365).addBox(-16.0F, 0.0F, -6.0F, 32.0F, 30.0F, 6.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, 0.5089F, 0.7696F, 0.1745F, 0.0F, 0.0F));

		// cube_r49 to cube_r52 pivot on the four corners of head's 74 by 38 box (x plus or minus
		// 37, z -49.2304 and -11.2304), each yawed a quarter of pi to trim a corner.
		head.addOrReplaceChild("cube_r49", CubeListBuilder.create().texOffs(404, 152).addBox(-25.0F, 1.0F, 0.0F, 25.0F, 7.0F, 13.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(37.0F, 29.5089F, -49.2304F, 0.0F, -0.7854F, 0.0F));

		head.addOrReplaceChild("cube_r50", CubeListBuilder.create().texOffs(404, 132).addBox(0.0F, 1.0F, 0.0F, 25.0F, 7.0F, 13.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-37.0F, 29.5089F, -49.2304F, 0.0F, 0.7854F, 0.0F));

		head.addOrReplaceChild("cube_r51", CubeListBuilder.create().texOffs(402, 112).addBox(0.0F, 1.0F, -13.0F, 25.0F, 7.0F, 13.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-37.0F, 29.5089F, -11.2304F, 0.0F, -0.7854F, 0.0F));

		head.addOrReplaceChild("cube_r52", CubeListBuilder.create().texOffs(308, 390).addBox(-25.0F, 1.0F, -13.0F, 25.0F, 7.0F, 13.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(37.0F, 29.5089F, -11.2304F, 0.0F, 0.7854F, 0.0F));

		head.addOrReplaceChild("cube_r53", CubeListBuilder.create().texOffs(404, 188).addBox(-6.0F, -1.5F, -6.0F, 12.0F, 1.0F, 12.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, 42.3089F, -56.2304F, 0.0F, 2.3562F, 0.0F));

		// The box runs from x 19 to 37 before a half-pi yaw, so it lands off-centre from the pivot
		// at z -28.2304.
		head.addOrReplaceChild("cube_r54", CubeListBuilder.create().texOffs(304, 426).addBox(19.0F, 5.0F, -9.0F, 18.0F, 2.0F, 18.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, 34.5089F, -28.2304F, 0.0F, 1.5708F, 0.0F));

		// Same 74 by 38 footprint as head's second box, centred on that box's middle (z -30.2304)
		// and turned a half-pi about y, which crosses the two boxes at right angles.
		head.addOrReplaceChild("cube_r55", CubeListBuilder.create().texOffs(0, 73).addBox(-37.0F, 0.0F, -19.0F, 74.0F, 10.0F, 38.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, 29.5089F, -30.2304F, 0.0F, 1.5708F, 0.0F));

		// cube_r56 and cube_r57 are side slabs at x plus or minus 16, rolled outward by pi over
		// eight with opposite signs.
		head.addOrReplaceChild("cube_r56", CubeListBuilder.create().texOffs(0, 282).addBox(-6.0F, 0.0F, -25.0F, 6.0F, 17.0F, 56.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(16.0F, 0.5089F, -30.2304F, 0.0F, 0.0F, -0.3927F));

		head.addOrReplaceChild("cube_r57", CubeListBuilder.create().texOffs(224, 271).addBox(0.0F, 0.0F, -25.0F, 6.0F, 17.0F, 56.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-16.0F, 0.5089F, -30.2304F, 0.0F, 0.0F, 0.3927F));

		// Small two-box fittings; cube_r59 mirrors the texture of its first box only, while
		// cube_r60 keeps it unmirrored.
		head.addOrReplaceChild("cube_r58", CubeListBuilder.create().texOffs(376, 426).addBox(-1.0F, -1.25F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(198, 414)
				.addBox(-2.0F, -0.25F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 2.8589F, -61.2304F, 0.6346F, -0.678F, -0.4326F));

		// The box texture is flipped here and switched back with mirror(false) before the second
		// box.
		head.addOrReplaceChild("cube_r59", CubeListBuilder.create().texOffs(376, 430).mirror().addBox(-1.0F, -1.25F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).mirror(false)
				.texOffs(386, 337).addBox(-2.0F, -0.25F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(12.0F, -0.2411F, -44.2304F, 0.0F, -0.7854F, 0.0F));

		head.addOrReplaceChild("cube_r60", CubeListBuilder.create().texOffs(376, 430).addBox(-1.0F, -1.25F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(208, 437)
				.addBox(-2.0F, -0.25F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.0F, -0.2411F, -44.2304F, 0.0F, 0.7854F, 0.0F));

		// Empty pivot at head's origin tilted -0.48 rad about x; the cube groups below add their
		// own rotations on top of it.
		PartDefinition msl = head.addOrReplaceChild("msl", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.48F, 0.0F, 0.0F));

		// Eight boxes in one part: four thin 3 by 15 by 2 strips along x and a frame of side
		// plates, a back plate and a central block.
		msl.addOrReplaceChild("cube_r61", CubeListBuilder.create().texOffs(110, 509).addBox(5.0F, -9.0F, -5.0F, 3.0F, 15.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(484, 506)
				.addBox(0.0F, -9.0F, -5.0F, 3.0F, 15.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(180, 475).addBox(-4.0F, -9.0F, -5.0F, 3.0F, 15.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(416, 462)
				.addBox(9.0F, -9.0F, -5.0F, 3.0F, 15.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(276, 489).addBox(-7.0F, -11.0F, -16.0F, 1.0F, 19.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(464, 369)
				.addBox(-7.0F, -11.0F, -5.0F, 22.0F, 19.0F, 1.0F, new CubeDeformation(0.0F)).texOffs(388, 486).addBox(14.0F, -11.0F, -16.0F, 1.0F, 19.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(384, 406)
				.addBox(-6.0F, -10.0F, -16.0F, 20.0F, 19.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.0F, -7.1879F, 5.4314F, 1.2654F, 0.0F, 0.0F));

		// cube_r62 to cube_r65 are two left-right pairs of a 4-wide tube with a 2-wide rod inside,
		// mirrored by negating x, yaw and roll.
		msl.addOrReplaceChild("cube_r62", CubeListBuilder.create().texOffs(364, 504).addBox(-2.5F, -12.0F, -2.5F, 4.0F, 17.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(476, 506)
				.addBox(-1.5F, -13.0F, -1.5F, 2.0F, 18.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.6F, 1.0486F, 1.4706F, 1.3514F, 0.2143F, 0.7617F));

		msl.addOrReplaceChild("cube_r63", CubeListBuilder.create().texOffs(156, 497).addBox(-1.5F, -12.0F, -2.5F, 4.0F, 17.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(380, 504)
				.addBox(-0.5F, -13.0F, -1.5F, 2.0F, 18.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.6F, 1.0486F, 1.4706F, 1.3514F, -0.2143F, -0.7617F));

		msl.addOrReplaceChild("cube_r64", CubeListBuilder.create().texOffs(220, 494).addBox(-1.5F, -12.0F, -2.5F, 4.0F, 17.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(172, 497)
				.addBox(-0.5F, -13.0F, -1.5F, 2.0F, 18.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0F, 4.0486F, 1.4706F, 1.3514F, -0.2143F, -0.7617F));

		msl.addOrReplaceChild("cube_r65", CubeListBuilder.create().texOffs(80, 377).addBox(-1.5F, -13.0F, -1.5F, 2.0F, 18.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(202, 282)
				.addBox(-2.5F, -12.0F, -2.5F, 4.0F, 17.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.0F, 4.0486F, 1.4706F, 1.3514F, 0.2143F, 0.7617F));

		// Gun pivot placed at z -56.2304, the front z of head's first box; its rotation is zero in
		// the definition, so setupAnim's yaw is the only turn it gets.
		PartDefinition minigun_yaw_rot = head.addOrReplaceChild("minigun_yaw_rot", CubeListBuilder.create(), PartPose.offset(0.0F, 50.773F, -56.2304F));

		// cube_r66 to cube_r71 are three mirrored pairs around the yaw pivot, each turned by pi so
		// their boxes face the opposite way.
		minigun_yaw_rot.addOrReplaceChild("cube_r66", CubeListBuilder.create().texOffs(236, 472).addBox(0.0F, -1.0F, -2.0F, 1.0F, 4.0F, 7.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(3.4039F, -1.2641F, 0.0F, 0.0F, -3.1416F, 0.0F));

		minigun_yaw_rot.addOrReplaceChild("cube_r67", CubeListBuilder.create().texOffs(510, 383).addBox(-0.5F, -2.0F, -4.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(2.8961F, 1.7359F, 2.0F, 2.5525F, 0.0F, -3.1416F));

		minigun_yaw_rot.addOrReplaceChild("cube_r68", CubeListBuilder.create().texOffs(508, 258).addBox(0.0F, -1.0F, -6.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(3.4F, -1.4751F, -0.6719F, 0.0F, -3.1416F, 0.0F));

		minigun_yaw_rot.addOrReplaceChild("cube_r69", CubeListBuilder.create().texOffs(510, 377).addBox(-0.5F, -2.0F, -4.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-2.8961F, 1.7359F, 2.0F, 2.5525F, 0.0F, 3.1416F));

		minigun_yaw_rot.addOrReplaceChild("cube_r70", CubeListBuilder.create().texOffs(356, 446).addBox(-1.0F, -1.0F, -2.0F, 1.0F, 4.0F, 7.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-3.4039F, -1.2641F, 0.0F, 0.0F, 3.1416F, 0.0F));

		minigun_yaw_rot.addOrReplaceChild("cube_r71", CubeListBuilder.create().texOffs(248, 483).addBox(-1.0F, -1.0F, -6.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-3.4F, -1.4751F, -0.6719F, 0.0F, 3.1416F, 0.0F));

		// Vertical post on the yaw axis with a plate on top, yawed three quarters of pi.
		minigun_yaw_rot.addOrReplaceChild("cube_r72", CubeListBuilder.create().texOffs(444, 361).addBox(-2.0F, -6.0F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(160, 401)
				.addBox(-1.0F, -6.0F, -1.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -3.0641F, 0.0F, 0.0F, 2.3562F, 0.0F));

		// Zero offset, so pitch turns about the same point the yaw part uses.
		PartDefinition minigun_pitch_rot = minigun_yaw_rot.addOrReplaceChild("minigun_pitch_rot", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		// cube_r73 to cube_r76 make up the gun housing that tilts with pitch but does not spin.
		minigun_pitch_rot.addOrReplaceChild("cube_r73", CubeListBuilder.create().texOffs(510, 369).addBox(0.0F, -1.0F, -2.0F, 1.0F, 1.0F, 7.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-1.3F, 3.1359F, -2.043F, 3.1416F, 0.0F, -2.3562F));

		minigun_pitch_rot.addOrReplaceChild("cube_r74", CubeListBuilder.create().texOffs(110, 355).addBox(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -3.3641F, -2.043F, 3.1416F, 0.0F, -2.3562F));

		minigun_pitch_rot.addOrReplaceChild("cube_r75", CubeListBuilder.create().texOffs(52, 433).addBox(-3.0F, -1.0F, -1.0F, 6.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -0.2641F, 0.0F, 2.3562F, 0.0F, 3.1416F));

		minigun_pitch_rot.addOrReplaceChild("cube_r76", CubeListBuilder.create().texOffs(58, 509).addBox(-2.0F, -2.0F, -5.0F, 4.0F, 4.0F, 10.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -0.2641F, -2.0F, 3.1416F, 0.0F, 3.1416F));

		// Placed at the end centre of the cube_r74 box: that box runs 5 units in z from its pivot
		// at z -2.043, the pi turn about x flips it to negative z, and -2.043 - 5 gives -7.043.
		minigun_pitch_rot.addOrReplaceChild("laser_origin", CubeListBuilder.create(), PartPose.offset(0.0F, -3.3641F, -7.043F));

		// Pivot of the spinning barrels, 10.5 units forward of the pitch pivot along -z.
		PartDefinition minigun_barrels_rot = minigun_pitch_rot.addOrReplaceChild("minigun_barrels_rot", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, -10.5F));

		// The two thin 25-long rods here and the one in cube_r78 span z -3.5 to 21.5 before the pi
		// turn about x, which flips them to -21.5 to 3.5 so they point forward.
		minigun_barrels_rot.addOrReplaceChild("cube_r77", CubeListBuilder.create().texOffs(0, 507).addBox(-0.8132F, -1.1868F, -15.5F, 2.0F, 2.0F, 13.0F, new CubeDeformation(0.0F)).texOffs(432, 44)
				.addBox(0.3889F, -1.3889F, -3.5F, 1.0F, 1.0F, 25.0F, new CubeDeformation(0.0F)).texOffs(0, 433).addBox(-0.2475F, 0.8032F, -3.5F, 1.0F, 1.0F, 25.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 3.1416F, 0.0F, -2.3562F));

		// Fourth barrel rod; its roll is the negative of cube_r77's, placing it on the opposite
		// side of the spin axis.
		minigun_barrels_rot.addOrReplaceChild("cube_r78", CubeListBuilder.create().texOffs(376, 436).addBox(-0.7525F, 0.8032F, -3.5F, 1.0F, 1.0F, 25.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 3.1416F, 0.0F, 2.3562F));

		// 22 units forward of the barrel pivot, half a unit past the rod ends at z -21.5.
		minigun_barrels_rot.addOrReplaceChild("bullet_origin", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, -22.0F));

		// Antenna base on the right side of the hull; the whole antenna is one rotated part.
		PartDefinition antenna = head.addOrReplaceChild("antenna", CubeListBuilder.create(), PartPose.offset(24.0F, 26.7089F, -30.2304F));

		// The 1 by 1 by 38 box is the mast, the stacked larger boxes the base; one rotation turns
		// them all together.
		antenna.addOrReplaceChild("cube_r79", CubeListBuilder.create().texOffs(124, 282).addBox(-0.5F, -0.5F, -51.0F, 1.0F, 1.0F, 38.0F, new CubeDeformation(0.0F)).texOffs(86, 509)
				.addBox(-1.5F, -1.5F, -13.0F, 3.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(30, 509).addBox(-3.5F, -3.5F, -4.0F, 7.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)).texOffs(494, 405)
				.addBox(-4.5F, -4.5F, -3.0F, 9.0F, 9.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -1.5708F, -0.7854F, 0.5236F));

		// Left legs extend toward +x: the hub boxes sit on the upper part itself, cube_r80 at x 28
		// carries the segment boxes, and s8 starts at x 70. The yaw given here is zeroed again in
		// resetAllParts every frame.
		PartDefinition leg_lm = head.addOrReplaceChild("leg_lm", CubeListBuilder.create().texOffs(494, 300).addBox(-7.8F, -2.2F, -1.8F, 22.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(494, 308)
				.addBox(-5.8F, -5.2F, -4.8F, 10.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(34.5F, 34.0089F, -38.7304F, 0.0F, 0.1745F, 0.0F));

		// Turned a quarter of pi about the leg's long x axis; neighbouring legs alternate the sign
		// of this turn.
		leg_lm.addOrReplaceChild("cube_r80", CubeListBuilder.create().texOffs(442, 315).addBox(-14.6F, -5.4F, -5.6F, 15.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(402, 92)
				.addBox(-0.2F, -5.0F, -5.0F, 30.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).texOffs(228, 426).addBox(-0.2F, -4.0F, -4.0F, 30.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).texOffs(480, 435)
				.addBox(29.6F, -5.4F, -5.6F, 10.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(444, 506).addBox(39.2F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(28.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		// The knee pivot at x 70; rotations and the x stretch applied to this part also move its
		// foot child.
		PartDefinition s8 = leg_lm.addOrReplaceChild("s8", CubeListBuilder.create(), PartPose.offset(70.0F, 0.0F, 0.0F));

		// Offset -17 back toward the knee; the long boxes run to x 55.6 + 105 = 160.6, exactly
		// where the foot box starts.
		s8.addOrReplaceChild("cube_r81", CubeListBuilder.create().texOffs(0, 489).addBox(143.6F, -4.4F, -4.6F, 13.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 168)
				.addBox(55.6F, -4.4F, -4.6F, 105.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(224, 257).addBox(55.6F, -3.4F, -3.6F, 105.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)).texOffs(0, 355)
				.addBox(19.6F, -5.4F, -5.6F, 36.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-17.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		// The foot shares the lower segment's -17 offset so its 18-long box continues from x 160.6
		// to 178.6 in the same frame.
		PartDefinition foot2 = s8.addOrReplaceChild("foot2", CubeListBuilder.create(), PartPose.offset(-17.0F, 0.0F, 0.0F));

		// Rolled with the same sign as cube_r81 so foot and segment line up.
		foot2.addOrReplaceChild("cube_r82", CubeListBuilder.create().texOffs(160, 418).addBox(160.6F, -0.4F, -0.6F, 18.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		// Same layout as leg_lm with the opposite roll sign on its cube groups and opposite yaw.
		PartDefinition leg_lr = head.addOrReplaceChild("leg_lr", CubeListBuilder.create().texOffs(494, 272).addBox(-7.8F, -2.2F, -2.2F, 22.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(494, 280)
				.addBox(-5.8F, -5.2F, -5.2F, 10.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(34.5F, 34.0089F, -21.7304F, 0.0F, -0.1745F, 0.0F));

		leg_lr.addOrReplaceChild("cube_r83", CubeListBuilder.create().texOffs(442, 293).addBox(-14.6F, -5.4F, -5.4F, 15.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(402, 92)
				.addBox(-0.2F, -5.0F, -5.0F, 30.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).texOffs(152, 421).addBox(-0.2F, -4.0F, -4.0F, 30.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).texOffs(412, 480)
				.addBox(29.6F, -5.4F, -5.4F, 10.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(498, 504).addBox(39.2F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(28.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition s7 = leg_lr.addOrReplaceChild("s7", CubeListBuilder.create(), PartPose.offset(70.0F, 0.0F, 0.0F));

		s7.addOrReplaceChild("cube_r84", CubeListBuilder.create().texOffs(454, 488).addBox(143.6F, -4.4F, -4.4F, 13.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 168)
				.addBox(55.6F, -4.4F, -4.4F, 105.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(224, 257).addBox(55.6F, -3.4F, -3.4F, 105.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)).texOffs(348, 315)
				.addBox(19.6F, -5.4F, -5.4F, 36.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-17.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition foot3 = s7.addOrReplaceChild("foot3", CubeListBuilder.create(), PartPose.offset(-17.0F, 0.0F, 0.0F));

		foot3.addOrReplaceChild("cube_r85", CubeListBuilder.create().texOffs(160, 416).addBox(160.6F, -0.4F, -0.4F, 18.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// Rear leg: placed further in (x 29.5) and yawed -0.7418 rad (about 42.5 degrees), which
		// setupAnim later overrides.
		PartDefinition leg_lb = head.addOrReplaceChild("leg_lb", CubeListBuilder.create().texOffs(494, 264).addBox(-7.8F, -2.2F, -1.8F, 22.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(490, 0)
				.addBox(-5.8F, -5.2F, -4.8F, 10.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(29.5F, 34.0089F, -1.7304F, 0.0F, -0.7418F, 0.0F));

		leg_lb.addOrReplaceChild("cube_r86", CubeListBuilder.create().texOffs(442, 271).addBox(-14.6F, -5.4F, -5.6F, 15.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(402, 92)
				.addBox(-0.2F, -5.0F, -5.0F, 30.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).texOffs(76, 421).addBox(-0.2F, -4.0F, -4.0F, 30.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).texOffs(480, 150)
				.addBox(29.6F, -5.4F, -5.6F, 10.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(332, 504).addBox(39.2F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(28.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		PartDefinition s6 = leg_lb.addOrReplaceChild("s6", CubeListBuilder.create(), PartPose.offset(70.0F, 0.0F, 0.0F));

		s6.addOrReplaceChild("cube_r87", CubeListBuilder.create().texOffs(344, 486).addBox(143.6F, -4.4F, -4.6F, 13.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 168)
				.addBox(55.6F, -4.4F, -4.6F, 105.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 254).addBox(55.6F, -3.4F, -3.6F, 105.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)).texOffs(348, 293)
				.addBox(19.6F, -5.4F, -5.6F, 36.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-17.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		PartDefinition foot4 = s6.addOrReplaceChild("foot4", CubeListBuilder.create(), PartPose.offset(-17.0F, 0.0F, 0.0F));

		foot4.addOrReplaceChild("cube_r88", CubeListBuilder.create().texOffs(160, 414).addBox(160.6F, -0.4F, -0.6F, 18.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		// Front leg, yawed 0.7418 rad in the definition, mirroring leg_lb front to back.
		PartDefinition leg_lf = head.addOrReplaceChild("leg_lf", CubeListBuilder.create().texOffs(484, 62).addBox(-7.8F, -2.2F, -2.2F, 22.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(236, 489)
				.addBox(-5.8F, -5.2F, -5.2F, 10.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(29.5F, 34.0089F, -58.7304F, 0.0F, 0.7418F, 0.0F));

		leg_lf.addOrReplaceChild("cube_r89", CubeListBuilder.create().texOffs(208, 442).addBox(-14.6F, -5.4F, -5.4F, 15.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(402, 92)
				.addBox(-0.2F, -5.0F, -5.0F, 30.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).texOffs(0, 417).addBox(-0.2F, -4.0F, -4.0F, 30.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).texOffs(480, 128)
				.addBox(29.6F, -5.4F, -5.4F, 10.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(412, 502).addBox(39.2F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(28.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition s5 = leg_lf.addOrReplaceChild("s5", CubeListBuilder.create(), PartPose.offset(70.0F, 0.0F, 0.0F));

		s5.addOrReplaceChild("cube_r90", CubeListBuilder.create().texOffs(484, 44).addBox(143.6F, -4.4F, -4.4F, 13.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 168)
				.addBox(55.6F, -4.4F, -4.4F, 105.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(224, 243).addBox(55.6F, -3.4F, -3.4F, 105.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)).texOffs(348, 271)
				.addBox(19.6F, -5.4F, -5.4F, 36.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-17.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition foot = s5.addOrReplaceChild("foot", CubeListBuilder.create(), PartPose.offset(-17.0F, 0.0F, 0.0F));

		foot.addOrReplaceChild("cube_r91", CubeListBuilder.create().texOffs(406, 363).addBox(160.6F, -0.4F, -0.4F, 18.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// Right legs mirror the left ones along x: hub boxes start at x -14.2, the cube group sits
		// at x -28, the knee at x -70 and the foot offset at +17.
		PartDefinition leg_rf = head.addOrReplaceChild("leg_rf", CubeListBuilder.create().texOffs(482, 345).addBox(-14.2F, -2.2F, -2.2F, 22.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(84, 489)
				.addBox(-4.2F, -5.2F, -5.2F, 10.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-29.5F, 34.0089F, -58.7304F, 0.0F, -0.7418F, 0.0F));

		// Box extents are the left leg's negated, for example -47.2 to -39.2 against 39.2 to 47.2.
		leg_rf.addOrReplaceChild("cube_r92", CubeListBuilder.create().texOffs(156, 437).addBox(-0.4F, -5.4F, -5.4F, 15.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(0, 377)
				.addBox(-29.8F, -5.0F, -5.0F, 30.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).texOffs(304, 410).addBox(-29.8F, -4.0F, -4.0F, 30.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).texOffs(138, 475)
				.addBox(-39.6F, -5.4F, -5.4F, 10.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(300, 501).addBox(-47.2F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-28.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// Knee pivot at x -70, the mirror of the left legs' +70.
		PartDefinition s4 = leg_rf.addOrReplaceChild("s4", CubeListBuilder.create(), PartPose.offset(-70.0F, 0.0F, 0.0F));

		// Long boxes run from x -160.6 toward the knee; the foot box in cube_r94 ends at -160.6
		// and starts at -178.6.
		s4.addOrReplaceChild("cube_r93", CubeListBuilder.create().texOffs(300, 483).addBox(-156.6F, -4.4F, -4.4F, 13.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 222)
				.addBox(-160.6F, -4.4F, -4.4F, 105.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 240).addBox(-160.6F, -3.4F, -3.4F, 105.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)).texOffs(312, 344)
				.addBox(-55.6F, -5.4F, -5.4F, 36.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(17.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// Foot offset +17, matching cube_r93's offset so foot and segment share a frame.
		PartDefinition foot5 = s4.addOrReplaceChild("foot5", CubeListBuilder.create(), PartPose.offset(17.0F, 0.0F, 0.0F));

		// 18-long box from x -178.6 to -160.6, the mirror of the left feet.
		foot5.addOrReplaceChild("cube_r94", CubeListBuilder.create().texOffs(406, 361).addBox(-178.6F, -0.4F, -0.4F, 18.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition leg_rb = head.addOrReplaceChild("leg_rb", CubeListBuilder.create().texOffs(482, 104).addBox(-14.2F, -2.2F, -1.8F, 22.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(44, 489)
				.addBox(-4.2F, -5.2F, -4.8F, 10.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-29.5F, 34.0089F, -1.7304F, 0.0F, 0.7418F, 0.0F));

		leg_rb.addOrReplaceChild("cube_r95", CubeListBuilder.create().texOffs(52, 437).addBox(-0.4F, -5.4F, -5.6F, 15.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(402, 92)
				.addBox(-29.8F, -5.0F, -5.0F, 30.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).texOffs(406, 337).addBox(-29.8F, -4.0F, -4.0F, 30.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).texOffs(194, 472)
				.addBox(-39.6F, -5.4F, -5.6F, 10.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(124, 497).addBox(-47.2F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-28.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		PartDefinition s2 = leg_rb.addOrReplaceChild("s2", CubeListBuilder.create(), PartPose.offset(-70.0F, 0.0F, 0.0F));

		// leg_rb, leg_rr and leg_rm reuse the left legs' texture region at 0,168 with mirror() on
		// for that one box, while leg_rf uses a separate region.
		s2.addOrReplaceChild("cube_r96", CubeListBuilder.create().texOffs(482, 188).addBox(-156.6F, -4.4F, -4.6F, 13.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 168).mirror()
				.addBox(-160.6F, -4.4F, -4.6F, 105.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).mirror(false).texOffs(228, 215).addBox(-160.6F, -3.4F, -3.6F, 105.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)).texOffs(124, 343)
				.addBox(-55.6F, -5.4F, -5.6F, 36.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(17.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		PartDefinition foot8 = s2.addOrReplaceChild("foot8", CubeListBuilder.create(), PartPose.offset(17.0F, 0.0F, 0.0F));

		foot8.addOrReplaceChild("cube_r97", CubeListBuilder.create().texOffs(348, 339).addBox(-178.6F, -0.4F, -0.6F, 18.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		PartDefinition leg_rr = head.addOrReplaceChild("leg_rr", CubeListBuilder.create().texOffs(482, 337).addBox(-14.2F, -2.2F, -2.2F, 22.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(180, 494)
				.addBox(-4.2F, -5.2F, -5.2F, 10.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-34.5F, 34.0089F, -21.7304F, 0.0F, 0.1745F, 0.0F));

		leg_rr.addOrReplaceChild("cube_r98", CubeListBuilder.create().texOffs(104, 437).addBox(-0.4F, -5.4F, -5.4F, 15.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(402, 92)
				.addBox(-29.8F, -5.0F, -5.0F, 30.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).texOffs(228, 410).addBox(-29.8F, -4.0F, -4.0F, 30.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).texOffs(474, 458)
				.addBox(-39.6F, -5.4F, -5.4F, 10.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(498, 488).addBox(-47.2F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-28.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition s3 = leg_rr.addOrReplaceChild("s3", CubeListBuilder.create(), PartPose.offset(-70.0F, 0.0F, 0.0F));

		s3.addOrReplaceChild("cube_r99", CubeListBuilder.create().texOffs(482, 206).addBox(-156.6F, -4.4F, -4.4F, 13.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 168).mirror()
				.addBox(-160.6F, -4.4F, -4.4F, 105.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).mirror(false).texOffs(228, 229).addBox(-160.6F, -3.4F, -3.4F, 105.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)).texOffs(218, 344)
				.addBox(-55.6F, -5.4F, -5.4F, 36.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(17.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition foot7 = s3.addOrReplaceChild("foot7", CubeListBuilder.create(), PartPose.offset(17.0F, 0.0F, 0.0F));

		foot7.addOrReplaceChild("cube_r100", CubeListBuilder.create().texOffs(348, 341).addBox(-178.6F, -0.4F, -0.4F, 18.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition leg_rm = head.addOrReplaceChild("leg_rm", CubeListBuilder.create().texOffs(482, 96).addBox(-14.2F, -2.2F, -1.8F, 22.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(490, 20)
				.addBox(-4.2F, -5.2F, -4.8F, 10.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-34.5F, 34.0089F, -38.7304F, 0.0F, -0.1745F, 0.0F));

		leg_rm.addOrReplaceChild("cube_r101", CubeListBuilder.create().texOffs(428, 436).addBox(-0.4F, -5.4F, -5.6F, 15.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(402, 92)
				.addBox(-29.8F, -5.0F, -5.0F, 30.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).texOffs(404, 172).addBox(-29.8F, -4.0F, -4.0F, 30.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).texOffs(258, 467)
				.addBox(-39.6F, -5.4F, -5.6F, 10.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(496, 242).addBox(-47.2F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-28.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		PartDefinition s = leg_rm.addOrReplaceChild("s", CubeListBuilder.create(), PartPose.offset(-70.0F, 0.0F, 0.0F));

		s.addOrReplaceChild("cube_r102", CubeListBuilder.create().texOffs(482, 78).addBox(-156.6F, -4.4F, -4.6F, 13.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 168).mirror()
				.addBox(-160.6F, -4.4F, -4.6F, 105.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).mirror(false).texOffs(228, 229).addBox(-160.6F, -3.4F, -3.6F, 105.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)).texOffs(124, 321)
				.addBox(-55.6F, -5.4F, -5.6F, 36.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(17.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		PartDefinition foot6 = s.addOrReplaceChild("foot6", CubeListBuilder.create(), PartPose.offset(17.0F, 0.0F, 0.0F));

		foot6.addOrReplaceChild("cube_r103", CubeListBuilder.create().texOffs(348, 337).addBox(-178.6F, -0.4F, -0.6F, 18.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));
		// The texture size given here must match the image the renderer binds, or the texOffs
		// coordinates land in the wrong places.
		return LayerDefinition.create(meshdefinition, 1024, 1024);
	}

	/**
	 * Runs before rendering; because it starts from a reset, its changes apply only to the current
	 * frame and never build up, apart from the barrel angle kept in barrelSpin.
	 */
	@Override
	public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Resetting comes first even for exploded parts, so a detached piece is drawn from the
		// rest pose with the leg yaws zeroed.
		resetAllParts();
		// Exploded-part entities skip the walking pose and gun motion; how they are drawn depends
		// only on the type set through setExplodedPart.
		if (entity instanceof EntitySpidertronExplodedPartEntity) {
			return;
		}
		// The controller receives the rest height and returns a body height plus one pose per leg,
		// read by index 0 to 7.
		SpidertronProceduralController.SpiderclankerPose pose = SpidertronProceduralController.getTwoSegmentPose(entity, ageInTicks, BODY_BASE_Y);
		// Assigned, not added, so the rest y from the definition is replaced rather than offset.
		head.y = pose.bodyY;
		// Index order is lf, lm, lr, lb, rf, rm, rr, rb; exploded-part numbers 1 to 8 in
		// renderExplodedPart use the same order plus one, so the two lists must change together.
		applyLegPose(leg_lf, s5, pose.leg(0));
		applyLegPose(leg_lm, s8, pose.leg(1));
		applyLegPose(leg_lr, s7, pose.leg(2));
		applyLegPose(leg_lb, s6, pose.leg(3));
		applyLegPose(leg_rf, s4, pose.leg(4));
		applyLegPose(leg_rm, s, pose.leg(5));
		applyLegPose(leg_rr, s3, pose.leg(6));
		applyLegPose(leg_rb, s2, pose.leg(7));
		// Only a live spidertron has gun angles; other entity types keep the gun in its rest pose.
		if (entity instanceof EntitySpidertronEntity spidertron) {
			// Both gun parts have zero rotation after the reset, so the result is the negated yaw
			// and the plain pitch; the yaw sign is flipped before it reaches the part.
			minigun_yaw_rot.yRot -= spidertron.getSpidertronGunYaw();
			// Pitch is applied inside the yawed frame because this part is a child of the yaw
			// part.
			minigun_pitch_rot.xRot += spidertron.getSpidertronGunPitch();
			// Firing gives a fixed speed; otherwise the speed grows with the charge progress times
			// 1.15, and it is zero when the progress is zero.
			float spinSpeed = spidertron.isSpidertronMinigunFiring() ? 2.70f : spidertron.getSpidertronMinigunChargeProgress(0.0f) * 1.15f;
			// The angle is accumulated per entity from the age elapsed since its last frame times
			// the current speed. Firing turns 2.70 rad per tick. A charge progress of 0.5 gives
			// 0.575 rad per tick.
			float[] spin = barrelSpin.computeIfAbsent(entity, e -> new float[] {ageInTicks, 0f});
			// Elapsed age since this entity's last frame; on the first frame the entry is created
			// with the current age, so the first frame adds no turn.
			float elapsed = ageInTicks - spin[0];
			// Elapsed is zero or negative when the same age is rendered again or the age goes
			// back, and the angle is then left as it is.
			if (elapsed > 0f) {
				// Wrapping at two pi keeps the float small so precision does not drift; for
				// example 6.0 + 0.5 * 2.70 = 7.35 wraps to about 1.067.
				spin[1] = (spin[1] + elapsed * spinSpeed) % Mth.TWO_PI;
			}
			// Recorded even when nothing was added, so a backward jump in age becomes the new
			// reference point.
			spin[0] = ageInTicks;
			// The barrels' rest roll is zero, so their roll equals the stored angle.
			minigun_barrels_rot.zRot += spin[1];
		}
	}

	/**
	 * Adds the controller's angles onto the reset pose of both segments; the x stretch is
	 * assigned, not added, and scales the lower segment's frame along its length together with its
	 * foot.
	 */
	private void applyLegPose(ModelPart upper, ModelPart lower, SpidertronProceduralController.TwoSegmentLegPose pose) {
		// The upper yaw was zeroed in resetAllParts, so upperYaw is the leg's whole yaw, while
		// pitch and roll add onto their definition values.
		upper.xRot += pose.upperPitch;
		upper.yRot += pose.upperYaw;
		upper.zRot += pose.upperRoll;
		lower.xRot += pose.lowerPitch;
		lower.yRot += pose.lowerYaw;
		lower.zRot += pose.lowerRoll;
		// This scale is not put back by the upper rotations, so resetAllParts sets it to 1 before
		// the next frame.
		lower.xScale = pose.lowerStretch;
	}

	/**
	 * Restores every fetched part to its definition pose so the additive changes in setupAnim
	 * start from a known state each frame.
	 */
	private void resetAllParts() {
		// Puts head.y back to its definition value before setupAnim assigns the new body height.
		head.resetPose();
		msl.resetPose();
		minigun_yaw_rot.resetPose();
		minigun_pitch_rot.resetPose();
		laser_origin.resetPose();
		minigun_barrels_rot.resetPose();
		bullet_origin.resetPose();
		antenna.resetPose();
		leg_lm.resetPose();
		// The definition yaw of each upper leg (for example 0.1745 here) is thrown away, so the
		// leg's yaw comes only from the controller's upperYaw, or stays zero for exploded parts.
		leg_lm.yRot = 0f;
		s8.resetPose();
		foot2.resetPose();
		leg_lr.resetPose();
		leg_lr.yRot = 0f;
		s7.resetPose();
		foot3.resetPose();
		leg_lb.resetPose();
		leg_lb.yRot = 0f;
		s6.resetPose();
		foot4.resetPose();
		leg_lf.resetPose();
		leg_lf.yRot = 0f;
		s5.resetPose();
		foot.resetPose();
		leg_rf.resetPose();
		leg_rf.yRot = 0f;
		s4.resetPose();
		foot5.resetPose();
		leg_rb.resetPose();
		leg_rb.yRot = 0f;
		s2.resetPose();
		foot8.resetPose();
		leg_rr.resetPose();
		leg_rr.yRot = 0f;
		s3.resetPose();
		foot7.resetPose();
		leg_rm.resetPose();
		leg_rm.yRot = 0f;
		s.resetPose();
		foot6.resetPose();
		// The lower segments' stretch is set back explicitly because applyLegPose assigns it each
		// frame; without this, an exploded part would keep the last walking stretch.
		s8.xScale = 1f;
		s7.xScale = 1f;
		s6.xScale = 1f;
		s5.xScale = 1f;
		s4.xScale = 1f;
		s2.xScale = 1f;
		s3.xScale = 1f;
		s.xScale = 1f;
	}

	/**
	 * The exploded-part fields decide which path runs; the entity type checked in setupAnim has no
	 * effect here.
	 */
	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Any value other than -1, including numbers with no leg case, takes the exploded path.
		if (explodedPartType != EXPLODED_PART_NONE) {
			// Fade alpha as a byte: 0.5 gives (int) 127.5 = 127, 1.2 gives 306 which clamps to
			// 255, and a negative value clamps to 0.
			int alpha = Mth.clamp((int) (explodedPartAlpha * 255f), 0, 255);
			// Replace the alpha channel of the packed ARGB color with the fade alpha
			renderExplodedPart(poseStack, vertexConsumer, packedLight, packedOverlay, (alpha << 24) | (color & 0x00FFFFFF));
			return;
		}
		// Normal path: the whole tree under head is drawn with the caller's colour unchanged,
		// including its alpha.
		head.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}

	/**
	 * Selects a part with no bend, no settle and full opacity; passing EXPLODED_PART_NONE returns
	 * the model to normal rendering.
	 */
	public void setExplodedPartType(int partType) {
		setExplodedPart(partType, 0f);
	}

	/**
	 * Keeps the part fully opaque and unsettled while setting its bend in degrees.
	 */
	public void setExplodedPart(int partType, float jointBendDegrees) {
		setExplodedPart(partType, jointBendDegrees, 0f, 1f);
	}

	/**
	 * Stores the values for later renders; they stay in effect until the next call, so a caller
	 * that also draws normal entities with this instance must set the type back to
	 * EXPLODED_PART_NONE.
	 */
	public void setExplodedPart(int partType, float jointBendDegrees, float groundSettle, float alpha) {
		this.explodedPartType = partType;
		this.explodedPartJointBend = jointBendDegrees;
		this.explodedPartGroundSettle = groundSettle;
		this.explodedPartAlpha = alpha;
	}

	/**
	 * The stored type goes through SpidertronExplodedPartType.clamp before the switch; any result
	 * without a leg case draws the body without legs.
	 */
	private void renderExplodedPart(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Cases 1 to 8 pair each upper leg with its own lower segment; passing the wrong lower
		// part would bend a different leg from the one drawn.
		switch (SpidertronExplodedPartType.clamp(explodedPartType)) {
			// Leg number 1 is leg_lf, matching pose index 0 in setupAnim.
			case 1 -> renderDetachedLeg(leg_lf, s5, poseStack, vertexConsumer, packedLight, packedOverlay, color);
			case 2 -> renderDetachedLeg(leg_lm, s8, poseStack, vertexConsumer, packedLight, packedOverlay, color);
			case 3 -> renderDetachedLeg(leg_lr, s7, poseStack, vertexConsumer, packedLight, packedOverlay, color);
			case 4 -> renderDetachedLeg(leg_lb, s6, poseStack, vertexConsumer, packedLight, packedOverlay, color);
			case 5 -> renderDetachedLeg(leg_rf, s4, poseStack, vertexConsumer, packedLight, packedOverlay, color);
			case 6 -> renderDetachedLeg(leg_rm, s, poseStack, vertexConsumer, packedLight, packedOverlay, color);
			case 7 -> renderDetachedLeg(leg_rr, s3, poseStack, vertexConsumer, packedLight, packedOverlay, color);
			case 8 -> renderDetachedLeg(leg_rb, s2, poseStack, vertexConsumer, packedLight, packedOverlay, color);
			// Every value outside 1 to 8 reaches this branch.
			default -> renderHeadOnly(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		}
	}

	/**
	 * Draws head and all its non-leg children, such as the gun, missile block and antenna, while
	 * the eight legs are hidden.
	 */
	private void renderHeadOnly(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// The current flags are saved so the hiding lasts for this one call and any visibility set
		// elsewhere comes back afterwards.
		boolean lf = leg_lf.visible;
		boolean lm = leg_lm.visible;
		boolean lr = leg_lr.visible;
		boolean lb = leg_lb.visible;
		boolean rf = leg_rf.visible;
		boolean rm = leg_rm.visible;
		boolean rr = leg_rr.visible;
		boolean rb = leg_rb.visible;
		// An invisible part is skipped together with its children, so hiding the upper segment
		// also drops its lower segment and foot.
		leg_lf.visible = false;
		leg_lm.visible = false;
		leg_lr.visible = false;
		leg_lb.visible = false;
		leg_rf.visible = false;
		leg_rm.visible = false;
		leg_rr.visible = false;
		leg_rb.visible = false;
		// Drawn with the faded colour that renderToBuffer built.
		head.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		// Restored in the same order the flags were saved.
		leg_lf.visible = lf;
		leg_lm.visible = lm;
		leg_lr.visible = lr;
		leg_lb.visible = lb;
		leg_rf.visible = rf;
		leg_rm.visible = rm;
		leg_rr.visible = rr;
		leg_rb.visible = rb;
	}

	/**
	 * Draws one leg on its own, at the pose stack origin instead of its place on the body, with
	 * its lower segment bent at the knee by the stored angle; all changed values are put back
	 * afterwards.
	 */
	private void renderDetachedLeg(
			ModelPart leg,
			ModelPart lowerSegment,
			PoseStack poseStack,
			VertexConsumer vertexConsumer,
			int packedLight,
			int packedOverlay,
			int color
	) {
		// The leg's offset is saved so the body-relative position can be restored after drawing.
		float x = leg.x;
		float y = leg.y;
		float z = leg.z;
		// Only the lower segment's rotations change below; the upper segment's angles are left as
		// they are and need no copy.
		float lowerXRot = lowerSegment.xRot;
		float lowerYRot = lowerSegment.yRot;
		float lowerZRot = lowerSegment.zRot;

		// For example, a bend of 30 degrees becomes about 0.5236 rad.
		float bendRadians = explodedPartJointBend * Mth.DEG_TO_RAD;
		// Settle picks how much of the bend also goes into roll and pitch; outside values clamp to
		// 0 or 1.
		float settle = Mth.clamp(explodedPartGroundSettle, 0f, 1f);
		// With the offset at zero, the leg's pivot falls on the pose stack origin; head's
		// transform does not apply because head is not being rendered.
		leg.x = 0f;
		leg.y = 0f;
		leg.z = 0f;
		// The full bend goes into yaw, so 30 degrees adds about 0.5236 rad.
		lowerSegment.yRot += bendRadians;
		// Roll gets 18 to 42 percent of the bend: with 30 degrees, settle 0 adds about 0.0942 rad,
		// settle 0.5 adds about 0.1571 and settle 1 about 0.2199.
		lowerSegment.zRot += bendRadians * Mth.lerp(settle, 0.18f, 0.42f);
		// Pitch gets 8 to 20 percent: with 30 degrees, settle 0 adds about 0.0419 rad and settle 1
		// about 0.1047.
		lowerSegment.xRot += bendRadians * Mth.lerp(settle, 0.08f, 0.20f);
		// The leg part is drawn directly, so only it, its lower segment and its foot appear.
		leg.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);

		// Restored so that a later render before the next setupAnim starts from the unbent pose.
		lowerSegment.xRot = lowerXRot;
		lowerSegment.yRot = lowerYRot;
		lowerSegment.zRot = lowerZRot;
		// The body offset is restored last, so the leg sits on the body again for any render of
		// the whole tree.
		leg.x = x;
		leg.y = y;
		leg.z = z;
	}
}
