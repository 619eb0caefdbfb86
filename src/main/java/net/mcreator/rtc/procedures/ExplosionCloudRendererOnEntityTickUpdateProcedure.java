/*
 * Ticks the explosion cloud renderer. It grows persistent-data size counters (smaller steps for a
 * micro nuke), loops a frame counter and, on the server, raises the synced DATA_CL lifetime. The
 * entity is discarded when CyH reaches 160, which takes 800 ticks at 0.2 per tick. It is also
 * discarded earlier once half of DATA_CL exceeds 2.25 times a positive DATA_L and CyH has reached
 * 25 (18 for a micro nuke).
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.entity.ExplosionCloudRendererEntity;
import net.minecraft.world.entity.Entity;

public class ExplosionCloudRendererOnEntityTickUpdateProcedure {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        boolean isMicroNuke = entity instanceof ExplosionCloudRendererEntity _cloud && _cloud.isMicroNuke();
        if (entity.getPersistentData().getDouble("CyH") >= 160) {
            if (!entity.level().isClientSide())
                entity.discard();
        }
        // The frame counter is reset to 0 at 15 and then incremented, so it cycles through 1 to
        // 15.
        if (entity.getPersistentData().getDouble("frm") >= 15) {
            {
                double copy_of_frm = 0;
                entity.getPersistentData().putDouble("frm", (copy_of_frm + 0));
            }
        }
        entity.getPersistentData().putDouble("frm", (entity.getPersistentData().getDouble("frm") + 1));
        entity.getPersistentData().putDouble("CyH", (entity.getPersistentData().getDouble("CyH") + (isMicroNuke ? 0.18 : 0.2)));
        entity.getPersistentData().putDouble("SH", (entity.getPersistentData().getDouble("SH") + (isMicroNuke ? 0.12 : 0.5)));
        entity.getPersistentData().putDouble("RS", (entity.getPersistentData().getDouble("RS") + (isMicroNuke ? 0.08 : 0.5)));
        entity.getPersistentData().putDouble("RH", (entity.getPersistentData().getDouble("RH") + (isMicroNuke ? 0.1 : 0.3)));
        entity.getPersistentData().putDouble("HTH", (entity.getPersistentData().getDouble("HTH") + 1));
        if (!entity.level().isClientSide()) {
            // Only the server advances DATA_CL; clients read the synced value below.
            double _setval = (double) (((Integer) entity.getEntityData().get(ExplosionCloudRendererEntity.DATA_CL)) + 1);
            entity.getEntityData().set(ExplosionCloudRendererEntity.DATA_CL, (int) _setval);
        }
        float life = ((Integer) entity.getEntityData().get(ExplosionCloudRendererEntity.DATA_CL)) / 2f;
        // For example, with DATA_L 100 the lifetime test needs DATA_CL above 450. By then CyH is
        // about 90, past the threshold. Discard does not end this tick, so the counters above are
        // already updated.
        if ((((Integer) entity.getEntityData().get(ExplosionCloudRendererEntity.DATA_L)) > 0 && life > ((Integer) entity.getEntityData().get(ExplosionCloudRendererEntity.DATA_L) * 2.25f)) && entity.getPersistentData().getDouble("CyH") >= (isMicroNuke ? 18 : 25)) {
            if (!entity.level().isClientSide())
                entity.discard();
        }
    }
}
