/*
 * Tracks whether a transistor block is blocking power, based on signals from controller blocks.
 * Each controller's latest signal is kept with its game time. The block blocks only when every
 * live signal asks for it, and serverTick drops signals older than the timeout. A change of state
 * plays a sound, marks the entity changed and sends a block update. It implements WorldlyContainer
 * with no slots and no face access, and saves only the blocking flag.
 */
package net.mcreator.rtc.block.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BlockVulcanCombinedTransistorBlockEntity extends BlockEntity implements WorldlyContainer {
   /**
    * A signal is dropped once the gap is strictly greater than this: a signal from tick 100
    * survives through tick 140 and is removed at tick 141.
    */
   private static final long SIGNAL_TIMEOUT_TICKS = 40L;
   // Latest signal from each controller, keyed by its packed block position.
   private final Map<Long, SignalInput> controllerSignals = new HashMap<>();
   /**
    * The result of recomputeBlockingPower. It is the only state that is saved.
    */
   private boolean blockingPower = false;

   public BlockVulcanCombinedTransistorBlockEntity(BlockPos position, BlockState state) {
      super(resolveBlockEntityType(), position, state);
   }

   private static BlockEntityType<?> resolveBlockEntityType() {
      // Uses the combined transistor type if registered, otherwise falls back to the plain transistor type.
      BlockEntityType<?> type = BuiltInRegistries.BLOCK_ENTITY_TYPE.get(
         ResourceLocation.fromNamespaceAndPath("rtc", "block_vulcan_combined_transistor")
      );
      return type == null ? RtcModBlockEntities.BLOCK_VULCAN_TRANSISTOR.get() : type;
   }

   public void serverTick(Level level) {
      if (level != null && !level.isClientSide()) {
         // Drops stale controller signals and recomputes the blocking state.
         this.pruneExpiredSignals(level.getGameTime());
         this.updateBlockingPower(true);
      }
   }

   /**
    * A null position is ignored. A newer signal from the same position replaces the earlier one
    * and refreshes its time.
    */
   public void receiveCounterSignal(BlockPos counterPos, boolean shouldBlock, long gameTime) {
      if (counterPos == null) {
         return;
      }
      // Blocking requires every controller to ask for it; any non-blocking signal opens this transistor.
      this.controllerSignals.put(counterPos.asLong(), new SignalInput(shouldBlock, gameTime));
      this.updateBlockingPower(true);
   }

   public boolean isBlockingPower() {
      return this.blockingPower;
   }

   public int getActiveControllerCount() {
      return this.controllerSignals.size();
   }

   private void pruneExpiredSignals(long gameTime) {
      boolean changed = false;
      Iterator<Map.Entry<Long, SignalInput>> iterator = this.controllerSignals.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry<Long, SignalInput> entry = iterator.next();
         if (gameTime - entry.getValue().lastTick > SIGNAL_TIMEOUT_TICKS) {
            // Controllers that stopped sending signals are dropped after the timeout.
            iterator.remove();
            changed = true;
         }
      }
      // If entries were removed but the blocking state did not change, updateBlockingPower marked
      // and sent nothing, so this branch marks the entity changed and sends the block update
      // itself.
      if (changed && !this.updateBlockingPower(true)) {
         this.setChanged();
         if (this.level != null) {
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
         }
      }
   }

   /**
    * Returns true only when the state flipped. The sound is played only when a level is present,
    * which playTransitionSound relies on.
    */
   private boolean updateBlockingPower(boolean playSound) {
      // Only state transitions trigger the sound and block updates.
      boolean old = this.blockingPower;
      this.recomputeBlockingPower();
      if (old == this.blockingPower) {
         return false;
      }
      this.setChanged();
      if (this.level != null) {
         if (playSound) {
            this.playTransitionSound();
         }
         this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
      }
      return true;
   }

   private void playTransitionSound() {
      // Blocking plays the turn-off sound, opening the turn-on sound; the pitch varies slightly.
      String soundName = this.blockingPower ? "transistor_turn_off" : "transistor_turn_on";
      // Volume is 0.25, and pitch runs from 0.96 up to just under 1.04.
      this.level.playSound(
         null,
         this.worldPosition,
         SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", soundName)),
         SoundSource.BLOCKS,
         0.25F,
         0.96F + this.level.random.nextFloat() * 0.08F
      );
   }

   private void recomputeBlockingPower() {
      // Logical AND over all controller signals; no signals means not blocking.
      if (this.controllerSignals.isEmpty()) {
         this.blockingPower = false;
         return;
      }
      // This gives the same result as the loop below for a single signal.
      if (this.controllerSignals.size() == 1) {
         this.blockingPower = this.controllerSignals.values().iterator().next().shouldBlock;
         return;
      }
      // Stops at the first signal that does not ask to block.
      boolean shouldBlock = true;
      for (SignalInput signal : this.controllerSignals.values()) {
         if (!signal.shouldBlock) {
            shouldBlock = false;
            break;
         }
      }
      this.blockingPower = shouldBlock;
   }

   @Override
   public int getContainerSize() {
      return 0;
   }

   @Override
   public boolean isEmpty() {
      return true;
   }

   @Override
   public ItemStack getItem(int slot) {
      return ItemStack.EMPTY;
   }

   @Override
   public ItemStack removeItem(int slot, int amount) {
      return ItemStack.EMPTY;
   }

   @Override
   public ItemStack removeItemNoUpdate(int slot) {
      return ItemStack.EMPTY;
   }

   @Override
   public void setItem(int slot, ItemStack stack) {
   }

   /**
    * Valid only while this entity still occupies its position and the player is within 8 blocks
    * (squared distance 64) of the block centre.
    */
   @Override
   public boolean stillValid(Player player) {
      if (this.level == null) {
         return false;
      }
      return this.level.getBlockEntity(this.worldPosition) == this
         && player.distanceToSqr(this.worldPosition.getX() + 0.5, this.worldPosition.getY() + 0.5, this.worldPosition.getZ() + 0.5) <= 64.0;
   }

   @Override
   public void clearContent() {
   }

   @Override
   public int[] getSlotsForFace(Direction side) {
      return new int[0];
   }

   @Override
   public boolean canPlaceItemThroughFace(int slot, ItemStack stack, Direction side) {
      return false;
   }

   @Override
   public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
      return false;
   }

   @Override
   protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
      super.saveAdditional(tag, registries);
      tag.putBoolean("blockingPower", this.blockingPower);
   }

   @Override
   protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
      super.loadAdditional(tag, registries);
      // Controller signals are not persisted and start empty after loading.
      this.blockingPower = tag.getBoolean("blockingPower");
      this.controllerSignals.clear();
   }

   /**
    * One controller's request and the game tick at which it was received.
    */
   private record SignalInput(boolean shouldBlock, long lastTick) {
   }
}
