/*
 * Builds the dragonfish mesh as a part tree, with the head, back half and both fins under the
 * body, the jaw under the head, the lure under the jaw and the tail under the back half, and poses
 * it each frame. setupAnim derives a speed factor and a burst flag from the entity, advances two
 * per-entity phases through GelstalkerModel.advanceSwimPhase, one for the body wave and one for
 * the fins, and sets rotations from them. Because parts are nested, a child's rotation adds to its
 * parent's, so the tail bends by the back half's angle plus its own.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.rtc.entity.EntityAbyssalDragonfishEntity;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Abyssal dragonfish, head toward +Z (the renderer turns it round): fanged head with a hinged jaw
 * and a glowing chin lure, a long body that bends in a swimming wave down to the tail fin, and
 * paired fins. The jaw gapes while it attacks, and the wave quickens when it darts or flees.
 */
public class AbyssalDragonfishModel<T extends EntityAbyssalDragonfishEntity> extends EntityModel<T> {
	/**
	 * Names the layer this model is baked from; createBodyLayer supplies its definition.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "abyssal_dragonfish"), "main");
	/**
	 * Per-entity phase as {last ageInTicks, accumulated phase}, so a change in swim rate only
	 * changes how fast the phase advances from now on.
	 */
	private final Map<T, float[]> swimPhases = new WeakHashMap<>();
	/**
	 * Fins keep their own phase, so their beat rate can differ from the body wave's.
	 */
	private final Map<T, float[]> flapPhases = new WeakHashMap<>();
	private final ModelPart body;
	private final ModelPart head;
	private final ModelPart jaw;
	private final ModelPart lure;
	private final ModelPart back_half;
	private final ModelPart tail;
	private final ModelPart left_fin;
	private final ModelPart right_fin;

	/**
	 * Part names must match those created in createBodyLayer; a missing name makes getChild fail.
	 */
	public AbyssalDragonfishModel(ModelPart root) {
		this.body = root.getChild("body");
		this.head = this.body.getChild("head");
		this.jaw = this.head.getChild("jaw");
		this.lure = this.jaw.getChild("lure");
		this.back_half = this.body.getChild("back_half");
		this.tail = this.back_half.getChild("tail");
		this.left_fin = this.body.getChild("left_fin");
		this.right_fin = this.body.getChild("right_fin");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		// The body is a 4 by 5 by 8 box around its pivot plus a flat dorsal fin; its pivot at y 20
		// is the resting height setupAnim bobs around.
		PartDefinition body = mesh.getRoot().addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-2.0F, -3.0F, -4.0F, 4.0F, 5.0F, 8.0F)
				.texOffs(24, 0).addBox(0.0F, -5.0F, -3.0F, 0.0F, 2.0F, 6.0F), PartPose.offset(0.0F, 20.0F, 0.0F));
		// The head's pivot sits on the body's front face (z 4), so the head yaws about the neck.
		PartDefinition head = body.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 13).addBox(-2.5F, -3.5F, 0.0F, 5.0F, 4.0F, 6.0F)
				.texOffs(22, 13).addBox(-2.0F, 0.5F, 4.0F, 1.0F, 1.0F, 1.0F).texOffs(22, 13).addBox(1.0F, 0.5F, 4.0F, 1.0F, 1.0F, 1.0F), PartPose.offset(0.0F, 0.0F, 4.0F));
		PartDefinition jaw = head.addOrReplaceChild("jaw", CubeListBuilder.create().texOffs(0, 23).addBox(-2.0F, 0.0F, 0.0F, 4.0F, 1.0F, 6.0F)
				.texOffs(22, 16).addBox(-1.5F, -1.0F, 5.0F, 1.0F, 1.0F, 1.0F).texOffs(22, 16).addBox(0.5F, -1.0F, 5.0F, 1.0F, 1.0F, 1.0F), PartPose.offset(0.0F, 0.5F, 0.0F));
		jaw.addOrReplaceChild("lure", CubeListBuilder.create().texOffs(40, 0).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 5.0F, 1.0F)
				.texOffs(44, 0).addBox(-1.0F, 5.0F, -1.0F, 2.0F, 2.0F, 2.0F), PartPose.offset(0.0F, 1.0F, 1.5F));
		// The back half hangs from the body's rear face (z -4) and the tail from the back half's
		// far end (z -8), so each bends at its joint.
		PartDefinition back = body.addOrReplaceChild("back_half", CubeListBuilder.create().texOffs(0, 30).addBox(-1.5F, -2.5F, -8.0F, 3.0F, 4.0F, 8.0F),
				PartPose.offset(0.0F, 0.0F, -4.0F));
		back.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(22, 30).addBox(-1.0F, -1.5F, -6.0F, 2.0F, 3.0F, 6.0F)
				.texOffs(38, 30).addBox(0.0F, -4.0F, -10.0F, 0.0F, 8.0F, 5.0F), PartPose.offset(0.0F, 0.0F, -8.0F));
		body.addOrReplaceChild("left_fin", CubeListBuilder.create().texOffs(40, 10).addBox(0.0F, 0.0F, -2.0F, 4.0F, 0.0F, 3.0F), PartPose.offset(2.0F, 1.0F, 2.0F));
		// The right fin mirrors the left: its box runs toward negative x and its texture is
		// mirrored.
		body.addOrReplaceChild("right_fin", CubeListBuilder.create().texOffs(40, 10).mirror().addBox(-4.0F, 0.0F, -2.0F, 4.0F, 0.0F, 3.0F), PartPose.offset(-2.0F, 1.0F, 2.0F));
		return LayerDefinition.create(mesh, 64, 64);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Example: a movement of 0.1 per tick gives 0.6; 0.2 or more is clamped to 1.
		float speed = (float) Math.min(1.0D, entity.getDeltaMovement().length() * 6.0D);
		float burst = entity.isDarting() || entity.isFleeing() ? 1.0F : 0.0F;
		// Offsets each entity's phases by its id, so neighbouring fish do not move in step.
		float id = entity.getId() * 0.41F;
		// The rate passed runs from 0.22 when still to 1.92 at full speed while bursting (0.22 +
		// 0.9 + 0.8).
		float swim = GelstalkerModel.advanceSwimPhase(this.swimPhases, entity, ageInTicks, 0.22F + speed * 0.9F + burst * 0.8F) + id;
		// Amplitude in radians: 0.12 at rest, up to 0.52 at full speed with a burst (0.12 + 0.22 +
		// 0.18).
		float amplitude = 0.12F + speed * 0.22F + burst * 0.18F;
		// The wave grows toward the tail; the head counter-swings a little to stay on course.
		this.head.yRot = -Mth.sin(swim) * amplitude * 0.25F;
		// Each segment lags the previous one by a phase step, so the wave runs backward along the
		// body.
		this.back_half.yRot = Mth.sin(swim - 0.8F) * amplitude;
		this.tail.yRot = Mth.sin(swim - 1.7F) * amplitude * 1.6F;
		// Slow bob of up to 0.4 pixels around the resting height, on its own clock rather than the
		// swim phase.
		this.body.y = 20.0F + Mth.sin(ageInTicks * 0.05F + id) * 0.4F;
		float gape;
		// Attacking wins over hunting or curiosity. Attack gapes 0.55 to 0.90, since a negative
		// sine is cut to zero; hunting or curious 0.16 to 0.28; otherwise 0.02 to 0.10.
		if (entity.isAttacking())
			gape = 0.55F + Math.max(0.0F, Mth.sin(ageInTicks * 0.9F + id)) * 0.35F;
		else if (entity.isHunting() || entity.isCurious())
			gape = 0.22F + Mth.sin(ageInTicks * 0.2F + id) * 0.06F;
		else
			gape = 0.06F + Mth.sin(ageInTicks * 0.08F + id) * 0.04F;
		this.jaw.xRot = gape;
		// The lure hangs down against the jaw's opening and sways.
		this.lure.xRot = -gape + Mth.sin(ageInTicks * 0.13F + id) * 0.2F;
		this.lure.zRot = Mth.cos(ageInTicks * 0.11F + id) * 0.15F;
		// Fin beat amplitude goes from 0.2 at rest to 0.4 at full speed; unlike the body wave, it
		// ignores bursts.
		float flap = Mth.sin(GelstalkerModel.advanceSwimPhase(this.flapPhases, entity, ageInTicks, 0.3F + speed * 0.6F) + id) * (0.2F + speed * 0.2F);
		// The fins rest tilted by 0.3 each way and flap with opposite signs, so both sweep
		// symmetrically.
		this.left_fin.zRot = 0.3F + flap;
		this.right_fin.zRot = -0.3F - flap;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Rendering the body renders its children too, so every part is drawn in this one call.
		body.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
