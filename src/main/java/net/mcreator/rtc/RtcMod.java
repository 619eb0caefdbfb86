package net.mcreator.rtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModFeatures;
import net.mcreator.rtc.init.RtcModFluidTypes;
import net.mcreator.rtc.init.RtcModFluids;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMenus;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.init.RtcModSounds;
import net.mcreator.rtc.init.RtcModTabs;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.util.Tuple;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * The class the loader constructs for the mod id "rtc". It attaches every deferred register of the mod to the mod bus,
 * registers the network messages the mod declares, and runs work queued for a later server tick.
 */
@Mod("rtc")
public class RtcMod {
	public static final Logger LOGGER = LogManager.getLogger(RtcMod.class);
	public static final String MODID = "rtc";

	public RtcMod(IEventBus modEventBus) {
		// The tick listener below runs the queued server work.
		NeoForge.EVENT_BUS.register(this);
		modEventBus.addListener(this::registerNetworking);
		RtcModSounds.REGISTRY.register(modEventBus);
		RtcModBlocks.REGISTRY.register(modEventBus);
		RtcModBlockEntities.REGISTRY.register(modEventBus);
		RtcModItems.REGISTRY.register(modEventBus);
		RtcModEntities.REGISTRY.register(modEventBus);
		RtcModTabs.REGISTRY.register(modEventBus);
		RtcModFeatures.REGISTRY.register(modEventBus);
		RtcModFluidTypes.REGISTRY.register(modEventBus);
		RtcModFluids.REGISTRY.register(modEventBus);
		RtcModMenus.REGISTRY.register(modEventBus);
		RtcModMobEffects.REGISTRY.register(modEventBus);
		RtcModParticleTypes.REGISTRY.register(modEventBus);
		RtcModVariables.ATTACHMENT_TYPES.register(modEventBus);
		FluidNormalizerInitalization.register(modEventBus);
		AzuranHtventInitialization.register(modEventBus);
		JelliumFeatureInitialization.FEATURES.register(modEventBus);
	}

	private static boolean networkingRegistered = false;
	private static final Map<CustomPacketPayload.Type<?>, NetworkMessage<?>> MESSAGES = new HashMap<>();

	private record NetworkMessage<T extends CustomPacketPayload>(StreamCodec<? extends FriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
	}

	/**
	 * Keeps a message until payload registration. Callers do this from common setup, which runs first; each handler
	 * checks the direction itself, so every message is registered for both directions.
	 */
	public static <T extends CustomPacketPayload> void addNetworkMessage(CustomPacketPayload.Type<T> id, StreamCodec<? extends FriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
		if (networkingRegistered)
			throw new IllegalStateException("Cannot register new network messages after networking has been registered");
		MESSAGES.put(id, new NetworkMessage<>(reader, handler));
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private void registerNetworking(final RegisterPayloadHandlersEvent event) {
		final PayloadRegistrar registrar = event.registrar(MODID);
		MESSAGES.forEach((id, networkMessage) -> registrar.playBidirectional(id, ((NetworkMessage) networkMessage).reader(), ((NetworkMessage) networkMessage).handler()));
		networkingRegistered = true;
	}

	private static final ConcurrentLinkedQueue<Tuple<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	/** Runs the action on the server thread once the given number of server ticks has passed. */
	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new Tuple<>(action, tick));
	}

	@SubscribeEvent
	public void tick(ServerTickEvent.Post event) {
		List<Tuple<Runnable, Integer>> actions = new ArrayList<>();
		workQueue.forEach(work -> {
			work.setB(work.getB() - 1);
			if (work.getB() <= 0)
				actions.add(work);
		});
		actions.forEach(e -> e.getA().run());
		workQueue.removeAll(actions);
	}
}
