/*
 * Draws a fragment as a short, tapered glowing streak of three flat quads along its direction of
 * motion. Each vertex carries only a position and a colour and goes into the buffer returned by
 * RtcDeferredWorldEffects for the spidertronBullet render type. The direction comes from blending
 * the last tick's displacement with the current velocity, using a smoothstepped partial tick.
 * Streak length and width grow with speed, with speed capped at 6.
 */
package net.mcreator.rtc.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.rtc.RtcDeferredWorldEffects;
import net.mcreator.rtc.SpidertronBulletRenderTypes;
import net.mcreator.rtc.entity.ProjAntiMaterialBulletFragmentEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class ProjAntiMaterialBulletFragmentRenderer extends EntityRenderer<ProjAntiMaterialBulletFragmentEntity> {
    private static final ResourceLocation UNUSED_TEXTURE = ResourceLocation.fromNamespaceAndPath("rtc",
            "textures/entities/unused_anti_material_fragment.png");

    public ProjAntiMaterialBulletFragmentRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(ProjAntiMaterialBulletFragmentEntity entity, float entityYaw, float partialTick,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        Vec3 previousStep = new Vec3(entity.getX() - entity.xo, entity.getY() - entity.yo,
                entity.getZ() - entity.zo);
        Vec3 currentVelocity = entity.getDeltaMovement();
        // 0.04 is 0.2 squared, so fragments slower than 0.2 blocks per tick draw nothing.
        if (currentVelocity.lengthSqr() < 0.04D) {
            return;
        }

        Vec3 velocity = interpolateMovement(previousStep, currentVelocity, smooth01(partialTick));
        double speed = velocity.length();
        // The blended speed can fall below the raw velocity, so it gets its own cutoff.
        if (speed < 0.2D) {
            return;
        }

        Vec3 direction = velocity.normalize();
        double visualSpeed = Math.min(speed, 6.0D);
        // At speed 3, length is 0.36 and outer width clamps up from 0.012 to 0.014. At speed 6
        // they are 0.72 and 0.024.
        float length = Mth.clamp((float) visualSpeed * 0.12F, 0.28F, 1.10F);
        float outerWidth = Mth.clamp((float) visualSpeed * 0.004F, 0.014F, 0.038F);
        float coreWidth = outerWidth * 0.34F;

        Vec3 cameraWorld = this.entityRenderDispatcher.camera.getPosition();
        Vec3 entityWorld = new Vec3(Mth.lerp(partialTick, entity.xo, entity.getX()),
                Mth.lerp(partialTick, entity.yo, entity.getY()), Mth.lerp(partialTick, entity.zo, entity.getZ()));
        // sideA is perpendicular to both the travel direction and the line to the camera, so the
        // main quad faces the viewer. sideB crosses it for a thin second quad. Fallback axes cover
        // the parallel cases.
        Vec3 view = safeNormalize(cameraWorld.subtract(entityWorld), new Vec3(0.0D, 0.0D, 1.0D));
        Vec3 sideA = safeNormalize(direction.cross(view), new Vec3(1.0D, 0.0D, 0.0D));
        Vec3 sideB = safeNormalize(direction.cross(sideA), new Vec3(0.0D, 1.0D, 0.0D));

        // The head sits 18% of the length ahead of the entity origin and the tail 82% behind it.
        Vec3 head = direction.scale(length * 0.18F);
        Vec3 tail = direction.scale(-length * 0.82F);
        Matrix4f matrix = poseStack.last().pose();
        VertexConsumer consumer = RtcDeferredWorldEffects.deferredBufferIncludingScope(buffer,
                SpidertronBulletRenderTypes.spidertronBullet(),
                RtcDeferredWorldEffects.DeferredFormat.POSITION_COLOR, null);

        // The layers are a wide orange glow, a faint crossing quad at 28% width, and a shortened
        // bright core.
        quad(matrix, consumer, head, tail, sideA, outerWidth, 255, 76, 8, 105);
        quad(matrix, consumer, head, tail, sideB, outerWidth * 0.28F, 255, 145, 18, 46);
        quad(matrix, consumer, head.scale(0.84D), tail.scale(0.76D), sideA, coreWidth, 255, 255, 218, 220);

        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * Builds a quad that tapers to 30% width and 30% alpha at the tail (alpha 105 gives 315 / 10 =
     * 31). Vertices go in the order head+, tail+, tail-, head-.
     */
    private static void quad(Matrix4f matrix, VertexConsumer consumer, Vec3 head, Vec3 tail, Vec3 side,
            float width, int red, int green, int blue, int alpha) {
        Vec3 headOffset = side.scale(width);
        Vec3 tailOffset = side.scale(width * 0.30F);
        int tailAlpha = alpha * 3 / 10;
        vertex(matrix, consumer, head.add(headOffset), red, green, blue, alpha);
        vertex(matrix, consumer, tail.add(tailOffset), red, green, blue, tailAlpha);
        vertex(matrix, consumer, tail.subtract(tailOffset), red, green, blue, tailAlpha);
        vertex(matrix, consumer, head.subtract(headOffset), red, green, blue, alpha);
    }

    private static void vertex(Matrix4f matrix, VertexConsumer consumer, Vec3 position, int red, int green,
            int blue, int alpha) {
        consumer.addVertex(matrix, (float) position.x, (float) position.y, (float) position.z)
                .setColor(red, green, blue, Mth.clamp(alpha, 0, 255));
    }

    private static Vec3 safeNormalize(Vec3 vector, Vec3 fallback) {
        // Vectors with squared length under 1e-6 use the fallback, which avoids normalizing a
        // near-zero vector.
        return vector.lengthSqr() < 1.0E-6D ? fallback.normalize() : vector.normalize();
    }

    /**
     * With no previous step, as on the first tick, the current velocity is used. A stopped current
     * velocity fades out the previous step. Otherwise the speeds are blended (lengths 1 and 2 at
     * 0.5 give 1.5) and so are the unit directions. Opposite directions that cancel fall back to
     * the current velocity.
     */
    private static Vec3 interpolateMovement(Vec3 previous, Vec3 current, float amount) {
        if (previous.lengthSqr() < 1.0E-6D) {
            return current;
        }
        if (current.lengthSqr() < 1.0E-6D) {
            return previous.scale(1.0F - amount);
        }

        double speed = Mth.lerp(amount, previous.length(), current.length());
        Vec3 direction = previous.normalize().scale(1.0F - amount)
                .add(current.normalize().scale(amount));
        if (direction.lengthSqr() < 1.0E-6D) {
            direction = current;
        }
        return direction.normalize().scale(speed);
    }

    /**
     * Smoothstep: 0.25 maps to 0.15625 and 0.5 to 0.5, and input outside 0..1 is clamped first.
     */
    private static float smooth01(float value) {
        float t = Mth.clamp(value, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    @Override
    public boolean shouldRender(ProjAntiMaterialBulletFragmentEntity entity, Frustum frustum, double camX,
            double camY, double camZ) {
        // Only an inflated frustum test is used, without the base renderer's checks, so the streak
        // draws while any of it may be on screen.
        return frustum.isVisible(entity.getBoundingBoxForCulling().inflate(5.0D));
    }

    @Override
    public ResourceLocation getTextureLocation(ProjAntiMaterialBulletFragmentEntity entity) {
        return UNUSED_TEXTURE;
    }
}
