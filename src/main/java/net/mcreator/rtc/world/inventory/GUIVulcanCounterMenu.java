/*
 * Shows a counter block's filter slot, count, threshold and blocking mode, and defines a
 * serverbound payload that lets the screen set the threshold and the comparison direction. The
 * slot is bound to the counter's own filter handler when the block entity is a counter; otherwise
 * the base class's handler stays in place. The getters query the block entity on each call and
 * return defaults when none is bound. The payload is registered at common setup and applied on the
 * server thread only when the sender's open menu is this counter's menu at the same position.
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.block.entity.BlockVulcanCounterBlockEntity;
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
 * The counter's filter slot 0; the count, threshold and mode come from the counter itself, which
 * sends its state to clients.
 */
public class GUIVulcanCounterMenu extends RtcMachineMenu {
	public GUIVulcanCounterMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_VULCAN_COUNTER.get(), id, inv, extraData, 1);
		// The slot is the counter's one-item filter handler, so a placed stack leaves the rest on the cursor.
		if (counter() != null)
			this.internal = counter().getFilterInventory();
		// Must come after internal is replaced, because addMachineSlot wraps whatever handler
		// internal holds at that moment.
		addMachineSlot(0, 28, 35);
		addPlayerInventory(inv, 8, 84);
	}

	private BlockVulcanCounterBlockEntity counter() {
		return this.boundBlockEntity instanceof BlockVulcanCounterBlockEntity counter ? counter : null;
	}

	public int getCurrentCount() {
		return counter() == null ? 0 : counter().getCurrentCount();
	}

	public int getThreshold() {
		return counter() == null ? 0 : counter().getThreshold();
	}

	public boolean isBlockWhenGreater() {
		// Defaults to true when no counter is bound, unlike the other getters, which default to 0
		// or false.
		return counter() == null || counter().isBlockWhenGreater();
	}

	public boolean isOutputBlocking() {
		return counter() != null && counter().isOutputBlocking();
	}

	/**
	 * The screen's full config for the counter at pos.
	 */
	@EventBusSubscriber
	public record CounterConfigPayload(BlockPos pos, int threshold, boolean blockWhenGreater) implements CustomPacketPayload {
		public static final Type<CounterConfigPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "vulcan_counter_config"));
		/**
		 * Written and read as position, threshold, flag; both halves must keep the same order.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, CounterConfigPayload> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
			buffer.writeBlockPos(message.pos);
			buffer.writeInt(message.threshold);
			buffer.writeBoolean(message.blockWhenGreater);
		}, buffer -> new CounterConfigPayload(buffer.readBlockPos(), buffer.readInt(), buffer.readBoolean()));

		@Override
		public Type<CounterConfigPayload> type() {
			return TYPE;
		}

		/**
		 * Applied only for a player who has this counter's menu open.
		 */
		public static void handleData(final CounterConfigPayload message, final IPayloadContext context) {
			// Copies that arrive on the client are ignored.
			if (context.flow() != PacketFlow.SERVERBOUND)
				return;
			context.enqueueWork(() -> {
				// The menu type and the position must both match, so a packet for another counter
				// changes nothing.
				if (context.player().containerMenu instanceof GUIVulcanCounterMenu menu && menu.getBlockPos().equals(message.pos) && menu.counter() != null) {
					// The threshold is passed on here exactly as it was sent.
					menu.counter().setThreshold(message.threshold);
					menu.counter().setBlockWhenGreater(message.blockWhenGreater);
				}
			}).exceptionally(e -> {
				// An exception in the queued work disconnects the sender, using the exception's
				// message.
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}

		@SubscribeEvent
		public static void registerMessage(FMLCommonSetupEvent event) {
			// Registers TYPE with its codec and handler when common setup fires.
			RtcMod.addNetworkMessage(TYPE, STREAM_CODEC, CounterConfigPayload::handleData);
		}
	}
}
