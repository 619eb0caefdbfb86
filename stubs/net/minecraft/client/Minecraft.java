// Stand-in for the game's class net.minecraft.client.Minecraft: the client. One instance; a client start sets its
// player, level and game mode. Nothing is drawn and no window opens: the window is a fixed 854x480 at GUI scale 2.
package net.minecraft.client;

import java.io.File;
import java.util.Locale;

import javax.annotation.Nullable;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * A single lazily made client whose screen changes and ticks post NeoForge events; several answers
 * the game derives from settings are fixed here.
 */
public class Minecraft {
	public static final boolean ON_OSX = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("mac");
	private static Minecraft instance;

	@Nullable
	public LocalPlayer player;
	@Nullable
	public ClientLevel level;
	@Nullable
	public Screen screen;
	@Nullable
	public MultiPlayerGameMode gameMode;
	@Nullable
	public HitResult hitResult;
	public boolean smartCull = true;
	public final File gameDirectory = new File(".");
	public final Options options = new Options();
	public final Font font = new Font();
	public final GameRenderer gameRenderer = new GameRenderer();
	public final LevelRenderer levelRenderer = new LevelRenderer();
	public final MouseHandler mouseHandler = new MouseHandler();
	public final KeyboardHandler keyboardHandler = new KeyboardHandler();
	private final Window window = new Window(854, 480, 2.0);
	private final RenderTarget mainRenderTarget = new TextureTarget(854, 480, true, ON_OSX);
	private final RenderBuffers renderBuffers = new RenderBuffers();
	private final SoundManager soundManager = new SoundManager();
	private final TextureManager textureManager = new TextureManager();
	private final ItemRenderer itemRenderer = new ItemRenderer();
	private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
	private final ResourceManager resourceManager = ResourceManager.ASSETS;

	public static synchronized Minecraft getInstance() {
		if (instance == null)
			instance = new Minecraft();
		return instance;
	}

	public static boolean useShaderTransparency() {
		// Always false here, while the game answers from the graphics setting.
		return false;
	}

	public static boolean useFancyGraphics() {
		// Always true here, while the game answers from the graphics setting.
		return true;
	}

	/** Opens a screen (null closes the current one) unless a ScreenEvent.Opening listener cancels it. */
	public void setScreen(@Nullable Screen screen) {
		if (screen != null) {
			if (NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(screen)).isCanceled())
				return;
		}
		if (this.screen != null && this.screen != screen)
			this.screen.removed();
		this.screen = screen;
		if (screen != null)
			screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
	}

	/** One client tick: the open screen, the player's movement input and the playing sounds tick between ClientTickEvent.Pre and Post. */
	public void tick() {
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
		if (screen != null)
			screen.tick();
		if (player != null)
			NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, player.input));
		soundManager.tick();
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}

	/** With one thread here, work for the client thread runs at once. */
	public void execute(Runnable task) {
		task.run();
	}

	public boolean isPaused() {
		// The game pauses only in a local single-player world; here any pausing screen pauses.
		return screen != null && screen.isPauseScreen();
	}

	@Nullable
	public Entity getCameraEntity() {
		// The game can view from another entity, as when spectating; here it is the player.
		return player;
	}

	/** The connection to the server, while a player is in a world. */
	@Nullable
	public ClientPacketListener getConnection() {
		return player == null ? null : player.connection;
	}

	public Window getWindow() {
		return window;
	}

	public DeltaTracker getTimer() {
		return DeltaTracker.ZERO;
	}

	public RenderTarget getMainRenderTarget() {
		return mainRenderTarget;
	}

	public RenderBuffers renderBuffers() {
		return renderBuffers;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public ItemRenderer getItemRenderer() {
		return itemRenderer;
	}

	public BlockRenderDispatcher getBlockRenderer() {
		return blockRenderer;
	}

	public ResourceManager getResourceManager() {
		return resourceManager;
	}
}
