/*
 * Runs a six-chamber revolving launcher item. The server side handles firing, stepwise reloading,
 * menus and positional sounds, and the client side turns input into packets and drives the aim
 * zoom. All per-item state sits in the stack's custom data tag: the current chamber, the ready-at
 * game time, the reloading flag, the reload-at time and the reload phase. Client clicks travel as
 * ActionPayload codes to handleAction, which runs on the server thread. Fire requests go on to
 * WarMachineRightclickedProcedure and menu requests go to openInventory. fire consumes the
 * chambered round and advances the chamber, and playerTick steps reloadTick every tick while the
 * reloading flag is set. Each visible step sends an AnimationPayload back, whose ordinal the
 * client maps onto Animation.
 */
package net.mcreator.rtc;

import io.netty.buffer.Unpooled;

import net.mcreator.rtc.entity.FragmentationProjectileEntity;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModSounds;
import net.mcreator.rtc.procedures.WarMachineRightclickedProcedure;
import net.mcreator.rtc.world.inventory.GUIDualWarMachineMenu;
import net.mcreator.rtc.world.inventory.GUIWarMachineMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rtc")
public final class WarMachineController {
    /**
     * Number of cylinder slots. Chamber indices wrap modulo this value, and the item handler must
     * expose at least this many slots or firing and reloading fail.
     */
    public static final int CHAMBERS = 6;
    /**
     * All timings are in game ticks. A live shot locks the trigger for 7 ticks and a dry pull for
     * 6.
     */
    private static final int FIRE_CYCLE_TICKS = 7;
    private static final int DRY_CYCLE_TICKS = 6;
    /**
     * The reload steps chain through RELOAD_AT. For an empty cylinder: open 9, then rounds one to
     * five at 4+4+11 = 19 each, then the sixth at 4+4+5 = 13, which is 117 ticks before the
     * closing step, plus 5 more before the launcher is ready.
     */
    private static final int RELOAD_OPEN_TICKS = 9;
    private static final int RELOAD_TURN_TICKS = 4;
    private static final int RELOAD_INSERT_TICKS = 4;
    private static final int RELOAD_INDEX_TICKS = 11;
    private static final int RELOAD_CLOSE_TICKS = 5;

    /**
     * Keys in the stack's custom data tag. A missing key reads as 0 or false, so a fresh launcher
     * starts on chamber 0, ready and not reloading.
     */
    private static final String CHAMBER = "rtcWarMachineChamber";
    private static final String READY_AT = "rtcWarMachineReadyAt";
    private static final String RELOADING = "rtcWarMachineReloading";
    private static final String RELOAD_AT = "rtcWarMachineReloadAt";
    private static final String RELOAD_PHASE = "rtcWarMachineReloadPhase";
    /**
     * Any item in this tag counts as a loadable round, and so does the nuclear round checked
     * separately beside it.
     */
    private static final TagKey<Item> GRENADE_TAG = ItemTags.create(ResourceLocation.fromNamespaceAndPath("rtc", "grenades"));

    private WarMachineController() {}

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Registers both payloads under one version string. ActionPayload goes only client to
        // server and AnimationPayload only server to client.
        event.registrar("war-machine-1")
                .playToServer(ActionPayload.TYPE, ActionPayload.STREAM_CODEC, WarMachineController::handleAction)
                .playToClient(AnimationPayload.TYPE, AnimationPayload.STREAM_CODEC, WarMachineController::handleAnimation);
    }

    public static boolean isWarMachine(ItemStack stack) {
        return stack.is(RtcModItems.WAR_MACHINE.get());
    }

    /**
     * The stored value is wrapped into 0..5 with positiveModulo, so a stored -1 reads as chamber 5
     * and a stored 7 as chamber 1.
     */
    public static int chamber(ItemStack stack) {
        return Mth.positiveModulo(stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt(CHAMBER), CHAMBERS);
    }

    public static boolean isReloading(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean(RELOADING);
    }

    /**
     * Returns silently unless the hand holds the launcher and the ready time has passed. Every
     * outcome below (no handler, empty chamber, live round, rejected round) ends in
     * setReadyAndCycle, so even a failed pull moves to the next chamber.
     */
    public static void fire(ServerPlayer player, InteractionHand hand) {
        ItemStack launcher = player.getItemInHand(hand);
        if (!isWarMachine(launcher)) return;

        Level level = player.level();
        long now = level.getGameTime();
        CompoundTag state = launcher.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // READY_AT reads as 0 when absent, so a new launcher can fire at once.
        if (now < state.getLong(READY_AT)) return;

        // Firing interrupts a running reload and closes the cylinder first.
        if (state.getBoolean(RELOADING)) {
            // Clearing the flag stops playerTick's reloadTick from making further reload steps,
            // and the trigger pull then carries on with the current chamber.
            setBoolean(launcher, RELOADING, false);
            setInt(launcher, RELOAD_PHASE, 0);
            playVaried(player, SOUND_CHAMBER_CLOSE, 0.82F, 1.0F, 0.035F);
            sendAnimation(player, hand, Animation.CLOSE, 0.65F);
        }
        playVaried(player, SOUND_TRIGGER, 0.68F, 1.0F, 0.045F);

        IItemHandler handler = launcher.getCapability(Capabilities.ItemHandler.ITEM);
        // Without a handler of at least six slots nothing can be fired, so this counts as a failed
        // dry pull with the same 6-tick lock.
        if (handler == null || handler.getSlots() < CHAMBERS) {
            play(player, RtcModSounds.GG_DRYFIRE.get(), 0.8F, 0.62F);
            sendAnimation(player, hand, Animation.FAILURE, 1F);
            setReadyAndCycle(launcher, now + DRY_CYCLE_TICKS);
            return;
        }

        int chamber = chamber(launcher);
        ItemStack round = handler.getStackInSlot(chamber);
        if (round.isEmpty()) {
            play(player, RtcModSounds.RPGL_DRYFIRE.get(), 0.85F, 0.88F);
            sendAnimation(player, hand, Animation.DRY_FIRE, 1F);
            scheduleCycleSounds(player, 0.88F);
            setReadyAndCycle(launcher, now + DRY_CYCLE_TICKS);
            // The reload starts on its own only when every chamber is empty. With a partly loaded
            // cylinder the pull just advances, so the player keeps pulling until a loaded chamber
            // comes round.
            if (isEmpty(handler)) beginReload(player, launcher, hand, now);
            return;
        }

        // Any exception from validation or from launching lands in the catch, which treats the
        // round as unusable.
        try {
            boolean nuclear = round.is(RtcModItems.ITEM_NUCLEAR_GRENADE_ROUND.get());
            // Buckshot is checked only after this test, so a buckshot shell must also be in the
            // grenade tag to get past here.
            if (!round.is(GRENADE_TAG) && !nuclear) {
                throw new IllegalArgumentException("Invalid War Machine payload");
            }
            boolean buckshot = round.is(RtcModItems.ITEM_BUCKSHOT_SHELL.get());
            if (buckshot) {
                FragmentationProjectileEntity.fireBuckshot(level, player, player.getLookAngle(), hand);
            } else if (GrenadeController.launch(round.copyWithCount(1), level, player, player.getLookAngle(), 2.55F, GrenadeController.LaunchMode.WAR_MACHINE, hand) == null) {
                throw new IllegalStateException("No grenade projectile mapping");
            }
            // The round is taken out only after the projectile exists. On failure the catch
            // removes it instead and drops it as an item.
            handler.extractItem(chamber, 1, false);
            // Volume and pitch by round: nuclear 1.35 and 0.86, buckshot 1.22 and 0.96, any other
            // grenade 1.05 and 0.98. The animation strength and cycle-sound volume follow the same
            // three-way choice.
            playVaried(player, buckshot ? SOUND_SHOTGUN : SOUND_SHOOT, nuclear ? 1.35F : buckshot ? 1.22F : 1.05F, nuclear ? 0.86F : buckshot ? 0.96F : 0.98F, 0.035F);
            sendAnimation(player, hand, Animation.FIRE, nuclear ? 1.8F : buckshot ? 1.72F : 1F);
            scheduleCycleSounds(player, nuclear ? 1.2F : buckshot ? 1.12F : 1F);
            setReadyAndCycle(launcher, now + FIRE_CYCLE_TICKS);
        } catch (Exception failure) {
            // Unusable rounds are thrown out of the chamber.
            ItemStack rejected = handler.extractItem(chamber, 1, false);
            if (!rejected.isEmpty()) eject(player, rejected);
            play(player, RtcModSounds.GG_DRYFIRE.get(), 1F, 0.48F);
            sendAnimation(player, hand, Animation.FAILURE, 1F);
            scheduleCycleSounds(player, 0.78F);
            setReadyAndCycle(launcher, now + DRY_CYCLE_TICKS);
            RtcMod.LOGGER.warn("War Machine rejected payload {}: {}", round.getItem(), failure.getMessage());
        }
    }

    /**
     * READY_AT is set equal to RELOAD_AT here and at every later step, so the trigger stays locked
     * until each step's time passes. A pull after that runs the interruption branch in fire.
     */
    private static void beginReload(ServerPlayer player, ItemStack launcher, InteractionHand hand, long now) {
        setBoolean(launcher, RELOADING, true);
        setInt(launcher, RELOAD_PHASE, 0);
        setLong(launcher, RELOAD_AT, now + RELOAD_OPEN_TICKS);
        setLong(launcher, READY_AT, now + RELOAD_OPEN_TICKS);
        playVaried(player, SOUND_CHAMBER_OPEN, 0.92F, 0.97F, 0.025F);
        sendAnimation(player, hand, Animation.OPEN, 1F);
    }

    /**
     * Runs every tick for each hand holding the launcher, but acts only once the game time reaches
     * RELOAD_AT. Each step schedules the next by rewriting RELOAD_PHASE, RELOAD_AT and READY_AT.
     */
    private static void reloadTick(ServerPlayer player, ItemStack launcher, InteractionHand hand) {
        if (!isReloading(launcher)) return;
        long now = player.level().getGameTime();
        CompoundTag state = launcher.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (now < state.getLong(RELOAD_AT)) return;

        IItemHandler handler = launcher.getCapability(Capabilities.ItemHandler.ITEM);
        // insertItem needs a usable handler, and without one or with too few slots the reload ends
        // as not full.
        if (!(handler instanceof IItemHandlerModifiable) || handler.getSlots() < CHAMBERS) {
            finishReload(player, launcher, hand, false);
            return;
        }

        int phase = state.getInt(RELOAD_PHASE);
        // Searches from the current chamber and wraps round. For example, with the chamber at 4
        // and slots 4 and 5 filled, a free slot 0 is returned.
        int empty = firstEmpty(handler, chamber(launcher));
        // The cylinder is already full, for example because it was filled through the menu during
        // the reload. Outside phase 3 this closes after 5 ticks, and in phase 3 it finishes with
        // the chamber reset.
        if (empty < 0) {
            if (phase == 3) {
                finishReload(player, launcher, hand, true);
            } else {
                playVaried(player, SOUND_DRUM_ROTATE, 0.78F, 1.03F, 0.035F);
                sendAnimation(player, hand, Animation.DRUM_TURN, 0.45F);
                setInt(launcher, RELOAD_PHASE, 3);
                setLong(launcher, RELOAD_AT, now + RELOAD_CLOSE_TICKS);
                setLong(launcher, READY_AT, now + RELOAD_CLOSE_TICKS);
            }
            return;
        }

        // Phases: 0 turn drum to empty chamber, 1 insert round, 2 index drum, 3 close.
        switch (phase) {
            case 0 -> {
                // Phase 0 only checks that a round exists. It does not take one, so the inventory
                // can still change before phase 1.
                if (firstInventoryGrenade(player).isEmpty()) {
                    play(player, RtcModSounds.RPGL_DRYFIRE.get(), 0.45F, 1.35F);
                    finishReload(player, launcher, hand, false);
                    return;
                }
                playVaried(player, SOUND_RELOAD_DRUM_TURN, 0.72F, 0.98F, 0.045F);
                // The strength tells the client which slot is turning, for example empty slot 2
                // gives 3 / 6 = 0.5.
                sendAnimation(player, hand, Animation.DRUM_TURN, (empty + 1) / (float) CHAMBERS);
                setInt(launcher, RELOAD_PHASE, 1);
                setLong(launcher, RELOAD_AT, now + RELOAD_TURN_TICKS);
                setLong(launcher, READY_AT, now + RELOAD_TURN_TICKS);
            }
            case 1 -> {
                // The inventory is searched again because four ticks have passed since phase 0.
                ItemStack source = firstInventoryGrenade(player);
                if (source.isEmpty()) {
                    play(player, RtcModSounds.RPGL_DRYFIRE.get(), 0.45F, 1.35F);
                    finishReload(player, launcher, hand, false);
                    return;
                }
                // Inserts a one-item copy. If the handler refuses any of it, the reload ends and
                // the inventory stack is not shrunk.
                ItemStack remainder = handler.insertItem(empty, source.copyWithCount(1), false);
                if (!remainder.isEmpty()) {
                    finishReload(player, launcher, hand, false);
                    return;
                }
                // Players with instabuild (creative) keep their round, and the shrink acts on the
                // live inventory stack returned by firstInventoryGrenade.
                if (!player.getAbilities().instabuild) source.shrink(1);
                playVaried(player, SOUND_RELOAD_INSERT, 0.88F, 1.0F, 0.045F);
                sendAnimation(player, hand, Animation.LOAD_SHELL, (empty + 1) / (float) CHAMBERS);
                setInt(launcher, RELOAD_PHASE, 2);
                setLong(launcher, RELOAD_AT, now + RELOAD_INSERT_TICKS);
                setLong(launcher, READY_AT, now + RELOAD_INSERT_TICKS);
            }
            case 2 -> {
                playVaried(player, SOUND_DRUM_ROTATE, 0.76F, 1.02F, 0.04F);
                sendAnimation(player, hand, Animation.DRUM_TURN, 0.55F);
                // Looks for another free slot starting after the one just filled. None left means
                // phase 3 (close in 5 ticks), otherwise phase 0 (next round in 11 ticks).
                int next = (empty + 1) % CHAMBERS;
                boolean full = firstEmpty(handler, next) < 0;
                setInt(launcher, RELOAD_PHASE, full ? 3 : 0);
                int delay = full ? RELOAD_CLOSE_TICKS : RELOAD_INDEX_TICKS;
                setLong(launcher, RELOAD_AT, now + delay);
                setLong(launcher, READY_AT, now + delay);
            }
            // An unknown phase value ends the reload as not full.
            default -> finishReload(player, launcher, hand, false);
        }
    }

    /**
     * The reloading guard stops a second close when two paths both try to end the same reload.
     * Only a full cylinder resets the chamber to 0, and the launcher is ready 5 ticks after
     * closing.
     */
    private static void finishReload(ServerPlayer player, ItemStack launcher, InteractionHand hand, boolean fullCylinder) {
        if (!isReloading(launcher)) return;
        setBoolean(launcher, RELOADING, false);
        setInt(launcher, RELOAD_PHASE, 0);
        if (fullCylinder) setInt(launcher, CHAMBER, 0);
        setLong(launcher, READY_AT, player.level().getGameTime() + 5);
        playVaried(player, SOUND_CHAMBER_CLOSE, 0.94F, 1.0F, 0.03F);
        sendAnimation(player, hand, Animation.CLOSE, 1F);
    }

    /**
     * Holding launchers in both hands opens the dual menu in mode 2, and one launcher opens the
     * single menu in mode 0 for the main hand or 1 for the off hand. The open sound plays at the
     * side opposite the launcher's hand.
     */
    public static void openInventory(ServerPlayer player) {
        boolean main = isWarMachine(player.getMainHandItem());
        boolean off = isWarMachine(player.getOffhandItem());
        if (!main && !off) return;
        if (main && off) {
            playMechanism(player, InteractionHand.OFF_HAND, SOUND_CHAMBER_OPEN, 0.86F, 0.98F, 0.025F);
            // nextInt(3) gives 0 to 2, so the main-hand sound comes 1 to 3 ticks after the
            // off-hand one.
            scheduleMechanism(player, InteractionHand.MAIN_HAND, SOUND_CHAMBER_OPEN, 0.86F, 0.98F, 0.025F, 1 + player.getRandom().nextInt(3));
            // The server menu reads a buffer built by menuData, and the client gets the same bytes
            // from writeMenuData, so both sides build the menu from identical position and mode
            // data.
            player.openMenu(provider("Dual War Machine", (id, inventory, ignored) -> new GUIDualWarMachineMenu(id, inventory, menuData(player, (byte) 2))), buffer -> writeMenuData(buffer, player, (byte) 2));
            return;
        }
        byte hand = (byte) (main ? 0 : 1);
        playMechanism(player, main ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, SOUND_CHAMBER_OPEN, 0.86F, 0.98F, 0.025F);
        player.openMenu(provider("War Machine", (id, inventory, ignored) -> new GUIWarMachineMenu(id, inventory, menuData(player, hand))), buffer -> writeMenuData(buffer, player, hand));
    }

    /**
     * Wraps a plain factory lambda as a MenuProvider with a literal title.
     */
    private static MenuProvider provider(String title, MenuFactory factory) {
        return new MenuProvider() {
            public Component getDisplayName() {
                return Component.literal(title);
            }

            public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
                return factory.create(id, inventory, player);
            }
        };
    }

    private static FriendlyByteBuf menuData(Player player, byte mode) {
        // Holds the menu data on the server side, where no network buffer comes with menu
        // creation.
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        writeMenuData(buffer, player, mode);
        return buffer;
    }

    /**
     * Layout is block position, then mode byte. Anything that reads this data must read it in the
     * same order.
     */
    private static void writeMenuData(FriendlyByteBuf buffer, Player player, byte mode) {
        buffer.writeBlockPos(player.blockPosition());
        buffer.writeByte(mode);
    }

    /**
     * The next chamber is worked out before the update, and both values go into one update. For
     * example chamber 5 becomes 0.
     */
    private static void setReadyAndCycle(ItemStack launcher, long readyAt) {
        int next = (chamber(launcher) + 1) % CHAMBERS;
        CustomData.update(DataComponents.CUSTOM_DATA, launcher, tag -> {
            tag.putInt(CHAMBER, next);
            tag.putLong(READY_AT, readyAt);
        });
    }

    /**
     * setBoolean, setLong and setInt each rewrite the whole custom data tag for one key, so
     * several calls in a row each make a separate update.
     */
    private static void setBoolean(ItemStack stack, String key, boolean value) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean(key, value));
    }

    private static void setLong(ItemStack stack, String key, long value) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putLong(key, value));
    }

    private static void setInt(ItemStack stack, String key, int value) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putInt(key, value));
    }

    /**
     * Checks at most the first six slots. A handler with zero slots counts as empty.
     */
    private static boolean isEmpty(IItemHandler handler) {
        for (int i = 0; i < Math.min(CHAMBERS, handler.getSlots()); i++) {
            if (!handler.getStackInSlot(i).isEmpty()) return false;
        }
        return true;
    }

    /**
     * Returns -1 only when all six slots are occupied. It indexes slots 0..5 directly, so callers
     * first make sure the handler has at least CHAMBERS slots.
     */
    private static int firstEmpty(IItemHandler handler, int start) {
        for (int offset = 0; offset < CHAMBERS; offset++) {
            int slot = (start + offset) % CHAMBERS;
            if (handler.getStackInSlot(slot).isEmpty()) return slot;
        }
        return -1;
    }

    /**
     * Scans only the main inventory list, in slot order, and returns the live stack rather than a
     * copy, so callers can shrink it in place.
     */
    private static ItemStack firstInventoryGrenade(Player player) {
        for (ItemStack stack : player.getInventory().items) {
            if (!stack.isEmpty() && (stack.is(GRENADE_TAG) || stack.is(RtcModItems.ITEM_NUCLEAR_GRENADE_ROUND.get()))) return stack;
        }
        return ItemStack.EMPTY;
    }

    private static void eject(Player player, ItemStack stack) {
        // Spawns just under eye level and pushes the item 0.28 toward the player's right (look
        // crossed with up) and 0.18 upward. A 20-tick pickup delay stops it being picked straight
        // back up.
        ItemEntity item = new ItemEntity(player.level(), player.getX(), player.getEyeY() - 0.2, player.getZ(), stack);
        Vec3 right = player.getLookAngle().cross(new Vec3(0, 1, 0)).normalize();
        item.setDeltaMovement(right.scale(0.28).add(0, 0.18, 0));
        item.setPickUpDelay(20);
        player.level().addFreshEntity(item);
    }

    private static void play(Player player, SoundEvent sound, float volume, float pitch) {
        // A null player argument sends the sound to every nearby listener, the firing player
        // included.
        player.level().playSound(null, player.blockPosition(), sound, SoundSource.PLAYERS, volume, pitch);
    }

    /**
     * Sound ids are looked up in the sound registry each time they play, not held as SoundEvent
     * objects.
     */
    private static final ResourceLocation SOUND_CHAMBER_CLOSE = soundId("grenade_launcher_chamber_close");
    private static final ResourceLocation SOUND_CHAMBER_OPEN = soundId("grenade_launcher_chamber_open");
    private static final ResourceLocation SOUND_DRUM_ROTATE = soundId("grenade_launcher_drum_rotate");
    private static final ResourceLocation SOUND_READY_ROTATE = soundId("grenade_launcher_ready_rotate");
    private static final ResourceLocation SOUND_RELOAD_DRUM_TURN = soundId("grenade_launcher_reload_drum_turn");
    private static final ResourceLocation SOUND_RELOAD_INSERT = soundId("grenade_launcher_reload_insert");
    private static final ResourceLocation SOUND_SHOOT = soundId("grenade_launcher_shoot");
    private static final ResourceLocation SOUND_SHOTGUN = soundId("grenade_launcher_shotgun_round");
    private static final ResourceLocation SOUND_TRIGGER = soundId("grenade_launcher_trigger");

    private static ResourceLocation soundId(String path) {
        return ResourceLocation.fromNamespaceAndPath("rtc", path);
    }

    private static void playVaried(Player player, ResourceLocation soundId, float volume, float basePitch, float variation) {
        // The pitch spreads evenly within plus or minus variation of the base, for example base
        // 1.0 and variation 0.045 gives 0.955 to 1.045.
        float pitch = basePitch + (player.getRandom().nextFloat() * 2F - 1F) * variation;
        play(player, BuiltInRegistries.SOUND_EVENT.get(soundId), volume, pitch);
    }

    /**
     * Does nothing on the client. Inserting plays the insert sound and any other change plays the
     * ready-rotate sound, both at the side opposite the given hand.
     */
    public static void playGuiChamberChange(Player player, InteractionHand hand, boolean inserted) {
        if (player instanceof ServerPlayer serverPlayer) {
            playMechanism(serverPlayer, oppositeHand(hand), inserted ? SOUND_RELOAD_INSERT : SOUND_READY_ROTATE, inserted ? 0.72F : 0.58F, inserted ? 1.03F : 1.12F, 0.04F);
        }
    }

    /**
     * Plays the rotate sound now and the insert sound 2 ticks later for a round that is swapped
     * for another.
     */
    public static void playGuiChamberReplacement(Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer serverPlayer) {
            playGuiChamberChange(serverPlayer, hand, false);
            scheduleMechanism(serverPlayer, oppositeHand(hand), SOUND_RELOAD_INSERT, 0.72F, 1.03F, 0.04F, 2);
        }
    }

    /**
     * In dual mode both sides close, the off hand first and the main hand 1 to 3 ticks later.
     * Otherwise only the side opposite the given hand closes.
     */
    public static void closeGui(ServerPlayer player, boolean dual, InteractionHand hand) {
        if (dual) {
            playMechanism(player, InteractionHand.OFF_HAND, SOUND_CHAMBER_CLOSE, 0.84F, 1.0F, 0.025F);
            scheduleMechanism(player, InteractionHand.MAIN_HAND, SOUND_CHAMBER_CLOSE, 0.84F, 1.0F, 0.025F, 1 + player.getRandom().nextInt(3));
        } else {
            playMechanism(player, oppositeHand(hand), SOUND_CHAMBER_CLOSE, 0.84F, 1.0F, 0.025F);
        }
    }

    private static InteractionHand oppositeHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }

    // Plays the sound next to the given hand's side of the player.
    private static void playMechanism(ServerPlayer player, InteractionHand hand, ResourceLocation soundId, float volume, float basePitch, float variation) {
        // The sound sits 0.18 ahead of the eyes, 0.48 to the side and 0.38 down. Looking straight
        // up or down makes the cross product almost zero, so a fixed x-axis vector stands in for
        // "right".
        Vec3 look = player.getLookAngle().normalize();
        Vec3 right = look.cross(new Vec3(0, 1, 0));
        if (right.lengthSqr() < 0.00001D) right = new Vec3(1, 0, 0);
        else right = right.normalize();
        // The main hand is on the right for a right-armed player, and the off hand is on the right
        // for a left-armed one.
        boolean handOnRight = hand == InteractionHand.MAIN_HAND ? player.getMainArm() == HumanoidArm.RIGHT : player.getMainArm() == HumanoidArm.LEFT;
        double side = handOnRight ? 1.0D : -1.0D;
        Vec3 position = player.getEyePosition().add(look.scale(0.18D)).add(right.scale(side * 0.48D)).add(0.0D, -0.38D, 0.0D);
        float pitch = basePitch + (player.getRandom().nextFloat() * 2F - 1F) * variation;
        player.level().playSound(null, position.x, position.y, position.z, BuiltInRegistries.SOUND_EVENT.get(soundId), SoundSource.PLAYERS, volume, pitch);
    }

    /**
     * Delays by the given tick count through the mod's server work queue and skips the sound if
     * the player entity has been removed by then.
     */
    private static void scheduleMechanism(ServerPlayer player, InteractionHand hand, ResourceLocation soundId, float volume, float basePitch, float variation, int delay) {
        RtcMod.queueServerWork(delay, () -> {
            if (!player.isRemoved()) playMechanism(player, hand, soundId, volume, basePitch, variation);
        });
    }

    /**
     * The rotate sound comes after 2 ticks and the drum sound after 4, at 0.72 and 0.82 of the
     * given volume.
     */
    private static void scheduleCycleSounds(ServerPlayer player, float volume) {
        RtcMod.queueServerWork(2, () -> {
            if (!player.isRemoved()) playVaried(player, SOUND_READY_ROTATE, volume * 0.72F, 1.03F, 0.04F);
        });
        RtcMod.queueServerWork(4, () -> {
            if (!player.isRemoved()) playVaried(player, SOUND_DRUM_ROTATE, volume * 0.82F, 0.98F, 0.045F);
        });
    }

    private static void sendAnimation(ServerPlayer player, InteractionHand hand, Animation animation, float strength) {
        // Only the ordinal goes over the network, so both sides must list the Animation constants
        // in the same order.
        PacketDistributor.sendToPlayer(player, new AnimationPayload(hand == InteractionHand.OFF_HAND, animation.ordinal(), strength));
    }

    private static void handleAction(ActionPayload payload, IPayloadContext context) {
        // The work runs on the main thread. Codes 0 and 1 fire the main and off hand, 2 opens the
        // menu, and any other value is ignored.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;
            switch (payload.action()) {
                case 0 -> WarMachineRightclickedProcedure.execute(player.level(), player, InteractionHand.MAIN_HAND);
                case 1 -> WarMachineRightclickedProcedure.execute(player.level(), player, InteractionHand.OFF_HAND);
                case 2 -> openInventory(player);
                default -> {
                }
            }
        });
    }

    private static void handleAnimation(AnimationPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Animation[] values = Animation.values();
            // Ordinals outside the enum are dropped, not looked up.
            if (payload.animation() >= 0 && payload.animation() < values.length) {
                WarMachineFPRecoil.animate(payload.offhand() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, values[payload.animation()], payload.strength());
            }
        });
    }

    /**
     * Runs on the server only, once per tick after the player update, so the main and off hand
     * launchers reload independently.
     */
    @SubscribeEvent
    public static void playerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (isWarMachine(player.getMainHandItem())) reloadTick(player, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        if (isWarMachine(player.getOffhandItem())) reloadTick(player, player.getOffhandItem(), InteractionHand.OFF_HAND);
    }

    /**
     * The order sets the ordinals sent in AnimationPayload.
     */
    public enum Animation { FIRE, DRY_FIRE, FAILURE, OPEN, DRUM_TURN, LOAD_SHELL, CLOSE }

    @FunctionalInterface
    private interface MenuFactory {
        AbstractContainerMenu create(int id, Inventory inventory, Player player);
    }

    /**
     * Action codes: 0 fires the main hand, 1 fires the off hand, 2 opens the launcher menu. They
     * are sent as a varint.
     */
    public record ActionPayload(int action) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<ActionPayload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "war_machine_action"));
        public static final StreamCodec<RegistryFriendlyByteBuf, ActionPayload> STREAM_CODEC = StreamCodec.of((buffer, payload) -> buffer.writeVarInt(payload.action), buffer -> new ActionPayload(buffer.readVarInt()));

        @Override
        public CustomPacketPayload.Type<ActionPayload> type() {
            return TYPE;
        }
    }

    public record AnimationPayload(boolean offhand, int animation, float strength) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<AnimationPayload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "war_machine_animation"));
        /**
         * Writes offhand, animation and strength in that order, and the decoder reads them back in
         * the same order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, AnimationPayload> STREAM_CODEC = StreamCodec.of((buffer, payload) -> {
            buffer.writeBoolean(payload.offhand);
            buffer.writeVarInt(payload.animation);
            buffer.writeFloat(payload.strength);
        }, buffer -> new AnimationPayload(buffer.readBoolean(), buffer.readVarInt(), buffer.readFloat()));

        @Override
        public CustomPacketPayload.Type<AnimationPayload> type() {
            return TYPE;
        }
    }

    /**
     * Client-only input and aim state. The static fields are shared by every event handler below
     * and last across ticks.
     */
    @EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
    public static final class ClientInput {
        /**
         * Latches that send one packet per key press. clientTick clears them once the key is
         * released, so holding the key does not fire again.
         */
        private static boolean attackConsumed;
        private static boolean useConsumed;
        /**
         * Aim progress from 0 to 1. The previous tick's value is kept so aimProgress can
         * interpolate between ticks.
         */
        private static float aim;
        private static float previousAim;
        private static boolean wasAiming;
        private static InteractionHand aimingHand = InteractionHand.MAIN_HAND;
        private static AimTransitionSound activeAimSound;

        @SubscribeEvent
        public static void interaction(InputEvent.InteractionKeyMappingTriggered event) {
            Minecraft minecraft = Minecraft.getInstance();
            Player player = minecraft.player;
            // Clicks made while a screen is open are left to vanilla.
            if (player == null || minecraft.screen != null) return;
            boolean main = isWarMachine(player.getMainHandItem());
            boolean off = isWarMachine(player.getOffhandItem());
            if (!main && !off) return;

            if (event.isAttack()) {
                if (!WeaponInputCoordinator.ownsTrigger(player, WeaponInputCoordinator.Family.WAR_MACHINE, true)) return;
                if (!attackConsumed) {
                    attackConsumed = true;
                    if (main) PacketDistributor.sendToServer(new ActionPayload(0));
                }
                cancel(event);
            } else if (event.isUseItem()) {
                if (!WeaponInputCoordinator.ownsTrigger(player, WeaponInputCoordinator.Family.WAR_MACHINE, false)) return;
                if (!useConsumed) {
                    useConsumed = true;
                    if (off) PacketDistributor.sendToServer(new ActionPayload(1));
                }
                cancel(event);
            }
        }

        @SubscribeEvent
        public static void clientTick(ClientTickEvent.Post event) {
            Minecraft minecraft = Minecraft.getInstance();
            if (!minecraft.options.keyAttack.isDown()) attackConsumed = false;
            if (!minecraft.options.keyUse.isDown()) useConsumed = false;

            // Saved before the update so aimProgress blends from the last tick's value.
            previousAim = aim;
            Player player = minecraft.player;
            boolean main = player != null && isWarMachine(player.getMainHandItem());
            boolean off = player != null && isWarMachine(player.getOffhandItem());
            InteractionHand aimHand = player == null ? null : WeaponInputCoordinator.aimingHand(player, WeaponInputCoordinator.Family.WAR_MACHINE);
            ItemStack aimedLauncher = aimHand == null ? ItemStack.EMPTY : player.getItemInHand(aimHand);
            // Aiming counts only while the coordinator reports aiming, picks a hand, and that
            // hand's launcher is not reloading. Starting a reload therefore drops the aim.
            boolean aiming = player != null && aimHand != null
                    && !isReloading(aimedLauncher)
                    && WeaponInputCoordinator.isAiming(player, WeaponInputCoordinator.Family.WAR_MACHINE);
            // With no player the aim sound is stopped and the state reset, so aiming starts fresh
            // when a player is back.
            if (player == null) {
                stopAimSound();
                wasAiming = false;
            } else if (aiming != wasAiming) {
                // The transition sound plays only on a change. When entering aim it uses the main
                // hand if that hand holds a launcher and the off hand otherwise, and when leaving
                // it reuses the last hand.
                if (aiming) aimingHand = main ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                playAimSound(player, aimingHand, aiming);
                wasAiming = aiming;
            }
            // Moves a fixed share of the remaining gap each tick: 24% when entering, 31% when
            // leaving. From 0 that gives 0.24, then about 0.42, and from 1 it gives 0.69, then
            // about 0.48.
            aim += ((aiming ? 1F : 0F) - aim) * (aiming ? 0.24F : 0.31F);
            // Snaps tiny leftovers to exactly 0 so the FOV hook stops changing the view.
            if (Math.abs(aim) < 0.001F) aim = 0F;

            if (player == null || minecraft.screen != null || (!main && !off)) return;
            boolean open = false;
            while (minecraft.options.keyInventory.consumeClick()) open = true;
            if (open) PacketDistributor.sendToServer(new ActionPayload(2));
        }

        private static void playAimSound(Player player, InteractionHand hand, boolean entering) {
            // Only one aim sound plays at a time, so a quick reversal cuts the one before it.
            stopAimSound();
            ResourceLocation soundId = soundId(entering ? "grenade_launcher_aim" : "grenade_launcher_aim_rev");
            activeAimSound = new AimTransitionSound(player, hand, SoundEvent.createVariableRangeEvent(soundId));
            Minecraft.getInstance().getSoundManager().play(activeAimSound);
        }

        private static void stopAimSound() {
            if (activeAimSound != null) {
                activeAimSound.cancel();
                activeAimSound = null;
            }
        }

        /**
         * A relative sound with no attenuation, placed at a fixed offset from the listener on the
         * aiming hand's side. It stops on its own after MAX_TICKS ticks.
         */
        private static final class AimTransitionSound extends AbstractTickableSoundInstance {
            private static final int MAX_TICKS = 12;
            private int age;

            private AimTransitionSound(Player player, InteractionHand hand, SoundEvent sound) {
                super(sound, SoundSource.PLAYERS, player.getRandom());
                boolean handOnRight = hand == InteractionHand.MAIN_HAND ? player.getMainArm() == HumanoidArm.RIGHT : player.getMainArm() == HumanoidArm.LEFT;
                this.x = handOnRight ? 0.34D : -0.34D;
                this.y = -0.22D;
                this.z = -0.30D;
                this.volume = 0.82F;
                this.pitch = 1F;
                this.looping = false;
                this.delay = 0;
                this.relative = true;
                this.attenuation = SoundInstance.Attenuation.NONE;
            }

            @Override
            public void tick() {
                // Counts sound ticks and stops the sound once the count passes 12.
                if (++this.age > MAX_TICKS) this.stop();
            }

            private void cancel() {
                this.stop();
            }
        }

        @SubscribeEvent
        public static void aimFov(ViewportEvent.ComputeFov event) {
            float zoom = aimProgress((float) event.getPartialTick());
            // Narrows the FOV by up to 48% at full aim, for example 70 down to 36.4. Below 0.001
            // the event is left alone.
            if (zoom > 0.001F) event.setFOV(event.getFOV() * (1D - zoom * 0.48D));
        }

        public static float aimProgress(float partialTick) {
            // Interpolates between the last two ticks and clamps to 0..1 for rendering.
            return Mth.clamp(Mth.lerp(partialTick, previousAim, aim), 0F, 1F);
        }

        public static boolean aimIsEntering() {
            // Also true when aim is steady, including at rest.
            return aim >= previousAim;
        }

        public static boolean isAimingHand(InteractionHand hand) {
            Minecraft minecraft = Minecraft.getInstance();
            Player player = minecraft.player;
            if (player == null) return false;
            // Compares against the coordinator's current choice, not the hand stored for the aim
            // sound.
            return hand == WeaponInputCoordinator.aimingHand(player, WeaponInputCoordinator.Family.WAR_MACHINE);
        }

        @SubscribeEvent
        public static void redirectInventory(ScreenEvent.Opening event) {
            Minecraft minecraft = Minecraft.getInstance();
            Player player = minecraft.player;
            if (player == null || !(event.getScreen() instanceof InventoryScreen)) return;
            if (!isWarMachine(player.getMainHandItem()) && !isWarMachine(player.getOffhandItem())) return;
            event.setCanceled(true);
            PacketDistributor.sendToServer(new ActionPayload(2));
        }

        private static void cancel(InputEvent.InteractionKeyMappingTriggered event) {
            // Stops the hand swing as well as the vanilla action.
            event.setSwingHand(false);
            event.setCanceled(true);
        }
    }
}
