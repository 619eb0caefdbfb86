/*
 * Client half of a multi-step block-carving selection for the Mk 2 autodrill. State payloads from
 * the server are cached per owner UUID in accept. Attack presses, use presses and mouse scrolls
 * made while holding the item are turned into action packets for the local player's session, and
 * the vanilla input is cancelled. While the second corner is being chosen, the preview corner
 * comes from a ray cast projected onto the first corner's plane, shifted by two local nudges that
 * scrolling adjusts. Logging out clears the cache and all input flags.
 */
package net.mcreator.rtc;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class AutodrillCarveClient {
    /**
     * Holds every session the server has sent, not only the local player's, keyed by owner UUID.
     */
    private static final Map<UUID, AutodrillCarveNetwork.StatePayload> SESSIONS = new ConcurrentHashMap<>();
    /**
     * The nudges are block offsets along the two axes of the selection plane, clamped to -24..24
     * in onScroll.
     */
    private static int primaryNudge;
    private static int secondaryNudge;
    /**
     * Set on the first handled attack press and cleared in onClientTick once the attack key is no
     * longer down.
     */
    private static boolean attackConsumedUntilRelease;

    private AutodrillCarveClient() {
    }

    public static void accept(AutodrillCarveNetwork.StatePayload state) {
        // A removed payload only drops the entry; the nudges keep their values until the next
        // phase or anchor change.
        if (state.removed()) {
            SESSIONS.remove(state.owner());
            return;
        }
        AutodrillCarveNetwork.StatePayload previous = SESSIONS.put(state.owner(), state);
        Minecraft minecraft = Minecraft.getInstance();
        // Reset the local nudge offsets whenever the local session changes phase or anchor.
        if (minecraft.player != null
                && state.owner().equals(minecraft.player.getUUID())
                && (previous == null || previous.phase() != state.phase() || !Objects.equals(previous.first(), state.first()))) {
            primaryNudge = 0;
            secondaryNudge = 0;
        }
    }

    public static Collection<AutodrillCarveNetwork.StatePayload> sessions() {
        return SESSIONS.values();
    }

    public static AutodrillCarveNetwork.StatePayload localState() {
        Player player = Minecraft.getInstance().player;
        return player == null ? null : SESSIONS.get(player.getUUID());
    }

    public static BlockPos previewSecond(AutodrillCarveNetwork.StatePayload state) {
        Minecraft minecraft = Minecraft.getInstance();
        Player player = minecraft.player;
        // A preview exists only in the SELECT_SECOND phase, with both a first corner and a face
        // known.
        if (player == null || minecraft.level == null || state == null || state.first() == null
                || state.face() == null || state.phase() != AutodrillCarveSession.Phase.SELECT_SECOND) {
            return null;
        }
        Vec3 eye = player.getEyePosition(1.0F);
        Vec3 end = eye.add(player.getViewVector(1.0F).normalize().scale(clientRange(player)));
        // The ray stops at block outlines and passes through fluids, up to the reach from
        // clientRange.
        BlockHitResult hit = minecraft.level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE, player));
        if (hit.getType() != HitResult.Type.BLOCK) {
            return null;
        }
        // The hit block is flattened onto the plane that passes through the first corner,
        // perpendicular to the face.
        BlockPos projected = AutodrillCarveVolume.projectOntoPlane(state.first(), hit.getBlockPos(), state.face());
        Direction.Axis[] axes = planeAxes(state.face());
        projected = offset(projected, axes[0], primaryNudge);
        projected = offset(projected, axes[1], secondaryNudge);
        // The volume is built only to test validity; an invalid one yields null, and the attack
        // handler then sends nothing.
        AutodrillCarveVolume preview = new AutodrillCarveVolume(state.first(), projected, state.face(), 1);
        return preview.isValid() ? projected : null;
    }

    @SubscribeEvent
    public static void onInteraction(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft minecraft = Minecraft.getInstance();
        Player player = minecraft.player;
        if (player == null || minecraft.screen != null || !isHoldingMk2(player)) {
            return;
        }
        AutodrillCarveNetwork.StatePayload state = SESSIONS.get(player.getUUID());
        if (event.isAttack()) {
            // Only one action per attack press; further triggers are swallowed until the key is released.
            if (attackConsumedUntilRelease) {
                cancel(event);
                return;
            }
            attackConsumedUntilRelease = true;
            // With no session the press begins one. SELECT_FIRST sends no position, while
            // SELECT_SECOND sends the previewed corner.
            if (state == null) {
                send(AutodrillCarveNetwork.Action.BEGIN, 0, null);
            } else if (state.phase() == AutodrillCarveSession.Phase.SELECT_FIRST) {
                send(AutodrillCarveNetwork.Action.SELECT, 0, null);
            } else if (state.phase() == AutodrillCarveSession.Phase.SELECT_SECOND) {
                BlockPos preview = previewSecond(state);
                if (preview != null) {
                    send(AutodrillCarveNetwork.Action.SELECT, 0, preview);
                }
            }
            // The attack is cancelled even when nothing was sent, such as in other phases or with
            // no valid preview, so the held drill never swings or breaks blocks.
            cancel(event);
            return;
        }
        if (event.isUseItem() && state != null) {
            // In the ACTIVE phase the use press passes through to the normal item use.
            if (state.phase() == AutodrillCarveSession.Phase.ACTIVE) {
                return;
            }
            // Off-hand use triggers are swallowed so each right-click acts only once, through the
            // main hand.
            if (event.getHand() != InteractionHand.MAIN_HAND) {
                cancel(event);
                return;
            }
            if (state.phase() == AutodrillCarveSession.Phase.ADJUST_DEPTH) {
                send(AutodrillCarveNetwork.Action.CONFIRM, 0, null);
            }
            cancel(event);
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!minecraft.options.keyAttack.isDown()) {
            attackConsumedUntilRelease = false;
        }
    }

    @SubscribeEvent
    public static void onScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        Player player = minecraft.player;
        if (player == null || minecraft.screen != null || !isHoldingMk2(player)) {
            return;
        }
        AutodrillCarveNetwork.StatePayload state = SESSIONS.get(player.getUUID());
        if (state == null || event.getScrollDeltaY() == 0.0D) {
            return;
        }
        // Only the direction of the scroll counts: any positive delta is one step up and any
        // negative delta is one step down, whatever the size.
        int amount = event.getScrollDeltaY() > 0.0D ? 1 : -1;
        if (state.phase() == AutodrillCarveSession.Phase.SELECT_SECOND) {
            if (player.isShiftKeyDown()) {
                // Shift plus scroll moves the second plane axis; for example, 30 upward steps stop
                // at +24.
                secondaryNudge = Math.clamp(secondaryNudge + amount, -24, 24);
            } else {
                primaryNudge = Math.clamp(primaryNudge + amount, -24, 24);
            }
            event.setCanceled(true);
        } else if (state.phase() == AutodrillCarveSession.Phase.ADJUST_DEPTH) {
            // Depth is held by the server, so scrolls in ADJUST_DEPTH are forwarded rather than
            // stored locally.
            send(AutodrillCarveNetwork.Action.SCROLL, amount, null);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        SESSIONS.clear();
        primaryNudge = 0;
        secondaryNudge = 0;
        attackConsumedUntilRelease = false;
    }

    private static void send(AutodrillCarveNetwork.Action action, int amount, BlockPos target) {
        PacketDistributor.sendToServer(new AutodrillCarveNetwork.ActionPayload(action, amount, target));
    }

    private static void cancel(InputEvent.InteractionKeyMappingTriggered event) {
        // Turning off the swing keeps the cancelled press from playing an arm animation.
        event.setSwingHand(false);
        event.setCanceled(true);
    }

    private static boolean isHoldingMk2(Player player) {
        return player.getMainHandItem().is(RtcModItems.AUTODRILL_MK_2.get())
                || player.getOffhandItem().is(RtcModItems.AUTODRILL_MK_2.get());
    }

    private static double clientRange(Player player) {
        // The main-hand Mk 2 is preferred; otherwise the off-hand stack is read, which
        // isHoldingMk2 has already checked in both callers.
        ItemStack stack = player.getMainHandItem().is(RtcModItems.AUTODRILL_MK_2.get())
                ? player.getMainHandItem() : player.getOffhandItem();
        HolderLookup.RegistryLookup<Enchantment> enchantments = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        // getOrThrow throws if the enchantment is not in the registry, rather than treating it as
        // level 0.
        int resolvingPower = EnchantmentHelper.getItemEnchantmentLevel(enchantments.getOrThrow(ResourceKey.create(
                Registries.ENCHANTMENT, ResourceLocation.parse("rtc:enchantment_resolving_power"))), stack);
        // Each resolving power level adds a third of 16 blocks: level 0 gives 16, level 1 about
        // 21.3, and level 3 gives 32.
        return 16.0D + resolvingPower / 3.0D * 16.0D;
    }

    /**
     * Returns the two axes lying in the plane perpendicular to the face; index 0 takes the
     * plain-scroll nudge and index 1 the shift-scroll nudge.
     */
    private static Direction.Axis[] planeAxes(Direction face) {
        return switch (face.getAxis()) {
            case X -> new Direction.Axis[]{Direction.Axis.Z, Direction.Axis.Y};
            case Y -> new Direction.Axis[]{Direction.Axis.X, Direction.Axis.Z};
            case Z -> new Direction.Axis[]{Direction.Axis.X, Direction.Axis.Y};
        };
    }

    private static BlockPos offset(BlockPos pos, Direction.Axis axis, int amount) {
        return switch (axis) {
            case X -> pos.offset(amount, 0, 0);
            case Y -> pos.offset(0, amount, 0);
            case Z -> pos.offset(0, 0, amount);
        };
    }
}
