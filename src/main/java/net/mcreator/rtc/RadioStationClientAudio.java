/*
 * Keeps two client-side transfers with the server, driven by payload handlers and the client tick.
 * An upload is converted on a worker thread and handed over through the volatile prepared field;
 * the next tick offers it, moves it to uploading, and once status code 1 supplies an upload id,
 * sends it chunk by chunk. busy stays set from upload until code 3 or 4, or a failed conversion,
 * clears it. Downloads are keyed by hash in DOWNLOADS, so each hash is requested once at a time;
 * chunks land in a part file that becomes the cached WAV only if its hash matches.
 */
package net.mcreator.rtc;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * The radio station's client side. Audio files put in the game folder's rtc_radio/uploads are
 * listed as local tracks; uploading one converts it to the canonical WAV the server accepts (22050
 * Hz, 16-bit mono), offers it and streams it in chunks once accepted. Tracks the server offers are
 * downloaded into rtc_radio/cache, checked against their hash and acknowledged. A track that a radio
 * in range or the portable radio plays and that is not cached yet is fetched.
 */
@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class RadioStationClientAudio {
	private static final AudioFormat CANONICAL = new AudioFormat(RadioStationController.CANONICAL_SAMPLE_RATE, 16, 1, true, false);
	private static final Set<String> PLAYABLE = Set.of("wav", "aif", "aiff", "au");
	private static final Set<String> LISTED = Set.of("wav", "aif", "aiff", "au", "ogg", "mp3", "flac");
	private static final int CHUNKS_PER_TICK = 4;
	/**
	 * Replaced as a whole list by refreshLocalTracks and never changed in place.
	 */
	private static List<LocalTrack> localTracks = List.of();
	private static volatile String status = "";
	private static volatile int progress;
	private static volatile boolean busy;
	private static volatile Prepared prepared;
	private static Prepared uploading;
	private static UUID uploadId;
	private static int nextChunk;
	private static final Map<String, Long> DOWNLOADS = new HashMap<>();

	private RadioStationClientAudio() {
	}

	public record LocalTrack(Path path, String name, String extension, long bytes, boolean playable) {
	}

	private record Prepared(BlockPos radioPos, String name, String hash, byte[] wav, long durationTicks) {
	}

	public static List<LocalTrack> localTracks() {
		return localTracks;
	}

	public static void refreshLocalTracks() {
		List<LocalTrack> found = new ArrayList<>();
		try (Stream<Path> files = Files.list(Files.createDirectories(root().resolve("uploads")))) {
			files.filter(Files::isRegularFile).sorted().forEach(path -> {
				String name = path.getFileName().toString();
				// The text after the last dot, lower-cased; a name without a dot gets "" and is
				// not listed.
				String extension = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
				if (LISTED.contains(extension)) {
					try {
						// A file whose size cannot be read is skipped, not listed with a wrong
						// size.
						found.add(new LocalTrack(path, name, extension.toUpperCase(Locale.ROOT), Files.size(path), PLAYABLE.contains(extension)));
					} catch (IOException ignored) {
					}
				}
			});
		} catch (IOException exception) {
			status = "Upload folder unreadable";
		}
		localTracks = List.copyOf(found);
	}

	public static void openUploadFolder() {
		try {
			Util.getPlatform().openFile(Files.createDirectories(root().resolve("uploads")).toFile());
		} catch (IOException exception) {
			status = "Upload folder unavailable";
		}
	}

	public static String status() {
		return status;
	}

	public static int progress() {
		return progress;
	}

	public static boolean uploadBusy() {
		return busy;
	}

	/**
	 * Converts the track off the game thread; the next client tick offers it to the server.
	 */
	public static void upload(BlockPos radioPos, LocalTrack track) {
		if (busy || track == null)
			return;
		busy = true;
		progress = 0;
		status = "CONVERTING " + track.name();
		BlockPos pos = radioPos.immutable();
		// On success busy stays true; the tick picks up prepared, and only the server's final
		// status clears busy.
		Thread worker = new Thread(() -> {
			try {
				prepared = convert(pos, track);
				status = "OFFERING";
			} catch (Exception exception) {
				status = "Cannot read " + track.name() + (exception.getMessage() == null ? "" : ": " + exception.getMessage());
				busy = false;
			}
		}, "RTC radio track conversion");
		worker.setDaemon(true);
		worker.start();
	}

	private static Prepared convert(BlockPos radioPos, LocalTrack track) throws Exception {
		if (!track.playable())
			throw new IOException("format not supported");
		byte[] pcm;
		try (AudioInputStream source = AudioSystem.getAudioInputStream(track.path().toFile())) {
			AudioFormat format = source.getFormat();
			// Conversion happens in two steps: first to signed 16-bit little-endian PCM at the
			// source's rate and channels, then to the canonical rate and mono.
			AudioInputStream decoded = AudioSystem.getAudioInputStream(new AudioFormat(format.getSampleRate(), 16, format.getChannels(), true, false), source);
			pcm = AudioSystem.getAudioInputStream(CANONICAL, decoded).readAllBytes();
		}
		// Drops an odd trailing byte so the data holds whole 16-bit samples.
		int length = pcm.length & ~1;
		// Bytes are halved into samples, then turned into ticks at 20 per second; at 22050 Hz,
		// 44100 bytes give 22050 samples and 20 ticks. Even a very short track counts at least one
		// tick.
		long durationTicks = Math.max(1L, Math.round(length / 2 * 20.0 / RadioStationController.CANONICAL_SAMPLE_RATE));
		if (durationTicks > RadioStationController.MAX_TRACK_SECONDS * 20L || length + 44L > RadioStationController.MAX_TRACK_BYTES)
			throw new IOException("longer than " + RadioStationController.MAX_TRACK_SECONDS / 60 + " minutes");
		// A 44-byte canonical WAV header: RIFF size 36 plus data, PCM format 1, one channel, byte
		// rate twice the sample rate, block align 2, 16 bits, then the data chunk.
		ByteBuffer wav = ByteBuffer.allocate(44 + length).order(ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes()).putInt(36 + length).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(RadioStationController.CANONICAL_SAMPLE_RATE).putInt(RadioStationController.CANONICAL_SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
				.put("data".getBytes()).putInt(length).put(pcm, 0, length);
		byte[] bytes = wav.array();
		String hash = sha256(bytes);
		// The uploader keeps its own copy, so the server's offer of it needs no download.
		Files.write(Files.createDirectories(root().resolve("cache")).resolve(hash + ".wav"), bytes);
		return new Prepared(radioPos, track.name(), hash, bytes, durationTicks);
	}

	/**
	 * Codes from the server: 1 accepted (the chunks start), 2 progress, 3 done, 4 failed.
	 */
	public static void acceptUploadStatus(RadioStationController.UploadStatusPayload payload) {
		status = payload.message();
		// An acceptance is ignored when no upload is pending, so a stray id starts no sending.
		if (payload.code() == 1 && uploading != null) {
			uploadId = payload.uploadId();
			nextChunk = 0;
		} else if (payload.code() == 2) {
			progress = payload.progress();
		} else if (payload.code() == 3 || payload.code() == 4) {
			progress = payload.code() == 3 ? 100 : 0;
			uploading = null;
			uploadId = null;
			busy = false;
		}
	}

	public static void acceptTrackOffer(RadioStationController.TrackOfferPayload payload) {
		// The server offers every track again on login and until it is acknowledged.
		if (Files.isRegularFile(cached(payload.hash()))) {
			RadioStationController.acknowledgeTrack(payload.hash());
			return;
		}
		// Only the first offer of a hash requests a download; repeats are dropped while that
		// download is still pending.
		if (!DOWNLOADS.containsKey(payload.hash())) {
			DOWNLOADS.put(payload.hash(), payload.bytes());
			RadioStationController.requestDownload(payload.hash());
		}
	}

	/**
	 * Chunks are written at their offset into a part file; the last one is checked against the
	 * hash before the track joins the cache.
	 */
	public static void acceptDownloadChunk(RadioStationController.DownloadChunkPayload payload) {
		String hash = payload.hash();
		// Only chunks for a 64-hex-digit hash that this client itself asked for are written.
		if (!hash.matches("[0-9a-fA-F]{64}") || !DOWNLOADS.containsKey(hash))
			return;
		Path part = root().resolve("cache").resolve(hash + ".part");
		try {
			Files.createDirectories(part.getParent());
			try (RandomAccessFile file = new RandomAccessFile(part.toFile(), "rw")) {
				file.seek(payload.offset());
				file.write(payload.bytes());
			}
			if (!payload.last())
				return;
			DOWNLOADS.remove(hash);
			// sha256 yields lower-case hex, so the comparison ignores case; on a mismatch the part
			// file is deleted and nothing is acknowledged.
			if (hash.equalsIgnoreCase(sha256(Files.readAllBytes(part)))) {
				Files.move(part, cached(hash), StandardCopyOption.REPLACE_EXISTING);
				RadioStationController.acknowledgeTrack(hash);
			} else {
				Files.deleteIfExists(part);
			}
		} catch (IOException | NoSuchAlgorithmException exception) {
			// Removing the entry lets a later offer or playback request the track afresh.
			DOWNLOADS.remove(hash);
		}
	}

	public static void acceptPlayback(RadioStationController.PlaybackPayload payload) {
		requestIfMissing(payload.hash());
	}

	public static void acceptPortablePlayback(RadioStationController.PortablePlaybackPayload payload) {
		requestIfMissing(payload.hash());
	}

	private static void requestIfMissing(String hash) {
		// An empty hash means nothing is playing; the 0 stands where the offer's byte size would
		// go.
		if (!hash.isEmpty() && !Files.isRegularFile(cached(hash)) && !DOWNLOADS.containsKey(hash)) {
			DOWNLOADS.put(hash, 0L);
			RadioStationController.requestDownload(hash);
		}
	}

	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		if (Minecraft.getInstance().level == null)
			return;
		// prepared is written by the worker thread, so it is read once here and cleared before
		// being offered.
		Prepared ready = prepared;
		if (ready != null) {
			prepared = null;
			uploading = ready;
			RadioStationController.offerUpload(ready.radioPos(), ready.name(), ready.hash(), ready.wav().length, ready.durationTicks(), RadioStationController.CANONICAL_SAMPLE_RATE);
		}
		// Nothing is sent until the server's acceptance sets uploadId, and again after
		// finishUpload clears it.
		if (uploading == null || uploadId == null)
			return;
		byte[] wav = uploading.wav();
		int chunk = RadioStationController.TRANSFER_CHUNK_BYTES;
		// Sends at most four chunks per tick; the long product keeps the offset check from
		// overflowing. With 8192-byte chunks and a 20000-byte WAV, chunks 0 to 2 go in one tick,
		// the last holding 3616 bytes.
		for (int sent = 0; sent < CHUNKS_PER_TICK && nextChunk * (long) chunk < wav.length; sent++, nextChunk++) {
			int from = nextChunk * chunk;
			byte[] bytes = new byte[Math.min(chunk, wav.length - from)];
			System.arraycopy(wav, from, bytes, 0, bytes.length);
			RadioStationController.sendUploadChunk(uploadId, nextChunk, bytes);
		}
		// Reached on the same tick as the last chunk, so finishUpload is sent once; uploading
		// stays set until status 3 or 4 arrives.
		if (nextChunk * (long) chunk >= wav.length) {
			RadioStationController.finishUpload(uploadId);
			uploadId = null;
		}
	}

	private static Path root() {
		return Minecraft.getInstance().gameDirectory.toPath().resolve("rtc_radio");
	}

	private static Path cached(String hash) {
		// Cache names are lower-cased so an offer in either case finds the same file.
		return root().resolve("cache").resolve(hash.toLowerCase(Locale.ROOT) + ".wav");
	}

	private static String sha256(byte[] bytes) throws NoSuchAlgorithmException {
		StringBuilder hex = new StringBuilder(64);
		for (byte value : MessageDigest.getInstance("SHA-256").digest(bytes))
			hex.append(String.format(Locale.ROOT, "%02x", value & 0xff));
		return hex.toString();
	}
}
