/*
 * Tracks a tetrodotoxin load for each living entity on the server and turns it into escalating
 * effects. Doses reach the pool through administer, which finishEating calls when a food item with
 * a stored dose count is eaten. On each entity tick a fraction of the pool moves into
 * concentration, concentration then decays, and symptoms are applied according to threshold.
 * Players are marked for sync after every change. getLacedFoodDoses and setLacedFoodDoses own the
 * food dose key that the crafting recipe writes.
 */
package net.mcreator.rtc;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Doses go first into a distribution pool and then move into concentration each tick, which is
 * eliminated at its own, slower rate. Symptoms depend only on concentration. Players keep both
 * values in their attachment, and other mobs keep them in persistent NBT.
 */
@EventBusSubscriber(modid = "rtc")
public final class TetrodotoxinController {
   /**
    * Custom-data key for the number of doses a food item carries; it is written by
    * setLacedFoodDoses and read when the item is eaten.
    */
   public static final String LACED_FOOD_DOSES_KEY = "RtcTetrodotoxinDoses";
   private static final String MOB_POOL_KEY = "RtcTetrodotoxinPool";
   private static final String MOB_CONCENTRATION_KEY = "RtcTetrodotoxinConcentration";
   /**
    * Caps the pool and the concentration and, cast to int, the food dose counts.
    */
   private static final double MAX_DOSES = 64.0;
   // Per-tick fraction absorbed, so half of the pool is absorbed every 300 ticks
   private static final double ABSORPTION_RATE = 1.0 - Math.pow(0.5, 1.0 / 300.0);
   // Per-tick fraction eliminated, so concentration halves every 6000 ticks (five minutes)
   private static final double ELIMINATION_RATE = 1.0 - Math.pow(0.5, 1.0 / 6000.0);
   // Concentration below this, far under the first symptoms, snaps to zero
   private static final double CONCENTRATION_CUTOFF = 1.0e-3;
   /**
    * Concentration thresholds in doses. Each applies from its value upward, and stronger stages
    * stack on weaker ones. A single 1.0 dose of laced food peaks near 0.85 after about 1,400
    * ticks, past respiratory failure but short of terminal.
    */
   private static final double EARLY_SYMPTOMS = 0.12;
   private static final double SEVERE_WEAKNESS = 0.28;
   private static final double PARALYSIS = 0.4;
   private static final double RESPIRATORY_FAILURE = 0.6;
   private static final double TERMINAL_FAILURE = 0.9;
   private static final net.minecraft.resources.ResourceKey<net.minecraft.world.damagesource.DamageType> TETRODOTOXIN_DAMAGE = net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.DAMAGE_TYPE,
       net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("rtc", "damage_tetradotoxin"));
   private TetrodotoxinController() {
   }
   /**
    * Adds to the pool only, never straight to concentration, so effects build over the following
    * ticks. Client-side calls, doses of zero or less, and creative or spectator players are
    * ignored, and the sum is clamped to 64.
    */
   public static void administer(net.minecraft.world.entity.LivingEntity target, double doses) {
      if (target != null && !target.level().isClientSide && !(doses <= 0.0)) {
         if (target instanceof net.minecraft.world.entity.player.Player player) {
            if (player.isCreative() || player.isSpectator()) {
               return;
            }
            var vars = player.getData(net.mcreator.rtc.network.RtcModVariables.PLAYER_VARIABLES);
            vars.distributionTetrodotoxin = Mth.clamp(vars.distributionTetrodotoxin + doses, 0.0, MAX_DOSES);
            vars.markSyncDirty();
         } else {
            net.minecraft.nbt.CompoundTag data = target.getPersistentData();
            data.putDouble(MOB_POOL_KEY, Mth.clamp(data.getDouble(MOB_POOL_KEY) + doses, 0.0, MAX_DOSES));
         }
      }
   }
   /**
    * Reads the player's concentration directly, so it turns true at the same level where
    * applySymptoms freezes movement.
    */
   public static boolean isParalyzed(net.minecraft.world.entity.player.Player player) {
      return player != null && player.isAlive() && !player.isSpectator()
          && player.getData(net.mcreator.rtc.network.RtcModVariables.PLAYER_VARIABLES).concTetrodotoxin >= PARALYSIS;
   }
   public static int getLacedFoodDoses(net.minecraft.world.item.ItemStack stack) {
      if (stack == null || stack.isEmpty()) {
         return 0;
      }
      net.minecraft.nbt.CompoundTag tag = stack.getOrDefault(net.minecraft.core.component.DataComponents.CUSTOM_DATA,
          net.minecraft.world.item.component.CustomData.EMPTY).copyTag();
      // A missing key reads as 0 through getInt, and the result is held to 0..64.
      return Mth.clamp(tag.getInt(LACED_FOOD_DOSES_KEY), 0, (int) MAX_DOSES);
   }
   /**
    * A count of zero or less removes the key rather than storing 0.
    */
   public static void setLacedFoodDoses(net.minecraft.world.item.ItemStack stack, int doses) {
      int safeDoses = Mth.clamp(doses, 0, (int) MAX_DOSES);
      net.minecraft.world.item.component.CustomData.update(net.minecraft.core.component.DataComponents.CUSTOM_DATA, stack, tag -> {
         if (safeDoses <= 0) {
            tag.remove(LACED_FOOD_DOSES_KEY);
         } else {
            tag.putInt(LACED_FOOD_DOSES_KEY, safeDoses);
         }
      });
   }
   /**
    * Any living entity that finishes a food item with a stored count receives that count into its
    * pool; items without the food component are ignored.
    */
   @SubscribeEvent
   public static void finishEating(LivingEntityUseItemEvent.Finish event) {
      net.minecraft.world.entity.LivingEntity target = event.getEntity();
      if (target.level().isClientSide) {
         return;
      }
      net.minecraft.world.item.ItemStack consumed = event.getItem();
      if (!consumed.has(net.minecraft.core.component.DataComponents.FOOD)) {
         return;
      }
      int doses = getLacedFoodDoses(consumed);
      if (doses > 0) {
         administer(target, doses);
      }
   }
   /**
    * Runs after every entity tick on the server; dead entities are skipped, so their load does not
    * advance.
    */
   @SubscribeEvent
   public static void entityTick(EntityTickEvent.Post event) {
      if (!(event.getEntity() instanceof net.minecraft.world.entity.LivingEntity target)
          || target.level().isClientSide || !target.isAlive()) {
         return;
      }
      if (target instanceof net.minecraft.world.entity.player.Player player) {
         tickPlayer(player);
      } else {
         tickMob(target);
      }
   }
   private static void tickPlayer(net.minecraft.world.entity.player.Player player) {
      var vars = player.getData(net.mcreator.rtc.network.RtcModVariables.PLAYER_VARIABLES);
      if (vars.distributionTetrodotoxin <= 0.0 && vars.concTetrodotoxin <= 0.0) {
         return;
      }
      // Creative and spectator players are cleared instead of advanced, so switching mode ends any
      // poisoning at once.
      if (player.isCreative() || player.isSpectator()) {
         vars.distributionTetrodotoxin = 0.0;
         vars.concTetrodotoxin = 0.0;
         vars.markSyncDirty();
         return;
      }
      if (vars.distributionTetrodotoxin > 0.0) {
         // Absorbs a fixed fraction of what remains, floored at 1e-8 so a tiny pool still drains
         // and capped at the pool itself; with a pool of 1.0, about 0.0023 moves over in the first
         // tick.
         double absorbed = Math.max(1.0e-8, vars.distributionTetrodotoxin * ABSORPTION_RATE);
         absorbed = Math.min(absorbed, vars.distributionTetrodotoxin);
         vars.distributionTetrodotoxin -= absorbed;
         vars.concTetrodotoxin = Mth.clamp(vars.concTetrodotoxin + absorbed, 0.0, MAX_DOSES);
         if (vars.distributionTetrodotoxin < 1.0e-7) {
            vars.distributionTetrodotoxin = 0.0;
         }
      }
      // Concentration is eliminated over time, so the symptoms wear off. Once the pool is empty, a
      // remainder under the cutoff snaps to zero, so the early exit can trigger.
      if (vars.distributionTetrodotoxin <= 0.0 && vars.concTetrodotoxin < CONCENTRATION_CUTOFF) {
         vars.concTetrodotoxin = 0.0;
      } else {
         vars.concTetrodotoxin *= 1.0 - ELIMINATION_RATE;
      }
      vars.markSyncDirty();
      applySymptoms(player, vars.concTetrodotoxin);
   }
   /**
    * Follows the same steps as tickPlayer on persistent data. getDouble reads missing keys as 0,
    * so mobs that were never dosed leave at the first check, and the pool is written back only
    * when it was above zero.
    */
   private static void tickMob(net.minecraft.world.entity.LivingEntity target) {
      net.minecraft.nbt.CompoundTag data = target.getPersistentData();
      double pool = data.getDouble(MOB_POOL_KEY);
      double concentration = data.getDouble(MOB_CONCENTRATION_KEY);
      if (pool <= 0.0 && concentration <= 0.0) {
         return;
      }
      if (pool > 0.0) {
         double absorbed = Math.max(1.0e-8, pool * ABSORPTION_RATE);
         absorbed = Math.min(absorbed, pool);
         pool -= absorbed;
         concentration = Mth.clamp(concentration + absorbed, 0.0, MAX_DOSES);
         data.putDouble(MOB_POOL_KEY, pool < 1.0e-7 ? 0.0 : pool);
      }
      if (pool < 1.0e-7 && concentration < CONCENTRATION_CUTOFF) {
         concentration = 0.0;
      } else {
         concentration *= 1.0 - ELIMINATION_RATE;
      }
      data.putDouble(MOB_CONCENTRATION_KEY, concentration);
      applySymptoms(target, concentration);
   }
   private static void applySymptoms(net.minecraft.world.entity.LivingEntity target, double concentration) {
      // Effects last 30 ticks and are re-added every tick while the level holds, so they end about
      // 1.5 seconds after concentration drops below it. Slowness and mining fatigue jump from
      // amplifier 2 to 10 at the paralysis level.
      if (concentration >= EARLY_SYMPTOMS) {
         target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 30, 0, false, false, true));
      }
      if (concentration >= SEVERE_WEAKNESS) {
         target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 30, concentration >= PARALYSIS ? 10 : 2, false, false, true));
         target.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 30, concentration >= PARALYSIS ? 10 : 2, false, false, true));
      }
      // Paralysis cancels item use and all horizontal and upward motion every tick, while falling
      // continues.
      if (concentration >= PARALYSIS) {
         target.stopUsingItem();
         net.minecraft.world.phys.Vec3 motion = target.getDeltaMovement();
         target.setDeltaMovement(0.0, Math.min(0.0, motion.y), 0.0);
         if (target instanceof net.minecraft.world.entity.player.Player player) {
            player.setSprinting(false);
         }
      }
      // Between the two failure levels, damage lands every 20 ticks and grows linearly from 1 to
      // 5; at 0.75 the progression is 0.5, giving 3.0. At the terminal level, Float.MAX_VALUE
      // damage is dealt every tick.
      if (target.level() instanceof ServerLevel level && concentration >= RESPIRATORY_FAILURE) {
         net.minecraft.world.damagesource.DamageSource respiratoryArrest = new net.minecraft.world.damagesource.DamageSource(
             level.holderOrThrow(TETRODOTOXIN_DAMAGE));
         if (concentration >= TERMINAL_FAILURE) {
            target.hurt(respiratoryArrest, Float.MAX_VALUE);
         } else if (target.tickCount % 20 == 0) {
            float progression = Mth.clamp((float) ((concentration - RESPIRATORY_FAILURE)
                / (TERMINAL_FAILURE - RESPIRATORY_FAILURE)), 0.0F, 1.0F);
            target.hurt(respiratoryArrest, 1.0F + progression * 4.0F);
         }
      }
   }
}
