package net.mcreator.rtc.mixin;

import net.minecraft.world.level.storage.LevelSummary;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Priority 1001 is one above the default of 1000. Every world-list summary then reports itself as
 * not experimental.
 */
@Mixin(value = LevelSummary.class, priority = 1001)
public class MixinAllowExperimentationMixin {

    /**
     * This intercepts the RETURN of isExperimental().
     * "return" means: we allow the original method to run first, 
     * and then we intercept the final answer it produces.
     */
    @Inject(method = "isExperimental", at = @At("RETURN"), cancellable = true)
    private void rtc$isExperimental(CallbackInfoReturnable<Boolean> cir) {
        // Whatever the original method produced, report the level as not experimental.
        cir.setReturnValue(false);
    }
}
