/*
 * Runs as a client-side subscriber before each GUI layer is rendered. It compares the layer name
 * with a single id and cancels only that layer while the local player has the Rocketing effect.
 * When there is no local player yet, nothing is cancelled.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModMobEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;

/**
 * Cancels the vanilla vehicle health layer while Rocketing is active.
 */
@EventBusSubscriber(value = Dist.CLIENT, modid = "rtc")
public class RocketingEffectHotbarHandlerProcedure {

  /**
   * Despite the field name, it holds the vehicle_health layer id, and no other layer is matched.
   */
  private static final ResourceLocation HOTBAR =
      ResourceLocation.parse("minecraft:vehicle_health");

  @SubscribeEvent
  public static void onRenderHotbar(RenderGuiLayerEvent.Pre event) {
    if (!event.getName().equals(HOTBAR))
      return;
    Player player = Minecraft.getInstance().player;
    if (player != null && player.hasEffect(RtcModMobEffects.EFFECT_ROCKETING))
      event.setCanceled(true);
  }
}
