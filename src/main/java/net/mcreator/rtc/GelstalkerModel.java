/*
 * Defines the layered part hierarchy of a swimming creature (body split into front and back, fins,
 * a three-joint tail with fins, head and jaw) and animates it each frame from the entity's motion
 * and state flags. The constructor looks up by name the parts that createBodyLayer builds, and
 * setupAnim first restores their rest pose, then applies idle drift, a swim wave that travels
 * toward the tail, and fin and jaw motion, then adds overlays for feeding, darting and panic. Swim
 * and fin phases are kept per entity in weak maps and advanced by advanceSwimPhase, so changes in
 * speed change the wave rate without making it jump. Rendering draws the body part, which carries
 * every other part.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.rtc.entity.EntityGelstalkerEntity;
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

import java.util.Map;
import java.util.WeakHashMap;

public class GelstalkerModel<T extends EntityGelstalkerEntity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.parse("rtc:gelstalker"), "main");

	/**
	 * Same value as the body's y offset in createBodyLayer; resetPose restores it and setupAnim
	 * bobs the body around it.
	 */
	private static final float BODY_BASE_Y = 22.0F;
	/**
	 * Rest tilt of the top fin, shared by the layer definition, resetPose and setupAnim so the fin
	 * sways around its modeled angle rather than around zero.
	 */
	private static final float TOP_FIN_BASE_XROT = -0.3927F;
	/**
	 * Jaw rotation at full opening (a quarter turn in radians), scaled by the 0 to 1 opening
	 * amount while feeding.
	 */
	private static final float JAW_MAX_OPEN = 1.5708F;
	/**
	 * Head pitch at full opening; negative xRot lifts the head as the jaw drops.
	 */
	private static final float HEAD_MAX_LIFT = -0.42F;

	/**
	 * Per-entity swim state as {last ageInTicks, accumulated phase}, so a change in swim rate only
	 * changes how fast the phase advances from now on.
	 */
	private final Map<T, float[]> swimPhases = new WeakHashMap<>();
	/**
	 * Kept apart from swimPhases so the fins' phase builds up at its own rate; being weak-keyed,
	 * an entry goes away once nothing else holds the entity.
	 */
	private final Map<T, float[]> finPhases = new WeakHashMap<>();

	private final ModelPart body;
	private final ModelPart front_body;
	private final ModelPart top_fin;
	private final ModelPart top_fin_whiskertip;
	private final ModelPart right_fin;
	private final ModelPart right_fin_tip;
	private final ModelPart left_fin;
	private final ModelPart left_fin_tip;
	private final ModelPart back_body;
	private final ModelPart tail;
	private final ModelPart tail_s1;
	private final ModelPart tail_s2;
	private final ModelPart tailfin_fan;
	private final ModelPart tailfin_top;
	private final ModelPart tailfin_bottom;
	private final ModelPart head;
	private final ModelPart jaw;

	/**
	 * Each name must match one given in createBodyLayer, so a renamed part there must be renamed
	 * here too. The rotated helper parts ending in _r1 are not fetched; they move with their
	 * parents.
	 */
	public GelstalkerModel(ModelPart root) {
		this.body = root.getChild("body");
		this.front_body = this.body.getChild("front_body");
		this.top_fin = this.front_body.getChild("top_fin");
		this.top_fin_whiskertip = this.top_fin.getChild("top_fin_whiskertip");
		this.right_fin = this.front_body.getChild("right_fin");
		this.right_fin_tip = this.right_fin.getChild("right_fin_tip");
		this.left_fin = this.front_body.getChild("left_fin");
		this.left_fin_tip = this.left_fin.getChild("left_fin_tip");
		this.back_body = this.body.getChild("back_body");
		this.tail = this.back_body.getChild("tail");
		this.tail_s1 = this.tail.getChild("tail_s1");
		this.tail_s2 = this.tail_s1.getChild("tail_s2");
		this.tailfin_fan = this.tail_s2.getChild("tailfin_fan");
		this.tailfin_top = this.tail_s1.getChild("tailfin_top");
		this.tailfin_bottom = this.tail_s1.getChild("tailfin_bottom");
		this.head = this.body.getChild("head");
		this.jaw = this.head.getChild("jaw");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Root of every part; its y of 22 equals BODY_BASE_Y, and all other parts hang from it so
		// one render call draws them.
		PartDefinition body = partdefinition.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 22.0F, -4.0F));

		PartDefinition front_body = body.addOrReplaceChild("front_body", CubeListBuilder.create()
				.texOffs(0, 0)
				.addBox(-1.0F, -2.0F, -4.0F, 2.0F, 4.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, 0.0F, 0.0F));

		// Zero-width boxes make the fin a flat plane; the pose carries the TOP_FIN_BASE_XROT tilt
		// that resetPose restores.
		PartDefinition top_fin = front_body.addOrReplaceChild("top_fin", CubeListBuilder.create()
				.texOffs(0, 24)
				.addBox(0.0F, -10.0F, -3.75F, 0.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
				.texOffs(14, 29)
				.addBox(0.0F, -10.0F, -4.75F, 0.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, 6.0F, -1.5F, TOP_FIN_BASE_XROT, 0.0F, 0.0F));

		top_fin.addOrReplaceChild("top_fin_whiskertip", CubeListBuilder.create()
				.texOffs(16, 29)
				.addBox(0.0F, -4.0F, -0.5F, 0.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, -10.0F, -4.25F));

		// Both fin pivots sit at (1, 1.5, 3.5); the right fin's geometry is moved a further -2 in
		// x by its _r1 child and its tip, putting it at x -1 while the left stays at x 1.
		PartDefinition right_fin = front_body.addOrReplaceChild("right_fin", CubeListBuilder.create(),
				PartPose.offset(1.0F, 1.5F, 3.5F));
		// Tilted geometry lives in this child so the animated right_fin pivot keeps a zero rest
		// rotation, which is what resetPose restores; the left side mirrors it with a negative
		// zRot.
		right_fin.addOrReplaceChild("right_fin_r1", CubeListBuilder.create()
				.texOffs(0, 32)
				.addBox(0.0F, 0.0F, -1.5F, 0.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-2.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.7854F));
		PartDefinition right_fin_tip = right_fin.addOrReplaceChild("right_fin_tip", CubeListBuilder.create(),
				PartPose.offset(-2.0F, 0.0F, 0.0F));
		// The tip plane starts at y 4, continuing past the end of the first 4-high fin plane at
		// the same tilt.
		right_fin_tip.addOrReplaceChild("right_fin_tip_r1", CubeListBuilder.create()
				.texOffs(32, 7)
				.addBox(0.0F, 4.0F, -1.5F, 0.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.7854F));

		PartDefinition left_fin = front_body.addOrReplaceChild("left_fin", CubeListBuilder.create(),
				PartPose.offset(1.0F, 1.5F, 3.5F));
		left_fin.addOrReplaceChild("left_fin_r1", CubeListBuilder.create()
				.texOffs(8, 29)
				.addBox(0.0F, 0.0F, -1.5F, 0.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, -0.7854F));
		PartDefinition left_fin_tip = left_fin.addOrReplaceChild("left_fin_tip", CubeListBuilder.create(),
				PartPose.offset(0.0F, 0.0F, 0.0F));
		left_fin_tip.addOrReplaceChild("left_fin_tip_r1", CubeListBuilder.create()
				.texOffs(32, 0)
				.addBox(0.0F, 4.0F, -1.5F, 0.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, -0.7854F));

		// Pivot at z 4 of the body, where the front box (z -4 to 4) ends, so the two halves meet
		// and can bend at that joint.
		PartDefinition back_body = body.addOrReplaceChild("back_body", CubeListBuilder.create()
				.texOffs(0, 12)
				.addBox(-1.0F, -2.0F, 0.0F, 2.0F, 4.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, 0.0F, 4.0F));

		// Placed at z 8, the rear face of the back body's box, so the tail chain starts where the
		// body ends.
		PartDefinition tail = back_body.addOrReplaceChild("tail", CubeListBuilder.create(),
				PartPose.offset(0.0F, -0.5F, 8.0F));

		PartDefinition tail_s1 = tail.addOrReplaceChild("tail_s1", CubeListBuilder.create()
				.texOffs(20, 8)
				.addBox(-1.0F, -1.5F, 0.0F, 2.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, 0.0F, 0.0F));

		// Pivot at z 4, the end of tail_s1's 4-long box, making a second bend point down the tail.
		PartDefinition tail_s2 = tail_s1.addOrReplaceChild("tail_s2", CubeListBuilder.create()
				.texOffs(20, 21)
				.addBox(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, -0.5F, 4.0F));

		tail_s2.addOrReplaceChild("tailfin_fan", CubeListBuilder.create()
				.texOffs(18, 27)
				.addBox(0.0F, -3.0F, 4.0F, 0.0F, 6.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, 0.0F, 0.0F));

		// Top and bottom fins hang from tail_s1 and turn with it, while the fan hangs from
		// tail_s2.
		tail_s1.addOrReplaceChild("tailfin_top", CubeListBuilder.create()
				.texOffs(32, 14)
				.addBox(0.0F, -2.5F, 1.0F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, 0.0F, 0.0F));

		tail_s1.addOrReplaceChild("tailfin_bottom", CubeListBuilder.create()
				.texOffs(24, 27)
				.addBox(0.0F, 0.0F, -1.5F, 0.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, 1.5F, 2.5F));

		// Pivot at z -4, the front face of front_body, with boxes reaching forward to z -6.
		PartDefinition head = body.addOrReplaceChild("head", CubeListBuilder.create()
				.texOffs(20, 0)
				.addBox(-1.5F, -2.5F, -3.0F, 3.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
				.texOffs(20, 15)
				.addBox(-1.5F, -2.5F, -6.0F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
				.texOffs(32, 18)
				.addBox(1.25F, 0.5F, -5.75F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
				.texOffs(32, 22)
				.addBox(-1.25F, 0.5F, -5.75F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, 0.0F, -4.0F));
		head.addOrReplaceChild("teethTM_r1", CubeListBuilder.create()
				.texOffs(32, 26)
				.addBox(0.0F, -0.5F, -1.5F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, 1.0F, -5.75F, 0.0F, -1.5708F, 0.0F));

		// Hinge point for the jaw inside the head; setupAnim opens the mouth only through its
		// xRot.
		PartDefinition jaw = head.addOrReplaceChild("jaw", CubeListBuilder.create()
				.texOffs(8, 24)
				.addBox(-1.5F, 0.0F, -3.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
				.texOffs(32, 30)
				.addBox(0.5F, -1.0F, -3.0F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
				.texOffs(24, 33)
				.addBox(-1.5F, -1.0F, -3.0F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.5F, 0.5F, -2.75F));
		jaw.addOrReplaceChild("teethBM_r1", CubeListBuilder.create()
				.texOffs(14, 34)
				.addBox(0.5F, 0.0F, -3.0F, 0.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-2.5F, -1.0F, -3.5F, 0.0F, -1.5708F, 0.0F));
		// Texture offsets above assume a 64 by 64 texture.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Several later steps add to rotations with +=, and front_body and back_body xRot get no
		// plain assignment at all, so without this reset they would keep building up across
		// frames.
		this.resetPose();

		// Per-entity phase shift so entities of this type do not move in step; for example id 10
		// gives 4.17 radians.
		float idOffset = entity.getId() * 0.417F;
		// Movement length is scaled by 7 and capped at 1: a length of 0.1 gives 0.7, while 0.2
		// gives 1.4 and is capped to 1.
		float speed = (float) Math.min(1.0D, entity.getDeltaMovement().length() * 7.0D);
		float dart = entity.isDarting() ? 1.0F : 0.0F;
		float eating = entity.isEating() ? 1.0F : 0.0F;
		float attacking = entity.isAttacking() ? 1.0F : 0.0F;
		float panic = entity.isPanicking() ? 1.0F : 0.0F;

		// 1 when eating or attacking, else 0; both states share one feeding pose.
		float feedingBlend = Math.max(eating, attacking);

		// The rate runs from 0.22 radians per tick when idle to 2.67 with full speed, darting and
		// panic; idOffset is added after advancing so it shifts the phase without being built up.
		float swimTime = advanceSwimPhase(this.swimPhases, entity, ageInTicks, 0.22F + speed * 0.95F + dart * 1.15F + panic * 0.35F) + idOffset;

		// Driven by ageInTicks rather than the swim phase, so this slow bob (about 140 ticks per
		// cycle) does not speed up with movement.
		float bodyDrift = Mth.sin(ageInTicks * 0.045F + idOffset);
		this.body.y = BODY_BASE_Y + bodyDrift * 0.12F;
		this.body.zRot = bodyDrift * 0.018F;
		this.body.xRot = Mth.sin(ageInTicks * 0.035F + idOffset) * 0.018F;

		// Wave strength: 0.08 idle, 0.24 at full speed, 0.53 with speed, dart and panic together.
		float wavePower = 0.08F + speed * 0.16F + dart * 0.22F + panic * 0.07F;
		// Phase offsets grow toward the tail (0, 0.55, 1.0, 1.45) and so do the amplitudes (0.35
		// up to 1.45), so the bend travels backward and widens toward the tail.
		float frontWave = Mth.sin(swimTime) * wavePower * 0.35F;
		float backWave = Mth.sin(swimTime + 0.55F) * wavePower * 0.65F;
		float tailWave1 = Mth.sin(swimTime + 1.0F) * wavePower * 1.15F;
		float tailWave2 = Mth.sin(swimTime + 1.45F) * wavePower * 1.45F;

		// The front turns against the wave and at a smaller scale, so most of the swing shows in
		// the rear.
		this.front_body.yRot = -frontWave * 0.35F;
		this.back_body.yRot = backWave;
		this.tail.yRot = tailWave1 * 0.45F;
		this.tail_s1.yRot = tailWave1;
		this.tail_s2.yRot = tailWave2;

		// Vertical tail movement runs at about 0.55 and 0.62 of the swim phase, so it does not
		// repeat in step with the side-to-side wave.
		this.tail_s1.xRot = Mth.sin(swimTime * 0.55F + 0.8F) * (0.018F + speed * 0.025F);
		this.tail_s2.xRot = Mth.sin(swimTime * 0.62F + 1.4F) * (0.02F + speed * 0.028F);

		// Copies tail_s2's yaw, so it must come after that value is set above.
		this.tailfin_fan.yRot = this.tail_s2.yRot * 0.55F;
		this.tailfin_fan.zRot = Mth.sin(swimTime + 1.7F) * (0.025F + speed * 0.05F);
		this.tailfin_top.zRot = Mth.sin(swimTime + 0.9F) * (0.02F + speed * 0.04F);
		// The bottom fin mirrors the top fin's roll in the opposite direction at 85 percent.
		this.tailfin_bottom.zRot = -this.tailfin_top.zRot * 0.85F;

		float finSlow = Mth.sin(ageInTicks * 0.18F + idOffset);
		// The fin phase comes from its own map and rate, from 0.62 idle to 2.47 at full speed
		// while darting.
		float finFast = Mth.sin(advanceSwimPhase(this.finPhases, entity, ageInTicks, 0.62F + speed * 1.15F + dart * 0.70F) + idOffset);

		// Rest splay of 0.08 plus a slow sway and a faster stroke that grows with speed; the left
		// fin uses the same terms with opposite signs.
		this.right_fin.zRot = 0.08F + finSlow * 0.055F + finFast * (0.06F + speed * 0.095F);
		this.left_fin.zRot = -0.08F - finSlow * 0.055F - finFast * (0.06F + speed * 0.095F);

		this.right_fin.xRot = Mth.sin(ageInTicks * 0.25F + idOffset) * 0.045F;
		this.left_fin.xRot = -Mth.sin(ageInTicks * 0.25F + idOffset) * 0.045F;
		// Tips follow 65 percent of their fin's roll and depend on the values set just above.
		this.right_fin_tip.zRot = this.right_fin.zRot * 0.65F + Mth.sin(ageInTicks * 0.38F + idOffset) * 0.055F;
		this.left_fin_tip.zRot = this.left_fin.zRot * 0.65F - Mth.sin(ageInTicks * 0.38F + idOffset) * 0.055F;
		this.right_fin_tip.xRot = Mth.sin(ageInTicks * 0.48F + idOffset) * 0.05F;
		this.left_fin_tip.xRot = -Mth.sin(ageInTicks * 0.48F + idOffset) * 0.05F;

		this.top_fin.xRot = TOP_FIN_BASE_XROT + Mth.sin(ageInTicks * 0.11F + idOffset) * 0.035F;
		this.top_fin.yRot = this.front_body.yRot * 0.35F + Mth.sin(ageInTicks * 0.16F + idOffset) * 0.035F;
		this.top_fin.zRot = Mth.sin(ageInTicks * 0.14F + idOffset) * 0.035F;
		this.top_fin_whiskertip.xRot = Mth.sin(ageInTicks * 0.27F + idOffset) * 0.09F;
		this.top_fin_whiskertip.yRot = Mth.sin(ageInTicks * 0.22F + idOffset + 1.2F) * 0.07F;
		this.top_fin_whiskertip.zRot = Mth.sin(ageInTicks * 0.31F + idOffset + 0.5F) * 0.06F;

		// The head turns against the front body at 0.55 so it stays steadier than the body while
		// swimming.
		this.head.yRot = -this.front_body.yRot * 0.55F + Mth.sin(swimTime + 0.4F) * (0.012F + speed * 0.018F);
		this.head.xRot = Mth.sin(ageInTicks * 0.05F + idOffset) * 0.012F;

		float idleJaw = this.getIdleJawAmount(entity, ageInTicks);
		// Idle baseline; the feeding branch replaces it with a plain assignment, and panic adds to
		// it.
		this.jaw.xRot = idleJaw;

		// Feeding sets head.xRot and jaw.xRot outright and adds to the other parts on top of the
		// swim pose.
		if (feedingBlend > 0.0F) {
			float pulse = this.getStrikePulse(ageInTicks, idOffset);
			// With pulse in 0 to 1 the opening stays between 0.72 and 1, so the mouth stays mostly
			// open; at 0.72 the jaw sits at about 1.13 radians before shake.
			float open = Mth.clamp(0.72F + pulse * 0.28F, 0.0F, 1.0F);
			float jawShake = Mth.sin(ageInTicks * 2.45F + idOffset) * 0.035F;
			float headShake = Mth.sin(ageInTicks * 1.35F + idOffset) * 0.025F;

			this.head.xRot = HEAD_MAX_LIFT * open + headShake;
			this.head.yRot += Mth.sin(ageInTicks * 0.85F + idOffset) * 0.045F * open;
			this.jaw.xRot = JAW_MAX_OPEN * open + jawShake;
			this.front_body.xRot -= 0.045F * open;
			this.back_body.xRot += 0.035F * open;
			this.tail_s1.yRot += Mth.sin(ageInTicks * 1.65F + idOffset) * 0.16F * open;
			this.tail_s2.yRot += Mth.sin(ageInTicks * 1.95F + idOffset + 0.5F) * 0.20F * open;
			this.right_fin.zRot += 0.16F * open;
			this.left_fin.zRot -= 0.16F * open;
			this.right_fin_tip.zRot += 0.12F * open;
			this.left_fin_tip.zRot -= 0.12F * open;
		}

		// Applied after the feeding block and added to its results, so darting and feeding can
		// stack.
		if (dart > 0.0F) {
			this.body.xRot += Mth.sin(ageInTicks * 0.80F + idOffset) * 0.025F;
			this.back_body.yRot += Mth.sin(ageInTicks * 1.60F + idOffset) * 0.08F;
			this.tail_s1.yRot += Mth.sin(ageInTicks * 2.10F + idOffset) * 0.12F;
			this.tail_s2.yRot += Mth.sin(ageInTicks * 2.40F + idOffset) * 0.18F;
			this.right_fin.zRot += 0.10F;
			this.left_fin.zRot -= 0.10F;
		}

		// Skipped while feeding, so the panic jaw twitch does not add to a jaw that is already
		// wide open.
		if (panic > 0.0F && feedingBlend <= 0.0F) {
			this.head.yRot += Mth.sin(ageInTicks * 0.55F + idOffset) * 0.055F;
			// Math.max keeps only the positive half of the sine, so the jaw only opens past its
			// idle value and never closes beyond it.
			this.jaw.xRot += Math.max(0.0F, Mth.sin(ageInTicks * 0.70F + idOffset)) * 0.075F;
			this.right_fin.zRot += 0.075F;
			this.left_fin.zRot -= 0.075F;
		}
	}

	/**
	 * Advances the entity's phase in the given map by the ticks elapsed since its last frame at
	 * the given rate. The other swimming models' phases advance through it too.
	 */
	static <E> float advanceSwimPhase(Map<E, float[]> phases, E entity, float ageInTicks, float rate) {
		// On first sight the phase is seeded as ageInTicks times rate, matching a plain
		// time-times-rate wave, so a new entity starts at no fixed point in the cycle.
		float[] state = phases.get(entity);
		if (state == null) {
			state = new float[] {ageInTicks, ageInTicks * rate};
			phases.put(entity, state);
		}
		// Only elapsed time at the current rate is added: with state {100, 22}, age 102 and rate
		// 0.5 the phase becomes 23, so a rate change alters the slope but not the current angle.
		float delta = ageInTicks - state[0];
		// A repeated frame (delta 0) or an age that goes backward leaves the phase unchanged.
		if (delta > 0.0F) {
			state[1] += delta * rate;
		}
		// Recorded even when delta is not positive, so after a backward jump timing restarts from
		// the new age.
		state[0] = ageInTicks;
		return state[1];
	}

	/**
	 * a lies in -1 to 1 and b in -0.35 to 0.35, so (a + b + 1.2) * 0.42 ranges from -0.063 to
	 * 1.071 and is clamped to 0 to 1; with a and b at 0 the pulse is 0.504.
	 */
	private float getStrikePulse(float ageInTicks, float idOffset) {
		float a = Mth.sin(ageInTicks * 0.90F + idOffset);
		float b = Mth.sin(ageInTicks * 1.80F + idOffset + 0.7F) * 0.35F;
		return Mth.clamp((a + b + 1.2F) * 0.42F, 0.0F, 1.0F);
	}

	private float getIdleJawAmount(T entity, float ageInTicks) {
		// Each entity runs a 220-tick cycle shifted by 13 ticks per id; for id 2 at age 200 the
		// cycle value is 226 % 220 = 6.
		float cycle = (ageInTicks + entity.getId() * 13.0F) % 220.0F;

		// Each window is half a sine wave that starts at 0, peaks mid-window and returns to 0; at
		// cycle 6 this gives about 0.975 * 0.06, or 0.058.
		if (cycle < 14.0F) {
			return Mth.sin(cycle / 14.0F * (float) Math.PI) * 0.06F;
		}
		if (cycle > 86.0F && cycle < 100.0F) {
			float local = cycle - 86.0F;
			return Mth.sin(local / 14.0F * (float) Math.PI) * 0.035F;
		}
		// A shorter 8-tick twitch with a peak of 0.045.
		if (cycle > 156.0F && cycle < 164.0F) {
			float local = cycle - 156.0F;
			return Mth.sin(local / 8.0F * (float) Math.PI) * 0.045F;
		}

		// Outside the windows the jaw only trembles by up to 0.01 radians.
		return Mth.sin(ageInTicks * 0.07F + entity.getId()) * 0.010F;
	}

	/**
	 * Restores the rest pose from createBodyLayer: body y at BODY_BASE_Y, the top fin at its base
	 * tilt, and zero rotation for every other animated part, since each of them is defined with
	 * zero rotation and any tilted geometry lives in its _r1 children. Only the body's y offset is
	 * reset because no other offset is animated.
	 */
	private void resetPose() {
		this.body.xRot = 0.0F;
		this.body.yRot = 0.0F;
		this.body.zRot = 0.0F;
		this.body.y = BODY_BASE_Y;

		this.front_body.xRot = 0.0F;
		this.front_body.yRot = 0.0F;
		this.front_body.zRot = 0.0F;
		this.top_fin.xRot = TOP_FIN_BASE_XROT;
		this.top_fin.yRot = 0.0F;
		this.top_fin.zRot = 0.0F;
		this.top_fin_whiskertip.xRot = 0.0F;
		this.top_fin_whiskertip.yRot = 0.0F;
		this.top_fin_whiskertip.zRot = 0.0F;

		this.right_fin.xRot = 0.0F;
		this.right_fin.yRot = 0.0F;
		this.right_fin.zRot = 0.0F;
		this.right_fin_tip.xRot = 0.0F;
		this.right_fin_tip.yRot = 0.0F;
		this.right_fin_tip.zRot = 0.0F;
		this.left_fin.xRot = 0.0F;
		this.left_fin.yRot = 0.0F;
		this.left_fin.zRot = 0.0F;
		this.left_fin_tip.xRot = 0.0F;
		this.left_fin_tip.yRot = 0.0F;
		this.left_fin_tip.zRot = 0.0F;

		this.back_body.xRot = 0.0F;
		this.back_body.yRot = 0.0F;
		this.back_body.zRot = 0.0F;
		this.tail.xRot = 0.0F;
		this.tail.yRot = 0.0F;
		this.tail.zRot = 0.0F;
		this.tail_s1.xRot = 0.0F;
		this.tail_s1.yRot = 0.0F;
		this.tail_s1.zRot = 0.0F;
		this.tail_s2.xRot = 0.0F;
		this.tail_s2.yRot = 0.0F;
		this.tail_s2.zRot = 0.0F;
		this.tailfin_fan.xRot = 0.0F;
		this.tailfin_fan.yRot = 0.0F;
		this.tailfin_fan.zRot = 0.0F;
		this.tailfin_top.xRot = 0.0F;
		this.tailfin_top.yRot = 0.0F;
		this.tailfin_top.zRot = 0.0F;
		this.tailfin_bottom.xRot = 0.0F;
		this.tailfin_bottom.yRot = 0.0F;
		this.tailfin_bottom.zRot = 0.0F;

		this.head.xRot = 0.0F;
		this.head.yRot = 0.0F;
		this.head.zRot = 0.0F;
		this.jaw.xRot = 0.0F;
		this.jaw.yRot = 0.0F;
		this.jaw.zRot = 0.0F;
	}

	/**
	 * Every part descends from body, so rendering it draws the whole model with the same light,
	 * overlay and color.
	 */
	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int packedColor) {
		body.render(poseStack, vertexConsumer, packedLight, packedOverlay, packedColor);
	}
}
