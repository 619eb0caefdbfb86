/*
 * Builds and animates a long segmented eel model for Minecraft. createBodyLayer lays out a part
 * tree rooted at "head", where bodys1 through bodys10tip each hang off the previous segment so
 * their rotations add up along the tail, and the constructor looks the same parts up by name. Each
 * frame, setupAnim resets every pose and fetches the eel's SmoothAnimationState from a static weak
 * cache. It advances that state at most once per game tick, interpolates it by the partial tick,
 * and lets four animate methods add rotations and scales onto the reset poses. renderToBuffer
 * draws only head, which carries every other part.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.WeakHashMap;

import net.mcreator.rtc.entity.EntityGelstormEelEntity;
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

/**
 * T is bound to EntityGelstormEelEntity so setupAnim can read the entity's behaviour flags, look
 * amounts, movement and body yaw without casting.
 */
public class GelstormEelModel<T extends EntityGelstormEelEntity> extends EntityModel<T> {
	/**
	 * Holds one smoothing state per entity instance across frames, because a single model instance
	 * renders every eel and cannot hold per-eel values in fields; weak keys let an entry drop once
	 * nothing else references the entity.
	 */
	private static final WeakHashMap<EntityGelstormEelEntity, SmoothAnimationState> ANIMATION_CACHE = new WeakHashMap<>();

	private static final float TAU = (float) (Math.PI * 2.0);
	/**
	 * A whole number of turns (96 × 2π ≈ 603.2); updateOneTick subtracts it from the swim phase so
	 * the float stays bounded instead of growing for the eel's whole life.
	 */
	private static final float PHASE_WRAP_LIMIT = TAU * 96.0F;

	/**
	 * Key under which createBodyLayer's definition is registered and later baked into the
	 * ModelPart passed to the constructor.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.parse("rtc:gelstorm_eel"), "main");
	private final ModelPart head;
	private final ModelPart mainheadbase;
	private final ModelPart right_eyestalk;
	private final ModelPart right_eye;
	private final ModelPart left_eyestalk;
	private final ModelPart left_eye;
	private final ModelPart left_jaw;
	private final ModelPart right_jaw;
	private final ModelPart head_dorsal;
	private final ModelPart hds1;
	private final ModelPart hds2;
	private final ModelPart bodys1;
	private final ModelPart bodys2;
	private final ModelPart bodys3;
	private final ModelPart s3dorsal;
	private final ModelPart s3leftfin;
	private final ModelPart s3leftfintip;
	private final ModelPart s3rightfin;
	private final ModelPart s3rightfintip;
	private final ModelPart s3bottomfin;
	private final ModelPart s3biolum;
	private final ModelPart bodys4;
	private final ModelPart s4dorsal;
	private final ModelPart s4rightfin;
	private final ModelPart s4rightfintip;
	private final ModelPart s4leftfin;
	private final ModelPart s4leftfintip;
	private final ModelPart bodys5;
	private final ModelPart s5dorsal;
	private final ModelPart s5leftfin;
	private final ModelPart s5leftfintip;
	private final ModelPart s5rightfin;
	private final ModelPart s5rightfintip;
	private final ModelPart bodys6;
	private final ModelPart biolum2;
	private final ModelPart s6dorsaltop;
	private final ModelPart s6leftfin;
	private final ModelPart s6rightfin;
	private final ModelPart s6bottomfin;
	private final ModelPart bodys7;
	private final ModelPart bodys8;
	private final ModelPart bodys9;
	private final ModelPart bodys10tip;
	private final ModelPart tipfin_bv;
	private final ModelPart tipfin_tv;
	private final ModelPart tipfin_lh;
	private final ModelPart tipfin_rh;
	private final ModelPart tailbiolum;

	/**
	 * Every name and parent path here has to match createBodyLayer exactly; the rotated "block_r"
	 * helper parts are not looked up because they move with the parents that are.
	 */
	public GelstormEelModel(ModelPart root) {
		this.head = root.getChild("head");
		this.mainheadbase = this.head.getChild("mainheadbase");
		this.right_eyestalk = this.head.getChild("right_eyestalk");
		this.right_eye = this.right_eyestalk.getChild("right_eye");
		this.left_eyestalk = this.head.getChild("left_eyestalk");
		this.left_eye = this.left_eyestalk.getChild("left_eye");
		this.left_jaw = this.head.getChild("left_jaw");
		this.right_jaw = this.head.getChild("right_jaw");
		this.head_dorsal = this.head.getChild("head_dorsal");
		this.hds1 = this.head_dorsal.getChild("hds1");
		this.hds2 = this.hds1.getChild("hds2");
		this.bodys1 = this.head.getChild("bodys1");
		this.bodys2 = this.bodys1.getChild("bodys2");
		this.bodys3 = this.bodys2.getChild("bodys3");
		this.s3dorsal = this.bodys3.getChild("s3dorsal");
		this.s3leftfin = this.bodys3.getChild("s3leftfin");
		this.s3leftfintip = this.s3leftfin.getChild("s3leftfintip");
		this.s3rightfin = this.bodys3.getChild("s3rightfin");
		this.s3rightfintip = this.s3rightfin.getChild("s3rightfintip");
		this.s3bottomfin = this.bodys3.getChild("s3bottomfin");
		this.s3biolum = this.bodys3.getChild("s3biolum");
		this.bodys4 = this.bodys3.getChild("bodys4");
		this.s4dorsal = this.bodys4.getChild("s4dorsal");
		this.s4rightfin = this.bodys4.getChild("s4rightfin");
		this.s4rightfintip = this.s4rightfin.getChild("s4rightfintip");
		this.s4leftfin = this.bodys4.getChild("s4leftfin");
		this.s4leftfintip = this.s4leftfin.getChild("s4leftfintip");
		this.bodys5 = this.bodys4.getChild("bodys5");
		this.s5dorsal = this.bodys5.getChild("s5dorsal");
		this.s5leftfin = this.bodys5.getChild("s5leftfin");
		this.s5leftfintip = this.s5leftfin.getChild("s5leftfintip");
		this.s5rightfin = this.bodys5.getChild("s5rightfin");
		this.s5rightfintip = this.s5rightfin.getChild("s5rightfintip");
		this.bodys6 = this.bodys5.getChild("bodys6");
		this.biolum2 = this.bodys6.getChild("biolum2");
		this.s6dorsaltop = this.bodys6.getChild("s6dorsaltop");
		this.s6leftfin = this.bodys6.getChild("s6leftfin");
		this.s6rightfin = this.bodys6.getChild("s6rightfin");
		this.s6bottomfin = this.bodys6.getChild("s6bottomfin");
		this.bodys7 = this.bodys6.getChild("bodys7");
		this.bodys8 = this.bodys7.getChild("bodys8");
		this.bodys9 = this.bodys8.getChild("bodys9");
		this.bodys10tip = this.bodys9.getChild("bodys10tip");
		this.tipfin_bv = this.bodys10tip.getChild("tipfin_bv");
		this.tipfin_tv = this.bodys10tip.getChild("tipfin_tv");
		this.tipfin_lh = this.bodys10tip.getChild("tipfin_lh");
		this.tipfin_rh = this.bodys10tip.getChild("tipfin_rh");
		this.tailbiolum = this.bodys9.getChild("tailbiolum");
	}

	/**
	 * Texture is 256 × 256, and head sits at (0, 25, 4) as the pivot that the whole body swings
	 * around.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Head has no cubes of its own, so it acts purely as a pivot that its children hang from.
		PartDefinition head = partdefinition.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offset(0.0F, 25.0F, 4.0F));

		head.addOrReplaceChild("mainheadbase", CubeListBuilder.create().texOffs(52, 122).addBox(-7.0F, -9.0F, -18.0F, 14.0F, 1.0F, 14.0F, new CubeDeformation(0.0F))
		.texOffs(82, 35).addBox(-8.0F, -8.0F, -19.0F, 16.0F, 1.0F, 19.0F, new CubeDeformation(0.0F))
		.texOffs(82, 58).addBox(-9.0F, -7.0F, -20.0F, 18.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(0, 66).addBox(-10.0F, -7.0F, -16.0F, 20.0F, 12.0F, 18.0F, new CubeDeformation(0.0F))
		.texOffs(86, 24).addBox(-9.0F, 4.0F, -20.0F, 18.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(86, 1).addBox(-8.0F, 5.0F, -19.0F, 16.0F, 1.0F, 19.0F, new CubeDeformation(0.0F))
		.texOffs(108, 122).addBox(-7.0F, 6.0F, -18.0F, 14.0F, 1.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

		// Each eyestalk pivots at the side of the head base, at x = ±10, so its yRot swings the
		// stalk and its eye outward or inward.
		PartDefinition right_eyestalk = head.addOrReplaceChild("right_eyestalk", CubeListBuilder.create().texOffs(132, 156).addBox(-3.0F, -1.0F, -1.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-10.0F, -2.0F, -11.0F));

		right_eyestalk.addOrReplaceChild("right_eye", CubeListBuilder.create().texOffs(60, 112).addBox(-5.0F, -2.0F, -3.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(128, 56).addBox(-6.0F, -3.0F, -2.0F, 6.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-3.0F, 0.0F, 0.0F));

		PartDefinition left_eyestalk = head.addOrReplaceChild("left_eyestalk", CubeListBuilder.create().texOffs(190, 40).addBox(0.0F, -1.0F, -1.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(10.0F, -2.0F, -11.0F));

		left_eyestalk.addOrReplaceChild("left_eye", CubeListBuilder.create().texOffs(132, 22).addBox(0.0F, -3.0F, -1.5F, 6.0F, 6.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(104, 189).addBox(1.0F, -2.0F, -2.5F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(3.0F, 0.0F, -0.5F));

		// The jaws pivot at the front of the head at x = ±4, and animateHead opens them by yawing
		// them in opposite directions.
		head.addOrReplaceChild("left_jaw", CubeListBuilder.create().texOffs(148, 138).addBox(0.0F, -5.0F, -12.0F, 5.0F, 10.0F, 12.0F, new CubeDeformation(0.0F))
		.texOffs(60, 189).addBox(0.0F, -4.0F, -18.0F, 4.0F, 8.0F, 6.0F, new CubeDeformation(0.0F))
		.texOffs(180, 16).addBox(-4.0F, -3.9F, -18.0F, 4.0F, 0.0F, 6.0F, new CubeDeformation(0.0F))
		.texOffs(132, 160).addBox(-4.0F, -4.9F, -12.0F, 4.0F, 0.0F, 12.0F, new CubeDeformation(0.0F))
		.texOffs(80, 63).addBox(-4.0F, -4.9F, -12.0F, 4.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
		.texOffs(196, 0).addBox(-4.0F, -4.0F, -18.0F, 4.0F, 8.0F, 0.0F, new CubeDeformation(0.0F))
		.texOffs(180, 111).addBox(-4.0F, 3.9F, -18.0F, 4.0F, 0.0F, 6.0F, new CubeDeformation(0.0F))
		.texOffs(80, 65).addBox(-4.0F, 3.9F, -12.0F, 4.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
		.texOffs(164, 120).addBox(-4.0F, 4.9F, -12.0F, 4.0F, 0.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offset(4.0F, -1.0F, -16.0F));

		head.addOrReplaceChild("right_jaw", CubeListBuilder.create().texOffs(156, 22).addBox(-5.0F, -5.0F, -12.0F, 5.0F, 10.0F, 12.0F, new CubeDeformation(0.0F))
		.texOffs(0, 166).addBox(0.0F, -4.9F, -12.0F, 4.0F, 0.0F, 12.0F, new CubeDeformation(0.0F))
		.texOffs(80, 64).addBox(0.0F, -4.9F, -12.0F, 4.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
		.texOffs(83, 189).addBox(-4.0F, -4.0F, -18.0F, 4.0F, 8.0F, 6.0F, new CubeDeformation(0.0F))
		.texOffs(160, 16).addBox(0.0F, -3.9F, -18.0F, 4.0F, 0.0F, 6.0F, new CubeDeformation(0.0F))
		.texOffs(60, 178).addBox(0.0F, -4.0F, -18.0F, 4.0F, 8.0F, 0.0F, new CubeDeformation(0.0F))
		.texOffs(182, 154).addBox(0.0F, 3.9F, -18.0F, 4.0F, 0.0F, 6.0F, new CubeDeformation(0.0F))
		.texOffs(88, 63).addBox(0.0F, 3.9F, -12.0F, 4.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
		.texOffs(164, 160).addBox(0.0F, 4.9F, -12.0F, 4.0F, 0.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offset(-4.0F, -1.0F, -16.0F));

		// The three head dorsal pieces stack 8 units apart vertically, so the rotation of each one
		// carries the pieces above it.
		PartDefinition head_dorsal = head.addOrReplaceChild("head_dorsal", CubeListBuilder.create().texOffs(120, 189).addBox(0.0F, -8.0F, -2.0F, 0.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -9.0F, -12.0F));

		PartDefinition hds1 = head_dorsal.addOrReplaceChild("hds1", CubeListBuilder.create().texOffs(156, 184).addBox(0.0F, -8.0F, -4.0F, 0.0F, 8.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -8.0F, 0.0F));

		hds1.addOrReplaceChild("hds2", CubeListBuilder.create().texOffs(46, 190).addBox(0.0F, -8.0F, -2.0F, 0.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -8.0F, 2.0F));

		// Every body segment's z offset equals its parent's box depth (12, 10, 22, 22, 20, 20, 16,
		// 14, 12), which places each pivot exactly at the joint with the previous segment.
		PartDefinition bodys1 = head.addOrReplaceChild("bodys1", CubeListBuilder.create().texOffs(0, 96).addBox(-9.0F, -5.0F, 0.0F, 18.0F, 10.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -1.0F, 2.0F));

		PartDefinition bodys2 = bodys1.addOrReplaceChild("bodys2", CubeListBuilder.create().texOffs(52, 138).addBox(-8.0F, -4.0F, 0.0F, 16.0F, 8.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 12.0F));

		PartDefinition bodys3 = bodys2.addOrReplaceChild("bodys3", CubeListBuilder.create().texOffs(0, 0).addBox(-10.0F, -6.0F, 0.0F, 20.0F, 12.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 10.0F));

		bodys3.addOrReplaceChild("s3dorsal", CubeListBuilder.create().texOffs(0, 140).addBox(0.0F, -8.0F, -9.0F, 0.0F, 8.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -6.0F, 11.0F));

		PartDefinition s3leftfin = bodys3.addOrReplaceChild("s3leftfin", CubeListBuilder.create().texOffs(180, 91).addBox(0.0F, 0.0F, -5.0F, 5.0F, 0.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(10.0F, 0.0F, 11.0F));

		s3leftfin.addOrReplaceChild("s3leftfintip", CubeListBuilder.create().texOffs(182, 144).addBox(0.0F, 0.0F, -5.0F, 5.0F, 0.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(5.0F, 0.0F, 0.0F));

		PartDefinition s3rightfin = bodys3.addOrReplaceChild("s3rightfin", CubeListBuilder.create().texOffs(180, 101).addBox(-5.0F, 0.0F, -5.0F, 5.0F, 0.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(-10.0F, 0.0F, 11.0F));

		s3rightfin.addOrReplaceChild("s3rightfintip", CubeListBuilder.create().texOffs(184, 54).addBox(-5.0F, 0.0F, -5.0F, 5.0F, 0.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(-5.0F, 0.0F, 0.0F));

		bodys3.addOrReplaceChild("s3bottomfin", CubeListBuilder.create().texOffs(144, 94).addBox(0.0F, 0.0F, -9.0F, 0.0F, 8.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 6.0F, 11.0F));

		bodys3.addOrReplaceChild("s3biolum", CubeListBuilder.create().texOffs(142, 194).addBox(-1.5F, -0.5F, -2.0F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(128, 194).addBox(-1.5F, -0.5F, 8.0F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(176, 194).addBox(9.5F, -0.5F, 8.0F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(192, 177).addBox(9.5F, -0.5F, -2.0F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-5.5F, 6.5F, 6.0F));

		PartDefinition bodys4 = bodys3.addOrReplaceChild("bodys4", CubeListBuilder.create().texOffs(0, 34).addBox(-9.0F, -5.0F, 0.0F, 18.0F, 10.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 22.0F));

		bodys4.addOrReplaceChild("s4dorsal", CubeListBuilder.create().texOffs(148, 56).addBox(0.0F, -7.0F, -9.0F, 0.0F, 7.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -5.0F, 11.0F));

		PartDefinition s4rightfin = bodys4.addOrReplaceChild("s4rightfin", CubeListBuilder.create().texOffs(128, 184).addBox(-4.0F, 0.0F, -5.0F, 4.0F, 0.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(-9.0F, 0.0F, 11.0F));

		s4rightfin.addOrReplaceChild("s4rightfintip", CubeListBuilder.create().texOffs(188, 74).addBox(-4.0F, 0.0F, -5.0F, 4.0F, 0.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(-4.0F, 0.0F, 0.0F));

		PartDefinition s4leftfin = bodys4.addOrReplaceChild("s4leftfin", CubeListBuilder.create().texOffs(184, 64).addBox(0.0F, 0.0F, -5.0F, 4.0F, 0.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(9.0F, 0.0F, 11.0F));

		s4leftfin.addOrReplaceChild("s4leftfintip", CubeListBuilder.create().texOffs(176, 184).addBox(0.0F, 0.0F, -5.0F, 4.0F, 0.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(4.0F, 0.0F, 0.0F));

		PartDefinition bodys5 = bodys4.addOrReplaceChild("bodys5", CubeListBuilder.create().texOffs(76, 66).addBox(-8.0F, -4.0F, 0.0F, 16.0F, 8.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 22.0F));

		bodys5.addOrReplaceChild("s5dorsal", CubeListBuilder.create().texOffs(36, 156).addBox(0.0F, -6.0F, -8.0F, 0.0F, 6.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -4.0F, 10.0F));

		PartDefinition s5leftfin = bodys5.addOrReplaceChild("s5leftfin", CubeListBuilder.create().texOffs(132, 172).addBox(0.0F, 0.0F, -6.0F, 3.0F, 0.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 0.0F, 10.0F));

		s5leftfin.addOrReplaceChild("s5leftfintip", CubeListBuilder.create().texOffs(0, 178).addBox(0.0F, 0.0F, -6.0F, 3.0F, 0.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offset(3.0F, 0.0F, 0.0F));

		PartDefinition s5rightfin = bodys5.addOrReplaceChild("s5rightfin", CubeListBuilder.create().texOffs(162, 172).addBox(-3.0F, 0.0F, -6.0F, 3.0F, 0.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offset(-8.0F, 0.0F, 10.0F));

		s5rightfin.addOrReplaceChild("s5rightfintip", CubeListBuilder.create().texOffs(30, 178).addBox(-3.0F, 0.0F, -6.0F, 3.0F, 0.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offset(-3.0F, 0.0F, 0.0F));

		PartDefinition bodys6 = bodys5.addOrReplaceChild("bodys6", CubeListBuilder.create().texOffs(76, 94).addBox(-7.0F, -4.0F, 0.0F, 14.0F, 8.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 20.0F));

		bodys6.addOrReplaceChild("biolum2", CubeListBuilder.create().texOffs(192, 172).addBox(3.0086F, -0.4542F, 2.9814F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(98, 29).addBox(3.0086F, -0.4542F, -7.0186F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(84, 29).addBox(-3.9914F, -0.4542F, -7.0186F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(112, 29).addBox(-3.9914F, -0.4542F, 2.9814F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-1.0086F, 4.4542F, 10.0186F));

		bodys6.addOrReplaceChild("s6dorsaltop", CubeListBuilder.create().texOffs(68, 156).addBox(0.0F, -4.5F, -8.0F, 0.0F, 5.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -4.0F, 10.0F));

		bodys6.addOrReplaceChild("s6leftfin", CubeListBuilder.create().texOffs(68, 177).addBox(-0.1656F, -0.3694F, -5.993F, 3.0F, 0.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offset(7.1656F, 0.3694F, 9.993F));

		bodys6.addOrReplaceChild("s6rightfin", CubeListBuilder.create().texOffs(98, 177).addBox(-3.0F, 0.0F, -6.0F, 3.0F, 0.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offset(-7.0F, 0.0F, 10.0F));

		PartDefinition s6bottomfin = bodys6.addOrReplaceChild("s6bottomfin", CubeListBuilder.create(), PartPose.offset(0.0F, 4.0F, 10.0F));

		// The offset of -101.9947 cancels most of the box's z of 94.0198, leaving the fin roughly
		// centred (about -8 to +8) on its parent, with small tilts applied around that pivot.
		s6bottomfin.addOrReplaceChild("block_r1", CubeListBuilder.create().texOffs(100, 156).addBox(-0.0008F, -7.0523F, 94.0198F, 0.0F, 5.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.913F, 7.3698F, -101.9947F, 0.0043F, 0.0098F, 0.0262F));

		PartDefinition bodys7 = bodys6.addOrReplaceChild("bodys7", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 20.0F));

		// The box starts at z = 112 and the pivot sits at z = -112, so the box spans 0 to 16 in
		// bodys7's space. Because the pivot lies on the segment's centre line, the 0.0349 rad zRot
		// rolls it about that line. The block_r3 to block_r5 parts below follow the same pattern.
		bodys7.addOrReplaceChild("block_r2", CubeListBuilder.create().texOffs(0, 118).addBox(-5.0F, -3.0F, 112.0F, 10.0F, 6.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -112.0F, 0.0F, 0.0F, 0.0349F));

		PartDefinition bodys8 = bodys7.addOrReplaceChild("bodys8", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 16.0F));

		bodys8.addOrReplaceChild("block_r3", CubeListBuilder.create().texOffs(104, 138).addBox(-4.0F, -2.0F, 128.0F, 8.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -128.0F, 0.0F, 0.0F, 0.0349F));

		PartDefinition bodys9 = bodys8.addOrReplaceChild("bodys9", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 14.0F));

		bodys9.addOrReplaceChild("block_r4", CubeListBuilder.create().texOffs(160, 0).addBox(-3.0F, -2.0F, 142.0F, 6.0F, 4.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -142.0F, 0.0F, 0.0F, 0.0349F));

		PartDefinition bodys10tip = bodys9.addOrReplaceChild("bodys10tip", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 12.0F));

		bodys10tip.addOrReplaceChild("block_r5", CubeListBuilder.create().texOffs(182, 132).addBox(-2.0F, -1.0F, 154.0F, 4.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -154.0F, 0.0F, 0.0F, 0.0349F));

		// The four tip fins share pivot z = 7 inside the 10-deep tip and are offset up, down, left
		// and right, so animateFins can fan them about their own edges.
		PartDefinition tipfin_bv = bodys10tip.addOrReplaceChild("tipfin_bv", CubeListBuilder.create(), PartPose.offset(0.0F, 1.0F, 7.0F));

		tipfin_bv.addOrReplaceChild("block_r6", CubeListBuilder.create().texOffs(36, 140).addBox(0.0F, 2.0F, 158.0F, 0.0F, 5.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -2.0F, -162.0F, 0.0F, 0.0F, 0.0349F));

		PartDefinition tipfin_tv = bodys10tip.addOrReplaceChild("tipfin_tv", CubeListBuilder.create(), PartPose.offset(0.0F, -1.0F, 7.0F));

		tipfin_tv.addOrReplaceChild("block_r7", CubeListBuilder.create().texOffs(60, 96).addBox(0.0F, -8.0F, 158.0F, 0.0F, 6.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 2.0F, -162.0F, 0.0F, 0.0F, 0.0349F));

		PartDefinition tipfin_lh = bodys10tip.addOrReplaceChild("tipfin_lh", CubeListBuilder.create(), PartPose.offset(2.0F, 0.0F, 7.0F));

		tipfin_lh.addOrReplaceChild("block_r8", CubeListBuilder.create().texOffs(158, 44).addBox(2.0F, 0.0F, 156.0F, 8.0F, 0.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.0F, 0.0F, -161.0F, 0.0F, 0.0F, 0.0349F));

		PartDefinition tipfin_rh = bodys10tip.addOrReplaceChild("tipfin_rh", CubeListBuilder.create(), PartPose.offset(-2.0F, 0.0F, 7.0F));

		tipfin_rh.addOrReplaceChild("block_r9", CubeListBuilder.create().texOffs(148, 81).addBox(-10.0F, 0.0F, 156.0F, 8.0F, 0.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.0F, 0.0F, -161.0F, 0.0F, 0.0F, 0.0349F));

		PartDefinition tailbiolum = bodys9.addOrReplaceChild("tailbiolum", CubeListBuilder.create().texOffs(190, 194).addBox(-1.5842F, 0.5067F, 1.101F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.1658F, 1.4933F, 6.149F));

		tailbiolum.addOrReplaceChild("block_r10", CubeListBuilder.create().texOffs(0, 196).addBox(-1.5F, -0.5F, -2.0F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0842F, 0.9933F, -3.101F, 0.0043F, 0.0098F, 0.0262F));

		// The UV offsets used above have to lie within this 256 × 256 texture size.
		return LayerDefinition.create(meshdefinition, 256, 256);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Every animate step uses +=, so without this reset the rotations and scales would keep
		// piling up from frame to frame.
		this.resetModel();

		// ageInTicks is tickCount plus the frame's fraction of a tick, so for tickCount 100 and
		// ageInTicks 100.4 this gives 0.4. The clamp keeps the lerps below between the previous
		// and current tick values.
		float partialTick = Mth.clamp(ageInTicks - entity.tickCount, 0.0F, 1.0F);
		SmoothAnimationState smooth = getSmoothState(entity);
		// Safe to call every frame, because update only steps the state when tickCount has
		// changed.
		smooth.update(entity);

		float speed = smooth.getSpeed(partialTick);
		float attack = smooth.getAttack(partialTick);
		float eating = smooth.getEating(partialTick);
		float stalking = smooth.getStalking(partialTick);
		float provoked = smooth.getProvoked(partialTick);
		float panic = smooth.getPanic(partialTick);
		float dart = smooth.getDart(partialTick);
		// Swim phase advances faster when the eel moves, darts or panics, unlike the age clock
		// below, so undulation speed follows behaviour.
		float swimTime = smooth.getSwimPhase(partialTick);
		float turn = smooth.getTurn(partialTick);
		// Animation clock for the idle motions. It grows with entity age, so the idle sines stay
		// continuous over time.
		float safeAge = entity.tickCount + partialTick;

		// Each animate method writes to its own set of parts, so this call order does not change
		// the result.
		this.animateBody(entity, safeAge, swimTime, speed, turn, dart, stalking, provoked, panic, attack, eating);
		this.animateFins(entity, safeAge, swimTime, speed, dart, stalking, provoked, panic);
		this.animateHead(entity, safeAge, swimTime, speed, dart, stalking, provoked, attack, eating);
		this.animateEyes(entity, safeAge, stalking, provoked, attack);
	}

	private static SmoothAnimationState getSmoothState(EntityGelstormEelEntity entity) {
		// On first sight of an entity the state is created and seeded from its id, so eels spawned
		// together do not swim in step.
		return ANIMATION_CACHE.computeIfAbsent(entity, e -> new SmoothAnimationState(e.getId()));
	}

	/**
	 * resetPose restores the PartPose given in createBodyLayer. Scales are reset separately to 1
	 * because animateBody grows bodys3 and bodys4 while the eel attacks or eats. getAllParts
	 * includes head itself and every descendant.
	 */
	private void resetModel() {
		this.head.getAllParts().forEach(ModelPart::resetPose);
		this.head.getAllParts().forEach(part -> {
			part.xScale = 1.0F;
			part.yScale = 1.0F;
			part.zScale = 1.0F;
		});
	}

	private void animateBody(EntityGelstormEelEntity entity, float ageInTicks, float time, float speed, float turn, float dart, float stalking, float provoked, float panic, float attack, float eating) {
		// Per-entity phase offset; for example, id 10 shifts every wave in this method by 4.1 rad.
		float id = entity.getId() * 0.41F;
		float slowCreep = 0.08F + stalking * 0.13F;
		// Wave amplitude runs from 0.026 when idle, to 0.121 at full speed, to 0.256 with every
		// input at 1.
		float amp = 0.026F + speed * 0.095F + dart * 0.060F + panic * 0.045F + provoked * 0.030F;
		float phaseSpeed = 0.54F + speed * 0.18F + dart * 0.10F + panic * 0.08F;

		// The head yaws with the body wave at a lower frequency and 28% of its amplitude.
		float headCounter = Mth.sin(time * 0.62F + id) * amp * 0.28F;
		this.head.yRot += headCounter;
		this.head.xRot += Mth.sin(time * 0.40F + id * 1.3F) * (0.010F + speed * 0.018F);
		// This sway runs on the age clock, not the swim phase, so it continues even when
		// the eel is still.
		this.head.zRot += Mth.sin(ageInTicks * 0.022F + id) * (0.012F + stalking * 0.012F);

		// Ordered head to tail; each segment is the child of the one before it, so a yRot here
		// also swings everything behind it.
		ModelPart[] chain = new ModelPart[]{this.bodys1, this.bodys2, this.bodys3, this.bodys4, this.bodys5, this.bodys6, this.bodys7, this.bodys8, this.bodys9, this.bodys10tip};
		float turnAbs = Math.abs(turn);
		float turnWaveDamp = 1.0F - turnAbs * 0.42F;
		float turnLagBase = Mth.clamp(turn, -1.0F, 1.0F) * (0.040F + speed * 0.035F + dart * 0.030F + panic * 0.022F);

		for(int i = 0; i < chain.length; ++i) {
			// Smoothstep of the segment's position along the chain: i = 0 gives 0, i = 3 gives
			// 0.259, i = 9 gives 1, so the motion grows gently near the head and steeply toward
			// the tail.
			float rawTailGain = (float)i / (float)(chain.length - 1);
			float tailGain = rawTailGain * rawTailGain * (3.0F - 2.0F * rawTailGain);
			// Each segment lags its front neighbour by 0.46 rad, so as time grows the wave crest
			// travels from head to tail.
			float phase = time * phaseSpeed - (float)i * 0.46F + id;
			float localAmp = amp * (0.38F + tailGain * 0.72F) * turnWaveDamp;
			float maxBend = 0.050F + speed * 0.058F + dart * 0.030F + panic * 0.024F;
			maxBend *= 1.0F - turnAbs * 0.30F;
			// At speed 1 with the other inputs at 0, amp is 0.121. The tip's localAmp is 0.121 ×
			// 1.10 ≈ 0.133, which the 0.108 maxBend caps; the first segment gets 0.121 × 0.38 ≈
			// 0.046 and is not capped.
			localAmp = Math.min(localAmp, maxBend);

			float wave = Mth.sin(phase) * localAmp;
			// The lag bends the rear against the turn direction, most at the tail. At turn 1 and
			// speed 1, turnLagBase is 0.075, so the tip gets -0.075.
			float turnLag = -turnLagBase * tailGain;
			// Each joint is capped at ±0.145 rad, which limits how far the ten chained segments
			// can curl in total.
			chain[i].yRot += Mth.clamp(wave + turnLag, -0.145F, 0.145F);
			chain[i].xRot += Mth.sin(phase * 0.62F + 1.20F) * localAmp * 0.11F;
			chain[i].zRot += Mth.sin(phase + 1.8F) * (0.005F + slowCreep * 0.012F) * tailGain;
		}

		// Attacking or eating swells bodys3 in width and height by up to 4.5%, and bodys4 by 60%
		// of that.
		float surge = Math.max(attack, eating) * 0.045F;
		this.bodys3.xScale += surge;
		this.bodys3.yScale += surge;
		this.bodys4.xScale += surge * 0.60F;
		this.bodys4.yScale += surge * 0.60F;
	}

	private void animateFins(EntityGelstormEelEntity entity, float ageInTicks, float time, float speed, float dart, float stalking, float provoked, float panic) {
		float id = entity.getId() * 0.31F;
		// Fin stroke size ranges from 0.08 at rest up to 0.64 with speed, dart and panic all at 1.
		float finPower = 0.080F + speed * 0.23F + dart * 0.20F + panic * 0.13F;
		// Fins beat 1.2 to 1.9 times faster than the body wave, depending on speed and dart.
		float finTime = time * (1.2F + speed * 0.45F + dart * 0.25F) + id;
		// Slow pulse on the age clock, so the fins still drift when the swim phase barely
		// advances.
		float slowPulse = Mth.sin(ageInTicks * 0.045F + id) * (0.025F + stalking * 0.020F);

		// The three fin pairs use phase offsets 0, 0.8 and 1.55 with shrinking power, so the flap
		// travels backward along the body and fades.
		flapPair(this.s3leftfin, this.s3rightfin, this.s3leftfintip, this.s3rightfintip, finTime, finPower, 0.0F, slowPulse);
		flapPair(this.s4leftfin, this.s4rightfin, this.s4leftfintip, this.s4rightfintip, finTime, finPower * 0.84F, 0.8F, slowPulse * 0.80F);
		flapPair(this.s5leftfin, this.s5rightfin, this.s5leftfintip, this.s5rightfintip, finTime, finPower * 0.70F, 1.55F, slowPulse * 0.65F);

		// The s6 fins have no tips, so they get their mirrored rest droop of ±0.15 and flap
		// directly here.
		float s6 = Mth.sin(finTime + 2.1F) * finPower * 0.55F;
		this.s6leftfin.zRot += -0.15F - s6;
		this.s6rightfin.zRot += 0.15F + s6;

		this.s3dorsal.xRot += Mth.sin(finTime * 0.72F + 0.2F) * finPower * 0.25F;
		this.s4dorsal.xRot += Mth.sin(finTime * 0.72F + 0.8F) * finPower * 0.22F;
		this.s5dorsal.xRot += Mth.sin(finTime * 0.72F + 1.3F) * finPower * 0.18F;
		this.s6dorsaltop.xRot += Mth.sin(finTime * 0.72F + 1.8F) * finPower * 0.15F;

		// Left and right tail fins fan in mirrored zRot, while the top and bottom ones tilt in
		// opposite xRot at 24% of that.
		float tailFan = Mth.sin(finTime * 0.82F + 2.7F) * (0.045F + speed * 0.085F + dart * 0.055F);
		this.tipfin_lh.zRot += -tailFan;
		this.tipfin_rh.zRot += tailFan;
		this.tipfin_tv.xRot += tailFan * 0.24F;
		this.tipfin_bv.xRot += -tailFan * 0.24F;
	}

	/**
	 * Mirrored about the midline: with flap at 0 the left fin rests at -0.12 and the right at
	 * +0.12. The tips add 70% of the flap on top of the rotation they inherit from their parent
	 * fin. Both xRot terms share a sign, so the two fins tilt together.
	 */
	private void flapPair(ModelPart left, ModelPart right, ModelPart leftTip, ModelPart rightTip, float time, float power, float phaseOffset, float slowPulse) {
		float flap = Mth.sin(time + phaseOffset) * power;
		left.zRot += -0.12F - flap + slowPulse;
		right.zRot += 0.12F + flap - slowPulse;
		leftTip.zRot += -0.060F - flap * 0.70F;
		rightTip.zRot += 0.060F + flap * 0.70F;
		left.xRot += Mth.cos(time * 0.63F + phaseOffset) * power * 0.12F;
		right.xRot += Mth.cos(time * 0.63F + phaseOffset) * power * 0.12F;
	}

	private void animateHead(EntityGelstormEelEntity entity, float ageInTicks, float time, float speed, float dart, float stalking, float provoked, float attack, float eating) {
		float id = entity.getId() * 0.23F;
		float combat = Math.max(attack, eating);
		// smooth01 eases the combat blend in. For example, combat 0.5 gives 0.5 × (0.44 ± 0.10),
		// so the jaw opens about 0.17 to 0.27 rad while chomping.
		float jawOpen = smooth01(combat) * (0.440F + 0.100F * Mth.sin(ageInTicks * 0.42F + id));
		// Provoked alone adds a slow gape of up to 0.07 rad.
		jawOpen += provoked * 0.070F * (0.5F + 0.5F * Mth.sin(ageInTicks * 0.19F + id));

		this.left_jaw.yRot += jawOpen;
		// The jaws open sideways, through opposite yaw on each side.
		this.right_jaw.yRot -= jawOpen;
		this.left_jaw.zRot += jawOpen * 0.100F;
		this.right_jaw.zRot -= jawOpen * 0.100F;

		float stalkSway = stalking * Mth.sin(ageInTicks * 0.032F + id) * 0.045F;
		this.right_eyestalk.yRot += -0.080F - stalkSway * 0.60F + combat * 0.090F;
		// The stalks rest splayed at ∓0.08. Full combat pulls each one 0.09 inward, which slightly
		// crosses them to ±0.01. stalkSway has the same sign on both sides, so the stalks swing
		// together.
		this.left_eyestalk.yRot += 0.080F - stalkSway * 0.60F - combat * 0.090F;
		this.right_eyestalk.xRot += Mth.sin(ageInTicks * 0.041F + id) * 0.025F;
		this.left_eyestalk.xRot += Mth.sin(ageInTicks * 0.039F + id + 1.1F) * 0.025F;

		// The three dorsal spines sit in a parent chain and get phases 0, 0.7 and 1.2, so the
		// ripple runs up the crest.
		this.head_dorsal.xRot += Mth.sin(time * 0.60F + id) * (0.025F + speed * 0.040F);
		this.hds1.xRot += Mth.sin(time * 0.62F + id + 0.7F) * (0.025F + speed * 0.035F);
		this.hds2.xRot += Mth.sin(time * 0.64F + id + 1.2F) * (0.020F + speed * 0.030F);
	}

	private void animateEyes(EntityGelstormEelEntity entity, float ageInTicks, float stalking, float provoked, float attack) {
		float lookX = entity.getLookXAmount();
		float lookY = entity.getLookYAmount();
		// Focus is 0.35 at baseline, 0.9 while only stalking, and is clamped to 1 once provoked
		// and stalking combine.
		float focus = Mth.clamp(0.35F + stalking * 0.55F + provoked * 0.45F + attack * 0.35F, 0.0F, 1.0F);
		this.left_eye.yRot += lookX * 0.16F * focus;
		this.right_eye.yRot += lookX * 0.16F * focus;
		this.left_eye.xRot += -lookY * 0.12F * focus;
		this.right_eye.xRot += -lookY * 0.12F * focus;
		// The idle counter-roll of the eyes fades as focus rises and vanishes at focus 1.
		float idle = Mth.sin(ageInTicks * 0.021F + entity.getId() * 0.30F) * (1.0F - focus) * 0.035F;
		this.left_eye.zRot += idle;
		this.right_eye.zRot -= idle;
	}

	/**
	 * Smoothstep on the clamped input: 0.25 gives 0.15625, 0.5 gives 0.5, and anything at 1 or
	 * above gives 1.
	 */
	private static float smooth01(float value) {
		float t = Mth.clamp(value, 0.0F, 1.0F);
		return t * t * (3.0F - 2.0F * t);
	}

	/**
	 * Moves a fraction of the remaining gap per call whatever the direction; with factor 0.135, a
	 * turn of 0 aiming at 1 reaches 0.135, then about 0.252.
	 */
	private static float approachSigned(float current, float target, float factor) {
		return Mth.lerp(factor, current, target);
	}

	/**
	 * Uses a different rate for rising and falling. Attack climbing toward 1 goes 0, 0.16, 0.294,
	 * while falling toward 0 it keeps 94% of its value each tick, so states fade out more slowly
	 * than they fade in.
	 */
	private static float approach(float current, float target, float upFactor, float downFactor) {
		return Mth.lerp(target > current ? upFactor : downFactor, current, target);
	}

	/**
	 * Keeps a previous and current value for each channel so getters can interpolate within a
	 * tick; lastUpdateTick = -1 marks a state that has never been stepped.
	 */
	private static class SmoothAnimationState {
		private float previousSpeed;
		private float currentSpeed;
		private float previousAttack;
		private float currentAttack;
		private float previousEating;
		private float currentEating;
		private float previousStalking;
		private float currentStalking;
		private float previousProvoked;
		private float currentProvoked;
		private float previousPanic;
		private float currentPanic;
		private float previousDart;
		private float currentDart;
		private float previousSwimPhase;
		private float currentSwimPhase;
		private float previousTurn;
		private float currentTurn;
		private float lastBodyYaw;
		private boolean hasLastBodyYaw;
		private int lastUpdateTick = -1;

		/**
		 * Previous and current phase start equal, so the first frame has no jump between them.
		 */
		private SmoothAnimationState(int entityId) {
			float id = entityId * 0.379F;
			this.currentSwimPhase = id;
			this.previousSwimPhase = id;
		}

		private void update(EntityGelstormEelEntity entity) {
			int tick = entity.tickCount;
			// Several frames within one tick share a single step here.
			if (this.lastUpdateTick == tick) {
				return;
			}

			// Catch up on skipped ticks, at most four per frame
			int missedTicks = this.lastUpdateTick < 0 ? 1 : Math.max(1, Math.min(4, tick - this.lastUpdateTick));
			// For example, a last tick of 100 and a current tick of 103 run three steps, and a gap
			// of 10 runs only four. A first call or a tick count that went backwards runs one
			// step.
			for(int i = 0; i < missedTicks; ++i) {
				this.updateOneTick(entity);
			}

			this.lastUpdateTick = tick;
		}

		/**
		 * Each channel's current value is copied to previous before it changes, which sets up the
		 * getters' interpolation range for the new tick.
		 */
		private void updateOneTick(EntityGelstormEelEntity entity) {
			this.previousSpeed = this.currentSpeed;
			this.previousAttack = this.currentAttack;
			this.previousEating = this.currentEating;
			this.previousStalking = this.currentStalking;
			this.previousProvoked = this.currentProvoked;
			this.previousPanic = this.currentPanic;
			this.previousDart = this.currentDart;
			this.previousSwimPhase = this.currentSwimPhase;

			// For example, a movement of 0.2 blocks per tick gives 0.65, and any speed of about
			// 0.31 or more gives 1.
			float targetSpeed = Mth.clamp((float)entity.getDeltaMovement().length() * 3.25F, 0.0F, 1.0F);
			float targetAttack = entity.isAttacking() ? 1.0F : 0.0F;
			float targetEating = entity.isEating() ? 1.0F : 0.0F;
			float targetStalking = entity.isStalking() ? 1.0F : 0.0F;
			float targetProvoked = entity.isProvoked() ? 1.0F : 0.0F;
			float targetPanic = entity.isPanicking() ? 1.0F : 0.0F;
			float targetDart = entity.isDarting() ? 1.0F : 0.0F;

			float targetTurn = 0.0F;
			// With no stored yaw from an earlier tick, the turn target stays 0 rather than
			// reacting to the jump from an uninitialised value.
			if (this.hasLastBodyYaw) {
				float yawDelta = Mth.wrapDegrees(entity.yBodyRot - this.lastBodyYaw);
				// The wrapped yaw change per tick is scaled so 9° means a full turn; for example,
				// 4.5° gives 0.5, and the wrap stops a crossing at ±180° from reading as a
				// near-full spin.
				targetTurn = Mth.clamp(yawDelta / 9.0F, -1.0F, 1.0F);
			}
			this.lastBodyYaw = entity.yBodyRot;
			this.hasLastBodyYaw = true;

			this.currentSpeed = approach(this.currentSpeed, targetSpeed, 0.110F, 0.055F);
			this.currentAttack = approach(this.currentAttack, targetAttack, 0.160F, 0.060F);
			this.currentEating = approach(this.currentEating, targetEating, 0.135F, 0.055F);
			this.currentStalking = approach(this.currentStalking, targetStalking, 0.065F, 0.040F);
			this.currentProvoked = approach(this.currentProvoked, targetProvoked, 0.120F, 0.050F);
			this.currentPanic = approach(this.currentPanic, targetPanic, 0.105F, 0.045F);
			this.currentDart = approach(this.currentDart, targetDart, 0.170F, 0.075F);

			// Turn keeps its own previous value here, next to its signed approach, because it has
			// no up or down rates like the other channels.
			this.previousTurn = this.currentTurn;
			this.currentTurn = approachSigned(this.currentTurn, targetTurn, 0.135F);

			// Phase gains between 0.041 per tick at rest and 0.119 with speed, dart and panic all
			// at 1.
			this.currentSwimPhase += 0.041F + this.currentSpeed * 0.034F + this.currentDart * 0.026F + this.currentPanic * 0.018F;
			if (this.currentSwimPhase > PHASE_WRAP_LIMIT) {
				this.currentSwimPhase -= PHASE_WRAP_LIMIT;
				// Both ends shift by the same amount, so the interpolation between them is not
				// broken by the wrap.
				this.previousSwimPhase -= PHASE_WRAP_LIMIT;
			} else if (this.currentSwimPhase < -PHASE_WRAP_LIMIT) {
				this.currentSwimPhase += PHASE_WRAP_LIMIT;
				this.previousSwimPhase += PHASE_WRAP_LIMIT;
			}
		}

		/**
		 * Each getter blends from the last tick's value to this tick's value by the frame's
		 * partial tick.
		 */
		private float getSpeed(float partialTick) { return Mth.lerp(partialTick, this.previousSpeed, this.currentSpeed); }
		private float getAttack(float partialTick) { return Mth.lerp(partialTick, this.previousAttack, this.currentAttack); }
		private float getEating(float partialTick) { return Mth.lerp(partialTick, this.previousEating, this.currentEating); }
		private float getStalking(float partialTick) { return Mth.lerp(partialTick, this.previousStalking, this.currentStalking); }
		private float getProvoked(float partialTick) { return Mth.lerp(partialTick, this.previousProvoked, this.currentProvoked); }
		private float getPanic(float partialTick) { return Mth.lerp(partialTick, this.previousPanic, this.currentPanic); }
		private float getDart(float partialTick) { return Mth.lerp(partialTick, this.previousDart, this.currentDart); }
		private float getSwimPhase(float partialTick) { return Mth.lerp(partialTick, this.previousSwimPhase, this.currentSwimPhase); }
		private float getTurn(float partialTick) { return Mth.lerp(partialTick, this.previousTurn, this.currentTurn); }
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Rendering head draws the whole part tree, since every other part descends from it.
		this.head.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}

}
