/*
 * Swaps a vape held in the off hand for a bare battery there and a matching cartridge in the main
 * hand, carrying the battery charge and the cartridge contents over. A client right-click on empty
 * air with the main hand sends an empty payload to the server and also runs the swap locally; the
 * server handler queues the same swap for the sending player. The payload type has to be
 * registered during common setup before it can be sent.
 */
package net.mcreator.rtc.procedures;

import javax.annotation.Nullable;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(Dist.CLIENT)
public class ProUnloadCartProcedure {
	@SubscribeEvent
	public static void onRightClick(PlayerInteractEvent.RightClickEmpty event) {
		// RightClickEmpty fires once per hand; filtering to the main hand keeps it to one packet
		// and one swap per click.
		if (event.getHand() != InteractionHand.MAIN_HAND)
			return;
		PacketDistributor.sendToServer(new ProUnloadCartProcedure.ProUnloadCartMessage());
		// The local run updates the hands at once; only the server run damages the battery,
		// because hurtAndBreak below runs only for a ServerLevel.
		execute(event.getLevel(), event.getEntity());
	}

	@EventBusSubscriber
	public record ProUnloadCartMessage() implements CustomPacketPayload {
		public static final Type<ProUnloadCartMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "procedure_pro_unload_cart"));
		/**
		 * The message has no fields: the encoder writes nothing and the decoder builds a new
		 * instance, so the server learns only which player clicked.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, ProUnloadCartMessage> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, ProUnloadCartMessage message) -> {
		}, (RegistryFriendlyByteBuf buffer) -> new ProUnloadCartMessage());

		@Override
		public Type<ProUnloadCartMessage> type() {
			return TYPE;
		}

		public static void handleData(final ProUnloadCartMessage message, final IPayloadContext context) {
			// Messages flowing to the client are ignored.
			if (context.flow() == PacketFlow.SERVERBOUND) {
				context.enqueueWork(() -> {
					// Skips the swap when the chunk at the player's position is not loaded.
					if (!context.player().level().hasChunkAt(context.player().blockPosition()))
						return;
					execute(context.player().level(), context.player());
				}).exceptionally(e -> {
					context.connection().disconnect(Component.literal(e.getMessage()));
					return null;
				});
			}
		}

		@SubscribeEvent
		public static void registerMessage(FMLCommonSetupEvent event) {
			RtcMod.addNetworkMessage(ProUnloadCartMessage.TYPE, ProUnloadCartMessage.STREAM_CODEC, ProUnloadCartMessage::handleData);
		}
	}

	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		double charge = 0;
		double contents = 0;
		ItemStack vapeType = ItemStack.EMPTY;
		// All three reads of the old vape happen before the off hand is replaced, since afterwards
		// getOffhandItem returns the new battery.
		vapeType = ((entity instanceof LivingEntity _entGetArmor ? _entGetArmor.getOffhandItem() : ItemStack.EMPTY)).copy();
		// charge is the vape's damage value, later applied to the fresh battery, so a vape at
		// damage 30 yields a battery at damage 30.
		charge = (entity instanceof LivingEntity _entGetArmor ? _entGetArmor.getOffhandItem() : ItemStack.EMPTY).getDamageValue();
		// A missing custom data tag or key gives 0.0 from getDouble, so such a vape yields a
		// cartridge with contents 0.
		contents = (entity instanceof LivingEntity _entGetArmor ? _entGetArmor.getOffhandItem() : ItemStack.EMPTY).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents");
		// Each of the four vape items maps to one cartridge item; any other off-hand item matches
		// no branch and nothing changes.
		if (vapeType.getItem() == RtcModItems.ITEM_VAPE_TOBACCO.get()) {
			if (entity instanceof LivingEntity _ent) {
				ItemStack _setstack = new ItemStack(RtcModItems.ITEM_VAPE_BATTERY.get()).copy();
				_setstack.setCount(1);
				_ent.setItemInHand(InteractionHand.OFF_HAND, _setstack);
				if (_ent instanceof Player _player)
					_player.getInventory().setChanged();
			}
			// The off hand now holds the new battery, so this moves the old damage onto it; charge
			// 30 puts damage 30 on the battery and zero charge leaves it intact.
			if (world instanceof ServerLevel _level)
				(entity instanceof LivingEntity _entDamageLeftItem ? _entDamageLeftItem.getOffhandItem() : ItemStack.EMPTY).hurtAndBreak((int) charge, _level, null, _stkprov -> {
				});
			if (entity instanceof LivingEntity _ent) {
				ItemStack _setstack = new ItemStack(RtcModItems.ITEM_CART_TOBACCO.get()).copy();
				_setstack.setCount(1);
				// The cartridge replaces whatever stack is in the main hand.
				_ent.setItemInHand(InteractionHand.MAIN_HAND, _setstack);
				if (_ent instanceof Player _player)
					_player.getInventory().setChanged();
			}
			{
				final double _setval = contents;
				// Written after the cartridge is placed so getMainHandItem returns the new
				// cartridge; contents 12.5 on the vape becomes contents 12.5 on the cartridge.
				CustomData.update(DataComponents.CUSTOM_DATA, entity instanceof LivingEntity _ent ? _ent.getMainHandItem() : ItemStack.EMPTY, tag -> tag.putDouble("contents", _setval));
			}
		} else if (vapeType.getItem() == RtcModItems.ITEM_VAPE_WEED.get()) {
			if (entity instanceof LivingEntity _ent) {
				ItemStack _setstack = new ItemStack(RtcModItems.ITEM_VAPE_BATTERY.get()).copy();
				_setstack.setCount(1);
				_ent.setItemInHand(InteractionHand.OFF_HAND, _setstack);
				if (_ent instanceof Player _player)
					_player.getInventory().setChanged();
			}
			if (world instanceof ServerLevel _level)
				(entity instanceof LivingEntity _entDamageLeftItem ? _entDamageLeftItem.getOffhandItem() : ItemStack.EMPTY).hurtAndBreak((int) charge, _level, null, _stkprov -> {
				});
			if (entity instanceof LivingEntity _ent) {
				ItemStack _setstack = new ItemStack(RtcModItems.ITEM_CART_WEED.get()).copy();
				_setstack.setCount(1);
				_ent.setItemInHand(InteractionHand.MAIN_HAND, _setstack);
				if (_ent instanceof Player _player)
					_player.getInventory().setChanged();
			}
			{
				final double _setval = contents;
				CustomData.update(DataComponents.CUSTOM_DATA, entity instanceof LivingEntity _ent ? _ent.getMainHandItem() : ItemStack.EMPTY, tag -> tag.putDouble("contents", _setval));
			}
		} else if (vapeType.getItem() == RtcModItems.ITEM_VAPE_METH.get()) {
			if (entity instanceof LivingEntity _ent) {
				ItemStack _setstack = new ItemStack(RtcModItems.ITEM_VAPE_BATTERY.get()).copy();
				_setstack.setCount(1);
				_ent.setItemInHand(InteractionHand.OFF_HAND, _setstack);
				if (_ent instanceof Player _player)
					_player.getInventory().setChanged();
			}
			if (world instanceof ServerLevel _level)
				(entity instanceof LivingEntity _entDamageLeftItem ? _entDamageLeftItem.getOffhandItem() : ItemStack.EMPTY).hurtAndBreak((int) charge, _level, null, _stkprov -> {
				});
			if (entity instanceof LivingEntity _ent) {
				ItemStack _setstack = new ItemStack(RtcModItems.ITEM_CART_METH.get()).copy();
				_setstack.setCount(1);
				_ent.setItemInHand(InteractionHand.MAIN_HAND, _setstack);
				if (_ent instanceof Player _player)
					_player.getInventory().setChanged();
			}
			{
				final double _setval = contents;
				CustomData.update(DataComponents.CUSTOM_DATA, entity instanceof LivingEntity _ent ? _ent.getMainHandItem() : ItemStack.EMPTY, tag -> tag.putDouble("contents", _setval));
			}
		} else if (vapeType.getItem() == RtcModItems.ITEM_VAPE_EMPTY.get()) {
			if (entity instanceof LivingEntity _ent) {
				ItemStack _setstack = new ItemStack(RtcModItems.ITEM_VAPE_BATTERY.get()).copy();
				_setstack.setCount(1);
				_ent.setItemInHand(InteractionHand.OFF_HAND, _setstack);
				if (_ent instanceof Player _player)
					_player.getInventory().setChanged();
			}
			if (world instanceof ServerLevel _level)
				(entity instanceof LivingEntity _entDamageLeftItem ? _entDamageLeftItem.getOffhandItem() : ItemStack.EMPTY).hurtAndBreak((int) charge, _level, null, _stkprov -> {
				});
			if (entity instanceof LivingEntity _ent) {
				ItemStack _setstack = new ItemStack(RtcModItems.ITEM_CART_EMPTY.get()).copy();
				_setstack.setCount(1);
				_ent.setItemInHand(InteractionHand.MAIN_HAND, _setstack);
				if (_ent instanceof Player _player)
					_player.getInventory().setChanged();
			}
			{
				String _setval = "contents";
				CustomData.update(DataComponents.CUSTOM_DATA, entity instanceof LivingEntity _ent ? _ent.getMainHandItem() : ItemStack.EMPTY, tag -> tag.putDouble("contents", 0));
			}
		}
	}
}
