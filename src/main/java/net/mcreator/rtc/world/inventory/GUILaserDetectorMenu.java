/*
 * Shows and edits a laser detector's settings. Seven values are read through VulcanLaserSystem
 * accessors, each registered with sync as a supplier, and the screen reads them back through value
 * with booleans carried as 1 or 0. Edits go the other way in DetectorConfigPayload: the client
 * sends the whole configuration with the block position, and the server writes it through
 * VulcanLaserSystem.configureDetector and then calls syncBlockEntity on the open menu.
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.VulcanLaserSystem;
import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * No machine slots. The detector's settings, timer and output live in its persistent data, laid
 * out by VulcanLaserSystem; they are synced to the screen here.
 */
public class GUILaserDetectorMenu extends RtcMachineMenu {
	/**
	 * Handles from sync, one per setting or state; value() reads each one's current number.
	 */
	private final int required, mode, stacking, outputMode, inverted, timer, on;

	public GUILaserDetectorMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_LASER_DETECTOR.get(), id, inv, extraData, 0);
		addPlayerInventory(inv, 26, 106);
		// Suppliers are used instead of keys because each value goes through a VulcanLaserSystem
		// accessor, and each lambda calls data() anew when evaluated.
		this.required = sync(() -> VulcanLaserSystem.getDetectorRequiredTicks(data()));
		this.mode = sync(() -> VulcanLaserSystem.getDetectorMode(data()));
		// The boolean is turned into 1 or 0 for sync, and isStacking treats any non-zero value as
		// true; inverted and on follow the same rule.
		this.stacking = sync(() -> VulcanLaserSystem.isDetectorStacking(data()) ? 1 : 0);
		this.outputMode = sync(() -> VulcanLaserSystem.getDetectorOutputMode(data()));
		this.inverted = sync(() -> VulcanLaserSystem.isDetectorInverted(data()) ? 1 : 0);
		this.timer = sync(() -> VulcanLaserSystem.getDetectorTimer(data()));
		this.on = sync(() -> VulcanLaserSystem.getDetectorOn(data()) ? 1 : 0);
	}

	public int getRequiredTicks() {
		return value(required);
	}

	public int getMode() {
		return value(mode);
	}

	public boolean isStacking() {
		return value(stacking) != 0;
	}

	public int getOutputMode() {
		return value(outputMode);
	}

	public boolean isInverted() {
		return value(inverted) != 0;
	}

	public int getTimer() {
		return value(timer);
	}

	public boolean isOn() {
		return value(on) != 0;
	}

	/**
	 * The screen's full config for the detector at pos.
	 */
	@EventBusSubscriber
	public record DetectorConfigPayload(BlockPos pos, int required, int mode, boolean stacking, int outputMode, boolean inverted) implements CustomPacketPayload {
		/**
		 * The id rtc:laser_detector_config names this payload type on the network and must not
		 * clash with another payload's id.
		 */
		public static final Type<DetectorConfigPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "laser_detector_config"));
		/**
		 * Writer and reader use the same field order, position, required, mode, stacking, output
		 * mode, inverted; changing one without the other would misread every later field.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, DetectorConfigPayload> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
			buffer.writeBlockPos(message.pos);
			buffer.writeInt(message.required);
			buffer.writeInt(message.mode);
			buffer.writeBoolean(message.stacking);
			buffer.writeInt(message.outputMode);
			buffer.writeBoolean(message.inverted);
		}, buffer -> new DetectorConfigPayload(buffer.readBlockPos(), buffer.readInt(), buffer.readInt(), buffer.readBoolean(), buffer.readInt(), buffer.readBoolean()));

		@Override
		public Type<DetectorConfigPayload> type() {
			return TYPE;
		}

		/**
		 * Applied only for a player who has this detector's menu open.
		 */
		public static void handleData(final DetectorConfigPayload message, final IPayloadContext context) {
			// Packets arriving on the client are dropped, so only the server applies a
			// configuration.
			if (context.flow() != PacketFlow.SERVERBOUND)
				return;
			// enqueueWork moves the change onto the main thread, where the menu and the block
			// entity's data are handled.
			context.enqueueWork(() -> {
				// The player's open menu must be a detector menu for this exact position and still
				// bound; a packet for another position, or one arriving after the menu closed, is
				// ignored.
				if (context.player().containerMenu instanceof GUILaserDetectorMenu menu && menu.getBlockPos().equals(message.pos) && menu.boundBlockEntity != null) {
					// The packet's values are handed to configureDetector unchanged, then
					// syncBlockEntity runs on the updated data.
					VulcanLaserSystem.configureDetector(menu.data(), message.required, message.mode, message.stacking, message.outputMode, message.inverted);
					menu.syncBlockEntity();
				}
			}).exceptionally(e -> {
				// If the queued work throws, the sending player is disconnected with the
				// exception's message.
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}

		/**
		 * Common setup fires on both physical sides, so the payload type, codec and handler are
		 * handed to RtcMod.addNetworkMessage on client and server alike.
		 */
		@SubscribeEvent
		public static void registerMessage(FMLCommonSetupEvent event) {
			RtcMod.addNetworkMessage(TYPE, STREAM_CODEC, DetectorConfigPayload::handleData);
		}
	}
}
