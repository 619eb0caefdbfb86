/*
 * Draws a bullet as three nested, tapered eight-sided tubes with a disc at the head of each,
 * running from a red outer shell to a pale core. It uses only the current velocity, with no
 * partial-tick blend of direction. It builds its cross-section from a fixed world axis rather than
 * from the camera. The bullet stays hidden for its first two ticks, then fades in over 1.25 ticks.
 * Vertices carry position and colour and go into the deferred buffer for the spidertronBullet
 * render type.
 */
package net.mcreator.rtc.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.rtc.RtcDeferredWorldEffects;
import net.mcreator.rtc.SpidertronBulletRenderTypes;
import net.mcreator.rtc.entity.ProjAntiMaterialBulletEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class ProjAntiMaterialBulletRenderer extends EntityRenderer<ProjAntiMaterialBulletEntity> {
    private static final ResourceLocation UNUSED_TEXTURE = ResourceLocation.fromNamespaceAndPath("rtc",
            "textures/entities/unused_anti_material_bullet.png");

    public ProjAntiMaterialBulletRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(ProjAntiMaterialBulletEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight) {
        Vec3 currentVelocity = entity.getDeltaMovement();
        // 0.0625 is 0.25 squared, so nothing is drawn below 0.25 blocks per tick.
        if (currentVelocity.lengthSqr() < 0.0625D) {
            return;
        }

        double speed = currentVelocity.length();
        if (speed < 0.25D) {
            return;
        }

        Vec3 direction = currentVelocity.normalize();
        float age = entity.tickCount + partialTick;
        // At age 2.625 the fade input is 0.5, so alpha is 0.5 and outerAlpha is floor(59.0) = 59.
        if (age < 2.0F) {
            return;
        }
        float alpha = smooth01((age - 2.0F) / 1.25F);
        double visualSpeed = Math.min(speed, 6.0D);
        // With speed capped at 6, 6 × 0.46 = 2.76 and 6 × 0.014 = 0.084 both sit below their
        // floors, so length stays at 2.8 and outer width at 0.09.
        float length = Mth.clamp((float) visualSpeed * 0.46F, 2.8F, 8.0F);
        float outerWidth = Mth.clamp((float) visualSpeed * 0.014F, 0.09F, 0.22F);
        float midWidth = outerWidth * 0.48F;
        float coreWidth = outerWidth * 0.18F;

        // World up is the reference axis unless travel is nearly vertical (|y| of 0.96 or more).
        // In that case X is used instead, so the cross product does not collapse.
        Vec3 referenceAxis = Math.abs(direction.y) < 0.96D ? new Vec3(0.0D, 1.0D, 0.0D)
                : new Vec3(1.0D, 0.0D, 0.0D);
        Vec3 sideA = safeNormalize(direction.cross(referenceAxis), new Vec3(1.0D, 0.0D, 0.0D));
        Vec3 sideB = safeNormalize(direction.cross(sideA), new Vec3(0.0D, 1.0D, 0.0D));

        // The head sits 20% of the length forward of the origin and the tail 80% behind it.
        Vec3 head = direction.scale(length * 0.20F);
        Vec3 tail = direction.scale(-length * 0.80F);
        Matrix4f matrix = poseStack.last().pose();
        VertexConsumer consumer = RtcDeferredWorldEffects.deferredBufferIncludingScope(buffer,
                SpidertronBulletRenderTypes.spidertronBullet(),
                RtcDeferredWorldEffects.DeferredFormat.POSITION_COLOR, null);

        int outerAlpha = Mth.floor(alpha * 118.0F);
        int midAlpha = Mth.floor(alpha * 205.0F);
        int coreAlpha = Mth.floor(alpha * 255.0F);
        // The tails narrow to 34%, 31% and 24% of each layer's width. The inner layers are pulled
        // slightly inside the outer one so they stay nested.
        tube(matrix, consumer, head, tail, sideA, sideB, outerWidth, 0.34F, 255, 42, 5, outerAlpha);
        tube(matrix, consumer, head.scale(0.96D), tail.scale(0.91D), sideA, sideB, midWidth, 0.31F, 255, 157, 24,
                midAlpha);
        tube(matrix, consumer, head.scale(0.82D), tail.scale(0.82D), sideA, sideB, coreWidth, 0.24F, 255, 255, 224,
                coreAlpha);
        // The discs cap the head end of each tube, with each disc placed on that layer's shifted
        // head.
        disc(matrix, consumer, head, sideA, sideB, outerWidth, 255, 64, 7, outerAlpha);
        disc(matrix, consumer, head.scale(0.965D), sideA, sideB, midWidth, 255, 174, 35, midAlpha);
        disc(matrix, consumer, head.scale(0.825D), sideA, sideB, coreWidth, 255, 255, 232, coreAlpha);

        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    private static void tube(Matrix4f matrix, VertexConsumer consumer, Vec3 head, Vec3 tail, Vec3 sideA,
            Vec3 sideB, float width, float tailScale, int red, int green, int blue, int alpha) {
        // The ring is split into 8 segments of π/4. Each segment is a four-vertex band from radius
        // `width` at the head to `width * tailScale` at the tail, with tail alpha cut to 30% by
        // integer division.
        int sides = 8;
        int tailAlpha = alpha * 3 / 10;
        for (int index = 0; index < sides; index++) {
            double angleA = Math.PI * 2.0D * index / sides;
            double angleB = Math.PI * 2.0D * (index + 1) / sides;
            Vec3 radialA = sideA.scale(Math.cos(angleA)).add(sideB.scale(Math.sin(angleA)));
            Vec3 radialB = sideA.scale(Math.cos(angleB)).add(sideB.scale(Math.sin(angleB)));
            vertex(matrix, consumer, head.add(radialA.scale(width)), red, green, blue, alpha);
            vertex(matrix, consumer, tail.add(radialA.scale(width * tailScale)), red, green, blue, tailAlpha);
            vertex(matrix, consumer, tail.add(radialB.scale(width * tailScale)), red, green, blue, tailAlpha);
            vertex(matrix, consumer, head.add(radialB.scale(width)), red, green, blue, alpha);
        }
    }

    /**
     * Fills the disc with 8 wedges. Each wedge emits four vertices with the centre first and last,
     * matching the four-vertex groups that `tube` writes into the same buffer.
     */
    private static void disc(Matrix4f matrix, VertexConsumer consumer, Vec3 center, Vec3 sideA, Vec3 sideB,
            float radius, int red, int green, int blue, int alpha) {
        int sides = 8;
        for (int index = 0; index < sides; index++) {
            double angleA = Math.PI * 2.0D * index / sides;
            double angleB = Math.PI * 2.0D * (index + 1) / sides;
            Vec3 pointA = center.add(sideA.scale(Math.cos(angleA) * radius))
                    .add(sideB.scale(Math.sin(angleA) * radius));
            Vec3 pointB = center.add(sideA.scale(Math.cos(angleB) * radius))
                    .add(sideB.scale(Math.sin(angleB) * radius));
            vertex(matrix, consumer, center, red, green, blue, alpha);
            vertex(matrix, consumer, pointA, red, green, blue, alpha);
            vertex(matrix, consumer, pointB, red, green, blue, alpha);
            vertex(matrix, consumer, center, red, green, blue, alpha);
        }
    }

    private static void vertex(Matrix4f matrix, VertexConsumer consumer, Vec3 position, int red, int green,
            int blue, int alpha) {
        consumer.addVertex(matrix, (float) position.x, (float) position.y, (float) position.z)
                .setColor(red, green, blue, Mth.clamp(alpha, 0, 255));
    }

    private static Vec3 safeNormalize(Vec3 vector, Vec3 fallback) {
        return vector.lengthSqr() < 1.0E-6D ? fallback.normalize() : vector.normalize();
    }

    private static float smooth01(float value) {
        float t = Mth.clamp(value, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    @Override
    public boolean shouldRender(ProjAntiMaterialBulletEntity entity, Frustum frustum, double camX, double camY,
            double camZ) {
        // The streak reaches several blocks past the small hitbox, so the culling box is grown by
        // 16 in every direction.
        return frustum.isVisible(entity.getBoundingBoxForCulling().inflate(16.0D));
    }

    @Override
    public ResourceLocation getTextureLocation(ProjAntiMaterialBulletEntity entity) {
        return UNUSED_TEXTURE;
    }
}
