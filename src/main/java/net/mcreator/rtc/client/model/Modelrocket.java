/*
 * Builds and draws a fixed entity model: a stacked base with a tall column, surrounded by a shell
 * of six panels that continues upward in five narrowing tiers of smaller panels. createBodyLayer
 * lays out every box, pivot and rotation on a 256 by 256 texture. The constructor takes the root
 * part built from that layer and looks up three named parts in it. renderToBuffer then draws the
 * two top-level groups. The names looked up in the constructor must match the names given in
 * createBodyLayer, so renaming a part means changing it in both places.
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

/**
 * The model reads no entity state, so it works for any Entity type and draws the same geometry for
 * every instance.
 */
public class Modelrocket<T extends Entity> extends EntityModel<T> {
	/**
	 * Key for this model's layer, built from namespace "rtc", path "modelrocket" and layer name
	 * "main".
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "modelrocket"), "main");
	/**
	 * Root group for the six tall lower panels. bone2 is its child, so rendering this part also
	 * renders bone2.
	 */
	public final ModelPart bone;
	/**
	 * Holds the five upper tiers. renderToBuffer never draws it directly, because it is reached
	 * through bone.
	 */
	public final ModelPart bone2;
	/**
	 * Second root group: the base boxes, the central columns, the ring of flat plates and the
	 * tilted blocks near the ground.
	 */
	public final ModelPart bb_main;
	public Modelrocket(ModelPart root) {
		this.bone = root.getChild("bone");
		// bone2 is looked up under bone, not under root, because createBodyLayer adds it as a
		// child of bone. Looking it up on root would not find it.
		this.bone2 = bone.getChild("bone2");
		this.bb_main = root.getChild("bb_main");
	}
	/**
	 * Returns the full mesh. Each addOrReplaceChild call places a box relative to its parent's
	 * pivot, so moving a parent's offset moves all of its children with it.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();
		// bone has no boxes of its own. It only supplies the pivot (-5.25, 9.2, -5.25) that its
		// six panels and bone2 are placed from.
		PartDefinition bone = partdefinition.addOrReplaceChild("bone", CubeListBuilder.create(), PartPose.offset(-5.25F, 9.2F, -5.25F));
		// Each lower panel is a 14 by 77 by 2 slab that spans y -76 to 1 around its pivot. The
		// angles are in radians: 1.2217 is about 70°, 0.7418 about 42.5° and 0.4363 about 25°.
		// Setting both X and Z to a half turn with yaw θ keeps the panel upright and works out to
		// a single yaw of about π − θ. Here θ = -1.2217, so the panel faces about 250°.
		bone.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(92, 76).addBox(-6.5163F, -76.0F, -17.9888F, 14.0F, 77.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -3.1416F, -1.2217F, 3.1416F));
		bone.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(0, 152).addBox(0.6087F, -76.0F, -18.0271F, 14.0F, 77.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.3F, 0.0F, -3.3F, -3.1416F, -0.4363F, 3.1416F));
		bone.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(60, 76).addBox(-3.05F, -76.0F, -20.35F, 14.0F, 77.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.7F, 0.0F, 7.6F, 0.0F, -0.7418F, 0.0F));
		bone.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(124, 79).addBox(0.5163F, -76.0F, -17.9888F, 14.0F, 77.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.2F, 0.0F, 13.0F, 0.0F, 0.4363F, 0.0F));
		bone.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(32, 155).addBox(-6.6087F, -76.0F, -18.0271F, 14.0F, 77.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(10.5F, 0.0F, 9.6F, 0.0F, 1.2217F, 0.0F));
		bone.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(124, 0).addBox(-3.05F, -76.0F, 18.35F, 14.0F, 77.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.3F, 0.0F, -3.3F, 0.0F, -0.7418F, 0.0F));
		// bone2 sits 77 units above bone's pivot, which is the height of the lower panels, so its
		// tiers start where those panels end. Its own 6 by 2 by 6 box spans y -40 to -38. The top
		// tier's 4-high panels at offset -37 also reach up to -40.
		PartDefinition bone2 = bone.addOrReplaceChild("bone2", CubeListBuilder.create().texOffs(184, 88).addBox(2.0F, -40.0F, 2.0F, 6.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -77.0F, 0.0F));
		// The panels on bone2 fall into five tiers by y offset, with six panels per tier, and they
		// shrink going up: 12 by 12 at 0, 11 by 10 at -12, 9 by 8 at -22, 7 by 7 at -30 and 5 by 4
		// at -37. The cube numbers do not follow tier order, so when editing, group the panels by
		// offset, not by number.
		bone2.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(148, 158).addBox(-6.5163F, -9.0F, -17.9888F, 11.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.9F, -12.0F, 1.0F, -3.1416F, -1.2217F, 3.1416F));
		bone2.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(112, 184).addBox(-3.05F, -7.0F, -20.35F, 9.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.0F, -22.0F, 12.8F, 0.0F, -0.7418F, 0.0F));
		bone2.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(90, 176).addBox(-6.5163F, -7.0F, -17.9888F, 9.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.0F, -22.0F, 1.8F, -3.1416F, -1.2217F, 3.1416F));
		bone2.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(168, 182).addBox(0.6087F, -7.0F, -18.0271F, 9.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.0F, -22.0F, -6.3F, -3.1416F, -0.4363F, 3.1416F));
		bone2.addOrReplaceChild("cube_r11", CubeListBuilder.create().texOffs(184, 106).addBox(-3.05F, -7.0F, 18.35F, 9.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(12.2F, -22.0F, -4.9F, 0.0F, -0.7418F, 0.0F));
		bone2.addOrReplaceChild("cube_r12", CubeListBuilder.create().texOffs(184, 96).addBox(-6.6087F, -7.0F, -18.0271F, 9.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.4F, -22.0F, 8.0F, 0.0F, 1.2217F, 0.0F));
		bone2.addOrReplaceChild("cube_r13", CubeListBuilder.create().texOffs(188, 53).addBox(0.5163F, -6.0F, -17.9888F, 7.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.8F, -30.0F, 17.3F, 0.0F, 0.4363F, 0.0F));
		bone2.addOrReplaceChild("cube_r14", CubeListBuilder.create().texOffs(188, 68).addBox(-3.05F, -3.0F, -20.35F, 5.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.1F, -37.0F, 17.0F, 0.0F, -0.7418F, 0.0F));
		bone2.addOrReplaceChild("cube_r15", CubeListBuilder.create().texOffs(64, 188).addBox(0.5163F, -3.0F, -17.9888F, 5.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.0F, -37.0F, 18.6F, 0.0F, 0.4363F, 0.0F));
		bone2.addOrReplaceChild("cube_r16", CubeListBuilder.create().texOffs(184, 152).addBox(-6.5163F, -3.0F, -17.9888F, 5.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-9.0F, -37.0F, 3.3F, -3.1416F, -1.2217F, 3.1416F));
		bone2.addOrReplaceChild("cube_r17", CubeListBuilder.create().texOffs(188, 80).addBox(0.6087F, -3.0F, -18.0271F, 5.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.4F, -37.0F, -8.6F, -3.1416F, -0.4363F, 3.1416F));
		bone2.addOrReplaceChild("cube_r18", CubeListBuilder.create().texOffs(188, 74).addBox(-3.05F, -3.0F, 18.35F, 5.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(16.2F, -37.0F, -6.2F, 0.0F, -0.7418F, 0.0F));
		bone2.addOrReplaceChild("cube_r19", CubeListBuilder.create().texOffs(188, 62).addBox(-6.6087F, -3.0F, -18.0271F, 5.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(19.4F, -37.0F, 6.7F, 0.0F, 1.2217F, 0.0F));
		bone2.addOrReplaceChild("cube_r20", CubeListBuilder.create().texOffs(184, 134).addBox(-3.05F, -6.0F, -20.35F, 7.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.5F, -30.0F, 14.9F, 0.0F, -0.7418F, 0.0F));
		bone2.addOrReplaceChild("cube_r21", CubeListBuilder.create().texOffs(184, 116).addBox(-6.5163F, -6.0F, -17.9888F, 7.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0F, -30.0F, 2.6F, -3.1416F, -1.2217F, 3.1416F));
		bone2.addOrReplaceChild("cube_r22", CubeListBuilder.create().texOffs(184, 125).addBox(0.6087F, -6.0F, -18.0271F, 7.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.7F, -30.0F, -7.4F, -3.1416F, -0.4363F, 3.1416F));
		bone2.addOrReplaceChild("cube_r23", CubeListBuilder.create().texOffs(184, 143).addBox(-3.05F, -6.0F, 18.35F, 7.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(14.3F, -30.0F, -5.5F, 0.0F, -0.7418F, 0.0F));
		bone2.addOrReplaceChild("cube_r24", CubeListBuilder.create().texOffs(90, 186).addBox(-6.6087F, -6.0F, -18.0271F, 7.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(17.5F, -30.0F, 7.4F, 0.0F, 1.2217F, 0.0F));
		bone2.addOrReplaceChild("cube_r25", CubeListBuilder.create().texOffs(146, 182).addBox(0.5163F, -7.0F, -17.9888F, 9.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.5F, -22.0F, 16.1F, 0.0F, 0.4363F, 0.0F));
		bone2.addOrReplaceChild("cube_r26", CubeListBuilder.create().texOffs(120, 172).addBox(-3.05F, -9.0F, -20.35F, 11.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.4F, -12.0F, 10.6F, 0.0F, -0.7418F, 0.0F));
		bone2.addOrReplaceChild("cube_r27", CubeListBuilder.create().texOffs(174, 158).addBox(0.6087F, -9.0F, -18.0271F, 11.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.4F, -12.0F, -5.2F, -3.1416F, -0.4363F, 3.1416F));
		bone2.addOrReplaceChild("cube_r28", CubeListBuilder.create().texOffs(148, 170).addBox(-3.05F, -9.0F, 18.35F, 11.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(10.3F, -12.0F, -4.4F, 0.0F, -0.7418F, 0.0F));
		bone2.addOrReplaceChild("cube_r29", CubeListBuilder.create().texOffs(64, 176).addBox(-6.6087F, -9.0F, -18.0271F, 11.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(13.5F, -12.0F, 8.5F, 0.0F, 1.2217F, 0.0F));
		bone2.addOrReplaceChild("cube_r30", CubeListBuilder.create().texOffs(174, 170).addBox(0.5163F, -9.0F, -17.9888F, 11.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.2F, -12.0F, 14.7F, 0.0F, 0.4363F, 0.0F));
		// cube_r31 to cube_r36 form the lowest tier, at offset 0. Their boxes run from y -11 to 1,
		// so this tier begins level with bone2's pivot, where the lower panels end.
		bone2.addOrReplaceChild("cube_r31", CubeListBuilder.create().texOffs(156, 88).addBox(-6.5163F, -11.0F, -17.9888F, 12.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.0F, 0.0F, 0.6F, -3.1416F, -1.2217F, 3.1416F));
		bone2.addOrReplaceChild("cube_r32", CubeListBuilder.create().texOffs(156, 130).addBox(0.6087F, -11.0F, -18.0271F, 12.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.0F, 0.0F, -4.7F, -3.1416F, -0.4363F, 3.1416F));
		bone2.addOrReplaceChild("cube_r33", CubeListBuilder.create().texOffs(156, 116).addBox(-3.05F, -11.0F, -20.35F, 12.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.2F, 0.0F, 9.6F, 0.0F, -0.7418F, 0.0F));
		bone2.addOrReplaceChild("cube_r34", CubeListBuilder.create().texOffs(156, 144).addBox(0.5163F, -11.0F, -17.9888F, 12.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.5F, 0.0F, 14.0F, 0.0F, 0.4363F, 0.0F));
		bone2.addOrReplaceChild("cube_r35", CubeListBuilder.create().texOffs(120, 158).addBox(-6.6087F, -11.0F, -18.0271F, 12.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(12.5F, 0.0F, 8.8F, 0.0F, 1.2217F, 0.0F));
		bone2.addOrReplaceChild("cube_r36", CubeListBuilder.create().texOffs(156, 102).addBox(-3.05F, -11.0F, 18.35F, 12.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.3F, 0.0F, -4.1F, 0.0F, -0.7418F, 0.0F));
		// Offset y 24 puts the base boxes, whose bottoms are at y 0, on the model's ground line.
		// The boxes are a 16 by 7 by 16 slab (y -7 to 0), a 14 by 7 by 14 slab on top of it (y -14
		// to -7), and a 15 by 61 by 15 column from y -90 to -29.
		PartDefinition bb_main = partdefinition.addOrReplaceChild("bb_main", CubeListBuilder.create().texOffs(156, 0).addBox(-8.0F, -7.0F, -8.0F, 16.0F, 7.0F, 16.0F, new CubeDeformation(0.0F))
		.texOffs(64, 155).addBox(-7.0F, -14.0F, -7.0F, 14.0F, 7.0F, 14.0F, new CubeDeformation(0.0F))
		.texOffs(0, 0).addBox(-12.0F, -90.0F, 2.0F, 15.0F, 61.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 24.0F, 0.0F));
		// These six plates are identical 14 by 2 by 12 boxes that differ only in yaw, and all of
		// them share texOffs (204, 242). The box layout needs 2×(12+14) = 52 by 12+2 = 14 pixels,
		// so it ends at exactly 256 on both axes, the texture edge. A bigger plate at this offset
		// would run off the texture.
		bb_main.addOrReplaceChild("cube_r37", CubeListBuilder.create().texOffs(204, 242).addBox(-2.0F, -2.0F, -11.0F, 14.0F, 2.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.0F, -13.9F, 1.4F, 0.0F, 0.4363F, 0.0F));
		bb_main.addOrReplaceChild("cube_r38", CubeListBuilder.create().texOffs(204, 242).addBox(-2.0F, -2.0F, -11.0F, 14.0F, 2.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.0F, -13.9F, 6.4F, 0.0F, 1.2217F, 0.0F));
		bb_main.addOrReplaceChild("cube_r39", CubeListBuilder.create().texOffs(204, 242).addBox(-2.0F, -2.0F, -11.0F, 14.0F, 2.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.0F, -13.9F, 4.4F, 0.0F, 2.3562F, 0.0F));
		bb_main.addOrReplaceChild("cube_r40", CubeListBuilder.create().texOffs(204, 242).addBox(-2.0F, -2.0F, -11.0F, 14.0F, 2.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.0F, -13.9F, -2.6F, 0.0F, -2.7053F, 0.0F));
		bb_main.addOrReplaceChild("cube_r41", CubeListBuilder.create().texOffs(204, 242).addBox(-2.0F, -2.0F, -11.0F, 14.0F, 2.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0F, -13.9F, -7.6F, 0.0F, -1.9199F, 0.0F));
		bb_main.addOrReplaceChild("cube_r42", CubeListBuilder.create().texOffs(204, 242).addBox(-2.0F, -2.0F, -11.0F, 14.0F, 2.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, -13.9F, -4.6F, 0.0F, -0.7418F, 0.0F));
		// cube_r43 and cube_r44 are two more 15 by 61 by 15 columns. A pivot at y -29 with the box
		// spanning y -61 to 0 gives the same -90 to -29 range as the main column. The main
		// column's 2×(15+15) = 60 by 15+61 = 76 pixel texture area is why these two start at (0,
		// 76) and (60, 0).
		bb_main.addOrReplaceChild("cube_r43", CubeListBuilder.create().texOffs(0, 76).addBox(-12.0F, -61.0F, -6.0F, 15.0F, 61.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, -29.0F, -5.0F, 0.0F, -0.9163F, 0.0F));
		bb_main.addOrReplaceChild("cube_r44", CubeListBuilder.create().texOffs(60, 0).addBox(-12.0F, -61.0F, -6.0F, 15.0F, 61.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.0F, -29.0F, -2.0F, 0.0F, -0.4363F, 0.0F));
		// cube_r45 to cube_r48 form two pairs that share a rotation tilted on all three axes: r45
		// with r48, and r46 with r47. In each pair, a narrower block rests on a wider 4-high slab.
		bb_main.addOrReplaceChild("cube_r45", CubeListBuilder.create().texOffs(156, 53).addBox(-6.0F, -10.0F, -2.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.9F, -7.7F, -8.5F, -0.211F, -0.056F, -0.2559F));
		bb_main.addOrReplaceChild("cube_r46", CubeListBuilder.create().texOffs(156, 71).addBox(-7.0F, -9.0F, -1.0F, 8.0F, 9.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.5F, -5.5F, 2.9F, 0.2817F, 0.0916F, 0.4272F));
		bb_main.addOrReplaceChild("cube_r47", CubeListBuilder.create().texOffs(156, 39).addBox(-8.0F, -4.0F, -2.0F, 10.0F, 4.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0F, -2.0F, 4.0F, 0.2817F, 0.0916F, 0.4272F));
		bb_main.addOrReplaceChild("cube_r48", CubeListBuilder.create().texOffs(156, 23).addBox(-8.0F, -4.0F, -4.0F, 12.0F, 4.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.9F, -4.0F, -9.3F, -0.211F, -0.056F, -0.2559F));
		// Sets the texture size to 256 by 256 pixels. Every texOffs plus the texture area of its
		// box must fit inside these bounds.
		return LayerDefinition.create(meshdefinition, 256, 256);
	}
	/**
	 * Leaves every part in the pose set by createBodyLayer, so arguments such as ageInTicks have
	 * no effect and the model never animates.
	 */
	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}
	/**
	 * Passes light, overlay and color unchanged to both root groups.
	 */
	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Only the two root groups are drawn. bone2 is drawn as part of bone, so rendering it here
		// as well would draw the upper tiers twice.
		bone.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		bb_main.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
