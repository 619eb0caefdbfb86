/*
 * Defines and draws the block geometry of a rocket-shaped entity model. createBodyLayer builds the
 * whole part tree: a root part named rocket, fourteen fixed child groups, and five named
 * sub-parts, t1 to t5, each holding one group of stacked boxes. The constructor takes the baked
 * root built from that definition and looks up the same part names, so both methods must agree on
 * them. Rendering draws the rocket part, which brings all of its descendants along.
 */
package net.mcreator.rtc.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.minecraft.world.entity.Entity;

public class ModelRocketRTC<T extends Entity> extends EntityModel<T> {
	/**
	 * Key that ties this model to the layer definition from createBodyLayer. The renderer uses it
	 * to fetch the baked ModelPart tree passed to the constructor.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "model_rocket_rtc"), "main");
	/**
	 * Root of every visible box. The other five fields are its direct children, so moving this
	 * part moves them too.
	 */
	public final ModelPart rocket;
	public final ModelPart t1;
	public final ModelPart t2;
	public final ModelPart t3;
	public final ModelPart t4;
	public final ModelPart t5;
	/**
	 * Each getChild name must match a name passed to addOrReplaceChild below; a mismatch makes the
	 * lookup fail when the model is built. t1 to t5 are fetched from rocket, not from root,
	 * because that is where they are attached.
	 */
	public ModelRocketRTC(ModelPart root) {
		this.rocket = root.getChild("rocket");
		this.t1 = this.rocket.getChild("t1");
		this.t2 = this.rocket.getChild("t2");
		this.t3 = this.rocket.getChild("t3");
		this.t4 = this.rocket.getChild("t4");
		this.t5 = this.rocket.getChild("t5");
	}

	/**
	 * Units are model pixels, and negative y points up in entity model space. Rotations are in
	 * radians: 0.7854 is 45 degrees, 0.5236 is 30 degrees and 0.1745 is about 10 degrees. Adding
	 * children in this order has no effect on the result; only names, offsets and rotations
	 * matter.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Starting the root at y -63 lifts the whole model. For example, cube_r9 sits at -63 - 49
		// = -112, so its largest box, spanning local y 49 to 118, covers model y -63 to 6.
		PartDefinition rocket = partdefinition.addOrReplaceChild("rocket", CubeListBuilder.create(), PartPose.offset(0.0F, -63.0F, 0.0F));

		// cube_r1 to cube_r4 are one layout repeated four times. Their offsets differ only in the
		// signs of x and z, and their yaw is ±45 degrees, so one copy sits near each diagonal
		// corner, tilted 30 degrees by the x rotation.
		rocket.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(0, 279).addBox(-1.0F, -19.0F, 0.0F, 2.0F, 19.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(110, 275).addBox(-12.0F, -19.0F, 0.0F, 2.0F, 19.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.9643F, -6.7168F, -15.7425F, -0.5236F, 0.7854F, 0.0F));

		rocket.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(100, 275).addBox(-1.0F, -19.0F, 0.0F, 2.0F, 19.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(90, 275).addBox(10.0F, -19.0F, 0.0F, 2.0F, 19.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.9643F, -6.7168F, -15.7425F, -0.5236F, -0.7854F, 0.0F));

		rocket.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(80, 275).addBox(-1.0F, -19.0F, -3.0F, 2.0F, 19.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(248, 270).addBox(10.0F, -19.0F, -3.0F, 2.0F, 19.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.9643F, -6.7168F, 15.7425F, 0.5236F, 0.7854F, 0.0F));

		rocket.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(70, 199).addBox(-12.0F, -19.0F, -3.0F, 2.0F, 19.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(60, 199).addBox(-1.0F, -19.0F, -3.0F, 2.0F, 19.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.9643F, -6.7168F, 15.7425F, 0.5236F, -0.7854F, 0.0F));

		// cube_r5 to cube_r8 repeat one 24x69x16 panel with two thin strips at the four (±15.5564,
		// ±15.5564) corners. Each is tilted about 10 degrees, and its z range is flipped (1 to 17
		// versus -17 to -1) to match the sign of its z offset.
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

		// The yaw of 45 degrees turns these square boxes so their edges face the diagonals. The
		// boxes stack downward from the narrow 8-wide top at y -13 to the 22-wide body at y 49 to
		// 118.
		rocket.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(256, 164).addBox(-4.0F, -13.0F, -4.0F, 8.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
		.texOffs(40, 275).addBox(-5.0F, -11.0F, -5.0F, 10.0F, 5.0F, 10.0F, new CubeDeformation(0.0F))
		.texOffs(232, 129).addBox(-8.0F, -4.0F, -8.0F, 16.0F, 2.0F, 16.0F, new CubeDeformation(0.0F))
		.texOffs(232, 178).addBox(-7.0F, -6.0F, -7.0F, 14.0F, 6.0F, 14.0F, new CubeDeformation(0.0F))
		.texOffs(122, 172).addBox(-1.0F, 1.0F, -7.0F, 2.0F, 48.0F, 16.0F, new CubeDeformation(0.0F))
		.texOffs(122, 172).mirror().addBox(-1.0F, 1.0F, -9.0F, 2.0F, 48.0F, 16.0F, new CubeDeformation(0.0F)).mirror(false)
		.texOffs(168, 85).addBox(-8.0F, 0.0F, -8.0F, 16.0F, 49.0F, 16.0F, new CubeDeformation(0.0F))
		.texOffs(0, 0).addBox(-11.0F, 49.0F, -11.0F, 22.0F, 69.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -49.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

		rocket.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(0, 231).addBox(-7.0F, -16.0F, 0.0F, 14.0F, 16.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-9.7643F, -6.1959F, -9.7643F, -0.5236F, 0.7854F, 0.0F));

		rocket.addOrReplaceChild("cube_r11", CubeListBuilder.create().texOffs(220, 199).addBox(-7.0F, -16.0F, 0.0F, 14.0F, 16.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.7643F, -6.1959F, -9.7643F, -0.5236F, -0.7854F, 0.0F));

		rocket.addOrReplaceChild("cube_r12", CubeListBuilder.create().texOffs(160, 199).addBox(-7.0F, -16.0F, -16.0F, 14.0F, 16.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-9.7643F, -6.1959F, 9.7643F, 0.5236F, -0.7854F, 0.0F));

		rocket.addOrReplaceChild("cube_r13", CubeListBuilder.create().texOffs(0, 199).addBox(-7.0F, -16.0F, -16.0F, 14.0F, 16.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.7643F, -6.1959F, 9.7643F, 0.5236F, 0.7854F, 0.0F));

		// Repeats the mirrored fin pair from cube_r9 at yaw -45 degrees, so the fins in cube_r9
		// and cube_r14 lie on crossing diagonals.
		rocket.addOrReplaceChild("cube_r14", CubeListBuilder.create().texOffs(122, 172).addBox(-1.0F, -24.0F, -9.0F, 2.0F, 48.0F, 16.0F, new CubeDeformation(0.0F))
		.texOffs(122, 172).mirror().addBox(-1.0F, -24.0F, -7.0F, 2.0F, 48.0F, 16.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.0F, -24.0F, 0.0F, 0.0F, -0.7854F, 0.0F));

		// t1 is offset +69 and its child -69, so the child's frame matches the rocket frame while
		// t1's pivot sits lower. Trace: -63 + 69 - 69 = -63, so the box at local y 69 starts at
		// model y 6. That is where cube_r9's body ends, and the last box ends at y 24.
		PartDefinition t1 = rocket.addOrReplaceChild("t1", CubeListBuilder.create(), PartPose.offset(0.0F, 69.0F, 0.0F));

		t1.addOrReplaceChild("cube_r15", CubeListBuilder.create().texOffs(168, 150).addBox(-11.0F, 81.0F, -11.0F, 22.0F, 6.0F, 22.0F, new CubeDeformation(0.0F))
		.texOffs(0, 176).addBox(-10.0F, 78.0F, -10.0F, 20.0F, 3.0F, 20.0F, new CubeDeformation(0.0F))
		.texOffs(160, 178).addBox(-9.0F, 75.0F, -9.0F, 18.0F, 3.0F, 18.0F, new CubeDeformation(0.0F))
		.texOffs(160, 231).addBox(-8.0F, 69.0F, -8.0F, 16.0F, 6.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -69.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

		// t2 to t5 sit at (±10, 62, ±10). Their x, y and z rotations change sign with the corner,
		// tilting each one outward from the centre.
		PartDefinition t2 = rocket.addOrReplaceChild("t2", CubeListBuilder.create(), PartPose.offsetAndRotation(-10.0F, 62.0F, 10.0F, 0.583F, -0.6956F, -0.0072F));

		// On t2 and t4, every box is mirrored and then reset with mirror(false). t3 and t5 use the
		// same offsets without mirroring, so opposite corners get flipped textures.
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
		// The 512 by 512 size must match the texture used with this model, because texOffs values
		// are read as pixels within that size.
		return LayerDefinition.create(meshdefinition, 512, 512);

	}

	/**
	 * Left empty, so this model sets no pose from the entity state. The public t1 to t5 fields
	 * keep their definition poses unless other code changes them.
	 */
	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	/**
	 * Rendering rocket draws all its children recursively with the same light, overlay and packed
	 * color, so no other part needs its own render call.
	 */
	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		rocket.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
