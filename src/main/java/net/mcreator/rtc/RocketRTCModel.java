/*
 * Defines and animates a rocket model built from one root part, "rocket", with five thruster
 * parts, t1 to t5, attached beneath it. createBodyLayer builds the geometry on a 512 by 512
 * texture, and the constructor looks up the baked parts by the same names. Each frame, setupAnim
 * first resets every part. It then turns the entity's thrust, spool, landing-brake and speed
 * readings into a single heat value, shakes the whole body, and animates the centre thruster and
 * the four outer thrusters. renderToBuffer draws only the root, and its child parts are drawn
 * through it.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.rtc.entity.NibiruRocketEntity;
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
import net.minecraft.world.phys.Vec3;

/**
 * Model for NibiruRocketEntity and its subclasses, so setupAnim can read the rocket's visual state
 * directly.
 */
public class RocketRTCModel<T extends NibiruRocketEntity> extends EntityModel<T> {

	/**
	 * Key that pairs this model with its layer definition, made from the "rtc" namespace, the
	 * "model_rocket_rtc" path and the "main" layer name.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "model_rocket_rtc"), "main");
	/**
	 * Root of all geometry, so offsets and rotations added to it in setupAnim move the entire
	 * rocket, thrusters included.
	 */
	public final ModelPart rocket;
	/**
	 * Centre thruster; as a child of rocket it inherits the body shake on top of its own motion.
	 */
	public final ModelPart t1;
	/**
	 * Outer thrusters t2 to t5 sit one per diagonal quadrant and are animated with signs matching
	 * their pivot positions.
	 */
	public final ModelPart t2;
	public final ModelPart t3;
	public final ModelPart t4;
	public final ModelPart t5;

	/**
	 * Each name passed to getChild must match exactly a part added in createBodyLayer, and the
	 * thrusters are looked up under rocket, not under the root.
	 */
	public RocketRTCModel(ModelPart root) {
		this.rocket = root.getChild("rocket");
		this.t1 = this.rocket.getChild("t1");
		this.t2 = this.rocket.getChild("t2");
		this.t3 = this.rocket.getChild("t3");
		this.t4 = this.rocket.getChild("t4");
		this.t5 = this.rocket.getChild("t5");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Model space has y pointing down, so the -63 offset lifts the whole rocket and places the
		// thrusters at y 62 to 69 near its base.
		PartDefinition rocket = partdefinition.addOrReplaceChild("rocket", CubeListBuilder.create(), PartPose.offset(0.0F, -63.0F, 0.0F));

		// cube_r1 to cube_r4 are pairs of thin struts, pitched by 0.5236 rad (30 degrees) and
		// yawed by 0.7854 rad (45 degrees), with signs flipped per quadrant so the four pairs
		// mirror each other.
		rocket.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(0, 279).addBox(-1.0F, -19.0F, 0.0F, 2.0F, 19.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(110, 275).addBox(-12.0F, -19.0F, 0.0F, 2.0F, 19.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.9643F, -6.7168F, -15.7425F, -0.5236F, 0.7854F, 0.0F));

		rocket.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(100, 275).addBox(-1.0F, -19.0F, 0.0F, 2.0F, 19.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(90, 275).addBox(10.0F, -19.0F, 0.0F, 2.0F, 19.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.9643F, -6.7168F, -15.7425F, -0.5236F, -0.7854F, 0.0F));

		rocket.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(80, 275).addBox(-1.0F, -19.0F, -3.0F, 2.0F, 19.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(248, 270).addBox(10.0F, -19.0F, -3.0F, 2.0F, 19.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.9643F, -6.7168F, 15.7425F, 0.5236F, 0.7854F, 0.0F));

		rocket.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(70, 199).addBox(-12.0F, -19.0F, -3.0F, 2.0F, 19.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(60, 199).addBox(-1.0F, -19.0F, -3.0F, 2.0F, 19.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.9643F, -6.7168F, 15.7425F, 0.5236F, -0.7854F, 0.0F));

		// cube_r5 to cube_r8 are the large side panels; each offset of 15.5564 on x and z puts
		// them on a diagonal 22 units from the axis (22 × 0.7071), tilted by 0.1745 rad (10
		// degrees).
		rocket.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(196, 253).addBox(-7.0F, -41.5F, -2.0F, 3.0F, 69.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(184, 253).addBox(4.0F, -41.5F, -2.0F, 3.0F, 69.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(0, 91).addBox(-12.0F, -41.5F, 1.0F, 24.0F, 69.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.5564F, 34.5F, -15.5564F, -0.1745F, 0.7854F, 0.0F));

		rocket.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(172, 253).addBox(4.0F, -41.5F, -2.0F, 3.0F, 69.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(160, 253).addBox(-7.0F, -41.5F, -2.0F, 3.0F, 69.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(168, 0).addBox(-12.0F, -41.5F, 1.0F, 24.0F, 69.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.5564F, 34.5F, -15.5564F, -0.1745F, -0.7854F, 0.0F));

		rocket.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(248, 0).addBox(4.0F, -41.5F, -1.0F, 3.0F, 69.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(148, 236).addBox(-7.0F, -41.5F, -1.0F, 3.0F, 69.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(88, 0).addBox(-12.0F, -41.5F, -17.0F, 24.0F, 69.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.5564F, 34.5F, 15.5564F, 0.1745F, 0.7854F, 0.0F));

		rocket.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(136, 236).addBox(-7.0F, -41.5F, -1.0F, 3.0F, 69.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(124, 236).addBox(4.0F, -41.5F, -1.0F, 3.0F, 69.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(88, 85).addBox(-12.0F, -41.5F, -17.0F, 24.0F, 69.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.5564F, 34.5F, 15.5564F, 0.1745F, -0.7854F, 0.0F));

		// Central stack yawed 45 degrees; the two fins share texOffs 122,172, and the second is
		// mirrored so one texture region serves both faces.
		rocket.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(256, 164).addBox(-4.0F, -13.0F, -4.0F, 8.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
		.texOffs(40, 275).addBox(-5.0F, -11.0F, -5.0F, 10.0F, 5.0F, 10.0F, new CubeDeformation(0.0F))
		.texOffs(232, 129).addBox(-8.0F, -4.0F, -8.0F, 16.0F, 2.0F, 16.0F, new CubeDeformation(0.0F))
		.texOffs(232, 178).addBox(-7.0F, -6.0F, -7.0F, 14.0F, 6.0F, 14.0F, new CubeDeformation(0.0F))
		.texOffs(122, 172).addBox(-1.0F, 1.0F, -7.0F, 2.0F, 48.0F, 16.0F, new CubeDeformation(0.0F))
		.texOffs(122, 172).mirror().addBox(-1.0F, 1.0F, -9.0F, 2.0F, 48.0F, 16.0F, new CubeDeformation(0.0F)).mirror(false)
		.texOffs(168, 85).addBox(-8.0F, 0.0F, -8.0F, 16.0F, 49.0F, 16.0F, new CubeDeformation(0.0F))
		.texOffs(0, 0).addBox(-11.0F, 49.0F, -11.0F, 22.0F, 69.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -49.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

		// cube_r10 to cube_r13 are four blocks on the diagonals, using the same ±30 degree pitch
		// as the struts above.
		rocket.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(0, 231).addBox(-7.0F, -16.0F, 0.0F, 14.0F, 16.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-9.7643F, -6.1959F, -9.7643F, -0.5236F, 0.7854F, 0.0F));

		rocket.addOrReplaceChild("cube_r11", CubeListBuilder.create().texOffs(220, 199).addBox(-7.0F, -16.0F, 0.0F, 14.0F, 16.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.7643F, -6.1959F, -9.7643F, -0.5236F, -0.7854F, 0.0F));

		rocket.addOrReplaceChild("cube_r12", CubeListBuilder.create().texOffs(160, 199).addBox(-7.0F, -16.0F, -16.0F, 14.0F, 16.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-9.7643F, -6.1959F, 9.7643F, 0.5236F, -0.7854F, 0.0F));

		rocket.addOrReplaceChild("cube_r13", CubeListBuilder.create().texOffs(0, 199).addBox(-7.0F, -16.0F, -16.0F, 14.0F, 16.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.7643F, -6.1959F, 9.7643F, 0.5236F, 0.7854F, 0.0F));

		// Second pair of fins yawed -45 degrees, crossing the pair in cube_r9 so the fins form an
		// X around the body.
		rocket.addOrReplaceChild("cube_r14", CubeListBuilder.create().texOffs(122, 172).addBox(-1.0F, -24.0F, -9.0F, 2.0F, 48.0F, 16.0F, new CubeDeformation(0.0F))
		.texOffs(122, 172).mirror().addBox(-1.0F, -24.0F, -7.0F, 2.0F, 48.0F, 16.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.0F, -24.0F, 0.0F, 0.0F, -0.7854F, 0.0F));

		// The pivot sits at y 69 while the child cancels it with -69, so the boxes (y 69 to 87)
		// keep their rocket-space position and rotation and scaling happen about the nozzle's top
		// edge; yScale above 1 therefore stretches it downward.
		PartDefinition t1 = rocket.addOrReplaceChild("t1", CubeListBuilder.create(), PartPose.offset(0.0F, 69.0F, 0.0F));

		t1.addOrReplaceChild("cube_r15", CubeListBuilder.create().texOffs(168, 150).addBox(-11.0F, 81.0F, -11.0F, 22.0F, 6.0F, 22.0F, new CubeDeformation(0.0F))
		.texOffs(0, 176).addBox(-10.0F, 78.0F, -10.0F, 20.0F, 3.0F, 20.0F, new CubeDeformation(0.0F))
		.texOffs(160, 178).addBox(-9.0F, 75.0F, -9.0F, 18.0F, 3.0F, 18.0F, new CubeDeformation(0.0F))
		.texOffs(160, 231).addBox(-8.0F, 69.0F, -8.0F, 16.0F, 6.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -69.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

		// t2 to t5 pivot at (±10, 62, ±10) and are tilted outward; their nozzle geometry matches,
		// but t2 and t4 use mirrored texture mapping while t3 and t5 do not.
		PartDefinition t2 = rocket.addOrReplaceChild("t2", CubeListBuilder.create(), PartPose.offsetAndRotation(-10.0F, 62.0F, 10.0F, 0.583F, -0.6956F, -0.0072F));

		t2.addOrReplaceChild("cube_r16", CubeListBuilder.create().texOffs(224, 231).mirror().addBox(-8.0F, 81.0F, -8.0F, 16.0F, 6.0F, 16.0F, new CubeDeformation(0.0F)).mirror(false)
		.texOffs(208, 253).mirror().addBox(-7.0F, 78.0F, -7.0F, 14.0F, 3.0F, 14.0F, new CubeDeformation(0.0F)).mirror(false)
		.texOffs(260, 17).mirror().addBox(-6.0F, 75.0F, -6.0F, 12.0F, 3.0F, 12.0F, new CubeDeformation(0.0F)).mirror(false)
		.texOffs(0, 263).mirror().addBox(-5.0F, 69.0F, -5.0F, 10.0F, 6.0F, 10.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.0F, -69.0F, 0.0F, 0.0F, -0.7854F, 0.0F));

		PartDefinition t3 = rocket.addOrReplaceChild("t3", CubeListBuilder.create(), PartPose.offsetAndRotation(10.0F, 62.0F, -10.0F, -0.583F, -0.6956F, 0.0072F));

		t3.addOrReplaceChild("cube_r17", CubeListBuilder.create().texOffs(224, 231).addBox(-8.0F, 81.0F, -8.0F, 16.0F, 6.0F, 16.0F, new CubeDeformation(0.0F))
		.texOffs(208, 253).addBox(-7.0F, 78.0F, -7.0F, 14.0F, 3.0F, 14.0F, new CubeDeformation(0.0F))
		.texOffs(260, 17).addBox(-6.0F, 75.0F, -6.0F, 12.0F, 3.0F, 12.0F, new CubeDeformation(0.0F))
		.texOffs(0, 263).addBox(-5.0F, 69.0F, -5.0F, 10.0F, 6.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -69.0F, 0.0F, 0.0F, -0.7854F, 0.0F));

		PartDefinition t4 = rocket.addOrReplaceChild("t4", CubeListBuilder.create(), PartPose.offsetAndRotation(-10.0F, 62.0F, -10.0F, -0.583F, 0.6956F, -0.0072F));

		t4.addOrReplaceChild("cube_r18", CubeListBuilder.create().texOffs(224, 231).mirror().addBox(-8.0F, 81.0F, -8.0F, 16.0F, 6.0F, 16.0F, new CubeDeformation(0.0F)).mirror(false)
		.texOffs(208, 253).mirror().addBox(-7.0F, 78.0F, -7.0F, 14.0F, 3.0F, 14.0F, new CubeDeformation(0.0F)).mirror(false)
		.texOffs(260, 17).mirror().addBox(-6.0F, 75.0F, -6.0F, 12.0F, 3.0F, 12.0F, new CubeDeformation(0.0F)).mirror(false)
		.texOffs(0, 263).mirror().addBox(-5.0F, 69.0F, -5.0F, 10.0F, 6.0F, 10.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.0F, -69.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

		PartDefinition t5 = rocket.addOrReplaceChild("t5", CubeListBuilder.create(), PartPose.offsetAndRotation(10.0F, 62.0F, 10.0F, 0.583F, 0.6956F, 0.0072F));

		t5.addOrReplaceChild("cube_r19", CubeListBuilder.create().texOffs(224, 231).addBox(-8.0F, 81.0F, -8.0F, 16.0F, 6.0F, 16.0F, new CubeDeformation(0.0F))
		.texOffs(208, 253).addBox(-7.0F, 78.0F, -7.0F, 14.0F, 3.0F, 14.0F, new CubeDeformation(0.0F))
		.texOffs(260, 17).addBox(-6.0F, 75.0F, -6.0F, 12.0F, 3.0F, 12.0F, new CubeDeformation(0.0F))
		.texOffs(0, 263).addBox(-5.0F, 69.0F, -5.0F, 10.0F, 6.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -69.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
		// These dimensions must match the texture image; all texOffs values above fall within 512.
		return LayerDefinition.create(meshdefinition, 512, 512);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Every adjustment below uses += on pose fields, so without this reset the offsets would
		// build up from frame to frame.
		this.resetModel();

		// ageInTicks carries the partial tick on top of tickCount
		float partialTick = Mth.clamp(ageInTicks - entity.tickCount, 0.0F, 1.0F);
		// When the engines are not live, speed and heat are 0, so shake, bob and every term scaled
		// by heat vanish; landing-brake terms that are not multiplied by heat still apply.
		boolean enginesLive = entity.isRocketEngineVisualActive();
		float thrust = entity.getRocketThrustVisual(partialTick);
		float spool = entity.getRocketSpoolVisual(partialTick);
		float landingBrake = entity.getRocketLandingBrakeStrengthVisual(partialTick);
		// Example: a motion length of 2 blocks per tick gives 0.7; any length of about 2.86 or
		// more saturates at 1.
		float speed = enginesLive ? Mth.clamp((float) entity.getDeltaMovement().length() * 0.35F, 0.0F, 1.0F) : 0.0F;
		// Example: thrust 1, spool 1, speed 0 and brake 0 give 0.85 + 0.25 = 1.1, which is clamped
		// to 1.
		float heat = enginesLive ? Mth.clamp(thrust * 0.85F + spool * 0.25F + speed * 0.16F + landingBrake * 0.24F, 0.0F, 1.0F) : 0.0F;
		// Adding the entity id times 0.371 shifts each rocket's phase, so rockets side by side do
		// not shake in sync.
		float time = entity.tickCount + partialTick + entity.getId() * 0.371F;

		// Oscillation frequencies rise with heat, so a hotter engine shakes faster as well as
		// harder.
		float highFreq = Mth.sin(time * (1.75F + heat * 2.40F));
		float chatter = Mth.sin(time * (6.90F + heat * 4.00F)) * 0.35F + Mth.cos(time * 11.10F) * 0.18F;
		// Amplitude grows faster than linearly: heat 0.5 gives (0.035 + 0.0925) × 0.5 ≈ 0.064, and
		// heat 1 gives 0.22.
		float shake = (0.035F + heat * 0.185F) * heat;
		this.rocket.x += (highFreq * 0.35F + chatter * 0.65F) * shake;
		this.rocket.z += (Mth.cos(time * 1.43F) * 0.35F + Mth.sin(time * 9.40F) * 0.55F) * shake;
		// Slow vertical bob and tilts of at most 0.0045 rad, each scaled by heat.
		this.rocket.y += Mth.sin(time * 1.10F) * 0.045F * heat;
		this.rocket.xRot += Mth.sin(time * 0.72F) * 0.0045F * heat;
		this.rocket.zRot += Mth.cos(time * 0.67F) * 0.0045F * heat;

		// Horizontal motion drives thruster gimbal; at 0.55 per unit, a component of about 1.82 or
		// more saturates at ±1.
		Vec3 motion = entity.getDeltaMovement();
		float steerX = Mth.clamp((float) motion.x * 0.55F, -1.0F, 1.0F);
		float steerZ = Mth.clamp((float) motion.z * 0.55F, -1.0F, 1.0F);

		// Phase offsets step by 1.55 rad so the four outer thrusters pulse out of step, and the
		// sign pairs follow each pivot quadrant: t2 (-10, +10), t3 (+10, -10), t4 (-10, -10), t5
		// (+10, +10).
		this.animateCenterThruster(time, heat, thrust, landingBrake);
		this.animateOuterThruster(this.t2, time, heat, thrust, landingBrake, 0.15F, -1.0F, 1.0F, steerX, steerZ);
		this.animateOuterThruster(this.t3, time, heat, thrust, landingBrake, 1.70F, 1.0F, -1.0F, steerX, steerZ);
		this.animateOuterThruster(this.t4, time, heat, thrust, landingBrake, 3.25F, -1.0F, -1.0F, steerX, steerZ);
		this.animateOuterThruster(this.t5, time, heat, thrust, landingBrake, 4.80F, 1.0F, 1.0F, steerX, steerZ);
	}

	/**
	 * getAllParts covers rocket and every descendant; resetPose restores the baked pose, and
	 * scales are forced to 1 because both thruster methods assign them each frame.
	 */
	private void resetModel() {
		this.rocket.getAllParts().forEach(ModelPart::resetPose);
		this.rocket.getAllParts().forEach(part -> {
			part.xScale = 1.0F;
			part.yScale = 1.0F;
			part.zScale = 1.0F;
		});
	}

	private void animateCenterThruster(float time, float heat, float thrust, float landingBrake) {
		// pulse lies in 0 to 1, and its frequency rises with heat and landing brake.
		float pulse = 0.5F + 0.5F * Mth.sin(time * (2.35F + heat * 1.80F + landingBrake * 1.10F));
		float tremor = Mth.sin(time * (10.0F + landingBrake * 4.0F)) * 0.35F + Mth.cos(time * 16.00F) * 0.18F;
		// The nozzle drops by up to about 0.25 + 0.05 + 0.16 at full heat, and does not move at
		// all when heat is 0.
		this.t1.y += (pulse * 0.25F + tremor * 0.09F + landingBrake * 0.16F) * heat;
		this.t1.xRot += tremor * 0.004F * heat;
		this.t1.zRot -= tremor * 0.004F * heat;
		// Example: heat 1, pulse 1 and brake 0 widen x and z to 1.036.
		this.t1.xScale = 1.0F + heat * (0.018F + pulse * 0.018F) + landingBrake * 0.010F;
		this.t1.zScale = 1.0F + heat * (0.018F + pulse * 0.018F) + landingBrake * 0.010F;
		// Length shrinks slightly with heat and grows with thrust times pulse: heat 1, thrust 1
		// and pulse 1 give 1 - 0.01 + 0.018 = 1.008.
		this.t1.yScale = 1.0F - heat * 0.010F + thrust * pulse * 0.018F + landingBrake * 0.012F;
	}

	private void animateOuterThruster(ModelPart part, float time, float heat, float thrust, float landingBrake, float offset, float xSign, float zSign, float steerX, float steerZ) {
		// offset desynchronises this thruster's pulse and flutter from the others.
		float pulse = 0.5F + 0.5F * Mth.sin(time * (2.70F + heat * 1.35F + landingBrake * 1.65F) + offset);
		float flutter = Mth.sin(time * (8.50F + landingBrake * 3.50F) + offset) * 0.55F + Mth.cos(time * 14.00F + offset) * 0.25F;
		// Gimbal gain per unit of steer: heat 1, thrust 1 and brake 0 give 0.024 rad.
		float gimbal = heat * (0.010F + thrust * 0.014F + landingBrake * 0.012F);
		// Steering tilts all outer nozzles the same way, while flutter and brake flare are signed
		// by quadrant so opposite nozzles tilt in mirrored directions; the brake term here does
		// not depend on heat.
		part.xRot += zSign * flutter * 0.0065F * heat + steerZ * gimbal + zSign * landingBrake * 0.006F;
		part.zRot += -xSign * flutter * 0.0065F * heat - steerX * gimbal - xSign * landingBrake * 0.006F;
		part.y += (pulse * 0.16F + flutter * 0.05F + landingBrake * 0.11F) * heat;
		// These scales are about two thirds of the centre thruster's, so the outer nozzles swell
		// less.
		part.xScale = 1.0F + heat * (0.012F + pulse * 0.012F) + landingBrake * 0.006F;
		part.zScale = 1.0F + heat * (0.012F + pulse * 0.012F) + landingBrake * 0.006F;
		part.yScale = 1.0F - heat * 0.006F + thrust * pulse * 0.010F + landingBrake * 0.006F;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Rendering the root draws every child part with the poses and scales set in setupAnim;
		// color is passed through unchanged.
		rocket.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}

}
