/*
 * Defines a radio block that keeps a block entity at its position and opens a menu when a player
 * uses it on the server. It runs two external procedures: one once when placed, and one on a
 * one-tick schedule that each tick renews. Placement, rotation and mirroring all work through the
 * single FACING property, which also picks the block's shape. The block entity acts as a
 * container: its contents spill out when the block is replaced, and how full it is drives the
 * comparator signal.
 */
package net.mcreator.rtc.block;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.mcreator.rtc.block.entity.EmergencyRadioBlockEntity;
import net.mcreator.rtc.procedures.EmergencyRadioBlockAddedProcedure;
import net.mcreator.rtc.procedures.EmergencyRadioOnTickUpdateProcedure;
import net.mcreator.rtc.world.inventory.GUIEASRADIOMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class EmergencyRadioBlock extends Block implements EntityBlock {

   /**
    * Shared horizontal facing property, assigned in the static initializer. Its only values are
    * NORTH, EAST, SOUTH and WEST, which is why getShape needs just four cases.
    */
   public static final DirectionProperty FACING;


   @OnlyIn(Dist.CLIENT)
   public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
      super.appendHoverText(itemstack, context, list, flag);
      list.add(Component.translatable("block.rtc.emergency_radio.description_0"));
      list.add(Component.translatable("block.rtc.emergency_radio.description_1"));
      list.add(Component.translatable("block.rtc.emergency_radio.description_2"));
   }

   /**
    * Together with getLightBlock returning 0 and the empty visual shape, this lets sky light and
    * ambient light pass as if the space were open, consistent with noOcclusion in the constructor.
    */
   public boolean propagatesSkylightDown(BlockState state, BlockGetter reader, BlockPos pos) {
      return true;
   }

   public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 0;
   }

   public VoxelShape getVisualShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
      return Shapes.empty();
   }

   public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
      // Coordinates are in sixteenths of a block. Each case unions a 16x8x4 base slab with two
      // posts, a top bar and a row of small details on the facing side. NORTH and SOUTH run the
      // slab along X (z 6 to 10), and EAST and WEST run it along Z (x 6 to 10). For NORTH the
      // details sit at z 5.75 to 7.75, sticking out in front of the slab face at z 6.
      switch((Direction)state.getValue(FACING)) {
      case NORTH:
         return Shapes.or(box(0.0D, 0.0D, 6.0D, 16.0D, 8.0D, 10.0D), new VoxelShape[]{box(1.0D, 8.0D, 7.0D, 3.0D, 10.0D, 9.0D), box(13.0D, 8.0D, 7.0D, 15.0D, 10.0D, 9.0D), box(2.0D, 10.0D, 7.0D, 14.0D, 11.0D, 9.0D), box(9.0D, 1.0D, 5.75D, 15.0D, 7.0D, 7.75D), box(1.0D, 4.0D, 5.75D, 8.0D, 7.0D, 7.75D), box(7.0D, 2.0D, 5.75D, 8.0D, 3.0D, 7.75D), box(5.0D, 2.0D, 5.75D, 6.0D, 3.0D, 7.75D), box(6.0D, 1.0D, 5.75D, 7.0D, 2.0D, 7.75D), box(4.0D, 1.0D, 5.75D, 5.0D, 2.0D, 7.75D), box(3.0D, 2.0D, 5.75D, 4.0D, 3.0D, 7.75D), box(2.0D, 1.0D, 5.75D, 3.0D, 2.0D, 7.75D), box(1.0D, 2.0D, 5.75D, 2.0D, 3.0D, 7.75D)});
      case EAST:
         return Shapes.or(box(6.0D, 0.0D, 0.0D, 10.0D, 8.0D, 16.0D), new VoxelShape[]{box(7.0D, 8.0D, 1.0D, 9.0D, 10.0D, 3.0D), box(7.0D, 8.0D, 13.0D, 9.0D, 10.0D, 15.0D), box(7.0D, 10.0D, 2.0D, 9.0D, 11.0D, 14.0D), box(8.25D, 1.0D, 9.0D, 10.25D, 7.0D, 15.0D), box(8.25D, 4.0D, 1.0D, 10.25D, 7.0D, 8.0D), box(8.25D, 2.0D, 7.0D, 10.25D, 3.0D, 8.0D), box(8.25D, 2.0D, 5.0D, 10.25D, 3.0D, 6.0D), box(8.25D, 1.0D, 6.0D, 10.25D, 2.0D, 7.0D), box(8.25D, 1.0D, 4.0D, 10.25D, 2.0D, 5.0D), box(8.25D, 2.0D, 3.0D, 10.25D, 3.0D, 4.0D), box(8.25D, 1.0D, 2.0D, 10.25D, 2.0D, 3.0D), box(8.25D, 2.0D, 1.0D, 10.25D, 3.0D, 2.0D)});
      case WEST:
         return Shapes.or(box(6.0D, 0.0D, 0.0D, 10.0D, 8.0D, 16.0D), new VoxelShape[]{box(7.0D, 8.0D, 13.0D, 9.0D, 10.0D, 15.0D), box(7.0D, 8.0D, 1.0D, 9.0D, 10.0D, 3.0D), box(7.0D, 10.0D, 2.0D, 9.0D, 11.0D, 14.0D), box(5.75D, 1.0D, 1.0D, 7.75D, 7.0D, 7.0D), box(5.75D, 4.0D, 8.0D, 7.75D, 7.0D, 15.0D), box(5.75D, 2.0D, 8.0D, 7.75D, 3.0D, 9.0D), box(5.75D, 2.0D, 10.0D, 7.75D, 3.0D, 11.0D), box(5.75D, 1.0D, 9.0D, 7.75D, 2.0D, 10.0D), box(5.75D, 1.0D, 11.0D, 7.75D, 2.0D, 12.0D), box(5.75D, 2.0D, 12.0D, 7.75D, 3.0D, 13.0D), box(5.75D, 1.0D, 13.0D, 7.75D, 2.0D, 14.0D), box(5.75D, 2.0D, 14.0D, 7.75D, 3.0D, 15.0D)});
      // Covers SOUTH, the one remaining horizontal value; its details sit at z 8.25 to 10.25,
      // mirroring NORTH.
      default:
         return Shapes.or(box(0.0D, 0.0D, 6.0D, 16.0D, 8.0D, 10.0D), new VoxelShape[]{box(13.0D, 8.0D, 7.0D, 15.0D, 10.0D, 9.0D), box(1.0D, 8.0D, 7.0D, 3.0D, 10.0D, 9.0D), box(2.0D, 10.0D, 7.0D, 14.0D, 11.0D, 9.0D), box(1.0D, 1.0D, 8.25D, 7.0D, 7.0D, 10.25D), box(8.0D, 4.0D, 8.25D, 15.0D, 7.0D, 10.25D), box(8.0D, 2.0D, 8.25D, 9.0D, 3.0D, 10.25D), box(10.0D, 2.0D, 8.25D, 11.0D, 3.0D, 10.25D), box(9.0D, 1.0D, 8.25D, 10.0D, 2.0D, 10.25D), box(11.0D, 1.0D, 8.25D, 12.0D, 2.0D, 10.25D), box(12.0D, 2.0D, 8.25D, 13.0D, 3.0D, 10.25D), box(13.0D, 1.0D, 8.25D, 14.0D, 2.0D, 10.25D), box(14.0D, 2.0D, 8.25D, 15.0D, 3.0D, 10.25D)});
      }
   }

   protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
      super.createBlockStateDefinition(builder);
      // FACING must be registered here before the constructor's registerDefaultState sets it,
      // because setValue throws for a property the state does not have.
      builder.add(new Property[]{FACING});
   }

   public BlockState getStateForPlacement(BlockPlaceContext context) {
      // The block faces back toward the placer: a player looking north gets FACING = SOUTH.
      return (BlockState)super.getStateForPlacement(context).setValue(FACING, context.getHorizontalDirection().getOpposite());
   }

   public BlockState rotate(BlockState state, Rotation rot) {
      // For example, CLOCKWISE_90 turns NORTH into EAST.
      return (BlockState)state.setValue(FACING, rot.rotate((Direction)state.getValue(FACING)));
   }

   public BlockState mirror(BlockState state, Mirror mirrorIn) {
      // The mirror is turned into the rotation that maps the current facing onto its mirrored
      // direction, then applied through rotate above.
      return state.rotate(mirrorIn.getRotation((Direction)state.getValue(FACING)));
   }

   public EmergencyRadioBlock() {
      // Hardness 3 and blast resistance 200, with light level 3 in every state.
      super(BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(3.0F, 200.0F).lightLevel((s) -> {
         return 3;
      }).noOcclusion().isRedstoneConductor((bs, br, bp) -> {
         return false;
      }));
      // NORTH is only the default until getStateForPlacement picks the real facing.
      this.registerDefaultState((BlockState)((BlockState)this.stateDefinition.any()).setValue(FACING, Direction.NORTH));
   }

   public void onPlace(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
      super.onPlace(blockstate, world, pos, oldState, moving);
      // Starts the one-tick loop that tick keeps alive. Without this first scheduled tick, the
      // update procedure would never run.
      world.scheduleTick(pos, this, 1);
      EmergencyRadioBlockAddedProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
   }

   public void tick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
      super.tick(blockstate, world, pos, random);
      // Scheduled ticks arrive only on the server, so the procedure always receives a ServerLevel.
      EmergencyRadioOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
      // Reschedule so the update procedure runs every tick
      world.scheduleTick(pos, this, 1);
   }

   static {
      // Reuses the vanilla horizontal facing property, so existing rotation and mirror helpers
      // apply to it.
      FACING = HorizontalDirectionalBlock.FACING;
   }

   public InteractionResult useWithoutItem(BlockState blockstate, Level world, BlockPos pos, Player entity, BlockHitResult hit) {
      super.useWithoutItem(blockstate, world, pos, entity, hit);
      // Only the server opens the menu. The client skips this block, but both sides return
      // SUCCESS.
      if (entity instanceof ServerPlayer serverPlayer) {
         MenuProvider containerProvider = new MenuProvider() {
            public Component getDisplayName() {
               return Component.literal("Emergency Radio");
            }

            public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
               // The block position is written into a fresh buffer so the menu can tell which
               // radio it belongs to.
               return new GUIEASRADIOMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(pos));
            }
         };
         // Passing pos sends the position to the client as extra data, so the client-side menu is
         // built for the same block.
         serverPlayer.openMenu(containerProvider, pos);
      }

      return InteractionResult.SUCCESS;
   }

   public MenuProvider getMenuProvider(BlockState state, Level worldIn, BlockPos pos) {
      BlockEntity tileEntity = worldIn.getBlockEntity(pos);
      // Returns null when there is no block entity or it is not a MenuProvider.
      return tileEntity instanceof MenuProvider ? (MenuProvider)tileEntity : null;
   }

   public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
      return new EmergencyRadioBlockEntity(pos, state);
   }

   public boolean triggerEvent(BlockState state, Level world, BlockPos pos, int eventID, int eventParam) {
      super.triggerEvent(state, world, pos, eventID, eventParam);
      BlockEntity blockEntity = world.getBlockEntity(pos);
      // Forwards block events to the block entity, and reports false when none exists.
      return blockEntity != null ? blockEntity.triggerEvent(eventID, eventParam) : false;
   }

   public void onRemove(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
      // Runs only when the block itself is replaced. A state-only change, such as a new FACING,
      // skips both the item drop and super.onRemove.
      if (state.getBlock() != newState.getBlock()) {
         BlockEntity blockEntity = world.getBlockEntity(pos);
         if (blockEntity instanceof EmergencyRadioBlockEntity) {
            EmergencyRadioBlockEntity be = (EmergencyRadioBlockEntity)blockEntity;
            // Spills every stored stack into the world before the block entity goes away.
            Containers.dropContents(world, pos, be);
            // Tells neighbouring comparators to re-read the signal, which is now gone.
            world.updateNeighbourForOutputSignal(pos, this);
         }

         super.onRemove(state, world, pos, newState, isMoving);
      }
   }

   public boolean hasAnalogOutputSignal(BlockState state) {
      return true;
   }

   public int getAnalogOutputSignal(BlockState blockState, Level world, BlockPos pos) {
      BlockEntity tileentity = world.getBlockEntity(pos);
      if (tileentity instanceof EmergencyRadioBlockEntity) {
         EmergencyRadioBlockEntity be = (EmergencyRadioBlockEntity)tileentity;
         // The signal scales with how full the container is: 0 when empty, up to 15 when full.
         return AbstractContainerMenu.getRedstoneSignalFromContainer(be);
      } else {
         // Reports 0 when the block entity is missing or of another type.
         return 0;
      }
   }
}
