/*
 * Routes gluon gun firing between client and server and plays its feedback. On the client,
 * ClientInput turns an attack press with a gluon gun in the main hand, or a use press with one in
 * the off hand, into a FirePayload, at most once per press. The server handler re-checks the held
 * item and runs the matching fire procedure. successfulShot, dryFire and shutdown send the shooter
 * a payload that is played relative to the listener, and play a world sound at an estimated hand
 * position for other players. Each payload codec reads its fields in the order it writes them.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.item.GluonGunItem;
import net.mcreator.rtc.item.SuperchargedGluonGunItem;
import net.mcreator.rtc.procedures.ItemGluonGunTestRightclickedProcedure;
import net.mcreator.rtc.procedures.ItemSuperchargedGluonGunTestRightclickedProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rtc")
public final class GluonGunController {
    /**
     * Codes carried in HandSoundPayload.kind; the client maps SOUND_SHUTDOWN to the shutdown sound
     * and every other value to the dry-fire sound.
     */
    private static final int SOUND_DRY_FIRE = 0;
    private static final int SOUND_SHUTDOWN = 1;
    private static final ResourceLocation SHOOT_SOUND = soundId("gluon_gun_shoot");
    private static final ResourceLocation WHINE_SOUND = soundId("gluon_gun_whine");
    private static final ResourceLocation DRY_FIRE_SOUND = soundId("gluon_gun_dryfire");
    private static final ResourceLocation SHUTDOWN_SOUND = soundId("gluon_gun_off");

    private GluonGunController() {
    }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Registers one client-to-server payload (FirePayload) and two server-to-client payloads
        // under a shared version string.
        event.registrar("gluon-gun-controller-1")
                .playToServer(FirePayload.TYPE, FirePayload.STREAM_CODEC, GluonGunController::handleFire)
                .playToClient(ShotFeedbackPayload.TYPE, ShotFeedbackPayload.STREAM_CODEC, GluonGunController::handleShotFeedback)
                .playToClient(HandSoundPayload.TYPE, HandSoundPayload.STREAM_CODEC, GluonGunController::handleHandSound);
    }

    public static boolean isGluonGun(ItemStack stack) {
        return stack.getItem() instanceof GluonGunItem || stack.getItem() instanceof SuperchargedGluonGunItem;
    }

    private static void handleFire(FirePayload payload, IPayloadContext context) {
        // enqueueWork moves the handling onto the main server thread before the player and
        // inventory are read; senders that are not a living, non-spectating ServerPlayer are
        // ignored.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player) || !player.isAlive() || player.isSpectator()) {
                return;
            }
            // The item is read again from the server's copy of the named hand, so a packet naming
            // a hand without a gluon gun runs nothing; the supercharged type is tested first.
            InteractionHand hand = payload.offhand() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
            ItemStack weapon = player.getItemInHand(hand);
            if (weapon.getItem() instanceof SuperchargedGluonGunItem) {
                ItemSuperchargedGluonGunTestRightclickedProcedure.execute(player.level(), player.getX(), player.getY(), player.getZ(), player, hand);
            } else if (weapon.getItem() instanceof GluonGunItem) {
                ItemGluonGunTestRightclickedProcedure.execute(player.level(), player.getX(), player.getY(), player.getZ(), player, hand);
            }
        });
    }

    private static void handleShotFeedback(ShotFeedbackPayload payload, IPayloadContext context) {
        ClientInput.handleShotFeedback(payload, context);
    }

    private static void handleHandSound(HandSoundPayload payload, IPayloadContext context) {
        ClientInput.handleHandSound(payload, context);
    }

    public static void successfulShot(ServerPlayer player, InteractionHand hand, boolean supercharged, float amplitude, Vec3 recoil) {
        // The shooter receives the impulse and sounds as a packet. For the world sounds, lower
        // amplitude gives a higher pitch: amplitude 0.5 gives pitch 1.5.
        PacketDistributor.sendToPlayer(player, new ShotFeedbackPayload(hand == InteractionHand.OFF_HAND, supercharged, amplitude, recoil.x, recoil.y, recoil.z));
        playForOthers(player, hand, SHOOT_SOUND, 0.4F, 2.0F - amplitude);
        playForOthers(player, hand, WHINE_SOUND, 1.2F, 2.0F - amplitude);
    }

    public static void dryFire(ServerPlayer player, InteractionHand hand) {
        PacketDistributor.sendToPlayer(player, new HandSoundPayload(hand == InteractionHand.OFF_HAND, SOUND_DRY_FIRE, 0.1F, 1.0F));
        playForOthers(player, hand, DRY_FIRE_SOUND, 0.1F, 1.0F);
    }

    public static void shutdown(ServerPlayer player, InteractionHand hand) {
        PacketDistributor.sendToPlayer(player, new HandSoundPayload(hand == InteractionHand.OFF_HAND, SOUND_SHUTDOWN, 1.5F, 0.75F));
        playForOthers(player, hand, SHUTDOWN_SOUND, 1.5F, 0.75F);
    }

    /**
     * Passing the shooter as the first argument to Level.playSound leaves that player out of the
     * broadcast. That is why each public method above also sends the shooter a payload to play
     * locally.
     */
    private static void playForOthers(ServerPlayer player, InteractionHand hand, ResourceLocation soundId, float volume, float pitch) {
        Vec3 position = handPosition(player, hand);
        player.level().playSound(player, position.x, position.y, position.z, BuiltInRegistries.SOUND_EVENT.get(soundId), SoundSource.PLAYERS, volume, pitch);
    }

    /** Approximates rest-pose first-person hand positions well enough for positional SFX. */
    private static Vec3 handPosition(Player player, InteractionHand hand) {
        // look × up points to the player's right: facing +Z, (0,0,1) × (0,1,0) = (−1,0,0), which
        // is west, the right-hand side when facing south.
        Vec3 look = player.getLookAngle().normalize();
        Vec3 right = look.cross(new Vec3(0.0, 1.0, 0.0));
        // Looking straight up or down makes the cross product near zero, so the fixed +X axis is
        // used instead of normalizing a zero vector.
        if (right.lengthSqr() < 1.0E-5) {
            right = new Vec3(1.0, 0.0, 0.0);
        } else {
            right = right.normalize();
        }
        // Maps the logical hand to a physical side; the off hand is on the side opposite the main
        // arm.
        boolean handOnRight = hand == InteractionHand.MAIN_HAND
                ? player.getMainArm() == HumanoidArm.RIGHT
                : player.getMainArm() == HumanoidArm.LEFT;
        double side = handOnRight ? 1.0 : -1.0;
        // Offset from the eye: 0.18 blocks forward, 0.48 toward the hand's side and 0.38 down.
        return player.getEyePosition()
                .add(look.scale(0.18))
                .add(right.scale(side * 0.48))
                .add(0.0, -0.38, 0.0);
    }

    private static ResourceLocation soundId(String path) {
        return ResourceLocation.fromNamespaceAndPath("rtc", path);
    }

    @EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
    public static final class ClientInput {
        /**
         * Latches set when a press fires the gun, so holding the key sends only one FirePayload;
         * clientTick clears each one once its key is up.
         */
        private static boolean attackConsumed;
        private static boolean useConsumed;

        private static void handleShotFeedback(ShotFeedbackPayload payload, IPayloadContext context) {
            context.enqueueWork(() -> {
                InteractionHand hand = payload.offhand() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
                Minecraft minecraft = Minecraft.getInstance();
                if (minecraft.player != null) {
                    // Adds the server-computed recoil impulse to the local velocity and flags the
                    // velocity change through hasImpulse.
                    minecraft.player.setDeltaMovement(minecraft.player.getDeltaMovement()
                            .add(payload.impulseX(), payload.impulseY(), payload.impulseZ()));
                    minecraft.player.hasImpulse = true;
                }
                // Same sounds, volumes and pitches the server plays for other players, but
                // attached to the listener through playRelative.
                GluonGunClientEffects.kick(payload.supercharged(), payload.amplitude(), hand);
                playRelative(hand, SHOOT_SOUND, 0.4F, 2.0F - payload.amplitude());
                playRelative(hand, WHINE_SOUND, 1.2F, 2.0F - payload.amplitude());
            });
        }

        private static void handleHandSound(HandSoundPayload payload, IPayloadContext context) {
            context.enqueueWork(() -> {
                InteractionHand hand = payload.offhand() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
                // Only the shutdown code is checked; volume and pitch come straight from the
                // packet.
                ResourceLocation sound = payload.kind() == SOUND_SHUTDOWN ? SHUTDOWN_SOUND : DRY_FIRE_SOUND;
                playRelative(hand, sound, payload.volume(), payload.pitch());
            });
        }

        private static void playRelative(InteractionHand hand, ResourceLocation soundId, float volume, float pitch) {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.player == null) {
                return;
            }
            minecraft.getSoundManager().play(new RelativeHandSound(
                    minecraft.player,
                    hand,
                    BuiltInRegistries.SOUND_EVENT.get(soundId),
                    volume,
                    pitch));
        }

        @SubscribeEvent
        public static void interaction(InputEvent.InteractionKeyMappingTriggered event) {
            Minecraft minecraft = Minecraft.getInstance();
            Player player = minecraft.player;
            // Nothing fires while a screen is open or before a player exists.
            if (player == null || minecraft.screen != null) {
                return;
            }
            // Attack fires only a main-hand gluon gun, and use fires only an off-hand one. The
            // event is cancelled even when the latch is already taken, so a held key keeps the
            // vanilla attack or use from running without sending the packet again.
            if (event.isAttack() && WeaponInputCoordinator.ownsTrigger(player, WeaponInputCoordinator.Family.GLUON, true) && isGluonGun(player.getMainHandItem())) {
                if (!attackConsumed) {
                    attackConsumed = true;
                    PacketDistributor.sendToServer(new FirePayload(false));
                }
                cancel(event);
            } else if (event.isUseItem() && WeaponInputCoordinator.ownsTrigger(player, WeaponInputCoordinator.Family.GLUON, false) && isGluonGun(player.getOffhandItem())) {
                if (!useConsumed) {
                    useConsumed = true;
                    PacketDistributor.sendToServer(new FirePayload(true));
                }
                cancel(event);
            }
        }

        @SubscribeEvent
        public static void clientTick(ClientTickEvent.Post event) {
            Minecraft minecraft = Minecraft.getInstance();
            // Polls key state on every client tick and re-arms each latch on the first tick its
            // key is seen up.
            if (!minecraft.options.keyAttack.isDown()) {
                attackConsumed = false;
            }
            if (!minecraft.options.keyUse.isDown()) {
                useConsumed = false;
            }
        }

        private static void cancel(InputEvent.InteractionKeyMappingTriggered event) {
            // Suppresses the arm swing animation as well as the vanilla action.
            event.setSwingHand(false);
            event.setCanceled(true);
        }

        private static final class RelativeHandSound extends AbstractSoundInstance {
            private RelativeHandSound(Player player, InteractionHand hand, SoundEvent sound, float volume, float pitch) {
                super(sound, SoundSource.PLAYERS, player.getRandom());
                boolean handOnRight = hand == InteractionHand.MAIN_HAND
                        ? player.getMainArm() == HumanoidArm.RIGHT
                        : player.getMainArm() == HumanoidArm.LEFT;
                // With relative set, these coordinates are an offset from the listener, and
                // Attenuation.NONE keeps the volume from falling off with distance; x is ±0.34 by
                // the hand's physical side.
                this.x = handOnRight ? 0.34 : -0.34;
                this.y = -0.22;
                this.z = -0.30;
                this.volume = volume;
                this.pitch = pitch;
                this.looping = false;
                this.delay = 0;
                this.relative = true;
                this.attenuation = SoundInstance.Attenuation.NONE;
            }
        }
    }

    public record FirePayload(boolean offhand) implements CustomPacketPayload {
        /**
         * soundId only builds an rtc-namespaced id, so it also builds the payload type ids.
         */
        public static final Type<FirePayload> TYPE = new Type<>(soundId("gluon_gun_fire"));
        /**
         * A single boolean, true meaning the off hand.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, FirePayload> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> buffer.writeBoolean(payload.offhand),
                buffer -> new FirePayload(buffer.readBoolean()));

        @Override
        public Type<FirePayload> type() {
            return TYPE;
        }
    }

    public record ShotFeedbackPayload(
            boolean offhand,
            boolean supercharged,
            float amplitude,
            double impulseX,
            double impulseY,
            double impulseZ
    ) implements CustomPacketPayload {
        public static final Type<ShotFeedbackPayload> TYPE = new Type<>(soundId("gluon_gun_shot_feedback"));
        /**
         * The reader must take the fields in the exact write order: two booleans, a float, then
         * three doubles.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, ShotFeedbackPayload> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> {
                    buffer.writeBoolean(payload.offhand);
                    buffer.writeBoolean(payload.supercharged);
                    buffer.writeFloat(payload.amplitude);
                    buffer.writeDouble(payload.impulseX);
                    buffer.writeDouble(payload.impulseY);
                    buffer.writeDouble(payload.impulseZ);
                },
                buffer -> new ShotFeedbackPayload(
                        buffer.readBoolean(),
                        buffer.readBoolean(),
                        buffer.readFloat(),
                        buffer.readDouble(),
                        buffer.readDouble(),
                        buffer.readDouble()));

        @Override
        public Type<ShotFeedbackPayload> type() {
            return TYPE;
        }
    }

    public record HandSoundPayload(boolean offhand, int kind, float volume, float pitch) implements CustomPacketPayload {
        public static final Type<HandSoundPayload> TYPE = new Type<>(soundId("gluon_gun_hand_sound"));
        public static final StreamCodec<RegistryFriendlyByteBuf, HandSoundPayload> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> {
                    buffer.writeBoolean(payload.offhand);
                    // kind is sent as a VarInt, so it must be read back with readVarInt.
                    buffer.writeVarInt(payload.kind);
                    buffer.writeFloat(payload.volume);
                    buffer.writeFloat(payload.pitch);
                },
                buffer -> new HandSoundPayload(
                        buffer.readBoolean(),
                        buffer.readVarInt(),
                        buffer.readFloat(),
                        buffer.readFloat()));

        @Override
        public Type<HandSoundPayload> type() {
            return TYPE;
        }
    }
}
