/*
 * Builds and animates a small swimming-creature model. createBodyLayer defines a part tree rooted
 * at neck: a head with two horns, and a body carrying a three-segment tail chain and two
 * two-segment fins, on a 16x16 texture. The constructor looks up the same parts by name, and
 * renderToBuffer draws the whole tree from neck. Each frame, setupAnim resets every part and
 * advances a per-entity SmoothAnimationState held in a static weak map. It then adds sine and
 * cosine offsets driven by that state's interpolated phases, speed and panic, plus the entity's
 * storm level.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.WeakHashMap;

import net.mcreator.rtc.entity.EntityAbyssalAngelEntity;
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

public class AbyssalAngelModel<T extends EntityAbyssalAngelEntity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.parse("rtc:abyssal_angel"), "main");

	// 动画快照缓存：每 tick 采样，插值平滑。只影响渲染，不影响真实实体移动。
	private static final WeakHashMap<EntityAbyssalAngelEntity, SmoothAnimationState> ANIMATION_CACHE = new WeakHashMap<>();

	private final ModelPart neck;
	private final ModelPart head;
	private final ModelPart horn_t;
	private final ModelPart horn_b;
	private final ModelPart body;
	private final ModelPart tail;
	private final ModelPart tails2;
	private final ModelPart tails3;
	private final ModelPart fin_t;
	private final ModelPart fin_t2;
	private final ModelPart fin_b;
	private final ModelPart fin_bs2;

	/**
	 * Every getChild name and parent must match the tree built in createBodyLayer.
	 */
	public AbyssalAngelModel(ModelPart root) {
		this.neck = root.getChild("neck");
		this.head = neck.getChild("head");
		this.horn_t = head.getChild("horn_t");
		this.horn_b = head.getChild("horn_b");
		this.body = neck.getChild("body");
		this.tail = body.getChild("tail");
		this.tails2 = tail.getChild("tails2");
		this.tails3 = tails2.getChild("tails3");
		this.fin_t = body.getChild("fin_t");
		this.fin_t2 = fin_t.getChild("fin_t2");
		this.fin_b = body.getChild("fin_b");
		this.fin_bs2 = fin_b.getChild("fin_bs2");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition neck = partdefinition.addOrReplaceChild("neck", CubeListBuilder.create().texOffs(6, 4)
				.addBox(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.5F, 23.0F, -1.25F));

		PartDefinition head = neck.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0)
				.addBox(-0.5F, -1.0F, -2.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -0.25F));

		// horn_t has no cubes of its own; its box sits in the horn_t_r1 child, tilted -0.7854 rad
		// (about -45°) on x. Rotating horn_t therefore swings the tilted box around horn_t's
		// pivot.
		PartDefinition horn_t = head.addOrReplaceChild("horn_t", CubeListBuilder.create(), PartPose.offset(0.0F, -1.0F, -2.0F));
		horn_t.addOrReplaceChild("horn_t_r1", CubeListBuilder.create().texOffs(6, 6)
				.addBox(0.0F, -0.5F, -0.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -0.25F, -0.25F, -0.7854F, 0.0F, 0.0F));

		PartDefinition horn_b = head.addOrReplaceChild("horn_b", CubeListBuilder.create(), PartPose.offset(0.0F, 1.0F, -2.0F));
		horn_b.addOrReplaceChild("horn_b_r1", CubeListBuilder.create().texOffs(0, 8)
				.addBox(0.0F, -0.5F, -0.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.25F, -0.25F, -0.7854F, 0.0F, 0.0F));

		PartDefinition body = neck.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 4)
				.addBox(-0.5F, -1.0F, 0.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.25F));

		PartDefinition tail = body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(6, 0)
				.addBox(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 2.0F));

		PartDefinition tails2 = tail.addOrReplaceChild("tails2", CubeListBuilder.create().texOffs(6, 2)
				.addBox(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 1.0F));

		// tails3 and the fin boxes have zero width on x, so they render as flat vertical planes.
		tails2.addOrReplaceChild("tails3", CubeListBuilder.create().texOffs(2, 8)
				.addBox(0.0F, -0.5F, 0.0F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 1.0F));

		PartDefinition fin_t = body.addOrReplaceChild("fin_t", CubeListBuilder.create().texOffs(4, 8)
				.addBox(0.0F, -1.0F, -0.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -1.0F, 0.5F));

		fin_t.addOrReplaceChild("fin_t2", CubeListBuilder.create().texOffs(6, 8)
				.addBox(0.0F, -1.0F, -0.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -1.0F, 0.0F));

		PartDefinition fin_b = body.addOrReplaceChild("fin_b", CubeListBuilder.create().texOffs(8, 8)
				.addBox(0.0F, 1.0F, -0.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 1.0F, 0.5F));

		fin_b.addOrReplaceChild("fin_bs2", CubeListBuilder.create().texOffs(8, 6)
				.addBox(0.0F, -1.0F, -0.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 1.0F, 0.0F));

		return LayerDefinition.create(meshdefinition, 16, 16);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
						  float headPitch) {
		// Every rotation below is added with +=, so without this reset the offsets would pile up
		// from frame to frame.
		this.resetModel();

		// ageInTicks is tickCount plus the frame's partial tick. For example, 100.4 − 100 gives
		// 0.4, and the clamp keeps the result in 0..1.
		float partialTick = Mth.clamp(ageInTicks - entity.tickCount, 0.0F, 1.0F);
		// The map is keyed weakly by entity, so an entry can be dropped once nothing else holds
		// the entity.
		SmoothAnimationState smooth = ANIMATION_CACHE.computeIfAbsent(entity,
				e -> new SmoothAnimationState(e.getId()));

		// Runs before the getters so the current values cover this tick; further frames in the
		// same tick return early inside update.
		smooth.update(entity);

		float swim = smooth.getSwim(partialTick);
		float drift = smooth.getDrift(partialTick);
		float speed = smooth.getSpeed(partialTick);
		float panic = smooth.getPanic(partialTick);
		float storm = entity.getClientStormLevel();

		// 摆幅：基础值加上速度、惊慌和暴风雨的影响。
		float life = 0.035F + speed * 0.115F + panic * 0.075F + storm * 0.02F;

		// Adding id * 0.31 to the phase keeps separate entities from bobbing in step. In life
		// above, speed 1 with no panic or storm gives 0.035 + 0.115 = 0.15.
		this.neck.y += Mth.sin(ageInTicks * 0.045F + entity.getId() * 0.31F) * 0.075F;
		this.neck.xRot += Mth.sin(drift * 0.55F + 0.3F) * 0.030F;
		this.neck.zRot += Mth.cos(drift * 0.48F + 0.9F) * 0.025F;

		this.head.xRot += Mth.sin(drift * 0.72F + 1.1F) * 0.05F + panic * -0.04F;

		// 链式摆尾：body -> tail -> tails2 -> tails3。
		this.body.yRot += Mth.sin(swim + 0.20F) * life * 0.70F;
		this.body.xRot += Mth.sin(swim * 0.68F + 0.50F) * life * 0.30F;
		// Phase offsets grow along the chain (0.20, 0.90, 1.45, 2.00) and so do the gains (0.70 to
		// 1.55). Each child also inherits its parent's turn, so the wave runs backward and widens
		// toward the tip.
		this.tail.yRot += Mth.sin(swim + 0.90F) * life * 1.05F;
		this.tails2.yRot += Mth.sin(swim + 1.45F) * life * 1.30F;
		this.tails3.yRot += Mth.sin(swim + 2.00F) * life * 1.55F;

		this.tail.xRot += Mth.cos(swim * 0.72F + 0.60F) * life * 0.28F;
		this.tails2.xRot += Mth.cos(swim * 0.72F + 1.20F) * life * 0.34F;
		this.tails3.xRot += Mth.cos(swim * 0.72F + 1.80F) * life * 0.40F;

		// finWave grows with speed and panic. At speed 1 and panic 1 its amplitude is 0.06 + 0.09
		// + 0.08 = 0.23.
		float finWave = Mth.sin(swim * 1.25F) * (0.060F + speed * 0.090F + panic * 0.080F);
		float finSlow = Mth.sin(drift * 0.80F + 0.45F) * 0.035F;
		// Top fins get negative offsets and bottom fins the mirrored positive ones, so the pair
		// splays apart at rest and opens and closes together. The outer segments get 1.2 times the
		// wave but no finSlow.
		this.fin_t.xRot += -0.055F - finWave - finSlow;
		this.fin_t2.xRot += -0.080F - finWave * 1.20F;
		this.fin_b.xRot += 0.055F + finWave + finSlow;
		this.fin_bs2.xRot += 0.080F + finWave * 1.20F;

		this.horn_t.xRot += Mth.sin(drift * 0.60F + 2.0F) * 0.035F;
		this.horn_b.xRot += Mth.sin(drift * 0.60F + 2.7F) * 0.035F;
	}

	/**
	 * getAllParts covers neck and every descendant, including the horn_*_r1 children. Scale is
	 * also set back to 1 here.
	 */
	private void resetModel() {
		this.neck.getAllParts().forEach(ModelPart::resetPose);
		this.neck.getAllParts().forEach(part -> {
			part.xScale = 1.0F;
			part.yScale = 1.0F;
			part.zScale = 1.0F;
		});
	}

	/**
	 * Keeps the values from the last two ticks so the getters can interpolate smoothly between
	 * ticks.
	 */
	private static class SmoothAnimationState {
		private float previousSpeed;
		private float currentSpeed;
		private float previousPanic;
		private float currentPanic;

		private float previousSwim;
		private float currentSwim;
		private float previousDrift;
		private float currentDrift;

		/**
		 * -1 marks a state that has never been updated.
		 */
		private int lastUpdateTick = -1;

		/**
		 * Seeds the phases from the entity id so entities start out of step. For example, id 10
		 * gives swim 5.17 and drift 3.619. Previous equals current, so the first frame does not
		 * jump.
		 */
		private SmoothAnimationState(int entityId) {
			float id = entityId * 0.517F;
			this.currentSwim = id;
			this.previousSwim = id;
			this.currentDrift = id * 0.70F;
			this.previousDrift = this.currentDrift;
		}

		private void update(EntityAbyssalAngelEntity entity) {
			int tick = entity.tickCount;
			if (lastUpdateTick == tick) return;

			// 实体在客户端可能错过几个 tick；最多补算 4 次。
			int missedTicks = lastUpdateTick < 0 ? 1 : Math.max(1, Math.min(4, tick - lastUpdateTick));
			for (int i = 0; i < missedTicks; i++) {
				updateOneTick(entity);
			}
			lastUpdateTick = tick;
		}

		private void updateOneTick(EntityAbyssalAngelEntity entity) {
			// Current values move into previous before they are recomputed, so the lerp spans only
			// the most recent step.
			previousSpeed = currentSpeed;
			previousPanic = currentPanic;
			previousSwim = currentSwim;
			previousDrift = currentDrift;

			// A motion length of 0.1 maps to 0.54, and anything above about 0.185 saturates at 1.
			float targetSpeed = Mth.clamp((float) entity.getDeltaMovement().length() * 5.4F, 0.0F, 1.0F);
			float targetPanic = entity.isPanicking() ? 1.0F : 0.0F;
			// Speed rises with a factor of 0.075 and falls with 0.040, and panic uses 0.12 and
			// 0.045. For example, speed goes from 0 to 0.075 after one tick toward 1.
			currentSpeed = approach(currentSpeed, targetSpeed, 0.075F, 0.040F);
			currentPanic = approach(currentPanic, targetPanic, 0.120F, 0.045F);

			// 用累计相位来保证变速时采样不跳变。
			currentSwim += 0.050F + currentSpeed * 0.095F + currentPanic * 0.070F;
			// Per tick, swim advances 0.05 at rest and up to 0.215 at full speed and panic, while
			// drift advances 0.022 to 0.042.
			currentDrift += 0.022F + currentSpeed * 0.020F;
		}

		/**
		 * partialTick 0 returns the previous value and 1 returns the current one.
		 */
		private float getSpeed(float partialTick) {
			return Mth.lerp(partialTick, previousSpeed, currentSpeed);
		}

		private float getPanic(float partialTick) {
			return Mth.lerp(partialTick, previousPanic, currentPanic);
		}

		private float getSwim(float partialTick) {
			return Mth.lerp(partialTick, previousSwim, currentSwim);
		}

		private float getDrift(float partialTick) {
			return Mth.lerp(partialTick, previousDrift, currentDrift);
		}
	}

	/**
	 * Moves current a fixed fraction toward target. For example, 0.5 toward 0 with downFactor 0.04
	 * gives 0.5 − 0.04 × 0.5 = 0.48.
	 */
	private static float approach(float current, float target, float upFactor, float downFactor) {
		return Mth.lerp(target > current ? upFactor : downFactor, current, target);
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int packedColor) {
		// neck is the root's only child, so rendering it draws every part.
		this.neck.render(poseStack, vertexConsumer, packedLight, packedOverlay, packedColor);
	}
}
