/*
 * Hands the TYPE, STREAM_CODEC and handleData of eight spidertron payload records from the root
 * package to RtcMod.addNetworkMessage. It uses the same common-setup hook that the message records
 * in this package use for themselves. Nothing here fixes a direction, so every payload is passed
 * in the same way whichever side sends it.
 */
package net.mcreator.rtc.network;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.SpidertronAttackInputPayload;
import net.mcreator.rtc.SpidertronAttackPayload;
import net.mcreator.rtc.SpidertronAttackVisualPayload;
import net.mcreator.rtc.SpidertronControlPayload;
import net.mcreator.rtc.SpidertronDeconstructionPayload;
import net.mcreator.rtc.SpidertronInventoryPayload;
import net.mcreator.rtc.SpidertronJumpPayload;
import net.mcreator.rtc.SpidertronJumpVisualPayload;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Registers the spidertron payloads of the root package; each checks its own direction.
 */
@EventBusSubscriber
public class SpidertronMessages {
	/**
	 * Runs at FMLCommonSetupEvent; a new spidertron payload needs its own line here, or it is
	 * never handed to addNetworkMessage.
	 */
	@SubscribeEvent
	public static void registerMessages(FMLCommonSetupEvent event) {
		RtcMod.addNetworkMessage(SpidertronAttackInputPayload.TYPE, SpidertronAttackInputPayload.STREAM_CODEC, SpidertronAttackInputPayload::handleData);
		RtcMod.addNetworkMessage(SpidertronAttackPayload.TYPE, SpidertronAttackPayload.STREAM_CODEC, SpidertronAttackPayload::handleData);
		RtcMod.addNetworkMessage(SpidertronAttackVisualPayload.TYPE, SpidertronAttackVisualPayload.STREAM_CODEC, SpidertronAttackVisualPayload::handleData);
		RtcMod.addNetworkMessage(SpidertronControlPayload.TYPE, SpidertronControlPayload.STREAM_CODEC, SpidertronControlPayload::handleData);
		RtcMod.addNetworkMessage(SpidertronDeconstructionPayload.TYPE, SpidertronDeconstructionPayload.STREAM_CODEC, SpidertronDeconstructionPayload::handleData);
		RtcMod.addNetworkMessage(SpidertronInventoryPayload.TYPE, SpidertronInventoryPayload.STREAM_CODEC, SpidertronInventoryPayload::handleData);
		RtcMod.addNetworkMessage(SpidertronJumpPayload.TYPE, SpidertronJumpPayload.STREAM_CODEC, SpidertronJumpPayload::handleData);
		RtcMod.addNetworkMessage(SpidertronJumpVisualPayload.TYPE, SpidertronJumpVisualPayload.STREAM_CODEC, SpidertronJumpVisualPayload::handleData);
	}
}
