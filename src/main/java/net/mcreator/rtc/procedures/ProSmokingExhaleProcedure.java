package net.mcreator.rtc.procedures;

import java.util.Random;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class ProSmokingExhaleProcedure {
    /**
     * Full-strength point: counters at or above 40 give a strength ratio of 1.
     */
    private static final int MAX_SMOKING_TICK = 40;
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Entity entity = event.getEntity();
        if (entity instanceof Player) {
            execute(entity);
        }
    }

    /**
     * smokingTick states: above 0 means exhaling and counting down, 0 means just finished, -1
     * means idle. The 0 branch only fires if the counter started at a whole number.
     */
    public static void execute(Entity entity) {
        if (entity == null) return;

        // Fields are changed directly on this attachment object, then marked for sync.
        RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
        
        // Check if player is actively smoking (smokingTick > 0)
        if (vars.smokingTick > 0) {
            // Decrement smoking tick counter
            vars.smokingTick -= 1.0;
            vars.markSyncDirty();
            
            // Get player's eye position and look direction
            Vec3 eyePos = entity.getEyePosition();
            Vec3 lookVec = entity.getLookAngle().normalize();
            
            // Calculate smoke strength based on remaining smoking time
            // Stronger blast at the start (smokingTick close to MAX), weaker near the end
            float strengthRatio = Math.min((float)vars.smokingTick / MAX_SMOKING_TICK, 1.0f);
            double baseSpeed = 0.3 + (strengthRatio * 0.5); // Speed varies from 0.3 to 0.8
            
            // Apply look direction to create smoke trajectory with variable strength
            double velocityX = lookVec.x * baseSpeed;
            double velocityY = lookVec.y * baseSpeed;
            double velocityZ = lookVec.z * baseSpeed;
            
            // Only the client spawns particles; the counter still changes on whichever side runs
            // this tick.
            if (entity.level().isClientSide()) {
                // Client-side rendering of tilted smoke
                for (int i = 0; i < 3; i++) {
                    double spreadX = lookVec.x + (RANDOM.nextGaussian() * 0.15);
                    double spreadY = lookVec.y + (RANDOM.nextGaussian() * 0.05);
                    double spreadZ = lookVec.z + (RANDOM.nextGaussian() * 0.15);
                    // Speed falls from 0.6 at full strength to 0.35 as the counter runs out.
                    Vec3 velocity = new Vec3(spreadX, spreadY, spreadZ).normalize().scale(0.35 + 0.25 * strengthRatio);

                    entity.level().addParticle(
                            ParticleTypes.WHITE_SMOKE,
                            eyePos.x, eyePos.y - 0.25, eyePos.z,
                            velocity.x, velocity.y, velocity.z
                    );
                }
            }
        } else if (vars.smokingTick == 0) {
            // Smoking animation has just finished - reset to -1 to signal the end
            vars.smokingTick = -1;
            vars.markSyncDirty();
        }
    }
}
