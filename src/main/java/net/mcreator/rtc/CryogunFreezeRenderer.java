/*
 * Draws a translucent ice shell over living entities whose UUIDs have been marked through
 * setCryogunFrozen. It also blocks the local player's movement and interaction input while that
 * player is marked and fully frozen. During AddLayers a FreezeLayer is attached to living-entity
 * and player-skin renderers. Each frame the layer turns the entity's frozen-tick progress into the
 * shell's colour and opacity. Being marked alone shows nothing until progress passes 2%, and the
 * vanilla freeze ticks alone do nothing without the mark.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.InputEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class CryogunFreezeRenderer {
    private static final ResourceLocation ICE_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("rtc", "textures/block/597_pressure_ice.png");
    /**
     * Concurrent key set of marked UUIDs, read by the render layer and the tick and input handlers
     * and changed only by setCryogunFrozen.
     */
    private static final Set<UUID> CRYOGUN_FROZEN = ConcurrentHashMap.newKeySet();
    /**
     * The scale and the small offset place each copy of the model just outside the entity's own
     * surface.
     */
    private static final float SHELL_SCALE = 1.014F;
    private static final float SHELL_OFFSET = 0.012F;

    /**
     * Takes UUID text and adds or removes its mark; repeating an add or a remove leaves the set
     * unchanged.
     */
    public static void setCryogunFrozen(String uuidText, boolean active) {
        try {
            UUID uuid = UUID.fromString(uuidText);
            if (active) {
                CRYOGUN_FROZEN.add(uuid);
            } else {
                CRYOGUN_FROZEN.remove(uuid);
            }
        } catch (IllegalArgumentException e) {
            // Malformed UUID text is ignored.
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @SubscribeEvent
    public static void addFreezeLayers(EntityRenderersEvent.AddLayers event) {
        // Checks every registered entity type; renderers that are absent or not living-entity
        // renderers fail the instanceof and are skipped.
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            EntityRenderer<?> renderer = event.getRenderer(type);
            // Raw casts are used because the wildcard renderer types cannot satisfy FreezeLayer's
            // type parameters.
            if ((Object) renderer instanceof LivingEntityRenderer living) living.addLayer(new FreezeLayer<>((RenderLayerParent) living));
        }
        // Player renderers come from skin models rather than entity types, so they are gathered in
        // a second pass.
        for (PlayerSkin.Model skin : event.getSkins()) {
            EntityRenderer<? extends Player> renderer = event.getSkin(skin);
            if ((Object) renderer instanceof LivingEntityRenderer living) living.addLayer(new FreezeLayer<>((RenderLayerParent) living));
        }
    }

    @EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
    public static class ClientControlEvents {
        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.player == null || !isFullyFrozen(minecraft.player)) return;
            minecraft.player.input.forwardImpulse = 0;
            minecraft.player.input.leftImpulse = 0;
            minecraft.player.input.jumping = false;
            minecraft.player.input.shiftKeyDown = false;
            minecraft.player.setSprinting(false);
            minecraft.player.stopUsingItem();
            minecraft.options.keyUp.setDown(false);
            minecraft.options.keyDown.setDown(false);
            minecraft.options.keyLeft.setDown(false);
            minecraft.options.keyRight.setDown(false);
            minecraft.options.keyJump.setDown(false);
            minecraft.options.keyShift.setDown(false);
            minecraft.options.keySprint.setDown(false);
            minecraft.options.keyAttack.setDown(false);
            minecraft.options.keyUse.setDown(false);
            minecraft.options.keyPickItem.setDown(false);
        }

        @SubscribeEvent
        public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.player != null && isFullyFrozen(minecraft.player)) {
                event.setSwingHand(false);
                event.setCanceled(true);
            }
        }
    }

    private static boolean isFullyFrozen(LivingEntity entity) {
        if (!CRYOGUN_FROZEN.contains(entity.getUUID())) return false;
        // Raising the count to at least 2 keeps the divisor at 1 or more. For example, with 140
        // required ticks the divisor is 139, and 139 frozen ticks pass the 0.995 check while 138
        // do not.
        int required = Math.max(2, entity.getTicksRequiredToFreeze());
        return entity.getTicksFrozen() / (float) (required - 1) >= 0.995F;
    }

    private static class FreezeLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
        private FreezeLayer(RenderLayerParent<T, M> parent) {
            super(parent);
        }

        @Override
        public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing,
                           float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            if (!CRYOGUN_FROZEN.contains(entity.getUUID())) return;
            int required = Math.max(2, entity.getTicksRequiredToFreeze());
            // Progress is clamped to the range 0 to 1 before the 2% cutoff below.
            float progress = Math.clamp(entity.getTicksFrozen() / (float) (required - 1), 0.0F, 1.0F);
            if (progress <= 0.02F) return;

            // Smoothstep easing. At a progress of 0.5, eased is 0.5, giving alpha 75, red 192 and
            // green 226. At full progress it gives alpha 134, red 165 and green 210.
            float eased = progress * progress * (3.0F - 2.0F * progress);
            int alpha = Math.clamp((int) (16.0F + eased * 118.0F), 0, 145);
            int red = Math.clamp((int) (220.0F - eased * 55.0F), 0, 255);
            int green = Math.clamp((int) (242.0F - eased * 32.0F), 0, 255);
            // Packs the colour as ARGB with blue fixed at 255.
            int color = (alpha << 24) | (red << 16) | (green << 8) | 0xFF;
            VertexConsumer consumer = buffer.getBuffer(RenderType.entityTranslucent(ICE_TEXTURE));

            // Seven passes are drawn: one centred and six nudged along plus and minus x, y and z.
            renderShell(poseStack, consumer, packedLight, color, 0, 0, 0);
            renderShell(poseStack, consumer, packedLight, color, SHELL_OFFSET, 0, 0);
            renderShell(poseStack, consumer, packedLight, color, -SHELL_OFFSET, 0, 0);
            renderShell(poseStack, consumer, packedLight, color, 0, SHELL_OFFSET, 0);
            renderShell(poseStack, consumer, packedLight, color, 0, -SHELL_OFFSET, 0);
            renderShell(poseStack, consumer, packedLight, color, 0, 0, SHELL_OFFSET);
            renderShell(poseStack, consumer, packedLight, color, 0, 0, -SHELL_OFFSET);
        }

        private void renderShell(PoseStack poseStack, VertexConsumer consumer, int packedLight, int color,
                                 float xOffset, float yOffset, float zOffset) {
            // Push and pop keep this shell's scale and offset from carrying into later rendering.
            poseStack.pushPose();
            poseStack.scale(SHELL_SCALE, SHELL_SCALE, SHELL_SCALE);
            // The offset is applied after scaling, so it is measured in scaled units.
            poseStack.translate(xOffset, yOffset, zOffset);
            this.getParentModel().renderToBuffer(poseStack, consumer, packedLight, OverlayTexture.NO_OVERLAY, color);
            poseStack.popPose();
        }
    }
}
