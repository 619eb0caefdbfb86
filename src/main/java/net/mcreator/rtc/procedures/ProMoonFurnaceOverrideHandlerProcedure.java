/*
 * Keeps vanilla furnaces, blast furnaces and smokers in the rtc:nibiru and rtc:azura dimensions
 * tied to oxygen. Block placement, left-clicks and main-hand right-clicks all go to
 * attemptMoonlock, which runs on the server and first checks the acting entity's oxy-synth oxygen,
 * then scans for a running OXY_SYNTH_NODE nearby. With oxygen, a moonlocked variant is swapped
 * back to its vanilla block. Without oxygen, the vanilla block becomes its moonlocked variant,
 * campfires are destroyed with no drops, and touching a moonlocked block is consumed. Swaps copy
 * each same-named block state property the new block accepts, and a consumed right-click cancels
 * the vanilla interaction.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber
public class ProMoonFurnaceOverrideHandlerProcedure {

    /**
     * Radius in blocks of the sphere searched for a node; the squared form lets the scan compare
     * squared distances without taking a square root.
     */
    private static final int OXY_RADIUS = 12;
    private static final int OXY_RADIUS_SQ = OXY_RADIUS * OXY_RADIUS;

    // === 1. Listener for block placement (EntityPlaceEvent) ===
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Placement passes showMessage false, so a furnace placed without oxygen is converted
        // silently; the result is ignored because this event is never cancelled here.
        attemptMoonlock(event.getLevel(), event.getPos(), event.getEntity(), false);
    }

    // === 2. Listener for block left-clicking (LeftClickBlock) ===
    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        // Left-clicks can also convert or break blocks, but they never cancel the event or show
        // the message, so the vanilla left-click still runs after any swap.
        attemptMoonlock(event.getLevel(), event.getPos(), event.getEntity(), false);
    }

    // === 2b. Listener for block right-clicking (RightClickBlock) ===
    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        // Only handle main hand to avoid double-firing with offhand
        if (event.getHand() == InteractionHand.MAIN_HAND) {
            // Any true result cancels the click, including a swap back to vanilla, so an unlocked
            // furnace's GUI opens only on the next right-click.
            boolean consumed = attemptMoonlock(event.getLevel(), event.getPos(), event.getEntity(), true);
            if (consumed) {
                // Cancel vanilla so no GUI opens and no double processing
                event.setCanceled(true);
            }
        }
    }

    // === Shared logic ===
    private static boolean attemptMoonlock(LevelAccessor world, BlockPos pos, Entity entity, boolean showMessage) {
        // The client-side test and the dimension check need a Level, so any other LevelAccessor is
        // ignored.
        if (!(world instanceof Level level)) return false;
        // Swaps happen only on the server, which then sends the changed block to clients.
        if (level.isClientSide()) return false;
        // The oxygen check reads data attached to the entity, so an event without an entity
        // changes nothing.
        if (entity == null) return false;

        // Only run on Nibiru or Azura
        if (!(level.dimension().location().equals(ResourceLocation.parse("rtc:nibiru"))
                || level.dimension().location().equals(ResourceLocation.parse("rtc:azura")))) {
            return false;
        }

        // Read before any change, so the mapping below decides from the block that was there when
        // the event fired.
        BlockState oldState = world.getBlockState(pos);
        Block originalBlock = oldState.getBlock();

        // Has oxygen if near oxy synth OR if player has personal oxygen tank
        boolean hasOxygen = hasPlayerOxygen(entity) || hasNearbyOxySynth(world, pos);

        // === Mapping logic ===
        Block replacement = null;
        // The entity's own oxygen is tested first, and the OR skips the node scan when it is
        // positive. With oxygen only moonlocked blocks change; any other block returns false here,
        // so campfires survive and a right-click is not cancelled.
        if (hasOxygen) {
            if (originalBlock == RtcModBlocks.FURNACE_MOONLOCKED.get()) {
                replacement = Blocks.FURNACE;
            } else if (originalBlock == RtcModBlocks.BLAST_FURNACE_MOONLOCKED.get()) {
                replacement = Blocks.BLAST_FURNACE;
            } else if (originalBlock == RtcModBlocks.SMOKER_MOONLOCKED.get()) {
                replacement = Blocks.SMOKER;
            }

            if (replacement != null) {
                setBlockPreservingProperties(world, pos, replacement);
                return true;
            }
            return false;
        } else {
            // Without oxygen a vanilla furnace-type block is locked at once; if nothing matched,
            // control falls through to the campfire and locked-block checks below.
            if (originalBlock == Blocks.FURNACE) {
                replacement = RtcModBlocks.FURNACE_MOONLOCKED.get();
            } else if (originalBlock == Blocks.BLAST_FURNACE) {
                replacement = RtcModBlocks.BLAST_FURNACE_MOONLOCKED.get();
            } else if (originalBlock == Blocks.SMOKER) {
                replacement = RtcModBlocks.SMOKER_MOONLOCKED.get();
            }

            if (replacement != null) {
                setBlockPreservingProperties(world, pos, replacement);
                return true;
            }
        }

        // === Campfire and locked block breaking ===
        if (originalBlock == Blocks.CAMPFIRE || originalBlock == Blocks.SOUL_CAMPFIRE) {
            // The false argument means nothing drops, and returning true means a right-click on a
            // campfire is cancelled as well.
            world.destroyBlock(pos, false);
            return true;
        } else if (originalBlock == RtcModBlocks.FURNACE_MOONLOCKED.get()
                || originalBlock == RtcModBlocks.BLAST_FURNACE_MOONLOCKED.get()
                || originalBlock == RtcModBlocks.SMOKER_MOONLOCKED.get()) {
            // Only the right-click path asks for the message, and the true flag sends it to the
            // action bar rather than chat.
            if (showMessage && entity instanceof Player player) {
                player.displayClientMessage(Component.literal("How will this work without oxygen?"), true);
            }
            return true; // consumed to block vanilla interaction
        }

        // Blocks outside every mapped case leave the event untouched.
        return false;
    }

    // === Oxygen checks ===
    private static boolean hasPlayerOxygen(Entity entity) {
        try {
            // Oxygen counts as present when oxygenOxySynth is above zero, so 0.5 qualifies; any
            // exception while reading the attachment counts as no oxygen.
            return entity.getData(RtcModVariables.PLAYER_VARIABLES).oxygenOxySynth > 0;
        } catch (Exception ignored) {
            return false;
        }
    }

    private static boolean hasNearbyOxySynth(LevelAccessor world, BlockPos pos) {
        // One mutable position is reused for the whole scan rather than creating a BlockPos for
        // each of the 15,625 cells in the 25-wide cube.
        BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();
        for (int dx = -OXY_RADIUS; dx <= OXY_RADIUS; dx++) {
            for (int dy = -OXY_RADIUS; dy <= OXY_RADIUS; dy++) {
                for (int dz = -OXY_RADIUS; dz <= OXY_RADIUS; dz++) {
                    // Cells outside the sphere are skipped: dx=12, dy=0, dz=0 sums to 144 and is
                    // scanned, while dx=9, dy=9, dz=0 sums to 162 and is not.
                    if (dx * dx + dy * dy + dz * dz > OXY_RADIUS_SQ) continue;
                    checkPos.set(pos.getX() + dx, pos.getY() + dy, pos.getZ() + dz);
                    if (world.getBlockState(checkPos).getBlock() == RtcModBlocks.OXY_SYNTH_NODE.get()) {
                        BlockEntity be = world.getBlockEntity(checkPos);
                        if (be != null) {
                            // A node supplies oxygen only when both persistent counters are
                            // positive; getDouble gives 0 for a missing key, so a node without
                            // them does not count.
                            double oxygenTicks = be.getPersistentData().getDouble("oxygenTicks");
                            double catalystTicks = be.getPersistentData().getDouble("catalystTicks");
                            if (oxygenTicks > 0 && catalystTicks > 0) return true;
                        }
                    }
                }
            }
        }
        // Reached only after the full sphere is scanned without finding a running node.
        return false;
    }

    // === Generic property preservation ===
    private static void setBlockPreservingProperties(LevelAccessor world, BlockPos pos, Block replacement) {
        // defaultBlockState alone would reset orientation and similar state, so each old property
        // is carried over by name.
        BlockState oldState = world.getBlockState(pos);
        BlockState newState = replacement.defaultBlockState();

        for (Property<?> prop : oldState.getProperties()) {
            // Properties are looked up by name on the new block, so a north-facing furnace keeps
            // facing=north only if the replacement declares a property called facing.
            Property<?> matchingProp = newState.getBlock().getStateDefinition().getProperty(prop.getName());
            if (matchingProp != null) {
                try {
                    Object value = oldState.getValue(prop);
                    // A value is copied only when the target property allows it; otherwise the
                    // replacement's default value stays.
                    if (matchingProp.getPossibleValues().contains(value)) {
                        newState = setPropertyGeneric(newState, matchingProp, value);
                    }
                } catch (Exception ignored) {}
            }
        }
        // Flag 3 both notifies neighbours and syncs the change to clients, so nearby blocks react
        // and players see the swap.
        world.setBlock(pos, newState, 3);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> BlockState setPropertyGeneric(BlockState state, Property<?> prop, Object value) {
        try {
            // The wildcard property and Object value are cast to one type T so setValue compiles;
            // a rejected value leaves the state as it was.
            return state.setValue((Property<T>) prop, (T) value);
        } catch (Exception ignored) {
            return state;
        }
    }
}
