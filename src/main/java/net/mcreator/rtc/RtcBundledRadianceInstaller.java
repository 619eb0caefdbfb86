/*
 * Copies a shaderpack zip bundled in the mod's resources into the game directory's "shaderpacks"
 * folder during client setup. The client setup handler queues installBundledPack. That method
 * reads the resource, skips the write when an existing file has the same SHA-256 digest, and
 * otherwise writes a temporary file and moves it over the installed name. Missing resources and
 * I/O or digest failures are logged rather than thrown, so setup continues.
 */
package net.mcreator.rtc;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber
public class RtcBundledRadianceInstaller {
	private static final String BUNDLED_PACK_RESOURCE = "/assets/rtc/shaderpacks/rtc_radiance.zip";
	private static final String INSTALLED_PACK_NAME = "RTC RADIANCE (Bundled).zip";

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new RtcBundledRadianceInstaller();
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		// enqueueWork defers the install to the setup work queue instead of running it inside the
		// parallel event dispatch.
		event.enqueueWork(RtcBundledRadianceInstaller::installBundledPack);
	}

	private static void installBundledPack() {
		Path shaderpackDirectory = FMLPaths.GAMEDIR.get().resolve("shaderpacks");
		Path installedPack = shaderpackDirectory.resolve(INSTALLED_PACK_NAME);
		Path stagedPack = shaderpackDirectory.resolve(INSTALLED_PACK_NAME + ".tmp");
		try (InputStream bundledStream = RtcBundledRadianceInstaller.class.getResourceAsStream(BUNDLED_PACK_RESOURCE)) {
			if (bundledStream == null) {
				RtcMod.LOGGER.error("Bundled RTC Radiance shaderpack resource is missing: {}", BUNDLED_PACK_RESOURCE);
				return;
			}

			byte[] bundledPack = bundledStream.readAllBytes();
			Files.createDirectories(shaderpackDirectory);
			// Digest comparison means an unchanged pack is left alone, while any edited or
			// corrupted copy is overwritten with the bundled bytes.
			if (Files.isRegularFile(installedPack)
					&& MessageDigest.isEqual(sha256(bundledPack), sha256(Files.readAllBytes(installedPack)))) {
				return;
			}

			// Writing to the ".tmp" sibling first means the installed name never points at a
			// half-written zip if writing fails midway.
			Files.write(stagedPack, bundledPack, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING,
					StandardOpenOption.WRITE);
			try {
				// An atomic replace is tried first; file systems that reject it fall back to a
				// plain replacing move of the same staged file.
				Files.move(stagedPack, installedPack, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
			} catch (AtomicMoveNotSupportedException ignored) {
				Files.move(stagedPack, installedPack, StandardCopyOption.REPLACE_EXISTING);
			}
			RtcMod.LOGGER.info("Installed bundled RTC Radiance shaderpack at {}", installedPack);
		} catch (IOException | NoSuchAlgorithmException exception) {
			RtcMod.LOGGER.error("Failed to install the bundled RTC Radiance shaderpack", exception);
		}
	}

	private static byte[] sha256(byte[] data) throws NoSuchAlgorithmException {
		return MessageDigest.getInstance("SHA-256").digest(data);
	}

	@EventBusSubscriber
	private static class RtcBundledRadianceInstallerForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}
	}
}
