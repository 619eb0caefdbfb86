/*
 * Runs an anti-material rifle on the server and keeps its reload state. A client sends only which
 * hand fired; the server then checks the held stack, spawns the bullet, pushes the shooter back,
 * plays sounds, throws a casing particle and sends recoil and muzzle-wave packets. Reloads are
 * stored per player and hand in ACTIVE_RELOADS and advanced on every player tick: they take a
 * round partway through and mark the stack loaded at the end. LAST_HELD_STACKS holds the previous
 * tick's stack so that a newly held rifle can be detected by reference. Logout and server stop
 * settle open reloads. Bullets report their state through publishBulletState.
 */
package net.mcreator.rtc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.rtc.entity.ProjAntiMaterialBulletEntity;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.item.AdminsAntiMaterialRifleItem;
import net.mcreator.rtc.item.AntiMaterialRifleItem;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Every handler and all state here are static, so one set of maps is shared by every player on the
 * server.
 */
@EventBusSubscriber(modid = "rtc")
public final class AntiMaterialRifleController {
   /**
    * Full reload length in player ticks; a timeline finishes when its age reaches 55.
    */
   public static final int RELOAD_TICKS = 55;
   /**
    * Age at which a reload takes its round from the inventory and plays its sound; after this
    * point the reload can no longer be cancelled.
    */
   private static final int RELOAD_SOUND_TICK = 22;
   /**
    * Radius around the muzzle, measured to each player's eyes, within which the muzzle wave is
    * sent.
    */
   public static final double MUZZLE_AUDIO_RANGE = 512.0;
   /**
    * While a bullet flies, its state goes to players within this distance of the path it covered
    * in the last tick.
    */
   public static final double BULLET_AUDIO_SEND_RANGE = 8.0;
   /**
    * Wider radius used for a bullet's final, inactive update, measured from its last position
    * only.
    */
   private static final double BULLET_AUDIO_STOP_RANGE = 12.0;
   /**
    * Key of the boolean in the stack's custom data that holds the ordinary rifle's loaded flag.
    */
   private static final String LOADED_KEY = "RtcAntiMaterialLoaded";
   /**
    * These three events are fallbacks, used only when the sound registry has no entry for the
    * matching id.
    */
   private static final SoundEvent SHOOT_SOUND = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "sniper_shoot"));
   private static final SoundEvent DRY_FIRE_SOUND = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "rpgl_dryfire"));
   private static final SoundEvent RELOAD_SOUND = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "sniper_reload"));
   /**
    * At most one timeline per player and hand; entries are removed on finish, cancel, logout and
    * server stop.
    */
   private static final Map<AntiMaterialRifleController.ReloadKey, AntiMaterialRifleController.ReloadTimeline> ACTIVE_RELOADS = new HashMap<>();
   /**
    * Stack seen in each hand on the last tick, compared by reference rather than by contents.
    */
   private static final Map<AntiMaterialRifleController.ReloadKey, ItemStack> LAST_HELD_STACKS = new HashMap<>();

   private AntiMaterialRifleController() {
   }

   @SubscribeEvent
   public static void registerPayloads(RegisterPayloadHandlersEvent event) {
      // One serverbound payload (fire) and four clientbound payloads share this registrar name.
      event.registrar("anti-material-rifle-3")
         .playToServer(AntiMaterialRifleController.FirePayload.TYPE, AntiMaterialRifleController.FirePayload.STREAM_CODEC, AntiMaterialRifleController::handleFire)
         .playToClient(
            AntiMaterialRifleController.RecoilPayload.TYPE, AntiMaterialRifleController.RecoilPayload.STREAM_CODEC, AntiMaterialRifleController::handleRecoil
         )
         .playToClient(
            AntiMaterialRifleController.ReloadPayload.TYPE, AntiMaterialRifleController.ReloadPayload.STREAM_CODEC, AntiMaterialRifleController::handleReload
         )
         .playToClient(
            AntiMaterialRifleController.MuzzleWavePayload.TYPE,
            AntiMaterialRifleController.MuzzleWavePayload.STREAM_CODEC,
            AntiMaterialRifleController::handleMuzzleWave
         )
         .playToClient(
            AntiMaterialRifleController.BulletStatePayload.TYPE,
            AntiMaterialRifleController.BulletStatePayload.STREAM_CODEC,
            AntiMaterialRifleController::handleBulletState
         );
   }

   /**
    * Work is queued onto the main thread because firing touches the world and the inventory. The
    * payload names only a hand, so every check on weapon, ammunition and loaded state happens in
    * fire.
    */
   private static void handleFire(AntiMaterialRifleController.FirePayload payload, IPayloadContext context) {
      context.enqueueWork(() -> {
         Player sender = context.player();
         if (sender instanceof ServerPlayer player) {
            fire(player, payload.offhand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
         }
      });
   }

   /**
    * Passes the same impulse that fire added to the player's velocity to the client's recoil
    * effects.
    */
   private static void handleRecoil(AntiMaterialRifleController.RecoilPayload payload, IPayloadContext context) {
      context.enqueueWork(
         () -> AntiMaterialRifleClientEffects.acceptRecoil(
            payload.offhand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, new Vec3(payload.impulseX, payload.impulseY, payload.impulseZ)
         )
      );
   }

   /**
    * Starts the first-person reload animation when active is true and stops it when active is
    * false.
    */
   private static void handleReload(AntiMaterialRifleController.ReloadPayload payload, IPayloadContext context) {
      context.enqueueWork(() -> AntiMaterialRifleFPAnimation.reload(payload.offhand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, payload.active));
   }

   private static void handleMuzzleWave(AntiMaterialRifleController.MuzzleWavePayload payload, IPayloadContext context) {
      context.enqueueWork(() -> AntiMaterialRifleClientEffects.acceptMuzzleWave(payload));
   }

   private static void handleBulletState(AntiMaterialRifleController.BulletStatePayload payload, IPayloadContext context) {
      context.enqueueWork(() -> AntiMaterialRifleClientEffects.acceptBulletState(payload));
   }

   /**
    * The ordinary rifle needs its loaded flag. The admin rifle always counts as loaded, but
    * outside creative mode it needs at least one anti-material round in the inventory. Failing
    * either check plays the dry-fire sound at the hand; a stack of any other item does nothing.
    */
   private static void fire(ServerPlayer player, InteractionHand hand) {
      if (player.isAlive() && !player.isSpectator()) {
         ItemStack weapon = player.getItemInHand(hand);
         if (weapon.getItem() instanceof AntiMaterialRifleItem) {
            boolean adminRifle = weapon.getItem() instanceof AdminsAntiMaterialRifleItem;
            if (adminRifle || isLoaded(weapon)) {
               if (!adminRifle || player.getAbilities().instabuild || countAmmunition(player.getInventory()) > 0) {
                  ServerLevel level = player.serverLevel();
                  Vec3 look = player.getLookAngle().normalize();
                  // Right is look crossed with world up. When the player looks straight up or down
                  // the product is near zero, so the code falls back to +X.
                  Vec3 right = look.cross(new Vec3(0.0, 1.0, 0.0));
                  if (right.lengthSqr() < 1.0E-6) {
                     right = new Vec3(1.0, 0.0, 0.0);
                  } else {
                     right = right.normalize();
                  }

                  double handSide = physicalHandSide(player, hand);
                  // Example for a right-handed main hand looking along +Z: right is (-1,0,0), so
                  // the muzzle is at eye + (-0.22, -0.1, 1.15).
                  Vec3 muzzle = player.getEyePosition().add(look.scale(1.15)).add(right.scale(handSide * 0.22)).add(0.0, -0.1, 0.0);
                  ProjAntiMaterialBulletEntity bullet = ProjAntiMaterialBulletEntity.shootRifle(level, player, weapon, muzzle);
                  // If no bullet is spawned, the code returns before anything changes: no
                  // ammunition, loaded flag, recoil or sound.
                  if (bullet == null) {
                     return;
                  }

                  // The round count was checked earlier, but the round is only taken after the
                  // bullet exists. If taking it fails, the bullet is removed again.
                  if (adminRifle && !player.getAbilities().instabuild && !consumeAmmunition(player.getInventory())) {
                     bullet.discard();
                     return;
                  }

                  // Setting hurtMarked makes the server send the changed velocity to the client.
                  Vec3 physicalRecoil = physicalRecoil(player, look);
                  if (physicalRecoil.lengthSqr() > 1.0E-8) {
                     player.setDeltaMovement(player.getDeltaMovement().add(physicalRecoil));
                     player.hurtMarked = true;
                  }

                  // Only the ordinary rifle uses the loaded flag. Clearing it here makes the
                  // tryStartReload call below able to begin.
                  if (!adminRifle) {
                     setLoaded(weapon, false);
                  }

                  Vec3 handAudioPosition = handAudioPosition(player, hand, look, right);
                  level.playSound(
                     null,
                     handAudioPosition.x,
                     handAudioPosition.y,
                     handAudioPosition.z,
                     registeredSound("rtc:sniper_shoot", SHOOT_SOUND),
                     SoundSource.PLAYERS,
                     1.0F,
                     1.0F
                  );
                  // The casing leaves on the same side as the hand holding the weapon.
                  ejectHeavyCasing(level, player, look, right, handSide);
                  // Only the shooter receives the recoil. For a crouching grounded player the
                  // impulse is zero, but it is still sent.
                  PacketDistributor.sendToPlayer(
                     player,
                     new AntiMaterialRifleController.RecoilPayload(
                        hand == InteractionHand.OFF_HAND,
                        physicalRecoil.x,
                        physicalRecoil.y,
                        physicalRecoil.z
                     ),
                     new CustomPacketPayload[0]
                  );
                  // Carries the firing game time and a random seed along with the hand audio
                  // position.
                  AntiMaterialRifleController.MuzzleWavePayload wave = new AntiMaterialRifleController.MuzzleWavePayload(
                     handAudioPosition.x, handAudioPosition.y, handAudioPosition.z, level.getGameTime(), level.random.nextLong()
                  );
                  double rangeSqr = 512.0 * 512.0;

                  // The distance is measured from the muzzle point, not from the audio position
                  // stored in the wave.
                  for (ServerPlayer listener : level.players()) {
                     if (listener.getEyePosition().distanceToSqr(muzzle) <= rangeSqr) {
                        PacketDistributor.sendToPlayer(listener, wave, new CustomPacketPayload[0]);
                     }
                  }

                  // A shot with the ordinary rifle begins the next reload right away, if
                  // ammunition allows.
                  if (!adminRifle) {
                     tryStartReload(player, hand, weapon);
                  }
               } else {
                  // The admin rifle had no round in the inventory, outside creative mode.
                  playHandSound(player, hand, registeredSound("rtc:rpgl_dryfire", DRY_FIRE_SOUND), 0.9F, 0.72F);
               }
            } else {
               // The ordinary rifle was not loaded.
               playHandSound(player, hand, registeredSound("rtc:rpgl_dryfire", DRY_FIRE_SOUND), 0.9F, 0.72F);
            }
         }
      }
   }

   /**
    * Grounded and crouching gives no push. Otherwise the push is backward along the shot, plus a
    * small lift. Example: standing and looking along +Z gives (0, 0.035, -0.34); in the air the
    * same shot gives (0, 0.055, -0.42).
    */
   private static Vec3 physicalRecoil(ServerPlayer player, Vec3 shotDirection) {
      boolean airborne = !player.onGround();
      if (!airborne && player.isCrouching()) {
         return Vec3.ZERO;
      } else {
         double strength = airborne ? 0.42 : 0.34;
         double lift = airborne ? 0.055 : 0.035;
         return shotDirection.scale(-strength).add(0.0, lift, 0.0);
      }
   }

   /**
    * Takes exactly one round from the first matching stack in the inventory's item list. Returns
    * false if no stack matches.
    */
   private static boolean consumeAmmunition(Inventory inventory) {
      for (ItemStack stack : inventory.items) {
         if (stack.is(RtcModItems.ITEM_ANTI_MATERIAL_ROUND.get())) {
            stack.shrink(1);
            inventory.setChanged();
            return true;
         }
      }

      return false;
   }

   /**
    * Sums the rounds in every matching stack of the same list that consumeAmmunition searches.
    */
   private static int countAmmunition(Inventory inventory) {
      int count = 0;

      for (ItemStack stack : inventory.items) {
         if (stack.is(RtcModItems.ITEM_ANTI_MATERIAL_ROUND.get())) {
            count += stack.getCount();
         }
      }

      return count;
   }

   // Reloads that started but have not yet taken their round from the inventory.
   private static int pendingReservations(UUID playerId) {
      // Example: with one round and an uncommitted main-hand reload, the count is 1 and not
      // greater than 1, so the off hand cannot start a reload for the same round.
      int count = 0;

      for (Map.Entry<AntiMaterialRifleController.ReloadKey, AntiMaterialRifleController.ReloadTimeline> entry : ACTIVE_RELOADS.entrySet()) {
         if (entry.getKey().playerId.equals(playerId) && !entry.getValue().committed) {
            count++;
         }
      }

      return count;
   }

   /**
    * Uses the registered event when the id resolves, otherwise the static fallback.
    */
   private static SoundEvent registeredSound(String id, SoundEvent fallback) {
      return BuiltInRegistries.SOUND_EVENT.getOptional(ResourceLocation.parse(id)).orElse(fallback);
   }

   @SubscribeEvent
   public static void playerTick(PlayerTickEvent.Post event) {
      // Both hands are updated on every tick, main hand first, so the main hand gets the first
      // claim on scarce rounds.
      if (event.getEntity() instanceof ServerPlayer player) {
         updateHeldReload(player, InteractionHand.MAIN_HAND);
         updateHeldReload(player, InteractionHand.OFF_HAND);
      }
   }

   private static void updateHeldReload(ServerPlayer player, InteractionHand hand) {
      AntiMaterialRifleController.ReloadKey key = new AntiMaterialRifleController.ReloadKey(player.getUUID(), hand);
      ItemStack held = player.getItemInHand(hand);
      // The current stack is recorded before any branch, so on the next tick previous is always
      // the stack seen now.
      ItemStack previous = LAST_HELD_STACKS.put(key, held);
      AntiMaterialRifleController.ReloadTimeline timeline = ACTIVE_RELOADS.get(key);
      if (player.isAlive() && !player.isSpectator()) {
         // The admin rifle never reloads. Any timeline left for this hand is finished or cancelled
         // depending on whether its round was already taken.
         if (held.getItem() instanceof AdminsAntiMaterialRifleItem) {
            if (timeline != null) {
               settleReload(player, key, true);
            }
         } else {
            // An uncommitted reload stops if the hand now holds a different stack or a non-rifle.
            // A committed one keeps counting and finishes on its original stack even after the
            // player switches.
            if (timeline != null && !timeline.committed && (held != timeline.weapon || !(held.getItem() instanceof AntiMaterialRifleItem))) {
               cancelReload(player, key);
               timeline = null;
            }

            if (timeline == null) {
               // A start is tried only when the hand's stack reference changed, including the
               // first tick with no previous entry. An unloaded rifle held without ammunition
               // therefore does not retry every tick.
               if (held != previous && held.getItem() instanceof AntiMaterialRifleItem && !isLoaded(held)) {
                  tryStartReload(player, hand, held);
               }
            } else {
               // A reload started on this tick is not aged until the next one. The round is taken
               // on the 22nd later tick and the reload finishes on the 55th.
               timeline.age++;
               // The round is taken from the inventory and the reload sound plays partway through the reload.
               if (timeline.age == 22) {
                  // Creative players reload without using a round. If no round is left, the reload
                  // is cancelled and the client animation stops.
                  if (!player.getAbilities().instabuild && !consumeAmmunition(player.getInventory())) {
                     cancelReload(player, key);
                     return;
                  }

                  timeline.committed = true;
                  playHandSound(player, hand, registeredSound("rtc:sniper_reload", RELOAD_SOUND), 1.0F, 1.0F);
               }

               if (timeline.age >= 55) {
                  finishReload(player, key, timeline, true);
               }
            }
         }
      } else {
         // A dead player or a spectator settles the reload without telling the client and forgets
         // the held stack.
         settleReload(player, key, false);
         LAST_HELD_STACKS.remove(key);
      }
   }

   /**
    * A start is refused for the admin rifle, for a hand that already has a timeline, for a loaded
    * stack, and for a stack already held by any timeline, such as one moved to the other hand.
    */
   private static void tryStartReload(ServerPlayer player, InteractionHand hand, ItemStack weapon) {
      AntiMaterialRifleController.ReloadKey key = new AntiMaterialRifleController.ReloadKey(player.getUUID(), hand);
      if (!(weapon.getItem() instanceof AdminsAntiMaterialRifleItem)
         && !ACTIVE_RELOADS.containsKey(key)
         && !isLoaded(weapon)
         && !isStackReloading(weapon)) {
         // Rounds must outnumber the uncommitted reloads, because each of those will take one
         // round at its commit tick.
         if (player.getAbilities().instabuild || countAmmunition(player.getInventory()) > pendingReservations(player.getUUID())) {
            ACTIVE_RELOADS.put(key, new AntiMaterialRifleController.ReloadTimeline(weapon));
            PacketDistributor.sendToPlayer(
               player, new AntiMaterialRifleController.ReloadPayload(hand == InteractionHand.OFF_HAND, true), new CustomPacketPayload[0]
            );
         }
      }
   }

   /**
    * Searches every player's timelines by reference.
    */
   private static boolean isStackReloading(ItemStack weapon) {
      for (AntiMaterialRifleController.ReloadTimeline timeline : ACTIVE_RELOADS.values()) {
         if (timeline.weapon == weapon) {
            return true;
         }
      }

      return false;
   }

   private static void cancelReload(ServerPlayer player, AntiMaterialRifleController.ReloadKey key) {
      cancelReload(player, key, true);
   }

   /**
    * Every caller uses this only before a round is taken, so cancelling never loses ammunition.
    */
   private static void cancelReload(ServerPlayer player, AntiMaterialRifleController.ReloadKey key, boolean notifyClient) {
      AntiMaterialRifleController.ReloadTimeline timeline = ACTIVE_RELOADS.remove(key);
      if (timeline != null && notifyClient) {
         PacketDistributor.sendToPlayer(
            player, new AntiMaterialRifleController.ReloadPayload(key.hand == InteractionHand.OFF_HAND, false), new CustomPacketPayload[0]
         );
      }
   }

   /**
    * A committed reload has already taken its round, so it is finished and the stack becomes
    * loaded. An uncommitted one is cancelled.
    */
   private static void settleReload(ServerPlayer player, AntiMaterialRifleController.ReloadKey key, boolean notifyClient) {
      AntiMaterialRifleController.ReloadTimeline timeline = ACTIVE_RELOADS.get(key);
      if (timeline != null) {
         if (timeline.committed) {
            finishReload(player, key, timeline, notifyClient);
         } else {
            cancelReload(player, key, notifyClient);
         }
      }
   }

   private static void finishReload(
      ServerPlayer player, AntiMaterialRifleController.ReloadKey key, AntiMaterialRifleController.ReloadTimeline timeline, boolean notifyClient
   ) {
      // The flag goes on the timeline's own stack even if it is no longer in the hand.
      setLoaded(timeline.weapon, true);
      ACTIVE_RELOADS.remove(key);
      // Forgetting the last stack makes whatever the hand holds next tick count as new, so an
      // unloaded rifle there can start its own reload.
      if (player.getItemInHand(key.hand) != timeline.weapon) {
         LAST_HELD_STACKS.remove(key);
      }

      if (notifyClient) {
         PacketDistributor.sendToPlayer(
            player, new AntiMaterialRifleController.ReloadPayload(key.hand == InteractionHand.OFF_HAND, false), new CustomPacketPayload[0]
         );
      }
   }

   /**
    * The admin rifle always reads as loaded. An ordinary rifle without the tag reads as not
    * loaded.
    */
   public static boolean isLoaded(ItemStack stack) {
      return stack.getItem() instanceof AdminsAntiMaterialRifleItem
         ? true
         : ((CustomData)stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getBoolean("RtcAntiMaterialLoaded");
   }

   private static void setLoaded(ItemStack stack, boolean loaded) {
      // Writes the flag into the stack's custom data, creating that data if the stack has none.
      CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean("RtcAntiMaterialLoaded", loaded));
   }

   /**
    * Rebuilds the same look and right basis as fire, with the same straight-up or straight-down
    * fallback.
    */
   private static void playHandSound(ServerPlayer player, InteractionHand hand, SoundEvent sound, float volume, float pitch) {
      Vec3 look = player.getLookAngle().normalize();
      Vec3 right = look.cross(new Vec3(0.0, 1.0, 0.0));
      if (right.lengthSqr() < 1.0E-6) {
         right = new Vec3(1.0, 0.0, 0.0);
      } else {
         right = right.normalize();
      }

      Vec3 position = handAudioPosition(player, hand, look, right);
      player.level().playSound(null, position.x, position.y, position.z, sound, SoundSource.PLAYERS, volume, pitch);
   }

   private static Vec3 handAudioPosition(ServerPlayer player, InteractionHand hand, Vec3 look, Vec3 right) {
      double side = physicalHandSide(player, hand);
      // The audio sits closer to the body than the muzzle: 0.22 ahead, 0.46 to the side and 0.31
      // down.
      return player.getEyePosition().add(look.scale(0.22)).add(right.scale(side * 0.46)).add(0.0, -0.31, 0.0);
   }

   private static void ejectHeavyCasing(ServerLevel level, ServerPlayer player, Vec3 look, Vec3 right, double handSide) {
      // Ejection point: 0.34 ahead, 0.37 to the weapon side and 0.27 below the eyes.
      Vec3 origin = player.getEyePosition().add(look.scale(0.34)).add(right.scale(handSide * 0.37)).add(0.0, -0.27, 0.0);
      double outwardSpeed = 0.38 + level.random.nextDouble() * 0.12;
      // The casing moves sideways at 0.38 to 0.50, along the look direction at -0.045 to +0.045,
      // and upward at 0.10 to 0.15.
      Vec3 velocity = right.scale(handSide * outwardSpeed).add(look.scale(-0.045 + level.random.nextDouble() * 0.09)).add(0.0, 0.1 + level.random.nextDouble() * 0.05, 0.0);
      // With a count of 0, the three offsets become the velocity of one particle, scaled by the
      // final 1.0.
      level.sendParticles(
         (SimpleParticleType)RtcModParticleTypes.AMR_HEAVY_CASING_FX.get(),
         origin.x,
         origin.y,
         origin.z,
         0,
         velocity.x,
         velocity.y,
         velocity.z,
         1.0
      );
   }

   private static double physicalHandSide(ServerPlayer player, InteractionHand hand) {
      // The main hand uses the main arm and the off hand uses the other arm. Example: a
      // left-handed player's off hand is the right arm and gives +1.
      HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.getMainArm() : player.getMainArm().getOpposite();
      return arm == HumanoidArm.RIGHT ? 1.0 : -1.0;
   }

   @SubscribeEvent
   public static void playerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
      // Reloads are settled without packets because the client is leaving; every remembered stack
      // for this player is dropped.
      if (event.getEntity() instanceof ServerPlayer player) {
         settleReload(player, new AntiMaterialRifleController.ReloadKey(player.getUUID(), InteractionHand.MAIN_HAND), false);
         settleReload(player, new AntiMaterialRifleController.ReloadKey(player.getUUID(), InteractionHand.OFF_HAND), false);
         LAST_HELD_STACKS.keySet().removeIf(key -> key.playerId.equals(player.getUUID()));
      }
   }

   @SubscribeEvent
   public static void serverStopping(ServerStoppingEvent event) {
      // Committed reloads are finished before the maps are cleared, so a round already taken still
      // leaves its rifle loaded.
      for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
         settleReload(player, new AntiMaterialRifleController.ReloadKey(player.getUUID(), InteractionHand.MAIN_HAND), false);
         settleReload(player, new AntiMaterialRifleController.ReloadKey(player.getUUID(), InteractionHand.OFF_HAND), false);
      }

      ACTIVE_RELOADS.clear();
      LAST_HELD_STACKS.clear();
   }

   public static void publishBulletState(ProjAntiMaterialBulletEntity bullet, boolean active) {
      if (bullet.level() instanceof ServerLevel level) {
         Vec3 position = bullet.position();
         Vec3 velocity = bullet.getDeltaMovement();
         AntiMaterialRifleController.BulletStatePayload payload = new AntiMaterialRifleController.BulletStatePayload(
            bullet.getId(), position.x, position.y, position.z, velocity.x, velocity.y, velocity.z, active
         );
         // An active bullet is tested against the segment from its previous to its current
         // position, so fast bullets passing a player still reach them. The final update is tested
         // against a single point with the wider radius.
         double range = active ? 8.0 : 12.0;
         double rangeSqr = range * range;
         Vec3 segmentStart = active ? new Vec3(bullet.xo, bullet.yo, bullet.zo) : position;

         for (ServerPlayer listener : level.players()) {
            if (distanceToSegmentSqr(listener.getEyePosition(), segmentStart, position) <= rangeSqr) {
               PacketDistributor.sendToPlayer(listener, payload, new CustomPacketPayload[0]);
            }
         }
      }
   }

   /**
    * Projects the point onto the segment and clamps the projection to the segment's ends. Example:
    * start (0,0,0), end (10,0,0) and point (4,3,0) give along 0.4, a closest point of (4,0,0) and
    * a result of 9. A near-zero segment is treated as its end point.
    */
   private static double distanceToSegmentSqr(Vec3 point, Vec3 start, Vec3 end) {
      Vec3 segment = end.subtract(start);
      double lengthSqr = segment.lengthSqr();
      if (lengthSqr < 1.0E-8) {
         return point.distanceToSqr(end);
      } else {
         double along = Mth.clamp(point.subtract(start).dot(segment) / lengthSqr, 0.0, 1.0);
         return point.distanceToSqr(start.add(segment.scale(along)));
      }
   }

   /**
    * Equality compares both player id and hand, so each hand has its own entries.
    */
   private static record ReloadKey(UUID playerId, InteractionHand hand) {
   }

   /**
    * Reload progress for one stack. The weapon is matched by reference, committed is set once the
    * round is taken, and age counts ticks since the start.
    */
   private static final class ReloadTimeline {
      private final ItemStack weapon;
      private boolean committed;
      private int age;

      private ReloadTimeline(ItemStack weapon) {
         this.weapon = weapon;
      }
   }

   /**
    * The encoder and decoder must keep the same field order: varint id, six doubles, then the
    * flag.
    */
   public static record BulletStatePayload(
      int entityId, double x, double y, double z, double velocityX, double velocityY, double velocityZ, boolean active
   ) implements CustomPacketPayload {
      public static final Type<AntiMaterialRifleController.BulletStatePayload> TYPE = new Type(
         ResourceLocation.fromNamespaceAndPath("rtc", "anti_material_rifle_bullet_state")
      );
      public static final StreamCodec<RegistryFriendlyByteBuf, AntiMaterialRifleController.BulletStatePayload> STREAM_CODEC = StreamCodec.of(
         (buffer, payload) -> {
            buffer.writeVarInt(payload.entityId);
            buffer.writeDouble(payload.x);
            buffer.writeDouble(payload.y);
            buffer.writeDouble(payload.z);
            buffer.writeDouble(payload.velocityX);
            buffer.writeDouble(payload.velocityY);
            buffer.writeDouble(payload.velocityZ);
            buffer.writeBoolean(payload.active);
         },
         buffer -> new AntiMaterialRifleController.BulletStatePayload(
            buffer.readVarInt(),
            buffer.readDouble(),
            buffer.readDouble(),
            buffer.readDouble(),
            buffer.readDouble(),
            buffer.readDouble(),
            buffer.readDouble(),
            buffer.readBoolean()
         )
      );

      @Override
      public Type<AntiMaterialRifleController.BulletStatePayload> type() {
         return TYPE;
      }
   }

   /**
    * The client asks to fire with the named hand; the server derives everything else from that
    * hand.
    */
   public static record FirePayload(boolean offhand) implements CustomPacketPayload {
      public static final Type<AntiMaterialRifleController.FirePayload> TYPE = new Type(
         ResourceLocation.fromNamespaceAndPath("rtc", "anti_material_rifle_fire")
      );
      public static final StreamCodec<RegistryFriendlyByteBuf, AntiMaterialRifleController.FirePayload> STREAM_CODEC = StreamCodec.of(
         (buffer, payload) -> buffer.writeBoolean(payload.offhand), buffer -> new AntiMaterialRifleController.FirePayload(buffer.readBoolean())
      );

      @Override
      public Type<AntiMaterialRifleController.FirePayload> type() {
         return TYPE;
      }
   }

   /**
    * Fields are written and read in declaration order: position, then time and seed as longs.
    */
   public static record MuzzleWavePayload(double x, double y, double z, long firedGameTime, long seed) implements CustomPacketPayload {
      public static final Type<AntiMaterialRifleController.MuzzleWavePayload> TYPE = new Type(
         ResourceLocation.fromNamespaceAndPath("rtc", "anti_material_rifle_muzzle_wave")
      );
      public static final StreamCodec<RegistryFriendlyByteBuf, AntiMaterialRifleController.MuzzleWavePayload> STREAM_CODEC = StreamCodec.of(
         (buffer, payload) -> {
            buffer.writeDouble(payload.x);
            buffer.writeDouble(payload.y);
            buffer.writeDouble(payload.z);
            buffer.writeLong(payload.firedGameTime);
            buffer.writeLong(payload.seed);
         },
         buffer -> new AntiMaterialRifleController.MuzzleWavePayload(
            buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readLong(), buffer.readLong()
         )
      );

      @Override
      public Type<AntiMaterialRifleController.MuzzleWavePayload> type() {
         return TYPE;
      }
   }

   /**
    * The flag selects the hand; the three doubles are the velocity change applied to the shooter.
    */
   public static record RecoilPayload(boolean offhand, double impulseX, double impulseY, double impulseZ) implements CustomPacketPayload {
      public static final Type<AntiMaterialRifleController.RecoilPayload> TYPE = new Type(
         ResourceLocation.fromNamespaceAndPath("rtc", "anti_material_rifle_recoil")
      );
      public static final StreamCodec<RegistryFriendlyByteBuf, AntiMaterialRifleController.RecoilPayload> STREAM_CODEC = StreamCodec.of(
         (buffer, payload) -> {
            buffer.writeBoolean(payload.offhand);
            buffer.writeDouble(payload.impulseX);
            buffer.writeDouble(payload.impulseY);
            buffer.writeDouble(payload.impulseZ);
         },
         buffer -> new AntiMaterialRifleController.RecoilPayload(
            buffer.readBoolean(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble()
         )
      );

      @Override
      public Type<AntiMaterialRifleController.RecoilPayload> type() {
         return TYPE;
      }
   }

   /**
    * A true active value starts the client reload animation for that hand, and false stops it.
    */
   public static record ReloadPayload(boolean offhand, boolean active) implements CustomPacketPayload {
      public static final Type<AntiMaterialRifleController.ReloadPayload> TYPE = new Type(
         ResourceLocation.fromNamespaceAndPath("rtc", "anti_material_rifle_reload")
      );
      public static final StreamCodec<RegistryFriendlyByteBuf, AntiMaterialRifleController.ReloadPayload> STREAM_CODEC = StreamCodec.of(
         (buffer, payload) -> {
            buffer.writeBoolean(payload.offhand);
            buffer.writeBoolean(payload.active);
         },
         buffer -> new AntiMaterialRifleController.ReloadPayload(buffer.readBoolean(), buffer.readBoolean())
      );

      @Override
      public Type<AntiMaterialRifleController.ReloadPayload> type() {
         return TYPE;
      }
   }
}
