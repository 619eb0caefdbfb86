/*
 * Runs one autodrill carve per player, held in a static map keyed by player UUID, through corner
 * selection, depth adjustment and an active dig. handleAction routes client actions: begin creates
 * a session, select picks corners, scroll steps the depth, confirm starts the dig and cancel
 * removes it. While a session is ACTIVE, mine drains its position queue and calls complete once a
 * rescan of the volume finds nothing. Changes are broadcast to all players in the session's
 * dimension, and again every 40 ticks. Logging out or changing dimension cancels without a
 * message.
 */
package net.mcreator.rtc;

import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

@EventBusSubscriber(modid = "rtc")
public final class AutodrillCarveManager {
    /**
     * Holds at most one session per player. An entry lives from begin until complete or cancel
     * removes it, so a null lookup means no carve in any phase.
     */
    private static final Map<UUID, AutodrillCarveSession> SESSIONS = new HashMap<>();

    private AutodrillCarveManager() {
    }

    /**
     * Requires the Mk2 in either hand. A second begin during setup acts as a toggle and discards
     * the pending selection with a cancelled message. During an ACTIVE carve it only shows a
     * warning and leaves the session running. A new session starts in SELECT_FIRST and is bound to
     * the player's current dimension.
     */
    public static void begin(ServerPlayer player) {
        if (!isHoldingMk2(player)) {
            return;
        }
        AutodrillCarveSession current = SESSIONS.get(player.getUUID());
        if (current != null) {
            if (current.phase() != AutodrillCarveSession.Phase.ACTIVE) {
                cancel(player, true);
            } else {
                player.displayClientMessage(Component.literal("§cPress C to cancel the active carve"), true);
            }
            return;
        }
        AutodrillCarveSession session = new AutodrillCarveSession(player.getUUID(), player.level().dimension());
        SESSIONS.put(player.getUUID(), session);
        sync(session);
        player.displayClientMessage(Component.literal("§bCarve setup: left-click the first block face"), true);
    }

    /**
     * A session that is still being set up counts as inactive here, so this is true only in the
     * ACTIVE phase.
     */
    public static boolean hasActiveSession(ServerPlayer player) {
        AutodrillCarveSession session = SESSIONS.get(player.getUUID());
        return session != null && session.phase() == AutodrillCarveSession.Phase.ACTIVE;
    }

    /**
     * Returns whether a session of any phase was removed; when one was, the player sees the
     * cancelled message and automining is switched off.
     */
    public static boolean cancelIfPresent(ServerPlayer player) {
        return cancel(player, true);
    }

    public static void handleAction(ServerPlayer player,
                                    AutodrillCarveNetwork.Action action,
                                    int amount,
                                    BlockPos target) {
        // BEGIN is ignored while any session exists, so repeated BEGIN packets never reset a
        // selection. Otherwise the new session is fed straight into select, which in SELECT_FIRST
        // ignores the sent target and uses the server raycast. One packet therefore both creates
        // the session and records the first corner and face.
        if (action == AutodrillCarveNetwork.Action.BEGIN) {
            AutodrillCarveSession session = SESSIONS.get(player.getUUID());
            if (session != null) {
                return;
            }
            begin(player);
            session = SESSIONS.get(player.getUUID());
            // begin adds nothing when the player holds no Mk2, so the lookup can still be null
            // here.
            if (session != null) {
                select(player, session, target);
            }
            return;
        }

        AutodrillCarveSession session = SESSIONS.get(player.getUUID());
        // With no carve pending, the cancel key switches automining on or off instead.
        if (session == null && action == AutodrillCarveNetwork.Action.CANCEL) {
            RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
            vars.autodrillAutomine = !vars.autodrillAutomine;
            vars.markSyncDirty();
            return;
        }
        // This gate also applies to CANCEL when a session exists. A cancel sent from another
        // dimension, or while not holding the Mk2, is dropped and the session stays.
        if (session == null
                || !session.dimension().equals(player.level().dimension())
                || !isHoldingMk2(player)) {
            return;
        }

        switch (action) {
            case SELECT -> select(player, session, target);
            case SCROLL -> {
                // Clamping limits any packet to one step, so an amount of 5 moves depth by +1 and
                // an amount of 0 is rejected by adjustDepth without a message.
                if (session.adjustDepth(Math.clamp(amount, -1, 1))) {
                    sync(session);
                    AutodrillCarveVolume volume = session.volume();
                    player.displayClientMessage(Component.literal(
                            "§bCarve depth: " + session.depth() + " §7(" + volume.totalBlocks() + " blocks)"), true);
                }
            }
            case CONFIRM -> confirm(player, session);
            case CANCEL -> cancel(player, true);
        }
    }

    /** Fires at most two beams per call at the queued carve blocks; returns true while a carve is active. */
    public static boolean mine(ServerPlayer player, ItemStack stack, InteractionHand hand) {
        AutodrillCarveSession session = SESSIONS.get(player.getUUID());
        if (session == null || session.phase() != AutodrillCarveSession.Phase.ACTIVE) {
            return false;
        }
        // A wrong dimension still returns true, so the caller treats the carve as running even
        // though nothing fires this call.
        if (!session.dimension().equals(player.level().dimension())
                || !(player.level() instanceof ServerLevel level)) {
            return true;
        }

        int efficiency = AutodrillMk2MiningService.efficiency(level, stack);
        // When readyToFire refuses, the queue is left untouched and the call still reports an
        // active carve.
        if (!AutodrillMk2MiningService.readyToFire(player, efficiency)) {
            return true;
        }

        double range = AutodrillMk2MiningService.range(level, stack);
        double rangeSq = range * range;
        Deque<BlockPos> remaining = session.remaining();
        // The attempt budget is the queue size at entry, so each queued entry is examined at most
        // once per call. Requeued entries go to the back, so a queue of only unreachable targets
        // stops the loop instead of spinning. For example, 3 queued positions all out of range
        // give 3 iterations, no shots, and the same order afterwards.
        int attempts = remaining.size();
        int fired = 0;
        while (attempts-- > 0 && fired < 2 && !remaining.isEmpty() && !stack.isEmpty()) {
            BlockPos target = remaining.removeFirst();
            if (!level.hasChunkAt(target)) {
                remaining.addLast(target);
                continue;
            }
            if (Vec3.atCenterOf(target).distanceToSqr(player.getEyePosition()) > rangeSq) {
                remaining.addLast(target);
                continue;
            }
            // Positions that are already air are discarded without using one of the two shots.
            if (level.getBlockState(target).isAir()) {
                continue;
            }

            // fired is 0 for the first beam of the call and 1 for the second.
            AutodrillMk2MiningService.fireBeam(level, player, hand, target, efficiency, fired);
            AutodrillMk2MiningService.MineResult result = AutodrillMk2MiningService.mineBlock(
                    level, target, player, stack, hand, player.isCrouching());
            // A block that only PROGRESSED goes back to the front, so the next shot or the next
            // call hits it again before moving on. Any other result drops it from the queue.
            if (result == AutodrillMk2MiningService.MineResult.PROGRESSED) {
                remaining.addFirst(target);
            }
            fired++;
        }

        if (fired > 0) {
            RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
            vars.autodrillState = 18.0;
            vars.markSyncDirty();
        }
        // An empty queue does not end the carve by itself. The volume is rescanned and anything
        // that has appeared in the cut is queued again. Only a rescan that finds nothing calls
        // complete.
        if (remaining.isEmpty()) {
            int cleanupBlocks = rescanCarveVolume(level, player, session);
            if (cleanupBlocks > 0) {
                sync(session);
                player.displayClientMessage(
                        Component.literal("§bAutocarve cleanup pass: §e" + cleanupBlocks + "§b blocks shifted into the cut"),
                        true);
            } else {
                complete(player, session);
            }
        }
        return true;
    }

    /**
     * Walks the volume in mining order and appends each cleanup target to the back of the session
     * queue, returning how many were added. Positions in unloaded chunks are skipped, so they
     * can't hold the carve open.
     */
    private static int rescanCarveVolume(ServerLevel level, ServerPlayer player, AutodrillCarveSession session) {
        AutodrillCarveVolume volume = session.volume();
        if (volume == null || !volume.isValid()) {
            return 0;
        }
        Deque<BlockPos> remaining = session.remaining();
        int found = 0;
        for (BlockPos pos : volume.positionsInMiningOrder()) {
            if (!level.hasChunkAt(pos)) {
                continue;
            }
            BlockState state = level.getBlockState(pos);
            if (!isCleanupTarget(level, player, pos, state)) {
                continue;
            }
            remaining.addLast(pos.immutable());
            found++;
        }
        return found;
    }

    private static boolean isCleanupTarget(ServerLevel level, ServerPlayer player, BlockPos pos, BlockState state) {
        // Skips air, liquids, blocks with a negative destroy speed and blocks the player may not
        // change there, which mineBlock skips too. Blocks that hold a block entity count only
        // while the player is crouching, the same flag that is passed to mineBlock.
        if (state == null || state.isAir() || state.getBlock() instanceof LiquidBlock || state.getDestroySpeed(level, pos) < 0.0F
                || !player.mayInteract(level, pos)) {
            return false;
        }
        return player.isCrouching() || level.getBlockEntity(pos) == null;
    }

    /**
     * The server always raycasts to the Mk2's range and returns silently if no block is hit, even
     * when the client sent a target. The first corner takes the hit position and face. The second
     * corner prefers the client's target, but only if it is loaded and within range of the eye.
     * Otherwise nothing changes and no message is shown.
     */
    private static void select(ServerPlayer player, AutodrillCarveSession session, BlockPos requestedTarget) {
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }
        ItemStack stack = heldMk2(player);
        if (stack.isEmpty()) {
            return;
        }
        BlockHitResult hit = AutodrillMk2MiningService.raycast(level, player, AutodrillMk2MiningService.range(level, stack));
        if (hit.getType() != HitResult.Type.BLOCK) {
            return;
        }

        if (session.phase() == AutodrillCarveSession.Phase.SELECT_FIRST) {
            session.selectFirst(hit.getBlockPos(), hit.getDirection());
            sync(session);
            player.displayClientMessage(Component.literal("§bNow left-click the opposite corner"), true);
        } else if (session.phase() == AutodrillCarveSession.Phase.SELECT_SECOND) {
            BlockPos second = requestedTarget == null ? hit.getBlockPos() : requestedTarget;
            double range = AutodrillMk2MiningService.range(level, stack);
            if (!level.hasChunkAt(second) || Vec3.atCenterOf(second).distanceToSqr(player.getEyePosition()) > range * range) {
                return;
            }
            // selectSecond is false when the projected volume is invalid, which is reported to the
            // player as a selection that is too large.
            if (session.selectSecond(second)) {
                sync(session);
                player.displayClientMessage(Component.literal("§bScroll to set depth, then right-click to confirm"), true);
            } else {
                player.displayClientMessage(Component.literal("§cSelection is too large"), true);
            }
        }
    }

    /**
     * activate fails outside ADJUST_DEPTH or with an invalid volume; a confirm then does nothing
     * and shows no message.
     */
    private static void confirm(ServerPlayer player, AutodrillCarveSession session) {
        if (!session.activate()) {
            return;
        }
        RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
        // Automining is on while an ACTIVE session exists. complete() and cancel() clear it.
        vars.autodrillAutomine = true;
        vars.markSyncDirty();
        sync(session);
        player.displayClientMessage(Component.literal("§a§lAutocarving started"), true);
    }

    private static void complete(ServerPlayer player, AutodrillCarveSession session) {
        SESSIONS.remove(player.getUUID());
        RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
        vars.autodrillAutomine = false;
        vars.markSyncDirty();
        syncRemoved(session);
        player.displayClientMessage(Component.literal("§a§lAutocarving complete"), true);
    }

    /**
     * Returns false with no side effects when there is no session, so the automining flag is only
     * cleared when something was actually removed. notify is false for logout and dimension
     * changes.
     */
    private static boolean cancel(ServerPlayer player, boolean notify) {
        AutodrillCarveSession removed = SESSIONS.remove(player.getUUID());
        if (removed == null) {
            return false;
        }
        RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
        vars.autodrillAutomine = false;
        vars.markSyncDirty();
        syncRemoved(removed);
        if (notify) {
            player.displayClientMessage(Component.literal("§c§lAutocarving cancelled"), true);
        }
        return true;
    }

    /**
     * Sends the full state to every player in the session's dimension, not just the owner. It does
     * nothing when no server is running or that level isn't loaded.
     */
    private static void sync(AutodrillCarveSession session) {
        if (serverLevel(session) == null) {
            return;
        }
        AutodrillCarveNetwork.StatePayload payload = AutodrillCarveNetwork.StatePayload.from(session);
        for (ServerPlayer player : serverLevel(session).players()) {
            PacketDistributor.sendToPlayer(player, payload);
        }
    }

    private static void syncRemoved(AutodrillCarveSession session) {
        ServerLevel level = serverLevel(session);
        if (level == null) {
            return;
        }
        // The removal payload keeps owner, dimension and phase but clears the corners and face,
        // and resets depth to 1.
        AutodrillCarveNetwork.StatePayload payload = AutodrillCarveNetwork.StatePayload.removed(session);
        for (ServerPlayer player : level.players()) {
            PacketDistributor.sendToPlayer(player, payload);
        }
    }

    private static ServerLevel serverLevel(AutodrillCarveSession session) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Null when no server is running or the session's dimension has no loaded level; both sync
        // methods then skip sending.
        return server == null ? null : server.getLevel(session.dimension());
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // tickCount is per player, so each owner's rebroadcast runs on its own 40-tick cycle.
        // Players who enter the dimension later receive the session within that interval.
        if (event.getEntity() instanceof ServerPlayer player && player.tickCount % 40 == 0) {
            AutodrillCarveSession session = SESSIONS.get(player.getUUID());
            if (session != null) {
                sync(session);
            }
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            cancel(player, false);
        }
    }

    @SubscribeEvent
    public static void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            cancel(player, false);
        }
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        // Holding the Mk2 in either hand cancels melee attacks on entities, using the same hand
        // check as begin.
        if (event.getEntity() instanceof ServerPlayer player && isHoldingMk2(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // Likewise cancels the break-speed event for a Mk2 holder.
        if (event.getEntity() instanceof ServerPlayer player && isHoldingMk2(player)) {
            event.setCanceled(true);
        }
    }

    private static boolean isHoldingMk2(ServerPlayer player) {
        return !heldMk2(player).isEmpty();
    }

    /**
     * The main hand is checked first, so when both hands hold a Mk2 the main-hand stack is
     * returned. The returned stack is the live held stack, not a copy.
     */
    private static ItemStack heldMk2(ServerPlayer player) {
        if (player.getMainHandItem().is(RtcModItems.AUTODRILL_MK_2.get())) {
            return player.getMainHandItem();
        }
        if (player.getOffhandItem().is(RtcModItems.AUTODRILL_MK_2.get())) {
            return player.getOffhandItem();
        }
        return ItemStack.EMPTY;
    }
}
