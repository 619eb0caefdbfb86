/*
 * Runs the client side of riding a Spidertron: each client tick it reads the rider's keys, sends
 * movement, attack, inventory and jump packets to the server, and mirrors jump and attack state
 * locally. The GUI handlers hide several vanilla HUD layers while the player rides, shift the
 * health, armor, food and air layers up, and draw a resource panel, a health bar, a jump charge
 * bar and two reticles. Static fields carry state between ticks and frames: the jump charge, the
 * last sent attack keys, the eased reticle position, and a flag that pairs each status-layer push
 * with its pop. Every handler first checks that the local player's vehicle is a Spidertron and
 * otherwise does nothing or resets.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class SpidertronClientInputHandler {
   private static final ResourceLocation VANILLA_CROSSHAIR =
      ResourceLocation.fromNamespaceAndPath("minecraft", "crosshair");
   private static final ResourceLocation VANILLA_PLAYER_HEALTH =
      ResourceLocation.fromNamespaceAndPath("minecraft", "player_health");
   private static final ResourceLocation VANILLA_ARMOR_LEVEL =
      ResourceLocation.fromNamespaceAndPath("minecraft", "armor_level");
   private static final ResourceLocation VANILLA_FOOD_LEVEL =
      ResourceLocation.fromNamespaceAndPath("minecraft", "food_level");
   private static final ResourceLocation VANILLA_AIR_LEVEL =
      ResourceLocation.fromNamespaceAndPath("minecraft", "air_level");
   private static final ResourceLocation VANILLA_VEHICLE_HEALTH =
      ResourceLocation.fromNamespaceAndPath("minecraft", "vehicle_health");
   private static final ResourceLocation VANILLA_HOTBAR =
      ResourceLocation.fromNamespaceAndPath("minecraft", "hotbar");
   private static final ResourceLocation VANILLA_SELECTED_ITEM_NAME =
      ResourceLocation.fromNamespaceAndPath("minecraft", "selected_item_name");
   private static final ResourceLocation VANILLA_EXPERIENCE_BAR =
      ResourceLocation.fromNamespaceAndPath("minecraft", "experience_bar");
   private static final ResourceLocation VANILLA_EXPERIENCE_LEVEL =
      ResourceLocation.fromNamespaceAndPath("minecraft", "experience_level");
   private static final ResourceLocation XHAIR_CENTER =
      ResourceLocation.fromNamespaceAndPath("rtc", "textures/xhair_center.png");
   private static final ResourceLocation XHAIR_CENTER_TARGET =
      ResourceLocation.fromNamespaceAndPath("rtc", "textures/xhair_center_target.png");
   private static final ResourceLocation XHAIR_ALT_CENTER =
      ResourceLocation.fromNamespaceAndPath("rtc", "textures/xhair_alt_center.png");
   private static final ResourceLocation XHAIR_ALT_CENTER_TARGET =
      ResourceLocation.fromNamespaceAndPath("rtc", "textures/xhair_alt_center_target.png");
   private static final ResourceLocation XHAIR_ALT_CENTER_BLOCK_TARGET =
      ResourceLocation.fromNamespaceAndPath("rtc", "textures/xhair_alt_center_block_target.png");
   private static final ResourceLocation XHAIR_MOVABLE =
      ResourceLocation.fromNamespaceAndPath("rtc", "textures/xhair_movable.png");
   private static final ResourceLocation XHAIR_MOVABLE_TARGET =
      ResourceLocation.fromNamespaceAndPath("rtc", "textures/xhair_movable_target.png");
   private static final ResourceLocation XHAIR_MOVABLE_BLOCK_TARGET =
      ResourceLocation.fromNamespaceAndPath("rtc", "textures/xhair_movable_block_target.png");
   /**
    * Reticle textures are 21 pixels square, and drawing them at a point minus 10 puts the middle
    * pixel (index 10) on that point.
    */
   private static final int XHAIR_SIZE = 21;
   private static final int XHAIR_HALF = 10;
   /**
    * The resource panel sits 26 pixels tall with a 2 pixel gap above the screen bottom; the health
    * bar sits 8 above the panel and the jump bar 2 above the health bar.
    */
   private static final int SPIDERTRON_RESOURCE_PANEL_HEIGHT = 26;
   private static final int SPIDERTRON_RESOURCE_PANEL_BOTTOM_MARGIN = 2;
   private static final int SPIDERTRON_HEALTH_BAR_OFFSET = 8;
   private static final int SPIDERTRON_JUMP_BAR_GAP = 2;
   private static final float VANILLA_STATUS_SHIFT_Y = -14.0F;
   /**
    * Jump charge state, written in onClientTick and read by renderChargeBar and the public charge
    * queries; chargeTicks runs from 0 to 35.
    */
   private static boolean charging;
   private static boolean wasJumpDown;
   private static int chargeTicks;
   /**
    * Eased screen position of the movable reticle, reset to screen center on the first frame after
    * mounting through the initialized flag.
    */
   private static float movableReticleX;
   private static float movableReticleY;
   private static boolean movableReticleInitialized;
   /**
    * Set when moveVanillaStatusBarsUp pushed a pose, so restoreVanillaStatusBars pops only what
    * was pushed and the pose stack stays balanced.
    */
   private static boolean spidertronShiftedVanillaStatus;
   /**
    * Last attack and alt-select states sent to the server; sendAttackInput compares against these
    * to send only changes.
    */
   private static boolean attackWasDown;
   private static boolean altSelectWasDown;

   @SubscribeEvent
   public static void onClientTick(ClientTickEvent.Post event) {
      Minecraft minecraft = Minecraft.getInstance();
      EntitySpidertronEntity spidertron = getRiddenSpidertron(minecraft);
      boolean jumpDown = spidertron != null && minecraft.screen == null && minecraft.options.keyJump.isDown();
      // Not riding: clear the charge, re-center the reticle on the next mount, and send a release
      // if attack keys were still held when dismounting.
      if (spidertron == null) {
         resetCharge();
         movableReticleInitialized = false;
         sendAttackInput(minecraft, false, false);
      } else {
         // Control input is sent every tick while riding, even with a screen open, so the server
         // always has the current look and movement.
         sendControlInput(minecraft, spidertron);
         // Attack fires the selected weapon, use held selects the rockets.
         sendAttackInput(minecraft, minecraft.screen == null && minecraft.options.keyAttack.isDown(), minecraft.screen == null && minecraft.options.keyUse.isDown());
         // Inventory presses only count with no screen open; consumeClick is drained in a loop so
         // several queued presses send a single open request.
         if (minecraft.screen == null) {
            boolean openInventory = false;

            while (minecraft.options.keyInventory.consumeClick()) {
               openInventory = true;
            }

            if (openInventory) {
               PacketDistributor.sendToServer(new SpidertronInventoryPayload(spidertron.getId()));
            }
         }

         // Rising edge of the jump key starts a fresh charge; the next block then counts this same
         // tick, so a first tick held gives chargeTicks 1.
         if (jumpDown && !wasJumpDown) {
            charging = true;
            chargeTicks = 0;
         }

         if (jumpDown && charging) {
            // Charge grows one per tick and caps at 35, so holding jump for 50 ticks still
            // releases with 35.
            chargeTicks = Math.min(chargeTicks + 1, 35);
            SpidertronJumpController.clientSetCharge(spidertron, chargeTicks, true);
         }

         // Falling edge releases the jump: the server gets the tick count in a packet and the
         // local controller applies the same jump right away.
         if (!jumpDown && wasJumpDown && charging) {
            PacketDistributor.sendToServer(new SpidertronJumpPayload(spidertron.getId(), chargeTicks));
            SpidertronJumpController.clientReleaseJump(spidertron, chargeTicks);
            charging = false;
            chargeTicks = 0;
         }

         // With no key held and no charge running, keep the local charge display at zero.
         if (!jumpDown && !charging) {
            SpidertronJumpController.clientSetCharge(spidertron, 0, false);
         }

         // Stored after all edge checks, so the next tick compares against this tick's key state.
         wasJumpDown = jumpDown;
      }
   }

   @SubscribeEvent
   public static void redirectVanillaInventory(ScreenEvent.Opening event) {
      EntitySpidertronEntity spidertron = getRiddenSpidertron(Minecraft.getInstance());
      // Opening the vanilla inventory screen while riding is canceled and replaced by a request
      // for the Spidertron inventory.
      if (spidertron != null && event.getScreen() instanceof InventoryScreen) {
         event.setCanceled(true);
         PacketDistributor.sendToServer(new SpidertronInventoryPayload(spidertron.getId()));
      }
   }

   @SubscribeEvent
   public static void hideVanillaCrosshair(RenderGuiLayerEvent.Pre event) {
      // While riding, the vanilla crosshair, vehicle health, hotbar, selected item name and
      // experience layers are canceled; the resource panel and reticles drawn below take their
      // place.
      if ((
            event.getName().equals(VANILLA_CROSSHAIR)
               || event.getName().equals(VANILLA_VEHICLE_HEALTH)
               || event.getName().equals(VANILLA_HOTBAR)
               || event.getName().equals(VANILLA_SELECTED_ITEM_NAME)
               || event.getName().equals(VANILLA_EXPERIENCE_BAR)
               || event.getName().equals(VANILLA_EXPERIENCE_LEVEL)
         )
         && getRiddenSpidertron(Minecraft.getInstance()) != null) {
         event.setCanceled(true);
      }
   }

   @SubscribeEvent
   public static void moveVanillaStatusBarsUp(RenderGuiLayerEvent.Pre event) {
      if (isVanillaStatusLayer(event.getName()) && getRiddenSpidertron(Minecraft.getInstance()) != null) {
         // Push before translating so the paired Post handler can pop back to the unshifted pose;
         // each status layer gets its own push and pop.
         event.getGuiGraphics().pose().pushPose();
         event.getGuiGraphics().pose().translate(0.0F, -14.0F, 0.0F);
         spidertronShiftedVanillaStatus = true;
      }
   }

   @SubscribeEvent
   public static void restoreVanillaStatusBars(RenderGuiLayerEvent.Post event) {
      // Pops only when the Pre handler pushed, so a layer seen while not riding, or a dismount
      // between Pre and Post, never pops an unpushed pose.
      if (spidertronShiftedVanillaStatus && isVanillaStatusLayer(event.getName())) {
         event.getGuiGraphics().pose().popPose();
         spidertronShiftedVanillaStatus = false;
      }
   }

   /**
    * Matches the four player status layers that are moved up instead of hidden.
    */
   private static boolean isVanillaStatusLayer(ResourceLocation layer) {
      return layer.equals(VANILLA_PLAYER_HEALTH) || layer.equals(VANILLA_ARMOR_LEVEL) || layer.equals(VANILLA_FOOD_LEVEL) || layer.equals(VANILLA_AIR_LEVEL);
   }

   @SubscribeEvent
   public static void renderChargeBar(RenderGuiEvent.Post event) {
      Minecraft minecraft = Minecraft.getInstance();
      EntitySpidertronEntity spidertron = getRiddenSpidertron(minecraft);
      // Runs after the whole GUI renders, so the panel and reticles draw over the remaining
      // vanilla layers.
      if (spidertron != null) {
         GuiGraphics graphics = event.getGuiGraphics();
         renderSpidertronResourceHud(graphics, minecraft, spidertron);
         renderSpidertronReticle(graphics, spidertron);
         // The bar also shows while chargeTicks is above zero after charging stops; tiny progress
         // up to 0.01 draws nothing.
         if (charging || chargeTicks > 0) {
            float progress = SpidertronJumpController.getChargeProgress(chargeTicks);
            if (!(progress <= 0.01F)) {
               int barWidth = 182;
               int barHeight = 5;
               // Example with a GUI of 427 by 240: x = 213 - 91 = 122, panel at 212, health bar at
               // 204, jump bar at 204 - 5 - 2 = 197.
               int x = graphics.guiWidth() / 2 - barWidth / 2;
               int panelY = graphics.guiHeight() - 26 - 2;
               int healthY = panelY - 8;
               int y = healthY - barHeight - 2;
               // Inner width is 180, so progress 0.5 fills 90 pixels; above 0.98 the fill switches
               // to a second color to mark a full charge.
               int fill = Mth.floor((barWidth - 2) * progress);
               int color = progress > 0.98F ? -7314 : -8923393;
               graphics.fill(x, y, x + barWidth, y + barHeight, -1728053248);
               graphics.fill(x + 1, y + 1, x + barWidth - 1, y + barHeight - 1, -870637532);
               graphics.fill(x + 1, y + 1, x + 1 + fill, y + barHeight - 1, color);
            }
         }
      }
   }

   private static void renderSpidertronResourceHud(GuiGraphics graphics, Minecraft minecraft, EntitySpidertronEntity spidertron) {
      // Needs the player for the creative check, so nothing is drawn without one.
      if (minecraft.player == null) {
         return;
      }

      // Creative players (instabuild) see INF for every resource and never the empty warning
      // color.
      boolean creative = minecraft.player.getAbilities().instabuild;
      int panelWidth = 216;
      int panelHeight = 26;
      int x = graphics.guiWidth() / 2 - panelWidth / 2;
      int y = graphics.guiHeight() - 26 - 2;
      // The health bar is placed 8 pixels above the panel and shares its x and width of 216.
      renderSpidertronHealthBar(graphics, minecraft, spidertron, x, y - 8, panelWidth);
      graphics.fill(x, y, x + panelWidth, y + panelHeight, -1442840576);
      // Lighter lines on top and left and darker lines on bottom and right give the panel a raised
      // edge.
      graphics.hLine(x, x + panelWidth - 1, y, -8750470);
      graphics.hLine(x, x + panelWidth - 1, y + panelHeight - 1, -14869219);
      graphics.vLine(x, y, y + panelHeight - 1, -8750470);
      graphics.vLine(x + panelWidth - 1, y, y + panelHeight - 1, -14869219);
      // Fuel ticks become seconds rounded up, so 21 ticks shows 00:02 and 1 tick shows 00:01
      // rather than NO FUEL.
      String fuel = creative ? "INF" : (spidertron.getSpidertronFuelTicks() > 0 ? formatFuelTime((spidertron.getSpidertronFuelTicks() + 19) / 20) : "NO FUEL");
      String ammo = creative ? "INF" : String.valueOf(spidertron.getSpidertronAmmoShots());
      boolean rocketReloading = spidertron.getSpidertronRocketReloadTicks() > 0;
      // While reloading, the value shows the rocket count and the remaining reload in seconds,
      // e.g. 2 rockets and 30 ticks gives "2 1.5".
      String rockets = creative
         ? "INF"
         : (
            rocketReloading
               ? String.format("%d %.1f", spidertron.getSpidertronRocketAmmo(), spidertron.getSpidertronRocketReloadTicks() / 20.0F)
               : String.valueOf(spidertron.getSpidertronRocketAmmo())
         );
      // The three resource columns start 68 pixels apart at x + 6, x + 74 and x + 142 within the
      // 216 wide panel.
      drawHudResource(
         graphics,
         minecraft,
         x + 6,
         y + 4,
         "FUEL",
         new ItemStack((ItemLike)RtcModItems.ITEM_FISSION_CELL.get()),
         spidertron.getSpidertronFuelStackCount(),
         fuel,
         !creative && spidertron.getSpidertronFuelTicks() <= 0 ? -37794 : -6488189
      );
      drawHudResource(
         graphics,
         minecraft,
         x + 74,
         y + 4,
         "AMMO",
         new ItemStack((ItemLike)RtcModItems.ITEM_TURRET_MAGAZINE.get()),
         spidertron.getSpidertronAmmoStackCount(),
         ammo,
         !creative && spidertron.getSpidertronAmmoShots() <= 0 ? -37794 : -7542
      );
      drawHudResource(
         graphics,
         minecraft,
         x + 142,
         y + 4,
         rocketReloading ? "RELOAD" : "ROCKETS",
         new ItemStack((ItemLike)RtcModItems.ITEM_SPIDERTRON_ROCKET.get()),
         spidertron.getSpidertronRocketStackCount(),
         rockets,
         rocketReloading ? -21950 : (!creative && spidertron.getSpidertronRocketAmmo() <= 0 ? -37794 : -6563841)
      );
   }

   private static void renderSpidertronHealthBar(GuiGraphics graphics, Minecraft minecraft, EntitySpidertronEntity spidertron, int x, int y, int width) {
      // Max health is at least 1 to avoid dividing by zero, and health is clamped so the fill
      // never leaves the bar.
      float maxHealth = Math.max(1.0F, spidertron.getMaxHealth());
      float health = Mth.clamp(spidertron.getHealth(), 0.0F, maxHealth);
      // Width 216 leaves 214 inner pixels, so 150 of 300 health fills 107 pixels.
      int fill = Mth.floor((width - 2) * (health / maxHealth));
      graphics.fill(x, y, x + width, y + 6, -1442840576);
      graphics.fill(x + 1, y + 1, x + width - 1, y + 5, -869658094);
      graphics.fill(x + 1, y + 1, x + 1 + fill, y + 5, -2080195);
      // Both numbers round up, so 0.5 health reads 1 rather than 0; the text is centered and drawn
      // one pixel above the bar top.
      String text = Mth.ceil(health) + "/" + Mth.ceil(maxHealth);
      graphics.drawString(minecraft.font, text, x + width / 2 - minecraft.font.width(text) / 2, y - 1, -1, true);
   }

   private static void drawHudResource(GuiGraphics graphics, Minecraft minecraft, int x, int y, String label, ItemStack icon, int reserveCount, String value, int valueColor) {
      drawHudSlot(graphics, x, y);
      graphics.renderItem(icon, x + 1, y + 1);
      // The reserve count is right-aligned to the slot's right edge at x + 18, and a count of zero
      // or less shows "0" in a warning color.
      String count = reserveCount > 0 ? String.valueOf(reserveCount) : "0";
      drawHudStackCount(graphics, minecraft, count, x + 18 - minecraft.font.width(count), y + 10, reserveCount > 0 ? -1 : -52172);
      // Label on the top line and value 10 pixels below, both in a column starting 23 pixels right
      // of the slot.
      graphics.drawString(minecraft.font, label, x + 23, y, -4342339, false);
      graphics.drawString(minecraft.font, value, x + 23, y + 10, valueColor, false);
   }

   private static void drawHudStackCount(GuiGraphics graphics, Minecraft minecraft, String count, int x, int y, int color) {
      graphics.pose().pushPose();
      // Lifts the text forward in depth so it draws in front of the item icon just rendered in the
      // slot.
      graphics.pose().translate(0.0F, 0.0F, 260.0F);
      graphics.drawString(minecraft.font, count, x, y, color, true);
      graphics.pose().popPose();
   }

   /**
    * Draws an 18 pixel slot: outer fill, dark top and left edges, light bottom and right edges,
    * then a 16 pixel inner fill.
    */
   private static void drawHudSlot(GuiGraphics graphics, int x, int y) {
      graphics.fill(x, y, x + 18, y + 18, -7631989);
      graphics.hLine(x, x + 17, y, -14540254);
      graphics.vLine(x, y, y + 17, -14540254);
      graphics.hLine(x, x + 17, y + 17, -2302756);
      graphics.vLine(x + 17, y, y + 17, -2302756);
      graphics.fill(x + 1, y + 1, x + 17, y + 17, -10987432);
   }

   private static String formatFuelTime(int seconds) {
      // Zero or negative seconds show 00:00; otherwise minutes and seconds, e.g. 125 gives 02:05.
      if (seconds <= 0) {
         return "00:00";
      }

      return String.format("%02d:%02d", seconds / 60, seconds % 60);
   }

   private static void renderSpidertronReticle(GuiGraphics graphics, EntitySpidertronEntity spidertron) {
      int centerX = graphics.guiWidth() / 2;
      int centerY = graphics.guiHeight() / 2;
      // Alt mode follows the locally stored alt-select state, which sendAttackInput sets from the
      // use key.
      boolean altMode = Minecraft.getInstance().player != null && SpidertronAttackController.isAltSelectDown(Minecraft.getInstance().player);
      SpidertronClientInputHandler.ProjectedPoint targetPoint = projectWeaponTarget(graphics, spidertron, altMode);
      boolean hasTarget = targetPoint != null;
      boolean blockTarget = hasTarget && targetPoint.blockTarget;
      // Alt mode has three center textures (free, entity target, block target); normal mode has
      // two (free, target).
      ResourceLocation centerTexture = altMode
         ? (blockTarget ? XHAIR_ALT_CENTER_BLOCK_TARGET : (hasTarget ? XHAIR_ALT_CENTER_TARGET : XHAIR_ALT_CENTER))
         : (hasTarget ? XHAIR_CENTER_TARGET : XHAIR_CENTER);
      graphics.blit(centerTexture, centerX - 10, centerY - 10, 0.0F, 0.0F, 21, 21, 21, 21);
      float targetX = hasTarget ? targetPoint.x : centerX;
      float targetY = hasTarget ? targetPoint.y : centerY;
      // Clamps the target 10 pixels inside each edge so the 21 pixel reticle stays fully on
      // screen.
      targetX = Mth.clamp(targetX, 10.0F, graphics.guiWidth() - 10);
      targetY = Mth.clamp(targetY, 10.0F, graphics.guiHeight() - 10);
      if (!movableReticleInitialized) {
         movableReticleX = centerX;
         movableReticleY = centerY;
         movableReticleInitialized = true;
      }

      // Eases 42 percent of the remaining distance per rendered frame; from 200 toward 300 it
      // moves to 242, then 266.
      movableReticleX = Mth.lerp(0.42F, movableReticleX, targetX);
      movableReticleY = Mth.lerp(0.42F, movableReticleY, targetY);
      ResourceLocation movableTexture = blockTarget
         ? XHAIR_MOVABLE_BLOCK_TARGET
         : (hasTarget ? XHAIR_MOVABLE_TARGET : XHAIR_MOVABLE);
      graphics.blit(movableTexture, Math.round(movableReticleX) - 10, Math.round(movableReticleY) - 10, 0.0F, 0.0F, 21, 21, 21, 21);
      float charge = spidertron.getSpidertronMinigunChargeProgress(0.0F);
      // Minigun spin-up bar shows only in normal mode while charging and not yet firing, 17 pixels
      // below center.
      if (!altMode && charge > 0.01F && !spidertron.isSpidertronMinigunFiring()) {
         int width = 28;
         // A 28 pixel bar, so charge 0.5 fills 14 pixels.
         int fill = Mth.floor(width * charge);
         int y = centerY + 17;
         int shadow = -1728053248;
         int color = hasTarget ? -46531 : -8923393;
         graphics.fill(centerX - width / 2 - 1, y - 1, centerX + width / 2 + 1, y + 2, shadow);
         graphics.fill(centerX - width / 2, y, centerX - width / 2 + fill, y + 1, color);
      }
   }

   private static SpidertronClientInputHandler.ProjectedPoint projectWeaponTarget(GuiGraphics graphics, EntitySpidertronEntity spidertron, boolean altMode) {
      Minecraft minecraft = Minecraft.getInstance();
      if (minecraft.player != null && minecraft.level != null) {
         // In normal mode the reticle only tracks a point while the minigun has a target lock;
         // otherwise it stays centered.
         if (!altMode && !spidertron.isSpidertronMinigunTargetLocked()) {
            return null;
         } else {
            boolean blockTarget = false;
            Vec3 target;
            if (altMode) {
               // An entity target is aimed at 58 percent of its bounding box height; without one
               // the rocket point is treated as a block target.
               Entity entityTarget = SpidertronAttackController.findRocketReticleTarget(spidertron, minecraft.player);
               blockTarget = entityTarget == null;
               if (entityTarget == null) {
                  target = SpidertronAttackController.getRocketReticleTargetPoint(spidertron, minecraft.player);
               } else {
                  Vec3 center = entityTarget.getBoundingBox().getCenter();
                  target = new Vec3(center.x, entityTarget.getBoundingBox().minY + entityTarget.getBoundingBox().getYsize() * 0.58, center.z);
               }
            } else {
               target = SpidertronAttackController.getMinigunReticleTargetPoint(spidertron, minecraft.player);
            }

            if (target == null) {
               return null;
            } else {
               // Project the world-space target onto GUI coordinates using the camera basis and field of view
               Camera camera = minecraft.gameRenderer.getMainCamera();
               Vec3 cameraPosition = camera.getPosition();
               Vector3f lookVector = camera.getLookVector();
               Vector3f upVector = camera.getUpVector();
               Vector3f leftVector = camera.getLeftVector();
               // Camera basis vectors are normalized so the dot products below give distances
               // along each axis.
               Vec3 look = new Vec3(lookVector.x(), lookVector.y(), lookVector.z()).normalize();
               Vec3 up = new Vec3(upVector.x(), upVector.y(), upVector.z()).normalize();
               Vec3 left = new Vec3(leftVector.x(), leftVector.y(), leftVector.z()).normalize();
               Vec3 toTarget = target.subtract(cameraPosition);
               double depth = toTarget.dot(look);
               // Points behind or almost on the camera plane would project mirrored or blow up, so
               // they give no target.
               if (depth <= 0.05) {
                  return null;
               } else {
                  double fov = ((Integer)minecraft.options.fov().get()).intValue();
                  // tanY is the half-height of the view at depth 1, and tanX scales it by the GUI
                  // aspect ratio.
                  double tanY = Math.tan(Math.toRadians(fov) * 0.5);
                  double aspect = (double)graphics.guiWidth() / Math.max(1, graphics.guiHeight());
                  double tanX = tanY * aspect;
                  // The camera basis points left, so its dot product is negated to measure
                  // rightward offset.
                  double rightAmount = -toTarget.dot(left);
                  double upAmount = toTarget.dot(up);
                  // A point straight ahead lands at screen center; a point with upAmount equal to
                  // depth times tanY lands at y = 0, the top edge.
                  float x = (float)(graphics.guiWidth() * 0.5 + rightAmount / (depth * tanX) * graphics.guiWidth() * 0.5);
                  float y = (float)(graphics.guiHeight() * 0.5 - upAmount / (depth * tanY) * graphics.guiHeight() * 0.5);
                  // Non-finite results become null so the reticle falls back to the center.
                  return !Float.isFinite(x) || !Float.isFinite(y) ? null : new SpidertronClientInputHandler.ProjectedPoint(x, y, blockTarget);
               }
            }
         }
      } else {
         return null;
      }
   }

   /**
    * Returns the Spidertron only when it is the local player's direct vehicle, otherwise null.
    */
   private static EntitySpidertronEntity getRiddenSpidertron(Minecraft minecraft) {
      if (minecraft.player == null) {
         return null;
      } else {
         Entity vehicle = minecraft.player.getVehicle();
         return vehicle instanceof EntitySpidertronEntity spidertron ? spidertron : null;
      }
   }

   public static boolean isLocallyChargingJump(EntitySpidertronEntity spidertron) {
      // True only while a charge above zero is running and the given Spidertron is the one the
      // local player rides.
      if (spidertron != null && charging && chargeTicks > 0) {
         return getRiddenSpidertron(Minecraft.getInstance()) == spidertron;
      } else {
         return false;
      }
   }

   public static float getLocalJumpChargeProgress(EntitySpidertronEntity spidertron) {
      // The local rider sees its own tick count at once; any other case uses the value stored on
      // the entity.
      return isLocallyChargingJump(spidertron) ? SpidertronJumpController.getChargeProgress(chargeTicks) : spidertron.getSpidertronJumpChargeProgress(0.0F);
   }

   private static void resetCharge() {
      charging = false;
      wasJumpDown = false;
      chargeTicks = 0;
   }

   private static void sendControlInput(Minecraft minecraft, EntitySpidertronEntity spidertron) {
      if (minecraft.player != null) {
         // Sends yaw, pitch, strafe (xxa), forward (zza) and the sprint flag from the player's
         // attached variables.
         boolean sprinting = ((RtcModVariables.PlayerVariables)minecraft.player.getData(RtcModVariables.PLAYER_VARIABLES)).SpidertronSprint;
         PacketDistributor.sendToServer(
            new SpidertronControlPayload(
               spidertron.getId(), minecraft.player.getYRot(), minecraft.player.getXRot(), minecraft.player.xxa, minecraft.player.zza, sprinting
            )
         );
      }
   }

   /**
    * Only changes are sent. The input is also set on the client, where the ridden Spidertron and
    * the recoil read it.
    */
   private static void sendAttackInput(Minecraft minecraft, boolean attackDown, boolean altSelectDown) {
      // The first call with both keys up matches the initial false fields, so nothing is sent
      // until a key is pressed.
      if (minecraft.player == null || attackDown == attackWasDown && altSelectDown == altSelectWasDown)
         return;
      attackWasDown = attackDown;
      altSelectWasDown = altSelectDown;
      SpidertronAttackController.setAttackInputDown(minecraft.player, attackDown);
      SpidertronAttackController.setAltSelectDown(minecraft.player, altSelectDown);
      PacketDistributor.sendToServer(new SpidertronAttackInputPayload(attackDown, altSelectDown));
   }

   /**
    * A GUI-space point from projectWeaponTarget and whether it came from a block rather than an
    * entity.
    */
   private record ProjectedPoint(float x, float y, boolean blockTarget) {
   }
}
