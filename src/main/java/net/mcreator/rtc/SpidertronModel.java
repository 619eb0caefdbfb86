/*
 * Client-side model for a large eight-legged walker: createBodyLayer builds a mesh whose root has
 * a single child, head, the constructor looks up named parts from the baked root, setupAnim poses
 * them each frame, and renderToBuffer draws either the whole tree or one piece of it. Each
 * setupAnim call first restores every part to its rest pose, then adds offsets from a
 * SpidertronProceduralController pose for body height and the eight two-segment legs, plus gun aim
 * and barrel spin read from an EntitySpidertronEntity. The barrel angle is kept per entity in a
 * weak map because the same model instance may be posed for several entities. A separate
 * exploded-part state, set through setExplodedPart and kept until set again, switches rendering to
 * a single detached leg or the legless body, with its own alpha and joint bend. setupAnim has to
 * run before renderToBuffer in each frame, since rendering draws the part rotations it leaves
 * behind.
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
 * setupAnim tests the concrete entity class at run time, so this one class can pose the intact
 * walker, exploded-part entities and any other Entity; for that last group the body and legs
 * follow the controller while the gun parts stay at rest.
 */
public class SpidertronModel<T extends Entity> extends EntityModel<T>
{
	/**
	 * Model layer key; the ModelPart root handed to the constructor has to be baked from
	 * createBodyLayer's mesh, because the constructor fetches children by the exact names defined
	 * there.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron"), "main");
	/**
	 * Sentinel for explodedPartType meaning the whole model renders normally; renderToBuffer
	 * compares against it alone, so any other value, including 0 or values above 8, takes the
	 * exploded path.
	 */
	public static final int EXPLODED_PART_NONE = -1;
	/**
	 * Rest height of the head part; it equals the y offset given to head in createBodyLayer and is
	 * passed to the controller as the base from which pose.bodyY is produced.
	 */
	private static final float BODY_BASE_Y = -6.5089F;
	/**
	 * Sole child of the mesh root; every other part this class holds descends from it, so moving,
	 * hiding or rendering head carries the whole model along.
	 */
	private final ModelPart head;
	private final ModelPart msl;
	/**
	 * minigun_yaw_rot and minigun_pitch_rot are cube-less pivots nested yaw first, then pitch, so
	 * the pitch turns the gun within the frame the yaw has already rotated.
	 */
	private final ModelPart minigun_yaw_rot;
	private final ModelPart minigun_pitch_rot;
	/**
	 * Holds no cubes, only a pivot offset under the pitch pivot; it is reset each frame like the
	 * rest, so its position follows gun yaw and pitch but never the barrel spin.
	 */
	private final ModelPart laser_origin;
	/**
	 * Pivot whose z rotation carries the accumulated barrel spin; bullet_origin sits beneath it
	 * and so turns with it.
	 */
	private final ModelPart minigun_barrels_rot;
	private final ModelPart bullet_origin;
	/**
	 * Cube-less pivot with one fixed-rotation child; setupAnim only resets it and never animates
	 * it.
	 */
	private final ModelPart antenna;
	/**
	 * Hip part of one leg; each of the eight legs repeats the chain hip, segment, foot, and the
	 * segment's xScale holds the stretch written by applyLegPose.
	 */
	private final ModelPart leg_lm;
	private final ModelPart s8;
	/**
	 * Foot parts are children of their segments, so a segment's rotation and stretch also move the
	 * foot; setupAnim never writes to the feet directly, it only resets them.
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
	 * Selects what renderToBuffer draws; stays at EXPLODED_PART_NONE until setExplodedPart is
	 * called and keeps any later value until it is called again.
	 */
	private int explodedPartType = EXPLODED_PART_NONE;
	/**
	 * Lower joint bend in degrees; converted to radians only inside renderDetachedLeg.
	 */
	private float explodedPartJointBend;
	/**
	 * Blend factor between the lighter and stronger bend ratios in renderDetachedLeg; clamped to
	 * 0..1 there, not when stored.
	 */
	private float explodedPartGroundSettle;
	/**
	 * Opacity for the exploded path, 1.0 being fully opaque; it is scaled to 0..255 and clamped
	 * only in renderToBuffer.
	 */
	private float explodedPartAlpha = 1.0F;
	/**
	 * Per-entity barrel spin: the last ageInTicks seen and the running barrel angle in radians.
	 */
	private final Map<Entity, float[]> barrelSpin = new WeakHashMap<>();

	/**
	 * Binds each field by walking the same parent chain createBodyLayer built, for example
	 * bullet_origin through head, minigun_yaw_rot, minigun_pitch_rot and minigun_barrels_rot; a
	 * name absent at any level makes getChild throw, so renaming a part in the mesh requires
	 * renaming its lookup here too.
	 */
	public SpidertronModel(ModelPart root)
	{
		this.head = root.getChild("head");
		this.msl = this.head.getChild("msl");
		this.minigun_yaw_rot = this.head.getChild("minigun_yaw_rot");
		this.minigun_pitch_rot = this.minigun_yaw_rot.getChild("minigun_pitch_rot");
		this.laser_origin = this.minigun_pitch_rot.getChild("laser_origin");
		this.minigun_barrels_rot = this.minigun_pitch_rot.getChild("minigun_barrels_rot");
		this.bullet_origin = this.minigun_barrels_rot.getChild("bullet_origin");
		this.antenna = this.head.getChild("antenna");
		this.leg_lm = this.head.getChild("leg_lm");
		this.s8 = this.leg_lm.getChild("s8");
		this.foot2 = this.s8.getChild("foot2");
		this.leg_lr = this.head.getChild("leg_lr");
		this.s7 = this.leg_lr.getChild("s7");
		this.foot3 = this.s7.getChild("foot3");
		this.leg_lb = this.head.getChild("leg_lb");
		this.s6 = this.leg_lb.getChild("s6");
		this.foot4 = this.s6.getChild("foot4");
		this.leg_lf = this.head.getChild("leg_lf");
		this.s5 = this.leg_lf.getChild("s5");
		this.foot = this.s5.getChild("foot");
		this.leg_rf = this.head.getChild("leg_rf");
		this.s4 = this.leg_rf.getChild("s4");
		this.foot5 = this.s4.getChild("foot5");
		this.leg_rb = this.head.getChild("leg_rb");
		this.s2 = this.leg_rb.getChild("s2");
		this.foot8 = this.s2.getChild("foot8");
		this.leg_rr = this.head.getChild("leg_rr");
		this.s3 = this.leg_rr.getChild("s3");
		this.foot7 = this.s3.getChild("foot7");
		this.leg_rm = this.head.getChild("leg_rm");
		this.s = this.leg_rm.getChild("s");
		this.foot6 = this.s.getChild("foot6");
	}

	/**
	 * Builds the mesh: one head part holding the body boxes, rotated cube_r children that exist
	 * because a box itself cannot carry a rotation, cube-less pivots for the gun and antenna, and
	 * eight three-level leg chains.
	 */
	public static LayerDefinition createBodyLayer()
	{
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// The head y offset of -6.5089 matches BODY_BASE_Y; setupAnim overwrites head.y every
		// frame with pose.bodyY, while x and z keep these values because resetPose restores them.
		PartDefinition head = partdefinition.addOrReplaceChild("head", CubeListBuilder.create().texOffs(224, 72).addBox(-16.0F, 0.5089F, -56.2304F, 32.0F, 8.0F, 57.0F, new CubeDeformation(0.0F)).texOffs(0, 121).addBox(-37.0F, 29.5089F, -49.2304F, 74.0F, 9.0F, 38.0F, new CubeDeformation(0.0F)).texOffs(228, 137).addBox(-16.0F, 7.5089F, -55.2304F, 32.0F, 8.0F, 56.0F, new CubeDeformation(0.0F)).texOffs(0, 0).addBox(-22.0F, 15.5089F, -56.2304F, 44.0F, 15.0F, 58.0F, new CubeDeformation(0.0F)).texOffs(308, 366).addBox(-10.0F, 8.1424F, -68.4261F, 20.0F, 6.0F, 18.0F, new CubeDeformation(0.0F)).texOffs(170, 366).addBox(-23.0F, 2.5089F, -37.2304F, 9.0F, 28.0F, 20.0F, new CubeDeformation(0.0F)).texOffs(452, 188).addBox(-23.3F, 5.5089F, -34.2304F, 1.0F, 24.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -6.5089F, 30.2304F));

		// Each cube_r part only gives its boxes a pivot and a rotation; the rotation values are
		// radians, so 0.7854 is about 45 degrees and 0.0873 about 5 degrees.
		head.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(406, 353).addBox(-12.0F, -0.0858F, -3.0F, 24.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-30.7F, 42.8947F, -38.5304F, 0.0F, -0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(300, 475).addBox(-11.0F, 1.4749F, -6.7678F, 22.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-30.7F, 42.8947F, -21.9304F, -0.7854F, 0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(446, 427).addBox(-12.0F, -0.0858F, -3.0F, 24.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-30.7F, 42.8947F, -21.9304F, 0.0F, 0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(478, 112).addBox(-11.0F, 1.4749F, 0.7678F, 22.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-30.7F, 42.8947F, -21.9304F, 0.7854F, 0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(478, 120).addBox(-11.0F, 1.4749F, 0.7678F, 22.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-26.7F, 42.8947F, -56.5304F, 0.7854F, -0.7418F, 0.0F));

		head.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(0, 459).addBox(-4.0F, -2.5F, -7.0F, 8.0F, 7.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.3781F, 41.3089F, -22.3887F, 0.0F, 0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(428, 458).addBox(-4.0F, -2.5F, -8.0F, 8.0F, 7.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.3781F, 41.3089F, -38.0722F, 0.0F, -0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(446, 406).addBox(-18.0F, -4.0858F, -8.0F, 8.0F, 5.0F, 16.0F, new CubeDeformation(0.0F)).texOffs(138, 459).addBox(-12.0F, -0.0858F, -3.0F, 24.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(26.7F, 42.8947F, -56.5304F, 0.0F, 0.7418F, 0.0F));

		head.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(46, 459).addBox(-4.0F, -2.5F, -8.0F, 8.0F, 7.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.3781F, 41.3089F, -38.0722F, 0.0F, 0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(92, 459).addBox(-4.0F, -2.5F, -7.0F, 8.0F, 7.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.3781F, 41.3089F, -22.3887F, 0.0F, -0.0873F, 0.0F));

		head.addOrReplaceChild("cube_r11", CubeListBuilder.create().texOffs(448, 243).addBox(-18.0F, -4.0858F, -8.0F, 8.0F, 5.0F, 16.0F, new CubeDeformation(0.0F)).texOffs(464, 361).addBox(-12.0F, -0.0858F, -3.0F, 24.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(26.7F, 42.8947F, -3.9304F, 0.0F, -0.7418F, 0.0F));

		head.addOrReplaceChild("cube_r12", CubeListBuilder.create().texOffs(308, 446).addBox(10.0F, -4.0858F, -8.0F, 8.0F, 5.0F, 16.0F, new CubeDeformation(0.0F)).texOffs(452, 226).addBox(-12.0F, -0.0858F, -3.0F, 24.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-26.7F, 42.8947F, -56.5304F, 0.0F, -0.7418F, 0.0F));

		head.addOrReplaceChild("cube_r13", CubeListBuilder.create().texOffs(260, 446).addBox(10.0F, -4.0858F, -8.0F, 8.0F, 5.0F, 16.0F, new CubeDeformation(0.0F)).texOffs(452, 234).addBox(-12.0F, -0.0858F, -3.0F, 24.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-26.7F, 42.8947F, -3.9304F, 0.0F, 0.7418F, 0.0F));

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

		head.addOrReplaceChild("cube_r29", CubeListBuilder.create().texOffs(124, 481).addBox(-0.5F, -3.0F, -3.0F, 1.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-23.0F, 12.5089F, -27.2304F, 0.7854F, 0.0F, 0.0F));

		head.addOrReplaceChild("cube_r30", CubeListBuilder.create().texOffs(510, 328).addBox(-2.5F, -2.5F, -1.5F, 5.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.0F, 26.0089F, -56.9304F, 0.124F, -0.1231F, -0.7931F));

		head.addOrReplaceChild("cube_r31", CubeListBuilder.create().texOffs(496, 258).addBox(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.0F, 26.0089F, -57.9304F, 0.124F, -0.1231F, -0.7931F));

		head.addOrReplaceChild("cube_r32", CubeListBuilder.create().texOffs(252, 509).addBox(-2.5F, -2.5F, -1.5F, 5.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(10.0F, 19.0089F, -56.8304F, 0.124F, -0.1231F, -0.7931F));

		head.addOrReplaceChild("cube_r33", CubeListBuilder.create().texOffs(236, 483).addBox(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(10.0F, 19.0089F, -57.8304F, 0.124F, -0.1231F, -0.7931F));

		head.addOrReplaceChild("cube_r34", CubeListBuilder.create().texOffs(236, 509).addBox(-2.5F, -2.5F, -1.5F, 5.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(16.0F, 24.0089F, -56.2304F, 0.2849F, -0.274F, -0.8249F));

		head.addOrReplaceChild("cube_r35", CubeListBuilder.create().texOffs(112, 481).addBox(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(16.0F, 24.0089F, -57.2304F, 0.2849F, -0.274F, -0.8249F));

		head.addOrReplaceChild("cube_r36", CubeListBuilder.create().texOffs(494, 328).addBox(-2.5F, -2.5F, -1.5F, 5.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.0F, 24.0089F, -56.2304F, 0.2849F, 0.274F, 0.8249F));

		head.addOrReplaceChild("cube_r37", CubeListBuilder.create().texOffs(476, 264).addBox(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.0F, 24.0089F, -57.2304F, 0.2849F, 0.274F, 0.8249F));

		head.addOrReplaceChild("cube_r38", CubeListBuilder.create().texOffs(94, 355).addBox(-2.5F, -2.5F, -1.5F, 5.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-10.0F, 19.0089F, -56.8304F, 0.124F, 0.1231F, 0.7931F));

		head.addOrReplaceChild("cube_r39", CubeListBuilder.create().texOffs(464, 264).addBox(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-10.0F, 19.0089F, -57.8304F, 0.124F, 0.1231F, 0.7931F));

		head.addOrReplaceChild("cube_r40", CubeListBuilder.create().texOffs(202, 313).addBox(-2.5F, -2.5F, -1.5F, 5.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0F, 26.0089F, -56.9304F, 0.124F, 0.1231F, 0.7931F));

		head.addOrReplaceChild("cube_r41", CubeListBuilder.create().texOffs(214, 414).addBox(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0F, 26.0089F, -57.9304F, 0.124F, 0.1231F, 0.7931F));

		head.addOrReplaceChild("cube_r42", CubeListBuilder.create().texOffs(202, 303).addBox(-3.5F, -3.5F, -1.5F, 7.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)).texOffs(506, 422).addBox(-4.5F, -4.5F, -0.5F, 9.0F, 9.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 21.0089F, -58.7304F, 0.0F, 0.0F, 0.7854F));

		head.addOrReplaceChild("cube_r43", CubeListBuilder.create().texOffs(260, 442).addBox(-1.0F, -1.5F, -0.5F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(356, 457).addBox(-2.0F, -0.5F, -1.5F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.5222F, 8.058F, -60.8834F, 0.345F, 0.3968F, 1.0263F));

		head.addOrReplaceChild("cube_r44", CubeListBuilder.create().texOffs(68, 433).addBox(-1.0F, -1.5F, -0.5F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(448, 264).addBox(-2.0F, -0.5F, -1.5F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.5222F, 8.058F, -60.8834F, 0.345F, -0.3968F, -1.0263F));

		head.addOrReplaceChild("cube_r45", CubeListBuilder.create().texOffs(432, 22).addBox(-12.0F, 0.0F, -17.0F, 12.0F, 5.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-11.1F, 0.5089F, -55.2304F, 0.3382F, 0.3474F, -0.7691F));

		head.addOrReplaceChild("cube_r46", CubeListBuilder.create().texOffs(432, 0).addBox(0.0F, 0.0F, -17.0F, 12.0F, 5.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(11.1F, 0.5089F, -55.2304F, 0.3382F, -0.3474F, 0.7691F));

		head.addOrReplaceChild("cube_r47", CubeListBuilder.create().texOffs(228, 366).addBox(-11.0F, 0.0F, -18.0F, 22.0F, 6.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.5089F, -55.2304F, 0.48F, 0.0F, 0.0F));

		head.addOrReplaceChild("cube_r48", CubeListBuilder.create().texOffs(94, 365).addBox(-16.0F, 0.0F, -6.0F, 32.0F, 30.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.5089F, 0.7696F, 0.1745F, 0.0F, 0.0F));

		head.addOrReplaceChild("cube_r49", CubeListBuilder.create().texOffs(404, 152).addBox(-25.0F, 1.0F, 0.0F, 25.0F, 7.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(37.0F, 29.5089F, -49.2304F, 0.0F, -0.7854F, 0.0F));

		head.addOrReplaceChild("cube_r50", CubeListBuilder.create().texOffs(404, 132).addBox(0.0F, 1.0F, 0.0F, 25.0F, 7.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-37.0F, 29.5089F, -49.2304F, 0.0F, 0.7854F, 0.0F));

		head.addOrReplaceChild("cube_r51", CubeListBuilder.create().texOffs(402, 112).addBox(0.0F, 1.0F, -13.0F, 25.0F, 7.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-37.0F, 29.5089F, -11.2304F, 0.0F, -0.7854F, 0.0F));

		head.addOrReplaceChild("cube_r52", CubeListBuilder.create().texOffs(308, 390).addBox(-25.0F, 1.0F, -13.0F, 25.0F, 7.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(37.0F, 29.5089F, -11.2304F, 0.0F, 0.7854F, 0.0F));

		head.addOrReplaceChild("cube_r53", CubeListBuilder.create().texOffs(404, 188).addBox(-6.0F, -1.5F, -6.0F, 12.0F, 1.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 42.3089F, -56.2304F, 0.0F, 2.3562F, 0.0F));

		head.addOrReplaceChild("cube_r54", CubeListBuilder.create().texOffs(304, 426).addBox(19.0F, 5.0F, -9.0F, 18.0F, 2.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 34.5089F, -28.2304F, 0.0F, 1.5708F, 0.0F));

		head.addOrReplaceChild("cube_r55", CubeListBuilder.create().texOffs(0, 73).addBox(-37.0F, 0.0F, -19.0F, 74.0F, 10.0F, 38.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 29.5089F, -30.2304F, 0.0F, 1.5708F, 0.0F));

		head.addOrReplaceChild("cube_r56", CubeListBuilder.create().texOffs(0, 282).addBox(-6.0F, 0.0F, -25.0F, 6.0F, 17.0F, 56.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(16.0F, 0.5089F, -30.2304F, 0.0F, 0.0F, -0.3927F));

		head.addOrReplaceChild("cube_r57", CubeListBuilder.create().texOffs(224, 271).addBox(0.0F, 0.0F, -25.0F, 6.0F, 17.0F, 56.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.0F, 0.5089F, -30.2304F, 0.0F, 0.0F, 0.3927F));

		head.addOrReplaceChild("cube_r58", CubeListBuilder.create().texOffs(376, 426).addBox(-1.0F, -1.25F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(198, 414).addBox(-2.0F, -0.25F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 2.8589F, -61.2304F, 0.6346F, -0.678F, -0.4326F));

		head.addOrReplaceChild("cube_r59", CubeListBuilder.create().texOffs(376, 430).mirror().addBox(-1.0F, -1.25F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).mirror(false).texOffs(386, 337).addBox(-2.0F, -0.25F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(12.0F, -0.2411F, -44.2304F, 0.0F, -0.7854F, 0.0F));

		head.addOrReplaceChild("cube_r60", CubeListBuilder.create().texOffs(376, 430).addBox(-1.0F, -1.25F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(208, 437).addBox(-2.0F, -0.25F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.0F, -0.2411F, -44.2304F, 0.0F, 0.7854F, 0.0F));

		// Tilted by -0.48 rad about x at the head origin; its cube_r children inherit that tilt on
		// top of their own rotations, and setupAnim only resets it.
		PartDefinition msl = head.addOrReplaceChild("msl", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.48F, 0.0F, 0.0F));

		msl.addOrReplaceChild("cube_r61", CubeListBuilder.create().texOffs(110, 509).addBox(5.0F, -9.0F, -5.0F, 3.0F, 15.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(484, 506).addBox(0.0F, -9.0F, -5.0F, 3.0F, 15.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(180, 475).addBox(-4.0F, -9.0F, -5.0F, 3.0F, 15.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(416, 462).addBox(9.0F, -9.0F, -5.0F, 3.0F, 15.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(276, 489).addBox(-7.0F, -11.0F, -16.0F, 1.0F, 19.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(464, 369).addBox(-7.0F, -11.0F, -5.0F, 22.0F, 19.0F, 1.0F, new CubeDeformation(0.0F)).texOffs(388, 486).addBox(14.0F, -11.0F, -16.0F, 1.0F, 19.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(384, 406).addBox(-6.0F, -10.0F, -16.0F, 20.0F, 19.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.0F, -7.1879F, 5.4314F, 1.2654F, 0.0F, 0.0F));

		msl.addOrReplaceChild("cube_r62", CubeListBuilder.create().texOffs(364, 504).addBox(-2.5F, -12.0F, -2.5F, 4.0F, 17.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(476, 506).addBox(-1.5F, -13.0F, -1.5F, 2.0F, 18.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.6F, 1.0486F, 1.4706F, 1.3514F, 0.2143F, 0.7617F));

		msl.addOrReplaceChild("cube_r63", CubeListBuilder.create().texOffs(156, 497).addBox(-1.5F, -12.0F, -2.5F, 4.0F, 17.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(380, 504).addBox(-0.5F, -13.0F, -1.5F, 2.0F, 18.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.6F, 1.0486F, 1.4706F, 1.3514F, -0.2143F, -0.7617F));

		msl.addOrReplaceChild("cube_r64", CubeListBuilder.create().texOffs(220, 494).addBox(-1.5F, -12.0F, -2.5F, 4.0F, 17.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(172, 497).addBox(-0.5F, -13.0F, -1.5F, 2.0F, 18.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0F, 4.0486F, 1.4706F, 1.3514F, -0.2143F, -0.7617F));

		msl.addOrReplaceChild("cube_r65", CubeListBuilder.create().texOffs(80, 377).addBox(-1.5F, -13.0F, -1.5F, 2.0F, 18.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(202, 282).addBox(-2.5F, -12.0F, -2.5F, 4.0F, 17.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.0F, 4.0486F, 1.4706F, 1.3514F, 0.2143F, 0.7617F));

		// Gun yaw pivot at y 50.773 and z -56.2304 in head space with no baked rotation, so after
		// the reset its yRot is 0 and the entity's gun yaw alone decides the heading.
		PartDefinition minigun_yaw_rot = head.addOrReplaceChild("minigun_yaw_rot", CubeListBuilder.create(), PartPose.offset(0.0F, 50.773F, -56.2304F));

		minigun_yaw_rot.addOrReplaceChild("cube_r66", CubeListBuilder.create().texOffs(236, 472).addBox(0.0F, -1.0F, -2.0F, 1.0F, 4.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.4039F, -1.2641F, 0.0F, 0.0F, -3.1416F, 0.0F));

		minigun_yaw_rot.addOrReplaceChild("cube_r67", CubeListBuilder.create().texOffs(510, 383).addBox(-0.5F, -2.0F, -4.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.8961F, 1.7359F, 2.0F, 2.5525F, 0.0F, -3.1416F));

		minigun_yaw_rot.addOrReplaceChild("cube_r68", CubeListBuilder.create().texOffs(508, 258).addBox(0.0F, -1.0F, -6.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.4F, -1.4751F, -0.6719F, 0.0F, -3.1416F, 0.0F));

		minigun_yaw_rot.addOrReplaceChild("cube_r69", CubeListBuilder.create().texOffs(510, 377).addBox(-0.5F, -2.0F, -4.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.8961F, 1.7359F, 2.0F, 2.5525F, 0.0F, 3.1416F));

		minigun_yaw_rot.addOrReplaceChild("cube_r70", CubeListBuilder.create().texOffs(356, 446).addBox(-1.0F, -1.0F, -2.0F, 1.0F, 4.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.4039F, -1.2641F, 0.0F, 0.0F, 3.1416F, 0.0F));

		minigun_yaw_rot.addOrReplaceChild("cube_r71", CubeListBuilder.create().texOffs(248, 483).addBox(-1.0F, -1.0F, -6.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.4F, -1.4751F, -0.6719F, 0.0F, 3.1416F, 0.0F));

		minigun_yaw_rot.addOrReplaceChild("cube_r72", CubeListBuilder.create().texOffs(444, 361).addBox(-2.0F, -6.0F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(160, 401).addBox(-1.0F, -6.0F, -1.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -3.0641F, 0.0F, 0.0F, 2.3562F, 0.0F));

		// Zero offset makes the pitch pivot coincide with the yaw pivot, so the gun pitches about
		// the same point it turns about.
		PartDefinition minigun_pitch_rot = minigun_yaw_rot.addOrReplaceChild("minigun_pitch_rot", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		minigun_pitch_rot.addOrReplaceChild("cube_r73", CubeListBuilder.create().texOffs(510, 369).addBox(0.0F, -1.0F, -2.0F, 1.0F, 1.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.3F, 3.1359F, -2.043F, 3.1416F, 0.0F, -2.3562F));

		minigun_pitch_rot.addOrReplaceChild("cube_r74", CubeListBuilder.create().texOffs(110, 355).addBox(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -3.3641F, -2.043F, 3.1416F, 0.0F, -2.3562F));

		minigun_pitch_rot.addOrReplaceChild("cube_r75", CubeListBuilder.create().texOffs(52, 433).addBox(-3.0F, -1.0F, -1.0F, 6.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -0.2641F, 0.0F, 2.3562F, 0.0F, 3.1416F));

		minigun_pitch_rot.addOrReplaceChild("cube_r76", CubeListBuilder.create().texOffs(58, 509).addBox(-2.0F, -2.0F, -5.0F, 4.0F, 4.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -0.2641F, -2.0F, 3.1416F, 0.0F, 3.1416F));

		// Empty marker under the pitch pivot; with no cubes it draws nothing, and this class only
		// resets its pose.
		minigun_pitch_rot.addOrReplaceChild("laser_origin", CubeListBuilder.create(), PartPose.offset(0.0F, -3.3641F, -7.043F));

		// Spin pivot 10.5 units toward negative z from the pitch pivot; cube_r77 and cube_r78 sit
		// at its origin, so changing its zRot rolls the barrel boxes around the pivot's own z
		// axis.
		PartDefinition minigun_barrels_rot = minigun_pitch_rot.addOrReplaceChild("minigun_barrels_rot", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, -10.5F));

		minigun_barrels_rot.addOrReplaceChild("cube_r77", CubeListBuilder.create().texOffs(0, 507).addBox(-0.8132F, -1.1868F, -15.5F, 2.0F, 2.0F, 13.0F, new CubeDeformation(0.0F)).texOffs(432, 44).addBox(0.3889F, -1.3889F, -3.5F, 1.0F, 1.0F, 25.0F, new CubeDeformation(0.0F)).texOffs(0, 433).addBox(-0.2475F, 0.8032F, -3.5F, 1.0F, 1.0F, 25.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 3.1416F, 0.0F, -2.3562F));

		minigun_barrels_rot.addOrReplaceChild("cube_r78", CubeListBuilder.create().texOffs(376, 436).addBox(-0.7525F, 0.8032F, -3.5F, 1.0F, 1.0F, 25.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 3.1416F, 0.0F, 2.3562F));

		// Empty marker 22 units further along negative z inside the spinning frame; with x and y
		// at zero it lies on the spin axis, so the barrel spin rotates it without moving it.
		minigun_barrels_rot.addOrReplaceChild("bullet_origin", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, -22.0F));

		// Antenna pivot; its single child carries a fixed three-axis rotation and nothing in
		// setupAnim changes it.
		PartDefinition antenna = head.addOrReplaceChild("antenna", CubeListBuilder.create(), PartPose.offset(24.0F, 26.7089F, -30.2304F));

		antenna.addOrReplaceChild("cube_r79", CubeListBuilder.create().texOffs(124, 282).addBox(-0.5F, -0.5F, -51.0F, 1.0F, 1.0F, 38.0F, new CubeDeformation(0.0F)).texOffs(86, 509).addBox(-1.5F, -1.5F, -13.0F, 3.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(30, 509).addBox(-3.5F, -3.5F, -4.0F, 7.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)).texOffs(494, 405).addBox(-4.5F, -4.5F, -3.0F, 9.0F, 9.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -1.5708F, -0.7854F, 0.5236F));

		// Hip at x +34.5 with a baked yaw of 0.1745; resetAllParts zeroes that yaw every frame, so
		// after setupAnim only the controller's upperYaw turns this leg.
		PartDefinition leg_lm = head.addOrReplaceChild("leg_lm", CubeListBuilder.create().texOffs(494, 300).addBox(-7.8F, -2.2F, -1.8F, 22.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(494, 308).addBox(-5.8F, -5.2F, -4.8F, 10.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(34.5F, 34.0089F, -38.7304F, 0.0F, 0.1745F, 0.0F));

		// Upper-leg boxes hang 28 units out from the hip pivot with a -0.7854 roll about x; in
		// that frame they span x from -14.6 to 47.2.
		leg_lm.addOrReplaceChild("cube_r80", CubeListBuilder.create().texOffs(442, 315).addBox(-14.6F, -5.4F, -5.6F, 15.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(402, 92).addBox(-0.2F, -5.0F, -5.0F, 30.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).texOffs(228, 426).addBox(-0.2F, -4.0F, -4.0F, 30.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).texOffs(480, 435).addBox(29.6F, -5.4F, -5.6F, 10.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(444, 506).addBox(39.2F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(28.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		// Segment pivot 70 units out from the hip along x; applyLegPose rotates it and sets its
		// xScale, so the stretch scales everything below it along the leg, measured from this
		// pivot.
		PartDefinition s8 = leg_lm.addOrReplaceChild("s8", CubeListBuilder.create(), PartPose.offset(70.0F, 0.0F, 0.0F));

		// The -17 offset shifts the boxes back: starting at 19.6 and ending at 160.6, the lower
		// leg covers x 2.6 to 143.6 in segment space.
		s8.addOrReplaceChild("cube_r81", CubeListBuilder.create().texOffs(0, 489).addBox(143.6F, -4.4F, -4.6F, 13.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 168).addBox(55.6F, -4.4F, -4.6F, 105.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(224, 257).addBox(55.6F, -3.4F, -3.6F, 105.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)).texOffs(0, 355).addBox(19.6F, -5.4F, -5.6F, 36.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-17.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		// Foot pivot uses the same -17 shift, so its rod at 160.6 to 178.6 lands at 143.6 to 161.6
		// in segment space, continuing straight past the end of the lower leg.
		PartDefinition foot2 = s8.addOrReplaceChild("foot2", CubeListBuilder.create(), PartPose.offset(-17.0F, 0.0F, 0.0F));

		foot2.addOrReplaceChild("cube_r82", CubeListBuilder.create().texOffs(160, 418).addBox(160.6F, -0.4F, -0.6F, 18.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		// The remaining left legs repeat this layout with their own hip position and baked yaw,
		// and the x roll sign alternates from one leg to the next in build order.
		PartDefinition leg_lr = head.addOrReplaceChild("leg_lr", CubeListBuilder.create().texOffs(494, 272).addBox(-7.8F, -2.2F, -2.2F, 22.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(494, 280).addBox(-5.8F, -5.2F, -5.2F, 10.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(34.5F, 34.0089F, -21.7304F, 0.0F, -0.1745F, 0.0F));

		leg_lr.addOrReplaceChild("cube_r83", CubeListBuilder.create().texOffs(442, 293).addBox(-14.6F, -5.4F, -5.4F, 15.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(402, 92).addBox(-0.2F, -5.0F, -5.0F, 30.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).texOffs(152, 421).addBox(-0.2F, -4.0F, -4.0F, 30.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).texOffs(412, 480).addBox(29.6F, -5.4F, -5.4F, 10.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(498, 504).addBox(39.2F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(28.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition s7 = leg_lr.addOrReplaceChild("s7", CubeListBuilder.create(), PartPose.offset(70.0F, 0.0F, 0.0F));

		s7.addOrReplaceChild("cube_r84", CubeListBuilder.create().texOffs(454, 488).addBox(143.6F, -4.4F, -4.4F, 13.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 168).addBox(55.6F, -4.4F, -4.4F, 105.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(224, 257).addBox(55.6F, -3.4F, -3.4F, 105.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)).texOffs(348, 315).addBox(19.6F, -5.4F, -5.4F, 36.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-17.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition foot3 = s7.addOrReplaceChild("foot3", CubeListBuilder.create(), PartPose.offset(-17.0F, 0.0F, 0.0F));

		foot3.addOrReplaceChild("cube_r85", CubeListBuilder.create().texOffs(160, 416).addBox(160.6F, -0.4F, -0.4F, 18.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition leg_lb = head.addOrReplaceChild("leg_lb", CubeListBuilder.create().texOffs(494, 264).addBox(-7.8F, -2.2F, -1.8F, 22.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(490, 0).addBox(-5.8F, -5.2F, -4.8F, 10.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(29.5F, 34.0089F, -1.7304F, 0.0F, -0.7418F, 0.0F));

		leg_lb.addOrReplaceChild("cube_r86", CubeListBuilder.create().texOffs(442, 271).addBox(-14.6F, -5.4F, -5.6F, 15.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(402, 92).addBox(-0.2F, -5.0F, -5.0F, 30.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).texOffs(76, 421).addBox(-0.2F, -4.0F, -4.0F, 30.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).texOffs(480, 150).addBox(29.6F, -5.4F, -5.6F, 10.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(332, 504).addBox(39.2F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(28.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		PartDefinition s6 = leg_lb.addOrReplaceChild("s6", CubeListBuilder.create(), PartPose.offset(70.0F, 0.0F, 0.0F));

		s6.addOrReplaceChild("cube_r87", CubeListBuilder.create().texOffs(344, 486).addBox(143.6F, -4.4F, -4.6F, 13.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 168).addBox(55.6F, -4.4F, -4.6F, 105.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 254).addBox(55.6F, -3.4F, -3.6F, 105.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)).texOffs(348, 293).addBox(19.6F, -5.4F, -5.6F, 36.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-17.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		PartDefinition foot4 = s6.addOrReplaceChild("foot4", CubeListBuilder.create(), PartPose.offset(-17.0F, 0.0F, 0.0F));

		foot4.addOrReplaceChild("cube_r88", CubeListBuilder.create().texOffs(160, 414).addBox(160.6F, -0.4F, -0.6F, 18.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		PartDefinition leg_lf = head.addOrReplaceChild("leg_lf", CubeListBuilder.create().texOffs(484, 62).addBox(-7.8F, -2.2F, -2.2F, 22.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(236, 489).addBox(-5.8F, -5.2F, -5.2F, 10.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(29.5F, 34.0089F, -58.7304F, 0.0F, 0.7418F, 0.0F));

		leg_lf.addOrReplaceChild("cube_r89", CubeListBuilder.create().texOffs(208, 442).addBox(-14.6F, -5.4F, -5.4F, 15.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(402, 92).addBox(-0.2F, -5.0F, -5.0F, 30.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).texOffs(0, 417).addBox(-0.2F, -4.0F, -4.0F, 30.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).texOffs(480, 128).addBox(29.6F, -5.4F, -5.4F, 10.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(412, 502).addBox(39.2F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(28.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition s5 = leg_lf.addOrReplaceChild("s5", CubeListBuilder.create(), PartPose.offset(70.0F, 0.0F, 0.0F));

		s5.addOrReplaceChild("cube_r90", CubeListBuilder.create().texOffs(484, 44).addBox(143.6F, -4.4F, -4.4F, 13.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 168).addBox(55.6F, -4.4F, -4.4F, 105.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(224, 243).addBox(55.6F, -3.4F, -3.4F, 105.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)).texOffs(348, 271).addBox(19.6F, -5.4F, -5.4F, 36.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-17.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition foot = s5.addOrReplaceChild("foot", CubeListBuilder.create(), PartPose.offset(-17.0F, 0.0F, 0.0F));

		foot.addOrReplaceChild("cube_r91", CubeListBuilder.create().texOffs(406, 363).addBox(160.6F, -0.4F, -0.4F, 18.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// Right legs mirror the left along x: hip boxes extend toward negative x, segment pivots
		// sit at -70 and cube offsets at +17, so a larger xScale pushes the foot further toward
		// negative x.
		PartDefinition leg_rf = head.addOrReplaceChild("leg_rf", CubeListBuilder.create().texOffs(482, 345).addBox(-14.2F, -2.2F, -2.2F, 22.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(84, 489).addBox(-4.2F, -5.2F, -5.2F, 10.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-29.5F, 34.0089F, -58.7304F, 0.0F, -0.7418F, 0.0F));

		leg_rf.addOrReplaceChild("cube_r92", CubeListBuilder.create().texOffs(156, 437).addBox(-0.4F, -5.4F, -5.4F, 15.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(0, 377).addBox(-29.8F, -5.0F, -5.0F, 30.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).texOffs(304, 410).addBox(-29.8F, -4.0F, -4.0F, 30.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).texOffs(138, 475).addBox(-39.6F, -5.4F, -5.4F, 10.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(300, 501).addBox(-47.2F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-28.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition s4 = leg_rf.addOrReplaceChild("s4", CubeListBuilder.create(), PartPose.offset(-70.0F, 0.0F, 0.0F));

		s4.addOrReplaceChild("cube_r93", CubeListBuilder.create().texOffs(300, 483).addBox(-156.6F, -4.4F, -4.4F, 13.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 222).addBox(-160.6F, -4.4F, -4.4F, 105.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 240).addBox(-160.6F, -3.4F, -3.4F, 105.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)).texOffs(312, 344).addBox(-55.6F, -5.4F, -5.4F, 36.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(17.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition foot5 = s4.addOrReplaceChild("foot5", CubeListBuilder.create(), PartPose.offset(17.0F, 0.0F, 0.0F));

		foot5.addOrReplaceChild("cube_r94", CubeListBuilder.create().texOffs(406, 361).addBox(-178.6F, -0.4F, -0.4F, 18.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition leg_rb = head.addOrReplaceChild("leg_rb", CubeListBuilder.create().texOffs(482, 104).addBox(-14.2F, -2.2F, -1.8F, 22.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(44, 489).addBox(-4.2F, -5.2F, -4.8F, 10.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-29.5F, 34.0089F, -1.7304F, 0.0F, 0.7418F, 0.0F));

		leg_rb.addOrReplaceChild("cube_r95", CubeListBuilder.create().texOffs(52, 437).addBox(-0.4F, -5.4F, -5.6F, 15.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(402, 92).addBox(-29.8F, -5.0F, -5.0F, 30.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).texOffs(406, 337).addBox(-29.8F, -4.0F, -4.0F, 30.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).texOffs(194, 472).addBox(-39.6F, -5.4F, -5.6F, 10.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(124, 497).addBox(-47.2F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-28.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		PartDefinition s2 = leg_rb.addOrReplaceChild("s2", CubeListBuilder.create(), PartPose.offset(-70.0F, 0.0F, 0.0F));

		s2.addOrReplaceChild("cube_r96", CubeListBuilder.create().texOffs(482, 188).addBox(-156.6F, -4.4F, -4.6F, 13.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 168).addBox(-160.6F, -4.4F, -4.6F, 105.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(228, 215).addBox(-160.6F, -3.4F, -3.6F, 105.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)).texOffs(124, 343).addBox(-55.6F, -5.4F, -5.6F, 36.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(17.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		PartDefinition foot8 = s2.addOrReplaceChild("foot8", CubeListBuilder.create(), PartPose.offset(17.0F, 0.0F, 0.0F));

		foot8.addOrReplaceChild("cube_r97", CubeListBuilder.create().texOffs(348, 339).addBox(-178.6F, -0.4F, -0.6F, 18.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		PartDefinition leg_rr = head.addOrReplaceChild("leg_rr", CubeListBuilder.create().texOffs(482, 337).addBox(-14.2F, -2.2F, -2.2F, 22.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(180, 494).addBox(-4.2F, -5.2F, -5.2F, 10.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-34.5F, 34.0089F, -21.7304F, 0.0F, 0.1745F, 0.0F));

		leg_rr.addOrReplaceChild("cube_r98", CubeListBuilder.create().texOffs(104, 437).addBox(-0.4F, -5.4F, -5.4F, 15.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(402, 92).addBox(-29.8F, -5.0F, -5.0F, 30.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).texOffs(228, 410).addBox(-29.8F, -4.0F, -4.0F, 30.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).texOffs(474, 458).addBox(-39.6F, -5.4F, -5.4F, 10.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(498, 488).addBox(-47.2F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-28.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition s3 = leg_rr.addOrReplaceChild("s3", CubeListBuilder.create(), PartPose.offset(-70.0F, 0.0F, 0.0F));

		s3.addOrReplaceChild("cube_r99", CubeListBuilder.create().texOffs(482, 206).addBox(-156.6F, -4.4F, -4.4F, 13.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 168).addBox(-160.6F, -4.4F, -4.4F, 105.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(228, 229).addBox(-160.6F, -3.4F, -3.4F, 105.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)).texOffs(218, 344).addBox(-55.6F, -5.4F, -5.4F, 36.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(17.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition foot7 = s3.addOrReplaceChild("foot7", CubeListBuilder.create(), PartPose.offset(17.0F, 0.0F, 0.0F));

		foot7.addOrReplaceChild("cube_r100", CubeListBuilder.create().texOffs(348, 341).addBox(-178.6F, -0.4F, -0.4F, 18.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition leg_rm = head.addOrReplaceChild("leg_rm", CubeListBuilder.create().texOffs(482, 96).addBox(-14.2F, -2.2F, -1.8F, 22.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(490, 20).addBox(-4.2F, -5.2F, -4.8F, 10.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-34.5F, 34.0089F, -38.7304F, 0.0F, -0.1745F, 0.0F));

		leg_rm.addOrReplaceChild("cube_r101", CubeListBuilder.create().texOffs(428, 436).addBox(-0.4F, -5.4F, -5.6F, 15.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(402, 92).addBox(-29.8F, -5.0F, -5.0F, 30.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).texOffs(404, 172).addBox(-29.8F, -4.0F, -4.0F, 30.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).texOffs(258, 467).addBox(-39.6F, -5.4F, -5.6F, 10.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)).texOffs(496, 242).addBox(-47.2F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-28.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		PartDefinition s = leg_rm.addOrReplaceChild("s", CubeListBuilder.create(), PartPose.offset(-70.0F, 0.0F, 0.0F));

		s.addOrReplaceChild("cube_r102", CubeListBuilder.create().texOffs(482, 78).addBox(-156.6F, -4.4F, -4.6F, 13.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(0, 168).addBox(-160.6F, -4.4F, -4.6F, 105.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).texOffs(228, 229).addBox(-160.6F, -3.4F, -3.6F, 105.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)).texOffs(124, 321).addBox(-55.6F, -5.4F, -5.6F, 36.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(17.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		PartDefinition foot6 = s.addOrReplaceChild("foot6", CubeListBuilder.create(), PartPose.offset(17.0F, 0.0F, 0.0F));

		foot6.addOrReplaceChild("cube_r103", CubeListBuilder.create().texOffs(348, 337).addBox(-178.6F, -0.4F, -0.6F, 18.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));
		// The two sizes are the texture dimensions that the texOffs pixel coordinates are divided
		// by when UVs are built, so every texOffs above refers to a 1024 by 1024 image.
		return LayerDefinition.create(meshdefinition, 1024, 1024);
	}

	/**
	 * Poses the model for one entity and frame. Everything is reset first, so each later change is
	 * an offset added to the rest pose rather than to the previous frame's result.
	 */
	@Override
	public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
	{
		this.resetAllParts();

		// Exploded pieces keep the rest pose with hip yaw zeroed; their bend and placement come
		// from renderDetachedLeg at draw time.
		if (entity instanceof EntitySpidertronExplodedPartEntity)
		{
			return;
		}

		// The controller receives the entity, the frame time and the rest height; this method
		// reads only bodyY and the eight leg poses it returns.
		SpidertronProceduralController.SpiderclankerPose pose = SpidertronProceduralController.getTwoSegmentPose(entity, ageInTicks, BODY_BASE_Y);
		// Assigned, not added: pose.bodyY replaces the rest height of -6.5089 outright.
		this.head.y = pose.bodyY;

		// Indices 0 to 7 go to leg_lf, leg_lm, leg_lr, leg_lb, leg_rf, leg_rm, leg_rr, leg_rb;
		// renderExplodedPart uses this same order shifted by one, type 1 for leg_lf up to type 8
		// for leg_rb, so reordering one list requires reordering the other.
		this.applyLegPose(this.leg_lf, this.s5, pose.leg(0));
		this.applyLegPose(this.leg_lm, this.s8, pose.leg(1));
		this.applyLegPose(this.leg_lr, this.s7, pose.leg(2));
		this.applyLegPose(this.leg_lb, this.s6, pose.leg(3));
		this.applyLegPose(this.leg_rf, this.s4, pose.leg(4));
		this.applyLegPose(this.leg_rm, this.s, pose.leg(5));
		this.applyLegPose(this.leg_rr, this.s3, pose.leg(6));
		this.applyLegPose(this.leg_rb, this.s2, pose.leg(7));

		// Gun aim and barrel spin apply only to the full entity class; any other entity leaves the
		// gun parts at rest.
		if (entity instanceof EntitySpidertronEntity spidertron)
		{
			// Yaw is subtracted, so a positive gun yaw gives the pivot a negative yRot, while
			// pitch is added with its sign unchanged.
			this.minigun_yaw_rot.yRot -= spidertron.getSpidertronGunYaw();
			this.minigun_pitch_rot.xRot += spidertron.getSpidertronGunPitch();
			// Rate in radians per tick: a fixed 2.7 while firing, otherwise charge progress times
			// 1.15, so a progress of 0.5 gives 0.575.
			float spinSpeed = spidertron.isSpidertronMinigunFiring() ? 2.7F : spidertron.getSpidertronMinigunChargeProgress(0.0F) * 1.15F;
			// The angle is a running total per entity, advanced by the ticks elapsed since the last
			// frame times the current rate. The cube has no visible difference between whole
			// turns.
			float[] spin = this.barrelSpin.computeIfAbsent(entity, e -> new float[] {ageInTicks, 0.0F});
			// Elapsed can be fractional because ageInTicks includes the partial tick; on an
			// entity's first frame the stored time equals ageInTicks, so elapsed is 0 and the
			// barrels start at angle 0.
			float elapsed = ageInTicks - spin[0];
			// Stored before the angle update so the next frame measures its elapsed time from this
			// one.
			spin[0] = ageInTicks;
			// Example: angle 6.0, elapsed 0.5 and firing rate 2.7 give 6.0 + 1.35 = 7.35, and 7.35
			// % 6.2832 = 1.0668; taking the remainder keeps the stored angle small so float
			// precision holds up over long runs. Java's % takes the sign of the dividend, so a
			// negative elapsed yields a negative angle.
			spin[1] = (spin[1] + elapsed * spinSpeed) % ((float) Math.PI * 2.0F);
			// Added to the reset zRot, which is 0 for this pivot, so the running angle is the
			// whole spin.
			this.minigun_barrels_rot.zRot += spin[1];
		}
	}

	/**
	 * Adds the controller's rotations to the reset pose of a hip and its segment; the hip's baked
	 * x and z rotations are zero and setupAnim has zeroed its yaw, so the upper values become the
	 * hip's whole rotation.
	 */
	private void applyLegPose(ModelPart upper, ModelPart lower, SpidertronProceduralController.TwoSegmentLegPose pose)
	{
		upper.xRot += pose.upperPitch;
		upper.yRot += pose.upperYaw;
		upper.zRot += pose.upperRoll;
		lower.xRot += pose.lowerPitch;
		lower.yRot += pose.lowerYaw;
		lower.zRot += pose.lowerRoll;
		// Assigned rather than multiplied, so lowerStretch is the segment's absolute scale along
		// its local x; 1.2 lengthens the lower leg and carries the foot child outward, moving the
		// rod end at 161.6 to about 193.9.
		lower.xScale = pose.lowerStretch;
	}

	/**
	 * Restores every part held in a field to its baked pose, then forces hip yaw to 0 and segment
	 * xScale to 1 so neither the baked yaw nor last frame's stretch leaks into the next pose.
	 */
	private void resetAllParts()
	{
		// The cube_r children are never rotated by this class, so only the named parts need
		// resetting.
		this.head.resetPose();
		this.msl.resetPose();
		this.minigun_yaw_rot.resetPose();
		this.minigun_pitch_rot.resetPose();
		this.laser_origin.resetPose();
		this.minigun_barrels_rot.resetPose();
		this.bullet_origin.resetPose();

		this.antenna.resetPose();
		this.leg_lm.resetPose();
		// Must follow resetPose, which has just restored this hip's baked yaw of 0.1745; swapping
		// the two lines would bring that yaw back.
		this.leg_lm.yRot = 0.0F;
		this.s8.resetPose();
		this.foot2.resetPose();
		this.leg_lr.resetPose();
		this.leg_lr.yRot = 0.0F;
		this.s7.resetPose();
		this.foot3.resetPose();
		this.leg_lb.resetPose();
		this.leg_lb.yRot = 0.0F;
		this.s6.resetPose();
		this.foot4.resetPose();
		this.leg_lf.resetPose();
		this.leg_lf.yRot = 0.0F;
		this.s5.resetPose();
		this.foot.resetPose();
		this.leg_rf.resetPose();
		this.leg_rf.yRot = 0.0F;
		this.s4.resetPose();
		this.foot5.resetPose();
		this.leg_rb.resetPose();
		this.leg_rb.yRot = 0.0F;
		this.s2.resetPose();
		this.foot8.resetPose();
		this.leg_rr.resetPose();
		this.leg_rr.yRot = 0.0F;
		this.s3.resetPose();
		this.foot7.resetPose();
		this.leg_rm.resetPose();
		this.leg_rm.yRot = 0.0F;
		this.s.resetPose();
		this.foot6.resetPose();
		// The stretch applyLegPose writes is set back to 1 here; exploded pieces skip applyLegPose
		// and rely on this to draw at normal length.
		this.s8.xScale = 1.0F;
		this.s7.xScale = 1.0F;
		this.s6.xScale = 1.0F;
		this.s5.xScale = 1.0F;
		this.s4.xScale = 1.0F;
		this.s2.xScale = 1.0F;
		this.s3.xScale = 1.0F;
		this.s.xScale = 1.0F;
	}

	/**
	 * Draws either the normal full tree or, with an exploded part selected, just that piece with
	 * its alpha packed into the color's top byte; both paths draw whatever pose setupAnim last
	 * left on the parts.
	 */
	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color)
	{
		if (this.explodedPartType != EXPLODED_PART_NONE)
		{
			// Example: alpha 0.5 gives (int) 127.5 = 127, alpha 1.3 gives 331 and clamps to 255,
			// and a negative alpha clamps to 0.
			int alpha = Mth.clamp((int) (this.explodedPartAlpha * 255.0F), 0, 255);
			// Keeps the low 24 bits of the incoming color and replaces the top byte, so 0xFFAABBCC
			// with alpha 127 becomes 0x7FAABBCC; the caller's own alpha is discarded on this path.
			this.renderExplodedPart(poseStack, vertexConsumer, packedLight, packedOverlay, (alpha << 24) | (color & 0x00FFFFFF));
			return;
		}

		// Rendering head draws every part, since all of them descend from it.
		head.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}

	/**
	 * Selects a piece with no bend, no settle and full opacity; passing EXPLODED_PART_NONE returns
	 * the model to normal rendering.
	 */
	public void setExplodedPartType(int partType)
	{
		this.setExplodedPart(partType, 0.0F);
	}

	/**
	 * Same with a joint bend in degrees; settle defaults to 0 and alpha to 1.
	 */
	public void setExplodedPart(int partType, float jointBendDegrees)
	{
		this.setExplodedPart(partType, jointBendDegrees, 0.0F, 1.0F);
	}

	/**
	 * Stores all four values on the model instance rather than per entity, so they carry into
	 * later renders of any entity drawn with this instance until a caller sets them again.
	 */
	public void setExplodedPart(int partType, float jointBendDegrees, float groundSettle, float alpha)
	{
		this.explodedPartType = partType;
		this.explodedPartJointBend = jointBendDegrees;
		this.explodedPartGroundSettle = groundSettle;
		this.explodedPartAlpha = alpha;
	}

	/**
	 * Runs the stored type through SpidertronExplodedPartType.clamp and dispatches; each leg case
	 * passes the hip and its segment, the same pairs setupAnim gives applyLegPose.
	 */
	private void renderExplodedPart(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color)
	{
		// 1-8 are the detached legs; anything else renders the body without legs
		switch (SpidertronExplodedPartType.clamp(this.explodedPartType))
		{
			case 1 -> this.renderDetachedLeg(this.leg_lf, this.s5, poseStack, vertexConsumer, packedLight, packedOverlay, color);
			case 2 -> this.renderDetachedLeg(this.leg_lm, this.s8, poseStack, vertexConsumer, packedLight, packedOverlay, color);
			case 3 -> this.renderDetachedLeg(this.leg_lr, this.s7, poseStack, vertexConsumer, packedLight, packedOverlay, color);
			case 4 -> this.renderDetachedLeg(this.leg_lb, this.s6, poseStack, vertexConsumer, packedLight, packedOverlay, color);
			case 5 -> this.renderDetachedLeg(this.leg_rf, this.s4, poseStack, vertexConsumer, packedLight, packedOverlay, color);
			case 6 -> this.renderDetachedLeg(this.leg_rm, this.s, poseStack, vertexConsumer, packedLight, packedOverlay, color);
			case 7 -> this.renderDetachedLeg(this.leg_rr, this.s3, poseStack, vertexConsumer, packedLight, packedOverlay, color);
			case 8 -> this.renderDetachedLeg(this.leg_rb, this.s2, poseStack, vertexConsumer, packedLight, packedOverlay, color);
			default -> this.renderHeadOnly(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		}
	}

	/**
	 * Draws the body and gun without legs by hiding the eight hips, which also hides their
	 * segments and feet as children, then restores the earlier flags so the next full render still
	 * shows the legs.
	 */
	private void renderHeadOnly(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color)
	{
		// Saved rather than later forced to true, so a leg that was already hidden stays hidden
		// after this call.
		boolean lf = this.leg_lf.visible;
		boolean lm = this.leg_lm.visible;
		boolean lr = this.leg_lr.visible;
		boolean lb = this.leg_lb.visible;
		boolean rf = this.leg_rf.visible;
		boolean rm = this.leg_rm.visible;
		boolean rr = this.leg_rr.visible;
		boolean rb = this.leg_rb.visible;
		// A ModelPart with visible set to false is skipped together with all of its children.
		this.leg_lf.visible = false;
		this.leg_lm.visible = false;
		this.leg_lr.visible = false;
		this.leg_lb.visible = false;
		this.leg_rf.visible = false;
		this.leg_rm.visible = false;
		this.leg_rr.visible = false;
		this.leg_rb.visible = false;
		this.head.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		this.leg_lf.visible = lf;
		this.leg_lm.visible = lm;
		this.leg_lr.visible = lr;
		this.leg_lb.visible = lb;
		this.leg_rf.visible = rf;
		this.leg_rm.visible = rm;
		this.leg_rr.visible = rr;
		this.leg_rb.visible = rb;
	}

	/**
	 * Draws one leg chain alone, with its hip pivot moved to the pose stack origin and its lower
	 * joint bent by the stored angle, then puts back every value it changed so the shared parts
	 * stay as setupAnim left them.
	 */
	private void renderDetachedLeg(ModelPart leg, ModelPart lowerSegment, PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color)
	{
		float x = leg.x;
		float y = leg.y;
		float z = leg.z;
		float lowerXRot = lowerSegment.xRot;
		float lowerYRot = lowerSegment.yRot;
		float lowerZRot = lowerSegment.zRot;
		// Example: a jointBend of 30 degrees becomes 0.5236 rad.
		float bendRadians = this.explodedPartJointBend * Mth.DEG_TO_RAD;
		// Clamped so settle can only blend between the two ratio pairs below and never extrapolate
		// past either.
		float settle = Mth.clamp(this.explodedPartGroundSettle, 0.0F, 1.0F);

		// Zeroing the hip offset places its pivot at the current pose stack origin, so the
		// caller's transforms alone position the piece.
		leg.x = 0.0F;
		leg.y = 0.0F;
		leg.z = 0.0F;
		// Yaw takes the full bend; z and x take fractions that grow with settle. With 0.5236 rad
		// and settle 0.5, the z factor lerp(0.5, 0.18, 0.42) = 0.30 adds 0.157 rad and the x
		// factor 0.14 adds 0.0733 rad.
		lowerSegment.yRot += bendRadians;
		lowerSegment.zRot += bendRadians * Mth.lerp(settle, 0.18F, 0.42F);
		lowerSegment.xRot += bendRadians * Mth.lerp(settle, 0.08F, 0.2F);

		// Only this leg's subtree is drawn, because rendering starts at the hip instead of at
		// head.
		leg.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		// Restoring is needed because the bend is added with +=; without it, repeated renders with
		// no setupAnim in between would stack the bend each time.
		lowerSegment.xRot = lowerXRot;
		lowerSegment.yRot = lowerYRot;
		lowerSegment.zRot = lowerZRot;
		leg.x = x;
		leg.y = y;
		leg.z = z;
	}
}
