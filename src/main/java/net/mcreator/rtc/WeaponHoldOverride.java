/*
 * Poses a player's arms into a forward aiming hold in world rendering whenever either hand holds
 * an item tagged rtc:gun_like. For each render, beforePlayerRender hides the vanilla arm and
 * sleeve parts that will be replaced. WeaponArmLayer, inserted by reflection at the front of every
 * player renderer's layer list, then sets those parts' rotations from the head rotation and draws
 * them itself. HoldState is rebuilt from the held items in both steps, so both agree on which arms
 * are hidden and redrawn. For invisible players the layer only re-shows the hidden parts and draws
 * nothing.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

/**
 * Weapon hold pose for players holding items tagged {@code rtc:gun_like}.
 * The pose is derived from the held items and drawn by a player render layer.
 */
@EventBusSubscriber(Dist.CLIENT)
public class WeaponHoldOverride {

    private static final TagKey<Item> WEAPONS = ItemTags.create(ResourceLocation.parse("rtc:gun_like"));
    /**
     * -π/2 on xRot swings an arm from hanging to pointing straight ahead. The head pitch is added
     * so the arm follows the view; for example, head xRot 0.3 gives arm xRot about -1.271.
     */
    private static final float AIM_PITCH = (float) (-Math.PI / 2.0D);

    /**
     * Looked up once, then reused for every later renderer.
     */
    private static Field layersField;

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        new WeaponHoldOverride();
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void clientLoad(FMLClientSetupEvent event) {
    }

    /**
     * Hides only the two arm parts that this layer will replace. This prevents
     * the old downward arm from remaining visible underneath/next to the pose.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void beforePlayerRender(RenderPlayerEvent.Pre event) {
        if (!(event.getEntity() instanceof AbstractClientPlayer player) || player.isSpectator()) return;

        PlayerModel<AbstractClientPlayer> model = event.getRenderer().getModel();
        HoldState hold = HoldState.of(player);

        // Only parts the layer will redraw are hidden, so a hand with neither a weapon nor a
        // support role keeps its normal arm.
        if (hold.poseRight) {
            model.rightArm.visible = false;
            model.rightSleeve.visible = false;
        }
        if (hold.poseLeft) {
            model.leftArm.visible = false;
            model.leftSleeve.visible = false;
        }
    }

    /**
     * Installs the weapon arm layer as the first layer of every player renderer.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void addPlayerLayers(EntityRenderersEvent.AddLayers event) {
        // AddLayers lists each skin model type, so every player renderer variant receives the
        // layer.
        for (PlayerSkin.Model skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            if (renderer != null) installFirst(renderer);
        }
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static void installFirst(PlayerRenderer renderer) {
        try {
            if (layersField == null) {
                layersField = LivingEntityRenderer.class.getDeclaredField("layers");
                layersField.setAccessible(true);
            }
            List layers = (List) layersField.get(renderer);
            // The instanceof scan keeps installation from adding a second copy if this runs again
            // for the same renderer.
            for (Object layer : layers) if (layer instanceof WeaponArmLayer) return;
            // Index 0 places this layer ahead of every other layer already in the list.
            layers.add(0, new WeaponArmLayer(renderer));
        } catch (ReflectiveOperationException exception) {
            RtcMod.LOGGER.error("Unable to install RTC weapon hold layer", exception);
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static class WeaponArmLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
        private WeaponArmLayer(PlayerRenderer renderer) {
            super(renderer);
        }

        @Override
        public void render(PoseStack poseStack, MultiBufferSource buffers, int packedLight,
                AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick,
                float ageInTicks, float netHeadYaw, float headPitch) {
            if (player.isSpectator()) return;

            HoldState hold = HoldState.of(player);
            if (!hold.poseRight && !hold.poseLeft) return;

            PlayerModel<AbstractClientPlayer> model = getParentModel();
            // The pose is written onto the shared parent model, and the sleeves then copy the arm
            // rotations so the outer skin layer lines up.
            applyWeaponPose(model, hold);
            model.rightSleeve.copyFrom(model.rightArm);
            model.leftSleeve.copyFrom(model.leftArm);

            // Invisible players: make the hidden arm parts visible again and draw nothing here.
            if (player.isInvisible()) {
                restoreVisibility(model, hold);
                return;
            }

            // Arms draw with the player's own skin texture in a translucent render type, and the
            // overlay is computed with zero white-flash amount.
            VertexConsumer consumer = buffers.getBuffer(RenderType.entityTranslucent(getTextureLocation(player)));
            int overlay = LivingEntityRenderer.getOverlayCoords(player, 0.0F);

            if (hold.poseRight) {
                // Visibility is switched back on because beforePlayerRender turned these parts off
                // for this render, and invisible model parts are not drawn.
                model.rightArm.visible = true;
                model.rightSleeve.visible = true;
                model.rightArm.render(poseStack, consumer, packedLight, overlay);
                model.rightSleeve.render(poseStack, consumer, packedLight, overlay);
            }
            if (hold.poseLeft) {
                model.leftArm.visible = true;
                model.leftSleeve.visible = true;
                model.leftArm.render(poseStack, consumer, packedLight, overlay);
                model.leftSleeve.render(poseStack, consumer, packedLight, overlay);
            }
        }
    }

    /**
     * Rotations are in radians. Dual wield aims both arms with a ±0.12 yaw splay and returns
     * early. Otherwise the weapon arm aims with a ±0.08 yaw offset, and an empty opposite hand
     * becomes a support arm pitched 0.09 lower with a 0.43 yaw offset mirrored by side.
     */
    private static void applyWeaponPose(PlayerModel<AbstractClientPlayer> model, HoldState hold) {
        float headPitch = model.head.xRot;
        float headYaw = model.head.yRot;

        if (hold.dualWield) {
            if (hold.poseRight) {
                model.rightArm.xRot = AIM_PITCH + headPitch;
                model.rightArm.yRot = headYaw - 0.12F;
                model.rightArm.zRot = -0.035F;
            }
            if (hold.poseLeft) {
                model.leftArm.xRot = AIM_PITCH + headPitch;
                model.leftArm.yRot = headYaw + 0.12F;
                model.leftArm.zRot = 0.035F;
            }
            return;
        }

        // rightWeapon and leftWeapon cannot both be true here, because that case takes the
        // dual-wield branch.
        if (hold.rightWeapon) {
            model.rightArm.xRot = AIM_PITCH + headPitch;
            model.rightArm.yRot = headYaw - 0.08F;
            model.rightArm.zRot = -0.025F;

            if (hold.supportLeft) {
                model.leftArm.xRot = AIM_PITCH + headPitch + 0.09F;
                model.leftArm.yRot = headYaw + 0.43F;
                model.leftArm.zRot = -0.08F;
            }
        }

        if (hold.leftWeapon) {
            model.leftArm.xRot = AIM_PITCH + headPitch;
            model.leftArm.yRot = headYaw + 0.08F;
            model.leftArm.zRot = 0.025F;

            if (hold.supportRight) {
                model.rightArm.xRot = AIM_PITCH + headPitch + 0.09F;
                model.rightArm.yRot = headYaw - 0.43F;
                model.rightArm.zRot = 0.08F;
            }
        }
    }

    private static void restoreVisibility(PlayerModel<AbstractClientPlayer> model, HoldState hold) {
        if (hold.poseRight) {
            model.rightArm.visible = true;
            model.rightSleeve.visible = true;
        }
        if (hold.poseLeft) {
            model.leftArm.visible = true;
            model.leftSleeve.visible = true;
        }
    }

    /**
     * poseRight and poseLeft mark every arm the layer redraws, covering both a weapon arm and an
     * empty support arm.
     */
    private static class HoldState {
        private final boolean rightWeapon;
        private final boolean leftWeapon;
        private final boolean supportRight;
        private final boolean supportLeft;
        private final boolean dualWield;
        private final boolean poseRight;
        private final boolean poseLeft;

        private HoldState(boolean rightWeapon, boolean leftWeapon, boolean supportRight, boolean supportLeft) {
            this.rightWeapon = rightWeapon;
            this.leftWeapon = leftWeapon;
            this.supportRight = supportRight;
            this.supportLeft = supportLeft;
            this.dualWield = rightWeapon && leftWeapon;
            this.poseRight = rightWeapon || supportRight;
            this.poseLeft = leftWeapon || supportLeft;
        }

        private static HoldState of(AbstractClientPlayer player) {
            ItemStack main = player.getMainHandItem();
            ItemStack off = player.getOffhandItem();

            boolean mainWeapon = main.is(WEAPONS);
            boolean offWeapon = off.is(WEAPONS);
            // Hands map to sides through the main arm setting, so a left-handed player's main-hand
            // weapon poses the left arm.
            boolean mainIsRight = player.getMainArm() == HumanoidArm.RIGHT;

            boolean rightWeapon = mainIsRight ? mainWeapon : offWeapon;
            boolean leftWeapon = mainIsRight ? offWeapon : mainWeapon;

            // A support arm needs the opposite hand to be empty. Example: a right-handed player
            // with a gun in the main hand and an empty offhand gets rightWeapon and supportLeft,
            // so both arms are hidden and redrawn. With weapons in both hands neither hand is
            // empty, so both support flags stay false and dualWield is set.
            boolean supportRight = leftWeapon && (mainIsRight ? main : off).isEmpty();
            boolean supportLeft = rightWeapon && (mainIsRight ? off : main).isEmpty();

            return new HoldState(rightWeapon, leftWeapon, supportRight, supportLeft);
        }
    }

    @EventBusSubscriber
    private static class WeaponHoldOverrideForgeBusEvents {
        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {
        }
    }
}
