/*
 * Moves one menu element's value between client and server and stores it in the player's open
 * menu. write and read encode the element type, the name, then a value whose form depends on the
 * type: a string for 0, a boolean for 1, nothing otherwise. handleMenuState runs in either
 * direction on the main thread and puts the value into the menu state map. On the client it also
 * tells the current screen.
 */
package net.mcreator.rtc.network;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.init.RtcModMenus;
import net.mcreator.rtc.init.RtcModScreens;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * One menu element's state, sent either way by RtcModMenus.MenuAccessor.sendMenuStateUpdate and
 * stored in the open menu's state under "type:name". Element type 0 carries text, 1 a boolean.
 */
@EventBusSubscriber
public record MenuStateUpdateMessage(int elementType, String name, Object elementState) implements CustomPacketPayload {
	public static final Type<MenuStateUpdateMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "menu_state_update"));
	public static final StreamCodec<RegistryFriendlyByteBuf, MenuStateUpdateMessage> STREAM_CODEC = StreamCodec.of(MenuStateUpdateMessage::write, MenuStateUpdateMessage::read);

	@Override
	public Type<MenuStateUpdateMessage> type() {
		return TYPE;
	}

	public static void write(FriendlyByteBuf buffer, MenuStateUpdateMessage message) {
		buffer.writeInt(message.elementType);
		buffer.writeUtf(message.name);
		// The cast follows elementType, so a type 0 message must hold a String and a type 1
		// message a Boolean, or writing throws; other types write no value.
		if (message.elementType == 0)
			buffer.writeUtf((String) message.elementState);
		else if (message.elementType == 1)
			buffer.writeBoolean((Boolean) message.elementState);
	}

	public static MenuStateUpdateMessage read(FriendlyByteBuf buffer) {
		int elementType = buffer.readInt();
		String name = buffer.readUtf();
		// Mirrors write: for types other than 0 and 1 nothing more is read and the state is null.
		Object elementState = elementType == 0 ? buffer.readUtf() : elementType == 1 ? (Object) buffer.readBoolean() : null;
		return new MenuStateUpdateMessage(elementType, name, elementState);
	}

	public static void handleMenuState(final MenuStateUpdateMessage message, final IPayloadContext context) {
		context.enqueueWork(() -> {
			// If the player has no menu implementing MenuAccessor open, for instance because it
			// closed before the packet arrived, the update is dropped.
			if (context.player().containerMenu instanceof RtcModMenus.MenuAccessor menu) {
				// The key joins type and name, e.g. type 1 and name "enabled" give "1:enabled", so
				// elements of different types can share a name.
				menu.getMenuState().put(message.elementType + ":" + message.name, message.elementState);
				if (context.flow() == PacketFlow.CLIENTBOUND && Minecraft.getInstance().screen instanceof RtcModScreens.ScreenAccessor accessor)
					accessor.updateMenuState(message.elementType, message.name, message.elementState);
			}
		}).exceptionally(e -> {
			context.connection().disconnect(Component.literal(e.getMessage()));
			return null;
		});
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		RtcMod.addNetworkMessage(TYPE, STREAM_CODEC, MenuStateUpdateMessage::handleMenuState);
	}
}
