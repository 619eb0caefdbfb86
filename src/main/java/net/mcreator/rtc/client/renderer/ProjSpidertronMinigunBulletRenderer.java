/*
 * Draws a minigun bullet entity as a streak of light built from five coloured quads rather than
 * from a model. render takes the streak's length and width from the entity's velocity and fades it
 * by the entity's tracer alpha. It builds two side axes from the travel direction and the
 * direction to the camera. quad turns a head and tail offset into a tapered four-vertex strip,
 * vertex emits one position and a clamped colour, and safeNormalize supplies fixed fallback axes
 * when a vector degenerates. All geometry goes into a buffer obtained from RtcDeferredWorldEffects
 * in a position-colour format.
 */
package net.mcreator.rtc.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.rtc.RtcDeferredWorldEffects;
import net.mcreator.rtc.SpidertronBulletRenderTypes;
import net.mcreator.rtc.entity.ProjSpidertronMinigunBulletEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class ProjSpidertronMinigunBulletRenderer
        extends EntityRenderer<ProjSpidertronMinigunBulletEntity> {
    private static final ResourceLocation UNUSED_TEXTURE = ResourceLocation.fromNamespaceAndPath("rtc", "textures/entities/unused_spidertron_bullet.png");

    public ProjSpidertronMinigunBulletRenderer(final EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(final ProjSpidertronMinigunBulletEntity entity, final float entityYaw, final float partialTick,
            final PoseStack poseStack, final MultiBufferSource buffer, final int packedLight) {
        // Velocity gives both the orientation and the size of the streak, so a bullet that has
        // almost stopped has no usable direction and is not drawn.
        Vec3 velocity = entity.getDeltaMovement();

        double speed = velocity.length();

        if (speed < 0.0001D) {
            return;
        }
        
        // Tracer alpha is sampled at the partial tick, and at or below 0.01 nothing visible would
        // be emitted.
        float alpha = entity.getTracerAlpha(partialTick);

        if (alpha <= 0.01F) {
            return;
        }

        Vec3 direction = velocity.normalize();

        // Length grows with speed: speed 3.0 gives 2.16 blocks, speed 1.0 gives 0.72 and is raised
        // to 1.55, and speed 8.0 gives 5.76 and is capped at 4.35.
        float length = Mth.clamp(
                (float) speed * 0.72F,
                1.55F,
                4.35F
        );

        // Width works the same way: speed 3.0 gives 0.102, speeds below about 2.2 sit at 0.075,
        // and speeds above about 5.3 sit at 0.18.
        float tracerWidth = Mth.clamp(
                (float) speed * 0.034F,
                0.075F,
                0.18F
        );

        // The inner layers are fixed fractions of the outer width, so the three layers nest inside
        // each other; an outer width of 0.102 gives 0.049 and 0.020.
        float secondaryWidth = tracerWidth * 0.48F;
        float coreWidth = tracerWidth * 0.20F;

        Vec3 cameraPosition = this.entityRenderDispatcher.camera.getPosition();

        // The position is interpolated with the same partial tick, so the view vector matches
        // where the bullet is drawn between ticks.
        Vec3 entityPosition = new Vec3(
                Mth.lerp(partialTick, entity.xo, entity.getX()),
                Mth.lerp(partialTick, entity.yo, entity.getY()),
                Mth.lerp(partialTick, entity.zo, entity.getZ())
        );

        // Points from the bullet to the camera, and falls back to +Z when the camera sits on the
        // bullet.
        Vec3 viewDirection = safeNormalize(
                cameraPosition.subtract(entityPosition),
                new Vec3(0.0D, 0.0D, 1.0D)
        );

        // Perpendicular to both the travel and the view direction, so a quad spread along it faces
        // the camera while lying along the flight path; a bullet flying straight at the camera
        // makes the cross product zero, and +X is used instead.
        Vec3 sideOne = safeNormalize(
                direction.cross(viewDirection),
                new Vec3(1.0D, 0.0D, 0.0D)
        );

        // Perpendicular to the travel direction and to sideOne, giving a second plane that crosses
        // the first along the flight path.
        Vec3 sideTwo = safeNormalize(
                direction.cross(sideOne),
                new Vec3(0.0D, 1.0D, 0.0D)
        );

        // Offsets are relative to the entity origin: 24% of the length lies ahead and 76% behind,
        // so a length of 2.16 spans from +0.52 to -1.64 along the direction.
        Vec3 frontOffset = direction.scale(length * 0.24F);
        Vec3 backOffset = direction.scale(-length * 0.76F);

        Matrix4f matrix = poseStack.last().pose();

        var consumer = RtcDeferredWorldEffects.deferredBuffer(
                buffer,
                SpidertronBulletRenderTypes.spidertronBullet(),
                RtcDeferredWorldEffects.DeferredFormat.POSITION_COLOR,
                null
        );

        // At full tracer alpha these are 120, 190 and 255; the second outer plane below uses three
        // quarters of the outer value, which is 90.
        int outerAlpha = Mth.floor(alpha * 120.0F);
        int middleAlpha = Mth.floor(alpha * 190.0F);
        int coreAlpha = Mth.floor(alpha * 255.0F);

        // The layers are drawn from wide to narrow: two amber outer planes, two yellow middle
        // planes pulled slightly inward, and one pale core on sideOne only, shortened to 82% and
        // 84% of the span.
        quad(
                matrix,
                consumer,
                frontOffset,
                backOffset,
                sideOne,
                tracerWidth,
                255,
                205,
                20,
                outerAlpha
        );

        quad(
                matrix,
                consumer,
                frontOffset,
                backOffset,
                sideTwo,
                tracerWidth * 0.62F,
                255,
                170,
                8,
                (outerAlpha * 3) / 4
        );

        quad(
                matrix,
                consumer,
                frontOffset.scale(0.96D),
                backOffset.scale(0.92D),
                sideOne,
                secondaryWidth,
                255,
                238,
                62,
                middleAlpha
        );

        quad(
                matrix,
                consumer,
                frontOffset.scale(0.96D),
                backOffset.scale(0.92D),
                sideTwo,
                secondaryWidth * 0.58F,
                255,
                218,
                36,
                middleAlpha
        );

        quad(
                matrix,
                consumer,
                frontOffset.scale(0.82D),
                backOffset.scale(0.84D),
                sideOne,
                coreWidth,
                255,
                255,
                210,
                coreAlpha
        );

        // Calls the base renderer so its default per-entity handling still runs after the streak.
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * Each quad is full width at the head and 42% of the width at the tail, and the tail vertices
     * get 2/5 of the alpha so the streak fades toward its back; width 0.102 with alpha 120 gives a
     * tail half-width of about 0.043 and a tail alpha of 48. The four vertices go around the
     * outline: head+, tail+, tail-, head-.
     */
    private static void quad(
            final Matrix4f matrix,
            final com.mojang.blaze3d.vertex.VertexConsumer consumer,
            final Vec3 headOffset,
            final Vec3 tailOffset,
            final Vec3 side,
            final float width,
            final int red,
            final int green,
            final int blue,
            final int alpha
    ) {
        Vec3 sideOffset = side.scale(width);
        Vec3 tailSide = side.scale(width * 0.42F);

        int edgeAlpha = (alpha * 2) / 5;

        vertex(matrix, consumer, headOffset.add(sideOffset), red, green, blue, alpha);
        vertex(matrix, consumer, tailOffset.add(tailSide), red, green, blue, edgeAlpha);
        vertex(matrix, consumer, tailOffset.subtract(tailSide), red, green, blue, edgeAlpha);
        vertex(matrix, consumer, headOffset.subtract(sideOffset), red, green, blue, alpha);
    }

    private static void vertex(
            final Matrix4f matrix,
            final com.mojang.blaze3d.vertex.VertexConsumer consumer,
            final Vec3 position,
            final int red,
            final int green,
            final int blue,
            final int alpha
    ) {
        // Positions are offsets turned into render space by the current pose matrix, and alpha is
        // clamped because callers pass derived integers.
        consumer.addVertex(
                        matrix,
                        (float) position.x,
                        (float) position.y,
                        (float) position.z
                )
                .setColor(
                        red,
                        green,
                        blue,
                        Mth.clamp(alpha, 0, 255)
                );
    }

    /**
     * The test on squared length against 1e-6 means vectors shorter than 0.001 take the fallback.
     */
    private static Vec3 safeNormalize(final Vec3 vector, final Vec3 fallback) {
        return vector.lengthSqr() < 1.0E-6D ? fallback.normalize() : vector.normalize();
    }

    @Override
    public boolean shouldRender(
            final ProjSpidertronMinigunBulletEntity entity,
            final Frustum frustum,
            final double camX,
            final double camY,
            final double camZ
    ) {
        // The culling box grows by 10 blocks on each side because the streak reaches up to about
        // 3.3 blocks behind the entity, outside the entity's own box.
        return frustum.isVisible(entity.getBoundingBoxForCulling().inflate(10.0D));
    }

    @Override
    public ResourceLocation getTextureLocation(final ProjSpidertronMinigunBulletEntity entity) {
        return UNUSED_TEXTURE;
    }
}
