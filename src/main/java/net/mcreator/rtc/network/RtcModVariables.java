/*
 * Keeps the mod's saved variables at three scopes and mirrors them from server to client:
 * per-player values in an entity data attachment, per-dimension values in WorldVariables, and
 * server-wide values in MapVariables, which is stored once with the overworld. Each store has a
 * _syncDirty flag that markSyncDirty sets. The tick handlers here check that flag, send a full
 * copy of the store in a sync payload, and then clear it. Login, respawn and dimension-change
 * handlers also push full copies, so a client has current state without waiting for a change. On
 * the client, the two payload handlers copy what arrives into the local player's attachment or
 * into the static clientSide instances that get() returns away from the server.
 */
package net.mcreator.rtc.network;

import java.util.function.Supplier;

import net.mcreator.rtc.RtcMod;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@EventBusSubscriber
public class RtcModVariables {
	/**
	 * Deferred register for attachment types under the "rtc" namespace. PLAYER_VARIABLES is added
	 * to it when the class loads, and the real AttachmentType exists only once the register has
	 * fired during registry setup.
	 */
	public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "rtc");
	/**
	 * Player data attachment built with AttachmentType.serializable. Each player's PlayerVariables
	 * is written to and read from the entity's saved data through serializeNBT and deserializeNBT,
	 * and getData creates a fresh default instance from the supplier the first time a player is
	 * asked for it.
	 */
	public static final Supplier<AttachmentType<PlayerVariables>> PLAYER_VARIABLES = ATTACHMENT_TYPES.register("player_variables",
			() -> AttachmentType.serializable(() -> new PlayerVariables()).build());

	/**
	 * Runs at common setup and passes each payload's type, stream codec and client handler to
	 * RtcMod.addNetworkMessage. Both payload types must be known before any of the sendToPlayer
	 * calls below can carry them.
	 */
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		RtcMod.addNetworkMessage(SavedDataSyncMessage.TYPE, SavedDataSyncMessage.STREAM_CODEC, SavedDataSyncMessage::handleData);
		RtcMod.addNetworkMessage(PlayerVariablesSyncMessage.TYPE, PlayerVariablesSyncMessage.STREAM_CODEC, PlayerVariablesSyncMessage::handleData);
	}

	/**
	 * Sends the full player variables on login, so the client starts from the server's stored copy
	 * rather than the field defaults. The instanceof check limits this to the server-side player
	 * object.
	 */
	@SubscribeEvent
	public static void onPlayerLoggedInSyncPlayerVariables(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			PacketDistributor.sendToPlayer(player, new PlayerVariablesSyncMessage(player.getData(PLAYER_VARIABLES)));
	}

	/**
	 * Respawn creates a new player entity whose attachment was filled in by clonePlayer. This
	 * resends it so the client sees the values that clonePlayer kept or reset after a death.
	 */
	@SubscribeEvent
	public static void onPlayerRespawnedSyncPlayerVariables(PlayerEvent.PlayerRespawnEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			PacketDistributor.sendToPlayer(player, new PlayerVariablesSyncMessage(player.getData(PLAYER_VARIABLES)));
	}

	/**
	 * A dimension change also rebuilds the client's player, so the attachment is resent here.
	 * onPlayerChangedDimension below sends that dimension's world variables for the same event.
	 */
	@SubscribeEvent
	public static void onPlayerChangedDimensionSyncPlayerVariables(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			PacketDistributor.sendToPlayer(player, new PlayerVariablesSyncMessage(player.getData(PLAYER_VARIABLES)));
	}

	/**
	 * Runs after every player tick. It is the only place shown that turns
	 * PlayerVariables._syncDirty into a network send, so a change made without markSyncDirty
	 * reaches the client only at the next login, respawn or dimension change.
	 */
	@SubscribeEvent
	public static void onPlayerTickUpdateSyncPlayerVariables(PlayerTickEvent.Post event) {
		// PlayerTickEvent also fires for client-side players. The ServerPlayer pattern keeps this
		// on the server, and getData here fetches the same attachment object that the next two
		// lines use.
		if (event.getEntity() instanceof ServerPlayer player && player.getData(PLAYER_VARIABLES)._syncDirty) {
			PacketDistributor.sendToPlayer(player, new PlayerVariablesSyncMessage(player.getData(PLAYER_VARIABLES)));
			// The flag is cleared only after the payload is built, so one tick sends at most one
			// copy however many times markSyncDirty was called. Changes made after this point wait
			// for the next tick.
			player.getData(PLAYER_VARIABLES)._syncDirty = false;
		}
	}

	/**
	 * Fills the new player entity's attachment from the old one. It starts with a default
	 * PlayerVariables and copies a first group of fields in every case. The rest is copied only
	 * when the event is not a death. Anything left uncopied keeps its field initializer. For
	 * example, after a death toleranceMeth carries over but thirst falls back to 10 and
	 * smokingTick to -1.
	 */
	@SubscribeEvent
	public static void clonePlayer(PlayerEvent.Clone event) {
		// event.getOriginal() is the entity being replaced. Its attachment still holds the values
		// at the moment of death or transfer.
		PlayerVariables original = ((PlayerVariables) event.getOriginal().getData(PLAYER_VARIABLES));
		// The copy starts with _syncDirty false. The respawn and dimension-change handlers send it
		// anyway, so no tick-time sync is needed here.
		PlayerVariables clone = new PlayerVariables();
		clone.player_velocity_z2 = (String) original.player_velocity_z2;
		clone.player_velocity_z1 = (String) original.player_velocity_z1;
		clone.player_velocity_y2 = (String) original.player_velocity_y2;
		clone.player_velocity_y1 = (String) original.player_velocity_y1;
		clone.player_velocity_x2 = (String) original.player_velocity_x2;
		clone.player_velocity_x1 = (String) original.player_velocity_x1;
		clone.player_position_z2 = (String) original.player_position_z2;
		clone.player_position_z1 = (String) original.player_position_z1;
		clone.player_position_y2 = (String) original.player_position_y2;
		clone.player_position_y1 = (String) original.player_position_y1;
		clone.player_position_x2 = (String) original.player_position_x2;
		clone.player_position_x1 = (String) original.player_position_x1;
		clone.player_jerk_z2 = (String) original.player_jerk_z2;
		clone.player_jerk_z1 = (String) original.player_jerk_z1;
		clone.player_jerk_y2 = (String) original.player_jerk_y2;
		clone.player_jerk_y1 = original.player_jerk_y1;
		clone.player_jerk_x2 = (String) original.player_jerk_x2;
		clone.player_jerk_x1 = (String) original.player_jerk_x1;
		clone.player_acceleration_z2 = original.player_acceleration_z2;
		clone.player_acceleration_z1 = original.player_acceleration_z1;
		clone.player_acceleration_y2 = original.player_acceleration_y2;
		clone.player_acceleration_y1 = original.player_acceleration_y1;
		clone.player_acceleration_x2 = original.player_acceleration_x2;
		clone.player_acceleration_x1 = original.player_acceleration_x1;
		clone.toleranceTobacco = original.toleranceTobacco;
		clone.toleranceWeed = original.toleranceWeed;
		clone.toleranceMeth = original.toleranceMeth;
		clone.toleranceCocaine = original.toleranceCocaine;
		clone.toleranceBenzos = original.toleranceBenzos;
		clone.toleranceStimulants = original.toleranceStimulants;
		clone.toleranceOpioids = original.toleranceOpioids;
		clone.suppressOpioidWithdrawal = original.suppressOpioidWithdrawal;
		clone.suppressStimulantWithdrawal = original.suppressStimulantWithdrawal;
		clone.suppressBenzoWithdrawal = original.suppressBenzoWithdrawal;
		clone.suppressCocaineWithdrawal = original.suppressCocaineWithdrawal;
		clone.suppressMethWithdrawal = original.suppressMethWithdrawal;
		clone.suppressWeedWithdrawal = original.suppressWeedWithdrawal;
		clone.suppressTobaccoWithdrawal = original.suppressTobaccoWithdrawal;
		clone.radiation = original.radiation;
		clone.radiationDerivative = original.radiationDerivative;
		clone.radiationUpper = original.radiationUpper;
		clone.radiationLower = original.radiationLower;
		clone.geigerCharge = original.geigerCharge;
		clone.nvgCharge = original.nvgCharge;
		clone.gammaGraphCharge = original.gammaGraphCharge;
		clone.railgunCharge = original.railgunCharge;
		clone.autopilotFuel = original.autopilotFuel;
		clone.lightningCannonActive = original.lightningCannonActive;
		clone.superchargedLightningCannonActive = original.superchargedLightningCannonActive;
		clone.emergencyRadioCharge = original.emergencyRadioCharge;
		clone.portableRadioMuted = original.portableRadioMuted;
		clone.flashAlpha = original.flashAlpha;
		clone.portableTeleporterCharge = original.portableTeleporterCharge;
		clone.autodrillAutomine = original.autodrillAutomine;
		clone.lastPart = original.lastPart;
		clone.rtcBook = original.rtcBook;
		clone.canSpawnMeteorite = original.canSpawnMeteorite;
		clone.autocannonTarget = original.autocannonTarget;
		clone.toleranceLsd = original.toleranceLsd;
		clone.toleranceShrooms = original.toleranceShrooms;
		clone.clientAllowShaders = original.clientAllowShaders;
		clone.LaserPointerCharge = original.LaserPointerCharge;
		clone.tolerancePCP = original.tolerancePCP;
		clone.portableRadioFrequency = original.portableRadioFrequency;
		// isWasDeath is false when the player is recreated without dying, and then the short-lived
		// state below is kept too. After a death these fields reset to the defaults given at their
		// declarations in PlayerVariables.
		if (!event.isWasDeath()) {
			clone.thirst = original.thirst;
			// ItemStack is a reference type, so this assignment and the lag_item2 one make the old
			// and new attachments point to the same stack object.
			clone.lag_item = (ItemStack) original.lag_item;
			clone.jetpackThrusting = original.jetpackThrusting;
			clone.jetpackDamage = original.jetpackDamage;
			clone.gluon_gun_shoot_tick = original.gluon_gun_shoot_tick;
			clone.gluon_gun_isShooting = original.gluon_gun_isShooting;
			clone.gluon_gun_amplitude = original.gluon_gun_amplitude;
			clone.emergencyHoverTicks = original.emergencyHoverTicks;
			clone.player_guided_mode = original.player_guided_mode;
			clone.breathTick = original.breathTick;
			clone.vapeTobaccoBegin = original.vapeTobaccoBegin;
			clone.vapeTobaccoEnd = original.vapeTobaccoEnd;
			clone.vapeWeedBegin = original.vapeWeedBegin;
			clone.vapeWeedEnd = original.vapeWeedEnd;
			clone.smokingTick = original.smokingTick;
			clone.concTobacco = original.concTobacco;
			clone.distributionTobacco = original.distributionTobacco;
			clone.concWeed = original.concWeed;
			clone.distributionWeed = original.distributionWeed;
			clone.concMeth = original.concMeth;
			clone.distributionMeth = original.distributionMeth;
			clone.vapeMethBegin = original.vapeMethBegin;
			clone.vapeMethEnd = original.vapeMethEnd;
			clone.onBenzos = original.onBenzos;
			clone.concBenzos = original.concBenzos;
			clone.distributionBenzos = original.distributionBenzos;
			clone.distributionCocaine = original.distributionCocaine;
			clone.concCocaine = original.concCocaine;
			clone.distributionStimulant = original.distributionStimulant;
			clone.concStimulant = original.concStimulant;
			clone.sleepStart = original.sleepStart;
			clone.sleepEnd = original.sleepEnd;
			clone.jetpackThrustActive = original.jetpackThrustActive;
			clone.gauss_charging = original.gauss_charging;
			clone.concOpiate = original.concOpiate;
			clone.distributionOpiate = original.distributionOpiate;
			clone.hazmatEquipped = original.hazmatEquipped;
			clone.radioguard = original.radioguard;
			clone.geigerEquipped = original.geigerEquipped;
			clone.airconditioned = original.airconditioned;
			clone.wetRainCounter = original.wetRainCounter;
			clone.wetWarmth = original.wetWarmth;
			clone.flamethrowerActive = original.flamethrowerActive;
			clone.flamethrowerType = original.flamethrowerType;
			clone.discgunLoaded = original.discgunLoaded;
			clone.nbtOfTheGods = (String) original.nbtOfTheGods;
			clone.flightDestination = (String) original.flightDestination;
			clone.autopilotLastDistance = original.autopilotLastDistance;
			clone.autopilotProgressTime = original.autopilotProgressTime;
			clone.autopilotLastX = original.autopilotLastX;
			clone.autopilotLastZ = original.autopilotLastZ;
			clone.autopilotAccumulatedDistance = original.autopilotAccumulatedDistance;
			clone.autopilotAccumulatedTicks = original.autopilotAccumulatedTicks;
			clone.autopilotDistance = original.autopilotDistance;
			clone.autopilotEstimatedFuel = original.autopilotEstimatedFuel;
			clone.autopilotStartTime = original.autopilotStartTime;
			clone.autopilotTriedOnce = original.autopilotTriedOnce;
			clone.autodrillFast = original.autodrillFast;
			clone.jetpackHoverActive = original.jetpackHoverActive;
			clone.autodrillState = original.autodrillState;
			clone.energySwordActive = original.energySwordActive;
			clone.energySwordTime = original.energySwordTime;
			clone.energySwordLock = original.energySwordLock;
			clone.oxygenOxySynth = original.oxygenOxySynth;
			clone.hasPowerArmorMk2 = original.hasPowerArmorMk2;
			clone.hasPowerArmor = original.hasPowerArmor;
			clone.teslaActive = original.teslaActive;
			clone.heldEntityUUID = (String) original.heldEntityUUID;
			clone.isHolding = original.isHolding;
			clone.lastAttackCooldown = original.lastAttackCooldown;
			clone.gravityGunGrabDelay = original.gravityGunGrabDelay;
			clone.gravityGunTime = original.gravityGunTime;
			clone.gravityGunLock = original.gravityGunLock;
			clone.autocarbineCharge = original.autocarbineCharge;
			clone.autocarbineUse = original.autocarbineUse;
			clone.autocarbineTicks = original.autocarbineTicks;
			clone.inBurst = original.inBurst;
			clone.burstShotsFired = original.burstShotsFired;
			clone.burstNextShotTick = original.burstNextShotTick;
			clone.lastMainHandShotTick = original.lastMainHandShotTick;
			clone.lastOffHandShotTick = original.lastOffHandShotTick;
			clone.lag_item2 = (ItemStack) original.lag_item2;
			clone.AntiswordActive = original.AntiswordActive;
			clone.AntiswordTime = original.AntiswordTime;
			clone.AntiswordLock = original.AntiswordLock;
			clone.concLsd = original.concLsd;
			clone.distributionLsd = original.distributionLsd;
			clone.concShrooms = original.concShrooms;
			clone.distributionShrooms = original.distributionShrooms;
			clone.AmmoniaVisLvl = original.AmmoniaVisLvl;
			clone.togglePowerArmorNVG = original.togglePowerArmorNVG;
			clone.PlayerIsWet = original.PlayerIsWet;
			clone.PressureStrain = original.PressureStrain;
			clone.hasBarostaticPowerArmor = original.hasBarostaticPowerArmor;
			clone.PressureCrackVariant = original.PressureCrackVariant;
			clone.PressureCrackAmplitude = original.PressureCrackAmplitude;
			clone.SpidertronSprint = original.SpidertronSprint;
			clone.SpidertronAttack = original.SpidertronAttack;
			clone.CryogunState = original.CryogunState;
			clone.ThundergunState = original.ThundergunState;
			clone.LaserPointerState = original.LaserPointerState;
			clone.AutocarbineOverlayLevel = original.AutocarbineOverlayLevel;
			clone.hasTungstenBlock = original.hasTungstenBlock;
			clone.GrapplingState = original.GrapplingState;
			clone.distributionBupropion = original.distributionBupropion;
			clone.concBupropion = original.concBupropion;
			clone.concPCP = original.concPCP;
			clone.distributionPCP = original.distributionPCP;
			clone.IntensityPCP = original.IntensityPCP;
			clone.distributionWater = original.distributionWater;
			clone.saltLoad = original.saltLoad;
			clone.dehydrationTimer = original.dehydrationTimer;
			clone.distributionSalvia = original.distributionSalvia;
			clone.concSalvia = original.concSalvia;
			clone.IntensitySalvia = original.IntensitySalvia;
			clone.salviaTripState = original.salviaTripState;
			clone.salviaTripStart = original.salviaTripStart;
			clone.salviaTripSeed = original.salviaTripSeed;
			clone.distributionKetamine = original.distributionKetamine;
			clone.concKetamine = original.concKetamine;
			clone.IntensityKetamine = original.IntensityKetamine;
			clone.ketamineTripState = original.ketamineTripState;
			clone.ketamineTripStart = original.ketamineTripStart;
			clone.ketamineTripSeed = original.ketamineTripSeed;
			clone.distributionTetrodotoxin = original.distributionTetrodotoxin;
			clone.concTetrodotoxin = original.concTetrodotoxin;
		}
		// Replaces whatever attachment the new entity had with the assembled copy. Before this
		// line the new entity would hand out a default instance from getData.
		event.getEntity().setData(PLAYER_VARIABLES, clone);
	}

	/**
	 * Sends the server-wide data as type 0 and this dimension's data as type 1 on login.
	 * SavedDataSyncMessage.handleData uses those numbers to choose MapVariables.clientSide or
	 * WorldVariables.clientSide.
	 */
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// On a server level MapVariables.get reads the overworld's data storage whichever
			// dimension the player logs into. WorldVariables.get reads the storage of the player's
			// own level.
			SavedData mapdata = MapVariables.get(event.getEntity().level());
			SavedData worlddata = WorldVariables.get(event.getEntity().level());
			if (mapdata != null)
				PacketDistributor.sendToPlayer(player, new SavedDataSyncMessage(0, mapdata));
			if (worlddata != null)
				PacketDistributor.sendToPlayer(player, new SavedDataSyncMessage(1, worlddata));
		}
	}

	/**
	 * Only the per-dimension store is resent on a dimension change. The server-wide MapVariables
	 * copy the client already holds stays valid because it is shared by all dimensions.
	 */
	@SubscribeEvent
	public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// event.getEntity().level() is already the destination level here, so the player
			// receives the new dimension's WorldVariables.
			SavedData worlddata = WorldVariables.get(event.getEntity().level());
			if (worlddata != null)
				PacketDistributor.sendToPlayer(player, new SavedDataSyncMessage(1, worlddata));
		}
	}

	/**
	 * Runs after each level's tick on both sides. The ServerLevel pattern skips client levels,
	 * where get would return the clientSide copies.
	 */
	@SubscribeEvent
	public static void onWorldTick(LevelTickEvent.Post event) {
		if (event.getLevel() instanceof ServerLevel level) {
			WorldVariables worldVariables = WorldVariables.get(level);
			// World variables belong to one dimension, so they are broadcast only to players in
			// this level, with data type 1.
			if (worldVariables._syncDirty) {
				PacketDistributor.sendToPlayersInDimension(level, new SavedDataSyncMessage(1, worldVariables));
				// Clearing the flag after the broadcast means repeated markSyncDirty calls within
				// one tick cause a single send.
				worldVariables._syncDirty = false;
			}
			// Every ServerLevel resolves to the same overworld-stored MapVariables. The first
			// level to finish its tick after markSyncDirty sends the update and clears the flag,
			// and the other levels in that server tick then see false. A change made during a
			// Nether tick is therefore sent once, not once per dimension.
			MapVariables mapVariables = MapVariables.get(level);
			if (mapVariables._syncDirty) {
				// Server-wide data goes to every connected player as type 0, whatever dimension
				// they are in.
				PacketDistributor.sendToAllPlayers(new SavedDataSyncMessage(0, mapVariables));
				mapVariables._syncDirty = false;
			}
		}
	}

	/**
	 * Per-dimension saved data with no fields of its own. read ignores the tag and save returns it
	 * unchanged, so it exists as an empty slot in each level's data storage and as a payload type.
	 * Its dirty flags still drive the sync path.
	 */
	public static class WorldVariables extends SavedData {
		/**
		 * Key under which each level's data storage files this object. It must stay fixed, or
		 * existing worlds will create a fresh empty instance.
		 */
		public static final String DATA_NAME = "rtc_worldvars";

		/**
		 * Factory used by the data storage when a saved file exists. It builds a default instance
		 * and lets read overwrite it.
		 */
		public static WorldVariables load(CompoundTag tag, HolderLookup.Provider lookupProvider) {
			WorldVariables data = new WorldVariables();
			data.read(tag, lookupProvider);
			return data;
		}

		/**
		 * No fields to restore, so the tag is ignored. The sync handler still calls this, which
		 * leaves WorldVariables.clientSide unchanged.
		 */
		public void read(CompoundTag nbt, HolderLookup.Provider lookupProvider) {
		}

		/**
		 * Writes nothing and returns the tag it was given. Type-1 payloads therefore carry an
		 * empty compound.
		 */
		@Override
		public CompoundTag save(CompoundTag nbt, HolderLookup.Provider lookupProvider) {
			return nbt;
		}

		/**
		 * setDirty asks the data storage to write this object at the next save. _syncDirty asks
		 * onWorldTick to broadcast it. Setting a field without this call leaves both the saved
		 * file and the clients stale.
		 */
		public void markSyncDirty() {
			this.setDirty();
			this._syncDirty = true;
		}

		/**
		 * Package-private, so only code in this package reads or clears it. It is not saved and
		 * starts false on every load.
		 */
		boolean _syncDirty = false;
		/**
		 * Shared client-side copy. get returns it for any level that is not a ServerLevel, and the
		 * sync handler writes received type-1 data into this same object.
		 */
		static WorldVariables clientSide = new WorldVariables();

		/**
		 * On a ServerLevel this returns the object in that level's own data storage, creating it
		 * through new or load on first use. Anywhere else it returns clientSide, so callers on the
		 * client read the last synced values.
		 */
		public static WorldVariables get(LevelAccessor world) {
			if (world instanceof ServerLevel level)
				return level.getDataStorage().computeIfAbsent(new SavedData.Factory<>(WorldVariables::new, WorldVariables::load), DATA_NAME);
			else
				return clientSide;
		}
	}

	/**
	 * Server-wide saved data kept in the overworld's data storage. There is one instance per
	 * server whatever level asks for it. save and read list the same keys one for one, so a field
	 * added here needs a matching line in both, or it will not persist or sync.
	 */
	public static class MapVariables extends SavedData {
		public static final String DATA_NAME = "rtc_mapvars";
		public boolean forceSnow = false;
		/**
		 * Defaults apply only to a freshly created instance. When the saved data is read back, a
		 * missing key yields 0.0 for doubles, false for booleans and an empty string for strings,
		 * so an absent "nuclearWinterTimer" becomes 0.0 rather than -1.0.
		 */
		public double nuclearWinterTimer = -1.0;
		public boolean nuclearWinterTriggered = false;
		public double nuclearWinterDuration = -1.0;
		public boolean weather_isRaining = false;
		public boolean weather_isThundering = false;
		public double weather_rainTime = 0.0;
		public double weather_thunderTime = 0.0;
		public double weather_clearTime = 0.0;
		/**
		 * The string fields start as a two-character literal made of two double quotes, not an
		 * empty string. read replaces them with whatever was stored under the key.
		 */
		public String weather_forecastText = "\"\"";
		public double lastMoonStormTick = 0.0;
		public boolean moonStormSkipped = false;
		public boolean meteoriteLock = false;
		public String strLaserOfTheGods = "\"\"";
		public double earth_phase = 0.0;
		public String planets = "\"\"";
		public String StrOxySynthLocations = "\"\"";
		public double AzuraStormLevel = 0.0;
		public double AzuranCurrentTheta = 0.0;
		public double VulcanStorm = 0.0;
		public double VulcanGlobalProgression = 0.0;

		/**
		 * Called by the data storage when a saved file exists for "rtc_mapvars". It starts from
		 * the field defaults and overwrites every field through read.
		 */
		public static MapVariables load(CompoundTag tag, HolderLookup.Provider lookupProvider) {
			MapVariables data = new MapVariables();
			data.read(tag, lookupProvider);
			return data;
		}

		/**
		 * Overwrites every field from the tag using the same keys that save writes. The client
		 * sync handler calls this directly on clientSide, so the client copy is updated in place
		 * rather than swapped for a new object.
		 */
		public void read(CompoundTag nbt, HolderLookup.Provider lookupProvider) {
			forceSnow = nbt.getBoolean("forceSnow");
			nuclearWinterTimer = nbt.getDouble("nuclearWinterTimer");
			nuclearWinterTriggered = nbt.getBoolean("nuclearWinterTriggered");
			nuclearWinterDuration = nbt.getDouble("nuclearWinterDuration");
			weather_isRaining = nbt.getBoolean("weather_isRaining");
			weather_isThundering = nbt.getBoolean("weather_isThundering");
			weather_rainTime = nbt.getDouble("weather_rainTime");
			weather_thunderTime = nbt.getDouble("weather_thunderTime");
			weather_clearTime = nbt.getDouble("weather_clearTime");
			weather_forecastText = nbt.getString("weather_forecastText");
			lastMoonStormTick = nbt.getDouble("lastMoonStormTick");
			moonStormSkipped = nbt.getBoolean("moonStormSkipped");
			meteoriteLock = nbt.getBoolean("meteoriteLock");
			strLaserOfTheGods = nbt.getString("strLaserOfTheGods");
			earth_phase = nbt.getDouble("earth_phase");
			planets = nbt.getString("planets");
			StrOxySynthLocations = nbt.getString("StrOxySynthLocations");
			AzuraStormLevel = nbt.getDouble("AzuraStormLevel");
			AzuranCurrentTheta = nbt.getDouble("AzuranCurrentTheta");
			VulcanStorm = nbt.getDouble("VulcanStorm");
			VulcanGlobalProgression = nbt.getDouble("VulcanGlobalProgression");
		}

		/**
		 * Writes every field into the given tag and returns it. The same method feeds both the
		 * world save and the type-0 sync payload, so the saved file and clients see identical
		 * keys.
		 */
		@Override
		public CompoundTag save(CompoundTag nbt, HolderLookup.Provider lookupProvider) {
			nbt.putBoolean("forceSnow", forceSnow);
			nbt.putDouble("nuclearWinterTimer", nuclearWinterTimer);
			nbt.putBoolean("nuclearWinterTriggered", nuclearWinterTriggered);
			nbt.putDouble("nuclearWinterDuration", nuclearWinterDuration);
			nbt.putBoolean("weather_isRaining", weather_isRaining);
			nbt.putBoolean("weather_isThundering", weather_isThundering);
			nbt.putDouble("weather_rainTime", weather_rainTime);
			nbt.putDouble("weather_thunderTime", weather_thunderTime);
			nbt.putDouble("weather_clearTime", weather_clearTime);
			nbt.putString("weather_forecastText", weather_forecastText);
			nbt.putDouble("lastMoonStormTick", lastMoonStormTick);
			nbt.putBoolean("moonStormSkipped", moonStormSkipped);
			nbt.putBoolean("meteoriteLock", meteoriteLock);
			nbt.putString("strLaserOfTheGods", strLaserOfTheGods);
			nbt.putDouble("earth_phase", earth_phase);
			nbt.putString("planets", planets);
			nbt.putString("StrOxySynthLocations", StrOxySynthLocations);
			nbt.putDouble("AzuraStormLevel", AzuraStormLevel);
			nbt.putDouble("AzuranCurrentTheta", AzuranCurrentTheta);
			nbt.putDouble("VulcanStorm", VulcanStorm);
			nbt.putDouble("VulcanGlobalProgression", VulcanGlobalProgression);
			return nbt;
		}

		/**
		 * setDirty schedules the overworld's data storage to write this object. _syncDirty makes
		 * the next onWorldTick on any server level send it to all players.
		 */
		public void markSyncDirty() {
			this.setDirty();
			this._syncDirty = true;
		}

		boolean _syncDirty = false;
		/**
		 * Client copy returned by get when no server level is available. Type-0 payloads update it
		 * in place through read.
		 */
		static MapVariables clientSide = new MapVariables();

		/**
		 * Any ServerLevelAccessor leads to the server's overworld. For example, a call from the
		 * Nether returns the same object as one from the overworld.
		 */
		public static MapVariables get(LevelAccessor world) {
			// computeIfAbsent builds the object with MapVariables::new when nothing is stored yet,
			// or loads it with MapVariables::load when a file exists. Later calls get the cached
			// instance.
			if (world instanceof ServerLevelAccessor serverLevelAcc)
				return serverLevelAcc.getLevel().getServer().getLevel(Level.OVERWORLD).getDataStorage().computeIfAbsent(new SavedData.Factory<>(MapVariables::new, MapVariables::load), DATA_NAME);
			else
				return clientSide;
		}
	}

	/**
	 * Payload carrying one saved-data object as NBT. dataType 0 means MapVariables, and any other
	 * value is treated as WorldVariables. data is null when the receiver got no NBT.
	 */
	public record SavedDataSyncMessage(int dataType, SavedData data) implements CustomPacketPayload {
		/**
		 * Channel id "rtc:saved_data_sync". It must match on both sides for the payload to be
		 * recognised.
		 */
		public static final Type<SavedDataSyncMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "saved_data_sync"));
		/**
		 * The encoder writes the dataType int first, then the object's save output. The decoder
		 * reads in the same order, so the two lambdas must change together.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, SavedDataSyncMessage> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, SavedDataSyncMessage message) -> {
			buffer.writeInt(message.dataType);
			// When data is null only the int is written and no NBT follows.
			if (message.data != null)
				buffer.writeNbt(message.data.save(new CompoundTag(), buffer.registryAccess()));
		}, (RegistryFriendlyByteBuf buffer) -> {
			// The int is read first, matching the order of the encoder.
			int dataType = buffer.readInt();
			CompoundTag nbt = buffer.readNbt();
			SavedData data = null;
			if (nbt != null) {
				// The decoder builds an empty object of the matching class and fills it from the
				// tag. For example, dataType 1 gives a WorldVariables whose read ignores the tag.
				// A null tag leaves data null, which handleData skips.
				data = dataType == 0 ? new MapVariables() : new WorldVariables();
				if (data instanceof MapVariables mapVariables) {
					mapVariables.read(nbt, buffer.registryAccess());
				} else if (data instanceof WorldVariables worldVariables) {
					worldVariables.read(nbt, buffer.registryAccess());
				}
			}
			return new SavedDataSyncMessage(dataType, data);
		});

		@Override
		public Type<SavedDataSyncMessage> type() {
			return TYPE;
		}

		/**
		 * Client-side receiver for saved-data payloads. It ignores anything that did not come from
		 * the server or carries no data. It defers the copy to the game thread with enqueueWork,
		 * and drops the connection if that copy throws.
		 */
		public static void handleData(final SavedDataSyncMessage message, final IPayloadContext context) {
			// CLIENTBOUND limits this to payloads the server sent. A serverbound copy would
			// otherwise be able to overwrite the static client copies.
			if (context.flow() == PacketFlow.CLIENTBOUND && message.data != null)
				context.enqueueWork(() -> {
					// Type 0 goes to MapVariables.clientSide and any other type to
					// WorldVariables.clientSide, the same split the decoder uses.
					if (message.dataType == 0) {
						// Saving the decoded object to a fresh tag and reading it into clientSide
						// keeps the clientSide instance itself, so code that already holds a
						// reference to it sees the new values.
						MapVariables.clientSide.read(message.data.save(new CompoundTag(), context.player().registryAccess()), context.player().registryAccess());
					} else {
						WorldVariables.clientSide.read(message.data.save(new CompoundTag(), context.player().registryAccess()), context.player().registryAccess());
					}
				}).exceptionally(e -> {
					// Returning null completes the future normally after the disconnect.
					context.connection().disconnect(Component.literal(e.getMessage()));
					return null;
				});
		}
	}

	/**
	 * Per-player state stored as the PLAYER_VARIABLES attachment. Fields are public and are
	 * changed directly by other code. serializeNBT and deserializeNBT must list the same keys with
	 * the same types, because one method's output is the other's input in the saved player data
	 * and in both directions of the sync payload.
	 */
	public static class PlayerVariables implements INBTSerializable<CompoundTag> {
		/**
		 * Not part of the NBT, so it is neither saved nor sent. It starts false on every new
		 * instance, including the ones decoded from sync payloads.
		 */
		boolean _syncDirty = false;
		/**
		 * 10 is the starting value for a new attachment and after a death, since clonePlayer
		 * copies thirst only when the player did not die. Reading a tag without a "thirst" key
		 * gives 0 instead.
		 */
		public double thirst = 10;
		public String player_velocity_z2 = "";
		public String player_velocity_z1 = "";
		public String player_velocity_y2 = "";
		public String player_velocity_y1 = "";
		public String player_velocity_x2 = "";
		public String player_velocity_x1 = "";
		public String player_position_z2 = "";
		public String player_position_z1 = "";
		public String player_position_y2 = "";
		public String player_position_y1 = "";
		public String player_position_x2 = "";
		public String player_position_x1 = "";
		public String player_jerk_z2 = "";
		public String player_jerk_z1 = "";
		public String player_jerk_y2 = "";
		public double player_jerk_y1 = 0.0;
		public String player_jerk_x2 = "";
		public String player_jerk_x1 = "";
		public double player_acceleration_z2 = 0;
		public double player_acceleration_z1 = 0;
		public double player_acceleration_y2 = 0;
		public double player_acceleration_y1 = 0;
		public double player_acceleration_x2 = 0;
		public double player_acceleration_x1 = 0;
		/**
		 * ItemStack.EMPTY is used instead of null, so saveOptional in serializeNBT always has a
		 * stack to call.
		 */
		public ItemStack lag_item = ItemStack.EMPTY;
		public boolean jetpackThrusting = false;
		public double jetpackDamage = 0;
		public double gluon_gun_shoot_tick = -1;
		public boolean gluon_gun_isShooting = false;
		public double gluon_gun_amplitude = 0;
		public double emergencyHoverTicks = 0;
		public boolean player_guided_mode = false;
		public double breathTick = 0;
		public double vapeTobaccoBegin = 0;
		public double vapeTobaccoEnd = 0;
		public double vapeWeedBegin = 0;
		public double vapeWeedEnd = 0;
		public double smokingTick = -1;
		public double toleranceTobacco = 0;
		public double toleranceWeed = 0;
		public double toleranceMeth = 0;
		public double toleranceCocaine = 0;
		public double toleranceBenzos = 0;
		public double toleranceStimulants = 0;
		public double toleranceOpioids = 0;
		public double concTobacco = 0;
		public double distributionTobacco = 0;
		public double concWeed = 0;
		public double distributionWeed = 0;
		public double concMeth = 0;
		public double distributionMeth = 0;
		public double vapeMethBegin = 0;
		public double vapeMethEnd = 0;
		public boolean onBenzos = false;
		public double concBenzos = 0;
		public double distributionBenzos = 0;
		public double distributionCocaine = 0;
		public double concCocaine = 0;
		public double distributionStimulant = 0;
		public double concStimulant = 0;
		public double sleepStart = 0;
		public double sleepEnd = 0;
		public boolean jetpackThrustActive = false;
		public boolean gauss_charging = false;
		public double concOpiate = 0;
		public double distributionOpiate = 0;
		public boolean suppressOpioidWithdrawal = false;
		public boolean suppressStimulantWithdrawal = false;
		public boolean suppressBenzoWithdrawal = false;
		public boolean suppressCocaineWithdrawal = false;
		public boolean suppressMethWithdrawal = false;
		public boolean suppressWeedWithdrawal = false;
		public boolean suppressTobaccoWithdrawal = false;
		public boolean hazmatEquipped = false;
		public double radiation = 0;
		public double radiationDerivative = 0;
		public double radiationUpper = 0;
		public double radiationLower = 0;
		public boolean radioguard = false;
		public boolean geigerEquipped = false;
		public double geigerCharge = 0;
		public double nvgCharge = 0;
		public double airconditioned = 0;
		public double gammaGraphCharge = 0;
		public double railgunCharge = 0;
		public double wetRainCounter = 0;
		public double wetWarmth = 0;
		public double flamethrowerActive = 0;
		public double flamethrowerType = 0;
		public double discgunLoaded = 0;
		public String nbtOfTheGods = "\"\"";
		public String flightDestination = "\"None\"";
		public double autopilotLastDistance = 0;
		public double autopilotProgressTime = 0;
		public double autopilotLastX = 0;
		public double autopilotLastZ = 0;
		public double autopilotAccumulatedDistance = 0.0;
		public double autopilotAccumulatedTicks = 0;
		public double autopilotDistance = 0.0;
		public double autopilotFuel = 0;
		public double autopilotEstimatedFuel = 0;
		public double autopilotStartTime = 0;
		public boolean autopilotTriedOnce = false;
		public double lightningCannonActive = 0;
		public double superchargedLightningCannonActive = 0;
		public double emergencyRadioCharge = 0;
		public double portableRadioMuted = 0;
		public double flashAlpha = 0;
		public boolean autodrillFast = false;
		public double portableTeleporterCharge = 0;
		public boolean autodrillAutomine = false;
		public boolean jetpackHoverActive = false;
		public double autodrillState = 0;
		public double energySwordActive = 0;
		public double energySwordTime = 0;
		public boolean energySwordLock = false;
		public double oxygenOxySynth = 0;
		public boolean hasPowerArmorMk2 = false;
		public boolean hasPowerArmor = false;
		public boolean teslaActive = false;
		public String heldEntityUUID = "\"\"";
		public boolean isHolding = false;
		public double lastAttackCooldown = 0;
		public double gravityGunGrabDelay = 0;
		public double gravityGunTime = 0;
		public boolean gravityGunLock = false;
		public double lastPart = 0;
		public boolean rtcBook = false;
		public boolean canSpawnMeteorite = true;
		public double autocarbineCharge = 0;
		public boolean autocarbineUse = false;
		public double autocarbineTicks = 0;
		public boolean inBurst = false;
		public double burstShotsFired = 0;
		public double burstNextShotTick = 0;
		public double lastMainHandShotTick = 0;
		public double lastOffHandShotTick = 0;
		public double autocannonTarget = 0;
		public ItemStack lag_item2 = ItemStack.EMPTY;
		public double AntiswordActive = 0;
		public double AntiswordTime = 0;
		public boolean AntiswordLock = false;
		public double concLsd = 0;
		public double distributionLsd = 0;
		public double toleranceLsd = 0;
		public double concShrooms = 0;
		public double distributionShrooms = 0;
		public double toleranceShrooms = 0;
		public boolean clientAllowShaders = true;
		public double AmmoniaVisLvl = 0;
		public boolean togglePowerArmorNVG = false;
		public boolean PlayerIsWet = false;
		public double PressureStrain = 0;
		public boolean hasBarostaticPowerArmor = false;
		public double PressureCrackVariant = 0;
		public double PressureCrackAmplitude = 0;
		public boolean SpidertronSprint = false;
		public boolean SpidertronAttack = false;
		public double CryogunState = 0;
		public double ThundergunState = 0;
		public double LaserPointerCharge = 0;
		public boolean LaserPointerState = false;
		public double AutocarbineOverlayLevel = 0;
		public boolean hasTungstenBlock = false;
		public double GrapplingState = 0;
		public double distributionBupropion = 0;
		public double concBupropion = 0;
		public double concPCP = 0;
		public double distributionPCP = 0;
		public double tolerancePCP = 0;
		public double IntensityPCP = 0;
		public double distributionWater = 0;
		public double saltLoad = 0;
		public double dehydrationTimer = 0;
		public double distributionSalvia = 0;
		public double concSalvia = 0;
		public double IntensitySalvia = 0;
		public double salviaTripState = 0;
		public double salviaTripStart = 0;
		public double salviaTripSeed = 0;
		public double distributionKetamine = 0;
		public double concKetamine = 0;
		public double IntensityKetamine = 0;
		public double ketamineTripState = 0;
		public double ketamineTripStart = 0;
		public double ketamineTripSeed = 0;
		public double distributionTetrodotoxin = 0;
		public double concTetrodotoxin = 0;
		/**
		 * Starts at 1000 for a new player and is kept through death by clonePlayer. A tag without
		 * this key reads back as 0.
		 */
		public double portableRadioFrequency = 1000;

		/**
		 * Builds a new compound holding every field under a key spelled like the field. The
		 * attachment system uses it for the player's saved data, and PlayerVariablesSyncMessage
		 * uses it for each network copy.
		 */
		@Override
		public CompoundTag serializeNBT(HolderLookup.Provider lookupProvider) {
			CompoundTag nbt = new CompoundTag();
			nbt.putDouble("thirst", thirst);
			nbt.putString("player_velocity_z2", player_velocity_z2);
			nbt.putString("player_velocity_z1", player_velocity_z1);
			nbt.putString("player_velocity_y2", player_velocity_y2);
			nbt.putString("player_velocity_y1", player_velocity_y1);
			nbt.putString("player_velocity_x2", player_velocity_x2);
			nbt.putString("player_velocity_x1", player_velocity_x1);
			nbt.putString("player_position_z2", player_position_z2);
			nbt.putString("player_position_z1", player_position_z1);
			nbt.putString("player_position_y2", player_position_y2);
			nbt.putString("player_position_y1", player_position_y1);
			nbt.putString("player_position_x2", player_position_x2);
			nbt.putString("player_position_x1", player_position_x1);
			nbt.putString("player_jerk_z2", player_jerk_z2);
			nbt.putString("player_jerk_z1", player_jerk_z1);
			nbt.putString("player_jerk_y2", player_jerk_y2);
			nbt.putDouble("player_jerk_y1", player_jerk_y1);
			nbt.putString("player_jerk_x2", player_jerk_x2);
			nbt.putString("player_jerk_x1", player_jerk_x1);
			nbt.putDouble("player_acceleration_z2", player_acceleration_z2);
			nbt.putDouble("player_acceleration_z1", player_acceleration_z1);
			nbt.putDouble("player_acceleration_y2", player_acceleration_y2);
			nbt.putDouble("player_acceleration_y1", player_acceleration_y1);
			nbt.putDouble("player_acceleration_x2", player_acceleration_x2);
			nbt.putDouble("player_acceleration_x1", player_acceleration_x1);
			// saveOptional writes an empty compound for an empty stack, so the key is present even
			// when no item is held.
			nbt.put("lag_item", lag_item.saveOptional(lookupProvider));
			nbt.putBoolean("jetpackThrusting", jetpackThrusting);
			nbt.putDouble("jetpackDamage", jetpackDamage);
			nbt.putDouble("gluon_gun_shoot_tick", gluon_gun_shoot_tick);
			nbt.putBoolean("gluon_gun_isShooting", gluon_gun_isShooting);
			nbt.putDouble("gluon_gun_amplitude", gluon_gun_amplitude);
			nbt.putDouble("emergencyHoverTicks", emergencyHoverTicks);
			nbt.putBoolean("player_guided_mode", player_guided_mode);
			nbt.putDouble("breathTick", breathTick);
			nbt.putDouble("vapeTobaccoBegin", vapeTobaccoBegin);
			nbt.putDouble("vapeTobaccoEnd", vapeTobaccoEnd);
			nbt.putDouble("vapeWeedBegin", vapeWeedBegin);
			nbt.putDouble("vapeWeedEnd", vapeWeedEnd);
			nbt.putDouble("smokingTick", smokingTick);
			nbt.putDouble("toleranceTobacco", toleranceTobacco);
			nbt.putDouble("toleranceWeed", toleranceWeed);
			nbt.putDouble("toleranceMeth", toleranceMeth);
			nbt.putDouble("toleranceCocaine", toleranceCocaine);
			nbt.putDouble("toleranceBenzos", toleranceBenzos);
			nbt.putDouble("toleranceStimulants", toleranceStimulants);
			nbt.putDouble("toleranceOpioids", toleranceOpioids);
			nbt.putDouble("concTobacco", concTobacco);
			nbt.putDouble("distributionTobacco", distributionTobacco);
			nbt.putDouble("concWeed", concWeed);
			nbt.putDouble("distributionWeed", distributionWeed);
			nbt.putDouble("concMeth", concMeth);
			nbt.putDouble("distributionMeth", distributionMeth);
			nbt.putDouble("vapeMethBegin", vapeMethBegin);
			nbt.putDouble("vapeMethEnd", vapeMethEnd);
			nbt.putBoolean("onBenzos", onBenzos);
			nbt.putDouble("concBenzos", concBenzos);
			nbt.putDouble("distributionBenzos", distributionBenzos);
			nbt.putDouble("distributionCocaine", distributionCocaine);
			nbt.putDouble("concCocaine", concCocaine);
			nbt.putDouble("distributionStimulant", distributionStimulant);
			nbt.putDouble("concStimulant", concStimulant);
			nbt.putDouble("sleepStart", sleepStart);
			nbt.putDouble("sleepEnd", sleepEnd);
			nbt.putBoolean("jetpackThrustActive", jetpackThrustActive);
			nbt.putBoolean("gauss_charging", gauss_charging);
			nbt.putDouble("concOpiate", concOpiate);
			nbt.putDouble("distributionOpiate", distributionOpiate);
			nbt.putBoolean("suppressOpioidWithdrawal", suppressOpioidWithdrawal);
			nbt.putBoolean("suppressStimulantWithdrawal", suppressStimulantWithdrawal);
			nbt.putBoolean("suppressBenzoWithdrawal", suppressBenzoWithdrawal);
			nbt.putBoolean("suppressCocaineWithdrawal", suppressCocaineWithdrawal);
			nbt.putBoolean("suppressMethWithdrawal", suppressMethWithdrawal);
			nbt.putBoolean("suppressWeedWithdrawal", suppressWeedWithdrawal);
			nbt.putBoolean("suppressTobaccoWithdrawal", suppressTobaccoWithdrawal);
			nbt.putBoolean("hazmatEquipped", hazmatEquipped);
			nbt.putDouble("radiation", radiation);
			nbt.putDouble("radiationDerivative", radiationDerivative);
			nbt.putDouble("radiationUpper", radiationUpper);
			nbt.putDouble("radiationLower", radiationLower);
			nbt.putBoolean("radioguard", radioguard);
			nbt.putBoolean("geigerEquipped", geigerEquipped);
			nbt.putDouble("geigerCharge", geigerCharge);
			nbt.putDouble("nvgCharge", nvgCharge);
			nbt.putDouble("airconditioned", airconditioned);
			nbt.putDouble("gammaGraphCharge", gammaGraphCharge);
			nbt.putDouble("railgunCharge", railgunCharge);
			nbt.putDouble("wetRainCounter", wetRainCounter);
			nbt.putDouble("wetWarmth", wetWarmth);
			nbt.putDouble("flamethrowerActive", flamethrowerActive);
			nbt.putDouble("flamethrowerType", flamethrowerType);
			nbt.putDouble("discgunLoaded", discgunLoaded);
			nbt.putString("nbtOfTheGods", nbtOfTheGods);
			nbt.putString("flightDestination", flightDestination);
			nbt.putDouble("autopilotLastDistance", autopilotLastDistance);
			nbt.putDouble("autopilotProgressTime", autopilotProgressTime);
			nbt.putDouble("autopilotLastX", autopilotLastX);
			nbt.putDouble("autopilotLastZ", autopilotLastZ);
			nbt.putDouble("autopilotAccumulatedDistance", autopilotAccumulatedDistance);
			nbt.putDouble("autopilotAccumulatedTicks", autopilotAccumulatedTicks);
			nbt.putDouble("autopilotDistance", autopilotDistance);
			nbt.putDouble("autopilotFuel", autopilotFuel);
			nbt.putDouble("autopilotEstimatedFuel", autopilotEstimatedFuel);
			nbt.putDouble("autopilotStartTime", autopilotStartTime);
			nbt.putBoolean("autopilotTriedOnce", autopilotTriedOnce);
			nbt.putDouble("lightningCannonActive", lightningCannonActive);
			nbt.putDouble("superchargedLightningCannonActive", superchargedLightningCannonActive);
			nbt.putDouble("emergencyRadioCharge", emergencyRadioCharge);
			nbt.putDouble("portableRadioMuted", portableRadioMuted);
			nbt.putDouble("flashAlpha", flashAlpha);
			nbt.putBoolean("autodrillFast", autodrillFast);
			nbt.putDouble("portableTeleporterCharge", portableTeleporterCharge);
			nbt.putBoolean("autodrillAutomine", autodrillAutomine);
			nbt.putBoolean("jetpackHoverActive", jetpackHoverActive);
			nbt.putDouble("autodrillState", autodrillState);
			nbt.putDouble("energySwordActive", energySwordActive);
			nbt.putDouble("energySwordTime", energySwordTime);
			nbt.putBoolean("energySwordLock", energySwordLock);
			nbt.putDouble("oxygenOxySynth", oxygenOxySynth);
			nbt.putBoolean("hasPowerArmorMk2", hasPowerArmorMk2);
			nbt.putBoolean("hasPowerArmor", hasPowerArmor);
			nbt.putBoolean("teslaActive", teslaActive);
			nbt.putString("heldEntityUUID", heldEntityUUID);
			nbt.putBoolean("isHolding", isHolding);
			nbt.putDouble("lastAttackCooldown", lastAttackCooldown);
			nbt.putDouble("gravityGunGrabDelay", gravityGunGrabDelay);
			nbt.putDouble("gravityGunTime", gravityGunTime);
			nbt.putBoolean("gravityGunLock", gravityGunLock);
			nbt.putDouble("lastPart", lastPart);
			nbt.putBoolean("rtcBook", rtcBook);
			nbt.putBoolean("canSpawnMeteorite", canSpawnMeteorite);
			nbt.putDouble("autocarbineCharge", autocarbineCharge);
			nbt.putBoolean("autocarbineUse", autocarbineUse);
			nbt.putDouble("autocarbineTicks", autocarbineTicks);
			nbt.putBoolean("inBurst", inBurst);
			nbt.putDouble("burstShotsFired", burstShotsFired);
			nbt.putDouble("burstNextShotTick", burstNextShotTick);
			nbt.putDouble("lastMainHandShotTick", lastMainHandShotTick);
			nbt.putDouble("lastOffHandShotTick", lastOffHandShotTick);
			nbt.putDouble("autocannonTarget", autocannonTarget);
			nbt.put("lag_item2", lag_item2.saveOptional(lookupProvider));
			nbt.putDouble("AntiswordActive", AntiswordActive);
			nbt.putDouble("AntiswordTime", AntiswordTime);
			nbt.putBoolean("AntiswordLock", AntiswordLock);
			nbt.putDouble("concLsd", concLsd);
			nbt.putDouble("distributionLsd", distributionLsd);
			nbt.putDouble("toleranceLsd", toleranceLsd);
			nbt.putDouble("concShrooms", concShrooms);
			nbt.putDouble("distributionShrooms", distributionShrooms);
			nbt.putDouble("toleranceShrooms", toleranceShrooms);
			nbt.putBoolean("clientAllowShaders", clientAllowShaders);
			nbt.putDouble("AmmoniaVisLvl", AmmoniaVisLvl);
			nbt.putBoolean("togglePowerArmorNVG", togglePowerArmorNVG);
			nbt.putBoolean("PlayerIsWet", PlayerIsWet);
			nbt.putDouble("PressureStrain", PressureStrain);
			nbt.putBoolean("hasBarostaticPowerArmor", hasBarostaticPowerArmor);
			nbt.putDouble("PressureCrackVariant", PressureCrackVariant);
			nbt.putDouble("PressureCrackAmplitude", PressureCrackAmplitude);
			nbt.putBoolean("SpidertronSprint", SpidertronSprint);
			nbt.putBoolean("SpidertronAttack", SpidertronAttack);
			nbt.putDouble("CryogunState", CryogunState);
			nbt.putDouble("ThundergunState", ThundergunState);
			nbt.putDouble("LaserPointerCharge", LaserPointerCharge);
			nbt.putBoolean("LaserPointerState", LaserPointerState);
			nbt.putDouble("AutocarbineOverlayLevel", AutocarbineOverlayLevel);
			nbt.putBoolean("hasTungstenBlock", hasTungstenBlock);
			nbt.putDouble("GrapplingState", GrapplingState);
			nbt.putDouble("distributionBupropion", distributionBupropion);
			nbt.putDouble("concBupropion", concBupropion);
			nbt.putDouble("concPCP", concPCP);
			nbt.putDouble("distributionPCP", distributionPCP);
			nbt.putDouble("tolerancePCP", tolerancePCP);
			nbt.putDouble("IntensityPCP", IntensityPCP);
			nbt.putDouble("distributionWater", distributionWater);
			nbt.putDouble("saltLoad", saltLoad);
			nbt.putDouble("dehydrationTimer", dehydrationTimer);
			nbt.putDouble("distributionSalvia", distributionSalvia);
			nbt.putDouble("concSalvia", concSalvia);
			nbt.putDouble("IntensitySalvia", IntensitySalvia);
			nbt.putDouble("salviaTripState", salviaTripState);
			nbt.putDouble("salviaTripStart", salviaTripStart);
			nbt.putDouble("salviaTripSeed", salviaTripSeed);
			nbt.putDouble("distributionKetamine", distributionKetamine);
			nbt.putDouble("concKetamine", concKetamine);
			nbt.putDouble("IntensityKetamine", IntensityKetamine);
			nbt.putDouble("ketamineTripState", ketamineTripState);
			nbt.putDouble("ketamineTripStart", ketamineTripStart);
			nbt.putDouble("ketamineTripSeed", ketamineTripSeed);
			nbt.putDouble("distributionTetrodotoxin", distributionTetrodotoxin);
			nbt.putDouble("concTetrodotoxin", concTetrodotoxin);
			nbt.putDouble("portableRadioFrequency", portableRadioFrequency);
			return nbt;
		}

		/**
		 * Overwrites every field from the tag. Keys that are absent fall back to the tag's own
		 * zero values (0.0, false, empty string), not to the initializers. A default instance that
		 * is saved and read back keeps its values, but an older tag without newer keys loses their
		 * declared defaults.
		 */
		@Override
		public void deserializeNBT(HolderLookup.Provider lookupProvider, CompoundTag nbt) {
			// getDouble returns 0.0 both for a missing key and for a key stored with a non-numeric
			// type.
			thirst = nbt.getDouble("thirst");
			player_velocity_z2 = nbt.getString("player_velocity_z2");
			player_velocity_z1 = nbt.getString("player_velocity_z1");
			player_velocity_y2 = nbt.getString("player_velocity_y2");
			player_velocity_y1 = nbt.getString("player_velocity_y1");
			player_velocity_x2 = nbt.getString("player_velocity_x2");
			player_velocity_x1 = nbt.getString("player_velocity_x1");
			player_position_z2 = nbt.getString("player_position_z2");
			player_position_z1 = nbt.getString("player_position_z1");
			player_position_y2 = nbt.getString("player_position_y2");
			player_position_y1 = nbt.getString("player_position_y1");
			player_position_x2 = nbt.getString("player_position_x2");
			player_position_x1 = nbt.getString("player_position_x1");
			player_jerk_z2 = nbt.getString("player_jerk_z2");
			player_jerk_z1 = nbt.getString("player_jerk_z1");
			player_jerk_y2 = nbt.getString("player_jerk_y2");
			player_jerk_y1 = nbt.getDouble("player_jerk_y1");
			player_jerk_x2 = nbt.getString("player_jerk_x2");
			player_jerk_x1 = nbt.getString("player_jerk_x1");
			player_acceleration_z2 = nbt.getDouble("player_acceleration_z2");
			player_acceleration_z1 = nbt.getDouble("player_acceleration_z1");
			player_acceleration_y2 = nbt.getDouble("player_acceleration_y2");
			player_acceleration_y1 = nbt.getDouble("player_acceleration_y1");
			player_acceleration_x2 = nbt.getDouble("player_acceleration_x2");
			player_acceleration_x1 = nbt.getDouble("player_acceleration_x1");
			// getCompound gives an empty compound when the key is missing, and parseOptional turns
			// an empty compound into ItemStack.EMPTY, so this field is not left null.
			lag_item = ItemStack.parseOptional(lookupProvider, nbt.getCompound("lag_item"));
			jetpackThrusting = nbt.getBoolean("jetpackThrusting");
			jetpackDamage = nbt.getDouble("jetpackDamage");
			gluon_gun_shoot_tick = nbt.getDouble("gluon_gun_shoot_tick");
			gluon_gun_isShooting = nbt.getBoolean("gluon_gun_isShooting");
			gluon_gun_amplitude = nbt.getDouble("gluon_gun_amplitude");
			emergencyHoverTicks = nbt.getDouble("emergencyHoverTicks");
			player_guided_mode = nbt.getBoolean("player_guided_mode");
			breathTick = nbt.getDouble("breathTick");
			vapeTobaccoBegin = nbt.getDouble("vapeTobaccoBegin");
			vapeTobaccoEnd = nbt.getDouble("vapeTobaccoEnd");
			vapeWeedBegin = nbt.getDouble("vapeWeedBegin");
			vapeWeedEnd = nbt.getDouble("vapeWeedEnd");
			smokingTick = nbt.getDouble("smokingTick");
			toleranceTobacco = nbt.getDouble("toleranceTobacco");
			toleranceWeed = nbt.getDouble("toleranceWeed");
			toleranceMeth = nbt.getDouble("toleranceMeth");
			toleranceCocaine = nbt.getDouble("toleranceCocaine");
			toleranceBenzos = nbt.getDouble("toleranceBenzos");
			toleranceStimulants = nbt.getDouble("toleranceStimulants");
			toleranceOpioids = nbt.getDouble("toleranceOpioids");
			concTobacco = nbt.getDouble("concTobacco");
			distributionTobacco = nbt.getDouble("distributionTobacco");
			concWeed = nbt.getDouble("concWeed");
			distributionWeed = nbt.getDouble("distributionWeed");
			concMeth = nbt.getDouble("concMeth");
			distributionMeth = nbt.getDouble("distributionMeth");
			vapeMethBegin = nbt.getDouble("vapeMethBegin");
			vapeMethEnd = nbt.getDouble("vapeMethEnd");
			onBenzos = nbt.getBoolean("onBenzos");
			concBenzos = nbt.getDouble("concBenzos");
			distributionBenzos = nbt.getDouble("distributionBenzos");
			distributionCocaine = nbt.getDouble("distributionCocaine");
			concCocaine = nbt.getDouble("concCocaine");
			distributionStimulant = nbt.getDouble("distributionStimulant");
			concStimulant = nbt.getDouble("concStimulant");
			sleepStart = nbt.getDouble("sleepStart");
			sleepEnd = nbt.getDouble("sleepEnd");
			jetpackThrustActive = nbt.getBoolean("jetpackThrustActive");
			gauss_charging = nbt.getBoolean("gauss_charging");
			concOpiate = nbt.getDouble("concOpiate");
			distributionOpiate = nbt.getDouble("distributionOpiate");
			suppressOpioidWithdrawal = nbt.getBoolean("suppressOpioidWithdrawal");
			suppressStimulantWithdrawal = nbt.getBoolean("suppressStimulantWithdrawal");
			suppressBenzoWithdrawal = nbt.getBoolean("suppressBenzoWithdrawal");
			suppressCocaineWithdrawal = nbt.getBoolean("suppressCocaineWithdrawal");
			suppressMethWithdrawal = nbt.getBoolean("suppressMethWithdrawal");
			suppressWeedWithdrawal = nbt.getBoolean("suppressWeedWithdrawal");
			suppressTobaccoWithdrawal = nbt.getBoolean("suppressTobaccoWithdrawal");
			hazmatEquipped = nbt.getBoolean("hazmatEquipped");
			radiation = nbt.getDouble("radiation");
			radiationDerivative = nbt.getDouble("radiationDerivative");
			radiationUpper = nbt.getDouble("radiationUpper");
			radiationLower = nbt.getDouble("radiationLower");
			radioguard = nbt.getBoolean("radioguard");
			geigerEquipped = nbt.getBoolean("geigerEquipped");
			geigerCharge = nbt.getDouble("geigerCharge");
			nvgCharge = nbt.getDouble("nvgCharge");
			airconditioned = nbt.getDouble("airconditioned");
			gammaGraphCharge = nbt.getDouble("gammaGraphCharge");
			railgunCharge = nbt.getDouble("railgunCharge");
			wetRainCounter = nbt.getDouble("wetRainCounter");
			wetWarmth = nbt.getDouble("wetWarmth");
			flamethrowerActive = nbt.getDouble("flamethrowerActive");
			flamethrowerType = nbt.getDouble("flamethrowerType");
			discgunLoaded = nbt.getDouble("discgunLoaded");
			nbtOfTheGods = nbt.getString("nbtOfTheGods");
			flightDestination = nbt.getString("flightDestination");
			autopilotLastDistance = nbt.getDouble("autopilotLastDistance");
			autopilotProgressTime = nbt.getDouble("autopilotProgressTime");
			autopilotLastX = nbt.getDouble("autopilotLastX");
			autopilotLastZ = nbt.getDouble("autopilotLastZ");
			autopilotAccumulatedDistance = nbt.getDouble("autopilotAccumulatedDistance");
			autopilotAccumulatedTicks = nbt.getDouble("autopilotAccumulatedTicks");
			autopilotDistance = nbt.getDouble("autopilotDistance");
			autopilotFuel = nbt.getDouble("autopilotFuel");
			autopilotEstimatedFuel = nbt.getDouble("autopilotEstimatedFuel");
			autopilotStartTime = nbt.getDouble("autopilotStartTime");
			autopilotTriedOnce = nbt.getBoolean("autopilotTriedOnce");
			lightningCannonActive = nbt.getDouble("lightningCannonActive");
			superchargedLightningCannonActive = nbt.getDouble("superchargedLightningCannonActive");
			emergencyRadioCharge = nbt.getDouble("emergencyRadioCharge");
			portableRadioMuted = nbt.getDouble("portableRadioMuted");
			flashAlpha = nbt.getDouble("flashAlpha");
			autodrillFast = nbt.getBoolean("autodrillFast");
			portableTeleporterCharge = nbt.getDouble("portableTeleporterCharge");
			autodrillAutomine = nbt.getBoolean("autodrillAutomine");
			jetpackHoverActive = nbt.getBoolean("jetpackHoverActive");
			autodrillState = nbt.getDouble("autodrillState");
			energySwordActive = nbt.getDouble("energySwordActive");
			energySwordTime = nbt.getDouble("energySwordTime");
			energySwordLock = nbt.getBoolean("energySwordLock");
			oxygenOxySynth = nbt.getDouble("oxygenOxySynth");
			hasPowerArmorMk2 = nbt.getBoolean("hasPowerArmorMk2");
			hasPowerArmor = nbt.getBoolean("hasPowerArmor");
			teslaActive = nbt.getBoolean("teslaActive");
			heldEntityUUID = nbt.getString("heldEntityUUID");
			isHolding = nbt.getBoolean("isHolding");
			lastAttackCooldown = nbt.getDouble("lastAttackCooldown");
			gravityGunGrabDelay = nbt.getDouble("gravityGunGrabDelay");
			gravityGunTime = nbt.getDouble("gravityGunTime");
			gravityGunLock = nbt.getBoolean("gravityGunLock");
			lastPart = nbt.getDouble("lastPart");
			rtcBook = nbt.getBoolean("rtcBook");
			// A tag written before this key existed reads back false, although a new instance
			// starts true.
			canSpawnMeteorite = nbt.getBoolean("canSpawnMeteorite");
			autocarbineCharge = nbt.getDouble("autocarbineCharge");
			autocarbineUse = nbt.getBoolean("autocarbineUse");
			autocarbineTicks = nbt.getDouble("autocarbineTicks");
			inBurst = nbt.getBoolean("inBurst");
			burstShotsFired = nbt.getDouble("burstShotsFired");
			burstNextShotTick = nbt.getDouble("burstNextShotTick");
			lastMainHandShotTick = nbt.getDouble("lastMainHandShotTick");
			lastOffHandShotTick = nbt.getDouble("lastOffHandShotTick");
			autocannonTarget = nbt.getDouble("autocannonTarget");
			lag_item2 = ItemStack.parseOptional(lookupProvider, nbt.getCompound("lag_item2"));
			AntiswordActive = nbt.getDouble("AntiswordActive");
			AntiswordTime = nbt.getDouble("AntiswordTime");
			AntiswordLock = nbt.getBoolean("AntiswordLock");
			concLsd = nbt.getDouble("concLsd");
			distributionLsd = nbt.getDouble("distributionLsd");
			toleranceLsd = nbt.getDouble("toleranceLsd");
			concShrooms = nbt.getDouble("concShrooms");
			distributionShrooms = nbt.getDouble("distributionShrooms");
			toleranceShrooms = nbt.getDouble("toleranceShrooms");
			clientAllowShaders = nbt.getBoolean("clientAllowShaders");
			AmmoniaVisLvl = nbt.getDouble("AmmoniaVisLvl");
			togglePowerArmorNVG = nbt.getBoolean("togglePowerArmorNVG");
			PlayerIsWet = nbt.getBoolean("PlayerIsWet");
			PressureStrain = nbt.getDouble("PressureStrain");
			hasBarostaticPowerArmor = nbt.getBoolean("hasBarostaticPowerArmor");
			PressureCrackVariant = nbt.getDouble("PressureCrackVariant");
			PressureCrackAmplitude = nbt.getDouble("PressureCrackAmplitude");
			SpidertronSprint = nbt.getBoolean("SpidertronSprint");
			SpidertronAttack = nbt.getBoolean("SpidertronAttack");
			CryogunState = nbt.getDouble("CryogunState");
			ThundergunState = nbt.getDouble("ThundergunState");
			LaserPointerCharge = nbt.getDouble("LaserPointerCharge");
			LaserPointerState = nbt.getBoolean("LaserPointerState");
			AutocarbineOverlayLevel = nbt.getDouble("AutocarbineOverlayLevel");
			hasTungstenBlock = nbt.getBoolean("hasTungstenBlock");
			GrapplingState = nbt.getDouble("GrapplingState");
			distributionBupropion = nbt.getDouble("distributionBupropion");
			concBupropion = nbt.getDouble("concBupropion");
			concPCP = nbt.getDouble("concPCP");
			distributionPCP = nbt.getDouble("distributionPCP");
			tolerancePCP = nbt.getDouble("tolerancePCP");
			IntensityPCP = nbt.getDouble("IntensityPCP");
			distributionWater = nbt.getDouble("distributionWater");
			saltLoad = nbt.getDouble("saltLoad");
			dehydrationTimer = nbt.getDouble("dehydrationTimer");
			distributionSalvia = nbt.getDouble("distributionSalvia");
			concSalvia = nbt.getDouble("concSalvia");
			IntensitySalvia = nbt.getDouble("IntensitySalvia");
			salviaTripState = nbt.getDouble("salviaTripState");
			salviaTripStart = nbt.getDouble("salviaTripStart");
			salviaTripSeed = nbt.getDouble("salviaTripSeed");
			distributionKetamine = nbt.getDouble("distributionKetamine");
			concKetamine = nbt.getDouble("concKetamine");
			IntensityKetamine = nbt.getDouble("IntensityKetamine");
			ketamineTripState = nbt.getDouble("ketamineTripState");
			ketamineTripStart = nbt.getDouble("ketamineTripStart");
			ketamineTripSeed = nbt.getDouble("ketamineTripSeed");
			distributionTetrodotoxin = nbt.getDouble("distributionTetrodotoxin");
			concTetrodotoxin = nbt.getDouble("concTetrodotoxin");
			// This is the last key. It mirrors the final line of serializeNBT, and both ends must
			// stay in step when fields are added or renamed.
			portableRadioFrequency = nbt.getDouble("portableRadioFrequency");
		}

		/**
		 * Unlike the saved-data versions this only sets the sync flag. The attachment is written
		 * with the player's own data when the player is saved, so there is no separate setDirty to
		 * call.
		 */
		public void markSyncDirty() {
			this._syncDirty = true;
		}
	}

	/**
	 * Payload carrying one player's whole PlayerVariables. It is sent by the login, respawn,
	 * dimension-change and tick handlers to the player who owns the data.
	 */
	public record PlayerVariablesSyncMessage(PlayerVariables data) implements CustomPacketPayload {
		/**
		 * Channel id "rtc:player_variables_sync", which must match between server and client.
		 */
		public static final Type<PlayerVariablesSyncMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "player_variables_sync"));
		/**
		 * The encoder serializes the whole object into one NBT compound. The decoder builds a
		 * default PlayerVariables and deserializes into it, so any key absent from the compound
		 * takes the getters' zero values.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, PlayerVariablesSyncMessage> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, PlayerVariablesSyncMessage message) -> {
			buffer.writeNbt(message.data().serializeNBT(buffer.registryAccess()));
		}, (RegistryFriendlyByteBuf buffer) -> {
			// The decoded message always holds a non-null PlayerVariables, and its _syncDirty
			// starts false.
			PlayerVariablesSyncMessage message = new PlayerVariablesSyncMessage(new PlayerVariables());
			message.data.deserializeNBT(buffer.registryAccess(), buffer.readNbt());
			return message;
		});

		@Override
		public Type<PlayerVariablesSyncMessage> type() {
			return TYPE;
		}

		/**
		 * Client-side receiver that copies the received values into the local player's own
		 * attachment on the game thread. It disconnects with the exception message if the copy
		 * fails.
		 */
		public static void handleData(final PlayerVariablesSyncMessage message, final IPayloadContext context) {
			// Only payloads flowing from server to client are applied. Others are dropped without
			// any reply.
			if (context.flow() == PacketFlow.CLIENTBOUND && message.data != null)
				context.enqueueWork(() -> {
					// The data is round-tripped through NBT into the attachment getData returns.
					// The client's existing PlayerVariables object is updated in place rather than
					// replaced, so references held elsewhere on the client stay current.
					context.player().getData(PLAYER_VARIABLES).deserializeNBT(context.player().registryAccess(), message.data.serializeNBT(context.player().registryAccess()));
				}).exceptionally(e -> {
					// Any exception from the copy ends the connection with its message. A client
					// whose player state could not be applied does not keep playing on stale
					// values.
					context.connection().disconnect(Component.literal(e.getMessage()));
					return null;
				});
		}
	}
}
