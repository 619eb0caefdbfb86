/*
 * Defines the model for a small fish-like entity. createBodyLayer builds the part tree once, the
 * constructor looks the parts up by name, and setupAnim poses them on every frame. setupAnim first
 * restores a neutral pose through resetPose. It then layers sine-driven swimming, fin and mouth
 * motion whose rate and size grow with movement speed and with the entity's darting, eating and
 * panicking flags. renderToBuffer draws only the body part, which carries every other part as a
 * descendant.
 */
package net.mcreator.rtc.client.model;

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

public class ModelGelbiter<T extends EntityGelbiterEntity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.parse("rtc:gelbiter"), "main");

    /**
     * Must equal the body's y offset of 23 in createBodyLayer, or every reset would shift the
     * whole model up or down.
     */
    private static final float BODY_BASE_Y = 23.0F;
    /**
     * Must equal the mouth's x rotation of 0.0524 in createBodyLayer, so resetting keeps the
     * mouth's modelled resting angle.
     */
    private static final float MOUTH_BASE_OPEN = 0.0524F;

    public final ModelPart body;
    public final ModelPart back_half;
    public final ModelPart tail;
    public final ModelPart back_fin;
    public final ModelPart top_fin;
    public final ModelPart left_fin;
    public final ModelPart right_fin;
    public final ModelPart front_half;
    public final ModelPart mouth;

    /**
     * The lookups follow the nesting built in createBodyLayer: tail sits under back_half, back_fin
     * under tail, and mouth under front_half. The left_fin_r1 and right_fin_r1 children are not
     * stored; they move only through their parents.
     */
    public ModelGelbiter(ModelPart root) {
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

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();
        // Every other part hangs under body, so changing body's y or rotation moves the whole
        // fish.
        PartDefinition body = partdefinition.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 23.0F, -3.0F));
        PartDefinition back_half = body.addOrReplaceChild("back_half",
            CubeListBuilder.create().texOffs(3, 12).addBox(0.0F, -1.0F, 0.0F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(3, 3).addBox(0.0F, 0.0F, 0.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.5F, -1.0F, 3.0F));
        PartDefinition tail = back_half.addOrReplaceChild("tail",
            CubeListBuilder.create().texOffs(16, 0).addBox(0.0F, -1.0F, 0.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.offset(0.0F, 1.0F, 4.0F));
        tail.addOrReplaceChild("back_fin", CubeListBuilder.create().texOffs(12, 16).addBox(0.0F, -1.0F, 0.0F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
            PartPose.offset(0.5F, -0.5F, 2.0F));
        body.addOrReplaceChild("top_fin", CubeListBuilder.create().texOffs(14, 9).addBox(1.0F, -1.0F, -2.0F, 0.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)),
            PartPose.offset(-1.0F, -2.0F, 3.0F));
        PartDefinition left_fin = body.addOrReplaceChild("left_fin", CubeListBuilder.create(), PartPose.offset(0.5F, 1.0F, 3.0F));
        // The fixed tilt (pi about x, -pi/4 about z) lives on this child, so setupAnim can rotate
        // the parent left_fin starting from zero without losing the modelled angle. right_fin_r1
        // does the same with the z sign mirrored.
        left_fin.addOrReplaceChild("left_fin_r1", CubeListBuilder.create().texOffs(14, 9).addBox(0.0F, -0.5F, -2.0F, 0.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)),
            PartPose.offsetAndRotation(0.25F, 0.25F, 0.0F, 3.1416F, 0.0F, -0.7854F));
        PartDefinition right_fin = body.addOrReplaceChild("right_fin", CubeListBuilder.create(), PartPose.offset(-0.5F, 1.0F, 3.0F));
        right_fin.addOrReplaceChild("right_fin_r1", CubeListBuilder.create().texOffs(18, 9).addBox(0.0F, -0.5F, -2.0F, 0.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)),
            PartPose.offsetAndRotation(-0.25F, 0.25F, 0.0F, 3.1416F, 0.0F, 0.7854F));
        PartDefinition front_half = body.addOrReplaceChild("front_half",
            CubeListBuilder.create().texOffs(16, 6).addBox(0.0F, 0.0F, -4.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(3, 12).addBox(0.0F, -1.0F, -3.0F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(4, 4).addBox(0.0F, 0.0F, -3.0F, 1.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(16, 3).addBox(0.5F, 0.0F, -6.0F, 0.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.5F, -1.0F, 3.0F));
        front_half.addOrReplaceChild("mouth", CubeListBuilder.create().texOffs(8, 16).addBox(-0.5F, 0.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
            PartPose.offsetAndRotation(0.5F, 1.0F, -3.0F, 0.0524F, 0.0F, 0.0F));
        // The 32 by 32 size is the texture size the texOffs coordinates above are laid out
        // against.
        return LayerDefinition.create(meshdefinition, 32, 32);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Part rotations persist between frames, and later steps use += on them. Without this
        // reset those offsets would pile up on every call.
        resetPose();

        // Movement length is scaled by 8 and capped at 1. For example, 0.05 blocks per tick gives
        // 0.4, and anything at or above 0.125 gives 1.
        float speed = (float) Math.min(1.0D, entity.getDeltaMovement().length() * 8.0D);
        float dart = entity.isDarting() ? 1.0F : 0.0F;
        float eating = entity.isEating() ? 1.0F : 0.0F;
        float panic = entity.isPanicking() ? 1.0F : 0.0F;
        // The per-entity phase shift keeps fish with different ids out of step.
        float idOffset = entity.getId() * 0.37F;
        // The phase advance per tick is 0.30 for a still fish with no flags. A darting fish at
        // full speed reaches 0.30 + 1.25 + 1.15 = 2.70.
        float swimTime = ageInTicks * (0.30F + speed * 1.25F + dart * 1.15F + panic * 0.35F) + idOffset;

        float bodyDrift = Mth.sin(ageInTicks * 0.055F + idOffset);
        this.body.y = BODY_BASE_Y + bodyDrift * 0.18F;
        this.body.zRot = bodyDrift * 0.025F;
        this.body.xRot = Mth.sin(ageInTicks * 0.041F + idOffset) * 0.025F;

        // The amplitude runs from 0.035 at rest to 0.095 for a darting fish at full speed.
        float bodyWave = Mth.sin(swimTime) * (0.035F + speed * 0.035F + dart * 0.025F);
        // The front half swings opposite to the back half and at 45% of its size, which bends the
        // body into an S-curve.
        this.front_half.yRot = -bodyWave * 0.45F;
        this.back_half.yRot = bodyWave;

        // For example, tailPower is 0.16 idle, 1.11 when darting at full speed, and 1.29 if also
        // panicking.
        float tailPower = 0.16F + speed * 0.40F + dart * 0.55F + panic * 0.18F;
        this.back_half.yRot += Mth.sin(swimTime) * tailPower * 0.35F;
        // The 0.85 phase lead makes the tail swing slightly out of step with the back half it
        // hangs from.
        this.tail.yRot = Mth.sin(swimTime + 0.85F) * tailPower;
        this.back_fin.yRot = this.tail.yRot * 0.42F;
        this.tail.xRot = Mth.sin(swimTime * 0.55F + 1.20F) * (0.025F + speed * 0.035F);
        this.back_fin.zRot = Mth.sin(swimTime + 0.30F) * (0.025F + speed * 0.045F);

        float finSlow = Mth.sin(ageInTicks * 0.22F + idOffset);
        float finFast = Mth.sin(ageInTicks * (0.85F + speed * 1.35F + dart * 0.75F) + idOffset);
        float finBase = 0.08F;
        float finFlap = finSlow * 0.10F + finFast * (0.10F + speed * 0.18F + dart * 0.08F);
        // Both fins use the same flap with opposite signs, so they spread and close symmetrically.
        this.left_fin.zRot = -finBase - finFlap;
        this.right_fin.zRot = finBase + finFlap;
        this.left_fin.xRot = 0.10F + Mth.sin(ageInTicks * 0.31F + idOffset) * 0.055F;
        this.right_fin.xRot = 0.10F - Mth.sin(ageInTicks * 0.31F + idOffset) * 0.055F;
        this.left_fin.yRot = Mth.sin(ageInTicks * 0.19F + idOffset) * 0.035F;
        this.right_fin.yRot = -Mth.sin(ageInTicks * 0.19F + idOffset) * 0.035F;
        this.top_fin.zRot = Mth.sin(ageInTicks * 0.18F + idOffset) * 0.045F;
        // This reads back_half.yRot after the tail-power term was added to it, so it must stay
        // below that line.
        this.top_fin.yRot = this.back_half.yRot * 0.18F;

        float idleMouth = getIdleMouthAmount(entity, ageInTicks);
        float tinyBreathing = Mth.sin(ageInTicks * 0.10F + idOffset) * 0.010F;

        // Eating replaces the idle mouth motion. chew swings between 0.18 and 0.50, and littleSnap
        // adds up to 0.07 only on the positive half of its sine.
        if (eating > 0.0F) {
            float chew = 0.34F + Mth.sin(ageInTicks * 1.65F + idOffset) * 0.16F;
            float littleSnap = Math.max(0.0F, Mth.sin(ageInTicks * 3.20F + idOffset)) * 0.07F;
            this.front_half.xRot = 0.045F + Mth.sin(ageInTicks * 0.80F + idOffset) * 0.025F;
            this.mouth.xRot = MOUTH_BASE_OPEN + chew + littleSnap;
        } else {
            this.front_half.xRot = idleMouth * 0.025F;
            this.mouth.xRot = MOUTH_BASE_OPEN + idleMouth + tinyBreathing;
        }

        // These darting extras add onto rotations already set above rather than replacing them.
        if (dart > 0.0F) {
            this.body.xRot += Mth.sin(ageInTicks * 0.90F + idOffset) * 0.035F;
            this.left_fin.zRot -= 0.18F;
            this.right_fin.zRot += 0.18F;
            this.tail.yRot += Mth.sin(ageInTicks * 2.20F + idOffset) * 0.12F;
        }

        // The panic extras are skipped while darting, so the two fin and tail boosts never stack.
        if (panic > 0.0F && dart <= 0.0F) {
            this.left_fin.zRot -= 0.08F;
            this.right_fin.zRot += 0.08F;
            this.tail.yRot += Mth.sin(ageInTicks * 1.55F + idOffset) * 0.08F;
        }
    }

    // Two short mouth openings per 170-tick cycle, offset per entity
    private float getIdleMouthAmount(T entity, float ageInTicks) {
        // Adding id times 17 shifts each fish's cycle. For example, id 2 at age 100 gives (100 +
        // 34) % 170 = 134, which falls outside both windows and returns 0.
        float cycle = (ageInTicks + entity.getId() * 17.0F) % 170.0F;

        // The first window spans cycle 0 to 10 and peaks at 0.075 at cycle 5.
        if (cycle < 10.0F)
            return Mth.sin(cycle / 10.0F * Mth.PI) * 0.075F;

        // The second, smaller opening spans 74 to 84 and peaks at 0.045 at cycle 79.
        if (cycle > 74.0F && cycle < 84.0F) {
            float local = cycle - 74.0F;
            return Mth.sin(local / 10.0F * Mth.PI) * 0.045F;
        }

        return 0.0F;
    }

    /**
     * Only rotations and body.y are reset, because setupAnim changes no other position. The mouth
     * returns to MOUTH_BASE_OPEN rather than to zero.
     */
    private void resetPose() {
        this.body.xRot = 0.0F;
        this.body.yRot = 0.0F;
        this.body.zRot = 0.0F;
        this.body.y = BODY_BASE_Y;

        this.back_half.xRot = 0.0F;
        this.back_half.yRot = 0.0F;
        this.back_half.zRot = 0.0F;

        this.tail.xRot = 0.0F;
        this.tail.yRot = 0.0F;
        this.tail.zRot = 0.0F;

        this.back_fin.xRot = 0.0F;
        this.back_fin.yRot = 0.0F;
        this.back_fin.zRot = 0.0F;

        this.top_fin.xRot = 0.0F;
        this.top_fin.yRot = 0.0F;
        this.top_fin.zRot = 0.0F;

        this.left_fin.xRot = 0.0F;
        this.left_fin.yRot = 0.0F;
        this.left_fin.zRot = 0.0F;

        this.right_fin.xRot = 0.0F;
        this.right_fin.yRot = 0.0F;
        this.right_fin.zRot = 0.0F;

        this.front_half.xRot = 0.0F;
        this.front_half.yRot = 0.0F;
        this.front_half.zRot = 0.0F;

        this.mouth.xRot = MOUTH_BASE_OPEN;
        this.mouth.yRot = 0.0F;
        this.mouth.zRot = 0.0F;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int rgb) {
        // The colour argument passes straight through to body, which draws its child parts with
        // the same values.
        this.body.render(poseStack, vertexConsumer, packedLight, packedOverlay, rgb);
    }
}
