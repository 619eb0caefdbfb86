/*
 * Distorts the player's movement, camera, hands, chat, HUD and sound according to per-player drug
 * concentrations read from the player's attached variables. The server sends a look-and-walk
 * payload; the network thread hands it to the main thread, where it steers the local player for
 * four ticks. On both sides, a post-tick handler freezes horizontal motion while a seizure lasts.
 * The client class keeps static smoothed envelopes. The post-client-tick handler updates them once
 * per tick, and the viewport, hand and GUI handlers read them every frame. reset clears them
 * whenever there is no live player or the game is paused.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.UUID;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientChatEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rtc")
public class PlayerDrugMovementEffects {
    /**
     * Version string under which the registrar groups the pcp_control payload.
     */
    private static final String PCP_CONTROL_PROTOCOL = "pcp-control-1";

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Registers the payload as server-to-client only; each packet is decoded by CODEC and
        // passed to handlePCPControl.
        event.registrar(PCP_CONTROL_PROTOCOL).playToClient(PCPControlPayload.TYPE, PCPControlPayload.CODEC, PlayerDrugMovementEffects::handlePCPControl);
    }

    private static void handlePCPControl(final PCPControlPayload payload, final IPayloadContext context) {
        // Payload handlers run off the main thread, so the static client fields are written inside
        // enqueueWork, which runs the update on the main game thread.
        context.enqueueWork(() -> ClientEffects.acceptPCPControl(payload));
    }

    /**
     * Wire form is five floats followed by one boolean, in record-component order; the encoder and
     * decoder below must keep that same order. Yaw and pitch are degrees, and strength is clamped
     * to 0..1 only on receipt.
     */
    public record PCPControlPayload(float yaw, float pitch, float strength, float forward, float strafe, boolean jump) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<PCPControlPayload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "pcp_control"));
        public static final StreamCodec<RegistryFriendlyByteBuf, PCPControlPayload> CODEC = StreamCodec.of((buffer, payload) -> {
            buffer.writeFloat(payload.yaw);
            buffer.writeFloat(payload.pitch);
            buffer.writeFloat(payload.strength);
            buffer.writeFloat(payload.forward);
            buffer.writeFloat(payload.strafe);
            buffer.writeBoolean(payload.jump);
        }, buffer -> new PCPControlPayload(buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readBoolean()));

        @Override
        public Type<PCPControlPayload> type() {
            return TYPE;
        }
    }

    @SubscribeEvent
    public static void restrainSeizureMovement(PlayerTickEvent.Post event) {
        // Runs on both logical sides for every player. While seizing, horizontal velocity is
        // zeroed and upward velocity dropped: motion (0.3, 0.42, -0.1) becomes (0, 0, 0), while
        // (0.3, -0.5, 0) becomes (0, -0.5, 0).
        Player player = event.getEntity();
        if (!isSeizing(player))
            return;
        Vec3 motion = player.getDeltaMovement();
        player.setDeltaMovement(0.0, Math.min(0.0, motion.y), 0.0);
        // fallDistance is cleared every seizure tick, so the fall accumulated while seizing never
        // builds up.
        player.fallDistance = 0.0F;
    }

    /**
     * A seizure needs both an overdose level and slowness with amplifier at least 10. Opiates
     * count from 14 inclusive, but benzos only above 12. Opiate 14 with amplifier 10 gives true;
     * benzos of exactly 12 give false. Dead, dying or removed players never seize.
     */
    public static boolean isSeizing(Player player) {
        if (player == null || !player.isAlive() || player.isDeadOrDying() || player.isRemoved())
            return false;
        RtcModVariables.PlayerVariables v = player.getData(RtcModVariables.PLAYER_VARIABLES);
        MobEffectInstance slowness = player.getEffect(MobEffects.MOVEMENT_SLOWDOWN);
        boolean overdose = v.concOpiate >= 14.0 || v.concBenzos > 12.0;
        return overdose && slowness != null && slowness.getAmplifier() >= 10;
    }

    public static boolean shouldSuppressPlayerInput(Player player) {
        // Spectators are never suppressed; otherwise any one of the five drug checks is enough.
        if (player == null || !player.isAlive() || player.isDeadOrDying() || player.isRemoved() || player.isSpectator())
            return false;
        return isSeizing(player) || TetrodotoxinController.isParalyzed(player) || PlayerPCPDeliriumController.shouldBlockInput(player) || DrugSalviaController.shouldSuppressInput(player) || DrugKetamineController.shouldSuppressInput(player);
    }
    @EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
    public static class ClientEffects {
        /**
         * Smoothed 0..1 value of sedation times a slow wave; it drives walking wander, camera
         * inertia, breathing roll and hand sway.
         */
        private static float drunkEnvelope;
        /**
         * Sum of the five tremor components clamped to 0..2.4, used only as a gate in renderHand.
         */
        private static float tremorEnvelope;
        private static float cocaineTremor;
        private static float stimulantTremor;
        private static float nicotineTremor;
        private static float bupropionTremor;
        private static float methTweak;
        private static float nodEnvelope;
        /**
         * Degree offsets added to the rendered camera only; the player's rotation fields are never
         * changed by them.
         */
        private static float paranoiaYaw;
        private static float paranoiaPitch;
        /**
         * Per-tick degrees added to rotation, decaying by a factor of 0.79 each tick.
         */
        private static float cameraYawVelocity;
        private static float cameraPitchVelocity;
        /**
         * Rotation at the end of the last handled tick, so the next tick measures only turning
         * done since then.
         */
        private static float previousYaw;
        private static float previousPitch;
        /**
         * False after reset; the next updateCameraInertia seeds the previous rotation so no false
         * delta appears.
         */
        private static boolean initialized;
        /**
         * Detects the first tick of a seizure and the first tick after one.
         */
        private static boolean seizureLastTick;
        /**
         * When true, previousHideGui holds the hideGui value from before the seizure, waiting to
         * be restored once.
         */
        private static boolean capturedHideGui;
        private static boolean previousHideGui;

        private static float forcedYaw;
        private static float forcedPitch;
        private static float forcedStrength;
        private static float forcedForward;
        private static float forcedStrafe;
        private static boolean forcedJump;
        /**
         * Counts down in applyForcedPCPControl, so one payload steers for at most four client
         * ticks unless another arrives.
         */
        private static int forcedTicks;

        private static float pcpFocusZoom;
        private static float pcpFocusRoll;
        /**
         * Entity locked by the autopilot; it stays locked until it is out of range, dead, a
         * spectator or out of sight.
         */
        private static UUID pcpClientTargetId;
        /**
         * Vanilla GUI layer ids hidden by hidePCPAnalgesiaHud.
         */
        private static final ResourceLocation PLAYER_HEALTH_LAYER = ResourceLocation.withDefaultNamespace("player_health");
        private static final ResourceLocation ARMOR_LAYER = ResourceLocation.withDefaultNamespace("armor_level");
        private static final ResourceLocation VEHICLE_HEALTH_LAYER = ResourceLocation.withDefaultNamespace("vehicle_health");

        @SubscribeEvent
        public static void slurOutgoingChat(ClientChatEvent event) {
            Minecraft minecraft = Minecraft.getInstance();
            LocalPlayer player = minecraft.player;
            // Chat is rewritten only with a live level; commands and blank messages always pass
            // through untouched.
            if (player == null || minecraft.level == null)
                return;
            String message = event.getMessage();
            if (message == null || message.isBlank() || message.startsWith("/"))
                return;
            RtcModVariables.PlayerVariables v = player.getData(RtcModVariables.PLAYER_VARIABLES);
            // Uses the higher of the stored and live PCP intensities; below 0.08 the message is
            // sent unchanged.
            float intensity = Mth.clamp((float) Math.max(v.IntensityPCP, PlayerPCPDeliriumController.rawIntensity(player)), 0.0F, 1.0F);
            if (intensity < 0.08F)
                return;
            // The seed mixes tick count with the UUID hash, so the same text slurs differently
            // from tick to tick.
            event.setMessage(slurMessage(message, intensity, player.tickCount + player.getUUID().hashCode()));
        }

        @SubscribeEvent
        public static void clientTickPre(ClientTickEvent.Pre event) {
            Minecraft minecraft = Minecraft.getInstance();
            LocalPlayer player = minecraft.player;
            // Clicks queued since the last tick are dropped before this tick handles the keybinds.
            if (player != null && minecraft.level != null && minecraft.screen == null && (TetrodotoxinController.isParalyzed(player)
                    || PlayerDrugMovementEffects.isSeizing(player) || PlayerPCPDeliriumController.shouldBlockInput(player)))
                blockInput(player);
        }

        @SubscribeEvent
        public static void movementInput(MovementInputUpdateEvent event) {
            // The walk is bent after the keys are read and before the player moves by them.
            if (event.getEntity() instanceof LocalPlayer player && Minecraft.getInstance().screen == null)
                distortWalkingInput(player, player.tickCount);
        }

        @SubscribeEvent
        public static void clientTick(ClientTickEvent.Post event) {
            Minecraft minecraft = Minecraft.getInstance();
            LocalPlayer player = minecraft.player;
            // A paused game or missing player clears every envelope and restores hideGui.
            if (player == null || minecraft.isPaused()) {
                reset();
                return;
            }
            if (!player.isAlive() || player.isDeadOrDying() || player.isRemoved()) {
                reset();
                return;
            }
            // With a screen open, effects freeze and forced control is cancelled. Previous
            // rotation follows the current one, so turns made while a screen was open are not fed
            // into inertia when it closes.
            if (minecraft.level == null || minecraft.screen != null) {
                if (seizureLastTick || capturedHideGui)
                    restoreHideGui(minecraft);
                seizureLastTick = false;
                forcedTicks = 0;
                previousYaw = player.getYRot();
                previousPitch = player.getXRot();
                return;
            }
            RtcModVariables.PlayerVariables v = player.getData(RtcModVariables.PLAYER_VARIABLES);
            // Paralysis overrides everything else. Input is blocked and inertia stopped, and the
            // envelopes are not updated, so they keep their last values.
            if (TetrodotoxinController.isParalyzed(player)) {
                blockInput(player);
                cameraYawVelocity = 0.0F;
                cameraPitchVelocity = 0.0F;
                previousYaw = player.getYRot();
                previousPitch = player.getXRot();
                return;
            }
            // Envelopes are updated before the seizure check, so they keep evolving during a
            // seizure.
            float sedative = normalizedSedation(v);
            float time = player.tickCount;
            float drunkWave = waveEnvelope(time, 0.0107F, 0.0149F);
            drunkEnvelope = approach(drunkEnvelope, sedative * drunkWave, 0.018F, 0.04F);
            updateDrugSignatures(v, time);
            updateNodding(v, time);
            updateParanoia(player, v);
            maybePlayCannabisHallucination(player, v);
            updatePCPFocus(player, v, time);

            if (PlayerDrugMovementEffects.isSeizing(player)) {
                // On the first seizure tick, the user's hideGui is saved and all playing sounds
                // are stopped.
                if (!seizureLastTick) {
                    previousHideGui = minecraft.options.hideGui;
                    capturedHideGui = true;
                    minecraft.getSoundManager().stop();
                    if (minecraft.screen != null)
                        minecraft.setScreen(null);
                }
                // Every seizure tick forces the GUI hidden and returns before any camera or
                // forced-control work.
                minecraft.options.hideGui = true;
                seizureLastTick = true;
                blockInput(player);
                cameraYawVelocity = 0.0F;
                cameraPitchVelocity = 0.0F;
                return;
            }
            if (seizureLastTick) {
                // setIgnoreFirstMove makes the mouse handler skip the next mouse delta, so the
                // first move after recovery does not jump the view.
                minecraft.mouseHandler.setIgnoreFirstMove();
                restoreHideGui(minecraft);
            }
            seizureLastTick = false;
            // During PCP delirium the player's keys are blocked, and the autopilot may turn and
            // walk them instead.
            if (PlayerPCPDeliriumController.shouldBlockInput(player)) {
                blockInput(player);
                applyPCPAutopilotPrediction(player, v);
            }
            // Order matters: inertia, then nod pull, then forced control. Previous rotation is
            // stored only after all three, so none of these drug-driven turns counts as player
            // motion and gets amplified by inertia next tick.
            updateCameraInertia(player, sedative);
            applyNodLook(player);
            applyForcedPCPControl(player);

            previousYaw = player.getYRot();
            previousPitch = player.getXRot();
        }
        private static void acceptPCPControl(PCPControlPayload payload) {
            // Each payload overwrites the previous one and restarts the four-tick window.
            forcedYaw = payload.yaw();
            forcedPitch = payload.pitch();
            forcedStrength = Mth.clamp(payload.strength(), 0.0F, 1.0F);
            forcedForward = payload.forward();
            forcedStrafe = payload.strafe();
            forcedJump = payload.jump();
            forcedTicks = 4;
        }

        private static String slurMessage(String message, float intensity, int seed) {
            // Only non-whitespace positions are collected, so swaps never move spaces and the
            // length is unchanged; fewer than two such characters leaves the text as is.
            char[] chars = message.toCharArray();
            int[] slots = new int[chars.length];
            int count = 0;
            for (int i = 0; i < chars.length; i++) {
                if (!Character.isWhitespace(chars[i]))
                    slots[count++] = i;
            }
            if (count < 2)
                return message;

            // Maps intensity 0.08..1 onto 0..1 and then applies smoothstep. Intensity 0.54 gives
            // 0.5, which stays 0.5.
            float chance = Mth.clamp((intensity - 0.08F) / 0.92F, 0.0F, 1.0F);
            chance = chance * chance * (3.0F - 2.0F * chance);
            long state = 0x9e3779b97f4a7c15L ^ seed ^ message.hashCode();
            // Swap attempts scale with length, at least one. With 20 characters at chance 0.5 that
            // is 20 attempts, each performed only when the random value is at most chance, so
            // about half are performed.
            int swaps = Math.max(1, (int) (count * (0.18F + chance * 1.65F)));
            for (int i = 0; i < swaps; i++) {
                state = nextRandomState(state);
                if (randomFloat(state) > chance)
                    continue;
                // The unsigned shift keeps the value non-negative, so the remainder is a valid
                // slot index.
                int a = slots[(int) ((state >>> 17) % count)];
                state = nextRandomState(state);
                // Spread grows from 2 toward count; at chance 0.5 with count 20 it is 11. The sine
                // term shifts the second slot by up to that many positions, wrapped by floorMod.
                // The second slot may equal the first, in which case nothing changes.
                int spread = Math.max(1, (int) Mth.lerp(chance, 2.0F, count));
                int slotB = Math.floorMod((int) ((state >>> 21) % count) + (int) (Math.sin(i * 12.9898 + seed) * spread), count);
                int b = slots[slotB];
                char tmp = chars[a];
                chars[a] = chars[b];
                chars[b] = tmp;
            }
            // Above chance 0.35, each letter may be lowercased with probability (chance - 0.35) *
            // 0.18, which is about 0.117 at chance 1.
            if (chance > 0.35F) {
                for (int i = 0; i < chars.length; i++) {
                    if (Character.isLetter(chars[i])) {
                        state = nextRandomState(state);
                        if (randomFloat(state) < (chance - 0.35F) * 0.18F)
                            chars[i] = Character.toLowerCase(chars[i]);
                    }
                }
            }
            return new String(chars);
        }

        /**
         * One 64-bit xorshift step (shifts 13, 7, 17); the same seed always gives the same
         * sequence, so slurring is repeatable for a given message and seed.
         */
        private static long nextRandomState(long value) {
            value ^= value << 13;
            value ^= value >>> 7;
            value ^= value << 17;
            return value;
        }

        /**
         * Takes the 24 bits above bit 40 and divides by 2^24, giving a float in [0, 1).
         */
        private static float randomFloat(long value) {
            return (value >>> 40 & 0xFFFFFF) / 16777216.0F;
        }

        private static void distortWalkingInput(LocalPlayer player, float time) {
            // Does nothing when the drunk envelope is negligible. That early return also mutes the
            // meth term, and with no keys held there is nothing to bend.
            if (player.input == null || drunkEnvelope < 0.002F)
                return;
            float forward = player.input.forwardImpulse;
            float strafe = player.input.leftImpulse;
            if (Mth.sqrt(forward * forward + strafe * strafe) < 0.02F)
                return;
            // Wander is an angle in radians. At drunkEnvelope 1, the first term can reach 0.23 *
            // 1.48 ≈ 0.34 rad, about 19.5 degrees.
            float wander = (Mth.sin(time * 0.071F) + 0.48F * Mth.sin(time * 0.029F + 1.8F)) * (0.23F * drunkEnvelope);
            wander += (Mth.sin(time * 0.19F + 0.7F) + Mth.sin(time * 0.083F) * 0.4F) * (0.095F * methTweak);
            float cos = Mth.cos(wander);
            float sin = Mth.sin(wander);
            // Rotating the impulse vector keeps its length, so only the direction drifts. Forward
            // 1, strafe 0 and wander 0.3 give forward 0.955 and left 0.296.
            player.input.forwardImpulse = forward * cos - strafe * sin;
            player.input.leftImpulse = strafe * cos + forward * sin;
        }

        private static void updateCameraInertia(LocalPlayer player, float sedation) {
            float yaw = player.getYRot();
            float pitch = player.getXRot();
            if (!initialized) {
                previousYaw = yaw;
                previousPitch = pitch;
                initialized = true;
            }
            // Yaw is wrapped so that crossing ±180 reads as a small turn; pitch is bounded and
            // needs no wrap.
            float yawDelta = Mth.wrapDegrees(yaw - previousYaw);
            float pitchDelta = pitch - previousPitch;
            // Example: drunkEnvelope 0.5 and sedation 1 give inertia 0.36. A 10 degree turn adds
            // 3.6 degrees the next tick, then 2.84, 2.25 and so on, overshooting by about 17
            // degrees in total before the clamps.
            float inertia = drunkEnvelope * (0.24F + sedation * 0.48F);
            cameraYawVelocity = cameraYawVelocity * 0.79F + yawDelta * inertia;
            cameraPitchVelocity = cameraPitchVelocity * 0.79F + pitchDelta * inertia;
            cameraYawVelocity = Mth.clamp(cameraYawVelocity, -7.5F, 7.5F);
            cameraPitchVelocity = Mth.clamp(cameraPitchVelocity, -5.5F, 5.5F);
            // Once the drunk envelope is gone, leftover velocity decays by 0.79 * 0.45 ≈ 0.36 per
            // tick instead of 0.79.
            if (drunkEnvelope < 0.002F) {
                cameraYawVelocity *= 0.45F;
                cameraPitchVelocity *= 0.45F;
            }
            player.setYRot(yaw + cameraYawVelocity);
            player.setXRot(Mth.clamp(pitch + cameraPitchVelocity, -89.5F, 89.5F));
            // The inertia's own addition is excluded from the next tick's delta, so it cannot feed
            // back on itself.
            previousYaw = player.getYRot();
            previousPitch = player.getXRot();
        }

        @SubscribeEvent
        public static void camera(ViewportEvent.ComputeCameraAngles event) {
            // Offsets apply only to the rendered view and use the partial tick for smooth motion
            // between ticks. Nothing is added during a seizure.
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.player == null || PlayerDrugMovementEffects.isSeizing(minecraft.player))
                return;
            float time = minecraft.player.tickCount + (float) event.getPartialTick();
            float breathingRoll = Mth.sin(time * 0.052F) * drunkEnvelope * 1.25F;
            float tremorPitch = cocaineBurst(time) * cocaineTremor * 0.42F + layeredTremor(time * 0.82F) * stimulantTremor * 0.25F + layeredTremor(time * 1.17F + 8.0F) * nicotineTremor * 0.18F
                    + layeredTremor(time * 0.93F + 15.0F) * bupropionTremor * 0.12F + Mth.sin(time * 0.71F) * methTweak * 0.32F;
            float tremorYaw = cocaineBurst(time + 19.7F) * cocaineTremor * 0.35F + layeredTremor(time * 0.79F + 4.0F) * stimulantTremor * 0.22F
                    + layeredTremor(time * 1.09F) * nicotineTremor * 0.15F + layeredTremor(time * 0.88F + 3.0F) * bupropionTremor * 0.1F + Mth.sin(time * 0.43F + 1.1F) * methTweak * 0.28F;
            event.setYaw(event.getYaw() + tremorYaw + paranoiaYaw);
            event.setPitch(event.getPitch() + tremorPitch + paranoiaPitch);
            event.setRoll(event.getRoll() + breathingRoll + pcpFocusRoll);
        }

        @SubscribeEvent
        public static void fov(ViewportEvent.ComputeFov event) {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.player == null || PlayerDrugMovementEffects.isSeizing(minecraft.player))
                return;
            // At zoom 1 the FOV narrows by 48%, for example 70 down to 36.4; pcpFocusZoom can
            // exceed 1, so it is clamped here.
            float zoom = Mth.clamp(pcpFocusZoom, 0.0F, 1.0F);
            if (zoom <= 0.001F)
                return;
            event.setFOV(event.getFOV() * (1.0D - zoom * 0.48D));
        }

        @SubscribeEvent
        public static void renderHand(RenderHandEvent event) {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.player == null)
                return;
            // Hands are not drawn at all during a seizure.
            if (PlayerDrugMovementEffects.isSeizing(minecraft.player)) {
                event.setCanceled(true);
                return;
            }
            float time = minecraft.player.tickCount + event.getPartialTick();
            if (tremorEnvelope < 0.001F && drunkEnvelope < 0.001F)
                return;
            // The off hand uses mirrored offsets, so the two hands sway in opposite directions.
            float side = event.getHand() == InteractionHand.MAIN_HAND ? 1.0F : -1.0F;
            float jitterX = (cocaineBurst(time) * cocaineTremor + layeredTremor(time * 0.82F) * stimulantTremor + layeredTremor(time * 1.19F) * nicotineTremor + Mth.sin(time * 0.69F) * methTweak) * 0.014F;
            float jitterY = (cocaineBurst(time + 37.0F) * cocaineTremor + layeredTremor(time * 0.77F + 5.0F) * stimulantTremor + layeredTremor(time * 1.13F + 2.0F) * nicotineTremor + Mth.sin(time * 0.47F) * methTweak) * 0.011F;
            float slowX = Mth.sin(time * 0.055F + side) * 0.025F * drunkEnvelope;
            float slowY = Mth.sin(time * 0.041F + 2.2F) * 0.018F * drunkEnvelope;
            PoseStack pose = event.getPoseStack();
            pose.translate((jitterX + slowX) * side, jitterY + slowY, 0.0F);
            // Z-axis rotation in degrees, scaled up from the same jitter used for translation.
            pose.mulPose(Axis.ZP.rotationDegrees((jitterX * 180.0F + slowX * 90.0F) * side));
        }

        /**
         * Lowest priority runs after other post-GUI handlers, so the opaque black fill covers
         * everything drawn before it.
         */
        @SubscribeEvent(priority = EventPriority.LOWEST)
        public static void renderSeizureBlackout(RenderGuiEvent.Post event) {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.player == null || !PlayerDrugMovementEffects.isSeizing(minecraft.player))
                return;
            event.getGuiGraphics().fill(0, 0, event.getGuiGraphics().guiWidth(), event.getGuiGraphics().guiHeight(), 0xFF000000);
        }

        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void silenceSeizure(PlaySoundEvent event) {
            Minecraft minecraft = Minecraft.getInstance();
            // Dropping each new sound keeps the game silent after the one-time stop() in
            // clientTick.
            if (minecraft.player != null && PlayerDrugMovementEffects.isSeizing(minecraft.player))
                event.setSound(null);
        }

        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void preventScreens(ScreenEvent.Opening event) {
            Minecraft minecraft = Minecraft.getInstance();
            // Every screen except chat is blocked while seizing.
            if (minecraft.player != null && PlayerDrugMovementEffects.isSeizing(minecraft.player) && !(event.getScreen() instanceof ChatScreen))
                event.setCanceled(true);
        }

        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void hidePCPAnalgesiaHud(RenderGuiLayerEvent.Pre event) {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.player == null)
                return;
            RtcModVariables.PlayerVariables v = minecraft.player.getData(RtcModVariables.PLAYER_VARIABLES);
            // Hides the health, armor and vehicle health layers once either PCP intensity reaches
            // 0.5.
            if (v.IntensityPCP < 0.50D && PlayerPCPDeliriumController.rawIntensity(minecraft.player) < 0.50F)
                return;
            ResourceLocation name = event.getName();
            if (PLAYER_HEALTH_LAYER.equals(name) || ARMOR_LAYER.equals(name)
                    || VEHICLE_HEALTH_LAYER.equals(name))
                event.setCanceled(true);
        }

        /**
         * Zeroes this tick's movement input and releases every movement, combat, drop, swap and
         * hotbar key.
         */
        private static void blockInput(LocalPlayer player) {
            if (player.input == null)
                return;
            player.input.forwardImpulse = 0.0F;
            player.input.leftImpulse = 0.0F;
            player.input.jumping = false;
            player.input.shiftKeyDown = false;
            Minecraft minecraft = Minecraft.getInstance();
            release(minecraft.options.keyUp);
            release(minecraft.options.keyDown);
            release(minecraft.options.keyLeft);
            release(minecraft.options.keyRight);
            release(minecraft.options.keyJump);
            release(minecraft.options.keyShift);
            release(minecraft.options.keySprint);
            release(minecraft.options.keyAttack);
            release(minecraft.options.keyUse);
            release(minecraft.options.keyDrop);
            release(minecraft.options.keySwapOffhand);
            for (KeyMapping key : minecraft.options.keyHotbarSlots)
                release(key);
        }

        private static void release(KeyMapping key) {
            // setDown(false) clears the held state, and draining consumeClick removes queued
            // presses so they do not fire later.
            if (key != null) {
                key.setDown(false);
                while (key.consumeClick()) {
                    // Drop any queued clicks.
                }
            }
        }

        private static void applyPCPAutopilotPrediction(LocalPlayer player, RtcModVariables.PlayerVariables v) {
            // Acts only while the controller reports autopiloting.
            if (!PlayerPCPDeliriumController.isAutopiloting(player))
                return;
            float intensity = Mth.clamp((float) Math.max(v.IntensityPCP, PlayerPCPDeliriumController.rawIntensity(player)), 0.0F, 1.0F);
            // Keeps a locked target within 18 blocks. If there is none, it locks onto the nearest
            // visible living entity in a box inflated by 16 blocks, ranked by squared distance.
            LivingEntity target = clientLockedTarget(player, 18.0D);
            if (target == null) {
                target = player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(16.0D), entity -> entity != player && entity.isAlive() && !entity.isSpectator() && player.hasLineOfSight(entity))
                        .stream().min((a, b) -> Double.compare(a.distanceToSqr(player), b.distanceToSqr(player))).orElse(null);
                pcpClientTargetId = target == null ? null : target.getUUID();
            }
            if (target != null) {
                Vec3 toEye = target.getEyePosition().subtract(player.getEyePosition());
                float yaw = vectorYaw(toEye);
                // 57.2957763671875 converts radians to degrees; pitch is negated because negative
                // pitch looks up. It is limited to -38..30.
                float pitch = Mth.clamp((float) -(Mth.atan2(toEye.y, toEye.horizontalDistance()) * 57.2957763671875D), -38.0F, 30.0F);
                // Eases toward the target each tick, by 3.2% of the remaining yaw at intensity 0
                // up to 8.7% at intensity 1.
                float newYaw = approachDegrees(player.getYRot(), yaw, 0.032F + intensity * 0.055F);
                float newPitch = Mth.clamp(player.getXRot() + (pitch - player.getXRot()) * (0.03F + intensity * 0.04F), -38.0F, 30.0F);
                forceLook(player, newYaw, newPitch);
                double distanceSqr = player.distanceToSqr(target);
                // Within about 2.65 blocks (squared distance 7) and below intensity 0.82, the
                // player stops walking but still faces the target.
                if (distanceSqr < 7.0D && intensity < 0.82F)
                    return;
            } else {
                // With no target, the aim drifts by a 3..8 degree sine, and only 5.5% of that is
                // applied per tick.
                float yaw = player.getYRot() + Mth.sin(player.tickCount * 0.037F + player.getUUID().hashCode()) * (3.0F + intensity * 5.0F);
                float newYaw = approachDegrees(player.getYRot(), yaw, 0.055F);
                forceLook(player, newYaw, player.getXRot());
            }
            // Blocks per tick: 0.035..0.09 toward a target, 0.025..0.06 otherwise. (-sin, cos) of
            // yaw is the facing direction, since yaw 0 faces +Z.
            double speed = target != null ? 0.035D + intensity * 0.055D : 0.025D + intensity * 0.035D;
            double rad = Math.toRadians(player.getYRot());
            double x = -Math.sin(rad) * speed;
            double z = Math.cos(rad) * speed;
            Vec3 current = player.getDeltaMovement();
            // Velocity keeps 35% of its horizontal momentum plus the push, and 65% of the push is
            // moved at once.
            player.setDeltaMovement(current.x * 0.35D + x, current.y, current.z * 0.35D + z);
            player.move(MoverType.SELF, new Vec3(x * 0.65D, 0.0D, z * 0.65D));
            if (shouldPCPJump(player))
                player.setDeltaMovement(player.getDeltaMovement().x * 1.06D, Math.max(player.getDeltaMovement().y, 0.48D), player.getDeltaMovement().z * 1.06D);
        }

        private static LivingEntity clientLockedTarget(LocalPlayer player, double range) {
            // Returns the locked entity only if it is still found, alive, not a spectator and
            // visible; otherwise the lock is cleared.
            if (pcpClientTargetId == null)
                return null;
            for (LivingEntity entity : player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(range))) {
                if (pcpClientTargetId.equals(entity.getUUID()) && entity != player && entity.isAlive() && !entity.isSpectator() && player.hasLineOfSight(entity))
                    return entity;
            }
            pcpClientTargetId = null;
            return null;
        }

        private static void applyForcedPCPControl(LocalPlayer player) {
            if (forcedTicks <= 0)
                return;
            forcedTicks--;
            // The turn fraction runs from 5.5% per tick at strength 0 to 14% at strength 1; pitch
            // is limited to -42..34.
            float turn = 0.055F + forcedStrength * 0.085F;
            float yaw = approachDegrees(player.getYRot(), forcedYaw, turn);
            float pitch = Mth.clamp(player.getXRot() + (forcedPitch - player.getXRot()) * turn, -42.0F, 34.0F);
            forceLook(player, yaw, pitch);
            if (Math.abs(forcedForward) > 0.001F || Math.abs(forcedStrafe) > 0.001F) {
                double rad = Math.toRadians(player.getYRot());
                double forwardX = -Math.sin(rad);
                double forwardZ = Math.cos(rad);
                // The side vector is forward turned 90 degrees; for yaw 0 it is +X, so positive
                // strafe moves toward the player's left, matching leftImpulse.
                double sideX = Math.cos(rad);
                double sideZ = Math.sin(rad);
                double x = forwardX * forcedForward + sideX * forcedStrafe;
                double z = forwardZ * forcedForward + sideZ * forcedStrafe;
                Vec3 current = player.getDeltaMovement();
                // 25% of horizontal momentum is kept, and 72% of the push is moved immediately.
                player.setDeltaMovement(current.x * 0.25D + x, current.y, current.z * 0.25D + z);
                player.move(MoverType.SELF, new Vec3(x * 0.72D, 0.0D, z * 0.72D));
            }
            // Jumps when the payload asks for it on the ground, or when the obstacle check finds a
            // step to climb.
            if ((forcedJump && player.onGround()) || shouldPCPJump(player))
                player.setDeltaMovement(player.getDeltaMovement().x * 1.06D, Math.max(player.getDeltaMovement().y, 0.48D), player.getDeltaMovement().z * 1.06D);
        }

        private static void forceLook(LocalPlayer player, float yaw, float pitch) {
            float dyaw = Mth.wrapDegrees(yaw - player.getYRot());
            float dpitch = pitch - player.getXRot();
            // Entity.turn scales its input by 0.15, so dividing by 0.15 turns the player by
            // exactly the wanted delta.
            player.turn(dyaw / 0.15D, dpitch / 0.15D);
            pitch = Mth.clamp(pitch, -89.5F, 89.5F);
            player.setYRot(yaw);
            player.setXRot(pitch);
            // Setting the old rotations equal to the new ones removes interpolation, so the view
            // snaps to the forced angle.
            player.yRotO = yaw;
            player.xRotO = pitch;
            player.yHeadRot = yaw;
            player.yHeadRotO = yaw;
            player.yBodyRot = yaw;
            player.yBodyRotO = yaw;
            // Sends the new rotation straight to the server instead of waiting for the regular
            // movement update.
            player.connection.send(new ServerboundMovePlayerPacket.Rot(yaw, pitch, player.onGround()));
        }

        private static boolean shouldPCPJump(LocalPlayer player) {
            if (!player.onGround())
                return false;
            Vec3 motion = player.getDeltaMovement();
            // Probes 0.72 blocks ahead along the facing direction.
            Vec3 forward = new Vec3(-Math.sin(Math.toRadians(player.getYRot())), 0.0D, Math.cos(Math.toRadians(player.getYRot()))).normalize();
            BlockPos feetAhead = BlockPos.containing(player.position().add(forward.scale(0.72D)));
            BlockPos kneeAhead = feetAhead.above();
            BlockPos headAhead = feetAhead.above(2);
            boolean blockAhead = player.level().getBlockState(feetAhead).blocksMotion() || player.level().getBlockState(kneeAhead).blocksMotion();
            boolean roomAbove = !player.level().getBlockState(headAhead).blocksMotion() && !player.level().getBlockState(kneeAhead.above()).blocksMotion();
            // Needs the player to be on the ground and already colliding horizontally. The feet or
            // knee block ahead must block motion, and the block two above the feet-ahead position
            // must be passable.
            return roomAbove && player.horizontalCollision && blockAhead;
        }
        private static void updatePCPFocus(LocalPlayer player, RtcModVariables.PlayerVariables v, float time) {
            float intensity = Mth.clamp((float) Math.max(v.IntensityPCP, PlayerPCPDeliriumController.rawIntensity(player)), 0.0F, 1.0F);
            float targetZoom = 0.0F;
            float targetRoll = 0.0F;

            // Focus appears only above intensity 0.48 and while input is blocked; the target is
            // the nearest visible entity within 24 blocks.
            if (intensity > 0.48F && PlayerPCPDeliriumController.shouldBlockInput(player)) {
                LivingEntity target = player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(24.0), entity -> entity != player && entity.isAlive() && !entity.isSpectator()
                        && player.hasLineOfSight(entity)).stream().min((a, b) -> Double.compare(a.distanceToSqr(player), b.distanceToSqr(player))).orElse(null);
                if (target != null) {
                    double distance = Math.sqrt(player.distanceToSqr(target));
                    // Closeness is 1 at 6 blocks or nearer and 0 at 24. At intensity 1 and 6
                    // blocks, the zoom target is 1 * 1.28 * pulse, where pulse is between 0.72 and
                    // 1.
                    float close = Mth.clamp((float) ((24.0D - distance) / 18.0D), 0.0F, 1.0F);
                    float pulse = 0.72F + 0.28F * waveEnvelope(time + player.getUUID().hashCode(), 0.035F, 0.061F);
                    targetZoom = Mth.clamp((intensity - 0.32F) / 0.68F, 0.0F, 1.0F) * (0.36F + close * 0.92F) * pulse;
                    targetRoll = Mth.sin(time * (0.031F + intensity * 0.028F)) * targetZoom * 1.55F;
                }
            }

            // Zoom rises 3% and falls 5.5% of the gap per tick, so it fades in more slowly than it
            // clears.
            pcpFocusZoom = approach(pcpFocusZoom, targetZoom, 0.030F, 0.055F);
            pcpFocusRoll = approach(pcpFocusRoll, targetRoll, 0.026F, 0.052F);
        }
        private static float vectorYaw(Vec3 vector) {
            // Converts a horizontal direction into game yaw: the vector (0, 0, 1) gives 90 - 90 =
            // 0.
            return (float) (Mth.atan2(vector.z, vector.x) * 57.2957763671875D) - 90.0F;
        }

        private static float approachDegrees(float current, float target, float factor) {
            // Goes the short way round, and the result may leave -180..180: current 170, target
            // -170 and factor 0.5 give 180.
            return current + Mth.wrapDegrees(target - current) * factor;
        }

        private static float normalizedSedation(RtcModVariables.PlayerVariables v) {
            float weed = normalize((float) v.concWeed, 16.0F, 30.0F);
            float benzos = normalize((float) v.concBenzos, 5.0F, 14.0F);
            float opiate = normalize((float) v.concOpiate, 10.0F, 18.0F);
            // Opiates and benzos weigh most. Benzos 14 (1.0 * 0.72) plus opiate 14 (0.5 * 0.78)
            // gives 1.11, clamped to 1.
            return Mth.clamp(weed * 0.34F + benzos * 0.72F + opiate * 0.78F, 0.0F, 1.0F);
        }

        private static void updateDrugSignatures(RtcModVariables.PlayerVariables v, float time) {
            float cocaine = normalize((float) v.concCocaine, 3.8F, 12.0F);
            float stimulant = normalize((float) v.concStimulant, 6.5F, 14.0F);
            float nicotine = normalize((float) v.concTobacco, 8.0F, 16.0F);
            float meth = normalize((float) v.concMeth, 7.0F, 20.0F);
            float bupropion = normalize((float) v.concBupropion, 1.25F, 4.0F);
            // Each tremor target is drug level times a wave, eased in at the rise rate and out at
            // the fall rate; cocaine keeps an 18% floor.
            cocaineTremor = approach(cocaineTremor, cocaine * (0.18F + 0.82F * waveEnvelope(time, 0.043F, 0.071F)), 0.080F, 0.120F);
            stimulantTremor = approach(stimulantTremor, stimulant * (0.55F + 0.45F * waveEnvelope(time + 31.0F, 0.019F, 0.027F)), 0.050F, 0.080F);
            nicotineTremor = approach(nicotineTremor, nicotine * (0.30F + 0.70F * waveEnvelope(time + 73.0F, 0.026F, 0.039F)), 0.040F, 0.090F);
            bupropionTremor = approach(bupropionTremor, bupropion * waveEnvelope(time + 157.0F, 0.011F, 0.021F), 0.025F, 0.050F);
            methTweak = approach(methTweak, meth * waveEnvelope(time + 113.0F, 0.008F, 0.015F), 0.025F, 0.045F);
            tremorEnvelope = Mth.clamp(cocaineTremor + stimulantTremor + nicotineTremor + bupropionTremor + methTweak, 0.0F, 2.4F);
        }

        private static void updateNodding(RtcModVariables.PlayerVariables v, float time) {
            float opiate = normalize((float) v.concOpiate, 10.0F, 16.0F);
            float benzo = normalize((float) v.concBenzos, 8.0F, 14.0F);
            float wave = waveEnvelope(time + 211.0F, 0.0062F, 0.0091F);
            // Squaring the wave makes nodding come in occasional deep peaks rather than steadily;
            // the slow wave's period is about 1013 ticks.
            float target = Mth.clamp(opiate + benzo * 0.72F, 0.0F, 1.0F) * wave * wave;
            nodEnvelope = approach(nodEnvelope, target, 0.012F, 0.025F);
        }

        private static void applyNodLook(LocalPlayer player) {
            // Ignores nodEnvelope up to 0.08 and then smoothsteps, so nodding starts gently.
            float active = Mth.clamp((nodEnvelope - 0.08F) / 0.92F, 0.0F, 1.0F);
            active = active * active * (3.0F - 2.0F * active);
            if (active <= 0.0001F)
                return;
            // Pulls pitch down 0.055..0.395 degrees per tick, never past 89.5.
            float downwardPull = 0.055F + active * 0.34F;
            player.setXRot(Math.min(89.5F, player.getXRot() + downwardPull));
        }

        private static void updateParanoia(LocalPlayer player, RtcModVariables.PlayerVariables v) {
            float meth = normalize((float) v.concMeth, 11.0F, 22.0F);
            float cannabis = normalize((float) v.concWeed, 25.0F, 38.0F);
            float strength = Mth.clamp(meth + cannabis * 0.55F, 0.0F, 1.0F);
            // A 900-tick cycle, offset per player by the UUID hash, with a 90-tick active window
            // at phases 120..209.
            int phase = Math.floorMod(player.tickCount + player.getUUID().hashCode(), 900);
            boolean activeWindow = phase >= 120 && phase < 210 && strength > 0.0F;
            float targetYaw = 0.0F;
            float targetPitch = 0.0F;
            if (activeWindow) {
                LivingEntity target = player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(12.0), entity -> entity != player && entity.isAlive()
                        && player.hasLineOfSight(entity)).stream().min((a, b) -> Double.compare(a.distanceToSqr(player), b.distanceToSqr(player))).orElse(null);
                if (target != null) {
                    Vec3 to = target.getEyePosition().subtract(player.getEyePosition());
                    float targetWorldYaw = (float) (Mth.atan2(to.z, to.x) * 57.2957763671875D) - 90.0F;
                    float targetWorldPitch = (float) -(Mth.atan2(to.y, to.horizontalDistance()) * 57.2957763671875D);
                    // The glance toward the nearest visible entity within 12 blocks is capped at 3
                    // degrees of yaw and 2 of pitch, then scaled by strength.
                    targetYaw = Mth.clamp(Mth.wrapDegrees(targetWorldYaw - player.getYRot()), -3.0F, 3.0F) * strength;
                    targetPitch = Mth.clamp(targetWorldPitch - player.getXRot(), -2.0F, 2.0F) * strength;
                }
            }
            paranoiaYaw = approach(paranoiaYaw, targetYaw, 0.025F, 0.045F);
            paranoiaPitch = approach(paranoiaPitch, targetPitch, 0.025F, 0.045F);
        }

        private static void maybePlayCannabisHallucination(LocalPlayer player, RtcModVariables.PlayerVariables v) {
            if (v.concWeed < 25.0D)
                return;
            // At most once per 1800 ticks, and only when concWeed is at least 25; the UUID hash
            // times 7 shifts which tick it falls on.
            int phase = Math.floorMod(player.tickCount + player.getUUID().hashCode() * 7, 1800);
            if (phase == 0)
                player.playSound(SoundEvents.AMBIENT_CAVE.value(), 0.22F, 0.72F + player.getRandom().nextFloat() * 0.35F);
        }

        private static float normalize(float value, float onset, float full) {
            // Linear from onset to full: concCocaine 7.9 gives (7.9 - 3.8) / 8.2 = 0.5.
            return Mth.clamp((value - onset) / (full - onset), 0.0F, 1.0F);
        }

        private static float waveEnvelope(float time, float slow, float fast) {
            // Two sines mapped to 0..1 and multiplied beat irregularly; the result always lies in
            // 0.15..1.
            float a = 0.5F + 0.5F * Mth.sin(time * slow);
            float b = 0.5F + 0.5F * Mth.sin(time * fast + 2.1F);
            return Mth.clamp(0.15F + a * b * 0.85F, 0.0F, 1.0F);
        }

        private static float layeredTremor(float time) {
            // Weights sum to 1, so the magnitude never exceeds 1.
            return Mth.sin(time * 1.73F) * 0.52F + Mth.sin(time * 2.91F + 1.2F) * 0.31F + Mth.sin(time * 4.37F + 2.7F) * 0.17F;
        }

        private static float cocaineBurst(float time) {
            // The gate opens only when the sine exceeds 0.15 and is full from about 0.71, so
            // cocaine tremor comes in bursts roughly every 88 ticks.
            float gate = Mth.clamp((Mth.sin(time * 0.071F) - 0.15F) * 1.8F, 0.0F, 1.0F);
            return layeredTremor(time * 1.34F) * gate;
        }

        private static float approach(float current, float target, float rise, float fall) {
            // Exponential easing with separate rates. From 0 toward 1 at rise 0.08 it gives 0.08,
            // then 0.154, and so on.
            return current + (target - current) * (target > current ? rise : fall);
        }

        private static void reset() {
            // hideGui is restored before seizureLastTick is cleared, so the saved setting is not
            // lost.
            restoreHideGui(Minecraft.getInstance());
            tremorEnvelope = 0.0F;
            drunkEnvelope = 0.0F;
            methTweak = 0.0F;
            bupropionTremor = 0.0F;
            nicotineTremor = 0.0F;
            stimulantTremor = 0.0F;
            cocaineTremor = 0.0F;
            paranoiaPitch = 0.0F;
            paranoiaYaw = 0.0F;
            nodEnvelope = 0.0F;
            pcpFocusRoll = 0.0F;
            pcpFocusZoom = 0.0F;
            pcpClientTargetId = null;
            cameraPitchVelocity = 0.0F;
            cameraYawVelocity = 0.0F;
            initialized = false;
            seizureLastTick = false;
        }

        private static void restoreHideGui(Minecraft minecraft) {
            // Restores only what a seizure captured, so a GUI setting the user changed outside a
            // seizure is never overwritten and repeated calls do nothing.
            if (!capturedHideGui)
                return;
            minecraft.options.hideGui = previousHideGui;
            capturedHideGui = false;
        }
    }
}
