/*
 * A menu with no slots that reads the transformer's signal strength, trigger mode, inversion and
 * output straight from the bound block entity. It also defines a serverbound payload that lets the
 * screen send a new configuration back. The getters look up the block entity on each call and
 * return 0 or false when none is bound. The payload is registered at common setup and decoded in
 * the order it was written. It is applied on the server thread only when the sender's open menu is
 * this transformer's menu at the same position.
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.block.entity.VariableRedstoneTransformerBlockEntity;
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
 * No slots; the transformer's settings and state come from the transformer itself, which sends
 * them to clients.
 */
public class GUIVariableRedstoneTransformerMenu extends RtcMachineMenu {
	public GUIVariableRedstoneTransformerMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_VARIABLE_REDSTONE_TRANSFORMER.get(), id, inv, extraData, 0);
	}

	/**
	 * Returns null when the menu was opened for an item or an entity, or when the block entity at
	 * the position is of another type.
	 */
	private VariableRedstoneTransformerBlockEntity transformer() {
		return this.boundBlockEntity instanceof VariableRedstoneTransformerBlockEntity transformer ? transformer : null;
	}

	public int getSignalStrength() {
		return transformer() == null ? 0 : transformer().getSignalStrength();
	}

	public int getTriggerMode() {
		return transformer() == null ? 0 : transformer().getTriggerMode();
	}

	public boolean isInverted() {
		return transformer() != null && transformer().isInverted();
	}

	public boolean isPowered() {
		return transformer() != null && transformer().isPowered();
	}

	public boolean isTriggerActive() {
		return transformer() != null && transformer().isTriggerActive();
	}

	public int getOutputSignal() {
		return transformer() == null ? 0 : transformer().getOutputSignal();
	}

	/**
	 * The screen's full config for the transformer at pos.
	 */
	@EventBusSubscriber
	public record TransformerConfigPayload(BlockPos pos, int strength, int mode, boolean inverted) implements CustomPacketPayload {
		public static final Type<TransformerConfigPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "variable_redstone_transformer_config"));
		/**
		 * Fields are written and read in the same order: position, strength, mode, inverted.
		 * Changing one side without the other misreads every field after the change.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, TransformerConfigPayload> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
			buffer.writeBlockPos(message.pos);
			buffer.writeInt(message.strength);
			buffer.writeInt(message.mode);
			buffer.writeBoolean(message.inverted);
		}, buffer -> new TransformerConfigPayload(buffer.readBlockPos(), buffer.readInt(), buffer.readInt(), buffer.readBoolean()));

		@Override
		public Type<TransformerConfigPayload> type() {
			return TYPE;
		}

		/**
		 * Applied only for a player who has this transformer's menu open; configure clamps.
		 */
		public static void handleData(final TransformerConfigPayload message, final IPayloadContext context) {
			// Packets that arrive on the client are dropped, so only the server applies a
			// configuration.
			if (context.flow() != PacketFlow.SERVERBOUND)
				return;
			// Queues the change to run on the main game thread instead of the network thread that
			// decoded the packet.
			context.enqueueWork(() -> {
				// The position check means a packet that names another block does nothing, even
				// when the player has a transformer menu open elsewhere.
				if (context.player().containerMenu instanceof GUIVariableRedstoneTransformerMenu menu && menu.getBlockPos().equals(message.pos) && menu.transformer() != null)
					menu.transformer().configure(message.strength, message.mode, message.inverted);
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
			RtcMod.addNetworkMessage(TYPE, STREAM_CODEC, TransformerConfigPayload::handleData);
		}
	}
}
