/*
 * Builds and animates a client-side model of a long, finned swimming creature. createBodyLayer
 * defines a part tree under a single "body" part on a 64x64 texture, and the constructor looks
 * those parts up by name from the baked root. Each frame, setupAnim calls resetPose and then
 * layers sine-driven motion on top: the swim wave along body and tail, then fins, top fin, head
 * and idle jaw. After that it adds strike, dart and panic overlays chosen from the entity's flags.
 * renderToBuffer then draws the tree from body down.
 */
package net.mcreator.rtc.client.model;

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

/**
 * The type bound lets setupAnim read the entity's darting, eating, attacking and panicking flags
 * directly.
 */
public class ModelGelstalker<T extends EntityGelstalkerEntity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.parse("rtc:gelstalker"), "main");
    /**
     * Must stay equal to the literal 22.0F body offset in createBodyLayer, because resetPose and
     * setupAnim write body.y from this value every frame.
     */
    private static final float BODY_BASE_Y = 22.0F;
    /**
     * Shared by the mesh, resetPose and setupAnim, so the top fin's rest tilt (-0.3927 rad, about
     * -22.5 degrees) is the same everywhere and the fin sways around it.
     */
    private static final float TOP_FIN_BASE_XROT = -0.3927F;
    /**
     * Jaw and head angles at a fully open strike. Both are scaled by the open factor in setupAnim;
     * 1.5708 rad is about 90 degrees.
     */
    private static final float JAW_MAX_OPEN = 1.5708F;
    private static final float HEAD_MAX_LIFT = -0.42F;
    /**
     * Handles into the baked tree, one per animated part; the fixed "_r1" tilt parts are not kept
     * because setupAnim never moves them.
     */
    public final ModelPart body;
    public final ModelPart front_body;
    public final ModelPart top_fin;
    public final ModelPart top_fin_whiskertip;
    public final ModelPart right_fin;
    public final ModelPart right_fin_tip;
    public final ModelPart left_fin;
    public final ModelPart left_fin_tip;
    public final ModelPart back_body;
    public final ModelPart tail;
    public final ModelPart tail_s1;
    public final ModelPart tail_s2;
    public final ModelPart tailfin_fan;
    public final ModelPart tailfin_top;
    public final ModelPart tailfin_bottom;
    public final ModelPart head;
    public final ModelPart jaw;

    /**
     * The root must be baked from createBodyLayer, since each getChild name here has to match a
     * name added there and the lookup fails otherwise.
     */
    public ModelGelstalker(ModelPart root) {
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

    /**
     * Box arguments are origin x, y, z then size; zero-width boxes are flat planes used for fins
     * and teeth. Child offsets are in the parent's space, so each part inherits the parent's
     * rotation.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition rootDefinition = meshDefinition.getRoot();
        PartDefinition body = rootDefinition.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 22.0F, -4.0F));
        PartDefinition front_body = body.addOrReplaceChild("front_body", CubeListBuilder.create().texOffs(0, 0).addBox(-1.0F, -2.0F, -4.0F, 2.0F, 4.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));
        PartDefinition top_fin = front_body.addOrReplaceChild("top_fin", CubeListBuilder.create().texOffs(0, 24).addBox(0.0F, -10.0F, -3.75F, 0.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(14, 29).addBox(0.0F, -10.0F, -4.75F, 0.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 6.0F, -1.5F, TOP_FIN_BASE_XROT, 0.0F, 0.0F));
        top_fin.addOrReplaceChild("top_fin_whiskertip", CubeListBuilder.create().texOffs(16, 29).addBox(0.0F, -4.0F, -0.5F, 0.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -10.0F, -4.25F));
        // right_fin is an empty pivot. Its geometry sits in right_fin_r1 with a fixed
        // 0.3927/0.7854 rad tilt, so setupAnim can rotate the pivot without disturbing that
        // built-in angle; the left fin and both tips follow the same pattern.
        PartDefinition right_fin = front_body.addOrReplaceChild("right_fin", CubeListBuilder.create(), PartPose.offset(1.0F, 1.5F, 3.5F));
        right_fin.addOrReplaceChild("right_fin_r1", CubeListBuilder.create().texOffs(0, 32).addBox(0.0F, 0.0F, -1.5F, 0.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.7854F));
        PartDefinition right_fin_tip = right_fin.addOrReplaceChild("right_fin_tip", CubeListBuilder.create(), PartPose.offset(-2.0F, 0.0F, 0.0F));
        right_fin_tip.addOrReplaceChild("right_fin_tip_r1", CubeListBuilder.create().texOffs(32, 7).addBox(0.0F, 4.0F, -1.5F, 0.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.7854F));
        PartDefinition left_fin = front_body.addOrReplaceChild("left_fin", CubeListBuilder.create(), PartPose.offset(1.0F, 1.5F, 3.5F));
        left_fin.addOrReplaceChild("left_fin_r1", CubeListBuilder.create().texOffs(8, 29).addBox(0.0F, 0.0F, -1.5F, 0.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, -0.7854F));
        PartDefinition left_fin_tip = left_fin.addOrReplaceChild("left_fin_tip", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
        left_fin_tip.addOrReplaceChild("left_fin_tip_r1", CubeListBuilder.create().texOffs(32, 0).addBox(0.0F, 4.0F, -1.5F, 0.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, -0.7854F));
        PartDefinition back_body = body.addOrReplaceChild("back_body", CubeListBuilder.create().texOffs(0, 12).addBox(-1.0F, -2.0F, 0.0F, 2.0F, 4.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 4.0F));
        // The tail is an empty pivot at the end of back_body. Because tail, tail_s1 and tail_s2
        // are chained, their yaw values add up down the tail.
        PartDefinition tail = back_body.addOrReplaceChild("tail", CubeListBuilder.create(), PartPose.offset(0.0F, -0.5F, 8.0F));
        PartDefinition tail_s1 = tail.addOrReplaceChild("tail_s1", CubeListBuilder.create().texOffs(20, 8).addBox(-1.0F, -1.5F, 0.0F, 2.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));
        PartDefinition tail_s2 = tail_s1.addOrReplaceChild("tail_s2", CubeListBuilder.create().texOffs(20, 21).addBox(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -0.5F, 4.0F));
        tail_s2.addOrReplaceChild("tailfin_fan", CubeListBuilder.create().texOffs(18, 27).addBox(0.0F, -3.0F, 4.0F, 0.0F, 6.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));
        // tailfin_top and tailfin_bottom hang from tail_s1, not tail_s2, so they follow only the
        // first tail segment's swing.
        tail_s1.addOrReplaceChild("tailfin_top", CubeListBuilder.create().texOffs(32, 14).addBox(0.0F, -2.5F, 1.0F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));
        tail_s1.addOrReplaceChild("tailfin_bottom", CubeListBuilder.create().texOffs(24, 27).addBox(0.0F, 0.0F, -1.5F, 0.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 1.5F, 2.5F));
        // The head is parented to body rather than front_body, so front_body's yaw does not carry
        // it; setupAnim counter-steers the head from front_body.yRot instead.
        PartDefinition head = body.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(20, 0).addBox(-1.5F, -2.5F, -3.0F, 3.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(20, 15).addBox(-1.5F, -2.5F, -6.0F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(32, 18).addBox(1.25F, 0.5F, -5.75F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(32, 22).addBox(-1.25F, 0.5F, -5.75F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 0.0F, -4.0F));
        head.addOrReplaceChild("teethTM_r1", CubeListBuilder.create().texOffs(32, 26).addBox(0.0F, -0.5F, -1.5F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 1.0F, -5.75F, 0.0F, -1.5708F, 0.0F));
        // The jaw hangs from the head, so a head lift also raises the jaw. Its pivot at the jaw's
        // rear makes xRot swing it open.
        PartDefinition jaw = head.addOrReplaceChild("jaw", CubeListBuilder.create()
                .texOffs(8, 24).addBox(-1.5F, 0.0F, -3.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(32, 30).addBox(0.5F, -1.0F, -3.0F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(24, 33).addBox(-1.5F, -1.0F, -3.0F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.5F, 0.5F, -2.75F));
        jaw.addOrReplaceChild("teethBM_r1", CubeListBuilder.create().texOffs(14, 34).addBox(0.5F, 0.0F, -3.0F, 0.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.5F, -1.0F, -3.5F, 0.0F, -1.5708F, 0.0F));
        return LayerDefinition.create(meshDefinition, 64, 64);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The strike, dart and panic branches use += and -=, and front_body.xRot and
        // back_body.xRot are only ever incremented. Without this reset those values would pile up
        // from frame to frame.
        resetPose();

        // Phase shift by entity id keeps neighbouring creatures out of step; for example, id 10
        // gives 4.17 rad.
        float idOffset = entity.getId() * 0.417F;
        // Movement length times 7, capped at 1. A speed of 0.05 per tick gives 0.35, and anything
        // above about 0.143 saturates.
        float speed = (float) Math.min(1.0, entity.getDeltaMovement().length() * 7.0);
        // Flags become 0 or 1 so they can scale rates and amplitudes by multiplication.
        float dart = entity.isDarting() ? 1.0F : 0.0F;
        float eating = entity.isEating() ? 1.0F : 0.0F;
        float attacking = entity.isAttacking() ? 1.0F : 0.0F;
        float panic = entity.isPanicking() ? 1.0F : 0.0F;
        float strike = Math.max(eating, attacking);

        // The swim rate runs from 0.22 when idle up to 0.22+0.95+1.15+0.35 = 2.67 at full speed
        // while darting and panicking.
        float swimTime = ageInTicks * (0.22F + speed * 0.95F + dart * 1.15F + panic * 0.35F) + idOffset;
        float bodyDrift = Mth.sin(ageInTicks * 0.045F + idOffset);
        body.y = BODY_BASE_Y + bodyDrift * 0.12F;
        body.zRot = bodyDrift * 0.018F;
        body.xRot = Mth.sin(ageInTicks * 0.035F + idOffset) * 0.018F;

        // Amplitude runs from 0.08 idle to 0.53 at most. The four waves grow in lag (0, 0.55, 1.0,
        // 1.45 rad) and in scale (0.35 to 1.45) toward the tail, giving a travelling wave; idle
        // tailWave2 peaks at 0.08 × 1.45 = 0.116 rad.
        float wavePower = 0.08F + speed * 0.16F + dart * 0.22F + panic * 0.07F;
        float frontWave = Mth.sin(swimTime) * wavePower * 0.35F;
        float backWave = Mth.sin(swimTime + 0.55F) * wavePower * 0.65F;
        float tailWave1 = Mth.sin(swimTime + 1.0F) * wavePower * 1.15F;
        float tailWave2 = Mth.sin(swimTime + 1.45F) * wavePower * 1.45F;

        front_body.yRot = -frontWave * 0.35F;
        back_body.yRot = backWave;
        // tail takes 0.45 of tailWave1 and tail_s1 the full value. Since tail_s1 is tail's child,
        // its effective swing is 1.45 × tailWave1, plus the parents' yaw above it.
        tail.yRot = tailWave1 * 0.45F;
        tail_s1.yRot = tailWave1;
        tail_s2.yRot = tailWave2;
        tail_s1.xRot = Mth.sin(swimTime * 0.55F + 0.8F) * (0.018F + speed * 0.025F);
        tail_s2.xRot = Mth.sin(swimTime * 0.62F + 1.4F) * (0.02F + speed * 0.028F);

        // The fan follows tail_s2 at about half strength, and the bottom fin mirrors the top fin
        // at 0.85 so the two flex in opposite directions.
        tailfin_fan.yRot = tail_s2.yRot * 0.55F;
        tailfin_fan.zRot = Mth.sin(swimTime + 1.7F) * (0.025F + speed * 0.05F);
        tailfin_top.zRot = Mth.sin(swimTime + 0.9F) * (0.02F + speed * 0.04F);
        tailfin_bottom.zRot = -tailfin_top.zRot * 0.85F;

        // finSlow runs at a fixed rate, while finFast speeds up with movement and darting. Left
        // values are the negated right values so the pair flaps symmetrically around a 0.08 rad
        // spread.
        float finSlow = Mth.sin(ageInTicks * 0.18F + idOffset);
        float finFast = Mth.sin(ageInTicks * (0.62F + speed * 1.15F + dart * 0.7F) + idOffset);
        right_fin.zRot = 0.08F + finSlow * 0.055F + finFast * (0.06F + speed * 0.095F);
        left_fin.zRot = -0.08F - finSlow * 0.055F - finFast * (0.06F + speed * 0.095F);
        right_fin.xRot = Mth.sin(ageInTicks * 0.25F + idOffset) * 0.045F;
        left_fin.xRot = -Mth.sin(ageInTicks * 0.25F + idOffset) * 0.045F;
        // Each tip takes 0.65 of its fin's angle plus its own wobble. As a child, its visible bend
        // is the fin's angle plus this value.
        right_fin_tip.zRot = right_fin.zRot * 0.65F + Mth.sin(ageInTicks * 0.38F + idOffset) * 0.055F;
        left_fin_tip.zRot = left_fin.zRot * 0.65F - Mth.sin(ageInTicks * 0.38F + idOffset) * 0.055F;
        right_fin_tip.xRot = Mth.sin(ageInTicks * 0.48F + idOffset) * 0.05F;
        left_fin_tip.xRot = -Mth.sin(ageInTicks * 0.48F + idOffset) * 0.05F;

        // The top fin oscillates around its rest tilt rather than zero, which is why the base
        // constant is added back here.
        top_fin.xRot = TOP_FIN_BASE_XROT + Mth.sin(ageInTicks * 0.11F + idOffset) * 0.035F;
        top_fin.yRot = front_body.yRot * 0.35F + Mth.sin(ageInTicks * 0.16F + idOffset) * 0.035F;
        top_fin.zRot = Mth.sin(ageInTicks * 0.14F + idOffset) * 0.035F;
        top_fin_whiskertip.xRot = Mth.sin(ageInTicks * 0.27F + idOffset) * 0.09F;
        top_fin_whiskertip.yRot = Mth.sin(ageInTicks * 0.22F + idOffset + 1.2F) * 0.07F;
        top_fin_whiskertip.zRot = Mth.sin(ageInTicks * 0.31F + idOffset + 0.5F) * 0.06F;

        // The head turns against the front body's yaw at 0.55 so it stays steadier than the body
        // while swimming.
        head.yRot = -front_body.yRot * 0.55F + Mth.sin(swimTime + 0.4F) * (0.012F + speed * 0.018F);
        head.xRot = Mth.sin(ageInTicks * 0.05F + idOffset) * 0.012F;

        // This is the baseline jaw motion. The strike branch overwrites it, while the panic branch
        // adds to it.
        float idleJaw = getIdleJawAmount(entity, ageInTicks);
        jaw.xRot = idleJaw;

        // Because the pulse is in 0..1, the open factor stays between 0.72 and 1.0. For example,
        // pulse 0.5 gives open 0.86, so the jaw is about 1.351 rad plus shake and head.xRot about
        // -0.361 plus shake.
        if (strike > 0.0F) {
            float pulse = getStrikePulse(ageInTicks, idOffset);
            float open = Mth.clamp(0.72F + pulse * 0.28F, 0.0F, 1.0F);
            float jawShake = Mth.sin(ageInTicks * 2.45F + idOffset) * 0.035F;
            float headShake = Mth.sin(ageInTicks * 1.35F + idOffset) * 0.025F;

            head.xRot = HEAD_MAX_LIFT * open + headShake;
            head.yRot += Mth.sin(ageInTicks * 0.85F + idOffset) * 0.045F * open;
            jaw.xRot = JAW_MAX_OPEN * open + jawShake;

            // These pitch changes exist only while striking and depend on resetPose clearing them,
            // since nothing else in setupAnim assigns them.
            front_body.xRot -= 0.045F * open;
            back_body.xRot += 0.035F * open;
            tail_s1.yRot += Mth.sin(ageInTicks * 1.65F + idOffset) * 0.16F * open;
            tail_s2.yRot += Mth.sin(ageInTicks * 1.95F + idOffset + 0.5F) * 0.2F * open;
            right_fin.zRot += 0.16F * open;
            left_fin.zRot -= 0.16F * open;
            right_fin_tip.zRot += 0.12F * open;
            left_fin_tip.zRot -= 0.12F * open;
        }

        // Darting adds faster, larger tail yaw on top of the swim wave and spreads the fins a
        // further 0.1 rad each.
        if (dart > 0.0F) {
            body.xRot += Mth.sin(ageInTicks * 0.8F + idOffset) * 0.025F;
            back_body.yRot += Mth.sin(ageInTicks * 1.6F + idOffset) * 0.08F;
            tail_s1.yRot += Mth.sin(ageInTicks * 2.1F + idOffset) * 0.12F;
            tail_s2.yRot += Mth.sin(ageInTicks * 2.4F + idOffset) * 0.18F;
            right_fin.zRot += 0.1F;
            left_fin.zRot -= 0.1F;
        }

        // Panic is skipped during a strike so its jaw motion does not stack on the open-mouth
        // pose. Only the positive half of the sine is used, so panic opens the jaw and never
        // closes it.
        if (panic > 0.0F && strike <= 0.0F) {
            head.yRot += Mth.sin(ageInTicks * 0.55F + idOffset) * 0.055F;
            jaw.xRot += Math.max(0.0F, Mth.sin(ageInTicks * 0.7F + idOffset)) * 0.075F;
            right_fin.zRot += 0.075F;
            left_fin.zRot -= 0.075F;
        }
    }

    /**
     * The wave is in -1..1 and the harmonic in -0.35..0.35, so (sum + 1.2) × 0.42 spans about
     * -0.063..1.071 before clamping to 0..1. When both are zero the result is 0.504.
     */
    private float getStrikePulse(float ageInTicks, float idOffset) {
        float wave = Mth.sin(ageInTicks * 0.9F + idOffset);
        float harmonic = Mth.sin(ageInTicks * 1.8F + idOffset + 0.7F) * 0.35F;
        return Mth.clamp((wave + harmonic + 1.2F) * 0.42F, 0.0F, 1.0F);
    }

    /**
     * This is a 220-tick cycle shifted by id × 13 so creatures gape at different times. Half-sine
     * gapes peak at 0.06 rad over ticks 0–14, 0.035 over 86–100 and 0.045 over 156–164; for
     * example, cycle 7 gives sin(π/2) × 0.06 = 0.06. Outside those windows the jaw only trembles
     * by ±0.01.
     */
    private float getIdleJawAmount(T entity, float ageInTicks) {
        float cycle = (ageInTicks + entity.getId() * 13.0F) % 220.0F;
        if (cycle < 14.0F)
            return Mth.sin((cycle / 14.0F) * (float) Math.PI) * 0.06F;
        if (cycle > 86.0F && cycle < 100.0F) {
            float local = cycle - 86.0F;
            return Mth.sin((local / 14.0F) * (float) Math.PI) * 0.035F;
        }
        if (cycle > 156.0F && cycle < 164.0F) {
            float local = cycle - 156.0F;
            return Mth.sin((local / 8.0F) * (float) Math.PI) * 0.045F;
        }
        return Mth.sin(ageInTicks * 0.07F + entity.getId()) * 0.01F;
    }

    /**
     * Restores the pose that createBodyLayer gives the animated parts: zero rotations except the
     * top fin's base tilt, and body.y at its base height. If a part gains a rest rotation in the
     * mesh, it must be reflected here too.
     */
    private void resetPose() {
        body.xRot = 0.0F;
        body.yRot = 0.0F;
        body.zRot = 0.0F;
        body.y = BODY_BASE_Y;
        front_body.xRot = 0.0F;
        front_body.yRot = 0.0F;
        front_body.zRot = 0.0F;
        top_fin.xRot = TOP_FIN_BASE_XROT;
        top_fin.yRot = 0.0F;
        top_fin.zRot = 0.0F;
        top_fin_whiskertip.xRot = 0.0F;
        top_fin_whiskertip.yRot = 0.0F;
        top_fin_whiskertip.zRot = 0.0F;
        right_fin.xRot = 0.0F;
        right_fin.yRot = 0.0F;
        right_fin.zRot = 0.0F;
        right_fin_tip.xRot = 0.0F;
        right_fin_tip.yRot = 0.0F;
        right_fin_tip.zRot = 0.0F;
        left_fin.xRot = 0.0F;
        left_fin.yRot = 0.0F;
        left_fin.zRot = 0.0F;
        left_fin_tip.xRot = 0.0F;
        left_fin_tip.yRot = 0.0F;
        left_fin_tip.zRot = 0.0F;
        back_body.xRot = 0.0F;
        back_body.yRot = 0.0F;
        back_body.zRot = 0.0F;
        tail.xRot = 0.0F;
        tail.yRot = 0.0F;
        tail.zRot = 0.0F;
        tail_s1.xRot = 0.0F;
        tail_s1.yRot = 0.0F;
        tail_s1.zRot = 0.0F;
        tail_s2.xRot = 0.0F;
        tail_s2.yRot = 0.0F;
        tail_s2.zRot = 0.0F;
        tailfin_fan.xRot = 0.0F;
        tailfin_fan.yRot = 0.0F;
        tailfin_fan.zRot = 0.0F;
        tailfin_top.xRot = 0.0F;
        tailfin_top.yRot = 0.0F;
        tailfin_top.zRot = 0.0F;
        tailfin_bottom.xRot = 0.0F;
        tailfin_bottom.yRot = 0.0F;
        tailfin_bottom.zRot = 0.0F;
        head.xRot = 0.0F;
        head.yRot = 0.0F;
        head.zRot = 0.0F;
        jaw.xRot = 0.0F;
        jaw.yRot = 0.0F;
        jaw.zRot = 0.0F;
    }

    /**
     * Only body is drawn, but ModelPart.render recurses into children, so the whole tree is
     * rendered; body is the root's only child.
     */
    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        body.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }
}
