/*
 * A client-only particle that flies in a straight line at a fixed 0.05 blocks per tick. It reads
 * its direction and travel distance from the spawn velocity vector. The provider builds each
 * particle with the shared sprite set. The constructor turns the velocity into a unit direction, a
 * target distance and a lifetime. Each tick then advances the particle, stops it at the target
 * distance or at the first block collider in its path, fades it out over the last 18% of its life
 * and cycles through 12 animation frames.
 */
package net.mcreator.rtc.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ParticleVulcanFanAirflowParticle extends TextureSheetParticle {
    /**
     * Number of frames passed to the sprite set's lookup; frames loop every SPRITE_COUNT *
     * SPRITE_TICKS = 24 ticks.
     */
    private static final int SPRITE_COUNT = 12;

    /**
     * Each frame index is held for this many ticks.
     */
    private static final int SPRITE_TICKS = 2;

    /**
     * Fixed travel speed, so the encoded distance sets only the lifetime, never the speed.
     */
    private static final double BLOCKS_PER_TICK = 0.05D;
    private static final float BASE_ALPHA = 0.62F;
    private static final float BASE_SIZE = 0.082F;

    private final SpriteSet spriteSet;

    /**
     * Spawn point, used to measure the distance travelled and to place the particle exactly at the
     * target when it stops.
     */
    private final double startX;
    private final double startY;
    private final double startZ;
    private final double dirX;
    private final double dirY;
    private final double dirZ;
    /**
     * Kept squared as well, so the per-tick distance check needs no square root.
     */
    private final double targetDistance;
    private final double targetDistanceSqr;
    private final float baseQuadSize;

    /**
     * Factory handed to particle registration; every particle it creates shares one sprite set.
     */
    public static ParticleVulcanFanAirflowParticleProvider provider(SpriteSet spriteSet) {
        return new ParticleVulcanFanAirflowParticleProvider(spriteSet);
    }

    public static class ParticleVulcanFanAirflowParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public ParticleVulcanFanAirflowParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle createParticle(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z,
                                       double xSpeed, double ySpeed, double zSpeed) {
            return new ParticleVulcanFanAirflowParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }

    protected ParticleVulcanFanAirflowParticle(ClientLevel world, double x, double y, double z,
                                               double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;

        this.startX = x;
        this.startY = y;
        this.startZ = z;

        // The velocity vector encodes the direction and the distance to travel
        double encodedDistance = Math.sqrt(vx * vx + vy * vy + vz * vz);
        // Zero or near-zero velocity gives no direction, so the particle gets a one-tick life and
        // tick() removes it on its first call.
        if (encodedDistance < 0.001D) {
            this.dirX = 0.0D;
            this.dirY = 0.0D;
            this.dirZ = 0.0D;
            this.targetDistance = 0.0D;
            this.targetDistanceSqr = 0.0D;
            this.lifetime = 1;
            this.xd = 0.0D;
            this.yd = 0.0D;
            this.zd = 0.0D;
        } else {
            this.dirX = vx / encodedDistance;
            this.dirY = vy / encodedDistance;
            this.dirZ = vz / encodedDistance;
            this.targetDistance = encodedDistance;
            this.targetDistanceSqr = encodedDistance * encodedDistance;

            // Lifetime covers the time needed to cover the distance, with at least 4 ticks; for
            // example 1.5 blocks gives ceil(1.5 / 0.05) = 30 ticks, and 0.1 blocks gives ceil(2) =
            // 2, raised to 4.
            this.lifetime = Math.max(4, Mth.ceil(encodedDistance / BLOCKS_PER_TICK));
            this.xd = this.dirX * BLOCKS_PER_TICK;
            this.yd = this.dirY * BLOCKS_PER_TICK;
            this.zd = this.dirZ * BLOCKS_PER_TICK;
        }

        this.gravity = 0.0F;
        // Built-in collision is off, so blocks stop the particle only through the ray test in
        // wouldHitBlock.
        this.hasPhysics = false;
        this.setSize(0.055F, 0.055F);
        // Random size between 0.082 and 0.117, stored so tick() can grow it relative to its
        // starting size.
        this.baseQuadSize = BASE_SIZE + this.random.nextFloat() * 0.035F;
        this.quadSize = this.baseQuadSize;
        this.setColor(1.0F, 1.0F, 0.92F);
        this.alpha = BASE_ALPHA;
        this.setSprite(this.spriteSet.get(0, SPRITE_COUNT));
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /**
     * Ray-traces the segment from the current position to the next one against block collision
     * shapes, ignoring fluids; true only when a block is hit.
     */
    private boolean wouldHitBlock(double nextX, double nextY, double nextZ) {
        Vec3 from = new Vec3(this.x, this.y, this.z);
        Vec3 to = new Vec3(nextX, nextY, nextZ);

        HitResult hit = this.level.clip(new ClipContext(
                from,
                to,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                CollisionContext.empty()
        ));

        return hit.getType() == HitResult.Type.BLOCK;
    }

    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;

        // The age check compares the value before the increment; a zero target distance removes
        // the particle at once.
        if (this.age++ >= this.lifetime || this.targetDistance <= 0.0D) {
            this.remove();
            return;
        }

        double nextX = this.x + this.xd;
        double nextY = this.y + this.yd;
        double nextZ = this.z + this.zd;

        double fromStartX = nextX - this.startX;
        double fromStartY = nextY - this.startY;
        double fromStartZ = nextZ - this.startZ;
        double traveledSqr = fromStartX * fromStartX + fromStartY * fromStartY + fromStartZ * fromStartZ;

        // Once the next step would reach or overshoot the target distance, the particle is snapped
        // onto the exact end point and removed, so it never overshoots.
        if (traveledSqr >= this.targetDistanceSqr) {
            this.setPos(
                    this.startX + this.dirX * this.targetDistance,
                    this.startY + this.dirY * this.targetDistance,
                    this.startZ + this.dirZ * this.targetDistance
            );
            this.remove();
            return;
        }

        // Collision checks start on the third tick (age 3 after the increment), so a particle
        // spawned inside or against the emitting block is not culled immediately.
        if (this.age > 2 && this.wouldHitBlock(nextX, nextY, nextZ)) {
            this.remove();
            return;
        }

        this.move(this.xd, this.yd, this.zd);

        float life = (float) this.age / Math.max(1, this.lifetime);
        // Fade stays 1 until 82% of life, then drops linearly to 0; at life 0.91 it is (0.09 /
        // 0.18) = 0.5, giving alpha 0.31.
        float fade = 1.0F - Mth.clamp((life - 0.82F) / 0.18F, 0.0F, 1.0F);

        this.alpha = BASE_ALPHA * fade;
        // The quad grows linearly to 125% of its base size by the end of life.
        this.quadSize = this.baseQuadSize * (1.0F + life * 0.25F);
        int frame = (this.age / SPRITE_TICKS) % SPRITE_COUNT;
        this.setSprite(this.spriteSet.get(frame, SPRITE_COUNT));
    }
}
