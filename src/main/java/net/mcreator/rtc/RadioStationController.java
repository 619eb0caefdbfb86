/*
 * Runs a server-driven radio station system. Players upload mono 16-bit WAV tracks in chunks, and
 * the server checks each one against its declared SHA-256 hash and header, stores it by hash,
 * offers it to every client and streams it on request. Each station owner runs a playback queue on
 * one frequency, and that queue is pushed to nearby block radios and to carried portable radios.
 * The server tick drives the work in a fixed order: advance stations, re-offer unacknowledged
 * tracks now and then, send download chunks, sync block and portable radios, then prune
 * distribution bookkeeping. Stations, track metadata, per-player libraries and the upload policy
 * persist in one SavedData on the overworld, while uploads, downloads, acknowledgements, live
 * radios and portable states live in static maps cleared on server stop.
 */
package net.mcreator.rtc;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.rtc.block.entity.EmergencyRadioBlockEntity;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.mcreator.rtc.world.inventory.GUIEASRADIOMenu;
import net.mcreator.rtc.world.inventory.GUIPortableRadioMenu;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "rtc")
public final class RadioStationController {
	/**
	 * The only sample rate accepted, both in an upload offer and in the uploaded file's WAV
	 * header.
	 */
	public static final int CANONICAL_SAMPLE_RATE = 22050;
	/**
	 * 900 seconds; offers are checked against this times 20, so a track may declare at most 18000
	 * ticks.
	 */
	public static final int MAX_TRACK_SECONDS = 15 * 60;
	/**
	 * Per-track ceiling of 50,331,648 bytes, checked against the size declared in the upload
	 * offer.
	 */
	public static final long MAX_TRACK_BYTES = 48L * 1024L * 1024L;
	/**
	 * Per-player quota, summed from the stored byte counts of every hash in that player's library.
	 */
	public static final long MAX_PLAYER_LIBRARY_BYTES = 256L * 1024L * 1024L;
	/**
	 * 65536 bytes; upload chunks larger than this are dropped, download chunks never exceed it,
	 * both chunk codecs cap decoded arrays at it, and the hashing buffer uses it.
	 */
	public static final int TRANSFER_CHUNK_BYTES = 64 * 1024;
	/**
	 * With two chunks per tick a player receives at most 128 KiB per server tick, so a full 48 MiB
	 * track needs 384 ticks.
	 */
	private static final int DOWNLOAD_CHUNKS_PER_PLAYER_TICK = 2;
	/**
	 * offerMissingTracks runs on game ticks divisible by this, i.e. every 100 ticks.
	 */
	private static final int TRACK_OFFER_RETRY_INTERVAL = 100;
	/**
	 * A live radio whose lastSeenTick is more than 40 ticks old is dropped by syncLiveRadios.
	 */
	private static final int RADIO_STALE_TICKS = 40;
	/**
	 * Block radio playback is broadcast, and present portable radios refreshed, on ticks divisible
	 * by this.
	 */
	private static final int RADIO_SYNC_INTERVAL = 10;
	/**
	 * 48 blocks squared (2304), compared against the squared distance from a listener to the radio
	 * block's centre.
	 */
	private static final double RADIO_RANGE_SQR = 48.0 * 48.0;
	private static final String SAVE_NAME = "rtc_radio_stations";
	/**
	 * Weak keys let a level's radio map disappear once nothing else holds the ServerLevel; entries
	 * are refreshed by tickRadio and pruned by syncLiveRadios.
	 */
	private static final WeakHashMap<ServerLevel, Map<BlockPos, LiveRadio>> LIVE_RADIOS = new WeakHashMap<>();
	/**
	 * At most one in-progress upload per player; a new offer replaces and deletes the earlier one.
	 */
	private static final Map<UUID, UploadSession> UPLOADS = new HashMap<>();
	/**
	 * Per-player FIFO of pending track downloads; a hash already queued is not queued again.
	 */
	private static final Map<UUID, ArrayDeque<DownloadTask>> DOWNLOADS = new HashMap<>();
	/**
	 * Hashes each online player's client has acknowledged; reset to empty at login, so every track
	 * is re-offered until acknowledged again.
	 */
	private static final Map<UUID, Set<String>> ACKNOWLEDGED_TRACKS = new HashMap<>();
	/**
	 * Keyed by track hash for freshly finished uploads; each entry lists the online players who
	 * must acknowledge before the track counts as ready.
	 */
	private static final Map<String, DistributionState> DISTRIBUTIONS = new HashMap<>();
	/**
	 * Client-side cache of the most recent station snapshot per radio, keyed by BlockPos.asLong().
	 */
	private static final Map<Long, StationSnapshot> CLIENT_SNAPSHOTS = new ConcurrentHashMap<>();
	private static final Map<UUID, PortableServerState> PORTABLE_STATES = new HashMap<>();
	/**
	 * Client-side copy of the latest portable receiver state pushed by the server.
	 */
	private static volatile PortableSnapshot CLIENT_PORTABLE_SNAPSHOT = PortableSnapshot.EMPTY;
	/**
	 * Overworld game time of the last processed tick; reset on server stop so the next world's
	 * first tick is never skipped.
	 */
	private static long lastServerTick = Long.MIN_VALUE;

	private RadioStationController() {
	}

	/**
	 * Pairs every payload type with its codec and handler; to-server handlers validate the sender
	 * before changing anything, to-client handlers only store or forward the data.
	 */
	@SubscribeEvent
	public static void registerPayloads(RegisterPayloadHandlersEvent event) {
		PayloadRegistrar r = event.registrar("radio-stations-1");
		r.playToServer(ActionPayload.TYPE, ActionPayload.STREAM_CODEC,
				(p, c) -> handleAction((ActionPayload) p, c));
		r.playToServer(UploadOfferPayload.TYPE, UploadOfferPayload.STREAM_CODEC, RadioStationController::handleUploadOffer);
		r.playToServer(UploadChunkPayload.TYPE, UploadChunkPayload.STREAM_CODEC, RadioStationController::handleUploadChunk);
		r.playToServer(UploadFinishPayload.TYPE, UploadFinishPayload.STREAM_CODEC, RadioStationController::handleUploadFinish);
		r.playToServer(DownloadRequestPayload.TYPE, DownloadRequestPayload.STREAM_CODEC,
				RadioStationController::handleDownloadRequest);
		r.playToServer(TrackAckPayload.TYPE, TrackAckPayload.STREAM_CODEC, RadioStationController::handleTrackAck);
		r.playToClient(SnapshotPayload.TYPE, SnapshotPayload.STREAM_CODEC, RadioStationController::handleSnapshot);
		r.playToClient(UploadStatusPayload.TYPE, UploadStatusPayload.STREAM_CODEC, RadioStationController::handleUploadStatus);
		r.playToClient(TrackOfferPayload.TYPE, TrackOfferPayload.STREAM_CODEC, RadioStationController::handleTrackOffer);
		r.playToClient(DownloadChunkPayload.TYPE, DownloadChunkPayload.STREAM_CODEC, RadioStationController::handleDownloadChunk);
		r.playToClient(PlaybackPayload.TYPE, PlaybackPayload.STREAM_CODEC, RadioStationController::handlePlayback);
		r.playToServer(PortableControlPayload.TYPE, PortableControlPayload.STREAM_CODEC, RadioStationController::handlePortableControl);
		r.playToClient(PortablePlaybackPayload.TYPE, PortablePlaybackPayload.STREAM_CODEC, RadioStationController::handlePortablePlayback);
	}

	@SubscribeEvent
	public static void serverTick(ServerTickEvent.Post event) {
		MinecraftServer server = event.getServer();
		ServerLevel overworld = server.overworld();
		// Overworld game time is the single clock for station start ticks, positions and sync
		// intervals.
		long now = overworld.getGameTime();
		// Ensures the tick body runs at most once per overworld game tick.
		if (now == lastServerTick)
			return;
		lastServerTick = now;
		// Stations advance before any sync so the positions and hashes sent this tick already
		// reflect a finished track moving on.
		advanceStations(server, now);
		if (now % TRACK_OFFER_RETRY_INTERVAL == 0L)
			offerMissingTracks(server);
		processDownloads(server);
		syncLiveRadios(server, now);
		syncPortableRadios(server, now);
		// Runs last so acknowledgements received this tick, and players who just left, are
		// accounted for before readiness is judged.
		cleanupDistributions(server);
	}

	/**
	 * Gives the joining player an empty acknowledgement set and offers every known track, so the
	 * client can acknowledge or request each one.
	 */
	@SubscribeEvent
	public static void playerLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		ACKNOWLEDGED_TRACKS.put(player.getUUID(), new HashSet<>());
		StationSavedData data = data(player.server);
		for (TrackMeta track : data.tracks.values()) {
			PacketDistributor.sendToPlayer(player,
					new TrackOfferPayload(track.hash, track.name, track.bytes, track.durationTicks, track.sampleRate));
		}
	}

	@SubscribeEvent
	public static void playerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		UUID id = player.getUUID();
		UploadSession upload = UPLOADS.remove(id);
		// Deletes the partial temp file so an abandoned upload leaves nothing in the uploads
		// folder.
		if (upload != null)
			upload.closeAndDelete();
		DOWNLOADS.remove(id);
		ACKNOWLEDGED_TRACKS.remove(id);
		PORTABLE_STATES.remove(id);
		// Removing the player from every required set lets a pending distribution complete without
		// them.
		for (DistributionState state : DISTRIBUTIONS.values())
			state.required.remove(id);
	}

	/**
	 * Drops all transient state and deletes partial uploads; stations, tracks and libraries remain
	 * in the saved data.
	 */
	@SubscribeEvent
	public static void serverStopping(ServerStoppingEvent event) {
		for (UploadSession upload : UPLOADS.values())
			upload.closeAndDelete();
		UPLOADS.clear();
		DOWNLOADS.clear();
		ACKNOWLEDGED_TRACKS.clear();
		DISTRIBUTIONS.clear();
		LIVE_RADIOS.clear();
		PORTABLE_STATES.clear();
		lastServerTick = Long.MIN_VALUE;
	}

	@SubscribeEvent
	public static void registerCommands(RegisterCommandsEvent event) {
		// Registers /rtcradio uploads everyone|ops|disabled, usable only by sources with
		// permission level 2 or higher.
		event.getDispatcher().register(Commands.literal("rtcradio").requires(source -> source.hasPermission(2))
				.then(Commands.literal("uploads")
						.then(Commands.literal("everyone")
								.executes(context -> setUploadPolicy(context.getSource().getServer(),
										UploadPolicy.EVERYONE, context.getSource())))
						.then(Commands.literal("ops")
								.executes(context -> setUploadPolicy(context.getSource().getServer(), UploadPolicy.OPS,
										context.getSource())))
						.then(Commands.literal("disabled")
								.executes(context -> setUploadPolicy(context.getSource().getServer(),
										UploadPolicy.DISABLED, context.getSource())))));
	}

	/**
	 * Stores the policy in saved data and marks it dirty so it is written with the world; returns
	 * 1 as the command's success count.
	 */
	private static int setUploadPolicy(MinecraftServer server, UploadPolicy policy, CommandSourceStack source) {
		StationSavedData data = data(server);
		data.uploadPolicy = policy;
		data.setDirty();
		source.sendSuccess(() -> Component.literal("RTC radio uploads: " + policy.name().toLowerCase(Locale.ROOT))
				.withStyle(ChatFormatting.GREEN), true);
		return 1;
	}

	/**
	 * Registers or refreshes the live radio at pos with its frequency, muted flag and the level's
	 * current game time; syncLiveRadios drops entries that stop being refreshed.
	 */
	public static void tickRadio(ServerLevel level, BlockPos pos) {
		BlockEntity blockEntity = level.getBlockEntity(pos);
		// Positions that no longer hold an emergency radio are ignored rather than registered.
		if (!(blockEntity instanceof EmergencyRadioBlockEntity))
			return;
		Map<BlockPos, LiveRadio> radios = LIVE_RADIOS.computeIfAbsent(level, ignored -> new HashMap<>());
		// The key is made immutable so later changes to a mutable pos passed in cannot corrupt the
		// map.
		LiveRadio radio = radios.computeIfAbsent(pos.immutable(), ignored -> new LiveRadio());
		radio.frequency = EmergencyRadioMorseController.frequency(blockEntity);
		radio.muted = blockEntity.getPersistentData().getBoolean("muted");
		// Stamped with this level's game time, the same clock syncLiveRadios compares against for
		// staleness.
		radio.lastSeenTick = level.getGameTime();
	}

	public static void onRadioFrequencyChanged(ServerLevel level, BlockPos pos, UUID changingPlayer, int oldFrequency,
			int newFrequency) {
	}

	public static boolean isFrequencyBusy(ServerLevel level, int frequency) {
		return EmergencyRadioMorseController.isFrequencyBusy(level, frequency);
	}

	@OnlyIn(Dist.CLIENT)
	public static StationSnapshot clientSnapshot(BlockPos radioPos) {
		return CLIENT_SNAPSHOTS.getOrDefault(radioPos.asLong(), StationSnapshot.EMPTY);
	}

	@OnlyIn(Dist.CLIENT)
	public static PortableSnapshot clientPortableSnapshot() {
		return CLIENT_PORTABLE_SNAPSHOT;
	}

	@OnlyIn(Dist.CLIENT)
	public static void requestSnapshot(BlockPos radioPos) {
		// REQUEST matches no switch case on the server, so handleAction only validates the menu
		// and replies with a snapshot.
		PacketDistributor.sendToServer(new ActionPayload(StationAction.REQUEST, radioPos, "", -1));
	}

	@OnlyIn(Dist.CLIENT)
	public static void requestPortableSnapshot() {
		// A false flag leaves the frequency untouched; the server just replies with the current
		// portable state.
		PacketDistributor.sendToServer(new PortableControlPayload(false, 0));
	}

	@OnlyIn(Dist.CLIENT)
	public static void setPortableFrequency(int frequency) {
		// Clamped here and clamped again by the server before it is stored.
		PacketDistributor.sendToServer(new PortableControlPayload(true,
				EmergencyRadioMorseController.clampFrequency(frequency)));
	}

	public static void stopPortableReceiver(ServerPlayer player) {
		if (player == null)
			return;
		// Stops the portable tone and sends a state with the receiver forced off.
		EmergencyRadioMorseController.stopPortableTone(player);
		sendPortableState(player, player.server.overworld().getGameTime(), true);
	}

	/**
	 * Sends the current portable receiver state to the player right away.
	 */
	public static void refreshPortableReceiver(ServerPlayer player) {
		if (player == null)
			return;
		sendPortableState(player, player.server.overworld().getGameTime(), false);
	}

	@OnlyIn(Dist.CLIENT)
	public static void sendAction(StationAction action, BlockPos radioPos, String trackHash, int index) {
		// The codec writes value as a string, so a null hash is sent as an empty string.
		PacketDistributor.sendToServer(
				new ActionPayload(action, radioPos, trackHash == null ? "" : trackHash, index));
	}

	@OnlyIn(Dist.CLIENT)
	public static void offerUpload(BlockPos radioPos, String name, String hash, long bytes, long durationTicks,
			int sampleRate) {
		PacketDistributor.sendToServer(
				new UploadOfferPayload(radioPos, name, hash, bytes, durationTicks, sampleRate));
	}

	@OnlyIn(Dist.CLIENT)
	public static void sendUploadChunk(UUID uploadId, int index, byte[] bytes) {
		PacketDistributor.sendToServer(new UploadChunkPayload(uploadId, index, bytes));
	}

	@OnlyIn(Dist.CLIENT)
	public static void finishUpload(UUID uploadId) {
		PacketDistributor.sendToServer(new UploadFinishPayload(uploadId));
	}

	@OnlyIn(Dist.CLIENT)
	public static void requestDownload(String hash) {
		PacketDistributor.sendToServer(new DownloadRequestPayload(hash));
	}

	@OnlyIn(Dist.CLIENT)
	public static void acknowledgeTrack(String hash) {
		PacketDistributor.sendToServer(new TrackAckPayload(hash));
	}

	private static void handleAction(ActionPayload payload, IPayloadContext context) {
		// enqueueWork moves handling onto the main thread, where the static maps and saved data
		// are read and written.
		context.enqueueWork(() -> {
			if (context.player() instanceof ServerPlayer player)
				handleAction(player, payload);
		});
	}

	/**
	 * Applies one station action for the radio whose menu the player has open; every path,
	 * including rejected actions and REQUEST, ends by sending the player a fresh snapshot.
	 */
	private static void handleAction(ServerPlayer player, ActionPayload payload) {
		if (!validRadioMenu(player, payload.radioPos))
			return;
		ServerLevel level = player.serverLevel();
		BlockEntity blockEntity = level.getBlockEntity(payload.radioPos);
		int frequency = EmergencyRadioMorseController.frequency(blockEntity);
		StationSavedData data = data(player.server);
		// The station is looked up by the radio block's tuned frequency, so the radio's dial
		// decides which station the action affects.
		Station station = data.stations.get(frequency);
		long now = player.server.overworld().getGameTime();
		switch (payload.action) {
			case HOST -> {
				// A player may own only one station; hosting a free frequency is refused while
				// they own another.
				Station owned = stationOwnedBy(data, player.getUUID());
				if (station == null) {
					if (owned != null) {
						sendStatus(player, null, 4, 0,
								"You already own channel " + EmergencyRadioMorseController.formatFrequency(owned.frequency));
						break;
					}
					station = new Station(frequency, player.getUUID(), player.getGameProfile().getName());
					data.stations.put(frequency, station);
					data.setDirty();
				} else if (!station.owner.equals(player.getUUID())) {
					sendStatus(player, null, 4, 0, "Channel is owned by " + station.ownerName);
				}
			}
			case DISBAND -> {
				// Only the owner can disband; the station's queue and playback state are discarded
				// with it.
				if (station != null && station.owner.equals(player.getUUID())) {
					data.stations.remove(frequency);
					data.setDirty();
				}
			}
			case PLAY_PAUSE -> {
				if (!canControl(player, station, frequency))
					break;
				// Pausing freezes the elapsed ticks and resuming backdates startTick so playback
				// continues; e.g. startTick 1000, paused at tick 1300 gives pausedTicks 300, and
				// resuming at 2000 sets startTick 1700, so position is 300 again.
				if (station.playing) {
					station.pausedTicks = stationPosition(station, now);
					station.playing = false;
				} else if (!station.queue.isEmpty()) {
					// Clamps the index in case the queue shrank while paused.
					station.currentIndex = Math.max(0, Math.min(station.currentIndex, station.queue.size() - 1));
					station.startTick = now - station.pausedTicks;
					station.playing = true;
				}
				data.setDirty();
			}
			case SKIP -> {
				if (canControl(player, station, frequency)) {
					// A manual skip uses the same rules as a track ending: next entry, wrap when
					// looping, otherwise stop.
					advanceQueue(station, now, true);
					data.setDirty();
				}
			}
			case TOGGLE_LOOP -> {
				if (canControl(player, station, frequency)) {
					station.loop = !station.loop;
					data.setDirty();
				}
			}
			case ADD_QUEUE -> {
				// value carries the track hash; it must be in the player's library, fully
				// distributed, still known to the server, and the queue must have fewer than 128
				// entries.
				if (canControl(player, station, frequency) && ownsTrack(data, player.getUUID(), payload.value)
						&& trackReady(payload.value) && data.tracks.containsKey(payload.value)
						&& station.queue.size() < 128) {
					station.queue.add(payload.value);
					data.setDirty();
				}
			}
			case REMOVE_QUEUE -> {
				if (canControl(player, station, frequency) && payload.index >= 0 && payload.index < station.queue.size()) {
					station.queue.remove(payload.index);
					// Removing an entry before the current one shifts the index so the same track
					// stays current; e.g. queue A,B,C playing C at index 2, removing index 0
					// leaves B,C with index 1, still C.
					if (payload.index < station.currentIndex)
						station.currentIndex--;
					// An emptied queue resets playback to a stopped state at the start.
					if (station.queue.isEmpty()) {
						station.playing = false;
						station.currentIndex = 0;
						station.pausedTicks = 0L;
					} else {
						// Removing the current last entry leaves the index one past the end, so it
						// is pulled back to the new last entry.
						station.currentIndex = Math.min(station.currentIndex, station.queue.size() - 1);
					}
					data.setDirty();
				}
			}
			case MOVE_UP, MOVE_DOWN -> {
				if (!canControl(player, station, frequency))
					break;
				// MOVE_UP swaps with the entry above and MOVE_DOWN with the one below; moves past
				// either end are ignored.
				int destination = payload.index + (payload.action == StationAction.MOVE_UP ? -1 : 1);
				if (payload.index < 0 || payload.index >= station.queue.size() || destination < 0
						|| destination >= station.queue.size())
					break;
				String moving = station.queue.remove(payload.index);
				station.queue.add(destination, moving);
				// The current index follows whichever of the two swapped entries was playing; e.g.
				// playing index 1 and moving index 2 up makes index 1 the destination, so current
				// becomes 2.
				if (station.currentIndex == payload.index)
					station.currentIndex = destination;
				else if (station.currentIndex == destination)
					station.currentIndex = payload.index;
				data.setDirty();
			}
		}
		sendSnapshot(player, payload.radioPos);
	}

	/**
	 * Only the station owner may control it; a null station returns false, which guards every
	 * dereference after the callers' checks.
	 */
	private static boolean canControl(ServerPlayer player, Station station, int frequency) {
		return station != null && station.owner.equals(player.getUUID());
	}

	private static void handleUploadOffer(UploadOfferPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> {
			if (context.player() instanceof ServerPlayer player)
				beginUpload(player, payload);
		});
	}

	/**
	 * Validates an upload offer in order (open radio menu, upload policy, declared size, duration,
	 * rate and hash, quota, duplicate) and, if all pass, opens a new upload session and replies
	 * with its id.
	 */
	private static void beginUpload(ServerPlayer player, UploadOfferPayload offer) {
		if (!validRadioMenu(player, offer.radioPos)) {
			sendStatus(player, null, 4, 0, "Keep the emergency radio open while preparing a track");
			return;
		}
		StationSavedData data = data(player.server);
		if (!uploadsAllowed(data, player)) {
			sendStatus(player, null, 4, 0, "Radio uploads are restricted by the server");
			return;
		}
		// A size of 44 bytes or less is rejected since the canonical WAV header alone is 44 bytes;
		// duration must be 1 to 18000 ticks and the rate exactly 22050.
		if (offer.bytes <= 44L || offer.bytes > MAX_TRACK_BYTES || offer.durationTicks <= 0L
				|| offer.durationTicks > MAX_TRACK_SECONDS * 20L || offer.sampleRate != CANONICAL_SAMPLE_RATE
				|| !validHash(offer.hash)) {
			sendStatus(player, null, 4, 0, "Track failed size, duration, or format validation");
			return;
		}
		long ownedBytes = libraryBytes(data, player.getUUID());
		// The quota is skipped when the hash is already in the player's library; otherwise e.g.
		// 210 MiB owned plus a 48 MiB offer gives 258 MiB, over the 256 MiB limit, and is refused.
		if (!ownsTrack(data, player.getUUID(), offer.hash) && ownedBytes + offer.bytes > MAX_PLAYER_LIBRARY_BYTES) {
			sendStatus(player, null, 4, 0, "Personal radio library quota exceeded");
			return;
		}
		TrackMeta existing = data.tracks.get(offer.hash);
		// When the same hash is already stored on disk, it is only added to the player's library
		// and no bytes are transferred.
		if (existing != null && Files.isRegularFile(trackPath(player.server, existing.hash))) {
			data.libraries.computeIfAbsent(player.getUUID(), ignored -> new HashSet<>()).add(existing.hash);
			data.setDirty();
			sendStatus(player, null, 3, 100, "Track already exists on the server");
			sendSnapshot(player, offer.radioPos);
			return;
		}
		// Any earlier session is replaced and its partial file deleted, keeping one upload per
		// player.
		UploadSession previous = UPLOADS.remove(player.getUUID());
		if (previous != null)
			previous.closeAndDelete();
		try {
			Path tempDirectory = radioRoot(player.server).resolve("uploads");
			Files.createDirectories(tempDirectory);
			UUID uploadId = UUID.randomUUID();
			// The temp file is only named here; it is created by the first chunk write, which
			// opens with CREATE and APPEND.
			Path temp = tempDirectory.resolve(uploadId + ".part");
			UploadSession upload = new UploadSession(uploadId, player.getUUID(), offer.radioPos.immutable(),
					sanitizeName(offer.name), offer.hash.toLowerCase(Locale.ROOT), offer.bytes, offer.durationTicks,
					offer.sampleRate, temp);
			UPLOADS.put(player.getUUID(), upload);
			sendStatus(player, uploadId, 1, 0, "Upload accepted");
		} catch (IOException exception) {
			sendStatus(player, null, 4, 0, "Server could not create the upload file");
		}
	}

	/**
	 * Chunks with a foreign upload id, an index other than nextChunk, or an empty or oversized
	 * body are ignored silently; only data beyond the declared size fails the whole upload.
	 */
	private static void handleUploadChunk(UploadChunkPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> {
			if (!(context.player() instanceof ServerPlayer player))
				return;
			UploadSession upload = UPLOADS.get(player.getUUID());
			if (upload == null || !upload.id.equals(payload.uploadId) || payload.index != upload.nextChunk
					|| payload.bytes.length <= 0 || payload.bytes.length > TRANSFER_CHUNK_BYTES)
				return;
			if (upload.received + payload.bytes.length > upload.expectedBytes) {
				failUpload(player, upload, "Upload exceeded its declared size");
				return;
			}
			try {
				// Appends in arrival order, which is only safe because the index check above
				// enforces sequential chunks.
				Files.write(upload.tempPath, payload.bytes, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
				upload.received += payload.bytes.length;
				upload.nextChunk++;
				// Progress is capped at 99 until finish and reported only in steps of at least 5
				// points; e.g. 65536 of 1,000,000 bytes gives 6, sent because 6 is at least 0 plus
				// 5.
				int progress = (int) Math.min(99L, upload.received * 100L / upload.expectedBytes);
				if (progress >= upload.lastReportedProgress + 5) {
					upload.lastReportedProgress = progress;
					sendStatus(player, upload.id, 2, progress, "Uploading");
				}
			} catch (IOException exception) {
				failUpload(player, upload, "Server could not write the upload");
			}
		});
	}

	private static void handleUploadFinish(UploadFinishPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> {
			if (!(context.player() instanceof ServerPlayer player))
				return;
			UploadSession upload = UPLOADS.get(player.getUUID());
			if (upload == null || !upload.id.equals(payload.uploadId))
				return;
			// The received byte count must match the declared size exactly before any content
			// checks run.
			if (upload.received != upload.expectedBytes) {
				failUpload(player, upload, "Upload was incomplete");
				return;
			}
			try {
				// The hash covers the entire file, header included, and must equal the hash
				// declared in the offer.
				String actualHash = sha256(upload.tempPath);
				WavInfo wav = inspectCanonicalWav(upload.tempPath);
				if (!actualHash.equals(upload.hash) || wav == null || wav.sampleRate != CANONICAL_SAMPLE_RATE
						|| wav.channels != 1 || wav.bits != 16
						|| Math.abs(wav.durationTicks - upload.durationTicks) > 2L) {
					failUpload(player, upload, "Canonical audio validation failed");
					return;
				}
				Path tracks = radioRoot(player.server).resolve("tracks");
				Files.createDirectories(tracks);
				Path destination = tracks.resolve(upload.hash + ".wav");
				// Stored as tracks/<hash>.wav, replacing any stale file with the same name.
				moveReplacing(upload.tempPath, destination);
				StationSavedData data = data(player.server);
				// Keeps the header-derived duration rather than the duration the client declared.
				TrackMeta track = new TrackMeta(upload.hash, upload.name, upload.expectedBytes, wav.durationTicks,
						wav.sampleRate);
				data.tracks.put(upload.hash, track);
				data.libraries.computeIfAbsent(player.getUUID(), ignored -> new HashSet<>()).add(upload.hash);
				data.setDirty();
				UPLOADS.remove(player.getUUID());
				// Every player online right now must acknowledge before the track is ready to
				// queue; later joiners are not added and get the track through login and retry
				// offers instead.
				DistributionState distribution = new DistributionState();
				for (ServerPlayer online : player.server.getPlayerList().getPlayers())
					distribution.required.add(online.getUUID());
				DISTRIBUTIONS.put(upload.hash, distribution);
				for (ServerPlayer online : player.server.getPlayerList().getPlayers()) {
					PacketDistributor.sendToPlayer(online,
							new TrackOfferPayload(track.hash, track.name, track.bytes, track.durationTicks,
									track.sampleRate));
				}
				sendStatus(player, upload.id, 3, 100, "Server accepted the track; distributing");
				sendSnapshot(player, upload.radioPos);
			} catch (IOException exception) {
				failUpload(player, upload, "Server failed to finalize the track");
			}
		});
	}

	private static void handleDownloadRequest(DownloadRequestPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> {
			// Downloads are served only for well-formed hashes that are known and whose file
			// exists on disk.
			if (!(context.player() instanceof ServerPlayer player) || !validHash(payload.hash))
				return;
			StationSavedData data = data(player.server);
			TrackMeta track = data.tracks.get(payload.hash);
			Path path = track == null ? null : trackPath(player.server, track.hash);
			if (track == null || !Files.isRegularFile(path))
				return;
			ArrayDeque<DownloadTask> queue = DOWNLOADS.computeIfAbsent(player.getUUID(), ignored -> new ArrayDeque<>());
			// Repeated requests for a hash already waiting are ignored, so the track is not
			// streamed twice.
			if (queue.stream().noneMatch(task -> task.hash.equals(payload.hash)))
				queue.addLast(new DownloadTask(payload.hash, path, track.bytes));
		});
	}

	/**
	 * Ignores hashes the server does not know; otherwise records the acknowledgement for retries
	 * and for any pending distribution of that track.
	 */
	private static void handleTrackAck(TrackAckPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> {
			if (!(context.player() instanceof ServerPlayer player))
				return;
			StationSavedData data = data(player.server);
			if (!data.tracks.containsKey(payload.hash))
				return;
			ACKNOWLEDGED_TRACKS.computeIfAbsent(player.getUUID(), ignored -> new HashSet<>()).add(payload.hash);
			DistributionState distribution = DISTRIBUTIONS.get(payload.hash);
			if (distribution != null)
				distribution.acknowledged.add(player.getUUID());
		});
	}

	/**
	 * For each online player, drops acknowledgements of hashes no longer in the track table and
	 * re-offers every track that player has not acknowledged.
	 */
	private static void offerMissingTracks(MinecraftServer server) {
		StationSavedData data = data(server);
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			Set<String> acknowledged = ACKNOWLEDGED_TRACKS.computeIfAbsent(player.getUUID(), ignored -> new HashSet<>());
			acknowledged.retainAll(data.tracks.keySet());
			for (TrackMeta track : data.tracks.values()) {
				if (!acknowledged.contains(track.hash)) {
					PacketDistributor.sendToPlayer(player,
							new TrackOfferPayload(track.hash, track.name, track.bytes, track.durationTicks,
									track.sampleRate));
				}
			}
		}
	}

	/**
	 * Streams up to two chunks per online player per tick from the front of their queue; queues of
	 * players no longer online are dropped, as are emptied queues.
	 */
	private static void processDownloads(MinecraftServer server) {
		Iterator<Map.Entry<UUID, ArrayDeque<DownloadTask>>> iterator = DOWNLOADS.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<UUID, ArrayDeque<DownloadTask>> entry = iterator.next();
			ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
			if (player == null) {
				iterator.remove();
				continue;
			}
			ArrayDeque<DownloadTask> queue = entry.getValue();
			for (int sent = 0; sent < DOWNLOAD_CHUNKS_PER_PLAYER_TICK; sent++) {
				DownloadTask task = queue.peekFirst();
				if (task == null)
					break;
				// The file is reopened and seeked for each chunk, so no handle is held between
				// ticks.
				try (RandomAccessFile file = new RandomAccessFile(task.path.toFile(), "r")) {
					file.seek(task.offset);
					// The read length is based on the stored byte count; e.g. 100,000 bytes goes
					// out as 65536 at offset 0, then 34464 at offset 65536 marked last, both in
					// one tick.
					int count = (int) Math.min(TRANSFER_CHUNK_BYTES, task.totalBytes - task.offset);
					byte[] bytes = new byte[Math.max(0, count)];
					file.readFully(bytes);
					long offset = task.offset;
					task.offset += bytes.length;
					boolean last = task.offset >= task.totalBytes;
					PacketDistributor.sendToPlayer(player,
							new DownloadChunkPayload(task.hash, offset, task.totalBytes, last, bytes));
					if (last)
						queue.removeFirst();
				} catch (IOException exception) {
					// Any read failure, including a file shorter than its stored size, abandons
					// that download without telling the client.
					queue.removeFirst();
				}
			}
			if (queue.isEmpty())
				iterator.remove();
		}
	}

	/**
	 * Drops live radios that are stale or whose block entity is gone on every tick, and every 10
	 * ticks sends each remaining radio's playback state to players in the same level within 48
	 * blocks.
	 */
	private static void syncLiveRadios(MinecraftServer server, long now) {
		for (ServerLevel level : server.getAllLevels()) {
			Map<BlockPos, LiveRadio> radios = LIVE_RADIOS.get(level);
			if (radios == null)
				continue;
			Iterator<Map.Entry<BlockPos, LiveRadio>> iterator = radios.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<BlockPos, LiveRadio> entry = iterator.next();
				LiveRadio radio = entry.getValue();
				if (level.getGameTime() - radio.lastSeenTick > RADIO_STALE_TICKS
						|| !(level.getBlockEntity(entry.getKey()) instanceof EmergencyRadioBlockEntity)) {
					iterator.remove();
					continue;
				}
				if (now % RADIO_SYNC_INTERVAL != 0L)
					continue;
				Station station = data(server).stations.get(radio.frequency);
				TrackMeta track = currentTrack(data(server), station);
				// A muted radio reports not playing with position 0, even while its station plays.
				boolean playing = station != null && station.playing && track != null && !radio.muted;
				long position = playing ? stationPosition(station, now) : 0L;
				// Playback is flagged ducked while an emergency broadcast is active in the level
				// or the radio's frequency is busy.
				boolean ducked = EmergencyBroadcastController.isBroadcastActive(level)
						|| EmergencyRadioMorseController.isFrequencyBusy(level, radio.frequency);
				PlaybackPayload payload = new PlaybackPayload(entry.getKey(), playing ? track.hash : "", position, playing,
						station != null && station.loop && station.queue.size() == 1, ducked, radio.frequency);
				for (ServerPlayer listener : level.players()) {
					if (listener.distanceToSqr(entry.getKey().getX() + 0.5, entry.getKey().getY() + 0.5,
							entry.getKey().getZ() + 0.5) <= RADIO_RANGE_SQR)
						PacketDistributor.sendToPlayer(listener, payload);
				}
			}
		}
	}

	/**
	 * Tracks each player's portable radio state between ticks, stopping audio or tone when the
	 * radio is lost, loses power, is retuned or changes dimension, and sending state on any change
	 * or every 10 ticks while present.
	 */
	private static void syncPortableRadios(MinecraftServer server, long now) {
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			UUID playerId = player.getUUID();
			boolean present = hasPortableRadio(player);
			RtcModVariables.PlayerVariables variables = player.getData(RtcModVariables.PLAYER_VARIABLES);
			int frequency = portableFrequency(variables);
			// Powered requires the radio in the inventory, the mute value at exactly 0 and a
			// charge above 0.
			boolean powered = present && variables.portableRadioMuted == 0.0
					&& variables.emergencyRadioCharge > 0.0;
			String dimension = player.level().dimension().location().toString();
			PortableServerState previous = PORTABLE_STATES.get(playerId);
			// The first tick seen for a player counts as a change, so their state is always sent
			// once.
			boolean changed = previous == null || previous.present != present || previous.powered != powered
					|| previous.frequency != frequency || !previous.dimension.equals(dimension);
			// Broadcast audio stops when the radio leaves the inventory, loses power or changes
			// dimension; a frequency change alone does not stop it.
			if (previous != null && previous.present
					&& (!present || previous.powered && !powered || !previous.dimension.equals(dimension)))
				EmergencyBroadcastController.stopPortableAudio(player);
			// The station tone additionally stops on any frequency change, since it belongs to the
			// old frequency.
			if (previous != null && (previous.frequency != frequency || previous.present && !present
					|| previous.powered && !powered || !previous.dimension.equals(dimension)))
				EmergencyRadioMorseController.stopPortableTone(player);
			if (changed || (present && now % RADIO_SYNC_INTERVAL == 0L))
				sendPortableState(player, now, false);
			// A carried radio also receives the EAS broadcasts; unpowered it consumes them silently.
			if (present)
				EmergencyBroadcastController.tickPortableReceiver(player.serverLevel(), player, !powered);
			// Stored after the comparisons above so the next tick compares against this tick's
			// values.
			PORTABLE_STATES.put(playerId, new PortableServerState(present, powered, frequency, dimension));
		}
	}

	/**
	 * Sends the full portable receiver view; forceStopped reports the radio as unpowered
	 * regardless of its variables.
	 */
	private static void sendPortableState(ServerPlayer player, long now, boolean forceStopped) {
		boolean present = hasPortableRadio(player);
		RtcModVariables.PlayerVariables variables = player.getData(RtcModVariables.PLAYER_VARIABLES);
		int frequency = portableFrequency(variables);
		boolean powered = !forceStopped && present && variables.portableRadioMuted == 0.0
				&& variables.emergencyRadioCharge > 0.0;
		StationSavedData saved = data(player.server);
		Station station = saved.stations.get(frequency);
		TrackMeta track = currentTrack(saved, station);
		boolean stationPlaying = station != null && station.playing && track != null;
		// The station position is computed whether or not this receiver is powered.
		long position = stationPlaying ? stationPosition(station, now) : 0L;
		boolean ducked = EmergencyBroadcastController.isBroadcastActive(player.serverLevel())
				|| EmergencyRadioMorseController.isFrequencyBusy(player.serverLevel(), frequency);
		PacketDistributor.sendToPlayer(player, new PortablePlaybackPayload(frequency,
				station == null ? "" : station.ownerName, track == null ? "" : track.name,
				track == null ? "" : track.hash, position, track == null ? 0L : track.durationTicks, present, powered,
				stationPlaying, station != null && station.loop && station.queue.size() == 1, ducked,
				Math.max(0L, Math.round(variables.emergencyRadioCharge))));
	}

	private static boolean hasPortableRadio(ServerPlayer player) {
		// True when any non-empty slot holds a portable radio item; a null player counts as having
		// none.
		return player != null && player.getInventory()
				.contains(stack -> !stack.isEmpty() && stack.is(RtcModItems.PORTABLE_RADIO.get()));
	}

	/**
	 * A stored value of 0 or below reads as frequency 1000; other values are rounded then clamped,
	 * e.g. 1000.6 becomes 1001 before clamping.
	 */
	private static int portableFrequency(RtcModVariables.PlayerVariables variables) {
		int stored = (int) Math.round(variables.portableRadioFrequency);
		return stored <= 0 ? 1000 : EmergencyRadioMorseController.clampFrequency(stored);
	}

	/**
	 * Moves every playing station whose current track is missing or has reached its duration on to
	 * the next entry, marking the saved data dirty only when something advanced.
	 */
	private static void advanceStations(MinecraftServer server, long now) {
		StationSavedData data = data(server);
		boolean changed = false;
		for (Station station : data.stations.values()) {
			if (!station.playing)
				continue;
			TrackMeta track = currentTrack(data, station);
			if (track == null || stationPosition(station, now) >= track.durationTicks) {
				advanceQueue(station, now, false);
				changed = true;
			}
		}
		if (changed)
			data.setDirty();
	}

	/**
	 * Moves to the next queue entry, wrapping to 0 when looping; at the end without loop the
	 * station stops with position 0 and keeps its last index, e.g. size 3 at index 2 stays at 2.
	 */
	private static void advanceQueue(Station station, long now, boolean manual) {
		// A missing or empty queue just stops the station.
		if (station == null || station.queue.isEmpty()) {
			if (station != null)
				station.playing = false;
			return;
		}
		if (station.currentIndex + 1 < station.queue.size()) {
			station.currentIndex++;
		} else if (station.loop) {
			station.currentIndex = 0;
		} else {
			station.playing = false;
			station.pausedTicks = 0L;
			return;
		}
		station.pausedTicks = 0L;
		station.startTick = now;
		station.playing = true;
	}

	/**
	 * Prunes required sets to online players and removes distributions that every remaining
	 * required player has acknowledged, after which trackReady reports true for that hash.
	 */
	private static void cleanupDistributions(MinecraftServer server) {
		Set<UUID> online = new HashSet<>();
		for (ServerPlayer player : server.getPlayerList().getPlayers())
			online.add(player.getUUID());
		Iterator<Map.Entry<String, DistributionState>> iterator = DISTRIBUTIONS.entrySet().iterator();
		while (iterator.hasNext()) {
			DistributionState state = iterator.next().getValue();
			state.required.retainAll(online);
			if (state.acknowledged.containsAll(state.required))
				iterator.remove();
		}
	}

	/**
	 * Playing stations measure ticks since startTick; paused ones report the frozen pausedTicks;
	 * both are floored at 0 and a null station is at 0.
	 */
	private static long stationPosition(Station station, long now) {
		return station == null ? 0L : station.playing ? Math.max(0L, now - station.startTick) : Math.max(0L, station.pausedTicks);
	}

	/**
	 * Returns metadata of the entry at currentIndex after clamping the index into range as a side
	 * effect, or null when there is no station, the queue is empty or the hash is unknown.
	 */
	private static TrackMeta currentTrack(StationSavedData data, Station station) {
		if (station == null || station.queue.isEmpty())
			return null;
		station.currentIndex = Math.max(0, Math.min(station.currentIndex, station.queue.size() - 1));
		return data.tracks.get(station.queue.get(station.currentIndex));
	}

	/**
	 * DISABLED refuses everyone, operators included; OPS needs permission level 2.
	 */
	private static boolean uploadsAllowed(StationSavedData data, ServerPlayer player) {
		return data.uploadPolicy == UploadPolicy.EVERYONE
				|| data.uploadPolicy == UploadPolicy.OPS && player.hasPermissions(2);
	}

	/**
	 * The player must have this radio's menu open for exactly this position and be within 10
	 * blocks (100 squared) of the block centre.
	 */
	private static boolean validRadioMenu(ServerPlayer player, BlockPos pos) {
		// hasChunkAt is checked first so getBlockEntity is only reached for loaded chunks.
		if (pos == null || !player.serverLevel().hasChunkAt(pos))
			return false;
		if (!(player.serverLevel().getBlockEntity(pos) instanceof EmergencyRadioBlockEntity))
			return false;
		if (!(player.containerMenu instanceof GUIEASRADIOMenu menu) || menu.x != pos.getX() || menu.y != pos.getY()
				|| menu.z != pos.getZ())
			return false;
		return player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 100.0;
	}

	/**
	 * Portable control needs the portable radio menu open and the radio still in the inventory.
	 */
	private static boolean validPortableMenu(ServerPlayer player) {
		return player != null && player.containerMenu instanceof GUIPortableRadioMenu && hasPortableRadio(player);
	}

	private static void handlePortableControl(PortableControlPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> {
			if (!(context.player() instanceof ServerPlayer player) || !validPortableMenu(player))
				return;
			// The old frequency's tone is stopped before retuning, and the stored value is clamped
			// and marked for client sync.
			if (payload.setFrequency()) {
				RtcModVariables.PlayerVariables variables = player.getData(RtcModVariables.PLAYER_VARIABLES);
				EmergencyRadioMorseController.stopPortableTone(player);
				variables.portableRadioFrequency = EmergencyRadioMorseController.clampFrequency(payload.frequency());
				variables.markSyncDirty();
			}
			// Both a retune and a plain request are answered with the current portable state.
			sendPortableState(player, player.server.overworld().getGameTime(), false);
		});
	}

	/**
	 * Builds the snapshot the player sees for one radio: their library sorted by name ignoring
	 * case, the station queue without unknown hashes, ownership flags and the upload policy name.
	 */
	private static void sendSnapshot(ServerPlayer player, BlockPos radioPos) {
		BlockEntity blockEntity = player.serverLevel().getBlockEntity(radioPos);
		if (!(blockEntity instanceof EmergencyRadioBlockEntity))
			return;
		StationSavedData data = data(player.server);
		int frequency = EmergencyRadioMorseController.frequency(blockEntity);
		Station station = data.stations.get(frequency);
		boolean owner = station != null && station.owner.equals(player.getUUID());
		boolean activeHost = station != null;
		// ownedByMe and hostIsMe carry the same value, while activeHost only means a station
		// exists on the frequency.
		boolean hostIsMe = owner;
		List<TrackView> library = new ArrayList<>();
		for (String hash : data.libraries.getOrDefault(player.getUUID(), Set.of())) {
			TrackMeta track = data.tracks.get(hash);
			if (track != null)
				library.add(new TrackView(track.hash, track.name, track.durationTicks, trackReady(hash)));
		}
		library.sort(Comparator.comparing(view -> view.name.toLowerCase(Locale.ROOT)));
		List<TrackView> queue = new ArrayList<>();
		if (station != null) {
			for (String hash : station.queue) {
				TrackMeta track = data.tracks.get(hash);
				if (track != null)
					queue.add(new TrackView(track.hash, track.name, track.durationTicks, trackReady(hash)));
			}
		}
		TrackMeta current = currentTrack(data, station);
		// Acknowledgement progress comes from the first library track, in sorted order, that still
		// has a pending distribution; with none, both counts are 0.
		DistributionState pending = null;
		for (TrackView view : library) {
			DistributionState candidate = DISTRIBUTIONS.get(view.hash);
			if (candidate != null) {
				pending = candidate;
				break;
			}
		}
		int acknowledged = pending == null ? 0 : pending.acknowledged.size();
		int required = pending == null ? 0 : pending.required.size();
		SnapshotPayload payload = new SnapshotPayload(radioPos, frequency, station == null ? "" : station.ownerName,
				owner, activeHost, hostIsMe, station != null && station.playing, station != null && station.loop,
				station == null ? 0 : station.currentIndex, current == null ? "" : current.name, acknowledged,
				required, data.uploadPolicy.name(), library, queue);
		PacketDistributor.sendToPlayer(player, payload);
	}

	private static void sendStatus(ServerPlayer player, UUID id, int code, int progress, String message) {
		// Status codes used in this file: 1 upload accepted, 2 progress, 3 completed, 4 failure;
		// the hash field is always sent empty.
		PacketDistributor.sendToPlayer(player,
				new UploadStatusPayload(id == null ? new UUID(0L, 0L) : id, "", code, progress, message));
	}

	/**
	 * Removes the session and deletes its temp file before reporting the failure with the session
	 * id.
	 */
	private static void failUpload(ServerPlayer player, UploadSession upload, String message) {
		UPLOADS.remove(player.getUUID());
		upload.closeAndDelete();
		sendStatus(player, upload.id, 4, 0, message);
	}

	private static boolean ownsTrack(StationSavedData data, UUID player, String hash) {
		return data.libraries.getOrDefault(player, Set.of()).contains(hash);
	}

	/**
	 * Hashes with no metadata add nothing, so the quota only counts tracks the server still knows.
	 */
	private static long libraryBytes(StationSavedData data, UUID owner) {
		long total = 0L;
		for (String hash : data.libraries.getOrDefault(owner, Set.of())) {
			TrackMeta track = data.tracks.get(hash);
			if (track != null)
				total += track.bytes;
		}
		return total;
	}

	/**
	 * Linear scan returning the first station whose owner matches, or null.
	 */
	private static Station stationOwnedBy(StationSavedData data, UUID owner) {
		for (Station station : data.stations.values()) {
			if (station.owner.equals(owner))
				return station;
		}
		return null;
	}

	/**
	 * A hash with no pending distribution is ready; otherwise every required player must have
	 * acknowledged it.
	 */
	private static boolean trackReady(String hash) {
		DistributionState distribution = DISTRIBUTIONS.get(hash);
		return distribution == null || distribution.acknowledged.containsAll(distribution.required);
	}

	/**
	 * One shared SavedData in the overworld's data storage, created empty on first use.
	 */
	private static StationSavedData data(MinecraftServer server) {
		return server.overworld().getDataStorage().computeIfAbsent(StationSavedData.FACTORY, SAVE_NAME);
	}

	/**
	 * Root folder inside the world save holding the uploads and tracks subfolders.
	 */
	private static Path radioRoot(MinecraftServer server) {
		return server.getWorldPath(LevelResource.ROOT).resolve("rtc_radio");
	}

	private static Path trackPath(MinecraftServer server, String hash) {
		return radioRoot(server).resolve("tracks").resolve(hash + ".wav");
	}

	/**
	 * Control characters become spaces, the result is trimmed, blank or null names become Track,
	 * and the name is cut to 80 characters, the codec's limit.
	 */
	private static String sanitizeName(String name) {
		String cleaned = name == null ? "Track" : name.replaceAll("[\\p{Cntrl}\\r\\n\\t]", " ").trim();
		return cleaned.isEmpty() ? "Track" : cleaned.substring(0, Math.min(80, cleaned.length()));
	}

	/**
	 * Exactly 64 hex digits in either case.
	 */
	private static boolean validHash(String hash) {
		return hash != null && hash.matches("[0-9a-fA-F]{64}");
	}

	/**
	 * Streams the file in 64 KiB reads and returns the digest as 64 lowercase hex characters.
	 */
	private static String sha256(Path path) throws IOException {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			try (InputStream input = Files.newInputStream(path)) {
				byte[] buffer = new byte[TRANSFER_CHUNK_BYTES];
				int read;
				while ((read = input.read(buffer)) >= 0) {
					if (read > 0)
						digest.update(buffer, 0, read);
				}
			}
			StringBuilder result = new StringBuilder(64);
			for (byte value : digest.digest())
				result.append(String.format(Locale.ROOT, "%02x", value & 0xff));
			return result.toString();
		} catch (NoSuchAlgorithmException impossible) {
			throw new IllegalStateException(impossible);
		}
	}

	/**
	 * Accepts only one exact 44-byte header layout: RIFF size equal to file length minus 8, a
	 * 16-byte fmt chunk, then the data chunk; any other layout returns null.
	 */
	private static WavInfo inspectCanonicalWav(Path path) throws IOException {
		try (RandomAccessFile file = new RandomAccessFile(path.toFile(), "r")) {
			long length = file.length();
			// 46 bytes is the 44-byte header plus one 16-bit sample.
			if (length < 46L || !readAscii(file, 4).equals("RIFF"))
				return null;
			long riffBytes = Integer.toUnsignedLong(readLittleInt(file));
			if (riffBytes != length - 8L || !readAscii(file, 4).equals("WAVE")
					|| !readAscii(file, 4).equals("fmt ") || readLittleInt(file) != 16)
				return null;
			int format = readLittleShort(file);
			int channels = readLittleShort(file);
			int sampleRate = readLittleInt(file);
			int byteRate = readLittleInt(file);
			int blockAlign = readLittleShort(file);
			int bits = readLittleShort(file);
			if (!readAscii(file, 4).equals("data"))
				return null;
			long dataBytes = Integer.toUnsignedLong(readLittleInt(file));
			// Requires PCM format tag 1, mono, 22050 Hz, byte rate 44100, block align 2, 16 bits,
			// and data running to the end of the file with an even byte count.
			if (format != 1 || channels != 1 || sampleRate != CANONICAL_SAMPLE_RATE
					|| byteRate != sampleRate * 2 || blockAlign != 2 || bits != 16 || dataBytes != length - 44L
					|| (dataBytes & 1L) != 0L)
				return null;
			long frames = dataBytes / 2L;
			// Each frame is 2 bytes; one second is 44100 data bytes, 22050 frames and 20 ticks,
			// and a single frame rounds to 0 so the result is raised to 1.
			return new WavInfo(channels, sampleRate, bits, Math.max(1L, Math.round(frames * 20.0 / sampleRate)));
		}
	}

	private static String readAscii(RandomAccessFile file, int length) throws IOException {
		byte[] bytes = new byte[length];
		file.readFully(bytes);
		return new String(bytes, StandardCharsets.US_ASCII);
	}

	/**
	 * Reads two bytes low first into an unsigned value from 0 to 65535.
	 */
	private static int readLittleShort(RandomAccessFile file) throws IOException {
		int low = file.readUnsignedByte();
		int high = file.readUnsignedByte();
		return low | high << 8;
	}

	/**
	 * Combines two shorts low first; values of 2^31 and above come out negative, which is why
	 * sizes are read through Integer.toUnsignedLong.
	 */
	private static int readLittleInt(RandomAccessFile file) throws IOException {
		return readLittleShort(file) | readLittleShort(file) << 16;
	}

	/**
	 * Tries an atomic move first and falls back to a plain replacing move where the file system
	 * cannot do it atomically.
	 */
	private static void moveReplacing(Path source, Path destination) throws IOException {
		try {
			Files.move(source, destination, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		} catch (AtomicMoveNotSupportedException ignored) {
			Files.move(source, destination, StandardCopyOption.REPLACE_EXISTING);
		}
	}

	private static void handleSnapshot(SnapshotPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> {
			// Stores a snapshot with immutable lists for the screen to read later.
			CLIENT_SNAPSHOTS.put(payload.radioPos.asLong(), payload.snapshot());
		});
	}

	private static void handleUploadStatus(UploadStatusPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> {
			RadioStationClientAudio.acceptUploadStatus(payload);
		});
	}

	private static void handleTrackOffer(TrackOfferPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> {
			RadioStationClientAudio.acceptTrackOffer(payload);
		});
	}

	private static void handleDownloadChunk(DownloadChunkPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> {
			RadioStationClientAudio.acceptDownloadChunk(payload);
		});
	}

	private static void handlePlayback(PlaybackPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> {
			RadioStationClientAudio.acceptPlayback(payload);
		});
	}

	private static void handlePortablePlayback(PortablePlaybackPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> {
			// Updates the cached state before handing the payload to client audio.
			CLIENT_PORTABLE_SNAPSHOT = payload.snapshot();
			RadioStationClientAudio.acceptPortablePlayback(payload);
		});
	}

	/**
	 * Sent as its ordinal in one byte, so the constant order is part of the wire format.
	 */
	public enum StationAction {
		REQUEST, HOST, DISBAND, PLAY_PAUSE, SKIP, TOGGLE_LOOP, ADD_QUEUE, REMOVE_QUEUE, MOVE_UP, MOVE_DOWN
	}

	/**
	 * Its name is stored in saved data and shown in snapshots, so renaming a constant breaks
	 * loading of saved policies.
	 */
	public enum UploadPolicy {
		EVERYONE, OPS, DISABLED
	}

	/**
	 * value carries a track hash for ADD_QUEUE, index a queue position for REMOVE_QUEUE and the
	 * move actions.
	 */
	public record ActionPayload(StationAction action, BlockPos radioPos, String value, int index)
			implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<ActionPayload> TYPE = RadioStationController.type("radio_station_action");
		public static final StreamCodec<RegistryFriendlyByteBuf, ActionPayload> STREAM_CODEC = StreamCodec.of(
				(buffer, message) -> {
					buffer.writeByte(message.action.ordinal());
					buffer.writeBlockPos(message.radioPos);
					buffer.writeUtf(message.value, 128);
					buffer.writeVarInt(message.index);
				},
				buffer -> new ActionPayload(enumValue(StationAction.values(), buffer.readUnsignedByte()),
						buffer.readBlockPos(), buffer.readUtf(128), buffer.readVarInt()));

		@Override
		public CustomPacketPayload.Type<ActionPayload> type() {
			return TYPE;
		}
	}

	public record UploadOfferPayload(BlockPos radioPos, String name, String hash, long bytes, long durationTicks,
			int sampleRate) implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<UploadOfferPayload> TYPE = RadioStationController.type("radio_upload_offer");
		public static final StreamCodec<RegistryFriendlyByteBuf, UploadOfferPayload> STREAM_CODEC = StreamCodec.of(
				(buffer, message) -> {
					buffer.writeBlockPos(message.radioPos);
					buffer.writeUtf(message.name, 80);
					buffer.writeUtf(message.hash, 64);
					buffer.writeVarLong(message.bytes);
					buffer.writeVarLong(message.durationTicks);
					buffer.writeVarInt(message.sampleRate);
				},
				buffer -> new UploadOfferPayload(buffer.readBlockPos(), buffer.readUtf(80), buffer.readUtf(64),
						buffer.readVarLong(), buffer.readVarLong(), buffer.readVarInt()));

		@Override
		public CustomPacketPayload.Type<UploadOfferPayload> type() {
			return TYPE;
		}
	}

	/**
	 * Decoding refuses arrays longer than TRANSFER_CHUNK_BYTES.
	 */
	public record UploadChunkPayload(UUID uploadId, int index, byte[] bytes) implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<UploadChunkPayload> TYPE = RadioStationController.type("radio_upload_chunk");
		public static final StreamCodec<RegistryFriendlyByteBuf, UploadChunkPayload> STREAM_CODEC = StreamCodec.of(
				(buffer, message) -> {
					buffer.writeUUID(message.uploadId);
					buffer.writeVarInt(message.index);
					buffer.writeByteArray(message.bytes);
				},
				buffer -> new UploadChunkPayload(buffer.readUUID(), buffer.readVarInt(),
						buffer.readByteArray(TRANSFER_CHUNK_BYTES)));

		@Override
		public CustomPacketPayload.Type<UploadChunkPayload> type() {
			return TYPE;
		}
	}

	public record UploadFinishPayload(UUID uploadId) implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<UploadFinishPayload> TYPE = RadioStationController.type("radio_upload_finish");
		public static final StreamCodec<RegistryFriendlyByteBuf, UploadFinishPayload> STREAM_CODEC = StreamCodec.of(
				(buffer, message) -> buffer.writeUUID(message.uploadId),
				buffer -> new UploadFinishPayload(buffer.readUUID()));

		@Override
		public CustomPacketPayload.Type<UploadFinishPayload> type() {
			return TYPE;
		}
	}

	public record UploadStatusPayload(UUID uploadId, String hash, int code, int progress, String message)
			implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<UploadStatusPayload> TYPE = RadioStationController.type("radio_upload_status");
		public static final StreamCodec<RegistryFriendlyByteBuf, UploadStatusPayload> STREAM_CODEC = StreamCodec.of(
				(buffer, message) -> {
					buffer.writeUUID(message.uploadId);
					buffer.writeUtf(message.hash, 64);
					buffer.writeVarInt(message.code);
					buffer.writeVarInt(message.progress);
					buffer.writeUtf(message.message, 160);
				},
				buffer -> new UploadStatusPayload(buffer.readUUID(), buffer.readUtf(64), buffer.readVarInt(),
						buffer.readVarInt(), buffer.readUtf(160)));

		@Override
		public CustomPacketPayload.Type<UploadStatusPayload> type() {
			return TYPE;
		}
	}

	public record TrackOfferPayload(String hash, String name, long bytes, long durationTicks, int sampleRate)
			implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<TrackOfferPayload> TYPE = RadioStationController.type("radio_track_offer");
		public static final StreamCodec<RegistryFriendlyByteBuf, TrackOfferPayload> STREAM_CODEC = StreamCodec.of(
				(buffer, message) -> {
					buffer.writeUtf(message.hash, 64);
					buffer.writeUtf(message.name, 80);
					buffer.writeVarLong(message.bytes);
					buffer.writeVarLong(message.durationTicks);
					buffer.writeVarInt(message.sampleRate);
				},
				buffer -> new TrackOfferPayload(buffer.readUtf(64), buffer.readUtf(80), buffer.readVarLong(),
						buffer.readVarLong(), buffer.readVarInt()));

		@Override
		public CustomPacketPayload.Type<TrackOfferPayload> type() {
			return TYPE;
		}
	}

	public record DownloadRequestPayload(String hash) implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<DownloadRequestPayload> TYPE = RadioStationController.type("radio_download_request");
		public static final StreamCodec<RegistryFriendlyByteBuf, DownloadRequestPayload> STREAM_CODEC = StreamCodec.of(
				(buffer, message) -> buffer.writeUtf(message.hash, 64),
				buffer -> new DownloadRequestPayload(buffer.readUtf(64)));

		@Override
		public CustomPacketPayload.Type<DownloadRequestPayload> type() {
			return TYPE;
		}
	}

	/**
	 * offset tells the client where in the file this chunk belongs; last is set on the chunk that
	 * reaches totalBytes.
	 */
	public record DownloadChunkPayload(String hash, long offset, long totalBytes, boolean last, byte[] bytes)
			implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<DownloadChunkPayload> TYPE = RadioStationController.type("radio_download_chunk");
		public static final StreamCodec<RegistryFriendlyByteBuf, DownloadChunkPayload> STREAM_CODEC = StreamCodec.of(
				(buffer, message) -> {
					buffer.writeUtf(message.hash, 64);
					buffer.writeVarLong(message.offset);
					buffer.writeVarLong(message.totalBytes);
					buffer.writeBoolean(message.last);
					buffer.writeByteArray(message.bytes);
				},
				buffer -> new DownloadChunkPayload(buffer.readUtf(64), buffer.readVarLong(), buffer.readVarLong(),
						buffer.readBoolean(), buffer.readByteArray(TRANSFER_CHUNK_BYTES)));

		@Override
		public CustomPacketPayload.Type<DownloadChunkPayload> type() {
			return TYPE;
		}
	}

	public record TrackAckPayload(String hash) implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<TrackAckPayload> TYPE = RadioStationController.type("radio_track_ack");
		public static final StreamCodec<RegistryFriendlyByteBuf, TrackAckPayload> STREAM_CODEC = StreamCodec.of(
				(buffer, message) -> buffer.writeUtf(message.hash, 64),
				buffer -> new TrackAckPayload(buffer.readUtf(64)));

		@Override
		public CustomPacketPayload.Type<TrackAckPayload> type() {
			return TYPE;
		}
	}

	public record PlaybackPayload(BlockPos radioPos, String hash, long positionTicks, boolean playing, boolean loop,
			boolean ducked, int frequency) implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<PlaybackPayload> TYPE = RadioStationController.type("radio_playback");
		public static final StreamCodec<RegistryFriendlyByteBuf, PlaybackPayload> STREAM_CODEC = StreamCodec.of(
				(buffer, message) -> {
					buffer.writeBlockPos(message.radioPos);
					buffer.writeUtf(message.hash, 64);
					buffer.writeVarLong(message.positionTicks);
					buffer.writeBoolean(message.playing);
					buffer.writeBoolean(message.loop);
					buffer.writeBoolean(message.ducked);
					buffer.writeVarInt(message.frequency);
				},
				buffer -> new PlaybackPayload(buffer.readBlockPos(), buffer.readUtf(64), buffer.readVarLong(),
						buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean(), buffer.readVarInt()));

		@Override
		public CustomPacketPayload.Type<PlaybackPayload> type() {
			return TYPE;
		}
	}

	public record PortableControlPayload(boolean setFrequency, int frequency) implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<PortableControlPayload> TYPE = RadioStationController.type("portable_radio_control");
		public static final StreamCodec<RegistryFriendlyByteBuf, PortableControlPayload> STREAM_CODEC = StreamCodec.of(
				(buffer, message) -> {
					buffer.writeBoolean(message.setFrequency);
					buffer.writeVarInt(message.frequency);
				},
				buffer -> new PortableControlPayload(buffer.readBoolean(), buffer.readVarInt()));

		@Override
		public CustomPacketPayload.Type<PortableControlPayload> type() {
			return TYPE;
		}
	}

	public record PortablePlaybackPayload(int frequency, String ownerName, String currentName, String hash,
			long positionTicks, long durationTicks, boolean present, boolean powered, boolean stationPlaying,
			boolean loop, boolean ducked, long batteryTicks) implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<PortablePlaybackPayload> TYPE = RadioStationController.type("portable_radio_playback");
		public static final StreamCodec<RegistryFriendlyByteBuf, PortablePlaybackPayload> STREAM_CODEC = StreamCodec.of(
				(buffer, message) -> {
					buffer.writeVarInt(message.frequency);
					buffer.writeUtf(message.ownerName, 64);
					buffer.writeUtf(message.currentName, 80);
					buffer.writeUtf(message.hash, 64);
					buffer.writeVarLong(message.positionTicks);
					buffer.writeVarLong(message.durationTicks);
					buffer.writeBoolean(message.present);
					buffer.writeBoolean(message.powered);
					buffer.writeBoolean(message.stationPlaying);
					buffer.writeBoolean(message.loop);
					buffer.writeBoolean(message.ducked);
					buffer.writeVarLong(message.batteryTicks);
				},
				buffer -> new PortablePlaybackPayload(buffer.readVarInt(), buffer.readUtf(64), buffer.readUtf(80),
						buffer.readUtf(64), buffer.readVarLong(), buffer.readVarLong(), buffer.readBoolean(),
						buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean(),
						buffer.readVarLong()));

		@Override
		public CustomPacketPayload.Type<PortablePlaybackPayload> type() {
			return TYPE;
		}

		/**
		 * The client-facing snapshot omits the track hash.
		 */
		private PortableSnapshot snapshot() {
			return new PortableSnapshot(frequency, ownerName, currentName, positionTicks, durationTicks, present,
					powered, stationPlaying, loop, ducked, batteryTicks);
		}
	}

	public record SnapshotPayload(BlockPos radioPos, int frequency, String ownerName, boolean ownedByMe,
			boolean activeHost, boolean hostIsMe, boolean playing, boolean loop, int currentIndex, String currentName,
			int acknowledged, int required, String uploadPolicy, List<TrackView> library, List<TrackView> queue)
			implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<SnapshotPayload> TYPE = RadioStationController.type("radio_station_snapshot");
		public static final StreamCodec<RegistryFriendlyByteBuf, SnapshotPayload> STREAM_CODEC = new StreamCodec<>() {
			@Override
			public SnapshotPayload decode(RegistryFriendlyByteBuf buffer) {
				// Decoding must read fields in exactly the order encode writes them.
				BlockPos pos = buffer.readBlockPos();
				int frequency = buffer.readVarInt();
				String owner = buffer.readUtf(64);
				boolean owned = buffer.readBoolean();
				boolean active = buffer.readBoolean();
				boolean mine = buffer.readBoolean();
				boolean playing = buffer.readBoolean();
				boolean loop = buffer.readBoolean();
				int current = buffer.readVarInt();
				String currentName = buffer.readUtf(80);
				int ack = buffer.readVarInt();
				int required = buffer.readVarInt();
				String policy = buffer.readUtf(16);
				return new SnapshotPayload(pos, frequency, owner, owned, active, mine, playing, loop, current,
						currentName, ack, required, policy, readTrackViews(buffer), readTrackViews(buffer));
			}

			@Override
			public void encode(RegistryFriendlyByteBuf buffer, SnapshotPayload message) {
				buffer.writeBlockPos(message.radioPos);
				buffer.writeVarInt(message.frequency);
				buffer.writeUtf(message.ownerName, 64);
				buffer.writeBoolean(message.ownedByMe);
				buffer.writeBoolean(message.activeHost);
				buffer.writeBoolean(message.hostIsMe);
				buffer.writeBoolean(message.playing);
				buffer.writeBoolean(message.loop);
				buffer.writeVarInt(message.currentIndex);
				buffer.writeUtf(message.currentName, 80);
				buffer.writeVarInt(message.acknowledged);
				buffer.writeVarInt(message.required);
				buffer.writeUtf(message.uploadPolicy, 16);
				writeTrackViews(buffer, message.library);
				writeTrackViews(buffer, message.queue);
			}
		};

		@Override
		public CustomPacketPayload.Type<SnapshotPayload> type() {
			return TYPE;
		}

		private StationSnapshot snapshot() {
			return new StationSnapshot(frequency, ownerName, ownedByMe, activeHost, hostIsMe, playing, loop,
					currentIndex, currentName, acknowledged, required, uploadPolicy, List.copyOf(library),
					List.copyOf(queue));
		}
	}

	public record TrackView(String hash, String name, long durationTicks, boolean ready) {
	}

	public record PortableSnapshot(int frequency, String ownerName, String currentName, long positionTicks,
			long durationTicks, boolean present, boolean powered, boolean stationPlaying, boolean loop,
			boolean ducked, long batteryTicks) {
		/**
		 * Defaults to frequency 1000, the same value portableFrequency uses when none is stored.
		 */
		private static final PortableSnapshot EMPTY = new PortableSnapshot(1000, "", "", 0L, 0L, false, false, false,
				false, false, 0L);
	}

	public record StationSnapshot(int frequency, String ownerName, boolean ownedByMe, boolean activeHost,
			boolean hostIsMe, boolean playing, boolean loop, int currentIndex, String currentName, int acknowledged,
			int required, String uploadPolicy, List<TrackView> library, List<TrackView> queue) {
		private static final StationSnapshot EMPTY = new StationSnapshot(0, "", false, false, false, false, false, 0,
				"", 0, 0, UploadPolicy.EVERYONE.name(), List.of(), List.of());
	}

	/**
	 * Writes at most 256 views; anything after the 256th entry is not sent.
	 */
	private static void writeTrackViews(RegistryFriendlyByteBuf buffer, List<TrackView> views) {
		buffer.writeVarInt(Math.min(256, views.size()));
		for (int i = 0; i < Math.min(256, views.size()); i++) {
			TrackView view = views.get(i);
			buffer.writeUtf(view.hash, 64);
			buffer.writeUtf(view.name, 80);
			buffer.writeVarLong(view.durationTicks);
			buffer.writeBoolean(view.ready);
		}
	}

	private static List<TrackView> readTrackViews(RegistryFriendlyByteBuf buffer) {
		// The count is capped at 256 on read as well, matching the writer.
		int count = Math.min(256, buffer.readVarInt());
		List<TrackView> result = new ArrayList<>(count);
		for (int i = 0; i < count; i++)
			result.add(new TrackView(buffer.readUtf(64), buffer.readUtf(80), buffer.readVarLong(), buffer.readBoolean()));
		return result;
	}

	/**
	 * Clamps the index into the array bounds, so values above the last ordinal map to the last
	 * constant.
	 */
	private static <T> T enumValue(T[] values, int index) {
		return values[Math.max(0, Math.min(values.length - 1, index))];
	}

	/**
	 * All payload types share the rtc namespace, so each path must be unique here.
	 */
	private static <T extends CustomPacketPayload> CustomPacketPayload.Type<T> type(String path) {
		return new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("rtc", path));
	}

	/**
	 * State of one player's in-progress upload; received and nextChunk advance together for each
	 * accepted chunk.
	 */
	private static final class UploadSession {
		private final UUID id;
		private final UUID playerId;
		private final BlockPos radioPos;
		private final String name;
		private final String hash;
		private final long expectedBytes;
		private final long durationTicks;
		private final int sampleRate;
		private final Path tempPath;
		private long received;
		private int nextChunk;
		private int lastReportedProgress;

		private UploadSession(UUID id, UUID playerId, BlockPos radioPos, String name, String hash,
				long expectedBytes, long durationTicks, int sampleRate, Path tempPath) {
			this.id = id;
			this.playerId = playerId;
			this.radioPos = radioPos;
			this.name = name;
			this.hash = hash;
			this.expectedBytes = expectedBytes;
			this.durationTicks = durationTicks;
			this.sampleRate = sampleRate;
			this.tempPath = tempPath;
		}

		/**
		 * Deletion failures are ignored; the file may not exist yet if no chunk arrived.
		 */
		private void closeAndDelete() {
			try {
				Files.deleteIfExists(tempPath);
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * offset is the next byte to send and only grows until it reaches totalBytes.
	 */
	private static final class DownloadTask {
		private final String hash;
		private final Path path;
		private final long totalBytes;
		private long offset;

		private DownloadTask(String hash, Path path, long totalBytes) {
			this.hash = hash;
			this.path = path;
			this.totalBytes = totalBytes;
		}
	}

	/**
	 * required holds players still expected to acknowledge; acknowledged may also hold players who
	 * later left.
	 */
	private static final class DistributionState {
		private final Set<UUID> required = new HashSet<>();
		private final Set<UUID> acknowledged = new HashSet<>();
	}

	/**
	 * Block radio state copied by tickRadio; lastSeenTick uses the radio's own level time.
	 */
	private static final class LiveRadio {
		private int frequency;
		private boolean muted;
		private long lastSeenTick;
	}

	private record WavInfo(int channels, int sampleRate, int bits, long durationTicks) {
	}

	private record PortableServerState(boolean present, boolean powered, int frequency, String dimension) {
	}

	private static final class TrackMeta {
		private final String hash;
		private final String name;
		private final long bytes;
		private final long durationTicks;
		private final int sampleRate;

		private TrackMeta(String hash, String name, long bytes, long durationTicks, int sampleRate) {
			this.hash = hash;
			this.name = name;
			this.bytes = bytes;
			this.durationTicks = durationTicks;
			this.sampleRate = sampleRate;
		}
	}

	/**
	 * startTick is the overworld tick at which playback position 0 would have been, and
	 * pausedTicks the frozen position while stopped.
	 */
	private static final class Station {
		private final int frequency;
		private final UUID owner;
		private final String ownerName;
		private final List<String> queue = new ArrayList<>();
		private boolean loop;
		private boolean playing;
		private int currentIndex;
		private long startTick;
		private long pausedTicks;

		private Station(int frequency, UUID owner, String ownerName) {
			this.frequency = frequency;
			this.owner = owner;
			this.ownerName = ownerName;
		}
	}

	/**
	 * Persisted station data: stations by frequency, track metadata by hash, libraries by player,
	 * and the upload policy.
	 */
	private static final class StationSavedData extends SavedData {
		private static final SavedData.Factory<StationSavedData> FACTORY = new SavedData.Factory<>(
				StationSavedData::new, StationSavedData::load, null);
		private final Map<Integer, Station> stations = new HashMap<>();
		private final Map<String, TrackMeta> tracks = new HashMap<>();
		private final Map<UUID, Set<String>> libraries = new HashMap<>();
		private UploadPolicy uploadPolicy = UploadPolicy.EVERYONE;

		private static StationSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
			StationSavedData data = new StationSavedData();
			try {
				// A missing or unknown policy name keeps the default EVERYONE.
				data.uploadPolicy = UploadPolicy.valueOf(tag.getString("uploadPolicy"));
			} catch (IllegalArgumentException ignored) {
			}
			// NBT list type 10 selects compound entries; entries whose hash fails validation are
			// skipped.
			ListTag tracks = tag.getList("tracks", 10);
			for (int i = 0; i < tracks.size(); i++) {
				CompoundTag t = tracks.getCompound(i);
				String hash = t.getString("hash");
				if (validHash(hash))
					data.tracks.put(hash, new TrackMeta(hash, t.getString("name"), t.getLong("bytes"),
							t.getLong("duration"), t.getInt("rate")));
			}
			ListTag libraries = tag.getList("libraries", 10);
			for (int i = 0; i < libraries.size(); i++) {
				CompoundTag l = libraries.getCompound(i);
				try {
					// An unparsable owner UUID skips that whole library entry.
					UUID owner = UUID.fromString(l.getString("owner"));
					Set<String> values = new HashSet<>();
					ListTag list = l.getList("tracks", 8);
					for (int j = 0; j < list.size(); j++) {
						if (validHash(list.getString(j)))
							values.add(list.getString(j));
					}
					data.libraries.put(owner, values);
				} catch (IllegalArgumentException ignored) {
				}
			}
			ListTag stations = tag.getList("stations", 10);
			for (int i = 0; i < stations.size(); i++) {
				CompoundTag s = stations.getCompound(i);
				try {
					// An unparsable owner UUID skips that whole station.
					Station station = new Station(s.getInt("frequency"), UUID.fromString(s.getString("owner")),
							s.getString("ownerName"));
					station.loop = s.getBoolean("loop");
					station.playing = s.getBoolean("playing");
					station.currentIndex = s.getInt("current");
					station.startTick = s.getLong("start");
					station.pausedTicks = s.getLong("paused");
					ListTag queue = s.getList("queue", 8);
					for (int j = 0; j < queue.size(); j++) {
						// Queue entries without track metadata are dropped, and an emptied queue
						// is forced to stopped.
						if (data.tracks.containsKey(queue.getString(j)))
							station.queue.add(queue.getString(j));
					}
					if (station.queue.isEmpty())
						station.playing = false;
					data.stations.put(station.frequency, station);
				} catch (IllegalArgumentException ignored) {
				}
			}
			return data;
		}

		@Override
		public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
			tag.putString("uploadPolicy", uploadPolicy.name());
			ListTag trackList = new ListTag();
			for (TrackMeta track : tracks.values()) {
				CompoundTag t = new CompoundTag();
				t.putString("hash", track.hash);
				t.putString("name", track.name);
				t.putLong("bytes", track.bytes);
				t.putLong("duration", track.durationTicks);
				t.putInt("rate", track.sampleRate);
				trackList.add(t);
			}
			tag.put("tracks", trackList);
			ListTag libraryList = new ListTag();
			for (Map.Entry<UUID, Set<String>> entry : libraries.entrySet()) {
				CompoundTag l = new CompoundTag();
				l.putString("owner", entry.getKey().toString());
				ListTag values = new ListTag();
				for (String hash : entry.getValue())
					values.add(StringTag.valueOf(hash));
				l.put("tracks", values);
				libraryList.add(l);
			}
			tag.put("libraries", libraryList);
			ListTag stationList = new ListTag();
			for (Station station : stations.values()) {
				CompoundTag s = new CompoundTag();
				s.putInt("frequency", station.frequency);
				s.putString("owner", station.owner.toString());
				s.putString("ownerName", station.ownerName);
				s.putBoolean("loop", station.loop);
				s.putBoolean("playing", station.playing);
				s.putInt("current", station.currentIndex);
				s.putLong("start", station.startTick);
				s.putLong("paused", station.pausedTicks);
				ListTag queue = new ListTag();
				for (String hash : station.queue)
					queue.add(StringTag.valueOf(hash));
				s.put("queue", queue);
				stationList.add(s);
			}
			tag.put("stations", stationList);
			return tag;
		}
	}
}
