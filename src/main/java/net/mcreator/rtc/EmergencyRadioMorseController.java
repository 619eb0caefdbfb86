/*
 * Runs a per-dimension Morse radio network on the server and plays its tones on the client. Radio
 * blocks register through tickRadio. Players key a channel with control packets sent from the
 * radio screen, and reactors queue automated text broadcasts. All of this lives in a
 * DimensionState per ServerLevel and advances once per level tick. Key presses and automated
 * symbols become gate on/off tone packets for nearby block receivers and for players carrying a
 * portable radio, while decoded letters build a shared transcript that is pushed to open radio
 * screens as snapshots. On the client, tone packets drive fading looping sounds, and snapshots are
 * cached per radio position for the screen to read.
 */
package net.mcreator.rtc;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.mcreator.rtc.block.entity.EmergencyRadioBlockEntity;
import net.mcreator.rtc.block.entity.NuclearReactorBlockEntity;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModSounds;
import net.mcreator.rtc.network.RtcModVariables;
import net.mcreator.rtc.world.inventory.GUIEASRADIOMenu;
import net.mcreator.rtc.world.inventory.GUINuclearReactorMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "rtc")
public final class EmergencyRadioMorseController {
    /**
     * Key in a radio's persistent data holding its frequency in tenths, so 1000 is shown as 100.0
     * by formatFrequency; a missing or non-positive value falls back to DEFAULT_FREQUENCY.
     */
    public static final String FREQUENCY_TAG = "rtcMorseFrequencyTenths";
    public static final String UNIT_TICKS_TAG = "rtcMorseUnitTicks";
    /**
     * Reactor telemetry frequency in tenths; unlike the radio key, a missing or zero value means
     * telemetry is off rather than a default channel.
     */
    public static final String REACTOR_FREQUENCY_TAG = "rtcReactorTelemetryFrequencyTenths";
    /**
     * All frequencies are tenths, so the range 1..9999 displays as 0.1 to 999.9.
     */
    public static final int DEFAULT_FREQUENCY = 1000;
    public static final int MIN_FREQUENCY = 1;
    public static final int MAX_FREQUENCY = 9999;
    /**
     * Length of one Morse unit in game ticks for manual keying; finishKey and advanceSilence
     * measure dots, letter gaps and word gaps in multiples of it.
     */
    public static final int DEFAULT_UNIT_TICKS = 4;
    public static final int MIN_UNIT_TICKS = 2;
    public static final int MAX_UNIT_TICKS = 8;
    /**
     * A radio not refreshed by tickRadio within this many ticks is pruned by tickDimension and
     * skipped by sendTone even before pruning.
     */
    private static final long RADIO_STALE_TICKS = 40L;
    /**
     * A held key that gets no keep-alive or other input for longer than this is released by
     * tickDimension as if KEY_UP had arrived.
     */
    private static final long KEY_WATCHDOG_TICKS = 20L;
    /**
     * Squared distance from the block centre, i.e. 10 blocks, within which a player may send
     * control packets for a radio or reactor.
     */
    private static final double CONTROL_DISTANCE_SQR = 100.0;
    /**
     * Squared range, 48 blocks, within which players receive tone packets for a block receiver.
     */
    private static final double TONE_PACKET_RANGE_SQR = 2_304.0;
    /**
     * The transcript keeps only its newest 384 characters, which stays below the 512-character
     * limit StatePayload uses for it.
     */
    private static final int MAX_TRANSCRIPT_LENGTH = 384;
    /**
     * Automated broadcasts use a one-tick unit, so a dot lasts 1 tick, a dash 3, a letter gap 3
     * and a word gap 7.
     */
    private static final int AUTOMATED_UNIT_TICKS = 1;
    /**
     * Weak keys let an unloaded ServerLevel be collected; onServerStopping also removes entries
     * explicitly.
     */
    private static final Map<ServerLevel, DimensionState> SERVER_STATES = new WeakHashMap<>();
    /**
     * MORSE must stay declared before REVERSE_MORSE, because createReverseMorseMap reads MORSE
     * during static initialisation and would otherwise see null.
     */
    private static final Map<String, Character> MORSE = createMorseMap();
    private static final Map<Character, String> REVERSE_MORSE = createReverseMorseMap();

    private EmergencyRadioMorseController() {
    }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Registers one client-to-server control payload and three server-to-client payloads
        // carrying tones and screen state, all under this version string.
        PayloadRegistrar registrar = event.registrar("emergency-radio-morse-1");
        registrar.playToServer(ControlPayload.TYPE, ControlPayload.STREAM_CODEC, EmergencyRadioMorseController::handleControl);
        registrar.playToClient(TonePayload.TYPE, TonePayload.STREAM_CODEC, EmergencyRadioMorseController::handleTone);
        registrar.playToClient(PortableTonePayload.TYPE, PortableTonePayload.STREAM_CODEC, EmergencyRadioMorseController::handlePortableTone);
        registrar.playToClient(StatePayload.TYPE, StatePayload.STREAM_CODEC, EmergencyRadioMorseController::handleState);
    }

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        // Only server levels carry channel state; client level ticks are ignored here.
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            tickDimension(serverLevel);
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Drops every level belonging to the stopping server, so a later server in the same
        // process starts with empty channels and radios.
        SERVER_STATES.entrySet().removeIf(entry -> entry.getKey().getServer() == event.getServer());
    }

    /**
     * Registers or refreshes a radio as a receiver. It copies the radio's current frequency and
     * mute flag and stamps lastSeenTick, so it must be called at least every 40 ticks for the
     * radio to keep hearing tones. Positions that are not emergency radios are ignored.
     */
    public static void tickRadio(ServerLevel level, BlockPos radioPos) {
        BlockEntity blockEntity = level.getBlockEntity(radioPos);

        if (!(blockEntity instanceof EmergencyRadioBlockEntity)) {
            return;
        }

        DimensionState state = state(level);
        // The key is stored in a map, so an immutable copy is kept in case the caller passes a
        // mutable position.
        BlockPos immutablePos = radioPos.immutable();
        RadioEntry entry = state.radios.computeIfAbsent(immutablePos, ignored -> new RadioEntry());

        entry.frequency = frequency(blockEntity);
        // A missing "muted" flag reads as false, so new radios are audible.
        entry.muted = blockEntity.getPersistentData().getBoolean("muted");
        entry.lastSeenTick = level.getGameTime();
    }

    /**
     * Silences this radio's speaker for whatever is running on its channel and marks its entry
     * muted so sendTone skips it. The next tickRadio rereads the stored mute flag, so this lasts
     * only until then unless that flag is set too.
     */
    public static void stopReceiverAudio(ServerLevel level, BlockPos radioPos) {
        if (level == null || radioPos == null) {
            return;
        }

        BlockEntity blockEntity = level.getBlockEntity(radioPos);
        // Uses get rather than state so that no dimension state is created for a level that has
        // never had a radio.
        DimensionState state = SERVER_STATES.get(level);

        if (!(blockEntity instanceof EmergencyRadioBlockEntity) || state == null) {
            return;
        }

        ChannelState channel = state.channels.get(frequency(blockEntity));
        if (channel != null) {
            // sendToneAtReceiver ignores a transmission id of 0, so nothing is sent when the
            // channel has never transmitted.
            sendToneAtReceiver(level, radioPos, channel.transmissionId, false, true);
        }

        RadioEntry entry = state.radios.get(radioPos);
        if (entry != null) {
            entry.muted = true;
        }
    }

    /**
     * Reads the stored frequency; 0 (also the value for a missing tag) or a negative value gives
     * 1000, and anything else is clamped, e.g. 12000 becomes 9999.
     */
    public static int frequency(BlockEntity blockEntity) {
        if (blockEntity == null) {
            return DEFAULT_FREQUENCY;
        }

        int value = blockEntity.getPersistentData().getInt(FREQUENCY_TAG);
        return value <= 0 ? DEFAULT_FREQUENCY : clampFrequency(value);
    }

    /**
     * Same pattern for the unit length: missing gives 4, 1 is raised to 2 and 20 is lowered to 8.
     */
    public static int unitTicks(BlockEntity blockEntity) {
        if (blockEntity == null) {
            return DEFAULT_UNIT_TICKS;
        }

        int value = blockEntity.getPersistentData().getInt(UNIT_TICKS_TAG);
        return value <= 0 ? DEFAULT_UNIT_TICKS : clampUnitTicks(value);
    }

    /**
     * Returns 0 for a missing, zero or negative tag, meaning no telemetry, and otherwise a clamped
     * frequency.
     */
    public static int reactorFrequency(BlockEntity blockEntity) {
        if (blockEntity == null) {
            return 0;
        }

        int value = blockEntity.getPersistentData().getInt(REACTOR_FREQUENCY_TAG);
        return value <= 0 ? 0 : clampFrequency(value);
    }

    public static int clampFrequency(int value) {
        return Math.max(MIN_FREQUENCY, Math.min(MAX_FREQUENCY, value));
    }

    public static int clampUnitTicks(int value) {
        return Math.max(MIN_UNIT_TICKS, Math.min(MAX_UNIT_TICKS, value));
    }

    /**
     * Splits tenths into whole and tenth digits after clamping, e.g. 1000 gives "100.0", 5 gives
     * "0.5" and 0 is raised to 1 and gives "0.1". Locale.ROOT keeps the output free of
     * locale-specific formatting.
     */
    public static String formatFrequency(int frequency) {
        int clamped = clampFrequency(frequency);
        return String.format(Locale.ROOT, "%d.%d", clamped / 10, clamped % 10);
    }

    /**
     * A channel counts as busy while a player holds it or an automated broadcast is running; a
     * level with no state has no busy channels.
     */
    public static boolean isFrequencyBusy(ServerLevel level, int frequency) {
        DimensionState state = SERVER_STATES.get(level);
        if (state == null) {
            return false;
        }

        ChannelState channel = state.channels.get(clampFrequency(frequency));
        return channel != null && (channel.transmitter != null || channel.automated != null);
    }

    /**
     * Id 0 combined with terminate is the signal acceptPortable treats as an unconditional stop of
     * the portable tone, whatever transmission it belongs to.
     */
    public static void stopPortableTone(ServerPlayer player) {
        if (player != null) {
            PacketDistributor.sendToPlayer(player, new PortableTonePayload(0L, false, true));
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static void requestState(BlockPos radioPos) {
        // Asks the server to reply with a StatePayload for this radio; the reply lands in
        // ClientState, where clientSnapshot reads it.
        PacketDistributor.sendToServer(new ControlPayload(ControlAction.REQUEST, radioPos, 0, 0));
    }

    @OnlyIn(Dist.CLIENT)
    public static void setConfig(BlockPos radioPos, int frequency, int unitTicks) {
        // Values are sent as entered; the server clamps both before storing them.
        PacketDistributor.sendToServer(new ControlPayload(ControlAction.CONFIG, radioPos, frequency, unitTicks));
    }

    @OnlyIn(Dist.CLIENT)
    public static void setReactorFrequency(BlockPos reactorPos, int frequency) {
        // A negative frequency is sent as 0, which the server treats as turning telemetry off; the
        // unit field is not read by the server for this action.
        PacketDistributor.sendToServer(new ControlPayload(ControlAction.REACTOR_CONFIG, reactorPos, Math.max(0, frequency), 1));
    }

    @OnlyIn(Dist.CLIENT)
    public static void keyDown(BlockPos radioPos) {
        PacketDistributor.sendToServer(new ControlPayload(ControlAction.KEY_DOWN, radioPos, 0, 0));
    }

    @OnlyIn(Dist.CLIENT)
    public static void keyUp(BlockPos radioPos) {
        PacketDistributor.sendToServer(new ControlPayload(ControlAction.KEY_UP, radioPos, 0, 0));
    }

    @OnlyIn(Dist.CLIENT)
    public static void keyKeepAlive(BlockPos radioPos) {
        // Sent while the key is held; if none arrive for over 20 ticks, the server watchdog
        // releases the key.
        PacketDistributor.sendToServer(new ControlPayload(ControlAction.KEY_KEEPALIVE, radioPos, 0, 0));
    }

    @OnlyIn(Dist.CLIENT)
    public static ClientSnapshot clientSnapshot(BlockPos radioPos) {
        // Returns EMPTY until a snapshot arrives. Its revision of Long.MIN_VALUE is below any
        // revision the server sends, since server revisions start at 0 and only grow.
        return ClientState.snapshots.getOrDefault(radioPos.asLong(), ClientSnapshot.EMPTY);
    }

    /**
     * Replaces any broadcast from this reactor. It first removes the reactor's queued items and
     * aborts its running one on every channel. Then, given a positive frequency and a message, it
     * normalises the text and queues it, so passing 0 or null only cancels. The immediate
     * tickAutomated call starts the broadcast in the same tick if the channel is idle.
     */
    public static void queueReactorTelemetry(ServerLevel level, BlockPos reactorPos, int frequencyTenths, String warningMessage) {
        if (level == null || reactorPos == null) {
            return;
        }

        DimensionState state = state(level);
        BlockPos source = reactorPos.immutable();
        // Drop any pending or running broadcast from this source before queueing a new one
        for (ChannelState channel : state.channels.values()) {
            channel.automatedQueue.removeIf(transmission -> source.equals(transmission.sourcePos));
            if (channel.automated != null && source.equals(channel.automated.sourcePos)) {
                abortAutomated(level, state, channel);
            }
        }

        if (frequencyTenths <= 0 || warningMessage == null) {
            return;
        }

        String message = normalizeAutomatedMessage(warningMessage);
        // Normalisation can leave nothing, e.g. "!!!" becomes an empty string, which is not
        // queued.
        if (message.isEmpty()) {
            return;
        }

        // Telemetry channels share the same map as manual channels, so a reactor and players tuned
        // to one frequency use one ChannelState.
        ChannelState channel = state.channels.computeIfAbsent(clampFrequency(frequencyTenths), ChannelState::new);
        channel.automatedQueue.addLast(new AutomatedTransmission(source, message));
        tickAutomated(level, state, channel, level.getGameTime());
    }

    private static void handleControl(ControlPayload payload, IPayloadContext context) {
        // Payload handlers run off the main thread, so the work touching levels and static maps is
        // moved onto it.
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                handleControl(player, payload);
            }
        });
    }

    private static void handleControl(ServerPlayer player, ControlPayload payload) {
        ServerLevel level = player.serverLevel();
        BlockPos radioPos = payload.radioPos();

        // The position here is a reactor, which validControlTarget would reject as not being a
        // radio, so this action branches off first.
        if (payload.action() == ControlAction.REACTOR_CONFIG) {
            handleReactorConfig(player, radioPos, payload.frequency());
            return;
        }

        if (!validControlTarget(player, radioPos)) {
            return;
        }

        BlockEntity blockEntity = level.getBlockEntity(radioPos);
        DimensionState state = state(level);
        // Refreshes the sender's own radio in the registry before any tone fan-out, so its stored
        // frequency and mute flag are current.
        tickRadio(level, radioPos);
        int currentFrequency = frequency(blockEntity);
        // This is the channel of the radio's current frequency, i.e. the old one when handling
        // CONFIG.
        ChannelState channel = state.channels.computeIfAbsent(currentFrequency, ChannelState::new);
        long now = level.getGameTime();

        switch (payload.action()) {
            case REQUEST -> sendSnapshot(player, radioPos);
            case CONFIG -> {
                int targetFrequency = clampFrequency(payload.frequency());
                int unitTicks = clampUnitTicks(payload.unitTicks());

                // If this player is transmitting from this radio, the transmission is dropped
                // before retuning so the old channel is not left held by a radio that no longer
                // listens to it.
                if (radioPos.equals(channel.sourcePos) && player.getUUID().equals(channel.transmitter)) {
                    abortChannel(level, state, channel);
                }

                // Cuts this radio's own speaker for the old channel's transmission.
                sendToneAtReceiver(level, radioPos, channel.transmissionId, false, true);
                blockEntity.getPersistentData().putInt(FREQUENCY_TAG, targetFrequency);
                blockEntity.getPersistentData().putInt(UNIT_TICKS_TAG, unitTicks);
                blockEntity.setChanged();
                level.sendBlockUpdated(radioPos, blockEntity.getBlockState(), blockEntity.getBlockState(), 3);
                // Passes both the old and new frequency along, because the stored tag was already
                // overwritten above.
                RadioStationController.onRadioFrequencyChanged(level, radioPos, player.getUUID(), currentFrequency, targetFrequency);
                // Runs again so the registry entry carries the new frequency before any further
                // tone fan-out.
                tickRadio(level, radioPos);
                // Both the old and new channel's open screens are refreshed, since each now has
                // one radio more or one fewer.
                broadcastChannelState(level, currentFrequency);
                broadcastChannelState(level, targetFrequency);
                sendSnapshot(player, radioPos);
            }
            case KEY_DOWN -> beginKey(level, state, channel, player, radioPos, now, unitTicks(blockEntity));
            case KEY_UP -> {
                // Only the owning player at the owning radio can release the key; any other KEY_UP
                // is ignored.
                if (ownsChannel(channel, player, radioPos) && channel.keyDown) {
                    finishKey(level, state, channel, now);
                }
            }
            case KEY_KEEPALIVE -> {
                if (ownsChannel(channel, player, radioPos) && channel.keyDown) {
                    // Refreshes the watchdog and resends gate on, so client tone loops are
                    // refreshed and do not reach their 35-tick fade-out during a long press.
                    channel.lastInputTick = now;
                    sendTone(level, state, channel, true, false);
                }
            }
            // Already handled before validation, so there is nothing to do here.
            case REACTOR_CONFIG -> {
            }
        }
    }

    private static void handleReactorConfig(ServerPlayer player, BlockPos reactorPos, int requestedFrequency) {
        if (!validReactorControlTarget(player, reactorPos)) {
            return;
        }

        ServerLevel level = player.serverLevel();
        BlockEntity blockEntity = level.getBlockEntity(reactorPos);
        // Zero or negative requests become 0 (off); other values are clamped, e.g. 12000 becomes
        // 9999.
        int frequency = requestedFrequency <= 0 ? 0 : clampFrequency(requestedFrequency);

        if (frequency == 0) {
            // Removing the tag makes reactorFrequency read 0 for this reactor.
            blockEntity.getPersistentData().remove(REACTOR_FREQUENCY_TAG);
        } else {
            blockEntity.getPersistentData().putInt(REACTOR_FREQUENCY_TAG, frequency);
        }

        blockEntity.setChanged();
        level.sendBlockUpdated(reactorPos, blockEntity.getBlockState(), blockEntity.getBlockState(), 3);
        // Re-queues the reactor's current heat message on the new frequency; with 0 this only
        // cancels any broadcast it already had.
        queueReactorTelemetry(level, reactorPos, frequency, currentReactorMessage(blockEntity));
    }

    /**
     * Accepts a control packet only for a loaded emergency radio whose menu the player currently
     * has open at exactly this position, within 10 blocks of its centre. The chunk check runs
     * before the block entity lookup.
     */
    private static boolean validControlTarget(ServerPlayer player, BlockPos radioPos) {
        if (radioPos == null || !player.serverLevel().hasChunkAt(radioPos)) {
            return false;
        }

        if (!(player.serverLevel().getBlockEntity(radioPos) instanceof EmergencyRadioBlockEntity)) {
            return false;
        }

        return player.containerMenu instanceof GUIEASRADIOMenu menu
            && menu.x == radioPos.getX()
            && menu.y == radioPos.getY()
            && menu.z == radioPos.getZ()
            && player.distanceToSqr(radioPos.getX() + 0.5D, radioPos.getY() + 0.5D, radioPos.getZ() + 0.5D) <= CONTROL_DISTANCE_SQR;
    }

    /**
     * Same checks as validControlTarget, but for a reactor block entity and the reactor menu.
     */
    private static boolean validReactorControlTarget(ServerPlayer player, BlockPos reactorPos) {
        if (reactorPos == null || !player.serverLevel().hasChunkAt(reactorPos)) {
            return false;
        }

        if (!(player.serverLevel().getBlockEntity(reactorPos) instanceof NuclearReactorBlockEntity)) {
            return false;
        }

        return player.containerMenu instanceof GUINuclearReactorMenu menu
            && menu.x == reactorPos.getX()
            && menu.y == reactorPos.getY()
            && menu.z == reactorPos.getZ()
            && player.distanceToSqr(reactorPos.getX() + 0.5D, reactorPos.getY() + 0.5D, reactorPos.getZ() + 0.5D) <= CONTROL_DISTANCE_SQR;
    }

    /**
     * Starts a press. The channel may already be claimed by this player from earlier presses
     * within the same word.
     */
    private static void beginKey(ServerLevel level, DimensionState state, ChannelState channel, ServerPlayer player,
                                 BlockPos radioPos, long now, int unitTicks) {
        // Settles any letter or word gap that elapsed since the last release before judging the
        // press; a finished word frees the channel here, so it can be claimed anew.
        advanceSilence(level, state, channel, now);

        // Someone else holds the channel, or an automated broadcast is running, so the press is
        // refused and the player just gets a snapshot showing the channel as busy.
        if (channel.automated != null
            || channel.transmitter != null && !ownsChannel(channel, player, radioPos)) {
            sendSnapshot(player, radioPos);
            return;
        }

        // A repeated KEY_DOWN while held is ignored, which keeps the original keyDownTick.
        if (channel.keyDown) {
            return;
        }

        // Only the first press of a transmission claims the channel and takes a new id; later
        // presses in the same word reuse the id, so clients keep the same tone loop.
        if (channel.transmitter == null) {
            channel.transmitter = player.getUUID();
            channel.sourcePos = radioPos.immutable();
            channel.transmissionId = ++state.nextTransmissionId;
        }

        channel.unitTicks = clampUnitTicks(unitTicks);
        // A press before the seven-unit word gap keeps the current word going, so the pending
        // space is cancelled.
        channel.wordSpacePending = false;
        channel.keyDown = true;
        channel.keyDownTick = now;
        channel.lastInputTick = now;
        channel.revision++;
        sendTone(level, state, channel, true, false);
        broadcastChannelState(level, channel.frequency);
    }

    private static void finishKey(ServerLevel level, DimensionState state, ChannelState channel, long now) {
        // Elapsed time is at least 1 tick. With a unit of 4, a 7-tick press gives '.' and an
        // 8-tick press gives '-'.
        long elapsed = Math.max(1L, now - channel.keyDownTick);
        // A press shorter than two units counts as a dot, anything longer as a dash
        channel.symbols.append(elapsed < channel.unitTicks * 2L ? '.' : '-');

        // Keeps the newest 8 symbols. No code in MORSE is longer than 6, so anything this long
        // will decode as '?'.
        if (channel.symbols.length() > 8) {
            channel.symbols.delete(0, channel.symbols.length() - 8);
        }

        channel.keyDown = false;
        channel.lastReleaseTick = now;
        channel.lastInputTick = now;
        channel.revision++;
        sendTone(level, state, channel, false, false);
        broadcastChannelState(level, channel.frequency);
    }

    private static boolean ownsChannel(ChannelState channel, ServerPlayer player, BlockPos radioPos) {
        return player.getUUID().equals(channel.transmitter) && radioPos.equals(channel.sourcePos);
    }

    /**
     * Runs once per level tick. It prunes radios that went stale or were removed, releases keys
     * whose keep-alives stopped, then lets each channel settle silence gaps and step its automated
     * broadcast.
     */
    private static void tickDimension(ServerLevel level) {
        DimensionState state = SERVER_STATES.get(level);
        if (state == null) {
            return;
        }

        long now = level.getGameTime();
        Iterator<Map.Entry<BlockPos, RadioEntry>> radios = state.radios.entrySet().iterator();

        while (radios.hasNext()) {
            Map.Entry<BlockPos, RadioEntry> entry = radios.next();
            // Also removes entries whose block is no longer an emergency radio, even if it was
            // seen recently.
            if (now - entry.getValue().lastSeenTick > RADIO_STALE_TICKS
                || !(level.getBlockEntity(entry.getKey()) instanceof EmergencyRadioBlockEntity)) {
                radios.remove();
            }
        }

        for (ChannelState channel : state.channels.values()) {
            if (channel.keyDown && now - channel.lastInputTick > KEY_WATCHDOG_TICKS) {
                finishKey(level, state, channel, now);
            }

            advanceSilence(level, state, channel, now);
            tickAutomated(level, state, channel, now);
        }
    }

    /**
     * Steps an automated broadcast one action at a time, using automatedNextTick as the time of
     * the next action. While a player holds the channel or a key is down, it waits. For example,
     * "E T" starting at tick t: gate on at t, off at t+1 with 'E' transcribed and a space seen,
     * then 'T' gate on at t+8 and off at t+11.
     */
    private static void tickAutomated(ServerLevel level, DimensionState state, ChannelState channel, long now) {
        if (channel.transmitter != null || channel.keyDown) {
            return;
        }

        if (channel.automated == null) {
            // Starts the next queued broadcast only when none is running, so broadcasts on one
            // channel play one after another in queue order.
            AutomatedTransmission next = channel.automatedQueue.pollFirst();
            if (next == null) {
                return;
            }

            channel.automated = next;
            channel.sourcePos = next.sourcePos;
            channel.transmissionId = ++state.nextTransmissionId;
            channel.unitTicks = AUTOMATED_UNIT_TICKS;
            channel.automatedMessageIndex = 0;
            channel.automatedSymbolIndex = 0;
            channel.automatedGate = false;
            // Set to now so the first symbol can go out in this same call.
            channel.automatedNextTick = now;
            // With -1, advanceSilence returns early, so automated symbols are never decoded as
            // manual input.
            channel.lastReleaseTick = -1L;
            channel.symbols.setLength(0);
            // Separates the new broadcast from earlier transcript text with a single space.
            if (channel.transcript.length() > 0 && channel.transcript.charAt(channel.transcript.length() - 1) != ' ') {
                appendTranscript(channel, ' ');
            }
            channel.revision++;
            broadcastChannelState(level, channel.frequency);
        }

        if (now < channel.automatedNextTick) {
            return;
        }

        String message = channel.automated.message;
        if (channel.automatedMessageIndex >= message.length()) {
            finishAutomated(level, state, channel);
            return;
        }

        char current = message.charAt(channel.automatedMessageIndex);
        // Handles a space reached directly, e.g. one following a skipped character; a run of
        // spaces becomes one transcript space and a 7-tick pause.
        if (current == ' ') {
            if (channel.transcript.length() > 0 && channel.transcript.charAt(channel.transcript.length() - 1) != ' ') {
                appendTranscript(channel, ' ');
            }
            while (channel.automatedMessageIndex < message.length() && message.charAt(channel.automatedMessageIndex) == ' ') {
                channel.automatedMessageIndex++;
            }
            channel.automatedNextTick = now + 7L;
            channel.revision++;
            broadcastChannelState(level, channel.frequency);
            return;
        }

        String code = REVERSE_MORSE.get(current);
        // A character without a Morse code is skipped after a 3-tick pause and leaves no mark in
        // the transcript.
        if (code == null) {
            channel.automatedMessageIndex++;
            channel.automatedNextTick = now + 3L;
            return;
        }

        // The gate is closed, so the next symbol of the current letter starts: dots hold 1 tick,
        // dashes 3.
        if (!channel.automatedGate) {
            char symbol = code.charAt(channel.automatedSymbolIndex);
            channel.symbols.append(symbol);
            channel.automatedGate = true;
            channel.automatedNextTick = now + (symbol == '.' ? 1L : 3L);
            channel.revision++;
            sendTone(level, state, channel, true, false);
            broadcastChannelState(level, channel.frequency);
            return;
        }

        // The gate is open, so the symbol ends and the tone is switched off.
        channel.automatedGate = false;
        sendTone(level, state, channel, false, false);
        channel.automatedSymbolIndex++;

        if (channel.automatedSymbolIndex < code.length()) {
            // A one-tick gap separates symbols within a letter.
            channel.automatedNextTick = now + 1L;
            return;
        }

        // The letter is complete: it is transcribed and the symbol buffer cleared for the next
        // letter.
        appendTranscript(channel, current);
        channel.symbols.setLength(0);
        channel.automatedMessageIndex++;
        channel.automatedSymbolIndex = 0;
        // A following space gets a 7-tick word gap and one transcript space; otherwise a 3-tick
        // letter gap follows.
        if (channel.automatedMessageIndex < message.length() && message.charAt(channel.automatedMessageIndex) == ' ') {
            appendTranscript(channel, ' ');
            while (channel.automatedMessageIndex < message.length() && message.charAt(channel.automatedMessageIndex) == ' ') {
                channel.automatedMessageIndex++;
            }
            channel.automatedNextTick = now + 7L;
        } else {
            channel.automatedNextTick = now + 3L;
        }
        channel.revision++;
        broadcastChannelState(level, channel.frequency);
    }

    /**
     * Ends a broadcast that ran to completion. transmitter is already null for automated
     * broadcasts, so the next queued item can start on a later tick.
     */
    private static void finishAutomated(ServerLevel level, DimensionState state, ChannelState channel) {
        sendTone(level, state, channel, false, true);
        channel.automated = null;
        channel.automatedGate = false;
        channel.symbols.setLength(0);
        channel.sourcePos = null;
        channel.revision++;
        broadcastChannelState(level, channel.frequency);
    }

    /**
     * Does the same cleanup as finishAutomated, but only when a broadcast is running, since
     * queueReactorTelemetry may call it on any channel.
     */
    private static void abortAutomated(ServerLevel level, DimensionState state, ChannelState channel) {
        if (channel.automated == null) {
            return;
        }

        sendTone(level, state, channel, false, true);
        channel.automated = null;
        channel.automatedGate = false;
        channel.symbols.setLength(0);
        channel.sourcePos = null;
        channel.revision++;
        broadcastChannelState(level, channel.frequency);
    }

    /**
     * Decodes manual keying from silence after the last release. It does nothing while the key is
     * held or when no manual release has happened. With a unit of 4 and symbols ".-", a gap of 12
     * ticks appends 'A', and a gap of 28 appends a space and frees the channel.
     */
    private static void advanceSilence(ServerLevel level, DimensionState state, ChannelState channel, long now) {
        if (channel.keyDown || channel.lastReleaseTick < 0L) {
            return;
        }

        long gap = now - channel.lastReleaseTick;
        boolean changed = false;

        // Three units of silence close a letter, seven close the word and free the channel
        if (channel.symbols.length() > 0 && gap >= channel.unitTicks * 3L) {
            // A sequence with no mapping, such as eight dots, is written as '?'.
            Character letter = MORSE.get(channel.symbols.toString());
            appendTranscript(channel, letter == null ? '?' : letter);
            channel.symbols.setLength(0);
            channel.wordSpacePending = true;
            changed = true;
        }

        if (channel.wordSpacePending && gap >= channel.unitTicks * 7L) {
            if (channel.transcript.length() > 0 && channel.transcript.charAt(channel.transcript.length() - 1) != ' ') {
                appendTranscript(channel, ' ');
            }
            channel.wordSpacePending = false;
            // The terminate tone must go out before sourcePos is cleared, because sendTone returns
            // early without a source.
            sendTone(level, state, channel, false, true);
            channel.transmitter = null;
            channel.sourcePos = null;
            changed = true;
        }

        if (changed) {
            channel.revision++;
            broadcastChannelState(level, channel.frequency);
        }
    }

    /**
     * Drops a manual transmission immediately: the key state, partial letter and pending space are
     * discarded, and lastReleaseTick -1 stops advanceSilence from decoding anything left over. The
     * tone is sent before sourcePos is cleared, for the same reason as in advanceSilence.
     */
    private static void abortChannel(ServerLevel level, DimensionState state, ChannelState channel) {
        sendTone(level, state, channel, false, true);
        channel.keyDown = false;
        channel.symbols.setLength(0);
        channel.wordSpacePending = false;
        channel.transmitter = null;
        channel.sourcePos = null;
        channel.lastReleaseTick = -1L;
        channel.revision++;
        broadcastChannelState(level, channel.frequency);
    }

    /**
     * Trims from the front, e.g. reaching 385 characters deletes the oldest one.
     */
    private static void appendTranscript(ChannelState channel, char value) {
        channel.transcript.append(value);
        if (channel.transcript.length() > MAX_TRANSCRIPT_LENGTH) {
            channel.transcript.delete(0, channel.transcript.length() - MAX_TRANSCRIPT_LENGTH);
        }
    }

    /**
     * Fans a gate or terminate signal out to registered block receivers on this frequency that are
     * fresh and unmuted, other than the source radio, and to players whose portable radio is tuned
     * there, charged and unmuted, other than the transmitter. Nothing is sent before a source and
     * a transmission id exist.
     */
    private static void sendTone(ServerLevel level, DimensionState state, ChannelState channel, boolean gate, boolean terminate) {
        if (channel.sourcePos == null || channel.transmissionId == 0L) {
            return;
        }

        long now = level.getGameTime();

        for (Map.Entry<BlockPos, RadioEntry> entry : state.radios.entrySet()) {
            BlockPos receiverPos = entry.getKey();
            RadioEntry radio = entry.getValue();

            if (receiverPos.equals(channel.sourcePos)
                || radio.frequency != channel.frequency
                || radio.muted
                || now - radio.lastSeenTick > RADIO_STALE_TICKS) {
                continue;
            }

            sendToneAtReceiver(level, receiverPos, channel.transmissionId, gate, terminate);
        }

        for (ServerPlayer player : level.players()) {
            RtcModVariables.PlayerVariables variables = player.getData(RtcModVariables.PLAYER_VARIABLES);
            // The portable frequency is stored as a double and rounded to tenths here, with the
            // same non-positive default and clamping as block radios.
            int playerFrequency = (int) Math.round(variables.portableRadioFrequency);
            playerFrequency = playerFrequency <= 0 ? DEFAULT_FREQUENCY : clampFrequency(playerFrequency);
            // The tone is sent only to players with a portable radio anywhere in their inventory.
            boolean carriesReceiver = player.getInventory().contains(stack ->
                !stack.isEmpty() && stack.is(RtcModItems.PORTABLE_RADIO.get()));

            if (!carriesReceiver
                || variables.portableRadioMuted != 0.0
                || variables.emergencyRadioCharge <= 0.0
                || playerFrequency != channel.frequency
                || player.getUUID().equals(channel.transmitter)) {
                continue;
            }

            PacketDistributor.sendToPlayer(player, new PortableTonePayload(channel.transmissionId, gate, terminate));
        }
    }

    /**
     * Sends one receiver's tone to every player within 48 blocks of that receiver's centre. Id 0
     * means no transmission has started, so nothing is sent.
     */
    private static void sendToneAtReceiver(ServerLevel level, BlockPos receiverPos, long transmissionId,
                                           boolean gate, boolean terminate) {
        if (transmissionId == 0L) {
            return;
        }

        TonePayload payload = new TonePayload(receiverPos, transmissionId, gate, terminate);

        for (ServerPlayer player : level.players()) {
            if (player.distanceToSqr(receiverPos.getX() + 0.5D, receiverPos.getY() + 0.5D, receiverPos.getZ() + 0.5D)
                <= TONE_PACKET_RANGE_SQR) {
                PacketDistributor.sendToPlayer(player, payload);
            }
        }
    }

    /**
     * Refreshes only players whose open radio screen is tuned to this frequency, by looking up the
     * position their menu was opened at.
     */
    private static void broadcastChannelState(ServerLevel level, int frequency) {
        for (ServerPlayer player : level.players()) {
            if (!(player.containerMenu instanceof GUIEASRADIOMenu menu)) {
                continue;
            }

            BlockPos radioPos = new BlockPos(menu.x, menu.y, menu.z);
            BlockEntity blockEntity = level.getBlockEntity(radioPos);
            if (blockEntity instanceof EmergencyRadioBlockEntity && frequency(blockEntity) == frequency) {
                sendSnapshot(player, radioPos);
            }
        }
    }

    /**
     * Builds the screen state for one radio. busy is false for the owner at the source radio, so
     * their own transmission does not lock their screen. The lookup creates an empty channel if
     * none exists yet.
     */
    private static void sendSnapshot(ServerPlayer player, BlockPos radioPos) {
        BlockEntity blockEntity = player.serverLevel().getBlockEntity(radioPos);
        if (!(blockEntity instanceof EmergencyRadioBlockEntity)) {
            return;
        }

        int frequency = frequency(blockEntity);
        ChannelState channel = state(player.serverLevel()).channels.computeIfAbsent(frequency, ChannelState::new);
        boolean sourceRadio = radioPos.equals(channel.sourcePos);
        boolean ownedByPlayer = player.getUUID().equals(channel.transmitter);
        boolean busy = (channel.transmitter != null || channel.automated != null) && !(sourceRadio && ownedByPlayer);
        PacketDistributor.sendToPlayer(player, new StatePayload(radioPos, frequency, unitTicks(blockEntity), busy,
            sourceRadio && ownedByPlayer, channel.keyDown, channel.symbols.toString(), channel.transcript.toString(), channel.revision));
    }

    /**
     * Creates dimension state lazily on first use.
     */
    private static DimensionState state(ServerLevel level) {
        return SERVER_STATES.computeIfAbsent(level, ignored -> new DimensionState());
    }

    /**
     * Tone and state handling touch sounds and static maps, so they run on the client main thread.
     */
    private static void handleTone(TonePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> ClientAudio.accept(payload));
    }

    private static void handlePortableTone(PortableTonePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> ClientAudio.acceptPortable(payload));
    }

    private static void handleState(StatePayload payload, IPayloadContext context) {
        // Snapshots are keyed by the packed position so that clientSnapshot can find them with
        // radioPos.asLong().
        context.enqueueWork(() -> ClientState.snapshots.put(payload.radioPos().asLong(), new ClientSnapshot(
            payload.frequency(), payload.unitTicks(), payload.busy(), payload.transmitting(),
            payload.keyDown(), payload.symbols(), payload.transcript(), payload.revision())));
    }

    /**
     * Builds the decoding table from International Morse code. The letter array is in A to Z order
     * and the digit array in 0 to 9 order, so index i maps to 'A' + i or '0' + i. The result is
     * immutable.
     */
    private static Map<String, Character> createMorseMap() {
        Map<String, Character> values = new HashMap<>();
        String[] letters = {".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..", ".---",
            "-.-", ".-..", "--", "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--", "-..-", "-.--", "--.."};

        for (int index = 0; index < letters.length; index++) {
            values.put(letters[index], (char) ('A' + index));
        }

        String[] digits = {"-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...", "---..", "----."};
        for (int index = 0; index < digits.length; index++) {
            values.put(digits[index], (char) ('0' + index));
        }

        values.put(".-.-.-", '.');
        values.put("--..--", ',');
        values.put("..--..", '?');
        values.put("-..-.", '/');
        values.put("-....-", '-');
        return Map.copyOf(values);
    }

    private static Map<Character, String> createReverseMorseMap() {
        Map<Character, String> values = new HashMap<>();
        // Every code and every character in MORSE is distinct, so the inversion loses no entries.
        for (Map.Entry<String, Character> entry : MORSE.entrySet()) {
            values.put(entry.getValue(), entry.getKey());
        }
        return Map.copyOf(values);
    }

    /**
     * Keeps only characters that have Morse codes, e.g. "Reactor heat: high!" becomes "REACTOR
     * HEAT  HIGH " before trimming and collapsing give "REACTOR HEAT HIGH".
     */
    private static String normalizeAutomatedMessage(String message) {
        return message.toUpperCase(Locale.ROOT)
            .replaceAll("[^A-Z0-9.,?/-]+", " ")
            .trim()
            .replaceAll(" +", " ");
    }

    /**
     * Chooses a telemetry message from stored heat. Missing maxHeat means 5000, and negative heat
     * counts as 0. For example, heat 4000 of 5000 gives a ratio of 0.8, hence HIGH. Zero heat
     * gives COOL, and a ratio below 0.5 or a non-positive maxHeat gives null, which only cancels
     * telemetry.
     */
    private static String currentReactorMessage(BlockEntity blockEntity) {
        if (blockEntity == null) {
            return null;
        }

        double heat = Math.max(0.0D, blockEntity.getPersistentData().getDouble("heat"));
        double maxHeat = blockEntity.getPersistentData().contains("maxHeat") ? blockEntity.getPersistentData().getDouble("maxHeat") : 5000.0D;
        if (heat <= 0.0D) {
            return "REACTOR HEAT COOL";
        }

        if (maxHeat <= 0.0D) {
            return null;
        }

        double ratio = heat / maxHeat;
        if (ratio >= 0.90D) {
            return "REACTOR HEAT WARNING";
        }

        if (ratio >= 0.75D) {
            return "REACTOR HEAT HIGH";
        }

        if (ratio >= 0.50D) {
            return "REACTOR HEAT MEDIUM";
        }

        return null;
    }

    /**
     * The ordinal is written on the wire, so reordering or inserting constants changes the meaning
     * of packets.
     */
    public enum ControlAction {
        REQUEST,
        CONFIG,
        KEY_DOWN,
        KEY_UP,
        KEY_KEEPALIVE,
        REACTOR_CONFIG
    }

    public record ControlPayload(ControlAction action, BlockPos radioPos, int frequency, int unitTicks) implements CustomPacketPayload {
        public static final Type<ControlPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "emergency_radio_morse_control"));
        public static final StreamCodec<RegistryFriendlyByteBuf, ControlPayload> STREAM_CODEC = StreamCodec.of((buffer, payload) -> {
            buffer.writeByte(payload.action.ordinal());
            buffer.writeBlockPos(payload.radioPos);
            buffer.writeVarInt(payload.frequency);
            buffer.writeVarInt(payload.unitTicks);
        }, buffer -> new ControlPayload(
            ControlAction.values()[Math.max(0, Math.min(ControlAction.values().length - 1, buffer.readUnsignedByte()))],
            buffer.readBlockPos(), buffer.readVarInt(), buffer.readVarInt()));

        @Override
        public Type<ControlPayload> type() {
            return TYPE;
        }
    }

    /**
     * Gate true switches a receiver's tone on and false switches it off; terminate lets the client
     * loop end once it has faded to silence.
     */
    public record TonePayload(BlockPos receiverPos, long transmissionId, boolean gate, boolean terminate) implements CustomPacketPayload {
        public static final Type<TonePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "emergency_radio_morse_tone"));
        public static final StreamCodec<RegistryFriendlyByteBuf, TonePayload> STREAM_CODEC = StreamCodec.of((buffer, payload) -> {
            buffer.writeBlockPos(payload.receiverPos);
            buffer.writeLong(payload.transmissionId);
            buffer.writeBoolean(payload.gate);
            buffer.writeBoolean(payload.terminate);
        }, buffer -> new TonePayload(buffer.readBlockPos(), buffer.readLong(), buffer.readBoolean(), buffer.readBoolean()));

        @Override
        public Type<TonePayload> type() {
            return TYPE;
        }
    }

    /**
     * Like TonePayload but with no position, because it plays at the listener; id 0 with terminate
     * is the stop-all signal from stopPortableTone.
     */
    public record PortableTonePayload(long transmissionId, boolean gate, boolean terminate) implements CustomPacketPayload {
        public static final Type<PortableTonePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "portable_radio_morse_tone"));
        public static final StreamCodec<RegistryFriendlyByteBuf, PortableTonePayload> STREAM_CODEC = StreamCodec.of((buffer, payload) -> {
            buffer.writeLong(payload.transmissionId);
            buffer.writeBoolean(payload.gate);
            buffer.writeBoolean(payload.terminate);
        }, buffer -> new PortableTonePayload(buffer.readLong(), buffer.readBoolean(), buffer.readBoolean()));

        @Override
        public Type<PortableTonePayload> type() {
            return TYPE;
        }
    }

    public record StatePayload(BlockPos radioPos, int frequency, int unitTicks, boolean busy, boolean transmitting,
                               boolean keyDown, String symbols, String transcript, long revision) implements CustomPacketPayload {
        public static final Type<StatePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "emergency_radio_morse_state"));
        public static final StreamCodec<RegistryFriendlyByteBuf, StatePayload> STREAM_CODEC = new StreamCodec<>() {
            @Override
            public StatePayload decode(RegistryFriendlyByteBuf buffer) {
                return new StatePayload(buffer.readBlockPos(), buffer.readVarInt(), buffer.readVarInt(), buffer.readBoolean(),
                    buffer.readBoolean(), buffer.readBoolean(), buffer.readUtf(16), buffer.readUtf(512), buffer.readLong());
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buffer, StatePayload payload) {
                buffer.writeBlockPos(payload.radioPos);
                buffer.writeVarInt(payload.frequency);
                buffer.writeVarInt(payload.unitTicks);
                buffer.writeBoolean(payload.busy);
                buffer.writeBoolean(payload.transmitting);
                buffer.writeBoolean(payload.keyDown);
                buffer.writeUtf(payload.symbols, 16);
                buffer.writeUtf(payload.transcript, 512);
                buffer.writeLong(payload.revision);
            }
        };

        @Override
        public Type<StatePayload> type() {
            return TYPE;
        }
    }

    public record ClientSnapshot(int frequency, int unitTicks, boolean busy, boolean transmitting, boolean keyDown, String symbols, String transcript, long revision) {
        /**
         * Shown before the first server snapshot: default tuning, idle, empty text and the lowest
         * possible revision.
         */
        private static final ClientSnapshot EMPTY = new ClientSnapshot(DEFAULT_FREQUENCY, DEFAULT_UNIT_TICKS, false, false, false, "", "", Long.MIN_VALUE);
    }

    /**
     * Per-level state. nextTransmissionId is pre-incremented, so the first id is 1 and 0 keeps
     * meaning no transmission.
     */
    private static final class DimensionState {
        private final Map<BlockPos, RadioEntry> radios = new HashMap<>();
        private final Map<Integer, ChannelState> channels = new HashMap<>();
        private long nextTransmissionId;
    }

    /**
     * A receiver's last known tuning and mute flag, with the tick it was last confirmed by
     * tickRadio.
     */
    private static final class RadioEntry {
        private int frequency = DEFAULT_FREQUENCY;
        private boolean muted;
        private long lastSeenTick;
    }

    private static final class ChannelState {
        private final int frequency;
        private final StringBuilder symbols = new StringBuilder();
        private final StringBuilder transcript = new StringBuilder();
        /**
         * The player holding the channel; null when free and also during automated broadcasts.
         */
        private UUID transmitter;
        /**
         * The radio or reactor position the transmission comes from; receivers at this position
         * are skipped by sendTone.
         */
        private BlockPos sourcePos;
        private boolean keyDown;
        private boolean wordSpacePending;
        private int unitTicks = DEFAULT_UNIT_TICKS;
        private long keyDownTick;
        /**
         * -1 means there has been no manual release to time gaps from, which disables
         * advanceSilence.
         */
        private long lastReleaseTick = -1L;
        private long lastInputTick;
        private long transmissionId;
        /**
         * Incremented on every visible change and sent in snapshots, so the client can tell newer
         * state apart.
         */
        private long revision;
        /**
         * Pending reactor broadcasts, played first-in first-out by tickAutomated.
         */
        private final ArrayDeque<AutomatedTransmission> automatedQueue = new ArrayDeque<>();
        private AutomatedTransmission automated;
        private int automatedMessageIndex;
        private int automatedSymbolIndex;
        /**
         * True while the current automated symbol's tone is on; tickAutomated alternates between
         * starting and ending symbols on it.
         */
        private boolean automatedGate;
        private long automatedNextTick;

        private ChannelState(int frequency) {
            this.frequency = frequency;
        }
    }

    /**
     * One queued or running reactor broadcast: the reactor it came from and its normalised text.
     */
    private static final class AutomatedTransmission {
        private final BlockPos sourcePos;
        private final String message;

        private AutomatedTransmission(BlockPos sourcePos, String message) {
            this.sourcePos = sourcePos;
            this.message = message;
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static final class ClientState {
        /**
         * Latest snapshot per radio, keyed by packed position and replaced by each incoming
         * StatePayload.
         */
        private static final Map<Long, ClientSnapshot> snapshots = new HashMap<>();
    }

    @OnlyIn(Dist.CLIENT)
    private static final class ClientAudio {
        /**
         * One tone loop per receiver position, plus a single loop for the player's own portable
         * radio.
         */
        private static final Map<Long, MorseToneLoop> tones = new HashMap<>();
        private static MorseToneLoop portableTone;

        /**
         * A gate-on for a new transmission, or for a loop that has stopped, replaces the loop. A
         * gate-off only applies when the id matches, so late packets from an older transmission
         * are ignored. Stopped loops are pruned after every packet.
         */
        private static void accept(TonePayload payload) {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.level == null) {
                return;
            }

            long key = payload.receiverPos().asLong();
            MorseToneLoop tone = tones.get(key);

            if (payload.gate()) {
                if (tone == null || tone.isStopped() || tone.transmissionId != payload.transmissionId()) {
                    if (tone != null) {
                        tone.forceStop();
                    }

                    tone = new MorseToneLoop(minecraft.level, payload.receiverPos(), payload.transmissionId());
                    tones.put(key, tone);
                    minecraft.getSoundManager().play(tone);
                }

                tone.setGate(true, false);
            } else if (tone != null && tone.transmissionId == payload.transmissionId()) {
                tone.setGate(false, payload.terminate());
            }

            tones.entrySet().removeIf(entry -> entry.getValue().isStopped());
        }

        private static void acceptPortable(PortableTonePayload payload) {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.level == null) {
                return;
            }

            MorseToneLoop tone = portableTone;
            // The stop-all signal: the portable loop is stopped however far it had faded.
            if (payload.terminate() && payload.transmissionId() == 0L) {
                if (tone != null) {
                    tone.forceStop();
                }
                portableTone = null;
                return;
            }

            if (payload.gate()) {
                if (tone == null || tone.isStopped() || tone.transmissionId != payload.transmissionId()) {
                    if (tone != null) {
                        tone.forceStop();
                    }

                    tone = new MorseToneLoop(minecraft.level, null, payload.transmissionId(), true);
                    portableTone = tone;
                    minecraft.getSoundManager().play(tone);
                }

                tone.setGate(true, false);
            } else if (tone != null && tone.transmissionId == payload.transmissionId()) {
                tone.setGate(false, payload.terminate());
            }

            if (portableTone != null && portableTone.isStopped()) {
                portableTone = null;
            }
        }
    }

    /**
     * A looping tone that fades its volume toward a gate target each tick instead of switching
     * abruptly, and stops itself after a terminate once silent. Block loops sit at the radio with
     * linear attenuation; portable loops are listener-relative with no attenuation, so they sound
     * the same anywhere.
     */
    @OnlyIn(Dist.CLIENT)
    private static final class MorseToneLoop extends AbstractTickableSoundInstance {
        private final ClientLevel startingLevel;
        private final long transmissionId;
        private float targetVolume;
        private long lastRefreshTick;
        private boolean terminate;
        private final boolean portable;

        private MorseToneLoop(ClientLevel level, BlockPos radioPos, long transmissionId) {
            this(level, radioPos, transmissionId, false);
        }

        private MorseToneLoop(ClientLevel level, BlockPos radioPos, long transmissionId, boolean portable) {
            super(RtcModSounds.EMERGENCY_RADIO_MORSE_TONE_MONO.get(), portable ? SoundSource.PLAYERS : SoundSource.BLOCKS, level.getRandom());
            this.startingLevel = level;
            this.transmissionId = transmissionId;
            this.portable = portable;
            this.looping = true;
            this.delay = 0;
            this.relative = portable;
            this.attenuation = portable ? SoundInstance.Attenuation.NONE : SoundInstance.Attenuation.LINEAR;
            // Starts almost silent and fades up in tick, which avoids a click when the loop
            // begins.
            this.volume = 0.01F;
            this.pitch = 1.0F;
            this.x = portable ? 0.0D : radioPos.getX() + 0.5D;
            this.y = portable ? 0.0D : radioPos.getY() + 0.5D;
            this.z = portable ? 0.0D : radioPos.getZ() + 0.5D;
            this.lastRefreshTick = level.getGameTime();
        }

        /**
         * Every gate update refreshes the stamp that the 35-tick inactivity check in tick compares
         * against.
         */
        private void setGate(boolean enabled, boolean shouldTerminate) {
            this.targetVolume = enabled ? 0.82F : 0.0F;
            this.terminate = shouldTerminate;
            if (Minecraft.getInstance().level != null) {
                this.lastRefreshTick = Minecraft.getInstance().level.getGameTime();
            }
        }

        @Override
        public void tick() {
            Minecraft minecraft = Minecraft.getInstance();
            // Changing or leaving the world ends the loop, since its receiver no longer exists
            // there.
            if (minecraft.level != this.startingLevel) {
                stop();
                return;
            }

            // A portable loop stops when the player no longer carries a portable radio, has it
            // muted or has no charge, matching the filter the server applies before sending.
            if (portable && (minecraft.player == null || !minecraft.player.getInventory().contains(stack ->
                !stack.isEmpty() && stack.is(RtcModItems.PORTABLE_RADIO.get()))
                || minecraft.player.getData(RtcModVariables.PLAYER_VARIABLES).portableRadioMuted != 0.0
                || minecraft.player.getData(RtcModVariables.PLAYER_VARIABLES).emergencyRadioCharge <= 0.0)) {
                stop();
                return;
            }

            // Fade out if no gate update arrived for a while
            if (this.startingLevel.getGameTime() - this.lastRefreshTick > 35L) {
                this.targetVolume = 0.0F;
                this.terminate = true;
            }

            // The fade rises 0.24 and falls 0.18 per tick. From 0.01 to 0.82 takes 4 ticks (0.25,
            // 0.49, 0.73, 0.82); from 0.82 down to 0 takes 5 ticks.
            float step = this.targetVolume > this.volume ? 0.24F : 0.18F;
            if (this.volume < this.targetVolume) {
                this.volume = Math.min(this.targetVolume, this.volume + step);
            } else if (this.volume > this.targetVolume) {
                this.volume = Math.max(this.targetVolume, this.volume - step);
            }

            // A gate-off without terminate keeps the loop alive but silent for the next symbol;
            // only a terminate lets it stop once faded.
            if (this.terminate && this.volume <= 0.001F) {
                stop();
            }
        }

        /**
         * Exposes the protected stop to ClientAudio, which needs to end loops it is replacing.
         */
        private void forceStop() {
            stop();
        }
    }
}
