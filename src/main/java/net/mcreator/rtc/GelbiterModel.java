/*
 * Defines the part tree of a small swimming creature and poses it each frame from the entity's
 * motion and its dart, eat and panic flags. createBodyLayer builds every part under one empty
 * "body" pivot, and the constructor looks the same parts up by name. setupAnim first restores the
 * rest pose, then layers body drift, a phase-driven swim wave through halves, tail and fins, fin
 * flutter and mouth motion, and finally dart or panic extras. Two per-entity phase maps carry the
 * swim and fin phases across frames. renderToBuffer draws only the body, which carries everything
 * else.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.rtc.entity.EntityGelbiterEntity;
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

public class GelbiterModel<T extends EntityGelbiterEntity> extends EntityModel<T> {
	/**
	 * Names this model's layer; the root handed to the constructor is expected to be the tree
	 * built by createBodyLayer.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.parse("rtc:gelbiter"), "main");

	/**
	 * Resting pivot height of body, shared by createBodyLayer and resetPose; setupAnim bobs body
	 * around it.
	 */
	private static final float BODY_BASE_Y = 23F;
	/**
	 * Resting mouth pitch in radians, baked in at build time and restored by resetPose, so every
	 * mouth pose is an offset on top of it.
	 */
	private static final float MOUTH_BASE_OPEN = 0.0524F;

	/**
	 * Per-entity phase as {last ageInTicks, accumulated phase}, so a change in swim rate only
	 * changes how fast the phase advances from now on.
	 */
	private final Map<T, float[]> swimPhases = new WeakHashMap<>();
	/**
	 * Separate phase store so fin flutter advances at its own rate, apart from the tail wave; weak
	 * keys let entries go once an entity is no longer referenced elsewhere.
	 */
	private final Map<T, float[]> finPhases = new WeakHashMap<>();
	private final ModelPart body;
	private final ModelPart back_half;
	private final ModelPart tail;
	private final ModelPart back_fin;
	private final ModelPart top_fin;
	private final ModelPart left_fin;
	private final ModelPart right_fin;
	private final ModelPart front_half;
	private final ModelPart mouth;

	/**
	 * Part names and nesting must match createBodyLayer (tail under back_half, back_fin under
	 * tail, mouth under front_half), or a lookup here breaks.
	 */
	public GelbiterModel(ModelPart root) {
		this.body = root.getChild("body");
		this.back_half = this.body.getChild("back_half");
		this.tail = this.back_half.getChild("tail");
		this.back_fin = this.tail.getChild("back_fin");
		this.top_fin = this.body.getChild("top_fin");
		this.left_fin = this.body.getChild("left_fin");
		this.right_fin = this.body.getChild("right_fin");
		this.front_half = this.body.getChild("front_half");
		this.mouth = this.front_half.getChild("mouth");
	}

	/**
	 * Body and both side fins hold no cubes of their own: they are pivots, and the fin cubes sit
	 * in the tilted _r1 children, so setupAnim turns the pivots while the built-in tilt stays.
	 * Texture size is 32 by 32.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition body = partdefinition.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0F, BODY_BASE_Y, -3F));
		PartDefinition back_half = body.addOrReplaceChild("back_half",
				CubeListBuilder.create().texOffs(3, 12).addBox(0F, -1F, 0F, 1F, 1F, 3F, new CubeDeformation(0F))
						.texOffs(3, 3).addBox(0F, 0F, 0F, 1F, 2F, 4F, new CubeDeformation(0F)),
				PartPose.offset(-0.5F, -1F, 3F));
		PartDefinition tail = back_half.addOrReplaceChild("tail",
				CubeListBuilder.create().texOffs(16, 0).addBox(0F, -1F, 0F, 1F, 1F, 2F, new CubeDeformation(0F)),
				PartPose.offset(0F, 1F, 4F));
		tail.addOrReplaceChild("back_fin",
				CubeListBuilder.create().texOffs(12, 16).addBox(0F, -1F, 0F, 0F, 2F, 1F, new CubeDeformation(0F)),
				PartPose.offset(0.5F, -0.5F, 2F));
		body.addOrReplaceChild("top_fin",
				CubeListBuilder.create().texOffs(14, 9).addBox(1F, -1F, -2F, 0F, 1F, 4F, new CubeDeformation(0F)),
				PartPose.offset(-1F, -2F, 3F));
		PartDefinition left_fin = body.addOrReplaceChild("left_fin", CubeListBuilder.create(), PartPose.offset(0.5F, 1F, 3F));
		left_fin.addOrReplaceChild("left_fin_r1",
				CubeListBuilder.create().texOffs(14, 9).addBox(0F, -0.5F, -2F, 0F, 1F, 4F, new CubeDeformation(0F)),
				PartPose.offsetAndRotation(0.25F, 0.25F, 0F, 3.1416F, 0F, -0.7854F));
		PartDefinition right_fin = body.addOrReplaceChild("right_fin", CubeListBuilder.create(), PartPose.offset(-0.5F, 1F, 3F));
		right_fin.addOrReplaceChild("right_fin_r1",
				CubeListBuilder.create().texOffs(18, 9).addBox(0F, -0.5F, -2F, 0F, 1F, 4F, new CubeDeformation(0F)),
				PartPose.offsetAndRotation(-0.25F, 0.25F, 0F, 3.1416F, 0F, 0.7854F));
		PartDefinition front_half = body.addOrReplaceChild("front_half",
				CubeListBuilder.create().texOffs(16, 6).addBox(0F, 0F, -4F, 1F, 1F, 1F, new CubeDeformation(0F))
						.texOffs(3, 12).addBox(0F, -1F, -3F, 1F, 1F, 3F, new CubeDeformation(0F))
						.texOffs(4, 4).addBox(0F, 0F, -3F, 1F, 2F, 3F, new CubeDeformation(0F))
						.texOffs(16, 3).addBox(0.5F, 0F, -6F, 0F, 1F, 2F, new CubeDeformation(0F)),
				PartPose.offset(-0.5F, -1F, 3F));
		front_half.addOrReplaceChild("mouth",
				CubeListBuilder.create().texOffs(8, 16).addBox(-0.5F, 0F, -1F, 1F, 1F, 1F, new CubeDeformation(0F)),
				PartPose.offsetAndRotation(0.5F, 1F, -3F, MOUTH_BASE_OPEN, 0F, 0F));
		return LayerDefinition.create(meshdefinition, 32, 32);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Returns every part to rest so axes this method never assigns stay still, and each +=
		// below builds on a value set in this same call.
		this.resetPose();

		// Velocity length times 8, capped at 1: a length of 0.05 gives 0.4, anything from 0.125 up
		// gives 1.
		float speed = (float) Math.min(1D, entity.getDeltaMovement().length() * 8D);
		// Flags become 0 or 1 so they can scale the terms below.
		float dart = entity.isDarting() ? 1F : 0F;
		float eating = entity.isEating() ? 1F : 0F;
		float panic = entity.isPanicking() ? 1F : 0F;
		// Shifts every wave per entity so neighbours move out of step; id 10 shifts by 3.7
		// radians.
		float idOffset = entity.getId() * 0.37F;

		// Continuous swimming wave; speed, dart and panic make it faster.
		float swimTime = GelstalkerModel.advanceSwimPhase(this.swimPhases, entity, ageInTicks, 0.30F + speed * 1.25F + dart * 1.15F + panic * 0.35F) + idOffset;
		// Slow drift runs on raw age, not the swim phase, bobbing body by up to 0.18 and rolling
		// it by up to 0.025.
		float bodyDrift = Mth.sin(ageInTicks * 0.055F + idOffset);
		this.body.y = BODY_BASE_Y + bodyDrift * 0.18F;
		this.body.zRot = bodyDrift * 0.025F;
		this.body.xRot = Mth.sin(ageInTicks * 0.041F + idOffset) * 0.025F;

		float bodyWave = Mth.sin(swimTime) * (0.035F + speed * 0.035F + dart * 0.025F);
		// Front half turns opposite the back half at 0.45 strength, so the body bends around its
		// middle.
		this.front_half.yRot = -bodyWave * 0.45F;
		this.back_half.yRot = bodyWave;
		// Tail strength ranges from 0.16 idle to 1.29 with full speed, dart and panic; the tail
		// lags the body wave by 0.85 radians.
		float tailPower = 0.16F + speed * 0.40F + dart * 0.55F + panic * 0.18F;
		this.back_half.yRot += Mth.sin(swimTime) * tailPower * 0.35F;
		this.tail.yRot = Mth.sin(swimTime + 0.85F) * tailPower;
		this.back_fin.yRot = this.tail.yRot * 0.42F;
		// Small tail pitch and back fin roll on top of the swimming wave.
		this.tail.xRot = Mth.sin(swimTime * 0.55F + 1.2F) * (0.025F + speed * 0.035F);
		this.back_fin.zRot = Mth.sin(swimTime + 0.3F) * (0.025F + speed * 0.045F);

		// Fins flutter continuously; idle motion is light, while speed and dart make it quicker and wider.
		float finSlow = Mth.sin(ageInTicks * 0.22F + idOffset);
		// Fin phase rate runs from 0.85 idle to 2.95 at full speed while darting.
		float finFast = Mth.sin(GelstalkerModel.advanceSwimPhase(this.finPhases, entity, ageInTicks, 0.85F + speed * 1.35F + dart * 0.75F) + idOffset);
		float finBase = 0.08F;
		// Flap reaches 0.46 at most (0.10 slow plus 0.36 fast); left is negated so the two fins
		// move as mirror images.
		float finFlap = finSlow * 0.10F + finFast * (0.10F + speed * 0.18F + dart * 0.08F);
		this.left_fin.zRot = -finBase - finFlap;
		this.right_fin.zRot = finBase + finFlap;
		this.left_fin.xRot = 0.10F + Mth.sin(ageInTicks * 0.31F + idOffset) * 0.055F;
		this.right_fin.xRot = 0.10F - Mth.sin(ageInTicks * 0.31F + idOffset) * 0.055F;
		this.left_fin.yRot = Mth.sin(ageInTicks * 0.19F + idOffset) * 0.035F;
		this.right_fin.yRot = -Mth.sin(ageInTicks * 0.19F + idOffset) * 0.035F;
		this.top_fin.zRot = Mth.sin(ageInTicks * 0.18F + idOffset) * 0.045F;
		this.top_fin.yRot = this.back_half.yRot * 0.18F;

		// Idle mouth movement is subtle and periodic. Eating opens it more.
		float idleMouth = getIdleMouthAmount(entity, ageInTicks);
		float tinyBreathing = Mth.sin(ageInTicks * 0.10F + idOffset) * 0.010F;
		// Eating replaces the idle mouth: chew swings between 0.18 and 0.50, and the snap adds up
		// to 0.07 only on the positive half of its sine.
		if (eating > 0F) {
			float chew = 0.34F + Mth.sin(ageInTicks * 1.65F + idOffset) * 0.16F;
			float littleSnap = Math.max(0F, Mth.sin(ageInTicks * 3.2F + idOffset)) * 0.07F;
			this.front_half.xRot = 0.045F + Mth.sin(ageInTicks * 0.80F + idOffset) * 0.025F;
			this.mouth.xRot = MOUTH_BASE_OPEN + chew + littleSnap;
		} else {
			this.front_half.xRot = idleMouth * 0.025F;
			this.mouth.xRot = MOUTH_BASE_OPEN + idleMouth + tinyBreathing;
		}

		// Runs after the base pose so these offsets add to it; fins spread a further 0.18 each
		// way.
		if (dart > 0F) {
			this.body.xRot += Mth.sin(ageInTicks * 0.90F + idOffset) * 0.035F;
			this.left_fin.zRot -= 0.18F;
			this.right_fin.zRot += 0.18F;
			this.tail.yRot += Mth.sin(ageInTicks * 2.20F + idOffset) * 0.12F;
		}
		// Panic extras apply only when not darting, so the weaker offsets never stack on the dart
		// ones.
		if (panic > 0F && dart <= 0F) {
			this.left_fin.zRot -= 0.08F;
			this.right_fin.zRot += 0.08F;
			this.tail.yRot += Mth.sin(ageInTicks * 1.55F + idOffset) * 0.08F;
		}
	}

	/**
	 * A 170-tick loop shifted by 17 ticks per id: a 0.075 opening peaks at cycle 5, a smaller
	 * 0.045 one peaks at 79. For id 2 at age 100, cycle is 134, giving 0.
	 */
	private float getIdleMouthAmount(T entity, float ageInTicks) {
		float cycle = (ageInTicks + entity.getId() * 17F) % 170F;
		if (cycle < 10F) {
			return Mth.sin((cycle / 10F) * (float) Math.PI) * 0.075F;
		}
		if (cycle > 74F && cycle < 84F) {
			float local = cycle - 74F;
			return Mth.sin((local / 10F) * (float) Math.PI) * 0.045F;
		}
		return 0F;
	}

	private void resetPose() {
		this.body.xRot = 0F;
		this.body.yRot = 0F;
		this.body.zRot = 0F;
		this.body.y = BODY_BASE_Y;
		this.back_half.xRot = 0F;
		this.back_half.yRot = 0F;
		this.back_half.zRot = 0F;
		this.tail.xRot = 0F;
		this.tail.yRot = 0F;
		this.tail.zRot = 0F;
		this.back_fin.xRot = 0F;
		this.back_fin.yRot = 0F;
		this.back_fin.zRot = 0F;
		this.top_fin.xRot = 0F;
		this.top_fin.yRot = 0F;
		this.top_fin.zRot = 0F;
		this.left_fin.xRot = 0F;
		this.left_fin.yRot = 0F;
		this.left_fin.zRot = 0F;
		this.right_fin.xRot = 0F;
		this.right_fin.yRot = 0F;
		this.right_fin.zRot = 0F;
		this.front_half.xRot = 0F;
		this.front_half.yRot = 0F;
		this.front_half.zRot = 0F;
		// Mouth rests at its base opening rather than zero, matching createBodyLayer.
		this.mouth.xRot = MOUTH_BASE_OPEN;
		this.mouth.yRot = 0F;
		this.mouth.zRot = 0F;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int packedColor) {
		// Children render through body, so every part is drawn by this one call.
		body.render(poseStack, vertexConsumer, packedLight, packedOverlay, packedColor);
	}
}
