/*
 * Decides, on the client, which held weapon answers the attack and use keys, and steps in before
 * vanilla handling. family classifies each hand's stack, and owner turns the pair of families into
 * one owning family per trigger; a gravity gun that is holding an entity outranks everything else.
 * The input handler cancels vanilla interactions it owns and, for standard guns, calls useItem on
 * the mapped hand, recording a UseLease that clientTick ends once the key is released or the stack
 * or slot changes. Separate render hooks snapshot the main hand's pose each frame and reapply it
 * to the off hand.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.item.AntiMaterialRifleItem;
import net.mcreator.rtc.item.AutocarbineItem;
import net.mcreator.rtc.item.GrapplingGunItem;
import net.mcreator.rtc.item.GravityGunItem;
import net.mcreator.rtc.item.ItemRailgunItem;
import net.mcreator.rtc.item.WarMachineItem;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class WeaponInputCoordinator {
   /**
    * Item tag checked last in family, so any tagged item not matched by a more specific check
    * counts as STANDARD.
    */
   private static final TagKey<Item> GUNS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("rtc", "gun_like"));
   /**
    * The hand use started by useHand; clientTick releases and clears it. Only one lease exists at
    * a time, and a new use replaces the old one.
    */
   private static UseLease activeUse;
   /**
    * Copies of the main hand's pose and normal matrices, valid only while handBaseCaptured is
    * true; beginFrame resets that flag every frame.
    */
   private static Matrix4f handBasePose;
   private static Matrix3f handBaseNormal;
   private static boolean handBaseCaptured;

   private WeaponInputCoordinator() {
   }

   /**
    * The order of checks matters: the grappling gun returns NONE even when it carries the gun tag,
    * and the gluon check runs before the gravity gun and tag checks. A null or empty stack is
    * NONE.
    */
   public static WeaponInputCoordinator.Family family(ItemStack stack) {
      if (stack != null && !stack.isEmpty()) {
         if (stack.getItem() instanceof AntiMaterialRifleItem) {
            return WeaponInputCoordinator.Family.ANTI_MATERIAL_RIFLE;
         } else if (stack.getItem() instanceof WarMachineItem) {
            return WeaponInputCoordinator.Family.WAR_MACHINE;
         } else if (stack.getItem() instanceof GrapplingGunItem) {
            return WeaponInputCoordinator.Family.NONE;
         } else if (GluonGunController.isGluonGun(stack)) {
            return WeaponInputCoordinator.Family.GLUON;
         } else if (stack.getItem() instanceof GravityGunItem) {
            return WeaponInputCoordinator.Family.GRAVITY_GUN;
         } else {
            return stack.is(GUNS) ? WeaponInputCoordinator.Family.STANDARD : WeaponInputCoordinator.Family.NONE;
         }
      } else {
         return WeaponInputCoordinator.Family.NONE;
      }
   }

   /**
    * attack selects the main-hand answer and use the off-hand answer. An aiming weapon alone in
    * one hand, with nothing classified in the other, owns both triggers: main AMR with off NONE
    * gives AMR for attack and for use. Main NONE with off WAR_MACHINE reaches the second branch;
    * main is NONE there, so mainAim is false and off is returned.
    */
   public static WeaponInputCoordinator.Family owner(Player player, boolean attack) {
      if (player == null) {
         return WeaponInputCoordinator.Family.NONE;
      } else {
         WeaponInputCoordinator.Family main = family(player.getMainHandItem());
         WeaponInputCoordinator.Family off = family(player.getOffhandItem());
         if (gravityHasPriority(player, main, off)) {
            return WeaponInputCoordinator.Family.GRAVITY_GUN;
         } else {
            boolean mainAim = isAimingFamily(main);
            boolean offAim = isAimingFamily(off);
            if (mainAim && off == WeaponInputCoordinator.Family.NONE) {
               return main;
            } else if (offAim && main == WeaponInputCoordinator.Family.NONE) {
               return mainAim ? main : off;
            } else {
               // Example: main STANDARD and off GLUON give STANDARD for attack and GLUON for use.
               // A lone main-hand gravity gun also takes the use key.
               return !attack && off == WeaponInputCoordinator.Family.NONE && main == WeaponInputCoordinator.Family.GRAVITY_GUN
                  ? WeaponInputCoordinator.Family.GRAVITY_GUN
                  : (attack ? main : off);
            }
         }
      }
   }

   public static boolean ownsTrigger(Player player, WeaponInputCoordinator.Family family, boolean attack) {
      return owner(player, attack) == family;
   }

   /**
    * Main hand pairs with the attack key and off hand with the use key. Firing needs both the
    * trigger owner and the item actually in that hand to match family.
    */
   public static boolean mayFire(Player player, InteractionHand hand, WeaponInputCoordinator.Family family) {
      boolean attack = hand == InteractionHand.MAIN_HAND;
      return owner(player, attack) == family && family(player.getItemInHand(hand)) == family;
   }

   /**
    * Returns a hand only when the requested aiming family sits alone in one hand and the other
    * hand is NONE. It returns null while a gravity gun holds an entity.
    */
   public static InteractionHand aimingHand(Player player, WeaponInputCoordinator.Family family) {
      if (isAimingFamily(family) && player != null) {
         WeaponInputCoordinator.Family main = family(player.getMainHandItem());
         WeaponInputCoordinator.Family off = family(player.getOffhandItem());
         if (gravityHasPriority(player, main, off)) {
            return null;
         } else if (isAimingFamily(main) && off == WeaponInputCoordinator.Family.NONE && main == family) {
            return InteractionHand.MAIN_HAND;
         } else if (isAimingFamily(off) && main == WeaponInputCoordinator.Family.NONE && off == family) {
            return InteractionHand.OFF_HAND;
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   public static boolean isAiming(Player player, WeaponInputCoordinator.Family family) {
      InteractionHand hand = aimingHand(player, family);
      if (hand == null) {
         return false;
      } else {
         Minecraft minecraft = Minecraft.getInstance();
         // The mapping is crossed relative to firing: a main-hand aiming weapon aims with the use
         // key, and an off-hand one aims with the attack key. An open screen blocks aiming.
         return minecraft.screen == null
            && (hand == InteractionHand.MAIN_HAND ? minecraft.options.keyUse.isDown() : minecraft.options.keyAttack.isDown());
      }
   }

   /**
    * Runs at HIGHEST priority so it can cancel the key press before other listeners and vanilla
    * act on it. A gravity-gun owner gets a cancelled event and no item use here. For STANDARD, the
    * autocarbine is still cancelled but not used.
    */
   @SubscribeEvent(priority = EventPriority.HIGHEST)
   public static void interaction(InputEvent.InteractionKeyMappingTriggered event) {
      Minecraft minecraft = Minecraft.getInstance();
      Player player = minecraft.player;
      if (player != null && minecraft.screen == null && minecraft.gameMode != null) {
         boolean attack = event.isAttack();
         boolean use = event.isUseItem();
         if (attack || use) {
            WeaponInputCoordinator.Family inputOwner = owner(player, attack);
            if (inputOwner == WeaponInputCoordinator.Family.GRAVITY_GUN) {
               cancel(event);
            } else if (inputOwner == WeaponInputCoordinator.Family.STANDARD) {
               InteractionHand hand = attack ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
               if (!(player.getItemInHand(hand).getItem() instanceof AutocarbineItem)) {
                  useHand(minecraft, player, hand);
               }

               cancel(event);
            } else if (use
               && inputOwner == WeaponInputCoordinator.Family.NONE
               && family(player.getMainHandItem()) != WeaponInputCoordinator.Family.NONE) {
               if (!player.getOffhandItem().isEmpty()) {
                  useHand(minecraft, player, InteractionHand.OFF_HAND);
               }

               cancel(event);
            }
         }
      }
   }

   /**
    * The stack is captured before useItem so clientTick can check it by reference later. A lease
    * is recorded only if the player actually began using this hand; the off hand stores slot -1
    * because the hotbar selection doesn't apply to it.
    */
   private static void useHand(Minecraft minecraft, Player player, InteractionHand hand) {
      ItemStack before = player.getItemInHand(hand);
      if (!before.isEmpty()) {
         if (before.getItem() instanceof ItemRailgunItem) {
            RailgunFPRecoil.beginCharge(hand);
         }

         minecraft.gameMode.useItem(player, hand);
         if (player.isUsingItem() && player.getUsedItemHand() == hand) {
            activeUse = new UseLease(hand, before, hand == InteractionHand.MAIN_HAND ? player.getInventory().selected : -1);
         }
      }
   }

   @SubscribeEvent
   public static void clientTick(ClientTickEvent.Post event) {
      Minecraft minecraft = Minecraft.getInstance();
      Player player = minecraft.player;
      if (player != null && minecraft.level != null) {
         if (activeUse != null) {
            // The held key mirrors the hand mapping: the attack key for the main hand, the use key
            // for the off hand.
            boolean held = activeUse.hand == InteractionHand.MAIN_HAND ? minecraft.options.keyAttack.isDown() : minecraft.options.keyUse.isDown();
            boolean sameSlot = activeUse.hand == InteractionHand.OFF_HAND || player.getInventory().selected == activeUse.slot;
            // Reference comparison: a replaced stack object, even an identical item, counts as
            // changed and ends the use.
            boolean sameStack = sameSlot && player.getItemInHand(activeUse.hand) == activeUse.stack;
            if (!held || !sameStack) {
               if (player.isUsingItem() && player.getUsedItemHand() == activeUse.hand) {
                  minecraft.gameMode.releaseUsingItem(player);
               }

               activeUse = null;
            }
         }
      } else {
         // With no player or level, the lease is dropped without releasing anything.
         activeUse = null;
      }
   }

   @SubscribeEvent(priority = EventPriority.HIGHEST)
   public static void beginFrame(RenderFrameEvent.Pre event) {
      // Prevents a main-hand capture from a previous frame from being applied to this frame's off
      // hand.
      handBaseCaptured = false;
   }

   @SubscribeEvent(priority = EventPriority.HIGHEST)
   public static void isolateHandPose(RenderHandEvent event) {
      if (event.getHand() == InteractionHand.MAIN_HAND) {
         handBasePose = new Matrix4f(event.getPoseStack().last().pose());
         handBaseNormal = new Matrix3f(event.getPoseStack().last().normal());
         handBaseCaptured = true;
      } else if (handBaseCaptured) {
         event.getPoseStack().last().pose().set(handBasePose);
         event.getPoseStack().last().normal().set(handBaseNormal);
         handBaseCaptured = false;
      }
   }

   private static boolean isAimingFamily(WeaponInputCoordinator.Family family) {
      return family == WeaponInputCoordinator.Family.ANTI_MATERIAL_RIFLE || family == WeaponInputCoordinator.Family.WAR_MACHINE;
   }

   /**
    * Requires a gravity gun in either hand and a held-entity id that is non-null, non-blank, and
    * not the two-character string of double quotes, which is treated as no entity.
    */
   private static boolean gravityHasPriority(Player player, WeaponInputCoordinator.Family main, WeaponInputCoordinator.Family off) {
      if (main != WeaponInputCoordinator.Family.GRAVITY_GUN && off != WeaponInputCoordinator.Family.GRAVITY_GUN) {
         return false;
      } else {
         String held = ((RtcModVariables.PlayerVariables)player.getData(RtcModVariables.PLAYER_VARIABLES)).heldEntityUUID;
         return held != null && !held.isBlank() && !held.equals("\"\"");
      }
   }

   /**
    * Also suppresses the arm swing that would otherwise play for the cancelled press.
    */
   private static void cancel(InputEvent.InteractionKeyMappingTriggered event) {
      event.setSwingHand(false);
      event.setCanceled(true);
   }

   public static enum Family {
      NONE,
      STANDARD,
      GLUON,
      ANTI_MATERIAL_RIFLE,
      WAR_MACHINE,
      GRAVITY_GUN;
   }

   /**
    * slot is -1 for off-hand uses; stack is compared by identity in clientTick.
    */
   private static record UseLease(InteractionHand hand, ItemStack stack, int slot) {
   }
}
