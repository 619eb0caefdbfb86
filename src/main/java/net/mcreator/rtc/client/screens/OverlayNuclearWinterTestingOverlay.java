/*
 * Draws a text telemetry panel in the top-left corner after the rest of the GUI, reading the
 * client-side nuclear winter values each frame and formatting them as percentages, durations and
 * distances. The panel appears only when canDisplay passes: a world and player exist, the GUI is
 * not hidden, and the profile name is in a fixed list compared case-insensitively. The player must
 * also carry a geiger counter plus a nuke item or nuke block item. Finally, either geiger charge
 * is positive or some winter value is active.
 */
package net.mcreator.rtc.client.screens;

import java.util.Locale;

import net.mcreator.rtc.NuclearWinterClientEffects;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class OverlayNuclearWinterTestingOverlay {
   private OverlayNuclearWinterTestingOverlay() {
   }

   /**
    * LOWEST priority makes this run after other Post handlers, so the panel is drawn over what
    * they add.
    */
   @SubscribeEvent(priority = EventPriority.LOWEST)
   public static void render(RenderGuiEvent.Post event) {
      Minecraft mc = Minecraft.getInstance();
      if (!canDisplay(mc)) {
         return;
      }

      GuiGraphics gui = event.getGuiGraphics();
      // There are 18 rows of 10 pixels starting 13 pixels below the title, so the last row sits at
      // y 191 and the 194-pixel background, reaching y 202, covers it.
      int x = 8;
      int y = 8;
      int width = 224;
      int lineHeight = 10;
      int height = 194;

      // A translucent dark background padded 4 pixels to the left and above, then a 2-pixel accent
      // bar along its top edge.
      gui.fill(x - 4, y - 4, x + width, y + height, 0xC0080D0C);
      gui.fill(x - 3, y - 3, x + width - 1, y - 1, 0xFFCE5A35);
      gui.drawString(mc.font, "RTC NUCLEAR ATMOSPHERE TELEMETRY", x, y, 0xFFFFB06A, false);
      y += 13;

      line(gui, mc, x, y, "Phase", phaseName(NuclearWinterClientEffects.getPhase()), 0xFFE8D7C7); y += lineHeight;

      line(gui, mc, x, y, "Server local target", percent(NuclearWinterClientEffects.getTargetLocalIntensity()), 0xFFFFD27F); y += lineHeight;
      line(gui, mc, x, y, "Visual local", percent(NuclearWinterClientEffects.getLocalIntensity()), 0xFFFFD27F); y += lineHeight;
      line(gui, mc, x, y, "Server global target", percent(NuclearWinterClientEffects.getTargetGlobalIntensity()), 0xFFB8D8FF); y += lineHeight;
      line(gui, mc, x, y, "Visual global", percent(NuclearWinterClientEffects.getGlobalIntensity()), 0xFFB8D8FF); y += lineHeight;

      line(gui, mc, x, y, "Severity target/visual", format(NuclearWinterClientEffects.getTargetSeverity()) + " / " + format(NuclearWinterClientEffects.getSeverity()), 0xFFE8D7C7); y += lineHeight;
      line(gui, mc, x, y, "Emission target/visual", percent(NuclearWinterClientEffects.getTargetEmissionIntensity()) + " / " + percent(NuclearWinterClientEffects.getEmissionIntensity()), 0xFFFF7A3D); y += lineHeight;
      line(gui, mc, x, y, "Emission next/left", duration(NuclearWinterClientEffects.getNextEmissionTicks()) + " / " + duration(NuclearWinterClientEffects.getEmissionRemainingTicks()), 0xFFFFA35A); y += lineHeight;
      line(gui, mc, x, y, "Emissions queued", String.valueOf(NuclearWinterClientEffects.getEmissionsRemaining()), 0xFFFFA35A); y += lineHeight;

      line(gui, mc, x, y, "Cloud raw/rendered", percent(NuclearWinterClientEffects.getCloudOpacity()) + " / " + percent(NuclearWinterClientEffects.getRenderedCloudOpacity()), 0xFFD1CDD8); y += lineHeight;
      line(gui, mc, x, y, "Fog blend", percent(NuclearWinterClientEffects.getFogBlend()), 0xFFC8D8D4); y += lineHeight;
      line(gui, mc, x, y, "Teleport fade/stage", percent(NuclearWinterClientEffects.getTeleportCloudFade()) + " / " + NuclearWinterClientEffects.getTeleportCloudStage(), 0xFFC8D8D4); y += lineHeight;
      line(gui, mc, x, y, "Ground zero range", distance(NuclearWinterClientEffects.getNearestDistance()), 0xFFFF997A); y += lineHeight;

      // Sky exposure here is tested at the block above the player's feet block, while the hail
      // rows below test the eye block.
      line(gui, mc, x, y, "Weather / sky", (mc.level.isRaining() ? "RAIN" : "DRY") + " / " + (mc.level.canSeeSky(mc.player.blockPosition().above()) ? "EXPOSED" : "COVERED"), 0xFFB7D6BE); y += lineHeight;
      BlockPos eye = BlockPos.containing(mc.player.getEyePosition());
      boolean hailRain = mc.level.isRainingAt(eye);
      boolean hailSky = mc.level.canSeeSky(eye);
      // The hail threshold uses the server's target local intensity, not the smoothed visual
      // value. The three flags are also listed one by one on the next row so the failing condition
      // can be seen.
      boolean hailIntensity = NuclearWinterClientEffects.getTargetLocalIntensity() >= 0.22F;
      boolean shouldHail = hailRain && hailSky && hailIntensity;
      line(gui, mc, x, y, "Hail eligible", shouldHail ? "YES" : "NO", shouldHail ? 0xFF9FE8FF : 0xFFFF857A); y += lineHeight;
      line(gui, mc, x, y, "Hail R/S/P", (hailRain ? "Y" : "N") + " / " + (hailSky ? "Y" : "N") + " / " + (hailIntensity ? "Y" : "N"), 0xFFB7D6BE); y += lineHeight;

      line(gui, mc, x, y, "Remaining", duration(NuclearWinterClientEffects.getRemainingTicks()), 0xFFE8D7C7); y += lineHeight;
      line(gui, mc, x, y, "Position", String.format(Locale.ROOT, "%.0f %.0f %.0f", mc.player.getX(), mc.player.getY(), mc.player.getZ()), 0xFF8FA39D);
   }

   private static boolean canDisplay(Minecraft mc) {
      // A missing level is rejected here because render reads mc.level directly.
      if (mc.player == null || mc.level == null || mc.options.hideGui) {
         return false;
      }

      String name = mc.player.getGameProfile().getName();
      if (!name.equalsIgnoreCase("Dev") && !name.equalsIgnoreCase("TesterOne") && !name.equalsIgnoreCase("TesterTwo")) {
         return false;
      }

      RtcModVariables.PlayerVariables vars = mc.player.getData(RtcModVariables.PLAYER_VARIABLES);
      boolean geiger = hasItem(mc, RtcModItems.ITEM_GEIGER_COUNTER.get());
      boolean nuke = hasItem(mc, RtcModItems.NUKE.get()) || hasItem(mc, RtcModBlocks.NUKE.get().asItem());
      boolean winterTelemetry =
          NuclearWinterClientEffects.getTargetLocalIntensity() > 0.0F ||
          NuclearWinterClientEffects.getTargetGlobalIntensity() > 0.0F ||
          NuclearWinterClientEffects.getRemainingTicks() > 0L;
      // Either geiger charge or any active winter value is enough; with no winter running and zero
      // charge the panel stays hidden even when both items are carried.
      boolean charged = vars.geigerCharge > 0.0D || winterTelemetry;
      return geiger && nuke && charged;
   }

   /**
    * Searches the main inventory, then the armor slots, then the offhand, comparing items by
    * identity. Empty stacks are skipped, and a null item or missing player gives false.
    */
   private static boolean hasItem(Minecraft mc, Item item) {
      if (mc.player == null || item == null) {
         return false;
      }

      for (ItemStack stack : mc.player.getInventory().items) {
         if (!stack.isEmpty() && stack.getItem() == item) {
            return true;
         }
      }

      for (ItemStack stack : mc.player.getInventory().armor) {
         if (!stack.isEmpty() && stack.getItem() == item) {
            return true;
         }
      }

      ItemStack offhand = mc.player.getOffhandItem();
      return !offhand.isEmpty() && offhand.getItem() == item;
   }

   private static void line(GuiGraphics gui, Minecraft mc, int x, int y, String label, String value, int valueColor) {
      gui.drawString(mc.font, label + ":", x, y, 0xFF74857F, false);
      // Values line up in a column 112 pixels to the right of the labels.
      gui.drawString(mc.font, value, x + 112, y, valueColor, false);
   }

   private static String percent(float value) {
      // Locale.ROOT keeps a dot as the decimal separator; 0.25 gives "0.250 (25.0%)".
      return String.format(Locale.ROOT, "%.3f (%.1f%%)", value, value * 100.0F);
   }

   private static String format(float value) {
      return String.format(Locale.ROOT, "%.3f", value);
   }

   private static String distance(double blocks) {
      // 1500 blocks give "1.50 km"; 640 blocks give "640 m".
      return blocks >= 1000.0D ? String.format(Locale.ROOT, "%.2f km", blocks / 1000.0D) : String.format(Locale.ROOT, "%.0f m", blocks);
   }

   private static String duration(long ticks) {
      // Uses 20 ticks per second, truncating the remainder, and clamps negative counts to zero.
      // 75000 ticks are 3750 s, shown as "1h 02m 30s".
      long seconds = Math.max(0L, ticks / 20L);
      return String.format(Locale.ROOT, "%dh %02dm %02ds", seconds / 3600L, (seconds / 60L) % 60L, seconds % 60L);
   }

   private static String phaseName(int phase) {
      // Any value outside 1 to 4, including 0, shows INACTIVE.
      return switch (phase) {
         case 1 -> "ARRIVAL";
         case 2 -> "WINTER";
         case 3 -> "ICE AGE";
         case 4 -> "RECOVERY";
         default -> "INACTIVE";
      };
   }
}
