/*
 * Places a white phosphorus torch when a block face is right-clicked. A top face gives the upright
 * torch above the clicked block, and a side face gives the angled torch in the neighbouring space.
 * Every placement needs an air or water target, and a sturdy clicked face that is not itself a
 * white phosphorus torch. A successful placement plays a burnout sound and takes one torch from a
 * non-creative player's hands.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class WhitePhosphorusTorchRightclickedOnBlockProcedure
{
    /**
     * Clicks on the bottom face fall through both branches, so nothing is placed.
     */
    public static void execute(final LevelAccessor world, final double x, final double y, final double z, final Direction direction, final Entity entity) {
        if (direction == null) {
            return;
        }
        final BlockPos clickedPos = BlockPos.containing(x, y, z);
        if (direction == Direction.UP) {
            final BlockPos placePos = clickedPos.above();
            if (isReplaceable(world, placePos) && isValidSurface(world, clickedPos, Direction.UP)) {
                world.setBlock(placePos, ((Block)RtcModBlocks.UPRIGHT_WHITE_PHOSPHORUS_TORCH.get()).defaultBlockState(), 3);
                playSound(world, x, y, z);
                consumeTorch(entity);
            }
        }
        else if (direction.getAxis().isHorizontal()) {
            // The facing is the opposite of the clicked face. For example, clicking the north face
            // of a block at (0,64,0) places the torch at (0,64,-1), facing south.
            final Direction torchFacing = getFlippedDirection(direction);
            placeAngledTorch(world, clickedPos, direction, torchFacing, entity);
        }
    }
    
    /**
     * The torch goes into the space in front of the clicked face, and that face must be sturdy in
     * the clicked direction to hold it.
     */
    private static void placeAngledTorch(final LevelAccessor world, final BlockPos clickedPos, final Direction clickedFace, final Direction torchFacing, final Entity entity) {
        final BlockPos placePos = clickedPos.relative(clickedFace);
        final BlockPos attachPos = clickedPos;
        if (isReplaceable(world, placePos) && isValidSurface(world, attachPos, clickedFace)) {
            BlockState torchState = ((Block)RtcModBlocks.ANGLED_WHITE_PHOSPHORUS_TORCH.get()).defaultBlockState();
            // Facing is set only when the block's state definition has an enum property named
            // "facing". Otherwise the default state is placed unchanged.
            if (torchState.getBlock().getStateDefinition().getProperty("facing") instanceof EnumProperty) {
                final EnumProperty<Direction> facingProp = (EnumProperty<Direction>)torchState.getBlock().getStateDefinition().getProperty("facing");
                torchState = torchState.setValue(facingProp, torchFacing);
            }
            world.setBlock(placePos, torchState, 3);
            playSound(world, (double)clickedPos.getX(), (double)clickedPos.getY(), (double)clickedPos.getZ());
            consumeTorch(entity);
        }
    }
    
    /**
     * This just swaps the horizontal opposites. UP and DOWN come back unchanged, though execute
     * only calls it for horizontal faces.
     */
    private static Direction getFlippedDirection(final Direction direction) {
        Direction flipped;
        switch (direction) {
            case NORTH: {
                flipped = Direction.SOUTH;
                break;
            }
            case SOUTH: {
                flipped = Direction.NORTH;
                break;
            }
            case EAST: {
                flipped = Direction.WEST;
                break;
            }
            case WEST: {
                flipped = Direction.EAST;
                break;
            }
            default: {
                flipped = direction;
                break;
            }
        }
        return flipped;
    }
    
    /**
     * Water counts as replaceable, so torches can be placed into water as well as air.
     */
    private static boolean isReplaceable(final LevelAccessor world, final BlockPos pos) {
        final BlockState state = world.getBlockState(pos);
        return state.isAir() || state.getBlock() == Blocks.WATER;
    }
    
    /**
     * Torches are refused as a surface, so one torch cannot be stacked on or hung from another.
     */
    private static boolean isValidSurface(final LevelAccessor world, final BlockPos pos, final Direction face) {
        final BlockState state = world.getBlockState(pos);
        return state.getBlock() != RtcModBlocks.UPRIGHT_WHITE_PHOSPHORUS_TORCH.get() && state.getBlock() != RtcModBlocks.ANGLED_WHITE_PHOSPHORUS_TORCH.get() && state.isFaceSturdy(world, pos, face);
    }
    
    private static void playSound(final LevelAccessor world, final double x, final double y, final double z) {
        if (world instanceof Level) {
            final Level level = (Level)world;
            level.playSound((Player)null, BlockPos.containing(x, y, z), (SoundEvent)BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("block.redstone_torch.burnout")), SoundSource.BLOCKS, 0.3f, 1.0f);
        }
    }
    
    private static void consumeTorch(final Entity entity) {
        if (entity instanceof Player) {
            final Player player = (Player)entity;
            // Creative-mode players keep their torch.
            if (!player.getAbilities().instabuild) {
                final ItemStack mainHand = player.getMainHandItem();
                final ItemStack offHand = player.getOffhandItem();
                // The main hand is checked first. The offhand loses a torch only when the main
                // hand holds none.
                if (mainHand.is((Item)RtcModItems.WHITE_PHOSPHORUS_TORCH.get())) {
                    mainHand.shrink(1);
                }
                else if (offHand.is((Item)RtcModItems.WHITE_PHOSPHORUS_TORCH.get())) {
                    offHand.shrink(1);
                }
            }
        }
    }
}
