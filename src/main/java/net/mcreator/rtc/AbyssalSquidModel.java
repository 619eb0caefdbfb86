/*
 * Builds the squid mesh with every part a direct child of the body (mantle, two eyes, a ring of
 * arms and two tentacles) and poses it from the entity's state each frame. setupAnim advances one
 * per-entity swim phase through GelstalkerModel.advanceSwimPhase and pulses the mantle's scale
 * with its sine. It picks one arm spread from the entity's state and turns each arm along its
 * angle in the ring. The eyes shift with the entity's look amounts, and renderToBuffer draws the
 * body and with it every child.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.rtc.entity.EntityAbyssalSquidEntity;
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
 * Abyssal squid, arms forward (-Z): a finned mantle behind the head, eyes that follow the entity's
 * look amounts, and a ring of eight arms with two long tentacles. The mantle pumps as it swims;
 * the arms fan out to attack, close round a grabbed target and bunch together when it darts.
 */
public class AbyssalSquidModel<T extends EntityAbyssalSquidEntity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "abyssal_squid"), "main");
	/**
	 * Used to create, look up and pose the arms, so all three agree on how many there are.
	 */
	private static final int ARMS = 8;
	/**
	 * Per-entity phase as {last ageInTicks, accumulated phase}, so a change in swim rate only
	 * changes how fast the phase advances from now on.
	 */
	private final Map<T, float[]> swimPhases = new WeakHashMap<>();
	private final ModelPart body;
	private final ModelPart mantle;
	private final ModelPart left_eye;
	private final ModelPart right_eye;
	private final ModelPart[] arms = new ModelPart[ARMS];
	private final ModelPart[] tentacles = new ModelPart[2];

	/**
	 * Looks up arm0 to arm7 and tentacle0 and tentacle1, the names createBodyLayer creates.
	 */
	public AbyssalSquidModel(ModelPart root) {
		this.body = root.getChild("body");
		this.mantle = this.body.getChild("mantle");
		this.left_eye = this.body.getChild("left_eye");
		this.right_eye = this.body.getChild("right_eye");
		for (int i = 0; i < ARMS; i++)
			this.arms[i] = this.body.getChild("arm" + i);
		for (int i = 0; i < 2; i++)
			this.tentacles[i] = this.body.getChild("tentacle" + i);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition body = mesh.getRoot().addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-3.5F, -3.5F, -5.0F, 7.0F, 7.0F, 5.0F),
				PartPose.offset(0.0F, 18.0F, 0.0F));
		// The mantle runs back from the body's rear face (z 0 to 16) and carries a flat fin 16
		// wide near its end.
		body.addOrReplaceChild("mantle", CubeListBuilder.create().texOffs(0, 12).addBox(-4.0F, -4.0F, 0.0F, 8.0F, 8.0F, 16.0F)
				.texOffs(48, 12).addBox(-8.0F, 0.0F, 10.0F, 16.0F, 0.0F, 6.0F), PartPose.ZERO);
		body.addOrReplaceChild("left_eye", CubeListBuilder.create().texOffs(24, 0).addBox(0.0F, -1.0F, -1.0F, 1.0F, 2.0F, 2.0F), PartPose.offset(3.5F, -1.0F, -3.0F));
		body.addOrReplaceChild("right_eye", CubeListBuilder.create().texOffs(24, 0).mirror().addBox(-1.0F, -1.0F, -1.0F, 1.0F, 2.0F, 2.0F), PartPose.offset(-3.5F, -1.0F, -3.0F));
		// Example: arm 2 has angle π/2, so its root sits at (0, 2.5) on a ring of radius 2.5 at
		// the body's front face, z -5.
		for (int i = 0; i < ARMS; i++) {
			float angle = i * Mth.TWO_PI / ARMS;
			body.addOrReplaceChild("arm" + i, CubeListBuilder.create().texOffs(0, 36).addBox(-0.5F, -0.5F, -12.0F, 1.0F, 1.0F, 12.0F),
					PartPose.offset(Mth.cos(angle) * 2.5F, Mth.sin(angle) * 2.5F, -5.0F));
		}
		// The two tentacles start just off centre at x 1 and x -1, a little below the ring's
		// middle.
		for (int i = 0; i < 2; i++)
			body.addOrReplaceChild("tentacle" + i, CubeListBuilder.create().texOffs(28, 36).addBox(-0.5F, -0.5F, -20.0F, 1.0F, 1.0F, 20.0F),
					PartPose.offset(i == 0 ? 1.0F : -1.0F, 1.0F, -5.0F));
		// Texture is 128 by 64 pixels, wide enough for the long mantle and tentacle boxes.
		return LayerDefinition.create(mesh, 128, 64);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Example: a movement of 0.1 per tick gives 0.5; 0.2 or more is clamped to 1.
		float speed = (float) Math.min(1.0D, entity.getDeltaMovement().length() * 5.0D);
		float id = entity.getId() * 0.53F;
		float swim = GelstalkerModel.advanceSwimPhase(this.swimPhases, entity, ageInTicks, 0.1F + speed * 0.35F) + id;
		float pump = Mth.sin(swim);
		// The mantle narrows in x and y by up to 7% while lengthening in z by up to 3%, then
		// swells back.
		this.mantle.xScale = 1.0F - pump * 0.07F;
		this.mantle.yScale = 1.0F - pump * 0.07F;
		this.mantle.zScale = 1.0F + pump * 0.03F;
		float spread;
		// The first matching state wins: grabbing closes the arms inward, attacking fans them to
		// 0.45 to 0.65, darting, fleeing or panicking bunches them at 0.04, and idle swimming
		// moves between 0.08 and 0.32.
		if (entity.isGrabbing())
			spread = -0.12F;
		else if (entity.isAttacking())
			spread = 0.55F + Mth.sin(ageInTicks * 0.6F + id) * 0.1F;
		else if (entity.isDarting() || entity.isFleeing() || entity.isPanicking())
			spread = 0.04F;
		else
			spread = 0.2F + Mth.sin(swim - 1.2F) * 0.12F;
		for (int i = 0; i < ARMS; i++) {
			float angle = i * Mth.TWO_PI / ARMS;
			// Each arm curls on its own offset, so the ring ripples instead of moving as one.
			float curl = Mth.sin(ageInTicks * 0.15F + i * 0.8F + id) * 0.08F;
			// Each arm leans outward along its own place in the ring.
			this.arms[i].xRot = Mth.sin(angle) * spread + curl;
			// Example: arm 0 (angle 0) turns only in y, by -spread, plus its curl in x; arm 2
			// (angle π/2) turns about spread in x and almost not at all in y.
			this.arms[i].yRot = -Mth.cos(angle) * spread;
		}
		for (int i = 0; i < 2; i++) {
			float side = i == 0 ? 1.0F : -1.0F;
			// Grabbing holds both tentacles at a fixed 0.25 pitch; otherwise they sway by up to
			// 0.15.
			this.tentacles[i].xRot = entity.isGrabbing() ? 0.25F : Mth.sin(ageInTicks * 0.12F + i + id) * 0.15F;
			// The tentacles angle apart by side, wider (0.3) while attacking than otherwise
			// (0.08).
			this.tentacles[i].yRot = -side * (entity.isAttacking() ? 0.3F : 0.08F);
		}
		// Both eyes rise or fall together with the vertical look amount, while the horizontal
		// amount moves them in opposite directions along z.
		this.left_eye.y = -1.0F + entity.getLookYAmount() * 0.5F;
		this.right_eye.y = -1.0F + entity.getLookYAmount() * 0.5F;
		this.left_eye.z = -3.0F + entity.getLookXAmount() * 0.5F;
		this.right_eye.z = -3.0F - entity.getLookXAmount() * 0.5F;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		body.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
