/*
 * Samples weather on every server level tick for surface dimensions with a sky and no ceiling.
 * Stored target flags and timers come from the level data, and current active weather comes from
 * the level itself. Only the overworld writes these values, plus a forecast string, into shared
 * map variables, flagging a sync only when something differs. Every supported level, the overworld
 * included, passes the full set of values to EmergencyBroadcastController.observeWeather.
 */
package net.mcreator.rtc;

import java.util.Locale;
import java.util.Objects;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ServerLevelData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber
public class WeatherTracker {
   @SubscribeEvent
   public static void init(FMLCommonSetupEvent event) {
      new WeatherTracker();
   }

   @OnlyIn(Dist.CLIENT)
   @SubscribeEvent
   public static void clientLoad(FMLClientSetupEvent event) {
   }

   @EventBusSubscriber
   private static class WeatherTrackerForgeBusEvents {
      @SubscribeEvent
      public static void serverLoad(ServerStartingEvent event) {
      }

      @SubscribeEvent
      public static void onWorldTick(LevelTickEvent.Post event) {
         Level level = event.getLevel();
         // Server side only; client levels never reach the telemetry.
         if (!level.isClientSide() && level instanceof ServerLevel serverLevel) {
            if (!supportsVanillaWeatherTelemetry(serverLevel)) {
               return;
            }
            ServerLevelData data = (ServerLevelData) serverLevel.getLevelData();
            boolean targetRaining = data.isRaining();
            boolean targetThundering = data.isThundering();
            // Unlike the stored flags above, the level's own isRaining and isThundering reflect
            // the current rain and thunder levels, so they lag behind the targets during
            // transitions.
            boolean activeRaining = serverLevel.isRaining();
            boolean activeThundering = serverLevel.isThundering();
            int rainTime = data.getRainTime();
            int thunderTime = data.getThunderTime();
            int clearTime = data.getClearWeatherTime();
            boolean weatherCycleEnabled = serverLevel.getGameRules().getBoolean(GameRules.RULE_WEATHER_CYCLE);

            // Restricting the shared write to the overworld keeps other sky dimensions from
            // overwriting the one set of map variables.
            if (serverLevel.dimension() == Level.OVERWORLD) {
               updateSharedTelemetry(serverLevel, targetRaining, targetThundering, rainTime, thunderTime, clearTime, weatherCycleEnabled);
            }

            EmergencyBroadcastController.observeWeather(serverLevel, activeRaining, activeThundering,
                  targetRaining, targetThundering, rainTime, thunderTime, clearTime, weatherCycleEnabled);
         }
      }

      /**
       * Excludes the nether, the end and every dimension in the rtc namespace, then requires
       * skylight and no ceiling.
       */
      private static boolean supportsVanillaWeatherTelemetry(ServerLevel level) {
         if (level.dimension() != Level.NETHER && level.dimension() != Level.END) {
            if ("rtc".equals(level.dimension().location().getNamespace())) {
               return false;
            }
            return level.dimensionType().hasSkyLight() && !level.dimensionType().hasCeiling();
         }
         return false;
      }

      private static void updateSharedTelemetry(
            ServerLevel level,
            boolean raining,
            boolean thundering,
            int rainTime,
            int thunderTime,
            int clearTime,
            boolean weatherCycleEnabled
      ) {
         RtcModVariables.MapVariables vars = RtcModVariables.MapVariables.get(level);
         String forecast = forecastText(raining, thundering, rainTime, thunderTime, clearTime, weatherCycleEnabled);
         // Computed before the assignments below; the stored timers are compared after an int
         // cast, and the forecast is compared by value with null allowed.
         boolean changed = vars.weather_isRaining != raining
               || vars.weather_isThundering != thundering
               || (int) vars.weather_rainTime != rainTime
               || (int) vars.weather_thunderTime != thunderTime
               || (int) vars.weather_clearTime != clearTime
               || !Objects.equals(vars.weather_forecastText, forecast);

         vars.weather_isRaining = raining;
         vars.weather_isThundering = thundering;
         vars.weather_rainTime = rainTime;
         vars.weather_thunderTime = thunderTime;
         vars.weather_clearTime = clearTime;
         vars.weather_forecastText = forecast;

         if (changed) {
            vars.markSyncDirty();
         }
      }

      private static String forecastText(
            boolean raining,
            boolean thundering,
            int rainTime,
            int thunderTime,
            int clearTime,
            boolean weatherCycleEnabled
      ) {
         // Precedence: a disabled cycle, then a forced clear countdown, then thunder, then rain.
         // Example: raining with thunder, clearTime 0 and thunderTime 2400 gives "THUNDER ENDS
         // 02:00"; when it isn't raining, rainTime counts down to the next rain.
         if (!weatherCycleEnabled) {
            return "WEATHER CYCLE HELD";
         }
         if (clearTime > 0) {
            return "FORCED CLEAR  " + formatTicks(clearTime);
         }
         if (raining && thundering) {
            return "THUNDER ENDS  " + formatTicks(thunderTime);
         }
         if (raining) {
            return "RAIN ENDS  " + formatTicks(rainTime);
         }
         return "NEXT RAIN  " + formatTicks(rainTime);
      }

      /**
       * Assumes 20 ticks per second and truncates to whole seconds, clamping negatives to zero.
       * For example, 73200 ticks is 3660 s, giving "1h 01m", and 1500 ticks is 75 s, giving
       * "01:15".
       */
      private static String formatTicks(int ticks) {
         long seconds = Math.max(0L, ticks / 20L);
         long hours = seconds / 3600L;
         long minutes = seconds / 60L % 60L;
         long remainder = seconds % 60L;
         return hours > 0L
               ? String.format(Locale.ROOT, "%dh %02dm", hours, minutes)
               : String.format(Locale.ROOT, "%02d:%02d", minutes, remainder);
      }

   }
}
